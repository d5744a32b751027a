/*
 * Holds direct references to the views of the item_product_gridview_dashboard_2 layout, a product
 * tile with brand, description, prices, banners, a rating row, a favourite button and images. A
 * caller either inflates the layout through one of the inflate overloads, which pass the new root
 * to bind, or passes an already inflated root straight to bind. bind resolves each required child
 * once, in a fixed order, and either returns a fully populated instance or throws. After that the
 * object only exposes the views and keeps no other state.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.like.LikeButton;
import com.elvetia.showpo.R;
import com.elvetia.showpo.widget.CustomRatingBar;

/**
 * Only bind creates instances, because the constructor is private, so every public field is
 * non-null once a caller holds one, and the final fields keep pointing at that one view tree.
 */
public final class ItemProductGridviewDashboard2Binding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind stores the view it was given, cast to LinearLayout, so the
   * layout's top view must be a LinearLayout or bind fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView brandName;

  @NonNull
  public final RelativeLayout brbBanner;

  @NonNull
  public final FrameLayout clickablePart;

  @NonNull
  public final LikeButton faveAction;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RelativeLayout moreColors;

  @NonNull
  public final ImageView plusSign;

  @NonNull
  public final TextView prodDescription;

  @NonNull
  public final TextView prodPrice;

  @NonNull
  public final RelativeLayout promoBanner;

  @NonNull
  public final TextView promoCode;

  @NonNull
  public final CustomRatingBar ratingBar;

  @NonNull
  public final LinearLayout ratingBarLayout;

  @NonNull
  public final TextView reviewCount;

  @NonNull
  public final TextView reviewScore;

  @NonNull
  public final TextView salePrice;

  @NonNull
  public final ImageView seeSimilarIcon;

  @NonNull
  public final LinearLayout sizesLayout;

  @NonNull
  public final ImageView transparentBg;

  /**
   * Stores the views bind resolved and does no lookups or checks of its own, so the argument order
   * must match the order bind passes them in.
   */
  private ItemProductGridviewDashboard2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView brandName, @NonNull RelativeLayout brbBanner,
      @NonNull FrameLayout clickablePart, @NonNull LikeButton faveAction,
      @NonNull LinearLayout imageLayout, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull RelativeLayout moreColors,
      @NonNull ImageView plusSign, @NonNull TextView prodDescription, @NonNull TextView prodPrice,
      @NonNull RelativeLayout promoBanner, @NonNull TextView promoCode,
      @NonNull CustomRatingBar ratingBar, @NonNull LinearLayout ratingBarLayout,
      @NonNull TextView reviewCount, @NonNull TextView reviewScore, @NonNull TextView salePrice,
      @NonNull ImageView seeSimilarIcon, @NonNull LinearLayout sizesLayout,
      @NonNull ImageView transparentBg) {
    this.rootView = rootView;
    this.brandName = brandName;
    this.brbBanner = brbBanner;
    this.clickablePart = clickablePart;
    this.faveAction = faveAction;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.moreColors = moreColors;
    this.plusSign = plusSign;
    this.prodDescription = prodDescription;
    this.prodPrice = prodPrice;
    this.promoBanner = promoBanner;
    this.promoCode = promoCode;
    this.ratingBar = ratingBar;
    this.ratingBarLayout = ratingBarLayout;
    this.reviewCount = reviewCount;
    this.reviewScore = reviewScore;
    this.salePrice = salePrice;
    this.seeSimilarIcon = seeSimilarIcon;
    this.sizesLayout = sizesLayout;
    this.transparentBg = transparentBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductGridviewDashboard2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so its layout_
    // attributes have no effect until the tile is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductGridviewDashboard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done by hand below, so the value passed to bind is the tile itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_product_gridview_dashboard_2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductGridviewDashboard2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first
    // missing view in this order; ids after it are never checked.
    missingId: {
      id = R.id.brand_name;
      // findChildViewById searches below the root and returns null when nothing matches. The
      // result is cast to the declared type on assignment, so a view with this id but another
      // class fails with ClassCastException before the null check runs.
      TextView brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      id = R.id.brb_banner;
      RelativeLayout brbBanner = ViewBindings.findChildViewById(rootView, id);
      if (brbBanner == null) {
        break missingId;
      }

      // clickable_part must be a FrameLayout here, while ItemProductGridviewDashboardBinding
      // expects a LinearLayout under the same id, so neither class can bind the other's layout.
      id = R.id.clickable_part;
      FrameLayout clickablePart = ViewBindings.findChildViewById(rootView, id);
      if (clickablePart == null) {
        break missingId;
      }

      id = R.id.fave_action;
      LikeButton faveAction = ViewBindings.findChildViewById(rootView, id);
      if (faveAction == null) {
        break missingId;
      }

      id = R.id.image_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_view2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.more_colors;
      RelativeLayout moreColors = ViewBindings.findChildViewById(rootView, id);
      if (moreColors == null) {
        break missingId;
      }

      id = R.id.plus_sign;
      ImageView plusSign = ViewBindings.findChildViewById(rootView, id);
      if (plusSign == null) {
        break missingId;
      }

      id = R.id.prod_description;
      TextView prodDescription = ViewBindings.findChildViewById(rootView, id);
      if (prodDescription == null) {
        break missingId;
      }

      id = R.id.prod_price;
      TextView prodPrice = ViewBindings.findChildViewById(rootView, id);
      if (prodPrice == null) {
        break missingId;
      }

      id = R.id.promo_banner;
      RelativeLayout promoBanner = ViewBindings.findChildViewById(rootView, id);
      if (promoBanner == null) {
        break missingId;
      }

      id = R.id.promo_code;
      TextView promoCode = ViewBindings.findChildViewById(rootView, id);
      if (promoCode == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      CustomRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_bar_layout;
      LinearLayout ratingBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarLayout == null) {
        break missingId;
      }

      id = R.id.review_count;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      id = R.id.review_score;
      TextView reviewScore = ViewBindings.findChildViewById(rootView, id);
      if (reviewScore == null) {
        break missingId;
      }

      id = R.id.sale_price;
      TextView salePrice = ViewBindings.findChildViewById(rootView, id);
      if (salePrice == null) {
        break missingId;
      }

      id = R.id.see_similar_icon;
      ImageView seeSimilarIcon = ViewBindings.findChildViewById(rootView, id);
      if (seeSimilarIcon == null) {
        break missingId;
      }

      id = R.id.sizes_layout;
      LinearLayout sizesLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizesLayout == null) {
        break missingId;
      }

      id = R.id.transparent_bg;
      ImageView transparentBg = ViewBindings.findChildViewById(rootView, id);
      if (transparentBg == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the root cast can still throw
      // ClassCastException if the top view is not a LinearLayout.
      return new ItemProductGridviewDashboard2Binding((LinearLayout) rootView, brandName,
          brbBanner, clickablePart, faveAction, imageLayout, imageView, imageView2, moreColors,
          plusSign, prodDescription, prodPrice, promoBanner, promoCode, ratingBar, ratingBarLayout,
          reviewCount, reviewScore, salePrice, seeSimilarIcon, sizesLayout, transparentBg);
    }
    // getResourceName returns the full package:type/entry form. For example, a missing brand_name
    // reads as "Missing required view with ID: com.elvetia.showpo:id/brand_name".
    String missingId = rootView.getResources().getResourceName(id);
    // Every failed lookup ends here, so bind never returns null and a missing view shows up at
    // bind time instead of as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
