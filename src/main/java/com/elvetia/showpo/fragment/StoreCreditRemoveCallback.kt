/*
 * Handles the store credit removal response, then continues the checkout flow. A successful HTTP
 * response with a "success" status clears the cached APPLY_STORE_CREDIT flag; any other outcome,
 * including a network failure, continues the same way without changing the flag. When
 * onTokenLoaded is present, the fragment moves on to callAfterpay. Without it, the progress dialog
 * is dismissed and either the Google Pay express dialog or a shipping address alert is shown,
 * depending on canGooglePay.
 */
package com.elvetia.showpo.fragment

import com.google.gson.Gson
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.model.CartListData
import com.elvetia.showpo.model.CouponCard
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.widget.ExpressDialogBox
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class StoreCreditRemoveCallback
    (private val onTokenLoaded: ((Result<String>) -> Unit)?, private val fragment: CartMainFragmentKotlin) : Callback<CouponCard?> {

    override fun onResponse(call: Call<CouponCard?>, response: Response<CouponCard?>) {
        // A non-successful HTTP response skips the status check and goes straight to the
        // continuation below.
        if (response.isSuccessful) {
            if (response.body()!!.status.equals("success", ignoreCase = true)) {
                val cartData = Gson().fromJson(Gson().toJson(response.body()!!.data), CartListData::class.java)
                CartMainFragmentKotlin.cache!!.save("APPLY_STORE_CREDIT", false)
            } else if (response.body()!!.status.equals("error", ignoreCase = true)) {
            }
        }
        if (onTokenLoaded != null) fragment.callAfterpay(onTokenLoaded)
        else {
            ProgressDialogUtils.dismissShowpoDialog()
            // requireActivity throws if the fragment is no longer attached to an activity.
            if (fragment.canGooglePay) {
                fragment.expressDialog =
                    ExpressDialogBox(fragment.requireActivity(), fragment.mPaymentsClient)
                fragment.expressDialog?.show()
            } else
                ShowpoApplication.getInstance().createAlertDialog(
                    "Sorry!",
                    "Shipping address could not be retrieved",
                    fragment.activity
                )
        }
    }

    // A failed call continues exactly as a response does, so a removal error never stops the
    // checkout.
    override fun onFailure(call: Call<CouponCard?>, t: Throwable) {
        if (onTokenLoaded != null) fragment.callAfterpay(onTokenLoaded)
        else {
            ProgressDialogUtils.dismissShowpoDialog()
            if (fragment.canGooglePay) {
                fragment.expressDialog =
                    ExpressDialogBox(fragment.requireActivity(), fragment.mPaymentsClient)
                fragment.expressDialog?.show()
            } else
                ShowpoApplication.getInstance().createAlertDialog(
                    "Sorry!",
                    "Shipping address could not be retrieved",
                    fragment.activity
                )
        }
    }
}
