/*
 * Binds the item_panel_layout layout, whose RelativeLayout root holds a RelativeLayout named
 * button, an image and a text label. The inflate overloads create the tree and delegate to bind.
 * Bind checks the three child ids in order and also exposes the root under the name panelLayout.
 * The first id the layout lacks ends binding with a NullPointerException that names that id.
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

public final class ItemPanelLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout, not a Button widget, so button-specific APIs are not available through this
   * field.
   */
  @NonNull
  public final RelativeLayout button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  /**
   * The root view itself, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout panelLayout;

  private ItemPanelLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout button,
      @NonNull ImageView image, @NonNull TextView label, @NonNull RelativeLayout panelLayout) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.label = label;
    this.panelLayout = panelLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; adding to it happens next, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_panel_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPanelLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Each id is recorded before its lookup; e.g. if both image and label are missing, the block
      // exits at image, and only image appears in the error.
      id = R.id.button;
      RelativeLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Obtained by casting the root rather than by lookup, so this view can never be the one
      // reported as missing.
      RelativeLayout panelLayout = (RelativeLayout) rootView;

      // A root that is not a RelativeLayout throws ClassCastException.
      return new ItemPanelLayoutBinding((RelativeLayout) rootView, button, image, label,
          panelLayout);
    }
    // Maps the numeric id to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
