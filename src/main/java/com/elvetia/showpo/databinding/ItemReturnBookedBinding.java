/*
 * Holds direct references to the six views of the item_return_booked layout, so callers can set
 * text and visibility without looking views up. Both inflate overloads and bind go through
 * ViewDataBinding with the default binding component. The concrete instance is
 * ItemReturnBookedBindingImpl, whose constructor hands each mapped view to the protected
 * constructor here.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvetia.showpo.R;

public abstract class ItemReturnBookedBinding extends ViewDataBinding {
  @NonNull
  public final TextView bodyDescription;

  @NonNull
  public final TextView bodyHeader;

  @NonNull
  public final TextView bodyNote;

  @NonNull
  public final LinearLayout bodyNoteLayout;

  @NonNull
  public final TextView bodyNumber;

  @NonNull
  public final RelativeLayout label;

  /**
   * _localFieldCount is the number of observed fields the binding tracks;
   * ItemReturnBookedBindingImpl passes 0.
   */
  protected ItemReturnBookedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bodyDescription,
      TextView bodyHeader,
      TextView bodyNote,
      LinearLayout bodyNoteLayout,
      TextView bodyNumber,
      RelativeLayout label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyDescription = bodyDescription;
    this.bodyHeader = bodyHeader;
    this.bodyNote = bodyNote;
    this.bodyNoteLayout = bodyNoteLayout;
    this.bodyNumber = bodyNumber;
    this.label = label;
  }

  @NonNull
  public static ItemReturnBookedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemReturnBookedBinding>inflateInternal(inflater, R.layout.item_return_booked, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so no parent layout params are applied and the
   * caller attaches the root itself.
   */
  @NonNull
  public static ItemReturnBookedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds a view that is already inflated; the cast assumes the view was inflated from
   * item_return_booked.
   */
  public static ItemReturnBookedBinding bind(@NonNull View view) {
    return (ItemReturnBookedBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_return_booked);
  }
}
