/*
 * Declares the data-binding holder for the reasons-for-returns screen: the header and layout views
 * as fields, plus a bindable ReasonForReturnsViewModel slot whose setter a subclass supplies.
 * Every inflate and bind overload ends in ViewDataBinding.inflateInternal or the inherited
 * ViewDataBinding.bind with R.layout.activity_reason_for_returns, and the result is cast to this
 * type. The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvetia.showpo.R;
import com.elvetia.showpo.returns.ReasonForReturnsViewModel;

public abstract class ActivityReasonForReturnsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout headerLayoutBase;

  @NonNull
  public final TextView heading;

  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * getViewmodel only reads this field, so it stays null until a subclass's setViewmodel assigns
   * it.
   */
  @Bindable
  protected ReasonForReturnsViewModel mViewmodel;

  /**
   * _localFieldCount tells the base class how many observable fields this binding tracks for
   * change callbacks.
   */
  protected ActivityReasonForReturnsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView closeButton, RelativeLayout headerLayoutBase,
      TextView heading, RelativeLayout mainLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.headerLayoutBase = headerLayoutBase;
    this.heading = heading;
    this.mainLayout = mainLayout;
  }

  /**
   * Subclasses must store the model in mViewmodel so that getViewmodel returns it.
   */
  public abstract void setViewmodel(@Nullable ReasonForReturnsViewModel viewmodel);

  @Nullable
  public ReasonForReturnsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityReasonForReturnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReasonForReturnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is handed to the base class, which keeps it for use by binding adapters.
    return ViewDataBinding.<ActivityReasonForReturnsBinding>inflateInternal(inflater, R.layout.activity_reason_for_returns, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReasonForReturnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReasonForReturnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload never attaches the inflated view, because it passes a null root and false.
    return ViewDataBinding.<ActivityReasonForReturnsBinding>inflateInternal(inflater, R.layout.activity_reason_for_returns, null, false, component);
  }

  @NonNull
  public static ActivityReasonForReturnsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReasonForReturnsBinding bind(@NonNull View view, @Nullable Object component) {
    // This calls the inherited protected static bind(Object, View, int) with the component first,
    // not the overload above.
    return (ActivityReasonForReturnsBinding)bind(component, view, R.layout.activity_reason_for_returns);
  }
}
