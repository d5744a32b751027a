/*
 * Wraps the imageViewYmlt and prodDescriptionYmlt views of the item_emarsys_ymlt layout, rooted in
 * a LinearLayout. inflate creates the tree, optionally adds it to the parent, and calls bind. bind
 * finds both views by id and stops with NullPointerException naming the first one missing. Nothing
 * is bound here; callers set image and text themselves.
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

public final class ItemEmarsysYmltBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewYmlt;

  @NonNull
  public final TextView prodDescriptionYmlt;

  private ItemEmarsysYmltBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewYmlt,
      @NonNull TextView prodDescriptionYmlt) {
    this.rootView = rootView;
    this.imageViewYmlt = imageViewYmlt;
    this.prodDescriptionYmlt = prodDescriptionYmlt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmarsysYmltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmarsysYmltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means the same root is bound either way. A
    // null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_emarsys_ymlt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmarsysYmltBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup lets the code after the block report exactly which child was
    // not found.
    missingId: {
      id = R.id.image_view_ymlt;
      ImageView imageViewYmlt = ViewBindings.findChildViewById(rootView, id);
      if (imageViewYmlt == null) {
        break missingId;
      }

      id = R.id.prod_description_ymlt;
      TextView prodDescriptionYmlt = ViewBindings.findChildViewById(rootView, id);
      if (prodDescriptionYmlt == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the given view is not a LinearLayout.
      return new ItemEmarsysYmltBinding((LinearLayout) rootView, imageViewYmlt,
          prodDescriptionYmlt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
