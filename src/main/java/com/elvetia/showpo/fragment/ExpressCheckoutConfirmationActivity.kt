/*
 * Shows the order-confirmation screen after an express checkout and reports the purchase to
 * analytics. onCreate parses the cached cart JSON and the order, shipping and payment extras.
 * updateOrderReview turns the cart into item rows and totals and fills the per-item analytics
 * lists and fields. onCreate then fills the header, address and payment views and builds the
 * purchase events from those fields, so updateOrderReview has to run first. The screen also holds
 * an SMS sign-up form sent through callSubscribe, a rewards or referral panel picked by
 * checkLoyalty and showLoyaltyReminder from remote config, and links that open in a web view once
 * signinBrowser has fetched session cookies.
 */
package com.elvetia.showpo.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.emarsys.Emarsys
import com.emarsys.predict.api.model.PredictCartItem
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mindorks.editdrawabletext.DrawablePosition
import com.mindorks.editdrawabletext.EditDrawableText
import com.mindorks.editdrawabletext.onDrawableClickListener
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.activity.MainActivity
import com.elvetia.showpo.activity.ReturnsWebviewActivity
import com.elvetia.showpo.adapter.CountryPhoneSpinnerAdapter
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.UserApi
import com.elvetia.showpo.api.UserMobileApi
import com.elvetia.showpo.data.remote.model.PostPurchaseConfig
import com.elvetia.showpo.model.CartListData
import com.elvetia.showpo.model.CountryModel
import com.elvetia.showpo.model.CustomerAddressData
import com.elvetia.showpo.model.FinaliseOrder
import com.elvetia.showpo.model.GeneralResponse
import com.elvetia.showpo.model.NewsletterSubscriptionResponse
import com.elvetia.showpo.model.OrderObject
import com.elvetia.showpo.utils.MyBoldHandler
import com.elvetia.showpo.utils.MyLinkHandler
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import com.elvetia.showpo.utils.ShowpoHtmlSpanner
import com.elvetia.showpo.utils.StringHelper

import java.lang.reflect.Type
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Currency
import java.util.HashMap
import java.util.Locale

import kotlin.math.abs

import net.nightwhistler.htmlspanner.FontFamily
import net.nightwhistler.htmlspanner.HtmlSpanner

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own View.OnClickListener, so the four bottom tabs and the back button in the express
 * toolbar all go through the one onClick at the end of the class. Every other listener is a lambda
 * or anonymous object set in initViews, onCreate or showLoyaltyReminder. Most screen state lives
 * in the views. The fields mainly hold the analytics data that updateOrderReview writes and
 * onCreate reads.
 */
class ExpressCheckoutConfirmationActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Assigned as the first step of onCreate. Every other method reads it, so none of them may run
     * before onCreate has started.
     */
    lateinit var cache: Cache
    /**
     * Stays null when the inflated layout lacks the matching id, which is why setupBottomTabs
     * null-checks each tab before attaching the listener.
     */
    private var mDashboardFragment: View? = null
    private var mShopFragment: View? = null
    private var mAccountFragment: View? = null
    private var mFavoritesFragment: View? = null
    /**
     * Phone-number input for the SMS sign-up. Tapping its left drawable opens the country spinner,
     * and the text the user types is appended to the selected dial code when sending.
     */
    private var mMobile: EditDrawableText? = null
    private var mPhoneSpinner: Spinner? = null
    /**
     * Progress dialog that callSubscribe shows before its request and dismisses in both the
     * success and the failure callback.
     */
    private var pDialog: ProgressDialogUtils? = null
    /**
     * Filled from the bundled country JSON in initViews. findPhoneCountryPosition dereferences it
     * with !!, so it must be parsed before any default selection is computed.
     */
    var phonecountryList: ArrayList<CountryModel>? = null
    /**
     * One Bundle per cart item holding name, id, unit price, currency and whole quantity. It is
     * attached as the items array of the Firebase purchase event only.
     */
    private var mFirebaseItems = java.util.ArrayList<Parcelable>()
    /**
     * adjust_currency_code and the lists below it are filled in step, one entry per cart item, by
     * updateOrderReview. onCreate joins several of them with commas into the purchase parameters,
     * so position i in each list must describe the same item.
     */
    private var adjust_currency_code = java.util.ArrayList<String>()
    private var adjust_id = java.util.ArrayList<String>()
    private var adjust_name = java.util.ArrayList<String>()
    private var adjust_variant = java.util.ArrayList<String>()
    private var adjust_model = java.util.ArrayList<String>()
    private var adjust_product_ids = java.util.ArrayList<String>()
    private var adjust_category = java.util.ArrayList<String>()
    /**
     * These two lists are filled inside a try block for each item. An item whose entry throws is
     * left out of these lists only, so they can be shorter than the parallel lists above.
     */
    private var clevertap_items = java.util.ArrayList<HashMap<String, Any>>()
    private var emarsys_items = java.util.ArrayList<PredictCartItem>()
    /**
     * Set from the cart's quote currency when a cached cart exists, otherwise from the store
     * currency that matches WEBSITE_ID.
     */
    private var currency_code = ""
    /**
     * The promo code of the cached cart, or empty when the cart has no promo.
     */
    private var coupon_code = ""
    /**
     * Parsed from the cart shipping map's cost entry. It keeps 0 when the cart has no shipping
     * map, and any value of 0 or below is shown as FREE.
     */
    private var deliveryPrice = 0f
    /**
     * Whole-number part of the cart grand total, as text. It is empty when the total is 0 or less,
     * and showLoyaltyReminder substitutes it into the points text.
     */
    private var rewardPoints = ""

    private var mLogger: AppEventsLogger? = null

    /**
     * Parsing, view filling and every purchase event happen here in one pass. The cart must be
     * parsed before the events are built, because the events read the fields that
     * updateOrderReview fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cache and the dialog are created before initViews, because initViews reads
        // WEBSITE_ID and SMS_MARKETING from the cache right away.
        cache = Cache.getInstance(this@ExpressCheckoutConfirmationActivity)
        pDialog = ProgressDialogUtils(this@ExpressCheckoutConfirmationActivity)
        mLogger = AppEventsLogger.newLogger(this)

        // Must come before initViews and every findViewById below. Without the content view, each
        // lookup returns null and the casts throw.
        setContentView(R.layout.tab_confimation_updated)
        initViews()
        // A missing or empty CART_DATA_STRING skips the item rows and totals. The fields then keep
        // their defaults, apart from currency_code, which the else branch sets.
        if (cache.getString("CART_DATA_STRING") != null && cache.getString("CART_DATA_STRING").length != 0) {
            var cart_data = Gson().fromJson(
                cache.getString("CART_DATA_STRING"),
                CartListData::class.java
            )
            // This call fills currency_code, coupon_code, deliveryPrice and the per-item lists
            // that the purchase events at the end of onCreate read. With no cached cart,
            // currency_code takes the store's currency and the rest stay empty or zero.
            updateOrderReview(cart_data, true)
        } else {
            // WEBSITE_ID must parse as an integer here; any other text makes toInt throw
            // NumberFormatException.
            currency_code = StringHelper.getCurrencyCode(cache.getString("WEBSITE_ID").toInt())
        }

        var order_object: FinaliseOrder? = null
        var shipment_data: CustomerAddressData? = null
        var payment_method_app: String? = null
        // The order_json extra is effectively required: order_object stays null without it, and
        // the !! further down then throws before the greeting or order number are set.
        if (intent != null && intent!!.getStringExtra("order_json") != null) {
            var order_json: String? = intent.getStringExtra("order_json")
            // The JSON is a wrapper object, and only its nested order is kept.
            order_object = Gson().fromJson(order_json, OrderObject::class.java).order
        }

        if (intent != null && intent!!.getStringExtra("shipping_json") != null) {
            var shipping_json: String? = intent.getStringExtra("shipping_json")
            // Parsed with a TypeToken into a single address object. When the extra is absent,
            // shipment_data stays null and the address views keep their inflated text.
            shipment_data = Gson().fromJson<CustomerAddressData>(
                shipping_json,
                object : TypeToken<CustomerAddressData>() {}.type
            )
        }

        // Fallback payment name. It is shown only when the order's own paymentMethod is empty, and
        // it picks the express variant named in the analytics events.
        if (intent != null && intent!!.getStringExtra("payment_method_app") != null) {
            payment_method_app = intent.getStringExtra("payment_method_app")
        }

        // Throws here when order_json was not supplied, because order_object is still null.
        var customerEmail = order_object!!.customerEmail
        var tv = findViewById(R.id.order_tab_confirmation) as TextView
        // When an email is known, it is rendered through Html.fromHtml so that it appears coloured
        // and underlined. Without one, the plain sentence ends before the address.
        if (customerEmail != null) {
            tv.text = Html.fromHtml(
                "Your fab fashion picks are on their way, and we can't wait for you to flaunt them! An order confimation email is on its way to <font color=\"#0d97a7\"><u>" + customerEmail + "</u><font>",
                0
            )
        } else {
            tv.text =
                "Your fab fashion picks are on their way, and we can't wait for you to flaunt them! An order confimation email is on its way"
        }

        // The header toggles the parcel list and the price breakdown together and swaps the arrow
        // drawable to match the new state.
        findViewById<View>(R.id.parcel_details_header).setOnClickListener(View.OnClickListener {
            if (findViewById<View>(R.id.order_tab_parcels_layout).visibility == View.VISIBLE) {
                findViewById<View>(R.id.order_tab_parcels_layout).visibility =
                    View.GONE
                findViewById<View>(R.id.order_tab_prices_layout).visibility =
                    View.GONE
                findViewById<View>(R.id.parcel_details_arrow).background =
                    getDrawable(R.drawable.point_up_black)
            } else {
                findViewById<View>(R.id.order_tab_parcels_layout).visibility =
                    View.VISIBLE
                findViewById<View>(R.id.order_tab_prices_layout).visibility =
                    View.VISIBLE
                findViewById<View>(R.id.parcel_details_arrow).background =
                    getDrawable(R.drawable.point_down_black)
            }
        })

        // The summary header controls only the summary layout and its arrow, independently of the
        // parcel header above.
        findViewById<View>(R.id.order_summary_header).setOnClickListener(View.OnClickListener {
            if (findViewById<View>(R.id.order_summary_layout).visibility == View.VISIBLE) {
                findViewById<View>(R.id.order_summary_layout).visibility =
                    View.GONE
                findViewById<View>(R.id.order_summary_arrow).background =
                    getDrawable(R.drawable.point_up_black)
            } else {
                findViewById<View>(R.id.order_summary_layout).visibility =
                    View.VISIBLE
                findViewById<View>(R.id.order_summary_arrow).background =
                    getDrawable(R.drawable.point_down_black)
            }
        })


        // The cached cart is parsed a second time, into a separate object, just for the loyalty
        // check. A missing or empty cache skips the rewards panel entirely, so it stays as
        // inflated.
        if (cache.getString("CART_DATA_STRING") != null && cache.getString("CART_DATA_STRING").length != 0) {
            var cart_data = Gson().fromJson(
                cache.getString("CART_DATA_STRING"),
                CartListData::class.java
            )
            checkLoyalty(true, cart_data)
        }

        // The increment id feeds the heading, the order-number field, the Firebase transaction_id
        // and order_number, and, through order_object.incrementId, the Predict purchase call.
        var increment_id = order_object.incrementId

        var order_number = findViewById(R.id.order_tab_order_number) as TextView
        var order_tab_name = findViewById(R.id.order_tab_name) as TextView
        order_tab_name.text =
            Html.fromHtml("THANKS FOR YOUR ORDER!<br> <font color=\"#ff8389\">ORDER #" + increment_id + "</font>", Html.FROM_HTML_MODE_LEGACY)
        order_number.text = increment_id
        var order_tab_date = findViewById(R.id.order_tab_date) as TextView
        var c = Calendar.getInstance()
        // Shows today's device date in the default locale, as day, full month name and four-digit
        // year, rather than a date taken from the order.
        order_tab_date.text = SimpleDateFormat("dd MMMM yyyy").format(c.time)

        // The map comes from the application object and is read through the keys show, title and
        // message. If it has no show key, none of the message views are changed.
        var tab_order_message_map = ShowpoApplication.getOrderConfirmMessage()
        if (tab_order_message_map.containsKey("show")) {
            if (tab_order_message_map.containsKey("title")) {
                var order_tab_message_title = findViewById(R.id.order_tab_message_title) as TextView
                // The title value is cast to String. An empty title hides its view, and any other
                // value is rendered as HTML and made visible.
                if ((tab_order_message_map.get("title") as String).length == 0) {
                    order_tab_message_title.visibility = View.GONE
                } else {
                    order_tab_message_title.text =
                        Html.fromHtml(tab_order_message_map.get("title") as String, Html.FROM_HTML_MODE_LEGACY)
                    order_tab_message_title.visibility = View.VISIBLE
                }
            } else {
                findViewById<TextView>(R.id.order_tab_message_title).visibility = View.GONE
            }

            // A missing message key leaves the message text as inflated, while the show flag below
            // still decides whether the whole block appears.
            if (tab_order_message_map.containsKey("message")) {
                var order_tab_message_text = findViewById(R.id.order_tab_message_text) as TextView
                order_tab_message_text.text =
                    Html.fromHtml(tab_order_message_map.get("message") as String, Html.FROM_HTML_MODE_LEGACY)
            }

            // The show value must be a Boolean. Any other type makes this cast throw
            // ClassCastException.
            if (tab_order_message_map.get("show") as Boolean) {
                findViewById<View>(R.id.order_message_layout).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.order_message_layout).visibility = View.GONE
            }
        }


        if (shipment_data != null) {
            (findViewById(R.id.order_tab_shipping_1) as TextView).text =
                shipment_data.firstname + " " + shipment_data.lastname
            (findViewById(R.id.order_tab_shipping_2) as TextView).text =
                TextUtils.join(",", shipment_data.street.asList())
            // The second address line appears only when it is non-null and non-empty; otherwise
            // its view is removed from the layout with GONE.
            if (shipment_data.address2 != null && shipment_data.address2.length != 0) {
                (findViewById(R.id.order_tab_shipping_3) as TextView).text =
                    shipment_data.address2
                (findViewById(R.id.order_tab_shipping_3) as TextView).visibility =
                    View.VISIBLE
            } else {
                (findViewById(R.id.order_tab_shipping_3) as TextView).visibility =
                    View.GONE
            }

            (findViewById(R.id.order_tab_shipping_4) as TextView).text =
                shipment_data.city + ", " + shipment_data.region + ", " + Locale(
                    "",
                    shipment_data.countryId
                ).displayCountry
            (findViewById(R.id.order_tab_shipping_5) as TextView).text = shipment_data.postcode
        }
        var billingaddress = shipment_data
        if (billingaddress != null) {
            if (billingaddress.entityId.equals(shipment_data!!.entityId, true)) {
                (findViewById(R.id.order_tab_billing_1) as TextView).text =
                    "Same as Shipping Address"
                (findViewById(R.id.order_tab_billing_2) as TextView).visibility = View.GONE
                (findViewById(R.id.order_tab_billing_3) as TextView).visibility = View.GONE
                (findViewById(R.id.order_tab_billing_4) as TextView).visibility = View.GONE
                (findViewById(R.id.order_tab_billing_5) as TextView).visibility = View.GONE
            }
        }

        // The order's paymentMethod takes priority. The intent extra is consulted only when the
        // order value is null or empty.
        var payment_logo = (findViewById(R.id.order_tab_payment_logo) as ImageView)
        var payment_method_text = (findViewById(R.id.order_tab_payment_method) as TextView)
        var payment_method = order_object.paymentMethod

        Log.e("pa","pa: "+payment_method)

        if (payment_method != null && payment_method.length != 0) {
            var payment_card_types: Array<String> =
                resources.getStringArray(R.array.payment_card_types)
            // Any code listed in the payment_card_types resource array gets the same wallet logo
            // and text as the explicit wallet case below. Because this check runs first, it wins
            // over the later name comparisons.
            if (Arrays.asList(*payment_card_types).contains(payment_method)) {
                payment_logo.setImageResource(R.drawable.paywithgoogle)
                payment_method_text.text = "Paid with Google Pay"
            } else if (payment_method.equals("afterpay", true)) {
                payment_logo.setImageResource(R.drawable.afterpay_logo_trasnparent)
                payment_method_text.text = "Paid with Afterpay"
            } else if (payment_method.equals("paypal", true)) {
                payment_logo.setImageResource(R.drawable.paypal2)
                payment_method_text.text = "Paid with Paypal"
            } else if (payment_method.equals("paywithgoogle", true)) {
                payment_logo.setImageResource(R.drawable.paywithgoogle)
                payment_method_text.text = "Your order was successfully placed with Google Pay"
            }else {
                // An unrecognised method hides the logo and shows the raw method code as the text.
                payment_logo.setVisibility(View.GONE)
                payment_method_text.text = payment_method
            }
        }else{
            // payment_method_app can be null here. Kotlin's nullable equals then returns false, so
            // the else branch hides the logo and sets null text, which shows as an empty label.
            if (payment_method_app.equals("afterpay", true)) {
                payment_logo.setImageResource(R.drawable.afterpay_logo_trasnparent)
                payment_method_text.text = "Paid with Afterpay"
            } else {
                payment_logo.setVisibility(View.GONE)
                payment_method_text.text = payment_method_app
            }
        }

        // Simulating one click on each header runs its toggle handler once. Each section's
        // visibility is flipped from its inflated state, and the arrow is set to match through the
        // same code that user taps use.
        findViewById<View>(R.id.parcel_details_header).performClick()
        findViewById<View>(R.id.order_summary_header).performClick()

        // Event parameters for the app-events purchase log. The comma-joined lists rely on the
        // parallel per-item lists that updateOrderReview filled.
        var params = Bundle()
        params.putString("currencyCode", currency_code)
        params.putString("currency", currency_code)
        params.putString("category", TextUtils.join(",", adjust_category))
        params.putString("product_id", TextUtils.join(",", adjust_product_ids))
        params.putString("name", TextUtils.join(",", adjust_name))
        params.putString("variant", TextUtils.join(",", adjust_variant))
        params.putString("dimension8", TextUtils.join(",", adjust_model))
        params.putString("affiliation", "Android")
        // Locale.US keeps a dot as the decimal separator whatever the device locale, so a subtotal
        // of 59.9 is sent as "59.90".
        params.putString("revenue", String.format(Locale.US, "%.2f", order_object.subtotal.toFloat()))
        params.putString("_valueToSum", String.format(Locale.US, "%.2f", order_object.subtotal.toFloat()))
        params.putString("tax", String.format(Locale.US, "%.2f", order_object.taxAmount.toFloat()))
        params.putString("shipping", String.format(Locale.US, "%.2f", deliveryPrice))
        params.putString("coupon", coupon_code)
        params.putString("shipping_option", order_object.shippingDescription)
        params.putString("total_revenue", String.format(Locale.US, "%.2f", order_object.grandTotal.toFloat()))
        // payment_option takes the first express value only when payment_method_app contains that
        // substring, ignoring case. A null or any other value falls through to the second express
        // value.
        if (payment_method_app != null && payment_method_app.contains("afterpay", true)) {
            params.putString("payment_option", "afterpay_express")
        } else {
            params.putString("payment_option", "googlepay_express")
        }
        params.putString("isCustomer", "1")

        // Currency.getInstance accepts only a valid ISO 4217 code and throws on anything else,
        // including an empty string. currency_code is set from the store or the cached cart
        // earlier in onCreate.
        mLogger?.logPurchase(
            BigDecimal.valueOf(order_object.subtotal.toDouble()),Currency.getInstance(currency_code),params
        )

        var params_clevertap = HashMap<String, Any>()
        var FirebaseBundle = Bundle()
        params_clevertap["Amount"] = order_object.subtotal
        if (payment_method_app != null && payment_method_app.contains("afterpay",true)){
            params_clevertap["Payment Mode"] = "afterpay_express"
        }else {
            params_clevertap["Payment Mode"] = "googlepay_express"
        }
        params_clevertap["Items"] = TextUtils.join(",", adjust_name)
        params_clevertap["Product ID"] = TextUtils.join(",", adjust_product_ids)

        var emarsys_params = HashMap<String, Any>()
        emarsys_params["Amount"] = order_object.subtotal

        // payment_mode uses the same rule as payment_option above, so the two always agree.
        if (payment_method_app != null && payment_method_app.contains("afterpay",true)){
            FirebaseBundle.putString("payment_mode", "afterpay_express")
            emarsys_params["Payment Mode"] = "afterpay_express"
        }else {
            FirebaseBundle.putString("payment_mode", "googlepay_express")
            emarsys_params["Payment Mode"] = "googlepay_express"
        }

        emarsys_params["Order ID"] = order_object.entityId

        FirebaseBundle.putDouble("value", order_object.subtotal.toDouble())
        // currency is always present in the bundle. It carries an empty string when no currency
        // code was found.
        if (currency_code.length != 0) {
            FirebaseBundle.putString("currency", currency_code)
        } else {
            FirebaseBundle.putString("currency", "")
        }

        if (coupon_code.length != 0) {
            FirebaseBundle.putString("coupon", coupon_code)
        } else {
            FirebaseBundle.putString("coupon", "")
        }
        FirebaseBundle.putDouble("shipping", deliveryPrice.toDouble())
        FirebaseBundle.putDouble("tax",order_object.taxAmount.toDouble())
        FirebaseBundle.putString("transaction_id", increment_id)
        FirebaseBundle.putString("order_number", increment_id)
        FirebaseBundle.putString("order_id", order_object.entityId)

        // The express-success event is logged before the items array is added to the bundle, so it
        // carries only the order-level keys. The generic purchase event below is sent with the
        // items included.
        if (payment_method_app != null && payment_method_app.contains("afterpay",true)){
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                    "release",
                    true
                )
            ) {
                ShowpoApplication.mFirebaseAnalytics.logEvent(
                    "afterpay_express_checkout_success",
                    FirebaseBundle
                )
            }
        }else {
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                    "release",
                    true
                )
            ) {
                ShowpoApplication.mFirebaseAnalytics.logEvent(
                    "googlepay_express_checkout_success",
                    FirebaseBundle
                )
            }
        }


        // Attached only after the express-success event has gone out. From here on, the same
        // bundle also holds the per-item Bundles for the purchase event.
        FirebaseBundle.putParcelableArray("items", mFirebaseItems.toTypedArray())
        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                "release",
                true
            )
        ) {
            // The Predict purchase is tracked only when the app-level emarsysEngageSwitch2 flag is
            // on. It uses the per-item list that can skip items which threw while being built.
            var emarsys_switch = cache.getBooleanApplication("emarsysEngageSwitch2")
            if (emarsys_switch) {
                Emarsys.getPredict().trackPurchase(order_object.incrementId, emarsys_items)
            }
            ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, FirebaseBundle)
        }

        // Resets the stored bag count to "0" once the purchase events are sent, so screens that
        // read CART_ITEM_COUNT show an empty bag.
        cache.save("CART_ITEM_COUNT", "0")
    }

    /**
     * Writes the category, filter and path keys that MainActivity reads to open the new-arrivals
     * listing with no size or colour filter. It then starts MainActivity with the checkout_shop
     * tab extra and finishes, so Back does not return to this confirmation.
     */
    private fun openWhatsNew() {
        cache.save("TAB_SELECTED", "TAB_CATEGORIES")
        cache.save(
            "FILTER_CATEGORY_SELECTED",
            "whats_new"
        )
        cache.save("FILTER_SIZE_SELECTED", "")
        cache.save("FILTER_COLOUR_SELECTED", "")
        cache.save("CATEGORY_PATH", "Whats New")
        cache.save("SELECTED_CATEGORY", "All What's New")

        var intent = Intent(this, MainActivity::class.java)
        intent.putExtra("tab", "checkout_shop")
        startActivity(intent)
        finish()
    }

    /**
     * Wires the bottom navigation to this activity's onClick, marks the cart tab as selected and
     * hides the cart badge, because the order has just emptied the bag.
     */
    private fun setupBottomTabs() {
        var cart_profile_image: ImageView? = findViewById(R.id.account) as ImageView?
        if (cart_profile_image != null) {
            ShowpoApplication.getInstance().setAccountImage(cart_profile_image)
        }
        mDashboardFragment = findViewById(R.id.tab_home)
        mShopFragment = findViewById(R.id.tab_categories)
        mAccountFragment = findViewById(R.id.tab_account)
        mFavoritesFragment = findViewById(R.id.tab_favorites)
        if (mDashboardFragment != null) {
            mDashboardFragment!!.setOnClickListener(this)
        }
        if (mShopFragment != null) {
            mShopFragment!!.setOnClickListener(this)
        }
        if (mAccountFragment != null) {
            mAccountFragment!!.setOnClickListener(this)
        }
        if (mFavoritesFragment != null) {
            mFavoritesFragment!!.setOnClickListener(this)
        }
        findViewById<View>(R.id.tab_cart).setSelected(true)
        findViewById<TextView>(R.id.cart_badge).visibility = View.GONE
        val faves = cache.getInt("FAVE_ITEM_COUNT")
        var fb = findViewById<TextView>(R.id.favorites_badge)
        // A favourite count of 0 or less hides the badge, and larger counts are capped at 99, so
        // 150 shows "99". Visibility is changed only when it actually differs.
        if (faves <= 0) {
            if (fb.visibility != View.GONE) {
                fb.visibility = View.GONE
            }
        } else {
            fb.text = Math.min(faves, 99).toString()
            if (fb.visibility != View.VISIBLE) {
                fb.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Posts the stored API token and WEBSITE_ID to get session cookies, then opens urlLink in
     * ReturnsWebviewActivity with the cookies passed as JSON. A null body or a network failure
     * retries while retryCount is at most 2. Callers pass 2, so at most two requests go out: 2
     * fails, 3 is tried, then it stops silently.
     */
    private fun signinBrowser(retryCount: Int, urlLink: Uri) {
        val auth_api = ApiClient.getClient(this, "").create<UserApi>(UserApi::class.java)
        val params = HashMap<String, String>()
        val token = cache.getString("API_TOKEN")
        params["token"] = token
        val store_id = cache.getString("WEBSITE_ID")
        params["store_id"] = store_id

        val call: Call<GeneralResponse> = auth_api.postSessionCookies(params)
        call.enqueue(object : Callback<GeneralResponse> {
            override fun onResponse(
                call: Call<GeneralResponse>,
                response: Response<GeneralResponse>
            ) {
                if (response.body() != null) {
                    val gson = Gson()
                    // Only the data part of the response is serialised back to JSON for the web
                    // view to use as cookies.
                    val cookies_string: String = gson.toJson(response.body()!!.data)
                    var intent = Intent(
                        this@ExpressCheckoutConfirmationActivity,
                        ReturnsWebviewActivity::class.java
                    )
                    intent.putExtra("url", urlLink.toString())
                    intent.putExtra("cookies", cookies_string)
                    this@ExpressCheckoutConfirmationActivity.startActivity(intent)
                } else {
                    if (retryCount <= 2) {
                        signinBrowser(retryCount + 1, urlLink)
                    }
                }
            }

            override fun onFailure(call: Call<GeneralResponse>, t: Throwable) {
                Log.e("Error", "Error: " + t.message)

                if (retryCount <= 2) {
                    signinBrowser(retryCount + 1, urlLink)
                }
            }
        })
    }

    /**
     * Sends the mobile number and dial code to the SMS subscription endpoint, together with the
     * API token and store id. A true status swaps the sign-up form for the thank-you form, and
     * anything else shows an alert.
     */
    private fun callSubscribe(retry: Int, mobile_number: String, dialCode: String) {
        pDialog?.showpoDialog()
        val mobile_api =
            ApiClient.getClient(this, "").create(UserMobileApi::class.java)

        val params = HashMap<String, String>()
        val token = cache.getString("API_TOKEN")
        params["token"] = token
        val store_id = cache.getString("WEBSITE_ID")
        params["store_id"] = store_id
        params["mobile_number"] = mobile_number
        params["phone_country_code"] = dialCode

        val call: Call<NewsletterSubscriptionResponse?> =
            mobile_api.subscribeYotpoSMS(params)
        call.enqueue(object : Callback<NewsletterSubscriptionResponse?> {
            override fun onResponse(
                call: Call<NewsletterSubscriptionResponse?>,
                response: Response<NewsletterSubscriptionResponse?>
            ) {
                if (response.body() != null) {
                    var response_object: NewsletterSubscriptionResponse = response.body()!!
                    // The status comes back as text and is compared with "true" ignoring case, so
                    // "TRUE" counts as success and any other value as refusal.
                    if (response_object.data.status.equals("true", true)) {
                        findViewById<View>(R.id.thank_you_form).visibility = View.VISIBLE
                        findViewById<View>(R.id.sign_up_form).visibility = View.GONE
                    } else {
                        // data.message is shown in preference to the top-level message. When both
                        // are null, no alert appears, but the dialog below is still dismissed.
                        if (response_object.data.message != null) {
                            ShowpoApplication.getInstance().createAlertDialog(
                                "",
                                response_object.data.message,
                                this@ExpressCheckoutConfirmationActivity
                            )
                        } else if (response_object.message != null) {
                            ShowpoApplication.getInstance().createAlertDialog(
                                "",
                                response_object.message,
                                this@ExpressCheckoutConfirmationActivity
                            )
                        }
                    }
                } else {
                    // A response with no body at all shows an alert whose title and message are
                    // both empty strings.
                    ShowpoApplication.getInstance().createAlertDialog(
                        "",
                        "",
                        this@ExpressCheckoutConfirmationActivity
                    )
                }
                pDialog?.dismissShowpoDialogNew()
            }

            override fun onFailure(
                call: Call<NewsletterSubscriptionResponse?>, t: Throwable
            ) {
                pDialog?.dismissShowpoDialogNew()
                ShowpoApplication.getInstance().createAlertDialog("", t.message, this@ExpressCheckoutConfirmationActivity)
            }
        })
    }

    /**
     * Walks the whole list and keeps the index of the last entry whose code equals countryId. It
     * returns 0 when nothing matches, so the spinner falls back to its first country.
     */
    private fun findPhoneCountryPosition(countryId: String?): Int {
        var index = 0
        for (country in phonecountryList!!) {
            if (country.code == countryId) {
                index = phonecountryList!!.indexOf(country)
            }
        }
        return index
    }

    /**
     * Hides the soft keyboard only when a view has focus; with nothing focused, the call is
     * skipped.
     */
    private fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            val methodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            methodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Uses the cached faqLink when it is non-null and the built-in help address otherwise. The
     * browser application-id extra carries this app's package name, and
     * ResourceHelper.openInBrowser starts the view intent.
     */
    private fun openHelpLink() {
        var uri: Uri = Uri.parse(
            if (cache.getStringApplication("faqLink") != null
            ) cache.getStringApplication("faqLink") else "https://www.shop.example/faq"
        )
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.putExtra("com.android.browser.application_id", packageName)
        ResourceHelper.openInBrowser(intent, this)
    }

    /**
     * Called from onCreate right after setContentView and before the cart is read. It sets up the
     * tabs, toolbar, link buttons, SMS form, terms text and the initially hidden thank-you form.
     */
    private fun initViews() {
        setupBottomTabs()
        findViewById<View>(R.id.toolbarExpress).visibility = View.VISIBLE
        findViewById<View>(R.id.backToolbarExpress).setOnClickListener(this)

        findViewById<View>(R.id.order_tab_contact_us).setOnClickListener {
            openHelpLink()
        }

        findViewById<View>(R.id.order_tab_shop_button).setOnClickListener {
            openWhatsNew()
        }

        findViewById<View>(R.id.order_tab_shop_button_2).setOnClickListener {
            openWhatsNew()
        }


        mMobile = findViewById(R.id.mobile) as EditDrawableText

        // Only a tap on the left drawable does anything: it hides the keyboard and opens the
        // country spinner's dropdown. Taps on other drawable positions are ignored.
        mMobile!!.setDrawableClickListener(object : onDrawableClickListener {
            override fun onClick(target: DrawablePosition) {
                when (target) {
                    DrawablePosition.LEFT -> if (mPhoneSpinner != null) {
                        hideKeyboard()
                        mPhoneSpinner!!.performClick()
                    }
                    else -> {
                    }
                }
            }
        })

        mMobile!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // The sign-up button is enabled only while the marketing box is ticked and the number
            // is non-empty. The checkbox listener below applies the same rule from the other side.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var sms_marketing = findViewById(R.id.sms_marketing) as CheckBox
                findViewById<View>(R.id.sign_up).setEnabled(sms_marketing.isChecked && s.length > 0)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        mPhoneSpinner = findViewById(R.id.spinner) as Spinner
        val countries_txt = ResourceHelper.loadPhoneCountryJSON(this)
        val listphoneType = object : TypeToken<List<CountryModel?>?>() {}.type
        // The bundled JSON is parsed into the list that backs both the spinner adapter and
        // findPhoneCountryPosition.
        phonecountryList = Gson().fromJson(countries_txt, listphoneType)
        val phoneAdapter = CountryPhoneSpinnerAdapter(this, phonecountryList)
        mPhoneSpinner!!.adapter = phoneAdapter
        // WEBSITE_ID values "1" to "4" pick the AU, US, GB and NZ entries. Any other id starts on
        // the first country in the list.
        val defaultSelection =
            if (cache.getString("WEBSITE_ID").equals("1", true)) {
                findPhoneCountryPosition("AU")
            } else if (cache.getString("WEBSITE_ID").equals("2", true)) {
                findPhoneCountryPosition("US")
            } else if (cache.getString("WEBSITE_ID").equals("3", true)) {
                findPhoneCountryPosition("GB")
            } else if (cache.getString("WEBSITE_ID").equals("4", true)) {
                findPhoneCountryPosition("NZ")
            } else {
                0
            }

        mPhoneSpinner!!.setSelection(defaultSelection)
        mPhoneSpinner!!.onItemSelectedListener = PhoneSpinnerItemSelectedListener(phoneAdapter, this)

        // Once SMS_MARKETING is stored as true, the form is hidden and none of its listeners are
        // attached.
        if (cache.getBoolean("SMS_MARKETING")) {
            findViewById<View>(R.id.sign_up_form).visibility = View.GONE
        } else {
            findViewById<View>(R.id.sign_up_form).visibility = View.VISIBLE

            findViewById<View>(R.id.sign_up).setOnClickListener {
                val dialCode = phoneAdapter.getSelected().getDialCode()
                // The sent number is the selected dial code followed by the typed digits. The dial
                // code is also passed separately as phone_country_code.
                val target_mobile: String =
                    phoneAdapter.getSelected().getDialCode() + mMobile!!.text
                callSubscribe(0, target_mobile, dialCode)
            }
            // The button starts disabled, and only the text watcher or the checkbox listener can
            // enable it.
            findViewById<View>(R.id.sign_up).setEnabled(false)
           val sms_marketing = findViewById(R.id.sms_marketing) as CheckBox
            sms_marketing.setOnCheckedChangeListener{ buttonView, isChecked ->
                findViewById<View>(R.id.sign_up).setEnabled((isChecked && mMobile!!.text.toString().length != 0))
            }
            // The checkbox listener is already attached, so setChecked triggers it only when tick
            // changes the current state. An unchanged state leaves the button disabled.
            var tick: Boolean = ShowpoApplication.getInstance().getOrderTick(cache.getString("WEBSITE_ID"))
            sms_marketing.setChecked(tick)
        }

        // Clearing focus keeps the keyboard from opening on the phone field when the screen
        // appears.
        mMobile!!.clearFocus()

        val ssb = SpannableString(getString(R.string.tos))
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                redirectPrivacy()
            }
        }

        // The link covers the 25 characters that come before the final character of the tos
        // string. A 100-character string gets a span from 74 to 99, and the string must be at
        // least 26 characters long.
        ssb.setSpan(
            clickableSpan,
            ssb.length - 26,
            ssb.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val tv = findViewById(R.id.tos) as TextView
        tv.text = ssb
        // LinkMovementMethod is what passes taps to the ClickableSpan; without it, the span shows
        // but never calls redirectPrivacy.
        tv.movementMethod = LinkMovementMethod.getInstance()

        findViewById<View>(R.id.thank_you_form).visibility = View.GONE
    }

    /**
     * Resolves the privacy-policy address from the cache or the built-in one, optionally adds the
     * store's path prefix, and opens it through signinBrowser so the page loads with session
     * cookies.
     */
    private fun redirectPrivacy() {
        var uri: Uri = Uri.parse(
            (if (cache.getStringApplication("privacyPolicyLink") != null
            ) cache.getStringApplication("privacyPolicyLink") else "https://www.shop.example/privacy-policy")
        )

        if (ShowpoApplication.isSwitchPage("all")) {
            if (!("release".equals("release", true))) {
                if (cache!!.getString("WEBSITE_ID").equals("1", true)) {
                    uri = Uri.parse("https://dev.shop.example" + uri.getPath())
                    signinBrowser(2, uri)
                } else if (cache!!.getString("WEBSITE_ID").equals("2", true)) {
                    uri = Uri.parse("https://dev.shop.example/us" + uri.getPath())
                    signinBrowser(2, uri)
                } else if (cache!!.getString("WEBSITE_ID").equals("3", true)) {
                    uri = Uri.parse("https://dev.shop.example/eu" + uri.getPath())
                    signinBrowser(2, uri)
                } else if (cache!!.getString("WEBSITE_ID").equals("4", true)) {
                    uri = Uri.parse("https://dev.shop.example/nz" + uri.getPath())
                    signinBrowser(2, uri)
                }
            } else {
                if (cache!!.getString("WEBSITE_ID").equals("1", true)) {
                    uri = Uri.parse(uri.getScheme() + "://" + uri.getHost() + uri.getPath())
                } else if (cache!!.getString("WEBSITE_ID").equals("2", true)) {
                    uri = Uri.parse(uri.getScheme() + "://" + uri.getHost() + "/us" + uri.getPath())
                } else if (cache!!.getString("WEBSITE_ID").equals("3", true)) {
                    uri = Uri.parse(uri.getScheme() + "://" + uri.getHost() + "/eu" + uri.getPath())
                } else if (cache!!.getString("WEBSITE_ID").equals("4", true)) {
                    uri = Uri.parse(uri.getScheme() + "://" + uri.getHost() + "/nz" + uri.getPath())
                }

                uri = Uri.parse(uri.toString())
                signinBrowser(2, uri)
            }
        } else {
            // With the all-pages switch off, the address is opened exactly as configured.
            signinBrowser(2, uri)
        }
    }


    /**
     * Rebuilds the item rows and analytics lists (only when updateBag is true and items is
     * non-null), then always recomputes totals, tax, shipping, discounts, gift cards, duties and
     * store credit from cart_data. It sets currency_code, coupon_code, deliveryPrice and
     * rewardPoints, which onCreate and showLoyaltyReminder read afterwards.
     */
    private fun updateOrderReview(
        cart_data: CartListData,
        updateBag: Boolean
    ) {
        val items = cart_data.items
        if (updateBag) {
            if (items != null) {
                // Every list is cleared first, so a second call replaces the previous entries
                // instead of appending duplicates after them.
                mFirebaseItems.clear()
                adjust_currency_code.clear()
                adjust_category.clear()
                adjust_id.clear()
                adjust_model.clear()
                adjust_name.clear()
                adjust_variant.clear()
                adjust_product_ids.clear()
                clevertap_items.clear()
                emarsys_items.clear()
                // quote_currency_code must be non-null whenever the cart has items; otherwise this
                // !! throws.
                currency_code = cart_data.quote_currency_code!!
                coupon_code = if (cart_data.promo != null) cart_data.promo.code!! else ""

                val ll_view =
                    findViewById(R.id.order_tab_parcels_layout) as LinearLayout
                // Old item rows are removed before the current items are inflated, so the parcel
                // list matches the cart exactly.
                ll_view.removeAllViews()
                for (item in items) {
                    val product_firebase_params = Bundle()
                    product_firebase_params.putString("item_name", item.parentData.name)
                    product_firebase_params.putString("item_id", item.item_id)

                    // Items on sale report their special price, and all other items report their
                    // regular price.
                    if (item.parentData.isOnSale) {
                        product_firebase_params.putFloat(
                            "price",
                            item.parentData.specialPrice.toFloat()
                        )
                    } else {
                        product_firebase_params.putFloat("price", item.parentData.price.toFloat())
                    }
                    product_firebase_params.putString("currency", item.parentData.currency)
                    // The quantity arrives as decimal text and is truncated, so "2.0000" becomes
                    // 2.
                    product_firebase_params.putInt("quantity", item.qty.toDouble().toInt())
                    mFirebaseItems.add(product_firebase_params)
                    adjust_currency_code.add(item.parentData.currency)
                    adjust_category.add(item.parentData.attribute_set_name)
                    adjust_id.add(item.parentData.sku)
                    adjust_name.add(item.parentData.name)
                    adjust_product_ids.add(item.parentData.analyticsProductId)
                    try {
                        var clevertap_product_params = HashMap<String, Any>()
                        clevertap_product_params["Product Name"] = item.parentData.name
                        clevertap_product_params["Product ID"] = item.product_id
                        clevertap_product_params["Quantity"] = item.qty.toDouble().toInt()
                        // The same price rule as the Firebase bundle, kept as a Double for the
                        // Predict cart item.
                        var sp_price: Double =if (item.parentData.isOnSale){item.parentData.specialPrice.toDouble()} else{item.parentData.price.toDouble()}
                        if (item.parentData.isOnSale) {
                            clevertap_product_params["Price per item"] =
                                item.parentData.specialPrice
                        } else {
                            clevertap_product_params["Price per item"] = item.parentData.price
                        }
                        if (item.parentData.isOnSale) {
                            // The amount is whole quantity times the unit price: 2 items at a
                            // special price of 19.95 give 39.9.
                            clevertap_product_params["Amount"] =
                                item.qty.toDouble().toInt() * item.parentData.specialPrice.toFloat()
                        } else {
                            clevertap_product_params["Amount"] =
                                item.qty.toDouble().toInt() * item.parentData.price
                        }

                        val emarsysPredictCartItem = PredictCartItem(item.parentData.sku, sp_price, item.qty.toDouble())
                        clevertap_items.add(clevertap_product_params)
                        emarsys_items.add(emarsysPredictCartItem)

                    } catch (e: Exception) {
                        Log.e("TrackOrderException", "Exception: " + e.message)
                    }

                    var model: String? = item.parentData.trackingAttributes["model"]


                    // An empty string is added when the model attribute is missing. This keeps the
                    // model list the same length as the name list, so the comma-joined values stay
                    // aligned.
                    if (model != null && model.length != 0) {
                        adjust_model.add(model)
                    } else {
                        adjust_model.add("")
                    }


                    // Each row is inflated without a parent and appended to the parcel layout at
                    // the end of the loop.
                    val v: View = layoutInflater.inflate(R.layout.item_order_confirmation, null)
                    val order_tab_cart_line_total =
                        v.findViewById(R.id.order_tab_cart_line_total) as TextView
                    val order_tab_cart_sale_total =
                        v.findViewById(R.id.order_tab_cart_sale_total) as TextView
                    val order_tab_item_name =
                        v.findViewById(R.id.order_tab_item_name) as TextView
                    val order_size_label =
                        v.findViewById(R.id.order_size_label) as View
                    val order_tab_item_size =
                        v.findViewById(R.id.order_size_text) as TextView
                    val order_tab_item_quantity =
                        v.findViewById(R.id.order_qty_text) as TextView
                    val order_tab_item_image =
                        v.findViewById(R.id.order_item_image) as ImageView
                    val colour_line = (v.findViewById(R.id.colour_line) as View)
                    val order_tab_item_colour = v.findViewById(R.id.order_colour_text) as TextView
                    val sku_line = (v.findViewById(R.id.sku_line) as View)
                    val order_tab_item_sku = v.findViewById(R.id.order_sku_text) as TextView

                    val order_colour_label = v.findViewById(R.id.order_colour_label) as TextView

                    if (item.parentData.sku != null && item.parentData.sku.length != 0) {
                        sku_line.visibility = View.VISIBLE
                        order_tab_item_sku.text = item.parentData.sku
                    } else {
                        sku_line.visibility = View.GONE
                    }

                    // The colour attribute feeds both the row and the variant list, with an empty
                    // placeholder when it is absent, which keeps the variant list aligned.
                    val color = item.parentData.trackingAttributes["color"]
                    if (color != null && color.length != 0) {
                        adjust_variant.add(color)
                        colour_line.visibility = View.VISIBLE
                        order_tab_item_colour.text = color
                    } else {
                        adjust_variant.add("")
                        colour_line.visibility = View.GONE
                    }

                    // The colour label is overwritten only when the item ships from a country
                    // other than the store's own (AU, US, EU, NZ for ids 1 to 4). Store "2" uses
                    // the "Color:" spelling, and a matching country keeps the inflated label.
                    if (item.warehouseDispatchCountry != null) {
                        if (cache.getString("WEBSITE_ID") != null) {
                            when (cache.getString("WEBSITE_ID")) {
                                "1" -> if (item.warehouseDispatchCountry.equals("AU", true)) {
                                } else {
                                    order_colour_label.text = "Colour:"
                                }
                                "2" -> if (item.warehouseDispatchCountry.equals("US", true)) {
                                } else {
                                    order_colour_label.text = "Color:"
                                }
                                "3" -> if (item.warehouseDispatchCountry.equals("EU", true)) {
                                } else {
                                    order_colour_label.text = "Colour:"
                                }
                                "4" -> if (item.warehouseDispatchCountry.equals("NZ", true)) {
                                } else {
                                    order_colour_label.text = "Colour:"
                                }
                                else -> {}
                            }
                        }
                    }

                    // The size comes from the child product whose entity_id equals the item's
                    // product_id. If the list is non-empty but nothing matches, the size views
                    // keep their inflated visibility.
                    if (item.childProducts != null && !item.childProducts.isEmpty()) {
                        for (cp in item.childProducts) {
                            if (cp.entity_id.equals(item.product_id, true)) {
                                order_tab_item_size.visibility = View.VISIBLE
                                order_size_label.visibility = View.VISIBLE
                                order_tab_item_size.text = cp.name
                            }
                        }
                    } else {
                        order_tab_item_size.visibility = View.GONE
                        order_size_label.visibility = View.GONE
                    }

                    // trim removes every leading and trailing character whose code is at or below
                    // a space, including control characters.
                    order_tab_item_name.text =
                        item.parentData.name.trim { it <= ' ' }
                    // Shows the regular unit price, not multiplied by quantity. The format uses
                    // the device's default locale, so the decimal separator can differ from the
                    // Locale.US values sent to analytics.
                    order_tab_cart_line_total.text =
                        cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", item.parentData.price)
                    // For sale items, the regular price is struck through and greyed, and the
                    // special price appears in a second view. The else branch clears the flag
                    // again with inv and restores black text.
                    if (item.parentData.isOnSale) {
                        order_tab_cart_line_total.paintFlags =
                            order_tab_cart_line_total.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG
                        order_tab_cart_line_total.setTextColor(
                            resources.getColor(R.color.graphite)
                        )
                        order_tab_cart_sale_total.visibility = View.VISIBLE
                        order_tab_cart_sale_total.text =
                            cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format(
                                "%.2f",
                                item.parentData.specialPrice.toFloat()
                            )
                    } else {
                        order_tab_cart_line_total.paintFlags =
                            order_tab_cart_line_total.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        order_tab_cart_line_total.setTextColor(resources.getColor(R.color.black))
                        order_tab_cart_sale_total.visibility = View.GONE
                    }
                    // Only the part before the first dot is shown, so "3.0000" displays as 3.
                    val quantity = item.qty.split(".").toTypedArray()[0]
                    order_tab_item_quantity.text = quantity
                    val image = item.image
                    // Gift cards load through Glide with a placeholder and fitCenter, and every
                    // other image goes through the application's shared loader.
                    if (item.parentData.sku.equals("giftcard", true)) {
                        Glide.with(this as FragmentActivity)
                            .load(image)
                            .placeholder(R.drawable.dashboard_image_holder_2).fitCenter()
                            .into(order_tab_item_image)
                    } else {
                        ShowpoApplication.getInstance()
                            .loadImageFromUrlIntoView(image, order_tab_item_image, 1)
                    }
                    ll_view.addView(v)
                }
            }
        }
        var subtotal_label: Float = cart_data.subtotal
        var subtotal: Float = cart_data.subtotalIncludingTax
        var grand_total: Float = cart_data.grand_total
        // Floor of the raw grand total before rounding: 123.75 gives "123", and a total of 0 gives
        // an empty string.
        rewardPoints = if (grand_total > 0) Math.floor(grand_total.toDouble()).toInt().toString() else ""

        // Rounds through a Locale.US string so the displayed total has exactly two decimals, for
        // example 49.999 becomes 50.0.
        grand_total = String.format(
            Locale.US, "%.2f",
            grand_total
        )
            .toFloat()
        // Tax defaults to the difference between the tax-inclusive and the plain subtotal, 110
        // minus 100 giving 10. A non-empty totaltax from the cart replaces it.
        var tax: Float = subtotal - subtotal_label
        if (cart_data.totaltax != null && cart_data.totaltax.length != 0) {
            tax = cart_data.totaltax.toFloat()
        }
        val order_tab_subtotal_label = findViewById(R.id.order_tab_subtotal_label) as TextView
        // The tax-exclusive label appears only when the pdpShowTax remote flag is on and the cart
        // does not include tax. The subtotal value below follows the same rule.
        if (ShowpoApplication.getInstance().getFirebaseRemoteConfig()
                .getBoolean("pdpShowTax")
        ) {
            if (cart_data.includeTax){
                order_tab_subtotal_label.text = "SUBTOTAL"
            }
            else {
                order_tab_subtotal_label.text = "SUBTOTAL (EXCL. TAX)"
            }
        } else {
            order_tab_subtotal_label.text = "SUBTOTAL"
        }


        val order_tab_subtotal = findViewById(R.id.order_tab_subtotal) as TextView
        order_tab_subtotal.text =
            cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("pdpShowTax") && !cart_data.includeTax) subtotal_label else subtotal)
        val order_tab_shipping_method = findViewById(R.id.order_tab_shipping_method) as TextView
        val order_tab_shipping_cost = findViewById(R.id.order_tab_shipping_cost) as TextView
        // deliveryPrice changes only when the shipping map has entries. A missing cost reads as
        // "0", and non-numeric cost text makes parseFloat throw.
        if (cart_data.shipping != null && !cart_data.shipping.isEmpty()) {
            val shipping_desc = cart_data.shipping.getOrDefault("title", "")
            deliveryPrice =
                java.lang.Float.parseFloat(cart_data.shipping.getOrDefault("cost", "0"))
        }


        if (ShowpoApplication.getInstance().getFirebaseRemoteConfig()
                .getBoolean("pdpShowTax")
        ) {
            if (cart_data.includeTax){
                order_tab_shipping_method.text = "Shipping"
            }
            else {
                order_tab_shipping_method.text = "Shipping (EXCL. TAX)"
            }
        } else {
            order_tab_shipping_method.text = "Shipping"
        }

        // Any delivery price of 0 or less is shown as the word FREE instead of an amount.
        if (deliveryPrice > 0) {
            order_tab_shipping_cost.text =
                cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format(
                    "%.2f",
                    deliveryPrice
                )
        } else {
            order_tab_shipping_cost.text = "FREE"
        }
        val order_tab_tax_cost = findViewById(R.id.order_tab_tax_cost) as TextView
        val order_tab_tax_cost_layout: View =
            findViewById(R.id.order_tab_tax_cost_layout) as View



        // The tax row is shown only for non-virtual carts with a positive tax; virtual carts never
        // show it.
        if (!cart_data.isVirtual) {
            if (!(tax <= 0)) {
                order_tab_tax_cost_layout.visibility = View.VISIBLE
                order_tab_tax_cost.text =
                    cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", tax)
            } else {
                order_tab_tax_cost_layout.visibility = View.GONE
            }
        } else {
            order_tab_tax_cost_layout.visibility = View.GONE
        }
        val order_tab_total_label = findViewById(R.id.order_tab_total_label) as TextView
        // The total label is replaced only when the all-pages switch is on and gst is positive.
        // Otherwise it keeps its inflated text.
        if (ShowpoApplication.isSwitchPage("all") && cart_data.gst != null && cart_data.gst.toFloat() > 0) {
            order_tab_total_label.text = Html.fromHtml(
                "Total <small><small>(incl. " + cache.getString("CART_QUOTE_CURRENCY_CODE") + cart_data.gst + " TAX) </small></small>",
                0
            )
        }
        val order_tab_total_amount = findViewById(R.id.order_tab_total) as TextView
        order_tab_total_amount.text =
            cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", grand_total)
        // Gift-card values are summed into two totals depending on fromLoyalty, and each total is
        // shown as a negative amount only when it is above 0.
        if (cart_data.giftCards != null) {
            var order_tab_giftcard_amount = 0f
            var order_tab_loyalty_amount = 0f
            var gcs = cart_data.giftCards
            for (gc in gcs) {
                if (gc.fromLoyalty) {
                    order_tab_loyalty_amount += gc.value.toFloat()
                } else {
                    order_tab_giftcard_amount += gc.value.toFloat()
                }
            }
            var order_tab_giftcard = findViewById(R.id.order_tab_giftcard) as TextView
            var order_tab_giftcard_layout = findViewById(R.id.order_tab_giftcard_layout) as View
            var order_tab_loyalty = findViewById(R.id.order_tab_loyalty) as TextView
            var order_tab_loyalty_layout = findViewById(R.id.order_tab_loyalty_layout) as View

            if (order_tab_giftcard_amount > 0) {
                order_tab_giftcard_layout.visibility = View.VISIBLE
                order_tab_giftcard.text = "-" + cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format(
                    "%.2f",
                    order_tab_giftcard_amount
                )
            } else {
                order_tab_giftcard_layout.visibility = View.GONE
            }

            if (order_tab_loyalty_amount > 0) {
                order_tab_loyalty_layout.visibility = View.VISIBLE
                order_tab_loyalty.text = "-" + cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format(
                    "%.2f",
                    order_tab_loyalty_amount
                )
            } else {
                order_tab_loyalty_layout.visibility = View.GONE
            }
        } else {
            findViewById<View>(R.id.order_tab_loyalty_layout).visibility = View.GONE
            findViewById<View>(R.id.order_tab_giftcard_layout).visibility = View.GONE
        }
        // Each lineItems entry becomes one row, with the key as the label and the value as the
        // text already formatted. A null map clears and hides the section.
        var line_items = cart_data.lineItems
        if (line_items != null){
            val line_item_view =
                findViewById(R.id.order_line_item_layout) as LinearLayout
            line_item_view.removeAllViews()
            for ((key, value) in line_items) {
                var line_item_count: View =
                    layoutInflater.inflate(R.layout.item_order_summary, null)

                val order_tab_subtotal_label = line_item_count.findViewById(R.id.order_tab_subtotal_label) as TextView
                val order_tab_subtotal = line_item_count.findViewById(R.id.order_tab_subtotal) as TextView

                order_tab_subtotal_label.text = key
                order_tab_subtotal.text =value
                line_item_view.addView(line_item_count)
            }
            line_item_view.visibility = View.VISIBLE
        }else{
            val line_item_view =
                findViewById(R.id.order_line_item_layout) as LinearLayout
            line_item_view.removeAllViews()
            line_item_view.visibility = View.GONE
        }

        var duties_layout: View = findViewById(R.id.order_tab_duties_layout)
        // Duties appear only when netDuties is non-empty text that parses to a positive number.
        if (cart_data.netDuties != null && cart_data.netDuties.length != 0) {
            val duties_fee = cart_data.netDuties.toFloat()
            if (duties_fee > 0) {
                val order_tab_duties_value =
                    duties_layout.findViewById(R.id.order_tab_duties) as TextView
                order_tab_duties_value.text = cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format(
                    "%.2f",
                    duties_fee
                )
                duties_layout.visibility = View.VISIBLE
            } else {
                duties_layout.visibility = View.GONE
            }
        } else {
            duties_layout.visibility = View.GONE
        }
        var order_tab_discount_layout = findViewById<View>(R.id.order_tab_discount_layout)
        if (cart_data.promo != null) {
            var promoObject = cart_data.promo
            var order_tab_discount =
                findViewById(R.id.order_tab_discount) as TextView
            if (promoObject.code != null && promoObject.code.length != 0) {
            }
            // Any non-zero promo value is shown with a leading minus and its absolute value, so
            // both -15 and 15 display as "-" plus the currency string and 15.00.
            if (promoObject.value != 0F) {
                order_tab_discount_layout.visibility = View.VISIBLE
                order_tab_discount.text = "-" + cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format(
                    "%.2f",
                    abs(promoObject.value.toFloat())
                )
            } else {
                order_tab_discount_layout.visibility = View.GONE
            }
        } else {
            order_tab_discount_layout.visibility = View.GONE
        }

        val order_tab_store_credit_layout = findViewById<View>(R.id.order_tab_store_credit_layout)
        val order_tab_store_credit = findViewById(R.id.order_tab_store_credit) as TextView

        if (cart_data.storeCredit != null) {
            cache.getString("WEBSITE_ID").toInt()
        }

        // Store credit appears as a deduction only when the used balance is above 0.
        val customerBalanceAmountUsed: Float = cart_data.customerBalanceAmountUsed.toFloat()
        if (customerBalanceAmountUsed > 0) {
            order_tab_store_credit_layout.visibility = View.VISIBLE
            order_tab_store_credit.text = "- " + cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format(
                "%.2f",
                cart_data.customerBalanceAmountUsed
            )
        } else {
            order_tab_store_credit_layout.visibility = View.GONE
        }
    }

    /**
     * Adds the slide transition that this screen uses when it is left with the back button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.to_right, R.anim.to_left)
    }

    /**
     * Decides whether the customer is treated as a rewards member before showLoyaltyReminder
     * builds the panel. A cart that used gift cards or store balance, a website not enabled in
     * remote config, or no LOYALTY_CREATED entry all count as a member, so the referral variant is
     * shown.
     */
    fun checkLoyalty(callGetCartList: Boolean, cart_data: CartListData) {
        var website = "AU"
        if (cache.getString("WEBSITE_ID").equals("2", true)) {
            website = "US"
        } else if (cache.getString("WEBSITE_ID").equals("3", true)) {
            website = "EU"
        } else if (cache.getString("WEBSITE_ID").equals("4", true)) {
            website = "NZ"
        }
        if (cart_data.giftCards == null && cart_data.customerBalanceAmountUsed.toFloat() <= 0) {
            val enableYotpoMyRewards: String? =
                ShowpoApplication.getInstance().getFirebaseRemoteConfig()
                    .getString("enableYotpoMyRewards")
            // This is a plain substring test on the remote-config text, so a value such as "AU,NZ"
            // enables both of those websites.
            if (enableYotpoMyRewards!!.contains(website)) {
                val loyalty_created = cache.getString("LOYALTY_CREATED")
                if (loyalty_created != null) {
                    var loyaltyObject: HashMap<*, *> = Gson().fromJson<HashMap<String, Any>>(
                        loyalty_created,
                        object : TypeToken<HashMap<String, Any>>() {}.type
                    )
                    // The stored map is keyed by a fixed prefix followed by the website code, and
                    // the value must be a Boolean. A missing key counts as not a member, which
                    // shows the join variant.
                    if (loyaltyObject.containsKey("Showpo" + website)) {
                        showLoyaltyReminder(loyaltyObject.get("Showpo" + website) as Boolean)
                    } else {
                        showLoyaltyReminder(false)
                    }
                } else {
                    showLoyaltyReminder(true)
                }
            } else {
                showLoyaltyReminder(true)
            }
        } else {
            showLoyaltyReminder(true)
        }
    }


    /**
     * Builds the rewards panel. Non-members get a join button and join text, and members get a
     * refer-a-friend button plus text with their points. The panel stays hidden unless the website
     * is enabled and the orderSuccessRewardsContent JSON has an entry for it.
     */
    private fun showLoyaltyReminder(hasLoyalty: Boolean) {
        // Unlike checkLoyalty, this mapping also turns WEBSITE_ID "5" into UK.
        var website = "AU"
        if (cache.getString("WEBSITE_ID").equals("2", true)) {
            website = "US"
        } else if (cache.getString("WEBSITE_ID").equals("3", true)) {
            website = "EU"
        } else if (cache.getString("WEBSITE_ID").equals("4", true)) {
            website = "NZ"
        } else if (cache.getString("WEBSITE_ID").equals("5", true)) {
            website = "UK"
        }
        val join_rewards_layout = findViewById<View>(R.id.join_showpo_rewards)
        val join_rewards_text = findViewById(R.id.join_rewards_text) as TextView
        // Hidden first, so every path that finds no config entry for the website leaves the panel
        // hidden.
        join_rewards_layout.visibility = View.GONE
        val enableYotpoMyRewards: String =
            ShowpoApplication.getInstance().getFirebaseRemoteConfig()
                .getString("enableYotpoMyRewards")!!
        if (enableYotpoMyRewards.contains(website)) {
            if (!hasLoyalty) {
                var orderSuccessRewardsContent: String? =
                    ShowpoApplication.getInstance().getFirebaseRemoteConfig()
                        .getString("orderSuccessRewardsContent")
                val button = findViewById<View>(R.id.join_rewards_button)
                button.setEnabled(true)
                val textView = button.findViewById(R.id.join_rewards) as TextView
                textView.text = "JOIN OUR REWARDS"
                button.setOnClickListener {
                    ShowpoApplication.getInstance()
                        .showMyRewards(this@ExpressCheckoutConfirmationActivity)
                }
                val jsonString: String = orderSuccessRewardsContent!!
                val listType: Type = object : TypeToken<HashMap<String, PostPurchaseConfig>>() {}.getType()
                // The remote JSON maps website codes to PostPurchaseConfig objects, and only the
                // current website's entry is used.
                var postPurchaseProperties: HashMap<*, *> = Gson().fromJson(jsonString, listType)
                if (postPurchaseProperties.containsKey(website)) {
                    var postPurchaseConfig = postPurchaseProperties.get(website) as PostPurchaseConfig
                    val joinRewardsText = postPurchaseConfig.joinRewardsText
                    val rewards_image = findViewById(R.id.rewards_image) as ImageView
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView(
                        postPurchaseConfig.joinRewardsImageURL,
                        rewards_image,
                        7
                    )
                    val font =
                        ResourcesCompat.getFont(this, R.font.custom_jost_description)
                    val htmlSpanner =
                        HtmlSpanner()
                    htmlSpanner.setDefaultFont(
                        FontFamily("default", font)
                    )
                    htmlSpanner.setSerifFont(FontFamily("serif", font))
                    htmlSpanner.setSansSerifFont(
                        FontFamily("sans-serif", font)
                    )
                    // The default handlers for these tags are replaced, so lists, bold text and
                    // links in the remote HTML use the app's own handlers and the custom font set
                    // above.
                    htmlSpanner.unregisterHandler("ul")
                    htmlSpanner.unregisterHandler("strong")
                    htmlSpanner.unregisterHandler("b")
                    htmlSpanner.unregisterHandler("a")
                    htmlSpanner.registerHandler(
                        "ul",
                        ShowpoHtmlSpanner()
                    )
                    htmlSpanner.registerHandler(
                        "strong",
                        MyBoldHandler()
                    )
                    htmlSpanner.registerHandler(
                        "b",
                        MyBoldHandler()
                    )
                    htmlSpanner.registerHandler("a", MyLinkHandler())
                    // HtmlTrim receives the spanned text with the range 0 to its full length.
                    // fromHtml runs twice on the same input, once for the text and once for the
                    // length.
                    join_rewards_text.text = StringHelper.HtmlTrim(
                        htmlSpanner.fromHtml(joinRewardsText), 0,
                        htmlSpanner.fromHtml(joinRewardsText).length
                    )
                    join_rewards_layout.visibility = View.VISIBLE
                }
            } else {
                var orderSuccessRewardsContent: String? =
                    ShowpoApplication.getInstance().getFirebaseRemoteConfig()
                        .getString("orderSuccessRewardsContent")

                val rafContent: String? =
                    ShowpoApplication.getInstance().getFirebaseRemoteConfig()
                        .getString("postPurchaseRAFURL")

                val button = findViewById<View>(R.id.join_rewards_button)
                // The referral button starts disabled and is enabled only once the website's
                // referral address has been read and parsed.
                button.setEnabled(false)
                val textView = button.findViewById(R.id.join_rewards) as TextView
                textView.text = "REFER A FRIEND NOW"

                var jsonString: String = rafContent!!
                var listType: Type = object : TypeToken<HashMap<String, Any?>?>() {}.getType()
                var rafObject: HashMap<*, *> = Gson().fromJson(jsonString, listType)

                if (rafObject.containsKey(website)) {
                    // A missing or non-string address for the website throws inside this block,
                    // and the button simply stays disabled.
                    try {
                        val uri: Uri = Uri.parse(rafObject.get(website) as String)
                        button.setOnClickListener {
                            ShowpoApplication.getInstance()
                                .signinBrowser(2, uri, this@ExpressCheckoutConfirmationActivity)
                        }
                        button.setEnabled(true)
                    } catch (e: Exception) {
                    }
                }

                jsonString = orderSuccessRewardsContent!!
                listType = object : TypeToken<HashMap<String, PostPurchaseConfig>>() {}.getType()
                val postPurchaseProperties: HashMap<*, *> = Gson().fromJson(jsonString, listType)
                if (postPurchaseProperties.containsKey(website)) {
                    var postPurchaseConfig =
                        postPurchaseProperties.get(website) as PostPurchaseConfig
                    var rewardsPointsText = postPurchaseConfig.rewardsPointsText
                    if (rewardsPointsText != null) {
                        // The __POINTS__ token becomes the points and the word "points": a total
                        // of 123.75 gives "123 points", and an empty rewardPoints leaves just "
                        // points".
                        rewardsPointsText =
                            rewardsPointsText.replace("__POINTS__", rewardPoints + " points")
                    }
                    val rewards_image = findViewById(R.id.rewards_image) as ImageView
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView(
                        postPurchaseConfig.rewardsPointsImageURL,
                        rewards_image,
                        7
                    )
                    val font =
                        ResourcesCompat.getFont(this, R.font.custom_jost_description)
                    val htmlSpanner =
                        HtmlSpanner()
                    htmlSpanner.setDefaultFont(
                        FontFamily("default", font)
                    )
                    htmlSpanner.setSerifFont(FontFamily("serif", font))
                    htmlSpanner.setSansSerifFont(
                        FontFamily("sans-serif", font)
                    )
                    htmlSpanner.unregisterHandler("ul")
                    htmlSpanner.unregisterHandler("strong")
                    htmlSpanner.unregisterHandler("b")
                    htmlSpanner.unregisterHandler("a")
                    htmlSpanner.registerHandler(
                        "ul",
                        ShowpoHtmlSpanner()
                    )
                    htmlSpanner.registerHandler(
                        "strong",
                        MyBoldHandler()
                    )
                    htmlSpanner.registerHandler(
                        "b",
                        MyBoldHandler()
                    )
                    htmlSpanner.registerHandler("a", MyLinkHandler())
                    join_rewards_text.text = StringHelper.HtmlTrim(
                        htmlSpanner.fromHtml(rewardsPointsText), 0,
                        htmlSpanner.fromHtml(rewardsPointsText).length
                    )
                    join_rewards_layout.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Styles the fixed 14-character phrase in the loyalty_reminder string as a bold, coloured link
     * that opens the rewards screen. The phrase must be present, because indexOf returning -1
     * would give setSpan a negative start and it throws.
     */
    private fun showLoyaltyReminderText(hasLoyalty: Boolean) {
        val loyalty_reminder = findViewById(R.id.loyalty_reminder) as TextView
        if (!hasLoyalty) {
            val ssb = SpannableString(
                resources.getString(R.string.loyalty_reminder)
            )
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    ShowpoApplication.getInstance()
                        .showMyRewards(this@ExpressCheckoutConfirmationActivity)
                }
            }
            ssb.setSpan(
                clickableSpan,
                ssb.toString().indexOf("Showpo Rewards", 0),
                ssb.toString().indexOf("Showpo Rewards", 0) + 14,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val foregroundColorSpan =
                ForegroundColorSpan(
                    resources.getColor(R.color.rewards_pink)
                )
            ssb.setSpan(
                foregroundColorSpan,
                ssb.toString().indexOf("Showpo Rewards", 0),
                ssb.toString().indexOf("Showpo Rewards", 0) + 14,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val boldSpan = StyleSpan(Typeface.BOLD)
            ssb.setSpan(
                boldSpan,
                ssb.toString().indexOf("Showpo Rewards", 0),
                ssb.toString().indexOf("Showpo Rewards", 0) + 14,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            loyalty_reminder.text = ssb
            // The movement method is what lets the ClickableSpan receive taps, and the highlight
            // colour matches the span colour.
            loyalty_reminder.setLinksClickable(true)
            loyalty_reminder.movementMethod =
                LinkMovementMethod.getInstance()
            loyalty_reminder.highlightColor = resources
                .getColor(R.color.rewards_pink)
            loyalty_reminder.visibility = View.VISIBLE
        } else {
            loyalty_reminder.visibility = View.GONE
        }
    }


    /**
     * Each tab finishes with RESULT_OK and a tab extra (home, shop, account or fave) for the
     * launching screen to act on. overridePendingTransition(0, 0) suppresses the closing
     * animation, while the back button in the toolbar goes through onBackPressed and its slide
     * transition.
     */
    override fun onClick(v: View) {
        val intent = Intent()
        when (v.id) {
            R.id.tab_home -> {
                intent.putExtra("tab", "home")
                setResult(Activity.RESULT_OK, intent)
                finish()
                overridePendingTransition(0, 0)
            }
            R.id.tab_categories -> {
                intent.putExtra("tab", "shop")
                setResult(Activity.RESULT_OK, intent)
                finish()
                overridePendingTransition(0, 0)
            }
            R.id.tab_account -> {
                intent.putExtra("tab", "account")
                setResult(Activity.RESULT_OK, intent)
                finish()
                overridePendingTransition(0, 0)
            }
            R.id.tab_favorites -> {
                intent.putExtra("tab", "fave")
                setResult(Activity.RESULT_OK, intent)
                finish()
                overridePendingTransition(0, 0)
            }
            R.id.backToolbarExpress -> {
                onBackPressed()
            }
        }
    }
}
