/*
 * Holds direct references to the views of the tab_return_details layout so callers can reach them
 * without repeated id lookups. A caller either inflates the layout or passes an already inflated
 * root, and both paths end in bind. bind looks up each required child by id in a fixed order and
 * calls the private constructor only after every lookup succeeds. So a binding exists only when
 * every child was found and the root is a ScrollView, and because all fields are final they never
 * change after construction.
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

public final class TabReturnDetailsBinding implements ViewBinding {
  /**
   * The inflated layout's root. bind passes the same ScrollView both here and as
   * detailsScrollview, so the two fields always refer to one object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dateRequested;

  @NonNull
  public final TextView detailGrandtotalLabel;

  @NonNull
  public final TextView detailGrandtotalPrice;

  @NonNull
  public final TextView detailParcelDetails;

  @NonNull
  public final TextView detailRefundPrice;

  @NonNull
  public final TextView detailShippingPrice;

  @NonNull
  public final TextView detailStoreCreditPrice;

  @NonNull
  public final TextView detailSubtotalPrice;

  @NonNull
  public final TextView detailTaxPrice;

  /**
   * Not looked up by id: bind casts the root itself to ScrollView for this field, so it is the
   * same view that getRoot returns.
   */
  @NonNull
  public final ScrollView detailsScrollview;

  @NonNull
  public final RelativeLayout downloadLabelDetails;

  @NonNull
  public final TextView generatingLabel;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout orderParcelDetailsLayout;

  @NonNull
  public final LinearLayout orderTotalLayout;

  @NonNull
  public final LinearLayout ordersLayout;

  @NonNull
  public final TextView returnNumber;

  @NonNull
  public final TextView returnStatusData;

  @NonNull
  public final TextView returnStatusLabel;

  @NonNull
  public final TextView returnTotal;

  @NonNull
  public final RelativeLayout shippingPriceDisplay;

  @NonNull
  public final RelativeLayout storeCreditDisplay;

  @NonNull
  public final RelativeLayout subtotalDisplay;

  @NonNull
  public final RelativeLayout taxDisplay;

  @NonNull
  public final RelativeLayout totalDisplay;

  @NonNull
  public final RelativeLayout totalRefundDisplay;

  @NonNull
  public final RelativeLayout trackReturnDetails;

  /**
   * Private, so bind is the only way to get an instance, and bind supplies each argument only
   * after checking it is non-null.
   */
  private TabReturnDetailsBinding(@NonNull ScrollView rootView, @NonNull TextView dateRequested,
      @NonNull TextView detailGrandtotalLabel, @NonNull TextView detailGrandtotalPrice,
      @NonNull TextView detailParcelDetails, @NonNull TextView detailRefundPrice,
      @NonNull TextView detailShippingPrice, @NonNull TextView detailStoreCreditPrice,
      @NonNull TextView detailSubtotalPrice, @NonNull TextView detailTaxPrice,
      @NonNull ScrollView detailsScrollview, @NonNull RelativeLayout downloadLabelDetails,
      @NonNull TextView generatingLabel, @NonNull TextView labelText,
      @NonNull LinearLayout orderParcelDetailsLayout, @NonNull LinearLayout orderTotalLayout,
      @NonNull LinearLayout ordersLayout, @NonNull TextView returnNumber,
      @NonNull TextView returnStatusData, @NonNull TextView returnStatusLabel,
      @NonNull TextView returnTotal, @NonNull RelativeLayout shippingPriceDisplay,
      @NonNull RelativeLayout storeCreditDisplay, @NonNull RelativeLayout subtotalDisplay,
      @NonNull RelativeLayout taxDisplay, @NonNull RelativeLayout totalDisplay,
      @NonNull RelativeLayout totalRefundDisplay, @NonNull RelativeLayout trackReturnDetails) {
    this.rootView = rootView;
    this.dateRequested = dateRequested;
    this.detailGrandtotalLabel = detailGrandtotalLabel;
    this.detailGrandtotalPrice = detailGrandtotalPrice;
    this.detailParcelDetails = detailParcelDetails;
    this.detailRefundPrice = detailRefundPrice;
    this.detailShippingPrice = detailShippingPrice;
    this.detailStoreCreditPrice = detailStoreCreditPrice;
    this.detailSubtotalPrice = detailSubtotalPrice;
    this.detailTaxPrice = detailTaxPrice;
    this.detailsScrollview = detailsScrollview;
    this.downloadLabelDetails = downloadLabelDetails;
    this.generatingLabel = generatingLabel;
    this.labelText = labelText;
    this.orderParcelDetailsLayout = orderParcelDetailsLayout;
    this.orderTotalLayout = orderTotalLayout;
    this.ordersLayout = ordersLayout;
    this.returnNumber = returnNumber;
    this.returnStatusData = returnStatusData;
    this.returnStatusLabel = returnStatusLabel;
    this.returnTotal = returnTotal;
    this.shippingPriceDisplay = shippingPriceDisplay;
    this.storeCreditDisplay = storeCreditDisplay;
    this.subtotalDisplay = subtotalDisplay;
    this.taxDisplay = taxDisplay;
    this.totalDisplay = totalDisplay;
    this.totalRefundDisplay = totalRefundDisplay;
    this.trackReturnDetails = trackReturnDetails;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the view that was given to bind. For inflate that is the newly inflated layout root,
    // not the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static TabReturnDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to build layout params from and
    // the view stays detached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabReturnDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own root rather than the
    // parent. A non-null parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.tab_return_details, parent, false);
    // Attaching is done here by hand instead. When attachToParent is true, parent must be
    // non-null, because it is dereferenced without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind, so inflate fails the same way bind does when the inflated layout
    // lacks a required child.
    return bind(root);
  }

  @NonNull
  public static TabReturnDetailsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first failure, so only one missing view is
    // reported even when several are absent. For example, if both return_number and tax_display
    // are gone, only return_number is named.
    missingId: {
      id = R.id.date_requested;
      // findChildViewById searches the descendants of rootView for the id and returns null, rather
      // than throwing, when nothing matches.
      TextView dateRequested = ViewBindings.findChildViewById(rootView, id);
      if (dateRequested == null) {
        break missingId;
      }

      id = R.id.detail_grandtotal_label;
      TextView detailGrandtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailGrandtotalLabel == null) {
        break missingId;
      }

      id = R.id.detail_grandtotal_price;
      TextView detailGrandtotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (detailGrandtotalPrice == null) {
        break missingId;
      }

      id = R.id.detail_parcel_details;
      TextView detailParcelDetails = ViewBindings.findChildViewById(rootView, id);
      if (detailParcelDetails == null) {
        break missingId;
      }

      id = R.id.detail_refund_price;
      TextView detailRefundPrice = ViewBindings.findChildViewById(rootView, id);
      if (detailRefundPrice == null) {
        break missingId;
      }

      id = R.id.detail_shipping_price;
      TextView detailShippingPrice = ViewBindings.findChildViewById(rootView, id);
      if (detailShippingPrice == null) {
        break missingId;
      }

      id = R.id.detail_store_credit_price;
      TextView detailStoreCreditPrice = ViewBindings.findChildViewById(rootView, id);
      if (detailStoreCreditPrice == null) {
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

      // The cast needs rootView to be a ScrollView and throws ClassCastException otherwise.
      // Because it runs after nine lookups, a non-ScrollView root that also lacks one of those
      // first nine children reports the missing id instead.
      ScrollView detailsScrollview = (ScrollView) rootView;

      id = R.id.download_label_details;
      RelativeLayout downloadLabelDetails = ViewBindings.findChildViewById(rootView, id);
      if (downloadLabelDetails == null) {
        break missingId;
      }

      id = R.id.generating_label;
      TextView generatingLabel = ViewBindings.findChildViewById(rootView, id);
      if (generatingLabel == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.order_parcel_details_layout;
      LinearLayout orderParcelDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderParcelDetailsLayout == null) {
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

      id = R.id.return_number;
      TextView returnNumber = ViewBindings.findChildViewById(rootView, id);
      if (returnNumber == null) {
        break missingId;
      }

      id = R.id.return_status_data;
      TextView returnStatusData = ViewBindings.findChildViewById(rootView, id);
      if (returnStatusData == null) {
        break missingId;
      }

      id = R.id.return_status_label;
      TextView returnStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (returnStatusLabel == null) {
        break missingId;
      }

      id = R.id.return_total;
      TextView returnTotal = ViewBindings.findChildViewById(rootView, id);
      if (returnTotal == null) {
        break missingId;
      }

      id = R.id.shipping_price_display;
      RelativeLayout shippingPriceDisplay = ViewBindings.findChildViewById(rootView, id);
      if (shippingPriceDisplay == null) {
        break missingId;
      }

      id = R.id.store_credit_display;
      RelativeLayout storeCreditDisplay = ViewBindings.findChildViewById(rootView, id);
      if (storeCreditDisplay == null) {
        break missingId;
      }

      id = R.id.subtotal_display;
      RelativeLayout subtotalDisplay = ViewBindings.findChildViewById(rootView, id);
      if (subtotalDisplay == null) {
        break missingId;
      }

      id = R.id.tax_display;
      RelativeLayout taxDisplay = ViewBindings.findChildViewById(rootView, id);
      if (taxDisplay == null) {
        break missingId;
      }

      id = R.id.total_display;
      RelativeLayout totalDisplay = ViewBindings.findChildViewById(rootView, id);
      if (totalDisplay == null) {
        break missingId;
      }

      id = R.id.total_refund_display;
      RelativeLayout totalRefundDisplay = ViewBindings.findChildViewById(rootView, id);
      if (totalRefundDisplay == null) {
        break missingId;
      }

      id = R.id.track_return_details;
      RelativeLayout trackReturnDetails = ViewBindings.findChildViewById(rootView, id);
      if (trackReturnDetails == null) {
        break missingId;
      }

      // Reached only when all twenty-six id lookups succeeded. rootView is cast again for the root
      // field, which the earlier cast already proved possible.
      return new TabReturnDetailsBinding((ScrollView) rootView, dateRequested,
          detailGrandtotalLabel, detailGrandtotalPrice, detailParcelDetails, detailRefundPrice,
          detailShippingPrice, detailStoreCreditPrice, detailSubtotalPrice, detailTaxPrice,
          detailsScrollview, downloadLabelDetails, generatingLabel, labelText,
          orderParcelDetailsLayout, orderTotalLayout, ordersLayout, returnNumber, returnStatusData,
          returnStatusLabel, returnTotal, shippingPriceDisplay, storeCreditDisplay,
          subtotalDisplay, taxDisplay, totalDisplay, totalRefundDisplay, trackReturnDetails);
    }
    // This is only reached through a break, so id names the first absent view in lookup order. The
    // message carries its full resource name, e.g. "com.elvetia.showpo:id/return_total".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with an absent
    // view, which keeps every field's NonNull annotation true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
