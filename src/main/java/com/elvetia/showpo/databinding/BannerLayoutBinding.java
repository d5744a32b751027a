/*
 * Binds the banner layout to typed view references. inflate builds the tree from
 * R.layout.banner_layout and hands it to bind, which looks up each required child by id. bind
 * either returns a binding holding all of them or throws, naming the first id it could not find.
 * The root RelativeLayout is passed as both rootView and carouselLayout, so getRoot and
 * carouselLayout return the same object. All fields are final and set once, so a binding keeps the
 * views it was built with.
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

public final class BannerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout carouselLayout;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final TextView line3;

  @NonNull
  public final TextView line4;

  @NonNull
  public final TextView line5;

  @NonNull
  public final RelativeLayout line6;

  @NonNull
  public final TextView line7;

  @NonNull
  public final RelativeLayout webview;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has checked
   * are non-null.
   */
  private BannerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout carouselLayout, @NonNull ImageView closeDialog,
      @NonNull TextView line1, @NonNull TextView line2, @NonNull TextView line3,
      @NonNull TextView line4, @NonNull TextView line5, @NonNull RelativeLayout line6,
      @NonNull TextView line7, @NonNull RelativeLayout webview) {
    this.rootView = rootView;
    this.carouselLayout = carouselLayout;
    this.closeDialog = closeDialog;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout params. Attaching is done separately just below.
    View root = inflater.inflate(R.layout.banner_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root itself serves as carouselLayout. A root that is not a RelativeLayout fails this
      // cast with ClassCastException before any lookup runs.
      RelativeLayout carouselLayout = (RelativeLayout) rootView;

      // id is assigned before each lookup, so a break leaves it holding the id that failed. For
      // example, if close_dialog and line1 are found but line2 is not, the message names line2.
      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      TextView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      TextView line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      TextView line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      TextView line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      RelativeLayout line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.line7;
      TextView line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }

      id = R.id.webview;
      RelativeLayout webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed.
      return new BannerLayoutBinding((RelativeLayout) rootView, carouselLayout, closeDialog, line1,
          line2, line3, line4, line5, line6, line7, webview);
    }
    // Only a break reaches here, and getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
