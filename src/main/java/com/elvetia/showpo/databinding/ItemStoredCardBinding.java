/*
 * Holds typed references to the views of the item_stored_card layout, so callers can reach them
 * without doing their own lookups. A caller either inflates the layout through one of the two
 * inflate methods, both of which end in bind, or passes an already inflated root straight to bind.
 * bind finds six child views by id, in a fixed order, and throws on the first one that is absent.
 * Otherwise it hands the root and the six views to the private constructor, and getRoot then
 * returns the RelativeLayout that the whole item hangs from.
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

public final class ItemStoredCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout logoLayout;

  @NonNull
  public final View paymentErrorLine1;

  @NonNull
  public final RelativeLayout setStoredPayment;

  @NonNull
  public final ImageView storedLogo;

  @NonNull
  public final ImageView storedSelected;

  @NonNull
  public final TextView storedText;

  private ItemStoredCardBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout logoLayout,
      @NonNull View paymentErrorLine1, @NonNull RelativeLayout setStoredPayment,
      @NonNull ImageView storedLogo, @NonNull ImageView storedSelected,
      @NonNull TextView storedText) {
    this.rootView = rootView;
    this.logoLayout = logoLayout;
    this.paymentErrorLine1 = paymentErrorLine1;
    this.setStoredPayment = setStoredPayment;
    this.storedLogo = storedLogo;
    this.storedSelected = storedSelected;
    this.storedText = storedText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoredCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without a parent's layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoredCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so its layout params apply, but attachToParent is false here so the
    // inflater returns the layout's own root rather than the parent. Attaching is done by hand
    // below, and it throws a NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_stored_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoredCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.logo_layout;
      LinearLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.payment_error_line_1;
      View paymentErrorLine1 = ViewBindings.findChildViewById(rootView, id);
      if (paymentErrorLine1 == null) {
        break missingId;
      }

      id = R.id.set_stored_payment;
      RelativeLayout setStoredPayment = ViewBindings.findChildViewById(rootView, id);
      if (setStoredPayment == null) {
        break missingId;
      }

      id = R.id.stored_logo;
      ImageView storedLogo = ViewBindings.findChildViewById(rootView, id);
      if (storedLogo == null) {
        break missingId;
      }

      id = R.id.stored_selected;
      ImageView storedSelected = ViewBindings.findChildViewById(rootView, id);
      if (storedSelected == null) {
        break missingId;
      }

      id = R.id.stored_text;
      TextView storedText = ViewBindings.findChildViewById(rootView, id);
      if (storedText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, for example when
      // bind is handed a view inflated from a different layout.
      return new ItemStoredCardBinding((RelativeLayout) rootView, logoLayout, paymentErrorLine1,
          setStoredPayment, storedLogo, storedSelected, storedText);
    }
    // Reached only through a break, so id holds the first lookup that failed. With logo_layout
    // found but payment_error_line_1 absent, the message names payment_error_line_1, and the four
    // later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
