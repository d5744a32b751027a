/*
 * Runs the home screen: fragment tabs managed through TabUtils, a slide-up panel of visually
 * similar products, and dialogs for the cart, favourites, logout and order tracking. Bottom-bar
 * taps log analytics and restart MainActivity on the chosen tab. Intents carrying a tab extra are
 * routed to the call*Fragment helpers, which write shop and filter state into the shared Cache,
 * under keys ending in keySuffix(), before switching tabs. Similar products flow from showSimilar
 * to findSimilar, then through the ProductSearch callback onSearchResult, and getBatchProducts
 * fills the grid page by page. The toolbar, cart badge view, tab group, cache and current tab
 * index are static, so every instance and the static helpers share them.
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
import android.provider.Settings;
import android.transition.Fade;
import android.transition.Slide;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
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
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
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
import com.elvetia.showpo.fragment.BridalFragment;
import com.elvetia.showpo.fragment.CartMainFragmentKotlin;
import com.elvetia.showpo.fragment.CategoriesFragment;
import com.elvetia.showpo.fragment.DashboardFragment;
import com.elvetia.showpo.fragment.DashboardFragment2;
import com.elvetia.showpo.fragment.FavoritesFragment;
import com.elvetia.showpo.fragment.HomeFragmentWebView;
import com.elvetia.showpo.fragment.ShopCategoryFragment;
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
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ProductSearch.ResultListener, so visual-search results arrive in onSearchResult.
 * Overriding productsTab() and keySuffix() changes which product list fragment fills mTabs[6] and
 * which cache keys hold the shop state.
 */
public class DashActivity extends AppCompatActivity implements View.OnClickListener, PageInterface, ProductSearch.ResultListener {
    private static String TAG = "DashActivity";

    public static final int FRAGMENT_ACCOUNT = 0;
    public static final int FRAGMENT_BILLING = 2;
    public static final int FRAGMENT_CART = 0;
    public static final int FRAGMENT_CREDIT_CARD_DETAILS = 3;
    public static final int FRAGMENT_DASHBOARD = 0;
    public static final int FRAGMENT_FILTER = 1;
    public static final int FRAGMENT_SETTINGS = 1;
    public static final int FRAGMENT_SHIPPING = 1;
    public static final int FRAGMENT_SUMMARY = 4;

    private View mTabAccount;
    private View mTabCategories;

    private View mTabHome;
    private View mTabContainer;
    private View mTabContainerCircle;
    private View mTabFavorites;
    private View mTabCart;
    /**
     * Static, so it is shared by every instance. onDestroy nulls it only while it still points at
     * that activity's own toolbar.
     */
    static Toolbar toolbar;


    /**
     * Last value parsed from CART_ITEM_COUNT by setupCartBadge. The badge shows it capped at 99.
     */
    private static int mCartItemCount;
    /**
     * Static so the static setupCartBadge can reach it without an instance. It is null before
     * onCreate finds it and after onDestroy releases it, and setupCartBadge skips the view in that
     * case.
     */
    private static TextView textCartItemCount;
    private ImageView mSignInIcon;

    /**
     * Banner shown by the displayAddDialog variants after an item goes into the bag. Each
     * product-detail launcher hides it when opening a product.
     */
    private LinearLayout mAddDialog;

    /**
     * These values index mTabs directly, so their order must match the array.
     * TAB_PRODUCTS_CATEGORY = 6 picks mTabs[6], the product list tab (productsTab()) that the casts
     * in the shop helpers rely on.
     */
    public static final int TAB_ACCOUNT = 0;
    public static final int TAB_CATEGORIES = 1;
    public static final int TAB_HOME = 2;
    public static final int TAB_FAVE = 3;
    public static final int TAB_CART = 4;
    public static final int TAB_CHILD_CATEGORIES = 5;
    public static final int TAB_PRODUCTS_CATEGORY = 6;
    public static final int TAB_BRIDAL = 7;

    private int currentAccountTab;

    ProgressDialog progressDialog;
    BottomSheetDialog bDialog;
    private ProgressDialogUtils pDialog;
    private boolean isLoggedIn;
    private int variation;

    private TextView mGreetings;
    private boolean toHome = false;
    private Toolbar mToolbar;

    /**
     * Holds only the delayed fade-out that onboardingLayout posts for the tap prompt. This lets
     * onClick and onboardingLayout(false) cancel it with removeCallbacksAndMessages(null) without
     * touching work posted to other handlers.
     */
    private Handler mPromptHandler = new Handler();

    /**
     * Static, so changeTab, hideSimilar and showSimilar always act on the tab group built by the
     * most recent onCreate.
     */
    private static TabUtils tabGroup;
    /**
     * Built during field initialization, so productsTab() runs while this object is still being
     * constructed. An override must not read fields of its own class, because those initializers
     * have not run yet at that point.
     */
    private TabUtils.Tab[] mTabs = {
            new TabUtils.Tab(this, "account", AccountFragment.class),
            new TabUtils.Tab(this, "categories", CategoriesFragment.class),
            new TabUtils.Tab(this, "home", HomeFragmentWebView.class),
            new TabUtils.Tab(this, "favorites", FavoritesFragment.class),
            new TabUtils.Tab(this, "cart", CartMainFragmentKotlin.class),
            new TabUtils.Tab(this, "shop_categories", ShopCategoryFragment.class),
            new TabUtils.Tab(this, "categories_product", productsTab()),
            new TabUtils.Tab(this, "bridal_landing_page", BridalFragment.class)
    };

    /** The product list tab, mTabs[6]; MainActivity lists with DashboardFragment. */
    protected Class<?> productsTab() {
        return DashboardFragment2.class;
    }

    /** DashActivity keeps its shop state under the keys with a 2 suffix, MainActivity under the plain keys. */
    protected String keySuffix() {
        return "2";
    }

    private TabUtils tabAccountGroup;
    private TabUtils.Tab[] mAccountTabs = {
            new TabUtils.Tab(this, "account", AccountFragment.class),
    };

    /**
     * Set from the tab extra of a RESULT_OK activity result in onActivityResult.
     */
    private String tabSelected = "";
    /**
     * Static so setupCartBadge can read it without an instance. onCreate assigns it before
     * anything else, and setupCartBadge does nothing while it is null.
     */
    private static Cache cache;
    /**
     * Index into mTabs of the shown tab, shared across instances. changeTab compares against it to
     * skip reselection, and the product launchers check it to decide whether to send the selected
     * category.
     */
    private static int currentTab;
    /**
     * While this is true, onClick still hides the tap prompt but ignores navigation.
     * onboardingLayout resets it to false.
     */
    private boolean onboardingShown = false;

    // Similar Images
    private ProductSearch mProdSearch;
    /**
     * Created from mProdSearch in onCreate. onSearchResult reports each accepted result load
     * through it, tagged with imName.
     */
    private Tracker mTracker;
    /**
     * Set by hideSimilar and cleared by findSimilar once a request is issued. While it is true,
     * onSearchResult discards results that arrive after the panel closed.
     */
    private boolean mCancelSearch = false;
    /**
     * Product id of the last similar search. onLoadMore repeats findSimilar with it and does
     * nothing while it is null or empty.
     */
    private String imName;

    /**
     * Similar-product results gathered across pages. It is cleared by showSimilar and when
     * getBatchProducts receives page 1, and handed to the grid adapter after each change.
     */
    private ArrayList<ProductListData> productList = new ArrayList<>();
    /**
     * Next page to request. getBatchProducts sets it to the received page plus one, so after page
     * 1 loads, the endless scroll listener asks for page 2.
     */
    private int mPage = 0;

    private DashboardRecyclerViewAdapter mResultsGridAdapter;
    private RecyclerView mRecyclerView;
    private LockableNestedScrollView mNestedScroll;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private View mTransparentBG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the static cache is already set for anything that
        // call triggers, including restored fragments.
        cache = Cache.getInstance(this);
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, so this has to
        // come before the layout is inflated below.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        // Leaving this activity slides its content toward the left edge. The status and navigation
        // bar backgrounds are excluded so they stay still.
        Slide slideTransition = new Slide();
        slideTransition.setSlideEdge(Gravity.LEFT);
        slideTransition.excludeTarget(android.R.id.statusBarBackground, true);
        slideTransition.excludeTarget(android.R.id.navigationBarBackground, true);

        Fade fadeTransition = new Fade();
        fadeTransition.excludeTarget(android.R.id.statusBarBackground, true);
        fadeTransition.excludeTarget(android.R.id.navigationBarBackground, true);
        // The fade also leaves out the bottom tab container, so only the page content fades when
        // this activity enters or is returned to.
        fadeTransition.excludeTarget(R.id.tabs_container, true);

        getWindow().setEnterTransition(fadeTransition);
        getWindow().setReenterTransition(fadeTransition);
        getWindow().setExitTransition(slideTransition);

        // With the overlay off, shared elements animate inside the view hierarchy rather than
        // being drawn above everything.
        getWindow().setSharedElementsUseOverlay(false);

        pDialog = new ProgressDialogUtils(this);
        // The Facebook SDK is initialized here because LoginManager.logOut in logout and
        // showAlertDialogLogout depend on it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplication());

        isLoggedIn = cache.isLoggedIn();

        setContentView(R.layout.activity_main);

        // The ViSenze key comes from the application-level cache. An absent or empty value falls
        // back to the literal on the next line.
        String appKey = cache.getStringApplication("visenzeSeeSimilarAppKey");
        if (appKey == null || appKey.isEmpty())
            appKey = "YOUR_VISENZE_APP_KEY";
        String placementString = cache.getStringApplication("visenzeSeeSimilarPlacementID");

        // Placement defaults to 280. The cached string replaces it only when it is non-empty and
        // passes ResourceHelper.isInteger, so parseInt never sees a non-integer.
        int placement = 280;
        if (placementString != null && !placementString.isEmpty() && ResourceHelper.isInteger(placementString))
            placement = Integer.parseInt(placementString);

        // One ProductSearch client serves every findSimilar call. Results come back through
        // onSearchResult because searchById is given this activity as its listener.
        mProdSearch = new ProductSearch.Builder(appKey, placement).build(this);
        mTracker = mProdSearch.newTracker();

        mRecyclerView = findViewById(R.id.similar_recycler_view);

        mTransparentBG = findViewById(R.id.transparent_bg);
        // Returning false leaves the touch unhandled by this listener, so the view's normal touch
        // handling still runs.
        mTransparentBG.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        int scrollHeight;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float percentage = ResourcesCompat.getFloat(getResources(), R.dimen.screen_percent);
        // Panel height is the screen height minus twice twenty_dp_fixed, scaled by screen_percent.
        // For example, a 2000 px screen with a 50 px dimen and 0.8 gives (2000 - 100) * 0.8 = 1520
        // px.
        scrollHeight = (int) ((displayMetrics.heightPixels - getResources().getDimension(R.dimen.twenty_dp_fixed) * 2) * percentage);

        mTransparentBG.getLayoutParams().height = scrollHeight;
        // The grid gets the panel height minus one_hundred_ten_fixed. hideSimilar and showSimilar
        // later recompute it with other margins, depending on how the panel was opened.
        mRecyclerView.getLayoutParams().height = (int) (scrollHeight - getResources().getDimension(R.dimen.one_hundred_ten_fixed));

        // An empty listener still makes the background clickable, so taps on it are consumed
        // instead of reaching views underneath.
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

        ArrayList<ProductListData> products = new ArrayList<>();

        // The adapter starts with an empty list, which showSimilar and getBatchProducts later
        // replace with productList. The enableVisenze remote-config flag decides whether items
        // offer the see-similar action.
        mResultsGridAdapter = new DashboardRecyclerViewAdapter(products, this, mRecyclerView, "Dash2", false);
        mResultsGridAdapter.setShowSimilar(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze"));
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                int item = mResultsGridAdapter.getItemViewType(position);
                // view types 1 and 2 take the full row
                if (item != 1 && item != 2) {
                    return 1;
                }
                return 2;
            }
        });

        mResultsGridAdapter.setShowBrand(false);

        // When the grid is scrolled near its end, the next page for the same product is requested
        // using mPage, which getBatchProducts advanced. Before the first search sets imName, this
        // does nothing.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                if (imName != null && !imName.isEmpty()) {
                    findSimilar(imName, mPage);

                }
            }
        };

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        mRecyclerView.setAdapter(mResultsGridAdapter);
        mRecyclerView.setNestedScrollingEnabled(true);

        mNestedScroll = findViewById(R.id.nested_scroll);
        // User scrolling of the panel is switched off here. The raise button, showSimilar and
        // hideSimilar move it with smoothScrollTo instead.
        mNestedScroll.setScrollingEnabled(false);
        mNestedScroll.setVisibility(View.INVISIBLE);

        // The arrow's activated state records whether the panel is raised. When inactive, the
        // panel scrolls to its child's full height to rise; when active, it scrolls back to 0.
        // showSimilar activates the arrow and hideSimilar clears it, keeping this toggle in step.
        findViewById(R.id.raise_recycler).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View arrow = findViewById(R.id.raise_arrow);
                if (!arrow.isActivated()) {
                    mNestedScroll.smoothScrollTo(0, mNestedScroll.getChildAt(0).getHeight());
                    arrow.setActivated(true);
                } else {
                    mNestedScroll.smoothScrollTo(0, 0);
                    arrow.setActivated(false);
                }
            }
        });

        ImageView image = findViewById(R.id.account);
        if (image != null) {
            ShowpoApplication.getInstance().setAccountImage(image);
        }

        // Toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setOnClickListener(this);
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        setTitle("");

        mGreetings = findViewById(R.id.greetings);

        mTabAccount = findViewById(R.id.tab_account);
        mTabCategories = findViewById(R.id.tab_categories);
        mTabHome = findViewById(R.id.tab_home);
        mTabFavorites = findViewById(R.id.tab_favorites);
        mTabCart = findViewById(R.id.tab_cart);
        mTabContainer = findViewById(R.id.tabs_container);
        mTabContainerCircle = findViewById(R.id.tab_categories_circle);

        // The tab group swaps mTabs fragments into fragment_container. The TAB_* constants are
        // indexes into this same array.
        tabGroup = new TabUtils(this, R.id.fragment_container, mTabs);

        mAddDialog = findViewById(R.id.add_dialog);
        // The badge view is looked up before setupCartBadge runs below, because the static method
        // only updates a non-null view.
        textCartItemCount = findViewById(R.id.cart_badge);

        findViewById(R.id.categories).setOnClickListener(this);
        findViewById(R.id.text_shop).setOnClickListener(this);
        findViewById(R.id.cart).setOnClickListener(this);
        findViewById(R.id.text_cart).setOnClickListener(this);
        findViewById(R.id.favorites).setOnClickListener(this);
        findViewById(R.id.text_favorites).setOnClickListener(this);
        mTabAccount.setOnClickListener(this);

        mTabCategories.setOnClickListener(this);
        mTabHome.setOnClickListener(this);
        mTabFavorites.setOnClickListener(this);
        mTabCart.setOnClickListener(this);

        // Clearing the bridal landing page means selectShopFragment will not choose the bridal tab
        // until something sets this key again.
        cache.save("BRIDAL_LANDING_PAGE", "");

        setupCartBadge();
        updateFavoriteBadge();

        cache.save("TAB_SELECTED", "TAB_DASHBOARD");
        // Home is selected directly rather than through changeTab. currentTab is static and may
        // already equal TAB_HOME from an earlier instance, and then changeTab would skip selecting
        // in this new tab group.
        tabGroup.select(TAB_HOME, null);
        currentTab = TAB_HOME;
        mTabHome.setSelected(true);
        // Both country filters start from the current store's WEBSITE_ID.
        cache.save("FILTER_COUNTRY_SELECTED", cache.getString("WEBSITE_ID"));
        cache.save("FILTER_COUNTRY_SELECTED_HOME", cache.getString("WEBSITE_ID"));

        // The application flag is saved before OnboardingActivity starts, 1500 ms later. Any
        // creation of this activity after that save skips onboarding.
        if (!cache.getBooleanApplication("VS_ONBOARDING_SHOWN")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cache.saveApplication("VS_ONBOARDING_SHOWN", true);
                    startActivity(new Intent(getApplicationContext(), OnboardingActivity.class));
                }
            }, 1500);
        }
    }

    /**
     * Reads CART_ITEM_COUNT and shows it on the bag badge, capped at 99, so 150 displays as 99. A
     * count of 0, or no stored count, hides the badge. The stored value must be an integer string,
     * as getCartList and clearBackStack write it, because it goes straight to parseInt.
     */
    public static void setupCartBadge() {

        if (cache != null) {
            if (cache.getString("CART_ITEM_COUNT") != null) {
                mCartItemCount = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));
                if (textCartItemCount != null) {
                    if (mCartItemCount == 0) {
                        if (textCartItemCount.getVisibility() != View.GONE) {
                            textCartItemCount.setVisibility(View.GONE);
                        }
                    } else {
                        textCartItemCount.setText(String.valueOf(Math.min(mCartItemCount, 99)));
                        if (textCartItemCount.getVisibility() != View.VISIBLE) {
                            textCartItemCount.setVisibility(View.VISIBLE);
                        }
                    }

                }
            } else {
                if (textCartItemCount != null && textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Shows FAVE_ITEM_COUNT on the favourites badge. Zero or a negative count hides the badge, and
     * anything above 99 reads 99. It is called on create, on resume, and after getCartList
     * recounts a guest's favourites.
     */
    public void updateFavoriteBadge() {
        int mFaveItemCount = cache.getInt("FAVE_ITEM_COUNT");
        TextView textFaveItemCount = (TextView) findViewById(R.id.favorites_badge);

        if (textFaveItemCount != null) {
            if (mFaveItemCount <= 0) {
                if (textFaveItemCount.getVisibility() != View.GONE) {
                    textFaveItemCount.setVisibility(View.GONE);
                }
            } else {
                textFaveItemCount.setText(String.valueOf(Math.min(mFaveItemCount, 99)));
                if (textFaveItemCount.getVisibility() != View.VISIBLE) {
                    textFaveItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fetches the cart for the stored token and store, saves its item count as CART_ITEM_COUNT,
     * refreshes favourites and redraws the cart badge. A non-2xx response retries with tryCount +
     * 1 while tryCount is below 3, so a call starting at 0 makes at most four requests. Network
     * failures do not retry; they only dismiss the progress dialog.
     */
    public void getCartList(final int tryCount) {

        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        Call<CartProduct> customCall = ApiClient.getClient(this, "").create(ProductsApi.class).getCartList(params);
        customCall.enqueue(new Callback<CartProduct>() {
            @Override
            public void onResponse(Call<CartProduct> call, Response<CartProduct> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body().getMessages());

                        // An error object in the body is handled first. InvalidTokenError ends the
                        // session through showAlertDialogLogout, and any other error shows the
                        // server message as a toast. Processing then still goes on to the status
                        // check below.
                        if (response.body().getError() != null) {
                            if (response.body().getError() != null) {
                                String messageError = response.body().getError().get("name");
                                if (messageError != null && messageError.equalsIgnoreCase("InvalidTokenError")) {
                                    showAlertDialogLogout();
                                } else {
                                    String message = response.body().getMessages();
                                    Toast.makeText(DashActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                            pDialog.dismissShowpoDialogNew();
                        }

                        // The status is compared ignoring case, so Success and SUCCESS also count.
                        if (response.body().getStatus().equalsIgnoreCase("success")) {

                            ArrayList<CartListData> cartListDataResultsList = response.body().getData();

                            int cartCount = 0;
                            for (int i = 0; i < cartListDataResultsList.size(); i++) {
                                CartListData item = cartListDataResultsList.get(i);

                                // items_qty arrives as a decimal string, so it is parsed as a
                                // double and truncated; 3.0 becomes 3. With an empty data list,
                                // the saved count is 0.
                                if (item.getItems_qty() != null) {
                                    double itemNumber = Double.parseDouble(item.getItems_qty());
                                    cartCount = (int) itemNumber;
                                } else {
                                    cartCount = 0;
                                }
                            }

                            String cartItemCount = String.valueOf(cartCount);
                            cache.save("CART_ITEM_COUNT", cartItemCount);

                            // Guests, who have no CUSTOMER_ID, have their favourites recounted
                            // locally and the badge redrawn here. Signed-in users have the list
                            // refreshed from the server through ResourceHelper.getFavorites
                            // instead.
                            if (cache.getString("CUSTOMER_ID") == null || cache.getString("CUSTOMER_ID").isEmpty()) {
                                ResourceHelper.updateFaveItemCount(DashActivity.this);
                                updateFavoriteBadge();

                            } else {
                                ResourceHelper.getFavorites(DashActivity.this);
                            }


                        }

                        // Runs after both the error and success handling, so the badge shows
                        // whatever CART_ITEM_COUNT now holds.
                        setupCartBadge();

                    } catch (Exception e) {
                        // Any exception while reading the body, such as a missing status, is
                        // logged, and the only other effect is that the progress dialog is
                        // dismissed.
                        pDialog.dismissShowpoDialogNew();
                        Log.e("Exception", e.toString());

                    }

                } else {
                    if (tryCount < 3) {
                        getCartList(tryCount + 1);
                    }
                }
            }

            @Override
            public void onFailure(Call<CartProduct> call, Throwable t) {

                ProgressDialogUtils.dismissShowpoDialog();
            }

        });
    }


    /**
     * Every tap first hides the tap prompt and cancels its pending fade-out. Unless onboarding is
     * flagged, the tap then closes the similar panel, logs page_visited and
     * bottom_navigation_selected events, and reopens MainActivity on the matching tab.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle;
        findViewById(R.id.tap_prompt).setVisibility(View.GONE);
        mPromptHandler.removeCallbacksAndMessages(null);
        if (!onboardingShown) {
            hideSimilar();
            switch (view.getId()) {
                case R.id.cart:
                case R.id.text_cart:
                case R.id.tab_cart: {
                    bundle = new Bundle();
                    bundle.putString("page_title", "Cart");
                    ShowpoApplication.mFirebaseAnalytics.logEvent("page_visited", bundle);

                    bundle = new Bundle();
                    bundle.putString("tab_name", "cart");
                    ShowpoApplication.mFirebaseAnalytics.logEvent("bottom_navigation_selected", bundle);

                    // Each branch passes the chosen tab to MainActivity in the tab extra and
                    // finishes this activity, so this screen does not stay on the back stack.
                    Intent i = new Intent(DashActivity.this, MainActivity.class);
                    i.putExtra("tab", "TAB_CART");
                    startActivity(i);
                    finish();

                    // Zero enter and exit animations make the switch to MainActivity immediate.
                    overridePendingTransition(0, 0);
                    break;
                }
                case R.id.categories:
                case R.id.text_shop:
                case R.id.tab_categories: {
                    bundle = new Bundle();
                    bundle.putString("page_title", "Shop");
                    ShowpoApplication.mFirebaseAnalytics.logEvent("page_visited", bundle);

                    bundle = new Bundle();
                    bundle.putString("tab_name", "shop");
                    ShowpoApplication.mFirebaseAnalytics.logEvent("bottom_navigation_selected", bundle);

                    Intent i = new Intent(DashActivity.this, MainActivity.class);
                    i.putExtra("tab", "TAB_CATEGORIES");
                    startActivity(i);
                    finish();

                    overridePendingTransition(0, 0);
                    break;
                }
                case R.id.tab_home: {
                    bundle = new Bundle();
                    bundle.putString("page_title", "Home");
                    ShowpoApplication.mFirebaseAnalytics.logEvent("page_visited", bundle);

                    bundle = new Bundle();
                    bundle.putString("tab_name", "home");
                    ShowpoApplication.mFirebaseAnalytics.logEvent("bottom_navigation_selected", bundle);

                    // The home tab maps to TAB_DASHBOARD, the same value this activity stores as
                    // TAB_SELECTED for home.
                    Intent i = new Intent(DashActivity.this, MainActivity.class);
                    i.putExtra("tab", "TAB_DASHBOARD");
                    startActivity(i);
                    finish();

                    overridePendingTransition(0, 0);
                    break;
                }
                case R.id.favorites:
                case R.id.tab_favorites:
                case R.id.text_favorites: {
                    bundle = new Bundle();
                    bundle.putString("page_title", "Wishlist");
                    ShowpoApplication.mFirebaseAnalytics.logEvent("page_visited", bundle);

                    bundle = new Bundle();
                    bundle.putString("tab_name", "wishlist");
                    ShowpoApplication.mFirebaseAnalytics.logEvent("bottom_navigation_selected", bundle);

                    Intent i = new Intent(DashActivity.this, MainActivity.class);
                    i.putExtra("tab", "TAB_FAVORITES");
                    startActivity(i);
                    finish();

                    overridePendingTransition(0, 0);
                    break;
                }
                case R.id.tab_account: {
                    bundle = new Bundle();
                    bundle.putString("page_title", "Account");
                    ShowpoApplication.mFirebaseAnalytics.logEvent("page_visited", bundle);

                    bundle = new Bundle();
                    bundle.putString("tab_name", "account");
                    ShowpoApplication.mFirebaseAnalytics.logEvent("bottom_navigation_selected", bundle);

                    Intent i = new Intent(DashActivity.this, MainActivity.class);
                    i.putExtra("tab", "TAB_ACCOUNT");
                    startActivity(i);
                    finish();

                    overridePendingTransition(0, 0);
                    break;
                }
                default:
                    break;
            }
        }
    }


    /**
     * Like the other call*Fragment helpers, it switches the tab group and marks exactly one
     * bottom-bar item selected, so the highlight matches the shown tab.
     */
    private void callAccountFragment() {
        toolbar.setVisibility(View.GONE);
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

        changeTab(TAB_ACCOUNT);
        mTabAccount.setSelected(true);
        mTabCategories.setSelected(false);
        mTabHome.setSelected(false);
        mTabFavorites.setSelected(false);
        mTabCart.setSelected(false);
    }

    /**
     * Chooses the shop screen from cached state in priority order. A suffixed SELECTED_CATEGORY
     * opens the product list. Otherwise, with bridalSwitch on and a BRIDAL_LANDING_PAGE set, the
     * bridal page opens. Otherwise a PARENT_CATEGORY opens child categories, and failing all of
     * these the top categories appear. So after TAB_PLP stores a title, the product list wins even
     * if a parent category is also set.
     */
    public void selectShopFragment() {
        cache.save("TAB_SELECTED", "TAB_CATEGORIES");

        if (cache.getString("SELECTED_CATEGORY" + keySuffix()) != null && !cache.getString("SELECTED_CATEGORY" + keySuffix()).isEmpty()) {
            callShopProductsFragment();
        } else {
            if (cache.getBooleanApplication("bridalSwitch") && cache.getString("BRIDAL_LANDING_PAGE") != null && !cache.getString("BRIDAL_LANDING_PAGE").isEmpty()) {
                callBridalFragment();
            } else if (cache.getString("PARENT_CATEGORY") != null && !cache.getString("PARENT_CATEGORY").isEmpty()) {
                callShopCategoriesFragment();
            } else {
                callCategoriesFragment();
            }
        }
    }

    /**
     * Shows the product list for SELECTED_CATEGORY and reports the view. Emarsys Predict receives
     * CATEGORY_PATH when one is stored, otherwise the category name, and only while
     * emarsysEngageSwitch2 is on. Firebase receives view_item_list on every call.
     */
    public void callShopProductsFragment() {
        toolbar.setVisibility(View.GONE);

        changeTab(TAB_PRODUCTS_CATEGORY);
        mTabAccount.setSelected(false);
        mTabCategories.setSelected(true);
        mTabHome.setSelected(false);
        mTabFavorites.setSelected(false);
        mTabCart.setSelected(false);

        HashMap<String, String> updateParams = new HashMap<>();
        updateParams.put("Category Name", cache.getString("SELECTED_CATEGORY" + keySuffix()));

        if (cache.getBooleanApplication("emarsysEngageSwitch2")) {

            if (cache.getString("CATEGORY_PATH" + keySuffix()) != null && !cache.getString("CATEGORY_PATH" + keySuffix()).isEmpty()) {
                Emarsys.getPredict().trackCategoryView(cache.getString("CATEGORY_PATH" + keySuffix()));
            } else {
                Emarsys.getPredict().trackCategoryView(cache.getString("SELECTED_CATEGORY" + keySuffix()));
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("item_category", cache.getString("SELECTED_CATEGORY" + keySuffix()));
        ShowpoApplication.mFirebaseAnalytics.logEvent("view_item_list", bundle);
    }

    /**
     * Clears the shop selection and filters so the next product list starts fresh. The cast holds
     * because mTabs[6] is the product list tab, and it is skipped until that fragment exists.
     */
    public void callBridalFragment() {
        // PARENT_CATEGORY and the filters are cleared, but BRIDAL_LANDING_PAGE is left untouched,
        // so the bridal tab keeps the page that selectShopFragment checked.
        cache.save("PARENT_CATEGORY", "");
        cache.save("CATEGORY_PATH" + keySuffix(), "");
        cache.save("SELECTED_CATEGORY" + keySuffix(), "");
        cache.save("CAROUSEL_DATA", "");
        cache.save("FILTER_SELECTED" + keySuffix(), "");
        cache.save("FILTER_ATTRIBUTES" + keySuffix(), "");
        cache.save("SHOP_PRODUCT_COUNT" + keySuffix(), "");
        cache.save("FILTER_COUNT" + keySuffix(), "");
        cache.save("FILTER_MAX_PRICE" + keySuffix(), "");
        cache.save("FILTER_MIN_PRICE" + keySuffix(), "");
        cache.save("SELECTED_MAX_PRICE" + keySuffix(), "");
        cache.save("SELECTED_MIN_PRICE" + keySuffix(), "");

        if (mTabs[6] != null && mTabs[6].mFragment != null) {
            clearFilterVariables(mTabs[6].mFragment);
        }

        toolbar.setVisibility(View.GONE);
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

        changeTab(TAB_BRIDAL);
        mTabAccount.setSelected(false);
        mTabCategories.setSelected(true);
        mTabHome.setSelected(false);
        mTabFavorites.setSelected(false);
        mTabCart.setSelected(false);
    }

    /**
     * Resets all shop navigation state, including the bridal page and parent category, then shows
     * the top categories with the toolbar visible. The deep-link handlers call this first and
     * write fresh keys afterwards, so leftovers from an earlier visit are gone before the new
     * values are stored.
     */
    public void callCategoriesFragment() {
        cache.save("BRIDAL_LANDING_PAGE", "");
        cache.save("PARENT_CATEGORY", "");
        cache.save("CATEGORY_PATH" + keySuffix(), "");
        cache.save("SELECTED_CATEGORY" + keySuffix(), "");
        cache.save("CAROUSEL_DATA", "");
        cache.save("FILTER_SELECTED" + keySuffix(), "");
        cache.save("FILTER_ATTRIBUTES" + keySuffix(), "");
        cache.save("SHOP_PRODUCT_COUNT" + keySuffix(), "");
        cache.save("FILTER_COUNT" + keySuffix(), "");
        cache.save("FILTER_MAX_PRICE" + keySuffix(), "");
        cache.save("FILTER_MIN_PRICE" + keySuffix(), "");
        cache.save("SELECTED_MAX_PRICE" + keySuffix(), "");
        cache.save("SELECTED_MIN_PRICE" + keySuffix(), "");

        if (mTabs[6] != null && mTabs[6].mFragment != null) {
            clearFilterVariables(mTabs[6].mFragment);
        }

        toolbar.setVisibility(View.VISIBLE);
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

        changeTab(TAB_CATEGORIES);
        mTabAccount.setSelected(false);
        mTabCategories.setSelected(true);
        mTabHome.setSelected(false);
        mTabFavorites.setSelected(false);
        mTabCart.setSelected(false);

        // The categories fragment may not exist yet, so the reset is skipped when getFragment
        // returns null.
        Fragment fragment = tabGroup.getFragment(TAB_CATEGORIES);

        if (fragment != null) {
            ((CategoriesFragment) fragment).resetCategories();
        }
    }

    /**
     * Clears the same keys as callCategoriesFragment except PARENT_CATEGORY, which is what
     * selectShopFragment used to choose this child-category list. The list is then shown with the
     * toolbar hidden.
     */
    public void callShopCategoriesFragment() {

        cache.save("BRIDAL_LANDING_PAGE", "");
        cache.save("CATEGORY_PATH" + keySuffix(), "");
        cache.save("SELECTED_CATEGORY" + keySuffix(), "");
        cache.save("CAROUSEL_DATA", "");
        cache.save("FILTER_SELECTED" + keySuffix(), "");
        cache.save("FILTER_ATTRIBUTES" + keySuffix(), "");
        cache.save("SHOP_PRODUCT_COUNT" + keySuffix(), "");
        cache.save("FILTER_COUNT" + keySuffix(), "");
        cache.save("FILTER_MAX_PRICE" + keySuffix(), "");
        cache.save("FILTER_MIN_PRICE" + keySuffix(), "");
        cache.save("SELECTED_MAX_PRICE" + keySuffix(), "");
        cache.save("SELECTED_MIN_PRICE" + keySuffix(), "");

        if (mTabs[6] != null && mTabs[6].mFragment != null) {
            clearFilterVariables(mTabs[6].mFragment);
        }

        toolbar.setVisibility(View.GONE);
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

        changeTab(TAB_CHILD_CATEGORIES);
        mTabAccount.setSelected(false);
        mTabCategories.setSelected(true);
        mTabHome.setSelected(false);
        mTabFavorites.setSelected(false);
        mTabCart.setSelected(false);
    }

    /** The product list tab is DashboardFragment in MainActivity and DashboardFragment2 here. */
    private static void clearFilterVariables(Fragment productsTab) {
        if (productsTab instanceof DashboardFragment) {
            ((DashboardFragment) productsTab).clearFilterVariables();
        } else {
            ((DashboardFragment2) productsTab).clearFilterVariables();
        }
    }

    /**
     * The toolbar is shown again only when TAB_SELECTED names another tab. If TAB_SELECTED is null
     * or already TAB_DASHBOARD, its visibility is left as it is.
     */
    public void callDashboardFragment() {
        if (cache.getString("TAB_SELECTED") != null && !cache.getString("TAB_SELECTED").equals("TAB_DASHBOARD")) {
            toolbar.setVisibility(View.VISIBLE);
        }

        cache.save("TAB_SELECTED", "TAB_DASHBOARD");
        changeTab(TAB_HOME);
        mTabAccount.setSelected(false);
        mTabCategories.setSelected(false);
        mTabHome.setSelected(true);
        mTabFavorites.setSelected(false);
        mTabCart.setSelected(false);
    }

    public void callFavoritesFragment() {
        toolbar.setVisibility(View.GONE);
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

        changeTab(TAB_FAVE);
        mTabAccount.setSelected(false);
        mTabCategories.setSelected(false);
        mTabHome.setSelected(false);
        mTabFavorites.setSelected(true);
        mTabCart.setSelected(false);

    }

    /**
     * Opens the cart tab only when CART_ITEM_COUNT is an integer other than 0. For 0, a missing
     * count or a non-integer, the empty-bag dialog appears instead: it uses the cached
     * BASKET_RECOMMENDATIONS when present, otherwise getBasketRecommendation fetches them and then
     * shows the dialog itself. For example, 3 opens the cart and 0 shows the dialog.
     */
    public void callCartFragment() {

        if (cache.getString("CART_ITEM_COUNT") != null && ResourceHelper.isInteger(cache.getString("CART_ITEM_COUNT")) && Integer.parseInt(cache.getString("CART_ITEM_COUNT")) != 0) {
            toolbar.setVisibility(View.GONE);
            changeTab(TAB_CART);

            mTabAccount.setSelected(false);
            mTabCategories.setSelected(false);
            mTabHome.setSelected(false);
            mTabFavorites.setSelected(false);
            mTabCart.setSelected(true);

        } else {

            String recommend = cache.getStringApplication("BASKET_RECOMMENDATIONS");
            if (recommend != null && !recommend.isEmpty()) {
                dialogShow();
            } else {
                getBasketRecommendation();
            }
        }

    }

    /**
     * swipe_ids carries the caller's product list as
     * de-duplicated entity ids in list order, so a, b, a becomes ["a","b"]. It is left out when
     * the list is empty. Any failure while building it is ignored so the product still opens.
     */
    public void callProductDetail(ProductListData item, ArrayList<ProductListData> productList) {

        ArrayList<String> swipeIds = new ArrayList<>();
        Intent i = new Intent(DashActivity.this, ProductDetailActivity2.class);
        i.putExtra("entityId", item.getEntity_id());

        // The category extra is added only while the shared currentTab is the categories tab, so
        // products opened from any other tab carry no category.
        if (currentTab == TAB_CATEGORIES) {
            i.putExtra("category", cache.getString("SELECTED_CATEGORY" + keySuffix()));
        }

        try {
            if (productList != null && !productList.isEmpty()) {

                for (ProductListData data : productList) {
                    if (!swipeIds.contains(data.getEntity_id()))
                        swipeIds.add(data.getEntity_id());
                }
            }

            if (!swipeIds.isEmpty()) {
                String json = new Gson().toJson(swipeIds);
                i.putExtra("swipe_ids", json);
            }
        } catch (Exception e) {

        }

        startActivity(i);
        overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);

        mAddDialog.setVisibility(View.GONE);

    }

    /**
     * Same launch without swipe ids, used by the recommendation dialog. Here the banner is hidden
     * before the activity starts.
     */
    public void callProductDetail(ProductListData item) {

        Intent i = new Intent(DashActivity.this, ProductDetailActivity2.class);
        i.putExtra("entityId", item.getEntity_id());
        if (currentTab == TAB_CATEGORIES) {
            i.putExtra("category", cache.getString("SELECTED_CATEGORY" + keySuffix()));
        }
        mAddDialog.setVisibility(View.GONE);
        startActivity(i);
        overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
    }

    /**
     * Opens a product from its id alone. fromHome adds backButton=home, and the category extra
     * follows the same currentTab rule as callProductDetail.
     */
    public void callProductFromId(String entityId, boolean fromHome) {
        Intent i = new Intent(DashActivity.this, ProductDetailActivity2.class);
        i.putExtra("entityId", entityId);
        if (fromHome) {
            i.putExtra("backButton", "home");
        }

        if (currentTab == TAB_CATEGORIES) {
            i.putExtra("category", cache.getString("SELECTED_CATEGORY" + keySuffix()));
        }
        startActivity(i);
        overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
        mAddDialog.setVisibility(View.GONE);
    }

    /**
     * Reselects only when the account tab index actually changes, mirroring changeTab for the
     * account tab group.
     */
    private void changeAccountTab(int tab) {
        if (currentAccountTab != tab) {
            currentAccountTab = tab;
            tabAccountGroup.select(tab, null);
        }
    }

    /**
     * Back closes the similar panel and wipes the shop and filter keys this activity uses. It then
     * finishes directly instead of calling super.onBackPressed, so fragment back-stack entries are
     * not popped first.
     */
    @Override
    public void onBackPressed() {
        hideSimilar();

        cache.save("BRIDAL_LANDING_PAGE", "");
        cache.save("PARENT_CATEGORY", "");
        cache.save("CATEGORY_PATH" + keySuffix(), "");
        cache.save("SELECTED_CATEGORY" + keySuffix(), "");
        cache.save("CAROUSEL_DATA", "");
        cache.save("FILTER_SELECTED" + keySuffix(), "");
        cache.save("FILTER_ATTRIBUTES" + keySuffix(), "");
        cache.save("SHOP_PRODUCT_COUNT" + keySuffix(), "");
        cache.save("FILTER_COUNT" + keySuffix(), "");
        cache.save("FILTER_MAX_PRICE" + keySuffix(), "");
        cache.save("FILTER_MIN_PRICE" + keySuffix(), "");
        cache.save("SELECTED_MAX_PRICE" + keySuffix(), "");
        cache.save("SELECTED_MIN_PRICE" + keySuffix(), "");

        finish();

    }

    /**
     * Asks before leaving. Yes calls the superclass onBackPressed directly, which skips the key
     * clearing in this class's override.
     */
    private void promptAppExit() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("Exit Application");

        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure you want to exit the application?")
                .setCancelable(false)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DashActivity.super.onBackPressed();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Closes the similar panel before saying that no matches were found. onSearchResult posts this
     * 200 ms after a search error.
     */
    private void noSimilar() {
        hideSimilar();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("No Similar Products Found");

        // set dialog message
        alertDialogBuilder
                .setMessage("Sorry, we can't find any similar products from your selection. Please try again with another image.")
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    private static void changeTab(int tab) {
        changeTab(tab, null);
    }

    /**
     * Selects a tab in the shared tabGroup only when it differs from currentTab, so selecting the
     * current tab again does nothing and its data bundle is dropped. Because both fields are
     * static, the call acts on the tab group of the most recently created instance.
     */
    private static void changeTab(int tab, Bundle data) {
        if (currentTab != tab) {
            currentTab = tab;
            tabGroup.select(tab, data);
        }

    }


    /**
     * Routes a tab extra delivered to the running activity, using the same cases as onResume,
     * except that here the rewards deep link returns from the whole method. The new intent is not
     * passed to setIntent, so onResume keeps reading the intent that first started the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The deep link is reported to Emarsys before any routing, whether or not a tab extra is
        // present.
        Emarsys.trackDeepLink(this, intent);
        String tab = intent.getStringExtra("tab");
        if (tab != null) {

            // Any open similar panel is closed before switching screens.
            hideSimilar();

            switch (tab) {
                case "TAB_ACCOUNT":
                    callAccountFragment();
                    break;
                case "TAB_CART":
                    callCartFragment();
                    break;
                // TAB_SALE acts only when the application holds a landing category or a landing
                // deep link. With neither set, this case changes nothing.
                case "TAB_SALE":

                    boolean isSet = false;
                    if (ShowpoApplication.getLandingCategory() != null && !ShowpoApplication.getLandingCategory().isEmpty()) {
                        isSet = true;
                    }
                    boolean isSetDeeplink = false;
                    if (ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty()) {
                        isSetDeeplink = true;
                    }


                    if (isSet || isSetDeeplink) {
                        String category;

                        if (isSetDeeplink) {
                            // A deep link ending in /rewards or /rewards.html opens the rewards
                            // screen instead of a product list.
                            if (ShowpoApplication.getLandingDeeplink().endsWith("/rewards") || ShowpoApplication.getLandingDeeplink().endsWith("/rewards.html")) {
                                ShowpoApplication.getInstance().showMyRewards(this);
                                return;
                            }

                            String deeplinkAux = ShowpoApplication.getLandingDeeplink();
                            String deeplink = Uri.encode(deeplinkAux, ":/?&=,");
                            cache.save("FILTER_LINK", deeplink);
                        }

                        category = ShowpoApplication.getLandingCategory();

                        // callCategoriesFragment wipes the shop keys, and the values written next
                        // make selectShopFragment open the product list because SELECTED_CATEGORY
                        // is non-empty. If the landing title is null or empty, selectShopFragment
                        // falls through to the top categories, since the same call cleared the
                        // bridal and parent keys.
                        callCategoriesFragment();

                        cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                        cache.save("FILTER_CATEGORY_SELECTED" + keySuffix(), category);
                        cache.save("FILTER_SIZE_SELECTED" + keySuffix(), "");
                        cache.save("FILTER_COLOUR_SELECTED" + keySuffix(), "");
                        cache.save("SELECTED_CATEGORY" + keySuffix(), ShowpoApplication.getLandingTitle());

                        selectShopFragment();
                    }
                    break;
                // Opens the whats_new list with a fixed path and title. Because SELECTED_CATEGORY
                // is set, selectShopFragment always lands on the product list here.
                case "checkout_shop":
                    callCategoriesFragment();
                    cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                    cache.save("FILTER_CATEGORY_SELECTED" + keySuffix(), "whats_new");
                    cache.save("FILTER_SIZE_SELECTED" + keySuffix(), "");
                    cache.save("FILTER_COLOUR_SELECTED" + keySuffix(), "");
                    cache.save("CATEGORY_PATH" + keySuffix(), "Whats New");
                    cache.save("SELECTED_CATEGORY" + keySuffix(), "All What's New");
                    selectShopFragment();
                    break;

                // The category comes either from a tab_link URL's category and title query
                // parameters or from the cid and ctitle extras; a missing title stores the literal
                // string title. The consumed extras, and finally the tab extra itself, are removed
                // so that reading this intent again does not repeat the navigation.
                case "TAB_PLP":
                    callCategoriesFragment();
                    String category = null;
                    if (intent != null && intent.getStringExtra("tab_link") != null) {
                        Uri webpage = Uri.parse(intent.getStringExtra("tab_link"));
                        category = webpage.getQueryParameter("category");

                        String categoryTitle = webpage.getQueryParameter("title"); //category title

                        cache.save("FILTER_LINK" + keySuffix(), webpage.toString());
                        cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                        cache.save("FILTER_CATEGORY_SELECTED" + keySuffix(), category);
                        cache.save("FILTER_SIZE_SELECTED" + keySuffix(), "");
                        cache.save("FILTER_COLOUR_SELECTED" + keySuffix(), "");
                        if (categoryTitle != null && !categoryTitle.isEmpty()) {
                            cache.save("SELECTED_CATEGORY" + keySuffix(), categoryTitle);
                        } else {
                            cache.save("SELECTED_CATEGORY" + keySuffix(), "title");
                        }

                        selectShopFragment();

                        intent.removeExtra("tab_link");
                    } else if (intent != null && intent.getStringExtra("cid") != null) {
                        category = intent.getStringExtra("cid");

                        cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                        cache.save("FILTER_CATEGORY_SELECTED" + keySuffix(), category);
                        cache.save("FILTER_SIZE_SELECTED" + keySuffix(), "");
                        cache.save("FILTER_COLOUR_SELECTED" + keySuffix(), "");
                        if (intent.getStringExtra("ctitle") != null && !intent.getStringExtra("ctitle").isEmpty()) {
                            cache.save("SELECTED_CATEGORY" + keySuffix(), intent.getStringExtra("ctitle"));
                        } else {
                            cache.save("SELECTED_CATEGORY" + keySuffix(), "title");
                        }

                        selectShopFragment();

                        intent.removeExtra("cid");
                        intent.removeExtra("ctitle");
                    }

                    intent.removeExtra("tab");
                    break;
                case "TAB_CATEGORIES":
                    callCategoriesFragment();
                    break;
                case "TAB_DASHBOARD":
                    callDashboardFragment();
                    break;
                case "TAB_FAVORITES":
                    callFavoritesFragment();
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


    /**
     * The static toolbar and badge are nulled only if they still point at this activity's own
     * views. A newer instance that has already replaced them keeps its references.
     */
    @Override
    protected void onDestroy() {
        if (pDialog != null) pDialog.dismissShowpoDialogNew();
        if (toolbar == findViewById(R.id.toolbar)) toolbar = null;
        if (textCartItemCount == findViewById(R.id.cart_badge)) textCartItemCount = null;
        super.onDestroy();
    }


    /**
     * Replays the tab routing of onNewIntent against getIntent() on every resume. Only TAB_PLP
     * removes the tab extra, so the other cases run again each time the activity resumes while the
     * starting intent still carries them. The favourites badge is refreshed afterwards, and
     * super.onResume runs last.
     */
    @Override
    protected void onResume() {

        if (getIntent() != null) {
            Intent in = getIntent();
            Emarsys.trackDeepLink(this, in);
            String tab = in.getStringExtra("tab");
            if (tab != null) {

                hideSimilar();

                switch (tab) {
                    case "TAB_ACCOUNT":
                        callAccountFragment();
                        break;
                    case "TAB_CART":
                        callCartFragment();
                        break;
                    case "TAB_SALE":

                        boolean isSet = false;
                        if (ShowpoApplication.getLandingCategory() != null && !ShowpoApplication.getLandingCategory().isEmpty()) {
                            isSet = true;
                        }
                        boolean isSetDeeplink = false;
                        if (ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty()) {
                            isSetDeeplink = true;
                        }


                        if (isSet || isSetDeeplink) {
                            String category;

                            if (isSetDeeplink) {
                                if (ShowpoApplication.getLandingDeeplink().endsWith("/rewards") || ShowpoApplication.getLandingDeeplink().endsWith("/rewards.html")) {
                                    ShowpoApplication.getInstance().showMyRewards(this);
                                    // Here a rewards link only leaves the switch, so the badge
                                    // update and super.onResume below still run.
                                    break;
                                }

                                String deeplinkAux = ShowpoApplication.getLandingDeeplink();
                                String deeplink = Uri.encode(deeplinkAux, ":/?&=,");
                                cache.save("FILTER_LINK", deeplink);
                            }

                            category = ShowpoApplication.getLandingCategory();

                            callCategoriesFragment();
                            cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                            cache.save("FILTER_CATEGORY_SELECTED" + keySuffix(), category);
                            cache.save("FILTER_SIZE_SELECTED" + keySuffix(), "");
                            cache.save("FILTER_COLOUR_SELECTED" + keySuffix(), "");
                            cache.save("SELECTED_CATEGORY" + keySuffix(), ShowpoApplication.getLandingTitle());

                            selectShopFragment();
                        }
                        break;
                    case "checkout_shop":
                        callCategoriesFragment();
                        cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                        cache.save("FILTER_CATEGORY_SELECTED" + keySuffix(), "whats_new");
                        cache.save("FILTER_SIZE_SELECTED" + keySuffix(), "");
                        cache.save("FILTER_COLOUR_SELECTED" + keySuffix(), "");
                        cache.save("CATEGORY_PATH" + keySuffix(), "Whats New");
                        cache.save("SELECTED_CATEGORY" + keySuffix(), "All What's New");
                        selectShopFragment();
                        break;

                    case "TAB_PLP":
                        callCategoriesFragment();
                        String category = null;
                        if (in != null && in.getStringExtra("tab_link") != null) {
                            Uri webpage = Uri.parse(in.getStringExtra("tab_link"));
                            category = webpage.getQueryParameter("category");

                            String categoryTitle = webpage.getQueryParameter("title"); //category title

                            cache.save("FILTER_LINK" + keySuffix(), webpage.toString());
                            cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                            cache.save("FILTER_CATEGORY_SELECTED" + keySuffix(), category);
                            cache.save("FILTER_SIZE_SELECTED" + keySuffix(), "");
                            cache.save("FILTER_COLOUR_SELECTED" + keySuffix(), "");
                            if (categoryTitle != null && !categoryTitle.isEmpty()) {
                                cache.save("SELECTED_CATEGORY" + keySuffix(), categoryTitle);
                            } else {
                                cache.save("SELECTED_CATEGORY" + keySuffix(), "title");
                            }

                            selectShopFragment();

                            in.removeExtra("tab_link");
                        } else if (in != null && in.getStringExtra("cid") != null) {
                            category = in.getStringExtra("cid");

                            cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                            cache.save("FILTER_CATEGORY_SELECTED" + keySuffix(), category);
                            cache.save("FILTER_SIZE_SELECTED" + keySuffix(), "");
                            cache.save("FILTER_COLOUR_SELECTED" + keySuffix(), "");
                            if (in.getStringExtra("ctitle") != null && !in.getStringExtra("ctitle").isEmpty()) {
                                cache.save("SELECTED_CATEGORY" + keySuffix(), in.getStringExtra("ctitle"));
                            } else {
                                cache.save("SELECTED_CATEGORY" + keySuffix(), "title");
                            }

                            selectShopFragment();

                            in.removeExtra("cid");
                            in.removeExtra("ctitle");
                        }

                        in.removeExtra("tab");
                        break;
                    case "TAB_CATEGORIES":
                        callCategoriesFragment();
                        break;
                    case "TAB_DASHBOARD":
                        callDashboardFragment();
                        break;
                    case "TAB_FAVORITES":
                        callFavoritesFragment();
                        break;
                }

            }

        }

        updateFavoriteBadge();
        super.onResume();

    }

    /**
     * Only a RESULT_OK result carrying a tab extra updates tabSelected; any other result leaves it
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {

            if (data != null && data.getStringExtra("tab") != null) {
                tabSelected = data.getStringExtra("tab");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Signs out locally. The store id and selected tab are read first so they survive cache.clear
     * and can be written back at the end. Facebook and, when enabled, Emarsys sessions are
     * cleared, the login screen is started, favourites and filters are reset, and a new guest
     * token and API client are created for later requests.
     */
    public void logout() {
        String country = cache.getString("WEBSITE_ID");
        String tabSaved = cache.getString("TAB_SELECTED");

        progressBarDialog();

        cache.clear();
        LoginManager.getInstance().logOut();

        if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
            Emarsys.clearContact();
            cache.saveApplication("LINKED_CONTACT", false);
        }

        Intent intent = new Intent(DashActivity.this, LoginActivity.class);
        // finish only schedules the close, so the cleanup after it still runs within this call.
        finish();
        startActivity(intent);

        cache.save("FILTER_SIZE_SELECTED" + keySuffix(), "");
        cache.save("FILTER_COLOUR_SELECTED" + keySuffix(), "");
        cache.save("FILTER_CATEGORY_SELECTED" + keySuffix(), "");
        cache.save("FILTER_TYPED_TEXT" + keySuffix(), "");

        ResourceHelper.clearFavoriteList(this);
        cache.save("FAVE_ITEM_COUNT", 0);

        cache.save("WEBSITE_ID", country);
        cache.save("TAB_SELECTED", tabSaved);

        ShowpoApplication.getInstance().generateGuestToken();
        ShowpoApplication.getInstance().resetApiClient();

    }

    /**
     * Shows a logging-out message that a background thread dismisses after one second.
     */
    public void progressBarDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Logging out. Please wait..");
        progressDialog.setIcon(android.R.drawable.ic_dialog_info);
        progressDialog.show();

        Thread logoutThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1 * 1000);
                } catch (Exception e) {
                }
                progressDialog.dismiss();
            }
        });
        logoutThread.start();

    }

    /**
     * When favourites is the selected screen, its fragment is passed to ResourceHelper as well. On
     * any other screen only the item and this activity are passed.
     */
    public void addItemToFavorites(ProductListData itemSelected) {

        if (cache.getString("TAB_SELECTED") != null && cache.getString("TAB_SELECTED").equalsIgnoreCase("TAB_FAVORITES")) {
            FavoritesFragment favesFragment = (FavoritesFragment) tabGroup.getFragment(TAB_FAVE);
            ResourceHelper.addToFavoriteList(itemSelected, this, false, false, null, favesFragment);
        } else {
            ResourceHelper.addToFavoriteList(itemSelected, this, false, false, null);
        }
    }

    /**
     * The favourites list adapter is passed only when the favourites tab is selected and its
     * fragment exists; otherwise it is null.
     */
    public void removeItemFromFavorites(ProductListData itemSelected) {

        FavoritesRecyclerAdapter faveAdapter = null;

        if (cache.getString("TAB_SELECTED") != null && cache.getString("TAB_SELECTED").equalsIgnoreCase("TAB_FAVORITES")) {
            FavoritesFragment favesFragment = (FavoritesFragment) tabGroup.getFragment(TAB_FAVE);
            if (favesFragment != null) {
                faveAdapter = favesFragment.getAdapter();
            }
        }

        ResourceHelper.removeFromFavorites(this, itemSelected, faveAdapter, false);
    }

    /**
     * Marks a like button from the stored favourites and keeps the result as a Boolean tag. Guests
     * are matched by entity id against the product list from ResourceHelper.getFavoriteList.
     * Signed-in users are matched against the id list in FAVORITES_ITEM_LIST.
     */
    public void setFavoriteActiveItem(String itemId, LikeButton likeButton) {

        if (cache.getString("CUSTOMER_ID") == null || cache.getString("CUSTOMER_ID").isEmpty()) {
            String productsString = ResourceHelper.getFavoriteList(this);
            // With no stored list, the method returns at once and leaves the button's tag and
            // liked state untouched.
            if (productsString == null || productsString.equals("")) {
                return;
            } else {
                Type listType = new TypeToken<ArrayList<ProductListData>>() {
                }.getType();
                final ArrayList<ProductListData> faveStored = new Gson().fromJson(productsString, listType);
                ArrayList<ProductListData> faveItems = new ArrayList<>();
                faveItems.addAll(faveStored);

                // On this path liked is set only on a match; a non-match changes just the tag.
                likeButton.setTag(false);
                for (int j = 0; j < faveItems.size(); j++) {
                    if (itemId.equals(String.valueOf(faveItems.get(j).getEntity_id()))) {
                        likeButton.setTag(true);
                        likeButton.setLiked(true);

                    }
                }
            }
        } else {
            String productIdsString = cache.getString("FAVORITES_ITEM_LIST");
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            // Gson returns null for a null or empty string, which the check below treats as not
            // liked.
            ArrayList<String> faveStored = new Gson().fromJson(productIdsString, listType);

            if (faveStored != null && faveStored.contains(itemId)) {
                Boolean value = true;
                likeButton.setTag(value);
                likeButton.setLiked(value);
            } else {
                Boolean value = false;
                likeButton.setTag(value);
                likeButton.setLiked(value);
            }
        }
    }

    /**
     * Builds the empty-bag dialog from the cached BASKET_RECOMMENDATIONS JSON. It shows at most
     * the first three products, each with price, favourite toggle and tap-to-open, and reports
     * which ones were displayed. With nothing cached, the recommendation block is hidden and no
     * view event is sent.
     */
    public void dialogShow() {

        String recommendationStored;

        final Dialog dialog = new Dialog(this, R.style.RecommendDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.empty_basket_recommend);
        View continueButton = dialog.findViewById(R.id.continue_shopping);

        // A variation value above 0 gives the continue button the green style; otherwise it gets
        // the add-button style.
        if (ShowpoApplication.getInstance().getVariationConversionButton() > 0) {
            continueButton.setBackground(getDrawable(R.drawable.selector_button_test_green));
        } else {
            continueButton.setBackground(getDrawable(R.drawable.selector_product_details_add));
        }


        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.emarsys_layout);
        LinearLayout emarsysLayoutPicture = (LinearLayout) dialog.findViewById(R.id.emarsys_picture_layout);
        HorizontalScrollView einsteinScroll = dialog.findViewById(R.id.emarsys_scroll_view);

        recommendationStored = cache.getStringApplication("BASKET_RECOMMENDATIONS");

        if (recommendationStored != null && !recommendationStored.isEmpty()) {

            final EinsteinRecommendation einsteinRecommendation = new Gson().fromJson(recommendationStored, EinsteinRecommendation.class);
            final ArrayList<ProductListData> recommendedData = einsteinRecommendation.getProducts();

            ArrayList<String> productsIds = new ArrayList<>();

            if (!recommendedData.isEmpty()) {
                emarsysLayoutPicture.removeAllViews();
                int rows = 3;
                TextView title = (TextView) dialog.findViewById(R.id.recommender_title);
                if (einsteinRecommendation.getRecommenderTitle() != null && !einsteinRecommendation.getRecommenderTitle().isEmpty()) {
                    title.setText(einsteinRecommendation.getRecommenderTitle());
                } else {
                    title.setText("You Might Like These");
                }

                int j = 0;
                for (final ProductListData item : recommendedData) {
                    // rows caps the cards at 3. j counts the cards added, and the loop breaks once
                    // j reaches 3, so from eight recommendations only the first three are inflated
                    // and only their three ids are reported.
                    if (j > rows - 1) {
                        break;
                    }

                    j++;
                    productsIds.add(item.getEntity_id());

                    View convertView = getLayoutInflater().inflate(R.layout.item_gridview_product_basket_einstein, emarsysLayoutPicture, false);
                    ImageView prodImage;
                    TextView prodTitle;
                    TextView prodPrice;
                    TextView prodPriceSale;
                    LikeButton likeButtonEinstein;

                    prodImage = (ImageView) convertView.findViewById(R.id.image_view);
                    prodTitle = (TextView) convertView.findViewById(R.id.prod_description);
                    prodPrice = (TextView) convertView.findViewById(R.id.prod_price);
                    prodPriceSale = (TextView) convertView.findViewById(R.id.sale_price);

                    likeButtonEinstein = (LikeButton) convertView.findViewById(R.id.fave_action);
                    // The like button gets its stored state before its listener is attached, so
                    // setting that initial state cannot call addItemToFavorites.
                    setFavoriteActiveItem(item.getEntity_id(), likeButtonEinstein);

                    likeButtonEinstein.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            addItemToFavorites(item);

                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            removeItemFromFavorites(item);

                        }
                    });

                    // Prices are formatted with Locale.US and two decimals, so 12.5 shows as 12.50
                    // after the currency prefix from StringHelper.
                    prodPrice.setText(StringHelper.getCurrency(item.getCurrency()) + String.format(Locale.US, "%.2f", (item.getPrice())));

                    // On sale, the regular price turns grey and struck through, and the special
                    // price, parsed with Float.valueOf, appears beside it. Otherwise the strike
                    // flag is cleared and the sale price hidden.
                    if (item.isOnSale()) {
                        prodPrice.setTextColor(getResources().getColor(R.color.dark_grey));
                        prodPrice.setPaintFlags(prodPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        float specialPrice = Float.valueOf(item.getSpecialPrice());
                        prodPriceSale.setText(StringHelper.getCurrency(item.getCurrency()) + String.format(Locale.US, "%.2f", (specialPrice)));
                        prodPriceSale.setVisibility(View.VISIBLE);
                    } else {
                        prodPrice.setTextColor(getResources().getColor(R.color.black));
                        prodPrice.setPaintFlags(prodPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        prodPriceSale.setVisibility(View.GONE);

                    }

                    ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), prodImage, 5);
                    prodTitle.setText(item.getName());

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap reports the click to the recommender, logs
                            // recommender_empty_bag_click, opens the product and closes the
                            // dialog.
                            sendClickRecommendation(item.getEntity_id(), item.getName(), einsteinRecommendation.getRecoUUID(), einsteinRecommendation.getRecommenderName());

                            Bundle bundle = new Bundle();
                            bundle.putString("recommendation_product_id", item.getEntity_id());
                            bundle.putString("recommendation_product_name", item.getName());
                            bundle.putString("recommender_name", einsteinRecommendation.getRecommenderName());
                            ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_empty_bag_click", bundle);

                            callProductDetail(item);
                            dialog.dismiss();

                        }
                    });

                    emarsysLayoutPicture.addView(convertView);

                }
                layout.setVisibility(View.VISIBLE);

            } else {
                layout.setVisibility(View.GONE);
            }

            // The view event is sent even when the product list is empty, in which case the id
            // list is empty too.
            sendViewRecommendations(productsIds, einsteinRecommendation.getRecoUUID(), einsteinRecommendation.getRecommenderName());

        } else {
            layout.setVisibility(View.GONE);

        }

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                ShowpoApplication.mFirebaseAnalytics.logEvent("empty_bag_modal_cta", bundle);

                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.show();
    }

    private void callLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("title", "Login");
        startActivity(intent);
    }

    /**
     * OK dismisses and opens the login screen; Cancel only dismisses.
     */
    private void showAlertDialogForLogin() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set dialog message
        alertDialogBuilder
                .setMessage("You must login first.")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        callLoginActivity();

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    private boolean checkWifiConnection() {
        return ConnectionManager.isNetworkAvailable(getApplicationContext());
    }

    private void showWifiAlert() {
        new AlertDialog.Builder(DashActivity.this)
                .setTitle(getString(R.string.wifi_not_connected))
                .setMessage(getString(R.string.turn_on_wifi))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * Pops every fragment back-stack entry immediately, and an exception stops the loop and is
     * logged. The stored cart count is then set to 0 and setupCartBadge hides the badge.
     */
    public void clearBackStack() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        try {
            while (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        cache.save("CART_ITEM_COUNT", "0");
        setupCartBadge();

    }

    /**
     * Shows the bag banner while the cart tab takes a dark look, then fades both and restores the
     * normal cart icon, badge and label colours. The banner unrolls over 100 ms and stays for 1000
     * ms. The banner and black background then fade to 20 % opacity over 500 ms, and the original
     * look returns when that fade ends.
     */
    public void displayAddDialog3() {

        TextView text = (TextView) mAddDialog.findViewById(R.id.add_dialog_text);
        String addDialogString = "It's in the bag";
        text.setText(addDialogString);

        // INVISIBLE keeps the banner's space in the layout while the grow animation is prepared;
        // the view becomes VISIBLE when that animation ends.
        mAddDialog.setVisibility(View.INVISIBLE);

        ((ImageView) findViewById(R.id.cart)).setImageDrawable(getResources().getDrawable(R.drawable.bag_test));
        findViewById(R.id.black_background_cart).setVisibility(View.VISIBLE);
        findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background_white));
        ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.black));
        ((TextView) findViewById(R.id.text_cart)).setTextColor(getResources().getColor(R.color.white));

        // The scale runs from 0 to 1 on Y only, pivoting at the view's bottom edge (relative 1f),
        // so the banner unrolls upward.
        Animation expand = new ScaleAnimation(1f, 1, 0f,
                1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        expand.setDuration(100);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(expand);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAddDialog.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation fadeOut = new AlphaAnimation(1, 0.2f);
                        fadeOut.setDuration(500);

                        Animation alphaAnim = new AlphaAnimation(1, 0.2f);
                        alphaAnim.setDuration(500);

                        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mAddDialog.setVisibility(View.GONE);
                                ((ImageView) findViewById(R.id.cart)).setImageDrawable(getResources().getDrawable(R.drawable.custom_tab_cart));
                                findViewById(R.id.black_background_cart).setVisibility(View.GONE);
                                findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background));
                                ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.white));

                                ColorStateList stateList = ContextCompat.getColorStateList(DashActivity.this, R.color.custom_text_color_cart);
                                ((TextView) findViewById(R.id.text_cart)).setTextColor(stateList);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        mAddDialog.startAnimation(alphaAnim);
                        findViewById(R.id.black_background_cart).startAnimation(fadeOut);
                    }
                }, 1000);
            }
        });

        // Posting starts the animation on a later pass of the message loop, after the visibility
        // and colour changes above.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mAddDialog.startAnimation(set);
            }
        });
    }


    /**
     * Tints the cart tab's container black and fades the banner in over 500 ms. 2000 ms after the
     * fade ends, the banner hides and the cart icon, container background and badge colours are
     * restored. setAnimation attaches the fade without starting it, so it runs when the banner is
     * next drawn.
     */
    public void displayAddDialog2() {

        TextView text = (TextView) mAddDialog.findViewById(R.id.add_dialog_text);
        String addDialogString = "It's in the bag";
        text.setText(addDialogString);

        ((ImageView) findViewById(R.id.cart)).setBackground(getResources().getDrawable(R.drawable.bag_test));
        ((View) findViewById(R.id.tab_cart).getParent()).setBackgroundColor(getResources().getColor(R.color.black));
        findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background_white));
        ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.black));

        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);

        AnimationSet animation = new AnimationSet(false);

        animation.addAnimation(fadeIn);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mAddDialog.setVisibility(View.VISIBLE);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAddDialog.setVisibility(View.GONE);
                        ((ImageView) findViewById(R.id.cart)).setBackground(getResources().getDrawable(R.drawable.custom_tab_cart));
                        ((View) findViewById(R.id.tab_cart).getParent()).setBackground(null);
                        findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background));
                        ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.white));
                    }
                }, 2000);
            }
        });
        mAddDialog.setAnimation(animation);
    }

    /**
     * Plain variant: the banner becomes visible when its 500 ms fade-in starts and hides again
     * 2000 ms after the fade ends.
     */
    public void displayAddDialog() {

        TextView text = (TextView) mAddDialog.findViewById(R.id.add_dialog_text);
        String addDialogString = "ADDED TO YOUR BAG!";
        text.setText(addDialogString);

        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);

        AnimationSet animation = new AnimationSet(false);

        animation.addAnimation(fadeIn);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mAddDialog.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAddDialog.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
        mAddDialog.setAnimation(animation);
        mAddDialog.setVisibility(View.INVISIBLE);
    }

    /**
     * Ends an expired session after InvalidTokenError. The push token is unregistered before
     * cache.clear, while it can still be read. The store id and selected tab survive the clear,
     * third-party sessions and favourites are reset, and a guest token is created. Only then is
     * the user told to log in again. Unlike logout, this activity stays open.
     */
    private void showAlertDialogLogout() {

        String country = cache.getString("WEBSITE_ID");
        String tabSaved = cache.getString("TAB_SELECTED");

        if (cache.getStringApplication("TokenFCM") != null && !cache.getStringApplication("TokenFCM").isEmpty()) {
            ShowpoApplication.getInstance().unregisterFCMToken(cache.getStringApplication("TokenFCM"));
        }
        cache.clear();
        LoginManager.getInstance().logOut();

        if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
            Emarsys.clearContact();
            cache.saveApplication("LINKED_CONTACT", false);
        }

        ShowpoApplication.getInstance().generateGuestToken();
        ShowpoApplication.getInstance().resetApiClient();

        cache.save("FILTER_SIZE_SELECTED" + keySuffix(), "");
        cache.save("FILTER_COLOUR_SELECTED" + keySuffix(), "");
        cache.save("FILTER_CATEGORY_SELECTED" + keySuffix(), "");
        cache.save("FILTER_TYPED_TEXT" + keySuffix(), "");

        ResourceHelper.clearFavoriteList(this);
        cache.save("FAVE_ITEM_COUNT", 0);

        cache.save("WEBSITE_ID", country);
        cache.save("TAB_SELECTED", tabSaved);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set dialog message
        alertDialogBuilder
                .setMessage("You have been inactive for a while, please log in to resume.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    public void setToolbarVisibility(boolean active) {
        if (active) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Reports which recommended products were shown, with the recommender name and reco UUID from
     * the cached recommendation. client_uuid and hashed_login are sent only when stored. A
     * non-empty uuid in the reply becomes the new CLIENT_UUID for later requests.
     */
    private void sendViewRecommendations(ArrayList<String> productsIds, String recoUUID, String recommenderName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        params.put("product_ids", productsIds);
        params.put("recommender_name", recommenderName);
        params.put("reco_uuid", recoUUID);

        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }

        params.put("device_type", "android");

        Call<DeeplinkResponse> customCall = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class).postViewRecommendEvent(params);
        customCall.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {

                HashMap<String, String> data = response.body() != null ? response.body().getData() : null;

                if (data != null) {
                    if (data.containsKey("uuid") && !data.get("uuid").isEmpty()) {
                        cache.save("CLIENT_UUID", data.get("uuid"));
                    }
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Reports a tapped recommendation with the same parameters. When the reply has data, the
     * recommendations are fetched again, and on success that fetch also opens the empty-bag dialog
     * through dialogShow.
     */
    private void sendClickRecommendation(String productId, String productName, String recoUUID, String recommenderName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        params.put("product_id", productId);
        params.put("recommender_name", recommenderName);
        params.put("reco_uuid", recoUUID);
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }

        params.put("device_type", "android");

        Call<DeeplinkResponse> customCall = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class).postClickRecommendEvent(params);
        customCall.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {

                HashMap<String, String> data = response.body() != null ? response.body().getData() : null;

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
     * Requests up to 8 basket recommendations behind the progress dialog. A success body is cached
     * application-wide as BASKET_RECOMMENDATIONS and then shown. A body without success shows
     * nothing. A network failure still calls dialogShow, which uses any earlier cached set or
     * hides the recommendation block.
     */
    private void getBasketRecommendation() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }

        params.put("max_count", 8);

        params.put("device_type", "android");

        pDialog.showpoDialog();

        Call<EinsteinResponse> customCall = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class).getBasketRecommendations(params);
        customCall.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {

                // The status is read only when a body is present; a missing body counts as not
                // successful.
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    EinsteinRecommendation recommendationItem = response.body().getData();

                    String jsonRecommendation = new Gson().toJson(recommendationItem);
                    cache.saveApplication("BASKET_RECOMMENDATIONS", jsonRecommendation);

                    dialogShow();
                }

                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
                dialogShow();
            }
        });
    }

    /**
     * On Android O and later, notifications count as enabled only if the app-wide switch is on and
     * no channel has importance NONE; with no channels at all the result is true. Older versions
     * rely on NotificationManagerCompat.
     */
    public boolean areNotificationsEnabled() {
        // From Android O a muted channel also counts as disabled notifications
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            if (!manager.areNotificationsEnabled()) {
                return false;
            } else {
                List<NotificationChannel> channels = manager.getNotificationChannels();
                for (NotificationChannel channel : channels) {
                    if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                        return false;
                    }
                }
                return true;

            }
        }

        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    /**
     * Offers a bottom sheet linking to the app's notification settings when notifications are off,
     * no sheet is open and the last prompt is old enough. Times are in seconds: with
     * PushPromptDate 1000, interval 500 and now 1400, 1000 + 500 > 1400 keeps it hidden, while at
     * now 1600 it shows. A missing or unparsable date shows it.
     */
    public void showPushPrompt() {
        if (!areNotificationsEnabled() && bDialog == null) {
            boolean show = true;
            long nowDate = Calendar.getInstance().getTimeInMillis() / 1000;

            if (cache.getStringApplication("PushPromptDate") != null && !cache.getStringApplication("PushPromptDate").isEmpty()) {

                String prePromptDateStr = cache.getStringApplication("PushPromptDate");
                long lastPromptDate = 0;
                try {
                    lastPromptDate = Long.parseLong(prePromptDateStr);
                } catch (Exception ignored) {
                }

                String pushInterval = cache.getStringApplication("pushPromptInterval");

                // Default interval, in seconds like nowDate. pushPromptInterval replaces it only
                // when that value parses as a long.
                long intervalTime = 7890000L;
                if (pushInterval != null && !pushInterval.isEmpty()) {
                    try {
                        intervalTime = Long.parseLong(pushInterval);
                    } catch (Exception ignored) {
                    }
                }

                if (lastPromptDate + intervalTime > nowDate) {
                    show = false;
                }
            }

            if (show) {
                // The prompt time is saved before the sheet shows, so a sheet that is skipped or
                // cancelled still starts a new interval.
                cache.saveApplication("PushPromptDate", Long.toString(nowDate));
                bDialog = new BottomSheetDialog(this, R.style.MyBottomSheetDialogTheme);
                bDialog.setContentView(R.layout.push_prompt_dialog);
                bDialog.findViewById(R.id.continue_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, DashActivity.this.getPackageName());
                        startActivity(intent);

                        // Each exit path, including cancel, resets bDialog to null, which is what
                        // lets a later call show the sheet again.
                        bDialog.dismiss();
                        bDialog = null;
                    }
                });

                bDialog.findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        bDialog.dismiss();
                        bDialog = null;
                    }
                });

                bDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        bDialog = null;
                    }
                });


                bDialog.show();
            }
        }
    }

    /**
     * With show true, the tap prompt fades in after 350 ms and a fade-out is scheduled for 5000 ms
     * later, after which an in-app update check runs. With show false, that check runs at once,
     * the prompt is removed, the pending fade-out is cancelled, and the toolbar and tab bar
     * backgrounds are restored.
     */
    public void onboardingLayout(boolean show) {
        onboardingShown = false;
        if (show) {
            final View onboardLayout = findViewById(R.id.tap_prompt);

            final Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_pop);
            fadeInAnimation.setStartOffset(350);
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    onboardLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            onboardLayout.startAnimation(fadeInAnimation);

            mPromptHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fade-out applies only if the prompt is still visible, since onClick may
                    // already have hidden it.
                    if (onboardLayout.getVisibility() == View.VISIBLE) {
                        Animation fadeOut = AnimationUtils.loadAnimation(DashActivity.this, R.anim.fade_out);
                        fadeOut.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                onboardLayout.setVisibility(View.INVISIBLE);
                                // SHOW_IN_APP_UPDATE_4 is checked before the request and again
                                // inside the async listener, so a result arriving after an earlier
                                // one set the flag does not show the update sheet again. When no
                                // update is available, showPushPrompt is flagged instead.
                                if (!cache.getBooleanApplication("SHOW_IN_APP_UPDATE_4")) {
                                    AppUpdateManagerFactory.create(DashActivity.this).getAppUpdateInfo()
                                            .addOnSuccessListener((AppUpdateInfo appUpdateInfo) -> {
                                        if (appUpdateInfo.updateAvailability()
                                                == UpdateAvailability.UPDATE_AVAILABLE) {
                                            // An update is available in the store
                                            if (!cache.getBooleanApplication("SHOW_IN_APP_UPDATE_4")) {
                                                showBottomSheetDialog();
                                                cache.saveApplication("SHOW_IN_APP_UPDATE_4", true);
                                            }
                                        } else {
                                            cache.saveApplication("showPushPrompt", true);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        fadeOut.setDuration(500);
                        onboardLayout.startAnimation(fadeOut);
                    }


                }
            }, 5000);
        } else {
            if (!cache.getBooleanApplication("SHOW_IN_APP_UPDATE_4")) {
                AppUpdateManagerFactory.create(DashActivity.this).getAppUpdateInfo()
                        .addOnSuccessListener((AppUpdateInfo appUpdateInfo) -> {
                    if (appUpdateInfo.updateAvailability()
                            == UpdateAvailability.UPDATE_AVAILABLE) {
                        // An update is available in the store
                        if (!cache.getBooleanApplication("SHOW_IN_APP_UPDATE_4")) {
                            cache.saveApplication("SHOW_IN_APP_UPDATE_4", true);
                            showBottomSheetDialog();
                        }
                    } else {
                        cache.saveApplication("showPushPrompt", true);
                    }
                });
            }
            findViewById(R.id.tap_prompt).setVisibility(View.GONE);
            mPromptHandler.removeCallbacksAndMessages(null);
            toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            mTabContainer.setBackground(getResources().getDrawable(R.drawable.border_tabs));
            mTabContainerCircle.setBackgroundResource(0);
        }
    }

    /**
     * Runs a ViSenze search by id for one page of up to 30 similar products, and only while the
     * visuallySimilarPDP flag is on. It first marks the scroll listener as loading, records the id
     * in imName for later pages and shows the spinner; results arrive in onSearchResult.
     */
    public void findSimilar(String encodedString, int page) {
        endlessRecyclerOnScrollListener.loading();
        imName = encodedString;
        findViewById(R.id.similar_progress_bar).setVisibility(View.VISIBLE);
        if (cache.getBooleanApplication("visuallySimilarPDP")) {
            ProductSearchByIdParams params = null;

            Calendar cal = Calendar.getInstance(); // creates calendar
            TimeZone tz = cal.getTimeZone();

            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            Date currentDate = calendar.getTime();
            long date = currentDate.getTime();
            // The timestamp is local wall-clock time: the zone offset at this instant is added to
            // the epoch milliseconds before dividing by 1000. For example, 3,600,000 ms with a
            // +3,600,000 ms offset gives 7200 seconds, so goLiveAt covers 0 to 7200.
            long tempTimezone = date + tz.getOffset(date);

            long currentTimestamp = tempTimezone / 1000;

            Map<String, String> filters;
            filters = new HashMap<>();

            // vsFilter equal to 1 filters on availability instead of the goLiveAt range; only one
            // of the two filters is ever sent.
            if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("vsFilter") == 1) {
                filters.put("available", "true");
            } else {
                filters.put("goLiveAt", "0," + currentTimestamp);
            }

            // Set common SearchByIdParams parameters
            params = new ProductSearchByIdParams(encodedString);
            // Set optional parameters
            params.setFilters(filters);
            params.setLimit(30);
            params.setPage(page);

            // Search by ID
            mProdSearch.searchById(params, this);
            // Cleared after the request is issued, so this search's results are accepted unless
            // hideSimilar runs before they arrive.
            mCancelSearch = false;
        }
    }

    /**
     * Closes the similar panel. It re-enables the buttons of the current tab when that fragment is
     * one of the three types handled here, lowers the panel, marks any in-flight search as
     * cancelled, unlinks the favourites adapter and restores the grid height. For example, a 1520
     * px panel with a 50 px twenty_dp_fixed leaves 1520 - 250 = 1270 px.
     */
    public void hideSimilar() {
        Fragment fragment = tabGroup.getFragment(currentTab);
        if (fragment instanceof DashboardFragment2) {
            ((DashboardFragment2) fragment).enableButtons(true);
        } else if (fragment instanceof DashboardFragment) {
            ((DashboardFragment) fragment).enableButtons(true);
        } else if (fragment instanceof HomeFragmentWebView) {
            ((HomeFragmentWebView) fragment).enableButtons(true);
        }
        findViewById(R.id.raise_arrow).setActivated(false);
        NestedScrollView scroller = findViewById(R.id.nested_scroll);
        scroller.smoothScrollTo(0, 0);
        mCancelSearch = true;
        if (mResultsGridAdapter != null)
            mResultsGridAdapter.setFaveAdapter(null);

        int scrollHeight;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float percentage = ResourcesCompat.getFloat(getResources(), R.dimen.screen_percent);
        scrollHeight = (int) ((displayMetrics.heightPixels - getResources().getDimension(R.dimen.twenty_dp_fixed) * 2) * percentage);

        mRecyclerView.getLayoutParams().height = (int) (scrollHeight - getResources().getDimension(R.dimen.twenty_dp_fixed) * 5);

        // The panel becomes invisible 100 ms later, so the scroll back to 0 has already started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scroller.setVisibility(View.INVISIBLE);
            }
        }, 100);

    }

    /**
     * Opens the panel for a product link. It disables the current tab's buttons, links the
     * favourites adapter in both directions when one is given, empties the grid, raises the panel
     * and starts the search at page 1. With a favourites adapter the grid is the panel height
     * minus five twenty_dp_fixed; without one, minus one_hundred_fifty_dp_fixed.
     */
    public void showSimilar(String link, FavoritesRecyclerAdapter faveAdapter) {
        Fragment fragment = tabGroup.getFragment(currentTab);
        if (fragment instanceof DashboardFragment2) {
            ((DashboardFragment2) fragment).enableButtons(false);
        } else if (fragment instanceof DashboardFragment) {
            ((DashboardFragment) fragment).enableButtons(false);
        } else if (fragment instanceof HomeFragmentWebView) {
            ((HomeFragmentWebView) fragment).enableButtons(false);
        }
        int scrollHeight;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float percentage = ResourcesCompat.getFloat(getResources(), R.dimen.screen_percent);
        scrollHeight = (int) ((displayMetrics.heightPixels - getResources().getDimension(R.dimen.twenty_dp_fixed) * 2) * percentage);

        if (faveAdapter != null) {
            mResultsGridAdapter.setFaveAdapter(faveAdapter);
            faveAdapter.setDashboardAdaptere(mResultsGridAdapter);
            mRecyclerView.getLayoutParams().height = (int) (scrollHeight - getResources().getDimension(R.dimen.twenty_dp_fixed) * 5);
        } else {
            mResultsGridAdapter.setFaveAdapter(null);
            mRecyclerView.getLayoutParams().height = (int) (scrollHeight - getResources().getDimension(R.dimen.one_hundred_fifty_dp_fixed));
        }

        findViewById(R.id.raise_arrow).setActivated(true);

        productList.clear();
        mResultsGridAdapter.setData(productList);
        mResultsGridAdapter.notifyDataSetChanged();
        NestedScrollView scroller = findViewById(R.id.nested_scroll);
        scroller.setVisibility(View.VISIBLE);
        // Scrolling to the child's full height raises the panel, matching the arrow that was
        // activated above.
        scroller.smoothScrollTo(0, scroller.getChildAt(0).getHeight());
        findSimilar(link, 1);
    }

    /**
     * The panel counts as shown while its scroll view is VISIBLE, which holds for 100 ms after
     * hideSimilar starts.
     */
    public boolean isSimilarShown() {
        NestedScrollView scroller = findViewById(R.id.nested_scroll);
        return scroller.getVisibility() == View.VISIBLE;
    }


    /**
     * Turns ViSenze product ids into full product data. Page 1 clears the grid and resets the
     * endless listener before the request. On success the data is appended, mPage moves to page +
     * 1, and the spinner and progress dialog are dismissed whatever the outcome.
     */
    private void getBatchProducts(ArrayList<String> prodIds, final int page) {

        if (page == 1) {
            productList.clear();
            mResultsGridAdapter.setData(productList);
            mResultsGridAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_ids", prodIds);

        Call<BatchProductDetailsResponse> customCall = ApiClient.getClient(DashActivity.this, "").create(ProductsApi.class).getBatchProductDetails(params);
        customCall.enqueue(new Callback<BatchProductDetailsResponse>() {
            @Override
            public void onResponse(Call<BatchProductDetailsResponse> call, Response<BatchProductDetailsResponse> response) {
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    ArrayList<ProductListData> productData = response.body().getData();

                    findViewById(R.id.similar_progress_bar).setVisibility(View.GONE);
                    // An empty first page leaves the adapter as it is; any later page is appended
                    // as returned.
                    if (page != 1 || (productData != null && !productData.isEmpty())) {
                        productList.addAll(response.body().getData());

                        mResultsGridAdapter.setData(productList);
                        mResultsGridAdapter.notifyDataSetChanged();
                    }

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

    /**
     * Shows the update bottom sheet one second after the call.
     */
    public void showBottomSheetDialog() {
        final ShowpoUpdateDialog bottomSheetDialog = new ShowpoUpdateDialog(this);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_update);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomSheetDialog.show();
            }
        }, 1000);

    }

    /**
     * Without an error and while not cancelled, it logs a result-load event, collects product ids
     * in result order and loads their details for the response page; an empty product list loads
     * nothing. A cancelled search only clears the spinner and dialog. On error the message is
     * logged and, unless it reports the request rate limit, the no-match dialog appears after 200
     * ms.
     */
    @Override
    public void onSearchResult(ProductResponse productResponse, ErrorData errorData) {
        if (errorData == null) {
            if (!mCancelSearch) {
                if (mTracker != null) {
                    mTracker.sendEvent(Event.createResultLoadEvent(productResponse.getReqId(), imName));
                }

                if (!productResponse.getProducts().isEmpty()) {
                    ArrayList<String> prodIds = new ArrayList<>();
                    for (Product product : productResponse.getProducts()) {
                        prodIds.add(product.getProductId());
                    }

                    getBatchProducts(prodIds, productResponse.getPage());
                }
            } else {
                pDialog.dismissShowpoDialogNew();
                findViewById(R.id.similar_progress_bar).setVisibility(View.GONE);
            }

        } else {
            pDialog.dismissShowpoDialogNew();

            if (!errorData.getMessage().contains("You have exceeded the request rate limit")) {
                new Handler().postDelayed(new Runnable() {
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

    @Override
    public void pageChange(int position, Bundle data) {
    }

    /**
     * Loads an order and opens TrackingActivity with the first shipment's tracking code, or an
     * empty code when there is none. InvalidOrderAccess asks the user to log in and keeps the
     * applink keys. Every other outcome clears APPLINK_URL and APPLINK_ORDER_NUMBER. Other errors
     * show the server message, and a missing body or missing data shows an error alert with no
     * message.
     */
    void getOrderTracking(final String order, final int mainTryCount) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("order_id", order);

        pDialog.showpoDialog();

        Call<OrderDetailsResponse> customCall = ApiClient.getClient(this, "").create(UserApi.class).getOrderDetails(params);
        customCall.enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
                if (response.body() != null) {

                    OrderData orderData = response.body().getData();

                    if (response.body().getError() != null) {

                        if (response.body().getError().getName().equalsIgnoreCase("InvalidOrderAccess")) {
                            displayLoginDialog();
                        } else {
                            cache.save("APPLINK_URL", "");
                            cache.save("APPLINK_ORDER_NUMBER", "");
                            ShowpoApplication.getInstance().createAlertDialog("Error", response.body().getMessage(), DashActivity.this);
                        }
                    } else if (orderData != null) {
                        if (orderData.getShippingDetails() != null && orderData.getShippingDetails().getTracking() != null && !orderData.getShippingDetails().getTracking().isEmpty()) {
                            TrackingObject tObject = orderData.getShippingDetails().getTracking().get(0);

                            if (tObject.getTrackingCode() != null && !tObject.getTrackingCode().isEmpty()) {
                                cache.save("APPLINK_URL", "");
                                cache.save("APPLINK_ORDER_NUMBER", "");

                                Intent intent = new Intent(DashActivity.this, TrackingActivity.class);
                                intent.putExtra("tracking_number", tObject.getTrackingCode()); // set your order tracking number

                                // Started for a result, so onActivityResult can read a tab extra
                                // it returns on RESULT_OK; toHome is set right after the launch.
                                startActivityForResult(intent, 1);
                                toHome = true;
                            } else {
                                cache.save("APPLINK_URL", "");
                                cache.save("APPLINK_ORDER_NUMBER", "");

                                Intent intent = new Intent(DashActivity.this, TrackingActivity.class);
                                intent.putExtra("tracking_number", ""); // set your order tracking number

                                startActivityForResult(intent, 1);
                                toHome = true;
                            }
                        } else {
                            cache.save("APPLINK_URL", "");
                            cache.save("APPLINK_ORDER_NUMBER", "");

                            Intent intent = new Intent(DashActivity.this, TrackingActivity.class);
                            intent.putExtra("tracking_number", ""); // set your order tracking number

                            startActivityForResult(intent, 1);
                            toHome = true;
                        }
                    } else {
                        cache.save("APPLINK_URL", "");
                        cache.save("APPLINK_ORDER_NUMBER", "");
                        ShowpoApplication.getInstance().createAlertDialog("Error", "", DashActivity.this);
                    }
                } else {
                    cache.save("APPLINK_URL", "");
                    cache.save("APPLINK_ORDER_NUMBER", "");
                    ShowpoApplication.getInstance().createAlertDialog("Error", "", DashActivity.this);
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

    public void displayAlertDialog(String msg) {
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Shown for InvalidOrderAccess. Log in opens the login screen and keeps the stored order,
     * return and request ids, while close and Not now both clear those three keys before
     * dismissing.
     */
    public void displayLoginDialog() {
        Dialog dialog;
        TextView notNow;
        TextView login;
        View close;

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.dialog_tracking_login);
        dialog.setCancelable(true);

        notNow = (TextView) dialog.findViewById(R.id.not_now);
        login = (TextView) dialog.findViewById(R.id.checkout);
        close = dialog.findViewById(R.id.close);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashActivity.this, LoginActivity.class);
                intent.putExtra("title", "Log in");
                startActivity(intent);

                dialog.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cache.save("APPLINK_ORDER_NUMBER", "");
                cache.save("APPLINK_RETURN_NUMBER", "");
                cache.save("APPLINK_REQUEST_ID", "");
                dialog.dismiss();
            }
        });

        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cache.save("APPLINK_ORDER_NUMBER", "");
                cache.save("APPLINK_RETURN_NUMBER", "");
                cache.save("APPLINK_REQUEST_ID", "");
                dialog.dismiss();
            }
        });


    }
}
