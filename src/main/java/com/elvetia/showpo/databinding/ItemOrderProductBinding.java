/*
 * Holds typed references to the views of the item_order_product layout, so callers can fill in an
 * order line's image, name, price, order number and size without looking views up again. Both
 * inflate overloads build the view tree from that layout and pass it to bind. Bind finds the six
 * child views by id and builds the instance, and it can also wrap a tree inflated elsewhere. The
 * references never change after construction, and a layout lacking any required id fails inside
 * bind rather than at first use.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemOrderProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView orderItemImage;

  @NonNull
  public final TextView orderItemName;

  @NonNull
  public final TextView orderItemPrice;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView sizeLabel;

  /**
   * A container found by its own id, separate from the root even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout sizeLayout;

  /**
   * Private, so instances come only from bind, which has already checked every view against null.
   */
  private ItemOrderProductBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView orderItemImage, @NonNull TextView orderItemName,
      @NonNull TextView orderItemPrice, @NonNull TextView orderNumber,
      @NonNull TextView sizeLabel, @NonNull RelativeLayout sizeLayout) {
    this.rootView = rootView;
    this.orderItemImage = orderItemImage;
    this.orderItemName = orderItemName;
    this.orderItemPrice = orderItemPrice;
    this.orderNumber = orderNumber;
    this.sizeLabel = sizeLabel;
    this.sizeLayout = sizeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the inflater
    // from attaching the view itself; attaching happens just after, only on request.
    View root = inflater.inflate(R.layout.item_order_product, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderProductBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // The id is stored before each lookup so that a break leaves it naming the missing view;
      // e.g. if only order_item_name is absent, the block exits after the second lookup and the
      // error names order_item_name.
      id = R.id.order_item_image;
      ImageView orderItemImage = ViewBindings.findChildViewById(rootView, id);
      if (orderItemImage == null) {
        break missingId;
      }

      id = R.id.order_item_name;
      TextView orderItemName = ViewBindings.findChildViewById(rootView, id);
      if (orderItemName == null) {
        break missingId;
      }

      id = R.id.order_item_price;
      TextView orderItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderItemPrice == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.size_label;
      TextView sizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (sizeLabel == null) {
        break missingId;
      }

      id = R.id.size_layout;
      RelativeLayout sizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizeLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException even after every lookup has passed.
      return new ItemOrderProductBinding((RelativeLayout) rootView, orderItemImage, orderItemName,
          orderItemPrice, orderNumber, sizeLabel, sizeLayout);
    }
    // getResourceName turns the numeric id back into a package:type/entry name, so the message
    // reads like "Missing required view with ID: <package>:id/size_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
