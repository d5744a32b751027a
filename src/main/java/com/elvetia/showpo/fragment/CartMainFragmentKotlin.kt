/*
 * Runs the shopping-bag screen. It loads the cart from the server and shows its items, totals,
 * promo code, banners and out-of-stock warning, then starts either standard checkout or express
 * checkout through Afterpay or Google Pay. Shared views and the cache sit in the companion so the
 * static helpers can reach them; onCreateView binds them and onDestroyView releases them.
 * getCartList is the central refresh: it rewrites the CART_* cache keys, refills the adapter and
 * redraws totals, and promo changes call it again. Express flows first strip gift cards and store
 * credit through removeStoreCredit, then request an Afterpay token or open the Google Pay dialog,
 * and their results come back through onActivityResult to finalizeOrder or finalizeGooglePay.
 */
package com.elvetia.showpo.fragment

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afterpay.android.Afterpay
import com.afterpay.android.AfterpayCheckoutV2Handler
import com.afterpay.android.AfterpayCheckoutV2Options
import com.afterpay.android.model.ShippingAddress
import com.afterpay.android.model.ShippingOption
import com.afterpay.android.model.ShippingOptionUpdateResult
import com.afterpay.android.model.ShippingOptionsResult
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.activity.LoginActivity
import com.elvetia.showpo.adapter.CartItemAdapter
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.model.CartListData
import com.elvetia.showpo.model.CartListItem
import com.elvetia.showpo.model.CustomerAddressData
import com.elvetia.showpo.model.FinalizeAddressData
import com.elvetia.showpo.model.RegionData
import com.elvetia.showpo.widget.ExpressDialogBox
import java.util.ArrayList
import java.util.Arrays
import java.util.Currency
import java.util.HashMap
import java.util.Locale
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.pm.PackageManager
import android.text.Html
import android.text.TextUtils
import com.afterpay.android.AfterpayEnvironment
import com.afterpay.android.CancellationStatus
import com.elvetia.showpo.activity.CheckoutActivityA6
import com.elvetia.showpo.activity.CheckoutActivityTest
import com.elvetia.showpo.activity.CountrySelectionActivity
import com.elvetia.showpo.activity.CountrySelectionRemoteConfigActivity
import com.elvetia.showpo.activity.MainActivity
import com.elvetia.showpo.api.UserApi
import com.elvetia.showpo.model.AfterpayConfigResponse
import com.elvetia.showpo.model.AfterpayData
import com.elvetia.showpo.model.AfterpayResponse
import com.elvetia.showpo.model.CartProduct
import com.elvetia.showpo.model.CouponCard
import com.elvetia.showpo.model.CustomerAddress
import com.elvetia.showpo.returns.ReturnsActivity2
import com.elvetia.showpo.returns.ReturnsActivity3
import com.elvetia.showpo.utils.ConnectionManager
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import com.elvetia.showpo.utils.StringHelper
import com.emarsys.Emarsys
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import java.util.Collections
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One onClick handles the checkout button and text, the promo toggle, apply and remove controls,
 * the invalid-promo close button and continue shopping, all of which onCreateView registers with
 * this listener.
 */
class CartMainFragmentKotlin : Fragment(), View.OnClickListener {

    /**
     * Everything in the companion is shared by all instances of the fragment. A later onCreateView
     * replaces the views an earlier instance bound, so the static functions below act on whichever
     * layout was bound last.
     */
    companion object {
        private val TAG: String = "CartMainFragmentKotlin"

        /**
         * Assigned in onCreateView from Cache.getInstance. Almost every method reads API_TOKEN,
         * WEBSITE_ID and the CART_* keys through it, so no method may run before the first
         * onCreateView has set it.
         */
        lateinit var cache: Cache
        /**
         * Set to the container's context in onCreateView and set back to null in clearSharedViews.
         */
        var context: Context? = null
        private var mRecyclerView: RecyclerView? = null

        private var totalItemTxt: TextView? = null
        private var totalItemPrice: TextView? = null
        private var sv: TextView? = null
        private val tv: TextView? = null
        private var minSpendLayout: View? = null
        private var minSpendText : TextView? = null
        private var mCheckoutBtn: View? = null
        private var mCheckoutTxt: View? = null
        private var layout : View? = null
        private var bgLayout : View? = null
        private var mAppliedPromoLayout: View? = null
        private var mCartContainer: View? = null
        private var mBottomLayoutContainer: LinearLayout? = null
        private var mBlankContainer: LinearLayout? = null
        private var mLoadingContainer: LinearLayout? = null
        private var mOutOfStockWarning : View? = null

        /**
         * Created in onCreateView. As a lateinit property, any use before the first view is
         * created throws UninitializedPropertyAccessException, which includes updateRecycleview
         * and updateMinSpendBanner.
         */
        private lateinit var mCartItemAdapter: CartItemAdapter

        /**
         * Appends the given items to whatever the adapter already holds. getCartList clears the
         * adapter with removeAll before its own addAll, but this function does not clear it first.
         */
        fun updateRecycleview(item: ArrayList<CartListItem>) {
            mCartItemAdapter!!.addAll(item)
        }

        /**
         * Decides only from the adapter's hasOutOfStock, so it has to run after the adapter has
         * been refilled, as getCartList does. Any out-of-stock row disables both checkout controls
         * and shows the warning. Otherwise the controls are enabled and the warning is removed
         * from the layout.
         */
        fun updateMinSpendBanner(cartData: CartListData) {
            if (mCartItemAdapter!!.hasOutOfStock()) {
                mCheckoutBtn?.isEnabled = false
                mCheckoutTxt?.isEnabled = false
                mOutOfStockWarning?.visibility = View.VISIBLE
            } else {
                mCheckoutBtn?.isEnabled = true
                mCheckoutTxt?.isEnabled = true
                mOutOfStockWarning?.visibility = View.GONE
            }
        }

        /**
         * Shows the subtotal as CART_TOTAL_PRICE minus DUTIES from the cache, so getCartList must
         * save both keys before calling it. For example, a product total of 120.00 and duties of
         * 15.50 display as the currency text followed by 104.50. It also updates the applied-promo
         * row and the tax wording of the label.
         */
        fun grandTotalPriceDisplay(cartListData: CartListData) {
            // Returns at once when the views have been released by clearSharedViews, so a response
            // that arrives after the view is gone changes nothing here.
            if (totalItemPrice == null) return
            Log.d(TAG, "Cache.CART_GRAND_TOTAL_PRICE >> " + cache!!.getString("CART_TOTAL_PRICE"))

            // toFloat throws NumberFormatException on a non-numeric string. On success,
            // getCartList writes this key for each cart entry before it calls this function.
            var subtotal = cache!!.getString("CART_TOTAL_PRICE").toFloat()
            if (cache!!.getString("DUTIES") != null && cache!!.getString("DUTIES").isNotEmpty())
                subtotal -= cache!!.getString("DUTIES").toFloat()

            // getCartList first writes a total with a space after the currency and then calls this
            // function, so this unspaced text is what stays on screen.
            totalItemPrice!!.text = cache!!.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", subtotal)

            // With no promo object, the elvis run block hides the applied-promo row. With a promo
            // object, the code message and the amount are shown or hidden independently of each
            // other.
            cartListData.promo?.apply {
                val promoTxt = mAppliedPromoLayout?.findViewById<View>(R.id.promo_code_message) as TextView
                val promoAmountTxt = mAppliedPromoLayout?.findViewById<View>(R.id.promo_amount) as TextView

                // A null or empty code hides the whole row, even when the amount below is then
                // filled in.
                if (code == null || code!!.isEmpty()) mAppliedPromoLayout!!.visibility = View.GONE
                else {
                    promoTxt.text = "$code has been applied."
                    mAppliedPromoLayout!!.visibility = View.VISIBLE
                }

                // The amount is shown as a minus sign, the currency text and the absolute value. A
                // value of -10 and a value of 10 both display as minus, currency, 10.00, while
                // exactly zero hides the amount.
                if (value != 0f) {
                    promoAmountTxt.text = "-" + cache!!.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", Math.abs(value!!))
                    promoAmountTxt.visibility = View.VISIBLE
                } else promoAmountTxt.visibility = View.GONE
            } ?: run { mAppliedPromoLayout!!.visibility = View.GONE }

            // includeTax picks between the two labels. Any exception while reading it falls back
            // to the wording without tax.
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

        /**
         * This is the empty-cart state: only the blank container stays visible. Safe calls make it
         * a no-op on views that are no longer bound.
         */
        fun showBlankContainer() {
            mBlankContainer?.visibility = View.VISIBLE //0
            mCartContainer?.visibility = View.GONE //8
            mBottomLayoutContainer?.visibility = View.GONE //8
            mLoadingContainer?.visibility = View.GONE
        }

        /**
         * This is the non-empty state, and it also hides the layout view. Every view is
         * dereferenced with !!, so it may only run while the views from onCreateView are bound.
         */
        fun showCartContainer() {
            layout!!.visibility = View.GONE
            mBlankContainer!!.visibility = View.GONE
            mCartContainer!!.visibility = View.VISIBLE //0
            mBottomLayoutContainer!!.visibility = View.VISIBLE //0
            mLoadingContainer!!.visibility = View.GONE
        }
    }

    private val cartListItems = ArrayList<CartListItem>()

    /**
     * Entity id of the cart from the most recent getCartList. finalizeOrder sends it as
     * cart_entity_id, and finalizeGooglePay sends it too unless the express dialog supplies its
     * own cart id.
     */
    var mCartEntityId : String? = null
    /**
     * Cancelled and cleared in onPause.
     */
    private var mCT: CountDownTimer? = null
    var progressDialog: ProgressDialog? = null

    /**
     * These feed the Facebook initiated-checkout event. getCartList fills them from the reversed
     * item list: the first item's attribute set name, the comma-joined parent entity ids and the
     * items_qty string.
     */
    private var content_ids = ""
    private var content_category = ""
    private var num_items = ""

    /**
     * onResume reloads the cart unless this is false. onActivityResult sets it to false for the
     * login, Afterpay and Google Pay results it handles. Because the activity result arrives
     * before onResume, that return skips one reload, and onResume then sets the flag back to true.
     */
    private var reloadCart = true
    /**
     * The last address Afterpay reported through shippingAddressDidChange. shippingOptionDidChange
     * reads it with !!, so an address must arrive before an option is chosen, and callAfterpay
     * resets it to null whenever a new order token is issued.
     */
    private var shippingAddress : ShippingAddress? = null
    /**
     * Built in shippingOptionDidChange from the Afterpay address and the cached names. When it is
     * set, finalizeOrder converts it and sends it as both the shipping and the billing address.
     */
    var shippingAddressShowpo: CustomerAddressData? = null

    /**
     * The Google Pay express dialog created at the end of removeStoreCredit. Its returnCartID
     * replaces mCartEntityId in finalizeGooglePay, and a cancelled Google Pay result stops its
     * loading state.
     */
    var expressDialog: ExpressDialogBox? = null
    /**
     * Holds the last entry of the data array processed in getCartList. The Afterpay limit checks,
     * shippingAddressDidChange and removeStoreCredit dereference it with !!, so they all need a
     * cart loaded first.
     */
    var cartData : CartListData? = null
    /**
     * Set by getCustomerAddress. It is true only when the customer has at least one saved address
     * and the status is not error. removeStoreCredit opens the Google Pay dialog only while it is
     * true.
     */
    var canGooglePay = false
    /**
     * The Google Pay express row; onCreateView and isReadyToPay set its visibility, and its first
     * child is the actual click target.
     */
    private var googlePayExpress : RelativeLayout? = null
    private var googlePayExpressButton : View? = null

    private var newBannerView: View? = null
    private var newBannerMessage: TextView? = null
    private var mSetPromoCode: View? = null
    private var mSetPromoCode2: View? = null
    private var mPromoMinSpendLayout: View? = null
    private var mCloseMinSpend: View? = null
    private var mPromoCodeInputLayout: View? = null
    private var mPromoInvalidLayout: View? = null
    private var mClosePromoInvalid: View? = null
    private var mApplyPromoCode: View? = null

    private var mPromoCodeText: EditText? = null
    private var mPromoCodeDisplayed: View? = null
    private var mRemovePromo: View? = null
    private var continueShoppingBtn: TextView? = null

    /**
     * mAfterpayExpressLayout is the Afterpay row, mAfterpayExpress starts the Afterpay express
     * flow, and mAfterpayExpress2 forwards its clicks there; isReadyToPay reads the visibility of
     * mAfterpayExpress2.
     */
    private var mAfterpayExpressLayout : View? = null
    private var mAfterpayExpress : View? = null
    private var mAfterpayExpress2 : View? = null
    private var expressLayout : LinearLayout? = null

    /**
     * Codes of the gift cards applied to the current cart, rebuilt on every cart load.
     * removeStoreCredit removes them from the last one to the first before an express checkout
     * starts.
     */
    var appliedGC = arrayListOf<String>()

    /**
     * Initialised only when Google Pay express is enabled for the store. isReadyToPay and the
     * ExpressDialogBox both use it, so neither may run on the path where it was never assigned.
     */
    lateinit var mPaymentsClient: PaymentsClient
    /**
     * Binds views into the companion and this instance, registers the Afterpay checkout handler,
     * decides which express buttons are offered and shows the loading view. The cart itself is
     * requested later, in onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                             savedInstanceState: Bundle?): View? {
        Log.d("CartTab", "Page 1 - MAIN")
        cache = Cache.getInstance(activity)
        // container!! throws when the fragment is inflated without a parent container.
        Companion.context = container!!.context
        val rootView = inflater.inflate(R.layout.fragment_cart_test, container, false)

        // On the MAPI server a logged-in customer's addresses are fetched right away, so
        // canGooglePay is ready before the Google Pay button is tapped. Passing false means no
        // Google Pay start follows the fetch.
        if(ShowpoApplication.getInstance().storeConfig.server.equals("MAPI", false)){
            if(cache?.getString("CUSTOMER_ID") != null){
                getCustomerAddress(cache!!,1,false)
            }
        }

        mSetPromoCode = rootView.findViewById(R.id.set_promo_code)
        mSetPromoCode2 = rootView.findViewById(R.id.set_promo_code_2)
        mSetPromoCode!!.visibility = View.VISIBLE
        mPromoMinSpendLayout = rootView.findViewById(R.id.promo_min_spend_layout)
        mCloseMinSpend = rootView.findViewById(R.id.close_promo_min_spend)
        mPromoCodeInputLayout = rootView.findViewById(R.id.promo_code_input_layout)
        mPromoInvalidLayout = rootView.findViewById(R.id.promo_invalid_layout)
        mAppliedPromoLayout = rootView.findViewById(R.id.applied_promo_layout)
        mClosePromoInvalid = rootView.findViewById(R.id.close_promo_invalid)
        mApplyPromoCode = rootView.findViewById(R.id.apply_promo_code)
        mPromoCodeText = rootView.findViewById(R.id.promo_code_text) as EditText
        mPromoCodeDisplayed = rootView.findViewById(R.id.promo_code_displayed)
        mRemovePromo = rootView.findViewById(R.id.remove_promo)

        // The view is made visible at the end of onCreateView. On its first layout pass this
        // listener hides it, points the arrow up and removes itself, so it runs once; after that
        // the promo toggle in onClick controls it.
        mPromoCodeDisplayed!!.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val promoArrow: ImageView = mSetPromoCode!!.findViewById(R.id.set_promo_code_arrow)
                promoArrow.setImageResource(R.drawable.point_up_black)
                mPromoCodeDisplayed!!.visibility = View.GONE
                mPromoCodeDisplayed!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // The same one-time first-layout hide is applied to the promo input field, which the promo
        // toggle later shows and hides.
        mPromoCodeInputLayout!!.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //   remove the layout, when it will draw
                mPromoCodeInputLayout!!.visibility = View.GONE
                mPromoCodeInputLayout!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        expressLayout = rootView.findViewById(R.id.express_layout)
        // Two weights leave room for both express buttons. isReadyToPay drops the sum to 1 when
        // the second Afterpay button is not visible.
        expressLayout?.weightSum = 2F
        googlePayExpress = rootView.findViewById(R.id.googlepay_express_checkout) as RelativeLayout
        // The click listener goes on the layout's first child, not on the layout itself.
        googlePayExpressButton = googlePayExpress?.getChildAt(0)

        mAfterpayExpress = rootView.findViewById(R.id.afterpay_express_checkout)
        mAfterpayExpress2 = rootView.findViewById(R.id.afterpay_express_checkout_2)

        mAfterpayExpressLayout = rootView.findViewById(R.id.afterpay_express_layout)


        // Payment methods enabled for the current store. Below, they decide whether the Afterpay
        // and Google Pay express buttons are offered.
        val paymentMethods: ArrayList<String> = ShowpoApplication.getPaymentMethods(cache!!.getString("WEBSITE_ID"))
        // The handler is set on Afterpay globally and captures this fragment. Checkout callbacks
        // therefore reach the fragment whose onCreateView ran most recently.
        Afterpay.setCheckoutV2Handler(object : AfterpayCheckoutV2Handler {
            // When Afterpay checkout begins it asks for an order token. Gift cards and store
            // credit are removed first, and the chain ends in callAfterpay, which hands the token
            // to onTokenLoaded.
            override fun didCommenceCheckout(onTokenLoaded: (Result<String>) -> Unit) {
                removeStoreCredit(onTokenLoaded)
            }

            // Requests delivery methods for the address Afterpay reports.
            // ShippingAddressDidChangeCallback turns the response into ShippingOption values in
            // the cart currency and passes them to onProvideShippingOptions.
            override fun shippingAddressDidChange(
                address: ShippingAddress,
                onProvideShippingOptions: (ShippingOptionsResult) -> Unit
            ) {
                // Process newly selected shipping address from Afterpay checkout.
                shippingAddress = address
                // Needs cartData loaded. Currency.getInstance throws IllegalArgumentException on a
                // code that is not an ISO 4217 currency.
                val instance = Currency.getInstance(cartData!!.quote_currency_code)
                val shippingOptions = arrayListOf<ShippingOption>()
                val params = hashMapOf<String, String>()
                // The session values and the postcode and country code are taken with !!, so a
                // missing session token or store id throws here.
                params["token"] = cache!!.getString("API_TOKEN")!!
                params["store_id"] = cache!!.getString("WEBSITE_ID")!!
                params["delivery_postcode"] = address.postcode!!
                params["delivery_country_code"] = address.countryCode!!

                // State and street are sent only when region data for this country is cached in
                // application storage; otherwise the request carries just the postcode and
                // country.
                if(cache!!.getStringApplication(address.countryCode!!) != null){
                    val cachedRegions : HashMap<String,RegionData>? = Gson().fromJson(cache!!.getStringApplication(address.countryCode!!), object : TypeToken<HashMap<String, RegionData>>() {}.type)
                    val regionsList = HashMap<String,String>()
                    if (cachedRegions != null) {
                        for (regionObj in cachedRegions.values){
                            regionsList.put(regionObj.name!!,regionObj.code!!)
                        }
                    }
                    params["delivery_state_code"] = address.state!!
                    params["street_address"] = address.address1!!
                }

                val apiInterface = ApiClient.getClient(activity,"").create(
                    ProductsApi::class.java)
                val call = apiInterface.getDeliveryMethod(params)
                call.enqueue(ShippingAddressDidChangeCallback(onProvideShippingOptions,shippingOptions,this@CartMainFragmentKotlin,instance))
            }

            // Saves the chosen delivery method on the cart together with the address, converted to
            // FinalizeAddressData. ShippingOptionUpdateCallback reports the outcome back to
            // Afterpay through onProvideShippingOptionUpdate.
            override fun shippingOptionDidChange(
                shippingOption: ShippingOption,
                onProvideShippingOptionUpdate: (ShippingOptionUpdateResult) -> Unit
            ) {
                val params = hashMapOf<String, Any>()
                params["token"] = cache!!.getString("API_TOKEN")!!
                params["store_id"] = cache!!.getString("WEBSITE_ID")!!
                params["delivery_postcode"] = shippingAddress!!.postcode!!
                params["delivery_country_code"] = shippingAddress!!.countryCode!!
                // The option id Afterpay returns is sent as the cart's shipping_method.
                params["shipping_method"] = shippingOption.id

                // Afterpay supplies the name as a single string, which is split on spaces. The
                // first word stands in for the first name when the cache has none.
                val namesArr = shippingAddress?.name?.split(" ")
                var firstname: String? = cache?.getString("FIRST_NAME")
                var lastname: String? = cache?.getString("LAST_NAME")
                // A new address object is built for every option change, so finalizeOrder always
                // sends the address from the most recent option choice.
                shippingAddressShowpo = CustomerAddressData()
                if(firstname.isNullOrEmpty() == true){
                    if(!namesArr?.get(0)?.isEmpty()!!) {
                        firstname = namesArr?.get(0)
                        shippingAddressShowpo!!.firstname = firstname
                    }else{
                        shippingAddressShowpo!!.firstname = firstname
                    }
                }else{
                    shippingAddressShowpo!!.firstname =firstname
                }
                if(lastname.isNullOrEmpty() == true){
                    if(!namesArr?.get(1)?.isEmpty()!!) {
                        lastname = namesArr?.get(1)
                        shippingAddressShowpo!!.lastname = lastname
                    }else{
                        shippingAddressShowpo!!.lastname = lastname
                    }
                }else{
                    shippingAddressShowpo!!.lastname =lastname
                }
                shippingAddressShowpo!!.lastname = cache?.getString("LAST_NAME")
                shippingAddressShowpo!!.city = shippingAddress?.suburb
                shippingAddressShowpo!!.countryId = shippingAddress?.countryCode
                shippingAddressShowpo!!.region = shippingAddress?.state
                // The address is sent with an empty entity id and with both default billing and
                // default shipping flags set to 0.
                shippingAddressShowpo!!.entityId = ""
                shippingAddressShowpo!!.postcode = shippingAddress?.postcode
                // street is a one-element array that holds only address1.
                shippingAddressShowpo!!.street = arrayOf(shippingAddress!!.address1)
                shippingAddressShowpo!!.telephone = shippingAddress?.phoneNumber
                shippingAddressShowpo!!.isDefaultBilling = 0
                shippingAddressShowpo!!.isDefaultShipping = 0

                // convertAddressData copies the address into the request format that
                // updateDeliveryMethod and finaliseOrder take.
                val finalAddress =  FinalizeAddressData()
                finalAddress.convertAddressData(shippingAddressShowpo)
                params["shipping_address"] = finalAddress


                val apiInterface = ApiClient.getClient(activity,"").create(
                    ProductsApi::class.java)
                val call = apiInterface.updateDeliveryMethod(params)
                call.enqueue(ShippingOptionUpdateCallback(this@CartMainFragmentKotlin,shippingOption,onProvideShippingOptionUpdate))
            }
        })

        // Remote config switch for Afterpay express. When it is off, both Afterpay views are
        // hidden and no click handlers are attached to them here.
        if(ShowpoApplication.getInstance().firebaseRemoteConfig.getBoolean("afterpayExpressCheckoutSwitch")){
            mAfterpayExpress?.setOnClickListener{
                val params = hashMapOf<String, String>()
                // Guests go to login with request code 7, and onActivityResult continues Afterpay
                // express once that login succeeds.
                if(cache!!.getString("CUSTOMER_ID") == null){
                    val intent = Intent(activity, LoginActivity::class.java)
                    intent.putExtra("title","Log In")
                    intent.putExtra("giftcard",mCartItemAdapter!!.isVirtual())
                    intent.putExtra("checkout",false)
                    intent.putExtra("express",true)
                    intent.putExtra("splitShipping", mCartItemAdapter!!.splitShipping())
                    startActivityForResult(intent, 7)
                } else {
                    // Once the Afterpay config is loaded, the grand total is compared with
                    // afterpayMax, and a total equal to the limit is allowed. With a limit of
                    // 2000, a total of 2000 starts checkout and a total of 2000.01 shows the limit
                    // alert.
                    if(ShowpoApplication.getInstance().hasAfterpayConfig){
                        if(ShowpoApplication.getInstance().afterpayMax >= cartData!!.grand_total){
                            val options = AfterpayCheckoutV2Options(false,true,true)
                            // Request code 55 sends the checkout result to onActivityResult, which
                            // finalises the order. When activity is null, the intent passed here
                            // is null.
                            startActivityForResult(
                                activity?.let { it1 -> Afterpay.createCheckoutV2Intent(it1,options) },
                                55
                            )

                            // Begin events carry the analytics currency code and the grand total
                            // from the cache.
                            if(BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.FLAVOR.equals("release",true)){
                                val bundle = Bundle()
                                bundle.putString("currency", cache!!.getString("CART_QUOTE_CURRENCY_ANALYTICS"))
                                bundle.putString("value", cache!!.getString("CART_GRAND_TOTAL_PRICE"))
                                ShowpoApplication.mFirebaseAnalytics.logEvent("afterpay_express_checkout_begin", bundle)
                            }

                        }else{
                            // The limit is formatted with two decimals in the US locale, so a
                            // limit of 2000 appears as 2000.00.
                            ShowpoApplication.getInstance().createAlertDialog("","Total exceeds Afterpay limit: ${cache!!.getString("CART_QUOTE_CURRENCY_CODE")} ${String.format(Locale.US, "%.2f", ShowpoApplication.getInstance().afterpayMax)}",activity)
                        }
                    } else {

                        // With no Afterpay config loaded, the v2 config is requested and
                        // AfterpayConfigCallback carries on from the response.
                        params["token"] = cache!!.getString("API_TOKEN")!!
                        params["store_id"] = cache!!.getString("WEBSITE_ID")!!
                        params["version"] = "v2"

                        val apiInterface = ApiClient.getClient(activity,"").create(
                            ProductsApi::class.java)
                        val call = apiInterface.afterpayConfig(params)
                        call.enqueue(AfterpayConfigCallback(this))
                    }
                }
            }


            // The Afterpay row is shown only when the store is listed in afterpay_enabled_store,
            // afterpay is among its payment methods and Afterpay express is enabled for the store.
            val afterpayEnabledStores = Arrays.asList(*resources.getStringArray(R.array.afterpay_enabled_store))
            if (afterpayEnabledStores.contains(cache!!.getString("WEBSITE_ID"))){
                if(paymentMethods.contains("afterpay") && ShowpoApplication.getInstance().getEnableExpressCheckoutAfterpay(cache!!.getString("WEBSITE_ID"))){
                    mAfterpayExpressLayout!!.visibility = View.VISIBLE
                    mAfterpayExpress2!!.visibility = View.VISIBLE
                }
                else{
                    mAfterpayExpressLayout!!.visibility = View.GONE
                    // INVISIBLE keeps the second button's space. isReadyToPay reads this
                    // visibility to choose between one and two weights.
                    mAfterpayExpress2!!.visibility = View.INVISIBLE
                }
            } else {
                mAfterpayExpressLayout!!.visibility = View.GONE
                mAfterpayExpress2!!.visibility = View.INVISIBLE
            }
            // The second button forwards its taps to the first, so both run the same login, limit
            // and config checks.
            mAfterpayExpress2!!.setOnClickListener{
                mAfterpayExpress!!.callOnClick()
            }
        } else {
            mAfterpayExpressLayout?.visibility = View.GONE
            mAfterpayExpress2!!.visibility = View.INVISIBLE
        }

        // Google Pay express needs google_pay in the store's payment methods and express checkout
        // enabled for the store. Otherwise a saved googlepay choice is blanked and every Google
        // Pay express view is hidden and unwired.
        if(paymentMethods.contains("google_pay") && ShowpoApplication.getInstance().getEnableExpressCheckout(cache!!.getString("WEBSITE_ID"))){
            // Every non-release flavor uses the Google Pay test environment; only release uses
            // production.
            mPaymentsClient = if (!BuildConfig.FLAVOR.equals("release",true)) {
              Wallet.getPaymentsClient(activity, Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build())
            } else {
                Wallet.getPaymentsClient(activity, Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build())
            }

            // When the remote switch is on, visibility is settled later, when the isReadyToPay
            // task completes.
            if(ShowpoApplication.getInstance().firebaseRemoteConfig.getBoolean("expressGooglePaySwitch")){
                isReadyToPay()
            }else{
                expressLayout?.visibility = View.GONE
            }
        }else{
            if(cache!!.getString("PAYMENT_METHOD") != null) {
                if (cache!!.getString("PAYMENT_METHOD").equals("googlepay",true)) {
                    // Only a saved googlepay choice is blanked; any other saved payment method is
                    // left unchanged.
                    cache!!.save("PAYMENT_METHOD", "")
                }
            }
            googlePayExpress?.visibility = View.GONE
            googlePayExpressButton?.setOnClickListener(null)
            expressLayout?.visibility = View.GONE
        }

        newBannerView = rootView.findViewById(R.id.new_banner_layout)
        newBannerMessage = rootView.findViewById(R.id.new_banner_title)
        minSpendLayout = rootView.findViewById(R.id.min_spend_parent_layout)
        minSpendText = rootView.findViewById(R.id.min_spend_message) as TextView
        mCartContainer = rootView.findViewById(R.id.cart_container)
        mBottomLayoutContainer = rootView.findViewById(R.id.layout_bottom_container) as LinearLayout
        mBlankContainer = rootView.findViewById(R.id.fragment_cart_blank_container) as LinearLayout
        mLoadingContainer = rootView.findViewById(R.id.default_view_container) as LinearLayout
        mOutOfStockWarning = rootView.findViewById(R.id.out_of_stock_layout)
        mRecyclerView = rootView.findViewById(R.id.cartProductList) as RecyclerView
        totalItemTxt = rootView.findViewById(R.id.total_item_txt) as TextView
        totalItemPrice = rootView.findViewById(R.id.total_item_price) as TextView
        continueShoppingBtn = rootView.findViewById(R.id.fragment_cart_blank_continue_shopping_btn) as TextView
        // The continue-shopping button uses the Montserrat_Bold font loaded from the app assets.
        val typeface = Typeface.createFromAsset(this.requireActivity().assets,"Montserrat_Bold.ttf")
        continueShoppingBtn!!.setTypeface(typeface)

        sv = rootView.findViewById(R.id.title) as TextView
        layout = rootView.findViewById(R.id.vwo_layout)
        bgLayout = rootView.findViewById(R.id.vwo_layout2)
        layout?.visibility = View.GONE

        mCheckoutBtn = rootView.findViewById(R.id.checkoutBtn)
        // Any nonzero variationConversionButton selects the alternative checkout button
        // background.
        if (ShowpoApplication.getInstance().variationConversionButton != 0){
            mCheckoutBtn!!.setBackground(this.requireActivity().resources.getDrawable(R.drawable.selector_button_test_green))
        }else{
            mCheckoutBtn!!.setBackground(this.requireActivity().resources.getDrawable(R.drawable.selector_product_details_add))
        }
        mCheckoutTxt = rootView.findViewById(R.id.checkoutTxt)

        //adding a layoutmanager
        mRecyclerView!!.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        mRecyclerView!!.layoutManager = layoutManager

        // initializing the adapter
        mCartItemAdapter = CartItemAdapter(ArrayList<CartListItem>(), activity, mRecyclerView)

        //adding adapter to recyclerview
        mRecyclerView!!.adapter = mCartItemAdapter
        // Each of these goes to this fragment's onClick, which dispatches on the view id.
        mCheckoutBtn!!.setOnClickListener(this)
        mCheckoutTxt!!.setOnClickListener(this)
        mSetPromoCode2!!.setOnClickListener(this)
        mApplyPromoCode!!.setOnClickListener(this)
        mClosePromoInvalid!!.setOnClickListener(this)
        mRemovePromo!!.setOnClickListener(this)

        // On focus, the field's drawable is cleared and the box outline is set coral while the
        // invalid-promo message is visible, black otherwise. The cast requires the EditText's
        // grandparent to be the TextInputLayout.
        mPromoCodeText!!.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                val v = v as EditText
                if (hasFocus) {

                    if (mPromoInvalidLayout!!.visibility == View.VISIBLE) {
                        v.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        (v.parent.parent as TextInputLayout).setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_coral))
                        return
                    }
                    v.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    (v.parent.parent as TextInputLayout).setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_black))
                }
            }
        }

        // The continue-shopping button also goes through onClick, which opens the What's New
        // listing.
        continueShoppingBtn!!.setOnClickListener(this)

        //wifi error handling
        if(!checkWifiConnection()){
            showWifiAlert()
        }
        // The loading view stays until the cart response shows the cart or blank container, or
        // until showCartLoadError hides it.
        mLoadingContainer!!.visibility = View.VISIBLE
        // logout restores this tab key after it clears the cache.
        cache!!.save("TAB_SELECTED", "TAB_CART")
        // Shown so that its first-layout listener runs and then hides it.
        mPromoCodeDisplayed!!.visibility = View.VISIBLE
        return rootView
    }

    /**
     * Sends the typed code to the cart. On success it calls getCartList and leaves the progress
     * dialog for that response to close. On failure it shows the server message under the field,
     * turns the outline coral and closes the dialog.
     */
    fun applyPromoCode() {
        val mPromoValue = mPromoCodeText!!.text.toString()
        val promoMap: HashMap<String, String> = HashMap()
        promoMap["token"] = cache!!.getString("API_TOKEN")!!
        promoMap["store_id"] = cache!!.getString("WEBSITE_ID")!!
        promoMap["code"] = mPromoValue
        ProgressDialogUtils.showpoDialog(activity)
        //create showpo api object
        val showpoServices = ApiClient.getClient(activity, "").create(ProductsApi::class.java)
        // CouponCard carries status, messages and data. Only a status equal to success, ignoring
        // case, counts as applied.
        showpoServices.applyCouponCard(promoMap).enqueue(object : Callback<CouponCard> {
            override fun onResponse(call: Call<CouponCard>, response: Response<CouponCard>) {
                try {
                    Log.d("TAG", "GET PROMO JSON >> BODY " + Gson().toJson(response.body()))
                    Log.d("TAG", "GET PROMO JSON >> DATA " + Gson().toJson(response.body()!!.data))
                    Log.d("TAG", "GET PROMO JSON >> MESSAGE " + Gson().toJson(response.body()!!.status))
                    if (response.body()!!.status.equals("success", ignoreCase = true)) {
                        val listData = Gson().fromJson(Gson().toJson(response.body()!!.data), CartListData::class.java)
                        getCartList()
                        // The offer_applied analytics event carries the exact code the user typed.
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
                            val bundle = Bundle()
                            bundle.putString("coupon", mPromoValue)
                            ShowpoApplication.mFirebaseAnalytics.logEvent("offer_applied", bundle)
                        }
                        // A successful apply clears any earlier invalid state: the message is
                        // hidden and the outline goes back to black.
                        mPromoInvalidLayout!!.visibility = View.GONE
                        (mPromoCodeText!!.parent.parent as TextInputLayout).setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_black))
                    } else {
                        (mPromoInvalidLayout!!.findViewById<View>(R.id.promo_invalid_text) as TextView).text = response.body()!!.messages
                        // The server's messages text is shown as it comes, in the invalid-promo
                        // row.
                        mPromoInvalidLayout!!.visibility = View.VISIBLE
                        (mPromoCodeText!!.parent.parent as TextInputLayout).setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_coral))
                        ProgressDialogUtils.dismissShowpoDialog()
                    }
                } catch (e: Exception) {
                    // Any exception, including one from a null body, only closes the dialog; no
                    // message is shown.
                    Log.e("ERROR", e.message ?: "")
                    ProgressDialogUtils.dismissShowpoDialog()
                }
            }

            override fun onFailure(call: Call<CouponCard>, t: Throwable) {
                ProgressDialogUtils.dismissShowpoDialog()
            }
        })
    }

    /**
     * Removes the promotion from the cart with the same status handling as applyPromoCode. On
     * success it reloads the cart, and the promo data in the new cart decides whether the
     * applied-promo row is shown.
     */
    private fun removePromoCode() {
        val promoMap: HashMap<String, String> = HashMap()
        promoMap["token"] = cache!!.getString("API_TOKEN")!!
        promoMap["store_id"] = cache!!.getString("WEBSITE_ID")!!
        ProgressDialogUtils.showpoDialog(activity)
        //create showpo api object
        val showpoServices = ApiClient.getClient(activity, "").create(ProductsApi::class.java)
        showpoServices.removePromotionCode(promoMap).enqueue(object : Callback<CouponCard> {
            override fun onResponse(call: Call<CouponCard>, response: Response<CouponCard>) {
                try {
                    Log.d("TAG", "GET PROMO JSON >> BODY " + Gson().toJson(response.body()))
                    Log.d("TAG", "GET PROMO JSON >> DATA " + Gson().toJson(response.body()!!.data))
                    Log.d("TAG", "GET PROMO JSON >> MESSAGE " + Gson().toJson(response.body()!!.status))
                    if (response.body()!!.status.equals("success", ignoreCase = true)) {
                        val listData = Gson().fromJson(Gson().toJson(response.body()!!.data), CartListData::class.java)
                        getCartList()
                    } else {
                        ProgressDialogUtils.dismissShowpoDialog()
                    }
                } catch (e: Exception) {
                    Log.e("ERROR", e.message ?: "")
                    ProgressDialogUtils.dismissShowpoDialog()
                }
            }

            override fun onFailure(call: Call<CouponCard>, t: Throwable) {
                ProgressDialogUtils.dismissShowpoDialog()
            }
        })
    }

    /**
     * Guests log in first with request code 66. That result refetches the customer's addresses and
     * then calls this method again. Logged-in users go through removeStoreCredit with no token
     * callback, which ends by opening the Google Pay dialog when canGooglePay is true.
     */
    fun startGooglePay() {
        // user not currently logged in so redirect to login
        if (cache!!.getString("CUSTOMER_ID") == null) {
            val i = Intent(activity, LoginActivity::class.java)
            i.putExtra("title", "Log In")
            i.putExtra("giftcard", mCartItemAdapter!!.isVirtual())
            i.putExtra("checkout", false)
            i.putExtra("express", true)
            i.putExtra("splitShipping", mCartItemAdapter!!.splitShipping())
            startActivityForResult(i, 66)
        } else {
            removeStoreCredit(null)
        }
    }

	/**
	 * Starts a new cart request and shows the progress dialog each time.
	 */
	fun getCartList() {
		val params = HashMap<String, String>()
		params["token"] = cache!!.getString("API_TOKEN")
		params["store_id"] = cache!!.getString("WEBSITE_ID")
		// show_oos is always sent as true. Out-of-stock rows in the response then disable checkout
		// through updateMinSpendBanner.
		params["show_oos"] = "true"
		ProgressDialogUtils.showpoDialog(activity)
		// Subtracting the key removes the token from the logged copy of the parameters.
		Log.d(TAG, "cartList params >> ${params - "token"}")
		val apiService = ApiClient.getClient(activity, "").create(ProductsApi::class.java)
		val call = apiService.getCartList(params)
		call.enqueue(object : Callback<CartProduct> {
			override fun onResponse(call: Call<CartProduct>, response: Response<CartProduct>) {
				try {
					Log.d(TAG, "CART LIST |SUCCESS| >> MESSAGE " + Gson().toJson(response.message()))
					Log.d(TAG, "CART LIST |SUCCESS| >> STATUS " + Gson().toJson(response.body()!!.status))
					Log.d(TAG, "CART LIST |SUCCESS| >> MESSAGE " + Gson().toJson(response.body()!!.messages))
					// The status is trimmed, JSON-encoded and then stripped of its surrounding quotes
					if (Gson().toJson(response.body()!!.status.trim { it <= ' ' }).replace("^\"|\"$".toRegex(), "").equals("success", ignoreCase = true)) {
						// The cached cart string and the adapter are reset before the loop
						// rebuilds them. An empty data array leaves both empty, while
						// CART_LIST_ITEM_COUNT keeps the value from the previous load.
						cache!!.remove("CART_DATA_STRING")
						mCartItemAdapter!!.removeAll()
						// Each entry overwrites cartData, the gift card list and the cache keys,
						// so with several entries the last one wins. The adapter, however,
						// accumulates the items of every entry.
						for ((pos, cartListData) in response.body()!!.data!!.withIndex()) {
							cartData = cartListData
							appliedGC.clear()
							if (cartData?.giftCards != null && cartData?.giftCards!!.isEmpty().not()) {
								cartData?.giftCards?.forEach {
									appliedGC.add(it.code)
								}
							}
							cache!!.save("CART_DATA_STRING", Gson().toJson(cartData))
							mCartEntityId = cartData?.entity_id
							// The isVirtual flag is copied to the adapter, whose isVirtual value
							// later goes into the login and checkout intents as the giftcard
							// extra.
							mCartItemAdapter!!.isVirtual = cartData!!.isVirtual
							val productArray = cartData!!.items
							// The response's own item list is reversed in place, so the displayed
							// order and the first item used for content_category both follow the
							// reversed order.
							Collections.reverse(productArray)

							if (productArray.size > 0) {
								content_category = productArray[0].parentData.attribute_set_name
								val productIds = mutableListOf<String?>()
								productArray.forEach {
									productIds.add(it.parentData.entity_id)
								}
								content_ids = TextUtils.join(",", productIds)
								num_items = cartData!!.items_qty
							}

							// freeShippingMessage receives the parcel total and the currency sign.
							// A non-empty result is added after the real items as a pseudo-item
							// with the id placeholder_2.
							val cartPlaceholderMessage = ResourceHelper.freeShippingMessage(activity, cartData!!.parcelTotal!!.toFloat(), StringHelper.getCurrencySign(cartData!!.quote_currency_code))
							if (cartPlaceholderMessage != null && cartPlaceholderMessage.isNotEmpty()) {
								val placeHolder = CartListItem()
								placeHolder.item_id = "placeholder_2"
								placeHolder.name = cartPlaceholderMessage
								productArray.add(placeHolder)
							}
							mCartItemAdapter!!.addAll(productArray)
							mCartItemAdapter!!.notifyDataSetChanged()

							// Runs after addAll so that hasOutOfStock sees the new rows.
							updateMinSpendBanner(cartData!!)

							// Rounds to the nearest whole number, halves up, so 2.5 becomes 3 and
							// 2.4 becomes 2.
							val rounded_qty = Math.round(cartData!!.items_qty.toFloat())
							// The count is saved as a string for the badge that MainActivity reads
							// and as an int for the empty check after the loop.
							cache!!.save("CART_ITEM_COUNT", rounded_qty.toString())
							MainActivity.setupCartBadge()
							cache!!.save("CART_LIST_ITEM_COUNT", rounded_qty)

							// When subtotalIncludingTax is present, productTotal is saved as the
							// cart total; when it is absent, 0.0 is saved.
							if (cartData!!.subtotalIncludingTax != null)
								cache!!.save("CART_TOTAL_PRICE", cartData!!.productTotal.toString())
							else
								cache!!.save("CART_TOTAL_PRICE", "0.0")

							// Missing or empty duties are saved as 0.0, so the later subtraction
							// always finds a value for this key.
							if (cartData!!.duties != null && !cartData!!.duties.isEmpty())
								cache!!.save("DUTIES", cartData!!.duties.toString())
							else
								cache!!.save("DUTIES", "0.0")

							// CART_QUOTE_CURRENCY_CODE holds the display form from
							// StringHelper.getCurrency, while the analytics key keeps the raw
							// quote currency code.
							cache!!.save("CART_QUOTE_CURRENCY_CODE", StringHelper.getCurrency(cartData!!.quote_currency_code))
							cache!!.save("CART_QUOTE_CURRENCY_ANALYTICS", cartData!!.quote_currency_code)
							cache!!.save("CART_GRAND_TOTAL_PRICE", cartData!!.grand_total.toString())
						}
						// A stored count of zero shows the empty state. Otherwise the total is the
						// product total minus duties; for example, 80.00 and 0.0 display as the
						// currency text, a space, then 80.00.
						if (cache!!.getInt("CART_LIST_ITEM_COUNT") == 0) {
							showBlankContainer()
						} else {
							showCartContainer()
							var cartPrice = cache!!.getString("CART_TOTAL_PRICE").toFloat()
							if (cache!!.getString("DUTIES") != null && !cache!!.getString("DUTIES").isEmpty()) {
								val duties = cache!!.getString("DUTIES").toFloat()
								cartPrice -= duties
							}
							totalItemPrice!!.text = cache!!.getString("CART_QUOTE_CURRENCY_CODE") + " " + String.format("%.2f", cartPrice)
							totalItemTxt!!.text = activity!!.resources.getString(R.string.total)
						}
					}
					// The status is normalised the same way here. An InvalidTokenError logs the
					// user out, other errors show the server's title and message, and an error
					// status with no error object shows a generic alert.
					if (Gson().toJson(response.body()!!.status.trim { it <= ' ' }).replace("^\"|\"$".toRegex(), "") == "error") {
						if (response.body()!!.error != null) {
							if (response.body()!!.error["name"] != null && (response.body()!!.error["name"] as String?).equals("InvalidTokenError", true)) {
								showAlertDialogLogout()
							} else {
								val temp_message: String = if (response.body()!!.messages != null) {
									response.body()!!.messages
								} else {
									""
								}

								var successMessageTitle: String? = ""
								// The title is used only when both messages and an error map with
								// a title key are present; otherwise the alert title stays empty.
								if (response.body()!!.messages != null && response.body()!!.error != null) {
									if (response.body()!!.error.containsKey("title")) {
										successMessageTitle = response.body()!!.error["title"] as String?
									}
								}

								ShowpoApplication.getInstance().createAlertDialog(
									successMessageTitle,
									temp_message,
									activity
								)
							}
						} else {
							ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", activity)
						}
					} else if (Gson().toJson(response.body()!!.status.trim { it <= ' ' }).replace("^\"|\"$".toRegex(), "") == "success") {
						// A successful load redraws the total, the promo row and the tax label
						// from cartData.
						grandTotalPriceDisplay(cartData!!)
					}
					ProgressDialogUtils.dismissShowpoDialog()
				} catch (e: Exception) {
					ProgressDialogUtils.dismissShowpoDialog()
					showCartLoadError()
				}
			}

			// A network failure closes the dialog and the loading view and shows an error; the cart
			// views and cache keep their previous state.
			override fun onFailure(call: Call<CartProduct>, t: Throwable) {
				ProgressDialogUtils.dismissShowpoDialog()
				Log.d(TAG, "onFailure")
				Log.d(TAG, "error >>$t")
				showCartLoadError()
			}
		})
	}

    /**
     * Hides the loading view. The alert is shown only while the fragment is attached.
     */
    private fun showCartLoadError() {
        mLoadingContainer?.visibility = View.GONE
        if (isAdded) ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", activity)
    }

    /**
     * Clears the promo field, hides the toolbar, switches activity components, picks a banner and
     * reloads the cart unless a returning flow has set reloadCart to false.
     */
    override fun onResume() {
        mPromoCodeText?.setText("")
        (activity as MainActivity).setToolbarVisibility(false)

        val pm = requireActivity().packageManager
        val componentNamePayClassic = ComponentName(requireActivity(), CheckoutActivityA6::class.java)
        val componentNameReturnsActivity2 = ComponentName(requireActivity(), ReturnsActivity2::class.java)
        val componentNameReturnsActivity3 = ComponentName(requireActivity(), ReturnsActivity3::class.java)
        val componentNamePayNative = ComponentName(requireActivity(), CheckoutActivityTest::class.java)

        // Disables CheckoutActivityA6 and both returns activities and enables
        // CheckoutActivityTest. DONT_KILL_APP keeps the app process running while the component
        // states change.
        pm.setComponentEnabledSetting(componentNamePayClassic, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        pm.setComponentEnabledSetting(componentNameReturnsActivity2, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        pm.setComponentEnabledSetting(componentNameReturnsActivity3, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        pm.setComponentEnabledSetting(componentNamePayNative, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)

        // Holds true when the country banner string has text, so the banner
        // shows only when there is text and the "showCountryBanner" flag is set.
        var hasCountryBannerText :Boolean = ShowpoApplication.getInstance().countryBannerString.isNotEmpty()
        // This application-level flag is cleared once the banner is tapped, so the country banner
        // stays hidden after that.
        var displayBanner = cache.getBooleanApplication("showCountryBanner")
        if(hasCountryBannerText && displayBanner) {
            newBannerMessage?.text = (Html.fromHtml(ShowpoApplication.getInstance().countryBannerString, Html.FROM_HTML_MODE_LEGACY))
            newBannerView?.visibility = View.VISIBLE
            // A tap opens country selection, using the remote-config variant when
            // enableCurrencyConfig is set, with the disclaimer flag and the banner's store id. The
            // banner then hides itself.
            newBannerView?.setOnClickListener {
                if (activity is MainActivity) {
                    var intent = Intent(activity, CountrySelectionActivity::class.java)
                    val enableCurrencyConfig = cache.getBooleanApplication("enableCurrencyConfig")
                    if(enableCurrencyConfig){
                        intent = Intent(activity, CountrySelectionRemoteConfigActivity::class.java)
                    }
                    intent.putExtra("disclaimer", true)
                    intent.putExtra("store_id", ShowpoApplication.getInstance().countryBannerStore);
                    startActivity(intent)
                    newBannerView?.visibility = View.GONE
                    // Disable banner
                    cache.saveApplication("showCountryBanner", false)
                }
            }
        } else {
            //country banner not shown, fall back to the regular banner
            newBannerView?.setOnClickListener { }
            // The value is true when newBannerString has text. Empty text hides the banner, and
            // other text is shown as plain text without HTML parsing.
            var isNewBannerEmpty :Boolean = ShowpoApplication.getInstance().newBannerString.isNotEmpty()
            if(!isNewBannerEmpty) {
                newBannerView?.visibility = View.GONE
            } else {
                newBannerMessage?.text = (ShowpoApplication.getInstance().newBannerString)
                newBannerView?.visibility = View.VISIBLE
            }
        }
        // When offline, the alert is shown, but the cart request below is still sent.
        if (!checkWifiConnection()) {
            showWifiAlert()
        } else {
            // cartListItems is cleared only when the network is available.
            cartListItems.clear()
        }
        if(reloadCart){
            getCartList()
        } else {
            reloadCart = true
        }
        super.onResume()
    }


    override fun onDestroyView() {
        // Only release the shared views when they still belong to this instance's layout.
        if (view != null && view?.findViewById<View>(R.id.cartProductList) === mRecyclerView) {
            // When another instance has already rebound the shared fields to its own layout, its
            // views are left alone.
            clearSharedViews()
        }
        super.onDestroyView()
    }

    /**
     * Nulls the shared view fields so they do not hold on to this layout. mCartItemAdapter and
     * cache stay assigned.
     */
    private fun clearSharedViews() {
        Companion.context = null
        mRecyclerView = null
        totalItemTxt = null
        totalItemPrice = null
        sv = null
        minSpendLayout = null
        minSpendText = null
        mCheckoutBtn = null
        mCheckoutTxt = null
        layout = null
        bgLayout = null
        mAppliedPromoLayout = null
        mCartContainer = null
        mBottomLayoutContainer = null
        mBlankContainer = null
        mLoadingContainer = null
        mOutOfStockWarning = null
    }

    /**
     * Logs the page_view event with the time spent on the Bag page and stops the countdown timer
     * if one is running.
     */
    override fun onPause() {
        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
            val bundle = Bundle()
            bundle.putString("page_name", "Bag")
            bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Bag"))
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
        }
        if (mCT != null) {
            mCT?.cancel()
            mCT = null
        }
        super.onPause()
    }

    override fun onDetach() {
        super.onDetach()
    }


    override fun onClick(v: View) {
        when (v.id) {
            // Continue shopping sends the user to the What's New listing.
            R.id.fragment_cart_blank_continue_shopping_btn -> openWhatsNew()

            R.id.checkoutBtn, R.id.checkoutTxt -> {

                if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                    val bundle = Bundle()
                    ShowpoApplication.mFirebaseAnalytics.logEvent("checkout_tapped", bundle)
                }

                /**
                If user not login then open LoginActivity for user to login
                If user already login then open CheckoutActivityTest
                 */
                val customerId = cache.getString("CUSTOMER_ID")

                // A logged-in user with items opens CheckoutActivityTest with request code 99. A
                // guest opens login with checkout set to true through a plain startActivity, so no
                // result comes back here.
                if (customerId != null) {

                    if (mCartItemAdapter.itemCount > 0) {
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                            val bundle = Bundle()
                            bundle.putString(
                                "currency", cache.getString("CART_QUOTE_CURRENCY_ANALYTICS")
                            )
                            bundle.putString(
                                "value", cache.getString("CART_GRAND_TOTAL_PRICE")
                            )
                            ShowpoApplication.mFirebaseAnalytics.logEvent(
                                "begin_checkout", bundle
                            )


                            // The Facebook initiated-checkout event carries the cart currency, the
                            // grand total and the content fields that getCartList filled.
                            val logger: AppEventsLogger =
                                AppEventsLogger.newLogger(requireActivity())
                            val params = Bundle()
                            params.putString(
                                "currency",
                                cache.getString("CART_QUOTE_CURRENCY_ANALYTICS")
                            )
                            params.putString("value", cache.getString("CART_GRAND_TOTAL_PRICE"))
                            params.putString("content_ids", content_ids)
                            params.putString("content_category", content_category)
                            params.putString("num_items", num_items)
                            logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, params)
                        }

                        val intent = Intent(activity, CheckoutActivityTest::class.java)
                        intent.putExtra("giftcard", mCartItemAdapter.isVirtual())
                        intent.putExtra("splitShipping", mCartItemAdapter.splitShipping())
                        // cart_total is the cached product total string, not the grand total.
                        intent.putExtra("cart_total", cache.getString("CART_TOTAL_PRICE"))
                        startActivityForResult(intent, 99)
                    } else {
                        ShowpoApplication.getInstance()
                            .createAlertDialog("", "There are no items in cart", activity)
                    }
                } else {
                    val intent = Intent(activity, LoginActivity::class.java)
                    intent.putExtra("title", "Log In")
                    intent.putExtra("giftcard", mCartItemAdapter.isVirtual())
                    intent.putExtra("checkout", true)
                    intent.putExtra("splitShipping", mCartItemAdapter.splitShipping())
                    startActivity(intent)
                }
            }
            // The displayed code and the input field toggle independently. The arrow follows the
            // input field, and any invalid-promo message is hidden.
            R.id.set_promo_code_2 -> {

                val icon = mSetPromoCode!!.findViewById<ImageView>(R.id.set_promo_code_arrow)
                if (mPromoCodeDisplayed!!.visibility == View.VISIBLE) {
                    mPromoCodeDisplayed!!.visibility = View.GONE
                } else {
                    mPromoCodeDisplayed!!.visibility = View.VISIBLE
                }

                if (mPromoCodeInputLayout!!.visibility == View.VISIBLE){

                    icon.setImageResource(R.drawable.point_up_black)
                    mPromoCodeInputLayout!!.visibility = View.GONE
                } else {
                    icon.setImageResource(R.drawable.point_down_black)
                    mPromoCodeInputLayout!!.visibility = View.VISIBLE
                }

                mPromoInvalidLayout!!.visibility = View.GONE
            }
            R.id.apply_promo_code -> applyPromoCode()

            R.id.remove_promo -> removePromoCode()

            R.id.close_promo_invalid -> {
                mPromoInvalidLayout!!.visibility = View.GONE
                (mPromoCodeText!!.parent.parent as TextInputLayout).setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_black))
            }
            // Hides the promo minimum-spend message.
            R.id.close_promo_min_spend -> mPromoMinSpendLayout!!.visibility = View.GONE

        }
    }

    /**
     * Logs out before the dialog appears, so both buttons leave the user signed out. Only Yes goes
     * on to the dashboard and the login screen.
     */
    private fun showAlertDialogLogout(){
        logout()
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setMessage("You have been inactive for a while, please log in to resume.")
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setPositiveButton("Yes") { dialog, id ->
            dialog.cancel()
            (activity as MainActivity).callDashboardFragment()
            startActivity(Intent(activity, LoginActivity::class.java))
        }
        alertDialogBuilder.setNegativeButton("No") { dialog, id -> dialog.cancel() }

        // create alert dialog
        val alertDialog = alertDialogBuilder.create()

        // show it
        alertDialog.show()
    }

    /**
     * The store id and the selected tab are read before cache.clear and written back afterwards,
     * so the session keeps its store and tab while every other session key is wiped.
     */
    fun logout() {
        val tempStoreCode = cache.getString("WEBSITE_ID");
        val tempTabSelected = cache.getString("TAB_SELECTED");

        // Unregister FCM token
        val fcmToken = cache.getStringApplication("TokenFCM")
        if (fcmToken != null && fcmToken.isNotEmpty()) {
            ShowpoApplication.getInstance().unregisterFCMToken(cache.getStringApplication("TokenFCM"))
        }
        cache.clear()
        LoginManager.getInstance().logOut()
        // The Emarsys contact is cleared and LINKED_CONTACT reset only when that switch is on.
        if(cache.getBooleanApplication("emarsysEngageSwitch2")){
            Emarsys.clearContact()
            cache.saveApplication("LINKED_CONTACT",false)
        }

        progressBarDialog()

        (activity as MainActivity).callDashboardFragment()

        // A new guest token is generated and the API client reset, so later requests run as a
        // guest.
        ShowpoApplication.getInstance().generateGuestToken()
        ShowpoApplication.getInstance().resetApiClient()

        // Filter selections are blanked, the favourites list is cleared and its count set to 0.
        cache.save("FILTER_SIZE_SELECTED", "")
        cache.save("FILTER_COLOUR_SELECTED", "")
        cache.save("FILTER_CATEGORY_SELECTED", "")
        cache.save("FILTER_TYPED_TEXT", "")
        ResourceHelper.clearFavoriteList(activity)
        cache.save("FAVE_ITEM_COUNT", 0)

        cache.save("WEBSITE_ID", tempStoreCode)
        cache.save("TAB_SELECTED", tempTabSelected)
    }

    /**
     * Shows the logout progress dialog and dismisses it after about one second, waited out on a
     * separate thread.
     */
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

    /**
     * Returns what ConnectionManager.isNetworkAvailable reports for the current activity.
     */
    private fun checkWifiConnection(): Boolean {
        return ConnectionManager.isNetworkAvailable(activity)
    }

    /**
     * An informational alert with a single OK button; it does not stop the work that follows it.
     */
    private fun showWifiAlert() {
        AlertDialog.Builder(activity)
            .setTitle(getString(R.string.wifi_not_connected))
            .setMessage(getString(R.string.turn_on_wifi))
            .setIcon(android.R.drawable.ic_dialog_info)
            .setPositiveButton(android.R.string.ok) { dialog, which -> dialog.dismiss() }.show()
    }

    /**
     * Handles four request codes: 7 is login before Afterpay express, 66 is login before Google
     * Pay, 55 is the Afterpay checkout and 6 is the Google Pay payment sheet. Each code sets
     * reloadCart to false on the results listed below, so onResume skips one reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            reloadCart = false
            ProgressDialogUtils.showpoDialog(activity)
            // The limit is checked against the cart that was loaded before login.
            val maxAfterpay = ShowpoApplication.getInstance().afterpayMax
            if (maxAfterpay >= cartData!!.grand_total!!) {
                if (ShowpoApplication.getInstance()!!.hasAfterpayConfig) {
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
                // When the total is above the current afterpayMax, the v2 config is fetched,
                // Afterpay is configured from it and the total is checked against afterpayMax
                // again.
                val params: HashMap<String, String> =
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
                                // The locale is split on the underscore, so en_AU gives language
                                // en and country AU.
                                val maximumAmount = response.body()!!.data.maximum_amount
                                val currencyCode = response.body()!!.data.currency
                                val languageCode: String =
                                    response.body()!!.data.locale.split("_".toRegex()).toTypedArray()[0]
                                val countryCode: String =
                                    response.body()!!.data.locale.split("_".toRegex()).toTypedArray()[1]
                                // The minimum amount is passed as 0. Release builds use the
                                // production environment and other builds use the sandbox.
                                Afterpay.setConfiguration(
                                    "0",
                                    maximumAmount,
                                    currencyCode,
                                    Locale(languageCode, countryCode),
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
                            // The dialog closes whether or not data came back. With no data,
                            // nothing else happens.
                            ProgressDialogUtils.dismissShowpoDialog()
                        }

                        override fun onFailure(call: Call<AfterpayConfigResponse?>, t: Throwable) {
                            Log.e("ERROR", "Afterpay config request failed", t)
                            // A failed config request logs the error, closes the dialog and asks
                            // the user to try again.
                            ProgressDialogUtils.dismissShowpoDialog()
                            ShowpoApplication.getInstance().createAlertDialog(
                                "",
                                "Unable to start Afterpay checkout. Please try again.",
                                activity
                            )
                        }
                    })
            }
        }
        // After login, the addresses are refetched with isGPaySuccess set to true, and that
        // callback calls startGooglePay. The dialog shown here is closed in removeStoreCredit's
        // final branch.
        if (requestCode == 66 && resultCode == Activity.RESULT_OK) {
            reloadCart = false
            ProgressDialogUtils.showpoDialog(activity)
            val storeConfig = ShowpoApplication.getInstance()!!.storeConfig
            if (storeConfig.server == "MAPI") {
                if (cache?.getString("CUSTOMER_ID") != null) {
                    getCustomerAddress(cache!!, 1, true)
                }
            }
        }
        // Afterpay returns either orderToken and status extras, which are finalised as they are,
        // or a success payload that the SDK parses and that is finalised with status SUCCESS.
        if (requestCode == 55) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getStringExtra("orderToken") != null && data.getStringExtra("status") != null) {
                        reloadCart = false
                        val orderToken = data.getStringExtra("orderToken")
                        val status = data.getStringExtra("status")
                        finalizeOrder(true, orderToken!!, status!!, 0)
                    } else {
                        reloadCart = false
                        val orderToken = Afterpay.parseCheckoutSuccessResponse(data)
                        orderToken?.let { finalizeOrder(true, it, "SUCCESS", 0) }
                    }
                }
            }
            // A cancellation the user started is silent. Any other cancellation, or a result with
            // no data, shows the payment error.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    val cancellationStatus = Afterpay.parseCheckoutCancellationResponse(data)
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
        // This code always sets reloadCart to false, whatever the result.
        if (requestCode == 6) {
            reloadCart = false
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The payment method token and the card description are read from the
                    // PaymentData. A non-null token is finalised with a retry count of 0.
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
                // Cancelling only stops the express dialog's loading state.
                Activity.RESULT_CANCELED -> expressDialog?.dismissLoading()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Builds the parameters for a Google Pay order finalisation: it reads the saved session values,
    // converts the shipping address, attaches UTM tracking data and sends the request.
    fun finalizeGooglePay(googlePayToken: String, cardDetails: String?, retryCount: Int) {
        val finalizeOrderParams = HashMap<String, Any>()

        // The express dialog's cart id takes precedence over the one from getCartList.
        if (expressDialog != null) mCartEntityId = expressDialog!!.returnCartID()

        finalizeOrderParams["token"] = cache!!.getString("API_TOKEN")
        finalizeOrderParams["store_id"] = cache!!.getString("WEBSITE_ID")
        finalizeOrderParams["cart_entity_id"] = mCartEntityId!!
        finalizeOrderParams["express_payment"] = true

        // The address is a CustomerAddressData JSON saved in the cache. When it is blank, neither
        // a shipping nor a billing address is sent.
        val customerAddressString = cache!!.getString("express_address")
        val shippingMethod = cache!!.getString("express_shipping")

        if (!customerAddressString.isNullOrBlank()) {
            val customerAddress: CustomerAddressData =
                Gson().fromJson(customerAddressString, object : TypeToken<CustomerAddressData>() {}.type)

            // Regions for the address country are cached as a JSON map of RegionData, and a
            // name-to-code lookup is built from them.
            if (cache!!.getStringApplication(customerAddress.countryId) != null) {
                val regionMap = Gson().fromJson<HashMap<String, RegionData>>(
                    cache!!.getStringApplication(customerAddress.countryId),
                    object : TypeToken<HashMap<String, RegionData>>() {}.type
                )

                val regionIdsMap: HashMap<String, String> = HashMap()
                regionMap?.let {
                    for (data in it.values) {
                        regionIdsMap[data.name!!] = data.code!!
                    }
                }

                // Swaps the stored region name for its code. A region missing from the map, such
                // as a code the express sheet already set, is kept.
                regionIdsMap[customerAddress.region]?.let { customerAddress.region = it }
            }

            val address = FinalizeAddressData()
            address.convertAddressData(customerAddress)
            finalizeOrderParams["shipping_address"] = address
            // The same object is sent as both the shipping and the billing address.
            finalizeOrderParams["billing_address"] = address
        }

        // customer_ip comes from getIPAddress(true).
        finalizeOrderParams["customer_ip"] = ShowpoApplication.getInstance().getIPAddress(true)

        val payment = HashMap<String, Any>()
        payment["googlepay"] = googlePayToken
        finalizeOrderParams["payment"] = payment

        // Each UTM and affiliate value comes from application storage, and null or empty becomes
        // an empty string, so every key is present in utm_data.
        val utmData = HashMap<String, Any>()
        val referrer = cache!!.getStringApplication("sessionReferrer")
        utmData["utm_referrer"] = if (referrer.isNullOrEmpty()) "" else referrer

        val land_time = cache!!.getStringApplication("RanLandingTime")
        utmData["landTime"] = if (land_time.isNullOrEmpty()) "" else land_time

        val ranSiteID = cache!!.getStringApplication("RanSiteID")
        utmData["siteID"] = if (ranSiteID.isNullOrEmpty()) "" else ranSiteID

        val ranMerchantID = cache!!.getStringApplication("RanMerchantID")
        utmData["merchantID"] = if (ranMerchantID.isNullOrEmpty()) "" else ranMerchantID

        val source = cache!!.getStringApplication("sessionSource")
        utmData["utm_source"] = if (source.isNullOrEmpty()) "" else source

        val medium = cache!!.getStringApplication("sessionMedium")
        utmData["utm_medium"] = if (medium.isNullOrEmpty()) "" else medium

        val campaign = cache!!.getStringApplication("sessionCampaign")
        utmData["utm_campaign"] = if (campaign.isNullOrEmpty()) "" else campaign

        val term = cache!!.getStringApplication("sessionTerm")
        utmData["utm_term"] = if (term.isNullOrEmpty()) "" else term

        val content = cache!!.getStringApplication("sessionContent")
        utmData["utm_content"] = if (content.isNullOrEmpty()) "" else content

        finalizeOrderParams["utm_data"] = utmData

        ProgressDialogUtils.showpoDialog(activity)
        val client = ApiClient.getClient(activity, "")
        // FinalizeGooglePayCallback receives the retry count, this fragment, the address string,
        // the Google Pay token and the card details.
        client.create(ProductsApi::class.java)
            .finaliseOrder(finalizeOrderParams)
            .enqueue(FinalizeGooglePayCallback(retryCount, this, customerAddressString, googlePayToken, cardDetails))
    }
    /**
     * Builds the express finalisation request from mCartEntityId, shippingAddressShowpo and the
     * session values. For Afterpay, the payment object holds the order token and status.
     * FinalizeOrderCallback receives the retry count, this fragment and the same payment values.
     */
    internal fun finalizeOrder(
        isAfterpay: Boolean,
        orderToken: String?,
        status: String?,
        retryCount: Int
    ) {

        //**********Start of Finalize Order Api Parameters***********
        val paramsFinalizeOrder: HashMap<String?, Any?> = HashMap()
        paramsFinalizeOrder["token"] = cache!!.getString("API_TOKEN")
        paramsFinalizeOrder["store_id"] = cache!!.getString("WEBSITE_ID")
        paramsFinalizeOrder["cart_entity_id"] = mCartEntityId!!
        paramsFinalizeOrder["express_payment"] = true
        // When no address was built during the Afterpay option step, no shipping or billing
        // address is sent.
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
            val paramsAfterpayDetails: MutableMap<String, Any?> = HashMap()
            paramsAfterpayDetails["order_token"] = orderToken
            paramsAfterpayDetails["status"] = status
            val paramsAfterpayPayment: MutableMap<String?, Any?> = HashMap()
            paramsAfterpayPayment["afterpay"] = paramsAfterpayDetails
            paramsFinalizeOrder["payment"] = paramsAfterpayPayment
        } else {
            // Calls that are not Afterpay send payment as a plain true.
            paramsFinalizeOrder["payment"] = true
        }

        /****Utm Params*****/
        val paramsUtm: MutableMap<String?, Any?> = HashMap()
        if (cache!!.getStringApplication("sessionReferrer") != null) {
             if (cache!!.getStringApplication("sessionReferrer").length != 0) {
                paramsUtm["utm_referrer"] = cache!!.getStringApplication("sessionReferrer")
            } else {
                paramsUtm["utm_referrer"] = ""
            }
        } else {
            paramsUtm["utm_referrer"] = ""
        }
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
     * Shows an Error dialog whose single OK button only dismisses it.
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
     * Switches to the categories tab and presets the cache filter keys for the What's New listing
     * before selectShopFragment opens it.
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
     * Asks Google Pay whether card or tokenized card payments are possible. When they are, the
     * button is shown and wired to startGooglePay, and the row uses two weights with the Afterpay
     * row hidden if the second Afterpay button is visible, or one weight otherwise. When they are
     * not, every Google Pay express view is hidden and unwired.
     */
    private fun isReadyToPay() {
        val request: IsReadyToPayRequest = IsReadyToPayRequest.newBuilder()
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
            .build()
        val readyToPay: Task<Boolean> = mPaymentsClient!!.isReadyToPay(request)
        readyToPay.addOnCompleteListener { task ->
            try {
                val result: Boolean? = task.getResult(ApiException::class.java)
                if ("release".equals("release", ignoreCase = true)) {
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

    /**
     * Fetches the customer's saved addresses, using the key customer_id or id depending on
     * isSwitchPage("all"). Unsuccessful HTTP responses retry while runCount is below 3, so at most
     * three requests are made. After the third, startGooglePay is not called.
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
                        val json = gson.toJson(response.body()!!.status.trim())
                        message = json!!.replace("^\"|\"$".toRegex(), "")

                        if (response.body()!!.data != null && response.body()!!.data!!.isNotEmpty()) {
                            // canGooglePay depends only on there being at least one address; an
                            // error status below turns it back off.
                            canGooglePay = true
                        } else {
                            canGooglePay = false
                        }

                        if (message == "error") {
                            canGooglePay = false
                        }

                        // When called after a Google Pay login, the Google Pay start follows once
                        // the address result is known.
                        if (isGPaySuccess) {
                            startGooglePay()
                        }

                        // The return ends a normal pass. The catch below gives the same
                        // startGooglePay follow-up, but with canGooglePay set to false.
                        return
                    } catch (e: Exception) {
                        canGooglePay = false

                        if (isGPaySuccess) {
                            startGooglePay()
                        }
                    }
                } else {
                    if( runCount < 3) {
                        getCustomerAddress(cache, runCount + 1, isGPaySuccess)
                    }
                }
            }

            override fun onFailure(call: Call<CustomerAddress>, t: Throwable) {
                // A network failure also sets canGooglePay to false and still continues Google Pay
                // when requested.
                canGooglePay = false

                if (isGPaySuccess) {
                    startGooglePay()
                }
            }
        })
    }

    /**
     * Asks the server to set up a v2 express Afterpay order with fixed return URLs. The order
     * token from the response is passed to Afterpay through onTokenLoaded, and shippingAddress is
     * reset for the new checkout.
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
                // Only a body that has data produces a token; otherwise onTokenLoaded is not
                // called here.
                if (response.body() != null && response.body()!!.data != null) {
                    if (response.isSuccessful && response.body() != null) {
                        val gson = Gson()
                        val json = gson.toJson(response.body()!!.data)
                        val afterpayData: AfterpayData = Gson().fromJson(json, object : TypeToken<AfterpayData>() {}.type)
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
     * count is handed to GiftCardRemoveCallback. removeStoreCredit passes the index of the last
     * applied code.
     */
    fun removeGiftCard(code: String, count: Int, onTokenLoaded: ((Result<String>) -> Unit)?) {
        val systemData = HashMap<String, Any>()
        systemData["token"] = cache!!.getString("API_TOKEN")
        systemData["store_id"] = cache!!.getString("WEBSITE_ID")
        systemData["code"] = code

        val client = ApiClient.getClient(activity, "").create(ProductsApi::class.java)
        val cartItemCall = client.removeGiftcard(systemData)

        // GiftCardRemoveCallback receives the index and onTokenLoaded.
        cartItemCall.enqueue(GiftCardRemoveCallback(count, this, onTokenLoaded))
    }

    /**
     * Clears applied payments before an express checkout in a fixed order: the last gift card
     * first, then store credit, then either the Afterpay token request or, when onTokenLoaded is
     * null, the Google Pay dialog. For example, codes A and B start with B at index 1.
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

            // StoreCreditRemoveCallback receives onTokenLoaded and this fragment.
            cartItemCall.enqueue(StoreCreditRemoveCallback(onTokenLoaded, this))
        } else if (onTokenLoaded != null) {
            callAfterpay(onTokenLoaded)
        } else {
            // This is the last Google Pay step. The progress dialog is closed, then the express
            // dialog opens when the customer has an address; otherwise an alert explains that no
            // shipping address could be retrieved.
            ProgressDialogUtils.dismissShowpoDialog()
            if (canGooglePay) {
                expressDialog = ExpressDialogBox(requireActivity(), mPaymentsClient)
                expressDialog!!.show()
            } else {
                ShowpoApplication.getInstance().createAlertDialog("Sorry!", "Shipping address could not be retrieved", activity)
            }
        }
    }
}
