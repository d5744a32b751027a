/*
 * Binds the item_new_banner layout: a RelativeLayout root holding two plain View children, a
 * second RelativeLayout and a TextView. inflate builds the tree and passes its root to bind. bind
 * looks up the four children in field order and sets newBannerLayout to the root itself. A missing
 * child ends binding with a NullPointerException naming the first id not found.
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

public final class ItemNewBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line;

  /**
   * This field is bound from the resource id line__2, not from an id named line2.
   */
  @NonNull
  public final View line2;

  /**
   * Not a child view: bind fills it by casting the root, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout newBannerLayout;

  @NonNull
  public final RelativeLayout newBannerLayout2;

  @NonNull
  public final TextView newBannerTitle;

  private ItemNewBannerBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull View line2, @NonNull RelativeLayout newBannerLayout,
      @NonNull RelativeLayout newBannerLayout2, @NonNull TextView newBannerTitle) {
    this.rootView = rootView;
    this.line = line;
    this.line2 = line2;
    this.newBannerLayout = newBannerLayout;
    this.newBannerLayout2 = newBannerLayout2;
    this.newBannerTitle = newBannerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, while parent still supplies its
    // LayoutParams. If attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_new_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Both line views are typed as plain View, so any view class with these ids satisfies the
      // lookup.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line__2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // Because this step is a cast and not a lookup, it cannot break out. A root that is not a
      // RelativeLayout throws ClassCastException here instead.
      RelativeLayout newBannerLayout = (RelativeLayout) rootView;

      id = R.id.new_banner_layout2;
      RelativeLayout newBannerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (newBannerLayout2 == null) {
        break missingId;
      }

      id = R.id.new_banner_title;
      TextView newBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (newBannerTitle == null) {
        break missingId;
      }

      return new ItemNewBannerBinding((RelativeLayout) rootView, line, line2, newBannerLayout,
          newBannerLayout2, newBannerTitle);
    }
    // For example, if new_banner_title is absent while the other three are present, id holds
    // R.id.new_banner_title here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
