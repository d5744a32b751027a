/*
 * Binds the size_item_2 layout: a RelativeLayout root holding circle_bg, circle_layout and
 * size_number. inflate builds the tree and passes its root to bind. bind checks the three ids in
 * that order and throws with the first absent one's resource name. It builds the binding only when
 * all three are found.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class SizeItem2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView circleBg;

  @NonNull
  public final RelativeLayout circleLayout;

  @NonNull
  public final TextView sizeNumber;

  /**
   * Private, so a binding exists only after bind has found all three children.
   */
  private SizeItem2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView circleBg,
      @NonNull RelativeLayout circleLayout, @NonNull TextView sizeNumber) {
    this.rootView = rootView;
    this.circleBg = circleBg;
    this.circleLayout = circleLayout;
    this.sizeNumber = sizeNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SizeItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout parameters only. addView attaches the root afterwards when
   * attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static SizeItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.size_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SizeItem2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Unlike some sibling bindings, none of the three fields is the root; each one needs its own
    // lookup.
    missingId: {
      id = R.id.circle_bg;
      ImageView circleBg = ViewBindings.findChildViewById(rootView, id);
      if (circleBg == null) {
        break missingId;
      }

      id = R.id.circle_layout;
      RelativeLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.size_number;
      TextView sizeNumber = ViewBindings.findChildViewById(rootView, id);
      if (sizeNumber == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new SizeItem2Binding((RelativeLayout) rootView, circleBg, circleLayout, sizeNumber);
    }
    // Example: with circle_bg present and circle_layout absent, id is R.id.circle_layout, and
    // size_number is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
