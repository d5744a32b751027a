/*
 * Binds the onboarding_page_1 layout, whose root must be a RelativeLayout, to fields for the root,
 * three images and a title. inflate produces the tree for bind, which checks frame_image,
 * image_icon, tap_camera and title in that order and throws on the first one absent.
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

public final class OnboardingPage1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root rather than to a child, so it is the same view as getRoot() and layout
   * changes through either field affect the whole page.
   */
  @NonNull
  public final RelativeLayout carouselLayout;

  @NonNull
  public final ImageView frameImage;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView tapCamera;

  @NonNull
  public final TextView title;

  private OnboardingPage1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout carouselLayout, @NonNull ImageView frameImage,
      @NonNull ImageView imageIcon, @NonNull ImageView tapCamera, @NonNull TextView title) {
    this.rootView = rootView;
    this.carouselLayout = carouselLayout;
    this.frameImage = frameImage;
    this.imageIcon = imageIcon;
    this.tapCamera = tapCamera;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPage1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the parent only sets layout parameters; addView attaches the view and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_page_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPage1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup and without setting id, so a root of the wrong type
      // throws ClassCastException and never reaches the missing-view message.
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

      id = R.id.tap_camera;
      ImageView tapCamera = ViewBindings.findChildViewById(rootView, id);
      if (tapCamera == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OnboardingPage1Binding((RelativeLayout) rootView, carouselLayout, frameImage,
          imageIcon, tapCamera, title);
    }
    // For example, a missing tap_camera yields a message ending in id/tap_camera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
