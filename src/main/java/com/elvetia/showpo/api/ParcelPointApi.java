/*
 * Retrofit interface with one call: it POSTs a JSON body made from one map to agent/geo, takes
 * query parameters from the other map and parses a ParcelPointResponse.
 */
package com.elvetia.showpo.api;

import com.elvetia.showpo.model.ParcelPointResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ParcelPointApi {

    @Headers("Content-type: application/json")
    @POST("agent/geo")
    Call<ParcelPointResponse> getPickUpLocations(@QueryMap HashMap<String, String> queryParams, @Body HashMap objects);

}
