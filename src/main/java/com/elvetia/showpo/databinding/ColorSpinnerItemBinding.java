/*
 * Wraps the color_spinner_item layout, whose root is a single TextView, so bind only null-checks
 * and casts the root. The inflate overloads inflate the layout and route its root through bind.
 * getRoot() and text1 return the same object.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elvetia.showpo.R;

public final class ColorSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ColorSpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the TextView is returned for bind. It is added to
    // the parent separately, which must then be non-null.
    View root = inflater.inflate(R.layout.color_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorSpinnerItemBinding bind(@NonNull View rootView) {
    // A cast would let a null root through, so this check stops a binding with null fields from
    // being built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root view itself, because the layout holds no other view.
    TextView text1 = (TextView) rootView;

    // A root that is not a TextView fails on this cast with ClassCastException.
    return new ColorSpinnerItemBinding((TextView) rootView, text1);
  }
}
