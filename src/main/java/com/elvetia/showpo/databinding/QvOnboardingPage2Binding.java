/*
 * Binds a qv_onboarding_page_2 view tree to public fields: four ImageViews, a title TextView, and
 * the RelativeLayout root, which carouselLayout also points to. Callers either inflate the layout
 * through one of the two inflate methods or pass an already inflated root to bind. Either way,
 * bind verifies each required child, so a binding that is returned never holds a null field.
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

public final class QvOnboardingPage2Binding implements ViewBinding {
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
  public final TextView title;

  @NonNull
  public final ImageView uploadImage;

  private QvOnboardingPage2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout carouselLayout, @NonNull ImageView frameImage,
      @NonNull ImageView imageIcon, @NonNull ImageView takePhoto, @NonNull TextView title,
      @NonNull ImageView uploadImage) {
    this.rootView = rootView;
    this.carouselLayout = carouselLayout;
    this.frameImage = frameImage;
    this.imageIcon = imageIcon;
    this.takePhoto = takePhoto;
    this.title = title;
    this.uploadImage = uploadImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvOnboardingPage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvOnboardingPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false, so the parent only lends its layout params. Attaching,
    // when asked for, is done separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.qv_onboarding_page_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvOnboardingPage2Binding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      // carouselLayout is the root itself, so it needs no null check and cannot trigger the
      // missing-view error.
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

      id = R.id.take_photo;
      ImageView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // upload_image is checked last. A layout that has every view except this one still builds
      // nothing, and the error names upload_image.
      id = R.id.upload_image;
      ImageView uploadImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadImage == null) {
        break missingId;
      }

      return new QvOnboardingPage2Binding((RelativeLayout) rootView, carouselLayout, frameImage,
          imageIcon, takePhoto, title, uploadImage);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. This line
    // is reached only after a break, since every other path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
