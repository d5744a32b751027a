/*
 * Binds the views of the webview_layout layout, whose root is a RelativeLayout. inflate builds the
 * tree and passes its root to bind. bind looks up the close_dialog ImageView and the webview
 * WebView and keeps them, with the root, in final fields. The root doubles as carouselLayout, and
 * getRoot returns it.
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

public final class WebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout carouselLayout;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final WebView webview;

  private WebviewLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to resolve layout params and never attaches by itself. A true
    // attachToParent then calls addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is reused as carouselLayout, so the cast throws ClassCastException when the root
      // is not a RelativeLayout, before any child is looked up.
      RelativeLayout carouselLayout = (RelativeLayout) rootView;
      // id is updated before each lookup so the error path knows which one failed. With
      // close_dialog present but webview absent, the message names webview.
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

      return new WebviewLayoutBinding((RelativeLayout) rootView, carouselLayout, closeDialog,
          webview);
    }
    // Reached only through a break. The resource name of the last id tried becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
