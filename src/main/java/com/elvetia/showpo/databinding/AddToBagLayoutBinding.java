/*
 * Wraps the add_to_bag_layout resource, holding its RelativeLayout root and its one required
 * add_to_bag TextView. inflate produces the root and passes it to bind. bind returns a binding or,
 * when add_to_bag is absent, throws a NullPointerException that carries the id's resource name.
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

public final class AddToBagLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addToBag;

  private AddToBagLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView addToBag) {
    this.rootView = rootView;
    this.addToBag = addToBag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddToBagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddToBagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_to_bag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddToBagLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The other add-to-bag bindings in this package look up the same id, each in its own layout.
      id = R.id.add_to_bag;
      TextView addToBag = ViewBindings.findChildViewById(rootView, id);
      if (addToBag == null) {
        break missingId;
      }

      return new AddToBagLayoutBinding((RelativeLayout) rootView, addToBag);
    }
    // Reached only through the break, when addToBag was null; at that point id is still
    // R.id.add_to_bag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
