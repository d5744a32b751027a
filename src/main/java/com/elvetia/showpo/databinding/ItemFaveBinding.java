/*
 * Binds the item_fave layout, whose root is a LinearLayout, to typed references for its child
 * views. Each inflate overload inflates the layout and passes the result to bind, which can also
 * be called directly on an inflated view. bind looks up 17 children by id in a fixed order, and
 * the root itself serves as tappableLayout. It builds the binding only when every lookup succeeds,
 * so every public field is non-null. The first child not found makes bind throw a
 * NullPointerException that names its resource.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemFaveBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns. It is the same object as
   * tappableLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calloutMessage;

  @NonNull
  public final Spinner cartItemSize;

  @NonNull
  public final TextView faveAddToCart;

  @NonNull
  public final RelativeLayout faveDeleteItem;

  @NonNull
  public final ImageView faveImage;

  @NonNull
  public final TextView faveProdDescription;

  @NonNull
  public final TextView faveProdPrice;

  @NonNull
  public final TextView faveSalePrice;

  @NonNull
  public final LinearLayout itemSelectMode;

  @NonNull
  public final ImageView itemSelected;

  @NonNull
  public final TextView outOfStock;

  @NonNull
  public final TextView outOfStock2;

  @NonNull
  public final TextView selectedSize;

  @NonNull
  public final RelativeLayout shareButton;

  @NonNull
  public final RelativeLayout similarButton;

  @NonNull
  public final ImageView sizeArrow;

  @NonNull
  public final RelativeLayout sizeButton;

  /**
   * Found without an id lookup: bind casts the root into it, so tappableLayout and getRoot refer
   * to one view.
   */
  @NonNull
  public final LinearLayout tappableLayout;

  /**
   * Called only from bind, after all lookups have succeeded. The references are stored unchecked,
   * so the non-null annotations depend on bind's checks.
   */
  private ItemFaveBinding(@NonNull LinearLayout rootView, @NonNull TextView calloutMessage,
      @NonNull Spinner cartItemSize, @NonNull TextView faveAddToCart,
      @NonNull RelativeLayout faveDeleteItem, @NonNull ImageView faveImage,
      @NonNull TextView faveProdDescription, @NonNull TextView faveProdPrice,
      @NonNull TextView faveSalePrice, @NonNull LinearLayout itemSelectMode,
      @NonNull ImageView itemSelected, @NonNull TextView outOfStock,
      @NonNull TextView outOfStock2, @NonNull TextView selectedSize,
      @NonNull RelativeLayout shareButton, @NonNull RelativeLayout similarButton,
      @NonNull ImageView sizeArrow, @NonNull RelativeLayout sizeButton,
      @NonNull LinearLayout tappableLayout) {
    this.rootView = rootView;
    this.calloutMessage = calloutMessage;
    this.cartItemSize = cartItemSize;
    this.faveAddToCart = faveAddToCart;
    this.faveDeleteItem = faveDeleteItem;
    this.faveImage = faveImage;
    this.faveProdDescription = faveProdDescription;
    this.faveProdPrice = faveProdPrice;
    this.faveSalePrice = faveSalePrice;
    this.itemSelectMode = itemSelectMode;
    this.itemSelected = itemSelected;
    this.outOfStock = outOfStock;
    this.outOfStock2 = outOfStock2;
    this.selectedSize = selectedSize;
    this.shareButton = shareButton;
    this.similarButton = similarButton;
    this.sizeArrow = sizeArrow;
    this.sizeButton = sizeButton;
    this.tappableLayout = tappableLayout;
  }

  /**
   * Returns the LinearLayout type rather than View, so callers can use LinearLayout methods on the
   * root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, no LayoutParams are built for the root from its XML layout attributes, and the
   * view stays detached.
   */
  @NonNull
  public static ItemFaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build matching LayoutParams. attachToRoot is forced
    // to false, and adding the view is left to the explicit step below.
    View root = inflater.inflate(R.layout.item_fave, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the casts below throw ClassCastException after all the
   * lookups have passed.
   */
  @NonNull
  public static ItemFaveBinding bind(@NonNull View rootView) {
    // Each missing child breaks out of the block with its id set for the error message.
    int id;
    // Lookups run in the written order, so the error names the first missing child: with both
    // fave_image and size_arrow absent, it names fave_image.
    missingId: {
      id = R.id.callout_message;
      // findChildViewById returns null when no descendant of rootView has this id.
      TextView calloutMessage = ViewBindings.findChildViewById(rootView, id);
      if (calloutMessage == null) {
        break missingId;
      }

      id = R.id.cart_item_size;
      Spinner cartItemSize = ViewBindings.findChildViewById(rootView, id);
      if (cartItemSize == null) {
        break missingId;
      }

      id = R.id.fave_add_to_cart;
      TextView faveAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (faveAddToCart == null) {
        break missingId;
      }

      id = R.id.fave_delete_item;
      RelativeLayout faveDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (faveDeleteItem == null) {
        break missingId;
      }

      id = R.id.fave_image;
      ImageView faveImage = ViewBindings.findChildViewById(rootView, id);
      if (faveImage == null) {
        break missingId;
      }

      id = R.id.fave_prod_description;
      TextView faveProdDescription = ViewBindings.findChildViewById(rootView, id);
      if (faveProdDescription == null) {
        break missingId;
      }

      id = R.id.fave_prod_price;
      TextView faveProdPrice = ViewBindings.findChildViewById(rootView, id);
      if (faveProdPrice == null) {
        break missingId;
      }

      id = R.id.fave_sale_price;
      TextView faveSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (faveSalePrice == null) {
        break missingId;
      }

      id = R.id.item_select_mode;
      LinearLayout itemSelectMode = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectMode == null) {
        break missingId;
      }

      id = R.id.item_selected;
      ImageView itemSelected = ViewBindings.findChildViewById(rootView, id);
      if (itemSelected == null) {
        break missingId;
      }

      id = R.id.out_of_stock;
      TextView outOfStock = ViewBindings.findChildViewById(rootView, id);
      if (outOfStock == null) {
        break missingId;
      }

      id = R.id.out_of_stock_2;
      TextView outOfStock2 = ViewBindings.findChildViewById(rootView, id);
      if (outOfStock2 == null) {
        break missingId;
      }

      id = R.id.selected_size;
      TextView selectedSize = ViewBindings.findChildViewById(rootView, id);
      if (selectedSize == null) {
        break missingId;
      }

      id = R.id.share_button;
      RelativeLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.similar_button;
      RelativeLayout similarButton = ViewBindings.findChildViewById(rootView, id);
      if (similarButton == null) {
        break missingId;
      }

      id = R.id.size_arrow;
      ImageView sizeArrow = ViewBindings.findChildViewById(rootView, id);
      if (sizeArrow == null) {
        break missingId;
      }

      id = R.id.size_button;
      RelativeLayout sizeButton = ViewBindings.findChildViewById(rootView, id);
      if (sizeButton == null) {
        break missingId;
      }

      // Unlike the other fields, this one is the root cast to LinearLayout, not a child found by
      // id.
      LinearLayout tappableLayout = (LinearLayout) rootView;

      // Reached only when all 17 lookups have returned views. The root appears twice here, once as
      // rootView and once as tappableLayout.
      return new ItemFaveBinding((LinearLayout) rootView, calloutMessage, cartItemSize,
          faveAddToCart, faveDeleteItem, faveImage, faveProdDescription, faveProdPrice,
          faveSalePrice, itemSelectMode, itemSelected, outOfStock, outOfStock2, selectedSize,
          shareButton, similarButton, sizeArrow, sizeButton, tappableLayout);
    }
    // id still holds the id whose lookup failed. getResourceName turns it into a readable
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no throws clause. It reports that the view lacks a child this
    // binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
