/*
 * Binds the refund option item layout, a LinearLayout root holding text, logo, a MaterialCardView,
 * a selection image and more. inflate builds the layout and passes the root to bind. bind looks up
 * seven required children in order and throws at the first one missing, naming its ID. Only after
 * all seven are found does it cast the root, which also serves as tappableLayout.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.elvetia.showpo.R;

public final class ItemRefundOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout imageLine;

  @NonNull
  public final ImageView imageLogo;

  /**
   * The type comes from the Material Components library, so the view with this ID must be a
   * MaterialCardView for the typed lookup to hold.
   */
  @NonNull
  public final MaterialCardView refundType;

  @NonNull
  public final TextView refundidDialog;

  @NonNull
  public final TextView returnShipping;

  @NonNull
  public final ImageView selectType;

  /**
   * bind fills this with the root view itself, so taps set on it and on getRoot land on the same
   * object.
   */
  @NonNull
  public final LinearLayout tappableLayout;

  private ItemRefundOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull LinearLayout imageLine, @NonNull ImageView imageLogo,
      @NonNull MaterialCardView refundType, @NonNull TextView refundidDialog,
      @NonNull TextView returnShipping, @NonNull ImageView selectType,
      @NonNull LinearLayout tappableLayout) {
    this.rootView = rootView;
    this.description = description;
    this.imageLine = imageLine;
    this.imageLogo = imageLogo;
    this.refundType = refundType;
    this.refundidDialog = refundidDialog;
    this.returnShipping = returnShipping;
    this.selectType = selectType;
    this.tappableLayout = tappableLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRefundOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefundOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; adding to parent is left to the branch below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_refund_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefundOptionBinding bind(@NonNull View rootView) {
    // Throws naming the first required child view that is missing.
    int id;
    // Checks run from description through select_type; the first missing ID in that order is the
    // one reported.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image_line;
      LinearLayout imageLine = ViewBindings.findChildViewById(rootView, id);
      if (imageLine == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.refund_type;
      MaterialCardView refundType = ViewBindings.findChildViewById(rootView, id);
      if (refundType == null) {
        break missingId;
      }

      // refundid_dialog is used as it stands for this lookup, and the field mirrors it as
      // refundidDialog.
      id = R.id.refundid_dialog;
      TextView refundidDialog = ViewBindings.findChildViewById(rootView, id);
      if (refundidDialog == null) {
        break missingId;
      }

      id = R.id.return_shipping;
      TextView returnShipping = ViewBindings.findChildViewById(rootView, id);
      if (returnShipping == null) {
        break missingId;
      }

      id = R.id.select_type;
      ImageView selectType = ViewBindings.findChildViewById(rootView, id);
      if (selectType == null) {
        break missingId;
      }

      // This cast comes after every lookup, so a root that is not a LinearLayout throws
      // ClassCastException only when all seven children exist.
      LinearLayout tappableLayout = (LinearLayout) rootView;

      // The root is cast a second time for rootView, so rootView and tappableLayout refer to the
      // same LinearLayout.
      return new ItemRefundOptionBinding((LinearLayout) rootView, description, imageLine, imageLogo,
          refundType, refundidDialog, returnShipping, selectType, tappableLayout);
    }
    // Resolves the id left by the failing lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
