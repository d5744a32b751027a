/*
 * Binds an onboarding screen whose RelativeLayout root yields eight typed view references: two
 * images, four RelativeLayout containers including the root, and two text views. Construction runs
 * from inflate to bind to the private constructor, and bind is also public for a view tree
 * inflated elsewhere. Lookups run in field order and stop at the first absent id, whose resource
 * name goes into the exception message.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView confetti1;

  @NonNull
  public final RelativeLayout feature;

  @NonNull
  public final RelativeLayout featureText;

  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final TextView onboardingText;

  @NonNull
  public final ImageView snap;

  @NonNull
  public final RelativeLayout tryItButton;

  @NonNull
  public final TextView tryLaterButton;

  private ActivityOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView confetti1, @NonNull RelativeLayout feature,
      @NonNull RelativeLayout featureText, @NonNull RelativeLayout fragmentContainer,
      @NonNull TextView onboardingText, @NonNull ImageView snap,
      @NonNull RelativeLayout tryItButton, @NonNull TextView tryLaterButton) {
    this.rootView = rootView;
    this.confetti1 = confetti1;
    this.feature = feature;
    this.featureText = featureText;
    this.fragmentContainer = fragmentContainer;
    this.onboardingText = onboardingText;
    this.snap = snap;
    this.tryItButton = tryItButton;
    this.tryLaterButton = tryLaterButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated layout rather than the
    // parent, which is what bind needs. Attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confetti1;
      // findChildViewById is generic, so the returned view is cast to ImageView at this
      // assignment. A view of another class under this id throws ClassCastException instead of
      // taking the missing-id path.
      ImageView confetti1 = ViewBindings.findChildViewById(rootView, id);
      if (confetti1 == null) {
        break missingId;
      }

      id = R.id.feature;
      RelativeLayout feature = ViewBindings.findChildViewById(rootView, id);
      if (feature == null) {
        break missingId;
      }

      id = R.id.feature_text;
      RelativeLayout featureText = ViewBindings.findChildViewById(rootView, id);
      if (featureText == null) {
        break missingId;
      }

      // fragmentContainer and rootView are the same RelativeLayout, and this cast relies on the
      // root of activity_onboarding being that type.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      id = R.id.onboarding_text;
      TextView onboardingText = ViewBindings.findChildViewById(rootView, id);
      if (onboardingText == null) {
        break missingId;
      }

      id = R.id.snap;
      ImageView snap = ViewBindings.findChildViewById(rootView, id);
      if (snap == null) {
        break missingId;
      }

      id = R.id.try_it_button;
      RelativeLayout tryItButton = ViewBindings.findChildViewById(rootView, id);
      if (tryItButton == null) {
        break missingId;
      }

      id = R.id.try_later_button;
      TextView tryLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (tryLaterButton == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups found a view, so every field of the
      // binding is non-null.
      return new ActivityOnboardingBinding((RelativeLayout) rootView, confetti1, feature,
          featureText, fragmentContainer, onboardingText, snap, tryItButton, tryLaterButton);
    }
    // For example, a missing try_later_button gives "Missing required view with ID:
    // com.elvetia.showpo:id/try_later_button".
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported as a NullPointerException, and no binding with a null field is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
