package com.elvetia.showpo.returns

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.data.remote.model.ReasonForReturnItem
import com.elvetia.showpo.data.remote.model.RefundOptionsObject
import dagger.android.support.DaggerAppCompatActivity

/**
 * Screen for choosing a refund option for a return. Page 1 lists the refund types, and page 2 is
 * the return payment tab.
 */
class ReturnsActivity3 : DaggerAppCompatActivity(), View.OnClickListener {

    private val cache: Cache = Cache.getInstance()

    /**
     * The currently highlighted refund card. It is kept so the previous card can be reset when
     * another is tapped.
     */
    private var roview: MaterialCardView? = null

    private var refundType: String? = null

    private var refundTypeObject: RefundOptionsObject? = null
    /**
     * 1 = refund type list, 2 = payment tab.
     */
    private var page = 1

    private lateinit var selectedPaymentMethod: String

    /**
     * Rebuilds the refund option cards for the given reason from scratch. It is safe to call
     * again, since the old cards and total are cleared first.
     */
    private fun populateRefundOptions(reasonForReturn: ReasonForReturnItem) {
        val refundOptionsLayout = this.findViewById<LinearLayout>(R.id.refund_header_layout)
        val continueButton = this.findViewById<TextView>(R.id.continue_refund_btn)
        this.findViewById<TextView>(R.id.return_total).text = ""

        // Clearing first keeps a rebuild from stacking duplicate cards.
        refundOptionsLayout.removeAllViews()

        // The shipping cost is only set when there is exactly one shipping entry. With zero or
        // several entries it is left as it was.
        if (reasonForReturn.shippingDetails.size == 1) {
            if (reasonForReturn.shippingDetails[0].refundid_shipping_price > 0){
                val price = reasonForReturn.shippingDetails[0].refundid_shipping_price
                viewModel.setShippingCost(price)

                // Shown as a deduction, e.g. currency "$" and price 7.5 give "-$7.5".
                this.findViewById<TextView>(R.id.shipping_cost_confirmation).text = "-${viewModel.currency.value}${reasonForReturn.shippingDetails[0].refundid_shipping_price}"
            } else {
                viewModel.setShippingCost(0.0f)
            }

        }

        // Faulty items can't be refunded through Refundid.
        var refund_options = reasonForReturn.regular_refund_options
        // With faulty items the "refundid" options are dropped before any card is built.
        if (viewModel.hasFaultyItems()){
            if(reasonForReturn.regular_refund_options != null && reasonForReturn.regular_refund_options.isNotEmpty()) {
                refund_options = reasonForReturn.regular_refund_options.filter {
                    it.refundTypeCode != "refundid"
                } as ArrayList<RefundOptionsObject>
            }
        }

        // With no options left (null or empty after filtering) the container stays empty.
        if (refund_options != null && refund_options.isNotEmpty()) {
            for (refundOption: RefundOptionsObject in refund_options) {
                var angularView = getLayoutInflater().inflate(R.layout.item_refund_option, null)
                val roview = angularView.findViewById<MaterialCardView>(R.id.refund_type)

                // Keeps the stored selection highlighted when the list is rebuilt.
                if (refundOption.refundTypeId == refundType) {
                    roview.strokeColor = getColorStateList(R.color.black)
                    roview.findViewById<ImageView>(R.id.select_type).setBackgroundResource(R.drawable.rounded_checkbox_active)
                } else {
                    roview.strokeColor = getColorStateList(R.color.divider_gray)
                    roview.findViewById<ImageView>(R.id.select_type).setBackgroundResource(R.drawable.round_outline)
                }

                // Selecting a card highlights it, stores the choice, refreshes both totals and
                // enables continue.
                roview.setOnClickListener {
                    // this.roview is the activity's previously highlighted card, not the local
                    // card of the same name. It is un-highlighted so only one card shows as
                    // selected.
                    if (this.roview != null) {
                        this.roview?.strokeColor = getColorStateList(R.color.divider_gray)
                        this.roview?.findViewById<ImageView>(R.id.select_type)!!
                            .setBackgroundResource(R.drawable.round_outline)
                    }

                    this.roview = roview
                    roview.strokeColor = getColorStateList(R.color.black)
                    roview.findViewById<ImageView>(R.id.select_type)
                        .setBackgroundResource(R.drawable.rounded_checkbox_active)

                    refundType = refundOption.refundTypeId
                    refundTypeObject = refundOption

                    // The numeric total is only updated when the text parses. Otherwise the
                    // previous value is kept.
                    val subTotalFloat = viewModel.getReturnTotal_2().toFloatOrNull()
                    if (subTotalFloat != null) {
                        viewModel.setReturnTotalVal(subTotalFloat)
                    }
                    this.findViewById<TextView>(R.id.return_total).text = viewModel.getReturnTotal(refundOption)
                    this.findViewById<TextView>(R.id.return_total_confirmation).text = viewModel.getReturnTotal(refundOption)

                    // Continue only becomes enabled once an option has been chosen.
                    continueButton.isEnabled = true
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                            "release",
                            true
                        )
                    ) {
                        // Log event in firebase
                        val params = Bundle()
                        params.putString("page_name", "Summary Refund");

                        // Time spent is read under the same page name that is logged.
                        var timeinSeconds = ShowpoApplication.getInstance().getTimeSpent("Summary Refund")
                        params.putLong("time_spent", timeinSeconds)

                        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params)
                    }

                    //skip Payment Tab when modify
                    if (viewModel.hasFaultyItems() || !refundOption.shipping_payment_enabled) {
                        // Id "4" is the Refundid option, matching the "refundid" analytics name
                        // below.
                        if (refundOption.refundTypeId == "4") {
                            continueButton.text = "CONTINUE WITH REFUNDID"
                        } else {
                            continueButton.text = "SUBMIT RETURN (${viewModel.getSelectedItemsCount()} ITEMS)"
                        }

                        continueButton.setOnClickListener() {
                            // No payment step ran on this path, so both cached amounts are reset
                            // to zero before submitting.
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

                                if (!refundType.isNullOrBlank()) {
                                    params.putString("refund_type_id", refundType)
                                    // Ids 0 to 4 map to fixed analytics names. Any other id is
                                    // named from its code plus multiplier × 100, e.g. a multiplier
                                    // of 1.5 gives a suffix of 150.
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

                            // On this path the first two arguments are null because no payment tab
                            // was shown.
                            viewModel.submitReturn(
                                null,
                                null,
                                cache.getString("WEBSITE_ID"),
                                cache.getString("API_TOKEN"),
                                refundTypeObject!!
                            )

                        }
                    } else {
                        // The payment tab is only offered when the option lets the customer pay
                        // for return shipping.
                        if (refundOption.shipping_payment_enabled) {
                            continueButton.text = "CONTINUE TO RETURN PAYMENT"

                            continueButton.setOnClickListener {
                                // Set to 2 before the payment tab is shown. The back button only
                                // swaps the two layouts back when page is still 2.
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
                                // The back handler is attached on each continue press. It restores
                                // page 1, hides the bottom nav and rebuilds the option list from
                                // the same reason.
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

                                        // Blanking refundType means no card matches it on the
                                        // rebuild below, so the list comes back with nothing
                                        // selected. Continue stays disabled until a new choice is
                                        // made.
                                        refundType = ""
                                        refundTypeObject = null
                                        continueButton.text = "PLEASE SELECT A REFUND TYPE"
                                        continueButton.isEnabled = false
                                        populateRefundOptions(reasonForReturn)
                                    }
                                // selectedPaymentMethod is lateinit. It is given a value here,
                                // before setupPaymentMethod runs, so reading it earlier would
                                // throw.
                                selectedPaymentMethod = ""

                                setupPaymentMethod()
                                preparePaymentTab(reasonForReturn)
                            }
                        }
                    }
                }

                // Every card reads from the same shipping entries, and only the first entry's
                // prices are ever shown.
                var selectedShipping = reasonForReturn.shippingDetails

                val refundMessage = angularView.findViewById<TextView>(R.id.description)
                val imageLine = angularView.findViewById<LinearLayout>(R.id.image_line)
                val image = angularView.findViewById<ImageView>(R.id.image_logo)
                val refundId_Price = angularView.findViewById<TextView>(R.id.return_shipping)
                val viewContent = angularView.findViewById<TextView>(R.id.refundid_dialog)

                // Hidden by default. Only the Refundid branches make the logo line visible.
                imageLine.visibility = View.GONE

                // Faulty items always get free return shipping, whatever the option.
                if (viewModel.hasFaultyItems()){ //when modify, show all refund as eligible
                    refundMessage.text = Html.fromHtml(refundOption.refund_message + " & FREE RETURN SHIPPING", Html.FROM_HTML_MODE_LEGACY)
                } else if (refundOption.shipping_payment_enabled) { //If refund option lets the customer pay for return shipping
                    if (!selectedShipping.isNullOrEmpty()) { //If we have any shipping label
                        if (selectedShipping.size == 1) { //If we have only one shipping label
                            // The store-credit code match ignores case.
                            if (refundOption.refundTypeCode.equals("store_credit", true)) { //If refund option is a shop credit
                                // Store credit options are told apart by their refund type id
                                if (refundOption.refundTypeId=="4"){
                                    if (selectedShipping[0].refundid_shipping_price > 0){
                                        refundMessage.text = Html.fromHtml(refundOption.refund_message + " (RETURN SHIPPING ${viewModel.currency.value}${selectedShipping[0].refundid_shipping_price}) ", Html.FROM_HTML_MODE_LEGACY)
                                    }else{
                                        refundMessage.text = Html.fromHtml(refundOption.refund_message, Html.FROM_HTML_MODE_LEGACY)
                                    }
                                }else {
                                    // For store credit, sc_price takes priority over price when
                                    // both are present.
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

                            // With several labels there is no single price to show, so only the
                            // message is used.
                            refundMessage.text = Html.fromHtml(refundOption.refund_message, Html.FROM_HTML_MODE_LEGACY)

                        }
                    } else { // If we have zero shipping label
                        refundMessage.text = Html.fromHtml(refundOption.refund_message, Html.FROM_HTML_MODE_LEGACY)
                    }
                } else { //If return shipping is not paid with this refund option

                    // Refundid options without shipping payment show the shipping price beside the
                    // logo, plus a link to the Refundid details.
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

                        // Lower-cased so "Free Label" in any casing is detected and the
                        // free-shipping text isn't appended twice.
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

                // Cards are added in the same order as the options list.
                refundOptionsLayout.addView(angularView)
            }
        }
    }

}
