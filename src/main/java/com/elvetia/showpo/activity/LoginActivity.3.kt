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
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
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

class LoginActivity : AppCompatActivity(), View.OnClickListener {

    private var mEmail: EditText? = null
    private var mPassword: EditText? = null
    private var mFirstName: EditText? = null
    private var mLastName: EditText? = null
    private var mLoginBtn: TextView? = null
    private var mNewsletterSwitch: SwitchCompat? = null
    private var mTitle: String? = null
    private var cache: Cache? = null
    private var mDialog: Dialog? = null
    private var callbackManager: CallbackManager? = null
    private var fbloginButton: LoginButton? = null
    private var fbId: String? = null
    private var mGoogleSignInClient: GoogleSignInClient? = null
    internal var pDialog: ProgressDialogUtils? = null
    private var state: Int = 0
    private var email: String? = null
    private var firstname: String? = null
    private var lastname: String? = null
    private var password: String? = null
    private var subscribe: Boolean = false
    private var mAppleID: String = ""
    private var mAppleRefreshToken: String = ""
    private var fromSplash: Boolean = false
    private var isLoggedIn: Boolean = false

    companion object {
        private const val RC_SIGN_IN: Int = 1010
        private lateinit var TAG: String
    }

    /**
     * Only RC_SIGN_IN is handled as a Google result. Every other request code goes to the Facebook
     * callback manager, so any new request code added to this activity will also reach it.
     */
    override fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, responseCode, data)
        if (requestCode == RC_SIGN_IN){
            // The progress dialog is shown before the result is read. The network failure, error
            // status and ApiException paths each dismiss it.
            pDialog!!.showpoDialog()
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
        else {
            // Pass the activity result back to the Facebook SDK
            callbackManager!!.onActivityResult(requestCode, responseCode, data)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when Google sign-in failed or was cancelled. The catch
            // at the end dismisses the progress dialog and logs only the status code.
            val account = completedTask.getResult(ApiException::class.java)
            val googleId = account.id
            val googleToken = account.idToken
            val params = HashMap<String, String?>()
            params["google_id_token"] = googleToken
            // The cached API_TOKEN sent here is the one in use before login. On success it is
            // overwritten with the customer's token.
            params["guest_token"] = cache!!.getString("API_TOKEN")
            params["store_id"] = cache!!.getString("WEBSITE_ID")

            val api = ApiClient.getClient(this, "").create(UserMobileApi::class.java)
            api.googleLogin(params).enqueue(object : Callback<MAPILoginStatus> {

                override fun onFailure(call: Call<MAPILoginStatus>, t: Throwable) {
                    Log.d(TAG, "|FAILED| >> $t")
                    ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", this@LoginActivity)
                    pDialog!!.dismissShowpoDialogNew()
                }

                override fun onResponse(call: Call<MAPILoginStatus>, response: Response<MAPILoginStatus>) {
                    val gson = Gson()
                    // Example: " success " is trimmed to success, and Gson then serializes it as
                    // "success" with quotes. The replace below turns it back into success, so the
                    // equality checks work.
                    var status = gson.toJson(response.body()!!.status.trim())
                    // Strip the quotes Gson adds around the serialized status
                    status = status.replace("^\"|\"$".toRegex(), "")
                    Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> status >> $status")

                    // check starts as the success test. It is cleared when a success response
                    // lacks a required customer field, so the error branch below also handles that
                    // case.
                    var check = status == "success"
                    if (status == "success" && check) {
                        val firstname = response.body()!!.data.loggedInCustomer.firstname
                        val lastname = response.body()!!.data.loggedInCustomer.lastname
                        val email = response.body()!!.data.loggedInCustomer.email
                        val apitoken = response.body()!!.data.loggedInCustomer.api_token
                        val websiteId = response.body()!!.data.loggedInCustomer.website_id
                        val entityId = response.body()!!.data.loggedInCustomer.entity_id

                        if (!response.headers().get("x-magento-cache-id").isNullOrBlank()){
                            Log.e("HEAD", response.headers().get("x-magento-cache-id")!!)
                        }

                        // firstname, lastname, email, apitoken and entityId must all be non-null
                        // before anything is cached. Otherwise nothing from this response is
                        // saved.
                        if(firstname != null && lastname != null && email != null && apitoken != null && entityId != null) {
                            val googleTokenRefresh = response.body()!!.data.googleRefreshtoken
                            val loggedinfacebookid = googleId

                            cache!!.save("FIRST_NAME", firstname)
                            cache!!.save("LAST_NAME", lastname)
                            // The client UUID is cleared on every successful Google login.
                            cache!!.save("CLIENT_UUID", "")

                            val customerNo = response.body()!!.data.loggedInCustomer.customerNo
                            val linkedWithEmarsys = cache!!.getBooleanApplication("emarsysEngageSwitch2")

                            // The customer number is stored and the Emarsys contact is set only
                            // when the engage switch is on and the number is non-empty.
                            // LINKED_CONTACT is saved only when the callback reports no error.
                            if (linkedWithEmarsys && customerNo != null && customerNo.length != 0) {
                                cache!!.save("CUSTOMER_NO", customerNo)
                                if(cache!!.getBooleanApplication("emarsysEngageSwitch2")){
                                    Emarsys.setContact(45665, customerNo) { error ->
                                        if (error != null) {
                                            Log.e(TAG, error.message, error)
                                        } else {
                                            cache!!.saveApplication("LINKED_CONTACT", true)
                                        }
                                    }
                                }
                            }

                            // hashedLogin and mobile are saved only when present and non-empty.
                            // When they are absent, any value already cached under these keys is
                            // kept.
                            if (response.body()?.data?.loggedInCustomer?.hashedLogin != null && response.body()?.data?.loggedInCustomer?.hashedLogin?.isNotEmpty()!!)
                                cache!!.save("HASHED_LOGIN", response.body()!!.data.loggedInCustomer.hashedLogin)
                            if (response.body()?.data?.loggedInCustomer?.mobile != null && response.body()?.data?.loggedInCustomer?.mobile?.isNotEmpty()!!)
                                cache!!.save("TELEPHONE", response.body()!!.data.loggedInCustomer.mobile)

                            cache!!.save("USER_EMAIL", email)
                            cache!!.save("GOOGLE_ID", loggedinfacebookid)
                            cache!!.save("GOOGLE_TOKEN", googleTokenRefresh)
                            // The same customer token is stored under both user_id and API_TOKEN.
                            // This replaces the token sent as guest_token above.
                            cache!!.save("user_id", apitoken)
                            cache!!.save("API_TOKEN", apitoken)
                            // The cache id header is saved only when it is present and non-blank.
                            // Otherwise the earlier Magento-Cache-ID value stays.
                            if (response.headers().get("x-magento-cache-id") != null) {
                                if (!response.headers().get("x-magento-cache-id").isNullOrBlank()){
                                    cache!!.save("Magento-Cache-ID", response.headers().get("x-magento-cache-id")!!)
                                }
                            }
                            cache!!.save("CUSTOMER_ID", entityId)

                            var userData = HashMap<String, Any>()
                            userData["Name"] = "$firstname $lastname"
                            userData["Identity"] = entityId
                            userData["Email"] = email

                            if (response.body()?.data?.loggedInCustomer?.mobile != null && response.body()?.data?.loggedInCustomer?.mobile?.isNotEmpty()!!) {
                                userData["Phone"] = response.body()!!.data.loggedInCustomer.mobile
                            }

                            userData["Opt-in"] = false
                            userData["MSG-push"] = true
                            ShowpoApplication.getInstance().resetApiClient()
                            cache!!.saveApplication("SHOW_GREETING", true)
                            // The login event is logged when the logging flag is on, or in any
                            // build whose type equals "release" ignoring case.
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE,true)) {
                                var bundle = Bundle()
                                bundle.putString("method", "mobile_app_google_login")
                                ShowpoApplication.mFirebaseAnalytics.logEvent("login", bundle)
                            }
                        } else {
                            check = false
                            errorAlertDialog("Encountered an error while logging in using Google.")
                        }
                    }

                    // This covers an explicit error status and a success response missing customer
                    // fields. Signing out of the Google client means the next attempt starts
                    // without the previously chosen account.
                    if (status == "error" || !check) {
                        mGoogleSignInClient!!.signOut()
                        pDialog!!.dismissShowpoDialogNew()
                        // The server's message is shown only when a Facebook id is set. Otherwise
                        // a fixed Google error text is used.
                        if (getFbId() != null && getFbId()!!.isNotEmpty()) {
                            errorAlertDialog(response.body()!!.messages)
                        } else {
                            errorAlertDialog("Encountered an error while logging in using Google.")
                        }

                    } else if (status == "success" && check) {
                        isLoggedIn = true
                        isLoggedIn = cache!!.isLoggedIn()
                        Log.d(TAG, "google login isLoggedIn >> $isLoggedIn")
                        getCategories(0)
                        ResourceHelper.addCacheFavorites(this@LoginActivity)
                    }
                }
            })
        } catch (e: ApiException) {
            pDialog!!.dismissShowpoDialogNew()
            Log.e(TAG, "signInResult:failed code=" + e.statusCode )
        }
    }

    override fun onClick(v: View) {
        when (v.id){
            R.id.backToolbar -> {
                // States 1 to 4 are sub-steps of the form, so back returns to state 0 instead of
                // leaving the screen.
                if (state == 1 || state == 2 || state == 3 || state == 4) {
                    state = 0
                    prepareState()
                } else {
                    // With the "My Rewards" title, matched ignoring case, the activity only
                    // finishes, returning to whatever opened it. Otherwise it opens the splash
                    // login or the main screen, depending on fromSplash.
                    if (mTitle == null || !mTitle.equals("My Rewards",true)) {
                        if (fromSplash) {
                            startActivity(Intent(applicationContext, SplashLoginActivity::class.java))
                        } else {
                            startActivity(Intent(applicationContext, MainActivity::class.java))
                        }
                    }
                    finish()
                    overridePendingTransition(R.anim.to_right, R.anim.to_left)
                }
            }
            R.id.loginBtn -> {
                // The button is disabled before validation runs, so a second tap cannot start
                // another request from this handler.
                mLoginBtn!!.isEnabled = false
                val valid = inputValidation()
                if (valid){
                    // State 0 checks the email first. State 1 logs in with a password and clears
                    // the name and subscribe fields. State 2 registers with a password. State 4
                    // registers using the stored Apple id and refresh token. State 3 has no action
                    // here.
                    when {
                        state == 0 -> {
                            email = mEmail!!.text.toString()
                            checkLogin()
                        }
                        state == 1 -> {
                            firstname = ""
                            lastname = ""
                            subscribe = false
                            password = mPassword!!.text.toString()
                            normalLogin()
                        }
                        state == 2 -> {
                            firstname = mFirstName!!.text.toString()
                            lastname = mLastName!!.text.toString()
                            password = mPassword!!.text.toString()
                            subscribe = mNewsletterSwitch!!.isChecked
                            register("",0)
                        }
                        state == 4 -> {
                            firstname = mFirstName!!.text.toString()
                            lastname = mLastName!!.text.toString()
                            email = mEmail!!.text.toString()
                            subscribe = mNewsletterSwitch!!.isChecked

                            registerWithApple(firstname!!, lastname!!, email!!, mAppleID, mAppleRefreshToken)
                        }
                    }
                }
            }
            R.id.forgot_password -> {
                forgotPassword()
            }
            R.id.fbBtn -> {
                fbloginButton!!.performClick()
            }
            R.id.fbBtn2 -> {
                email = mEmail!!.text.toString()
                // The email typed in the field is sent together with the Facebook id obtained
                // earlier.
                register(fbId,0)
            }
            R.id.google_signin -> {
                signIn(mGoogleSignInClient)
            }
            R.id.facebook_signin -> {
                fbloginButton!!.performClick()
            }
            R.id.apple_signin -> {
                // This stops a second Apple sign-in web dialog from opening while one is already
                // showing.
                if (mDialog != null && mDialog!!.isShowing) {
                    return
                }
                mDialog = setupAppleWebviewDialog("https://appleid.apple.com/auth/authorize?response_type=code%20id_token&v=1.1.6&response_mode=form_post&client_id=YOUR_APPLE_CLIENT_ID&scope=name%20email&redirect_uri=https://api.store.example/api/customer/apple-redirect")
            }
            R.id.apple_login_btn -> {
                if (mDialog != null && mDialog!!.isShowing) {
                    return
                }
                mDialog = setupAppleWebviewDialog("https://appleid.apple.com/auth/authorize?response_type=code%20id_token&v=1.1.6&response_mode=form_post&client_id=YOUR_APPLE_CLIENT_ID&scope=name%20email&redirect_uri=https://api.store.example/api/customer/apple-redirect")
            }
        }
    }



}
