/*
 * Binds the bottom navigation layout. inflate builds R.layout.bottom_nav_layout, and bind resolves
 * twenty-one child views by id, then returns them with the root in one binding whose fields are
 * all final. Lookups run in a fixed order and stop at the first missing view, whose resource name
 * goes into a NullPointerException. The root LinearLayout is stored both as rootView and as
 * tabsContainer, so the two are one object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class BottomNavLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView account;

  /**
   * Typed as plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View blackBackgroundCart;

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
  public final ImageView home;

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

  /**
   * Private, so instances come only from bind, which supplies every argument non-null and in this
   * exact order. Adding a view means changing the field, this parameter list and the call in bind
   * together.
   */
  private BottomNavLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView account,
      @NonNull View blackBackgroundCart, @NonNull ImageView cart, @NonNull TextView cartBadge,
      @NonNull RelativeLayout cartBadgeBg, @NonNull ImageView categories,
      @NonNull ImageView favorites, @NonNull TextView favoritesBadge,
      @NonNull RelativeLayout favoritesBadgeBg, @NonNull ImageView home,
      @NonNull RelativeLayout tabAccount, @NonNull RelativeLayout tabCart,
      @NonNull RelativeLayout tabCategories, @NonNull RelativeLayout tabCategoriesCircle,
      @NonNull RelativeLayout tabFavorites, @NonNull RelativeLayout tabHome,
      @NonNull LinearLayout tabsContainer, @NonNull TextView textAccount,
      @NonNull TextView textCart, @NonNull TextView textFavorites, @NonNull TextView textHome,
      @NonNull TextView textShop) {
    this.rootView = rootView;
    this.account = account;
    this.blackBackgroundCart = blackBackgroundCart;
    this.cart = cart;
    this.cartBadge = cartBadge;
    this.cartBadgeBg = cartBadgeBg;
    this.categories = categories;
    this.favorites = favorites;
    this.favoritesBadge = favoritesBadge;
    this.favoritesBadgeBg = favoritesBadgeBg;
    this.home = home;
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached. The parent, when given, supplies layout params, and attaching is
    // handled just after.
    View root = inflater.inflate(R.layout.bottom_nav_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step assigns id first and then looks it up, so a null result breaks out with id still
      // naming that view. For example, if account through favorites_badge are found but
      // favorites_badge_bg is not, the message names favorites_badge_bg and no binding is made.
      id = R.id.account;
      ImageView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.black_background_cart;
      View blackBackgroundCart = ViewBindings.findChildViewById(rootView, id);
      if (blackBackgroundCart == null) {
        break missingId;
      }

      id = R.id.cart;
      ImageView cart = ViewBindings.findChildViewById(rootView, id);
      if (cart == null) {
        break missingId;
      }

      id = R.id.cart_badge;
      // The declared type here decides the cast applied to the found view. A view of another class
      // under this id throws ClassCastException instead of the missing-view error.
      TextView cartBadge = ViewBindings.findChildViewById(rootView, id);
      if (cartBadge == null) {
        break missingId;
      }

      id = R.id.cart_badge_bg;
      RelativeLayout cartBadgeBg = ViewBindings.findChildViewById(rootView, id);
      if (cartBadgeBg == null) {
        break missingId;
      }

      id = R.id.categories;
      ImageView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.favorites;
      ImageView favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = R.id.favorites_badge;
      TextView favoritesBadge = ViewBindings.findChildViewById(rootView, id);
      if (favoritesBadge == null) {
        break missingId;
      }

      id = R.id.favorites_badge_bg;
      RelativeLayout favoritesBadgeBg = ViewBindings.findChildViewById(rootView, id);
      if (favoritesBadgeBg == null) {
        break missingId;
      }

      id = R.id.home;
      ImageView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.tab_account;
      RelativeLayout tabAccount = ViewBindings.findChildViewById(rootView, id);
      if (tabAccount == null) {
        break missingId;
      }

      id = R.id.tab_cart;
      RelativeLayout tabCart = ViewBindings.findChildViewById(rootView, id);
      if (tabCart == null) {
        break missingId;
      }

      id = R.id.tab_categories;
      RelativeLayout tabCategories = ViewBindings.findChildViewById(rootView, id);
      if (tabCategories == null) {
        break missingId;
      }

      id = R.id.tab_categories_circle;
      RelativeLayout tabCategoriesCircle = ViewBindings.findChildViewById(rootView, id);
      if (tabCategoriesCircle == null) {
        break missingId;
      }

      id = R.id.tab_favorites;
      RelativeLayout tabFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tabFavorites == null) {
        break missingId;
      }

      id = R.id.tab_home;
      RelativeLayout tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      // No lookup here: the root itself is the tabs container, cast without a null check. A root
      // that is not a LinearLayout throws ClassCastException, not the missing-view exception.
      LinearLayout tabsContainer = (LinearLayout) rootView;

      id = R.id.text_account;
      TextView textAccount = ViewBindings.findChildViewById(rootView, id);
      if (textAccount == null) {
        break missingId;
      }

      id = R.id.text_cart;
      TextView textCart = ViewBindings.findChildViewById(rootView, id);
      if (textCart == null) {
        break missingId;
      }

      id = R.id.text_favorites;
      TextView textFavorites = ViewBindings.findChildViewById(rootView, id);
      if (textFavorites == null) {
        break missingId;
      }

      id = R.id.text_home;
      TextView textHome = ViewBindings.findChildViewById(rootView, id);
      if (textHome == null) {
        break missingId;
      }

      id = R.id.text_shop;
      TextView textShop = ViewBindings.findChildViewById(rootView, id);
      if (textShop == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The root is passed twice, as rootView
      // and as tabsContainer.
      return new BottomNavLayoutBinding((LinearLayout) rootView, account, blackBackgroundCart, cart,
          cartBadge, cartBadgeBg, categories, favorites, favoritesBadge, favoritesBadgeBg, home,
          tabAccount, tabCart, tabCategories, tabCategoriesCircle, tabFavorites, tabHome,
          tabsContainer, textAccount, textCart, textFavorites, textHome, textShop);
    }
    // Only a break reaches here, so id holds the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
