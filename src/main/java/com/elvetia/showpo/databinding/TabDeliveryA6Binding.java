/*
 * Binds the views of the tab_delivery_a6 layout to typed final fields, so callers reach each child
 * directly instead of calling findViewById and casting. Either inflate overload builds the view
 * tree and hands its root to bind. bind looks up every required child by id in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException that names that id. When
 * all are found, bind passes them to the private constructor. The resulting object only holds
 * references into that one tree, and getRoot returns the ScrollView root that a caller attaches or
 * sets as content.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.elvetia.showpo.R;

/**
 * Holds 44 public child references plus the private root, all final and assigned once in the
 * constructor. Because bind rejects any missing view before construction, every field of a built
 * instance is non-null and belongs to the same inflated tree.
 */
public final class TabDeliveryA6Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the ViewBinding interface decides how
   * callers obtain the root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView addAddress;

  @NonNull
  public final LinearLayout addressDisplay;

  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final LinearLayout clickAndCollectDisplay;

  @NonNull
  public final ImageView cncArrow;

  @NonNull
  public final ImageView cncIcon;

  @NonNull
  public final TextView cncText;

  @NonNull
  public final TextView commentSelected;

  @NonNull
  public final LinearLayout commentsLayout;

  @NonNull
  public final TextView continueToPayment;

  @NonNull
  public final TextView countrySelected;

  /**
   * Typed as Spinner, so adapter and selection calls need no cast. A view with this id but another
   * class fails in bind with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final Spinner countrySpinner;

  /**
   * The only EditText among the fields, and so the only one typed for direct text entry.
   */
  @NonNull
  public final EditText customComment;

  @NonNull
  public final RelativeLayout customCommentLayout;

  @NonNull
  public final LinearLayout customLayoutDelivery;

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
  public final ImageView haArrow;

  @NonNull
  public final ImageView haIcon;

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
   * One of two MaterialCardView fields, the other being setHomeAddress. Both are looked up with
   * that exact type in bind.
   */
  @NonNull
  public final MaterialCardView setClickAndCollect;

  @NonNull
  public final LinearLayout setComment;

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
   * Declared as plain View, so any view class with this id is accepted in bind. Only View methods
   * are available here without a cast.
   */
  @NonNull
  public final View shippingErrorLine;

  /**
   * Private, so instances come only from bind, which checks each argument for null before calling.
   */
  private TabDeliveryA6Binding(@NonNull ScrollView rootView, @NonNull TextView addAddress,
      @NonNull LinearLayout addressDisplay, @NonNull ImageView addressIcon,
      @NonNull LinearLayout clickAndCollectDisplay, @NonNull ImageView cncArrow,
      @NonNull ImageView cncIcon, @NonNull TextView cncText, @NonNull TextView commentSelected,
      @NonNull LinearLayout commentsLayout, @NonNull TextView continueToPayment,
      @NonNull TextView countrySelected, @NonNull Spinner countrySpinner,
      @NonNull EditText customComment, @NonNull RelativeLayout customCommentLayout,
      @NonNull LinearLayout customLayoutDelivery, @NonNull TextView customsMessagingDelivery,
      @NonNull RelativeLayout deliveryError, @NonNull RelativeLayout deliveryError2,
      @NonNull RelativeLayout deliveryErrorBg, @NonNull RelativeLayout deliveryErrorBg2,
      @NonNull TextView deliveryErrorText2, @NonNull RelativeLayout deliveryHeader,
      @NonNull TextView deliveryHeaderShipping1, @NonNull TextView deliveryHeaderShipping2,
      @NonNull TextView deliveryHeaderTitle, @NonNull TextView deliveryMethodText,
      @NonNull TextView deliveryMethodText2, @NonNull ImageView haArrow, @NonNull ImageView haIcon,
      @NonNull LinearLayout parcel1Methods, @NonNull RelativeLayout parcel2Header,
      @NonNull LinearLayout parcel2Methods, @NonNull ImageView paymentMethodInvalidImage,
      @NonNull TextView paymentMethodInvalidText, @NonNull MaterialCardView setClickAndCollect,
      @NonNull LinearLayout setComment, @NonNull LinearLayout setDeliveryMethod,
      @NonNull LinearLayout setDeliveryMethod2, @NonNull MaterialCardView setHomeAddress,
      @NonNull RelativeLayout shippingError, @NonNull RelativeLayout shippingErrorBg1,
      @NonNull RelativeLayout shippingErrorBg2, @NonNull ImageView shippingErrorImage,
      @NonNull View shippingErrorLine) {
    // The arguments arrive positionally from the call in bind. Many parameters share a type, such
    // as the eleven RelativeLayout ones, so swapping two of them in either place still compiles
    // and silently binds the wrong view to a field.
    this.rootView = rootView;
    this.addAddress = addAddress;
    this.addressDisplay = addressDisplay;
    this.addressIcon = addressIcon;
    this.clickAndCollectDisplay = clickAndCollectDisplay;
    this.cncArrow = cncArrow;
    this.cncIcon = cncIcon;
    this.cncText = cncText;
    this.commentSelected = commentSelected;
    this.commentsLayout = commentsLayout;
    this.continueToPayment = continueToPayment;
    this.countrySelected = countrySelected;
    this.countrySpinner = countrySpinner;
    this.customComment = customComment;
    this.customCommentLayout = customCommentLayout;
    this.customLayoutDelivery = customLayoutDelivery;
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
    this.haArrow = haArrow;
    this.haIcon = haIcon;
    this.parcel1Methods = parcel1Methods;
    this.parcel2Header = parcel2Header;
    this.parcel2Methods = parcel2Methods;
    this.paymentMethodInvalidImage = paymentMethodInvalidImage;
    this.paymentMethodInvalidText = paymentMethodInvalidText;
    this.setClickAndCollect = setClickAndCollect;
    this.setComment = setComment;
    this.setDeliveryMethod = setDeliveryMethod;
    this.setDeliveryMethod2 = setDeliveryMethod2;
    this.setHomeAddress = setHomeAddress;
    this.shippingError = shippingError;
    this.shippingErrorBg1 = shippingErrorBg1;
    this.shippingErrorBg2 = shippingErrorBg2;
    this.shippingErrorImage = shippingErrorImage;
    this.shippingErrorLine = shippingErrorLine;
  }

  /**
   * Returns the view that was passed to bind, which is the same object on every call. For the
   * inflate overloads this is the freshly inflated layout root.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and attachToParent false. With
   * no parent, the inflater has nothing to resolve the root's layout parameters against, so the
   * caller must attach the returned root itself.
   */
  @NonNull
  public static TabDeliveryA6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout parameters during inflation and is the target of
   * the optional addView. Passing attachToParent true with a null parent throws a
   * NullPointerException at the addView call.
   */
  @NonNull
  public static TabDeliveryA6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, so attachment happens only in the
    // explicit branch below. The return value is therefore always the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.tab_delivery_a6, parent, false);
    if (attachToParent) {
      // This runs before bind. If bind then throws for a missing view, the root is already a child
      // of the parent.
      parent.addView(root);
    }
    // The tree is complete at this point, so bind sees every child the layout declares.
    return bind(root);
  }

  /**
   * Accepts a view tree from any source, not only from inflate. The root must be a ScrollView or
   * the cast in the constructor call throws a ClassCastException, and each required id must exist
   * somewhere among its descendants.
   */
  @NonNull
  public static TabDeliveryA6Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported after the block.
    int id;
    // Any break leaves this labeled block and skips the return, landing on the error code below.
    // That code is reached only when a lookup returns null. Lookups run in a fixed order, so when
    // several views are missing only the first is reported; for example, with add_address and
    // cnc_text both absent, the message names add_address.
    missingId: {
      id = R.id.add_address;
      // findChildViewById searches the descendants of rootView and infers its return type from
      // this declaration. A view found with the right id but an incompatible class fails here with
      // a ClassCastException, not through the missing-id path.
      TextView addAddress = ViewBindings.findChildViewById(rootView, id);
      if (addAddress == null) {
        break missingId;
      }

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

      id = R.id.comment_selected;
      TextView commentSelected = ViewBindings.findChildViewById(rootView, id);
      if (commentSelected == null) {
        break missingId;
      }

      id = R.id.comments_layout;
      LinearLayout commentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsLayout == null) {
        break missingId;
      }

      id = R.id.continue_to_payment;
      TextView continueToPayment = ViewBindings.findChildViewById(rootView, id);
      if (continueToPayment == null) {
        break missingId;
      }

      id = R.id.country_selected;
      TextView countrySelected = ViewBindings.findChildViewById(rootView, id);
      if (countrySelected == null) {
        break missingId;
      }

      id = R.id.country_spinner;
      // The same null check guards each lookup, so the id recorded just before it is the one
      // reported if this view is absent.
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.custom_comment;
      // Follows the same pattern. Reaching this line means all earlier lookups succeeded, since
      // any failure would already have broken out of the block.
      EditText customComment = ViewBindings.findChildViewById(rootView, id);
      if (customComment == null) {
        break missingId;
      }

      id = R.id.custom_comment_layout;
      RelativeLayout customCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (customCommentLayout == null) {
        break missingId;
      }

      id = R.id.custom_layout_delivery;
      LinearLayout customLayoutDelivery = ViewBindings.findChildViewById(rootView, id);
      if (customLayoutDelivery == null) {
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
      // The numbered ids such as delivery_error2 and delivery_error_text2 are separate entries,
      // each looked up and checked independently of its unnumbered counterpart.
      TextView deliveryErrorText2 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryErrorText2 == null) {
        break missingId;
      }

      id = R.id.delivery_header;
      RelativeLayout deliveryHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliveryHeader == null) {
        break missingId;
      }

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

      id = R.id.set_click_and_collect;
      // The declared MaterialCardView type fixes the expected class of this view. A plain card or
      // layout with this id fails the cast here.
      MaterialCardView setClickAndCollect = ViewBindings.findChildViewById(rootView, id);
      if (setClickAndCollect == null) {
        break missingId;
      }

      id = R.id.set_comment;
      LinearLayout setComment = ViewBindings.findChildViewById(rootView, id);
      if (setComment == null) {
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
      // Because the declared type is View, this lookup can fail only when the id is absent, never
      // on the view's class.
      View shippingErrorLine = ViewBindings.findChildViewById(rootView, id);
      if (shippingErrorLine == null) {
        break missingId;
      }

      // Reached only after all 44 lookups succeeded, so every argument is non-null. The root cast
      // is the last check; a root that is not a ScrollView throws a ClassCastException here after
      // all children were already found.
      return new TabDeliveryA6Binding((ScrollView) rootView, addAddress, addressDisplay, addressIcon,
          clickAndCollectDisplay, cncArrow, cncIcon, cncText, commentSelected, commentsLayout,
          continueToPayment, countrySelected, countrySpinner, customComment, customCommentLayout,
          customLayoutDelivery, customsMessagingDelivery, deliveryError, deliveryError2,
          deliveryErrorBg, deliveryErrorBg2, deliveryErrorText2, deliveryHeader,
          deliveryHeaderShipping1, deliveryHeaderShipping2, deliveryHeaderTitle, deliveryMethodText,
          deliveryMethodText2, haArrow, haIcon, parcel1Methods, parcel2Header, parcel2Methods,
          paymentMethodInvalidImage, paymentMethodInvalidText, setClickAndCollect, setComment,
          setDeliveryMethod, setDeliveryMethod2, setHomeAddress, shippingError, shippingErrorBg1,
          shippingErrorBg2, shippingErrorImage, shippingErrorLine);
    }
    // Turns the numeric id left by the failing lookup into its full resource name, in the
    // package:type/entry form, so the message names the id as written in resources rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means callers never receive a partially
    // bound object. Catching it is the only way to handle a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
