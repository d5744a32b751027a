/*
 * Binds the views of the item_product_gridview_dashboard layout, a product tile with brand,
 * description, regular and sale prices, promo and rating rows, a favourite button and images. The
 * inflate overloads create the view tree and pass its root to bind, and bind can also take a root
 * inflated elsewhere. bind walks a fixed list of child ids and returns an instance holding every
 * view, or throws naming the first id it could not find. Unlike the dashboard 2 binding, one field
 * is the root itself rather than a child found by lookup.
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

import com.like.LikeButton;
import com.elvetia.showpo.R;
import com.elvetia.showpo.widget.CustomRatingBar;

/**
 * The private constructor means only bind creates instances, so all public fields are non-null and
 * stay tied to one view tree for the object's life.
 */
public final class ItemProductGridviewDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView brandName;

  @NonNull
  public final RelativeLayout brbBanner;

  @NonNull
  public final LinearLayout clickablePart;

  @NonNull
  public final LikeButton faveAction;

  /**
   * Refers to the same object that getRoot returns, so any change made through either reference
   * affects that one view.
   */
  @NonNull
  public final LinearLayout gridLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout moreColors;

  @NonNull
  public final ImageView plusSign;

  @NonNull
  public final LinearLayout priceLayout;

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
   * Stores the views in the order bind passes them; rootView and gridLayout arrive as the same
   * object.
   */
  private ItemProductGridviewDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView brandName, @NonNull RelativeLayout brbBanner,
      @NonNull LinearLayout clickablePart, @NonNull LikeButton faveAction,
      @NonNull LinearLayout gridLayout, @NonNull ImageView imageView,
      @NonNull RelativeLayout moreColors, @NonNull ImageView plusSign,
      @NonNull LinearLayout priceLayout, @NonNull TextView prodDescription,
      @NonNull TextView prodPrice, @NonNull RelativeLayout promoBanner,
      @NonNull TextView promoCode, @NonNull CustomRatingBar ratingBar,
      @NonNull LinearLayout ratingBarLayout, @NonNull TextView reviewCount,
      @NonNull TextView reviewScore, @NonNull TextView salePrice,
      @NonNull ImageView seeSimilarIcon, @NonNull LinearLayout sizesLayout,
      @NonNull ImageView transparentBg) {
    this.rootView = rootView;
    this.brandName = brandName;
    this.brbBanner = brbBanner;
    this.clickablePart = clickablePart;
    this.faveAction = faveAction;
    this.gridLayout = gridLayout;
    this.imageView = imageView;
    this.moreColors = moreColors;
    this.plusSign = plusSign;
    this.priceLayout = priceLayout;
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
  public static ItemProductGridviewDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are built for the root, so its layout_ attributes have
    // no effect until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductGridviewDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attach stays false so the inflater returns the
    // tile root; attaching afterwards still hands the tile, not the parent, to bind.
    View root = inflater.inflate(R.layout.item_product_gridview_dashboard, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductGridviewDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends each failed lookup to one error path, with id still holding the id
    // being searched. Ids are checked top to bottom, so with both brand_name and sale_price
    // missing the message names brand_name.
    missingId: {
      id = R.id.brand_name;
      TextView brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      id = R.id.brb_banner;
      RelativeLayout brbBanner = ViewBindings.findChildViewById(rootView, id);
      if (brbBanner == null) {
        break missingId;
      }

      id = R.id.clickable_part;
      // clickable_part is typed LinearLayout here but FrameLayout in the dashboard 2 binding; a
      // view of another class under this id throws ClassCastException at this assignment.
      LinearLayout clickablePart = ViewBindings.findChildViewById(rootView, id);
      if (clickablePart == null) {
        break missingId;
      }

      id = R.id.fave_action;
      LikeButton faveAction = ViewBindings.findChildViewById(rootView, id);
      if (faveAction == null) {
        break missingId;
      }

      // No lookup happens here: findChildViewById only searches below the root, so the root itself
      // is taken as gridLayout. id keeps the fave_action value, which does no harm because this
      // step has no null check.
      LinearLayout gridLayout = (LinearLayout) rootView;

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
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

      // Reached only after every lookup succeeds; rootView is cast once for gridLayout and once
      // here, so both fields hold the same object.
      return new ItemProductGridviewDashboardBinding((LinearLayout) rootView, brandName, brbBanner,
          clickablePart, faveAction, gridLayout, imageView, moreColors, plusSign, priceLayout,
          prodDescription, prodPrice, promoBanner, promoCode, ratingBar, ratingBarLayout,
          reviewCount, reviewScore, salePrice, seeSimilarIcon, sizesLayout, transparentBg);
    }
    // The message carries the full resource name, such as "com.elvetia.showpo:id/price_layout", not
    // the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time, so no caller ever receives a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
