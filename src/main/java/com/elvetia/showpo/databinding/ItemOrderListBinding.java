/*
 * Binds the item_order_list layout, whose root is a RelativeLayout, to ten typed child fields.
 * Both inflate overloads inflate the layout and delegate to bind, which looks up month_header
 * through view_details in a fixed order. It calls the private constructor only when every lookup
 * returned a view. The first missing ID stops bind with a NullPointerException carrying that
 * resource's name, so a returned binding never holds a null field.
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

public final class ItemOrderListBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view passed to bind after a cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout monthHeader;

  @NonNull
  public final TextView monthHeaderText;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderGrandTotal;

  /**
   * A LinearLayout container; findChildViewById returns the found view as this declared type, so a
   * different view type under this ID throws ClassCastException.
   */
  @NonNull
  public final LinearLayout orderImages;

  @NonNull
  public final TextView orderItemCount;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderStatusLabel;

  @NonNull
  public final ImageView viewDetails;

  private ItemOrderListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout monthHeader, @NonNull TextView monthHeaderText,
      @NonNull TextView orderDate, @NonNull TextView orderGrandTotal,
      @NonNull LinearLayout orderImages, @NonNull TextView orderItemCount,
      @NonNull LinearLayout orderLayout, @NonNull TextView orderNumber,
      @NonNull TextView orderStatusLabel, @NonNull ImageView viewDetails) {
    this.rootView = rootView;
    this.monthHeader = monthHeader;
    this.monthHeaderText = monthHeaderText;
    this.orderDate = orderDate;
    this.orderGrandTotal = orderGrandTotal;
    this.orderImages = orderImages;
    this.orderItemCount = orderItemCount;
    this.orderLayout = orderLayout;
    this.orderNumber = orderNumber;
    this.orderStatusLabel = orderStatusLabel;
    this.viewDetails = viewDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout parameters for the root from its XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the layout root, which bind casts; attaching, if
    // requested, is done next by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    // With order_date and view_details both missing, order_date is third of the ten lookups and
    // view_details last, so the message names order_date. A single missing view is always named,
    // whatever its position.
    missingId: {
      id = R.id.month_header;
      RelativeLayout monthHeader = ViewBindings.findChildViewById(rootView, id);
      if (monthHeader == null) {
        break missingId;
      }

      id = R.id.month_header_text;
      TextView monthHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (monthHeaderText == null) {
        break missingId;
      }

      id = R.id.order_date;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.order_grand_total;
      TextView orderGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (orderGrandTotal == null) {
        break missingId;
      }

      id = R.id.order_images;
      LinearLayout orderImages = ViewBindings.findChildViewById(rootView, id);
      if (orderImages == null) {
        break missingId;
      }

      id = R.id.order_item_count;
      TextView orderItemCount = ViewBindings.findChildViewById(rootView, id);
      if (orderItemCount == null) {
        break missingId;
      }

      id = R.id.order_layout;
      LinearLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderLayout == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_status_label;
      TextView orderStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusLabel == null) {
        break missingId;
      }

      id = R.id.view_details;
      ImageView viewDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewDetails == null) {
        break missingId;
      }

      // The root cast runs only after all ten lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ItemOrderListBinding((RelativeLayout) rootView, monthHeader, monthHeaderText,
          orderDate, orderGrandTotal, orderImages, orderItemCount, orderLayout, orderNumber,
          orderStatusLabel, viewDetails);
    }
    // The message holds the full resource name, e.g. "com.elvetia.showpo:id/order_date".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
