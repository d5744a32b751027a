/*
 * Binds the item_return_reason layout: inflate builds the tree and hands it to bind. bind finds
 * the card, the reason text and the selected-check image by id in that order and returns them in a
 * new instance, or throws a NullPointerException naming the first id not found. The result is all
 * or nothing, and no partially filled binding is returned.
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

/**
 * Fields are final, non-null and set only through bind, so a holder can read them without null
 * checks.
 */
public final class ItemReturnReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardViewItem;

  @NonNull
  public final TextView reason;

  @NonNull
  public final ImageView selectedCheck;

  private ItemReturnReasonBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardViewItem, @NonNull TextView reason,
      @NonNull ImageView selectedCheck) {
    this.rootView = rootView;
    this.cardViewItem = cardViewItem;
    this.reason = reason;
    this.selectedCheck = selectedCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReturnReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since the root is added to it with
   * addView. Inflation itself never attaches, so the returned root is always this layout's own
   * root view.
   */
  @NonNull
  public static ItemReturnReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_return_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReturnReasonBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_view_item;
      MaterialCardView cardViewItem = ViewBindings.findChildViewById(rootView, id);
      if (cardViewItem == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.selected_check;
      ImageView selectedCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectedCheck == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed, so a wrong root
      // type surfaces as a ClassCastException at this point.
      return new ItemReturnReasonBinding((LinearLayout) rootView, cardViewItem, reason,
          selectedCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
