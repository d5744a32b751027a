/*
 * Gives typed access to the add_to_bag_layout_qv layout: its RelativeLayout root and the required
 * TextView with id add_to_bag. inflate creates the view tree and passes the root to bind. bind
 * returns the binding when add_to_bag is found and otherwise throws a NullPointerException naming
 * it.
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

public final class AddToBagLayoutQvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addToBag;

  private AddToBagLayoutQvBinding(@NonNull RelativeLayout rootView, @NonNull TextView addToBag) {
    this.rootView = rootView;
    this.addToBag = addToBag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddToBagLayoutQvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddToBagLayoutQvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater returning this layout's root for bind, while a non-null parent
    // still supplies its layout params; attaching is then done by addView.
    View root = inflater.inflate(R.layout.add_to_bag_layout_qv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddToBagLayoutQvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_to_bag;
      TextView addToBag = ViewBindings.findChildViewById(rootView, id);
      if (addToBag == null) {
        break missingId;
      }

      return new AddToBagLayoutQvBinding((RelativeLayout) rootView, addToBag);
    }
    // Reached only when addToBag was null; the id's resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
