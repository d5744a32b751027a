/*
 * Binds the views of the webview_layout2 layout. inflate builds the view tree and passes its root
 * to bind, which finds the required WebView under the root and stores both in final fields.
 * getRoot returns that root. The root must be a RelativeLayout, and it is exposed both as the root
 * and as carouselLayout.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class WebviewLayout2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout carouselLayout;

  @NonNull
  public final WebView webview;

  private WebviewLayout2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout carouselLayout, @NonNull WebView webview) {
    this.rootView = rootView;
    this.carouselLayout = carouselLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater work out layout params for the root, while false stops it
    // from attaching. Attachment happens only in the next step, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.webview_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewLayout2Binding bind(@NonNull View rootView) {
    
    // carouselLayout is the root itself, so this cast throws ClassCastException for any root that
    // is not a RelativeLayout, before the lookup runs.
    RelativeLayout carouselLayout = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new WebviewLayout2Binding((RelativeLayout) rootView, carouselLayout, webview);
    }
    // Only the break reaches this line. id still holds the lookup that failed, here R.id.webview,
    // and its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
