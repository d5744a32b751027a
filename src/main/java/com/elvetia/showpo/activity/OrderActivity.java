/*
 * Shows a customer's orders as a paged list in TabHost tab 0 and one order's full breakdown in tab
 * 1. getCustomerOrders loads six orders per page into OrderRecyclerAdapter, and an endless-scroll
 * listener pulls the next page while mPage stays within the page count derived from itemCount.
 * getOrderDetails fetches one order, and setupOrderDetails builds its views and then switches
 * tabs. An empty list shows cached recommendation tiles, whose views and clicks are reported to
 * the recommender API. Bottom tabs, back navigation and child results close the screen and pass a
 * "tab" result to the caller.
 */
package com.elvetia.showpo.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Browser;
import android.text.Html;
import android.transition.Fade;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.OrderRecyclerAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.DeeplinkClient;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.api.UserApi;
import com.elvetia.showpo.api.UserMobileApi;
import com.elvetia.showpo.data.remote.model.LineItemObject;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.GiftCard;
import com.elvetia.showpo.model.MAPILoginStatus;
import com.elvetia.showpo.model.OptionObject;
import com.elvetia.showpo.model.OrderAddressData;
import com.elvetia.showpo.model.OrderData;
import com.elvetia.showpo.model.OrderDetailsResponse;
import com.elvetia.showpo.model.OrderItem;
import com.elvetia.showpo.model.OrdersResponse;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.TrackingObject;
import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener2;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity showing the order history list and the order details
 */
public class OrderActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Index 0 is the "Order List" tab, which holds the recycler and the empty state, and index 1
     * is the "Order Details" tab; back handling and the tab-change listener compare
     * getCurrentTab() against these indexes.
     */
    TabHost tabHost;
    private ImageView mBackToolbar;
    private RecyclerView mOrderRecyclerView;
    private HorizontalScrollView mEmarsysScroller;
    private View mEmptyLayout,mDashboardFragment,mShopFragment,mCartFragment,mFavoritesFragment;
    private View mOpenNew;
    private int variation;
    private OrderRecyclerAdapter mOrderAdapter;
    private LinearLayout mAddDialog,giftcardSummary;
    private ArrayList<OrderData> mOrdersList;
    /**
     * Key-value store read for the API token, store id, cart and favourite counts, customer id and
     * the cached recommendation JSON; the recommender and second-store login callbacks also write
     * to it.
     */
    private Cache cache;
    private EndlessRecyclerOnScrollListener2 endlessRecyclerOnScrollListener;
    /**
     * One loading dialog shared by every network path in this screen; it is shown for the first
     * list page and for each details attempt, and each path dismisses it when it ends.
     */
    private ProgressDialogUtils pDialog;
    /**
     * Next page to request from the orders endpoint. It starts at 1 and is set to page + 1 after
     * each handled list response, and the scroll listener compares it with the page count derived
     * from itemCount.
     */
    private int mPage = 1;
    /**
     * Total number of orders from the response's collection "total" entry. It is 0 when that entry
     * is missing or not an integer, which stops further paging because ceil(0 / 6) is 0, below any
     * page number.
     */
    private int itemCount = 0;
    /**
     * Limits the recommender scroll analytics event to one log per resume; the touch listener
     * clears it and onResume sets it back to true.
     */
    private Boolean track = true;
    /**
     * Name of the page on screen, used for time-spent analytics. It is empty until the first tab
     * change and is logged under that name on every later tab change and in onDestroy.
     */
    private String pageName = "";


    /**
     * Sets up window transitions, views, list paging and navigation, then requests the first page
     * of orders.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, or the window rejects it; the transitions
        // set below only take effect with this feature enabled.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        // Exit slides out to the left while enter and re-enter fade. The system bar backgrounds
        // are excluded from both so they do not animate, and the fade also leaves the bottom tabs
        // container in place.
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);
        Fade fade = new Fade();
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        fade.excludeTarget(R.id.tabs_container, true);
        getWindow().setEnterTransition(fade);
        getWindow().setReenterTransition(fade);
        getWindow().setExitTransition(slide);
        // Shared elements are drawn inside the view hierarchy instead of the window overlay while
        // transitions run.
        getWindow().setSharedElementsUseOverlay(false);

        pDialog = new ProgressDialogUtils(OrderActivity.this);

        setContentView(R.layout.activity_order);
        setupTabHost();
        cache = Cache.getInstance(this);
        // Hidden by default; only checkEUOrders shows it, after the second-store login finds at
        // least one order.
        findViewById(R.id.order_button).setVisibility(View.GONE);

        mBackToolbar = (ImageView) findViewById(R.id.back_toolbar);
        mOrderRecyclerView = (RecyclerView) findViewById(R.id.order_recycler_view);
        mEmarsysScroller = (HorizontalScrollView) findViewById(R.id.recommender_scrollview);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mOpenNew = findViewById(R.id.shop_whats_new);
        mAddDialog = (LinearLayout) findViewById(R.id.add_dialog);

        mOpenNew.setOnClickListener(this);
        mBackToolbar.setOnClickListener(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        ArrayList<OrderData> ordersList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(OrderActivity.this);

        // The adapter starts with an empty list. getCustomerOrders replaces the list with setData
        // on page 1 and appends with addData on later pages.
        mOrderAdapter = new OrderRecyclerAdapter(ordersList, OrderActivity.this, mOrderRecyclerView);

        mOrderRecyclerView.setLayoutManager(layoutManager);

        // Tells the RecyclerView that adapter changes do not alter its own size, so inserts and
        // updates do not re-measure the list view itself.
        mOrderRecyclerView.setHasFixedSize(true);

        mOrderRecyclerView.setAdapter(mOrderAdapter);

        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener2(layoutManager) {
            @Override
            public void onLoadMore() {
                // Assumes pages of six, matching the "limit" sent in getCustomerOrders. With a
                // total of 14 orders, pages = ceil(14 / 6) = 3, so loads happen while mPage is 2
                // and 3 and stop once mPage becomes 4.
                int pages = (int) Math.ceil(itemCount / 6f);
                if (pages >= mPage) {
                    // attempts starts at 0, so this page gets the full retry allowance.
                    getCustomerOrders(mPage,0);
                    Log.d(TAG, "page >> " + mPage);
                }
            }
        };

        // Runs after the first layout of the list, so an order number passed in the intent opens
        // its details over a built screen. Removing the extra keeps the same order from opening
        // again, and the listener unregisters itself so it does not run on every later layout.
        mOrderRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Open the order passed in the intent once the list is laid out
            @Override
            public void onGlobalLayout() {
                if (getIntent().hasExtra("order_number")){
                    String orderID = getIntent().getStringExtra("order_number");
                    // Starting at attempt 1 allows at most two retries, 1→2→3, before
                    // getOrderDetails gives up.
                    getOrderDetails(orderID,1);
                    getIntent().removeExtra("order_number");
                }
                mOrderRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mOrderRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        // Selected before the change listener is attached, so this initial selection logs nothing.
        tabHost.setCurrentTab(0);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String defaultTab) {
                // Each tab change logs the time spent on the page being left, under its stored
                // name, then stores the name of the page now shown. The first switch to details
                // logs nothing because pageName is still empty at that point.
                if (defaultTab.equalsIgnoreCase("Order List")){
                    // save time spent
                    if (pageName != null && !pageName.isEmpty()){
                        Bundle selectItem = new Bundle();
                        selectItem.putString("page_name", pageName);
                        selectItem.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
                        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", selectItem);
                    }
                    pageName = "My Orders";
                } else {
                    // save time spent
                    if (pageName != null && !pageName.isEmpty()){
                        Bundle selectItem = new Bundle();
                        selectItem.putString("page_name", pageName);
                        selectItem.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
                        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", selectItem);
                    }
                    pageName = "My Orders Details";
                }
            }
        });

        // Requests page 1. This also empties the adapter, resets the scroll listener and shows the
        // loading dialog.
        getCustomerOrders(mPage,0);

        setupBottomTabs();
    }

    /**
     * Wires the five bottom tabs to onClick, marks the account tab as selected, and sets the cart
     * and favourite badges from cached counts.
     */
    public void setupBottomTabs(){
        ImageView accountImage = (ImageView) findViewById(R.id.account);
        if (accountImage != null) {
            ShowpoApplication.getInstance().setAccountImage(accountImage);
        }

        mDashboardFragment = findViewById(R.id.tab_home);
        mShopFragment = findViewById(R.id.tab_categories);
        mCartFragment = findViewById(R.id.tab_cart);
        mFavoritesFragment = findViewById(R.id.tab_favorites);
        mDashboardFragment.setOnClickListener(this);
        mShopFragment.setOnClickListener(this);
        mCartFragment.setOnClickListener(this);
        mFavoritesFragment.setOnClickListener(this);
        findViewById(R.id.tab_account).setOnClickListener(this);
        findViewById(R.id.tab_account).setSelected(true);

        // init/hide cart badge
        TextView cartBadge = (TextView) findViewById(R.id.cart_badge);
        // The cached cart count must be an integer string here because parseInt is not wrapped in
        // a try. A count of 0 hides the badge, and larger counts are capped at 99, so 120 shows as
        // "99".
        if (cache.getString("CART_ITEM_COUNT") != null) {
            int badgeCount = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));
            if (cartBadge != null) {
                if (badgeCount == 0) {
                    if (cartBadge.getVisibility() != View.GONE) {
                        cartBadge.setVisibility(View.GONE);
                    }
                } else {
                    cartBadge.setText(String.valueOf(Math.min(badgeCount, 99)));
                    if (cartBadge.getVisibility() != View.VISIBLE)
                        cartBadge.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no cached cart count, the badge is hidden.
            if (cartBadge.getVisibility() != View.GONE) {
                cartBadge.setVisibility(View.GONE);
            }
        }

        // init/ hide fave badge
        int favBadgeCount = cache.getInt("FAVE_ITEM_COUNT");
        // A favourites count of zero or below hides the badge. Positive counts are shown up to 99.
        TextView favBadge = (TextView) findViewById(R.id.favorites_badge);
        if (favBadge != null) {
            if (favBadgeCount <= 0) {
                if (favBadge.getVisibility() != View.GONE) {
                    favBadge.setVisibility(View.GONE);
                }
            } else {
                favBadge.setText(String.valueOf(Math.min(favBadgeCount,99)));
                if (favBadge.getVisibility() != View.VISIBLE)
                    favBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * setup() must run before tabs are added when the TabHost is looked up by id. The tags "Order
     * List" and "Order Details" are the strings the change listener receives, in index order 0 and
     * 1.
     */
    private void setupTabHost() {
        tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec spec = tabHost.newTabSpec("Order List");
        spec.setContent(R.id.tab1);
        spec.setIndicator("select");//set tab name
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec("Order Details");
        spec.setContent(R.id.tab2);
        spec.setIndicator("form");
        tabHost.addTab(spec);
    }

    /**
     * Fetches one page of six orders and adds it to the list. attempts counts retries for this
     * page, and each failure path calls the method again with a larger count. Once the count
     * reaches 3 the path stops, dismisses the dialog and, on some paths, shows an alert. A switch
     * in the application object chooses between two endpoints with different handling.
     */
    private void getCustomerOrders(final int page, final int attempts) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("limit", "6");
        params.put("page", Integer.toString(page));

        // Page 1 means a fresh load: the list is emptied, the endless-scroll listener's state is
        // reset so it can fire again from the top, and the loading dialog is shown. A retry of
        // page 1 repeats all three steps.
        if (page == 1){
            mOrderAdapter.setData(new ArrayList<OrderData>());
            mOrderAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
            pDialog.showpoDialog(); // show loading dialog for first page
        }

        UserApi orderApi = ApiClient.getClient(this,"").create(UserApi.class);

        // When the "all" switch is on, the list endpoint is used, with full retries and
        // empty-state handling. Otherwise getCustomerOrders is used; that branch retries only on
        // HTTP errors and never toggles the empty view.
        if (ShowpoApplication.isSwitchPage("all")){

            retrofit2.Call<OrdersResponse> call = orderApi.getCustomerOrdersList(params);

            call.enqueue(new Callback<OrdersResponse>() {
                @Override
                public void onResponse(retrofit2.Call<OrdersResponse> call, Response<OrdersResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                            if (response.body().getData() != null) {
                                ArrayList<OrderData> ordersList = response.body().getData().getOrders();

                                // "total" is read as a string from the collection map. A missing
                                // or non-numeric total sets itemCount to 0, which ends paging
                                // after this page.
                                String pagingJson = response.body().getData().getCollection().get("total");
                                if (pagingJson != null && !pagingJson.isEmpty()) {
                                    if (ResourceHelper.isInteger(pagingJson)) {
                                        itemCount = Integer.valueOf(pagingJson);
                                    } else {
                                        itemCount = 0;
                                    }
                                } else {
                                    itemCount = 0;
                                }
                                // A null or empty page adds nothing, but mPage still advances
                                // below.
                                if (ordersList != null && !ordersList.isEmpty()) {
                                    mOrderAdapter.addData(ordersList);
                                    mOrderAdapter.notifyDataSetChanged();
                                }

                                // mPage advances even for an empty page, so the scroll listener
                                // asks for the following page number next time.
                                mPage = page + 1; // increment page

                                // Only the first page chooses between the list and the empty state
                                // and closes the loading dialog, because later pages never showed
                                // it. An empty first page fills the empty view with cached
                                // recommendations before making it visible.
                                if (page == 1) {
                                    if (ordersList != null && !ordersList.isEmpty()) {
                                        mOrderRecyclerView.setVisibility(View.VISIBLE);
                                        mEmptyLayout.setVisibility(View.GONE);
                                    } else {
                                        mOrderRecyclerView.setVisibility(View.GONE);
                                        prepareEmptyView();
                                        mEmptyLayout.setVisibility(View.VISIBLE);
                                    }
                                    pDialog.dismissShowpoDialogNew();
                                }
                            } else {
                                // A success status with no data retries with the count raised by
                                // one. Starting from 0, this allows three retries (0→1→2→3).
                                if (attempts < 3) {
                                    getCustomerOrders(page, attempts + 1);
                                } else {
                                    pDialog.dismissShowpoDialogNew();
                                }
                            }
                        } else {
                            // A missing body or a status other than "success" raises the count by
                            // two. Starting from 0, the calls go 0→2→4, so at most two retries are
                            // made before the dialog is dismissed.
                            if (attempts < 3) {
                                getCustomerOrders(page, attempts + 2);
                            } else {
                                pDialog.dismissShowpoDialogNew();
                            }
                        }
                    } else {
                        // An HTTP error retries up to three times. After that, an alert shows the
                        // body's message and its error "title" entry when a body exists; otherwise
                        // both strings stay empty.
                        if (attempts < 3) {
                            getCustomerOrders(page, attempts + 1);
                        } else {
                            String errorTitle = "";
                            String errorMessage = "";
                            if (response.body() != null && response.body().getMessage() != null) {
                                errorMessage = response.body().getMessage();
                                if (response.body().getError() != null) {
                                    if (response.body().getError().containsKey("title")) {
                                        errorTitle = (String) response.body().getError().get("title");
                                    }
                                }
                            }
                            ShowpoApplication.getInstance().createAlertDialog(errorTitle, errorMessage, OrderActivity.this);
                            pDialog.dismissShowpoDialogNew();
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<OrdersResponse> call, Throwable t) {
                    // A network or conversion failure retries the same way. After the third retry,
                    // a generic "Technical Error" alert is shown.
                    if (attempts < 3) {
                        getCustomerOrders(page, attempts + 1);
                    } else {
                        ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", OrderActivity.this);
                        pDialog.dismissShowpoDialogNew();
                    }
                }
            });
        } else {
            // This endpoint's handler dismisses the loading dialog after any successful HTTP
            // response, whatever its status, and leaves the list and empty views as they are.
            retrofit2.Call<OrdersResponse> call = orderApi.getCustomerOrders(params);

            call.enqueue(new Callback<OrdersResponse>() {
                @Override
                public void onResponse(retrofit2.Call<OrdersResponse> call, Response<OrdersResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                            ArrayList<OrderData> ordersList = response.body().getData().getOrders();
                            String pagingJson = response.body().getData().getCollection().get("total");
                            if (pagingJson != null && !pagingJson.isEmpty()) {
                                if (ResourceHelper.isInteger(pagingJson)) {
                                    itemCount = Integer.valueOf(pagingJson);
                                } else {
                                    itemCount = 0;
                                }
                            } else {
                                itemCount = 0;
                            }
                            if (ordersList != null && !ordersList.isEmpty()) {
                                mOrderAdapter.addData(ordersList);
                                mOrderAdapter.notifyDataSetChanged();
                            }
                            mPage = page + 1; // increment page
                        }
                        pDialog.dismissShowpoDialogNew();
                    } else {
                        // Only HTTP errors are retried here. onFailure below logs the message and
                        // stops without retrying.
                        if (attempts < 3) {
                            getCustomerOrders(page,attempts + 1);
                        } else {
                            pDialog.dismissShowpoDialogNew();
                        }
                    }
                }
                @Override
                public void onFailure(retrofit2.Call<OrdersResponse> call, Throwable t) {
                    Log.e("TAG", "Fail: " + t.getMessage());
                    pDialog.dismissShowpoDialogNew();
                }
            });

        }
    }

    /**
     * Fetches one order by id and hands its data to setupOrderDetails, which closes the loading
     * dialog when it finishes. A null body, null data, an HTTP error or a failure each retry with
     * attempts + 1 while attempts is below 3. After that only the dialog is dismissed, with no
     * message. The loading dialog is shown again on every attempt.
     */
    public void getOrderDetails(final String orderID,final int attempts){
        HashMap<String,String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("order_id", orderID);

        pDialog.showpoDialog();

        UserApi orderApi = ApiClient.getClient(this,"").create(UserApi.class);

        retrofit2.Call<OrderDetailsResponse> call = orderApi.getOrderDetails(params);

        call.enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(retrofit2.Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
                // A successful response with order data goes straight to rendering, and the dialog
                // stays up until rendering ends.
                if (response.isSuccessful()){
                    if (response.body()!=null){
                        OrderData cartData = response.body().getData();
                        if (cartData!=null){
                            setupOrderDetails(cartData);
                        } else {
                            if (attempts < 3){
                                getOrderDetails(orderID,attempts + 1);
                            } else {
                                pDialog.dismissShowpoDialogNew();
                            }
                        }
                    } else {
                        if (attempts < 3){
                            getOrderDetails(orderID,attempts + 1);
                        } else {
                            pDialog.dismissShowpoDialogNew();
                        }
                    }

                } else {
                    if (attempts < 3){
                        getOrderDetails(orderID,attempts + 1);
                    } else {
                        pDialog.dismissShowpoDialogNew();
                    }
                }
            }
            @Override
            public void onFailure(retrofit2.Call<OrderDetailsResponse> call, Throwable t) {
                if (attempts < 3){
                    getOrderDetails(orderID,attempts + 1);
                } else {
                    pDialog.dismissShowpoDialogNew();
                }
            }
        });
    }

    /**
     * Fills the details tab from one order. It sets the header, date and item count, then the
     * store credit, gift card and discount rows, then the shipping address and cost. Items go into
     * one parcel block per tracking entry or a single combined block, followed by server line
     * items, subtotal, duties, tax and total. Every price uses the currency of the first item's
     * parent data, or an empty code if that is missing. Containers are cleared before rows are
     * added, so a second call replaces content instead of stacking it.
     */
    public void setupOrderDetails(final OrderData cartData){
        String currency = "";
        if (cartData.getItems()!=null && !cartData.getItems().isEmpty() && cartData.getItems().get(0).getParentData()!=null){
            currency = cartData.getItems().get(0).getParentData().getCurrency();
        }
        ScrollView mScrollView = (ScrollView) findViewById(R.id.order_details_scrollview);
        TextView mToolbarText = (TextView) findViewById(R.id.toolbar_text);
        TextView detailDate = (TextView) findViewById(R.id.detail_order_date);
        TextView detailItems = (TextView) findViewById(R.id.detail_order_count);
        TextView detailStreet = (TextView) findViewById(R.id.detail_shipping_street_1);
        TextView detailCity = (TextView) findViewById(R.id.detail_shipping_city);
        TextView detailRegion = (TextView) findViewById(R.id.detail_shipping_region_postcode);

        LinearLayout contactLinkLayout = (LinearLayout) findViewById(R.id.order_parcel_details_layout);

        TextView priceShipLabel = (TextView) findViewById(R.id.detail_shipping_price_label);
        TextView priceShip = (TextView) findViewById(R.id.detail_shipping_price);

        TextView priceTax = (TextView) findViewById(R.id.detail_tax_price);
        TextView priceDuties = (TextView) findViewById(R.id.detail_duties);
        TextView discountPrice = (TextView) findViewById(R.id.detail_discount);
        giftcardSummary = (LinearLayout) findViewById(R.id.gift_cards_layout);
        TextView storeCreditPrice = (TextView) findViewById(R.id.detail_store_credit_price);

        TextView priceSubtotalLabel = (TextView) findViewById(R.id.detail_subtotal_label);
        TextView priceSubtotal = (TextView) findViewById(R.id.detail_subtotal_price);

        TextView priceGrandTotal = (TextView) findViewById(R.id.detail_grandtotal_price);

        // Wired on each call; a new listener replaces the previous one.
        findViewById(R.id.order_tab_contact_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelpLink();
            }
        });

        mToolbarText.setText("ORDER #" + cartData.getOrderNumber());

        // The creation time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "MM/dd/yyyy". If
        // parsing fails, d keeps the current time, so the current date is shown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        try {
            d = sdf.parse(cartData.getCreatedAt());
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        SimpleDateFormat time = new SimpleDateFormat("MM/dd/yyyy");
        String textTime = time.format(d);


        detailDate.setText("Ordered on: " + textTime);
        // Plural is used only above one: 3 gives "3 items", 1 gives "1 item", and 0 gives "0
        // item".
        if (cartData.getItems().size() > 1) {
            detailItems.setText(cartData.getItems().size() + " items");
        } else {
            detailItems.setText(cartData.getItems().size() + " item");
        }

        // STORE CREDIT
        if (cartData.getCustomerBalanceAmount()==0){
            ((View)storeCreditPrice.getParent()).setVisibility(View.GONE);
        } else {
            // A non-zero balance is shown as a deduction of its absolute value, so -12.5 and 12.5
            // both display as "- " + symbol + "12.50". A balance of exactly 0 hides the whole row
            // through the label's parent.
            storeCreditPrice.setText("- " + StringHelper.getCurrency(currency) + String.format("%.2f", Math.abs(cartData.getCustomerBalanceAmount())));
            ((View)storeCreditPrice.getParent()).setVisibility(View.VISIBLE);
        }

        // GIFT CARDS
        if (cartData.getGiftCards() == null) {
            // A null list hides the section. An empty list leaves it visible with no rows.
            giftcardSummary.setVisibility(View.GONE);
        } else {
            giftcardSummary.removeAllViews();
            // Adds one inflated summary row per card, labelled REWARD when the card came from
            // loyalty and GIFTCARD otherwise. The value is printed as given after "-" with no
            // space, unlike the store credit and discount rows.
            for (GiftCard gc : cartData.getGiftCards()) {
                View giftcardView = getLayoutInflater().inflate(R.layout.item_order_history_summary, null);
                TextView sumPrice = (TextView) giftcardView.findViewById(R.id.summary_price);
                TextView sumType = (TextView) giftcardView.findViewById(R.id.summary_title);

                if (gc.getFromLoyalty()){
                    sumType.setText("REWARD");
                } else {
                    sumType.setText("GIFTCARD");
                }

                sumPrice.setText("-" + StringHelper.getCurrency(currency) + String.format("%.2f", gc.getValue()));
                giftcardSummary.addView(giftcardView);
            }

            giftcardSummary.setVisibility(View.VISIBLE);
        }


        // DISCOUNT
        if (cartData.getDiscounts() == null) {
            ((View)discountPrice.getParent()).setVisibility(View.GONE);
        } else {
            // As with store credit, the discount is shown as an absolute value after "- ", so its
            // stored sign does not change the display.
            discountPrice.setText("- " + StringHelper.getCurrency(currency) + String.format("%.2f",Math.abs(cartData.getDiscounts().getValue())));
            ((View)discountPrice.getParent()).setVisibility(View.VISIBLE);
        }


        // setup shipping address
        if (cartData.getShippingAddress() != null) {
            OrderAddressData shippingAddress = cartData.getShippingAddress();

            detailStreet.setText(shippingAddress.getStreet());
            detailCity.setText(shippingAddress.getCity());
            // Region and postcode share one line, separated by a comma. A missing address blanks
            // all three lines so text from a previously opened order does not remain.
            detailRegion.setText(shippingAddress.getRegion() + ", " + shippingAddress.getPostcode());

        } else {
            detailStreet.setText("");
            detailCity.setText("");
            detailRegion.setText("");
        }

        // Shipping cost and per-parcel blocks require shipping details with a non-empty title.
        // Otherwise the else branch hides the shipping row and lists every item in one combined
        // block.
        if (cartData.getShippingDetails() != null && !cartData.getShippingDetails().getTitle().isEmpty()) {

            priceShipLabel.setVisibility(View.VISIBLE);
            priceShip.setVisibility(View.VISIBLE);

            // The "(EXCL. TAX)" note appears only when the remote-config flag pdpShowTax is on,
            // GST is not positive and tax is positive. Every other combination uses the plain
            // label.
            if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("pdpShowTax")) {
                if (cartData.getGst() > 0) {
                    priceShipLabel.setText("SHIPPING");

                } else if (cartData.getTax() > 0) {
                    priceShipLabel.setText(Html.fromHtml("SHIPPING <small>(EXCL. TAX)</small>", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    priceShipLabel.setText("SHIPPING");
                }
            } else {
                priceShipLabel.setText("SHIPPING");
            }

            // A zero or negative cost shows FREE and resets the label to plain text, overriding
            // any tax note set above.
            if (cartData.getShippingDetails() != null && cartData.getShippingDetails().getCost() > 0) {
                priceShip.setText(StringHelper.getCurrency(currency) + String.format("%.2f", cartData.getShippingDetails().getCost()));
            } else {
                priceShipLabel.setText("SHIPPING");
                priceShip.setText("FREE");
            }

            // Cleared before parcel blocks are added, so opening another order does not stack
            // blocks.
            contactLinkLayout.removeAllViews();

            // With tracking entries, one parcel block is built per entry. Each block lists only
            // the items whose tracking link matches that entry's link, ignoring case, so items
            // without a matching link do not appear in this branch.
            if (cartData.getShippingDetails().getTracking() != null && !cartData.getShippingDetails().getTracking().isEmpty()) {

                ArrayList<TrackingObject> tracks = cartData.getShippingDetails().getTracking();
                for (TrackingObject track : tracks) {
                    View orderHistoryView = getLayoutInflater().inflate(R.layout.item_order_parcel_details, null);
                    TextView orderState = (TextView) orderHistoryView.findViewById(R.id.detail_order_state);

                    // order status label
                    if (cartData.getStatusLabel() != null && !cartData.getStatusLabel().isEmpty()) {
                        // The status label belongs to the order, so every parcel block shows the
                        // same text. When it is empty, the block keeps its inflated default text.
                        orderState.setText(cartData.getStatusLabel());
                    }


                    LinearLayout mTrackingLayout = (LinearLayout) orderHistoryView.findViewById(R.id.detail_tracking_layout);

                    // add tracking link
                    View trackView = getLayoutInflater().inflate(R.layout.item_track_order, null);
                    TextView mTrackText = (TextView) trackView.findViewById(R.id.track_order_text);

                    // The typeface is loaded from assets again for each parcel block.
                    Typeface face = Typeface.createFromAsset(getAssets(), "Montserrat_Bold.ttf");
                    mTrackText.setTypeface(face);
                    mTrackText.setText("TRACK THIS PARCEL");

                    // Each parcel's button starts TrackingActivity and passes only the order
                    // number as an extra.
                    trackView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(getApplicationContext(), TrackingActivity.class);
                            mIntent.putExtra("order_number", cartData.getOrderNumber());
                            startActivity(mIntent);
                        }
                    });

                    mTrackingLayout.addView(trackView);

                    LinearLayout orderItemsLayout = (LinearLayout) orderHistoryView.findViewById(R.id.order_items_layout);
                    orderItemsLayout.removeAllViews();

                    // firstTime makes the parcel heading use the parcel name of the first matching
                    // item. The heading is set only when the order has more than one tracking
                    // entry.
                    boolean firstTime = true;
                    if (cartData.getItems() != null) {
                        for (OrderItem orderItemTemp : cartData.getItems()) {
                            if (orderItemTemp.getTrackingLink() != null && orderItemTemp.getTrackingLink().equalsIgnoreCase(track.getTrackingLink())) {
                                // only show parcel name for multi parcels
                                if (firstTime && tracks.size() > 1) {
                                    ((TextView) orderHistoryView.findViewById(R.id.detail_parcel_details)).setText("Parcel Details - " + orderItemTemp.getParcelName());
                                }
                                firstTime = false;

                                final OrderItem orderItem = orderItemTemp;
                                View orderItemView = getLayoutInflater().inflate(R.layout.item_order_details, null);

                                ImageView mOrderItemImageView = (ImageView) orderItemView.findViewById(R.id.detail_item_image);
                                TextView titleView = (TextView) orderItemView.findViewById(R.id.detail_item_name);
                                TextView lineTotal = (TextView) orderItemView.findViewById(R.id.detail_cart_line_total);
                                TextView adjustedLineTotal = (TextView) orderItemView.findViewById(R.id.detail_cart_sale_total);

                                View updatedLabel = orderItemView.findViewById(R.id.returned_label);
                                View backOrderLabel = orderItemView.findViewById(R.id.return_initiated_label);

                                View cartItemSizeLabel = orderItemView.findViewById(R.id.detail_size_label);
                                TextView cartItemSizeText = (TextView) orderItemView.findViewById(R.id.detail_size_text);

                                TextView cartItemQty = (TextView) orderItemView.findViewById(R.id.detail_qty_text);

                                titleView.setText(orderItem.getName());

                                // status label
                                if (orderItem.isRefunded()) {
                                    // A refund takes priority over a return: a refunded item shows
                                    // only the returned label, and otherwise the return-initiated
                                    // label follows its own flag.
                                    updatedLabel.setVisibility(View.VISIBLE);
                                    backOrderLabel.setVisibility(View.GONE);
                                } else {
                                    if (orderItem.isReturnInitiated()) {
                                        backOrderLabel.setVisibility(View.VISIBLE);
                                    } else {
                                        backOrderLabel.setVisibility(View.GONE);
                                    }
                                    updatedLabel.setVisibility(View.GONE);
                                }

                                lineTotal.setText(StringHelper.getCurrency(currency) + String.format("%.2f", orderItem.getLineTotal()));

                                // A positive adjusted total strikes through the original line
                                // total in dark grey and shows the adjusted price next to it.
                                // Otherwise the strike flag is cleared and the sale view is
                                // hidden, so each row's look depends only on its own item.
                                if (orderItem.getAdjustedlineTotal() > 0) {
                                    lineTotal.setTextColor(getResources().getColor(R.color.dark_grey));
                                    lineTotal.setPaintFlags(lineTotal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                    adjustedLineTotal.setText(StringHelper.getCurrency(currency) + String.format("%.2f", orderItem.getAdjustedlineTotal()));
                                    adjustedLineTotal.setVisibility(View.VISIBLE);
                                } else {
                                    lineTotal.setTextColor(getResources().getColor(R.color.black));
                                    lineTotal.setPaintFlags(lineTotal.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                    adjustedLineTotal.setVisibility(View.GONE);
                                }

                                // Items whose parent SKU is "giftcard" (any case) load their image
                                // with Glide using fitCenter, other products go through the
                                // application's image helper, and items without parent data get
                                // the placeholder drawable through Picasso.
                                if (orderItem.getParentData() != null) {
                                    if (orderItem.getParentData().getSku() != null && orderItem.getParentData().getSku().equalsIgnoreCase("giftcard")) {
                                        Glide.with(this).load(orderItem.getParentData().getImage()).placeholder(R.drawable.placeholder_category).fitCenter().into(mOrderItemImageView);
                                    } else {
                                        ShowpoApplication.getInstance().loadImageFromUrlIntoView(orderItem.getParentData().getImage(), mOrderItemImageView, 0);
                                    }
                                } else {
                                    ShowpoApplication.getInstance().getPicasso();
                                    Picasso.get().load(R.drawable.placeholder_category).fit().into(mOrderItemImageView);
                                }

                                // The size views start hidden and appear only if an attribute
                                // labelled "size" exists. With several such attributes, the last
                                // one's value is shown.
                                cartItemSizeLabel.setVisibility(View.GONE);
                                cartItemSizeText.setVisibility(View.GONE);

                                if (orderItem.getAttributes() != null && !orderItem.getAttributes().isEmpty()) {
                                    for (OptionObject option : orderItem.getAttributes()) {
                                        if (option.getLabel().equalsIgnoreCase("size")) {
                                            cartItemSizeText.setText(option.getValue());
                                            cartItemSizeText.setVisibility(View.VISIBLE);
                                            cartItemSizeLabel.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                cartItemQty.setText(String.valueOf(orderItem.getQty()));

                                orderItemsLayout.addView(orderItemView);
                            }
                        }
                    }
                    // The block is added even when no item matched its link, which gives a block
                    // with a tracking button and no items.
                    contactLinkLayout.addView(orderHistoryView);
                }
            } else {
                // With no tracking entries, one block lists every item, with no tracking button
                // and no parcel heading.
                View orderHistoryView = getLayoutInflater().inflate(R.layout.item_order_parcel_details, null);
                TextView orderState = (TextView) orderHistoryView.findViewById(R.id.detail_order_state);

                // order status label
                if (cartData.getStatusLabel() != null && !cartData.getStatusLabel().isEmpty()){
                    orderState.setText(cartData.getStatusLabel());
                }

                LinearLayout orderItemsLayout = (LinearLayout) orderHistoryView.findViewById(R.id.order_items_layout);
                orderItemsLayout.removeAllViews();

                // Each item row follows the same rules as the tracked branch: refund labels,
                // struck-through totals, image source and size.
                for(final OrderItem orderItem: cartData.getItems()) {
                    View orderItemView = getLayoutInflater().inflate(R.layout.item_order_details, null);

                    ImageView mOrderItemImageView = (ImageView) orderItemView.findViewById(R.id.detail_item_image);
                    TextView titleView = (TextView) orderItemView.findViewById(R.id.detail_item_name);
                    TextView lineTotal = (TextView) orderItemView.findViewById(R.id.detail_cart_line_total);
                    TextView adjustedLineTotal = (TextView) orderItemView.findViewById(R.id.detail_cart_sale_total);

                    View cartItemSizeLabel = orderItemView.findViewById(R.id.detail_size_label);
                    TextView cartItemSizeText = (TextView) orderItemView.findViewById(R.id.detail_size_text);

                    TextView cartItemQty = (TextView) orderItemView.findViewById(R.id.detail_qty_text);

                    View updatedLabel = orderItemView.findViewById(R.id.returned_label);
                    View backOrderLabel = orderItemView.findViewById(R.id.return_initiated_label);

                    titleView.setText(orderItem.getName());

                    // status label
                    if (orderItem.isRefunded()){
                        updatedLabel.setVisibility(View.VISIBLE);
                        backOrderLabel.setVisibility(View.GONE);
                    } else {
                        updatedLabel.setVisibility(View.GONE);
                        if (orderItem.isReturnInitiated()){
                            backOrderLabel.setVisibility(View.VISIBLE);
                        } else {
                            backOrderLabel.setVisibility(View.GONE);
                        }
                    }

                    lineTotal.setText(StringHelper.getCurrency(currency) + String.format("%.2f",orderItem.getLineTotal()));

                    if (orderItem.getAdjustedlineTotal()>0){
                        lineTotal.setTextColor(getResources().getColor(R.color.dark_grey));
                        lineTotal.setPaintFlags(lineTotal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        adjustedLineTotal.setText(StringHelper.getCurrency(currency) + String.format("%.2f",orderItem.getAdjustedlineTotal()));
                        adjustedLineTotal.setVisibility(View.VISIBLE);
                    } else {
                        lineTotal.setTextColor(getResources().getColor(R.color.black));
                        lineTotal.setPaintFlags(lineTotal.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                        adjustedLineTotal.setVisibility(View.GONE);
                    }

                    if (orderItem.getParentData()!=null){
                        if (orderItem.getParentData().getSku()!=null && orderItem.getParentData().getSku().equalsIgnoreCase("giftcard")){
                            Glide.with(this).load(orderItem.getParentData().getImage()).placeholder(R.drawable.placeholder_category).fitCenter().into(mOrderItemImageView);
                        } else {
                            ShowpoApplication.getInstance().loadImageFromUrlIntoView(orderItem.getParentData().getImage(),mOrderItemImageView,0);
                        }

                    } else {
                        ShowpoApplication.getInstance().getPicasso();
                        Picasso.get().load(R.drawable.placeholder_category).fit().into(mOrderItemImageView);
                    }

                    cartItemSizeLabel.setVisibility(View.GONE);
                    cartItemSizeText.setVisibility(View.GONE);

                    if (orderItem.getAttributes()!=null && !orderItem.getAttributes().isEmpty()){
                        for (OptionObject option : orderItem.getAttributes()){
                            if (option.getLabel().equalsIgnoreCase("size")){
                                cartItemSizeText.setText(option.getValue());
                                cartItemSizeText.setVisibility(View.VISIBLE);
                                cartItemSizeLabel.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    cartItemQty.setText(String.valueOf(orderItem.getQty()));

                    orderItemsLayout.addView(orderItemView);
                }

                contactLinkLayout.addView(orderHistoryView);
            }

        } else {

            // no shipping details
            priceShipLabel.setVisibility(View.GONE);
            priceShip.setVisibility(View.GONE);

            contactLinkLayout.removeAllViews();

            // Without shipping details, every item goes into one combined block with the order's
            // status label, built the same way as the untracked case.
            View orderCombined = getLayoutInflater().inflate(R.layout.item_order_parcel_details, null);
            TextView orderState = (TextView) orderCombined.findViewById(R.id.detail_order_state);

            // order status label
            if (cartData.getStatusLabel() != null && !cartData.getStatusLabel().isEmpty()) {
                orderState.setText(cartData.getStatusLabel());
            }

            LinearLayout orderItemsLayout = (LinearLayout) orderCombined.findViewById(R.id.order_items_layout);
            orderItemsLayout.removeAllViews();

            for (OrderItem orderItemCombined : cartData.getItems()) {
                final OrderItem orderItem = orderItemCombined;
                View orderItemView = getLayoutInflater().inflate(R.layout.item_order_details, null);

                ImageView mOrderItemImageView = (ImageView) orderItemView.findViewById(R.id.detail_item_image);
                TextView titleView = (TextView) orderItemView.findViewById(R.id.detail_item_name);
                TextView lineTotal = (TextView) orderItemView.findViewById(R.id.detail_cart_line_total);
                TextView adjustedLineTotal = (TextView) orderItemView.findViewById(R.id.detail_cart_sale_total);

                View cartItemSizeLabel = orderItemView.findViewById(R.id.detail_size_label);
                TextView cartItemSizeText = (TextView) orderItemView.findViewById(R.id.detail_size_text);

                TextView cartItemQty = (TextView) orderItemView.findViewById(R.id.detail_qty_text);

                View updatedLabel = orderItemView.findViewById(R.id.returned_label);
                View backOrderLabel = orderItemView.findViewById(R.id.return_initiated_label);

                if (orderItem.isRefunded()) {
                    updatedLabel.setVisibility(View.VISIBLE);
                    backOrderLabel.setVisibility(View.GONE);
                } else {
                    updatedLabel.setVisibility(View.GONE);
                    if (orderItem.isReturnInitiated()) {
                        backOrderLabel.setVisibility(View.VISIBLE);
                    } else {
                        backOrderLabel.setVisibility(View.GONE);
                    }
                }

                titleView.setText(orderItem.getName());

                lineTotal.setText(StringHelper.getCurrency(currency) + String.format("%.2f", orderItem.getLineTotal()));

                if (orderItem.getAdjustedlineTotal() > 0) {
                    lineTotal.setTextColor(getResources().getColor(R.color.dark_grey));
                    lineTotal.setPaintFlags(lineTotal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    adjustedLineTotal.setText(StringHelper.getCurrency(currency) + String.format("%.2f", orderItem.getAdjustedlineTotal()));
                    adjustedLineTotal.setVisibility(View.VISIBLE);

                } else {
                    lineTotal.setTextColor(getResources().getColor(R.color.black));
                    lineTotal.setPaintFlags(lineTotal.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

                    adjustedLineTotal.setVisibility(View.GONE);
                }

                if (orderItem.getParentData() != null) {
                    if (orderItem.getParentData().getSku() != null && orderItem.getParentData().getSku().equalsIgnoreCase("giftcard")) {
                        Glide.with(this).load(orderItem.getParentData().getImage()).placeholder(R.drawable.placeholder_category).fitCenter().into(mOrderItemImageView);
                    } else {
                        ShowpoApplication.getInstance().loadImageFromUrlIntoView(orderItem.getParentData().getImage(), mOrderItemImageView, 0);
                    }
                } else {
                    ShowpoApplication.getInstance().getPicasso();
                    Picasso.get().load(R.drawable.placeholder_category).fit().into(mOrderItemImageView);
                }

                cartItemSizeLabel.setVisibility(View.GONE);
                cartItemSizeText.setVisibility(View.GONE);

                if (orderItem.getAttributes() != null && !orderItem.getAttributes().isEmpty()) {
                    for (OptionObject option : orderItem.getAttributes()) {
                        if (option.getLabel().equalsIgnoreCase("size")) {
                            cartItemSizeText.setText(option.getValue());
                            cartItemSizeText.setVisibility(View.VISIBLE);
                            cartItemSizeLabel.setVisibility(View.VISIBLE);
                        }
                    }
                }

                cartItemQty.setText(String.valueOf(orderItem.getQty()));

                orderItemsLayout.addView(orderItemView);
            }
            contactLinkLayout.addView(orderCombined);
        }

        // LINE ITEMS
        ArrayList<LineItemObject> lineItems = cartData.getLineItems();
        // Line items arrive preformatted from the server, so each label and value string is shown
        // as-is in its own summary row. A null list hides the section.
        if (lineItems != null) {
            LinearLayout lineItemLayout = (LinearLayout) findViewById(R.id.line_item_layout);
            lineItemLayout.removeAllViews();

            for (LineItemObject lineItem : lineItems) {
                View cartSummaryView = getLayoutInflater().inflate(R.layout.item_order_summary, null);
                TextView label = (TextView) cartSummaryView.findViewById(R.id.order_tab_subtotal_label);
                TextView price = (TextView) cartSummaryView.findViewById(R.id.order_tab_subtotal);

                label.setText(lineItem.getLabel());
                price.setText(lineItem.getValue());
                lineItemLayout.addView(cartSummaryView);
            }

            lineItemLayout.setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) findViewById(R.id.line_item_layout)).setVisibility(View.GONE);
        }

        // SUBTOTAL
        if (cartData.getSubtotal() > 0) {
            // The subtotal row and its label show only for a positive subtotal.
            priceSubtotal.setText(StringHelper.getCurrency(currency) + String.format("%.2f", cartData.getSubtotal()));
            priceSubtotal.setVisibility(View.VISIBLE);
            priceSubtotalLabel.setVisibility(View.VISIBLE);
        } else {
            priceSubtotal.setVisibility(View.GONE);
            priceSubtotalLabel.setVisibility(View.GONE);
        }

        // DUTIES
        if (cartData.getDuties() != null && !cartData.getDuties().isEmpty()) {
            // Duties arrive as a string that must parse as a float. Only a positive amount shows
            // the row, so "4.5" shows symbol + "4.50" while "0" hides it.
            Float duties = Float.parseFloat(cartData.getDuties());
            if (duties > 0) {
                ((View)priceDuties.getParent()).setVisibility(View.VISIBLE);
                priceDuties.setText(StringHelper.getCurrency(currency) + String.format("%.2f", duties));
            } else {
                ((View)priceDuties.getParent()).setVisibility(View.GONE);
            }

        } else {
            ((View)priceDuties.getParent()).setVisibility(View.GONE);
        }

        // GST
        if (cartData.getGst() > 0) {
            // A positive GST means prices include tax. The total label states the included amount,
            // so GST 9.09 gives "TOTAL (INCL. " + symbol + "9.09 TAX)", and the separate tax row
            // is hidden.
            priceSubtotalLabel.setText("SUBTOTAL");

            ((TextView) findViewById(R.id.total_label)).setText(Html.fromHtml("TOTAL <small>(INCL. " + StringHelper.getCurrency(currency) + String.format("%.2f", cartData.getGst()) + " TAX)</small>", Html.FROM_HTML_MODE_LEGACY));
            ((View)priceTax.getParent()).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.total_label)).setText("TOTAL");
        }


        // Tax
        if (cartData.getTax() != 0){
            // With pdpShowTax on, the subtotal label notes that tax is excluded. This block runs
            // after the GST block, so any non-zero tax shows the tax row again even when GST hid
            // it.
            if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("pdpShowTax")) {
                priceSubtotalLabel.setText(Html.fromHtml("SUBTOTAL <small>(EXCL. TAX)</small>", Html.FROM_HTML_MODE_LEGACY));
            }
            ((View)priceTax.getParent()).setVisibility(View.VISIBLE);
            priceTax.setText(StringHelper.getCurrency(currency) + String.format("%.2f", cartData.getTax()));
        } else {
            ((View)priceTax.getParent()).setVisibility(View.GONE);
        }

        priceGrandTotal.setText(StringHelper.getCurrency(currency) + String.format("%.2f", cartData.getGrandTotal()));


        // Switching to tab 1 fires the tab-change listener, which logs time spent on the list.
        // Scrolling to the top stops the previous order's scroll position from carrying over.
        tabHost.setCurrentTab(1);
        mScrollView.fullScroll(ScrollView.FOCUS_UP);
        // Dismissed last, after every view is filled, closing the dialog that getOrderDetails
        // showed.
        pDialog.dismissShowpoDialogNew();
    }

    /**
     * Back from the details tab returns to the list and restores the toolbar title that
     * setupOrderDetails replaced. Back from the list leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (tabHost.getCurrentTab() == 1){
            tabHost.setCurrentTab(0);
            TextView mToolbarText = (TextView) findViewById(R.id.toolbar_text);
            mToolbarText.setText("MY ORDERS");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Updates the cart badge with the current cart item count value
     */
    public void setupCartBadge() {
        // A missing or non-numeric count leaves badgeCount at 0, which hides the badge. Valid
        // counts are shown up to 99, so 150 displays as "99".
        int badgeCount = 0;
        try {
            badgeCount = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));
        } catch (Exception e) {
            // nothing to do here. display 0 (zero) in the cart button badge then.
        }
        TextView cartBadge = (TextView) findViewById(R.id.cart_badge);
        if (cache != null) {
            if (cache.getString("CART_ITEM_COUNT") != null) {
                if (cartBadge != null) {
                    if (badgeCount == 0) {
                        if (cartBadge.getVisibility() != View.GONE) {
                            cartBadge.setVisibility(View.GONE);
                        }
                    } else {
                        cartBadge.setText(String.valueOf(Math.min(badgeCount, 99)));
                        if (cartBadge.getVisibility() != View.VISIBLE) {
                            cartBadge.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                if (cartBadge.getVisibility() != View.GONE) {
                    cartBadge.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Bottom tabs close this screen with RESULT_OK and a "tab" extra of home, shop, fave, cart or
     * account, so the activity that started it can open that tab. Each one finishes with the same
     * slide-out animation.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tab_home:
                Intent mainIntentCloseHome = new Intent();
                mainIntentCloseHome.putExtra("tab","home");
                setResult(RESULT_OK,mainIntentCloseHome);
                finish();
                // Calling overridePendingTransition right after finish() sets the animation used
                // for closing.
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            case R.id.tab_categories:
                Intent mainIntentClose = new Intent();
                mainIntentClose.putExtra("tab","shop");
                setResult(RESULT_OK, mainIntentClose);
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            case R.id.tab_favorites:
                Intent mainIntentCloseFave = new Intent();
                mainIntentCloseFave.putExtra("tab","fave");
                setResult(RESULT_OK, mainIntentCloseFave);
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            case R.id.tab_cart:
                Intent mainIntentCloseCart = new Intent();
                mainIntentCloseCart.putExtra("tab","cart");
                setResult(RESULT_OK, mainIntentCloseCart);
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            case R.id.tab_account:
                Intent mainIntentCloseAccount = new Intent();
                mainIntentCloseAccount.putExtra("tab","account");
                setResult(RESULT_OK, mainIntentCloseAccount);
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            case R.id.shop_whats_new:
                openWhatsNew();
                break;
            // The toolbar back arrow works like onBackPressed: from details it returns to the
            // list, and from the list it closes the screen.
            case R.id.back_toolbar:
                if (tabHost.getCurrentTab() == 1) {
                    tabHost.setCurrentTab(0);
                    TextView mToolbarText = (TextView) findViewById(R.id.toolbar_text);
                    mToolbarText.setText("MY ORDERS");
                } else {
                    finish();
                    overridePendingTransition(R.anim.to_right, R.anim.to_left);
                }
                break;
        }
    }

    /**
     * Uses a built-in help link unless the application cache holds "faqLink". Setting
     * EXTRA_APPLICATION_ID to this package lets the browser reuse one window for links from this
     * app instead of opening a new one each time.
     */
    private void openHelpLink() {
        String helpLink = "https://www.fashionstore.example/faq";

        if (cache.getStringApplication("faqLink") != null){
            helpLink = cache.getStringApplication("faqLink");
        }

        Uri helpLinkUri = Uri.parse(helpLink);
        Intent openFAQ = new Intent(Intent.ACTION_VIEW, helpLinkUri);
        openFAQ.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
        ResourceHelper.openInBrowser(openFAQ,OrderActivity.this);
    }

    /**
     * Logs an empty-state shop event, starts MainActivity on the "checkout_shop" tab, and finishes
     * so this screen is not kept behind it.
     */
    private void openWhatsNew(){
        Bundle selectItem = new Bundle();
        selectItem.putString("screen", "orders");
        selectItem.putString("category_id", "whats_new");
        selectItem.putString("category_name", "What's New");
        ShowpoApplication.mFirebaseAnalytics.logEvent("shop_from_empty_state", selectItem);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tab", "checkout_shop");
        startActivity(intent);
        finish();
    }

    /**
     * Add the given product to the list of favorite items
     */
    public void addItemToFavorites(ProductListData prod){
        ResourceHelper.addToFavoriteList(prod,this,false,false,null);
    }

    /**
     * Remove the given product from the list of favorite items
     */
    public void removeItemFromFavorites(ProductListData entityId){
        ResourceHelper.removeFromFavorites(this,entityId,null,false);
    }

    /**
     * Sets a product tile's heart from locally known favourites. For guests, with no customer id,
     * the product is matched by entity id against a stored JSON list of products, and the heart is
     * only ever turned on. For signed-in users, it is matched against a cached JSON list of id
     * strings, and the heart is set on or off.
     */
    public void setFavoriteActive(String entityId, LikeButton heart_button) {
        if (cache.getString("CUSTOMER_ID") == null || cache.getString("CUSTOMER_ID").isEmpty()){
            String favoriteItem = ResourceHelper.getFavoriteList(this);
            // A missing or empty guest list leaves the heart untouched.
            if (favoriteItem != null && !favoriteItem.equals("")) {
                Type collection = new TypeToken<ArrayList<ProductListData>>() {
                }.getType();
                ArrayList<ProductListData> itemList = new Gson().fromJson(favoriteItem, collection);
                Collection<ProductListData> tempItems = new ArrayList<>();
                tempItems.addAll(itemList);
                for (int i = 0; i < tempItems.size(); i++) {
                    if (entityId.equals(String.valueOf(((ArrayList<ProductListData>) tempItems).get(i).getEntity_id()))) {
                        heart_button.setLiked(true);
                    }
                }
            }
        } else {
            // If the cached list is missing, Gson returns null for a null string and the heart is
            // turned off.
            String favoriteItem = cache.getString("FAVORITES_ITEM_LIST");
            Type collection = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> itemList = new Gson().fromJson(favoriteItem, collection);
            if (itemList != null && itemList.contains(entityId)) {
                heart_button.setLiked(true);
            } else {
                heart_button.setLiked(false);
            }
        }
    }

    /**
     * Fills the empty state with up to eight recommendation tiles built from the JSON that
     * getBasketRecommendation cached under BASKET_RECOMMENDATIONS. Nothing is drawn when that
     * cache is empty. Each tile has a favourite heart, a price with sale handling, an image, and a
     * click that reports to the recommender and opens product details.
     */
    private void prepareEmptyView() {
        // The earlier touch listener is removed first so an old recommendation set's scroll hook
        // does not stay attached.
        if (mEmarsysScroller!=null){
            mEmarsysScroller.setOnTouchListener(null);
        }
        View mProductView = findViewById(R.id.recommender_layout);
        final LinearLayout mProductLayout = (LinearLayout) findViewById(R.id.recommender_list);

        String recommendation = cache.getStringApplication("BASKET_RECOMMENDATIONS");
        if (recommendation == null || recommendation.isEmpty()) {
            // do nothing
        } else {
            EinsteinRecommendation recommendations = new Gson().fromJson(recommendation, EinsteinRecommendation.class);

            final ArrayList<ProductListData> prodList = recommendations.getProducts();
            ArrayList<String> idList = new ArrayList<>();
            if (!prodList.isEmpty()){

                mProductLayout.removeAllViews();

                TextView title = (TextView) findViewById(R.id.recommender_title);
                if (recommendations.getRecommenderTitle() != null && !recommendations.getRecommenderTitle().isEmpty()) {
                    title.setText(recommendations.getRecommenderTitle());
                } else {
                    title.setText("You Might Like These");
                }

                // count ends the loop after eight tiles: it takes the values 0 to 7 before each
                // tile, and the check count > 7 stops the loop on the ninth product.
                int count = 0;
                for (final ProductListData prod : prodList) {
                    if (count>7){
                        break;
                    }
                    count++;
                    // Only the ids of tiles actually drawn are collected for the view event.
                    idList.add(prod.getEntity_id());

                    View productTileView = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein, null);

                    ImageView mImageView = (ImageView) productTileView.findViewById(R.id.image_view);

                    TextView mTextViewDescription = (TextView) productTileView.findViewById(R.id.prod_description);
                    TextView mTextViewPrice = (TextView) productTileView.findViewById(R.id.prod_price);
                    TextView mSalePrice = (TextView) productTileView.findViewById(R.id.sale_price);
                    LikeButton mFavouriteButton = (LikeButton) productTileView.findViewById(R.id.fave_action);

                    // The heart's starting state is set before the listener is attached, so
                    // setting it cannot call liked or unLiked.
                    setFavoriteActive(prod.getEntity_id(), mFavouriteButton);
                    mFavouriteButton.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            addItemToFavorites(prod);
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            removeItemFromFavorites(prod);
                        }
                    });

                    // On sale, the regular price is struck through in dark grey, and the special
                    // price string is parsed with Float.valueOf for two-decimal display.
                    mTextViewPrice.setText(StringHelper.getCurrency(prod.getCurrency()) + " " + String.format("%.2f", prod.getPrice()));
                    if (prod.isOnSale()) {
                        mTextViewPrice.setTextColor(getResources().getColor(R.color.dark_grey));
                        mTextViewPrice.setPaintFlags(mTextViewPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        mSalePrice.setText(StringHelper.getCurrency(prod.getCurrency()) + " " + String.format("%.2f", Float.valueOf(prod.getSpecialPrice())));
                        mSalePrice.setVisibility(View.VISIBLE);

                    } else {
                        mTextViewPrice.setTextColor(getResources().getColor(R.color.black));
                        mTextViewPrice.setPaintFlags(mTextViewPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        mSalePrice.setVisibility(View.GONE);

                    }

                    ShowpoApplication.getInstance().loadImageFromUrlCategory(prod.getImage(),mImageView,5);

                    mTextViewDescription.setText(prod.getName());

                    productTileView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tile click reports the click to the recommender, logs an analytics
                            // event, and then opens the product screen.
                            sendClickRecommendation(prod.getEntity_id(), prod.getName(), recommendations.getRecoUUID(), recommendations.getRecommenderName());
                            Bundle selectItem = new Bundle();
                            selectItem.putString("recommendation_product_id", prod.getEntity_id());
                            selectItem.putString("recommendation_product_name", prod.getName());
                            selectItem.putString("recommender_name", recommendations.getRecommenderName());
                            ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_empty_orders_click", selectItem);
                            callProductDetail(prod);
                        }
                    });

                    mProductLayout.addView(productTileView);
                }

                // Logs the scroll event the first time the strip is touched while already scrolled
                // past zero. Returning false lets the scroll view handle the touch as usual.
                mEmarsysScroller.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (track && v.getScrollX()>0){
                            Bundle selectItem = new Bundle();
                            selectItem.putString("recommender_name", recommendations.getRecommenderName());
                            ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_empty_orders_scroll", selectItem);
                            track = false;
                        }
                        return false;
                    }
                });

                mProductView.setVisibility(View.VISIBLE);
            } else {
                mProductView.setVisibility(View.GONE);
            }
            // The view event is sent whether or not any tiles were drawn; with an empty product
            // list, the id list is empty.
            sendViewRecommendations(idList, recommendations.getRecoUUID(), recommendations.getRecommenderName());
        }
    }

    /**
     * Posts a click event with the product id, recommender name and recommendation UUID, plus the
     * client UUID and hashed login when cached. A non-empty "uuid" in the response replaces the
     * cached client UUID, and getBasketRecommendation then refreshes the cached set for the next
     * empty-state render. Failures are ignored.
     */
    private void sendClickRecommendation(final String product_id, String product_name, final String reco_uuid, final String recommender_name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_id", product_id);
        params.put("recommender_name", recommender_name);
        params.put("reco_uuid", reco_uuid);
        // The client UUID and hashed login are added only when cached and non-empty; otherwise
        // neither key is sent.
        if (cache.getString("CLIENT_UUID")!=null && !cache.getString("CLIENT_UUID").isEmpty()){
            params.put("client_uuid",cache.getString("CLIENT_UUID"));
        }

        if (cache.getString("HASHED_LOGIN")!=null && !cache.getString("HASHED_LOGIN").isEmpty()){
            params.put("hashed_login",cache.getString("HASHED_LOGIN"));
        }

        params.put("device_type","android");

        EinsteinRecommenderApi wishlistApi = ApiClient.getClient(this,"").create(EinsteinRecommenderApi.class);

        Call<DeeplinkResponse> call = wishlistApi.postClickRecommendEvent(params);

        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                // body() is null on unsuccessful responses, so the data map is read only when a
                // body exists. The recommendation refresh runs whenever that map is present.
                HashMap<String, String> resultMap = response.body() != null ? response.body().getData() : null;
                if (resultMap != null) {
                    if (resultMap.containsKey("uuid") && !resultMap.get("uuid").isEmpty()){
                        cache.save("CLIENT_UUID", resultMap.get("uuid"));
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
     * Opens product details for the entity id with a slide-in animation. This activity stays on
     * the back stack.
     */
    public void callProductDetail(ProductListData product){
        Intent intent = new Intent(this, ProductDetailActivity2.class);
        intent.putExtra("entityId", product.getEntity_id());
        startActivity(intent);
        overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
    }

    /**
     * Posts which recommended products were shown. params holds Object values so the id list can
     * be sent as a list. A returned non-empty uuid replaces the cached client UUID, and failures
     * are ignored.
     */
    private void sendViewRecommendations(ArrayList<String> itemIDs, final String reco_uuid, final String recommender_name) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_ids", itemIDs);
        params.put("recommender_name", recommender_name);
        params.put("reco_uuid", reco_uuid);

        if (cache.getString("CLIENT_UUID")!=null && !cache.getString("CLIENT_UUID").isEmpty()){
            params.put("client_uuid",cache.getString("CLIENT_UUID"));
        }

        if (cache.getString("HASHED_LOGIN")!=null && !cache.getString("HASHED_LOGIN").isEmpty()){
            params.put("hashed_login",cache.getString("HASHED_LOGIN"));
        }

        params.put("device_type","android");

        EinsteinRecommenderApi wishlistApi = ApiClient.getClient(this,"").create(EinsteinRecommenderApi.class);

        Call<DeeplinkResponse> call = wishlistApi.postViewRecommendEvent(params);

        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                HashMap<String, String> resultMap = response.body() != null ? response.body().getData() : null;
                if (resultMap != null) {
                    if (resultMap.containsKey("uuid") && !resultMap.get("uuid").isEmpty()){
                        cache.save("CLIENT_UUID", resultMap.get("uuid"));
                    }
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Requests up to eight basket recommendations. On a "success" status, the data is stored as
     * JSON in the application cache under BASKET_RECOMMENDATIONS, the key prepareEmptyView reads.
     * Nothing is redrawn here; the new set appears the next time the empty view is prepared.
     */
    private void getBasketRecommendation() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        if (cache.getString("CLIENT_UUID")!=null && !cache.getString("CLIENT_UUID").isEmpty()){
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if (cache.getString("HASHED_LOGIN")!=null && !cache.getString("HASHED_LOGIN").isEmpty()){
            params.put("hashed_login",cache.getString("HASHED_LOGIN"));
        }

        params.put("max_count", 8);
        params.put("device_type","android");

        EinsteinRecommenderApi wishlistApi = ApiClient.getClient(this,"").create(EinsteinRecommenderApi.class);

        Call<EinsteinResponse> call = wishlistApi.getBasketRecommendations(params);

        call.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    EinsteinRecommendation basketRecommendation = response.body().getData();
                    cache.saveApplication("BASKET_RECOMMENDATIONS",new Gson().toJson(basketRecommendation));
                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a child screen finishes with RESULT_OK and a "tab" extra, this screen passes the
        // same tab to its own caller and closes. An unknown tab value closes it without setting a
        // result here, and a missing extra or any other result code keeps it open.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String message = data.getStringExtra("tab");
                if (message != null) {
                    Intent mainIntentCloseHome = new Intent();
                    switch (message) {
                        case "account":
                            mainIntentCloseHome.putExtra("tab", "account");
                            setResult(RESULT_OK, mainIntentCloseHome);
                            finish();
                            overridePendingTransition(R.anim.to_right, R.anim.to_left);
                            break;
                        case "cart":
                            mainIntentCloseHome.putExtra("tab", "cart");
                            setResult(RESULT_OK, mainIntentCloseHome);
                            finish();
                            overridePendingTransition(R.anim.to_right, R.anim.to_left);
                            break;
                        case "fave":
                            mainIntentCloseHome.putExtra("tab", "fave");
                            setResult(RESULT_OK, mainIntentCloseHome);
                            finish();
                            overridePendingTransition(R.anim.to_right, R.anim.to_left);
                            break;
                        case "home":
                            mainIntentCloseHome.putExtra("tab", "home");
                            setResult(RESULT_OK, mainIntentCloseHome);
                            finish();
                            overridePendingTransition(R.anim.to_right, R.anim.to_left);
                            break;
                        case "shop":
                            mainIntentCloseHome.putExtra("tab", "shop");
                            setResult(RESULT_OK, mainIntentCloseHome);
                            finish();
                            overridePendingTransition(R.anim.to_right, R.anim.to_left);
                            break;
                        default:
                            finish();
                            break;
                    }
                }

            }

        }
        // The superclass still receives every result, including results that closed this screen
        // above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Plays the add-to-bag confirmation. The cart tab is highlighted at once, and the dialog grows
     * upward from its bottom edge over 100 ms and stays for one second. Then the dialog and the
     * cart highlight fade to 20% opacity over 500 ms, after which the dialog is hidden and the
     * cart tab restored.
     */
    public void displayAddDialog3() {
        TextView dialogText = (TextView) mAddDialog.findViewById(R.id.add_dialog_text);
        dialogText.setText("It's in the bag");
        // INVISIBLE keeps the dialog laid out, so the scale animation has a size to work with,
        // while hiding it until the animation ends.
        mAddDialog.setVisibility(View.INVISIBLE);

        // highlight cart tab
        ((ImageView) findViewById(R.id.cart)).setImageDrawable(getResources().getDrawable(R.drawable.bag_test));
        findViewById(R.id.black_background_cart).setVisibility(View.VISIBLE);
        findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background_white));

        ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.black));
        ((TextView) findViewById(R.id.text_cart)).setTextColor(getResources().getColor(R.color.white));


        // X stays at full size while Y grows from 0 to 1 around a pivot at the bottom of the view,
        // so the dialog unrolls upward.
        Animation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                0f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling
        anim.setDuration(100);


        // false lets each child animation keep its own interpolator instead of sharing the set's.
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAddDialog.setVisibility(View.VISIBLE);
                // The one-second delay keeps the message on screen before the fade starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.2f);
                        fadeOut.setDuration(500);
                        AlphaAnimation fadeOutDialog = new AlphaAnimation(1.0f, 0.2f);
                        fadeOutDialog.setDuration(500);
                        fadeOutDialog.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Restores the cart icon, badge background and colours changed at
                                // the start. The label colour goes back to a ColorStateList so its
                                // state-dependent colours apply again.
                                mAddDialog.setVisibility(View.GONE);
                                ((ImageView) findViewById(R.id.cart)).setImageDrawable(getResources().getDrawable(R.drawable.custom_tab_cart));
                                findViewById(R.id.black_background_cart).setVisibility(View.GONE);
                                findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background));
                                ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.white));
                                ColorStateList colors;
                                colors = ContextCompat.getColorStateList(OrderActivity.this, R.color.custom_text_color_cart);
                                ((TextView) findViewById(R.id.text_cart)).setTextColor(colors);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });


                        mAddDialog.startAnimation(fadeOutDialog);
                        // The dark cart background fades with the dialog. Only the dialog's fade
                        // has a listener, and that listener restores both.
                        findViewById(R.id.black_background_cart).startAnimation(fadeOut);


                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Posted to the main thread's queue so the animation starts only after the current work,
        // including the visibility and drawable changes above, has finished.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                mAddDialog.startAnimation(animation);
            }
        });
    }

    /**
     * Re-enables the scroll analytics flag and refreshes the cart badge each time the screen
     * returns. When remote config enables enableCheckEUROrders and the store's website id is "5",
     * a second-store login is tried to decide whether to show the order button.
     */
    @Override
    protected void onResume() {
        track = true;
        setupCartBadge();

        if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableCheckEUROrders") && ShowpoApplication.getInstance().getStoreConfig().getWebsite_id().equalsIgnoreCase("5")){
            checkEuLogin();
        }
        super.onResume();
    }

    /**
     * Asks the second store for its first page of orders, using the token saved by checkEuLogin.
     * Any order makes the order button visible, and the button opens EUOrderActivity with request
     * code 150, whose result reaches onActivityResult. A null body hides the button, and an empty
     * list leaves it as it was.
     */
    private void checkEUOrders() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("EUR_TOKEN"));
        params.put("store_id", "3");
        params.put("limit", "6");
        params.put("page", "1");

        UserApi orderApi = DeeplinkClient.getClient(this,"3").create(UserApi.class);

        retrofit2.Call<OrdersResponse> call = orderApi.getCustomerOrdersList(params);

        call.enqueue(new Callback<OrdersResponse>() {
            @Override
            public void onResponse(retrofit2.Call<OrdersResponse> call, Response<OrdersResponse> response) {
                if (response != null && response.body() != null){
                    ArrayList<OrderData> ordersList = response.body().getData().getOrders();
                    String pagingJson = response.body().getData().getCollection().get("total");
                    if (ordersList.size() > 0){
                        findViewById(R.id.order_button).setVisibility(View.VISIBLE);
                        findViewById(R.id.order_button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent euOrdersIntent = new Intent(getApplicationContext(),EUOrderActivity.class);
                                startActivityForResult(euOrdersIntent,150);
                            }
                        });
                    }
                } else {
                    findViewById(R.id.order_button).setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(retrofit2.Call<OrdersResponse> call, Throwable t) {

            }
        });

    }

    /**
     * Logs in to the second store with the cached email and password. If the response carries a
     * token, it is saved as EUR_TOKEN and checkEUOrders runs. Any exception while reading the
     * token, or a failed call, hides the order button.
     */
    private void checkEuLogin() {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", cache.getString("USER_EMAIL"));
        params.put("password", cache.getString("PASSWORD"));
        params.put("store_id", "3");
        UserMobileApi loginApi = DeeplinkClient.getClient(this,"3").create(UserMobileApi.class);

        retrofit2.Call<MAPILoginStatus> call = loginApi.login(params);

        call.enqueue(new Callback<MAPILoginStatus>() {
            @Override
            public void onResponse(retrofit2.Call<MAPILoginStatus> call, Response<MAPILoginStatus> response) {
                if (response != null && response.body() != null){
                    Gson response_formatter = new Gson();
                    String statusString = response_formatter.toJson(response.body().getStatus().trim());
                    statusString = statusString.replaceAll("^\"|\"$", "");

                    try {
                        String token = response.body().getData().getApi_token();
                        cache.save("EUR_TOKEN",token);
                        checkEUOrders();
                    } catch (Exception e){
                        findViewById(R.id.order_button).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MAPILoginStatus> call, Throwable t) {
                findViewById(R.id.order_button).setVisibility(View.GONE);
            }
        });

    }

    /**
     * Logs time spent on the last page shown, since no tab change will record it. Then it detaches
     * the recommendation touch listener and closes the loading dialog if it is still open, before
     * the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        // save time spent
        if (pageName != null && !pageName.isEmpty()) {
            Bundle selectItem = new Bundle();
            selectItem.putString("page_name", pageName);
            selectItem.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", selectItem);
        }

        if (mEmarsysScroller!=null){
            mEmarsysScroller.setOnTouchListener(null);
        }
        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }
        super.onDestroy();
    }

}
