/*
 * Binds the views of the tab_payment_a6 layout, a FrameLayout root holding payment-screen widgets,
 * to typed final fields so callers reach them without their own lookups. Control enters through
 * inflate or bind. Both inflate overloads inflate the layout and pass its root to bind. bind finds
 * each required child by ID, stops at the first one that is absent and throws, and otherwise
 * passes every found view to the private constructor. The binding keeps no state beyond these
 * references, so one instance belongs to exactly one inflated view tree.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.elvetia.showpo.R;

/**
 * A view binding class for the tab_payment_a6.xml layout file.
 * This class provides references to the views defined in the layout file,
 * allowing direct access to the views without the need to use `findViewById`.
 */
public final class TabPaymentA6Binding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot. bind only gets here after casting the view
   * it was given to FrameLayout, so a root of any other class never reaches this field.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field from here down is final and set once by the private constructor, using a
   * view that bind has already checked for null. A caller can use them without null checks for as
   * long as it holds the binding. Holding the binding also keeps the whole view tree reachable.
   */
  @NonNull
  public final TextView addAddressBilling;

  @NonNull
  public final ImageView adyenSelected;

  @NonNull
  public final TextView adyenText;

  @NonNull
  public final LinearLayout afterpayImage;

  @NonNull
  public final ImageView afterpaySelected;

  @NonNull
  public final LinearLayout appliedGiftcardLayout;

  @NonNull
  public final LinearLayout appliedPromoLayout;

  @NonNull
  public final TextView applyGiftCard;

  @NonNull
  public final TextView applyPromoCode;

  @NonNull
  public final LinearLayout bagReviewLayout;

  /**
   * The error container, its image and its text are bound as three separate fields. Changing
   * visibility on this RelativeLayout does not reach the other two unless they sit inside it in
   * the layout.
   */
  @NonNull
  public final RelativeLayout billingAddressError;

  @NonNull
  public final ImageView billingAddressErrorImage;

  @NonNull
  public final TextView billingAddressErrorText;

  @NonNull
  public final LinearLayout billingDisplay;

  @NonNull
  public final RelativeLayout billingErrorBg;

  /**
   * Numbered fields come from IDs with an underscored number, billing_icon_1 and billing_icon_2.
   * The field name drops the underscore, so search for the ID form when looking in the layout.
   */
  @NonNull
  public final ImageView billingIcon1;

  @NonNull
  public final ImageView billingIcon2;

  @NonNull
  public final ImageView cardImage;

  /**
   * The five change-text views are separate fields, not an array, bound from change_text through
   * change_text_5. Code that has to update all of them must name each one.
   */
  @NonNull
  public final TextView changeText;

  @NonNull
  public final TextView changeText2;

  @NonNull
  public final TextView changeText3;

  @NonNull
  public final TextView changeText4;

  @NonNull
  public final TextView changeText5;

  @NonNull
  public final ImageView closeGiftCardInvalid;

  @NonNull
  public final ImageView closePromoInvalid;

  @NonNull
  public final ImageView closePromoMinSpend;

  @NonNull
  public final LinearLayout customLayoutPayment;

  @NonNull
  public final TextView customsMessagingPayment;

  @NonNull
  public final RelativeLayout discountLayout;

  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final RelativeLayout dutiesLayout;

  @NonNull
  public final TextView dutiesPrice;

  @NonNull
  public final TextView editBag;

  @NonNull
  public final ImageView epsLogo;

  @NonNull
  public final ImageView gcInvalidImage;

  @NonNull
  public final LinearLayout giftCardDisplayed;

  @NonNull
  public final LinearLayout giftCardInputLayout;

  @NonNull
  public final RelativeLayout giftCardInvalidLayout;

  /**
   * Typed as the Material library's TextInputLayout rather than a plain container. Its error and
   * hint methods can be called directly on this field without a cast.
   */
  @NonNull
  public final TextInputLayout giftCardLayout;

  @NonNull
  public final TextView giftCardMessage;

  @NonNull
  public final LinearLayout giftCardMessageLayout;

  @NonNull
  public final TextView giftCardPrice;

  @NonNull
  public final RelativeLayout giftCardPriceLayout;

  /**
   * An EditText, so the text a user types is read from this field. It is bound apart from
   * giftCardLayout and is not reached through that field.
   */
  @NonNull
  public final EditText giftCardText;

  @NonNull
  public final LinearLayout googleImage;

  @NonNull
  public final ImageView googleSelected;

  @NonNull
  public final RelativeLayout googlepayPlaceOrder;

  @NonNull
  public final TextView grandTotalText;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final ImageView klarnaLogo;

  @NonNull
  public final LinearLayout logoLayout;

  @NonNull
  public final LinearLayout logoLayoutSelect;

  @NonNull
  public final LinearLayout otherLogoLayout;

  @NonNull
  public final ImageView otherSelected;

  @NonNull
  public final TextView otherText;

  /**
   * The four error-line fields are typed as plain View. Only View methods such as visibility or
   * background can be used without a cast, and the widget class behind each ID can change without
   * breaking binding.
   */
  @NonNull
  public final View paymentErrorLine1;

  @NonNull
  public final View paymentErrorLine2;

  @NonNull
  public final View paymentErrorLine3;

  @NonNull
  public final View paymentErrorLine4;

  @NonNull
  public final RelativeLayout paymentMethodError;

  @NonNull
  public final ImageView paymentMethodInvalidImage;

  @NonNull
  public final TextView paymentMethodInvalidText;

  @NonNull
  public final LinearLayout paypalInFour;

  @NonNull
  public final LinearLayout paypalLogoLayout;

  @NonNull
  public final LinearLayout paypalNormal;

  @NonNull
  public final LinearLayout paypalPlaceOrder;

  @NonNull
  public final ImageView paypalSelected;

  @NonNull
  public final LinearLayout placeOrder;

  @NonNull
  public final TextView placeOrderText;

  /**
   * Also a plain View, so any view class carrying the price_line ID satisfies the lookup in bind.
   */
  @NonNull
  public final View priceLine;

  @NonNull
  public final TextView promoAmount;

  @NonNull
  public final LinearLayout promoCodeDisplayed;

  @NonNull
  public final LinearLayout promoCodeInputLayout;

  @NonNull
  public final TextView promoCodeMessage;

  /**
   * EditText for the promo code input. Read its current text from here; promoLayout is a separate
   * TextInputLayout field.
   */
  @NonNull
  public final EditText promoCodeText;

  @NonNull
  public final ImageView promoInvalidImage;

  @NonNull
  public final RelativeLayout promoInvalidLayout;

  @NonNull
  public final TextView promoInvalidText;

  /**
   * Material TextInputLayout, like giftCardLayout, so error and hint state for this input can be
   * set on this field directly.
   */
  @NonNull
  public final TextInputLayout promoLayout;

  @NonNull
  public final RelativeLayout promoMinSpendLayout;

  @NonNull
  public final TextView promoMinSpendText;

  @NonNull
  public final ImageView removePromo;

  /**
   * Several fields from here down are MaterialCardView. Card-specific methods such as stroke or
   * checked state are available on them without casting.
   */
  @NonNull
  public final MaterialCardView selectPaymentMethod;

  @NonNull
  public final TextView selectShipping;

  @NonNull
  public final MaterialCardView setAdyenPayment;

  @NonNull
  public final MaterialCardView setAfterpayPayment;

  /**
   * Despite the set prefix this is a field, not a setter. It holds a CheckBox whose checked state
   * is read and changed through the CheckBox API.
   */
  @NonNull
  public final CheckBox setBillingAddress;

  @NonNull
  public final RelativeLayout setBillingAddressParent;

  /**
   * A MaterialCardView, bound separately from setBillingAddress and setBillingAddressParent. Each
   * of the three is found under rootView by its own ID.
   */
  @NonNull
  public final MaterialCardView setBillingAddressPlaceholder;

  @NonNull
  public final LinearLayout setGiftCard;

  @NonNull
  public final ImageView setGiftCardArrow;

  @NonNull
  public final MaterialCardView setGooglePayment;

  @NonNull
  public final MaterialCardView setOtherPayment;

  @NonNull
  public final MaterialCardView setPaypalPayment;

  @NonNull
  public final LinearLayout setPromoCode;

  @NonNull
  public final ImageView setPromoCodeArrow;

  @NonNull
  public final RelativeLayout shippingErrorBg1;

  @NonNull
  public final TextView shippingPrice;

  @NonNull
  public final RelativeLayout shippingPriceLayout;

  /**
   * A RelativeLayout found by the sticky_total ID like every other field. Its place in the tree
   * comes only from the layout file.
   */
  @NonNull
  public final RelativeLayout stickyTotal;

  @NonNull
  public final TextView storeCreditAmount;

  @NonNull
  public final RelativeLayout storeCreditHeader;

  @NonNull
  public final TextView storeCreditPrice;

  @NonNull
  public final RelativeLayout storeCreditPriceLayout;

  @NonNull
  public final MaterialCardView storeCredits;

  @NonNull
  public final TextView subtotalPrice;

  @NonNull
  public final TextView taxPrice;

  @NonNull
  public final RelativeLayout taxPriceLayout;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final RelativeLayout totalPriceLayout;

  /**
   * Last field in the list. bind looks it up last too, so this view is only reached when every
   * earlier lookup has succeeded.
   */
  @NonNull
  public final ImageView usingStoreCredit;

  /**
   * Private, so instances can only come from bind. Arguments are positional and many share a type
   * (TextView, ImageView, LinearLayout). Swapping two arguments of the same type in bind's call
   * would still compile but wire each field to the other's view. Any new or reordered parameter
   * has to match the call in bind exactly.
   */
  private TabPaymentA6Binding(@NonNull FrameLayout rootView,
      @NonNull TextView addAddressBilling, @NonNull ImageView adyenSelected,
      @NonNull TextView adyenText, @NonNull LinearLayout afterpayImage,
      @NonNull ImageView afterpaySelected, @NonNull LinearLayout appliedGiftcardLayout,
      @NonNull LinearLayout appliedPromoLayout, @NonNull TextView applyGiftCard,
      @NonNull TextView applyPromoCode, @NonNull LinearLayout bagReviewLayout,
      @NonNull RelativeLayout billingAddressError, @NonNull ImageView billingAddressErrorImage,
      @NonNull TextView billingAddressErrorText, @NonNull LinearLayout billingDisplay,
      @NonNull RelativeLayout billingErrorBg, @NonNull ImageView billingIcon1,
      @NonNull ImageView billingIcon2, @NonNull ImageView cardImage, @NonNull TextView changeText,
      @NonNull TextView changeText2, @NonNull TextView changeText3, @NonNull TextView changeText4,
      @NonNull TextView changeText5, @NonNull ImageView closeGiftCardInvalid,
      @NonNull ImageView closePromoInvalid, @NonNull ImageView closePromoMinSpend,
      @NonNull LinearLayout customLayoutPayment, @NonNull TextView customsMessagingPayment,
      @NonNull RelativeLayout discountLayout, @NonNull TextView discountPrice,
      @NonNull RelativeLayout dutiesLayout, @NonNull TextView dutiesPrice, @NonNull TextView editBag,
      @NonNull ImageView epsLogo, @NonNull ImageView gcInvalidImage,
      @NonNull LinearLayout giftCardDisplayed, @NonNull LinearLayout giftCardInputLayout,
      @NonNull RelativeLayout giftCardInvalidLayout, @NonNull TextInputLayout giftCardLayout,
      @NonNull TextView giftCardMessage, @NonNull LinearLayout giftCardMessageLayout,
      @NonNull TextView giftCardPrice, @NonNull RelativeLayout giftCardPriceLayout,
      @NonNull EditText giftCardText, @NonNull LinearLayout googleImage,
      @NonNull ImageView googleSelected, @NonNull RelativeLayout googlepayPlaceOrder,
      @NonNull TextView grandTotalText, @NonNull ImageView indicator, @NonNull ImageView klarnaLogo,
      @NonNull LinearLayout logoLayout, @NonNull LinearLayout logoLayoutSelect,
      @NonNull LinearLayout otherLogoLayout, @NonNull ImageView otherSelected,
      @NonNull TextView otherText, @NonNull View paymentErrorLine1,
      @NonNull View paymentErrorLine2, @NonNull View paymentErrorLine3,
      @NonNull View paymentErrorLine4, @NonNull RelativeLayout paymentMethodError,
      @NonNull ImageView paymentMethodInvalidImage, @NonNull TextView paymentMethodInvalidText,
      @NonNull LinearLayout paypalInFour, @NonNull LinearLayout paypalLogoLayout,
      @NonNull LinearLayout paypalNormal, @NonNull LinearLayout paypalPlaceOrder,
      @NonNull ImageView paypalSelected, @NonNull LinearLayout placeOrder,
      @NonNull TextView placeOrderText, @NonNull View priceLine, @NonNull TextView promoAmount,
      @NonNull LinearLayout promoCodeDisplayed, @NonNull LinearLayout promoCodeInputLayout,
      @NonNull TextView promoCodeMessage, @NonNull EditText promoCodeText,
      @NonNull ImageView promoInvalidImage, @NonNull RelativeLayout promoInvalidLayout,
      @NonNull TextView promoInvalidText, @NonNull TextInputLayout promoLayout,
      @NonNull RelativeLayout promoMinSpendLayout, @NonNull TextView promoMinSpendText,
      @NonNull ImageView removePromo, @NonNull MaterialCardView selectPaymentMethod,
      @NonNull TextView selectShipping, @NonNull MaterialCardView setAdyenPayment,
      @NonNull MaterialCardView setAfterpayPayment, @NonNull CheckBox setBillingAddress,
      @NonNull RelativeLayout setBillingAddressParent,
      @NonNull MaterialCardView setBillingAddressPlaceholder, @NonNull LinearLayout setGiftCard,
      @NonNull ImageView setGiftCardArrow, @NonNull MaterialCardView setGooglePayment,
      @NonNull MaterialCardView setOtherPayment, @NonNull MaterialCardView setPaypalPayment,
      @NonNull LinearLayout setPromoCode, @NonNull ImageView setPromoCodeArrow,
      @NonNull RelativeLayout shippingErrorBg1, @NonNull TextView shippingPrice,
      @NonNull RelativeLayout shippingPriceLayout, @NonNull RelativeLayout stickyTotal,
      @NonNull TextView storeCreditAmount, @NonNull RelativeLayout storeCreditHeader,
      @NonNull TextView storeCreditPrice, @NonNull RelativeLayout storeCreditPriceLayout,
      @NonNull MaterialCardView storeCredits, @NonNull TextView subtotalPrice,
      @NonNull TextView taxPrice, @NonNull RelativeLayout taxPriceLayout,
      @NonNull TextView totalPrice, @NonNull RelativeLayout totalPriceLayout,
      @NonNull ImageView usingStoreCredit) {
    // Stored privately and exposed only through getRoot. Callers therefore cannot replace the root
    // the binding was built on.
    this.rootView = rootView;
    // Each assignment copies one parameter into the field of the same name. Name and position are
    // the only links between a view and its field, so keep this list and the parameter list in
    // step.
    this.addAddressBilling = addAddressBilling;
    this.adyenSelected = adyenSelected;
    this.adyenText = adyenText;
    this.afterpayImage = afterpayImage;
    this.afterpaySelected = afterpaySelected;
    this.appliedGiftcardLayout = appliedGiftcardLayout;
    this.appliedPromoLayout = appliedPromoLayout;
    this.applyGiftCard = applyGiftCard;
    this.applyPromoCode = applyPromoCode;
    this.bagReviewLayout = bagReviewLayout;
    this.billingAddressError = billingAddressError;
    this.billingAddressErrorImage = billingAddressErrorImage;
    this.billingAddressErrorText = billingAddressErrorText;
    this.billingDisplay = billingDisplay;
    this.billingErrorBg = billingErrorBg;
    this.billingIcon1 = billingIcon1;
    this.billingIcon2 = billingIcon2;
    this.cardImage = cardImage;
    this.changeText = changeText;
    this.changeText2 = changeText2;
    this.changeText3 = changeText3;
    this.changeText4 = changeText4;
    this.changeText5 = changeText5;
    this.closeGiftCardInvalid = closeGiftCardInvalid;
    this.closePromoInvalid = closePromoInvalid;
    this.closePromoMinSpend = closePromoMinSpend;
    this.customLayoutPayment = customLayoutPayment;
    this.customsMessagingPayment = customsMessagingPayment;
    this.discountLayout = discountLayout;
    this.discountPrice = discountPrice;
    this.dutiesLayout = dutiesLayout;
    this.dutiesPrice = dutiesPrice;
    this.editBag = editBag;
    this.epsLogo = epsLogo;
    this.gcInvalidImage = gcInvalidImage;
    this.giftCardDisplayed = giftCardDisplayed;
    this.giftCardInputLayout = giftCardInputLayout;
    this.giftCardInvalidLayout = giftCardInvalidLayout;
    this.giftCardLayout = giftCardLayout;
    this.giftCardMessage = giftCardMessage;
    this.giftCardMessageLayout = giftCardMessageLayout;
    this.giftCardPrice = giftCardPrice;
    this.giftCardPriceLayout = giftCardPriceLayout;
    this.giftCardText = giftCardText;
    this.googleImage = googleImage;
    this.googleSelected = googleSelected;
    this.googlepayPlaceOrder = googlepayPlaceOrder;
    this.grandTotalText = grandTotalText;
    this.indicator = indicator;
    this.klarnaLogo = klarnaLogo;
    this.logoLayout = logoLayout;
    this.logoLayoutSelect = logoLayoutSelect;
    this.otherLogoLayout = otherLogoLayout;
    this.otherSelected = otherSelected;
    this.otherText = otherText;
    this.paymentErrorLine1 = paymentErrorLine1;
    this.paymentErrorLine2 = paymentErrorLine2;
    this.paymentErrorLine3 = paymentErrorLine3;
    this.paymentErrorLine4 = paymentErrorLine4;
    this.paymentMethodError = paymentMethodError;
    this.paymentMethodInvalidImage = paymentMethodInvalidImage;
    this.paymentMethodInvalidText = paymentMethodInvalidText;
    this.paypalInFour = paypalInFour;
    this.paypalLogoLayout = paypalLogoLayout;
    this.paypalNormal = paypalNormal;
    this.paypalPlaceOrder = paypalPlaceOrder;
    this.paypalSelected = paypalSelected;
    this.placeOrder = placeOrder;
    this.placeOrderText = placeOrderText;
    this.priceLine = priceLine;
    this.promoAmount = promoAmount;
    this.promoCodeDisplayed = promoCodeDisplayed;
    this.promoCodeInputLayout = promoCodeInputLayout;
    this.promoCodeMessage = promoCodeMessage;
    this.promoCodeText = promoCodeText;
    this.promoInvalidImage = promoInvalidImage;
    this.promoInvalidLayout = promoInvalidLayout;
    this.promoInvalidText = promoInvalidText;
    this.promoLayout = promoLayout;
    this.promoMinSpendLayout = promoMinSpendLayout;
    this.promoMinSpendText = promoMinSpendText;
    this.removePromo = removePromo;
    this.selectPaymentMethod = selectPaymentMethod;
    this.selectShipping = selectShipping;
    this.setAdyenPayment = setAdyenPayment;
    this.setAfterpayPayment = setAfterpayPayment;
    this.setBillingAddress = setBillingAddress;
    this.setBillingAddressParent = setBillingAddressParent;
    this.setBillingAddressPlaceholder = setBillingAddressPlaceholder;
    this.setGiftCard = setGiftCard;
    this.setGiftCardArrow = setGiftCardArrow;
    this.setGooglePayment = setGooglePayment;
    this.setOtherPayment = setOtherPayment;
    this.setPaypalPayment = setPaypalPayment;
    this.setPromoCode = setPromoCode;
    this.setPromoCodeArrow = setPromoCodeArrow;
    this.shippingErrorBg1 = shippingErrorBg1;
    this.shippingPrice = shippingPrice;
    this.shippingPriceLayout = shippingPriceLayout;
    this.stickyTotal = stickyTotal;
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
    // Final assignment; after it the instance is fully set. Every field is final, so none can be
    // changed later.
    this.usingStoreCredit = usingStoreCredit;
  }

  /**
   * Implements ViewBinding.getRoot with the narrower FrameLayout return type. Callers get the
   * concrete root class without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Always the same view that was passed to bind, so repeated calls return one shared instance.
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and no attaching. With a null parent,
   * LayoutInflater cannot resolve the root's layout_ attributes against a container. Callers that
   * need those attributes should use the three-argument form.
   */
  @NonNull
  public static TabPaymentA6Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false. Since attachToParent is false, the null
    // parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates tab_payment_a6 and optionally adds the root to parent. If attachToParent is true,
   * parent must be non-null.
   */
  @NonNull
  public static TabPaymentA6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. It then returns the new root itself rather than
    // the parent, which is what bind needs. parent is used only to build layout params for the
    // root.
    View root = inflater.inflate(R.layout.tab_payment_a6, parent, false);
    // Attaching is done here by hand after inflation. This keeps root as the inflated FrameLayout
    // whichever way attachToParent is set.
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException before
      // any binding is made.
      parent.addView(root);
    }
    // bind runs after any addView. A missing child therefore throws after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated view. rootView must be a FrameLayout and must
   * contain a descendant with every ID checked below. Otherwise this throws, and no partial
   * binding is ever returned.
   */
  @NonNull
  public static TabPaymentA6Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the lookup
    // and its ID is reported in the exception below.
    int id;
    // Labelled block: the only normal exit is the return at its end. Each break skips that return
    // and falls through to the code that turns the ID into an exception.
    missingId: {
      // id is assigned before each lookup, so at any break it holds the ID that just failed. The
      // code after the block relies on that.
      id = R.id.add_address_billing;
      // findChildViewById searches the descendants of rootView, not rootView itself. If the view
      // found has a different class than the declared type, the assignment fails with
      // ClassCastException rather than taking the missing-view path.
      TextView addAddressBilling = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant carries this ID. The break leaves id set to
      // add_address_billing for the error message.
      if (addAddressBilling == null) {
        break missingId;
      }

      // Same pattern as above: set id, look up, break on null. The remaining lookups all follow
      // this one pattern.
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

      id = R.id.afterpay_image;
      LinearLayout afterpayImage = ViewBindings.findChildViewById(rootView, id);
      if (afterpayImage == null) {
        break missingId;
      }

      id = R.id.afterpay_selected;
      ImageView afterpaySelected = ViewBindings.findChildViewById(rootView, id);
      if (afterpaySelected == null) {
        break missingId;
      }

      id = R.id.applied_giftcard_layout;
      LinearLayout appliedGiftcardLayout = ViewBindings.findChildViewById(rootView, id);
      if (appliedGiftcardLayout == null) {
        break missingId;
      }

      id = R.id.applied_promo_layout;
      LinearLayout appliedPromoLayout = ViewBindings.findChildViewById(rootView, id);
      if (appliedPromoLayout == null) {
        break missingId;
      }

      id = R.id.apply_gift_card;
      TextView applyGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (applyGiftCard == null) {
        break missingId;
      }

      id = R.id.apply_promo_code;
      TextView applyPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (applyPromoCode == null) {
        break missingId;
      }

      id = R.id.bag_review_layout;
      LinearLayout bagReviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (bagReviewLayout == null) {
        break missingId;
      }

      id = R.id.billing_address_error;
      RelativeLayout billingAddressError = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressError == null) {
        break missingId;
      }

      id = R.id.billing_address_error_image;
      ImageView billingAddressErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressErrorImage == null) {
        break missingId;
      }

      id = R.id.billing_address_error_text;
      TextView billingAddressErrorText = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressErrorText == null) {
        break missingId;
      }

      id = R.id.billing_display;
      LinearLayout billingDisplay = ViewBindings.findChildViewById(rootView, id);
      if (billingDisplay == null) {
        break missingId;
      }

      id = R.id.billing_error_bg;
      RelativeLayout billingErrorBg = ViewBindings.findChildViewById(rootView, id);
      if (billingErrorBg == null) {
        break missingId;
      }

      // Example of the underscored-number form: billing_icon_1 maps to field billingIcon1. If
      // absent, the message names billing_icon_1.
      id = R.id.billing_icon_1;
      ImageView billingIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (billingIcon1 == null) {
        break missingId;
      }

      id = R.id.billing_icon_2;
      ImageView billingIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (billingIcon2 == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      // The five change_text lookups run in sequence. If change_text_3 is absent, change_text and
      // change_text_2 have been found but are dropped, and the error names change_text_3.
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

      id = R.id.change_text_3;
      TextView changeText3 = ViewBindings.findChildViewById(rootView, id);
      if (changeText3 == null) {
        break missingId;
      }

      id = R.id.change_text_4;
      TextView changeText4 = ViewBindings.findChildViewById(rootView, id);
      if (changeText4 == null) {
        break missingId;
      }

      id = R.id.change_text_5;
      TextView changeText5 = ViewBindings.findChildViewById(rootView, id);
      if (changeText5 == null) {
        break missingId;
      }

      id = R.id.close_gift_card_invalid;
      ImageView closeGiftCardInvalid = ViewBindings.findChildViewById(rootView, id);
      if (closeGiftCardInvalid == null) {
        break missingId;
      }

      id = R.id.close_promo_invalid;
      ImageView closePromoInvalid = ViewBindings.findChildViewById(rootView, id);
      if (closePromoInvalid == null) {
        break missingId;
      }

      id = R.id.close_promo_min_spend;
      ImageView closePromoMinSpend = ViewBindings.findChildViewById(rootView, id);
      if (closePromoMinSpend == null) {
        break missingId;
      }

      id = R.id.custom_layout_payment;
      LinearLayout customLayoutPayment = ViewBindings.findChildViewById(rootView, id);
      if (customLayoutPayment == null) {
        break missingId;
      }

      id = R.id.customs_messaging_payment;
      TextView customsMessagingPayment = ViewBindings.findChildViewById(rootView, id);
      if (customsMessagingPayment == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      RelativeLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discount_price;
      TextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.duties_layout;
      RelativeLayout dutiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (dutiesLayout == null) {
        break missingId;
      }

      id = R.id.duties_price;
      TextView dutiesPrice = ViewBindings.findChildViewById(rootView, id);
      if (dutiesPrice == null) {
        break missingId;
      }

      id = R.id.edit_bag;
      TextView editBag = ViewBindings.findChildViewById(rootView, id);
      if (editBag == null) {
        break missingId;
      }

      id = R.id.eps_logo;
      ImageView epsLogo = ViewBindings.findChildViewById(rootView, id);
      if (epsLogo == null) {
        break missingId;
      }

      id = R.id.gc_invalid_image;
      ImageView gcInvalidImage = ViewBindings.findChildViewById(rootView, id);
      if (gcInvalidImage == null) {
        break missingId;
      }

      id = R.id.gift_card_displayed;
      LinearLayout giftCardDisplayed = ViewBindings.findChildViewById(rootView, id);
      if (giftCardDisplayed == null) {
        break missingId;
      }

      id = R.id.gift_card_input_layout;
      LinearLayout giftCardInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardInputLayout == null) {
        break missingId;
      }

      id = R.id.gift_card_invalid_layout;
      RelativeLayout giftCardInvalidLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardInvalidLayout == null) {
        break missingId;
      }

      // Lookup typed as TextInputLayout. A plain layout with this ID would be found but would fail
      // the cast at this assignment.
      id = R.id.gift_card_layout;
      TextInputLayout giftCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardLayout == null) {
        break missingId;
      }

      id = R.id.gift_card_message;
      TextView giftCardMessage = ViewBindings.findChildViewById(rootView, id);
      if (giftCardMessage == null) {
        break missingId;
      }

      id = R.id.gift_card_message_layout;
      LinearLayout giftCardMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardMessageLayout == null) {
        break missingId;
      }

      id = R.id.gift_card_price;
      TextView giftCardPrice = ViewBindings.findChildViewById(rootView, id);
      if (giftCardPrice == null) {
        break missingId;
      }

      id = R.id.gift_card_price_layout;
      RelativeLayout giftCardPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardPriceLayout == null) {
        break missingId;
      }

      id = R.id.gift_card_text;
      // Must resolve to an EditText or a subclass. Any other view class with this ID throws
      // ClassCastException here.
      EditText giftCardText = ViewBindings.findChildViewById(rootView, id);
      if (giftCardText == null) {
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

      id = R.id.googlepay_place_order;
      RelativeLayout googlepayPlaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (googlepayPlaceOrder == null) {
        break missingId;
      }

      id = R.id.grand_total_text;
      TextView grandTotalText = ViewBindings.findChildViewById(rootView, id);
      if (grandTotalText == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.klarna_logo;
      ImageView klarnaLogo = ViewBindings.findChildViewById(rootView, id);
      if (klarnaLogo == null) {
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

      id = R.id.other_logo_layout;
      LinearLayout otherLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLogoLayout == null) {
        break missingId;
      }

      id = R.id.other_selected;
      ImageView otherSelected = ViewBindings.findChildViewById(rootView, id);
      if (otherSelected == null) {
        break missingId;
      }

      id = R.id.other_text;
      TextView otherText = ViewBindings.findChildViewById(rootView, id);
      if (otherText == null) {
        break missingId;
      }

      // Declared as View, so any view class with this ID passes. Only a missing ID can stop
      // binding at this step.
      id = R.id.payment_error_line_1;
      View paymentErrorLine1 = ViewBindings.findChildViewById(rootView, id);
      if (paymentErrorLine1 == null) {
        break missingId;
      }

      id = R.id.payment_error_line_2;
      View paymentErrorLine2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentErrorLine2 == null) {
        break missingId;
      }

      id = R.id.payment_error_line_3;
      View paymentErrorLine3 = ViewBindings.findChildViewById(rootView, id);
      if (paymentErrorLine3 == null) {
        break missingId;
      }

      id = R.id.payment_error_line_4;
      View paymentErrorLine4 = ViewBindings.findChildViewById(rootView, id);
      if (paymentErrorLine4 == null) {
        break missingId;
      }

      id = R.id.payment_method_error;
      RelativeLayout paymentMethodError = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodError == null) {
        break missingId;
      }

      id = R.id.payment_method_invalid_image;
      ImageView paymentMethodInvalidImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodInvalidImage == null) {
        break missingId;
      }

      id = R.id.payment_method_invalid_text;
      TextView paymentMethodInvalidText = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodInvalidText == null) {
        break missingId;
      }

      id = R.id.paypal_in_four;
      LinearLayout paypalInFour = ViewBindings.findChildViewById(rootView, id);
      if (paypalInFour == null) {
        break missingId;
      }

      id = R.id.paypal_logo_layout;
      LinearLayout paypalLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (paypalLogoLayout == null) {
        break missingId;
      }

      id = R.id.paypal_normal;
      LinearLayout paypalNormal = ViewBindings.findChildViewById(rootView, id);
      if (paypalNormal == null) {
        break missingId;
      }

      id = R.id.paypal_place_order;
      LinearLayout paypalPlaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (paypalPlaceOrder == null) {
        break missingId;
      }

      id = R.id.paypal_selected;
      ImageView paypalSelected = ViewBindings.findChildViewById(rootView, id);
      if (paypalSelected == null) {
        break missingId;
      }

      id = R.id.place_order;
      LinearLayout placeOrder = ViewBindings.findChildViewById(rootView, id);
      if (placeOrder == null) {
        break missingId;
      }

      id = R.id.place_order_text;
      TextView placeOrderText = ViewBindings.findChildViewById(rootView, id);
      if (placeOrderText == null) {
        break missingId;
      }

      // Like the error lines, typed as View. Absence is the only way this lookup ends the block.
      id = R.id.price_line;
      View priceLine = ViewBindings.findChildViewById(rootView, id);
      if (priceLine == null) {
        break missingId;
      }

      id = R.id.promo_amount;
      TextView promoAmount = ViewBindings.findChildViewById(rootView, id);
      if (promoAmount == null) {
        break missingId;
      }

      id = R.id.promo_code_displayed;
      LinearLayout promoCodeDisplayed = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeDisplayed == null) {
        break missingId;
      }

      id = R.id.promo_code_input_layout;
      LinearLayout promoCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.promo_code_message;
      TextView promoCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeMessage == null) {
        break missingId;
      }

      id = R.id.promo_code_text;
      EditText promoCodeText = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeText == null) {
        break missingId;
      }

      id = R.id.promo_invalid_image;
      ImageView promoInvalidImage = ViewBindings.findChildViewById(rootView, id);
      if (promoInvalidImage == null) {
        break missingId;
      }

      id = R.id.promo_invalid_layout;
      RelativeLayout promoInvalidLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoInvalidLayout == null) {
        break missingId;
      }

      id = R.id.promo_invalid_text;
      TextView promoInvalidText = ViewBindings.findChildViewById(rootView, id);
      if (promoInvalidText == null) {
        break missingId;
      }

      id = R.id.promo_layout;
      TextInputLayout promoLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoLayout == null) {
        break missingId;
      }

      id = R.id.promo_min_spend_layout;
      RelativeLayout promoMinSpendLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoMinSpendLayout == null) {
        break missingId;
      }

      id = R.id.promo_min_spend_text;
      TextView promoMinSpendText = ViewBindings.findChildViewById(rootView, id);
      if (promoMinSpendText == null) {
        break missingId;
      }

      id = R.id.remove_promo;
      ImageView removePromo = ViewBindings.findChildViewById(rootView, id);
      if (removePromo == null) {
        break missingId;
      }

      // First MaterialCardView lookup. A non-Material card or other view under this ID fails the
      // cast rather than returning null.
      id = R.id.select_payment_method;
      MaterialCardView selectPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentMethod == null) {
        break missingId;
      }

      id = R.id.select_shipping;
      TextView selectShipping = ViewBindings.findChildViewById(rootView, id);
      if (selectShipping == null) {
        break missingId;
      }

      id = R.id.set_adyen_payment;
      MaterialCardView setAdyenPayment = ViewBindings.findChildViewById(rootView, id);
      if (setAdyenPayment == null) {
        break missingId;
      }

      id = R.id.set_afterpay_payment;
      MaterialCardView setAfterpayPayment = ViewBindings.findChildViewById(rootView, id);
      if (setAfterpayPayment == null) {
        break missingId;
      }

      // Must be a CheckBox or a subclass for the assignment to succeed.
      id = R.id.set_billing_address;
      CheckBox setBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (setBillingAddress == null) {
        break missingId;
      }

      id = R.id.set_billing_address_parent;
      RelativeLayout setBillingAddressParent = ViewBindings.findChildViewById(rootView, id);
      if (setBillingAddressParent == null) {
        break missingId;
      }

      id = R.id.set_billing_address_placeholder;
      MaterialCardView setBillingAddressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (setBillingAddressPlaceholder == null) {
        break missingId;
      }

      id = R.id.set_gift_card;
      LinearLayout setGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (setGiftCard == null) {
        break missingId;
      }

      id = R.id.set_gift_card_arrow;
      ImageView setGiftCardArrow = ViewBindings.findChildViewById(rootView, id);
      if (setGiftCardArrow == null) {
        break missingId;
      }

      id = R.id.set_google_payment;
      MaterialCardView setGooglePayment = ViewBindings.findChildViewById(rootView, id);
      if (setGooglePayment == null) {
        break missingId;
      }

      id = R.id.set_other_payment;
      MaterialCardView setOtherPayment = ViewBindings.findChildViewById(rootView, id);
      if (setOtherPayment == null) {
        break missingId;
      }

      id = R.id.set_paypal_payment;
      MaterialCardView setPaypalPayment = ViewBindings.findChildViewById(rootView, id);
      if (setPaypalPayment == null) {
        break missingId;
      }

      id = R.id.set_promo_code;
      LinearLayout setPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (setPromoCode == null) {
        break missingId;
      }

      id = R.id.set_promo_code_arrow;
      ImageView setPromoCodeArrow = ViewBindings.findChildViewById(rootView, id);
      if (setPromoCodeArrow == null) {
        break missingId;
      }

      id = R.id.shipping_error_bg_1;
      RelativeLayout shippingErrorBg1 = ViewBindings.findChildViewById(rootView, id);
      if (shippingErrorBg1 == null) {
        break missingId;
      }

      id = R.id.shipping_price;
      TextView shippingPrice = ViewBindings.findChildViewById(rootView, id);
      if (shippingPrice == null) {
        break missingId;
      }

      id = R.id.shipping_price_layout;
      RelativeLayout shippingPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingPriceLayout == null) {
        break missingId;
      }

      id = R.id.sticky_total;
      RelativeLayout stickyTotal = ViewBindings.findChildViewById(rootView, id);
      if (stickyTotal == null) {
        break missingId;
      }

      id = R.id.store_credit_amount;
      TextView storeCreditAmount = ViewBindings.findChildViewById(rootView, id);
      if (storeCreditAmount == null) {
        break missingId;
      }

      id = R.id.store_credit_header;
      RelativeLayout storeCreditHeader = ViewBindings.findChildViewById(rootView, id);
      if (storeCreditHeader == null) {
        break missingId;
      }

      id = R.id.store_credit_price;
      TextView storeCreditPrice = ViewBindings.findChildViewById(rootView, id);
      if (storeCreditPrice == null) {
        break missingId;
      }

      id = R.id.store_credit_price_layout;
      RelativeLayout storeCreditPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeCreditPriceLayout == null) {
        break missingId;
      }

      id = R.id.store_credits;
      MaterialCardView storeCredits = ViewBindings.findChildViewById(rootView, id);
      if (storeCredits == null) {
        break missingId;
      }

      id = R.id.subtotal_price;
      TextView subtotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (subtotalPrice == null) {
        break missingId;
      }

      id = R.id.tax_price;
      TextView taxPrice = ViewBindings.findChildViewById(rootView, id);
      if (taxPrice == null) {
        break missingId;
      }

      id = R.id.tax_price_layout;
      RelativeLayout taxPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxPriceLayout == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.total_price_layout;
      RelativeLayout totalPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceLayout == null) {
        break missingId;
      }

      // Last lookup. Passing this check means every required view was found, and control moves to
      // the constructor call.
      id = R.id.using_store_credit;
      ImageView usingStoreCredit = ViewBindings.findChildViewById(rootView, id);
      if (usingStoreCredit == null) {
        break missingId;
      }

      // The cast to FrameLayout comes only after all lookups succeed. A root of another class that
      // holds every child fails here with ClassCastException, and a root missing a child fails
      // earlier with NullPointerException. Argument order must match the constructor's parameter
      // order exactly.
      return new TabPaymentA6Binding((FrameLayout) rootView, addAddressBilling, adyenSelected,
          adyenText, afterpayImage, afterpaySelected, appliedGiftcardLayout, appliedPromoLayout,
          applyGiftCard, applyPromoCode, bagReviewLayout, billingAddressError,
          billingAddressErrorImage, billingAddressErrorText, billingDisplay, billingErrorBg,
          billingIcon1, billingIcon2, cardImage, changeText, changeText2, changeText3, changeText4,
          changeText5, closeGiftCardInvalid, closePromoInvalid, closePromoMinSpend,
          customLayoutPayment, customsMessagingPayment, discountLayout, discountPrice,
          dutiesLayout, dutiesPrice, editBag, epsLogo, gcInvalidImage, giftCardDisplayed,
          giftCardInputLayout, giftCardInvalidLayout, giftCardLayout, giftCardMessage,
          giftCardMessageLayout, giftCardPrice, giftCardPriceLayout, giftCardText, googleImage,
          googleSelected, googlepayPlaceOrder, grandTotalText, indicator, klarnaLogo, logoLayout,
          logoLayoutSelect, otherLogoLayout, otherSelected, otherText, paymentErrorLine1,
          paymentErrorLine2, paymentErrorLine3, paymentErrorLine4, paymentMethodError,
          paymentMethodInvalidImage, paymentMethodInvalidText, paypalInFour, paypalLogoLayout,
          paypalNormal, paypalPlaceOrder, paypalSelected, placeOrder, placeOrderText, priceLine,
          promoAmount, promoCodeDisplayed, promoCodeInputLayout, promoCodeMessage, promoCodeText,
          promoInvalidImage, promoInvalidLayout, promoInvalidText, promoLayout, promoMinSpendLayout,
          promoMinSpendText, removePromo, selectPaymentMethod, selectShipping, setAdyenPayment,
          setAfterpayPayment, setBillingAddress, setBillingAddressParent,
          setBillingAddressPlaceholder, setGiftCard, setGiftCardArrow, setGooglePayment,
          setOtherPayment, setPaypalPayment, setPromoCode, setPromoCodeArrow, shippingErrorBg1,
          shippingPrice, shippingPriceLayout, stickyTotal, storeCreditAmount, storeCreditHeader,
          storeCreditPrice, storeCreditPriceLayout, storeCredits, subtotalPrice, taxPrice,
          taxPriceLayout, totalPrice, totalPriceLayout, usingStoreCredit);
    }
    // Reached only through a break. getResourceName turns the numeric ID into package:type/entry.
    // For example, a missing close_promo_invalid gives <package>:id/close_promo_invalid. This
    // local shares its name with the block label, which Java allows because labels and variables
    // live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the resource name, for example "Missing required
    // view with ID: <package>:id/close_promo_invalid". Only the first missing view is reported,
    // even if later ones are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
