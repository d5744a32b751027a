/*
 * Binds the item_top_category layout: a LinearLayout root with a category description TextView and
 * an ImageView beneath it. Both inflate methods end in bind. bind finds those two children by id
 * and reuses the root as itemCategoryLayout, then either returns the binding or throws an
 * exception naming the first id it could not find.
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

public final class ItemTopCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryDescription;

  @NonNull
  public final ImageView imageView;

  /**
   * Same object as rootView. It is assigned from the root in bind rather than searched for, so it
   * can never be reported missing.
   */
  @NonNull
  public final LinearLayout itemCategoryLayout;

  private ItemTopCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryDescription, @NonNull ImageView imageView,
      @NonNull LinearLayout itemCategoryLayout) {
    this.rootView = rootView;
    this.categoryDescription = categoryDescription;
    this.imageView = imageView;
    this.itemCategoryLayout = itemCategoryLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, and only when asked, so the
    // layout's root is what gets bound; a null parent with attachToParent true throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_top_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.category_description;
      TextView categoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (categoryDescription == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // A cast instead of a lookup; if the root is not a LinearLayout, ClassCastException is
      // thrown here rather than the missing-view error.
      LinearLayout itemCategoryLayout = (LinearLayout) rootView;

      return new ItemTopCategoryBinding((LinearLayout) rootView, categoryDescription, imageView,
          itemCategoryLayout);
    }
    // With category_description present but image_view absent, id was last set to image_view, so
    // that is the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
