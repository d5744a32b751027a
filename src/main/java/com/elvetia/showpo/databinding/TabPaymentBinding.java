/*
 * Holds direct references to the views of the R.layout.tab_payment layout, so callers can reach
 * each one without doing their own lookups. The one-argument inflate delegates to the
 * three-argument inflate. That overload builds the view tree, optionally adds it to a parent, and
 * hands the root to bind. bind looks up every required child by its R.id in a fixed order and
 * stops at the first one it cannot find, throwing a NullPointerException that names that id.
 * Otherwise it passes all found views to the private constructor, which stores them in public
 * final fields. getRoot returns the root that bind cast to ScrollView, so a root of any other
 * class makes bind fail.
 */
package com.elvetia.showpo.databinding;

import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

/**
 * Implements the androidx ViewBinding interface by returning the stored ScrollView from getRoot.
 * The constructor is private, so instances only come from bind. bind checks every child for null
 * before constructing, so every field of an instance refers to a real view in the bound tree.
 */
public final class TabPaymentBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Root of the bound tree, kept as the ScrollView that bind cast it to. It is private and exposed
   * only through getRoot, unlike the child fields, which are public.
   */
  private final android.widget.ScrollView rootView;

  /**
   * Each public field holds the view that bind found under the matching R.id, for example
   * adyenSelected under R.id.adyen_selected. The field's declared type is also the type bind
   * demanded for that id, so a layout with a different view class there fails inside bind with a
   * ClassCastException rather than later when the field is used.
   */
  public final android.widget.ImageView adyenSelected;

  public final android.widget.TextView adyenText;

  public final android.widget.ImageView afterpaySelected;

  /**
   * The name spells giftcard as one word, following the id applied_giftcard_layout, while the
   * neighbouring fields use giftCard, so a search for giftCard will not find this one.
   */
  public final android.widget.LinearLayout appliedGiftcardLayout;

  public final android.widget.LinearLayout appliedPromoLayout;

  public final android.widget.TextView applyGiftCard;

  public final android.widget.TextView applyPromoCode;

  public final android.widget.LinearLayout bagReviewLayout;

  /**
   * billingAddressError and billingAddressErrorText are looked up separately, each directly
   * against the root. Holding one gives no access to the other through this binding, and the
   * layout alone decides how they are nested.
   */
  public final android.widget.RelativeLayout billingAddressError;

  public final android.widget.TextView billingAddressErrorText;

  public final android.widget.LinearLayout billingDisplay;

  public final android.widget.RelativeLayout billingErrorBg;

  /**
   * closeGiftCardInvalid, closePromoInvalid and closePromoMinSpend are three separate ImageViews,
   * each bound from its own id. Code using the binding must handle each one individually.
   */
  public final android.widget.ImageView closeGiftCardInvalid;

  public final android.widget.ImageView closePromoInvalid;

  public final android.widget.ImageView closePromoMinSpend;

  public final android.widget.RelativeLayout discountLayout;

  public final android.widget.TextView discountPrice;

  public final android.widget.TextView editBag;

  public final android.widget.ImageView epsLogo;

  public final android.widget.LinearLayout giftCardDisplayed;

  public final android.widget.LinearLayout giftCardInputLayout;

  public final android.widget.RelativeLayout giftCardInvalidLayout;

  public final android.widget.TextView giftCardMessage;

  public final android.widget.LinearLayout giftCardMessageLayout;

  public final android.widget.TextView giftCardPrice;

  public final android.widget.RelativeLayout giftCardPriceLayout;

  /**
   * One of two EditText fields, the other being promoCodeText. The field is the same view instance
   * that sits in the inflated tree, so reading or setting its text acts on what is on screen.
   */
  public final android.widget.EditText giftCardText;

  public final android.widget.ImageView googleSelected;

  /**
   * Typed as RelativeLayout, while the similarly named placeOrder field is a TextView. The two
   * cannot be used interchangeably where a specific type is expected.
   */
  public final android.widget.RelativeLayout googlepayPlaceOrder;

  public final android.widget.TextView grandTotalText;

  public final android.widget.ImageView indicator;

  public final android.widget.ImageView klarnaLogo;

  public final android.widget.LinearLayout logoLayout;

  public final android.widget.LinearLayout otherLogoLayout;

  public final android.widget.ImageView otherSelected;

  public final android.widget.TextView otherText;

  /**
   * paymentErrorLine1 through paymentErrorLine4 are typed as plain View. bind accepts any view
   * class under those ids, and callers get the View API, such as visibility and background,
   * without a cast.
   */
  public final android.view.View paymentErrorLine1;

  public final android.view.View paymentErrorLine2;

  public final android.view.View paymentErrorLine3;

  public final android.view.View paymentErrorLine4;

  public final android.widget.RelativeLayout paymentMethodError;

  public final android.widget.TextView paymentMethodErrorText;

  public final android.widget.LinearLayout paypalLogoLayout;

  public final android.widget.ImageView paypalSelected;

  public final android.widget.TextView placeOrder;

  public final android.widget.TextView promoAmount;

  public final android.widget.LinearLayout promoCodeDisplayed;

  public final android.widget.LinearLayout promoCodeInputLayout;

  public final android.widget.TextView promoCodeMessage;

  public final android.widget.EditText promoCodeText;

  public final android.widget.RelativeLayout promoInvalidLayout;

  public final android.widget.TextView promoInvalidText;

  public final android.widget.RelativeLayout promoMinSpendLayout;

  public final android.widget.TextView promoMinSpendText;

  public final android.widget.ImageView removePromo;

  public final android.widget.TextView selectShipping;

  /**
   * The set...Payment fields are RelativeLayout containers, while the ...Selected fields such as
   * adyenSelected are separate ImageViews under their own ids. The binding holds both, so either
   * can be changed without a lookup of the other.
   */
  public final android.widget.RelativeLayout setAdyenPayment;

  public final android.widget.RelativeLayout setAfterpayPayment;

  public final android.widget.LinearLayout setBillingAddress;

  public final android.widget.LinearLayout setGiftCard;

  public final android.widget.ImageView setGiftCardArrow;

  public final android.widget.RelativeLayout setGooglePayment;

  public final android.widget.RelativeLayout setOtherPayment;

  public final android.widget.RelativeLayout setPaypalPayment;

  public final android.widget.LinearLayout setPromoCode;

  public final android.widget.ImageView setPromoCodeArrow;

  public final android.widget.TextView shippingPrice;

  public final android.widget.RelativeLayout shippingPriceLayout;

  public final android.widget.TextView storeCreditAmount;

  public final android.widget.RelativeLayout storeCreditHeader;

  public final android.widget.TextView storeCreditPrice;

  public final android.widget.RelativeLayout storeCreditPriceLayout;

  public final android.widget.RelativeLayout storeCredits;

  public final android.widget.TextView subtotalPrice;

  public final android.widget.TextView taxPrice;

  public final android.widget.RelativeLayout taxPriceLayout;

  public final android.widget.TextView totalPrice;

  public final android.widget.RelativeLayout totalPriceLayout;

  /**
   * Last field, and the last id that bind checks. Fields, constructor parameters, lookups and the
   * arguments in bind's return all follow the same alphabetical order of id names, which makes it
   * easy to check that they line up.
   */
  public final android.widget.ImageView usingStoreCredit;

  /**
   * Private, so only bind can create instances, and bind reaches this call only after every lookup
   * has succeeded. Parameters are positional and many share a type, such as the four plain View
   * error lines or the many ImageViews. Swapping two arguments in bind's call would therefore
   * still compile and store a view in the wrong field, so that call must keep exactly this
   * parameter order.
   */
  private TabPaymentBinding(android.widget.ScrollView rootView, android.widget.ImageView adyenSelected,
      android.widget.TextView adyenText, android.widget.ImageView afterpaySelected,
      android.widget.LinearLayout appliedGiftcardLayout, android.widget.LinearLayout appliedPromoLayout,
      android.widget.TextView applyGiftCard, android.widget.TextView applyPromoCode,
      android.widget.LinearLayout bagReviewLayout, android.widget.RelativeLayout billingAddressError,
      android.widget.TextView billingAddressErrorText, android.widget.LinearLayout billingDisplay,
      android.widget.RelativeLayout billingErrorBg, android.widget.ImageView closeGiftCardInvalid,
      android.widget.ImageView closePromoInvalid, android.widget.ImageView closePromoMinSpend,
      android.widget.RelativeLayout discountLayout, android.widget.TextView discountPrice,
      android.widget.TextView editBag, android.widget.ImageView epsLogo,
      android.widget.LinearLayout giftCardDisplayed, android.widget.LinearLayout giftCardInputLayout,
      android.widget.RelativeLayout giftCardInvalidLayout, android.widget.TextView giftCardMessage,
      android.widget.LinearLayout giftCardMessageLayout, android.widget.TextView giftCardPrice,
      android.widget.RelativeLayout giftCardPriceLayout, android.widget.EditText giftCardText,
      android.widget.ImageView googleSelected, android.widget.RelativeLayout googlepayPlaceOrder,
      android.widget.TextView grandTotalText, android.widget.ImageView indicator,
      android.widget.ImageView klarnaLogo, android.widget.LinearLayout logoLayout,
      android.widget.LinearLayout otherLogoLayout, android.widget.ImageView otherSelected,
      android.widget.TextView otherText, android.view.View paymentErrorLine1,
      android.view.View paymentErrorLine2, android.view.View paymentErrorLine3,
      android.view.View paymentErrorLine4, android.widget.RelativeLayout paymentMethodError,
      android.widget.TextView paymentMethodErrorText, android.widget.LinearLayout paypalLogoLayout,
      android.widget.ImageView paypalSelected, android.widget.TextView placeOrder,
      android.widget.TextView promoAmount, android.widget.LinearLayout promoCodeDisplayed,
      android.widget.LinearLayout promoCodeInputLayout, android.widget.TextView promoCodeMessage,
      android.widget.EditText promoCodeText, android.widget.RelativeLayout promoInvalidLayout,
      android.widget.TextView promoInvalidText, android.widget.RelativeLayout promoMinSpendLayout,
      android.widget.TextView promoMinSpendText, android.widget.ImageView removePromo,
      android.widget.TextView selectShipping, android.widget.RelativeLayout setAdyenPayment,
      android.widget.RelativeLayout setAfterpayPayment, android.widget.LinearLayout setBillingAddress,
      android.widget.LinearLayout setGiftCard, android.widget.ImageView setGiftCardArrow,
      android.widget.RelativeLayout setGooglePayment, android.widget.RelativeLayout setOtherPayment,
      android.widget.RelativeLayout setPaypalPayment, android.widget.LinearLayout setPromoCode,
      android.widget.ImageView setPromoCodeArrow, android.widget.TextView shippingPrice,
      android.widget.RelativeLayout shippingPriceLayout, android.widget.TextView storeCreditAmount,
      android.widget.RelativeLayout storeCreditHeader, android.widget.TextView storeCreditPrice,
      android.widget.RelativeLayout storeCreditPriceLayout, android.widget.RelativeLayout storeCredits,
      android.widget.TextView subtotalPrice, android.widget.TextView taxPrice,
      android.widget.RelativeLayout taxPriceLayout, android.widget.TextView totalPrice,
      android.widget.RelativeLayout totalPriceLayout, android.widget.ImageView usingStoreCredit) {
    // The constructor only assigns references and changes no view, so creating the binding does
    // not alter what the inflated layout shows.
    this.rootView = rootView;
    this.adyenSelected = adyenSelected;
    this.adyenText = adyenText;
    this.afterpaySelected = afterpaySelected;
    this.appliedGiftcardLayout = appliedGiftcardLayout;
    this.appliedPromoLayout = appliedPromoLayout;
    this.applyGiftCard = applyGiftCard;
    this.applyPromoCode = applyPromoCode;
    this.bagReviewLayout = bagReviewLayout;
    this.billingAddressError = billingAddressError;
    this.billingAddressErrorText = billingAddressErrorText;
    this.billingDisplay = billingDisplay;
    this.billingErrorBg = billingErrorBg;
    this.closeGiftCardInvalid = closeGiftCardInvalid;
    this.closePromoInvalid = closePromoInvalid;
    this.closePromoMinSpend = closePromoMinSpend;
    this.discountLayout = discountLayout;
    this.discountPrice = discountPrice;
    this.editBag = editBag;
    this.epsLogo = epsLogo;
    this.giftCardDisplayed = giftCardDisplayed;
    this.giftCardInputLayout = giftCardInputLayout;
    this.giftCardInvalidLayout = giftCardInvalidLayout;
    this.giftCardMessage = giftCardMessage;
    this.giftCardMessageLayout = giftCardMessageLayout;
    this.giftCardPrice = giftCardPrice;
    this.giftCardPriceLayout = giftCardPriceLayout;
    this.giftCardText = giftCardText;
    this.googleSelected = googleSelected;
    this.googlepayPlaceOrder = googlepayPlaceOrder;
    this.grandTotalText = grandTotalText;
    this.indicator = indicator;
    this.klarnaLogo = klarnaLogo;
    this.logoLayout = logoLayout;
    this.otherLogoLayout = otherLogoLayout;
    this.otherSelected = otherSelected;
    this.otherText = otherText;
    this.paymentErrorLine1 = paymentErrorLine1;
    this.paymentErrorLine2 = paymentErrorLine2;
    this.paymentErrorLine3 = paymentErrorLine3;
    this.paymentErrorLine4 = paymentErrorLine4;
    this.paymentMethodError = paymentMethodError;
    this.paymentMethodErrorText = paymentMethodErrorText;
    this.paypalLogoLayout = paypalLogoLayout;
    this.paypalSelected = paypalSelected;
    this.placeOrder = placeOrder;
    this.promoAmount = promoAmount;
    this.promoCodeDisplayed = promoCodeDisplayed;
    this.promoCodeInputLayout = promoCodeInputLayout;
    this.promoCodeMessage = promoCodeMessage;
    this.promoCodeText = promoCodeText;
    this.promoInvalidLayout = promoInvalidLayout;
    this.promoInvalidText = promoInvalidText;
    this.promoMinSpendLayout = promoMinSpendLayout;
    this.promoMinSpendText = promoMinSpendText;
    this.removePromo = removePromo;
    this.selectShipping = selectShipping;
    this.setAdyenPayment = setAdyenPayment;
    this.setAfterpayPayment = setAfterpayPayment;
    this.setBillingAddress = setBillingAddress;
    this.setGiftCard = setGiftCard;
    this.setGiftCardArrow = setGiftCardArrow;
    this.setGooglePayment = setGooglePayment;
    this.setOtherPayment = setOtherPayment;
    this.setPaypalPayment = setPaypalPayment;
    this.setPromoCode = setPromoCode;
    this.setPromoCodeArrow = setPromoCodeArrow;
    this.shippingPrice = shippingPrice;
    this.shippingPriceLayout = shippingPriceLayout;
    this.storeCreditAmount = storeCreditAmount;
    this.storeCreditHeader = storeCreditHeader;
    this.storeCreditPrice = storeCreditPrice;
    this.storeCreditPriceLayout = storeCreditPriceLayout;
    this.storeCredits = storeCredits;
    this.subtotalPrice = subtotalPrice;
    this.taxPrice = taxPrice;
    this.taxPriceLayout = taxPriceLayout;
    this.totalPrice = totalPrice;
    this.totalPriceLayout = totalPriceLayout;
    this.usingStoreCredit = usingStoreCredit;
  }

  /**
   * Returns the same ScrollView instance on every call. Java allows an override to narrow the
   * interface's View return type to ScrollView, so callers need no cast.
   */
  @Override
  public android.widget.ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the returned root is not yet in any hierarchy.
   * With no parent, the inflater has no parent type to build LayoutParams from. Layout attributes
   * on the root element of the XML are therefore not turned into params here, and a container that
   * later adds the root without explicit params uses its own defaults.
   */
  public static TabPaymentBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it. When
   * attachToParent is false, parent may be null, and a non-null parent is used only to build the
   * root's LayoutParams.
   */
  public static TabPaymentBinding inflate(android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot. With false, LayoutInflater returns the inflated root
    // itself, while true would return the parent, and bind would then search under and cast the
    // wrong view. A non-null parent still lets the inflater build the root's LayoutParams from
    // that parent's type.
    android.view.View root = inflater.inflate(R.layout.tab_payment, parent, false);
    // The root is added to parent before bind runs. If bind then throws for a missing or mistyped
    // view, the root stays attached to parent even though no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths end in the same bind call, so whether the root was attached does not change which
    // views are found.
    return bind(root);
  }

  /**
   * Works on any root that already contains the tab_payment views, including one inflated
   * elsewhere. rootView must not be null, since it is searched and cast. Each call creates a new
   * binding, so two calls on the same root give two objects that point at the same views.
   */
  public static TabPaymentBinding bind(android.view.View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed check jump past the return straight to the error code
    // below. id needs no initial value because the block's first statement assigns it, so Java
    // treats it as assigned on every path that reaches the error.
    missingId: {
      // Lookups run in alphabetical order of id name. When several views are missing, only the
      // first one in this order is reported, so fixing it may simply expose the next one on the
      // following run.
      id = R.id.adyen_selected;
      // findChildViewById is generic, so the declared type on the left decides the cast. A view of
      // an unrelated class under this id throws ClassCastException at this assignment instead of
      // taking the break.
      android.widget.ImageView adyenSelected = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view under rootView carries this id. The break leaves id holding
      // R.id.adyen_selected for the error message.
      if (adyenSelected == null) {
        break missingId;
      }

      id = R.id.adyen_text;
      android.widget.TextView adyenText = ViewBindings.findChildViewById(rootView, id);
      if (adyenText == null) {
        break missingId;
      }

      id = R.id.afterpay_selected;
      android.widget.ImageView afterpaySelected = ViewBindings.findChildViewById(rootView, id);
      if (afterpaySelected == null) {
        break missingId;
      }

      id = R.id.applied_giftcard_layout;
      android.widget.LinearLayout appliedGiftcardLayout = ViewBindings.findChildViewById(rootView, id);
      if (appliedGiftcardLayout == null) {
        break missingId;
      }

      // The same pattern repeats for every remaining id: set id, look up with the declared type,
      // break on null. Adding a view means adding a block here, a field, a constructor parameter,
      // an assignment and an argument in the return call, all in matching positions.
      id = R.id.applied_promo_layout;
      android.widget.LinearLayout appliedPromoLayout = ViewBindings.findChildViewById(rootView, id);
      if (appliedPromoLayout == null) {
        break missingId;
      }

      id = R.id.apply_gift_card;
      android.widget.TextView applyGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (applyGiftCard == null) {
        break missingId;
      }

      id = R.id.apply_promo_code;
      android.widget.TextView applyPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (applyPromoCode == null) {
        break missingId;
      }

      id = R.id.bag_review_layout;
      android.widget.LinearLayout bagReviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (bagReviewLayout == null) {
        break missingId;
      }

      id = R.id.billing_address_error;
      android.widget.RelativeLayout billingAddressError = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressError == null) {
        break missingId;
      }

      id = R.id.billing_address_error_text;
      android.widget.TextView billingAddressErrorText = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressErrorText == null) {
        break missingId;
      }

      id = R.id.billing_display;
      android.widget.LinearLayout billingDisplay = ViewBindings.findChildViewById(rootView, id);
      if (billingDisplay == null) {
        break missingId;
      }

      id = R.id.billing_error_bg;
      android.widget.RelativeLayout billingErrorBg = ViewBindings.findChildViewById(rootView, id);
      if (billingErrorBg == null) {
        break missingId;
      }

      id = R.id.close_gift_card_invalid;
      android.widget.ImageView closeGiftCardInvalid = ViewBindings.findChildViewById(rootView, id);
      if (closeGiftCardInvalid == null) {
        break missingId;
      }

      id = R.id.close_promo_invalid;
      android.widget.ImageView closePromoInvalid = ViewBindings.findChildViewById(rootView, id);
      if (closePromoInvalid == null) {
        break missingId;
      }

      id = R.id.close_promo_min_spend;
      android.widget.ImageView closePromoMinSpend = ViewBindings.findChildViewById(rootView, id);
      if (closePromoMinSpend == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      android.widget.RelativeLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discount_price;
      android.widget.TextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.edit_bag;
      android.widget.TextView editBag = ViewBindings.findChildViewById(rootView, id);
      if (editBag == null) {
        break missingId;
      }

      id = R.id.eps_logo;
      android.widget.ImageView epsLogo = ViewBindings.findChildViewById(rootView, id);
      if (epsLogo == null) {
        break missingId;
      }

      id = R.id.gift_card_displayed;
      android.widget.LinearLayout giftCardDisplayed = ViewBindings.findChildViewById(rootView, id);
      if (giftCardDisplayed == null) {
        break missingId;
      }

      id = R.id.gift_card_input_layout;
      android.widget.LinearLayout giftCardInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardInputLayout == null) {
        break missingId;
      }

      id = R.id.gift_card_invalid_layout;
      android.widget.RelativeLayout giftCardInvalidLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardInvalidLayout == null) {
        break missingId;
      }

      id = R.id.gift_card_message;
      android.widget.TextView giftCardMessage = ViewBindings.findChildViewById(rootView, id);
      if (giftCardMessage == null) {
        break missingId;
      }

      id = R.id.gift_card_message_layout;
      android.widget.LinearLayout giftCardMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardMessageLayout == null) {
        break missingId;
      }

      id = R.id.gift_card_price;
      android.widget.TextView giftCardPrice = ViewBindings.findChildViewById(rootView, id);
      if (giftCardPrice == null) {
        break missingId;
      }

      id = R.id.gift_card_price_layout;
      android.widget.RelativeLayout giftCardPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardPriceLayout == null) {
        break missingId;
      }

      // Requires an EditText or a subclass under gift_card_text. A plain TextView with that id
      // would pass the null check but fail the cast.
      id = R.id.gift_card_text;
      android.widget.EditText giftCardText = ViewBindings.findChildViewById(rootView, id);
      if (giftCardText == null) {
        break missingId;
      }

      id = R.id.google_selected;
      android.widget.ImageView googleSelected = ViewBindings.findChildViewById(rootView, id);
      if (googleSelected == null) {
        break missingId;
      }

      id = R.id.googlepay_place_order;
      android.widget.RelativeLayout googlepayPlaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (googlepayPlaceOrder == null) {
        break missingId;
      }

      id = R.id.grand_total_text;
      android.widget.TextView grandTotalText = ViewBindings.findChildViewById(rootView, id);
      if (grandTotalText == null) {
        break missingId;
      }

      // If the tree holds more than one view with this id, the lookup returns only one of them,
      // and the binding never sees the others.
      id = R.id.indicator;
      android.widget.ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.klarna_logo;
      android.widget.ImageView klarnaLogo = ViewBindings.findChildViewById(rootView, id);
      if (klarnaLogo == null) {
        break missingId;
      }

      id = R.id.logo_layout;
      android.widget.LinearLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.other_logo_layout;
      android.widget.LinearLayout otherLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLogoLayout == null) {
        break missingId;
      }

      id = R.id.other_selected;
      android.widget.ImageView otherSelected = ViewBindings.findChildViewById(rootView, id);
      if (otherSelected == null) {
        break missingId;
      }

      id = R.id.other_text;
      android.widget.TextView otherText = ViewBindings.findChildViewById(rootView, id);
      if (otherText == null) {
        break missingId;
      }

      // Requested as plain View, so any view class satisfies these four lookups; only a missing id
      // can make them fail.
      id = R.id.payment_error_line_1;
      android.view.View paymentErrorLine1 = ViewBindings.findChildViewById(rootView, id);
      if (paymentErrorLine1 == null) {
        break missingId;
      }

      id = R.id.payment_error_line_2;
      android.view.View paymentErrorLine2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentErrorLine2 == null) {
        break missingId;
      }

      id = R.id.payment_error_line_3;
      android.view.View paymentErrorLine3 = ViewBindings.findChildViewById(rootView, id);
      if (paymentErrorLine3 == null) {
        break missingId;
      }

      id = R.id.payment_error_line_4;
      android.view.View paymentErrorLine4 = ViewBindings.findChildViewById(rootView, id);
      if (paymentErrorLine4 == null) {
        break missingId;
      }

      id = R.id.payment_method_error;
      android.widget.RelativeLayout paymentMethodError = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodError == null) {
        break missingId;
      }

      id = R.id.payment_method_error_text;
      android.widget.TextView paymentMethodErrorText = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodErrorText == null) {
        break missingId;
      }

      id = R.id.paypal_logo_layout;
      android.widget.LinearLayout paypalLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (paypalLogoLayout == null) {
        break missingId;
      }

      id = R.id.paypal_selected;
      android.widget.ImageView paypalSelected = ViewBindings.findChildViewById(rootView, id);
      if (paypalSelected == null) {
        break missingId;
      }

      // Requested as a TextView, whereas googlepay_place_order above was requested as a
      // RelativeLayout. Each id must hold a view of the class requested for it.
      id = R.id.place_order;
      android.widget.TextView placeOrder = ViewBindings.findChildViewById(rootView, id);
      if (placeOrder == null) {
        break missingId;
      }

      id = R.id.promo_amount;
      android.widget.TextView promoAmount = ViewBindings.findChildViewById(rootView, id);
      if (promoAmount == null) {
        break missingId;
      }

      id = R.id.promo_code_displayed;
      android.widget.LinearLayout promoCodeDisplayed = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeDisplayed == null) {
        break missingId;
      }

      id = R.id.promo_code_input_layout;
      android.widget.LinearLayout promoCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.promo_code_message;
      android.widget.TextView promoCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeMessage == null) {
        break missingId;
      }

      id = R.id.promo_code_text;
      android.widget.EditText promoCodeText = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeText == null) {
        break missingId;
      }

      id = R.id.promo_invalid_layout;
      android.widget.RelativeLayout promoInvalidLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoInvalidLayout == null) {
        break missingId;
      }

      id = R.id.promo_invalid_text;
      android.widget.TextView promoInvalidText = ViewBindings.findChildViewById(rootView, id);
      if (promoInvalidText == null) {
        break missingId;
      }

      id = R.id.promo_min_spend_layout;
      android.widget.RelativeLayout promoMinSpendLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoMinSpendLayout == null) {
        break missingId;
      }

      id = R.id.promo_min_spend_text;
      android.widget.TextView promoMinSpendText = ViewBindings.findChildViewById(rootView, id);
      if (promoMinSpendText == null) {
        break missingId;
      }

      id = R.id.remove_promo;
      android.widget.ImageView removePromo = ViewBindings.findChildViewById(rootView, id);
      if (removePromo == null) {
        break missingId;
      }

      id = R.id.select_shipping;
      android.widget.TextView selectShipping = ViewBindings.findChildViewById(rootView, id);
      if (selectShipping == null) {
        break missingId;
      }

      id = R.id.set_adyen_payment;
      android.widget.RelativeLayout setAdyenPayment = ViewBindings.findChildViewById(rootView, id);
      if (setAdyenPayment == null) {
        break missingId;
      }

      id = R.id.set_afterpay_payment;
      android.widget.RelativeLayout setAfterpayPayment = ViewBindings.findChildViewById(rootView, id);
      if (setAfterpayPayment == null) {
        break missingId;
      }

      id = R.id.set_billing_address;
      android.widget.LinearLayout setBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (setBillingAddress == null) {
        break missingId;
      }

      id = R.id.set_gift_card;
      android.widget.LinearLayout setGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (setGiftCard == null) {
        break missingId;
      }

      id = R.id.set_gift_card_arrow;
      android.widget.ImageView setGiftCardArrow = ViewBindings.findChildViewById(rootView, id);
      if (setGiftCardArrow == null) {
        break missingId;
      }

      id = R.id.set_google_payment;
      android.widget.RelativeLayout setGooglePayment = ViewBindings.findChildViewById(rootView, id);
      if (setGooglePayment == null) {
        break missingId;
      }

      id = R.id.set_other_payment;
      android.widget.RelativeLayout setOtherPayment = ViewBindings.findChildViewById(rootView, id);
      if (setOtherPayment == null) {
        break missingId;
      }

      id = R.id.set_paypal_payment;
      android.widget.RelativeLayout setPaypalPayment = ViewBindings.findChildViewById(rootView, id);
      if (setPaypalPayment == null) {
        break missingId;
      }

      id = R.id.set_promo_code;
      android.widget.LinearLayout setPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (setPromoCode == null) {
        break missingId;
      }

      id = R.id.set_promo_code_arrow;
      android.widget.ImageView setPromoCodeArrow = ViewBindings.findChildViewById(rootView, id);
      if (setPromoCodeArrow == null) {
        break missingId;
      }

      id = R.id.shipping_price;
      android.widget.TextView shippingPrice = ViewBindings.findChildViewById(rootView, id);
      if (shippingPrice == null) {
        break missingId;
      }

      id = R.id.shipping_price_layout;
      android.widget.RelativeLayout shippingPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingPriceLayout == null) {
        break missingId;
      }

      id = R.id.store_credit_amount;
      android.widget.TextView storeCreditAmount = ViewBindings.findChildViewById(rootView, id);
      if (storeCreditAmount == null) {
        break missingId;
      }

      id = R.id.store_credit_header;
      android.widget.RelativeLayout storeCreditHeader = ViewBindings.findChildViewById(rootView, id);
      if (storeCreditHeader == null) {
        break missingId;
      }

      id = R.id.store_credit_price;
      android.widget.TextView storeCreditPrice = ViewBindings.findChildViewById(rootView, id);
      if (storeCreditPrice == null) {
        break missingId;
      }

      id = R.id.store_credit_price_layout;
      android.widget.RelativeLayout storeCreditPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeCreditPriceLayout == null) {
        break missingId;
      }

      id = R.id.store_credits;
      android.widget.RelativeLayout storeCredits = ViewBindings.findChildViewById(rootView, id);
      if (storeCredits == null) {
        break missingId;
      }

      id = R.id.subtotal_price;
      android.widget.TextView subtotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (subtotalPrice == null) {
        break missingId;
      }

      id = R.id.tax_price;
      android.widget.TextView taxPrice = ViewBindings.findChildViewById(rootView, id);
      if (taxPrice == null) {
        break missingId;
      }

      id = R.id.tax_price_layout;
      android.widget.RelativeLayout taxPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxPriceLayout == null) {
        break missingId;
      }

      id = R.id.total_price;
      android.widget.TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.total_price_layout;
      android.widget.RelativeLayout totalPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceLayout == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every required id was found with its expected
      // class.
      id = R.id.using_store_credit;
      android.widget.ImageView usingStoreCredit = ViewBindings.findChildViewById(rootView, id);
      if (usingStoreCredit == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all children are found. A root of another class
      // that contains every id therefore fails here with ClassCastException, not with the
      // missing-view message.
      return new TabPaymentBinding((android.widget.ScrollView) rootView, adyenSelected, adyenText,
          afterpaySelected, appliedGiftcardLayout, appliedPromoLayout, applyGiftCard,
          applyPromoCode, bagReviewLayout, billingAddressError, billingAddressErrorText,
          billingDisplay, billingErrorBg, closeGiftCardInvalid, closePromoInvalid,
          closePromoMinSpend, discountLayout, discountPrice, editBag, epsLogo, giftCardDisplayed,
          giftCardInputLayout, giftCardInvalidLayout, giftCardMessage, giftCardMessageLayout,
          giftCardPrice, giftCardPriceLayout, giftCardText, googleSelected, googlepayPlaceOrder,
          grandTotalText, indicator, klarnaLogo, logoLayout, otherLogoLayout, otherSelected,
          otherText, paymentErrorLine1, paymentErrorLine2, paymentErrorLine3, paymentErrorLine4,
          paymentMethodError, paymentMethodErrorText, paypalLogoLayout, paypalSelected, placeOrder,
          promoAmount, promoCodeDisplayed, promoCodeInputLayout, promoCodeMessage, promoCodeText,
          promoInvalidLayout, promoInvalidText, promoMinSpendLayout, promoMinSpendText, removePromo,
          selectShipping, setAdyenPayment, setAfterpayPayment, setBillingAddress, setGiftCard,
          setGiftCardArrow, setGooglePayment, setOtherPayment, setPaypalPayment, setPromoCode,
          setPromoCodeArrow, shippingPrice, shippingPriceLayout, storeCreditAmount,
          storeCreditHeader, storeCreditPrice, storeCreditPriceLayout, storeCredits, subtotalPrice,
          taxPrice, taxPriceLayout, totalPrice, totalPriceLayout, usingStoreCredit);
    }
    // Reached only through a break, with id still set to the lookup that failed. getResourceName
    // expands it to the full package:type/entry name. For example, if adyen_text were the first
    // view absent, the name would end in id/adyen_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with empty fields.
    // NullPointerException is unchecked, so both inflate overloads pass it on without a throws
    // clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
