/*
 * Holds typed references to the views of the product detail layout, so callers reach each one
 * without their own findViewById calls and casts. Callers get an instance through inflate, which
 * builds R.layout.activity_product_detail and hands its root to bind, or they call bind directly
 * on a root that is already inflated. bind looks up each required child by ID in a fixed order and
 * builds the object only when every lookup succeeds, so each public field of a finished instance
 * refers to a view. When a lookup fails, bind stops at that view and throws a NullPointerException
 * naming its resource ID. Nothing is cached between calls, so each call produces a fresh set of
 * references tied to that one view tree.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.like.LikeButton;
import com.elvetia.showpo.R;
import com.elvetia.showpo.widget.CustomRatingBar;
import com.elvetia.showpo.widget.CustomViewPager;

/**
 * Implements ViewBinding so general code can reach the root through getRoot. The constructor is
 * private, so bind is the only way to create an instance, and that is what backs the NonNull
 * annotations on every field.
 */
public final class ActivityProductDetailBinding implements ViewBinding {
  /**
   * The top view of the inflated tree, returned by getRoot. bind passes the same object here and
   * as activityProductDetail, so these two fields are always the same reference.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by ID: bind uses the root itself, cast to FrameLayout. If the layout's root
   * becomes another class, that cast fails before any child lookup runs.
   */
  @NonNull
  public final FrameLayout activityProductDetail;

  /**
   * Found among the root's descendants, like every field after activityProductDetail; the root
   * itself is never matched by these lookups.
   */
  @NonNull
  public final ScrollView activityScroller;

  @NonNull
  public final LinearLayout addDialog;

  /**
   * Declared as a TextView, not a Button, so only TextView and View members are available without
   * a cast. outOfStockButton is typed the same way.
   */
  @NonNull
  public final TextView addToCartButton;

  @NonNull
  public final LinearLayout afterpayLayout;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final ImageView bellImage;

  /**
   * Starts one of several groups with the same shape: a RelativeLayout heading, an ImageView
   * indicator, a RelativeLayout body and a text view. The delivery, fabric care, FAQ, size fit and
   * stylist notes groups follow that shape, and the product details group uses detailsIndicator as
   * its indicator.
   */
  @NonNull
  public final RelativeLayout bridalDetailsHeading;

  @NonNull
  public final ImageView bridalDetailsIndicator;

  @NonNull
  public final RelativeLayout bridalDetailsLayout;

  @NonNull
  public final TextView bridalDetailsText;

  @NonNull
  public final LinearLayout candidLayout;

  /**
   * Only a RecyclerView reference; this class sets neither an adapter nor a layout manager, and
   * upsellListview is held the same way.
   */
  @NonNull
  public final RecyclerView candidListview;

  @NonNull
  public final LinearLayout colorContainer;

  @NonNull
  public final ImageView colorExpandImage;

  @NonNull
  public final TextView colorLabel;

  @NonNull
  public final Spinner colorSpinner;

  @NonNull
  public final RelativeLayout deliveryDetailsHeading;

  @NonNull
  public final RelativeLayout deliveryDetailsLayout;

  @NonNull
  public final TextView deliveryDetailsText;

  @NonNull
  public final ImageView deliveryIndicator;

  @NonNull
  public final ImageView detailsIndicator;

  @NonNull
  public final LinearLayout emarsysLayout;

  @NonNull
  public final LinearLayout emarsysPictureLayout;

  /**
   * bind checks only that a view with this ID exists and has this type; it does not check how
   * these scroll and container views nest inside one another.
   */
  @NonNull
  public final HorizontalScrollView emarsysScrollView;

  @NonNull
  public final RelativeLayout fabricCareHeading;

  @NonNull
  public final ImageView fabricCareIndicator;

  @NonNull
  public final RelativeLayout fabricCareLayout;

  @NonNull
  public final TextView fabricCareText;

  @NonNull
  public final RelativeLayout faqHeading;

  @NonNull
  public final ImageView faqIndicator;

  @NonNull
  public final RelativeLayout faqLayout;

  @NonNull
  public final TextView faqText;

  /**
   * Typed as LikeButton from the com.like library, so the layout must declare that class under
   * fave_button or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LikeButton faveButton;

  @NonNull
  public final TextView finalSaleText;

  /**
   * hasReviewLayout and noReviewLayout are both required, so the layout must contain both for bind
   * to succeed; this class sets no visibility on either.
   */
  @NonNull
  public final RelativeLayout hasReviewLayout;

  @NonNull
  public final TextView hurryText;

  @NonNull
  public final LinearLayout icons;

  @NonNull
  public final RelativeLayout noReviewLayout;

  /**
   * A RelativeLayout rather than a button class, so clicks go through View listeners on the
   * container.
   */
  @NonNull
  public final RelativeLayout notifyButton;

  @NonNull
  public final TextView numberOfPayment;

  @NonNull
  public final TextView outOfStockButton;

  @NonNull
  public final TextView paymentType;

  /**
   * play1 and play2 are separate required ImageViews; bind fails if either ID is absent.
   */
  @NonNull
  public final ImageView play1;

  @NonNull
  public final ImageView play2;

  @NonNull
  public final TextView priceDes;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final RelativeLayout productDetailsHeading;

  @NonNull
  public final RelativeLayout productDetailsLayout;

  @NonNull
  public final TextView productDetailsText;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final RelativeLayout promoBanner;

  @NonNull
  public final TextView promoCode;

  @NonNull
  public final RelativeLayout ratingBarLayout;

  @NonNull
  public final TextView recommenderTitle;

  /**
   * Typed as the app's own CustomRatingBar, so this binding depends on that widget class and on
   * the layout naming it for review_bar.
   */
  @NonNull
  public final CustomRatingBar reviewBar;

  @NonNull
  public final TextView reviewCount;

  @NonNull
  public final RelativeLayout reviewDetailsHeading;

  @NonNull
  public final TextView reviewScore;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final TextView salePrice;

  @NonNull
  public final TextView selectSizeWarning;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final RelativeLayout shippingAndReturns;

  @NonNull
  public final TextView shippingAndReturnsTitle;

  /**
   * sizeContainer and sizesLayout are distinct LinearLayouts, bound from size_container and
   * sizes_layout; the close names refer to different views.
   */
  @NonNull
  public final LinearLayout sizeContainer;

  @NonNull
  public final RelativeLayout sizeFitHeading;

  @NonNull
  public final ImageView sizeFitIndicator;

  @NonNull
  public final RelativeLayout sizeFitLayout;

  /**
   * Despite the name, this is a WebView, so content reaches it through WebView loading methods
   * rather than setText.
   */
  @NonNull
  public final WebView sizeFitText;

  @NonNull
  public final TextView sizeGuide;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final LinearLayout sizesLayout;

  @NonNull
  public final RelativeLayout stylistNotesHeading;

  @NonNull
  public final ImageView stylistNotesIndicator;

  @NonNull
  public final RelativeLayout stylistNotesLayout;

  @NonNull
  public final TextView stylistNotesText;

  /**
   * A Material TabLayout bound from tab_dots. This class does not link it to viewpager, so any
   * pairing between them is left to the caller.
   */
  @NonNull
  public final TabLayout tabDots;

  @NonNull
  public final RelativeLayout tabs;

  /**
   * This is the AndroidX appcompat Toolbar from the imports, not android.widget.Toolbar, so the
   * layout must declare that class under toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final LinearLayout upsellLayout;

  @NonNull
  public final RecyclerView upsellListview;

  @NonNull
  public final LinearLayout videoLayout;

  @NonNull
  public final LinearLayout videosLayout;

  /**
   * Typed as the app's CustomViewPager, so its own members are reachable without a cast.
   */
  @NonNull
  public final CustomViewPager viewpager;

  /**
   * Only assigns fields and does no lookups or checks, relying on bind to pass non-null views in
   * exact parameter order. Many parameters share a type, so swapping two of the same type in the
   * call would still compile and bind the wrong views.
   */
  private ActivityProductDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityProductDetail, @NonNull ScrollView activityScroller,
      @NonNull LinearLayout addDialog, @NonNull TextView addToCartButton,
      @NonNull LinearLayout afterpayLayout, @NonNull ImageView backToolbar,
      @NonNull ImageView bellImage, @NonNull RelativeLayout bridalDetailsHeading,
      @NonNull ImageView bridalDetailsIndicator, @NonNull RelativeLayout bridalDetailsLayout,
      @NonNull TextView bridalDetailsText, @NonNull LinearLayout candidLayout,
      @NonNull RecyclerView candidListview, @NonNull LinearLayout colorContainer,
      @NonNull ImageView colorExpandImage, @NonNull TextView colorLabel,
      @NonNull Spinner colorSpinner, @NonNull RelativeLayout deliveryDetailsHeading,
      @NonNull RelativeLayout deliveryDetailsLayout, @NonNull TextView deliveryDetailsText,
      @NonNull ImageView deliveryIndicator, @NonNull ImageView detailsIndicator,
      @NonNull LinearLayout emarsysLayout, @NonNull LinearLayout emarsysPictureLayout,
      @NonNull HorizontalScrollView emarsysScrollView, @NonNull RelativeLayout fabricCareHeading,
      @NonNull ImageView fabricCareIndicator, @NonNull RelativeLayout fabricCareLayout,
      @NonNull TextView fabricCareText, @NonNull RelativeLayout faqHeading,
      @NonNull ImageView faqIndicator, @NonNull RelativeLayout faqLayout,
      @NonNull TextView faqText, @NonNull LikeButton faveButton, @NonNull TextView finalSaleText,
      @NonNull RelativeLayout hasReviewLayout, @NonNull TextView hurryText,
      @NonNull LinearLayout icons, @NonNull RelativeLayout noReviewLayout,
      @NonNull RelativeLayout notifyButton, @NonNull TextView numberOfPayment,
      @NonNull TextView outOfStockButton, @NonNull TextView paymentType, @NonNull ImageView play1,
      @NonNull ImageView play2, @NonNull TextView priceDes, @NonNull TextView productDescription,
      @NonNull RelativeLayout productDetailsHeading, @NonNull RelativeLayout productDetailsLayout,
      @NonNull TextView productDetailsText, @NonNull TextView productPrice,
      @NonNull RelativeLayout promoBanner, @NonNull TextView promoCode,
      @NonNull RelativeLayout ratingBarLayout, @NonNull TextView recommenderTitle,
      @NonNull CustomRatingBar reviewBar, @NonNull TextView reviewCount,
      @NonNull RelativeLayout reviewDetailsHeading, @NonNull TextView reviewScore,
      @NonNull TextView reviewText, @NonNull TextView salePrice,
      @NonNull TextView selectSizeWarning, @NonNull ImageView shareButton,
      @NonNull RelativeLayout shippingAndReturns, @NonNull TextView shippingAndReturnsTitle,
      @NonNull LinearLayout sizeContainer, @NonNull RelativeLayout sizeFitHeading,
      @NonNull ImageView sizeFitIndicator, @NonNull RelativeLayout sizeFitLayout,
      @NonNull WebView sizeFitText, @NonNull TextView sizeGuide, @NonNull TextView sizeText,
      @NonNull LinearLayout sizesLayout, @NonNull RelativeLayout stylistNotesHeading,
      @NonNull ImageView stylistNotesIndicator, @NonNull RelativeLayout stylistNotesLayout,
      @NonNull TextView stylistNotesText, @NonNull TabLayout tabDots, @NonNull RelativeLayout tabs,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarText, @NonNull LinearLayout upsellLayout,
      @NonNull RecyclerView upsellListview, @NonNull LinearLayout videoLayout,
      @NonNull LinearLayout videosLayout, @NonNull CustomViewPager viewpager) {
    // Assignments mirror the parameters one to one. Adding a view means adding a field, a
    // parameter, an assignment here, a lookup in bind and an argument in bind's constructor call.
    this.rootView = rootView;
    this.activityProductDetail = activityProductDetail;
    this.activityScroller = activityScroller;
    this.addDialog = addDialog;
    this.addToCartButton = addToCartButton;
    this.afterpayLayout = afterpayLayout;
    this.backToolbar = backToolbar;
    this.bellImage = bellImage;
    this.bridalDetailsHeading = bridalDetailsHeading;
    this.bridalDetailsIndicator = bridalDetailsIndicator;
    this.bridalDetailsLayout = bridalDetailsLayout;
    this.bridalDetailsText = bridalDetailsText;
    this.candidLayout = candidLayout;
    this.candidListview = candidListview;
    this.colorContainer = colorContainer;
    this.colorExpandImage = colorExpandImage;
    this.colorLabel = colorLabel;
    this.colorSpinner = colorSpinner;
    this.deliveryDetailsHeading = deliveryDetailsHeading;
    this.deliveryDetailsLayout = deliveryDetailsLayout;
    this.deliveryDetailsText = deliveryDetailsText;
    this.deliveryIndicator = deliveryIndicator;
    this.detailsIndicator = detailsIndicator;
    this.emarsysLayout = emarsysLayout;
    this.emarsysPictureLayout = emarsysPictureLayout;
    this.emarsysScrollView = emarsysScrollView;
    this.fabricCareHeading = fabricCareHeading;
    this.fabricCareIndicator = fabricCareIndicator;
    this.fabricCareLayout = fabricCareLayout;
    this.fabricCareText = fabricCareText;
    this.faqHeading = faqHeading;
    this.faqIndicator = faqIndicator;
    this.faqLayout = faqLayout;
    this.faqText = faqText;
    this.faveButton = faveButton;
    this.finalSaleText = finalSaleText;
    this.hasReviewLayout = hasReviewLayout;
    this.hurryText = hurryText;
    this.icons = icons;
    this.noReviewLayout = noReviewLayout;
    this.notifyButton = notifyButton;
    this.numberOfPayment = numberOfPayment;
    this.outOfStockButton = outOfStockButton;
    this.paymentType = paymentType;
    this.play1 = play1;
    this.play2 = play2;
    this.priceDes = priceDes;
    this.productDescription = productDescription;
    this.productDetailsHeading = productDetailsHeading;
    this.productDetailsLayout = productDetailsLayout;
    this.productDetailsText = productDetailsText;
    this.productPrice = productPrice;
    this.promoBanner = promoBanner;
    this.promoCode = promoCode;
    this.ratingBarLayout = ratingBarLayout;
    this.recommenderTitle = recommenderTitle;
    this.reviewBar = reviewBar;
    this.reviewCount = reviewCount;
    this.reviewDetailsHeading = reviewDetailsHeading;
    this.reviewScore = reviewScore;
    this.reviewText = reviewText;
    this.salePrice = salePrice;
    this.selectSizeWarning = selectSizeWarning;
    this.shareButton = shareButton;
    this.shippingAndReturns = shippingAndReturns;
    this.shippingAndReturnsTitle = shippingAndReturnsTitle;
    this.sizeContainer = sizeContainer;
    this.sizeFitHeading = sizeFitHeading;
    this.sizeFitIndicator = sizeFitIndicator;
    this.sizeFitLayout = sizeFitLayout;
    this.sizeFitText = sizeFitText;
    this.sizeGuide = sizeGuide;
    this.sizeText = sizeText;
    this.sizesLayout = sizesLayout;
    this.stylistNotesHeading = stylistNotesHeading;
    this.stylistNotesIndicator = stylistNotesIndicator;
    this.stylistNotesLayout = stylistNotesLayout;
    this.stylistNotesText = stylistNotesText;
    this.tabDots = tabDots;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
    this.upsellLayout = upsellLayout;
    this.upsellListview = upsellListview;
    this.videoLayout = videoLayout;
    this.videosLayout = videosLayout;
    this.viewpager = viewpager;
  }

  /**
   * Returns the FrameLayout root, the view a caller hands to setContentView or adds to a parent;
   * the return type is narrowed from View to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: with a null parent, LayoutInflater gives the root no layout params
   * from a container. That suits setContentView, but the root's layout_width and layout_height are
   * lost if it is later added to a ViewGroup.
   */
  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, the addView call throws NullPointerException.
   */
  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root.
    // Passing true would make LayoutInflater return the parent instead, and bind would then cast
    // and search the wrong view. The parent is still passed so the root's layout params are
    // generated for it.
    View root = inflater.inflate(R.layout.activity_product_detail, parent, false);
    // Attaching happens after inflation and before bind, so the views already sit in the parent
    // when the binding is built.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and checks happen in bind; inflate only creates and, if asked, attaches the
    // tree.
    return bind(root);
  }

  /**
   * Works on any root that already holds this layout's views, including one inflated elsewhere.
   * The root must be a FrameLayout, or the first cast throws ClassCastException before any ID is
   * checked.
   */
  @NonNull
  public static ActivityProductDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID of the
    // lookup that failed, for the error message.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the constructor call. The
    // label lives in a separate namespace from the local String of the same name declared after
    // the block, so the two do not clash.
    missingId: {
      // The root itself becomes activityProductDetail, so it has no lookup and no null check.
      FrameLayout activityProductDetail = (FrameLayout) rootView;

      // Each step sets id before its lookup; that order is what lets the failure path report the
      // right view. Lookups run in alphabetical order of field name, and the first missing view
      // stops the rest, so only one missing ID is reported per call.
      id = R.id.activity_scroller;
      // ViewBindings.findChildViewById searches each child of the root and that child's
      // descendants, and returns null when nothing has the ID. The result type comes from the
      // variable, so a view with the right ID but another class fails here with
      // ClassCastException, not with the NullPointerException below.
      ScrollView activityScroller = ViewBindings.findChildViewById(rootView, id);
      if (activityScroller == null) {
        break missingId;
      }

      // Example: if the layout had no add_dialog, id would equal R.id.add_dialog when this break
      // runs, none of the later IDs would be checked, and the message would name add_dialog.
      id = R.id.add_dialog;
      LinearLayout addDialog = ViewBindings.findChildViewById(rootView, id);
      if (addDialog == null) {
        break missingId;
      }

      id = R.id.add_to_cart_button;
      TextView addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.afterpay_layout;
      LinearLayout afterpayLayout = ViewBindings.findChildViewById(rootView, id);
      if (afterpayLayout == null) {
        break missingId;
      }

      id = R.id.backToolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.bell_image;
      ImageView bellImage = ViewBindings.findChildViewById(rootView, id);
      if (bellImage == null) {
        break missingId;
      }

      id = R.id.bridal_details_heading;
      RelativeLayout bridalDetailsHeading = ViewBindings.findChildViewById(rootView, id);
      if (bridalDetailsHeading == null) {
        break missingId;
      }

      id = R.id.bridal_details_indicator;
      ImageView bridalDetailsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bridalDetailsIndicator == null) {
        break missingId;
      }

      id = R.id.bridal_details_layout;
      RelativeLayout bridalDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bridalDetailsLayout == null) {
        break missingId;
      }

      id = R.id.bridal_details_text;
      TextView bridalDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (bridalDetailsText == null) {
        break missingId;
      }

      id = R.id.candid_layout;
      LinearLayout candidLayout = ViewBindings.findChildViewById(rootView, id);
      if (candidLayout == null) {
        break missingId;
      }

      id = R.id.candid_listview;
      RecyclerView candidListview = ViewBindings.findChildViewById(rootView, id);
      if (candidListview == null) {
        break missingId;
      }

      id = R.id.color_container;
      LinearLayout colorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.color_expand_image;
      ImageView colorExpandImage = ViewBindings.findChildViewById(rootView, id);
      if (colorExpandImage == null) {
        break missingId;
      }

      id = R.id.color_label;
      TextView colorLabel = ViewBindings.findChildViewById(rootView, id);
      if (colorLabel == null) {
        break missingId;
      }

      id = R.id.color_spinner;
      Spinner colorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (colorSpinner == null) {
        break missingId;
      }

      id = R.id.delivery_details_heading;
      RelativeLayout deliveryDetailsHeading = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailsHeading == null) {
        break missingId;
      }

      id = R.id.delivery_details_layout;
      RelativeLayout deliveryDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailsLayout == null) {
        break missingId;
      }

      id = R.id.delivery_details_text;
      TextView deliveryDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailsText == null) {
        break missingId;
      }

      id = R.id.delivery_indicator;
      ImageView deliveryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (deliveryIndicator == null) {
        break missingId;
      }

      id = R.id.details_indicator;
      ImageView detailsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (detailsIndicator == null) {
        break missingId;
      }

      id = R.id.emarsys_layout;
      LinearLayout emarsysLayout = ViewBindings.findChildViewById(rootView, id);
      if (emarsysLayout == null) {
        break missingId;
      }

      id = R.id.emarsys_picture_layout;
      LinearLayout emarsysPictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (emarsysPictureLayout == null) {
        break missingId;
      }

      id = R.id.emarsys_scroll_view;
      HorizontalScrollView emarsysScrollView = ViewBindings.findChildViewById(rootView, id);
      if (emarsysScrollView == null) {
        break missingId;
      }

      id = R.id.fabric_care_heading;
      RelativeLayout fabricCareHeading = ViewBindings.findChildViewById(rootView, id);
      if (fabricCareHeading == null) {
        break missingId;
      }

      id = R.id.fabric_care_indicator;
      ImageView fabricCareIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fabricCareIndicator == null) {
        break missingId;
      }

      id = R.id.fabric_care_layout;
      RelativeLayout fabricCareLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabricCareLayout == null) {
        break missingId;
      }

      id = R.id.fabric_care_text;
      TextView fabricCareText = ViewBindings.findChildViewById(rootView, id);
      if (fabricCareText == null) {
        break missingId;
      }

      id = R.id.faq_heading;
      RelativeLayout faqHeading = ViewBindings.findChildViewById(rootView, id);
      if (faqHeading == null) {
        break missingId;
      }

      id = R.id.faq_indicator;
      ImageView faqIndicator = ViewBindings.findChildViewById(rootView, id);
      if (faqIndicator == null) {
        break missingId;
      }

      id = R.id.faq_layout;
      RelativeLayout faqLayout = ViewBindings.findChildViewById(rootView, id);
      if (faqLayout == null) {
        break missingId;
      }

      id = R.id.faq_text;
      TextView faqText = ViewBindings.findChildViewById(rootView, id);
      if (faqText == null) {
        break missingId;
      }

      // This lookup and the ones for reviewBar and viewpager target classes outside the platform
      // widgets; another class under the same ID fails the assignment with ClassCastException.
      id = R.id.fave_button;
      LikeButton faveButton = ViewBindings.findChildViewById(rootView, id);
      if (faveButton == null) {
        break missingId;
      }

      id = R.id.final_sale_text;
      TextView finalSaleText = ViewBindings.findChildViewById(rootView, id);
      if (finalSaleText == null) {
        break missingId;
      }

      id = R.id.has_review_layout;
      RelativeLayout hasReviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (hasReviewLayout == null) {
        break missingId;
      }

      id = R.id.hurry_text;
      TextView hurryText = ViewBindings.findChildViewById(rootView, id);
      if (hurryText == null) {
        break missingId;
      }

      id = R.id.icons;
      LinearLayout icons = ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      id = R.id.no_review_layout;
      RelativeLayout noReviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (noReviewLayout == null) {
        break missingId;
      }

      id = R.id.notify_button;
      RelativeLayout notifyButton = ViewBindings.findChildViewById(rootView, id);
      if (notifyButton == null) {
        break missingId;
      }

      id = R.id.number_of_payment;
      TextView numberOfPayment = ViewBindings.findChildViewById(rootView, id);
      if (numberOfPayment == null) {
        break missingId;
      }

      id = R.id.out_of_stock_button;
      TextView outOfStockButton = ViewBindings.findChildViewById(rootView, id);
      if (outOfStockButton == null) {
        break missingId;
      }

      id = R.id.payment_type;
      TextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = R.id.play_1;
      ImageView play1 = ViewBindings.findChildViewById(rootView, id);
      if (play1 == null) {
        break missingId;
      }

      id = R.id.play_2;
      ImageView play2 = ViewBindings.findChildViewById(rootView, id);
      if (play2 == null) {
        break missingId;
      }

      id = R.id.price_des;
      TextView priceDes = ViewBindings.findChildViewById(rootView, id);
      if (priceDes == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_details_heading;
      RelativeLayout productDetailsHeading = ViewBindings.findChildViewById(rootView, id);
      if (productDetailsHeading == null) {
        break missingId;
      }

      id = R.id.product_details_layout;
      RelativeLayout productDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (productDetailsLayout == null) {
        break missingId;
      }

      id = R.id.product_details_text;
      TextView productDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (productDetailsText == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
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

      id = R.id.rating_bar_layout;
      RelativeLayout ratingBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarLayout == null) {
        break missingId;
      }

      id = R.id.recommender_title;
      TextView recommenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommenderTitle == null) {
        break missingId;
      }

      id = R.id.review_bar;
      CustomRatingBar reviewBar = ViewBindings.findChildViewById(rootView, id);
      if (reviewBar == null) {
        break missingId;
      }

      id = R.id.review_count;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      id = R.id.review_details_heading;
      RelativeLayout reviewDetailsHeading = ViewBindings.findChildViewById(rootView, id);
      if (reviewDetailsHeading == null) {
        break missingId;
      }

      id = R.id.review_score;
      TextView reviewScore = ViewBindings.findChildViewById(rootView, id);
      if (reviewScore == null) {
        break missingId;
      }

      id = R.id.review_text;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.sale_price;
      TextView salePrice = ViewBindings.findChildViewById(rootView, id);
      if (salePrice == null) {
        break missingId;
      }

      id = R.id.select_size_warning;
      TextView selectSizeWarning = ViewBindings.findChildViewById(rootView, id);
      if (selectSizeWarning == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shipping_and_returns;
      RelativeLayout shippingAndReturns = ViewBindings.findChildViewById(rootView, id);
      if (shippingAndReturns == null) {
        break missingId;
      }

      id = R.id.shipping_and_returns_title;
      TextView shippingAndReturnsTitle = ViewBindings.findChildViewById(rootView, id);
      if (shippingAndReturnsTitle == null) {
        break missingId;
      }

      id = R.id.size_container;
      LinearLayout sizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (sizeContainer == null) {
        break missingId;
      }

      id = R.id.size_fit_heading;
      RelativeLayout sizeFitHeading = ViewBindings.findChildViewById(rootView, id);
      if (sizeFitHeading == null) {
        break missingId;
      }

      id = R.id.size_fit_indicator;
      ImageView sizeFitIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sizeFitIndicator == null) {
        break missingId;
      }

      id = R.id.size_fit_layout;
      RelativeLayout sizeFitLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizeFitLayout == null) {
        break missingId;
      }

      // The target type is WebView, so a TextView declared under size_fit_text would fail here
      // even though its ID matches.
      id = R.id.size_fit_text;
      WebView sizeFitText = ViewBindings.findChildViewById(rootView, id);
      if (sizeFitText == null) {
        break missingId;
      }

      id = R.id.size_guide;
      TextView sizeGuide = ViewBindings.findChildViewById(rootView, id);
      if (sizeGuide == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.sizes_layout;
      LinearLayout sizesLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizesLayout == null) {
        break missingId;
      }

      id = R.id.stylist_notes_heading;
      RelativeLayout stylistNotesHeading = ViewBindings.findChildViewById(rootView, id);
      if (stylistNotesHeading == null) {
        break missingId;
      }

      id = R.id.stylist_notes_indicator;
      ImageView stylistNotesIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stylistNotesIndicator == null) {
        break missingId;
      }

      id = R.id.stylist_notes_layout;
      RelativeLayout stylistNotesLayout = ViewBindings.findChildViewById(rootView, id);
      if (stylistNotesLayout == null) {
        break missingId;
      }

      id = R.id.stylist_notes_text;
      TextView stylistNotesText = ViewBindings.findChildViewById(rootView, id);
      if (stylistNotesText == null) {
        break missingId;
      }

      id = R.id.tab_dots;
      TabLayout tabDots = ViewBindings.findChildViewById(rootView, id);
      if (tabDots == null) {
        break missingId;
      }

      id = R.id.tabs;
      RelativeLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Resolves to the appcompat Toolbar imported above; a platform Toolbar under this ID would
      // fail the cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      id = R.id.upsell_layout;
      LinearLayout upsellLayout = ViewBindings.findChildViewById(rootView, id);
      if (upsellLayout == null) {
        break missingId;
      }

      id = R.id.upsell_listview;
      RecyclerView upsellListview = ViewBindings.findChildViewById(rootView, id);
      if (upsellListview == null) {
        break missingId;
      }

      id = R.id.video_layout;
      LinearLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.videos_layout;
      LinearLayout videosLayout = ViewBindings.findChildViewById(rootView, id);
      if (videosLayout == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means every earlier ID was found with the
      // expected type.
      id = R.id.viewpager;
      CustomViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as activityProductDetail, followed by
      // every found view in the constructor's parameter order.
      return new ActivityProductDetailBinding((FrameLayout) rootView, activityProductDetail,
          activityScroller, addDialog, addToCartButton, afterpayLayout, backToolbar, bellImage,
          bridalDetailsHeading, bridalDetailsIndicator, bridalDetailsLayout, bridalDetailsText,
          candidLayout, candidListview, colorContainer, colorExpandImage, colorLabel, colorSpinner,
          deliveryDetailsHeading, deliveryDetailsLayout, deliveryDetailsText, deliveryIndicator,
          detailsIndicator, emarsysLayout, emarsysPictureLayout, emarsysScrollView,
          fabricCareHeading, fabricCareIndicator, fabricCareLayout, fabricCareText, faqHeading,
          faqIndicator, faqLayout, faqText, faveButton, finalSaleText, hasReviewLayout, hurryText,
          icons, noReviewLayout, notifyButton, numberOfPayment, outOfStockButton, paymentType,
          play1, play2, priceDes, productDescription, productDetailsHeading, productDetailsLayout,
          productDetailsText, productPrice, promoBanner, promoCode, ratingBarLayout,
          recommenderTitle, reviewBar, reviewCount, reviewDetailsHeading, reviewScore, reviewText,
          salePrice, selectSizeWarning, shareButton, shippingAndReturns, shippingAndReturnsTitle,
          sizeContainer, sizeFitHeading, sizeFitIndicator, sizeFitLayout, sizeFitText, sizeGuide,
          sizeText, sizesLayout, stylistNotesHeading, stylistNotesIndicator, stylistNotesLayout,
          stylistNotesText, tabDots, tabs, toolbar, toolbarText, upsellLayout, upsellListview,
          videoLayout, videosLayout, viewpager);
    }
    // Reached only through a break, so id is the ID of the lookup that just returned null.
    // getResourceName gives the full name in package:type/entry form, so for the add_dialog
    // example the message ends with com.elvetia.showpo:id/add_dialog.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding; catching
    // this exception is the only way to handle a layout that lacks one of these views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
