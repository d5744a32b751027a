/*
 * Implements the data-source contract over the network by handing each call to the ApiService
 * supplied through injection. Only the repo search changes its input, by adding a search qualifier
 * to the query. Every other method passes its arguments straight through and returns the decoded
 * response. No method catches exceptions, so network and HTTP failures reach whoever calls the
 * data source.
 */
package com.elvetia.showpo.data.remote

import com.elvetia.showpo.data.DataSource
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

import javax.inject.Inject

/**
 * Using Retrofit API to make network requests through [ApiService].
 */
class RemoteDataSource @Inject constructor(
    private val apiService: ApiService
) : DataSource {

    /**
     * Search qualifier appended after a single space to every query string.
     */
    private val IN_QUALIFIER = "in:name,description"

    /**
     * Fetches repos based on a query.
     * @param queryString query terms to search for repos.
     * @param itemsPerPage the number of items to fetch per page.
     * @return [RepoSearchResponse] which contains a list of repo items.
     */
    override suspend fun getSearchResponse(
        queryString: String,
        page: Int,
        itemsPerPage: Int
    ): RepoSearchResponse {
        // For queryString "android", q becomes "android in:name,description", while page and
        // itemsPerPage go out as page and per_page. An empty queryString still leaves the space
        // before the qualifier.
        return apiService.searchRepos(
            "$queryString $IN_QUALIFIER",
            page,
            itemsPerPage
        )
    }

    /**
     * Token and store id are sent as query parameters, and nothing is cached, so each call makes a
     * new request.
     */
    override suspend fun getReturnItemsResponse(token: String, storeId: String):
            GetItemResponse = apiService.getItemReturns(token, storeId)

    override suspend fun getReturnHistory(token: String, storeId: String, page: Int):
            ReturnHistoryResponse = apiService.getReturnHistory(token, storeId, page)

    /**
     * returnId is sent as the request_id query parameter.
     */
    override suspend fun getReturnDetails(token: String, storeId: String,
                                          returnId: String, netTotal: Boolean):
            ReturnDetailsResponse = apiService.getReturnDetails(token, storeId, returnId,
            netTotal)

    override suspend fun getReturnTracking(token: String, storeId: String,
                                          requestId: String,
                                           trackingNumber: String):
            TrackOrderResponse = apiService.getReturnTracking(token, storeId, requestId,
            trackingNumber)

    /**
     * As in the details call, returnId becomes request_id.
     */
    override suspend fun getReturnLabel(token: String, storeId: String,
                                           returnId: String):
            ReturnLabelResponse = apiService.getReturnLabel(token, storeId, returnId)

    /**
     * The params map is forwarded as it is, so the caller supplies every body field; the same
     * holds for the three post methods below.
     */
    override suspend fun postCreateReasonForReturnResponse(params: HashMap<String, Any>):
            CreateReturnResponse = apiService.postCreateReturns(params)

    override suspend fun postEditRefundidReturn(params: HashMap<String, Any>):
            EditRefundidReturnResponse = apiService.postEditRefundidReturns(params)

    override suspend fun postSubmitReturnResponse(params: HashMap<String, Any>):
            SubmitReturnResponse
    = apiService.postSubmitReturns(params)

    override suspend fun postRefundidCancelResponse(params: HashMap<String, Any>):
            RefundidCancelResponse
    = apiService.postRefundidCancel(params)

}
