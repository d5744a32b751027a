/*
 * Wraps the item_colorway layout by inflating it or accepting an already inflated view, checking
 * that its one required child exists, and holding typed references to the root and that child.
 * Both inflate overloads end in bind, which does the lookup and either returns a binding or
 * throws.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemColorwayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout colorwayBackground;

  @NonNull
  public final ImageView colorwayImage;

  private ItemColorwayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout colorwayBackground, @NonNull ImageView colorwayImage) {
    this.rootView = rootView;
    this.colorwayBackground = colorwayBackground;
    this.colorwayImage = colorwayImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorwayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent supply layout parameters
    // without adding the view; it is added below only when asked, so it is never added twice.
    View root = inflater.inflate(R.layout.item_colorway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorwayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as colorwayBackground, so that field and getRoot return the same
      // view; rootView must be a RelativeLayout or this cast throws ClassCastException.
      RelativeLayout colorwayBackground = (RelativeLayout) rootView;
      id = R.id.colorway_image;
      ImageView colorwayImage = ViewBindings.findChildViewById(rootView, id);
      if (colorwayImage == null) {
        break missingId;
      }

      return new ItemColorwayBinding((RelativeLayout) rootView, colorwayBackground, colorwayImage);
    }
    // Reached only through break, with id still holding the failed lookup; the resource name makes
    // the message identify the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
