/*
 * Binds the quick-view dialog layout, whose root is a ScrollView, to typed references for ten of
 * its child views. Both inflate methods build the view tree from the layout resource and pass its
 * root to bind. bind looks up each child by id in a fixed order and stops at the first one it
 * cannot find, throwing an exception that names it. When every lookup succeeds, bind returns one
 * holder whose final fields and getRoot give callers the views without any further id searches.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.valnomex.loopingviewpager.widget.LoopingViewPager;
import com.like.LikeButton;
import com.elvetia.showpo.R;

public final class DialogQuickViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, which is how
   * the ViewBinding contract returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout close;

  @NonNull
  public final LikeButton faveActionDialog;

  @NonNull
  public final TextView prodName;

  @NonNull
  public final TextView sizeMessage;

  @NonNull
  public final LinearLayout sizesLayout;

  @NonNull
  public final TabLayout tabDots;

  @NonNull
  public final ImageView transparentBg;

  @NonNull
  public final TextView viewMoreDetails;

  /**
   * Pager from the looping view pager library. bind assigns the lookup result to a
   * LoopingViewPager variable, so a view with this id must have this class.
   */
  @NonNull
  public final LoopingViewPager viewpager;

  @NonNull
  public final RelativeLayout viewpagerLayout;

  /**
   * Private, so instances come only from bind, and bind calls it only after every lookup has
   * returned a non-null view.
   */
  private DialogQuickViewBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout close,
      @NonNull LikeButton faveActionDialog, @NonNull TextView prodName,
      @NonNull TextView sizeMessage, @NonNull LinearLayout sizesLayout,
      @NonNull TabLayout tabDots, @NonNull ImageView transparentBg,
      @NonNull TextView viewMoreDetails, @NonNull LoopingViewPager viewpager,
      @NonNull RelativeLayout viewpagerLayout) {
    this.rootView = rootView;
    this.close = close;
    this.faveActionDialog = faveActionDialog;
    this.prodName = prodName;
    this.sizeMessage = sizeMessage;
    this.sizesLayout = sizesLayout;
    this.tabDots = tabDots;
    this.transparentBg = transparentBg;
    this.viewMoreDetails = viewMoreDetails;
    this.viewpager = viewpager;
    this.viewpagerLayout = viewpagerLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand that passes no parent. The root therefore gets no layout params from a container and
   * is not attached to anything.
   */
  @NonNull
  public static DialogQuickViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is given to the inflater only so that the root's layout params are built for
   * that container. Attaching is done separately with addView, so parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static DialogQuickViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_quick_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere. That root must contain every id below as a descendant,
   * and it must itself be a ScrollView because it is cast when the holder is built.
   */
  @NonNull
  public static DialogQuickViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      // findChildViewById has a generic return type, so this assignment casts the result to
      // RelativeLayout. A view with this id but a different class throws ClassCastException here
      // instead of being reported as missing.
      RelativeLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fave_action_dialog;
      LikeButton faveActionDialog = ViewBindings.findChildViewById(rootView, id);
      if (faveActionDialog == null) {
        break missingId;
      }

      id = R.id.prod_name;
      TextView prodName = ViewBindings.findChildViewById(rootView, id);
      if (prodName == null) {
        break missingId;
      }

      id = R.id.size_message;
      TextView sizeMessage = ViewBindings.findChildViewById(rootView, id);
      if (sizeMessage == null) {
        break missingId;
      }

      id = R.id.sizes_layout;
      LinearLayout sizesLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizesLayout == null) {
        break missingId;
      }

      id = R.id.tab_dots;
      TabLayout tabDots = ViewBindings.findChildViewById(rootView, id);
      if (tabDots == null) {
        break missingId;
      }

      id = R.id.transparent_bg;
      ImageView transparentBg = ViewBindings.findChildViewById(rootView, id);
      if (transparentBg == null) {
        break missingId;
      }

      id = R.id.view_more_details;
      TextView viewMoreDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreDetails == null) {
        break missingId;
      }

      id = R.id.viewpager;
      LoopingViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Last required view. Example: if tab_dots is absent, the checks for close through
      // sizes_layout pass, id is left at R.id.tab_dots, and none of the remaining ids are looked
      // up.
      id = R.id.viewpager_layout;
      RelativeLayout viewpagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerLayout == null) {
        break missingId;
      }

      // All ten views are non-null at this point. If the root is not a ScrollView, this cast
      // throws ClassCastException even though every child was found.
      return new DialogQuickViewBinding((ScrollView) rootView, close, faveActionDialog, prodName,
          sizeMessage, sizesLayout, tabDots, transparentBg, viewMoreDetails, viewpager,
          viewpagerLayout);
    }
    // Reached only through a break, so id holds the id whose lookup returned null. getResourceName
    // turns that id into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
