/*
 * Binds the views of the wishlist_similar_onboarding layout, whose root is a LinearLayout. inflate
 * builds the tree and passes the root to bind. bind must find all three children, close_dialog,
 * continue_shopping and gif_image, before it builds the holder. getRoot returns the root, and the
 * three child fields are final and set once in the private constructor.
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

import com.elvetia.showpo.R;

public final class WishlistSimilarOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView continueShopping;

  @NonNull
  public final ImageView gifImage;

  private WishlistSimilarOnboardingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeDialog, @NonNull TextView continueShopping,
      @NonNull ImageView gifImage) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.continueShopping = continueShopping;
    this.gifImage = gifImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishlistSimilarOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishlistSimilarOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, since false blocks attachment by the inflater. The
    // explicit addView that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wishlist_similar_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishlistSimilarOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id and then breaks out on null, so the exception names the
    // first missing view in the order close_dialog, continue_shopping, gif_image. With only
    // gif_image absent, the message names gif_image.
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.continue_shopping;
      TextView continueShopping = ViewBindings.findChildViewById(rootView, id);
      if (continueShopping == null) {
        break missingId;
      }

      id = R.id.gif_image;
      ImageView gifImage = ViewBindings.findChildViewById(rootView, id);
      if (gifImage == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all three views are found, so a missing child is
      // reported before a wrong root type is.
      return new WishlistSimilarOnboardingBinding((LinearLayout) rootView, closeDialog,
          continueShopping, gifImage);
    }
    // Only a break reaches this line. id holds the failed lookup, and its full resource name is
    // added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
