/*
 * Holds the state of a return-reason screen. postCreateReturns sends the caller's parameters to
 * the repository. On a "success" status it stores the returned items and exposes the first item's
 * name, size and price, the faulty refund options and a sorted list of reason choices built from
 * that item's questions. Any other status re-sends the request until retryCount reaches 3, then
 * publishes the message and sets the error flag. Selected reasons accumulate in a list that the
 * view grows, clears and trims. The refund helpers read only the options held in return_items.
 */
package com.elvetia.showpo.returns

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvetia.showpo.data.DefaultDataRepository
import com.elvetia.showpo.data.Result
import com.elvetia.showpo.data.remote.model.ReasonForReturnItem
import com.elvetia.showpo.data.remote.model.ReasonObject
import com.elvetia.showpo.data.remote.model.RefundOptionsObject
import com.elvetia.showpo.data.remote.model.ReturnBillingAddress
import com.elvetia.showpo.data.remote.model.ReturnItemWithReason
import com.elvetia.showpo.di.scope.ActivityScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@ActivityScope
class ReasonForReturnsViewModel @Inject constructor(private val repository: DefaultDataRepository) : ViewModel() {

    private val TAG = "ReasonForReturnsViewModel:"

    private val _image = MutableLiveData<String>()
    val image: LiveData<String> = _image

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _error_message = MutableLiveData<String>()
    val error_message: LiveData<String> = _error_message

    /**
     * Starts as a placeholder item with empty strings and no questions, so observers get a
     * non-null value before any request completes.
     */
    private val _data = MutableLiveData<ReturnItemWithReason>(
        ReturnItemWithReason(
            qty = "",
            productName = "",
            size = "",
            price = "",
            omsOrderItemId = "",
            questions = hashMapOf()
        )
    )
    val data: LiveData<ReturnItemWithReason> = _data

    private val _productName = MutableLiveData<String>()
    val productName: LiveData<String> = _productName

    private val _productSize = MutableLiveData<String>()
    val productSize: LiveData<String> = _productSize

    private val _productPrice = MutableLiveData<String>()
    val productPrice: LiveData<String> = _productPrice

    private val _reasonObjects = MutableLiveData<List<ReasonObject>>()
    val reasonObjects: LiveData<List<ReasonObject>> = _reasonObjects

    private val _faultyRefundOptions = MutableLiveData<List<RefundOptionsObject>>().apply { value = listOf() }
    val faultyRefundOptions: LiveData<List<RefundOptionsObject>> = _faultyRefundOptions

    /**
     * Starts as an empty list so setSelectedReason can append with plus.
     */
    private val _selectedObjects = MutableLiveData<List<ReasonObject>>().apply { value = listOf() }
    val selectedObjects: LiveData<List<ReasonObject>> = _selectedObjects

    private val _return_items = MutableLiveData<ReasonForReturnItem>().apply {
        value = ReasonForReturnItem(
            items = ArrayList(),
            billingAddress = ReturnBillingAddress("", "", "", "", "", "")
        )
    }
    val return_items: LiveData<ReasonForReturnItem> = _return_items

    private val _events = MutableLiveData<Event<CreateReturnsEvent>>()
    val events: LiveData<Event<CreateReturnsEvent>> = _events

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean> = _dataLoading

    fun setImage(image: String) {
        _image.value = image
    }

    /**
     * Counts non-success responses across calls. From 0, counts 1 and 2 re-send the request and
     * count 3 gives up, so there are at most three attempts.
     */
    var retryCount = 0
    fun postCreateReturns(params: HashMap<String, Any?>) {
        _dataLoading.value = true
        viewModelScope.launch {
            // The result is handled as Success, Error or Loading.
            when (val result = repository.postCreateReasonForReturnResponse(params as HashMap<String, Any>)) {
                is Result.Success -> {
                    if (result.data.status.equals("success", ignoreCase = true)) {
                        _error.value = false
                        _return_items.value = result.data.data
                        // Only the first returned item is shown; an empty items list throws here.
                        _data.value = result.data.data.items[0]
                        // Reads back the item just set, falling back to an empty string if it is
                        // null.
                        _productName.postValue(_data.value?.productName ?: "")
                        _productSize.postValue(_data.value?.size ?: "")
                        _productPrice.postValue(_data.value?.price ?: "")
                        _faultyRefundOptions.postValue(result.data.data.faulty_refund_options)
                        _reasonObjects.postValue(createViewData(result.data.data.items[0].questions))
                    } else {
                        retryCount++
                        if (retryCount < 3)
                            // Launches a fresh attempt with the same params and ends this
                            // coroutine, so the loading flag stays true and the line below is
                            // skipped.
                            return@launch postCreateReturns(params)
                        else {
                            _error_message.value = result.data.message
                            _error.value = true
                        }
                    }
                    _dataLoading.value = false
                }
                is Result.Error -> {
                    _dataLoading.value = false
                    _error.value = true
                    _error_message.value = result.exception.message
                }
                is Result.Loading -> {
                    Timber.tag(TAG).d("Request -> Loading...")
                    _dataLoading.value = true
                }
            }
        }
    }

    private fun parseData(returnItems: ReasonForReturnItem) {
    }

    /**
     * Uses only the entry under the map's first key, in HashMap iteration order rather than
     * insertion order. Returns that entry's children ordered by the natural order of their keys.
     * An empty map, or an entry without children, gives an empty list.
     */
    private fun createViewData(reasonObjects: HashMap<String, ReasonObject>): List<ReasonObject> {
        val sortedHashmap = arrayListOf<ReasonObject>()
        if (reasonObjects.size >= 1) {
            reasonObjects.keys.first().let { title ->
                val rootList = reasonObjects[title]
                rootList?.children?.let { list ->
                    val newList = list.toSortedMap()
                    newList.keys.forEach { key ->
                        sortedHashmap.add(list[key]!!)
                    }
                }
            }
        }
        return sortedHashmap
    }

    /**
     * Publishes every entry ordered by key. The lookup cannot miss because the keys come from the
     * same map.
     */
    fun updateReasonObjects(reasonObjects: HashMap<String, ReasonObject>) {
        val sortedHashmap = arrayListOf<ReasonObject>()
        reasonObjects.keys.sorted().forEach {
            sortedHashmap.add(reasonObjects[it]!!)
        }
        _reasonObjects.postValue(sortedHashmap)
    }

    /**
     * Appends to the current selection, or starts a one-item list if the value is null.
     */
    fun setSelectedReason(reasonObject: ReasonObject) {
        val currentReasons: List<ReasonObject>? = _selectedObjects.value?.plus(reasonObject)
        _selectedObjects.value = currentReasons ?: listOf(reasonObject)
    }

    fun clearSelectedReason() {
        _selectedObjects.value = ArrayList()
    }

    /**
     * Keeps all entries except the last two. With fewer than two entries, the subList call throws.
     */
    fun popSelectedReason(reasonObject: ReasonObject) {
        _selectedObjects.value = _selectedObjects.value?.subList(0, _selectedObjects.value?.size!! - 2)
    }

    /**
     * Counts refund categories from 0 to 2: one for any store_credit option and one for any option
     * with another code. For example, full_refund plus store_credit gives 2.
     */
    fun refundTypeCount(): Int {
        val storeCredit = if ((return_items.value?.faulty_refund_options?.filter { it.refundTypeCode == "store_credit" }?.size ?: 0) >= 1) 1 else 0
        val exChange = if ((return_items.value?.faulty_refund_options?.filter { it.refundTypeCode != "store_credit" }?.size ?: 0) >= 1) 1 else 0
        return storeCredit + exChange
    }

    fun hasCashRefund(): Boolean{
        return (return_items.value?.faulty_refund_options?.filter { it.refundTypeCode == "full_refund" }?.size ?: 0) >= 1
    }

    fun hasSCRefund(): Boolean{
        return (return_items.value?.faulty_refund_options?.filter { it.refundTypeCode == "store_credit" }?.size ?: 0) >= 1
    }

}
