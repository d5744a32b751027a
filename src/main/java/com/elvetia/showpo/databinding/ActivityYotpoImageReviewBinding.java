/*
 * Gives typed access to the views of the image review layout. inflate creates the layout and
 * passes its root to bind. bind looks up each required child by id in a fixed order, then either
 * builds the immutable binding or throws a NullPointerException naming the first id it could not
 * find. The root LinearLayout is returned by getRoot and is also stored as webview.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;
import com.elvetia.showpo.widget.CustomRatingBar;

/**
 * A view binding class for the layout file {@code R.layout.activity_yotpo_image_review}.
 */
public final class ActivityYotpoImageReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final TextView content;

  /**
   * image_1, image_2 and image_3 are all required by bind, so the layout must declare all three
   * image views.
   */
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  /**
   * Typed as CustomRatingBar here, while the gallery binding types the same R.id.rating_bar as
   * CustomRatingBarBig; the id constant is shared, and the expected class depends on which layout
   * was inflated.
   */
  @NonNull
  public final CustomRatingBar ratingBar;

  @NonNull
  public final TextView reviewDate;

  @NonNull
  public final TextView reviewerName;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout webview;

  private ActivityYotpoImageReviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backToolbar, @NonNull TextView content, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull CustomRatingBar ratingBar,
      @NonNull TextView reviewDate, @NonNull TextView reviewerName, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull LinearLayout webview) {
    this.rootView = rootView;
    this.backToolbar = backToolbar;
    this.content = content;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.ratingBar = ratingBar;
    this.reviewDate = reviewDate;
    this.reviewerName = reviewerName;
    this.title = title;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYotpoImageReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYotpoImageReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout root, and not the parent, comes back for
    // bind; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_yotpo_image_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYotpoImageReviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first absent view: if both image_2 and
    // title were missing, image_2 is tried first and is the id reported.
    missingId: {
      id = R.id.back_toolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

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

      id = R.id.toolbar;
      // Expects the AndroidX appcompat Toolbar; a platform android.widget.Toolbar under this id
      // would fail the cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is not searched by findChildViewById, so webview, which is the root itself, comes
      // from a cast of rootView.
      LinearLayout webview = (LinearLayout) rootView;

      return new ActivityYotpoImageReviewBinding((LinearLayout) rootView, backToolbar, content,
          image1, image2, image3, ratingBar, reviewDate, reviewerName, title, toolbar, webview);
    }
    // id still holds the first lookup that failed; its resource name becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
