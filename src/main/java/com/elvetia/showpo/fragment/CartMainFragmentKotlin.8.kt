package com.elvetia.showpo.fragment

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.afterpay.android.model.ShippingAddress
import com.google.android.gms.wallet.PaymentsClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.adapter.CartItemAdapter
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.api.UserApi
import com.elvetia.showpo.model.AfterpayData
import com.elvetia.showpo.model.AfterpayResponse
import com.elvetia.showpo.model.CartListData
import com.elvetia.showpo.model.CartListItem
import com.elvetia.showpo.model.CustomerAddress
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.widget.ExpressDialogBox
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CartMainFragmentKotlin : Fragment(), View.OnClickListener {
    var cartData: CartListData? = null
    var canGooglePay = false

    var expressDialog: ExpressDialogBox? = null
    var mPaymentsClient: PaymentsClient? = null
    private var shippingAddress: ShippingAddress? = null

    var appliedGC = ArrayList<String>()

    /**
     * Loads saved addresses to decide canGooglePay, which is true only for a non-empty data list
     * with a status other than "error". With isGPaySuccess, startGooglePay runs after every
     * outcome except a final unsuccessful HTTP response.
     */
    private fun getCustomerAddress(cache: Cache, runCount: Int, isGPaySuccess: Boolean) {
        val systemData = HashMap<String, String>()

        if (ShowpoApplication.isSwitchPage("all"))
            systemData["customer_id"] = cache.getString("CUSTOMER_ID")
        else
            systemData["id"] = cache.getString("CUSTOMER_ID")

        systemData["token"] = cache.getString("API_TOKEN")

        val client = ApiClient.getClient(activity, "").create(UserApi::class.java)
        val call = client.customerAddressGet(systemData)

        call.enqueue(object : Callback<CustomerAddress> {
            override fun onResponse(call: Call<CustomerAddress>, response: Response<CustomerAddress>) {
                if (response.isSuccessful) {
                    var message = ""
                    try {
                        val gson = Gson()
                        // Gson turns the trimmed status into a quoted JSON string, and the regex
                        // strips the outer quotes. For example, " error " becomes "error".
                        val json = gson.toJson(response.body()!!.status.trim())
                        message = json!!.replace("^\"|\"$".toRegex(), "")

                        if (response.body()!!.data != null && response.body()!!.data!!.isNotEmpty()) {
                            canGooglePay = true
                        } else {
                            canGooglePay = false
                        }

                        // An "error" status wins over a non-empty address list.
                        if (message == "error") {
                            canGooglePay = false
                        }

                        if (isGPaySuccess) {
                            startGooglePay()
                        }

                        return
                    } catch (e: Exception) {
                        // Any exception here, such as a null body, counts as having no address.
                        canGooglePay = false

                        if (isGPaySuccess) {
                            startGooglePay()
                        }
                    }
                } else {
                    // Unsuccessful responses are retried. Starting from runCount 0, this makes at
                    // most four requests. After the last one, canGooglePay keeps its previous
                    // value and startGooglePay is not called.
                    if( runCount < 3) {
                        getCustomerAddress(cache, runCount + 1, isGPaySuccess)
                    }
                }
            }

            override fun onFailure(call: Call<CustomerAddress>, t: Throwable) {
                canGooglePay = false

                if (isGPaySuccess) {
                    startGooglePay()
                }
            }
        })
    }

    /**
     * onTokenLoaded is called only when the response body has non-null data. Network failures and
     * empty bodies never call it.
     */
    fun callAfterpay(onTokenLoaded: (Result<String>) -> Unit) {
        val postData = HashMap<String, Any>()

        postData["token"] = cache!!.getString("API_TOKEN")
        postData["store_id"] = cache!!.getString("WEBSITE_ID")
        postData["express"] = true
        postData["version"] = "v2"
        postData["return_url_success"] = "app://storefront.example/afterpaysuccess"
        postData["return_url_cancel"] = "app://storefront.example/afterpaycancel"

        val client = ApiClient.getClient(activity, "").create(ProductsApi::class.java)
        val call = client.afterpaySetup(postData)

        call.enqueue(object : Callback<AfterpayResponse> {
            override fun onResponse(call: Call<AfterpayResponse>, response: Response<AfterpayResponse>) {
                if (response.body() != null && response.body()!!.data != null) {
                    if (response.isSuccessful && response.body() != null) {
                        val gson = Gson()
                        val json = gson.toJson(response.body()!!.data)
                        // The data is round-tripped through JSON to read it as AfterpayData.
                        val afterpayData: AfterpayData = Gson().fromJson(json, object : TypeToken<AfterpayData>() {}.type)
                        // Each new token starts with no shipping address.
                        shippingAddress = null
                        onTokenLoaded(Result.success(afterpayData.orderToken))
                    }
                }
            }

            override fun onFailure(call: Call<AfterpayResponse>, t: Throwable) {

            }
        })
    }

    /**
     * count is handed to RemoveGiftCardCallback. removeStoreCredit passes the index of the last
     * applied code.
     */
    fun removeGiftCard(code: String, count: Int, onTokenLoaded: ((Result<String>) -> Unit)?) {
        val systemData = HashMap<String, Any>()
        systemData["token"] = cache!!.getString("API_TOKEN")
        systemData["store_id"] = cache!!.getString("WEBSITE_ID")
        systemData["code"] = code

        val client = ApiClient.getClient(activity, "").create(ProductsApi::class.java)
        val cartItemCall = client.removeGiftcard(systemData)

        cartItemCall.enqueue(RemoveGiftCardCallback(count, this, onTokenLoaded))
    }

    /**
     * Only one step runs per call, in this order of preference: the last applied gift card, then
     * store credit, then an Afterpay token when a callback is given, and otherwise the express
     * dialog or an alert.
     */
    fun removeStoreCredit(onTokenLoaded: ((Result<String>) -> Unit)?) {
        if (appliedGC.isNotEmpty() && appliedGC.size > 0) {
            //remove GC
            removeGiftCard(appliedGC[appliedGC.size - 1], appliedGC.size - 1, onTokenLoaded)
        } else if (cartData?.customerBalanceAmountUsed!! > 0f) {
            //remove store credit
            val systemData = HashMap<String, Any>()
            systemData["token"] = cache!!.getString("API_TOKEN")
            systemData["store_id"] = cache!!.getString("WEBSITE_ID")

            val client = ApiClient.getClient(activity, "").create(ProductsApi::class.java)
            val cartItemCall = client.removeStoreCredit(systemData)

            cartItemCall.enqueue(RemoveStoreCreditCallback(onTokenLoaded, this))
        } else if (onTokenLoaded != null) {
            callAfterpay(onTokenLoaded)
        } else {
            ProgressDialogUtils.dismissShowpoDialog()
            // canGooglePay is whatever the last getCustomerAddress result left behind.
            if (canGooglePay) {
                expressDialog = ExpressDialogBox(requireActivity(), mPaymentsClient)
                expressDialog!!.show()
            } else {
                ShowpoApplication.getInstance().createAlertDialog("Sorry!", "Shipping address could not be retrieved", activity)
            }
        }
    }

    /**
     * These views, the adapter and the cache are shared by every instance. They must be assigned
     * before any method below is called, or the !! operators throw.
     */
    companion object {
        private var mCartContainer: View? = null
        private var mBlankContainer: LinearLayout? = null
        private var mBottomLayoutContainer: LinearLayout? = null
        private var mLoadingContainer: LinearLayout? = null
        private var layout: View? = null
        private var mCheckoutTxt: View? = null
        private var mCheckoutBtn: View? = null
        private var mAppliedPromoLayout: View? = null
        private var mOutOfStockWarning: View? = null

        private var totalItemTxt: TextView? = null
        private var totalItemPrice: TextView? = null

        private val TAG: String = CartMainFragmentKotlin::class.java.simpleName

        private var cache: Cache? = null

        private var mCartItemAdapter: CartItemAdapter? = null

        fun updateRecycleview(item: ArrayList<CartListItem>) {
            mCartItemAdapter!!.addAll(item)
        }

        fun updateMinSpendBanner(cartData: CartListData) {
            // Checkout stays disabled while any item in the adapter is out of stock.
            if (mCartItemAdapter!!.hasOutOfStock()) {
                mCheckoutBtn!!.isEnabled = false
                mCheckoutTxt!!.isEnabled = false
                mOutOfStockWarning!!.visibility = View.VISIBLE
            } else {
                mCheckoutBtn!!.isEnabled = true
                mCheckoutTxt!!.isEnabled = true
                mOutOfStockWarning!!.visibility = View.GONE
            }
        }

        fun grandTotalPriceDisplay(cartListData: CartListData) {
            Log.d(TAG, "Cache.CART_GRAND_TOTAL_PRICE >> " + cache!!.getString("CART_TOTAL_PRICE"))

            // For example, CART_TOTAL_PRICE "120.00" with DUTIES "20.00" shows the currency code
            // followed by "100.00". A non-numeric value throws NumberFormatException.
            var subtotal = cache!!.getString("CART_TOTAL_PRICE").toFloat()
            if (cache!!.getString("DUTIES") != null && cache!!.getString("DUTIES").isNotEmpty())
                subtotal -= cache!!.getString("DUTIES").toFloat()

            totalItemPrice!!.text = cache!!.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", subtotal)

            cartListData.promo?.apply {
                // mAppliedPromoLayout must be set whenever a promo exists, or these casts throw.
                val promoTxt = mAppliedPromoLayout?.findViewById<View>(R.id.promo_code_message) as TextView
                val promoAmountTxt = mAppliedPromoLayout?.findViewById<View>(R.id.promo_amount) as TextView

                // A missing code hides the promo layout, but the amount text below is still
                // updated.
                if (code == null || code!!.isEmpty()) mAppliedPromoLayout!!.visibility = View.GONE
                else {
                    promoTxt.text = "$code has been applied."
                    mAppliedPromoLayout!!.visibility = View.VISIBLE
                }

                if (value != 0f) {
                    // abs gives exactly one minus sign whether value is stored negative or
                    // positive. For example, -15 and 15 both show "-" + code + "15.00".
                    promoAmountTxt.text = "-" + cache!!.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", Math.abs(value!!))
                    promoAmountTxt.visibility = View.VISIBLE
                } else promoAmountTxt.visibility = View.GONE
            } ?: run { mAppliedPromoLayout!!.visibility = View.GONE }

            try {
                if (cartListData.includeTax) {
                    totalItemTxt!!.text = "Total (excluding delivery): "
                } else {
                    totalItemTxt!!.text = "Total (excluding delivery & tax): "
                }
            } catch (e: Exception) {
                totalItemTxt!!.text = "Total (excluding delivery): "
            }
        }

        fun showBlankContainer() {
            mBlankContainer!!.visibility = View.VISIBLE //0
            mCartContainer!!.visibility = View.GONE //8
            mBottomLayoutContainer!!.visibility = View.GONE //8
            mLoadingContainer!!.visibility = View.GONE
        }

        fun showCartContainer() {
            // Unlike showBlankContainer, this also hides layout.
            layout!!.visibility = View.GONE
            mBlankContainer!!.visibility = View.GONE
            mCartContainer!!.visibility = View.VISIBLE //0
            mBottomLayoutContainer!!.visibility = View.VISIBLE //0
            mLoadingContainer!!.visibility = View.GONE
        }
    }
}
