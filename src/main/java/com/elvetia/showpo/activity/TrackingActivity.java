/*
 * Shows shipment tracking for a parcel, an order or a return, chosen from intent extras, and then
 * shows a horizontal strip of recommended products. onCreate picks one lookup. That lookup shows a
 * progress dialog and queues a Retrofit call. On success it draws the checkpoint timeline with the
 * newest row on top, plus a summary of the last checkpoint; otherwise it shows the empty state.
 * Either way it then calls getRecommendations, which builds cards from JSON cached under
 * BASKET_RECOMMENDATIONS and reports that they were viewed. A card click reports the click,
 * refreshes that cache once the response arrives, and opens product detail. The product and heart
 * are remembered so onResume can resync the heart. Bottom tabs finish the activity with a result
 * naming the tab.
 */
package com.elvetia.showpo.activity;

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
import com.elvetia.showpo.BuildConfig;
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
import retrofit2.Retrofit;

/**
 * Implements OnClickListener for the five bottom tabs and OnLikeListener for the hearts on
 * recommendation cards. liked and unLiked ignore the button they receive and act on
 * mProductListData instead, so the product has to be stored in that field before the heart fires.
 */
public class TrackingActivity extends AppCompatActivity implements View.OnClickListener, OnLikeListener {
    /**
     * Shared key-value store read for API_TOKEN, WEBSITE_ID, CLIENT_UUID, HASHED_LOGIN, favourites
     * and badge counts. It is assigned in onCreate before setupBottomTabs or any lookup reads it.
     */
    private Cache cache;
    /**
     * Shown when a tracking request starts and dismissed once its response is handled, once
     * retries run out, or in onDestroy.
     */
    private ProgressDialogUtils pDialog;
    /**
     * Receives one inflated row per checkpoint. Every row is inserted at index 0, so the list ends
     * up in reverse of the order the server returned.
     */
    private LinearLayout mTrackingHistory;
    private View mBack;
    /**
     * Holds the sub tag message of the last checkpoint. It is hidden when that message is null,
     * and no path in this class sets it visible again.
     */
    private TextView mOrderStatus;
    private TextView mTrackingLabel;
    private TextView mTrackingCourier;
    private TextView mTrackingNumber;
    private TextView mTrackingStatus;
    private TextView mTrackingDate;
    private TextView mTrackingLocation;

    /**
     * Its touch listener is replaced each time getRecommendations runs and cleared in onDestroy.
     * It logs at most one scroll event per resume.
     */
    private HorizontalScrollView mEmarsysScroller2;
    /**
     * Wrapper for the whole recommendation strip. It is shown when at least one card was built and
     * hidden when the product list is empty.
     */
    private LinearLayout mEmarsysContainer2;
    /**
     * Holds the product cards. It is emptied before each rebuild so cards do not pile up across
     * calls.
     */
    private LinearLayout mEmarsysLayout2;

    /**
     * Product that liked and unLiked pass to ResourceHelper. It is set only by the transparent
     * overlay click handlers, just before they click the heart.
     */
    ProductListData mProductListData;
    /**
     * Gate for the scroll analytics event. It is set false after the first logged scroll and reset
     * to true in onResume, so each visible session logs at most one scroll.
     */
    private Boolean track = true;
    /**
     * Stays empty unless onCreate found a tracking extra. onDestroy sends page_view only when it
     * is non-empty, so the empty-state screen logs nothing.
     */
    private String pageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, or Android throws.
        // That is why this comes first, right after super.onCreate.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        // Slide from the left edge, used as the exit transition. System bar backgrounds are
        // excluded so the status and navigation bars do not move with the content.
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);

        // Fade used on enter and re-enter. It also excludes tabs_container, so the bottom tab bar
        // stays fixed while the rest of the screen fades.
        Fade fade = new Fade();
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        fade.excludeTarget(R.id.tabs_container, true);

        getWindow().setEnterTransition(fade);
        getWindow().setReenterTransition(fade);
        getWindow().setExitTransition(slide);
        // Shared elements are drawn in their own view hierarchy during transitions rather than in
        // the window overlay.
        getWindow().setSharedElementsUseOverlay(false);

        // Both helpers must exist before setupBottomTabs and the tracking calls below, because
        // those read the cache and show the dialog.
        cache = Cache.getInstance(this);
        pDialog = new ProgressDialogUtils(this);

        setContentView(R.layout.activity_tracking);
        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_categories).setOnClickListener(this);
        findViewById(R.id.tab_cart).setOnClickListener(this);
        findViewById(R.id.tab_favorites).setOnClickListener(this);
        findViewById(R.id.tab_account).setOnClickListener(this);
        // Set active tab
        setupBottomTabs();

        // The scroll view stays hidden until a response handler or the no-extras branch reveals
        // it, so half-filled tracking views are never shown.
        findViewById(R.id.scroll_view).setVisibility(View.INVISIBLE);

        mTrackingHistory = findViewById(R.id.tracking_history_layout);
        mBack = findViewById(R.id.back_toolbar);
        // The toolbar back arrow behaves like the system back button.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mOrderStatus = findViewById(R.id.order_status);
        mTrackingLabel = findViewById(R.id.track_label);
        mTrackingCourier = findViewById(R.id.tracking_courier);
        mTrackingNumber = findViewById(R.id.tracking_number);
        mTrackingStatus = findViewById(R.id.tracking_status);
        mTrackingDate = findViewById(R.id.tracking_date);
        mTrackingLocation = findViewById(R.id.tracking_location);

        // Views for the recommendation strip. They are looked up before any request is queued, so
        // the response callbacks always find them assigned.
        mEmarsysContainer2 = findViewById(R.id.emarsys_layout_2);
        mEmarsysLayout2 = findViewById(R.id.emarsys_picture_layout_2);
        mEmarsysScroller2 = findViewById(R.id.emarsys_scroll_view_2);

        // Branch order matters. tracking_number with request_id is a return lookup (type 1).
        // tracking_number alone is a parcel lookup (type 0, empty request id). order_number alone
        // is an order lookup. Because the return check runs first, an intent that carries both
        // tracking extras always takes the return path.
        if (getIntent() != null && getIntent().getStringExtra("tracking_number") != null && getIntent().getStringExtra("request_id") != null) {
            pageName = "Return Tracking";
            getTracking(getIntent().getStringExtra("tracking_number"), getIntent().getStringExtra("request_id"), 0, 1);
            // Only the two tracking-number branches change the toolbar title. The order-number
            // branch keeps the title from the layout.
            TextView textView  = findViewById(R.id.toolbar_text);
            textView.setText("Track Return");
        } else if (getIntent() != null && getIntent().getStringExtra("tracking_number") != null) {
            pageName = "Order Tracking";
            getTracking(getIntent().getStringExtra("tracking_number"), "", 0,0);
            TextView textView  = findViewById(R.id.toolbar_text);
            textView.setText("Track this parcel");
        } else if (getIntent() != null && getIntent().getStringExtra("order_number") != null) {
            pageName = "Order Tracking";
            // Starts at attempt index 0. getTrackingByOrderNumber retries on network failure by
            // bumping this index.
            getTrackingByOrderNumber(getIntent().getStringExtra("order_number"), 0);
        } else {
            // No extras at all: the empty state is shown immediately. No request is sent and
            // getRecommendations is not called, so the recommendation strip keeps its layout
            // defaults.
            findViewById(R.id.empty_tracking).setVisibility(View.VISIBLE);
            findViewById(R.id.tracking_view).setVisibility(View.GONE);
            findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts token, store id and order number to getCustomerTrackingOrder and renders the result.
     * index counts attempts. onFailure retries while index is below 3, so at most four calls go
     * out (indexes 0 to 3) before the empty state is shown. onFailure covers only network-level
     * failures; an HTTP error goes to onResponse and is not retried.
     */
    private void getTrackingByOrderNumber(String orderId, final int index) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("order_number", orderId);

        // Called on every attempt, including retries. The dialog is dismissed in onResponse or
        // after the last failed attempt.
        pDialog.showpoDialog();

        Retrofit retrofit = ApiClient.getClient(this, "");
        UserApi userApi = retrofit.create(UserApi.class);
        Call<TrackOrderResponse> responseCall = userApi.getCustomerTrackingOrder(params);
        responseCall.enqueue(new Callback<TrackOrderResponse>() {
            @Override
            public void onResponse(Call<TrackOrderResponse> call, Response<TrackOrderResponse> response) {
                // Success needs both an HTTP 2xx and a body status equal to success, ignoring
                // case. Any other status, such as error, takes the empty-state branch below.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    // Checkpoint times are tried against three patterns in order: date-time with
                    // numeric offset (for example +1000), date-time without offset, and date only.
                    // destFormatter gives the two-digit day used to pick the ordinal suffix.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    SimpleDateFormat formatterGmt = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat destFormatter = new SimpleDateFormat("dd");

                    // All parsers and formatters use the device time zone. Times that carry no
                    // offset are read as local time, and every displayed time is shown in local
                    // time.
                    formatter.setTimeZone(TimeZone.getDefault());
                    formatter2.setTimeZone(TimeZone.getDefault());
                    formatterGmt.setTimeZone(TimeZone.getDefault());
                    destFormatter.setTimeZone(TimeZone.getDefault());

                    // Display format: full month name, 12-hour clock with a dot between hour and
                    // minute, then the AM/PM marker. For example, day 22 at 14:05 renders as 22nd,
                    // a space, the month name, then 02.05 PM.
                    SimpleDateFormat mFormat = new SimpleDateFormat("MMMM hh.mm aa");

                    TrackOrderResponse trackOrderResponse = response.body();
                    // The code treats the last element of this list as the current state: it fills
                    // the summary and sits at the top of the history.
                    ArrayList<CheckpointObject> checkpointObjects = trackOrderResponse.getData().getCheckpoints();
                    // The label is first reset to the plain text. When a courier is present it
                    // gets the courier as a prefix, so a courier named Post gives Post Tracking
                    // Number.
                    mTrackingLabel.setText("Tracking Number");
                    mTrackingLabel.setVisibility(View.VISIBLE);
                    if (trackOrderResponse.getData().getCourier() != null && !trackOrderResponse.getData().getCourier().isEmpty()) {
                        mTrackingLabel.setText(trackOrderResponse.getData().getCourier() + " Tracking Number");
                        mTrackingCourier.setText(trackOrderResponse.getData().getCourier());
                        mTrackingCourier.setVisibility(View.VISIBLE);
                    } else {
                        // With no courier the text is still assigned (null or empty) and the view
                        // is hidden, so no stale courier stays visible.
                        mTrackingCourier.setText(trackOrderResponse.getData().getCourier());
                        mTrackingCourier.setVisibility(View.GONE);
                    }
                    // The tracking number comes from the response, not the request. For an
                    // order-number lookup this is the only place it appears.
                    if (trackOrderResponse.getData().getTrackingNumber() != null && !trackOrderResponse.getData().getTrackingNumber().isEmpty()) {
                        mTrackingNumber.setText(trackOrderResponse.getData().getTrackingNumber());
                        mTrackingNumber.setVisibility(View.VISIBLE);
                    } else {
                        mTrackingNumber.setVisibility(View.GONE);
                    }

                    // A null or empty checkpoint list shows the empty state, but the courier and
                    // number views set above stay as filled.
                    if (checkpointObjects != null && !checkpointObjects.isEmpty()) {
                        int checkpointCount = 0;
                        for (CheckpointObject object: checkpointObjects) {
                            // Each row is inflated without a parent, so layout params on the row's
                            // root in XML are ignored when it is added to mTrackingHistory.
                            View view = getLayoutInflater().inflate(R.layout.item_order_history, null);
                            TextView line1 = view.findViewById(R.id.line1);
                            TextView line2 = view.findViewById(R.id.line2);
                            TextView line3 = view.findViewById(R.id.line3);
                            ImageView trackingLine = view.findViewById(R.id.tracking_line);
                            ImageView circleIcon = view.findViewById(R.id.circle_icon);
                            // When the checkpoint time is null, line2 keeps the visibility from
                            // the row layout.
                            if (object.getCheckpointTime() != null) {
                                try {
                                    Date date = formatter.parse(object.getCheckpointTime());
                                    // The day string is parsed back to an int for the suffix. For
                                    // example, "03" becomes 3, then "rd", giving 03rd before the
                                    // month and time.
                                    line2.setText(destFormatter.format(date) + getDayNumberSuffix(Integer.valueOf(destFormatter.format(date))) + " " + mFormat.format(date));
                                    line2.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    try {
                                        // A string with an offset that the first pattern rejects
                                        // can still match here, because SimpleDateFormat.parse
                                        // stops after the pattern and ignores trailing text. Such
                                        // a time is then read as local time.
                                        Date date = formatter2.parse(object.getCheckpointTime());
                                        line2.setText(destFormatter.format(date) + getDayNumberSuffix(Integer.valueOf(destFormatter.format(date))) + " " + mFormat.format(date));
                                        line2.setVisibility(View.VISIBLE);
                                    } catch (Exception e1) {
                                        try {
                                            // Date-only strings parse to local midnight, so the
                                            // row shows 12.00 AM.
                                            Date date = formatterGmt.parse(object.getCheckpointTime());
                                            line2.setText(destFormatter.format(date) + getDayNumberSuffix(Integer.valueOf(destFormatter.format(date))) + " " + mFormat.format(date));
                                            line2.setVisibility(View.VISIBLE);
                                        } catch (Exception e3) {
                                            // All three patterns failed, so the date line is
                                            // cleared and collapsed and only message and location
                                            // remain.
                                            line2.setText("");
                                            line2.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                            if (object.getMessage() != null) {
                                line1.setText(object.getMessage());
                                line1.setVisibility(View.VISIBLE);
                            } else {
                                line1.setVisibility(View.GONE);
                            }
                            if (object.getLocation() != null) {
                                line3.setText(object.getLocation());
                                line3.setVisibility(View.VISIBLE);
                            } else {
                                line3.setVisibility(View.GONE);
                            }
                            // Index 0 reverses the order. Checkpoints A, B, C from the server end
                            // up listed C, B, A from top to bottom.
                            mTrackingHistory.addView(view, 0);

                            // The first checkpoint in the list ends up as the bottom row. Hiding
                            // its tracking_line ends the timeline there instead of leaving a line
                            // below it.
                            if (checkpointCount == 0) {
                                trackingLine.setVisibility(View.GONE);
                            }

                            // Only the last checkpoint fills the summary views and gets the
                            // pulsating icon. With a single checkpoint, that one row both hides
                            // its line and drives the summary.
                            if (checkpointCount == (checkpointObjects.size() - 1)) {
                                if (object.getSubTagMessage() != null) {
                                    mOrderStatus.setText(object.getSubTagMessage());
                                } else {
                                    // A null sub tag message hides the status view and leaves its
                                    // text as it was.
                                    mOrderStatus.setVisibility(View.GONE);
                                }

                                if (object.getMessage() != null) {
                                    mTrackingStatus.setText(object.getMessage());
                                    mTrackingStatus.setVisibility(View.VISIBLE);
                                } else {
                                    mTrackingStatus.setVisibility(View.GONE);
                                }

                                // Same three-pattern parse as the row date, so the summary date
                                // and the top row show the same text.
                                if (object.getCheckpointTime() != null) {
                                    try {
                                        Date date = formatter.parse(object.getCheckpointTime());
                                        mTrackingDate.setText(destFormatter.format(date) + getDayNumberSuffix(Integer.valueOf(destFormatter.format(date))) + " " + mFormat.format(date));
                                        mTrackingDate.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        try {
                                            Date date = formatter2.parse(object.getCheckpointTime());
                                            mTrackingDate.setText(destFormatter.format(date) + getDayNumberSuffix(Integer.valueOf(destFormatter.format(date))) + " " + mFormat.format(date));
                                            mTrackingDate.setVisibility(View.VISIBLE);
                                        } catch (Exception e1) {
                                            try {
                                                Date date = formatterGmt.parse(object.getCheckpointTime());
                                                mTrackingDate.setText(destFormatter.format(date) + getDayNumberSuffix(Integer.valueOf(destFormatter.format(date))) + " " + mFormat.format(date));
                                                mTrackingDate.setVisibility(View.VISIBLE);
                                            } catch (Exception e3) {
                                                mTrackingDate.setText("");
                                                mTrackingDate.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    // A missing time clears and hides the summary date, unlike
                                    // rows, which keep their layout default.
                                    mTrackingDate.setText("");
                                    mTrackingDate.setVisibility(View.GONE);
                                }

                                if (object.getLocation() != null) {
                                    mTrackingLocation.setText(object.getLocation());
                                    mTrackingLocation.setVisibility(View.VISIBLE);
                                } else {
                                    mTrackingLocation.setVisibility(View.GONE);
                                }

                                // The black pulsating circle marks the newest row, which sits at
                                // the top of the history.
                                circleIcon.setBackground(getResources().getDrawable(R.drawable.pulsating_circle_order_black));
                            }
                            checkpointCount++;
                        }
                        // Only empty_tracking is hidden here. tracking_view keeps whatever
                        // visibility the layout gives it.
                        findViewById(R.id.empty_tracking).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.empty_tracking).setVisibility(View.VISIBLE);
                        findViewById(R.id.tracking_view).setVisibility(View.GONE);
                    }

                    // Recommendations are drawn from the cache whatever the tracking result. This
                    // is called before the scroll view is revealed, so the strip is filled when it
                    // appears.
                    getRecommendations();

                    findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.empty_tracking).setVisibility(View.VISIBLE);
                    findViewById(R.id.tracking_view).setVisibility(View.GONE);
                    findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
                    getRecommendations();
                }

                // The dialog is dismissed after both the success and the status-failure branches.
                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<TrackOrderResponse> call, Throwable t) {
                // Each retry passes index + 1. Attempts run at indexes 0, 1, 2 and 3; the failure
                // at index 3 ends the chain.
                if (index < 3) {
                    getTrackingByOrderNumber(orderId, index + 1);
                } else {
                    // Retries are exhausted: dismiss the dialog, show the empty state, reveal the
                    // page and still draw recommendations.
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
     * Loads order details, takes the tracking code of the first tracking entry and passes it to
     * getTracking as a parcel lookup (type 0, empty request id). In that hand-off branch the
     * dialog is left open; getTracking shows it again and dismisses it when its own response is
     * handled. Every other outcome shows the empty state here. index is not used for retries.
     */
    private void getOrderTracking(String orderId, final int index) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("order_id", orderId);

        pDialog.showpoDialog();

        Retrofit retrofit = ApiClient.getClient(this, "");
        UserApi userApi = retrofit.create(UserApi.class);
        Call<OrderDetailsResponse> responseCall = userApi.getOrderDetails(params);
        responseCall.enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
                // data is null when the HTTP call failed or the body is missing, and both cases
                // fall into the final empty-state branch.
                OrderData data = response.isSuccessful() && response.body() != null ? response.body().getData() : null;

                if (data != null) {
                    // Shipping details, the tracking list and a non-empty list must all be present
                    // to continue. Any gap shows the empty state.
                    if (data.getShippingDetails() != null && data.getShippingDetails().getTracking() != null && !data.getShippingDetails().getTracking().isEmpty()) {
                        // Only the first tracking entry is used. Further entries in the list are
                        // ignored.
                        TrackingObject trackingObject = data.getShippingDetails().getTracking().get(0);
                        if (trackingObject.getTrackingCode() != null && !trackingObject.getTrackingCode().isEmpty()) {
                            getTracking(trackingObject.getTrackingCode(), "", 0, 0);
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
                // Network failure: empty state and dismiss with no retry. Unlike the other failure
                // paths, no recommendations are drawn.
                findViewById(R.id.empty_tracking).setVisibility(View.VISIBLE);
                findViewById(R.id.tracking_view).setVisibility(View.GONE);
                findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Posts token, tracking number, store id and request id. type 1 routes to getReturnTracking
     * and any other value to getTrackOrder, both with the same params. Response handling matches
     * getTrackingByOrderNumber, and so does the rule of at most four attempts on network failure.
     */
    private void getTracking(String trackingNumber, String requestId, final int index, final int type) {
        pDialog.showpoDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("tracking_number", trackingNumber);
        params.put("store_id", cache.getString("WEBSITE_ID"));
        // Parcel lookups send an empty string here, so the key is always present in the params.
        params.put("request_id", requestId);

        Retrofit retrofit = ApiClient.getClient(this, "");
        UserApi userApi = retrofit.create(UserApi.class);
        // A Retrofit Call sends nothing until it is enqueued, so building the getTrackOrder call
        // and then swapping it for the return call issues only one request.
        Call<TrackOrderResponse> responseCall = userApi.getTrackOrder(params);

        // type 1 is what onCreate passes when a request_id extra is present.
        responseCall = type == 1? userApi.getReturnTracking(params): responseCall;
        responseCall.enqueue(new Callback<TrackOrderResponse>() {
            @Override
            public void onResponse(Call<TrackOrderResponse> call, Response<TrackOrderResponse> response) {
                // The same two-part success test as the order-number lookup: HTTP 2xx and a body
                // status of success.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    // Same three fallback patterns and display format as in
                    // getTrackingByOrderNumber, all in the device time zone.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    SimpleDateFormat formatterGmt = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat destFormatter = new SimpleDateFormat("dd");

                    formatter.setTimeZone(TimeZone.getDefault());
                    formatter2.setTimeZone(TimeZone.getDefault());
                    formatterGmt.setTimeZone(TimeZone.getDefault());
                    destFormatter.setTimeZone(TimeZone.getDefault());

                    SimpleDateFormat mFormat = new SimpleDateFormat("MMMM hh.mm aa");

                    TrackOrderResponse trackOrderResponse = response.body();
                    ArrayList<CheckpointObject> checkpointObjects = trackOrderResponse.getData().getCheckpoints();
                    // The label is reset before the courier prefix is applied, so a repeated load
                    // never stacks two prefixes.
                    mTrackingLabel.setText("Tracking Number");
                    mTrackingLabel.setVisibility(View.VISIBLE);
                    if (trackOrderResponse.getData().getCourier() != null && !trackOrderResponse.getData().getCourier().isEmpty()) {
                        mTrackingLabel.setText(trackOrderResponse.getData().getCourier() + " Tracking Number");
                        mTrackingCourier.setText(trackOrderResponse.getData().getCourier());
                        mTrackingCourier.setVisibility(View.VISIBLE);
                    } else {
                        mTrackingCourier.setText(trackOrderResponse.getData().getCourier());
                        mTrackingCourier.setVisibility(View.GONE);
                    }
                    if (trackOrderResponse.getData().getTrackingNumber() != null && !trackOrderResponse.getData().getTrackingNumber().isEmpty()) {
                        mTrackingNumber.setText(trackOrderResponse.getData().getTrackingNumber());
                        mTrackingNumber.setVisibility(View.VISIBLE);
                    } else {
                        mTrackingNumber.setVisibility(View.GONE);
                    }

                    if (checkpointObjects != null && !checkpointObjects.isEmpty()) {
                        int checkpointCount = 0;
                        for (CheckpointObject object: checkpointObjects) {
                            // One row per checkpoint, inflated without a parent like the
                            // order-number version.
                            View view = getLayoutInflater().inflate(R.layout.item_order_history, null);
                            TextView line1 = view.findViewById(R.id.line1);
                            TextView line2 = view.findViewById(R.id.line2);
                            TextView line3 = view.findViewById(R.id.line3);
                            ImageView trackingLine = view.findViewById(R.id.tracking_line);
                            ImageView circleIcon = view.findViewById(R.id.circle_icon);
                            if (object.getCheckpointTime() != null) {
                                try {
                                    Date date = formatter.parse(object.getCheckpointTime());
                                    line2.setText(destFormatter.format(date) + getDayNumberSuffix(Integer.valueOf(destFormatter.format(date))) + " " + mFormat.format(date));
                                    line2.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    try {
                                        Date date = formatter2.parse(object.getCheckpointTime());
                                        line2.setText(destFormatter.format(date) + getDayNumberSuffix(Integer.valueOf(destFormatter.format(date))) + " " + mFormat.format(date));
                                        line2.setVisibility(View.VISIBLE);
                                    } catch (Exception e1) {
                                        try {
                                            Date date = formatterGmt.parse(object.getCheckpointTime());
                                            line2.setText(destFormatter.format(date) + getDayNumberSuffix(Integer.valueOf(destFormatter.format(date))) + " " + mFormat.format(date));
                                            line2.setVisibility(View.VISIBLE);
                                        } catch (Exception e3) {
                                            line2.setText("");
                                            line2.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                            if (object.getMessage() != null) {
                                line1.setText(object.getMessage());
                                line1.setVisibility(View.VISIBLE);
                            } else {
                                line1.setVisibility(View.GONE);
                            }
                            if (object.getLocation() != null) {
                                line3.setText(object.getLocation());
                                line3.setVisibility(View.VISIBLE);
                            } else {
                                line3.setVisibility(View.GONE);
                            }
                            // Index 0 insertion leaves the last checkpoint on top, which matches
                            // the summary filled below.
                            mTrackingHistory.addView(view, 0);

                            // The oldest checkpoint is the bottom row, and its connecting line is
                            // hidden.
                            if (checkpointCount == 0) {
                                trackingLine.setVisibility(View.GONE);
                            }

                            // The last list element fills the summary views and gets the pulsating
                            // circle.
                            if (checkpointCount == (checkpointObjects.size() - 1)) {
                                if (object.getSubTagMessage() != null) {
                                    mOrderStatus.setText(object.getSubTagMessage());
                                } else {
                                    mOrderStatus.setVisibility(View.GONE);
                                }

                                if (object.getMessage() != null) {
                                    mTrackingStatus.setText(object.getMessage());
                                    mTrackingStatus.setVisibility(View.VISIBLE);
                                } else {
                                    mTrackingStatus.setVisibility(View.GONE);
                                }

                                if (object.getCheckpointTime() != null) {
                                    try {
                                        Date date = formatter.parse(object.getCheckpointTime());
                                        mTrackingDate.setText(destFormatter.format(date) + getDayNumberSuffix(Integer.valueOf(destFormatter.format(date))) + " " + mFormat.format(date));
                                        mTrackingDate.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        try {
                                            Date date = formatter2.parse(object.getCheckpointTime());
                                            mTrackingDate.setText(destFormatter.format(date) + getDayNumberSuffix(Integer.valueOf(destFormatter.format(date))) + " " + mFormat.format(date));
                                            mTrackingDate.setVisibility(View.VISIBLE);
                                        } catch (Exception e1) {
                                            try {
                                                Date date = formatterGmt.parse(object.getCheckpointTime());
                                                mTrackingDate.setText(destFormatter.format(date) + getDayNumberSuffix(Integer.valueOf(destFormatter.format(date))) + " " + mFormat.format(date));
                                                mTrackingDate.setVisibility(View.VISIBLE);
                                            } catch (Exception e3) {
                                                mTrackingDate.setText("");
                                                mTrackingDate.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    mTrackingDate.setText("");
                                    mTrackingDate.setVisibility(View.GONE);
                                }

                                if (object.getLocation() != null) {
                                    mTrackingLocation.setText(object.getLocation());
                                    mTrackingLocation.setVisibility(View.VISIBLE);
                                } else {
                                    mTrackingLocation.setVisibility(View.GONE);
                                }

                                circleIcon.setBackground(getResources().getDrawable(R.drawable.pulsating_circle_order_black));
                            }
                            checkpointCount++;
                        }
                        findViewById(R.id.empty_tracking).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.empty_tracking).setVisibility(View.VISIBLE);
                        findViewById(R.id.tracking_view).setVisibility(View.GONE);
                    }

                    // Cached recommendations are drawn whether or not checkpoints were found.
                    getRecommendations();

                    findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.empty_tracking).setVisibility(View.VISIBLE);
                    findViewById(R.id.tracking_view).setVisibility(View.GONE);
                    findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
                    getRecommendations();
                }

                // Dismisses the dialog shown at the start of this attempt, or the one left open by
                // getOrderTracking.
                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<TrackOrderResponse> call, Throwable t) {
                if (index < 3) {
                    // A retry keeps the tracking number, request id and type, so a return lookup
                    // stays a return lookup on every attempt.
                    getTracking(trackingNumber, requestId, index + 1, type);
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
     * Requests at most 8 basket recommendations and stores the returned data as JSON under
     * BASKET_RECOMMENDATIONS in application-level cache storage. The strip on screen is not
     * redrawn; the new data is used the next time getRecommendations runs. Failures are ignored
     * silently.
     */
    private void getBasketRecommendation() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        // client_uuid and hashed_login are sent only when stored and non-empty. Otherwise the keys
        // are left out of the request.
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("max_count", 8);
        params.put("device_type", "android");

        Retrofit retrofit = ApiClient.getClient(this, "");
        Call<EinsteinResponse> postClickCall = retrofit.create(EinsteinRecommenderApi.class).getBasketRecommendations(params);
        postClickCall.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                // Stores only when the body is present and its status is success. Any other
                // response leaves the previous cached JSON in place.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    EinsteinRecommendation recommendation = response.body().getData();
                    // Written with saveApplication so that getStringApplication in
                    // getRecommendations reads the same entry.
                    cache.saveApplication("BASKET_RECOMMENDATIONS", new Gson().toJson(recommendation));
                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Reports a click on a recommended product, with the reco uuid and recommender name of the set
     * it came from. When the response has data, it saves any returned uuid and then refreshes the
     * cached basket recommendations through getBasketRecommendation.
     */
    private void sendClickRecommendation(String id, String name, String recoUuid, String recommenderName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_id", id);
        params.put("recommender_name", recommenderName);
        params.put("reco_uuid", recoUuid);
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");

        Retrofit retrofit = ApiClient.getClient(this, "");
        Call<DeeplinkResponse> postClickCall = retrofit.create(EinsteinRecommenderApi.class).postClickRecommendEvent(params);
        postClickCall.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                // A missing body gives null data, and then neither the uuid is saved nor the
                // basket refresh sent.
                HashMap<String, String> resultData = response.body() != null ? response.body().getData() : null;
                if (resultData != null) {
                    // The stored CLIENT_UUID is replaced only by a non-empty value, so an empty
                    // uuid never clears the saved one.
                    if (resultData.containsKey("uuid") && !resultData.get("uuid").isEmpty()) {
                        cache.save("CLIENT_UUID", resultData.get("uuid"));
                    }
                    // The refresh is chained after the click report, so the click is sent to the
                    // server before new recommendations are requested.
                    getBasketRecommendation();
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Reports which product ids were displayed, with the set's reco uuid and recommender name. The
     * map holds Objects so the id list goes in as a list rather than a string. The response can
     * update CLIENT_UUID but triggers no refresh.
     */
    private void sendViewRecommendations(ArrayList<String> productIds, String recoUUID, String recommenderName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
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

        Retrofit retrofit = ApiClient.getClient(this, "");
        Call<DeeplinkResponse> postViewCall = retrofit.create(EinsteinRecommenderApi.class).postViewRecommendEvent(params);
        postViewCall.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                HashMap<String, String> resultData = response.body() != null ? response.body().getData() : null;
                if (resultData != null) {
                    // Same rule as the click report: CLIENT_UUID is overwritten only by a present,
                    // non-empty uuid.
                    if (resultData.containsKey("uuid") && !resultData.get("uuid").isEmpty()) {
                        cache.save("CLIENT_UUID", resultData.get("uuid"));
                    }
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Stores the product and its heart in the cpd fields before opening ProductDetailActivity2, so
     * onResume can resync the heart if the favourite changed on the detail screen. The entity id
     * is passed with isVisual false, and a right-to-left slide is played.
     */
    public void callProductDetail(ProductListData productListData, LikeButton likeButton) {
        cpdProductData = productListData;
        cpdFaveButton = likeButton;
        Intent i = new Intent(TrackingActivity.this, ProductDetailActivity2.class);
        i.putExtra("entityId", productListData.getEntity_id());
        i.putExtra("isVisual", false);
        startActivity(i);
        overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
    }

    /**
     * Adds mProductListData to favourites. It depends on an overlay tap having stored the product
     * first.
     */
    public void addItemToFavorites() {
        ResourceHelper.addToFavoriteList(mProductListData, this, false, false, null);
    }

    /**
     * Removes mProductListData from favourites, using the same stored product as the add path.
     */
    public void removeItemFromFavorites() {
        ResourceHelper.removeFromFavorites(this, mProductListData, null, false);
    }

    /**
     * Called when a card heart becomes liked.
     */
    @Override
    public void liked(LikeButton likeButton) {
        addItemToFavorites();
    }

    /**
     * Called when a card heart becomes unliked.
     */
    @Override
    public void unLiked(LikeButton likeButton) {
        removeItemFromFavorites();
    }

    /**
     * Set by callProductDetail and consumed once in onResume, which clears both fields after
     * resyncing.
     */
    private ProductListData cpdProductData;
    private LikeButton cpdFaveButton;
    /**
     * Sets a heart from stored favourites. Logged-in users (non-empty CUSTOMER_ID) are checked
     * against a JSON array of entity id strings under FAVORITES_ITEM_LIST. Guests are checked
     * against a JSON list of products from ResourceHelper.getFavoriteList, compared by
     * String.valueOf of each entity id.
     */
    public void setFavoriteActive(String entityId, LikeButton likeButton) {
        if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
            String favList = cache.getString("FAVORITES_ITEM_LIST");
            Type type = new TypeToken<ArrayList<String>>(){}.getType();

            // Gson returns null for a null JSON string, and the null check below then leaves the
            // heart unliked.
            ArrayList<String> arrayFavoriteItems = new Gson().fromJson(favList, type);

            if (arrayFavoriteItems != null && arrayFavoriteItems.contains(entityId)) {
                likeButton.setLiked(true);
            } else {
                likeButton.setLiked(false);
            }

        } else {
            String favList;

            favList = ResourceHelper.getFavoriteList(this);

            // The guest branch starts from unliked and sets liked to true when a stored item
            // matches.
            likeButton.setLiked(false);
            // An empty guest list skips parsing, so the heart stays unliked.
            if (favList != null && !favList.equals("")) {
                Type type = new TypeToken<ArrayList<ProductListData>>(){}.getType();
                ArrayList<ProductListData> arrayFavoriteItems = new Gson().fromJson(favList, type);

                ArrayList<ProductListData> arrayPostFavoriteItems = new ArrayList<>();
                // The parsed items are copied into a fresh list, and the loop reads only that
                // copy.
                arrayPostFavoriteItems.addAll(arrayFavoriteItems);

                for (int i = 0; i < arrayPostFavoriteItems.size(); i++) {
                    // The loop does not break on a match, so duplicate entries set liked more than
                    // once with the same result. entityId is the receiver of equals, so it must
                    // not be null.
                    if (entityId.equals(String.valueOf(arrayPostFavoriteItems.get(i).getEntity_id()))) {
                        likeButton.setLiked(true);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the recommendation strip from BASKET_RECOMMENDATIONS. Each product becomes a card
     * with an image, a price and a heart, capped at eight cards. It attaches a one-shot scroll
     * logger and then reports the displayed ids. With nothing cached, it draws nothing and reports
     * nothing.
     */
    private void getRecommendations() {
        if (mEmarsysScroller2 != null) {
            // The old touch listener is cleared first, so a listener tied to earlier data cannot
            // log once the cache turns out empty.
            mEmarsysScroller2.setOnTouchListener(null);
        }
        String recommendation = cache.getStringApplication("BASKET_RECOMMENDATIONS");
        // A null or empty cache entry leaves the strip exactly as the layout or an earlier call
        // left it.
        if (recommendation != null && !recommendation.isEmpty()) {
            final EinsteinRecommendation data = new Gson().fromJson(recommendation, EinsteinRecommendation.class);
            // The product list is read without a null check and must be present in the cached
            // JSON.
            ArrayList<ProductListData> productListData = data.getProducts();

            final ArrayList<String> recommendedIds = new ArrayList<>();
            if (!productListData.isEmpty()) {
                LayoutInflater inflater = getLayoutInflater();
                // Old cards are removed before rebuilding, so each call shows only the current
                // cached set.
                mEmarsysLayout2.removeAllViews();
                TextView title = findViewById(R.id.recommender_title_2);
                // The title text is the same whether or not a recommender title exists.
                if (data.getRecommenderTitle() != null && !data.getRecommenderTitle().isEmpty()) {
                    title.setText("You Might Like These");
                } else {
                    title.setText("You Might Like These");
                }
                int count = 0;
                for (final ProductListData item : productListData) {
                    // count is checked before it is incremented, so at most 8 cards are built. Ten
                    // cached products give 8 cards and 8 ids reported.
                    if (count > 7) {
                        break;
                    }
                    count += 1;
                    recommendedIds.add(item.getEntity_id());
                    View mView = inflater.inflate(R.layout.item_gridview_product_einstein_gray, null);
                    ImageView productImage = mView.findViewById(R.id.image_view);
                    TextView productName = mView.findViewById(R.id.prod_description);
                    TextView price = mView.findViewById(R.id.prod_price);
                    TextView salePrice = mView.findViewById(R.id.sale_price);
                    final LikeButton like = mView.findViewById(R.id.fave_action);
                    View view = mView.findViewById(R.id.transparent_bg);
                    // The heart state is set from favourites before this activity is attached as
                    // its like listener.
                    setFavoriteActive(item.getEntity_id(), like);
                    like.setOnLikeListener(this);

                    // Tapping the overlay stores this item in mProductListData and then clicks the
                    // heart. liked or unLiked then act on this product, not on an earlier one.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mProductListData = item;
                            like.performClick();
                        }
                    });

                    // Prices use two decimals in the default locale, after the currency text and a
                    // space. For example, 49.5 becomes 49.50 (or 49,50 in comma-decimal locales).
                    price.setText(StringHelper.getCurrency(item.getCurrency()) + " " + String.format("%.2f", item.getPrice()));
                    if (item.isOnSale()) {
                        price.setTextColor(getResources().getColor(R.color.dark_grey));
                        price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        // The special price arrives as a string and is parsed with Float.valueOf,
                        // so non-numeric text throws NumberFormatException here.
                        salePrice.setText(StringHelper.getCurrency(item.getCurrency()) + " " + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                        salePrice.setVisibility(View.VISIBLE);
                    } else {
                        price.setTextColor(getResources().getColor(R.color.black));
                        price.setPaintFlags(price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        salePrice.setVisibility(View.GONE);
                    }
                    // Loads the product image through the application helper, with 5 passed as
                    // given.
                    ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), productImage, 5);

                    productName.setText(item.getName());
                    // A card tap reports the click first, which also refreshes the basket cache
                    // through the callback. It logs track_order_click when Firebase logging is
                    // enabled, then opens product detail with this card's heart.
                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendClickRecommendation(item.getEntity_id(), item.getName(), data.getRecoUUID(), data.getRecommenderName());
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                Bundle params = new Bundle();
                                params.putString("recommendation_product_id", item.getEntity_id());
                                params.putString("recommendation_product_name", item.getName());
                                params.putString("recommender_name", data.getRecommenderName());
                                ShowpoApplication.mFirebaseAnalytics.logEvent("track_order_click", params);
                            }
                            callProductDetail(item, like);

                        }
                    });
                    mEmarsysLayout2.addView(mView);
                }

                // Logs track_order_scroll the first time a touch arrives while the strip is
                // scrolled past x = 0. It returns false so the scroll view still handles the touch
                // itself.
                mEmarsysScroller2.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (track && view.getScrollX() > 0) {
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                Bundle params = new Bundle();
                                params.putString("recommender_name", data.getRecommenderName());
                                ShowpoApplication.mFirebaseAnalytics.logEvent("track_order_scroll", params);
                            }
                            track = false;
                        }
                        return false;
                    }
                });
                mEmarsysContainer2.setVisibility(View.VISIBLE);
            } else {
                mEmarsysContainer2.setVisibility(View.GONE);
            }
            // The view event is sent even when the product list is empty, with an empty id list.
            sendViewRecommendations(recommendedIds, data.getRecoUUID(), data.getRecommenderName());
        }
    }

    // Einstein
    private void getTrackingPageRecommendations() {
        // Requests recommendations for the recommender named ShippingTrackingPage_YMAL and draws
        // every returned product, with no cap. It reports a view event, but its card taps open
        // product detail without a click report or analytics. Prices place the currency text
        // directly before the amount, and the colours differ from getRecommendations. Nothing is
        // written to the cache.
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

        Retrofit retrofit = ApiClient.getClient(this, "");
        EinsteinRecommenderApi api = retrofit.create(EinsteinRecommenderApi.class);
        Call<EinsteinResponse> responseCall = api.getRecommendations(params);
        responseCall.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                // Only a body status of success draws cards. Any other status leaves the strip
                // untouched.
                if (response.body().getStatus().equalsIgnoreCase("success")) {
                    EinsteinRecommendation data = response.body().getData();
                    ArrayList<ProductListData> productListData = response.body().getData().getProducts();
                    final ArrayList<String> recommendedIds = new ArrayList<>();
                    // An empty list hides the strip but still reports a view with no ids.
                    if (productListData.isEmpty()) {
                        mEmarsysContainer2.setVisibility(View.GONE);
                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        mEmarsysLayout2.removeAllViews();
                        TextView title = findViewById(R.id.recommender_title_2);
                        if (data.getRecommenderTitle() != null && !data.getRecommenderTitle().isEmpty()) {
                            title.setText("You Might Like These");
                        } else {
                            title.setText("You Might Like These");
                        }
                        // Every product becomes a card. There is no eight-card limit here, unlike
                        // getRecommendations.
                        for (final ProductListData item : productListData) {
                            recommendedIds.add(item.getEntity_id());
                            View mView = inflater.inflate(R.layout.item_gridview_product_einstein_gray, null);
                            ImageView productImage = mView.findViewById(R.id.image_view);
                            TextView productName = mView.findViewById(R.id.prod_description);
                            TextView price = mView.findViewById(R.id.prod_price);
                            TextView salePrice = mView.findViewById(R.id.sale_price);
                            final LikeButton like = mView.findViewById(R.id.fave_action);
                            View view = mView.findViewById(R.id.transparent_bg);
                            setFavoriteActive(item.getEntity_id(), like);
                            // Inside the anonymous callback, TrackingActivity.this is needed to
                            // pass the activity as the OnLikeListener.
                            like.setOnLikeListener(TrackingActivity.this);

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // As in getRecommendations, the product is stored before the
                                    // heart click so the like listener acts on this item.
                                    mProductListData = item;
                                    like.performClick();
                                }
                            });

                            // The empty-string join puts no space between currency and amount.
                            // 49.5 prints as the currency text followed directly by 49.50.
                            price.setText(StringHelper.getCurrency(item.getCurrency()) + "" + String.format("%.2f", item.getPrice()));
                            if (item.isOnSale()) {
                                price.setTextColor(getResources().getColor(R.color.graphite));
                                price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                // Same Float.valueOf parse of the special price, with the same
                                // exception on non-numeric text.
                                salePrice.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                                salePrice.setVisibility(View.VISIBLE);
                            } else {
                                price.setTextColor(getResources().getColor(R.color.solidblack));
                                price.setPaintFlags(price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                salePrice.setVisibility(View.GONE);
                            }
                            ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), productImage, 5);

                            productName.setText(item.getName());
                            mView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    callProductDetail(item, like);

                                }
                            });
                            mEmarsysLayout2.addView(mView);
                        }

                        mEmarsysContainer2.setVisibility(View.VISIBLE);
                    }
                    sendViewRecommendations(recommendedIds, data.getRecoUUID(), data.getRecommenderName());

                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                // The failure is only logged. The strip keeps its previous state.
                Log.e("Error", "Error: " + t.getMessage());
            }
        });
    }

    /**
     * On return from product detail, resyncs the remembered heart from favourites, clears both
     * references so this runs once, and refreshes tab selection and badges. track is reset on
     * every resume so one scroll per visit can be logged.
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
     * Marks the selected bottom tab from TAB_SELECTED, defaulting to TAB_DASHBOARD when the value
     * is null or empty; only the dashboard and categories values select a tab. It also sets the
     * account image and updates the cart and favourites badges. This runs from onCreate and again
     * from onResume after returning from product detail.
     */
    public void setupBottomTabs() {
        ImageView accountImage = findViewById(R.id.account);
        // The account image is set only when the layout has that view.
        if (accountImage != null) ShowpoApplication.getInstance().setAccountImage(accountImage);

        // Set active tab
        switch (cache.getString("TAB_SELECTED") == null || cache.getString("TAB_SELECTED").isEmpty() ? "TAB_DASHBOARD" : cache.getString("TAB_SELECTED")) {
            case "TAB_DASHBOARD":
                findViewById(R.id.tab_home).setSelected(true);
                break;
            case "TAB_CATEGORIES":
                findViewById(R.id.tab_categories).setSelected(true);
                break;
        }

        // Update cart badge count
        TextView cartCount = findViewById(R.id.cart_badge);
        // CART_ITEM_COUNT is parsed with Integer.parseInt, so a stored non-numeric value throws
        // NumberFormatException. Zero hides the badge.
        if (cache.getString("CART_ITEM_COUNT") != null) {
            int cartItemCount = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));
            if (cartCount != null) {
                if (cartItemCount == 0) {
                    if (cartCount.getVisibility() != View.GONE) cartCount.setVisibility(View.GONE);
                } else {
                    // Counts are capped for display: 150 shows 99, and 7 shows 7.
                    cartCount.setText(String.valueOf(Math.min(cartItemCount, 99)));
                    if (cartCount.getVisibility() != View.VISIBLE) cartCount.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (cartCount.getVisibility() != View.GONE) cartCount.setVisibility(View.GONE);
        }

        // Update fave badge count
        int faveItemCount = cache.getInt("FAVE_ITEM_COUNT");
        // The favourites count comes from getInt. Values of zero or below hide the badge, and
        // larger counts are capped at 99 like the cart.
        TextView faveCount = findViewById(R.id.favorites_badge);
        if (faveCount != null) {
            if (faveItemCount > 0) {
                faveCount.setText(String.valueOf(Math.min(faveItemCount, 99)));
                if (faveCount.getVisibility() != View.VISIBLE) faveCount.setVisibility(View.VISIBLE);
            } else {
                if (faveCount.getVisibility() != View.GONE) faveCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each tab returns RESULT_OK with a tab extra of home, shop, cart, fave or account, then
     * finishes with no animation, so the calling screen decides which tab to show.
     */
    @Override
    public void onClick(View view) {
        Intent mIntent = new Intent();

        switch (view.getId()) {
            case R.id.tab_home:
                mIntent.putExtra("tab", "home");
                setResult(RESULT_OK, mIntent);
                finish();
                overridePendingTransition(0,0);
                break;

            case R.id.tab_categories:
                mIntent.putExtra("tab", "shop");
                setResult(RESULT_OK, mIntent);
                finish();
                overridePendingTransition(0,0);
                break;

            case R.id.tab_cart:
                mIntent.putExtra("tab", "cart");
                setResult(RESULT_OK, mIntent);
                finish();
                overridePendingTransition(0,0);
                break;

            case R.id.tab_favorites:
                mIntent.putExtra("tab", "fave");
                setResult(RESULT_OK, mIntent);
                finish();
                overridePendingTransition(0,0);
                break;

            case R.id.tab_account:
                mIntent.putExtra("tab", "account");
                setResult(RESULT_OK, mIntent);
                finish();
                overridePendingTransition(0,0);
                break;
        }
    }

    /**
     * Returns the English ordinal suffix for a day of the month. 11, 12 and 13 always take th;
     * otherwise the last digit decides. For example, 1 gives st, 22 gives nd, 23 gives rd and 30
     * gives th.
     */
    private String getDayNumberSuffix(int day) {
        // This check runs before the modulo, because 11 % 10 is 1 and would otherwise give st.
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
     * Sends page_view with the page name and the time spent reported by the application, but only
     * when a lookup was started and Firebase logging is enabled. It then detaches the scroll
     * listener and dismisses any open dialog so it does not outlive the window.
     */
    @Override
    protected void onDestroy() {
        if (pageName != null && !pageName.isEmpty()) {
            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                Bundle params = new Bundle();
                params.putString("page_name", pageName);
                params.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
                ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params);
            }
        }
        if (mEmarsysScroller2 != null) {
            mEmarsysScroller2.setOnTouchListener(null);
        }
        if (pDialog != null) {
            // Dismisses the dialog even if a request is still in flight, so the window can close
            // cleanly.
            pDialog.dismissShowpoDialogNew();
        }
        super.onDestroy();
    }
}
