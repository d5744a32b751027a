package com.elvetia.showpo.returns

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.adyen.checkout.redirect.RedirectComponent
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.PayPalCheckoutRequest
import com.braintreepayments.api.PayPalClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.MobileApiClient
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.api.UserApi
import com.elvetia.showpo.data.remote.model.RefundOptionsObject
import com.elvetia.showpo.data.remote.model.ReturnBillingAddress
import com.elvetia.showpo.data.remote.model.ReturnShippingDetails
import com.elvetia.showpo.model.SCResponse
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import dagger.android.support.DaggerAppCompatActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen for choosing how to pay for a return, with optional store credit, and for submitting the
 * return through Google Pay or PayPal.
 */
class ReturnsActivity3 : DaggerAppCompatActivity(), View.OnClickListener {
    private lateinit var cache: Cache
    private lateinit var pDialog: ProgressDialogUtils

    // braintree
    private var mBrainTreeClient: BraintreeClient? = null
    private var payPalClient: PayPalClient? = null
    private var isBraintreeSetup: Boolean = false
    var caseType: Int = 0
    private var refundTypeObject: RefundOptionsObject? = null

    var selectedPaymentMethod: String? = null
    var selectedShipping: ReturnShippingDetails? = null

    private fun setupPaymentMethod() {
        val adyenTmpl = findViewById<View>(R.id.set_adyen_payment)
        val paypalTmpl = findViewById<View>(R.id.set_paypal_payment)
        val googlepayTmpl = findViewById<View>(R.id.set_google_payment)

        // All three templates and the prompt are hidden first, so at most one of them is visible
        // after the branch below.
        adyenTmpl.visibility = View.GONE
        paypalTmpl.visibility = View.GONE
        googlepayTmpl.visibility = View.GONE

        findViewById<View>(R.id.select_payment_method).visibility = View.GONE

        val hasPaymentMethodRow = !selectedPaymentMethod.isNullOrBlank()

        // Any non-blank value counts, so "store_credit" (set by the store credit toggle) hides the
        // prompt but matches no template.
        if (hasPaymentMethodRow) {
            // Show the view for the selected payment method
            if (selectedPaymentMethod.equals("adyen", ignoreCase = true)) {
                adyenTmpl.visibility = View.VISIBLE
            } else if (selectedPaymentMethod.equals("paypal", ignoreCase = true)) {
                paypalTmpl.visibility = View.VISIBLE
            } else if (selectedPaymentMethod.equals("googlepay", ignoreCase = true)) {
                googlepayTmpl.visibility = View.VISIBLE
            }
        } else {
            findViewById<View>(R.id.select_payment_method).visibility = View.VISIBLE
        }

        val continueBtn = findViewById<TextView>(R.id.continue_payment_btn)
        continueBtn.isEnabled = !selectedPaymentMethod.isNullOrBlank()
    }

    /**
     * Fetches the store credit balance and, when it is positive, shows the store credit row and
     * wires its toggle. Non-successful responses are retried; transport failures are not.
     */
    private fun callStoreCreditBalance(retryCount: Int) {
        val params = HashMap<String, Any>()
        params["store_id"] = cache.getString("WEBSITE_ID")
        params["token"] = cache.getString("API_TOKEN")
        MobileApiClient.getClient(this, "").create(UserApi::class.java).getStoreCreditBalance(params).enqueue(object : Callback<SCResponse?> {
            override fun onResponse(call: Call<SCResponse?>, response: Response<SCResponse?>) {
                if (response.isSuccessful) {
                    val balance = response.body()?.data
                    if (balance != null) {
                        // A zero or negative balance hides the store credit row.
                        if (balance.amount.toFloat() > 0) {
                            findViewById<View>(R.id.store_credits).visibility = View.VISIBLE
                            val amountText = findViewById<TextView>(R.id.store_credit_amount)
                            amountText.text = "Use Store Credit \$" + balance.amount

                            // Enable the checkbox for store credits
                            if (selectedShipping != null && selectedShipping?.price != null && !selectedShipping?.price.isNullOrBlank()) {
                                findViewById<View>(R.id.store_credits).setOnClickListener { v: View ->
                                    if (!v.isSelected) {
                                        v.isSelected = true
                                        findViewById<View>(R.id.using_store_credit).setBackgroundResource(R.drawable.rounded_checkbox_active)

                                        // For caseType 2 with a store credit refund, the cap is
                                        // sc_price instead of price.
                                        if (caseType == 2 && refundTypeObject?.refundTypeCode.equals("store_credit")) {
                                            // The comparison is strict. With balance 20 and price
                                            // 15, the payment is 15 and the total becomes zero.
                                            // With balance 15 and price 15, the payment is 15 but
                                            // zeroTotal stays false.
                                            if (balance.amount.toFloat() > selectedShipping?.sc_price?.toFloat()!!) {
                                                scPayment = selectedShipping?.sc_price?.toDoubleOrNull() ?: 0.0
                                                zeroTotal = true
                                                selectedPaymentMethod = "store_credit"
                                            } else {
                                                // Credit covers only part of the price, so the rest
                                                // still needs a payment method.
                                                scPayment = balance.amount.toDouble()
                                                zeroTotal = false
                                            }
                                        } else {
                                            if (balance.amount.toFloat() > selectedShipping?.price?.toFloat()!!) {
                                                scPayment = selectedShipping?.price?.toDoubleOrNull() ?: 0.0
                                                zeroTotal = true
                                                selectedPaymentMethod = "store_credit"
                                            } else {
                                                scPayment = balance.amount.toDoubleOrNull() ?: 0.0
                                                zeroTotal = false
                                            }
                                        }
                                    } else {
                                        // Unchecking clears the credit amount. It leaves
                                        // selectedPaymentMethod unchanged.
                                        v.isSelected = false
                                        findViewById<View>(R.id.using_store_credit).setBackgroundResource(R.drawable.rounded_checkbox_checkout)
                                        zeroTotal = false
                                        scPayment = 0.0
                                    }
                                    // This overrides the enabling done in setupPaymentMethod.
                                    // While credit is toggled, Continue depends only on zeroTotal.
                                    findViewById<TextView>(R.id.continue_payment_btn).isEnabled = zeroTotal
                                }
                            }
                        } else {
                            findViewById<View>(R.id.store_credits).visibility = View.GONE
                        }
                    }
                } else {
                    // With a starting retryCount of 0, this sends at most four requests before
                    // showing the alert.
                    if (retryCount < 3) {
                        callStoreCreditBalance(retryCount + 1)
                    } else {
                        ShowpoApplication.getInstance().createAlertDialog("", "", this@ReturnsActivity3)
                    }
                }
            }

            override fun onFailure(call: Call<SCResponse?>, t: Throwable) {
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", this@ReturnsActivity3)
            }
        })
    }

    private fun showAlert(errorMessage: String) {
        AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(errorMessage)
                .setPositiveButton(android.R.string.ok) { d: DialogInterface, _: Int ->
                    d.dismiss()
                }
                .show()
    }

    /**
     * Starts a Braintree PayPal checkout with "authorize" intent. It needs a non-null totalAmount,
     * and payPalClient must be set whenever mBrainTreeClient is.
     */
    private fun callCustomPaypal(isPayLater: Boolean, billingCountryCode: String?, currency: String?, totalAmount: String?) {
        if (mBrainTreeClient != null) {
            val request = PayPalCheckoutRequest(totalAmount!!)
            request.currencyCode = currency
            request.intent = "authorize"
            request.shouldOfferPayLater = isPayLater

            // The callback handles only errors. It dismisses the dialog and clears the flag that
            // the lines below set.
            payPalClient!!.tokenizePayPalAccount(this, request) { error ->
                if (error != null) {
                    error.message?.let { showAlert(it) }
                    pDialog.dismissShowpoDialogNew()
                    isBraintreeSetup = false
                }
            }
            pDialog.showpoDialog()
            isBraintreeSetup = true
        } else {
            showAlert("There was an error processing your request")
        }
    }

    /**
     * Submits the return with an Adyen Google Pay token. The shared fields are built the same way
     * as in finalizePaypal.
     */
    internal fun finalizeGooglePay(googlePayToken: String, cardDetails: String, retryCount: Int) {
        setupPaymentCache()

        val params = HashMap<String, Any>()
        val userToken = cache.getString("API_TOKEN")
        params["token"] = userToken
        params["store_id"] = cache.getString("WEBSITE_ID")
        params["customer_ip"] = ShowpoApplication.getInstance().getIPAddress(true)

        params["shipping_code"] = cache.getString("RETURN_SHIPPING_CODE")

        val items: ArrayList<GooglePayItemObject> = Gson().fromJson(cache.getString("RETURN_ITEMS"), object : TypeToken<ArrayList<GooglePayItemObject>>() {}.type)
        params["items"] = items


        val paymentDetails: MutableMap<String, Any> = HashMap()
        val payment: MutableMap<String, Any> = HashMap()

        // adyen checkout integration version number
        val version = cache.getStringApplication("adyenAPIVersion")
        // A cached version is sent as a string, while the fallback is sent as a number.
        if (version != null && version.isNotEmpty()) {
            payment["adyen_api_version"] = version
        } else {
            payment["adyen_api_version"] = 67
        }

        payment["return_url"] = RedirectComponent.getReturnUrl(this)
        payment["googlepay"] = googlePayToken
        paymentDetails["adyen"] = payment

        // The billing address is sent only when a non-blank cached value exists.
        if (!cache.getString("RETURN_BILLING_ADDRESS").isBlank()) {
            val bAddress: ReturnBillingAddress = Gson().fromJson(cache.getString("RETURN_BILLING_ADDRESS"), object : TypeToken<ReturnBillingAddress>() {}.type)
            paymentDetails["billingAddress"] = bAddress
        }

        // Store credit is included only when the cached value parses as a number greater than
        // zero.
        if (cache.getString("SC_AMOUNT") != null && ResourceHelper.isFloat(cache.getString("SC_AMOUNT"))) {
            val storeCreditAmount = cache.getString("SC_AMOUNT").toDouble()
            if (storeCreditAmount > 0.0) {
                paymentDetails["storeCreditAmount"] = storeCreditAmount
            }
        }

        // A non-numeric cached amount leaves "amount" out of the request entirely.
        if (cache.getString("RETURN_AMOUNT") != null && ResourceHelper.isFloat(cache.getString("RETURN_AMOUNT"))) {
            paymentDetails["amount"] = cache.getString("RETURN_AMOUNT").toDouble()
        }

        params["payment"] = paymentDetails
        params["include_details"] = true

        pDialog.showpoDialog()

        val call = ApiClient.getClient(this, "").create(ProductsApi::class.java).postSubmitReturns(params)
        call.enqueue(FinalizeGooglePayCallback(retryCount, this, googlePayToken, cardDetails))
    }

    /**
     * Submits the return with a Braintree nonce. Only the payment block differs from
     * finalizeGooglePay.
     */
    internal fun finalizePaypal(paymentNonce: String?, deviceData: String?, paymentType: String?, retryCount: Int) {
        setupPaymentCache()

        val params = HashMap<String, Any>()
        val userToken = cache.getString("API_TOKEN")
        params["token"] = userToken
        params["store_id"] = cache.getString("WEBSITE_ID")
        params["customer_ip"] = ShowpoApplication.getInstance().getIPAddress(true)

        params["shipping_code"] = cache.getString("RETURN_SHIPPING_CODE")
        val items: ArrayList<PaypalItemObject> = Gson().fromJson(cache.getString("RETURN_ITEMS"), object : TypeToken<ArrayList<PaypalItemObject>>() {}.type)
        params["items"] = items


        val paymentDetails: MutableMap<String, Any> = HashMap()
        // This map accepts nulls, so a missing nonce, device data or type is sent as a null entry
        // rather than dropped.
        val braintree: MutableMap<String, Any?> = HashMap()

        braintree["nonce"] = paymentNonce
        braintree["device_data"] = deviceData
        braintree["type"] = paymentType
        paymentDetails["braintree"] = braintree

        if (!cache.getString("RETURN_BILLING_ADDRESS").isBlank()) {
            val bAddress: ReturnBillingAddress = Gson().fromJson(cache.getString("RETURN_BILLING_ADDRESS"), object : TypeToken<ReturnBillingAddress>() {}.type)
            paymentDetails["billingAddress"] = bAddress
        }

        if (cache.getString("SC_AMOUNT") != null && ResourceHelper.isFloat(cache.getString("SC_AMOUNT"))) {
            val storeCreditAmount = cache.getString("SC_AMOUNT").toDouble()
            if (storeCreditAmount > 0.0) {
                paymentDetails["storeCreditAmount"] = storeCreditAmount
            }
        }

        if (cache.getString("RETURN_AMOUNT") != null && ResourceHelper.isFloat(cache.getString("RETURN_AMOUNT"))) {
            paymentDetails["amount"] = cache.getString("RETURN_AMOUNT").toDouble()
        }

        params["payment"] = paymentDetails
        params["include_details"] = true

        pDialog.showpoDialog()

        val call = ApiClient.getClient(this, "").create(ProductsApi::class.java).postSubmitReturns(params)
        call.enqueue(FinalizePaypalCallback(retryCount, this, paymentNonce, deviceData, paymentType))
    }
}
