package com.elvetia.showpo.activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.transition.Fade;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.CandidlRecyclerViewAdapter;
import com.elvetia.showpo.model.GiftcardData;
import com.elvetia.showpo.model.ProductDetailsData;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.ProductSizes;
import com.elvetia.showpo.model.SameDayDispatchObject;
import com.elvetia.showpo.model.SimpleProductData;
import com.elvetia.showpo.model.YotpoProductImageData;
import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener2;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.widget.CustomRatingBar;
import com.elvetia.showpo.widget.CustomViewPager;
import com.visenze.datatracking.Tracker;
import com.visenze.visearch.android.ProductSearch;
import com.visenze.visearch.android.ViSearch;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.KotlinSizeGuideActivity;
import com.elvetia.showpo.adapter.ProductPagerAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.BISResponse;
import com.elvetia.showpo.model.BatchProductDetailsResponse;
import com.elvetia.showpo.model.CartListData;
import com.elvetia.showpo.model.CartListItem;
import com.elvetia.showpo.model.CartProduct;
import com.elvetia.showpo.model.CategoryDetails;
import com.elvetia.showpo.model.CategoryDetailsResponse;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.GeneralResponse;
import com.elvetia.showpo.model.ProductImageData;
import com.elvetia.showpo.model.Promotions;
import com.elvetia.showpo.model.SimpleData;
import com.elvetia.showpo.model.YotpoCollection;
import com.elvetia.showpo.model.YotpoImageData;
import com.elvetia.showpo.model.YotpoReview;
import com.elvetia.showpo.model.YotpoReviewData;
import com.elvetia.showpo.model.YotpoReviewResponse;
import com.elvetia.showpo.model.YotpoUGCResponse;
import com.elvetia.showpo.model.ReviewSummary;
import com.elvetia.showpo.utils.MyBoldHandler;
import com.elvetia.showpo.utils.MyLinkHandler;
import com.elvetia.showpo.utils.ShowpoHtmlSpanner;
import com.elvetia.showpo.utils.StringHelper;
import com.elvetia.showpo.utils.ValidationUtils;
import com.emarsys.Emarsys;
import com.emarsys.predict.api.model.PredictCartItem;
import com.facebook.appevents.AppEventsConstants;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.visenze.datatracking.data.Event;
import com.visenze.visearch.android.ProductSearchByIdParams;
import com.visenze.visearch.android.ResultList;
import com.visenze.visearch.android.model.ErrorData;
import com.visenze.visearch.android.model.ImageResult;
import com.visenze.visearch.android.model.Product;
import com.visenze.visearch.android.model.ProductResponse;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import me.saket.bettermovementmethod.BetterLinkMovementMethod;
import net.nightwhistler.htmlspanner.HtmlSpanner;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Product detail screen. It handles clicks, favourite like/unlike events, ViSearch results and
 * text changes in the edit fields.
 *
 * Product detail screen. It serves as click, like, ViSearch result and text-change listener for
 * its own views, so one callback of each kind handles every view registered with this.
 *
 * Product detail screen. The same instance reloads itself for other colourways, so most setup
 * below resets state left by the previous product.
 *
 * Product detail screen. Every request here sends store_id and token read from the cache, and the
 * retry count starts at 0 from the caller.
 *
 * Product detail screen. It handles taps on gift card amounts, add to bag, payment guides, section
 * toggles and bottom tabs, keeps the three like buttons in step, and tracks earlier products in
 * productHistory for in-screen back navigation.
 *
 * Product detail screen. It shows the add-to-bag and size-warning banners, plays product video in
 * a full-screen dialog, and fills the two recommendation rows from ViSearch lookups by product id.
 *
 * Product detail screen that reports product views and recommendation views and clicks to the
 * recommender API, and fills the recommendation rows from its replies.
 *
 * Product detail screen. Back navigation is driven by an in-activity stack of product ids
 * (productHistory), not only by the activity back stack. Recommendation, visibility and countdown
 * listeners are attached here and detached in onPause/onDestroy.
 *
 * Product detail screen that also builds the "see similar" and "style with" recommendation rows
 * and logs analytics for them.
 *
 * Product detail screen. It fills recommender rows from image search results and batch product
 * lookups, logs recommender view, scroll and click events, and shows the loyalty reminder and help
 * dialogs.
 */
public class ProductDetailActivity2 extends AppCompatActivity implements View.OnClickListener,
        OnLikeListener, ViSearch.ResultListener, TextWatcher {
    private Cache cache;
    private static String TAG = ProductDetailActivity2.class.getSimpleName();
    private View mAccountFragment;
    private View mFavoritesFragment;
    private View mShopFragment;
    private View mCartFragment;
    private View mDashboardFragment;
    private ScrollView mActivityScroller;
    private TabLayout mTabLayout;
    private ProgressDialogUtils pDialog;
    private CountDownTimer mCountdownTimer;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener2;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener3;
    private RelativeLayout mDetailsHeading;
    private ImageView mDetailsIndicator;
    private RelativeLayout mDetailsLayout;
    private TextView mDetailsText;
    private View mColorContainer;
    private View mColorExpandImage;
    private Spinner mColorSpinner;
    private View mReviewLayout;
    private CustomRatingBar mReviewBar;
    private View mFAQHeading;
    private View mFAQIndicator;
    private View mFAQLayout;
    private TextView mFAQText;
    private View mAddToCartBtn;
    private View priceButton;
    private View mOutOfStockBtn;
    private ArrayList<String> pdpAccordion;
    private TextView mLowStock;
    private LinearLayout mEmarsysLayout;
    private LinearLayout mEmarsysLayout2;
    private LinearLayout mEmarsysLayout3;
    private LinearLayout mEmarsysContainer;
    private LinearLayout mEmarsysContainer2;
    private LinearLayout mEmarsysContainer3;
    private HorizontalScrollView mEmarsysScroller;
    private HorizontalScrollView mEmarsysScroller2;
    private HorizontalScrollView mEmarsysScroller3;
    private TextView mNotify;
    private TextView mToolbarText;
    private String toolbarText;
    private View mSizeContainer;
    private TextView mSelectedSize;
    private EditText edittext;

    private LikeButton mFaveBtn;
    private LikeButton mFaveBtn1;
    private LikeButton mFaveBtn2;

    private TextView mProductName;
    private TextView mPrice;
    private TextView mSalePrice;
    private TextView mReviewCount;
    private TextView mReviewScore;
    private Double reviewRating;
    private TextView mSizeGuide;

    private Calendar myCalendar;

    private LinearLayout mSizeLayout;
    private LinearLayout mCandidContainer;
    private CandidlRecyclerViewAdapter mCandidAdapter;
    private RecyclerView mCandidListView;

    private TextView mDeliveryText;
    private View mDeliveryIndicator;
    private View mDeliveryHeading;
    private View mDeliveryLayout;

    private TextView mShippingAndReturnsTitle;
    private View mShippingAndReturns;
    /**
     * Holds the last dialog built by showSensitiveContent so a second call can tell whether one is
     * still showing.
     */
    private Dialog mDialog;
    private View mPlay1;
    private View mPlay2;
    private View mBackBtn;
    private View mShareButton;

    private LinearLayout mAddDialog;
    private EditText mSenderName;
    private EditText mSenderEmail;
    private EditText mRecipientEmail;
    private EditText mRecipientName;
    private EditText mAmount;
    private EditText mMessage;
    private View mRecipientEmailError;
    private TextView mAmountErrorText;
    private View mAmountError;
    private View mSenderNameError;
    private View mSenderEmailError;
    private View mRecipientNameError;

    private ProductSearch mProdSearchYMLT;
    private ProductSearch mProdSearchSimilar;
    private ProductSearch mProdSearchSTL;
    private Tracker mTrackerYMLT;
    private Tracker mTrackerSimilar;
    private Tracker mTrackerSTL;
    private int recommender_variation;
    private int button_variation;
    /**
     * 0 shows the inline add-to-cart button, 1 the sticky_1 bar and 2 the sticky_2 bar.
     */
    private int variation;
    private View mSizeFitHeading;
    private View mSizeFitIndicator;
    private View mSizeFitLayout;
    private WebView mSizeFitText;
    private View mFabricCareHeading;
    private View mFabricCareIndicator;
    private View mFabricCareLayout;
    private TextView mFabricCareText;
    private View mBridalDetailHeading;
    private View mBridalDetailIndicator;
    private View mBridalDetailLayout;
    private TextView mBridalDetailText;
    private View mAfterpayLayout;
    private ImageView mAfterpayImage;
    private View mKlarnaLayout;
    private TextView mStylistNotesText;
    private View mStylistNotesHeading;
    private View mStylistNotesIndicator;
    private View mStylistNotesLayout;
    /**
     * Products visited earlier in this activity. When non-empty, the toolbar label is forced to
     * "back". Entity ids of products the user left by tapping a recommendation or a colourway;
     * the current entityId is appended before each such jump, most recent last.
     */
    ArrayList<String> productHistory = new ArrayList<String>();
    ArrayList<SimpleProductData> simpleProductArray = new ArrayList<SimpleProductData>();
    ArrayList<ProductDetailsData> upsellProductArray = new ArrayList<ProductDetailsData>();
    private ArrayList<ProductListData> tempFaveCachedList = new ArrayList<>();
    //temp cache from preference
    private ArrayList<ProductListData> tempFaveList = new ArrayList<>();
    /**
     * Starts empty, so getName() is null until the first product loads.
     */
    private ProductDetailsData pData = new ProductDetailsData();
    private ProductListData productList;
    String string_productDetails;
    private TextView mPriceDes;
    /**
     * Entity id of the product on screen; taps on its own colourway are ignored.
     */
    private String selectId = "";
    private int selectedColor = 0;
    /**
     * Current gallery page and last available page. onLoadMore only fetches while mPage < maxPage.
     */
    int mPage = 0;
    int maxPage = 0;
    SameDayDispatchObject dispatch;
    ArrayList<String> productImages;
    ArrayList<String> arrayListProduct = new ArrayList<>();
    private String str_fave_list_from_cache = "";
    private TextView mFinalSaleText;
    private TextView mCurrentSize;
    private View mVideoLayout;
    private TextView mCurrentBISSize;
    private String analyticsProductId = "";
    private String entityId = "";
    private String entityName = "";
    private View mMoreInfo;
    private View mMoreInfo2;
    private String itemId = "";
    private AppEventsLogger mLogger;
    GiftcardData giftcardDetails;
    String product_id = "";
    String product_parent_id = "";
    String product_name = "";
    String product_price = "";
    String product_attribute = "";
    String product_size = "";
    String selected_category = "";

    private boolean isVisual = false;
    private boolean isShoe = false;
    private ProductSizes pBISSize = new ProductSizes();
    /**
     * True until a product has loaded once; decides which alert dialog an error reply uses.
     */
    boolean needFinish = true;
    String categoryName = "";
    String sizeChart = "";
    private boolean showSimilar = false;
    /**
     * Product ids reachable by horizontal swipe. swipeIndex points into this list, and -1 means no
     * position.
     */
    private ArrayList<String> swipeIds = new ArrayList<String>();
    /**
     * -1 means the current product has no position in swipeIds.
     */
    private int swipeIndex = -1;
    /**
     * Swipe gesture state; cleared whenever a product request completes or fails.
     */
    private float startPointX = 0, startPointY = 0;
    private boolean stopScrollX = false, stopScrollY = false;
    private boolean transitionLeft = false, transitionRight = false;
    private View mWarningDialog;
    /**
     * Swipe handling is installed only if this is true when setupContentView runs. fromReco true
     * suppresses it during a move.
     */
    private boolean enableSwipe = false;
    private EndlessRecyclerOnScrollListener2 endlessRecyclerOnScrollListener;
    /**
     * Set to false, and fromReco to true, whenever a recommendation card opens a product.
     */
    private boolean fromSwipe = false;
    private CustomViewPager mPager;
    private Dialog mBISDialog;
    private boolean fromReco = false;

    /**
     * Sets up window transitions and builds the three ViSearch product search clients with their
     * trackers. It then reads intent extras and starts loading the product identified by entityId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLogger = AppEventsLogger.newLogger(this);
        recommender_variation = ShowpoApplication.getInstance().getVariationRecommender();
        button_variation = ShowpoApplication.getInstance().getVariationConversionButton();
        // Fixed at 2 here, independent of the recommender and button variations read above.
        variation = 2;
        // Remote Config getBoolean yields false when the key has no value, so swipe stays off
        // unless it is enabled remotely.
        enableSwipe = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enablePDPSwipe");

        // Window features must be requested before any content is added, so this call has to stay
        // ahead of setContentView; Android throws if it comes after.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.RIGHT);
        // The status bar, navigation bar and tabs container are left out of the slide and fade, so
        // they stay put while the page content animates.
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);
        slide.excludeTarget(R.id.tabs_container, true);
        Fade fade = new Fade();
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        fade.excludeTarget(R.id.tabs_container, true);

        // The screen fades on exit and return but slides in from the right edge on enter.
        getWindow().setExitTransition(fade);
        getWindow().setReturnTransition(fade);

        getWindow().setEnterTransition(slide);
        // Shared elements are drawn in their own view hierarchy rather than in the window overlay
        // during transitions.
        getWindow().setSharedElementsUseOverlay(false);

        pDialog = new ProgressDialogUtils(this);
        cache = Cache.getInstance(this);

        String appKey = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("visenzeYMLTAppKey");
        // An empty or null remote value falls back to this fixed key, so the builder below always
        // receives a non-empty key.
        if (appKey == null || appKey.isEmpty()) {
            appKey = "YOUR_VISENZE_APP_KEY";
        }

        String placeId = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("visenzeYMLTPlacementID");
        int placementID = 3695;
        // The remote value replaces the default placement only when it is non-empty and passes
        // isInteger. Anything else keeps 3695.
        if (placeId != null && !placeId.isEmpty() && ResourceHelper.isInteger(placeId)) {
            placementID = Integer.parseInt(placeId);
        }

        mProdSearchYMLT = new ProductSearch.Builder(appKey, placementID).build(this);
        mTrackerYMLT = mProdSearchYMLT.newTracker();

        // The See Similar key and placement are read from the cache, while the YMLT ones come from
        // Firebase Remote Config. The same empty-value fallback applies to both.
        appKey = cache.getStringApplication("visenzeSeeSimilarAppKey");
        if (appKey == null || appKey.isEmpty()) {
            appKey = "YOUR_VISENZE_APP_KEY";
        }

        placeId = cache.getStringApplication("visenzeSeeSimilarPlacementID");
        // Default placement for See Similar when the cached value is missing or not an integer.
        placementID = 280;
        if (placeId != null && !placeId.isEmpty() && ResourceHelper.isInteger(placeId)) {
            placementID = Integer.parseInt(placeId);
        }

        mProdSearchSimilar = new ProductSearch.Builder(appKey, placementID).build(this);
        mTrackerSimilar = mProdSearchSimilar.newTracker();

        appKey = cache.getStringApplication("visenzeShopTheLookAppKey");
        if (appKey == null || appKey.isEmpty()) {
            appKey = "YOUR_VISENZE_APP_KEY";
        }

        placeId = cache.getStringApplication("visenzeShopTheLookPlacementID");
        // Default placement for Shop The Look when the cached value is missing or not an integer.
        placementID = 281;
        if (placeId != null && !placeId.isEmpty() && ResourceHelper.isInteger(placeId)) {
            placementID = Integer.parseInt(placeId);
        }
        mProdSearchSTL = new ProductSearch.Builder(appKey, placementID).build(this);
        mTrackerSTL = mProdSearchSTL.newTracker();

        // pdpAccordion stays null when the cached JSON is missing or empty. Code reading it has to
        // allow for null.
        if (cache.getStringApplication("pdpAccordionSections") != null && !cache.getStringApplication("pdpAccordionSections").isEmpty()) {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            pdpAccordion = new Gson().fromJson(cache.getStringApplication("pdpAccordionSections"), type);
        }
        cache.getStringApplication("pdpAccordionSections");

        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        setTitle("");

        setContentView(R.layout.activity_product_detail_2);

        findViewById(R.id.new_banner_layout).setVisibility(View.GONE);

        ImageView profile = findViewById(R.id.account);
        if (profile != null) {
            ShowpoApplication.getInstance().setAccountImage(profile);
        }

        // INVISIBLE hides the badges but keeps their layout space, unlike GONE.
        findViewById(R.id.cart_badge_bg).setVisibility(View.INVISIBLE);
        findViewById(R.id.favorites_badge_bg).setVisibility(View.INVISIBLE);

        // swipeIds stays an empty list unless the swipe_ids extra is present. In that case it is
        // replaced by the parsed JSON array of ids.
        String swipeIdsData = getIntent().getStringExtra("swipe_ids");
        if (swipeIdsData != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            swipeIds = gson.fromJson(swipeIdsData, type);
        }

        string_productDetails = getIntent().getStringExtra("listdata");
        // productList is only set when listdata is passed. Otherwise it stays null, and entityId
        // and analyticsProductId keep their empty defaults.
        if (string_productDetails != null) {
            Log.d(TAG, string_productDetails);
            Gson gson = new Gson();
            productList = gson.fromJson(string_productDetails, ProductListData.class);
            entityId = productList.getEntity_id();
            analyticsProductId = productList.getAnalyticsProductId();
        }

        isVisual = getIntent().getBooleanExtra("isVisual", false);

        // A non-empty entityId extra takes precedence over the id read from listdata. When neither
        // is given, entityId stays "".
        String extraEntityId = getIntent().getStringExtra("entityId");
        if (extraEntityId != null && !extraEntityId.isEmpty()) {
            entityId = extraEntityId;
        }
        // This is the last position of the final entityId in swipeIds, or -1 when it is absent or
        // no swipe_ids extra was given. For example, ["a","b","a"] with entityId "a" gives 2. It
        // must run after the entityId extra override below.
        swipeIndex = swipeIds.lastIndexOf(entityId);

        mCandidAdapter = new CandidlRecyclerViewAdapter(this, new ArrayList<YotpoProductImageData>(), entityId);

        String category = getIntent().getStringExtra("category");
        if (category != null && !category.isEmpty()) {
            selected_category = category;
        }

        // giftcardDetails is only set for a non-empty giftcardData extra and is null otherwise.
        if (getIntent().getStringExtra("giftcardData") != null && !getIntent().getStringExtra("giftcardData").isEmpty()) {
            Gson gson = new Gson();
            giftcardDetails = gson.fromJson(getIntent().getStringExtra("giftcardData"), GiftcardData.class);
        }
        // itemId keeps "" unless a non-empty itemId extra is supplied.
        if (getIntent().getStringExtra("itemId") != null && !getIntent().getStringExtra("itemId").isEmpty()) {
            itemId = getIntent().getStringExtra("itemId");
        }
        // The first load on create is neither a swipe nor a recommendation, so both flags are
        // cleared before getProductDetails runs.
        fromSwipe = false;
        fromReco = false;
        getProductDetails(entityId, 0, isVisual);
    }

    /**
     * Inflates either the gift card layout or the standard layout, then binds the views common to
     * both. The code after the if/else looks up ids such as share_button, product_price,
     * toolbar_text, viewpager and add_dialog in whichever layout was set, so both layouts must
     * contain them. cache, enableSwipe, button_variation, productHistory and pData are read here
     * and must be set before this call.
     */
    private void setupContentView(boolean isGiftCard) {
        if (isGiftCard) {
            setContentView(R.layout.activity_product_detail_giftcard);

            mAmount = findViewById(R.id.amount);
            mSenderName = findViewById(R.id.sender_name);
            mSenderEmail = findViewById(R.id.sender_email);
            mRecipientName = findViewById(R.id.recipient_name);
            mRecipientEmail = findViewById(R.id.recipient_email);
            mMessage = findViewById(R.id.message);
            mAmountErrorText = findViewById(R.id.amount_error_text);

            mAmountError = findViewById(R.id.amount_error);
            mSenderNameError = findViewById(R.id.sender_name_error);
            mSenderEmailError = findViewById(R.id.sender_email_error);
            mRecipientNameError = findViewById(R.id.recipient_name_error);
            mRecipientEmailError = findViewById(R.id.recipient_email_error);

            edittext = findViewById(R.id.send_date);
            mLowStock = findViewById(R.id.low_stock_message);
            mSizeGuide = findViewById(R.id.size_guide);

            View button0 = findViewById(R.id.ten_dollars);
            View button1 = findViewById(R.id.thirty_dollars);
            button0.setOnClickListener(this);
            View button2 = findViewById(R.id.fifty_dollars);
            View button3 = findViewById(R.id.one_hundred_dollars);
            View button4 = findViewById(R.id.three_hundred_dollars);
            button0.setOnClickListener(this);
            button1.setOnClickListener(this);
            button2.setOnClickListener(this);
            button3.setOnClickListener(this);
            button4.setOnClickListener(this);

            // The initial amount and the highlighted button must agree. Here "50" pairs with
            // fifty_dollars, and priceButton remembers which button currently carries the selected
            // border.
            mAmount.setText("50");
            priceButton = button2;
            button2.setBackgroundResource(R.drawable.custom_border_price_selected);

            // Validates the prefilled amount at once, with the same type code 2 used for the
            // amount focus listener below. Names use 0 and emails use 1.
            ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);

            //DatePickerDialog Field.
            myCalendar = Calendar.getInstance();
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear from DatePicker and Calendar.MONTH are both zero-based, so the
                    // value is copied without adjustment.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "dd-MM-yyyy";
                    // Locale.US keeps the digits and separators fixed whatever the device locale
                    // is, so the text always has the form day-month-four-digit-year with two-digit
                    // day and month.
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                    edittext.setText(sdf.format(myCalendar.getTime()));
                }


            };
            // The field reads "Today" until a date is picked. It is not focusable, so no keyboard
            // opens, and a tap opens the picker instead.
            edittext.setText("Today");
            edittext.setFocusable(false);
            edittext.setClickable(true);
            edittext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker opens on the last chosen date, or on the current date before any
                    // choice, because it is seeded from myCalendar.
                    DatePickerDialog dialog = new DatePickerDialog(ProductDetailActivity2.this, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    // Non-cancelable, so back or an outside touch cannot dismiss it. The user must
                    // press one of its buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });

            // Removing first stops repeated setup calls from registering this watcher twice on the
            // same field.
            mAmount.removeTextChangedListener(this);
            mAmount.addTextChangedListener(this);

            // WEBSITE_ID selects the store and currency range for the error text. Unknown ids keep
            // the layout's text. A switch on a null String throws NullPointerException, so the
            // value must not be null.
            switch (cache.getString("WEBSITE_ID")) {
                case "1":
                    mAmountErrorText.setText("Please input an amount between AU$10 - AU$300");
                    break;
                case "2":
                    mAmountErrorText.setText("Please input an amount between US$8 - US$231");
                    break;
                case "3":
                    mAmountErrorText.setText("Please input an amount between €8 - €213");
                    break;
                case "4":
                    mAmountErrorText.setText("Please input an amount between NZ$11 - NZ$321");
                    break;
                default:
                    break;
            }

            ValidationUtils.setOnFocusValidationListener(mAmount, mAmountError, 2, this);
            ValidationUtils.setOnFocusValidationListener(mSenderName, mSenderNameError, 0, this);
            ValidationUtils.setOnFocusValidationListener(mSenderEmail, mSenderEmailError, 1, this);
            ValidationUtils.setOnFocusValidationListener(mRecipientName, mRecipientNameError, 0, this);
            ValidationUtils.setOnFocusValidationListener(mRecipientEmail, mRecipientEmailError, 1, this);

        } else {
            setContentView(R.layout.activity_product_detail_2);
            checkLoyalty();
            // The Refundid block appears only when the current store's remote config value is
            // exactly 2. Any other value, or a store outside 1 to 4, hides it.
            if ((cache.getString("WEBSITE_ID").equalsIgnoreCase("1")
                    && ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("showRefundidPDPAUTemplate") == 2)
                    || (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")
                    && ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("showRefundidPDPUSTemplate") == 2)
                    || (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")
                    && ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("showRefundidPDPEUTemplate") == 2)
                    || (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")
                    && ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("showRefundidPDPNZTemplate") == 2)) {
                findViewById(R.id.refundid_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.refundid_logo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showRefundidContent();
                    }
                });
                findViewById(R.id.what_is_refundid).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showRefundidContent();
                    }
                });
            } else {
                findViewById(R.id.refundid_layout).setVisibility(View.GONE);
                // Listeners are cleared so that hidden views cannot trigger the Refundid content.
                findViewById(R.id.refundid_logo).setOnClickListener(null);
                findViewById(R.id.what_is_refundid).setOnClickListener(null);
            }
            mLowStock = findViewById(R.id.low_stock_message);

            mVideoLayout = findViewById(R.id.video_layout);
            mPlay1 = findViewById(R.id.play_1);
            mPlay2 = findViewById(R.id.play_2);

            mVideoLayout.setVisibility(View.GONE);
            mPlay1.setVisibility(View.GONE);
            mPlay2.setVisibility(View.GONE);

            mSizeFitHeading = findViewById(R.id.size_fit_heading);
            mSizeFitLayout = findViewById(R.id.size_fit_layout);
            mSizeFitIndicator = findViewById(R.id.size_fit_indicator);
            mSizeFitText = findViewById(R.id.size_fit_text);
            mSizeFitHeading.setVisibility(View.GONE);
            mSizeFitLayout.setVisibility(View.GONE);
            mSizeFitHeading.setOnClickListener(this);

            mFabricCareHeading = findViewById(R.id.fabric_care_heading);
            mFabricCareLayout = findViewById(R.id.fabric_care_layout);
            mFabricCareIndicator = findViewById(R.id.fabric_care_indicator);
            mFabricCareText = findViewById(R.id.fabric_care_text);
            mFabricCareHeading.setVisibility(View.GONE);
            mFabricCareLayout.setVisibility(View.GONE);
            mFabricCareHeading.setOnClickListener(this);

            mFAQHeading = findViewById(R.id.faq_heading);
            mFAQLayout = findViewById(R.id.faq_layout);
            mFAQIndicator = findViewById(R.id.faq_indicator);
            mFAQText = findViewById(R.id.faq_text);
            mFAQHeading.setVisibility(View.GONE);
            mFAQLayout.setVisibility(View.GONE);
            mFAQHeading.setOnClickListener(this);

            mStylistNotesHeading = findViewById(R.id.stylist_notes_heading);
            mStylistNotesLayout = findViewById(R.id.stylist_notes_layout);
            mStylistNotesIndicator = findViewById(R.id.stylist_notes_indicator);
            mStylistNotesText = findViewById(R.id.stylist_notes_text);
            mStylistNotesHeading.setVisibility(View.GONE);
            mStylistNotesLayout.setVisibility(View.GONE);
            mStylistNotesHeading.setOnClickListener(this);

            mAfterpayLayout = findViewById(R.id.afterpay_layout);
            mKlarnaLayout = findViewById(R.id.klarna_layout);
            mSizeLayout = (LinearLayout) findViewById(R.id.sizes_layout);
            mNotify = findViewById(R.id.bis_button);
            // OR-ing keeps the existing paint flags and adds the underline.
            mNotify.setPaintFlags(mNotify.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mWarningDialog = findViewById(R.id.select_size_warning);
            mSelectedSize = findViewById(R.id.size_text);

            mSalePrice = findViewById(R.id.sale_price);
            mPriceDes = findViewById(R.id.price_des);
            mFinalSaleText = findViewById(R.id.final_sale_text);

            mSizeGuide = findViewById(R.id.size_guide);

            mOutOfStockBtn = findViewById(R.id.out_of_stock_button);

            mCandidListView = findViewById(R.id.yotpo_listview);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Tells RecyclerView that adapter changes never change its own size, so it can skip
            // relayout of the parent.
            mCandidListView.setHasFixedSize(true);
            mCandidListView.setLayoutManager(layoutManager);

            // Paginated gallery loading, 5 items per request. For example, with mPage 1 and
            // maxPage 3 it asks for page 2. Nothing is requested once mPage reaches maxPage.
            endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener2(layoutManager) {
                @Override
                public void onLoadMore() {
                    if (mPage < maxPage) {
                        // The Yotpo id is preferred. A null or empty one falls back to the product
                        // entity id.
                        if (pData.getYotpoID() != null && !pData.getYotpoID().isEmpty())
                            getYotpoGallery(pData.getYotpoID(), mPage + 1, 5, 0);
                        else
                            getYotpoGallery(pData.getEntity_id(), mPage + 1, 5, 0);
                    }
                }
            };

            // Clearing first stops a repeated setup from stacking several endless listeners, each
            // of which would fire its own load.
            mCandidListView.clearOnScrollListeners();
            mCandidListView.addOnScrollListener(endlessRecyclerOnScrollListener);
            mCandidListView.setAdapter(mCandidAdapter);

            mColorContainer = findViewById(R.id.color_container);
            mSizeContainer = findViewById(R.id.size_container);
            mColorSpinner = (Spinner) findViewById(R.id.color_spinner);
            mReviewLayout = findViewById(R.id.review_details_heading);
            mReviewLayout.setOnClickListener(this);
            mMoreInfo = findViewById(R.id.payment_type_info);
            mMoreInfo2 = findViewById(R.id.payment_type_klarna);

            mMoreInfo.setOnClickListener(this);
            mMoreInfo2.setOnClickListener(this);

            mSizeGuide.setOnClickListener(this);

            mNotify.setOnClickListener(this);
            mNotify.setVisibility(View.GONE);
            showSimilar = false;
            mWarningDialog.bringToFront();

            TextView colorText = findViewById(R.id.color_label);
            // Klarna is a candidate only while the application flag hideKlarna is unset.
            boolean displayKlarna = !cache.getBooleanApplication("hideKlarna");
            Gson gson = new Gson();
            // Remote config holds a JSON array of store codes. PayPal is offered only for stores
            // whose StringHelper.getStore code appears in it.
            ArrayList<String> enabledCountries = gson.fromJson(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("enablePaypalPDP"),
                    new TypeToken<ArrayList<String>>() {
                    }.getType());

            // PayPal is shown only when the price is strictly above the store threshold. For
            // example, with threshold "100" a price of 100 hides it and 100.5 shows it. A null or
            // non-numeric threshold hides it.
            String paypalThreshold = ShowpoApplication.getInstance().getPayPalThreshold(StringHelper.getStore(cache.getString("WEBSITE_ID")));
            boolean showPaypal = false;
            if (paypalThreshold != null && ResourceHelper.isFloat(paypalThreshold)) {
                float setting = Float.valueOf(paypalThreshold);
                // On sale, the special price string is parsed, so it must be numeric. Otherwise
                // the regular price is used.
                float price = pData.isOnSale() ? Float.valueOf(pData.getSpecialPrice()) : (float) pData.getPrice();
                if (price > setting) {
                    showPaypal = true;
                }
            }

            // Payment options per store. Stores 1 and 2 follow the same rules and differ only in
            // the "Colour"/"Color" label.
            switch (cache.getString("WEBSITE_ID")) {
                case "1": {
                    mAfterpayLayout.setVisibility(View.VISIBLE);
                    mKlarnaLayout.setVisibility(View.GONE);
                    mMoreInfo.setVisibility(View.GONE);

                    boolean displayKlarnaAu = false;
                    // Klarna shows only when hideKlarna is unset and getKlarnaHidden returns true
                    // for this store.
                    if (displayKlarna && ShowpoApplication.getInstance().getKlarnaHidden(cache.getString("WEBSITE_ID"))) {
                        displayKlarnaAu = true;
                    }
                    findViewById(R.id.payment_type).setOnClickListener(this);

                    if (showPaypal && enabledCountries.contains(StringHelper.getStore(cache.getString("WEBSITE_ID")))) {
                        findViewById(R.id.paypal_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_paypal_1).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_paypal_1).setOnClickListener(this);
                    } else {
                        findViewById(R.id.paypal_layout).setVisibility(View.GONE);
                        findViewById(R.id.payment_type_paypal_1).setVisibility(View.GONE);
                        findViewById(R.id.payment_type_paypal_1).setOnClickListener(null);
                    }

                    if (displayKlarnaAu) {
                        if (findViewById(R.id.paypal_layout).getVisibility() == View.VISIBLE) {
                            if (mAfterpayLayout.getVisibility() == View.VISIBLE) {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText(" ,");
                            } else {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText("");
                            }
                        }

                        ((TextView) findViewById(R.id.seperator_paypal)).setText(",");
                        // With Klarna shown, the PayPal separator ends up as ",". Without Klarna
                        // it is " or".
                        findViewById(R.id.klarna_au_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_klarna_au).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_klarna_au).setOnClickListener(this);
                    } else {
                        ((TextView) findViewById(R.id.seperator_paypal)).setText(" or");
                        findViewById(R.id.klarna_au_layout).setVisibility(View.GONE);
                    }

                    colorText.setText("Colour: ");
                    break;
                }
                case "2": {
                    mAfterpayLayout.setVisibility(View.VISIBLE);
                    mKlarnaLayout.setVisibility(View.GONE);
                    mMoreInfo.setVisibility(View.GONE);

                    boolean displayKlarnaAu = false;
                    if (displayKlarna && ShowpoApplication.getInstance().getKlarnaHidden(cache.getString("WEBSITE_ID"))) {
                        displayKlarnaAu = true;
                    }
                    findViewById(R.id.payment_type).setOnClickListener(this);

                    if (showPaypal && enabledCountries.contains(StringHelper.getStore(cache.getString("WEBSITE_ID")))) {
                        findViewById(R.id.paypal_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_paypal_1).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_paypal_1).setOnClickListener(this);
                    } else {
                        findViewById(R.id.paypal_layout).setVisibility(View.GONE);
                        findViewById(R.id.payment_type_paypal_1).setVisibility(View.GONE);
                        findViewById(R.id.payment_type_paypal_1).setOnClickListener(null);
                    }

                    if (displayKlarnaAu) {
                        if (findViewById(R.id.paypal_layout).getVisibility() == View.VISIBLE) {
                            if (mAfterpayLayout.getVisibility() == View.VISIBLE) {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText(" ,");
                            } else {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText("");
                            }
                        }

                        ((TextView) findViewById(R.id.seperator_paypal)).setText(",");
                        findViewById(R.id.klarna_au_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_klarna_au).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_klarna_au).setOnClickListener(this);
                    } else {
                        ((TextView) findViewById(R.id.seperator_paypal)).setText(" or");
                        findViewById(R.id.klarna_au_layout).setVisibility(View.GONE);
                    }

                    colorText.setText("Color: ");
                    break;
                }
                // Store 4 always shows Afterpay. PayPal, when enabled, is joined with " or".
                // Klarna then decides the separator and which info link is visible.
                case "4":
                    mAfterpayLayout.setVisibility(View.VISIBLE);
                    if (showPaypal && enabledCountries.contains(StringHelper.getStore(cache.getString("WEBSITE_ID")))) {
                        if (mAfterpayLayout.getVisibility() == View.VISIBLE) {
                            ((TextView) findViewById(R.id.seperator_paypal)).setText(" or");
                            ((TextView) findViewById(R.id.seperator_paypal)).setVisibility(View.VISIBLE);
                        } else {
                            ((TextView) findViewById(R.id.seperator_paypal)).setVisibility(View.GONE);
                        }

                        findViewById(R.id.paypal_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_paypal_1).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_paypal_1).setOnClickListener(this);
                        mMoreInfo.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.paypal_layout).setVisibility(View.GONE);
                        findViewById(R.id.payment_type_paypal_1).setVisibility(View.GONE);
                        findViewById(R.id.payment_type_paypal_1).setOnClickListener(null);
                    }
                    if (displayKlarna && ShowpoApplication.getInstance().getKlarnaHidden(cache.getString("WEBSITE_ID"))) {
                        if (findViewById(R.id.paypal_layout).getVisibility() == View.VISIBLE) {
                            if (mAfterpayLayout.getVisibility() == View.VISIBLE) {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText(" ,");

                            } else {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText("");
                            }
                        }
                        findViewById(R.id.klarna_au_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_klarna_au).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_klarna_au).setOnClickListener(this);
                        findViewById(R.id.payment_type).setOnClickListener(this);
                        mMoreInfo.setVisibility(View.GONE);
                    } else {
                        if (findViewById(R.id.paypal_layout).getVisibility() == View.VISIBLE) {
                            if (mAfterpayLayout.getVisibility() == View.VISIBLE) {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText(" or");
                            } else {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText("");
                            }
                        }
                        findViewById(R.id.klarna_au_layout).setVisibility(View.GONE);
                        // The payment_type_info link shows only when Afterpay is the sole option,
                        // meaning neither PayPal nor Klarna is visible.
                        if (findViewById(R.id.paypal_layout).getVisibility() == View.GONE && mAfterpayLayout.getVisibility() == View.VISIBLE) {
                            mMoreInfo.setVisibility(View.VISIBLE);
                        } else {
                            mMoreInfo.setVisibility(View.GONE);
                        }
                    }
                    colorText.setText("Colour: ");
                    break;
                case "3":
                case "5":
                    mAfterpayLayout.setVisibility(View.GONE);
                    if (mAfterpayLayout.getVisibility() == View.VISIBLE) {

                        boolean displayKlarnaEU = false;
                        if (displayKlarna && ShowpoApplication.getInstance().getKlarnaHidden(cache.getString("WEBSITE_ID"))) {
                            displayKlarnaEU = true;
                        }

                        if (showPaypal && enabledCountries.contains(StringHelper.getStore(cache.getString("WEBSITE_ID")))) {

                            mAfterpayLayout.setVisibility(View.VISIBLE);
                            findViewById(R.id.payment_type).setOnClickListener(this);

                            findViewById(R.id.paypal_layout).setVisibility(View.VISIBLE);
                            findViewById(R.id.payment_type_paypal_1).setVisibility(View.VISIBLE);
                            findViewById(R.id.payment_type_paypal_1).setOnClickListener(this);
                            mMoreInfo.setVisibility(View.GONE);

                            if (displayKlarnaEU) {
                                if (findViewById(R.id.paypal_layout).getVisibility() == View.VISIBLE
                                        && findViewById(R.id.payment_type).getVisibility() == View.VISIBLE) {
                                    ((TextView) findViewById(R.id.seperator_paypal)).setText(" ,");
                                }

                                findViewById(R.id.klarna_au_layout).setVisibility(View.VISIBLE);
                                findViewById(R.id.payment_type_klarna_au).setVisibility(View.VISIBLE);
                                findViewById(R.id.payment_type_klarna_au).setOnClickListener(this);
                                mMoreInfo.setVisibility(View.GONE);
                            } else {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText(" or");
                                findViewById(R.id.klarna_au_layout).setVisibility(View.GONE);
                            }
                        } else {
                            findViewById(R.id.paypal_layout).setVisibility(View.GONE);

                            if (displayKlarnaEU) {
                                if (findViewById(R.id.paypal_layout).getVisibility() == View.VISIBLE) {
                                    if (findViewById(R.id.payment_type).getVisibility() == View.VISIBLE) {
                                        ((TextView) findViewById(R.id.seperator_paypal)).setText(" ,");
                                    } else {
                                        ((TextView) findViewById(R.id.seperator_paypal)).setText("");
                                    }
                                }

                                findViewById(R.id.klarna_au_layout).setVisibility(View.VISIBLE);
                                findViewById(R.id.payment_type_klarna_au).setVisibility(View.VISIBLE);
                                findViewById(R.id.payment_type_klarna_au).setOnClickListener(this);
                                mMoreInfo.setVisibility(View.GONE);
                            } else {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText("");
                                findViewById(R.id.klarna_au_layout).setVisibility(View.GONE);
                            }
                        }
                    } else {

                        // Without Afterpay, PayPal is placed by making mAfterpayLayout visible
                        // with its payment_type entry hidden. Without PayPal, only the standalone
                        // Klarna layout is toggled.
                        boolean displayKlarnaEU = false;
                        if (displayKlarna && ShowpoApplication.getInstance().getKlarnaHidden(cache.getString("WEBSITE_ID"))) {
                            displayKlarnaEU = true;
                        }

                        if (showPaypal && enabledCountries.contains(StringHelper.getStore(cache.getString("WEBSITE_ID")))) {

                            mAfterpayLayout.setVisibility(View.VISIBLE);
                            findViewById(R.id.payment_type).setVisibility(View.GONE);

                            findViewById(R.id.paypal_layout).setVisibility(View.VISIBLE);
                            findViewById(R.id.payment_type_paypal_1).setVisibility(View.VISIBLE);
                            findViewById(R.id.payment_type_paypal_1).setOnClickListener(this);
                            mMoreInfo.setVisibility(View.GONE);

                            if (displayKlarnaEU) {
                                if (findViewById(R.id.paypal_layout).getVisibility() == View.VISIBLE) {
                                    if (mAfterpayLayout.getVisibility() == View.VISIBLE) {
                                        ((TextView) findViewById(R.id.seperator_paypal)).setText(" ,");
                                    } else {
                                        ((TextView) findViewById(R.id.seperator_paypal)).setText("");
                                    }
                                }

                                findViewById(R.id.klarna_au_layout).setVisibility(View.VISIBLE);
                                findViewById(R.id.payment_type_klarna_au).setVisibility(View.VISIBLE);
                                findViewById(R.id.payment_type_klarna_au).setOnClickListener(this);
                                mMoreInfo.setVisibility(View.GONE);
                            } else {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText("");
                                findViewById(R.id.klarna_au_layout).setVisibility(View.GONE);
                            }
                        } else {
                            // This path uses mKlarnaLayout rather than klarna_au_layout.
                            if (displayKlarnaEU) {
                                mKlarnaLayout.setVisibility(View.VISIBLE);
                            } else {
                                mKlarnaLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    colorText.setText("Colour: ");
                    break;
            }


        }

        // The flag is saved before the dialog opens, so the onboarding appears at most once even
        // if the dialog is interrupted.
        if (enableSwipe && !(cache.getBooleanApplication("showPDPSwipeOnboardingFlag"))) {
            cache.saveApplication("showPDPSwipeOnboardingFlag", true);
            showPDPSwipeOnboardingDialog();
        }

        // The caller can supply the toolbar label. Without it the label falls back to "back".
        toolbarText = getIntent().getStringExtra("backButton");
        if (toolbarText == null) {
            toolbarText = "back";
        }

        mShareButton = findViewById(R.id.share_button);

        mPrice = findViewById(R.id.product_price);

        mToolbarText = findViewById(R.id.toolbar_text);
        if (productHistory.size() > 0) {
            mToolbarText.setText("back");
        } else {
            mToolbarText.setText(toolbarText);
        }
        mToolbarText.setVisibility(View.VISIBLE);
        mToolbarText.setOnClickListener(this);

        mPager = (CustomViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_dots);

        mAddDialog = (LinearLayout) findViewById(R.id.add_dialog);

        findViewById(R.id.vwo_layout).setVisibility(View.GONE);

        mProductName = findViewById(R.id.product_description);
        mBackBtn = findViewById(R.id.backToolbar);
        mAddToCartBtn = findViewById(R.id.add_to_cart_button);
        // A button_variation of 0 keeps the layout's own add-to-bag background. Any other value
        // uses the application-provided drawable, here and on both sticky buttons.
        if (button_variation != 0) {
            mAddToCartBtn.setBackground(ShowpoApplication.getInstance().getATB());
        }

        mFaveBtn = (LikeButton) findViewById(R.id.fave_button);

        mFaveBtn1 = (LikeButton) findViewById(R.id.sticky_fave_button_1);
        mFaveBtn2 = (LikeButton) findViewById(R.id.sticky_fave_button_2);

        mCandidContainer = findViewById(R.id.see_how_it_looks_heading);

        mEmarsysContainer = findViewById(R.id.emarsys_layout);
        mEmarsysLayout = findViewById(R.id.emarsys_picture_layout);
        mEmarsysScroller = findViewById(R.id.emarsys_scroll_view);

        mEmarsysContainer2 = findViewById(R.id.emarsys_layout_2);
        mEmarsysLayout2 = findViewById(R.id.emarsys_picture_layout_2);
        mEmarsysScroller2 = findViewById(R.id.emarsys_scroll_view_2);

        mEmarsysContainer3 = findViewById(R.id.emarsys_layout_3);
        mEmarsysLayout3 = findViewById(R.id.emarsys_picture_layout_3);
        mEmarsysScroller3 = findViewById(R.id.emarsys_scroll_view_3);

        mActivityScroller = findViewById(R.id.activity_scroller);

        // FOCUS_BEFORE_DESCENDANTS lets the scroller take focus ahead of its children, so a
        // focusable child does not grab focus first.
        mActivityScroller.setFocusableInTouchMode(true);
        mActivityScroller.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        if (enableSwipe) {
            mActivityScroller.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int scrollWidth = mActivityScroller.getWidth();
                    // The x position that centres the scroller on screen. For example, a 1080 px
                    // screen with a 1000 px scroller gives 40, and a full-width scroller gives 0.
                    float originalX = (float) displayMetrics.widthPixels / 2 - ((float) scrollWidth / 2);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Raw screen coordinates are used because the scroller itself moves
                            // during the swipe. Returning false lets the ScrollView still receive
                            // the down event.
                            startPointX = event.getRawX();
                            startPointY = event.getRawY();
                            return false;
                        case MotionEvent.ACTION_UP:
                            float[] currentX = new float[1];
                            currentX[0] = mActivityScroller.getX();
                            // A drag that did not commit to a product change springs back to the
                            // centred position over 150 ms.
                            if (!transitionLeft && !transitionRight) {
                                mActivityScroller.animate().x(originalX).setDuration(150).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (currentX[0] < 250) currentX[0] = 0;
                                        super.onAnimationEnd(animation);
                                    }
                                }).start();
                            }

                            // Direction locks and transition flags last for one gesture and are
                            // reset only here.
                            stopScrollX = false;
                            stopScrollY = false;
                            transitionRight = false;
                            transitionLeft = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Swipe is ignored when fromReco is set, and nothing happens with an
                            // empty id list.
                            if (enableSwipe && !fromReco) {
                                if (swipeIds.isEmpty()) {
                                    return false;
                                }

                                float currentPointX = event.getRawX();
                                float currentPointY = event.getRawY();
                                float xDiff = Math.abs(startPointX - currentPointX);
                                float yDiff = Math.abs(startPointY - currentPointY);
                                int width = mActivityScroller.getWidth();
                                // If not already scrolling, set the scrollDirection
                                if (!transitionRight && !transitionLeft) {
                                    // Until a transition starts, each move sets one lock. A mostly
                                    // vertical move blocks horizontal dragging, otherwise vertical
                                    // scrolling is blocked. A lock stays set until ACTION_UP.
                                    if (xDiff < yDiff) {
                                        stopScrollX = true;
                                    } else {
                                        stopScrollY = true;
                                    }
                                }

                                // Horizontal dragging starts after 100 px of travel.
                                if (!stopScrollX && xDiff > 100) {
                                    if (startPointX - currentPointX < 0.0) { // Go Left
                                        if (!transitionLeft) {
                                            // The view follows half the finger distance and never
                                            // moves left of the centred position. For example,
                                            // with originalX 0 and the finger 300 px to the right,
                                            // x becomes 150.
                                            mActivityScroller.animate().x(Float.max(originalX, ((startPointX - currentPointX) * -1) / 2)).setDuration(0).start();
                                            // The change commits past a quarter of the scroller
                                            // width, for example 270 px for a 1080 px width.
                                            // transitionLeft then blocks further commits in this
                                            // gesture.
                                            if (xDiff > width / 4) {
                                                transitionLeft = true;
                                                // Switch Product
                                                if (swipeIndex > 0) {
                                                    // Loads the previous product. At the first entry, or
                                                    // with swipeIndex -1, the activity finishes instead.
                                                    swipeIndex--;
                                                    // fromSwipe marks the next load as swipe-driven.
                                                    // Clearing fromReco keeps swipe enabled for later
                                                    // moves.
                                                    fromSwipe = true;
                                                    fromReco = false;

                                                    getProductDetails(swipeIds.get(swipeIndex), 0, false);
                                                    /* Firebase Analytics */
                                                    Bundle params = new Bundle();
                                                    ShowpoApplication.mFirebaseAnalytics.logEvent("pdp_swipe_left_to_right", params);
                                                    mActivityScroller.animate().x(width).setDuration(250).setListener(new AnimatorListenerAdapter() {
                                                        @Override
                                                        public void onAnimationEnd(Animator animation) {
                                                            super.onAnimationEnd(animation);
                                                        }
                                                    }).start();
                                                } else {
                                                    finish();
                                                }
                                            }
                                        }
                                    } else if (startPointX - currentPointX > 0.0) {  // Go Right
                                        // Dragging this way only happens when a next id exists.
                                        // The view follows half the distance and never moves right
                                        // of the centred position.
                                        if (swipeIndex < swipeIds.size() - 1 && !transitionRight) {
                                            mActivityScroller.animate().x(Float.min(originalX, ((startPointX - currentPointX) * -1) / 2)).setDuration(0).start();
                                            if (xDiff > width / 4) {
                                                transitionRight = true;
                                                // Switch Product
                                                if (swipeIndex < swipeIds.size() - 1) {
                                                    swipeIndex++;
                                                    fromSwipe = true;
                                                    fromReco = false;

                                                    getProductDetails(swipeIds.get(swipeIndex), 0, false);
                                                    /* Firebase Analytics */
                                                    Bundle params = new Bundle();
                                                    ShowpoApplication.mFirebaseAnalytics.logEvent("pdp_swipe_right_to_left", params);
                                                    // Slides the current page off to the left while the
                                                    // next product loads.
                                                    mActivityScroller.animate().x(-1440.0F).setDuration(250).setListener(new AnimatorListenerAdapter() {
                                                        @Override
                                                        public void onAnimationEnd(Animator animation) {
                                                            super.onAnimationEnd(animation);
                                                        }
                                                    }).start();
                                                }
                                            }
                                        }
                                    }
                                }
                                // Returning true consumes the move so the ScrollView does not
                                // scroll vertically during a horizontal swipe. False lets it
                                // scroll normally.
                                return stopScrollY;
                            }
                            break;
                    }
                    return false;
                }
            });
        }

        mBackBtn.setOnClickListener(this);
        mAddToCartBtn.setOnClickListener(this);
        findViewById(R.id.add_to_bag_sticky_1).setOnClickListener(this);
        findViewById(R.id.add_to_bag_sticky_2).setOnClickListener(this);
        if (button_variation != 0) {
            findViewById(R.id.add_to_bag_sticky_1).setBackground(ShowpoApplication.getInstance().getATB());
            findViewById(R.id.add_to_bag_sticky_2).setBackground(ShowpoApplication.getInstance().getATB());
        }
        // The main and both sticky favourite buttons share this listener.
        mFaveBtn.setOnLikeListener(this);

        mFaveBtn1.setOnLikeListener(this);
        mFaveBtn2.setOnLikeListener(this);

        mShareButton.setOnClickListener(this);
        // Gallery and recommendation sections start hidden.
        mCandidContainer.setVisibility(View.GONE);
        mEmarsysContainer.setVisibility(View.GONE);
        mEmarsysContainer2.setVisibility(View.GONE);
        mEmarsysContainer3.setVisibility(View.GONE);
        // Draws the add dialog above its siblings in the same parent.
        mAddDialog.bringToFront();

        // Runs only after every view above is bound, since both methods may use them.
        setFavoriteActive();
        setupBottomTabs();
    }

    /**
     * Binds the bottom tab bar to this activity. It restores the selected tab from the cache and
     * shows the cart and favourites counts as badges.
     */
    public void setupBottomTabs() {

        ImageView mAccountImage = findViewById(R.id.account);
        if (mAccountImage != null) {
            ShowpoApplication.getInstance().setAccountImage(mAccountImage);
        }

        mDashboardFragment = findViewById(R.id.tab_home);
        mShopFragment = findViewById(R.id.tab_categories);
        mCartFragment = findViewById(R.id.tab_cart);
        mFavoritesFragment = findViewById(R.id.tab_favorites);
        mAccountFragment = findViewById(R.id.tab_account);

        mDashboardFragment.setOnClickListener(this);
        mShopFragment.setOnClickListener(this);
        mCartFragment.setOnClickListener(this);
        mFavoritesFragment.setOnClickListener(this);
        mAccountFragment.setOnClickListener(this);

        // Only the dashboard and categories tabs are restored as selected. Any other cached value
        // leaves no tab selected. The null check must come first, since a switch on a null String
        // throws.
        if (cache.getString("TAB_SELECTED") != null) {
            String strTab = cache.getString("TAB_SELECTED");

            switch (strTab) {
                case "TAB_DASHBOARD":
                    findViewById(R.id.tab_home).setSelected(true);
                    break;

                case "TAB_CATEGORIES":
                    findViewById(R.id.tab_categories).setSelected(true);
                    break;
            }
        }

        TextView cartBadge = findViewById(R.id.cart_badge);

        if (cache.getString("CART_ITEM_COUNT") != null) {
            // The cached count must be a decimal integer string. Anything else makes parseInt
            // throw NumberFormatException.
            int cart_count = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));
            if (cartBadge != null) {
                if (cart_count == 0) {
                    if (cartBadge.getVisibility() != View.GONE) {
                        ((View) cartBadge.getParent()).setVisibility(View.INVISIBLE);
                        cartBadge.setVisibility(View.GONE);
                    }
                } else {
                    // Badges show at most two digits. For example, a count of 150 is displayed as
                    // "99".
                    cart_count = Math.min(cart_count, 99);
                    cartBadge.setText(String.valueOf(cart_count));
                    if (cartBadge.getVisibility() != View.VISIBLE) {
                        ((View) cartBadge.getParent()).setVisibility(View.VISIBLE);
                        cartBadge.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if (cartBadge.getVisibility() != View.GONE) {
                ((View) cartBadge.getParent()).setVisibility(View.INVISIBLE);
                cartBadge.setVisibility(View.GONE);
            }

        }

        int fave_count = cache.getInt("FAVE_ITEM_COUNT");
        TextView faveBadge = findViewById(R.id.favorites_badge);
        if (faveBadge != null) {
            // A zero or negative favourites count hides the badge.
            if (fave_count <= 0) {
                if (faveBadge.getVisibility() != View.GONE) {
                    ((View) faveBadge.getParent()).setVisibility(View.INVISIBLE);
                    faveBadge.setVisibility(View.GONE);
                }
            } else {
                fave_count = Math.min(fave_count, 99);
                faveBadge.setText(String.valueOf(fave_count));
                if (faveBadge.getVisibility() != View.VISIBLE) {
                    ((View) faveBadge.getParent()).setVisibility(View.VISIBLE);
                    faveBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Sets all three favourite buttons from the cached favourites. A signed-in customer (non-empty
     * CUSTOMER_ID) is checked against a JSON list of id strings. A guest is checked against the
     * locally stored ProductListData list.
     */
    public void setFavoriteActive() {
        if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
            String favStrObj = cache.getString("FAVORITES_ITEM_LIST");
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> arrayList = new Gson().fromJson(favStrObj, listType);

            // Matching is by exact string equality with entityId. A missing or empty cache entry
            // parses to null and leaves the buttons unliked.
            if (arrayList != null && arrayList.contains(entityId)) {
                mFaveBtn.setLiked(true);
                mFaveBtn1.setLiked(true);
                mFaveBtn2.setLiked(true);
            } else {
                mFaveBtn.setLiked(false);
                mFaveBtn1.setLiked(false);
                mFaveBtn2.setLiked(false);
            }
        } else {
            str_fave_list_from_cache = ResourceHelper.getFavoriteList(ProductDetailActivity2.this);

            if (str_fave_list_from_cache != null && !str_fave_list_from_cache.equals("")) {
                Type listType = new TypeToken<ArrayList<ProductListData>>() {
                }.getType();
                tempFaveCachedList = new Gson().fromJson(str_fave_list_from_cache, listType);
                tempFaveList.addAll(tempFaveCachedList);
                // The guest path only ever sets the buttons to liked. When no id matches, they
                // keep their previous state.
                for (int i = 0; i < tempFaveList.size(); i++) {
                    // Entity ids are turned into strings so they can be compared with the string
                    // entityId.
                    String fav_id = String.valueOf(tempFaveList.get(i).getEntity_id());
                    if (entityId.equals(fav_id)) {
                        mFaveBtn.setLiked(true);
                        mFaveBtn1.setLiked(true);
                        mFaveBtn2.setLiked(true);
                    }
                }
            }
        }
    }

    public void addItemToFavorites(ProductListData arrayList) {
        ResourceHelper.addToFavoriteList(arrayList, ProductDetailActivity2.this, false, false, null);
    }

    public void removeItemFromFavorites(ProductListData arrayList) {
        ResourceHelper.removeFromFavorites(ProductDetailActivity2.this, arrayList, null, false);
    }

    /**
     * Marks one like button for the given id. The Boolean tag mirrors the liked state for a
     * signed-in customer, and is set to false before the search for a guest.
     */
    public void setFavoriteActiveItem(String ent_id, LikeButton mLiker) {
        if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
            String favStrObj = cache.getString("FAVORITES_ITEM_LIST");
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> arrayList = new Gson().fromJson(favStrObj, listType);

            if (arrayList != null && arrayList.contains(ent_id)) {
                mLiker.setTag(true);
                mLiker.setLiked(true);
            } else {
                mLiker.setTag(false);
                mLiker.setLiked(false);
            }
        } else {
            //1. get favorites list
            String favItemList = ResourceHelper.getFavoriteList(this);
            //2. check whether it contains the entity id
            if (favItemList != null && !favItemList.equals("")) {
                Type listType = new TypeToken<ArrayList<ProductListData>>() {
                }.getType();
                ArrayList<ProductListData> arrayList = new Gson().fromJson(favItemList, listType);
                ArrayList<ProductListData> tempFavList = new ArrayList<>();
                tempFavList.addAll(arrayList);
                // For a guest, a non-matching id only resets the tag, and the button's liked state
                // is left as it was. With no stored list, neither is touched.
                mLiker.setTag(false);
                for (int i = 0; i < tempFavList.size(); i++) {
                    String fav_id = String.valueOf(tempFavList.get(i).getEntity_id());
                    if (ent_id.equals(fav_id)) {
                        mLiker.setTag(true);
                        mLiker.setLiked(true);
                    }
                }
            }
        }
    }

    /**
     * Uses the screen's own product and passes isVisual through, unlike the overload that takes an
     * item.
     */
    public void addItemToFavorites() {
        ResourceHelper.addToFavoriteList(productList, ProductDetailActivity2.this, isVisual, false, null);
    }

    public void removeItemFromFavorites() {
        ResourceHelper.removeFromFavorites(ProductDetailActivity2.this, productList, null, false);
    }

    /**
     * Loads one page of customer gallery images for the product into the candid list. It shows the
     * list only when the page has images.
     */
    public void getYotpoGallery(final String id, int page, int limit, final int scroll_pos) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if(id.equalsIgnoreCase("outside-the-line-two-piece-set-in-mocha") || id.equalsIgnoreCase("outside-the-line-two-piece-set-in-white")) {
            hashMap.put("product_id", id);
        } else {
            hashMap.put("product_id", id);
        }
        hashMap.put("store_id", cache.getString("WEBSITE_ID"));
        hashMap.put("token", cache.getString("API_TOKEN"));
        hashMap.put("page", page);
        hashMap.put("limit", limit);

        ProductsApi productsApi = ApiClient.getClient(this, "").create(ProductsApi.class);
        // Page 1 starts a fresh gallery. It empties the adapter, rebinds the product id and resets
        // the endless-scroll listener so paging begins again. Later pages append to what is
        // already shown.
        if(page==1) {
            mCandidAdapter.setData(new ArrayList<YotpoProductImageData>());
            mCandidAdapter.setProductId(id);
            mCandidAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
            pDialog.showpoDialog();
        }

        productsApi.getYotpoUGC(hashMap).enqueue(new Callback<YotpoUGCResponse>() {
            @Override
            public void onResponse(Call<YotpoUGCResponse> call, Response<YotpoUGCResponse> response) {
                // An unsuccessful response changes nothing, so the gallery keeps its current
                // visibility and data.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getData() != null) {
                        ArrayList<YotpoProductImageData> yotpoImages = response.body().getData();
                        if(response.body().getCollection() != null) {
                            YotpoCollection yotpoCollection = response.body().getCollection();
                            mPage = yotpoCollection.getPage();
                            // Page count uses a fixed 5 per page, whatever limit was passed, and
                            // float division so a partial page counts. For example, a total of 12
                            // gives ceil(2.4) = 3, where integer division would give 2.
                            maxPage = (int) Math.ceil(yotpoCollection.getTotal() / 5f);
                            // The adapter is given the server's total item count, not the per-page
                            // limit.
                            mCandidAdapter.setLimit(yotpoCollection.getTotal());
                        }
                        if (yotpoImages != null && !yotpoImages.isEmpty()) {
                            mCandidAdapter.addData(yotpoImages);
                            mCandidAdapter.notifyDataSetChanged();
                            mCandidContainer.setVisibility(View.VISIBLE);
                        } else {
                            mCandidContainer.setVisibility(View.GONE);
                        }
                    } else {
                        mCandidContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<YotpoUGCResponse> call, Throwable t) {
                Log.e("FAIL", "FAIL: " + t.getMessage());
            }
        });
    }

    /**
     * Drops trailing whitespace only, stepping end back toward start, so Html.fromHtml output that
     * ends in newlines loses them. For example, "ab \n" with start 0 and end 4 returns "ab".
     * Leading whitespace is kept. The caller must pass 0 <= start <= end <= s.length().
     */
    public static CharSequence HtmlTrim(CharSequence s, int start, int end) {
        while (end > start && Character.isWhitespace(s.charAt(end-1))) {
            end--;
        }
        return s.subSequence(start, end);
    }

    /**
     * Fetches the first three reviews and the rating summary, and fills both review sections with
     * them.
     */
    public void getReviews(String id) {
        // Both review sections start hidden, so they appear only when a response fills them.
        mReviewLayout.setVisibility(View.GONE);
        findViewById(R.id.review_layout_3).setVisibility(View.GONE);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("product_id", id);
        hashMap.put("store_id", cache.getString("WEBSITE_ID"));
        hashMap.put("token", cache.getString("API_TOKEN"));
        hashMap.put("page", "1");
        hashMap.put("limit", "3");

        ProductsApi productsApi = ApiClient.getClient(this, "").create(ProductsApi.class);
        productsApi.getYotpoProductReviews(hashMap).enqueue(new Callback<YotpoReviewResponse>() {
            @Override
            public void onResponse(Call<YotpoReviewResponse> call, Response<YotpoReviewResponse> response) {
                // error responses carry no body; the review layouts stay hidden
                if (response.body() == null) {
                    return;
                }
                // A body without data or a bottomline leaves both review sections hidden.
                final YotpoReviewData reviewData = response.body().getData();
                if(reviewData != null  && reviewData.getBottomline() != null) {

                    final CustomRatingBar reviewBar = (CustomRatingBar) findViewById(R.id.review_bar);
                    final CustomRatingBar reviewBar3 = (CustomRatingBar) findViewById(R.id.review_bar_3);
                    TextView review_score = (TextView) findViewById(R.id.review_score);
                    TextView review_score3 = (TextView) findViewById(R.id.review_score_3);
                    // String.format uses the default locale, so the decimal separator follows the
                    // device, and the score is rounded to one place. For example, 4.25 shows as
                    // "4.3".
                    review_score.setText(String.format("%.1f", reviewData.getBottomline().getAverageScore()));
                    review_score3.setText(String.format("%.1f", reviewData.getBottomline().getAverageScore()));
                    reviewBar.setCurrentValue(reviewData.getBottomline().getAverageScore());
                    reviewBar3.setCurrentValue(reviewData.getBottomline().getAverageScore());
                    // The count text is only written for a positive total. A zero total leaves
                    // whatever the layout already shows.
                    if(reviewData.getBottomline().getTotal_review() > 0) {
                        TextView review_count = (TextView) findViewById(R.id.review_count);
                        TextView review_count3 = (TextView) findViewById(R.id.review_count_3);
                        review_count.setText("(" + reviewData.getBottomline().getTotal_review() + " reviews)");
                        review_count3.setText("(" + reviewData.getBottomline().getTotal_review() + " reviews)");
                    }

                    final LinearLayout reviewRoot = (LinearLayout) findViewById(R.id.reviews_linear_layout);
                    // Clearing first keeps repeated calls from stacking duplicate review rows.
                    reviewRoot.removeAllViews();
                    if(reviewData.getReviews().size() > 0) {
                        findViewById(R.id.view_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ProductDetailActivity2.this, YotpoReviewActivity.class);
                                // The product and review data go to the review list screen as JSON
                                // strings.
                                intent.putExtra("Product", new Gson().toJson(pData));
                                intent.putExtra("Review", new Gson().toJson(reviewData));
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_down_slow, R.anim.stay);
                            }
                        });
                        for(YotpoReview item : reviewData.getReviews()) {
                            View review = getLayoutInflater().inflate(R.layout.item_product_review_yotpo, null);
                            CustomRatingBar bar = (CustomRatingBar) review.findViewById(R.id.rating_bar);
                            TextView name = (TextView) review.findViewById(R.id.reviewer_name);
                            TextView date = (TextView) review.findViewById(R.id.review_date);
                            TextView title = (TextView) review.findViewById(R.id.title);
                            TextView content = (TextView) review.findViewById(R.id.content);
                            ImageView image1 = (ImageView) review.findViewById(R.id.image_1);
                            ImageView image2 = (ImageView) review.findViewById(R.id.image_2);
                            ImageView image3 = (ImageView) review.findViewById(R.id.image_3);
                            LinearLayout layout = (LinearLayout) review.findViewById(R.id.images_layout);
                            HorizontalScrollView hsv = (HorizontalScrollView) review.findViewById(R.id.images_hsv);
                            View layout2 = review.findViewById(R.id.clickable_layout);

                            Double score = item.getScore();
                            bar.setCurrentValue(score);
                            // The pattern has no zone, so the text is read in the device's default
                            // time zone. DateFormat.parse(String) ignores trailing text such as
                            // fractions or an offset after the seconds. On a parse failure the
                            // date stays empty, and a verified review then shows " verified buyer"
                            // with a leading space.
                            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            String formattedDate = "";
                            try {
                                Date d = sdf.parse(item.getCreatedAt());
                                // This reformats to day/month/two-digit year using the device
                                // locale.
                                SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
                                formattedDate = sdf2.format(d);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (item.isVerifiedUser()) {
                                name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rounded_checkbox_active_small, 0, 0, 0);
                                date.setText(formattedDate+" verified buyer");
                            } else {
                                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                date.setText(formattedDate);
                            }

                            // The reviewer name is set only when the user map has a display_name.
                            // Otherwise the layout's default text stays.
                            if(item.getUser() != null && item.getUser().containsKey("display_name")) {
                                name.setText(item.getUser().get("display_name").toString());
                            }
                            if(item.getTitle() != null && !item.getTitle().isEmpty()) {
                                title.setText(item.getTitle());
                            }
                            if(item.getContent() != null && !item.getContent().isEmpty()) {
                                content.setText(Html.fromHtml(item.getContent(), Html.FROM_HTML_MODE_LEGACY));
                            }
                            // Reviews with images get a shorter text (3 lines) plus clickable
                            // thumbnails. Reviews without images get 6 lines, and their listeners
                            // are cleared.
                            if(item.getImagesData() != null && !item.getImagesData().isEmpty()) {
                                content.setMaxLines(3);
                                layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ProductDetailActivity2.this, YotpoImageReviewActivity.class);
                                        intent.putExtra("Review", new Gson().toJson(item));
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_down_slow, R.anim.stay);
                                    }
                                });
                                layout2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ProductDetailActivity2.this, YotpoImageReviewActivity.class);
                                        intent.putExtra("Review", new Gson().toJson(item));
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_down_slow, R.anim.stay);
                                    }
                                });
                                // Only the first three thumbnails are shown, in image_1 to
                                // image_3. Further images are counted but not loaded.
                                int a = 0;
                                for(YotpoImageData iData : item.getImagesData()) {
                                    switch(a) {
                                        case 0:
                                            ShowpoApplication.getInstance().loadImageFromUrlIntoView(iData.getThumbUrl(), image1, 5);
                                            break;
                                        case 1:
                                            ShowpoApplication.getInstance().loadImageFromUrlIntoView(iData.getThumbUrl(), image2, 5);
                                            break;
                                        case 2:
                                            ShowpoApplication.getInstance().loadImageFromUrlIntoView(iData.getThumbUrl(), image3, 5);
                                            break;
                                    }
                                    a++;
                                }
                                hsv.setVisibility(View.VISIBLE);
                            } else {
                                content.setMaxLines(6);
                                layout2.setOnClickListener(null);
                                layout.setOnClickListener(null);
                                hsv.setVisibility(View.GONE);
                            }
                            reviewRoot.addView(review);

                            // The review sections become visible only once at least one review row
                            // has been added. A response with a bottomline but no reviews leaves
                            // them hidden.
                            mReviewLayout.setVisibility(View.VISIBLE);
                            findViewById(R.id.review_layout_3).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<YotpoReviewResponse> call, Throwable t) {
                // On a network failure both review sections stay hidden.
                mReviewLayout.setVisibility(View.GONE);
                findViewById(R.id.review_layout_3).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the category name and builds the "MORE <name>" link under the out-of-stock message.
     * When the enableVisenze remote flag is on, it is prefixed with "SEE SIMILAR ITEMS OR ".
     */
    public void getCategoryName(final String category_id) {
        final TextView oosCTA = findViewById(R.id.see_similar_text);
        HashMap<String, String> options = new HashMap<>();
        options.put("token", cache.getString("API_TOKEN"));
        options.put("store_id", cache.getString("WEBSITE_ID"));
        options.put("category_id", category_id);

        CategoryApi categoryApi = ApiClient.getClient(ProductDetailActivity2.this, "").create(CategoryApi.class);
        categoryApi.getCategoryDetails(options).enqueue(new Callback<CategoryDetailsResponse>() {
            @Override
            public void onResponse(Call<CategoryDetailsResponse> call, Response<CategoryDetailsResponse> response) {
                // An unsuccessful response or a failure leaves the link text and visibility as
                // they were.
                if(response.isSuccessful() && response.body() != null) {
                    try {
                        CategoryDetails categoryDetails = response.body().getData();
                        categoryName = categoryDetails.getName();
                        if (categoryName != null && !categoryName.isEmpty()) {

                            if (categoryName != null && !categoryName.isEmpty()) {
                                String htmlString = "MORE " + categoryName;
                                SpannableString spannableString = new SpannableString(htmlString);
                                if(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze")) {
                                    SpannableString partOne = new SpannableString("SEE SIMILAR ITEMS OR " + htmlString);
                                    // "SEE SIMILAR ITEMS" scrolls down to the similar items list
                                    partOne.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            try {
                                                // The scroll is posted to the scroller's queue so it
                                                // runs after pending layout, when the container's
                                                // getTop() is current.
                                                mActivityScroller.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mActivityScroller.smoothScrollTo(0, mEmarsysContainer2.getTop());
                                                    }
                                                });
                                            } catch (Exception e) {
                                            }
                                        }
                                    }, 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString = partOne;
                                }
                                spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        Intent intent = new Intent(ProductDetailActivity2.this, DashActivity.class);
                                        intent.putExtra("tab", "TAB_PLP");
                                        intent.putExtra("cid", category_id);
                                        intent.putExtra("ctitle", categoryName);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                                    }
                                }, spannableString.toString().indexOf(htmlString), spannableString.toString().indexOf(htmlString)+htmlString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                oosCTA.setText(spannableString);
                                // LinkMovementMethod is required for ClickableSpan taps to
                                // register. The transparent highlight stops the tapped text from
                                // being tinted.
                                oosCTA.setLinksClickable(true);
                                oosCTA.setMovementMethod(LinkMovementMethod.getInstance());
                                oosCTA.setHighlightColor(Color.TRANSPARENT);

                                // Visibility follows showSimilar as it stands when the response
                                // arrives, not when the request was made.
                                if(showSimilar) {
                                    oosCTA.setVisibility(View.VISIBLE);
                                } else {
                                    oosCTA.setVisibility(View.GONE);
                                }
                            } else {
                                oosCTA.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ignored) {
                        oosCTA.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoryDetailsResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Shows the same-day dispatch banner only during the configured hours before the GMT cutoff
     * for the current site. Any failure hides it.
     */
    public void setDispatchMessage(){
        // Hidden first so every path that doesn't reach the VISIBLE branch leaves the banner
        // hidden.
        findViewById(R.id.same_day_dispatch).setVisibility(View.GONE);
        if(ShowpoApplication.getInstance().getSdPreferences() != null &&
                !ShowpoApplication.getInstance().getSdPreferences().isEmpty()){
            try {
                // Only site ids 1 to 4 select a region. Any other id leaves dispatch with its
                // value from an earlier call.
                if (cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
                    if (ShowpoApplication.getInstance().getSdPreferences().containsKey("ShowpoAU")) {
                        dispatch = ShowpoApplication.getInstance().getSdPreferences().get("ShowpoAU");
                    }
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                    if (ShowpoApplication.getInstance().getSdPreferences().containsKey("ShowpoUS")) {
                        dispatch = ShowpoApplication.getInstance().getSdPreferences().get("ShowpoUS");
                    }
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
                    if (ShowpoApplication.getInstance().getSdPreferences().containsKey("ShowpoEU")) {
                        dispatch = ShowpoApplication.getInstance().getSdPreferences().get("ShowpoEU");
                    }
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
                    if (ShowpoApplication.getInstance().getSdPreferences().containsKey("ShowpoNZ")) {
                        dispatch = ShowpoApplication.getInstance().getSdPreferences().get("ShowpoNZ");
                    }
                }
                if(dispatch != null && dispatch.getEnableSameDayDispatchDisplay()){
                    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    Date thisTime = c.getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
                    // The threshold is split as "H:mm". A missing part or non-numeric value throws
                    // and the catch hides the banner.
                    List<String> thresholdTime = Arrays.asList(dispatch.getSameDayDispatchThresholdGMT().split(":"));
                    Date epoch = c.getTime();
                    // the threshold is given in GMT; shift it by the device's timezone offset
                    epoch.setHours(Integer.parseInt(thresholdTime.get(0)) - (epoch.getTimezoneOffset() / 60));
                    epoch.setMinutes(Integer.parseInt(thresholdTime.get(1)) - (epoch.getTimezoneOffset() % 60));
                    epoch.setSeconds(0);
                    // The display duration is in hours. With duration 4 and cutoff 13:30, the
                    // banner shows strictly between 09:30 and 13:30.
                    long l = epoch.getTime() - (dispatch.getSameDayDispatchDisplayDuration() * 60 * 60 * 1000);
                    c.setTimeInMillis(l);
                    Date dispatchTime = c.getTime();
                    if(thisTime.getTime() > dispatchTime.getTime() && thisTime.getTime() < epoch.getTime()){
                        findViewById(R.id.same_day_dispatch).setVisibility(View.VISIBLE);
                        TextView threshold = findViewById(R.id.threshold);
                        threshold.setText("Order by "+sdf.format(epoch)+" for");
                    } else {
                        findViewById(R.id.same_day_dispatch).setVisibility(View.GONE);
                    }
                }
            } catch (Exception e){
                findViewById(R.id.same_day_dispatch).setVisibility(View.GONE);
            }
        } else {
            // Preferences aren't loaded yet, so a fetch is requested and the banner stays hidden
            // for this call.
            ShowpoApplication.getInstance().getSameDayDispatch();
        }
    }

    public void setCustomsMessage(){
        // Stays hidden when the remote config value is empty.
        findViewById(R.id.customs_messaging_pdp).setVisibility(View.GONE);
        String dutiesPDPMessage = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("dutiesPDPMessage");
        if(dutiesPDPMessage != null && !dutiesPDPMessage.isEmpty()) {
            // Expects JSON mapping a region code to an object with borderColor, fillColor and
            // message.
            HashMap<String, HashMap<String, String>> values = new Gson().fromJson(dutiesPDPMessage, new TypeToken<HashMap<String, HashMap<String, String>>>() {
            }.getType());
            // Site ids 2 to 5 map to US, EU, NZ and UK. Any other id falls back to AU.
            HashMap<String, String> customsMessaging = values.get(cache.getString("WEBSITE_ID").equalsIgnoreCase("2") ? "US" :
                    cache.getString("WEBSITE_ID").equalsIgnoreCase("3") ? "EU" :
                            cache.getString("WEBSITE_ID").equalsIgnoreCase("4") ? "NZ" :
                                    cache.getString("WEBSITE_ID").equalsIgnoreCase("5") ? "UK" : "AU");
            if (customsMessaging != null && !customsMessaging.isEmpty()) {
                // A missing or unparsable colour or message throws here, and the catch hides the
                // whole section.
                try{
                    MaterialCardView customsCard = findViewById(R.id.customs_card_pdp);
                    customsCard.setVisibility(View.VISIBLE);
                    customsCard.setStrokeColor(Color.parseColor(customsMessaging.get("borderColor")));
                    customsCard.setCardBackgroundColor(Color.parseColor(customsMessaging.get("fillColor")));
                    TextView customsMessage = findViewById(R.id.customs_messaging_text);
                    customsMessage.setText(Html.fromHtml(customsMessaging.get("message"), Html.FROM_HTML_MODE_LEGACY));
                    findViewById(R.id.customs_messaging_pdp).setVisibility(View.VISIBLE);
                } catch (Exception e){
                    findViewById(R.id.customs_messaging_pdp).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.customs_messaging_pdp).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads one product and rebuilds the whole page from the reply. The store id and API token
     * come from the cache, retry counts earlier attempts for the retry limits below, and isVisual
     * marks views that came from visual search for analytics.
     */
    public void getProductDetails(String product_entity_id, int retry, boolean isVisual) {
        this.isVisual = isVisual;
        HashMap<String, String> map = new HashMap<>();
        map.put("product_entity_id", product_entity_id);
        map.put("store_id", cache.getString("WEBSITE_ID"));
        map.put("token", cache.getString("API_TOKEN"));
        entityId = product_entity_id;
        pDialog.showpoDialog();
        ApiClient.getClient(ProductDetailActivity2.this, "").create(ProductsApi.class).getProduct(map).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // Swipe tracking is reset on every reply, in this callback and in onFailure, so a
                // gesture begun before the load does not carry into the new product.
                stopScrollX = false;
                stopScrollY = false;
                startPointX = 0;
                startPointY = 0;
                transitionLeft = false;
                transitionRight = false;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        String product_json = "";
                        // getData() is serialised back to JSON so that Gson can bind it to
                        // ProductDetailsData below. A null payload leaves the string empty.
                        if (response.body().getData() != null)
                            product_json = new Gson().toJson(response.body().getData());

                        // The status is compared without case. getStatus() must be non-null on any
                        // body that reaches here.
                        if (response.body().getStatus().equalsIgnoreCase("error")) {
                            String message = "";
                            String title = "";
                            if (response.body().getMessage() != null) {
                                message = response.body().getMessage();
                                if (response.body().getError() != null && response.body().getError().containsKey("title"))
                                    title = response.body().getError().get("title");
                               
                            }
                            // needFinish stays true until a product loads once; after that, errors
                            // use createAlertDialogFinish instead of createAlertDialog. The title
                            // is taken from the error map only when a message is present as well.
                            if (!needFinish)
                                ShowpoApplication.getInstance().createAlertDialogFinish(title, message, ProductDetailActivity2.this);
                            else {
                                ShowpoApplication.getInstance().createAlertDialog(title, message, ProductDetailActivity2.this);
                            }
                        } else {
                            // Set before parsing, so any later non-error reply counts as loaded
                            // for the error dialog choice above, even if its payload is not an
                            // object.
                            needFinish = false;
                            // Only an object payload is parsed. An empty string or an array leaves
                            // pData as it was from the previous load, and the promotion and banner
                            // code after this block still runs against it.
                            if (product_json.startsWith("{")) {
                                ProductDetailsData resultData = new Gson().fromJson(product_json, ProductDetailsData.class);
                                pData = resultData;

                                // A parsed product without a name is treated as empty. Nothing on
                                // screen changes and only the progress dialog is dismissed.
                                if (pData.getName() != null) {
                                    // Called first because every findViewById below reads the
                                    // content view it installs. The gift-card flag is passed so
                                    // the matching layout is used.
                                    setupContentView(pData.isGiftCard());
                                    setCustomsMessage();
                                    setDispatchMessage();
                                    ((TextView) findViewById(R.id.see_similar_text)).setVisibility(View.GONE);

                                    categoryName = "";

                                    mLowStock.setVisibility(View.GONE);

                                    // Scroll listeners added during an earlier load are removed
                                    // before this product is shown. Calling this method again for
                                    // a colourway would otherwise leave them attached alongside
                                    // the new ones.
                                    if (mActivityScroller != null && mVisibilityListener != null)
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener);
                                    if (mActivityScroller != null && mVisibilityListener2 != null)
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener2);
                                    if (mActivityScroller != null && mVisibilityListener3 != null)
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener3);

                                    // Touch listeners from an earlier load are cleared on the
                                    // three horizontal scrollers for the same reason.
                                    if (mEmarsysScroller != null) {
                                        mEmarsysScroller.setOnTouchListener(null);
                                    }

                                    if (mEmarsysScroller2 != null) {
                                        mEmarsysScroller2.setOnTouchListener(null);
                                    }

                                    if (mEmarsysScroller3 != null) {
                                        mEmarsysScroller3.setOnTouchListener(null);
                                    }

                                    if (pData.getSizeInformation() != null && !pData.getSizeInformation().isEmpty()) {
                                        View small_size_line = findViewById(R.id.small_line);
                                        View size_size_line = findViewById(R.id.true_size_line);
                                        View large_size_line = findViewById(R.id.large_line);
                                        TextView small_size_text = findViewById(R.id.small_text);
                                        TextView size_size_text = findViewById(R.id.true_size_text);
                                        TextView large_size_text = findViewById(R.id.large_text);

                                        // All three markers are reset to grey first, because the
                                        // views keep the highlight from a previous product when
                                        // this screen reloads.
                                        small_size_line.setBackgroundColor(getColor(R.color.offwhite));
                                        size_size_line.setBackgroundColor(getColor(R.color.offwhite));
                                        large_size_line.setBackgroundColor(getColor(R.color.offwhite));
                                        small_size_text.setTextColor(getColor(R.color.graphite));
                                        size_size_text.setTextColor(getColor(R.color.graphite));
                                        large_size_text.setTextColor(getColor(R.color.graphite));

                                        // Only these three exact phrases, ignoring case, highlight
                                        // a line. Any other non-empty value still shows the size
                                        // recommender with all three left grey.
                                        if (pData.getSizeInformation().equalsIgnoreCase("runs small")) {
                                            small_size_line.setBackgroundColor(getColor(R.color.black));
                                            small_size_text.setTextColor(getColor(R.color.black));
                                        } else if (pData.getSizeInformation().equalsIgnoreCase("true to size")) {
                                            size_size_line.setBackgroundColor(getColor(R.color.black));
                                            size_size_text.setTextColor(getColor(R.color.black));
                                        } else if (pData.getSizeInformation().equalsIgnoreCase("runs large")) {
                                            large_size_line.setBackgroundColor(getColor(R.color.black));
                                            large_size_text.setTextColor(getColor(R.color.black));
                                        }
                                        findViewById(R.id.size_recommender).setVisibility(View.VISIBLE);
                                    } else
                                        findViewById(R.id.size_recommender).setVisibility(View.GONE);

                                    // These values are reset before the variant logic below.
                                    // product_id stays empty until a purchasable variant is known,
                                    // while product_parent_id always holds the loaded product.
                                    productList = resultData.convertToProductListData();
                                    selectId = resultData.getEntity_id();
                                    product_id = "";
                                    product_parent_id = pData.getEntity_id();
                                    product_size = "";

                                    HashMap<String, SimpleData> related = resultData.getRelated_products();

                                    sizeChart = resultData.getSizeChartId();
                                    // The size guide link is hidden when there is no size chart
                                    // id. It is not shown again here when a later product has one.
                                    if (resultData.getSizeChartId() == null || resultData.getSizeChartId().isEmpty())
                                        mSizeGuide.setVisibility(View.INVISIBLE);

                                    product_name = resultData.getName();
                                    // product_price is the currency prefix plus two decimals. For
                                    // example, a price of 59.9 with "$" from getCurrency gives
                                    // "$59.90". It is reused for the sticky bars and the non-sale
                                    // price text.
                                    product_price = StringHelper.getCurrency(resultData.getCurrency()) + String.format("%.2f", resultData.getPrice());
                                    product_attribute = resultData.getAttribute_set_name();

                                    mProductName.setText(resultData.getName());
                                    entityName = resultData.getName();
                                    analyticsProductId = resultData.getAnalyticsProductId();
                                    if (resultData.getBrand() != null && !resultData.getBrand().equalsIgnoreCase("No Brand")) {
                                        ((TextView) findViewById(R.id.brand_name)).setText(resultData.getBrand());
                                        ((TextView) findViewById(R.id.brand_name)).setVisibility(View.VISIBLE);
                                    } else
                                        ((TextView) findViewById(R.id.brand_name)).setVisibility(View.GONE);

                                    // The main image is always the first page, followed by the
                                    // small size of each gallery image in order. getGalleryData()
                                    // must not be null.
                                    productImages = new ArrayList<>();
                                    productImages.add(resultData.getImage());

                                    for (ProductImageData product_img : resultData.getGalleryData()) {
                                        productImages.add(product_img.getSmall());
                                    }

                                    // Adult products are hidden behind showSensitiveContent until
                                    // the SENSITIVE_CONTENT preference is true. In that case the
                                    // pager is not given the new image list here.
                                    if (!cache.getBoolean("SENSITIVE_CONTENT") && pData.getAdultProduct())
                                        showSensitiveContent();
                                    else {
                                        mPager.setAdapter(new ProductPagerAdapter(ProductDetailActivity2.this, productImages, pData.isGiftCard(), false));
                                        mTabLayout.setupWithViewPager(mPager, true);
                                    }

                                    LinearLayout accordion_layout = findViewById(R.id.accordion_layout);
                                    // The accordion is rebuilt from scratch on every load. Section
                                    // order follows pdpAccordion, and keys it does not recognise
                                    // produce empty text and are skipped.
                                    accordion_layout.removeAllViews();
                                    if (pdpAccordion != null && !pdpAccordion.isEmpty()) {
                                        for (String info : pdpAccordion) {
                                            String text = "";
                                            String title = "";
                                            if (info.equalsIgnoreCase("shipping")) {
                                                text = pData.getShippingAndReturns();
                                                // A shipping section uses the product's own title
                                                // when it is non-empty, and the fixed title
                                                // otherwise. "bridalShipping" sets no title, so its
                                                // heading is blank.
                                                if (pData.getShippingAndReturnsTitle() != null && !pData.getShippingAndReturnsTitle().isEmpty())
                                                    title = pData.getShippingAndReturnsTitle();
                                                else
                                                    title = "Shipping & Returns";
                                            } else if (info.equalsIgnoreCase("bridalShipping")) {
                                                text = pData.getShowpoBridalDeliveryReturn();
                                            } else if (info.equalsIgnoreCase("description")) {
                                                text = pData.getDescription();
                                                title = "Description";
                                            } else if (info.equalsIgnoreCase("bridalDescription")) {
                                                text = pData.getShowpoBridalDescription();
                                                title = "Description";
                                            } else if (info.equalsIgnoreCase("FAQ")) {
                                                text = pData.getFaq();
                                                title = "FAQ";
                                            }
                                            View item_product_detail = ProductDetailActivity2.this.getLayoutInflater().inflate(R.layout.item_product_detail, null);
                                            TextView item_details_text = item_product_detail.findViewById(R.id.item_details_text);
                                            TextView item_details_title = item_product_detail.findViewById(R.id.item_details_title);
                                            ImageView item_details_indicator = item_product_detail.findViewById(R.id.item_details_indicator);
                                            View item_details_layout = item_product_detail.findViewById(R.id.item_details_layout);
                                            View item_details_heading = item_product_detail.findViewById(R.id.item_details_heading);
                                            item_details_title.setText(title);
                                            if (info.equalsIgnoreCase("shipping")) {
                                                String store_id = cache.getString("WEBSITE_ID");
                                                // The refund row starts hidden with no click
                                                // handlers. It shows only when the store id matches
                                                // one of "1" to "4", that store's showRefundidPDP
                                                // flag is on, and its template value is exactly 1.
                                                // Any other template value keeps it hidden.
                                                item_product_detail.findViewById(R.id.refundid_layout).setVisibility(View.GONE);
                                                item_product_detail.findViewById(R.id.refundid_logo).setOnClickListener(null);
                                                item_product_detail.findViewById(R.id.what_is_refundid).setOnClickListener(null);
                                                if (store_id.equalsIgnoreCase("1") && ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showRefundidPDPAU")) {
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("showRefundidPDPAUTemplate") == 1) {
                                                        item_product_detail.findViewById(R.id.refundid_layout).setVisibility(View.VISIBLE);
                                                        item_product_detail.findViewById(R.id.refundid_logo).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                showRefundidContent();
                                                            }
                                                        });
                                                        item_product_detail.findViewById(R.id.what_is_refundid).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                showRefundidContent();
                                                            }
                                                        });
                                                    }
                                                } else if (store_id.equalsIgnoreCase("2") && ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showRefundidPDPUS")) {
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("showRefundidPDPUSTemplate") == 1) {
                                                        item_product_detail.findViewById(R.id.refundid_layout).setVisibility(View.VISIBLE);
                                                        item_product_detail.findViewById(R.id.refundid_logo).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                showRefundidContent();
                                                            }
                                                        });
                                                        item_product_detail.findViewById(R.id.what_is_refundid).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                showRefundidContent();
                                                            }
                                                        });
                                                    }
                                                } else if (store_id.equalsIgnoreCase("3") && ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showRefundidPDPEU")) {
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("showRefundidPDPEUTemplate") == 1) {
                                                        item_product_detail.findViewById(R.id.refundid_layout).setVisibility(View.VISIBLE);
                                                        item_product_detail.findViewById(R.id.refundid_logo).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                showRefundidContent();
                                                            }
                                                        });
                                                        item_product_detail.findViewById(R.id.what_is_refundid).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                showRefundidContent();
                                                            }
                                                        });
                                                    }
                                                } else if (store_id.equalsIgnoreCase("4") && ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showRefundidPDPNZ")) {
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("showRefundidPDPNZTemplate") == 1) {
                                                        item_product_detail.findViewById(R.id.refundid_layout).setVisibility(View.VISIBLE);
                                                        item_product_detail.findViewById(R.id.refundid_logo).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                showRefundidContent();
                                                            }
                                                        });
                                                        item_product_detail.findViewById(R.id.what_is_refundid).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                showRefundidContent();
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    item_product_detail.findViewById(R.id.refundid_layout).setVisibility(View.GONE);
                                                    item_product_detail.findViewById(R.id.refundid_logo).setOnClickListener(null);
                                                    item_product_detail.findViewById(R.id.what_is_refundid).setOnClickListener(null);
                                                }
                                            }

                                            HtmlSpanner spanner = new HtmlSpanner();

                                            // The spanner's own handlers for these four tags are
                                            // removed, and the app's handlers are registered in
                                            // their place. Lists, bold text and links in these
                                            // sections therefore render through ShowpoHtmlSpanner,
                                            // MyBoldHandler and MyLinkHandler.
                                            spanner.unregisterHandler("ul");
                                            spanner.unregisterHandler("strong");
                                            spanner.unregisterHandler("b");
                                            spanner.unregisterHandler("a");

                                            spanner.registerHandler("ul", new ShowpoHtmlSpanner());
                                            spanner.registerHandler("strong", new MyBoldHandler());
                                            spanner.registerHandler("b", new MyBoldHandler());
                                            spanner.registerHandler("a", new MyLinkHandler());

                                            // Only HTML comments that fit on one line are removed,
                                            // because "." does not match line breaks. A section
                                            // whose whole text was such a comment becomes empty
                                            // and is not added below.
                                            if (text != null)
                                                text = text.replaceAll("<!--.*?-->", "");
                                            else
                                                text = "";
                                            // The HTML is parsed twice; the second parse only
                                            // supplies the end index, so HtmlTrim covers the whole
                                            // rendered text.
                                            CharSequence trimmed_text = ProductDetailActivity2.HtmlTrim(spanner.fromHtml(text), 0, spanner.fromHtml(text).length());

                                            item_details_text.setMovementMethod(BetterLinkMovementMethod.newInstance().setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                                                @Override
                                                public boolean onClick(TextView textView, String url) {
                                                    // Links inside a section are handed to the app's
                                                    // deep-link router with deep-linking state 2. Parse
                                                    // or routing errors are swallowed.
                                                    ResourceHelper.setDeepLinkingState(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, ProductDetailActivity2.this);
                                                    Uri myUri = null;
                                                    try {
                                                        myUri = Uri.parse(url);
                                                        getDeeplink(myUri.getPath(), url);
                                                    } catch (Exception e) {
                                                    }
                                                    // Returning true tells BetterLinkMovementMethod the
                                                    // click is handled, so it does not open the URL
                                                    // itself.
                                                    return true;
                                                }
                                            }));
                                            item_details_text.setText(trimmed_text);
                                            item_details_heading.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Each heading toggles its own body. The point_down
                                                    // indicator and the first background mark a
                                                    // collapsed section; point_up and the _2 background
                                                    // mark an expanded one.
                                                    if (item_details_layout.getVisibility() == View.VISIBLE) {
                                                        item_details_layout.setVisibility(View.GONE);
                                                        item_details_indicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                                                        item_details_heading.setBackground(getResources().getDrawable(R.drawable.white_row_bottom_line_selector));
                                                    } else {
                                                        item_details_layout.setVisibility(View.VISIBLE);
                                                        item_details_indicator.setBackground(getResources().getDrawable(R.drawable.point_up));
                                                        item_details_heading.setBackground(getResources().getDrawable(R.drawable.white_row_bottom_line_selector_2));
                                                    }
                                                }
                                            });
                                            // Every section starts collapsed, and only sections
                                            // with non-empty text after comment stripping are
                                            // added.
                                            item_details_layout.setVisibility(View.GONE);
                                            if (text != null && !text.isEmpty())
                                                accordion_layout.addView(item_product_detail);
                                        }
                                    }

                                    //size option
                                    if (!pData.isGiftCard()) {

                                        findViewById(R.id.hurry_text).setVisibility(View.GONE);

                                        // Grey label with no size value; the click handler on a
                                        // size circle rewrites it with the chosen size in black.
                                        mSelectedSize.setText(Html.fromHtml("<font color=#8c8c8c>SELECT "+StringHelper.getStore(cache.getString("WEBSITE_ID"))+" SIZE: </font>", Html.FROM_HTML_MODE_LEGACY));

                                        boolean hasVideo1 = false, hasVideo2 = false;
                                        // The video, fabric care, size fit, FAQ and stylist notes
                                        // panels are updated only for bridal products. For other
                                        // products they keep whatever state they had.
                                        if (pData.getIsBridalProduct()) {
                                            if (pData.getVideo1() != null && !pData.getVideo1().isEmpty())
                                                hasVideo1 = true;
                                            if (pData.getVideo2() != null && !pData.getVideo2().isEmpty())
                                                hasVideo2 = true;
                                            // The video area shows only when both video URLs are
                                            // non-empty; one video alone hides it.
                                            if (hasVideo1 && hasVideo2) {
                                                mVideoLayout.setVisibility(View.VISIBLE);
                                                mPlay1.setVisibility(View.VISIBLE);
                                                mPlay1.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        pDialog.showpoDialog();
                                                    }
                                                });
                                                mPlay2.setVisibility(View.VISIBLE);
                                                mPlay2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        pDialog.showpoDialog();
                                                    }
                                                });
                                            } else {
                                                mVideoLayout.setVisibility(View.GONE);
                                            }

                                            if (pData.getFabricCare() != null && !pData.getFabricCare().isEmpty()) {
                                                mFabricCareHeading.setVisibility(View.VISIBLE);
                                                String html = pData.getFabricCare();

                                                CharSequence trimmed_text = ProductDetailActivity2.HtmlTrim(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY), 0, Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).length());

                                                mFabricCareText.setText(trimmed_text);

                                            } else {
                                                mFabricCareHeading.setVisibility(View.GONE);
                                                mFabricCareLayout.setVisibility(View.GONE);
                                            }

                                            if (pData.getSizeFit() != null && !pData.getSizeFit().isEmpty()) {
                                                mSizeFitHeading.setVisibility(View.VISIBLE);
                                                String html;

                                                // Screens denser than 2.0 get "small" table text and
                                                // all others "xx-small". A density of exactly 2.0
                                                // therefore gets the smaller size. The style block
                                                // is prepended so it applies to tables in the
                                                // size-fit HTML.
                                                float density = getResources().getDisplayMetrics().density;
                                                if (density > 2.0) {
                                                    html = "<style>table{ width: 100%;table-layout: auto;font-size: small }</style>";
                                                } else {
                                                    html = "<style>table{ width: 100%;table-layout: auto;font-size: xx-small }</style>";
                                                }

                                                html = html + pData.getSizeFit();

                                                mSizeFitText.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

                                            } else {
                                                mSizeFitHeading.setVisibility(View.GONE);
                                                mSizeFitLayout.setVisibility(View.GONE);

                                            }

                                            if (pData.getFaq() != null && !pData.getFaq().isEmpty()) {
                                                mFAQHeading.setVisibility(View.VISIBLE);
                                                String html = pData.getFaq();

                                                mFAQText.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));

                                            } else {
                                                mFAQHeading.setVisibility(View.GONE);
                                                mFAQLayout.setVisibility(View.GONE);
                                            }

                                            if (pData.getStyleNotes() != null && !pData.getStyleNotes().isEmpty()) {
                                                mStylistNotesHeading.setVisibility(View.VISIBLE);

                                                mStylistNotesText.setText(Html.fromHtml(pData.getStyleNotes(), Html.FROM_HTML_MODE_LEGACY));

                                            } else {
                                                mStylistNotesHeading.setVisibility(View.GONE);
                                                mStylistNotesLayout.setVisibility(View.GONE);
                                            }

                                        }

                                        // The split price is a quarter of the regular price,
                                        // rounded by "%.2f". For example, 59.95 / 4 = 14.9875
                                        // shows as "14.99". The sale branch below replaces it with
                                        // a quarter of the special price.
                                        String priceDes = StringHelper.getCurrency(resultData.getCurrency()) + String.format("%.2f", resultData.getPrice() / 4.0);
                                        mPrice.setText(product_price);
                                        // Clearing the current selection here means a reload (for
                                        // example after a colour tap) does not try to restore the
                                        // highlight on a circle from the previous product's size
                                        // list.
                                        mCurrentSize = null;

                                        if (resultData.isOnSale()) {
                                            mPrice.setTextColor(getResources().getColor(R.color.graphite));
                                            // The strike-through flag is ORed in for a sale and
                                            // masked out otherwise. Both branches are needed
                                            // because the same TextView survives reloads, and a
                                            // flag set for a previous sale product would otherwise
                                            // remain.
                                            mPrice.setPaintFlags(mPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                            String price  = StringHelper.getCurrency(resultData.getCurrency()) + String.format("%.2f", Double.parseDouble(resultData.getSpecialPrice()));
                                            // getSpecialPrice() is a string and must parse as a
                                            // double whenever isOnSale() is true. For "39.95" the
                                            // quarter is 9.9875, shown as "9.99".
                                            priceDes = StringHelper.getCurrency(resultData.getCurrency()) + "" + String.format("%.2f", Double.parseDouble(resultData.getSpecialPrice()) / 4);
                                            mSalePrice.setText(price);
                                            mSalePrice.setVisibility(View.VISIBLE);

                                            // variation 1 shows sticky_1 with the price, and
                                            // variation 2 shows sticky_2 with "ADD TO BAG " and
                                            // the price. On sale, both carry the special price.
                                            // variation 0 uses the inline add-to-cart button
                                            // handled further down.
                                            if (variation == 1) {
                                                ((TextView) findViewById(R.id.sticky_1_price)).setText(price);
                                                findViewById(R.id.sticky_1).setVisibility(View.VISIBLE);
                                            } else if (variation == 2) {
                                                ((TextView) findViewById(R.id.add_to_bag_sticky_2)).setText("ADD TO BAG " + price);
                                                findViewById(R.id.sticky_2).setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            mPrice.setTextColor(getResources().getColor(R.color.solidblack));
                                            mPrice.setPaintFlags(mPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

                                            if (variation == 1) {
                                                ((TextView) findViewById(R.id.sticky_1_price)).setText(product_price);
                                                findViewById(R.id.sticky_1).setVisibility(View.VISIBLE);
                                            } else if (variation == 2) {
                                                ((TextView) findViewById(R.id.add_to_bag_sticky_2)).setText("ADD TO BAG " + product_price);
                                                findViewById(R.id.sticky_2).setVisibility(View.VISIBLE);
                                            }

                                            mSalePrice.setVisibility(View.GONE);
                                        }

                                        if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("pdpShowTax")) {
                                            // The tax-exclusive label shows when pdpShowTax is on
                                            // and getIncludeTax() is null or false. It is hidden
                                            // whenever the flag is off.
                                            if (resultData.getIncludeTax() != null && resultData.getIncludeTax())
                                                findViewById(R.id.tax_excl).setVisibility(View.GONE);
                                            else
                                                findViewById(R.id.tax_excl).setVisibility(View.VISIBLE);
                                        } else {
                                            findViewById(R.id.tax_excl).setVisibility(View.GONE);
                                        }

                                        if (resultData.getRefundable() != null && resultData.getRefundable()) {
                                            mFinalSaleText.setVisibility(View.VISIBLE);
                                            if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("FinalSaleStripNewLine")) {
                                                // getFinalSaleMessage() must be non-null whenever
                                                // getRefundable() is true; both branches call
                                                // methods on it.
                                                String temp = resultData.getFinalSaleMessage().replace("<br>", "");
                                                // Removes every tag whose name starts with "p",
                                                // opening or closing, with any attributes, after
                                                // "<br>" was taken out. The message then renders
                                                // without the paragraph breaks Html.fromHtml adds
                                                // around <p>.
                                                temp = temp.replaceAll("</?p[^>]*>", "");
                                                mFinalSaleText.setText(Html.fromHtml(temp, Html.FROM_HTML_MODE_LEGACY));
                                            } else {
                                                mFinalSaleText.setText(Html.fromHtml(resultData.getFinalSaleMessage(), Html.FROM_HTML_MODE_LEGACY));
                                            }
                                        } else {
                                            mFinalSaleText.setVisibility(View.GONE);
                                        }

                                        mPriceDes.setText(priceDes);
                                        ((TextView) findViewById(R.id.price_des_klarna)).setText(priceDes);
                                        mSizeLayout.removeAllViews();
                                        // A single child named "nosize" or "onesize", ignoring
                                        // case, means there is no size choice. The picker is
                                        // hidden, and the child's id becomes the product to add.
                                        // getChildrenData() must not be null.
                                        if (resultData.getChildrenData().size() == 1 && (resultData.getChildrenData().get(0).getName().equalsIgnoreCase("nosize") || resultData.getChildrenData().get(0).getName().equalsIgnoreCase("onesize"))) {
                                            if (resultData.getChildrenData().get(0).getLow_stock_message() != null && !resultData.getChildrenData().get(0).getLow_stock_message().isEmpty()) {
                                                mLowStock.setText(resultData.getChildrenData().get(0).getLow_stock_message());
                                                mLowStock.setVisibility(View.VISIBLE);
                                            } else {
                                                mLowStock.setText("");
                                                mLowStock.setVisibility(View.GONE);
                                            }

                                            mSizeContainer.setVisibility(View.GONE);
                                            // A configurable one-size product counts as out of
                                            // stock when its child's quantity parses below 1, e.g.
                                            // "0.0000". The child quantity must be numeric.
                                            if (resultData.getType_id().equalsIgnoreCase("configurable") && Float.parseFloat(resultData.getChildrenData().get(0).getQty()) < 1) {
                                                mAddToCartBtn.setVisibility(View.GONE);
                                                findViewById(R.id.add_to_bag_sticky_2).setEnabled(false);
                                                findViewById(R.id.oos_message).setVisibility(View.VISIBLE);
                                                mOutOfStockBtn.setVisibility(View.GONE);
                                                mNotify.setVisibility(View.VISIBLE);
                                                mNotify.setText(Html.fromHtml(getResources().getString(R.string.get_notified_u)));
                                                // The tag tells later code which notify flow
                                                // applies: "hasSize" when a child size is involved,
                                                // "noSize" when the product itself is the unit.
                                                mNotify.setTag("hasSize");
                                                if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showPDPOOSSeeSimilar")) {
                                                    showSimilar = true;
                                                    getCategoryName(resultData.getAttribute_set_name());
                                                }
                                                // Notify is offered only for products that are not
                                                // on sale, even when out of stock.
                                                if (!resultData.isOnSale())
                                                    mNotify.setVisibility(View.VISIBLE);
                                                else
                                                    mNotify.setVisibility(View.GONE);
                                            } else {
                                                if (resultData.isOutOfStock()) {
                                                    mNotify.setVisibility(View.VISIBLE);
                                                    findViewById(R.id.oos_message).setVisibility(View.VISIBLE);
                                                    mNotify.setText(Html.fromHtml(getResources().getString(R.string.get_notified_u)));
                                                    mNotify.setTag("noSize");
                                                    mOutOfStockBtn.setVisibility(View.GONE);

                                                    mAddToCartBtn.setVisibility(View.GONE);
                                                    findViewById(R.id.add_to_bag_sticky_2).setEnabled(false);
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showPDPOOSSeeSimilar")) {
                                                        showSimilar = true;
                                                        getCategoryName(resultData.getAttribute_set_name());
                                                    }
                                                    if (!resultData.isOnSale())
                                                        mNotify.setVisibility(View.VISIBLE);
                                                    else
                                                        mNotify.setVisibility(View.GONE);
                                                } else {
                                                    // With a sticky variation (1 or 2), the inline add
                                                    // button stays hidden and the sticky_2 button's
                                                    // enabled state carries the stock state instead.
                                                    if (variation == 0)
                                                        mAddToCartBtn.setVisibility(View.VISIBLE);
                                                    else
                                                        mAddToCartBtn.setVisibility(View.GONE);
                                                    findViewById(R.id.add_to_bag_sticky_2).setEnabled(true);
                                                    findViewById(R.id.oos_message).setVisibility(View.GONE);
                                                    mOutOfStockBtn.setVisibility(View.GONE);
                                                    // Since there is no size to tap, the single child is
                                                    // preselected here; without this product_id would
                                                    // stay empty for one-size items.
                                                    product_id = resultData.getChildrenData().get(0).getChildrenId();
                                                    product_parent_id = resultData.getEntity_id();
                                                }
                                            }
                                        } else if (resultData.getChildrenData().size() > 0) {
                                            // Several sizes exist. product_id stays empty, as
                                            // reset above, until the user taps an in-stock circle.
                                            mSizeContainer.setVisibility(View.VISIBLE);
                                            if (variation == 0) {
                                                if (resultData.isOutOfStock()) {

                                                    mAddToCartBtn.setVisibility(View.GONE);
                                                    mOutOfStockBtn.setVisibility(View.GONE);
                                                    findViewById(R.id.oos_message).setVisibility(View.VISIBLE);
                                                    mNotify.setText(Html.fromHtml(getResources().getString(R.string.get_notified_u)));
                                                    findViewById(R.id.add_to_bag_sticky_2).setEnabled(false);
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showPDPOOSSeeSimilar")) {
                                                        showSimilar = true;
                                                        getCategoryName(resultData.getAttribute_set_name());
                                                    }
                                                    if (!resultData.isOnSale())
                                                        mNotify.setVisibility(View.VISIBLE);
                                                    else
                                                        mNotify.setVisibility(View.GONE);
                                                } else {
                                                    findViewById(R.id.oos_message).setVisibility(View.GONE);
                                                    mAddToCartBtn.setVisibility(View.VISIBLE);
                                                    findViewById(R.id.add_to_bag_sticky_2).setEnabled(true);
                                                    mOutOfStockBtn.setVisibility(View.GONE);
                                                    mNotify.setText(Html.fromHtml(getResources().getString(R.string.out_of_stock_u)));
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showPDPOOSSeeSimilar")) {
                                                        showSimilar = true;
                                                        getCategoryName(resultData.getAttribute_set_name());
                                                    }
                                                    if (!resultData.isOnSale())
                                                        mNotify.setVisibility(View.VISIBLE);
                                                    else
                                                        mNotify.setVisibility(View.GONE);
                                                }
                                            } else {
                                                if (resultData.isOutOfStock()) {
                                                    findViewById(R.id.add_to_bag_sticky_2).setEnabled(false);
                                                    findViewById(R.id.oos_message).setVisibility(View.VISIBLE);
                                                    mNotify.setText(Html.fromHtml(getResources().getString(R.string.get_notified_u)));
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showPDPOOSSeeSimilar")) {
                                                        showSimilar = true;
                                                        getCategoryName(resultData.getAttribute_set_name());
                                                    }
                                                    if (!resultData.isOnSale())
                                                        mNotify.setVisibility(View.VISIBLE);
                                                    else
                                                        mNotify.setVisibility(View.GONE);
                                                } else {
                                                    findViewById(R.id.add_to_bag_sticky_2).setEnabled(true);
                                                    findViewById(R.id.oos_message).setVisibility(View.GONE);
                                                    mNotify.setText(Html.fromHtml(getResources().getString(R.string.out_of_stock_u)));
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showPDPOOSSeeSimilar")) {
                                                        showSimilar = true;
                                                        getCategoryName(resultData.getAttribute_set_name());
                                                    }
                                                    if (!resultData.isOnSale())
                                                        mNotify.setVisibility(View.VISIBLE);
                                                    else
                                                        mNotify.setVisibility(View.GONE);
                                                }
                                            }

                                            // After the stock branches above, see-similar and
                                            // notify are reset. The size loop below turns them
                                            // back on if any size has a quantity of zero or less.
                                            showSimilar = false;
                                            mNotify.setVisibility(View.GONE);
                                            ((TextView) findViewById(R.id.see_similar_text)).setVisibility(View.GONE);

                                            for (ProductSizes productSizes : resultData.getChildrenData()) {
                                                View view = getLayoutInflater().inflate(R.layout.product_size_item, null);
                                                TextView textView = view.findViewById(R.id.size_number);
                                                String sizeText = productSizes.getSizes().get("name");

                                                // For store "2" the short or bracketed labels get
                                                // "US" on a line above the size. Every other store
                                                // shows the bare size with the same cutting rules.
                                                if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                                                    // Labels of three or more characters with no
                                                    // brackets, such as "XXL", are swapped into the
                                                    // product_size_item_2 layout. Shorter labels and
                                                    // bracketed ones stay in product_size_item and are
                                                    // cut at the bracket.
                                                    if (sizeText.length() >= 3 && !sizeText.contains("(") && !sizeText.contains(")")) {
                                                        view = getLayoutInflater().inflate(R.layout.product_size_item_2, null);
                                                        textView = view.findViewById(R.id.size_number);
                                                        textView.setText(sizeText);
                                                    } else {
                                                        // drop the bracketed part and the space before it
                                                        int bracketEnd = sizeText.indexOf("(") - 1;
                                                        // bracketEnd is -2 when the text has no "(" (short
                                                        // labels like "XS", or a lone ")"), and 0 when "("
                                                        // sits at index 1 as in "8(M)". Both cases fall back
                                                        // to the whole trimmed text rather than cutting.
                                                        if (bracketEnd > 0)
                                                            textView.setText("US\n" + sizeText.substring(0, bracketEnd));
                                                        else
                                                            textView.setText("US\n" + sizeText.trim());
                                                    }
                                                } else {
                                                    if (sizeText.length() >= 3 && !sizeText.contains("(") && !sizeText.contains(")")) {
                                                        view = getLayoutInflater().inflate(R.layout.product_size_item_2, null);
                                                        textView = view.findViewById(R.id.size_number);
                                                        textView.setText(sizeText);
                                                    } else {
                                                        // For "8 (M)" the bracket is at index 2, so
                                                        // bracketEnd is 1 and the label becomes "8". The
                                                        // space before the bracket is the character left out
                                                        // by substring's exclusive end.
                                                        int bracketEnd = sizeText.indexOf("(") - 1;
                                                        if (bracketEnd > 0)
                                                            textView.setText(sizeText.substring(0, bracketEnd));
                                                        else
                                                            textView.setText(sizeText.trim());
                                                    }
                                                }

                                                TextView text = textView;

                                                TextView hurry_text = (TextView) findViewById(R.id.hurry_text);

                                                // getQty() must be a numeric string; Float.valueOf
                                                // throws on null or non-numeric text. A value of
                                                // zero or less, e.g. "0.0000", makes the circle grey
                                                // and routes taps to the back-in-stock form instead
                                                // of selection.
                                                if (Float.valueOf(productSizes.getQty()) > 0) {
                                                    text.setTextColor(getResources().getColor(R.color.black));
                                                    ((RelativeLayout) text.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                                                    view.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (variation == 0)
                                                                mAddToCartBtn.setVisibility(View.VISIBLE);
                                                            else
                                                                mAddToCartBtn.setVisibility(View.GONE);
                                                            mOutOfStockBtn.setVisibility(View.GONE);
                                                            product_id = productSizes.getChildrenId();
                                                            product_parent_id = pData.getEntity_id();
                                                            // product_size is the full label when it has no
                                                            // brackets. Otherwise it is the first
                                                            // space-separated token, so "8 (M)" gives "8" while
                                                            // "8(M)" is kept whole. This value feeds the
                                                            // selected-size heading and the hurry message.
                                                            if (!sizeText.contains("(") && !sizeText.contains(")"))
                                                                product_size = sizeText;
                                                            else
                                                                product_size = sizeText.split(" ")[0];
                                                            // The circle selected before is returned to the
                                                            // default background and black text before the new
                                                            // one is highlighted, so only one size ever looks
                                                            // selected.
                                                            if (mCurrentSize != null) {
                                                                ((RelativeLayout) mCurrentSize.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                                                                mCurrentSize.setTextColor(getResources().getColor(R.color.black));
                                                            }
                                                            mCurrentSize = text;
                                                            mSelectedSize.setText(Html.fromHtml("<font color=#8c8c8c>SELECT " + StringHelper.getStore(cache.getString("WEBSITE_ID")) + " SIZE: </font><font color=#000000>" + product_size + "</font>", Html.FROM_HTML_MODE_LEGACY));
                                                            ((RelativeLayout) mCurrentSize.getParent()).setBackground(ShowpoApplication.getInstance().getBCSplp());
                                                            text.setTextColor(getResources().getColor(R.color.white));
                                                            // Quantities arrive as decimal strings. "3.0000"
                                                            // hides the hurry line. "2.0000" shows it as "Only 2
                                                            // left", taking the integer part by splitting on the
                                                            // dot. The threshold is strictly greater than 2.
                                                            if (Float.valueOf(productSizes.getQty()) > 2) {
                                                                hurry_text.setVisibility(View.GONE);
                                                            } else {
                                                                hurry_text.setVisibility(View.VISIBLE);
                                                                hurry_text.setText("Hurry! Only " + productSizes.getQty().split("\\.")[0] + " left in stock for size " + product_size + ".");
                                                            }
                                                            if (productSizes.getLow_stock_message() != null && !productSizes.getLow_stock_message().isEmpty()) {
                                                                mLowStock.setText(productSizes.getLow_stock_message());
                                                                mLowStock.setVisibility(View.VISIBLE);
                                                            } else {
                                                                mLowStock.setText("");
                                                                mLowStock.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    // One unavailable size is enough to mark the product
                                                    // for see-similar and to show notify, unless it is
                                                    // on sale.
                                                    showSimilar = true;
                                                    if (!resultData.isOnSale())
                                                        mNotify.setVisibility(View.VISIBLE);
                                                    else
                                                        mNotify.setVisibility(View.GONE);
                                                    mNotify.setTag("hasSize");
                                                    text.setTextColor(getResources().getColor(R.color.filter_button_deactivated));
                                                    ((RelativeLayout) text.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size_oos));
                                                    view.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Tapping an unavailable size logs
                                                            // bis_oos_size_selected with the product and size
                                                            // before opening the back-in-stock form for that
                                                            // child.
                                                            Bundle params = new Bundle();
                                                            params.putString("product_id", pData.getAnalyticsProductId());
                                                            params.putString("product_name", pData.getName());
                                                            params.putString("size_id", productSizes.getChildren_id());
                                                            params.putString("size_name", productSizes.getSizes().get("name"));
                                                            ShowpoApplication.mFirebaseAnalytics.logEvent("bis_oos_size_selected", params);

                                                            showBackInStockForm(productSizes.getChildrenId(), 1);
                                                        }
                                                    });
                                                }

                                                mSizeLayout.addView(view);
                                            }
                                        } else {
                                            // No children at all: a simple product, shown with its
                                            // own low-stock message.
                                            if (resultData.getLow_stock_message() != null && !resultData.getLow_stock_message().isEmpty()) {
                                                mLowStock.setText(resultData.getLow_stock_message());
                                                mLowStock.setVisibility(View.VISIBLE);
                                            } else {
                                                mLowStock.setText("");
                                                mLowStock.setVisibility(View.GONE);
                                            }

                                            mSizeContainer.setVisibility(View.GONE);
                                            // A configurable product with no children has nothing
                                            // to buy and is always shown as out of stock.
                                            if (resultData.getType_id().equalsIgnoreCase("configurable")) {
                                                mAddToCartBtn.setVisibility(View.GONE);
                                                findViewById(R.id.add_to_bag_sticky_2).setEnabled(false);
                                                findViewById(R.id.oos_message).setVisibility(View.VISIBLE);
                                                mOutOfStockBtn.setVisibility(View.GONE);
                                                mNotify.setVisibility(View.VISIBLE);
                                                mNotify.setText(Html.fromHtml(getResources().getString(R.string.get_notified_u)));
                                                mNotify.setTag("noSize");
                                                if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showPDPOOSSeeSimilar")) {
                                                    showSimilar = true;
                                                    getCategoryName(resultData.getAttribute_set_name());
                                                }
                                                if (!resultData.isOnSale())
                                                    mNotify.setVisibility(View.VISIBLE);
                                                else
                                                    mNotify.setVisibility(View.GONE);
                                            } else {
                                                if (resultData.isOutOfStock()) {
                                                    mNotify.setVisibility(View.VISIBLE);
                                                    findViewById(R.id.oos_message).setVisibility(View.VISIBLE);
                                                    mNotify.setText(Html.fromHtml(getResources().getString(R.string.get_notified_u)));
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showPDPOOSSeeSimilar")) {
                                                        showSimilar = true;
                                                        getCategoryName(resultData.getAttribute_set_name());
                                                    }
                                                    if (!resultData.isOnSale())
                                                        mNotify.setVisibility(View.VISIBLE);
                                                    else
                                                        mNotify.setVisibility(View.GONE);
                                                    mNotify.setTag("noSize");
                                                    mOutOfStockBtn.setVisibility(View.GONE);

                                                    mAddToCartBtn.setVisibility(View.GONE);
                                                    findViewById(R.id.add_to_bag_sticky_2).setEnabled(false);
                                                } else {
                                                    if (variation == 0)
                                                        mAddToCartBtn.setVisibility(View.VISIBLE);
                                                    else
                                                        mAddToCartBtn.setVisibility(View.GONE);
                                                    findViewById(R.id.add_to_bag_sticky_2).setEnabled(true);
                                                    findViewById(R.id.oos_message).setVisibility(View.GONE);
                                                    mOutOfStockBtn.setVisibility(View.GONE);
                                                    // A simple product that is in stock is added by its
                                                    // own entity id.
                                                    product_id = resultData.getEntity_id();
                                                }
                                            }
                                        }

                                        // The review summary decides the reviews heading: with a
                                        // count of "0.0" a guest is asked to log in, otherwise it
                                        // opens the reviews with the average rating.
                                        ReviewSummary reviewSummary = new Gson().fromJson(new Gson().toJson(pData.getReviews().getData()), ReviewSummary.class);
                                        if (reviewSummary.getReviewCount().equalsIgnoreCase("0.0")) {
                                            findViewById(R.id.no_review_layout).setVisibility(View.VISIBLE);
                                        } else {
                                            reviewRating = Double.valueOf(reviewSummary.getRatingAverage());
                                            findViewById(R.id.no_review_layout).setVisibility(View.GONE);
                                        }

                                        // Reviews are fetched by getYotpoID() when set and by
                                        // entity id otherwise. With the review switch off, the
                                        // review area is hidden.
                                        if (ShowpoApplication.getProductReviewSwitch()) {
                                            if (pData.getYotpoID() != null && !pData.getYotpoID().isEmpty())
                                                getReviews(pData.getYotpoID());
                                            else
                                                getReviews(pData.getEntity_id());
                                        } else {
                                            mReviewLayout.setVisibility(View.GONE);
                                        }


                                        if (related != null) {
                                            if (related.get("allColours") != null) {

                                                Gson gsonAllColors = new Gson();
                                                String json = gsonAllColors.toJson(related.get("allColours").getProducts());
                                                Type type = new TypeToken<ArrayList<SimpleProductData>>() {
                                                }.getType();
                                                simpleProductArray = new Gson().fromJson(json, type);

                                                // The colourway row appears only when there are at
                                                // least two colourways. A single entry, a missing
                                                // "allColours" key or no related products hide the
                                                // colour container.
                                                if (simpleProductArray.size() > 1) {
                                                    ArrayList<SimpleProductData> products = new ArrayList<>();
                                                    ArrayList<String> colors = new ArrayList<>();
                                                    LinearLayout colorway_layout;
                                                    findViewById(R.id.colorway_scrollview).setVisibility(View.VISIBLE);
                                                    colorway_layout = findViewById(R.id.colorway_layout);
                                                    colorway_layout.removeAllViews();
                                                    // Reset before the loop so a list without the
                                                    // current product selects its first entry.
                                                    selectedColor = 0;

                                                    int colorIndex = 0;
                                                    for (final SimpleProductData colorSpinner : simpleProductArray) {
                                                        View colorView = getLayoutInflater().inflate(R.layout.item_colorway, null);
                                                        ImageView colorway_image = colorView.findViewById(R.id.colorway_image);
                                                        // The colourway matching the loaded product gets the
                                                        // graphite background, and its index becomes the
                                                        // spinner selection.
                                                        if (resultData.getEntity_id().equalsIgnoreCase(colorSpinner.getEntity_id())) {
                                                            colorway_image.setBackgroundColor(getResources().getColor(R.color.graphite));
                                                            selectedColor = colorIndex;
                                                        }
                                                        colors.add(colorSpinner.getColor());
                                                        products.add(colorSpinner);
                                                        ShowpoApplication.getInstance().loadImageFromUrlIntoView(colorSpinner.getImage(), colorway_image, 1);
                                                        colorView.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                enableSwipe = false;
                                                                // Tapping the colourway already shown does nothing.
                                                                // Any other pushes this request's id onto
                                                                // productHistory and reloads the screen for that
                                                                // colourway with a fresh retry count, keeping the
                                                                // visual-search flag.
                                                                if (!selectId.equalsIgnoreCase(colorSpinner.getEntity_id())) {
                                                                    productHistory.add(product_entity_id);
                                                                    fromSwipe = false;
                                                                    fromReco = false;
                                                                    getProductDetails(colorSpinner.getEntity_id(), 0, ProductDetailActivity2.this.isVisual);
                                                                }
                                                            }
                                                        });

                                                        colorway_layout.addView(colorView);
                                                        colorIndex = colorIndex + 1;
                                                    }

                                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(ProductDetailActivity2.this, R.layout.color_spinner_item, colors);
                                                    adapter.setDropDownViewResource(R.layout.color_spinner_dropdown_item);
                                                    mColorSpinner.setAdapter(adapter);

                                                    mColorSpinner.setSelection(selectedColor);

                                                    mColorContainer.setVisibility(View.VISIBLE);

                                                    if (colors.size() > 1) {
                                                        mColorSpinner.setEnabled(false);
                                                    } else {
                                                        mColorSpinner.setEnabled(false);
                                                    }
                                                } else {
                                                    mColorContainer.setVisibility(View.GONE);
                                                }
                                            } else {
                                                mColorContainer.setVisibility(View.GONE);
                                            }
                                        } else {
                                            mColorContainer.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // A gift card is added by its own entity id. Its price
                                        // line is a fixed range per store id, and an unknown store
                                        // leaves the price text unchanged.
                                        product_id = pData.getEntity_id();
                                        switch (cache.getString("WEBSITE_ID")) {
                                            case "1":
                                                mPrice.setText(StringHelper.getCurrency(resultData.getCurrency()) + "10 - " + StringHelper.getCurrency(resultData.getCurrency()) + "300");
                                                break;
                                            case "2":
                                                mPrice.setText(StringHelper.getCurrency(resultData.getCurrency()) + "8 - " + StringHelper.getCurrency(resultData.getCurrency()) + "231");
                                                break;
                                            case "3":
                                                mPrice.setText(StringHelper.getCurrency(resultData.getCurrency()) + "8 - " + StringHelper.getCurrency(resultData.getCurrency()) + "213");
                                                break;
                                            case "4":
                                                mPrice.setText(StringHelper.getCurrency(resultData.getCurrency()) + "11 - " + StringHelper.getCurrency(resultData.getCurrency()) + "321");
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                    if (!pData.isGiftCard()) {
                                        if (cache.getBooleanApplication("switchYotpoUGC"))
                                            getYotpoGallery(pData.getEntity_id(), 1, 5, 0);
                                        else {
                                            mCandidContainer.setVisibility(View.GONE);
                                            // With the gallery switch off, listeners from an
                                            // earlier load are cleared so they cannot fire on the
                                            // hidden list.
                                            mCandidListView.clearOnScrollListeners();
                                        }
                                    }

                                    // The dialog closes before the recommendation and search calls
                                    // start, so those load in the background without blocking the
                                    // page.
                                    pDialog.dismissShowpoDialogNew();

                                    if (!pData.isGiftCard()) {
                                        // Recommendations come from getYMLT when enableVisenze is
                                        // on and getYMLTSource() is not 0. Otherwise the view is
                                        // sent through sendViewProduct when recommenderSwitch is
                                        // on. Both paths prefer the product's Visenze id over its
                                        // entity id.
                                        if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze") && ShowpoApplication.getInstance().getYMLTSource() != 0) {
                                            String visenzeID = "";
                                            if (pData.getVisenzeID() != null && !pData.getVisenzeID().isEmpty())
                                                visenzeID = pData.getVisenzeID();
                                            else
                                                visenzeID = pData.getEntity_id();
                                            getYMLT(visenzeID);
                                            // shopTheLookSwitch takes priority over
                                            // styleWithRecommenderSwitch; with neither on, the
                                            // second recommendation container is hidden.
                                            if (cache.getBooleanApplication("shopTheLookSwitch"))
                                                getShopTheLook(visenzeID);
                                            else if (cache.getBooleanApplication("styleWithRecommenderSwitch")) {
                                                getRecommendations2(visenzeID);
                                            } else {
                                                mEmarsysContainer2.setVisibility(View.GONE);
                                            }
                                        } else if (cache.getBooleanApplication("recommenderSwitch")) {
                                            if (pData.getVisenzeID() != null && !pData.getVisenzeID().isEmpty()) {
                                                sendViewProduct(pData.getVisenzeID());
                                            } else {
                                                sendViewProduct(pData.getEntity_id());
                                            }
                                        } else {
                                            mEmarsysContainer2.setVisibility(View.GONE);
                                        }
                                        if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze") && cache.getBooleanApplication("visuallySimilarPDP")) {
                                            TimeZone tz = Calendar.getInstance().getTimeZone();
                                            Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                                            long timestamp = cal.getTime().getTime();
                                            int millis = tz.getOffset(timestamp);
                                            // This is local wall-clock time in whole seconds, not
                                            // UTC. For example, timestamp 1,000,000 ms with an
                                            // offset of 3,600,000 ms (one hour ahead) gives
                                            // (1,000,000 + 3,600,000) / 1000 = 4,600. getOffset
                                            // includes daylight saving at that instant.
                                            long timest = (timestamp + millis) / 1000;
                                            Map<String, String> filters = new HashMap<>();
                                            if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("vsFilter") == 1)
                                                filters.put("available", "true");
                                            else
                                                filters.put("goLiveAt", "0," + timest);
                                            try {
                                                String searchID = pData.getEntity_id();
                                                String vsID = "";
                                                if (pData.getVisenzeID() != null && !pData.getVisenzeID().isEmpty())
                                                    vsID = pData.getVisenzeID();
                                                else
                                                    vsID = searchID;
                                                ProductSearchByIdParams search_params = new ProductSearchByIdParams(vsID);
                                                search_params.setPage(1);
                                                search_params.setFilters(filters);
                                                // One page of up to 25 similar products is
                                                // requested. Their ids are passed to
                                                // getBatchProducts together with the page number
                                                // from the reply.
                                                search_params.setLimit(25);
                                                mProdSearchSimilar.searchById(search_params, new ProductSearch.ResultListener() {
                                                    @Override
                                                    public void onSearchResult(ProductResponse response, ErrorData errorData) {
                                                        if (errorData == null) {
                                                            // A result-load event is sent only when the tracker
                                                            // exists and the search succeeded, keyed by the
                                                            // reply's request id and the same id that was
                                                            // searched.
                                                            if (mTrackerSimilar != null) {
                                                                String reqID = response.getReqId();
                                                                if (pData.getVisenzeID() != null && !pData.getVisenzeID().isEmpty())
                                                                    mTrackerSimilar.sendEvent(Event.createResultLoadEvent(reqID, pData.getVisenzeID()));
                                                                else
                                                                    mTrackerSimilar.sendEvent(Event.createResultLoadEvent(reqID, pData.getEntity_id()));
                                                            }

                                                            if (!response.getProducts().isEmpty()) {
                                                                ArrayList<String> recommender_ids = new ArrayList<>();
                                                                for (Product product : response.getProducts()) {
                                                                    recommender_ids.add(product.getProductId());
                                                                }

                                                                // recommender_variation 0, 1 and 2 all fill the
                                                                // second container. Any other value leaves it as it
                                                                // was, here and on empty or failed results.
                                                                if (recommender_variation == 0) {
                                                                    TextView recommender_title_2 = findViewById(R.id.recommender_title_2);
                                                                    getBatchProducts(recommender_ids, response.getPage(), 1, mEmarsysContainer2, mEmarsysLayout2, recommender_title_2, mEmarsysScroller2);
                                                                } else if (recommender_variation == 1) {
                                                                    TextView recommender_title_2 = findViewById(R.id.recommender_title_2);
                                                                    getBatchProducts(recommender_ids, response.getPage(), 1, mEmarsysContainer2, mEmarsysLayout2, recommender_title_2, mEmarsysScroller2);
                                                                } else if (recommender_variation == 2) {
                                                                    TextView recommender_title_2 = findViewById(R.id.recommender_title_2);
                                                                    getBatchProducts(recommender_ids, response.getPage(), 1, mEmarsysContainer2, mEmarsysLayout2, recommender_title_2, mEmarsysScroller2);
                                                                }
                                                            } else {
                                                                if (recommender_variation == 0) {
                                                                    mEmarsysContainer2.setVisibility(View.GONE);
                                                                } else if (recommender_variation == 1) {
                                                                    mEmarsysContainer2.setVisibility(View.GONE);
                                                                } else if (recommender_variation == 2) {
                                                                    mEmarsysContainer2.setVisibility(View.GONE);
                                                                }
                                                            }
                                                        } else {
                                                            if (recommender_variation == 0) {
                                                                mEmarsysContainer2.setVisibility(View.GONE);
                                                            } else if (recommender_variation == 1) {
                                                                mEmarsysContainer2.setVisibility(View.GONE);
                                                            } else if (recommender_variation == 2) {
                                                                mEmarsysContainer2.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    }
                                                });
                                            } catch (Exception e) {
                                                // Exceptions while building or starting the search
                                                // are recorded with a "see_similar" key instead of
                                                // stopping the page load.
                                                FirebaseCrashlytics.getInstance().setCustomKey("Visenze", "see_similar");
                                                FirebaseCrashlytics.getInstance().recordException(e);
                                            }
                                        }
                                    }
                                    if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                        // Item views go to Emarsys.getPredict() by SKU, falling
                                        // back to entity id when the SKU is null or empty.
                                        if (resultData.getSku() != null && !resultData.getSku().isEmpty())
                                            Emarsys.getPredict().trackItemView(resultData.getSku());
                                        else
                                            Emarsys.getPredict().trackItemView(resultData.getEntity_id());
                                    }

                                    //GA Tracking
                                    HashMap<String, Object> eventValue = new HashMap<>();
                                    // params goes to Firebase Analytics and eventParam to the
                                    // Facebook App Events logger. The price in both is the special
                                    // price on sale and the regular price otherwise.
                                    Bundle params = new Bundle();
                                    Bundle eventParam = new Bundle();
                                    eventParam.putString("id", resultData.getSku());
                                    eventParam.putString("name", resultData.getName());
                                    eventParam.putString("product_id", resultData.getAnalyticsProductId());
                                    eventParam.putString("currency", resultData.getCurrency());
                                    eventParam.putString("currencyCode", resultData.getCurrency());
                                    eventValue.put("Product Name", resultData.getName());
                                    eventValue.put("Product ID", resultData.getEntity_id());
                                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, resultData.getName());
                                    params.putString(FirebaseAnalytics.Param.ITEM_ID, resultData.getAnalyticsProductId());
                                    params.putString(FirebaseAnalytics.Param.CURRENCY, resultData.getCurrency());
                                    if (resultData.isOnSale()) {
                                        eventParam.putString("price", String.valueOf(resultData.getSpecialPrice()));
                                        // getSpecialPrice() must be numeric here too;
                                        // Float.valueOf and Double.valueOf throw on other text.
                                        eventValue.put("Amount", Float.valueOf(resultData.getSpecialPrice()));
                                        params.putDouble(FirebaseAnalytics.Param.PRICE, Double.valueOf(resultData.getSpecialPrice()));
                                    } else {
                                        eventParam.putString("price", String.valueOf(resultData.getPrice()));
                                        eventValue.put("Amount", (float) resultData.getPrice());
                                        params.putDouble(FirebaseAnalytics.Param.PRICE, resultData.getPrice());
                                    }
                                    if (resultData.getTrackingAttributes() != null) {
                                        String color = resultData.getTrackingAttributes().get("color");
                                        if (color != null && !color.isEmpty())
                                            eventParam.putString("variant", color);
                                        // The "model" tracking attribute is sent as dimension8;
                                        // empty values are left out.
                                        String size = resultData.getTrackingAttributes().get("model");
                                        if (size != null && !size.isEmpty())
                                            eventParam.putString("dimension8", size);
                                    }

                                    String sku = resultData.getSku();
                                    if (sku != null && !sku.isEmpty())
                                        params.putString("sku", sku);
                                    if (pData.getAttribute_set_name() != null && !pData.getAttribute_set_name().isEmpty()) {
                                        eventParam.putString("category", resultData.getAttribute_set_name());
                                        eventValue.put("Category Name", resultData.getAttribute_set_name());
                                        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, resultData.getAttribute_set_name());
                                        // The match is case-sensitive, so only attribute set names
                                        // containing lowercase "shoes" set isShoe.
                                        if (pData.getAttribute_set_name().contains("shoes")) {
                                            isShoe = true;
                                        } else {
                                            isShoe = false;
                                        }
                                    } else {
                                        isShoe = false;
                                    }

                                    // When gift card details were supplied, the form is refilled
                                    // from them and no view-item events are logged for this load.
                                    if (giftcardDetails != null) {
                                        mSenderName.setText(giftcardDetails.getGiftcardSenderName());
                                        mSenderEmail.setText(giftcardDetails.getGiftcardSenderEmail());
                                        mRecipientName.setText(giftcardDetails.getGiftcardRecipientName());
                                        mRecipientEmail.setText(giftcardDetails.getGiftcardRecipientEmail());
                                        mMessage.setText(giftcardDetails.getGiftcardMessage());
                                        mAmount.setText(giftcardDetails.getGiftcardAmount());
                                        edittext.setText(giftcardDetails.getGiftcardScheduledDate());
                                    } else {
                                        if (mLogger != null)
                                            mLogger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, eventParam);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

                                        // The visual_search flag is added after the standard
                                        // view_item event has gone out. Only the visual_search_
                                        // event carries it.
                                        if (isVisual) {
                                            params.putBoolean("visual_search", true);
                                            ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_" + FirebaseAnalytics.Event.VIEW_ITEM, params);
                                        }
                                    }

                                    // The free-shipping line shows only when the cached message is
                                    // non-empty; otherwise it is hidden.
                                    if (cache.getString("FREE_SHIPPING_MESSAGE") != null && !cache.getString("FREE_SHIPPING_MESSAGE").isEmpty()) {
                                        TextView free_shipping_message = findViewById(R.id.free_shipping_message);
                                        free_shipping_message.setText(cache.getString("FREE_SHIPPING_MESSAGE"));
                                        expand(free_shipping_message);
                                    } else
                                        ((TextView) findViewById(R.id.free_shipping_message)).setVisibility(View.GONE);
                                } else
                                    pDialog.dismissShowpoDialogNew();
                            }
                            if (pData.getName() != null) {

                                TextView callout_message = (TextView) ProductDetailActivity2.this.findViewById(R.id.callout_message);

                                // The callout is shown only for a non-empty message. A promotion
                                // with an empty message leaves the callout's visibility unchanged.
                                if (pData.getPromotion() != null) {
                                    Promotions promotions = pData.getPromotion();
                                    if (promotions != null) {
                                        if (promotions.getCalloutMsg() != null && !promotions.getCalloutMsg().isEmpty()) {
                                            callout_message.setText(promotions.getCalloutMsg());
                                            callout_message.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        callout_message.setVisibility(View.GONE);
                                    }
                                } else {
                                    callout_message.setVisibility(View.GONE);
                                }


                                // The country banner needs both a non-empty banner string and the
                                // showCountryBanner flag.
                                if (!ShowpoApplication.getInstance().getCountryBannerString().isEmpty() && cache.getBooleanApplication("showCountryBanner")) {
                                    TextView new_banner_title = findViewById(R.id.new_banner_title);
                                    View new_banner_layout = findViewById(R.id.new_banner_layout);
                                    new_banner_title.setText(Html.fromHtml(ShowpoApplication.getInstance().getCountryBannerString(), Html.FROM_HTML_MODE_LEGACY));
                                    new_banner_layout.setVisibility(View.VISIBLE);
                                    new_banner_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(ProductDetailActivity2.this, CountrySelectionActivity.class);

                                            // enableCurrencyConfig switches the target to the
                                            // remote-config country screen; both receive the
                                            // disclaimer flag and the banner's store.
                                            if (cache.getBooleanApplication("enableCurrencyConfig")) {
                                                intent = new Intent(ProductDetailActivity2.this, CountrySelectionRemoteConfigActivity.class);
                                            }

                                            intent.putExtra("disclaimer", true);
                                            intent.putExtra("store_id", ShowpoApplication.getInstance().getCountryBannerStore());
                                            startActivity(intent);
                                            new_banner_layout.setVisibility(View.GONE);
                                            // Saving false keeps the banner from showing again on
                                            // later loads.
                                            cache.saveApplication("showCountryBanner", false);
                                        }
                                    });
                                } else {
                                    findViewById(R.id.new_banner_layout).setOnClickListener(null);
                                    findViewById(R.id.new_banner_layout).setVisibility(View.GONE);
                                }


                                if (ShowpoApplication.isSaleActive("pdp")) {

                                    View vwoLayout = findViewById(R.id.vwo_layout);
                                    vwoLayout.setVisibility(View.VISIBLE);

                                    TextView vwoTitle = findViewById(R.id.title);
                                    View timerLayout = findViewById(R.id.timer_layout);
                                    View vwoLayout2 = findViewById(R.id.vwo_layout2);

                                    String bgColor = cache.getStringApplication("backgroundColor");
                                    String textColor = cache.getStringApplication("textColor");

                                    if (bgColor != null && !bgColor.isEmpty()) {
                                        // A comma marks a two-colour top-to-bottom gradient, e.g.
                                        // "#000000,#FFFFFF". Only the first two entries are used,
                                        // and a colour that fails to parse leaves the old
                                        // background.
                                        if (bgColor.contains(",")) {
                                            try{
                                                String[] pickColor = bgColor.split(",");
                                                final int[] colors = {Color.parseColor(pickColor[0]), Color.parseColor(pickColor[1])};
                                                GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                                                gradient.setCornerRadius(0f);
                                                vwoLayout2.setBackground(gradient);
                                            } catch (Exception e) {
                                                Log.e("BGC Warning", e.getMessage());
                                            }
                                        } else {
                                            try {
                                                vwoLayout2.setBackgroundColor(Color.parseColor(bgColor));
                                            } catch (Exception e) {
                                                Log.e("BGC Warning", e.getMessage());
                                            }
                                        }
                                    }

                                    if (textColor != null && !textColor.isEmpty()) {
                                        try {
                                            vwoTitle.setTextColor(Color.parseColor(textColor));
                                        } catch (Exception e) {
                                            Log.e("Text Color Warning", e.getMessage());
                                        }
                                    }

                                    if (ShowpoApplication.countdownTime() > 0) {
                                        vwoTitle.setVisibility(View.VISIBLE);

                                        // Any running timer is cancelled first. Otherwise each
                                        // reload would start another timer writing to the same
                                        // views.
                                        if (mCountdownTimer != null) {
                                            mCountdownTimer.cancel();
                                            mCountdownTimer = null;
                                        }
                                        // A timer runs when the sale text contains
                                        // _COUNTDOWN_TIMER_ or useNewCountdownTimer is on. Only
                                        // the second also fills the day, hour, minute and second
                                        // boxes.
                                        if (ShowpoApplication.getSaleText().contains("_COUNTDOWN_TIMER_") || cache.getBooleanApplication("useNewCountdownTimer")) {
                                            if (cache.getBooleanApplication("useNewCountdownTimer")) {
                                                if (timerLayout != null) {
                                                    String timerTextColor = cache.getStringApplication("timerTextColor");
                                                    if (timerTextColor != null && !timerTextColor.isEmpty()) {
                                                        int color = Color.parseColor(timerTextColor);
                                                        ((TextView) timerLayout.findViewById(R.id.days_text)).setTextColor(color);
                                                        ((TextView) timerLayout.findViewById(R.id.hrs_text)).setTextColor(color);
                                                        ((TextView) timerLayout.findViewById(R.id.mins_text)).setTextColor(color);
                                                        ((TextView) timerLayout.findViewById(R.id.secs_text)).setTextColor(color);

                                                        if (cache.getStringApplication("textColor") != null && !cache.getStringApplication("textColor").isEmpty()) {
                                                            int textColorInt = Color.parseColor(cache.getStringApplication("textColor"));
                                                            ((TextView) timerLayout.findViewById(R.id.days_label)).setTextColor(textColorInt);
                                                            ((TextView) timerLayout.findViewById(R.id.hrs_label)).setTextColor(textColorInt);
                                                            ((TextView) timerLayout.findViewById(R.id.mins_label)).setTextColor(textColorInt);
                                                            ((TextView) timerLayout.findViewById(R.id.secs_label)).setTextColor(textColorInt);
                                                        }
                                                    }
                                                    String timerBGColor = cache.getStringApplication("timerBackgroundColor");
                                                    if (timerBGColor != null && !timerBGColor.isEmpty()) {
                                                        int color = Color.parseColor(timerBGColor);
                                                        ((TextView) timerLayout.findViewById(R.id.days_text)).setBackgroundColor(color);
                                                        ((TextView) timerLayout.findViewById(R.id.hrs_text)).setBackgroundColor(color);
                                                        ((TextView) timerLayout.findViewById(R.id.mins_text)).setBackgroundColor(color);
                                                        ((TextView) timerLayout.findViewById(R.id.secs_text)).setBackgroundColor(color);
                                                    }
                                                    timerLayout.setVisibility(View.VISIBLE);
                                                }
                                                // The timer ticks once a second for the remaining
                                                // sale time. When it ends, it hides the whole sale
                                                // strip.
                                                mCountdownTimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {
                                                    public void onTick(long millisUntilFinished) {
                                                        HashMap<String, String> countdown = ShowpoApplication.getCountdown(millisUntilFinished);
                                                        ((TextView) timerLayout.findViewById(R.id.days_text)).setText(countdown.get("days"));
                                                        ((TextView) timerLayout.findViewById(R.id.hrs_text)).setText(countdown.get("hours"));
                                                        ((TextView) timerLayout.findViewById(R.id.mins_text)).setText(countdown.get("mins"));
                                                        ((TextView) timerLayout.findViewById(R.id.secs_text)).setText(countdown.get("secs"));
                                                        vwoTitle.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                                                    }

                                                    public void onFinish() {
                                                        vwoLayout.setVisibility(View.GONE);
                                                        vwoTitle.setVisibility(View.GONE);
                                                    }
                                                }.start();
                                            } else {
                                                mCountdownTimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {
                                                    public void onTick(long millisUntilFinished) {
                                                        vwoTitle.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                                                    }

                                                    public void onFinish() {
                                                        vwoLayout.setVisibility(View.GONE);
                                                        vwoTitle.setVisibility(View.GONE);
                                                    }
                                                }.start();
                                            }
                                        } else {
                                            // Without a countdown, the sale text is shown as HTML,
                                            // with an icon first when getLandingIcon() is
                                            // "noun-bag", "tag" or "announcement". Empty text
                                            // hides the title's parent.
                                            if (ShowpoApplication.getSaleText() != null && !ShowpoApplication.getSaleText().isEmpty()) {
                                                String landingIcon = ShowpoApplication.getLandingIcon();
                                                Drawable drawable = null;
                                                if (landingIcon!=null) {
                                                    if (landingIcon.equalsIgnoreCase("noun-bag")) {
                                                        drawable = getDrawable(R.drawable.noun_bag_3407682);
                                                    } else if (landingIcon.equalsIgnoreCase("tag")) {
                                                        drawable = getDrawable(R.drawable.tag);
                                                    } else if (landingIcon.equalsIgnoreCase("announcement")) {
                                                        drawable = getDrawable(R.drawable.announcement);
                                                    }
                                                }
                                                if (drawable != null) {
                                                    // The leading "i" is only a placeholder character.
                                                    // The ImageSpan set on range 0..1 draws the icon
                                                    // over it, so the sale text starts at index 1.
                                                    // Without the placeholder the icon would cover the
                                                    // first letter of the message.
                                                    Spannable script_string = new SpannableString(Html.fromHtml("i" +ShowpoApplication.getSaleText(), Html.FROM_HTML_MODE_LEGACY));
                                                    // ImageSpan needs explicit bounds. A drawable with
                                                    // empty bounds draws nothing, so the intrinsic size
                                                    // is used.
                                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                                    script_string.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                                    vwoTitle.setText(script_string);
                                                } else
                                                    vwoTitle.setText(new SpannableString(Html.fromHtml(ShowpoApplication.getSaleText().trim(), Html.FROM_HTML_MODE_LEGACY)));
                                            } else
                                                ((View) vwoTitle.getParent()).setVisibility(View.GONE);
                                        }
                                    } else {

                                        if (ShowpoApplication.isSaleActive("pdp")) {
                                            vwoLayout.setVisibility(View.VISIBLE);
                                            vwoTitle.setVisibility(View.GONE);
                                        } else {
                                            vwoLayout.setVisibility(View.GONE);
                                            vwoTitle.setVisibility(View.GONE);
                                        }
                                    }

                                    boolean has_category = false;
                                    boolean has_deeplink = false;
                                    if (ShowpoApplication.getLandingCategory() != null && !ShowpoApplication.getLandingCategory().isEmpty())
                                        has_category = true;
                                    if (ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty())
                                        has_deeplink = true;
                                    if (has_deeplink || has_category) {
                                        vwoLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // A landing deep link ending in "/rewards" or
                                                // "/rewards.html" opens rewards over this screen.
                                                // Any other link or category opens the main screen
                                                // on TAB_SALE and closes this one.
                                                if (ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty() && (ShowpoApplication.getLandingDeeplink().endsWith("/rewards") || ShowpoApplication.getLandingDeeplink().endsWith("/rewards.html"))) {
                                                    ShowpoApplication.getInstance().showMyRewards(ProductDetailActivity2.this);
                                                } else {
                                                    Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
                                                    intent.putExtra("tab", "TAB_SALE");
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
                                        });
                                    } else
                                        vwoLayout.setOnClickListener(null);
                                } else
                                    findViewById(R.id.vwo_layout).setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (retry < 3)
                            getProductDetails(product_entity_id, retry + 1, isVisual);
                        else
                            pDialog.dismissShowpoDialogNew();
                    }
                } else {
                    // A non-successful HTTP reply is retried while retry is below 3. A first call
                    // made with retry 0 can therefore send up to four requests (retry 0, 1, 2, 3)
                    // before the dialog is dismissed. Each retry shows the progress dialog again.
                    if (retry < 3)
                        getProductDetails(product_entity_id, retry + 1, isVisual);
                    else
                        pDialog.dismissShowpoDialogNew();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                stopScrollX = false;
                stopScrollY = false;
                startPointX = 0;
                startPointY = 0;
                transitionLeft = false;
                transitionRight = false;
                // Network failures follow the same retry rule as error replies: at most three
                // extra attempts after a retry-0 call, then the dialog is dismissed and the screen
                // keeps what it had.
                if (retry < 3)
                    getProductDetails(product_entity_id, retry + 1, isVisual);
                else
                    pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Sends the gift card form for itemId. A "success" status closes the screen, and an "error"
     * status toasts the server message.
     */
    private void updateGiftcard(final int retries) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("token", cache.getString("API_TOKEN"));
        Map<String, Object> giftCardData = new HashMap<>();
        // An empty or non-numeric amount makes Float.valueOf throw here, before any request is
        // built or the dialog shown.
        Float amount = Float.valueOf(mAmount.getText().toString());
        giftCardData.put("giftcard_amount", amount);
        giftCardData.put("giftcard_sender_name", mSenderName.getText().toString());
        giftCardData.put("giftcard_sender_email", mSenderEmail.getText().toString());
        giftCardData.put("giftcard_recipient_name", mRecipientName.getText().toString());
        giftCardData.put("giftcard_recipient_email", mRecipientEmail.getText().toString());
        giftCardData.put("giftcard_message", mMessage.getText().toString());
        String giftcard_scheduled_date = edittext.getText().toString();
        // "Today" in any letter case, or an empty field, becomes the current date as dd-MM-yyyy
        // with zero-padded day and month. Any other text is sent exactly as typed.
        if (giftcard_scheduled_date.equalsIgnoreCase("Today") || giftcard_scheduled_date.isEmpty()) {
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date currentDate = new Date();
            giftcard_scheduled_date = dateFormat.format(currentDate);
        }
        giftCardData.put("giftcard_scheduled_date", giftcard_scheduled_date);
        giftCardData.put("item_id", itemId);
        params.put("giftcardData", giftCardData);

        Call<GeneralResponse> call = ApiClient.getClient(this, "").create(ProductsApi.class).updateGiftcard(params);
        pDialog.showpoDialog();
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {

                if (response.isSuccessful()) {
                    // Gson encodes a String as a quoted JSON literal, so the regex strips only the
                    // outer quotes. For example, success becomes "success" and then success again.
                    // Inner quotes stay escaped.
                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                    new Gson().toJson(response.body());
                    Log.d(TAG, "|SUCCESS| >> success " + status);
                    boolean success = (status.equals("success")) ? true : false;
                    Log.d(TAG, "|SUCCESS| >> success condition " + success);

                    if (status.equals("error")) {
                        pDialog.dismissShowpoDialogNew();
                        Toast.makeText(getApplicationContext(), new Gson().toJson(response.body().getMessage()), Toast.LENGTH_SHORT).show();

                    } else if (status.equals("success")) {
                        pDialog.dismissShowpoDialogNew();
                        ProductDetailActivity2.this.finish();
                    }


                } else {
                    // Non-2xx responses are retried up to three more times. Each retry shows the
                    // dialog again before its own request.
                    if (retries < 3)
                        updateGiftcard(retries + 1);
                    else
                        pDialog.dismissShowpoDialogNew();

                }

            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {


            }
        });
    }

    /**
     * Adds one unit to the cart. A null or empty simple or configurable id falls back to
     * product_id or product_parent_id.
     */
    private void addToCart(final int retries, String simpleproductID, String configProductID) {
        try {
            Map<String, String> products = new HashMap<String, String>();
            if(simpleproductID!=null && !simpleproductID.isEmpty()) {
                products.put("product_id", simpleproductID);
            }else{
                products.put("product_id", product_id);
            }
            if(configProductID!=null && !configProductID.isEmpty()) {
                products.put("parent_id", configProductID);
            }else{
                products.put("parent_id", product_parent_id);
            }

            // The quantity is always one per add.
            products.put("qty", "1");

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("store_id", cache.getString("WEBSITE_ID"));
            params.put("token", cache.getString("API_TOKEN"));
            params.put("product", products);

            final Call<CartProduct> call = ApiClient.getClient(this, "").create(ProductsApi.class).add(params);
            // The dialog is shown twice. The error, success, onFailure and catch paths each
            // dismiss twice to match, so keep these calls paired.
            pDialog.showpoDialog();
            pDialog.showpoDialog();
            Log.d(TAG, "addToCart params >> " + products);
            call.enqueue(new Callback<CartProduct>() {
                @Override
                public void onResponse(@NonNull Call<CartProduct> call, @NonNull Response<CartProduct> response) {

                    if (response.isSuccessful()) {
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> " + new Gson().toJson(response.body()));
                        String status = response.body().getStatus().trim().replaceAll("^\"|\"$", "");
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> success " + status);
                        boolean success = status.equals("success");
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> success condition " + success);

                        if (status.equals("error")) {
                            pDialog.dismissShowpoDialogNew();
                            pDialog.dismissShowpoDialogNew();

                            String message = "";
                            String title = "";
                            // The title is read only when messages are present. The alert is shown
                            // either way, possibly with both strings empty.
                            if (response.body().getMessages() != null) {
                                message = response.body().getMessages();

                                if (response.body().getError() != null && response.body().getError().containsKey("title")) {
                                    title = response.body().getError().get("title");
                                }
                            }

                            ShowpoApplication.getInstance().createAlertDialog(title, message, ProductDetailActivity2.this);
                        } else if (status.equals("success")) {
                            // Saved before the cart data is processed, so the flag is set even if
                            // a later step throws.
                            cache.save("SHOW_BAG_POP_UP", true);


                            ArrayList<CartListData> cls = response.body().getData();
                            int itemsQty = 0;
                            for (int y = 0; y < cls.size(); y++) {

                                CartListData dat = cls.get(y);
                                // Cart tracking runs per cart entry and only while the switch is
                                // on. Its exceptions are caught so the badge and dialog updates
                                // below still happen.
                                if(cache.getBooleanApplication("emarsysEngageSwitch2")){
                                    try {
                                        if(dat.getItems().size()>0) {
                                            List<PredictCartItem> cartItems = new ArrayList<>();
                                            List<CartListItem> items = dat.getItems();
                                            for (CartListItem item : items) {
                                                // Unit price is the line total divided by the
                                                // quantity: "59.90" over "2" gives 29.95 each, with
                                                // qty 2.0. A qty of "0" gives Infinity (or NaN for
                                                // 0/0) rather than an exception. Unparsable text
                                                // throws, and the catch below skips tracking for
                                                // this cart entry.
                                                double itemSubtotal = Double.parseDouble(item.getLine_total());
                                                double qtyOrdered = Double.parseDouble(item.getQty());
                                                PredictCartItem cartItem = new PredictCartItem(item.getSku(), itemSubtotal / qtyOrdered, qtyOrdered);
                                                cartItems.add(cartItem);
                                            }
                                            Emarsys.getPredict().trackCart(cartItems);
                                        }
                                    }catch (Exception err){
                                        Log.e("Track CartException",err.getMessage());
                                    }
                                }




                                // This runs per cart entry, so the free-shipping view ends up
                                // reflecting the last entry.
                                String msg = ResourceHelper.freeShippingMessage(ProductDetailActivity2.this, dat.getParcelTotal(), StringHelper.getCurrencySign(dat.getQuote_currency_code()));
                                if (msg != null && !msg.isEmpty()) {
                                    TextView tv_msg = findViewById(R.id.free_shipping_message);
                                    // An already visible message only gets new text. The expand
                                    // animation runs only when the view is not yet showing.
                                    if (tv_msg.getVisibility() == View.VISIBLE) {
                                        tv_msg.setText(msg);
                                    } else {
                                        tv_msg.setText(msg);
                                        expand(tv_msg);
                                    }
                                } else {
                                    TextView tv_msg = findViewById(R.id.free_shipping_message);
                                    tv_msg.setVisibility(View.GONE);
                                }


                                // This is overwritten on every pass, so only the last cart entry's
                                // count survives. The cast truncates, so "3.0" gives 3 and "2.9"
                                // gives 2.
                                itemsQty = (int) Double.parseDouble(cls.get(y).getItems_qty());
                            }
                            // The count is stored as text, and tabs and badge are redrawn from it.
                            String text = String.valueOf(itemsQty);
                            cache.save("CART_ITEM_COUNT", text);
                            setupBottomTabs();
                            MainActivity.setupCartBadge();

                            pDialog.dismissShowpoDialogNew();
                            pDialog.dismissShowpoDialogNew();
                            displayAddDialog(0);
                            // This fetches the cart again so the stored count matches the server
                            // after the add.
                            getCartList();

                            /*Analytics*/
                            Bundle bundle = new Bundle();
                            Map<String, Object> bundleFacebook = new HashMap<>();
                            Bundle bundleFireBase = new Bundle();
                            bundle.putString("id", pData.getSku());
                            bundle.putString("name", pData.getName());
                            bundle.putString("currencyCode", pData.getCurrency());
                            bundle.putString("currency", pData.getCurrency());
                            if(pData.getAttribute_set_name()!=null && !pData.getAttribute_set_name().isEmpty()) {
                                bundle.putString("category", pData.getAttribute_set_name());
                                bundleFireBase.putString("item_category", pData.getAttribute_set_name());
                            }

                            // The id reported to analytics matches the one sent in the request,
                            // using the same fallback rule.
                            if(simpleproductID!=null && !simpleproductID.isEmpty()) {
                                ResourceHelper.sendAddToCartEinstein(simpleproductID, "1", ProductDetailActivity2.this);
                                bundle.putString("product_id", simpleproductID);
                                bundleFacebook.put("Product ID", simpleproductID);
                            }else{
                                ResourceHelper.sendAddToCartEinstein(product_id, "1", ProductDetailActivity2.this);
                                bundle.putString("product_id", product_id);
                                bundleFacebook.put("Product ID", product_id);
                            }


                            bundleFacebook.put("Product Name", pData.getName());

                            bundleFireBase.putString("item_name", pData.getName());
                            bundleFireBase.putString("item_id", pData.getAnalyticsProductId());
                            bundleFireBase.putString("sku", pData.getSku());
                            bundleFireBase.putDouble("price", pData.getPrice());
                            bundleFireBase.putString("currency", pData.getCurrency());
                            if (pData.getTrackingAttributes() != null) {
                                String color = pData.getTrackingAttributes().get("color");
                                if(color!=null && !color.isEmpty()) {
                                    bundle.putString("variant", color);
                                }
                                String model = pData.getTrackingAttributes().get("model");
                                if(model!=null && !model.isEmpty()) {
                                    bundle.putString("dimension8", model);
                                }
                            }
                            // When on sale, the Facebook amount uses the special price; otherwise
                            // it uses the regular price.
                            if (pData.isOnSale())
                                bundleFacebook.put("Amount", Float.valueOf(pData.getSpecialPrice()));
                            else
                                bundleFacebook.put("Amount", (float) pData.getPrice());


                            if (mLogger != null) {
                                mLogger.logEvent("fb_mobile_add_to_cart", bundle);
                            }

                            // The generic add_to_cart event is logged before any source flag is
                            // added, so it never carries one. At most one source event follows, in
                            // priority reco, then swipe, then visual search.
                            ShowpoApplication.mFirebaseAnalytics.logEvent("add_to_cart", bundleFireBase);
                            if (fromReco) {
                                bundleFireBase.putBoolean("pdp_reco", true);
                                ShowpoApplication.mFirebaseAnalytics.logEvent("pdp_reco_add_to_cart", bundleFireBase);
                            } else if (fromSwipe) {
                                bundleFireBase.putBoolean("pdp_swipe", true);
                                ShowpoApplication.mFirebaseAnalytics.logEvent("pdp_swipe_add_to_cart", bundleFireBase);
                            } else if (isVisual) {
                                bundleFireBase.putBoolean("visual_search", true);
                                ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_add_to_cart", bundleFireBase);
                            }
                        }

                        // Reached for any successful HTTP response, including statuses other than
                        // "error" and "success".
                        mAddToCartBtn.setEnabled(true);

                    } else {
                        // Only unsuccessful HTTP responses retry, up to three more attempts with
                        // the same ids (four calls in all starting from 0). Transport errors go to
                        // onFailure instead.
                        if (retries < 3)
                            addToCart(retries + 1, simpleproductID, configProductID);
                        else {
                            mAddToCartBtn.setEnabled(true);
                            pDialog.dismissShowpoDialogNew();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CartProduct> call, Throwable t) {
                    Log.d(TAG, "|FAILED| >> " + t.toString());
                    // The button and dialog are restored before the alert so the user can try
                    // again.
                    mAddToCartBtn.setEnabled(true);
                    pDialog.dismissShowpoDialogNew();
                    pDialog.dismissShowpoDialogNew();
                    ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", ProductDetailActivity2.this);
                }
            });
        }catch (Exception ex){
            Log.e(TAG,"Error "+ex.getMessage());
            mAddToCartBtn.setEnabled(true);
            pDialog.dismissShowpoDialogNew();
            pDialog.dismissShowpoDialogNew();
            ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", ProductDetailActivity2.this);
        }



    }

    /**
     * Refreshes the stored cart count with no retry. As above, the last entry's count wins.
     */
    private void getCartList() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        Call<CartProduct> call = ApiClient.getClient(this, "").create(ProductsApi.class).getCartList(params);
        Log.d(TAG, "ProductDetailActivity - cartList params >> store_id=" + params.get("store_id"));
        call.enqueue(new Callback<CartProduct>() {
            @Override
            public void onResponse(@NonNull Call<CartProduct> call, @NonNull Response<CartProduct> response) {

                try {
                    // A null body throws here, and the catch dismisses the dialog.
                    ArrayList<CartListData> cls = response.body().getData();
                    int itemsQty = 0;
                    for (int y = 0; y < cls.size(); y++) {
                        itemsQty = (int) Double.parseDouble(cls.get(y).getItems_qty());
                    }
                    String text = String.valueOf(itemsQty);
                    cache.save("CART_ITEM_COUNT", text);
                    setupBottomTabs();
                    MainActivity.setupCartBadge();


                } catch (Exception e) {
                    pDialog.dismissShowpoDialogNew();
                    Log.e("Exception", e.toString());
                }

            }

            @Override
            public void onFailure(Call<CartProduct> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
                Log.d(TAG, "onFailure");
                Log.d(TAG, "error >>" + t);
            }
        });
    }

    /**
     * Requests a restock notification for product_id to the cached user email.
     */
    private void addNotify(final int retries) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("email", cache.getString("USER_EMAIL"));
        params.put("product_id", product_id);

        Call<GeneralResponse> call = ApiClient.getClient(this, "").create(ProductsApi.class).addNotifyProduct(params);
        pDialog.showpoDialog();
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {

                if (response.isSuccessful()) {
                    ArrayList<Object> notify = (ArrayList<Object>) response.body().getData();
                    if (notify.size() > 0) {
                        // Success is a case-sensitive substring match on the first element's text.
                        // An empty data list shows no toast, but the dialog is still dismissed.
                        if (notify.get(0).toString().contains("Success")) {

                            Toast.makeText(getApplicationContext(), "Product notification added.", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getApplicationContext(), "Product notification failed.", Toast.LENGTH_SHORT).show();

                        }


                    }
                    pDialog.dismissShowpoDialogNew();

                } else {
                    if (retries < 3)
                        addNotify(retries + 1);
                    else
                        pDialog.dismissShowpoDialogNew();
                }

            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fifty_dollars: {
                mAmount.setText("50");
                // priceButton must already hold a button before the first tap.
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                this.priceButton = v;
                v.setBackgroundResource(R.drawable.custom_border_price_selected);
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, ProductDetailActivity2.this);
                break;
            }

            case R.id.ten_dollars: {
                mAmount.setText("10");
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                this.priceButton = v;
                v.setBackgroundResource(R.drawable.custom_border_price_selected);
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, ProductDetailActivity2.this);
                break;
            }

            case R.id.thirty_dollars: {
                mAmount.setText("30");
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                this.priceButton = v;
                v.setBackgroundResource(R.drawable.custom_border_price_selected);
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, ProductDetailActivity2.this);
                break;
            }

            case R.id.one_hundred_dollars: {
                mAmount.setText("100");
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                this.priceButton = v;
                v.setBackgroundResource(R.drawable.custom_border_price_selected);
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, ProductDetailActivity2.this);
                break;
            }

            case R.id.three_hundred_dollars: {
                mAmount.setText("300");
                // This case deselects the previous button before selecting v. A repeat tap on the
                // same button therefore leaves it selected.
                this.priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                this.priceButton = v;
                v.setBackgroundResource(R.drawable.custom_border_price_selected);
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, ProductDetailActivity2.this);
                break;
            }

            case R.id.add_to_cart_button: {
                if (product_id != null && !product_id.isEmpty()) {
                    // The button is disabled before validation so repeat taps cannot start a
                    // second add. This method re-enables it only when gift card validation fails.
                    mAddToCartBtn.setEnabled(false);
                    if (pData.isGiftCard()) {
                        // The five results are added with + rather than joined with &&, so every
                        // field is checked and each error view is updated in a single tap. Only a
                        // total of zero proceeds to addToCart.
                        if (ValidationUtils.validateEditText(mAmount, mAmountError, 2, ProductDetailActivity2.this) +
                                ValidationUtils.validateEditText(mSenderName, mSenderNameError, 0, ProductDetailActivity2.this) +
                                ValidationUtils.validateEditText(mSenderEmail, mSenderEmailError, 1, ProductDetailActivity2.this) +
                                ValidationUtils.validateEditText(mRecipientName, mRecipientNameError, 0, ProductDetailActivity2.this) +
                                ValidationUtils.validateEditText(mRecipientEmail, mRecipientEmailError, 1, ProductDetailActivity2.this) == 0) {

                            addToCart(0, null, "");
                        } else {
                            mAddToCartBtn.setEnabled(true);
                        }
                    } else {
                        addToCart(0, null, "");
                    }

                    // Every tap with a product id appends the current details string, so repeat
                    // taps add duplicates. The whole list is rewritten under ITEM_PRODUCT_DETAILS
                    // in ArrayList's toString form, for example "[a, b]".
                    arrayListProduct.add(string_productDetails);
                    cache.save("ITEM_PRODUCT_DETAILS", String.valueOf(arrayListProduct));
                } else {
                    // An empty or null product_id means nothing is added and nothing is cached.
                    displaySizeWarningDialog();
                }


                break;
            }
            case R.id.add_to_bag_sticky_1:
            case R.id.add_to_bag_sticky_2: {

                // The sticky bag buttons follow the same rules as the main button. The difference
                // is that a missing product id opens the bottom sheet instead of the warning
                // dialog.
                if (product_id != null && !product_id.isEmpty()) {
                    mAddToCartBtn.setEnabled(false);
                    if (pData.isGiftCard()) {

                        if (ValidationUtils.validateEditText(mAmount, mAmountError, 2, ProductDetailActivity2.this) +
                                ValidationUtils.validateEditText(mSenderName, mSenderNameError, 0, ProductDetailActivity2.this) +
                                ValidationUtils.validateEditText(mSenderEmail, mSenderEmailError, 1, ProductDetailActivity2.this) +
                                ValidationUtils.validateEditText(mRecipientName, mRecipientNameError, 0, ProductDetailActivity2.this) +
                                ValidationUtils.validateEditText(mRecipientEmail, mRecipientEmailError, 1, ProductDetailActivity2.this) == 0) {
                            addToCart(0, null, "");
                        } else {
                            mAddToCartBtn.setEnabled(true);
                        }
                    } else {
                        addToCart(0, null, "");
                    }

                    arrayListProduct.add(string_productDetails);
                    cache.save("ITEM_PRODUCT_DETAILS", String.valueOf(arrayListProduct));
                } else {
                    showBottomSheet();
                }


                break;
            }
            case R.id.payment_type_klarna:
            case R.id.payment_type_klarna_au: {
                final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.photoscroll_layout);
                ImageView imgDisplay = dialog.findViewById(R.id.photo_image);

                // The cached link for the current website id is used when it is non-empty;
                // otherwise a fixed fallback image is loaded.
                String klarnaURL = ShowpoApplication.getInstance().getKlarnaLink(cache.getString("WEBSITE_ID"));
                if (klarnaURL != null && !klarnaURL.isEmpty()) {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView(klarnaURL, imgDisplay, 1);
                } else {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView("https://www.store.example/static/mobile-app-images/klarna-guide.jpg", imgDisplay, 1);
                }
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.CENTER;
                // Blur behind is cleared so the translucent full-screen theme shows the page
                // underneath unblurred. The MATCH_PARENT layout is applied after the attributes so
                // the dialog fills the screen.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);

                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.show();
                ((ImageView) dialog.findViewById(R.id.close_dialog)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            }

            case R.id.payment_type_paypal_1: {
                final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.photoscroll_layout);
                ImageView imgDisplay = dialog.findViewById(R.id.photo_image);

                // The guide URL comes from application-level cache, not the per-website cache used
                // for the first guide.
                String paypalGuide = cache.getStringApplication("paypalGuideURL");
                if (paypalGuide != null && !paypalGuide.isEmpty()) {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView(paypalGuide, imgDisplay, 1);
                } else {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView("https://staging.store.example/static/mobile-app-images/paypal-guide.png", imgDisplay, 1);
                }
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.CENTER;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);

                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.show();
                ((ImageView) dialog.findViewById(R.id.close_dialog)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            }


            case R.id.payment_type_info:
            case R.id.payment_type: {
                final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.photoscroll_layout);
                ImageView imgDisplay = dialog.findViewById(R.id.photo_image);
                // The same fallback rule applies: the cached URL is used when non-empty, otherwise
                // a fixed image.
                String afterpayGuide = cache.getStringApplication("afterpayGuideURL");
                if (afterpayGuide != null && !afterpayGuide.isEmpty()) {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView(afterpayGuide, imgDisplay, 1);
                } else {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView("https://static.secure-afterpay.com.au/modal-mobile.png", imgDisplay, 1);
                }
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.CENTER;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);

                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.show();
                ((ImageView) dialog.findViewById(R.id.close_dialog)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            }

            case R.id.faq_heading: {
                // Each heading toggles its own section, and the indicator arrow points up only
                // while the section is visible.
                if (mFAQLayout.getVisibility() == View.VISIBLE) {
                    mFAQLayout.setVisibility(View.GONE);
                    mFAQIndicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                } else {
                    mFAQLayout.setVisibility(View.VISIBLE);
                    mFAQIndicator.setBackground(getResources().getDrawable(R.drawable.point_up));
                }
                break;
            }

            case R.id.fabric_care_heading: {
                if (mFabricCareLayout.getVisibility() == View.VISIBLE) {
                    mFabricCareLayout.setVisibility(View.GONE);
                    mFabricCareIndicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                } else {
                    mFabricCareLayout.setVisibility(View.VISIBLE);
                    mFabricCareIndicator.setBackground(getResources().getDrawable(R.drawable.point_up));
                }
                break;
            }

            case R.id.size_fit_heading: {
                if (mSizeFitLayout.getVisibility() == View.VISIBLE) {
                    mSizeFitLayout.setVisibility(View.GONE);
                    mSizeFitIndicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                } else {
                    mSizeFitLayout.setVisibility(View.VISIBLE);
                    mSizeFitIndicator.setBackground(getResources().getDrawable(R.drawable.point_up));
                }
                break;
            }

            case R.id.stylist_notes_heading: {
                if (mStylistNotesLayout.getVisibility() == View.VISIBLE) {
                    mStylistNotesLayout.setVisibility(View.GONE);
                    mStylistNotesIndicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                } else {
                    mStylistNotesLayout.setVisibility(View.VISIBLE);
                    mStylistNotesIndicator.setBackground(getResources().getDrawable(R.drawable.point_up));
                }
                break;
            }

            case R.id.size_guide: {
                Intent i = new Intent(getApplicationContext(), KotlinSizeGuideActivity.class);
                // The size chart id is passed under the extra name "brand".
                i.putExtra("brand", pData.getSizeChartId());
                startActivity(i);
                overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                break;
            }
            case R.id.shipping_and_returns: {
                startActivity(new Intent(this, ShippingReturnsActivity.class));
                overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                break;
            }

            case R.id.backToolbar:
            case R.id.toolbar_text: {
                if (productHistory.size()>0) {
                    fromSwipe = false;
                    fromReco = false;
                    // productHistory works as a stack of previously viewed ids. The last id is
                    // loaded first and then popped, and both flags are cleared so the reload
                    // counts as neither a swipe nor a recommendation.
                    getProductDetails(productHistory.get(productHistory.size()-1), 0, isVisual);
                    productHistory.remove(productHistory.size()-1);
                } else {
                    // With an empty history, a toolbarText of "home" first opens the dashboard tab
                    // and then performs the normal back. toolbarText must be non-null by this
                    // point.
                    if (toolbarText.equalsIgnoreCase("home")) {
                        Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
                        intent.putExtra("tab", "TAB_DASHBOARD");
                        startActivity(intent);
                    }
                    super.onBackPressed();
                    overridePendingTransition(R.anim.to_right, R.anim.to_left);
                }
                break;
            }
            case R.id.review_details_heading: {
                // The login prompt appears only when the no-review layout is visible and no
                // customer id is cached. In every other case the reviews screen opens with the
                // product as JSON and the current rating.
                if (findViewById(R.id.no_review_layout).getVisibility() == View.VISIBLE &&
                        (cache.getString("CUSTOMER_ID") == null || cache.getString("CUSTOMER_ID").isEmpty())) {
                    showAlertDialogForLogin();
                }else {
                    Intent i = new Intent(getApplicationContext(), ProductReviewActivity.class);
                    i.putExtra("Product", new Gson().toJson(productList));
                    i.putExtra("Rating", reviewRating);
                    startActivity(i);
                    overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                }
                break;
            }
            case R.id.share_button: {
                // The text is built by string concatenation. For example, name "Dress" and key
                // "dress-red" give "Check out this Dress dress-red". A null part appears as
                // "null".
                String link = "Check out this " + pData.getName() + " " + pData.getUrlKey();

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = link;
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this " + pData.getName());
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share in..."));
                break;
            }
            case R.id.bis_button: {
                // The tag must be non-null. A "noSize" tag sends the product's entity id with 2,
                // and any other tag sends an empty id with 1. Each branch logs its own analytics
                // event with the product id and name.
                if (v.getTag().equals("noSize")) {
                    BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", pData.getAnalyticsProductId());
                    bundle.putString("product_name", pData.getName());
                    ShowpoApplication.mFirebaseAnalytics.logEvent("bis_get_notified_if_it_comesback_click", bundle);
                    showBackInStockForm(pData.getEntity_id(), 2);
                } else {
                    BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", pData.getAnalyticsProductId());
                    bundle.putString("product_name", pData.getName());
                    ShowpoApplication.mFirebaseAnalytics.logEvent("bis_size_out_of_stock_click", bundle);
                    showBackInStockForm("", 1);
                }
                break;
            }
            case R.id.tab_home: {
                Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
                intent.putExtra("tab", "TAB_DASHBOARD");
                startActivity(intent);
                // Each tab opens MainActivity on the named tab and finishes this screen, so it is
                // not left in the back stack. Passing 0, 0 turns off the transition animation.
                finish();
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.tab_categories: {
                Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
                intent.putExtra("tab", "TAB_CATEGORIES");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.tab_favorites: {
                Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
                intent.putExtra("tab", "TAB_FAVORITES");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.tab_account: {
                Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
                intent.putExtra("tab", "TAB_ACCOUNT");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.tab_cart: {
                Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
                intent.putExtra("tab", "TAB_CART");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            }
        }
    }

    public void animateImage() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("Variation", 1);
        setResult(Activity.RESULT_OK);
        // This finishes through the activity transition, so shared element return animations can
        // play.
        finishAfterTransition();
    }

    public void setPagerItem(int itemPos) {
        // Passing false jumps straight to the page without a smooth scroll.
        mPager.setCurrentItem(itemPos, false);
    }

    final void getDeeplink(final String redirectUrl, final String url) {
        pDialog.showpoDialog();
        HashMap<String, String> queryMap = new HashMap<>();
        // The store id and API token are read from the cache on every call and sent with the
        // redirect target.
        queryMap.put("store_id", cache.getString("WEBSITE_ID"));
        queryMap.put("token", cache.getString("API_TOKEN"));
        queryMap.put("redirect", redirectUrl);
        ApiClient.getClient(ProductDetailActivity2.this, "").create(CategoryApi.class).getDeeplink(queryMap).enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                if (response.isSuccessful()) {
                    DeeplinkResponse deeplinkResponse = response.body();
                    try {
                        Uri uri = Uri.parse(deeplinkResponse.getData().get("link"));
                        String deepProduct_id = uri.getQueryParameter("product_id");
                        String deepCategory_id = uri.getQueryParameter("category");
                        uri.getQueryParameter("title");
                        if (deepProduct_id != null && !deepProduct_id.isEmpty()) {
                            fromReco = false;
                            fromSwipe = false;
                            // The current entityId is pushed before loading the linked product, so
                            // the back button returns to this product. The progress dialog is left
                            // open here for getProductDetails to handle.
                            productHistory.add(entityId);
                            getProductDetails(deepProduct_id, 0, false);
                        } else if (deepCategory_id != null && !deepCategory_id.isEmpty()) {
                            pDialog.dismissShowpoDialogNew();
                            Intent i = new Intent(ProductDetailActivity2.this, MainActivity.class);
                            i.putExtra("tab", "TAB_PLP");
                            i.putExtra("tab_link", uri.toString());
                            startActivity(i);
                            finish();
                        } else {
                            pDialog.dismissShowpoDialogNew();
                            // When the link has neither a product nor a category, the url argument
                            // is opened in a web view, not redirectUrl.
                            Intent i = new Intent(ProductDetailActivity2.this, HomeWebviewActivity.class);
                            i.putExtra("url", url);
                            startActivity(i);
                        }
                    } catch (Exception ex) {
                        pDialog.dismissShowpoDialogNew();
                    }
                } else {
                    // A non-success response only closes the progress dialog and stays on this
                    // screen.
                    pDialog.dismissShowpoDialogNew();
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    @Override
    public void liked(LikeButton likeButton) {
        // Whichever like button fires, all three are set to the same state so the views agree.
        addItemToFavorites();
        mFaveBtn.setLiked(Boolean.TRUE);
        mFaveBtn1.setLiked(Boolean.TRUE);
        mFaveBtn2.setLiked(Boolean.TRUE);
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // The item is removed from favourites and all three buttons are cleared together.
        removeItemFromFavorites();
        mFaveBtn.setLiked(Boolean.FALSE);
        mFaveBtn1.setLiked(Boolean.FALSE);
        mFaveBtn2.setLiked(Boolean.FALSE);
    }

  public void displayAddDialog3() {
    final TextView text = mAddDialog.findViewById(R.id.add_dialog_text);
    text.setText("It's in the bag");
    ((ImageView) findViewById(R.id.cart)).setImageDrawable(getResources().getDrawable(R.drawable.bag_test));
    View view = findViewById(R.id.tab_cart);
    ((View) view.getParent()).setBackgroundColor(getResources().getColor(R.color.black));
    findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background_white));
    ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.black));
    ((TextView) findViewById(R.id.text_cart)).setTextColor(getResources().getColor(R.color.white));


    // Grows the banner vertically from zero height, pivoting on its bottom edge, over 100 ms.
    Animation slide1 = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
    slide1.setDuration(100);

    final AnimationSet animationSet = new AnimationSet(false);
    animationSet.addAnimation(slide1);

    animationSet.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Timeline: the banner shows at 100 ms, starts fading at 1100 ms and is transparent by
        // 2100 ms. fillAfter keeps it transparent even though its visibility stays VISIBLE.
        mAddDialog.setVisibility(View.VISIBLE);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(1000);
            fadeOut.setFillAfter(true);
            mAddDialog.startAnimation(fadeOut);
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {

                ((ImageView) findViewById(R.id.cart)).setImageDrawable(getResources().getDrawable(R.drawable.custom_tab_cart));
                View view = findViewById(R.id.tab_cart);
                ((View) view.getParent()).setBackground(null);
                findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background));
                ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.text_cart)).setTextColor(getResources().getColor(R.color.custom_text_color_cart));
              }
            }, 550);
          }
        }, 1000);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    // new Handler() binds to the calling thread's Looper, so this method must run on a thread that
    // has one. The post starts the animation on the next pass of that loop.
    Handler handler = new Handler();


    handler.post(new Runnable() {
      @Override
      public void run() {
        mAddDialog.startAnimation(animationSet);
      }
    });
  }

  public void displayAddDialog(final int quality) {

    final TextView text = (TextView) mAddDialog.findViewById(R.id.add_dialog_text);


    // Only 1 sets the text. Any other value keeps whatever text the banner already holds.
    if (quality == 1) {
      text.setText("It's in the bag");
    }

    Animation slide1 = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
    slide1.setDuration(100);

    final AnimationSet animationSet = new AnimationSet(false);
    animationSet.addAnimation(slide1);

    animationSet.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        mAddDialog.setVisibility(View.VISIBLE);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(1000);
            fadeOut.setFillAfter(true);
            mAddDialog.startAnimation(fadeOut);
          }
        }, 1000);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    Handler handler = new Handler();

    handler.post(new Runnable() {
      @Override
      public void run() {
        mAddDialog.startAnimation(animationSet);
      }
    });

  }

  public void displayAddDialog2() {

    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_add_to_bag);
    dialog.setCancelable(true);
    TextView continue_shopping = dialog.findViewById(R.id.continue_shopping);
    TextView checkOut = dialog.findViewById(R.id.checkout);
    View close = dialog.findViewById(R.id.close);

    // setResult comes before finish so the caller sees RESULT_CANCELED.
    // overridePendingTransition(0, 0) removes the switch animation to the cart tab.
    checkOut.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
        intent.putExtra("tab", "TAB_CART");
        startActivity(intent);
        setResult(Activity.RESULT_CANCELED);
        finish();
        overridePendingTransition(0, 0);
        dialog.dismiss();
      }
    });

    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    continue_shopping.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.show();
  }

  public void displaySizeWarningDialog() {

    Animation fadein = AnimationUtils.
        loadAnimation(getApplicationContext(), R.anim.fade_in);
    final Animation fadeOut = AnimationUtils.
        loadAnimation(getApplicationContext(), R.anim.fade_out);
    fadeOut.setFillAfter(true);

    final AnimationSet animationSet = new AnimationSet(false);
    animationSet.addAnimation(fadein);

    animationSet.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

        // The spacer is shown together with the warning so layout makes room for it.
        mWarningDialog.setVisibility(View.VISIBLE);
        findViewById(R.id.free_shipping_message_spacer).setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        final Handler handler = new Handler();
        // The warning stays for 3000 ms after fading in. The spacer is removed 1500 ms after the
        // fade-out starts. fillAfter on fadeOut keeps the warning hidden while its visibility
        // remains VISIBLE.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            mWarningDialog.startAnimation(fadeOut);
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                findViewById(R.id.free_shipping_message_spacer).setVisibility(View.GONE);
              }
            }, 1500);
          }
        }, 3000);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    Handler handler = new Handler();

    handler.post(new Runnable() {
      @Override
      public void run() {
        mWarningDialog.startAnimation(animationSet);
      }
    });

  }

  public void expand(final View v) {
    boolean autoshow = cache.getBoolean("FREE_SHIPPING_SHOW");
    if (autoshow) {
      v.setVisibility(View.VISIBLE);

      final View spacer = findViewById(R.id.free_shipping_message_spacer);
      spacer.setVisibility(View.VISIBLE);

      Animation fadeOut = AnimationUtils.
          loadAnimation(getApplicationContext(), R.anim.fade_out);
      fadeOut.setFillAfter(true);

      final Handler handler = new Handler();
      // After 3000 ms both the view and the spacer are hidden with GONE, so they stop taking
      // space.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          v.setVisibility(View.GONE);
          spacer.setVisibility(View.GONE);
        }
      }, 3000);

      cache.save("FREE_SHIPPING_SHOW", false);
    }
  }

  private void playVideo(final String video_url) {
    // Wrapped in runOnUiThread so callers may invoke this from a background thread. The dialog and
    // VideoView must be built on the UI thread.
    runOnUiThread(new Runnable() {
      public void run() {


        final Dialog dialog = new Dialog(ProductDetailActivity2.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vimeoview_layout);
        dialog.show();
        final VideoView mVimeoViewWeb = (VideoView) dialog.findViewById(R.id.videoview);
        RelativeLayout carousel_layout = dialog.findViewById(R.id.carousel_layout);

        carousel_layout.requestDisallowInterceptTouchEvent(false);
        carousel_layout.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            // Returning true on ACTION_DOWN is what gets ACTION_UP delivered here. The release
            // then closes the player.
            switch (event.getAction()) {
              case MotionEvent.ACTION_DOWN:
                return true; // if you want to handle the touch event
              case MotionEvent.ACTION_UP:
                // do when user release the touch
                dialog.dismiss();
                break;
            }
            return false;
          }
        });

        // A colour value of 0 is fully transparent.
        mVimeoViewWeb.setBackgroundColor(0);
        mVimeoViewWeb.setVideoURI(Uri.parse(video_url));
        // This Handler is shared by the controller auto-hide below and the completion listener.
        final Handler handler = new Handler();
        mVimeoViewWeb.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(final MediaPlayer mp) {
            mVimeoViewWeb.requestFocus();
            mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
              @Override
              public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
                final MediaController mc = new MediaController(ProductDetailActivity2.this);
                Runnable myRunnable = new Runnable() {
                  @Override
                  public void run() {
                    if (mc != null) {
                      mc.setVisibility(View.INVISIBLE);
                    }
                  }
                };
                // The controller is taken out of its current parent and added to videoViewWrapper
                // so it draws inside the dialog. It starts hidden.
                mVimeoViewWeb.setMediaController(mc);
                FrameLayout anchor = dialog.findViewById(R.id.videoViewWrapper);

                mc.setAnchorView(mVimeoViewWeb);
                ViewGroup vg = (ViewGroup) mc.getParent();
                vg.removeView(mc);
                anchor.addView(mc);
                mc.setVisibility(View.INVISIBLE);

                mVimeoViewWeb.setOnTouchListener(new View.OnTouchListener() {
                  @Override
                  public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                      if (mc != null) {
                        mc.setVisibility(View.VISIBLE);
                        // Each tap first removes any pending hide, so the 3000 ms timer restarts
                        // from the latest tap.
                        handler.removeCallbacks(myRunnable);
                        handler.postDelayed(myRunnable, 3000);
                      }
                      return true;
                    }
                    return false;
                  }
                });
              }
            });
            // Playback starts only once the media is prepared.
            mVimeoViewWeb.start();
          }
        });
        /* close the player dialog once the video playing is completed. */
        mVimeoViewWeb.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
            handler.removeCallbacks(null);
            dialog.dismiss();
          }
        });
      }
    });
  }

  private void getShopTheLook(final String productID) {
    TimeZone tz = Calendar.getInstance().getTimeZone();
    long unixtime = Calendar.getInstance(TimeZone.getDefault()).getTime().getTime();
    // Adding the zone offset before dividing gives local wall-clock seconds, not UTC. At UTC+10
    // the offset is 36,000,000 ms, so 1,000,000,000,000 ms becomes (1,000,000,000,000 +
    // 36,000,000) / 1000 = 1,000,036,000.
    unixtime = (unixtime + tz.getOffset(unixtime)) / 1000;

    Map<String, String> filters = new HashMap<>();

    // A remote value of 1 filters on availability. Any other value, including an unset key,
    // filters goLiveAt to the range from 0 to the local time above.
    long checkFilter = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("vsFilter");
    if (checkFilter == 1) {
      filters.put("available", "true");
    } else {
      filters.put("goLiveAt", "0," + unixtime);
    }

    // Only exceptions thrown while building or sending the request land here. Search failures come
    // back through ErrorData in the callback.
    try {
      ProductSearchByIdParams params = new ProductSearchByIdParams(productID);
      params.setPage(1);
      params.setFilters(filters);
      params.setLimit(25);
      mProdSearchSTL.searchById(params, new ProductSearch.ResultListener() {
        @Override
        public void onSearchResult(ProductResponse response, ErrorData error) {
          if (error == null) {
            // The result-load event is sent only on a successful response, and only when a tracker
            // exists.
            if (mTrackerSTL != null) {
              String reqId = response.getReqId();
              mTrackerSTL.sendEvent(Event.createResultLoadEvent(reqId, productID));
            }

            if (!response.getProducts().isEmpty()) {
              ArrayList<String> loyaltyResp = new ArrayList<String>();
              List<Product> visearchReco = response.getProducts();
              int setAltIdSize = 0;
              // Primary ids go first in response order. setAltIdSize ends as the longest
              // alternatives list, which bounds the next loop.
              for (Product reco : visearchReco) {
                loyaltyResp.add(reco.getProductId());
                if (reco.getAlternatives() != null) {
                  setAltIdSize = Math.max(setAltIdSize, reco.getAlternatives().size());
                }
              }
              // Alternatives are interleaved by position, not appended per product. If A has [a1,
              // a2] and B has [b1], the list is A, B, a1, b1, a2.
              for (int i = 0; i < setAltIdSize; i++) {
                for (Product reco : visearchReco) {
                  if (reco != null && reco.getAlternatives() != null) {
                    if (!reco.getAlternatives().isEmpty()) {
                      if (i < reco.getAlternatives().size()) {
                        Product setAltId = reco.getAlternatives().get(i);
                        loyaltyResp.add(setAltId.getProductId());
                      }
                    }
                  }
                }
              }

              // All three variations make the same call. Any other value of recommender_variation
              // leaves the row untouched.
              if (recommender_variation == 0) {
                TextView recommenderTitle = findViewById(R.id.recommender_title);
                getBatchProductsSTL(loyaltyResp, response.getPage(), 3, mEmarsysContainer, mEmarsysLayout, recommenderTitle, mEmarsysScroller);
              } else if (recommender_variation == 1) {
                TextView recommenderTitle = findViewById(R.id.recommender_title);
                getBatchProductsSTL(loyaltyResp, response.getPage(), 3, mEmarsysContainer, mEmarsysLayout, recommenderTitle, mEmarsysScroller);
              } else if (recommender_variation == 2) {
                TextView recommenderTitle = findViewById(R.id.recommender_title);
                getBatchProductsSTL(loyaltyResp, response.getPage(), 3, mEmarsysContainer, mEmarsysLayout, recommenderTitle, mEmarsysScroller);
              }
            } else {
              if (recommender_variation == 0) {
                mEmarsysContainer.setVisibility(View.GONE);
              } else if (recommender_variation == 1) {
                mEmarsysContainer.setVisibility(View.GONE);
              } else if (recommender_variation == 2) {
                mEmarsysContainer.setVisibility(View.GONE);
              }
            }
          } else {

            if (recommender_variation == 0) {
              mEmarsysContainer.setVisibility(View.GONE);
            } else if (recommender_variation == 1) {
              mEmarsysContainer.setVisibility(View.GONE);
            } else if (recommender_variation == 2) {
              mEmarsysContainer.setVisibility(View.GONE);
            }
          }
        }
      });
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().setCustomKey("Visenze", "shop_the_look");
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  /**
   * Same lookup and id ordering as getShopTheLook. It uses its own search and tracker, fills the
   * "_3" row and passes 1 instead of 3.
   */
  private void getYMLT(final String productID) {
    TimeZone tz = Calendar.getInstance().getTimeZone();
    long unixtime = Calendar.getInstance(TimeZone.getDefault()).getTime().getTime();
    unixtime = (unixtime + tz.getOffset(unixtime)) / 1000;

    Map<String, String> filters = new HashMap<>();

    long checkFilter = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("vsFilter");
    if (checkFilter == 1) {
      filters.put("available", "true");
    } else {
      filters.put("goLiveAt", "0," + unixtime);
    }

    try {
      ProductSearchByIdParams params = new ProductSearchByIdParams(productID);
      params.setPage(1);
      params.setFilters(filters);
      params.setLimit(25);
      mProdSearchYMLT.searchById(params, new ProductSearch.ResultListener() {
        @Override
        public void onSearchResult(ProductResponse response, ErrorData error) {
          if (error == null) {
            if (mTrackerYMLT != null) {
              String reqId = response.getReqId();
              mTrackerYMLT.sendEvent(Event.createResultLoadEvent(reqId, productID));
            }

            if (!response.getProducts().isEmpty()) {
              ArrayList<String> loyaltyResp = new ArrayList<String>();
              List<Product> psearchReco = response.getProducts();
              int setAltIdSize = 0;
              for (Product reco : psearchReco) {
                loyaltyResp.add(reco.getProductId());
                if (reco.getAlternatives() != null) {
                  setAltIdSize = Math.max(setAltIdSize, reco.getAlternatives().size());
                }
              }
              for (int i = 0; i < setAltIdSize; i++) {
                for (Product reco : psearchReco) {
                  if (reco != null && reco.getAlternatives() != null) {
                    if (!reco.getAlternatives().isEmpty()) {
                      if (i < reco.getAlternatives().size()) {
                        Product setAltId = reco.getAlternatives().get(i);
                        loyaltyResp.add(setAltId.getProductId());
                      }
                    }
                  }
                }
              }


              // All three variations make the same call. Any other value of recommender_variation
              // leaves the row untouched.
              if (recommender_variation == 0) {
                TextView recommenderTitle = findViewById(R.id.recommender_title_3);
                getBatchProductsYMLT(loyaltyResp, response.getPage(), 1, mEmarsysContainer3, mEmarsysLayout3, recommenderTitle, mEmarsysScroller3);
              } else if (recommender_variation == 1) {
                TextView recommenderTitle = findViewById(R.id.recommender_title_3);
                getBatchProductsYMLT(loyaltyResp, response.getPage(), 1, mEmarsysContainer3, mEmarsysLayout3, recommenderTitle, mEmarsysScroller3);
              } else if (recommender_variation == 2) {
                TextView recommenderTitle = findViewById(R.id.recommender_title_3);
                getBatchProductsYMLT(loyaltyResp, response.getPage(), 1, mEmarsysContainer3, mEmarsysLayout3, recommenderTitle, mEmarsysScroller3);
              }
            } else {
              if (recommender_variation == 0) {
                mEmarsysContainer3.setVisibility(View.GONE);
              } else if (recommender_variation == 1) {
                mEmarsysContainer3.setVisibility(View.GONE);
              } else if (recommender_variation == 2) {
                mEmarsysContainer3.setVisibility(View.GONE);
              }
            }
          } else {
            if (recommender_variation == 0) {
              mEmarsysContainer3.setVisibility(View.GONE);
            } else if (recommender_variation == 1) {
              mEmarsysContainer3.setVisibility(View.GONE);
            } else if (recommender_variation == 2) {
              mEmarsysContainer3.setVisibility(View.GONE);
            }
          }
        }
      });
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().setCustomKey("Visenze", "shop_the_look");
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

    /**
     * Posts the product view event. Recommendation rows are loaded only from this reply and only
     * when its status is "success", so a failed or unsuccessful view event leaves them unloaded.
     */
    private void sendViewProduct(String productId){
        HashMap<String, String> params = new HashMap<>();

        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_id", productId);

        // client_uuid and hashed_login are sent only when the cache holds a non-empty value. Every
        // request here follows this rule.
        if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()){
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()){
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");


        EinsteinRecommenderApi apiService =
                ApiClient.getClient(this,"").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = apiService.postViewProductEvent(params);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                String status = response.body() != null ? response.body().getStatus() : "";

                if (status.equalsIgnoreCase("success")) {
                    HashMap<String, String> clientData = response.body().getData();

                    // The returned uuid is stored only when present and non-empty, so a blank
                    // reply never replaces a stored client id. It is saved before the rows below
                    // are requested, so their requests already carry it.
                    if (clientData != null && clientData.containsKey("uuid")) {
                        if (!clientData.get("uuid").isEmpty())
                            cache.save("CLIENT_UUID", clientData.get("uuid"));
                    }

                    //YMLT Layout
                    if(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze")
                            && ShowpoApplication.getInstance().getYMLTSource() != 0) {
                        getYMLT(productId);
                    } else {
                        if(recommender_variation == 0){
                            TextView recommenderTitle =  findViewById(R.id.recommender_title_3);
                            getRecommendations(productId, 1, mEmarsysContainer3,
                                    mEmarsysLayout3, recommenderTitle, mEmarsysScroller3);
                        } else if(recommender_variation == 1) {
                            TextView recommenderTitle =  findViewById(R.id.recommender_title_3);
                            getRecommendations(productId, 1, mEmarsysContainer3,
                                    mEmarsysLayout3, recommenderTitle, mEmarsysScroller3);
                        } else if (recommender_variation == 2){
                            TextView recommenderTitle =  findViewById(R.id.recommender_title_3);
                            getRecommendations(productId, 1, mEmarsysContainer3,
                                    mEmarsysLayout3, recommenderTitle, mEmarsysScroller3);
                        }
                    }

                    //Recommendations 2 - ShopTheLook Layout
                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze")
                            && cache.getBooleanApplication("shopTheLookSwitch")) {
                        getShopTheLook(productId);
                    } else {
                        if(cache.getBooleanApplication("styleWithRecommenderSwitch")) {
                            getRecommendations2(productId);
                        } else {
                            mEmarsysContainer2.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Failures are dropped, which leaves the rows unloaded.
            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Reports which recommended products were listed. The map holds Object values because
     * product_ids is a list, not a string. The reply status is not checked; only a returned uuid
     * is kept.
     */
    private void sendViewRecommendations(ArrayList<String> productIds, String uuid, String recommenderName){
        HashMap<String, Object> params = new HashMap<>();

        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_ids", productIds);
        params.put("recommender_name", recommenderName);
        params.put("reco_uuid", uuid);

        if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()){
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()){
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");


        EinsteinRecommenderApi apiService =
                ApiClient.getClient(this,"").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = apiService.postViewRecommendEvent(params);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {

                HashMap<String, String> clientData = response.body().getData();

                if(clientData != null && clientData.containsKey("uuid")) {
                    if (!clientData.get("uuid").isEmpty())
                        cache.save("CLIENT_UUID", clientData.get("uuid"));
                }

            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Logs the click to Firebase with the current product as the source, then posts the click
     * event. analyticsProductId and entityName must already describe the product on screen.
     */
    private void sendClickRecommendation(String productId, String productName, String uuid, String recommenderName){
        //Firebase analytics
        Bundle eventRecoProduct = new Bundle();
        eventRecoProduct.putString("recommendation_product_id", productId);
        eventRecoProduct.putString("recommendation_product_name", productName);
        eventRecoProduct.putString("source_product_id", analyticsProductId);
        eventRecoProduct.putString("source_product_name", entityName);
        eventRecoProduct.putString("recommender_name", recommenderName);
        ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_click",  eventRecoProduct);

        //Recommender click event
        HashMap<String, String> params = new HashMap<>();

        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_id", productId);
        params.put("recommender_name", recommenderName);
        params.put("reco_uuid", uuid);

        if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()){
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()){
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");


        EinsteinRecommenderApi apiService =
                ApiClient.getClient(this,"").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = apiService.postClickRecommendEvent(params);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {

                HashMap<String, String> clientData = response.body().getData();

                if(clientData != null && clientData.containsKey("uuid")) {
                    if (!clientData.get("uuid").isEmpty())
                        cache.save("CLIENT_UUID", clientData.get("uuid"));
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Fills one horizontal recommendation row. position selects the background through
     * setBackgroundRecommender, and container is the outer view whose visibility is toggled.
     */
    private void getRecommendations(String productId, int position, LinearLayout container,
                                    LinearLayout layout, TextView title, HorizontalScrollView scroller){
        HashMap<String, String> params = new HashMap<>();

        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_id", productId);
        if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()){
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()){
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");


        EinsteinRecommenderApi apiService =
                ApiClient.getClient(this,"").create(EinsteinRecommenderApi.class);
        Call<EinsteinResponse> call = apiService.getPDPRecommendations(params);

        call.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                String status = response.body() != null ? response.body().getStatus() : "";

                if (status.equalsIgnoreCase("success")) {
                    final EinsteinRecommendation data = response.body().getData();
                    final ArrayList<ProductListData> products = response.body().getData().getProducts();
                    final ArrayList<String> productIds = new ArrayList<String>();

                    // With an empty product list the container is hidden, and the view event below
                    // is still sent, with an empty id list.
                    if(!products.isEmpty()) {
                        // Clears cards from any earlier call, so reloading for a new product does
                        // not append to the old row.
                        layout.removeAllViews();

                        if(data.getRecommenderTitle() != null && !data.getRecommenderTitle().isEmpty()) {
                            title.setText(data.getRecommenderTitle());
                            title.setText("You Might Like These");
                        } else {
                            title.setText("You Might Like These");
                        }

                        // The card count is capped by remote config. With a cap of 4 and 10
                        // products, only the first 4 are shown and only their 4 ids are reported.
                        // A cap of 0 adds nothing and hides the container.
                        final long maxProductCount = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("youMightLikeTheseCount");
                        long productCount = 0;

                        for (final ProductListData item : products) {
                            if(productCount >= maxProductCount)
                                break;

                            // Ids are gathered only for cards actually added, so the view event
                            // matches what is shown.
                            productIds.add(item.getEntity_id());
                            View view = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_gray, null);
                            ImageView product = view.findViewById(R.id.image_view);
                            TextView productDesc = view.findViewById(R.id.prod_description);
                            TextView price = view.findViewById(R.id.prod_price);
                            TextView salePrice = view.findViewById(R.id.sale_price);
                            LikeButton like = view.findViewById(R.id.fave_action);
                            View transparentBg = view.findViewById(R.id.transparent_bg);
                            transparentBg.setVisibility(View.GONE);

                            setFavoriteActiveItem(item.getEntity_id(), like);
                            like.setOnLikeListener(new OnLikeListener() {
                                @Override
                                public void liked(LikeButton likeButton) {
                                    addItemToFavorites(item);
                                }

                                @Override
                                public void unLiked(LikeButton likeButton) {
                                    removeItemFromFavorites(item);
                                }
                            });


                            // The price is shown with two decimals after the currency symbol, so
                            // "59.5" becomes "59.50".
                            price.setText(StringHelper.getCurrency(item.getCurrency()) +
                                    String.format("%.2f", Double.valueOf(item.getPrice())));

                            // On sale, the regular price is grey and struck through, and the sale
                            // price is shown. Otherwise the strike flag is cleared, because it is
                            // OR-ed into the existing paint flags.
                            if (item.isOnSale()) {
                                price.setTextColor(getResources().getColor(R.color.graphite));
                                price.setPaintFlags(price.getPaintFlags()
                                        | Paint.STRIKE_THRU_TEXT_FLAG);
                                salePrice.setText(StringHelper.getCurrency(item.getCurrency()) +
                                        String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                                salePrice.setVisibility(View.VISIBLE);
                            } else {
                                price.setTextColor(getResources().getColor(R.color.solidblack));
                                price.setPaintFlags(price.getPaintFlags()
                                        & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                salePrice.setVisibility(View.GONE);
                            }

                            ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), product, 5);
                            productDesc.setText(item.getName());

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Pushes the current product onto the history before loading
                                    // the clicked one. fromReco and fromSwipe mark how the next
                                    // product was reached.
                                    productHistory.add(entityId);
                                    sendClickRecommendation(item.getEntity_id(), item.getName(),
                                            data.getRecoUUID(), data.getRecommenderName());
                                    fromReco = true;
                                    fromSwipe = false;
                                    getProductDetails(item.getEntity_id(), 0, false);
                                }
                            });
                            layout.addView(view);

                            productCount++;
                        }

                        if(productCount > 0){
                            container.setVisibility(View.VISIBLE);
                        } else {
                            container.setVisibility(View.GONE);
                        }

                        setBackgroundRecommender(position);
                        // Logs the row once when between half and all of it is in view. With a
                        // 1080x400 container and 1080x250 visible, the share is 62.5% and the
                        // event fires. A fully visible row (100%) does not fire. Each listener
                        // removes itself with this, even though the field is overwritten on every
                        // call.
                        mVisibilityListener = new ViewTreeObserver.OnScrollChangedListener() {
                            /**
                             * Callback method to be invoked when something in the {@link ViewTreeObserver} changes.
                             */
                            @Override
                            public void onScrollChanged() {
                                if(container.isShown()) {
                                    Rect scrollBounds = new Rect();
                                    container.getGlobalVisibleRect(scrollBounds);
                                    double viewableSurface = scrollBounds.width()
                                            * scrollBounds.height();
                                    double totalSurface = container.getWidth()
                                            * container.getHeight();

                                    double percentageViewable = 100 * viewableSurface
                                            / totalSurface;

                                    if (percentageViewable > 49 && percentageViewable < 100) {
                                        BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                                        Bundle eventProductData = new Bundle();
                                        eventProductData.putString("recommender_name", data.getRecommenderName());
                                        eventProductData.putString("source_product_id", analyticsProductId);
                                        eventProductData.putString("source_product_name", entityName);

                                        ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_view",
                                                eventProductData);

                                        if(mActivityScroller!=null) {
                                            mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                        }
                                    }
                                } else {
                                    if(mActivityScroller != null)
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                }
                            }
                        };
                        mActivityScroller.getViewTreeObserver().addOnScrollChangedListener(mVisibilityListener);

                        // The first touch after the row has scrolled right logs a scroll event and
                        // then detaches itself. Returning false lets the scroll view still handle
                        // the touch.
                        scroller.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                if(view.getScrollX() > 0) {
                                    BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                                    Bundle eventProductData = new Bundle();
                                    eventProductData.putString("recommender_name", data.getRecommenderName());
                                    eventProductData.putString("source_product_id", analyticsProductId);
                                    eventProductData.putString("source_product_name", entityName);

                                    ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_scroll",
                                            eventProductData);
                                    scroller.setOnTouchListener(null);
                                }
                                return false;
                            }
                        });
                    } else {
                        container.setVisibility(View.GONE);
                    }
                    // Runs for every successful reply, whether or not cards were built.
                    sendViewRecommendations(productIds, data.getRecoUUID(), data.getRecommenderName());
                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                // Log error here since request failed
                Log.e("Error", "Error: "+t.getMessage());
            }
        });
    }

    /**
     * Same flow as sendClickRecommendation, but for the style-with row, and it logs
     * "style_with_pdp_click" instead.
     */
    private void sendClickRecommendation2(String productId, String productName, String uuid, String recommenderName){
        //Firebase analytics
        Bundle eventRecoProduct = new Bundle();
        eventRecoProduct.putString("recommendation_product_id", productId);
        eventRecoProduct.putString("recommendation_product_name", productName);
        eventRecoProduct.putString("source_product_id", analyticsProductId);
        eventRecoProduct.putString("source_product_name", entityName);
        eventRecoProduct.putString("recommender_name", recommenderName);
        ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_click",  eventRecoProduct);

        //Recommender click event
        HashMap<String, String> params = new HashMap<>();

        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_id", productId);
        params.put("recommender_name", recommenderName);
        params.put("reco_uuid", uuid);

        if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()){
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()){
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");


        EinsteinRecommenderApi apiService =
                ApiClient.getClient(this,"").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = apiService.postClickRecommendEvent(params);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {

                HashMap<String, String> clientData = response.body().getData();

                if(clientData != null && clientData.containsKey("uuid")) {
                    if (!clientData.get("uuid").isEmpty())
                        cache.save("CLIENT_UUID", clientData.get("uuid"));
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Requests the "complete-the-set" recommender for one product and fills the second ("Style
     * with") carousel. Retrofit delivers the callbacks on the main thread, so the views below are
     * touched directly.
     */
    private void getRecommendations2(String productId) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("token", cache.getString("API_TOKEN"));
        fields.put("store_id", cache.getString("WEBSITE_ID"));
        fields.put("product_id", productId);
        // client_uuid and hashed_login are sent only when the cache holds a non-empty value, so
        // null or empty values never reach the request.
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            fields.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            fields.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        fields.put("device_type", "android");
        fields.put("recommender_name", "complete-the-set");

        // Get API Client and Api Call
        EinsteinRecommenderApi apiService = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class);
        Call<EinsteinResponse> call = apiService.getRecommendations(fields);
        call.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {

                if (response.body().getStatus().equalsIgnoreCase("success")) {
                    EinsteinRecommendation data = response.body().getData();
                    ArrayList<ProductListData> engineResults = response.body().getData().getProducts();
                    // Collects only the ids that are actually rendered, so the view event sent at
                    // the end reports what the user could see, not the full engine result.
                    ArrayList<String> product_id_array = new ArrayList<String>();
                    if (!engineResults.isEmpty()) {
                        int i = 0;
                        // Clears items from any earlier product before adding new ones. Without
                        // this, moving between products through recommendations would stack
                        // carousels.
                        mEmarsysLayout2.removeAllViews();

                        TextView recommenderTitle = (TextView) findViewById(R.id.recommender_title_2);
                        if (data.getRecommenderTitle() != null && !data.getRecommenderTitle().isEmpty()) {
                            recommenderTitle.setText("Style with");
                        } else {
                            recommenderTitle.setText("Style with");
                        }

                        // The remote-config value caps how many items are shown. For example, 4
                        // with 10 results renders the first 4. With 0, nothing is rendered and the
                        // container is hidden below.
                        long styleWithCount = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("styleWithCount");
                        final long _styleWithCount = styleWithCount;

                        if (styleWithCount == 0) {
                            findViewById(R.id.see_similar_text).setVisibility(View.GONE);
                        }

                        // i counts rendered items. It is compared before adding, so exactly
                        // min(styleWithCount, results) items are inflated.
                        for (final ProductListData item : engineResults) {
                            if (i >= styleWithCount) {
                                break;
                            }
                            product_id_array.add(item.getEntity_id());

                            View reco_item = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_gray, null);
                            ImageView imageView = (ImageView) reco_item.findViewById(R.id.image_view);
                            TextView prod_description = (TextView) reco_item.findViewById(R.id.prod_description);
                            TextView prod_price = (TextView) reco_item.findViewById(R.id.prod_price);
                            TextView sale_price = (TextView) reco_item.findViewById(R.id.sale_price);

                            LikeButton likeButton = (LikeButton) reco_item.findViewById(R.id.fave_action);
                            View transparentBgView = reco_item.findViewById(R.id.transparent_bg);

                            transparentBgView.setVisibility(View.GONE);
                            // Sets the heart state from current favourites before the listener is
                            // attached, so the initial state does not fire liked/unLiked.
                            setFavoriteActiveItem(item.getEntity_id(), likeButton);
                            likeButton.setOnLikeListener(new OnLikeListener() {
                                @Override
                                public void liked(LikeButton likeButton) {
                                    addItemToFavorites(item);
                                }

                                @Override
                                public void unLiked(LikeButton likeButton) {
                                    removeItemFromFavorites(item);
                                }
                            });

                            // Price is formatted to two decimals after the currency symbol. For
                            // example, 49.5 in AUD becomes the symbol followed by "49.50".
                            prod_price.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", Double.valueOf(item.getPrice())));
                            if (item.isOnSale()) {
                                prod_price.setTextColor(getResources().getColor(R.color.graphite));
                                // Sale items show the regular price struck through and the special
                                // price beside it. The else branch clears the flag, because views
                                // carry no state from earlier items.
                                prod_price.setPaintFlags(prod_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                sale_price.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                                sale_price.setVisibility(View.VISIBLE);
                            } else {
                                prod_price.setTextColor(getResources().getColor(R.color.solidblack));
                                prod_price.setPaintFlags(prod_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                sale_price.setVisibility(View.GONE);
                            }
                            ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), imageView, 5);
                            prod_description.setText(item.getName());

                            reco_item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Pushes the product being left onto the history stack before
                                    // loading the clicked one, so onBackPressed can return to it.
                                    productHistory.add(entityId);

                                    sendClickRecommendation2(item.getEntity_id(), item.getName(), data.getRecoUUID(), data.getRecommenderName());
                                    // Marks the next load as coming from a recommendation.
                                    // onBackPressed clears both flags again.
                                    fromReco = true;
                                    fromSwipe = false;

                                    getProductDetails(item.getEntity_id(), 0, false);
                                }
                            });

                            mEmarsysLayout2.addView(reco_item);
                            i++;
                        }

                        // Visibility follows the remote-config count, not the result size, so a
                        // count of 0 hides the block even when results exist.
                        if (_styleWithCount <= 0) {
                            mEmarsysContainer2.setVisibility(View.GONE);
                        } else {
                            mEmarsysContainer2.setVisibility(View.VISIBLE);
                        }

                        // Keeps the recommendation blocks visually alternating. When both
                        // neighbours are visible, only the third gets the grey background. When
                        // neither is visible, both are cleared. When exactly one is visible, both
                        // are set grey.
                        if (mEmarsysContainer.getVisibility() == View.VISIBLE && mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                            mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.concrete));
                            // set the 1st block background to null
                            mEmarsysContainer.setBackground(null);
                        } else if(mEmarsysContainer.getVisibility() != View.VISIBLE && mEmarsysContainer3.getVisibility() != View.VISIBLE) {
                            // 1st and 3rd block return to null background
                            mEmarsysContainer.setBackground(null);
                            mEmarsysContainer3.setBackground(null);
                        } else {
                            mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.concrete));
                            mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.concrete));
                        }

                        mVisibilityListener2 = new ViewTreeObserver.OnScrollChangedListener() {
                            @Override
                            public void onScrollChanged() {
                                if (mEmarsysContainer2.isShown()) {
                                    Rect visibilityRect = new Rect();
                                    mEmarsysContainer2.getGlobalVisibleRect(visibilityRect);

                                    // Percentage of the container on screen. For example, a
                                    // 1000x400 container with a visible rect of 1000x250 gives
                                    // 62.5. The divisor is an int product promoted to double, so a
                                    // zero-size container yields Infinity or NaN rather than an
                                    // exception, and neither passes the check below.
                                    double visibleArea = visibilityRect.width() * visibilityRect.height() * 100.0 /
                                            (mEmarsysContainer2.getWidth() * mEmarsysContainer2.getHeight());

                                    // Logs only for values strictly between 49 and 100. The
                                    // listener then removes itself, so the view event fires at
                                    // most once per listener.
                                    if (visibleArea > 49 && visibleArea < 100) {
                                        // Log firebase event: here
                                        BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                                        Bundle bundle_style_with_view = new Bundle();
                                        bundle_style_with_view.putString("recommender_name", data.getRecommenderName());
                                        bundle_style_with_view.putString("source_product_id", analyticsProductId);
                                        bundle_style_with_view.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_view", bundle_style_with_view);

                                        if (mActivityScroller != null) {
                                            mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                        }
                                    }

                                } else {
                                    // remove the listener
                                    if (mActivityScroller != null) {
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                    }
                                }
                            }
                        };

                        // Attached to the page scroller because the visibility check has to run as
                        // the whole page scrolls, not the carousel.
                        mActivityScroller.getViewTreeObserver().addOnScrollChangedListener(mVisibilityListener2);
                        mEmarsysScroller2.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // The first touch seen after the carousel has moved horizontally
                                // logs a scroll event. The listener then clears itself so it logs
                                // only once.
                                if (v.getScrollX() > 0) {
                                    // Log firebase event: here
                                    BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                                    Bundle bundle_style_with_view = new Bundle();
                                    bundle_style_with_view.putString("recommender_name", data.getRecommenderName());
                                    bundle_style_with_view.putString("source_product_id", analyticsProductId);
                                    bundle_style_with_view.putString("source_product_name", entityName);
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_scroll", bundle_style_with_view);

                                    mEmarsysScroller2.setOnTouchListener(null);
                                }
                                // Returning false leaves the touch unconsumed, so the
                                // HorizontalScrollView still scrolls normally.
                                return false;
                            }
                        });
                    } else {
                        // An empty result hides both the block and its heading. The view event is
                        // still sent below, with an empty id list.
                        mEmarsysContainer2.setVisibility(View.GONE);
                        findViewById(R.id.see_similar_text).setVisibility(View.GONE);
                    }

                    sendViewRecommendations(product_id_array, data.getRecoUUID(), data.getRecommenderName());
                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                // Log error
                Log.e("Error", "Error: " + t.getMessage());
            }
        });
    }

    /**
     * Logs time spent on this page each time it is paused, not only when it closes.
     */
    @Override
    public void onPause() {
        // Log firebase event: here
        BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
        Bundle bundle_page_view = new Bundle();
        bundle_page_view.putString("page_name", "PDP");
        bundle_page_view.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("PDP"));
        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle_page_view);

        // Stops the countdown while the screen is not visible. onResume creates a fresh timer from
        // the remaining time.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }

        // set deep linking state to 1
        ResourceHelper.setDeepLinkingState(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, ProductDetailActivity2.this);

        super.onPause();
    }

    /**
     * Not cancelable, so the user must choose. Only "Ok" opens the login screen.
     */
    private void showAlertDialogForLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You must login first to leave a review.");
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(ProductDetailActivity2.this, LoginActivity.class);
                        intent.putExtra("title", "Log in");
                        startActivity(intent);
                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Back first walks the in-activity product history (last in, first out). The activity itself
     * is left only when the history is empty.
     */
    @Override
    public void onBackPressed() {
        if (productHistory.size() > 0) {
            fromSwipe = false;
            fromReco = false;
            // Loads the most recent entry before removing it. Both use the same last index, and
            // the remove runs after the call, so the id passed to the load is the one removed.
            getProductDetails(productHistory.get(productHistory.size() - 1), 0, isVisual);
            productHistory.remove(productHistory.size() - 1);
        } else {
            if (toolbarText != null) {
                // When the screen was opened with the "home" toolbar text, the dashboard tab is
                // started before this activity finishes, so back lands there.
                if (toolbarText.equalsIgnoreCase("home")) {
                    Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
                    intent.putExtra("tab", "TAB_DASHBOARD");
                    startActivity(intent);
                }
            }
            super.onBackPressed();
            overridePendingTransition(R.anim.to_right, R.anim.to_left);
        }
    }

    /**
     * Detaches every scroll and touch listener registered here. The scroller's tree observer would
     * otherwise keep calling back into this activity's views.
     */
    @Override
    public void onDestroy() {
        if(pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }

        // Remove scroll listeners
        if (mActivityScroller != null && mVisibilityListener != null) {
            mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener);
        }

        if (mActivityScroller != null && mVisibilityListener2 != null) {
            mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener2);
        }

        if (mActivityScroller != null && mVisibilityListener3 != null) {
            mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener3);
        }

        if (mEmarsysScroller != null) {
            mEmarsysScroller.setOnTouchListener(null);
        }

        if (mEmarsysScroller2 != null) {
            mEmarsysScroller2.setOnTouchListener(null);
        }

        if (mEmarsysScroller3 != null) {
            mEmarsysScroller3.setOnTouchListener(null);
        }

        // Cleared so no product ids remain referenced after the activity is gone.
        productHistory.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        View vwo_layout = findViewById(R.id.vwo_layout);
        final TextView toolbar_title = (TextView) findViewById(R.id.title);
        final View timer_layout = findViewById(R.id.timer_layout);
        final View rootView = findViewById(R.id.vwo_layout2);

        // Colours come from application-level cache and are applied on every resume, so changes
        // made while paused show up on return.
        String mBackgroundColor = cache.getStringApplication("backgroundColor");
        String mFontColor = cache.getStringApplication("textColor");

        if (mBackgroundColor != null && !mBackgroundColor.isEmpty()) {
            // A comma means a two-colour gradient, for example "#FFFFFF,#000000" runs top to
            // bottom. Only the first two entries are used. Parse failures are logged and the
            // default background stays.
            if (mBackgroundColor.contains(",")) {
                try {
                    int[] bgcColors = new int[2];
                    String[] colorArr = mBackgroundColor.split(",");
                    bgcColors[0] = Color.parseColor(colorArr[0]);
                    bgcColors[1] = Color.parseColor(colorArr[1]);
                    GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bgcColors);
                    gradient.setCornerRadius(0f);
                    rootView.setBackground(gradient);
                } catch (Exception e) {
                    Log.e("BGC Warning", e.getMessage());
                }
            } else {
                try {
                    rootView.setBackgroundColor(Color.parseColor(mBackgroundColor));
                } catch (Exception e) {
                    Log.e("BGC Warning", e.getMessage());
                }
            }
        }
        if (mFontColor != null && !mFontColor.isEmpty()) {
            try {
                toolbar_title.setTextColor(Color.parseColor(mFontColor));
            } catch (Exception e) {
                Log.e("Text Color Warning", e.getMessage());
            }
        }

        // A positive remaining time means a timed sale. Zero or less falls to the else branch,
        // where only the sale bar may show and the title is hidden.
        if (ShowpoApplication.countdownTime() > 0) {
            if (ShowpoApplication.isSaleActive("pdp")) {
                vwo_layout.setVisibility(View.VISIBLE);
            }
            toolbar_title.setVisibility(View.VISIBLE);

            // Cancels any running timer before creating a new one. Otherwise two timers would
            // write to the same title.
            if (mCountdownTimer != null)
            {
                mCountdownTimer.cancel();
                mCountdownTimer = null;
            }

            // Plain sale text is used only when the text has no timer placeholder and the new
            // timer is off. Otherwise one of the countdown branches below runs.
            if (!ShowpoApplication.getSaleText().contains("_COUNTDOWN_TIMER_") && !cache.getBooleanApplication("useNewCountdownTimer")) {
                if (ShowpoApplication.getSaleText() != null && !ShowpoApplication.getSaleText().isEmpty()) {
                    Drawable resource = null;
                    String landingIcon = ShowpoApplication.getLandingIcon();
                    if (landingIcon != null) {
                        if (landingIcon.equalsIgnoreCase("noun-bag")) {
                            resource = getDrawable(R.drawable.noun_bag_3407682);
                        } else if (landingIcon.equalsIgnoreCase("tag")) {
                            resource = getDrawable(R.drawable.tag);
                        } else if (landingIcon.equalsIgnoreCase("announcement")) {
                            resource = getDrawable(R.drawable.announcement);
                        }
                    }

                    if (resource != null) {
                        // A leading "i" is prepended as a placeholder character. The ImageSpan
                        // over range 0..1 replaces it with the icon, so the icon sits before the
                        // text.
                        Spannable text = new SpannableString(Html.fromHtml("i" + ShowpoApplication.getSaleText(), Html.FROM_HTML_MODE_LEGACY));

                        // Bounds must be set before wrapping in an ImageSpan, or the drawable has
                        // no size to draw at.
                        resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        text.setSpan(new ImageSpan(resource), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        toolbar_title.setText(text);
                    } else {
                        // Without a recognised icon the text is trimmed and shown without the
                        // placeholder.
                        toolbar_title.setText(new SpannableString(Html.fromHtml(ShowpoApplication.getSaleText().trim(), Html.FROM_HTML_MODE_LEGACY)));
                    }
                } else {
                    ((View) toolbar_title.getParent()).setVisibility(View.GONE);
                }
            } else {
                // New-style timer: separate day, hour, minute and second cells, with optional
                // colours from cache. Label colours are applied only when the timer text colour is
                // also set.
                if (cache.getBooleanApplication("useNewCountdownTimer")) {
                    if (timer_layout != null) {
                        String timerTextColor = cache.getStringApplication("timerTextColor");
                        if (timerTextColor != null && !timerTextColor.isEmpty()) {
                            int parsedTimerTextColor = Color.parseColor(timerTextColor);
                            ((TextView) timer_layout.findViewById(R.id.days_text)).setTextColor(parsedTimerTextColor);
                            ((TextView) timer_layout.findViewById(R.id.hrs_text)).setTextColor(parsedTimerTextColor);
                            ((TextView) timer_layout.findViewById(R.id.mins_text)).setTextColor(parsedTimerTextColor);
                            ((TextView) timer_layout.findViewById(R.id.secs_text)).setTextColor(parsedTimerTextColor);

                            if (cache.getStringApplication("textColor") != null && !cache.getStringApplication("textColor").isEmpty()) {
                                int parsedTextColor = Color.parseColor(cache.getStringApplication("textColor"));
                                ((TextView) timer_layout.findViewById(R.id.days_label)).setTextColor(parsedTextColor);
                                ((TextView) timer_layout.findViewById(R.id.hrs_label)).setTextColor(parsedTextColor);
                                ((TextView) timer_layout.findViewById(R.id.mins_label)).setTextColor(parsedTextColor);
                                ((TextView) timer_layout.findViewById(R.id.secs_label)).setTextColor(parsedTextColor);
                            }
                        }

                        String timerBackgroundColor = cache.getStringApplication("timerBackgroundColor");
                        if (timerBackgroundColor != null && !timerBackgroundColor.isEmpty()) {
                            int parsedTimerBackgroundColor = Color.parseColor(timerBackgroundColor);
                            ((TextView) timer_layout.findViewById(R.id.days_text)).setBackgroundColor(parsedTimerBackgroundColor);
                            ((TextView) timer_layout.findViewById(R.id.hrs_text)).setBackgroundColor(parsedTimerBackgroundColor);
                            ((TextView) timer_layout.findViewById(R.id.mins_text)).setBackgroundColor(parsedTimerBackgroundColor);
                            ((TextView) timer_layout.findViewById(R.id.secs_text)).setBackgroundColor(parsedTimerBackgroundColor);
                        }

                        timer_layout.setVisibility(View.VISIBLE);
                    }

                    // Ticks once per second for the remaining sale time. Each tick refreshes both
                    // the cells and the title text.
                    mCountdownTimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {

                        public void onTick(long millisUntilFinished) {
                            HashMap<String, String> time = ShowpoApplication.getCountdown(millisUntilFinished);

                            ((TextView) timer_layout.findViewById(R.id.days_text)).setText(time.get("days"));
                            ((TextView) timer_layout.findViewById(R.id.hrs_text)).setText(time.get("hours"));
                            ((TextView) timer_layout.findViewById(R.id.mins_text)).setText(time.get("mins"));
                            ((TextView) timer_layout.findViewById(R.id.secs_text)).setText(time.get("secs"));
                            toolbar_title.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                        }

                        // When the sale ends, the bar and title are hidden until the next resume
                        // recomputes the state.
                        public void onFinish() {
                            vwo_layout.setVisibility(View.GONE);
                            toolbar_title.setVisibility(View.GONE);
                        }
                    }.start();
                } else {
                    // Older timer style: only the title text is updated each second.
                    mCountdownTimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {

                        public void onTick(long millisUntilFinished) {
                            toolbar_title.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                        }

                        public void onFinish() {
                            vwo_layout.setVisibility(View.GONE);
                            toolbar_title.setVisibility(View.GONE);
                        }
                    }.start();
                }
            }
        } else {
            // No countdown: the sale bar is shown only while a sale is active for "pdp", and the
            // title stays hidden in both cases.
            if (ShowpoApplication.isSaleActive("pdp")) {
                vwo_layout.setVisibility(View.VISIBLE);
                toolbar_title.setVisibility(View.GONE);
            } else {
                vwo_layout.setVisibility(View.GONE);
                toolbar_title.setVisibility(View.GONE);
            }
        }

        super.onResume();
    }

    /**
     * Builds and shows the back-in-stock dialog. A state of 1 asks the user to pick an
     * out-of-stock size; any other state registers the whole item using bProductID. A new dialog
     * is built only when none is showing, so repeated taps never stack two forms.
     */
    private void showBackInStockForm(final String bProductID, final int state) {
        if (mBISDialog == null || !mBISDialog.isShowing()) {
            mBISDialog = new Dialog(this);
            final Dialog dialog = mBISDialog;
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            Window window2 = dialog.getWindow();
            window2.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Window.requestFeature throws once content has been added, so this call must stay
            // above setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_back_in_stock_1);
            dialog.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.close2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.not_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The cached recommendation JSON fills the strip at the top of the form. When the
            // cache is null or empty, or the list has no products, the section is hidden.
            String json = cache.getStringApplication( "BASKET_RECOMMENDATIONS");
            LinearLayout recommenderLayout = (LinearLayout) dialog.findViewById(R.id.recommender_layout);
            LinearLayout recommenderItems = (LinearLayout) dialog.findViewById(R.id.basket_recommender);
            EinsteinRecommendation einsteinRecommendation;
            if (json != null && !json.isEmpty()) {
                Gson gson = new Gson();
                einsteinRecommendation = gson.fromJson(json, EinsteinRecommendation.class);
                ArrayList<ProductListData> productArrayList = einsteinRecommendation.getProducts();

                if (!productArrayList.isEmpty()) {
                    recommenderItems.removeAllViews();
                    // Caps the strip at three items. i is checked before it is incremented, so
                    // with five products the indexes 0, 1 and 2 are added and the fourth pass
                    // breaks.
                    int i = 0;
                    for (final ProductListData item : productArrayList) {
                        if (i > 2) {
                            break;
                        }
                        i++;
                        View itemView = getLayoutInflater().inflate(R.layout.item_gridview_product_basket_einstein, recommenderItems, false);
                        ImageView imageView = (ImageView) itemView.findViewById(R.id.image_view);
                        TextView prodDescription = (TextView) itemView.findViewById(R.id.prod_description);
                        TextView prodPrice = (TextView) itemView.findViewById(R.id.prod_price);
                        TextView prodSalePrice = (TextView) itemView.findViewById(R.id.sale_price);
                        LikeButton likeBtn = (LikeButton) itemView.findViewById(R.id.fave_action);
                        likeBtn.setVisibility(View.GONE);
                        prodPrice.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", item.getPrice()));
                        if (item.isOnSale()) {
                            prodPrice.setTextColor(getResources().getColor(R.color.dark_grey));
                            // OR sets strike-through and the AND with its complement below clears
                            // it, leaving the other paint flags as inflated.
                            prodPrice.setPaintFlags(prodPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            prodSalePrice.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                            prodSalePrice.setVisibility(View.VISIBLE);
                        } else {
                            prodPrice.setTextColor(getResources().getColor(R.color.black));
                            prodPrice.setPaintFlags(prodPrice.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                            prodSalePrice.setVisibility(View.GONE);

                        }

                        ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), imageView, 5);
                        prodDescription.setText(item.getName());
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendClickRecommendation(item.getEntity_id(), item.getName(), einsteinRecommendation.getRecoUUID(), einsteinRecommendation.getRecommenderName());
                                BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                                Bundle bundle = new Bundle();
                                bundle.putString("recommendation_product_id", item.getEntity_id());
                                bundle.putString("recommendation_product_name", item.getName());
                                bundle.putString("recommender_name", einsteinRecommendation.getRecommenderName());
                                ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_bis_click", bundle);
                                // The next details load is flagged as coming from a recommendation
                                // rather than a swipe, so both flags are set before
                                // getProductDetails runs.
                                fromReco = true;
                                fromSwipe = false;
                                getProductDetails(item.getEntity_id(), 0, false);
                                dialog.dismiss();

                            }
                        });
                        recommenderItems.addView(itemView);
                    }
                    recommenderLayout.setVisibility(View.VISIBLE);
                } else {
                    recommenderLayout.setVisibility(View.GONE);
                }
            } else {
                recommenderLayout.setVisibility(View.GONE);
            }

            final EditText emailTextView = (EditText) dialog.findViewById(R.id.email);
            View emailLayout = dialog.findViewById(R.id.email_layout);
            // With a stored email the field is hidden but still filled and validated, so the
            // submit check below passes without user input. Not now replaces continue shopping in
            // that case.
            if (cache.getString("USER_EMAIL") != null && !cache.getString("USER_EMAIL").isEmpty()) {
                emailTextView.setText(cache.getString("USER_EMAIL"));
                emailLayout.setVisibility(View.GONE);
                dialog.findViewById(R.id.not_now).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.continue_shopping).setVisibility(View.GONE);
                ValidationUtils.validateEditText(emailTextView, dialog.findViewById(R.id.email_error), 1, this);
            } else {
                emailLayout.setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.not_now).setVisibility(View.GONE);
                dialog.findViewById(R.id.continue_shopping).setVisibility(View.VISIBLE);
            }

            TextView bisTitle = (TextView) dialog.findViewById(R.id.bis_title);

            LinearLayout bisSizeLayout = (LinearLayout) dialog.findViewById(R.id.bis_size_layout);
            // Size mode lists only sizes whose quantity parses to exactly 0. An unparseable
            // quantity keeps the default of 1, so that size counts as in stock and gets no chip.
            if (state == 1) {
                bisTitle.setText("Size Out of Stock?");
                dialog.findViewById(R.id.bis_message).setVisibility(View.VISIBLE);
                ArrayList<ProductSizes> sizes = pData.getChildrenData();
                // The selection is cleared on each build, so a size picked in an earlier dialog
                // cannot be submitted from this one.
                mCurrentBISSize = null;
                bisSizeLayout.removeAllViews();
                FlexboxLayout.LayoutParams lp_tmp = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                FlexboxLayout flToReturn = new FlexboxLayout(this);
                flToReturn.setLayoutParams(lp_tmp);
                // row direction, wrapping, everything centred
                flToReturn.setFlexDirection(0);
                flToReturn.setFlexWrap(1);
                flToReturn.setJustifyContent(2);
                flToReturn.setAlignContent(2);
                flToReturn.setAlignItems(2);
                // The flex row is attached only when there are sizes. Otherwise the layout stays
                // empty and submit fails on the missing selection.
                if (sizes != null && !sizes.isEmpty()) {
                    bisSizeLayout.addView(flToReturn);


                    for (final ProductSizes sp : sizes) {
                        float qty = 1;
                        try {
                            qty = Float.parseFloat(sp.getQty());
                        } catch (Exception ex) {
                        }
                        if (qty == 0) {

                            View view = getLayoutInflater().inflate(R.layout.product_size_item, null);
                            TextView sizeText = view.findViewById(R.id.size_number);
                            String name = sp.getSizes().get("name");

                            // Store "2" prefixes the chip with "US" and a line break, which the
                            // other stores omit.
                            if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                                // Names of three or more characters without parentheses use the
                                // wider chip and are shown verbatim.
                                if (name.length() >= 3 && !name.contains("(") && !name.contains(")")){
                                    view = getLayoutInflater().inflate(R.layout.product_size_item_2, null);
                                    sizeText = view.findViewById(R.id.size_number);
                                    sizeText.setText(name);
                                } else {
                                    String cleanName = "US\n" + name.trim();
                                    // startIndex is one before "(" so the space before it is
                                    // dropped. For example "8 (S)" has "(" at 2 and gives
                                    // substring(0, 1) = "8". With no "(" or "(" at index 0 or 1,
                                    // startIndex is at most 0 and the trimmed full name is shown.
                                    int startIndex = name.indexOf("(") - 1;
                                    if (startIndex > 0) {
                                        cleanName = "US\n" + name.substring(0, startIndex);
                                    }
                                    sizeText.setText(cleanName);
                                }
                            }
                            else {
                                if (name.length() >= 3 && !name.contains("(") && !name.contains(")")){
                                    view = getLayoutInflater().inflate(R.layout.product_size_item_2, null);
                                    sizeText = view.findViewById(R.id.size_number);
                                    sizeText.setText(name);
                                } else {
                                    String cleanName = name.trim();
                                    int startIndex = name.indexOf("(") - 1;
                                    if (startIndex > 0) {
                                        cleanName = name.substring(0, startIndex);
                                    }
                                    sizeText.setText(cleanName);
                                }

                            }
                            // Every chip starts unselected, with black text and the plain circle,
                            // and only the match below is highlighted.
                            sizeText.setTextColor(getResources().getColor(R.color.black));
                            ((RelativeLayout) sizeText.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                            final TextView t = sizeText;

                            // The chip for bProductID is preselected and tagged now, because
                            // submit reads the child id from the selected chip's tag. Other chips
                            // get their tag only when tapped.
                            if (sp.getChildren_id().equalsIgnoreCase(bProductID)) {
                                mCurrentBISSize = sizeText;
                                sizeText.setTag(sp.getChildren_id());
                                ((RelativeLayout) mCurrentBISSize.getParent()).setBackground(ShowpoApplication.getInstance().getBCSplp());
                                sizeText.setTextColor(getResources().getColor(R.color.white));
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only one chip is selected at a time, so the previous one
                                        // is restored to the plain style before the new one is
                                        // highlighted.
                                        if (mCurrentBISSize != null) {
                                            ((RelativeLayout) mCurrentBISSize.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                                            mCurrentBISSize.setTextColor(getResources().getColor(R.color.black));
                                        }
                                        mCurrentBISSize = t;
                                        mCurrentBISSize.setTag(sp.getChildren_id());
                                        ((RelativeLayout) mCurrentBISSize.getParent()).setBackground(ShowpoApplication.getInstance().getBCSplp());
                                        t.setTextColor(getResources().getColor(R.color.white));
                                    }
                                });

                            } else {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mCurrentBISSize != null) {
                                            ((RelativeLayout) mCurrentBISSize.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                                            mCurrentBISSize.setTextColor(getResources().getColor(R.color.black));
                                        }
                                        mCurrentBISSize = t;
                                        mCurrentBISSize.setTag(sp.getChildren_id());
                                        ((RelativeLayout) mCurrentBISSize.getParent()).setBackground(ShowpoApplication.getInstance().getBCSplp());
                                        t.setTextColor(getResources().getColor(R.color.white));
                                    }
                                });
                            }
                            flToReturn.addView(view);
                        }
                    }

                }
            } else {
                bisTitle.setText("Item Out of Stock?");
                dialog.findViewById(R.id.bis_message).setVisibility(View.VISIBLE);
                bisSizeLayout.setVisibility(View.GONE);
                ImageView imageView = (ImageView) dialog.findViewById(R.id.product_image);
                imageView.setVisibility(View.VISIBLE);
                ShowpoApplication.getInstance().loadImageFromUrlCategory(pData.getImage(), imageView,5);
            }

            View close = dialog.findViewById(R.id.close);
            View emailMe = dialog.findViewById(R.id.email_me);

            ValidationUtils.setOnFocusValidationListener(emailTextView, dialog.findViewById(R.id.email_error), 1, this);

            emailMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String email = emailTextView.getText().toString();
                    int errors = 0;
                    // validateEditText adds its count to errors. Size mode also counts a missing
                    // size, so a request is sent only when both are valid.
                    errors += ValidationUtils.validateEditText(emailTextView, dialog.findViewById(R.id.email_error), 1, ProductDetailActivity2.this);
                    if (state == 1) {
                        if (mCurrentBISSize == null) {
                            errors += 1;
                            dialog.findViewById(R.id.size_error).setVisibility(View.VISIBLE);
                        } else {
                            dialog.findViewById(R.id.size_error).setVisibility(View.GONE);
                        }
                    }
                    if (errors == 0) {
                        pDialog.showpoDialog();
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("token", cache.getString("API_TOKEN"));
                        hashMap.put("store_id", cache.getString("WEBSITE_ID"));
                        hashMap.put("email", emailTextView.getText().toString());
                        // Size mode sends the selected chip's child id, which is non-null here
                        // because a null selection was counted as an error. Item mode sends
                        // bProductID, or an empty string when it is null or empty.
                        String bisID = state == 1 ? mCurrentBISSize.getTag().toString() : bProductID != null && !bProductID.isEmpty() ? bProductID : "";
                        hashMap.put("product_id", bisID);
                        final String analyticsBISID = bisID;
                        ProductsApi apiService = ApiClient.getClient(ProductDetailActivity2.this,"").create(ProductsApi.class);
                        Call<BISResponse> call = apiService.postBackInStock(hashMap);
                        call.enqueue(new Callback<BISResponse>() {
                            @Override
                            public void onResponse(Call<BISResponse> call, Response<BISResponse> response) {
                                if (response.isSuccessful()) {
                                    // The thank-you view replaces the form only when the status is
                                    // success and the data holds "result". A successful status
                                    // without "result" leaves the form open. A non-2xx response
                                    // shows nothing and only closes the progress dialog.
                                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                                        if (response.body().getData().containsKey("result")) {

                                            BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("productID", analyticsBISID);
                                            ShowpoApplication.getInstance().setServerKey("");
                                            bundle.putString("hashedEmail", ShowpoApplication.getInstance().getServerKey(emailTextView.getText().toString()));
                                            String websiteId = cache.getString("WEBSITE_ID");
                                            // Maps store ids to analytics names: 2 is US, 3 is EU
                                            // and 4 is NZ. Any other id, including 5, is logged as
                                            // AU.
                                            if (websiteId.equalsIgnoreCase("2"))
                                                bundle.putString("storeID", "ShowpoUS");
                                            else if (websiteId.equalsIgnoreCase("3"))
                                                bundle.putString("storeID", "ShowpoEU");
                                            else if (websiteId.equalsIgnoreCase("4"))
                                                bundle.putString("storeID", "ShowpoNZ");
                                            else
                                                bundle.putString("storeID", "ShowpoAU");

                                            ShowpoApplication.mFirebaseAnalytics.logEvent("back_in_stock_submit", bundle);
                                            dialog.findViewById(R.id.bis_form).setVisibility(View.GONE);
                                            dialog.findViewById(R.id.thank_you).setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // On a non-success status the form is closed first. The
                                        // alert uses the error title, or "Error" when the title is
                                        // missing.
                                        dialog.dismiss();
                                        if (response.body() != null && response.body().getError() != null) {
                                            String errorMessage = response.body().getError().get("title") != null ? response.body().getError().get("title").toString() : "Error";
                                            String msg = response.body().getMessage();
                                            ShowpoApplication.getInstance().createAlertDialog(errorMessage, msg, ProductDetailActivity2.this);
                                        } else {
                                            ShowpoApplication.getInstance().createAlertDialog("", "", ProductDetailActivity2.this);
                                        }
                                    }
                                }
                                // Runs for every response, successful or not, so the progress
                                // dialog never stays up after a reply.
                                pDialog.dismissShowpoDialogNew();
                            }
                            @Override
                            public void onFailure(Call<BISResponse> call, Throwable t) {
                                dialog.dismiss();
                                ShowpoApplication.getInstance().createAlertDialog("","", ProductDetailActivity2.this);
                                pDialog.dismissShowpoDialogNew();
                            }
                        });
                    }

                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Shows a size picker. Tapping an in-stock size adds that child to the cart and closes the
     * sheet.
     */
    public void showBottomSheet() {
        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        final int height = res.getDimensionPixelSize(R.dimen.fifteen_dp_fixed);
        final int count = pData.getChildrenData().size();
        // Each row is treated as four units of fifteen_dp_fixed. The list is capped at 75% of the
        // screen minus eight units. For example, a 2000 px screen with a 45 px unit gives 1500 -
        // 360 = 1140. Six sizes need 6 * 180 = 1080 and fit; seven need 1260 and get a scrolling
        // view of 1140.
        final int maxHeight = (int) (metrics.heightPixels * .75f) - (height*8);
        final BottomSheetDialog dialogSheet = new BottomSheetDialog(this,
                R.style.MyBottomSheetDialogTheme);
        dialogSheet.setContentView(R.layout.cart_bottom_size);
        // The sheet cannot be dragged, so it closes only through cancel, outside taps or a size
        // choice.
        dialogSheet.getBehavior().setDraggable(false);
        dialogSheet.getBehavior().setFitToContents(true);
        dialogSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        final ScrollView scrollView = dialogSheet.findViewById(R.id.scroll_view_dialog);
        final LinearLayout commentSelection = (LinearLayout)dialogSheet.findViewById(R.id.comment_selection);
        dialogSheet.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSheet.dismiss();
            }
        });
        commentSelection.removeAllViews();
        if(count*height*4 > maxHeight) {
            //set scrollView height programmatically
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            // The params object is changed in place, so the new height applies at the next layout,
            // before the sheet is shown.
            params.height = maxHeight;
            scrollView.getLayoutParams().height = maxHeight;
        }
        for(final ProductSizes product : pData.getChildrenData()) {
            View v = getLayoutInflater().inflate(R.layout.item_size_bs, null);
            final ImageView circleSelect = v.findViewById(R.id.select_indicator);
            circleSelect.setBackgroundResource(R.drawable.round_outline);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    circleSelect.setBackgroundResource(R.drawable.round_check);
                    addToCart(0,product.getChildrenId(),pData.getEntity_id());
                    Handler handler = new Handler();
                    // The 100 ms delay lets the check mark show briefly before the sheet closes.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            dialogSheet.dismiss();
                        }
                    }, 100);
                }
            });
            // An unparseable quantity stays at 1, so that size is shown as in stock and can be
            // tapped.
            float qty = 1;
            try {
                qty = Float.parseFloat(product.getQty());
            } catch (Exception ex) {
            }
            final TextView text = v.findViewById(R.id.comment);

            if (qty > 0) {
                v.findViewById(R.id.oos).setVisibility(View.INVISIBLE);
                text.setTextColor(getResources().getColor(R.color.black));
            } else {
                v.findViewById(R.id.oos).setVisibility(View.VISIBLE);
                text.setTextColor(getResources().getColor(R.color.graphite));
                // Removing the listener keeps out-of-stock sizes from being added to the cart.
                v.setOnClickListener(null);
            }
            // Region prefix for numeric sizes. Store ids 1 to 5 map to AU, US, EU, NZ and UK; any
            // other id falls back to AU.
            String text2 = "AU";
            if (cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
                text2 = "AU";
            } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                text2 = "US";
            } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
                text2 = "EU";
            } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
                text2 = "NZ";
            } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("5")) {
                text2 = "UK";
            }

            String name = null;
            // Names with parentheses keep only the first space-separated token, so "8 (S)" becomes
            // "8".
            if (product.getName().contains("(") || product.getName().contains(")")) {
                String[] temp = product.getName().split(" ");
                name = temp[0];
            } else {
                name = product.getName();
            }

            // Only numeric sizes get the region prefix, giving "AU 8". A size such as "S" is shown
            // as it is.
            if(ResourceHelper.isInteger(name) || ResourceHelper.isFloat(name)){
                text.setText(text2 + " " + name);
            } else {
                text.setText(name);
            }
            commentSelection.addView(v);
        }

        dialogSheet.show();

    }

    /**
     * Any edit to a watched field clears the price button's selected style.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if(priceButton!=null) {
            priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
        }
    }

    /**
     * Shows at most one sensitive-content dialog at a time and forces a choice between its two
     * buttons.
     */
    public void showSensitiveContent() {
        // A dialog that was dismissed or never created lets a new one be built; a dialog still on
        // screen is left alone.
        if (mDialog == null || !mDialog.isShowing()) {
            final Dialog dialog = new Dialog(this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_sensitive_content);
            // Back and outside taps cannot close the dialog, so the user must pick OK or Cancel.
            dialog.setCancelable(false);

            TextView mTextCancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
            TextView mTextViewOk = (TextView) dialog.findViewById(R.id.dialog_ok);

            mTextViewOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is saved in the cache before the pager is rebuilt with the
                    // images.
                    cache.save("SENSITIVE_CONTENT", true);
                    mPager.setAdapter(new ProductPagerAdapter(ProductDetailActivity2.this, productImages, pData.isGiftCard(),
                            false));
                    // The tab dots must be rebound after the adapter is replaced, or they keep the
                    // old page count.
                    mTabLayout.setupWithViewPager(mPager, true);
                    dialog.dismiss();
                }
            });

            mTextCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel leaves the product entirely and opens the dashboard tab instead.
                    Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
                    intent.putExtra("tab", "TAB_DASHBOARD");
                    startActivity(intent);
                    finish();
                    // Passing 0 for both animations makes the switch to the dashboard instant.
                    overridePendingTransition(0, 0);
                    dialog.dismiss();
                }
            });

            // Stored before show() so a call made while this dialog is open sees it and does
            // nothing.
            mDialog = dialog;
            dialog.show();
        }
    }

    /**
     * Adds one product card to recoLayout for each entry in recos. Both branches build identical
     * cards; reco_num only selects the branch. An empty list adds nothing.
     */
    private void populateRecommender(LinearLayout recoLayout, ArrayList<ProductListData> recos,
                                     int reco_num) {
        if (reco_num == 1) {
            for (final ProductListData item : recos) {
                View product = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_gray,
                        null);
                ImageView productImageView = (ImageView) product.findViewById(R.id.image_view);
                TextView productDescription = (TextView) product.findViewById(R.id.prod_description);
                TextView productPrice = (TextView) product.findViewById(R.id.prod_price);
                TextView productPriceOnSale = (TextView) product.findViewById(R.id.sale_price);

                // "%.2f" always gives two decimals in the default locale, so 49.5 becomes "49.50"
                // after the currency symbol.
                productPrice.setText(StringHelper.getCurrency(item.getCurrency()) + "" +
                        String.format("%.2f", item.getPrice()));
                if (item.isOnSale()) {
                    productPrice.setTextColor(getResources().getColor(R.color.graphite));
                    // A sale shows the regular price struck through in graphite next to the
                    // special price.
                    productPrice.setPaintFlags(productPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    productPriceOnSale.setText(StringHelper.getCurrency(item.getCurrency())+
                            String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                    productPriceOnSale.setVisibility(View.VISIBLE);
                } else {
                    productPrice.setTextColor(getResources().getColor(R.color.solidblack));
                    // AND with the inverted flag clears only the strike-through and leaves the
                    // other paint flags as they were.
                    productPrice.setPaintFlags(productPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    productPriceOnSale.setVisibility(View.GONE);
                }

                ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), productImageView, 5);
                productDescription.setText(item.getName());

                // Each card captures its own item, so a tap loads that card's product whatever the
                // loop variable later holds.
                product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current product is pushed onto the history before the new one loads,
                        // so the page being left is what gets recorded.
                        productHistory.add(entityId);
                        fromReco = true;
                        fromSwipe = false;
                        getProductDetails(item.getEntity_id(), 0, false);
                    }
                });

                recoLayout.addView(product);
            }

        } else {
            for (final ProductListData item : recos) {
                View product = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_gray,
                        null);
                ImageView productImageView = (ImageView) product.findViewById(R.id.image_view);
                TextView productDescription = (TextView) product.findViewById(R.id.prod_description);
                TextView productPrice = (TextView) product.findViewById(R.id.prod_price);
                TextView productPriceOnSale = (TextView) product.findViewById(R.id.sale_price);

                productPrice.setText(StringHelper.getCurrency(item.getCurrency()) + "" +
                        String.format("%.2f", item.getPrice()));
                if (item.isOnSale()) {
                    productPrice.setTextColor(getResources().getColor(R.color.graphite));
                    productPrice.setPaintFlags(productPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    productPriceOnSale.setText(StringHelper.getCurrency(item.getCurrency()) +
                            String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                    productPriceOnSale.setVisibility(View.VISIBLE);
                } else {
                    productPrice.setTextColor(getResources().getColor(R.color.solidblack));
                    productPrice.setPaintFlags(productPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    productPriceOnSale.setVisibility(View.GONE);
                }

                ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), productImageView, 5);
                productDescription.setText(item.getName());

                product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productHistory.add(entityId);
                        fromReco = true;
                        fromSwipe = false;
                        getProductDetails(item.getEntity_id(), 0, false);
                    }
                });

                recoLayout.addView(product);
            }

        }
    }

    /**
     * Fetches details for product_ids and fills product_layout with at most "seeSimilarCount"
     * cards, titled "SEE SIMILAR". A null body or a status other than "success" leaves the row as
     * it was, and so does a failed call.
     */
    private void getBatchProducts(final ArrayList<String> product_ids, final int reference_no, final int position,
                                  final LinearLayout product_recommender_layout,
                                  final LinearLayout product_layout, final TextView product_title,
                                  final HorizontalScrollView horizontalScroller) {

        // The token and store id come from the cache; product_ids is sent as one list in a single
        // request.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_ids", product_ids);

        ProductsApi apiService = ApiClient.getClient(this, "").create(ProductsApi.class);
        Call<BatchProductDetailsResponse> call = apiService.getBatchProductDetails(params);
        // Runs asynchronously; the callbacks touch views, which relies on Retrofit delivering them
        // on the main thread as it does on Android.
        call.enqueue(new Callback<BatchProductDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<BatchProductDetailsResponse> call, @NonNull Response<BatchProductDetailsResponse> response) {
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    final ArrayList<ProductListData> data = response.body().getData();
                    // An empty result hides the whole recommender row, in the else branch below.
                    if (!data.isEmpty()) {
                        // Old cards are removed first, so a later response replaces the row
                        // instead of adding to it.
                        product_layout.removeAllViews();
                        product_title.setText("SEE SIMILAR");
                        // The remote-config value caps the number of cards. For example, a limit
                        // of 4 with 10 results shows 4 cards. A limit of 0 or less shows none.
                        long limit = ShowpoApplication.getInstance()
                                .getFirebaseRemoteConfig().getLong("seeSimilarCount");
                        // A limit of 0 hides only the text here; the whole row is hidden further
                        // down once limit is 0 or less.
                        if (limit == 0) findViewById(R.id.see_similar_text).setVisibility(View.GONE);
                        int ctr = 0;
                        for (final ProductListData item : data) {
                            // ctr counts cards added; once it reaches limit the loop breaks, so
                            // later results are never inflated.
                            if (ctr < limit) {
                                ctr++;

                                View product = getLayoutInflater().inflate(
                                        R.layout.item_gridview_product_einstein_gray, null);
                                ImageView productImageView = (ImageView) product
                                        .findViewById(R.id.image_view);
                                TextView productDescription = (TextView) product
                                        .findViewById(R.id.prod_description);
                                TextView productPrice = (TextView) product
                                        .findViewById(R.id.prod_price);
                                TextView productPriceOnSale = (TextView) product
                                        .findViewById(R.id.sale_price);
                                LikeButton likeButton = (LikeButton)
                                        product.findViewById(R.id.fave_action);
                                View black_bg = product.findViewById(R.id.transparent_bg);

                                // The card layout's overlay stays hidden in these rows.
                                black_bg.setVisibility(View.GONE);
                                setFavoriteActiveItem(item.getEntity_id(), likeButton);

                                likeButton.setOnLikeListener(new OnLikeListener() {
                                    @Override
                                    public void liked(LikeButton likeButton) {
                                        addItemToFavorites(item);
                                    }

                                    @Override
                                    public void unLiked(LikeButton likeButton) {
                                        removeItemFromFavorites(item);
                                    }
                                });

                                productPrice.setText(StringHelper.getCurrency(item.getCurrency()) +
                                        String.format("%.2f", item.getPrice()));
                                if (item.isOnSale()) {
                                    productPrice.setTextColor(getResources().getColor(R.color.graphite));
                                    productPrice.setPaintFlags(productPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    productPriceOnSale.setText(StringHelper.getCurrency(item.getCurrency()) +
                                            String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                                    productPriceOnSale.setVisibility(View.VISIBLE);
                                } else {
                                    productPrice.setTextColor(getResources().getColor(R.color.solidblack));
                                    productPrice.setPaintFlags(productPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                    productPriceOnSale.setVisibility(View.GONE);
                                }

                                ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(),
                                        productImageView, 5);
                                productDescription.setText(item.getName());

                                // Logs the click and then opens the tapped product in this same
                                // activity.
                                product.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        productHistory.add(entityId);

                                        Bundle bundle = new Bundle();
                                        bundle.putString("recommendation_product_id", item.getEntity_id());
                                        bundle.putString("recommendation_product_name", item.getName());
                                        // The source fields are read at tap time, so they describe
                                        // the product on screen when the card was tapped.
                                        bundle.putString("source_product_id", analyticsProductId);
                                        bundle.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent(
                                                "view_similar_pdp_click", bundle);

                                        fromReco = true;
                                        fromSwipe = false;
                                        getProductDetails(item.getEntity_id(), 0, false);
                                    }
                                });

                                product_layout.addView(product);
                            } else {
                                break;
                            }
                        }

                        // Visibility follows the limit, not the number of cards; a positive limit
                        // with results always shows the row.
                        if (limit <= 0) product_recommender_layout.setVisibility(View.GONE);
                        else product_recommender_layout.setVisibility(View.VISIBLE);

                        setBackgroundRecommender(position);

                        // Fires on every scroll of the page until it logs once or finds the row
                        // hidden, then unregisters itself.
                        mVisibilityListener3 = new ViewTreeObserver.OnScrollChangedListener() {
                            @Override
                            public void onScrollChanged() {
                                // If the row is not shown on the first scroll change, the listener
                                // removes itself and no view event is logged for this load.
                                if (product_recommender_layout.isShown()) {
                                    // Logs the view event once more than half of the recommender is on screen
                                    Rect scrollBounds = new Rect();
                                    product_recommender_layout.getGlobalVisibleRect(scrollBounds);
                                    // Visible area as a percent of full area. For example, a
                                    // 1000x400 row with 1000x250 on screen gives 62.5. A row of
                                    // size 0 gives 0/0.0 = NaN, which fails both tests, so nothing
                                    // is logged.
                                    double percent = ((scrollBounds.width()*scrollBounds.height()) * 100.0)/
                                            (double) (product_recommender_layout.getWidth()*product_recommender_layout.getHeight());
                                    // Only values strictly between 49 and 100 count, so a row that
                                    // is fully on screen does not log.
                                    if (percent > 49 && percent < 100) {
                                        if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                        }

                                        Bundle bundle = new Bundle();
                                        bundle.putString("source_product_id", analyticsProductId);
                                        bundle.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("view_similar_pdp_view", bundle);
                                        // Removing the listener from inside onScrollChanged uses
                                        // `this`, the anonymous listener, so the view event is
                                        // logged at most once per registration.
                                        if (mActivityScroller != null)
                                            mActivityScroller.getViewTreeObserver()
                                                    .removeOnScrollChangedListener(this);
                                    }
                                } else {
                                    if (mActivityScroller != null)
                                        mActivityScroller.getViewTreeObserver()
                                                .removeOnScrollChangedListener(this);
                                }
                            }
                        };
                        // Registered on the outer scroll view because the page's vertical
                        // scrolling happens there, not in the row.
                        mActivityScroller.getViewTreeObserver().addOnScrollChangedListener(mVisibilityListener3);

                        // Logs a horizontal scroll of the row once, on the first touch made after
                        // it has moved away from its starting edge.
                        horizontalScroller.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // scrollX is still 0 on the first touch of a drag from the start,
                                // so the event is logged on a later touch once the row has moved.
                                if(v.getScrollX() > 0) {
                                    if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                    }

                                    Bundle bundle = new Bundle();
                                    bundle.putString("source_product_id", analyticsProductId);
                                    bundle.putString("source_product_name", entityName);
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("view_similar_pdp_scroll", bundle);
                                    // Clearing the listener makes this a one-time event per load
                                    // of the row.
                                    horizontalScroller.setOnTouchListener(null);
                                }
                                // Returning false leaves the touch unconsumed, so the
                                // HorizontalScrollView still scrolls normally.
                                return false;
                            }
                        });
                    } else {
                        product_recommender_layout.setVisibility(View.GONE);
                    }
                }
            }

            // A failed request changes nothing, and the row keeps whatever it showed before.
            @Override
            public void onFailure(@NonNull Call<BatchProductDetailsResponse> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Same flow as getBatchProducts for the "Style with" row. It differs in these ways: the cap
     * comes from "styleWithCount", a limit of 0 does not hide see_similar_text, and events carry a
     * recommender_name.
     */
    private void getBatchProductsSTL(final ArrayList<String> product_ids, final int reference_no, final int position,
                                  final LinearLayout product_recommender_layout,
                                  final LinearLayout product_layout, final TextView product_title,
                                  final HorizontalScrollView horizontalScroller) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_ids", product_ids);

        ProductsApi apiService = ApiClient.getClient(this, "").create(ProductsApi.class);
        Call<BatchProductDetailsResponse> call = apiService.getBatchProductDetails(params);
        call.enqueue(new Callback<BatchProductDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<BatchProductDetailsResponse> call, @NonNull Response<BatchProductDetailsResponse> response) {
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    final ArrayList<ProductListData> data = response.body().getData();
                    // Unlike the similar-products row, an empty result here also hides
                    // see_similar_text, in the else branch below.
                    if (!data.isEmpty()) {
                        product_layout.removeAllViews();
                        product_title.setText("Style with");
                        // The cap works as in getBatchProducts; for example, a limit of 3 with 8
                        // results shows 3 cards, and 0 or less shows none and hides the row.
                        long limit = ShowpoApplication.getInstance()
                                .getFirebaseRemoteConfig().getLong("styleWithCount");
                        int ctr = 0;
                        for (final ProductListData item : data) {
                            if (ctr < limit) {
                                ctr++;

                                View product = getLayoutInflater().inflate(
                                        R.layout.item_gridview_product_einstein_gray, null);
                                ImageView productImageView = (ImageView) product
                                        .findViewById(R.id.image_view);
                                TextView productDescription = (TextView) product
                                        .findViewById(R.id.prod_description);
                                TextView productPrice = (TextView) product
                                        .findViewById(R.id.prod_price);
                                TextView productPriceOnSale = (TextView) product
                                        .findViewById(R.id.sale_price);
                                LikeButton likeButton = (LikeButton)
                                        product.findViewById(R.id.fave_action);
                                View black_bg = product.findViewById(R.id.transparent_bg);

                                black_bg.setVisibility(View.GONE);
                                setFavoriteActiveItem(item.getEntity_id(), likeButton);

                                likeButton.setOnLikeListener(new OnLikeListener() {
                                    @Override
                                    public void liked(LikeButton likeButton) {
                                        addItemToFavorites(item);
                                    }

                                    @Override
                                    public void unLiked(LikeButton likeButton) {
                                        removeItemFromFavorites(item);
                                    }
                                });

                                productPrice.setText(StringHelper.getCurrency(item.getCurrency()) +
                                        String.format("%.2f", item.getPrice()));
                                if (item.isOnSale()) {
                                    productPrice.setTextColor(getResources().getColor(R.color.graphite));
                                    productPrice.setPaintFlags(productPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    productPriceOnSale.setText(StringHelper.getCurrency(item.getCurrency()) +
                                            String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                                    productPriceOnSale.setVisibility(View.VISIBLE);
                                } else {
                                    productPrice.setTextColor(getResources().getColor(R.color.solidblack));
                                    productPrice.setPaintFlags(productPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                    productPriceOnSale.setVisibility(View.GONE);
                                }

                                ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(),
                                        productImageView, 5);
                                productDescription.setText(item.getName());

                                product.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        productHistory.add(entityId);

                                        Bundle bundle = new Bundle();
                                        bundle.putString("recommendation_product_id", item.getEntity_id());
                                        bundle.putString("recommendation_product_name", item.getName());
                                        bundle.putString("source_product_id", analyticsProductId);
                                        bundle.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent(
                                                "style_with_pdp_click", bundle);

                                        fromReco = true;
                                        fromSwipe = false;
                                        getProductDetails(item.getEntity_id(), 0, false);
                                    }
                                });

                                product_layout.addView(product);
                            } else {
                                break;
                            }
                        }

                        // Visibility follows the limit, not the number of cards added.
                        if (limit <= 0) product_recommender_layout.setVisibility(View.GONE);
                        else product_recommender_layout.setVisibility(View.VISIBLE);

                        setBackgroundRecommender(position);

                        // Kept separate from mVisibilityListener3 so both rows can be tracked at
                        // the same time on the same scroll view.
                        mVisibilityListener2 = new ViewTreeObserver.OnScrollChangedListener() {
                            @Override
                            public void onScrollChanged() {
                                if (product_recommender_layout.isShown()) {
                                    // Logs the view event once more than half of the recommender is on screen
                                    Rect scrollBounds = new Rect();
                                    product_recommender_layout.getGlobalVisibleRect(scrollBounds);
                                    double percent = ((scrollBounds.width()*scrollBounds.height()) * 100.0)/
                                            (double) (product_recommender_layout.getWidth()*product_recommender_layout.getHeight());
                                    // Same window as the similar row: strictly between 49 and 100
                                    // percent of the row's area, and a zero-size row never logs.
                                    if (percent > 49 && percent < 100) {
                                        if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                        }

                                        Bundle bundle = new Bundle();
                                        bundle.putString("recommender_name", "visenze");
                                        bundle.putString("source_product_id", analyticsProductId);
                                        bundle.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_view", bundle);
                                        if (mActivityScroller != null)
                                            mActivityScroller.getViewTreeObserver()
                                                    .removeOnScrollChangedListener(this);
                                    }
                                } else {
                                    if (mActivityScroller != null)
                                        mActivityScroller.getViewTreeObserver()
                                                .removeOnScrollChangedListener(this);
                                }
                            }
                        };
                        mActivityScroller.getViewTreeObserver().addOnScrollChangedListener(mVisibilityListener2);

                        // The scroll event is logged once on a touch after the row has moved from
                        // its start, and the listener then clears itself.
                        horizontalScroller.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if(v.getScrollX() > 0) {
                                    if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                    }

                                    Bundle bundle = new Bundle();
                                    bundle.putString("recommender_name", "visenze");
                                    bundle.putString("source_product_id", analyticsProductId);
                                    bundle.putString("source_product_name", entityName);
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_scroll", bundle);
                                    horizontalScroller.setOnTouchListener(null);
                                }
                                // The touch is not consumed, so scrolling still works.
                                return false;
                            }
                        });
                    } else {
                        product_recommender_layout.setVisibility(View.GONE);
                        findViewById(R.id.see_similar_text).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BatchProductDetailsResponse> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Loads product details for ids and fills one recommender row: container holds the section,
     * layout holds the cards, text is its title and scroller is its horizontal scroll view. pos is
     * passed on to setBackgroundRecommender.
     */
    private void getBatchProductsYMLT(ArrayList<String> ids, int variant, int pos, LinearLayout container, LinearLayout layout, TextView text, HorizontalScrollView scroller) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("token", cache.getString("API_TOKEN"));
        request.put("store_id", cache.getString("WEBSITE_ID"));
        request.put("product_ids", ids);

        Call<BatchProductDetailsResponse> registerCall = ApiClient.getClient(this, "").create(ProductsApi.class).getBatchProductDetails(request);
        registerCall.enqueue(new Callback<BatchProductDetailsResponse>() {

            @Override
            public void onResponse(@NonNull Call<BatchProductDetailsResponse> call, @NonNull Response<BatchProductDetailsResponse> response) {
                // A null body, a non-success status, or a failed call leaves the section exactly
                // as it was.
                if (response.body() != null) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {

                        ArrayList<ProductListData> data = response.body().getData();
                        
                        if (!data.isEmpty()) {
                            // Clears cards from any earlier load so a repeated response does not
                            // stack duplicates in the same row.
                            layout.removeAllViews();
                            text.setText("You Might Like These");

                            // cap the number of products shown in the recommender
                            int c = 0;
                            // The remote config value caps how many cards are inflated. With a
                            // limit of 4 and 10 products, only the first 4 are added.
                            long limit = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("styleWithCount");
                            for (ProductListData item : data) {

                                if (c >= limit) {
                                    break;
                                }
                                c++;
                                View view = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_gray, null);

                                ImageView product_image = view.findViewById(R.id.image_view);
                                TextView product_desc = view.findViewById(R.id.prod_description);
                                TextView product_price = view.findViewById(R.id.prod_price);
                                TextView product_sale_price = view.findViewById(R.id.sale_price);

                                LikeButton favorite_action = view.findViewById(R.id.fave_action);
                                View transparent_bg = view.findViewById(R.id.transparent_bg);
                                transparent_bg.setVisibility(View.GONE);

                                // The saved favourite state is applied before the like listener is
                                // attached.
                                setFavoriteActiveItem(item.getEntity_id(), favorite_action);
                                favorite_action.setOnLikeListener(new OnLikeListener() {
                                    @Override
                                    public void liked(LikeButton likeButton) {
                                        addItemToFavorites(item);
                                    }

                                    @Override
                                    public void unLiked(LikeButton likeButton) {
                                        removeItemFromFavorites(item);
                                    }
                                });

                                // The regular price is parsed as a Double and the sale price as a
                                // Float, both formatted to two decimals, so 49.5 becomes "49.50".
                                // The decimal separator follows the default locale.
                                product_price.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", Double.valueOf(item.getPrice())));
                                // On sale, the regular price is struck through and greyed and the
                                // special price is shown. Otherwise the strike flag is cleared and
                                // the sale view is hidden.
                                if (item.isOnSale()) {
                                    product_price.setTextColor(getResources().getColor(R.color.graphite));
                                    product_price.setPaintFlags(product_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                    product_sale_price.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                                    product_sale_price.setVisibility(View.VISIBLE);
                                } else {
                                    product_price.setTextColor(getResources().getColor(R.color.solidblack));
                                    product_price.setPaintFlags(product_price.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                                    product_sale_price.setVisibility(View.GONE);
                                }

                                ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), product_image, 5);
                                product_desc.setText(item.getName());

                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // At this point entityId still holds the product being
                                        // left, so it is pushed onto productHistory before the
                                        // clicked product is requested.
                                        productHistory.add(entityId);

                                        Bundle params = new Bundle();
                                        params.putString("recommendation_product_id", item.getEntity_id());
                                        params.putString("recommendation_product_name", item.getName());
                                        params.putString("source_product_id", analyticsProductId);
                                        params.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_click", params);

                                        // Marks the next load as coming from a recommendation and
                                        // not from a swipe. Both flags are set before
                                        // getProductDetails runs.
                                        fromReco = true;
                                        fromSwipe = false;
                                        getProductDetails(item.getEntity_id(), 0, false);
                                    }
                                });

                                layout.addView(view);
                            }

                            // A limit of 0 or less adds no cards and hides the whole section, even
                            // though the response had data.
                            if (limit <= 0) {
                                container.setVisibility(View.GONE);
                            } else {
                                container.setVisibility(View.VISIBLE);
                            }

                            setBackgroundRecommender(pos);

                            // Each successful response replaces mVisibilityListener and registers
                            // a new listener on the activity scroller.
                            mVisibilityListener = new ViewTreeObserver.OnScrollChangedListener() {
                                @Override
                                public void onScrollChanged() {
                                    if (container.isShown()) {
                                        Rect productContainerRect = new Rect();
                                        container.getGlobalVisibleRect(productContainerRect);

                                        // Logs the view once more than 49% of the container's area
                                        // is on screen. For example, a visible rect of 1000x300
                                        // inside a 1000x500 container gives 300000 * 100.0 /
                                        // 500000 = 60%.
                                        double percentageGlobalVisible = (productContainerRect.width()) * (productContainerRect.height()) * 100.0 / (container.getWidth() * container.getHeight());
                                        if (percentageGlobalVisible > 49.0 && percentageGlobalVisible < 100) {
                                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                            }
                                            Bundle params = new Bundle();
                                            params.putString("recommender_name", "visenze");
                                            params.putString("source_product_id", analyticsProductId);
                                            params.putString("source_product_name", entityName);
                                            ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_view", params);

                                            if (mActivityScroller != null) {
                                                // Inside the anonymous listener, this is the
                                                // listener itself, so it unregisters after its first
                                                // logged view and the view event is sent at most
                                                // once per listener.
                                                mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                            }

                                        }
                                    } else {
                                        // When the container is not shown, the listener stops
                                        // watching entirely, so a section hidden at that moment is
                                        // never logged as viewed.
                                        if (mActivityScroller != null) {
                                            mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                        }
                                    }
                                }
                            };

                            mActivityScroller.getViewTreeObserver().addOnScrollChangedListener(mVisibilityListener);

                            scroller.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (v.getScrollX() > 0) {
                                        if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                        }

                                        Bundle params = new Bundle();
                                        params.putString("recommender_name", "visenze");
                                        params.putString("source_product_id", analyticsProductId);
                                        params.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_scroll", params);

                                        // Removing the touch listener after the first touch with
                                        // horizontal scroll means the scroll event is logged once
                                        // per loaded section.
                                        scroller.setOnTouchListener(null);
                                    }
                                    // Returning false leaves the touch unconsumed, so the
                                    // HorizontalScrollView still scrolls normally.
                                    return false;
                                }
                            });
                        } else {
                            // An empty product list hides both the section and the shared
                            // see_similar_text title.
                            container.setVisibility(View.GONE);

                            View recommender_title = findViewById(R.id.see_similar_text);
                            recommender_title.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BatchProductDetailsResponse> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Repaints only mEmarsysContainer and mEmarsysContainer3, choosing between the concrete colour
     * and no background based on which sections are visible. mEmarsysContainer2 is never
     * repainted, and a pos outside 1 to 3 changes nothing.
     */
    private void setBackgroundRecommender(int pos) {
        switch (pos) {
            case 1:
                if (mEmarsysContainer.getVisibility() == View.VISIBLE && mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                    mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.concrete));
                    mEmarsysContainer3.setBackground(null);
                } else if (mEmarsysContainer.getVisibility() == View.VISIBLE || mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                    mEmarsysContainer.setBackground(null);
                    mEmarsysContainer3.setBackground(null);
                } else {
                    mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.concrete));
                    mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.concrete));
                }
                break;
            case 2:
                if (mEmarsysContainer.getVisibility() == View.VISIBLE && mEmarsysContainer2.getVisibility() == View.VISIBLE) {
                    mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.concrete));
                    mEmarsysContainer3.setBackground(null);
                } else if (mEmarsysContainer.getVisibility() == View.VISIBLE) {
                    mEmarsysContainer.setBackground(null);
                    mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.concrete));
                } else if (mEmarsysContainer2.getVisibility() == View.VISIBLE) {
                    mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.concrete));
                    mEmarsysContainer3.setBackground(null);
                } else {
                    mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.concrete));
                }
                break;
            case 3:
                if (mEmarsysContainer2.getVisibility() == View.VISIBLE && mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                    mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.concrete));
                    mEmarsysContainer3.setBackground(null);
                } else if (mEmarsysContainer2.getVisibility() == View.VISIBLE || mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                    mEmarsysContainer.setBackground(null);
                    mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.concrete));
                } else {
                    mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.concrete));
                }
                break;
        }
    }

    private void showRefundidContent() {
        final Dialog mDialog = new Dialog(ProductDetailActivity2.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.photoscroll_layout);

        ImageView image_view = (ImageView) mDialog.findViewById(R.id.photo_image);
        String refundidPDPGuideURL;

        // Store ids 1 to 4 pick a per-region image URL from remote config. Any other id, or an
        // empty or null config value, falls back to the bundled default image.
        if (cache.getString("WEBSITE_ID").equals("1")) {
            refundidPDPGuideURL = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("refundidPDPGuideURLAU");
        } else if (cache.getString("WEBSITE_ID").equals("2")) {
            refundidPDPGuideURL = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("refundidPDPGuideURLUS");
        } else if (cache.getString("WEBSITE_ID").equals("3")) {
            refundidPDPGuideURL = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("refundidPDPGuideURLEU");
        } else if (cache.getString("WEBSITE_ID").equals("4")) {
            refundidPDPGuideURL = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("refundidPDPGuideURLNZ");
        } else {
            refundidPDPGuideURL = "";
        }

        if (refundidPDPGuideURL != null && !refundidPDPGuideURL.isEmpty()) {
            ShowpoApplication.getInstance().loadImageFromUrlIntoView(refundidPDPGuideURL, image_view, 1);
        } else {
            ShowpoApplication.getInstance().loadImageFromUrlIntoView("https://assets.storefront.example/mobile-app-images/pdp_refundid_popup.png", image_view, 1);
        }

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag so content behind the translucent full-screen dialog is not
        // blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.show();

        ImageView close = (ImageView) mDialog.findViewById(R.id.close_dialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    private void showLoyaltyReminder(boolean loyalty) {
        final TextView yotpo = findViewById(R.id.loyalty_reminder);
        // The reminder is shown only when loyalty is false. The matching phrase becomes a
        // clickable, coloured, bold link that opens the rewards screen.
        if (!loyalty) {
            SpannableString content = new SpannableString(getResources().getString(R.string.loyalty_reminder));
            content.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ShowpoApplication.getInstance().showMyRewards(ProductDetailActivity2.this);
                }
            }, content.toString().indexOf("Showpo Rewards"), (content.toString().indexOf("Showpo Rewards") + 14), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rewards_pink)), content.toString().indexOf("Showpo Rewards"), (content.toString().indexOf("Showpo Rewards") + 14), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new StyleSpan(Typeface.BOLD), content.toString().indexOf("Showpo Rewards"), (content.toString().indexOf("Showpo Rewards") + 14), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            yotpo.setText(content);
            yotpo.setLinksClickable(true);
            // LinkMovementMethod is what makes the ClickableSpan respond to taps.
            yotpo.setMovementMethod(LinkMovementMethod.getInstance());
            yotpo.setHighlightColor(getResources().getColor(R.color.rewards_pink));
            yotpo.setVisibility(View.VISIBLE);
        } else {
            yotpo.setVisibility(View.GONE);
        }
    }

    public void checkLoyalty() {
        String countryLoyalty;
        // Maps the store id to a region code, and unknown ids fall back to AU. The region must
        // appear in the remote config string for the reminder to be considered at all.
        if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
            countryLoyalty = "US";
        } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
            countryLoyalty = "EU";
        } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
            countryLoyalty = "NZ";
        } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
            countryLoyalty = "AU";
        } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("5")) {
            countryLoyalty = "UK";
        } else {
            countryLoyalty = "AU";
        }

        // If the region is not enabled, true is passed, which hides the reminder.
        if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("enableYotpoMyRewards").contains(countryLoyalty)) {
            String loyaltyEmail = cache.getString("LOYALTY_CREATED");
            if (loyaltyEmail != null) {
                // LOYALTY_CREATED holds a JSON map keyed by the prefix plus region code. A true
                // value hides the reminder, and a missing cache entry, unparsable map or missing
                // key shows it.
                HashMap<String, Boolean> loyalty = new Gson().fromJson(loyaltyEmail, new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
                if (loyalty != null) {
                    if (loyalty.containsKey("Showpo".concat(countryLoyalty))) {
                        showLoyaltyReminder(loyalty.get("Showpo".concat(countryLoyalty)));
                    } else {
                        showLoyaltyReminder(false);
                    }
                } else {
                    showLoyaltyReminder(false);
                }
            } else {
                showLoyaltyReminder(false);
            }
        } else {
            showLoyaltyReminder(true);
        }
    }

    //region PDP Swipes
    public void showPDPSwipeOnboardingDialog() {
        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.dialog_pdp_swipe);
        // The dialog cannot be cancelled by back or an outside touch, so only the close and
        // dismiss views can close it.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        final View close = alertDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        final View dismiss = alertDialog.findViewById(R.id.dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.show();
        alertDialog.getWindow().setAttributes(lp);

        Animation animHide = AnimationUtils.loadAnimation(this, R.anim.pop_out);
        // A transparent window background lets the layout's own shape show. The pop_out animation
        // runs on the decor view's first child, which is the dialog content.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((ViewGroup) alertDialog.getWindow().getDecorView()).getChildAt(0).startAnimation(animHide);
    }

    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from request code 99 are handled, and a null or empty product_id is
        // ignored.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                if (data.getStringExtra("product_id") == null || data.getStringExtra("product_id").isEmpty()) {
                    return;
                }

                // Both flags are reset so the next load is treated as a plain navigation, not a
                // swipe or a recommendation.
                fromSwipe = false;
                fromReco = false;
                getProductDetails(data.getStringExtra("product_id"), 0, false);
            }
        }
    }

    @Override
    public void onSearchResult(ResultList response) {
        if (!response.getImageList().isEmpty()) {
            ArrayList<String> productIds = new ArrayList<>();
            for (ImageResult result : response.getImageList()) {
                // Each result's image name is used directly as a product id in the batch request.
                productIds.add(result.getImageName());
            }

            // Variations 0 and 1 both fill the third section, and variation 2 fills the second.
            // Any other variation ignores the results.
            if (recommender_variation == 0) {
                TextView text = findViewById(R.id.recommender_title_3);
                getBatchProducts(productIds, response.getPage(), 2, mEmarsysContainer3, mEmarsysLayout3, text, mEmarsysScroller3);
            } else if (recommender_variation == 1) {
                TextView text = findViewById(R.id.recommender_title_3);
                getBatchProducts(productIds, response.getPage(), 2, mEmarsysContainer3, mEmarsysLayout3, text, mEmarsysScroller3);
            } else if (recommender_variation == 2) {
                TextView text = findViewById(R.id.recommender_title_2);
                getBatchProducts(productIds, response.getPage(), 1, mEmarsysContainer2, mEmarsysLayout2, text, mEmarsysScroller2);
            }
        } else {
            // No matching images hides the section that this variation would have filled.
            if (recommender_variation == 0) {
                mEmarsysContainer3.setVisibility(View.GONE);
            } else if (recommender_variation == 1) {
                mEmarsysContainer3.setVisibility(View.GONE);
            } else if (recommender_variation == 2) {
                mEmarsysContainer2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSearchError(String errorMsg) {
        // Errors and cancellations hide only the third section, whatever the variation.
        mEmarsysContainer3.setVisibility(View.GONE);
    }

    @Override
    public void onSearchCanceled() {
        mEmarsysContainer3.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
