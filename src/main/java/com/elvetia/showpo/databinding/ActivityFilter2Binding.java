/*
 * Gives typed access to the views of R.layout.activity_filter2, whose root is a ConstraintLayout.
 * The inflate overloads inflate that layout and hand the root to bind. bind looks up the eight
 * named children in a fixed order, then either returns a filled binding or throws naming the first
 * missing id. Compared with the binding for activity_filter, it has a shadow view and no
 * toolbarLogo.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ActivityFilter2Binding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout only in the final constructor call. A root of
   * another type therefore passes every id check and then fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView applyFilterBtn;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final LinearLayout filterButtonLayout;

  @NonNull
  public final ExpandableListView filterElv;

  @NonNull
  public final TextView removeFilterBtn;

  /**
   * Declared as plain View, so any view class at R.id.shadow satisfies bind, and callers get no
   * subtype-specific methods.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarLayout;

  private ActivityFilter2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applyFilterBtn, @NonNull ImageView backToolbar,
      @NonNull LinearLayout filterButtonLayout, @NonNull ExpandableListView filterElv,
      @NonNull TextView removeFilterBtn, @NonNull View shadow, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarLayout) {
    this.rootView = rootView;
    this.applyFilterBtn = applyFilterBtn;
    this.backToolbar = backToolbar;
    this.filterButtonLayout = filterButtonLayout;
    this.filterElv = filterElv;
    this.removeFilterBtn = removeFilterBtn;
    this.shadow = shadow;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilter2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation. Attaching happens afterwards via
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityFilter2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filter2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilter2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block
    // with its id, which is reported in the exception below.
    int id;
    // Lookups run from apply_filter_btn to toolbar_layout, so when several views are missing the
    // exception names the earliest; for example, apply_filter_btn is reported before shadow.
    missingId: {
      id = R.id.apply_filter_btn;
      TextView applyFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyFilterBtn == null) {
        break missingId;
      }

      id = R.id.back_toolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.filter_button_layout;
      LinearLayout filterButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonLayout == null) {
        break missingId;
      }

      id = R.id.filter_elv;
      ExpandableListView filterElv = ViewBindings.findChildViewById(rootView, id);
      if (filterElv == null) {
        break missingId;
      }

      id = R.id.remove_filter_btn;
      TextView removeFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeFilterBtn == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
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

      return new ActivityFilter2Binding((ConstraintLayout) rootView, applyFilterBtn, backToolbar,
          filterButtonLayout, filterElv, removeFilterBtn, shadow, toolbar, toolbarLayout);
    }
    // Converts the failing numeric id to its resource name, for example one ending in id/toolbar,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
