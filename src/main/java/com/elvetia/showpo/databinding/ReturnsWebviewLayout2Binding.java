/*
 * Binds an inflated returns_webview_layout_2 tree to typed fields. These are three ImageViews, a
 * ProgressBar, a RelativeLayout named tabs, an AndroidX Toolbar, a WebView, and the RelativeLayout
 * root, which carouselLayout also refers to. The two inflate methods build the tree detached and
 * route it through bind, and bind can also be called on its own with a root inflated elsewhere.
 * Every field is final and is checked for non-null in bind before the constructor runs.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ReturnsWebviewLayout2Binding implements ViewBinding {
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
  public final ImageView showpoLogo;

  @NonNull
  public final RelativeLayout tabs;

  /**
   * Typed as androidx.appcompat.widget.Toolbar. If the layout uses a toolbar element of another
   * class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  private ReturnsWebviewLayout2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backNav, @NonNull RelativeLayout carouselLayout,
      @NonNull ImageView closeDialog, @NonNull ProgressBar loadingCircle,
      @NonNull ImageView showpoLogo, @NonNull RelativeLayout tabs, @NonNull Toolbar toolbar,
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
  public static ReturnsWebviewLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnsWebviewLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the tree is added only once, by the explicit addView
    // below. That happens only when attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.returns_webview_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnsWebviewLayout2Binding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.back_nav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      // The root cast comes after back_nav is found, so an absent back_nav is reported by name
      // before a wrong root type could be noticed.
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
      ImageView showpoLogo = ViewBindings.findChildViewById(rootView, id);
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

      // This is the last of seven lookups. The first null ends the block with id set to that view,
      // so a layout lacking only webview passes six checks and then throws, naming webview.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ReturnsWebviewLayout2Binding((RelativeLayout) rootView, backNav, carouselLayout,
          closeDialog, loadingCircle, showpoLogo, tabs, toolbar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
