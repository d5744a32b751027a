package com.elvetia.showpo.activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;
import com.visenze.visearch.android.ViSearch;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Product detail screen. Back navigation is driven by an in-activity stack of product ids
 * (productHistory), not only by the activity back stack. Recommendation, visibility and countdown
 * listeners are attached here and detached in onPause/onDestroy.
 */
public class ProductDetailActivity2 extends AppCompatActivity implements View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher {

    private Cache cache;
    private ScrollView mActivityScroller;
    private CountDownTimer mCountdownTimer;
    private LinearLayout mEmarsysContainer;
    private LinearLayout mEmarsysContainer2;
    private LinearLayout mEmarsysContainer3;
    private LinearLayout mEmarsysLayout2;
    private HorizontalScrollView mEmarsysScroller;
    private HorizontalScrollView mEmarsysScroller2;
    private HorizontalScrollView mEmarsysScroller3;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener2;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener3;
    private ProgressDialogUtils pDialog;
    private String toolbarText;

    ArrayList<String> productHistory = new ArrayList<String>();
    private String analyticsProductId = "";
    private String entityId = "";
    private String entityName = "";
    private boolean isVisual = false;
    private boolean fromSwipe = false;
    private boolean fromReco = false;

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
                        if (data.getGetRecommenderTitle() != null && !data.getGetRecommenderTitle().isEmpty()) {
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
                            View transparentBgView = (View) reco_item.findViewById(R.id.transparent_bg);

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
        ResourceHelper.setDeepLinkingState(1, ProductDetailActivity2.this);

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
                        toolbar_title.setText(new SpannableString(Html.fromHtml(ShowpoApplication.getSaleText().trim(), 0)));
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
                            toolbar_title.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), 0));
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
                            toolbar_title.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), 0));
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
}
