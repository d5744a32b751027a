/*
 * Binds the loyalty_webview_layout tree to fields for a RelativeLayout root and seven child views
 * of mixed types: two ImageViews, a ProgressBar, a TextView, a RelativeLayout, a Toolbar and a
 * WebView. inflate produces the tree and passes it to bind, which looks the children up one at a
 * time and throws on the first that is absent, so a binding is only returned with every field
 * filled.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class LoyaltyWebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backNav;

  @NonNull
  public final RelativeLayout carouselLayout;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final ProgressBar loadingCircle;

  @NonNull
  public final TextView showpoLogo;

  @NonNull
  public final RelativeLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  private LoyaltyWebviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backNav, @NonNull RelativeLayout carouselLayout,
      @NonNull ImageView closeDialog, @NonNull ProgressBar loadingCircle,
      @NonNull TextView showpoLogo, @NonNull RelativeLayout tabs, @NonNull Toolbar toolbar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.backNav = backNav;
    this.carouselLayout = carouselLayout;
    this.closeDialog = closeDialog;
    this.loadingCircle = loadingCircle;
    this.showpoLogo = showpoLogo;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the parent only decides layout parameters; the
    // explicit addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.loyalty_webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyWebviewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so after a break it names the failing view; for example,
    // if back_nav is found but close_dialog is absent, the message reports close_dialog.
    missingId: {
      id = R.id.back_nav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      // carouselLayout is not looked up: the root itself is cast here, so it and getRoot() are one
      // view. id is not changed by this step, and a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout carouselLayout = (RelativeLayout) rootView;

      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.loading_circle;
      ProgressBar loadingCircle = ViewBindings.findChildViewById(rootView, id);
      if (loadingCircle == null) {
        break missingId;
      }

      id = R.id.showpo_logo;
      TextView showpoLogo = ViewBindings.findChildViewById(rootView, id);
      if (showpoLogo == null) {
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

      id = R.id.webview;
      // The result is cast to the declared type, so a view with this id that is not a WebView
      // throws ClassCastException.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new LoyaltyWebviewLayoutBinding((RelativeLayout) rootView, backNav, carouselLayout,
          closeDialog, loadingCircle, showpoLogo, tabs, toolbar, webview);
    }
    // The resource name has the form package:id/entry, for example ending in id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
