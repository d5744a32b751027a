/*
 * Handles the reply to a return's Google Pay finalize request, retrying a limited number of times
 * and then showing the booked-return confirmation. A missing body, an error status or a transport
 * failure schedules activity.finalizeGooglePay again after two seconds with retryCount plus one,
 * so each attempt gets a fresh callback carrying its count. On success the callback switches the
 * activity to page 3 and fills the thank-you views. It picks confirmation copy by refund type,
 * shows the summary, may log per-item analytics events, and dismisses the progress dialog last.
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
 * retryCount is the attempt number this callback answers; googlePayToken and cardDetails are kept
 * only so a retry can resend them unchanged.
 */
class GooglePayFinalizeCallback(private val retryCount: Int,
                                 private val activity: ReturnsActivity3,
                                 private val googlePayToken: String,
                                 private val cardDetails: String) : Callback<GeneralResponse> {
    override fun onResponse(call: Call<GeneralResponse>, response: Response<GeneralResponse>) {
        // A missing body and a body whose status is error, in any letter case, both count as
        // failures.
        if (response.body() == null || "error".equals(response.body()?.status, ignoreCase = true)) {
             // Attempts go on while retryCount is below 3: a callback made with 2 schedules one
             // more call with 3, and that call's callback shows the message instead.
             if ( retryCount < 3 ) {
                 // Handler() binds to the looper of the thread running this callback, so the retry
                 // runs on that thread 2000 ms later.
                 val handler = Handler()
                 handler.postDelayed({
                     activity.finalizeGooglePay(googlePayToken, cardDetails, retryCount + 1)
                 }, 2000)
             } else {
                 // Uses the server's message, or the HTTP status message when the body or its
                 // message is null; only the dialog is closed and the activity stays open.
                 Toast.makeText(activity, "Encountered a problem: " + (response.body()?.message ?: response.message()), Toast.LENGTH_LONG).show()
                 activity.pDialog.dismissShowpoDialogNew()
             }
        } else {
            activity.setPage(3)

            // Serialises data back to JSON and parses it as SubmitReturnData, so whatever object
            // Gson produced for data becomes the typed class.
            val returnData = Gson().fromJson(Gson().toJson(response.body()!!.data), object : TypeToken<SubmitReturnData>() {}.type) as SubmitReturnData?

            activity.findViewById<View>(R.id.thank_you_layout).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.return_number).text = "RETURN NUMBER: ${returnData?.returnNumber}"
            activity.findViewById<TextView>(R.id.confirmation_heading).text = "YOUR RETURN IS BOOKED"
            var linearLayout = activity.findViewById<LinearLayout>(R.id.confirmation_message_layout)
            // Clearing first stops copy from an earlier render from piling up; a null refund type,
            // or one that matches no branch, leaves the layout empty.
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
                    // Only the faulty case hides the recommender section.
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

            // Events are sent when the logging flag is on, or when the build type is release in
            // any letter case.
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true)) { //Log return_submitted event to Firebase
                val cache = Cache.getInstance(activity)
                val itemsForReturn: List<ReturnItem>? =
                        activity.viewModel.selected_items.value


                // A null selection logs nothing; otherwise one return_submitted event is sent per
                // selected item, each tagged with the same cached session id.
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
                            // Ids 0 to 4 map to fixed names; any other non-blank id is named as
                            // refundTypeCode, an underscore, then multiplier times 100. A null or
                            // blank id adds neither refund field.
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
     * A transport failure follows the same retry rule, but once retries run out it shows the
     * throwable's message and closes the activity.
     */
    override fun onFailure(call: Call<GeneralResponse>, t: Throwable) {
        android.util.Log.d("FAILURE", "Throwable: ${t.message}")
        if ( retryCount < 3 ) {
            val handler = Handler()
            handler.postDelayed({
                activity.finalizeGooglePay(googlePayToken, cardDetails, retryCount + 1)
            }, 2000)
        } else {
            Toast.makeText(activity, "Payment Failed: " + t.message, Toast.LENGTH_LONG).show()
            activity.finish()
        }
    }
}
