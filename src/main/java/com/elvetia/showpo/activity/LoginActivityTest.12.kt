package com.elvetia.showpo.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.EinsteinRecommenderApi
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.api.UserMobileApi
import com.elvetia.showpo.model.CartProduct
import com.elvetia.showpo.model.EinsteinResponse
import com.elvetia.showpo.model.UserInformationResponse2
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivityTest() : AppCompatActivity(), View.OnClickListener {

    private var cache: Cache? = null
    var pDialog: ProgressDialogUtils? = null
    private var noSSO: Boolean = false
    private var isLoggedIn: Boolean = false
    private var pageName: String? = ""

    // Fetches recently viewed items when a hashed login exists, then returns to the main screen.
    private fun getRecentlyViewed() {
        if (cache!!.getString("HASHED_LOGIN") != null && cache!!.getString("HASHED_LOGIN").isNotEmpty()) {
            val params = HashMap<String, String>()
            params["token"] = cache!!.getString("API_TOKEN")
            params["store_id"] = cache!!.getString("WEBSITE_ID")
            if (cache!!.getString("CLIENT_UUID") != null && cache!!.getString("CLIENT_UUID").isNotEmpty())
                params["client_uuid"] = cache!!.getString("CLIENT_UUID")
            if (cache!!.getString("HASHED_LOGIN") != null && cache!!.getString("HASHED_LOGIN").isNotEmpty()) {
                params["hashed_login"] = cache!!.getString("HASHED_LOGIN")
            }
            params["device_type"] = "android"
            ApiClient.getClient(this@LoginActivityTest, "").create(EinsteinRecommenderApi::class.java).getRecentlyViewed(params)
                    .enqueue(object : Callback<EinsteinResponse> {
                        override fun onResponse(call: Call<EinsteinResponse>, response: Response<EinsteinResponse>) {
                            val einsteinResponse = response.body()
                            // The status match ignores case, so "Success" also counts. Any other
                            // status leaves the cached list as it was.
                            if (einsteinResponse!!.status.equals("success", ignoreCase = true)) {
                                val data = einsteinResponse.data
                                cache!!.save("RECENTLY_VIEWED_ITEMS", Gson().toJson(data))
                            }
                            pDialog!!.dismissShowpoDialogNew()
                            // finish() only schedules the close, so the startActivity call that
                            // follows still runs.
                            finish()
                            val intent = Intent(applicationContext, MainActivity::class.java)
                            startActivity(intent)
                        }

                        override fun onFailure(call: Call<EinsteinResponse>, t: Throwable) {
                            pDialog!!.dismissShowpoDialogNew()
                            // Clears any list saved earlier, so the cache holds no stale items
                            // after a failed fetch.
                            cache!!.save("RECENTLY_VIEWED_ITEMS", "")
                            finish()
                        }

                    })

        } else {
            pDialog!!.dismissShowpoDialogNew()
            // With no hashed login nothing is fetched. The cached list is cleared and the user
            // goes straight to the main screen.
            cache!!.save("RECENTLY_VIEWED_ITEMS", "")
            finish()
            val intent = Intent(applicationContext, MainActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * @param retryCount number of retries already made; an unsuccessful response is retried while below 3
     */
    fun getCartList(retryCount: Int) {
        // This runs on every call, retries included.
        getBasketRecommendation()
        val params = HashMap<String, String>()
        params["token"] = cache!!.getString("API_TOKEN")
        params["store_id"] = cache!!.getString("WEBSITE_ID")
        ApiClient.getClient(this@LoginActivityTest, "").create(ProductsApi::class.java).getCartList(params)
                .enqueue(object : Callback<CartProduct> {
                    override fun onResponse(call: Call<CartProduct>, response: Response<CartProduct>) {
                        if (response.isSuccessful) {
                            try {
                                Gson().toJson(response.body()!!.messages)
                                val cartProduct = response.body()
                                // An error block shows an alert, but the status check below still
                                // runs.
                                if (cartProduct!!.error != null) {
                                    val title = if (response.body() != null) cartProduct!!.messages as String else null
                                    val text = if (response.body() != null) {
                                        if (cartProduct!!.error != null) {
                                            cartProduct!!.error["title"] as String?
                                        } else {
                                            null
                                        }
                                    } else {
                                        null
                                    }
                                    ShowpoApplication.getInstance().createAlertDialog(text, title, this@LoginActivityTest)
                                    pDialog!!.dismissShowpoDialogNew()
                                }
                                val status = cartProduct!!.status

                                if (status.equals("success", ignoreCase = true)) {
                                    val cartList = cartProduct!!.data
                                    var itemCount = 0
                                    for (cartData in cartList) {
                                        itemCount = if (cartData.items_qty != null) cartData.items_qty!!.toDouble().toInt() else 0
                                    }
                                    cache!!.save("CART_ITEM_COUNT", itemCount.toString())
                                    // The favourites count is reset here and fetched again only
                                    // when a customer id is cached.
                                    cache!!.save("FAVE_ITEM_COUNT", 0)
                                    if (cache!!.getString("CUSTOMER_ID") != null && cache!!.getString("CUSTOMER_ID").isNotEmpty()) {
                                        ResourceHelper.getFavorites(this@LoginActivityTest)
                                    }

                                }
                                MainActivity.setupCartBadge()
                                getRecentlyViewed()
                            } catch (e: Exception) {
                                // Any exception while reading the body, such as a null body, still
                                // goes on to the step that dismisses the dialog and finishes the
                                // activity.
                                getRecentlyViewed()
                                Log.e("Exception", e.toString())
                            }

                        } else {
                            // Starting from 0, at most three retries follow the first request, so
                            // up to four calls in all. A failed call in onFailure is never
                            // retried.
                            if (retryCount < 3) getCartList(retryCount + 1)
                        }
                    }

                    override fun onFailure(call: Call<CartProduct>, t: Throwable) {
                        pDialog!!.dismissShowpoDialogNew()
                    }
                })


    }

    private fun getUserInformation() {
        val token = cache!!.getString("API_TOKEN")
        // Nothing is requested unless a token exists and the cache reports a signed-in user.
        if (!token.isNullOrEmpty() && cache!!.isLoggedIn) {
            val params = HashMap<String, String>()
            params["token"] = token
            params["store_id"] = cache!!.getString("WEBSITE_ID")
            ApiClient.getClient(this@LoginActivityTest, "").create(UserMobileApi::class.java).getUserInformation(params).enqueue(object : Callback<UserInformationResponse2> {
                override fun onResponse(call: Call<UserInformationResponse2>, response: Response<UserInformationResponse2>) {
                    // A null body does nothing, including no redirect. A body with null data still
                    // redirects.
                    if (response.body() != null) {
                        if (response.body()!!.data != null) {
                            var firstname = response.body()!!.data.firstName
                            var lastname = response.body()!!.data.lastName
                            // Missing names are cached as empty strings, so later reads never see
                            // null.
                            if (firstname.isNullOrEmpty()) firstname = ""
                            if (lastname.isNullOrEmpty()) lastname = ""
                            cache!!.save("FIRST_NAME", firstname)
                            cache!!.save("LAST_NAME", lastname)

                            // Loyalty data is stored as JSON text, or cleared when absent.
                            if (response.body()!!.data.loyaltyCreatedByStore != null) cache!!.save("LOYALTY_CREATED", Gson().toJson(response.body()!!.data.loyaltyCreatedByStore))
                            else cache!!.save("LOYALTY_CREATED", "")
                            val mobile = response.body()!!.data.mobile
                            // The telephone is overwritten only by a non-empty number, so an empty
                            // one keeps the previous value.
                            if (mobile != null && mobile.isNotEmpty()) cache!!.save("TELEPHONE", mobile)
                        }
                        redirect()
                    }
                }

                override fun onFailure(call: Call<UserInformationResponse2>, t: Throwable) {
                    redirect()
                }

            })
        }

    }

    override fun onResume() {
        if (ShowpoApplication.getInstance().getEnableLoginApple(cache!!.getString("WEBSITE_ID"))) {
            findViewById<View>(R.id.apple_signin).visibility = View.VISIBLE
        } else findViewById<View>(R.id.apple_signin).visibility = View.GONE
        if (ShowpoApplication.getInstance().getEnableLoginFacebook(cache!!.getString("WEBSITE_ID"))) {
            findViewById<View>(R.id.facebook_signin).visibility = View.VISIBLE
        } else findViewById<View>(R.id.facebook_signin).visibility = View.GONE
        if (ShowpoApplication.getInstance().getEnableLoginGoogle(cache!!.getString("WEBSITE_ID"))) {
            findViewById<View>(R.id.google_signin).visibility = View.VISIBLE
        } else findViewById<View>(R.id.google_signin).visibility = View.GONE
        // This reads the visibilities set just above, so it must follow them. It is true only when
        // all three providers are hidden.
        noSSO = findViewById<View>(R.id.google_signin).visibility == View.GONE && findViewById<View>(R.id.facebook_signin).visibility == View.GONE && findViewById<View>(R.id.apple_signin).visibility == View.GONE
        if (noSSO) {
            // With no provider shown, the social row and the "or" separator are hidden as well.
            findViewById<View>(R.id.social_login_2).visibility = View.GONE
            findViewById<View>(R.id.or).visibility = View.GONE
        } else {
            findViewById<View>(R.id.social_login_2).visibility = View.VISIBLE
            findViewById<View>(R.id.or).visibility = View.VISIBLE
        }
        super.onResume()
    }

    override fun onDestroy() {
        if (!pageName.isNullOrEmpty()) {
            // The page view is logged only when logging is enabled or the build is a release
            // build, and only if a page name was set.
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", true)) {
                val bundle = Bundle()
                bundle.putString("page_name", pageName)
                bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName).toLong())
                ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
            }
        }
        // Dismisses any dialog still showing, so it does not outlive the activity window.
        if (pDialog != null) pDialog!!.dismissShowpoDialogNew()
        super.onDestroy()
    }
}
