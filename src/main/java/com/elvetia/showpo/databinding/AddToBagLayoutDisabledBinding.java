/*
 * Holds the views of the add_to_bag_layout_disabled layout: a RelativeLayout root and one required
 * TextView with id add_to_bag. inflate inflates that layout and passes the root to bind. bind
 * either returns the binding or throws a NullPointerException naming the missing id.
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

public final class AddToBagLayoutDisabledBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addToBag;

  private AddToBagLayoutDisabledBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addToBag) {
    this.rootView = rootView;
    this.addToBag = addToBag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddToBagLayoutDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddToBagLayoutDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; passing false keeps the return
    // value as the layout root, and a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.add_to_bag_layout_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddToBagLayoutDisabledBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_to_bag;
      TextView addToBag = ViewBindings.findChildViewById(rootView, id);
      if (addToBag == null) {
        break missingId;
      }

      // Casting the root requires the layout's top-level view to be a RelativeLayout; any other
      // class fails with a ClassCastException.
      return new AddToBagLayoutDisabledBinding((RelativeLayout) rootView, addToBag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
