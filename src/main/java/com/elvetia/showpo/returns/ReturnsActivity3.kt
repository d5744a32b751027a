/*
 * Runs the in-app returns flow inside one activity: the customer picks order items, gives a reason
 * for each on a separate screen, chooses a refund type, may pay for return shipping, and then sees
 * a booking confirmation. ReturnsViewModel holds the items, totals and submit results and exposes
 * them as LiveData; the observers here turn each change into layout swaps. The page field (0
 * selection, 1 refund type, 2 payment, 3 confirmation) records which section is showing. Shipping
 * can be paid through the Adyen drop-in, Braintree PayPal, Google Pay or store credit. Refundid
 * returns open a web view whose result reloads the return details.
 */
package com.elvetia.showpo.returns

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.core.api.Environment
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInConfiguration
import com.adyen.checkout.redirect.RedirectComponent
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.BrowserSwitchResult
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.PayPalCheckoutRequest
import com.braintreepayments.api.PayPalClient
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.activity.CheckoutActivityA6
import com.elvetia.showpo.activity.CheckoutActivityTest
import com.elvetia.showpo.activity.MainActivity
import com.elvetia.showpo.activity.ProductDetailActivity2
import com.elvetia.showpo.activity.RefundidWebviewActivity
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.EinsteinRecommenderApi
import com.elvetia.showpo.api.MobileApiClient
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.api.UserApi
import com.elvetia.showpo.data.remote.model.ReasonForReturnItem
import com.elvetia.showpo.data.remote.model.RefundOptionsObject
import com.elvetia.showpo.data.remote.model.ReturnBillingAddress
import com.elvetia.showpo.data.remote.model.ReturnItem
import com.elvetia.showpo.data.remote.model.ReturnOptionsSelectedObject
import com.elvetia.showpo.data.remote.model.ReturnShippingDetails
import com.elvetia.showpo.data.remote.model.SubmitReturnData
import com.elvetia.showpo.data.remote.model.SubmitReturnItem
import com.elvetia.showpo.databinding.ActivityReturnsRefundidBinding
import com.elvetia.showpo.model.AdyentPaymentMethodResponse
import com.elvetia.showpo.model.BraintreeTokenResponse
import com.elvetia.showpo.model.DeeplinkResponse
import com.elvetia.showpo.model.EinsteinRecommendation
import com.elvetia.showpo.model.EinsteinResponse
import com.elvetia.showpo.model.GeneralResponse
import com.elvetia.showpo.model.ProductListData
import com.elvetia.showpo.model.ReturnsConfirmationContent
import com.elvetia.showpo.model.SCResponse
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import com.elvetia.showpo.utils.ReturnsDropInService
import com.elvetia.showpo.utils.StringHelper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.CardRequirements
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.like.LikeButton
import com.like.OnLikeListener
import com.visenze.datatracking.Tracker
import com.visenze.datatracking.data.Event
import com.visenze.visearch.android.ProductSearch
import com.visenze.visearch.android.ProductSearchByIdParams
import com.visenze.visearch.android.model.Product
import dagger.android.support.DaggerAppCompatActivity
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.HashMap
import java.util.TimeZone
import java.util.UUID
import javax.inject.Inject
import org.apache.commons.lang3.text.WordUtils
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each step is a layout section that is shown or hidden within this one activity. Only the reason
 * picker, the Refundid web view, the payment sheets and product pages run as separate screens. It
 * implements View.OnClickListener only for the bottom navigation tabs that setupBottomTabs wires.
 */
open class ReturnsActivity3 : DaggerAppCompatActivity(), View.OnClickListener {
    /**
     * Gate for the recommender scroll analytics in prepareEmptyView. The event is logged on the
     * first touch after the shelf has moved, and then this flag turns false, so it is logged at
     * most once per activity instance.
     */
    internal var track = true
    /**
     * The three payment rows use their tag, "VISIBLE" or "GONE", as an availability flag that
     * showBottomSheetPayment reads to decide which choices to offer. Their real on-screen
     * visibility is set separately by setupPaymentMethod, so the two must not be confused.
     */
    var mPaypalPayment: View? = null
    private var mBrainTreeClient: BraintreeClient? = null

    private var canGooglepay = false
    var mAdyenPayment: View? = null
    var mGooglePayment: View? = null
    private var mPaymentsClient: PaymentsClient? = null
    private var payPalClient: PayPalClient? = null
    private var mDataCollectorClient: DataCollector? = null

    /**
     * True while a PayPal checkout started by callCustomPaypal is in the browser. On return,
     * onResume dismisses the progress dialog shown before the switch and clears the flag. An error
     * in the tokenize callback also clears it.
     */
    private var isBraintreeSetup = false

    private lateinit var binding: ActivityReturnsRefundidBinding
    /**
     * Filled in onCreate from the showReturnCashRefund remote config value, which is parsed as a
     * JSON array of strings. It stays empty when that config string is blank.
     */
    var cashRefundArray: List<String> = Collections.emptyList()

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Built by the injected factory, so viewModelFactory must be set before the first access.
     * DaggerAppCompatActivity injects during its onCreate, which runs through super.onCreate
     * before binding.viewmodel reads this property.
     */
    val viewModel: ReturnsViewModel by viewModels { viewModelFactory }
    var paymentBottomSheet: BottomSheetDialog? = null
    /**
     * True when the applied store credit covers the whole shipping price, so nothing is left to
     * charge. Choosing any other method in the payment sheet unticks store credit, sets this back
     * to false and drops scPayment to 0.
     */
    var zeroTotal = false
    /**
     * Store credit applied to shipping. Every charged amount is shippingCost - scPayment, e.g.
     * shipping 15.0 with 10.0 credit leaves 5.0 to pay.
     */
    var scPayment = 0.0

    private val cache: Cache = Cache.getInstance(this)
    /**
     * The refund option picked in handleReasonClick. It is reset to null whenever the user backs
     * out of the refund type or payment screens. The submit paths unwrap it with !!, so they rely
     * on a pick having been made first.
     */
    private var refundTypeObject: RefundOptionsObject? = null
    /**
     * Set in prepareRefundTab: 1 when the return has faulty items, 2 when the first shipping
     * option has a store credit price, 0 when shipping options exist without one, and 3 when there
     * are none. Pricing reads sc_price instead of price only when this is 2 and the refund type
     * code is store_credit.
     */
    var caseType: Int = 0
    /**
     * The chosen return shipping label. It is set to the first option when the payment tab is
     * built and changed when another row is tapped. Its price decides whether the store credit
     * checkbox gets a listener.
     */
    var selectedShipping: ReturnShippingDetails? = null
    /**
     * Price of selectedShipping as a number, 0.0 when it is missing. It comes from sc_price or
     * price, using the same caseType and refund type rule as the labels.
     */
    var shippingCost: Double = 0.toDouble()
    /**
     * The id of the picked refund option, kept as a string. "4" switches the button label to
     * Refundid, and setupPaymentCache copies this id onto any selected item that has no refund
     * type of its own.
     */
    private var refundType = ""
    val pDialog = ProgressDialogUtils(this)
    /**
     * Holds "adyen", "paypal", "googlepay" or "store_credit" once a method is chosen, and stays
     * blank before that. The pay button in preparePaymentTab dispatches on it and stays disabled
     * while it is blank.
     */
    var selectedPaymentMethod = ""
    private var doSubmit = false
    /**
     * Payment method keys enabled for the store, read once in onCreate. They also decide in
     * callAdyenSetup whether Adyen's method list is filtered.
     */
    private var checkPaymentMethods: List<String> = Collections.emptyList()

    /**
     * Visual search client and its event tracker for the product shelf, both created in
     * prepareRecommenderView. The tracker reports which results were loaded.
     */
    private var mTrackerYMLT: Tracker? = null
    private var mProdSearchYMLT: ProductSearch? = null
    internal var mEmarsysScroller: HorizontalScrollView? = null
    var billingCountryCode = ""

    /**
     * Both launchers have to be registered while onCreate runs, because registration after the
     * activity has started is not allowed. That is why they are assigned there and only used
     * later.
     */
    var refundidLauncher: ActivityResultLauncher<Intent>? = null
    var resultLauncher: ActivityResultLauncher<Intent>? = null
    var roview: MaterialCardView? = null
    /**
     * Screen index shared by the click handlers: 0 item selection, 1 refund type, 2 payment, 3
     * confirmation. Back handlers check it before swapping layouts, the create_return_items
     * observer uses it to decide whether to show the refund screen, and onClick uses 3 to name the
     * analytics page.
     */
    private var page: Int = 0
    fun setPage(page: Int) { this.page = page }

    /**
     * Order matters here. The binding and observers are set up before the request for returnable
     * items at the end, so the first response already has listeners. The currency is set just
     * before that request, because every price string the observers build starts with
     * currency.value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Disables the two checkout activity components in the package manager and enables this
        // one. DONT_KILL_APP keeps the running process alive. The change persists after this
        // activity closes, so the disabled activities can't be started until they are enabled
        // again.
        val pm = packageManager
        val componentName = ComponentName(this, CheckoutActivityTest::class.java)
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        val componentNameA6 = ComponentName(this, CheckoutActivityA6::class.java)
        pm.setComponentEnabledSetting(componentNameA6, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        val componentNameReturns = ComponentName(this, ReturnsActivity3::class.java)
        pm.setComponentEnabledSetting(componentNameReturns, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)

        setContentView(R.layout.activity_returns)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_returns_refundid)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        observeViewData()

        val cache = Cache.getInstance(this)
        if(cache.getString("WEBSITE_ID").equals("3") || cache.getString("WEBSITE_ID").equals("5")){
            findViewById<View>(R.id.header_layout).visibility = View.GONE
        }

        // RETURN_ID is cleared and a fresh returnSessionId is generated each time the activity is
        // created. Every analytics bundle from one visit therefore carries the same session id.
        cache.save("RETURN_ID", "")
        val rcCashRefundArray = ShowpoApplication.getInstance().firebaseRemoteConfig.getString("showReturnCashRefund")
        if(!rcCashRefundArray.isBlank()){
            cashRefundArray = Gson().fromJson(rcCashRefundArray, object : TypeToken<List<String>>(){}.type)
        }

        var uuid: String = UUID.randomUUID().toString()
        cache.save("returnSessionId",uuid)

        setupBottomTabs()

        mEmarsysScroller = findViewById(R.id.recommender_scrollview)

        // returnsYMLTSource picks the recommender. 2 shows the stored basket recommendations at
        // once, 0 hides the shelf, and 1 waits until prepareRefundTab knows the first selected
        // item.
        if (ShowpoApplication.getInstance().returnsYMLTSource == 2) {
            prepareEmptyView()
        } else if (ShowpoApplication.getInstance().returnsYMLTSource == 0) {
            findViewById<View>(R.id.recommender_layout).visibility = View.GONE
        }

        // Each payment row starts flagged VISIBLE, and the checks below downgrade the flag for
        // methods the store does not offer. The bottom sheet reads this flag, not the view's own
        // visibility.
        checkPaymentMethods = ShowpoApplication.getPaymentMethods(cache.getString("WEBSITE_ID"))
        mAdyenPayment = findViewById(R.id.set_adyen_payment)
        mAdyenPayment?.tag = "VISIBLE"
        mGooglePayment = findViewById(R.id.set_google_payment)
        mGooglePayment?.tag = "VISIBLE"
        mPaypalPayment = findViewById(R.id.set_paypal_payment)
        mPaypalPayment?.tag = "VISIBLE"

        // If Google Pay is offered, a payments client is created and isReadyToPay may still change
        // the flag to GONE later, because that check finishes asynchronously. If it is not
        // offered, the row is hidden at once.
        if (checkPaymentMethods.contains("google_pay")) {
            mPaymentsClient = if (!"release".equals("release", ignoreCase = true)) {
                //test environment
                Wallet.getPaymentsClient(this, Wallet.WalletOptions.Builder()
                    .setEnvironment(WalletConstants.ENVIRONMENT_TEST)
                    .build())
            } else {
                Wallet.getPaymentsClient(this, Wallet.WalletOptions.Builder()
                    .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                    .build())
            }

            //Google Pay
            isReadyToPay()
        } else{//disbale & hide google pay
            // A cached PAYMENT_METHOD that names a method this store no longer offers is cleared,
            // so a stale choice does not carry over. The same is done for Adyen below.
            if(cache.getString("PAYMENT_METHOD") != null && cache.getString("PAYMENT_METHOD").equals("googlepay",true)){
                cache.save("PAYMENT_METHOD","")
            }
            mGooglePayment?.visibility = View.GONE
        }

        if (checkPaymentMethods.contains("adyen") || checkPaymentMethods.contains("adyen_paypal")) {
            // The label lists what the Adyen drop-in will offer. adyen alone gives "Credit Card",
            // both keys give "Credit Card/Paypal", and adyen_paypal alone gives "/Paypal".
            var stringPayment = ""
            if (checkPaymentMethods.contains("adyen")) {
                stringPayment = "Credit Card"
            }
            if (checkPaymentMethods.contains("adyen_paypal")) {
                stringPayment += "/Paypal"
            }
            (mAdyenPayment?.findViewById<View>(R.id.adyen_text) as TextView).text = stringPayment
            mAdyenPayment?.tag = "VISIBLE"
        } else {//disbale & hide adyen
            if(cache.getString("PAYMENT_METHOD") != null && cache.getString("PAYMENT_METHOD").equals("adyen",true)){
                cache.save("PAYMENT_METHOD","")
            }
            mAdyenPayment?.tag = "GONE"
        }

        if (checkPaymentMethods.contains("braintree_paypal")) {
            // Requests the Braintree token now so the PayPal client already exists when the user
            // pays. If it is still null at that point, callCustomPaypal shows an error instead.
            getBraintreeFragment()
            mPaypalPayment?.tag = "VISIBLE"
        } else {//disbale & hide paypal
            mPaypalPayment?.tag = "GONE"
        }

        // Runs while selectedShipping is still null, so this call only shows the balance. The
        // checkbox listener is attached by the later calls made when a shipping option gets
        // selected.
        callStoreCreditBalance(0)

        // The empty placeholder and all three payment rows open the same sheet, so a chosen method
        // can be changed by tapping its row.
        findViewById<View>(R.id.select_payment_method).setOnClickListener {
            showBottomSheetPayment()
        }

        findViewById<View>(R.id.set_adyen_payment).setOnClickListener {
            showBottomSheetPayment()
        }

        findViewById<View>(R.id.set_paypal_payment).setOnClickListener {
            showBottomSheetPayment()
        }

        findViewById<View>(R.id.set_google_payment).setOnClickListener {
            showBottomSheetPayment()
        }

        // finish only schedules the close, so the analytics logging after it still runs. Both back
        // buttons log the time spent on the confirmation page.
        findViewById<View>(R.id.back_button).setOnClickListener {
            finish()
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release",ignoreCase = true)) {
                val bundle = Bundle()
                bundle.putString("page_name", "Return Confirmation")
                bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Return Confirmation"))
                ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
            }
        }

        findViewById<View>(R.id.back_button_booked).setOnClickListener {
            finish()
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release",ignoreCase = true)) {
                val bundle = Bundle()
                bundle.putString("page_name", "Return Confirmation")
                bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Return Confirmation"))
                ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
            }
        }

        findViewById<View>(R.id.shop_whats_new).setOnClickListener {
            openWhatsNew()
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release",ignoreCase = true)) {
                val bundle = Bundle()
                bundle.putString("page_name", "Return Selection")
                bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Return Selection"))
                ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
            }
        }

        // Moves to the refund type step by posting the selected order item ids. include_refundid
        // is false only when this instance is a ReturnsActivity2. page is set to 1 before posting
        // because the create_return_items observer checks it when the response arrives.
        findViewById<View>(R.id.continue_btn).setOnClickListener {
            page = 1
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release",ignoreCase = true)) {
                val bundle = Bundle()
                bundle.putString("page_name", "Return Selection")
                bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Return Selection"))
                ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
            }
            val params = HashMap<String, Any>()
            val order_item_ids = viewModel.getSelectedItems()
            params["store_id"] = cache.getString("WEBSITE_ID")
            params["token"] = cache.getString("API_TOKEN")
            params["order_item_ids"] = order_item_ids
            params["include_refundid"] = this !is ReturnsActivity2
            viewModel.postCreateReturns(params)
        }

        // Sends the same request as the continue button after a pending Refundid return has been
        // edited. The event's list only gates the call: the ids that are sent come from
        // getSelectedItems, because the inner val shadows the lambda parameter.
        viewModel.editRefundidEvent.observe(this) { order_item_ids ->
            if (order_item_ids.isNotEmpty()) {
                page = 1
                if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release",ignoreCase = true)) {
                    val bundle = Bundle()
                    bundle.putString("page_name", "Return Selection")
                    bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Return Selection"))
                    ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
                }
                val params = HashMap<String, Any>()
                val order_item_ids = viewModel.getSelectedItems()
                params["store_id"] = cache.getString("WEBSITE_ID")
                params["token"] = cache.getString("API_TOKEN")
                params["order_item_ids"] = order_item_ids
                params["include_refundid"] = this !is ReturnsActivity2
                viewModel.postCreateReturns(params)
            }
        }

        // Each create-returns response rebuilds the refund and payment tabs through
        // prepareRefundTab. It switches to the refund type screen and shows the note as HTML only
        // when page is 1; otherwise the views are prepared but stay hidden.
        viewModel.create_return_items.observe(this) { item ->
            prepareRefundTab(item)
            if(page == 1){
                findViewById<View>(R.id.refund_type_layout).visibility = View.VISIBLE
                val note = item.note
                findViewById<TextView>(R.id.note).text = Html.fromHtml(note, 63)
                findViewById<View>(R.id.get_item_layout).visibility = View.GONE
                findViewById<View>(R.id.bottom_nav).visibility = View.GONE
            }
        }

        // Rebuilds both item lists from scratch on every change. Each item gets one row in the
        // review list and an identical row in the confirmation list, because a view can only have
        // one parent. Prices use "%,.2f", so 1234.5 becomes "1,234.50" in an English locale, after
        // the currency sign.
        viewModel.selected_items.observe(this) { items ->
            val selectedItemsLayout =
                findViewById<LinearLayout>(R.id.return_review_layout)
            val selectedItemsConfirmationLayout =
                findViewById<LinearLayout>(R.id.return_items_confirmation)
            selectedItemsLayout.removeAllViews()
            selectedItemsConfirmationLayout.removeAllViews()
            for (item in items) {
                val view = layoutInflater
                    .inflate(R.layout.item_order_product, null)
                view.findViewById<TextView>(R.id.order_number).text =
                    "Order #" + item.omsOrderNumber
                view.findViewById<TextView>(R.id.order_item_name).text =
                    item.productName
                view.findViewById<TextView>(R.id.order_item_price).text =
                    viewModel.currency.value
                        .toString() + String.format(
                        "%,.2f",
                        *arrayOf<Any>(
                            item.price
                        )
                    )
                view.findViewById<TextView>(R.id.size_label).text =
                    "Size: " + item.size
                val itemImage =
                    view.findViewById<ImageView>(R.id.order_item_image)
                // Items with a null or empty image load a fixed no-image picture instead, so every
                // row shows something.
                if (!item.image.isNullOrEmpty()) {
                    ShowpoApplication.getInstance()
                        .loadImageFromUrlIntoView(item.image, itemImage, 1)
                } else {
                    ShowpoApplication.getInstance()
                        .loadImageFromUrlIntoView(
                            "https://www.shop.example/on/demandware.static/Sites-StoreAU-Site/-/default/images/noimagelarge.png",
                            itemImage,
                            1
                        )
                }
                val viewConfirmation = layoutInflater
                    .inflate(R.layout.item_order_product, null)
                viewConfirmation.findViewById<TextView>(R.id.order_number).text =
                    "Order #" + item.omsOrderNumber
                viewConfirmation.findViewById<TextView>(R.id.order_item_name).text =
                    item.productName
                viewConfirmation.findViewById<TextView>(R.id.order_item_price).text =
                    viewModel.currency.value.toString() + "" + String.format(
                        "%,.2f",
                        *arrayOf<Any>(
                            item.price
                        )
                    )
                viewConfirmation.findViewById<TextView>(R.id.size_label).text =
                    "Size: " + item.size
                val itemImageConfirmation =
                    viewConfirmation.findViewById<ImageView>(R.id.order_item_image)
                if (!item.image.isNullOrEmpty()) {
                    ShowpoApplication.getInstance()
                        .loadImageFromUrlIntoView(item.image, itemImageConfirmation, 1)
                } else {
                    ShowpoApplication.getInstance()
                        .loadImageFromUrlIntoView(
                            "https://www.shop.example/on/demandware.static/Sites-StoreAU-Site/-/default/images/noimagelarge.png",
                            itemImageConfirmation,
                            1
                        )
                }
                selectedItemsLayout.addView(view)
                selectedItemsConfirmationLayout.addView(viewConfirmation)
            }
        }

        // Return details for the Refundid flow. Nothing changes on screen unless the view model
        // has a rid, such as the one set when a pending return is continued. Otherwise a details
        // response does not switch to the confirmation screen.
        viewModel.return_details.observe(this) { returnDetails ->
            val rid = viewModel.rid.value
            if(rid.isNullOrBlank()){
                return@observe
            }

            findViewById<View>(R.id.thank_you_layout).visibility = View.VISIBLE
            // When shipping was charged, the refund and total rows are filled here. The sub_total
            // check further down then decides the refund row's final text and visibility,
            // overriding this block.
            if (returnDetails.shippingCost > 0) {
                findViewById<View>(R.id.shipping_cost_layout).visibility =
                    View.VISIBLE
                findViewById<View>(R.id.refund_amount_layout).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.refund_amount_confirmation).text =
                    viewModel.currency.value + String.format(
                        "%,.2f",
                        *arrayOf<Any>(
                            returnDetails.refund

                        )
                    )
                findViewById<TextView>(R.id.return_total_confirmation).text =
                    viewModel.currency.value + String.format(
                        "%,.2f",
                        *arrayOf<Any>(
                            returnDetails.total
                        )
                    )
            }

            findViewById<TextView>(R.id.confirmation_heading).text = "YOUR RETURN IS BOOKED"
            val confirmationMessageLayout =
                findViewById<LinearLayout>(R.id.confirmation_message_layout)
            confirmationMessageLayout.removeAllViews()


            // Each return type picks its remote confirmation content by key. A null entry leaves
            // the message layout empty, because it was cleared just above. Faulty returns also
            // hide the recommender shelf.
            when(viewModel.returnType.value){
                "faulty" -> {
                    findViewById<View>(R.id.recommender_layout).visibility = View.GONE
                    val returnsConfirmation = ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentFaulty")
                    if (returnsConfirmation != null) {
                        returnCopy(returnsConfirmation, confirmationMessageLayout)
                    }
                }
                "non_faulty_prepaid" -> {
                    val returnsConfirmation = ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentPrepaid")
                    if (returnsConfirmation != null) {
                        returnCopy(returnsConfirmation, confirmationMessageLayout)
                    }
                }
                "non_faulty_non_prepaid" -> {
                    val returnsConfirmation = ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentNonPrepaid")
                    if (returnsConfirmation != null) {
                        returnCopy(returnsConfirmation, confirmationMessageLayout)
                    }
                }
                "refundid" -> {
                    val returnsConfirmation = ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentRefundid")
                    if (returnsConfirmation != null) {
                        returnCopy(returnsConfirmation, confirmationMessageLayout)
                    }
                }
            }

            // Tax is either folded into the total label, giving "TOTAL REFUND (INCL. $4.50 TAX)"
            // with the bracket part in small text and the separate tax row hidden, or shown in its
            // own row when it is not included. A tax of 0 or less hides the row.
            if (returnDetails.total_tax > 0) {
                if (returnDetails.include_tax) {
                    findViewById<TextView>(R.id.return_total_label).text =
                        Html.fromHtml(
                            "TOTAL REFUND <small>(INCL. " + viewModel.currency.value
                                .toString() + String.format(
                                "%,.2f",
                                *arrayOf<Any>(
                                    returnDetails.total_tax
                                )
                            ) + " TAX)</small>", 0
                        )
                    findViewById<View>(R.id.tax_layout).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tax_confirmation).text =
                        viewModel.currency.value
                            .toString() + String.format(
                            "%,.2f",
                            *arrayOf<Any>(
                                returnDetails.total_tax
                            )
                        )
                    findViewById<View>(R.id.tax_layout).visibility = View.VISIBLE
                }
            } else {
                findViewById<View>(R.id.tax_layout).visibility = View.GONE
            }

            if (returnDetails.refund > 0) {
                findViewById<TextView>(R.id.cash_refund_amount_confirmation).text = viewModel.currency.value + String.format("%,.2f", *arrayOf<Any>(returnDetails.refund))
                findViewById<View>(R.id.cash_refund_amount_layout).visibility = View.GONE
            } else {

                findViewById<View>(R.id.cash_refund_amount_layout).visibility = View.GONE
            }
            if (returnDetails.store_credit > 0) {
                findViewById<TextView>(R.id.sc_refund_amount_confirmation).text = viewModel.currency.value + String.format("%,.2f", *arrayOf<Any>(returnDetails.store_credit))
                findViewById<View>(R.id.sc_refund_amount_layout).visibility = View.GONE
            } else {
                findViewById<View>(R.id.sc_refund_amount_layout).visibility = View.GONE
            }

            if (returnDetails.shippingCost > 0) {
                findViewById<TextView>(R.id.shipping_cost_confirmation).text =
                    viewModel.currency.value + String.format(
                        "%,.2f",
                        *arrayOf<Any>(
                            returnDetails.shippingCost
                        )
                    )
                findViewById<View>(R.id.shipping_cost_layout).visibility =
                    View.VISIBLE
            } else {
                findViewById<View>(R.id.shipping_cost_layout).visibility =
                    View.GONE
            }
            // The refund row appears only when a positive subtotal differs from the total, e.g.
            // subtotal 50.00 against total 42.50 after shipping. When the two are equal, only the
            // total is shown.
            if (returnDetails.sub_total > 0 && returnDetails.sub_total != returnDetails.total) {
                findViewById<TextView>(R.id.refund_amount_confirmation).text = viewModel.currency.value + String.format("%,.2f", *arrayOf<Any>(returnDetails.sub_total))
                findViewById<View>(R.id.refund_amount_layout).visibility = View.VISIBLE
            }else {
                findViewById<View>(R.id.refund_amount_layout).visibility = View.GONE
            }

            findViewById<TextView>(R.id.return_total_confirmation).text = viewModel.currency.value + String.format("%,.2f", *arrayOf<Any>(returnDetails.total))
            // Logs one return_submitted event per selected item with its reason and refund type
            // ids, named as described at the srLoading observer. refundid_success is logged inside
            // the same loop, so it is logged once per item.
            if(BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release",ignoreCase = true)) {
                val cache = Cache.getInstance(this)
                viewModel.selected_items.value?.let {
                    for (item in it) {
                        val bundle = Bundle()
                        bundle.putString("return_session_id", cache.getString("returnSessionId"))
                        bundle.putString("product_name", item.productName)
                        bundle.putString("sku", item.sku)
                        bundle.putString("order_item_id", item.omsOrderItemId)
                        bundle.putString("order_number", item.omsOrderNumber)
                        bundle.putString("trigger_ticket_creation", item.optionsSelected.triggerTicket)
                        bundle.putString("level1_parent_id", item.optionsSelected.parentReasonId)
                        bundle.putString("reason_id", item.optionsSelected.reasonId)
                        if (!item.optionsSelected.refundTypeId.isNullOrBlank()) {
                            bundle.putString("refund_type_id", item.optionsSelected.refundTypeId)
                            when(item.optionsSelected.refundTypeId){
                                "0" -> bundle.putString("refund_type_name", "store_credit_100")
                                "1" -> bundle.putString("refund_type_name", "store_credit_120")
                                "2" -> bundle.putString("refund_type_name", "full_cash")
                                "3" -> bundle.putString("refund_type_name", "store_credit_110")
                                "4" -> bundle.putString("refund_type_name", "refundid")
                                else -> bundle.putString("refund_type_name", item.optionsSelected.refundTypeCode + "_" + (item.optionsSelected.multiplier *100))
                            }
                        }
                        ShowpoApplication.mFirebaseAnalytics.logEvent("return_submitted", bundle)
                        ShowpoApplication.mFirebaseAnalytics.logEvent("refundid_success", Bundle())
                    }
                }
            }
        }


        // Events are wrapped so each one is handled only once. contentIfNotHandled yields null for
        // an event that was already consumed, e.g. when LiveData redelivers the last value to a
        // new observer.
        viewModel.events.observe(this) { event ->
            val singleEvent = event.contentIfNotHandled
            if (singleEvent != null) {
                handleAction(singleEvent)
            }
        }

        // Result of the Refundid web view. RESULT_OK fetches the return details, which feed the
        // return_details observer. Any other result reloads the returnable items and goes back to
        // item selection with the refund type cleared; page is set to 1 and then ends at 0.
        refundidLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                viewModel.getReturnDetails(cache.getString("API_TOKEN"), cache.getString("WEBSITE_ID"))
            } else {
                viewModel.getReturnItemsResponse(
                    cache.getString("API_TOKEN"),
                    cache.getString("WEBSITE_ID")
                )
                page = 1
                findViewById<View>(R.id.refund_type_layout).visibility = View.GONE
                findViewById<View>(R.id.get_item_layout).visibility = View.VISIBLE
                refundType = ""
                refundTypeObject = null
                page = 0//reset page
                findViewById<View>(R.id.bottom_nav).visibility = View.VISIBLE
            }
        }

        // Result of ReasonForReturnsActivity. The chosen options arrive as JSON under "results",
        // and the item is updated only when both order_id and reason are present. A result other
        // than OK calls updateSelectedItem with empty values.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val order_id = result.data?.getStringExtra("order_id")
                val reason = result.data?.getStringExtra("reason")
                val position = result.data?.getIntExtra("position", 0)
                val selectedObject: ReturnOptionsSelectedObject = Gson().fromJson(result.data?.getStringExtra("results"), ReturnOptionsSelectedObject::class.java)

                if(order_id != null && reason != null){
                    viewModel.updateSelectedItem(order_id, reason, position ?: 0, selectedObject)
                }
            } else {
                viewModel.updateSelectedItem("", "", 0, ReturnOptionsSelectedObject())
            }
        }

        // The currency has to be set before the items load, because the item rows and totals
        // prefix their amounts with currency.value.
        viewModel.setCurrency(StringHelper.getCurrency(cache.getString("WEBSITE_ID")))
        viewModel.getReturnItemsResponse(
            cache.getString("API_TOKEN"),
            cache.getString("WEBSITE_ID")
        )
    }

    /**
     * Any progress dialog left by callCustomPaypal is dismissed first, whether or not a browser
     * result is waiting. A waiting result is turned into a nonce by the PayPal client, device data
     * is collected, and finalizePaypal submits the return with type "paypal" and retry count 0. If
     * device data collection returns an error, nothing is submitted.
     */
    override fun onResume() {
        if (isBraintreeSetup) {
            pDialog.dismissShowpoDialogNew()
            isBraintreeSetup = false
        }

        // Completes a PayPal payment when returning from the browser switch
        if (mBrainTreeClient != null) {
            val result: BrowserSwitchResult? = mBrainTreeClient!!.deliverBrowserSwitchResult(this)
            if (result != null) {
                payPalClient!!.onBrowserSwitchResult(result) { paymentNonce, error ->
                    if (error != null) {
                        showAlert(error.message!!)
                    } else {
                        if (paymentNonce != null) {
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
     * Replacing intent lets later getIntent calls see the newest launch intent instead of the one
     * that first created the activity.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        intent = newIntent
    }

    /**
     * Handles two result sources: the Adyen drop-in under DropIn.DROP_IN_REQUEST_CODE and Google
     * Pay under request code 6, the code passed to AutoResolveHelper. A drop-in cancel whose
     * reason is "Canceled by user" is ignored, and other cancel reasons are only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DropIn.DROP_IN_REQUEST_CODE && data != null) {
            if (resultCode == Activity.RESULT_CANCELED && data.hasExtra("error_reason")) {
                val reason: String? = data.getStringExtra("error_reason")
                if (reason != null && reason.equals("Canceled by user", ignoreCase = true)) {
                    cache.getString("ORDER_ORDER_ID")?.length
                } else {
                    Log.e("Error", "Reason: $reason")
                }
            } else if (resultCode == Activity.RESULT_OK && data.hasExtra("payment_result")) {
                // A successful drop-in payment returns the submitted return as JSON under
                // payment_result. The confirmation screen is built from it in the same way as in
                // the srLoading observer, and the bottom navigation is shown again.
                page = 3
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


                confirmation_message_layout.removeAllViews()

                // The confirmation copy is chosen by the refund type in the response, not by
                // viewModel.returnType as in the observers. An unknown type or a missing entry
                // leaves the message layout empty.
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
            // Google Pay result. The progress dialog shown when loadPaymentData started is
            // dismissed first. On success, the gateway token and the card description go to
            // finalizeGooglePay. A cancel does nothing, and an error status is read but not shown.
            pDialog.dismissShowpoDialogNew()
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val paymentData =
                            PaymentData.getFromIntent(data!!)
                    val token =
                            paymentData!!.paymentMethodToken.token
                    val cardDetails =
                            paymentData.cardInfo.cardDescription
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
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * SetReasonForReturn opens the reason picker for one item through resultLauncher, passing
     * position so the result can be matched back to that item. RemoveReasonForReturn2 logs a
     * return_deselected event and then clears the item.
     */
    private fun handleAction(action: CreateReturnsEvent?) {
        if (action is CreateReturnsEvent.SetReasonForReturn) {
            val returnItem = Intent(this, ReasonForReturnsActivity::class.java)
            returnItem.putExtra("image", action.image)
            returnItem.putExtra("price", action.price)
            returnItem.putExtra("order_id", action.orderId)
            returnItem.putExtra("position", action.position)
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                val bundle = Bundle()
                bundle.putString("page_name", "Return Selection")
                val mTimeSpent = ShowpoApplication.getInstance().getTimeSpent("Return Selection")
                bundle.putLong("time_spent", mTimeSpent.toLong())
                ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
            }
            resultLauncher!!.launch(returnItem)
            overridePendingTransition(R.anim.slide_up, R.anim.stay)
        } else if (action is CreateReturnsEvent.RemoveReasonForReturn2) {
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                val bundle = Bundle()
                val cache = Cache.getInstance(this)
                val item: ReturnItem = action.item
                bundle.putString("return_session_id", cache.getString("returnSessionId"))
                bundle.putString("product_name", item.productName)
                bundle.putString("sku", item.sku)
                bundle.putString("order_item_id", item.omsOrderItemId)
                bundle.putString("order_number", item.omsOrderNumber)
                bundle.putString("trigger_ticket_creation", item.optionsSelected.triggerTicket)
                bundle.putString("level1_parent_id", item.optionsSelected.parentReasonId)
                bundle.putString("reason_id", item.optionsSelected.reasonId)
                if (!(item.optionsSelected.refundTypeId.isNullOrBlank())) {
                    bundle.putString("refund_type_id", item.optionsSelected.refundTypeId)
                    when (item.optionsSelected.refundTypeId) {
                        ("0") -> bundle.putString("refund_type_name", "store_credit_100")
                        ("1") -> bundle.putString("refund_type_name", "store_credit_120")
                        ("2") -> bundle.putString("refund_type_name", "full_cash")
                        ("3") -> bundle.putString("refund_type_name", "store_credit_110")
                        ("4") -> bundle.putString("refund_type_name", "refundid")
                        else -> bundle.putString(
                                "refund_type_name",
                                item.optionsSelected.refundTypeCode + "_" + item.optionsSelected.multiplier * 100
                        )
                    }
                }
                ShowpoApplication.mFirebaseAnalytics.logEvent("return_deselected", bundle)
            }

            // The analytics bundle is built from action.item, so it does not depend on this
            // removal happening afterwards.
            viewModel.clearSelectedItem(action.orderId, action.position)
        }
    }

    /**
     * Wires the LiveData that drive the loading indicators, the pending Refundid list and the
     * submit outcome. It runs right after binding, before the first data request in onCreate.
     */
    private fun observeViewData() {
        viewModel.dataLoading.observe(this) {
            val loading = findViewById<ProgressBar>(R.id.loading)
            if (it) {
                loading.visibility = View.VISIBLE
            } else {
                loading.visibility = View.GONE
            }
        }

        // 1 shows the normal intro message, 0 shows the no-returnable-items message, and any other
        // value hides both.
        viewModel.hasReturnable.observe(this) {
            when(it){
                1 -> {
                    findViewById<View>(R.id.no_returnable_message).visibility = View.GONE
                    findViewById<View>(R.id.message_1).visibility = View.VISIBLE
                }
                0 -> {
                    findViewById<View>(R.id.no_returnable_message).visibility = View.VISIBLE
                    findViewById<View>(R.id.message_1).visibility = View.GONE
                }
                else -> {
                    findViewById<View>(R.id.no_returnable_message).visibility = View.GONE
                    findViewById<View>(R.id.message_1).visibility = View.GONE
                }
            }
        }

        // Builds one card per pending Refundid return, each with edit, continue and cancel
        // actions. The list is rebuilt in full on every change, and a null or empty list just
        // clears it.
        viewModel.refundidItems.observe(this) {
            val refundidLayout = findViewById<LinearLayout>(R.id.refundid_layout)
            if(!it.isNullOrEmpty()) {
                refundidLayout.removeAllViews()
                for(item in it) {
                    val returnView =
                        layoutInflater.inflate(R.layout.item_continue_refundid, null)

                    var layout = returnView.findViewById<LinearLayout>(R.id.image_layout)
                    var continueReturnsButton = returnView.findViewById<View>(R.id.continue_return_button)
                    var cancelReturnsButton = returnView.findViewById<View>(R.id.cancel_return_button)
                    var editReturnsButton = returnView.findViewById<View>(R.id.edit_return_button)

                    // Edit and cancel post the same payload keyed by the return's rid with channel
                    // "android". The edit response comes back through editRefundidEvent, observed
                    // in onCreate.
                    editReturnsButton.setOnClickListener {
                        val inputData = HashMap<String, Any>()
                        inputData["token"] = cache.getString("API_TOKEN")
                        inputData["store_id"] = cache.getString("WEBSITE_ID")
                        inputData["request_id"] = item.rid
                        inputData["channel"] = "android"

                        val bundle = Bundle()
                        ShowpoApplication.mFirebaseAnalytics.logEvent("edit_refundid", bundle)
                        viewModel.editRefundidReturns(inputData)


                    }

                    // Resumes a pending return on the confirmation page with the refund at 0 and
                    // the label cost shown as a deduction. With a 7.5 label cost and currency "$",
                    // shipping shows "-$7.50" and the total "$-7.50". The Refundid URL loses rtype
                    // and redirect_delay, and its redirect points at the return's redirectUrl
                    // before the web view opens.
                    continueReturnsButton.setOnClickListener {
                        setPage(3)
                        findViewById<TextView>(R.id.return_number).text = "RETURN NUMBER: ${item.returnNumber}"
                        findViewById<LinearLayout>(R.id.return_items_confirmation).removeAllViews()
                        viewModel.setSelectedItems(item.items!!)

                        viewModel.setRid(item.rid)
                        viewModel.setShippingCost(item.shippingLabelCost)
                        viewModel.setReturnTotalVal(0.0f)

                        findViewById<TextView>(R.id.refund_amount_confirmation).text   = viewModel.currency.value+"%,.2f".format(0.0f)
                        findViewById<TextView>(R.id.shipping_cost_confirmation).text   = "-"+viewModel.currency.value+"%,.2f".format(item.shippingLabelCost)
                        findViewById<TextView>(R.id.return_total_confirmation).text    = viewModel.currency.value+"%,.2f".format(0.0f - item.shippingLabelCost)
                        val redirectUrl = item.redirectUrl
                        var refundidUrl = Uri.parse(item.refundidUrl)
                        refundidUrl = removeUriParameter(refundidUrl, "rtype")
                        refundidUrl = removeUriParameter(refundidUrl, "redirect_delay")
                        refundidUrl = replaceUriParameter(refundidUrl, "redirect", redirectUrl)

                        viewModel.setReturnType("refundid")

                        val bundle = Bundle()
                        ShowpoApplication.mFirebaseAnalytics.logEvent("continue_refundid", bundle)

                        // Starting at retry count 2 gives signinBrowser at most two attempts
                        // before it gives up.
                        this.signinBrowser(2, refundidUrl, redirectUrl)
                    }

                    cancelReturnsButton.setOnClickListener {
                        val inputData = HashMap<String, Any>()
                        inputData["token"] = cache.getString("API_TOKEN")
                        inputData["store_id"] = cache.getString("WEBSITE_ID")
                        inputData["request_id"] = item.rid
                        inputData["channel"] = "android"
                        val bundle = Bundle()
                        ShowpoApplication.mFirebaseAnalytics.logEvent("cancel_refundid", bundle)
                        viewModel.postRefundidCancel(inputData)
                    }

                    layout.removeAllViews()
                    var i = 0

                    // Shows at most six thumbnails. When there are more than six items, the sixth
                    // tile also shows how many are left, e.g. 9 items show six images with "+3" on
                    // the last one.
                    for(img in item.items) {
                        if (i > 5) break
                        val orderImageView =
                            layoutInflater.inflate(R.layout.item_refundid_image, null)
                        var imageView = orderImageView.findViewById<ImageView>(R.id.image)
                        var orderCountView = orderImageView.findViewById<TextView>(R.id.order_count)


                        // the sixth image shows how many more items there are
                        if(i == 5 && item.items.size > 6){
                            ShowpoApplication.getInstance().loadImageFromUrlIntoView(img.image, imageView, 4)
                            var remainder = item.items.size - 6
                            orderCountView.text = "+$remainder"
                            orderCountView.visibility = View.VISIBLE
                        } else {
                            orderCountView.visibility = View.GONE
                            ShowpoApplication.getInstance().loadImageFromUrlIntoView(img.image, imageView, 0)
                        }

                        layout.addView(orderImageView)
                        i++
                    }

                    // add View to the main layout
                    refundidLayout.addView(returnView)
                }
            } else {
                refundidLayout.removeAllViews()
            }
        }

        // A modal progress dialog covers the screen while create-returns requests run, so the user
        // cannot trigger another one meanwhile.
        viewModel.crLoading.observe(this) {
            if (it) {
                pDialog.showpoDialog()
            } else {
                pDialog.dismissShowpoDialogNew()
            }
        }

        // Outcome of submitReturn. 1 means the return is booked and the confirmation is shown
        // here; 2 means a Refundid return was created and its web flow still has to run. In both
        // cases a returnNumber of "failed", in any letter case, shows an error and clears
        // doSubmit.
        viewModel.srLoading.observe(this) {
            if (it == 1) {
                if(!viewModel.returnNumber.value.equals("failed", true)){
                    setPage(3)
                    findViewById<View>(R.id.thank_you_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.return_number).text = "RETURN NUMBER: ${viewModel.returnNumber.value}"
                    findViewById<TextView>(R.id.return_total_confirmation).text = viewModel.getReturnTotal_2()
                    findViewById<TextView>(R.id.confirmation_heading).text = "YOUR RETURN IS BOOKED"

                    var layout = findViewById<LinearLayout>(R.id.confirmation_message_layout)
                    layout.removeAllViews()

                    when(viewModel.returnType.value){
                        "refundid" -> {
                            val rcConfig =
                                ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentRefundid")
                            if(rcConfig != null) returnCopy(rcConfig, layout)
                        }
                        "faulty" -> {
                            findViewById<View>(R.id.recommender_layout).visibility = View.GONE
                            val rcConfig =
                                ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentFaulty")
                            if(rcConfig != null) returnCopy(rcConfig, layout)
                        }
                        "non_faulty_prepaid" -> {
                            val rcConfig =
                                ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentPrepaid")
                            if(rcConfig != null) returnCopy(rcConfig, layout)
                        }
                        "non_faulty_non_prepaid" -> {
                            val rcConfig =
                                ShowpoApplication.getInstance().getReturnsConfirmation("returnsContentNonPrepaid")
                            if(rcConfig != null) returnCopy(rcConfig, layout)
                        }
                    }

                    // dataMap holds the submit response. returnSummary fills the tax, shipping and
                    // total rows from it, overriding the total set from getReturnTotal_2 a few
                    // lines above.
                    returnSummary(viewModel.dataMap.value!!)

                    // One event per selected item, keyed by the session id created in onCreate, so
                    // all items of one submission can be grouped.
                    if(BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true)) {
                        val cache = Cache.getInstance(this@ReturnsActivity3)
                        viewModel.selected_items.value?.forEach {

                            val bundle = Bundle()
                            bundle.putString("return_session_id", cache.getString("returnSessionId"))
                            bundle.putString("product_name", it.productName)
                            bundle.putString("sku", it.sku)
                            bundle.putString("order_item_id", it.omsOrderItemId)
                            bundle.putString("order_number", it.omsOrderNumber)
                            bundle.putString("trigger_ticket_creation", it.optionsSelected.triggerTicket)
                            bundle.putString("level1_parent_id", it.optionsSelected.parentReasonId)
                            bundle.putString("reason_id", it.optionsSelected.reasonId)
                            if(!it.optionsSelected.refundTypeId.isNullOrBlank()) {
                                bundle.putString("refund_type_id", it.optionsSelected.refundTypeId)
                                // Ids "0" to "4" have fixed names. Any other id is named from its
                                // refund type code joined to the multiplier times 100.
                                when(it.optionsSelected.refundTypeId){
                                    "0" -> bundle.putString("refund_type_name", "store_credit_100")
                                    "1" -> bundle.putString("refund_type_name", "store_credit_120")
                                    "2" -> bundle.putString("refund_type_name", "full_cash")
                                    "3" -> bundle.putString("refund_type_name", "store_credit_110")
                                    "4" -> bundle.putString("refund_type_name", "refundid")
                                    else -> bundle.putString("refund_type_name", "${it.optionsSelected.refundTypeCode}_${it.optionsSelected.multiplier*100}")
                                }
                            }

                            ShowpoApplication.mFirebaseAnalytics.logEvent("return_submitted", bundle)
                        }
                    }


                } else {
                    doSubmit = false
                    showAlert("There was an submitting your return. Please try again later.")
                }

            } else if (it == 2) {
                // The Refundid page is the view model's redirectUrl with rtype and redirect_delay
                // removed and its redirect parameter set to returnUrl. returnUrl is also passed to
                // the web view as redirect_url.
                if(!viewModel.returnNumber.value.equals("failed", true)) {
                    setPage(3)
                    findViewById<TextView>(R.id.return_number).text = "RETURN NUMBER: ${viewModel.returnNumber.value}"
                    var refundidUrl = viewModel.returnUrl.value.toString()
                    var refundidUri = Uri.parse(viewModel.redirectUrl.value)
                    refundidUri = removeUriParameter(refundidUri, "rtype")
                    refundidUri = removeUriParameter(refundidUri, "redirect_delay")
                    refundidUri = replaceUriParameter(refundidUri, "redirect", refundidUrl)

                    returnSummary(viewModel.dataMap.value!!)

                    this.signinBrowser(2, refundidUri, refundidUrl)
                }else {
                    doSubmit = false
                    showAlert("There was an submitting your return. Please try again later.")
                }
            }
        }
    }

    /**
     * Rebuilds the query without the key. The presence check is exact, and when the key is found,
     * every name equal to it in any letter case is dropped, e.g. ?a=1&rtype=web&b=2 becomes
     * ?a=1&b=2. Because getQueryParameter returns only the first value, a repeated name such as
     * a=1&a=2 comes back as a=1.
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
     * Rebuilds the query, swapping the value of the exact key, e.g. redirect=old becomes
     * redirect=new. A key that is not present is not added. As in removeUriParameter, only the
     * first value of a repeated name survives.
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
     * Fetches session cookies for the user's token, serialises the response data to JSON and hands
     * it, with the URL and redirect_url, to RefundidWebviewActivity through refundidLauncher. An
     * empty body or a network failure retries while retryCount is at most 2. After that the web
     * view is not opened.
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
     * Builds the payment screen for the current return. It stores the billing address JSON that
     * later payment payloads read, wires the pay button, and lists the shipping options with the
     * first one preselected. It runs from prepareRefundTab and again on continuing to payment, so
     * each run resets billingCountryCode and shippingCost before the first option sets them again.
     */
    private fun preparePaymentTab(reasonForReturn: ReasonForReturnItem) {
        billingCountryCode = ""
        shippingCost = 0.0
        cache.save(
            "RETURN_BILLING_ADDRESS",
            Gson().toJson(reasonForReturn.billingAddress)
        )

        findViewById<TextView>(R.id.continue_payment_btn).text =
            "PAY AND BOOK RETURN (${viewModel.getSelectedItemsCount()} ITEMS)"
        // Disabled until a method is chosen; setupPaymentMethod and the store credit toggle update
        // it later.
        findViewById<TextView>(R.id.continue_payment_btn).isEnabled = !selectedPaymentMethod.isNullOrBlank()
        findViewById<TextView>(R.id.continue_payment_btn).setOnClickListener {
            // Each route charges shippingCost minus scPayment as a string, e.g. 15.0 - 5.0 gives
            // "10.0". Adyen is set up with request code 2, which limits its list to card types
            // unless adyen_paypal is enabled.
            when (selectedPaymentMethod) {
                "paypal" -> {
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
                    // Store credit covers the whole price, so the return is submitted directly
                    // through the view model. The credit amount is the first shipping option's
                    // price, or its sc_price when caseType is 2 and the refund type code is
                    // store_credit.
                    val params = HashMap<String, Any>()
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
                    // The Google Pay sheet opens through AutoResolveHelper with request code 6, so
                    // its result arrives in onActivityResult, where the progress dialog shown here
                    // is dismissed.
                    val paymentDataRequest = createPaymentDataRequest(
                        StringHelper.getCurrencyCode(cache.getString("WEBSITE_ID")!!.toInt()),
                        (shippingCost - scPayment).toString()
                    )
                    if (paymentDataRequest != null) {
                        AutoResolveHelper.resolveTask(
                            mPaymentsClient!!.loadPaymentData(paymentDataRequest),
                            this,
                            6
                        )
                        pDialog.showpoDialog()
                    }
                }
            }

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
        // The first option is preselected and priced the same way as a tap. Each selection fetches
        // the store credit balance again, so the checkbox listener is attached once a priced
        // option exists. A tap resets every row's check to the outline before marking the tapped
        // one.
        for (index in shippingLabels.indices) {
            val sView = layoutInflater.inflate(R.layout.item_return_shipping, null)
            if (index == 0) {
                selectedShipping = shippingLabels[index]
                callStoreCreditBalance(0)
                sView.findViewById<ImageView>(R.id.selected_check).setBackgroundResource(R.drawable.rounded_checkbox_active)
                // The country code falls back to "AUD" when the option has none. It is passed on
                // as the billing country for Adyen and PayPal.
                billingCountryCode = selectedShipping?.country_code ?: "AUD"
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
                shippingLabels[index].fullImagePath,
                sView.findViewById<ImageView>(R.id.shipping_logo),
                1
            )
            sView.setOnClickListener {
                for (j in 0 until sLayout.childCount) {
                    sLayout.getChildAt(j).findViewById<ImageView>(R.id.selected_check)
                        ?.setBackgroundResource(R.drawable.round_outline)
                }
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
                    // The clients are created only for a success status. Any other reply or a
                    // failure leaves them null, which callCustomPaypal and onResume check before
                    // use.
                    if (response.body() != null && response.body()!!.status?.equals("success", true) == true) {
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

    /**
     * A refund card's click, handed on by ReturnsReasonClickListener.
     */
    internal fun handleReasonClick(roview: MaterialCardView, refundOption: RefundOptionsObject, continueButton: TextView, reasonForReturn: ReasonForReturnItem, v: View) {
                    // Single selection: the card highlighted before, kept in roview, goes back to
                    // the grey outline before the new card is marked.
                    if (this.roview != null) {
                        this.roview?.setStrokeColor(getColorStateList(R.color.divider_gray))
                        this.roview?.findViewById<ImageView>(R.id.select_type)!!
                            .setBackgroundResource(R.drawable.round_outline)
                    }

                    this.roview = roview
                    roview.setStrokeColor(getColorStateList(R.color.black))
                    roview.findViewById<ImageView>(R.id.select_type)
                        .setBackgroundResource(R.drawable.rounded_checkbox_active)

                    // Picking a refund type stores its id and object, refreshes the view model's
                    // total from getReturnTotal_2 when that parses as a float, and shows
                    // getReturnTotal for this option on both the refund and the confirmation
                    // screens.
                    refundType = refundOption.refundTypeId
                    refundTypeObject = refundOption

                    val subTotalFloat = viewModel.getReturnTotal_2().toFloatOrNull()
                    if (subTotalFloat != null) {
                        viewModel.setReturnTotalVal(subTotalFloat)
                    }
                    this.findViewById<TextView>(R.id.return_total).text = viewModel.getReturnTotal(refundOption)
                    this.findViewById<TextView>(R.id.return_total_confirmation).text = viewModel.getReturnTotal(refundOption)

                    // The button is enabled and its action chosen. Returns with faulty items, and
                    // options without shipping payment, submit straight away without shipping or
                    // payment data; the label reads CONTINUE WITH REFUNDID when the id is "4".
                    // Other options lead to the payment screen.
                    continueButton.isEnabled = true
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                            "release",
                            true
                        )
                    ) {
                        // Log event in firebase
                        val params = Bundle()
                        params.putString("page_name", "Summary Refund");

                        var timeinSeconds = ShowpoApplication.getInstance().getTimeSpent("Summary Refund")
                        params.putLong("time_spent", timeinSeconds)

                        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params)
                    }

                    //skip Payment Tab when modify
                    if (viewModel.hasFaultyItems() || !refundOption.shipping_payment_enabled) {
                        if (refundOption.refundTypeId == "4") {
                            continueButton.text = "CONTINUE WITH REFUNDID"
                        } else {
                            continueButton.text = "SUBMIT RETURN (${viewModel.getSelectedItemsCount()} ITEMS)"
                        }

                        continueButton.setOnClickListener() {
                            // No shipping is paid on this path, so the cached amounts are set to
                            // zero.
                            cache.save("SC_AMOUNT", "0.0")
                            cache.save("RETURN_AMOUNT", "0.0")

                            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                                    "release",
                                    true
                                )
                            ) {
                                // Log event in firebase
                                val params = Bundle()
                                params.putString(
                                    "return_session_id",
                                    cache.getString("returnSessionId")
                                );

                                // Logs the picked refund type with the same id-to-name rule used
                                // for return_submitted, then submits without shipping data.
                                if (!refundType.isNullOrBlank()) {
                                    params.putString("refund_type_id", refundType)
                                    when (refundType) {
                                        "0" -> params.putString(
                                            "refund_type_name",
                                            "store_credit_100"
                                        )
                                        "1" -> params.putString(
                                            "refund_type_name",
                                            "store_credit_120"
                                        )
                                        "2" -> params.putString("refund_type_name", "full_cash")
                                        "3" -> params.putString("refund_type_name", "store_credit_110")
                                        "4" -> params.putString("refund_type_name", "refundid")
                                        else -> params.putString(
                                            "refund_type_name",
                                            refundTypeObject!!.refundTypeCode + "_" + (refundTypeObject!!.multiplier * 100)
                                        )
                                    }
                                }

                                ShowpoApplication.mFirebaseAnalytics.logEvent("refund_type_selected", params)
                            }

                            viewModel.submitReturn(
                                null,
                                null,
                                cache.getString("WEBSITE_ID"),
                                cache.getString("API_TOKEN"),
                                refundTypeObject!!
                            )

                        }
                    } else {
                        if (refundOption.shipping_payment_enabled) {
                            continueButton.text = "CONTINUE TO RETURN PAYMENT"

                            // Moves to page 2 and builds the payment screen with no method chosen.
                            // The payment back button returns to the refund type screen, clears
                            // the pick, disables the continue button and rebuilds the option
                            // cards, so no old highlight remains.
                            continueButton.setOnClickListener {
                                page = 2

                                if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                                        "release",
                                        true
                                    )
                                ) {
                                    // Log event in firebase
                                    val params = Bundle()
                                    params.putString(
                                        "return_session_id",
                                        cache.getString("returnSessionId")
                                    );

                                    if (!refundType.isNullOrBlank()) {
                                        params.putString("refund_type_id", refundType)
                                        when (refundType) {
                                            "0" -> params.putString(
                                                "refund_type_name",
                                                "store_credit_100"
                                            )
                                            "1" -> params.putString(
                                                "refund_type_name",
                                                "store_credit_120"
                                            )
                                            "2" -> params.putString("refund_type_name", "full_cash")
                                            "3" -> params.putString(
                                                "refund_type_name",
                                                "store_credit_110"
                                            )
                                            "4" -> params.putString("refund_type_name", "refundid")
                                            else -> params.putString(
                                                "refund_type_name",
                                                refundTypeObject!!.refundTypeCode + "_" + (refundTypeObject!!.multiplier * 100)
                                            )
                                        }
                                    }

                                    ShowpoApplication.mFirebaseAnalytics.logEvent("refund_type_selected", params)
                                }

                                this.findViewById<View>(R.id.payment_layout).visibility =
                                    View.VISIBLE
                                this.findViewById<View>(R.id.refund_type_layout).visibility =
                                    View.GONE
                                this.findViewById<View>(R.id.back_button_payment)
                                    .setOnClickListener {
                                        if (page == 2) {
                                            this.findViewById<View>(R.id.payment_layout).visibility =
                                                View.GONE
                                            this.findViewById<View>(R.id.refund_type_layout).visibility =
                                                View.VISIBLE
                                        }
                                        page = 1

                                        this.findViewById<View>(R.id.bottom_nav).visibility =
                                            View.GONE

                                        refundType = ""
                                        refundTypeObject = null
                                        continueButton.text = "PLEASE SELECT A REFUND TYPE"
                                        continueButton.isEnabled = false
                                        populateRefundOptions(reasonForReturn)
                                    }
                                selectedPaymentMethod = ""

                                setupPaymentMethod()
                                preparePaymentTab(reasonForReturn)
                            }
                        }
                    }
    }

    /**
     * Rebuilds one card per refund option, highlighting the card whose id equals refundType, and
     * writes each card's message by the shipping rules below. With exactly one shipping option,
     * its Refundid label price becomes the view model's shipping cost, e.g. 6.95 shows "-$6.95" on
     * the confirmation; a price of 0 or less sets it to 0.
     */
    private fun populateRefundOptions(reasonForReturn: ReasonForReturnItem) {
        val refundOptionsLayout = this.findViewById<LinearLayout>(R.id.refund_header_layout)
        val continueButton = this.findViewById<TextView>(R.id.continue_refund_btn)
        this.findViewById<TextView>(R.id.return_total).text = ""

        refundOptionsLayout.removeAllViews()

        if (reasonForReturn.shippingDetails.size == 1) {
            if (reasonForReturn.shippingDetails[0].refundid_shipping_price > 0){
                val price = reasonForReturn.shippingDetails[0].refundid_shipping_price
                viewModel.setShippingCost(price)

                this.findViewById<TextView>(R.id.shipping_cost_confirmation).text = "-${viewModel.currency.value}${reasonForReturn.shippingDetails[0].refundid_shipping_price}"
            } else {
                viewModel.setShippingCost(0.0f)
            }

        }

        // Faulty items can't be refunded through Refundid.
        var refund_options = reasonForReturn.regular_refund_options
        // When faulty items are present, options with the refundid code are filtered out; without
        // faulty items the list is used unchanged.
        if (viewModel.hasFaultyItems()){
            if(reasonForReturn.regular_refund_options != null && reasonForReturn.regular_refund_options.isNotEmpty()) {
                refund_options = reasonForReturn.regular_refund_options.filter {
                    it.refundTypeCode != "refundid"
                } as ArrayList<RefundOptionsObject>
            }
        }

        if (refund_options != null && refund_options.isNotEmpty()) {
            for (refundOption: RefundOptionsObject in refund_options) {
                var angularView = getLayoutInflater().inflate(R.layout.item_refund_option, null)
                val roview = angularView.findViewById<MaterialCardView>(R.id.refund_type)

                if (refundOption.refundTypeId == refundType) {
                    roview.setStrokeColor(getColorStateList(R.color.black))
                    roview.findViewById<ImageView>(R.id.select_type).setBackgroundResource(R.drawable.rounded_checkbox_active)
                } else {
                    roview.setStrokeColor(getColorStateList(R.color.divider_gray))
                    roview.findViewById<ImageView>(R.id.select_type).setBackgroundResource(R.drawable.round_outline)
                }

                // The listener passes the card, option, button and reason data on to
                // handleReasonClick.
                roview.setOnClickListener(ReturnsReasonClickListener(this, roview, refundOption, continueButton, reasonForReturn))

                var selectedShipping = reasonForReturn.shippingDetails

                val refundMessage = angularView.findViewById<TextView>(R.id.description)
                val imageLine = angularView.findViewById<LinearLayout>(R.id.image_line)
                val image = angularView.findViewById<ImageView>(R.id.image_logo)
                val refundId_Price = angularView.findViewById<TextView>(R.id.return_shipping)
                val viewContent = angularView.findViewById<TextView>(R.id.refundid_dialog)

                imageLine.visibility = View.GONE

                // Faulty returns always append " & FREE RETURN SHIPPING". When the option charges
                // for shipping and there is exactly one label, its price is appended in brackets,
                // e.g. "STORE CREDIT (RETURN SHIPPING $5.00) ". Refundid uses
                // refundid_shipping_price when it is positive, store credit uses sc_price before
                // price, and other options use price. With several labels or none, the message is
                // shown as it is.
                if (viewModel.hasFaultyItems()){ //when modify, show all refund as eligible
                    refundMessage.text = Html.fromHtml(refundOption.refund_message + " & FREE RETURN SHIPPING", Html.FROM_HTML_MODE_LEGACY)
                } else if (refundOption.shipping_payment_enabled) { //If refund option lets the customer pay for return shipping
                    if (!selectedShipping.isNullOrEmpty()) { //If we have any shipping label
                        if (selectedShipping.size == 1) { //If we have only one shipping label
                            if (refundOption.refundTypeCode.equals("store_credit", true)) { //If refund option is a shop credit
                                // Store credit options are told apart by their refund type id
                                if (refundOption.refundTypeId=="4"){
                                    if (selectedShipping[0].refundid_shipping_price > 0){
                                        refundMessage.text = Html.fromHtml(refundOption.refund_message + " (RETURN SHIPPING ${viewModel.currency.value}${selectedShipping[0].refundid_shipping_price}) ", Html.FROM_HTML_MODE_LEGACY)
                                    }else{
                                        refundMessage.text = Html.fromHtml(refundOption.refund_message, Html.FROM_HTML_MODE_LEGACY)
                                    }
                                }else {
                                    if (selectedShipping[0].sc_price != null) { //If return has a shipping cost, Show the return shipping
                                        refundMessage.text = Html.fromHtml(refundOption.refund_message + " (RETURN SHIPPING ${viewModel.currency.value}${selectedShipping[0].sc_price}) ", Html.FROM_HTML_MODE_LEGACY)
                                    } else if (selectedShipping[0].price != null) { //If return has a shipping cost, Show the return shipping
                                        refundMessage.text = Html.fromHtml(refundOption.refund_message + " (RETURN SHIPPING ${viewModel.currency.value}${selectedShipping[0].price}) ", Html.FROM_HTML_MODE_LEGACY)
                                    } else { //No return shipping price
                                        refundMessage.text = Html.fromHtml(refundOption.refund_message, Html.FROM_HTML_MODE_LEGACY)
                                    }
                                }

                            } else { //If refund option is not a shop credit
                                if (refundOption.refundTypeId=="4"){
                                    if (selectedShipping[0].refundid_shipping_price > 0){
                                        refundMessage.text = Html.fromHtml(refundOption.refund_message + " (RETURN SHIPPING ${viewModel.currency.value}${selectedShipping[0].refundid_shipping_price}) ", Html.FROM_HTML_MODE_LEGACY)
                                    }else{
                                        refundMessage.text = Html.fromHtml(refundOption.refund_message, Html.FROM_HTML_MODE_LEGACY)
                                    }
                                } else if (selectedShipping[0].price != null) { //If return has a shipping cost, Show the return shipping
                                    if (refundOption.refundTypeId.equals("4", true)) { //If its refundId, show the return price beside the logo
                                        refundMessage.text = Html.fromHtml(refundOption.refund_message, Html.FROM_HTML_MODE_LEGACY)
                                        refundId_Price.text = "(RETURN SHIPPING ${viewModel.currency.value}${selectedShipping[0].price})"
                                        imageLine.visibility = View.VISIBLE

                                    } else { //Else, show the return price in the message
                                        refundMessage.text = Html.fromHtml(refundOption.refund_message + " (RETURN SHIPPING ${viewModel.currency.value}${selectedShipping[0].price}) ", Html.FROM_HTML_MODE_LEGACY)
                                    }
                                } else { //No return shipping price
                                    refundMessage.text = Html.fromHtml(refundOption.refund_message, Html.FROM_HTML_MODE_LEGACY)
                                }
                            }

                        } else {//If we have more than one shipping label provided

                            refundMessage.text = Html.fromHtml(refundOption.refund_message, Html.FROM_HTML_MODE_LEGACY)

                        }
                    } else { // If we have zero shipping label
                        refundMessage.text = Html.fromHtml(refundOption.refund_message, Html.FROM_HTML_MODE_LEGACY)
                    }
                } else { //If return shipping is not paid with this refund option

                    // For options that don't charge shipping, Refundid shows its label price
                    // beside the logo, blank when the price is 0 or less, plus a link to the guide
                    // dialog. Other options with a label append " & FREE RETURN SHIPPING" unless
                    // the message already contains "free label", compared in lower case.
                    if (!selectedShipping.isNullOrEmpty() && refundOption.refundTypeId.equals("4", true)) { //Refundid option with a shipping label
                        refundMessage.text = Html.fromHtml(refundOption.refund_message, Html.FROM_HTML_MODE_LEGACY)

                        if (selectedShipping[0].refundid_shipping_price > 0){
                            refundId_Price.text = "(RETURN SHIPPING ${viewModel.currency.value}${selectedShipping[0].refundid_shipping_price}) "
                        } else{
                            refundId_Price.text = ""
                        }

                        imageLine.visibility = View.VISIBLE
                        viewContent.visibility = View.VISIBLE

                        viewContent.setOnClickListener {
                            showRefundidContent()
                        }

                    } else if (selectedShipping.size >= 1) { //Other options with a shipping label

                        val description = refundOption.refund_message.lowercase()

                        if (description.contains("free label")){
                            // Message already mentions the free label
                            refundMessage.text = Html.fromHtml(refundOption.refund_message, Html.FROM_HTML_MODE_LEGACY)
                        }else{
                            refundMessage.text = Html.fromHtml(refundOption.refund_message + " & FREE RETURN SHIPPING", Html.FROM_HTML_MODE_LEGACY)
                        }

                    } else { //No shipping label
                        refundMessage.text = Html.fromHtml(refundOption.refund_message, Html.FROM_HTML_MODE_LEGACY)
                    }
                }

                refundOptionsLayout.addView(angularView)
            }
        }
    }

    /**
     * Prepares both later screens whenever create_return_items changes: the payment tab first,
     * then the refund options and caseType. It resets the confirmation heading, may start the
     * recommender for the first selected item, and leaves the continue button disabled until a
     * refund type is picked.
     */
    private fun prepareRefundTab(reasonForReturn: ReasonForReturnItem) {
        preparePaymentTab(reasonForReturn)

        // Back from the refund types clears the pick and returns to page 0; the layouts are
        // swapped only if the user was on page 1.
        findViewById<View>(R.id.refund_type_back_button).setOnClickListener {
            if (page == 1) {
                findViewById<View>(R.id.refund_type_layout).visibility = View.GONE
                findViewById<View>(R.id.get_item_layout).visibility = View.VISIBLE
            }
            refundType = ""
            refundTypeObject = null
            page = 0
            findViewById<View>(R.id.bottom_nav).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.confirmation_heading).text = "YOUR RETURN IS BOOKED"
        findViewById<LinearLayout>(R.id.confirmation_message_layout).removeAllViews()

        // With source 1, recommendations are based on the first selected item's colorwayCode. The
        // stored basket shelf is shown instead when that code is null.
        if(!viewModel.selected_items.value.isNullOrEmpty() && ShowpoApplication.getInstance().returnsYMLTSource == 1){
            viewModel.selected_items.value?.first()?.colorwayCode?.let { prepareRecommenderView(it)
            } ?: prepareEmptyView()
        }

        if (viewModel.hasFaultyItems()) {

            // When hasNoRefundTypeItems is true, the options are shown for a choice. Otherwise the
            // return is submitted at once with the first shipping option, if there is one, and an
            // empty refund type, and the page moves to 3.
            if (viewModel.hasNoRefundTypeItems()) {
                caseType = 1

                findViewById<TextView>(R.id.header_message).text = getString(R.string.faulty_item_refund_tab_message)

                populateRefundOptions(reasonForReturn)

            } else {
                caseType = 1
                findViewById<TextView>(R.id.header_message).text = getString(R.string.faulty_item_refund_tab_message)

                populateRefundOptions(reasonForReturn)

                page = 3
                doSubmit = true

                if (!reasonForReturn.shippingDetails.isNullOrEmpty()) {
                    viewModel.submitReturn(
                        reasonForReturn.shippingDetails!![0],
                        null,
                        cache.getString("WEBSITE_ID"),
                        cache.getString("API_TOKEN"),""
                    )
                } else {
                    viewModel.submitReturn(
                        null,
                        null,
                        cache.getString("WEBSITE_ID"),
                        cache.getString("API_TOKEN"),""
                    )
                }

            }

        } else {

            findViewById<TextView>(R.id.header_message).text = getString(R.string.normal_refund_tab_message)
            populateRefundOptions(reasonForReturn)

            // The case is based on the shipping details of the latest create-returns response; see
            // caseType for the meaning of each value.
            if (viewModel.create_return_items.value != null && viewModel.create_return_items.value!!.shippingDetails != null && viewModel.create_return_items.value!!.shippingDetails!!.size > 0) {
                caseType = 0

                // A store credit price on the first shipping option switches to case 2
                if (!viewModel.create_return_items.value?.shippingDetails?.get(0)?.sc_price.isNullOrBlank()) {
                    caseType = 2
                }

            } else {
                caseType = 3
            }

        }

        findViewById<TextView>(R.id.continue_refund_btn).apply {
            this.isEnabled = false
            this.text = "PLEASE SELECT A REFUND TYPE"
        }
    }

    /**
     * Writes what the Google Pay and PayPal submitters read back from Cache: the items as
     * SubmitReturnItem JSON, the shipping code, the store credit and the amount to charge. Items
     * without a refund type get refundType written into their options object in place. Shipping
     * 15.0 with 10.0 credit saves SC_AMOUNT "10.0" and RETURN_AMOUNT "5.0"; with no credit they
     * are "0.0" and "15.0".
     */
    private fun setupPaymentCache() {
        val params = HashMap<Any, Any>()

        val orders = viewModel.selected_items.value?.map {
            if (it.optionsSelected.refundTypeId.isNullOrBlank()) {
                it.optionsSelected.refundTypeId = refundType
            }

            SubmitReturnItem(
                it.omsOrderItemId,
                it.omsOrderNumber,
                it.qty.toString(),
                it.optionsSelected
            )
        }.orEmpty()

        cache.save("RETURN_ITEMS", Gson().toJson(orders))

        if (selectedShipping != null) {
            // When no shipping is selected, any code saved earlier stays in Cache.
            cache.save("RETURN_SHIPPING_CODE", selectedShipping?.code ?: "")
        }

        if (scPayment > 0.0) {
            cache.save("SC_AMOUNT", scPayment.toString())
            cache.save("RETURN_AMOUNT", (shippingCost - scPayment).toString())
        } else {
            cache.save("SC_AMOUNT", "0.0")
            cache.save("RETURN_AMOUNT", shippingCost.toString())
        }

    }

    /**
     * One dialog is kept, and its content is set again on each open, so the marks and listeners
     * match the current state. Only the current method's active mark is made visible; with none
     * chosen, all marks are hidden.
     */
    fun showBottomSheetPayment() {
        if(paymentBottomSheet == null){
            paymentBottomSheet = BottomSheetDialog(this, R.style.MyBottomSheetDialogTheme)
        }

        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val padding: Int = resources.getDimensionPixelSize(R.dimen.fifteen_dp_fixed)
        val height: Int = displayMetrics.heightPixels

        paymentBottomSheet?.setContentView(R.layout.payment_bottom_sheet)
        paymentBottomSheet?.behavior?.isDraggable = false
        paymentBottomSheet?.behavior?.isFitToContents = true
        paymentBottomSheet?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED


        if (selectedPaymentMethod.isNullOrEmpty()) {
            paymentBottomSheet?.findViewById<View>(R.id.active_credit_card)?.visibility = View.GONE
            paymentBottomSheet?.findViewById<View>(R.id.active_afterpay)?.visibility = View.GONE
            paymentBottomSheet?.findViewById<View>(R.id.active_paypal)?.visibility = View.GONE
            paymentBottomSheet?.findViewById<View>(R.id.active_googlepay)?.visibility = View.GONE
            paymentBottomSheet?.findViewById<View>(R.id.active_eps)?.visibility = View.GONE
            paymentBottomSheet?.findViewById<View>(R.id.active_klarna)?.visibility = View.GONE
        } else {
            when {
                selectedPaymentMethod.equals("adyen", true) -> {
                    paymentBottomSheet?.findViewById<View>(R.id.active_credit_card)?.visibility = View.VISIBLE
                }
                selectedPaymentMethod.equals("paypal", true) -> {
                    paymentBottomSheet?.findViewById<View>(R.id.active_paypal)?.visibility = View.VISIBLE
                }
                selectedPaymentMethod.equals("afterpay", true) -> {
                    paymentBottomSheet?.findViewById<View>(R.id.active_afterpay)?.visibility = View.VISIBLE
                }
                selectedPaymentMethod.equals("googlepay", true) -> {
                    paymentBottomSheet?.findViewById<View>(R.id.active_googlepay)?.visibility = View.VISIBLE
                }
                selectedPaymentMethod.equals("adyen-other", true) -> {
                    paymentBottomSheet?.findViewById<View>(R.id.active_klarna)?.visibility = View.VISIBLE
                    paymentBottomSheet?.findViewById<View>(R.id.active_eps)?.visibility = View.VISIBLE
                }
            }
        }

        // A payment row is offered only when its tag is VISIBLE. Choosing a method while store
        // credit covered everything unticks store credit and sets scPayment to 0, so the whole
        // amount goes to the new method.
        if (mAdyenPayment?.tag != null && mAdyenPayment?.tag == "VISIBLE") {
            paymentBottomSheet?.findViewById<View>(R.id.credit_card_select)?.visibility = View.VISIBLE
            paymentBottomSheet?.findViewById<View>(R.id.credit_card_select)?.setOnClickListener {
                selectedPaymentMethod = "adyen"
                if (zeroTotal) {
                    findViewById<View>(R.id.store_credits).setSelected(false)
                    zeroTotal = false
                    scPayment = 0.0
                }
                setupPaymentMethod()
                paymentBottomSheet?.dismiss()
            }
        } else {
            paymentBottomSheet?.findViewById<View>(R.id.credit_card_select)?.visibility = View.GONE
        }
        if (mPaypalPayment?.tag != null && mPaypalPayment?.tag == "VISIBLE") {
            paymentBottomSheet?.findViewById<View>(R.id.paypal_select)?.visibility = View.VISIBLE
            paymentBottomSheet?.findViewById<View>(R.id.paypal_select)?.setOnClickListener {
                selectedPaymentMethod = "paypal"
                if (zeroTotal) {
                    findViewById<View>(R.id.store_credits).setSelected(false)
                    zeroTotal = false
                    scPayment = 0.0
                }
                setupPaymentMethod()
                paymentBottomSheet?.dismiss()
            }
        } else {
            paymentBottomSheet?.findViewById<View>(R.id.paypal_select)?.visibility = View.GONE
        }
        if (mGooglePayment?.tag != null && mGooglePayment?.tag == "VISIBLE") {
            paymentBottomSheet?.findViewById<View>(R.id.googlepay_select)?.visibility = View.VISIBLE
            paymentBottomSheet?.findViewById<View>(R.id.googlepay_select)?.setOnClickListener {
                selectedPaymentMethod = "googlepay"
                if (zeroTotal) {
                    findViewById<View>(R.id.store_credits).setSelected(false)
                    zeroTotal = false
                    scPayment = 0.0
                }
                setupPaymentMethod()
                paymentBottomSheet?.dismiss()
            }
        } else {
            paymentBottomSheet?.findViewById<View>(R.id.googlepay_select)?.visibility = View.GONE
        }

        paymentBottomSheet?.show()


    }

    /**
     * Shows only the row of the chosen method, or the placeholder when none is chosen, and enables
     * the pay button to match.
     */
    private fun setupPaymentMethod() {
        val adyenTmpl = findViewById<View>(R.id.set_adyen_payment)
        val paypalTmpl = findViewById<View>(R.id.set_paypal_payment)
        val googlepayTmpl = findViewById<View>(R.id.set_google_payment)

        adyenTmpl.visibility = View.GONE
        paypalTmpl.visibility = View.GONE
        googlepayTmpl.visibility = View.GONE

        findViewById<View>(R.id.select_payment_method).visibility = View.GONE

        val hasPaymentMethodRow = !selectedPaymentMethod.isNullOrBlank()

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
     * Fetches the balance and shows the store credit row when it is positive. A non-successful
     * response retries while the count is below 3, so counts 0 to 3 give at most four requests
     * before an alert dialog. A network failure shows an alert without retrying.
     */
    private fun callStoreCreditBalance(retryCount: Int) {
        val params = HashMap<String, String>()
        params["store_id"] = cache.getString("WEBSITE_ID")
        params["token"] = cache.getString("API_TOKEN")
        MobileApiClient.getClient(this, "").create(UserApi::class.java).getStoreCreditBalance(params).enqueue(object : Callback<SCResponse?> {
            override fun onResponse(call: Call<SCResponse?>, response: Response<SCResponse?>) {
                if (response.isSuccessful) {
                    val balance = response.body()?.data
                    if (balance != null) {
                        if (balance.amount.toFloat() > 0) {
                            findViewById<View>(R.id.store_credits).visibility = View.VISIBLE
                            val amountText = findViewById<TextView>(R.id.store_credit_amount)
                            amountText.text = "Use Store Credit \$" + balance.amount

                            // Enable the checkbox for store credits
                            if (selectedShipping != null && selectedShipping?.price != null && !selectedShipping?.price.isNullOrBlank()) {
                                // Ticking applies as much credit as the price allows, using
                                // sc_price when caseType is 2 with a store_credit refund type and
                                // price otherwise; full coverage makes store_credit the payment
                                // method. Unticking removes the credit. Afterwards the pay button
                                // is enabled only when the credit covers everything.
                                findViewById<View>(R.id.store_credits).setOnClickListener { v: View ->
                                    if (!v.isSelected) {
                                        v.isSelected = true
                                        findViewById<View>(R.id.using_store_credit).setBackgroundResource(R.drawable.rounded_checkbox_active)

                                        if (caseType == 2 && refundTypeObject?.refundTypeCode.equals("store_credit")) {
                                            // The comparison includes equality. With balance 20 and price
                                            // 15, the payment is 15 and the total becomes zero.
                                            // With balance 10 and price 15, the payment is 10 and
                                            // zeroTotal stays false.
                                            if (balance.amount.toFloat() >= selectedShipping?.sc_price?.toFloat()!!) {
                                                scPayment = selectedShipping?.sc_price?.toDoubleOrNull() ?: 0.0
                                                zeroTotal = true
                                                selectedPaymentMethod = "store_credit"
                                            } else {
                                                scPayment = balance.amount.toDouble()
                                                zeroTotal = false
                                            }
                                        } else {
                                            if (balance.amount.toFloat() >= selectedShipping?.price?.toFloat()!!) {
                                                scPayment = selectedShipping?.price?.toDoubleOrNull() ?: 0.0
                                                zeroTotal = true
                                                selectedPaymentMethod = "store_credit"
                                            } else {
                                                scPayment = balance.amount.toDouble()
                                                zeroTotal = false
                                            }
                                        }
                                    } else {
                                        v.isSelected = false
                                        findViewById<View>(R.id.using_store_credit).setBackgroundResource(R.drawable.rounded_checkbox_checkout)
                                        zeroTotal = false
                                        scPayment = 0.0
                                    }
                                    findViewById<TextView>(R.id.continue_payment_btn).isEnabled = zeroTotal
                                }
                            }
                        } else {
                            findViewById<View>(R.id.store_credits).visibility = View.GONE
                        }
                    }
                } else {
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
     * Starts a PayPal checkout for the given amount and currency with the authorize intent; the
     * browser result is picked up in onResume. The dialog and isBraintreeSetup are set after the
     * call so onResume can dismiss the dialog on return. A tokenize error dismisses it at once.
     */
    private fun callCustomPaypal(isPayLater: Boolean, billingCountryCode: String?, currency: String?, totalAmount: String?) {
        if (mBrainTreeClient != null) {
            val request = PayPalCheckoutRequest(totalAmount!!)
            request.currencyCode = currency
            request.intent = "authorize"
            request.shouldOfferPayLater = isPayLater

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
     * Submits the return with the Google Pay token as an Adyen payment. setupPaymentCache runs
     * first, because the items, shipping code and amounts below are read back from Cache. The
     * amount is added only when it parses as a float, and the credit only when it is also above 0.
     */
    internal fun finalizeGooglePay(googlePayToken: String, cardDetails: String, retryCount: Int) {
        setupPaymentCache()

        val params = HashMap<String, Any>()
        val userToken = cache.getString("API_TOKEN")
        params["token"] = userToken
        params["store_id"] = cache.getString("WEBSITE_ID")
        params["customer_ip"] = ShowpoApplication.getInstance().getIPAddress(true)

        params["shipping_code"] = cache.getString("RETURN_SHIPPING_CODE")

        val items: ArrayList<SubmitReturnItem> = Gson().fromJson(cache.getString("RETURN_ITEMS"), object : TypeToken<ArrayList<SubmitReturnItem>>() {}.type)
        params["items"] = items


        val paymentDetails: MutableMap<String, Any> = HashMap()
        val payment: MutableMap<String, Any> = HashMap()

        // adyen checkout integration version number
        val version = cache.getStringApplication("adyenAPIVersion")
        if (version != null && version.isNotEmpty()) {
            payment["adyen_api_version"] = version
        } else {
            payment["adyen_api_version"] = 67
        }

        // The return URL comes from Adyen's RedirectComponent for this activity and is sent with
        // the token.
        payment["return_url"] = RedirectComponent.getReturnUrl(this)
        payment["googlepay"] = googlePayToken
        paymentDetails["adyen"] = payment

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

        // The callback class depends on whether this is a ReturnsActivity2; it receives the retry
        // count and the payment values.
        val call = ApiClient.getClient(this, "").create(ProductsApi::class.java).postSubmitReturns(params)
        if (this is ReturnsActivity2) call.enqueue(FinalizeGooglePayCallback(retryCount, this, googlePayToken, cardDetails))
        else call.enqueue(GooglePayFinalizeCallback(retryCount, this, googlePayToken, cardDetails))
    }

    /**
     * Same payload shape as finalizeGooglePay, but the payment block is braintree with the nonce,
     * the device data and the type. onResume passes "paypal" as the type.
     */
    internal fun finalizePaypal(paymentNonce: String, deviceData: String, paymentType: String, retryCount: Int) {
        setupPaymentCache()

        val params = HashMap<String, Any>()
        val userToken = cache.getString("API_TOKEN")
        params["token"] = userToken
        params["store_id"] = cache.getString("WEBSITE_ID")
        params["customer_ip"] = ShowpoApplication.getInstance().getIPAddress(true)

        params["shipping_code"] = cache.getString("RETURN_SHIPPING_CODE")
        val items: ArrayList<SubmitReturnItem> = Gson().fromJson(cache.getString("RETURN_ITEMS"), object : TypeToken<ArrayList<SubmitReturnItem>>() {}.type)
        params["items"] = items


        val paymentDetails: MutableMap<String, Any> = HashMap()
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
        if (this is ReturnsActivity2) call.enqueue(FinalizePaypalCallback(retryCount, this, paymentNonce, deviceData, paymentType))
        else call.enqueue(PaypalFinalizeCallback(retryCount, this, paymentNonce, deviceData, paymentType))
    }

    /**
     * Fetches the payment methods for the amount and country, filters them by request code, and
     * opens the Adyen drop-in. Its result returns through onActivityResult. A null body only
     * dismisses the progress dialog, and so does a failure.
     */
    private fun callAdyenSetup(
        requestCode: Int,
        defaultcountry: String,
        grandTotalCurrency: String,
        grandTotal: String
    ) {

        val fabricSetupData = getSetupDataString(defaultcountry, grandTotal)
        pDialog.showpoDialog()
        val apiService = ApiClient.getClient(
            this,
            ""
        )!!.create(ProductsApi::class.java)
        val call: Call<AdyentPaymentMethodResponse> =
            apiService.returnsPaymentMethods(fabricSetupData)
        call.enqueue(object : Callback<AdyentPaymentMethodResponse?> {
            override fun onResponse(
                call: Call<AdyentPaymentMethodResponse?>,
                response: Response<AdyentPaymentMethodResponse?>
            ) {
                if (response.body() == null) {
                    pDialog.dismissShowpoDialogNew()
                    return
                }
                val paymentMethodsObject =
                    JSONObject(
                        JSONObject(response.body()!!.data as Map<*, *>).get("paymentMethods")
                            .toString()
                    )
                setupPaymentCache()
                val paymentMethodsResponse =
                    PaymentMethodsApiResponse.SERIALIZER.deserialize(paymentMethodsObject)
                // Filtering applies only when adyen_paypal is not enabled. Request code 2 keeps
                // only the scheme and cup types. Request code 1 drops PayPal, cup and scheme, and
                // keeps the rest.
                if (!checkPaymentMethods.contains("adyen_paypal")) {
                    val filteredMethods: MutableList<PaymentMethod> = ArrayList()
                    for (method in paymentMethodsResponse.paymentMethods!!) {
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
                                // Klarna and directEbanking names are tidied, e.g. "pay later with
                                // klarna." becomes "Pay Later With Klarna." and then "Pay Later
                                // with Klarna".
                                method.name =
                                    WordUtils.capitalize(method.name)
                                        .replace(".", "").replace("With", "with")
                                filteredMethods.add(method)
                            } else {
                                filteredMethods.add(method)
                            }
                        } else if (requestCode == 2) {
                            if (method.type.equals("scheme", true) ||
                                method.type.equals("cup", true)
                            ) {
                                filteredMethods.add(method)
                            }
                        }
                    }
                    paymentMethodsResponse.paymentMethods = filteredMethods
                }
                // Request code 1 also clears the stored payment methods, so saved cards are not
                // offered.
                if (requestCode == 1) {
                    paymentMethodsResponse.storedPaymentMethods =
                        ArrayList()
                }
                // The key from the response is used when it is non-empty; otherwise a fixed string
                // from the code is used.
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
                // For example, "12,50" becomes 12.50 * 100 = 1250, rounded to the nearest cent.
                amount.value =
                    Math.round(grandTotal.replace(",", ".").toFloat() * 100)
                if ("release".equals("release", ignoreCase = true)) {
                    // The drop-in environment follows the website id: "1" and "4" use Australia,
                    // "2" the United States and "3" Europe. Any other id starts no drop-in, and
                    // the dialog is simply dismissed.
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
                pDialog.dismissShowpoDialogNew()
            }

            override fun onFailure(call: Call<AdyentPaymentMethodResponse?>, t: Throwable) {
                pDialog.dismissShowpoDialogNew()
            }
        })
    }

    /**
     * Payload for the payment methods call: the token, store id, billing country and amount.
     * adyen_api_version comes from the application cache and defaults to 67 when it is empty. Any
     * exception is logged and the map is returned as built so far.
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
     * Opens MainActivity on the checkout_shop tab and closes the returns flow.
     */
    private fun openWhatsNew() {
        val intent = Intent(this@ReturnsActivity3, MainActivity::class.java)
        intent.putExtra("tab", "checkout_shop")
        startActivity(intent)
        finish()
    }

    /**
     * Asks Google Pay whether card payments are possible and flags the Google Pay row VISIBLE or
     * GONE for the payment sheet. An ApiException is logged and leaves the flag as onCreate set
     * it.
     */
    private fun isReadyToPay() {
        val readyToPayRequest = IsReadyToPayRequest.newBuilder()
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
            .build()
        val task = mPaymentsClient!!.isReadyToPay(readyToPayRequest)
        task.addOnCompleteListener { completedTask: Task<Boolean> ->
            try {
                val result = completedTask.getResult(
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
     * Builds a Google Pay request for card and tokenized card payments on Amex, Discover, Visa and
     * Mastercard. The token goes through the Adyen gateway, and the total is marked as not yet
     * known.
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
            // When isSwitchPage("all") is on, website ids "2" and "1" each get their own Adyen
            // merchant id and every other id shares one default; with the switch off, the default
            // is used for all.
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
        return request.build()
    }

    /**
     * Wires the five tabs to onClick, marks the account tab as selected, and shows the cart and
     * favourites badges from Cache.
     */
    fun setupBottomTabs() {

        val bottomNav = findViewById<View>(R.id.bottom_nav)

        val acccountImage = bottomNav.findViewById<ImageView>(R.id.account)
        if (acccountImage != null)
            ShowpoApplication.getInstance().setAccountImage(acccountImage)

        bottomNav.findViewById<RelativeLayout>(R.id.tab_home).setOnClickListener(this)
        bottomNav.findViewById<RelativeLayout>(R.id.tab_categories).setOnClickListener(this)
        bottomNav.findViewById<RelativeLayout>(R.id.tab_cart).setOnClickListener(this)
        bottomNav.findViewById<RelativeLayout>(R.id.tab_favorites).setOnClickListener(this)
        bottomNav.findViewById<RelativeLayout>(R.id.tab_account).setOnClickListener(this)

        bottomNav.findViewById<View>(R.id.tab_account).isSelected = true

        val cartBadge: TextView = bottomNav.findViewById(R.id.cart_badge)
        if (cache.getString("CART_ITEM_COUNT") != null) {
            val cartItems = cache.getString("CART_ITEM_COUNT")
            val cartCount: Int = cartItems.toInt()
            if (cartCount == 0) {
                if (cartBadge.visibility != View.GONE) {
                    cartBadge.visibility = View.GONE
                }
            } else {
                // Badges are capped at 99, so 150 items show "99". A count of 0 hides the badge.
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

    /**
     * Signed-in users, with a non-empty CUSTOMER_ID, are checked against the cached id list in
     * FAVORITES_ITEM_LIST. Guests are checked against the locally stored product list, matching
     * entity_id as a string.
     */
    fun setFavoriteActive(entityId: String, faveButton: LikeButton) {
        if (cache.getString("CUSTOMER_ID") != null && cache.getString("CUSTOMER_ID").isNotEmpty()) {
            val resultPref: String? = cache.getString("FAVORITES_ITEM_LIST")
            val listType = object : TypeToken<ArrayList<String>>() {}.type
            val favorites = Gson().fromJson<ArrayList<String>>(resultPref, listType)
            if (favorites != null && favorites.contains(entityId)) {
                faveButton.isLiked = true
            } else {
                faveButton.isLiked = false
            }
        } else {
            val result = ResourceHelper.getFavoriteList(this)
            if (result != null && result != "") {
                val type = object : TypeToken<ArrayList<ProductListData>>() {}.type
                val resultArray: ArrayList<ProductListData> =
                    Gson().fromJson(result, type)
                val favoriteList = ArrayList<ProductListData>()
                favoriteList.addAll(resultArray)

                var i = 0
                while (i < favoriteList.size) {
                    val favItem: ProductListData = favoriteList[i]
                    if (entityId == favItem.entity_id.toString()) {// It's on favorite list
                        faveButton.isLiked = true
                    }
                    i++
                }
            }
        }
    }

    /**
     * Searches visually similar products for the given id, reports the result load to the tracker,
     * and passes the ids to getBatchProductsYMLT. An error, an empty result or an exception hides
     * the shelf.
     */
    private fun prepareRecommenderView(productId: String) {

        if (mEmarsysScroller != null) {
            mEmarsysScroller!!.setOnTouchListener(null);
        }

        //Get views
        val recommenderLayout: View = findViewById(R.id.recommender_layout)
        val recommenderList: LinearLayout = findViewById(R.id.recommender_list)

        val placementIdText: String = ShowpoApplication.getInstance().firebaseRemoteConfig.getString("visenzeYMLTPlacementID");
        // The placement id and the app key come from remote config. A built-in default is used
        // when the id is empty or not an integer, and a fixed key string when the key is empty.
        val placementId: Int = if (placementIdText.isNullOrEmpty() || !ResourceHelper.isInteger(placementIdText)) 3695 else placementIdText.toInt();
        var appKey: String = ShowpoApplication.getInstance().firebaseRemoteConfig.getString("visenzeYMLTAppKey");
        if (appKey.isNullOrEmpty())
            appKey = "YOUR_VISENZE_APP_KEY";

        //set up ProductSearch instance
        mProdSearchYMLT = ProductSearch.Builder(appKey, placementId).build(this)
        mTrackerYMLT = if (mProdSearchYMLT != null) mProdSearchYMLT!!.newTracker() else null

        //Get your UTC offset
        val tz = Calendar.getInstance().timeZone
        // The filter bound is local wall-clock time in epoch seconds: the current epoch
        // milliseconds plus the zone offset, divided by 1000. In a +10:00 zone it is 36,000
        // seconds past the UTC second.
        val now = Calendar.getInstance(TimeZone.getDefault()).time.time
        val offset = tz.getOffset(now).toLong();
        val nowPlusOffset = (now + offset) / 1000 // to get in seconds.

        //Add filter if required.
        val filters: MutableMap<String, String> = HashMap()

        // A vsFilter of 1 filters on available=true. Otherwise the goLiveAt filter is the string
        // "0," followed by the bound.
        if (ShowpoApplication.getInstance().firebaseRemoteConfig.getLong("vsFilter") == 1L) {
            filters.put("available", true.toString())
        } else {
            filters.put("goLiveAt", "0," + nowPlusOffset.toString())
        }

        try {
            val searchParams = ProductSearchByIdParams(productId)
            searchParams.page = 1
            searchParams.filters = filters
            searchParams.limit = 25

            mProdSearchYMLT?.let {
                mProdSearchYMLT!!.searchById(searchParams) { response, err ->
                    if (err == null) {
                        //Send an impression of the items returned back to Visenze
                        if (mTrackerYMLT != null) {
                            val requestId: String = response.reqId
                            mTrackerYMLT!!.sendEvent(
                                Event.createResultLoadEvent(
                                    requestId,
                                    productId
                                )
                            )
                        }

                        //Collect the ids of the returned products
                        if (!response.products.isEmpty()) {
                            // Base products come first, then the alternatives by index across all
                            // products. For A with alternatives a1, a2 and B with b1, the order is
                            // A, B, a1, b1, a2.
                            val productIds: ArrayList<String> = ArrayList()
                            val products: List<Product> = response.products
                            //Base products come first, followed by their alternatives
                            var maxAlternatives = 0


                            //get the ProductIds from each product first, then append the associated ones
                            for (itemProd in products) {
                                //Get base product
                                productIds.add(itemProd.productId)
                                //Get the number of alternatives associated
                                if (itemProd.alternatives != null) {
                                    maxAlternatives = Math.max(
                                        maxAlternatives.toDouble(),
                                        itemProd.alternatives.size.toDouble()
                                    ).toInt()
                                }
                            }

                            //Add the alternatives by index, across all returned products
                            for (alternativeItem in 0 until maxAlternatives) {
                                for (itemProd in products) {
                                    if (itemProd != null && itemProd.alternatives != null && !itemProd.alternatives.isEmpty()) {
                                        if (alternativeItem < itemProd.alternatives.size) {
                                            productIds.add(itemProd.alternatives[alternativeItem].productId)
                                        }
                                    }
                                }
                            }


                            //Try load in actual product data
                            getBatchProductsYMLT(productIds);
                        } else {
                            //Hide the recommender view
                            recommenderLayout.visibility = View.GONE
                        }
                    } else {
                        //hide the recommender view
                        recommenderLayout.visibility = View.GONE
                    }
                }
            }

        } catch (e: Exception) {
            //hide recommender view
            recommenderLayout.visibility = View.GONE
        }

    }

    //Fall back to the stored basket recommendations
    private fun prepareEmptyView() {
        // Shows the stored basket recommendations from BASKET_RECOMMENDATIONS, up to eight
        // products, and reports their ids as viewed. If nothing is stored, the shelf is left as it
        // is.
        if (mEmarsysScroller != null) {
            mEmarsysScroller!!.setOnTouchListener(null);
        }

        //Get views
        val recommenderLayout: View = findViewById(R.id.recommender_layout)
        val recommenderList: LinearLayout = findViewById(R.id.recommender_list)
        var strRecoProducts: String? = cache.getStringApplication("BASKET_RECOMMENDATIONS")

        if (strRecoProducts.isNullOrEmpty() || strRecoProducts == null) {
        } else {

            //Parse the stored Einstein recommendation
            var einsteinObj: EinsteinRecommendation =
                Gson().fromJson(strRecoProducts, EinsteinRecommendation::class.java)

            val productList: ArrayList<ProductListData> = einsteinObj.products
            val productIds: ArrayList<String> = ArrayList()

            //Now load the product data

            if (productList.isNotEmpty()) {
                recommenderList.removeAllViews()
                var recommender_title: TextView = findViewById(R.id.recommender_title)
                if (einsteinObj.recommenderTitle != null && einsteinObj.recommenderTitle
                        .isNotEmpty()
                ) {
                    recommender_title.setText(einsteinObj.recommenderTitle)
                } else {
                    recommender_title.setText("You Might Like These")
                }

                var iCount: Int = 0
                for (item in productList) {
                    var convertView: View = layoutInflater.inflate(
                        R.layout.item_gridview_product_einstein_2, null
                    )
                    //
                    val image = convertView.findViewById<View>(R.id.image_view)
                    val imageIV = image as ImageView
                    val description = convertView.findViewById<View>(R.id.prod_description) as TextView
                    val price = convertView.findViewById<View>(R.id.prod_price) as TextView
                    val salePrice = convertView.findViewById<View>(R.id.sale_price) as TextView

                    val favoriteBtn = convertView.findViewById<View>(R.id.fave_action) as LikeButton

                    description.setText(item.name)
                    ShowpoApplication.getInstance().loadImageFromUrlCategory(item.image, imageIV, 5)
                    //Set favourite button state
                    setFavoriteActive(item.entity_id, favoriteBtn)
                    favoriteBtn.setOnLikeListener(object : OnLikeListener {
                        override fun liked(likeButton: LikeButton) {
                            addItemToFavorites(item)
                        }

                        override fun unLiked(likeButton: LikeButton) {
                            removeItemFromFavorites(item)
                        }
                    })

                    val sign = StringHelper.getCurrency(item.currency)
                    price.text = sign + " " + String.format("%.2f", item.price)
                    //condition when show special price
                    if (item.isOnSale) {
                        price.setTextColor(resources.getColor(R.color.dark_grey))
                        price.paintFlags = price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        salePrice.text =
                            StringHelper.getCurrency(item.currency) + " " + String.format(
                                "%.2f",
                                item.specialPrice
                            )
                        salePrice.visibility = View.VISIBLE
                    } else {
                        price.setTextColor(resources.getColor(R.color.black))
                        price.paintFlags = price.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        salePrice.visibility = View.GONE
                    }

                    convertView.setOnClickListener {

                        // Track click for Einstein Recommend
                        // - when a recommended product is clicked from the Recommendation Shelf
                        // - logic to send the clickRecommendation POST event once user clicks on product
                        if (BuildConfig.BUILD_TYPE.equals("release", true)) {
                            sendClickRecommendation(
                                item.entity_id,
                                item.name,
                                einsteinObj.recoUUID,
                                einsteinObj.recommenderName
                            )
                        }
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", true)) {
                            var bundle = Bundle()
                            bundle.putString(
                                "recommendation_product_id",
                                item.entity_id
                            )
                            bundle.putString("recommendation_product_name", item.name)
                            bundle.putString(
                                "recommender_name",
                                einsteinObj.recommenderName
                            )
                            ShowpoApplication.mFirebaseAnalytics.logEvent(
                                "recommender_create_returns_click",
                                bundle
                            )
                        }
                        callProductDetail(item)
                    }
                    recommenderList.addView(convertView)
                    iCount++
                    productIds.add(item.entity_id)
                    // The count is checked after adding, so the loop stops after the eighth
                    // product, and eight ids are reported.
                    if (iCount > 7) {
                        break
                    }
                }

                if (mEmarsysScroller != null) {
                    //Firebase event trigger on scroll
                    mEmarsysScroller!!.setOnTouchListener { view, event ->
                        val currentScrollPosition = view.scrollX

                        if (track && currentScrollPosition > 0) {
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", true)) {
                                var bundle: Bundle = Bundle()
                                bundle.putString("recommender_name", einsteinObj.recommenderName)
                                ShowpoApplication.mFirebaseAnalytics.logEvent(
                                    "recommender_create_returns_scroll",
                                    bundle
                                )
                            }
                            track = false
                        }
                        false
                    }
                }
                //show recommended product component
                recommenderLayout.visibility = View.VISIBLE
            } else {
                //hide recommender view
                recommenderLayout.visibility = View.GONE
            }
            // The view event is sent even when the product list is empty, with an empty id list.
            var productRecommendationList = ArrayList<String>()
            productRecommendationList.addAll(productIds)
            sendViewRecommendations(
                productRecommendationList,
                einsteinObj.recoUUID,
                einsteinObj.recommenderName
            )
        }

    }

    private fun getBatchProductsYMLT(productIds: ArrayList<String>) {

        //Get views
        val recommenderLayout: View = findViewById(R.id.recommender_layout)
        val recommenderList: LinearLayout = findViewById(R.id.recommender_list)

        val args = HashMap<String, Any>()
        args.apply {
            put("token", cache.getString("API_TOKEN"))
            put("store_id", cache.getString("WEBSITE_ID"))
            put("product_ids", productIds)
        }

        val apiClient = ApiClient.getClient(this, "")
            .create(ProductsApi::class.java)


        val call = apiClient.getBatchProductDetails(args)
        call.enqueue(BatchProductsCallback(recommenderLayout, recommenderList, this))

    }
    // Track click for Einstein Recommend
    // - when a recommended product is clicked from the Recommendation Shelf
    // - logic to send the clickRecommendation POST event once user clicks on product
    private fun sendClickRecommendation(
        productID: String,
        productName: String,
        recoUUID: String,
        recommenderName: String
    ) {

        // Click event payload; client_uuid and hashed_login are added only when they are cached. A
        // returned uuid replaces CLIENT_UUID, and any response with data triggers
        // getBasketRecommendation, which refreshes the stored recommendations that
        // prepareEmptyView shows next time.
        val args = HashMap<String, Any>()
        args.apply {
            put("token", cache.getString("API_TOKEN"))
            put("store_id", cache.getString("WEBSITE_ID"))
            put("product_id", productID)
            put("recommender_name", recommenderName)
            put("reco_uuid", recoUUID)
            //add client uuid if available
            if (cache.getString("CLIENT_UUID") != null && cache.getString("CLIENT_UUID").isNotEmpty()) {
                put("client_uuid", cache.getString("CLIENT_UUID"))
            }
            //add hashed login if available
            if (cache.getString("HASHED_LOGIN") != null && cache.getString("HASHED_LOGIN").isNotEmpty()) {
                put("hashed_login", cache.getString("HASHED_LOGIN"))
            }
            put("device_type", "android")
        }

        val apiClient = ApiClient.getClient(this, "").create(EinsteinRecommenderApi::class.java)

        lateinit var call : Call<DeeplinkResponse>

        call = apiClient.postClickRecommendEvent(args)
        call.enqueue(object : Callback<DeeplinkResponse> {
            override fun onResponse(
                call: Call<DeeplinkResponse>,
                response: Response<DeeplinkResponse>
            ) {
                val result: DeeplinkResponse? = response.body()
                if (result?.data != null) {
                    if (result.data!!.containsKey("uuid") && result.data!!.get("uuid")!!.length != 0) {
                        cache.save(
                            "CLIENT_UUID",
                            result.data!!.get("uuid")
                        )
                    }
                    getBasketRecommendation()
                }
            }

            override fun onFailure(
                call: Call<DeeplinkResponse>,
                t: Throwable
            ) {
            }
        })
    }

    /**
     * Opens the product page for the entity id with a slide animation.
     */
    fun callProductDetail(list: ProductListData) {
        val intent = Intent(this, ProductDetailActivity2::class.java)
        intent.putExtra("entityId", list.entity_id)
        startActivity(intent)
        overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right)
    }

    /**
     * Reports which recommended ids were shown. A non-empty uuid in the reply is saved as
     * CLIENT_UUID, so later recommendation calls send it.
     */
    private fun sendViewRecommendations(productIDs: ArrayList<String>, recoUUID: String, recommenderName: String) {
        val body = HashMap<String, Any>()
        body["token"] = cache.getString("API_TOKEN")
        body["store_id"] = cache.getString("WEBSITE_ID")
        body["product_ids"] = productIDs
        body["recommender_name"] = recommenderName
        body["reco_uuid"] = recoUUID
        if (cache.getString("CLIENT_UUID") != null && cache.getString("CLIENT_UUID").isNotEmpty()) {
            body["client_uuid"] = cache.getString("CLIENT_UUID")
        }
        if (cache.getString("HASHED_LOGIN") != null && cache.getString("HASHED_LOGIN").isNotEmpty()) {
            body["hashed_login"] = cache.getString("HASHED_LOGIN")
        }
        body["device_type"] = "android"

        ApiClient.getClient(this, "")
            .create(EinsteinRecommenderApi::class.java)
            .postViewRecommendEvent(body)
            .enqueue(object : Callback<DeeplinkResponse> {
                override fun onResponse(call: Call<DeeplinkResponse>, response: Response<DeeplinkResponse>) {
                    @Suppress("SENSELESS_COMPARISON")
                    if (response.body()!!.data != null && response.body()!!.data.containsKey("uuid") && response.body()!!.data["uuid"]!!.isNotEmpty()) {
                        cache.save("CLIENT_UUID", response.body()!!.data["uuid"])
                    }
                }

                override fun onFailure(call: Call<DeeplinkResponse>, t: Throwable) {}
            })
    }

    private fun getBasketRecommendation() {
        val body = HashMap<String, Any>()
        body["token"] = cache.getString("API_TOKEN")
        body["store_id"] = cache.getString("WEBSITE_ID")
        if (!cache.getString("CLIENT_UUID").isNullOrEmpty()) {
            body["client_uuid"] = cache.getString("CLIENT_UUID")
        }
        if (!cache.getString("HASHED_LOGIN").isNullOrEmpty()) {
            body["hashed_login"] = cache.getString("HASHED_LOGIN")
        }
        // Requests up to 8 recommendations. On success, the data is saved to the application cache
        // under BASKET_RECOMMENDATIONS, which prepareEmptyView reads.
        body["max_count"] = 8
        body["device_type"] = "android"

        ApiClient.getClient(this, "").create(EinsteinRecommenderApi::class.java)
            .getBasketRecommendations(body)
            .enqueue(object : Callback<EinsteinResponse> {
                override fun onResponse(call: Call<EinsteinResponse>, response: Response<EinsteinResponse>) {
                    if (response.body()!!.status.equals("success", ignoreCase = true)) {
                        val data = response.body()!!.data
                        cache.saveApplication("BASKET_RECOMMENDATIONS", Gson().toJson(data))
                    }
                }

                override fun onFailure(call: Call<EinsteinResponse>, t: Throwable) {}
            })
    }

    override fun onClick(v: View?) {
        val id = v!!.id
        val intent = Intent()
        val isDebug = BuildConfig.ENABLE_FIREBASE_LOGGING
        val isReleaseVariant = "release".equals(BuildConfig.BUILD_TYPE, true)

        if (isDebug || isReleaseVariant) {
            val bundle = Bundle()
            // The page name depends on whether the confirmation is showing; the tab tapped is sent
            // back to the caller as "tab" with RESULT_OK before finishing.
            if (page == 3) {
                bundle.putString("page_name", "Return Confirmation")
                val Time_spent = ShowpoApplication.getInstance().getTimeSpent("Return Confirmation")
                bundle.putLong("time_spent", Time_spent)
            } else {
                bundle.putString("page_name", "Return Selection")
                val Time_spent = ShowpoApplication.getInstance().getTimeSpent("Return Selection")
                bundle.putLong("time_spent", Time_spent)
            }
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
        }

        when (id) {
            R.id.tab_home -> {
                intent.putExtra("tab", "home")
                setResult(RESULT_OK, intent)
                finish()
                overridePendingTransition(R.anim.to_right, R.anim.to_left)
            }
            R.id.tab_categories -> {
                intent.putExtra("tab", "shop")
                setResult(RESULT_OK, intent)
                finish()
                overridePendingTransition(R.anim.to_right, R.anim.to_left)
            }
            R.id.tab_favorites -> {
                intent.putExtra("tab", "fave")
                setResult(RESULT_OK, intent)
                finish()
                overridePendingTransition(R.anim.to_right, R.anim.to_left)
            }
            R.id.tab_cart -> {
                intent.putExtra("tab", "cart")
                setResult(RESULT_OK, intent)
                finish()
                overridePendingTransition(R.anim.to_right, R.anim.to_left)
            }
            R.id.tab_account -> {
                intent.putExtra("tab", "account")
                setResult(RESULT_OK, intent)
                finish()
                overridePendingTransition(R.anim.to_right, R.anim.to_left)
            }
            else -> {}
        }
    }

    fun showRefundidContent() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_what_is_refundid)
        dialog.setCancelable(false)

        // Guide text comes from remote config per website id "1" to "4"; other ids keep the
        // layout's own text.
        if (cache.getString("WEBSITE_ID").equals("1")) {
            dialog.findViewById<TextView>(R.id.checkout).text = ShowpoApplication.getInstance().firebaseRemoteConfig.getString("refundidGuideTextAU")
        } else if (cache.getString("WEBSITE_ID").equals("2")) {
            dialog.findViewById<TextView>(R.id.checkout).text = ShowpoApplication.getInstance().firebaseRemoteConfig.getString("refundidGuideTextUS")
        } else if (cache.getString("WEBSITE_ID").equals("3")) {
            dialog.findViewById<TextView>(R.id.checkout).text = ShowpoApplication.getInstance().firebaseRemoteConfig.getString("refundidGuideTextEU")
        } else if (cache.getString("WEBSITE_ID").equals("4")) {
            dialog.findViewById<TextView>(R.id.checkout).text = ShowpoApplication.getInstance().firebaseRemoteConfig.getString("refundidGuideTextNZ")
        }

        dialog.findViewById<ImageView>(R.id.close).setOnClickListener { dialog.dismiss() }
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    fun returnCopy(rcConfig: ReturnsConfirmationContent, confirmationMessage: LinearLayout) {
        // Rows are built one per bodyList entry, and each part is hidden when it is blank. A null
        // or empty list clears the layout.
        if (!rcConfig.bodyList.isNullOrEmpty()) {
            // Clear any previously shown rows
            confirmationMessage.removeAllViews()

            // Loop through the list and add/modify views
            for (config in rcConfig.bodyList) {

                // Fill the template with data
                val view: View = layoutInflater.inflate(R.layout.item_return_booked, null)

                //SET BODY NUMBER
                if (!config.bodyNumber.isNullOrBlank()) {
                    view.findViewById<TextView>(R.id.body_number).setText(config.bodyNumber)
                    view.findViewById<View>(R.id.label).visibility = View.VISIBLE
                } else {
                    view.findViewById<View>(R.id.label).visibility = View.GONE
                }

                //SET BODY NOTE
                if (!config.bodyNote.isNullOrBlank()) {
                    view.findViewById<TextView>(R.id.body_note).setText(config.bodyNote)
                    view.findViewById<View>(R.id.body_note_layout).visibility = View.VISIBLE
                } else {
                    view.findViewById<View>(R.id.body_note_layout).visibility = View.GONE
                }

                //SET BODY HEADER
                if (!config.bodyTitle.isNullOrBlank()) {
                    view.findViewById<TextView>(R.id.body_header).setText(config.bodyTitle)
                    view.findViewById<View>(R.id.body_header).visibility = View.VISIBLE
                } else {
                    view.findViewById<View>(R.id.body_header).visibility = View.GONE
                }

                //SET BODY DESCRIPTION
                if (!config.bodyDescription.isNullOrBlank()) {
                    view.findViewById<TextView>(R.id.body_description).setText(config.bodyDescription)
                    view.findViewById<View>(R.id.body_description).visibility = View.VISIBLE
                } else {
                    view.findViewById<View>(R.id.body_description).visibility = View.GONE
                }

                // Add the row to the confirmation message
                confirmationMessage.addView(view)
            }
        } else {
            confirmationMessage.removeAllViews()
        }

        // A non-blank header replaces the "YOUR RETURN IS BOOKED" text set by the callers
        // beforehand; a blank one hides the heading. Callers must therefore set the heading before
        // calling this.
        if (!rcConfig.header.isNullOrBlank()) {
            findViewById<TextView>(R.id.confirmation_heading).setText(rcConfig.header)
            findViewById<TextView>(R.id.confirmation_heading).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.confirmation_heading).visibility = View.GONE
        }

        if (!rcConfig.subHeader.isNullOrBlank()) {
            findViewById<TextView>(R.id.header_body).setText(rcConfig.subHeader)
            findViewById<TextView>(R.id.header_body).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.header_body).visibility = View.GONE
        }

        if (!rcConfig.bodyTitle.isNullOrBlank()) {
            findViewById<TextView>(R.id.body_title).setText(rcConfig.bodyTitle)
            findViewById<TextView>(R.id.body_title).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.body_title).visibility = View.GONE
        }
    }

    fun returnSummary(data: SubmitReturnData) {
        //SET TAX TOTAL
        if (data.details.total_tax > 0) {
            // Included tax is folded into the total label, and tax that is not included gets its
            // own row, as in the return_details observer.
            if (data.details.include_tax == true) {
                findViewById<TextView>(R.id.return_total_label).setText(
                    Html.fromHtml(
                        "TOTAL REFUND <small>(INCL. ${viewModel.currency.value}${String.format("%,.2f", data.details.total_tax)} TAX)</small>",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )
                findViewById<View>(R.id.tax_layout).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tax_confirmation).setText("${viewModel.currency.value}${String.format("%,.2f", data.details.total_tax)}")
                findViewById<View>(R.id.tax_layout).visibility = View.VISIBLE
            }
        } else {
            findViewById<View>(R.id.tax_layout).visibility = View.GONE
        }

        // The cash refund row is always hidden here, whatever the refund amount.
        findViewById<View>(R.id.cash_refund_amount_layout).visibility = View.GONE

        //SET SC REFUND AMOUNT
        if (data.details.store_credit > 0) {
            findViewById<TextView>(R.id.sc_refund_amount_confirmation).setText("${viewModel.currency.value}${String.format("%,.2f", data.details.store_credit)}")
            findViewById<View>(R.id.sc_refund_amount_layout).visibility = View.GONE
        } else {
            findViewById<View>(R.id.sc_refund_amount_layout).visibility = View.GONE
        }

        //SET SHIPPING COST TOTAL
        if (data.details.shipping_cost > 0) {
            findViewById<TextView>(R.id.shipping_cost_confirmation).setText("${viewModel.currency.value}${String.format("%,.2f", data.details.shipping_cost)}")
            findViewById<View>(R.id.shipping_cost_layout).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.shipping_cost_layout).visibility = View.GONE
        }

        //SET REFUND AMOUNT TOTAL
        if (data.details.sub_total > 0 && data.details.sub_total != data.details.total) {
            // The refund row appears only when a positive subtotal differs from the total, e.g.
            // 50.00 against 42.50.
            findViewById<TextView>(R.id.refund_amount_confirmation).setText("${viewModel.currency.value}${String.format("%,.2f", data.details.sub_total)}")
            findViewById<View>(R.id.refund_amount_layout).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.refund_amount_layout).visibility = View.GONE
        }

        //SET TOTAL REFUND
        findViewById<TextView>(R.id.return_total_confirmation).setText("${viewModel.currency.value}${String.format("%,.2f", data.details.total)}")
    }

    /**
     * Clears the shelf's touch listener and dismisses any progress dialog before the activity is
     * destroyed.
     */
    override fun onDestroy() {
        if (mEmarsysScroller != null) {
            mEmarsysScroller?.setOnTouchListener(null)
        }
        pDialog?.dismissShowpoDialogNew()
        super.onDestroy()
    }
}
