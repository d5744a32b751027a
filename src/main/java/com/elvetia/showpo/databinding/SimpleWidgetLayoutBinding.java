/*
 * Binds the simple_widget_layout views: a RelativeLayout root and ten children found by id. These
 * are a cart and a favorites image, each with a badge text and a badge background layout, two tab
 * layouts, an image and a text. inflate builds the tree and passes its root to bind. bind checks
 * the ten ids in a fixed order and builds the binding only when all are present. Otherwise it
 * throws, naming the first absent id. Unlike some sibling bindings, no field here is the root; the
 * root is reachable only through getRoot.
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

public final class SimpleWidgetLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot and not shared with any named field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * cart, cartBadge and cartBadgeBg are three separate children, each found by its own id.
   */
  @NonNull
  public final ImageView cart;

  @NonNull
  public final TextView cartBadge;

  @NonNull
  public final RelativeLayout cartBadgeBg;

  /**
   * favorites, favoritesBadge and favoritesBadgeBg are found and checked the same way as the cart
   * group.
   */
  @NonNull
  public final ImageView favorites;

  @NonNull
  public final TextView favoritesBadge;

  @NonNull
  public final RelativeLayout favoritesBadgeBg;

  @NonNull
  public final ImageView imageWidget;

  @NonNull
  public final RelativeLayout tabCart;

  @NonNull
  public final RelativeLayout tabFavorites;

  @NonNull
  public final TextView tvWidget;

  /**
   * Private; bind calls it only after all ten lookups have produced non-null views.
   */
  private SimpleWidgetLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cart,
      @NonNull TextView cartBadge, @NonNull RelativeLayout cartBadgeBg,
      @NonNull ImageView favorites, @NonNull TextView favoritesBadge,
      @NonNull RelativeLayout favoritesBadgeBg, @NonNull ImageView imageWidget,
      @NonNull RelativeLayout tabCart, @NonNull RelativeLayout tabFavorites,
      @NonNull TextView tvWidget) {
    this.rootView = rootView;
    this.cart = cart;
    this.cartBadge = cartBadge;
    this.cartBadgeBg = cartBadgeBg;
    this.favorites = favorites;
    this.favoritesBadge = favoritesBadge;
    this.favoritesBadgeBg = favoritesBadgeBg;
    this.imageWidget = imageWidget;
    this.tabCart = tabCart;
    this.tabFavorites = tabFavorites;
    this.tvWidget = tvWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the parent only shapes the root's layout parameters. A later addView
   * attaches the root when attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static SimpleWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleWidgetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The checks run in field order from cart to tvWidget. A break leaves id at the first failed
    // lookup, and the remaining ids are never tried.
    missingId: {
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

      id = R.id.imageWidget;
      ImageView imageWidget = ViewBindings.findChildViewById(rootView, id);
      if (imageWidget == null) {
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

      id = R.id.tvWidget;
      TextView tvWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvWidget == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups have passed. So a wrong root type with
      // every child present gives ClassCastException, not a missing-id error.
      return new SimpleWidgetLayoutBinding((RelativeLayout) rootView, cart, cartBadge, cartBadgeBg,
          favorites, favoritesBadge, favoritesBadgeBg, imageWidget, tabCart, tabFavorites,
          tvWidget);
    }
    // Example: if cart, cart_badge and cart_badge_bg are found but favorites is not, the fourth
    // check breaks with id equal to R.id.favorites. The message then names id/favorites even if
    // later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
