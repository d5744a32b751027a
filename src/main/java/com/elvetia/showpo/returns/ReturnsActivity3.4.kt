package com.elvetia.showpo.returns

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import dagger.android.support.DaggerAppCompatActivity

/**
 * Drives the returns screens from the view model's observable state, and owns the click handlers
 * for each in-progress refundid return row.
 */
class ReturnsActivity3 : DaggerAppCompatActivity(), View.OnClickListener {

    private val cache = Cache.getInstance(this@ReturnsActivity3)

    private var doSubmit: Boolean = false

    private fun observeViewData() {
        viewModel.dataLoading.observe(this) {
            val loading = findViewById<ProgressBar>(R.id.loading)
            if (it) {
                loading.visibility = View.VISIBLE
            } else {
                loading.visibility = View.GONE
            }
        }

        // 1 shows the returnable message, 0 shows the no-returnable message, and any other value
        // hides both.
        viewModel.hasReturnable.observe(this) {
            when(it){
                1 -> {
                    findViewById<View>(R.id.no_returnable_message).visibility = View.GONE
                    findViewById<View>(R.id.message_1).visibility = View.VISIBLE
                }
                0 -> {
                    findViewById<View>(R.id.no_returnable_message).visibility = View.VISIBLE
                    findViewById<View>(R.id.message_1).visibility = View.GONE
                }
                else -> {
                    findViewById<View>(R.id.no_returnable_message).visibility = View.GONE
                    findViewById<View>(R.id.message_1).visibility = View.GONE
                }
            }
        }

        viewModel.refundidItems.observe(this) {
            val refundidLayout = findViewById<LinearLayout>(R.id.refundid_layout)
            // A null or empty list clears every row. Otherwise the layout is emptied before
            // rebuilding, so a repeated emission does not leave duplicate rows.
            if(!it.isNullOrEmpty()) {
                refundidLayout.removeAllViews()
                for(item in it) {
                    val returnView =
                        layoutInflater.inflate(R.layout.item_continue_refundid, null)

                    var layout = returnView.findViewById<LinearLayout>(R.id.image_layout)
                    var continueReturnsButton = returnView.findViewById<View>(R.id.continue_return_button)
                    var cancelReturnsButton = returnView.findViewById<View>(R.id.cancel_return_button)
                    var editReturnsButton = returnView.findViewById<View>(R.id.edit_return_button)

                    editReturnsButton.setOnClickListener {
                        val inputData: MutableMap<String, Any?> = HashMap()
                        inputData["token"] = cache.getString("API_TOKEN")
                        inputData["store_id"] = cache.getString("WEBSITE_ID")
                        inputData["request_id"] = item.rid
                        inputData["channel"] = "android"

                        val bundle = Bundle()
                        ShowpoApplication.mFirebaseAnalytics.logEvent("edit_refundid", bundle)
                        viewModel.editRefundidReturns(inputData)


                    }

                    // Resuming a return starts the refund at zero, so the total is just minus the
                    // shipping label cost. For example, with a currency of "$" and a cost of 12.5,
                    // shipping shows "-$12.50" and the total shows "$-12.50".
                    continueReturnsButton.setOnClickListener {
                        setPage(3)
                        findViewById<TextView>(R.id.return_number).text = "RETURN NUMBER: ${item.returnNumber}"
                        findViewById<LinearLayout>(R.id.return_items_confirmation).removeAllViews()
                        // Throws if the row has no items.
                        viewModel.setSelectedItems(item.items!!)

                        viewModel.rid = item.rid
                        viewModel.shippingCost = item.shippingLabelCost
                        viewModel.returnTotalVal = 0.0f

                        findViewById<TextView>(R.id.refund_amount_confirmation).text   = viewModel.currency.value+"%,.2f".format(0.0f)
                        findViewById<TextView>(R.id.shipping_cost_confirmation).text   = "-"+viewModel.currency.value+"%,.2f".format(item.shippingLabelCost)
                        findViewById<TextView>(R.id.return_total_confirmation).text    = viewModel.currency.value+"%,.2f".format(0.0f - item.shippingLabelCost)
                        val redirectUrl = item.redirectUrl
                        // The rtype and redirect_delay parameters are removed, and redirect is set
                        // to the row's redirectUrl, before the browser opens. The same redirectUrl
                        // is also passed to signinBrowser.
                        var refundidUrl = Uri.parse(item.refundidUrl)
                        refundidUrl = removeUriParameter(refundidUrl, "rtype")
                        refundidUrl = removeUriParameter(refundidUrl, "redirect_delay")
                        refundidUrl = replaceUriParameter(refundidUrl, "redirect", redirectUrl)

                        viewModel.setReturnType("refundid")

                        val bundle = Bundle()
                        ShowpoApplication.mFirebaseAnalytics.logEvent("continue_refundid", bundle)

                        this.signinBrowser(2, refundidUrl, redirectUrl)
                    }

                    cancelReturnsButton.setOnClickListener {
                        val inputData: MutableMap<String, Any?> = HashMap()
                        inputData["token"] = cache.getString("API_TOKEN")
                        inputData["store_id"] = cache.getString("WEBSITE_ID")
                        inputData["request_id"] = item.rid
                        inputData["channel"] = "android"
                        val bundle = Bundle()
                        ShowpoApplication.mFirebaseAnalytics.logEvent("cancel_refundid", bundle)
                        viewModel.postRefundidCancel(inputData)
                    }

                    // Clears any images left from an earlier bind of this row.
                    layout.removeAllViews()
                    var i = 0

                    for(img in item.items) {
                        val orderImageView =
                            layoutInflater.inflate(R.layout.item_refundid_image, null)
                        var imageView = orderImageView.findViewById<ImageView>(R.id.image)
                        var orderCountView = orderImageView.findViewById<TextView>(R.id.order_count)


                        // the sixth image shows how many more items there are
                        if(i == 5 && item.items.size > 6){
                            ShowpoApplication.getInstance().loadImageFromUrlIntoView(img.image, imageView, 4)
                            var remainder = item.items.size - 6
                            orderCountView.text = "+$remainder"
                            orderCountView.visibility = View.VISIBLE
                        } else {
                            orderCountView.visibility = View.GONE
                            ShowpoApplication.getInstance().loadImageFromUrlIntoView(img.image, imageView, 0)
                        }

                        layout.addView(orderImageView)
                        i++
                    }

                    // add View to the main layout
                    refundidLayout.addView(returnView)
                }
            } else {
                refundidLayout.removeAllViews()
            }
        }

        viewModel.crLoading.observe(this) {
            if (it) {
                pDialog.showpoDialog()
            } else {
                pDialog.dismissShowpoDialogNew()
            }
        }

        // 1 is the normal submission result. 2 is the refundid submission, which goes on to a
        // browser.
        viewModel.srLoading.observe(this) {
            if (it == 1) {
                // Kotlin's String?.equals with ignoreCase accepts null. A missing return number is
                // therefore not "failed" and takes the success path.
                if(!viewModel.returnNumber.value.equals("failed", true)){
                    setPage(3)
                    findViewById<View>(R.id.thank_you_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.return_number).text = "RETURN NUMBER: ${viewModel.returnNumber.value}"
                    findViewById<TextView>(R.id.return_total_confirmation).text = viewModel.returnTotal_2
                    findViewById<TextView>(R.id.confirmation_heading).text = "YOUR RETURN IS BOOKED"

                    var layout = findViewById<LinearLayout>(R.id.confirmation_message_layout)
                    // The message layout is cleared first. An unlisted returnType, or a missing
                    // config, leaves it empty.
                    layout.removeAllViews()

                    when(viewModel.returnType.value){
                        "refundid" -> {
                            val rcConfig =
                                ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentRefundid")
                            if(rcConfig != null) returnCopy(rcConfig, layout)
                        }
                        "faulty" -> {
                            // Only faulty returns hide the recommender.
                            findViewById<View>(R.id.recommender_layout).visibility = View.GONE
                            val rcConfig =
                                ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentFaulty")
                            if(rcConfig != null) returnCopy(rcConfig, layout)
                        }
                        "non_faulty_prepaid" -> {
                            val rcConfig =
                                ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentPrepaid")
                            if(rcConfig != null) returnCopy(rcConfig, layout)
                        }
                        "non_faulty_non_prepaid" -> {
                            val rcConfig =
                                ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentNonPrepaid")
                            if(rcConfig != null) returnCopy(rcConfig, layout)
                        }
                    }

                    // Throws if dataMap has no value.
                    returnSummary(viewModel.dataMap.value!!)

                    // Analytics run when the flag is set, or when the build type is "release",
                    // compared without case.
                    if(BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true)) {
                        val cache = Cache.getInstance(this@ReturnsActivity3)
                        // One return_submitted event is logged for each selected item.
                        viewModel.selected_items.value?.forEach {

                            val bundle = Bundle()
                            bundle.putString("return_session_id", cache.getString("returnSessionId"))
                            bundle.putString("product_name", it.productName)
                            bundle.putString("sku", it.sku)
                            bundle.putString("order_item_id", it.omsOrderItemId)
                            bundle.putString("order_number", it.omsOrderNumber)
                            bundle.putString("trigger_ticket_creation", it.optionsSelected.triggerTicket)
                            bundle.putString("level1_parent_id", it.optionsSelected.parentReasonId)
                            bundle.putString("reason_id", it.optionsSelected.reasonId)
                            // refund_type_id and refund_type_name are both left out when the id is
                            // null or blank.
                            if(!it.optionsSelected.refundTypeId.isNullOrBlank()) {
                                bundle.putString("refund_type_id", it.optionsSelected.refundTypeId)
                                // Ids "0" to "3" have fixed names. Any other id is named from its
                                // refund type code joined to the multiplier times 100.
                                when(it.optionsSelected.refundTypeId){
                                    "0" -> bundle.putString("refund_type_name", "store_credit_100")
                                    "1" -> bundle.putString("refund_type_name", "store_credit_120")
                                    "2" -> bundle.putString("refund_type_name", "full_cash")
                                    "3" -> bundle.putString("refund_type_name", "store_credit_110")
                                    else -> bundle.putString("refund_type_name", "${it.optionsSelected.refundTypeCode}_${it.optionsSelected.multiplier*100}")
                                }
                            }

                            ShowpoApplication.mFirebaseAnalytics.logEvent("return_submitted", bundle)
                        }
                    }


                } else {
                    // Resetting doSubmit lets the user submit again after a failure.
                    doSubmit = false
                    showAlert("There was an submitting your return. Please try again later.")
                }

            } else if (it == 2) {
                if(!viewModel.returnNumber.value.equals("failed", true)) {
                    setPage(3)
                    findViewById<TextView>(R.id.return_number).text = "RETURN NUMBER: ${viewModel.returnNumber.value}"
                    // The roles are swapped from the row button. Here the base URI comes from
                    // redirectUrl, while returnUrl becomes the redirect parameter and the second
                    // argument to signinBrowser.
                    var refundidUrl = viewModel.returnUrl.value.toString()
                    var refundidUri = Uri.parse(viewModel.redirectUrl.value)
                    refundidUri = removeUriParameter(refundidUri, "rtype")
                    refundidUri = removeUriParameter(refundidUri, "redirect_delay")
                    refundidUri = replaceUriParameter(refundidUri, "redirect", refundidUrl)

                    returnSummary(viewModel.dataMap.value!!)

                    this.signinBrowser(2, refundidUri, refundidUrl)
                }else {
                    // Resetting doSubmit lets the user submit again after a failure.
                    doSubmit = false
                    showAlert("There was an submitting your return. Please try again later.")
                }
            }
        }
    }

}
