/*
 * Binds the address list layout: inflate builds the view tree, then bind finds its four children
 * by id, stops at the first one absent, and wraps them with the root in a holder whose fields are
 * all final. The root LinearLayout serves both getRoot and tab1.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class TabAddressListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addNewAddress;

  @NonNull
  public final TextView addText;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final ScrollView addressScroll;

  @NonNull
  public final LinearLayout tab1;

  /**
   * Private: only bind calls it, after every lookup has succeeded.
   */
  private TabAddressListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addNewAddress, @NonNull TextView addText,
      @NonNull LinearLayout addressLayout, @NonNull ScrollView addressScroll,
      @NonNull LinearLayout tab1) {
    this.rootView = rootView;
    this.addNewAddress = addNewAddress;
    this.addText = addText;
    this.addressLayout = addressLayout;
    this.addressScroll = addressScroll;
    this.tab1 = tab1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and calls addView only when attachToParent is true; a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tab_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabAddressListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block with its id.
    int id;
    missingId: {
      id = R.id.add_new_address;
      RelativeLayout addNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (addNewAddress == null) {
        break missingId;
      }

      id = R.id.add_text;
      TextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.address_layout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.address_scroll;
      ScrollView addressScroll = ViewBindings.findChildViewById(rootView, id);
      if (addressScroll == null) {
        break missingId;
      }

      // tab1 is the root itself, taken by cast rather than by lookup, so tab1 and getRoot return
      // the same view.
      LinearLayout tab1 = (LinearLayout) rootView;

      return new TabAddressListBinding((LinearLayout) rootView, addNewAddress, addText,
          addressLayout, addressScroll, tab1);
    }
    // id still holds the absent view's id, the first one missing in lookup order; with both
    // add_text and address_scroll absent, the message names add_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
