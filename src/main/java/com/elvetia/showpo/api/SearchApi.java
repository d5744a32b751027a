/*
 * Retrofit interface with one GET to catalogsearch/ajax/json; each map entry becomes a query
 * parameter, and the reply parses into CatalogSearchResponse.
 */
package com.elvetia.showpo.api;

import com.elvetia.showpo.model.CatalogSearchResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SearchApi {

    @GET("catalogsearch/ajax/json")
    Call<CatalogSearchResponse> getSuggestionList(@QueryMap HashMap<String, String> queryParams);
}
