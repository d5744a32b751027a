/*
 * Wraps the tab_return_booked layout, whose root is a ScrollView, in typed references to its child
 * views. inflate builds the tree from the layout resource and forwards its root to bind; bind can
 * also be called directly on a tree built elsewhere. bind resolves each required ID in sequence
 * and builds the object only after every lookup returns a view, so any instance holds a full set
 * of non-null fields. The first ID that cannot be found ends binding with a NullPointerException
 * carrying its resource name. Nothing is kept in static state, so each call to bind repeats every
 * lookup.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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

public final class TabReturnBookedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView backButtonBooked;

  /**
   * Required just like backButtonBooked; bind treats no child view as optional.
   */
  @NonNull
  public final ImageView backButtonBookedPlaceholder;

  @NonNull
  public final TextView bodyTitle;

  /**
   * The cash, store-credit, total, tax and shipping amounts are each held as a TextView with its
   * own required ID. Their RelativeLayout rows are held as separate fields, so a layout change
   * must keep both IDs.
   */
  @NonNull
  public final TextView cashRefundAmountConfirmation;

  @NonNull
  public final RelativeLayout cashRefundAmountLayout;

  @NonNull
  public final LinearLayout confirmationHeaderLayout;

  @NonNull
  public final TextView confirmationHeading;

  @NonNull
  public final LinearLayout confirmationMessageLayout;

  @NonNull
  public final TextView headerBody;

  @NonNull
  public final RelativeLayout recommenderLayout;

  @NonNull
  public final LinearLayout recommenderList;

  /**
   * Typed as HorizontalScrollView; if the view with this ID is of another class, bind throws
   * ClassCastException at the lookup instead of taking the missing-ID path.
   */
  @NonNull
  public final HorizontalScrollView recommenderScrollview;

  @NonNull
  public final TextView recommenderTitle;

  @NonNull
  public final TextView refundAmountConfirmation;

  @NonNull
  public final RelativeLayout refundAmountLayout;

  @NonNull
  public final LinearLayout returnItemsConfirmation;

  @NonNull
  public final TextView returnNumber;

  @NonNull
  public final TextView returnTotalConfirmation;

  @NonNull
  public final TextView returnTotalLabel;

  @NonNull
  public final TextView scRefundAmountConfirmation;

  @NonNull
  public final RelativeLayout scRefundAmountLayout;

  @NonNull
  public final TextView shippingCostConfirmation;

  @NonNull
  public final RelativeLayout shippingCostLayout;

  @NonNull
  public final TextView shopWhatsNew;

  @NonNull
  public final TextView taxConfirmation;

  @NonNull
  public final RelativeLayout taxLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Private, so instances come only from bind after every view has been found; no checks are
   * repeated here.
   */
  private TabReturnBookedBinding(@NonNull ScrollView rootView, @NonNull ImageView backButtonBooked,
      @NonNull ImageView backButtonBookedPlaceholder, @NonNull TextView bodyTitle,
      @NonNull TextView cashRefundAmountConfirmation,
      @NonNull RelativeLayout cashRefundAmountLayout,
      @NonNull LinearLayout confirmationHeaderLayout, @NonNull TextView confirmationHeading,
      @NonNull LinearLayout confirmationMessageLayout, @NonNull TextView headerBody,
      @NonNull RelativeLayout recommenderLayout, @NonNull LinearLayout recommenderList,
      @NonNull HorizontalScrollView recommenderScrollview, @NonNull TextView recommenderTitle,
      @NonNull TextView refundAmountConfirmation, @NonNull RelativeLayout refundAmountLayout,
      @NonNull LinearLayout returnItemsConfirmation, @NonNull TextView returnNumber,
      @NonNull TextView returnTotalConfirmation, @NonNull TextView returnTotalLabel,
      @NonNull TextView scRefundAmountConfirmation,
      @NonNull RelativeLayout scRefundAmountLayout,
      @NonNull TextView shippingCostConfirmation, @NonNull RelativeLayout shippingCostLayout,
      @NonNull TextView shopWhatsNew, @NonNull TextView taxConfirmation,
      @NonNull RelativeLayout taxLayout, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.backButtonBooked = backButtonBooked;
    this.backButtonBookedPlaceholder = backButtonBookedPlaceholder;
    this.bodyTitle = bodyTitle;
    this.cashRefundAmountConfirmation = cashRefundAmountConfirmation;
    this.cashRefundAmountLayout = cashRefundAmountLayout;
    this.confirmationHeaderLayout = confirmationHeaderLayout;
    this.confirmationHeading = confirmationHeading;
    this.confirmationMessageLayout = confirmationMessageLayout;
    this.headerBody = headerBody;
    this.recommenderLayout = recommenderLayout;
    this.recommenderList = recommenderList;
    this.recommenderScrollview = recommenderScrollview;
    this.recommenderTitle = recommenderTitle;
    this.refundAmountConfirmation = refundAmountConfirmation;
    this.refundAmountLayout = refundAmountLayout;
    this.returnItemsConfirmation = returnItemsConfirmation;
    this.returnNumber = returnNumber;
    this.returnTotalConfirmation = returnTotalConfirmation;
    this.returnTotalLabel = returnTotalLabel;
    this.scRefundAmountConfirmation = scRefundAmountConfirmation;
    this.scRefundAmountLayout = scRefundAmountLayout;
    this.shippingCostConfirmation = shippingCostConfirmation;
    this.shippingCostLayout = shippingCostLayout;
    this.shopWhatsNew = shopWhatsNew;
    this.taxConfirmation = taxConfirmation;
    this.taxLayout = taxLayout;
    this.titleLayout = titleLayout;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers can use scroll methods on the
   * root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabReturnBookedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabReturnBookedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even with a parent. Passing the parent still lets layout params
    // be built from it. With attach false, inflate returns the layout's own ScrollView rather than
    // the parent, and bind needs that view.
    View root = inflater.inflate(R.layout.tab_return_booked, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is called on it
      // without a check.
      parent.addView(root);
    }
    // Binding happens after any attach, so the returned object refers to views already placed
    // under the parent.
    return bind(root);
  }

  /**
   * Accepts any View, but succeeds only if the root is a ScrollView and every ID below can be
   * found beneath it.
   */
  @NonNull
  public static TabReturnBookedBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress; a break leaves it set to the failing ID for the
    // message below.
    int id;
    // A labelled block with one normal exit, the return at its end; each failed lookup breaks to
    // the error path below it.
    missingId: {
      // IDs are tried in this fixed order, so only the first missing one is reported. For example,
      // if both tax_layout and title_layout are absent, the message names tax_layout, because it
      // is tried first.
      id = R.id.back_button_booked;
      ImageView backButtonBooked = ViewBindings.findChildViewById(rootView, id);
      if (backButtonBooked == null) {
        break missingId;
      }

      id = R.id.back_button_booked_placeholder;
      ImageView backButtonBookedPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (backButtonBookedPlaceholder == null) {
        break missingId;
      }

      id = R.id.body_title;
      TextView bodyTitle = ViewBindings.findChildViewById(rootView, id);
      if (bodyTitle == null) {
        break missingId;
      }

      id = R.id.cash_refund_amount_confirmation;
      TextView cashRefundAmountConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (cashRefundAmountConfirmation == null) {
        break missingId;
      }

      id = R.id.cash_refund_amount_layout;
      RelativeLayout cashRefundAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (cashRefundAmountLayout == null) {
        break missingId;
      }

      id = R.id.confirmation_header_layout;
      LinearLayout confirmationHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmationHeaderLayout == null) {
        break missingId;
      }

      id = R.id.confirmation_heading;
      TextView confirmationHeading = ViewBindings.findChildViewById(rootView, id);
      if (confirmationHeading == null) {
        break missingId;
      }

      id = R.id.confirmation_message_layout;
      LinearLayout confirmationMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmationMessageLayout == null) {
        break missingId;
      }

      id = R.id.header_body;
      TextView headerBody = ViewBindings.findChildViewById(rootView, id);
      if (headerBody == null) {
        break missingId;
      }

      id = R.id.recommender_layout;
      RelativeLayout recommenderLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommenderLayout == null) {
        break missingId;
      }

      // A view found with this ID but of a class other than LinearLayout throws ClassCastException
      // on this assignment, not the missing-ID NullPointerException.
      id = R.id.recommender_list;
      LinearLayout recommenderList = ViewBindings.findChildViewById(rootView, id);
      if (recommenderList == null) {
        break missingId;
      }

      id = R.id.recommender_scrollview;
      HorizontalScrollView recommenderScrollview = ViewBindings.findChildViewById(rootView, id);
      if (recommenderScrollview == null) {
        break missingId;
      }

      id = R.id.recommender_title;
      TextView recommenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommenderTitle == null) {
        break missingId;
      }

      id = R.id.refund_amount_confirmation;
      TextView refundAmountConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (refundAmountConfirmation == null) {
        break missingId;
      }

      id = R.id.refund_amount_layout;
      RelativeLayout refundAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (refundAmountLayout == null) {
        break missingId;
      }

      id = R.id.return_items_confirmation;
      LinearLayout returnItemsConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (returnItemsConfirmation == null) {
        break missingId;
      }

      id = R.id.return_number;
      TextView returnNumber = ViewBindings.findChildViewById(rootView, id);
      if (returnNumber == null) {
        break missingId;
      }

      id = R.id.return_total_confirmation;
      TextView returnTotalConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (returnTotalConfirmation == null) {
        break missingId;
      }

      id = R.id.return_total_label;
      TextView returnTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (returnTotalLabel == null) {
        break missingId;
      }

      id = R.id.sc_refund_amount_confirmation;
      TextView scRefundAmountConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (scRefundAmountConfirmation == null) {
        break missingId;
      }

      id = R.id.sc_refund_amount_layout;
      RelativeLayout scRefundAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (scRefundAmountLayout == null) {
        break missingId;
      }

      id = R.id.shipping_cost_confirmation;
      TextView shippingCostConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (shippingCostConfirmation == null) {
        break missingId;
      }

      id = R.id.shipping_cost_layout;
      RelativeLayout shippingCostLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingCostLayout == null) {
        break missingId;
      }

      id = R.id.shop_whats_new;
      TextView shopWhatsNew = ViewBindings.findChildViewById(rootView, id);
      if (shopWhatsNew == null) {
        break missingId;
      }

      id = R.id.tax_confirmation;
      TextView taxConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (taxConfirmation == null) {
        break missingId;
      }

      id = R.id.tax_layout;
      RelativeLayout taxLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxLayout == null) {
        break missingId;
      }

      // Last lookup; only after it succeeds does control reach the constructor call below.
      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after every child lookup has passed. A root of
      // the wrong type therefore shows up as ClassCastException only when all IDs are present, and
      // a missing ID is reported first.
      return new TabReturnBookedBinding((ScrollView) rootView, backButtonBooked,
          backButtonBookedPlaceholder, bodyTitle, cashRefundAmountConfirmation,
          cashRefundAmountLayout, confirmationHeaderLayout, confirmationHeading,
          confirmationMessageLayout, headerBody, recommenderLayout, recommenderList,
          recommenderScrollview, recommenderTitle, refundAmountConfirmation, refundAmountLayout,
          returnItemsConfirmation, returnNumber, returnTotalConfirmation, returnTotalLabel,
          scRefundAmountConfirmation, scRefundAmountLayout, shippingCostConfirmation,
          shippingCostLayout, shopWhatsNew, taxConfirmation, taxLayout, titleLayout);
    }
    // getResourceName gives the full name, for example com.elvetia.showpo:id/back_button_booked,
    // which keeps the message readable in crash logs.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
