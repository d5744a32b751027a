/*
 * Gives typed access to the three text views of the item_credit_history layout, whose root is a
 * LinearLayout. inflate builds the tree and passes it to bind. bind looks up each child by id and
 * throws NullPointerException naming the first missing one. Nothing is bound here; callers set the
 * texts themselves.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemCreditHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView creditAction;

  @NonNull
  public final TextView creditChange;

  @NonNull
  public final TextView creditDate;

  private ItemCreditHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView creditAction,
      @NonNull TextView creditChange, @NonNull TextView creditDate) {
    this.rootView = rootView;
    this.creditAction = creditAction;
    this.creditChange = creditChange;
    this.creditDate = creditDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and then adds the view itself. Layout params are
    // still built from parent, and attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_credit_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreditHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of the block leaves id pointing at the
    // view that was not found; that id is then named in the message.
    missingId: {
      id = R.id.credit_action;
      TextView creditAction = ViewBindings.findChildViewById(rootView, id);
      if (creditAction == null) {
        break missingId;
      }

      id = R.id.credit_change;
      TextView creditChange = ViewBindings.findChildViewById(rootView, id);
      if (creditChange == null) {
        break missingId;
      }

      id = R.id.credit_date;
      TextView creditDate = ViewBindings.findChildViewById(rootView, id);
      if (creditDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new ItemCreditHistoryBinding((LinearLayout) rootView, creditAction, creditChange,
          creditDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
