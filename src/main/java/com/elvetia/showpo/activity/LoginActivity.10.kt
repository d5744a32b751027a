package com.elvetia.showpo.activity

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.emarsys.Emarsys
import com.google.firebase.analytics.FirebaseAnalytics
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.UserApi
import com.elvetia.showpo.model.AppleSignInResponse
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Login screen. The Apple flow shows a webview dialog, posts the result to the API, and then
 * either continues to account details or stores the session.
 */
class LoginActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        private val TAG: String = LoginActivity::class.java.simpleName
    }

    private var password: String? = null
    private var firstname: String? = null
    private var lastname: String? = null

    private var mDialog: Dialog? = null
    private var cache: Cache? = null
    private var isLoggedIn = false
    private var state = 0

    internal var pDialog: ProgressDialogUtils? = null

    /**
     * Empty means unset. These hold values only while a new Apple user goes through the details
     * step, and a successful customer login clears them.
     */
    private var mAppleID:String = ""
    private var mAppleRefreshToken:String =""


    /**
     * Builds and shows a full-screen dialog hosting the Apple login page. It is returned so the
     * caller can dismiss it later. Since it cannot be cancelled, the close button is the user's
     * only way out.
     */
    private fun setupAppleWebviewDialog(url: String): Dialog {
        val addContentView = layoutInflater.inflate(R.layout.webview_layout_apple_login, null)
        val dialog4 = Dialog(this)
        val webView = addContentView.findViewById(R.id.webview) as WebView
        (addContentView.findViewById(R.id.close_dialog) as View).setOnClickListener(View.OnClickListener {view ->
            dialog4.dismiss()
        })
        webView.setVerticalScrollBarEnabled(false)
        webView.setHorizontalScrollBarEnabled(false)
        // The client and JavaScript setting are applied before loadUrl so the first page load
        // already uses them.
        webView.setWebViewClient(AppleWebViewClient())


        webView.settings.setJavaScriptEnabled(true)
        webView.loadUrl(url)
        dialog4.setContentView(addContentView)
        val layoutParams: WindowManager.LayoutParams = dialog4.window!!.attributes
        layoutParams.gravity = 17
        // Clears only the blur-behind flag and leaves the other window flags as they were.
        layoutParams.flags = layoutParams.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        dialog4.window!!.attributes = layoutParams
        dialog4.window!!.setLayout(-1, -1)
        dialog4.setCancelable(false)
        dialog4.show()
        return dialog4
    }





    private fun showDialog(title:String, message:String) {
        var builder = AlertDialog.Builder(this)
        builder!!.setTitle(title)
        builder!!.setMessage(message).setCancelable(
            false
        ).setPositiveButton(
            "OK"
        ) { dialog, which -> dialog.cancel() }
        var alert = builder!!.create()
        alert.show()
    }


    /**
     * Sends the Apple sign-in result to the API. A null body shows a generic error, and a
     * non-success status shows the server's message. Success with no logged-in customer leads to
     * an existing-account dialog or to step 4. Otherwise the session is cached. The loader is
     * dismissed on every path, including failure.
     */
    private fun signInWithApple(appleID: String, encryptedCode: String, email: String) {
        val params = HashMap<String, Any>()
        params["email"] = email
        params["encrypted_code"] = encryptedCode
        params["apple_user_id"] = appleID

        params["store_id"] =
            cache!!.getString("WEBSITE_ID")
        // The guest token key is added only when a cached token exists, so it is never sent as
        // null.
        if (cache!!.getString("API_TOKEN") != null) {
            params["guest_token"] = cache!!.getString("API_TOKEN")
        }
        pDialog!!.showpoDialog()
        val apiService = ApiClient.getClient(this@LoginActivity, "").create(
            UserApi::class.java
        )
        val call: Call<AppleSignInResponse>
        call = apiService.postAppleSignIn(
            params
        )
        call.enqueue(object : Callback<AppleSignInResponse> {
            override fun onResponse(
                call: Call<AppleSignInResponse>,
                response: Response<AppleSignInResponse>
            ) {
                val appleSignInResponse: AppleSignInResponse? = response.body()

                val CacheID = response.headers().get("x-magento-cache-id")
                if (CacheID != null && !CacheID.isBlank()) {
                    Log.e("HEAD", CacheID)
                }

                if (appleSignInResponse != null) {
                    if (appleSignInResponse.status.equals("success", ignoreCase = true)) {
                        val user = response.body()!!
                        // A null customer means no session was created and the user either must
                        // use another login or finish the details step.
                        if (user.data.loggedInCustomer == null) {
                            if (user.data.isExistingCustomer) {
                                showDialog("User Already Exists", "Please login with your existing account")
                            } else if (user.data.isFbLogin) {
                                showDialog("User Already Exists", "Please login with your existing account using Facebook Login")
                            } else {
                                // Kept only when nonempty, so a blank value never replaces one
                                // already held.
                                if (user.data.appleRefreshToken != null && user.data.appleRefreshToken!!.length != 0){
                                    mAppleRefreshToken = user.data.appleRefreshToken!!
                                }
                                if (appleID != null && appleID!!.length != 0){
                                    mAppleID = appleID
                                }
                                // New Apple user: continue with the account details step
                                state = 4
                                prepareState()
                            }
                        } else {
                            // Any exception here, such as from a !! on a missing customer field,
                            // is logged and skips the rest of the session setup. Cache writes made
                            // before the throw stay in place, and the dialogs below are still
                            // dismissed.
                            try {
                                val firstName = user.data.loggedInCustomer!!.firstname
                                var firstname2 = firstName
                                // Null or empty names become "", so the cache and the "Name"
                                // attribute never hold null. For example, first "Ann" and last
                                // null give the name "Ann ".
                                if ((firstname2 == null || firstname2.length == 0)) {
                                    firstname2 = ""
                                }
                                val lastName = user.data.loggedInCustomer!!.lastname
                                var lastname2 = lastName
                                if ((lastname2 == null || lastname2.length == 0)) {
                                    lastname2 = ""
                                }
                                val customer_email = user.data.loggedInCustomer!!.email
                                val customer_website_id = user.data.loggedInCustomer!!.website_id
                                val customer_apiGroup = user.data.loggedInCustomer!!.api_token
                                val customer_code = user.data.loggedInCustomer!!.entity_id

                                // The Apple fields and password are cleared first, so the PASSWORD
                                // entry saved below is always empty for Apple logins.
                                mAppleRefreshToken = ""
                                mAppleID = ""
                                password = ""

                                if (user.data.loggedInCustomer!!.hashedLogin != null && user.data.loggedInCustomer!!.hashedLogin!!.length != 0) {
                                    this@LoginActivity.cache!!.save("HASHED_LOGIN", user.data.loggedInCustomer!!.hashedLogin)
                                }
                                // Saved unconditionally, so a null token from the server
                                // overwrites any earlier one.
                                this@LoginActivity.cache!!.save("APPLE_REFRESH_TOKEN", user.data.appleRefreshToken)
                                this@LoginActivity.cache!!.save("APPLE_USER_ID", appleID)
                                this@LoginActivity.cache!!.save("USER_EMAIL", customer_email)
                                this@LoginActivity.cache!!.save("FIRST_NAME", firstname2)
                                this@LoginActivity.cache!!.save("LAST_NAME", lastname2)
                                this@LoginActivity.cache!!.save("CLIENT_UUID", "")
                                this@LoginActivity.cache!!.save("PASSWORD", password)
                                if (user.data.loggedInCustomer!!.mobile != null && user.data.loggedInCustomer!!.mobile!!.length != 0) {
                                    this@LoginActivity.cache!!.save("TELEPHONE", user.data.loggedInCustomer!!.mobile)
                                }
                                // The same API token is also saved under "user_id".
                                this@LoginActivity.cache!!.save("API_TOKEN", customer_apiGroup)
                                if (response.headers().get("x-magento-cache-id") != null && !response.headers().get("x-magento-cache-id")!!.isBlank()) {
                                    this@LoginActivity.cache!!.save("Magento-Cache-ID", response.headers().get("x-magento-cache-id")!!)
                                }
                                this@LoginActivity.cache!!.save("user_id", customer_apiGroup)
                                this@LoginActivity.cache!!.save("CUSTOMER_ID", customer_code)
                                // The contact is set only when the switch is on and a customer
                                // number exists. LINKED_CONTACT is saved only when the callback
                                // reports no error.
                                if (cache!!.getBooleanApplication("emarsysEngageSwitch2")) {
                                    if (user.data.loggedInCustomer!!.customerNo != null && user.data.loggedInCustomer!!.customerNo!!.length != 0) {
                                        this@LoginActivity.cache!!.save("CUSTOMER_NO", user.data.loggedInCustomer!!.customerNo!!)
                                        val mContact = user.data.loggedInCustomer!!.customerNo!!
                                        Emarsys.setContact(45665, mContact) {
                                            if (it != null) {
                                                Log.e(TAG, it.message, it)
                                            } else {
                                                this@LoginActivity.cache!!.saveApplication("LINKED_CONTACT", true)
                                            }
                                        }
                                    }
                                }
                                val userAtt = HashMap<String, Any>()
                                userAtt["Name"] = "$firstname2 $lastname2"
                                // These !! throw when the id or email is missing, which lands in
                                // the catch after all the cache writes above have already
                                // happened.
                                userAtt["Identity"] = customer_code!!
                                userAtt["Email"] = customer_email!!
                                if (user.data.loggedInCustomer!!.mobile != null && user.data.loggedInCustomer!!.mobile!!.length != 0) {
                                    userAtt["Phone"] = user.data.loggedInCustomer!!.mobile!!
                                }
                                userAtt["Opt-in"] = false
                                userAtt["MSG-push"] = true
                                if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                                    val bundle = Bundle()
                                    bundle.putString("method", "mobile_app_apple_login")

                                    ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
                                }
                                // Switch on the greetings overlay
                                this@LoginActivity.cache!!.saveApplication("SHOW_GREETING", true)
                                this@LoginActivity.isLoggedIn = true
                                this@LoginActivity.isLoggedIn = this@LoginActivity.cache!!.isLoggedIn

                                // Called only after the new API_TOKEN has been saved.
                                ShowpoApplication.getInstance().resetApiClient()
                                hideKeyboard()
                                getCategories(0)
                                ResourceHelper.addCacheFavorites(this@LoginActivity)
                            } catch (e: Exception) {
                                Log.e(TAG, "Json parsing error: " + e.message)
                            }
                        }
                    } else {
                        showDialog(appleSignInResponse.status.toUpperCase(), appleSignInResponse.message)
                    }
                } else {
                    showDialog("Error", "There was an error processing your request")
                }
                // Dismissed whichever branch ran above.
                if (mDialog != null) {
                    mDialog!!.dismiss()
                }
                pDialog!!.dismissShowpoDialogNew()

            }

            // On a network failure only the loader closes, mDialog stays open, and no message is
            // shown.
            override fun onFailure(call: Call<AppleSignInResponse>, t: Throwable) {
                Log.e("Error", "Error: " + t.message)
                pDialog!!.dismissShowpoDialogNew()
            }
        })
    }


}
