/*
 * Shows shipment tracking for a tracking number or order number passed in the launching Intent,
 * then a strip of recommended products. An order number is first turned into a tracking code
 * through an order-details request, and that code goes to the same tracking request a direct
 * tracking number uses. A completed tracking response builds a timeline of checkpoints with the
 * latest on top, fills a summary from the final checkpoint, then renders recommendations from JSON
 * cached under BASKET_RECOMMENDATIONS and reports which products were shown. Tapping a card
 * reports the click, which refreshes that cache for a later visit. Card favorite buttons act on
 * the mProductListData field, which a card's overlay tap sets before the button toggles. Bottom
 * tabs end the screen with a result naming the chosen tab.
 */
package com.elvetia.showpo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.api.UserApi;
import com.elvetia.showpo.model.CheckpointObject;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.OrderData;
import com.elvetia.showpo.model.OrderDetailsResponse;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.TrackOrderResponse;
import com.elvetia.showpo.model.TrackingObject;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for a single shipment's status. It is its own click listener for the five bottom tabs and
 * its own like listener for every recommendation card's favorite button, so liked and unLiked
 * cannot tell cards apart and rely on mProductListData instead.
 */
public class ReturnTrackingActivity extends AppCompatActivity implements View.OnClickListener, OnLikeListener {

    /**
     * Key-value store read for the API token, store id, client uuid, hashed login, favorites and
     * badge counts, and written with a refreshed client uuid and the basket recommendation JSON.
     */
    private Cache cache;
    /**
     * Shown when each tracking or order request starts and dismissed when the request settles,
     * plus once more in onDestroy.
     */
    private ProgressDialogUtils pDialog;
    private View mBack;
    private TextView mTrackingLabel, mTrackingCourier, mTrackingNumber, mTrackingDate, mTrackingStatus, mTrackingLocation, mOrderStatus;
    private LinearLayout mTrackingHistory;
    /**
     * Guards the recommendation scroll event so it is logged once: it turns false after the first
     * logged scroll and is set back to true in every onResume.
     */
    private Boolean track = true;

    /**
     * Holds the inflated recommendation cards; it is cleared before each rebuild so cards are not
     * duplicated.
     */
    private LinearLayout mEmarsysLayout2;
    /**
     * Whole recommendation section, hidden when the recommendation list is empty and shown once
     * cards are added.
     */
    private LinearLayout mEmarsysContainer2;
    /**
     * Horizontal scroller whose touch listener logs the first scroll; the listener is replaced on
     * each rebuild and cleared in onDestroy.
     */
    private HorizontalScrollView mEmarsysScroller2;

    /**
     * Favorite button of the card whose product detail was last opened; onResume uses it to
     * refresh the liked state and then clears it.
     */
    private LikeButton cpdFaveButton;
    /**
     * Product paired with cpdFaveButton, set by callProductDetail and cleared by onResume after
     * the refresh.
     */
    private ProductListData cpdProductData;
    /**
     * Product the favorite callbacks add or remove. Only a card's transparent overlay tap assigns
     * it, just before it clicks that card's like button.
     */
    ProductListData mProductListData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this has to stay ahead
        // of setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        // Exit slides toward the left edge while enter and re-enter fade. The status and
        // navigation bar backgrounds are excluded from both transitions so the system bars do not
        // animate.
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);
        Fade fade = new Fade();
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        // The bottom tab bar is left out of the fade so it stays in place while the rest of the
        // screen fades.
        fade.excludeTarget(R.id.tabs_container, true);
        getWindow().setEnterTransition(fade);
        getWindow().setReenterTransition(fade);
        getWindow().setExitTransition(slide);
        // Shared elements are drawn inside the window's own view hierarchy rather than in the
        // overlay layer above it.
        getWindow().setSharedElementsUseOverlay(false);
        cache = Cache.getInstance(ReturnTrackingActivity.this);
        pDialog = new ProgressDialogUtils(this);
        setContentView(R.layout.activity_tracking);
        // Each of the five tabs routes to onClick, which finishes this screen and returns the
        // chosen tab to the caller.
        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_categories).setOnClickListener(this);
        findViewById(R.id.tab_cart).setOnClickListener(this);
        findViewById(R.id.tab_favorites).setOnClickListener(this);
        findViewById(R.id.tab_account).setOnClickListener(this);
        // Needs the tab views from the layout, so it runs only after setContentView.
        setupBottomTabs();
        // Kept invisible until a request outcome decides between the timeline and the empty state.
        // Every completed or failed path in the two request methods makes it visible again.
        findViewById(R.id.scroll_view).setVisibility(View.INVISIBLE);
        mTrackingHistory = (LinearLayout) findViewById(R.id.tracking_history_layout);
        mBack = findViewById(R.id.back_toolbar);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mOrderStatus = (TextView) findViewById(R.id.order_status);
        mTrackingLabel = (TextView) findViewById(R.id.track_label);
        mTrackingCourier = (TextView) findViewById(R.id.tracking_courier);
        mTrackingNumber = (TextView) findViewById(R.id.tracking_number);
        mTrackingStatus = (TextView) findViewById(R.id.tracking_status);
        mTrackingDate = (TextView) findViewById(R.id.tracking_date);
        mTrackingLocation = (TextView) findViewById(R.id.tracking_location);
        mEmarsysContainer2 = (LinearLayout) findViewById(R.id.emarsys_layout_2);
        mEmarsysLayout2 = (LinearLayout) findViewById(R.id.emarsys_picture_layout_2);
        mEmarsysScroller2 = (HorizontalScrollView) findViewById(R.id.emarsys_scroll_view_2);

        // A tracking_number extra takes priority over order_number. When neither extra is present,
        // the empty state is shown straight away, with no network call and no recommendations.
        if (getIntent() != null && getIntent().getStringExtra("tracking_number") != null) {
            // A count of 0 starts the retry counter that getTracking uses on transport failures.
            getTracking(getIntent().getStringExtra("tracking_number"), 0);
        } else if (getIntent() != null && getIntent().getStringExtra("order_number") != null) {
            getOrderTracking(getIntent().getStringExtra("order_number"), 0);
        } else {
            findViewById(R.id.empty_tracking).setVisibility(View.VISIBLE);
            findViewById(R.id.tracking_view).setVisibility(View.GONE);
            findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up an order, takes the code of its first tracking entry and hands it to getTracking.
     * When that code is used, the progress dialog is not dismissed here; getTracking's callback
     * dismisses it once its own request settles.
     */
    private void getOrderTracking(String orderNumber, final int count) {
        HashMap<String, String> parms = new HashMap<>();
        // The order-details request is keyed by the cached API token, the cached store id and the
        // given order id.
        parms.put("token", cache.getString("API_TOKEN"));
        parms.put("store_id", cache.getString("WEBSITE_ID"));
        parms.put("order_id", orderNumber);

        pDialog.showpoDialog();
        UserApi service = ApiClient.getClient(this, "").create(UserApi.class);
        Call<OrderDetailsResponse> call = service.getOrderDetails(parms);
        call.enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
                    // The order resolves to null for an unsuccessful HTTP response or a missing
                    // body, and then falls to the final else branch and its empty state.
                    OrderData order = response.isSuccessful() && response.body() != null ? response.body().getData() : null;
                    if (order != null) {
                        // Shipping details, the tracking list and at least one entry must all
                        // exist. Only the entry at index 0 is used; any others are ignored.
                        if (order.getShippingDetails() != null &&
                                order.getShippingDetails().getTracking() != null &&
                                !order.getShippingDetails().getTracking().isEmpty()) {
                            TrackingObject track = order.getShippingDetails().getTracking().get(0);
                            // A null or empty tracking code counts as having no tracking and leads
                            // to the same empty state with recommendations.
                            if (track.getTrackingCode() != null && !track.getTrackingCode().isEmpty()) {
                                getTracking(track.getTrackingCode(), 0);
                            } else {
                                findViewById(R.id.empty_tracking).setVisibility(View.VISIBLE);
                                findViewById(R.id.tracking_view).setVisibility(View.GONE);
                                findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
                                getRecommendations();
                                pDialog.dismissShowpoDialogNew();
                            }
                        } else {
                            findViewById(R.id.empty_tracking).setVisibility(View.VISIBLE);
                            findViewById(R.id.tracking_view).setVisibility(View.GONE);
                            findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
                            getRecommendations();
                            pDialog.dismissShowpoDialogNew();
                        }
                    } else {
                        findViewById(R.id.empty_tracking).setVisibility(View.VISIBLE);
                        findViewById(R.id.tracking_view).setVisibility(View.GONE);
                        findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
                        getRecommendations();
                        pDialog.dismissShowpoDialogNew();
                    }
            }

            @Override
            public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                // A transport failure on the order lookup is not retried; it shows the empty state
                // and dismisses the dialog.
                findViewById(R.id.empty_tracking).setVisibility(View.VISIBLE);
                findViewById(R.id.tracking_view).setVisibility(View.GONE);
                findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Fetches checkpoints for a tracking number and renders them. Transport failures retry with
     * count + 1 while count is below 3, so a call starting at 0 makes at most four requests: 0, 1,
     * 2 and 3, after which the empty state is shown. HTTP error responses arrive in onResponse
     * instead, so they are never retried.
     */
    private void getTracking(String trackingNumber, final int count) {
        // Called again on every retry, so the dialog show runs once per attempt.
        pDialog.showpoDialog();
        HashMap<String, String> parms = new HashMap<>();
        parms.put("token", cache.getString("API_TOKEN"));
        parms.put("tracking_number", trackingNumber);

        UserApi service = ApiClient.getClient(this, "").create(UserApi.class);
        Call<TrackOrderResponse> call = service.getTrackOrder(parms);
        call.enqueue(new Callback<TrackOrderResponse>() {
            @Override
            public void onResponse(Call<TrackOrderResponse> call, Response<TrackOrderResponse> response) {
                // A response counts as found only when the HTTP call succeeded and the body's
                // status equals "success", ignoring case.
                if(response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    // Three parse patterns are tried in order: with a trailing zone offset, as
                    // local time without an offset, and date only.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy-MM-dd");
                    // Despite the variable name, this is the device's default zone, so timestamps
                    // without an offset are read as device-local time.
                    TimeZone utc = TimeZone.getDefault();
                    simpleDateFormat.setTimeZone(utc);
                    simpleDateFormat2.setTimeZone(utc);
                    simpleDateFormat3.setTimeZone(utc);

                    // The output gives the month name, a 12-hour time with a dot and an AM/PM
                    // marker. The day of the month is prefixed separately with an ordinal suffix,
                    // so day 22 at 14:05 reads "22nd <month> 02.05 PM".
                    final SimpleDateFormat datetf = new SimpleDateFormat("MMMM" + " " + "hh.mm aa");

                    TrackOrderResponse data = response.body();
                    // The code treats the final element of this list as the current state: it is
                    // inserted on top and fills the summary fields below.
                    ArrayList<CheckpointObject> checkpoints = data.getData().getCheckpoints();
                    // The courier name is used both inside the label text and on its own line.
                    mTrackingLabel.setText(data.getData().getCourier() + " Tracking Number");
                    mTrackingLabel.setVisibility(View.VISIBLE);
                    mTrackingCourier.setText(data.getData().getCourier());
                    mTrackingCourier.setVisibility(View.VISIBLE);
                    mTrackingNumber.setText(data.getData().getTrackingNumber());
                    mTrackingNumber.setVisibility(View.VISIBLE);

                    // A null or empty checkpoint list shows the empty state instead of a timeline,
                    // but recommendations are still loaded below.
                    if (checkpoints != null && !checkpoints.isEmpty()) {
                        int i = 0;
                        for (CheckpointObject checkpoint : checkpoints) {
                            LayoutInflater inflater = getLayoutInflater();
                            // The row is inflated with no parent and gets its layout parameters
                            // when addView inserts it into the history list.
                            View view = inflater.inflate(R.layout.item_order_history, null);
                            TextView line1 = (TextView) view.findViewById(R.id.line1);
                            TextView line2 = (TextView) view.findViewById(R.id.line2);
                            TextView line3 = (TextView) view.findViewById(R.id.line3);
                            ImageView lineView = (ImageView) view.findViewById(R.id.tracking_line);
                            ImageView iconView = (ImageView) view.findViewById(R.id.circle_icon);

                            // Try the zoned, local and date-only formats in turn
                            if (checkpoint.getCheckpointTime() != null) {
                                try {
                                    Date tdate = simpleDateFormat.parse(checkpoint.getCheckpointTime());
                                    // getDate returns the day of the month, 1 to 31, in the
                                    // default zone. For day 23 the suffix helper returns "rd",
                                    // giving "23rd " followed by the month and time.
                                    line2.setText(tdate.getDate() + getDayNumberSuffix(tdate.getDate()) + " " + datetf.format(tdate));
                                    line2.setVisibility(View.VISIBLE);
                                } catch (Exception err) {
                                    try {
                                        final Date date2 = simpleDateFormat2.parse(checkpoint.getCheckpointTime());
                                        line2.setText(date2.getDate() + getDayNumberSuffix(date2.getDate()) + " " + datetf.format(date2));
                                        line2.setVisibility(View.VISIBLE);
                                    } catch (Exception inerr) {
                                        try {
                                            final Date date3 = simpleDateFormat3.parse(checkpoint.getCheckpointTime());
                                            line2.setText(date3.getDate() + getDayNumberSuffix(date3.getDate()) + " " + datetf.format(date3));
                                            line2.setVisibility(View.VISIBLE);
                                        } catch (Exception e) {
                                            // The row's date line is hidden only when all three
                                            // formats fail; a null time leaves the line as the
                                            // layout inflated it.
                                            line2.setText("");
                                            line2.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }

                            if (checkpoint.getMessage() != null) {
                                line1.setText(checkpoint.getMessage());
                                line1.setVisibility(View.VISIBLE);
                            } else {
                                line1.setVisibility(View.GONE);
                            }

                            if (checkpoint.getLocation() != null) {
                                line3.setText(checkpoint.getLocation());
                                line3.setVisibility(View.VISIBLE);
                            } else {
                                line3.setVisibility(View.GONE);
                            }

                            // Inserting at index 0 reverses the list on screen. For checkpoints A,
                            // B and C in list order, the rows end up as C, B, A from the top.
                            mTrackingHistory.addView(view, 0);

                            // The first checkpoint ends up as the bottom row, so its connecting
                            // line is hidden and nothing is drawn below the oldest entry.
                            if (i == 0) {
                                lineView.setVisibility(View.GONE);
                            }
                            // The last checkpoint fills the status summary and gets the pulsating
                            // icon. With a single checkpoint, i is 0 and also size - 1, so that
                            // row has no line and also carries the icon.
                            if (i == checkpoints.size() - 1) {
                                if (checkpoint.getSubTagMessage() != null) {
                                    // The sub-tag message becomes the headline order status; when
                                    // it is null the headline is hidden.
                                    mOrderStatus.setText(checkpoint.getSubTagMessage());
                                } else {
                                    mOrderStatus.setVisibility(View.GONE);
                                }

                                if (checkpoint.getMessage() != null) {
                                    mTrackingStatus.setText(checkpoint.getMessage());
                                    mTrackingStatus.setVisibility(View.VISIBLE);
                                } else {
                                    mTrackingStatus.setVisibility(View.GONE);
                                }

                                // The summary date uses the same three-format fallback as the row
                                // date, and is hidden when the time is null or unparseable.
                                if (checkpoint.getCheckpointTime() != null) {
                                    try {
                                        Date tdate = simpleDateFormat.parse(checkpoint.getCheckpointTime());
                                        mTrackingDate.setText(tdate.getDate() + getDayNumberSuffix(tdate.getDate()) + " " + datetf.format(tdate));
                                        mTrackingDate.setVisibility(View.VISIBLE);
                                    } catch (Exception err) {
                                        try {
                                            final Date date2 = simpleDateFormat2.parse(checkpoint.getCheckpointTime());
                                            mTrackingDate.setText(date2.getDate() + getDayNumberSuffix(date2.getDate()) + " " + datetf.format(date2));
                                            mTrackingDate.setVisibility(View.VISIBLE);
                                        } catch (Exception inerr) {
                                            try {
                                                final Date date3 = simpleDateFormat3.parse(checkpoint.getCheckpointTime());
                                                mTrackingDate.setText(date3.getDate() + getDayNumberSuffix(date3.getDate()) + " " + datetf.format(date3));
                                                mTrackingDate.setVisibility(View.VISIBLE);
                                            } catch (Exception e) {
                                                mTrackingDate.setText("");
                                                mTrackingDate.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    mTrackingDate.setText("");
                                    mTrackingDate.setVisibility(View.GONE);
                                }

                                if (checkpoint.getLocation() != null) {
                                    mTrackingLocation.setText(checkpoint.getLocation());
                                    mTrackingLocation.setVisibility(View.VISIBLE);
                                } else {
                                    mTrackingLocation.setVisibility(View.GONE);
                                }
                                // Marks the top row, the current checkpoint, with the pulsating
                                // circle.
                                iconView.setBackground(getResources().getDrawable(R.drawable.pulsating_circle_order_black));
                            }

                            i++;

                        }
                        // Only the empty state is hidden here; tracking_view keeps its layout
                        // visibility.
                        findViewById(R.id.empty_tracking).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.empty_tracking).setVisibility(View.VISIBLE);
                        findViewById(R.id.tracking_view).setVisibility(View.GONE);
                    }
                    // Recommendations are rendered after any completed tracking response, whether
                    // or not checkpoints were found.
                    getRecommendations();
                    findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.empty_tracking).setVisibility(View.VISIBLE);
                    findViewById(R.id.tracking_view).setVisibility(View.GONE);
                    findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
                    getRecommendations();
                }
                // Runs once for both branches, so each response dismisses the dialog shown for its
                // own attempt.
                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<TrackOrderResponse> call, Throwable t) {
                if (count < 3) {
                    // The retry builds a fresh request through the same method and shows the
                    // dialog again before sending.
                    getTracking(trackingNumber, count + 1);
                } else {
                    pDialog.dismissShowpoDialogNew();
                    findViewById(R.id.empty_tracking).setVisibility(View.VISIBLE);
                    findViewById(R.id.tracking_view).setVisibility(View.GONE);
                    findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
                    getRecommendations();
                }
            }
        });
    }

    /**
     * Asks the recommender for basket recommendations and stores the result as JSON under the
     * application-level key BASKET_RECOMMENDATIONS, the key getRecommendations reads. The strip on
     * screen is not rebuilt here; the new data appears the next time getRecommendations runs. On
     * failure the previously cached value stays in place.
     */
    private void getBasketRecommendation() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        // The client uuid and hashed login are sent only when they are cached and non-empty;
        // otherwise the keys are left out of the request.
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        // A limit of 8 matches the cap in getRecommendations, which stops after eight cards.
        int max_count = 8;
        params.put("max_count", max_count);
        params.put("device_type", "android");

        EinsteinRecommenderApi service = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class);
        Call<EinsteinResponse> call = service.getBasketRecommendations(params);
        call.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    EinsteinRecommendation _recommendData = response.body().getData();

                    Gson tempGson = new Gson();
                    // The data is serialized back to JSON with Gson so getRecommendations can
                    // parse it back into the same recommendation type.
                    String tempData = tempGson.toJson(_recommendData);
                    cache.saveApplication("BASKET_RECOMMENDATIONS", tempData);
                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
            }
        });

    }

    /**
     * Reports a tapped recommendation with its product id, recommender name and reco uuid. When
     * the response carries data, any new uuid is stored first and the basket recommendations are
     * then refreshed.
     */
    private void sendClickRecommendation(String productId, String name, String recoUUID, String recommenderName) {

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
        EinsteinRecommenderApi service = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = service.postClickRecommendEvent(params);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                // A missing body, for example on an HTTP error, yields null data and skips both
                // the uuid update and the refresh.
                HashMap<String, String> data = response.body() != null ? response.body().getData() : null;
                if (data != null) {
                    // Only a present, non-empty uuid replaces CLIENT_UUID; otherwise later
                    // requests keep sending the old one.
                    if (data.containsKey("uuid") && !data.get("uuid").isEmpty())
                        cache.save("CLIENT_UUID", data.get("uuid"));
                    // Runs after the uuid is saved, so the basket request already sends the
                    // refreshed client uuid.
                    getBasketRecommendation();
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Reports which recommended product ids were displayed. The list can be empty when the
     * recommendation had no products, and a uuid returned in the response is saved the same way as
     * for clicks.
     */
    private void sendViewRecommendations(ArrayList<String> productIds, String recoUUID, String recommenderName) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        // The id list goes in as a single map value; how it is encoded depends on the API
        // interface.
        params.put("product_ids", productIds);
        params.put("recommender_name", recommenderName);
        params.put("reco_uuid", recoUUID);
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");

        EinsteinRecommenderApi service = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = service.postViewRecommendEvent(params);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                HashMap<String, String> data = response.body() != null ? response.body().getData() : null;
                if (data != null) {
                    if (data.containsKey("uuid") && !data.get("uuid").isEmpty())
                        cache.save("CLIENT_UUID", data.get("uuid"));
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });

    }

    /**
     * Stores the product and its card's favorite button so onResume can re-sync the liked state
     * after the detail screen closes. It then opens the detail screen with the product's entity id
     * and isVisual set to false, using the slide animations.
     */
    public void callProductDetail(ProductListData product, LikeButton faveButton) {
        cpdProductData = product;
        cpdFaveButton = faveButton;
        /** Taking Entity id inside intent to expand Product Detail Screen */
        Intent intent = new Intent(ReturnTrackingActivity.this, ProductDetailActivity2.class);
        intent.putExtra("entityId", product.getEntity_id());
        intent.putExtra("isVisual", false);
        startActivity(intent);
        overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
    }

    /**
     * Adds whichever product mProductListData currently holds, with both flags off and a null
     * final argument.
     */
    public void addItemToFavorites() {
        boolean withNewFavoriteFlow = false;
        boolean isGuestFavourite = false;
        ResourceHelper.addToFavoriteList(mProductListData, this, withNewFavoriteFlow, isGuestFavourite, null);
    }

    /**
     * Removes whichever product mProductListData currently holds, with the confirmed flag set to
     * false.
     */
    public void removeItemFromFavorites() {
        boolean confirmed = false;

        ResourceHelper.removeFromFavorites(this, mProductListData, null, confirmed);
    }

    /**
     * The button argument is not used; the product comes from mProductListData, which the card
     * overlay tap sets before it clicks the button.
     */
    @Override
    public void liked(LikeButton likeButton) {
        addItemToFavorites();
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        removeItemFromFavorites();
    }

    /**
     * Sets a card's liked state. With a non-empty CUSTOMER_ID, it checks a cached JSON array of
     * favorite ids; otherwise it checks the list of product objects returned by ResourceHelper,
     * comparing each entity id as a string. For example, id "123" matches a product whose entity
     * id converts to "123".
     */
    public void setFavoriteActive(String id, LikeButton faveButton) {
        /** Check favorite list to set Active if item already wishlisted */

        if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
            // Get saved favorite ids
            String tempArray = cache.getString("FAVORITES_ITEM_LIST");
            // A TypeToken is needed because the generic list type is erased at runtime and Gson
            // needs it to build an ArrayList of String.
            Type FavoriteIds = new TypeToken<ArrayList<String>>() {
            }.getType();

            // Gson returns null for a null JSON string, and a null array leaves the button not
            // liked.
            ArrayList<String> favArray = new Gson().fromJson(tempArray, FavoriteIds);
            if (favArray != null && favArray.contains(id))
                faveButton.setLiked(true);
            else
                faveButton.setLiked(false);

        } else {
            // The button is reset to not liked first, so it turns liked only when a product in the
            // list matches.
            faveButton.setLiked(false);
            final String jsonData = ResourceHelper.getFavoriteList(this);
            if (jsonData != null && !jsonData.equals("")) {
                Type FavoriteListData = new TypeToken<ArrayList<ProductListData>>() {
                }.getType();
                ArrayList<ProductListData> products = new Gson().fromJson(jsonData, FavoriteListData);
                ArrayList<ProductListData> productList = new ArrayList<>();
                productList.addAll(products);

                // The loop does not stop at the first match; any match leaves the button liked.
                for (int i = 0; i < productList.size(); i++) {
                    /** Checking list to set favorite button active */
                    if (id.equals(String.valueOf(productList.get(i).getEntity_id()))) {
                        faveButton.setLiked(true);
                    }
                }

            }
        }
    }

    /**
     * Rebuilds the recommendation strip from cached JSON, with at most eight cards. Each card
     * shows prices, an image and a favorite button, and a tap reports the click, logs an analytics
     * event and opens the product detail. It then installs the scroll logger and reports the shown
     * ids. When the cache is empty, nothing is rendered or reported and the section keeps its
     * layout visibility.
     */
    private void getRecommendations() {
        if (mEmarsysScroller2 != null) {
            // The previous touch listener captured the previous recommendation data, so it is
            // dropped before any rebuild.
            mEmarsysScroller2.setOnTouchListener(null);
        }
        String tempData = cache.getStringApplication("BASKET_RECOMMENDATIONS");
        if (tempData != null && !tempData.isEmpty()) {
            Gson tempGson = new Gson();
            final EinsteinRecommendation _recommendData = tempGson.fromJson(tempData, EinsteinRecommendation.class);
            final ArrayList<ProductListData> products = _recommendData.getProducts();
            ArrayList<String> productIds = new ArrayList<>();
            // Old cards are cleared only when there are new products to show. An empty list hides
            // the section but still reports a view, with an empty id list.
            if (!products.isEmpty()) {
                mEmarsysLayout2.removeAllViews();
            } else {
                mEmarsysContainer2.setVisibility(View.GONE);
                sendViewRecommendations(productIds, _recommendData.getRecoUUID(), _recommendData.getRecommenderName());
                return;
            }

            TextView title2 = (TextView) findViewById(R.id.recommender_title_2);
            // Both branches set the same fixed title, so the recommender's own title is never
            // displayed.
            if (_recommendData.getRecommenderTitle() != null && !_recommendData.getRecommenderTitle().isEmpty()) {
                title2.setText("You Might Like These");
            } else {
                title2.setText("You Might Like These");
            }

            int j = 0;
            for (final ProductListData item : products) {
                // j counts the cards already added, so the loop ends before a ninth. With 10
                // products, the first eight are shown and productIds holds those eight ids.
                if (j > 7)
                    break;

                j++;
                productIds.add(item.getEntity_id());

                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.item_gridview_product_einstein_gray, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
                TextView name = (TextView) view.findViewById(R.id.prod_description);
                TextView price = (TextView) view.findViewById(R.id.prod_price);
                TextView special_price = (TextView) view.findViewById(R.id.sale_price);
                LikeButton faveButton = (LikeButton) view.findViewById(R.id.fave_action);
                View transparent = view.findViewById(R.id.transparent_bg);

                // The card's liked state comes from the favorite lists before the shared like
                // listener is attached.
                setFavoriteActive(item.getEntity_id(), faveButton);
                faveButton.setOnLikeListener(this);

                // Records this card's product before clicking the like button, so the liked or
                // unLiked callback acts on this item.
                transparent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mProductListData = item;
                        faveButton.performClick();
                    }
                });

                // The price is formatted to two decimals in the default locale, with a space after
                // the currency, so a price of 49.5 shows as the currency followed by " 49.50".
                String itemPrice = StringHelper.getCurrency(item.getCurrency()) + " " + String.format("%.2f", item.getPrice());
                price.setText(itemPrice);
                // On sale, the regular price turns grey and struck through, and the special price
                // appears. Float.valueOf throws NumberFormatException for a special price that is
                // not numeric.
                if (item.isOnSale()) {
                    price.setTextColor(getResources().getColor(R.color.dark_grey));
                    price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    String specialPrice = StringHelper.getCurrency(item.getCurrency()) + " " + String.format("%.2f", Float.valueOf(item.getSpecialPrice()));
                    special_price.setText(specialPrice);
                    special_price.setVisibility(View.VISIBLE);
                } else {
                    price.setTextColor(getResources().getColor(R.color.black));
                    // Masking with the inverse flag removes only the strike-through and keeps the
                    // text view's other paint flags.
                    price.setPaintFlags(price.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    special_price.setVisibility(View.GONE);
                }
                ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), imageView, 5);
                name.setText(item.getName());

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is reported and logged before navigation, and
                        // callProductDetail records the card for the onResume refresh.
                        sendClickRecommendation(item.getEntity_id(), item.getName(), _recommendData.getRecoUUID(), _recommendData.getRecommenderName());
                        Bundle bundle = new Bundle();
                        bundle.putString("recommendation_product_id", item.getEntity_id());
                        bundle.putString("recommendation_product_name", item.getName());
                        bundle.putString("recommender_name", _recommendData.getRecommenderName());
                        ShowpoApplication.mFirebaseAnalytics.logEvent("track_order_click", bundle);
                        callProductDetail(item, faveButton);
                    }
                });


                mEmarsysLayout2.addView(view);

            }

            // Returning false leaves the touch to the scroller, so scrolling still works. The
            // event is logged on a touch that arrives while the strip is already scrolled right of
            // its start, and then track turns false.
            mEmarsysScroller2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (track) {
                        if (v.getScrollX() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("recommender_name", _recommendData.getRecommenderName());
                            ShowpoApplication.mFirebaseAnalytics.logEvent("track_order_scroll", bundle);
                            track = false;
                        }
                    }
                    return false;
                }
            });

            // The section is shown only on the non-empty path, after all cards are added.
            mEmarsysContainer2.setVisibility(View.VISIBLE);
            sendViewRecommendations(productIds, _recommendData.getRecoUUID(), _recommendData.getRecommenderName());

        }

    }

    /**
     * Fetches tracking-page recommendations for a fixed recommender name and renders every
     * returned product, with no cap on the count. A card tap here only opens the detail screen,
     * without a click report or analytics event.
     */
    private void getTrackingPageRecommendations() {

        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");
        params.put("recommender_name", "ShippingTrackingPage_YMAL");

        EinsteinRecommenderApi service = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class);
        Call<EinsteinResponse> call = service.getRecommendations(params);
        call.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                // Only a body with status "success" leads to rendering and the view report.
                if(response.body().getStatus().equalsIgnoreCase("success")) {
                    EinsteinRecommendation _recommendData = response.body().getData();
                    ArrayList<ProductListData> products = response.body().getData().getProducts();
                    ArrayList<String> productIds = new ArrayList<>();
                    if (products.isEmpty()) {
                        mEmarsysContainer2.setVisibility(View.GONE);
                    } else {
                        mEmarsysLayout2.removeAllViews();
                        TextView title2 = (TextView) findViewById(R.id.recommender_title_2);
                        if (_recommendData.getRecommenderTitle() != null && !_recommendData.getRecommenderTitle().isEmpty()) {
                            title2.setText("You Might Like These");
                        } else {
                            title2.setText("You Might Like These");
                        }

                        for (final ProductListData item : products) {
                            productIds.add(item.getEntity_id());

                            LayoutInflater inflater = getLayoutInflater();
                            View view = inflater.inflate(R.layout.item_gridview_product_einstein_gray, null);
                            ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
                            TextView name = (TextView) view.findViewById(R.id.prod_description);
                            TextView price = (TextView) view.findViewById(R.id.prod_price);
                            TextView special_price = (TextView) view.findViewById(R.id.sale_price);
                            LikeButton faveButton = (LikeButton) view.findViewById(R.id.fave_action);
                            View transparent = view.findViewById(R.id.transparent_bg);

                            setFavoriteActive(item.getEntity_id(), faveButton);
                            faveButton.setOnLikeListener(ReturnTrackingActivity.this);

                            transparent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mProductListData = item;
                                    faveButton.performClick();
                                }
                            });

                            // Unlike getRecommendations, no space separates the currency from the
                            // amount, so 49.5 shows as the currency directly followed by "49.50".
                            price.setText(StringHelper.getCurrency(item.getCurrency()) + "" + String.format("%.2f", item.getPrice()));
                            if (item.isOnSale()) {
                                price.setTextColor(getResources().getColor(R.color.graphite));
                                price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                special_price.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                                special_price.setVisibility(View.VISIBLE);
                            } else {
                                price.setTextColor(getResources().getColor(R.color.solidblack));
                                price.setPaintFlags(price.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                special_price.setVisibility(View.GONE);
                            }
                            ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), imageView, 5);
                            name.setText(item.getName());

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    callProductDetail(item, faveButton);
                                }
                            });


                            mEmarsysLayout2.addView(view);

                        }

                        mEmarsysContainer2.setVisibility(View.VISIBLE);
                    }
                    // Runs on both the empty and non-empty paths, so an empty result is reported
                    // with an empty id list.
                    sendViewRecommendations(productIds, _recommendData.getRecoUUID(), _recommendData.getRecommenderName());
                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                // A failure is only logged, and the strip keeps whatever it showed before.
                Log.e("Error", "Error: " + t.getMessage());
            }
        });
    }

    /**
     * After returning from a product detail, refreshes that card's liked state and the tab badges
     * once, then clears the saved pair so it does not repeat. Resetting track lets one scroll
     * event be logged per visit.
     */
    @Override
    protected void onResume() {

        if (cpdFaveButton != null && cpdProductData != null) {
            setFavoriteActive(cpdProductData.getEntity_id(), cpdFaveButton);
            cpdProductData = null;
            cpdFaveButton = null;
            setupBottomTabs();
        }

        track = true;
        super.onResume();
    }

    /**
     * Sets the account image, the selected tab and the cart and favorites badges from cached
     * values. TAB_SELECTED set to TAB_DASHBOARD or TAB_CATEGORIES selects that tab, any other
     * non-empty value selects none, and a missing or empty value selects home.
     */
    public void setupBottomTabs() {
        ImageView mAccount = (ImageView) findViewById(R.id.account);
        if (mAccount != null) {
            ShowpoApplication.getInstance().setAccountImage(mAccount);
        }

        if (cache.getString("TAB_SELECTED") != null && !cache.getString("TAB_SELECTED").isEmpty()) {
            switch (cache.getString("TAB_SELECTED")) {
                case "TAB_DASHBOARD":
                    findViewById(R.id.tab_home).setSelected(true);
                    break;
                case "TAB_CATEGORIES":
                    findViewById(R.id.tab_categories).setSelected(true);
                    break;
                default:
                    break;
            }
        } else {
            findViewById(R.id.tab_home).setSelected(true);
        }

        TextView cartBadge = (TextView) findViewById(R.id.cart_badge);
        if (cache.getString("CART_ITEM_COUNT") != null) {

            // parseInt throws NumberFormatException for a cached count that is not numeric.
            int itemCount = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));

            if (cartBadge != null) {
                if (itemCount == 0) {
                    if (cartBadge.getVisibility() != View.GONE) {
                        cartBadge.setVisibility(View.GONE);
                    }
                } else {
                    // The badge shows at most 99, so a count of 150 displays "99", and a count of
                    // 0 hides it.
                    cartBadge.setText(String.valueOf(Math.min(itemCount, 99)));
                    if (cartBadge.getVisibility() != View.VISIBLE) {
                        cartBadge.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (cartBadge.getVisibility() != View.GONE) {
            cartBadge.setVisibility(View.GONE);
        }
        // Favorites use a stored integer instead of a parsed string; a zero or negative count
        // hides the badge, and larger counts are capped at 99.
        int fav = cache.getInt("FAVE_ITEM_COUNT");

        TextView favoritesBadge = (TextView) this.findViewById(R.id.favorites_badge);
        if (favoritesBadge != null) {
            if (fav <= 0) {
                if (favoritesBadge.getVisibility() != View.GONE) {
                    favoritesBadge.setVisibility(View.GONE);
                }
            } else {
                favoritesBadge.setText(String.valueOf(Math.min(fav, 99)));
                if (favoritesBadge.getVisibility() != View.VISIBLE) {
                    favoritesBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Each tab sets RESULT_OK with a "tab" extra and closes the screen with no animation, so the
     * calling screen decides what to show. For example, the cart tab returns "cart".
     */
    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        switch (v.getId()) {
            case R.id.tab_home:
                resultIntent.putExtra("tab", "home");
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.tab_categories:
                resultIntent.putExtra("tab", "shop");
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.tab_cart:
                resultIntent.putExtra("tab", "cart");
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.tab_favorites:
                resultIntent.putExtra("tab", "fave");
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.tab_account:
                resultIntent.putExtra("tab", "account");
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the English ordinal suffix for a day of the month. Days 11 to 13 are caught first
     * because their last digit would otherwise give "st", "nd" or "rd"; for the rest the last
     * digit decides, so 1 gives "st", 22 gives "nd", 23 gives "rd" and 12 gives "th".
     */
    private String getDayNumberSuffix(int day) {
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Drops the scroller's touch listener, which holds the recommendation data, and dismisses the
     * progress dialog so it is not left attached to a finished activity's window.
     */
    @Override
    protected void onDestroy() {
        if (mEmarsysScroller2 != null) {
            mEmarsysScroller2.setOnTouchListener(null);
        }
        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }
        super.onDestroy();
    }
}
