/*
 * Binds the item_order_confirmation layout, whose root is a RelativeLayout with sixteen required
 * children: four LinearLayout rows, one ImageView and eleven TextViews. inflate builds the tree
 * and hands its root to bind. bind finds each child by id in field order and stores them all in
 * final fields. No field other than rootView refers to the root. If any child is missing, no
 * binding is created; a NullPointerException names the first id that failed.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemOrderConfirmationBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. bind obtains it by casting and does not look it up, so the
   * root needs no id of its own for binding to succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cartLine;

  @NonNull
  public final LinearLayout colourLine;

  @NonNull
  public final TextView orderColourLabel;

  @NonNull
  public final TextView orderColourText;

  @NonNull
  public final ImageView orderItemImage;

  @NonNull
  public final TextView orderQtyLabel;

  @NonNull
  public final TextView orderQtyText;

  @NonNull
  public final TextView orderSizeLabel;

  @NonNull
  public final TextView orderSizeText;

  @NonNull
  public final TextView orderSkuLabel;

  @NonNull
  public final TextView orderSkuText;

  @NonNull
  public final TextView orderTabCartLineTotal;

  @NonNull
  public final TextView orderTabCartSaleTotal;

  @NonNull
  public final TextView orderTabItemName;

  @NonNull
  public final LinearLayout sizeQtyLine;

  @NonNull
  public final LinearLayout skuLine;

  private ItemOrderConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cartLine, @NonNull LinearLayout colourLine,
      @NonNull TextView orderColourLabel, @NonNull TextView orderColourText,
      @NonNull ImageView orderItemImage, @NonNull TextView orderQtyLabel,
      @NonNull TextView orderQtyText, @NonNull TextView orderSizeLabel,
      @NonNull TextView orderSizeText, @NonNull TextView orderSkuLabel,
      @NonNull TextView orderSkuText, @NonNull TextView orderTabCartLineTotal,
      @NonNull TextView orderTabCartSaleTotal, @NonNull TextView orderTabItemName,
      @NonNull LinearLayout sizeQtyLine, @NonNull LinearLayout skuLine) {
    this.rootView = rootView;
    this.cartLine = cartLine;
    this.colourLine = colourLine;
    this.orderColourLabel = orderColourLabel;
    this.orderColourText = orderColourText;
    this.orderItemImage = orderItemImage;
    this.orderQtyLabel = orderQtyLabel;
    this.orderQtyText = orderQtyText;
    this.orderSizeLabel = orderSizeLabel;
    this.orderSizeText = orderSizeText;
    this.orderSkuLabel = orderSkuLabel;
    this.orderSkuText = orderSkuText;
    this.orderTabCartLineTotal = orderTabCartLineTotal;
    this.orderTabCartSaleTotal = orderTabCartSaleTotal;
    this.orderTabItemName = orderTabItemName;
    this.sizeQtyLine = sizeQtyLine;
    this.skuLine = skuLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its LayoutParams without attachment, so the returned view is the
    // layout root that bind requires. Attaching, when requested, happens separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_order_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderConfirmationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the view that was
    // not found. Sixteen lookups run in order, and the first absent view stops the rest.
    missingId: {
      id = R.id.cart_line;
      // Searches the descendants of rootView. A view with a matching id but an unrelated class
      // would fail the implicit cast with ClassCastException rather than break out.
      LinearLayout cartLine = ViewBindings.findChildViewById(rootView, id);
      if (cartLine == null) {
        break missingId;
      }

      id = R.id.colour_line;
      LinearLayout colourLine = ViewBindings.findChildViewById(rootView, id);
      if (colourLine == null) {
        break missingId;
      }

      id = R.id.order_colour_label;
      TextView orderColourLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderColourLabel == null) {
        break missingId;
      }

      id = R.id.order_colour_text;
      TextView orderColourText = ViewBindings.findChildViewById(rootView, id);
      if (orderColourText == null) {
        break missingId;
      }

      id = R.id.order_item_image;
      ImageView orderItemImage = ViewBindings.findChildViewById(rootView, id);
      if (orderItemImage == null) {
        break missingId;
      }

      id = R.id.order_qty_label;
      TextView orderQtyLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderQtyLabel == null) {
        break missingId;
      }

      id = R.id.order_qty_text;
      TextView orderQtyText = ViewBindings.findChildViewById(rootView, id);
      if (orderQtyText == null) {
        break missingId;
      }

      id = R.id.order_size_label;
      TextView orderSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderSizeLabel == null) {
        break missingId;
      }

      id = R.id.order_size_text;
      TextView orderSizeText = ViewBindings.findChildViewById(rootView, id);
      if (orderSizeText == null) {
        break missingId;
      }

      id = R.id.order_sku_label;
      TextView orderSkuLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderSkuLabel == null) {
        break missingId;
      }

      id = R.id.order_sku_text;
      TextView orderSkuText = ViewBindings.findChildViewById(rootView, id);
      if (orderSkuText == null) {
        break missingId;
      }

      id = R.id.order_tab_cart_line_total;
      TextView orderTabCartLineTotal = ViewBindings.findChildViewById(rootView, id);
      if (orderTabCartLineTotal == null) {
        break missingId;
      }

      id = R.id.order_tab_cart_sale_total;
      TextView orderTabCartSaleTotal = ViewBindings.findChildViewById(rootView, id);
      if (orderTabCartSaleTotal == null) {
        break missingId;
      }

      id = R.id.order_tab_item_name;
      TextView orderTabItemName = ViewBindings.findChildViewById(rootView, id);
      if (orderTabItemName == null) {
        break missingId;
      }

      id = R.id.size_qty_line;
      LinearLayout sizeQtyLine = ViewBindings.findChildViewById(rootView, id);
      if (sizeQtyLine == null) {
        break missingId;
      }

      // This is the last check. Passing it means every child has been found, and only the root
      // cast below can still fail.
      id = R.id.sku_line;
      LinearLayout skuLine = ViewBindings.findChildViewById(rootView, id);
      if (skuLine == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here. A layout whose root is another class throws
      // ClassCastException after all the child lookups have succeeded.
      return new ItemOrderConfirmationBinding((RelativeLayout) rootView, cartLine, colourLine,
          orderColourLabel, orderColourText, orderItemImage, orderQtyLabel, orderQtyText,
          orderSizeLabel, orderSizeText, orderSkuLabel, orderSkuText, orderTabCartLineTotal,
          orderTabCartSaleTotal, orderTabItemName, sizeQtyLine, skuLine);
    }
    // For example, if cart_line is missing, the block breaks at the first lookup, and the message
    // names cart_line's full resource name, even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
