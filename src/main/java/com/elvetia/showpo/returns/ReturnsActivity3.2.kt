package com.elvetia.showpo.returns

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.activity.CheckoutActivityA6
import com.elvetia.showpo.activity.CheckoutActivityTest
import com.elvetia.showpo.data.remote.model.RefundOptionsObject
import com.elvetia.showpo.data.remote.model.ReturnOptionsSelectedObject
import com.elvetia.showpo.databinding.ActivityReturnsRefundidBinding
import com.elvetia.showpo.utils.StringHelper
import dagger.android.support.DaggerAppCompatActivity
import java.util.UUID

class ReturnsActivity3 : DaggerAppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityReturnsRefundidBinding
    private var cashRefundArray : List<String> = ArrayList()
    private var refundTypeObject: RefundOptionsObject? = null
    private lateinit var refundidLauncher: ActivityResultLauncher<Intent>
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private var refundType: String? = null
    var page: Int = 0
    private var checkPaymentMethods: List<String> = ArrayList()
    private var mAdyenPayment: View? = null
    private var mGooglePayment: View? = null
    private var mPaypalPayment: View? = null
    private var mPaymentsClient: PaymentsClient? = null

    internal lateinit var mEmarsysScroller: HorizontalScrollView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These component states are stored by PackageManager and persist across restarts. While a
        // checkout component is disabled, intents that target it cannot start it. DONT_KILL_APP
        // keeps this process alive while the change is applied.
        val pm = packageManager
        val componentName = ComponentName(this, CheckoutActivityTest::class.java)
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        val componentNameA6 = ComponentName(this, CheckoutActivityA6::class.java)
        pm.setComponentEnabledSetting(componentNameA6, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        val componentNameReturns = ComponentName(this, ReturnsActivity3::class.java)
        pm.setComponentEnabledSetting(componentNameReturns, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)

        setContentView(R.layout.activity_returns)
        // DataBindingUtil.setContentView replaces whatever content was set on the previous line.
        // The binding must exist before viewmodel, lifecycleOwner and observeViewData use it.
        // Without a lifecycleOwner, LiveData expressions in the layout would not refresh.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_returns_refundid)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        observeViewData()

        val cache = Cache.getInstance(this)
        if(cache.getString("WEBSITE_ID").equals("3") || cache.getString("WEBSITE_ID").equals("5")){
            findViewById<View>(R.id.header_layout).visibility = View.GONE
        }

        // Cleared on every creation, so a RETURN_ID left from an earlier visit is gone before this
        // flow starts.
        cache.save("RETURN_ID", "")
        // A blank remote config value leaves the list empty. Any other value must be a JSON array
        // of strings, or Gson throws here.
        val rcCashRefundArray = ShowpoApplication.getInstance().firebaseRemoteConfig.getString("showReturnCashRefund")
        if(!rcCashRefundArray.isBlank()){
            cashRefundArray = Gson().fromJson(rcCashRefundArray, object : TypeToken<List<String>>(){}.type)
        }

        // A new session id is made on every onCreate, including recreation. The return_submitted
        // events read it back from the cache.
        var uuid: String = UUID.randomUUID().toString()
        cache.save("returnSessionId",uuid)

        setupBottomTabs()

        mEmarsysScroller = findViewById(R.id.recommender_scrollview)

        // Source 2 prepares the empty view and 0 hides the recommender. Any other value leaves the
        // layout as it is.
        if (ShowpoApplication.getInstance().returnsYMLTSource == 2) {
            prepareEmptyView()
        } else if (ShowpoApplication.getInstance().returnsYMLTSource == 0) {
            findViewById<View>(R.id.recommender_layout).visibility = View.GONE
        }

        checkPaymentMethods = ShowpoApplication.getPaymentMethods(cache.getString("WEBSITE_ID"))
        mAdyenPayment = findViewById(R.id.set_adyen_payment)
        // Each payment row's tag starts as "VISIBLE", and the branches below switch it to "GONE".
        // For Adyen and PayPal only the tag changes here, not the view's visibility.
        mAdyenPayment?.tag = "VISIBLE"
        mGooglePayment = findViewById(R.id.set_google_payment)
        mGooglePayment?.tag = "VISIBLE"
        mPaypalPayment = findViewById(R.id.set_paypal_payment)
        mPaypalPayment?.tag = "VISIBLE"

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
            // A stored choice of googlepay is cleared, case-insensitively, when this store does
            // not offer google_pay. That way it is not kept as the selected method.
            if(cache.getString("PAYMENT_METHOD") != null && cache.getString("PAYMENT_METHOD").equals("googlepay",true)){
                cache.save("PAYMENT_METHOD","")
            }
            mGooglePayment?.visibility = View.GONE
        }

        // The label is built from the methods present. "adyen" alone gives "Credit Card". Both
        // give "Credit Card/Paypal". "adyen_paypal" alone gives "/Paypal".
        if (checkPaymentMethods.contains("adyen") || checkPaymentMethods.contains("adyen_paypal")) {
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
            // Same reset for a stored adyen choice when neither Adyen method is offered.
            if(cache.getString("PAYMENT_METHOD") != null && cache.getString("PAYMENT_METHOD").equals("adyen",true)){
                cache.save("PAYMENT_METHOD","")
            }
            mAdyenPayment?.tag = "GONE"
        }

        if (checkPaymentMethods.contains("braintree_paypal")) {
            getBraintreeFragment()
            mPaypalPayment?.tag = "VISIBLE"
        } else {//disbale & hide paypal
            mPaypalPayment?.tag = "GONE"
        }

        callStoreCreditBalance(0)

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

        findViewById<View>(R.id.back_button).setOnClickListener {
            // finish() only schedules closing, so the analytics below still run.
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

        // Setting page to 1 tells the create_return_items observer to move on to the refund-type
        // screen when the response arrives.
        findViewById<View>(R.id.continue_btn).setOnClickListener {
            page = 1
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release",ignoreCase = true)) {
                val bundle = Bundle()
                bundle.putString("page_name", "Return Selection")
                bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Return Selection"))
                ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
            }
            val params: MutableMap<String, Any> = HashMap()
            val order_item_ids = viewModel.getSelectedItems()
            params["store_id"] = cache.getString("WEBSITE_ID")
            params["token"] = cache.getString("API_TOKEN")
            params["order_item_ids"] = order_item_ids
            params["include_refundid"] = true
            viewModel.postCreateReturns(params)
        }

        // The event payload only decides whether a request is sent: an empty list sends nothing.
        // The request body is built from viewModel.getSelectedItems(), the same way as the
        // continue button.
        viewModel.editRefundidEvent.observe(this) { order_item_ids ->
            if (order_item_ids.isNotEmpty()) {
                page = 1
                if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release",ignoreCase = true)) {
                    val bundle = Bundle()
                    bundle.putString("page_name", "Return Selection")
                    bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Return Selection"))
                    ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
                }
                val params: MutableMap<String, Any> = HashMap()
                val order_item_ids = viewModel.getSelectedItems()
                params["store_id"] = cache.getString("WEBSITE_ID")
                params["token"] = cache.getString("API_TOKEN")
                params["order_item_ids"] = order_item_ids
                params["include_refundid"] = true
                viewModel.postCreateReturns(params)
            }
        }

        // prepareRefundTab runs on every response. The switch to the refund-type screen happens
        // only when page is 1, which is set by the continue button or the edit event. Responses
        // while page is 0 only refresh the tab.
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

        // Both lists are rebuilt from scratch on every emission. removeAllViews comes first, so
        // repeated emissions do not stack rows. Each item is inflated twice because a view can
        // have only one parent. Inflating with a null root ignores the root layout params in
        // item_order_product.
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
                    "Order #" + item.getOmsOrderNumber()
                view.findViewById<TextView>(R.id.order_item_name).text =
                    item.productName
                // String.format uses the default locale, so in an English locale currency "$" and
                // price 1234.5 give "$1,234.50".
                view.findViewById<TextView>(R.id.order_item_price).text =
                    viewModel.currency.value
                        .toString() + String.format(
                        "%,.2f",
                        *arrayOf<Any>(
                            item.getPrice()
                        )
                    )
                view.findViewById<TextView>(R.id.size_label).text =
                    "Size: " + item.size
                val itemImage =
                    view.findViewById<ImageView>(R.id.order_item_image)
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
                    "Order #" + item.getOmsOrderNumber()
                viewConfirmation.findViewById<TextView>(R.id.order_item_name).text =
                    item.productName
                viewConfirmation.findViewById<TextView>(R.id.order_item_price).text =
                    viewModel.currency.value.toString() + "" + String.format(
                        "%,.2f",
                        *arrayOf<Any>(
                            item.getPrice()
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

        viewModel.return_details.observe(this) { returnDetails ->
            val rid = viewModel.rid.value
            // Details that arrive before a return id exists are ignored. The thank-you layout
            // appears only once rid is non-blank.
            if(rid.isNullOrBlank()){
                return@observe
            }

            findViewById<View>(R.id.thank_you_layout).visibility = View.VISIBLE
            // This block fills refund_amount and return_total early, but later steps in this
            // observer set the same views again. The sub_total check and the final total line
            // decide what is finally shown, so an edit made only here can be overwritten.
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
            // Cleared before the copy is added, so a second emission does not duplicate the
            // message.
            confirmationMessageLayout.removeAllViews()


            // A returnType matching none of these cases, or confirmation content that is null,
            // leaves the message layout empty. Only "faulty" also hides the recommender.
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

            // Tax is shown only when it is positive. When it is included, it appears inside the
            // total label, for example "TOTAL REFUND (INCL. $12.50 TAX)", and the separate tax row
            // is hidden. When it is not included, it gets its own row instead.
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
            // The subtotal row appears only when sub_total is positive and differs from total.
            // When the two are equal, the total row alone carries the amount.
            if (returnDetails.sub_total > 0 && returnDetails.sub_total != returnDetails.total) {
                findViewById<TextView>(R.id.refund_amount_confirmation).text = viewModel.currency.value + String.format("%,.2f", *arrayOf<Any>(returnDetails.sub_total))
                findViewById<View>(R.id.refund_amount_layout).visibility = View.VISIBLE
            }else {
                findViewById<View>(R.id.refund_amount_layout).visibility = View.GONE
            }

            findViewById<TextView>(R.id.return_total_confirmation).text = viewModel.currency.value + String.format("%,.2f", *arrayOf<Any>(returnDetails.total))
            // One return_submitted event is logged per selected item, keyed by returnSessionId.
            // refund_type_name is added only when a refund type id is present. Unknown ids get a
            // name built from the type code and the multiplier times 100.
            if(BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release",ignoreCase = true)) {
                val cache = Cache.getInstance(this)
                viewModel.selected_items.value?.let {
                    for (item in it) {
                        val bundle = Bundle()
                        bundle.putString("return_session_id", cache.getString("returnSessionId"))
                        bundle.putString("product_name", item.getProductName())
                        bundle.putString("sku", item.getSku())
                        bundle.putString("order_item_id", item.getOmsOrderItemId())
                        bundle.putString("order_number", item.getOmsOrderNumber())
                        bundle.putString("trigger_ticket_creation", item.getOptionsSelected().getTriggerTicket())
                        bundle.putString("level1_parent_id", item.getOptionsSelected().getParentReasonId())
                        bundle.putString("reason_id", item.getOptionsSelected().getReasonId())
                        if (!item.getOptionsSelected().getRefundTypeId().isNullOrBlank()) {
                            bundle.putString("refund_type_id", item.getOptionsSelected().getRefundTypeId())
                            when(item.getOptionsSelected().getRefundTypeId()){
                                "0" -> bundle.putString("refund_type_name", "store_credit_100")
                                "1" -> bundle.putString("refund_type_name", "store_credit_120")
                                "2" -> bundle.putString("refund_type_name", "full_cash")
                                "3" -> bundle.putString("refund_type_name", "store_credit_110")
                                "4" -> bundle.putString("refund_type_name", "refundid")
                                else -> bundle.putString("refund_type_name", item.getOptionsSelected().getRefundTypeCode() + "_" + (item.getOptionsSelected().getMultiplier() *100))
                            }
                        }
                        ShowpoApplication.mFirebaseAnalytics.logEvent("return_submitted", bundle)
                        ShowpoApplication.mFirebaseAnalytics.logEvent("refundid_success", Bundle())
                    }
                }
            }
        }


        // A null from contentIfNotHandled is skipped, so only unconsumed events reach
        // handleAction.
        viewModel.events.observe(this) { event ->
            val singleEvent = event.contentIfNotHandled
            if (singleEvent != null) {
                handleAction(singleEvent)
            }
        }

        // Launchers must be registered before the activity reaches STARTED, so this stays in
        // onCreate. A RESULT_OK loads the booked return's details. Any other result reloads the
        // items and returns to item selection with the refund choice cleared.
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

        // A missing position defaults to 0. The item is updated only when both order_id and reason
        // are present. On cancel, blank ids and a new ReturnOptionsSelectedObject are passed
        // instead.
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

        // The currency is set before the first items request, since the price strings are prefixed
        // with currency.value.
        viewModel.setCurrency(StringHelper.getCurrency(cache.getString("WEBSITE_ID")))
        viewModel.getReturnItemsResponse(
            cache.getString("API_TOKEN"),
            cache.getString("WEBSITE_ID")
        )
    }

}
