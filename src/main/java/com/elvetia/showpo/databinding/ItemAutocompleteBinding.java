/*
 * Binds the item_autocomplete layout, a LinearLayout root containing a single lbl_name TextView.
 * inflate creates the row and passes it to bind. bind returns an instance when lbl_name is found
 * and otherwise throws a NullPointerException carrying that id's resource name.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemAutocompleteBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView lblName;

  private ItemAutocompleteBinding(@NonNull LinearLayout rootView, @NonNull TextView lblName) {
    this.rootView = rootView;
    this.lblName = lblName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so root is the inflated row; with attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutocompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lbl_name;
      TextView lblName = ViewBindings.findChildViewById(rootView, id);
      if (lblName == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a LinearLayout.
      return new ItemAutocompleteBinding((LinearLayout) rootView, lblName);
    }
    // With only one lookup, id here is always lbl_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
