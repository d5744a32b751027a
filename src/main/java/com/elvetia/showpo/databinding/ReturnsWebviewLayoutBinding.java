/*
 * Binds the views of the returns_webview_layout resource to one object with a typed, non-null
 * field for each view. A caller either uses inflate, which builds the view tree and passes its
 * root to bind, or hands an already inflated root straight to bind. bind looks up each child by id
 * in a fixed order and builds the object only when every lookup succeeds; otherwise it throws,
 * naming the first id it could not find. The root view also fills the carouselLayout field, so two
 * fields share one view.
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

public final class ReturnsWebviewLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as carouselLayout, because bind casts the root into
   * both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backNav;

  /**
   * Not found by id lookup: bind fills it by casting the root, so it has no missing-id case.
   */
  @NonNull
  public final RelativeLayout carouselLayout;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final ProgressBar loadingCircle;

  @NonNull
  public final RelativeLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  /**
   * Private, so an instance exists only after bind has found every required view.
   */
  private ReturnsWebviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backNav, @NonNull RelativeLayout carouselLayout,
      @NonNull ImageView closeDialog, @NonNull ProgressBar loadingCircle,
      @NonNull RelativeLayout tabs, @NonNull Toolbar toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.backNav = backNav;
    this.carouselLayout = carouselLayout;
    this.closeDialog = closeDialog;
    this.loadingCircle = loadingCircle;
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
  public static ReturnsWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater so it can build layout parameters for the root, but the
   * root is never attached during inflation. Attaching is a separate addView, so attachToParent
   * set to true needs a non-null parent.
   */
  @NonNull
  public static ReturnsWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.returns_webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnsWebviewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A successful pass ends in the return at the bottom of the block; any break falls through to
    // the throw below while id still holds the failed lookup.
    missingId: {
      id = R.id.back_nav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException after back_nav
      // was found and before the other lookups run.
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
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ReturnsWebviewLayoutBinding((RelativeLayout) rootView, backNav, carouselLayout,
          closeDialog, loadingCircle, tabs, toolbar, webview);
    }
    // Example: if back_nav is found but close_dialog is not, id is R.id.close_dialog here, so the
    // message ends with the full resource name for id/close_dialog. Views after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
