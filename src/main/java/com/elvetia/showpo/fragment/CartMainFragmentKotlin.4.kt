package com.elvetia.showpo.fragment

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.emarsys.Emarsys
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginManager
import com.google.android.material.textfield.TextInputLayout
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.activity.CheckoutActivityA6
import com.elvetia.showpo.activity.CheckoutActivityTest
import com.elvetia.showpo.activity.CountrySelectionActivity
import com.elvetia.showpo.activity.CountrySelectionRemoteConfigActivity
import com.elvetia.showpo.activity.LoginActivity
import com.elvetia.showpo.activity.MainActivity
import com.elvetia.showpo.adapter.CartItemAdapter
import com.elvetia.showpo.model.CartListItem
import com.elvetia.showpo.returns.ReturnsActivity2
import com.elvetia.showpo.returns.ReturnsActivity3
import com.elvetia.showpo.utils.ResourceHelper
import java.util.ArrayList

class CartMainFragmentKotlin : Fragment(), View.OnClickListener {

    private val cartListItems = ArrayList<CartListItem>()
    private var mCT: CountDownTimer? = null
    private var newBannerMessage: TextView? = null
    private var newBannerView: View? = null
    private var mSetPromoCode: View? = null
    private var mPromoCodeInputLayout: View? = null
    private var mPromoInvalidLayout: View? = null
    private var mPromoMinSpendLayout: View? = null
    private var mPromoCodeText: EditText? = null
    private var mPromoCodeDisplayed: View? = null

    private var content_ids = ""
    private var content_category = ""
    private var num_items = ""

    private var reloadCart: Boolean = true

    override fun onResume() {
        // Any promo code typed before leaving the screen is cleared on each resume.
        mPromoCodeText?.setText("")
        (activity as MainActivity).setToolbarVisibility(false)

        val pm = requireActivity().packageManager
        val componentNamePayClassic = ComponentName(requireActivity(), CheckoutActivityA6::class.java)
        val componentNameReturnsActivity2 = ComponentName(requireActivity(), ReturnsActivity2::class.java)
        val componentNameReturnsActivity3 = ComponentName(requireActivity(), ReturnsActivity3::class.java)
        val componentNamePayNative = ComponentName(requireActivity(), CheckoutActivityTest::class.java)

        // Runs on every resume: disables CheckoutActivityA6 and both returns activities and
        // enables CheckoutActivityTest. DONT_KILL_APP keeps the running process alive while the
        // component states change.
        pm.setComponentEnabledSetting(componentNamePayClassic, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        pm.setComponentEnabledSetting(componentNameReturnsActivity2, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        pm.setComponentEnabledSetting(componentNameReturnsActivity3, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        pm.setComponentEnabledSetting(componentNamePayNative, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)

        // Holds true when the country banner string has text, despite its name, so the banner
        // shows only when there is text and the "showCountryBanner" flag is set.
        var isCountryBannerEmpty :Boolean = ShowpoApplication.getInstance().countryBannerString.isNotEmpty()
        var displayBanner = cache.getBooleanApplication("showCountryBanner")
        if(isCountryBannerEmpty && displayBanner) {
            newBannerMessage?.text = (Html.fromHtml(ShowpoApplication.getInstance().countryBannerString,0))
            newBannerView?.visibility = View.VISIBLE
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
            // Holds true when newBannerString has text, so the banner is hidden only when that
            // string is empty.
            var isNewBannerEmpty :Boolean = ShowpoApplication.getInstance().newBannerString.isNotEmpty()
            if(!isNewBannerEmpty) {
                newBannerView?.visibility = View.GONE
            } else {
                newBannerMessage?.text = (ShowpoApplication.getInstance().newBannerString)
                newBannerView?.visibility = View.VISIBLE
            }
        }
        if (!checkWifiConnection()) {
            showWifiAlert()
        } else {
            // The list is cleared only when connected, so offline the previous items stay in
            // memory.
            cartListItems.clear()
        }
        // A false value skips one reload and is then reset, so the next resume reloads again.
        if(reloadCart){
            getCartList()
        } else {
            reloadCart = true
        }
        super.onResume()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        // The second operand compares two equal constants and is always true, so this event is
        // logged whatever ENABLE_FIREBASE_LOGGING holds.
        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
            val bundle = Bundle()
            bundle.putString("page_name", "Bag")
            bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Bag"))
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
        }
        // Cancelled and nulled on pause so the timer cannot tick while the fragment is not in
        // front.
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
                val name = cache.getString("CUSTOMER_ID")

                // A null CUSTOMER_ID means no logged-in customer. That path opens LoginActivity
                // with "checkout" set, passing the same giftcard and splitShipping extras.
                if (name != null) {

                    // An empty cart shows an alert instead of starting checkout.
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
                        intent.putExtra("cart_total", cache.getString("CART_TOTAL_PRICE"))
                        // The checkout result comes back with request code 99.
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
            R.id.set_promo_code_2 -> {

                val icon = mSetPromoCode!!.findViewById<ImageView>(R.id.set_promo_code_arrow)
                // This view and the input layout below each flip their own visibility,
                // independently of each other.
                if (mPromoCodeDisplayed!!.visibility == View.VISIBLE) {
                    mPromoCodeDisplayed!!.visibility = View.GONE
                } else {
                    mPromoCodeDisplayed!!.visibility = View.VISIBLE
                }

                if (mPromoCodeInputLayout!!.visibility == View.VISIBLE){

                    // The arrow points up while the input is collapsed and down while it is open.
                    // Any invalid-code message is hidden on every toggle.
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
                // The cast expects the EditText's grandparent to be a TextInputLayout and throws
                // otherwise. It restores the default stroke colour after an invalid code.
                mPromoInvalidLayout!!.visibility = View.GONE
                (mPromoCodeText!!.parent.parent as TextInputLayout).boxStrokeColorStateList = (resources.getColorStateList(R.color.selector_textbox_black))
            }
            R.id.close_promo_min_spend -> mPromoMinSpendLayout!!.visibility = View.GONE

        }
    }

    companion object {

        /**
         * Shared by every instance through the companion. Reading either property before it is
         * assigned throws UninitializedPropertyAccessException, and onClick reads mCartItemAdapter
         * directly.
         */
        lateinit var cache: Cache

        private lateinit var mCartItemAdapter: CartItemAdapter

    }

    /**
     * The session is cleared before the dialog appears, so "No" only dismisses it and the user
     * stays logged out.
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

    fun logout() {
        // The store and tab values are read before cache.clear() and written back at the end, so
        // they survive logout.
        val tempStoreCode = cache.getString("WEBSITE_ID");
        val tempTabSelected = cache.getString("TAB_SELECTED");

        // Unregister FCM token
        val apiToken = cache.getStringApplication("TokenFCM")
        // The FCM token is unregistered only when one is stored, and this happens before
        // cache.clear() runs.
        if (apiToken != null && apiToken.isNotEmpty()) {
            ShowpoApplication.getInstance().unregisterFCMToken(cache.getStringApplication("TokenFCM"))
        }
        cache.clear()
        LoginManager.getInstance().logOut()
        if(cache.getBooleanApplication("emarsysEngageSwitch2")){
            Emarsys.clearContact()
            cache.saveApplication("LINKED_CONTACT",false)
        }

        progressBarDialog()

        (activity as MainActivity).callDashboardFragment()

        // A guest token is generated before the API client is reset.
        ShowpoApplication.getInstance().generateGuestToken()
        ShowpoApplication.getInstance().resetApiClient()

        // Filter selections, favourites and the favourite count are reset so nothing from the
        // previous account carries over.
        cache.save("FILTER_SIZE_SELECTED", "")
        cache.save("FILTER_COLOUR_SELECTED", "")
        cache.save("FILTER_CATEGORY_SELECTED", "")
        cache.save("FILTER_TYPED_TEXT", "")
        ResourceHelper.clearFavoriteList(activity)
        cache.save("FAVE_ITEM_COUNT", 0)

        cache.save("WEBSITE_ID", tempStoreCode)
        cache.save("TAB_SELECTED", tempTabSelected)
    }
}
