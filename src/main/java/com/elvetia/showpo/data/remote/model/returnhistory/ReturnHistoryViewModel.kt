/*
 * Loads a store's return history, one return label and return details through
 * DefaultDataRepository, and exposes each result as read-only LiveData backed by a private mutable
 * twin. Each load method raises the shared dataLoading flag, launches a coroutine in
 * viewModelScope and branches on the repository's Result. Success posts the payload, while Error
 * and Loading only log and update the flag. All three loads write that one flag, so whichever
 * finishes last decides its value.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elvetia.showpo.data.DefaultDataRepository
import com.elvetia.showpo.data.Result
import com.elvetia.showpo.data.remote.model.ReasonObject
import com.elvetia.showpo.di.scope.ActivityScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

@ActivityScope
class ReturnHistoryViewModel @Inject constructor(
    private val repository: DefaultDataRepository
) : ViewModel() {

    private val TAG = "ReturnHistoryViewModel:"
    /**
     * Only held for callers through the getter and setter below; no load method reads or changes
     * it.
     */
    private var retryCount = 0

    fun getRetryCount(): Int {
        return retryCount
    }

    fun setRetryCount(count: Int) {
        retryCount = count
    }

    private val _meta = MutableLiveData<ReturnHistoryMeta>()
    val meta: LiveData<ReturnHistoryMeta> = _meta

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _error_message = MutableLiveData<String>()
    val error_message: LiveData<String> = _error_message

    /**
     * Starts as an empty list so observers get a non-null value before the first page arrives.
     */
    private val _return_history = MutableLiveData<List<ReturnHistoryData>>().apply {
        value = emptyList()
    }
    val return_history: LiveData<List<ReturnHistoryData>> = _return_history

    /**
     * Seeded with a placeholder so observers receive a value before any label is fetched.
     */
    private val _return_label = MutableLiveData<ReturnLabelData>().apply {
        value = ReturnLabelData("")
    }
    val return_label: LiveData<ReturnLabelData> = _return_label

    private val _return_details = MutableLiveData<ReturnDetailsData>().apply {
        value = ReturnDetailsData("")
    }
    val return_details: LiveData<ReturnDetailsData> = _return_details

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean> = _dataLoading

    fun getReturnHistory(token : String, store_id : String, page: Int) {
        // The flag is raised only for page 1; later pages load without raising it, though their
        // completion still sets it false.
        if(page == 1) {
            _dataLoading.value = true
        }

        viewModelScope.launch {
            val request = repository.getReturnHistory(token, store_id, page)

            when (request) {

                is Result.Success -> {
                    Timber.tag(TAG).d("Request -> Success: $request")
                    _dataLoading.value = false
                    // Replaces the list with only this page's items instead of appending to it.
                    // The flag is set at once, but postValue delivers the list and meta later, so
                    // observers may see loading end before the new data.
                    _return_history.postValue(request.data.data)
                    _meta.postValue(request.data.meta)
                }
                is Result.Error -> {
                    Timber.tag(TAG).d("Request -> Error: ${request.exception.message}")
                    // No data LiveData changes on failure, so the last successful values stay
                    // visible.
                    _dataLoading.value = false
                }
                Result.Loading -> {
                    Timber.tag(TAG).d("Request -> Loading...")
                    _dataLoading.value = true
                }
            }
        }
    }

    fun getReturnLabel(token : String, store_id : String, request_id: String) {
        // Unlike getReturnHistory, the flag is raised on every call.
        _dataLoading.value = true

        viewModelScope.launch {
            val request = repository.getReturnLabel(token, store_id, request_id)

            when (request) {

                is Result.Success -> {
                    Timber.tag(TAG).d("Request -> Success: $request")
                    _dataLoading.value = false
                    _return_label.postValue(request.data.data)
                }
                is Result.Error -> {
                    Timber.tag(TAG).d("Request -> Error: ${request.exception.message}")
                    _dataLoading.value = false
                }
                Result.Loading -> {
                    Timber.tag(TAG).d("Request -> Loading...")
                    _dataLoading.value = true
                }
            }
        }
    }

    fun getReturnDetails(token : String, store_id : String, request_id: String) {
        _dataLoading.value = true

        viewModelScope.launch {
            val request = repository.getReturnDetails(token, store_id, request_id, true)

            when (request) {

                is Result.Success -> {
                    Timber.tag(TAG).d("Request -> Success: $request")
                    _dataLoading.value = false
                    _return_details.postValue(request.data.data)
                }
                is Result.Error -> {
                    Timber.tag(TAG).d("Request -> Error: ${request.exception.message}")
                    _dataLoading.value = false
                }
                Result.Loading -> {
                    Timber.tag(TAG).d("Request -> Loading...")
                    _dataLoading.value = true
                }
            }
        }
    }


    //helper function for creating data for return_reason adapter
    private fun createViewData(reasonObjects: HashMap<String, ReasonObject>): List<ReasonObject> {
        // Only one parent is read: the first key of the HashMap. HashMap iteration order is not
        // insertion order, so with several entries the choice of parent is not fixed.
        val viewData: ArrayList<ReasonObject> = ArrayList()
        //if there are at least 1 parent, assign it to currentParent

        //to-do, confirm that there is only one parent
        if(reasonObjects.size >= 1){
            val keyToFind = reasonObjects.keys.first()
            val currentParent = reasonObjects[keyToFind]
            if (currentParent != null) {
                // Children come out in their keys' natural sorted order, e.g. {"b": X, "a": Y}
                // gives [Y, X]. An empty reasonObjects map or null children yields an empty list.
                currentParent.children?.toSortedMap()?.keys?.forEach {
                    val reason = currentParent.children!![it]
                    // The !! throws if a child key maps to null.
                    viewData.add(reason!!)
                }
            }
        }
        return viewData
    }


}
