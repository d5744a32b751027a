/*
 * Binds the bridal categories screen. inflate builds R.layout.bridal_categories, and bind looks up
 * ten child views by id in a fixed order, from back_button to toolbar. The first missing id ends
 * the lookups and is reported by name in a NullPointerException. Otherwise all ten views and the
 * root RelativeLayout go into one binding with final fields. None of the ten exposed views is the
 * root itself; each comes from a lookup.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class BridalCategoriesBinding implements ViewBinding {
  /**
   * Returned by getRoot. The root must be a RelativeLayout or bind fails at its final cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout bridalLayout;

  @NonNull
  public final ImageView cameraVs;

  @NonNull
  public final ImageView categoryText;

  @NonNull
  public final ImageView clearTextBtn;

  @NonNull
  public final TextView search;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RelativeLayout searchLayoutParent;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private. bind is the only caller and passes the views in the order of the fields.
   */
  private BridalCategoriesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout bridalLayout, @NonNull ImageView cameraVs,
      @NonNull ImageView categoryText, @NonNull ImageView clearTextBtn, @NonNull TextView search,
      @NonNull ImageView searchBtn, @NonNull RelativeLayout searchLayout,
      @NonNull RelativeLayout searchLayoutParent, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bridalLayout = bridalLayout;
    this.cameraVs = cameraVs;
    this.categoryText = categoryText;
    this.clearTextBtn = clearTextBtn;
    this.search = search;
    this.searchBtn = searchBtn;
    this.searchLayout = searchLayout;
    this.searchLayoutParent = searchLayoutParent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BridalCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and takes no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridalCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bridal_categories, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridalCategoriesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it on the failing view. With back_button
      // and bridal_layout present but camera_vs absent, the error names camera_vs.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bridal_layout;
      LinearLayout bridalLayout = ViewBindings.findChildViewById(rootView, id);
      if (bridalLayout == null) {
        break missingId;
      }

      id = R.id.camera_vs;
      ImageView cameraVs = ViewBindings.findChildViewById(rootView, id);
      if (cameraVs == null) {
        break missingId;
      }

      id = R.id.category_text;
      // The declared type decides the cast: the view under category_text must be an ImageView, or
      // this assignment throws ClassCastException.
      ImageView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.clear_text_btn;
      ImageView clearTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearTextBtn == null) {
        break missingId;
      }

      id = R.id.search;
      // search is bound as a TextView, so any TextView subclass in the layout satisfies it.
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_layout_parent;
      RelativeLayout searchLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (searchLayoutParent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. A root of another class then throws
      // ClassCastException instead of the missing-view error.
      return new BridalCategoriesBinding((RelativeLayout) rootView, backButton, bridalLayout,
          cameraVs, categoryText, clearTextBtn, search, searchBtn, searchLayout, searchLayoutParent,
          toolbar);
    }
    // Only a break reaches here, and id then names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
