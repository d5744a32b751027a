/*
 * Exposes the views of the item_create_return_disabled layout as final fields and holds one
 * bindable NonReturnableViewModel for them. Callers obtain an instance only through the static
 * inflate or bind factories, which pass the layout id to ViewDataBinding. The concrete subclass
 * supplies setItemViewModel and the code that copies model values into the views. getItemViewModel
 * returns whatever that setter last stored.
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
import com.elvetia.showpo.returns.NonReturnableViewModel;

public abstract class ItemCreateReturnDisabledBinding extends ViewDataBinding {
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
   * Written by the subclass's setItemViewModel and read by its binding pass; null is allowed.
   */
  @Bindable
  protected NonReturnableViewModel mItemViewModel;

  /**
   * Views arrive in the same order as the fields below. _localFieldCount tells ViewDataBinding how
   * many observable objects this binding may register; the subclass passes 0, so nothing inside
   * the model is observed.
   */
  protected ItemCreateReturnDisabledBinding(Object _bindingComponent, View _root,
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
   * The subclass implementation also marks the binding dirty and schedules a rebind, so assigning
   * mItemViewModel directly would not refresh the views.
   */
  public abstract void setItemViewModel(@Nullable NonReturnableViewModel itemViewModel);

  @Nullable
  public NonReturnableViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ItemCreateReturnDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, using the default DataBindingComponent from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCreateReturnDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCreateReturnDisabledBinding>inflateInternal(inflater, R.layout.item_create_return_disabled, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCreateReturnDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root comes back detached and the
    // caller must add it to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCreateReturnDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCreateReturnDisabledBinding>inflateInternal(inflater, R.layout.item_create_return_disabled, null, false, component);
  }

  public static ItemCreateReturnDisabledBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCreateReturnDisabledBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps an already inflated view and casts the result to this type; the view is expected to
    // come from R.layout.item_create_return_disabled.
    return (ItemCreateReturnDisabledBinding)bind(component, view, R.layout.item_create_return_disabled);
  }
}
