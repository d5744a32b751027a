/*
 * Retrofit interface with one GET to api/address/validate; map entries become query parameters,
 * and the reply parses into StarShipitResponse.
 */
package com.elvetia.showpo.api;

import com.elvetia.showpo.model.StarShipitResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface StarShipitApi {

    @GET("api/address/validate")
    Call<StarShipitResponse> getValidateAddress(@QueryMap HashMap<String, String> queryParams);
}
