/*
 * Gives typed access to the single text view in the category_child_layout_heading_only layout,
 * whose root must be a RelativeLayout. The inflate overloads inflate the layout and pass its root
 * to bind. bind looks up the category_child_text child and throws naming that id if it is absent.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class CategoryChildLayoutHeadingOnlyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoryChildText;

  private CategoryChildLayoutHeadingOnlyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView categoryChildText) {
    this.rootView = rootView;
    this.categoryChildText = categoryChildText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryChildLayoutHeadingOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryChildLayoutHeadingOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that the inflated view is returned for binding; when asked,
    // it is attached by hand afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.category_child_layout_heading_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryChildLayoutHeadingOnlyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // This is the only required child, so a missing view here always reports
      // category_child_text.
      id = R.id.category_child_text;
      TextView categoryChildText = ViewBindings.findChildViewById(rootView, id);
      if (categoryChildText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new CategoryChildLayoutHeadingOnlyBinding((RelativeLayout) rootView,
          categoryChildText);
    }
    // The failing id is turned into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
