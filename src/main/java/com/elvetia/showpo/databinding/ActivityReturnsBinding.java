/*
 * Typed handle onto the returns-flow screen: bottom-navigation views with cart and favourites
 * badges, four RelativeLayout containers, and a bindable ReturnsViewModel. The static factories
 * pass R.layout.activity_returns to ViewDataBinding, which builds the concrete subclass. That
 * subclass fills the final fields through the protected constructor and implements setViewmodel.
 * Every view field is fixed at construction; only the view model reference changes afterwards.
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

import com.elvetia.showpo.R;
import com.elvetia.showpo.returns.ReturnsViewModel;

public abstract class ActivityReturnsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView account;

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

  /**
   * In the concrete class this container holds the included create-returns layout, whose binding
   * receives the view model on each rebind.
   */
  @NonNull
  public final RelativeLayout getItemLayout;

  @NonNull
  public final ImageView home;

  @NonNull
  public final RelativeLayout paymentLayout;

  @NonNull
  public final RelativeLayout refundTypeLayout;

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
  public final RelativeLayout thankYouLayout;

  /**
   * Null until setViewmodel is called; the concrete setter also marks the binding dirty, so the
   * change reaches the included layout on the next pass.
   */
  @Bindable
  protected ReturnsViewModel mViewmodel;

  /**
   * Arguments arrive already cast from the mapped view array and are assigned in parameter order.
   * _localFieldCount is the number of observer slots; the concrete class passes zero, so no field
   * change is ever reported.
   */
  protected ActivityReturnsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView account, View blackBackgroundCart, RelativeLayout bottomNav, ImageView cart,
      TextView cartBadge, RelativeLayout cartBadgeBg, ImageView categories, ImageView favorites,
      TextView favoritesBadge, RelativeLayout favoritesBadgeBg, RelativeLayout getItemLayout,
      ImageView home, RelativeLayout paymentLayout, RelativeLayout refundTypeLayout,
      RelativeLayout tabAccount, RelativeLayout tabCart, RelativeLayout tabCategories,
      RelativeLayout tabCategoriesCircle, RelativeLayout tabFavorites, RelativeLayout tabHome,
      LinearLayout tabsContainer, TextView textAccount, TextView textCart, TextView textFavorites,
      TextView textHome, TextView textShop, RelativeLayout thankYouLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.blackBackgroundCart = blackBackgroundCart;
    this.bottomNav = bottomNav;
    this.cart = cart;
    this.cartBadge = cartBadge;
    this.cartBadgeBg = cartBadgeBg;
    this.categories = categories;
    this.favorites = favorites;
    this.favoritesBadge = favoritesBadge;
    this.favoritesBadgeBg = favoritesBadgeBg;
    this.getItemLayout = getItemLayout;
    this.home = home;
    this.paymentLayout = paymentLayout;
    this.refundTypeLayout = refundTypeLayout;
    this.tabAccount = tabAccount;
    this.tabCart = tabCart;
    this.tabCategories = tabCategories;
    this.tabCategoriesCircle = tabCategoriesCircle;
    this.tabFavorites = tabFavorites;
    this.tabHome = tabHome;
    this.tabsContainer = tabsContainer;
    this.textAccount = textAccount;
    this.textCart = textCart;
    this.textFavorites = textFavorites;
    this.textHome = textHome;
    this.textShop = textShop;
    this.thankYouLayout = thankYouLayout;
  }

  /**
   * Abstract so the concrete binding can pair the assignment with a property-change notification
   * and a rebind request.
   */
  public abstract void setViewmodel(@Nullable ReturnsViewModel viewmodel);

  @Nullable
  public ReturnsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityReturnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's current default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReturnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_returns under root, attaching only when attachToRoot is true; with a null
    // root the layout's own root layout params are not applied.
    return ViewDataBinding.<ActivityReturnsBinding>inflateInternal(inflater, R.layout.activity_returns, root, attachToRoot, component);
  }

  /**
   * Inflates a detached tree, for example one later passed to setContentView.
   */
  @NonNull
  public static ActivityReturnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReturnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the returned root view has no parent.
    return ViewDataBinding.<ActivityReturnsBinding>inflateInternal(inflater, R.layout.activity_returns, null, false, component);
  }

  /**
   * Binds an existing view tree instead of inflating one; the view must be the root of
   * activity_returns.
   */
  public static ActivityReturnsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReturnsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type.
    return (ActivityReturnsBinding)bind(component, view, R.layout.activity_returns);
  }
}
