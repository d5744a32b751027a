/*
 * Binds the item_shipping_info layout: inflate builds the tree and hands it to bind. bind looks
 * up, in order, three text views for the cut-off and delivery text, a LinearLayout container for
 * shipping costs and a text view for the shipping label. With all five found, it casts the root to
 * RelativeLayout and returns a new instance; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

/**
 * Fields are final and set only by the private constructor, so after bind each one holds a
 * non-null view of its declared type.
 */
public final class ItemShippingInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cutOff;

  @NonNull
  public final TextView cutOffDescription;

  @NonNull
  public final TextView estimatedDelivery;

  @NonNull
  public final LinearLayout shippingCostLayout;

  @NonNull
  public final TextView shippingLabel;

  private ItemShippingInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView cutOff,
      @NonNull TextView cutOffDescription, @NonNull TextView estimatedDelivery,
      @NonNull LinearLayout shippingCostLayout, @NonNull TextView shippingLabel) {
    this.rootView = rootView;
    this.cutOff = cutOff;
    this.cutOffDescription = cutOffDescription;
    this.estimatedDelivery = estimatedDelivery;
    this.shippingCostLayout = shippingCostLayout;
    this.shippingLabel = shippingLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned root is detached and carries no layout parameters from a
   * container.
   */
  @NonNull
  public static ItemShippingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, since parent is the target of addView.
   */
  @NonNull
  public static ItemShippingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shipping_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShippingInfoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cut_off;
      TextView cutOff = ViewBindings.findChildViewById(rootView, id);
      if (cutOff == null) {
        break missingId;
      }

      id = R.id.cut_off_description;
      TextView cutOffDescription = ViewBindings.findChildViewById(rootView, id);
      if (cutOffDescription == null) {
        break missingId;
      }

      id = R.id.estimated_delivery;
      TextView estimatedDelivery = ViewBindings.findChildViewById(rootView, id);
      if (estimatedDelivery == null) {
        break missingId;
      }

      id = R.id.shipping_cost_layout;
      // The generic lookup result is cast on assignment, so a view with this id that is not a
      // LinearLayout fails here with a ClassCastException rather than reaching the missing-view
      // message.
      LinearLayout shippingCostLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingCostLayout == null) {
        break missingId;
      }

      id = R.id.shipping_label;
      TextView shippingLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabel == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed.
      return new ItemShippingInfoBinding((RelativeLayout) rootView, cutOff, cutOffDescription,
          estimatedDelivery, shippingCostLayout, shippingLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
