/*
 * Runs a multi-step sign-in screen whose integer state chooses the visible fields: state 0 takes
 * an email, checkLogin moves to 1 (password) or 2 (sign-up), and 4 completes a new Apple account,
 * beside Google, Facebook and Apple flows. Each success handler writes the customer's names,
 * email, token and ids into Cache, replacing the guest token it sent, and calls getCategories.
 * That starts a chain of asynchronous calls through shipping rates and mobile categories on the
 * MAPI route, user information and redirect; on the default route it continues through the cart to
 * the recently viewed fetch that opens MainActivity. The shared progress dialog opens when a
 * request starts and is closed by whichever callback ends or breaks the chain.
 */
package com.elvetia.showpo.activity

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.facebook.CallbackManager
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.material.textfield.TextInputLayout
import com.mindorks.editdrawabletext.EditDrawableText
import com.elvetia.showpo.Cache
import com.elvetia.showpo.model.CountryModel
import com.elvetia.showpo.utils.ProgressDialogUtils
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.CategoryApi
import com.elvetia.showpo.api.EinsteinRecommenderApi
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.api.UserApi
import com.elvetia.showpo.api.UserMobileApi
import com.elvetia.showpo.model.AppleRegisterResponse
import com.elvetia.showpo.model.AppleSignInResponse
import com.elvetia.showpo.model.AppleUser
import com.elvetia.showpo.model.BasketRecommendation
import com.elvetia.showpo.model.CartProduct
import com.elvetia.showpo.model.CategoryResponse
import com.elvetia.showpo.model.EinsteinResponse
import com.elvetia.showpo.model.MAPILoginStatus
import com.elvetia.showpo.model.ProductBundle
import com.elvetia.showpo.model.ResponseObject
import com.elvetia.showpo.model.ShippingRateResponse
import com.elvetia.showpo.model.TopCategory
import com.elvetia.showpo.model.UserData
import com.elvetia.showpo.model.UserInformationResponse2
import com.elvetia.showpo.utils.AlertsDialogue
import com.elvetia.showpo.utils.ResourceHelper
import com.elvetia.showpo.utils.ValidationUtils
import com.emarsys.Emarsys
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Locale
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Login screen: checks whether an email is registered, sends a password reset link
// and logs in through Facebook.
@Suppress("NAME_SHADOWING")
@SuppressLint("Registered")
class LoginActivity : AppCompatActivity(), View.OnClickListener {


    // Enables the login button only while the form holds valid input
    private val mTextWatcher = object : TextWatcher {
        private val DELAY = 1500L

        // Called for every watched field: email, both names and password. Only the edited field's
        // own length decides whether the full check runs; isButtonEnabled then inspects every
        // field the current state needs. Example: in state 2, typing a letter into the first name
        // while the password is still 5 characters long runs the check, which fails on the
        // password and keeps the button disabled.
        override fun afterTextChanged(s: Editable) {
            if (s.toString().length > 0) {
                mLoginBtn!!.isEnabled = isButtonEnabled()
            } else {
                // An emptied field disables the button outright, even when the remaining fields of
                // the state are valid.
                if (mLoginBtn != null) {
                    mLoginBtn!!.isEnabled = false
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}


    }
    /**
     * The Facebook SDK's own login button. The fbBtn and facebook_signin views call performClick
     * on it, so every Facebook entry point goes through one SDK flow, whose result fbCallback
     * handles.
     */
    private lateinit var fbloginButton: LoginButton
    /**
     * Created in onCreate before fbCallback registers on it. onActivityResult passes it every
     * result that does not carry the Google request code, which is how the Facebook SDK delivers
     * its login result.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Set true only after fbLogin's response is a complete success, and false on each Facebook
     * failure path.
     */
    private var isFBCallbackLoggedIn: Boolean = false

    /**
     * Cleared in onCreate when a still-valid Facebook token is logged out. After a successful
     * login it is set true and then immediately replaced by Cache's own isLoggedIn answer, so the
     * cached state is what the field ends up holding.
     */
    private var isLoggedIn: Boolean = false

    /**
     * One progress indicator shared by every request. Because the requests chain across methods,
     * the method that shows it is often not the one that closes it; the callbacks that end or
     * break the chain, and onDestroy, dismiss it.
     */
    lateinit var pDialog: ProgressDialogUtils
    private lateinit var mLastnameLayout: TextInputLayout
    private lateinit var mLastName: EditText
    private lateinit var mFirstNameError: View
    private lateinit var mLastNameError: View
    private lateinit var mForgotPassword: View
    private lateinit var mLoginBtn: TextView
    private var mMobileError: View? = null
    private lateinit var mPassword1Error: View
    /**
     * Built in onCreate with email, profile, id and id token requested. It is signed out when a
     * remembered account exists at startup and again after a rejected Google login, so such an
     * attempt is followed by the account picker.
     */
    private var mGoogleSignInClient: GoogleSignInClient? = null
    private lateinit var mPhoneSpinner: Spinner

    private lateinit var mFirstnameLayout: TextInputLayout
    private lateinit var mEmailLayout: TextInputLayout
    private var mMobileLayout: TextInputLayout? = null
    private lateinit var mFirstName: EditText
    private lateinit var mEmailError: View

    private lateinit var mEmail: EditText
    private var mMobile: EditDrawableText? = null
    private lateinit var mPasswordLayout: TextInputLayout

    private lateinit var mPassword: EditText

    /**
     * Store obtained in onCreate. It supplies WEBSITE_ID and the guest API_TOKEN for each request,
     * receives the customer fields on login, and is how each step of the post-login chain passes
     * data to the next.
     */
    private lateinit var cache: Cache
    /**
     * Decides both which checkout activity onCreate enables through the package manager and which
     * one redirect starts; the two places test the same flag, so the launched activity is always
     * the enabled one.
     */
    private var testEnabled: Boolean = false
    /**
     * Sign-up names, copied from the form just before register or registerWithApple reads them;
     * the state 1 submit and prepareState 0 reset them to empty.
     */
    var firstname: String? = null
    var lastname: String? = null

    /**
     * Used for the login and sign-up requests and for the PASSWORD cache entry that normalLogin
     * and register write; the Apple paths empty it before caching.
     */
    private var password: String? = null
    var email_add: String? = null

    /**
     * Read from the splash extra. When the screen is left by back it chooses SplashLoginActivity
     * over MainActivity as the screen to start.
     */
    private var fromSplash: Boolean = false

    /**
     * Newsletter choice sent as subscribe_newsletter. The state 1 submit clears it, and states 2
     * and 4 copy it from the switch at submit time.
     */
    var subscribe: Boolean = false
    /**
     * Token string from the last successful Facebook SDK login; the graph request callback hands
     * off to the social login helper only when it is set.
     */
    var accessToken: String? = null

    /**
     * The address every server call uses. The state 0 submit copies it from the box, prepareState
     * states 1 and 2 re-read the box, and states 0 and 3 clear it.
     */
    private var email: String? = null
    private lateinit var mFbLogin: View
    private lateinit var mFbLogin2: View
    private lateinit var mFbLoginText: TextView
    private lateinit var mMessageText: TextView
    private var mLogger: AppEventsLogger? = null
    private var phonecountryList: ArrayList<CountryModel>? = null
    /**
     * True when all three social buttons are hidden. onResume recomputes it and prepareState reads
     * it to decide whether the second social row shows. The first prepareState in onCreate runs
     * with the default false, and onResume then sets the row itself.
     */
    private var noSSO: Boolean = false

    /**
     * Held between signInWithApple, which stores the id and refresh token when the server reports
     * a new Apple user, and the state 4 submit that passes both to registerWithApple. Both Apple
     * success paths reset them to empty.
     */
    private var mAppleID: String = ""
    private var mAppleRefreshToken: String = ""

    var fbId: String? = null

    private var mMLayout: View? = null
    private lateinit var mDivider: View
    private lateinit var mAppleLogin: View
    /**
     * Optional extra that redirect forwards to the store credit screen only when non-empty.
     */
    private var storeID: String? = null

    /**
     * When set, redirect opens checkout, ahead of the express, title and store credit routes.
     */
    private var isCheckout: Boolean = false
    /**
     * Read from the cart_total extra and passed unchanged to checkout.
     */
    private var cartTotal: String? = ""
    private var mBackBtn: ImageView? = null

    /**
     * The Apple web dialog most recently opened. The click handlers check isShowing so a second
     * tap does not stack another dialog, and the Apple callbacks dismiss it.
     */
    private var mDialog: Dialog? = null
    private lateinit var mNewsletterSwitch: SwitchCompat
    /**
     * Stays null when the launch intent has no extras; redirect passes it to checkout as a
     * nullable Serializable extra.
     */
    private var isGiftcard: Boolean? = null
    private lateinit var mNewsletterLayout: View
    private lateinit var mLoyaltyLayout: View

    private var mLoyaltySwitch: SwitchCompat? = null

    /**
     * Caller-supplied title. Besides the toolbar text it steers behaviour: checkout swaps the
     * prompt message, Review and My Rewards change where redirect goes, and My Rewards also stops
     * back navigation from starting another screen.
     */
    private var mTitle: String? = null
    /**
     * signInWithApple sets 4 for a new Apple user, which shows the Apple account details form. The
     * toolbar back button returns states 1 to 4 to 0 instead of leaving the screen.
     */
    private var state: Int = 0 /* 0 = first screen (email entry), 1 = second screen for existing user to enter password, 2 = sign-up for a new email, 3 = email for facebook login */

    /**
     * Makes redirect finish with RESULT_OK instead of navigating, unless isCheckout is also set.
     */
    private var isExpress: Boolean = false
    /**
     * Only states 2 and 4 read this; every other state hides the loyalty layout.
     */
    private var showLoyalty: Boolean = false

    /**
     * Analytics name of the page on screen. States 1 to 4 of prepareState log a page_view with the
     * time spent for the outgoing name before overwriting it, and onDestroy logs the last one.
     * State 0 sets it without logging.
     */
    private var pageName:String? = ""

    /**
     * Routes redirect to the store credit screen when no earlier route applies.
     */
    private var storeCredit: Boolean = false
    /**
     * Forwarded to checkout; getInt yields 0 when the extra is absent.
     */
    private var splitShipping: Int = 0

    /**
     * Routes every registered click. The login button's action depends on state: 0 checks the
     * email, 1 logs in, 2 registers from the form, 4 completes Apple registration. It is disabled
     * before validating and stays disabled until the text watcher re-enables it, so a second tap
     * cannot send a duplicate request.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onClick(v: View) {
        when (v.id){
            R.id.backToolbar -> {
                // Inner steps go back to the email step rather than leaving the screen;
                // prepareState 0 clears every field.
                if (state == 1 || state == 2 || state == 3 || state == 4) {
                    state = 0
                    prepareState()
                } else {
                    // A My Rewards caller is only finished, returning the user to it; every other
                    // caller gets a fresh splash or main screen started first.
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
                mLoginBtn!!.isEnabled = false
                // A failing check paints the offending fields red, and nothing is sent.
                val valid = inputValidation()
                if (valid){
                    when {
                        state == 0 -> {
                            email = mEmail!!.text.toString()
                            checkLogin()
                        }
                        state == 1 -> {
                            // State 1 is an existing account, so the sign-up values are cleared
                            // rather than carried into normalLogin.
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
                            // An empty Facebook id makes register send the typed password; 0 is
                            // the starting retry count.
                            register("",0)
                        }
                        state == 4 -> {
                            firstname = mFirstName!!.text.toString()
                            lastname = mLastName!!.text.toString()
                            email = mEmail!!.text.toString()
                            subscribe = mNewsletterSwitch!!.isChecked

                            // The Apple id and refresh token were stored by signInWithApple before
                            // it switched to state 4; the names and email come from the form just
                            // read.
                            registerWithApple(firstname!!, lastname!!, email!!, mAppleID, mAppleRefreshToken)
                        }
                    }
                }
            }
            R.id.forgot_password -> {
                forgotPassword()
            }
            R.id.fbBtn -> {
                // Delegates to the SDK button so the SDK runs its login flow and reports to the
                // callback registered in fbCallback.
                fbloginButton!!.performClick()
            }
            R.id.fbBtn2 -> {
                // This button shows only in state 3. It registers the typed email with fbId: a
                // non-empty fbId makes register generate a random password, an empty one sends the
                // password field.
                email = mEmail!!.text.toString()
                register(fbId,0)
            }
            R.id.google_signin -> {
                signIn(mGoogleSignInClient)
            }
            R.id.facebook_signin -> {
                fbloginButton!!.performClick()
            }
            R.id.apple_signin -> {
                // Ignores taps while an Apple dialog is already on screen.
                if (mDialog != null && mDialog!!.isShowing) {
                    return
                }
                // The result arrives as a redirect to the app's own URL scheme, which
                // AppleWebViewClient intercepts; a new Dialog is built on each open.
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

    companion object {
        /**
         * Request code for the Google picker. signIn passes the same value as a literal, and
         * onActivityResult sends every other code to the Facebook callback manager.
         */
        private const val RC_SIGN_IN: Int = 1010
        private val TAG = "LoginActivity"
    }

    /**
     * Launches the Google account picker; its result returns through onActivityResult under
     * RC_SIGN_IN. The client must already exist, which onCreate ensures before any click can
     * arrive.
     */
    private fun signIn(mGoogleSignInClient: GoogleSignInClient?) {
        val signInIntent = mGoogleSignInClient!!.getSignInIntent()
        startActivityForResult(signInIntent, 1010)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Setup order matters: the Facebook SDK and callback manager exist before fbCallback registers
     * on the button, every view is looked up before prepareState uses it, and the focus and text
     * listeners are attached last. Any Google or Facebook session left from an earlier visit is
     * ended, so the screen starts signed out of both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pDialog = ProgressDialogUtils(this@LoginActivity)
        // Initialised before any Facebook SDK class is used below.
        FacebookSdk.sdkInitialize(applicationContext)
        callbackManager = CallbackManager.Factory.create()
        setContentView(R.layout.activity_login)
        cache = Cache.getInstance(this@LoginActivity)
        // A client id cached under googleSignInClientID wins; the built-in id applies only when
        // none is cached or it is empty.
        val cachedGoogleSignInClientID = cache?.getStringApplication("googleSignInClientID")
        val googleSignInClientID =
            if (cachedGoogleSignInClientID.isNullOrEmpty()
            ) "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com" else cachedGoogleSignInClientID
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
            .requestId()
            .requestIdToken(googleSignInClientID)
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        // A remembered Google account is signed out so the next sign-in opens the picker instead
        // of reusing it.
        val account = GoogleSignIn.getLastSignedInAccount(this@LoginActivity)
        account?.let {
            mGoogleSignInClient!!.signOut()
        }

        // Enables one checkout activity and disables the other; DONT_KILL_APP keeps the running
        // process alive while the component state changes.
        if (testEnabled) {
            val componentNameTest = ComponentName(this@LoginActivity, CheckoutActivityTest::class.java)
            val componentNameA6 = ComponentName(this@LoginActivity, CheckoutActivityA6::class.java)
            val p: PackageManager = packageManager
            p.setComponentEnabledSetting(
                componentNameTest,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
            p.setComponentEnabledSetting(
                componentNameA6,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        } else {
            val componentNameA6 = ComponentName(this@LoginActivity, CheckoutActivityA6::class.java)
            val componentNameTest = ComponentName(this@LoginActivity, CheckoutActivityTest::class.java)
            val p: PackageManager = packageManager
            p.setComponentEnabledSetting(
                componentNameA6,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
            p.setComponentEnabledSetting(
                componentNameTest,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }

        val accessToken = AccessToken.getCurrentAccessToken()
        // A live Facebook token from an earlier session is logged out, and when the messaging
        // switch is on, the linked contact is cleared and LINKED_CONTACT reset.
        if (accessToken != null && !accessToken.isExpired) {
            LoginManager.getInstance().logOut()
            val useEmarsysEngageSwitch2 = cache!!.getBooleanApplication("emarsysEngageSwitch2")
            if (useEmarsysEngageSwitch2) {
                Emarsys.clearContact()
                cache?.saveApplication("LINKED_CONTACT", false)
            }
            isLoggedIn = false
        }

        mTitle = ""
        // Each extra falls back to its default when absent: false for flags, 0 for splitShipping,
        // null for strings; the title is taken only when present and otherwise stays empty.
        if (intent != null && intent.extras != null && intent.extras!!["title"] != null) {
            mTitle = intent.extras!!.getString("title")
        }
        if (intent != null && intent.extras != null) {
            isCheckout = intent.extras!!.getBoolean("checkout")
        }
        if (intent != null && intent.extras != null) {
            isExpress = intent.extras!!.getBoolean("express")
        }
        if (intent != null && intent.extras != null) {
            isGiftcard = intent.extras!!.getBoolean("giftcard")
        }
        if (intent != null && intent.extras != null) {
            fromSplash = intent.extras!!.getBoolean("splash", false)
        }
        if (intent != null && intent.extras != null) {
            splitShipping = intent.extras!!.getInt("splitShipping")
        }
        if (intent != null && intent.extras != null) {
            storeID = intent.extras!!.getString("storeID")
        }
        if (intent != null && intent.extras != null) {
            storeCredit = intent.extras!!.getBoolean("storeCredit")
        }
        val toolbarText = findViewById<TextView>(R.id.toolbar_text)
        // An empty title leaves the toolbar with its layout text.
        if (mTitle != null && mTitle?.length != 0) {
            toolbarText.text = mTitle
        }
        if (intent != null && intent.extras != null) {
            cartTotal  = intent.extras!!.getString("cart_total")
        }
        mEmail = findViewById(R.id.email)
        mPassword = findViewById(R.id.password)
        mForgotPassword = findViewById(R.id.forgot_password)
        mFirstName = findViewById(R.id.first_name)
        mLastName = findViewById(R.id.last_name)
        mNewsletterLayout = findViewById(R.id.newsletter_layout)
        mNewsletterSwitch = findViewById(R.id.newsletter_switch)
        mLoyaltyLayout = findViewById(R.id.loyalty_layout)
        mLoyaltySwitch = findViewById(R.id.loyalty_switch)
        // The remote value is parsed below as a JSON array of country codes; the loyalty layout is
        // offered only when the current store's code is in it.
        val showYotpoOptInCountries = ShowpoApplication.getInstance()
            .getFirebaseRemoteConfig().getString("enableYotpoOptin")
        // The switch starts visible and unchecked inside a hidden layout; prepareState shows the
        // layout in states 2 and 4 when showLoyalty is set, so opt-in stays off unless the user
        // turns it on.
        mLoyaltySwitch!!.isVisible = true
        mLoyaltyLayout?.isVisible = false
        mLoyaltySwitch!!.isChecked = false
        try {
            // WEBSITE_ID 1 to 5 map to AU, US, EU, NZ and UK; any other id leaves the code blank.
            // Example: WEBSITE_ID 4 checks the list for NZ.
            var country_code = ""
            if (cache?.getString("WEBSITE_ID").equals("1", true)) {
                country_code = "AU"
            } else if (cache?.getString("WEBSITE_ID").equals("2", true)) {
                country_code = "US"
            } else if (cache?.getString("WEBSITE_ID").equals("3", true)) {
                country_code = "EU"
            } else if (cache?.getString("WEBSITE_ID").equals("4", true)) {
                country_code = "NZ"
            } else if (cache?.getString("WEBSITE_ID").equals("5", true)) {
                country_code = "UK"
            }
            val type: Type = object : TypeToken<ArrayList<String?>?>() {}.type
            // A malformed value, or one that parses to null, throws here or at the cast and is
            // caught below, leaving showLoyalty false.
            val c_list =
                Gson().fromJson<Any?>(showYotpoOptInCountries, type) as ArrayList<*>
            if (c_list.contains(country_code)) {
                showLoyalty = true
            }
        } catch (e: Exception) {
            Log.e("exception", "exception: " + e.message)
        }
        mLoginBtn = findViewById(R.id.loginBtn)
        mFbLogin = findViewById(R.id.fbBtn)
        mFbLoginText = findViewById(R.id.fbBtn_text)
        mFbLogin2 = findViewById(R.id.fbBtn2)
        mDivider = findViewById(R.id.divider)
        fbloginButton = findViewById(R.id.login_button)
        mBackBtn = findViewById(R.id.backToolbar)
        mMessageText = findViewById(R.id.message_text)
        mPasswordLayout = findViewById(R.id.password_layout)
        mFirstnameLayout = findViewById(R.id.first_name_layout)
        mLastnameLayout = findViewById(R.id.last_name_layout)
        mEmailLayout = findViewById(R.id.email_layout)
        mEmailError = findViewById(R.id.email_error)
        mFirstNameError = findViewById(R.id.first_name_error)
        mLastNameError = findViewById(R.id.last_name_error)
        mPassword1Error = findViewById(R.id.password1_error)
        val mGoogleLogin = findViewById<View>(R.id.google_signin)
        mAppleLogin = findViewById(R.id.apple_login_btn)
        mGoogleLogin.setOnClickListener(this)
        findViewById<View>(R.id.facebook_signin).setOnClickListener(this)
        findViewById<View>(R.id.apple_signin).setOnClickListener(this)
        mAppleLogin?.setOnClickListener(this)
        if (mLoginBtn != null) {
            mLoginBtn?.setOnClickListener(this)
        }
        // Starts disabled; the text watcher enables it once the current state's fields are valid.
        mLoginBtn?.isEnabled = false
        mFbLogin?.setOnClickListener(this)
        mFbLogin2?.setOnClickListener(this)
        mBackBtn!!.setOnClickListener(this)
        mForgotPassword?.setOnClickListener(this)
        // Forgot password belongs only to the password step, which prepareState 1 shows.
        if (mForgotPassword != null) {
            mForgotPassword?.visibility = View.GONE
        }
        // Copies the name field's typeface so the password layout uses the same face as the name
        // field.
        val passwordTypeFace = mFirstName!!.typeface
        passwordTypeFace?.let {
            mPasswordLayout!!.typeface = it
        }
        // Shared values are reset before the first prepareState, which clears them again for state
        // 0.
        email = ""
        password = ""
        firstname = ""
        lastname = ""
        state = 0
        // The checkout title uses the resource message; prepareState 0 repeats this choice each
        // time the email step is shown.
        if (mTitle != null && mTitle.equals("checkout", ignoreCase = true)) {
            mMessageText!!.text = resources.getString(R.string.login_message)
        } else {
            mMessageText!!.text = "Enter your email address to continue."
        }
        // Registers the Facebook callback before any click can start a Facebook login, then builds
        // state 0.
        fbCallback()
        prepareState()
        mEmail?.addTextChangedListener(mTextWatcher)
        // Colours the email box only while in state 0: on focus it turns green and drops the tick,
        // and on leaving it turns red with the error shown for an empty or invalid address, or
        // green with a tick for a valid one. The layout is reached as the grandparent, which
        // relies on the TextInputLayout wrapping the edit text through one inner container.
        mEmail?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val textbox = v as EditText
            if (state == 0) {
                if (hasFocus) {
                    textbox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    val textInputLayout =
                        textbox.parent.parent as TextInputLayout
                    textInputLayout.setBoxStrokeColorStateList(
                        resources.getColorStateList(R.color.selector_textbox_green)
                    )
                    if (mEmailError != null) mEmailError!!.visibility = View.GONE
                } else {
                    if (textbox.text.toString().isEmpty() ||
                        !ValidationUtils.validEmail(textbox.text.toString())
                    ) {
                        val textInputLayout =
                            textbox.parent.parent as TextInputLayout
                        textInputLayout.setBoxStrokeColorStateList(
                            resources.getColorStateList(R.color.selector_textbox_red)
                        )
                        if (mEmailError != null) {
                            mEmailError!!.visibility = View.VISIBLE
                        }
                    } else {
                        val textInputLayout =
                            textbox.parent.parent as TextInputLayout
                        textInputLayout.setBoxStrokeColorStateList(
                            resources.getColorStateList(R.color.selector_textbox_green)
                        )
                        textbox.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.rounded_checkbox_active,
                            0
                        )
                        if (mEmailError != null) mEmailError!!.visibility = View.GONE
                    }
                }
            }
        }
        // Focus is requested after the listener is attached, so the focused style applies at once.
        mEmail?.requestFocus()
        mFirstName!!.addTextChangedListener(mTextWatcher)
        // The same colour feedback for the first name, active only in state 2; the text is trimmed
        // before the empty and validName checks.
        mFirstName!!.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val textbox = v as EditText
            if (state == 2) {
                if (hasFocus) {
                    textbox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    val textInputLayout =
                        textbox.parent.parent as TextInputLayout
                    textInputLayout.setBoxStrokeColorStateList(
                        resources.getColorStateList(R.color.selector_textbox_green)
                    )
                    if (mFirstNameError != null) mFirstNameError!!.visibility = View.GONE
                } else {
                    if (textbox.text.toString().trim().isEmpty() ||
                        !ValidationUtils.validName(textbox.text.toString().trim())
                    ) {
                        val textInputLayout =
                            textbox.parent.parent as TextInputLayout
                        textInputLayout.setBoxStrokeColorStateList(
                            resources.getColorStateList(R.color.selector_textbox_red)
                        )
                        if (mFirstNameError != null) {
                            mFirstNameError!!.visibility = View.VISIBLE
                        }
                    } else {
                        val textInputLayout =
                            textbox.parent.parent as TextInputLayout
                        textInputLayout.setBoxStrokeColorStateList(
                            resources.getColorStateList(R.color.selector_textbox_green)
                        )
                        textbox.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.rounded_checkbox_active,
                            0
                        )
                        if (mFirstNameError != null) mFirstNameError!!.visibility = View.GONE
                    }
                }
            }
        }
        mLastName!!.addTextChangedListener(mTextWatcher)
        // The same feedback for the last name, also only in state 2 and also trimmed.
        mLastName!!.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val textbox = v as EditText
            if (state == 2) {
                if (hasFocus) {
                    textbox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    val textInputLayout =
                        textbox.parent.parent as TextInputLayout
                    textInputLayout.setBoxStrokeColorStateList(
                        resources.getColorStateList(R.color.selector_textbox_green)
                    )
                    if (mLastNameError != null) mLastNameError!!.visibility = View.GONE
                } else {
                    if (textbox.text.toString().trim().isEmpty() ||
                        !ValidationUtils.validName(textbox.text.toString().trim())
                    ) {
                        val textInputLayout =
                            textbox.parent.parent as TextInputLayout
                        textInputLayout.setBoxStrokeColorStateList(
                            resources.getColorStateList(R.color.selector_textbox_red)
                        )
                        if (mLastNameError != null) {
                            mLastNameError!!.visibility = View.VISIBLE
                        }
                    } else {
                        val textInputLayout =
                            textbox.parent.parent as TextInputLayout
                        textInputLayout.setBoxStrokeColorStateList(
                            resources.getColorStateList(R.color.selector_textbox_green)
                        )
                        textbox.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.rounded_checkbox_active,
                            0
                        )
                        if (mLastNameError != null) mLastNameError!!.visibility = View.GONE
                    }
                }
            }
        }
        mPassword?.addTextChangedListener(mTextWatcher)
        // Password feedback applies in every state but 0. The only rule is a minimum of 8
        // characters, the same one isButtonEnabled and inputValidation use.
        mPassword?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val textbox = v as EditText
            if (state != 0) {
                if (hasFocus) {
                    val textInputLayout =
                        textbox.parent.parent as TextInputLayout
                    textInputLayout.setBoxStrokeColorStateList(
                        resources.getColorStateList(R.color.selector_textbox_green)
                    )
                    if (mPassword1Error != null) mPassword1Error!!.visibility = View.GONE
                } else {
                    // Example: a 7-character password turns the box red and shows the error; 8 or
                    // more turns it green, without a tick.
                    if (textbox.text.toString().length < 8) {
                        val textInputLayout =
                            textbox.parent.parent as TextInputLayout
                        textInputLayout.setBoxStrokeColorStateList(
                            resources.getColorStateList(R.color.selector_textbox_red)
                        )
                        if (mPassword1Error != null) {
                            mPassword1Error!!.visibility = View.VISIBLE
                        }
                    } else {
                        val textInputLayout =
                            textbox.parent.parent as TextInputLayout
                        textInputLayout.setBoxStrokeColorStateList(
                            resources.getColorStateList(R.color.selector_textbox_green)
                        )
                        if (mPassword1Error != null) mPassword1Error!!.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Google results are recognised by request code and handled here; every other code, the
     * Facebook SDK's included, goes to the callback manager that feeds fbCallback.
     */
    override fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, responseCode, data)
        if (requestCode == RC_SIGN_IN){
            // Shown before the task is read; handleSignInResult's callbacks and its catch close
            // it.
            pDialog!!.showpoDialog()
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
        else {
            // Pass the activity result back to the Facebook SDK
            callbackManager!!.onActivityResult(requestCode, responseCode, data)
        }
    }

    /**
     * Turns the picker result into a server login. getResult throws ApiException for a cancelled
     * or failed pick, which is logged and closes the progress dialog. Otherwise the Google id
     * token, guest token and store id go to googleLogin, and a complete success caches the
     * customer and starts getCategories. The try covers only the synchronous part; the callbacks
     * run later, outside it.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            val googleId = account.id
            val googleToken = account.idToken
            val params = HashMap<String, String?>()
            params["google_id_token"] = googleToken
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
                    // An empty body also signs Google out, so the next attempt opens the picker
                    // again.
                    if (response.body() == null) {
                        mGoogleSignInClient!!.signOut()
                        pDialog!!.dismissShowpoDialogNew()
                        errorAlertDialog("Encountered an error while logging in using Google.")
                        return
                    }
                    // trim requires a non-null status; Gson then serialises it as a quoted JSON
                    // string, which the next line unquotes.
                    var status = gson.toJson(response.body()!!.status.trim())
                    // Strip the quotes Gson adds around the serialized status
                    status = status.replace("^\"|\"$".toRegex(), "")
                    Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> status >> $status")

                    // check starts as the success test and is cleared when required customer
                    // fields are missing, so the branch below treats an incomplete success like an
                    // error.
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

                        // Names, email, token and entity id must all be present before anything is
                        // cached; website id is read but not required.
                        if(firstname != null && lastname != null && email != null && apitoken != null && entityId != null) {
                            // The Google refresh token from the response data is cached under
                            // GOOGLE_TOKEN, and the Google account id under GOOGLE_ID.
                            val googleTokenRefresh = response.body()!!.data.googleRefreshtoken
                            val loggedinfacebookid = googleId

                            cache!!.save("FIRST_NAME", firstname)
                            cache!!.save("LAST_NAME", lastname)
                            // CLIENT_UUID is emptied on each login and sign-up path in this class.
                            cache!!.save("CLIENT_UUID", "")

                            val customerNo = response.body()!!.data.loggedInCustomer.customerNo
                            val linkedWithEmarsys = cache!!.getBooleanApplication("emarsysEngageSwitch2")

                            // The customer number links the messaging contact only when the app
                            // switch is on and the number is non-empty; LINKED_CONTACT is set from
                            // the asynchronous result, after this handler has moved on.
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

                            // Optional fields are written only when non-empty; otherwise whatever
                            // the cache held under that key is kept.
                            if (response.body()?.data?.loggedInCustomer?.hashedLogin != null && response.body()?.data?.loggedInCustomer?.hashedLogin?.isNotEmpty()!!)
                                cache!!.save("HASHED_LOGIN", response.body()!!.data.loggedInCustomer.hashedLogin)
                            if (response.body()?.data?.loggedInCustomer?.mobile != null && response.body()?.data?.loggedInCustomer?.mobile?.isNotEmpty()!!)
                                cache!!.save("TELEPHONE", response.body()!!.data.loggedInCustomer.mobile)

                            cache!!.save("USER_EMAIL", email)
                            cache!!.save("GOOGLE_ID", loggedinfacebookid)
                            cache!!.save("GOOGLE_TOKEN", googleTokenRefresh)
                            // user_id and API_TOKEN both receive the customer token, replacing the
                            // guest token that was sent with this request.
                            cache!!.save("user_id", apitoken)
                            cache!!.save("API_TOKEN", apitoken)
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
                            // resetApiClient runs after the new token is cached and before
                            // getCategories builds the next request.
                            ShowpoApplication.getInstance().resetApiClient()
                            cache!!.saveApplication("SHOW_GREETING", true)
                            // Analytics are sent when the build flag enables logging or the build
                            // type is release.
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

                    // Reached for an error status, any status other than success, or a success
                    // whose customer fields were missing; each case signs Google out and closes
                    // the progress dialog.
                    if (status == "error" || !check) {
                        mGoogleSignInClient!!.signOut()
                        pDialog!!.dismissShowpoDialogNew()
                        // The server's message is shown when it sends one. Otherwise a fixed Google
                        // error text is used.
                        if (!response.body()!!.messages.isNullOrEmpty()) {
                            errorAlertDialog(response.body()!!.messages)
                        } else {
                            errorAlertDialog("Encountered an error while logging in using Google.")
                        }

                    } else if (status == "success" && check) {
                        // On success the progress dialog stays open; a later step of the request
                        // chain closes it.
                        isLoggedIn = true
                        isLoggedIn = cache!!.isLoggedIn()
                        Log.d(TAG, "google login isLoggedIn >> $isLoggedIn")
                        // Starts the post-login chain at its first step, with retry count 0.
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

    /**
     * Asks the server whether email is registered. A registered value of true, compared without
     * case, moves to state 1; any other value moves to state 2 for sign-up. A missing data object,
     * an HTTP error or a network failure shows an alert and leaves the state at 0.
     */
    private fun checkLogin() {

        val params = HashMap<String, String?>()
        params["email"] = email
        // The cached API_TOKEN is sent as token; before login it holds the guest token.
        params["token"] = cache!!.getString("API_TOKEN")

        pDialog!!.showpoDialog()

        val api = ApiClient.getClient(this, "").create(UserMobileApi::class.java)

        api.checkEmailAddress(params).enqueue(object : Callback<ResponseObject> {
            override fun onResponse(call: Call<ResponseObject>, response: Response<ResponseObject>) {
                // Closed first so every branch below, alerts included, runs with the progress
                // dialog gone.
                pDialog!!.dismissShowpoDialogNew()
                if (response.isSuccessful) {
                    val data = response.body()!!.data
                    if (data != null) {
                        // Example: TRUE or true opens the password step; false opens sign-up.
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
     * Asks for confirmation first; nothing is sent on Cancel. Send Link posts the current email
     * field with the token, and the response goes to LoginForgotPasswordCallback, built with this
     * activity.
     */
    private fun forgotPassword() {

        val alert = AlertDialog.Builder(this)
        alert.setTitle("Retrieve Password")
        alert.setMessage("Click \"Send Link\" to receive an email with a link to reset your password.")
        // Not cancelable, so one of the two buttons must be pressed.
        alert.setCancelable(false)
        alert.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
        alert.setPositiveButton("Send Link") { dialog, which ->
            val params = HashMap<String, String?>()
            // Uses the field, not the box; the link shows only in state 1, where prepareState has
            // just copied the box into email.
            params["email"] = email
            params["token"] = cache!!.getString("API_TOKEN")
            pDialog!!.showpoDialog()
            val api = ApiClient.getClient(this, "").create(UserApi::class.java)
            api.resetPassword(params).enqueue(LoginForgotPasswordCallback(this))
        }

        alert.create().show()
    }

    /**
     * Sends the given string as data, with the guest token and store id, to the same register
     * endpoint sign-up uses. A complete success caches the customer, stores the string itself
     * under FACEBOOK_ID and starts getCategories; any other outcome logs out of the Facebook SDK
     * and shows an error. Being internal, it can be called from elsewhere in the module.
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
                // Trimming then unquoting lets a padded status such as ' success ' match, while
                // the comparison stays case-sensitive, so Success counts as a failure here.
                val signInMessage = Gson().toJson(response.body()!!.status.trim { it <= ' ' })
                        .replace("^\"|\"$".toRegex(), "")
                Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> status >> $signInMessage")

                var isSuccess = false

                if (signInMessage == "success") {

                    val data = response.body()!!.data

                    // The cache-id header is logged when present and cached further down.
                    val head = response.headers().get("x-magento-cache-id")
                    if (head == null || head.isBlank()) {

                    } else {
                        val Header = response.headers().get("x-magento-cache-id")!!
                        Log.e("HEAD", Header)
                    }

                    // The same five customer fields as the Google path are required; a success
                    // missing any of them shows the fixed Facebook error and falls to the failure
                    // branch below.
                    if (data.firstname != null && data.lastname != null && data.email != null && data.api_token != null && data.entity_id != null) {

                        val FIRST_NAME = data.firstname
                        val LAST_NAME = data.lastname
                        val USER_EMAIL = data.email
                        val API_TOKEN = data.api_token
                        val WEBSITE_ID = data.website_id
                        val CUSTOMER_ID = data.entity_id

                        cache!!.save("FIRST_NAME", FIRST_NAME)
                        cache!!.save("LAST_NAME", LAST_NAME)
                        cache!!.save("CLIENT_UUID", "")

                        val customerNumber = data.customerNo
                        // The contact is linked only with the switch on and a non-empty customer
                        // number; LINKED_CONTACT is set later by the asynchronous result.
                        if (cache!!.getBooleanApplication("emarsysEngageSwitch2") && customerNumber != null && !customerNumber.isEmpty()) {
                            cache!!.save("CUSTOMER_NO", customerNumber)
                            if (cache!!.getBooleanApplication("emarsysEngageSwitch2")) {
                                Emarsys.setContact(45665, customerNumber) { e ->
                                    if (e != null) {
                                        Log.e(TAG, e.message, e)
                                    } else {
                                        cache!!.saveApplication("LINKED_CONTACT", true)
                                    }
                                }

                            }
                        }

                        // Hashed login and mobile are cached only when non-empty.
                        if (data.hashedLogin != null) {
                            val hashedLogin: String = data.hashedLogin
                            if (!hashedLogin.isEmpty()) cache!!.save("HASHED_LOGIN", data.hashedLogin)
                        }
                        if (data.mobile != null) {
                            val telephone: String = data.mobile
                            if (!telephone.isEmpty()) cache!!.save("TELEPHONE", data.mobile)
                        }

                        cache!!.save("USER_EMAIL", USER_EMAIL)
                        // The string passed in is what FACEBOOK_ID holds.
                        cache!!.save("FACEBOOK_ID", base64String)
                        cache!!.save("user_id", API_TOKEN)
                        cache!!.save("API_TOKEN", API_TOKEN)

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

                        ShowpoApplication.getInstance().resetApiClient()

                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> FIRST_NAME $FIRST_NAME")
                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> LAST_NAME $LAST_NAME")
                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> EMAIL $USER_EMAIL")
                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> website_id $WEBSITE_ID")

                        isSuccess = true
                        cache!!.saveApplication("SHOW_GREETING", true)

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

                // Any non-success ends the SDK session, so the next tap starts a fresh Facebook
                // login. A non-empty fbId shows the server's messages; otherwise the fixed
                // Facebook error text appears.
                if (signInMessage == "error" || !isSuccess) {
                    //error login
                    isFBCallbackLoggedIn = false
                    LoginManager.getInstance().logOut()
                    pDialog!!.dismissShowpoDialogNew()

                    if (fbId != null && !fbId!!.isEmpty()) {
                        errorAlertDialog(response.body()!!
                                .messages)
                    } else {
                        errorAlertDialog()
                    }
                } else if (signInMessage == "success" && isSuccess) {
                    // On success the progress dialog stays open for the request chain that
                    // getCategories starts.
                    isFBCallbackLoggedIn = true
                    isLoggedIn = true
                    isLoggedIn = cache!!.isLoggedIn()
                    Log.d(TAG, "fb login isLoggedIn >> $isLoggedIn")

                    getCategories(0)
                    ResourceHelper.addCacheFavorites(this@LoginActivity)
                }

            }

            // A network failure clears the flag and shows a technical error; it is not retried.
            override fun onFailure(call: Call<MAPILoginStatus>, t: Throwable) {
                isFBCallbackLoggedIn = false
                Log.d(TAG, "|FAILED| >> " + t)
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", this@LoginActivity)
                pDialog!!.dismissShowpoDialogNew()
            }
        })
    }

    /**
     * Registers the current email, names, newsletter choice and loyalty switch. With an empty
     * facebookId the typed password is sent; otherwise the id is attached and a random UUID
     * becomes the password. An unsuccessful HTTP response is retried with retryCount 1, 2 and 3,
     * four calls in all, before a technical error shows; a network failure is not retried. Success
     * caches the customer and starts getCategories.
     */
    private fun register(facebookId: String?, retryCount: Int) {
        val regParams = HashMap<String, Any?>()
        regParams["email"] = email
        regParams["firstname"] = firstname
        regParams["lastname"] = lastname
        regParams["website_id"] = cache!!.getString("WEBSITE_ID")
        regParams["subscribe_newsletter"] = subscribe
        // The switch is read even when its layout is hidden, where it stays unchecked from
        // onCreate.
        regParams["optin_loyalty"] = mLoyaltySwitch!!.isChecked
        // facebookId must be non-null; the click handlers pass an empty string for a typed sign-up
        // and fbId for the Facebook email step.
        if (facebookId!!.isEmpty()) {
            regParams["password"] = password
            regParams["password_confirmation"] = password
        } else {
            regParams["facebook_id"] = facebookId
            // Facebook sign-ups get a random password
            val autoGenereatedPassword = UUID.randomUUID()
                .toString()
            regParams["password"] = autoGenereatedPassword
            regParams["password_confirmation"] = autoGenereatedPassword
        }
        regParams["guest_token"] = cache!!.getString("API_TOKEN")
        pDialog!!.showpoDialog()

        // Only the keys are logged, so the password stays out of the log.
        Log.d(TAG, "registration params >> ${regParams.keys}")
        val apiClient = ApiClient.getClient(this@LoginActivity, "").create(UserMobileApi::class.java)
        (apiClient.register(regParams)).enqueue(object : Callback<MAPILoginStatus?> {
            override fun onResponse(
                call: Call<MAPILoginStatus?>,
                response: Response<MAPILoginStatus?>
            ) {
                if (response.isSuccessful) {
                    val gson = Gson()
                    val status = gson.toJson(response.body()!!.status!!.trim())
                        .replace("^\"|\"$".toRegex(), "")
                    Log.d(TAG, "REGISTER |SUCCESS| >> status >> $status")
                    Log.d(TAG, "REGISTER |SUCCESS| >> MESSAGE " + gson.toJson(response.body()!!.messages))
                    Log.d(TAG, "REGISTER |SUCCESS| >> STATUS " + gson.toJson(response.body()!!.status))
                    // Only error and success are handled; any other status takes no action here.
                    when (status) {
                        "error" -> {
                            pDialog!!.dismissShowpoDialogNew()

                            val statusMsg: String? = response.body()?.messages
                            var errorTitle: String? = null
                            if (response.body() != null) {
                                if (response.body()!!.error != null) {
                                    // The error title is cast to String; with no error object the
                                    // alert gets a null title.
                                    errorTitle = response.body()!!.error.title as String
                                }
                            }
                            ShowpoApplication.getInstance().createAlertDialog(errorTitle, statusMsg, this@LoginActivity)
                        }
                        "success" -> {
                            val user = response.body()!!.data
                            var head = ""
                            if (response.headers().get("x-magento-cache-id") != null) {
                                if (!response.headers().get("x-magento-cache-id")!!.isNullOrBlank()) {
                                    head = response.headers().get("x-magento-cache-id")!!
                                    Log.e("HEAD", head)
                                }
                            }
                            if (user!!.hashedLogin != null) {
                                if (user.hashedLogin!!.isNotEmpty()) {
                                    cache!!.save("HASHED_LOGIN", user.hashedLogin)
                                }
                            }
                            cache!!.save("FIRST_NAME", user.firstname)
                            cache!!.save("LAST_NAME", user.lastname)
                            cache!!.save("USER_EMAIL", user.email)
                            cache!!.save("CLIENT_UUID", "")
                            // For a typed sign-up this is the password submitted in state 2.
                            cache!!.save("PASSWORD", password)
                            cache!!.save("API_TOKEN", user.api_token)
                            if (response.headers().get("x-magento-cache-id") != null) {
                                if (!response.headers().get("x-magento-cache-id").isNullOrBlank()) {
                                    cache!!.save("Magento-Cache-ID", response.headers().get("x-magento-cache-id")!!)
                                }
                            }
                            cache!!.save("user_id", user.api_token)
                            cache!!.save("CUSTOMER_ID", user.entity_id)
                            ShowpoApplication.getInstance().resetApiClient()
                            val customerNo: String? = user.customerNo
                            val engageSwitch: Boolean = cache!!.getBooleanApplication("emarsysEngageSwitch2")
                            // Same contact linking rule as the login paths: switch on and a
                            // non-empty customer number.
                            if (engageSwitch && !customerNo.isNullOrEmpty()) {
                                cache!!.save("CUSTOMER_NO", customerNo)
                                Emarsys.setContact(45665, customerNo) { error: Throwable? ->
                                    if (error != null) {
                                        Log.e(TAG, error.message, error)
                                    } else {
                                        cache!!.saveApplication("LINKED_CONTACT", true)
                                    }
                                }
                            }
                            isLoggedIn = true
                            // Cache's isLoggedIn answer replaces the true just set.
                            isLoggedIn = cache!!.isLoggedIn
                            val optInFalseContact: MutableMap<String, Any> = HashMap()
                            optInFalseContact["First Name"] = user.firstname!!
                            optInFalseContact["Last Name"] = user.lastname!!
                            optInFalseContact["Email"] = user.email!!
                            optInFalseContact["Opt-in"] = false
                            optInFalseContact["Store ID"] = cache!!.getString("WEBSITE_ID")
                            val emarsEngageRegister: MutableMap<String, Any> = HashMap()
                            emarsEngageRegister["Name"] = user.firstname + " " + user.lastname
                            emarsEngageRegister["Identity"] = user.entity_id!!
                            emarsEngageRegister["Email"] = user.email!!
                            if (user.mobile != null) {
                                if (user.mobile!!.isNotEmpty()) {
                                    emarsEngageRegister["Phone"] = user.mobile!!
                                }
                            }
                            emarsEngageRegister["Opt-in"] = false
                            emarsEngageRegister["MSG-push"] = true
                            // Unlike the login paths, sign-up closes the progress dialog itself a
                            // few lines below, while getCategories carries on in the background.
                            getCategories(0)
                            cache!!.saveApplication("SHOW_GREETING", true)
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE, true)) {
                                val params = Bundle()
                                params.putString("first_name", user.firstname)
                                params.putString("last_name", user.lastname)
                                params.putString("email", user.email)
                                params.putBoolean("opt-in", false)
                                params.putString("store_id", cache!!.getString("WEBSITE_ID"))
                                params.putString("method", "mobile_app")
                                // Uses the analytics library's standard sign-up event name with
                                // the new customer's details.
                                ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params)
                            }
                            pDialog!!.dismissShowpoDialogNew()
                            ResourceHelper.addCacheFavorites(this@LoginActivity as Context)
                        }
                    }
                } else {
                    // Example: a server error on the first call retries with 1, then 2, then 3;
                    // the fourth failure shows the alert.
                    if (retryCount < 3) { register(facebookId, retryCount + 1) }
                    else {
                        pDialog!!.dismissShowpoDialogNew()
                        ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", this@LoginActivity)
                    }
                }
            }

            // A network failure closes the dialog and alerts without retrying, unlike the HTTP
            // error path.
            override fun onFailure(call: Call<MAPILoginStatus?>, t: Throwable) {
                pDialog!!.dismissShowpoDialogNew()
                Log.d(TAG, "REGISTRATION |FAILED| >> $t")
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", this@LoginActivity)
            }
        })
    }

    /**
     * Rebuilds the whole screen for the current state, so each branch sets the visibility of every
     * field it depends on rather than relying on what the previous state left showing. State 4
     * is handled here too, beyond the four listed on the state field. Any other value
     * falls through to the final branch.
     */
    private fun prepareState() {
        // Looked up on each call rather than held in a field.
        val mToolbarText = findViewById<TextView>(R.id.toolbar_text)
        // Disabled on every transition; the text watcher re-enables it once the new state's fields
        // are valid.
        mLoginBtn.isEnabled = false;
        when (state) {
            0 -> {
                // State 0 records its page name without logging a page_view for the one before it.
                pageName = "Login Email"

                mToolbarText.text = mTitle
                email = ""
                password = ""
                firstname = ""
                lastname = ""
                fbId = ""
                mFirstnameLayout.visibility = View.GONE
                mFirstName.setText("")
                mLastnameLayout.visibility = View.GONE
                mLastName.setText("")
                mPassword.visibility = View.GONE
                mPassword.setText("")
                mPasswordLayout.visibility = View.GONE
                mForgotPassword.visibility = View.GONE
                mNewsletterLayout.visibility = View.GONE
                mLoyaltyLayout.visibility = View.GONE
                // Newsletter default by website: only id 3 starts unchecked; every other id,
                // unknown ones included, starts checked. Example: a cached id of ' 3 ' is trimmed
                // to 3 and unchecks the switch.
                val newsletter = cache.getString("WEBSITE_ID")
                when (newsletter.trim { it <= ' ' }) {
                    "1" -> {
                        mNewsletterSwitch.isChecked = true
                    }
                    "2" -> {
                        mNewsletterSwitch.isChecked = true
                    }
                    "3" -> {
                        mNewsletterSwitch.isChecked = false
                    }
                    "4" -> {
                        mNewsletterSwitch.isChecked = true
                    }
                    else -> {
                        mNewsletterSwitch.isChecked = true
                    }
                }
                mEmailError.visibility = View.GONE
                mFirstNameError.visibility = View.GONE
                mLastNameError.visibility = View.GONE
                mPassword1Error.visibility = View.GONE
                // Resets the email box to its neutral outline and removes any tick left from a
                // previous check.
                mEmailLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_black))
                mEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                mEmailLayout.visibility = View.VISIBLE
                mEmail.isEnabled = true
                // Clearing the box fires the text watcher with empty text, which keeps the button
                // disabled.
                mEmail.setText("")
                mEmail.requestFocus()
                showKeyboard()
                if (mTitle != null && mTitle!!.equals("checkout", ignoreCase = true)) {
                    mMessageText.text = resources.getString(R.string.login_message)
                } else {
                    mMessageText.text = "Enter your email address to continue."
                }
                mFbLogin2.visibility = View.GONE
                mLoginBtn.visibility = View.VISIBLE
                mLoginBtn.setText("CONTINUE")
                // With the Google switch on, the second social row replaces the standalone
                // Facebook and Apple buttons; with it off, those buttons show and the row is
                // hidden. noSSO hides the row even when the switch is on.
                val googleSignInSwitch = cache.getBooleanApplication("googleSignInSwitch")
                if (googleSignInSwitch) {
                    if (!noSSO) {
                        findViewById<View>(R.id.social_login_2).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.social_login_2).visibility = View.GONE
                    }
                    mFbLogin.visibility = View.GONE
                    mFbLoginText.setText("SIGN UP WITH FACEBOOK")
                    mDivider.visibility = View.VISIBLE
                    mAppleLogin.visibility = View.GONE
                } else {
                    findViewById<View>(R.id.social_login_2).visibility = View.GONE
                    mFbLogin.visibility = View.VISIBLE
                    mFbLoginText.setText("LOGIN WITH FACEBOOK")
                    mDivider.visibility = View.VISIBLE
                    mAppleLogin.visibility = View.VISIBLE
                }
            }
            1 -> {
                // This must run before pageName is reassigned below, because the event reports the
                // page being left. An empty name, such as the one state 3 leaves behind, is not
                // logged.
                if(pageName != null) {
                    if (!pageName!!.isEmpty()) {
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true)) {
                            val params = Bundle()
                            params.putString("page_name", pageName)
                            val pageVisibleTime = ShowpoApplication.getInstance()
                                .getTimeSpent(pageName!!)
                            params.putLong("time_spent", pageVisibleTime)
                            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params)
                        }
                    }
                }

                pageName = "Login Password"

                mToolbarText.text = mTitle
                mEmail.isEnabled = true
                // email is re-read from the box, which state 0 left filled, so the password step
                // uses exactly the address that was checked.
                email = mEmail.text.toString()
                mEmailLayout.visibility = View.GONE
                mFirstnameLayout.visibility = View.GONE
                mLastnameLayout.visibility = View.GONE
                mNewsletterLayout.visibility = View.GONE
                mLoyaltyLayout.visibility = View.GONE
                mEmailError.visibility = View.GONE
                mFirstNameError.visibility = View.GONE
                mLastNameError.visibility = View.GONE
                mPassword1Error.visibility = View.GONE
                mForgotPassword.visibility = View.VISIBLE
                mPassword.visibility = View.VISIBLE
                // showKeyboard acts on the view focused at the time, which here is still the
                // previous one, since the password takes focus only on the next line.
                showKeyboard()
                mPassword.requestFocus()
                mPasswordLayout.visibility = View.VISIBLE
                mMessageText.text = resources.getString(R.string.password_message)
                mFbLogin2.visibility = View.GONE
                mLoginBtn.visibility = View.VISIBLE
                mLoginBtn.setText("CONTINUE")
                val googleSignInSwitch = cache.getBooleanApplication("googleSignInSwitch")
                if (googleSignInSwitch) {
                    if (!noSSO) {
                        findViewById<View>(R.id.social_login_2).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.social_login_2).visibility = View.GONE
                    }
                    mFbLogin.visibility = View.GONE
                    mFbLoginText.setText("LOGIN WITH FACEBOOK")
                    mDivider.visibility = View.VISIBLE
                    mAppleLogin.visibility = View.GONE
                } else {
                    findViewById<View>(R.id.social_login_2).visibility = View.GONE
                    mFbLogin.visibility = View.VISIBLE
                    mFbLoginText.setText("LOGIN WITH FACEBOOK")
                    mDivider.visibility = View.VISIBLE
                    mAppleLogin.visibility = View.VISIBLE
                }
            }
            // Facebook email step: the normal button is hidden and fbBtn2 takes its place, so
            // submitting calls register with fbId instead of checkLogin. The toolbar text is left
            // as it was.
            3 -> {
                if(pageName != null) {
                    if (!pageName!!.isEmpty()) {
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true)) {
                            val params = Bundle()
                            params.putString("page_name", pageName)
                            val pageVisibleTime = ShowpoApplication.getInstance()
                                .getTimeSpent(pageName!!)
                            params.putLong("time_spent", pageVisibleTime)
                            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params)
                        }
                    }
                }

                // Clearing the name means the next transition out of state 3 logs no page_view.
                pageName = ""

                email = ""
                mFirstnameLayout.visibility = View.GONE
                mFirstName.setText("")
                mLastnameLayout.visibility = View.GONE
                mLastName.setText("")
                mPassword.visibility = View.GONE
                mPassword.setText("")
                mPasswordLayout.visibility = View.GONE
                mForgotPassword.visibility = View.GONE
                mNewsletterLayout.visibility = View.GONE
                mLoyaltyLayout.visibility = View.GONE
                val newsletter = cache.getString("WEBSITE_ID")
                when (newsletter.trim { it <= ' ' }) {
                    "1" -> {
                        mNewsletterSwitch.isChecked = true
                    }
                    "2" -> {
                        mNewsletterSwitch.isChecked = true
                    }
                    "3" -> {
                        mNewsletterSwitch.isChecked = false
                    }
                    "4" -> {
                        mNewsletterSwitch.isChecked = true
                    }
                    else -> {
                        mNewsletterSwitch.isChecked = true
                    }
                }
                mEmailError.visibility  = View.GONE
                mFirstNameError.visibility  = View.GONE
                mLastNameError.visibility  = View.GONE
                mPassword1Error.visibility = View.GONE
                mEmailLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_black))
                mEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                mMessageText.text = resources.getString(R.string.fb_email_message)
                mEmailLayout.visibility = View.VISIBLE
                mEmail.isEnabled = true
                mEmail.setText("")
                mEmail.requestFocus()
                showKeyboard()
                // fbBtn2 is visible only in this state.
                mFbLogin2.visibility = View.VISIBLE
                findViewById<View>(R.id.social_login_2).visibility = View.GONE
                mLoginBtn.visibility = View.GONE
                mFbLogin.visibility = View.GONE
                mDivider.visibility = View.GONE
                mAppleLogin.visibility = View.GONE
            }
            // Sign-up for an address the server does not know: the email box is hidden and
            // disabled while email keeps its value, and the names, newsletter, optional loyalty
            // and password fields appear.
            2 -> {
                if(pageName != null) {
                    if (!pageName!!.isEmpty()) {
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true)) {
                            val params = Bundle()
                            params.putString("page_name", pageName)
                            val pageVisibleTime = ShowpoApplication.getInstance()
                                .getTimeSpent(pageName!!)
                            params.putLong("time_spent", pageVisibleTime)
                            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params)
                        }
                    }
                }

                pageName = "Register"

                // The toolbar shows SIGN UP here; states 0 and 1 restore the caller's title.
                mToolbarText.text = "SIGN UP"
                // States 0, 1 and 3 enable it again; state 4 disables it too.
                mEmail.isEnabled = false
                email = mEmail.text.toString()
                mEmailLayout.visibility = View.GONE
                mForgotPassword.visibility = View.GONE
                mEmailError.visibility = View.GONE
                mFirstNameError.visibility = View.GONE
                mLastNameError.visibility = View.GONE
                mPassword1Error.visibility = View.GONE
                mFirstnameLayout.visibility = View.VISIBLE
                mLastnameLayout.visibility = View.VISIBLE
                mNewsletterLayout.visibility = View.VISIBLE
                // showLoyalty was settled in onCreate from the remote country list.
                if (showLoyalty) {
                    mLoyaltyLayout.visibility = View.VISIBLE
                } else {
                    mLoyaltyLayout.visibility = View.GONE
                }
                mPassword.visibility = View.VISIBLE
                mPasswordLayout.visibility = View.VISIBLE
                mMessageText.text = resources.getString(R.string.register_message)
                mFbLogin2.visibility = View.GONE
                mLoginBtn.visibility = View.VISIBLE
                mLoginBtn.setText("SIGN UP")
                val googleSignInSwitch = cache.getBooleanApplication("googleSignInSwitch")
                if (googleSignInSwitch) {
                    if (!noSSO) {
                        findViewById<View>(R.id.social_login_2).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.social_login_2).visibility = View.GONE
                    }
                    mFbLogin.visibility = View.GONE
                    mFbLoginText.setText("SIGN UP WITH FACEBOOK")
                    mDivider.visibility = View.VISIBLE
                    mAppleLogin.visibility = View.GONE
                } else {
                    findViewById<View>(R.id.social_login_2).visibility = View.GONE
                    mFbLogin.visibility = View.VISIBLE
                    mFbLoginText.setText("SIGN UP WITH FACEBOOK")
                    mDivider.visibility = View.VISIBLE
                    mAppleLogin.visibility = View.VISIBLE
                }
                // Focus goes to the first name before the keyboard is requested, so the keyboard
                // opens on it.
                mFirstName.requestFocus()
                showKeyboard()
            }
            // Apple account details: names and email are prefilled from values the Apple web
            // client cached, the email box shows but is disabled, no password is asked for, and
            // all social buttons are hidden so SIGN UP is the only action.
            4 -> {
                if(pageName != null) {
                    if (!pageName!!.isEmpty()) {
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true)) {
                            val params = Bundle()
                            params.putString("page_name", pageName)
                            val pageVisibleTime = ShowpoApplication.getInstance()
                                .getTimeSpent(pageName!!)
                            params.putLong("time_spent", pageVisibleTime)
                            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params)
                        }
                    }
                }

                // This state logs the outgoing page and then reports itself as "Register".
                pageName = "Register"
                mFirstnameLayout.visibility = View.VISIBLE
                mFirstName.setText("")
                // The web client writes these keys before signInWithApple runs, blank when no name
                // came back, so a missing name leaves the field for the user to fill.
                if (cache.getString("APPLE_FIRST_NAME") != null) {
                    mFirstName.setText(cache.getString("APPLE_FIRST_NAME"))
                }
                mLastnameLayout.visibility = View.VISIBLE
                mLastName.setText("")
                if (cache.getString("APPLE_LAST_NAME") != null) {
                    mLastName.setText(cache.getString("APPLE_LAST_NAME"))
                }
                mPassword.visibility = View.GONE
                mPassword.setText("")
                mPasswordLayout.visibility = View.GONE
                mForgotPassword.visibility = View.GONE
                mNewsletterLayout.visibility = View.VISIBLE
                if (showLoyalty) {
                    mLoyaltyLayout.visibility = View.VISIBLE
                } else {
                    mLoyaltyLayout.visibility = View.GONE
                }
                val newsletter = cache.getString("WEBSITE_ID")
                when (newsletter.trim { it <= ' ' }) {
                    "1" -> {
                        mNewsletterSwitch.isChecked = true
                    }
                    "2" -> {
                        mNewsletterSwitch.isChecked = true
                    }
                    "3" -> {
                        mNewsletterSwitch.isChecked = false
                    }
                    "4" -> {
                        mNewsletterSwitch.isChecked = true
                    }

                    else -> {
                        mNewsletterSwitch.isChecked = true
                    }
                }
                mEmailError.visibility = View.GONE
                mFirstNameError.visibility = View.GONE
                mLastNameError.visibility = View.GONE
                mPassword1Error.visibility = View.GONE
                mEmailLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_black))
                mEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                mMessageText.text = "Looks like you don’t have an account. Enter your details, or sign up with Google, Facebook or Apple"
                mEmailLayout.visibility = View.VISIBLE
                mEmail.setText("")
                if (cache.getString("APPLE_EMAIL") != null) {
                    mEmail.setText(cache.getString("APPLE_EMAIL"))
                }
                // Disabled after filling so the Apple address cannot be edited; inputValidation
                // still checks it in state 4.
                mEmail.isEnabled = false
                mFirstName.requestFocus()
                showKeyboard()
                mFbLogin2.visibility = View.GONE
                mLoginBtn.visibility = View.VISIBLE
                mLoginBtn.setText("SIGN UP")
                mFbLogin.visibility = View.GONE
                mDivider.visibility = View.GONE
                mAppleLogin.visibility = View.GONE
                findViewById<View>(R.id.social_login_2).visibility = View.GONE
            }
            else -> {
                // Fallback for any unlisted value: clears the values and shows the email box and
                // button, but hides the name edit texts themselves instead of their layouts, and
                // leaves pageName and the toolbar unchanged.
                email = ""
                password = ""
                firstname = ""
                lastname = ""
                mPassword.visibility = View.GONE
                mPassword.setText("")
                mPasswordLayout.visibility = View.GONE
                mForgotPassword.visibility = View.GONE
                mFirstName.visibility = View.GONE
                mFirstName.setText("")
                mLastName.visibility = View.GONE
                mLastName.setText("")
                mNewsletterLayout.visibility = View.GONE
                mLoyaltyLayout.visibility = View.GONE
                val newsletter = cache.getString("WEBSITE_ID")
                when (newsletter.trim { it <= ' ' }) {
                    "1" -> {
                        mNewsletterSwitch.isChecked = true
                    }
                    "2" -> {
                        mNewsletterSwitch.isChecked = true
                    }
                    "3" -> {
                        mNewsletterSwitch.isChecked = false
                    }
                    "4" -> {
                        mNewsletterSwitch.isChecked = true
                    }
                    else -> {
                        mNewsletterSwitch.isChecked = true
                    }
                }
                mEmailError.visibility = View.GONE
                mFirstNameError.visibility = View.GONE
                mLastNameError.visibility = View.GONE
                mPassword1Error.visibility = View.GONE
                mEmail.visibility = View.VISIBLE
                mEmail.setText("")
                mFbLogin2.visibility = View.GONE
                mLoginBtn.visibility = View.VISIBLE
                val googleSignInSwitch = cache.getBooleanApplication("googleSignInSwitch")
                if (googleSignInSwitch) {
                    if (!noSSO) {
                        findViewById<View>(R.id.social_login_2).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.social_login_2).visibility = View.GONE
                    }
                    mFbLogin.visibility = View.GONE
                    mFbLoginText.setText("SIGN UP WITH FACEBOOK")
                    mDivider.visibility = View.VISIBLE
                    mAppleLogin.visibility = View.GONE
                } else {
                    findViewById<View>(R.id.social_login_2).visibility = View.GONE
                    mFbLogin.visibility = View.VISIBLE
                    mFbLoginText.setText("LOGIN WITH FACEBOOK")
                    mDivider.visibility = View.VISIBLE
                    mAppleLogin.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Logs in with email and password. An error status either passes a reset token to
     * AlertsDialogue or shows the server's title and message and returns to state 0. Any other
     * status caches the customer inside a try; then, whether or not that threw, an exact success
     * status starts getCategories.
     */
    private fun normalLogin() {
        val params = HashMap<String, String?>()
        params["email"] = email
        params["password"] = password
        params["store_id"] = cache!!.getString("WEBSITE_ID")
        params["guest_token"] = cache!!.getString("API_TOKEN")
        pDialog!!.showpoDialog()
        // Only the keys are logged, so the password stays out of the log.
        Log.d(TAG, "normal login params >> ${params.keys}")
        val apiService = ApiClient.getClient(this, "").create(UserMobileApi::class.java)
        val call = apiService.login(params)
        call.enqueue(object : Callback<MAPILoginStatus> {
            override fun onResponse(call: Call<MAPILoginStatus>, response: Response<MAPILoginStatus>) {
                Log.d(TAG, "LOGIN - onResponse: " + response.code())
                // An empty body only closes the progress dialog, with no message and no state
                // change.
                if ((response.body() != null)) {
                    val loginObject = response.body()!!
                    val loginData = loginObject.data
                    val cachedId: String?
                    if(response.headers().get("x-magento-cache-id") != null &&
                            !response.headers().get("x-magento-cache-id")!!.isBlank()){
                        cachedId = response.headers().get("x-magento-cache-id")!!
                        Log.e('H'+"EAD", cachedId)
                    }
                    // Error detection ignores case, while the success check further down is exact,
                    // so a status of Success caches the customer but does not continue the chain.
                    if (Gson().toJson(response.body()!!.status.trim { it <= ' ' }).replace("^\"|\"$".toRegex(), "").equals("error", ignoreCase = true)) {
                        if (loginData != null) {
                            // A non-empty reset_token goes with the email to AlertsDialogue and
                            // the handler returns at once, leaving the password step on screen
                            // without closing the progress dialog here.
                            if (loginData.reset_token != null && loginData.reset_token!!.isNotEmpty()) {
                                AlertsDialogue(this@LoginActivity, loginData.reset_token!!, email)
                                return
                            } else {
                                pDialog!!.dismissShowpoDialogNew()
                                val gson = Gson()
                                Log.e("Error", "ERROR: ${gson.toJson(response.body()!!.error)}")
                                // Title and message come from the body; either can be null, which
                                // createAlertDialog receives as is.
                                val msg = if ((response.body() != null)) response.body()!!.messages
                                         else null
                                val title = if ((response.body() != null )
                                                    && (response.body()!!.error != null)) response.body()!!.error!!.title as String
                                            else null
                                ShowpoApplication.getInstance()
                                        .createAlertDialog(title, msg, this@LoginActivity)
                            }
                        } else {
                            pDialog!!.dismissShowpoDialogNew()
                            var msg: String? = null
                            // The title falls back to Technical Error when the body carries no
                            // error title.
                            var title = "Technical Error"
                            if (response.body() != null) {
                                msg = response.body()!!.messages as String
                                if (response.body()!!.error != null && response.body()!!.error!!.title != null) {
                                    title = response.body()!!.error!!.title as String
                                }
                            }
                            ShowpoApplication.getInstance()
                                    .createAlertDialog(title, msg, this@LoginActivity)
                        }
                        // Both error branches without a reset token return to the email step,
                        // clearing the form.
                        state = 0
                        prepareState()
                    }

                    else {
                        try {
                            // loginData is asserted non-null; a missing data object throws and is
                            // caught below, skipping the caching but not the success check.
                            if (loginData!!.hashedLogin != null && loginData.hashedLogin!!.isNotEmpty()) {
                                cache!!.save("HASHED_LOGIN",loginData.hashedLogin!!)
                            }
                            var firstname = loginData.firstname
                            // Missing names become empty strings, so null names are not cached on
                            // this path.
                            if (firstname.isNullOrEmpty()) {
                                firstname = ""
                            }

                            var lastname = loginData.lastname
                            if (lastname.isNullOrEmpty()) {
                                lastname = ""
                            }

                            val email = loginData.email
                            val storeId = loginData.website_id
                            val token = loginData.api_token
                            val id = loginData.entity_id
                            cache!!.save("FIRST_NAME", firstname!!)
                            cache!!.save("LAST_NAME", lastname!!)
                            cache!!.save("USER_EMAIL", email)
                            // The password that was just submitted is cached under PASSWORD.
                            cache!!.save("PASSWORD", password)
                            cache!!.save("CLIENT_UUID", "")

                            if (loginData.mobile != null && loginData.mobile!!.isNotEmpty()) {
                                val mobile = loginData.mobile!!
                                cache!!.save("TELEPHONE", mobile)
                            }

                            cache!!.save("API_TOKEN", token)
                            if(response.headers().get("x-magento-cache-id") != null &&
                                    !response.headers().get("x-magento-cache-id")!!.isBlank()){
                                val cacheId = response.headers().get("x-magento-cache-id")!!
                                cache!!.save("Magento-Cache-ID", cacheId)
                            }
                            // The customer token is stored under API_TOKEN, M2Token and user_id.
                            cache!!.save("M2Token", token)
                            cache!!.save("user_id", token)
                            cache!!.save("CUSTOMER_ID", id)

                            val customerNo = loginData.customerNo
                            val linkContactEnabled = cache!!.getBooleanApplication("emarsysEngageSwitch2")

                            if (linkContactEnabled && customerNo != null && customerNo.isNotEmpty()) {
                                cache!!.save("CUSTOMER_NO", customerNo)
                                Emarsys.setContact(45665, customerNo) { e: Throwable? ->
                                    if (e != null) {
                                        Log.e(TAG, e.message, e)
                                    } else {
                                        cache!!.saveApplication("LINKED_CONTACT", true)
                                    }
                                }
                            }

                            ShowpoApplication.getInstance().resetApiClient()

                            Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> FIRST NAME " + firstname!!)
                            Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> LAST NAME " + lastname!!)
                            Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> WEBSITE_ID $storeId")
                            Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> EMAIL $email")
                            // Only whether the token arrived is logged, not its value.
                            Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> API TOKEN " + (if (token.isNullOrEmpty()) "missing" else "received"))
                            Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> CUSTOMER ID $id")
                            Log.d(TAG, cache!!.getString("TAB_SELECTED"))
                            cache!!.saveApplication("SHOW_GREETING", true)
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                                val firebaseBundle = Bundle()
                                firebaseBundle.putString("method", "mobile_app")
                                ShowpoApplication.mFirebaseAnalytics.logEvent("login", firebaseBundle)
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "Json parsing error: " + e.message)
                        }
                        // Repeats the status normalisation; only an exact lowercase success moves
                        // on.
                        if (Gson().toJson(response.body()!!.status.trim { it <= ' ' }).replace("^\"|\"$".toRegex(), "") == "success") {
                            isLoggedIn = true
                            isLoggedIn = cache!!.isLoggedIn()
                            Log.d(TAG, "normal login isLoggedIn >> $isLoggedIn")
                            // The keyboard is hidden before the chain continues.
                            hideKeyboard()
                            getCategories(0)
                            ResourceHelper.addCacheFavorites(this@LoginActivity)
                        }
                    }
                }
                else {
                    pDialog!!.dismissShowpoDialogNew()
                }
            }

            override fun onFailure(call: Call<MAPILoginStatus>, t: Throwable) {
                Log.d(TAG, "|FAILED| >> $t")
                pDialog!!.dismissShowpoDialogNew()
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", this@LoginActivity)
            }
        })
    }

    /*
     * Facebook callback
     */
    private fun fbCallback() {
        // Requests only the email permission and registers handlers on the shared callback
        // manager. On success the token string is kept, and a graph request for id, names and
        // email runs asynchronously; its callback passes this activity to
        // ResourceHelper.socialLogin and does not read the graph response here. Cancel and error
        // only log.
        fbloginButton!!.setReadPermissions(listOf("email"))
        // Callback registration
        fbloginButton!!.registerCallback(callbackManager!!, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                println("onSuccess")
                accessToken = loginResult.accessToken.token
                // Logs only whether a token arrived, not the token.
                Log.i("accessToken", if (accessToken!!.isEmpty()) "empty" else "received")
                val request = GraphRequest.newMeRequest(
                        loginResult.accessToken
                ) { `object`, response ->
                    try {
                        // Exceptions from the hand-off are printed and swallowed, leaving the
                        // screen as it was.
                        accessToken?.let { ResourceHelper.socialLogin(this@LoginActivity) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val parameters = Bundle()
                // Limits the graph response to these four fields.
                parameters.putString("fields", "id,first_name,last_name,email")
                request.parameters = parameters
                request.executeAsync()
            }

            override fun onCancel() {
                println("onCancel")
            }

            override fun onError(exception: FacebookException) {
                println("onError")
                Log.e("LoginActivity", "Error: $exception")
            }
        })
    }

    /**
     * Checks the current state's rules without changing any view: state 0 needs a valid email, 1 a
     * password of at least 8 characters, 2 that password rule plus two valid trimmed names, 4 a
     * valid email plus two names; any other state returns true. Example: in state 2 a 7-character
     * password counts one invalid field, so the result is false.
     */
    private fun isButtonEnabled(): Boolean {
        when (state) {
            0 -> {
                val email = mEmail!!.text.toString()
                return (email.isNotEmpty() && ValidationUtils.validEmail(email))
            }
            1 -> return mPassword!!.text.toString().length >= 8
            2 -> {
                val password = mPassword!!.text.toString()
                val firstName = mFirstName!!.text.toString().trim()
                val lastName = mLastName!!.text.toString().trim()
                var invalidForm = 0
                if (password.length < 8) {
                    invalidForm++
                }

                if (TextUtils.isEmpty(firstName) || !ValidationUtils.validName(firstName)) {
                    invalidForm++
                }
                if (TextUtils.isEmpty(lastName) || !ValidationUtils.validName(lastName)) {
                    invalidForm++
                }
                // Zero invalid fields enables the button; any count above zero disables it.
                return invalidForm <= 0
            }
            4 -> {
                val firstName = mFirstName!!.text.toString().trim()
                val lastName = mLastName!!.text.toString().trim()
                val email = mEmail!!.text.toString()

                var invalidFrom = 0
                if (email.isEmpty() || !ValidationUtils.validEmail(email)) {
                    invalidFrom++
                }
                if (TextUtils.isEmpty(firstName) || !ValidationUtils.validName(firstName)) {
                    invalidFrom++
                }
                if (TextUtils.isEmpty(lastName) || !ValidationUtils.validName(lastName)) {
                    invalidFrom++
                }
                return invalidFrom <= 0
            }
            else -> return true
        }
    }
    /**
     * Applies the same rules as isButtonEnabled for the current state but also paints each field,
     * red with its error view or green with a tick. State 3 and other unlisted values pass without
     * checks.
     */
    private fun inputValidation(): Boolean {
        if (state == 0) {
            val email = mEmail.text.toString()
            if (email.isEmpty() || !ValidationUtils.validEmail(email)) {
                mEmailError.visibility = View.VISIBLE
                mEmailLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                return false
            } else {
                mEmailError.visibility = View.GONE
                mEmail.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.rounded_checkbox_active,
                    0
                )
                mEmailLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                return true
            }
        } else if (state == 1) {
            if (mPassword.text.toString().length < 8) {
                mPasswordLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                mPassword1Error.visibility = View.VISIBLE
                return false
            } else {
                mPassword1Error.visibility = View.GONE
                mPasswordLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                return true
            }
        } else if (state == 2) {
            // All three fields are checked even after one fails, so every error shows at once.
            var validationErrorCount = 0
            val password = mPassword.text.toString()
            val firstname = mFirstName.text.toString().trim()
            val lastname = mLastName.text.toString().trim()
            if (password.length < 8) {
                mPassword1Error.visibility = View.VISIBLE
                validationErrorCount++
                mPasswordLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
            } else {
                mPassword1Error.visibility = View.GONE
                mPasswordLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
            }
            if (firstname.isEmpty() || !ValidationUtils.validName(firstname)) {
                mFirstNameError.visibility = View.VISIBLE
                validationErrorCount++
                mFirstnameLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
            } else {
                mFirstNameError.visibility = View.GONE
                mFirstName.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.rounded_checkbox_active,
                    0
                )
                mFirstnameLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
            }
            if (lastname.isEmpty() || !ValidationUtils.validName(lastname)) {
                mLastnameLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                mLastNameError.visibility = View.VISIBLE
                validationErrorCount++
            } else {
                mLastNameError.visibility = View.GONE
                mLastName.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.rounded_checkbox_active,
                    0
                )
                mLastnameLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
            }
            return validationErrorCount <= 0
        } else if (state == 4) {
            var validationErrorCount = 0
            val firstname = mFirstName.text.toString().trim()
            val lastname = mLastName.text.toString().trim()
            val email = mEmail.text.toString()
            if (email.isEmpty() || !ValidationUtils.validEmail(email)) {
                mEmailError.visibility = View.VISIBLE
                validationErrorCount++
                mEmailLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
            } else {
                mEmailError.visibility = View.GONE
                mEmail.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.rounded_checkbox_active,
                    0
                )
                mEmailLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
            }

            if (firstname.isEmpty() || !ValidationUtils.validName(firstname)) {
                mFirstNameError.visibility = View.VISIBLE
                validationErrorCount++
                mFirstnameLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
            } else {
                mFirstNameError.visibility = View.GONE
                mFirstName.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.rounded_checkbox_active,
                    0
                )
                mFirstnameLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
            }
            if (lastname.isEmpty() || !ValidationUtils.validName(lastname)) {
                mLastnameLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                mLastNameError.visibility = View.VISIBLE
                validationErrorCount++
            } else {
                mLastNameError.visibility = View.GONE
                mLastName.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.rounded_checkbox_active,
                    0
                )
                mLastnameLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
            }
            return validationErrorCount <= 0
        }
        return true
    }

    /**
     * Does nothing when no view has focus; callers request focus first, except state 1, which
     * calls it before moving focus to the password.
     */
    private fun showKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        currentFocus?.let { imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT) }
    }

    /**
     * Hides the keyboard using the decor view's window token, so it works whichever view has
     * focus.
     */
    private fun hideKeyboard(){
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }


    /**
     * First step of the post-login chain: fetches the category tree with the new token, caches it
     * whole and per top category, and builds an id-to-name map over all levels. A body then leads
     * to getShippingRates on a MAPI store, else to getUserInformation. A null body retries while
     * retryCount is at most 3, five calls in all, then stops silently; a network failure retries
     * the same way and finishes the activity on the fifth.
     */
    private fun getCategories(retryCount: Int) {
        val retrofit = ApiClient.getClient(this@LoginActivity, "")
        val client = retrofit.create<CategoryApi>(CategoryApi::class.java)
        val map = HashMap<String, String>()
        map["token"] = cache.getString("API_TOKEN")
        map["store_id"] = cache.getString("WEBSITE_ID")

        val call = client.getCategoryList(map)
        call.enqueue(object : Callback<CategoryResponse> {
            override fun onResponse(
                call: Call<CategoryResponse>,
                response: Response<CategoryResponse>
            ) {

                if(response.body() != null) {
                    val mainCategories = response.body()!!.data
                    val categoryNameMapping = HashMap<String, String>()
                    // The whole list is saved under the categories string resource key, and each
                    // top category again under its own id.
                    cache.saveApplication(getString(R.string.categories), Gson().toJson(response.body()!!.data))
                    if(mainCategories != null){
                        for(mainCategory in mainCategories){
                            cache.saveApplication(mainCategory.categoryId, Gson().toJson(mainCategory))
                            categoryNameMapping[mainCategory.categoryId] = mainCategory.categoryName
                            if(mainCategory.childrenData != null && !mainCategory.childrenData.isEmpty()){
                                for(subCategory in mainCategory.childrenData){
                                    categoryNameMapping[subCategory.id] = subCategory.name
                                    if(subCategory.data != null && !subCategory.data.isEmpty()){
                                        // Deeper levels are added into the same map by
                                        // ResourceHelper.parseIdNameMapping.
                                        ResourceHelper.parseIdNameMapping(categoryNameMapping, subCategory)
                                    }
                                }
                            }
                        }
                    }
                    cache.saveApplication("CATEGORY_NAME_MAPPING", Gson().toJson(categoryNameMapping))
                    // Clears the stored category path and selections.
                    cache.save("CATEGORY_PATH", "")
                    cache.save("SELECTED_CATEGORY", "")
                    cache.save("PARENT_CATEGORY", "")
                    // The MAPI route also loads shipping rates and mobile-only categories before
                    // user information; a missing store config takes the direct route.
                    if (ShowpoApplication.getInstance().storeConfig != null && (ShowpoApplication.getInstance().storeConfig.server == "MAPI")) {
                        getShippingRates(0)
                    }
                    else{
                        getUserInformation()
                    }

                }
                else{
                    if(retryCount <= 3) {
                        getCategories(retryCount+1)
                    }
                }
            }

            override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
                Log.e("Error", "Error: " +  t.message)
                if(retryCount > 3) {
                    finish()
                }
                else{
                    getCategories(retryCount+1)
                }

            }
        })
    }


    /**
     * Fixed Facebook failure alert; not cancelable, so OK must be pressed.
     */
    private fun errorAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Login Failed")
        builder.setMessage("Encountered an error while logging in using Facebook.")
            .setCancelable(false)
            .setPositiveButton("OK", DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
        val alert = builder.create()
        alert.show()
    }

    /**
     * Shows the given text under a Login Failed title; internal, so other code in the module can
     * report a failure through it.
     */
    internal fun errorAlertDialog(msg: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Login Failed")
        builder.setMessage(msg).setCancelable(false)
            .setPositiveButton("OK", DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
        val alert = builder.create()
        alert.show()
    }

    /**
     * Fetches mobile-only categories and merges them with the cached Categories list: with no list
     * they are mapped alone, with one they are prepended and the combined list mapped. A
     * non-success status remaps the cached list if there is one. Every path with a successful HTTP
     * response continues to getUserInformation; HTTP errors and failures retry while retry_count
     * is below 3, four calls in all, then close the dialog and show a connection alert.
     */
    private fun getMobileOnlyCategory(retry_count: Int) {
        val params = HashMap<String, Any?>()
        val website_id = cache!!.getString("WEBSITE_ID")
        params["store_id"] = website_id

        val request = ApiClient.getClient(this, "").create(CategoryApi::class.java)
        request.getMobileCategoryList(params)
            .enqueue(object : Callback<CategoryResponse?> {
                override fun onResponse(call: Call<CategoryResponse?>, response: Response<CategoryResponse?>) {
                    if (response.isSuccessful) {
                        if(response.body()!!.status.equals("success",true)){
                            val data = response.body()!!.data
                            val CATEGORY_ID_NAME_MAPPING = HashMap<String,String>()



                            // Without a cached list, only the mobile-only categories are mapped
                            // and saved.
                            if (cache!!.getStringApplication("Categories") == null || cache!!.getStringApplication("Categories").isEmpty()) {
                                cache!!.saveApplication("MOBILE_ONLY_CATEGORY",Gson().toJson(data))
                                for (topCategory in data) {
                                    cache!!.saveApplication(topCategory.categoryId,Gson().toJson(topCategory))
                                    // Entries with a categoryLink are keyed by the link instead of
                                    // the id. Example: a top category with id 12 and no link maps
                                    // 12 to its name; with a link, the link maps to the name.
                                    if (topCategory.categoryLink == null) {
                                        CATEGORY_ID_NAME_MAPPING.put(topCategory.categoryId!!,topCategory.categoryName!!)
                                    } else {
                                        CATEGORY_ID_NAME_MAPPING.put(topCategory.categoryLink!!,topCategory.categoryName!!)
                                    }
                                    // A top category without children adds only its own entry.
                                    if(topCategory.childrenData==null || topCategory.childrenData!!.isEmpty()){continue}
                                    for (topCategory2nd in topCategory.childrenData!!) {
                                        if(topCategory2nd.categoryLink.isNullOrEmpty())
                                            CATEGORY_ID_NAME_MAPPING.put(topCategory2nd.id!!,topCategory2nd.name!!)
                                        else CATEGORY_ID_NAME_MAPPING.put(topCategory2nd.categoryLink!!,topCategory2nd.name!!)
                                        if(topCategory2nd.data==null || topCategory2nd.data!!.isEmpty()){continue}
                                        ResourceHelper.parseIdNameMapping(CATEGORY_ID_NAME_MAPPING, topCategory2nd)
                                    }
                                }
                                cache!!.saveApplication("CATEGORY_NAME_MAPPING",Gson().toJson(CATEGORY_ID_NAME_MAPPING))
                                getUserInformation()

                            } else {
                                if (cache!!.getStringApplication("Categories") != null && !cache!!.getStringApplication("Categories").isEmpty()) {

                                    val topList = Gson().fromJson<ArrayList<TopCategory>>(cache!!.getStringApplication("Categories"), object : TypeToken<ArrayList<TopCategory?>?>() {}.type)
                                    // Mobile-only entries go to the front, before the regular
                                    // categories; MOBILE_ONLY_CATEGORY still holds only the
                                    // mobile-only list, and the combined list is not saved as one.
                                    topList.addAll(0, data)
                                    cache!!.saveApplication("MOBILE_ONLY_CATEGORY",Gson().toJson(data))
                                    for (topCategory in topList) {
                                        cache!!.saveApplication(topCategory.categoryId,Gson().toJson(topCategory))
                                        if (topCategory.categoryLink == null) {

                                            CATEGORY_ID_NAME_MAPPING.put(topCategory.categoryId!!,topCategory.categoryName!!)
                                        } else {
                                            CATEGORY_ID_NAME_MAPPING.put(topCategory.categoryLink!!,topCategory.categoryName!!)
                                        }
                                        if(topCategory.childrenData==null || topCategory.childrenData!!.isEmpty()){continue}
                                        for (topCategory2nd in topCategory.childrenData!!) {
                                            if(topCategory2nd.categoryLink.isNullOrEmpty())
                                                CATEGORY_ID_NAME_MAPPING.put(topCategory2nd.id!!,topCategory2nd.name!!)
                                            else CATEGORY_ID_NAME_MAPPING.put(topCategory2nd.categoryLink!!,topCategory2nd.name!!)
                                            if(topCategory2nd.data==null || topCategory2nd.data!!.isEmpty()){continue}
                                            ResourceHelper.parseIdNameMapping(CATEGORY_ID_NAME_MAPPING, topCategory2nd)
                                        }
                                    }
                                    cache!!.saveApplication("CATEGORY_NAME_MAPPING",Gson().toJson(CATEGORY_ID_NAME_MAPPING))
                                    getUserInformation()

                                } else {
                                    getUserInformation()
                                }

                            }

                        }else{
                            // With no cached list and a non-success status, nothing is mapped
                            // before continuing.
                            if(cache!!.getStringApplication("Categories") == null || cache!!.getStringApplication("Categories").isEmpty()){

                            }else{
                                if(cache!!.getStringApplication("Categories") != null && cache!!.getStringApplication("Categories").isNotEmpty()){
                                    val _data = cache!!.getStringApplication("Categories")
                                    val CATEGORY_ID_NAME_MAPPING = HashMap<String,String>()
                                    val _topList = Gson().fromJson<ArrayList<TopCategory>>(_data, object : TypeToken<ArrayList<TopCategory?>?>() {}.type)
                                    // The cached list is written back under the categories
                                    // resource key before being remapped.
                                    cache!!.saveApplication(getString(R.string.categories), Gson().toJson(_topList))
                                    for (topCategory in _topList) {
                                        cache!!.saveApplication(topCategory.categoryId,Gson().toJson(topCategory))
                                        if (topCategory.categoryLink == null) {
                                            CATEGORY_ID_NAME_MAPPING.put(topCategory.categoryId!!,topCategory.categoryName!!)
                                        } else {
                                            CATEGORY_ID_NAME_MAPPING.put(topCategory.categoryLink!!,topCategory.categoryName!!)
                                        }
                                        if(topCategory.childrenData==null || topCategory.childrenData!!.isEmpty()){continue}
                                        for (topCategory2nd in topCategory.childrenData!!) {
                                            if(topCategory2nd.categoryLink.isNullOrEmpty())
                                                CATEGORY_ID_NAME_MAPPING.put(topCategory2nd.id!!,topCategory2nd.name!!)
                                            else
                                                CATEGORY_ID_NAME_MAPPING.put(topCategory2nd.categoryLink!!,topCategory2nd.name!!)
                                            if(topCategory2nd.data==null || topCategory2nd.data!!.isEmpty()){continue}
                                            ResourceHelper.parseIdNameMapping(CATEGORY_ID_NAME_MAPPING, topCategory2nd)
                                        }
                                    }
                                    cache!!.saveApplication("CATEGORY_NAME_MAPPING",Gson().toJson(CATEGORY_ID_NAME_MAPPING))
                                }
                            }
                            getUserInformation()
                        }

                    } else {
                        // Example: failures at retry counts 0, 1 and 2 retry; the fourth call's
                        // failure shows the alert.
                        if (retry_count < 3) {
                            getMobileOnlyCategory(retry_count + 1)
                        } else {
                            pDialog!!.dismissShowpoDialogNew()
                            ShowpoApplication.getInstance()
                                .createAlertDialog("", "Connection error please select again.", this@LoginActivity)
                        }
                    }
                }

                override fun onFailure(call: Call<CategoryResponse?>, t: Throwable) {
                    if (retry_count < 3) {
                        getMobileOnlyCategory(retry_count + 1)
                    } else {
                        pDialog!!.dismissShowpoDialogNew()
                        ShowpoApplication.getInstance()
                            .createAlertDialog("", "Connection error please select again.", this@LoginActivity)
                    }
                }
            })
    }

    /**
     * Final routing once customer data is loaded, tested in order: checkout opens the enabled
     * checkout activity; express returns RESULT_OK; a Review title opens product reviews and My
     * Rewards returns RESULT_OK; store credit opens that screen; otherwise the recently viewed
     * cache is cleared and getCartList continues the chain.
     */
    private fun redirect() {
        // Requests the messaging token; the empty listener does not use the result.
        val task = FirebaseMessaging.getInstance().token
        task.addOnSuccessListener { }
        if (isCheckout) {
            pDialog!!.dismissShowpoDialogNew()
            // Must match the activity onCreate enabled for the same testEnabled value.
            val i = if (testEnabled) Intent(this@LoginActivity, CheckoutActivityA6::class.java) else Intent(this@LoginActivity, CheckoutActivityTest::class.java)
            // giftcard goes as a nullable Serializable, so a null value stays null.
            i.putExtra("giftcard", isGiftcard as Serializable?)
            i.putExtra("splitShipping", splitShipping)
            i.putExtra("cart_total", cartTotal)
            startActivity(i)
            finish()
        } else if (isExpress) {
            // Express and My Rewards finish without closing the progress dialog here; onDestroy
            // closes it.
            setResult(RESULT_OK)
            finish()
        }else {
            if (mTitle != null && mTitle.equals("Review", ignoreCase = true)) {
                pDialog!!.dismissShowpoDialogNew()
                startActivity(Intent(this@LoginActivity, MyProductreviewActivity::class.java))
                finish()
            } else if (mTitle != null && mTitle.equals("My Rewards", ignoreCase = true)) {
                val returnIntent = Intent()
                setResult(RESULT_OK, returnIntent)
                finish()
            } else if (storeCredit) {
                val storeCreditIntent = Intent(this@LoginActivity, MAPIStoreCreditActivity::class.java)
                if (storeID != null && !storeID!!.isEmpty()) storeCreditIntent.putExtra("storeID", storeID)
                startActivityForResult(storeCreditIntent, 4)
                overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right)
                finish()
            } else {
                // Only the default route resets the recently viewed cache before fetching the
                // cart.
                cache!!.save("CLEAR_RECENTLY_VIEWED", true)
                cache!!.save("RECENTLY_VIEWED_ITEMS","")
                getCartList(0)
            }
        }
    }


    /**
     * Caches the shipping rates and continues to getMobileOnlyCategory, which it reaches in every
     * outcome. A non-success status or a parse error retries while retry_count is below 2, three
     * calls in all; a network failure retries while below 3, four calls.
     */
    private fun getShippingRates(retry_count: Int){
        val params = HashMap<String, Any?>()
        val token = cache!!.getString("API_TOKEN")
        params["token"] = token
        val website_id = cache!!.getString("WEBSITE_ID")
        params["store_id"] = website_id
        val request = ApiClient.getClient(applicationContext, "").create(ProductsApi::class.java)
        request.getShippingRates(params)
            .enqueue(object : Callback<ShippingRateResponse?> {
                override fun onResponse(call: Call<ShippingRateResponse?>, response: Response<ShippingRateResponse?>) {
                    try{
                        val gson = Gson()
                        // A null body throws here and takes the catch path, which counts as a
                        // retry.
                        val status = gson.toJson(response.body()!!.status.trim { it <= ' ' })
                            .replace("^\"|\"$".toRegex(), "")
                        val data = response.body()!!.data
                        if(status=="success"){
                            // Only the rates entry of the data is cached.
                            cache!!.saveApplication("SHIPPING_RATES",Gson().toJson(data.get("rates")))
                            getMobileOnlyCategory(0)
                        }else{
                            if(retry_count < 2){
                                getShippingRates(retry_count+1)
                            }else{
                                getMobileOnlyCategory(0)
                            }
                        }
                    }catch (ex: Exception){
                        if(retry_count < 2){
                            getShippingRates(retry_count+1)
                        }else{
                            getMobileOnlyCategory(0)
                        }
                    }
                }

                override fun onFailure(call: Call<ShippingRateResponse?>, t: Throwable) {
                    if(retry_count< 3){
                        getShippingRates(retry_count+1)
                    }else{
                        getMobileOnlyCategory(0)
                    }
                }
            })
    }
    /**
     * The same exit as the toolbar back in state 0, but inner states are not stepped back through
     * and no transition animation is set.
     */
    override fun onBackPressed() {
        if (!(mTitle != null && mTitle.equals("My Rewards", ignoreCase = true))) {
            if (fromSplash) startActivity(Intent(applicationContext, SplashLoginActivity::class.java)) else startActivity(Intent(applicationContext, MainActivity::class.java))
        }
        finish()
    }


    /**
     * Builds a full-screen, non-cancelable dialog whose JavaScript-enabled WebView loads the given
     * authorize URL; the close view is the only manual way out. AppleWebViewClient shows the
     * progress dialog on page starts and intercepts the redirect carrying the result.
     */
    private fun setupAppleWebviewDialog(url: String): Dialog {
        val addContentView = layoutInflater.inflate(R.layout.webview_layout_apple_login, null)
        val dialog = Dialog(this)
        val webView = addContentView.findViewById(R.id.webview) as WebView
        (addContentView.findViewById(R.id.close_dialog) as View).setOnClickListener(View.OnClickListener {view ->
            dialog.dismiss()
        })
        webView.setVerticalScrollBarEnabled(false)
        webView.setHorizontalScrollBarEnabled(false)
        webView.setWebViewClient(AppleWebViewClient())


        webView.settings.setJavaScriptEnabled(true)
        webView.loadUrl(url)
        dialog.setContentView(addContentView)
        val layoutParams: WindowManager.LayoutParams = dialog.window!!.attributes
        layoutParams.gravity = Gravity.CENTER
        // Clears only FLAG_BLUR_BEHIND, keeping every other window flag.
        layoutParams.flags = layoutParams.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        dialog.window!!.attributes = layoutParams
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // Back does not close it, so the flow ends through the close view or the result redirect.
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }





    /**
     * Not cancelable; the Apple flows use it for server messages.
     */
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
     * Sends the Apple id, the code from the redirect and the email to Apple sign-in. A success
     * with no customer is one of three cases: an existing account or a Facebook-linked one, both
     * told to log in that way, or a new Apple user, who moves to state 4 with the id and refresh
     * token kept. A success with a customer caches it and starts getCategories. Any response
     * closes the web dialog and the progress dialog.
     */
    private fun signInWithApple(appleID: String, encryptedCode: String, email: String) {
        val params = HashMap<String, Any>()
        params["email"] = email
        params["encrypted_code"] = encryptedCode
        params["apple_user_id"] = appleID

        params["store_id"] =
            cache!!.getString("WEBSITE_ID")
        // The guest token is sent only when one is cached.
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
                        if (user.data.loggedInCustomer == null) {
                            if (user.data.isExistingCustomer) {
                                showDialog("User Already Exists", "Please login with your existing account")
                            } else if (user.data.isFbLogin) {
                                showDialog("User Already Exists", "Please login with your existing account using Facebook Login")
                            } else {
                                // The refresh token is kept only when non-empty, so an earlier
                                // value survives otherwise.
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
                            try {
                                val firstName = user.data.loggedInCustomer!!.firstname
                                var firstname2 = firstName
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

                                // The pending Apple values are cleared so a later state 4 submit
                                // cannot reuse them.
                                mAppleRefreshToken = ""
                                mAppleID = ""
                                // password is emptied before caching, so PASSWORD holds an empty
                                // string after an Apple login.
                                password = ""

                                if (user.data.loggedInCustomer!!.hashedLogin != null && user.data.loggedInCustomer!!.hashedLogin!!.length != 0) {
                                    this@LoginActivity.cache!!.save("HASHED_LOGIN", user.data.loggedInCustomer!!.hashedLogin)
                                }
                                // The refresh token comes from the response data here, while
                                // registerWithApple reads it from the customer object.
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
                                this@LoginActivity.cache!!.save("API_TOKEN", customer_apiGroup)
                                if (response.headers().get("x-magento-cache-id") != null && !response.headers().get("x-magento-cache-id")!!.isBlank()) {
                                    this@LoginActivity.cache!!.save("Magento-Cache-ID", response.headers().get("x-magento-cache-id")!!)
                                }
                                this@LoginActivity.cache!!.save("user_id", customer_apiGroup)
                                this@LoginActivity.cache!!.save("CUSTOMER_ID", customer_code)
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

                                ShowpoApplication.getInstance().resetApiClient()
                                hideKeyboard()
                                getCategories(0)
                                ResourceHelper.addCacheFavorites(this@LoginActivity)
                            } catch (e: Exception) {
                                // A parse exception is only logged; the chain does not start and
                                // the user stays on this screen once the dialogs close below.
                                Log.e(TAG, "Json parsing error: " + e.message)
                            }
                        }
                    } else {
                        // A non-success status becomes the upper-cased title over the server's
                        // message.
                        showDialog(appleSignInResponse.status.uppercase(), appleSignInResponse.message)
                    }
                } else {
                    showDialog("Error", "There was an error processing your request")
                }
                // Runs after every response branch, so the web dialog closes even when state 4
                // opens.
                if (mDialog != null) {
                    mDialog!!.dismiss()
                }
                pDialog!!.dismissShowpoDialogNew()

            }

            override fun onFailure(call: Call<AppleSignInResponse>, t: Throwable) {
                Log.e("Error", "Error: " + t.message)
                pDialog!!.dismissShowpoDialogNew()
            }
        })
    }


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

        // Creates the account for a new Apple user from the state 4 form, the pending Apple id and
        // refresh token, the newsletter choice and the loyalty switch. A success with a customer
        // caches it as signInWithApple does and starts getCategories; a non-success shows the
        // status and message; a null body shows nothing. The progress dialog closes after any
        // response.
        val params = HashMap<String, Any>()
        params["email"] = email
        params["firstname"] = firstname
        params["lastname"] = lastname
        params["apple_user_id"] = appleUserID
        params["apple_refresh_token"] = appleRefreshToken
        params["store_id"] = cache!!.getString("WEBSITE_ID")
        // agree is simply the subscribe flag.
        val agree =
            if (subscribe) {
                true
            } else {
                false
            }
        params["subscribe_newsletter"] = agree
        params["optin_loyalty"] = mLoyaltySwitch!!.isChecked

        // The guest token is sent only when one is cached.
        if (cache!!.getString("API_TOKEN") != null) {
            val guest_token = cache!!.getString("API_TOKEN")
            params.put("guest_token", guest_token)
        }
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
                if (result != null && result.status.equals(
                        "success",
                        ignoreCase = true
                    )
                ) {
                    val data = response.body()!!.data
                    if (data.loggedInCustomer != null) {
                        // Any exception in this block is only logged; getCategories is then not
                        // reached and the screen stays as it was.
                        try {
                            val loggedInCustomer = data.loggedInCustomer

                            var firstName = loggedInCustomer.firstname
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
                            // Pending Apple values are cleared and password emptied before
                            // caching, so PASSWORD is cached as empty.
                            mAppleRefreshToken = ""
                            mAppleID = ""
                            password = ""
                            // The refresh token here is read from the customer object.
                            cache!!.save("APPLE_REFRESH_TOKEN", appleRefreshToken)
                            cache!!.save("APPLE_USER_ID", appleUserID)
                            cache!!.save("USER_EMAIL", email)
                            cache!!.save("FIRST_NAME", firstName)
                            cache!!.save("LAST_NAME", lastName)
                            cache!!.save("CLIENT_UUID", "")
                            cache!!.save("PASSWORD", password)

                            if (loggedInCustomer.mobile != null && loggedInCustomer.mobile.length != 0) {
                                val phoneNo: String = loggedInCustomer.mobile
                                cache!!.save("TELEPHONE", phoneNo)
                            }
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
                            var emarsysEngageContact = cache!!.getBooleanApplication("emarsysEngageSwitch2")
                            // Contact linking follows the same rule as the other paths: switch on
                            // and a non-empty customer number.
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
                            params["Opt-in"] = subscribe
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
                                params.putBoolean("opt-in", subscribe)
                                // The loyalty choice is read from the switch again for analytics.
                                val loyaltyYes = mLoyaltySwitch!!.isChecked
                                params.putBoolean("loyalty", loyaltyYes)
                                params.putString("store_id", cache!!.getString("WEBSITE_ID"))
                                params.putString("method", "mobile_app_apple_login")
                                ShowpoApplication.mFirebaseAnalytics.logEvent("sign_up", params)
                            }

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
     * A property whose getter sends a request. Reading it, as getBasketRecommendation does, asks
     * the recommender for up to 8 basket items with the token, store id and, when present, client
     * uuid and hashed login, and caches the data under BASKET_RECOMMENDATIONS on success; failures
     * are ignored. The JvmName keeps its getter from clashing on the JVM with the
     * getBasketRecommendation function.
     */
    @get:JvmName("einsteinBasketRecommendation")
    private val basketRecommendation: Unit
        get() {

            val params = HashMap<String, Any>()
            val token: String = cache!!.getString("API_TOKEN") as String
            params["token"] = token
            val storeId: String = cache!!.getString("WEBSITE_ID") as String
            params["store_id"] = storeId
            var client_uuid = cache!!.getString("CLIENT_UUID")
            // client_uuid and hashed_login are included only when non-empty.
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
                    if(result != null && result.status.equals("success", ignoreCase = true)){
                        val data=response!!.body()!!.data
                        cache!!.saveApplication("BASKET_RECOMMENDATIONS", Gson().toJson(data))
                    }
                }

                override fun onFailure(call: Call<EinsteinResponse>, t: Throwable) {
                }
            })
        }

    /**
     * Getter that ends the screen. With a hashed login it fetches recently viewed items; any
     * response caches them on success, closes the progress dialog, finishes and opens
     * MainActivity, while a failure clears the cache and finishes without opening it. Without a
     * hashed login the cache is cleared and MainActivity opened directly. The JvmName avoids a JVM
     * clash with the getRecentlyViewed function.
     */
    @get:JvmName("einsteinRecentlyViewed")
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
                        if (result != null && result.status.equals("success", ignoreCase = true)) {
                            val data = response!!.body()!!.data
                            cache!!.save("RECENTLY_VIEWED_ITEMS", Gson().toJson(data))
                        }
                        pDialog!!.dismissShowpoDialogNew()
                        // finish is called before startActivity; the new screen is still started
                        // from this activity.
                        finish()

                        val myIntent = Intent(
                            applicationContext,
                            MainActivity::class.java
                        )
                        startActivity(myIntent)
                    }

                    override fun onFailure(call: Call<EinsteinResponse>, t: Throwable) {
                        pDialog!!.dismissShowpoDialogNew()
                        cache!!.save("RECENTLY_VIEWED_ITEMS", "")
                        finish()
                    }

                })
            }

            else{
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

    /**
     * Wraps one id as a single-object JSON array with a string image_id. Example: 7 gives
     * [{"image_id":"7"}].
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
        // Reading the property fires the recommender request first. Then, when online, product
        // basket recommendations are fetched and stored in the application singleton both raw and
        // filtered, by the cached prefix key when set or by PRODUCT_RECOMMENDATION_ID otherwise.
        // An exception, an HTTP error, a failure or an offline device stores empty strings for
        // both.
        basketRecommendation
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
                                    // With no results, a one-item list holding a blank product
                                    // name is stored in both slots instead of an empty string.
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

    /**
     * For a loyalty user with recently viewed ids, joins them with commas, so a, b and c become
     * "a, b, c", then reads the recentlyViewed property, which fetches and ends the screen.
     */
    private fun getRecentlyViewed() {
        val recentlyViewedList: MutableList<String> = ResourceHelper.recentlyViewedList
        var recentItems = ""
        if (recentlyViewedList.size > 0 && ShowpoApplication.getInstance().isLoyaltyUser(cache!!,this)) {
            for (i in recentlyViewedList.indices) {
                // Every item but the last gets a trailing comma and space.
                recentItems = if (i < recentlyViewedList.size - 1) {
                    "$recentItems${recentlyViewedList[i]}, "
                } else {
                    recentItems + recentlyViewedList[i]
                }
            }
        }

        // User information is already loaded when the cart is; the recently viewed items are
        // fetched next and the main screen opens.
        recentlyViewed
    }

    /**
     * Starts the basket recommendations, then fetches the cart. A success status caches the cart
     * count, resets the favourites count to 0 and reloads favourites for a known customer;
     * getRecentlyViewed follows any successful HTTP response, also after an exception. HTTP errors
     * retry while retryCount is below 3, then stop; a network failure only closes the progress
     * dialog.
     */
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
                            // A body error shows an alert and closes the progress dialog, but the
                            // code continues to the status check and the next step.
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
                                for (i in response.body()!!.data.indices) {
                                    // items_qty is parsed as a decimal and truncated, so 3.0
                                    // becomes 3; a null quantity gives 0.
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
                                cache!!.save("FAVE_ITEM_COUNT", cacheFave)
                                if (cache!!.getString("CUSTOMER_ID") != null && cache!!.getString(
                                        "CUSTOMER_ID"
                                    ).isNotEmpty()) {
                                    ResourceHelper.getFavorites(this@LoginActivity)
                                }
                            }
                            // Runs for any successful HTTP response that reaches this point,
                            // whatever the status.
                            MainActivity.setupCartBadge()
                            getRecentlyViewed()
                        } catch (e: Exception) {
                            getRecentlyViewed()
                            Log.e("Exception", e.toString())
                        }
                    } else {
                        if (retryCount < 3) {
                            getCartList(retryCount + 1)
                        }
                    }
                }

                override fun onFailure(
                    call: Call<CartProduct?>,
                    t: Throwable
                ) {
                    pDialog!!.dismissShowpoDialogNew()
                }
            })
    }

    /**
     * Loads the profile with the customer token, refreshes names, loyalty data and phone in the
     * cache, then calls redirect; a network failure also redirects. With no token, when Cache
     * reports no login, or when the body is null, the chain stops here without redirect.
     */
    private fun getUserInformation() {
        val apiToken = cache!!.getString("API_TOKEN")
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
                                // LOYALTY_CREATED holds the store loyalty data as JSON, or an
                                // empty string when there is none.
                                if (data?.loyaltyCreatedByStore != null) {
                                    cache!!.save(
                                        "LOYALTY_CREATED",
                                        Gson().toJson(data.loyaltyCreatedByStore)
                                    )
                                } else {
                                    cache!!.save("LOYALTY_CREATED", "")
                                }
                                val telephone: String? = response.body()!!.data!!.mobile
                                // The phone is overwritten only when the profile has one.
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

    /**
     * Applies the per-website switch for each social button on every resume, then derives noSSO;
     * only when all three are hidden are the second social row and the or separator hidden. This
     * runs after onCreate's first prepareState, so the row visibility set there is replaced here.
     */
    override fun onResume() {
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

    /**
     * Logs the page_view for the page still shown, then closes the progress dialog, covering the
     * routes that finish with it open.
     */
    override fun onDestroy() {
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
        pDialog?.dismissShowpoDialogNew()
        super.onDestroy()
    }

    /**
     * Watches the Apple web flow in the dialog: each page start shows the progress dialog and each
     * non-app page finish hides it. A navigation to the app's own scheme is consumed: an error
     * parameter closes both dialogs; otherwise the code, Apple id, email and optional user JSON
     * are read, email and names cached for state 4, and signInWithApple called. Other URLs load
     * normally.
     */
    private inner class AppleWebViewClient : WebViewClient() {
        override fun onPageStarted(
            view: WebView,
            url: String,
            favicon: Bitmap?
        ) {
            pDialog!!.showpoDialog()
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            val uri = Uri.parse(url)
            return if (Uri.parse(url).scheme == "showpo-app") {
                val parameterNames = uri.queryParameterNames

                // The error close runs only when mDialog is set, and the progress dialog closes
                // inside the same check.
                if (parameterNames.contains("error")) {
                    if (mDialog != null) {
                        mDialog!!.dismiss()
                        pDialog!!.dismissShowpoDialogNew()
                    }
                } else {
                    // Absent parameters become empty strings, and orEmpty below also turns a
                    // present but valueless one into empty.
                    val appleCode: String? =
                        if (parameterNames.contains("encrypted_code")) uri.getQueryParameter(
                            "encrypted_code"
                        ) else ""
                    val appleId: String? =
                        if (parameterNames.contains("apple_id")) uri.getQueryParameter("apple_id") else ""
                    var appleEmail: String? = ""
                    if (parameterNames.contains("email")) {
                        appleEmail = uri.getQueryParameter("email")
                        // APPLE_EMAIL is written in both branches, so state 4 shows this
                        // response's address or a blank one.
                        cache!!.save("APPLE_EMAIL", appleEmail)
                    } else {
                        cache!!.save("APPLE_EMAIL", "")
                    }
                    if (parameterNames.contains("user")) {
                        val data = uri.getQueryParameter("user")
                        // The user parameter is parsed into AppleUser; each name is cached when
                        // non-empty, otherwise an empty string is cached.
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
                    signInWithApple(appleId.orEmpty(), appleCode.orEmpty(), appleEmail.orEmpty())
                }
                true
            } else {
                false
            }
        }

        /**
         * The app-scheme URL is consumed above, so its finish does not close the dialog;
         * signInWithApple shows and closes its own.
         */
        override fun onPageFinished(view: WebView, url: String) {
            if (Uri.parse(url).scheme != "showpo-app") {
                pDialog!!.dismissShowpoDialogNew()
            }
        }
    }
}
