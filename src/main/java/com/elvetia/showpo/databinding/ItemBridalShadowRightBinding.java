/*
 * Binds the item_bridal_shadow_right layout to a holder with final fields for its RelativeLayout
 * root, an ImageView and two TextViews. inflate builds the tree from the layout resource, may
 * attach it, and calls bind. bind reuses the root as bridalCategoryLayout and looks up itemImage,
 * link_text and title in that order, throwing at the first absent view; the holder exists only
 * when all three are found.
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

public final class ItemBridalShadowRightBinding implements ViewBinding {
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

  private ItemBridalShadowRightBinding(@NonNull RelativeLayout rootView,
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
  public static ItemBridalShadowRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBridalShadowRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding by hand gives the root the parent's layout
    // params while keeping it as the returned view; a null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.item_bridal_shadow_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBridalShadowRightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so the wrong root type fails with ClassCastException
      // ahead of the missing-view check.
      RelativeLayout bridalCategoryLayout = (RelativeLayout) rootView;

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

      // title is looked up last, so it is reported only when both itemImage and link_text were
      // found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemBridalShadowRightBinding((RelativeLayout) rootView, bridalCategoryLayout,
          itemImage, linkText, title);
    }
    // Only a break reaches this line, and id then holds the first id whose lookup returned null,
    // turned into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
