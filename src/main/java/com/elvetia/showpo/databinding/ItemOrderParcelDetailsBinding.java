/*
 * Binds the item_order_parcel_details layout, a LinearLayout root with two TextViews and two
 * LinearLayout containers, to typed fields. The inflate overloads create the hierarchy and pass it
 * to bind. bind checks detail_order_state, detail_parcel_details, detail_tracking_layout and
 * order_items_layout in that order, and constructs the binding only when all four exist.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemOrderParcelDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailOrderState;

  @NonNull
  public final TextView detailParcelDetails;

  @NonNull
  public final LinearLayout detailTrackingLayout;

  @NonNull
  public final LinearLayout orderItemsLayout;

  private ItemOrderParcelDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detailOrderState, @NonNull TextView detailParcelDetails,
      @NonNull LinearLayout detailTrackingLayout, @NonNull LinearLayout orderItemsLayout) {
    this.rootView = rootView;
    this.detailOrderState = detailOrderState;
    this.detailParcelDetails = detailParcelDetails;
    this.detailTrackingLayout = detailTrackingLayout;
    this.orderItemsLayout = orderItemsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderParcelDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderParcelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root is returned for bind; a true attachToParent needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_order_parcel_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderParcelDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    // If both containers were missing, detail_tracking_layout is checked third and reported, and
    // order_items_layout is never looked up.
    missingId: {
      id = R.id.detail_order_state;
      TextView detailOrderState = ViewBindings.findChildViewById(rootView, id);
      if (detailOrderState == null) {
        break missingId;
      }

      id = R.id.detail_parcel_details;
      TextView detailParcelDetails = ViewBindings.findChildViewById(rootView, id);
      if (detailParcelDetails == null) {
        break missingId;
      }

      id = R.id.detail_tracking_layout;
      LinearLayout detailTrackingLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailTrackingLayout == null) {
        break missingId;
      }

      id = R.id.order_items_layout;
      LinearLayout orderItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderItemsLayout == null) {
        break missingId;
      }

      return new ItemOrderParcelDetailsBinding((LinearLayout) rootView, detailOrderState,
          detailParcelDetails, detailTrackingLayout, orderItemsLayout);
    }
    // Reached only through a break; the NullPointerException carries the resource name of the
    // failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
