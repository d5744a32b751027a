/*
 * Binds the views of the item_min_spend_banner layout. The inflate methods build the view tree and
 * hand its root to bind, which looks up each required child by id and stores it, together with the
 * root, in final fields. bind can also be called on its own for a tree inflated elsewhere. If a
 * required child is missing, binding stops with a NullPointerException naming that view's id.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemMinSpendBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout minSpendLayout;

  @NonNull
  public final TextView minSpendMessage;

  /**
   * This is the same object as rootView. The layout's root carries this id, and findChildViewById
   * searches only below the root, so bind gets it by casting instead.
   */
  @NonNull
  public final RelativeLayout minSpendParentLayout;

  private ItemMinSpendBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout minSpendLayout, @NonNull TextView minSpendMessage,
      @NonNull RelativeLayout minSpendParentLayout) {
    this.rootView = rootView;
    this.minSpendLayout = minSpendLayout;
    this.minSpendMessage = minSpendMessage;
    this.minSpendParentLayout = minSpendParentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMinSpendBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMinSpendBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets LayoutParams built by parent. Attaching inside
    // inflate would return parent instead of the layout root that bind needs, so the view is added
    // by hand afterwards. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_min_spend_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMinSpendBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first view that
    // was not found.
    missingId: {
      id = R.id.min_spend_layout;
      RelativeLayout minSpendLayout = ViewBindings.findChildViewById(rootView, id);
      if (minSpendLayout == null) {
        break missingId;
      }

      id = R.id.min_spend_message;
      TextView minSpendMessage = ViewBindings.findChildViewById(rootView, id);
      if (minSpendMessage == null) {
        break missingId;
      }

      RelativeLayout minSpendParentLayout = (RelativeLayout) rootView;

      return new ItemMinSpendBannerBinding((RelativeLayout) rootView, minSpendLayout,
          minSpendMessage, minSpendParentLayout);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
