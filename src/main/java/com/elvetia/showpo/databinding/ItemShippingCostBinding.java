/*
 * Binds the two text views of the item_shipping_cost layout, cost and forOrders. inflate creates
 * the tree and passes it to bind, which finds both by id, cost first. bind returns them with the
 * root cast to LinearLayout, or throws a NullPointerException naming the first id not found.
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

public final class ItemShippingCostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView forOrders;

  /**
   * Private, so every instance comes from bind with both text views already found.
   */
  private ItemShippingCostBinding(@NonNull LinearLayout rootView, @NonNull TextView cost,
      @NonNull TextView forOrders) {
    this.rootView = rootView;
    this.cost = cost;
    this.forOrders = forOrders;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShippingCostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  @NonNull
  public static ItemShippingCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shipping_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShippingCostBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      // Reached only when cost was found, so a message naming for_orders means cost is present.
      id = R.id.for_orders;
      TextView forOrders = ViewBindings.findChildViewById(rootView, id);
      if (forOrders == null) {
        break missingId;
      }

      return new ItemShippingCostBinding((LinearLayout) rootView, cost, forOrders);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
