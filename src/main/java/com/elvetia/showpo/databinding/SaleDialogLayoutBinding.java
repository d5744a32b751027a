/*
 * Binds the sale_dialog_layout views: a RelativeLayout root, which also fills dialogLayout, plus
 * three children found by id. inflate builds the tree and passes its root to bind. bind finds
 * min_spend, shop_button and use_code in that order, then builds the binding. If one is absent, it
 * throws with that view's resource name.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class SaleDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view itself, the same object as rootView and getRoot.
   */
  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final TextView minSpend;

  @NonNull
  public final RelativeLayout shopButton;

  @NonNull
  public final TextView useCode;

  /**
   * Private; bind is the only place that constructs a binding.
   */
  private SaleDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogLayout, @NonNull TextView minSpend,
      @NonNull RelativeLayout shopButton, @NonNull TextView useCode) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.minSpend = minSpend;
    this.shopButton = shopButton;
    this.useCode = useCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout parameters during inflation. It is attached by addView
   * afterwards, and only when attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static SaleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sale_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root cast is the first step, so a root of another type throws ClassCastException
      // before any child is looked up.
      RelativeLayout dialogLayout = (RelativeLayout) rootView;

      id = R.id.min_spend;
      TextView minSpend = ViewBindings.findChildViewById(rootView, id);
      if (minSpend == null) {
        break missingId;
      }

      id = R.id.shop_button;
      RelativeLayout shopButton = ViewBindings.findChildViewById(rootView, id);
      if (shopButton == null) {
        break missingId;
      }

      id = R.id.use_code;
      TextView useCode = ViewBindings.findChildViewById(rootView, id);
      if (useCode == null) {
        break missingId;
      }

      return new SaleDialogLayoutBinding((RelativeLayout) rootView, dialogLayout, minSpend,
          shopButton, useCode);
    }
    // Example: if min_spend and shop_button exist but use_code does not, the third check breaks
    // with id equal to R.id.use_code, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
