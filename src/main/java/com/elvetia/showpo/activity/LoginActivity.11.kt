package com.elvetia.showpo.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.emarsys.Emarsys
import com.google.gson.Gson
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.EinsteinRecommenderApi
import com.elvetia.showpo.api.UserApi
import com.elvetia.showpo.model.AppleRegisterResponse
import com.elvetia.showpo.model.EinsteinResponse
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

/**
 * Login screen. It registers a customer through Apple, writes the returned session into Cache, and
 * loads the recommendation data read by later screens.
 */
class LoginActivity : AppCompatActivity(), View.OnClickListener {
    private var isLoggedIn = false
    private var cache: Cache? = null
    private var mLoyaltySwitch: SwitchCompat? = null
    private var password: String? = null

    private var subscribe = false

    var pDialog: ProgressDialogUtils? = null
    private var mAppleID: String = ""
    private var mAppleRefreshToken: String = ""


    /**
     * Register with Apple
     */
    private fun registerWithApple(
        firstname: String,
        lastname: String,
        email: String,
        appleUserID: String,
        appleRefreshToken: String
    ) {

        val params = HashMap<String, Any>()
        params["email"] = email
        params["firstname"] = firstname
        params["lastname"] = lastname
        params["apple_user_id"] = appleUserID
        params["apple_refresh_token"] = appleRefreshToken
        // cache, mLoyaltySwitch and pDialog are dereferenced with !!, so they must be set before
        // this method runs.
        params["store_id"] = cache!!.getString("WEBSITE_ID")
        val agree =
            if (subscribe) {
                true
            } else {
                false
            }
        params["subscribe_newsletter"] = agree
        params["optin_loyalty"] = mLoyaltySwitch!!.isChecked

        // A cached API_TOKEN at this point is sent as guest_token. On success it is overwritten by
        // the customer's token below.
        if (cache!!.getString("API_TOKEN") != null) {
            val guest_token = cache!!.getString("API_TOKEN")
            params.put("guest_token", guest_token)
        }
        // The dialog shown here is dismissed at the end of onResponse and in onFailure.
        pDialog!!.showpoDialog()


        val api = ApiClient.getClient(this, "").create(UserApi::class.java)

        // Call for Apple registration
        val call = api.postAppleRegister(params)
        call.enqueue(object : Callback<AppleRegisterResponse> {
            override fun onResponse(
                call: Call<AppleRegisterResponse>,
                response: Response<AppleRegisterResponse>
            ) {
                val result = response.body()
                if (response!!.headers().get("x-magento-cache-id") != null &&
                    !response.headers().get("x-magento-cache-id")!!.isBlank()
                ) {
                    val headCacheId = response!!.headers().get("x-magento-cache-id")
                    Log.e("HEAD", headCacheId!!)
                }
                // Only a "success" status, in any case, stores the session. Another status shows
                // its uppercased text with the message. A null body, as on an HTTP error, only
                // dismisses the dialog.
                if (result != null && result.status.equals(
                        "success",
                        ignoreCase = true
                    )
                ) {
                    val data = response.body()!!.data
                    if (data.loggedInCustomer != null) {
                        try {
                            val loggedInCustomer = data.loggedInCustomer

                            var firstName = loggedInCustomer.firstname
                            // Null or empty names are stored as "", so the cache and the "First
                            // Last" name string never hold null.
                            if (firstName.isNullOrEmpty()) {
                                firstName = ""
                            }
                            var lastName = loggedInCustomer.lastname
                            if (lastName.isNullOrEmpty()) {
                                lastName = ""
                            }
                            val email = loggedInCustomer.email
                            val website_id = loggedInCustomer.website_id
                            val api_token = loggedInCustomer.api_token
                            val customer_id = loggedInCustomer.entity_id
                            val appleRefreshToken = loggedInCustomer.appleRefreshToken
                            // The Apple credentials and password held in memory are cleared once
                            // the server returns a customer. The cached PASSWORD is then "", since
                            // this sign-up has no password.
                            mAppleRefreshToken = ""
                            mAppleID = ""
                            password = ""
                            cache!!.save("APPLE_REFRESH_TOKEN", appleRefreshToken)
                            cache!!.save("APPLE_USER_ID", appleUserID)
                            cache!!.save("USER_EMAIL", email)
                            cache!!.save("FIRST_NAME", firstName)
                            cache!!.save("LAST_NAME", lastName)
                            // CLIENT_UUID is set to "". basketRecommendation and recentlyViewed
                            // send client_uuid only when it is non-empty, so they omit it after
                            // this.
                            cache!!.save("CLIENT_UUID", "")
                            cache!!.save("PASSWORD", password)

                            // TELEPHONE is written only when a non-empty mobile comes back.
                            // Otherwise any earlier cached value stays.
                            if (loggedInCustomer.mobile != null && loggedInCustomer.mobile.length != 0) {
                                val phoneNo: String = loggedInCustomer.mobile
                                cache!!.save("TELEPHONE", phoneNo)
                            }
                            // The customer token replaces the guest token. user_id is given the
                            // same token below.
                            cache!!.save("API_TOKEN", api_token)
                            if (response!!.headers()
                                    .get("x-magento-cache-id") != null && !response!!.headers()
                                    .get("x-magento-cache-id")!!.isBlank()
                            ) {
                                cache!!.save(
                                    "Magento-Cache-ID",
                                    response!!.headers().get("x-magento-cache-id")!!
                                )
                            }
                            cache!!.save("user_id", api_token)
                            cache!!.save("CUSTOMER_ID", customer_id)
                            //Set contact identification - Emarsys Mobile Engage
                            var customerNo = loggedInCustomer.customerNo
                            // The Emarsys contact is set only when the app-level switch is on and
                            // customerNo is non-empty. LINKED_CONTACT is saved only when the
                            // callback reports no error.
                            var emarsysEngageContact = cache!!.getBooleanApplication("emarsysEngageSwitch2")
                            if(emarsysEngageContact && customerNo!=null && customerNo.isNotEmpty()){
                                cache!!.save("CUSTOMER_NO", customerNo)
                                Emarsys.setContact(45665, customerNo
                                ) { e ->
                                    if (e != null) {
                                        Log.e(Companion.TAG, e.message, e)
                                    } else {
                                        cache!!.saveApplication("LINKED_CONTACT", true)
                                    }
                                }
                            }
                            cache!!.saveApplication("SHOW_GREETING", true)

                            val params = HashMap<String, Any>()
                            params["First Name"] = firstName
                            params["Last Name"] = lastName
                            params["Email"] = email
                            params["Opt-in"] = getSubscribe()
                            val storeid = cache!!.getString("WEBSITE_ID") as String?
                            params["Store ID"] = storeid!!

                            val profileSetParams = HashMap<String, Any>()
                            profileSetParams["Name"] = firstName + " " + lastName
                            profileSetParams["Identity"] = customer_id
                            profileSetParams["Email"] = email
                            if (loggedInCustomer.mobile != null && loggedInCustomer.mobile.length != 0) {
                                val phoneNo: String = loggedInCustomer.mobile
                                profileSetParams["Phone"] = phoneNo
                            }
                            profileSetParams["Opt-in"] = false
                            profileSetParams["MSG-push"] = true

                            //Firebase analytics
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                                    "release",
                                    ignoreCase = true
                                )
                            ) {
                                val params = Bundle()
                                params.putString("first_name", firstName)
                                params.putString("last_name", lastName)
                                params.putString("email", email)
                                params.putBoolean("opt-in", getSubscribe())
                                val loyaltyYes = mLoyaltySwitch!!.isChecked
                                params.putBoolean("loyalty", loyaltyYes)
                                params.putString("store_id", cache!!.getString("WEBSITE_ID"))
                                params.putString("method", "mobile_app_apple_login")
                                ShowpoApplication.mFirebaseAnalytics.logEvent("sign_up", params)
                            }

                            // Runs after the new API_TOKEN has been cached.
                            ShowpoApplication.getInstance().resetApiClient()
                            Log.d(TAG, "APPLE Register |SUCCESS| >> FIRST NAME $firstName")
                            Log.d(TAG, "APPLE Register |SUCCESS| >> LAST NAME $lastName")
                            Log.d(TAG, "APPLE Register |SUCCESS| >> WEBSITE_ID $website_id")
                            Log.d(TAG, "APPLE Register |SUCCESS| >> EMAIL $email")
                            Log.d(TAG, "APPLE Register |SUCCESS| >> API TOKEN received")
                            Log.d(TAG, "APPLE Register |SUCCESS| >> CUSTOMER ID $customer_id")

                            Log.d(TAG, cache!!.getString("TAB_SELECTED"))
                            cache!!.saveApplication("SHOW_GREETING", true)
                            isLoggedIn = true
                            // The flag ends up with the cache's login state, not the value just
                            // assigned.
                            isLoggedIn = cache!!.isLoggedIn
                            hideKeyboard()
                            getCategories(0)

                            ResourceHelper.addCacheFavorites(this@LoginActivity)
                        } catch (e: Exception) {
                            Log.e(
                                TAG,
                                "Json parsing error: " + e.message
                            )
                        }
                    }
                } else if (result != null) {
                    showDialog(
                        result.status.uppercase(
                            Locale.getDefault()
                        ), result.message
                    )
                }
                pDialog!!.dismissShowpoDialogNew()
            }

            override fun onFailure(call: Call<AppleRegisterResponse>, t: Throwable) {
                // Registration request failed.
                Log.e("Error", "Error: " + t.message)
                pDialog!!.dismissShowpoDialogNew()
            }
        })
    }

    /**
     * A getter with side effects: every read starts a new request and returns Unit. API_TOKEN and
     * WEBSITE_ID must be cached, because the casts throw on null. At most 8 items are asked for.
     */
    private val basketRecommendation: Unit
        get() {

            val params = HashMap<String, Any>()
            val token: String = cache!!.getString("API_TOKEN") as String
            params["token"] = token
            val storeId: String = cache!!.getString("WEBSITE_ID") as String
            params["store_id"] = storeId
            var client_uuid = cache!!.getString("CLIENT_UUID")
            // client_uuid is added only when it is non-empty.
            if (cache!!.getString("CLIENT_UUID") != null && client_uuid.isNotEmpty()) {
                client_uuid = cache!!.getString("CLIENT_UUID")
                params.put("client_uuid", client_uuid)
            }
            if (cache!!.getString("HASHED_LOGIN") != null && cache!!.getString("HASHED_LOGIN")
                    .isNotEmpty()
            ) {
                params.put("hashed_login", cache!!.getString("HASHED_LOGIN"))
            }
            val maxCount = 8
            params["max_count"] = maxCount
            params["device_type"] = "android"

            val api = ApiClient.getClient(this, "").create(EinsteinRecommenderApi::class.java)

            // Call for basket recommendations
            val call = api.getBasketRecommendations(params)
            call.enqueue(object : Callback<EinsteinResponse>{
                override fun onResponse(call: Call<EinsteinResponse>, response: Response<EinsteinResponse>) {
                    val result = response!!.body()
                    // Only a success status stores data, as the Gson JSON of its data field, in
                    // application-level cache. Failures leave the earlier value untouched.
                    if(result!!.status.equals("success", ignoreCase = true)){
                        val data=response!!.body()!!.data
                        cache!!.saveApplication("BASKET_RECOMMENDATIONS", Gson().toJson(data))
                    }
                }

                override fun onFailure(call: Call<EinsteinResponse>, t: Throwable) {
                }
            })
        }

    /**
     * A getter with side effects: every read ends this activity. With a HASHED_LOGIN it fetches
     * recently viewed items before opening MainActivity. Without one it clears the cached items
     * and opens MainActivity at once.
     */
    private val recentlyViewed: Unit
        get() {

            if(cache!!.getString("HASHED_LOGIN") !=null && cache!!.getString("HASHED_LOGIN").isNotEmpty()){
                val params = HashMap<String, Any>()
                val token: String = cache!!.getString("API_TOKEN") as String
                params["token"] = token
                val storeId: String = cache!!.getString("WEBSITE_ID") as String
                params["store_id"] = storeId
                var client_uuid = cache!!.getString("CLIENT_UUID")
                if (cache!!.getString("CLIENT_UUID") != null && client_uuid.isNotEmpty()) {
                    client_uuid = cache!!.getString("CLIENT_UUID")
                    params.put("client_uuid", client_uuid)
                }
                if (cache!!.getString("HASHED_LOGIN") != null && cache!!.getString("HASHED_LOGIN")
                        .isNotEmpty()
                ) {
                    params.put("hashed_login", cache!!.getString("HASHED_LOGIN"))
                }
                params.put("device_type", "android")

                val api =
                    ApiClient.getClient(this, "").create(EinsteinRecommenderApi::class.java)

                val call = api.getRecentlyViewed(params)
                call.enqueue(object : Callback<EinsteinResponse> {
                    override fun onResponse(
                        call: Call<EinsteinResponse>,
                        response: Response<EinsteinResponse>
                    ) {
                        val result = response!!.body()
                        // RECENTLY_VIEWED_ITEMS is written only on a success status. Otherwise the
                        // earlier value stays, but MainActivity still opens.
                        if (result!!.status.equals("success", ignoreCase = true)) {
                            val data = response!!.body()!!.data
                            cache!!.save("RECENTLY_VIEWED_ITEMS", Gson().toJson(data))
                        }
                        pDialog!!.dismissShowpoDialogNew()
                        // finish() does not stop this callback, so startActivity below still runs.
                        finish()

                        val myIntent = Intent(
                            applicationContext,
                            MainActivity::class.java
                        )
                        startActivity(myIntent)
                    }

                    // On failure the cached items are cleared and the activity finishes without
                    // starting MainActivity.
                    override fun onFailure(call: Call<EinsteinResponse>, t: Throwable) {
                        pDialog!!.dismissShowpoDialogNew()
                        cache!!.save("RECENTLY_VIEWED_ITEMS", "")
                        finish()
                    }

                })
            }

            else{
                // Same order as the success path: dismiss the dialog, clear the items, finish,
                // then open MainActivity.
                pDialog!!.dismissShowpoDialogNew()
                cache!!.save("RECENTLY_VIEWED_ITEMS", "")
                finish()
                val myIntent = Intent(
                    applicationContext,
                    MainActivity::class.java
                )
                startActivity(myIntent)
            }
        }

    companion object {
        private val TAG = LoginActivity::class.java.simpleName
    }
}
