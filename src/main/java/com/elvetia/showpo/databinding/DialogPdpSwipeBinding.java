/*
 * Binds the dialog_pdp_swipe layout: a RelativeLayout root holding a RelativeLayout close
 * container, a dismiss text view and a RelativeLayout image container. inflate inflates the layout
 * and hands the root to bind. bind finds the three children by ID in that order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class DialogPdpSwipeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout close;

  @NonNull
  public final TextView dismiss;

  /**
   * Typed as RelativeLayout, not ImageView, so the view with the image ID must be a RelativeLayout
   * or a subclass.
   */
  @NonNull
  public final RelativeLayout image;

  private DialogPdpSwipeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout close,
      @NonNull TextView dismiss, @NonNull RelativeLayout image) {
    this.rootView = rootView;
    this.close = close;
    this.dismiss = dismiss;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPdpSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPdpSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent while attaching waits for addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pdp_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPdpSwipeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      RelativeLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dismiss;
      TextView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.image;
      RelativeLayout image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a RelativeLayout.
      return new DialogPdpSwipeBinding((RelativeLayout) rootView, close, dismiss, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
