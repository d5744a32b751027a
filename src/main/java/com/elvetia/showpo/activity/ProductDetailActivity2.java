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

/**
 * Product detail screen. It handles clicks, favourite like/unlike events, ViSearch results and
 * text changes in the edit fields.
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
    ArrayList<String> productHistory = new ArrayList<String>();
    ArrayList<SimpleProductData> simpleProductArray = new ArrayList<SimpleProductData>();
    ArrayList<ProductDetailsData> upsellProductArray = new ArrayList<ProductDetailsData>();
    private ArrayList<ProductListData> tempFaveCachedList = new ArrayList<>();
    private ArrayList<ProductListData> tempFaveList = new ArrayList<>();
    private ProductDetailsData pData = new ProductDetailsData();
    private ProductListData productList;
    String string_productDetails;
    private TextView mPriceDes;
    private String selectId = "";
    private int selectedColor = 0;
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
    boolean needFinish = true;
    String categoryName = "";
    String sizeChart = "";
    private boolean showSimilar = false;
    private ArrayList<String> swipeIds = new ArrayList<String>();
    /**
     * -1 means the current product has no position in swipeIds.
     */
    private int swipeIndex = -1;
    private float startPointX = 0, startPointY = 0;
    private boolean stopScrollX = false, stopScrollY = false;
    private boolean transitionLeft = false, transitionRight = false;
    private View mWarningDialog;
    private boolean enableSwipe = false;
    private EndlessRecyclerOnScrollListener2 endlessRecyclerOnScrollListener;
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

}
