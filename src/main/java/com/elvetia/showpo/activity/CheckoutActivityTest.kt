/*
 * Runs a three-tab checkout whose order state lives mostly in the shared Cache rather than in
 * fields. onCreate blanks the ORDER_* keys. The picker results in onActivityResult fill them, and
 * getPaymentMethods reads them before handing off to the Adyen drop-in. Each request carries token
 * and store_id. Each call that changes the cart ends by redrawing the bag through showCart, which
 * also refreshes cartData and CART_DATA_STRING. A delivery method can be set only once a home
 * address is stored. Payment needs a home address, a parcel point or the giftcard extra, and the
 * drop-in's outcome comes back through onActivityResult, which opens the confirmation and
 * finishes.
 */
package com.elvetia.showpo.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.core.api.Environment
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInConfiguration
import com.adyen.checkout.dropin.DropInResult
import com.google.gson.Gson
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.CategoryApi
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.api.UserMobileApi
import com.elvetia.showpo.data.remote.model.LoyaltyOptionsResponse
import com.elvetia.showpo.databinding.ActivityCheckoutTestBinding
import com.elvetia.showpo.databinding.ItemBagReviewBinding
import com.elvetia.showpo.databinding.TabDeliveryBinding
import com.elvetia.showpo.databinding.TabPaymentTestBinding
import com.elvetia.showpo.fragment.ExpressCheckoutConfirmationActivity
import com.elvetia.showpo.model.AdyentPaymentMethodResponse
import com.elvetia.showpo.model.CartListData
import com.elvetia.showpo.model.CartProduct
import com.elvetia.showpo.model.CouponCard
import com.elvetia.showpo.model.CustomerAddressData
import com.elvetia.showpo.model.DeliveryMethodData
import com.elvetia.showpo.model.ParcelPointAddress
import com.elvetia.showpo.model.RegionResponse
import com.elvetia.showpo.utils.AdyenDropInService
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.widget.CommentDialogBox
import com.elvetia.showpo.widget.RedemptionBottomSheetDialog
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Checkout opened from the cart and after log-in. The bag tab lists the cart; the delivery tab
 * takes a home address (HomeAddressActivity) or pickup point (ParcelPointActivity), a delivery
 * method (DeliveryMethodActivity) and a comment (CommentDialogBox); the payment tab shows loyalty
 * rewards (RedemptionBottomSheetDialog) and pays through the Adyen drop-in, whose
 * AdyenDropInService places the order read from the ORDER_* cache keys set here.
 */
open class CheckoutActivityTest : CheckoutActivity2(), View.OnClickListener {

    private lateinit var binding: ActivityCheckoutTestBinding
    /**
     * Delivery tab content, inflated into tab2 in onCreate; its views hold the chosen address,
     * delivery method and comment.
     */
    private lateinit var delivery: TabDeliveryBinding
    /**
     * Payment tab content, inflated into tab3; showCart writes the totals here and applyToCart
     * shows its messages here.
     */
    private lateinit var payment: TabPaymentTestBinding
    private lateinit var cache: Cache
    private lateinit var pDialog: ProgressDialogUtils
    /**
     * Last cart the server returned, set only by showCart; it stays null until getCartList
     * answers, so a payment started earlier sends a total of 0.
     */
    private var cartData: CartListData? = null
    /**
     * JSON of the delivery method the server last accepted, set only after updateDeliveryMethod
     * succeeds and passed to DeliveryMethodActivity as its deliveryMethodJson extra.
     */
    private var deliveryMethodJson: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckoutTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        cache = Cache.getInstance(this)
        pDialog = ProgressDialogUtils(this)
        // Blanks the order keys a previous checkout may have left. The address checks in
        // shippingAddress and getPaymentMethods then start with nothing chosen, and the drop-in
        // service never sees stale values.
        cache.save("ORDER_ORDER_ID", "")
        cache.save("ORDER_DELIVERY_COMMENTS", "")
        cache.save("ORDER_CART_SHIPPING_ADDRESS", "")
        cache.save("ORDER_PARCEL_ADDRESS", "")
        cache.save("ORDER_BILLING_ADDRESS", "")

        // The delivery and payment tabs are inflated and attached now, so their views exist before
        // the click listeners below are set on them.
        delivery = TabDeliveryBinding.inflate(layoutInflater, binding.tab2, true)
        payment = TabPaymentTestBinding.inflate(layoutInflater, binding.tab3, true)
        // setup() has to run before addTab on a TabHost taken from a layout; the tags added here
        // are the ones the tab-change listener compares.
        binding.tabHost.setup()
        for ((tag, content) in listOf("bag" to R.id.tab1, "delivery" to R.id.tab2, "payment" to R.id.tab3)) {
            binding.tabHost.addTab(binding.tabHost.newTabSpec(tag).setContent(content).setIndicator(tag))
        }
        // Both requests run asynchronously, so the bag rows and totals appear only when
        // getCartList answers.
        getCartList()
        getRegionConfig()

        for (v in listOf(binding.backToolbar, binding.bagTab, binding.deliveryTab, binding.paymentTab,
                delivery.setHomeAddress, delivery.setClickAndCollect, delivery.setDeliveryMethod,
                delivery.setComment, delivery.continueToPayment, payment.setLoyalty,
                payment.setAdyenPayment, payment.placeOrder, payment.editBag,
                payment.applyGiftCard, payment.applyPromoCode, payment.applyLoyalty)) {
            // All these views share this activity's onClick, which dispatches by view id.
            v.setOnClickListener(this)
        }
        // The strip marks the current tab: its marks are drawn by the tabs' selected state.
        binding.tabHost.setOnTabChangedListener { tag ->
            binding.bagTab.isSelected = tag == "bag"
            binding.deliveryTab.isSelected = tag == "delivery"
            binding.paymentTab.isSelected = tag == "payment"
        }
        // A gift-card-only cart has nothing to deliver, so it goes straight to payment.
        if (intent.getSerializableExtra("giftcard") == true) {
            binding.deliveryTab.visibility = View.GONE
            // Index 2 is the payment tab, following the order of addTab above.
            binding.tabHost.currentTab = 2
        } else {
            // Every other checkout starts on the delivery tab, index 1.
            binding.tabHost.currentTab = 1
        }
    }

    /**
     * Routes each registered view by id. Tab taps set TabHost indices 0 to 2, and the pickers
     * start for a result under the companion's request codes. The three apply buttons share
     * applyToCart, each with its own message views.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.backToolbar, R.id.edit_bag -> finish()
            R.id.bag_tab -> binding.tabHost.currentTab = 0
            R.id.delivery_tab -> binding.tabHost.currentTab = 1
            R.id.payment_tab, R.id.continue_to_payment -> binding.tabHost.currentTab = 2
            // The stored home address goes along as addressJson, so the form can start from it; it
            // is blank after a parcel point was chosen.
            R.id.set_home_address -> startActivityForResult(Intent(this, HomeAddressActivity::class.java)
                .putExtra("addressJson", cache.getString("ORDER_CART_SHIPPING_ADDRESS")), HOME_ADDRESS)
            R.id.set_click_and_collect -> startActivityForResult(Intent(this, ParcelPointActivity::class.java), PARCEL_POINT)
            R.id.set_delivery_method -> {
                // A delivery method needs the destination's country and postcode, which only a
                // stored home address gives, so a parcel point alone gets the prompt instead.
                val address = shippingAddress()
                if (address == null) {
                    ShowpoApplication.getInstance().createAlertDialog("", "Please select a delivery address.", this)
                } else {
                    startActivityForResult(Intent(this, DeliveryMethodActivity::class.java)
                        .putExtra("deliveryMethodJson", deliveryMethodJson)
                        .putExtra("countryCode", address.countryId)
                        .putExtra("postalCode", address.postcode), DELIVERY_METHOD)
                }
            }
            // The preset comments come from the delivery_comments array, and the current comment
            // is passed in; the dialog reports the pick back through setComment.
            R.id.set_comment -> CommentDialogBox(this, arrayListOf(*resources.getStringArray(R.array.delivery_comments)),
                cache.getString("ORDER_DELIVERY_COMMENTS")).show()
            R.id.set_loyalty -> getRedemptionOptions()
            // Both buttons lead to payment; getPaymentMethods checks for a destination before
            // calling the server.
            R.id.set_adyen_payment, R.id.place_order -> getPaymentMethods()
            // Each apply call passes its own message view and layout, so a refusal shows under the
            // field that was used.
            R.id.apply_gift_card -> applyToCart(api().applyGiftCard(params("code" to payment.giftCardText.text.toString())),
                payment.giftCardMessage, payment.giftCardInvalidLayout)
            R.id.apply_promo_code -> applyToCart(api().applyCouponCard(params("code" to payment.promoCodeText.text.toString())),
                payment.promoInvalidText, payment.promoInvalidLayout)
            R.id.apply_loyalty -> applyToCart(api().applyStoreCredit(params()), payment.loyaltyInvalidText, payment.loyaltyInvalidLayout)
        }
    }

    override fun setComment(comment: String) {
        // The cached value is what goes with the order; getPaymentMethods may still replace it
        // with typed text.
        cache.save("ORDER_DELIVERY_COMMENTS", comment)
        delivery.commentSelected.text = comment
        // An empty comment means "Other": the customer types it instead.
        delivery.customCommentLayout.visibility = if (comment.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun shippingAddress(): CustomerAddressData? {
        val json = cache.getString("ORDER_CART_SHIPPING_ADDRESS")
        // Returns null while no home address is stored, which is the case before one is picked and
        // after a parcel point replaces it. Otherwise it parses the saved JSON afresh on each
        // call.
        return if (json.isNullOrEmpty()) null else Gson().fromJson(json, CustomerAddressData::class.java)
    }

    /**
     * Each call builds a new ProductsApi from ApiClient.
     */
    private fun api() = ApiClient.getClient(this, "").create(ProductsApi::class.java)

    /**
     * Every request starts with token and store_id from the cache, and the extra pairs are added
     * after them. For example, params("code" to "X") yields token, store_id and code; an extra
     * pair reusing one of those keys would replace it.
     */
    private fun params(vararg extra: Pair<String, String>): HashMap<String, String> =
        hashMapOf("token" to cache.getString("API_TOKEN"), "store_id" to cache.getString("WEBSITE_ID"), *extra)

    /** The bag the server holds: the cart tab and the confirmation read it from CART_DATA_STRING. */
    private fun getCartList() {
        api().getCartList(params()).enqueue(object : Callback<CartProduct> {
            override fun onResponse(call: Call<CartProduct>, response: Response<CartProduct>) {
                // A missing body or empty data returns without touching the screen; only the first
                // cart in data is shown.
                showCart(response.body()?.data?.firstOrNull() ?: return)
            }

            override fun onFailure(call: Call<CartProduct>, t: Throwable) {
                // A failed request shows the throwable's message in an alert and leaves the bag as
                // it was.
                ShowpoApplication.getInstance().createAlertDialog("", t.message, this@CheckoutActivityTest)
            }
        })
    }

    /**
     * Records the cart in cartData and in two cache keys, rebuilds the bag tab's rows, then
     * rewrites every total on the payment tab.
     */
    private fun showCart(data: CartListData) {
        cartData = data
        cache.save("CART_DATA_STRING", Gson().toJson(data))
        cache.save("ORDER_CART_ENTITY_ID", data.entity_id ?: "")
        // The old rows are removed first, so a refresh after a coupon or delivery change replaces
        // the list instead of adding to it.
        binding.tab1.removeAllViews()
        data.items?.forEach {
            val row = ItemBagReviewBinding.inflate(layoutInflater, binding.tab1, true)
            row.cartItemName.text = it.name
            row.selectedQty.text = it.qty
            row.cartLineTotal.text = it.line_total
        }
        val currency = data.quote_currency_code ?: ""
        // Amounts print to two decimals with the currency code in front, and a missing currency
        // leaves the number bare. For example, AUD and 59.5 give AUD59.50.
        payment.subtotalPrice.text = currency + String.format("%.2f", data.subtotal ?: 0f)
        // All gift cards are summed into one line; cards of 10 and 5 show as -AUD15.00, and the
        // row is hidden when there are none.
        payment.giftCardPrice.text = "-" + currency + String.format("%.2f", data.giftCards?.sumOf { it.value.toDouble() } ?: 0.0)
        payment.giftCardPriceLayout.visibility = if (data.giftCards.isNullOrEmpty()) View.GONE else View.VISIBLE
        payment.storeCreditPrice.text = "-" + currency + String.format("%.2f", data.customerBalanceAmountUsed)
        // The store credit row shows only when some credit is used.
        payment.storeCreditPriceLayout.visibility = if (data.customerBalanceAmountUsed > 0) View.VISIBLE else View.GONE
        // A missing grand total prints as 0.00.
        payment.totalPrice.text = currency + String.format("%.2f", data.grand_total ?: 0f)
    }

    /** Applies a gift card, promo code or store credit; the server's bag then shows, or its message under the field. */
    private fun applyToCart(call: Call<CouponCard>, message: TextView, messageLayout: View) {
        // The progress dialog opens before the call and is dismissed in both callbacks.
        pDialog.showpoDialog()
        call.enqueue(object : Callback<CouponCard> {
            override fun onResponse(call: Call<CouponCard>, response: Response<CouponCard>) {
                pDialog.dismissShowpoDialogNew()
                val body = response.body()
                // Only a body whose status is success, in any letter case, counts. The message row
                // then hides and the bag reloads, so the totals come from the server again.
                if (body != null && body.status.equals("success", ignoreCase = true)) {
                    messageLayout.visibility = View.GONE
                    getCartList()
                } else {
                    // Otherwise the server's messages show under the field. A non-2xx response has
                    // no body in Retrofit, so the text is left blank.
                    message.text = body?.messages
                    messageLayout.visibility = View.VISIBLE
                }
            }

            override fun onFailure(call: Call<CouponCard>, t: Throwable) {
                pDialog.dismissShowpoDialogNew()
                ShowpoApplication.getInstance().createAlertDialog("", t.message, this@CheckoutActivityTest)
            }
        })
    }

    /** The region config and each country's regions, which the address picker reads from the application cache. */
    private fun getRegionConfig() {
        ApiClient.getClient(this, "").create(CategoryApi::class.java).getRegionJson(params())
            .enqueue(object : Callback<RegionResponse> {
                override fun onResponse(call: Call<RegionResponse>, response: Response<RegionResponse>) {
                    // Each entry of data is saved at application level under its own key, as JSON.
                    response.body()?.data?.forEach { (key, value) -> cache.saveApplication(key, Gson().toJson(value)) }
                }

                // A failed request is ignored, and nothing is saved.
                override fun onFailure(call: Call<RegionResponse>, t: Throwable) {}
            })
    }

    /**
     * Handles the three picker results first. Every result is then also passed to
     * DropIn.handleActivityResult, and only its Finished and Error outcomes are acted on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val result = data?.getStringExtra("result")
        // A picker result counts only with RESULT_OK and a result extra, so a cancelled picker
        // leaves the stored choice as it was.
        if (resultCode == Activity.RESULT_OK && result != null) {
            when (requestCode) {
                HOME_ADDRESS -> {
                    val address = Gson().fromJson(result, CustomerAddressData::class.java)
                    // A home address becomes both the shipping and the billing address and clears
                    // any parcel point, so the two kinds of destination are not both kept.
                    cache.save("ORDER_CART_SHIPPING_ADDRESS", result)
                    cache.save("ORDER_BILLING_ADDRESS", result)
                    cache.save("ORDER_PARCEL_ADDRESS", "")
                    // The label shows first and last name, then city and postcode.
                    delivery.setAddress.text = "${address.firstname} ${address.lastname}, ${address.city} ${address.postcode}"
                }
                PARCEL_POINT -> {
                    val point = Gson().fromJson(result, ParcelPointAddress::class.java)
                    // Choosing a parcel point clears the home address. shippingAddress then
                    // returns null, so a delivery method can't be set until a home address is
                    // picked again.
                    cache.save("ORDER_PARCEL_ADDRESS", result)
                    cache.save("ORDER_CART_SHIPPING_ADDRESS", "")
                    delivery.setAddress.text = "${point.name}, ${point.address}"
                }
                // The method is sent to the server before it is shown or kept.
                DELIVERY_METHOD -> updateDeliveryMethod(result)
            }
        }
        when (val dropInResult = DropIn.handleActivityResult(requestCode, resultCode, data)) {
            is DropInResult.Finished -> {
                // The drop-in service hands back the finalised order's data.
                val intent = Intent(this, ExpressCheckoutConfirmationActivity::class.java)
                // The confirmation gets the drop-in's result as order_json along with the stored
                // home address, which is empty when a parcel point was used.
                intent.putExtra("order_json", dropInResult.result)
                intent.putExtra("shipping_json", cache.getString("ORDER_CART_SHIPPING_ADDRESS"))
                intent.putExtra("payment_method_app", "Adyen")
                startActivity(intent)
                // RESULT_OK tells the calling screen that the checkout completed before this one
                // closes.
                setResult(Activity.RESULT_OK)
                finish()
            }
            is DropInResult.Error -> ShowpoApplication.getInstance().createAlertDialog("", dropInResult.reason, this)
            else -> {}
        }
    }

    /**
     * Sends the chosen method's code, with the home address's postcode and country, to the server.
     * The method is adopted only when the server returns a cart; with no home address stored,
     * nothing is sent.
     */
    private fun updateDeliveryMethod(methodJson: String) {
        val method = Gson().fromJson(methodJson, DeliveryMethodData::class.java)
        val address = shippingAddress() ?: return
        val params = HashMap<String, Any?>()
        params["token"] = cache.getString("API_TOKEN")
        params["store_id"] = cache.getString("WEBSITE_ID")
        params["delivery_postcode"] = address.postcode
        params["delivery_country_code"] = address.countryId
        params["shipping_method"] = method.code
        pDialog.showpoDialog()
        ApiClient.getClient(this, "").create(ProductsApi::class.java).updateDeliveryMethod(params)
            .enqueue(object : Callback<CartProduct> {
                override fun onResponse(call: Call<CartProduct>, response: Response<CartProduct>) {
                    pDialog.dismissShowpoDialogNew()
                    val body = response.body()
                    // A missing body, an error status or an empty cart shows the server's messages
                    // and keeps the previous method.
                    if (body == null || body.status.equals("error", ignoreCase = true) || body.data.isNullOrEmpty()) {
                        ShowpoApplication.getInstance().createAlertDialog("", body?.messages, this@CheckoutActivityTest)
                        return
                    }
                    // The method is recorded and labelled only here, so what is shown follows what
                    // the server accepted.
                    deliveryMethodJson = methodJson
                    delivery.deliveryMethodText.text = method.title
                    // The returned cart redraws the bag and totals with the new shipping.
                    showCart(body.data[0])
                }

                override fun onFailure(call: Call<CartProduct>, t: Throwable) {
                    pDialog.dismissShowpoDialogNew()
                    ShowpoApplication.getInstance().createAlertDialog("", t.message, this@CheckoutActivityTest)
                }
            })
    }

    /**
     * Fetches the loyalty redemption options and opens them in a bottom sheet. A response without
     * options or a failed call opens nothing, and no error is shown.
     */
    private fun getRedemptionOptions() {
        val params = HashMap<String, String>()
        params["token"] = cache.getString("API_TOKEN")
        params["store_id"] = cache.getString("WEBSITE_ID")
        ApiClient.getClient(this, "").create(UserMobileApi::class.java).getRedemptionOptions(params)
            .enqueue(object : Callback<LoyaltyOptionsResponse> {
                override fun onResponse(call: Call<LoyaltyOptionsResponse>, response: Response<LoyaltyOptionsResponse>) {
                    val options = response.body()?.data?.redemptionOptions ?: return
                    val dialog = RedemptionBottomSheetDialog(this@CheckoutActivityTest, R.style.MyBottomSheetDialogTheme)
                    // The options are copied into an ArrayList for setOptions.
                    dialog.setOptions(ArrayList(options))
                    dialog.show()
                }

                override fun onFailure(call: Call<LoyaltyOptionsResponse>, t: Throwable) {}
            })
    }

    /**
     * Saves the final comment and checks that there is a destination. It then asks the server for
     * the Adyen payment methods for the cart total and starts the drop-in with them.
     */
    private fun getPaymentMethods() {
        // "Other": the comment the customer typed goes with the order
        if (delivery.customCommentLayout.visibility == View.VISIBLE) {
            cache.save("ORDER_DELIVERY_COMMENTS", delivery.customComment.text.toString())
        }
        val address = shippingAddress()
        // Payment needs a home address or a parcel point unless the screen was opened with the
        // giftcard extra; otherwise it returns to the delivery tab with a prompt.
        if (address == null && cache.getString("ORDER_PARCEL_ADDRESS").isNullOrEmpty() && intent.getSerializableExtra("giftcard") != true) {
            binding.tabHost.currentTab = 1
            ShowpoApplication.getInstance().createAlertDialog("", "Please select a delivery address.", this)
            return
        }
        // The total comes from the last loaded cart, or 0 if none has arrived yet.
        val grandTotal = cartData?.grand_total ?: 0f
        val params = HashMap<String, Any>()
        params["token"] = cache.getString("API_TOKEN")
        params["store_id"] = cache.getString("WEBSITE_ID")
        // Without a home address, after a parcel point or for gift cards only, the billing country
        // sent is AU.
        params["billing_country_code"] = address?.countryId ?: "AU"
        // Sent as text in major units, e.g. 59.5.
        params["amount"] = grandTotal.toString()
        val adyenAPIVersion = cache.getStringApplication("adyenAPIVersion")
        // An adyenAPIVersion cached at application level is used when present; otherwise 67 is
        // sent.
        params["adyen_api_version"] = if (adyenAPIVersion.isNullOrEmpty()) 67 else adyenAPIVersion
        pDialog.showpoDialog()
        ApiClient.getClient(this, "").create(ProductsApi::class.java).paymentMethods(params)
            .enqueue(object : Callback<AdyentPaymentMethodResponse> {
                override fun onResponse(call: Call<AdyentPaymentMethodResponse>, response: Response<AdyentPaymentMethodResponse>) {
                    pDialog.dismissShowpoDialogNew()
                    val body = response.body()
                    // A response without data shows only a generic error, and the drop-in doesn't
                    // start.
                    if (body?.data == null) {
                        ShowpoApplication.getInstance().createAlertDialog("", "Technical Error", this@CheckoutActivityTest)
                        return
                    }
                    // The paymentMethods member of data is turned back into a JSONObject so the
                    // Adyen serializer can read it.
                    val methods = PaymentMethodsApiResponse.SERIALIZER.deserialize(
                        JSONObject(JSONObject(body.data as Map<*, *>).get("paymentMethods").toString()))
                    val clientKey = if (body.adyenClientKey.isNullOrEmpty()) "ADYEN_CLIENT_KEY_PLACEHOLDER" else body.adyenClientKey!!
                    // Non-release builds always use the test environment. Release builds choose by
                    // WEBSITE_ID: 2 is United States, 3 is Europe and any other id is Australia.
                    val environment = if (!"release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true)) Environment.TEST
                        else when (cache.getString("WEBSITE_ID")) {
                            "2" -> Environment.UNITED_STATES
                            "3" -> Environment.EUROPE
                            else -> Environment.AUSTRALIA
                        }
                    val amount = Amount()
                    amount.currency = cartData?.quote_currency_code
                    // The drop-in takes minor units, so a total of 59.5 becomes 5950 after
                    // rounding.
                    amount.value = Math.round(grandTotal * 100)
                    // Payments run through AdyenDropInService, and cards require the holder's
                    // name.
                    val configuration = DropInConfiguration.Builder(this@CheckoutActivityTest, AdyenDropInService::class.java, clientKey)
                        .setEnvironment(environment)
                        .setAmount(amount)
                        .addCardConfiguration(CardConfiguration.Builder(this@CheckoutActivityTest, clientKey)
                            .setEnvironment(environment).setHolderNameRequired(true).build())
                        .build()
                    // The drop-in's outcome comes back through onActivityResult.
                    DropIn.startPayment(this@CheckoutActivityTest, methods, configuration, null)
                }

                override fun onFailure(call: Call<AdyentPaymentMethodResponse>, t: Throwable) {
                    pDialog.dismissShowpoDialogNew()
                    ShowpoApplication.getInstance().createAlertDialog("", t.message, this@CheckoutActivityTest)
                }
            })
    }

    /**
     * Request codes that onActivityResult uses to tell the three pickers apart.
     */
    companion object {
        private const val HOME_ADDRESS = 1
        private const val PARCEL_POINT = 2
        private const val DELIVERY_METHOD = 3
    }
}
