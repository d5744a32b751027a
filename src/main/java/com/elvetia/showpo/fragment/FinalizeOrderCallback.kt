/*
 * Handles the result of an order-finalize request for Afterpay express checkout. A missing body or
 * an "error" status dismisses the progress dialog and shows an alert. Otherwise payment and banner
 * cache entries are blanked and the confirmation screen opens with the order and the fragment's
 * shipping address as JSON. Transport failures retry through fragment.finalizeOrder after two
 * seconds until retryCount reaches 3.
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
 * isAfterpay, orderToken and status are used only to rebuild the finalize call on retry.
 */
class FinalizeOrderCallback(
    private val retryCount: Int,
    private val fragment: CartMainFragmentKotlin,
    private val isAfterpay: Boolean,
    private val orderToken: String?,
    private val status: String?
) : Callback<FinaliseResponse?> {

    override fun onResponse(call: Call<FinaliseResponse?>, response: Response<FinaliseResponse?>) {
        if (response.body() == null) {
            ProgressDialogUtils.dismissShowpoDialog()
            ShowpoApplication.getInstance()
                .createAlertDialog("", response.message(), fragment.activity)
            return
        }
        // Server-reported errors are shown to the user and are not retried.
        if (response.body()!!.status.equals("error", ignoreCase = true)) {
            if (retryCount < 3) {
                ProgressDialogUtils.dismissShowpoDialog()
                ShowpoApplication.getInstance()
                    .createAlertDialog("", response.body()!!.message, fragment.activity)
            } else {
                ProgressDialogUtils.dismissShowpoDialog()
                ShowpoApplication.getInstance()
                    .createAlertDialog("", response.body()!!.message, fragment.activity)
            }
        } else {
            // Unlike the Google Pay path, address, shipping-method and cart-count entries are left
            // untouched here.
            CartMainFragmentKotlin.cache!!.save("PAYMENT_METHOD", "")
            CartMainFragmentKotlin.cache!!.save("PAYMENT_METHOD_APP", "")
            CartMainFragmentKotlin.cache!!.save("SHOW_BAG_POP_UP", false)
            CartMainFragmentKotlin.cache!!.save("FREE_SHIPPING_MESSAGE", "")
            CartMainFragmentKotlin.cache!!.save("FREE_SHIPPING_SHOW", false)

            val orderJson = Gson().toJson(response.body()!!.data)
            Gson().fromJson(orderJson, OrderObject::class.java).order
            val intent = Intent(fragment.activity, ExpressCheckoutConfirmationActivity::class.java)
            intent.putExtra("order_json", orderJson)
            // The shipping extra is serialized from fragment.shippingAddressShowpo at this moment
            // rather than passed in at construction.
            intent.putExtra("shipping_json", Gson().toJson(fragment.shippingAddressShowpo))
            intent.putExtra("payment_method_app", "Afterpay Express")
            fragment.startActivityForResult(intent, 99)
            ProgressDialogUtils.dismissShowpoDialog()
        }
    }

    override fun onFailure(call: Call<FinaliseResponse?>, t: Throwable) {
        Log.e("FAILURE", "Throwable: " + t.message)
        // Starting from 0, three retries are scheduled two seconds apart, and the fourth failure
        // shows t.message.
        if (retryCount < 3) {
            Handler().postDelayed({
                fragment.finalizeOrder(isAfterpay, orderToken, status, retryCount + 1)
            }, 2000L)
        } else {
            ShowpoApplication.getInstance().createAlertDialog("", t.message, fragment.activity)
            ProgressDialogUtils.dismissShowpoDialog()
        }
    }
}
