/*
 * Binds the staff_review_layout views: a LinearLayout root, which also fills carouselLayout, plus
 * six children found by id: carousel_image, detail, name, next, prev and quote. inflate builds the
 * tree and passes its root to bind. bind checks carousel_image, casts the root, then checks the
 * other five in order. It returns a binding only when all are found; otherwise it throws with the
 * first absent id's resource name.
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

public final class StaffReviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView carouselImage;

  /**
   * Not a separate child: bind casts the root into this field, so it is the same view as rootView.
   */
  @NonNull
  public final LinearLayout carouselLayout;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView name;

  /**
   * next and prev are two separate ImageView children, each with its own lookup and its own
   * missing-id case.
   */
  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView prev;

  @NonNull
  public final TextView quote;

  /**
   * Private, so only bind creates instances, after all six lookups succeed.
   */
  private StaffReviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView carouselImage, @NonNull LinearLayout carouselLayout,
      @NonNull TextView detail, @NonNull TextView name, @NonNull ImageView next,
      @NonNull ImageView prev, @NonNull TextView quote) {
    this.rootView = rootView;
    this.carouselImage = carouselImage;
    this.carouselLayout = carouselLayout;
    this.detail = detail;
    this.name = name;
    this.next = next;
    this.prev = prev;
    this.quote = quote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaffReviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed for layout parameters only. The root is added to it afterwards when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static StaffReviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.staff_review_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaffReviewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id first, so a break leaves the id of the first absent view.
    missingId: {
      id = R.id.carousel_image;
      ImageView carouselImage = ViewBindings.findChildViewById(rootView, id);
      if (carouselImage == null) {
        break missingId;
      }

      // The root cast runs after carousel_image is found, so a root that is not a LinearLayout
      // throws ClassCastException before detail is checked.
      LinearLayout carouselLayout = (LinearLayout) rootView;

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.quote;
      TextView quote = ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
        break missingId;
      }

      return new StaffReviewLayoutBinding((LinearLayout) rootView, carouselImage, carouselLayout,
          detail, name, next, prev, quote);
    }
    // Example: if carousel_image, detail and name are found but next is not, id is R.id.next, and
    // prev and quote are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
