/*
 * Wraps the activity_address_book layout in a holder whose final fields point at its toolbar, back
 * button and tab views. Callers either call inflate, which creates the tree and then binds it, or
 * call bind on a tree they already have. Both paths end in the same checks, and any absent
 * required view aborts with a NullPointerException naming its resource.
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

public final class ActivityAddressBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final TabHost tabHost;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final RelativeLayout tabs;

  /**
   * Holds the framework TabWidget found under android.R.id.tabs; the plain tabs field is a
   * different view, the app's own R.id.tabs RelativeLayout.
   */
  @NonNull
  public final TabWidget tabs1;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  private ActivityAddressBookBinding(@NonNull LinearLayout rootView, @NonNull ImageView backToolbar,
      @NonNull LinearLayout fragmentContainer, @NonNull TabHost tabHost,
      @NonNull FrameLayout tabcontent, @NonNull RelativeLayout tabs, @NonNull TabWidget tabs1,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarText) {
    this.rootView = rootView;
    this.backToolbar = backToolbar;
    this.fragmentContainer = fragmentContainer;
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
  public static ActivityAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when a parent is given, so the parent only supplies
    // layout params; with attachToParent true the explicit addView below attaches it, and a null
    // parent in that case fails there.
    View root = inflater.inflate(R.layout.activity_address_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBookBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block serves as an early exit: every null check breaks to the throw after the
    // block, and because id is set before each search it holds the id that failed. For example, if
    // the TabHost is missing, id still equals R.id.tabHost when the block exits and the message
    // names that resource.
    missingId: {
      id = R.id.back_toolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      // fragmentContainer is the root view itself rather than a child, so getRoot and
      // fragmentContainer return the same object.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.tabHost;
      TabHost tabHost = ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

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

      return new ActivityAddressBookBinding((LinearLayout) rootView, backToolbar, fragmentContainer,
          tabHost, tabcontent, tabs, tabs1, toolbar, toolbarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
