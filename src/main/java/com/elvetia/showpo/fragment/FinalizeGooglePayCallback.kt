/*
 * Handles the result of a Google Pay order-finalize request made through Retrofit. A missing body
 * or an "error" status closes the loading views and shows an alert. Any other status clears cached
 * checkout values, closes the express dialog and opens the confirmation screen with the order
 * data. Network failures re-run the request through the fragment after two seconds with an
 * incremented retry count, until that count reaches 3.
 */
package com.elvetia.showpo.fragment

import android.content.Intent
import android.os.Handler
import android.util.Log
import com.google.gson.Gson
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.model.FinaliseResponse
import com.elvetia.showpo.model.OrderObject
import com.elvetia.showpo.utils.ProgressDialogUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * shippingAddressJson only feeds the confirmation screen, while googlePayToken and cardDetails are
 * only used to rebuild the request on retry.
 */
class FinalizeGooglePayCallback(
    private val retryCount: Int,
    private val fragment: CartMainFragmentKotlin,
    private val shippingAddressJson: String?,
    private val googlePayToken: String,
    private val cardDetails: String?
) : Callback<FinaliseResponse?> {

    override fun onResponse(call: Call<FinaliseResponse?>, response: Response<FinaliseResponse?>) {
        Log.d("TAG", "GP Finalize >> BODY " + Gson().toJson(response.body()))
        Log.d("TAG", "GP Finalize >> DATA " + Gson().toJson(response.body()?.data))
        Log.d("TAG", "GP Finalize >> MESSAGE " + Gson().toJson(response.body()?.message))
        // Retrofit gives a null body for a non-2xx HTTP response, so the alert shows the HTTP
        // status message instead.
        if (response.body() == null) {
            fragment.expressDialog?.dismissLoading()
            ShowpoApplication.getInstance()
                .createAlertDialog("", response.message(), fragment.activity)
            ProgressDialogUtils.dismissShowpoDialog()
            return
        }

        // A server-reported error is shown and not retried; only transport failures in onFailure
        // lead to a retry.
        if (response.body()!!.status.equals("error", ignoreCase = true)) {
            if (retryCount < 3) {
                fragment.expressDialog?.dismissLoading()
                ShowpoApplication.getInstance()
                    .createAlertDialog("", response.body()!!.message, fragment.activity)
                ProgressDialogUtils.dismissShowpoDialog()
            } else {
                fragment.expressDialog?.dismissLoading()
                ShowpoApplication.getInstance()
                    .createAlertDialog("", response.body()!!.message, fragment.activity)
                ProgressDialogUtils.dismissShowpoDialog()
            }
        } else {
            // Any status other than "error" counts as success: cached address, shipping, payment
            // and banner values are blanked and the cart count is set to "0".
            CartMainFragmentKotlin.cache!!.getString("BILLING_ADDRESS_JSON")
            CartMainFragmentKotlin.cache!!.save("BILLING_ADDRESS_JSON", "")
            CartMainFragmentKotlin.cache!!.getString("SHIPPING_ADDRESS_JSON")
            CartMainFragmentKotlin.cache!!.save("SHIPPING_ADDRESS_JSON", "")
            CartMainFragmentKotlin.cache!!.getString("SHIPPING_METHOD_JSON")
            CartMainFragmentKotlin.cache!!.save("SHIPPING_METHOD_JSON", "")
            CartMainFragmentKotlin.cache!!.getString("CLICK_COLLECT_JSON")
            CartMainFragmentKotlin.cache!!.save("CLICK_COLLECT_JSON", "")
            CartMainFragmentKotlin.cache!!.getString("PAYMENT_METHOD_APP")
            CartMainFragmentKotlin.cache!!.save("PAYMENT_METHOD", "")
            CartMainFragmentKotlin.cache!!.save("PAYMENT_METHOD_APP", "")
            CartMainFragmentKotlin.cache!!.save("SHOW_BAG_POP_UP", false)
            CartMainFragmentKotlin.cache!!.save("FREE_SHIPPING_MESSAGE", "")
            CartMainFragmentKotlin.cache!!.save("FREE_SHIPPING_SHOW", false)
            CartMainFragmentKotlin.cache!!.save("CART_ITEM_COUNT", "0")

            // Nulling the field after dismissing it makes later expressDialog?. calls on the
            // fragment do nothing.
            fragment.expressDialog?.dismissLoading()
            fragment.expressDialog?.dismiss()
            fragment.expressDialog = null

            // The data object is re-serialized so the confirmation activity receives it as a JSON
            // string extra.
            val orderJson = Gson().toJson(response.body()!!.data)
            Gson().fromJson(orderJson, OrderObject::class.java).order
            val intent = Intent(fragment.activity, ExpressCheckoutConfirmationActivity::class.java)
            intent.putExtra("order_json", orderJson)
            intent.putExtra("shipping_json", shippingAddressJson)
            intent.putExtra("payment_method_app", "Express checkout with Googlepay")
            // The confirmation activity's result comes back to the fragment under request code 99.
            fragment.startActivityForResult(intent, 99)
            ProgressDialogUtils.dismissShowpoDialog()
        }
    }

    override fun onFailure(call: Call<FinaliseResponse?>, t: Throwable) {
        Log.d("FAILURE", "Throwable: " + t.message)
        // If the first call passes 0, failures at counts 0, 1 and 2 schedule retries, so at most
        // four requests run before the alert.
        if (retryCount < 3) {
            // Handler() binds to the current thread's Looper, so the retry runs on the thread that
            // received this callback.
            Handler().postDelayed({
                fragment.finalizeGooglePay(googlePayToken, cardDetails, retryCount + 1)
            }, 2000L)
        } else {
            fragment.expressDialog?.dismissLoading()
            ProgressDialogUtils.dismissShowpoDialog()
            ShowpoApplication.getInstance().createAlertDialog("", t.message, fragment.activity)
        }
    }
}
