/*
 * Binds the item_order_image layout, a RelativeLayout root holding an ImageView and a TextView, to
 * typed fields. The inflate overloads create the hierarchy and delegate to bind, which checks
 * image and then order_count before building the binding. If either is absent, bind throws a
 * NullPointerException naming the first absent one.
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

public final class ItemOrderImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView orderCount;

  private ItemOrderImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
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
  public static ItemOrderImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root for bind; a requested attach is done by
    // addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_order_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderImageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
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

      // Casting the root to RelativeLayout comes after both lookups, so a missing child is
      // reported before any ClassCastException from a root of another type.
      return new ItemOrderImageBinding((RelativeLayout) rootView, image, orderCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
