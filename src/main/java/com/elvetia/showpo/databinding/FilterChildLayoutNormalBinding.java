/*
 * Binds the filter_child_layout_normal layout, a RelativeLayout root holding one text view and two
 * image views. The inflate overloads build the tree from the layout resource and delegate to bind,
 * which resolves the three children and wraps them in a holder. bind also accepts a tree built
 * elsewhere, provided it has a RelativeLayout root and all three IDs.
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

public final class FilterChildLayoutNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoryChildText;

  @NonNull
  public final ImageView checkIndicator;

  @NonNull
  public final ImageView indicatorBorder;

  /**
   * Private so instances come only from bind, which passes a non-null view for every field.
   */
  private FilterChildLayoutNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView categoryChildText, @NonNull ImageView checkIndicator,
      @NonNull ImageView indicatorBorder) {
    this.rootView = rootView;
    this.categoryChildText = categoryChildText;
    this.checkIndicator = checkIndicator;
    this.indicatorBorder = indicatorBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterChildLayoutNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterChildLayoutNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_child_layout_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterChildLayoutNormalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If check_indicator is missing, for example, the break leaves id equal to
    // R.id.check_indicator, the exception names that ID, and indicator_border is never looked up.
    missingId: {
      id = R.id.category_child_text;
      TextView categoryChildText = ViewBindings.findChildViewById(rootView, id);
      if (categoryChildText == null) {
        break missingId;
      }

      id = R.id.check_indicator;
      ImageView checkIndicator = ViewBindings.findChildViewById(rootView, id);
      if (checkIndicator == null) {
        break missingId;
      }

      id = R.id.indicator_border;
      ImageView indicatorBorder = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBorder == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new FilterChildLayoutNormalBinding((RelativeLayout) rootView, categoryChildText,
          checkIndicator, indicatorBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
