/*
 * Shows the order history of the customer whose token is cached, as a paged list, and one order's
 * full breakdown, using two TabHost tabs inside a single activity. getCustomerOrders fetches pages
 * of six orders with Retrofit and appends them to OrderRecyclerAdapter2. The endless scroll
 * listener asks for the next page while the server's reported total says more pages remain.
 * getOrderDetails fetches one order and hands it to setupOrderDetails, which fills the details tab
 * and switches to it; on first layout it is called for an order number carried by the launching
 * intent. Both network paths retry through a callNumber counter and share one progress dialog,
 * which the last step closes.
 */
package com.elvetia.showpo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.text.Html;
import android.transition.Fade;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.OrderRecyclerAdapter2;
import com.elvetia.showpo.api.DeeplinkClient;
import com.elvetia.showpo.api.UserApi;
import com.elvetia.showpo.model.GiftCard;
import com.elvetia.showpo.model.OptionObject;
import com.elvetia.showpo.model.OrderAddressData;
import com.elvetia.showpo.model.OrderData;
import com.elvetia.showpo.model.OrderDetailsResponse;
import com.elvetia.showpo.model.OrderItem;
import com.elvetia.showpo.model.OrdersResponse;
import com.elvetia.showpo.model.TrackingObject;
import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener2;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the back arrow, the bottom tab bar and the empty-state shop
 * button all route through the single onClick switch near the end of the class.
 */
public class EUOrderActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView mBackToolbar;
    /**
     * The list of order summaries, filled one page at a time by getCustomerOrders.
     */
    private RecyclerView mOrderRecyclerView;
    /**
     * Receives each page through addData; setData with an empty list clears it when page 1 is
     * reloaded.
     */
    private OrderRecyclerAdapter2 mOrderAdapter;
    private Cache cache;
    /**
     * Shown instead of the RecyclerView when the first page of the "all" endpoint returns no
     * orders.
     */
    private View mEmptyLayout;
    /**
     * Tab 0 holds the order list and tab 1 holds the order details; the back handling and the tab
     * listener rely on these indexes.
     */
    TabHost tabHost;
    /**
     * Shared by the list and details requests: shown on page 1 and on every details attempt, and
     * closed by whichever step finishes last.
     */
    private ProgressDialogUtils pDialog;
    /**
     * Next page number to request. It starts at 1, becomes page + 1 after each successful list
     * response, and is compared with the server total in onLoadMore.
     */
    private int mPage = 1;
    /**
     * Total order count reported by the server under the collection key "total". It is 0 when that
     * value is missing or not an integer, which stops further paging.
     */
    private int itemCount = 0;
    private ArrayList<OrderData> mOrdersList;
    private int variation;
    private LinearLayout giftcardSummary;
    private LinearLayout mAddDialog;
    private View mOpenNew;
    /**
     * Reset to true on every onResume.
     */
    private Boolean track = true;
    /**
     * Kept in a field so getCustomerOrders can reset it whenever page 1 is reloaded.
     */
    private EndlessRecyclerOnScrollListener2 endlessRecyclerOnScrollListener;
    private HorizontalScrollView mEmarsysScroller;
    /**
     * Analytics name of the tab currently shown. It stays empty until the first tab change, and it
     * is logged with its time spent when the tab changes again or the activity is destroyed.
     */
    private String pageName = "";
    private View mDashboardFragment;
    private View mShopFragment;
    private View mCartFragment;
    private View mFavoritesFragment;

    /**
     * Sets up window transitions, the two tabs, the paged order list and the bottom bar, then
     * requests page 1. An order number in the intent opens that order's details once the list is
     * first laid out.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because window features can no longer be requested once
        // content has been added.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        // Used only as the exit transition: outgoing content slides toward the left edge. The
        // system bar backgrounds are excluded so they do not move.
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);


        // Enter and reenter use a fade. The status bar, the navigation bar and the tabs container
        // are excluded so they stay still while the content animates.
        Fade fade = new Fade();
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        fade.excludeTarget(R.id.tabs_container, true);
        getWindow().setEnterTransition(fade);
        getWindow().setReenterTransition(fade);
        getWindow().setExitTransition(slide);
        // Shared elements are drawn inside the view hierarchy instead of the window overlay.
        getWindow().setSharedElementsUseOverlay(false);


        // Created before any request, because getCustomerOrders shows it as soon as page 1 starts
        // loading.
        pDialog = new ProgressDialogUtils(this);
        setContentView(R.layout.activity_order);
        // Builds both tabs; tabHost must exist before the listener and setCurrentTab calls below
        // use it.
        setupTabHost();
        // Holds the auth token and the cart and favourite counts that this class reads.
        cache = Cache.getInstance(this);
        // The shared layout's order button has no use on this screen and is hidden.
        findViewById(R.id.order_button).setVisibility(View.GONE);

        mBackToolbar = findViewById(R.id.back_toolbar);
        mOrderRecyclerView = findViewById(R.id.order_recycler_view);
        mEmarsysScroller = findViewById(R.id.recommender_scrollview);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mOpenNew = findViewById(R.id.shop_whats_new);
        mAddDialog = findViewById(R.id.add_dialog);
        // Both the shop button and the back arrow are handled by this activity's onClick.
        mOpenNew.setOnClickListener(this);

        mBackToolbar.setOnClickListener(this);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        ArrayList<OrderData> orderArray = new ArrayList<>();
        LinearLayoutManager mOrderLinearLayoutManager = new LinearLayoutManager(this);

        // The adapter starts with an empty list, and getCustomerOrders fills it page by page.
        mOrderAdapter = new OrderRecyclerAdapter2(orderArray, this, mOrderRecyclerView);
        mOrderRecyclerView.setLayoutManager(mOrderLinearLayoutManager);
        // Item changes do not resize the RecyclerView itself, so layout can skip re-measuring it.
        mOrderRecyclerView.setHasFixedSize(true);
        mOrderRecyclerView.setAdapter(mOrderAdapter);

        //Paging Enabled
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener2(mOrderLinearLayoutManager) {
            @Override
            public void onLoadMore() {
                // Requests another page only while pages remain. With 6 orders per page and a
                // total of 14, ceil(14 / 6f) is 3, so pages 2 and 3 load, and mPage reaching 4
                // stops further loading. A total of 0 gives 0, so nothing more is requested.
                if ((int) Math.ceil((itemCount / 6f)) >= mPage) {
                    getCustomerOrders(mPage, 0);
                    Log.d(TAG, "page >> " + mPage);
                }
            }
        };

        // Runs on the first layout pass, when the list already exists, to open an order passed in
        // by whoever started this activity.
        mOrderRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                //get orderDetails
                if (getIntent().hasExtra("order_number")) {
                    String orderNumber = getIntent().getStringExtra("order_number");
                    // Starts the retry counter at 1, which leaves three attempts in total before
                    // getOrderDetails gives up.
                    getOrderDetails(orderNumber, 1);
                    // Removing the extra consumes it, so a later read of this intent no longer
                    // finds the order number.
                    getIntent().removeExtra("order_number");
                }

                // Unregistering makes the listener fire only once; without this, every later
                // layout pass would repeat the check.
                mOrderRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Paging is driven by scroll events from here on.
        mOrderRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        // Starts on the order list tab. The change listener is attached after this call, so no
        // page view is logged for it.
        tabHost.setCurrentTab(0);

        // Before pageName changes, the tab being left is logged with its time spent. Example:
        // opening an order moves pageName from "" to "My Orders Details" without logging anything;
        // going back then logs "My Orders Details" and sets "My Orders".
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

                //List
                if (tabId.equalsIgnoreCase("Order List")) {
                    if (pageName != null && !pageName.isEmpty()) {
                        Bundle pageViewBundle = new Bundle();
                        pageViewBundle.putString("page_name", pageName);
                        pageViewBundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
                        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", pageViewBundle);
                    }
                    pageName = "My Orders";
                }
                else {
                    if (pageName != null && !pageName.isEmpty()) {
                        Bundle pageViewBundle = new Bundle();
                        pageViewBundle.putString("page_name", pageName);
                        pageViewBundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
                        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", pageViewBundle);
                    }
                    pageName = "My Orders Details";
                }
            }
        });

        // Initial load of page 1, which also clears the list, resets paging and shows the progress
        // dialog.
        getCustomerOrders(mPage, 0);
        setupBottomTabs();

    }
    /**
     * Wires the bottom tab bar and shows the cart and favourite counts from the cache. The account
     * tab is shown as selected.
     */
    public void setupBottomTabs(){
        ImageView mImage = findViewById(R.id.account);
        if (mImage != null) {
            // The account icon is set through the application class only when the layout contains
            // one.
            ShowpoApplication.getInstance().setAccountImage(mImage);
        }

        // Initialize view objects from your tabbar
        mDashboardFragment = findViewById(R.id.tab_home);
        // Every tab, including account, is handled in onClick, which finishes this activity with a
        // result.
        mShopFragment = findViewById(R.id.tab_categories);
        mCartFragment = findViewById(R.id.tab_cart);
        mFavoritesFragment = findViewById(R.id.tab_favorites);

        // Attach event handlers
        mDashboardFragment.setOnClickListener(this);
        mShopFragment.setOnClickListener(this);
        mCartFragment.setOnClickListener(this);
        mFavoritesFragment.setOnClickListener(this);
        findViewById(R.id.tab_account).setOnClickListener(this);

        findViewById(R.id.tab_account).setSelected(true);

        // A local count that shadows the itemCount field used for paging.
        int itemCount = 0;
        TextView cartBadge = findViewById(R.id.cart_badge);
        // The cart count is stored as a string in the cache; when no count is stored, the badge is
        // hidden.
        if(cache.getString("CART_ITEM_COUNT")!=null) {
            itemCount = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));

            // Set notification bubble count
            if (cartBadge != null)
                if (itemCount == 0) {
                    if (cartBadge.getVisibility() != View.GONE)
                        cartBadge.setVisibility(View.GONE);
                } else {
                    // Badge text is capped at 99, so a count of 150 shows "99".
                    cartBadge.setText(String.valueOf(Math.min(itemCount, 99)));
                    if (cartBadge.getVisibility() != View.VISIBLE)
                        cartBadge.setVisibility(View.VISIBLE);
                }
        }
        else
        {
            if (cartBadge.getVisibility() != View.GONE)
                cartBadge.setVisibility(View.GONE);
        }

        // The favourite count is read as an int; zero or a negative value hides its badge.
        int itemCountFaves = cache.getInt("FAVE_ITEM_COUNT");
        // Set notification bubble count
        TextView faveBadge = findViewById(R.id.favorites_badge);
        if (faveBadge != null)
            if (itemCountFaves <= 0) {
                if (faveBadge.getVisibility() != View.GONE)
                    faveBadge.setVisibility(View.GONE);
            } else {
                faveBadge.setText(String.valueOf(Math.min(itemCountFaves, 99)));
                if (faveBadge.getVisibility() != View.VISIBLE)
                    faveBadge.setVisibility(View.VISIBLE);
            }

    }

    /**
     * Creates the two tabs. Their tags, "Order List" and "Order Details", are the ids the change
     * listener compares. Index 0 shows tab1 with the list and index 1 shows tab2 with the details,
     * which onBackPressed, onClick and setupOrderDetails rely on.
     */
    private void setupTabHost(){
        tabHost=findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec ts=tabHost.newTabSpec("Order List");
        ts.setContent(R.id.tab1);
        ts.setIndicator("select");
        tabHost.addTab(ts);

        ts=tabHost.newTabSpec("Order Details");
        ts.setContent(R.id.tab2);
        ts.setIndicator("form");
        tabHost.addTab(ts);
    }

    /**
     * Loads one page of orders. callNumber counts attempts: most failures retry with callNumber +
     * 1 while it is below 3, so a first call at 0 can send up to four requests. After that it
     * gives up and dismisses the dialog.
     */
    private void getCustomerOrders(final int page, final int callNumber){
        HashMap<String, String> data = new HashMap<>();
        // The cached token identifies the customer, and store_id and limit are fixed. The limit of
        // "6" must match the 6f used in onLoadMore, or the page count would be wrong.
        data.put("token", cache.getString("EUR_TOKEN"));
        // Matches the store passed to DeeplinkClient.getClient below.
        data.put("store_id", "3");
        data.put("limit", "6");
        data.put("page", Integer.toString(page));

        // A page 1 load starts over: the adapter is emptied, the scroll listener is reset and the
        // progress dialog is shown. Later pages load without a dialog.
        if(page==1) {
            mOrderAdapter.setData(new ArrayList<OrderData>());
            mOrderAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset(); //Reset Load more listener
            //show Progress Dialog
            pDialog.showpoDialog();
        }

        UserApi service =  DeeplinkClient.getClient(this, "3").create(UserApi.class);
        // An application-wide switch chooses between two endpoints. Only this first branch toggles
        // the empty state and retries when the data block is missing.
        if(ShowpoApplication.isSwitchPage("all")) {
            Call<OrdersResponse> call = service.getCustomerOrdersList(data);
            call.enqueue(new Callback<OrdersResponse>() {
                @Override
                public void onResponse(Call<OrdersResponse> call, Response<OrdersResponse> response) {
                    if (response.isSuccessful()) {
                        // A null body or a status other than "success", compared ignoring case,
                        // goes to the +2 retry path below.
                        if(response.body()!=null && response.body().getStatus().equalsIgnoreCase("success")) {
                            if(response.body().getData()!=null) {
                                ArrayList<OrderData> orderArray = response.body().getData().getOrders();
                                String collectedTotal = response.body().getData().getCollection().get("total");
                                // Only a numeric total is kept: "14" gives 14, while null, "" or
                                // "abc" give 0, which ends paging.
                                if (collectedTotal != null && !collectedTotal.isEmpty()) {
                                    if(ResourceHelper.isInteger(collectedTotal))
                                        itemCount = Integer.valueOf(collectedTotal);
                                    else
                                        itemCount = 0;
                                } else {
                                    itemCount = 0; // if not provided, then default to 0
                                }
                                // Pages are appended, so each successful response grows the list;
                                // an empty page adds nothing.
                                if (orderArray != null && !orderArray.isEmpty()) {
                                    mOrderAdapter.addData(orderArray);
                                    mOrderAdapter.notifyDataSetChanged();
                                }


                                // mPage advances only on success, so a failed page is requested
                                // again on the next scroll.
                                mPage = page + 1;

                                // Only the first page decides between the list and the empty
                                // layout, and only it closes the dialog it opened.
                                if (page == 1) {
                                    if (orderArray == null || orderArray.isEmpty()) {
                                        mOrderRecyclerView.setVisibility(View.GONE);
                                        mEmptyLayout.setVisibility(View.VISIBLE);


                                    }
                                    else{
                                        mOrderRecyclerView.setVisibility(View.VISIBLE);
                                        mEmptyLayout.setVisibility(View.GONE);
                                    }

                                    pDialog.dismissShowpoDialogNew();
                                }
                            }
                            else{
                                // A success status without a data block is retried with the next
                                // counter value.
                                if (callNumber < 3)
                                    getCustomerOrders(page, (callNumber + 1));
                                else {
                                    pDialog.dismissShowpoDialogNew();
                                }
                            }
                        }
                        else {
                            // A missing body or a non-success status advances the counter by two.
                            // Starting at 0, it retries at 2 and then stops at 4, so three
                            // requests in all.
                            if (callNumber < 3)
                                getCustomerOrders(page, (callNumber +2));
                            else {
                                pDialog.dismissShowpoDialogNew();
                            }
                        }

                    } else {
                        // HTTP error: retries first. After the last attempt it shows an alert
                        // whose title and message come from the response body when present, and
                        // otherwise are empty strings.
                        if (callNumber < 3)
                            getCustomerOrders(page, (callNumber + 1));
                        else {
                            String errorMessage = "";
                            String errorTitle = "";
                            if (response.body() != null && response.body().getMessage() != null) {
                                errorMessage = response.body().getMessage();
                                if(response.body().getError()!=null && response.body().getError().containsKey("title")) {
                                    errorTitle = (String) response.body().getError().get("title");

                                }
                            }
                            // The alert is shown before the dialog is dismissed, and both happen
                            // only once the retries are spent.
                            ShowpoApplication.getInstance().createAlertDialog(errorTitle, errorMessage, EUOrderActivity.this);
                            pDialog.dismissShowpoDialogNew();
                        }
                    }
                }

                @Override
                public void onFailure(Call<OrdersResponse> call, Throwable t) {
                    // A network or conversion failure retries the same page. After the last
                    // attempt, a generic "Technical Error" alert is shown.
                    if (callNumber < 3)
                        getCustomerOrders(page, (callNumber + 1));
                    else {
                        ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", EUOrderActivity.this);
                        pDialog.dismissShowpoDialogNew();
                    }
                }
            });
        }
        else {
            // Other endpoint: the same paging and total handling, but the empty layout and list
            // visibility are left unchanged.
            Call<OrdersResponse> call = service.getCustomerOrders(data);
            call.enqueue(new Callback<OrdersResponse>() {

                @Override
                public void onResponse(Call<OrdersResponse> call, Response<OrdersResponse> response) {
                    if (response.isSuccessful()) {
                        if(response.body()!=null && response.body().getStatus().equalsIgnoreCase("success")) {

                            ArrayList<OrderData> orderArray = response.body().getData().getOrders();
                            String collectedTotal = response.body().getData().getCollection().get("total");

                            if (collectedTotal != null && !collectedTotal.isEmpty()) {
                                if(ResourceHelper.isInteger(collectedTotal))
                                    itemCount = Integer.valueOf(collectedTotal);
                                else
                                    itemCount = 0;
                            } else {
                                itemCount = 0; // if not provided, then default to 0
                            }

                            if (orderArray != null && !orderArray.isEmpty()) {
                                mOrderAdapter.addData(orderArray);
                                mOrderAdapter.notifyDataSetChanged();
                            }
                            // The page advances here too, only on a success status.
                            mPage = page + 1;

                        }
                        // Dismissed after any successful HTTP response, whatever the status, and
                        // also for pages after the first.
                        pDialog.dismissShowpoDialogNew();
                    } else {
                        if (callNumber < 3)
                            getCustomerOrders(page, (callNumber + 1));
                        else {
                            pDialog.dismissShowpoDialogNew();
                        }
                    }
                }

                @Override
                public void onFailure(Call<OrdersResponse> call, Throwable t) {
                    Log.e("TAG", "Fail: " + t.getMessage());
                    // Failures retry silently here; no alert is shown once the attempts run out.
                    if (callNumber < 3)
                        getCustomerOrders(page, (callNumber + 1));
                    else {
                        pDialog.dismissShowpoDialogNew();
                    }
                }
            });
        }

    }

    /**
     * Fetches one order by id and shows it through setupOrderDetails, which closes the dialog.
     * Every path that does not reach setupOrderDetails retries while callNumber is below 3. Called
     * with 1 from the intent, that means three requests in all.
     */
    public void getOrderDetails(final String orderID, final int callNumber){
        HashMap<String, String> data = new HashMap<>();
        data.put("token", cache.getString("EUR_TOKEN"));
        data.put("store_id", "3");
        data.put("order_id", orderID);

        // Shown again on each attempt, including retries.
        pDialog.showpoDialog();
        UserApi service =  DeeplinkClient.getClient(this, "3").create(UserApi.class);
        Call<OrderDetailsResponse> call = service.getOrderDetails(data);
        call.enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
                // Success requires both a 2xx response and a body carrying data. Anything else
                // retries or, on the last attempt, only closes the dialog, with no alert.
                if (response.isSuccessful()) {
                    if(response.body()!=null) {
                        OrderData orderData = response.body().getData();
                        // A body without data counts as a failure and is retried.
                        if (orderData != null)
                            setupOrderDetails(orderData);
                        else {
                            if (callNumber < 3)
                                getOrderDetails(orderID, callNumber + 1);
                            else {
                                pDialog.dismissShowpoDialogNew();
                            }
                        }
                    } else {
                        if (callNumber < 3)
                            getOrderDetails(orderID, (callNumber + 1));
                        else {
                            pDialog.dismissShowpoDialogNew();
                        }
                    }

                } else {
                    if (callNumber < 3)
                        getOrderDetails(orderID, (callNumber + 1));
                    else {
                        pDialog.dismissShowpoDialogNew();
                    }
                }

            }

            @Override
            public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                // A network failure follows the same counter as the other failure paths.
                if (callNumber < 3)
                    getOrderDetails(orderID, (callNumber + 1));
                else {
                    pDialog.dismissShowpoDialogNew();
                }
            }
        });
    }

    /**
     * Fills every view of the details tab from one order, then switches to that tab. Rows for
     * store credit, gift cards, discounts, duties, subtotal and tax are hidden when their amount
     * is absent or zero. Item rows are grouped into parcel cards according to the shipping and
     * tracking data. Amounts are formatted with "%.2f" in the device's default locale, after the
     * symbol from StringHelper.getCurrency.
     */
    public void setupOrderDetails(OrderData orderDetails){
        String currency = "";
        // Currency comes from the first item's parent data. With no items, or no parent data on
        // the first item, it stays empty and is passed as such to StringHelper.getCurrency.
        if(orderDetails.getItems()!=null && !orderDetails.getItems().isEmpty() && orderDetails.getItems().get(0).getParentData()!=null)
            currency = orderDetails.getItems().get(0).getParentData().getCurrency();

        ScrollView mDetailsLayout = findViewById(R.id.order_details_scrollview);
        TextView mToolbarText = findViewById(R.id.toolbar_text);
        TextView detailOrderDate = findViewById(R.id.detail_order_date);
        TextView detailOrderCount = findViewById(R.id.detail_order_count);
        TextView detailShippingStreet = findViewById(R.id.detail_shipping_street_1);
        TextView detailShippingCity = findViewById(R.id.detail_shipping_city);
        TextView detailShippingRegionPostcode = findViewById(R.id.detail_shipping_region_postcode);
        LinearLayout parcelDetailsLayout = findViewById(R.id.order_parcel_details_layout);


        TextView detailShippingPriceLabel = findViewById(R.id.detail_shipping_price_label);
        TextView detailShippingPrice= findViewById(R.id.detail_shipping_price);
        TextView detailTaxPrice = findViewById(R.id.detail_tax_price);
        TextView detailDuties = findViewById(R.id.detail_duties);
        TextView detailDiscount = findViewById(R.id.detail_discount);
        giftcardSummary = findViewById(R.id.gift_cards_layout);

        TextView detailStoreCreditPrice = findViewById(R.id.detail_store_credit_price);
        TextView detailSubTotalLabel = findViewById(R.id.detail_subtotal_label);
        TextView detailSubTotalPrice = findViewById(R.id.detail_subtotal_price);
        TextView detailGrandTotalPrice = findViewById(R.id.detail_grandtotal_price);

        // The contact link is rebound each time details are shown; it opens the help page in a
        // browser.
        findViewById(R.id.order_tab_contact_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelpLink();
            }
        });


        // The title shows the order number; onBackPressed and onClick restore "MY ORDERS" when
        // returning to the list.
        mToolbarText.setText("ORDER #" + orderDetails.getOrderNumber());

        // Server timestamps are parsed as "yyyy-MM-dd HH:mm:ss". If parsing fails, the stack trace
        // is printed and mDate keeps the current time, so today's date is shown.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date mDate = new Date();
        try {
            mDate = mDateFormat.parse(orderDetails.getCreatedAt());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reformatted month first, with slashes.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        detailOrderDate.setText("Ordered on: " + sdf.format(mDate));


        // Plural only above one: two items show "2 items", while one item, zero items or no list
        // show "1 item" or "0 item".
        if(orderDetails.getItems()!=null && orderDetails.getItems().size()>1)
            detailOrderCount.setText(orderDetails.getItems().size() + " items");
        else
            detailOrderCount.setText((orderDetails.getItems()!=null ? orderDetails.getItems().size() : 0) + " item");

        // Store credit is shown as a deduction: -12.5 and 12.5 both print as "- " plus the symbol
        // and 12.50. Exactly zero hides the row.
        if(orderDetails.getCustomerBalanceAmount()==0f) //Hide Store Credit Price Layout
            ((View) detailStoreCreditPrice.getParent()).setVisibility(View.GONE);
        else{
            // The row is the text view's parent, so label and amount are hidden or shown together.
            detailStoreCreditPrice.setText("- " + StringHelper.getCurrency(currency)+ String.format("%.2f", Math.abs(orderDetails.getCustomerBalanceAmount())));
            ((View) detailStoreCreditPrice.getParent()).setVisibility(View.VISIBLE);
        }

        //Giftcard Details
        if(orderDetails.getGiftCards()==null){
            giftcardSummary.setVisibility(View.GONE);
        }
        else{
            // Old rows are cleared first so that showing another order does not stack cards. An
            // empty list leaves the section visible with no rows.
            giftcardSummary.removeAllViews();
            for(GiftCard giftcard: orderDetails.getGiftCards()) {
                // Each gift card gets its own inflated summary row, added in list order.
                View summaryView = getLayoutInflater().inflate(R.layout.item_order_history_summary, null);
                TextView summaryPrice = summaryView.findViewById(R.id.summary_price);
                TextView summaryTitle = summaryView.findViewById(R.id.summary_title);
                // Cards flagged by getFromLoyalty are labelled REWARD; all others are labelled
                // GIFTCARD.
                if(giftcard.getFromLoyalty())
                    summaryTitle.setText("REWARD");
                else
                    summaryTitle.setText("GIFTCARD");

                // Each card's value is printed as a deduction with two decimals, keeping its own
                // sign after the leading "-".
                summaryPrice.setText("-" + StringHelper.getCurrency(currency) + String.format("%.2f", giftcard.getValue()));
                giftcardSummary.addView(summaryView); //add summary view
                if(giftcard.getValue()>0f){

                }
            }
            giftcardSummary.setVisibility(View.VISIBLE);
        }

        //Discounts
        if(orderDetails.getDiscounts()==null) //Hide Discount Layout
            ((View) detailDiscount.getParent()).setVisibility(View.GONE);
        else{
            // The discount is printed as a positive amount after "- ", whatever its sign.
            detailDiscount.setText("- " + StringHelper.getCurrency(currency) + String.format("%.2f", Math.abs(orderDetails.getDiscounts().getValue())));
            ((View) detailDiscount.getParent()).setVisibility(View.VISIBLE);
        }

        // Region and postcode share one line, joined by a comma. With no address, the three lines
        // are blanked so values from an earlier order do not remain.
        if(orderDetails.getShippingAddress()!=null){
            OrderAddressData shippingData = orderDetails.getShippingAddress();
            detailShippingStreet.setText(shippingData.getStreet());
            detailShippingCity.setText(shippingData.getCity());
            detailShippingRegionPostcode.setText(shippingData.getRegion() + ", " + shippingData.getPostcode());
        }
        else{
            detailShippingStreet.setText("");
            detailShippingCity.setText("");
            detailShippingRegionPostcode.setText("");
        }

        // The shipping section applies only when shipping details exist with a non-empty title.
        // Otherwise the shipping price row is hidden and all items go into one parcel card.
        if(orderDetails.getShippingDetails()!=null && !orderDetails.getShippingDetails().getTitle().isEmpty()){
            detailShippingPriceLabel.setVisibility(View.VISIBLE);
            detailShippingPrice.setVisibility(View.VISIBLE);

            // With the remote config flag pdpShowTax on, the label adds "(EXCL. TAX)" only when
            // there is tax but no GST; GST takes precedence.
            if(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("pdpShowTax")) {
                if (orderDetails.getGst() > 0) {
                    detailShippingPriceLabel.setText("SHIPPING");
                } else if (orderDetails.getTax() > 0)
                    detailShippingPriceLabel.setText(Html.fromHtml("SHIPPING <small>(EXCL. TAX)</small>", Html.FROM_HTML_MODE_LEGACY));
                else
                    detailShippingPriceLabel.setText("SHIPPING");
            }
            else
                detailShippingPriceLabel.setText("SHIPPING");

            // A zero or negative cost shows FREE and resets the label to plain SHIPPING,
            // overriding the tax note set above.
            if(orderDetails.getShippingDetails().getCost()>0){
                detailShippingPrice.setText(StringHelper.getCurrency(currency) + String.format("%.2f", orderDetails.getShippingDetails().getCost()));
            }
            else{
                detailShippingPriceLabel.setText("SHIPPING");
                detailShippingPrice.setText("FREE");
            }

            //add parcel details layout
            parcelDetailsLayout.removeAllViews();
            // With tracking entries, one parcel card is built per entry. Each card holds only the
            // items whose tracking link equals that entry's link, ignoring case, so items whose
            // link matches no entry are not shown.
            if(orderDetails.getShippingDetails().getTracking()!=null && !orderDetails.getShippingDetails().getTracking().isEmpty()) {
                ArrayList<TrackingObject> trackingData = orderDetails.getShippingDetails().getTracking();
                for(final TrackingObject tracking : trackingData) {
                    View parcelView = getLayoutInflater().inflate(R.layout.item_order_parcel_details, null);
                    TextView detailOrderState = parcelView.findViewById(R.id.detail_order_state);
                    // Each card repeats the order's status label; a missing or empty label leaves
                    // the layout's default text.
                    if(orderDetails.getStatusLabel()!=null && !orderDetails.getStatusLabel().isEmpty())
                        detailOrderState.setText(orderDetails.getStatusLabel());

                    LinearLayout detailTrackingLayout = parcelView.findViewById(R.id.detail_tracking_layout);
                    // Each card gets its own track button. All of them open TrackingActivity with
                    // the order number, not with a value specific to the parcel.
                    View trackView = getLayoutInflater().inflate(R.layout.item_track_order, null);
                    TextView trackLabel = trackView.findViewById(R.id.track_order_text);
                    // The typeface is loaded from assets again for every button.
                    trackLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Montserrat_Bold.ttf"));
                    trackLabel.setText("TRACK THIS PARCEL");

                    trackView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //show tracking page
                            Intent intent = new Intent(getApplicationContext(), TrackingActivity.class);
                            intent.putExtra("order_number", orderDetails.getOrderNumber());
                            startActivity(intent);
                        }
                    });
                    detailTrackingLayout.addView(trackView);

                    LinearLayout mItemsLayout = parcelView.findViewById(R.id.order_items_layout);
                    // A freshly inflated card starts with its own items container, which is
                    // cleared before rows are added.
                    mItemsLayout.removeAllViews();
                    if (orderDetails.getItems() != null) {
                        // Makes sure the parcel name is taken from the first matching item only.
                        boolean hasParcelName = false;
                        for (OrderItem item : orderDetails.getItems()) {
                            if (item.getTrackingLink() != null && item.getTrackingLink().equalsIgnoreCase(tracking.getTrackingLink())) {
                                if(!hasParcelName){
                                    //showParcelName
                                    if(trackingData.size()>1) {
                                        TextView parcelName = parcelView.findViewById(R.id.detail_parcel_details);
                                        parcelName.setText("Parcel Details - "+ item.getParcelName());
                                    }
                                    hasParcelName = true;
                                }

                                // Item rows are inflated with no parent, then added to this
                                // parcel's items container.
                                View cartItemView = getLayoutInflater().inflate(R.layout.item_order_details, null);
                                ImageView detailItemImage = cartItemView.findViewById(R.id.detail_item_image);
                                TextView detailItemName = cartItemView.findViewById(R.id.detail_item_name);
                                TextView detailCartLineTotal = cartItemView.findViewById(R.id.detail_cart_line_total);
                                TextView detailCartSaleTotal = cartItemView.findViewById(R.id.detail_cart_sale_total);
                                View detailReturnLabel = cartItemView.findViewById(R.id.returned_label);
                                View detailReturnInitiatedLabel = cartItemView.findViewById(R.id.return_initiated_label);
                                View detailSizeLabel = cartItemView.findViewById(R.id.detail_size_label);
                                TextView detailSizeText = cartItemView.findViewById(R.id.detail_size_text);
                                TextView detailQtyText = cartItemView.findViewById(R.id.detail_qty_text);

                                detailItemName.setText(item.getName());
                                // A refunded item shows only the returned label; otherwise the
                                // return-initiated label follows isReturnInitiated.
                                if(item.isRefunded()) {
                                    detailReturnLabel.setVisibility(View.VISIBLE);
                                    detailReturnInitiatedLabel.setVisibility(View.GONE);
                                }
                                else {
                                    if(item.isReturnInitiated())
                                        detailReturnInitiatedLabel.setVisibility(View.VISIBLE);
                                    else
                                        detailReturnInitiatedLabel.setVisibility(View.GONE);

                                    detailReturnLabel.setVisibility(View.GONE);
                                }
                                detailCartLineTotal.setText(StringHelper.getCurrency(currency) + String.format("%.2f", item.getLineTotal()));
                                // A positive adjusted total marks a sale: the original line total
                                // is greyed and struck through, and the adjusted total is shown
                                // beside it. Both branches set the colour and the strike flag
                                // explicitly.
                                if(item.getAdjustedlineTotal() > 0f) {
                                    detailCartLineTotal.setTextColor(getResources().getColor(R.color.dark_grey));
                                    detailCartLineTotal.setPaintFlags(detailCartLineTotal.getPaintFlags() |   Paint.STRIKE_THRU_TEXT_FLAG);
                                    detailCartSaleTotal.setText(StringHelper.getCurrency(currency) + String.format("%.2f", item.getAdjustedlineTotal()));
                                    detailCartSaleTotal.setVisibility(View.VISIBLE);
                                }
                                else{
                                    detailCartLineTotal.setTextColor(getResources().getColor(R.color.black));
                                    detailCartLineTotal.setPaintFlags(detailCartLineTotal.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                    detailCartSaleTotal.setVisibility(View.GONE);
                                }
                                if(item.getParentData()!=null) {
                                    // Gift card products, with sku "giftcard" in any case, load
                                    // through Glide with a placeholder and fitCenter. Other
                                    // products go through the application's image helper.
                                    if (item.getParentData().getSku() != null && item.getParentData().getSku().equalsIgnoreCase("giftcard")){
                                        Glide.with(this)
                                                .load(item.getParentData().getImage())
                                                .placeholder(R.drawable.placeholder_category).fitCenter()
                                                .into(detailItemImage);
                                    }
                                    else
                                    {
                                        ShowpoApplication.getInstance().loadImageFromUrlIntoView(item.getParentData().getImage(), detailItemImage, 0);
                                    }

                                }
                                else{
                                    // Without parent data, a placeholder drawable is loaded with
                                    // Picasso.
                                    ShowpoApplication.getInstance().getPicasso();
                                    Picasso.get().load(R.drawable.placeholder_category).fit().into(detailItemImage);
                                }

                                // Size views start hidden and are shown only if a "size" attribute
                                // exists, ignoring case. With several such attributes, the last
                                // one's value wins.
                                detailSizeLabel.setVisibility(View.GONE);
                                detailSizeText.setVisibility(View.GONE);
                                if(item.getAttributes()!=null && !item.getAttributes().isEmpty()) {
                                    for (final OptionObject optionData : item.getAttributes()) {
                                        if(optionData.getLabel().equalsIgnoreCase("size")) {
                                            detailSizeText.setText(optionData.getValue());
                                            detailSizeText.setVisibility(View.VISIBLE);
                                            detailSizeLabel.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                // The quantity is shown as a plain number.
                                detailQtyText.setText(String.valueOf(item.getQty()));

                                mItemsLayout.addView(cartItemView);
                            }
                        }
                    }
                    // Cards are added in the order of the tracking list.
                    parcelDetailsLayout.addView(parcelView);
                }
            }
            else{
                //Tracking = NULL
                View parcelView = getLayoutInflater().inflate(R.layout.item_order_parcel_details, null);
                TextView detailOrderState = parcelView.findViewById(R.id.detail_order_state);

                if(orderDetails.getStatusLabel()!=null && !orderDetails.getStatusLabel().isEmpty())
                    detailOrderState.setText(orderDetails.getStatusLabel());

                LinearLayout mItemsLayout = parcelView.findViewById(R.id.order_items_layout);
                mItemsLayout.removeAllViews();
                // Every item goes into this one card, with no matching on tracking links.
                for(OrderItem item : orderDetails.getItems()){
                    View cartItemView = getLayoutInflater().inflate(R.layout.item_order_details, null);
                    ImageView detailItemImage = cartItemView.findViewById(R.id.detail_item_image);
                    TextView detailItemName = cartItemView.findViewById(R.id.detail_item_name);
                    TextView detailCartLineTotal = cartItemView.findViewById(R.id.detail_cart_line_total);
                    TextView detailCartSaleTotal= cartItemView.findViewById(R.id.detail_cart_sale_total);
                    View detailSizeLabel = cartItemView.findViewById(R.id.detail_size_label);
                    TextView detailSizeText = cartItemView.findViewById(R.id.detail_size_text);
                    TextView detailQtyText = cartItemView.findViewById(R.id.detail_qty_text);
                    View detailReturnLabel = cartItemView.findViewById(R.id.returned_label);
                    View detailReturnInitiatedLabel = cartItemView.findViewById(R.id.return_initiated_label);

                    if(item.isRefunded()) {
                        detailReturnLabel.setVisibility(View.VISIBLE);
                        detailReturnInitiatedLabel.setVisibility(View.GONE);
                    }
                    else {
                        detailReturnLabel.setVisibility(View.GONE);
                        if(item.isReturnInitiated())
                            detailReturnInitiatedLabel.setVisibility(View.VISIBLE);
                        else
                            detailReturnInitiatedLabel.setVisibility(View.GONE);
                    }

                    detailItemName.setText(item.getName());

                    // Row contents follow the same rules as in the tracked branch: sale pricing,
                    // image source, size and quantity.
                    detailCartLineTotal.setText(StringHelper.getCurrency(currency) + String.format("%.2f", item.getLineTotal()));
                    if(item.getAdjustedlineTotal() > 0f) {
                        detailCartLineTotal.setTextColor(getResources().getColor(R.color.dark_grey));
                        detailCartLineTotal.setPaintFlags(detailCartLineTotal.getPaintFlags() |   Paint.STRIKE_THRU_TEXT_FLAG);
                        detailCartSaleTotal.setText(StringHelper.getCurrency(currency) + String.format("%.2f", item.getAdjustedlineTotal()));
                        detailCartSaleTotal.setVisibility(View.VISIBLE);

                    }
                    else{
                        detailCartLineTotal.setTextColor(getResources().getColor(R.color.black));
                        detailCartLineTotal.setPaintFlags(detailCartLineTotal.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        detailCartSaleTotal.setVisibility(View.GONE);

                    }
                    if(item.getParentData()!=null) {
                        if (item.getParentData().getSku() != null && item.getParentData().getSku().equalsIgnoreCase("giftcard")) {
                            Glide.with(this)
                                    .load(item.getParentData().getImage())
                                    .placeholder(R.drawable.placeholder_category).fitCenter()
                                    .into(detailItemImage);
                        }
                        else
                        {
                            ShowpoApplication.getInstance().loadImageFromUrlIntoView(item.getParentData().getImage(), detailItemImage, 0);
                        }

                    }
                    else{
                        ShowpoApplication.getInstance().getPicasso();
                        Picasso.get().load(R.drawable.placeholder_category).fit().into(detailItemImage);
                    }

                    detailSizeLabel.setVisibility(View.GONE);
                    detailSizeText.setVisibility(View.GONE);
                    if(item.getAttributes()!=null && !item.getAttributes().isEmpty()) {
                        for (final OptionObject optionData : item.getAttributes()) {
                            if(optionData.getLabel().equalsIgnoreCase("size")) {
                                detailSizeText.setText(optionData.getValue());
                                detailSizeText.setVisibility(View.VISIBLE);
                                detailSizeLabel.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    detailQtyText.setText(String.valueOf(item.getQty()));

                    mItemsLayout.addView(cartItemView);
                }
                // The single card is added after parcelDetailsLayout was cleared above.
                parcelDetailsLayout.addView(parcelView);
            }

        }
        else{
            // No shipping details: the shipping price row is hidden and a single parcel card lists
            // every item, built the same way as in the no-tracking case.
            detailShippingPriceLabel.setVisibility(View.GONE);
            detailShippingPrice.setVisibility(View.GONE);

            //add parcel details layout
            parcelDetailsLayout.removeAllViews();
            View parcelView = getLayoutInflater().inflate(R.layout.item_order_parcel_details, null);
            TextView detailOrderState = parcelView.findViewById(R.id.detail_order_state);
            if(orderDetails.getStatusLabel()!=null && !orderDetails.getStatusLabel().isEmpty())
                detailOrderState.setText(orderDetails.getStatusLabel());

            LinearLayout mItemsLayout = parcelView.findViewById(R.id.order_items_layout);
            mItemsLayout.removeAllViews();
            // Every item is listed, in order.
            for(OrderItem item : orderDetails.getItems()){
                View cartItemView = getLayoutInflater().inflate(R.layout.item_order_details, null);
                ImageView detailItemImage = cartItemView.findViewById(R.id.detail_item_image);
                TextView detailItemName = cartItemView.findViewById(R.id.detail_item_name);
                TextView detailCartLineTotal = cartItemView.findViewById(R.id.detail_cart_line_total);
                TextView detailCartSaleTotal= cartItemView.findViewById(R.id.detail_cart_sale_total);
                View detailSizeLabel = cartItemView.findViewById(R.id.detail_size_label);
                TextView detailSizeText = cartItemView.findViewById(R.id.detail_size_text);
                TextView detailQtyText = cartItemView.findViewById(R.id.detail_qty_text);
                View detailReturnLabel = cartItemView.findViewById(R.id.returned_label);
                View detailReturnInitiatedLabel = cartItemView.findViewById(R.id.return_initiated_label);

                if(item.isRefunded()) {
                    detailReturnLabel.setVisibility(View.VISIBLE);
                    detailReturnInitiatedLabel.setVisibility(View.GONE);
                }
                else {
                    detailReturnLabel.setVisibility(View.GONE);
                    if(item.isReturnInitiated())
                        detailReturnInitiatedLabel.setVisibility(View.VISIBLE);
                    else
                        detailReturnInitiatedLabel.setVisibility(View.GONE);
                }

                detailItemName.setText(item.getName());
                detailCartLineTotal.setText(StringHelper.getCurrency(currency) + String.format("%.2f", item.getLineTotal()));
                if(item.getAdjustedlineTotal() > 0f) {
                    detailCartLineTotal.setTextColor(getResources().getColor(R.color.dark_grey));
                    detailCartLineTotal.setPaintFlags(detailCartLineTotal.getPaintFlags() |   Paint.STRIKE_THRU_TEXT_FLAG);
                    detailCartSaleTotal.setText(StringHelper.getCurrency(currency) + String.format("%.2f", item.getAdjustedlineTotal()));
                    detailCartSaleTotal.setVisibility(View.VISIBLE);

                }
                else{
                    detailCartLineTotal.setTextColor(getResources().getColor(R.color.black));
                    detailCartLineTotal.setPaintFlags(detailCartLineTotal.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    detailCartSaleTotal.setVisibility(View.GONE);

                }
                if(item.getParentData()!=null) {
                    if (item.getParentData().getSku() != null && item.getParentData().getSku().equalsIgnoreCase("giftcard")) {
                        Glide.with(this)
                                .load(item.getParentData().getImage())
                                .placeholder(R.drawable.placeholder_category).fitCenter()
                                .into(detailItemImage);
                    }
                    else{
                        ShowpoApplication.getInstance().loadImageFromUrlIntoView(item.getParentData().getImage(), detailItemImage, 0);
                    }

                }
                else{
                    ShowpoApplication.getInstance().getPicasso();
                    Picasso.get().load(R.drawable.placeholder_category).fit().into(detailItemImage);
                }


                detailSizeLabel.setVisibility(View.GONE);
                detailSizeText.setVisibility(View.GONE);
                if(item.getAttributes()!=null && !item.getAttributes().isEmpty()) {
                    for (final OptionObject optionData : item.getAttributes()) {
                        if(optionData.getLabel().equalsIgnoreCase("size")) {
                            detailSizeText.setText(optionData.getValue());
                            detailSizeText.setVisibility(View.VISIBLE);
                            detailSizeLabel.setVisibility(View.VISIBLE);
                        }
                    }
                }

                detailQtyText.setText(String.valueOf(item.getQty()));

                mItemsLayout.addView(cartItemView);
            }
            parcelDetailsLayout.addView(parcelView);
        }

        // The subtotal row appears only for a positive subtotal.
        if(orderDetails.getSubtotal()>0) {
            detailSubTotalPrice.setText(StringHelper.getCurrency(currency) + String.format("%.2f", orderDetails.getSubtotal()));
            detailSubTotalPrice.setVisibility(View.VISIBLE);
            detailSubTotalLabel.setVisibility(View.VISIBLE);
        }
        else{
            detailSubTotalPrice.setVisibility(View.GONE);
            detailSubTotalLabel.setVisibility(View.GONE);
        }

        //Duties price
        if(orderDetails.getDuties()!=null && !orderDetails.getDuties().isEmpty()){
            // Duties arrive as a string and are parsed to a float. A value of "0" or a negative
            // value hides the row, just as a missing one does.
            float charge = Float.parseFloat(orderDetails.getDuties());
            if(charge > 0) {
                ((View) detailDuties.getParent()).setVisibility(View.VISIBLE);
                detailDuties.setText(StringHelper.getCurrency(currency) + String.format("%.2f", charge));
            }
            else
                ((View) detailDuties.getParent()).setVisibility(View.GONE);
        }
        else
            ((View) detailDuties.getParent()).setVisibility(View.GONE);

        // With GST, the total label states the included tax and the tax row is hidden. The GST
        // value is appended as is, not through "%.2f". The tax block below runs afterwards and
        // shows the tax row again if tax is non-zero.
        if(orderDetails.getGst() > 0){
            detailSubTotalLabel.setText("SUBTOTAL");
            ((TextView) findViewById(R.id.total_label)).setText(Html.fromHtml("TOTAL <small>(INCL. "+ StringHelper.getCurrency(currency) + orderDetails.getGst() + " TAX)</small>", Html.FROM_HTML_MODE_LEGACY));
            ((View) detailTaxPrice.getParent()).setVisibility(View.GONE);
        }
        else
            ((TextView) findViewById(R.id.total_label)).setText("TOTAL");

        //Tax
        if(orderDetails.getTax()!=0) {
            if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("pdpShowTax"))
                detailSubTotalLabel.setText(Html.fromHtml("SUBTOTAL <small>(EXCL. TAX)</small>", Html.FROM_HTML_MODE_LEGACY));
            ((View) detailTaxPrice.getParent()).setVisibility(View.VISIBLE);
            detailTaxPrice.setText(StringHelper.getCurrency(currency) + String.format("%.2f", orderDetails.getTax()));

        }
        else
            ((View) detailTaxPrice.getParent()).setVisibility(View.GONE);

        // The grand total is always shown, even when zero.
        detailGrandTotalPrice.setText(StringHelper.getCurrency(currency) + String.format("%.2f", orderDetails.getGrandTotal()));

        // Switching to tab 1 fires the tab listener, which logs the page that was showing and sets
        // pageName to the details page. The scroll view is then moved to the top so a new order
        // opens at its start.
        tabHost.setCurrentTab(1);
        mDetailsLayout.fullScroll(ScrollView.FOCUS_UP);
        // Closes the dialog opened by getOrderDetails.
        pDialog.dismissShowpoDialogNew();
    }

    /**
     * Back from the details tab returns to the list and restores the title instead of leaving the
     * screen.
     */
    public void onBackPressed() {
        if(tabHost.getCurrentTab()==1) {
            tabHost.setCurrentTab(0);
            ((TextView) findViewById(R.id.toolbar_text)).setText("MY ORDERS");
        }
        else{
            super.onBackPressed();
        }

    }

    /**
     * Refreshes the cart badge from the cache. A missing or non-numeric count is caught and leaves
     * 0, which hides the badge; the badge text is capped at 99, as in setupBottomTabs.
     */
    public void setupCartBadge() {
        int itemCount = 0;
        try {
            itemCount = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));

        } catch (Exception e) {
            // suppress error when null
        }

        TextView cartBadge = findViewById(R.id.cart_badge);

        // The badge is hidden when no count is cached.
        if(cache != null) {
            if (cache.getString("CART_ITEM_COUNT") != null) {
                // Set notification bubble count
                if (cartBadge != null)
                    if (itemCount == 0) {
                        if (cartBadge.getVisibility() != View.GONE) cartBadge.setVisibility(View.GONE);
                    } else {
                        cartBadge.setText(String.valueOf(Math.min(itemCount, 99)));
                        if (cartBadge.getVisibility() != View.VISIBLE) cartBadge.setVisibility(View.VISIBLE);
                    }
            } else {
                if (cartBadge.getVisibility() != View.GONE) cartBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Single click handler for the screen. Bottom tab taps set RESULT_OK with a "tab" extra naming
     * the destination (home, shop, cart, fave or account) for the calling activity to read, then
     * close this activity with a slide animation.
     */
    public void onClick(View view)
    {
        int id = view.getId();
        // One intent is reused for whichever result is set.
        Intent intent = new Intent();

        switch (id){
            // Mirrors onBackPressed; when it leaves the screen, it also applies the slide
            // animation.
            case R.id.back_toolbar:
                if(tabHost.getCurrentTab()==1) {
                    tabHost.setCurrentTab(0);
                    ((TextView) findViewById(R.id.toolbar_text)).setText("MY ORDERS");
                }
                else{
                    finish();
                    overridePendingTransition(R.anim.to_right,R.anim.to_left);
                }
                break;
            case R.id.tab_home:
                intent.putExtra("tab", "home");
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;
            case R.id.tab_categories:
                intent.putExtra("tab", "shop");
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;
            case R.id.tab_cart:
                intent.putExtra("tab", "cart");
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;
            case R.id.tab_favorites:
                intent.putExtra("tab", "fave");
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;
            case R.id.tab_account:
                intent.putExtra("tab", "account");
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;
            case R.id.shop_whats_new:
                openWhatsNew();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the FAQ address cached at application level, or a fixed fallback when none is cached,
     * in a browser through ResourceHelper.
     */
    private void openHelpLink() {
        String uri =  cache.getStringApplication("faqLink") != null? cache.getStringApplication("faqLink") : "https://www.store.example/faq";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // The application id extra lets a browser reuse the same window for links opened from this
        // app.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
        ResourceHelper.openInBrowser(intent, EUOrderActivity.this);
    }

    /**
     * Empty-state action: logs a shop_from_empty_state event with the screen and category, then
     * opens MainActivity with tab "checkout_shop" and finishes this screen.
     */
    private void openWhatsNew() {
        // Firebase
        Bundle itemsBundle = new Bundle();
        itemsBundle.putString("screen", "orders");
        itemsBundle.putString("category_id", "whats_new");
        itemsBundle.putString("category_name", "What's New");
        ShowpoApplication.mFirebaseAnalytics.logEvent("shop_from_empty_state", itemsBundle);
        //open what's new in main activity
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tab", "checkout_shop");

        startActivity(intent);
        // This activity finishes instead of staying in the back stack.
        this.finish();
    }

    @Override
    protected void onResume() {
        // Each time the screen resumes, track is set back to true and the cart badge is refreshed
        // from the cache.
        track = true;
        setupCartBadge();
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
        // Logs the last shown tab with its time spent, matching the logging in the tab listener.
        if (pageName != null && !pageName.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("page_name", pageName);
            bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
        }
        // Detaches the touch listener from the recommender scroller.
        if (mEmarsysScroller != null) {
            mEmarsysScroller.setOnTouchListener(null);
        }

        // Dismissed so the dialog does not outlive the activity while a request is still pending.
        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew(); // Dismiss progress dialog if it exists
        }

        super.onDestroy();
    }
}
