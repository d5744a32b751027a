/*
 * Gives typed access to the views of the activity_checkout layout: a toolbar, a TabHost with its
 * framework tab widget and content frame, and for each of the bag, delivery, payment and confirm
 * steps a tab, a circle and a check view, plus connector lines and two labels. inflate creates the
 * view tree and delegates to bind, which resolves all twenty-seven child views in declaration
 * order and refuses to build a binding if any is absent, so every public field is non-null once an
 * instance exists. The root must be a LinearLayout and is reachable only through getRoot.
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

public final class ActivityCheckoutBinding implements ViewBinding {
  /**
   * Kept private, and unlike the other fields it is not looked up; it is the very view passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final RelativeLayout bagCheck;

  /**
   * Unlike the other three step circles, which are RelativeLayouts, the bag circle is an
   * ImageView, so code treating all four circles alike must allow for that type difference.
   */
  @NonNull
  public final ImageView bagCircle;

  @NonNull
  public final RelativeLayout bagTab;

  @NonNull
  public final RelativeLayout confirmCheck;

  @NonNull
  public final RelativeLayout confirmCircle;

  @NonNull
  public final RelativeLayout confirmTab;

  @NonNull
  public final RelativeLayout deliveryCheck;

  @NonNull
  public final RelativeLayout deliveryCircle;

  /**
   * Connector lines exist only for delivery (right) and payment (left and right); bag and confirm
   * have no line fields in this binding.
   */
  @NonNull
  public final View deliveryRightLine;

  @NonNull
  public final RelativeLayout deliveryTab;

  @NonNull
  public final TextView deliveryText;

  @NonNull
  public final RelativeLayout paymentCheck;

  @NonNull
  public final RelativeLayout paymentCircle;

  @NonNull
  public final View paymentLeftLine;

  @NonNull
  public final View paymentRightLine;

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

  @NonNull
  public final TabHost tabHost;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Here the framework TabWidget takes the plain name tabs, because this layout has no app-level
   * R.id.tabs view to clash with, unlike the address-book bindings where it is tabs1.
   */
  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final LinearLayout tabsLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  /**
   * Private so that instances come only from bind, which has already found every argument; the
   * call there must match this parameter order exactly, since the arguments are positional and
   * many share the RelativeLayout type, so a swap would still compile.
   */
  private ActivityCheckoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView backToolbar,
      @NonNull RelativeLayout bagCheck, @NonNull ImageView bagCircle,
      @NonNull RelativeLayout bagTab, @NonNull RelativeLayout confirmCheck,
      @NonNull RelativeLayout confirmCircle, @NonNull RelativeLayout confirmTab,
      @NonNull RelativeLayout deliveryCheck, @NonNull RelativeLayout deliveryCircle,
      @NonNull View deliveryRightLine, @NonNull RelativeLayout deliveryTab,
      @NonNull TextView deliveryText, @NonNull RelativeLayout paymentCheck,
      @NonNull RelativeLayout paymentCircle, @NonNull View paymentLeftLine,
      @NonNull View paymentRightLine, @NonNull RelativeLayout paymentTab,
      @NonNull TextView paymentText, @NonNull LinearLayout tab1, @NonNull LinearLayout tab2,
      @NonNull LinearLayout tab3, @NonNull TabHost tabHost, @NonNull FrameLayout tabcontent,
      @NonNull TabWidget tabs, @NonNull LinearLayout tabsLayout, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarText) {
    this.rootView = rootView;
    this.backToolbar = backToolbar;
    this.bagCheck = bagCheck;
    this.bagCircle = bagCircle;
    this.bagTab = bagTab;
    this.confirmCheck = confirmCheck;
    this.confirmCircle = confirmCircle;
    this.confirmTab = confirmTab;
    this.deliveryCheck = deliveryCheck;
    this.deliveryCircle = deliveryCircle;
    this.deliveryRightLine = deliveryRightLine;
    this.deliveryTab = deliveryTab;
    this.deliveryText = deliveryText;
    this.paymentCheck = paymentCheck;
    this.paymentCircle = paymentCircle;
    this.paymentLeftLine = paymentLeftLine;
    this.paymentRightLine = paymentRightLine;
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
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then attaches by hand only when asked, so parent serves only for
    // layout params; a null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its search so that, on a break, id still identifies the view
    // that was not found. With payment_circle absent, for instance, the checks through
    // payment_check pass, the break leaves id as R.id.payment_circle, and the message names that
    // resource.
    missingId: {
      // The back button is found under R.id.backToolbar, spelled differently from the back_toolbar
      // id the address-book layouts use, so the two are distinct resources and renaming either in
      // a layout needs the matching lookup changed.
      id = R.id.backToolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.bag_check;
      RelativeLayout bagCheck = ViewBindings.findChildViewById(rootView, id);
      if (bagCheck == null) {
        break missingId;
      }

      id = R.id.bag_circle;
      ImageView bagCircle = ViewBindings.findChildViewById(rootView, id);
      if (bagCircle == null) {
        break missingId;
      }

      id = R.id.bag_tab;
      RelativeLayout bagTab = ViewBindings.findChildViewById(rootView, id);
      if (bagTab == null) {
        break missingId;
      }

      id = R.id.confirm_check;
      RelativeLayout confirmCheck = ViewBindings.findChildViewById(rootView, id);
      if (confirmCheck == null) {
        break missingId;
      }

      id = R.id.confirm_circle;
      RelativeLayout confirmCircle = ViewBindings.findChildViewById(rootView, id);
      if (confirmCircle == null) {
        break missingId;
      }

      id = R.id.confirm_tab;
      RelativeLayout confirmTab = ViewBindings.findChildViewById(rootView, id);
      if (confirmTab == null) {
        break missingId;
      }

      id = R.id.delivery_check;
      RelativeLayout deliveryCheck = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCheck == null) {
        break missingId;
      }

      id = R.id.delivery_circle;
      RelativeLayout deliveryCircle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCircle == null) {
        break missingId;
      }

      id = R.id.delivery_right_line;
      // Typed only as View, so the layout may use any widget for this line without changing the
      // binding; the same holds for both payment lines.
      View deliveryRightLine = ViewBindings.findChildViewById(rootView, id);
      if (deliveryRightLine == null) {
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

      id = R.id.payment_check;
      RelativeLayout paymentCheck = ViewBindings.findChildViewById(rootView, id);
      if (paymentCheck == null) {
        break missingId;
      }

      id = R.id.payment_circle;
      RelativeLayout paymentCircle = ViewBindings.findChildViewById(rootView, id);
      if (paymentCircle == null) {
        break missingId;
      }

      id = R.id.payment_left_line;
      View paymentLeftLine = ViewBindings.findChildViewById(rootView, id);
      if (paymentLeftLine == null) {
        break missingId;
      }

      id = R.id.payment_right_line;
      View paymentRightLine = ViewBindings.findChildViewById(rootView, id);
      if (paymentRightLine == null) {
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

      // Framework ids are used for the content frame and tab widget because TabHost.setup expects
      // its children under android.R.id.tabcontent and android.R.id.tabs.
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

      // Reached only when all twenty-seven lookups succeeded; the root is cast to LinearLayout
      // here, which throws ClassCastException for any other root type.
      return new ActivityCheckoutBinding((LinearLayout) rootView, backToolbar, bagCheck, bagCircle,
          bagTab, confirmCheck, confirmCircle, confirmTab, deliveryCheck, deliveryCircle,
          deliveryRightLine, deliveryTab, deliveryText, paymentCheck, paymentCircle,
          paymentLeftLine, paymentRightLine, paymentTab, paymentText, tab1, tab2, tab3, tabHost,
          tabcontent, tabs, tabsLayout, toolbar, toolbarText);
    }
    // getResourceName turns the saved numeric id into a readable name for the message, and callers
    // see a NullPointerException for any missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
