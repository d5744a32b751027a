/*
 * Binds the slidingimages_layout views: a FrameLayout root, which also fills carouselLayout, plus
 * carousel_button, carousel_image and carousel_text found by id. inflate builds the tree and
 * passes its root to bind. bind runs the lookups in that order with the root cast between the
 * second and third. It returns a binding only when all three children exist, and otherwise throws,
 * naming the first absent id.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class SlidingimagesLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout carouselButton;

  @NonNull
  public final ImageView carouselImage;

  /**
   * The root itself, the same object as rootView, filled by a cast and not by lookup.
   */
  @NonNull
  public final FrameLayout carouselLayout;

  @NonNull
  public final TextView carouselText;

  /**
   * Private; bind constructs it only after every lookup succeeds.
   */
  private SlidingimagesLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout carouselButton, @NonNull ImageView carouselImage,
      @NonNull FrameLayout carouselLayout, @NonNull TextView carouselText) {
    this.rootView = rootView;
    this.carouselButton = carouselButton;
    this.carouselImage = carouselImage;
    this.carouselLayout = carouselLayout;
    this.carouselText = carouselText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingimagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters, but the root is never attached during inflation.
   * addView does that afterwards when attachToParent is true, so that case needs a non-null
   * parent.
   */
  @NonNull
  public static SlidingimagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slidingimages_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingimagesLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so a break carries the id of the view that was not
    // found.
    missingId: {
      id = R.id.carousel_button;
      RelativeLayout carouselButton = ViewBindings.findChildViewById(rootView, id);
      if (carouselButton == null) {
        break missingId;
      }

      id = R.id.carousel_image;
      ImageView carouselImage = ViewBindings.findChildViewById(rootView, id);
      if (carouselImage == null) {
        break missingId;
      }

      // This cast runs only after carousel_button and carousel_image are found, so a
      // non-FrameLayout root throws ClassCastException at this point, and carousel_text is not
      // checked.
      FrameLayout carouselLayout = (FrameLayout) rootView;

      id = R.id.carousel_text;
      TextView carouselText = ViewBindings.findChildViewById(rootView, id);
      if (carouselText == null) {
        break missingId;
      }

      return new SlidingimagesLayoutBinding((FrameLayout) rootView, carouselButton, carouselImage,
          carouselLayout, carouselText);
    }
    // Example: if carousel_button is absent, the first check breaks with id equal to
    // R.id.carousel_button, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
