/*
 * Binds the maintenance screen layout, whose root is a RelativeLayout, to typed fields. inflate
 * loads the layout and optionally attaches it to a parent, then hands the root to bind. bind looks
 * up twelve views by id in a fixed order and fills fragmentContainer with the root itself. If any
 * lookup fails, it throws a NullPointerException that names the first missing id.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ActivityMaintenanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraVs;

  @NonNull
  public final ImageView clearTextBtn;

  /**
   * Filled by casting the root in bind rather than by a lookup, so it is the same RelativeLayout
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final RelativeLayout reloadButton;

  @NonNull
  public final TextView search;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RelativeLayout searchLayoutParent;

  @NonNull
  public final RelativeLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarLogo;

  /**
   * Private and unchecked; bind calls it only after every lookup has succeeded.
   */
  private ActivityMaintenanceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cameraVs, @NonNull ImageView clearTextBtn,
      @NonNull RelativeLayout fragmentContainer, @NonNull View line, @NonNull View line2,
      @NonNull RelativeLayout reloadButton, @NonNull TextView search, @NonNull ImageView searchBtn,
      @NonNull RelativeLayout searchLayout, @NonNull RelativeLayout searchLayoutParent,
      @NonNull RelativeLayout tabs, @NonNull Toolbar toolbar, @NonNull RelativeLayout toolbarLogo) {
    this.rootView = rootView;
    this.cameraVs = cameraVs;
    this.clearTextBtn = clearTextBtn;
    this.fragmentContainer = fragmentContainer;
    this.line = line;
    this.line2 = line2;
    this.reloadButton = reloadButton;
    this.search = search;
    this.searchBtn = searchBtn;
    this.searchLayout = searchLayout;
    this.searchLayoutParent = searchLayoutParent;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
  }

  /**
   * Gives back the root typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false; parent only provides layout params unless
   * attachToParent is true, in which case addView is called on it and parent must not be null.
   */
  @NonNull
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaintenanceBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named below.
    int id;
    // A null from any lookup jumps past the return to the exception below, with id still naming
    // the view that failed.
    missingId: {
      id = R.id.camera_vs;
      ImageView cameraVs = ViewBindings.findChildViewById(rootView, id);
      if (cameraVs == null) {
        break missingId;
      }

      id = R.id.clear_text_btn;
      ImageView clearTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearTextBtn == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps R.id.clear_text_btn; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.reload_button;
      RelativeLayout reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      // Declared as TextView, so any TextView subclass placed under this id is accepted.
      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_layout_parent;
      RelativeLayout searchLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (searchLayoutParent == null) {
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

      id = R.id.toolbar_logo;
      RelativeLayout toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      // The root is cast once more for the private rootView field and is also passed as
      // fragmentContainer, so both hold the same view.
      return new ActivityMaintenanceBinding((RelativeLayout) rootView, cameraVs, clearTextBtn,
          fragmentContainer, line, line2, reloadButton, search, searchBtn, searchLayout,
          searchLayoutParent, tabs, toolbar, toolbarLogo);
    }
    // Example: if the layout lacks search_btn, id is R.id.search_btn here, and the message ends
    // with that resource's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
