/*
 * Binds the views of the express_dialog layout to typed fields, so callers can reach each child
 * without their own findViewById calls. A caller can inflate the layout through either inflate
 * method, and both end in bind. A caller can also hand an already inflated root straight to bind.
 * bind looks up each of the 76 required ids under the root in a fixed order, and it calls the
 * private constructor only when every lookup returns a view; the constructor stores the root and
 * each child in final fields. If any lookup fails, bind throws a NullPointerException naming the
 * resource of the first missing id, so no binding exists with a null field.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.elvetia.showpo.R;

/**
 * The class is final and its only constructor is private, so bind is the single way to get an
 * instance, and each instance has passed every lookup in bind.
 */
public final class ExpressDialogBinding implements ViewBinding {
  /**
   * Root of the bound layout, held privately and exposed through getRoot. bind casts the view it
   * receives to RelativeLayout before storing it here, so a root of any other type fails with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addAddress;

  @NonNull
  public final LinearLayout addressDisplay;

  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final LinearLayout addressLayout;

  /**
   * cancel and cancel2 are looked up by two distinct ids, so they are separate views. The same
   * holds for toolbar and toolbar2, toolbarTitle and toolbarTitle2, and the other pairs that
   * differ only by a trailing digit.
   */
  @NonNull
  public final RelativeLayout cancel;

  @NonNull
  public final RelativeLayout cancel2;

  @NonNull
  public final LinearLayout clickAndCollectDisplay;

  @NonNull
  public final ImageView cncArrow;

  @NonNull
  public final ImageView cncIcon;

  @NonNull
  public final TextView cncText;

  @NonNull
  public final LinearLayout customLayoutAvalara;

  @NonNull
  public final LinearLayout customLayoutDelivery;

  @NonNull
  public final TextView customsMessagingAvalara;

  @NonNull
  public final TextView customsMessagingDelivery;

  @NonNull
  public final RelativeLayout deliveryError;

  @NonNull
  public final RelativeLayout deliveryError2;

  @NonNull
  public final RelativeLayout deliveryErrorBg;

  @NonNull
  public final RelativeLayout deliveryErrorBg2;

  @NonNull
  public final TextView deliveryErrorText2;

  @NonNull
  public final RelativeLayout deliveryHeader;

  @NonNull
  public final TextView deliveryHeaderShipping1;

  @NonNull
  public final TextView deliveryHeaderShipping2;

  @NonNull
  public final TextView deliveryHeaderTitle;

  @NonNull
  public final TextView deliveryMethodText;

  @NonNull
  public final TextView deliveryMethodText2;

  @NonNull
  public final LinearLayout deliveryTab;

  /**
   * Several TextView fields here, such as discountPrice, dutiesPrice and giftCardPrice, have a
   * RelativeLayout field with a matching name. The binding stores each one independently. Changing
   * visibility on one affects the other only if the layout itself nests them.
   */
  @NonNull
  public final RelativeLayout discountLayout;

  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final RelativeLayout dutiesLayout;

  @NonNull
  public final TextView dutiesPrice;

  @NonNull
  public final TextView giftCardPrice;

  @NonNull
  public final RelativeLayout giftCardPriceLayout;

  @NonNull
  public final RelativeLayout googlepayPlaceOrder;

  @NonNull
  public final TextView grandTotalText;

  @NonNull
  public final ImageView haArrow;

  @NonNull
  public final ImageView haIcon;

  @NonNull
  public final LinearLayout lineItemLayout;

  /**
   * Three of the loader fields are ProgressBar, but loaderTab is a RelativeLayout. Code that
   * treats all loaders alike must allow for that type difference.
   */
  @NonNull
  public final ProgressBar loaderAddress;

  @NonNull
  public final ProgressBar loaderAddressBook;

  @NonNull
  public final ProgressBar loaderDelivery;

  /**
   * Unlike the other loader fields this is a RelativeLayout, so ProgressBar methods such as
   * setProgress are not available on it.
   */
  @NonNull
  public final RelativeLayout loaderTab;

  @NonNull
  public final ProgressBar loaderTotal;

  @NonNull
  public final TextView loyaltyPrice;

  @NonNull
  public final RelativeLayout loyaltyPriceLayout;

  @NonNull
  public final LinearLayout orderSummary;

  @NonNull
  public final LinearLayout parcel1Methods;

  @NonNull
  public final RelativeLayout parcel2Header;

  @NonNull
  public final LinearLayout parcel2Methods;

  @NonNull
  public final ImageView paymentMethodInvalidImage;

  @NonNull
  public final TextView paymentMethodInvalidText;

  /**
   * Declared as plain View, so only View methods such as visibility and background apply; no
   * widget-specific setter exists on it.
   */
  @NonNull
  public final View priceLine;

  @NonNull
  public final TextView selectShipping;

  /**
   * MaterialCardView comes from the Material Components library, so card properties such as stroke
   * and corner radius can be set on it. setHomeAddress has the same type.
   */
  @NonNull
  public final MaterialCardView setClickAndCollect;

  @NonNull
  public final LinearLayout setDeliveryMethod;

  @NonNull
  public final LinearLayout setDeliveryMethod2;

  @NonNull
  public final MaterialCardView setHomeAddress;

  @NonNull
  public final RelativeLayout shippingError;

  @NonNull
  public final RelativeLayout shippingErrorBg1;

  @NonNull
  public final RelativeLayout shippingErrorBg2;

  @NonNull
  public final ImageView shippingErrorImage;

  /**
   * Like priceLine, this is a plain View, and the lookup in bind accepts any view class under this
   * id.
   */
  @NonNull
  public final View shippingErrorLine;

  @NonNull
  public final TextView shippingPrice;

  @NonNull
  public final RelativeLayout shippingPriceLayout;

  @NonNull
  public final TextView storeCreditPrice;

  @NonNull
  public final RelativeLayout storeCreditPriceLayout;

  @NonNull
  public final TextView subtotalLabel;

  @NonNull
  public final TextView subtotalPrice;

  @NonNull
  public final LinearLayout tab1;

  @NonNull
  public final TextView taxPrice;

  @NonNull
  public final RelativeLayout taxPriceLayout;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final RelativeLayout toolbar2;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView toolbarTitle2;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final RelativeLayout totalPriceLayout;

  /**
   * Takes the root first, then the 76 children in the same alphabetical order as the fields and as
   * the lookups in bind. Many parameters share a type, so swapping two of them in the call inside
   * bind would still compile and would bind the wrong views. The three orders must be kept in
   * step.
   */
  private ExpressDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView addAddress,
      @NonNull LinearLayout addressDisplay, @NonNull ImageView addressIcon,
      @NonNull LinearLayout addressLayout, @NonNull RelativeLayout cancel,
      @NonNull RelativeLayout cancel2, @NonNull LinearLayout clickAndCollectDisplay,
      @NonNull ImageView cncArrow, @NonNull ImageView cncIcon, @NonNull TextView cncText,
      @NonNull LinearLayout customLayoutAvalara, @NonNull LinearLayout customLayoutDelivery,
      @NonNull TextView customsMessagingAvalara, @NonNull TextView customsMessagingDelivery,
      @NonNull RelativeLayout deliveryError, @NonNull RelativeLayout deliveryError2,
      @NonNull RelativeLayout deliveryErrorBg, @NonNull RelativeLayout deliveryErrorBg2,
      @NonNull TextView deliveryErrorText2, @NonNull RelativeLayout deliveryHeader,
      @NonNull TextView deliveryHeaderShipping1, @NonNull TextView deliveryHeaderShipping2,
      @NonNull TextView deliveryHeaderTitle, @NonNull TextView deliveryMethodText,
      @NonNull TextView deliveryMethodText2, @NonNull LinearLayout deliveryTab,
      @NonNull RelativeLayout discountLayout, @NonNull TextView discountPrice,
      @NonNull RelativeLayout dutiesLayout, @NonNull TextView dutiesPrice,
      @NonNull TextView giftCardPrice, @NonNull RelativeLayout giftCardPriceLayout,
      @NonNull RelativeLayout googlepayPlaceOrder, @NonNull TextView grandTotalText,
      @NonNull ImageView haArrow, @NonNull ImageView haIcon, @NonNull LinearLayout lineItemLayout,
      @NonNull ProgressBar loaderAddress, @NonNull ProgressBar loaderAddressBook,
      @NonNull ProgressBar loaderDelivery, @NonNull RelativeLayout loaderTab,
      @NonNull ProgressBar loaderTotal, @NonNull TextView loyaltyPrice,
      @NonNull RelativeLayout loyaltyPriceLayout, @NonNull LinearLayout orderSummary,
      @NonNull LinearLayout parcel1Methods, @NonNull RelativeLayout parcel2Header,
      @NonNull LinearLayout parcel2Methods, @NonNull ImageView paymentMethodInvalidImage,
      @NonNull TextView paymentMethodInvalidText, @NonNull View priceLine,
      @NonNull TextView selectShipping, @NonNull MaterialCardView setClickAndCollect,
      @NonNull LinearLayout setDeliveryMethod, @NonNull LinearLayout setDeliveryMethod2,
      @NonNull MaterialCardView setHomeAddress, @NonNull RelativeLayout shippingError,
      @NonNull RelativeLayout shippingErrorBg1, @NonNull RelativeLayout shippingErrorBg2,
      @NonNull ImageView shippingErrorImage, @NonNull View shippingErrorLine,
      @NonNull TextView shippingPrice, @NonNull RelativeLayout shippingPriceLayout,
      @NonNull TextView storeCreditPrice, @NonNull RelativeLayout storeCreditPriceLayout,
      @NonNull TextView subtotalLabel, @NonNull TextView subtotalPrice,
      @NonNull LinearLayout tab1, @NonNull TextView taxPrice,
      @NonNull RelativeLayout taxPriceLayout, @NonNull RelativeLayout toolbar,
      @NonNull RelativeLayout toolbar2, @NonNull TextView toolbarTitle,
      @NonNull TextView toolbarTitle2, @NonNull TextView totalPrice,
      @NonNull RelativeLayout totalPriceLayout) {
    // Only assigns references: no view is inflated, searched or modified here.
    this.rootView = rootView;
    this.addAddress = addAddress;
    this.addressDisplay = addressDisplay;
    this.addressIcon = addressIcon;
    this.addressLayout = addressLayout;
    this.cancel = cancel;
    this.cancel2 = cancel2;
    this.clickAndCollectDisplay = clickAndCollectDisplay;
    this.cncArrow = cncArrow;
    this.cncIcon = cncIcon;
    this.cncText = cncText;
    this.customLayoutAvalara = customLayoutAvalara;
    this.customLayoutDelivery = customLayoutDelivery;
    this.customsMessagingAvalara = customsMessagingAvalara;
    this.customsMessagingDelivery = customsMessagingDelivery;
    this.deliveryError = deliveryError;
    this.deliveryError2 = deliveryError2;
    this.deliveryErrorBg = deliveryErrorBg;
    this.deliveryErrorBg2 = deliveryErrorBg2;
    this.deliveryErrorText2 = deliveryErrorText2;
    this.deliveryHeader = deliveryHeader;
    this.deliveryHeaderShipping1 = deliveryHeaderShipping1;
    this.deliveryHeaderShipping2 = deliveryHeaderShipping2;
    this.deliveryHeaderTitle = deliveryHeaderTitle;
    this.deliveryMethodText = deliveryMethodText;
    this.deliveryMethodText2 = deliveryMethodText2;
    this.deliveryTab = deliveryTab;
    this.discountLayout = discountLayout;
    this.discountPrice = discountPrice;
    this.dutiesLayout = dutiesLayout;
    this.dutiesPrice = dutiesPrice;
    this.giftCardPrice = giftCardPrice;
    this.giftCardPriceLayout = giftCardPriceLayout;
    this.googlepayPlaceOrder = googlepayPlaceOrder;
    this.grandTotalText = grandTotalText;
    this.haArrow = haArrow;
    this.haIcon = haIcon;
    this.lineItemLayout = lineItemLayout;
    this.loaderAddress = loaderAddress;
    this.loaderAddressBook = loaderAddressBook;
    this.loaderDelivery = loaderDelivery;
    this.loaderTab = loaderTab;
    this.loaderTotal = loaderTotal;
    this.loyaltyPrice = loyaltyPrice;
    this.loyaltyPriceLayout = loyaltyPriceLayout;
    this.orderSummary = orderSummary;
    this.parcel1Methods = parcel1Methods;
    this.parcel2Header = parcel2Header;
    this.parcel2Methods = parcel2Methods;
    this.paymentMethodInvalidImage = paymentMethodInvalidImage;
    this.paymentMethodInvalidText = paymentMethodInvalidText;
    this.priceLine = priceLine;
    this.selectShipping = selectShipping;
    this.setClickAndCollect = setClickAndCollect;
    this.setDeliveryMethod = setDeliveryMethod;
    this.setDeliveryMethod2 = setDeliveryMethod2;
    this.setHomeAddress = setHomeAddress;
    this.shippingError = shippingError;
    this.shippingErrorBg1 = shippingErrorBg1;
    this.shippingErrorBg2 = shippingErrorBg2;
    this.shippingErrorImage = shippingErrorImage;
    this.shippingErrorLine = shippingErrorLine;
    this.shippingPrice = shippingPrice;
    this.shippingPriceLayout = shippingPriceLayout;
    this.storeCreditPrice = storeCreditPrice;
    this.storeCreditPriceLayout = storeCreditPriceLayout;
    this.subtotalLabel = subtotalLabel;
    this.subtotalPrice = subtotalPrice;
    this.tab1 = tab1;
    this.taxPrice = taxPrice;
    this.taxPriceLayout = taxPriceLayout;
    this.toolbar = toolbar;
    this.toolbar2 = toolbar2;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitle2 = toolbarTitle2;
    this.totalPrice = totalPrice;
    this.totalPriceLayout = totalPriceLayout;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the root's concrete type
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance on every call. It is the view that bind received, and after either
    // inflate method it is the inflated layout root, not the parent.
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters declared on the root element of
   * express_dialog are not applied. Callers that need them should use the three-argument form with
   * a parent.
   */
  @NonNull
  public static ExpressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, the one combination in which the null
    // parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it.
   * When it is false, parent may be null; a non-null parent then serves only to supply layout
   * parameters for the inflated root.
   */
  @NonNull
  public static ExpressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching the view itself, because with true it
    // would return the parent instead of the inflated root, and bind needs the root. A non-null
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.express_dialog, parent, false);
    // Attaching happens after inflation and before bind, so the root may already sit in the
    // parent's hierarchy when bind runs. The lookups still search only beneath the root, so views
    // elsewhere in the parent cannot be matched.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout that lacks any required id fails during inflation
    // rather than later, when a field is first used.
    return bind(root);
  }

  /**
   * Accepts any view: one from inflate, or a root the caller inflated or included itself. The view
   * must be a RelativeLayout that contains every required id, or this method throws.
   */
  @NonNull
  public static ExpressDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is declared outside the labeled block so that
    // after a break it still names the view that was not found.
    int id;
    // The labeled block works as a forward jump: any break skips the constructor call and lands at
    // the resource-name lookup below, with id naming the failed view.
    missingId: {
      // Lookups run in alphabetical order of id name, and the first null stops the scan, so only
      // that one id is reported even when several are missing. For example, if both cancel2 and
      // toolbar were absent, the exception names cancel2 and toolbar is never looked up.
      id = R.id.add_address;
      // ViewBindings.findChildViewById searches beneath rootView instead of matching rootView
      // itself. Its generic result is cast to the declared type on assignment, so a view with this
      // id but a different class fails here with a ClassCastException, not with the missing-id
      // error.
      TextView addAddress = ViewBindings.findChildViewById(rootView, id);
      if (addAddress == null) {
        break missingId;
      }

      // Every step repeats one pattern: set id, look up, break on null. Setting id before the
      // lookup is what lets the error message name the right resource, and reordering these lines
      // would report the wrong view.
      id = R.id.address_display;
      LinearLayout addressDisplay = ViewBindings.findChildViewById(rootView, id);
      if (addressDisplay == null) {
        break missingId;
      }

      id = R.id.address_icon;
      ImageView addressIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.address_layout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      RelativeLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel2;
      RelativeLayout cancel2 = ViewBindings.findChildViewById(rootView, id);
      if (cancel2 == null) {
        break missingId;
      }

      id = R.id.click_and_collect_display;
      LinearLayout clickAndCollectDisplay = ViewBindings.findChildViewById(rootView, id);
      if (clickAndCollectDisplay == null) {
        break missingId;
      }

      id = R.id.cnc_arrow;
      ImageView cncArrow = ViewBindings.findChildViewById(rootView, id);
      if (cncArrow == null) {
        break missingId;
      }

      id = R.id.cnc_icon;
      ImageView cncIcon = ViewBindings.findChildViewById(rootView, id);
      if (cncIcon == null) {
        break missingId;
      }

      id = R.id.cnc_text;
      TextView cncText = ViewBindings.findChildViewById(rootView, id);
      if (cncText == null) {
        break missingId;
      }

      id = R.id.custom_layout_avalara;
      LinearLayout customLayoutAvalara = ViewBindings.findChildViewById(rootView, id);
      if (customLayoutAvalara == null) {
        break missingId;
      }

      id = R.id.custom_layout_delivery;
      LinearLayout customLayoutDelivery = ViewBindings.findChildViewById(rootView, id);
      if (customLayoutDelivery == null) {
        break missingId;
      }

      id = R.id.customs_messaging_avalara;
      TextView customsMessagingAvalara = ViewBindings.findChildViewById(rootView, id);
      if (customsMessagingAvalara == null) {
        break missingId;
      }

      id = R.id.customs_messaging_delivery;
      TextView customsMessagingDelivery = ViewBindings.findChildViewById(rootView, id);
      if (customsMessagingDelivery == null) {
        break missingId;
      }

      id = R.id.delivery_error;
      RelativeLayout deliveryError = ViewBindings.findChildViewById(rootView, id);
      if (deliveryError == null) {
        break missingId;
      }

      id = R.id.delivery_error2;
      RelativeLayout deliveryError2 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryError2 == null) {
        break missingId;
      }

      id = R.id.delivery_error_bg;
      RelativeLayout deliveryErrorBg = ViewBindings.findChildViewById(rootView, id);
      if (deliveryErrorBg == null) {
        break missingId;
      }

      id = R.id.delivery_error_bg2;
      RelativeLayout deliveryErrorBg2 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryErrorBg2 == null) {
        break missingId;
      }

      id = R.id.delivery_error_text2;
      TextView deliveryErrorText2 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryErrorText2 == null) {
        break missingId;
      }

      id = R.id.delivery_header;
      RelativeLayout deliveryHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliveryHeader == null) {
        break missingId;
      }

      // Resource ids keep the underscore before a digit (delivery_header_shipping_1) while the
      // field drops it (deliveryHeaderShipping1). When renaming an id in the layout, search for
      // the underscored form; parcel_1_methods and shipping_error_bg_1 follow the same rule.
      id = R.id.delivery_header_shipping_1;
      TextView deliveryHeaderShipping1 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryHeaderShipping1 == null) {
        break missingId;
      }

      id = R.id.delivery_header_shipping_2;
      TextView deliveryHeaderShipping2 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryHeaderShipping2 == null) {
        break missingId;
      }

      id = R.id.delivery_header_title;
      TextView deliveryHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryHeaderTitle == null) {
        break missingId;
      }

      id = R.id.delivery_method_text;
      TextView deliveryMethodText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodText == null) {
        break missingId;
      }

      id = R.id.delivery_method_text2;
      TextView deliveryMethodText2 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodText2 == null) {
        break missingId;
      }

      id = R.id.delivery_tab;
      LinearLayout deliveryTab = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTab == null) {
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

      id = R.id.ha_arrow;
      ImageView haArrow = ViewBindings.findChildViewById(rootView, id);
      if (haArrow == null) {
        break missingId;
      }

      id = R.id.ha_icon;
      ImageView haIcon = ViewBindings.findChildViewById(rootView, id);
      if (haIcon == null) {
        break missingId;
      }

      id = R.id.line_item_layout;
      LinearLayout lineItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineItemLayout == null) {
        break missingId;
      }

      id = R.id.loader_address;
      ProgressBar loaderAddress = ViewBindings.findChildViewById(rootView, id);
      if (loaderAddress == null) {
        break missingId;
      }

      id = R.id.loader_address_book;
      ProgressBar loaderAddressBook = ViewBindings.findChildViewById(rootView, id);
      if (loaderAddressBook == null) {
        break missingId;
      }

      id = R.id.loader_delivery;
      ProgressBar loaderDelivery = ViewBindings.findChildViewById(rootView, id);
      if (loaderDelivery == null) {
        break missingId;
      }

      // This id must belong to a RelativeLayout, unlike the ProgressBar lookups around it.
      // Changing the view's class in the layout without changing this line and the field causes a
      // ClassCastException.
      id = R.id.loader_tab;
      RelativeLayout loaderTab = ViewBindings.findChildViewById(rootView, id);
      if (loaderTab == null) {
        break missingId;
      }

      id = R.id.loader_total;
      ProgressBar loaderTotal = ViewBindings.findChildViewById(rootView, id);
      if (loaderTotal == null) {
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

      id = R.id.order_summary;
      LinearLayout orderSummary = ViewBindings.findChildViewById(rootView, id);
      if (orderSummary == null) {
        break missingId;
      }

      id = R.id.parcel_1_methods;
      LinearLayout parcel1Methods = ViewBindings.findChildViewById(rootView, id);
      if (parcel1Methods == null) {
        break missingId;
      }

      id = R.id.parcel_2_header;
      RelativeLayout parcel2Header = ViewBindings.findChildViewById(rootView, id);
      if (parcel2Header == null) {
        break missingId;
      }

      id = R.id.parcel_2_methods;
      LinearLayout parcel2Methods = ViewBindings.findChildViewById(rootView, id);
      if (parcel2Methods == null) {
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

      // Looked up as plain View, so any view class with this id is accepted. The same holds for
      // shipping_error_line.
      id = R.id.price_line;
      View priceLine = ViewBindings.findChildViewById(rootView, id);
      if (priceLine == null) {
        break missingId;
      }

      id = R.id.select_shipping;
      TextView selectShipping = ViewBindings.findChildViewById(rootView, id);
      if (selectShipping == null) {
        break missingId;
      }

      // Here, and for set_home_address, the view with this id must be a MaterialCardView or a
      // subclass, or the assignment throws a ClassCastException.
      id = R.id.set_click_and_collect;
      MaterialCardView setClickAndCollect = ViewBindings.findChildViewById(rootView, id);
      if (setClickAndCollect == null) {
        break missingId;
      }

      id = R.id.set_delivery_method;
      LinearLayout setDeliveryMethod = ViewBindings.findChildViewById(rootView, id);
      if (setDeliveryMethod == null) {
        break missingId;
      }

      id = R.id.set_delivery_method2;
      LinearLayout setDeliveryMethod2 = ViewBindings.findChildViewById(rootView, id);
      if (setDeliveryMethod2 == null) {
        break missingId;
      }

      id = R.id.set_home_address;
      MaterialCardView setHomeAddress = ViewBindings.findChildViewById(rootView, id);
      if (setHomeAddress == null) {
        break missingId;
      }

      id = R.id.shipping_error;
      RelativeLayout shippingError = ViewBindings.findChildViewById(rootView, id);
      if (shippingError == null) {
        break missingId;
      }

      id = R.id.shipping_error_bg_1;
      RelativeLayout shippingErrorBg1 = ViewBindings.findChildViewById(rootView, id);
      if (shippingErrorBg1 == null) {
        break missingId;
      }

      id = R.id.shipping_error_bg_2;
      RelativeLayout shippingErrorBg2 = ViewBindings.findChildViewById(rootView, id);
      if (shippingErrorBg2 == null) {
        break missingId;
      }

      id = R.id.shipping_error_image;
      ImageView shippingErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (shippingErrorImage == null) {
        break missingId;
      }

      id = R.id.shipping_error_line;
      View shippingErrorLine = ViewBindings.findChildViewById(rootView, id);
      if (shippingErrorLine == null) {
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

      id = R.id.tab1;
      LinearLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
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

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      RelativeLayout toolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar2 == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title2;
      TextView toolbarTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle2 == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // Last lookup in the chain. Passing this check means all 76 children were found, and control
      // falls through to the constructor call.
      id = R.id.total_price_layout;
      RelativeLayout totalPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceLayout == null) {
        break missingId;
      }

      // Reached only after all 76 lookups return non-null. The root is cast to RelativeLayout only
      // now, so a root of another type passes every child lookup and then fails here with a
      // ClassCastException instead of the missing-id error.
      return new ExpressDialogBinding((RelativeLayout) rootView, addAddress, addressDisplay,
          addressIcon, addressLayout, cancel, cancel2, clickAndCollectDisplay, cncArrow, cncIcon,
          cncText, customLayoutAvalara, customLayoutDelivery, customsMessagingAvalara,
          customsMessagingDelivery, deliveryError, deliveryError2, deliveryErrorBg,
          deliveryErrorBg2, deliveryErrorText2, deliveryHeader, deliveryHeaderShipping1,
          deliveryHeaderShipping2, deliveryHeaderTitle, deliveryMethodText, deliveryMethodText2,
          deliveryTab, discountLayout, discountPrice, dutiesLayout, dutiesPrice, giftCardPrice,
          giftCardPriceLayout, googlepayPlaceOrder, grandTotalText, haArrow, haIcon, lineItemLayout,
          loaderAddress, loaderAddressBook, loaderDelivery, loaderTab, loaderTotal, loyaltyPrice,
          loyaltyPriceLayout, orderSummary, parcel1Methods, parcel2Header, parcel2Methods,
          paymentMethodInvalidImage, paymentMethodInvalidText, priceLine, selectShipping,
          setClickAndCollect, setDeliveryMethod, setDeliveryMethod2, setHomeAddress, shippingError,
          shippingErrorBg1, shippingErrorBg2, shippingErrorImage, shippingErrorLine, shippingPrice,
          shippingPriceLayout, storeCreditPrice, storeCreditPriceLayout, subtotalLabel,
          subtotalPrice, tab1, taxPrice, taxPriceLayout, toolbar, toolbar2, toolbarTitle,
          toolbarTitle2, totalPrice, totalPriceLayout);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null.
    // getResourceName turns that number into the package:type/entry form, so a missing cancel2
    // view yields a name ending in id/cancel2.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException rather than returning null, which keeps the @NonNull return of
    // bind and both inflate methods. Callers that bind a layout which may lack some of these ids
    // must catch this exception or make sure the ids exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
