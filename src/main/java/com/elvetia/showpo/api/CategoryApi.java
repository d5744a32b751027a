/*
 * Declares the Retrofit calls for the category tree and mobile-only categories, category details,
 * deeplink lookup, the site-wide banner, same-day dispatch preferences, shipping information and
 * rates, an API key, and checkout country, phone-code and region JSON. Every call is a GET whose
 * query string comes from the caller's map, and each response body is converted into its model
 * type by the converter set on the Retrofit instance that creates this proxy. A null key or value
 * in a query map makes Retrofit throw when the request is built.
 */
package com.elvetia.showpo.api;

import com.elvetia.showpo.model.ApiKeyResponse;
import com.elvetia.showpo.model.CategoryDetailsResponse;
import com.elvetia.showpo.model.CategoryResponse;
import com.elvetia.showpo.model.CountryResponse;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.GeneralInformationResponse;
import com.elvetia.showpo.model.PhoneCountryResponse;
import com.elvetia.showpo.model.RegionResponse;
import com.elvetia.showpo.model.SFCCSaleParameterResponse;
import com.elvetia.showpo.model.SameDayDispatchResponse;
import com.elvetia.showpo.model.ShippingRatesInformationResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

public interface CategoryApi {
    @Headers("Content-type: application/json")
    @GET("api/category/tree")
    Call<CategoryResponse> getCategoryList(@QueryMap HashMap<String, String> options);

    /**
     * The only call here whose map takes Object values; Retrofit converts each value to a string,
     * by default with toString.
     */
    @Headers("Content-type: application/json")
    @GET("api/category/mobile-only-categories")
    Call<CategoryResponse> getMobileCategoryList(@QueryMap HashMap<String, Object> options);

    /**
     * A path with a leading slash resolves from the host root and drops any path in the base URL,
     * while a path without one is appended to the base URL's path.
     */
    @GET("/api/category/details")
    Call<CategoryDetailsResponse> getCategoryDetails(@QueryMap HashMap<String, String> options);

    @Headers("Content-type: application/json")
    @GET("api/category/deeplink")
    Call<DeeplinkResponse> getDeeplink(@QueryMap HashMap<String, String> options);

    @GET("api/site-wide-banner")
    Call<SFCCSaleParameterResponse> getSiteWideBanner(@QueryMap HashMap<String, String> options);

    @GET("api/site/same-day-dispatch-preferences")
    Call<SameDayDispatchResponse> getSameDayDispatch(@QueryMap HashMap<String, String> options);

    @GET("/api/general-shipping-info")
    Call<GeneralInformationResponse> getGeneralShippingInformation(@QueryMap HashMap<String, String> options);

    @GET("/api/shipping-rates-info")
    Call<ShippingRatesInformationResponse> getShippingRatesInfo(@QueryMap HashMap<String, String> options);

    @GET("api/api-key")
    Call<ApiKeyResponse> getApiKey(@QueryMap HashMap<String, String> options);

    @GET("api/checkout/country-json")
    Call<CountryResponse> getCountryJson(@QueryMap HashMap<String, String> options);

    @GET("/api/phone-country-codes")
    Call<PhoneCountryResponse> getPhoneCountryJson(@QueryMap HashMap<String, String> options);

    @GET("api/checkout/region-json")
    Call<RegionResponse> getRegionJson(@QueryMap HashMap<String, String> options);
}
