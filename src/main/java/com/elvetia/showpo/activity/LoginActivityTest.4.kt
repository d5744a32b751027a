package com.elvetia.showpo.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.emarsys.Emarsys
import com.facebook.login.LoginManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.UserApi
import com.elvetia.showpo.api.UserMobileApi
import com.elvetia.showpo.model.MAPILoginStatus
import com.elvetia.showpo.model.ResponseObject
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivityTest : AppCompatActivity(), View.OnClickListener {

    private var cache: Cache? = null
    var pDialog: ProgressDialogUtils? = null
    var fbId: String? = null
    var firstname: String? = null
    var lastname: String? = null
    private var email: String? = null
    private var isFBCallbackLoggedIn = false
    private var isLoggedIn = false

    /**
     * -1 until checkLogin answers; 1 means the email is registered, 2 means it is not.
     */
    private var state = -1

    // login via Google account, start with triggering the google sign in manager
    private fun triggerGoogleSignIn() {
        // A fixed client id is used when none is cached or the cached value is empty.
        var googleClientId = cache?.getStringApplication("googleSignInClientID")

        if (googleClientId.isNullOrEmpty()) {
            googleClientId = "YOUR_GOOGLE_SIGN_IN_CLIENT_ID.apps.googleusercontent.com"
        }

        // The sign-in runs in the activity's lifecycle scope and is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            GoogleSignInManager.googleSignIn(this@LoginActivityTest, googleClientId, false,
                onGoogleCredential = onGoogleCredential(this@LoginActivityTest),
                onGoogleSignInError = onGoogleSignInError(this@LoginActivityTest),
            )
        }
    }

    private fun checkLogin() {
        val loginParams = HashMap<String, Any?>()
        loginParams["email"] = email
        loginParams["token"] = cache!!.getString("API_TOKEN")
        pDialog!!.showpoDialog()
        val apiService = ApiClient.getClient(this, "").create(UserMobileApi::class.java!!)
        val call = apiService.checkEmailAddress(loginParams)
        call.enqueue(object : Callback<ResponseObject> {
            override fun onResponse(call: Call<ResponseObject>, response: Response<ResponseObject>) {
                // The progress dialog is dismissed before any outcome is handled, so every path
                // below leaves it closed.
                pDialog!!.dismissShowpoDialogNew()
                if (response.isSuccessful) {
                    val body = response.body()
                    val on = body!!.getData()
                    if (on != null) {
                        // "registered" is compared case-insensitively. A missing key or any other
                        // value counts as not registered (state 2).
                        if ("true".equals(on["registered"], ignoreCase = true)) {
                            state = 1
                            prepareState()
                        } else {
                            state = 2
                            prepareState()
                        }
                    } else {
                        val alert = android.app.AlertDialog.Builder(this@LoginActivityTest)
                        alert.setTitle("Error")
                        alert.setMessage("Something went wrong, please try again.")
                        alert.setCancelable(true)
                        alert.setPositiveButton("OK") { dialog, which -> dialog.cancel() }
                        alert.show()
                    }
                } else {
                    val alert = android.app.AlertDialog.Builder(this@LoginActivityTest)
                    alert.setTitle("Error")
                    alert.setMessage("Something went wrong during the login process, please try again.")
                    alert.setCancelable(true)
                    alert.setPositiveButton("OK") { dialog, which -> dialog.cancel() }
                    alert.show()
                }
            }

            override fun onFailure(call: Call<ResponseObject>, t: Throwable) {
                // A network or parsing failure shows the same message as an unsuccessful HTTP
                // response.
                pDialog!!.dismissShowpoDialogNew()
                val alert = android.app.AlertDialog.Builder(this@LoginActivityTest)
                alert.setTitle("Error")
                alert.setMessage("Something went wrong during the login process, please try again.")
                alert.setCancelable(true)
                alert.setPositiveButton("OK") { dialog, which -> dialog.cancel() }
                alert.show()
            }
        })
    }

    private fun forgotPassword() {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Retrieve Password")
        builder.setMessage("Click \"Send Link\" to receive an email with a link to reset your password.")

        // The user must pick Cancel or Send Link; tapping outside or pressing back does not close
        // the dialog.
        builder.setCancelable(false)

        builder.setNegativeButton("Cancel"
        ) { dialog, which -> dialog.cancel() }

        builder.setPositiveButton("Send Link"
        ) { dialog, which ->
            val submitParams = HashMap<String, Any?>()
            // The reset link goes to the email held in this activity; a null email is sent as-is.
            submitParams["email"] = email
            submitParams["token"] = cache!!.getString("API_TOKEN")
            pDialog!!.showpoDialog()
            val apiService = ApiClient.getClient(this@LoginActivityTest, "").create(UserApi::class.java!!)
            val call = apiService.resetPassword(submitParams)
            call.enqueue(forgotPasswordCallback(this@LoginActivityTest))

        }

        val alertDialog = builder.create()
        alertDialog.show()
    }

    internal fun fbLogin(base64String: String) {
        val params = HashMap<String, Any>()
        params["data"] = base64String
        params["guest_token"] = cache!!.getString("API_TOKEN")
        params["store_id"] = cache!!.getString("WEBSITE_ID")

        // Only the parameter names are logged, not the payload or tokens.
        Log.d(TAG, "fblogin params >> ${params.keys}")

        pDialog!!.showpoDialog()
        val apiService = ApiClient.getClient(this, "").create(UserMobileApi::class.java!!)
        val call = apiService.register(params)

        call.enqueue(object : Callback<MAPILoginStatus> {
            override fun onResponse(call: Call<MAPILoginStatus>, response: Response<MAPILoginStatus>) {
                Log.d(TAG,"FACEBOOK LOGIN |SUCCESS| >> BODY >> ${Gson().toJson(response.body())}")
                Log.d(TAG,"FACEBOOK LOGIN |SUCCESS| >> DATA >> ${Gson().toJson(response.body()!!.data)}")
                Log.d(TAG,"FACEBOOK LOGIN |SUCCESS| >> MESSAGE >> ${Gson().toJson(response.body()!!.messages)}")
                // strip the surrounding JSON quotes from the serialized status
                val status = Regex("^\"|\"$").replace(Gson().toJson(response.body()!!.status.trim()), "")
                var loggedIn = false
                Log.d(TAG,"FACEBOOK LOGIN |SUCCESS| >> status >> $status")
                if (status == "success") {
                    val data = response.body()!!.data
                    val head = response.headers()["x-magento-cache-id"]

                    // The cache id header is only logged here; it is saved further down, and only
                    // when non-blank.
                    if (head != null && !head.isBlank()) {
                        Log.e("HEAD", response.headers()["x-magento-cache-id"]!!)
                    }

                    // All five fields must be present; otherwise an error dialog is shown and
                    // loggedIn stays false, so the error branch below also runs. Website id,
                    // mobile and hashed login are optional.
                    if (data.getFirstname() != null && data.getLastname() != null && data.getEmail() != null && data.getApi_token() != null && data.getEntity_id() !=null) {
                        val firstName = data.getFirstname()
                        val lastName = data.getLastname()
                        val email = data.getEmail()
                        val api_token = data.getApi_token()
                        val website_id = data.getWebsite_id()
                        val entity_id = data.getEntity_id()

                        cache!!.save("FIRST_NAME", firstName)

                        cache!!.save("LAST_NAME", lastName)

                        cache!!.save("CLIENT_UUID", "")

                        val customerNo = data.getCustomerNo()

                        // The contact is linked only when the switch is on and a customer number
                        // came back. LINKED_CONTACT is set only when the callback reports no
                        // error.
                        if (cache!!.getBooleanApplication("emarsysEngageSwitch2") && !customerNo.isNullOrEmpty()) {
                            cache!!.save("CUSTOMER_NO", customerNo)
                            if (cache!!.getBooleanApplication("emarsysEngageSwitch2")) {
                                Emarsys.setContact(45665, customerNo) { error ->
                                    if (error != null) {
                                        Log.e(TAG, error.message, error)
                                    } else {
                                        cache!!.saveApplication("LINKED_CONTACT", true)
                                    }
                                }
                            }
                        }

                        if (data.getHashedLogin() != null) {
                            if (data.getHashedLogin().length != 0) {
                                cache!!.save("HASHED_LOGIN", data.getHashedLogin())
                            }
                        }
                        if (data.getMobile() != null) {
                            if (data.getMobile().length != 0) {
                                val phone = data.getMobile()

                                cache!!.save("TELEPHONE", phone)
                            }
                        }
                        cache!!.save("USER_EMAIL", email)

                        // This stores the base64 payload that was sent to the server, not a
                        // numeric Facebook id.
                        cache!!.save("FACEBOOK_ID", base64String)

                        cache!!.save("user_id", api_token)

                        // This replaces the guest token that was sent as guest_token in the
                        // request, and the same value is also stored under user_id.
                        cache!!.save("API_TOKEN", api_token)

                        // A missing or blank header leaves any previously stored Magento-Cache-ID
                        // unchanged.
                        if (response.headers()["x-magento-cache-id"] != null) {
                            if (!response.headers()["x-magento-cache-id"].isNullOrBlank()) {
                                cache!!.save("Magento-Cache-ID", response.headers()["x-magento-cache-id"]!!)
                            }
                        }

                        cache!!.save("CUSTOMER_ID", entity_id)

                        val props = hashMapOf<String, Any>()
                        props["Name"] = "$firstName $lastName"
                        // These are non-null here because of the field check above.
                        props["Identity"] = entity_id!!
                        props["Email"] = email!!

                        if (data.getMobile() != null) {
                            if (data.getMobile().isNotEmpty()) {
                                props["Phone"] = data.getMobile()
                            }
                        }
                        props["Opt-in"] = false
                        props["MSG-push"] = true

                        // This stays after API_TOKEN and Magento-Cache-ID are saved; moving it
                        // earlier would reset the client before those values are stored.
                        ShowpoApplication.getInstance().resetApiClient()

                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> FIRST_NAME $firstName")

                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> LAST_NAME $lastName")

                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> EMAIL $email")

                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> website_id $website_id")

                        cache!!.saveApplication("SHOW_GREETING", true)

                        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                                "release",
                                ignoreCase = true
                            )
                        ) {
                                val firebaseBundle = Bundle()
                                firebaseBundle.putString(
                                    FirebaseAnalytics.Param.METHOD, "mobile_app_facebook_login"
                                )
                                ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, firebaseBundle)
                        }
                        // Set only after every cache write above has run, so the success branch
                        // below always sees a fully saved session.
                        loggedIn = true
                    }else{
                        errorAlertDialog()
                    }
                }

                // Any status other than "success", and a success without the required fields, ends
                // here. The Facebook session is logged out so the next attempt starts without it.
                if (status == "error" || !loggedIn) {
                    isFBCallbackLoggedIn = false
                    LoginManager.getInstance().logOut()
                    pDialog!!.dismissShowpoDialogNew()
                    // The server's messages are shown only when fbId is set; otherwise a generic
                    // error dialog is used.
                    if (fbId != null && !fbId!!.isEmpty()) {
                        errorAlertDialog(response.body()!!.messages!!)
                    } else {
                        errorAlertDialog()
                    }
                } else if (status?.equals("success") == true) {
                    isFBCallbackLoggedIn = true
                    isLoggedIn = true
                    // The final value comes from the cache, so it overwrites the true assigned
                    // just before.
                    isLoggedIn = cache!!.isLoggedIn
                    Log.d(TAG,"fb login isLoggedIn >> $isLoggedIn")
                    getCategories(0)
                    ResourceHelper.addCacheFavorites(this@LoginActivityTest)
                }
            }

            override fun onFailure(call: Call<MAPILoginStatus>, t: Throwable) {
                isFBCallbackLoggedIn = false
                Log.d(TAG, "|FAILED| >> $t")
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", this@LoginActivityTest)
                pDialog!!.dismissShowpoDialogNew()
            }
        })

    }

    companion object {
        private val TAG: String = LoginActivityTest::class.java.simpleName
    }

}
