/*
 * Wraps layout item_gridview_product_einstein_gray in typed fields: the five children found in the
 * Einstein item bindings plus a second ImageView, transparentBg. inflate builds the layout and
 * hands its root to bind; bind checks six ids in turn, throws on the first miss and otherwise
 * passes all six views and the root to the private constructor. The root must be a LinearLayout,
 * as the cast in bind and the type of getRoot require.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.like.LikeButton;
import com.elvetia.showpo.R;

public final class ItemGridviewProductEinsteinGrayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LikeButton faveAction;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView prodDescription;

  @NonNull
  public final TextView prodPrice;

  @NonNull
  public final TextView salePrice;

  /**
   * Looked up last, so a layout lacking only this view still fails bind after all five other
   * lookups succeeded.
   */
  @NonNull
  public final ImageView transparentBg;

  private ItemGridviewProductEinsteinGrayBinding(@NonNull LinearLayout rootView,
      @NonNull LikeButton faveAction, @NonNull ImageView imageView,
      @NonNull TextView prodDescription, @NonNull TextView prodPrice, @NonNull TextView salePrice,
      @NonNull ImageView transparentBg) {
    this.rootView = rootView;
    this.faveAction = faveAction;
    this.imageView = imageView;
    this.prodDescription = prodDescription;
    this.prodPrice = prodPrice;
    this.salePrice = salePrice;
    this.transparentBg = transparentBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridviewProductEinsteinGrayBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root without parent layout params; nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridviewProductEinsteinGrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attach stays false so the returned root can go
    // straight to bind.
    View root = inflater.inflate(R.layout.item_gridview_product_einstein_gray, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridviewProductEinsteinGrayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.fave_action;
      LikeButton faveAction = ViewBindings.findChildViewById(rootView, id);
      if (faveAction == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.prod_description;
      TextView prodDescription = ViewBindings.findChildViewById(rootView, id);
      if (prodDescription == null) {
        break missingId;
      }

      id = R.id.prod_price;
      TextView prodPrice = ViewBindings.findChildViewById(rootView, id);
      if (prodPrice == null) {
        break missingId;
      }

      id = R.id.sale_price;
      TextView salePrice = ViewBindings.findChildViewById(rootView, id);
      if (salePrice == null) {
        break missingId;
      }

      id = R.id.transparent_bg;
      ImageView transparentBg = ViewBindings.findChildViewById(rootView, id);
      if (transparentBg == null) {
        break missingId;
      }

      return new ItemGridviewProductEinsteinGrayBinding((LinearLayout) rootView, faveAction,
          imageView, prodDescription, prodPrice, salePrice, transparentBg);
    }
    // id names the first failed lookup; e.g. with all but transparent_bg found, the message ends
    // in id/transparent_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
