/*
 * Declares Retrofit calls that fetch recommendation lists (recently viewed, general, empty-basket
 * and product-page) and that post view-product, add-to-cart, view-recommendation and
 * click-recommendation events. The GETs send the caller's map as query parameters and return
 * EinsteinResponse, while the POSTs send a raw HashMap as the JSON body and read a
 * DeeplinkResponse. Every path starts with a slash, so each resolves from the host root of the
 * base URL.
 */
package com.elvetia.showpo.api;

import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.EinsteinResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface EinsteinRecommenderApi {

    @Headers("Content-type: application/json")
    @GET("/api/recommendations/recently-viewed")
    Call<EinsteinResponse> getRecentlyViewed(@QueryMap HashMap<String, Object> options);

    @Headers("Content-type: application/json")
    @GET("/api/recommendations/get-recommendations")
    Call<EinsteinResponse> getRecommendations(@QueryMap HashMap<String, String> options);

    @Headers("Content-type: application/json")
    @GET("/api/recommendations/empty-basket-recommendations")
    Call<EinsteinResponse> getBasketRecommendations(@QueryMap HashMap<String, Object> options);

    /**
     * The raw HashMap body is serialized with whatever entries the caller puts in, with no type
     * checks on its keys or values.
     */
    @Headers("Content-type: application/json")
    @POST("/api/recommendations/send-view-product")
    Call<DeeplinkResponse> postViewProductEvent(@Body() HashMap options);

    @Headers("Content-type: application/json")
    @POST("/api/recommendations/send-add-to-cart")
    Call<DeeplinkResponse> postAddToCartEvent(@Body() HashMap options);

    @Headers("Content-type: application/json")
    @POST("/api/recommendations/send-view-reco")
    Call<DeeplinkResponse> postViewRecommendEvent(@Body() HashMap options);

    @Headers("Content-type: application/json")
    @POST("/api/recommendations/send-click-reco")
    Call<DeeplinkResponse> postClickRecommendEvent(@Body() HashMap options);

    @Headers("Content-type: application/json")
    @GET("/api/recommendations/pdp-recommendations")
    Call<EinsteinResponse> getPDPRecommendations(@QueryMap HashMap<String, String> options);
}
