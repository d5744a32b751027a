/*
 * Binds the item_address_book layout, a LinearLayout row of address text fields plus
 * RelativeLayout controls for editing and for default or set billing and shipping, to typed final
 * fields. Callers either use inflate, which inflates the layout and hands its root to bind, or
 * call bind on a view that is already inflated. bind looks up each required child by id in a fixed
 * order. It either returns a fully populated instance or throws on the first id it cannot find, so
 * a returned binding never holds a null view.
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

public final class ItemAddressBookBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root it receives to LinearLayout, so the layout's top
   * element has to be one.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView address;

  @NonNull public final TextView address2;

  @NonNull public final TextView addressName;

  @NonNull public final TextView country;

  @NonNull public final RelativeLayout defaultBillingAddress;

  @NonNull public final RelativeLayout defaultShippingAddress;

  @NonNull public final RelativeLayout editAddress;

  @NonNull public final TextView fullname;

  @NonNull public final TextView mobile;

  @NonNull public final RelativeLayout setBillingAddress;

  @NonNull public final RelativeLayout setShippingAddress;

  @NonNull public final TextView stateProvincePostal;

  /**
   * Private so bind is the only way to build an instance, which is what lets every field be
   * non-null.
   */
  private ItemAddressBookBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView address2, @NonNull TextView addressName, @NonNull TextView country,
      @NonNull RelativeLayout defaultBillingAddress,
      @NonNull RelativeLayout defaultShippingAddress, @NonNull RelativeLayout editAddress,
      @NonNull TextView fullname, @NonNull TextView mobile,
      @NonNull RelativeLayout setBillingAddress, @NonNull RelativeLayout setShippingAddress,
      @NonNull TextView stateProvincePostal) {
    this.rootView = rootView;
    this.address = address;
    this.address2 = address2;
    this.addressName = addressName;
    this.country = country;
    this.defaultBillingAddress = defaultBillingAddress;
    this.defaultShippingAddress = defaultShippingAddress;
    this.editAddress = editAddress;
    this.fullname = fullname;
    this.mobile = mobile;
    this.setBillingAddress = setBillingAddress;
    this.setShippingAddress = setShippingAddress;
    this.stateProvincePostal = stateProvincePostal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row comes back detached, with no parent layout to derive layout
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with attach on it returns the parent instead
    // of the inflated row, and bind needs the row's own root. Passing parent still lets the root's
    // layout parameters be built for it.
    View root = inflater.inflate(R.layout.item_address_book, parent, false);
    // Attaching is done here by hand, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBookBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so after a break id still names the view that
    // was not found. Checks run in field order, and only the first absent one is reported.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_2;
      TextView address2 = ViewBindings.findChildViewById(rootView, id);
      if (address2 == null) {
        break missingId;
      }

      id = R.id.address_name;
      TextView addressName = ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.default_billing_address;
      // findChildViewById is generic, so this assignment casts the result. A view with this id
      // that is not a RelativeLayout fails with ClassCastException rather than taking the
      // missing-id path.
      RelativeLayout defaultBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (defaultBillingAddress == null) {
        break missingId;
      }

      id = R.id.default_shipping_address;
      RelativeLayout defaultShippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (defaultShippingAddress == null) {
        break missingId;
      }

      id = R.id.edit_address;
      RelativeLayout editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = ViewBindings.findChildViewById(rootView, id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.set_billing_address;
      RelativeLayout setBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (setBillingAddress == null) {
        break missingId;
      }

      id = R.id.set_shipping_address;
      RelativeLayout setShippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (setShippingAddress == null) {
        break missingId;
      }

      id = R.id.state_province_postal;
      TextView stateProvincePostal = ViewBindings.findChildViewById(rootView, id);
      if (stateProvincePostal == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast fails if the root passed to bind
      // is not a LinearLayout.
      return new ItemAddressBookBinding((LinearLayout) rootView, address, address2, addressName,
          country, defaultBillingAddress, defaultShippingAddress, editAddress, fullname, mobile,
          setBillingAddress, setShippingAddress, stateProvincePostal);
    }
    // Converts the numeric id into its resource name so the exception message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
