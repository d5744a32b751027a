/*
 * Holds typed references to the views of R.layout.activity_returns_refundid plus a bindable
 * ReturnsViewModel, and offers static factories that either inflate that layout or wrap a view
 * already inflated from it. The overloads without a component argument forward to the ones that
 * take one, passing DataBindingUtil's default component, and those hand the layout id to
 * ViewDataBinding, which returns the concrete subclass. The views are fixed once the constructor
 * runs. Only the view model changes afterwards, through the abstract setViewmodel that a subclass
 * implements by storing into mViewmodel.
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

public abstract class ActivityReturnsRefundidBinding extends ViewDataBinding {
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
   * Written by the subclass's setViewmodel and read back by getViewmodel; it stays null until a
   * model is set, and setViewmodel accepts null.
   */
  @Bindable
  protected ReturnsViewModel mViewmodel;

  /**
   * Only subclasses call this, passing every view already located in the inflated tree, so their
   * argument order must match this parameter list exactly; _localFieldCount goes straight to
   * ViewDataBinding as the number of observed local fields.
   */
  protected ActivityReturnsRefundidBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * The implementation in this package stores the model, marks it dirty and requests a rebind;
   * passing null clears the model.
   */
  public abstract void setViewmodel(@Nullable ReturnsViewModel viewmodel);

  @Nullable
  public ReturnsViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Inflates the layout under root with the default binding component; with attachToRoot false the
   * result is not added to root, and root only supplies layout parameters.
   */
  @NonNull
  public static ActivityReturnsRefundidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same inflation with an explicit component, handed to ViewDataBinding.inflateInternal together
   * with this class's layout id; the three-argument form supplies the default component itself.
   */
  @NonNull
  @Deprecated
  public static ActivityReturnsRefundidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReturnsRefundidBinding>inflateInternal(inflater, R.layout.activity_returns_refundid, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReturnsRefundidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReturnsRefundidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReturnsRefundidBinding>inflateInternal(inflater, R.layout.activity_returns_refundid, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static ActivityReturnsRefundidBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReturnsRefundidBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view; the cast relies on
    // that id producing this class or a subclass of it.
    return (ActivityReturnsRefundidBinding)bind(component, view, R.layout.activity_returns_refundid);
  }
}
