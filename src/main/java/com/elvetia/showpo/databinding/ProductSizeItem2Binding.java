/*
 * Wraps one inflated product_size_item_2 view tree. Both inflate methods build the tree and pass
 * it to bind, which checks it and keeps direct references to its RelativeLayout root and its
 * size_number TextView. Callers then read that child through the public field instead of searching
 * the tree each time.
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

public final class ProductSizeItem2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView sizeNumber;

  private ProductSizeItem2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView sizeNumber) {
    this.rootView = rootView;
    this.sizeNumber = sizeNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductSizeItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductSizeItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here. The parent only supplies layout params, and when
    // attachToParent is true the parent must be non-null because the view is added to it by hand
    // below.
    View root = inflater.inflate(R.layout.product_size_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductSizeItem2Binding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.size_number;
      // The lookup covers the root's descendants, not the root itself. A null result means the
      // inflated tree has no view with the size_number id.
      TextView sizeNumber = ViewBindings.findChildViewById(rootView, id);
      if (sizeNumber == null) {
        break missingId;
      }

      return new ProductSizeItem2Binding((RelativeLayout) rootView, sizeNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
