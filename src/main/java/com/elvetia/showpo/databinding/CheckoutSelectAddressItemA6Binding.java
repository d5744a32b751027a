/*
 * Binds the checkout_select_address_item_a6 layout: a RelativeLayout root holding a
 * MaterialCardView, six address text views, two image views and an inner RelativeLayout. Inflation
 * runs through the inflate overloads into bind, which may also be given a root inflated elsewhere.
 * bind resolves all ten children by id in alphabetical id order and builds the binding only when
 * every one is found. Otherwise it throws with the first missing id's resource name. All
 * references are final and non-null once construction succeeds.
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

import com.google.android.material.card.MaterialCardView;
import com.elvetia.showpo.R;

public final class CheckoutSelectAddressItemA6Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cardViewItem;

  @NonNull
  public final TextView cityState;

  @NonNull
  public final TextView country;

  @NonNull
  public final ImageView iconArrow;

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

  private CheckoutSelectAddressItemA6Binding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cardViewItem, @NonNull TextView cityState,
      @NonNull TextView country, @NonNull ImageView iconArrow, @NonNull TextView name,
      @NonNull RelativeLayout selectLayout, @NonNull ImageView selectedCheck,
      @NonNull TextView street, @NonNull TextView street2, @NonNull TextView telephone) {
    this.rootView = rootView;
    this.cardViewItem = cardViewItem;
    this.cityState = cityState;
    this.country = country;
    this.iconArrow = iconArrow;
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
  public static CheckoutSelectAddressItemA6Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutSelectAddressItemA6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that this call returns it, not the parent. When
    // attachToParent is true, the root is added to parent below, which then must not be null.
    View root = inflater.inflate(R.layout.checkout_select_address_item_a6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutSelectAddressItemA6Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.card_view_item;
      // The view under card_view_item must be a MaterialCardView. Another view type there fails on
      // the cast, not with the missing-view message.
      MaterialCardView cardViewItem = ViewBindings.findChildViewById(rootView, id);
      if (cardViewItem == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so with both city_state and telephone absent the
      // exception reports city_state.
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

      id = R.id.icon_arrow;
      ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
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

      // The resource id street_2 maps to the field street2. Renaming either side means keeping
      // this lookup and the constructor argument in step.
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

      // Arguments follow the constructor's parameter order. Swapping two views of the same type,
      // such as street and street2, would compile but bind the wrong views.
      return new CheckoutSelectAddressItemA6Binding((RelativeLayout) rootView, cardViewItem,
          cityState, country, iconArrow, name, selectLayout, selectedCheck, street, street2,
          telephone);
    }
    // id holds whichever lookup returned null last, and its full resource name is put in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
