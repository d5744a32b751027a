package com.elvetia.showpo.returns

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.EinsteinRecommenderApi
import com.elvetia.showpo.data.remote.model.SubmitReturnData
import com.elvetia.showpo.model.DeeplinkResponse
import com.elvetia.showpo.model.EinsteinResponse
import com.elvetia.showpo.model.ReturnsConfirmationContent
import com.elvetia.showpo.utils.ProgressDialogUtils
import dagger.android.support.DaggerAppCompatActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReturnsActivity3 : DaggerAppCompatActivity(), View.OnClickListener {

    /**
     * Only 3 is read specially: it logs clicks as "Return Confirmation", and any other value,
     * including the initial 0, logs as "Return Selection".
     */
    private var page = 0

    private var pDialog: ProgressDialogUtils? = null
    private lateinit var cache: Cache
    var mEmarsysScroller: HorizontalScrollView? = null


    /**
     * Posts a recommendation-view event. Client UUID and hashed login go in only when stored and
     * non-empty. Failures are ignored, so nothing is retried or shown.
     */
    private fun sendViewRecommendations(productIDs: ArrayList<String>, recoUUID: String, recommenderName: String) {
        val body: MutableMap<String, Any> = HashMap()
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

    /**
     * Requests at most 8 basket recommendations. The result is cached as JSON only when status is
     * "success" in any letter case; otherwise the previous cache entry stays.
     */
    private fun getBasketRecommendation() {
        val body: MutableMap<String, Any> = HashMap()
        body["token"] = cache.getString("API_TOKEN")
        body["store_id"] = cache.getString("WEBSITE_ID")
        if (!cache.getString("CLIENT_UUID").isNullOrEmpty()) {
            body["client_uuid"] = cache.getString("CLIENT_UUID")
        }
        if (!cache.getString("HASHED_LOGIN").isNullOrEmpty()) {
            body["hashed_login"] = cache.getString("HASHED_LOGIN")
        }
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
        // The page_view event is sent when Firebase logging is enabled or the build type is
        // "release". It is logged before the id check, so every click logs one, even ones no tab
        // handles.
        val isDebug = BuildConfig.ENABLE_FIREBASE_LOGGING
        val isReleaseVariant = "release".equals(BuildConfig.BUILD_TYPE, true)

        if (isDebug || isReleaseVariant) {
            val bundle = Bundle()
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

        // Each tab returns RESULT_OK with a "tab" extra naming the destination for the caller,
        // then closes this screen. Unknown ids do nothing beyond the analytics event.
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

        // Guide text is picked by WEBSITE_ID "1" to "4". Any other id keeps the layout's default
        // text.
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
        // Turning on outside-touch cancel also makes an Android Dialog cancelable again, so the
        // earlier setCancelable(false) does not block dismissal.
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Rebuilds the confirmation rows from bodyList. A null or empty list only clears old rows.
     * Each field is hidden when null or blank.
     */
    fun returnCopy(rcConfig: ReturnsConfirmationContent, confirmationMessage: LinearLayout) {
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
                    // The label's visibility follows bodyNumber, not the label's own text.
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

        // These headings come from the activity layout, not from the rows inside
        // confirmationMessage.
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

    /**
     * Amounts use "%,.2f" with the default locale after the currency value, e.g. 1234.5 becomes
     * "1,234.50". Grouping and decimal marks follow the device locale.
     */
    fun returnSummary(data: SubmitReturnData) {
        //SET TAX TOTAL
        if (data.details.total_tax > 0) {
            // Tax included in the total is shown inside the total label, so the separate tax row
            // is hidden. Otherwise the tax gets its own row. A total_tax of zero or less shows
            // neither.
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

        // The cash refund row is always hidden on this screen.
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
            findViewById<TextView>(R.id.refund_amount_confirmation).setText("${viewModel.currency.value}${String.format("%,.2f", data.details.sub_total)}")
            findViewById<View>(R.id.refund_amount_layout).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.refund_amount_layout).visibility = View.GONE
        }

        //SET TOTAL REFUND
        findViewById<TextView>(R.id.return_total_confirmation).setText("${viewModel.currency.value}${String.format("%,.2f", data.details.total)}")
    }

    /**
     * Clears the scroller's touch listener and dismisses the progress dialog before
     * super.onDestroy(), so neither outlives the activity.
     */
    override fun onDestroy() {
        if (mEmarsysScroller != null) {
            mEmarsysScroller?.setOnTouchListener(null)
        }
        pDialog?.dismissShowpoDialogNew()
        super.onDestroy()
    }
}
