/*
 * Binds the photoscroll_layout root, a RelativeLayout, together with two ImageView children found
 * by id, close_dialog and photo_image. Both inflate methods inflate detached, optionally attach,
 * and then call bind. bind casts the root first, then finds the children in that order, and builds
 * the object only if both exist; otherwise it throws a NullPointerException naming the missing id.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class PhotoscrollLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout carouselLayout;

  @NonNull
  
  public final ImageView closeDialog;

  @NonNull
  
  public final ImageView photoImage;

  private PhotoscrollLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout carouselLayout, @NonNull ImageView closeDialog,
      @NonNull ImageView photoImage) {
    this.rootView = rootView;
    this.carouselLayout = carouselLayout;
    this.closeDialog = closeDialog;
    this.photoImage = photoImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoscrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoscrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; attachment is done by addView below so root is the
    // inflated view that bind expects.
    View root = inflater.inflate(R.layout.photoscroll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoscrollLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails here, before either child is checked.
      RelativeLayout carouselLayout = (RelativeLayout) rootView;

      // If both children are missing, close_dialog is the one reported because it is checked
      // first.
      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.photo_image;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root fills both rootView and carouselLayout.
      return new PhotoscrollLayoutBinding((RelativeLayout) rootView, carouselLayout, closeDialog,
          photoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
