/*
 * Holds typed references into an inflated product_size_item tree: the RelativeLayout root and one
 * TextView. inflate turns the layout into views and hands the root to bind, and bind is the only
 * place the child is looked up and checked. As a result, a returned binding never carries a null
 * field.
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

public final class ProductSizeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView sizeNumber;

  private ProductSizeItemBinding(@NonNull RelativeLayout rootView,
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
  public static ProductSizeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container, so the caller
    // must add it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductSizeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_size_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductSizeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.size_number;
      TextView sizeNumber = ViewBindings.findChildViewById(rootView, id);
      if (sizeNumber == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout. Any other root type fails
      // here with ClassCastException rather than with the missing-view error.
      return new ProductSizeItemBinding((RelativeLayout) rootView, sizeNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
