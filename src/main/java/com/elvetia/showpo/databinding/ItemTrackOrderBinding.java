/*
 * Binds the item_track_order layout. Its RelativeLayout root doubles as trackButton, and one
 * TextView, track_order_text, is looked up beneath it. Both inflate methods end in bind, which
 * either returns the binding or throws an exception naming the missing id.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemTrackOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, so anything set on trackButton, such as a click listener, applies to
   * the whole item.
   */
  @NonNull
  public final RelativeLayout trackButton;

  @NonNull
  public final TextView trackOrderText;

  private ItemTrackOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout trackButton, @NonNull TextView trackOrderText) {
    this.rootView = rootView;
    this.trackButton = trackButton;
    this.trackOrderText = trackOrderText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching; the addView below runs only when asked and
    // throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_track_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any id is set, so a root that is not a RelativeLayout fails here with
      // ClassCastException instead of the missing-view error.
      RelativeLayout trackButton = (RelativeLayout) rootView;

      id = R.id.track_order_text;
      TextView trackOrderText = ViewBindings.findChildViewById(rootView, id);
      if (trackOrderText == null) {
        break missingId;
      }

      return new ItemTrackOrderBinding((RelativeLayout) rootView, trackButton, trackOrderText);
    }
    // Only track_order_text can be named here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
