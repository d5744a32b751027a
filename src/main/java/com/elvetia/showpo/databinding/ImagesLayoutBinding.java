/*
 * Binds images_layout, whose FrameLayout root is exposed through getRoot and again as
 * carouselLayout, alongside the carousel_image view. There is only one lookup, so bind checks it
 * directly and throws at once when it is missing, without a labelled block.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ImagesLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView carouselImage;

  @NonNull
  public final FrameLayout carouselLayout;

  private ImagesLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView carouselImage,
      @NonNull FrameLayout carouselLayout) {
    this.rootView = rootView;
    this.carouselImage = carouselImage;
    this.carouselLayout = carouselLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.images_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagesLayoutBinding bind(@NonNull View rootView) {
    // The null check comes before the root cast, so a missing carousel_image is reported before
    // the root's type is examined.
    ImageView carouselImage = ViewBindings.findChildViewById(rootView, R.id.carousel_image);
    if (carouselImage == null) {
      // The message is built from the same id constant that was looked up, naming carousel_image
      // by its resource name.
      String missingId = rootView.getResources().getResourceName(R.id.carousel_image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    FrameLayout carouselLayout = (FrameLayout) rootView;

    // rootView and carouselLayout are the same object passed twice, so getRoot and carouselLayout
    // always agree.
    return new ImagesLayoutBinding((FrameLayout) rootView, carouselImage, carouselLayout);
  }
}
