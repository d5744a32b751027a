package com.elvetia.showpo.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.emarsys.Emarsys
import com.google.firebase.analytics.FirebaseAnalytics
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

class LoginActivityTest : AppCompatActivity(), View.OnClickListener {

    private var password: String? = null
    internal var pDialog: ProgressDialogUtils? = null
    private var cache: Cache? = null
    private var mAppleID: String = ""
    private var mAppleRefreshToken: String = ""
    private var mLoyaltySwitch: SwitchCompat? = null
    private var subscribe: Boolean = false

    private var isLoggedIn = false

    companion object {
        private lateinit var TAG: String
    }

    private fun registerWithApple(
        firstname: String,
        lastname: String,
        email: String,
        appleUserID: String,
        appleRefreshToken: String,
    ) {
        val params = HashMap<String, Any>()
        params["email"] = email
        params["firstname"] = firstname
        params["lastname"] = lastname
        params["apple_user_id"] = appleUserID
        params["apple_refresh_token"] = appleRefreshToken
        params["store_id"] = cache!!.getString("WEBSITE_ID")
        params["subscribe_newsletter"] = subscribe
        // mLoyaltySwitch and cache must be set before this is called; the switch state is read
        // again for the analytics event.
        params["optin_loyalty"] = mLoyaltySwitch!!.isChecked

        // Read before API_TOKEN is replaced by the customer token on success, so the request
        // carries the guest session's token when one exists.
        if (cache!!.getString("API_TOKEN") != null) {
            params["guest_token"] = cache!!.getString("API_TOKEN")
        }

        // Shown before enqueueing; each callback path below dismisses it.
        pDialog!!.showpoDialog()

        val apiService = ApiClient.getClient(this, "").create(UserApi::class.java)
        val call = apiService.postAppleRegister(params)
        call.enqueue(object : Callback<AppleRegisterResponse> {
            override fun onResponse(call: Call<AppleRegisterResponse>, response: Response<AppleRegisterResponse>) {
                val output = response.body()

                if (response.headers().get("x-magento-cache-id").isNullOrBlank() == false) {
                    Log.e("HEAD", response.headers().get("x-magento-cache-id")!!)
                }

                if (output != null && output.status.equals("success", true)) {
                    val data = response.body()!!.data

                    // A success without a customer saves nothing and only dismisses the dialog.
                    if (data.loggedInCustomer != null) {
                        // Any exception in this block is only logged; the progress dialog is still
                        // dismissed below because the catch stays inside onResponse.
                        try {
                            // Null or empty names become "", so no name is stored or logged as
                            // "null"; with no first name and last name "Lee", the combined Name is
                            // " Lee".
                            var firstname = if (data.loggedInCustomer!!.firstname.isNullOrEmpty()) {
                                ""
                            } else {
                                data.loggedInCustomer!!.firstname
                            }

                            var lastname = if (data.loggedInCustomer!!.lastname.isNullOrEmpty()) {
                                ""
                            } else {
                                data.loggedInCustomer!!.lastname
                            }

                            val email: String? = data.loggedInCustomer!!.email
                            val storeId: String? = data.loggedInCustomer!!.website_id
                            val userID: String? = data.loggedInCustomer!!.api_token
                            val customerID = data.loggedInCustomer!!.entity_id
                            val appleRefreshToken: String? = data.loggedInCustomer!!.appleRefreshToken

                            mAppleRefreshToken = ""
                            mAppleID = ""
                            // Cleared before the save below, so after registering with Apple the
                            // PASSWORD entry always holds an empty string.
                            password = ""

                            cache!!.save("APPLE_REFRESH_TOKEN", appleRefreshToken)
                            cache!!.save("APPLE_USER_ID", appleUserID)
                            cache!!.save("USER_EMAIL", email)
                            cache!!.save("FIRST_NAME", firstname)
                            cache!!.save("LAST_NAME", lastname)
                            cache!!.save("CLIENT_UUID", "")
                            cache!!.save("PASSWORD", password)

                            if (data.loggedInCustomer!!.mobile != null && data.loggedInCustomer!!.mobile!!.isNotEmpty()) {
                                cache!!.save("TELEPHONE", data.loggedInCustomer!!.mobile!!)
                            }

                            // API_TOKEN and user_id below both receive the customer's api_token.
                            cache!!.save("API_TOKEN",
                                data.loggedInCustomer!!.api_token)

                            if (!response.headers().get("x-magento-cache-id").isNullOrBlank()) {
                                cache!!.save("Magento-Cache-ID", response.headers().get("x-magento-cache-id")!!)
                            }

                            cache!!.save("user_id",
                                data.loggedInCustomer!!.api_token)
                            cache!!.save("CUSTOMER_ID",
                                data.loggedInCustomer!!.entity_id)

                            // Save and link Customer No if enabled
                            val customerNo = data.loggedInCustomer!!.customerNo
                            // The number is saved and linked only when the app-level switch is on
                            // and the number is non-empty; LINKED_CONTACT is set only when
                            // setContact reports no error.
                            if (cache!!.getBooleanApplication("emarsysEngageSwitch2") && customerNo != null && customerNo.isNotEmpty()) {
                                cache!!.save("CUSTOMER_NO", customerNo)
                                Emarsys.setContact(45665, customerNo) { e ->
                                    if (e != null) {
                                        Log.e(
                                            TAG,
                                            e.message, e
                                        )
                                    } else {
                                        cache!!.saveApplication("LINKED_CONTACT",true)
                                    }
                                }
                            }

                            cache!!.saveApplication("SHOW_GREETING", true)

                            // Emarsys contact attributes
                            val emarApiAttributes = HashMap<String, Any>()
                            emarApiAttributes["First Name"] = firstname
                            emarApiAttributes["Last Name"] = lastname
                            emarApiAttributes["Email"] = email!!
                            emarApiAttributes["Opt-in"] = getSubscribe()
                            emarApiAttributes["Store ID"] = cache!!.getString("WEBSITE_ID")

                            val emarOcAttributes = HashMap<String, Any>()
                            emarOcAttributes["Name"] = "$firstname $lastname"
                            emarOcAttributes["Identity"] = customerID
                            emarOcAttributes["Email"] = email
                            if (data.loggedInCustomer!!.mobile != null && data.loggedInCustomer!!.mobile!!.isNotEmpty()) {
                                emarOcAttributes["Phone"] = data.loggedInCustomer!!.mobile!!
                            }
                            emarOcAttributes["Opt-in"] = false
                            emarOcAttributes["MSG-push"] = true

                            // The second operand is always true, so the sign-up event is logged on
                            // every successful registration whatever ENABLE_FIREBASE_LOGGING is.
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", true)) {
                                // Firebase sign up event
                                val firebaseBundle = Bundle()
                                firebaseBundle.putString("first_name", firstname)
                                firebaseBundle.putString("last_name", lastname)
                                firebaseBundle.putString("email", email)
                                firebaseBundle.putBoolean("opt-in", getSubscribe())
                                firebaseBundle.putBoolean("loyalty", mLoyaltySwitch!!.isChecked)
                                firebaseBundle.putString("store_id", cache!!.getString("WEBSITE_ID"))
                                firebaseBundle.putString("method", "mobile_app_apple_login")

                                // Log event to Firebase Analytics
                                ShowpoApplication.mFirebaseAnalytics.logEvent(
                                    FirebaseAnalytics.Event.SIGN_UP,
                                    firebaseBundle
                                )
                            }

                            // Runs after the new tokens are cached and before getCategories, so
                            // the requests that follow go through a rebuilt client.
                            ShowpoApplication.getInstance().resetApiClient()

                            Log.d(TAG, "APPLE Register |SUCCESS| >> FIRST NAME $firstname")
                            Log.d(TAG, "APPLE Register |SUCCESS| >> LAST NAME $lastname")
                            Log.d(TAG, "APPLE Register |SUCCESS| >> WEBSITE_ID $storeId")
                            Log.d(TAG, "APPLE Register |SUCCESS| >> EMAIL $email")
                            // Only whether the token is present is logged, never its value.
                            Log.d(TAG, "APPLE Register |SUCCESS| >> API TOKEN ${if (userID.isNullOrEmpty()) "missing" else "present"}")
                            Log.d(TAG, "APPLE Register |SUCCESS| >> CUSTOMER ID $customerID")
                            Log.d(TAG, cache!!.getString("TAB_SELECTED"))

                            cache!!.saveApplication("SHOW_GREETING", true)

                            isLoggedIn = true
                            // The flag ends up as whatever the cache reports, read after API_TOKEN
                            // and user_id were saved above; the assignment before it is replaced.
                            isLoggedIn = cache!!.isLoggedIn()

                            hideKeyboard()

                            getCategories(0)

                            ResourceHelper.addCacheFavorites(this@LoginActivityTest)
                        } catch (e: Exception) {
                            Log.e(TAG, "Json parsing error: " + e.message)
                        }
                    }

                } else {
                    // login error - show error in dialog box
                    showDialog(output!!.status.uppercase(Locale.getDefault()), output.message)
                }

                // Runs after both success and error responses; onFailure dismisses on its own, so
                // each outcome handled here closes the dialog opened before the request.
                pDialog!!.dismissShowpoDialogNew()
            }

            override fun onFailure(call: Call<AppleRegisterResponse>, t: Throwable) {
                // Log error here since request failed
                Log.e("Error", "Error: " + t.message)
                pDialog!!.dismissShowpoDialogNew()
            }
        })
    }

    private fun getBasketRecommendation() {
        val params = HashMap<String, Any>()
        params["token"] = cache!!.getString("API_TOKEN")
        params["store_id"] = cache!!.getString("WEBSITE_ID")
        // Client UUID and hashed login are sent only when cached and non-empty; registering with
        // Apple stores CLIENT_UUID as an empty string, so no client_uuid is sent after it.
        if (cache!!.getString("CLIENT_UUID") != null && cache!!.getString("CLIENT_UUID").isNotEmpty()) params["client_uuid"] =
            cache!!.getString("CLIENT_UUID")
        if (cache!!.getString("HASHED_LOGIN") != null && cache!!.getString("HASHED_LOGIN").isNotEmpty()) params["hashed_login"] =
            cache!!.getString("HASHED_LOGIN")
        // Asks for at most 8 recommendations.
        params["max_count"] = 8
        params["device_type"] = "android"

        val service = ApiClient.getClient(this, "")
            .create(EinsteinRecommenderApi::class.java)
        val call = service.getBasketRecommendations(params)
        call.enqueue(object : Callback<EinsteinResponse> {
            override fun onResponse(
                call: Call<EinsteinResponse>,
                response: Response<EinsteinResponse>,
            ) {
                if (response.body()!!.status.equals("success", true)) {
                    val recommendations = response.body()!!.data
                    // Stored as JSON at application level, replacing any earlier list.
                    cache!!.saveApplication("BASKET_RECOMMENDATIONS", Gson().toJson(recommendations))
                }
            }

            // Failures are ignored, so the last saved recommendations stay in place.
            override fun onFailure(call: Call<EinsteinResponse>, t: Throwable) {

            }
        })
    }
}
