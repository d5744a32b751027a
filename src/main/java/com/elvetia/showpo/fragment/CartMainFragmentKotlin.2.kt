package com.elvetia.showpo.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.activity.LoginActivity
import com.elvetia.showpo.adapter.CartItemAdapter
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.model.CartListData
import com.elvetia.showpo.model.CouponCard
import com.elvetia.showpo.utils.ProgressDialogUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CartMainFragmentKotlin :
    Fragment(),
    View.OnClickListener {

    private var mPromoCodeText: EditText? = null
    private var mPromoInvalidLayout: View? = null

    companion object {
        var cache: Cache? = null
        /**
         * Companion fields are shared by every instance of this fragment, so the adapter and cache
         * set by one instance are seen by all.
         */
        private var mCartItemAdapter: CartItemAdapter? = null
    }

    fun applyPromoCode() {
        val mPromoValue = mPromoCodeText!!.text.toString()
        val promoMap: MutableMap<String, String> = HashMap()
        // Both cache values must be present; a missing token or store id throws here, before any
        // request is sent.
        promoMap["token"] = cache!!.getString("API_TOKEN")!!
        promoMap["store_id"] = cache!!.getString("WEBSITE_ID")!!
        promoMap["code"] = mPromoValue
        ProgressDialogUtils.showpoDialog(activity)
        //create showpo api object
        val showpoServices = ApiClient.getClient(activity, "").create(ProductsApi::class.java)
        showpoServices.applyCouponCard(promoMap).enqueue(object : Callback<CouponCard> {
            override fun onResponse(call: Call<CouponCard>, response: Response<CouponCard>) {
                try {
                    Log.d("TAG", "GET PROMO JSON >> BODY " + Gson().toJson(response.body()))
                    Log.d("TAG", "GET PROMO JSON >> DATA " + Gson().toJson(response.body()!!.data))
                    Log.d("TAG", "GET PROMO JSON >> MESSAGE " + Gson().toJson(response.body()!!.status))
                    // Only a status of "success", in any letter case, counts as applied; any other
                    // status shows the server's message.
                    if (response.body()!!.status.equals("success", ignoreCase = true)) {
                        val listData = Gson().fromJson(Gson().toJson(response.body()!!.data), CartListData::class.java)
                        // The progress dialog is not dismissed on this path; here only the
                        // failure, error and non-success paths dismiss it.
                        getCartList()
                        // The analytics event is sent only when the logging flag is on or the
                        // build type is release.
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
                            val bundle = Bundle()
                            bundle.putString("coupon", mPromoValue)
                            ShowpoApplication.mFirebaseAnalytics.logEvent("offer_applied", bundle)
                        }
                        mPromoInvalidLayout!!.visibility = View.GONE
                        (mPromoCodeText!!.parent.parent as TextInputLayout).setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_black))
                    } else {
                        (mPromoInvalidLayout!!.findViewById<View>(R.id.promo_invalid_text) as TextView).text = response.body()!!.messages
                        mPromoInvalidLayout!!.visibility = View.VISIBLE
                        (mPromoCodeText!!.parent.parent as TextInputLayout).setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_coral))
                        ProgressDialogUtils.dismissShowpoDialog()
                    }
                } catch (e: Exception) {
                    // A null body from the !! reads above also ends up here, so the dialog is
                    // still dismissed.
                    Log.e("ERROR", e.message ?: "")
                    ProgressDialogUtils.dismissShowpoDialog()
                }
            }

            // A network failure only closes the dialog and leaves the promo error views as they
            // were.
            override fun onFailure(call: Call<CouponCard>, t: Throwable) {
                ProgressDialogUtils.dismissShowpoDialog()
            }
        })
    }

    private fun removePromoCode() {
        val promoMap: MutableMap<String, String> = HashMap()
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

    fun startGooglePay() {
        // user not currently logged in so redirect to login
        if (cache!!.getString("CUSTOMER_ID") == null) {
            val i = Intent(activity, LoginActivity::class.java)
            i.putExtra("title", "Log In")
            i.putExtra("giftcard", mCartItemAdapter!!.isVirtual())
            i.putExtra("checkout", false)
            i.putExtra("express", true)
            i.putExtra("splitShipping", mCartItemAdapter!!.splitShipping())
            // 66 tags this request so its result can be told apart when the login screen returns.
            startActivityForResult(i, 66)
        } else {
            removeStoreCredit(null)
        }
    }
}
