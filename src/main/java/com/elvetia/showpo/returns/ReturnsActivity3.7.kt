package com.elvetia.showpo.returns

import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.data.remote.model.ReasonForReturnItem
import com.elvetia.showpo.data.remote.model.RefundOptionsObject
import com.elvetia.showpo.data.remote.model.ReturnShippingDetails
import com.elvetia.showpo.data.remote.model.SubmitReturnItem
import dagger.android.support.DaggerAppCompatActivity

class ReturnsActivity3 : DaggerAppCompatActivity(), View.OnClickListener {

    private val cache = Cache
    private var refundTypeObject: RefundOptionsObject? = null
    private var selectedPaymentMethod: String? = null
    private var refundType: String? = null

    private var shippingCost: Double = 0.0
    private var scPayment = 0.0

    private var selectedShipping: ReturnShippingDetails? = null

    private var mGooglePayment: View? = null
    private var mPaypalPayment: View? = null
    private var mAdyenPayment: View? = null

    private var paymentBottomSheet: BottomSheetDialog? = null

    private var zeroTotal = false

    private var caseType = 0

    private var doSubmit = false

    private var page = 0

    /**
     * Chooses caseType from the items: 1 when any item is faulty, 2 when the first shipping option
     * has a store credit price, 0 when it does not, and 3 when there are no shipping options.
     */
    private fun prepareRefundTab(reasonForReturn: ReasonForReturnItem) {
        preparePaymentTab(reasonForReturn)

        findViewById<View>(R.id.refund_type_back_button).setOnClickListener {
            // Only page 1 swaps back to the item layout. The refund choice is cleared on every
            // back press, and refundType becomes an empty string rather than null.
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
        // Cleared on every call so the confirmation messages do not pile up when this tab is
        // prepared again.
        findViewById<LinearLayout>(R.id.confirmation_message_layout).removeAllViews()

        // Recommendations appear only for source 1 and a non-empty selection. If the first item
        // has no colorwayCode, the empty view is shown instead.
        if(!viewModel.selected_items.value.isNullOrEmpty() && ShowpoApplication.getInstance().returnsYMLTSource == 1){
            viewModel.selected_items.value?.first()?.colorwayCode?.let { prepareRecommenderView(it)
            } ?: prepareEmptyView()
        }

        if (viewModel.hasFaultyItems()) {

            if (viewModel.hasNoRefundTypeItems()) {
                caseType = 1

                findViewById<TextView>(R.id.header_message).text = getString(R.string.faulty_item_refund_tab_message)

                populateRefundOptions(reasonForReturn)

            } else {
                caseType = 1
                findViewById<TextView>(R.id.header_message).text = getString(R.string.faulty_item_refund_tab_message)

                populateRefundOptions(reasonForReturn)

                // Faulty items that already carry refund types skip the choice and submit at once,
                // so page and doSubmit are set before the request goes out.
                page = 3
                doSubmit = true

                // Only the first shipping option is sent. With none, the return is submitted with
                // null shipping.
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

        // Stays disabled until a refund type is picked.
        findViewById<TextView>(R.id.continue_refund_btn).apply {
            this.isEnabled = false
            this.text = "PLEASE SELECT A REFUND TYPE"
        }
    }

    /**
     * Writes the return to the cache. Items with a blank refundTypeId are changed in place to take
     * refundType.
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

        // If nothing is selected, an empty JSON array is saved.
        cache.save("RETURN_ITEMS", Gson().toJson(orders))

        // The shipping code is written only when a shipping option has been chosen.
        if (selectedShipping != null) {
            cache.save("RETURN_SHIPPING_CODE", selectedShipping?.code ?: "")
        }

        // The store credit part is taken off the amount owed. For example, shippingCost 10.0 and
        // scPayment 4.0 save SC_AMOUNT "4.0" and RETURN_AMOUNT "6.0".
        if (scPayment > 0.0) {
            cache.save("SC_AMOUNT", scPayment.toString())
            cache.save("RETURN_AMOUNT", (shippingCost - scPayment).toString())
        } else {
            cache.save("SC_AMOUNT", "0.0")
            cache.save("RETURN_AMOUNT", shippingCost.toString())
        }

    }

    /**
     * The dialog is created once and reused. Its content view is set again on each call, so the
     * markers and click listeners below are rebuilt every time it opens.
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


        // With no method chosen, every active marker is hidden. Otherwise only the matching marker
        // is shown, and "adyen-other" shows both Klarna and EPS.
        if (selectedPaymentMethod.isNullOrEmpty()) {
            paymentBottomSheet?.findViewById<View>(R.id.active_credit_card)?.visibility = View.GONE
            paymentBottomSheet?.findViewById<View>(R.id.active_afterpay)?.visibility = View.GONE
            paymentBottomSheet?.findViewById<View>(R.id.active_paypal)?.visibility = View.GONE
            paymentBottomSheet?.findViewById<View>(R.id.active_googlepay)?.visibility = View.GONE
            paymentBottomSheet?.findViewById<View>(R.id.active_eps)?.visibility = View.GONE
            paymentBottomSheet?.findViewById<View>(R.id.active_klarna)?.visibility = View.GONE
        } else {
            when {
                // Method names are matched ignoring case.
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

        // A method is offered only when its view is tagged with the string "VISIBLE".
        if (mAdyenPayment?.tag != null && mAdyenPayment?.tag == "VISIBLE") {
            paymentBottomSheet?.findViewById<View>(R.id.credit_card_select)?.visibility = View.VISIBLE
            paymentBottomSheet?.findViewById<View>(R.id.credit_card_select)?.setOnClickListener {
                selectedPaymentMethod = "adyen"
                // A zero total means store credit covered everything. Picking a paid method
                // deselects store credit and sets scPayment to 0.0, so the full amount falls to
                // the new method.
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

}
