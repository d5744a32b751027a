/*
 * Binds the tab_review_list layout, whose root is a NestedScrollView, to typed fields for fourteen
 * child views, among them a Spinner, a CustomRatingBarBig, three ProgressBars and a RecyclerView.
 * Both inflate methods inflate the layout and then call bind. bind checks the fourteen ids in a
 * fixed order and builds the object only when each is found; otherwise it throws naming the first
 * missing one. Fields are set once and never change afterwards.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;
import com.elvetia.showpo.widget.CustomRatingBarBig;

public final class TabReviewListBinding implements ViewBinding {
  /**
   * The root that bind received, narrowed to NestedScrollView so getRoot returns it without a
   * cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every public field is filled from a lookup in bind that must have succeeded, so none is null
   * in a built object.
   */
  @NonNull
  public final Spinner filterItems;

  @NonNull
  public final TextView filterLabel;

  @NonNull
  public final TextView largePercentage;

  @NonNull
  public final RecyclerView productReviewList;

  @NonNull
  public final CustomRatingBarBig ratingBar;

  @NonNull
  public final TextView ratingString;

  @NonNull
  public final TextView reviewCount;

  @NonNull
  public final LinearLayout reviewsLayout;

  @NonNull
  public final LinearLayout reviewsSummary;

  @NonNull
  public final ProgressBar runsLargeProgress;

  @NonNull
  public final ProgressBar runsSmallProgress;

  @NonNull
  public final TextView smallPercentage;

  @NonNull
  public final TextView truePercentage;

  @NonNull
  public final ProgressBar trueSizeProgress;

  /**
   * Only bind calls this private constructor, and it stores references without checking them.
   */
  private TabReviewListBinding(@NonNull NestedScrollView rootView, @NonNull Spinner filterItems,
      @NonNull TextView filterLabel, @NonNull TextView largePercentage,
      @NonNull RecyclerView productReviewList, @NonNull CustomRatingBarBig ratingBar,
      @NonNull TextView ratingString, @NonNull TextView reviewCount,
      @NonNull LinearLayout reviewsLayout, @NonNull LinearLayout reviewsSummary,
      @NonNull ProgressBar runsLargeProgress, @NonNull ProgressBar runsSmallProgress,
      @NonNull TextView smallPercentage, @NonNull TextView truePercentage,
      @NonNull ProgressBar trueSizeProgress) {
    this.rootView = rootView;
    this.filterItems = filterItems;
    this.filterLabel = filterLabel;
    this.largePercentage = largePercentage;
    this.productReviewList = productReviewList;
    this.ratingBar = ratingBar;
    this.ratingString = ratingString;
    this.reviewCount = reviewCount;
    this.reviewsLayout = reviewsLayout;
    this.reviewsSummary = reviewsSummary;
    this.runsLargeProgress = runsLargeProgress;
    this.runsSmallProgress = runsSmallProgress;
    this.smallPercentage = smallPercentage;
    this.truePercentage = truePercentage;
    this.trueSizeProgress = trueSizeProgress;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabReviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attaching is done by hand below. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.tab_review_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabReviewListBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run in declaration order and stop at the first miss. For example, if filter_items is
    // found but filter_label is absent, id holds R.id.filter_label on exit, and large_percentage
    // and later ids go unchecked.
    missingId: {
      id = R.id.filter_items;
      Spinner filterItems = ViewBindings.findChildViewById(rootView, id);
      if (filterItems == null) {
        break missingId;
      }

      id = R.id.filter_label;
      TextView filterLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      id = R.id.large_percentage;
      TextView largePercentage = ViewBindings.findChildViewById(rootView, id);
      if (largePercentage == null) {
        break missingId;
      }

      // This id is spelled in camelCase, unlike the others; the R field must match the id as
      // declared in the layout, so renaming either side breaks this lookup.
      id = R.id.productReviewList;
      RecyclerView productReviewList = ViewBindings.findChildViewById(rootView, id);
      if (productReviewList == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      CustomRatingBarBig ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_string;
      TextView ratingString = ViewBindings.findChildViewById(rootView, id);
      if (ratingString == null) {
        break missingId;
      }

      id = R.id.review_count;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      id = R.id.reviews_layout;
      LinearLayout reviewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewsLayout == null) {
        break missingId;
      }

      id = R.id.reviews_summary;
      LinearLayout reviewsSummary = ViewBindings.findChildViewById(rootView, id);
      if (reviewsSummary == null) {
        break missingId;
      }

      id = R.id.runs_large_progress;
      ProgressBar runsLargeProgress = ViewBindings.findChildViewById(rootView, id);
      if (runsLargeProgress == null) {
        break missingId;
      }

      id = R.id.runs_small_progress;
      ProgressBar runsSmallProgress = ViewBindings.findChildViewById(rootView, id);
      if (runsSmallProgress == null) {
        break missingId;
      }

      id = R.id.small_percentage;
      TextView smallPercentage = ViewBindings.findChildViewById(rootView, id);
      if (smallPercentage == null) {
        break missingId;
      }

      id = R.id.true_percentage;
      TextView truePercentage = ViewBindings.findChildViewById(rootView, id);
      if (truePercentage == null) {
        break missingId;
      }

      id = R.id.true_size_progress;
      ProgressBar trueSizeProgress = ViewBindings.findChildViewById(rootView, id);
      if (trueSizeProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a NestedScrollView. Argument order
      // must match the constructor: the three ProgressBars and several TextViews share types, so a
      // swap would compile yet bind the wrong views.
      return new TabReviewListBinding((NestedScrollView) rootView, filterItems, filterLabel,
          largePercentage, productReviewList, ratingBar, ratingString, reviewCount, reviewsLayout,
          reviewsSummary, runsLargeProgress, runsSmallProgress, smallPercentage, truePercentage,
          trueSizeProgress);
    }
    // The id's resource name makes the message readable; an id unknown to these resources makes
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
