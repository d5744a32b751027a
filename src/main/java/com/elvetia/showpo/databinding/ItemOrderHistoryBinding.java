/*
 * Binds the seven child views of the item_order_history layout, whose root is a LinearLayout, to
 * final fields. Both inflate overloads inflate the layout and delegate to bind, the only caller of
 * the private constructor. bind looks up each ID in turn and builds the binding only when all are
 * found; otherwise it throws a NullPointerException naming the first missing resource.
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

public final class ItemOrderHistoryBinding implements ViewBinding {
  /**
   * Set from bind's argument cast to LinearLayout, and returned already typed by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView circleIcon;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final TextView line3;

  @NonNull
  public final LinearLayout trackingDetails;

  @NonNull
  public final LinearLayout trackingImage;

  @NonNull
  public final ImageView trackingLine;

  private ItemOrderHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView circleIcon,
      @NonNull TextView line1, @NonNull TextView line2, @NonNull TextView line3,
      @NonNull LinearLayout trackingDetails, @NonNull LinearLayout trackingImage,
      @NonNull ImageView trackingLine) {
    this.rootView = rootView;
    this.circleIcon = circleIcon;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.trackingDetails = trackingDetails;
    this.trackingImage = trackingImage;
    this.trackingLine = trackingLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build the root's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set false keeps the returned view as the layout root, which bind
    // needs. Attaching, if asked, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderHistoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    // Order matters only for the report: with line2 and tracking_line both absent, line2 is
    // checked third and tracking_line seventh, so the exception names line2.
    missingId: {
      id = R.id.circle_icon;
      ImageView circleIcon = ViewBindings.findChildViewById(rootView, id);
      if (circleIcon == null) {
        break missingId;
      }

      id = R.id.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      TextView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      TextView line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.tracking_details;
      LinearLayout trackingDetails = ViewBindings.findChildViewById(rootView, id);
      if (trackingDetails == null) {
        break missingId;
      }

      id = R.id.tracking_image;
      LinearLayout trackingImage = ViewBindings.findChildViewById(rootView, id);
      if (trackingImage == null) {
        break missingId;
      }

      id = R.id.tracking_line;
      ImageView trackingLine = ViewBindings.findChildViewById(rootView, id);
      if (trackingLine == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups succeed.
      return new ItemOrderHistoryBinding((LinearLayout) rootView, circleIcon, line1, line2, line3,
          trackingDetails, trackingImage, trackingLine);
    }
    // The exception message carries the full resource name, e.g. "com.elvetia.showpo:id/line1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
