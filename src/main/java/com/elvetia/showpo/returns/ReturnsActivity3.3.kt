package com.elvetia.showpo.returns

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.BrowserSwitchResult
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.PayPalClient
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.data.remote.model.ReturnItem
import com.elvetia.showpo.data.remote.model.SubmitReturnData
import com.elvetia.showpo.utils.ProgressDialogUtils
import dagger.android.support.DaggerAppCompatActivity

class ReturnsActivity3 : DaggerAppCompatActivity(), View.OnClickListener {

    private lateinit var cache: Cache

    private lateinit var pDialog: ProgressDialogUtils
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    private var mBrainTreeClient: BraintreeClient? = null
    private var mDataCollectorClient: DataCollector? = null
    private var payPalClient: PayPalClient? = null
    private var page = 0
    private var isBraintreeSetup = false


    /**
     * Any progress dialog left over from setting up Braintree is dismissed first. Then a pending
     * PayPal browser switch is completed before the superclass resumes.
     */
    override fun onResume() {
        if (isBraintreeSetup) {
            pDialog.dismissShowpoDialogNew()
            isBraintreeSetup = false
        }

        // Completes a PayPal payment when returning from the browser switch
        if (mBrainTreeClient != null) {
            // A null result means no browser switch is waiting, so an ordinary resume changes
            // nothing here.
            val result: BrowserSwitchResult? = mBrainTreeClient!!.deliverBrowserSwitchResult(this)
            if (result != null) {
                payPalClient!!.onBrowserSwitchResult(result) { paymentNonce, error ->
                    if (error != null) {
                        showAlert(error.message!!)
                    } else {
                        if (paymentNonce != null) {
                            // The payment is finalized only when device data arrives without an
                            // error. Null device data is sent as an empty string.
                            mDataCollectorClient?.collectDeviceData(this) { deviceData, error ->
                                if (error == null) {
                                    finalizePaypal(paymentNonce.string, deviceData ?: "", "paypal", 0)
                                }
                            }
                        } else {
                            showAlert("There was an error processing your payment. Please try again or use a different payment method.")
                        }
                    }
                }
            }

        }
        super.onResume()
    }

    /**
     * Replacing the stored intent means code run in onResume reads the intent that brought the
     * activity back, not the one that first started it.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        intent = newIntent
    }

    /**
     * Only two request codes are handled here: 529 for the return payment result and 6 for Google
     * Pay. A 529 result with null data is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 529 && data != null) {
            if (resultCode == Activity.RESULT_CANCELED && data.hasExtra("error_reason")) {
                val reason: String? = data.getStringExtra("error_reason")
                if (reason != null && reason.equals("Canceled by user", ignoreCase = true)) {
                    cache.getString("ORDER_ORDER_ID")?.length
                } else {
                    Log.e("Error", "Reason: $reason")
                }
            } else if (resultCode == Activity.RESULT_OK && data.hasExtra("payment_result")) {
                // Page 3 is the thank-you step shown below.
                page = 3
                // The "payment_result" extra holds a JSON-encoded SubmitReturnData.
                val submitReturnDataResponse: SubmitReturnData = Gson().fromJson(
                        data.getStringExtra("payment_result"),
                        object : TypeToken<SubmitReturnData>() {}.type
                )


                findViewById<View>(R.id.thank_you_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.return_number).text =
                        "RETURN NUMBER: " + submitReturnDataResponse.returnNumber
                findViewById<TextView>(R.id.confirmation_heading).text = "YOUR RETURN IS BOOKED"
                val confirmation_message_layout =
                        findViewById<LinearLayout>(R.id.confirmation_message_layout)


                // The layout is cleared first so that a repeated result replaces the confirmation
                // copy instead of appending to it.
                confirmation_message_layout.removeAllViews()

                // An unrecognised refundType, or a confirmation entry that returns null, leaves
                // the message layout empty.
                when (submitReturnDataResponse.refundType) {
                    "non_faulty_prepaid" -> ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentPrepaid")?.let {
                        returnCopy(
                                it,
                                confirmation_message_layout
                        )
                    }
                    "non_faulty_non_prepaid" -> ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentNonPrepaid")?.let {
                        returnCopy(
                                it,
                                confirmation_message_layout
                        )
                    }
                    "faulty" -> {
                        // The recommender section is hidden only for faulty returns.
                        findViewById<View>(R.id.recommender_layout).visibility = View.GONE
                        ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentFaulty")?.let {
                            returnCopy(
                                    it,
                                    confirmation_message_layout
                            )
                        }
                    }
                    "refundid" -> ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentRefundid")?.let {
                        returnCopy(
                                it,
                                confirmation_message_layout
                        )
                    }
                }


                returnSummary(submitReturnDataResponse)

                if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                    val cache = Cache.getInstance(this)
                    val cartList = viewModel.selected_items.value
                    if (cartList != null) {
                        // One "return_submitted" event is logged for each selected item. A null
                        // list logs nothing.
                        for (i in cartList) {
                            val bundle = Bundle()
                            bundle.putString("return_session_id", cache.getString("returnSessionId"))
                            bundle.putString("product_name", i.productName)
                            bundle.putString("sku", i.sku)
                            bundle.putString("order_item_id", i.omsOrderItemId)
                            bundle.putString("order_number", i.omsOrderNumber)
                            bundle.putString("trigger_ticket_creation", i.optionsSelected.triggerTicket)
                            bundle.putString("level1_parent_id", i.optionsSelected.parentReasonId)
                            bundle.putString("reason_id", i.optionsSelected.reasonId)
                            if (!(i.optionsSelected.refundTypeId.isNullOrBlank())) {
                                bundle.putString("refund_type_id", i.optionsSelected.refundTypeId)
                                // Ids "0" to "4" map to fixed names. Any other id builds a name
                                // from the refund type code and the multiplier times 100, so a
                                // multiplier of 1.5 gives the code followed by "_150", in the
                                // multiplier's own number format.
                                when (i.optionsSelected.refundTypeId) {
                                    ("0") -> bundle.putString("refund_type_name", "store_credit_100")
                                    ("1") -> bundle.putString("refund_type_name", "store_credit_120")
                                    ("2") -> bundle.putString("refund_type_name", "full_cash")
                                    ("3") -> bundle.putString("refund_type_name", "store_credit_110")
                                    ("4") -> bundle.putString("refund_type_name", "refundid")
                                    else -> bundle.putString(
                                            "refund_type_name",
                                            i.optionsSelected.refundTypeCode + "_" + i.optionsSelected.multiplier * 100
                                    )
                                }
                            }
                            ShowpoApplication.mFirebaseAnalytics.logEvent("return_submitted", bundle)
                        }
                    }
                }

                val bottom_nav = findViewById<View>(R.id.bottom_nav)
                bottom_nav.visibility = View.VISIBLE
            }
        } else if (requestCode == 6) {
            // The dialog is closed whatever the result code, so a cancel or an error does not
            // leave it showing.
            pDialog.dismissShowpoDialogNew()
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val paymentData =
                            PaymentData.getFromIntent(data!!)
                    val token =
                            paymentData!!.paymentMethodToken.token
                    val cardDetails =
                            paymentData.cardInfo.cardDescription
                    // The card description is passed along only when a token exists. Otherwise the
                    // user sees a short toast and nothing is finalized.
                    if (token != null) {
                        finalizeGooglePay(token, cardDetails, 0)
                    } else {
                        Toast.makeText(
                                this,
                                "Error Processing Payment",
                                Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                Activity.RESULT_CANCELED -> {
                }
                AutoResolveHelper.RESULT_ERROR -> {
                    AutoResolveHelper.getStatusFromIntent(data)
                }
            }
        }
        // The superclass is called last so it still receives every result, including the codes
        // handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Selecting an item opens the reason screen. Deselecting an item logs it and removes it from
     * the view model. Any other event is ignored.
     */
    private fun handleAction(action: CreateReturnsEvent?) {
        if (action is CreateReturnsEvent.SetReasonForReturn) {
            val returnItem = Intent(this, ReasonForReturnsActivity::class.java)
            val mPrimes: CreateReturnsEvent.SetReasonForReturn = action
            returnItem.putExtra("image", mPrimes.details)
            returnItem.putExtra("price", mPrimes.price)
            returnItem.putExtra("order_id", mPrimes.details2)
            returnItem.putExtra("position", mPrimes.position)
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                val bundle = Bundle()
                bundle.putString("page_name", "Return Selection")
                val mTimeSpent = ShowpoApplication.getInstance().getTimeSpent("Return Selection")
                bundle.putLong("time_spent", mTimeSpent.toLong())
                ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
            }
            // resultLauncher must be set before this event arrives, because the non-null assertion
            // throws otherwise.
            resultLauncher!!.launch(returnItem)
            // The slide-up animation replaces the default transition for the reason screen.
            overridePendingTransition(R.anim.slide_up, R.anim.stay)
        } else if (action is CreateReturnsEvent.RemoveReasonForReturn2) {
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                val bundle = Bundle()
                val cache = Cache.getInstance(this)
                val i: ReturnItem = action.details
                bundle.putString("return_session_id", cache.getString("returnSessionId"))
                bundle.putString("product_name", i.productName)
                bundle.putString("sku", i.sku)
                bundle.putString("order_item_id", i.omsOrderItemId)
                bundle.putString("order_number", i.omsOrderNumber)
                bundle.putString("trigger_ticket_creation", i.optionsSelected.triggerTicket)
                bundle.putString("level1_parent_id", i.optionsSelected.parentReasonId)
                bundle.putString("reason_id", i.optionsSelected.reasonId)
                // A null or blank refund type id leaves out both refund type fields, so
                // deselections logged before a refund type is chosen carry no refund data.
                if (!(i.optionsSelected.refundTypeId.isNullOrBlank())) {
                    bundle.putString("refund_type_id", i.optionsSelected.refundTypeId)
                    when (i.optionsSelected.refundTypeId) {
                        ("0") -> bundle.putString("refund_type_name", "store_credit_100")
                        ("1") -> bundle.putString("refund_type_name", "store_credit_120")
                        ("2") -> bundle.putString("refund_type_name", "full_cash")
                        ("3") -> bundle.putString("refund_type_name", "store_credit_110")
                        ("4") -> bundle.putString("refund_type_name", "refundid")
                        else -> bundle.putString(
                                "refund_type_name",
                                i.optionsSelected.refundTypeCode + "_" + i.optionsSelected.multiplier * 100
                        )
                    }
                }
                ShowpoApplication.mFirebaseAnalytics.logEvent("return_deselected", bundle)
            }

            // The analytics bundle is built from action.details, so it does not depend on this
            // removal happening afterwards.
            viewModel.clearSelectedItem(action.details2, action.position)
        }
    }

}
