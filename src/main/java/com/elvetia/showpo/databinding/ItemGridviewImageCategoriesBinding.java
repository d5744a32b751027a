/*
 * Binds the item_gridview_image_categories layout, whose root is a LinearLayout, to typed views.
 * inflate inflates the layout and passes it to bind, which reuses the root as
 * androidCustomGridviewLayout and then looks up the image and the text by id. bind builds the
 * binding only when both are found; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemGridviewImageCategoriesBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. It is the same object as androidCustomGridviewLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind casts the root into this field.
   */
  @NonNull
  public final LinearLayout androidCustomGridviewLayout;

  @NonNull
  public final ImageView androidGridviewImage;

  @NonNull
  public final TextView androidGridviewText;

  /**
   * Only bind calls this, after both lookups have succeeded.
   */
  private ItemGridviewImageCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout androidCustomGridviewLayout,
      @NonNull ImageView androidGridviewImage, @NonNull TextView androidGridviewText) {
    this.rootView = rootView;
    this.androidCustomGridviewLayout = androidCustomGridviewLayout;
    this.androidGridviewImage = androidGridviewImage;
    this.androidGridviewText = androidGridviewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridviewImageCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ItemGridviewImageCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only so the inflater can build LayoutParams. attachToRoot stays false, and
    // adding the view is left to the step below.
    View root = inflater.inflate(R.layout.item_gridview_image_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridviewImageCategoriesBinding bind(@NonNull View rootView) {
    // Each missing child breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any child is checked.
      LinearLayout androidCustomGridviewLayout = (LinearLayout) rootView;

      // If both children are missing, the image is reported, because it is checked first.
      id = R.id.android_gridview_image;
      // findChildViewById returns null when no descendant of rootView has this id.
      ImageView androidGridviewImage = ViewBindings.findChildViewById(rootView, id);
      if (androidGridviewImage == null) {
        break missingId;
      }

      id = R.id.android_gridview_text;
      TextView androidGridviewText = ViewBindings.findChildViewById(rootView, id);
      if (androidGridviewText == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as androidCustomGridviewLayout.
      return new ItemGridviewImageCategoriesBinding((LinearLayout) rootView,
          androidCustomGridviewLayout, androidGridviewImage, androidGridviewText);
    }
    // id holds the id whose lookup failed and is turned into a readable package:id/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
