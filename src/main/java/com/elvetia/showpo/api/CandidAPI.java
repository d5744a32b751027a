/*
 * Declares one Retrofit GET on the stream page path, sending the options map as query parameters
 * and parsing the body as CandidData.
 */
package com.elvetia.showpo.api;

import com.elvetia.showpo.model.CandidData;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CandidAPI {
    @GET("/stream/page/")
    Call<CandidData> getCategoryList(@QueryMap HashMap<String, String> options);
}
