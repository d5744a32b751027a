/*
 * Binds the item_address_display_billing layout, a RelativeLayout holding six address-line
 * TextViews, to typed final fields. inflate inflates the layout, optionally attaches it, and
 * passes the root to bind. bind finds line1, line2, line2_2, line3, line4 and line5 in that order.
 * It either returns a complete instance or throws, naming the first id it could not find.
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

public final class ItemAddressDisplayBillingBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final TextView line1;

  @NonNull public final TextView line2;

  @NonNull public final TextView line22;

  @NonNull public final TextView line3;

  @NonNull public final TextView line4;

  @NonNull public final TextView line5;

  /**
   * Private, so bind is the only route to an instance, and every view it passes in has already
   * been checked for null.
   */
  private ItemAddressDisplayBillingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView line1, @NonNull TextView line2, @NonNull TextView line22,
      @NonNull TextView line3, @NonNull TextView line4, @NonNull TextView line5) {
    this.rootView = rootView;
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
  public static ItemAddressDisplayBillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressDisplayBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the call returns the inflated row rather than parent; parent is used
    // only to build the root's layout parameters.
    View root = inflater.inflate(R.layout.item_address_display_billing, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressDisplayBillingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so the code after this block can report which view was
    // absent.
    missingId: {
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

      // The resource id line2_2 is bound to the field line22.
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

      // The cast requires the root handed to bind to be a RelativeLayout.
      return new ItemAddressDisplayBillingBinding((RelativeLayout) rootView, line1, line2, line22,
          line3, line4, line5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached via break; the message carries the resource name of the first id whose lookup
    // returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
