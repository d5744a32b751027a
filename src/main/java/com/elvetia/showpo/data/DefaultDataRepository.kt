/*
 * Gives callers a Result for each remote request instead of a thrown exception. Each suspend
 * method passes its arguments unchanged to the injected DataSource, wraps the returned value in
 * Result.Success, and turns any caught Exception into Result.Error. The class keeps no state
 * besides that data source, so its methods need no call order and do no caching or retrying.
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
import javax.inject.Inject

/**
 * The DataSource comes in through the constructor, so any implementation of that interface can be
 * supplied without changing this class.
 */
class DefaultDataRepository @Inject constructor(
    private val remoteDataSource: DataSource
) : DataRepository {

    /**
     * The paging values go to the data source as given, and this method does not check that page
     * or itemsPerPage are positive.
     */
    override suspend fun getSearchResponse(query: String, page: Int, itemsPerPage: Int): Result<RepoSearchResponse> {
        return try {
            val result = remoteDataSource.getSearchResponse(query, page, itemsPerPage)
            Result.Success(result)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun getReturnItemsResponse(token: String, storeId: String): Result<GetItemResponse> {
        return try {
            val result = remoteDataSource.getReturnItemsResponse(token,storeId)
            Result.Success(result)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun getReturnHistory(token: String, storeId: String, page: Int): Result<ReturnHistoryResponse> {
        return try {
            val result = remoteDataSource.getReturnHistory(token, storeId,page)
            Result.Success(result)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * This layer passes netTotal through without reading it.
     */
    override suspend fun getReturnDetails(
        token: String,
        storeId: String,
        requestId: String,
        netTotal: Boolean
    ): Result<ReturnDetailsResponse> {
        return try {
            val result = remoteDataSource.getReturnDetails(token, storeId, requestId, netTotal)
            Result.Success(result)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun getReturnLabel(
        token: String,
        storeId: String,
        requestId: String
    ): Result<ReturnLabelResponse> {
        return try {
            val result = remoteDataSource.getReturnLabel(token, storeId,requestId)
            Result.Success(result)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * This needs both the return's requestId and a trackingNumber, and its result type is
     * TrackOrderResponse from the model package rather than a returnhistory model.
     */
    override suspend fun getReturnTracking(
        token: String,
        storeId: String,
        requestId: String,
        trackingNumber: String,
    ): Result<TrackOrderResponse> {
        return try {
            val result = remoteDataSource.getReturnTracking(token, storeId,requestId, trackingNumber)
            Result.Success(result)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * The params map is handed over as is, so the caller must set the keys and value types the
     * request needs.
     */
    override suspend fun postCreateReasonForReturnResponse(params: HashMap<String, Any>): Result<CreateReturnResponse> {
        return try {
            val result = remoteDataSource.postCreateReasonForReturnResponse(params)
            Result.Success(result)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun postEditRefundidReturn(params: HashMap<String, Any>): Result<EditRefundidReturnResponse> {
        return try {
            val result = remoteDataSource.postEditRefundidReturn(params)
            Result.Success(result)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun postSubmitReturnResponse(params: HashMap<String, Any>): Result<SubmitReturnResponse> {
        return try {
            val result = remoteDataSource.postSubmitReturnResponse(params)
            Result.Success(result)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * When the cancel request throws an Exception, it comes back as a Result.Error that wraps it.
     * Callers must check the Result type to tell whether the cancel failed.
     */
    override suspend fun postRefundidCancelResponse(params: HashMap<String, Any>): Result<RefundidCancelResponse> {
        return try {
            val result = remoteDataSource.postRefundidCancelResponse(params)
            Result.Success(result)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
