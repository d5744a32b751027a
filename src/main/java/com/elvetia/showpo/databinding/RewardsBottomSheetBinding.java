/*
 * Binds the views of the rewards_bottom_sheet layout to a LinearLayout root and four child views.
 * inflate builds the tree and passes its root to bind. bind checks the children by id in the order
 * cancel, comment_selection, move_to_wishlist, scroll_view_dialog, and returns a binding only when
 * all four are found. Otherwise it throws, naming the first one it could not find. The mainLayout
 * field is not a child: it is the root itself.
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

public final class RewardsBottomSheetBinding implements ViewBinding {
  /**
   * Same object as mainLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout commentSelection;

  /**
   * Filled by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView moveToWishlist;

  @NonNull
  public final ScrollView scrollViewDialog;

  /**
   * Private, so instances come only from bind once all four lookups succeed.
   */
  private RewardsBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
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
  public static RewardsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching, so the parent only supplies layout parameters.
   * The root is added to the parent afterwards only when attachToParent is true, which requires a
   * non-null parent.
   */
  @NonNull
  public static RewardsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rewards_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so after any break it names the view that was absent.
    missingId: {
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

      // This cast comes after cancel and comment_selection are found, so a root that is not a
      // LinearLayout throws ClassCastException only once those two lookups have passed.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.move_to_wishlist;
      TextView moveToWishlist = ViewBindings.findChildViewById(rootView, id);
      if (moveToWishlist == null) {
        break missingId;
      }

      id = R.id.scroll_view_dialog;
      ScrollView scrollViewDialog = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewDialog == null) {
        break missingId;
      }

      return new RewardsBottomSheetBinding((LinearLayout) rootView, cancel, commentSelection,
          mainLayout, moveToWishlist, scrollViewDialog);
    }
    // Example: with cancel absent, the first check breaks, id is R.id.cancel, and the message ends
    // with the resource name for id/cancel, whatever else is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
