/*
 * Binds the item_return_reason_selected layout with the same three ids, types and lookup order as
 * ItemReturnReasonBinding; only the inflated layout resource differs, so this layout must also
 * define card_view_item, reason and selected_check. inflate builds the tree and passes it to bind,
 * which returns a fully filled instance or throws a NullPointerException naming the first id it
 * could not find.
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
 * The field names match ItemReturnReasonBinding, but both are final classes whose only shared type
 * is ViewBinding, so code handling both layouts must refer to each binding class separately.
 */
public final class ItemReturnReasonSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardViewItem;

  @NonNull
  public final TextView reason;

  @NonNull
  public final ImageView selectedCheck;

  private ItemReturnReasonSelectedBinding(@NonNull LinearLayout rootView,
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
  public static ItemReturnReasonSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReturnReasonSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent only on request, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_return_reason_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReturnReasonSelectedBinding bind(@NonNull View rootView) {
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

      // Every argument is non-null here, and the cast requires the layout's root to be a
      // LinearLayout.
      return new ItemReturnReasonSelectedBinding((LinearLayout) rootView, cardViewItem, reason,
          selectedCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
