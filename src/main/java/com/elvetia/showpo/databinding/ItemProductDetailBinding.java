/*
 * Binds the item_product_detail layout: a LinearLayout root holding an item details block and a
 * block of refundid views. The inflate overloads create the tree and pass it to bind. Bind exposes
 * the root as bridalCategoryLayout and finds eight child views by id in a fixed order. If any of
 * those eight is missing, binding stops with a NullPointerException naming it. The instance keeps
 * ten references, the root twice, and none of them change after construction.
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

import com.elvetia.showpo.R;

public final class ItemProductDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root view itself, the same object getRoot returns, not a nested child.
   */
  @NonNull
  public final LinearLayout bridalCategoryLayout;

  /**
   * A separate RelativeLayout from itemDetailsLayout; each is found by its own id, so they never
   * refer to the same view through this class.
   */
  @NonNull
  public final RelativeLayout itemDetailsHeading;

  @NonNull
  public final ImageView itemDetailsIndicator;

  @NonNull
  public final RelativeLayout itemDetailsLayout;

  @NonNull
  public final TextView itemDetailsText;

  @NonNull
  public final TextView itemDetailsTitle;

  /**
   * A LinearLayout child found by id, distinct from the LinearLayout root.
   */
  @NonNull
  public final LinearLayout refundidLayout;

  @NonNull
  public final ImageView refundidLogo;

  @NonNull
  public final TextView whatIsRefundid;

  /**
   * Private; bind is the sole caller, and it supplies the root for both rootView and
   * bridalCategoryLayout.
   */
  private ItemProductDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bridalCategoryLayout,
      @NonNull RelativeLayout itemDetailsHeading, @NonNull ImageView itemDetailsIndicator,
      @NonNull RelativeLayout itemDetailsLayout, @NonNull TextView itemDetailsText,
      @NonNull TextView itemDetailsTitle, @NonNull LinearLayout refundidLayout,
      @NonNull ImageView refundidLogo, @NonNull TextView whatIsRefundid) {
    this.rootView = rootView;
    this.bridalCategoryLayout = bridalCategoryLayout;
    this.itemDetailsHeading = itemDetailsHeading;
    this.itemDetailsIndicator = itemDetailsIndicator;
    this.itemDetailsLayout = itemDetailsLayout;
    this.itemDetailsText = itemDetailsText;
    this.itemDetailsTitle = itemDetailsTitle;
    this.refundidLayout = refundidLayout;
    this.refundidLogo = refundidLogo;
    this.whatIsRefundid = whatIsRefundid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout params; attaching is a separate step below.
    View root = inflater.inflate(R.layout.item_product_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Taken by cast before any id is set; this is safe for the error path because every break
      // follows an id assignment, and this view can never be reported missing.
      LinearLayout bridalCategoryLayout = (LinearLayout) rootView;

      // Setting id before each lookup fixes the reporting order; e.g. if item_details_text and
      // refundid_logo are both missing, the block exits at item_details_text and only that id is
      // named.
      id = R.id.item_details_heading;
      RelativeLayout itemDetailsHeading = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsHeading == null) {
        break missingId;
      }

      id = R.id.item_details_indicator;
      ImageView itemDetailsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsIndicator == null) {
        break missingId;
      }

      // Looked up separately from item_details_heading; the two ids must name different views for
      // both fields to be filled as the layout intends.
      id = R.id.item_details_layout;
      RelativeLayout itemDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsLayout == null) {
        break missingId;
      }

      id = R.id.item_details_text;
      TextView itemDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsText == null) {
        break missingId;
      }

      id = R.id.item_details_title;
      TextView itemDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsTitle == null) {
        break missingId;
      }

      id = R.id.refundid_layout;
      LinearLayout refundidLayout = ViewBindings.findChildViewById(rootView, id);
      if (refundidLayout == null) {
        break missingId;
      }

      id = R.id.refundid_logo;
      ImageView refundidLogo = ViewBindings.findChildViewById(rootView, id);
      if (refundidLogo == null) {
        break missingId;
      }

      // The final check; passing it means all eight lookups returned views.
      id = R.id.what_is_refundid;
      TextView whatIsRefundid = ViewBindings.findChildViewById(rootView, id);
      if (whatIsRefundid == null) {
        break missingId;
      }

      // Both rootView and bridalCategoryLayout come from the same cast object; a root that is not
      // a LinearLayout throws ClassCastException.
      return new ItemProductDetailBinding((LinearLayout) rootView, bridalCategoryLayout,
          itemDetailsHeading, itemDetailsIndicator, itemDetailsLayout, itemDetailsText,
          itemDetailsTitle, refundidLayout, refundidLogo, whatIsRefundid);
    }
    // getResourceName maps the stored id to a package:id/entry string, so the message reads like
    // "Missing required view with ID: <package>:id/what_is_refundid".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
