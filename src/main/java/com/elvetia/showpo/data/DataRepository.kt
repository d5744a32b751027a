/*
 * Declares the return and order operations that higher layers call. Each one is a suspend function
 * whose outcome comes back wrapped in Result rather than as a bare response. Read operations take
 * their inputs as separate strings, numbers and a flag, while the post operations each take one
 * string-keyed map of request fields. No method takes another's result type, so this declaration
 * enforces no order of calls.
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

interface DataRepository {
    /**
     * The map is a java.util.HashMap with non-null Any values. A caller therefore cannot put a
     * null value in it and must pass a HashMap, not any read-only Map.
     */
    suspend fun postSubmitReturnResponse(
        params: HashMap<String, Any>
    ): Result<SubmitReturnResponse>

    suspend fun getReturnItemsResponse(
        token: String,
        storeId: String
    ): Result<GetItemResponse>




    suspend fun getReturnTracking(
        accessToken: String,
        storeId: String,
        requestId: String,
        trackingId: String
    ): Result<TrackOrderResponse>

    suspend fun postCreateReasonForReturnResponse(
        params: HashMap<String, Any>
    ): Result<CreateReturnResponse>

    suspend fun getSearchResponse(
        key: String,
        start: Int,
        rows: Int
    ): Result<RepoSearchResponse>

    suspend fun getReturnHistory(
        accessToken: String,
        storeId: String,
        pageNumber: Int
    ): Result<ReturnHistoryResponse>

    /**
     * nReturnShipping is the only Boolean input in this interface.
     */
    suspend fun getReturnDetails(
        token: String,
        storeId: String,
        requestId: String,
        nReturnShipping: Boolean
    ): Result<ReturnDetailsResponse>

    suspend fun getReturnLabel(
        token: String,
        storeId: String,
        requestId: String
    ): Result<ReturnLabelResponse>

    suspend fun postRefundidCancelResponse(
        params: HashMap<String, Any>
    ): Result<RefundidCancelResponse>

    suspend fun postEditRefundidReturn(
        params: HashMap<String, Any>
    ): Result<EditRefundidReturnResponse>



}
