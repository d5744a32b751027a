/*
 * Handles the Afterpay configuration response for the cart fragment. It sets up the Afterpay SDK
 * with the server's maximum amount, currency and locale, then either launches the Afterpay
 * checkout or shows a limit alert. The maximum is stored on the application instance and compared
 * with fragment.cartData's grand_total, so cartData must already be set when the response arrives.
 * A network failure logs the error and shows a retry alert.
 */
package com.elvetia.showpo.fragment

import android.os.Bundle
import android.util.Log
import com.afterpay.android.Afterpay
import com.afterpay.android.AfterpayCheckoutV2Options
import com.afterpay.android.AfterpayEnvironment
import com.google.firebase.analytics.FirebaseAnalytics
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.model.AfterpayConfigResponse
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class AfterpayConfigCallback
    (private val fragment: CartMainFragmentKotlin) : Callback<AfterpayConfigResponse> {

    override fun onResponse(
        call: Call<AfterpayConfigResponse>,
        response: Response<AfterpayConfigResponse>
    ) {
        // A null body or null data ends handling with no checkout and no alert.
        if (response.body() != null) {
            if (response.body()?.data != null) {
                val data = response.body()!!.data
                // The environment is sandbox unless the build type is "release" in any letter
                // case.
                var environment = AfterpayEnvironment.SANDBOX
                if (BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)
                )
                    environment = AfterpayEnvironment.PRODUCTION
                ShowpoApplication.getInstance().afterpayMax = data.maximum_amount.toFloat()
                // The minimum amount is passed as "0". data.locale must be in language_country
                // form, with an underscore; for example, "en_AU" gives Locale("en", "AU").
                Afterpay.setConfiguration(
                    "0",
                    data.maximum_amount,
                    data.currency,
                    Locale(
                        data.locale.split("_".toRegex(), 0).toTypedArray().get(0),
                        data.locale.split("_".toRegex(), 0).toTypedArray().get(1)
                    ),
                    environment
                )
                // Equality still launches checkout: with a maximum of 1000, a grand total of 1000
                // passes and 1000.01 shows the alert.
                if (ShowpoApplication.getInstance().afterpayMax >= fragment.cartData!!.grand_total) {
                    // creating new config with required params
                    val config = AfterpayCheckoutV2Options(
                        false, true, true
                    )
                    // getting intent
                    val intent =
                        fragment.activity?.let { Afterpay.createCheckoutV2Intent(it, config) }
                    // launch the checkout; its result is delivered back to the fragment
                    fragment.startActivityForResult(intent, 55)

                    // The begin event is logged when Firebase logging is enabled or the build is a
                    // release build. Its currency and value are read as strings from the shared
                    // cache.
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals(
                            "release",
                            ignoreCase = true
                        )
                    ) {
                        val bundle = Bundle()
                        val currencyCode =
                            CartMainFragmentKotlin.cache!!.getString("CART_QUOTE_CURRENCY_ANALYTICS")
                        bundle.putString(
                            FirebaseAnalytics.Param.CURRENCY,
                            currencyCode
                        )
                        bundle.putString(
                            FirebaseAnalytics.Param.VALUE,
                            CartMainFragmentKotlin.cache!!.getString("CART_GRAND_TOTAL_PRICE")
                        )
                        ShowpoApplication.mFirebaseAnalytics.logEvent(
                            "afterpay_express_checkout_begin",
                            bundle
                        )
                    }
                } else {
                    // The maximum is shown with two decimals in US format after the cached
                    // currency code, so 1500 appears as 1500.00.
                    ShowpoApplication.getInstance().createAlertDialog(
                        "",
                        "Total exceeds Afterpay limit: " + CartMainFragmentKotlin.cache!!.getString("CART_QUOTE_CURRENCY_CODE") + " " +
                                String.format(
                                    Locale.US,
                                    "%.2f",
                                    ShowpoApplication.getInstance().afterpayMax
                                ),
                        fragment.activity
                    )
                }
            }
        }
    }

    override fun onFailure(call: Call<AfterpayConfigResponse>, t: Throwable) {
        Log.e("ERROR", "Afterpay config request failed", t)
        ShowpoApplication.getInstance().createAlertDialog(
            "",
            "Unable to start Afterpay checkout. Please try again.",
            fragment.activity
        )
    }
}
