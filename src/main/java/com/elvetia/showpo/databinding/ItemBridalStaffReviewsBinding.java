/*
 * Wraps the item_bridal_staff_reviews layout in typed references to its root RelativeLayout, a
 * ViewPager, an inner RelativeLayout and a TextView. Both inflate overloads end in bind. bind
 * casts the root, then looks up the three children by id in a fixed order. It either builds the
 * binding or throws a NullPointerException naming the first id it could not find.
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
import androidx.viewpager.widget.ViewPager;

import com.elvetia.showpo.R;

public final class ItemBridalStaffReviewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final RelativeLayout bridalCategoryLayout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RelativeLayout pagerLayout;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way in, and every instance holds all four views non-null.
   */
  private ItemBridalStaffReviewsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bridalCategoryLayout, @NonNull ViewPager pager,
      @NonNull RelativeLayout pagerLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.bridalCategoryLayout = bridalCategoryLayout;
    this.pager = pager;
    this.pagerLayout = pagerLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBridalStaffReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBridalStaffReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached. Attaching is done by hand below, and with attachToParent true a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_bridal_staff_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBridalStaffReviewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a RelativeLayout fails with ClassCastException
      // before any id lookup runs.
      RelativeLayout bridalCategoryLayout = (RelativeLayout) rootView;

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_layout;
      RelativeLayout pagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemBridalStaffReviewsBinding((RelativeLayout) rootView, bridalCategoryLayout,
          pager, pagerLayout, title);
    }
    // id still holds the lookup that failed, so the message names that view, e.g.
    // "com.elvetia.showpo:id/pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
