/*
 * Binds the payment_bottom_sheet layout, whose root is a LinearLayout, to typed fields. These are
 * six active_* ImageViews, six *_select RelativeLayouts, and the move_to_wishlist,
 * payment_selection and scroll_view_dialog children. Both inflate overloads end in bind. bind
 * searches for fifteen ids in alphabetical order by id name and casts the root into mainLayout
 * partway through. The first id not found aborts the whole bind. Since the constructor is private
 * and only bind calls it, any instance has every field set.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class PaymentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView activeAfterpay;

  @NonNull
  public final ImageView activeCreditCard;

  @NonNull
  public final ImageView activeEps;

  @NonNull
  public final ImageView activeGooglepay;

  @NonNull
  public final ImageView activeKlarna;

  @NonNull
  public final ImageView activePaypal;

  @NonNull
  
  public final RelativeLayout afterpaySelect;

  @NonNull
  
  public final RelativeLayout creditCardSelect;

  @NonNull
  
  public final RelativeLayout epsSelect;

  @NonNull
  
  public final RelativeLayout googlepaySelect;

  @NonNull
  
  public final RelativeLayout klarnaSelect;

  @NonNull
  
  public final LinearLayout mainLayout;

  @NonNull
  
  public final TextView moveToWishlist;

  @NonNull
  
  public final LinearLayout paymentSelection;

  @NonNull
  
  public final RelativeLayout paypalSelect;

  @NonNull
  
  public final ScrollView scrollViewDialog;

  /**
   * Private: only bind calls this, after every lookup has succeeded, which is why all fields can
   * be marked non-null.
   */
  private PaymentBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activeAfterpay, @NonNull ImageView activeCreditCard,
      @NonNull ImageView activeEps, @NonNull ImageView activeGooglepay,
      @NonNull ImageView activeKlarna, @NonNull ImageView activePaypal,
      @NonNull RelativeLayout afterpaySelect, @NonNull RelativeLayout creditCardSelect,
      @NonNull RelativeLayout epsSelect, @NonNull RelativeLayout googlepaySelect,
      @NonNull RelativeLayout klarnaSelect, @NonNull LinearLayout mainLayout,
      @NonNull TextView moveToWishlist, @NonNull LinearLayout paymentSelection,
      @NonNull RelativeLayout paypalSelect, @NonNull ScrollView scrollViewDialog) {
    this.rootView = rootView;
    this.activeAfterpay = activeAfterpay;
    this.activeCreditCard = activeCreditCard;
    this.activeEps = activeEps;
    this.activeGooglepay = activeGooglepay;
    this.activeKlarna = activeKlarna;
    this.activePaypal = activePaypal;
    this.afterpaySelect = afterpaySelect;
    this.creditCardSelect = creditCardSelect;
    this.epsSelect = epsSelect;
    this.googlepaySelect = googlepaySelect;
    this.klarnaSelect = klarnaSelect;
    this.mainLayout = mainLayout;
    this.moveToWishlist = moveToWishlist;
    this.paymentSelection = paymentSelection;
    this.paypalSelect = paypalSelect;
    this.scrollViewDialog = scrollViewDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not matched to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually; parent must be non-null when attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.payment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing the message names the
      // earliest. For example, with klarna_select and paypal_select both absent, klarna_select is
      // reported.
      id = R.id.active_afterpay;
      ImageView activeAfterpay = ViewBindings.findChildViewById(rootView, id);
      if (activeAfterpay == null) {
        break missingId;
      }

      id = R.id.active_credit_card;
      ImageView activeCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (activeCreditCard == null) {
        break missingId;
      }

      id = R.id.active_eps;
      ImageView activeEps = ViewBindings.findChildViewById(rootView, id);
      if (activeEps == null) {
        break missingId;
      }

      id = R.id.active_googlepay;
      ImageView activeGooglepay = ViewBindings.findChildViewById(rootView, id);
      if (activeGooglepay == null) {
        break missingId;
      }

      id = R.id.active_klarna;
      ImageView activeKlarna = ViewBindings.findChildViewById(rootView, id);
      if (activeKlarna == null) {
        break missingId;
      }

      id = R.id.active_paypal;
      ImageView activePaypal = ViewBindings.findChildViewById(rootView, id);
      if (activePaypal == null) {
        break missingId;
      }

      id = R.id.afterpay_select;
      RelativeLayout afterpaySelect = ViewBindings.findChildViewById(rootView, id);
      if (afterpaySelect == null) {
        break missingId;
      }

      id = R.id.credit_card_select;
      RelativeLayout creditCardSelect = ViewBindings.findChildViewById(rootView, id);
      if (creditCardSelect == null) {
        break missingId;
      }

      id = R.id.eps_select;
      RelativeLayout epsSelect = ViewBindings.findChildViewById(rootView, id);
      if (epsSelect == null) {
        break missingId;
      }

      id = R.id.googlepay_select;
      RelativeLayout googlepaySelect = ViewBindings.findChildViewById(rootView, id);
      if (googlepaySelect == null) {
        break missingId;
      }

      id = R.id.klarna_select;
      RelativeLayout klarnaSelect = ViewBindings.findChildViewById(rootView, id);
      if (klarnaSelect == null) {
        break missingId;
      }

      // The root cast happens only after the first eleven lookups. If one of those views is
      // missing, the NullPointerException is thrown before any ClassCastException for a root that
      // is not a LinearLayout.
      LinearLayout mainLayout = (LinearLayout) rootView;

      // id must be reassigned here, because the root cast above did not change it; the value left
      // after a break always belongs to the lookup that failed.
      id = R.id.move_to_wishlist;
      TextView moveToWishlist = ViewBindings.findChildViewById(rootView, id);
      if (moveToWishlist == null) {
        break missingId;
      }

      id = R.id.payment_selection;
      LinearLayout paymentSelection = ViewBindings.findChildViewById(rootView, id);
      if (paymentSelection == null) {
        break missingId;
      }

      id = R.id.paypal_select;
      RelativeLayout paypalSelect = ViewBindings.findChildViewById(rootView, id);
      if (paypalSelect == null) {
        break missingId;
      }

      id = R.id.scroll_view_dialog;
      // Final lookup; reaching the return below means all fifteen ids were found.
      ScrollView scrollViewDialog = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewDialog == null) {
        break missingId;
      }

      // rootView is cast again here, so mainLayout and the private root field hold the same
      // instance.
      return new PaymentBottomSheetBinding((LinearLayout) rootView, activeAfterpay,
          activeCreditCard, activeEps, activeGooglepay, activeKlarna, activePaypal, afterpaySelect,
          creditCardSelect, epsSelect, googlepaySelect, klarnaSelect, mainLayout, moveToWishlist,
          paymentSelection, paypalSelect, scrollViewDialog);
    }
    // Failure surfaces as a NullPointerException carrying the resource name, for example "Missing
    // required view with ID: com.elvetia.showpo:id/move_to_wishlist".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
