/*
 * Gives typed access to the views of R.layout.activity_filter, whose root is a RelativeLayout.
 * Either inflate overload ends in bind, which checks the eight required children in order and then
 * either builds the binding or throws naming the first absent id. The field set matches the
 * activity_filter2 binding except that it holds toolbarLogo instead of a shadow view, and the root
 * type differs.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ActivityFilterBinding implements ViewBinding {
  /**
   * The root is cast to RelativeLayout only in the final constructor call, after every lookup. A
   * root of another type therefore passes all id checks and then fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final TextView toolbarLogo;

  private ActivityFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView applyFilterBtn, @NonNull ImageView backToolbar,
      @NonNull LinearLayout filterButtonLayout, @NonNull ExpandableListView filterElv,
      @NonNull TextView removeFilterBtn, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarLayout, @NonNull TextView toolbarLogo) {
    this.rootView = rootView;
    this.applyFilterBtn = applyFilterBtn;
    this.backToolbar = backToolbar;
    this.filterButtonLayout = filterButtonLayout;
    this.filterElv = filterElv;
    this.removeFilterBtn = removeFilterBtn;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so layout parameters declared on the root element have no
   * container to be resolved against.
   */
  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block
    // with its id, which is reported in the exception below.
    int id;
    // Order matters only for reporting: if both toolbar and toolbar_logo are missing, toolbar is
    // checked first and is the one named.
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
      // A view with this id that is not an ExpandableListView causes ClassCastException at this
      // assignment instead of taking the missing-view path.
      ExpandableListView filterElv = ViewBindings.findChildViewById(rootView, id);
      if (filterElv == null) {
        break missingId;
      }

      id = R.id.remove_filter_btn;
      TextView removeFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeFilterBtn == null) {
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

      return new ActivityFilterBinding((RelativeLayout) rootView, applyFilterBtn, backToolbar,
          filterButtonLayout, filterElv, removeFilterBtn, toolbar, toolbarLayout, toolbarLogo);
    }
    // Maps the id of the first absent view to its resource name, for example one ending in
    // id/toolbar_logo, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
