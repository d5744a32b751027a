/*
 * Handles the server's reply to a PayPal return submission for ReturnsActivity2. Only failures
 * where no response arrives are retried: activity.finalizePaypal is called again with the same
 * nonce, device data and payment type and retryCount plus one after two seconds, while the count
 * is below 3. A missing body or an error status shows a toast and ends the flow. A good reply
 * switches the activity to page 3 and parses its data into a map. That map sets the return number,
 * plus a heading and message chosen by refundType. In Firebase logging or release builds, one
 * return_submitted event is logged per selected item. The activity's progress dialog is closed on
 * every path that does not retry.
 */
package com.elvetia.showpo.returns

import android.os.Bundle
import android.os.Handler
import android.util.Log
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
import com.elvetia.showpo.model.GeneralResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each instance serves one attempt; the payment fields are kept only so that onFailure can send
 * them again.
 */
class FinalizePaypalCallback(
    private val retryCount: Int,
    private val activity: ReturnsActivity2,
    private val paymentNonce: String,
    private val deviceData: String,
    private val paymentType: String,
) : Callback<GeneralResponse?> {
    override fun onResponse(call: Call<GeneralResponse?>, response: Response<GeneralResponse?>) {
        val gson = Gson()
        // A missing body is reported with the HTTP status message and is not retried. The early
        // return protects the code below, which assumes the body is not null.
        if (response.body() == null) {
            Toast.makeText(activity, "Encountered a problem: ${response.message()}", Toast.LENGTH_LONG).show()
            activity.pDialog.dismissShowpoDialogNew()
            return
        }
        // The message is written as JSON text, so a null message is logged as null.
        Log.d(
            "TAG",
            "PP Finalize >> MESSAGE ${gson.toJson(response.body()!!.message)}"
        )
        // An error status is not retried whatever retryCount is: the server message is shown and
        // the dialog is closed.
        if (response.body()!!.status.equals("error", true)) {
            if (retryCount < 3) {
                Toast.makeText(
                    activity,
                    "Encountered a problem: ${response.body()!!.message}",
                    Toast.LENGTH_LONG
                ).show()
                activity.pDialog.dismissShowpoDialogNew()
            } else {
                Toast.makeText(
                    activity,
                    "Encountered a problem: ${response.body()!!.message}",
                    Toast.LENGTH_LONG
                ).show()
                activity.pDialog.dismissShowpoDialogNew()
            }

        } else {

            activity.setPage(3)
            // The data is read as JSON into an untyped map; Gson turns JSON numbers in such a map
            // into Double values.
            val data =
                gson.fromJson<HashMap<String, Any>>(
                    response.body()!!.data.toString(),
                    object : TypeToken<HashMap<String, Any?>?>() {}.type
                )
            activity.findViewById<View>(R.id.thank_you_layout).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.return_number).text =
                "RETURN NUMBER: ${data["returnNumber"]}"
            val heading = activity.findViewById<TextView>(R.id.confirmation_heading)
            heading.text = "YOUR RETURN IS BOOKED"

            val messageLayout =
                activity.findViewById<LinearLayout>(R.id.confirmation_message_layout)
            // Cleared first so that views added by an earlier reply do not pile up.
            messageLayout.removeAllViews()

            // A missing or unknown refundType adds no message and keeps the default heading set
            // above.
            when (data["refundType"]) {
                "faulty" -> {
                    messageLayout.addView(
                        activity.layoutInflater.inflate(
                            R.layout.item_return_booked_2,
                            null
                        )
                    )
                    heading.text = "YOUR RETURN HAS BEEN LOGGED WITH OUR CUSTOMER HAPPINESS TEAM"
                }
                "non_faulty_prepaid" -> {
                    messageLayout.addView(
                        activity.layoutInflater.inflate(
                            R.layout.item_return_booked_1,
                            null
                        )
                    )
                    heading.text = "YOUR RETURN IS BOOKED"
                }
                "non_faulty_non_prepaid" -> {
                    messageLayout.addView(
                        activity.layoutInflater.inflate(
                            R.layout.item_return_booked_3,
                            null
                        )
                    )
                    heading.text = "YOUR RETURN IS BOOKED"
                }
            }

            // The build type is compared ignoring case, so "Release" also turns logging on.
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals(
                    "release",
                    true
                )
            ) {
                val cache = Cache.getInstance(activity)
                // A null selection list logs nothing; otherwise each item gets its own event
                // carrying the same cached session id.
                activity.viewModel.selected_items.value?.let {
                    for (item in it) {
                        val bundle = Bundle()
                        bundle.putString("return_session_id", cache.getString("returnSessionId"))
                        bundle.putString("product_name", item.productName)
                        bundle.putString("sku", item.sku)
                        bundle.putString("order_item_id", item.omsOrderItemId)
                        bundle.putString("order_number", item.omsOrderNumber)
                        bundle.putString(
                            "trigger_ticket_creation",
                            item.optionsSelected.triggerTicket
                        )
                        bundle.putString("level1_parent_id", item.optionsSelected.parentReasonId)
                        bundle.putString("reason_id", item.optionsSelected.reasonId)
                        // When the refund type id is null or blank, neither refund_type_id nor
                        // refund_type_name is put in the bundle.
                        if (!item.optionsSelected.refundTypeId.isNullOrBlank()) {
                            bundle.putString(
                                "refund_type_id",
                                item.optionsSelected.refundTypeId
                            )
                            // Ids "0" to "3" map to fixed names. Any other id builds the name from
                            // refundTypeCode, an underscore and multiplier times 100; for example,
                            // code x with an integer multiplier of 2 gives x_200.
                            when (item.optionsSelected.refundTypeId) {
                                "0" -> bundle.putString(
                                    "refund_type_name",
                                    "store_credit_100"
                                )
                                "1" -> bundle.putString(
                                    "refund_type_name",
                                    "store_credit_120"
                                )
                                "2" -> bundle.putString("refund_type_name", "full_cash")
                                "3" -> bundle.putString(
                                    "refund_type_name",
                                    "store_credit_110"
                                )
                                else -> bundle.putString(
                                    "refund_type_name",
                                    item.optionsSelected.refundTypeCode + "_" + item.optionsSelected.multiplier * 100
                                )
                            }
                        }
                        ShowpoApplication.mFirebaseAnalytics.logEvent("return_submitted", bundle)
                    }
                }
            }
            // Closed only after the analytics loop, so the dialog stays up while the events are
            // logged.
            activity.pDialog.dismissShowpoDialogNew()
        }
    }

    override fun onFailure(call: Call<GeneralResponse?>, t: Throwable) {
        // If the first attempt uses count 0, retries run at 1, 2 and 3. The no-argument Handler
        // posts to the main thread that Retrofit calls back on, after 2000 ms.
        if (retryCount < 3) {
            Handler().postDelayed({
                activity.finalizePaypal(paymentNonce, deviceData, paymentType, retryCount + 1)
            }, 2000)
        } else {
            // Once retries are used up, the dialog is closed with no message and the activity
            // stays open.
            activity.pDialog.dismissShowpoDialogNew()
        }
    }
}
