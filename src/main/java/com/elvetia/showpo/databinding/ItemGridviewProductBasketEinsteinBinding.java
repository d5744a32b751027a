/*
 * Wraps the views of layout item_gridview_product_basket_einstein in typed fields. Both inflate
 * overloads inflate the layout and hand its root to bind, which finds five required children and
 * builds the object; bind can also be used on a view inflated elsewhere. A returned binding has
 * every field non-null, and a missing child ends bind with an exception naming it.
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

public final class ItemGridviewProductBasketEinsteinBinding implements ViewBinding {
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
   * Private, so bind is the only source of instances; it has null-checked every argument first.
   */
  private ItemGridviewProductBasketEinsteinBinding(@NonNull LinearLayout rootView,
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
  public static ItemGridviewProductBasketEinsteinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridviewProductBasketEinsteinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the layout's own root rather than the parent;
    // passing parent still lets its layout params apply to that root.
    View root = inflater.inflate(R.layout.item_gridview_product_basket_einstein, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridviewProductBasketEinsteinBinding bind(@NonNull View rootView) {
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

      return new ItemGridviewProductBasketEinsteinBinding((LinearLayout) rootView, faveAction,
          imageView, prodDescription, prodPrice, salePrice);
    }
    // Only a break reaches here, so id holds the first failed lookup in the order above: with
    // fave_action and image_view found but prod_description absent it is R.id.prod_description,
    // whatever the later views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
