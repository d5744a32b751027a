/*
 * Holds typed references to the views of the tab_order_details layout, whose root is a ScrollView.
 * The two inflate overloads create that tree and pass its root to bind. bind looks up 22
 * descendants by id, one after another, then builds the binding or throws on the first absent
 * view. The scroll view field takes the root itself rather than a looked-up child, so it is the
 * same object getRoot returns.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class TabOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final TextView contactNumber;

  @NonNull
  public final TextView detailItemCount;

  @NonNull
  public final TextView detailOrderDate;

  @NonNull
  public final TextView detailOrderNumber;

  @NonNull
  public final TextView detailOrderState;

  @NonNull
  public final LinearLayout detailsItemsLayout;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final TextView giftCardPrice;

  @NonNull
  public final TextView grandtotalPrice;

  /**
   * Not found by id: bind fills it by casting the root, so it always equals rootView, and changing
   * one changes what both expose.
   */
  @NonNull
  public final ScrollView orderDetailsScrollview;

  @NonNull
  public final LinearLayout orderItemsLayout;

  @NonNull
  public final LinearLayout orderTotalLayout;

  @NonNull
  public final LinearLayout ordersLayout;

  @NonNull
  public final TextView shippingMethod;

  @NonNull
  public final LinearLayout shippingMethodLayout;

  @NonNull
  public final TextView shippingPrice;

  @NonNull
  public final TextView stateProvince;

  @NonNull
  public final TextView storeCreditPrice;

  @NonNull
  public final TextView subtotalPrice;

  @NonNull
  public final TextView taxPrice;

  @NonNull
  public final LinearLayout trackOrderLayout;

  /**
   * Parameters follow the field order, which is alphabetical by field name. A new view has to be
   * added at the matching position both here and in the call at the end of bind.
   */
  private TabOrderDetailsBinding(@NonNull ScrollView rootView, @NonNull TextView address,
      @NonNull LinearLayout addressLayout, @NonNull TextView contactNumber,
      @NonNull TextView detailItemCount, @NonNull TextView detailOrderDate,
      @NonNull TextView detailOrderNumber, @NonNull TextView detailOrderState,
      @NonNull LinearLayout detailsItemsLayout, @NonNull TextView fullname,
      @NonNull TextView giftCardPrice, @NonNull TextView grandtotalPrice,
      @NonNull ScrollView orderDetailsScrollview, @NonNull LinearLayout orderItemsLayout,
      @NonNull LinearLayout orderTotalLayout, @NonNull LinearLayout ordersLayout,
      @NonNull TextView shippingMethod, @NonNull LinearLayout shippingMethodLayout,
      @NonNull TextView shippingPrice, @NonNull TextView stateProvince,
      @NonNull TextView storeCreditPrice, @NonNull TextView subtotalPrice, @NonNull TextView taxPrice,
      @NonNull LinearLayout trackOrderLayout) {
    this.rootView = rootView;
    this.address = address;
    this.addressLayout = addressLayout;
    this.contactNumber = contactNumber;
    this.detailItemCount = detailItemCount;
    this.detailOrderDate = detailOrderDate;
    this.detailOrderNumber = detailOrderNumber;
    this.detailOrderState = detailOrderState;
    this.detailsItemsLayout = detailsItemsLayout;
    this.fullname = fullname;
    this.giftCardPrice = giftCardPrice;
    this.grandtotalPrice = grandtotalPrice;
    this.orderDetailsScrollview = orderDetailsScrollview;
    this.orderItemsLayout = orderItemsLayout;
    this.orderTotalLayout = orderTotalLayout;
    this.ordersLayout = ordersLayout;
    this.shippingMethod = shippingMethod;
    this.shippingMethodLayout = shippingMethodLayout;
    this.shippingPrice = shippingPrice;
    this.stateProvince = stateProvince;
    this.storeCreditPrice = storeCreditPrice;
    this.subtotalPrice = subtotalPrice;
    this.taxPrice = taxPrice;
    this.trackOrderLayout = trackOrderLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means root layout_ attributes in the XML are not applied, and the result
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root itself, which bind
    // needs. The parent only lends layout params, and addView below does the attaching. If
    // attachToParent is true, parent must not be null or addView fails with NullPointerException.
    View root = inflater.inflate(R.layout.tab_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabOrderDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Views are checked in the order the constructor takes them, so which id ends up in the
    // message depends on that order. If fullname and tax_price are both missing, only fullname is
    // named, because the search stops there.
    missingId: {
      id = R.id.address;
      // findChildViewById looks through the root's children and their subtrees but never matches
      // the root itself, so every id here must belong to a descendant.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_layout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.contact_number;
      TextView contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.detail_item_count;
      TextView detailItemCount = ViewBindings.findChildViewById(rootView, id);
      if (detailItemCount == null) {
        break missingId;
      }

      id = R.id.detail_order_date;
      TextView detailOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (detailOrderDate == null) {
        break missingId;
      }

      id = R.id.detail_order_number;
      TextView detailOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (detailOrderNumber == null) {
        break missingId;
      }

      id = R.id.detail_order_state;
      TextView detailOrderState = ViewBindings.findChildViewById(rootView, id);
      if (detailOrderState == null) {
        break missingId;
      }

      id = R.id.details_items_layout;
      LinearLayout detailsItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsItemsLayout == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = ViewBindings.findChildViewById(rootView, id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.gift_card_price;
      TextView giftCardPrice = ViewBindings.findChildViewById(rootView, id);
      if (giftCardPrice == null) {
        break missingId;
      }

      id = R.id.grandtotal_price;
      TextView grandtotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (grandtotalPrice == null) {
        break missingId;
      }

      // The root is not searched by id, since findChildViewById skips it. This cast runs after
      // eleven lookups have passed. A wrong root type with an earlier view missing therefore
      // reports the missing view, while a wrong root type with those eleven present throws
      // ClassCastException here.
      ScrollView orderDetailsScrollview = (ScrollView) rootView;

      id = R.id.order_items_layout;
      LinearLayout orderItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderItemsLayout == null) {
        break missingId;
      }

      id = R.id.order_total_layout;
      LinearLayout orderTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTotalLayout == null) {
        break missingId;
      }

      id = R.id.orders_layout;
      LinearLayout ordersLayout = ViewBindings.findChildViewById(rootView, id);
      if (ordersLayout == null) {
        break missingId;
      }

      id = R.id.shipping_method;
      TextView shippingMethod = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethod == null) {
        break missingId;
      }

      id = R.id.shipping_method_layout;
      LinearLayout shippingMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodLayout == null) {
        break missingId;
      }

      id = R.id.shipping_price;
      TextView shippingPrice = ViewBindings.findChildViewById(rootView, id);
      if (shippingPrice == null) {
        break missingId;
      }

      id = R.id.state_province;
      TextView stateProvince = ViewBindings.findChildViewById(rootView, id);
      if (stateProvince == null) {
        break missingId;
      }

      id = R.id.store_credit_price;
      TextView storeCreditPrice = ViewBindings.findChildViewById(rootView, id);
      if (storeCreditPrice == null) {
        break missingId;
      }

      id = R.id.subtotal_price;
      TextView subtotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (subtotalPrice == null) {
        break missingId;
      }

      id = R.id.tax_price;
      TextView taxPrice = ViewBindings.findChildViewById(rootView, id);
      if (taxPrice == null) {
        break missingId;
      }

      id = R.id.track_order_layout;
      LinearLayout trackOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackOrderLayout == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned views. The root is cast again for the rootView
      // argument, so both ScrollView arguments are one object.
      return new TabOrderDetailsBinding((ScrollView) rootView, address, addressLayout,
          contactNumber, detailItemCount, detailOrderDate, detailOrderNumber, detailOrderState,
          detailsItemsLayout, fullname, giftCardPrice, grandtotalPrice, orderDetailsScrollview,
          orderItemsLayout, orderTotalLayout, ordersLayout, shippingMethod, shippingMethodLayout,
          shippingPrice, stateProvince, storeCreditPrice, subtotalPrice, taxPrice,
          trackOrderLayout);
    }
    // Runs only after a break, with id holding the first view not found. The name comes from the
    // resources of the root's context, and an id unknown there makes getResourceName throw
    // Resources.NotFoundException before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
