/*
 * Binds the checkout_select_address_item layout, a RelativeLayout root with six address text
 * views, a selection RelativeLayout and an ImageView check mark. It has the same lookups as the A6
 * variant, without the card view and arrow icon. The inflate overloads inflate the layout and hand
 * the root to bind. bind resolves the eight children in order and returns a complete binding, or
 * throws naming the first absent id.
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

/**
 * address options during checkout
 */
public final class CheckoutSelectAddressItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cityState;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout selectLayout;

  @NonNull
  public final ImageView selectedCheck;

  @NonNull
  public final TextView street;

  @NonNull
  public final TextView street2;

  @NonNull
  public final TextView telephone;

  private CheckoutSelectAddressItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cityState, @NonNull TextView country, @NonNull TextView name,
      @NonNull RelativeLayout selectLayout, @NonNull ImageView selectedCheck,
      @NonNull TextView street, @NonNull TextView street2, @NonNull TextView telephone) {
    this.rootView = rootView;
    this.cityState = cityState;
    this.country = country;
    this.name = name;
    this.selectLayout = selectLayout;
    this.selectedCheck = selectedCheck;
    this.street = street;
    this.street2 = street2;
    this.telephone = telephone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutSelectAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutSelectAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the inflated root itself reaches bind. A true attachToParent
    // requires a non-null parent for the later addView.
    View root = inflater.inflate(R.layout.checkout_select_address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutSelectAddressItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The check order is city_state, country, name, select_layout, selected_check, street,
      // street_2, telephone. The first absent id in that sequence is the one reported.
      id = R.id.city_state;
      TextView cityState = ViewBindings.findChildViewById(rootView, id);
      if (cityState == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.select_layout;
      RelativeLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.selected_check;
      ImageView selectedCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectedCheck == null) {
        break missingId;
      }

      id = R.id.street;
      TextView street = ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      // The resource id street_2 fills the field street2, so the two names differ by an
      // underscore.
      id = R.id.street_2;
      TextView street2 = ViewBindings.findChildViewById(rootView, id);
      if (street2 == null) {
        break missingId;
      }

      id = R.id.telephone;
      TextView telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      // Several arguments share the TextView type, so their order must match the constructor
      // exactly, or views end up in the wrong fields without any compile error.
      return new CheckoutSelectAddressItemBinding((RelativeLayout) rootView, cityState, country,
          name, selectLayout, selectedCheck, street, street2, telephone);
    }
    // The id that failed becomes its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
