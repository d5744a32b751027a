/*
 * Binds the item_my_product_review layout, whose root is a LinearLayout, and exposes fifteen named
 * views as final fields. inflate builds the tree and passes its root to bind. bind looks up
 * fourteen children one at a time, and reuses the root itself for orderLayout. If any lookup
 * fails, the whole bind stops with a NullPointerException naming the first absent id, so a partly
 * filled binding is never returned. bind also accepts a tree inflated elsewhere, as long as its
 * root is a LinearLayout.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;
import com.elvetia.showpo.widget.CustomRatingBar;

public final class ItemMyProductReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView expandCollapse;

  @NonNull
  public final TextView imageCount;

  @NonNull
  public final LinearLayout imagesLayout;

  /**
   * This is the root view, not a child. bind assigns it by cast, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final ImageView prodImage;

  @NonNull
  public final TextView prodName;

  /**
   * bind only checks that a view with id rating_bar exists. The assignment to this type throws
   * ClassCastException if that view is of another class.
   */
  @NonNull
  public final CustomRatingBar ratingBar;

  @NonNull
  public final TextView ratingScore;

  @NonNull
  public final ImageView removeReview;

  @NonNull
  public final TextView reviewDescription;

  @NonNull
  public final LinearLayout reviewRating;

  @NonNull
  public final RelativeLayout reviewStatus;

  @NonNull
  public final TextView reviewStatusText;

  @NonNull
  public final TextView reviewTitle;

  @NonNull
  public final TextView timeElapsed;

  private ItemMyProductReviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView expandCollapse, @NonNull TextView imageCount,
      @NonNull LinearLayout imagesLayout, @NonNull LinearLayout orderLayout,
      @NonNull ImageView prodImage, @NonNull TextView prodName,
      @NonNull CustomRatingBar ratingBar, @NonNull TextView ratingScore,
      @NonNull ImageView removeReview, @NonNull TextView reviewDescription,
      @NonNull LinearLayout reviewRating, @NonNull RelativeLayout reviewStatus,
      @NonNull TextView reviewStatusText, @NonNull TextView reviewTitle,
      @NonNull TextView timeElapsed) {
    this.rootView = rootView;
    this.expandCollapse = expandCollapse;
    this.imageCount = imageCount;
    this.imagesLayout = imagesLayout;
    this.orderLayout = orderLayout;
    this.prodImage = prodImage;
    this.prodName = prodName;
    this.ratingBar = ratingBar;
    this.ratingScore = ratingScore;
    this.removeReview = removeReview;
    this.reviewDescription = reviewDescription;
    this.reviewRating = reviewRating;
    this.reviewStatus = reviewStatus;
    this.reviewStatusText = reviewStatusText;
    this.reviewTitle = reviewTitle;
    this.timeElapsed = timeElapsed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyProductReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyProductReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root parent's LayoutParams and returns
    // the root itself. If parent were used with attachment, inflate would return parent, and bind
    // would search the wrong tree.
    View root = inflater.inflate(R.layout.item_my_product_review, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so in that case parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyProductReviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, and each stores its id first. With several views missing, only
    // the earliest is reported. For example, if both image_count and review_title are absent, a
    // break happens at image_count and the message names that id.
    missingId: {
      id = R.id.expand_collapse;
      TextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.image_count;
      TextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.images_layout;
      LinearLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagesLayout == null) {
        break missingId;
      }

      // This step cannot break out: it casts the root to LinearLayout, which throws
      // ClassCastException if the layout's root is of another type.
      LinearLayout orderLayout = (LinearLayout) rootView;

      // These ids use camel case (prodImage, prodName), unlike the snake-case ids around them. The
      // fields keep the same names either way.
      id = R.id.prodImage;
      ImageView prodImage = ViewBindings.findChildViewById(rootView, id);
      if (prodImage == null) {
        break missingId;
      }

      id = R.id.prodName;
      TextView prodName = ViewBindings.findChildViewById(rootView, id);
      if (prodName == null) {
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

      id = R.id.remove_review;
      ImageView removeReview = ViewBindings.findChildViewById(rootView, id);
      if (removeReview == null) {
        break missingId;
      }

      id = R.id.review_description;
      TextView reviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (reviewDescription == null) {
        break missingId;
      }

      id = R.id.review_rating;
      LinearLayout reviewRating = ViewBindings.findChildViewById(rootView, id);
      if (reviewRating == null) {
        break missingId;
      }

      id = R.id.review_status;
      RelativeLayout reviewStatus = ViewBindings.findChildViewById(rootView, id);
      if (reviewStatus == null) {
        break missingId;
      }

      id = R.id.review_status_text;
      TextView reviewStatusText = ViewBindings.findChildViewById(rootView, id);
      if (reviewStatusText == null) {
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

      // Reached only after all fourteen lookups succeed. The casts give rootView and orderLayout
      // the same object.
      return new ItemMyProductReviewBinding((LinearLayout) rootView, expandCollapse, imageCount,
          imagesLayout, orderLayout, prodImage, prodName, ratingBar, ratingScore, removeReview,
          reviewDescription, reviewRating, reviewStatus, reviewStatusText, reviewTitle,
          timeElapsed);
    }
    // Reached only by a break. id still holds the failed lookup's id, which is converted to its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
