/*
 * Exposes the views of the item_create_return_selected layout as final fields and holds one
 * bindable SubmitReturnViewModel for them. Instances come from the static inflate or bind
 * factories, which pass this layout id to ViewDataBinding. The concrete subclass implements
 * setItemViewModel, observes the model and copies its values into the views. getItemViewModel
 * returns the last value stored by that setter.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.elvetia.showpo.R;
import com.elvetia.showpo.returns.SubmitReturnViewModel;

public abstract class ItemCreateReturnSelectedBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardViewItem;

  @NonNull
  public final MaterialCardView ineligibleFlag;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemSize;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView returnReason;

  @NonNull
  public final LinearLayout selectParent;

  @NonNull
  public final ImageView selectedCheck;

  @NonNull
  public final RelativeLayout tintColor;

  /**
   * Written by the subclass's setItemViewModel, which also registers it for change notifications;
   * it is read by the binding pass and by the click callback.
   */
  @Bindable
  protected SubmitReturnViewModel mItemViewModel;

  /**
   * Fields are assigned in argument order. _localFieldCount is the number of observable slots; the
   * subclass passes 1 for the view model.
   */
  protected ItemCreateReturnSelectedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView cardViewItem, MaterialCardView ineligibleFlag,
      ImageView itemImage, TextView itemName, TextView itemPrice, TextView itemSize,
      TextView orderNumber, TextView returnReason, LinearLayout selectParent, ImageView selectedCheck,
      RelativeLayout tintColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewItem = cardViewItem;
    this.ineligibleFlag = ineligibleFlag;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemSize = itemSize;
    this.orderNumber = orderNumber;
    this.returnReason = returnReason;
    this.selectParent = selectParent;
    this.selectedCheck = selectedCheck;
    this.tintColor = tintColor;
  }

  /**
   * Implemented by the subclass; assigning mItemViewModel directly would skip registration and the
   * scheduled rebind.
   */
  public abstract void setItemViewModel(@Nullable SubmitReturnViewModel itemViewModel);

  @Nullable
  public SubmitReturnViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ItemCreateReturnSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCreateReturnSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCreateReturnSelectedBinding>inflateInternal(inflater, R.layout.item_create_return_selected, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCreateReturnSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and must be
    // added by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCreateReturnSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCreateReturnSelectedBinding>inflateInternal(inflater, R.layout.item_create_return_selected, null, false, component);
  }

  public static ItemCreateReturnSelectedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCreateReturnSelectedBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps a view already inflated from R.layout.item_create_return_selected and casts the result
    // to this type.
    return (ItemCreateReturnSelectedBinding)bind(component, view, R.layout.item_create_return_selected);
  }
}
