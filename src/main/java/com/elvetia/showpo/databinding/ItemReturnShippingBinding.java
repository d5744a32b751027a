/*
 * Binds the item_return_shipping layout: inflate builds the view tree and passes it to bind. bind
 * looks up six descendant views (the card, the check image, the description, the logo, the name
 * and the price) by id in declaration order. When all six are found, it casts the root to
 * LinearLayout and stores the views in a new instance. When one is missing, it stops and throws a
 * NullPointerException whose message holds that id's resource name.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.elvetia.showpo.R;

/**
 * The root and all six view fields are final and non-null once built, since bind is the only
 * caller of the private constructor.
 */
public final class ItemReturnShippingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardViewItem;

  @NonNull
  public final ImageView selectedCheck;

  @NonNull
  public final TextView shippingDescription;

  @NonNull
  public final ImageView shippingLogo;

  @NonNull
  public final TextView shippingName;

  @NonNull
  public final TextView shippingPrice;

  private ItemReturnShippingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardViewItem, @NonNull ImageView selectedCheck,
      @NonNull TextView shippingDescription, @NonNull ImageView shippingLogo,
      @NonNull TextView shippingName, @NonNull TextView shippingPrice) {
    this.rootView = rootView;
    this.cardViewItem = cardViewItem;
    this.selectedCheck = selectedCheck;
    this.shippingDescription = shippingDescription;
    this.shippingLogo = shippingLogo;
    this.shippingName = shippingName;
    this.shippingPrice = shippingPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so the root is returned detached and the caller decides where it goes.
   */
  @NonNull
  public static ItemReturnShippingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ItemReturnShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_return_shipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReturnShippingBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups stop at the first null: if shipping_logo and shipping_price were both absent, only
      // shipping_logo would appear in the exception message.
      id = R.id.card_view_item;
      MaterialCardView cardViewItem = ViewBindings.findChildViewById(rootView, id);
      if (cardViewItem == null) {
        break missingId;
      }

      id = R.id.selected_check;
      ImageView selectedCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectedCheck == null) {
        break missingId;
      }

      id = R.id.shipping_description;
      TextView shippingDescription = ViewBindings.findChildViewById(rootView, id);
      if (shippingDescription == null) {
        break missingId;
      }

      id = R.id.shipping_logo;
      ImageView shippingLogo = ViewBindings.findChildViewById(rootView, id);
      if (shippingLogo == null) {
        break missingId;
      }

      id = R.id.shipping_name;
      TextView shippingName = ViewBindings.findChildViewById(rootView, id);
      if (shippingName == null) {
        break missingId;
      }

      id = R.id.shipping_price;
      TextView shippingPrice = ViewBindings.findChildViewById(rootView, id);
      if (shippingPrice == null) {
        break missingId;
      }

      // Reached only after all six lookups return views, so no argument is null.
      return new ItemReturnShippingBinding((LinearLayout) rootView, cardViewItem, selectedCheck,
          shippingDescription, shippingLogo, shippingName, shippingPrice);
    }
    // id is left at the value set just before the failing lookup, and getResourceName turns it
    // into the readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
