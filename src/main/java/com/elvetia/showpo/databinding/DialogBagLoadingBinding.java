/*
 * Wraps the bag-loading dialog layout, which exposes no child views, only its RelativeLayout root.
 * inflate inflates the layout and hands it to bind, which checks nothing but the root.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elvetia.showpo.R;

public final class DialogBagLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogBagLoadingBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBagLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBagLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bag_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBagLoadingBinding bind(@NonNull View rootView) {
    // With no child IDs to look up, this null check is the only validation; the cast below still
    // throws ClassCastException if the root is not a RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogBagLoadingBinding((RelativeLayout) rootView);
  }
}
