/*
 * Gives typed access to the views of the tab_order_details_updated layout, whose root is a
 * ScrollView. Inflation through either inflate overload ends in bind. bind resolves 22 descendant
 * views by id in a set order, stops at the first one missing, and throws with that id's name. When
 * every view is found it builds the binding, reusing the root as the orderDetailsScrollview field,
 * so that field and getRoot refer to one view.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class TabOrderDetailsUpdatedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView detailDiscount;

  @NonNull
  public final TextView detailDuties;

  @NonNull
  public final TextView detailGiftCardPrice;

  @NonNull
  public final TextView detailGrandtotalPrice;

  @NonNull
  public final TextView detailOrderCount;

  @NonNull
  public final TextView detailOrderDate;

  @NonNull
  public final TextView detailShippingCity;

  @NonNull
  public final TextView detailShippingPrice;

  @NonNull
  public final TextView detailShippingPriceLabel;

  @NonNull
  public final TextView detailShippingRegionPostcode;

  @NonNull
  public final TextView detailShippingStreet1;

  @NonNull
  public final TextView detailStoreCreditPrice;

  @NonNull
  public final TextView detailSubtotalLabel;

  @NonNull
  public final TextView detailSubtotalPrice;

  @NonNull
  public final TextView detailTaxPrice;

  @NonNull
  public final LinearLayout giftCardsLayout;

  @NonNull
  public final LinearLayout lineItemLayout;

  @NonNull
  public final ScrollView orderDetailsScrollview;

  @NonNull
  public final LinearLayout orderParcelDetailsLayout;

  @NonNull
  public final RelativeLayout orderTabContactUs;

  @NonNull
  public final LinearLayout orderTotalLayout;

  @NonNull
  public final LinearLayout ordersLayout;

  @NonNull
  public final TextView totalLabel;

  /**
   * Arguments must stay in the same order as the call in bind. Most are TextView, so a swapped
   * pair of TextView arguments would still compile and silently wire the wrong fields.
   */
  private TabOrderDetailsUpdatedBinding(@NonNull ScrollView rootView,
      @NonNull TextView detailDiscount, @NonNull TextView detailDuties,
      @NonNull TextView detailGiftCardPrice, @NonNull TextView detailGrandtotalPrice,
      @NonNull TextView detailOrderCount, @NonNull TextView detailOrderDate,
      @NonNull TextView detailShippingCity, @NonNull TextView detailShippingPrice,
      @NonNull TextView detailShippingPriceLabel, @NonNull TextView detailShippingRegionPostcode,
      @NonNull TextView detailShippingStreet1, @NonNull TextView detailStoreCreditPrice,
      @NonNull TextView detailSubtotalLabel, @NonNull TextView detailSubtotalPrice,
      @NonNull TextView detailTaxPrice, @NonNull LinearLayout giftCardsLayout,
      @NonNull LinearLayout lineItemLayout, @NonNull ScrollView orderDetailsScrollview,
      @NonNull LinearLayout orderParcelDetailsLayout, @NonNull RelativeLayout orderTabContactUs,
      @NonNull LinearLayout orderTotalLayout, @NonNull LinearLayout ordersLayout,
      @NonNull TextView totalLabel) {
    this.rootView = rootView;
    this.detailDiscount = detailDiscount;
    this.detailDuties = detailDuties;
    this.detailGiftCardPrice = detailGiftCardPrice;
    this.detailGrandtotalPrice = detailGrandtotalPrice;
    this.detailOrderCount = detailOrderCount;
    this.detailOrderDate = detailOrderDate;
    this.detailShippingCity = detailShippingCity;
    this.detailShippingPrice = detailShippingPrice;
    this.detailShippingPriceLabel = detailShippingPriceLabel;
    this.detailShippingRegionPostcode = detailShippingRegionPostcode;
    this.detailShippingStreet1 = detailShippingStreet1;
    this.detailStoreCreditPrice = detailStoreCreditPrice;
    this.detailSubtotalLabel = detailSubtotalLabel;
    this.detailSubtotalPrice = detailSubtotalPrice;
    this.detailTaxPrice = detailTaxPrice;
    this.giftCardsLayout = giftCardsLayout;
    this.lineItemLayout = lineItemLayout;
    this.orderDetailsScrollview = orderDetailsScrollview;
    this.orderParcelDetailsLayout = orderParcelDetailsLayout;
    this.orderTabContactUs = orderTabContactUs;
    this.orderTotalLayout = orderTotalLayout;
    this.ordersLayout = ordersLayout;
    this.totalLabel = totalLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabOrderDetailsUpdatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment. Layout parameters declared on the
    // XML root are then dropped, because nothing resolves them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabOrderDetailsUpdatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the inflated root rather than the
    // parent, and bind receives the layout's own top view. Attachment happens on the next lines
    // instead, where a null parent with attachToParent true would throw NullPointerException.
    View root = inflater.inflate(R.layout.tab_order_details_updated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabOrderDetailsUpdatedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Any failed lookup jumps past the return straight to the error lines after the block. id
    // still holds the failing lookup's value, since each assignment comes before its search. Views
    // after the failed one are not searched.
    missingId: {
      id = R.id.detail_discount;
      // findChildViewById walks the root's child views and their subtrees. It returns null both
      // when the id is absent and when the root has no children to search.
      TextView detailDiscount = ViewBindings.findChildViewById(rootView, id);
      if (detailDiscount == null) {
        break missingId;
      }

      id = R.id.detail_duties;
      TextView detailDuties = ViewBindings.findChildViewById(rootView, id);
      if (detailDuties == null) {
        break missingId;
      }

      id = R.id.detail_gift_card_price;
      TextView detailGiftCardPrice = ViewBindings.findChildViewById(rootView, id);
      if (detailGiftCardPrice == null) {
        break missingId;
      }

      id = R.id.detail_grandtotal_price;
      TextView detailGrandtotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (detailGrandtotalPrice == null) {
        break missingId;
      }

      id = R.id.detail_order_count;
      TextView detailOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (detailOrderCount == null) {
        break missingId;
      }

      id = R.id.detail_order_date;
      TextView detailOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (detailOrderDate == null) {
        break missingId;
      }

      id = R.id.detail_shipping_city;
      TextView detailShippingCity = ViewBindings.findChildViewById(rootView, id);
      if (detailShippingCity == null) {
        break missingId;
      }

      id = R.id.detail_shipping_price;
      TextView detailShippingPrice = ViewBindings.findChildViewById(rootView, id);
      if (detailShippingPrice == null) {
        break missingId;
      }

      id = R.id.detail_shipping_price_label;
      TextView detailShippingPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailShippingPriceLabel == null) {
        break missingId;
      }

      id = R.id.detail_shipping_region_postcode;
      TextView detailShippingRegionPostcode = ViewBindings.findChildViewById(rootView, id);
      if (detailShippingRegionPostcode == null) {
        break missingId;
      }

      id = R.id.detail_shipping_street_1;
      TextView detailShippingStreet1 = ViewBindings.findChildViewById(rootView, id);
      if (detailShippingStreet1 == null) {
        break missingId;
      }

      id = R.id.detail_store_credit_price;
      TextView detailStoreCreditPrice = ViewBindings.findChildViewById(rootView, id);
      if (detailStoreCreditPrice == null) {
        break missingId;
      }

      id = R.id.detail_subtotal_label;
      TextView detailSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.detail_subtotal_price;
      TextView detailSubtotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (detailSubtotalPrice == null) {
        break missingId;
      }

      id = R.id.detail_tax_price;
      TextView detailTaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (detailTaxPrice == null) {
        break missingId;
      }

      id = R.id.gift_cards_layout;
      LinearLayout giftCardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardsLayout == null) {
        break missingId;
      }

      id = R.id.line_item_layout;
      LinearLayout lineItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineItemLayout == null) {
        break missingId;
      }

      // Placed between line_item_layout and order_parcel_details_layout to keep the constructor's
      // alphabetical argument order. The cast only runs once the seventeen lookups before it have
      // succeeded. With a wrong root type and an earlier view missing, bind throws the
      // missing-view NullPointerException instead of ClassCastException.
      ScrollView orderDetailsScrollview = (ScrollView) rootView;

      id = R.id.order_parcel_details_layout;
      LinearLayout orderParcelDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderParcelDetailsLayout == null) {
        break missingId;
      }

      id = R.id.order_tab_contact_us;
      RelativeLayout orderTabContactUs = ViewBindings.findChildViewById(rootView, id);
      if (orderTabContactUs == null) {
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

      id = R.id.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      // total_label is the last of the 22 lookups. Passing this check means every required view
      // was found.
      if (totalLabel == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument. rootView and
      // orderDetailsScrollview therefore name the same ScrollView, and getRoot returns it.
      return new TabOrderDetailsUpdatedBinding((ScrollView) rootView, detailDiscount, detailDuties,
          detailGiftCardPrice, detailGrandtotalPrice, detailOrderCount, detailOrderDate,
          detailShippingCity, detailShippingPrice, detailShippingPriceLabel,
          detailShippingRegionPostcode, detailShippingStreet1, detailStoreCreditPrice,
          detailSubtotalLabel, detailSubtotalPrice, detailTaxPrice, giftCardsLayout,
          lineItemLayout, orderDetailsScrollview, orderParcelDetailsLayout, orderTabContactUs,
          orderTotalLayout, ordersLayout, totalLabel);
    }
    // Runs only when a lookup failed. Converting the numeric id to its resource name makes the
    // message readable. An id not known to the root's resources makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
