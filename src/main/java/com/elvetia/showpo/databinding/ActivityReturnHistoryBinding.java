/*
 * Typed handle onto the views of the return-history screen layout, holding each view as a final
 * field alongside a bindable ReturnHistoryViewModel reference. The static inflate and bind
 * factories all pass R.layout.activity_return_history to ViewDataBinding, which builds the
 * concrete subclass. That subclass maps the view tree into the arguments of the protected
 * constructor and implements setViewmodel. Callers either inflate a fresh tree or bind an existing
 * one, then set the view model and, if needed, a lifecycle owner. The view fields never change
 * after construction.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvetia.showpo.R;
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryViewModel;

public abstract class ActivityReturnHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView account;

  @NonNull
  public final LinearLayout addDialog;

  @NonNull
  public final TextView addDialogText;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final View blackBackgroundCart;

  @NonNull
  public final RelativeLayout bottomNav;

  @NonNull
  public final ImageView cart;

  @NonNull
  public final TextView cartBadge;

  @NonNull
  public final RelativeLayout cartBadgeBg;

  @NonNull
  public final ImageView categories;

  @NonNull
  public final ImageView favorites;

  @NonNull
  public final TextView favoritesBadge;

  @NonNull
  public final RelativeLayout favoritesBadgeBg;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final ImageView home;

  @NonNull
  public final View line;

  /**
   * Sub-binding for the details tab; in the concrete class it is built by its own bind call on a
   * view found by id, so it is neither invalidated nor rebound together with this binding.
   */
  @NonNull
  public final TabReturnDetailsBinding myReturnDetails;

  /**
   * Included layout binding for the history tab; the concrete class forwards invalidation,
   * pending-binding checks, the lifecycle owner and each binding pass to it.
   */
  @NonNull
  public final TabReturnHistoryBinding myReturnHistory;

  @NonNull
  public final LinearLayout tab1;

  @NonNull
  public final LinearLayout tab2;

  @NonNull
  public final RelativeLayout tabAccount;

  @NonNull
  public final RelativeLayout tabCart;

  @NonNull
  public final RelativeLayout tabCategories;

  @NonNull
  public final RelativeLayout tabCategoriesCircle;

  @NonNull
  public final RelativeLayout tabFavorites;

  @NonNull
  public final RelativeLayout tabHome;

  @NonNull
  public final TabHost tabHost;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final LinearLayout tabsContainer;

  @NonNull
  public final TextView textAccount;

  @NonNull
  public final TextView textCart;

  @NonNull
  public final TextView textFavorites;

  @NonNull
  public final TextView textHome;

  @NonNull
  public final TextView textShop;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  /**
   * Written only through the subclass's setViewmodel; getViewmodel returns it as-is, so it is null
   * until a caller sets one.
   */
  @Bindable
  protected ReturnHistoryViewModel mViewmodel;

  /**
   * Receives views already resolved from the inflated tree and assigns them in parameter order;
   * _localFieldCount tells ViewDataBinding how many observer slots to allocate for onFieldChange.
   * Swapping two arguments of the same type still compiles but points the fields at the wrong
   * views.
   */
  protected ActivityReturnHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView account, LinearLayout addDialog, TextView addDialogText, ImageView backToolbar,
      View blackBackgroundCart, RelativeLayout bottomNav, ImageView cart, TextView cartBadge,
      RelativeLayout cartBadgeBg, ImageView categories, ImageView favorites,
      TextView favoritesBadge, RelativeLayout favoritesBadgeBg, LinearLayout fragmentContainer,
      ImageView home, View line, TabReturnDetailsBinding myReturnDetails,
      TabReturnHistoryBinding myReturnHistory, LinearLayout tab1, LinearLayout tab2,
      RelativeLayout tabAccount, RelativeLayout tabCart, RelativeLayout tabCategories,
      RelativeLayout tabCategoriesCircle, RelativeLayout tabFavorites, RelativeLayout tabHome,
      TabHost tabHost, FrameLayout tabcontent, TabWidget tabs, LinearLayout tabsContainer,
      TextView textAccount, TextView textCart, TextView textFavorites, TextView textHome,
      TextView textShop, Toolbar toolbar, TextView toolbarText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.addDialog = addDialog;
    this.addDialogText = addDialogText;
    this.backToolbar = backToolbar;
    this.blackBackgroundCart = blackBackgroundCart;
    this.bottomNav = bottomNav;
    this.cart = cart;
    this.cartBadge = cartBadge;
    this.cartBadgeBg = cartBadgeBg;
    this.categories = categories;
    this.favorites = favorites;
    this.favoritesBadge = favoritesBadge;
    this.favoritesBadgeBg = favoritesBadgeBg;
    this.fragmentContainer = fragmentContainer;
    this.home = home;
    this.line = line;
    this.myReturnDetails = myReturnDetails;
    this.myReturnHistory = myReturnHistory;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tabAccount = tabAccount;
    this.tabCart = tabCart;
    this.tabCategories = tabCategories;
    this.tabCategoriesCircle = tabCategoriesCircle;
    this.tabFavorites = tabFavorites;
    this.tabHome = tabHome;
    this.tabHost = tabHost;
    this.tabcontent = tabcontent;
    this.tabs = tabs;
    this.tabsContainer = tabsContainer;
    this.textAccount = textAccount;
    this.textCart = textCart;
    this.textFavorites = textFavorites;
    this.textHome = textHome;
    this.textShop = textShop;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
  }

  /**
   * Abstract so the concrete class decides whether setting the model also marks bindings dirty and
   * schedules a rebind.
   */
  public abstract void setViewmodel(@Nullable ReturnHistoryViewModel viewmodel);

  @Nullable
  public ReturnHistoryViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityReturnHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies whatever default component DataBindingUtil currently holds, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReturnHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching only when attachToRoot is true,
    // and returns the binding built for it; with a null root the layout's own root layout params
    // are not applied.
    return ViewDataBinding.<ActivityReturnHistoryBinding>inflateInternal(inflater, R.layout.activity_return_history, root, attachToRoot, component);
  }

  /**
   * For trees attached later, such as an activity content view, so no parent is involved.
   */
  @NonNull
  public static ActivityReturnHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReturnHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the returned root view is detached and has no parent
    // layout params.
    return ViewDataBinding.<ActivityReturnHistoryBinding>inflateInternal(inflater, R.layout.activity_return_history, null, false, component);
  }

  /**
   * Wraps an already inflated tree instead of inflating one; the view must be the root of
   * activity_return_history.
   */
  public static ActivityReturnHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReturnHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type.
    return (ActivityReturnHistoryBinding)bind(component, view, R.layout.activity_return_history);
  }
}
