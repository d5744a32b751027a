package com.elvetia.showpo.activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextWatcher;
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
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.utils.StringHelper;
import com.visenze.visearch.android.ViSearch;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailActivity extends AppCompatActivity implements View.OnClickListener,
                com.like.OnLikeListener, ViSearch.ResultListener, TextWatcher {

    private LinearLayout mEmarsysLayout;
    private LinearLayout mEmarsysContainer;
    private LinearLayout mEmarsysContainer2;
    private LinearLayout mEmarsysContainer3;
    private ScrollView mActivityScroller;
    private HorizontalScrollView mEmarsysScroller;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener;
    private Cache cache;
    ArrayList<String> productHistory = new ArrayList<>();
    private String entityId = "";
    private String entityName = "";

    /**
     * Reports a product view to the recommender API. On success it triggers loading of the
     * recommendation panels.
     */
    private void sendViewProduct(final String productID) {
        HashMap postBody = new HashMap<String, Object>();
        postBody.put("token", cache.getString("API_TOKEN"));
        postBody.put("store_id", cache.getString("WEBSITE_ID"));
        postBody.put("product_id", productID);

        // Optional identifiers are left out of the body instead of being sent empty.
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            postBody.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            postBody.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }

        postBody.put("device_type", "android");
        EinsteinRecommenderApi einsteinRecommenderApi = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = einsteinRecommenderApi.postViewProductEvent(postBody);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                if (response.body().getStatus().equalsIgnoreCase("success")) {
                    HashMap<String, String> result = response.body().getData();

                    if (result != null) {
                        // A non-empty uuid from the server replaces the cached CLIENT_UUID, so
                        // later events carry it. A missing or empty value keeps the old one.
                        if (result.containsKey("uuid") && !result.get("uuid").isEmpty()) {
                            cache.save("CLIENT_UUID", result.get("uuid"));
                        }
                    }

                    // Recommendations are requested only after the view event reports success, so
                    // a CLIENT_UUID saved just above goes out with the request. The first panel
                    // uses the productID argument, while the second panel uses the entityId field.
                    getRecommendations(productID);
                    // shopTheLookSwitch wins over styleWithRecommenderSwitch. With neither switch
                    // set, the second container is hidden.
                    if (cache.getBooleanApplication("shopTheLookSwitch")) {
                        getShopTheLook(entityId);
                    } else if (cache.getBooleanApplication("styleWithRecommenderSwitch")) {
                        getRecommendations2(entityId);
                    } else {
                        mEmarsysContainer2.setVisibility(View.GONE);
                    }
                }
            }

            // A failed view event is ignored, and no recommendation panel is requested for this
            // product.
            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Reports which product ids were displayed for a given reco_uuid. This is also called with an
     * empty list when the panel had no products.
     */
    private void sendViewRecommendations(ArrayList<String> productIds, String recoUuid, String recommenderName) {

        // Values are typed as Object because product_ids is a list, not a string.
        HashMap postBody = new HashMap<String, Object>();
        postBody.put("token", cache.getString("API_TOKEN"));
        postBody.put("store_id", cache.getString("WEBSITE_ID"));
        postBody.put("product_ids", productIds);
        postBody.put("recommender_name", recommenderName);
        postBody.put("reco_uuid", recoUuid);

        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            postBody.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            postBody.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }

        postBody.put("device_type", "android");

        EinsteinRecommenderApi einsteinRecommenderApi = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = einsteinRecommenderApi.postViewRecommendEvent(postBody);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                HashMap<String, String> result = response.body().getData();
                if (result != null) {
                    if (result.containsKey("uuid") && !result.get("uuid").isEmpty()) {
                        cache.save("CLIENT_UUID", result.get("uuid"));
                    }
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Logs a recommendation tap to Firebase Analytics and posts the same click to the recommender
     * API. The source product comes from entityId and entityName as they are at tap time.
     */
    private void sendClickRecommendation(String productId, String productName, String recoUuid, String recommenderName) {
        Bundle params = new Bundle();
        params.putString("recommendation_product_id", productId);
        params.putString("recommendation_product_name", productName);
        params.putString("source_product_id", entityId);
        params.putString("source_product_name", entityName);
        params.putString("recommender_name", recommenderName);
        ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_click", params);

        HashMap postBody = new HashMap<String, Object>();
        postBody.put("token", cache.getString("API_TOKEN"));
        postBody.put("store_id", cache.getString("WEBSITE_ID"));
        postBody.put("product_id", productId);
        postBody.put("recommender_name", recommenderName);
        postBody.put("reco_uuid", recoUuid);

        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            postBody.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            postBody.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }

        postBody.put("device_type", "android");

        EinsteinRecommenderApi einsteinRecommenderApi = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = einsteinRecommenderApi.postClickRecommendEvent(postBody);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                HashMap<String, String> result = response.body().getData();
                if (result != null) {
                    if (result.containsKey("uuid") && !result.get("uuid").isEmpty()) {
                        cache.save("CLIENT_UUID", result.get("uuid"));
                    }
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the first recommendation panel, builds one card per product, and wires up the view,
     * scroll and click tracking.
     */
    private void getRecommendations(String productId) {

        HashMap<String, String> postBody = new HashMap<String, String>();
        postBody.put("token", cache.getString("API_TOKEN"));
        postBody.put("store_id", cache.getString("WEBSITE_ID"));
        postBody.put("product_id", productId);

        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            postBody.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            postBody.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }

        postBody.put("device_type", "android");

        EinsteinRecommenderApi einsteinRecommenderApi = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class);
        Call<EinsteinResponse> call = einsteinRecommenderApi.getPDPRecommendations(postBody);
        call.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                if (response.body().getStatus().equalsIgnoreCase("success")) {
                    final EinsteinRecommendation data = response.body().getData();
                    final ArrayList<ProductListData> products = response.body().getData().getProducts();
                    final ArrayList<String> pIds = new ArrayList<>();
                    // An empty product list hides the panel but still falls through to
                    // sendViewRecommendations with no ids.
                    if (products.isEmpty()) {
                        mEmarsysContainer.setVisibility(View.GONE);
                    } else {

                        // The old cards are cleared first, so a repeated call, such as after
                        // tapping a recommendation, does not append to the previous set.
                        mEmarsysLayout.removeAllViews();
                        TextView title = findViewById(R.id.recommender_title);
                        if (data.getGetRecommenderTitle() != null && !data.getGetRecommenderTitle().isEmpty()) {
                            title.setText(data.getGetRecommenderTitle());
                        } else {
                            // Fallback title used when the response gives none or an empty one.
                            title.setText("You Might Like These");
                        }

                        for (final ProductListData p : products) {
                            pIds.add(p.getEntity_id());
                            // Inflated with a null parent, so the layout params on the item XML
                            // root are not applied when the card is added.
                            View v = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_gray, null);
                            ImageView thumb = (ImageView) v.findViewById(R.id.image_view);

                            TextView productDescription = v.findViewById(R.id.prod_description);
                            final TextView unitPrice = (TextView) v.findViewById(R.id.prod_price);
                            final TextView salePrice = (TextView) v.findViewById(R.id.sale_price);
                            final LikeButton favoriteActionButton = (LikeButton) v.findViewById(R.id.fave_action);
                            final View favTransparentBG = (View) v.findViewById(R.id.transparent_bg);

                            favTransparentBG.setVisibility(View.GONE);
                            setFavoriteActiveItem(p.getEntity_id(), favoriteActionButton);

                            favoriteActionButton.setOnLikeListener(new com.like.OnLikeListener() {
                                @Override
                                public void liked(LikeButton likeButton) {
                                    addItemToFavorites(p);
                                }

                                @Override
                                public void unLiked(LikeButton likeButton) {
                                    removeItemFromFavorites(p);
                                }
                            });

                            // Currency symbol followed by the price with two decimals. For
                            // example, 59.5 becomes "59.50". String.format uses the default
                            // locale, so the decimal separator follows the device locale.
                            unitPrice.setText(StringHelper.getCurrency(p.getCurrency())+""+String.format("%.2f", p.getPrice()));
                            if (!p.isOnSale()) {
                                // Both branches set colour and strike-through explicitly, so a
                                // card's look does not depend on the layout defaults.
                                unitPrice.setTextColor(getResources().getColor(R.color.solidblack));
                                unitPrice.setPaintFlags(unitPrice.getPaintFlags() & ~ Paint.STRIKE_THRU_TEXT_FLAG);
                                salePrice.setVisibility(View.GONE);
                            } else {
                                unitPrice.setTextColor(getResources().getColor(R.color.graphite));
                                unitPrice.setPaintFlags(unitPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                // The special price goes through Float.valueOf, so it has to be a
                                // numeric string.
                                salePrice.setText(StringHelper.getCurrency(p.getCurrency())+""+String.format("%.2f", Float.valueOf(p.getSpecialPrice())));
                                salePrice.setVisibility(View.VISIBLE);
                            }

                            ShowpoApplication.getInstance().loadImageFromUrlCategory(p.getImage(), thumb, 5);
                            productDescription.setText(p.getName());

                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The current entityId is pushed onto productHistory before
                                    // the tapped product is loaded.
                                    productHistory.add(entityId);
                                    // The click is attributed with the reco_uuid and recommender
                                    // name from the response that built this card.
                                    sendClickRecommendation(p.getEntity_id(), p.getName(), data.getRecoUUID(), data.getRecommenderName());
                                    getProductDetails(p.getEntity_id(), 0, false);
                                }
                            });

                            mEmarsysLayout.addView(v);
                        }
                        mEmarsysContainer.setVisibility(View.VISIBLE);

                        // Background rule: when both other containers are visible, container 3
                        // gets the off-white fill and this one is cleared. When exactly one is
                        // visible, this one is off-white and container 3 is cleared. Otherwise
                        // this one is cleared.
                        if (mEmarsysContainer2.getVisibility() == View.VISIBLE && mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                            mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.offwhite));
                            mEmarsysContainer.setBackground(null);
                        } else if (mEmarsysContainer2.getVisibility() == View.VISIBLE || mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                            mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.offwhite));
                            mEmarsysContainer3.setBackground(null);
                        } else {
                            mEmarsysContainer.setBackground(null);
                        }

                        // Log Firebase analytics once more than 49% of the recommendation panel is within the user view
                        mVisibilityListener = new ViewTreeObserver.OnScrollChangedListener() {
                            @Override
                            public void onScrollChanged() {
                                if (mEmarsysContainer.isShown()) {
                                    Rect scrollBounds = new Rect();
                                    mEmarsysContainer.getGlobalVisibleRect(scrollBounds);
                                    // Share of the panel's area now on screen, as a percentage.
                                    // Example: a 1080×600 panel with 1080×400 visible gives 432000
                                    // × 100.0 / 648000 ≈ 66.7, which passes the check below.
                                    double mPercentVisible = scrollBounds.width() * scrollBounds.height() * 100.0 / (mEmarsysContainer.getWidth() * mEmarsysContainer.getHeight());

                                    // If more than 49.0 percent and less than 100 percent of user sees the recommendation panel
                                    if (mPercentVisible > 49.0 && mPercentVisible < 100.0) {
                                        Bundle params = new Bundle();
                                        params.putString("recommender_name", data.getRecommenderName());
                                        params.putString("source_product_id", entityId);
                                        params.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_view", params);
                                        if (mActivityScroller != null) {
                                            // The listener removes itself after the first
                                            // qualifying scroll, so the view event is logged at
                                            // most once per registration.
                                            mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                        }
                                    }
                                } else {
                                    // If the panel is not shown when the page scrolls, the
                                    // listener detaches without logging. A panel revealed later is
                                    // only tracked if a new listener is registered.
                                    if (mActivityScroller != null) {
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                    }
                                }
                            }
                        };
                        // Each non-empty response registers a new listener and overwrites
                        // mVisibilityListener. An earlier listener stays attached until its own
                        // callback removes it.
                        mActivityScroller.getViewTreeObserver().addOnScrollChangedListener(mVisibilityListener);

                        // Log Firebase analytics once user scroll on the recommendation panel
                        mEmarsysScroller.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // The check reads the row's scroll offset as the touch arrives.
                                // The first touch on an unscrolled row logs nothing, and the event
                                // fires on a later touch once the row has moved off its start. The
                                // listener then clears itself, so the event is logged only once.
                                if (v.getScrollX() > 0) {
                                    Bundle params = new Bundle();
                                    params.putString("recommender_name", data.getRecommenderName());
                                    params.putString("source_product_id", entityId);
                                    params.putString("source_product_name", entityName);
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_scroll", params);
                                    mEmarsysScroller.setOnTouchListener(null);
                                }
                                // Returning false leaves the touch to the HorizontalScrollView.
                                // Consuming it here would stop the row from scrolling.
                                return false;
                            }
                        });
                    }
                    // Sent on every successful response, whether or not any card was built.
                    sendViewRecommendations(pIds, data.getRecoUUID(), data.getRecommenderName());
                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                // A failure is only logged. The panel keeps whatever state it already had.
                Log.e("Error", "Error: " + t.getMessage());
            }
        });
    }

    /**
     * Same flow as sendClickRecommendation, but with a different analytics event name. The server
     * call uses the same postClickRecommendEvent endpoint and differs only by recommender_name.
     */
    private void sendClickRecommendation2(String productId, String productName, String recoUuid, String recommenderName) {
        Bundle params = new Bundle();
        params.putString("recommendation_product_id", productId);
        params.putString("recommendation_product_name", productName);
        params.putString("source_product_id", entityId);
        params.putString("source_product_name", entityName);
        params.putString("recommender_name", recommenderName);
        ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_click", params);

        HashMap postBody = new HashMap<String, Object>();
        postBody.put("token", cache.getString("API_TOKEN"));
        postBody.put("store_id", cache.getString("WEBSITE_ID"));
        postBody.put("product_id", productId);
        postBody.put("recommender_name", recommenderName);
        postBody.put("reco_uuid", recoUuid);

        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            postBody.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            postBody.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }

        postBody.put("device_type", "android");

        EinsteinRecommenderApi einsteinRecommenderApi = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = einsteinRecommenderApi.postClickRecommendEvent(postBody);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                HashMap<String, String> result = response.body().getData();
                if (result != null) {
                    if (result.containsKey("uuid") && !result.get("uuid").isEmpty()) {
                        cache.save("CLIENT_UUID", result.get("uuid"));
                    }
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

}
