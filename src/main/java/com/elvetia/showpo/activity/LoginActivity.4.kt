package com.elvetia.showpo.activity

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.emarsys.Emarsys
import com.facebook.login.LoginManager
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
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Login screen: checks whether an email is registered, sends a password reset link
// and logs in through Facebook.
class LoginActivity : AppCompatActivity(), View.OnClickListener {

    private var email: String? = null
    var fbId: String? = null
        private set
    var firstname: String? = null
        private set
    var lastname: String? = null
        private set
    private var isFBCallbackLoggedIn: Boolean = false
    private var isLoggedIn: Boolean = false
    private var state: Int = 0
    private var cache: Cache? = null
    var pDialog: ProgressDialogUtils? = null
        private set

    /**
     * Asks the server whether the entered email is registered and sets state 1 (registered) or 2
     * (not registered) before calling prepareState.
     */
    private fun checkLogin() {

        val params = HashMap<String, String?>()
        params["email"] = email
        // The token sent is whatever API_TOKEN holds at this point.
        params["token"] = cache!!.getString("API_TOKEN")

        pDialog!!.showpoDialog()

        val api = ApiClient.getClient(this, "").create(UserMobileApi::class.java)

        api.checkEmailAddress(params).enqueue(object : Callback<ResponseObject> {
            override fun onResponse(call: Call<ResponseObject>, response: Response<ResponseObject>) {
                // The progress dialog is dismissed before any outcome is handled, including a null
                // data.
                pDialog!!.dismissShowpoDialogNew()
                if (response.isSuccessful) {
                    val data = response.body()!!.data
                    if (data != null) {
                        // "registered" is compared case-insensitively; any value other than "true"
                        // moves to state 2.
                        if (data.get("registered").equals("true", ignoreCase = true))
                        {
                            state = 1
                            prepareState()
                        } else
                        {
                            state = 2
                            prepareState()
                        }
                    } else {
                        //prompt server error
                        val alert = AlertDialog.Builder(this@LoginActivity)
                        alert.setTitle("Error")
                        alert.setMessage("Something went wrong, please try again.")
                        alert.setCancelable(true)
                        alert.setPositiveButton("OK") { dialog, which ->
                            dialog.cancel()
                        }
                        alert.show()
                    }
                } else {
                    //prompt error
                    val alert = AlertDialog.Builder(this@LoginActivity)
                    alert.setTitle("Error")
                    alert.setMessage("Something went wrong during the login process, please try again.")
                    alert.setCancelable(true)
                    alert.setPositiveButton("OK") { dialog, which -> dialog.cancel() }
                    alert.show()
                }
            }

            override fun onFailure(call: Call<ResponseObject>, t: Throwable) {
                pDialog!!.dismissShowpoDialogNew()
                //prompt error
                val alert = AlertDialog.Builder(this@LoginActivity)
                alert.setTitle("Error")
                alert.setMessage("Something went wrong during the login process, please try again.")
                alert.setCancelable(true)
                alert.setPositiveButton("OK") { dialog, which -> dialog.cancel() }
                alert.show()
            }
        })
    }

    /**
     * Confirms with the user before requesting a password reset link for the current email.
     */
    private fun forgotPassword() {

        val alert = AlertDialog.Builder(this)
        alert.setTitle("Retrieve Password")
        alert.setMessage("Click \"Send Link\" to receive an email with a link to reset your password.")
        // Not cancelable, so only Cancel or Send Link closes the dialog.
        alert.setCancelable(false)
        alert.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
        alert.setPositiveButton("Send Link") { dialog, which ->
            val params = HashMap<String, String?>()
            params["email"] = email
            params["token"] = cache!!.getString("API_TOKEN")
            pDialog!!.showpoDialog()
            val api = ApiClient.getClient(this, "").create(UserApi::class.java)
            // The callback receives this activity to handle the reply.
            api.resetPassword(params).enqueue(ForgotPasswordCallback(this))
        }

        alert.create().show()
    }

    /**
     * Sends the base64 Facebook login data with the cached guest token and store id; on success
     * caches the user's details and token, on any failure logs out of Facebook and shows an error.
     */
    internal fun fbLogin(base64String: String) {

        val params = HashMap<String, String?>()
        params["data"] = base64String
        params["guest_token"] = cache!!.getString("API_TOKEN")
        params["store_id"] = cache!!.getString("WEBSITE_ID")

        // the params hold the login data and the guest token, so only their keys are logged
        Log.d(TAG, "fblogin params >> ${params.keys}")
        pDialog!!.showpoDialog()
        val api = ApiClient.getClient(this, "").create(UserMobileApi::class.java)
        api.register(params).enqueue(object : retrofit2.Callback<MAPILoginStatus> {
            override fun onResponse(call: Call<MAPILoginStatus>, response: retrofit2.Response<MAPILoginStatus>) {

                // body and data carry the api token, so they are only logged in debug builds
                if (BuildConfig.DEBUG) {
                    Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> BODY >> " + Gson().toJson(response.body()))
                    Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> DATA >> " + Gson().toJson(response.body()!!.data))
                }
                Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> MESSAGE >> " + Gson().toJson(response.body()!!.messages))
                // Trims chars up to space, serialises to JSON and strips the outer quotes, so a
                // status of " success " becomes "\"success\"" and then "success"; only the exact
                // lowercase value matches below.
                val signInMessage = Gson().toJson(response.body()!!.status.trim { it <= ' ' })
                        .replace("^\"|\"$".toRegex(), "")
                Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> status >> $signInMessage")

                var isSuccess = false

                if (signInMessage == "success") {

                    val data = response.body()!!.data

                    val head = response.headers().get("x-magento-cache-id")
                    if (head == null || head.isBlank()) {

                    } else {
                        val Header = response.headers().get("x-magento-cache-id")!!
                        Log.e("HEAD", Header)
                    }

                    // All five fields must be non-null for the login to count; website_id is not
                    // checked and may be saved as null.
                    if (data.firstname != null && data.lastname != null && data.email != null && data.api_token != null && data.entity_id != null) {

                        val FIRST_NAME = data.firstname
                        val LAST_NAME = data.lastname
                        val USER_EMAIL = data.email
                        val API_TOKEN = data.api_token
                        val WEBSITE_ID = data.website_id
                        val CUSTOMER_ID = data.entity_id

                        cache!!.save("FIRST_NAME", FIRST_NAME)
                        cache!!.save("LAST_NAME", LAST_NAME)
                        // Clears any stored CLIENT_UUID on a new login.
                        cache!!.save("CLIENT_UUID", "")

                        val customerNumber = data.customerNo
                        // The customer number is cached and linked only when the switch is on and
                        // the number is non-empty.
                        if (cache!!.getBooleanApplication("emarsysEngageSwitch2") && customerNumber != null && !customerNumber.isEmpty()) {
                            cache!!.save("CUSTOMER_NO", customerNumber)
                            if (cache!!.getBooleanApplication("emarsysEngageSwitch2")) {
                                Emarsys.setContact(45665, customerNumber) { e ->
                                    if (e != null) {
                                        Log.e(TAG, e.message, e)
                                    } else {
                                        // LINKED_CONTACT is set only when setContact reports no
                                        // error.
                                        cache!!.saveApplication("LINKED_CONTACT", true)
                                    }
                                }

                            }
                        }

                        if (data.hashedLogin != null) {
                            val hashedLogin: String = data.hashedLogin
                            if (!hashedLogin.isEmpty()) cache!!.save("HASHED_LOGIN", data.hashedLogin)
                        }
                        if (data.mobile != null) {
                            val telephone: String = data.mobile
                            if (!telephone.isEmpty()) cache!!.save("TELEPHONE", data.mobile)
                        }

                        cache!!.save("USER_EMAIL", USER_EMAIL)
                        // Stores the base64 login data sent in the request, not fbId.
                        cache!!.save("FACEBOOK_ID", base64String)
                        // The returned token replaces the guest token that was sent as
                        // guest_token, and is also kept under user_id.
                        cache!!.save("user_id", API_TOKEN)
                        cache!!.save("API_TOKEN", API_TOKEN)

                        // Magento-Cache-ID is saved only when the header is present and not blank;
                        // an earlier value is otherwise left in the cache.
                        if (response.headers().get("x-magento-cache-id") != null) {
                            val head = response.headers().get("x-magento-cache-id")
                            if (head == null || head.isBlank()) {

                            } else {
                                cache!!.save("Magento-Cache-ID", response.headers().get("x-magento-cache-id")!!)
                            }
                        }

                        cache!!.save("CUSTOMER_ID", CUSTOMER_ID)

                        val contactFields = java.util.HashMap<String, Any?>()
                        contactFields["Name"] = "$FIRST_NAME $LAST_NAME"
                        contactFields["Identity"] = data.entity_id
                        contactFields["Email"] = USER_EMAIL
                        if (data.mobile != null) {
                            val mobile: String = data.mobile
                            if (!mobile.isEmpty()) contactFields["Phone"] = data.mobile
                        }
                        contactFields["Opt-in"] = false
                        contactFields["MSG-push"] = true

                        // Runs only after the new API token and customer fields are cached.
                        ShowpoApplication.getInstance().resetApiClient()

                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> FIRST_NAME $FIRST_NAME")
                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> LAST_NAME $LAST_NAME")
                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> EMAIL $USER_EMAIL")
                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> website_id $WEBSITE_ID")

                        isSuccess = true
                        cache!!.saveApplication("SHOW_GREETING", true)

                        // Analytics fire when the flag is set or the build type is "release",
                        // compared case-insensitively.
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true)) {
                            val bundle = Bundle()
                            bundle.putString("method", "mobile_app_facebook_login")
                            ShowpoApplication.mFirebaseAnalytics.logEvent("login", bundle)
                        }

                    } else {
                        //error login
                        errorAlertDialog()
                    }
                } else {
                    isSuccess = false
                }

                // Runs for any status other than "success" and for a "success" reply missing a
                // required field, so the Facebook session is logged out in both cases.
                if (signInMessage == "error" || !isSuccess) {
                    //error login
                    isFBCallbackLoggedIn = false
                    LoginManager.getInstance().logOut()
                    pDialog!!.dismissShowpoDialogNew()

                    // The server messages are shown only when fbId is non-empty; otherwise the
                    // generic error dialog is used.
                    if (fbId != null && !fbId!!.isEmpty()) {
                        errorAlertDialog(response.body()!!
                                .messages)
                    } else {
                        errorAlertDialog()
                    }
                } else if (signInMessage == "success" && isSuccess) {
                    isFBCallbackLoggedIn = true
                    isLoggedIn = true
                    // The flag is taken from the cache after the new token has been saved.
                    isLoggedIn = cache!!.isLoggedIn()
                    Log.d(TAG, "fb login isLoggedIn >> $isLoggedIn")

                    getCategories(0)
                    ResourceHelper.addCacheFavorites(this@LoginActivity)
                }

            }

            // Network failure resets the callback flag but does not log out of Facebook.
            override fun onFailure(call: Call<MAPILoginStatus>, t: Throwable) {
                isFBCallbackLoggedIn = false
                Log.d(TAG, "|FAILED| >> " + t)
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", this@LoginActivity)
                pDialog!!.dismissShowpoDialogNew()
            }
        })
    }

    companion object {

        private val TAG = LoginActivity::class.java.simpleName
    }
}
