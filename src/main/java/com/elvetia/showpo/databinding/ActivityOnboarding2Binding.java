/*
 * Builds typed references to the views of an inflated onboarding layout whose root is a
 * RelativeLayout, held as six final fields. Either inflate overload creates the view tree and
 * hands it to bind. bind looks up each child by id, then either builds the binding or throws,
 * naming the first id it could not find. The binding holds nothing but these references, so it is
 * only useful while the view tree it was built from is in use.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;
import com.elvetia.showpo.widget.NoScrollViewPager;

public final class ActivityOnboarding2Binding implements ViewBinding {
  /**
   * This is the same object as fragmentContainer, because bind passes the root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final NoScrollViewPager onboardingPager;

  @NonNull
  public final TextView pageCounter;

  @NonNull
  public final TextView skip;

  private ActivityOnboarding2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull RelativeLayout fragmentContainer,
      @NonNull TextView nextButton, @NonNull NoScrollViewPager onboardingPager,
      @NonNull TextView pageCounter, @NonNull TextView skip) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.fragmentContainer = fragmentContainer;
    this.nextButton = nextButton;
    this.onboardingPager = onboardingPager;
    this.pageCounter = pageCounter;
    this.skip = skip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboarding2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboarding2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that fit it, and
    // attaching is left to the next step. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboarding_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboarding2Binding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a break leaves this block, id still holds the
    // view that was absent. The first absent id in the order below is the one reported.
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // There is no lookup here because the container is the root itself. The cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.onboarding_pager;
      NoScrollViewPager onboardingPager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPager == null) {
        break missingId;
      }

      id = R.id.page_counter;
      TextView pageCounter = ViewBindings.findChildViewById(rootView, id);
      if (pageCounter == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      return new ActivityOnboarding2Binding((RelativeLayout) rootView, buttonLayout,
          fragmentContainer, nextButton, onboardingPager, pageCounter, skip);
    }
    // The name has the form package:type/entry, for example com.elvetia.showpo:id/skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
