/*
 * Gives typed access to the views of layout item_gridview_product: an image, three text views and
 * a nested LinearLayout. inflate creates the layout and passes its root to bind, which resolves
 * each child by id and fails fast on the first one missing. The binding holds view references only
 * and keeps no other state.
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

public final class ItemGridviewProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView prodDescription;

  @NonNull
  public final TextView prodPrice;

  @NonNull
  public final TextView salePrice;

  @NonNull
  public final LinearLayout sizesLayout;

  private ItemGridviewProductBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView prodDescription, @NonNull TextView prodPrice, @NonNull TextView salePrice,
      @NonNull LinearLayout sizesLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.prodDescription = prodDescription;
    this.prodPrice = prodPrice;
    this.salePrice = salePrice;
    this.sizesLayout = sizesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridviewProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached and its XML layout attributes
    // are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridviewProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the returned view is the layout root that bind expects; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_gridview_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridviewProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.prod_description;
      TextView prodDescription = ViewBindings.findChildViewById(rootView, id);
      if (prodDescription == null) {
        break missingId;
      }

      id = R.id.prod_price;
      TextView prodPrice = ViewBindings.findChildViewById(rootView, id);
      if (prodPrice == null) {
        break missingId;
      }

      id = R.id.sale_price;
      TextView salePrice = ViewBindings.findChildViewById(rootView, id);
      if (salePrice == null) {
        break missingId;
      }

      id = R.id.sizes_layout;
      LinearLayout sizesLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizesLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout, so bind suits
      // only views of this layout.
      return new ItemGridviewProductBinding((LinearLayout) rootView, imageView, prodDescription,
          prodPrice, salePrice, sizesLayout);
    }
    // getResourceName gives a name of the form package:id/entry; if only sizes_layout is missing,
    // the message ends in id/sizes_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
