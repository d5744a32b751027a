/*
 * Holds typed references to the views of layout item_gridview_product_einstein_2, including a
 * LikeButton from the com.like library. The inflate overloads build the view tree and delegate to
 * bind, which collects five required children in a fixed order before calling the private
 * constructor. A caller either inflates through this class or binds a view it already has, then
 * reads the public final fields.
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

public final class ItemGridviewProductEinstein2Binding implements ViewBinding {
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
   * Only bind calls this, after each lookup succeeded, so no field is ever null.
   */
  private ItemGridviewProductEinstein2Binding(@NonNull LinearLayout rootView,
      @NonNull LikeButton faveAction, @NonNull ImageView imageView,
      @NonNull TextView prodDescription, @NonNull TextView prodPrice, @NonNull TextView salePrice) {
    this.rootView = rootView;
    this.faveAction = faveAction;
    this.imageView = imageView;
    this.prodDescription = prodDescription;
    this.prodPrice = prodPrice;
    this.salePrice = salePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridviewProductEinstein2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root: no parent, nothing added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridviewProductEinstein2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gridview_product_einstein_2, parent, false);
    // addView runs only on request and only after inflation, so the parent must be non-null
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridviewProductEinstein2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so only one missing view is reported
      // even when several are absent.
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

      return new ItemGridviewProductEinstein2Binding((LinearLayout) rootView, faveAction, imageView,
          prodDescription, prodPrice, salePrice);
    }
    // id is the last value assigned before the break, that is the failed lookup; e.g. a missing
    // sale_price gives a name ending in id/sale_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
