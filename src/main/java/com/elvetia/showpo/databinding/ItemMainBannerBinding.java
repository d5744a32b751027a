/*
 * Wraps layout item_main_banner in typed fields for a button label, an item image and the
 * RelativeLayout root. bind looks up the two children by id and reuses the root itself as
 * vwoLayout, so getRoot and vwoLayout return the same object.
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

public final class ItemMainBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ImageView itemImage;

  /**
   * Same object as rootView, assigned in bind rather than looked up.
   */
  @NonNull
  public final RelativeLayout vwoLayout;

  private ItemMainBannerBinding(@NonNull RelativeLayout rootView, @NonNull TextView buttonText,
      @NonNull ImageView itemImage, @NonNull RelativeLayout vwoLayout) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.itemImage = itemImage;
    this.vwoLayout = vwoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_main_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // No lookup, so this view can never be the missing one; the cast still throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout vwoLayout = (RelativeLayout) rootView;

      return new ItemMainBannerBinding((RelativeLayout) rootView, buttonText, itemImage, vwoLayout);
    }
    // id is R.id.button_text or R.id.itemImage, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
