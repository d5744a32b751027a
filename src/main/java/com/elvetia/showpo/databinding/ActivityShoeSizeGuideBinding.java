/*
 * Builds a typed holder for the activity_shoe_size_guide layout. inflate expands the layout and
 * passes its root to bind, which finds seven required views by id and hands them, with the root,
 * to the private constructor. Unlike the shipping holders, every field here comes from an id
 * lookup, and the root is only cast. A missing view makes bind throw, naming the first one absent.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ActivityShoeSizeGuideBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it is given to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final TableLayout brandLayout;

  @NonNull
  public final TableLayout inLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final TextView toolbarLogo;

  private ActivityShoeSizeGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backToolbar, @NonNull TableLayout brandLayout,
      @NonNull TableLayout inLayout, @NonNull ScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarLayout, @NonNull TextView toolbarLogo) {
    this.rootView = rootView;
    this.backToolbar = backToolbar;
    this.brandLayout = brandLayout;
    this.inLayout = inLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShoeSizeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShoeSizeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent only supplies layout params, and
    // attachToParent is honoured on the next line.
    View root = inflater.inflate(R.layout.activity_shoe_size_guide, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs seven lookups in field order. The first null ends the chain, so later views are never
   * searched.
   */
  @NonNull
  public static ActivityShoeSizeGuideBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // id is assigned ahead of each lookup, so after a break it identifies the view that failed.
      id = R.id.back_toolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.brand_layout;
      TableLayout brandLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandLayout == null) {
        break missingId;
      }

      id = R.id.in_layout;
      TableLayout inLayout = ViewBindings.findChildViewById(rootView, id);
      if (inLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      TextView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups pass. A root of another type therefore
      // fails with ClassCastException, not the missing-view error.
      return new ActivityShoeSizeGuideBinding((LinearLayout) rootView, backToolbar, brandLayout,
          inLayout, scrollView, toolbar, toolbarLayout, toolbarLogo);
    }
    // Converts the leftover id into its resource name. For example, a missing in_layout yields a
    // message naming R.id.in_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
