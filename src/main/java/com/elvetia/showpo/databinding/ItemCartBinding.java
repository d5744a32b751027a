/*
 * Binds the item_cart layout, exposing the root RelativeLayout and 36 public view fields: 35 found
 * by id under the root, and tappableLayout, which is the root itself. inflate builds the tree
 * without attaching it, optionally adds it to the parent and passes it to bind. bind resolves the
 * 35 ids one by one in the order the fields are declared, leaves a labelled block at the first
 * null and throws a NullPointerException naming that id. Only when every lookup succeeds does it
 * call the private constructor. No view is shared between fields except rootView and
 * tappableLayout.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public final class ItemCartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView calloutMessage;

  @NonNull
  public final RelativeLayout cartDeleteIcn;

  @NonNull
  public final LinearLayout cartItem;

  @NonNull
  public final ImageView cartItemImage;

  @NonNull
  public final TextView cartItemName;

  @NonNull
  public final Spinner cartItemQty;

  @NonNull
  public final Spinner cartItemSize;

  @NonNull
  public final TextView cartLineTotal;

  @NonNull
  public final LinearLayout cartPrice;

  @NonNull
  public final TextView cartSalePrice;

  @NonNull
  public final TextView finalSaleText;

  @NonNull
  public final TextView gcEdit;

  @NonNull
  public final RelativeLayout gcEditLayout;

  @NonNull
  public final TextView gcMessage;

  @NonNull
  public final TextView gcRecipientEmail;

  @NonNull
  public final TextView gcRecipientName;

  @NonNull
  public final TextView gcScheduleDate;

  @NonNull
  public final TextView gcSenderName;

  @NonNull
  public final TextView lowStockMessage;

  /**
   * The only ImageButton here. Like every other field it is required, so a layout without
   * more_options cannot be bound.
   */
  @NonNull
  public final ImageButton moreOptions;

  @NonNull
  public final TextView outOfStock;

  @NonNull
  public final TextView parcelText;

  @NonNull
  public final RelativeLayout parentQtyLayout;

  @NonNull
  public final ImageView qtyArrow;

  @NonNull
  public final RelativeLayout qtyButton;

  @NonNull
  public final TextView qtyLabel;

  @NonNull
  public final TextView selectedQty;

  @NonNull
  public final TextView selectedSize;

  @NonNull
  public final TextView shipsFromCountry;

  @NonNull
  public final TextView shipsFromLabel;

  @NonNull
  public final RelativeLayout shipsFromLayout;

  @NonNull
  public final RelativeLayout similarButton;

  @NonNull
  public final ImageView sizeArrow;

  @NonNull
  public final RelativeLayout sizeButton;

  @NonNull
  public final RelativeLayout sizeContainer;

  /**
   * Same reference as rootView, obtained by cast in bind rather than by lookup.
   */
  @NonNull
  public final RelativeLayout tappableLayout;

  /**
   * Private and reached only from bind, which passes a non-null view for each of its 37
   * parameters. Adding a view means changing the field list, this signature, the assignments and
   * the call in bind together, keeping the same positional order.
   */
  private ItemCartBinding(@NonNull RelativeLayout rootView, @NonNull TextView calloutMessage,
      @NonNull RelativeLayout cartDeleteIcn, @NonNull LinearLayout cartItem,
      @NonNull ImageView cartItemImage, @NonNull TextView cartItemName, @NonNull Spinner cartItemQty,
      @NonNull Spinner cartItemSize, @NonNull TextView cartLineTotal,
      @NonNull LinearLayout cartPrice, @NonNull TextView cartSalePrice,
      @NonNull TextView finalSaleText, @NonNull TextView gcEdit,
      @NonNull RelativeLayout gcEditLayout, @NonNull TextView gcMessage,
      @NonNull TextView gcRecipientEmail, @NonNull TextView gcRecipientName,
      @NonNull TextView gcScheduleDate, @NonNull TextView gcSenderName,
      @NonNull TextView lowStockMessage, @NonNull ImageButton moreOptions,
      @NonNull TextView outOfStock, @NonNull TextView parcelText,
      @NonNull RelativeLayout parentQtyLayout, @NonNull ImageView qtyArrow,
      @NonNull RelativeLayout qtyButton, @NonNull TextView qtyLabel, @NonNull TextView selectedQty,
      @NonNull TextView selectedSize, @NonNull TextView shipsFromCountry,
      @NonNull TextView shipsFromLabel, @NonNull RelativeLayout shipsFromLayout,
      @NonNull RelativeLayout similarButton, @NonNull ImageView sizeArrow,
      @NonNull RelativeLayout sizeButton, @NonNull RelativeLayout sizeContainer,
      @NonNull RelativeLayout tappableLayout) {
    this.rootView = rootView;
    this.calloutMessage = calloutMessage;
    this.cartDeleteIcn = cartDeleteIcn;
    this.cartItem = cartItem;
    this.cartItemImage = cartItemImage;
    this.cartItemName = cartItemName;
    this.cartItemQty = cartItemQty;
    this.cartItemSize = cartItemSize;
    this.cartLineTotal = cartLineTotal;
    this.cartPrice = cartPrice;
    this.cartSalePrice = cartSalePrice;
    this.finalSaleText = finalSaleText;
    this.gcEdit = gcEdit;
    this.gcEditLayout = gcEditLayout;
    this.gcMessage = gcMessage;
    this.gcRecipientEmail = gcRecipientEmail;
    this.gcRecipientName = gcRecipientName;
    this.gcScheduleDate = gcScheduleDate;
    this.gcSenderName = gcSenderName;
    this.lowStockMessage = lowStockMessage;
    this.moreOptions = moreOptions;
    this.outOfStock = outOfStock;
    this.parcelText = parcelText;
    this.parentQtyLayout = parentQtyLayout;
    this.qtyArrow = qtyArrow;
    this.qtyButton = qtyButton;
    this.qtyLabel = qtyLabel;
    this.selectedQty = selectedQty;
    this.selectedSize = selectedSize;
    this.shipsFromCountry = shipsFromCountry;
    this.shipsFromLabel = shipsFromLabel;
    this.shipsFromLayout = shipsFromLayout;
    this.similarButton = similarButton;
    this.sizeArrow = sizeArrow;
    this.sizeButton = sizeButton;
    this.sizeContainer = sizeContainer;
    this.tappableLayout = tappableLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that tappableLayout also points to.
    return rootView;
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no container from which to create layout params
    // for the root out of its layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. attachToRoot is false, so the single attach
    // happens in the next step, and only when it is requested.
    View root = inflater.inflate(R.layout.item_cart, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or addView throws NullPointerException
      // despite the @Nullable mark.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Every lookup sets id before calling findChildViewById, so at the break id names the view
      // that was just missing. The first absent view in this sequence is the one reported: with
      // callout_message and gc_edit both gone, only callout_message appears.
      id = R.id.callout_message;
      TextView calloutMessage = ViewBindings.findChildViewById(rootView, id);
      if (calloutMessage == null) {
        break missingId;
      }

      id = R.id.cart_delete_icn;
      RelativeLayout cartDeleteIcn = ViewBindings.findChildViewById(rootView, id);
      if (cartDeleteIcn == null) {
        break missingId;
      }

      id = R.id.cart_item;
      // cart_item is resolved as a LinearLayout. Changing that view's class in item_cart means
      // changing this local, the field and the constructor parameter together.
      LinearLayout cartItem = ViewBindings.findChildViewById(rootView, id);
      if (cartItem == null) {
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

      // The found view is cast to Spinner on assignment. findChildViewById returns null only for a
      // missing id, so a view of another class under cart_item_qty throws ClassCastException
      // rather than taking the missing-id path.
      id = R.id.cart_item_qty;
      Spinner cartItemQty = ViewBindings.findChildViewById(rootView, id);
      if (cartItemQty == null) {
        break missingId;
      }

      id = R.id.cart_item_size;
      Spinner cartItemSize = ViewBindings.findChildViewById(rootView, id);
      if (cartItemSize == null) {
        break missingId;
      }

      id = R.id.cart_line_total;
      TextView cartLineTotal = ViewBindings.findChildViewById(rootView, id);
      if (cartLineTotal == null) {
        break missingId;
      }

      id = R.id.cart_price;
      LinearLayout cartPrice = ViewBindings.findChildViewById(rootView, id);
      if (cartPrice == null) {
        break missingId;
      }

      id = R.id.cart_sale_price;
      TextView cartSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (cartSalePrice == null) {
        break missingId;
      }

      id = R.id.final_sale_text;
      TextView finalSaleText = ViewBindings.findChildViewById(rootView, id);
      if (finalSaleText == null) {
        break missingId;
      }

      // The seven gc ids from gc_edit through gc_sender_name are checked like the rest. None is
      // optional, so each must exist in item_cart for bind to succeed.
      id = R.id.gc_edit;
      TextView gcEdit = ViewBindings.findChildViewById(rootView, id);
      if (gcEdit == null) {
        break missingId;
      }

      id = R.id.gc_edit_layout;
      RelativeLayout gcEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (gcEditLayout == null) {
        break missingId;
      }

      id = R.id.gc_message;
      TextView gcMessage = ViewBindings.findChildViewById(rootView, id);
      if (gcMessage == null) {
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

      id = R.id.gc_schedule_date;
      TextView gcScheduleDate = ViewBindings.findChildViewById(rootView, id);
      if (gcScheduleDate == null) {
        break missingId;
      }

      id = R.id.gc_sender_name;
      TextView gcSenderName = ViewBindings.findChildViewById(rootView, id);
      if (gcSenderName == null) {
        break missingId;
      }

      id = R.id.low_stock_message;
      TextView lowStockMessage = ViewBindings.findChildViewById(rootView, id);
      if (lowStockMessage == null) {
        break missingId;
      }

      // Cast to ImageButton by the assignment. A plain ImageView found here would not pass,
      // because ImageButton is a subclass of ImageView and not the other way round.
      id = R.id.more_options;
      ImageButton moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.out_of_stock;
      TextView outOfStock = ViewBindings.findChildViewById(rootView, id);
      if (outOfStock == null) {
        break missingId;
      }

      id = R.id.parcel_text;
      TextView parcelText = ViewBindings.findChildViewById(rootView, id);
      if (parcelText == null) {
        break missingId;
      }

      // findChildViewById checks each child's own subtree, so views such as this one can sit at
      // any depth under the root. If an id occurs twice, the first match in child order is used.
      id = R.id.parent_qty_layout;
      RelativeLayout parentQtyLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentQtyLayout == null) {
        break missingId;
      }

      id = R.id.qty_arrow;
      ImageView qtyArrow = ViewBindings.findChildViewById(rootView, id);
      if (qtyArrow == null) {
        break missingId;
      }

      id = R.id.qty_button;
      RelativeLayout qtyButton = ViewBindings.findChildViewById(rootView, id);
      if (qtyButton == null) {
        break missingId;
      }

      id = R.id.qty_label;
      TextView qtyLabel = ViewBindings.findChildViewById(rootView, id);
      if (qtyLabel == null) {
        break missingId;
      }

      // selected_qty and selected_size are TextViews, distinct from the cartItemQty and
      // cartItemSize Spinners. Both pairs are bound independently, and none refers to another.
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

      // The three ships_from views are all required even though they form a group. A layout that
      // drops the whole group fails at ships_from_country, the first of them checked.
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

      // Last of the 35 lookups. The block ends in a return, so the code after it runs only through
      // a break, meaning only when some lookup returned null.
      id = R.id.size_container;
      RelativeLayout sizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (sizeContainer == null) {
        break missingId;
      }

      // Taken after all lookups, so if any child is absent, a root that is not a RelativeLayout is
      // still reported as a missing view. Otherwise this cast throws ClassCastException.
      RelativeLayout tappableLayout = (RelativeLayout) rootView;

      // The arguments follow the constructor's parameter order, and rootView and tappableLayout
      // are the same cast object.
      return new ItemCartBinding((RelativeLayout) rootView, calloutMessage, cartDeleteIcn, cartItem,
          cartItemImage, cartItemName, cartItemQty, cartItemSize, cartLineTotal, cartPrice,
          cartSalePrice, finalSaleText, gcEdit, gcEditLayout, gcMessage, gcRecipientEmail,
          gcRecipientName, gcScheduleDate, gcSenderName, lowStockMessage, moreOptions, outOfStock,
          parcelText, parentQtyLayout, qtyArrow, qtyButton, qtyLabel, selectedQty, selectedSize,
          shipsFromCountry, shipsFromLabel, shipsFromLayout, similarButton, sizeArrow, sizeButton,
          sizeContainer, tappableLayout);
    }
    // id holds the last lookup attempted, e.g. "com.elvetia.showpo:id/size_container" if only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a binding with a null field: a missing id ends here with a
    // NullPointerException instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
