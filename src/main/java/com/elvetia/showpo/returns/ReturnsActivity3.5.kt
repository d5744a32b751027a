package com.elvetia.showpo.returns

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.PayPalClient
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentsClient
import com.google.gson.Gson
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.activity.RefundidWebviewActivity
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.api.UserApi
import com.elvetia.showpo.data.remote.model.ReasonForReturnItem
import com.elvetia.showpo.data.remote.model.RefundOptionsObject
import com.elvetia.showpo.data.remote.model.ReturnShippingDetails
import com.elvetia.showpo.model.BraintreeTokenResponse
import com.elvetia.showpo.model.GeneralResponse
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.StringHelper
import dagger.android.support.DaggerAppCompatActivity
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@SuppressLint("SetTextI18n")
class ReturnsActivity3 : DaggerAppCompatActivity(), View.OnClickListener {

    private lateinit var cache: Cache
    private lateinit var pDialog: ProgressDialogUtils

    private var selectedPaymentMethod: String? = null
    private var selectedShipping: ReturnShippingDetails? = null
    private var billingCountryCode: String = ""
    private var shippingCost: Double = 0.0
    private var scPayment: Double = 0.0
    private var caseType: Int = 0
    private var refundTypeObject: RefundOptionsObject? = null

    var refundidLauncher: ActivityResultLauncher<Intent>? = null

    private var mBrainTreeClient: BraintreeClient? = null
    private var mDataCollectorClient: DataCollector? = null
    private var payPalClient: PayPalClient? = null
    private var mPaymentsClient: PaymentsClient? = null

    /**
     * Rebuilds the query only when the key is present; otherwise the URI comes back unchanged.
     * Presence is checked case-sensitively, but every name matching the key ignoring case is
     * dropped. queryParameterNames is a set and getQueryParameter returns the first value, so a
     * repeated parameter keeps only its first value.
     */
    private fun removeUriParameter(uri: Uri, key: String): Uri {
        val newUri = uri.buildUpon()
        if (uri.getQueryParameter(key) != null) {
            val params: Set<String> = uri.queryParameterNames
            newUri.clearQuery()
            for (param in params) {
                if (!param.equals(key, ignoreCase = true))
                    newUri.appendQueryParameter(param, uri.getQueryParameter(param))
            }
        }
        return newUri.build()
    }

    /**
     * Always rebuilds the query. The key is matched case-sensitively, and if it is absent nothing
     * is added. Repeated parameters keep only their first value, as in removeUriParameter.
     */
    private fun replaceUriParameter(uri: Uri, key: String, newValue: String?): Uri? {
        val params: Set<String> = uri.queryParameterNames
        val newUri = uri.buildUpon().clearQuery()
        for (param in params) {
            newUri.appendQueryParameter(param, if (param == key) newValue else uri.getQueryParameter(param))
        }
        return newUri.build()
    }

    /**
     * Fetches session cookies for the web view. A null body or a network failure retries while
     * retryCount <= 2, so a call started at 0 makes at most four requests. After that it stops
     * without notifying the user.
     */
    private fun signinBrowser(
        retryCount: Int,
        url: Uri,
        redirectUrl: String
    ) {
        val parameters = HashMap<String, String>()
        parameters["token"] = cache.getString("API_TOKEN")
        parameters["store_id"] = cache.getString("WEBSITE_ID")

        ApiClient.getClient(this, "")
            .create(UserApi::class.java)
            .postSessionCookies(parameters)
            .enqueue(object : Callback<GeneralResponse> {
                override fun onResponse(
                    call: Call<GeneralResponse>,
                    response: Response<GeneralResponse>
                ) {
                    if (response.body() != null) {
                        val gson = Gson()
                        // The response data is passed to the web view as a JSON string under the
                        // "cookies" extra.
                        val cookies = gson.toJson(response.body()!!.data)

                        val intent = Intent(this@ReturnsActivity3, RefundidWebviewActivity::class.java)
                        intent.putExtra("url", url.toString())
                        intent.putExtra("cookies", cookies)
                        intent.putExtra("redirect_url", redirectUrl)
                        refundidLauncher!!.launch(intent)
                    } else if (retryCount <= 2) {
                        signinBrowser(retryCount + 1, url, redirectUrl)
                    }
                }

                override fun onFailure(call: Call<GeneralResponse>, t: Throwable) {
                    Log.e("Error", "Error: ${t.message}")
                    if (retryCount <= 2) {
                        signinBrowser(retryCount + 1, url, redirectUrl)
                    }
                }
            })
    }

    /**
     * Reset first so that values from a previous reason are not charged if the shipping list is
     * empty.
     */
    private fun preparePaymentTab(reasonForReturn: ReasonForReturnItem) {
        billingCountryCode = ""
        shippingCost = 0.0
        cache.save(
            "RETURN_BILLING_ADDRESS",
            Gson().toJson(reasonForReturn.billingAddress)
        )

        findViewById<TextView>(R.id.continue_payment_btn).text =
            "PAY AND BOOK RETURN (${viewModel.selectedItemsCount} ITEMS)"
        // Paying stays disabled until a payment method has been chosen.
        findViewById<TextView>(R.id.continue_payment_btn).isEnabled = !selectedPaymentMethod.isNullOrBlank()
        findViewById<TextView>(R.id.continue_payment_btn).setOnClickListener {
            when (selectedPaymentMethod) {
                "paypal" -> {
                    // The amount charged is shipping minus store credit applied; for example, 15.0
                    // - 5.0 is sent as "10.0".
                    callCustomPaypal(
                        false,
                        billingCountryCode, StringHelper.getCurrencyCode(cache.getString("WEBSITE_ID")!!.toInt()),
                        (shippingCost - scPayment).toString()
                    )
                }
                "adyen" -> {
                    callAdyenSetup(
                        2,
                        billingCountryCode, StringHelper.getCurrencyCode(cache.getString("WEBSITE_ID")!!.toInt()),
                        (shippingCost - scPayment).toString()
                    )
                }
                "store_credit" -> {
                    val params = HashMap<String, Any>()
                    // For case type 2 with a store-credit refund, the store-credit price
                    // (sc_price) is used instead of price, matching the cost shown in the list
                    // below.
                    if (caseType == 2 && refundTypeObject?.refundTypeCode.equals("store_credit", false)) {
                        params["storeCreditAmount"] = reasonForReturn.shippingDetails[0].sc_price
                    } else {
                        params["storeCreditAmount"] = reasonForReturn.shippingDetails[0].price
                    }
                    viewModel.submitReturn(
                        reasonForReturn.shippingDetails[0],
                        params,
                        cache.getString("WEBSITE_ID")!!,
                        cache.getString("API_TOKEN")!!,
                        refundTypeObject!!
                    )
                }
                "googlepay" -> {
                    val paymentDataRequest = createPaymentDataRequest(
                        StringHelper.getCurrencyCode(cache.getString("WEBSITE_ID")!!.toInt()),
                        (shippingCost - scPayment).toString()
                    )
                    if (paymentDataRequest != null) {
                        // Request code 6 identifies the Google Pay result delivered back to this
                        // activity. The progress dialog is shown while that result is pending.
                        AutoResolveHelper.resolveTask(
                            mPaymentsClient!!.loadPaymentData(paymentDataRequest),
                            this,
                            6
                        )
                        pDialog.showpoDialog()
                    }
                }
            }

            // A page view is logged on every press, in release builds or whenever Firebase logging
            // is enabled, whichever payment branch ran.
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
                val data = Bundle()
                data.putString("page_name", "Return Payment")
                data.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Return Payment"))
                ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", data)
            }
        }

        val shippingLabels = reasonForReturn.shippingDetails
        val sLayout = findViewById<LinearLayout>(R.id.shipping_layout)
        sLayout.removeAllViews()
        // The first option is preselected so that billingCountryCode and shippingCost are set
        // before any tap. An empty list leaves them at the reset values.
        for (index in shippingLabels.indices) {
            val sView = layoutInflater.inflate(R.layout.item_return_shipping, null)
            if (index == 0) {
                selectedShipping = shippingLabels[index]
                callStoreCreditBalance(0)
                sView.findViewById<ImageView>(R.id.selected_check).setBackgroundResource(R.drawable.rounded_checkbox_active)
                // Falls back to "AUD" when the option has no country code.
                billingCountryCode = selectedShipping?.country_code ?: "AUD"
                // This must use the same price rule as the label below so that the amount charged
                // matches the price displayed.
                shippingCost =
                    if (caseType == 2 && refundTypeObject?.refundTypeCode.equals("store_credit", false))
                        selectedShipping?.sc_price?.toDouble() ?: 0.0
                    else selectedShipping?.price?.toDouble() ?: 0.0
            }
            sView.findViewById<TextView>(R.id.shipping_name).text = shippingLabels[index].title
            if (caseType == 2 && refundTypeObject?.refundTypeCode.equals("store_credit", false))
                sView.findViewById<TextView>(R.id.shipping_price).text =
                    "${viewModel.currency.value as String}${shippingLabels[index].sc_price}"
            else
                sView.findViewById<TextView>(R.id.shipping_price).text =
                    "${viewModel.currency.value as String}${shippingLabels[index].price}"
            sView.findViewById<TextView>(R.id.shipping_description).text =
                shippingLabels[index].subtitle
            ShowpoApplication.getInstance().loadImageFromUrlIntoView(
                shippingLabels[index].getFullImagePath(),
                sView.findViewById<ImageView>(R.id.shipping_logo),
                1
            )
            // Tapping an option repeats the preselection steps for that option and refreshes the
            // store credit balance.
            sView.setOnClickListener {
                selectedShipping = shippingLabels[index]
                callStoreCreditBalance(0)
                sView.findViewById<ImageView>(R.id.selected_check)
                    .setBackgroundResource(R.drawable.rounded_checkbox_active)
                billingCountryCode = selectedShipping?.country_code ?: "AUD"
                shippingCost =
                    if (caseType == 2 && refundTypeObject?.refundTypeCode.equals("store_credit", false))
                        selectedShipping?.sc_price?.toDouble() ?: 0.0
                    else selectedShipping?.price?.toDouble() ?: 0.0
            }
            sLayout.addView(sView)
        }
    }

    /**
     * Loads a Braintree client token and sets up the Braintree, data collector and PayPal clients.
     */
    private fun getBraintreeFragment() {
        val params = HashMap<String, String>()
        params["store_id"] = cache.getString("WEBSITE_ID")!!
        params["token"] = cache.getString("API_TOKEN")!!

        ApiClient.getClient(this, "")
            .create(ProductsApi::class.java)
            .getBraintreeToken(params)
            .enqueue(object : Callback<BraintreeTokenResponse> {
                override fun onResponse(
                    call: Call<BraintreeTokenResponse>,
                    response: Response<BraintreeTokenResponse>
                ) {
                    // The status is compared ignoring case. If the token fails or the call fails,
                    // the Braintree, data collector and PayPal clients stay null.
                    if (response.body() != null && response.body()!!.status?.equals("success", true) == true) {
                        // If a constructor throws, only the clients created before it are
                        // assigned.
                        try {
                            mBrainTreeClient = BraintreeClient(this@ReturnsActivity3, response.body()!!.data.token)
                            mDataCollectorClient = DataCollector(mBrainTreeClient!!)
                            payPalClient = PayPalClient(mBrainTreeClient!!)
                        } catch (e: java.lang.Exception) {
                            Log.e("Exception", "Exception: ${e.message}")
                        }
                    }
                }

                override fun onFailure(call: Call<BraintreeTokenResponse>, t: Throwable) {
                    Log.e("Error", "Error Message: ${t.message}")
                }
            })
    }
}
