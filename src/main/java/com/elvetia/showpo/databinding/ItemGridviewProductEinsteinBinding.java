/*
 * Binds layout item_gridview_product_einstein to typed fields, with the same five children as the
 * layout bound in ItemGridviewProductEinstein2Binding. Control runs from either inflate overload
 * into bind, which finds each child under the root, stops at the first absent one and otherwise
 * builds the binding. Fields are final and set once, so a binding keeps pointing at the views it
 * was built from.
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

public final class ItemGridviewProductEinsteinBinding implements ViewBinding {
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

  private ItemGridviewProductEinsteinBinding(@NonNull LinearLayout rootView,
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
  public static ItemGridviewProductEinsteinBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root whose XML layout attributes get no layout params, as no parent is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridviewProductEinsteinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout's root; with true it would return the
    // parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_gridview_product_einstein, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridviewProductEinsteinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.fave_action;
      // findChildViewById searches below the root and returns null when nothing has this id, which
      // the check turns into a break.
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

      // Needs rootView to be a LinearLayout, else a ClassCastException.
      return new ItemGridviewProductEinsteinBinding((LinearLayout) rootView, faveAction, imageView,
          prodDescription, prodPrice, salePrice);
    }
    // If fave_action is absent, id is still R.id.fave_action at the break and the error names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
