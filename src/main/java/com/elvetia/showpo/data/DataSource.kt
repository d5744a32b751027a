/*
 * Declares the same ten suspend operations as DataRepository, with matching parameters, but each
 * returns its response type directly. Because the signatures have no Result wrapper, a failed call
 * cannot be reported through the return value and can only end in a thrown exception.
 */
package com.elvetia.showpo.data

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
import java.util.HashMap

interface DataSource {



    suspend fun postSubmitReturnResponse(params: HashMap<String, Any>): SubmitReturnResponse

    suspend fun getReturnItemsResponse(token: String, storeId: String): GetItemResponse


    /**
     * Four String arguments share one type, so swapped request and tracking ids would still
     * compile. They must be passed in the declared order.
     */
    suspend fun getReturnTracking(accessToken: String, storeId: String, requestId: String, trackingId: String): TrackOrderResponse

    suspend fun postCreateReasonForReturnResponse(params: HashMap<String, Any>): CreateReturnResponse

    suspend fun getSearchResponse(key: String, start: Int, rows: Int): RepoSearchResponse

    suspend fun getReturnHistory(accessToken: String, storeId: String, pageNumber: Int): ReturnHistoryResponse



    suspend fun getReturnDetails(
        token: String,
        storeId: String,
        requestId: String,
        nReturnShipping: Boolean
    ): ReturnDetailsResponse

    suspend fun getReturnLabel(token: String, storeId: String, requestId: String): ReturnLabelResponse

    suspend fun postRefundidCancelResponse(
        params: HashMap<String, Any>
    ): RefundidCancelResponse

    suspend fun postEditRefundidReturn(
        params: HashMap<String, Any>
    ): EditRefundidReturnResponse
}
