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
class FinalizePaypalCallback(private val retryCount: Int, private val activity: ReturnsActivity, private val paymentNonce: String, private val deviceData: String, private val paymentType: String) : Callback<GeneralResponse> {
    override fun onResponse(call: Call<GeneralResponse>, response: Response<GeneralResponse>) {
        val gson = Gson()

        // The message is logged as JSON, so a null message shows as "null".
        Log.d("TAG","PP Finalize >> MESSAGE "+gson.toJson(response.body()!!.message))

        // An error status is never retried here. The message is shown and the dialog dismissed
        // whatever retryCount is.
        if (response.body()!!.status.equals("error", true)) {

            if (retryCount < 3) {
                Toast.makeText(activity, "Encountered a problem: " + response.body()!!.message, Toast.LENGTH_LONG).show()
                activity.pDialog.dismissShowpoDialogNew()
            }
            else {
                Toast.makeText(activity, "Encountered a problem: " + response.body()!!.message, Toast.LENGTH_LONG).show()
                activity.pDialog.dismissShowpoDialogNew()
            }
        }
        else {
            // Success moves to page 3, fills the return number and shows the thank-you layout.
            activity.setPage(3)
            try {
                val gson = Gson()
                // The JSON round trip lets returnNumber be read without knowing its type. Null or
                // non-object data throws, and the label is left without a number.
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

            // Analytics run only when the flag is set or the build is "release", compared ignoring
            // case.
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE, true)) {
                val sp = Cache.getInstance(activity)
                val selectedItems = activity.viewModel.selected_items.value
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
                    // refund_type_name is added only for ids "0" to "3". Other non-blank ids send
                    // just refund_type_id.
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
     * Only transport failures are retried, 2000 ms apart, while retryCount is below 3. After that
     * the dialog is dismissed, no message is shown and the activity stays open.
     */
    override fun onFailure(call: Call<GeneralResponse>, t: Throwable) {
        if (retryCount < 3) {
            val handler = Handler()
            handler.postDelayed({
                activity.finalizePaypal(paymentNonce, deviceData, paymentType, retryCount + 1)
            }, 2000)
        }
        else {
            activity.pDialog.dismissShowpoDialogNew()
        }
    }
}
