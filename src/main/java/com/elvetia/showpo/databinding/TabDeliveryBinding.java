/*
 * Gives typed access to the child views of the tab_delivery layout, whose root is a ScrollView.
 * Either inflate method builds the view tree from R.layout.tab_delivery, optionally adds it to a
 * parent, and then passes the root to bind. bind looks up every required child by its id in a
 * fixed order and calls the private constructor only after every lookup has succeeded. If any
 * lookup comes back empty, bind stops at that first missing id and throws a NullPointerException
 * naming it. Once built, an instance never changes: each field is final and is assigned exactly
 * once in the constructor.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elvetia.showpo.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The constructor is
 * private, so bind is the only way to get an instance, and a returned instance always has every
 * view field filled.
 */
public final class TabDeliveryBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind casts the supplied root to ScrollView when it
   * constructs the instance, so the layout's root must be a ScrollView or binding fails with a
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView addAddress;

  @NonNull
  public final LinearLayout addressDisplay;

  @NonNull
  public final LinearLayout clickAndCollectDisplay;

  @NonNull
  public final ImageView cncArrow;

  @NonNull
  public final ImageView cncIcon;

  @NonNull
  public final TextView commentSelected;

  @NonNull
  public final LinearLayout commentsLayout;

  @NonNull
  public final TextView continueToPayment;

  @NonNull
  public final TextView countrySelected;

  /**
   * Typed as Spinner. If the view carrying country_spinner in the layout is some other class, the
   * generic lookup in bind fails with a ClassCastException when it assigns the result, not with
   * the missing-id error.
   */
  @NonNull
  public final Spinner countrySpinner;

  /**
   * Declared with the Material card type, so the layout must use that class, or a subclass, for
   * custom_card_delivery_duties.
   */
  @NonNull
  public final MaterialCardView customCardDeliveryDuties;

  @NonNull
  public final EditText customComment;

  @NonNull
  public final RelativeLayout customCommentLayout;

  @NonNull
  public final LinearLayout customLayoutDelivery;

  @NonNull
  public final LinearLayout customLayoutDelivery2;

  @NonNull
  public final LinearLayout customLayoutDeliveryAvalara;

  @NonNull
  public final LinearLayout customLayoutDeliveryDuties;

  @NonNull
  public final TextView customMessagingDeliveryDuties;

  @NonNull
  public final TextView customsMessagingDelivery;

  @NonNull
  public final TextView customsMessagingDelivery2;

  @NonNull
  public final TextView customsMessagingDeliveryAvalara;

  @NonNull
  public final RelativeLayout deliveryError;

  @NonNull
  public final RelativeLayout deliveryError2;

  @NonNull
  public final RelativeLayout deliveryErrorBg;

  @NonNull
  public final RelativeLayout deliveryErrorBg2;

  @NonNull
  public final TextView deliveryErrorText;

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

  /**
   * The editable field itself. deliveryInstructionLayout further down is its container widget, and
   * the two are looked up as separate ids.
   */
  @NonNull
  public final TextInputEditText deliveryInstructionEditText;

  @NonNull
  public final LinearLayout deliveryInstructionError;

  @NonNull
  public final TextView deliveryInstructionErrorText;

  @NonNull
  public final TextInputLayout deliveryInstructionLayout;

  @NonNull
  public final TextView deliveryMethodText;

  @NonNull
  public final TextView deliveryMethodText2;

  @NonNull
  public final ImageView haArrow;

  @NonNull
  public final TextView haChange;

  @NonNull
  public final ImageView haIcon;

  @NonNull
  public final LinearLayout parcel1Methods;

  @NonNull
  public final RelativeLayout parcel2Header;

  @NonNull
  public final LinearLayout parcel2Methods;

  @NonNull
  public final TextView setAddress;

  @NonNull
  public final LinearLayout setClickAndCollect;

  @NonNull
  public final LinearLayout setComment;

  @NonNull
  public final LinearLayout setDeliveryMethod;

  @NonNull
  public final LinearLayout setDeliveryMethod2;

  @NonNull
  public final LinearLayout setHomeAddress;

  @NonNull
  public final RelativeLayout shippingError;

  @NonNull
  public final RelativeLayout shippingErrorBg1;

  @NonNull
  public final RelativeLayout shippingErrorBg2;

  /**
   * Declared as a plain View, so any view class carrying shipping_error_line in the layout
   * satisfies the lookup.
   */
  @NonNull
  public final View shippingErrorLine;

  @NonNull
  public final TextView shippingErrorText;

  @NonNull
  public final TextView subtitle2;

  @NonNull
  public final TextView title2;

  @NonNull
  public final RelativeLayout vwoLayout2;

  /**
   * Takes the root plus 57 child views, in the same order as the field declarations. It performs
   * no checks of its own and relies on bind having already rejected any null lookup.
   */
  private TabDeliveryBinding(@NonNull ScrollView rootView, @NonNull TextView addAddress,
      @NonNull LinearLayout addressDisplay, @NonNull LinearLayout clickAndCollectDisplay,
      @NonNull ImageView cncArrow, @NonNull ImageView cncIcon, @NonNull TextView commentSelected,
      @NonNull LinearLayout commentsLayout, @NonNull TextView continueToPayment,
      @NonNull TextView countrySelected, @NonNull Spinner countrySpinner,
      @NonNull MaterialCardView customCardDeliveryDuties, @NonNull EditText customComment,
      @NonNull RelativeLayout customCommentLayout, @NonNull LinearLayout customLayoutDelivery,
      @NonNull LinearLayout customLayoutDelivery2,
      @NonNull LinearLayout customLayoutDeliveryAvalara,
      @NonNull LinearLayout customLayoutDeliveryDuties,
      @NonNull TextView customMessagingDeliveryDuties,
      @NonNull TextView customsMessagingDelivery, @NonNull TextView customsMessagingDelivery2,
      @NonNull TextView customsMessagingDeliveryAvalara, @NonNull RelativeLayout deliveryError,
      @NonNull RelativeLayout deliveryError2, @NonNull RelativeLayout deliveryErrorBg,
      @NonNull RelativeLayout deliveryErrorBg2, @NonNull TextView deliveryErrorText,
      @NonNull TextView deliveryErrorText2, @NonNull RelativeLayout deliveryHeader,
      @NonNull TextView deliveryHeaderShipping1, @NonNull TextView deliveryHeaderShipping2,
      @NonNull TextView deliveryHeaderTitle,
      @NonNull TextInputEditText deliveryInstructionEditText,
      @NonNull LinearLayout deliveryInstructionError,
      @NonNull TextView deliveryInstructionErrorText,
      @NonNull TextInputLayout deliveryInstructionLayout, @NonNull TextView deliveryMethodText,
      @NonNull TextView deliveryMethodText2, @NonNull ImageView haArrow, @NonNull TextView haChange,
      @NonNull ImageView haIcon, @NonNull LinearLayout parcel1Methods,
      @NonNull RelativeLayout parcel2Header, @NonNull LinearLayout parcel2Methods,
      @NonNull TextView setAddress, @NonNull LinearLayout setClickAndCollect,
      @NonNull LinearLayout setComment, @NonNull LinearLayout setDeliveryMethod,
      @NonNull LinearLayout setDeliveryMethod2, @NonNull LinearLayout setHomeAddress,
      @NonNull RelativeLayout shippingError, @NonNull RelativeLayout shippingErrorBg1,
      @NonNull RelativeLayout shippingErrorBg2, @NonNull View shippingErrorLine,
      @NonNull TextView shippingErrorText, @NonNull TextView subtitle2, @NonNull TextView title2,
      @NonNull RelativeLayout vwoLayout2) {
    // The parameters are positional and many share a type: there are long runs of TextView,
    // LinearLayout and RelativeLayout. Swapping two of them in the call from bind would still
    // compile but would wire the wrong views to these fields, so the argument order there must
    // match this parameter list exactly.
    this.rootView = rootView;
    this.addAddress = addAddress;
    this.addressDisplay = addressDisplay;
    this.clickAndCollectDisplay = clickAndCollectDisplay;
    this.cncArrow = cncArrow;
    this.cncIcon = cncIcon;
    this.commentSelected = commentSelected;
    this.commentsLayout = commentsLayout;
    this.continueToPayment = continueToPayment;
    this.countrySelected = countrySelected;
    this.countrySpinner = countrySpinner;
    this.customCardDeliveryDuties = customCardDeliveryDuties;
    this.customComment = customComment;
    this.customCommentLayout = customCommentLayout;
    this.customLayoutDelivery = customLayoutDelivery;
    this.customLayoutDelivery2 = customLayoutDelivery2;
    this.customLayoutDeliveryAvalara = customLayoutDeliveryAvalara;
    this.customLayoutDeliveryDuties = customLayoutDeliveryDuties;
    this.customMessagingDeliveryDuties = customMessagingDeliveryDuties;
    this.customsMessagingDelivery = customsMessagingDelivery;
    this.customsMessagingDelivery2 = customsMessagingDelivery2;
    this.customsMessagingDeliveryAvalara = customsMessagingDeliveryAvalara;
    this.deliveryError = deliveryError;
    this.deliveryError2 = deliveryError2;
    this.deliveryErrorBg = deliveryErrorBg;
    this.deliveryErrorBg2 = deliveryErrorBg2;
    this.deliveryErrorText = deliveryErrorText;
    this.deliveryErrorText2 = deliveryErrorText2;
    this.deliveryHeader = deliveryHeader;
    this.deliveryHeaderShipping1 = deliveryHeaderShipping1;
    this.deliveryHeaderShipping2 = deliveryHeaderShipping2;
    this.deliveryHeaderTitle = deliveryHeaderTitle;
    this.deliveryInstructionEditText = deliveryInstructionEditText;
    this.deliveryInstructionError = deliveryInstructionError;
    this.deliveryInstructionErrorText = deliveryInstructionErrorText;
    this.deliveryInstructionLayout = deliveryInstructionLayout;
    this.deliveryMethodText = deliveryMethodText;
    this.deliveryMethodText2 = deliveryMethodText2;
    this.haArrow = haArrow;
    this.haChange = haChange;
    this.haIcon = haIcon;
    this.parcel1Methods = parcel1Methods;
    this.parcel2Header = parcel2Header;
    this.parcel2Methods = parcel2Methods;
    this.setAddress = setAddress;
    this.setClickAndCollect = setClickAndCollect;
    this.setComment = setComment;
    this.setDeliveryMethod = setDeliveryMethod;
    this.setDeliveryMethod2 = setDeliveryMethod2;
    this.setHomeAddress = setHomeAddress;
    this.shippingError = shippingError;
    this.shippingErrorBg1 = shippingErrorBg1;
    this.shippingErrorBg2 = shippingErrorBg2;
    this.shippingErrorLine = shippingErrorLine;
    this.shippingErrorText = shippingErrorText;
    this.subtitle2 = subtitle2;
    this.title2 = title2;
    this.vwoLayout2 = vwoLayout2;
  }

  /**
   * Returns the same ScrollView instance on every call; it is the view a fragment or activity
   * would display or attach.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The root is inflated without a parent, so the framework
   * creates no LayoutParams for it from its layout attributes until some container adds it.
   */
  @NonNull
  public static TabDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used both to produce LayoutParams for the root and, when attachToParent is true,
   * as the container the root is added to. A true flag therefore requires a non-null parent,
   * because parent.addView is called directly.
   */
  @NonNull
  public static TabDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false. This keeps the returned view equal to the
    // layout root instead of the parent, and leaves attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.tab_delivery, parent, false);
    // Attaching happens before bind runs. If the layout lacks a required id, the root has already
    // been added to the parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind used for externally inflated views. Both inflate paths therefore apply
    // identical checks and produce bindings of the same shape.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ScrollView and which contains every required id, not
   * only on trees produced by inflate. The lookups are made under rootView, so ids outside it are
   * not found.
   */
  @NonNull
  public static TabDeliveryBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break, it still names the view that was not
    // found, and the error path reads it.
    int id;
    // The labeled block gives one shared exit for every failed lookup. When every lookup succeeds,
    // the return inside the block ends the method, so the code after the block runs only when a
    // view is missing.
    missingId: {
      // The lookups run in the order written here, which follows the id names alphabetically. When
      // several ids are missing, only the first one in this order is reported.
      id = R.id.add_address;
      // findChildViewById is generic and casts its result to the declared local type. A view that
      // exists but has an unexpected class therefore raises a ClassCastException here, not the
      // missing-view error.
      TextView addAddress = ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout had no add_address view, this null check would break immediately
      // with id still equal to R.id.add_address, and no later lookup would run.
      if (addAddress == null) {
        break missingId;
      }

      id = R.id.address_display;
      LinearLayout addressDisplay = ViewBindings.findChildViewById(rootView, id);
      if (addressDisplay == null) {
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
      // A Spinner is required at this id. A TextView or other widget with the same id would fail
      // the implicit cast rather than return null.
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.custom_card_delivery_duties;
      MaterialCardView customCardDeliveryDuties = ViewBindings.findChildViewById(rootView, id);
      if (customCardDeliveryDuties == null) {
        break missingId;
      }

      id = R.id.custom_comment;
      // Declared as a plain EditText, whereas delivery_instruction_edit_text below must be a
      // TextInputEditText. The two inputs carry different type requirements.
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

      id = R.id.custom_layout_delivery_2;
      LinearLayout customLayoutDelivery2 = ViewBindings.findChildViewById(rootView, id);
      if (customLayoutDelivery2 == null) {
        break missingId;
      }

      id = R.id.custom_layout_delivery_avalara;
      LinearLayout customLayoutDeliveryAvalara = ViewBindings.findChildViewById(rootView, id);
      if (customLayoutDeliveryAvalara == null) {
        break missingId;
      }

      id = R.id.custom_layout_delivery_duties;
      LinearLayout customLayoutDeliveryDuties = ViewBindings.findChildViewById(rootView, id);
      if (customLayoutDeliveryDuties == null) {
        break missingId;
      }

      id = R.id.custom_messaging_delivery_duties;
      TextView customMessagingDeliveryDuties = ViewBindings.findChildViewById(rootView, id);
      if (customMessagingDeliveryDuties == null) {
        break missingId;
      }

      id = R.id.customs_messaging_delivery;
      TextView customsMessagingDelivery = ViewBindings.findChildViewById(rootView, id);
      if (customsMessagingDelivery == null) {
        break missingId;
      }

      id = R.id.customs_messaging_delivery_2;
      TextView customsMessagingDelivery2 = ViewBindings.findChildViewById(rootView, id);
      if (customsMessagingDelivery2 == null) {
        break missingId;
      }

      id = R.id.customs_messaging_delivery_avalara;
      TextView customsMessagingDeliveryAvalara = ViewBindings.findChildViewById(rootView, id);
      if (customsMessagingDeliveryAvalara == null) {
        break missingId;
      }

      // delivery_error and delivery_error2 are distinct ids. Each has its own background and text
      // ids among the lookups that follow, and all of these must be present.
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

      id = R.id.delivery_error_text;
      TextView deliveryErrorText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryErrorText == null) {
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

      id = R.id.delivery_instruction_edit_text;
      // The most specific input type in the layout. The view carrying this id must be a
      // TextInputEditText or one of its subclasses.
      TextInputEditText deliveryInstructionEditText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInstructionEditText == null) {
        break missingId;
      }

      id = R.id.delivery_instruction_error;
      LinearLayout deliveryInstructionError = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInstructionError == null) {
        break missingId;
      }

      id = R.id.delivery_instruction_error_text;
      TextView deliveryInstructionErrorText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInstructionErrorText == null) {
        break missingId;
      }

      id = R.id.delivery_instruction_layout;
      // Looked up independently of the edit text above. Finding one does not imply the other is
      // present, so both need their own null check.
      TextInputLayout deliveryInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInstructionLayout == null) {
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

      id = R.id.ha_change;
      TextView haChange = ViewBindings.findChildViewById(rootView, id);
      if (haChange == null) {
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

      id = R.id.set_address;
      TextView setAddress = ViewBindings.findChildViewById(rootView, id);
      if (setAddress == null) {
        break missingId;
      }

      id = R.id.set_click_and_collect;
      LinearLayout setClickAndCollect = ViewBindings.findChildViewById(rootView, id);
      if (setClickAndCollect == null) {
        break missingId;
      }

      // Example: if set_comment were absent, every lookup from add_address through
      // set_click_and_collect would succeed. id would then be set to R.id.set_comment, this lookup
      // would return null, and the break would skip straight to the error path, which reports
      // set_comment.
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
      LinearLayout setHomeAddress = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.shipping_error_line;
      // Because the local is a plain View, the only way this step can fail is a missing id, not a
      // type mismatch.
      View shippingErrorLine = ViewBindings.findChildViewById(rootView, id);
      if (shippingErrorLine == null) {
        break missingId;
      }

      id = R.id.shipping_error_text;
      TextView shippingErrorText = ViewBindings.findChildViewById(rootView, id);
      if (shippingErrorText == null) {
        break missingId;
      }

      id = R.id.subtitle_2;
      TextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The last lookup. Reaching the constructor below means all 57 child ids were found under
      // rootView.
      id = R.id.vwo_layout_2;
      RelativeLayout vwoLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (vwoLayout2 == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after every child lookup has succeeded. A root of
      // another type is therefore noticed last, as a ClassCastException rather than a missing-id
      // error.
      return new TabDeliveryBinding((ScrollView) rootView, addAddress, addressDisplay,
          clickAndCollectDisplay, cncArrow, cncIcon, commentSelected, commentsLayout,
          continueToPayment, countrySelected, countrySpinner, customCardDeliveryDuties,
          customComment, customCommentLayout, customLayoutDelivery, customLayoutDelivery2,
          customLayoutDeliveryAvalara, customLayoutDeliveryDuties, customMessagingDeliveryDuties,
          customsMessagingDelivery, customsMessagingDelivery2, customsMessagingDeliveryAvalara,
          deliveryError, deliveryError2, deliveryErrorBg, deliveryErrorBg2, deliveryErrorText,
          deliveryErrorText2, deliveryHeader, deliveryHeaderShipping1, deliveryHeaderShipping2,
          deliveryHeaderTitle, deliveryInstructionEditText, deliveryInstructionError,
          deliveryInstructionErrorText, deliveryInstructionLayout, deliveryMethodText,
          deliveryMethodText2, haArrow, haChange, haIcon, parcel1Methods, parcel2Header,
          parcel2Methods, setAddress, setClickAndCollect, setComment, setDeliveryMethod,
          setDeliveryMethod2, setHomeAddress, shippingError, shippingErrorBg1, shippingErrorBg2,
          shippingErrorLine, shippingErrorText, subtitle2, title2, vwoLayout2);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, using the root's
    // Resources, so the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, means callers never receive a half-filled binding. The
    // message is the fixed prefix followed by the resolved name, for example the id/set_comment
    // entry in the case traced above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
