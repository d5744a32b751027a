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

/**
 * Every view field in this companion is shared by all instances of the fragment. onCreateView
 * reassigns them each time, so they always point at the most recently inflated layout.
 */
class CartMainFragmentKotlin : Fragment(), View.OnClickListener {
    companion object {
        private val TAG: String = "CartMainFragmentKotlin"
        var cache: Cache? = null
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
        private var mCartItemAdapter: CartItemAdapter? = null
    }

    private val cartListItems = ArrayList<CartListItem>()
    var mCartEntityId : String? = null
    private var mCT: CountDownTimer? = null
    var progressDialog: ProgressDialog? = null
    private var content_ids = ""
    private var content_category = ""
    private var num_items = ""
    private var reloadCart = true
    private var shippingAddress : ShippingAddress? = null
    var shippingAddressShowpo: CustomerAddressData? = null
    lateinit var expressDialog: ExpressDialogBox
    var cartData : CartListData? = null
    var canGooglePay = false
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

    private var mAfterpayExpressLayout : View? = null
    private var mAfterpayExpress : View? = null
    private var mAfterpayExpress2 : View? = null
    private var expressLayout : LinearLayout? = null

    var appliedGC = arrayListOf<String>()

    /**
     * This is assigned only when Google Pay express is enabled for the store. Reading it otherwise
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mPaymentsClient: PaymentsClient
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                             savedInstanceState: Bundle?): View? {
        Log.d("CartTab", "Page 1 - MAIN")
        cache = Cache.getInstance(activity)
        // A non-null container is required. Inflating this fragment without one throws here.
        context = container!!.context
        val rootView = inflater.inflate(R.layout.fragment_cart_test, container, false)

        // The customer address is preloaded only on the MAPI server, and only when a customer id
        // is cached.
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

        // This runs once, after the first layout pass. It removes itself, so later layouts leave
        // the arrow and visibility alone.
        mPromoCodeDisplayed!!.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val promoArrow: ImageView = mSetPromoCode!!.findViewById(R.id.set_promo_code_arrow)
                promoArrow.setImageResource(R.drawable.point_up_black)
                mPromoCodeDisplayed!!.visibility = View.GONE
                mPromoCodeDisplayed!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // The input layout is measured once, then hidden after it is drawn. Removing the listener
        // keeps later layout passes from hiding it again after the user opens it.
        mPromoCodeInputLayout!!.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //   remove the layout, when it will draw
                mPromoCodeInputLayout!!.visibility = View.GONE
                mPromoCodeInputLayout!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        expressLayout = rootView.findViewById(R.id.express_layout)
        // Two weight units are set for the express row, which holds the Google Pay and Afterpay
        // buttons.
        expressLayout?.weightSum = 2F
        googlePayExpress = rootView.findViewById(R.id.googlepay_express_checkout) as RelativeLayout
        // The first child of the Google Pay container is treated as the button itself.
        googlePayExpressButton = googlePayExpress?.getChildAt(0)

        mAfterpayExpress = rootView.findViewById(R.id.afterpay_express_checkout)
        mAfterpayExpress2 = rootView.findViewById(R.id.afterpay_express_checkout_2)

        mAfterpayExpressLayout = rootView.findViewById(R.id.afterpay_express_layout)


        val paymentMethods: ArrayList<String> = ShowpoApplication.getPaymentMethods(cache!!.getString("WEBSITE_ID"))
        // The handler is registered on the global Afterpay object and captures this fragment. Each
        // onCreateView replaces it, so only the latest instance receives checkout callbacks.
        Afterpay.setCheckoutV2Handler(object : AfterpayCheckoutV2Handler {
            override fun didCommenceCheckout(onTokenLoaded: (Result<String>) -> Unit) {
                // The checkout token reaches the SDK through removeStoreCredit, which is handed
                // the SDK's callback.
                removeStoreCredit(onTokenLoaded)
            }

            override fun shippingAddressDidChange(
                address: ShippingAddress,
                onProvideShippingOptions: (ShippingOptionsResult) -> Unit
            ) {
                // Process newly selected shipping address from Afterpay checkout.
                shippingAddress = address
                // cartData must already be loaded before Afterpay reports an address change.
                // Otherwise this throws a NullPointerException.
                val instance = Currency.getInstance(cartData!!.quote_currency_code)
                val shippingOptions = arrayListOf<ShippingOption>()
                val params = hashMapOf<String, Any>()
                params["token"] = cache!!.getString("API_TOKEN")!!
                params["store_id"] = cache!!.getString("WEBSITE_ID")!!
                // Postcode and country code must be non-null, or the !! throws.
                params["delivery_postcode"] = address.postcode!!
                params["delivery_country_code"] = address.countryCode!!

                // State and street are sent only when region data for that country code is in the
                // application cache.
                if(cache!!.getStringApplication(address.countryCode!!) != null){
                    val tempRegionString : HashMap<String,RegionData>? = Gson().fromJson(cache!!.getStringApplication(address.countryCode!!), object : TypeToken<HashMap<String, RegionData>>() {}.type)
                    val regionsList = HashMap<String,String>()
                    if (tempRegionString != null) {
                        for (regionObj in tempRegionString.values){
                            regionsList.put(regionObj.name!!,regionObj.code!!)
                        }
                    }
                    params["delivery_state_code"] = address.state!!
                    params["street_address"] = address.address1!!
                }

                val apiInterface = ApiClient.getClient(activity,"").create(
                    ProductsApi::class.java)
                val call = apiInterface.getDeliveryMethod(params)
                // The callback gets an empty list to fill and the quote currency used to price
                // each option.
                call.enqueue(ShippingAddressDidChangeCallback(onProvideShippingOptions,shippingOptions,this@CartMainFragmentKotlin,instance))
            }

            override fun shippingOptionDidChange(
                shippingOption: ShippingOption,
                onProvideShippingOptionUpdate: (ShippingOptionUpdateResult) -> Unit
            ) {
                val params = hashMapOf<String, Any>()
                params["token"] = cache!!.getString("API_TOKEN")!!
                params["store_id"] = cache!!.getString("WEBSITE_ID")!!
                // This depends on shippingAddress having been set by an earlier
                // shippingAddressDidChange call. If an option change comes first, the !! throws.
                params["delivery_postcode"] = shippingAddress!!.postcode!!
                params["delivery_country_code"] = shippingAddress!!.countryCode!!
                params["shipping_method"] = shippingOption.id

                // The Afterpay name is split on single spaces: index 0 fills a missing cached
                // first name, and index 1 fills a missing cached last name. When the cache has no
                // names, the Afterpay name is expected to hold at least two words.
                val namesArr = shippingAddress?.name?.split(" ")
                var firstname: String? = cache?.getString("FIRST_NAME")
                var lastname: String? = cache?.getString("LAST_NAME")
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
                shippingAddressShowpo!!.entityId = ""
                shippingAddressShowpo!!.postcode = shippingAddress?.postcode
                shippingAddressShowpo!!.street = arrayOf(shippingAddress!!.address1)
                shippingAddressShowpo!!.telephone = shippingAddress?.phoneNumber
                // The address is marked as neither the default billing nor the default shipping
                // address.
                shippingAddressShowpo!!.isDefaultBilling = 0
                shippingAddressShowpo!!.isDefaultShipping = 0

                val finalAddress =  FinalizeAddressData()
                // The address is converted to FinalizeAddressData before it is sent as
                // shipping_address.
                finalAddress.convertAddressData(shippingAddressShowpo)
                params["shipping_address"] = finalAddress


                val apiInterface = ApiClient.getClient(activity,"").create(
                    ProductsApi::class.java)
                val call = apiInterface.updateDeliveryMethod(params)
                call.enqueue(ShippingOptionUpdateCallback(this@CartMainFragmentKotlin,shippingOption,onProvideShippingOptionUpdate))
            }
        })

        // The remote config switch gates all Afterpay express wiring. When it is off, neither
        // button gets a listener and the layout is hidden.
        if(ShowpoApplication.getInstance().firebaseRemoteConfig.getBoolean("afterpayExpressCheckoutSwitch")){
            mAfterpayExpress?.setOnClickListener{
                val params2 = hashMapOf<String, Any>()
                // Guests are sent to log in with request code 7, with the express flag set and the
                // cart's virtual and split-shipping state passed along.
                if(cache!!.getString("CUSTOMER_ID") == null){
                    val intent = Intent(activity, LoginActivity::class.java)
                    intent.putExtra("title","Log In")
                    intent.putExtra("giftcard",mCartItemAdapter!!.isVirtual())
                    intent.putExtra("checkout",false)
                    intent.putExtra("express",true)
                    intent.putExtra("splitShipping", mCartItemAdapter!!.splitShipping())
                    startActivityForResult(intent, 7)
                } else {
                    // If the Afterpay config has not been fetched yet, this click only sends the
                    // config request. Checkout is not started from this branch.
                    if(ShowpoApplication.getInstance().hasAfterpayConfig){
                        // The limit is inclusive. With afterpayMax 2000.0, a grand_total of 2000.0
                        // still starts checkout, while 2000.01 shows the alert.
                        if(ShowpoApplication.getInstance().afterpayMax >= cartData!!.grand_total){
                            val options = AfterpayCheckoutV2Options(false,true,true)
                            // Request code 55 identifies the Afterpay checkout result.
                            startActivityForResult(
                                activity?.let { it1 -> Afterpay.createCheckoutV2Intent(it1,options) },
                                55
                            )

                            // The begin event is logged only when Firebase logging is enabled or
                            // the flavor is release.
                            if(BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.FLAVOR.equals("release",true)){
                                val bundle = Bundle()
                                bundle.putString("currency", cache!!.getString("CART_QUOTE_CURRENCY_ANALYTICS"))
                                bundle.putString("value", cache!!.getString("CART_GRAND_TOTAL_PRICE"))
                                ShowpoApplication.mFirebaseAnalytics.logEvent("afterpay_express_checkout_begin", bundle)
                            }

                        }else{
                            // Locale.US forces a decimal point whatever the device locale, so
                            // 1500.0 is shown as "1500.00".
                            ShowpoApplication.getInstance().createAlertDialog("","Total exceeds Afterpay limit: ${cache!!.getString("CART_QUOTE_CURRENCY_CODE")} ${String.format(Locale.US, "%.2f", ShowpoApplication.getInstance().afterpayMax)}",activity)
                        }
                    } else {

                        params2["token"] = cache!!.getString("API_TOKEN")!!
                        params2["store_id"] = cache!!.getString("WEBSITE_ID")!!
                        params2["version"] = "v2"

                        val apiInterface = ApiClient.getClient(activity,"").create(
                            ProductsApi::class.java)
                        val call = apiInterface.afterpayConfig(params2)
                        call.enqueue(AfterpayConfigCallback(this))
                    }
                }
            }


            // Afterpay express is shown only when three conditions hold: the website id is in the
            // enabled-store array, the store's payment methods include "afterpay", and express
            // Afterpay is enabled for that website.
            val afterpayEnabledStores = Arrays.asList(*resources.getStringArray(R.array.afterpay_enabled_store))
            if (afterpayEnabledStores.contains(cache!!.getString("WEBSITE_ID"))){
                if(paymentMethods.contains("afterpay") && ShowpoApplication.getInstance().getEnableExpressCheckoutAfterpay(cache!!.getString("WEBSITE_ID"))){
                    mAfterpayExpressLayout!!.visibility = View.VISIBLE
                    mAfterpayExpress2!!.visibility = View.VISIBLE
                }
                else{
                    mAfterpayExpressLayout!!.visibility = View.GONE
                    // The second button becomes INVISIBLE rather than GONE, so it keeps its space
                    // in the row.
                    mAfterpayExpress2!!.visibility = View.INVISIBLE
                }
            } else {
                mAfterpayExpressLayout!!.visibility = View.GONE
                mAfterpayExpress2!!.visibility = View.INVISIBLE
            }
            mAfterpayExpress2!!.setOnClickListener{
                // Both Afterpay buttons share one flow through the first button's listener.
                mAfterpayExpress!!.callOnClick()
            }
        } else {
            mAfterpayExpressLayout?.visibility = View.GONE
            mAfterpayExpress2!!.visibility = View.INVISIBLE
        }

        if(paymentMethods.contains("google_pay") && ShowpoApplication.getInstance().getEnableExpressCheckout(cache!!.getString("WEBSITE_ID"))){
            // Every flavor other than release talks to the Google Pay test environment.
            mPaymentsClient = if (!BuildConfig.FLAVOR.equals("release",true)) {
              Wallet.getPaymentsClient(activity, Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build())
            } else {
                Wallet.getPaymentsClient(activity, Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build())
            }

            // The express row stays visible only when the remote switch is on. In that case
            // isReadyToPay is called; otherwise the row is hidden.
            if(ShowpoApplication.getInstance().firebaseRemoteConfig.getBoolean("expressGooglePaySwitch")){
                isReadyToPay()
            }else{
                expressLayout?.visibility = View.GONE
            }
        }else{
            // When the store does not offer Google Pay express, a saved "googlepay" choice
            // (matched case-insensitively) is cleared so it does not persist for this store.
            if(cache!!.getString("PAYMENT_METHOD") != null) {
                if (cache!!.getString("PAYMENT_METHOD").equals("googlepay",true)) {
                    cache!!.save("PAYMENT_METHOD", "")
                }
            }
            googlePayExpress?.visibility = View.GONE
            // The click listener is dropped as well as the view being hidden, so the button cannot
            // start Google Pay.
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
        // The font comes from assets. If the file is missing, createFromAsset throws.
        val typeface = Typeface.createFromAsset(this.requireActivity().assets,"Montserrat_Bold.ttf")
        continueShoppingBtn!!.setTypeface(typeface)

        sv = rootView.findViewById(R.id.title) as TextView
        layout = rootView.findViewById(R.id.vwo_layout)
        bgLayout = rootView.findViewById(R.id.vwo_layout2)
        layout?.visibility = View.GONE

        mCheckoutBtn = rootView.findViewById(R.id.checkoutBtn)
        // Any non-zero conversion-button variation gets the green selector; 0 keeps the default
        // one.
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
        mCheckoutBtn!!.setOnClickListener(this)
        mCheckoutTxt!!.setOnClickListener(this)
        mSetPromoCode2!!.setOnClickListener(this)
        mApplyPromoCode!!.setOnClickListener(this)
        mClosePromoInvalid!!.setOnClickListener(this)
        mRemovePromo!!.setOnClickListener(this)

        // The cast requires the EditText to sit two levels inside a TextInputLayout. While the
        // invalid-promo message is visible, the box stroke stays coral; otherwise it switches to
        // black. Compound drawables are cleared in both cases.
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

        continueShoppingBtn!!.setOnClickListener(this)

        //wifi error handling
        if(!checkWifiConnection()){
            showWifiAlert()
        }
        // The loading view is shown as soon as the layout is built.
        mLoadingContainer!!.visibility = View.VISIBLE
        // The cart tab is recorded as the selected tab in the cache.
        cache!!.save("TAB_SELECTED", "TAB_CART")
        // This view is made visible here so that it gets laid out. The one-shot global layout
        // listener then hides it after that first pass and turns the promo arrow to point up.
        mPromoCodeDisplayed!!.visibility = View.VISIBLE
        return rootView
    }

}
