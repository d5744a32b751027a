/*
 * Binds an error layout whose RelativeLayout root also serves as carouselLayout. The inflate
 * overloads create the tree and pass its root to bind, which finds one ImageView and three
 * TextViews by ID and keeps them with the root in an immutable holder. Callers show getRoot and
 * reach the close button and the three texts through the public fields.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class FacebookErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child: bind sets it to the root itself, so this field and getRoot return the
   * same view.
   */
  @NonNull
  public final RelativeLayout carouselLayout;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView errorText1;

  @NonNull
  public final TextView errorText2;

  private FacebookErrorLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout carouselLayout, @NonNull ImageView closeDialog,
      @NonNull TextView error, @NonNull TextView errorText1, @NonNull TextView errorText2) {
    this.rootView = rootView;
    this.carouselLayout = carouselLayout;
    this.closeDialog = closeDialog;
    this.error = error;
    this.errorText1 = errorText1;
    this.errorText2 = errorText2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacebookErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacebookErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so parent supplies only layout params;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.facebook_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacebookErrorLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This cast runs before id is first assigned, so a root that is not a RelativeLayout throws
      // ClassCastException before any lookup and never reaches the missing-ID message.
      RelativeLayout carouselLayout = (RelativeLayout) rootView;

      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.error_text1;
      TextView errorText1 = ViewBindings.findChildViewById(rootView, id);
      if (errorText1 == null) {
        break missingId;
      }

      id = R.id.error_text2;
      TextView errorText2 = ViewBindings.findChildViewById(rootView, id);
      if (errorText2 == null) {
        break missingId;
      }

      return new FacebookErrorLayoutBinding((RelativeLayout) rootView, carouselLayout, closeDialog,
          error, errorText1, errorText2);
    }
    // id holds the last lookup tried, which is the one that returned null; getResourceName turns
    // it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
