/*
 * Binds the filter_parent_layout layout, a RelativeLayout root with one text view and two image
 * views. inflate creates the tree and bind resolves the three children by ID, failing on the first
 * absent one; the resulting holder exposes them as final fields next to getRoot. One holder wraps
 * one tree, so each inflated copy of the layout needs its own bind call.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class FilterParentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoryParentText;

  @NonNull
  public final ImageView groupIndicator;

  @NonNull
  public final ImageView selectIndicator;

  /**
   * Private so every instance comes through bind with all three children already found.
   */
  private FilterParentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView categoryParentText, @NonNull ImageView groupIndicator,
      @NonNull ImageView selectIndicator) {
    this.rootView = rootView;
    this.categoryParentText = categoryParentText;
    this.groupIndicator = groupIndicator;
    this.selectIndicator = selectIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterParentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterParentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource is inflated detached and added to parent only when asked; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.filter_parent_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterParentLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order; the first null breaks out with id still set to that child's ID,
    // so at most one missing view is reported per call.
    missingId: {
      id = R.id.category_parent_text;
      TextView categoryParentText = ViewBindings.findChildViewById(rootView, id);
      if (categoryParentText == null) {
        break missingId;
      }

      id = R.id.group_indicator;
      ImageView groupIndicator = ViewBindings.findChildViewById(rootView, id);
      if (groupIndicator == null) {
        break missingId;
      }

      id = R.id.select_indicator;
      ImageView selectIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectIndicator == null) {
        break missingId;
      }

      // Casting here rather than checking first means a root of another class throws
      // ClassCastException instead of the missing-view message.
      return new FilterParentLayoutBinding((RelativeLayout) rootView, categoryParentText,
          groupIndicator, selectIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
