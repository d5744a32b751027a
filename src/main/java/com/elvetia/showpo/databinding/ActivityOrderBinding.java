/*
 * Binds an order screen with a LinearLayout root whose views include a toolbar, a TabHost with two
 * tab layouts, an order button and an add dialog. inflate produces the tree, and bind resolves
 * fourteen child views in a fixed order. bind stops at the first missing id and turns it into a
 * resource name for the exception. Two of those ids come from the platform's android.R rather than
 * the app's R, so a missing view can be reported under either package.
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

public final class ActivityOrderBinding implements ViewBinding {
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

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout orderButton;

  @NonNull
  public final RelativeLayout parentPager;

  @NonNull
  public final LinearLayout tab1;

  @NonNull
  public final LinearLayout tab2;

  @NonNull
  public final TabHost tabHost;

  /**
   * Found under the framework id android.R.id.tabcontent, which is the id TabHost itself requires
   * for its content FrameLayout.
   */
  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final RelativeLayout tabs;

  /**
   * tabs1 carries the framework id android.R.id.tabs, the TabWidget a TabHost needs. The field
   * tabs above is a different view under the app's own R.id.tabs, and the suffix only keeps the
   * two field names apart.
   */
  @NonNull
  public final TabWidget tabs1;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private ActivityOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addDialog,
      @NonNull TextView addDialogText, @NonNull ImageView backToolbar,
      @NonNull LinearLayout fragmentContainer, @NonNull View line,
      @NonNull RelativeLayout orderButton, @NonNull RelativeLayout parentPager,
      @NonNull LinearLayout tab1, @NonNull LinearLayout tab2, @NonNull TabHost tabHost,
      @NonNull FrameLayout tabcontent, @NonNull RelativeLayout tabs, @NonNull TabWidget tabs1,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarText) {
    this.rootView = rootView;
    this.addDialog = addDialog;
    this.addDialogText = addDialogText;
    this.backToolbar = backToolbar;
    this.fragmentContainer = fragmentContainer;
    this.line = line;
    this.orderButton = orderButton;
    this.parentPager = parentPager;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tabHost = tabHost;
    this.tabcontent = tabcontent;
    this.tabs = tabs;
    this.tabs1 = tabs1;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path below, with
    // id still set to the view that was absent.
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

      // This is the root itself, taken without a lookup. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.order_button;
      RelativeLayout orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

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

      // The id switches to the platform namespace here. If this view is missing, the reported name
      // reads android:id/tabcontent rather than a name under the app package.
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

      // Looked up after the app's R.id.tabs; the two ids are distinct, so both views must exist
      // for the binding to succeed.
      id = android.R.id.tabs;
      TabWidget tabs1 = ViewBindings.findChildViewById(rootView, id);
      if (tabs1 == null) {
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

      // All fourteen lookups succeeded by this point. The root is passed twice, once as the root
      // and once as fragmentContainer.
      return new ActivityOrderBinding((LinearLayout) rootView, addDialog, addDialogText, backToolbar,
          fragmentContainer, line, orderButton, parentPager, tab1, tab2, tabHost, tabcontent, tabs,
          tabs1, toolbar, toolbarText);
    }
    // For example, a missing tab2 yields com.elvetia.showpo:id/tab2, and a missing tabs1 yields
    // android:id/tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
