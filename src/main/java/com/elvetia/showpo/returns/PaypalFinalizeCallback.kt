/*
 * Handles the reply to a return's PayPal finalize request and shows the booked-return confirmation
 * on success. A missing body or an error status is reported in a toast and closes the progress
 * dialog without retrying. Only a transport failure calls activity.finalizePaypal again after two
 * seconds with retryCount plus one, under the same limit. The success path matches the Google Pay
 * callback step for step: page 3, thank-you views, copy by refund type, summary, per-item
 * analytics events, then dismissal of the dialog.
 */
package com.elvetia.showpo.returns

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.data.remote.model.ReturnItem
import com.elvetia.showpo.data.remote.model.SubmitReturnData
import com.elvetia.showpo.model.GeneralResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * paymentNonce, deviceData and paymentType are kept only so a retry can resend them unchanged.
 */
class PaypalFinalizeCallback(private val retryCount: Int,
        private val activity: ReturnsActivity3,
        private val paymentNonce: String,
        private val deviceData: String,
        private val paymentType: String) : Callback<GeneralResponse> {
    override fun onResponse(call: Call<GeneralResponse>, response: Response<GeneralResponse>) {
        // The early return ensures that every later use of the body with !! sees a non-null value.
        if (response.body() == null) {
            Toast.makeText(activity, "Encountered a problem: " + response.message(), Toast.LENGTH_LONG).show()
            activity.pDialog.dismissShowpoDialogNew()
            return
        }
        // Logs the server message as JSON under the tag TAG, for error and success replies alike.
        android.util.Log.d("TAG", "PP Finalize >> MESSAGE " + Gson().toJson(response.body()!!.message))
        if ("error".equals(response.body()!!.status, ignoreCase = true)) {
            // Whatever retryCount is, an error status ends here with the server's message in a
            // toast; no new request is made.
            if ( retryCount < 3 ) {
                Toast.makeText(activity, "Encountered a problem: " + response.body()!!.message, Toast.LENGTH_LONG).show()
                activity.pDialog.dismissShowpoDialogNew()
            } else  {
                Toast.makeText(activity, "Encountered a problem: " + response.body()!!.message, Toast.LENGTH_LONG).show()
                activity.pDialog.dismissShowpoDialogNew()
            }
        } else {
            // Moves to page 3, then rebuilds data as SubmitReturnData through a Gson JSON round
            // trip.
            activity.setPage(3)

            //Display Confirmation information
            val returnData = Gson().fromJson(Gson().toJson(response.body()!!.data), object : TypeToken<SubmitReturnData>() {}.type) as SubmitReturnData?

            activity.findViewById<View>(R.id.thank_you_layout).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.return_number).text = "RETURN NUMBER: ${returnData?.returnNumber}"
            activity.findViewById<TextView>(R.id.confirmation_heading).text = "YOUR RETURN IS BOOKED"
            var linearLayout = activity.findViewById<LinearLayout>(R.id.confirmation_message_layout)
            // Removing old views first keeps repeated renders from stacking copy; a null or
            // unmatched refund type leaves the layout empty.
            linearLayout.removeAllViews()
            when(returnData?.refundType) {
                "refundid" -> {
                    val returnConfirmationContent = ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentRefundid")
                    if (returnConfirmationContent != null) {
                        activity.returnCopy(returnConfirmationContent, linearLayout)
                    }
                }
                "non_faulty_prepaid" -> {
                    val returnConfirmationContent = ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentPrepaid")
                    if (returnConfirmationContent != null) {
                        activity.returnCopy(returnConfirmationContent, linearLayout)
                    }
                }
                "faulty" -> {
                    // The recommender section is hidden only for faulty returns.
                    activity.findViewById<View>(R.id.recommender_layout).visibility = View.GONE
                    val returnConfirmationContent = ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentFaulty")
                    if (returnConfirmationContent != null) {
                        activity.returnCopy(returnConfirmationContent, linearLayout)
                    }
                }
                "non_faulty_non_prepaid" -> {
                    val returnConfirmationContent = ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentNonPrepaid")
                    if (returnConfirmationContent != null) {
                        activity.returnCopy(returnConfirmationContent, linearLayout)
                    }
                }
            }
            activity.returnSummary(returnData!!)

            // Logging runs when the flag is set or the build type is release, compared without
            // case.
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true)) { //Log return_submitted event to Firebase
                val cache = Cache.getInstance(activity)
                val itemsForReturn: List<ReturnItem>? =
                        activity.viewModel.selected_items.value


                // One return_submitted event per selected item, all sharing the cached return
                // session id; a null list sends none.
                if(itemsForReturn != null) {
                    for (item in itemsForReturn) {
                        val returnBundle = Bundle()
                        returnBundle.putString("return_session_id", cache.getString("returnSessionId"))
                        returnBundle.putString("product_name", item.productName)
                        returnBundle.putString("sku", item.sku)
                        returnBundle.putString("order_item_id", item.omsOrderItemId)
                        returnBundle.putString("order_number", item.omsOrderNumber)
                        returnBundle.putString("trigger_ticket_creation", item.optionsSelected.triggerTicket)
                        returnBundle.putString("level1_parent_id", item.optionsSelected.parentReasonId)
                        returnBundle.putString("reason_id", item.optionsSelected.reasonId)
                        if(!item.optionsSelected.refundTypeId.isNullOrBlank()) {
                            returnBundle.putString("refund_type_id", item.optionsSelected.refundTypeId)
                            // Ids 0 to 4 get fixed names; other non-blank ids are named from
                            // refundTypeCode and multiplier times 100. Null or blank ids add no
                            // refund fields.
                            when(item.optionsSelected.refundTypeId) {
                                "0" -> returnBundle.putString("refund_type_name","store_credit_100")
                                "1" -> returnBundle.putString("refund_type_name","store_credit_120")
                                "2" -> returnBundle.putString("refund_type_name","full_cash")
                                "3" -> returnBundle.putString("refund_type_name","store_credit_110")
                                "4" -> returnBundle.putString("refund_type_name","refundid")
                                else -> returnBundle.putString("refund_type_name", "${item.optionsSelected.refundTypeCode}_${item.optionsSelected.multiplier * 100}")
                            }
                        }

                        ShowpoApplication.mFirebaseAnalytics.logEvent("return_submitted", returnBundle)
                    }
                }
            }

            activity.pDialog.dismissShowpoDialogNew()
        }
    }

    /**
     * Retries while retryCount is below 3 on the looper of the calling thread; after that only the
     * dialog is dismissed, with no message, and the activity stays open.
     */
    override fun onFailure(call: Call<GeneralResponse>, t: Throwable) {
        if ( retryCount < 3 ) {
            val handler = Handler()
            handler.postDelayed({
                activity.finalizePaypal(paymentNonce, deviceData, paymentType, retryCount + 1)
            }, 2000)
        } else {
            activity.pDialog.dismissShowpoDialogNew()
        }
    }
}
