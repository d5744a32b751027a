/*
 * Holds typed references to the views of the item_bridal_shadow_left layout: a RelativeLayout
 * root, an ImageView and two TextViews. inflate creates the tree and may attach it, then bind
 * resolves the three children by id in a fixed order and throws, naming the first one that is
 * missing. bridalCategoryLayout is the root itself, so it and the private root field always refer
 * to the same view.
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

public final class ItemBridalShadowLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bridalCategoryLayout;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final TextView title;

  private ItemBridalShadowLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bridalCategoryLayout, @NonNull ImageView itemImage,
      @NonNull TextView linkText, @NonNull TextView title) {
    this.rootView = rootView;
    this.bridalCategoryLayout = bridalCategoryLayout;
    this.itemImage = itemImage;
    this.linkText = linkText;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBridalShadowLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBridalShadowLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps the inflated root as the value handed to bind; the explicit
    // addView then attaches it, which fails if parent is null.
    View root = inflater.inflate(R.layout.item_bridal_shadow_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBridalShadowLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This needs no lookup and so is never reported as missing, but a root of another type
      // throws ClassCastException here.
      RelativeLayout bridalCategoryLayout = (RelativeLayout) rootView;

      id = R.id.itemImage;
      // findChildViewById returns null when no view under rootView has this id, which makes the
      // break below leave the block with id set to R.id.itemImage.
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemBridalShadowLeftBinding((RelativeLayout) rootView, bridalCategoryLayout,
          itemImage, linkText, title);
    }
    // For example, with itemImage and link_text present but title absent, id is R.id.title and the
    // exception names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
