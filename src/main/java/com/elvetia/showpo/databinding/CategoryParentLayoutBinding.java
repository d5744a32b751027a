/*
 * Binds the category_parent_layout layout, a RelativeLayout root holding a text view and an image
 * view, to a pair of final fields. The inflate overloads inflate the layout and pass its root to
 * bind. bind resolves the text first, then the image. If either is missing, it throws with that
 * id's resource name, so the binding always carries both views.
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

public final class CategoryParentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoryParentText;

  @NonNull
  public final ImageView groupIndicator;

  private CategoryParentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView categoryParentText, @NonNull ImageView groupIndicator) {
    this.rootView = rootView;
    this.categoryParentText = categoryParentText;
    this.groupIndicator = groupIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryParentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryParentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the inflated root as the return value. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.category_parent_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryParentLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The text is looked up before the image, so if both are absent the message names
      // category_parent_text.
      id = R.id.category_parent_text;
      TextView categoryParentText = ViewBindings.findChildViewById(rootView, id);
      if (categoryParentText == null) {
        break missingId;
      }

      id = R.id.group_indicator;
      // A view with this id that is not an ImageView fails with ClassCastException, not with the
      // missing-view message.
      ImageView groupIndicator = ViewBindings.findChildViewById(rootView, id);
      if (groupIndicator == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new CategoryParentLayoutBinding((RelativeLayout) rootView, categoryParentText,
          groupIndicator);
    }
    // The id that failed is resolved to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
