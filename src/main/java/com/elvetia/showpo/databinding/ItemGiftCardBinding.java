/*
 * Binds the item_gift_card layout, whose root is a RelativeLayout, to typed references for its
 * four child views. Both inflate overloads inflate the layout and pass it to bind, which looks up
 * amount, indicator, message and remove in that order. The binding is built only if all four are
 * found; otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemGiftCardBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. Unlike some of the other bindings, no public field refers to
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView remove;

  /**
   * Called only from bind, after all four children have been found, so each field holds a view.
   */
  private ItemGiftCardBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull ImageView indicator, @NonNull TextView message, @NonNull ImageView remove) {
    this.rootView = rootView;
    this.amount = amount;
    this.indicator = indicator;
    this.message = message;
    this.remove = remove;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no LayoutParams are built for the root and the view stays
   * detached.
   */
  @NonNull
  public static ItemGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams here. The view is added to parent only if
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_gift_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftCardBinding bind(@NonNull View rootView) {
    // Each missing child breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      // Checked first, so if amount and remove are both missing, the error names amount.
      id = R.id.amount;
      // findChildViewById returns null when rootView has no descendant with this id.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // The root is cast only here, after all the lookups. A root that is not a RelativeLayout
      // therefore fails with ClassCastException rather than the missing-view error.
      return new ItemGiftCardBinding((RelativeLayout) rootView, amount, indicator, message, remove);
    }
    // id still holds the failed lookup and is turned into its package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
