/*
 * Drives a returns flow. It loads an order's items through the repository and turns them into row
 * view models. It tracks which items the user picked, with a reason and refund options, totals the
 * refund, and submits or edits the return. Requests run in viewModelScope and report through
 * LiveData flags: dataLoading for the item list, crLoading for the other requests. The ReturnItem
 * objects in _return_items are changed in place by the select and clear methods and re-rendered
 * through createViewData. getSelectedItems must run before the submit, total and check methods,
 * since those read selected_items.
 */
package com.elvetia.showpo.returns

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elvetia.showpo.data.DefaultDataRepository
import com.elvetia.showpo.data.Result
import com.elvetia.showpo.data.remote.model.EditRefundidReturnResponse
import com.elvetia.showpo.data.remote.model.GetItemResponse
import com.elvetia.showpo.data.remote.model.ReasonForReturnItem
import com.elvetia.showpo.data.remote.model.RefundOptionsObject
import com.elvetia.showpo.data.remote.model.RefundidCancelResponse
import com.elvetia.showpo.data.remote.model.RefundidItem
import com.elvetia.showpo.data.remote.model.ReturnBillingAddress
import com.elvetia.showpo.data.remote.model.ReturnItem
import com.elvetia.showpo.data.remote.model.ReturnOptionsSelectedObject
import com.elvetia.showpo.data.remote.model.ReturnShippingDetails
import com.elvetia.showpo.data.remote.model.SubmitReturnData
import com.elvetia.showpo.data.remote.model.SubmitReturnItem
import com.elvetia.showpo.data.remote.model.SubmitReturnResponse
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnDetailsData
import com.elvetia.showpo.di.scope.ActivityScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * All state lives in LiveData; setters that assign value must be called on the main thread, while
 * updates made with postValue reach observers later.
 */
@ActivityScope
class ReturnsViewModel @Inject constructor(private val repository: DefaultDataRepository) : ViewModel() {

    private val TAG = "ReturnsViewModel:"
    private val _currency = MutableLiveData<String>()
    val currency: LiveData<String> = _currency

    /**
     * -1 means no list has been built yet; createViewData sets 1 when at least one row is
     * returnable or already selected, otherwise 0.
     */
    private val _hasReturnable = MutableLiveData<Int>(-1)
    val hasReturnable: LiveData<Int> = _hasReturnable


    /**
     * Row view models for the list, rebuilt from _return_items after every load, selection or
     * clear.
     */
    private val _data = MutableLiveData<List<CreateReturnItemViewModel>>(emptyList())
    val data: LiveData<List<CreateReturnItemViewModel>>
        get() = _data


    /**
     * Items from the last load; the select and clear methods change these objects directly, so
     * this list feeds both the rows and getSelectedItems.
     */
    private val _return_items = MutableLiveData<List<ReturnItem>>(emptyList())
    val return_items: LiveData<List<ReturnItem>> = _return_items

    /**
     * Snapshot of the selected items taken by getSelectedItems or setSelectedItems; submit, the
     * totals and the check methods all read it.
     */
    private val _selected_items = MutableLiveData<List<ReturnItem>>(emptyList())
    val selected_items: LiveData<List<ReturnItem>> = _selected_items


    /**
     * Starts as an empty result with a blank billing address, so submitReturn finds a non-null
     * value before postCreateReturns succeeds.
     */
    private val _create_return_items = MutableLiveData<ReasonForReturnItem>(
        ReasonForReturnItem(
            ArrayList(), ArrayList(),
            ReturnBillingAddress("", "", "", "", "", "")
        )
    )
    val create_return_items: LiveData<ReasonForReturnItem> = _create_return_items


    private val _events = MutableLiveData<Event<CreateReturnsEvent>>()
    val events: LiveData<Event<CreateReturnsEvent>>
        get() = _events

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean> = _dataLoading

    /**
     * Shared by the create, submit, details, cancel and edit requests.
     */
    private val _crLoading = MutableLiveData<Boolean>()
    val crLoading: LiveData<Boolean> = _crLoading

    /**
     * Items returned by a Refundid edit, set only after the reload has re-selected them.
     */
    private val _editRefundidEvent = MutableLiveData<List<ReturnItem>>(emptyList())
    val editRefundidEvent: LiveData<List<ReturnItem>> = _editRefundidEvent

    /**
     * Submit progress: 0 before any submit; 1 when the submit finished without a redirect or with
     * a non-success status; 2 when a Refundid URL must be opened. A request error leaves it
     * unchanged.
     */
    private val _srLoading = MutableLiveData<Int>(0)
    val srLoading: LiveData<Int> = _srLoading


    private val _shipping_cost = MutableLiveData<Float>(0.0f)
    val shipping_cost: LiveData<Float> = _shipping_cost

    private val _returnTotal = MutableLiveData<Float>(0.0f)
    val returnTotal: LiveData<Float> = _returnTotal

    /**
     * Becomes "failed" when the server answers a submit with a non-success status.
     */
    private val _returnNumber = MutableLiveData<String?>("")
    val returnNumber: LiveData<String?> = _returnNumber


    private val _return_details = MutableLiveData<ReturnDetailsData>(
        ReturnDetailsData("")
    )
    val return_details: LiveData<ReturnDetailsData> = _return_details

    private val _rid = MutableLiveData<String>("")
    val rid: LiveData<String> = _rid

    /**
     * Whole data object of the last successful submit response.
     */
    private val _dataMap = MutableLiveData<SubmitReturnData>(
        SubmitReturnData()
    )
    val dataMap: LiveData<SubmitReturnData> = _dataMap


    private val _returnType = MutableLiveData<String>("")
    val returnType: LiveData<String> = _returnType

    private val _redirectUrl = MutableLiveData<String>("")
    val redirectUrl: LiveData<String> = _redirectUrl

    private val _returnUrl = MutableLiveData<String>("")
    val returnUrl: LiveData<String> = _returnUrl

    /**
     * Refundid items from the last load, posted alongside the rows.
     */
    private val _refundidItems = MutableLiveData<List<RefundidItem>>(emptyList())
    val refundidItems: LiveData<List<RefundidItem>> = _refundidItems



    /**
     * Row callback for a returnable item; asks the screen to open the reason picker for that item
     * and position.
     */
    private fun onListItemClicked(image: String, orderId: String, position: Int, price: String) {
        _events.postValue(Event(CreateReturnsEvent.SetReasonForReturn(image, orderId, position, price)))
    }

    /**
     * Row callback for an already selected item; asks the screen to remove its reason.
     */
    private fun onSubmittedItemClicked(item: ReturnItem, orderId: String, position: Int) {

        _events.postValue(Event(CreateReturnsEvent.RemoveReasonForReturn2(item, orderId, position)))

    }

    /**
     * Posted, so selected_items.value changes only after the main thread runs the post.
     */
    fun setSelectedItems(cur: ArrayList<ReturnItem>) {
        _selected_items.postValue(cur)
    }

    /**
     * Should run before loading, because the row price text and the totals are prefixed with this
     * value.
     */
    fun setCurrency(cur: String) {
        _currency.value = cur
    }

    fun setShippingCost(cur: Float) {
        _shipping_cost.value = cur
    }

    /**
     * Overrides the computed total that getReturnTotal_2 reads.
     */
    fun setReturnTotalVal(cur: Float) {
        _returnTotal.value = cur
    }

    fun setReturnNumber(cur: String) {
        _returnNumber.value = cur
    }

    fun setRid(cur: String) {
        _rid.value = cur
    }

    /**
     * The return total less the shipping cost, as a plain number such as "42.50".
     */
    fun getReturnTotal_2(): String = String.format("%.2f", (returnTotal.value ?: 0f) - (shipping_cost.value ?: 0f))


    /**
     * Loads the items and stores them in _return_items at once, then posts the built rows and the
     * Refundid items. Result.Loading keeps dataLoading true; on error only the flag is cleared and
     * the old items stay.
     */
    fun getReturnItemsResponse(token: String, store_id: String) {

        _dataLoading.value = true

        viewModelScope.launch {

            val result = repository.getReturnItemsResponse(token, store_id)

            if(result is Result.Success) {
                Timber.e(TAG,  "Request -> Success: ${result}")

                _dataLoading.value = false

                val res: GetItemResponse = result.data


                // Assigned with value before the rows are built, so updateSelectedItem, which
                // reads _return_items.value, sees the new list immediately.
                _return_items.value = res.data
                val list = createViewData(res.data)
                _refundidItems.postValue(res.refundid_items)
                _data.postValue(list)
            } else if(result is Result.Error) {
                Timber.d(TAG,  "Request -> Error: ${result.exception.message}")
                _dataLoading.value = false
            } else if (result == Result.Loading) {
                Timber.tag(TAG).d("Request -> Loading...")
                _dataLoading.value = true
            }
        }
    }

    /**
     * Runs the same load as the two-argument overload, then marks each edited item as selected
     * again, so a reopened Refundid return shows its earlier choices.
     */
    fun getReturnItemsResponse(token: String, store_id: String, editedItems: List<ReturnItem>?) {

        _dataLoading.value = true

        viewModelScope.launch {

            val result = repository.getReturnItemsResponse(token, store_id)

            if(result is Result.Success) {
                Timber.e(TAG,  "Request -> Success: ${result}")

                _dataLoading.value = false

                val res: GetItemResponse = result.data


                _return_items.value = res.data
                val list = createViewData(res.data)
                _refundidItems.postValue(res.refundid_items)
                _data.postValue(list)


                //Adding default(selected) items from Refundid edit
                if(editedItems != null && editedItems.isNotEmpty()) {
                    // Each edited item is matched by omsOrderItemId and position, and each call
                    // rebuilds and posts the rows; parentReasonIdText must be non-null or the !!
                    // throws.
                    for(item in editedItems) {
                        updateSelectedItem(
                            item.omsOrderItemId,
                            item.returnOptionsSelected.parentReasonIdText!!,
                            item.position,
                            item.returnOptionsSelected
                        )
                    }

                    // Set only after the items are re-selected, so observers see the restored
                    // state.
                    _editRefundidEvent.value = editedItems
                }



            } else if(result is Result.Error) {
                Timber.d(TAG,  "Request -> Error: ${result.exception.message}")
                _dataLoading.value = false
            } else if (result == Result.Loading) {
                Timber.tag(TAG).d("Request -> Loading...")
                _dataLoading.value = true
            }
        }
    }

    /**
     * Requests reasons and shipping options for the chosen items; on success create_return_items
     * is replaced, and submitReturn takes its fallback shipping code from there.
     */
    fun postCreateReturns(params: HashMap<String, Any>) {

        _crLoading.value = true


        viewModelScope.launch {

            val result = repository.postCreateReasonForReturnResponse(params)

            if(result is Result.Success) {
                Timber.d(TAG,   "Request -> Success: ${result}")

                _crLoading.value = false

                _create_return_items.postValue(result.data.data)


            } else if(result is Result.Error) {
                Timber.d(TAG,  "Request -> Error: ${result.exception.message}")
                _crLoading.value = false
            } else if (result == Result.Loading) {
                Timber.tag(TAG).d("Request -> Loading...")
                _crLoading.value = true
            }
        }



    }

    fun setReturnType(returnType: String) {
        _returnType.value = returnType
    }

    /**
     * Sends the payload built by submitReturn. On a success status it records the refund type,
     * return number, request id and response data. It then sets srLoading to 2 with both redirect
     * URLs when refundidUrl is set, or to 1 with both URLs blanked.
     */
    private fun postSubmitReturns(params: HashMap<String, Any>) {

        _crLoading.value = true

        viewModelScope.launch {

            val result = repository.postSubmitReturnResponse(params)

            if(result is Result.Success) {
                Timber.d(TAG,   "Request -> Success: ${result}")

                val res: SubmitReturnResponse = result.data

                if(res.status.equals("success", true)) {
                    _returnType.value = res.data.refundType
                    _returnNumber.value = res.data.returnNumber
                    _rid.value = res.data.requestId
                    _dataMap.value = res.data
                    _crLoading.value = false



                    // A non-blank refundidUrl forces the return type to "refundid", whatever
                    // refundType the response carried.
                    if(!res.data.refundidUrl.isNullOrBlank()) {
                        _returnType.value = "refundid"
                        _rid.value = res.data.requestId
                        _redirectUrl.value = res.data.refundidUrl
                        _returnUrl.value = res.data.redirectUrl
                        _srLoading.value = 2
                    } else {
                        _returnUrl.value = ""
                        _redirectUrl.value = ""
                        _srLoading.value = 1
                    }

                } else {
                    // Non-success status: the return number becomes "failed", and srLoading 1
                    // still ends the wait.
                    _returnType.value = ""
                    _returnNumber.value = "failed"
                    _crLoading.value = false
                    _srLoading.value = 1
                }


            } else if(result is Result.Error) {
                Timber.d(TAG,  "Request -> Error: ${result.exception.message}")
                _crLoading.value = false
            } else if (result == Result.Loading) {
                Timber.tag(TAG).d("Request -> Loading...")
                _crLoading.value = true
            }
        }
    }


    /**
     * Needs rid to be set first, by setRid or a successful submit; the !! throws when it is null.
     */
    fun getReturnDetails(token: String, store_id: String) {

        _crLoading.value = true


        viewModelScope.launch {

            val result = repository.getReturnDetails(token, store_id, rid.value!!, true)

            if(result is Result.Success) {
                Timber.d(TAG,   "Request -> Success: ${result}")

                _crLoading.value = false

                _return_details.postValue(result.data.data)


            } else if(result is Result.Error) {
                Timber.d(TAG,  "Request -> Error: ${result.exception.message}")
                _crLoading.value = false
            } else if (result == Result.Loading) {
                Timber.tag(TAG).d("Request -> Loading...")
                _crLoading.value = true
            }
        }
    }


    /**
     * Cancels a Refundid request. On a success status it reloads the item list with the token and
     * store_id taken from params, using empty strings for missing keys.
     */
    fun postRefundidCancel(params: HashMap<String, Any>) {

        _crLoading.value = true


        viewModelScope.launch {

            val result = repository.postRefundidCancelResponse(params)

            if(result is Result.Success) {
                Timber.d(TAG,   "Request -> Success: ${result}")

                val res: RefundidCancelResponse = result.data
                if(res.status.equals("success", true)) {
                    var store_id = ""
                    if(params.containsKey("store_id")) {
                        store_id = params["store_id"].toString()
                    }
                    var token = ""
                    if(params.containsKey("token")) {
                        token = params["token"].toString()
                    }

                    // The reload runs in its own coroutine under dataLoading, so crLoading is
                    // cleared right away without waiting for it.
                    getReturnItemsResponse(token, store_id)


                    _crLoading.value = false
                } else {
                    _crLoading.value = false
                }




            } else if(result is Result.Error) {
                Timber.d(TAG,  "Request -> Error: ${result.exception.message}")
                _crLoading.value = false
            } else if (result == Result.Loading) {
                Timber.tag(TAG).d("Request -> Loading...")
                _crLoading.value = true
            }
        }


    }


    /**
     * Same cancel as the one-argument overload, but a non-empty editedItems list is re-selected
     * after the reload; editRefundidReturns calls it this way.
     */
    fun postRefundidCancel(params: HashMap<String, Any>, editedItems: List<ReturnItem>?) {

        _crLoading.value = true


        viewModelScope.launch {

            val result = repository.postRefundidCancelResponse(params)

            if(result is Result.Success) {
                Timber.d(TAG,   "Request -> Success: ${result}")

                val res: RefundidCancelResponse = result.data
                if(res.status.equals("success", true)) {
                    var store_id = ""
                    if(params.containsKey("store_id")) {
                        store_id = params["store_id"].toString()
                    }
                    var token = ""
                    if(params.containsKey("token")) {
                        token = params["token"].toString()
                    }

                    if(editedItems != null && editedItems.isNotEmpty()) {
                        getReturnItemsResponse(token, store_id, editedItems)
                    } else {
                        getReturnItemsResponse(token, store_id)
                    }

                    _crLoading.value = false
                } else {
                    _crLoading.value = false
                }




            } else if(result is Result.Error) {
                Timber.d(TAG,  "Request -> Error: ${result.exception.message}")
                _crLoading.value = false
            } else if (result == Result.Loading) {
                Timber.tag(TAG).d("Request -> Loading...")
                _crLoading.value = true
            }
        }


    }


    /**
     * Builds the submit payload from selected_items: items, shipping_code, an optional payment,
     * store_id, token and include_details set to true. Items with no refund type get refundType
     * written into their options. This changes the shared ReturnItem, so later totals treat those
     * items as typed.
     */
    fun submitReturn(shipping: ReturnShippingDetails?, payment: HashMap<String, Any>?, store_id: String, token: String, refundType: String) {

        val selected = selected_items.value

        val data = HashMap<String, Any>()
        val items = ArrayList<SubmitReturnItem>()




        if(selected != null) {
            for(item in selected) {


                // Only blank refund types are filled; an item with its own type keeps it.
                if(item.optionsSelected.refundTypeId.isNullOrBlank()) {
                    if(item.isStoreCreditFullPayment) {
                        item.optionsSelected.refundTypeId = refundType
                    } else {
                        item.optionsSelected.refundTypeId = refundType
                    }
                }


                // Quantity is sent as text, together with the item's options object.
                items.add(
                    SubmitReturnItem(item.omsOrderItemId, item.omsOrderNumber, item.qty.toString(), item.optionsSelected)
                )
            }
        }

        data.put("items", items)


        // An explicit shipping choice wins. Otherwise the first shipping option from the last
        // create-returns response is used, and the key is omitted when there is none.
        if(shipping != null) {
            data.put("shipping_code", shipping.code)
        } else {
            if(create_return_items.value != null) {
                val shipping_details = create_return_items.value!!.shippingDetails
                if(shipping_details != null && shipping_details.isNotEmpty()) {
                    data.put("shipping_code", create_return_items.value!!.shippingDetails[0].code)
                }
            }
        }

        // An empty payment map is left out rather than sent.
        if(payment != null && payment.isNotEmpty()) {
            data.put("payment", payment)
        }


        data.put("store_id", store_id)
        data.put("token", token)
        data.put("include_details", true)

        // Results come back through srLoading, returnType, returnNumber and the URL fields.
        postSubmitReturns(data)


    }


    /**
     * Builds the same payload as the String overload, but a blank item also takes the refund type
     * code and multiplier, so getReturnTotal() afterwards multiplies its price.
     */
    fun submitReturn(shipping: ReturnShippingDetails?, payment: HashMap<String, Any>?, store_id: String, token: String, refundType: RefundOptionsObject) {

        val selected = selected_items.value

        val data = HashMap<String, Any>()
        val items = ArrayList<SubmitReturnItem>()

        if(selected != null) {
            for(item in selected) {
                if(item.optionsSelected.refundTypeId.isNullOrBlank()) {
                    if (item.isStoreCreditFullPayment) {
                        item.optionsSelected.refundTypeId = refundType.refundTypeId
                        item.optionsSelected.refundTypeCode = refundType.refundTypeCode
                        item.optionsSelected.multiplier = refundType.multiplier
                    } else {
                        item.optionsSelected.refundTypeId = refundType.refundTypeId
                        item.optionsSelected.refundTypeCode = refundType.refundTypeCode
                        item.optionsSelected.multiplier = refundType.multiplier
                    }
                }

                items.add(
                    SubmitReturnItem(item.omsOrderItemId, item.omsOrderNumber, item.qty.toString(), item.optionsSelected)
                )
            }
        }

        data.put("items", items)


        if(shipping != null) {
            data.put("shipping_code", shipping.code)
        } else {
            if(create_return_items.value != null) {
                val shipping_details = create_return_items.value!!.shippingDetails
                if(shipping_details != null && shipping_details.isNotEmpty()) {
                    data.put("shipping_code", create_return_items.value!!.shippingDetails[0].code)
                }
            }
        }

        if(payment != null && payment.isNotEmpty()) {
            data.put("payment", payment)
        }


        data.put("store_id", store_id)
        data.put("token", token)
        data.put("include_details", true)

        postSubmitReturns(data)


    }



    /**
     * Builds one row per item: selected items become submitted rows with their reason,
     * non-returnable items plain rows, and the rest clickable returnable rows. Prices show the
     * currency followed by "%,.2f"; "$" and 1234.5 give "$1,234.50". A null currency prints as the
     * text null. A null list yields no rows and hasReturnable 0.
     */
    private fun createViewData(returnItems: ArrayList<ReturnItem>?) : List<CreateReturnItemViewModel> {


        var hasReturnable = false
        val list: MutableList<CreateReturnItemViewModel> = mutableListOf()
        returnItems?.let {
            for(item in returnItems) {

                // Selection is checked first, so a selected item shows as submitted even when
                // isReturnable is false, and it counts toward hasReturnable.
                if(item.selected) {
                    hasReturnable = true
                    list.add(
                        SubmitReturnViewModel(
                            item.productName, "RETURN THIS ITEM (${item.reasonText})", "Size: ${item.size}", "${currency.value}" + String.format("%,.2f", item.price), item.image, item.omsOrderItemId, "Order #${item.omsOrderNumber}", item.position, item, this::onSubmittedItemClicked
                        )
                    )
                } else if(!item.isReturnable) {
                    list.add(
                        NonReturnableViewModel(
                            item.productName, "Size: ${item.size}", "${currency.value}" + String.format("%,.2f", item.price), item.image, "Order #${item.omsOrderNumber}"
                        )
                    )
                } else {
                    hasReturnable = true
                    list.add(
                        ReturnableViewModel(
                            item.productName, "Size: ${item.size}", "${currency.value}" + String.format("%,.2f", item.price), item.image, item.omsOrderItemId, "Order #${item.omsOrderNumber}", item.position, this::onListItemClicked
                        )
                    )
                }

            }
        }

        // Posted rather than set, so observers get it after the current main-thread work.
        _hasReturnable.postValue(if(hasReturnable) 1 else 0)
        return list
    }



    /**
     * Marks the item matching omsOrderItemId and position as selected, with the given reason text
     * and options, then rebuilds all rows. No match leaves the items unchanged but still reposts
     * the rows; a null _return_items makes the !! throw.
     */
    fun updateSelectedItem(order_id: String, reason: String, position: Int, returnOptions: ReturnOptionsSelectedObject) {

        val current = _return_items.value
        var item: ReturnItem? = null
        if (current != null) {
            for (searchItem in current) {
                if (searchItem.omsOrderItemId == order_id && searchItem.position == position
                ) {
                    item = searchItem
                    break
                }
            }
        }

        if(item != null) {
            item.selected = true
            item.optionsSelected = returnOptions
            item.reasonText = reason
        }

        // The new ArrayList holds the same ReturnItem objects, so the change made above shows in
        // the rows.
        val list = createViewData(ArrayList(current!!))

        _data.postValue(list)
    }



    /**
     * Undoes one selection by resetting selected, options and reason on the matching item, then
     * rebuilds the rows. The pair must match an item, or item!! throws.
     */
    fun clearSelectedItem(order_id: String, position: Int) {
        val current = _return_items.value
        var item: ReturnItem? = null
        if (current != null) {
            for (searchItem in current) {
                if (searchItem.omsOrderItemId == order_id && searchItem.position == position
                ) {
                    item = searchItem
                    break
                }
            }
        }

        item!!.let {
            it.selected = false
            // Blank options make hasNoRefundTypeItems and the totals treat the item as having no
            // refund type.
            it.optionsSelected = ReturnOptionsSelectedObject(
                listOf(), "", "", "", "", ""
            )
            it.reasonText = ""
        }

        val list = createViewData(ArrayList(current!!))

        _data.postValue(list)
    }


    /**
     * Resets every loaded item the same way as clearSelectedItem and rebuilds the rows.
     * selected_items is not touched, so getSelectedItems must run again.
     */
    fun clearSelectedItems() {
        val current = _return_items.value

        current?.let {
            for(item in current) {
                item?.let {
                    it.selected = false
                    it.optionsSelected = ReturnOptionsSelectedObject(
                        listOf(), "", "", "", "", ""
                    )
                    it.reasonText = ""
                }
            }
        }


        val list = createViewData(ArrayList(current!!))

        _data.postValue(list)
    }



    /**
     * Edits a Refundid return. On success it clears local selections, then cancels with the same
     * params and the server's edited items; that reloads the list and re-selects them. Only errors
     * clear crLoading here, so it stays true until the cancel finishes.
     */
    fun editRefundidReturns(params: HashMap<String, Any>) {


        _crLoading.value = true

        viewModelScope.launch {


            val result = repository.postEditRefundidReturn(params)

            if(result is Result.Success) {
                Timber.d(TAG,   "Request -> Success: ${result}")

                var res: EditRefundidReturnResponse = result.data
                val items: List<ReturnItem> = res.data.items

                // Clearing first resets the rows at once, before the reload replaces the items.
                clearSelectedItems()
                postRefundidCancel(params, items)


            } else if(result is Result.Error) {
                Timber.d(TAG,  "Request -> Error: ${result.exception.message}")
                _crLoading.value = false
            } else if (result == Result.Loading) {
                Timber.tag(TAG).d("Request -> Loading...")
                _crLoading.value = true
            }
        }


    }



    /**
     * Collects the items flagged selected, posts them as selected_items, and returns their
     * omsOrderItemId values immediately in list order. Because of postValue, selected_items.value
     * updates only after the main thread handles the post.
     */
    fun getSelectedItems() : List<String> {

        val current = return_items.value

        var list = ArrayList<ReturnItem>()
        var idList = ArrayList<String>()
        current?.let {
            for(item in it) {
                if(item.selected) {
                    list.add(item)
                    idList.add(item.omsOrderItemId)
                }
            }
        }

        _selected_items.postValue(list)

        return idList
    }



    /**
     * True when any selected item has triggerTicket "1"; a null or empty selection gives false.
     */
    fun hasFaultyItems() : Boolean {

        val current = selected_items.value

        var hasFaulty = false

        if(current != null && current.isNotEmpty()) {
           selected_items.value?.let {
               for(item in it) {
                   if (item.optionsSelected.triggerTicket.contentEquals("1")) {
                       hasFaulty = true
                       break
                   }
               }
            }
        }

        return hasFaulty
    }



    /**
     * True when any selected item has a blank refundTypeId; false when nothing is selected.
     */
    fun hasNoRefundTypeItems() : Boolean {

        val current = selected_items.value

        var noRefundType = false

        current?.let {
            for(item in it) {
                if(item.optionsSelected.refundTypeId.isNullOrBlank()) {
                    noRefundType = true
                    break
                }
            }
        }

        return noRefundType
    }

    /**
     * True when a selected item has neither a refund type nor isStoreCreditFullPayment; items with
     * either are skipped.
     */
    fun hasNonSCGCItem() : Boolean {

        val current = selected_items.value
        var hasOtherRefundType = false
        current?.let {
            for(item in it) {
                if(!item.optionsSelected.refundTypeId.isNullOrBlank() || item.isStoreCreditFullPayment) continue
                else {
                    hasOtherRefundType = true
                    break
                }
            }
        }

        return hasOtherRefundType
    }




    /**
     * Zero when no snapshot exists.
     */
    fun getSelectedItemsCount() : Int {

        val current = selected_items.value


        return current?.size ?: 0
    }



    /**
     * Sums the selected prices, multiplying by the item's multiplier when it has a refund type.
     * Prices 20 with multiplier 1.1 and 10 without a type give 22 + 10 = 32, shown as "$32.00".
     * The sum is stored in returnTotal for getReturnTotal_2.
     */
    fun getReturnTotal(): String {

        val selected = selected_items.value

        var total = 0f

        if(selected != null) {
            for(item in selected) {
                val item_total = item.price


                if(!item.optionsSelected.refundTypeId.isNullOrBlank()) {
                    total += (item_total * item.optionsSelected.multiplier)
                } else {
                    total += item_total
                }
            }
        }

        _returnTotal.value = total

        return "${currency.value}" + String.format("%,.2f", total)
    }




    /**
     * Uses fixed factors by refund type id: "1" gives price × 1.2 and "3" gives × 1.1. A blank id
     * follows refund_id and gets × 1.1 only when that is "3"; any other id pays the plain price.
     * For example, 50 with "1" is 60.00, and 50 blank with refund_id "3" is 55.00.
     */
    fun getReturnTotal(refund_id: String): String {

        val selected = selected_items.value

        var total = 0.0f

        if(selected != null) {
            for(item in selected) {
                val item_total = if (item.optionsSelected.refundTypeId.equals("1", true)) {
                    item.price * 1.2f
                } else if(item.optionsSelected.refundTypeId.equals("3", true)) {
                    item.price * 1.1f
                } else {

                    if(item.optionsSelected.refundTypeId.isNullOrBlank()) {
                        if(refund_id.equals("3", true)) {
                            item.price * 1.1f
                        } else {
                            item.price
                        }
                    } else {
                        item.price
                    }
                }

                total += item_total
            }
        }

        _returnTotal.value = total

        return "${currency.value}" + String.format("%,.2f", total)
    }


    /**
     * Each item uses its own multiplier when it has a refund type, otherwise
     * refund_object.multiplier. Prices 40 with its own 1.0 and 10 blank with an object multiplier
     * of 1.5 give 40 + 15 = 55.00.
     */
    fun getReturnTotal(refund_object: RefundOptionsObject): String {

        val selected = selected_items.value

        var total = 0.0f

        if(selected != null) {
            for(item in selected) {
                val item_total = if(!item.optionsSelected.refundTypeId.isNullOrBlank()) {
                    item.price * item.optionsSelected.multiplier
                } else {
                    item.price * refund_object.multiplier
                }

                total += item_total
            }
        }

        _returnTotal.value = total

        return "${currency.value}" + String.format("%,.2f", total)
    }




}
