/*
 * Wraps the color_spinner_dropdown_item layout, whose root is itself a TextView, so the binding
 * has no children to look up. The inflate overloads inflate the layout and pass the root to bind,
 * which checks it for null and casts it. The root and the text1 field therefore always refer to
 * the same view.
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

public final class ColorSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ColorSpinnerDropdownItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the TextView root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the TextView itself comes back for bind. A true flag needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.color_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // A cast of null succeeds, so without this check a null root would produce a binding with null
    // fields instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view in this layout, so text1 is the root cast, not a child lookup.
    TextView text1 = (TextView) rootView;

    // The cast throws ClassCastException if the layout root is not a TextView.
    return new ColorSpinnerDropdownItemBinding((TextView) rootView, text1);
  }
}
