/*
 * Binds the item_fave_2 layout, whose root is a HorizontalScrollView, to typed references for its
 * child views. Both inflate overloads inflate the layout and then pass the result to bind, and
 * callers holding an already inflated view can call bind directly. bind looks up each child by id
 * in a fixed order and calls the private constructor only after every lookup has succeeded, so
 * each public field on an instance is non-null. The first missing child stops the bind with a
 * NullPointerException that names that child's resource.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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

public final class ItemFave2Binding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns. bind also stores this same object
   * in hsv1.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final ImageView bin;

  @NonNull
  public final TextView calloutMessage;

  /**
   * The size Spinner. Like every field here it is final, so it is set once in the constructor and
   * never reassigned.
   */
  @NonNull
  public final Spinner cartItemSize;

  @NonNull
  public final LinearLayout del;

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

  /**
   * Found without an id lookup: bind casts the root into it, so hsv1 and getRoot refer to one
   * view.
   */
  @NonNull
  public final HorizontalScrollView hsv1;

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

  @NonNull
  public final LinearLayout tappableLayout;

  @NonNull
  public final RelativeLayout testLine;

  /**
   * Only bind calls this constructor, and only after all lookups have returned views. It stores
   * the references without checking them, so the non-null annotations depend on bind's checks.
   */
  private ItemFave2Binding(@NonNull HorizontalScrollView rootView, @NonNull ImageView bin,
      @NonNull TextView calloutMessage, @NonNull Spinner cartItemSize, @NonNull LinearLayout del,
      @NonNull TextView faveAddToCart, @NonNull RelativeLayout faveDeleteItem,
      @NonNull ImageView faveImage, @NonNull TextView faveProdDescription,
      @NonNull TextView faveProdPrice, @NonNull TextView faveSalePrice,
      @NonNull HorizontalScrollView hsv1, @NonNull LinearLayout itemSelectMode,
      @NonNull ImageView itemSelected, @NonNull TextView outOfStock,
      @NonNull TextView outOfStock2, @NonNull TextView selectedSize,
      @NonNull RelativeLayout shareButton, @NonNull RelativeLayout similarButton,
      @NonNull ImageView sizeArrow, @NonNull RelativeLayout sizeButton,
      @NonNull LinearLayout tappableLayout, @NonNull RelativeLayout testLine) {
    this.rootView = rootView;
    this.bin = bin;
    this.calloutMessage = calloutMessage;
    this.cartItemSize = cartItemSize;
    this.del = del;
    this.faveAddToCart = faveAddToCart;
    this.faveDeleteItem = faveDeleteItem;
    this.faveImage = faveImage;
    this.faveProdDescription = faveProdDescription;
    this.faveProdPrice = faveProdPrice;
    this.faveSalePrice = faveSalePrice;
    this.hsv1 = hsv1;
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
    this.testLine = testLine;
  }

  /**
   * Narrows the ViewBinding return type to HorizontalScrollView, so callers can use scroll methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to build LayoutParams from, so the root's XML
   * layout attributes are not turned into LayoutParams and the view stays detached.
   */
  @NonNull
  public static ItemFave2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFave2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that suit parent
    // without adding the view. The add is done below only on request, so the binding wraps the
    // inflated view in both cases.
    View root = inflater.inflate(R.layout.item_fave_2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from item_fave_2. The root must be a HorizontalScrollView
   * or the casts below throw ClassCastException.
   */
  @NonNull
  public static ItemFave2Binding bind(@NonNull View rootView) {
    // Each missing child breaks out of the block with its id set for the error message.
    int id;
    // Lookups run in the order written, so when several children are missing the error names the
    // first one reached: with both bin and del absent, the message names bin.
    missingId: {
      id = R.id.bin;
      // findChildViewById returns null when rootView has no descendant with this id, and the null
      // checks test for that.
      ImageView bin = ViewBindings.findChildViewById(rootView, id);
      if (bin == null) {
        break missingId;
      }

      id = R.id.callout_message;
      TextView calloutMessage = ViewBindings.findChildViewById(rootView, id);
      if (calloutMessage == null) {
        break missingId;
      }

      id = R.id.cart_item_size;
      Spinner cartItemSize = ViewBindings.findChildViewById(rootView, id);
      if (cartItemSize == null) {
        break missingId;
      }

      id = R.id.del;
      LinearLayout del = ViewBindings.findChildViewById(rootView, id);
      if (del == null) {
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

      // The root itself is reused as hsv1. This cast throws ClassCastException before any later
      // lookup runs if rootView is some other view type.
      HorizontalScrollView hsv1 = (HorizontalScrollView) rootView;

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

      id = R.id.tappable_layout;
      LinearLayout tappableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tappableLayout == null) {
        break missingId;
      }

      id = R.id.test_line;
      RelativeLayout testLine = ViewBindings.findChildViewById(rootView, id);
      if (testLine == null) {
        break missingId;
      }

      // Reached only when all 21 id lookups have returned views. The root is cast again for the
      // rootView field and is also passed as hsv1.
      return new ItemFave2Binding((HorizontalScrollView) rootView, bin, calloutMessage,
          cartItemSize, del, faveAddToCart, faveDeleteItem, faveImage, faveProdDescription,
          faveProdPrice, faveSalePrice, hsv1, itemSelectMode, itemSelected, outOfStock,
          outOfStock2, selectedSize, shareButton, similarButton, sizeArrow, sizeButton,
          tappableLayout, testLine);
    }
    // Runs only after a break, while id still holds the id that failed. getResourceName turns it
    // into a readable name of the form package:id/entry, such as com.elvetia.showpo:id/bin.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so bind and inflate need no throws clause. It reports that the view
    // passed in lacks a child this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
