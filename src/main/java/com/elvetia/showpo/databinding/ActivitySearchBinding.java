/*
 * Holds typed references to the views of R.layout.activity_search and builds them either from a
 * freshly inflated layout or from an existing root view. inflate creates the view tree unattached,
 * optionally adds it to the parent, and then calls bind, which looks up each required view by id
 * under the root. The first view not found ends the lookup and raises an exception naming its
 * resource id, so a successful bind yields a binding whose fields are all non-null. The root
 * LinearLayout serves both as the root view and as fragmentContainer.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addDialog;

  @NonNull
  public final TextView addDialogText;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final RelativeLayout parentPager;

  @NonNull
  public final LinearLayout tab1;

  @NonNull
  public final LinearLayout tab2;

  /**
   * Found by the app's own id, while its content frame and tab strip are found by the framework
   * ids android.R.id.tabcontent and android.R.id.tabs.
   */
  @NonNull
  public final TabHost tabHost;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Found by the app's R.id.tabs; a different view from tabs1, which uses the framework's
   * android.R.id.tabs.
   */
  @NonNull
  public final RelativeLayout tabs;

  @NonNull
  public final TabWidget tabs1;

  @NonNull
  public final RelativeLayout test;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final ImageView visualThumbnail;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addDialog,
      @NonNull TextView addDialogText, @NonNull ImageView backToolbar,
      @NonNull LinearLayout fragmentContainer, @NonNull RelativeLayout parentPager,
      @NonNull LinearLayout tab1, @NonNull LinearLayout tab2, @NonNull TabHost tabHost,
      @NonNull FrameLayout tabcontent, @NonNull RelativeLayout tabs, @NonNull TabWidget tabs1,
      @NonNull RelativeLayout test, @NonNull Toolbar toolbar, @NonNull TextView toolbarText,
      @NonNull ImageView visualThumbnail) {
    this.rootView = rootView;
    this.addDialog = addDialog;
    this.addDialogText = addDialogText;
    this.backToolbar = backToolbar;
    this.fragmentContainer = fragmentContainer;
    this.parentPager = parentPager;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tabHost = tabHost;
    this.tabcontent = tabcontent;
    this.tabs = tabs;
    this.tabs1 = tabs1;
    this.test = test;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
    this.visualThumbnail = visualThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout parameters from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own top view
    // that bind expects; attaching happens separately below. When attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so breaking out of this labeled block leaves
    // id naming the first view not found; when several are absent, the order of lookups decides
    // which one is reported.
    missingId: {
      id = R.id.add_dialog;
      LinearLayout addDialog = ViewBindings.findChildViewById(rootView, id);
      if (addDialog == null) {
        break missingId;
      }

      id = R.id.add_dialog_text;
      TextView addDialogText = ViewBindings.findChildViewById(rootView, id);
      if (addDialogText == null) {
        break missingId;
      }

      id = R.id.back_toolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      // Not searched for: the root itself is cast and reused, which throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.parent_pager;
      RelativeLayout parentPager = ViewBindings.findChildViewById(rootView, id);
      if (parentPager == null) {
        break missingId;
      }

      id = R.id.tab1;
      LinearLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      LinearLayout tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tabHost;
      TabHost tabHost = ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

      // Framework id that TabHost uses for its content frame, looked up the same way as the app's
      // ids.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = R.id.tabs;
      RelativeLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs1 = ViewBindings.findChildViewById(rootView, id);
      if (tabs1 == null) {
        break missingId;
      }

      id = R.id.test;
      RelativeLayout test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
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

      id = R.id.visual_thumbnail;
      ImageView visualThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (visualThumbnail == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded.
      return new ActivitySearchBinding((LinearLayout) rootView, addDialog, addDialogText,
          backToolbar, fragmentContainer, parentPager, tab1, tab2, tabHost, tabcontent, tabs, tabs1,
          test, toolbar, toolbarText, visualThumbnail);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; the
    // exception is a NullPointerException even though nothing null was dereferenced.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
