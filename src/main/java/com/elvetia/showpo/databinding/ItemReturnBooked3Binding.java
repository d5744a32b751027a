/*
 * Typed binding for the item_return_booked_3 layout. The inflate overloads build the view via
 * ViewDataBinding.inflateInternal using the default binding component, and bind attaches to a view
 * already inflated from this layout.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvetia.showpo.R;

public abstract class ItemReturnBooked3Binding extends ViewDataBinding {
  protected ItemReturnBooked3Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemReturnBooked3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemReturnBooked3Binding>inflateInternal(inflater, R.layout.item_return_booked_3, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReturnBooked3Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes are not resolved against any container, and
    // adding the returned view is left to the caller.
    return inflate(inflater, null, false);
  }

  public static ItemReturnBooked3Binding bind(@NonNull View view) {
    return (ItemReturnBooked3Binding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_return_booked_3);
  }
}
