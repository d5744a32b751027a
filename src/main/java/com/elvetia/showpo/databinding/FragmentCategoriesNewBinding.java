/*
 * Binds the categories layout to typed fields, so callers reach its views without looking them up
 * again. Either inflate overload inflates the layout and passes the root to bind. Callers that
 * already hold an inflated root can call bind directly. bind looks up nine child views by id in a
 * fixed order and builds an instance only when it finds all of them; otherwise it throws.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class FragmentCategoriesNewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can return that narrower type instead of View. bind casts
   * the root to this type, so any other root class throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraVs;

  @NonNull
  public final ImageView clearTextBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView search;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RelativeLayout searchLayoutParent;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final RecyclerView vsRecyclerView;

  /**
   * Private, so bind is the only way to get an instance, and bind passes a view it has already
   * found for every argument.
   */
  private FragmentCategoriesNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cameraVs, @NonNull ImageView clearTextBtn,
      @NonNull RecyclerView recyclerView, @NonNull TextView search,
      @NonNull ImageView searchBtn, @NonNull RelativeLayout searchLayout,
      @NonNull RelativeLayout searchLayoutParent, @NonNull View toolbarLine,
      @NonNull RecyclerView vsRecyclerView) {
    this.rootView = rootView;
    this.cameraVs = cameraVs;
    this.clearTextBtn = clearTextBtn;
    this.recyclerView = recyclerView;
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
  public static FragmentCategoriesNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment off, inflate returns the layout's own root rather than the parent, which is
    // what bind needs. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_categories_new, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true and dereferences parent, so that case needs a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.camera_vs;
      // findChildViewById searches only below the root. The generic result is cast at this
      // assignment, so a view with this id but a different class throws ClassCastException rather
      // than yielding null.
      ImageView cameraVs = ViewBindings.findChildViewById(rootView, id);
      if (cameraVs == null) {
        break missingId;
      }

      id = R.id.clear_text_btn;
      ImageView clearTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearTextBtn == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      return new FragmentCategoriesNewBinding((RelativeLayout) rootView, cameraVs, clearTextBtn,
          recyclerView, search, searchBtn, searchLayout, searchLayoutParent, toolbarLine,
          vsRecyclerView);
    }
    // Lookups stop at the first missing view, so only that id is reported. For example, if
    // camera_vs through search are found but search_btn is absent, the message ends with the
    // resource name for search_btn, and the last three ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
