/*
 * Gives typed access to the item_bridal_showpo_bride layout: a RelativeLayout root containing a
 * ViewPager, the RelativeLayout around it, and a title TextView. inflate creates the tree, may
 * attach it to a parent, and passes the root to bind. bind uses the root itself as
 * bridalCategoryLayout, then finds pager, pager_layout and title in that order, throwing at the
 * first view that is absent.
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

public final class ItemBridalShowpoBrideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bridalCategoryLayout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RelativeLayout pagerLayout;

  @NonNull
  public final TextView title;

  private ItemBridalShowpoBrideBinding(@NonNull RelativeLayout rootView,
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
  public static ItemBridalShowpoBrideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBridalShowpoBrideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns this layout's root; addView attaches it afterwards,
    // and a null parent makes that call fail when attachToParent is true.
    View root = inflater.inflate(R.layout.item_bridal_showpo_bride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBridalShowpoBrideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs first, so a root that is not a RelativeLayout throws ClassCastException
      // before pager is searched for.
      RelativeLayout bridalCategoryLayout = (RelativeLayout) rootView;

      id = R.id.pager;
      // The view under R.id.pager must be an androidx ViewPager or a subclass; any other class
      // there throws ClassCastException on assignment, not a missing-view error.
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

      return new ItemBridalShowpoBrideBinding((RelativeLayout) rootView, bridalCategoryLayout,
          pager, pagerLayout, title);
    }
    // id still names the lookup that failed; for example, a layout without pager_layout yields a
    // message ending in its resource name, and title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
