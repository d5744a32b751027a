/*
 * Binds the fragment_shop_categories layout: the root as a RelativeLayout plus five child views
 * found by id, among them a RecyclerView and a ViewPager. The inflate overloads load the layout
 * and defer to bind. bind tries back_button, category_text, expandableListView, toolbar and
 * viewpager in that order, and either builds the holder with all five or throws naming the first
 * absent id.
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
import androidx.viewpager.widget.ViewPager;

import com.elvetia.showpo.R;

public final class FragmentShopCategoriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView categoryText;

  /**
   * Bound from the expandableListView id and typed as RecyclerView, so RecyclerView methods apply
   * to it.
   */
  @NonNull
  public final RecyclerView expandableListView;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ViewPager viewpager;

  private FragmentShopCategoriesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView categoryText,
      @NonNull RecyclerView expandableListView, @NonNull RelativeLayout toolbar,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.categoryText = categoryText;
    this.expandableListView = expandableListView;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attaching, if requested, happens on the following
    // lines, and the returned binding always wraps the layout's own root.
    View root = inflater.inflate(R.layout.fragment_shop_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps to the throw after the block, with id still set to the lookup that returned
    // null.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.category_text;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.expandableListView;
      RecyclerView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Unlike the maintenance binding, the root is cast only here, so a root of the wrong type
      // fails with ClassCastException only after all five ids have been found.
      return new FragmentShopCategoriesBinding((RelativeLayout) rootView, backButton, categoryText,
          expandableListView, toolbar, viewpager);
    }
    // Example: if back_button and category_text are found but expandableListView is not, id holds
    // R.id.expandableListView and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
