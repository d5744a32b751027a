/*
 * Holds typed references to the views of R.layout.activity_shipping_returns_au and builds them
 * from a new inflation or an existing root. inflate always creates the tree unattached, adds it to
 * the parent only on request and then hands it to bind. bind looks up each required view by id
 * under the root, stops at the first one that is absent and throws with that view's resource name.
 * A returned binding therefore has every field non-null, and its root LinearLayout doubles as
 * fragmentContainer.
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

public final class ActivityShippingReturnsAuBinding implements ViewBinding {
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

  private ActivityShippingReturnsAuBinding(@NonNull LinearLayout rootView,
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShippingReturnsAuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShippingReturnsAuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind receives the layout's top view rather than the
    // parent; a null parent with attachToParent true makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_shipping_returns_au, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShippingReturnsAuBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the id of the first missing view, in
    // the order checked here.
    missingId: {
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

      // Taken as the root itself rather than searched for; the cast throws ClassCastException if
      // the root is another view type.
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

      // Reached only when all eight lookups found their views.
      return new ActivityShippingReturnsAuBinding((LinearLayout) rootView, backToolbar, cutOff1,
          cutOffLayout, fragmentContainer, tabs, toolbar, toolbarText, viewReturnsInfo,
          viewShippingInfo);
    }
    // Resolves the numeric id to its resource name for the message, which is thrown as a
    // NullPointerException.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
