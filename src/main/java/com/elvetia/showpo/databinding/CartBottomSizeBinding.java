/*
 * Binds the cart_bottom_size layout, whose LinearLayout root must contain a cancel text, a
 * comment-selection layout, a move-to-wishlist text and a ScrollView. Inflation runs through the
 * inflate overloads into bind. bind resolves the children in a set order and stops at the first
 * absent one with an exception. One field, mainLayout, refers to the root itself rather than to a
 * child, so getRoot() and mainLayout return the same view.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class CartBottomSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout commentSelection;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView moveToWishlist;

  @NonNull
  public final ScrollView scrollViewDialog;

  private CartBottomSizeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout commentSelection, @NonNull LinearLayout mainLayout,
      @NonNull TextView moveToWishlist, @NonNull ScrollView scrollViewDialog) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.commentSelection = commentSelection;
    this.mainLayout = mainLayout;
    this.moveToWishlist = moveToWishlist;
    this.scrollViewDialog = scrollViewDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartBottomSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no inherited layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartBottomSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that the inflated root comes back for bind; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.cart_bottom_size, parent, false);
    // True needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartBottomSizeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Checking in order means the first missing id in the sequence cancel, comment_selection,
      // move_to_wishlist, scroll_view_dialog is the one reported.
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

      // mainLayout is the root view itself, so it is cast rather than searched for among the
      // children, and this step cannot trigger the missing-view path.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.move_to_wishlist;
      TextView moveToWishlist = ViewBindings.findChildViewById(rootView, id);
      if (moveToWishlist == null) {
        break missingId;
      }

      id = R.id.scroll_view_dialog;
      // The found view must be a ScrollView. A different view type under this id fails with
      // ClassCastException, not with the missing-view message.
      ScrollView scrollViewDialog = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewDialog == null) {
        break missingId;
      }

      // rootView is passed twice in effect, as the root and as mainLayout, so both fields point to
      // one object.
      return new CartBottomSizeBinding((LinearLayout) rootView, cancel, commentSelection,
          mainLayout, moveToWishlist, scrollViewDialog);
    }
    // id still holds the id that failed, which is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
