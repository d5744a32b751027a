/*
 * Binds the item_order_history_summary layout, a RelativeLayout root with two TextViews, to typed
 * fields. Both inflate overloads hand the new hierarchy to bind, which checks summary_price and
 * then summary_title. It constructs the binding only when both are present, otherwise throwing a
 * NullPointerException that names the missing one.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemOrderHistorySummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView summaryPrice;

  @NonNull
  public final TextView summaryTitle;

  private ItemOrderHistorySummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView summaryPrice, @NonNull TextView summaryTitle) {
    this.rootView = rootView;
    this.summaryPrice = summaryPrice;
    this.summaryTitle = summaryTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderHistorySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderHistorySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attach stays false so the layout root, not the
    // parent, is returned. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_order_history_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderHistorySummaryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.summary_price;
      TextView summaryPrice = ViewBindings.findChildViewById(rootView, id);
      if (summaryPrice == null) {
        break missingId;
      }

      id = R.id.summary_title;
      TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }

      return new ItemOrderHistorySummaryBinding((RelativeLayout) rootView, summaryPrice,
          summaryTitle);
    }
    // Reached only by a break, when id still holds the lookup that failed; with both views missing
    // it names summary_price, the first checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
