/*
 * Holds typed references to the views of one inflated R.layout.activity_yotpo_image_gallery, so
 * callers can reach them without doing their own id lookups. An instance comes either from
 * inflate, which inflates the layout and passes its root to bind, or from bind called on a root
 * that is already inflated. bind resolves every required child id in a fixed order and then either
 * builds the binding or throws. A returned instance therefore holds no null view, and the root
 * LinearLayout that getRoot returns is the same object as the webview field.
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
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;
import com.elvetia.showpo.widget.CustomRatingBarBig;

/**
 * A view binding class for the layout file {@code R.layout.activity_yotpo_image_gallery}.
 */
public final class ActivityYotpoImageGalleryBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private behind getRoot; bind also stores this same object in
   * webview.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buyNow;

  @NonNull
  public final RelativeLayout buyNowLayout;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView left;

  @NonNull
  public final LinearLayout loader;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final RelativeLayout productImageLayout;

  @NonNull
  public final TextView productName;

  /**
   * Typed as CustomRatingBarBig, so the view with id rating_bar in this layout must be of that
   * class, or the lookup in bind fails with a ClassCastException instead of returning null.
   */
  @NonNull
  public final CustomRatingBarBig ratingBar;

  @NonNull
  public final LinearLayout reviewBarLayout;

  @NonNull
  public final TextView reviewScore;

  @NonNull
  public final ImageView right;

  @NonNull
  public final TextView taggedHeading;

  @NonNull
  public final HorizontalScrollView taggedHsv;

  @NonNull
  public final LinearLayout taggedLinearLayout;

  @NonNull
  public final FrameLayout videoViewWrapper;

  /**
   * Not a separate child view: bind fills it with the root itself, so this field and getRoot()
   * return one object.
   */
  @NonNull
  public final LinearLayout webview;

  @NonNull
  public final ImageView yotpoImage;

  @NonNull
  public final RelativeLayout yotpoImageLayout;

  @NonNull
  public final VideoView yotpoVideo;

  /**
   * Private, so instances come only from bind, directly or through inflate, which has already
   * null-checked every argument before calling it.
   */
  private ActivityYotpoImageGalleryBinding(@NonNull LinearLayout rootView, @NonNull TextView buyNow,
      @NonNull RelativeLayout buyNowLayout, @NonNull ImageView closeBtn, @NonNull ImageView left,
      @NonNull LinearLayout loader, @NonNull ImageView productImage,
      @NonNull RelativeLayout productImageLayout, @NonNull TextView productName,
      @NonNull CustomRatingBarBig ratingBar, @NonNull LinearLayout reviewBarLayout,
      @NonNull TextView reviewScore, @NonNull ImageView right, @NonNull TextView taggedHeading,
      @NonNull HorizontalScrollView taggedHsv, @NonNull LinearLayout taggedLinearLayout,
      @NonNull FrameLayout videoViewWrapper, @NonNull LinearLayout webview,
      @NonNull ImageView yotpoImage, @NonNull RelativeLayout yotpoImageLayout,
      @NonNull VideoView yotpoVideo) {
    this.rootView = rootView;
    this.buyNow = buyNow;
    this.buyNowLayout = buyNowLayout;
    this.closeBtn = closeBtn;
    this.left = left;
    this.loader = loader;
    this.productImage = productImage;
    this.productImageLayout = productImageLayout;
    this.productName = productName;
    this.ratingBar = ratingBar;
    this.reviewBarLayout = reviewBarLayout;
    this.reviewScore = reviewScore;
    this.right = right;
    this.taggedHeading = taggedHeading;
    this.taggedHsv = taggedHsv;
    this.taggedLinearLayout = taggedLinearLayout;
    this.videoViewWrapper = videoViewWrapper;
    this.webview = webview;
    this.yotpoImage = yotpoImage;
    this.yotpoImageLayout = yotpoImageLayout;
    this.yotpoVideo = yotpoVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYotpoImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container, and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYotpoImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater would otherwise
    // return the parent and not the layout root that bind needs; a non-null parent still supplies
    // the root's layout params. When attachToParent is true, parent must be non-null, since
    // addView is then called on it directly.
    View root = inflater.inflate(R.layout.activity_yotpo_image_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYotpoImageGalleryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when the block below is left early, this value
    // names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, so reaching the
    // return means all required views exist. Lookups stop at the first missing id: if buy_now,
    // buy_now_layout and close_btn are found but left is absent, id still holds R.id.left and the
    // exception names that id.
    missingId: {
      id = R.id.buy_now;
      // findChildViewById searches the views beneath rootView and returns the match cast to the
      // variable's type; a view with this id but of another class fails here with a
      // ClassCastException, not a null.
      TextView buyNow = ViewBindings.findChildViewById(rootView, id);
      if (buyNow == null) {
        break missingId;
      }

      id = R.id.buy_now_layout;
      RelativeLayout buyNowLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyNowLayout == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.loader;
      LinearLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_image_layout;
      RelativeLayout productImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (productImageLayout == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      CustomRatingBarBig ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.review_bar_layout;
      LinearLayout reviewBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewBarLayout == null) {
        break missingId;
      }

      id = R.id.review_score;
      TextView reviewScore = ViewBindings.findChildViewById(rootView, id);
      if (reviewScore == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.tagged_heading;
      TextView taggedHeading = ViewBindings.findChildViewById(rootView, id);
      if (taggedHeading == null) {
        break missingId;
      }

      id = R.id.tagged_hsv;
      HorizontalScrollView taggedHsv = ViewBindings.findChildViewById(rootView, id);
      if (taggedHsv == null) {
        break missingId;
      }

      id = R.id.tagged_linear_layout;
      LinearLayout taggedLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (taggedLinearLayout == null) {
        break missingId;
      }

      id = R.id.videoViewWrapper;
      FrameLayout videoViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (videoViewWrapper == null) {
        break missingId;
      }

      // The root is not among the views findChildViewById searches, so webview, which is the root
      // itself, is taken by casting rootView; a root that is not a LinearLayout fails here with a
      // ClassCastException.
      LinearLayout webview = (LinearLayout) rootView;

      id = R.id.yotpo_image;
      ImageView yotpoImage = ViewBindings.findChildViewById(rootView, id);
      if (yotpoImage == null) {
        break missingId;
      }

      id = R.id.yotpo_image_layout;
      RelativeLayout yotpoImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (yotpoImageLayout == null) {
        break missingId;
      }

      id = R.id.yotpo_video;
      VideoView yotpoVideo = ViewBindings.findChildViewById(rootView, id);
      if (yotpoVideo == null) {
        break missingId;
      }

      return new ActivityYotpoImageGalleryBinding((LinearLayout) rootView, buyNow, buyNowLayout,
          closeBtn, left, loader, productImage, productImageLayout, productName, ratingBar,
          reviewBarLayout, reviewScore, right, taggedHeading, taggedHsv, taggedLinearLayout,
          videoViewWrapper, webview, yotpoImage, yotpoImageLayout, yotpoVideo);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable resource name and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is a thrown NullPointerException and never a null result, which keeps the @NonNull
    // contract of bind and of both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
