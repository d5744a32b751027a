/*
 * Binds the layout resource R.layout.activity_product_detail_2 to a final class that exposes each
 * of 143 child views, looked up by id, as a public final non-null field, plus the root
 * RelativeLayout through getRoot. Either inflate overload inflates the layout and hands its root
 * to bind, or a caller passes an already inflated tree straight to bind. bind tries every id below
 * the root in one fixed order and stops at the first id it cannot find, throwing a
 * NullPointerException that names it. Only when every lookup succeeds does it call the private
 * constructor, which just stores the root and the views it was given. After that the object holds
 * plain references and does no further lookups, so each field keeps returning the same view object
 * for as long as the binding is kept.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.like.LikeButton;
import com.elvetia.showpo.R;
import com.elvetia.showpo.widget.CustomRatingBar;
import com.elvetia.showpo.widget.CustomViewPager;

/**
 * The only constructor is private, so every instance comes from bind, either directly or through
 * inflate. Every field therefore has passed bind's null check, and since the fields are final, a
 * view found once cannot be swapped later. The getRoot method satisfies the ViewBinding interface,
 * which lets code that only knows ViewBinding still reach the root.
 */
public final class ActivityProductDetail2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its type is RelativeLayout because bind casts the
   * root it receives to that class. A tree whose root is any other class passes all 143 child
   * lookups and then fails at that cast with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view fields, the constructor parameters, the assignments in the constructor body, the
   * lookups in bind and the argument list of the final constructor call all follow one order.
   * Keeping that order in all five places is what lets a maintainer check by eye that each view
   * reaches its own field, because the constructor arguments are matched by position, not by name.
   */
  @NonNull
  public final LinearLayout accordionLayout;

  @NonNull
  public final FrameLayout activityProductDetail;

  @NonNull
  public final LinearLayout activityProductDetailLayout;

  /**
   * Declared as android.widget.ScrollView, so the view at this id must be that class or a
   * subclass. A view of another class with the same id makes bind throw a ClassCastException
   * instead of the missing-id NullPointerException.
   */
  @NonNull
  public final ScrollView activityScroller;

  @NonNull
  public final LinearLayout addDialog;

  @NonNull
  public final TextView addDialogText;

  /**
   * This field and addToBagSticky2 are both TextView and sit next to each other in the
   * constructor, so swapping them in bind's argument list would still compile. Each view would
   * then land in the other's field with no error at run time.
   */
  @NonNull
  public final TextView addToBagSticky1;

  @NonNull
  public final TextView addToBagSticky2;

  @NonNull
  public final RelativeLayout addToCartButton;

  @NonNull
  public final LinearLayout afterpayLayout;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final ImageView bellImage;

  @NonNull
  public final TextView bisButton;

  /**
   * Typed as plain View, like block2, largeLine, padding, smallLine and trueSizeLine. A View-typed
   * lookup accepts any view class, so for these fields bind can fail only when the id is absent,
   * never on type. Callers must cast to reach any subclass API.
   */
  @NonNull
  public final View block1;

  @NonNull
  public final View block2;

  @NonNull
  public final TextView brandName;

  @NonNull
  public final TextView calloutMessage;

  @NonNull
  public final LinearLayout candidLayout;

  /**
   * This is the androidx RecyclerView, not a framework class, so the layout must use that class or
   * a subclass at this id. One other field, the last one declared, has the same type and the same
   * requirement.
   */
  @NonNull
  public final RecyclerView candidListview;

  @NonNull
  public final LinearLayout colorContainer;

  @NonNull
  public final TextView colorLabel;

  /**
   * The lookup accepts android.widget.Spinner or any subclass of it. A different view class at
   * this id fails with a ClassCastException inside bind.
   */
  @NonNull
  public final Spinner colorSpinner;

  @NonNull
  public final LinearLayout colorwayLayout;

  /**
   * HorizontalScrollView is the type of four fields here: this one and the three with numbered
   * scroll-view names. Any of them must be that framework class or a subclass in the layout.
   */
  @NonNull
  public final HorizontalScrollView colorwayScrollview;

  /**
   * Typed as the Material MaterialCardView, which is narrower than the androidx CardView used for
   * stickyLayout. A plain CardView at this id is rejected with a ClassCastException, while
   * stickyLayout accepts either class because MaterialCardView extends CardView.
   */
  @NonNull
  public final MaterialCardView customsCardPdp;

  @NonNull
  public final RelativeLayout customsMessagingPdp;

  @NonNull
  public final TextView customsMessagingText;

  @NonNull
  public final LinearLayout emarsysLayout;

  @NonNull
  public final LinearLayout emarsysLayout2;

  @NonNull
  public final LinearLayout emarsysLayout3;

  @NonNull
  public final LinearLayout emarsysPictureLayout;

  @NonNull
  public final LinearLayout emarsysPictureLayout2;

  @NonNull
  public final LinearLayout emarsysPictureLayout3;

  @NonNull
  public final HorizontalScrollView emarsysScrollView;

  @NonNull
  public final HorizontalScrollView emarsysScrollView2;

  @NonNull
  public final HorizontalScrollView emarsysScrollView3;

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
   * LikeButton comes from the com.like package. Three fields share this type: this one,
   * stickyFaveButton1 and stickyFaveButton2. The two sticky ones are adjacent constructor
   * parameters, so swapping them in bind's argument list would compile unnoticed.
   */
  @NonNull
  public final LikeButton faveButton;

  @NonNull
  public final TextView finalSaleText;

  @NonNull
  public final TextView freeShippingMessage;

  @NonNull
  public final TextView freeShippingMessageSpacer;

  @NonNull
  public final RelativeLayout hasReviewLayout;

  @NonNull
  public final TextView hurryText;

  @NonNull
  public final LinearLayout icons;

  @NonNull
  public final LinearLayout klarnaAuLayout;

  @NonNull
  public final LinearLayout klarnaLayout;

  @NonNull
  public final View largeLine;

  @NonNull
  public final TextView largeText;

  @NonNull
  public final TextView lowStockMessage;

  @NonNull
  public final TextView loyaltyReminder;

  @NonNull
  public final RelativeLayout notifyButton;

  @NonNull
  public final TextView numberOfPayment;

  @NonNull
  public final TextView numberOfPaymentKlarna;

  @NonNull
  public final RelativeLayout oosMessage;

  @NonNull
  public final RelativeLayout outOfStockButton;

  /**
   * Despite its name, this is a View reference found by the id R.id.padding, not a padding size.
   * Like the other View-typed fields, it is never rejected for its class.
   */
  @NonNull
  public final View padding;

  @NonNull
  public final RelativeLayout parentPager;

  @NonNull
  public final ImageView paymentType;

  @NonNull
  public final TextView paymentTypeInfo;

  @NonNull
  public final TextView paymentTypeKlarna;

  @NonNull
  public final ImageView paymentTypeKlarnaAu;

  @NonNull
  public final ImageView paymentTypePaypal1;

  @NonNull
  public final LinearLayout paypalLayout;

  @NonNull
  public final ImageView play1;

  @NonNull
  public final ImageView play2;

  @NonNull
  public final TextView priceDes;

  @NonNull
  public final TextView priceDesKlarna;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final RelativeLayout ratingBarLayout;

  @NonNull
  public final RelativeLayout ratingBarLayout3;

  @NonNull
  public final TextView ratingsText;

  @NonNull
  public final TextView recommenderTitle;

  @NonNull
  public final TextView recommenderTitle2;

  @NonNull
  public final TextView recommenderTitle3;

  @NonNull
  public final LinearLayout refundidLayout;

  @NonNull
  public final ImageView refundidLogo;

  /**
   * Typed as CustomRatingBar from the app's own widget package, as is reviewBar3. Only a view of
   * that class or a subclass at the matching id passes the lookup's cast.
   */
  @NonNull
  public final CustomRatingBar reviewBar;

  @NonNull
  public final CustomRatingBar reviewBar3;

  @NonNull
  public final TextView reviewCount;

  @NonNull
  public final TextView reviewCount3;

  @NonNull
  public final RelativeLayout reviewDetailsHeading;

  @NonNull
  public final RelativeLayout reviewLayout2;

  @NonNull
  public final RelativeLayout reviewLayout3;

  @NonNull
  public final TextView reviewScore;

  @NonNull
  public final TextView reviewScore3;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final LinearLayout reviewsHsv;

  @NonNull
  public final LinearLayout reviewsLinearLayout;

  @NonNull
  public final TextView salePrice;

  @NonNull
  public final RelativeLayout sameDayDispatch;

  @NonNull
  public final TextView sameDayText;

  @NonNull
  public final LinearLayout seeHowItLooksHeading;

  @NonNull
  public final TextView seeSimilarText;

  @NonNull
  public final TextView selectSizeWarning;

  @NonNull
  public final TextView seperatorKlarnaAu;

  @NonNull
  public final TextView seperatorPaypal;

  @NonNull
  public final RelativeLayout shareButton;

  @NonNull
  public final LinearLayout sizeContainer;

  @NonNull
  public final RelativeLayout sizeFitHeading;

  @NonNull
  public final ImageView sizeFitIndicator;

  @NonNull
  public final RelativeLayout sizeFitLayout;

  /**
   * The type is WebView even though the name ends in Text. Code using this field must call WebView
   * methods, and a TextView placed at size_fit_text in the layout would make bind throw a
   * ClassCastException.
   */
  @NonNull
  public final WebView sizeFitText;

  @NonNull
  public final TextView sizeGuide;

  @NonNull
  public final LinearLayout sizeRecommender;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final LinearLayout sizesLayout;

  @NonNull
  public final View smallLine;

  @NonNull
  public final TextView smallText;

  @NonNull
  public final RelativeLayout sticky1;

  @NonNull
  public final TextView sticky1Price;

  @NonNull
  public final RelativeLayout sticky2;

  @NonNull
  public final LikeButton stickyFaveButton1;

  @NonNull
  public final LikeButton stickyFaveButton2;

  @NonNull
  public final LinearLayout stickyIcon1;

  @NonNull
  public final LinearLayout stickyIcon2;

  /**
   * Typed as androidx CardView, so a MaterialCardView or any other CardView subclass at
   * sticky_layout also passes the lookup.
   */
  @NonNull
  public final CardView stickyLayout;

  @NonNull
  public final RelativeLayout stylistNotesHeading;

  @NonNull
  public final ImageView stylistNotesIndicator;

  @NonNull
  public final RelativeLayout stylistNotesLayout;

  @NonNull
  public final TextView stylistNotesText;

  /**
   * Material TabLayout from com.google.android.material.tabs. The view at tab_dots must be that
   * class or a subclass.
   */
  @NonNull
  public final TabLayout tabDots;

  @NonNull
  public final RelativeLayout tabs;

  @NonNull
  public final TextView taxExcl;

  @NonNull
  public final TextView threshold;

  /**
   * This is androidx.appcompat.widget.Toolbar, not android.widget.Toolbar, which is a separate
   * class. A framework Toolbar at R.id.toolbar would fail the lookup's cast.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final View trueSizeLine;

  @NonNull
  public final TextView trueSizeText;

  @NonNull
  public final LinearLayout videoLayout;

  @NonNull
  public final LinearLayout videosLayout;

  @NonNull
  public final TextView viewAll;

  /**
   * Typed as CustomViewPager from the app's widget package. The layout must declare that class or
   * a subclass at R.id.viewpager.
   */
  @NonNull
  public final CustomViewPager viewpager;

  @NonNull
  public final TextView whatIsRefundid;

  @NonNull
  public final RecyclerView yotpoListview;

  private ActivityProductDetail2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accordionLayout, @NonNull FrameLayout activityProductDetail,
      @NonNull LinearLayout activityProductDetailLayout, @NonNull ScrollView activityScroller,
      @NonNull LinearLayout addDialog, @NonNull TextView addDialogText,
      @NonNull TextView addToBagSticky1, @NonNull TextView addToBagSticky2,
      @NonNull RelativeLayout addToCartButton, @NonNull LinearLayout afterpayLayout,
      @NonNull ImageView backToolbar, @NonNull ImageView bellImage, @NonNull TextView bisButton,
      @NonNull View block1, @NonNull View block2, @NonNull TextView brandName,
      @NonNull TextView calloutMessage, @NonNull LinearLayout candidLayout,
      @NonNull RecyclerView candidListview, @NonNull LinearLayout colorContainer,
      @NonNull TextView colorLabel, @NonNull Spinner colorSpinner,
      @NonNull LinearLayout colorwayLayout, @NonNull HorizontalScrollView colorwayScrollview,
      @NonNull MaterialCardView customsCardPdp, @NonNull RelativeLayout customsMessagingPdp,
      @NonNull TextView customsMessagingText, @NonNull LinearLayout emarsysLayout,
      @NonNull LinearLayout emarsysLayout2, @NonNull LinearLayout emarsysLayout3,
      @NonNull LinearLayout emarsysPictureLayout, @NonNull LinearLayout emarsysPictureLayout2,
      @NonNull LinearLayout emarsysPictureLayout3,
      @NonNull HorizontalScrollView emarsysScrollView,
      @NonNull HorizontalScrollView emarsysScrollView2,
      @NonNull HorizontalScrollView emarsysScrollView3,
      @NonNull RelativeLayout fabricCareHeading, @NonNull ImageView fabricCareIndicator,
      @NonNull RelativeLayout fabricCareLayout, @NonNull TextView fabricCareText,
      @NonNull RelativeLayout faqHeading, @NonNull ImageView faqIndicator,
      @NonNull RelativeLayout faqLayout, @NonNull TextView faqText,
      @NonNull LikeButton faveButton, @NonNull TextView finalSaleText,
      @NonNull TextView freeShippingMessage, @NonNull TextView freeShippingMessageSpacer,
      @NonNull RelativeLayout hasReviewLayout, @NonNull TextView hurryText,
      @NonNull LinearLayout icons, @NonNull LinearLayout klarnaAuLayout,
      @NonNull LinearLayout klarnaLayout, @NonNull View largeLine, @NonNull TextView largeText,
      @NonNull TextView lowStockMessage, @NonNull TextView loyaltyReminder,
      @NonNull RelativeLayout notifyButton, @NonNull TextView numberOfPayment,
      @NonNull TextView numberOfPaymentKlarna, @NonNull RelativeLayout oosMessage,
      @NonNull RelativeLayout outOfStockButton, @NonNull View padding,
      @NonNull RelativeLayout parentPager, @NonNull ImageView paymentType,
      @NonNull TextView paymentTypeInfo, @NonNull TextView paymentTypeKlarna,
      @NonNull ImageView paymentTypeKlarnaAu, @NonNull ImageView paymentTypePaypal1,
      @NonNull LinearLayout paypalLayout, @NonNull ImageView play1, @NonNull ImageView play2,
      @NonNull TextView priceDes, @NonNull TextView priceDesKlarna,
      @NonNull LinearLayout priceLayout, @NonNull TextView productDescription,
      @NonNull TextView productPrice, @NonNull RelativeLayout ratingBarLayout,
      @NonNull RelativeLayout ratingBarLayout3, @NonNull TextView ratingsText,
      @NonNull TextView recommenderTitle, @NonNull TextView recommenderTitle2,
      @NonNull TextView recommenderTitle3, @NonNull LinearLayout refundidLayout,
      @NonNull ImageView refundidLogo, @NonNull CustomRatingBar reviewBar,
      @NonNull CustomRatingBar reviewBar3, @NonNull TextView reviewCount,
      @NonNull TextView reviewCount3, @NonNull RelativeLayout reviewDetailsHeading,
      @NonNull RelativeLayout reviewLayout2, @NonNull RelativeLayout reviewLayout3,
      @NonNull TextView reviewScore, @NonNull TextView reviewScore3, @NonNull TextView reviewText,
      @NonNull LinearLayout reviewsHsv, @NonNull LinearLayout reviewsLinearLayout,
      @NonNull TextView salePrice, @NonNull RelativeLayout sameDayDispatch,
      @NonNull TextView sameDayText, @NonNull LinearLayout seeHowItLooksHeading,
      @NonNull TextView seeSimilarText, @NonNull TextView selectSizeWarning,
      @NonNull TextView seperatorKlarnaAu, @NonNull TextView seperatorPaypal,
      @NonNull RelativeLayout shareButton, @NonNull LinearLayout sizeContainer,
      @NonNull RelativeLayout sizeFitHeading, @NonNull ImageView sizeFitIndicator,
      @NonNull RelativeLayout sizeFitLayout, @NonNull WebView sizeFitText,
      @NonNull TextView sizeGuide, @NonNull LinearLayout sizeRecommender,
      @NonNull TextView sizeText, @NonNull LinearLayout sizesLayout, @NonNull View smallLine,
      @NonNull TextView smallText, @NonNull RelativeLayout sticky1,
      @NonNull TextView sticky1Price, @NonNull RelativeLayout sticky2,
      @NonNull LikeButton stickyFaveButton1, @NonNull LikeButton stickyFaveButton2,
      @NonNull LinearLayout stickyIcon1, @NonNull LinearLayout stickyIcon2,
      @NonNull CardView stickyLayout, @NonNull RelativeLayout stylistNotesHeading,
      @NonNull ImageView stylistNotesIndicator, @NonNull RelativeLayout stylistNotesLayout,
      @NonNull TextView stylistNotesText, @NonNull TabLayout tabDots, @NonNull RelativeLayout tabs,
      @NonNull TextView taxExcl, @NonNull TextView threshold, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarText, @NonNull View trueSizeLine, @NonNull TextView trueSizeText,
      @NonNull LinearLayout videoLayout, @NonNull LinearLayout videosLayout,
      @NonNull TextView viewAll, @NonNull CustomViewPager viewpager,
      @NonNull TextView whatIsRefundid, @NonNull RecyclerView yotpoListview) {
    // The root is stored first, but the order of assignments has no effect, since nothing reads a
    // field until the constructor returns.
    this.rootView = rootView;
    // Each parameter is assigned to the field of the same name. Many neighbouring parameters share
    // a type, such as the several adjacent TextView ones, so a mistake in bind's argument order
    // would compile and still fill the wrong fields.
    this.accordionLayout = accordionLayout;
    this.activityProductDetail = activityProductDetail;
    this.activityProductDetailLayout = activityProductDetailLayout;
    this.activityScroller = activityScroller;
    this.addDialog = addDialog;
    this.addDialogText = addDialogText;
    this.addToBagSticky1 = addToBagSticky1;
    this.addToBagSticky2 = addToBagSticky2;
    this.addToCartButton = addToCartButton;
    this.afterpayLayout = afterpayLayout;
    this.backToolbar = backToolbar;
    this.bellImage = bellImage;
    this.bisButton = bisButton;
    this.block1 = block1;
    this.block2 = block2;
    this.brandName = brandName;
    this.calloutMessage = calloutMessage;
    this.candidLayout = candidLayout;
    this.candidListview = candidListview;
    this.colorContainer = colorContainer;
    this.colorLabel = colorLabel;
    this.colorSpinner = colorSpinner;
    this.colorwayLayout = colorwayLayout;
    this.colorwayScrollview = colorwayScrollview;
    this.customsCardPdp = customsCardPdp;
    this.customsMessagingPdp = customsMessagingPdp;
    this.customsMessagingText = customsMessagingText;
    this.emarsysLayout = emarsysLayout;
    this.emarsysLayout2 = emarsysLayout2;
    this.emarsysLayout3 = emarsysLayout3;
    this.emarsysPictureLayout = emarsysPictureLayout;
    this.emarsysPictureLayout2 = emarsysPictureLayout2;
    this.emarsysPictureLayout3 = emarsysPictureLayout3;
    this.emarsysScrollView = emarsysScrollView;
    this.emarsysScrollView2 = emarsysScrollView2;
    this.emarsysScrollView3 = emarsysScrollView3;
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
    this.freeShippingMessage = freeShippingMessage;
    this.freeShippingMessageSpacer = freeShippingMessageSpacer;
    this.hasReviewLayout = hasReviewLayout;
    this.hurryText = hurryText;
    this.icons = icons;
    this.klarnaAuLayout = klarnaAuLayout;
    this.klarnaLayout = klarnaLayout;
    this.largeLine = largeLine;
    this.largeText = largeText;
    this.lowStockMessage = lowStockMessage;
    this.loyaltyReminder = loyaltyReminder;
    this.notifyButton = notifyButton;
    this.numberOfPayment = numberOfPayment;
    this.numberOfPaymentKlarna = numberOfPaymentKlarna;
    this.oosMessage = oosMessage;
    this.outOfStockButton = outOfStockButton;
    this.padding = padding;
    this.parentPager = parentPager;
    this.paymentType = paymentType;
    this.paymentTypeInfo = paymentTypeInfo;
    this.paymentTypeKlarna = paymentTypeKlarna;
    this.paymentTypeKlarnaAu = paymentTypeKlarnaAu;
    this.paymentTypePaypal1 = paymentTypePaypal1;
    this.paypalLayout = paypalLayout;
    this.play1 = play1;
    this.play2 = play2;
    this.priceDes = priceDes;
    this.priceDesKlarna = priceDesKlarna;
    this.priceLayout = priceLayout;
    this.productDescription = productDescription;
    this.productPrice = productPrice;
    this.ratingBarLayout = ratingBarLayout;
    this.ratingBarLayout3 = ratingBarLayout3;
    this.ratingsText = ratingsText;
    this.recommenderTitle = recommenderTitle;
    this.recommenderTitle2 = recommenderTitle2;
    this.recommenderTitle3 = recommenderTitle3;
    this.refundidLayout = refundidLayout;
    this.refundidLogo = refundidLogo;
    this.reviewBar = reviewBar;
    this.reviewBar3 = reviewBar3;
    this.reviewCount = reviewCount;
    this.reviewCount3 = reviewCount3;
    this.reviewDetailsHeading = reviewDetailsHeading;
    this.reviewLayout2 = reviewLayout2;
    this.reviewLayout3 = reviewLayout3;
    this.reviewScore = reviewScore;
    this.reviewScore3 = reviewScore3;
    this.reviewText = reviewText;
    this.reviewsHsv = reviewsHsv;
    this.reviewsLinearLayout = reviewsLinearLayout;
    this.salePrice = salePrice;
    this.sameDayDispatch = sameDayDispatch;
    this.sameDayText = sameDayText;
    this.seeHowItLooksHeading = seeHowItLooksHeading;
    this.seeSimilarText = seeSimilarText;
    this.selectSizeWarning = selectSizeWarning;
    this.seperatorKlarnaAu = seperatorKlarnaAu;
    this.seperatorPaypal = seperatorPaypal;
    this.shareButton = shareButton;
    this.sizeContainer = sizeContainer;
    this.sizeFitHeading = sizeFitHeading;
    this.sizeFitIndicator = sizeFitIndicator;
    this.sizeFitLayout = sizeFitLayout;
    this.sizeFitText = sizeFitText;
    this.sizeGuide = sizeGuide;
    this.sizeRecommender = sizeRecommender;
    this.sizeText = sizeText;
    this.sizesLayout = sizesLayout;
    this.smallLine = smallLine;
    this.smallText = smallText;
    this.sticky1 = sticky1;
    this.sticky1Price = sticky1Price;
    this.sticky2 = sticky2;
    this.stickyFaveButton1 = stickyFaveButton1;
    this.stickyFaveButton2 = stickyFaveButton2;
    this.stickyIcon1 = stickyIcon1;
    this.stickyIcon2 = stickyIcon2;
    this.stickyLayout = stickyLayout;
    this.stylistNotesHeading = stylistNotesHeading;
    this.stylistNotesIndicator = stylistNotesIndicator;
    this.stylistNotesLayout = stylistNotesLayout;
    this.stylistNotesText = stylistNotesText;
    this.tabDots = tabDots;
    this.tabs = tabs;
    this.taxExcl = taxExcl;
    this.threshold = threshold;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
    this.trueSizeLine = trueSizeLine;
    this.trueSizeText = trueSizeText;
    this.videoLayout = videoLayout;
    this.videosLayout = videosLayout;
    this.viewAll = viewAll;
    this.viewpager = viewpager;
    this.whatIsRefundid = whatIsRefundid;
    this.yotpoListview = yotpoListview;
  }

  /**
   * The return type is narrowed from ViewBinding's View to RelativeLayout, so callers can use
   * RelativeLayout methods on the root without casting. It returns the stored reference every time
   * and never inflates or looks anything up again.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. With no parent, LayoutInflater cannot
   * build layout params from the root's layout_ attributes, so the root carries none until a
   * container it is added to assigns some.
   */
  @NonNull
  public static ActivityProductDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, the inflater still uses it to create matching layout params for the
   * root, even though the root is not attached at inflation time.
   */
  @NonNull
  public static ActivityProductDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches afterwards. LayoutInflater.inflate with true returns
    // the parent rather than the inflated view, so passing false is what keeps root pointing at
    // the layout's own RelativeLayout, which bind needs.
    View root = inflater.inflate(R.layout.activity_product_detail_2, parent, false);
    // attachToParent true requires a non-null parent; with a null parent the addView call below
    // throws a NullPointerException.
    if (attachToParent) {
      // The root is added before bind runs. If bind then throws for a missing id, the parent keeps
      // the newly added root even though no binding is returned.
      parent.addView(root);
    }
    // Any failure in bind, whether a missing id, a wrong view class or a root that is not a
    // RelativeLayout, propagates out of both inflate overloads unchanged.
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one produced by inflate, as long as its root is a
   * RelativeLayout and every id below is present with a compatible class. It allocates only the
   * final binding object and holds no state between calls.
   */
  @NonNull
  public static ActivityProductDetail2Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id that was
    // being tried when the lookup failed. The code after the block uses it to build the error
    // message.
    int id;
    // Each failed check breaks out of this block to the error code below it. Normal completion
    // never falls through, because the block ends in a return.
    missingId: {
      id = R.id.accordion_layout;
      // findChildViewById searches the views below rootView and returns null when none has the id.
      // Its generic result takes the variable's type, so a view that exists but has an
      // incompatible class throws a ClassCastException here rather than reaching the null check.
      LinearLayout accordionLayout = ViewBindings.findChildViewById(rootView, id);
      // The first missing id in this sequence ends the search. If, for example, both add_dialog
      // and toolbar were absent, the error would name only add_dialog, because its check comes
      // much earlier.
      if (accordionLayout == null) {
        break missingId;
      }

      id = R.id.activity_product_detail;
      FrameLayout activityProductDetail = ViewBindings.findChildViewById(rootView, id);
      if (activityProductDetail == null) {
        break missingId;
      }

      id = R.id.activity_product_detail_layout;
      LinearLayout activityProductDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityProductDetailLayout == null) {
        break missingId;
      }

      id = R.id.activity_scroller;
      ScrollView activityScroller = ViewBindings.findChildViewById(rootView, id);
      if (activityScroller == null) {
        break missingId;
      }

      id = R.id.add_dialog;
      LinearLayout addDialog = ViewBindings.findChildViewById(rootView, id);
      if (addDialog == null) {
        break missingId;
      }

      id = R.id.add_dialog_text;
      TextView addDialogText = ViewBindings.findChildViewById(rootView, id);
      if (addDialogText == null) {
        break missingId;
      }

      id = R.id.add_to_bag_sticky_1;
      TextView addToBagSticky1 = ViewBindings.findChildViewById(rootView, id);
      if (addToBagSticky1 == null) {
        break missingId;
      }

      id = R.id.add_to_bag_sticky_2;
      TextView addToBagSticky2 = ViewBindings.findChildViewById(rootView, id);
      if (addToBagSticky2 == null) {
        break missingId;
      }

      id = R.id.add_to_cart_button;
      RelativeLayout addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.afterpay_layout;
      LinearLayout afterpayLayout = ViewBindings.findChildViewById(rootView, id);
      if (afterpayLayout == null) {
        break missingId;
      }

      // Uses R.id.backToolbar, the one id here written in camel case. The lookup matches whatever
      // the R field is called, so the layout id, this R reference and the backToolbar field are
      // linked only through this line.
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

      id = R.id.bis_button;
      TextView bisButton = ViewBindings.findChildViewById(rootView, id);
      if (bisButton == null) {
        break missingId;
      }

      id = R.id.block1;
      // With a View-typed variable no cast can fail, so this check and the other View-typed ones
      // reject only an id that is absent.
      View block1 = ViewBindings.findChildViewById(rootView, id);
      if (block1 == null) {
        break missingId;
      }

      id = R.id.block2;
      View block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
        break missingId;
      }

      id = R.id.brand_name;
      TextView brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      id = R.id.callout_message;
      TextView calloutMessage = ViewBindings.findChildViewById(rootView, id);
      if (calloutMessage == null) {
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

      id = R.id.colorway_layout;
      LinearLayout colorwayLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorwayLayout == null) {
        break missingId;
      }

      id = R.id.colorway_scrollview;
      HorizontalScrollView colorwayScrollview = ViewBindings.findChildViewById(rootView, id);
      if (colorwayScrollview == null) {
        break missingId;
      }

      id = R.id.customs_card_pdp;
      MaterialCardView customsCardPdp = ViewBindings.findChildViewById(rootView, id);
      if (customsCardPdp == null) {
        break missingId;
      }

      id = R.id.customs_messaging_pdp;
      RelativeLayout customsMessagingPdp = ViewBindings.findChildViewById(rootView, id);
      if (customsMessagingPdp == null) {
        break missingId;
      }

      id = R.id.customs_messaging_text;
      TextView customsMessagingText = ViewBindings.findChildViewById(rootView, id);
      if (customsMessagingText == null) {
        break missingId;
      }

      id = R.id.emarsys_layout;
      LinearLayout emarsysLayout = ViewBindings.findChildViewById(rootView, id);
      if (emarsysLayout == null) {
        break missingId;
      }

      id = R.id.emarsys_layout_2;
      LinearLayout emarsysLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (emarsysLayout2 == null) {
        break missingId;
      }

      id = R.id.emarsys_layout_3;
      LinearLayout emarsysLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (emarsysLayout3 == null) {
        break missingId;
      }

      id = R.id.emarsys_picture_layout;
      LinearLayout emarsysPictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (emarsysPictureLayout == null) {
        break missingId;
      }

      id = R.id.emarsys_picture_layout_2;
      LinearLayout emarsysPictureLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (emarsysPictureLayout2 == null) {
        break missingId;
      }

      id = R.id.emarsys_picture_layout_3;
      LinearLayout emarsysPictureLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (emarsysPictureLayout3 == null) {
        break missingId;
      }

      id = R.id.emarsys_scroll_view;
      HorizontalScrollView emarsysScrollView = ViewBindings.findChildViewById(rootView, id);
      if (emarsysScrollView == null) {
        break missingId;
      }

      id = R.id.emarsys_scroll_view_2;
      HorizontalScrollView emarsysScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (emarsysScrollView2 == null) {
        break missingId;
      }

      id = R.id.emarsys_scroll_view_3;
      HorizontalScrollView emarsysScrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (emarsysScrollView3 == null) {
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

      id = R.id.fave_button;
      // The LikeButton cast applies here. A view of any other class at fave_button throws a
      // ClassCastException before the null check.
      LikeButton faveButton = ViewBindings.findChildViewById(rootView, id);
      if (faveButton == null) {
        break missingId;
      }

      id = R.id.final_sale_text;
      TextView finalSaleText = ViewBindings.findChildViewById(rootView, id);
      if (finalSaleText == null) {
        break missingId;
      }

      id = R.id.free_shipping_message;
      TextView freeShippingMessage = ViewBindings.findChildViewById(rootView, id);
      if (freeShippingMessage == null) {
        break missingId;
      }

      id = R.id.free_shipping_message_spacer;
      TextView freeShippingMessageSpacer = ViewBindings.findChildViewById(rootView, id);
      if (freeShippingMessageSpacer == null) {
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

      id = R.id.klarna_au_layout;
      LinearLayout klarnaAuLayout = ViewBindings.findChildViewById(rootView, id);
      if (klarnaAuLayout == null) {
        break missingId;
      }

      id = R.id.klarna_layout;
      LinearLayout klarnaLayout = ViewBindings.findChildViewById(rootView, id);
      if (klarnaLayout == null) {
        break missingId;
      }

      id = R.id.large_line;
      View largeLine = ViewBindings.findChildViewById(rootView, id);
      if (largeLine == null) {
        break missingId;
      }

      id = R.id.large_text;
      TextView largeText = ViewBindings.findChildViewById(rootView, id);
      if (largeText == null) {
        break missingId;
      }

      id = R.id.low_stock_message;
      TextView lowStockMessage = ViewBindings.findChildViewById(rootView, id);
      if (lowStockMessage == null) {
        break missingId;
      }

      id = R.id.loyalty_reminder;
      TextView loyaltyReminder = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyReminder == null) {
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

      id = R.id.number_of_payment_klarna;
      TextView numberOfPaymentKlarna = ViewBindings.findChildViewById(rootView, id);
      if (numberOfPaymentKlarna == null) {
        break missingId;
      }

      id = R.id.oos_message;
      RelativeLayout oosMessage = ViewBindings.findChildViewById(rootView, id);
      if (oosMessage == null) {
        break missingId;
      }

      id = R.id.out_of_stock_button;
      RelativeLayout outOfStockButton = ViewBindings.findChildViewById(rootView, id);
      if (outOfStockButton == null) {
        break missingId;
      }

      id = R.id.padding;
      View padding = ViewBindings.findChildViewById(rootView, id);
      if (padding == null) {
        break missingId;
      }

      id = R.id.parent_pager;
      RelativeLayout parentPager = ViewBindings.findChildViewById(rootView, id);
      if (parentPager == null) {
        break missingId;
      }

      id = R.id.payment_type;
      ImageView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = R.id.payment_type_info;
      TextView paymentTypeInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeInfo == null) {
        break missingId;
      }

      id = R.id.payment_type_klarna;
      TextView paymentTypeKlarna = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeKlarna == null) {
        break missingId;
      }

      id = R.id.payment_type_klarna_au;
      ImageView paymentTypeKlarnaAu = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeKlarnaAu == null) {
        break missingId;
      }

      id = R.id.payment_type_paypal_1;
      ImageView paymentTypePaypal1 = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypePaypal1 == null) {
        break missingId;
      }

      id = R.id.paypal_layout;
      LinearLayout paypalLayout = ViewBindings.findChildViewById(rootView, id);
      if (paypalLayout == null) {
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

      id = R.id.price_des_klarna;
      TextView priceDesKlarna = ViewBindings.findChildViewById(rootView, id);
      if (priceDesKlarna == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.rating_bar_layout;
      RelativeLayout ratingBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarLayout == null) {
        break missingId;
      }

      id = R.id.rating_bar_layout_3;
      RelativeLayout ratingBarLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarLayout3 == null) {
        break missingId;
      }

      id = R.id.ratings_text;
      TextView ratingsText = ViewBindings.findChildViewById(rootView, id);
      if (ratingsText == null) {
        break missingId;
      }

      id = R.id.recommender_title;
      TextView recommenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommenderTitle == null) {
        break missingId;
      }

      id = R.id.recommender_title_2;
      TextView recommenderTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (recommenderTitle2 == null) {
        break missingId;
      }

      id = R.id.recommender_title_3;
      TextView recommenderTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (recommenderTitle3 == null) {
        break missingId;
      }

      id = R.id.refundid_layout;
      LinearLayout refundidLayout = ViewBindings.findChildViewById(rootView, id);
      if (refundidLayout == null) {
        break missingId;
      }

      id = R.id.refundid_logo;
      ImageView refundidLogo = ViewBindings.findChildViewById(rootView, id);
      if (refundidLogo == null) {
        break missingId;
      }

      id = R.id.review_bar;
      // The CustomRatingBar cast applies here and again for review_bar_3. An ordinary rating bar
      // at this id would fail with a ClassCastException.
      CustomRatingBar reviewBar = ViewBindings.findChildViewById(rootView, id);
      if (reviewBar == null) {
        break missingId;
      }

      id = R.id.review_bar_3;
      CustomRatingBar reviewBar3 = ViewBindings.findChildViewById(rootView, id);
      if (reviewBar3 == null) {
        break missingId;
      }

      id = R.id.review_count;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      id = R.id.review_count_3;
      TextView reviewCount3 = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount3 == null) {
        break missingId;
      }

      id = R.id.review_details_heading;
      RelativeLayout reviewDetailsHeading = ViewBindings.findChildViewById(rootView, id);
      if (reviewDetailsHeading == null) {
        break missingId;
      }

      id = R.id.review_layout_2;
      RelativeLayout reviewLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout2 == null) {
        break missingId;
      }

      id = R.id.review_layout_3;
      RelativeLayout reviewLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout3 == null) {
        break missingId;
      }

      id = R.id.review_score;
      TextView reviewScore = ViewBindings.findChildViewById(rootView, id);
      if (reviewScore == null) {
        break missingId;
      }

      id = R.id.review_score_3;
      TextView reviewScore3 = ViewBindings.findChildViewById(rootView, id);
      if (reviewScore3 == null) {
        break missingId;
      }

      id = R.id.review_text;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.reviews_hsv;
      LinearLayout reviewsHsv = ViewBindings.findChildViewById(rootView, id);
      if (reviewsHsv == null) {
        break missingId;
      }

      id = R.id.reviews_linear_layout;
      LinearLayout reviewsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewsLinearLayout == null) {
        break missingId;
      }

      id = R.id.sale_price;
      TextView salePrice = ViewBindings.findChildViewById(rootView, id);
      if (salePrice == null) {
        break missingId;
      }

      id = R.id.same_day_dispatch;
      RelativeLayout sameDayDispatch = ViewBindings.findChildViewById(rootView, id);
      if (sameDayDispatch == null) {
        break missingId;
      }

      id = R.id.same_day_text;
      TextView sameDayText = ViewBindings.findChildViewById(rootView, id);
      if (sameDayText == null) {
        break missingId;
      }

      id = R.id.see_how_it_looks_heading;
      LinearLayout seeHowItLooksHeading = ViewBindings.findChildViewById(rootView, id);
      if (seeHowItLooksHeading == null) {
        break missingId;
      }

      id = R.id.see_similar_text;
      TextView seeSimilarText = ViewBindings.findChildViewById(rootView, id);
      if (seeSimilarText == null) {
        break missingId;
      }

      id = R.id.select_size_warning;
      TextView selectSizeWarning = ViewBindings.findChildViewById(rootView, id);
      if (selectSizeWarning == null) {
        break missingId;
      }

      id = R.id.seperator_klarna_au;
      TextView seperatorKlarnaAu = ViewBindings.findChildViewById(rootView, id);
      if (seperatorKlarnaAu == null) {
        break missingId;
      }

      id = R.id.seperator_paypal;
      TextView seperatorPaypal = ViewBindings.findChildViewById(rootView, id);
      if (seperatorPaypal == null) {
        break missingId;
      }

      id = R.id.share_button;
      RelativeLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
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

      id = R.id.size_fit_text;
      // A WebView is required at size_fit_text. Any other view class here throws a
      // ClassCastException instead of the missing-id error.
      WebView sizeFitText = ViewBindings.findChildViewById(rootView, id);
      if (sizeFitText == null) {
        break missingId;
      }

      id = R.id.size_guide;
      TextView sizeGuide = ViewBindings.findChildViewById(rootView, id);
      if (sizeGuide == null) {
        break missingId;
      }

      id = R.id.size_recommender;
      LinearLayout sizeRecommender = ViewBindings.findChildViewById(rootView, id);
      if (sizeRecommender == null) {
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

      id = R.id.small_line;
      View smallLine = ViewBindings.findChildViewById(rootView, id);
      if (smallLine == null) {
        break missingId;
      }

      id = R.id.small_text;
      TextView smallText = ViewBindings.findChildViewById(rootView, id);
      if (smallText == null) {
        break missingId;
      }

      id = R.id.sticky_1;
      RelativeLayout sticky1 = ViewBindings.findChildViewById(rootView, id);
      if (sticky1 == null) {
        break missingId;
      }

      id = R.id.sticky_1_price;
      TextView sticky1Price = ViewBindings.findChildViewById(rootView, id);
      if (sticky1Price == null) {
        break missingId;
      }

      id = R.id.sticky_2;
      RelativeLayout sticky2 = ViewBindings.findChildViewById(rootView, id);
      if (sticky2 == null) {
        break missingId;
      }

      id = R.id.sticky_fave_button_1;
      LikeButton stickyFaveButton1 = ViewBindings.findChildViewById(rootView, id);
      if (stickyFaveButton1 == null) {
        break missingId;
      }

      id = R.id.sticky_fave_button_2;
      LikeButton stickyFaveButton2 = ViewBindings.findChildViewById(rootView, id);
      if (stickyFaveButton2 == null) {
        break missingId;
      }

      id = R.id.sticky_icon_1;
      LinearLayout stickyIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (stickyIcon1 == null) {
        break missingId;
      }

      id = R.id.sticky_icon_2;
      LinearLayout stickyIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (stickyIcon2 == null) {
        break missingId;
      }

      id = R.id.sticky_layout;
      // Because the variable is a CardView, a MaterialCardView at sticky_layout passes this
      // lookup.
      CardView stickyLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyLayout == null) {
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

      id = R.id.tax_excl;
      TextView taxExcl = ViewBindings.findChildViewById(rootView, id);
      if (taxExcl == null) {
        break missingId;
      }

      id = R.id.threshold;
      TextView threshold = ViewBindings.findChildViewById(rootView, id);
      if (threshold == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The cast is to the appcompat Toolbar imported above, so the layout's toolbar element must
      // be that class or extend it.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      id = R.id.true_size_line;
      View trueSizeLine = ViewBindings.findChildViewById(rootView, id);
      if (trueSizeLine == null) {
        break missingId;
      }

      id = R.id.true_size_text;
      TextView trueSizeText = ViewBindings.findChildViewById(rootView, id);
      if (trueSizeText == null) {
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

      id = R.id.view_all;
      TextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      id = R.id.viewpager;
      CustomViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.what_is_refundid;
      TextView whatIsRefundid = ViewBindings.findChildViewById(rootView, id);
      if (whatIsRefundid == null) {
        break missingId;
      }

      id = R.id.yotpo_listview;
      // This is the last of the 143 lookups. Passing it means every local variable above is
      // non-null, so the constructor call below never receives null.
      RecyclerView yotpoListview = ViewBindings.findChildViewById(rootView, id);
      if (yotpoListview == null) {
        break missingId;
      }

      // The root is cast only now, after every child lookup has passed, so a wrong root class is
      // reported only for trees that contain all the ids. The arguments are positional and must
      // keep the exact order of the constructor's parameters.
      return new ActivityProductDetail2Binding((RelativeLayout) rootView, accordionLayout,
          activityProductDetail, activityProductDetailLayout, activityScroller, addDialog,
          addDialogText, addToBagSticky1, addToBagSticky2, addToCartButton, afterpayLayout,
          backToolbar, bellImage, bisButton, block1, block2, brandName, calloutMessage, candidLayout,
          candidListview, colorContainer, colorLabel, colorSpinner, colorwayLayout,
          colorwayScrollview, customsCardPdp, customsMessagingPdp, customsMessagingText,
          emarsysLayout, emarsysLayout2, emarsysLayout3, emarsysPictureLayout, emarsysPictureLayout2,
          emarsysPictureLayout3, emarsysScrollView, emarsysScrollView2, emarsysScrollView3,
          fabricCareHeading, fabricCareIndicator, fabricCareLayout, fabricCareText, faqHeading,
          faqIndicator, faqLayout, faqText, faveButton, finalSaleText, freeShippingMessage,
          freeShippingMessageSpacer, hasReviewLayout, hurryText, icons, klarnaAuLayout, klarnaLayout,
          largeLine, largeText, lowStockMessage, loyaltyReminder, notifyButton, numberOfPayment,
          numberOfPaymentKlarna, oosMessage, outOfStockButton, padding, parentPager, paymentType,
          paymentTypeInfo, paymentTypeKlarna, paymentTypeKlarnaAu, paymentTypePaypal1, paypalLayout,
          play1, play2, priceDes, priceDesKlarna, priceLayout, productDescription, productPrice,
          ratingBarLayout, ratingBarLayout3, ratingsText, recommenderTitle, recommenderTitle2,
          recommenderTitle3, refundidLayout, refundidLogo, reviewBar, reviewBar3, reviewCount,
          reviewCount3, reviewDetailsHeading, reviewLayout2, reviewLayout3, reviewScore,
          reviewScore3, reviewText, reviewsHsv, reviewsLinearLayout, salePrice, sameDayDispatch,
          sameDayText, seeHowItLooksHeading, seeSimilarText, selectSizeWarning, seperatorKlarnaAu,
          seperatorPaypal, shareButton, sizeContainer, sizeFitHeading, sizeFitIndicator,
          sizeFitLayout, sizeFitText, sizeGuide, sizeRecommender, sizeText, sizesLayout, smallLine,
          smallText, sticky1, sticky1Price, sticky2, stickyFaveButton1, stickyFaveButton2,
          stickyIcon1, stickyIcon2, stickyLayout, stylistNotesHeading, stylistNotesIndicator,
          stylistNotesLayout, stylistNotesText, tabDots, tabs, taxExcl, threshold, toolbar,
          toolbarText, trueSizeLine, trueSizeText, videoLayout, videosLayout, viewAll, viewpager,
          whatIsRefundid, yotpoListview);
    }
    // Reached only through a break, when id holds the identifier that was not found.
    // getResourceName turns it into the package:type/entry form, such as a string ending in
    // :id/toolbar, so the message names the resource rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name. Callers cannot tell it from
    // other null failures by type alone, so the message text is the only way to see which view was
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
