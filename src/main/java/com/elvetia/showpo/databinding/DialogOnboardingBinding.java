/*
 * Binds the onboarding dialog layout: a RelativeLayout root, a RelativeLayout close container, a
 * next text view and a NoScrollViewPager from the app's widget package. inflate delegates to bind,
 * which looks up three children by ID and throws on the first missing one. The fragmentContainer
 * field needs no lookup because it refers to the root view itself.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;
import com.elvetia.showpo.widget.NoScrollViewPager;

public final class DialogOnboardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout close;

  /**
   * Same object as rootView and getRoot(), so anything added to fragmentContainer goes directly
   * into the dialog's root layout.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final NoScrollViewPager onboardingPager;

  private DialogOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout close, @NonNull RelativeLayout fragmentContainer,
      @NonNull TextView nextButton, @NonNull NoScrollViewPager onboardingPager) {
    this.rootView = rootView;
    this.close = close;
    this.fragmentContainer = fragmentContainer;
    this.nextButton = nextButton;
    this.onboardingPager = onboardingPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      RelativeLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, so this step never fails and sets no
      // id; only close, next_button or onboarding_pager can be reported missing.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.onboarding_pager;
      // The view with this ID must be a NoScrollViewPager or a subclass; otherwise
      // ClassCastException is thrown here.
      NoScrollViewPager onboardingPager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPager == null) {
        break missingId;
      }

      return new DialogOnboardingBinding((RelativeLayout) rootView, close, fragmentContainer,
          nextButton, onboardingPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
