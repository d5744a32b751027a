/*
 * Holds typed references into the item_browse_viewpage_adapter layout: an ImageView, a price
 * TextView and the root RelativeLayout, which is reachable both through getRoot and as
 * propertyView. inflate builds the view tree detached, optionally adds it to the parent, and hands
 * it to bind. bind resolves the two children in order and throws a NullPointerException naming
 * whichever id is absent first.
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

public final class ItemBrowseViewpageAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemPrice;

  /**
   * Alias of rootView, taken from the cast in bind.
   */
  @NonNull
  public final RelativeLayout propertyView;

  private ItemBrowseViewpageAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemImage, @NonNull TextView itemPrice,
      @NonNull RelativeLayout propertyView) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemPrice = itemPrice;
    this.propertyView = propertyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseViewpageAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the inflater has no container from which to turn the root's
    // layout attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseViewpageAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_browse_viewpage_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseViewpageAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.item_image;
      // Lookups run in field order. If both item_image and item_price are absent, only item_image
      // is reported, because the block is left at the first null.
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      // This cast runs only after both lookups succeed, so a missing child is reported as a
      // NullPointerException even when the root is not a RelativeLayout.
      RelativeLayout propertyView = (RelativeLayout) rootView;

      return new ItemBrowseViewpageAdapterBinding((RelativeLayout) rootView, itemImage, itemPrice,
          propertyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
