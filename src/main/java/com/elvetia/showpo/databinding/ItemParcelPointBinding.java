/*
 * Exposes the seven child views of the item_parcel_point layout: address, city/state/post text,
 * distance, icon container, name, opening text and a select-store text. The inflate overloads
 * create the tree from that layout and pass it to bind. Bind finds each view by id in a fixed
 * order and builds the instance only when all seven are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemParcelPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView cityStatePost;

  @NonNull
  public final TextView distance;

  /**
   * A RelativeLayout container rather than an ImageView, so image calls go to views inside it, not
   * to this field.
   */
  @NonNull
  public final RelativeLayout icon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView openText;

  /**
   * A TextView, so any tap handling is set on it directly.
   */
  @NonNull
  public final TextView selectStore;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private ItemParcelPointBinding(@NonNull LinearLayout rootView, @NonNull TextView addressText,
      @NonNull TextView cityStatePost, @NonNull TextView distance, @NonNull RelativeLayout icon,
      @NonNull TextView nameText, @NonNull TextView openText, @NonNull TextView selectStore) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.cityStatePost = cityStatePost;
    this.distance = distance;
    this.icon = icon;
    this.nameText = nameText;
    this.openText = openText;
    this.selectStore = selectStore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParcelPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParcelPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false lets the parent supply layout params without the inflater
    // adding the view itself.
    View root = inflater.inflate(R.layout.item_parcel_point, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParcelPointBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Setting id before each lookup means a break leaves it on the first missing view in this
      // order: address_text, city_state_post, distance, icon, name_text, open_text, select_store.
      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.city_state_post;
      TextView cityStatePost = ViewBindings.findChildViewById(rootView, id);
      if (cityStatePost == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.icon;
      RelativeLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.open_text;
      TextView openText = ViewBindings.findChildViewById(rootView, id);
      if (openText == null) {
        break missingId;
      }

      // The last check; reaching the return below means all seven lookups succeeded.
      id = R.id.select_store;
      TextView selectStore = ViewBindings.findChildViewById(rootView, id);
      if (selectStore == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new ItemParcelPointBinding((LinearLayout) rootView, addressText, cityStatePost,
          distance, icon, nameText, openText, selectStore);
    }
    // getResourceName gives a package:id/entry string, e.g. "<package>:id/distance" when the
    // distance view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
