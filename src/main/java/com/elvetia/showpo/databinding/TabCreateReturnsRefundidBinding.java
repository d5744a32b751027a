/*
 * Holds the view references and the bound ReturnsViewModel for the refund-id variant of the
 * create-returns tab, whose fields add refundidLayout and a NestedScrollView field sv to those of
 * the create-returns binding. Static inflate and bind overloads all resolve to ViewDataBinding
 * with the tab_create_returns_refundid layout. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A concrete subclass built by the library finds the views,
 * fills these final fields through the constructor and implements setViewmodel.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.returns.ReturnsViewModel;

public abstract class TabCreateReturnsRefundidBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView heading;

  @NonNull
  public final ImageView iconName1;

  @NonNull
  public final ImageView iconName2;

  @NonNull
  public final ImageView iconName3;

  @NonNull
  public final ImageView iconName4;

  @NonNull
  public final ImageView iconName5;

  @NonNull
  public final ImageView iconName6;

  @NonNull
  public final ImageView iconName7;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView message1;

  @NonNull
  public final LinearLayout noReturnableMessage;

  @NonNull
  public final LinearLayout refundidLayout;

  @NonNull
  public final RecyclerView returnRv;

  @NonNull
  public final RelativeLayout selectMessage;

  @NonNull
  public final NestedScrollView sv;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Null until setViewmodel is called; subclasses read it when bindings run.
   */
  @Bindable
  protected ReturnsViewModel mViewmodel;

  /**
   * Views arrive already found and are only stored; _localFieldCount tells the base class how many
   * observable slots to allocate.
   */
  protected TabCreateReturnsRefundidBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, TextView continueBtn,
      RelativeLayout footerLayout, LinearLayout headerLayout, TextView heading, ImageView iconName1,
      ImageView iconName2, ImageView iconName3, ImageView iconName4, ImageView iconName5,
      ImageView iconName6, ImageView iconName7, ProgressBar loading, TextView message1,
      LinearLayout noReturnableMessage, LinearLayout refundidLayout, RecyclerView returnRv,
      RelativeLayout selectMessage, NestedScrollView sv, RelativeLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.continueBtn = continueBtn;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.heading = heading;
    this.iconName1 = iconName1;
    this.iconName2 = iconName2;
    this.iconName3 = iconName3;
    this.iconName4 = iconName4;
    this.iconName5 = iconName5;
    this.iconName6 = iconName6;
    this.iconName7 = iconName7;
    this.loading = loading;
    this.message1 = message1;
    this.noReturnableMessage = noReturnableMessage;
    this.refundidLayout = refundidLayout;
    this.returnRv = returnRv;
    this.selectMessage = selectMessage;
    this.sv = sv;
    this.titleLayout = titleLayout;
  }

  /**
   * The subclass implementation flags the view model as dirty and requests a rebind; writing
   * mViewmodel directly skips both.
   */
  public abstract void setViewmodel(@Nullable ReturnsViewModel viewmodel);

  @Nullable
  public ReturnsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static TabCreateReturnsRefundidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; when attachToRoot is true the inflated view is added to root,
    // which must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabCreateReturnsRefundidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id given here decides which concrete binding the library builds and returns.
    return ViewDataBinding.<TabCreateReturnsRefundidBinding>inflateInternal(inflater, R.layout.tab_create_returns_refundid, root, attachToRoot, component);
  }

  @NonNull
  public static TabCreateReturnsRefundidBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root receives no layout params from a container until the caller
    // adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabCreateReturnsRefundidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TabCreateReturnsRefundidBinding>inflateInternal(inflater, R.layout.tab_create_returns_refundid, null, false, component);
  }

  public static TabCreateReturnsRefundidBinding bind(@NonNull View view) {
    // Intended for a view that is already inflated; it must come from tab_create_returns_refundid
    // for the cast below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabCreateReturnsRefundidBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind builds the binding for this layout from the view; the cast
    // narrows its ViewDataBinding result.
    return (TabCreateReturnsRefundidBinding)bind(component, view, R.layout.tab_create_returns_refundid);
  }
}
