/*
 * Shows a product's reviews. onCreate reads the product and a review summary as JSON from intent
 * extras and fills the header with the image, name, average rating, review count and fit
 * indicator. setupTabHost and setupReviewList then build a single-tab layout and a list that asks
 * for reviews ten at a time. getYotpoReviews appends each page to the adapter and records the
 * server's total in itemCount and the next page number in mPage; the scroll listener reads those
 * two fields to decide whether another page exists. Responses that are unsuccessful or lack a
 * success status or data are retried a bounded number of times.
 */
package com.elvetia.showpo.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.YotpoReviewAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.ProductDetailsData;
import com.elvetia.showpo.model.YotpoReview;
import com.elvetia.showpo.model.YotpoReviewData;
import com.elvetia.showpo.model.YotpoReviewResponse;
import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener2;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.widget.CustomRatingBarBig;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YotpoReviewActivity extends AppCompatActivity implements View.OnClickListener {


    ProductDetailsData mProduct;
    private ProgressBar mProgressbar;
    /**
     * Next page to request. It starts at 1 and advances only after a response with a success
     * status and data.
     */
    private int mPage = 1;
    /**
     * Total review count from the server's pagination, not the number loaded so far. It stays zero
     * until the first successful response, which keeps onLoadMore from asking for anything before
     * then.
     */
    private int itemCount = 0;
    View mReviewButton;

    private EndlessRecyclerOnScrollListener2 endlessRecyclerOnScrollListener;

    private TabHost tabHost;
    private View mSubmitReview;
    private Cache cache;
    private ProgressDialogUtils pDialog;
    private RecyclerView mReviewList;
    private YotpoReviewAdapter mReviewAdapter;
    float reviewRating;
    YotpoReviewData mReviewData;

    private ArrayList<YotpoReview> reviews = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cache = Cache.getInstance(this);
        setContentView(R.layout.activity_yotpo_review);
        mProgressbar = findViewById(R.id.progress_bar_review);
        // The progress bar shows from the start and is hidden when the first page arrives, or when
        // a request gives up or fails.
        mProgressbar.setVisibility(View.VISIBLE);

        if (getIntent().getExtras() != null) {
            // Only the Product key is checked. The Review extra holds the summary that supplies
            // the average score and review total shown in the header.
            if (getIntent().getExtras().get("Product") != null) {
                String data = getIntent().getExtras().getString("Product");
                String Data = getIntent().getExtras().getString("Review");
                mReviewData = new Gson().fromJson(Data, YotpoReviewData.class);
                mProduct = new Gson().fromJson(data, ProductDetailsData.class);

                reviewRating = mReviewData.getBottomline().getAverageScore();

                ImageView product_button = (ImageView) findViewById(R.id.product_image);
                ShowpoApplication.getInstance().loadImageFromUrlIntoView(mProduct.getImage(), product_button, 1);

                TextView prod_name = (TextView) findViewById(R.id.product_name);
                prod_name.setText(mProduct.getName());


                CustomRatingBarBig reviewRatingBar = (CustomRatingBarBig) findViewById(R.id.rating_bar);
                reviewRatingBar.setCurrentValue(reviewRating);
                TextView score = (TextView) findViewById(R.id.review_score);
                // One decimal place, so an average of 4.666 shows as 4.7, while the stars get the
                // unrounded value.
                score.setText(String.format("%.1f", reviewRating));
                TextView count = (TextView) findViewById(R.id.review_count);
                count.setText("(" + mReviewData.getBottomline().getTotal_review() + " reviews)");


                // All three fit labels are first drawn in the neutral colours. Then the one whose
                // text matches the product's size value, ignoring case, is turned black. A
                // non-empty value that matches none of them leaves the section visible with
                // nothing highlighted.
                if (mProduct.getSizeInformation() != null && !mProduct.getSizeInformation().isEmpty()){
                    TextView small;
                    View small_l;
                    TextView size;
                    View true_s_l;
                    TextView large;
                    View large_l;

                    small =  findViewById(R.id.small_text);
                    small_l = findViewById(R.id.small_line);
                    size = findViewById(R.id.true_size_text);
                    true_s_l = findViewById(R.id.true_size_line);
                    large = findViewById(R.id.large_text);
                    large_l = findViewById(R.id.large_line);

                    small_l.setBackgroundColor(getColor(R.color.offwhite));
                    true_s_l.setBackgroundColor(getColor(R.color.offwhite));
                    large_l.setBackgroundColor(getColor(R.color.offwhite));
                    small.setTextColor(getColor(R.color.graphite));
                    size.setTextColor(getColor(R.color.graphite));
                    large.setTextColor(getColor(R.color.graphite));

                    if(mProduct.getSizeInformation().equalsIgnoreCase("runs small")){
                        small_l.setBackgroundColor(getColor(R.color.black));
                        small.setTextColor(getColor(R.color.black));
                    }
                    else if (mProduct.getSizeInformation().equalsIgnoreCase("true to size")){
                        true_s_l.setBackgroundColor(getColor(R.color.black));
                        size.setTextColor(getColor(R.color.black));
                    }
                    else if (mProduct.getSizeInformation().equalsIgnoreCase("runs large")){
                        large_l.setBackgroundColor(getColor(R.color.black));
                        large.setTextColor(getColor(R.color.black));
                    }
                    findViewById(R.id.size_recommender).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.size_recommender).setVisibility(View.GONE);
                }



                pDialog = new ProgressDialogUtils(this);


                setupTabHost();
            } else {
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_down_2);
            }
        } else {
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_down_2);

        }

    }

    /**
     * TabHost.setup() must run before addTab when the host is found by ID in the layout.
     * setupReviewList runs last because it switches tabs and needs tabHost set.
     */
    private void setupTabHost() {
        findViewById(R.id.back_toolbar).setOnClickListener(this);
        mReviewButton = findViewById(R.id.review_button);
        tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec spec = tabHost.newTabSpec("Review List");
        spec.setContent(R.id.tab1);
        spec.setIndicator("list");
        tabHost.addTab(spec);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {

                switch (s) {
                    case "Review List":
                        mReviewButton.setVisibility(View.VISIBLE);
                }
            }
        });

        setupReviewList();
    }

    private void setupReviewList() {
        mReviewList = (RecyclerView) findViewById(R.id.productReviewList);
        mReviewAdapter = new YotpoReviewAdapter(reviews, this);
        mReviewList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mReviewList.setLayoutManager(linearLayoutManager);
        mReviewList.setAdapter(mReviewAdapter);
        // onLoadMore works out the page count from the server total. With 25 reviews it is ceil(25
        // / 10) = 3, so pages 1 to 3 can be requested, and a call with mPage at 4 does nothing.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener2(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // Reviews are fetched 10 per page
                int pageCount = (int) Math.ceil(itemCount / ((float) (int) 10));
                if (pageCount >= mPage) {
                    // The Yotpo ID is used when present, with the entity ID as the fallback, the
                    // same choice made for the first request below.
                    if (mProduct.getYotpoID() != null && !mProduct.getYotpoID().isEmpty()) {
                        getYotpoReviews(mProduct.getYotpoID(), mPage,0);
                    } else {
                        getYotpoReviews(mProduct.getEntity_id(), mPage,0);
                    }
                    Log.d(TAG, "page >> " + mPage);
                }
            }
        };
        mReviewList.addOnScrollListener(endlessRecyclerOnScrollListener);
        tabHost.setCurrentTab(0);

        if (mProduct.getYotpoID() != null && !mProduct.getYotpoID().isEmpty()) {
            getYotpoReviews(mProduct.getYotpoID(), mPage,0);
        } else {
            getYotpoReviews(mProduct.getEntity_id(), mPage,0);
        }
    }

    /**
     * Builds the query from the product ID, the store ID and API token read from the cache, the
     * page and a fixed limit of 10. That limit must match the 10 used in onLoadMore. The callback
     * updates mPage, itemCount, the adapter and the progress bar, and retries call this method
     * again with the same product and page.
     */
    public void getYotpoReviews(String pid, final int page, final int retryCount) {
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", pid);
        map.put("store_id", cache.getString("WEBSITE_ID"));
        map.put("token", cache.getString("API_TOKEN"));
        map.put("page", String.valueOf(page));
        map.put("limit", "10");
        Call<YotpoReviewResponse> call = ApiClient.getClient(this, "").create(ProductsApi.class).getYotpoProductReviews(map);
        call.enqueue(new Callback<YotpoReviewResponse>() {
            @Override
            public void onResponse(Call<YotpoReviewResponse> call, Response<YotpoReviewResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && "success".equalsIgnoreCase(response.body().getStatus())) {
                        if (response.body() != null && response.body().getData() != null) {

                            ArrayList<YotpoReview> reviews = response.body().getData().getReviews();

                            // The total is overwritten on every successful page, so onLoadMore
                            // uses the latest count.
                            itemCount = response.body().getData().getPagination().getTotal();
                            if (reviews != null && !reviews.isEmpty()) {
                                mReviewAdapter.addData(reviews);
                                mReviewAdapter.notifyDataSetChanged();
                                if (page == 1) {
                                    endlessRecyclerOnScrollListener.reset();
                                }
                            }
                            // The page counter advances even when the page held no reviews, as
                            // long as the status was success and data was present.
                            mPage = page + 1;
                            // Only the first page decides list visibility and hides the progress
                            // bar. An empty first page hides the list entirely.
                            if (page == 1) {
                                if (reviews != null && !reviews.isEmpty()) {
                                    mReviewList.setVisibility(View.VISIBLE);
                                } else {
                                    mReviewList.setVisibility(View.GONE);
                                }
                                mProgressbar.setVisibility(View.GONE);
                            }

                        } else {
                            // Missing data under a success status retries with the counter up by
                            // one: counts 0, 1 and 2 retry and 3 stops, giving the first try plus
                            // three retries.
                            if (retryCount < 3) {
                                getYotpoReviews(pid, page, retryCount + 1);
                            } else {
                                mProgressbar.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        // A status other than success adds two to the counter: 0 retries as 2, 2
                        // retries as 4, and 4 stops, giving the first try plus two retries.
                        if (retryCount < 3) {
                            getYotpoReviews(pid, page, retryCount + 2);
                        } else {
                            mProgressbar.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // An unsuccessful HTTP code retries as in the missing-data case, then shows an
                    // alert. Its title and message stay empty unless the response body has a
                    // message.
                    if (retryCount < 3) {
                        getYotpoReviews(pid, page, retryCount + 1);
                    } else {
                        String error = "";
                        String errorMessage = "";
                        if (response.body() != null && response.body().getMessage() != null) {
                            errorMessage = response.body().getMessage();
                            error = "Sorry!";
                        }
                        ShowpoApplication.getInstance().createAlertDialog(error, errorMessage, YotpoReviewActivity.this);
                        mProgressbar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<YotpoReviewResponse> call, Throwable t) {
                // A transport failure is not retried. The progress bar is hidden and whatever was
                // already loaded stays in the list.
                mProgressbar.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onPause() {
        if (BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue()) {
            Bundle params = new Bundle();
            params.putString("page_name","Reviews");
            params.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Reviews"));
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params);
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // With the second tab selected, back returns to the first tab instead of closing.
        // Otherwise the screen closes with the slide-down transition.
        if(tabHost.getCurrentTab() == 1){
            tabHost.setCurrentTab(0);
        }else{
            super.onBackPressed();
            overridePendingTransition(R.anim.stay, R.anim.slide_down_2);
        }

    }

    @Override
    public void onClick(View view) {
        // setupTabHost wires the toolbar back button to this listener. It calls the superclass
        // back handling directly, so the tab check in onBackPressed is skipped.
        switch ((view.getId())){
            case R.id.back_toolbar :
                super.onBackPressed();
                overridePendingTransition(R.anim.stay, R.anim.slide_down_2);
                break;
        }
    }
}
