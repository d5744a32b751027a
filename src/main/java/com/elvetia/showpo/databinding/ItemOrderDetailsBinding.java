/*
 * Binds the views of the item_order_details layout, rooted in a RelativeLayout, to typed fields.
 * Both inflate overloads build the hierarchy and pass it to bind. bind looks up thirteen child IDs
 * in a fixed order and constructs the binding only when all of them are found. Only bind calls the
 * private constructor, so every field of a returned binding holds a view that was present at bind
 * time. A missing view ends bind with a NullPointerException naming its resource.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemOrderDetailsBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to RelativeLayout; a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cartLine;

  @NonNull
  public final TextView detailCartLineTotal;

  @NonNull
  public final TextView detailCartSaleTotal;

  @NonNull
  public final ImageView detailItemImage;

  @NonNull
  public final TextView detailItemName;

  @NonNull
  public final TextView detailOrderNumber;

  @NonNull
  public final TextView detailQtyLabel;

  @NonNull
  public final TextView detailQtyText;

  @NonNull
  public final TextView detailSizeLabel;

  @NonNull
  public final TextView detailSizeText;

  @NonNull
  public final RelativeLayout returnInitiatedLabel;

  @NonNull
  public final RelativeLayout returnedLabel;

  @NonNull
  public final LinearLayout sizeQtyLine;

  private ItemOrderDetailsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout cartLine,
      @NonNull TextView detailCartLineTotal, @NonNull TextView detailCartSaleTotal,
      @NonNull ImageView detailItemImage, @NonNull TextView detailItemName,
      @NonNull TextView detailOrderNumber, @NonNull TextView detailQtyLabel,
      @NonNull TextView detailQtyText, @NonNull TextView detailSizeLabel,
      @NonNull TextView detailSizeText, @NonNull RelativeLayout returnInitiatedLabel,
      @NonNull RelativeLayout returnedLabel, @NonNull LinearLayout sizeQtyLine) {
    this.rootView = rootView;
    this.cartLine = cartLine;
    this.detailCartLineTotal = detailCartLineTotal;
    this.detailCartSaleTotal = detailCartSaleTotal;
    this.detailItemImage = detailItemImage;
    this.detailItemName = detailItemName;
    this.detailOrderNumber = detailOrderNumber;
    this.detailQtyLabel = detailQtyLabel;
    this.detailQtyText = detailQtyText;
    this.detailSizeLabel = detailSizeLabel;
    this.detailSizeText = detailSizeText;
    this.returnInitiatedLabel = returnInitiatedLabel;
    this.returnedLabel = returnedLabel;
    this.sizeQtyLine = sizeQtyLine;
  }

  /**
   * Narrows ViewBinding's View return type, so callers get the RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout parameters from it while attaching
    // is left to addView. Inflating with true would return the parent rather than the layout root,
    // and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.item_order_details, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing child throws with the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemOrderDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    // Success leaves by return and any failed lookup by break, so the code after this block runs
    // only on failure. If detail_item_image and detail_qty_text were both absent, the fourth
    // lookup breaks first and the message names detail_item_image, since lookup order decides
    // which ID is reported.
    missingId: {
      id = R.id.cart_line;
      LinearLayout cartLine = ViewBindings.findChildViewById(rootView, id);
      if (cartLine == null) {
        break missingId;
      }

      id = R.id.detail_cart_line_total;
      TextView detailCartLineTotal = ViewBindings.findChildViewById(rootView, id);
      if (detailCartLineTotal == null) {
        break missingId;
      }

      id = R.id.detail_cart_sale_total;
      TextView detailCartSaleTotal = ViewBindings.findChildViewById(rootView, id);
      if (detailCartSaleTotal == null) {
        break missingId;
      }

      id = R.id.detail_item_image;
      ImageView detailItemImage = ViewBindings.findChildViewById(rootView, id);
      if (detailItemImage == null) {
        break missingId;
      }

      id = R.id.detail_item_name;
      TextView detailItemName = ViewBindings.findChildViewById(rootView, id);
      if (detailItemName == null) {
        break missingId;
      }

      id = R.id.detail_order_number;
      TextView detailOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (detailOrderNumber == null) {
        break missingId;
      }

      id = R.id.detail_qty_label;
      TextView detailQtyLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailQtyLabel == null) {
        break missingId;
      }

      id = R.id.detail_qty_text;
      TextView detailQtyText = ViewBindings.findChildViewById(rootView, id);
      if (detailQtyText == null) {
        break missingId;
      }

      id = R.id.detail_size_label;
      TextView detailSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailSizeLabel == null) {
        break missingId;
      }

      id = R.id.detail_size_text;
      TextView detailSizeText = ViewBindings.findChildViewById(rootView, id);
      if (detailSizeText == null) {
        break missingId;
      }

      id = R.id.return_initiated_label;
      RelativeLayout returnInitiatedLabel = ViewBindings.findChildViewById(rootView, id);
      if (returnInitiatedLabel == null) {
        break missingId;
      }

      id = R.id.returned_label;
      RelativeLayout returnedLabel = ViewBindings.findChildViewById(rootView, id);
      if (returnedLabel == null) {
        break missingId;
      }

      id = R.id.size_qty_line;
      LinearLayout sizeQtyLine = ViewBindings.findChildViewById(rootView, id);
      if (sizeQtyLine == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a root with a missing child and the
      // wrong type reports the missing child, not a ClassCastException.
      return new ItemOrderDetailsBinding((RelativeLayout) rootView, cartLine, detailCartLineTotal,
          detailCartSaleTotal, detailItemImage, detailItemName, detailOrderNumber, detailQtyLabel,
          detailQtyText, detailSizeLabel, detailSizeText, returnInitiatedLabel, returnedLabel,
          sizeQtyLine);
    }
    // getResourceName returns the full name, e.g. "com.elvetia.showpo:id/cart_line" when cart_line
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
