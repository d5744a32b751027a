/*
 * Shows a two-tab screen for the signed-in customer, one tab listing orders and one listing the
 * customer's product reviews, with a bottom bar that closes the screen and reports the chosen tab
 * as its result. Each onResume clears the order list and page counter, then requests the reviews,
 * and only a successful reviews response starts the request for page 1 of orders, so the order
 * adapter always holds the latest review list before new orders arrive. Later order pages load
 * from the scroll listener, 20 per page, until the page counter passes the page count derived from
 * the server's total. Every request reads the API token and store id from the shared cache, and
 * the progress dialog opened by the reviews request is closed by the orders request that follows
 * it.
 */
package com.elvetia.showpo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.MyReviewRecyclerAdapter;
import com.elvetia.showpo.adapter.OrderReviewRecyclerAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.api.UserApi;
import com.elvetia.showpo.model.GeneralResponse;
import com.elvetia.showpo.model.MyReviewObject;
import com.elvetia.showpo.model.MyReviewResponse;
import com.elvetia.showpo.model.OrderData;
import com.elvetia.showpo.model.OrdersResponse;
import com.elvetia.showpo.model.ProductDetailsData;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.ReviewSummary;
import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for the back arrow and the four bottom tabs; the account tab is this screen, so
 * it has no listener and is only marked selected.
 */
public class MyProductreviewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Hosts both tab pages: the order list and the review list.
     */
    TabHost tabHost;
    private View mDashboardFragment;
    private View mShopFragment;
    private View mCartFragment;
    private View mFavoritesFragment;
    private Cache cache;
    private ImageView mBackToolbar;
    private RecyclerView mOrderRecyclerView;
    private RecyclerView mReviewRecyclerView;
    private OrderReviewRecyclerAdapter mOrderAdapter;
    private MyReviewRecyclerAdapter mReviewRecyclerAdapter;
    /**
     * One list instance reused for every reviews response; the same object is handed to both
     * adapters, so clearing it changes what both of them see.
     */
    private ArrayList<MyReviewObject> mReviewsList = new ArrayList<>();
    /**
     * Replaced with a new list whenever page 1 is requested or the screen resumes; later pages
     * append to it.
     */
    private ArrayList<OrderData> mOrdersList;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * mPage is the next order page to request, starting at 1; itemCount is the total order count
     * last reported by the server and drives how many pages the scroll listener may load.
     */
    private int mPage = 1, itemCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_product_review);
        setupTabHost();

        cache = Cache.getInstance(this);
        mBackToolbar = findViewById(R.id.back_toolbar);
        mOrderRecyclerView = findViewById(R.id.order_recycler_view);
        mReviewRecyclerView = findViewById(R.id.review_recycler_view);
        mBackToolbar.setOnClickListener(this);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The adapter starts empty; the list it actually shows is swapped in by onResume and
        // getCustomerOrders.
        ArrayList<OrderData> ordersList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mOrderAdapter = new OrderReviewRecyclerAdapter(ordersList, MyProductreviewActivity.this, mOrderRecyclerView);
        mOrderRecyclerView.setLayoutManager(layoutManager);
        mOrderRecyclerView.setHasFixedSize(true);
        mOrderRecyclerView.setAdapter(mOrderAdapter);
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // The float cast keeps the fraction before rounding up: itemCount 45 gives
                // ceil(2.25) = 3 pages, where integer division would give 2. After pages 1 to 3
                // load, mPage is 4, so 3 >= 4 fails and no more requests are made; an itemCount of
                // 0 gives 0 pages and stops paging at once.
                int pages = (int) Math.ceil((float) itemCount / 20);

                if (pages >= mPage) {
                    getCustomerOrders(mPage, 0);
                    Log.e(TAG, "page >> " + mPage);
                }
            }
        };
        mOrderRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        // The review list has no paging; each reviews response replaces its whole contents.
        ArrayList<MyReviewObject> reviewList = new ArrayList<>();
        LinearLayoutManager revLayoutManager = new LinearLayoutManager(this);
        mReviewRecyclerAdapter = new MyReviewRecyclerAdapter(reviewList, MyProductreviewActivity.this, mReviewRecyclerView);
        mReviewRecyclerView.setLayoutManager(revLayoutManager);
        mReviewRecyclerView.setHasFixedSize(true);
        mReviewRecyclerView.setAdapter(mReviewRecyclerAdapter);

        // Must run after cache is assigned above, since the badges are read from it.
        setupBottomTabs();
    }

    /**
     * Wires the four bottom tabs to onClick and refreshes the cart and favourites badges from
     * cached counts.
     */
    public void setupBottomTabs(){
        ImageView mAccountIcon = findViewById(R.id.account);
        if (mAccountIcon != null) {
            ShowpoApplication.getInstance().setAccountImage(mAccountIcon);
        }

        mDashboardFragment = findViewById(R.id.tab_home);
        mShopFragment = findViewById(R.id.tab_categories);
        mCartFragment = findViewById(R.id.tab_cart);
        mFavoritesFragment = findViewById(R.id.tab_favorites);

        mDashboardFragment.setOnClickListener(MyProductreviewActivity.this);
        mShopFragment.setOnClickListener(MyProductreviewActivity.this);
        mCartFragment.setOnClickListener(MyProductreviewActivity.this);
        mFavoritesFragment.setOnClickListener(MyProductreviewActivity.this);
        findViewById(R.id.tab_account).setSelected(true);

        TextView cartBadge = findViewById(R.id.cart_badge);
        // The cart count is stored as a string and must hold a decimal integer, as parseInt throws
        // on anything else.
        if (cache.getString("CART_ITEM_COUNT") != null) {
            int cartItemsCount = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));

            if (cartBadge != null) {
                if (cartItemsCount == 0) {
                    if (cartBadge.getVisibility() != View.GONE) {
                        cartBadge.setVisibility(View.GONE);
                    }
                } else {
                    // Counts above 99 are capped, so a count of 150 shows as 99.
                    cartBadge.setText(String.valueOf(Math.min(cartItemsCount, 99)));
                    if (cartBadge.getVisibility() != View.VISIBLE) {
                        cartBadge.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // No stored cart count hides the badge.
            if (cartBadge.getVisibility() != View.GONE)
                cartBadge.setVisibility(View.GONE);
        }

        // The favourites count is stored as an int; zero or a negative value hides its badge.
        final int favoritesItemCount = cache.getInt("FAVE_ITEM_COUNT");
        TextView mFavoritesBadge = findViewById(R.id.favorites_badge);
        if (mFavoritesBadge != null) {
            if (favoritesItemCount <= 0) {
                if (mFavoritesBadge.getVisibility() != View.GONE) {
                    mFavoritesBadge.setVisibility(View.GONE);
                }
            } else {
                mFavoritesBadge.setText(String.valueOf(Math.min(favoritesItemCount, 99)));
                if (mFavoritesBadge.getVisibility() != View.VISIBLE) {
                    mFavoritesBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setupTabHost() {
        tabHost=findViewById(R.id.tabHost);
        // A TabHost looked up by id must be set up before tabs are added to it.
        tabHost.setup();

        TabHost.TabSpec ts1=tabHost.newTabSpec("Order List");
        ts1.setContent(R.id.tab1);
        ts1.setIndicator("Orders to Review");
        tabHost.addTab(ts1);

        TabHost.TabSpec ts2=tabHost.newTabSpec("Order Details");
        ts2.setContent(R.id.tab2);
        ts2.setIndicator("My Reviews");
        tabHost.addTab(ts2);
    }

    /**
     * retry counts earlier attempts; a non-successful HTTP response is retried while retry is
     * below 3, so at most four requests are sent, and each attempt opens the progress dialog
     * again. A network failure is not retried and only closes the dialog.
     */
    public void getCustomerReviews(int retry) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        ProgressDialogUtils.showpoDialog(MyProductreviewActivity.this);
        UserApi api = ApiClient.getClient(MyProductreviewActivity.this, "").create(UserApi.class);
        Call<MyReviewResponse> call = api.getProductReviews(params);
        call.enqueue(new Callback<MyReviewResponse>() {
            @Override
            public void onResponse(@NonNull Call<MyReviewResponse> call, @NonNull Response<MyReviewResponse> response) {
                if (response.isSuccessful()) {
                    ArrayList<MyReviewObject> objects = response.body().getData();
                    // A null or empty list leaves the current reviews and both adapters untouched,
                    // but orders are still fetched.
                    if (objects != null && !objects.isEmpty()) {
                        mReviewsList.clear();
                        mReviewsList.addAll(objects);
                        mReviewRecyclerAdapter.setData(mReviewsList);
                        mReviewRecyclerAdapter.notifyDataSetChanged();
                        mOrderAdapter.setReviews(mReviewsList);
                    }
                    // Orders load only after a successful reviews response, and that call closes
                    // the dialog opened above.
                    getCustomerOrders(1, 0);
                } else {
                    if (retry < 3) {
                        getCustomerReviews(retry + 1);
                    } else {
                        ProgressDialogUtils.dismissShowpoDialog();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MyReviewResponse> call, @NonNull Throwable t) {
                ProgressDialogUtils.dismissShowpoDialog();
            }
        });
    }

    /**
     * The parameter mPage shadows the field of the same name; the field only advances inside the
     * response callback. Non-successful responses are retried for the same page while reTry is
     * below 3, without opening the dialog again.
     */
    private void getCustomerOrders(final int mPage, final int reTry) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("limit", "20");
        params.put("page", Integer.toString(mPage));

        // Page 1 means a fresh load: the adapter gets a new empty list and the scroll listener is
        // reset along with it.
        if (mPage == 1) {
            mOrdersList = new ArrayList<>();
            mOrderAdapter.setData(mOrdersList);
            mOrderAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
        }

        UserApi api = ApiClient.getClient(MyProductreviewActivity.this, "").create(UserApi.class);
        Call<OrdersResponse> call = api.getCustomerOrders(params);
        call.enqueue(new Callback<OrdersResponse>() {
            @Override
            public void onResponse(@NonNull Call<OrdersResponse> call, @NonNull Response<OrdersResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ArrayList<OrderData> ordersData = response.body().getData().getOrders();
                        // The total arrives as a string in the collection map; a missing, empty or
                        // non-integer value sets itemCount to 0, which stops further paging, while
                        // "45" gives 45.
                        String total = (String) response.body().getData().getCollection().get("total");

                        if (total == null || total.isEmpty()) {
                            itemCount = 0;
                        } else {
                            if (ResourceHelper.isInteger(total))
                                itemCount = Integer.valueOf(total);
                            else
                                itemCount = 0;
                        }

                        if (ordersData != null && !ordersData.isEmpty()) {
                            mOrdersList.addAll(ordersData);
                            mOrderAdapter.setData(mOrdersList);
                            mOrderAdapter.notifyDataSetChanged();
                        }
                        // Moves the field to the requested page plus one, for example page 2 leads
                        // to 3, even when that page came back with no orders.
                        MyProductreviewActivity.this.mPage = mPage + 1;
                    }

                    // Closes the dialog whether or not the body held data.
                    ProgressDialogUtils.dismissShowpoDialog();
                } else {
                    if (reTry < 3) {
                        getCustomerOrders(mPage, reTry + 1);
                    } else {
                        ProgressDialogUtils.dismissShowpoDialog();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<OrdersResponse> call, @NonNull Throwable t) {
                // A network failure is logged and not retried.
                Log.e("TAG", "Fail: " + t.getMessage());
                ProgressDialogUtils.dismissShowpoDialog();
            }
        });
    }

    /**
     * Loads one product by its entity id and, if the response is a JSON object, opens the review
     * screen with that product as JSON and its average rating. Non-successful responses are
     * retried with the same id while reTry is below 3.
     */
    public void setupCreateReview(final String entityId, int reTry) {
        HashMap<String, String> params = new HashMap<>();
        params.put("product_entity_id", entityId);
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("token", cache.getString("API_TOKEN"));

        ProgressDialogUtils.showpoDialog(MyProductreviewActivity.this);
        ProductsApi api = ApiClient.getClient(MyProductreviewActivity.this, "").create(ProductsApi.class);
        Call<GeneralResponse> call = api.getProduct(params);
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                if (response.isSuccessful()) {
                    // The untyped data is serialised back to JSON so it can be parsed into
                    // ProductDetailsData; null data becomes an empty string, which fails the
                    // object check below, so only the dialog is closed.
                    Object data = response.body().getData();
                    String object = "";
                    if (data != null) {
                        object = new Gson().toJson(data);
                    }
                    if (object.startsWith("{")) {
                        ProductDetailsData productData = new Gson().fromJson(object, ProductDetailsData.class);
                        // The nested review data goes through the same JSON round trip to be read
                        // as a ReviewSummary, which supplies the rating average.
                        String jsonreviews = new Gson().toJson(productData.getReviews().getData());
                        ReviewSummary reviewsPaginator = new Gson().fromJson(jsonreviews, ReviewSummary.class);
                        ProductListData reviewProduct = productData.convertToProductListData();
                        Intent createReviewIntent = new Intent(getApplicationContext(), ProductReviewActivity.class);
                        createReviewIntent.putExtra("Product",new Gson().toJson(reviewProduct));
                        createReviewIntent.putExtra("Rating",Double.valueOf(reviewsPaginator.getRatingAverage()));
                        startActivity(createReviewIntent);
                        // Slide transition for opening the review screen.
                        overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                    }

                    ProgressDialogUtils.dismissShowpoDialog();
                } else {
                    if (reTry < 3) {
                        setupCreateReview(entityId, reTry + 1);
                    } else {
                        ProgressDialogUtils.dismissShowpoDialog();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                ProgressDialogUtils.dismissShowpoDialog();
            }
        });
    }

    /**
     * Runs every time the screen comes to the front, including on return from the review screen,
     * so both lists are rebuilt from the server and paging restarts at page 1.
     */
    @Override
    protected void onResume() {
        mPage = 1;
        mOrdersList = new ArrayList<>();
        mOrderAdapter.setData(mOrdersList);
        mOrderAdapter.notifyDataSetChanged();
        endlessRecyclerOnScrollListener.reset();
        getCustomerReviews(0);
        super.onResume();
    }

    /**
     * The back arrow finishes with a slide animation and sets no result. Each bottom tab sets
     * RESULT_OK with a "tab" extra naming the destination (cart, shop, fave or home) and finishes
     * with no animation.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the tab cases fill and return this intent.
        Intent returnIntent = new Intent();

        switch (id) {
            case R.id.back_toolbar:
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            case R.id.tab_cart:
                returnIntent.putExtra("tab", "cart");
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.tab_categories:
                returnIntent.putExtra("tab", "shop");
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.tab_favorites:
                returnIntent.putExtra("tab", "fave");
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.tab_home:
                returnIntent.putExtra("tab", "home");
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                overridePendingTransition(0, 0);
                break;

        }
    }
}
