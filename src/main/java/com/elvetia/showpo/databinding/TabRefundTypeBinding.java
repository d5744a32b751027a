/*
 * Binds the tab_refund_type layout to typed view references without data binding: inflate creates
 * the view tree and bind resolves seventeen required child views by id, then passes them with the
 * root to a private constructor. bind checks each view in a fixed order inside a labelled block.
 * The first lookup that returns null breaks out, and that view's id is turned into its resource
 * name for a NullPointerException. A successful bind therefore always yields an object whose
 * public view fields are all non-null, and getRoot returns the RelativeLayout that was searched.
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

public final class TabRefundTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView continueRefundBtn;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description2;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView headerMessage;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView note;

  @NonNull
  public final LinearLayout refundHeaderLayout;

  @NonNull
  public final RelativeLayout refundTitleLayout;

  @NonNull
  public final MaterialCardView refundType1;

  @NonNull
  public final MaterialCardView refundType2;

  @NonNull
  public final ImageView refundTypeBackButton;

  @NonNull
  public final LinearLayout returnReviewLayout;

  @NonNull
  public final TextView returnTotal;

  @NonNull
  public final RelativeLayout returnTotalLayout;

  @NonNull
  public final ImageView selectType1;

  @NonNull
  public final ImageView selectType2;

  /**
   * Private so instances come only from bind, which passes only views it has already found.
   */
  private TabRefundTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView continueRefundBtn, @NonNull TextView description1,
      @NonNull TextView description2, @NonNull RelativeLayout footerLayout,
      @NonNull TextView headerMessage, @NonNull TextView heading, @NonNull TextView note,
      @NonNull LinearLayout refundHeaderLayout, @NonNull RelativeLayout refundTitleLayout,
      @NonNull MaterialCardView refundType1, @NonNull MaterialCardView refundType2,
      @NonNull ImageView refundTypeBackButton, @NonNull LinearLayout returnReviewLayout,
      @NonNull TextView returnTotal, @NonNull RelativeLayout returnTotalLayout,
      @NonNull ImageView selectType1, @NonNull ImageView selectType2) {
    this.rootView = rootView;
    this.continueRefundBtn = continueRefundBtn;
    this.description1 = description1;
    this.description2 = description2;
    this.footerLayout = footerLayout;
    this.headerMessage = headerMessage;
    this.heading = heading;
    this.note = note;
    this.refundHeaderLayout = refundHeaderLayout;
    this.refundTitleLayout = refundTitleLayout;
    this.refundType1 = refundType1;
    this.refundType2 = refundType2;
    this.refundTypeBackButton = refundTypeBackButton;
    this.returnReviewLayout = returnReviewLayout;
    this.returnTotal = returnTotal;
    this.returnTotalLayout = returnTotalLayout;
    this.selectType1 = selectType1;
    this.selectType2 = selectType2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabRefundTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabRefundTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root itself; a
    // given parent still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.tab_refund_type, parent, false);
    if (attachToParent) {
      // Attaching is done here after inflation, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    // Goes through the same lookups as any other bind, so a layout missing a required id fails
    // here too.
    return bind(root);
  }

  /**
   * Expects rootView to be the RelativeLayout root of tab_refund_type; if any of the seventeen ids
   * is missing, this throws instead of returning null.
   */
  @NonNull
  public static TabRefundTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor call and reaches the error path below, with
    // id still holding the failed lookup.
    missingId: {
      id = R.id.continue_refund_btn;
      // findChildViewById searches only the descendants of rootView, not rootView itself, and
      // returns null when none matches.
      TextView continueRefundBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueRefundBtn == null) {
        break missingId;
      }

      id = R.id.description_1;
      TextView description1 = ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.description_2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.header_message;
      TextView headerMessage = ViewBindings.findChildViewById(rootView, id);
      if (headerMessage == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.refund_header_layout;
      LinearLayout refundHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (refundHeaderLayout == null) {
        break missingId;
      }

      id = R.id.refund_title_layout;
      RelativeLayout refundTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (refundTitleLayout == null) {
        break missingId;
      }

      id = R.id.refund_type_1;
      MaterialCardView refundType1 = ViewBindings.findChildViewById(rootView, id);
      if (refundType1 == null) {
        break missingId;
      }

      id = R.id.refund_type_2;
      MaterialCardView refundType2 = ViewBindings.findChildViewById(rootView, id);
      if (refundType2 == null) {
        break missingId;
      }

      id = R.id.refund_type_back_button;
      ImageView refundTypeBackButton = ViewBindings.findChildViewById(rootView, id);
      if (refundTypeBackButton == null) {
        break missingId;
      }

      id = R.id.return_review_layout;
      LinearLayout returnReviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnReviewLayout == null) {
        break missingId;
      }

      id = R.id.return_total;
      TextView returnTotal = ViewBindings.findChildViewById(rootView, id);
      if (returnTotal == null) {
        break missingId;
      }

      id = R.id.return_total_layout;
      RelativeLayout returnTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnTotalLayout == null) {
        break missingId;
      }

      id = R.id.select_type_1;
      ImageView selectType1 = ViewBindings.findChildViewById(rootView, id);
      if (selectType1 == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all seventeen views were found.
      id = R.id.select_type_2;
      ImageView selectType2 = ViewBindings.findChildViewById(rootView, id);
      if (selectType2 == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; otherwise a ClassCastException is
      // raised even though every lookup succeeded.
      return new TabRefundTypeBinding((RelativeLayout) rootView, continueRefundBtn, description1,
          description2, footerLayout, headerMessage, heading, note, refundHeaderLayout,
          refundTitleLayout, refundType1, refundType2, refundTypeBackButton, returnReviewLayout,
          returnTotal, returnTotalLayout, selectType1, selectType2);
    }
    // getResourceName gives the package-qualified name, such as package:id/note when the note view
    // is absent. Only the first missing view is named, so if heading and note are both absent the
    // message names heading.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
