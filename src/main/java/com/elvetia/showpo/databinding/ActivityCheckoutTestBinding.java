/*
 * Gives typed access to the views of the activity_checkout_test layout, which has a LinearLayout
 * root, a toolbar, a TabHost and several tab rows. Both inflate methods build the view tree and
 * pass it to bind, and bind can also be called directly on a tree that is already inflated. bind
 * looks up each view by id in a fixed order and builds the object only if every lookup succeeds;
 * otherwise it throws, naming the first id it could not find. An instance holds nothing except
 * final references to the root and nineteen child views.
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

/**
 * Callers cannot construct this type directly; the only way to get an instance is through bind, so
 * every public field refers to a view that was actually found in the tree.
 */
public final class ActivityCheckoutTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final RelativeLayout bagTab;

  @NonNull
  public final ImageView deliverCheck;

  @NonNull
  public final View deliveryLine;

  @NonNull
  public final RelativeLayout deliveryTab;

  @NonNull
  public final TextView deliveryText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View paymentLine;

  @NonNull
  public final RelativeLayout paymentTab;

  @NonNull
  public final TextView paymentText;

  @NonNull
  public final LinearLayout tab1;

  @NonNull
  public final LinearLayout tab2;

  @NonNull
  public final LinearLayout tab3;

  /**
   * This TabHost works together with the tabs and tabcontent fields below, whose ids come from the
   * platform's android.R.id rather than the app's R.id, because TabHost finds its TabWidget and
   * content FrameLayout under those fixed ids.
   */
  @NonNull
  public final TabHost tabHost;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final LinearLayout tabsLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  /**
   * This only stores its arguments; all null checks happen in bind before it is called.
   */
  private ActivityCheckoutTestBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backToolbar, @NonNull RelativeLayout bagTab,
      @NonNull ImageView deliverCheck, @NonNull View deliveryLine,
      @NonNull RelativeLayout deliveryTab, @NonNull TextView deliveryText,
      @NonNull ImageView image, @NonNull View paymentLine, @NonNull RelativeLayout paymentTab,
      @NonNull TextView paymentText, @NonNull LinearLayout tab1, @NonNull LinearLayout tab2,
      @NonNull LinearLayout tab3, @NonNull TabHost tabHost, @NonNull FrameLayout tabcontent,
      @NonNull TabWidget tabs, @NonNull LinearLayout tabsLayout, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarText) {
    this.rootView = rootView;
    this.backToolbar = backToolbar;
    this.bagTab = bagTab;
    this.deliverCheck = deliverCheck;
    this.deliveryLine = deliveryLine;
    this.deliveryTab = deliveryTab;
    this.deliveryText = deliveryText;
    this.image = image;
    this.paymentLine = paymentLine;
    this.paymentTab = paymentTab;
    this.paymentText = paymentText;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tabHost = tabHost;
    this.tabcontent = tabcontent;
    this.tabs = tabs;
    this.tabsLayout = tabsLayout;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout parameters can be resolved against it, but
    // attachToParent is always false here, so the attaching is done below by this method itself.
    View root = inflater.inflate(R.layout.activity_checkout_test, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutTestBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Every lookup inside this labeled block sets id before it searches, so when a lookup breaks
    // out, id still holds the id that failed. Reaching the end of the block means every view was
    // found.
    missingId: {
      // Views are checked in this order, so if several are absent, only the first one checked here
      // is reported. For example, if both backToolbar and toolbar are absent, the error names
      // backToolbar.
      id = R.id.backToolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.bag_tab;
      RelativeLayout bagTab = ViewBindings.findChildViewById(rootView, id);
      if (bagTab == null) {
        break missingId;
      }

      id = R.id.deliver_check;
      ImageView deliverCheck = ViewBindings.findChildViewById(rootView, id);
      if (deliverCheck == null) {
        break missingId;
      }

      id = R.id.delivery_line;
      View deliveryLine = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLine == null) {
        break missingId;
      }

      id = R.id.delivery_tab;
      RelativeLayout deliveryTab = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTab == null) {
        break missingId;
      }

      id = R.id.delivery_text;
      TextView deliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.payment_line;
      View paymentLine = ViewBindings.findChildViewById(rootView, id);
      if (paymentLine == null) {
        break missingId;
      }

      id = R.id.payment_tab;
      RelativeLayout paymentTab = ViewBindings.findChildViewById(rootView, id);
      if (paymentTab == null) {
        break missingId;
      }

      id = R.id.payment_text;
      TextView paymentText = ViewBindings.findChildViewById(rootView, id);
      if (paymentText == null) {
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

      id = R.id.tab3;
      LinearLayout tab3 = ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.tabHost;
      TabHost tabHost = ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

      // This uses the platform id android.R.id.tabcontent and not an app id; renaming it in the
      // layout would make this lookup fail.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tabs_layout;
      LinearLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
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

      // The root is cast only after every child has been found, so a root that is not a
      // LinearLayout causes a ClassCastException, not the missing-view error.
      return new ActivityCheckoutTestBinding((LinearLayout) rootView, backToolbar, bagTab,
          deliverCheck, deliveryLine, deliveryTab, deliveryText, image, paymentLine, paymentTab,
          paymentText, tab1, tab2, tab3, tabHost, tabcontent, tabs, tabsLayout, toolbar,
          toolbarText);
    }
    // This turns the numeric id into its full resource name, in the form package:id/entry. For
    // example, if deliver_check is absent, the name ends in id/deliver_check.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is reported as a NullPointerException that carries the resource name, and not as a
    // null field left in the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
