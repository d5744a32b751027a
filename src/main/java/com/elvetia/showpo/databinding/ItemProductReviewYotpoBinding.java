/*
 * Holds typed references to the views of the product review item layout, whose root is a
 * FrameLayout. Either inflate overload builds that layout and passes its root to bind. bind checks
 * each required child by ID in a fixed order and stops at the first one it cannot find, throwing
 * with that ID's resource name. Otherwise it returns an instance whose fields are final, so
 * callers can fill in the title, text, reviewer, date, rating and three image slots through the
 * public fields.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once
 * an instance exists.
 */
public final class ItemProductReviewYotpoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is not a separate child view: bind assigns the root view itself here, so this field and
   * getRoot return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout clickableLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  /**
   * Each image_layout_N is looked up separately from image_N, and bind requires all six to be
   * present.
   */
  @NonNull
  public final RelativeLayout imageLayout1;

  @NonNull
  public final RelativeLayout imageLayout2;

  @NonNull
  public final RelativeLayout imageLayout3;

  /**
   * bind finds this view and imagesLayout by separate ID lookups, so neither field is taken from
   * the other.
   */
  @NonNull
  public final HorizontalScrollView imagesHsv;

  @NonNull
  public final LinearLayout imagesLayout;

  @NonNull
  public final CustomRatingBar ratingBar;

  @NonNull
  public final TextView reviewDate;

  @NonNull
  public final TextView reviewerName;

  @NonNull
  public final TextView title;

  private ItemProductReviewYotpoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout clickableLayout, @NonNull TextView content, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull RelativeLayout imageLayout1,
      @NonNull RelativeLayout imageLayout2, @NonNull RelativeLayout imageLayout3,
      @NonNull HorizontalScrollView imagesHsv, @NonNull LinearLayout imagesLayout,
      @NonNull CustomRatingBar ratingBar, @NonNull TextView reviewDate,
      @NonNull TextView reviewerName, @NonNull TextView title) {
    this.rootView = rootView;
    this.clickableLayout = clickableLayout;
    this.content = content;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.imageLayout1 = imageLayout1;
    this.imageLayout2 = imageLayout2;
    this.imageLayout3 = imageLayout3;
    this.imagesHsv = imagesHsv;
    this.imagesLayout = imagesLayout;
    this.ratingBar = ratingBar;
    this.reviewDate = reviewDate;
    this.reviewerName = reviewerName;
    this.title = title;
  }

  /**
   * Returns the FrameLayout given to bind, which is the same object held in clickableLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ItemProductReviewYotpoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductReviewYotpoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but false is always given
    // here; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.item_product_review_yotpo, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is invoked on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductReviewYotpoBinding bind(@NonNull View rootView) {
    // Throws naming the first required child view that is missing.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID just searched
    // for, and the code after the block reports that ID.
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails here with
      // ClassCastException rather than the missing-ID error.
      FrameLayout clickableLayout = (FrameLayout) rootView;

      // Lookups run in this order, so if both image_2 and title are absent, the error names only
      // image_2.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image_1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image_2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image_3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image_layout_1;
      RelativeLayout imageLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout1 == null) {
        break missingId;
      }

      id = R.id.image_layout_2;
      RelativeLayout imageLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout2 == null) {
        break missingId;
      }

      id = R.id.image_layout_3;
      RelativeLayout imageLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout3 == null) {
        break missingId;
      }

      id = R.id.images_hsv;
      HorizontalScrollView imagesHsv = ViewBindings.findChildViewById(rootView, id);
      if (imagesHsv == null) {
        break missingId;
      }

      id = R.id.images_layout;
      LinearLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagesLayout == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      CustomRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.review_date;
      TextView reviewDate = ViewBindings.findChildViewById(rootView, id);
      if (reviewDate == null) {
        break missingId;
      }

      id = R.id.reviewer_name;
      TextView reviewerName = ViewBindings.findChildViewById(rootView, id);
      if (reviewerName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This line is reached only when all thirteen lookups found a view. The root is cast again
      // for rootView, and the same object also fills clickableLayout.
      return new ItemProductReviewYotpoBinding((FrameLayout) rootView, clickableLayout, content,
          image1, image2, image3, imageLayout1, imageLayout2, imageLayout3, imagesHsv, imagesLayout,
          ratingBar, reviewDate, reviewerName, title);
    }
    // getResourceName turns the numeric ID into its full package, type and entry name, so the
    // message identifies the view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
