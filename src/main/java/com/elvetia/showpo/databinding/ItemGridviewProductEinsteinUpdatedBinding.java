/*
 * Binds layout item_gridview_product_einstein_updated, whose five required children match those of
 * the other Einstein item bindings. Either inflate overload inflates the layout and delegates to
 * bind; bind walks the ids in order, keeps the current one in id, and on success returns a binding
 * over the root LinearLayout. If any child is absent the method throws instead, so callers never
 * see a partly filled binding.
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

public final class ItemGridviewProductEinsteinUpdatedBinding implements ViewBinding {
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
   * Private: instances come only from bind, after every view was found.
   */
  private ItemGridviewProductEinsteinUpdatedBinding(@NonNull LinearLayout rootView,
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
  public static ItemGridviewProductEinsteinUpdatedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is known, so the root's XML layout attributes yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridviewProductEinsteinUpdatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind needs.
    View root = inflater.inflate(R.layout.item_gridview_product_einstein_updated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridviewProductEinsteinUpdatedBinding bind(@NonNull View rootView) {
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

      // Last lookup; reaching it means four children were already found.
      id = R.id.sale_price;
      TextView salePrice = ViewBindings.findChildViewById(rootView, id);
      if (salePrice == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ItemGridviewProductEinsteinUpdatedBinding((LinearLayout) rootView, faveAction,
          imageView, prodDescription, prodPrice, salePrice);
    }
    // A missing prod_price leaves id equal to R.id.prod_price, and the message ends in
    // id/prod_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
