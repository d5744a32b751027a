/*
 * Binds the views of item_mobile_banner. inflate builds the tree and passes its root to bind,
 * which finds the one required child, a LinearLayout, and keeps it with the root in final fields.
 * The root must be a RelativeLayout; otherwise the casts in bind throw ClassCastException.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemMobileBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout horizontalCategoryList;

  @NonNull
  public final RelativeLayout mobileBannerLayout;

  private ItemMobileBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout horizontalCategoryList,
      @NonNull RelativeLayout mobileBannerLayout) {
    this.rootView = rootView;
    this.horizontalCategoryList = horizontalCategoryList;
    this.mobileBannerLayout = mobileBannerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMobileBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMobileBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. The view is added by hand afterwards so that bind
    // receives the layout root rather than parent, which is what inflate would return if it
    // attached.
    View root = inflater.inflate(R.layout.item_mobile_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMobileBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.horizontal_category_list;
      // Searches the root's descendants, not the root itself. If no view has this id the result is
      // null, and the break leaves id set to this id for the message below.
      LinearLayout horizontalCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCategoryList == null) {
        break missingId;
      }

      RelativeLayout mobileBannerLayout = (RelativeLayout) rootView;

      return new ItemMobileBannerBinding((RelativeLayout) rootView, horizontalCategoryList,
          mobileBannerLayout);
    }
    // For example, if horizontal_category_list is absent, the message ends with the full resource
    // name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
