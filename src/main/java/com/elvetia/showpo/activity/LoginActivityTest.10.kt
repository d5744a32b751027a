package com.elvetia.showpo.activity

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.emarsys.Emarsys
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

class LoginActivityTest : AppCompatActivity(), View.OnClickListener {

    private var state: Int = 0
    private var mAppleID: String = ""
    private var cache: Cache? = null
    var pDialog: ProgressDialogUtils? = null
    private var isLoggedIn = false
    private var mDialog: Dialog? = null


    /**
     * Returns a dialog that is already showing and loading the given URL.
     */
    private fun setupAppleWebviewDialog(url: String): Dialog {
        val layoutInflater = layoutInflater
        val layout = layoutInflater.inflate(R.layout.webview_layout_apple_login, null)
        val dialog = Dialog(this)
        val web_view = layout.findViewById<WebView>(R.id.webview)
        val close_dialog = layout.findViewById<View>(R.id.close_dialog)

        close_dialog.setOnClickListener {
            dialog.dismiss()
        }

        web_view.isVerticalScrollBarEnabled = false
        web_view.isHorizontalScrollBarEnabled = false
        web_view.setWebViewClient(AppleWebViewClient())
        web_view.getSettings().setJavaScriptEnabled(true)
        web_view.loadUrl(url)


        dialog.setContentView(layout)
        val window = dialog.window
        val wlp = window!!.attributes

        wlp.gravity = Gravity.CENTER
        // Clears only the blur bit and leaves the other window flags as they were.
        wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        window.attributes = wlp

        // Must come after setContentView so the dialog fills the screen.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Back press and outside touches don't close it. The close button dismisses it.
        dialog.setCancelable(false)
        dialog.show()

        return dialog
    }

    private var firstname: String? = null
    private var lastname: String? = null
    private var password: String? = null
    private var mAppleRefreshToken: String = ""

    /**
     * Modal alert that closes only through its OK button.
     */
    private fun showDialog(title: String?, message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK") { dialogInterface, id -> dialogInterface.cancel() }
        val alert = builder.create()
        alert.show()
    }

    private fun signInWithApple(appleID: String?, encryptedCode: String?,
                        email: String?) {
        val map: HashMap<String?, Any?> = HashMap<String?, Any?>()
        map["email"] = email
        map["encrypted_code"] = encryptedCode
        map["apple_user_id"] = appleID
        map["store_id"] = cache!!.getString("WEBSITE_ID")
        // guest_token is left out of the map entirely when no API token is cached. Email and Apple
        // ID can still be present with null values.
        if (cache!!.getString("API_TOKEN") != null) {
            map["guest_token"] = cache!!.getString("API_TOKEN")
        }
        pDialog!!.showpoDialog()
        val api = ApiClient.getClient(this, "").create(UserApi::class.java)
        val call = api.postAppleSignIn(map)
        call.enqueue(object : Callback<AppleSignInResponse> {
            override fun onResponse(call: Call<AppleSignInResponse>,
                                    response: Response<AppleSignInResponse>) {
                val resource = response.body()
                if (response.headers()["x-magento-cache-id"] != null && !response.headers()["x-magento-cache-id"]!!.isBlank()) {
                    val head = response.headers()["x-magento-cache-id"]
                    Log.e("HEAD", head!!)
                }
                // Status is matched case-insensitively. A body with any other status shows that
                // status in upper case as the dialog title.
                if (resource != null && resource.status.equals("success", ignoreCase = true)) {
                    val data = response.body()!!.data
                    // A null customer means no session was created. The existing-customer check
                    // wins over the Facebook check. Only when neither applies does the flow keep
                    // the Apple details and move to state 4.
                    if (data.loggedInCustomer == null) {
                        if (data.isExistingCustomer) {
                            showDialog("User Already Exists",
                                    "Please login with your existing account")
                        } else if (data.isFbLogin) {
                            showDialog("User Already Exists",
                                    "Please login with your existing account using Facebook Login")
                        } else {

                            // Only overwritten when non-empty, so a value from an earlier attempt
                            // is kept otherwise.
                            if (data.appleRefreshToken != null && data.appleRefreshToken!!.length != 0) {
                                mAppleRefreshToken = data.appleRefreshToken!!
                            }
                            if (appleID != null && appleID.length != 0) {
                                mAppleID = appleID!!
                            }
                            state = 4
                            prepareState()
                        }
                    } else {
                        try {
                            val loggedInCustomer = data.loggedInCustomer
                            // These locals shadow the firstname and lastname fields, which this
                            // path never updates.
                            var firstname: String? = loggedInCustomer.firstname
                            if (firstname.isNullOrEmpty())
                                firstname= ""
                            var lastname: String?=loggedInCustomer.lastname
                            if (lastname.isNullOrEmpty())
                                lastname= ""
                            val userEmail = loggedInCustomer.email
                            val userWebiste = loggedInCustomer.website_id
                            val user_id = loggedInCustomer.api_token
                            val entity_id = loggedInCustomer.entity_id
                            // The pending Apple fields are cleared once a session exists.
                            mAppleRefreshToken = ""
                            mAppleID = ""
                            password = ""
                            if (loggedInCustomer.hashedLogin != null && loggedInCustomer.hashedLogin.length != 0) {
                                cache!!.save("HASHED_LOGIN", loggedInCustomer.hashedLogin)
                            }
                            // Saved even when null. The hashed login and mobile number are saved
                            // only when non-empty, so earlier cached values of those survive.
                            cache!!.save("APPLE_REFRESH_TOKEN", data.appleRefreshToken)
                            cache!!.save("APPLE_USER_ID", appleID)
                            cache!!.save("USER_EMAIL", userEmail)
                            cache!!.save("FIRST_NAME", firstname)
                            cache!!.save("LAST_NAME", lastname)
                            cache!!.save("CLIENT_UUID", "")
                            cache!!.save("PASSWORD", password)
                            if (loggedInCustomer.mobile != null && loggedInCustomer.mobile.length != 0) {
                                cache!!.save("TELEPHONE", loggedInCustomer.mobile)
                            }
                            // The account token replaces the guest token that may have been sent
                            // in the request.
                            cache!!.save("API_TOKEN", user_id)
                            if (response.headers()["x-magento-cache-id"] != null) {
                                val head = response.headers()["x-magento-cache-id"]
                                if (head != null && !head.isBlank()) cache!!.save("Magento-Cache-ID", response.headers()["x-magento-cache-id"])
                            }
                            cache!!.save("user_id", user_id)
                            cache!!.save("CUSTOMER_ID", entity_id)
                            val customerNo = loggedInCustomer.customerNo
                            // The contact is linked only when the application switch is on and
                            // customerNo is non-empty. LINKED_CONTACT is set only when the
                            // callback reports no error.
                            val switchVal = cache!!.getBooleanApplication("emarsysEngageSwitch2")

                            if (switchVal) {
                                if (customerNo != null && customerNo.length != 0) {
                                    cache!!.save("CUSTOMER_NO", customerNo)
                                    Emarsys.setContact(45665, customerNo) { error ->
                                        if (error != null)
                                            Log.e(TAG, error.message, error)
                                        else
                                            cache!!.saveApplication("LINKED_CONTACT", true)
                                    }
                                }
                            }

                            val logArray = HashMap<String?, Any?>()
                            // With firstname "Ann" and a null lastname this gives "Ann " with a
                            // trailing space.
                            logArray["Name"] = "$firstname $lastname"
                            logArray["Identity"] = entity_id!!
                            logArray["Email"] = userEmail!!
                            if (loggedInCustomer.mobile != null && loggedInCustomer.mobile.length != 0) {
                                logArray["Phone"] = loggedInCustomer.mobile
                            }
                            logArray["Opt-in"] = false
                            logArray["MSG-push"] = true
                            // The login event is sent when Firebase logging is enabled or in any
                            // release build.
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
                                val params = Bundle()
                                params.putString("method", "mobile_app_apple_login")
                                ShowpoApplication.mFirebaseAnalytics.logEvent("login", params)
                            }

                            cache!!.saveApplication("SHOW_GREETING", true)
                            isLoggedIn = true
                            // The value read back from the cache replaces the true set just above.
                            isLoggedIn = cache!!.isLoggedIn
                            ShowpoApplication.getInstance().resetApiClient()
                            hideKeyboard()
                            getCategories(0)
                            ResourceHelper.addCacheFavorites(this@LoginActivityTest)
                        } catch (e: Exception) {
                            Log.e(TAG, "Json parsing error: " + e.message)
                        }
                    }
                } else if (resource != null) {
                    showDialog(resource.status.uppercase(), resource.message)
                } else {
                    showDialog("Error", "There was an error processing your request")
                }
                // Runs for every parsed response. onFailure dismisses only the progress dialog, so
                // the Apple web view dialog stays open after a network failure.
                mDialog?.dismiss()
                pDialog!!.dismissShowpoDialogNew()
            }

            override fun onFailure(call: Call<AppleSignInResponse>, t: Throwable) {
                Log.e("Error", "Error: " + t.message)
                pDialog!!.dismissShowpoDialogNew()
            }
        })
    }

    companion object {

        private val TAG = LoginActivityTest::class.java.getSimpleName()
    }
}
