/*
 * Holds typed references to the views of the fragment_categories layout, whose root must be a
 * RelativeLayout. The inflate overloads build the tree and pass its root to bind, which looks up
 * nine child views by id in a fixed order. The first view not found ends the lookups and raises a
 * NullPointerException naming its id; otherwise bind returns a binding with all its final fields
 * set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class FragmentCategoriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraVs;

  @NonNull
  public final LinearLayout categoryList;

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

  /**
   * Declared as a plain View, so any view class under toolbar_line satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View toolbarLine;

  @NonNull
  public final RecyclerView vsRecyclerView;

  private FragmentCategoriesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cameraVs,
      @NonNull LinearLayout categoryList, @NonNull ImageView clearTextBtn, @NonNull TextView search,
      @NonNull ImageView searchBtn, @NonNull RelativeLayout searchLayout,
      @NonNull RelativeLayout searchLayoutParent, @NonNull View toolbarLine,
      @NonNull RecyclerView vsRecyclerView) {
    this.rootView = rootView;
    this.cameraVs = cameraVs;
    this.categoryList = categoryList;
    this.clearTextBtn = clearTextBtn;
    this.search = search;
    this.searchBtn = searchBtn;
    this.searchLayout = searchLayout;
    this.searchLayoutParent = searchLayoutParent;
    this.toolbarLine = toolbarLine;
    this.vsRecyclerView = vsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root rather than parent. A
    // given parent only supplies layout params, and attachToParent as true needs a non-null parent
    // because it is dereferenced below.
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each failed check breaks to the throw below with id still set to the failing lookup, while a
    // full pass returns from inside the block.
    missingId: {
      id = R.id.camera_vs;
      ImageView cameraVs = ViewBindings.findChildViewById(rootView, id);
      if (cameraVs == null) {
        break missingId;
      }

      id = R.id.category_list;
      LinearLayout categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.clear_text_btn;
      ImageView clearTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearTextBtn == null) {
        break missingId;
      }

      id = R.id.search;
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

      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.vs_recycler_view;
      RecyclerView vsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vsRecyclerView == null) {
        break missingId;
      }

      // No field aliases the root, so the cast to RelativeLayout happens only here, after all nine
      // lookups. A root of another class throws ClassCastException at this point rather than the
      // missing-view exception.
      return new FragmentCategoriesBinding((RelativeLayout) rootView, cameraVs, categoryList,
          clearTextBtn, search, searchBtn, searchLayout, searchLayoutParent, toolbarLine,
          vsRecyclerView);
    }
    // For example, if search_btn is absent, id is R.id.search_btn and the message ends with
    // id/search_btn. Later lookups such as search_layout are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
