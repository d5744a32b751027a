/*
 * Wraps a refundid_webview_layout tree. It exposes the RelativeLayout root, also available as
 * carouselLayout, and six children: a close ImageView, a heading TextView, a ProgressBar, two
 * RelativeLayouts and a WebView. inflate produces the tree and calls bind. bind resolves the
 * children in field order and constructs the binding only once all six are found; the final fields
 * then keep the binding tied to that one tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class RefundidWebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout carouselLayout;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView heading;

  @NonNull
  public final ProgressBar loadingCircle;

  /**
   * tabs and toolbar are both looked up by id and typed as RelativeLayout. If the layout declares
   * either one as a different view class, the assignment from findChildViewById in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout tabs;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final WebView webview;

  private RefundidWebviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout carouselLayout, @NonNull ImageView closeDialog,
      @NonNull TextView heading, @NonNull ProgressBar loadingCircle, @NonNull RelativeLayout tabs,
      @NonNull RelativeLayout toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.carouselLayout = carouselLayout;
    this.closeDialog = closeDialog;
    this.heading = heading;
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
  public static RefundidWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundidWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true. The manual addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.refundid_webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundidWebviewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      // The root is cast before any child lookup. A layout whose top element is not a
      // RelativeLayout therefore fails with ClassCastException, not with the missing-view error.
      RelativeLayout carouselLayout = (RelativeLayout) rootView;

      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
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
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last of six checks, which run in the order close_dialog, heading,
      // loading_circle, tabs, toolbar, webview. The error reports only the first of these that is
      // absent.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new RefundidWebviewLayoutBinding((RelativeLayout) rootView, carouselLayout, closeDialog,
          heading, loadingCircle, tabs, toolbar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
