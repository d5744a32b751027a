/*
 * Builds a typed holder for the activity_shipping_returns_eu layout. inflate expands the layout
 * and passes its root to bind, which finds each required child by id and hands them all to the
 * private constructor. The root LinearLayout is reused as fragmentContainer instead of being found
 * by id. If any lookup returns null, bind throws rather than returning a partly filled holder.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ActivityShippingReturnsEuBinding implements ViewBinding {
  /**
   * Root of the bound tree; the same object is also exposed as fragmentContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final TextView cutOff1;

  @NonNull
  public final LinearLayout cutOffLayout;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final RelativeLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final TextView viewReturnsInfo;

  @NonNull
  public final TextView viewShippingInfo;

  private ActivityShippingReturnsEuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backToolbar, @NonNull TextView cutOff1,
      @NonNull LinearLayout cutOffLayout, @NonNull LinearLayout fragmentContainer,
      @NonNull RelativeLayout tabs, @NonNull Toolbar toolbar, @NonNull TextView toolbarText,
      @NonNull TextView viewReturnsInfo, @NonNull TextView viewShippingInfo) {
    this.rootView = rootView;
    this.backToolbar = backToolbar;
    this.cutOff1 = cutOff1;
    this.cutOffLayout = cutOffLayout;
    this.fragmentContainer = fragmentContainer;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
    this.viewReturnsInfo = viewReturnsInfo;
    this.viewShippingInfo = viewShippingInfo;
  }

  /**
   * Returns the very view that was handed to bind, so it is the top of the bound tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShippingReturnsEuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShippingReturnsEuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only for layout params; attaching, if asked
    // for, is done just below.
    View root = inflater.inflate(R.layout.activity_shipping_returns_eu, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required views in a fixed order and stops at the first one missing. rootView must
   * be a LinearLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityShippingReturnsEuBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id of the view
      // that was not found.
      id = R.id.back_toolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.cut_off_1;
      TextView cutOff1 = ViewBindings.findChildViewById(rootView, id);
      if (cutOff1 == null) {
        break missingId;
      }

      id = R.id.cut_off_layout;
      LinearLayout cutOffLayout = ViewBindings.findChildViewById(rootView, id);
      if (cutOffLayout == null) {
        break missingId;
      }

      // The root itself is used here, with no lookup or null check, so this view can never be
      // reported missing.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.tabs;
      RelativeLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      id = R.id.view_returns_info;
      TextView viewReturnsInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewReturnsInfo == null) {
        break missingId;
      }

      id = R.id.view_shipping_info;
      TextView viewShippingInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewShippingInfo == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, as rootView and as
      // fragmentContainer.
      return new ActivityShippingReturnsEuBinding((LinearLayout) rootView, backToolbar, cutOff1,
          cutOffLayout, fragmentContainer, tabs, toolbar, toolbarText, viewReturnsInfo,
          viewShippingInfo);
    }
    // Turns the numeric id left by the failed step into its resource name. For example, a missing
    // toolbar reports the name of R.id.toolbar rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
