/*
 * Gives typed, ready-found references to the views of the onboarding_page_2 layout. A caller gets
 * an instance in one of two ways. The first is to inflate the layout through either inflate
 * method, both of which end in bind. The second is to hand an already inflated root straight to
 * bind. bind looks up six child views by id in a fixed order and builds the object only when all
 * of them are found. The first missing one stops the search with a NullPointerException that names
 * its id.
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

public final class OnboardingPage2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout carouselLayout;

  @NonNull
  
  public final ImageView frameImage;

  @NonNull
  
  public final ImageView imageIcon;

  @NonNull
  
  public final ImageView takePhoto;

  @NonNull
  
  public final ImageView tapCamera;

  @NonNull
  
  public final TextView title;

  @NonNull
  
  public final ImageView uploadImage;

  private OnboardingPage2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout carouselLayout, @NonNull ImageView frameImage,
      @NonNull ImageView imageIcon, @NonNull ImageView takePhoto, @NonNull ImageView tapCamera,
      @NonNull TextView title, @NonNull ImageView uploadImage) {
    this.rootView = rootView;
    this.carouselLayout = carouselLayout;
    this.frameImage = frameImage;
    this.imageIcon = imageIcon;
    this.takePhoto = takePhoto;
    this.tapCamera = tapCamera;
    this.title = title;
    this.uploadImage = uploadImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPage2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own XML layout attributes have no container to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand below, so the returned root is
    // the inflated view rather than the parent. The parent is still passed so its layout params
    // are applied. When attachToParent is true, parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.onboarding_page_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPage2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a RelativeLayout; this happens before any
      // child lookup.
      RelativeLayout carouselLayout = (RelativeLayout) rootView;

      // id is set before each lookup so that, after a break, it still holds the id of the view
      // that was not found.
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

      id = R.id.take_photo;
      ImageView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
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

      id = R.id.upload_image;
      ImageView uploadImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadImage == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new OnboardingPage2Binding((RelativeLayout) rootView, carouselLayout, frameImage,
          imageIcon, takePhoto, tapCamera, title, uploadImage);
    }
    // For example, a missing title gives "Missing required view with ID:
    // com.elvetia.showpo:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
