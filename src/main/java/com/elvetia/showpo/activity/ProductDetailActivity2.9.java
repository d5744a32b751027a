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
import com.elvetia.showpo.BuildConfig;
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

/**
 * Product detail screen that reports product views and recommendation views and clicks to the
 * recommender API, and fills the recommendation rows from its replies.
 */
public class ProductDetailActivity2 extends AppCompatActivity implements View.OnClickListener,
        OnLikeListener,ViSearch.ResultListener, TextWatcher {

    private Cache cache;

    ArrayList<String> productHistory = new ArrayList<String>();
    private LinearLayout mEmarsysLayout3;
    private LinearLayout mEmarsysContainer3;
    private LinearLayout mEmarsysContainer2;
    private HorizontalScrollView mEmarsysScroller3;
    private ScrollView mActivityScroller;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener;
    private String analyticsProductId = "";
    private String entityId = "";
    private String entityName = "";

    private int recommender_variation;
    private boolean fromSwipe = false;
    private boolean fromReco = false;

    /**
     * Posts the product view event. Recommendation rows are loaded only from this reply and only
     * when its status is "success", so a failed or unsuccessful view event leaves them unloaded.
     */
    private void sendViewProduct(String productId){
        HashMap<String, String> params = new HashMap<>();

        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_id", productId);

        // client_uuid and hashed_login are sent only when the cache holds a non-empty value. Every
        // request here follows this rule.
        if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()){
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()){
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");


        EinsteinRecommenderApi apiService =
                ApiClient.getClient(this,"").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = apiService.postViewProductEvent(params);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                String status = response.body().getStatus();

                if (status.equalsIgnoreCase("success")) {
                    HashMap<String, String> clientData = response.body().getData();

                    // The returned uuid is stored only when present and non-empty, so a blank
                    // reply never replaces a stored client id. It is saved before the rows below
                    // are requested, so their requests already carry it.
                    if (clientData != null && clientData.containsKey("uuid")) {
                        if (!clientData.get("uuid").isEmpty())
                            cache.save("CLIENT_UUID", clientData.get("uuid"));
                    }

                    //YMLT Layout
                    if(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze")
                            && ShowpoApplication.getInstance().getYMLTSource() != 0) {
                        getYMLT(productId);
                    } else {
                        if(recommender_variation == 0){
                            TextView recommenderTitle =  findViewById(R.id.recommender_title_3);
                            getRecommendations(productId, 1, mEmarsysContainer3,
                                    mEmarsysLayout3, recommenderTitle, mEmarsysScroller3);
                        } else if(recommender_variation == 1) {
                            TextView recommenderTitle =  findViewById(R.id.recommender_title_3);
                            getRecommendations(productId, 1, mEmarsysContainer3,
                                    mEmarsysLayout3, recommenderTitle, mEmarsysScroller3);
                        } else if (recommender_variation == 2){
                            TextView recommenderTitle =  findViewById(R.id.recommender_title_3);
                            getRecommendations(productId, 1, mEmarsysContainer3,
                                    mEmarsysLayout3, recommenderTitle, mEmarsysScroller3);
                        }
                    }

                    //Recommendations 2 - ShopTheLook Layout
                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze")
                            && cache.getBooleanApplication("shopTheLookSwitch")) {
                        getShopTheLook(productId);
                    } else {
                        if(cache.getBooleanApplication("styleWithRecommenderSwitch")) {
                            getRecommendations2(productId);
                        } else {
                            mEmarsysContainer2.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Failures are dropped, which leaves the rows unloaded.
            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Reports which recommended products were listed. The map holds Object values because
     * product_ids is a list, not a string. The reply status is not checked; only a returned uuid
     * is kept.
     */
    private void sendViewRecommendations(ArrayList<String> productIds, String uuid, String recommenderName){
        HashMap<String, Object> params = new HashMap<>();

        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_ids", productIds);
        params.put("recommender_name", recommenderName);
        params.put("reco_uuid", uuid);

        if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()){
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()){
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");


        EinsteinRecommenderApi apiService =
                ApiClient.getClient(this,"").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = apiService.postViewRecommendEvent(params);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {

                HashMap<String, String> clientData = response.body().getData();

                if(clientData != null && clientData.containsKey("uuid")) {
                    if (!clientData.get("uuid").isEmpty())
                        cache.save("CLIENT_UUID", clientData.get("uuid"));
                }

            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Logs the click to Firebase with the current product as the source, then posts the click
     * event. analyticsProductId and entityName must already describe the product on screen.
     */
    private void sendClickRecommendation(String productId, String productName, String uuid, String recommenderName){
        //Firebase analytics
        Bundle eventRecoProduct = new Bundle();
        eventRecoProduct.putString("recommendation_product_id", productId);
        eventRecoProduct.putString("recommendation_product_name", productName);
        eventRecoProduct.putString("source_product_id", analyticsProductId);
        eventRecoProduct.putString("source_product_name", entityName);
        eventRecoProduct.putString("recommender_name", recommenderName);
        ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_click",  eventRecoProduct);

        //Recommender click event
        HashMap<String, String> params = new HashMap<>();

        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_id", productId);
        params.put("recommender_name", recommenderName);
        params.put("reco_uuid", uuid);

        if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()){
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()){
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");


        EinsteinRecommenderApi apiService =
                ApiClient.getClient(this,"").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = apiService.postClickRecommendEvent(params);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {

                HashMap<String, String> clientData = response.body().getData();

                if(clientData != null && clientData.containsKey("uuid")) {
                    if (!clientData.get("uuid").isEmpty())
                        cache.save("CLIENT_UUID", clientData.get("uuid"));
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Fills one horizontal recommendation row. position selects the background through
     * setBackgroundRecommender, and container is the outer view whose visibility is toggled.
     */
    private void getRecommendations(String productId, int position, LinearLayout container,
                                    LinearLayout layout, TextView title, HorizontalScrollView scroller){
        HashMap<String, String> params = new HashMap<>();

        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_id", productId);
        if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()){
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()){
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");


        EinsteinRecommenderApi apiService =
                ApiClient.getClient(this,"").create(EinsteinRecommenderApi.class);
        Call<EinsteinResponse> call = apiService.getPDPRecommendations(params);

        call.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                String status = response.body().getStatus();

                if (status.equalsIgnoreCase("success")) {
                    final EinsteinRecommendation data = response.body().getData();
                    final ArrayList<ProductListData> products = response.body().getData().getProducts();
                    final ArrayList<String> productIds = new ArrayList<String>();

                    // With an empty product list the container is hidden, and the view event below
                    // is still sent, with an empty id list.
                    if(!products.isEmpty()) {
                        // Clears cards from any earlier call, so reloading for a new product does
                        // not append to the old row.
                        layout.removeAllViews();

                        if(data.getGetRecommenderTitle() != null && !data.getGetRecommenderTitle().isEmpty()) {
                            title.setText(data.getGetRecommenderTitle());
                            title.setText("You Might Like These");
                        } else {
                            title.setText("You Might Like These");
                        }

                        // The card count is capped by remote config. With a cap of 4 and 10
                        // products, only the first 4 are shown and only their 4 ids are reported.
                        // A cap of 0 adds nothing and hides the container.
                        final long maxProductCount = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("youMightLikeTheseCount");
                        long productCount = 0;

                        for (final ProductListData item : products) {
                            if(productCount >= maxProductCount)
                                break;

                            // Ids are gathered only for cards actually added, so the view event
                            // matches what is shown.
                            productIds.add(item.getEntity_id());
                            View view = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_gray, null);
                            ImageView product = view.findViewById(R.id.image_view);
                            TextView productDesc = view.findViewById(R.id.prod_description);
                            TextView price = view.findViewById(R.id.prod_price);
                            TextView salePrice = view.findViewById(R.id.sale_price);
                            LikeButton like = view.findViewById(R.id.fave_action);
                            View transparentBg = view.findViewById(R.id.transparent_bg);
                            transparentBg.setVisibility(View.GONE);

                            setFavoriteActiveItem(item.getEntity_id(), like);
                            like.setOnLikeListener(new OnLikeListener() {
                                @Override
                                public void liked(LikeButton likeButton) {
                                    addItemToFavorites(item);
                                }

                                @Override
                                public void unLiked(LikeButton likeButton) {
                                    removeItemFromFavorites(item);
                                }
                            });


                            // The price is shown with two decimals after the currency symbol, so
                            // "59.5" becomes "59.50".
                            price.setText(StringHelper.getCurrency(item.getCurrency()) +
                                    String.format("%.2f", Double.valueOf(item.getPrice())));

                            // On sale, the regular price is grey and struck through, and the sale
                            // price is shown. Otherwise the strike flag is cleared, because it is
                            // OR-ed into the existing paint flags.
                            if (item.isOnSale()) {
                                price.setTextColor(getResources().getColor(R.color.graphite));
                                price.setPaintFlags(price.getPaintFlags()
                                        | Paint.STRIKE_THRU_TEXT_FLAG);
                                salePrice.setText(StringHelper.getCurrency(item.getCurrency()) +
                                        String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                                salePrice.setVisibility(View.VISIBLE);
                            } else {
                                price.setTextColor(getResources().getColor(R.color.solidblack));
                                price.setPaintFlags(price.getPaintFlags()
                                        & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                salePrice.setVisibility(View.GONE);
                            }

                            ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), product, 5);
                            productDesc.setText(item.getName());

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Pushes the current product onto the history before loading
                                    // the clicked one. fromReco and fromSwipe mark how the next
                                    // product was reached.
                                    productHistory.add(entityId);
                                    sendClickRecommendation(item.getEntity_id(), item.getName(),
                                            data.getRecoUUID(), data.getRecommenderName());
                                    fromReco = true;
                                    fromSwipe = false;
                                    getProductDetails(item.getEntity_id(), 0, false);
                                }
                            });
                            layout.addView(view);

                            productCount++;
                        }

                        if(productCount > 0){
                            container.setVisibility(View.VISIBLE);
                        } else {
                            container.setVisibility(View.GONE);
                        }

                        setBackgroundRecommender(position);
                        // Logs the row once when between half and all of it is in view. With a
                        // 1080x400 container and 1080x250 visible, the share is 62.5% and the
                        // event fires. A fully visible row (100%) does not fire. Each listener
                        // removes itself with this, even though the field is overwritten on every
                        // call.
                        mVisibilityListener = new ViewTreeObserver.OnScrollChangedListener() {
                            /**
                             * Callback method to be invoked when something in the {@link ViewTreeObserver} changes.
                             */
                            @Override
                            public void onScrollChanged() {
                                if(container.isShown()) {
                                    Rect scrollBounds = new Rect();
                                    container.getGlobalVisibleRect(scrollBounds);
                                    double viewableSurface = scrollBounds.width()
                                            * scrollBounds.height();
                                    double totalSurface = container.getWidth()
                                            * container.getHeight();

                                    double percentageViewable = 100 * viewableSurface
                                            / totalSurface;

                                    if (percentageViewable > 49 && percentageViewable < 100) {
                                        BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                                        Bundle eventProductData = new Bundle();
                                        eventProductData.putString("recommender_name", data.getRecommenderName());
                                        eventProductData.putString("source_product_id", analyticsProductId);
                                        eventProductData.putString("source_product_name", entityName);

                                        ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_view",
                                                eventProductData);

                                        if(mActivityScroller!=null) {
                                            mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                        }
                                    }
                                } else {
                                    if(mActivityScroller != null)
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                }
                            }
                        };
                        mActivityScroller.getViewTreeObserver().addOnScrollChangedListener(mVisibilityListener);

                        // The first touch after the row has scrolled right logs a scroll event and
                        // then detaches itself. Returning false lets the scroll view still handle
                        // the touch.
                        scroller.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                if(view.getScrollX() > 0) {
                                    BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                                    Bundle eventProductData = new Bundle();
                                    eventProductData.putString("recommender_name", data.getRecommenderName());
                                    eventProductData.putString("source_product_id", analyticsProductId);
                                    eventProductData.putString("source_product_name", entityName);

                                    ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_scroll",
                                            eventProductData);
                                    scroller.setOnTouchListener(null);
                                }
                                return false;
                            }
                        });
                    } else {
                        container.setVisibility(View.GONE);
                    }
                    // Runs for every successful reply, whether or not cards were built.
                    sendViewRecommendations(productIds, data.getRecoUUID(), data.getRecommenderName());
                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                // Log error here since request failed
                Log.e("Error", "Error: "+t.getMessage());
            }
        });
    }

    /**
     * Same flow as sendClickRecommendation, but for the style-with row, and it logs
     * "style_with_pdp_click" instead.
     */
    private void sendClickRecommendation2(String productId, String productName, String uuid, String recommenderName){
        //Firebase analytics
        Bundle eventRecoProduct = new Bundle();
        eventRecoProduct.putString("recommendation_product_id", productId);
        eventRecoProduct.putString("recommendation_product_name", productName);
        eventRecoProduct.putString("source_product_id", analyticsProductId);
        eventRecoProduct.putString("source_product_name", entityName);
        eventRecoProduct.putString("recommender_name", recommenderName);
        ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_click",  eventRecoProduct);

        //Recommender click event
        HashMap<String, String> params = new HashMap<>();

        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_id", productId);
        params.put("recommender_name", recommenderName);
        params.put("reco_uuid", uuid);

        if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()){
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()){
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");


        EinsteinRecommenderApi apiService =
                ApiClient.getClient(this,"").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = apiService.postClickRecommendEvent(params);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {

                HashMap<String, String> clientData = response.body().getData();

                if(clientData != null && clientData.containsKey("uuid")) {
                    if (!clientData.get("uuid").isEmpty())
                        cache.save("CLIENT_UUID", clientData.get("uuid"));
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

}
