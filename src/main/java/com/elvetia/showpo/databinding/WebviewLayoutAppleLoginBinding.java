/*
 * Binds the views of the webview_layout_apple_login layout. inflate builds the tree and hands its
 * root to bind, which finds the close_dialog ImageView and the webview WebView under a
 * RelativeLayout root. Both views are stored with the root in final fields. The root is also
 * exposed as carouselLayout, and getRoot returns it.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class WebviewLayoutAppleLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout carouselLayout;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final WebView webview;

  private WebviewLayoutAppleLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout carouselLayout, @NonNull ImageView closeDialog,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.carouselLayout = carouselLayout;
    this.closeDialog = closeDialog;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewLayoutAppleLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewLayoutAppleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can compute layout params for the root. Attaching is
    // done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.webview_layout_apple_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewLayoutAppleLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // carouselLayout is the root cast to RelativeLayout, so a root of any other type fails with
      // ClassCastException before either lookup.
      RelativeLayout carouselLayout = (RelativeLayout) rootView;
      // The lookups run in the order close_dialog, then webview, and id is set before each one. If
      // both views are missing, the exception names close_dialog, because the break happens at the
      // first null.
      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new WebviewLayoutAppleLoginBinding((RelativeLayout) rootView, carouselLayout,
          closeDialog, webview);
    }
    // Only the break lands here, with id naming the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
