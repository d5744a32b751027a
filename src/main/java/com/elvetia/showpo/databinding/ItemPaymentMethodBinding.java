/*
 * Binds the item_payment_method layout, a RelativeLayout root with a payment logo image and a
 * payment method text. The inflate overloads inflate that layout and pass the tree to bind. Bind
 * finds both views by id, logo first, and builds the instance only when both exist. If either is
 * absent, bind throws a NullPointerException naming the first missing id.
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

public final class ItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView orderTabPaymentLogo;

  @NonNull
  public final TextView orderTabPaymentMethod;

  /**
   * Private, so only bind creates instances, after both views were found non-null.
   */
  private ItemPaymentMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView orderTabPaymentLogo, @NonNull TextView orderTabPaymentMethod) {
    this.rootView = rootView;
    this.orderTabPaymentLogo = orderTabPaymentLogo;
    this.orderTabPaymentMethod = orderTabPaymentMethod;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the view is added only below, on request; the parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // The id is set before each lookup; if the logo is missing, the error names
      // order_tab_payment_logo even when the method text is missing too.
      id = R.id.order_tab_payment_logo;
      ImageView orderTabPaymentLogo = ViewBindings.findChildViewById(rootView, id);
      if (orderTabPaymentLogo == null) {
        break missingId;
      }

      id = R.id.order_tab_payment_method;
      TextView orderTabPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (orderTabPaymentMethod == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException.
      return new ItemPaymentMethodBinding((RelativeLayout) rootView, orderTabPaymentLogo,
          orderTabPaymentMethod);
    }
    // Converts the remembered id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
