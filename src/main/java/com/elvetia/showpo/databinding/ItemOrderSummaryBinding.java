/*
 * Wraps the item_order_summary layout, a LinearLayout root holding a subtotal value and its label,
 * so callers can set the subtotal text through two fields. The inflate overloads build the tree
 * and hand it to bind. Bind looks up both text views by id and stops with an exception as soon as
 * one is absent.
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

public final class ItemOrderSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderTabSubtotal;

  @NonNull
  public final TextView orderTabSubtotalLabel;

  /**
   * Reachable only through bind, after both lookups have returned non-null views.
   */
  private ItemOrderSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView orderTabSubtotal, @NonNull TextView orderTabSubtotalLabel) {
    this.rootView = rootView;
    this.orderTabSubtotal = orderTabSubtotal;
    this.orderTabSubtotalLabel = orderTabSubtotalLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true it must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.item_order_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderSummaryBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order and the first failure decides which id the error names; when
      // both views are missing, only order_tab_subtotal is reported.
      id = R.id.order_tab_subtotal;
      TextView orderTabSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (orderTabSubtotal == null) {
        break missingId;
      }

      id = R.id.order_tab_subtotal_label;
      TextView orderTabSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderTabSubtotalLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemOrderSummaryBinding((LinearLayout) rootView, orderTabSubtotal,
          orderTabSubtotalLabel);
    }
    // Converts the stored id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
