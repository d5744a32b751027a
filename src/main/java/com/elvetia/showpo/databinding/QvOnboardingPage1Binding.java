/*
 * Gives typed access to the views of a qv_onboarding_page_1 layout: three ImageViews, a title
 * TextView, and the RelativeLayout root, which is also exposed as carouselLayout. The one-argument
 * inflate defers to the three-argument one, which inflates the layout detached and passes the root
 * to bind. bind checks the children one at a time and either returns a fully populated binding or
 * throws, naming the first absent id.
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

public final class QvOnboardingPage1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is not a child view. bind fills it from the root, so it refers to the same RelativeLayout
   * as getRoot.
   */
  @NonNull
  public final RelativeLayout carouselLayout;

  @NonNull
  public final ImageView frameImage;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView longPress;

  @NonNull
  public final TextView title;

  private QvOnboardingPage1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout carouselLayout, @NonNull ImageView frameImage,
      @NonNull ImageView imageIcon, @NonNull ImageView longPress, @NonNull TextView title) {
    this.rootView = rootView;
    this.carouselLayout = carouselLayout;
    this.frameImage = frameImage;
    this.imageIcon = imageIcon;
    this.longPress = longPress;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvOnboardingPage1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvOnboardingPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qv_onboarding_page_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvOnboardingPage1Binding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException even
      // when all the child views are present.
      RelativeLayout carouselLayout = (RelativeLayout) rootView;

      id = R.id.frame_image;
      ImageView frameImage = ViewBindings.findChildViewById(rootView, id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.long_press;
      ImageView longPress = ViewBindings.findChildViewById(rootView, id);
      if (longPress == null) {
        break missingId;
      }

      // Lookups run in the order frame_image, image_icon, long_press, title. If both long_press
      // and title are absent, the exception names long_press, because the block is left at the
      // first null.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new QvOnboardingPage1Binding((RelativeLayout) rootView, carouselLayout, frameImage,
          imageIcon, longPress, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
