package com.elvetia.showpo.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.WalletConstants
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.activity.MainActivity
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.model.CustomerAddressData
import com.elvetia.showpo.model.FinalizeAddressData
import com.elvetia.showpo.utils.ProgressDialogUtils

class CartMainFragmentKotlin : Fragment(), View.OnClickListener {
    var mPaymentsClient: PaymentsClient? = null
    var shippingAddressShowpo: CustomerAddressData? = null
    private var googlePayExpress: RelativeLayout? = null
    private var expressLayout: LinearLayout? = null
    private var mAfterpayExpressLayout: View? = null
    private var googlePayExpressButton: View? = null
    private var mAfterpayExpress2: View? = null
    var mCartEntityId: String? = null
    /**
     * Builds the finalize-order request body and posts it asynchronously. The cache and
     * mCartEntityId must both be set before this is called, because the !! dereferences throw
     * otherwise.
     */
    internal fun finalizeOrder(
        isAfterpay: Boolean,
        orderToken: String?,
        status: String?,
        retryCount: Int
    ) {

        //**********Start of Finalize Order Api Parameters***********
        val paramsFinalizeOrder: MutableMap<String?, Any?> = HashMap()
        paramsFinalizeOrder["token"] = cache!!.getString("API_TOKEN")
        paramsFinalizeOrder["store_id"] = cache!!.getString("WEBSITE_ID")
        paramsFinalizeOrder["cart_entity_id"] = mCartEntityId!!
        paramsFinalizeOrder["express_payment"] = true
        // Shipping and billing share the same converted address. When no address is set, neither
        // key is sent.
        if (shippingAddressShowpo != null) {
            val finalizeAddressData = FinalizeAddressData()
            finalizeAddressData.convertAddressData(shippingAddressShowpo!!)
            paramsFinalizeOrder["shipping_address"] = finalizeAddressData
            paramsFinalizeOrder["billing_address"] = finalizeAddressData
        }
        paramsFinalizeOrder["customer_ip"] =
            ShowpoApplication.getInstance().getIPAddress(true)

        //*********Payment*********
        if (isAfterpay) {
            // Afterpay payments are nested as payment -> afterpay -> {order_token, status}, for
            // example {"payment": {"afterpay": {"order_token": "t1", "status": "SUCCESS"}}}. Other
            // express payments send "payment": true instead.
            val paramsAfterpayDetails: MutableMap<String, Any?> = HashMap()
            paramsAfterpayDetails["order_token"] = orderToken
            paramsAfterpayDetails["status"] = status
            val paramsGooglePayPayment: MutableMap<String?, Any?> = HashMap()
            paramsGooglePayPayment["afterpay"] = paramsAfterpayDetails
            paramsFinalizeOrder["payment"] = paramsGooglePayPayment
        } else {
            paramsFinalizeOrder["payment"] = true
        }

        /****Utm Params*****/
        val paramsUtm: MutableMap<String?, Any?> = HashMap()
        // Each UTM value falls back to an empty string when the cached value is null or empty.
        // This way every key in utm_data is always present.
        if (cache!!.getStringApplication("sessionReferrer") != null) {
             if (cache!!.getStringApplication("sessionReferrer").length != 0) {
                paramsUtm["utm_referrer"] = cache!!.getStringApplication("sessionReferrer")
            } else {
                paramsUtm["utm_referrer"] = ""
            }
        } else {
            paramsUtm["utm_referrer"] = ""
        }
        // The Ran* cache entries are sent under different names: landTime, siteID and merchantID.
        if (cache!!.getStringApplication("RanLandingTime") != null) {
           if (cache!!.getStringApplication("RanLandingTime").length != 0) {
                paramsUtm["landTime"] = cache!!.getStringApplication("RanLandingTime")
            } else {
                paramsUtm["landTime"] = ""
            }
        } else {
            paramsUtm["landTime"] = ""
        }
        if (cache!!.getStringApplication("RanSiteID") != null) {
            if (cache!!.getStringApplication("RanSiteID").length != 0) {
                paramsUtm["siteID"] = cache!!.getStringApplication("RanSiteID")
            } else {
                paramsUtm["siteID"] = ""
            }
        } else {
            paramsUtm["siteID"] = ""
        }
        if (cache!!.getStringApplication("RanMerchantID") != null) {
            if (cache!!.getStringApplication("RanMerchantID").length != 0) {
                paramsUtm["merchantID"] = cache!!.getStringApplication("RanMerchantID")
            } else {
                paramsUtm["merchantID"] = ""
            }
        } else {
            paramsUtm["merchantID"] = ""
        }
        if (cache!!.getStringApplication("sessionSource") != null) {
           if (cache!!.getStringApplication("sessionSource").length != 0) {
                paramsUtm["utm_source"] = cache!!.getStringApplication("sessionSource")
            } else {
                paramsUtm["utm_source"] = ""
            }
        } else {
            paramsUtm["utm_source"] = ""
        }
        if (cache!!.getStringApplication("sessionMedium") != null) {
           if (cache!!.getStringApplication("sessionMedium").length != 0) {
                paramsUtm["utm_medium"] = cache!!.getStringApplication("sessionMedium")
            } else {
                paramsUtm["utm_medium"] = ""
            }
        } else {
            paramsUtm["utm_medium"] = ""
        }
        if (cache!!.getStringApplication("sessionCampaign") != null) {
          if (cache!!.getStringApplication("sessionCampaign").length != 0) {
                paramsUtm["utm_campaign"] = cache!!.getStringApplication("sessionCampaign")
            } else {
                paramsUtm["utm_campaign"] = ""
            }
        } else {
            paramsUtm["utm_campaign"] = ""
        }
        if (cache!!.getStringApplication("sessionTerm") != null) {
          if (cache!!.getStringApplication("sessionTerm").length != 0) {
                paramsUtm["utm_term"] = cache!!.getStringApplication("sessionTerm")
            } else {
                paramsUtm["utm_term"] = ""
            }
        } else {
            paramsUtm["utm_term"] = ""
        }
        if (cache!!.getStringApplication("sessionContent") != null) {
           if (cache!!.getStringApplication("sessionContent").length != 0) {
                paramsUtm["utm_content"] = cache!!.getStringApplication("sessionContent")
            } else {
                paramsUtm["utm_content"] = ""
            }
        } else {
            paramsUtm["utm_content"] = ""
        }
        paramsFinalizeOrder["utm_data"] = paramsUtm

        //********End of Finalize Order Api Parameter********
        ProgressDialogUtils.showpoDialog(activity)
        val productsApi =
            ApiClient.getClient(
                activity,
                ""
            ).create(
                ProductsApi::class.java
            )
        val responseCallFinaliseOrder = productsApi.finaliseOrder(
            paramsFinalizeOrder
        )
        // The callback gets the retry count, this fragment and the same Afterpay arguments. That
        // gives it everything needed to call finalizeOrder again.
        responseCallFinaliseOrder.enqueue(
            FinalizeOrderCallback(
                retryCount,
                this,
                isAfterpay,
                orderToken,
                status
            )
        )
    }

    /**
     * Needs an attached activity, because the dialog is built from it.
     */
    private fun showAlert(error: String) {
        AlertDialog.Builder(
            activity
        )
            .setTitle("Error")
            .setMessage(error)
            .setPositiveButton(android.R.string.ok) { dialog, whichButton -> dialog.dismiss() }.show()
    }

    /**
     * Logs the empty-basket analytics event and switches to categories. It then saves the What's
     * New filter, with size and colour set to empty strings, before selecting the shop fragment.
     * The activity must be a MainActivity.
     */
    private fun openWhatsNew() {
        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                "release",
                ignoreCase = true
            )
        ) {
            val bundle = Bundle()
            bundle.putString("screen", "basket")
            bundle.putString("category_id", "whats_new")
            bundle.putString("category_name", "What's New")
            ShowpoApplication.mFirebaseAnalytics.logEvent(
                "shop_from_empty_state",
                bundle
            )
        }
        (activity as MainActivity?)!!.callCategoriesFragment()
        cache!!.save("TAB_SELECTED", "TAB_CATEGORIES")
        cache!!.save("FILTER_CATEGORY_SELECTED", "whats_new")
        cache!!.save("FILTER_SIZE_SELECTED", "")
        cache!!.save("FILTER_COLOUR_SELECTED", "")
        cache!!.save("CATEGORY_PATH", "Whats New")
        cache!!.save("SELECTED_CATEGORY", "All What's New")
        (activity as MainActivity?)!!.selectShopFragment()
    }


    /**
     * Asks Google Pay whether card or tokenized-card payment is available. The answer arrives
     * later in the completion listener, and only then are the express views changed.
     */
    private fun isReadyToPay() {
        val request: IsReadyToPayRequest = IsReadyToPayRequest.newBuilder()
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
            .build()
        val readyToPay: Task<Boolean> = mPaymentsClient!!.isReadyToPay(request)
        readyToPay.addOnCompleteListener { task ->
            try {
                // getResult rethrows a task failure as ApiException. In that case the express
                // views keep their current state and the error is only logged.
                val result: Boolean? = task.getResult(ApiException::class.java)
                if ("release".equals("release", ignoreCase = true)) {
                    if (result == true) {
                        googlePayExpress?.visibility = View.VISIBLE
                        googlePayExpressButton?.setOnClickListener { startGooglePay() }
                        // When the second Afterpay button is visible, Google Pay and Afterpay
                        // share the express row, and weightSum 2 gives each half of the width. The
                        // separate Afterpay express layout is then hidden.
                        if (mAfterpayExpress2 != null && mAfterpayExpress2!!.visibility == View.VISIBLE) {
                            expressLayout?.weightSum = 2f
                            expressLayout?.visibility = View.VISIBLE
                            mAfterpayExpressLayout?.visibility = View.GONE
                        } else {
                            // With no Afterpay button, a weightSum of 1 lets the Google Pay button
                            // fill the row.
                            expressLayout?.weightSum = 1f
                            expressLayout?.visibility = View.VISIBLE
                        }
                    } else {
                        // Clearing the listener stops the hidden button from starting a payment.
                        // The whole express row is hidden too.
                        googlePayExpress?.visibility = View.GONE
                        googlePayExpressButton?.setOnClickListener(null)
                        expressLayout?.visibility = View.GONE
                    }
                } else {
                    if (result == true) {
                        googlePayExpress?.visibility = View.VISIBLE
                        googlePayExpressButton?.setOnClickListener { startGooglePay() }
                        if (mAfterpayExpress2 != null && mAfterpayExpress2!!.visibility == View.VISIBLE) {
                            expressLayout?.weightSum = 2f
                            expressLayout?.visibility = View.VISIBLE
                            mAfterpayExpressLayout?.visibility = View.GONE
                        } else {
                            expressLayout?.weightSum = 1f
                            expressLayout?.visibility = View.VISIBLE
                        }
                    } else {
                        googlePayExpress?.visibility = View.GONE
                        googlePayExpressButton?.setOnClickListener(null)
                        expressLayout?.visibility = View.GONE
                    }
                }
            } catch (exception: ApiException) {
                exception.printStackTrace()
                Log.e("Exception", "exc:" + exception.localizedMessage)
            }
        }
    }

    companion object {
        /**
         * Shared by every instance of this fragment. All uses dereference it with !!, so it must
         * be assigned before any method here runs.
         */
        internal var cache: Cache? = null
    }
}
