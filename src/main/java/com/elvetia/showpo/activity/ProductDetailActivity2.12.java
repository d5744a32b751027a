package com.elvetia.showpo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.tabs.TabLayout;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.ProductPagerAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.BatchProductDetailsResponse;
import com.elvetia.showpo.model.ProductDetailsData;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.utils.StringHelper;
import com.elvetia.showpo.widget.CustomViewPager;
import com.visenze.visearch.android.ViSearch;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Product detail screen that also builds the "see similar" and "style with" recommendation rows
 * and logs analytics for them.
 */
public class ProductDetailActivity2 extends AppCompatActivity implements View.OnClickListener,
        OnLikeListener, ViSearch.ResultListener, TextWatcher {

    private CustomViewPager mPager;
    ArrayList<String> productImages;
    private TabLayout mTabLayout;
    /**
     * Entity ids of products the user left by tapping a recommendation; the current entityId is
     * appended before each such jump.
     */
    ArrayList<String> productHistory =  new ArrayList<>();
    private Cache cache;
    private ProductDetailsData pData = new ProductDetailsData();
    private String analyticsProductId = "";
    private String entityId = "";
    private String entityName = "";
    /**
     * Set to false, and fromReco to true, whenever a recommendation card opens a product.
     */
    private boolean fromSwipe = false;
    private boolean fromReco = false;
    private ScrollView mActivityScroller;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener3;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener2;

    /**
     * Holds the last dialog built by showSensitiveContent so a second call can tell whether one is
     * still showing.
     */
    private Dialog mDialog;

    /**
     * Shows at most one sensitive-content dialog at a time and forces a choice between its two
     * buttons.
     */
    public void showSensitiveContent() {
        // A dialog that was dismissed or never created lets a new one be built; a dialog still on
        // screen is left alone.
        if (mDialog == null || !mDialog.isShowing()) {
            final Dialog dialog = new Dialog(this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_sensitive_content);
            // Back and outside taps cannot close the dialog, so the user must pick OK or Cancel.
            dialog.setCancelable(false);

            TextView mTextCancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
            TextView mTextViewOk = (TextView) dialog.findViewById(R.id.dialog_ok);

            mTextViewOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is saved in the cache before the pager is rebuilt with the
                    // images.
                    cache.save("SENSITIVE_CONTENT", true);
                    mPager.setAdapter(new ProductPagerAdapter(ProductDetailActivity2.this, productImages, pData.isGiftCard(),
                            false));
                    // The tab dots must be rebound after the adapter is replaced, or they keep the
                    // old page count.
                    mTabLayout.setupWithViewPager(mPager, true);
                    dialog.dismiss();
                }
            });

            mTextCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel leaves the product entirely and opens the dashboard tab instead.
                    Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
                    intent.putExtra("tab", "TAB_DASHBOARD");
                    startActivity(intent);
                    finish();
                    // Passing 0 for both animations makes the switch to the dashboard instant.
                    overridePendingTransition(0, 0);
                    dialog.dismiss();
                }
            });

            // Stored before show() so a call made while this dialog is open sees it and does
            // nothing.
            mDialog = dialog;
            dialog.show();
        }
    }

    /**
     * Adds one product card to recoLayout for each entry in recos. Both branches build identical
     * cards; reco_num only selects the branch. An empty list adds nothing.
     */
    private void populateRecommender(LinearLayout recoLayout, ArrayList<ProductListData> recos,
                                     int reco_num) {
        if (reco_num == 1) {
            for (final ProductListData item : recos) {
                View product = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_gray,
                        null);
                ImageView productImageView = (ImageView) product.findViewById(R.id.image_view);
                TextView productDescription = (TextView) product.findViewById(R.id.prod_description);
                TextView productPrice = (TextView) product.findViewById(R.id.prod_price);
                TextView productPriceOnSale = (TextView) product.findViewById(R.id.sale_price);

                // "%.2f" always gives two decimals in the default locale, so 49.5 becomes "49.50"
                // after the currency symbol.
                productPrice.setText(StringHelper.getCurrency(item.getCurrency()) + "" +
                        String.format("%.2f", item.getPrice()));
                if (item.isOnSale()) {
                    productPrice.setTextColor(getResources().getColor(R.color.graphite));
                    // A sale shows the regular price struck through in graphite next to the
                    // special price.
                    productPrice.setPaintFlags(productPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    productPriceOnSale.setText(StringHelper.getCurrency(item.getCurrency())+
                            String.format("%.2f", item.getSpecialPrice()));
                    productPriceOnSale.setVisibility(View.VISIBLE);
                } else {
                    productPrice.setTextColor(getResources().getColor(R.color.solidblack));
                    // AND with the inverted flag clears only the strike-through and leaves the
                    // other paint flags as they were.
                    productPrice.setPaintFlags(productPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    productPriceOnSale.setVisibility(View.GONE);
                }

                ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), productImageView, 5);
                productDescription.setText(item.getName());

                // Each card captures its own item, so a tap loads that card's product whatever the
                // loop variable later holds.
                product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current product is pushed onto the history before the new one loads,
                        // so the page being left is what gets recorded.
                        productHistory.add(entityId);
                        fromReco = true;
                        fromSwipe = false;
                        getProductDetails(item.getEntity_id(), 0, false);
                    }
                });

                recoLayout.addView(product);
            }

        } else {
            for (final ProductListData item : recos) {
                View product = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_gray,
                        null);
                ImageView productImageView = (ImageView) product.findViewById(R.id.image_view);
                TextView productDescription = (TextView) product.findViewById(R.id.prod_description);
                TextView productPrice = (TextView) product.findViewById(R.id.prod_price);
                TextView productPriceOnSale = (TextView) product.findViewById(R.id.sale_price);

                productPrice.setText(StringHelper.getCurrency(item.getCurrency()) + "" +
                        String.format("%.2f", item.getPrice()));
                if (item.isOnSale()) {
                    productPrice.setTextColor(getResources().getColor(R.color.graphite));
                    productPrice.setPaintFlags(productPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    productPriceOnSale.setText(StringHelper.getCurrency(item.getCurrency()) +
                            String.format("%.2f", item.getSpecialPrice()));
                    productPriceOnSale.setVisibility(View.VISIBLE);
                } else {
                    productPrice.setTextColor(getResources().getColor(R.color.solidblack));
                    productPrice.setPaintFlags(productPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    productPriceOnSale.setVisibility(View.GONE);
                }

                ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), productImageView, 5);
                productDescription.setText(item.getName());

                product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productHistory.add(entityId);
                        fromReco = true;
                        fromSwipe = false;
                        getProductDetails(item.getEntity_id(), 0, false);
                    }
                });

                recoLayout.addView(product);
            }

        }
    }

    /**
     * Fetches details for product_ids and fills product_layout with at most "seeSimilarCount"
     * cards, titled "SEE SIMILAR". A null body or a status other than "success" leaves the row as
     * it was, and so does a failed call.
     */
    private void getBatchProducts(final ArrayList<String> product_ids, final int reference_no, final int position,
                                  final LinearLayout product_recommender_layout,
                                  final LinearLayout product_layout, final TextView product_title,
                                  final HorizontalScrollView horizontalScroller) {

        // The token and store id come from the cache; product_ids is sent as one list in a single
        // request.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_ids", product_ids);

        ProductsApi apiService = ApiClient.getClient(this, "").create(ProductsApi.class);
        Call<BatchProductDetailsResponse> call = apiService.getBatchProductDetails(params);
        // Runs asynchronously; the callbacks touch views, which relies on Retrofit delivering them
        // on the main thread as it does on Android.
        call.enqueue(new Callback<BatchProductDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<BatchProductDetailsResponse> call, @NonNull Response<BatchProductDetailsResponse> response) {
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    final ArrayList<ProductListData> data = response.body().getData();
                    // An empty result hides the whole recommender row, in the else branch below.
                    if (!data.isEmpty()) {
                        // Old cards are removed first, so a later response replaces the row
                        // instead of adding to it.
                        product_layout.removeAllViews();
                        product_title.setText("SEE SIMILAR");
                        // The remote-config value caps the number of cards. For example, a limit
                        // of 4 with 10 results shows 4 cards. A limit of 0 or less shows none.
                        long limit = ShowpoApplication.getInstance()
                                .getFirebaseRemoteConfig().getLong("seeSimilarCount");
                        // A limit of 0 hides only the text here; the whole row is hidden further
                        // down once limit is 0 or less.
                        if (limit == 0) findViewById(R.id.see_similar_text).setVisibility(View.GONE);
                        int ctr = 0;
                        for (final ProductListData item : data) {
                            // ctr counts cards added; once it reaches limit the loop breaks, so
                            // later results are never inflated.
                            if (ctr < limit) {
                                ctr++;

                                View product = getLayoutInflater().inflate(
                                        R.layout.item_gridview_product_einstein_gray, null);
                                ImageView productImageView = (ImageView) product
                                        .findViewById(R.id.image_view);
                                TextView productDescription = (TextView) product
                                        .findViewById(R.id.prod_description);
                                TextView productPrice = (TextView) product
                                        .findViewById(R.id.prod_price);
                                TextView productPriceOnSale = (TextView) product
                                        .findViewById(R.id.sale_price);
                                LikeButton likeButton = (LikeButton)
                                        product.findViewById(R.id.fave_action);
                                View black_bg = product.findViewById(R.id.transparent_bg);

                                // The card layout's overlay stays hidden in these rows.
                                black_bg.setVisibility(View.GONE);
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

                                productPrice.setText(StringHelper.getCurrency(item.getCurrency()) +
                                        String.format("%.2f", item.getPrice()));
                                if (item.isOnSale()) {
                                    productPrice.setTextColor(getResources().getColor(R.color.graphite));
                                    productPrice.setPaintFlags(productPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    productPriceOnSale.setText(StringHelper.getCurrency(item.getCurrency()) +
                                            String.format("%.2f", item.getSpecialPrice()));
                                    productPriceOnSale.setVisibility(View.VISIBLE);
                                } else {
                                    productPrice.setTextColor(getResources().getColor(R.color.solidblack));
                                    productPrice.setPaintFlags(productPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                    productPriceOnSale.setVisibility(View.GONE);
                                }

                                ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(),
                                        productImageView, 5);
                                productDescription.setText(item.getName());

                                // Logs the click and then opens the tapped product in this same
                                // activity.
                                product.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        productHistory.add(entityId);

                                        Bundle bundle = new Bundle();
                                        bundle.putString("recommendation_product_id", item.getEntity_id());
                                        bundle.putString("recommendation_product_name", item.getName());
                                        // The source fields are read at tap time, so they describe
                                        // the product on screen when the card was tapped.
                                        bundle.putString("source_product_id", analyticsProductId);
                                        bundle.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent(
                                                "view_similar_pdp_click", bundle);

                                        fromReco = true;
                                        fromSwipe = false;
                                        getProductDetails(item.getEntity_id(), 0, false);
                                    }
                                });

                                product_layout.addView(product);
                            } else {
                                break;
                            }
                        }

                        // Visibility follows the limit, not the number of cards; a positive limit
                        // with results always shows the row.
                        if (limit <= 0) product_recommender_layout.setVisibility(View.GONE);
                        else product_recommender_layout.setVisibility(View.VISIBLE);

                        setBackgroundRecommender(position);

                        // Fires on every scroll of the page until it logs once or finds the row
                        // hidden, then unregisters itself.
                        mVisibilityListener3 = new ViewTreeObserver.OnScrollChangedListener() {
                            @Override
                            public void onScrollChanged() {
                                // If the row is not shown on the first scroll change, the listener
                                // removes itself and no view event is logged for this load.
                                if (product_recommender_layout.isShown()) {
                                    // Logs the view event once more than half of the recommender is on screen
                                    Rect scrollBounds = new Rect();
                                    product_recommender_layout.getGlobalVisibleRect(scrollBounds);
                                    // Visible area as a percent of full area. For example, a
                                    // 1000x400 row with 1000x250 on screen gives 62.5. A row of
                                    // size 0 gives 0/0.0 = NaN, which fails both tests, so nothing
                                    // is logged.
                                    double percent = ((scrollBounds.width()*scrollBounds.height()) * 100.0)/
                                            (double) (product_recommender_layout.getWidth()*product_recommender_layout.getHeight());
                                    // Only values strictly between 49 and 100 count, so a row that
                                    // is fully on screen does not log.
                                    if (percent > 49 && percent < 100) {
                                        if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                        }

                                        Bundle bundle = new Bundle();
                                        bundle.putString("source_product_id", analyticsProductId);
                                        bundle.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("view_similar_pdp_view", bundle);
                                        // Removing the listener from inside onScrollChanged uses
                                        // `this`, the anonymous listener, so the view event is
                                        // logged at most once per registration.
                                        if (mActivityScroller != null)
                                            mActivityScroller.getViewTreeObserver()
                                                    .removeOnScrollChangedListener(this);
                                    }
                                } else {
                                    if (mActivityScroller != null)
                                        mActivityScroller.getViewTreeObserver()
                                                .removeOnScrollChangedListener(this);
                                }
                            }
                        };
                        // Registered on the outer scroll view because the page's vertical
                        // scrolling happens there, not in the row.
                        mActivityScroller.getViewTreeObserver().addOnScrollChangedListener(mVisibilityListener3);

                        // Logs a horizontal scroll of the row once, on the first touch made after
                        // it has moved away from its starting edge.
                        horizontalScroller.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // scrollX is still 0 on the first touch of a drag from the start,
                                // so the event is logged on a later touch once the row has moved.
                                if(v.getScrollX() > 0) {
                                    if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                    }

                                    Bundle bundle = new Bundle();
                                    bundle.putString("source_product_id", analyticsProductId);
                                    bundle.putString("source_product_name", entityName);
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("view_similar_pdp_scroll", bundle);
                                    // Clearing the listener makes this a one-time event per load
                                    // of the row.
                                    horizontalScroller.setOnTouchListener(null);
                                }
                                // Returning false leaves the touch unconsumed, so the
                                // HorizontalScrollView still scrolls normally.
                                return false;
                            }
                        });
                    } else {
                        product_recommender_layout.setVisibility(View.GONE);
                    }
                }
            }

            // A failed request changes nothing, and the row keeps whatever it showed before.
            @Override
            public void onFailure(@NonNull Call<BatchProductDetailsResponse> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Same flow as getBatchProducts for the "Style with" row. It differs in these ways: the cap
     * comes from "styleWithCount", a limit of 0 does not hide see_similar_text, and events carry a
     * recommender_name.
     */
    private void getBatchProductsSTL(final ArrayList<String> product_ids, final int reference_no, final int position,
                                  final LinearLayout product_recommender_layout,
                                  final LinearLayout product_layout, final TextView product_title,
                                  final HorizontalScrollView horizontalScroller) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_ids", product_ids);

        ProductsApi apiService = ApiClient.getClient(this, "").create(ProductsApi.class);
        Call<BatchProductDetailsResponse> call = apiService.getBatchProductDetails(params);
        call.enqueue(new Callback<BatchProductDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<BatchProductDetailsResponse> call, @NonNull Response<BatchProductDetailsResponse> response) {
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    final ArrayList<ProductListData> data = response.body().getData();
                    // Unlike the similar-products row, an empty result here also hides
                    // see_similar_text, in the else branch below.
                    if (!data.isEmpty()) {
                        product_layout.removeAllViews();
                        product_title.setText("Style with");
                        // The cap works as in getBatchProducts; for example, a limit of 3 with 8
                        // results shows 3 cards, and 0 or less shows none and hides the row.
                        long limit = ShowpoApplication.getInstance()
                                .getFirebaseRemoteConfig().getLong("styleWithCount");
                        int ctr = 0;
                        for (final ProductListData item : data) {
                            if (ctr < limit) {
                                ctr++;

                                View product = getLayoutInflater().inflate(
                                        R.layout.item_gridview_product_einstein_gray, null);
                                ImageView productImageView = (ImageView) product
                                        .findViewById(R.id.image_view);
                                TextView productDescription = (TextView) product
                                        .findViewById(R.id.prod_description);
                                TextView productPrice = (TextView) product
                                        .findViewById(R.id.prod_price);
                                TextView productPriceOnSale = (TextView) product
                                        .findViewById(R.id.sale_price);
                                LikeButton likeButton = (LikeButton)
                                        product.findViewById(R.id.fave_action);
                                View black_bg = product.findViewById(R.id.transparent_bg);

                                black_bg.setVisibility(View.GONE);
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

                                productPrice.setText(StringHelper.getCurrency(item.getCurrency()) +
                                        String.format("%.2f", item.getPrice()));
                                if (item.isOnSale()) {
                                    productPrice.setTextColor(getResources().getColor(R.color.graphite));
                                    productPrice.setPaintFlags(productPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    productPriceOnSale.setText(StringHelper.getCurrency(item.getCurrency()) +
                                            String.format("%.2f", item.getSpecialPrice()));
                                    productPriceOnSale.setVisibility(View.VISIBLE);
                                } else {
                                    productPrice.setTextColor(getResources().getColor(R.color.solidblack));
                                    productPrice.setPaintFlags(productPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                    productPriceOnSale.setVisibility(View.GONE);
                                }

                                ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(),
                                        productImageView, 5);
                                productDescription.setText(item.getName());

                                product.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        productHistory.add(entityId);

                                        Bundle bundle = new Bundle();
                                        bundle.putString("recommendation_product_id", item.getEntity_id());
                                        bundle.putString("recommendation_product_name", item.getName());
                                        bundle.putString("source_product_id", analyticsProductId);
                                        bundle.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent(
                                                "style_with_pdp_click", bundle);

                                        fromReco = true;
                                        fromSwipe = false;
                                        getProductDetails(item.getEntity_id(), 0, false);
                                    }
                                });

                                product_layout.addView(product);
                            } else {
                                break;
                            }
                        }

                        // Visibility follows the limit, not the number of cards added.
                        if (limit <= 0) product_recommender_layout.setVisibility(View.GONE);
                        else product_recommender_layout.setVisibility(View.VISIBLE);

                        setBackgroundRecommender(position);

                        // Kept separate from mVisibilityListener3 so both rows can be tracked at
                        // the same time on the same scroll view.
                        mVisibilityListener2 = new ViewTreeObserver.OnScrollChangedListener() {
                            @Override
                            public void onScrollChanged() {
                                if (product_recommender_layout.isShown()) {
                                    // Logs the view event once more than half of the recommender is on screen
                                    Rect scrollBounds = new Rect();
                                    product_recommender_layout.getGlobalVisibleRect(scrollBounds);
                                    double percent = ((scrollBounds.width()*scrollBounds.height()) * 100.0)/
                                            (double) (product_recommender_layout.getWidth()*product_recommender_layout.getHeight());
                                    // Same window as the similar row: strictly between 49 and 100
                                    // percent of the row's area, and a zero-size row never logs.
                                    if (percent > 49 && percent < 100) {
                                        if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                        }

                                        Bundle bundle = new Bundle();
                                        bundle.putString("recommender_name", "visenze");
                                        bundle.putString("source_product_id", analyticsProductId);
                                        bundle.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_view", bundle);
                                        if (mActivityScroller != null)
                                            mActivityScroller.getViewTreeObserver()
                                                    .removeOnScrollChangedListener(this);
                                    }
                                } else {
                                    if (mActivityScroller != null)
                                        mActivityScroller.getViewTreeObserver()
                                                .removeOnScrollChangedListener(this);
                                }
                            }
                        };
                        mActivityScroller.getViewTreeObserver().addOnScrollChangedListener(mVisibilityListener2);

                        // The scroll event is logged once on a touch after the row has moved from
                        // its start, and the listener then clears itself.
                        horizontalScroller.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if(v.getScrollX() > 0) {
                                    if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                    }

                                    Bundle bundle = new Bundle();
                                    bundle.putString("recommender_name", "visenze");
                                    bundle.putString("source_product_id", analyticsProductId);
                                    bundle.putString("source_product_name", entityName);
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_scroll", bundle);
                                    horizontalScroller.setOnTouchListener(null);
                                }
                                // The touch is not consumed, so scrolling still works.
                                return false;
                            }
                        });
                    } else {
                        product_recommender_layout.setVisibility(View.GONE);
                        findViewById(R.id.see_similar_text).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BatchProductDetailsResponse> call, @NonNull Throwable t) {
            }
        });
    }
}
