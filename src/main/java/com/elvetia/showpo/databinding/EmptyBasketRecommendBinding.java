/*
 * Binds the empty_basket_recommend layout to typed view references. The inflate overloads build
 * the view tree and hand its root to bind, which looks up four required children by ID and stores
 * them, with the root, in an immutable holder. Callers place getRoot in the hierarchy and use the
 * public fields to reach the children without further lookups. The holder keeps no other state.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class EmptyBasketRecommendBinding implements ViewBinding {
  /**
   * Top of the tree; bind casts whatever view it receives to LinearLayout, so the layout's root
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView continueShopping;

  @NonNull
  public final LinearLayout emarsysLayout;

  @NonNull
  public final LinearLayout emarsysPictureLayout;

  @NonNull
  public final TextView recommenderTitle;

  private EmptyBasketRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull TextView continueShopping, @NonNull LinearLayout emarsysLayout,
      @NonNull LinearLayout emarsysPictureLayout, @NonNull TextView recommenderTitle) {
    this.rootView = rootView;
    this.continueShopping = continueShopping;
    this.emarsysLayout = emarsysLayout;
    this.emarsysPictureLayout = emarsysPictureLayout;
    this.recommenderTitle = recommenderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyBasketRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, and attaching stays off
    // because there is nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyBasketRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent is passed only so the root's layout params are
    // built for it, and the optional attach happens below. With attachToParent true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.empty_basket_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyBasketRecommendBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every break follows an assignment to id, so after the block id names the child that was not
    // found; only a full pass reaches the return.
    missingId: {
      id = R.id.continue_shopping;
      TextView continueShopping = ViewBindings.findChildViewById(rootView, id);
      if (continueShopping == null) {
        break missingId;
      }

      id = R.id.emarsys_layout;
      LinearLayout emarsysLayout = ViewBindings.findChildViewById(rootView, id);
      if (emarsysLayout == null) {
        break missingId;
      }

      id = R.id.emarsys_picture_layout;
      LinearLayout emarsysPictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (emarsysPictureLayout == null) {
        break missingId;
      }

      id = R.id.recommender_title;
      TextView recommenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommenderTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, not with the
      // missing-view error.
      return new EmptyBasketRecommendBinding((LinearLayout) rootView, continueShopping,
          emarsysLayout, emarsysPictureLayout, recommenderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
