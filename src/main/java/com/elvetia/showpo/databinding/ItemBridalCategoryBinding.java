/*
 * Wraps the item_bridal_category layout in a holder with typed fields for an image and a link text
 * under a FrameLayout root. inflate builds the tree and delegates to bind, which checks the two
 * children in order and throws, naming the first one that is absent. bridalCategoryLayout and the
 * private root field refer to the same FrameLayout.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemBridalCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bridalCategoryLayout;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView linkText;

  private ItemBridalCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bridalCategoryLayout, @NonNull ImageView itemImage,
      @NonNull TextView linkText) {
    this.rootView = rootView;
    this.bridalCategoryLayout = bridalCategoryLayout;
    this.itemImage = itemImage;
    this.linkText = linkText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBridalCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBridalCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params; attaching is done by hand so that
    // bind always receives this layout's root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bridal_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBridalCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before the missing-view check is reached.
      FrameLayout bridalCategoryLayout = (FrameLayout) rootView;

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      return new ItemBridalCategoryBinding((FrameLayout) rootView, bridalCategoryLayout, itemImage,
          linkText);
    }
    // This is reached only through a break; id then holds R.id.itemImage or R.id.link_text,
    // whichever was not found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
