/*
 * Wraps the views of the tab_order layout so callers reach them through typed fields instead of
 * separate id lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds each required child by id, in a fixed order, and fails at the first one that is
 * absent. Once built, a binding only holds the references it was given and returns the root from
 * getRoot.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class TabOrderBinding implements ViewBinding {
  /**
   * The same object passed to bind, cast to LinearLayout there, so getRoot can return the narrower
   * type without a further cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RecyclerView orderRecyclerView;

  @NonNull
  public final RelativeLayout recommenderLayout;

  @NonNull
  public final LinearLayout recommenderList;

  @NonNull
  public final HorizontalScrollView recommenderScrollview;

  @NonNull
  public final TextView recommenderTitle;

  @NonNull
  public final TextView shopWhatsNew;

  private TabOrderBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout emptyLayout,
      @NonNull RecyclerView orderRecyclerView, @NonNull RelativeLayout recommenderLayout,
      @NonNull LinearLayout recommenderList, @NonNull HorizontalScrollView recommenderScrollview,
      @NonNull TextView recommenderTitle, @NonNull TextView shopWhatsNew) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.orderRecyclerView = orderRecyclerView;
    this.recommenderLayout = recommenderLayout;
    this.recommenderList = recommenderList;
    this.recommenderScrollview = recommenderScrollview;
    this.recommenderTitle = recommenderTitle;
    this.shopWhatsNew = shopWhatsNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to resolve the root's layout_ attributes against, so
    // the caller must supply layout params when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. The parent, if given, still supplies layout params. Attaching is then done by
    // hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tab_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is stored before its search, so a break carries the id that failed. Only the first
    // missing view is reported. For example, if recommender_list is absent, the three views before
    // it were found and the three after it are never searched.
    missingId: {
      id = R.id.empty_layout;
      // findChildViewById searches only the root's descendants, never the root itself, and gives
      // null for a root that is not a ViewGroup.
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.order_recycler_view;
      RecyclerView orderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (orderRecyclerView == null) {
        break missingId;
      }

      id = R.id.recommender_layout;
      RelativeLayout recommenderLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommenderLayout == null) {
        break missingId;
      }

      id = R.id.recommender_list;
      LinearLayout recommenderList = ViewBindings.findChildViewById(rootView, id);
      if (recommenderList == null) {
        break missingId;
      }

      id = R.id.recommender_scrollview;
      HorizontalScrollView recommenderScrollview = ViewBindings.findChildViewById(rootView, id);
      if (recommenderScrollview == null) {
        break missingId;
      }

      id = R.id.recommender_title;
      TextView recommenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommenderTitle == null) {
        break missingId;
      }

      id = R.id.shop_whats_new;
      TextView shopWhatsNew = ViewBindings.findChildViewById(rootView, id);
      if (shopWhatsNew == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a root that is not a LinearLayout
      // fails with ClassCastException, not the missing-view error.
      return new TabOrderBinding((LinearLayout) rootView, emptyLayout, orderRecyclerView,
          recommenderLayout, recommenderList, recommenderScrollview, recommenderTitle, shopWhatsNew);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message, and it throws Resources.NotFoundException instead if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
