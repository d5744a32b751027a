/*
 * Binds the photoview_layout layout, a RelativeLayout root holding one PhotoView from the
 * chrisbanes PhotoView library under carousel_image. Callers either inflate through one of the
 * inflate methods, which ends in bind, or pass an existing root straight to bind. bind finds the
 * single child, then casts the root, and throws a NullPointerException naming carousel_image if
 * that child is absent.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.elvetia.showpo.R;

public final class PhotoviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  
  public final PhotoView carouselImage;

  @NonNull
  public final RelativeLayout carouselLayout;

  private PhotoviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView carouselImage, @NonNull RelativeLayout carouselLayout) {
    this.rootView = rootView;
    this.carouselImage = carouselImage;
    this.carouselLayout = carouselLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually when asked, so bind gets the layout's root, not the
    // parent.
    View root = inflater.inflate(R.layout.photoview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the other layouts, the child lookup comes before the root cast, so a missing
      // carousel_image is reported even when the root is the wrong type.
      id = R.id.carousel_image;
      PhotoView carouselImage = ViewBindings.findChildViewById(rootView, id);
      if (carouselImage == null) {
        break missingId;
      }

      RelativeLayout carouselLayout = (RelativeLayout) rootView;

      return new PhotoviewLayoutBinding((RelativeLayout) rootView, carouselImage, carouselLayout);
    }
    // id can only be carousel_image here, the single lookup in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
