/*
 * Holds typed references to the views of the item_confirmed_product layout, a RelativeLayout root
 * with one image and six text views. Callers inflate through either inflate overload or hand an
 * existing view to bind. bind resolves each child by id in a fixed order and builds the binding
 * only when all seven are found; otherwise it throws, naming the first absent id.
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

public final class ItemConfirmedProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cartItemImage;

  @NonNull
  public final TextView cartItemName;

  @NonNull
  public final TextView cartItemQty;

  @NonNull
  public final TextView cartItemSize;

  @NonNull
  public final TextView cartLineTotal;

  @NonNull
  public final TextView openSansSemiBoldTextView;

  @NonNull
  public final TextView openSansSemiBoldTextView6;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemConfirmedProductBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cartItemImage, @NonNull TextView cartItemName,
      @NonNull TextView cartItemQty, @NonNull TextView cartItemSize,
      @NonNull TextView cartLineTotal, @NonNull TextView openSansSemiBoldTextView,
      @NonNull TextView openSansSemiBoldTextView6) {
    this.rootView = rootView;
    this.cartItemImage = cartItemImage;
    this.cartItemName = cartItemName;
    this.cartItemQty = cartItemQty;
    this.cartItemSize = cartItemSize;
    this.cartLineTotal = cartLineTotal;
    this.openSansSemiBoldTextView = openSansSemiBoldTextView;
    this.openSansSemiBoldTextView6 = openSansSemiBoldTextView6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfirmedProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfirmedProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only shapes layout parameters; attachment happens on the
    // next line when attachToParent is true, and the single-argument overload passes no parent at
    // all.
    View root = inflater.inflate(R.layout.item_confirmed_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfirmedProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The seven lookups run in this order and stop at the first null, so if both cart_item_qty
      // and cart_line_total were absent the message would name cart_item_qty.
      id = R.id.cart_item_image;
      ImageView cartItemImage = ViewBindings.findChildViewById(rootView, id);
      if (cartItemImage == null) {
        break missingId;
      }

      id = R.id.cart_item_name;
      TextView cartItemName = ViewBindings.findChildViewById(rootView, id);
      if (cartItemName == null) {
        break missingId;
      }

      id = R.id.cart_item_qty;
      TextView cartItemQty = ViewBindings.findChildViewById(rootView, id);
      if (cartItemQty == null) {
        break missingId;
      }

      id = R.id.cart_item_size;
      TextView cartItemSize = ViewBindings.findChildViewById(rootView, id);
      if (cartItemSize == null) {
        break missingId;
      }

      id = R.id.cart_line_total;
      TextView cartLineTotal = ViewBindings.findChildViewById(rootView, id);
      if (cartLineTotal == null) {
        break missingId;
      }

      id = R.id.openSansSemiBoldTextView;
      TextView openSansSemiBoldTextView = ViewBindings.findChildViewById(rootView, id);
      if (openSansSemiBoldTextView == null) {
        break missingId;
      }

      id = R.id.openSansSemiBoldTextView6;
      TextView openSansSemiBoldTextView6 = ViewBindings.findChildViewById(rootView, id);
      if (openSansSemiBoldTextView6 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemConfirmedProductBinding((RelativeLayout) rootView, cartItemImage, cartItemName,
          cartItemQty, cartItemSize, cartLineTotal, openSansSemiBoldTextView,
          openSansSemiBoldTextView6);
    }
    // Only reached via break, so id is the lookup that returned null; getResourceName converts it
    // to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
