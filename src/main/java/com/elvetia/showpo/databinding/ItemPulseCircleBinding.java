/*
 * Binds the pulse circle item layout, a RelativeLayout root with one required child, line_circle.
 * inflate builds the layout and calls bind, which either returns the binding or throws with the
 * missing ID's resource name.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemPulseCircleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView lineCircle;

  /**
   * Private, so bind is the only source of instances and lineCircle is never null.
   */
  private ItemPulseCircleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView lineCircle) {
    this.rootView = rootView;
    this.lineCircle = lineCircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPulseCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPulseCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding to it happens just below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pulse_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPulseCircleBinding bind(@NonNull View rootView) {
    // Throws naming the first required child view that is missing.
    int id;
    // This layout has a single lookup, so the only ID this block can report is line_circle.
    missingId: {
      id = R.id.line_circle;
      ImageView lineCircle = ViewBindings.findChildViewById(rootView, id);
      if (lineCircle == null) {
        break missingId;
      }

      // The root is cast only here, after the lookup, so a non-RelativeLayout root that does
      // contain line_circle fails with ClassCastException at this point.
      return new ItemPulseCircleBinding((RelativeLayout) rootView, lineCircle);
    }
    // Resolves the failing numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
