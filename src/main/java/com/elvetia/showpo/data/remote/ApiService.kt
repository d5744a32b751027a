/*
 * Declares the Retrofit endpoints for the repo search and the returns flow. Each suspend method
 * sends one request and returns the decoded body, so it must be called from a coroutine, and
 * Retrofit throws instead of returning when the response is not 2xx. GET methods send their
 * arguments as query parameters, and POST methods send a map built by the caller as the body.
 */
package com.elvetia.showpo.data.remote

import com.elvetia.showpo.data.remote.model.CreateReturnResponse
import com.elvetia.showpo.data.remote.model.EditRefundidReturnResponse
import com.elvetia.showpo.data.remote.model.GetItemResponse
import com.elvetia.showpo.data.remote.model.RefundidCancelResponse
import com.elvetia.showpo.data.remote.model.RepoSearchResponse
import com.elvetia.showpo.data.remote.model.SubmitReturnResponse
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnDetailsResponse
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryResponse
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnLabelResponse
import com.elvetia.showpo.model.TrackOrderResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * API communication setup via Retrofit.
 */
interface ApiService {

    /**
     * Get repos ordered by stars.
     */
    @GET("search/repositories?sort=stars")
    suspend fun searchRepos(
        @Query("q") query: String,
        @Query("page") page: Int,
        @Query("per_page") itemsPerPage: Int
    ): RepoSearchResponse

    /**
     * Get Return Items List.
     */
    @GET("/api/returns/request-returnable-items")
    suspend fun getItemReturns(
        @Query("token") token: String
        , @Query("store_id") storeId: String
    ): GetItemResponse


    /**
     * Get Return Items reason for return.
     */
    @POST("api/returns/create-returns")
    suspend fun postCreateReturns(@Body params: HashMap<String, Any>): CreateReturnResponse

    /**
     * Get Return Items preference for refund.
     */
    @POST("api/returns/submit-return")
    suspend fun postSubmitReturns(@Body params: HashMap<String, Any>): SubmitReturnResponse

    /**
     * The map is sent unchanged as the request body, so the server, not this signature, decides
     * which keys are required.
     */
    @POST("api/returns/refundid-cancel")
    suspend fun postRefundidCancel(@Body params: HashMap<String, Any>): RefundidCancelResponse

    /**
     * The POST paths have no leading slash, so Retrofit appends them to the base URL's path; the
     * GET paths that start with a slash resolve from the host root instead.
     */
    @POST("api/returns/refundid-edit")
    suspend fun postEditRefundidReturns(@Body params: HashMap<String, Any>): EditRefundidReturnResponse

    /**
     * Get Return History
     */
    @GET("/api/returns/history")
    suspend fun getReturnHistory(
            @Query("token") token: String,
            @Query("store_id") storeId: String,
            @Query("page") page: Int): ReturnHistoryResponse

    /**
     * The Boolean is sent as the text true or false, and request_id names the return whose details
     * are fetched.
     */
    @GET("/api/returns/details")
    suspend fun getReturnDetails(
            @Query("token") token: String,
            @Query("store_id") storeId: String,
            @Query("request_id") requestId: String,
            @Query("net_total") returnNetTotal: Boolean): ReturnDetailsResponse

    /**
     * request_id and tracking_number are non-null strings, so Retrofit always sends both; an empty
     * string still goes out as an empty parameter.
     */
    @GET("/api/returns/tracking-info")
    suspend fun getReturnTracking(
            @Query("token") token: String,
            @Query("store_id") storeId: String,
            @Query("request_id") requestId: String,
            @Query("tracking_number") trackingNumber: String): TrackOrderResponse

    /**
     * Takes the same token, store and request values as the details call, without the net_total
     * flag.
     */
    @GET("/api/returns/download-label")
    suspend fun getReturnLabel(
            @Query("token") token: String,
            @Query("store_id") storeId: String,
            @Query("request_id") requestId: String): ReturnLabelResponse
}
