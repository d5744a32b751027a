/*
 * Builds a typed holder for the activity_shipping_returns_us layout. inflate expands the layout
 * and hands its root to bind, which fetches each required child by id and feeds them all to the
 * private constructor. The root LinearLayout is also exposed as fragmentContainer without a
 * lookup. A failed lookup makes bind throw, so no holder is created with views left unset.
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

public final class ActivityShippingReturnsUsBinding implements ViewBinding {
  /**
   * Root of the bound tree; the same instance is published as fragmentContainer.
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

  private ActivityShippingReturnsUsBinding(@NonNull LinearLayout rootView,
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
   * Gives back the view passed to bind, the top of the tree all fields belong to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShippingReturnsUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShippingReturnsUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false tells the inflater not to attach; parent only supplies layout params, and attaching is
    // handled on the next step.
    View root = inflater.inflate(R.layout.activity_shipping_returns_us, parent, false);
    // When attachToParent is true, parent must be non-null, as addView is called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the required views in a fixed order and aborts at the first missing one. rootView
   * must be a LinearLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static ActivityShippingReturnsUsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // id is written before each lookup, so a break leaves it naming the view that could not be
      // found.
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

      // The root itself fills this slot without any lookup, so it is never the reported missing
      // view.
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

      // Only reached when all lookups succeed; the root is passed both as rootView and as
      // fragmentContainer.
      return new ActivityShippingReturnsUsBinding((LinearLayout) rootView, backToolbar, cutOff1,
          cutOffLayout, fragmentContainer, tabs, toolbar, toolbarText, viewReturnsInfo,
          viewShippingInfo);
    }
    // Resolves the leftover id to its resource name. For example, a missing view_shipping_info
    // gives a message naming R.id.view_shipping_info instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
