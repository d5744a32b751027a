/*
 * Binds the item_top_category_redesign layout: a LinearLayout root with one ImageView found
 * beneath it, the root itself also serving as itemCategoryLayout. Both inflate methods end in
 * bind, which either returns the binding or throws an exception naming image_view as missing.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemTopCategoryRedesignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout itemCategoryLayout;

  private ItemTopCategoryRedesignBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull LinearLayout itemCategoryLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.itemCategoryLayout = itemCategoryLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopCategoryRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopCategoryRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root is bound. When attachToParent is true
    // the root is added to parent by hand, which throws a NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.item_top_category_redesign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopCategoryRedesignBinding bind(@NonNull View rootView) {
    // Set before the single lookup, so on the failure path it always names image_view.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // itemCategoryLayout is the root itself. This cast and the one in the constructor call both
      // throw ClassCastException if the root is not a LinearLayout.
      LinearLayout itemCategoryLayout = (LinearLayout) rootView;

      return new ItemTopCategoryRedesignBinding((LinearLayout) rootView, imageView,
          itemCategoryLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
