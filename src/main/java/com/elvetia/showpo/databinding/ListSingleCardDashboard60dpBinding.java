/*
 * Binds the list_single_card_dashboard_60dp layout, whose root must be a CardView, to fields for
 * that root, the item_bg LinearLayout and an image. Creation runs through inflate into bind; bind
 * looks up both children and only builds the binding when each is found.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ListSingleCardDashboard60dpBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout itemBg;

  @NonNull
  public final ImageView itemImage;

  private ListSingleCardDashboard60dpBinding(@NonNull CardView rootView,
      @NonNull LinearLayout itemBg, @NonNull ImageView itemImage) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSingleCardDashboard60dpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSingleCardDashboard60dpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view, so the parent is used just for layout
    // parameters; with attachToParent true, a null parent fails in addView.
    View root = inflater.inflate(R.layout.list_single_card_dashboard_60dp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSingleCardDashboard60dpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order, so if both views are absent the error names item_bg, not
      // itemImage.
      id = R.id.item_bg;
      LinearLayout itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a CardView.
      return new ListSingleCardDashboard60dpBinding((CardView) rootView, itemBg, itemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
