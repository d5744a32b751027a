/*
 * Binds the notifications settings layout, whose root is a RelativeLayout, to typed fields. Both
 * inflate methods end in bind, which finds five child views by id and reuses the root as
 * fragmentContainer. If any lookup fails, construction stops and a NullPointerException names the
 * first missing id.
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

public final class ActivityMyNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backToolbar;

  /**
   * Set from the root by a cast in bind, not from a lookup, so it is the same view as getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final LinearLayout pushSettingItems;

  @NonNull
  public final RelativeLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  /**
   * Only stores the views; bind is the only caller and has already checked every one of them.
   */
  private ActivityMyNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backToolbar, @NonNull RelativeLayout fragmentContainer,
      @NonNull LinearLayout pushSettingItems, @NonNull RelativeLayout tabs,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarText) {
    this.rootView = rootView;
    this.backToolbar = backToolbar;
    this.fragmentContainer = fragmentContainer;
    this.pushSettingItems = pushSettingItems;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false; parent, when given, only provides layout params
   * unless attachToParent asks for addView, which needs a non-null parent.
   */
  @NonNull
  public static ActivityMyNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyNotificationsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named below.
    int id;
    // Lookups run in a fixed order, and the first null leaves this labeled block before the
    // constructor is reached.
    missingId: {
      id = R.id.back_toolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      // Because no id is assigned here, a failure at the next lookup reports push_setting_items
      // rather than anything about the root.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      id = R.id.push_setting_items;
      LinearLayout pushSettingItems = ViewBindings.findChildViewById(rootView, id);
      if (pushSettingItems == null) {
        break missingId;
      }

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

      // Example: if only toolbar_text is missing, every earlier lookup succeeds, id is
      // R.id.toolbar_text at the break, and the exception names it.
      id = R.id.toolbar_text;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      return new ActivityMyNotificationsBinding((RelativeLayout) rootView, backToolbar,
          fragmentContainer, pushSettingItems, tabs, toolbar, toolbarText);
    }
    // Converts the failing id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
