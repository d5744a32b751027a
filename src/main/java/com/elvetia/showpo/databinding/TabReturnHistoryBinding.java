/*
 * Declares the data-binding class for the tab_return_history layout, holding seven views found by
 * id and a bindable viewmodel variable. Its static inflate and bind methods pass this layout's id
 * to ViewDataBinding, which does the work. A concrete subclass such as TabReturnHistoryBindingImpl
 * supplies setViewmodel and the binding logic.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryViewModel;

public abstract class TabReturnHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RelativeLayout recommenderLayout;

  @NonNull
  public final LinearLayout recommenderList;

  @NonNull
  public final HorizontalScrollView recommenderScrollview;

  @NonNull
  public final TextView recommenderTitle;

  @NonNull
  public final RecyclerView returnHistoryRecyclerView;

  @NonNull
  public final TextView shopWhatsNew;

  /**
   * Written only through setViewmodel in a subclass. It stays null until that is called, and
   * getViewmodel returns it unchanged.
   */
  @Bindable
  protected ReturnHistoryViewModel mViewmodel;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the Impl passes 0.
   */
  protected TabReturnHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout emptyLayout, RelativeLayout recommenderLayout, LinearLayout recommenderList,
      HorizontalScrollView recommenderScrollview, TextView recommenderTitle,
      RecyclerView returnHistoryRecyclerView, TextView shopWhatsNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.recommenderLayout = recommenderLayout;
    this.recommenderList = recommenderList;
    this.recommenderScrollview = recommenderScrollview;
    this.recommenderTitle = recommenderTitle;
    this.returnHistoryRecyclerView = returnHistoryRecyclerView;
    this.shopWhatsNew = shopWhatsNew;
  }

  public abstract void setViewmodel(@Nullable ReturnHistoryViewModel viewmodel);

  @Nullable
  public ReturnHistoryViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static TabReturnHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabReturnHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates and binds in one step, and the generic argument types the result as
    // this class.
    return ViewDataBinding.<TabReturnHistoryBinding>inflateInternal(inflater, R.layout.tab_return_history, root, attachToRoot, component);
  }

  @NonNull
  public static TabReturnHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabReturnHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TabReturnHistoryBinding>inflateInternal(inflater, R.layout.tab_return_history, null, false, component);
  }

  public static TabReturnHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabReturnHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The view must come from tab_return_history, because this
    // layout id is what selects the binding.
    return (TabReturnHistoryBinding)bind(component, view, R.layout.tab_return_history);
  }
}
