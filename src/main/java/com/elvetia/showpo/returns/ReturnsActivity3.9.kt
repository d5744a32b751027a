package com.elvetia.showpo.returns

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.core.api.Environment
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInConfiguration
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.CardRequirements
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.WalletConstants
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.activity.MainActivity
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.model.AdyentPaymentMethodResponse
import com.elvetia.showpo.model.ProductListData
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import com.elvetia.showpo.utils.ReturnsDropInService
import dagger.android.support.DaggerAppCompatActivity
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import org.apache.commons.lang3.text.WordUtils
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReturnsActivity3 : DaggerAppCompatActivity(),
    View.OnClickListener {

    private val cache: Cache = Cache.getInstance(this)
    private val pDialog: ProgressDialogUtils = ProgressDialogUtils(this)
    private lateinit var checkPaymentMethods: List<String>
    private var mPaymentsClient: PaymentsClient? = null
    private var mGooglePayment: View? = null
    private var canGooglepay = false

    private fun callAdyenSetup(
        requestCode: Int,
        defaultcountry: String,
        grandTotalCurrency: String,
        grandTotal: String
    ) {

        val fabricSetupData = getSetupDataString(defaultcountry, grandTotal)
        pDialog.showpoDialog()
        val apiService = ApiClient.getClient(
            context = this,
            non_loged_in_token = ""
        )!!.create(ProductsApi::class.java)
        val call: Call<AdyentPaymentMethodResponse> =
            apiService.returnsPaymentMethods(fabricSetupData)
        call.enqueue(object : Callback<AdyentPaymentMethodResponse?> {
            override fun onResponse(
                call: Call<AdyentPaymentMethodResponse?>,
                response: Response<AdyentPaymentMethodResponse?>
            ) {
                // The response data is a map whose "paymentMethods" entry is re-serialised to JSON
                // so the drop-in serializer can parse it.
                val paymentMethodsObject =
                    JSONObject(
                        JSONObject(response.body()!!.data as Map<*, *>).get("paymentMethods")
                            .toString()
                    )
                // checkPaymentMethods is read right after this; as a lateinit it must hold a value
                // by then, or the read throws.
                setupPaymentCache()
                val paymentMethodsResponse =
                    PaymentMethodsApiResponse.SERIALIZER.deserialize(paymentMethodsObject)
                // Filtering happens only when "adyen_paypal" is absent from checkPaymentMethods;
                // otherwise every method the server returned is offered.
                if (!checkPaymentMethods.contains("adyen_paypal")) {
                    // Any requestCode other than 1 or 2 adds nothing here, so the drop-in gets an
                    // empty method list.
                    val filteredMethods: MutableList<PaymentMethod> = ArrayList()
                    for (method in paymentMethodsResponse.paymentMethods!!) {
                        // requestCode 1 drops PayPal (matched by name) and the card types "scheme"
                        // and "cup", and keeps everything else.
                        if (requestCode == 1) {
                            if (method.name.equals(
                                    "Paypal",
                                    true
                                ) || method.type.equals("cup", true)
                                        || method.type.equals("scheme", true)
                            ) {
                            } else if (method.name!!.contains("Klarna")
                                || method.type.equals("directEbanking", true)
                            ) {
                                // capitalize upper-cases the first letter of each space-separated
                                // word, then dots are removed and "With" is lowered again. For
                                // example, "Pay later with Klarna." becomes "Pay Later With
                                // Klarna." and then "Pay Later with Klarna".
                                method.name =
                                    WordUtils.capitalize(method.name)
                                        .replace(".", "").replace("With", "with")
                                filteredMethods.add(method)
                            } else {
                                filteredMethods.add(method)
                            }
                        } else if (requestCode == 2) {
                            // requestCode 2 is the reverse of 1: only the card types "scheme" and
                            // "cup" are kept.
                            if (method.type.equals("scheme", true) ||
                                method.type.equals("cup", true)
                            ) {
                                filteredMethods.add(method)
                            }
                        }
                    }
                    paymentMethodsResponse.paymentMethods = filteredMethods
                }
                // Saved cards are cleared for requestCode 1, matching the removal of card types
                // above.
                if (requestCode == 1) {
                    paymentMethodsResponse.storedPaymentMethods =
                        ArrayList()
                }
                // A missing or empty client key from the server falls back to the fixed key
                // string. The same key feeds both the drop-in and the card configuration.
                val adyenClientKey =
                    if (response.body()!!.adyenClientKey != null && response.body()!!
                            .adyenClientKey!!.isNotEmpty()
                    )
                        response.body()!!.adyenClientKey!!
                    else
                        "ADYEN_CLIENT_KEY_PLACEHOLDER"

                val intent = Intent(this@ReturnsActivity3, ReturnsActivity3::class.java)
                val dropInConfiguration: DropInConfiguration
                val amount = Amount()
                amount.currency = grandTotalCurrency
                // The total is turned into minor units, and a comma decimal separator is accepted.
                // For example, "12,50" becomes 12.50 * 100 = 1250. toInt drops any fraction left
                // over after the float multiply.
                amount.value =
                    (grandTotal.replace(",", ".").toFloat() * 100).toInt()
                if ("release".equals("release", ignoreCase = true)) {
                    // The store id picks the drop-in environment: "1" and "4" use AUSTRALIA, "2"
                    // uses UNITED_STATES and "3" uses EUROPE. Any other id starts no payment, but
                    // the dialog is still dismissed below.
                    val websiteId = cache.getString("WEBSITE_ID")
                    if (websiteId.equals("1", ignoreCase = true) ||
                        websiteId.equals("4", ignoreCase = true)
                    ) {
                        dropInConfiguration = DropInConfiguration.Builder(
                            this@ReturnsActivity3,
                            ReturnsDropInService::class.java,
                            adyenClientKey
                        ).setEnvironment(Environment.AUSTRALIA)
                            .setAmount(amount)
                            .addCardConfiguration(
                                CardConfiguration.Builder(this@ReturnsActivity3, adyenClientKey)
                                    .setEnvironment(Environment.AUSTRALIA)
                                    .setHolderNameRequired(true)
                                    .build()
                            )
                            .build()
                        DropIn.startPayment(
                            this@ReturnsActivity3,
                            paymentMethodsResponse,
                            dropInConfiguration,
                            null
                        )
                    } else if (websiteId.equals("2", ignoreCase = true)) {
                        dropInConfiguration = DropInConfiguration.Builder(
                            this@ReturnsActivity3,
                            ReturnsDropInService::class.java,
                            adyenClientKey
                        ).setEnvironment(Environment.UNITED_STATES)
                            .setAmount(amount)
                            .addCardConfiguration(
                                CardConfiguration.Builder(this@ReturnsActivity3, adyenClientKey)
                                    .setEnvironment(Environment.UNITED_STATES)
                                    .setHolderNameRequired(true)
                                    .build()
                            )
                            .build()
                        DropIn.startPayment(
                            this@ReturnsActivity3,
                            paymentMethodsResponse,
                            dropInConfiguration,
                            null
                        )
                    } else if (websiteId.equals("3", ignoreCase = true)) {
                        dropInConfiguration = DropInConfiguration.Builder(
                            this@ReturnsActivity3,
                            ReturnsDropInService::class.java,
                            adyenClientKey
                        ).setEnvironment(Environment.EUROPE)
                            .setAmount(amount)
                            .addCardConfiguration(
                                CardConfiguration.Builder(this@ReturnsActivity3, adyenClientKey)
                                    .setEnvironment(Environment.EUROPE)
                                    .setHolderNameRequired(true)
                                    .build()
                            )
                            .build()
                        DropIn.startPayment(
                            this@ReturnsActivity3,
                            paymentMethodsResponse,
                            dropInConfiguration,
                            null
                        )
                    }
                } else {
                    dropInConfiguration = DropInConfiguration.Builder(
                        this@ReturnsActivity3,
                        ReturnsDropInService::class.java,
                        adyenClientKey
                    )
                        .setEnvironment(Environment.TEST)
                        .setAmount(amount)
                        .addCardConfiguration(
                            CardConfiguration.Builder(this@ReturnsActivity3, adyenClientKey)
                                .setEnvironment(Environment.TEST)
                                .setHolderNameRequired(true)
                                .build()
                        )
                        .build()
                    DropIn.startPayment(
                        this@ReturnsActivity3,
                        paymentMethodsResponse,
                        dropInConfiguration,
                        null
                    )

                }
                // This runs after startPayment, so the progress dialog closes whether or not a
                // drop-in was launched.
                getPDialog().dismissShowpoDialogNew()
            }

            // A network failure only closes the dialog; no payment screen opens and nothing is
            // reported.
            override fun onFailure(call: Call<AdyentPaymentMethodResponse?>, t: Throwable) {
                getPDialog().dismissShowpoDialogNew()
            }
        })
    }

    /**
     * Builds the request body for the returns payment-methods call from cached session values.
     */
    private fun getSetupDataString(
        billingCountryCode: String,
        amount: String
    ): HashMap<String, Any> {
        val dataString = HashMap<String, Any>()
        try {
            val bearer = cache.getString("API_TOKEN")
            dataString["token"] = bearer
            val websiteId = cache.getString("WEBSITE_ID")
            dataString["store_id"] = websiteId
            dataString["billing_country_code"] = billingCountryCode
            dataString["amount"] = amount
            val adyenAPIVersion = cache.getStringApplication("adyenAPIVersion")
            // A missing or empty cached version sends the integer 67; otherwise the cached string
            // is sent as is.
            if (adyenAPIVersion == null || adyenAPIVersion.isEmpty()) {
                dataString["adyen_api_version"] = 67
            } else {
                dataString["adyen_api_version"] = adyenAPIVersion
            }
        } catch (e: java.lang.Exception) {
            Log.e("TAG", "Setup failed", e)
        }
        return dataString
    }

    /**
     * finish() removes this screen, so Back from MainActivity does not return to it.
     */
    private fun openWhatsNew() {
        val intent = Intent(this@ReturnsActivity3, MainActivity::class.java)
        intent.putExtra("tab", "checkout_shop")
        startActivity(intent)
        finish()
    }

    /**
     * Asks Google Pay whether card or tokenized-card payment is possible. The answer arrives
     * asynchronously, so canGooglepay stays false until it completes.
     */
    private fun isReadyToPay() {
        val readyToPayRequest = IsReadyToPayRequest.newBuilder()
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
            .build()
        val task = mPaymentsClient!!.isReadyToPay(readyToPayRequest)
        // Only the view's tag records the result, as "VISIBLE" or "GONE", and its visibility is
        // not changed here. A null mGooglePayment skips the tag, but canGooglepay is still set.
        task.addOnCompleteListener { task1: Task<Boolean> ->
            try {
                val result = task1.getResult(
                    ApiException::class.java
                )
                if ("release".equals("release", ignoreCase = true)) {
                    canGooglepay = result!!
                    if (result == true) {
                        mGooglePayment?.tag = "VISIBLE"
                    } else {
                        mGooglePayment?.tag = "GONE"
                    }
                } else {
                    canGooglepay = result!!
                    if (result == true) {
                        mGooglePayment?.tag = "VISIBLE"
                    } else {
                        mGooglePayment?.tag = "GONE"
                    }
                }
            } catch (exception: ApiException) {
                exception.printStackTrace()
                Log.e("Exception", "exc:" + exception.localizedMessage)
            }
        }
    }

    /**
     * grandTotal goes into TransactionInfo unchanged, in its display form, with status
     * NOT_CURRENTLY_KNOWN. Card and tokenized card are allowed on the four networks listed.
     */
    private fun createPaymentDataRequest(
        grandTotalCurrency: String,
        grandTotal: String
    ): PaymentDataRequest {
        val request = PaymentDataRequest.newBuilder().setTransactionInfo(
            TransactionInfo.newBuilder().setTotalPriceStatus(
                WalletConstants.TOTAL_PRICE_STATUS_NOT_CURRENTLY_KNOWN
            ).setTotalPrice(grandTotal).setCurrencyCode(grandTotalCurrency).build()
        ).addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD).addAllowedPaymentMethod(
            WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD
        ).setCardRequirements(
            CardRequirements.newBuilder().addAllowedCardNetworks(
                Arrays.asList(
                    WalletConstants.CARD_NETWORK_AMEX,
                    WalletConstants.CARD_NETWORK_DISCOVER,
                    WalletConstants.CARD_NETWORK_VISA,
                    WalletConstants.CARD_NETWORK_MASTERCARD
                )
            ).build()
        )
        request.apply {
            // The gateway merchant id depends on the switch flag and the store id. Store "2" and
            // store "1" each get their own id; every other combination uses the shared id.
            if (ShowpoApplication.isSwitchPage("all")) {
                if ("release".equals("release", ignoreCase = true)) {
                    val selectWebsiteId = cache.getString("WEBSITE_ID")
                    if (selectWebsiteId.equals("2", ignoreCase = true)) {
                        setPaymentMethodTokenizationParameters(
                            PaymentMethodTokenizationParameters.newBuilder()
                                .setPaymentMethodTokenizationType(
                                    WalletConstants
                                        .PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY
                                )
                                .addParameter("gateway", "adyen")
                                .addParameter("gatewayMerchantId", "ShowpoCOM_US")
                                .build()
                        )

                    } else if (selectWebsiteId.equals("1", ignoreCase = true)) {
                        setPaymentMethodTokenizationParameters(
                            PaymentMethodTokenizationParameters.newBuilder()
                                .setPaymentMethodTokenizationType(
                                    WalletConstants
                                        .PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY
                                )
                                .addParameter("gateway", "adyen")
                                .addParameter("gatewayMerchantId", "ShowpoCOM_AU")
                                .build()
                        )

                    } else {
                        setPaymentMethodTokenizationParameters(
                            PaymentMethodTokenizationParameters.newBuilder()
                                .setPaymentMethodTokenizationType(
                                    WalletConstants
                                        .PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY
                                )
                                .addParameter("gateway", "adyen")
                                .addParameter("gatewayMerchantId", "ShowpoCOM238")
                                .build()
                        )
                    }

                } else {
                    setPaymentMethodTokenizationParameters(
                        PaymentMethodTokenizationParameters.newBuilder()
                            .setPaymentMethodTokenizationType(
                                WalletConstants
                                    .PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY
                            )
                            .addParameter("gateway", "adyen")
                            .addParameter("gatewayMerchantId", "ShowpoCOM238")
                            .build()
                    )
                }
            } else {
                setPaymentMethodTokenizationParameters(
                    PaymentMethodTokenizationParameters.newBuilder()
                        .setPaymentMethodTokenizationType(
                            WalletConstants
                                .PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY
                        )
                        .addParameter("gateway", "adyen")
                        .addParameter("gatewayMerchantId", "ShowpoCOM238")
                        .build()
                )
            }
        }
        // Tokenization always goes through the "adyen" gateway; only gatewayMerchantId differs
        // between branches.
        return request.build()
    }

    /**
     * Wires the five bottom tabs to this activity's onClick, marks Account as the current tab, and
     * refreshes the cart and favourites badges from the cache.
     */
    fun setupBottomTabs() {

        val bottomNav = findViewById<View>(R.id.bottom_nav)

        val acccountImage = bottomNav.findViewById<ImageView>(R.id.account)
        // The account image is set only if the bottom nav layout contains it.
        if (acccountImage != null)
            ShowpoApplication.getInstance().setAccountImage(acccountImage)

        bottomNav.findViewById<RelativeLayout>(R.id.tab_home).setOnClickListener(this)
        bottomNav.findViewById<RelativeLayout>(R.id.tab_categories).setOnClickListener(this)
        bottomNav.findViewById<RelativeLayout>(R.id.tab_cart).setOnClickListener(this)
        bottomNav.findViewById<RelativeLayout>(R.id.tab_favorites).setOnClickListener(this)
        bottomNav.findViewById<RelativeLayout>(R.id.tab_account).setOnClickListener(this)

        // The Account tab is marked selected because this screen belongs to it.
        bottomNav.findViewById<View>(R.id.tab_account).isSelected = true

        val cartBadge: TextView = bottomNav.findViewById(R.id.cart_badge)
        // CART_ITEM_COUNT is stored as a string and parsed with toInt, so a non-numeric value
        // throws NumberFormatException.
        if (cache.getString("CART_ITEM_COUNT") != null) {
            val cartItems = cache.getString("CART_ITEM_COUNT")
            val cartCount: Int = cartItems.toInt()
            if (cartCount == 0) {
                // Visibility is written only when it changes, which skips redundant layout
                // requests.
                if (cartBadge.visibility != View.GONE) {
                    cartBadge.visibility = View.GONE
                }
            } else {
                // Badges show at most 99, so a count of 150 is shown as "99".
                cartBadge.text = Math.min(cartCount, 99).toString()
                if (cartBadge.visibility != View.VISIBLE) {
                    cartBadge.visibility = View.VISIBLE
                }
            }
        } else {
            if (cartBadge.visibility != View.GONE) {
                cartBadge.visibility = View.GONE
            }
        }

        // The favourites count is an int in the cache. A zero or negative value hides the badge.
        val itemCount = cache.getInt("FAVE_ITEM_COUNT")
        val cartFavoritesBadge = bottomNav.findViewById<TextView>(R.id.favorites_badge)
        if (itemCount > 0) {
            cartFavoritesBadge.text = Math.min(itemCount, 99).toString()
            if (cartFavoritesBadge.visibility != View.VISIBLE) {
                cartFavoritesBadge.visibility = View.VISIBLE
            }
        } else {
            if (cartFavoritesBadge.visibility != View.GONE) {
                cartFavoritesBadge.visibility = View.GONE
            }
        }
    }

    fun addItemToFavorites(pData: ProductListData) {
        ResourceHelper.addToFavoriteList(pData, this, false, false, null)
    }

    fun removeItemFromFavorites(pData: ProductListData) {
        ResourceHelper.removeFromFavorites(this, pData, null, false)
    }

}
