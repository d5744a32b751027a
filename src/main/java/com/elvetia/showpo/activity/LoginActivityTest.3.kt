package com.elvetia.showpo.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat

import com.emarsys.Emarsys
import com.facebook.CallbackManager
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.UserMobileApi
import com.elvetia.showpo.model.MAPILoginStatus
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivityTest : AppCompatActivity(), View.OnClickListener {
    private var password: String? = null
    private var cache: Cache? = null
    var pDialog: ProgressDialogUtils? = null

    /**
     * Form step: 0 is the email step and the named constants below are the later steps. onClick
     * and the back button both switch on this value.
     */
    private var state: Int = 0
    private val PASSWORD_TYPE = 1
    private val NAME_TYPE = 2
    private val NEWSLETTER_TYPE = 3
    private val APPLE_TYPE = 4

    private var mEmail: EditText? = null
    private var mFirstName: EditText? = null
    private var mLastName: EditText? = null
    private var mNewsletterSwitch: SwitchCompat? = null
    private var mLoginBtn: TextView? = null
    private var fbloginButton: LoginButton? = null

    private var mPassword: EditText? = null
    private var callbackManager: CallbackManager? = null
    private val RC_SIGN_IN = 1010
    private var mAppleID: String = ""
    private var mAppleRefreshToken: String = ""
    /**
     * With response_mode=form_post, Apple sends the code and id_token as a form POST to
     * redirect_uri, not in the URL.
     */
    private val APPLE_DIALOG_CODE_ID = "https://appleid.apple.com/auth/authorize?response_type=code%20id_token&v=1.1.6&response_mode=form_post&client_id=YOUR_APPLE_CLIENT_ID&scope=name%20email&redirect_uri=https://mapi.shop.example/api/customer/apple-redirect"

    var fbId: String? = null
    var firstname: String? = null
    var lastname: String? = null
    private var email: String? = null
    private var subscribe: Boolean = false
    private var isLoggedIn: Boolean = false
    private var fromSplash: Boolean = false
    private var mTitle: String? = null

    //Webview Login
    private var mDialog: Dialog? = null

    /**
     * RC_SIGN_IN results go to the Google handler. Every other request code is passed to the
     * Facebook callback manager.
     */
    override fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, responseCode, data)

        if (requestCode == RC_SIGN_IN) {
            // The progress dialog opens before the result is read. The ApiException catch,
            // onFailure and the error branch all dismiss it. The success path leaves it open here.
            pDialog!!.showpoDialog()
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        } else {
            callbackManager!!.onActivityResult(requestCode, responseCode, data)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed, which jumps straight to the catch
            // at the end.
            val account = completedTask.getResult(ApiException::class.java)

            val idToken = account.id
            val google_refresh_token = account.idToken

            val userMobileApi = ApiClient.getClient(this@LoginActivityTest, "").create(UserMobileApi::class.java)
            // Login online
            val map = HashMap<String, String?>()
            map["google_id_token"] = google_refresh_token
            // The current API_TOKEN is sent as the guest token. This read must come before the
            // response handler overwrites API_TOKEN with the customer's token.
            map["guest_token"] = cache!!
                    .getString("API_TOKEN")
            map["store_id"] = cache!!.getString("WEBSITE_ID")

            userMobileApi.googleLogin(map)
                    .enqueue(object : Callback<MAPILoginStatus> {
                        override fun onResponse(call: Call<MAPILoginStatus>, response: Response<MAPILoginStatus>) {
                            val gson = Gson()

                            val dataResult = response.body()!!
                            // toJson turns the trimmed status into a quoted JSON string, and the
                            // regex strips the outer quotes. For example, " success " becomes
                            // "\"success\"" and then success.
                            val status = gson.toJson(dataResult.status.trim { it <= ' ' }).replace("^\"|\"$".toRegex(), "")
                            Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> status >> $status")

                            var isCustomerPass = false
                            // Only "success" with all five customer fields present sets
                            // isCustomerPass. Any other status, including an unexpected one, falls
                            // into the error branch below.
                            if (status == "success") {
                                val customerDetail = response.body()!!.data.loggedInCustomer
                                val cacheID = response.headers()["x-magento-cache-id"]
                                if (cacheID != null && !cacheID.isBlank()) {
                                    val head = response.headers()["x-magento-cache-id"]
                                    Log.e("HEAD", head!!)
                                }

                                // save to session
                                if (customerDetail.firstname != null && customerDetail.lastname != null && customerDetail.email != null && customerDetail.api_token != null && customerDetail.entity_id != null) {
                                    val googleRefreshtoken = response.body()!!.data.googleRefreshtoken

                                    val firstname = customerDetail.firstname!!
                                    val lastname = customerDetail.lastname!!
                                    val email = customerDetail.email!!
                                    val token: String = customerDetail.api_token!!
                                    customerDetail.website_id
                                    val entityID = customerDetail.entity_id!!

                                    cache!!.save("FIRST_NAME", firstname)
                                    cache!!.save("LAST_NAME", lastname)
                                    cache!!.save("CLIENT_UUID", "")
                                    val customerNo = customerDetail.getCustomerNo()

                                    // Emarsys linking runs only when the application-level switch
                                    // is on and the customer number is non-empty.
                                    if(cache!!.getBooleanApplication("emarsysEngageSwitch2") && customerNo != null && customerNo.isNotEmpty()) {
                                        cache!!.save("CUSTOMER_NO", customerNo)
                                        if(cache!!.getBooleanApplication("emarsysEngageSwitch2")) {
                                            Emarsys.setContact(45665, customerNo) { e: Throwable? ->
                                                if (e != null) {
                                                    Log.e(TAG, e.message, e)
                                                }else{
                                                    // LINKED_CONTACT is set only when the setContact
                                                    // callback reports no error.
                                                    cache!!.saveApplication("LINKED_CONTACT", true)
                                                }
                                            }
                                        }
                                    }
                                    // Optional values are cached only when non-null and non-empty,
                                    // so earlier stored values are kept otherwise.
                                    if (customerDetail.hashedLogin != null && customerDetail.hashedLogin?.length != 0) {
                                        cache!!.save("HASHED_LOGIN", customerDetail.hashedLogin)
                                    }
                                    if (customerDetail.mobile != null && customerDetail.mobile?.length != 0) cache!!.save(
                                        "TELEPHONE",
                                        customerDetail.mobile
                                    )

                                    cache!!.save("USER_EMAIL", email)
                                    cache!!.save("GOOGLE_ID", idToken)
                                    cache!!.save("GOOGLE_TOKEN", googleRefreshtoken)
                                    cache!!.save("user_id", token)
                                    cache!!.save("API_TOKEN", token)
                                    // The cache id header is saved only when present and not
                                    // blank.
                                    if (response.headers()["x-magento-cache-id"] != null) {
                                        val cacheDataID = response.headers()["x-magento-cache-id"]
                                        if (cacheDataID != null && !cacheDataID.isBlank()) {
                                            val newCacheID =
                                                response.headers()["x-magento-cache-id"]!!
                                            cache!!.save("Magento-Cache-ID", newCacheID)
                                        }
                                    }
                                    cache!!.save("CUSTOMER_ID", entityID)


                                    var data = HashMap<String, Any?>()

                                    data["Name"] = "$firstname $lastname"
                                    data["Identity"] = entityID
                                    data["Email"] = email
                                    if(customerDetail.mobile != null && customerDetail.mobile?.length != 0) {
                                        data["Phone"] = customerDetail.mobile!!
                                    }
                                    data["Opt-in"] = false
                                    data["MSG-push"] = true

                                    // This runs after the new API_TOKEN and user_id are saved to
                                    // the cache.
                                    ShowpoApplication.getInstance().resetApiClient()
                                    cache!!.saveApplication("SHOW_GREETING", true)

                                    // The login event is logged when the Firebase logging flag is
                                    // on or the build type is "release", in any case.
                                    if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
                                        val bundle = Bundle()
                                        bundle.putString(
                                            FirebaseAnalytics.Param.METHOD,
                                            "mobile_app_google_login"
                                        )
                                        ShowpoApplication.mFirebaseAnalytics.logEvent(
                                            FirebaseAnalytics.Event.LOGIN,
                                            bundle
                                        )
                                    }

                                    isCustomerPass = true
                                } else {
                                    errorAlertDialog("Encountered an error while logging in using Google.")
                                }
                            }
                            // The error path dismisses the progress dialog and returns, so nothing
                            // after this runs on failure.
                            if (status == "error" || !isCustomerPass) {
                                pDialog!!.dismissShowpoDialogNew()
                                if (fbId != null && fbId!!.length != 0) {
                                    errorAlertDialog(response.body()!!.messages)
                                } else {
                                    errorAlertDialog("Encountered an error while logging in using Google.")
                                }
                                return
                            }

                            if (status == "success" && isCustomerPass) {
                                isLoggedIn = true
                                // The true assigned on the line above is replaced by the cache's
                                // own view of the login state.
                                isLoggedIn = cache!!.isLoggedIn()
                                Log.d(TAG, "google login isLoggedIn >> $isLoggedIn")

                                getCategories(0)
                                ResourceHelper.addCacheFavorites(this@LoginActivityTest)
                            }
                        }

                        override fun onFailure(call: Call<MAPILoginStatus>, t: Throwable) {
                            Log.d(TAG, "|FAILED| >> $t")
                            ShowpoApplication.getInstance()
                                    .createAlertDialog(
                                            "Technical Error",
                                            "",
                                            this@LoginActivityTest
                                    )
                            pDialog!!.dismissShowpoDialogNew()

                        }
                    })
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            pDialog!!.dismissShowpoDialogNew()
            Log.e(TAG, "signInResult:failed code=" + e.statusCode)
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.loginBtn -> {
                // The button is disabled on every tap, before validation runs.
                mLoginBtn!!.isEnabled = false
                if (inputValidation()) {
                    // NEWSLETTER_TYPE has no branch here, so a tap in that state only disables the
                    // button.
                    when (state) {
                        0 // email input
                        -> {
                            email = mEmail!!.text.toString()
                            checkLogin()
                        }
                        PASSWORD_TYPE -> {
                            // Name and subscription are cleared so normalLogin works from email
                            // and password alone.
                            firstname = ""
                            lastname = ""
                            subscribe = false
                            password = mPassword!!.text.toString()
                            normalLogin()
                        }
                        NAME_TYPE -> {
                            firstname = mFirstName!!.text.toString()
                            lastname = mLastName!!.text.toString()
                            password = mPassword!!.text.toString()
                            subscribe = mNewsletterSwitch!!.isChecked
                            register("", 0)
                        }
                        APPLE_TYPE -> {
                            firstname = mFirstName!!.text.toString()
                            lastname = mLastName!!.text.toString()
                            email = mEmail!!.text.toString()
                            subscribe = mNewsletterSwitch!!.isChecked
                            // The Apple id and refresh token come from the Apple web dialog flow,
                            // not from the form.
                            registerWithApple(firstname!!, lastname!!, email!!, mAppleID, mAppleRefreshToken)
                        }
                    }
                }
            }
            R.id.fbBtn -> fbloginButton!!.performClick()

            R.id.google_signin -> triggerGoogleSignIn()

            R.id.facebook_signin -> fbloginButton!!.performClick()

            R.id.forgot_password -> forgotPassword()

            R.id.fbBtn2 -> {
                email =mEmail!!.text.toString()
                // Registration passes the Facebook id, with the email taken from the email field.
                register(fbId, 0)
            }
            R.id.backToolbar -> {
                // From any sub-step, back returns to the email step and rebuilds the form. From
                // step 0, or an unknown state, it leaves the activity.
                when(state){
                    0 -> {
                        // When the title is "My Rewards" (any case), no screen is started and the
                        // activity only finishes. Otherwise fromSplash chooses between the splash
                        // login screen and the main screen.
                        if (mTitle == null || !mTitle!!.equals("My Rewards", ignoreCase = true)) {
                            if (fromSplash) {
                                val loginIntent =
                                    Intent(applicationContext, SplashLoginActivity::class.java)
                                startActivity(loginIntent)
                            } else {
                                val loginIntent = Intent(applicationContext, MainActivity::class.java)
                                startActivity(loginIntent)
                            }
                        }
                        finish()
                        overridePendingTransition(R.anim.to_right, R.anim.to_left)
                    }
                    PASSWORD_TYPE -> {
                        state = 0
                        prepareState()
                    }
                    NAME_TYPE -> {
                        state = 0
                        prepareState()
                    }
                    NEWSLETTER_TYPE -> {
                        state = 0
                        prepareState()
                    }
                    APPLE_TYPE -> {
                        state = 0
                        prepareState()
                    }
                    else -> {
                        if (mTitle == null || !mTitle!!.equals("My Rewards", ignoreCase = true)) {
                            if (fromSplash) {
                                val loginIntent =
                                    Intent(applicationContext, SplashLoginActivity::class.java)
                                startActivity(loginIntent)
                            } else {
                                val loginIntent = Intent(applicationContext, MainActivity::class.java)
                                startActivity(loginIntent)
                            }
                        }
                        finish()
                        overridePendingTransition(R.anim.to_right, R.anim.to_left)
                    }

                }
            }
            R.id.apple_login_btn -> {
                // A tap while the Apple dialog is already showing is ignored, so dialogs never
                // stack.
                val canPresent = mDialog != null && mDialog!!.isShowing;
                if(canPresent) return
                else mDialog =  setupAppleWebviewDialog(APPLE_DIALOG_CODE_ID)
            }
            R.id.apple_signin -> {
                val canPresent = mDialog != null && mDialog!!.isShowing;
                if(canPresent) return
                else mDialog =  setupAppleWebviewDialog(APPLE_DIALOG_CODE_ID)
            }
        }
    }

    companion object {
        private val TAG: String = LoginActivityTest::class.java.simpleName
    }
}
