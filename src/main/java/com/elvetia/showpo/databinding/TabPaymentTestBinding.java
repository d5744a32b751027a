/*
 * Binds the tab_payment_test layout to typed view references. inflate builds the view tree from
 * that layout resource and hands its root to bind. bind looks up each required id under the root,
 * stops at the first id that is absent and throws, and otherwise passes every view it found to the
 * private constructor. The resulting object stores the root as a FrameLayout, plus one public
 * final field per id, so callers read views as fields instead of calling findViewById. Instances
 * share no state, and each successful bind call runs all the lookups again and returns a new
 * object.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.elvetia.showpo.R;

/**
 * Implements ViewBinding, whose contract here is getRoot. The class is final and its only
 * constructor is private and is called only from bind, so every instance comes from bind, either
 * directly or through one of the two inflate overloads. As a result, every field holds a view that
 * has passed a null check, and none of them can be null.
 */
public final class TabPaymentTestBinding implements ViewBinding {
  /**
   * Kept private and typed as FrameLayout because bind casts the root it receives before storing
   * it. getRoot is the only method that hands this reference out of the class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the view bind finds under id add_billing, which is the first lookup bind runs. Field
   * names are the ids converted from snake case to camel case, so add_billing becomes addBilling.
   * Every id is required: deleting any of them from the layout makes bind throw instead of leaving
   * the field null.
   */
  @NonNull
  public final TextView addBilling;

  @NonNull
  public final ImageView adyenPaypalLogo;

  /**
   * Typed as LinearLayout, so the view under adyen_paypal_logo_layout must be a LinearLayout or a
   * subclass. A view of another class with that id fails the cast on assignment inside bind with
   * ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final LinearLayout adyenPaypalLogoLayout;

  @NonNull
  public final ImageView adyenPaypalSelected;

  @NonNull
  public final TextView adyenPaypalText;

  @NonNull
  public final ImageView adyenSelected;

  @NonNull
  public final TextView adyenText;

  @NonNull
  public final ImageView afterpaySelected;

  @NonNull
  public final LinearLayout appliedGiftcardLayout;

  @NonNull
  public final LinearLayout appliedLoyaltyLayout;

  @NonNull
  public final LinearLayout appliedPromoLayout;

  @NonNull
  public final TextView applyGiftCard;

  @NonNull
  public final TextView applyLoyalty;

  @NonNull
  public final TextView applyPromoCode;

  /**
   * Bound to ba_arrow. ba_icon is the other id with this prefix, and both fields are ImageView, so
   * the compiler cannot tell them apart at the constructor call.
   */
  @NonNull
  public final ImageView baArrow;

  @NonNull
  public final ImageView baIcon;

  @NonNull
  public final LinearLayout bagReviewLayout;

  @NonNull
  public final RelativeLayout billingAddressError;

  @NonNull
  public final TextView billingAddressErrorText;

  @NonNull
  public final LinearLayout billingDisplay;

  @NonNull
  public final RelativeLayout billingErrorBg;

  @NonNull
  public final ImageView clearpayLogo;

  @NonNull
  public final LinearLayout clearpayLogoLayout;

  @NonNull
  public final ImageView clearpaySelected;

  @NonNull
  public final TextView clearpayText;

  @NonNull
  public final ImageView closeGiftCardInvalid;

  @NonNull
  public final ImageView closeLoyaltyInvalid;

  @NonNull
  public final ImageView closeLoyaltyMinSpend;

  @NonNull
  public final ImageView closePromoInvalid;

  @NonNull
  public final ImageView closePromoMinSpend;

  @NonNull
  public final LinearLayout customLayoutPayment;

  /**
   * A worked case of the name mapping: custom_layout_payment_2 becomes customLayoutPayment2, and
   * the underscore before the digit is dropped. customLayoutPayment and customLayoutPaymentAvalara
   * are separate ids, and all three must be present.
   */
  @NonNull
  public final LinearLayout customLayoutPayment2;

  @NonNull
  public final LinearLayout customLayoutPaymentAvalara;

  @NonNull
  public final TextView customsMessagingPayment;

  @NonNull
  public final TextView customsMessagingPayment2;

  @NonNull
  public final TextView customsMessagingPaymentAvalara;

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
   * Typed with a Material Components class rather than a platform widget, so this binding needs
   * that library at compile time and at run time. promoLayout is the other field of this type.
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
   * One of two EditText fields, the other being promoCodeText. Any EditText subclass under
   * gift_card_text passes the cast, and bind does not read or change its text.
   */
  @NonNull
  public final EditText giftCardText;

  @NonNull
  public final ImageView googleSelected;

  /**
   * googlepay stays one lowercase word because the id gives it no underscore, so the field is
   * googlepayPlaceOrder and not googlePayPlaceOrder. By contrast, google_selected becomes
   * googleSelected.
   */
  @NonNull
  public final RelativeLayout googlepayPlaceOrder;

  @NonNull
  public final TextView grandTotalText;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final ImageView klarnaLogo;

  /**
   * Bound to l_indicator. The single-letter segment becomes a lowercase l followed by a capital I.
   * indicator is a separate id and a separate ImageView field.
   */
  @NonNull
  public final ImageView lIndicator;

  @NonNull
  public final LinearLayout lineItemLayout;

  @NonNull
  public final LinearLayout logoLayout;

  @NonNull
  public final TextView loyaltyAmount;

  @NonNull
  public final TextView loyaltyCodeMessage;

  @NonNull
  public final LinearLayout loyaltyDisplayed;

  @NonNull
  public final LinearLayout loyaltyInputLayout;

  @NonNull
  public final ImageView loyaltyInvalidImage;

  @NonNull
  public final RelativeLayout loyaltyInvalidLayout;

  @NonNull
  public final TextView loyaltyInvalidText;

  @NonNull
  public final RelativeLayout loyaltyMinSpendLayout;

  @NonNull
  public final TextView loyaltyMinSpendText;

  @NonNull
  public final TextView loyaltyPoints;

  @NonNull
  public final TextView loyaltyPrice;

  @NonNull
  public final RelativeLayout loyaltyPriceLayout;

  /**
   * The only Spinner field. As with every other field, bind checks only that the view exists and
   * has the right class, and it leaves the adapter and selection as they were when inflated.
   */
  @NonNull
  public final Spinner loyaltySpinner;

  @NonNull
  public final TextView loyaltyText;

  @NonNull
  public final LinearLayout otherLogoLayout;

  @NonNull
  public final ImageView otherSelected;

  @NonNull
  public final TextView otherText;

  /**
   * paymentErrorLine1 to paymentErrorLine6 are declared as plain View, so any widget class under
   * payment_error_line_1 to payment_error_line_6 is accepted. Only a missing view can make these
   * lookups fail.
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
  public final View paymentErrorLine5;

  @NonNull
  public final View paymentErrorLine6;

  @NonNull
  public final RelativeLayout paymentHeader;

  @NonNull
  public final RelativeLayout paymentMethodError;

  @NonNull
  public final TextView paymentMethodErrorText;

  @NonNull
  public final LinearLayout paymentParent;

  /**
   * Bound to paypal_in_four. The number is written as a word in the id, so this field name has no
   * digit, unlike paymentErrorLine1 or customLayoutPayment2.
   */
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
   * Also declared as plain View, like the six error-line fields, so price_line may be any widget
   * class. A missing price_line still stops bind.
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

  @NonNull
  public final EditText promoCodeText;

  @NonNull
  public final ImageView promoInvalidImage;

  @NonNull
  public final RelativeLayout promoInvalidLayout;

  @NonNull
  public final TextView promoInvalidText;

  @NonNull
  public final TextInputLayout promoLayout;

  @NonNull
  public final RelativeLayout promoMinSpendLayout;

  @NonNull
  public final TextView promoMinSpendText;

  @NonNull
  public final ImageView removeLoyalty;

  @NonNull
  public final ImageView removePromo;

  @NonNull
  public final TextView selectShipping;

  /**
   * Fields whose names begin with set come from ids beginning with set_ and are views, not setter
   * methods. For example, setBilling is a TextView and setBillingAddress is a LinearLayout.
   */
  @NonNull
  public final RelativeLayout setAdyenPayment;

  @NonNull
  public final RelativeLayout setAdyenPaypalPayment;

  @NonNull
  public final RelativeLayout setAfterpayPayment;

  @NonNull
  public final TextView setBilling;

  @NonNull
  public final LinearLayout setBillingAddress;

  @NonNull
  public final RelativeLayout setClearpayPayment;

  @NonNull
  public final LinearLayout setGiftCard;

  @NonNull
  public final ImageView setGiftCardArrow;

  @NonNull
  public final RelativeLayout setGooglePayment;

  @NonNull
  public final LinearLayout setLoyalty;

  @NonNull
  public final ImageView setLoyaltyArrow;

  @NonNull
  public final RelativeLayout setOtherPayment;

  @NonNull
  public final RelativeLayout setPaypalPayment;

  @NonNull
  public final LinearLayout setPromoCode;

  @NonNull
  public final ImageView setPromoCodeArrow;

  @NonNull
  public final TextView shippingPrice;

  @NonNull
  public final RelativeLayout shippingPriceLayout;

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
  public final RelativeLayout storeCredits;

  @NonNull
  public final TextView subtotalLabel;

  @NonNull
  public final TextView subtotalPrice;

  @NonNull
  public final TextView taxLabel;

  @NonNull
  public final TextView taxPrice;

  @NonNull
  public final RelativeLayout taxPriceLayout;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final RelativeLayout totalPriceLayout;

  /**
   * The last field and the last id bind checks. When bind fails here, every earlier lookup has
   * already succeeded.
   */
  @NonNull
  public final ImageView usingStoreCredit;

  /**
   * Stores each argument in the field of the same name without checking it; the null checks happen
   * in bind. Many neighbouring parameters share a type, for example baArrow and baIcon are both
   * ImageView, so the argument list at the call in bind must follow this parameter order exactly.
   * Swapping two arguments of the same type still compiles but binds those fields to each other's
   * views.
   */
  private TabPaymentTestBinding(@NonNull FrameLayout rootView, @NonNull TextView addBilling,
      @NonNull ImageView adyenPaypalLogo, @NonNull LinearLayout adyenPaypalLogoLayout,
      @NonNull ImageView adyenPaypalSelected, @NonNull TextView adyenPaypalText,
      @NonNull ImageView adyenSelected, @NonNull TextView adyenText,
      @NonNull ImageView afterpaySelected, @NonNull LinearLayout appliedGiftcardLayout,
      @NonNull LinearLayout appliedLoyaltyLayout, @NonNull LinearLayout appliedPromoLayout,
      @NonNull TextView applyGiftCard, @NonNull TextView applyLoyalty,
      @NonNull TextView applyPromoCode, @NonNull ImageView baArrow, @NonNull ImageView baIcon,
      @NonNull LinearLayout bagReviewLayout, @NonNull RelativeLayout billingAddressError,
      @NonNull TextView billingAddressErrorText, @NonNull LinearLayout billingDisplay,
      @NonNull RelativeLayout billingErrorBg, @NonNull ImageView clearpayLogo,
      @NonNull LinearLayout clearpayLogoLayout, @NonNull ImageView clearpaySelected,
      @NonNull TextView clearpayText, @NonNull ImageView closeGiftCardInvalid,
      @NonNull ImageView closeLoyaltyInvalid, @NonNull ImageView closeLoyaltyMinSpend,
      @NonNull ImageView closePromoInvalid, @NonNull ImageView closePromoMinSpend,
      @NonNull LinearLayout customLayoutPayment, @NonNull LinearLayout customLayoutPayment2,
      @NonNull LinearLayout customLayoutPaymentAvalara,
      @NonNull TextView customsMessagingPayment, @NonNull TextView customsMessagingPayment2,
      @NonNull TextView customsMessagingPaymentAvalara, @NonNull RelativeLayout discountLayout,
      @NonNull TextView discountPrice, @NonNull RelativeLayout dutiesLayout,
      @NonNull TextView dutiesPrice, @NonNull TextView editBag, @NonNull ImageView epsLogo,
      @NonNull ImageView gcInvalidImage, @NonNull LinearLayout giftCardDisplayed,
      @NonNull LinearLayout giftCardInputLayout, @NonNull RelativeLayout giftCardInvalidLayout,
      @NonNull TextInputLayout giftCardLayout, @NonNull TextView giftCardMessage,
      @NonNull LinearLayout giftCardMessageLayout, @NonNull TextView giftCardPrice,
      @NonNull RelativeLayout giftCardPriceLayout, @NonNull EditText giftCardText,
      @NonNull ImageView googleSelected, @NonNull RelativeLayout googlepayPlaceOrder,
      @NonNull TextView grandTotalText, @NonNull ImageView indicator,
      @NonNull ImageView klarnaLogo, @NonNull ImageView lIndicator,
      @NonNull LinearLayout lineItemLayout, @NonNull LinearLayout logoLayout,
      @NonNull TextView loyaltyAmount, @NonNull TextView loyaltyCodeMessage,
      @NonNull LinearLayout loyaltyDisplayed, @NonNull LinearLayout loyaltyInputLayout,
      @NonNull ImageView loyaltyInvalidImage, @NonNull RelativeLayout loyaltyInvalidLayout,
      @NonNull TextView loyaltyInvalidText, @NonNull RelativeLayout loyaltyMinSpendLayout,
      @NonNull TextView loyaltyMinSpendText, @NonNull TextView loyaltyPoints,
      @NonNull TextView loyaltyPrice, @NonNull RelativeLayout loyaltyPriceLayout,
      @NonNull Spinner loyaltySpinner, @NonNull TextView loyaltyText,
      @NonNull LinearLayout otherLogoLayout, @NonNull ImageView otherSelected,
      @NonNull TextView otherText, @NonNull View paymentErrorLine1,
      @NonNull View paymentErrorLine2, @NonNull View paymentErrorLine3,
      @NonNull View paymentErrorLine4, @NonNull View paymentErrorLine5,
      @NonNull View paymentErrorLine6, @NonNull RelativeLayout paymentHeader,
      @NonNull RelativeLayout paymentMethodError, @NonNull TextView paymentMethodErrorText,
      @NonNull LinearLayout paymentParent, @NonNull LinearLayout paypalInFour,
      @NonNull LinearLayout paypalLogoLayout, @NonNull LinearLayout paypalNormal,
      @NonNull LinearLayout paypalPlaceOrder, @NonNull ImageView paypalSelected,
      @NonNull LinearLayout placeOrder, @NonNull TextView placeOrderText,
      @NonNull View priceLine, @NonNull TextView promoAmount,
      @NonNull LinearLayout promoCodeDisplayed, @NonNull LinearLayout promoCodeInputLayout,
      @NonNull TextView promoCodeMessage, @NonNull EditText promoCodeText,
      @NonNull ImageView promoInvalidImage, @NonNull RelativeLayout promoInvalidLayout,
      @NonNull TextView promoInvalidText, @NonNull TextInputLayout promoLayout,
      @NonNull RelativeLayout promoMinSpendLayout, @NonNull TextView promoMinSpendText,
      @NonNull ImageView removeLoyalty, @NonNull ImageView removePromo,
      @NonNull TextView selectShipping, @NonNull RelativeLayout setAdyenPayment,
      @NonNull RelativeLayout setAdyenPaypalPayment, @NonNull RelativeLayout setAfterpayPayment,
      @NonNull TextView setBilling, @NonNull LinearLayout setBillingAddress,
      @NonNull RelativeLayout setClearpayPayment, @NonNull LinearLayout setGiftCard,
      @NonNull ImageView setGiftCardArrow, @NonNull RelativeLayout setGooglePayment,
      @NonNull LinearLayout setLoyalty, @NonNull ImageView setLoyaltyArrow,
      @NonNull RelativeLayout setOtherPayment, @NonNull RelativeLayout setPaypalPayment,
      @NonNull LinearLayout setPromoCode, @NonNull ImageView setPromoCodeArrow,
      @NonNull TextView shippingPrice, @NonNull RelativeLayout shippingPriceLayout,
      @NonNull RelativeLayout stickyTotal, @NonNull TextView storeCreditAmount,
      @NonNull RelativeLayout storeCreditHeader, @NonNull TextView storeCreditPrice,
      @NonNull RelativeLayout storeCreditPriceLayout, @NonNull RelativeLayout storeCredits,
      @NonNull TextView subtotalLabel, @NonNull TextView subtotalPrice,
      @NonNull TextView taxLabel, @NonNull TextView taxPrice,
      @NonNull RelativeLayout taxPriceLayout, @NonNull TextView totalPrice,
      @NonNull RelativeLayout totalPriceLayout, @NonNull ImageView usingStoreCredit) {
    this.rootView = rootView;
    this.addBilling = addBilling;
    this.adyenPaypalLogo = adyenPaypalLogo;
    this.adyenPaypalLogoLayout = adyenPaypalLogoLayout;
    this.adyenPaypalSelected = adyenPaypalSelected;
    this.adyenPaypalText = adyenPaypalText;
    this.adyenSelected = adyenSelected;
    this.adyenText = adyenText;
    this.afterpaySelected = afterpaySelected;
    this.appliedGiftcardLayout = appliedGiftcardLayout;
    this.appliedLoyaltyLayout = appliedLoyaltyLayout;
    this.appliedPromoLayout = appliedPromoLayout;
    this.applyGiftCard = applyGiftCard;
    this.applyLoyalty = applyLoyalty;
    this.applyPromoCode = applyPromoCode;
    this.baArrow = baArrow;
    this.baIcon = baIcon;
    this.bagReviewLayout = bagReviewLayout;
    this.billingAddressError = billingAddressError;
    this.billingAddressErrorText = billingAddressErrorText;
    this.billingDisplay = billingDisplay;
    this.billingErrorBg = billingErrorBg;
    this.clearpayLogo = clearpayLogo;
    this.clearpayLogoLayout = clearpayLogoLayout;
    this.clearpaySelected = clearpaySelected;
    this.clearpayText = clearpayText;
    this.closeGiftCardInvalid = closeGiftCardInvalid;
    this.closeLoyaltyInvalid = closeLoyaltyInvalid;
    this.closeLoyaltyMinSpend = closeLoyaltyMinSpend;
    this.closePromoInvalid = closePromoInvalid;
    this.closePromoMinSpend = closePromoMinSpend;
    this.customLayoutPayment = customLayoutPayment;
    this.customLayoutPayment2 = customLayoutPayment2;
    this.customLayoutPaymentAvalara = customLayoutPaymentAvalara;
    this.customsMessagingPayment = customsMessagingPayment;
    this.customsMessagingPayment2 = customsMessagingPayment2;
    this.customsMessagingPaymentAvalara = customsMessagingPaymentAvalara;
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
    this.googleSelected = googleSelected;
    this.googlepayPlaceOrder = googlepayPlaceOrder;
    this.grandTotalText = grandTotalText;
    this.indicator = indicator;
    this.klarnaLogo = klarnaLogo;
    this.lIndicator = lIndicator;
    this.lineItemLayout = lineItemLayout;
    this.logoLayout = logoLayout;
    this.loyaltyAmount = loyaltyAmount;
    this.loyaltyCodeMessage = loyaltyCodeMessage;
    this.loyaltyDisplayed = loyaltyDisplayed;
    this.loyaltyInputLayout = loyaltyInputLayout;
    this.loyaltyInvalidImage = loyaltyInvalidImage;
    this.loyaltyInvalidLayout = loyaltyInvalidLayout;
    this.loyaltyInvalidText = loyaltyInvalidText;
    this.loyaltyMinSpendLayout = loyaltyMinSpendLayout;
    this.loyaltyMinSpendText = loyaltyMinSpendText;
    this.loyaltyPoints = loyaltyPoints;
    this.loyaltyPrice = loyaltyPrice;
    this.loyaltyPriceLayout = loyaltyPriceLayout;
    this.loyaltySpinner = loyaltySpinner;
    this.loyaltyText = loyaltyText;
    this.otherLogoLayout = otherLogoLayout;
    this.otherSelected = otherSelected;
    this.otherText = otherText;
    // The six error-line fields are assigned in numeric order, matching payment_error_line_1
    // through payment_error_line_6. Because all six are View, the compiler would not catch a
    // mix-up here or at the call site.
    this.paymentErrorLine1 = paymentErrorLine1;
    this.paymentErrorLine2 = paymentErrorLine2;
    this.paymentErrorLine3 = paymentErrorLine3;
    this.paymentErrorLine4 = paymentErrorLine4;
    this.paymentErrorLine5 = paymentErrorLine5;
    this.paymentErrorLine6 = paymentErrorLine6;
    this.paymentHeader = paymentHeader;
    this.paymentMethodError = paymentMethodError;
    this.paymentMethodErrorText = paymentMethodErrorText;
    this.paymentParent = paymentParent;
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
    this.removeLoyalty = removeLoyalty;
    this.removePromo = removePromo;
    this.selectShipping = selectShipping;
    this.setAdyenPayment = setAdyenPayment;
    this.setAdyenPaypalPayment = setAdyenPaypalPayment;
    this.setAfterpayPayment = setAfterpayPayment;
    this.setBilling = setBilling;
    this.setBillingAddress = setBillingAddress;
    this.setClearpayPayment = setClearpayPayment;
    this.setGiftCard = setGiftCard;
    this.setGiftCardArrow = setGiftCardArrow;
    this.setGooglePayment = setGooglePayment;
    this.setLoyalty = setLoyalty;
    this.setLoyaltyArrow = setLoyaltyArrow;
    this.setOtherPayment = setOtherPayment;
    this.setPaypalPayment = setPaypalPayment;
    this.setPromoCode = setPromoCode;
    this.setPromoCodeArrow = setPromoCodeArrow;
    this.shippingPrice = shippingPrice;
    this.shippingPriceLayout = shippingPriceLayout;
    this.stickyTotal = stickyTotal;
    this.storeCreditAmount = storeCreditAmount;
    this.storeCreditHeader = storeCreditHeader;
    this.storeCreditPrice = storeCreditPrice;
    this.storeCreditPriceLayout = storeCreditPriceLayout;
    this.storeCredits = storeCredits;
    this.subtotalLabel = subtotalLabel;
    this.subtotalPrice = subtotalPrice;
    this.taxLabel = taxLabel;
    this.taxPrice = taxPrice;
    this.taxPriceLayout = taxPriceLayout;
    this.totalPrice = totalPrice;
    this.totalPriceLayout = totalPriceLayout;
    this.usingStoreCredit = usingStoreCredit;
  }

  /**
   * Returns the same object bind received as rootView, cast to FrameLayout, not a copy. It is also
   * the object the three-argument inflate may have added to a parent, so re-parenting or detaching
   * it moves the whole tree that the fields point into.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. With a null parent, LayoutInflater builds no
   * LayoutParams for the root, so the layout_ attributes on the layout's root element are not
   * applied until the caller adds the view to a container.
   */
  @NonNull
  public static TabPaymentTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument overload, so both overloads perform the same lookups and
    // throw the same missing-view error.
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used during inflation only to build LayoutParams for the root from its
   * layout_ attributes, and attaching is done separately below. parent may be null only when
   * attachToParent is false. With null and true, parent.addView throws NullPointerException after
   * the layout has already been inflated.
   */
  @NonNull
  public static TabPaymentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true LayoutInflater returns parent instead
    // of the layout's own root. bind needs the layout root, so the code attaches the view with
    // addView after inflation rather than through the inflater.
    View root = inflater.inflate(R.layout.tab_payment_test, parent, false);
    // Attaching happens before bind runs. If bind then throws for a missing id, root has already
    // been added to parent and stays there.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the same root whether or not it was attached. Lookups search only below that
    // root, so views elsewhere in parent are never matched even if they reuse these ids.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from tab_payment_test as well as one produced by inflate.
   * Required ids are resolved one at a time in the same order the fields are declared, and the
   * first null result breaks out of the labeled block. Success needs three things: rootView must
   * be a ViewGroup, every id must exist somewhere below it, and rootView itself must be a
   * FrameLayout.
   */
  @NonNull
  public static TabPaymentTestBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, the code that throws can still
    // read which id failed. Each step writes its id here before looking it up, so the value is
    // always the id of the lookup that returned null.
    int id;
    // A labeled block rather than a loop. break missingId skips the remaining lookups and the
    // return and lands on the code after the block. The label and the later local String share the
    // name missingId without clashing, because Java keeps labels in a separate namespace from
    // variables.
    missingId: {
      // findChildViewById walks the direct children of rootView and calls findViewById on each
      // one, so the root's own id is never matched. If rootView is not a ViewGroup it returns null
      // at once, so this first lookup fails and the error names add_billing whether or not the
      // layout contains that id.
      id = R.id.add_billing;
      // The lookup is generic, so the TextView type comes from this local's declaration. The cast
      // is checked on assignment, and a view of another class under add_billing throws
      // ClassCastException at this point.
      TextView addBilling = ViewBindings.findChildViewById(rootView, id);
      // Each lookup follows this same test-then-break pattern. No id is treated as optional, so
      // reaching the constructor call means all locals are non-null.
      if (addBilling == null) {
        break missingId;
      }

      id = R.id.adyen_paypal_logo;
      ImageView adyenPaypalLogo = ViewBindings.findChildViewById(rootView, id);
      if (adyenPaypalLogo == null) {
        break missingId;
      }

      id = R.id.adyen_paypal_logo_layout;
      // If two children of rootView each contain a view with this id, the one under the earlier
      // child is returned, because the scan stops at the first non-null findViewById result.
      // Within one child, findViewById decides which of several matches wins.
      LinearLayout adyenPaypalLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (adyenPaypalLogoLayout == null) {
        break missingId;
      }

      id = R.id.adyen_paypal_selected;
      ImageView adyenPaypalSelected = ViewBindings.findChildViewById(rootView, id);
      if (adyenPaypalSelected == null) {
        break missingId;
      }

      id = R.id.adyen_paypal_text;
      TextView adyenPaypalText = ViewBindings.findChildViewById(rootView, id);
      if (adyenPaypalText == null) {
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

      id = R.id.applied_loyalty_layout;
      LinearLayout appliedLoyaltyLayout = ViewBindings.findChildViewById(rootView, id);
      if (appliedLoyaltyLayout == null) {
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

      id = R.id.apply_loyalty;
      TextView applyLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (applyLoyalty == null) {
        break missingId;
      }

      id = R.id.apply_promo_code;
      TextView applyPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (applyPromoCode == null) {
        break missingId;
      }

      id = R.id.ba_arrow;
      ImageView baArrow = ViewBindings.findChildViewById(rootView, id);
      if (baArrow == null) {
        break missingId;
      }

      id = R.id.ba_icon;
      ImageView baIcon = ViewBindings.findChildViewById(rootView, id);
      if (baIcon == null) {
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

      id = R.id.clearpay_logo;
      ImageView clearpayLogo = ViewBindings.findChildViewById(rootView, id);
      if (clearpayLogo == null) {
        break missingId;
      }

      id = R.id.clearpay_logo_layout;
      LinearLayout clearpayLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearpayLogoLayout == null) {
        break missingId;
      }

      id = R.id.clearpay_selected;
      ImageView clearpaySelected = ViewBindings.findChildViewById(rootView, id);
      if (clearpaySelected == null) {
        break missingId;
      }

      id = R.id.clearpay_text;
      TextView clearpayText = ViewBindings.findChildViewById(rootView, id);
      if (clearpayText == null) {
        break missingId;
      }

      id = R.id.close_gift_card_invalid;
      ImageView closeGiftCardInvalid = ViewBindings.findChildViewById(rootView, id);
      if (closeGiftCardInvalid == null) {
        break missingId;
      }

      id = R.id.close_loyalty_invalid;
      ImageView closeLoyaltyInvalid = ViewBindings.findChildViewById(rootView, id);
      if (closeLoyaltyInvalid == null) {
        break missingId;
      }

      id = R.id.close_loyalty_min_spend;
      ImageView closeLoyaltyMinSpend = ViewBindings.findChildViewById(rootView, id);
      if (closeLoyaltyMinSpend == null) {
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

      id = R.id.custom_layout_payment_2;
      LinearLayout customLayoutPayment2 = ViewBindings.findChildViewById(rootView, id);
      if (customLayoutPayment2 == null) {
        break missingId;
      }

      id = R.id.custom_layout_payment_avalara;
      LinearLayout customLayoutPaymentAvalara = ViewBindings.findChildViewById(rootView, id);
      if (customLayoutPaymentAvalara == null) {
        break missingId;
      }

      id = R.id.customs_messaging_payment;
      TextView customsMessagingPayment = ViewBindings.findChildViewById(rootView, id);
      if (customsMessagingPayment == null) {
        break missingId;
      }

      id = R.id.customs_messaging_payment_2;
      TextView customsMessagingPayment2 = ViewBindings.findChildViewById(rootView, id);
      if (customsMessagingPayment2 == null) {
        break missingId;
      }

      id = R.id.customs_messaging_payment_avalara;
      TextView customsMessagingPaymentAvalara = ViewBindings.findChildViewById(rootView, id);
      if (customsMessagingPaymentAvalara == null) {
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

      // Looked up like any platform widget. The cast on assignment requires the view under
      // gift_card_layout to be a TextInputLayout or a subclass of it.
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

      // gift_card_text must resolve to an EditText or a subclass, so a Material TextInputEditText
      // would also pass. The text is not read here.
      id = R.id.gift_card_text;
      EditText giftCardText = ViewBindings.findChildViewById(rootView, id);
      if (giftCardText == null) {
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

      id = R.id.l_indicator;
      ImageView lIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lIndicator == null) {
        break missingId;
      }

      id = R.id.line_item_layout;
      LinearLayout lineItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineItemLayout == null) {
        break missingId;
      }

      id = R.id.logo_layout;
      LinearLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.loyalty_amount;
      TextView loyaltyAmount = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAmount == null) {
        break missingId;
      }

      id = R.id.loyalty_code_message;
      TextView loyaltyCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyCodeMessage == null) {
        break missingId;
      }

      id = R.id.loyalty_displayed;
      LinearLayout loyaltyDisplayed = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyDisplayed == null) {
        break missingId;
      }

      id = R.id.loyalty_input_layout;
      LinearLayout loyaltyInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyInputLayout == null) {
        break missingId;
      }

      id = R.id.loyalty_invalid_image;
      ImageView loyaltyInvalidImage = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyInvalidImage == null) {
        break missingId;
      }

      id = R.id.loyalty_invalid_layout;
      RelativeLayout loyaltyInvalidLayout = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyInvalidLayout == null) {
        break missingId;
      }

      id = R.id.loyalty_invalid_text;
      TextView loyaltyInvalidText = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyInvalidText == null) {
        break missingId;
      }

      id = R.id.loyalty_min_spend_layout;
      RelativeLayout loyaltyMinSpendLayout = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyMinSpendLayout == null) {
        break missingId;
      }

      id = R.id.loyalty_min_spend_text;
      TextView loyaltyMinSpendText = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyMinSpendText == null) {
        break missingId;
      }

      id = R.id.loyalty_points;
      TextView loyaltyPoints = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyPoints == null) {
        break missingId;
      }

      id = R.id.loyalty_price;
      TextView loyaltyPrice = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyPrice == null) {
        break missingId;
      }

      id = R.id.loyalty_price_layout;
      RelativeLayout loyaltyPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyPriceLayout == null) {
        break missingId;
      }

      // bind does not read or change any view's state, so spinner contents, text, visibility and
      // listeners are exactly as inflation left them when the binding is returned.
      id = R.id.loyalty_spinner;
      Spinner loyaltySpinner = ViewBindings.findChildViewById(rootView, id);
      if (loyaltySpinner == null) {
        break missingId;
      }

      id = R.id.loyalty_text;
      TextView loyaltyText = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyText == null) {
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

      // The first of six lookups stored in View-typed locals, so no class narrower than View is
      // checked. These fail only when payment_error_line_1 to payment_error_line_6 is absent below
      // the root.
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

      id = R.id.payment_error_line_5;
      View paymentErrorLine5 = ViewBindings.findChildViewById(rootView, id);
      if (paymentErrorLine5 == null) {
        break missingId;
      }

      id = R.id.payment_error_line_6;
      View paymentErrorLine6 = ViewBindings.findChildViewById(rootView, id);
      if (paymentErrorLine6 == null) {
        break missingId;
      }

      id = R.id.payment_header;
      RelativeLayout paymentHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentHeader == null) {
        break missingId;
      }

      id = R.id.payment_method_error;
      RelativeLayout paymentMethodError = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodError == null) {
        break missingId;
      }

      id = R.id.payment_method_error_text;
      TextView paymentMethodErrorText = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodErrorText == null) {
        break missingId;
      }

      id = R.id.payment_parent;
      LinearLayout paymentParent = ViewBindings.findChildViewById(rootView, id);
      if (paymentParent == null) {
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

      // Stored as a plain View like the error lines, so only the presence of price_line is
      // checked, not its widget class.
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

      // The second TextInputLayout lookup, with the same cast rule as gift_card_layout.
      // promo_code_text is looked up separately and is not assumed to sit inside this view.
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

      id = R.id.remove_loyalty;
      ImageView removeLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (removeLoyalty == null) {
        break missingId;
      }

      id = R.id.remove_promo;
      ImageView removePromo = ViewBindings.findChildViewById(rootView, id);
      if (removePromo == null) {
        break missingId;
      }

      id = R.id.select_shipping;
      TextView selectShipping = ViewBindings.findChildViewById(rootView, id);
      if (selectShipping == null) {
        break missingId;
      }

      id = R.id.set_adyen_payment;
      RelativeLayout setAdyenPayment = ViewBindings.findChildViewById(rootView, id);
      if (setAdyenPayment == null) {
        break missingId;
      }

      id = R.id.set_adyen_paypal_payment;
      RelativeLayout setAdyenPaypalPayment = ViewBindings.findChildViewById(rootView, id);
      if (setAdyenPaypalPayment == null) {
        break missingId;
      }

      id = R.id.set_afterpay_payment;
      RelativeLayout setAfterpayPayment = ViewBindings.findChildViewById(rootView, id);
      if (setAfterpayPayment == null) {
        break missingId;
      }

      id = R.id.set_billing;
      TextView setBilling = ViewBindings.findChildViewById(rootView, id);
      if (setBilling == null) {
        break missingId;
      }

      id = R.id.set_billing_address;
      LinearLayout setBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (setBillingAddress == null) {
        break missingId;
      }

      id = R.id.set_clearpay_payment;
      RelativeLayout setClearpayPayment = ViewBindings.findChildViewById(rootView, id);
      if (setClearpayPayment == null) {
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
      RelativeLayout setGooglePayment = ViewBindings.findChildViewById(rootView, id);
      if (setGooglePayment == null) {
        break missingId;
      }

      id = R.id.set_loyalty;
      LinearLayout setLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (setLoyalty == null) {
        break missingId;
      }

      id = R.id.set_loyalty_arrow;
      ImageView setLoyaltyArrow = ViewBindings.findChildViewById(rootView, id);
      if (setLoyaltyArrow == null) {
        break missingId;
      }

      id = R.id.set_other_payment;
      RelativeLayout setOtherPayment = ViewBindings.findChildViewById(rootView, id);
      if (setOtherPayment == null) {
        break missingId;
      }

      id = R.id.set_paypal_payment;
      RelativeLayout setPaypalPayment = ViewBindings.findChildViewById(rootView, id);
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

      // Because lookups run in field order rather than the order of views in the layout, which id
      // gets reported on failure depends only on the field order. Moving a view within the layout
      // does not change it.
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
      RelativeLayout storeCredits = ViewBindings.findChildViewById(rootView, id);
      if (storeCredits == null) {
        break missingId;
      }

      id = R.id.subtotal_label;
      TextView subtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtotalLabel == null) {
        break missingId;
      }

      id = R.id.subtotal_price;
      TextView subtotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (subtotalPrice == null) {
        break missingId;
      }

      id = R.id.tax_label;
      TextView taxLabel = ViewBindings.findChildViewById(rootView, id);
      if (taxLabel == null) {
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

      // The last lookup. Passing it means every id was found and the return below runs. If only
      // using_store_credit is missing, the error names it.
      id = R.id.using_store_credit;
      ImageView usingStoreCredit = ViewBindings.findChildViewById(rootView, id);
      if (usingStoreCredit == null) {
        break missingId;
      }

      // Nothing above checks the root's class, so a ViewGroup root of another class that holds
      // every id passes all null checks and then throws ClassCastException at this cast, rather
      // than the missing-view error. The arguments follow the constructor's parameter order.
      return new TabPaymentTestBinding((FrameLayout) rootView, addBilling, adyenPaypalLogo,
          adyenPaypalLogoLayout, adyenPaypalSelected, adyenPaypalText, adyenSelected, adyenText,
          afterpaySelected, appliedGiftcardLayout, appliedLoyaltyLayout, appliedPromoLayout,
          applyGiftCard, applyLoyalty, applyPromoCode, baArrow, baIcon, bagReviewLayout,
          billingAddressError, billingAddressErrorText, billingDisplay, billingErrorBg, clearpayLogo,
          clearpayLogoLayout, clearpaySelected, clearpayText, closeGiftCardInvalid,
          closeLoyaltyInvalid, closeLoyaltyMinSpend, closePromoInvalid, closePromoMinSpend,
          customLayoutPayment, customLayoutPayment2, customLayoutPaymentAvalara,
          customsMessagingPayment, customsMessagingPayment2, customsMessagingPaymentAvalara,
          discountLayout, discountPrice, dutiesLayout, dutiesPrice, editBag, epsLogo, gcInvalidImage,
          giftCardDisplayed, giftCardInputLayout, giftCardInvalidLayout, giftCardLayout,
          giftCardMessage, giftCardMessageLayout, giftCardPrice, giftCardPriceLayout, giftCardText,
          googleSelected, googlepayPlaceOrder, grandTotalText, indicator, klarnaLogo, lIndicator,
          lineItemLayout, logoLayout, loyaltyAmount, loyaltyCodeMessage, loyaltyDisplayed,
          loyaltyInputLayout, loyaltyInvalidImage, loyaltyInvalidLayout, loyaltyInvalidText,
          loyaltyMinSpendLayout, loyaltyMinSpendText, loyaltyPoints, loyaltyPrice,
          loyaltyPriceLayout, loyaltySpinner, loyaltyText, otherLogoLayout, otherSelected, otherText,
          paymentErrorLine1, paymentErrorLine2, paymentErrorLine3, paymentErrorLine4, paymentErrorLine5,
          paymentErrorLine6, paymentHeader, paymentMethodError, paymentMethodErrorText, paymentParent,
          paypalInFour, paypalLogoLayout, paypalNormal, paypalPlaceOrder, paypalSelected, placeOrder,
          placeOrderText, priceLine, promoAmount, promoCodeDisplayed, promoCodeInputLayout,
          promoCodeMessage, promoCodeText, promoInvalidImage, promoInvalidLayout, promoInvalidText,
          promoLayout, promoMinSpendLayout, promoMinSpendText, removeLoyalty, removePromo,
          selectShipping, setAdyenPayment, setAdyenPaypalPayment, setAfterpayPayment, setBilling,
          setBillingAddress, setClearpayPayment, setGiftCard, setGiftCardArrow, setGooglePayment,
          setLoyalty, setLoyaltyArrow, setOtherPayment, setPaypalPayment, setPromoCode,
          setPromoCodeArrow, shippingPrice, shippingPriceLayout, stickyTotal, storeCreditAmount,
          storeCreditHeader, storeCreditPrice, storeCreditPriceLayout, storeCredits, subtotalLabel,
          subtotalPrice, taxLabel, taxPrice, taxPriceLayout, totalPrice, totalPriceLayout,
          usingStoreCredit);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName gives the
    // full name in package:type/entry form. For example, a missing add_billing gives
    // "com.elvetia.showpo:id/add_billing".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported. If add_billing and using_store_credit were both
    // absent, the message would name add_billing, because that lookup runs first. The failure is
    // thrown as a NullPointerException, so a caller must read the message to learn which view was
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
