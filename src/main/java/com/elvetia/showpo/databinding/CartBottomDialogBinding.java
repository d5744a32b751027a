/*
 * Wraps the cart_bottom_dialog layout, a LinearLayout root with four required child views, in a
 * binding that keeps a final reference to each. The inflate overloads create the view tree and
 * delegate to bind. bind can also be called on a root inflated elsewhere. bind finds each child by
 * id and either returns a complete binding or throws naming the first missing id, so a binding
 * never holds a null view.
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

public final class CartBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout commentSelection;

  @NonNull
  public final TextView moveToWishlist;

  @NonNull
  public final TextView removeItem;

  private CartBottomDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout commentSelection, @NonNull TextView moveToWishlist,
      @NonNull TextView removeItem) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.commentSelection = commentSelection;
    this.moveToWishlist = moveToWishlist;
    this.removeItem = removeItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false so that the inflated view, not the parent, is what
    // comes back and gets bound.
    View root = inflater.inflate(R.layout.cart_bottom_dialog, parent, false);
    // Passing true with a null parent fails at addView, so true always needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartBottomDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookup order fixes which id is reported when more than one view is absent. If both
      // cancel and remove_item are missing, the error names cancel.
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

      id = R.id.move_to_wishlist;
      TextView moveToWishlist = ViewBindings.findChildViewById(rootView, id);
      if (moveToWishlist == null) {
        break missingId;
      }

      id = R.id.remove_item;
      TextView removeItem = ViewBindings.findChildViewById(rootView, id);
      if (removeItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws before the binding is built.
      return new CartBottomDialogBinding((LinearLayout) rootView, cancel, commentSelection,
          moveToWishlist, removeItem);
    }
    // Here id holds the last id tried, the one whose lookup returned null, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
