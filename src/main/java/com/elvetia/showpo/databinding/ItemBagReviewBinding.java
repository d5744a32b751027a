/*
 * Binds the item_bag_review layout, a RelativeLayout cart row, to typed final fields. These cover
 * its image and name, the line and sale totals, final-sale text, gcRecipientName and
 * gcRecipientEmail, a callout message, and the quantity, size and ships-from label and value views
 * with their RelativeLayouts. inflate creates the row and hands the root to bind, the single place
 * instances are built. bind resolves eighteen ids in alphabetical order and returns only when
 * every one is found. Otherwise it throws a NullPointerException naming the first absent id, so a
 * returned binding never holds a null view.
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

public final class ItemBagReviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast means the layout's top element must be a RelativeLayout.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final TextView calloutMessage;

  @NonNull public final ImageView cartItemImage;

  @NonNull public final TextView cartItemName;

  @NonNull public final LinearLayout cartLine;

  @NonNull public final TextView cartLineTotal;

  @NonNull public final TextView cartSaleTotal;

  @NonNull public final TextView finalSaleText;

  @NonNull public final TextView gcRecipientEmail;

  @NonNull public final TextView gcRecipientName;

  @NonNull public final TextView qtyLabel;

  @NonNull public final RelativeLayout qtyLayout;

  @NonNull public final TextView selectedQty;

  @NonNull public final TextView selectedSize;

  @NonNull public final TextView shipsFromCountry;

  @NonNull public final TextView shipsFromLabel;

  @NonNull public final RelativeLayout shipsFromLayout;

  @NonNull public final TextView sizeLabel;

  @NonNull public final RelativeLayout sizeLayout;

  /**
   * Private: bind supplies all eighteen views after null-checking each, which is why none of the
   * fields is nullable.
   */
  private ItemBagReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView calloutMessage, @NonNull ImageView cartItemImage,
      @NonNull TextView cartItemName, @NonNull LinearLayout cartLine,
      @NonNull TextView cartLineTotal, @NonNull TextView cartSaleTotal,
      @NonNull TextView finalSaleText, @NonNull TextView gcRecipientEmail,
      @NonNull TextView gcRecipientName, @NonNull TextView qtyLabel,
      @NonNull RelativeLayout qtyLayout, @NonNull TextView selectedQty,
      @NonNull TextView selectedSize, @NonNull TextView shipsFromCountry,
      @NonNull TextView shipsFromLabel, @NonNull RelativeLayout shipsFromLayout,
      @NonNull TextView sizeLabel, @NonNull RelativeLayout sizeLayout) {
    this.rootView = rootView;
    this.calloutMessage = calloutMessage;
    this.cartItemImage = cartItemImage;
    this.cartItemName = cartItemName;
    this.cartLine = cartLine;
    this.cartLineTotal = cartLineTotal;
    this.cartSaleTotal = cartSaleTotal;
    this.finalSaleText = finalSaleText;
    this.gcRecipientEmail = gcRecipientEmail;
    this.gcRecipientName = gcRecipientName;
    this.qtyLabel = qtyLabel;
    this.qtyLayout = qtyLayout;
    this.selectedQty = selectedQty;
    this.selectedSize = selectedSize;
    this.shipsFromCountry = shipsFromCountry;
    this.shipsFromLabel = shipsFromLabel;
    this.shipsFromLayout = shipsFromLayout;
    this.sizeLabel = sizeLabel;
    this.sizeLayout = sizeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBagReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row is inflated detached, for callers that add it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBagReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because with attach on it returns parent rather than the row;
    // parent is still passed so the root's layout parameters are generated for it.
    View root = inflater.inflate(R.layout.item_bag_review, parent, false);
    // addView is called on parent directly, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBagReviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break jumps past the return with id still
    // holding the id whose view was null. For example, a layout lacking both gc_recipient_email
    // and qty_label reports gc_recipient_email, since it is checked earlier.
    missingId: {
      id = R.id.callout_message;
      TextView calloutMessage = ViewBindings.findChildViewById(rootView, id);
      if (calloutMessage == null) {
        break missingId;
      }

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

      id = R.id.cart_line;
      // The typed assignment casts the generic lookup result. If cart_line exists but is not a
      // LinearLayout, the failure is a ClassCastException, not the missing-id exception.
      LinearLayout cartLine = ViewBindings.findChildViewById(rootView, id);
      if (cartLine == null) {
        break missingId;
      }

      id = R.id.cart_line_total;
      TextView cartLineTotal = ViewBindings.findChildViewById(rootView, id);
      if (cartLineTotal == null) {
        break missingId;
      }

      id = R.id.cart_sale_total;
      TextView cartSaleTotal = ViewBindings.findChildViewById(rootView, id);
      if (cartSaleTotal == null) {
        break missingId;
      }

      id = R.id.final_sale_text;
      TextView finalSaleText = ViewBindings.findChildViewById(rootView, id);
      if (finalSaleText == null) {
        break missingId;
      }

      id = R.id.gc_recipient_email;
      TextView gcRecipientEmail = ViewBindings.findChildViewById(rootView, id);
      if (gcRecipientEmail == null) {
        break missingId;
      }

      id = R.id.gc_recipient_name;
      TextView gcRecipientName = ViewBindings.findChildViewById(rootView, id);
      if (gcRecipientName == null) {
        break missingId;
      }

      id = R.id.qty_label;
      TextView qtyLabel = ViewBindings.findChildViewById(rootView, id);
      if (qtyLabel == null) {
        break missingId;
      }

      id = R.id.qty_layout;
      // qty_layout, ships_from_layout and size_layout are bound as RelativeLayouts alongside their
      // separately bound label and value TextViews.
      RelativeLayout qtyLayout = ViewBindings.findChildViewById(rootView, id);
      if (qtyLayout == null) {
        break missingId;
      }

      id = R.id.selected_qty;
      TextView selectedQty = ViewBindings.findChildViewById(rootView, id);
      if (selectedQty == null) {
        break missingId;
      }

      id = R.id.selected_size;
      TextView selectedSize = ViewBindings.findChildViewById(rootView, id);
      if (selectedSize == null) {
        break missingId;
      }

      id = R.id.ships_from_country;
      TextView shipsFromCountry = ViewBindings.findChildViewById(rootView, id);
      if (shipsFromCountry == null) {
        break missingId;
      }

      id = R.id.ships_from_label;
      TextView shipsFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (shipsFromLabel == null) {
        break missingId;
      }

      id = R.id.ships_from_layout;
      RelativeLayout shipsFromLayout = ViewBindings.findChildViewById(rootView, id);
      if (shipsFromLayout == null) {
        break missingId;
      }

      id = R.id.size_label;
      TextView sizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (sizeLabel == null) {
        break missingId;
      }

      id = R.id.size_layout;
      RelativeLayout sizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizeLayout == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups return non-null; the argument order must match the
      // constructor's parameter list.
      return new ItemBagReviewBinding((RelativeLayout) rootView, calloutMessage, cartItemImage,
          cartItemName, cartLine, cartLineTotal, cartSaleTotal, finalSaleText, gcRecipientEmail,
          gcRecipientName, qtyLabel, qtyLayout, selectedQty, selectedSize, shipsFromCountry,
          shipsFromLabel, shipsFromLayout, sizeLabel, sizeLayout);
    }
    // getResourceName yields the package:type/entry form, which becomes the suffix of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
