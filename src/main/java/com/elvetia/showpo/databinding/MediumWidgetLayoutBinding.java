/*
 * Binds the medium_widget_layout tree, rooted in a RelativeLayout, to twenty child view fields:
 * containers, icons, badge texts and their backgrounds, three images, and order and message texts.
 * inflate builds the tree and passes it to bind, which fetches every child by id in a fixed order
 * and returns the binding only when all twenty are present. A single absent child makes bind throw
 * a NullPointerException whose message carries that child's resource name, and no partial binding
 * is returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class MediumWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView cart;

  /**
   * The badge text and its background are found under separate ids and held in separate fields, so
   * each can be changed on its own.
   */
  @NonNull
  public final TextView cartBadge;

  @NonNull
  public final RelativeLayout cartBadgeBg;

  @NonNull
  public final ImageView favorites;

  @NonNull
  public final TextView favoritesBadge;

  @NonNull
  public final RelativeLayout favoritesBadgeBg;

  /**
   * imageWidget1, imageWidget2 and imageWidget3 are distinct views, looked up in that numeric
   * order.
   */
  @NonNull
  public final ImageView imageWidget1;

  @NonNull
  public final ImageView imageWidget2;

  @NonNull
  public final ImageView imageWidget3;

  @NonNull
  public final TextView message;

  @NonNull
  public final RelativeLayout noOrderLayout;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final RelativeLayout orderLayout;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView shopNew;

  @NonNull
  public final RelativeLayout tabCart;

  @NonNull
  public final RelativeLayout tabFavorites;

  @NonNull
  public final TextView tvWidget;

  /**
   * Stores each view as passed; bind calls this only after all twenty lookups have succeeded, so
   * no field is null on a built binding.
   */
  private MediumWidgetLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView cart, @NonNull TextView cartBadge,
      @NonNull RelativeLayout cartBadgeBg, @NonNull ImageView favorites,
      @NonNull TextView favoritesBadge, @NonNull RelativeLayout favoritesBadgeBg,
      @NonNull ImageView imageWidget1, @NonNull ImageView imageWidget2,
      @NonNull ImageView imageWidget3, @NonNull TextView message,
      @NonNull RelativeLayout noOrderLayout, @NonNull ImageView orderIcon,
      @NonNull RelativeLayout orderLayout, @NonNull TextView orderNumber,
      @NonNull TextView orderStatus, @NonNull TextView shopNew, @NonNull RelativeLayout tabCart,
      @NonNull RelativeLayout tabFavorites, @NonNull TextView tvWidget) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cart = cart;
    this.cartBadge = cartBadge;
    this.cartBadgeBg = cartBadgeBg;
    this.favorites = favorites;
    this.favoritesBadge = favoritesBadge;
    this.favoritesBadgeBg = favoritesBadgeBg;
    this.imageWidget1 = imageWidget1;
    this.imageWidget2 = imageWidget2;
    this.imageWidget3 = imageWidget3;
    this.message = message;
    this.noOrderLayout = noOrderLayout;
    this.orderIcon = orderIcon;
    this.orderLayout = orderLayout;
    this.orderNumber = orderNumber;
    this.orderStatus = orderStatus;
    this.shopNew = shopNew;
    this.tabCart = tabCart;
    this.tabFavorites = tabFavorites;
    this.tvWidget = tvWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static MediumWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediumWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.medium_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediumWidgetLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the id about to be looked up, so a break leaves it naming the view that came back
    // null; views already found are dropped.
    missingId: {
      id = R.id.bottom_layout;
      // A view with this id that is not a RelativeLayout fails the cast on assignment with
      // ClassCastException, not the missing-view error.
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Order matters for reporting: if cart and favorites are both absent, bind stops at cart and
      // the message names cart, never favorites.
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

      // Reached only when imageWidget1 and imageWidget2 were found; if imageWidget2 and
      // imageWidget3 are both missing, only imageWidget2 is reported.
      id = R.id.imageWidget3;
      ImageView imageWidget3 = ViewBindings.findChildViewById(rootView, id);
      if (imageWidget3 == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.no_order_layout;
      RelativeLayout noOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (noOrderLayout == null) {
        break missingId;
      }

      id = R.id.order_icon;
      ImageView orderIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIcon == null) {
        break missingId;
      }

      id = R.id.order_layout;
      RelativeLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderLayout == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.shop_new;
      TextView shopNew = ViewBindings.findChildViewById(rootView, id);
      if (shopNew == null) {
        break missingId;
      }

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

      // Last check; reaching the return below means all twenty lookups found a view.
      id = R.id.tvWidget;
      TextView tvWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvWidget == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a RelativeLayout;
      // because it comes after the lookups, a missing child is reported first.
      return new MediumWidgetLayoutBinding((RelativeLayout) rootView, bottomLayout, cart,
          cartBadge, cartBadgeBg, favorites, favoritesBadge, favoritesBadgeBg, imageWidget1,
          imageWidget2, imageWidget3, message, noOrderLayout, orderIcon, orderLayout, orderNumber,
          orderStatus, shopNew, tabCart, tabFavorites, tvWidget);
    }
    // For example, a missing tab_cart gives a message ending in id/tab_cart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
