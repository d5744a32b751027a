/*
 * Binds the item_order_image_review layout, rooted in a LinearLayout, to five typed child fields:
 * two ImageViews, two TextViews and one RelativeLayout. Both inflate overloads delegate to bind,
 * the only caller of the private constructor, so a binding exists only when all five IDs were
 * found. Otherwise bind throws a NullPointerException naming the first missing ID.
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

public final class ItemOrderImageReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Bound as a RelativeLayout; findChildViewById returns its result as the declared type, so a
   * view of another type under this ID fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout reviewNow;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final ImageView reviewed;

  @NonNull
  public final TextView title;

  private ItemOrderImageReviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull RelativeLayout reviewNow, @NonNull TextView reviewText, @NonNull ImageView reviewed,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.reviewNow = reviewNow;
    this.reviewText = reviewText;
    this.reviewed = reviewed;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderImageReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderImageReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root is returned for bind; a true attachToParent needs a
    // non-null parent, as addView is called on it.
    View root = inflater.inflate(R.layout.item_order_image_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderImageReviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    // If review_text and title were both absent, review_text is checked third and title fifth, so
    // the exception names review_text.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.review_now;
      RelativeLayout reviewNow = ViewBindings.findChildViewById(rootView, id);
      if (reviewNow == null) {
        break missingId;
      }

      id = R.id.review_text;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.reviewed;
      ImageView reviewed = ViewBindings.findChildViewById(rootView, id);
      if (reviewed == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemOrderImageReviewBinding((LinearLayout) rootView, image, reviewNow, reviewText,
          reviewed, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
