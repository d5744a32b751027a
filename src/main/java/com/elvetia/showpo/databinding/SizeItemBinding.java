/*
 * Binds the size_item layout: a RelativeLayout root and one size_number TextView found by id.
 * inflate builds the tree and passes its root to bind, which throws with that id's name if the
 * child is absent.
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

public final class SizeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView sizeNumber;

  private SizeItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView sizeNumber) {
    this.rootView = rootView;
    this.sizeNumber = sizeNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SizeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent's layout parameters and no attachment; addView attaches afterwards
   * when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static SizeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.size_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SizeItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // There is only one lookup, so any failure message names size_number.
    missingId: {
      id = R.id.size_number;
      TextView sizeNumber = ViewBindings.findChildViewById(rootView, id);
      if (sizeNumber == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException after size_number
      // has been found.
      return new SizeItemBinding((RelativeLayout) rootView, sizeNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
