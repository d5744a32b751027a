/*
 * Holds typed references to the 23 required child views of R.layout.large_widget_layout, a tree
 * rooted at a LinearLayout. Callers get an instance from inflate, which builds the tree and passes
 * it to bind, or by calling bind on a tree they already have. bind finds every child by id in a
 * fixed sequence, stops at the first one missing and throws NullPointerException naming it, so a
 * returned binding has no null fields. The root is cast to LinearLayout only after all lookups
 * succeed.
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

/**
 * No public field refers to the root, so getRoot() is the only way to reach it; every field is a
 * separate child view found by id.
 */
public final class LargeWidgetLayoutBinding implements ViewBinding {
  /**
   * Filled from the view given to bind after a cast, so the layout's top view must be a
   * LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cart;

  @NonNull
  public final TextView cartBadge;

  @NonNull
  public final RelativeLayout cartBadgeBg;

  @NonNull
  public final RelativeLayout cartLayout;

  @NonNull
  public final RelativeLayout faveLayout;

  @NonNull
  public final ImageView favorites;

  @NonNull
  public final TextView favoritesBadge;

  @NonNull
  public final RelativeLayout favoritesBadgeBg;

  /**
   * The three numbered image views each have their own id and are each required, as are the three
   * numbered product name views, so removing any one of them from the layout makes bind fail.
   */
  @NonNull
  public final ImageView imageWidget1;

  @NonNull
  public final ImageView imageWidget2;

  @NonNull
  public final ImageView imageWidget3;

  @NonNull
  public final LinearLayout noOrderLayout;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView productName1;

  @NonNull
  public final TextView productName2;

  @NonNull
  public final TextView productName3;

  @NonNull
  public final RelativeLayout tabCart;

  @NonNull
  public final RelativeLayout tabFavorites;

  /**
   * Private; the only caller is bind, and it calls this only after every lookup has returned a
   * non-null view.
   */
  private LargeWidgetLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView cart,
      @NonNull TextView cartBadge, @NonNull RelativeLayout cartBadgeBg,
      @NonNull RelativeLayout cartLayout, @NonNull RelativeLayout faveLayout,
      @NonNull ImageView favorites, @NonNull TextView favoritesBadge,
      @NonNull RelativeLayout favoritesBadgeBg, @NonNull ImageView imageWidget1,
      @NonNull ImageView imageWidget2, @NonNull ImageView imageWidget3,
      @NonNull LinearLayout noOrderLayout, @NonNull TextView orderDate,
      @NonNull ImageView orderIcon, @NonNull LinearLayout orderLayout,
      @NonNull TextView orderNumber, @NonNull TextView orderPrice, @NonNull TextView orderStatus,
      @NonNull TextView productName1, @NonNull TextView productName2,
      @NonNull TextView productName3, @NonNull RelativeLayout tabCart,
      @NonNull RelativeLayout tabFavorites) {
    // bind fills the parameters by position, and many of them share a type. Swapping two
    // same-typed arguments in that call would still compile but would bind the wrong views.
    this.rootView = rootView;
    this.cart = cart;
    this.cartBadge = cartBadge;
    this.cartBadgeBg = cartBadgeBg;
    this.cartLayout = cartLayout;
    this.faveLayout = faveLayout;
    this.favorites = favorites;
    this.favoritesBadge = favoritesBadge;
    this.favoritesBadgeBg = favoritesBadgeBg;
    this.imageWidget1 = imageWidget1;
    this.imageWidget2 = imageWidget2;
    this.imageWidget3 = imageWidget3;
    this.noOrderLayout = noOrderLayout;
    this.orderDate = orderDate;
    this.orderIcon = orderIcon;
    this.orderLayout = orderLayout;
    this.orderNumber = orderNumber;
    this.orderPrice = orderPrice;
    this.orderStatus = orderStatus;
    this.productName1 = productName1;
    this.productName2 = productName2;
    this.productName3 = productName3;
    this.tabCart = tabCart;
    this.tabFavorites = tabFavorites;
  }

  /**
   * Returns LinearLayout directly, narrowing the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment, so the root's layout attributes from the XML are
   * not applied.
   */
  @NonNull
  public static LargeWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LargeWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false returns the new root view itself, which
    // bind needs; passing true would return the parent instead.
    View root = inflater.inflate(R.layout.large_widget_layout, parent, false);
    // parent must be non-null here, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LargeWidgetLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which the error below reports.
    int id;
    // A break from any lookup skips the return below and carries the missing id in id to the error
    // code after the block.
    missingId: {
      // Lookups run in this order; if both cart and cart_badge are absent, the first check breaks
      // and the message names cart.
      id = R.id.cart;
      ImageView cart = ViewBindings.findChildViewById(rootView, id);
      if (cart == null) {
        break missingId;
      }

      id = R.id.cart_badge;
      TextView cartBadge = ViewBindings.findChildViewById(rootView, id);
      if (cartBadge == null) {
        break missingId;
      }

      id = R.id.cart_badge_bg;
      RelativeLayout cartBadgeBg = ViewBindings.findChildViewById(rootView, id);
      if (cartBadgeBg == null) {
        break missingId;
      }

      id = R.id.cart_layout;
      RelativeLayout cartLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartLayout == null) {
        break missingId;
      }

      id = R.id.fave_layout;
      RelativeLayout faveLayout = ViewBindings.findChildViewById(rootView, id);
      if (faveLayout == null) {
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

      id = R.id.imageWidget1;
      ImageView imageWidget1 = ViewBindings.findChildViewById(rootView, id);
      if (imageWidget1 == null) {
        break missingId;
      }

      id = R.id.imageWidget2;
      ImageView imageWidget2 = ViewBindings.findChildViewById(rootView, id);
      if (imageWidget2 == null) {
        break missingId;
      }

      id = R.id.imageWidget3;
      ImageView imageWidget3 = ViewBindings.findChildViewById(rootView, id);
      if (imageWidget3 == null) {
        break missingId;
      }

      id = R.id.no_order_layout;
      LinearLayout noOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (noOrderLayout == null) {
        break missingId;
      }

      id = R.id.order_date;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.order_icon;
      ImageView orderIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIcon == null) {
        break missingId;
      }

      id = R.id.order_layout;
      LinearLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderLayout == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_price;
      TextView orderPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.product_name1;
      TextView productName1 = ViewBindings.findChildViewById(rootView, id);
      if (productName1 == null) {
        break missingId;
      }

      id = R.id.product_name2;
      TextView productName2 = ViewBindings.findChildViewById(rootView, id);
      if (productName2 == null) {
        break missingId;
      }

      id = R.id.product_name3;
      TextView productName3 = ViewBindings.findChildViewById(rootView, id);
      if (productName3 == null) {
        break missingId;
      }

      // These are the last two lookups, so a message naming tab_cart means every view checked
      // before it was found.
      id = R.id.tab_cart;
      RelativeLayout tabCart = ViewBindings.findChildViewById(rootView, id);
      if (tabCart == null) {
        break missingId;
      }

      id = R.id.tab_favorites;
      RelativeLayout tabFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tabFavorites == null) {
        break missingId;
      }

      // All 23 lookups have passed by this point. The cast is the last check, so a root that is
      // not a LinearLayout surfaces as ClassCastException rather than as a missing-id message.
      return new LargeWidgetLayoutBinding((LinearLayout) rootView, cart, cartBadge, cartBadgeBg,
          cartLayout, faveLayout, favorites, favoritesBadge, favoritesBadgeBg, imageWidget1,
          imageWidget2, imageWidget3, noOrderLayout, orderDate, orderIcon, orderLayout, orderNumber,
          orderPrice, orderStatus, productName1, productName2, productName3, tabCart, tabFavorites);
    }
    // Runs only after a break; getResourceName maps the stored int back to its resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
