package com.elvetia.showpo.returns

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.model.GeneralResponse
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// TODO: There should be no reference to any activity within any of these callbacks -- this is bad
class FinalizeGooglePayCallback(private val retryCount: Int, private val activity: ReturnsActivity, private val googlePayToken: String, private val cardDetails: String) : Callback<GeneralResponse> {
    /**
     * Each retry builds a new callback with retryCount+1 and stops once it reaches 3, so a first
     * call passing 0 allows four attempts in all.
     */
    override fun onResponse(call: Call<GeneralResponse>, response: Response<GeneralResponse>) {
        // A body with status "error", in any letter case, is retried like a network failure. Any
        // other status is handled as success.
        if (response.body()!!.status.equals("error", true)) {
            // If an error is returned, wait 2 seconds and try again while fewer than 3 retries have been made
            if (retryCount < 3) {
                val handler = Handler()
                // The retry is posted 2000 ms later on the Looper of the thread that built this
                // Handler.
                handler.postDelayed({
                    activity.finalizeGooglePay(googlePayToken, cardDetails, retryCount+1)
                }, 2000)
            }
            else {
                Toast.makeText(activity, "Encountered a problem: " + response.body()!!.message, Toast.LENGTH_LONG).show()
                // The progress dialog stays up through every retry. It is dismissed only here or
                // at the end of the success path.
                activity.pDialog.dismissShowpoDialogNew()
            }
        }
        else {
            activity.setPage(3)
            try {
                val gson = Gson()
                // data is turned back into JSON text so JSONObject can look up returnNumber
                // without knowing its type. A null data becomes "null", JSONObject throws, and the
                // catch leaves the label without a number.
                val returnData = gson.toJson(response.body()!!.data)
                val jobj = JSONObject(returnData)
                if (jobj.has("returnNumber")) {
                    activity.findViewById<TextView>(R.id.return_number).text = "RETURN NUMBER: " + jobj.get("returnNumber")
                }
                else {
                    activity.findViewById<TextView>(R.id.return_number).text = "RETURN NUMBER: "
                }
            }
            catch (e: Exception) {
                activity.findViewById<TextView>(R.id.return_number).text = "RETURN NUMBER: "
            }
            activity.findViewById<View>(R.id.thank_you_layout).visibility = View.VISIBLE

            // Analytics run when the flag is set or the build type is "release" in any case.
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE, true)) {
                val sp = Cache.getInstance(activity)
                val selectedItems = activity.viewModel.selected_items.value
                // One "return_submitted" event is logged per selected item. Nothing is logged when
                // the list is null or empty.
                selectedItems?.forEach {
                    val bundle = Bundle()
                    bundle.putString("return_session_id", sp.getString("returnSessionId"))
                    bundle.putString("product_name", it.productName)
                    bundle.putString("sku", it.sku)
                    bundle.putString("order_item_id", it.omsOrderItemId)
                    bundle.putString("order_number", it.omsOrderNumber)
                    bundle.putString("trigger_ticket_creation", it.optionsSelected.triggerTicket)
                    bundle.putString("level1_parent_id", it.optionsSelected.parentReasonId)
                    bundle.putString("reason_id", it.optionsSelected.reasonId)
                    // refund_type_id is sent only when it is not blank. Ids other than "0" to "3"
                    // are sent without a refund_type_name.
                    if (it.optionsSelected.refundTypeId != null && !it.optionsSelected.refundTypeId.isNullOrBlank()) {
                        bundle.putString("refund_type_id", it.optionsSelected.refundTypeId)
                        when (it.optionsSelected.refundTypeId) {
                            "0" -> {
                                bundle.putString("refund_type_name", "store_credit_100")
                            }
                            "1" -> {
                                bundle.putString("refund_type_name", "store_credit_120")
                            }
                            "2" -> {
                                bundle.putString("refund_type_name", "full_cash")
                            }
                            "3" -> {
                                bundle.putString("refund_type_name", "store_credit_110")
                            }
                        }
                    }
                    ShowpoApplication.mFirebaseAnalytics.logEvent("return_submitted", bundle)
                }
            }

            activity.pDialog.dismissShowpoDialogNew()
        }
    }

    /**
     * Transport failures retry on the same 2000 ms schedule. After the last one the activity is
     * finished, not just the dialog dismissed.
     */
    override fun onFailure(call: Call<GeneralResponse>, t: Throwable) {
        Log.d("FAILURE", "Throwable: " + t.message)
        if (retryCount < 3) {
            val handler = Handler()
            handler.postDelayed({
                activity.finalizeGooglePay(googlePayToken, cardDetails, retryCount+1)
            }, 2000)
        }
        else {
            Toast.makeText(activity, "Payment Failed: " + t.message, Toast.LENGTH_LONG).show()
            activity.finish()
        }
    }
}
