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
import retrofit2.Retrofit;

public class ProductDetailActivity extends AppCompatActivity implements View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher {
    private String toolbarText;
    private ScrollView mActivityScroller;
    private Cache cache;
    private String entityId = "";
    private String entityName = "";
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener, mVisibilityListener2, mVisibilityListener3;
    private LinearLayout mEmarsysContainer, mEmarsysContainer2, mEmarsysContainer3, mEmarsysLayout2;
    private HorizontalScrollView mEmarsysScroller, mEmarsysScroller2, mEmarsysScroller3;
    private ProgressDialogUtils pDialog;
    private CountDownTimer mCountdownTimer;
    private boolean isVisual = false;
    ArrayList<String> productHistory = new ArrayList<>();

    /**
     * Requests "complete-the-set" recommendations for productId and fills the second carousel. A
     * failed request is only logged and leaves the carousel as it was.
     */
    private void getRecommendations2(String productId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_id", productId);
        // The client id and hashed login are sent only when present and non-empty.
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");
        params.put("recommender_name", "complete-the-set");

        Retrofit retrofit = ApiClient.getClient(this, "");

        EinsteinRecommenderApi apiInterface = retrofit.create(EinsteinRecommenderApi.class);

        Call<EinsteinResponse> call = apiInterface.getRecommendations(params);
        call.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                if (response.body().getStatus().equalsIgnoreCase("success")) {
                    final EinsteinRecommendation data = response.body().getData();
                    ArrayList<ProductListData> productsList = response.body().getData().getProducts();

                    ArrayList<String> mProductIds = new ArrayList<>();

                    // With no products the carousel is hidden and no scroll or touch listeners are
                    // installed. The view report below still runs, with an empty id list.
                    if (productsList.isEmpty()) {
                        mEmarsysContainer2.setVisibility(View.GONE);
                    } else {

                        // Clears cards from an earlier load so a reload does not add duplicates.
                        mEmarsysLayout2.removeAllViews();
                        final TextView recommender_title_2 = (TextView) findViewById(R.id.recommender_title_2);

                        if (data.getGetRecommenderTitle() != null && !data.getGetRecommenderTitle().isEmpty()) {
                            recommender_title_2.setText("Style with");
                        } else {
                            recommender_title_2.setText("Style with");
                        }


                        for (final ProductListData item : productsList) {

                            mProductIds.add(item.getEntity_id());

                            View view = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_gray, null);
                            ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
                            TextView description = (TextView) view.findViewById(R.id.prod_description);
                            TextView price = (TextView) view.findViewById(R.id.prod_price);
                            TextView specialPrice = (TextView) view.findViewById(R.id.sale_price);

                            LikeButton likeButton = (LikeButton) view.findViewById(R.id.fave_action);
                            View view01 = view.findViewById(R.id.transparent_bg);
                            view01.setVisibility(View.GONE);

                            // The stored favourite state is applied before the like listener is
                            // attached.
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

                            // The price always shows two decimals, e.g. 12.5 becomes "12.50".
                            price.setText(StringHelper.getCurrency(item.getCurrency()) + "" + String.format("%.2f", item.getPrice()));
                            // A sale item shows the regular price struck through in graphite next
                            // to the special price. Otherwise the strike-through flag is cleared,
                            // because the item view may carry it.
                            if (item.isOnSale()) {
                                price.setTextColor(getResources().getColor(R.color.graphite));
                                price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


                                specialPrice.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                                specialPrice.setVisibility(View.VISIBLE);


                            } else {
                                price.setTextColor(getResources().getColor(R.color.solidblack));
                                price.setPaintFlags(price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

                                specialPrice.setVisibility(View.GONE);
                            }


                            ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), imageView, 5);
                            description.setText(item.getName());


                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Pushes the product being shown before loading the clicked
                                    // one, so back returns to it.
                                    productHistory.add(entityId);


                                    sendClickRecommendation2(item.getEntity_id(), item.getName(), data.getRecoUUID(), data.getRecommenderName());
                                    getProductDetails(item.getEntity_id(), 0, false);

                                }
                            });


                            mEmarsysLayout2.addView(view);
                        }

                        mEmarsysContainer2.setVisibility(View.VISIBLE);

                        // Alternates carousel backgrounds. With both other carousels visible, the
                        // third is off-white and the first has none. With only one visible, both
                        // get off-white (the hidden one shows nothing). With neither visible, both
                        // are cleared.
                        if (mEmarsysContainer.getVisibility() == View.VISIBLE && mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                            mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.offwhite));
                            mEmarsysContainer.setBackground(null);
                        } else if (mEmarsysContainer.getVisibility() == View.VISIBLE || mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                            mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.offwhite));
                            mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.offwhite));
                        } else {
                            mEmarsysContainer.setBackground(null);
                            mEmarsysContainer3.setBackground(null);
                        }

                        // Logs a view event once more than half of the carousel is on screen
                        mVisibilityListener2 = new ViewTreeObserver.OnScrollChangedListener() {
                            public void onScrollChanged() {
                                if (mEmarsysContainer2.isShown()) {
                                    Rect scrollBounds = new Rect();
                                    mEmarsysContainer2.getGlobalVisibleRect(scrollBounds);
                                    // Percentage of the carousel's area on screen. Example: a
                                    // 1000x400 container with 1000x250 visible gives 1000*250*100
                                    // / (1000*400) = 62.5, which logs the event; at exactly 100
                                    // (fully visible) nothing is logged on that scroll.
                                    double visibleHeightRatio = scrollBounds.width() * scrollBounds.height() * 100.0;
                                    double visibleHeightPercentage = visibleHeightRatio / (mEmarsysContainer2.getWidth() * mEmarsysContainer2.getHeight());
                                    if (visibleHeightPercentage > 49 && visibleHeightPercentage < 100) {
                                        BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("recommender_name", data.getRecommenderName());
                                        bundle.putString("source_product_id", entityId);
                                        bundle.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_view", bundle);

                                        // The listener removes itself after the first logged view,
                                        // so each load of the carousel logs "style_with_pdp_view"
                                        // at most once.
                                        if (mActivityScroller != null) {
                                            mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                        }
                                    }
                                } else {
                                    // Once the carousel is no longer shown, the listener removes
                                    // itself without logging and does not fire again for this
                                    // load.
                                    if (mActivityScroller != null) {
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                    }
                                }
                            }
                        };
                        mActivityScroller.getViewTreeObserver().addOnScrollChangedListener(mVisibilityListener2);

                        mEmarsysScroller2.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                int scrollX = v.getScrollX();
                                // Logs only once the carousel has actually moved sideways. The
                                // listener then detaches itself, so the scroll event is logged
                                // once per load.
                                if (scrollX > 0) {
                                    BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("recommender_name", data.getRecommenderName());
                                    bundle.putString("source_product_id", entityId);
                                    bundle.putString("source_product_name", entityName);
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_scroll", bundle);
                                    mEmarsysScroller2.setOnTouchListener(null);
                                }

                                // Returning false leaves the touch to the scroll view, so
                                // scrolling still works.
                                return false;
                            }
                        });
                    }

                    // Reports every product id shown in this carousel, together with the
                    // recommendation id and recommender name.
                    sendViewRecommendations(mProductIds, data.getRecoUUID(), data.getRecommenderName());


                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                Log.e("Error", "Error: " + t.getMessage());

            }
        });
    }

    @Override
    public void onPause() {

        // The sale countdown stops while the screen is not visible. onResume builds a new one.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }

        ResourceHelper.setDeepLinkingState(1, this);

        super.onPause();
    }


    private void showAlertDialogForLogin() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("You must login first to leave a review.");
        dialogBuilder.setCancelable(false);

        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent intent = new Intent(ProductDetailActivity.this, LoginActivity.class);
                intent.putExtra("title", "Log in");
                startActivity(intent);
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert11 = dialogBuilder.create();
        alert11.show();
    }


    @Override
    public void onBackPressed() {
        // productHistory works as a stack of products left through recommendation clicks. Back
        // reloads the most recent one and pops it, and only leaves the screen once the stack is
        // empty.
        if (productHistory.size() > 0) {
            getProductDetails(productHistory.get(productHistory.size() - 1), 0, isVisual);
            productHistory.remove(productHistory.size() - 1);
        } else {
            // When the screen was opened from home, the dashboard tab is started before this
            // activity finishes.
            if (toolbarText != null && toolbarText.equalsIgnoreCase("home")) {
                Intent intent = new Intent(ProductDetailActivity.this, MainActivity.class);
                intent.putExtra("tab", "TAB_DASHBOARD");
                startActivity(intent);
            }


            super.onBackPressed();
            // The transition runs after super.onBackPressed has started finishing the activity.
            overridePendingTransition(R.anim.to_right, R.anim.to_left);
        }


    }

    @Override
    public void onDestroy() {

        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }

        // Scroll listeners are removed so they cannot fire after the activity is destroyed. This
        // includes listeners that may already have removed themselves.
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

        productHistory.clear();
        super.onDestroy();
    }


    @Override
    public void onResume() {

        final View saleBannerLayout = findViewById(R.id.vwo_layout);
        final TextView saleText = (TextView) findViewById(R.id.title);

        final View mainSaleLayout = findViewById(R.id.vwo_layout2);

        String bgc = cache.getStringApplication("backgroundColor");
        String textColor = cache.getStringApplication("textColor");

        if (bgc != null && !bgc.isEmpty()) {
            // A comma-separated value becomes a top-to-bottom gradient of its first two colours.
            // Extra entries are ignored. A single entry followed by a trailing comma yields a
            // one-element array, and that error is caught with the parse errors.
            if (bgc.contains(",")) {
                try {

                    String[] bcgList = bgc.split(",");
                    int[] colors = {Color.parseColor(bcgList[0]), Color.parseColor(bcgList[1])};
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                    gd.setCornerRadius(0f);

                    mainSaleLayout.setBackground(gd);
                } catch (Exception e) {
                    Log.e("BGC Warning", e.getMessage());
                }
            } else {
                try {
                    mainSaleLayout.setBackgroundColor(Color.parseColor(bgc));
                } catch (Exception e) {
                    Log.e("BGC Warning", e.getMessage());
                }
            }

        }

        if (textColor != null && !textColor.isEmpty()) {
            try {
                saleText.setTextColor(Color.parseColor(textColor));
            } catch (Exception e) {
                Log.e("Text Color Warning", e.getMessage());
            }
        }

        if (ShowpoApplication.countdownTime() > 0) {
            saleBannerLayout.setVisibility(View.VISIBLE);
            saleText.setVisibility(View.VISIBLE);

            // Cancels any running timer first, so only one countdown updates the banner.
            if (mCountdownTimer != null) {
                mCountdownTimer.cancel();
                mCountdownTimer = null;
            }

            // Sale text containing the countdown marker is replaced every second by the remaining
            // time. When the countdown finishes, the banner hides.
            if (ShowpoApplication.getSaleText().contains("_COUNTDOWN_TIMER_")) {
                mCountdownTimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {
                    public void onTick(long millisUntilFinished) {
                        saleText.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), 0));
                    }

                    public void onFinish() {
                        saleBannerLayout.setVisibility(View.GONE);
                        saleText.setVisibility(View.GONE);

                    }
                }.start();
            } else if (ShowpoApplication.getSaleText() != null && !ShowpoApplication.getSaleText().isEmpty()) {


                Drawable d = null;

                String imageName = ShowpoApplication.getLandingIcon();

                if (imageName != null) {
                    // Only these three icon names map to drawables. Any other name, or a null
                    // name, shows the text with no icon.
                    if (imageName.equalsIgnoreCase("noun-bag")) {
                        d = getDrawable(R.drawable.noun_bag_3407682);
                    } else if (imageName.equalsIgnoreCase("tag")) {
                        d = getDrawable(R.drawable.tag);
                    } else if (imageName.equalsIgnoreCase("announcement")) {
                        d = getDrawable(R.drawable.announcement);
                    }
                }

                if (d != null) {
                    // The leading placeholder character is replaced by the icon
                    String replaceText = "i";
                    // The leading "i" is a placeholder that the icon span covers (characters 0 to
                    // 1). The sale text is not trimmed in this branch.
                    SpannableString statusText = new SpannableString(android.text.Html.fromHtml(replaceText + ShowpoApplication.getSaleText(), Html.FROM_HTML_MODE_LEGACY));

                    // An ImageSpan needs bounds set before it can draw. The intrinsic size is
                    // used.
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(d);
                    statusText.setSpan(span, 0, replaceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    saleText.setText(statusText);
                } else {
                    // Without an icon the sale text is trimmed before HTML parsing.
                    saleText.setText(new SpannableString(android.text.Html.fromHtml(ShowpoApplication.getSaleText().trim(), Html.FROM_HTML_MODE_LEGACY)));
                }
            } else {
                ((View) saleText.getParent()).setVisibility(View.GONE);
            }
        } else {

            // With no countdown time left, an active "pdp" sale shows the banner without its text.
            if (ShowpoApplication.isSaleActive("pdp")) {
                saleBannerLayout.setVisibility(View.VISIBLE);
                saleText.setVisibility(View.GONE);
            } else {
                saleBannerLayout.setVisibility(View.GONE);
                saleText.setVisibility(View.GONE);
            }

        }
        super.onResume();
    }


}
