package com.elvetia.showpo.fragment

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment

import com.afterpay.android.Afterpay
import com.afterpay.android.AfterpayCheckoutV2Options
import com.afterpay.android.AfterpayEnvironment
import com.afterpay.android.CancellationStatus
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.model.AfterpayConfigResponse
import com.elvetia.showpo.model.CartListData
import com.elvetia.showpo.utils.ConnectionManager
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.widget.ExpressDialogBox
import java.util.HashMap
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CartMainFragmentKotlin : Fragment(), View.OnClickListener {
    var cartData: CartListData? = null
    private var reloadCart = true
    var expressDialog: ExpressDialogBox? = null
    private var progressDialog: ProgressDialog? = null

    fun progressBarDialog() {
        progressDialog = ProgressDialog(activity)
        progressDialog!!.setMessage("Logging out. Please wait..")
        progressDialog!!.setIcon(android.R.drawable.ic_dialog_info)
        progressDialog!!.show()

        //Just to display the progress dialog
        object : Thread() {
            override fun run() {
                try {
                    sleep(1000)
                } catch (e: Exception) {
                }
                progressDialog!!.dismiss()
            }
        }.start()
    }

    private fun checkWifiConnection(): Boolean {
        return ConnectionManager.isNetworkAvailable(activity)
    }

    private fun showWifiAlert() {
        AlertDialog.Builder(activity)
            .setTitle(getString(R.string.wifi_not_connected))
            .setMessage(getString(R.string.turn_on_wifi))
            .setIcon(android.R.drawable.ic_dialog_info)
            .setPositiveButton(android.R.string.ok) { dialog, which -> dialog.dismiss() }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            reloadCart = false
            ProgressDialogUtils.showpoDialog(activity)
            val maxAfterpay = ShowpoApplication.getInstance().afterpayMax
            // The check is inclusive, so a total equal to the limit still qualifies. With a limit
            // of 1000.0 and a grand total of 1000.0, checkout starts.
            if (maxAfterpay >= cartData!!.grand_total!!) {
                if (ShowpoApplication.getInstance()!!.hasAfterpayConfig) {
                    val options = AfterpayCheckoutV2Options(false, true, true)
                    // Afterpay checkout is launched with request code 55, and its result is
                    // handled in the branch for code 55 below.
                    startActivityForResult(
                        if (activity != null) (Afterpay.createCheckoutV2Intent(
                            activity!!,
                            options
                        )) else null, 55
                    )
                    // Analytics is logged when Firebase logging is enabled or the build type is
                    // "release", compared without regard to case.
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                            BuildConfig.BUILD_TYPE, ignoreCase = true
                        )
                    ) {
                        val bundle = Bundle()
                        bundle.putString("currency", cache!!.getString("CART_QUOTE_CURRENCY_ANALYTICS"))
                        bundle.putString("value", cache!!.getString("CART_GRAND_TOTAL_PRICE"))
                        ShowpoApplication.mFirebaseAnalytics.logEvent("afterpay_express_checkout_begin", bundle)
                    }
                } else {
                    ShowpoApplication.getInstance().createAlertDialog(
                        "",
                        "Total exceeds Afterpay limit: " + cache!!.getString("CART_QUOTE_CURRENCY_CODE") + " " + String.format(
                            Locale.US,
                            "%.2f",
                            ShowpoApplication.getInstance().afterpayMax
                        ),
                        activity
                    )
                }
            } else {
                // When the cached limit is below the cart total, the Afterpay config is fetched
                // from the API. The limit check then runs again inside the callback.
                val params: MutableMap<String, String> =
                    HashMap()
                params["token"] = cache?.getString("API_TOKEN")!!
                params["store_id"] = cache?.getString("WEBSITE_ID")!!
                params["version"] = "v2"
                val apiService: ProductsApi =
                    ApiClient.getClient(activity, "").create(ProductsApi::class.java)
                apiService.afterpayConfig(params).enqueue(
                    object :
                        Callback<AfterpayConfigResponse?> {
                        override fun onResponse(
                            call: Call<AfterpayConfigResponse?>,
                            response: Response<AfterpayConfigResponse?>
                        ) {
                            // If the body or its data is null, no checkout or alert happens, but
                            // the progress dialog is still dismissed below.
                            if (response.body() != null && response.body()!!.data != null) {
                                val environment: AfterpayEnvironment?
                                environment = if ("release".equals(
                                        BuildConfig.BUILD_TYPE,
                                        ignoreCase = true
                                    )
                                ) {
                                    AfterpayEnvironment.PRODUCTION
                                } else {
                                    AfterpayEnvironment.SANDBOX
                                }
                                val maximumAmount = response.body()!!.data.maximum_amount
                                val currencyCode = response.body()!!.data.currency
                                val countryCode: String =
                                    response.body()!!.data.locale.split("_".toRegex()).toTypedArray()[0]
                                val languageCode: String =
                                    response.body()!!.data.locale.split("_".toRegex()).toTypedArray()[1]
                                // The minimum amount is fixed at "0", so only the maximum from the
                                // response limits the checkout.
                                Afterpay.setConfiguration(
                                    "0",
                                    maximumAmount,
                                    currencyCode,
                                    Locale(countryCode, languageCode),
                                    environment
                                )
                                val maxAfterpay = ShowpoApplication.getInstance().afterpayMax
                                if (maxAfterpay >= cartData!!.grand_total!!) {
                                    val options = AfterpayCheckoutV2Options(false, true, true)
                                    startActivityForResult(
                                        if (activity != null) (Afterpay.createCheckoutV2Intent(
                                            activity!!,
                                            options
                                        )) else null, 55
                                    )
                                    if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                                            BuildConfig.BUILD_TYPE, ignoreCase = true
                                        )
                                    ) {
                                        val bundle = Bundle()
                                        bundle.putString("currency", cache!!.getString("CART_QUOTE_CURRENCY_ANALYTICS"))
                                        bundle.putString("value", cache!!.getString("CART_GRAND_TOTAL_PRICE"))
                                        ShowpoApplication.mFirebaseAnalytics.logEvent(
                                            "afterpay_express_checkout_begin",
                                            bundle
                                        )
                                    }
                                } else {
                                    ShowpoApplication.getInstance().createAlertDialog(
                                        "",
                                        "Total exceeds Afterpay limit: " + cache!!.getString("CART_QUOTE_CURRENCY_CODE") + " " + String.format(
                                            Locale.US,
                                            "%.2f",
                                            ShowpoApplication.getInstance().afterpayMax
                                        ),
                                        activity
                                    )
                                }
                            }
                            ProgressDialogUtils.dismissShowpoDialog()
                        }

                        override fun onFailure(call: Call<AfterpayConfigResponse?>, t: Throwable) {
                            Log.e("ERROR", "ERROR")
                            // On a network failure, only the progress dialog is closed and nothing
                            // is shown to the user.
                            ProgressDialogUtils.dismissShowpoDialog()
                        }
                    })
            }
        }
        if (requestCode == 66 && resultCode == Activity.RESULT_OK) {
            reloadCart = false
            ProgressDialogUtils.showpoDialog(activity)
            val storeConfig = ShowpoApplication.getInstance()!!.storeConfig
            // Customer addresses are fetched only on the "MAPI" server, and only when a customer
            // id is cached.
            if (storeConfig.server == "MAPI") {
                if (cache?.getString("CUSTOMER_ID") != null) {
                    getCustomerAddress(cache!!, 1, true)
                }
            }
        }
        if (requestCode == 55) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getStringExtra("orderToken") != null && data.getStringExtra("status") != null) {
                        reloadCart = false
                        val orderToken = data.getStringExtra("orderToken")
                        val status = data.getStringExtra("status")
                        // The result arrives in one of two shapes. If both "orderToken" and
                        // "status" extras are present they are passed through as is; otherwise the
                        // Afterpay SDK parses the intent and a token is finalized with status
                        // "SUCCESS".
                        finalizeOrder(true, orderToken!!, status!!, 0)
                    } else {
                        reloadCart = false
                        val orderToken = Afterpay.parseCheckoutSuccessResponse(data)
                        // If the SDK finds no token, nothing is finalized and no message is shown.
                        orderToken?.let { finalizeOrder(true, it, "SUCCESS", 0) }
                    }
                }
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    val cancellationStatus = Afterpay.parseCheckoutCancellationResponse(data)
                    // A cancel by the user stays silent. Any other cancellation reason, or a
                    // cancel with no data, shows the payment error alert.
                    if (cancellationStatus != CancellationStatus.USER_INITIATED) {
                        showAlert(
                            "There was an error processing your payment. Please try again or use a different payment method."
                        )
                    }
                } else {
                    showAlert(
                        "There was an error processing your payment. Please try again or use a different payment method."
                    )
                }
                Log.d("Payment", "Afterpay cancelled")
            }
        }
        // Google Pay result. A token is required before the payment can be finalized, and a
        // missing token shows an error alert.
        if (requestCode == 6) {
            reloadCart = false
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val paymentData = PaymentData.getFromIntent(data!!)
                    val paymentToken =
                        paymentData!!.paymentMethodToken!!.token
                    val cardDetails =
                        paymentData.cardInfo.cardDescription
                    if (paymentToken != null) {
                        finalizeGooglePay(paymentToken, cardDetails, 0)
                    } else {
                        ShowpoApplication.getInstance().createAlertDialog("", "Error processing payment", activity)
                    }
                }
                AutoResolveHelper.RESULT_ERROR -> {
                    AutoResolveHelper.getStatusFromIntent(data)
                }
                // On cancel, only the express dialog's loading state is cleared.
                Activity.RESULT_CANCELED -> expressDialog?.dismissLoading()
            }
        }
        // The superclass is called for every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * This cache sits in the companion object, so every instance of this fragment shares it.
         */
        var cache: Cache? = null
    }
}
