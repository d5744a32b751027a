package com.elvetia.showpo.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.api.UserMobileApi
import com.elvetia.showpo.model.AppleUser
import com.elvetia.showpo.model.BasketRecommendation
import com.elvetia.showpo.model.CartProduct
import com.elvetia.showpo.model.ProductBundle
import com.elvetia.showpo.model.UserData
import com.elvetia.showpo.model.UserInformationResponse2
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("NAME_SHADOWING")
@SuppressLint("Registered")
class LoginActivity : AppCompatActivity(), View.OnClickListener {
    @JvmField
    var pDialog: ProgressDialogUtils? = null
    private var isLoggedIn = false
    private var pageName: String? = ""
    private var noSSO: Boolean = false
    private var mDialog: Dialog? = null
    private var cache: Cache? = null

    /**
     * Builds a one-element array with the id stored as a string, so 42 gives [{"image_id":"42"}].
     * A put failure is logged and may leave the array empty.
     */
    @Throws(JSONException::class)
    private fun createAccountImageId(accountImageId: Int): JSONArray {
        val accountImageIdArray = JSONArray()
        val account_image_id = JSONObject()
        try {
            account_image_id.put("image_id", accountImageId.toString())
            accountImageIdArray.put(account_image_id)
        } catch (e: Exception) {
            Log.e("Exception", e.toString())
        }
        return accountImageIdArray
    }

    /*
     * Retrieve Recommendation list for Basket
     */
    private fun getBasketRecommendation() {
        if (ResourceHelper.isConnectedToInternet(this)) {
            ApiClient.getClient(this, "").create(ProductsApi::class.java).getBasketRecommendation()
                .enqueue(object : Callback<BasketRecommendation?> {
                    override fun onResponse(
                        call: Call<BasketRecommendation?>,
                        response: Response<BasketRecommendation?>
                    ) {
                        if (response.isSuccessful) {
                            try {
                                if (response.body()!!.results != null) {
                                    try {
                                        ShowpoApplication.getInstance()
                                            .setBasketRecommendations(Gson().toJson(response.body()))
                                        // An empty AEM prefix falls back to the
                                        // "PRODUCT_RECOMMENDATION_ID" key for filtering.
                                        if (!TextUtils.isEmpty(cache!!.getString("AEM_BASKET_RECOMMENDATION_PREFIX"))) {
                                            ShowpoApplication.getInstance()
                                                .setFilteredBasketRecommendations(
                                                    Gson().toJson(
                                                        ResourceHelper.filterRecommendations(
                                                            response.body()!!,
                                                            cache!!.getString("AEM_BASKET_RECOMMENDATION_PREFIX")
                                                        )
                                                    )
                                                )
                                        } else {
                                            ShowpoApplication.getInstance()
                                                .setFilteredBasketRecommendations(
                                                    Gson().toJson(
                                                        ResourceHelper.filterRecommendations(
                                                            response.body()!!,
                                                            "PRODUCT_RECOMMENDATION_ID"
                                                        )
                                                    )
                                                )
                                        }
                                    } catch (e: Exception) {
                                    }
                                } else {
                                    // When results is null, a one-element list holding a blank
                                    // productName stands in for the recommendations. Both branches
                                    // below store that same list whatever the prefix.
                                    val cartList = ArrayList<ProductBundle>()
                                    val cartProductBundle = ProductBundle()
                                    cartProductBundle.productName = ""
                                    cartList.add(cartProductBundle)
                                    ShowpoApplication.getInstance()
                                        .setBasketRecommendations(Gson().toJson(cartList))
                                    if (!TextUtils.isEmpty(cache!!.getString("AEM_BASKET_RECOMMENDATION_PREFIX"))) {
                                        ShowpoApplication.getInstance()
                                            .setFilteredBasketRecommendations(
                                                Gson().toJson(
                                                    cartList
                                                )
                                            )
                                    } else {
                                        ShowpoApplication.getInstance()
                                            .setFilteredBasketRecommendations(
                                                Gson().toJson(
                                                    cartList
                                                )
                                            )
                                    }
                                }
                            } catch (e: Exception) {
                                ShowpoApplication.getInstance().setBasketRecommendations("")
                                ShowpoApplication.getInstance()
                                    .setFilteredBasketRecommendations("")
                            }
                        } else {
                            Log.e("NETWORK_ERROR", response.code().toString())
                            ShowpoApplication.getInstance().setBasketRecommendations("")
                            ShowpoApplication.getInstance()
                                .setFilteredBasketRecommendations("")
                        }
                    }

                    override fun onFailure(call: Call<BasketRecommendation?>, t: Throwable) {
                        ShowpoApplication.getInstance().setBasketRecommendations("")
                        ShowpoApplication.getInstance()
                            .setFilteredBasketRecommendations("")
                    }
                })
        } else {
            ShowpoApplication.getInstance().setBasketRecommendations("")
            ShowpoApplication.getInstance()
                .setFilteredBasketRecommendations("")
        }
    }

    private fun getRecentlyViewed() {
        val recentlyViewedList: MutableList<String> = ResourceHelper.recentlyViewedList
        var recentItems = ""
        if (recentlyViewedList.size > 0 && ShowpoApplication.getInstance().isLoyaltyUser(cache!!,this)) {
            for (i in recentlyViewedList.indices) {
                // A list of "a", "b", "c" gives "a, b, c", with the separator added after every
                // entry except the last.
                recentItems = if (i < recentlyViewedList.size - 1) {
                    "$recentItems${recentlyViewedList[i]}, "
                } else {
                    recentItems + recentlyViewedList[i]
                }
            }
        }

        getUserInformation()
    }

    fun getCartList(retryCount: Int) {
        getBasketRecommendation()
        val params = HashMap<String, String>()
        params["token"] = cache!!.getString("API_TOKEN")
        params["store_id"] = cache!!.getString("WEBSITE_ID")
        ApiClient.getClient(this, "").create(ProductsApi::class.java).getCartList(params)
            .enqueue(object : Callback<CartProduct?> {
                override fun onResponse(
                    call: Call<CartProduct?>,
                    response: Response<CartProduct?>
                ) {

                    if (response.isSuccessful) {
                        try {
                            val gson = Gson()
                            gson.toJson(response.body()!!.messages)
                            // After the alert the code falls through to the status check, so an
                            // error body whose status is "success" still updates the cart count.
                            if (response.body()!!.error != null) {
                                ShowpoApplication.getInstance().createAlertDialog(
                                    if (response.body()!!.error != null) response.body()!!.error!!["title"] as String? else null,
                                    if (response.body() != null) response.body()!!.messages as String else null,
                                    this@LoginActivity
                                )

                                pDialog!!.dismissShowpoDialogNew()
                            }

                            if (response.body()!!.status.equals(
                                    "success",
                                    ignoreCase = true
                                )
                            ) {
                                var count: Int
                                count = 0
                                // Each pass assigns rather than adds, so count ends as the
                                // items_qty of the last entry in data, or 0 if that entry has
                                // none. The value goes through Double first, so 2.0 truncates to
                                // 2.
                                for (i in response.body()!!.data.indices) {
                                    count = if (response.body()!!.data[i].items_qty != null) {
                                        response.body()!!.data[i].items_qty!!
                                            .toDouble().toInt()
                                    } else {
                                        0
                                    }
                                }
                                val cartCount = count.toString()
                                cache!!.save("CART_ITEM_COUNT", cartCount)
                                var cacheFave = 0
                                // The favourite count is reset to 0 before the favourites are
                                // fetched again, and only for a non-empty CUSTOMER_ID.
                                cache!!.save("FAVE_ITEM_COUNT", cacheFave)
                                if (cache!!.getString("CUSTOMER_ID") != null && cache!!.getString(
                                        "CUSTOMER_ID"
                                    ).isNotEmpty()) {
                                    ResourceHelper.getFavorites(this@LoginActivity)
                                }
                            }
                            MainActivity.setupCartBadge()
                            getRecentlyViewed()
                        } catch (e: Exception) {
                            getRecentlyViewed()
                            Log.e("Exception", e.toString())
                        }
                    } else {
                        // Only unsuccessful HTTP responses retry. Starting from 0, this allows up
                        // to four requests in total. Each retry also re-runs
                        // getBasketRecommendation. A transport failure goes to onFailure and is
                        // not retried.
                        if (retryCount < 3) {
                            getCartList(retryCount + 1)
                        }
                    }
                }

                // On a network failure the dialog is dismissed, and neither getRecentlyViewed nor
                // redirect is reached from here.
                override fun onFailure(
                    call: Call<CartProduct?>,
                    t: Throwable
                ) {
                    pDialog!!.dismissShowpoDialogNew()
                }
            })
    }

    private fun getUserInformation() {
        val apiToken = cache!!.getString("API_TOKEN")
        // With no API token, or when cache reports not logged in, the method ends without calling
        // redirect.
        if (apiToken.isNullOrEmpty()) return
        if (cache!!.isLoggedIn()) {
            val params: HashMap<String, String> = HashMap()
            params["token"] = apiToken
            params["store_id"] = cache!!.getString("WEBSITE_ID")
            ApiClient.getClient(this, "").create(UserMobileApi::class.java)
                .getUserInformation(params).enqueue(object : Callback<UserInformationResponse2?> {
                    override fun onResponse(
                        call: Call<UserInformationResponse2?>,
                        response: Response<UserInformationResponse2?>
                    ) {
                        // A null body calls neither branch of redirect, while a body with null
                        // data still redirects. A network failure also redirects.
                        if (response.body() != null) {
                            if (response.body()?.data != null) {
                                val firstName = response.body()!!.data!!.firstName
                                val lastName = response.body()!!.data!!.lastName
                                cache!!.save(
                                    "FIRST_NAME",
                                    if (firstName.isNullOrEmpty()) "" else firstName
                                )
                                cache!!.save(
                                    "LAST_NAME",
                                    if (lastName.isNullOrEmpty()) "" else lastName
                                )
                                val data: UserData? = response.body()!!.data
                                if (data?.loyaltyCreatedByStore != null) {
                                    cache!!.save(
                                        "LOYALTY_CREATED",
                                        Gson().toJson(data.loyaltyCreatedByStore)
                                    )
                                } else {
                                    cache!!.save("LOYALTY_CREATED", "")
                                }
                                val telephone: String? = response.body()!!.data!!.mobile
                                if (!telephone.isNullOrEmpty()) {
                                    cache!!.save("TELEPHONE", telephone)
                                }
                            }
                            redirect()
                        }
                    }

                    override fun onFailure(call: Call<UserInformationResponse2?>, t: Throwable) {
                        redirect()
                    }
                })
        }
    }

    override fun onResume() {
        // The visibility of each provider button is decided per WEBSITE_ID on every resume, so a
        // store change takes effect on return.
        if (ShowpoApplication.getInstance().getEnableLoginApple(cache!!.getString("WEBSITE_ID"))) {
            findViewById<View>(R.id.apple_signin).visibility = View.VISIBLE
        }
        else
        {
            findViewById<View>(R.id.apple_signin).visibility = View.GONE
        }

        if (ShowpoApplication.getInstance().getEnableLoginFacebook(cache!!.getString("WEBSITE_ID"))) {
            findViewById<View>(R.id.facebook_signin).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.facebook_signin).visibility = View.GONE
        }

        if (ShowpoApplication.getInstance().getEnableLoginGoogle(cache!!.getString("WEBSITE_ID"))) {
            findViewById<View>(R.id.google_signin).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.google_signin).visibility = View.GONE
        }
        // noSSO is read back from the three views just set. When it is true, the social-login
        // container and the "or" divider are hidden too, so no empty section remains.
        noSSO = findViewById<View>(R.id.apple_signin).visibility == View.GONE && findViewById<View>(R.id.facebook_signin).visibility == View.GONE && findViewById<View>(R.id.google_signin).visibility == View.GONE
        if (noSSO) {
            findViewById<View>(R.id.social_login_2).visibility = View.GONE
            findViewById<View>(R.id.or).visibility = View.GONE
        } else {
            findViewById<View>(R.id.social_login_2).visibility = View.VISIBLE
            findViewById<View>(R.id.or).visibility = View.VISIBLE
        }
        super.onResume()
    }

    override fun onDestroy() {
        // The page_view event is logged only for a non-empty pageName, and only when Firebase
        // logging is enabled or the build type is release.
        if (pageName != null && pageName!!.isNotEmpty() && (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                BuildConfig.BUILD_TYPE, ignoreCase = true
            ))
        ) {
            val bundle = Bundle()
            bundle.putString("page_name", pageName)
            val duration = ShowpoApplication.getInstance().getTimeSpent(pageName)
            bundle.putLong("time_spent", duration)
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
        }
        // A safe call is used because pDialog may never have been created.
        pDialog?.dismissShowpoDialogNew()
        super.onDestroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onClick(v: View) {
        when (v.id) {
            // All three providers close this screen and open "register" the same way. finish()
            // does not stop this method, so openActivity still runs.
            R.id.apple_signin -> {
                finish()
                ResourceHelper().openActivity("register", this@LoginActivity, false, "")
            }

            R.id.facebook_signin -> {
                finish()
                ResourceHelper().openActivity("register", this@LoginActivity, false, "")
            }

            R.id.google_signin -> {
                finish()
                ResourceHelper().openActivity("register", this@LoginActivity, false, "")
            }
        }
    }

    private inner class AppleWebViewClient : WebViewClient() {
        override fun onPageStarted(
            view: WebView,
            url: String,
            favicon: Bitmap?
        ) {
            pDialog!!.showpoDialog()
        }

        /**
         * Only showpo-app URLs are handled here. Returning true stops the WebView from loading
         * them, and any other URL returns false and loads normally.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            val uri = Uri.parse(url)
            return if (Uri.parse(url).scheme == "showpo-app") {
                val parameterNames = uri.queryParameterNames

                // On an error callback both dialogs are dismissed only when mDialog exists. No
                // sign-in call is made.
                if (parameterNames.contains("error")) {
                    if (mDialog != null) {
                        mDialog!!.dismiss()
                        pDialog!!.dismissShowpoDialogNew()
                    }
                } else {
                    // Missing parameters become "", and both values are passed to signInWithApple
                    // as they are.
                    val appleCode: String? =
                        if (parameterNames.contains("encrypted_code")) uri.getQueryParameter(
                            "encrypted_code"
                        ) else ""
                    val appleId: String? =
                        if (parameterNames.contains("apple_id")) uri.getQueryParameter("apple_id") else ""
                    var appleEmail: String? = ""
                    // The email and name keys are always overwritten, with "" when absent, so
                    // values from an earlier Apple sign-in are not carried over.
                    if (parameterNames.contains("email")) {
                        appleEmail = uri.getQueryParameter("email")
                        cache!!.save("APPLE_EMAIL", appleEmail)
                    } else {
                        cache!!.save("APPLE_EMAIL", "")
                    }
                    if (parameterNames.contains("user")) {
                        val data = uri.getQueryParameter("user")
                        // The user parameter is JSON, parsed into AppleUser. Its name is read
                        // without a null check.
                        val appleUser = Gson().fromJson(data, AppleUser::class.java)
                        if (appleUser.name.firstName != null && appleUser.name.firstName.isNotEmpty()) {
                            cache!!.save("APPLE_FIRST_NAME", appleUser.name.firstName)
                        } else {
                            cache!!.save("APPLE_FIRST_NAME", "")
                        }
                        if (appleUser.name.lastName != null && appleUser.name.lastName.isNotEmpty()) {
                            cache!!.save("APPLE_LAST_NAME", appleUser.name.lastName)
                        } else {
                            cache!!.save("APPLE_LAST_NAME", "")
                        }
                    } else {
                        cache!!.save("APPLE_FIRST_NAME", "")
                        cache!!.save("APPLE_LAST_NAME", "")
                    }
                    signInWithApple(appleId, appleCode, appleEmail)
                }
                true
            } else {
                false
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            // Callback URLs never load as pages, so the dialog shown in onPageStarted is dismissed
            // only for ordinary pages.
            if (Uri.parse(url).scheme != "showpo-app") {
                pDialog!!.dismissShowpoDialogNew()
            }
        }
    }

    companion object {
    }
}
