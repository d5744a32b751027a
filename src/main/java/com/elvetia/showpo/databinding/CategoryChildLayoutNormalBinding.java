/*
 * Gives typed access to the one text view in the category_child_layout_normal layout, under a
 * RelativeLayout root. It uses the same child id as the heading-only variant but inflates a
 * different layout. Inflation flows through the inflate overloads into bind. bind either returns
 * the binding or throws naming category_child_text.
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

public final class CategoryChildLayoutNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoryChildText;

  private CategoryChildLayoutNormalBinding(@NonNull RelativeLayout rootView,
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
  public static CategoryChildLayoutNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no layout params from a container, and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryChildLayoutNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated root, not the parent, comes back for bind. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.category_child_layout_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryChildLayoutNormalBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The single lookup is the only way this bind can fail with the missing-view exception.
      id = R.id.category_child_text;
      TextView categoryChildText = ViewBindings.findChildViewById(rootView, id);
      if (categoryChildText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new CategoryChildLayoutNormalBinding((RelativeLayout) rootView, categoryChildText);
    }
    // id is category_child_text here, which is the only value it can hold at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
