/*
 * Binds the item_category layout: two TextViews, two ImageViews and a RelativeLayout found below
 * the root, plus the root RelativeLayout. The root is stored privately for getRoot and publicly as
 * parentLayout. inflate creates the tree, attaches it to the parent only on request and calls
 * bind. bind resolves ids in field order, stops at the first absent one and throws a
 * NullPointerException naming it.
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

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView comment2;

  /**
   * The root itself, not a child lookup.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ImageView selectIndicator;

  @NonNull
  public final RelativeLayout thumbnail;

  @NonNull
  public final ImageView thumbnailImage;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private ItemCategoryBinding(@NonNull RelativeLayout rootView, @NonNull TextView comment,
      @NonNull TextView comment2, @NonNull RelativeLayout parentLayout,
      @NonNull ImageView selectIndicator, @NonNull RelativeLayout thumbnail,
      @NonNull ImageView thumbnailImage) {
    this.rootView = rootView;
    this.comment = comment;
    this.comment2 = comment2;
    this.parentLayout = parentLayout;
    this.selectIndicator = selectIndicator;
    this.thumbnail = thumbnail;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment2;
      TextView comment2 = ViewBindings.findChildViewById(rootView, id);
      if (comment2 == null) {
        break missingId;
      }

      // The cast sits between lookups. If comment or comment2 is missing, that is reported first,
      // but once both are found, a root that is not a RelativeLayout throws ClassCastException
      // before select_indicator is checked.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.select_indicator;
      ImageView selectIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectIndicator == null) {
        break missingId;
      }

      // thumbnail and thumbnail_image are separate ids with different types, a RelativeLayout and
      // an ImageView. A missing thumbnail is reported even if thumbnail_image is also gone,
      // because thumbnail is checked first.
      id = R.id.thumbnail;
      RelativeLayout thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      return new ItemCategoryBinding((RelativeLayout) rootView, comment, comment2, parentLayout,
          selectIndicator, thumbnail, thumbnailImage);
    }
    // The message names the failed id, e.g. "com.elvetia.showpo:id/thumbnail_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
