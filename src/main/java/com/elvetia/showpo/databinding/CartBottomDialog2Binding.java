/*
 * Holds typed references to the six views of the cart_bottom_dialog_2 layout, so callers can reach
 * them without looking each one up. A caller either inflates the layout through one of the inflate
 * methods, which then pass the new root to bind, or hands an already inflated root straight to
 * bind. bind looks up each child by id in a fixed order. It either builds the binding with all of
 * them or throws on the first one absent. Every field is final and set once in the private
 * constructor, so a binding never changes which views it points to.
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

public final class CartBottomDialog2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addressSuggestions;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout commentSelection;

  @NonNull
  public final TextView continueAnyway;

  @NonNull
  public final TextView hasSuggestion;

  @NonNull
  public final TextView message;

  private CartBottomDialog2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressSuggestions, @NonNull TextView cancel,
      @NonNull LinearLayout commentSelection, @NonNull TextView continueAnyway,
      @NonNull TextView hasSuggestion, @NonNull TextView message) {
    this.rootView = rootView;
    this.addressSuggestions = addressSuggestions;
    this.cancel = cancel;
    this.commentSelection = commentSelection;
    this.continueAnyway = continueAnyway;
    this.hasSuggestion = hasSuggestion;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartBottomDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartBottomDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the inflated root as the return value, whereas
    // true would make LayoutInflater return the parent. A given parent still supplies layout
    // params, and the root is added to it by hand below.
    View root = inflater.inflate(R.layout.cart_bottom_dialog_2, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartBottomDialog2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Ids are checked in this order. When several views are absent, the exception names the
      // first of them: address_suggestions before cancel, cancel before comment_selection, and so
      // on.
      id = R.id.address_suggestions;
      LinearLayout addressSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (addressSuggestions == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.comment_selection;
      LinearLayout commentSelection = ViewBindings.findChildViewById(rootView, id);
      if (commentSelection == null) {
        break missingId;
      }

      id = R.id.continue_anyway;
      TextView continueAnyway = ViewBindings.findChildViewById(rootView, id);
      if (continueAnyway == null) {
        break missingId;
      }

      id = R.id.has_suggestion;
      TextView hasSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (hasSuggestion == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new CartBottomDialog2Binding((LinearLayout) rootView, addressSuggestions, cancel,
          commentSelection, continueAnyway, hasSuggestion, message);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, and that name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
