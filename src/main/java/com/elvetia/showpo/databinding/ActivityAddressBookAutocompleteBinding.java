/*
 * Binds the views of the activity_address_book_autocomplete layout to typed final fields so
 * callers avoid repeated lookups. inflate builds the view tree and hands it to bind, which looks
 * up each required child by id and throws if any is absent, so a returned binding always has every
 * field filled. The root must be a LinearLayout, and it is exposed both through getRoot and as
 * fragmentContainer.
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

public final class ActivityAddressBookAutocompleteBinding implements ViewBinding {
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
   * Named tabs1 because two views share the short name tabs: the app's R.id.tabs RelativeLayout
   * and the framework's android.R.id.tabs TabWidget.
   */
  @NonNull
  public final TabWidget tabs1;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  private ActivityAddressBookAutocompleteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backToolbar, @NonNull LinearLayout fragmentContainer,
      @NonNull TabHost tabHost, @NonNull FrameLayout tabcontent, @NonNull RelativeLayout tabs,
      @NonNull TabWidget tabs1, @NonNull Toolbar toolbar, @NonNull TextView toolbarText) {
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
  public static ActivityAddressBookAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBookAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build the root's layout params
    // without attaching it; attaching happens below only on request, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_address_book_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBookAutocompleteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id
    // naming the first missing view, which the code after the block turns into a resource name for
    // the exception message.
    missingId: {
      id = R.id.back_toolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as the fragment container, so the cast throws
      // ClassCastException if the layout's top view is not a LinearLayout.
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

      return new ActivityAddressBookAutocompleteBinding((LinearLayout) rootView, backToolbar,
          fragmentContainer, tabHost, tabcontent, tabs, tabs1, toolbar, toolbarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
