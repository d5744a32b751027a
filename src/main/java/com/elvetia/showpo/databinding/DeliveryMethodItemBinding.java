/*
 * Holds typed references to the seven required child views of one delivery-method row layout, plus
 * its RelativeLayout root. Both inflate overloads end in bind, and bind can also be called on a
 * view inflated elsewhere. bind looks up each child by ID in a fixed order and builds the binding
 * only when all are found; otherwise it throws, so a returned binding never holds a null view.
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

public final class DeliveryMethodItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView selectedCheck;

  @NonNull
  public final TextView subDescription;

  @NonNull
  public final TextView title;

  private DeliveryMethodItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView description, @NonNull LinearLayout linearLayout,
      @NonNull TextView message, @NonNull TextView price, @NonNull ImageView selectedCheck,
      @NonNull TextView subDescription, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.linearLayout = linearLayout;
    this.message = message;
    this.price = price;
    this.selectedCheck = selectedCheck;
    this.subDescription = subDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout params; attaching is done by
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.delivery_method_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryMethodItemBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup, so a break leaves id holding the first view not found;
    // if both price and title are missing, only price is reported because it is checked first.
    missingId: {
      id = R.id.description;
      // Null means no view under rootView has this ID; a view found with a different type throws
      // ClassCastException at this assignment instead.
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.selected_check;
      ImageView selectedCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectedCheck == null) {
        break missingId;
      }

      id = R.id.sub_description;
      TextView subDescription = ViewBindings.findChildViewById(rootView, id);
      if (subDescription == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout, else ClassCastException.
      return new DeliveryMethodItemBinding((RelativeLayout) rootView, description, linearLayout,
          message, price, selectedCheck, subDescription, title);
    }
    // For example, a missing price view gives "Missing required view with ID:
    // com.elvetia.showpo:id/price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
