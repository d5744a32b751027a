/*
 * Binds the item_order_to_review layout: a LinearLayout root that carries an order number text and
 * a GridLayout of images. The inflate overloads build the tree and pass it to bind. Bind looks up
 * the grid and the text by id and exposes the root a second time as orderLayout. A layout lacking
 * either looked-up id makes bind throw a NullPointerException naming that id.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemOrderToReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout orderImages;

  /**
   * Holds the root view itself, the same object getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final TextView orderNumber;

  private ItemOrderToReviewBinding(@NonNull LinearLayout rootView,
      @NonNull GridLayout orderImages, @NonNull LinearLayout orderLayout,
      @NonNull TextView orderNumber) {
    this.rootView = rootView;
    this.orderImages = orderImages;
    this.orderLayout = orderLayout;
    this.orderNumber = orderNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderToReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderToReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching is done only below, and only when asked; parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.item_order_to_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderToReviewBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Recording the id before the lookup lets a failed lookup report exactly this view.
      id = R.id.order_images;
      GridLayout orderImages = ViewBindings.findChildViewById(rootView, id);
      if (orderImages == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id lookup, so it can never trigger the
      // missing-view error and always equals getRoot().
      LinearLayout orderLayout = (LinearLayout) rootView;

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      // Both casts of rootView yield the same object; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ItemOrderToReviewBinding((LinearLayout) rootView, orderImages, orderLayout,
          orderNumber);
    }
    // Turns the recorded id into a package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
