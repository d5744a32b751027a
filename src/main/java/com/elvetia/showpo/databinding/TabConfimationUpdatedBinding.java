/*
 * Connects one inflated order-confirmation layout to typed, named view references so callers can
 * reach each view without repeated lookups. Callers either inflate the layout through one of the
 * two inflate methods, which hand the new tree to bind, or call bind directly on a tree they
 * already have. bind looks up every required child by its resource ID in a fixed sequence, stops
 * at the first one that is absent, and turns that ID into a readable name for the exception it
 * throws. When every lookup succeeds, the private constructor stores each view in a final field,
 * so a finished binding never holds a null reference and never changes what it points to.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.mindorks.editdrawabletext.EditDrawableText;
import com.elvetia.showpo.R;

/**
 * Instances are immutable holders: each field is final and set exactly once by the constructor,
 * which only bind calls. A binding belongs to the one view tree it was built from, so a newly
 * inflated tree needs a new bind call instead of reusing an older binding.
 */
public final class TabConfimationUpdatedBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a RelativeLayout; it is the same
   * object that was passed to bind, cast to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field takes the camel-case form of its layout ID; this ID is already camel case,
   * so R.id.backToolbarExpress maps to backToolbarExpress unchanged.
   */
  @NonNull
  public final ImageView backToolbarExpress;

  /**
   * Snake-case IDs become camel case by dropping each underscore and capitalising the next letter,
   * so R.id.bottom_tabs becomes bottomTabs; renaming the ID in the layout renames this field and
   * breaks every caller.
   */
  @NonNull
  public final RelativeLayout bottomTabs;

  @NonNull
  public final LinearLayout charityInfo;

  @NonNull
  public final TextView charityTos;

  @NonNull
  public final LinearLayout customLayoutOrderAvalara;

  @NonNull
  public final TextView customsMessagingOrderAvalara;

  @NonNull
  public final TextView dialCode;

  /**
   * Typed as a TextView, not a Button, so click handling relies on the listener methods every View
   * has; changing the widget class in the layout needs the field type changed to match, or bind
   * fails its cast.
   */
  @NonNull
  public final TextView donateButton;

  @NonNull
  public final RelativeLayout donateLayout;

  @NonNull
  public final TextView donateTitle;

  @NonNull
  public final LinearLayout donationThankYou;

  @NonNull
  public final TextView donationThankYouMessage;

  @NonNull
  public final LinearLayout donationValue;

  /**
   * fiveDollar, oneDollar and tenDollar are three separate TextView fields, each found by its own
   * ID, so adding another option in the layout needs a new field, constructor parameter and lookup
   * step.
   */
  @NonNull
  public final TextView fiveDollar;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final TextView joinRewards;

  @NonNull
  public final RelativeLayout joinRewardsButton;

  @NonNull
  public final TextView joinRewardsText;

  @NonNull
  public final LinearLayout joinShowpoRewards;

  @NonNull
  public final TextView label;

  /**
   * A trailing digit in an ID stays as a suffix after the underscore is removed: R.id.label_2
   * becomes label2, separate from the label field bound to R.id.label.
   */
  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView loyaltyReminder;

  /**
   * Typed as EditDrawableText from an external library; the view with R.id.mobile must be that
   * class or a subclass, otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditDrawableText mobile;

  @NonNull
  public final LinearLayout mobileError;

  @NonNull
  public final TextView mobileErrorText;

  /**
   * A Material Components TextInputLayout; it is bound as a separate field from the mobile input,
   * so callers reach the container and the text field independently.
   */
  @NonNull
  public final TextInputLayout mobileLayout;

  @NonNull
  public final TextView oneDollar;

  @NonNull
  public final LinearLayout orderLineItemLayout;

  @NonNull
  public final LinearLayout orderMessageLayout;

  @NonNull
  public final ImageView orderSummaryArrow;

  @NonNull
  public final RelativeLayout orderSummaryHeader;

  @NonNull
  public final LinearLayout orderSummaryLayout;

  /**
   * The five billing fields come from order_tab_billing_1 through order_tab_billing_5 and are
   * separate fields rather than an array, so code that fills them addresses each one by name.
   */
  @NonNull
  public final TextView orderTabBilling1;

  @NonNull
  public final TextView orderTabBilling2;

  @NonNull
  public final TextView orderTabBilling3;

  @NonNull
  public final TextView orderTabBilling4;

  @NonNull
  public final TextView orderTabBilling5;

  @NonNull
  public final LinearLayout orderTabBillingAddressLayout;

  @NonNull
  public final LinearLayout orderTabBillingLayout;

  @NonNull
  public final TextView orderTabConfirmation;

  @NonNull
  public final RelativeLayout orderTabContactUs;

  @NonNull
  public final TextView orderTabDate;

  @NonNull
  public final TextView orderTabDiscount;

  @NonNull
  public final RelativeLayout orderTabDiscountLayout;

  @NonNull
  public final TextView orderTabDuties;

  @NonNull
  public final RelativeLayout orderTabDutiesLayout;

  @NonNull
  public final TextView orderTabGiftcard;

  @NonNull
  public final RelativeLayout orderTabGiftcardLayout;

  @NonNull
  public final TextView orderTabLoyalty;

  @NonNull
  public final RelativeLayout orderTabLoyaltyLayout;

  @NonNull
  public final TextView orderTabMessageText;

  @NonNull
  public final TextView orderTabMessageTitle;

  @NonNull
  public final TextView orderTabName;

  @NonNull
  public final LinearLayout orderTabOrderDateLayout;

  @NonNull
  public final TextView orderTabOrderNumber;

  @NonNull
  public final LinearLayout orderTabOrderNumberLayout;

  @NonNull
  public final LinearLayout orderTabParcelsLayout;

  @NonNull
  public final ImageView orderTabPaymentLogo;

  @NonNull
  public final TextView orderTabPaymentMethod;

  @NonNull
  public final LinearLayout orderTabPaymentMethodLayout;

  @NonNull
  public final LinearLayout orderTabPricesLayout;

  /**
   * The shipping fields follow the same numbered pattern as the billing ones, order_tab_shipping_1
   * through order_tab_shipping_5 mapping to orderTabShipping1 through orderTabShipping5.
   */
  @NonNull
  public final TextView orderTabShipping1;

  @NonNull
  public final TextView orderTabShipping2;

  @NonNull
  public final TextView orderTabShipping3;

  @NonNull
  public final TextView orderTabShipping4;

  @NonNull
  public final TextView orderTabShipping5;

  @NonNull
  public final LinearLayout orderTabShippingAddressLayout;

  @NonNull
  public final TextView orderTabShippingCost;

  @NonNull
  public final RelativeLayout orderTabShippingCostLayout;

  @NonNull
  public final LinearLayout orderTabShippingLayout;

  @NonNull
  public final TextView orderTabShippingMethod;

  @NonNull
  public final RelativeLayout orderTabShopButton;

  /**
   * From R.id.order_tab_shop_button_2; like label2, the digit suffix is what keeps it apart from
   * orderTabShopButton.
   */
  @NonNull
  public final RelativeLayout orderTabShopButton2;

  @NonNull
  public final TextView orderTabStoreCredit;

  @NonNull
  public final RelativeLayout orderTabStoreCreditLayout;

  @NonNull
  public final TextView orderTabSubtotal;

  @NonNull
  public final TextView orderTabSubtotalLabel;

  @NonNull
  public final TextView orderTabTaxCost;

  @NonNull
  public final RelativeLayout orderTabTaxCostLayout;

  @NonNull
  public final TextView orderTabTaxLabel;

  @NonNull
  public final TextView orderTabTotal;

  @NonNull
  public final TextView orderTabTotalLabel;

  @NonNull
  public final RelativeLayout orderTabTotalLayout;

  @NonNull
  public final ImageView parcelDetailsArrow;

  @NonNull
  public final RelativeLayout parcelDetailsHeader;

  @NonNull
  public final ImageView partnerImage;

  @NonNull
  public final LinearLayout paymentMethodDisplay;

  @NonNull
  public final ImageView rewardsImage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView signUp;

  @NonNull
  public final RelativeLayout signUpButton;

  @NonNull
  public final LinearLayout signUpForm;

  @NonNull
  public final CheckBox smsMarketing;

  /**
   * Only the widget reference is held; bind does not give this Spinner an adapter or a selection,
   * so those must be set on it after binding.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView tenDollar;

  @NonNull
  public final LinearLayout thankYouForm;

  /**
   * This is the androidx.appcompat Toolbar imported above, not android.widget.Toolbar; a platform
   * Toolbar in the layout would fail the typed assignment in bind.
   */
  @NonNull
  public final Toolbar toolbarExpress;

  @NonNull
  public final TextView toolbarTextExpress;

  @NonNull
  public final TextView tos;

  /**
   * Private, so bind is the only way to get an instance, and its null checks are what make the
   * NonNull annotations hold. Many parameters share a type, TextView above all, so swapping two
   * arguments in the call in bind still compiles and quietly binds the wrong views; the argument
   * order there must match this parameter list.
   */
  private TabConfimationUpdatedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backToolbarExpress, @NonNull RelativeLayout bottomTabs,
      @NonNull LinearLayout charityInfo, @NonNull TextView charityTos,
      @NonNull LinearLayout customLayoutOrderAvalara,
      @NonNull TextView customsMessagingOrderAvalara, @NonNull TextView dialCode,
      @NonNull TextView donateButton, @NonNull RelativeLayout donateLayout,
      @NonNull TextView donateTitle, @NonNull LinearLayout donationThankYou,
      @NonNull TextView donationThankYouMessage, @NonNull LinearLayout donationValue,
      @NonNull TextView fiveDollar, @NonNull ImageView flag, @NonNull TextView joinRewards,
      @NonNull RelativeLayout joinRewardsButton, @NonNull TextView joinRewardsText,
      @NonNull LinearLayout joinShowpoRewards, @NonNull TextView label, @NonNull TextView label2,
      @NonNull TextView loyaltyReminder, @NonNull EditDrawableText mobile,
      @NonNull LinearLayout mobileError, @NonNull TextView mobileErrorText,
      @NonNull TextInputLayout mobileLayout, @NonNull TextView oneDollar,
      @NonNull LinearLayout orderLineItemLayout, @NonNull LinearLayout orderMessageLayout,
      @NonNull ImageView orderSummaryArrow, @NonNull RelativeLayout orderSummaryHeader,
      @NonNull LinearLayout orderSummaryLayout, @NonNull TextView orderTabBilling1,
      @NonNull TextView orderTabBilling2, @NonNull TextView orderTabBilling3,
      @NonNull TextView orderTabBilling4, @NonNull TextView orderTabBilling5,
      @NonNull LinearLayout orderTabBillingAddressLayout,
      @NonNull LinearLayout orderTabBillingLayout, @NonNull TextView orderTabConfirmation,
      @NonNull RelativeLayout orderTabContactUs, @NonNull TextView orderTabDate,
      @NonNull TextView orderTabDiscount, @NonNull RelativeLayout orderTabDiscountLayout,
      @NonNull TextView orderTabDuties, @NonNull RelativeLayout orderTabDutiesLayout,
      @NonNull TextView orderTabGiftcard, @NonNull RelativeLayout orderTabGiftcardLayout,
      @NonNull TextView orderTabLoyalty, @NonNull RelativeLayout orderTabLoyaltyLayout,
      @NonNull TextView orderTabMessageText, @NonNull TextView orderTabMessageTitle,
      @NonNull TextView orderTabName, @NonNull LinearLayout orderTabOrderDateLayout,
      @NonNull TextView orderTabOrderNumber, @NonNull LinearLayout orderTabOrderNumberLayout,
      @NonNull LinearLayout orderTabParcelsLayout, @NonNull ImageView orderTabPaymentLogo,
      @NonNull TextView orderTabPaymentMethod, @NonNull LinearLayout orderTabPaymentMethodLayout,
      @NonNull LinearLayout orderTabPricesLayout, @NonNull TextView orderTabShipping1,
      @NonNull TextView orderTabShipping2, @NonNull TextView orderTabShipping3,
      @NonNull TextView orderTabShipping4, @NonNull TextView orderTabShipping5,
      @NonNull LinearLayout orderTabShippingAddressLayout, @NonNull TextView orderTabShippingCost,
      @NonNull RelativeLayout orderTabShippingCostLayout,
      @NonNull LinearLayout orderTabShippingLayout, @NonNull TextView orderTabShippingMethod,
      @NonNull RelativeLayout orderTabShopButton, @NonNull RelativeLayout orderTabShopButton2,
      @NonNull TextView orderTabStoreCredit, @NonNull RelativeLayout orderTabStoreCreditLayout,
      @NonNull TextView orderTabSubtotal, @NonNull TextView orderTabSubtotalLabel,
      @NonNull TextView orderTabTaxCost, @NonNull RelativeLayout orderTabTaxCostLayout,
      @NonNull TextView orderTabTaxLabel, @NonNull TextView orderTabTotal,
      @NonNull TextView orderTabTotalLabel, @NonNull RelativeLayout orderTabTotalLayout,
      @NonNull ImageView parcelDetailsArrow, @NonNull RelativeLayout parcelDetailsHeader,
      @NonNull ImageView partnerImage, @NonNull LinearLayout paymentMethodDisplay,
      @NonNull ImageView rewardsImage, @NonNull ScrollView scrollView, @NonNull TextView signUp,
      @NonNull RelativeLayout signUpButton, @NonNull LinearLayout signUpForm,
      @NonNull CheckBox smsMarketing, @NonNull Spinner spinner, @NonNull TextView tenDollar,
      @NonNull LinearLayout thankYouForm, @NonNull Toolbar toolbarExpress,
      @NonNull TextView toolbarTextExpress, @NonNull TextView tos) {
    // Plain stores with no checks; non-null values are guaranteed because bind breaks out before
    // construction whenever a lookup returns null.
    this.rootView = rootView;
    this.backToolbarExpress = backToolbarExpress;
    this.bottomTabs = bottomTabs;
    this.charityInfo = charityInfo;
    this.charityTos = charityTos;
    this.customLayoutOrderAvalara = customLayoutOrderAvalara;
    this.customsMessagingOrderAvalara = customsMessagingOrderAvalara;
    this.dialCode = dialCode;
    this.donateButton = donateButton;
    this.donateLayout = donateLayout;
    this.donateTitle = donateTitle;
    this.donationThankYou = donationThankYou;
    this.donationThankYouMessage = donationThankYouMessage;
    this.donationValue = donationValue;
    this.fiveDollar = fiveDollar;
    this.flag = flag;
    this.joinRewards = joinRewards;
    this.joinRewardsButton = joinRewardsButton;
    this.joinRewardsText = joinRewardsText;
    this.joinShowpoRewards = joinShowpoRewards;
    this.label = label;
    this.label2 = label2;
    this.loyaltyReminder = loyaltyReminder;
    this.mobile = mobile;
    this.mobileError = mobileError;
    this.mobileErrorText = mobileErrorText;
    this.mobileLayout = mobileLayout;
    this.oneDollar = oneDollar;
    this.orderLineItemLayout = orderLineItemLayout;
    this.orderMessageLayout = orderMessageLayout;
    this.orderSummaryArrow = orderSummaryArrow;
    this.orderSummaryHeader = orderSummaryHeader;
    this.orderSummaryLayout = orderSummaryLayout;
    this.orderTabBilling1 = orderTabBilling1;
    this.orderTabBilling2 = orderTabBilling2;
    this.orderTabBilling3 = orderTabBilling3;
    this.orderTabBilling4 = orderTabBilling4;
    this.orderTabBilling5 = orderTabBilling5;
    this.orderTabBillingAddressLayout = orderTabBillingAddressLayout;
    this.orderTabBillingLayout = orderTabBillingLayout;
    this.orderTabConfirmation = orderTabConfirmation;
    this.orderTabContactUs = orderTabContactUs;
    this.orderTabDate = orderTabDate;
    this.orderTabDiscount = orderTabDiscount;
    this.orderTabDiscountLayout = orderTabDiscountLayout;
    this.orderTabDuties = orderTabDuties;
    this.orderTabDutiesLayout = orderTabDutiesLayout;
    this.orderTabGiftcard = orderTabGiftcard;
    this.orderTabGiftcardLayout = orderTabGiftcardLayout;
    this.orderTabLoyalty = orderTabLoyalty;
    this.orderTabLoyaltyLayout = orderTabLoyaltyLayout;
    this.orderTabMessageText = orderTabMessageText;
    this.orderTabMessageTitle = orderTabMessageTitle;
    this.orderTabName = orderTabName;
    this.orderTabOrderDateLayout = orderTabOrderDateLayout;
    this.orderTabOrderNumber = orderTabOrderNumber;
    this.orderTabOrderNumberLayout = orderTabOrderNumberLayout;
    this.orderTabParcelsLayout = orderTabParcelsLayout;
    this.orderTabPaymentLogo = orderTabPaymentLogo;
    this.orderTabPaymentMethod = orderTabPaymentMethod;
    this.orderTabPaymentMethodLayout = orderTabPaymentMethodLayout;
    this.orderTabPricesLayout = orderTabPricesLayout;
    this.orderTabShipping1 = orderTabShipping1;
    this.orderTabShipping2 = orderTabShipping2;
    this.orderTabShipping3 = orderTabShipping3;
    this.orderTabShipping4 = orderTabShipping4;
    this.orderTabShipping5 = orderTabShipping5;
    this.orderTabShippingAddressLayout = orderTabShippingAddressLayout;
    this.orderTabShippingCost = orderTabShippingCost;
    this.orderTabShippingCostLayout = orderTabShippingCostLayout;
    this.orderTabShippingLayout = orderTabShippingLayout;
    this.orderTabShippingMethod = orderTabShippingMethod;
    this.orderTabShopButton = orderTabShopButton;
    this.orderTabShopButton2 = orderTabShopButton2;
    this.orderTabStoreCredit = orderTabStoreCredit;
    this.orderTabStoreCreditLayout = orderTabStoreCreditLayout;
    this.orderTabSubtotal = orderTabSubtotal;
    this.orderTabSubtotalLabel = orderTabSubtotalLabel;
    this.orderTabTaxCost = orderTabTaxCost;
    this.orderTabTaxCostLayout = orderTabTaxCostLayout;
    this.orderTabTaxLabel = orderTabTaxLabel;
    this.orderTabTotal = orderTabTotal;
    this.orderTabTotalLabel = orderTabTotalLabel;
    this.orderTabTotalLayout = orderTabTotalLayout;
    this.parcelDetailsArrow = parcelDetailsArrow;
    this.parcelDetailsHeader = parcelDetailsHeader;
    this.partnerImage = partnerImage;
    this.paymentMethodDisplay = paymentMethodDisplay;
    this.rewardsImage = rewardsImage;
    this.scrollView = scrollView;
    this.signUp = signUp;
    this.signUpButton = signUpButton;
    this.signUpForm = signUpForm;
    this.smsMarketing = smsMarketing;
    this.spinner = spinner;
    this.tenDollar = tenDollar;
    this.thankYouForm = thankYouForm;
    this.toolbarExpress = toolbarExpress;
    this.toolbarTextExpress = toolbarTextExpress;
    this.tos = tos;
  }

  /**
   * Meets the ViewBinding contract by returning the tree's root; the return type is narrowed to
   * RelativeLayout because bind casts the root to that type before building the instance.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root itself, so a caller that adds it to the screen or changes it is
    // working on the same tree the fields point into.
    return rootView;
  }

  /**
   * Builds a detached tree with no parent. With a null parent, LayoutInflater does not resolve the
   * root element's layout_ attributes against any container, so the caller must supply layout
   * parameters when attaching it later.
   */
  @NonNull
  public static TabConfimationUpdatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination that does not
    // call addView.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one call. parent may be null only when attachToParent is
   * false, because the true branch calls addView on it.
   */
  @NonNull
  public static TabConfimationUpdatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches the tree itself; a non-null parent is still
    // used to build the root's layout parameters, and attaching is left to the explicit step below
    // so the returned root is always the inflated layout.
    View root = inflater.inflate(R.layout.tab_confimation_updated, parent, false);
    // Attaches only on request; for example, inflate(inflater, container, true) adds the root as
    // the last child of container before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so if a required view is missing the exception is
    // thrown after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree, including one built elsewhere, as long as its root is a RelativeLayout
   * and every required ID exists among its descendants; otherwise it throws instead of returning a
   * partial binding.
   */
  @NonNull
  public static TabConfimationUpdatedBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // just failed, which the failure path then turns into a resource name.
    int id;
    // The labeled block gives the lookups a single exit: any null check breaks to just after the
    // block, skipping construction. Success returns from inside the block, so the code after it
    // runs only when a view is missing.
    missingId: {
      // Each step sets id before its lookup; that way id always names the view currently being
      // checked, and no extra bookkeeping is needed to report a failure.
      id = R.id.backToolbarExpress;
      // ViewBindings.findChildViewById searches the root's descendants and returns a generic type,
      // so the implicit cast happens at this assignment; a view of another class under this ID
      // throws ClassCastException here, not a NullPointerException.
      ImageView backToolbarExpress = ViewBindings.findChildViewById(rootView, id);
      // A missing view ends the whole bind at once; the lookups after it are never tried, so the
      // error reports only the first missing ID in this sequence.
      if (backToolbarExpress == null) {
        break missingId;
      }

      // The lookup uses the snake-case resource ID, not the field name; for example,
      // R.id.bottom_tabs is looked up and stored in bottomTabs.
      id = R.id.bottom_tabs;
      RelativeLayout bottomTabs = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabs == null) {
        break missingId;
      }

      id = R.id.charity_info;
      LinearLayout charityInfo = ViewBindings.findChildViewById(rootView, id);
      if (charityInfo == null) {
        break missingId;
      }

      id = R.id.charity_tos;
      TextView charityTos = ViewBindings.findChildViewById(rootView, id);
      if (charityTos == null) {
        break missingId;
      }

      id = R.id.custom_layout_order_avalara;
      LinearLayout customLayoutOrderAvalara = ViewBindings.findChildViewById(rootView, id);
      if (customLayoutOrderAvalara == null) {
        break missingId;
      }

      id = R.id.customs_messaging_order_avalara;
      TextView customsMessagingOrderAvalara = ViewBindings.findChildViewById(rootView, id);
      if (customsMessagingOrderAvalara == null) {
        break missingId;
      }

      id = R.id.dial_code;
      TextView dialCode = ViewBindings.findChildViewById(rootView, id);
      if (dialCode == null) {
        break missingId;
      }

      id = R.id.donate_button;
      TextView donateButton = ViewBindings.findChildViewById(rootView, id);
      if (donateButton == null) {
        break missingId;
      }

      id = R.id.donate_layout;
      RelativeLayout donateLayout = ViewBindings.findChildViewById(rootView, id);
      if (donateLayout == null) {
        break missingId;
      }

      id = R.id.donate_title;
      TextView donateTitle = ViewBindings.findChildViewById(rootView, id);
      if (donateTitle == null) {
        break missingId;
      }

      id = R.id.donation_thank_you;
      LinearLayout donationThankYou = ViewBindings.findChildViewById(rootView, id);
      if (donationThankYou == null) {
        break missingId;
      }

      id = R.id.donation_thank_you_message;
      TextView donationThankYouMessage = ViewBindings.findChildViewById(rootView, id);
      if (donationThankYouMessage == null) {
        break missingId;
      }

      id = R.id.donation_value;
      LinearLayout donationValue = ViewBindings.findChildViewById(rootView, id);
      if (donationValue == null) {
        break missingId;
      }

      id = R.id.five_dollar;
      TextView fiveDollar = ViewBindings.findChildViewById(rootView, id);
      if (fiveDollar == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.join_rewards;
      TextView joinRewards = ViewBindings.findChildViewById(rootView, id);
      if (joinRewards == null) {
        break missingId;
      }

      id = R.id.join_rewards_button;
      RelativeLayout joinRewardsButton = ViewBindings.findChildViewById(rootView, id);
      if (joinRewardsButton == null) {
        break missingId;
      }

      id = R.id.join_rewards_text;
      TextView joinRewardsText = ViewBindings.findChildViewById(rootView, id);
      if (joinRewardsText == null) {
        break missingId;
      }

      id = R.id.join_showpo_rewards;
      LinearLayout joinShowpoRewards = ViewBindings.findChildViewById(rootView, id);
      if (joinShowpoRewards == null) {
        break missingId;
      }

      // Checks follow a fixed order, so if both label and label_2 were missing, the exception
      // would name R.id.label because its check comes first.
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label_2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.loyalty_reminder;
      TextView loyaltyReminder = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyReminder == null) {
        break missingId;
      }

      // This lookup is the one that enforces the EditDrawableText type of mobile, since the
      // generic result is cast to that class on assignment.
      id = R.id.mobile;
      EditDrawableText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.mobile_error;
      LinearLayout mobileError = ViewBindings.findChildViewById(rootView, id);
      if (mobileError == null) {
        break missingId;
      }

      id = R.id.mobile_error_text;
      TextView mobileErrorText = ViewBindings.findChildViewById(rootView, id);
      if (mobileErrorText == null) {
        break missingId;
      }

      // Gets the TextInputLayout for mobile_layout as its own view; finding it does not depend on
      // whether the mobile input above was found, as each step only sees its own ID.
      id = R.id.mobile_layout;
      TextInputLayout mobileLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileLayout == null) {
        break missingId;
      }

      id = R.id.one_dollar;
      TextView oneDollar = ViewBindings.findChildViewById(rootView, id);
      if (oneDollar == null) {
        break missingId;
      }

      id = R.id.order_line_item_layout;
      LinearLayout orderLineItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderLineItemLayout == null) {
        break missingId;
      }

      id = R.id.order_message_layout;
      LinearLayout orderMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderMessageLayout == null) {
        break missingId;
      }

      id = R.id.order_summary_arrow;
      ImageView orderSummaryArrow = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryArrow == null) {
        break missingId;
      }

      id = R.id.order_summary_header;
      RelativeLayout orderSummaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryHeader == null) {
        break missingId;
      }

      id = R.id.order_summary_layout;
      LinearLayout orderSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryLayout == null) {
        break missingId;
      }

      // The five numbered billing lookups each get their own null check, so a layout missing only
      // order_tab_billing_3 fails at that step after the first two succeed.
      id = R.id.order_tab_billing_1;
      TextView orderTabBilling1 = ViewBindings.findChildViewById(rootView, id);
      if (orderTabBilling1 == null) {
        break missingId;
      }

      id = R.id.order_tab_billing_2;
      TextView orderTabBilling2 = ViewBindings.findChildViewById(rootView, id);
      if (orderTabBilling2 == null) {
        break missingId;
      }

      id = R.id.order_tab_billing_3;
      TextView orderTabBilling3 = ViewBindings.findChildViewById(rootView, id);
      if (orderTabBilling3 == null) {
        break missingId;
      }

      id = R.id.order_tab_billing_4;
      TextView orderTabBilling4 = ViewBindings.findChildViewById(rootView, id);
      if (orderTabBilling4 == null) {
        break missingId;
      }

      id = R.id.order_tab_billing_5;
      TextView orderTabBilling5 = ViewBindings.findChildViewById(rootView, id);
      if (orderTabBilling5 == null) {
        break missingId;
      }

      id = R.id.order_tab_billing_address_layout;
      LinearLayout orderTabBillingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabBillingAddressLayout == null) {
        break missingId;
      }

      id = R.id.order_tab_billing_layout;
      LinearLayout orderTabBillingLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabBillingLayout == null) {
        break missingId;
      }

      id = R.id.order_tab_confirmation;
      TextView orderTabConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (orderTabConfirmation == null) {
        break missingId;
      }

      id = R.id.order_tab_contact_us;
      RelativeLayout orderTabContactUs = ViewBindings.findChildViewById(rootView, id);
      if (orderTabContactUs == null) {
        break missingId;
      }

      id = R.id.order_tab_date;
      TextView orderTabDate = ViewBindings.findChildViewById(rootView, id);
      if (orderTabDate == null) {
        break missingId;
      }

      id = R.id.order_tab_discount;
      TextView orderTabDiscount = ViewBindings.findChildViewById(rootView, id);
      if (orderTabDiscount == null) {
        break missingId;
      }

      id = R.id.order_tab_discount_layout;
      RelativeLayout orderTabDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabDiscountLayout == null) {
        break missingId;
      }

      id = R.id.order_tab_duties;
      TextView orderTabDuties = ViewBindings.findChildViewById(rootView, id);
      if (orderTabDuties == null) {
        break missingId;
      }

      id = R.id.order_tab_duties_layout;
      RelativeLayout orderTabDutiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabDutiesLayout == null) {
        break missingId;
      }

      id = R.id.order_tab_giftcard;
      TextView orderTabGiftcard = ViewBindings.findChildViewById(rootView, id);
      if (orderTabGiftcard == null) {
        break missingId;
      }

      id = R.id.order_tab_giftcard_layout;
      RelativeLayout orderTabGiftcardLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabGiftcardLayout == null) {
        break missingId;
      }

      id = R.id.order_tab_loyalty;
      TextView orderTabLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (orderTabLoyalty == null) {
        break missingId;
      }

      id = R.id.order_tab_loyalty_layout;
      RelativeLayout orderTabLoyaltyLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabLoyaltyLayout == null) {
        break missingId;
      }

      id = R.id.order_tab_message_text;
      TextView orderTabMessageText = ViewBindings.findChildViewById(rootView, id);
      if (orderTabMessageText == null) {
        break missingId;
      }

      id = R.id.order_tab_message_title;
      TextView orderTabMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderTabMessageTitle == null) {
        break missingId;
      }

      id = R.id.order_tab_name;
      TextView orderTabName = ViewBindings.findChildViewById(rootView, id);
      if (orderTabName == null) {
        break missingId;
      }

      id = R.id.order_tab_order_date_layout;
      LinearLayout orderTabOrderDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabOrderDateLayout == null) {
        break missingId;
      }

      id = R.id.order_tab_order_number;
      TextView orderTabOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderTabOrderNumber == null) {
        break missingId;
      }

      id = R.id.order_tab_order_number_layout;
      LinearLayout orderTabOrderNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabOrderNumberLayout == null) {
        break missingId;
      }

      id = R.id.order_tab_parcels_layout;
      LinearLayout orderTabParcelsLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabParcelsLayout == null) {
        break missingId;
      }

      id = R.id.order_tab_payment_logo;
      ImageView orderTabPaymentLogo = ViewBindings.findChildViewById(rootView, id);
      if (orderTabPaymentLogo == null) {
        break missingId;
      }

      id = R.id.order_tab_payment_method;
      TextView orderTabPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (orderTabPaymentMethod == null) {
        break missingId;
      }

      id = R.id.order_tab_payment_method_layout;
      LinearLayout orderTabPaymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabPaymentMethodLayout == null) {
        break missingId;
      }

      id = R.id.order_tab_prices_layout;
      LinearLayout orderTabPricesLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabPricesLayout == null) {
        break missingId;
      }

      // The shipping lines are checked in numeric order 1 to 5, so the lowest missing number is
      // the one reported.
      id = R.id.order_tab_shipping_1;
      TextView orderTabShipping1 = ViewBindings.findChildViewById(rootView, id);
      if (orderTabShipping1 == null) {
        break missingId;
      }

      id = R.id.order_tab_shipping_2;
      TextView orderTabShipping2 = ViewBindings.findChildViewById(rootView, id);
      if (orderTabShipping2 == null) {
        break missingId;
      }

      id = R.id.order_tab_shipping_3;
      TextView orderTabShipping3 = ViewBindings.findChildViewById(rootView, id);
      if (orderTabShipping3 == null) {
        break missingId;
      }

      id = R.id.order_tab_shipping_4;
      TextView orderTabShipping4 = ViewBindings.findChildViewById(rootView, id);
      if (orderTabShipping4 == null) {
        break missingId;
      }

      id = R.id.order_tab_shipping_5;
      TextView orderTabShipping5 = ViewBindings.findChildViewById(rootView, id);
      if (orderTabShipping5 == null) {
        break missingId;
      }

      id = R.id.order_tab_shipping_address_layout;
      LinearLayout orderTabShippingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabShippingAddressLayout == null) {
        break missingId;
      }

      id = R.id.order_tab_shipping_cost;
      TextView orderTabShippingCost = ViewBindings.findChildViewById(rootView, id);
      if (orderTabShippingCost == null) {
        break missingId;
      }

      id = R.id.order_tab_shipping_cost_layout;
      RelativeLayout orderTabShippingCostLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabShippingCostLayout == null) {
        break missingId;
      }

      id = R.id.order_tab_shipping_layout;
      LinearLayout orderTabShippingLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabShippingLayout == null) {
        break missingId;
      }

      id = R.id.order_tab_shipping_method;
      TextView orderTabShippingMethod = ViewBindings.findChildViewById(rootView, id);
      if (orderTabShippingMethod == null) {
        break missingId;
      }

      id = R.id.order_tab_shop_button;
      RelativeLayout orderTabShopButton = ViewBindings.findChildViewById(rootView, id);
      if (orderTabShopButton == null) {
        break missingId;
      }

      id = R.id.order_tab_shop_button_2;
      RelativeLayout orderTabShopButton2 = ViewBindings.findChildViewById(rootView, id);
      if (orderTabShopButton2 == null) {
        break missingId;
      }

      id = R.id.order_tab_store_credit;
      TextView orderTabStoreCredit = ViewBindings.findChildViewById(rootView, id);
      if (orderTabStoreCredit == null) {
        break missingId;
      }

      id = R.id.order_tab_store_credit_layout;
      RelativeLayout orderTabStoreCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabStoreCreditLayout == null) {
        break missingId;
      }

      id = R.id.order_tab_subtotal;
      TextView orderTabSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (orderTabSubtotal == null) {
        break missingId;
      }

      id = R.id.order_tab_subtotal_label;
      TextView orderTabSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderTabSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.order_tab_tax_cost;
      TextView orderTabTaxCost = ViewBindings.findChildViewById(rootView, id);
      if (orderTabTaxCost == null) {
        break missingId;
      }

      id = R.id.order_tab_tax_cost_layout;
      RelativeLayout orderTabTaxCostLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabTaxCostLayout == null) {
        break missingId;
      }

      id = R.id.order_tab_tax_label;
      TextView orderTabTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderTabTaxLabel == null) {
        break missingId;
      }

      id = R.id.order_tab_total;
      TextView orderTabTotal = ViewBindings.findChildViewById(rootView, id);
      if (orderTabTotal == null) {
        break missingId;
      }

      id = R.id.order_tab_total_label;
      TextView orderTabTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderTabTotalLabel == null) {
        break missingId;
      }

      id = R.id.order_tab_total_layout;
      RelativeLayout orderTabTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabTotalLayout == null) {
        break missingId;
      }

      id = R.id.parcel_details_arrow;
      ImageView parcelDetailsArrow = ViewBindings.findChildViewById(rootView, id);
      if (parcelDetailsArrow == null) {
        break missingId;
      }

      id = R.id.parcel_details_header;
      RelativeLayout parcelDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (parcelDetailsHeader == null) {
        break missingId;
      }

      id = R.id.partner_image;
      ImageView partnerImage = ViewBindings.findChildViewById(rootView, id);
      if (partnerImage == null) {
        break missingId;
      }

      id = R.id.payment_method_display;
      LinearLayout paymentMethodDisplay = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodDisplay == null) {
        break missingId;
      }

      id = R.id.rewards_image;
      ImageView rewardsImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardsImage == null) {
        break missingId;
      }

      // The ScrollView is found as a child of the root like any other view; the root itself is
      // never matched, so the scroll container cannot also be the root of this binding.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sign_up;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      RelativeLayout signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.sign_up_form;
      LinearLayout signUpForm = ViewBindings.findChildViewById(rootView, id);
      if (signUpForm == null) {
        break missingId;
      }

      // The lookup gives the CheckBox only; its checked state comes from the layout or from later
      // code, never from bind.
      id = R.id.sms_marketing;
      CheckBox smsMarketing = ViewBindings.findChildViewById(rootView, id);
      if (smsMarketing == null) {
        break missingId;
      }

      // R.id.spinner must resolve to a Spinner or subclass; any other widget under that ID throws
      // ClassCastException at this assignment.
      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.ten_dollar;
      TextView tenDollar = ViewBindings.findChildViewById(rootView, id);
      if (tenDollar == null) {
        break missingId;
      }

      id = R.id.thank_you_form;
      LinearLayout thankYouForm = ViewBindings.findChildViewById(rootView, id);
      if (thankYouForm == null) {
        break missingId;
      }

      // IDs mix naming styles: R.id.toolbarExpress is camel case and kept as is, while the next
      // lookup uses toolbar_text_express, which becomes toolbarTextExpress.
      id = R.id.toolbarExpress;
      Toolbar toolbarExpress = ViewBindings.findChildViewById(rootView, id);
      if (toolbarExpress == null) {
        break missingId;
      }

      id = R.id.toolbar_text_express;
      TextView toolbarTextExpress = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTextExpress == null) {
        break missingId;
      }

      // The last required lookup; reaching the constructor call below means every earlier check
      // found its view.
      id = R.id.tos;
      TextView tos = ViewBindings.findChildViewById(rootView, id);
      if (tos == null) {
        break missingId;
      }

      // The cast gives the stored root its RelativeLayout type and throws ClassCastException if
      // the layout's root is anything else. The arguments must stay in the constructor's parameter
      // order; same-typed neighbours would compile even if swapped.
      return new TabConfimationUpdatedBinding((RelativeLayout) rootView, backToolbarExpress,
          bottomTabs, charityInfo, charityTos, customLayoutOrderAvalara,
          customsMessagingOrderAvalara, dialCode, donateButton, donateLayout, donateTitle,
          donationThankYou, donationThankYouMessage, donationValue, fiveDollar, flag, joinRewards,
          joinRewardsButton, joinRewardsText, joinShowpoRewards, label, label2, loyaltyReminder,
          mobile, mobileError, mobileErrorText, mobileLayout, oneDollar, orderLineItemLayout,
          orderMessageLayout, orderSummaryArrow, orderSummaryHeader, orderSummaryLayout,
          orderTabBilling1, orderTabBilling2, orderTabBilling3, orderTabBilling4, orderTabBilling5,
          orderTabBillingAddressLayout, orderTabBillingLayout, orderTabConfirmation,
          orderTabContactUs, orderTabDate, orderTabDiscount, orderTabDiscountLayout, orderTabDuties,
          orderTabDutiesLayout, orderTabGiftcard, orderTabGiftcardLayout, orderTabLoyalty,
          orderTabLoyaltyLayout, orderTabMessageText, orderTabMessageTitle, orderTabName,
          orderTabOrderDateLayout, orderTabOrderNumber, orderTabOrderNumberLayout,
          orderTabParcelsLayout, orderTabPaymentLogo, orderTabPaymentMethod,
          orderTabPaymentMethodLayout, orderTabPricesLayout, orderTabShipping1, orderTabShipping2,
          orderTabShipping3, orderTabShipping4, orderTabShipping5, orderTabShippingAddressLayout,
          orderTabShippingCost, orderTabShippingCostLayout, orderTabShippingLayout,
          orderTabShippingMethod, orderTabShopButton, orderTabShopButton2, orderTabStoreCredit,
          orderTabStoreCreditLayout, orderTabSubtotal, orderTabSubtotalLabel, orderTabTaxCost,
          orderTabTaxCostLayout, orderTabTaxLabel, orderTabTotal, orderTabTotalLabel,
          orderTabTotalLayout, parcelDetailsArrow, parcelDetailsHeader, partnerImage,
          paymentMethodDisplay, rewardsImage, scrollView, signUp, signUpButton, signUpForm,
          smsMarketing, spinner, tenDollar, thankYouForm, toolbarExpress, toolbarTextExpress, tos);
    }
    // Reached only after a break, so id holds the first missing view's ID. getResourceName returns
    // the full package:type/entry form and throws Resources.NotFoundException if the ID is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException with the full name; for example, a layout
    // without tos produces "Missing required view with ID: " followed by the app package, then
    // ":id/tos".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
