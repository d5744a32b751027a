/*
 * Holds typed references to the views of the full review item layout, whose root is a
 * LinearLayout. It has the same fields as the compact review binding plus moreButton. inflate
 * builds the layout and hands the root to bind, which looks up fourteen required children in a
 * fixed order. It throws at the first one missing, naming its resource ID. The fields are fixed
 * once the instance is built, and callers read them directly.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The constructor is private, so bind is the only path that produces an instance, and it always
 * supplies every view.
 */
public final class ItemProductReviewYotpoFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root LinearLayout itself rather than a child, so it refers to the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout clickableLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final RelativeLayout imageLayout1;

  @NonNull
  public final RelativeLayout imageLayout2;

  @NonNull
  public final RelativeLayout imageLayout3;

  @NonNull
  public final HorizontalScrollView imagesHsv;

  @NonNull
  public final LinearLayout imagesLayout;

  /**
   * This is the only view this binding requires beyond the compact review layout's set. Its lookup
   * sits between images_layout and rating_bar in the check order.
   */
  @NonNull
  public final TextView moreButton;

  @NonNull
  public final CustomRatingBar ratingBar;

  @NonNull
  public final TextView reviewDate;

  @NonNull
  public final TextView reviewerName;

  @NonNull
  public final TextView title;

  private ItemProductReviewYotpoFullBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clickableLayout, @NonNull TextView content, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull RelativeLayout imageLayout1,
      @NonNull RelativeLayout imageLayout2, @NonNull RelativeLayout imageLayout3,
      @NonNull HorizontalScrollView imagesHsv, @NonNull LinearLayout imagesLayout,
      @NonNull TextView moreButton, @NonNull CustomRatingBar ratingBar,
      @NonNull TextView reviewDate, @NonNull TextView reviewerName, @NonNull TextView title) {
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
    this.moreButton = moreButton;
    this.ratingBar = ratingBar;
    this.reviewDate = reviewDate;
    this.reviewerName = reviewerName;
    this.title = title;
  }

  /**
   * Returns the same LinearLayout that bind cast and also stored in clickableLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and no attaching, so the root's
   * layout params are not taken from any container.
   */
  @NonNull
  public static ItemProductReviewYotpoFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductReviewYotpoFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps control here: the view can be checked by bind
    // whether or not it is added to parent.
    View root = inflater.inflate(R.layout.item_product_review_yotpo_full, parent, false);
    // Setting attachToParent to true with a null parent makes addView fail on null, so callers
    // that attach must pass a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductReviewYotpoFullBinding bind(@NonNull View rootView) {
    // Throws naming the first required child view that is missing.
    int id;
    // Every null lookup breaks out to the code after this block, with id left at the ID that
    // failed.
    missingId: {
      // A root of any other type throws ClassCastException here, before any child lookup runs.
      LinearLayout clickableLayout = (LinearLayout) rootView;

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

      // If more_button is absent from the layout, the error reports more_button even when later
      // views such as title are present, because the checks stop at the first missing ID.
      id = R.id.more_button;
      TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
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

      // This line is reached only after all fourteen lookups succeed. The root appears twice: once
      // as rootView and once as clickableLayout.
      return new ItemProductReviewYotpoFullBinding((LinearLayout) rootView, clickableLayout,
          content, image1, image2, image3, imageLayout1, imageLayout2, imageLayout3, imagesHsv,
          imagesLayout, moreButton, ratingBar, reviewDate, reviewerName, title);
    }
    // The numeric id is converted to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
