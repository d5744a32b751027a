/*
 * Drives a returns screen: it loads an order's return items, turns them into row view models,
 * records which rows the user has given a return reason, and submits the chosen items. Loaded
 * items go into _return_items, and createViewData builds the rows in data from them and sets
 * hasReturnable. updateSelectedItem and clearSelectedItem change those same ReturnItem objects in
 * place and then rebuild the rows. selected_items is filled only by getSelectedItems, and the
 * submit, check and total methods read it, so that call comes first. A submission's outcome
 * reaches observers through returnType, returnNumber, the two URLs and srLoading.
 */
package com.elvetia.showpo.returns

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elvetia.showpo.data.DefaultDataRepository
import com.elvetia.showpo.data.Result
import com.elvetia.showpo.data.remote.model.ReasonForReturnItem
import com.elvetia.showpo.data.remote.model.RefundOptionsObject
import com.elvetia.showpo.data.remote.model.RefundidItem
import com.elvetia.showpo.data.remote.model.ReturnBillingAddress
import com.elvetia.showpo.data.remote.model.ReturnItem
import com.elvetia.showpo.data.remote.model.ReturnOptionsSelectedObject
import com.elvetia.showpo.data.remote.model.ReturnShippingDetails
import com.elvetia.showpo.data.remote.model.SubmitReturnItem
import com.elvetia.showpo.di.scope.ActivityScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

@ActivityScope
class ReturnsViewModel2 @Inject constructor(private val repository: DefaultDataRepository): ViewModel(){

    private val TAG: String = "ReturnsViewModel:"

    private val _currency = MutableLiveData<String>()
    val currency:LiveData<String> = _currency
    fun setCurrency(cur: String) { _currency.value = cur }

    /**
     * Stays -1 until createViewData first runs, then becomes 1 if any row is selected or
     * returnable and 0 otherwise.
     */
    private val _hasReturnable = MutableLiveData<Int>().apply {
        value = -1
    }
    val hasReturnable:LiveData<Int> = _hasReturnable

    /**
     * Rebuilt in full from _return_items after every load or selection change; it mixes three row
     * types.
     */
    private val _data = MutableLiveData<List<CreateReturnItemViewModel>>(emptyList())
    val data : LiveData<List<CreateReturnItemViewModel>> = _data

    /**
     * Holds the items from the last successful load. updateSelectedItem, clearSelectedItem and
     * submitReturn change these objects in place, so every reader sees the changed fields without
     * a new list being set.
     */
    private val _return_items = MutableLiveData<List<ReturnItem>>().apply {
        value = emptyList()
    }
    val return_items : LiveData<List<ReturnItem>> = _return_items

    /**
     * Written only by getSelectedItems, which posts a snapshot of the items marked selected at
     * that moment.
     */
    private val _selected_items = MutableLiveData<List<ReturnItem>>().apply {
        value = emptyList()
    }
    val selected_items : LiveData<List<ReturnItem>> = _selected_items

    /**
     * Starts with empty lists and a blank billing address, so readers get empty shipping details
     * rather than null before postCreateReturns succeeds.
     */
    private val _create_return_items = MutableLiveData<ReasonForReturnItem>().apply {
        value = ReasonForReturnItem(arrayListOf(), arrayListOf(), ReturnBillingAddress("", "", "", "", "", ""))
    }
    val create_return_items : LiveData<ReasonForReturnItem> = _create_return_items

    /**
     * Row click callbacks post here with postValue, so they can be invoked from any thread.
     */
    private val _events = MutableLiveData<Event<CreateReturnsEvent>>()
    val events: LiveData<Event<CreateReturnsEvent>> = _events

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean> = _dataLoading

    /**
     * The create, submit and cancel requests all share this flag, so any one of them drives the
     * same indicator.
     */
    private val _crLoading = MutableLiveData<Boolean>()
    val crLoading: LiveData<Boolean> = _crLoading

    // 0: not submitted yet, 1: submission finished, 2: continue with the Refundid redirect
    private val _srLoading = MutableLiveData<Int>().apply {
        value = 0
    }
    val srLoading: LiveData<Int> = _srLoading

    /**
     * Set from a submission response, or to "failed" when its status is not success.
     */
    private val _returnNumber = MutableLiveData<String>().apply {
        value = ""
    }
    val returnNumber:LiveData<String> = _returnNumber

    private val _returnType = MutableLiveData<String>().apply {
        value = ""
    }
    val returnType:LiveData<String> = _returnType
    fun setReturnType(returnType: String) { _returnType.value = returnType }

    /**
     * Receives the response's refundidUrl, while _returnUrl receives the response's redirectUrl.
     */
    private val _redirectUrl = MutableLiveData<String>().apply {
        value = ""
    }
    val redirectUrl:LiveData<String> = _redirectUrl

    private val _returnUrl = MutableLiveData<String>().apply {
        value = ""
    }
    val returnUrl:LiveData<String> = _returnUrl

    /**
     * Posted from the items response alongside the rows; nothing else in this class reads it.
     */
    private val _refundidItems = MutableLiveData<List<RefundidItem>>().apply { value = emptyList() }
    val refundidItems: LiveData<List<RefundidItem>> = _refundidItems


    /**
     * Passed as a function reference to each ReturnableViewModel row built in createViewData.
     */
    internal fun onListItemClicked(image: String, orderId: String, position: Int, price: String) {
        _events.postValue(Event(CreateReturnsEvent.SetReasonForReturn(image, orderId, position, price)))
    }

    /**
     * Passed to each SubmitReturnViewModel row, so tapping an already chosen item asks the screen
     * to remove its reason.
     */
    internal fun onSubmittedItemClicked(item: ReturnItem, orderId: String, position: Int) {
        _events.postValue(Event(CreateReturnsEvent.RemoveReasonForReturn2(item, orderId, position)))
    }

    /**
     * The loading flag is set before the coroutine starts. On error the previous items and rows
     * are left unchanged.
     */
    fun getReturnItemsResponse(token: String, store_id: String) {

        _dataLoading.value = true

        viewModelScope.launch {
            when(val response = repository.getReturnItemsResponse(token, store_id)) {

                is Result.Loading -> {
                    Timber.tag(TAG).d("Request -> Loading...")
                    _dataLoading.value = true
                }

                is Result.Success -> {
                    Timber.e(TAG, "Request -> Success: $response")
                    _dataLoading.value = false
                    // Set with value rather than postValue, so the items are in place at once for
                    // later updateSelectedItem calls. createViewData works from the same list.
                    _return_items.value = response.data.data
                    val temp = createViewData(response.data.data)
                    _refundidItems.postValue(response.data.refundid_items)
                    _data.postValue(temp)
                }

                is Result.Error -> {
                    Timber.d(TAG, "Request -> Error: ${response.exception.message}")
                    _dataLoading.value = false
                }
            }
        }
    }

    /**
     * A success replaces create_return_items, which submitReturn later reads for its fallback
     * shipping code. An error keeps the previous value.
     */
    fun postCreateReturns(params: HashMap<String, Any>) {

        _crLoading.value = true

        viewModelScope.launch {
            when(val response = repository.postCreateReasonForReturnResponse(params)) {

                is Result.Loading -> {
                    Timber.tag(TAG).d("Request -> Loading...")
                    _crLoading.value = true
                }

                is Result.Success -> {
                    Timber.d(TAG, "Request -> Success: $response")
                    _crLoading.value = false
                    _create_return_items.postValue(response.data.data)
                }

                is Result.Error -> {
                    Timber.d(TAG, "Request -> Error: ${response.exception.message}")
                    _crLoading.value = false
                }
            }
        }
    }

    /**
     * Called only by the two submitReturn overloads, after they have built the request map.
     */
    private fun postSubmitReturns(params: HashMap<String, Any>) {

        _crLoading.value = true

        viewModelScope.launch {
            when(val response = repository.postSubmitReturnResponse(params)) {

                is Result.Loading -> {
                    Timber.tag(TAG).d("Request -> Loading...")
                    _crLoading.value = true
                }

                is Result.Success -> {
                    Timber.d(TAG, "Request -> Success: $response")
                    // Even when the request succeeds, the body's status has to read "success" in
                    // any letter case before the return number and type are used.
                    if(response.data.status.equals("success", ignoreCase = true)) {
                        _returnType.value = response.data.data.refundType
                        _returnNumber.value = response.data.data.returnNumber
                        _crLoading.value = false
                        val redirectUrl = response.data.data.refundidUrl
                        // A null or blank refundidUrl ends the flow with state 1. Otherwise
                        // returnType is forced to "refundid" over the server's refundType and the
                        // state becomes 2.
                        if(redirectUrl.isNullOrBlank()) {
                            _returnUrl.value = ""
                            _redirectUrl.value = ""
                            _srLoading.value = 1
                        } else {
                            _returnType.value = "refundid"
                            _redirectUrl.value = response.data.data.refundidUrl
                            _returnUrl.value = response.data.data.redirectUrl
                            _srLoading.value = 2
                        }

                    } else {
                        // A non-success status still moves srLoading to 1, with returnNumber
                        // "failed" for the screen to tell the cases apart.
                        _returnType.value = ""
                        _returnNumber.value = "failed"
                        _crLoading.value = false
                        _srLoading.value = 1
                    }
                }

                is Result.Error -> {
                    // On error srLoading is not changed, so it keeps its earlier value.
                    Timber.d(TAG, "Request -> Error: ${response.exception.message}")
                    _crLoading.value = false
                }
            }
        }
    }

    /**
     * On a success status the item list is reloaded with the token and store_id taken from the
     * same params. A missing key gives an empty string, and any other value is turned into a
     * string with toString.
     */
    fun postRefundidCancel(params: HashMap<String, Any>) {
        _crLoading.value = true
        viewModelScope.launch {
            when(val response = repository.postRefundidCancelResponse(params)) {
                is Result.Loading -> {
                    Timber.tag(TAG).d("Request -> Loading...")
                    _crLoading.value = true
                }
                is Result.Success -> {
                    Timber.d(TAG, "Request -> Success: $response")
                    _crLoading.value = false
                    if(response.data.status.equals("success", ignoreCase = true)) {
                        val store_id: String = if(params.containsKey("store_id")) params["store_id"].toString() else ""
                        val token: String = if(params.containsKey("token")) params["token"].toString() else ""
                        getReturnItemsResponse(token, store_id)
                        _crLoading.value = false
                    }

                }
                is Result.Error -> {
                    Timber.d(TAG, "Request -> Error: ${response.exception.message}")
                    _crLoading.value = false
                }
            }
        }
    }

    /**
     * Fills in a blank refundTypeId on each selected item, using "0" for store-credit full
     * payments and the given refundType for the rest, while items that already have an id keep it.
     * These writes change the shared ReturnItem objects, so later checks and totals see the new
     * ids.
     */
    fun submitReturn(shipping: ReturnShippingDetails?, payment: HashMap<String, Any>?, store_id: String, token: String, refundType: String) {
        val selectedItems = _selected_items.value
        val params = HashMap<String, Any>()
        val items = ArrayList<SubmitReturnItem>()
        selectedItems?.forEach {
            if(it.optionsSelected.refundTypeId.isNullOrBlank()) {
                if(it.isStoreCreditFullPayment) {
                    it.optionsSelected.refundTypeId = "0"
                } else {
                    it.optionsSelected.refundTypeId = refundType
                }
            }
            // Quantity is sent as a string, and optionsSelected is passed as the item's own
            // object.
            items.add(SubmitReturnItem(it.omsOrderItemId, it.omsOrderNumber, it.qty.toString(), it.optionsSelected))
        }
        params["items"] = items
        // An explicit shipping choice wins. Otherwise the first shipping detail from
        // create_return_items is used, and the key is left out when there is none.
        if(shipping != null) {
            params["shipping_code"] = shipping.code
        } else {
            val shippingDetails = create_return_items.value?.shippingDetails
            if(!shippingDetails.isNullOrEmpty()) {
                params["shipping_code"] = shippingDetails[0].code
            }
        }
        // Payment is added only when it is non-null and non-empty.
        if(!payment.isNullOrEmpty()) {
            params["payment"] = payment
        }
        params["store_id"] = store_id
        params["token"] = token
        params["include_details"] = true
        postSubmitReturns(params)
    }

    /**
     * Works like the String overload but also sets the refund code and multiplier. Store-credit
     * full payments get "store_credit" with 1.0, and other untyped items get the option's id, code
     * and multiplier.
     */
    fun submitReturn(shipping: ReturnShippingDetails?, payment: HashMap<String, Any>?, store_id: String, token: String, refundType: RefundOptionsObject) {
        val selectedItems = _selected_items.value
        val params = HashMap<String, Any>()
        val items = ArrayList<SubmitReturnItem>()
        selectedItems?.forEach {
            if(it.optionsSelected.refundTypeId.isNullOrBlank()) {
                if(it.isStoreCreditFullPayment) {
                    it.optionsSelected.refundTypeId = "0"
                    it.optionsSelected.refundTypeCode = "store_credit"
                    it.optionsSelected.multiplier = 1.0F
                } else {
                    it.optionsSelected.refundTypeId = refundType.refundTypeId
                    it.optionsSelected.refundTypeCode = refundType.refundTypeCode
                    it.optionsSelected.multiplier = refundType.multiplier
                }
            }
            items.add(SubmitReturnItem(it.omsOrderItemId, it.omsOrderNumber, it.qty.toString(), it.optionsSelected))
        }
        params["items"] = items
        if(shipping != null) {
            params["shipping_code"] = shipping.code
        } else {
            val shippingDetails = create_return_items.value?.shippingDetails
            if(!shippingDetails.isNullOrEmpty()) {
                params["shipping_code"] = shippingDetails[0].code
            }
        }
        if(!payment.isNullOrEmpty()) {
            params["payment"] = payment
        }
        params["store_id"] = store_id
        params["token"] = token
        params["include_details"] = true
        postSubmitReturns(params)
    }

    /**
     * The row type is decided in order: a selected item always shows as submitted, even if it is
     * not returnable, then non-returnable items, and everything else is returnable. Prices carry
     * the currency prefix with "%,.2f", so "$" and 1234.5 give "$1,234.50" in an English locale.
     */
    private fun createViewData(returnItems: ArrayList<ReturnItem>): List<CreateReturnItemViewModel> {
        val temp = ArrayList<CreateReturnItemViewModel>()
        var hasReturn = false
        returnItems.forEach {
            when {
                it.selected -> {
                    temp.add(SubmitReturnViewModel(it.productName, "RETURN THIS ITEM (".plus(it.reasonText).plus(")"), "Size: ".plus(it.size), currency.value.plus(String.format("%,.2f", it.price)), it.image, it.omsOrderItemId, "Order #".plus(it.omsOrderNumber), it.position, it, this::onSubmittedItemClicked))
                    hasReturn = true
                }
                !it.isReturnable -> {
                    temp.add(NonReturnableViewModel(it.productName, "Size: ".plus(it.size), currency.value.plus(String.format("%,.2f", it.price)), it.image, "Order #".plus(it.omsOrderNumber)))
                }
                else -> {
                    temp.add(ReturnableViewModel(it.productName, "Size: ".plus(it.size), currency.value.plus(String.format("%,.2f", it.price)), it.image, it.omsOrderItemId, "Order #".plus(it.omsOrderNumber), it.position, this::onListItemClicked))
                    hasReturn = true
                }
            }
        }
        // Submitted rows count as well, so hasReturnable stays 1 while any item is chosen, even if
        // no returnable row is left.
        _hasReturnable.postValue(if(hasReturn) 1 else 0)
        return temp
    }

    /**
     * An item matches only when both omsOrderItemId and position agree. If nothing matches, no
     * item changes, but the rows are still rebuilt and posted.
     */
    fun updateSelectedItem(order_id: String,  reason: String, position: Int, returnOptions: ReturnOptionsSelectedObject) {
        val list = _return_items.value
        val item: ReturnItem? = list?.find { it.omsOrderItemId == order_id && it.position == position }
        if(item != null) {
            item.selected = true
            item.optionsSelected = returnOptions
            item.reasonText = reason
        }
        val temp = createViewData(ArrayList(list!!))
        _data.postValue(temp)
    }

    /**
     * A matching item must exist, or the !! throws. Its options are reset to an empty selection,
     * which leaves refundTypeId blank for the checks below.
     */
    fun clearSelectedItem(order_id: String, position: Int) {
        val list = _return_items.value
        val item: ReturnItem? = list?.find { it.omsOrderItemId == order_id && it.position == position }
        item!!.let {
            it.selected = false
            it.optionsSelected = ReturnOptionsSelectedObject(emptyList(), "", "", "", "", "")
            it.reasonText = ""
        }
        val temp = createViewData(ArrayList(list!!))
        _data.postValue(temp)
    }

    /**
     * Returns the order item ids of the selected items and posts the items themselves to
     * selected_items. Two selected positions of one order item add the same id twice.
     */
    fun getSelectedItems(): List<String> {
        val returnItems = return_items.value
        val temp: ArrayList<ReturnItem> = arrayListOf()
        val order_ids: ArrayList<String> = arrayListOf()
        returnItems?.forEach { item -> if(item.selected) { temp.add(item); order_ids.add(item.omsOrderItemId) } }
        _selected_items.postValue(temp)
        return order_ids
    }

    fun hasFaultyItems(): Boolean {
        // An item counts as faulty when its triggerTicket is exactly "1".
        val item = selected_items.value?.find { it.optionsSelected.triggerTicket.contentEquals("1") }
        return if(item == null) false else true
    }

    fun hasNoRefundTypeItems(): Boolean {
        val item = selected_items.value?.find { it.optionsSelected.refundTypeId.isNullOrBlank() }
        return if(item == null) false else true
    }

    /**
     * Leaves out store-credit full payments, because both submitReturn overloads give those their
     * own refund type.
     */
    fun hasNonSCGCItem(): Boolean {
        val item = selected_items.value?.find { it.optionsSelected.refundTypeId.isNullOrBlank() && !it.isStoreCreditFullPayment }
        return if(item == null) false else true
    }

    /**
     * Gives 0 until getSelectedItems has posted a list.
     */
    fun getSelectedItemsCount(): Int {
       return selected_items.value?.size ?: 0
    }

    /**
     * Untyped items count at face price and typed items at their own multiplier, so an untyped 20
     * plus a 10 at 1.5 gives 35.00.
     */
    fun getReturnTotal(): String {
        var total = 0F
        selected_items.value?.forEach {
            total += if(it.optionsSelected.refundTypeId.isNullOrBlank()) it.price else (it.price * it.optionsSelected.multiplier)
        }
        return currency.value.plus(String.format("%,.2f", total))
    }

    /**
     * Here the factor comes from the type id, not from the item's multiplier: "1" gives 1.2x, "3"
     * gives 1.1x, and any other id gives 1x. A blank id gets 1.1x only with refund_id "3", and
     * face price otherwise (also with "1") or when it is a store-credit full payment, which
     * submitReturn sends as "0". For example, price 50 adds 55.00 when blank with refund_id "3",
     * and 60.00 with type "1".
     */
    fun getReturnTotal(refund_id: String): String {
        var total = 0F
        selected_items.value?.forEach {
            total += when {
                it.optionsSelected.refundTypeId.equals("1", ignoreCase = true) -> {
                    (it.price * 1.2F)
                }
                it.optionsSelected.refundTypeId.equals("3", ignoreCase = true) -> {
                    (it.price * 1.1F)
                }
                it.optionsSelected.refundTypeId.isNullOrBlank() -> {
                    if(refund_id.equals("3", ignoreCase = true) && !it.isStoreCreditFullPayment) (it.price * 1.1F) else it.price
                }
                else -> {
                    it.price
                }
            }
        }
        return currency.value.plus(String.format("%,.2f", total))
    }

    /**
     * Uses the same values the RefundOptionsObject submitReturn overload would assign, so the
     * total shown before submitting matches the multipliers that will be sent.
     */
    fun getReturnTotal(refund_object: RefundOptionsObject): String {
        var total = 0F
        selected_items.value?.forEach {
            // Untyped items take the chosen option's multiplier (1.0 for store-credit full
            // payments), while typed items keep their own.
            // For example, 30 untyped at 1.2 plus 10 typed at 1.0 gives 46.00.
            total += if(it.optionsSelected.refundTypeId.isNullOrBlank()) (it.price * (if(it.isStoreCreditFullPayment) 1.0F else refund_object.multiplier)) else (it.price * it.optionsSelected.multiplier)
        }
        return currency.value.plus(String.format("%,.2f", total))
    }

}
