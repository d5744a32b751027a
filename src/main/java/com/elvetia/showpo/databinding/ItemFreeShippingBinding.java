/*
 * Binds the item_free_shipping layout, whose root is a RelativeLayout, to typed views. inflate
 * inflates the layout and hands it to bind. bind reuses the root as fsLayout, looks up fs_layout2
 * and then fs_title, and throws a NullPointerException naming the first of the two it cannot find.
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

public final class ItemFreeShippingBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. It is the same object as fsLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fsLayout;

  @NonNull
  public final RelativeLayout fsLayout2;

  @NonNull
  public final TextView fsTitle;

  /**
   * Only bind calls this, once both lookups have succeeded.
   */
  private ItemFreeShippingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fsLayout, @NonNull RelativeLayout fsLayout2,
      @NonNull TextView fsTitle) {
    this.rootView = rootView;
    this.fsLayout = fsLayout;
    this.fsLayout2 = fsLayout2;
    this.fsTitle = fsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFreeShippingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams only. It must be non-null when attachToParent is true, because
   * addView is called on it directly.
   */
  @NonNull
  public static ItemFreeShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_free_shipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFreeShippingBinding bind(@NonNull View rootView) {
    // Each missing child breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      // The root itself is used as fsLayout without an id lookup. This cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout fsLayout = (RelativeLayout) rootView;

      // If fs_layout2 and fs_title are both missing, the message names fs_layout2, because it is
      // checked first.
      id = R.id.fs_layout2;
      RelativeLayout fsLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (fsLayout2 == null) {
        break missingId;
      }

      id = R.id.fs_title;
      TextView fsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fsTitle == null) {
        break missingId;
      }

      return new ItemFreeShippingBinding((RelativeLayout) rootView, fsLayout, fsLayout2, fsTitle);
    }
    // id holds the failing id and is turned into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
