/*
 * Binds the item_address_display_shipping_a6 layout, a RelativeLayout holding two ImageViews and
 * six address-line TextViews, to typed final fields. inflate creates the view tree and passes the
 * root to bind. bind checks arrow_right and icon first, then line1 through line5 with line2_2
 * among them, and constructs an instance only after all eight lookups succeed. On the first lookup
 * that returns null it throws a NullPointerException naming that id, so a returned binding has no
 * null field.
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

public final class ItemAddressDisplayShippingA6Binding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final ImageView arrowRight;

  @NonNull public final ImageView icon;

  @NonNull public final TextView line1;

  @NonNull public final TextView line2;

  @NonNull public final TextView line22;

  @NonNull public final TextView line3;

  @NonNull public final TextView line4;

  @NonNull public final TextView line5;

  /**
   * Private, so bind is the only caller and supplies views it has already null-checked.
   */
  private ItemAddressDisplayShippingA6Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowRight, @NonNull ImageView icon, @NonNull TextView line1,
      @NonNull TextView line2, @NonNull TextView line22, @NonNull TextView line3,
      @NonNull TextView line4, @NonNull TextView line5) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.icon = icon;
    this.line1 = line1;
    this.line2 = line2;
    this.line22 = line22;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressDisplayShippingA6Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressDisplayShippingA6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the result is the inflated row, not parent; parent only
    // shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.item_address_display_shipping_a6, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressDisplayShippingA6Binding bind(@NonNull View rootView) {
    int id;
    // Because the image lookups come first, a layout missing both arrow_right and a text line
    // reports arrow_right.
    missingId: {
      id = R.id.arrow_right;
      // The generic lookup casts on assignment; a non-ImageView with this id throws
      // ClassCastException instead of the missing-id error.
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      TextView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line2_2;
      TextView line22 = ViewBindings.findChildViewById(rootView, id);
      if (line22 == null) {
        break missingId;
      }

      id = R.id.line3;
      TextView line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      TextView line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      TextView line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires a RelativeLayout root.
      return new ItemAddressDisplayShippingA6Binding((RelativeLayout) rootView, arrowRight, icon,
          line1, line2, line22, line3, line4, line5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
