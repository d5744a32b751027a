/*
 * Binds the nine child views of the item_product_review layout, a review row built from text views
 * and a rating bar. The inflate overloads build the tree and pass its root to bind. bind looks
 * each id up once and either returns an instance holding all of them or throws naming the first id
 * it could not find. The object only holds these references.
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
import com.elvetia.showpo.widget.CustomRatingBar;

/**
 * Fields are set only by the private constructor, which is called from bind, so each field is
 * non-null and final.
 */
public final class ItemProductReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView expandCollapse;

  @NonNull
  public final TextView height;

  @NonNull
  public final TextView itemDetails;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final CustomRatingBar ratingBar;

  @NonNull
  public final TextView ratingScore;

  @NonNull
  public final TextView reviewContentPartial;

  @NonNull
  public final TextView reviewTitle;

  @NonNull
  public final TextView timeElapsed;

  private ItemProductReviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView expandCollapse, @NonNull TextView height, @NonNull TextView itemDetails,
      @NonNull TextView nickname, @NonNull CustomRatingBar ratingBar,
      @NonNull TextView ratingScore, @NonNull TextView reviewContentPartial,
      @NonNull TextView reviewTitle, @NonNull TextView timeElapsed) {
    this.rootView = rootView;
    this.expandCollapse = expandCollapse;
    this.height = height;
    this.itemDetails = itemDetails;
    this.nickname = nickname;
    this.ratingBar = ratingBar;
    this.ratingScore = ratingScore;
    this.reviewContentPartial = reviewContentPartial;
    this.reviewTitle = reviewTitle;
    this.timeElapsed = timeElapsed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout params are made for the root and its layout_ attributes
    // have no effect until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; adding by hand afterwards keeps root as the review row rather
    // than the parent, and the row is what bind needs.
    View root = inflater.inflate(R.layout.item_product_review, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductReviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and stop at the first null, leaving id on that view's id for
    // the message below; ids after it are not checked.
    missingId: {
      id = R.id.expand_collapse;
      // findChildViewById searches only below the root, and its result is cast on assignment, so a
      // view of another class under this id throws ClassCastException instead of giving null.
      TextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.item_details;
      TextView itemDetails = ViewBindings.findChildViewById(rootView, id);
      if (itemDetails == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      CustomRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_score;
      TextView ratingScore = ViewBindings.findChildViewById(rootView, id);
      if (ratingScore == null) {
        break missingId;
      }

      id = R.id.review_content_partial;
      TextView reviewContentPartial = ViewBindings.findChildViewById(rootView, id);
      if (reviewContentPartial == null) {
        break missingId;
      }

      id = R.id.review_title;
      TextView reviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      id = R.id.time_elapsed;
      TextView timeElapsed = ViewBindings.findChildViewById(rootView, id);
      if (timeElapsed == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; otherwise this throws
      // ClassCastException even though every child was found.
      return new ItemProductReviewBinding((LinearLayout) rootView, expandCollapse, height,
          itemDetails, nickname, ratingBar, ratingScore, reviewContentPartial, reviewTitle,
          timeElapsed);
    }
    // The message gives the full name, for example "com.elvetia.showpo:id/nickname".
    String missingId = rootView.getResources().getResourceName(id);
    // Because a missing view ends in an exception, bind never returns null, and callers need no
    // null check on the result or its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
