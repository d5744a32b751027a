/*
 * Binds the refundid image item layout, a RelativeLayout root with an image and an orderCount
 * TextView. inflate builds the layout and calls bind, which checks image, then order_count. It
 * throws at the first one missing with that ID's name, or returns the binding.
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

public final class ItemRefundidImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * This is a TextView found by its own ID, so the view in the layout with order_count must be a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView orderCount;

  private ItemRefundidImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull TextView orderCount) {
    this.rootView = rootView;
    this.image = image;
    this.orderCount = orderCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRefundidImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root keeps no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefundidImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching is done below only when requested, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_refundid_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefundidImageBinding bind(@NonNull View rootView) {
    // Throws naming the first required child view that is missing.
    int id;
    // image is checked before order_count, so a layout missing both reports image.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.order_count;
      TextView orderCount = ViewBindings.findChildViewById(rootView, id);
      if (orderCount == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a non-RelativeLayout root fails with
      // ClassCastException here.
      return new ItemRefundidImageBinding((RelativeLayout) rootView, image, orderCount);
    }
    // Converts the id that failed into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
