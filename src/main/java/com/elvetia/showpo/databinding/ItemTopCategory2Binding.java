/*
 * Binds the item_top_category_2 layout: a LinearLayout root with a category name TextView and an
 * ImageView beneath it. Both inflate methods end in bind. bind finds the two children by id and
 * reuses the root itself as itemCategoryLayout, then either builds the binding or throws an
 * exception naming the first missing id.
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

public final class ItemTopCategory2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView imageView;

  /**
   * Same object as rootView. bind assigns the root here instead of looking it up, so this field
   * can never be the missing view.
   */
  @NonNull
  public final LinearLayout itemCategoryLayout;

  private ItemTopCategory2Binding(@NonNull LinearLayout rootView, @NonNull TextView categoryName,
      @NonNull ImageView imageView, @NonNull LinearLayout itemCategoryLayout) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.imageView = imageView;
    this.itemCategoryLayout = itemCategoryLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopCategory2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopCategory2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, then adds the root by hand when asked, which
    // throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_top_category_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopCategory2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Taken from the root with a cast rather than a lookup, so it cannot trigger the
      // missing-view error, and id is not updated for it.
      LinearLayout itemCategoryLayout = (LinearLayout) rootView;

      return new ItemTopCategory2Binding((LinearLayout) rootView, categoryName, imageView,
          itemCategoryLayout);
    }
    // id names whichever of category_name or image_view was absent; category_name is reported when
    // both are, because it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
