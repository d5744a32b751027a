/*
 * Runs the main shopping screen. It holds one tab fragment for the product category area, a
 * toolbar, cart and favourites badges, an add-to-bag banner, and a slide-up panel of visually
 * similar products. Most navigation state is kept in the shared Cache under string keys such as
 * TAB_SELECTED, SELECTED_CATEGORY, PARENT_CATEGORY and the FILTER_* keys. onCreate, onNewIntent
 * and onClick write those keys, and selectShopFragment then reads them to pick a mode. The similar
 * panel runs showSimilar, then findSimilar, then onSearchResult, then getBatchProducts, which
 * appends pages into productList. Retrofit callbacks refresh badges, cache tokens or open dialogs,
 * and several static fields let static helpers reach the current instance's views.
 */
package com.elvetia.showpo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.transition.Slide;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.emarsys.Emarsys;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.PageInterface;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.DashboardRecyclerViewAdapter;
import com.elvetia.showpo.adapter.FavoritesRecyclerAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.api.UserApi;
import com.elvetia.showpo.fragment.AccountFragment;
import com.elvetia.showpo.fragment.DashboardFragment2;
import com.elvetia.showpo.fragment.FavoritesFragment;
import com.elvetia.showpo.fragment.HomeFragmentWebView;
import com.elvetia.showpo.model.BatchProductDetailsResponse;
import com.elvetia.showpo.model.CartListData;
import com.elvetia.showpo.model.CartProduct;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.OrderData;
import com.elvetia.showpo.model.OrderDetailsResponse;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.TrackingObject;
import com.elvetia.showpo.utils.ConnectionManager;
import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;
import com.elvetia.showpo.utils.TabUtils;
import com.elvetia.showpo.widget.LockableNestedScrollView;
import com.elvetia.showpo.widget.ShowpoUpdateDialog;
import com.visenze.datatracking.Tracker;
import com.visenze.datatracking.data.Event;
import com.visenze.visearch.android.ProductSearch;
import com.visenze.visearch.android.ProductSearchByIdParams;
import com.visenze.visearch.android.model.ErrorData;
import com.visenze.visearch.android.model.Product;
import com.visenze.visearch.android.model.ProductResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides being the screen, this class is the toolbar's click listener, the PageInterface target,
 * and the listener that receives image-search replies in onSearchResult.
 */
public class DashboardActivity extends AppCompatActivity implements View.OnClickListener, PageInterface, ProductSearch.ResultListener {

    /**
     * Static so that the static changeTab can reach it. It is built in onCreate over mTabs, so a
     * static call made before any onCreate would find it null.
     */
    private static TabUtils tabGroup;
    private TabUtils tabAccountGroup;
    /**
     * Assigned first thing in onCreate. The static setupCartBadge returns without doing anything
     * while this is still null.
     */
    private static Cache cache;
    private Toolbar mToolbar;
    /**
     * Index last applied through changeTab. It starts at 0, which equals TAB_PRODUCTS_CATEGORY.
     * Because onCreate selects tab 0 directly through tabGroup, a later
     * changeTab(TAB_PRODUCTS_CATEGORY) sees no change and does not select again.
     */
    private static int currentTab;

    /**
     * Static tab views shared across instances of the activity.
     */
    private static View mTabHome, mTabCart,
            mTabFavorites, mTabAccount, mTabCategories;
    private View mTabContainer, mTabContainerCircle;
    /**
     * Add-to-bag banner that the displayAddDialog methods animate. Each method that opens a
     * product detail screen sets it to GONE.
     */
    private LinearLayout mAddDialog;
    private TextView mGreetings;
    private ImageView mSignInIcon;

    /**
     * Image-search client built in onCreate from the cached app key and placement id. findSimilar
     * sends searches through it with this activity as the result listener.
     */
    private ProductSearch mProdSearch;
    /**
     * Created from mProdSearch. onSearchResult sends a result-load event through it for each
     * accepted reply.
     */
    private Tracker mTracker;
    /**
     * Scroll view that holds the similar-products panel. It stays locked so that only code-driven
     * smoothScrollTo calls move it.
     */
    private LockableNestedScrollView mNestedScroll;
    private RecyclerView mRecyclerView;
    /**
     * Triggers findSimilar with the saved imName and mPage when the grid nears its end.
     * getBatchProducts resets it whenever page 1 is loaded.
     */
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Product id whose similar items are being shown. findSimilar stores it so that later page
     * loads and tracker events reuse the same id.
     */
    private String imName;
    private DashboardRecyclerViewAdapter mResultsGridAdapter;
    /**
     * Transparent top area of the similar panel. Its height is computed in onCreate from the
     * screen height.
     */
    private View mTransparentBG;

    private ProgressDialogUtils pDialog;
    private static String TAG = "DashboardActivity";
    /**
     * Logging-out dialog created by progressBarDialog.
     */
    ProgressDialog progressDialog;
    BottomSheetDialog bDialog;
    /**
     * Set to true each time getOrderTracking opens the tracking screen.
     */
    private boolean toHome = false;
    /**
     * Last cart count parsed by setupCartBadge. It is static because that method is static.
     */
    private static int mCartItemCount;
    /**
     * Static reference to this instance's cart badge. onDestroy clears it only when it still
     * belongs to the dying instance.
     */
    private static TextView textCartItemCount;

    /**
     * Handler for the tap prompt. onClick removes all of its pending callbacks and messages when
     * it hides the prompt.
     */
    private Handler mPromptHandler = new Handler();

    //Declare Fragment objects
    public static final int TAB_PRODUCTS_CATEGORY = 0;
    //Declare your Tab Fragments below here. Format: mTabs[TAB_CONSTANT_ID]
    private TabUtils.Tab[] mTabs = {
            new TabUtils.Tab(this, "categories_product", DashboardFragment2.class),       //0:
    };

    /**
     * Account tab list. changeAccountTab selects entries by index through tabAccountGroup.
     */
    private TabUtils.Tab[] mAccountTabs = {
            new TabUtils.Tab(this, "account", AccountFragment.class),       //0:
    };

    //Final static account tabs
    public static final int FRAGMENT_DASHBOARD = 0;
    public static final int FRAGMENT_FILTER = 1;

    //Final static Category tabs
    public static final int FRAGMENT_CART = 0;
    public static final int FRAGMENT_SETTINGS = 1;
    private int currentAccountTab;

    //Final static Checkout tabs
    public static final int FRAGMENT_SHIPPING = 1;
    public static final int FRAGMENT_BILLING = 2;
    public static final int FRAGMENT_CREDIT_CARD_DETAILS = 3;
    public static final int FRAGMENT_SUMMARY = 4;
    static Toolbar toolbar;
    /**
     * Holds the "tab" extra from the last successful activity result.
     */
    private String tabSelected = "";
    /**
     * While true, onClick hides the prompt and then ignores the click, so neither the similar
     * panel nor the tabs react.
     */
    private boolean onboardingShown = false;
    /**
     * Set true by hideSimilar and false after each search is sent. onSearchResult discards replies
     * that arrive while it is true, so closing the panel drops late results.
     */
    private boolean mCancelSearch = false;
    /**
     * Similar products collected across pages. The adapter is given this same list, and
     * callProductDetail builds its swipe ids from it.
     */
    private ArrayList<ProductListData> productList = new ArrayList<>();
    /**
     * Next results page to request. getBatchProducts sets it to page + 1 after a successful reply,
     * and onLoadMore passes it on.
     */
    private int mPage = 0;
    /**
     * Login state read once in onCreate.
     */
    private boolean isLoggedIn;
    private int variation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The cache is bound before anything else so that every later step, and the static
        // setupCartBadge, can read it.
        cache = Cache.getInstance(DashboardActivity.this);
        super.onCreate(savedInstanceState);

        // A window feature must be requested before setContentView adds content. The enter,
        // re-enter and exit transitions set below rely on this feature.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        // The exit transition slides content off to the left. The status and navigation bar
        // backgrounds are excluded so they stay in place.
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);

        Fade fade = new Fade();
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        // The fade also skips the tab bar, so it does not fade together with the fragment content
        // when this screen is entered or re-entered.
        fade.excludeTarget(R.id.tabs_container, true);

        getWindow().setEnterTransition(fade);
        getWindow().setReenterTransition(fade);
        getWindow().setExitTransition(slide);
        // With false, shared elements are drawn in the normal view hierarchy rather than in the
        // window overlay during transitions.
        getWindow().setSharedElementsUseOverlay(false);
        pDialog = new ProgressDialogUtils(this);

        // The Facebook SDK is initialised and the app-activation event is logged before the login
        // manager is used in logout.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplication());
        isLoggedIn = cache.isLoggedIn();

        setContentView(R.layout.activity_main);
        // The image-search app key comes from application-level cache. A missing or empty value
        // falls back to a built-in default key.
        String appKey = cache.getStringApplication("visenzeSeeSimilarAppKey");
        if (appKey == null || appKey.isEmpty()) {
            appKey = "VISENZE_APP_KEY_PLACEHOLDER";
        }
        String placementID = cache.getStringApplication("visenzeSeeSimilarPlacementID");
        // The default placement id is kept unless the cached value is non-empty and passes
        // ResourceHelper.isInteger. A cached "12" gives 12, while "12a" or "" leaves the default.
        int id = 280;
        if (placementID != null && !placementID.isEmpty()) {
            if (ResourceHelper.isInteger(placementID)) {
                id = Integer.parseInt(placementID);
            }
        }
        mProdSearch = new ProductSearch
                .Builder(appKey, id)
                .build(this);
        mTracker = mProdSearch.newTracker();
        mRecyclerView = (RecyclerView) findViewById(R.id.similar_recycler_view);

        mTransparentBG = findViewById(R.id.transparent_bg);
        // Returning false leaves every touch unconsumed, so touches on the transparent area pass
        // on to whatever lies beneath it.
        mTransparentBG.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        // Panel height is the screen height minus two fixed 20dp margins, times the screen_percent
        // resource. For example, a 2000 px screen with 20dp = 60 px and a percent of 0.8 gives
        // (2000 − 120) × 0.8 = 1504 px.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float screenPercent = ResourcesCompat.getFloat(getResources(), R.dimen.screen_percent);
        int transHeight = (int) ((metrics.heightPixels - (getResources().getDimension(R.dimen.twenty_dp_fixed) * 2)) * screenPercent);
        mTransparentBG.getLayoutParams().height = transHeight;

        // The grid starts shorter than the panel by the fixed 110dp dimension. showSimilar and
        // hideSimilar later recompute this height with their own offsets.
        mRecyclerView.getLayoutParams().height =
                (int) (transHeight - getResources().getDimension(R.dimen.one_hundred_ten_fixed));

        // Setting any click listener makes the view clickable. This empty one absorbs taps on the
        // panel background so they do not reach views behind it.
        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.close_similar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSimilar();
            }
        });

        // The adapter starts with an empty list. showSimilar and getBatchProducts hand it
        // productList later.
        ArrayList<ProductListData> list = new ArrayList<>();
        mResultsGridAdapter = new DashboardRecyclerViewAdapter(list, this, mRecyclerView, "", false);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Span size is the adapter's view type plus one on a two-column grid. A type 0
                // item takes one column, and a type 1 item takes both columns.
                return mResultsGridAdapter.getItemViewType(position) + 1;
            }
        });

        mResultsGridAdapter.setShowBrand(false);

        // When the grid nears its end, the listener asks for page mPage of the current product's
        // similar items.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                findSimilar(imName, mPage);
            }
        };

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener
                (endlessRecyclerOnScrollListener);
        mRecyclerView.setAdapter(mResultsGridAdapter);
        mRecyclerView.setNestedScrollingEnabled(true);

        // The panel is locked against user scrolling and starts invisible. showSimilar reveals it
        // and scrolls it up, and hideSimilar scrolls it down and hides it.
        mNestedScroll = (LockableNestedScrollView) findViewById(R.id.nested_scroll);
        mNestedScroll.setScrollingEnabled(false);
        mNestedScroll.setVisibility(View.INVISIBLE);

        // The arrow's activated state records whether the panel is raised. If it is not raised,
        // the panel scrolls to its child's full height. If it is raised, it scrolls back to the
        // top. The flag is then flipped.
        findViewById(R.id.raise_recycler).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                View arrow = findViewById(R.id.raise_arrow);
                if (!arrow.isActivated()) {
                    mNestedScroll.smoothScrollTo(0,
                            mNestedScroll.getChildAt(0).getHeight());
                    arrow.setActivated(true);
                } else {
                    mNestedScroll.smoothScrollTo(0,
                            0);
                    arrow.setActivated(false);
                }
            }
        });

        // The account image is handed to the application class when the layout contains one.
        final ImageView accountImage = (ImageView) findViewById(R.id.account);
        if (accountImage != null) {
            ShowpoApplication.getInstance().setAccountImage(accountImage);
        }

        // The toolbar is stored in a static field so that static and fragment-driven calls can
        // show or hide it. Its clicks go to onClick.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setOnClickListener(this);
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

        setTitle("");

        // The tab bar container is hidden from the start.
        mTabContainer = findViewById(R.id.tabs_container);
        mTabContainer.setVisibility(View.GONE);
        mTabContainerCircle = findViewById(R.id.tab_categories_circle);
        // The tab group loads the category fragment into fragment_container at once, without going
        // through changeTab.
        tabGroup = new TabUtils(this, R.id.fragment_container, mTabs);
        mAddDialog = (LinearLayout) findViewById(R.id.add_dialog);
        textCartItemCount = (TextView) findViewById(R.id.cart_badge);
        cache.save("BRIDAL_LANDING_PAGE", "");
        tabGroup.select(TAB_PRODUCTS_CATEGORY, null);
        // The country filters for the shop and home views both start from the current website id.
        cache.save("FILTER_COUNTRY_SELECTED", cache.getString("WEBSITE_ID"));
        cache.save("FILTER_COUNTRY_SELECTED_HOME", cache.getString("WEBSITE_ID"));
        final Intent data = getIntent();
        // The optional "tab" extra routes the launch to a shop mode. onNewIntent repeats the same
        // switch for intents delivered to an existing instance.
        String selectedTab = getIntent().getStringExtra("tab");
        if (selectedTab != null) {
            // The similar panel is closed first so that the routed view is not covered.
            hideSimilar();
            switch (selectedTab) {
                // TAB_PLP resets category state, then reads the category and title query
                // parameters from tab_link. For example, "...?category=dresses&title=Dresses"
                // stores "dresses" and "Dresses". A missing title stores the literal "title". A
                // non-empty SELECTED_CATEGORY makes selectShopFragment show products.
                case "TAB_PLP":
                    callCategoriesFragment();
                    if (data != null && data.getStringExtra("tab_link") != null) {
                        Uri tabLink = Uri.parse(data.getStringExtra("tab_link"));
                        String category = tabLink.getQueryParameter("category");
                        String title = tabLink.getQueryParameter("title");
                        cache.save("FILTER_LINK", tabLink.toString());
                        cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                        cache.save("FILTER_CATEGORY_SELECTED", category);
                        cache.save("FILTER_SIZE_SELECTED", "");
                        cache.save("FILTER_COLOUR_SELECTED", "");
                        if (title != null && !title.isEmpty()) {
                            cache.save("SELECTED_CATEGORY", title);
                        } else {
                            cache.save("SELECTED_CATEGORY", "title");
                        }
                        selectShopFragment();
                    }
                    break;
                // TAB_SALE runs only when the application class holds a non-empty landing deeplink
                // or a non-empty landing category. Otherwise the launch keeps the default category
                // view.
                case "TAB_SALE":
                    String category = ShowpoApplication.getLandingCategory();
                    boolean isDeeplink = ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty();
                    boolean isCategory = true;
                    if (category == null || category.isEmpty()) {
                        isCategory = false;
                    }
                    if (isDeeplink || isCategory) {
                        if (ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty()) {
                            // A deeplink ending in "/rewards" or "/rewards.html" opens the rewards
                            // screen instead, and routing stops there.
                            if (ShowpoApplication.getLandingDeeplink().endsWith("/rewards") ||
                                    ShowpoApplication.getLandingDeeplink().endsWith("/rewards.html")) {
                                ShowpoApplication.getInstance().showMyRewards(DashboardActivity.this);
                                return;
                            }
                            // Uri.encode leaves ":/?&=," unescaped so the link keeps its
                            // structure, while other characters are percent-encoded. A space, for
                            // example, becomes %20.
                            String hrefCategory = Uri.encode(ShowpoApplication.getLandingDeeplink(), ":/?&=,");
                            cache.save("FILTER_LINK", hrefCategory);
                        }
                        String keyword = ShowpoApplication.getLandingCategory();
                        // The reset must run before the writes below, because
                        // callCategoriesFragment blanks SELECTED_CATEGORY and CATEGORY_PATH.
                        callCategoriesFragment();
                        cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                        cache.save("FILTER_CATEGORY_SELECTED", keyword);
                        cache.save("FILTER_SIZE_SELECTED", "");
                        cache.save("FILTER_COLOUR_SELECTED", "");
                        // If the landing title is null or empty, selectShopFragment finds no
                        // SELECTED_CATEGORY. PARENT_CATEGORY was just cleared, so it falls back to
                        // the category list.
                        cache.save("SELECTED_CATEGORY", ShowpoApplication.getLandingTitle());
                        selectShopFragment();
                    }
                    break;
                // After checkout, the shop opens on the fixed "whats_new" category with an empty
                // size and colour filter.
                case "checkout_shop":
                    callCategoriesFragment();
                    cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                    cache.save("FILTER_CATEGORY_SELECTED", "whats_new");
                    cache.save("FILTER_SIZE_SELECTED", "");
                    cache.save("FILTER_COLOUR_SELECTED", "");
                    cache.save("CATEGORY_PATH", "Whats New");
                    cache.save("SELECTED_CATEGORY", "All What's New");
                    selectShopFragment();
                    break;
            }
        }
    }

    /**
     * Sets the badge count for cart
     */
    public static void setupCartBadge() {
        // Does nothing until some onCreate has assigned the static cache.
        if (cache != null) {
            if (cache.getString("CART_ITEM_COUNT") != null) {
                // CART_ITEM_COUNT is stored as a decimal string by getCartList and clearBackStack.
                // A non-numeric value would make parseInt throw.
                int cartCount = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));
                mCartItemCount = cartCount;

                if (textCartItemCount != null) {
                    if (mCartItemCount == 0) {
                        if (textCartItemCount.getVisibility() != View.GONE) {
                            textCartItemCount.setVisibility(View.GONE);
                        }
                    } else {
                        // The badge shows at most 99. A count of 150 displays "99". Visibility is
                        // only changed when it differs, which avoids redundant layout requests.
                        textCartItemCount.setText(String.valueOf(Math.min(mCartItemCount, 99)));
                        if (textCartItemCount.getVisibility() != View.VISIBLE) {
                            textCartItemCount.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // A missing cart count key hides the badge, the same as a count of zero.
                if (textCartItemCount != null && textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets the badge count for favorites
     */
    public void updateFavoriteBadge() {
        // A count of zero or below hides the badge. Otherwise the count is capped at 99 in the
        // same way as the cart badge.
        int count = cache.getInt("FAVE_ITEM_COUNT");
        TextView textFaveCount = (TextView) findViewById(R.id.favorites_badge);

        if (textFaveCount != null) {
            if (count <= 0) {
                if (textFaveCount.getVisibility() != View.GONE) {
                    textFaveCount.setVisibility(View.GONE);
                }
            } else {
                textFaveCount.setText(String.valueOf(Math.min(count, 99)));
                if (textFaveCount.getVisibility() != View.VISIBLE) {
                    textFaveCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fetches the cart for the cached token and store, stores the item count, and refreshes both
     * badges. A non-success HTTP reply retries while retryCount is below 3. Starting from 0, that
     * allows calls with 0, 1, 2 and 3, then stops. Transport failures do not retry and only
     * dismiss the static progress dialog.
     */
    public void getCartList(final int retryCount) {

        HashMap<String, String> data = new HashMap<>();
        data.put("token", cache.getString("API_TOKEN"));
        data.put("store_id", cache.getString("WEBSITE_ID"));

        ProductsApi productsApiClient = ApiClient.getClient(DashboardActivity.this, "").create(ProductsApi.class);
        Call<CartProduct> call = productsApiClient.getCartList(data);

        call.enqueue(new Callback<CartProduct>() {
            @Override
            public void onResponse(Call<CartProduct> call, Response<CartProduct> response) {
                if (response.isSuccessful()) {
                    try {
                        new Gson().toJson(response.body().getMessages());

                        // An error body either signals an expired token, which logs the user out
                        // with a message, or is shown as a toast. Processing then continues to the
                        // status check below.
                        if (response.body().getError() != null) {
                            if (response.body().getError() != null) {
                                String name = response.body().getError().get("name");
                                if (name != null && name.equalsIgnoreCase("InvalidTokenError")) {
                                    showAlertDialogLogout();
                                } else {
                                    Toast.makeText(DashboardActivity.this, response.body().getMessages(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            pDialog.dismissShowpoDialogNew();

                        }
                        // A null status throws here. The catch below handles it by dismissing the
                        // dialog and logging.
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            ArrayList<CartListData> data = response.body().getData();
                            int count = 0;
                            // Each pass overwrites count, so the stored value is the items_qty of
                            // the last entry, parsed as a double and truncated. For example, "2.0"
                            // gives 2. An empty list stores 0.
                            for (int ctr = 0; ctr < data.size(); ctr++) {
                                CartListData cData = data.get(ctr);
                                count = cData.getItems_qty() != null ? (int) Double.parseDouble(cData.getItems_qty()) : 0;
                            }
                            cache.save("CART_ITEM_COUNT", String.valueOf(count));
                            // A logged-in customer's favourites are fetched from the server. For a
                            // guest, the local favourite count is recomputed and the badge redrawn
                            // straight away.
                            if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
                                ResourceHelper.getFavorites(DashboardActivity.this);
                            } else {
                                ResourceHelper.updateFaveItemCount(DashboardActivity.this);
                                updateFavoriteBadge();
                            }
                        }

                        // Runs for both success and non-success statuses, so the badge reflects
                        // whatever count is now cached.
                        setupCartBadge();
                    } catch (Exception e) {
                        pDialog.dismissShowpoDialogNew();
                        Log.e("Exception", e.toString());
                    }
                } else if (retryCount < 3) {
                    getCartList(retryCount + 1);
                }
            }

            @Override
            public void onFailure(Call<CartProduct> call, Throwable t) {
                ProgressDialogUtils.dismissShowpoDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        HashMap<String, String> contentView = new HashMap<>();
        Bundle params = new Bundle();

        findViewById(R.id.tap_prompt).setVisibility(View.GONE);
        mPromptHandler.removeCallbacksAndMessages(null);

        if (onboardingShown) {
            return;
        }

        hideSimilar();

        // The shop tab ids log the page visit and bottom-navigation events. If offline, a
        // connection alert is shown instead of navigating.
        if (id == R.id.categories || id == R.id.tab_categories || id == R.id.text_shop) {
            contentView.put("Page Title", "Shop");
            params.putString("page_title", "Shop");
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_visited", params);

            Bundle bottomNavPara = new Bundle();
            bottomNavPara.putString("tab_name", "shop");
            ShowpoApplication.mFirebaseAnalytics.logEvent("bottom_navigation_selected", bottomNavPara);

            if (!checkWifiConnection()) {
                showWifiAlert();
            } else {
                // After a successful payment, the back stack is cleared. This also zeroes the cart
                // count. The flag is reset so this happens only once.
                if (cache.getString("PAYMENT_STATUS") != null
                        && cache.getString("PAYMENT_STATUS").equals("successful")) {
                    clearBackStack();
                    cache.save("PAYMENT_STATUS", "");
                }

                // If TAB_SELECTED is already the category tab, the category state is reset.
                // Otherwise selectShopFragment decides the mode from the stored category keys.
                if (cache.getString("TAB_SELECTED").equalsIgnoreCase("TAB_CATEGORIES")) {
                    callCategoriesFragment();
                } else {
                    selectShopFragment();
                }
            }
        }
    }

    /**
     * Marks the shop tab as selected and picks a mode from the cache. A SELECTED_CATEGORY shows
     * products. A PARENT_CATEGORY alone shows the shop categories view. With neither, category
     * state is reset to the list.
     */
    public void selectShopFragment() {
        cache.save("TAB_SELECTED", "TAB_CATEGORIES");
        if (cache.getString("SELECTED_CATEGORY") == null || cache.getString("SELECTED_CATEGORY").isEmpty()) {
            if (cache.getString("PARENT_CATEGORY") == null || cache.getString("PARENT_CATEGORY").isEmpty()) {
                callCategoriesFragment();
            } else {
                callShopCategoriesFragment();
            }
        } else {
            callShopProductsFragment();
        }
    }

    /**
     * The toolbar is hidden and tab 0 is ensured. changeTab does nothing when tab 0 is already
     * current, as it is after onCreate.
     */
    public void callShopProductsFragment() {
        toolbar.setVisibility(View.GONE);
        changeTab(TAB_PRODUCTS_CATEGORY);
        Log.e("PROD", "PROD");

        HashMap<String, String> contentView = new HashMap<>();
        contentView.put("Category Name", cache.getString("SELECTED_CATEGORY"));
        // When the engage switch is on, the category view is tracked with Emarsys. CATEGORY_PATH
        // is used when present, otherwise SELECTED_CATEGORY.
        if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
            if (cache.getString("CATEGORY_PATH") != null && !cache.getString("CATEGORY_PATH").isEmpty()) {
                Emarsys.getPredict().trackCategoryView(cache.getString("CATEGORY_PATH"));
            } else {
                Emarsys.getPredict().trackCategoryView(cache.getString("SELECTED_CATEGORY"));
            }
        }

        // Firebase's view_item_list event records the selected category name.
        Bundle params = new Bundle();
        params.putString("item_category", cache.getString("SELECTED_CATEGORY"));
        ShowpoApplication.mFirebaseAnalytics.logEvent("view_item_list", params);
    }

    /**
     * Blanks every category and filter key, including PARENT_CATEGORY. Callers that route
     * somewhere must write their keys after this call.
     */
    public void callCategoriesFragment() {
        cache.save("BRIDAL_LANDING_PAGE", "");
        cache.save("PARENT_CATEGORY", "");
        cache.save("CATEGORY_PATH", "");
        cache.save("SELECTED_CATEGORY", "");
        cache.save("CAROUSEL_DATA", "");

        cache.save("FILTER_SELECTED", "");
        cache.save("FILTER_ATTRIBUTES", "");
        cache.save("SHOP_PRODUCT_COUNT", "");
        cache.save("FILTER_COUNT", "");
        cache.save("FILTER_MAX_PRICE", "");
        cache.save("FILTER_MIN_PRICE", "");
        cache.save("SELECTED_MAX_PRICE", "");
        cache.save("SELECTED_MIN_PRICE", "");

        // The tab's fragment may not exist yet, for example before the tab group has created it.
        // In that case only the cache is reset.
        if (mTabs[0] != null && mTabs[0].mFragment != null) {
            ((DashboardFragment2) mTabs[0].mFragment).clearFilterVariables();
        }

        // The category list mode shows the toolbar with a white background.
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
    }

    /**
     * Performs the same reset as callCategoriesFragment but keeps PARENT_CATEGORY, which
     * selectShopFragment uses to choose this mode. The toolbar is hidden instead of shown.
     */
    public void callShopCategoriesFragment() {
        cache.save("BRIDAL_LANDING_PAGE", "");
        cache.save("CATEGORY_PATH", "");
        cache.save("SELECTED_CATEGORY", "");
        cache.save("CAROUSEL_DATA", "");

        cache.save("FILTER_SELECTED", "");
        cache.save("FILTER_ATTRIBUTES", "");
        cache.save("SHOP_PRODUCT_COUNT", "");
        cache.save("FILTER_COUNT", "");
        cache.save("FILTER_MAX_PRICE", "");
        cache.save("FILTER_MIN_PRICE", "");
        cache.save("SELECTED_MAX_PRICE", "");
        cache.save("SELECTED_MIN_PRICE", "");

        if (mTabs[0] != null && mTabs[0].mFragment != null) {
            ((DashboardFragment2) mTabs[0].mFragment).clearFilterVariables();
        }

        toolbar.setVisibility(View.GONE);
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
    }

    /**
     * The calling dialog is dismissed before the product detail screen opens with the item's
     * entity id and a right-to-left slide.
     */
    public void callProductDetail(ProductListData item, Dialog dialogConfirm) {
        dialogConfirm.dismiss();
        Intent in = new Intent(DashboardActivity.this, ProductDetailActivity2.class);
        in.putExtra("entityId", item.getEntity_id());
        startActivity(in);
        overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
        mAddDialog.setVisibility(View.GONE);
    }

    /**
     * Passes the distinct entity ids from productList, in order, as a JSON "swipe_ids" extra. For
     * example, A, B, A gives ["A","B"]. The extra is omitted when the list is empty, and any
     * exception while building it still lets the screen open.
     */
    public void callProductDetail(ProductListData item) {
        ArrayList<String> swipeIDList = new ArrayList<>();
        Intent in = new Intent(DashboardActivity.this, ProductDetailActivity2.class);
        in.putExtra("entityId", item.getEntity_id());
        try {
            if (productList != null && !productList.isEmpty()) {
                for (ProductListData data : productList) {
                    if (!swipeIDList.contains(data.getEntity_id())) {
                        swipeIDList.add(data.getEntity_id());
                    }
                }
            }

            if (!swipeIDList.isEmpty()) {
                in.putExtra("swipe_ids", new Gson().toJson(swipeIDList));
            }
        } catch (Exception e) {

        }
        mAddDialog.setVisibility(View.GONE);
        startActivity(in);
        overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);

    }

    /**
     * A "backButton" extra of "home" is added only when showHomeBackButton is true.
     */
    public void callProductFromId(String entityId, boolean showHomeBackButton) {
        Intent in = new Intent(DashboardActivity.this, ProductDetailActivity2.class);
        in.putExtra("entityId", entityId);
        if (showHomeBackButton) {
            in.putExtra("backButton", "home");
        }

        startActivity(in);
        overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
        mAddDialog.setVisibility(View.GONE);
    }

    /**
     * Selects the account tab only when the index changes.
     */
    private void changeAccountTab(int newCurrentTab) {
        if (currentAccountTab != newCurrentTab) {
            currentAccountTab = newCurrentTab;
            tabAccountGroup.select(currentAccountTab, null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * "No" just cancels the dialog. "Yes" calls the superclass onBackPressed through
     * DashboardActivity.super, which bypasses this class's override.
     */
    private void promptAppExit() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit Application");
        builder.setMessage("Are you sure you want to exit the application?");
        builder.setCancelable(false);

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DashboardActivity.super.onBackPressed();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The panel is closed before the not-found dialog appears. The dialog's single button only
     * dismisses it.
     */
    private void noSimilar() {
        hideSimilar();
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle("No Similar Products Found");
        builder.setMessage("Sorry, we can't find any similar products from your selection. Please try again with another image.");
        builder.setCancelable(false);

        builder.setNegativeButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Convenience overload that passes no arguments to the new tab.
     */
    private static void changeTab(int newCurrentTab) {
        changeTab(newCurrentTab, null);
    }

    /**
     * Selects only when the index changes, so repeated calls with the current index leave the tab
     * group untouched and tabArgs is ignored.
     */
    private static void changeTab(int newCurrentTab, Bundle tabArgs) {
        if (currentTab != newCurrentTab) {
            currentTab = newCurrentTab;
            tabGroup.select(currentTab, tabArgs);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Emarsys.trackDeepLink(this, intent);

        String selectedTab = intent.getStringExtra("tab");
        if (selectedTab != null) {
            hideSimilar();
            switch (selectedTab) {
                case "TAB_PLP":
                    callCategoriesFragment();
                    // TAB_PLP here follows the same rules as in onCreate: parameters from
                    // tab_link, and a literal "title" when the title is missing.
                    if (intent != null && intent.getStringExtra("tab_link") != null) {
                        Uri link = Uri.parse(intent.getStringExtra("tab_link"));
                        String category = link.getQueryParameter("category");
                        String title = link.getQueryParameter("title");
                        cache.save("FILTER_LINK", link.toString());
                        cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                        cache.save("FILTER_CATEGORY_SELECTED", category);
                        cache.save("FILTER_SIZE_SELECTED", "");
                        cache.save("FILTER_COLOUR_SELECTED", "");
                        if (title != null && !title.isEmpty()) {
                            cache.save("SELECTED_CATEGORY", title);
                        } else {
                            cache.save("SELECTED_CATEGORY", "title");
                        }

                        selectShopFragment();
                    }
                    break;
                case "TAB_SALE":
                    String category = ShowpoApplication.getLandingCategory();
                    boolean isDeeplink = ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty();
                    boolean isCategory = true;
                    if (category == null || category.isEmpty()) {
                        isCategory = false;
                    }
                    if (isDeeplink || isCategory) {
                        if (ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty()) {
                            // A rewards deeplink opens the rewards screen and skips the category
                            // routing.
                            if (ShowpoApplication.getLandingDeeplink().endsWith("/rewards") ||
                                    ShowpoApplication.getLandingDeeplink().endsWith("/rewards.html")) {
                                ShowpoApplication.getInstance().showMyRewards(DashboardActivity.this);
                                return;
                            }
                            String hrefCategory = Uri.encode(ShowpoApplication.getLandingDeeplink(), ":/?&=,");
                            cache.save("FILTER_LINK", hrefCategory);
                        }
                        String keyword = ShowpoApplication.getLandingCategory();
                        // The reset has to come before the category writes that follow it.
                        callCategoriesFragment();
                        cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                        cache.save("FILTER_CATEGORY_SELECTED", keyword);
                        cache.save("FILTER_SIZE_SELECTED", "");
                        cache.save("FILTER_COLOUR_SELECTED", "");
                        cache.save("SELECTED_CATEGORY", ShowpoApplication.getLandingTitle());
                        selectShopFragment();
                    }

                    break;
                // checkout_shop opens the fixed "whats_new" category, as in onCreate.
                case "checkout_shop":
                    callCategoriesFragment();
                    cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                    cache.save("FILTER_CATEGORY_SELECTED", "whats_new");
                    cache.save("FILTER_SIZE_SELECTED", "");
                    cache.save("FILTER_COLOUR_SELECTED", "");
                    cache.save("CATEGORY_PATH", "Whats New");
                    cache.save("SELECTED_CATEGORY", "All What's New");
                    selectShopFragment();
                    break;
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed so it does not outlive the window.
        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }
        // The static badge reference is cleared only when it still belongs to this instance. A
        // newer instance may already have replaced it, and holding the old view would keep this
        // activity reachable.
        if (textCartItemCount != null && textCartItemCount.getContext() == this) {
            textCartItemCount = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply that carries a "tab" extra updates tabSelected.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getStringExtra("tab") != null) {
                    tabSelected = data.getStringExtra("tab");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs out the user
     */
    public void logout() {
        // The website id and selected tab are read before cache.clear so they can be written back
        // afterwards.
        String selectedWebsite = cache.getString("WEBSITE_ID");
        String tab_select = cache.getString("TAB_SELECTED");
        progressBarDialog();
        // The push token is unregistered with the application class before the cache is cleared,
        // but only when one is stored.
        if (cache.getStringApplication("TokenFCM") != null && !cache.getStringApplication("TokenFCM").isEmpty()) {
            ShowpoApplication.getInstance().unregisterFCMToken(cache.getStringApplication("TokenFCM"));
        }
        cache.clear();
        LoginManager.getInstance().logOut();
        if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
            Emarsys.clearContact();
            cache.saveApplication("LINKED_CONTACT", Boolean.valueOf(false));
        }
        // The login screen replaces this one. finish only schedules destruction, so the lines
        // after it still run on this instance.
        Intent i = new Intent(DashboardActivity.this, LoginActivity.class);
        finish();
        startActivity(i);

        // After the clear, the filter keys and favourite list are emptied, the website id and tab
        // are restored, a guest token is generated, and the API client is reset.
        cache.save("FILTER_SIZE_SELECTED", "");
        cache.save("FILTER_COLOUR_SELECTED", "");
        cache.save("FILTER_CATEGORY_SELECTED", "");
        cache.save("FILTER_TYPED_TEXT", "");
        ResourceHelper.clearFavoriteList(DashboardActivity.this);
        cache.save("FAVE_ITEM_COUNT", 0);
        cache.save("WEBSITE_ID", selectedWebsite);
        cache.save("TAB_SELECTED", tab_select);
        ShowpoApplication.getInstance().generateGuestToken();
        ShowpoApplication.getInstance().resetApiClient();
    }

    /**
     * Shows a logging-out message that a background thread closes after about one second.
     */
    public void progressBarDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Logging out. Please wait..");
        progressDialog.setIcon(android.R.drawable.ic_dialog_info);
        progressDialog.show();
        final Thread background = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                // dismiss the progressdialog
                progressDialog.dismiss();
            }
        });
        background.start();
    }

    public void addItemToFavorites(ProductListData data) {
        // On the favourites tab, the fragment at index 3 of tabGroup is passed along so that
        // ResourceHelper can update it as well.
        if (cache.getString("TAB_SELECTED") != null && cache.getString("TAB_SELECTED").equalsIgnoreCase("TAB_FAVORITES")) {
            ResourceHelper.addToFavoriteList(data, DashboardActivity.this, false, false, null, (FavoritesFragment) tabGroup.getFragment(3));
        } else {
            ResourceHelper.addToFavoriteList(data, DashboardActivity.this, false, false, null);
        }
    }

    /**
     * An adapter is passed only when the favourites tab is selected and its fragment exists.
     * Otherwise ResourceHelper receives null.
     */
    public void removeItemFromFavorites(ProductListData data) {

        FavoritesRecyclerAdapter adapter = null;
        if (cache.getString("TAB_SELECTED") != null && cache.getString("TAB_SELECTED").equalsIgnoreCase("TAB_FAVORITES")) {
            Fragment fragment = tabGroup.getFragment(3);
            if (fragment != null) {
                adapter = ((FavoritesFragment) fragment).getAdapter();
            }
        }
        ResourceHelper.removeFromFavorites(DashboardActivity.this, data, adapter, false);
    }

    public void setFavoriteActiveItem(String entityID, LikeButton btn) {
        // A logged-in customer's favourites are a JSON list of id strings in FAVORITES_ITEM_LIST.
        // The button's tag and liked state are set true on a match and false otherwise.
        if ((cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty())) {
            String productIdsString = cache.getString("FAVORITES_ITEM_LIST");
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> objects = new Gson().fromJson(productIdsString, listType);

            if (objects != null && objects.contains(entityID)) {
                btn.setTag(true);
                btn.setLiked(true);
            } else {
                btn.setTag(false);
                btn.setLiked(false);
            }
        } else {
            // A guest's favourites are stored product objects. The tag starts false and becomes
            // true, with liked set, when any stored entity id equals entityID as a string.
            String productsString = ResourceHelper.getFavoriteList(DashboardActivity.this);
            if (productsString != null && !productsString.equals("")) {
                Type listType = new TypeToken<ArrayList<ProductListData>>() {
                }.getType();
                ArrayList<ProductListData> items = new Gson().fromJson(productsString, listType);
                ArrayList<ProductListData> productList = new ArrayList<>();
                productList.addAll(items);
                btn.setTag(false);
                for (int i = 0; i < productList.size(); i++) {
                    if (entityID.equals(String.valueOf(productList.get(i).getEntity_id()))) {
                        btn.setTag(true);
                        btn.setLiked(true);
                    }
                }
            }
        }
    }

    /**
     * Builds the empty-bag dialog. Its continue button is green when the conversion-button
     * variation is above 0. When the cached recommendations hold products, it also shows them as
     * tappable cards.
     */
    public void dialogShow() {
        final Dialog dialogConfirm = new Dialog(DashboardActivity.this, R.style.RecommendDialogTheme);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.empty_basket_recommend);
        View btnContinue = dialogConfirm.findViewById(R.id.continue_shopping);
        if (ShowpoApplication.getInstance().getVariationConversionButton() > 0) {
            btnContinue.setBackground(getDrawable(R.drawable.selector_button_test_green));
        } else {
            btnContinue.setBackground(getDrawable(R.drawable.selector_product_details_add));
        }

        final LinearLayout layout = (LinearLayout) dialogConfirm.findViewById(R.id.emarsys_layout);
        final LinearLayout imagesLayout = (LinearLayout) dialogConfirm.findViewById(R.id.emarsys_picture_layout);
        HorizontalScrollView scrollView = (HorizontalScrollView) dialogConfirm.findViewById(R.id.emarsys_scroll_view);
        // BASKET_RECOMMENDATIONS is the JSON cached by getBasketRecommendation. If it is missing
        // or empty, the recommendation block is hidden and no view event is sent.
        String jsonString = cache.getStringApplication("BASKET_RECOMMENDATIONS");
        if (jsonString != null && !jsonString.isEmpty()) {
            final EinsteinRecommendation recommendation = new Gson().fromJson(jsonString, EinsteinRecommendation.class);
            final ArrayList<ProductListData> data = recommendation.getProducts();

            ArrayList<String> productIDList = new ArrayList<>();
            if (!data.isEmpty()) {
                imagesLayout.removeAllViews();
                TextView title = (TextView) dialogConfirm.findViewById(R.id.recommender_title);
                // An empty or missing recommender title falls back to "You Might Like These".
                if (recommendation.getRecommenderTitle() != null && !recommendation.getRecommenderTitle().isEmpty()) {
                    title.setText(recommendation.getRecommenderTitle());
                } else {
                    title.setText("You Might Like These");
                }
                // The counter is checked before it is incremented, so at most three cards are
                // built. Items 1 to 3 raise ctr to 3, and the fourth item hits ctr > 2 and breaks.
                int ctr = 0;
                for (final ProductListData item : data) {
                    if (ctr > 2) {
                        break;
                    } else {
                        ctr++;
                    }
                    productIDList.add(item.getEntity_id());
                    LayoutInflater inflater = getLayoutInflater();
                    final View itemLayout = inflater.inflate(R.layout.item_gridview_product_basket_einstein, imagesLayout, false);

                    ImageView imageView = (ImageView) itemLayout.findViewById(R.id.image_view);
                    TextView prodDescription = (TextView) itemLayout.findViewById(R.id.prod_description);
                    TextView prodPrice = (TextView) itemLayout.findViewById(R.id.prod_price);
                    TextView prodSpecialPrice = (TextView) itemLayout.findViewById(R.id.sale_price);
                    final LikeButton btnFaveAction = (LikeButton) itemLayout.findViewById(R.id.fave_action);
                    // Each card's heart reflects the current favourites before its listener is
                    // attached, so setting the initial state does not add or remove anything.
                    setFavoriteActiveItem(item.getEntity_id(), btnFaveAction);

                    btnFaveAction.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            addItemToFavorites(item);
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            removeItemFromFavorites(item);
                        }
                    });

                    // Prices are parsed from strings and formatted to two decimals after the
                    // currency symbol. For example, "49.5" shows as 49.50. A non-numeric price
                    // would throw NumberFormatException.
                    prodPrice.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", Double.valueOf(item.getPrice())));
                    // A sale item gets a grey struck-through regular price plus a visible special
                    // price. Otherwise the strike flag is removed and the sale price hidden.
                    if (item.isOnSale()) {
                        prodPrice.setTextColor(getResources().getColor(R.color.dark_grey));
                        prodPrice.setPaintFlags(prodPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        prodSpecialPrice.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                        prodSpecialPrice.setVisibility(View.VISIBLE);
                    } else {
                        prodPrice.setTextColor(getResources().getColor(R.color.black));
                        prodPrice.setPaintFlags(prodPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        prodSpecialPrice.setVisibility(View.GONE);
                    }

                    ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), imageView, 5);
                    prodDescription.setText(item.getName());

                    // A card tap sends the click event and a Firebase event, opens the product
                    // with swipe ids from productList, and closes the dialog.
                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendClickRecommendation(item.getEntity_id(), item.getName(), recommendation.getRecoUUID(), recommendation.getRecommenderName());
                            Bundle params = new Bundle();
                            params.putString("recommendation_product_id", item.getEntity_id());
                            params.putString("recommendation_product_name", item.getName());
                            params.putString("recommender_name", recommendation.getRecommenderName());
                            ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_empty_bag_click", params);

                            callProductDetail(item);
                            dialogConfirm.dismiss();
                        }
                    });
                    imagesLayout.addView(itemLayout);
                }
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }

            // The view event lists the ids of the cards actually built, which is empty when there
            // were no products.
            sendViewRecommendations(productIDList, recommendation.getRecoUUID(), recommendation.getRecommenderName());
        } else {
            layout.setVisibility(View.GONE);
        }

        // Continue logs its Firebase event and only closes the dialog.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params = new Bundle();
                ShowpoApplication.mFirebaseAnalytics.logEvent("empty_bag_modal_cta", params);
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.setCancelable(true);
        dialogConfirm.show();
    }

    /**
     * Opens the login activity
     */
    private void callLoginActivity() {
        Intent i = new Intent(DashboardActivity.this, LoginActivity.class);
        i.putExtra("title", "Login");
        startActivity(i);
    }

    /**
     * Shows the alert dialog asking the user to log in first
     */
    private void showAlertDialogForLogin() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setMessage("You must login first.");
        builder.setCancelable(false);

        // "Ok" closes the dialog and opens the login screen. "Cancel" only closes it.
        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        callLoginActivity();
                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Checks if there is a network connection
     */
    private boolean checkWifiConnection() {
        // Returns the result of ConnectionManager.isNetworkAvailable for the application context.
        if (!ConnectionManager.isNetworkAvailable(getApplicationContext())) {
            return false;
        }
        return true;
    }

    /**
     * Shows wifi connection alert dialog
     */
    private void showWifiAlert() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.wifi_not_connected))
                .setMessage(getString(R.string.turn_on_wifi))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Clears the backstack
     */
    public void clearBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        try {
            // Entries are popped one at a time, synchronously, until none remain. An exception
            // stops the loop and is logged, but the cart reset below still runs.
            while (fm.getBackStackEntryCount() > 0) {
                fm.popBackStackImmediate();
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        // Clearing the back stack also zeroes the cart badge. onClick relies on this after a
        // successful payment.
        cache.save("CART_ITEM_COUNT", "0");
        setupCartBadge();
    }

    /**
     * Shows the "It's in the bag" banner with the cart tab recoloured. The banner grows over 100
     * ms, stays for one second, then fades over 500 ms. After the fade, the banner is hidden and
     * the cart tab's original icon, badge and text colours are restored.
     */
    public void displayAddDialog3() {
        // Update TextView
        ((TextView) mAddDialog.findViewById(R.id.add_dialog_text)).setText("It's in the bag");

        // Set at zero opacity
        mAddDialog.setVisibility(View.INVISIBLE);

        // Change the colours
        // Hide/show cart icon
        ((ImageView) findViewById(R.id.cart)).setImageDrawable(getResources().getDrawable(R.drawable.bag_test));

        // Hide/show background
        findViewById(R.id.black_background_cart).setVisibility(View.VISIBLE);

        // Hide/show badge background
        findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background_white));

        // Change badge text colour
        ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.black));

        // Change my bag colour
        ((TextView) findViewById(R.id.text_cart)).setTextColor(getResources().getColor(R.color.white));

        // X stays at full scale while Y grows from 0 to 1, pivoting on the banner's bottom edge,
        // so the banner appears to rise upward.
        Animation animation = new ScaleAnimation(1, 1,
                0, 1,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(100);
        AnimationSet animationSet = new AnimationSet(false);

        animationSet.addAnimation(animation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) {
            }

            public void onAnimationRepeat(Animation a) {
            }

            // The banner is only made VISIBLE once the grow animation has finished.
            public void onAnimationEnd(Animation a) {
                // Set at full opacity
                mAddDialog.setVisibility(View.VISIBLE);

                // Start timer to fade out
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // fillAfter is false, so the 0.2 alpha is not kept. The end listener on
                        // textStatus hides the banner and background instead.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.2f);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(false);

                        AlphaAnimation textStatus = new AlphaAnimation(1f, 0.2f);
                        textStatus.setDuration(500);
                        textStatus.setFillAfter(false);
                        textStatus.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation a) {}
                            public void onAnimationRepeat(Animation a) {}
                            // Both fades last 500 ms and start together, so this single listener
                            // restores the cart tab for both.
                            public void onAnimationEnd(Animation a) {
                                // Hide the dialog
                                mAddDialog.setVisibility(View.GONE);
                                // Reset colours
                                // Hide/show cart icon
                                ((ImageView) findViewById(R.id.cart)).setImageDrawable(getResources().getDrawable(R.drawable.custom_tab_cart));

                                // Hide/show background
                                findViewById(R.id.black_background_cart).setVisibility(View.GONE);

                                // Hide/show badge background
                                findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background));

                                // Change badge text colour
                                ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.white));

                                // Change my bag colour
                                ColorStateList colorStates = ContextCompat.getColorStateList(DashboardActivity.this, R.color.custom_text_color_cart);
                                ((TextView) findViewById(R.id.text_cart)).setTextColor(colorStates);
                            }
                        });

                        mAddDialog.startAnimation(textStatus);
                        findViewById(R.id.black_background_cart).startAnimation(alphaAnimation);
                    }
                }, 1000);
            }
        });

        // Posting defers the start to a later pass of the main thread, after the visibility and
        // colour changes above have been applied.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mAddDialog.startAnimation(animationSet);
            }
        });
    }

    /**
     * Variant banner that paints the cart tab's parent black, sets the cart icon background and
     * badge colours, and fades the banner in over 500 ms. Two seconds after the fade ends, it
     * hides the banner and restores the cart tab.
     */
    public void displayAddDialog2() {
        // Update TextView
        ((TextView) mAddDialog.findViewById(R.id.add_dialog_text)).setText("It's in the bag");


        // Change the colours
        // Hide/show cart icon
        ((ImageView) findViewById(R.id.cart)).setBackground(getResources().getDrawable(R.drawable.bag_test));

        // Hide/show background
        ((View) findViewById(R.id.tab_cart).getParent()).setBackgroundColor(getResources().getColor(R.color.black));

        // Hide/show badge background
        findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background_white));

        // Change badge text colour
        ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.black));

        // Create animationSet
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(500);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);

        // Begin animationSet
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) {
                // The banner becomes visible only when the fade-in actually starts.
                mAddDialog.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation a) {
            }

            public void onAnimationEnd(Animation a) {
                // Start timer to fade out
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAddDialog.setVisibility(View.GONE);
                        // Reset colours
                        // Hide/show cart icon
                        ((ImageView) findViewById(R.id.cart)).setBackground(getResources().getDrawable(R.drawable.custom_tab_cart));

                        // Hide/show background
                        ((View) findViewById(R.id.tab_cart).getParent()).setBackground(null);

                        // Hide/show badge background
                        findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background));

                        // Change badge text colour
                        ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.white));
                    }
                }, 2000);
            }
        });
        // The animation is attached rather than started directly, so it runs when the banner is
        // next drawn.
        mAddDialog.setAnimation(animationSet);
    }

    /**
     * This will show the Added Dialog
     */
    public void displayAddDialog() {
        // Update TextView
        ((TextView) mAddDialog.findViewById(R.id.add_dialog_text)).setText("ADDED TO YOUR BAG!");

        // Create animationSet
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(500);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);

        // Begin animationSet
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) {
                mAddDialog.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation a) {
            }

            public void onAnimationEnd(Animation a) {
                // Start timer to fade out
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAddDialog.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
        // The animation is attached, and its start listener later switches the banner from
        // INVISIBLE to VISIBLE.
        mAddDialog.setAnimation(animationSet);
        mAddDialog.setVisibility(View.INVISIBLE);
    }

    /**
     * Show alert dialog that session is expired.
     */
    private void showAlertDialogLogout() {
        // Runs when a cart reply reports InvalidTokenError. It performs the logout steps on the
        // current screen: unregister the push token, clear the cache, log out of Facebook and the
        // Emarsys contact, make a guest token, and reset the API client. It then restores the
        // website and tab and shows an OK-only message.
        final String selectedWebsite = cache.getString("WEBSITE_ID");
        String tab_select = cache.getString("TAB_SELECTED");
        if (cache.getStringApplication("TokenFCM") != null && !cache.getStringApplication("TokenFCM").isEmpty()) {
            ShowpoApplication.getInstance().unregisterFCMToken(cache.getStringApplication("TokenFCM"));
        }
        cache.clear();
        LoginManager.getInstance().logOut();
        if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
            Emarsys.clearContact();
            cache.saveApplication("LINKED_CONTACT", Boolean.valueOf(false));
        }
        ShowpoApplication.getInstance().generateGuestToken();
        ShowpoApplication.getInstance().resetApiClient();

        cache.save("FILTER_SIZE_SELECTED", "");
        cache.save("FILTER_COLOUR_SELECTED", "");
        cache.save("FILTER_CATEGORY_SELECTED", "");
        cache.save("FILTER_TYPED_TEXT", "");
        ResourceHelper.clearFavoriteList(DashboardActivity.this);
        cache.save("FAVE_ITEM_COUNT", 0);
        cache.save("WEBSITE_ID", selectedWebsite);
        cache.save("TAB_SELECTED", tab_select);
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setMessage("You have been inactive for a while, please log in to resume.");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void setToolbarVisibility(boolean visibility) {
        // Lets fragments show or hide the shared toolbar.
        if (visibility) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Reports which recommended products were shown. The client uuid and hashed login are included
     * only when non-empty.
     */
    private void sendViewRecommendations(ArrayList<String> productIDList, String recoUUID, String recommenderName) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("token", cache.getString("API_TOKEN"));
        data.put("store_id", cache.getString("WEBSITE_ID"));
        data.put("product_ids", productIDList);
        data.put("recommender_name", recommenderName);
        data.put("reco_uuid", recoUUID);
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            data.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            data.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        data.put("device_type", "android");

        EinsteinRecommenderApi einsteinRecommenderApi = ApiClient.getClient(DashboardActivity.this, "").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = einsteinRecommenderApi.postViewRecommendEvent(data);

        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                HashMap<String, String> data = response.body() != null ? response.body().getData() : null;

                // A non-empty "uuid" in the reply is stored as CLIENT_UUID, so later
                // recommendation calls carry it. Failures are ignored.
                if (data != null && (data.containsKey("uuid") && !data.get("uuid").isEmpty())) {
                    cache.save("CLIENT_UUID", data.get("uuid"));
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Reports a tap on a recommended product with the same identity fields as the view event.
     */
    private void sendClickRecommendation(String productID, String productName, String recoUUID, String recommenderName) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("token", cache.getString("API_TOKEN"));
        data.put("store_id", cache.getString("WEBSITE_ID"));
        data.put("product_id", productID);
        data.put("recommender_name", recommenderName);
        data.put("reco_uuid", recoUUID);
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            data.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            data.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        data.put("device_type", "android");

        EinsteinRecommenderApi einsteinRecommenderApi = ApiClient.getClient(DashboardActivity.this, "").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = einsteinRecommenderApi.postClickRecommendEvent(data);

        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                HashMap<String, String> data = response.body() != null ? response.body().getData() : null;

                // Any reply with a data map, with or without a uuid, triggers
                // getBasketRecommendation, which shows a fresh recommendations dialog once that
                // reply arrives.
                if (data != null) {
                    if (data.containsKey("uuid") && !data.get("uuid").isEmpty()) {
                        cache.save("CLIENT_UUID", data.get("uuid"));
                    }

                    getBasketRecommendation();
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Requests up to 8 basket recommendations. It shows the progress dialog while waiting, and on
     * a success status caches the JSON and opens dialogShow.
     */
    private void getBasketRecommendation() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("token", cache.getString("API_TOKEN"));
        data.put("store_id", cache.getString("WEBSITE_ID"));
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            data.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            data.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        data.put("max_count", 8);
        data.put("device_type", "android");

        pDialog.showpoDialog();
        EinsteinRecommenderApi einsteinRecommenderApi = ApiClient.getClient(DashboardActivity.this, "").create(EinsteinRecommenderApi.class);
        Call<EinsteinResponse> call = einsteinRecommenderApi.getBasketRecommendations(data);

        call.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {

                // A non-success status only dismisses the progress dialog, without showing the
                // dialog.
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    EinsteinRecommendation generalProduct = response.body().getData();
                    cache.saveApplication("BASKET_RECOMMENDATIONS", new Gson().toJson(generalProduct));
                    dialogShow();
                }

                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                // On transport failure, the dialog is still shown, built from whatever
                // recommendations were cached earlier.
                pDialog.dismissShowpoDialogNew();
                dialogShow();
            }
        });

    }

    /**
     * On Android O and later, this returns false when notifications are off for the app or when
     * any channel has importance NONE. Otherwise it returns true, including when there are no
     * channels. Older versions use NotificationManagerCompat.
     */
    public boolean areNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (!notificationManager.areNotificationsEnabled()) {
                return false;
            }
            //Check the actual importance since notificationManager.areNotificationsEnabled() may return true
            List<NotificationChannel> channels = notificationManager.getNotificationChannels();
            for (NotificationChannel channel : channels) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
            return true;
        } else {
            return NotificationManagerCompat.from(this).areNotificationsEnabled();
        }
    }

    /**
     * Starts a similar-items search for one product id and page. It marks the scroll listener as
     * loading, saves imName, and shows the spinner. No request is sent when the visuallySimilarPDP
     * application flag is off.
     */
    public void findSimilar(String imName, int page) {
        endlessRecyclerOnScrollListener.loading();
        this.imName = imName;
        findViewById(R.id.similar_progress_bar).setVisibility(View.VISIBLE);
        if (cache.getBooleanApplication("visuallySimilarPDP")) {
            // The timestamp is the current epoch time plus the default zone's offset, including
            // daylight saving, in seconds. For example, a zone at UTC+10 adds 36,000 ms × 1000,
            // which is 36,000 s, to the UTC value.
            Calendar lCDateTime = Calendar.getInstance();
            TimeZone lCTimeZone = lCDateTime.getTimeZone();
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            Date currentLocalTime = calendar.getTime();
            int lTimeZoneDaylightOffset = lCTimeZone.getOffset(currentLocalTime.getTime());
            long lTimestamp = (currentLocalTime.getTime() + lTimeZoneDaylightOffset) / 1000;

            Map<String, String> lFilters = new HashMap<String, String>();
            // When the remote-config value vsFilter is 1, results are filtered to available
            // products. Otherwise they are limited to a goLiveAt range of "0,T", where T is the
            // timestamp above.
            if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("vsFilter") == 1) {
                lFilters.put("available", "true");
            } else {
                lFilters.put("goLiveAt", "0," + String.valueOf(lTimestamp));
            }
            ProductSearchByIdParams lParams = new ProductSearchByIdParams(imName);
            lParams.setFilters(lFilters);
            // Each request asks for 30 results on the given page.
            lParams.setLimit(30);
            lParams.setPage(page);
            mProdSearch.searchById(lParams, this);
            // Clearing the cancel flag after sending lets onSearchResult accept the reply for this
            // request.
            mCancelSearch = false;
        }
    }

    public void hideSimilar() {
        // The current tab's fragment has its buttons re-enabled, whether it is the category
        // fragment or the web home fragment.
        Fragment fragment = tabGroup.getFragment(currentTab);
        if (fragment instanceof DashboardFragment2) {
            ((DashboardFragment2) fragment).enableButtons(true);
        } else if (fragment instanceof HomeFragmentWebView) {
            ((HomeFragmentWebView) fragment).enableButtons(true);
        }

        findViewById(R.id.raise_arrow).setActivated(false);
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll);
        nestedScrollView.smoothScrollTo(0, 0);
        // Setting the cancel flag makes onSearchResult drop any reply still in flight.
        mCancelSearch = true;

        if (mResultsGridAdapter != null) {
            // The favourites adapter link set by showSimilar is removed.
            mResultsGridAdapter.setFaveAdapter(null);
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float screenPercent = ResourcesCompat.getFloat(getResources(), R.dimen.screen_percent);
        int transHeight = (int) ((metrics.heightPixels - (getResources().getDimension(R.dimen.twenty_dp_fixed) * 2)) * screenPercent);
        // The grid height is reset to the panel height minus five 20dp units. For example, 1504 −
        // 300 = 1204 px when 20dp = 60 px.
        mRecyclerView.getLayoutParams().height = (int) (transHeight - getResources().getDimension(R.dimen.twenty_dp_fixed) * 5);
        Handler h = new Handler();
        // The panel is hidden 100 ms later, after the scroll back to the top has started.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.setVisibility(View.INVISIBLE);
            }
        }, 100);
    }

    public void showSimilar(String imageUrl, FavoritesRecyclerAdapter faveAdapter) {
        // The fragment behind the panel has its buttons disabled while the panel is open.
        Fragment fragment = tabGroup.getFragment(currentTab);
        if (fragment instanceof DashboardFragment2) {
            ((DashboardFragment2) fragment).enableButtons(false);
        } else if (fragment instanceof HomeFragmentWebView) {
            ((HomeFragmentWebView) fragment).enableButtons(false);
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float screenPercent = ResourcesCompat.getFloat(getResources(), R.dimen.screen_percent);
        int transHeight = (int) ((metrics.heightPixels - (getResources().getDimension(R.dimen.twenty_dp_fixed) * 2)) * screenPercent);

        // Opened from favourites, both adapters are linked to each other and the grid uses the
        // five-by-20dp offset. Otherwise the link is cleared and a 150dp offset applies.
        if (faveAdapter != null) {
            mResultsGridAdapter.setFaveAdapter(faveAdapter);
            faveAdapter.setDashboardAdaptere(mResultsGridAdapter);
            mRecyclerView.getLayoutParams().height = (int) (transHeight - getResources().getDimension(R.dimen.twenty_dp_fixed) * 5);
        } else {
            mResultsGridAdapter.setFaveAdapter(null);
            mRecyclerView.getLayoutParams().height = (int) (transHeight - getResources().getDimension(R.dimen.one_hundred_fifty_dp_fixed));
        }
        findViewById(R.id.raise_arrow).setActivated(true);
        // Old results are cleared before the panel appears, so it never shows another product's
        // items.
        productList.clear();
        mResultsGridAdapter.setData(productList);
        mResultsGridAdapter.notifyDataSetChanged();
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll);
        nestedScrollView.setVisibility(View.VISIBLE);
        nestedScrollView.smoothScrollTo(0, nestedScrollView.getChildAt(0).getHeight());
        // Page 1 makes getBatchProducts clear the list again and reset the endless-scroll
        // listener.
        findSimilar(imageUrl, 1);
    }

    /**
     * The panel counts as shown only while its scroll view is VISIBLE. hideSimilar changes this
     * 100 ms after it is called.
     */
    public boolean isSimilarShown() {
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll);
        return nestedScrollView.getVisibility() == View.VISIBLE;
    }

    private void getBatchProducts(ArrayList<String> productIDList, final int page) {
        // Page 1 starts a fresh result set and resets the endless-scroll listener.
        if (page == 1) {
            productList.clear();
            mResultsGridAdapter.setData(productList);
            mResultsGridAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
        }

        HashMap<String, Object> data = new HashMap<>();
        data.put("token", cache.getString("API_TOKEN"));
        data.put("store_id", cache.getString("WEBSITE_ID"));
        data.put("product_ids", productIDList);

        ProductsApi productsApi = ApiClient.getClient(DashboardActivity.this, "").create(ProductsApi.class);
        Call<BatchProductDetailsResponse> call = productsApi.getBatchProductDetails(data);

        call.enqueue(new Callback<BatchProductDetailsResponse>() {
            @Override
            public void onResponse(Call<BatchProductDetailsResponse> call, Response<BatchProductDetailsResponse> response) {

                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    ArrayList<ProductListData> data = response.body().getData();
                    findViewById(R.id.similar_progress_bar).setVisibility(View.GONE);
                    // An empty page 1 adds nothing. Later pages are always appended.
                    if (page != 1 || (data != null && !data.isEmpty())) {
                        productList.addAll(response.body().getData());
                        mResultsGridAdapter.setData(productList);
                        mResultsGridAdapter.notifyDataSetChanged();
                    }

                    // mPage advances only on a success status. For example, a page 1 reply sets it
                    // to 2, and a failure leaves it, so the next load asks for the same page
                    // again.
                    mPage = page + 1;
                }

                findViewById(R.id.similar_progress_bar).setVisibility(View.GONE);
                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<BatchProductDetailsResponse> call, Throwable t) {
                findViewById(R.id.similar_progress_bar).setVisibility(View.GONE);
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    public void showBottomSheetDialog() {
        // The update bottom sheet appears one second after this call.
        final ShowpoUpdateDialog bottomSheetDialog = new ShowpoUpdateDialog(DashboardActivity.this);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_update);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomSheetDialog.show();
            }
        }, 1000);
    }

    @Override
    public void onSearchResult(ProductResponse productResponse, ErrorData errorData) {
        // An accepted reply sends a result-load event with the request id and imName. Its product
        // ids are then fetched in one batch using the page number the reply reports.
        if (errorData == null) {
            if (!mCancelSearch) {
                if (mTracker != null) {
                    mTracker.sendEvent(Event.createResultLoadEvent(productResponse.getReqId(), imName));
                }


                if (!productResponse.getProducts().isEmpty()) {
                    ArrayList<String> productIDList = new ArrayList<>();
                    for (Product product : productResponse.getProducts()) {
                        productIDList.add(product.getProductId());
                    }
                    getBatchProducts(productIDList, productResponse.getPage());
                }
            } else {
                // A reply that arrives after the panel was closed only clears the progress
                // indicators.
                pDialog.dismissShowpoDialogNew();
                findViewById(R.id.similar_progress_bar).setVisibility(View.GONE);
            }
        } else {
            pDialog.dismissShowpoDialogNew();
            // A rate-limit error is logged silently. Any other error shows the not-found dialog
            // after 200 ms, and noSimilar also closes the panel.
            if (!errorData.getMessage().contains("You have exceeded the request rate limit")) {
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        noSimilar();
                    }
                }, 200);
            }
            findViewById(R.id.similar_progress_bar).setVisibility(View.GONE);
            Log.e("Image Search", "Error: " + errorData.getMessage());
        }
    }

    /**
     * Looks up an order for the cached token and store. An InvalidOrderAccess error asks the user
     * to log in and keeps the APPLINK keys. Every other path clears APPLINK_URL and
     * APPLINK_ORDER_NUMBER.
     */
    private void getOrderTracking(String orderId, final int retryCount) {
        HashMap<String, String> data = new HashMap<>();
        data.put("token", cache.getString("API_TOKEN"));
        data.put("store_id", cache.getString("WEBSITE_ID"));
        data.put("order_id", orderId);
        pDialog.showpoDialog();
        UserApi useApiClient = ApiClient.getClient(DashboardActivity.this, "").create(UserApi.class);
        Call<OrderDetailsResponse> call = useApiClient.getOrderDetails(data);

        call.enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {

                if (response.body() != null) {
                    OrderData data = response.body().getData();
                    if (response.body().getError() != null) {
                        if (response.body().getError().getName().equalsIgnoreCase("InvalidOrderAccess")) {
                            displayLoginDialog();
                        } else {
                            cache.save("APPLINK_URL", "");
                            cache.save("APPLINK_ORDER_NUMBER", "");
                            ShowpoApplication.getInstance().createAlertDialog("Error", response.body().getMessage(), DashboardActivity.this);
                        }
                    } else {
                        // When order data is present, the tracking screen is opened with request
                        // code 1. It receives the first tracking entry's code, or "" when there is
                        // no shipping info, no tracking list, or an empty code. toHome is then set
                        // to true.
                        if (data != null) {
                            if (data.getShippingDetails() != null && data.getShippingDetails().getTracking() != null && !data.getShippingDetails().getTracking().isEmpty()) {
                                TrackingObject trackingObject = data.getShippingDetails().getTracking().get(0);
                                if (trackingObject.getTrackingCode() != null && !trackingObject.getTrackingCode().isEmpty()) {
                                    cache.save("APPLINK_URL", "");
                                    cache.save("APPLINK_ORDER_NUMBER", "");
                                    Intent i = new Intent(DashboardActivity.this, TrackingActivity.class);
                                    i.putExtra("tracking_number", trackingObject.getTrackingCode());
                                    startActivityForResult(i, 1);
                                    toHome = true;
                                } else {
                                    cache.save("APPLINK_URL", "");
                                    cache.save("APPLINK_ORDER_NUMBER", "");
                                    Intent i = new Intent(DashboardActivity.this, TrackingActivity.class);
                                    i.putExtra("tracking_number", "");
                                    startActivityForResult(i, 1);
                                    toHome = true;
                                }
                            } else {
                                cache.save("APPLINK_URL", "");
                                cache.save("APPLINK_ORDER_NUMBER", "");
                                Intent i = new Intent(DashboardActivity.this, TrackingActivity.class);
                                i.putExtra("tracking_number", "");
                                startActivityForResult(i, 1);
                                toHome = true;
                            }
                        } else {
                            cache.save("APPLINK_URL", "");
                            cache.save("APPLINK_ORDER_NUMBER", "");
                            ShowpoApplication.getInstance().createAlertDialog("Error", "", DashboardActivity.this);
                        }
                    }
                } else {
                    // A missing body shows an error dialog with an empty message. A transport
                    // failure shows nothing and only clears the keys and the progress dialog.
                    cache.save("APPLINK_URL", "");
                    cache.save("APPLINK_ORDER_NUMBER", "");
                    ShowpoApplication.getInstance().createAlertDialog("Error", "", DashboardActivity.this);
                }
                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                cache.save("APPLINK_URL", "");
                cache.save("APPLINK_ORDER_NUMBER", "");
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Display alert dialog
     */
    public void displayAlertDialog(String message) {
        // Shows an "Error" alert with the given message and an OK button that only dismisses it.
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Shows a full-width login prompt for order tracking. The login button opens the login screen
     * titled "Log in" and keeps the APPLINK keys. Close and "not now" both clear the order, return
     * and request-id keys.
     */
    public void displayLoginDialog() {
        final Dialog dialog = new Dialog(DashboardActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.dialog_tracking_login);
        dialog.setCancelable(true);

        TextView btnNotNow = (TextView) dialog.findViewById(R.id.not_now);
        TextView btnLogin = (TextView) dialog.findViewById(R.id.checkout);
        View imgClose = dialog.findViewById(R.id.close);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                intent.putExtra("title", "Log in");
                startActivity(intent);
                dialog.dismiss();
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cache.save("APPLINK_ORDER_NUMBER", "");
                cache.save("APPLINK_RETURN_NUMBER", "");
                cache.save("APPLINK_REQUEST_ID", "");
                dialog.dismiss();
            }
        });

        btnNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cache.save("APPLINK_ORDER_NUMBER", "");
                cache.save("APPLINK_RETURN_NUMBER", "");
                cache.save("APPLINK_REQUEST_ID", "");
                dialog.dismiss();
            }
        });
    }

    /**
     * Required by PageInterface. Page changes do nothing on this screen.
     */
    @Override
    public void pageChange(int position, Bundle args) {

    }
}
