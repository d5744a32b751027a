/*
 * Binds the views of the tab_return_payment layout, whose root is a RelativeLayout, to typed final
 * fields so callers can reach them without their own lookups. Callers either use one of the two
 * inflate methods, which inflate the layout and then delegate to bind, or pass an already inflated
 * root straight to bind. bind looks up each required child id in a fixed order. It builds the
 * object only when every lookup succeeds; otherwise it throws with the resource name of the first
 * id it could not find. A built object holds no state beyond these view references.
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

import com.google.android.material.card.MaterialCardView;
import com.elvetia.showpo.R;

/**
 * An instance exists only after bind has found every required child, so all its fields point into
 * one inflated view tree.
 */
public final class TabReturnPaymentBinding implements ViewBinding {
  /**
   * The view that bind received, narrowed to RelativeLayout; getRoot hands it back so callers can
   * attach or show the whole tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is assigned once in the constructor from its lookup in bind. bind
   * returns before construction when any lookup yields null, so no field of a built object is
   * null.
   */
  @NonNull
  public final LinearLayout addPaymentLayout;

  @NonNull
  public final ImageView adyenSelected;

  @NonNull
  public final TextView adyenText;

  @NonNull
  public final ImageView backButtonPayment;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView changeText;

  @NonNull
  public final TextView changeText2;

  @NonNull
  public final TextView changeText4;

  @NonNull
  public final TextView continuePaymentBtn;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final LinearLayout googleImage;

  @NonNull
  public final ImageView googleSelected;

  @NonNull
  public final TextView heading;

  @NonNull
  public final LinearLayout logoLayout;

  @NonNull
  public final LinearLayout logoLayoutSelect;

  @NonNull
  public final LinearLayout paypalLogoLayout;

  @NonNull
  public final ImageView paypalSelected;

  @NonNull
  public final RelativeLayout returnPaymentTitleLayout;

  @NonNull
  public final TextView returnShipping;

  @NonNull
  public final MaterialCardView selectPaymentMethod;

  @NonNull
  public final MaterialCardView setAdyenPayment;

  @NonNull
  public final MaterialCardView setGooglePayment;

  @NonNull
  public final MaterialCardView setPaypalPayment;

  @NonNull
  public final LinearLayout shippingLayout;

  @NonNull
  public final TextView storeCreditAmount;

  @NonNull
  public final MaterialCardView storeCredits;

  @NonNull
  public final ImageView usingStoreCredit;

  /**
   * Private, so bind is the only way to build an instance; it only stores references and does no
   * checking of its own, relying on bind to have rejected null lookups.
   */
  private TabReturnPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addPaymentLayout, @NonNull ImageView adyenSelected,
      @NonNull TextView adyenText, @NonNull ImageView backButtonPayment,
      @NonNull ImageView cardImage, @NonNull TextView changeText, @NonNull TextView changeText2,
      @NonNull TextView changeText4, @NonNull TextView continuePaymentBtn,
      @NonNull RelativeLayout footerLayout, @NonNull LinearLayout googleImage,
      @NonNull ImageView googleSelected, @NonNull TextView heading, @NonNull LinearLayout logoLayout,
      @NonNull LinearLayout logoLayoutSelect, @NonNull LinearLayout paypalLogoLayout,
      @NonNull ImageView paypalSelected, @NonNull RelativeLayout returnPaymentTitleLayout,
      @NonNull TextView returnShipping, @NonNull MaterialCardView selectPaymentMethod,
      @NonNull MaterialCardView setAdyenPayment, @NonNull MaterialCardView setGooglePayment,
      @NonNull MaterialCardView setPaypalPayment, @NonNull LinearLayout shippingLayout,
      @NonNull TextView storeCreditAmount, @NonNull MaterialCardView storeCredits,
      @NonNull ImageView usingStoreCredit) {
    this.rootView = rootView;
    this.addPaymentLayout = addPaymentLayout;
    this.adyenSelected = adyenSelected;
    this.adyenText = adyenText;
    this.backButtonPayment = backButtonPayment;
    this.cardImage = cardImage;
    this.changeText = changeText;
    this.changeText2 = changeText2;
    this.changeText4 = changeText4;
    this.continuePaymentBtn = continuePaymentBtn;
    this.footerLayout = footerLayout;
    this.googleImage = googleImage;
    this.googleSelected = googleSelected;
    this.heading = heading;
    this.logoLayout = logoLayout;
    this.logoLayoutSelect = logoLayoutSelect;
    this.paypalLogoLayout = paypalLogoLayout;
    this.paypalSelected = paypalSelected;
    this.returnPaymentTitleLayout = returnPaymentTitleLayout;
    this.returnShipping = returnShipping;
    this.selectPaymentMethod = selectPaymentMethod;
    this.setAdyenPayment = setAdyenPayment;
    this.setGooglePayment = setGooglePayment;
    this.setPaypalPayment = setPaypalPayment;
    this.shippingLayout = shippingLayout;
    this.storeCreditAmount = storeCreditAmount;
    this.storeCredits = storeCredits;
    this.usingStoreCredit = usingStoreCredit;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabReturnPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout attributes into layout
    // parameters, so callers attach the root themselves through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabReturnPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes become layout parameters for that parent,
    // but the inflater is always told not to attach. Attaching happens by hand below only when
    // attachToParent is true, and then parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.tab_return_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing the exception is thrown
    // while the root is already in the parent.
    return bind(root);
  }

  /**
   * Takes any view, not only one from inflate. Its subtree must hold every required id, and the
   * view itself must be a RelativeLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static TabReturnPaymentBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // id is declared outside the labelled block so it still holds the last id tried when control
    // breaks out. Example: if add_payment_layout and adyen_selected are found but adyen_text is
    // not, the third check breaks with id equal to R.id.adyen_text. The message names only that
    // view, and later ids such as back_button_payment are never checked.
    missingId: {
      id = R.id.add_payment_layout;
      // findChildViewById returns null when the id is absent under rootView; its generic result is
      // cast to the declared type on assignment, so a view with this id but another class throws
      // ClassCastException.
      LinearLayout addPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentLayout == null) {
        break missingId;
      }

      id = R.id.adyen_selected;
      ImageView adyenSelected = ViewBindings.findChildViewById(rootView, id);
      if (adyenSelected == null) {
        break missingId;
      }

      id = R.id.adyen_text;
      TextView adyenText = ViewBindings.findChildViewById(rootView, id);
      if (adyenText == null) {
        break missingId;
      }

      id = R.id.back_button_payment;
      ImageView backButtonPayment = ViewBindings.findChildViewById(rootView, id);
      if (backButtonPayment == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.change_text;
      TextView changeText = ViewBindings.findChildViewById(rootView, id);
      if (changeText == null) {
        break missingId;
      }

      id = R.id.change_text_2;
      TextView changeText2 = ViewBindings.findChildViewById(rootView, id);
      if (changeText2 == null) {
        break missingId;
      }

      id = R.id.change_text_4;
      TextView changeText4 = ViewBindings.findChildViewById(rootView, id);
      if (changeText4 == null) {
        break missingId;
      }

      id = R.id.continue_payment_btn;
      TextView continuePaymentBtn = ViewBindings.findChildViewById(rootView, id);
      if (continuePaymentBtn == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.google_image;
      LinearLayout googleImage = ViewBindings.findChildViewById(rootView, id);
      if (googleImage == null) {
        break missingId;
      }

      id = R.id.google_selected;
      ImageView googleSelected = ViewBindings.findChildViewById(rootView, id);
      if (googleSelected == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.logo_layout;
      LinearLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.logo_layout_select;
      LinearLayout logoLayoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (logoLayoutSelect == null) {
        break missingId;
      }

      id = R.id.paypal_logo_layout;
      LinearLayout paypalLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (paypalLogoLayout == null) {
        break missingId;
      }

      id = R.id.paypal_selected;
      ImageView paypalSelected = ViewBindings.findChildViewById(rootView, id);
      if (paypalSelected == null) {
        break missingId;
      }

      id = R.id.return_payment_title_layout;
      RelativeLayout returnPaymentTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnPaymentTitleLayout == null) {
        break missingId;
      }

      id = R.id.return_shipping;
      TextView returnShipping = ViewBindings.findChildViewById(rootView, id);
      if (returnShipping == null) {
        break missingId;
      }

      id = R.id.select_payment_method;
      MaterialCardView selectPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentMethod == null) {
        break missingId;
      }

      id = R.id.set_adyen_payment;
      MaterialCardView setAdyenPayment = ViewBindings.findChildViewById(rootView, id);
      if (setAdyenPayment == null) {
        break missingId;
      }

      id = R.id.set_google_payment;
      MaterialCardView setGooglePayment = ViewBindings.findChildViewById(rootView, id);
      if (setGooglePayment == null) {
        break missingId;
      }

      id = R.id.set_paypal_payment;
      MaterialCardView setPaypalPayment = ViewBindings.findChildViewById(rootView, id);
      if (setPaypalPayment == null) {
        break missingId;
      }

      id = R.id.shipping_layout;
      LinearLayout shippingLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingLayout == null) {
        break missingId;
      }

      id = R.id.store_credit_amount;
      TextView storeCreditAmount = ViewBindings.findChildViewById(rootView, id);
      if (storeCreditAmount == null) {
        break missingId;
      }

      id = R.id.store_credits;
      MaterialCardView storeCredits = ViewBindings.findChildViewById(rootView, id);
      if (storeCredits == null) {
        break missingId;
      }

      id = R.id.using_store_credit;
      ImageView usingStoreCredit = ViewBindings.findChildViewById(rootView, id);
      if (usingStoreCredit == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The arguments must stay in constructor order:
      // many of them share a type such as TextView or ImageView, so a swap would compile yet bind
      // the wrong views.
      return new TabReturnPaymentBinding((RelativeLayout) rootView, addPaymentLayout, adyenSelected,
          adyenText, backButtonPayment, cardImage, changeText, changeText2, changeText4,
          continuePaymentBtn, footerLayout, googleImage, googleSelected, heading, logoLayout,
          logoLayoutSelect, paypalLogoLayout, paypalSelected, returnPaymentTitleLayout,
          returnShipping, selectPaymentMethod, setAdyenPayment, setGooglePayment,
          setPaypalPayment, shippingLayout, storeCreditAmount, storeCredits, usingStoreCredit);
    }
    // Turns the numeric id into its resource name so the message is readable; getResourceName
    // throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here surfaces a missing view at bind time, instead of leaving a null field to fail
    // on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
