package com.elvetia.showpo.activity

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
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
import com.google.android.material.textfield.TextInputLayout
import com.mindorks.editdrawabletext.EditDrawableText
import com.elvetia.showpo.Cache
import com.elvetia.showpo.model.CountryModel
import com.elvetia.showpo.utils.ProgressDialogUtils
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View.GONE
import android.view.View.OnFocusChangeListener
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.lifecycleScope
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
import com.elvetia.showpo.model.CartProduct
import com.elvetia.showpo.model.CategoryResponse
import com.elvetia.showpo.model.EinsteinResponse
import com.elvetia.showpo.model.MAPILoginStatus
import com.elvetia.showpo.model.ResponseObject
import com.elvetia.showpo.model.ShippingRateList
import com.elvetia.showpo.model.ShippingRateResponse
import com.elvetia.showpo.model.TopCategory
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
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the single click listener for every button on the screen. onClick dispatches on the view
 * ID, so a new button needs both a setOnClickListener(this) call in onCreate and a matching branch
 * in onClick.
 */
class LoginActivityTest: AppCompatActivity(), View.OnClickListener {

    /**
     * Main action button. Its label switches between CONTINUE and SIGN UP with the step, and it is
     * enabled only when isButtonEnabled passes. onClick disables it before submitting, so it is
     * enabled again only after the text watcher fires on the next edit.
     */
    private var mLoginBtn: TextView? = null
    /**
     * Facebook button shown when the googleSignInSwitch flag is off. A tap forwards to
     * fbloginButton through performClick.
     */
    private var mFbLogin: View? = null
    /**
     * Button shown only on step 3, where the main button is hidden. A tap sends the typed email
     * through register(fbId, 0).
     */
    private var mFbLogin2: View? = null
    private var mAppleLogin: View? = null
    private var mForgotPassword: View? = null

    private var password: String? = null

    /**
     * Address of the account being handled. It is set from the email field when step 0 is
     * submitted, or from the Facebook email in checkPasswordFB. prepareState clears it on steps 0
     * and 3. forgotPassword and register send this value, not the current field text.
     */
    private var email: String? = null
    var email_add: String? = null

    /**
     * Created first thing in onCreate, before any request or web page can try to show it.
     */
    lateinit var pDialog: ProgressDialogUtils
    private var mMobile: EditDrawableText? = null
    private var mFirstName: EditText? = null
    private var mLastName: EditText? = null

    private var mEmail: EditText? = null

    private var mPassword: EditText? = null

    /**
     * Outline containers whose stroke colour the focus listeners, inputValidation and prepareState
     * set to red, green or black.
     */
    private var mFirstnameLayout: TextInputLayout? = null
    private var mLastnameLayout: TextInputLayout? = null

    private var mEmailLayout: TextInputLayout? = null
    private var mPasswordLayout: TextInputLayout? = null
    private var mMobileLayout: TextInputLayout? = null

    /**
     * Error labels under the first name, last name, email and password fields. prepareState hides
     * every one of them on each step change, so a label never carries over from one step to the
     * next.
     */
    private var mFirstNameError: View? = null
    private var mLastNameError: View? = null
    private var mEmailError: View? = null
    private var mPassword1Error: View? = null
    private var mMobileError: View? = null

    //toolbar
    private var mBackBtn: ImageView? = null

    private var mPhoneSpinner: Spinner? = null
    //newsletter & loyalty check
    private var mMLayout: View? = null
    /**
     * Divider shown alongside the social buttons on steps 0 to 2 and hidden on steps 3 and 4.
     */
    private var mDivider: View? = null

    /**
     * Newsletter opt-in. prepareState resets its default from WEBSITE_ID on steps 0, 3 and 4 and
     * in its fallback branch. onClick copies it into subscribe just before a registration is sent.
     */
    private var mNewsletterSwitch: SwitchCompat? = null
    private var mNewsletterLayout: View? = null
    /**
     * Loyalty opt-in, sent as optin_loyalty by register and registerWithApple. onCreate leaves it
     * unchecked, and its layout appears only on registration steps when showLoyalty is true. While
     * the layout is hidden, false is what gets sent.
     */
    private lateinit var mLoyaltySwitch: SwitchCompat
    private var mLoyaltyLayout: View? = null

    //varaibles for fb sdk
    private var callbackManager: CallbackManager? = null
    private var mLogger: AppEventsLogger? = null

    /**
     * Facebook LoginButton from the layout. The visible Facebook buttons call performClick on it,
     * and fbCallback registers the handler that receives its result through callbackManager.
     */
    private var fbloginButton: LoginButton? = null

    /**
     * Set from the "splash" extra. When the screen is left with back, it chooses
     * SplashLoginActivity rather than MainActivity as the screen to start.
     */
    private var fromSplash = false

    /**
     * Set to true after each successful login and then immediately overwritten with
     * cache.isLoggedIn. In this class it is only read for logging.
     */
    private var isLoggedIn = false

    /**
     * Computed in onResume as "all three social buttons are gone", and read by prepareState to
     * hide social_login_2. The first prepareState in onCreate runs before onResume and sees false;
     * onResume then applies the visibility itself.
     */
    private var noSSO = false
    /**
     * Together with isExpress, the title and storeCredit, this selects the branch redirect takes
     * after login. The checkout branch is tested first.
     */
    private var isCheckout = false
    private var isExpress = false
    /**
     * Outcome of the last fbLogin response. It is true only after a "success" status that came
     * with all the required customer fields.
     */
    private var isFBCallbackLoggedIn = false

    /**
     * Names used for registration. onClick fills them from the fields, fbCallback fills them from
     * the Facebook profile, and prepareState clears them on step 0.
     */
    var firstname: String? = null
    var lastname: String? = null
    /**
     * Token string from the last successful Facebook LoginResult. Only its length is ever logged.
     */
    var accessToken: String? = null

    /**
     * Facebook ID that the step-3 button passes to register. prepareState resets it to an empty
     * string on step 0, and an empty value makes register use the typed password.
     */
    var fbId: String? = null
    /**
     * Optional "storeID" extra. It is forwarded to the store credit screen only when it is
     * non-empty.
     */
    private var storeID: String? = null

    /**
     * Assigned in onCreate from Cache.getInstance. Every handler reads and writes its session keys
     * through it, so nothing may use it before onCreate has run.
     */
    private lateinit var cache: Cache

    /**
     * Newsletter choice, sent as subscribe_newsletter. onClick sets it from the switch for
     * registrations and to false for a password login.
     */
    var subscribe = false
    private var phonecountryList: ArrayList<CountryModel>? = null
    /**
     * Decides which of the two checkout activities onCreate enables and which one redirect starts.
     * Both places read this same field, so the activity redirect starts is always the one enabled
     * for it.
     */
    private var testEnabled = false
    /**
     * Apple user ID and refresh token kept by signInWithApple when the server reports no account.
     * The step-4 submit passes both to registerWithApple, and both are cleared once a customer is
     * logged in.
     */
    private var mAppleID = ""
    private var mAppleRefreshToken = ""
    private var mFbLoginText: TextView? = null

    /**
     * Title from the "title" extra, shown in the toolbar. The values "checkout", "Review" and "My
     * Rewards" (compared ignoring case) change the message text, the back behaviour and the
     * redirect target.
     */
    private var mTitle: String? = null
    /**
     * Analytics name of the current step. A non-empty name is logged as page_view with its time
     * spent when the step changes and in onDestroy. Step 3 sets it empty, so that step is never
     * logged.
     */
    private var pageName = ""

    /**
     * True when the country list from remote config, parsed in onCreate, contains this store's
     * country code. It controls the loyalty layout on steps 2 and 4.
     */
    private var showLoyalty = false

    /**
     * Instruction text under the toolbar, which prepareState sets for each step.
     */
    private var mMessageText: TextView? = null
    /**
     * Extras passed through unchanged to the checkout activity. A missing split shipping value
     * reads as 0.
     */
    private var cartTotal: String? = ""
    private var splitShipping = 0

    /**
     * Current step: 0 email, 1 password, 2 registration, 3 Facebook email, 4 Apple registration.
     * Assign it and then call prepareState. The text watcher, focus listeners and validators read
     * it directly, so a value with no prepareState branch falls into the fallback layout.
     */
    private var state = 0

    //Webview Login
    private var mDialog: Dialog? = null
    /**
     * Set from the "storeCredit" extra. After login, redirect opens the store credit screen
     * instead of the cart flow when it is true.
     */
    private var storeCredit: Boolean = false
    /**
     * Null until an intent with extras is read. It is forwarded to checkout as the "giftcard"
     * extra.
     */
    private var isGiftcard: Boolean? = null


    override fun onStart() {
        super.onStart()
    }

    companion object {
        private val TAG = "LoginActivityTest"
    }


    /**
     * Shared by the email, first name, last name and password fields, so any edit in any of them
     * re-evaluates the main button for the current step.
     */
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        private val DELAY: Long = 1500

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            // A non-empty edited field asks isButtonEnabled to judge all fields of the step.
            // Clearing the edited field disables the button directly. Example on step 2: typing a
            // first name while the password holds 7 characters still leaves the button disabled,
            // because the password check fails.
            if (s.toString().length > 0) {
                mLoginBtn!!.isEnabled = isButtonEnabled()
            } else if (mLoginBtn != null) {
                mLoginBtn!!.isEnabled = false
            }


        }
    }
  


    /**
     * Builds the screen and its listeners, and the order of the setup matters. The progress dialog
     * exists before anything can show it. The Facebook SDK and callbackManager exist before
     * fbCallback registers with them. The layout is set before any findViewById, and cache is
     * loaded before any of its keys are read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pDialog = ProgressDialogUtils(this)

        FacebookSdk.sdkInitialize(this.applicationContext)
        // Must exist before fbCallback registers with it and before onActivityResult forwards
        // results to it.
        callbackManager = CallbackManager.Factory.create()
        setContentView(R.layout.activity_login)
        cache = Cache.getInstance(this)

        // The Google client ID is read from application-level cache. When it is missing or empty,
        // a fixed literal is used instead.
        val googleSignInClientID = cache?.getStringApplication("googleSignInClientID")
        val googleIDToken: String = if (googleSignInClientID.isNullOrEmpty()) {
            "YOUR_GOOGLE_SIGN_IN_CLIENT_ID"
        } else {
            googleSignInClientID
        }

        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestId()
                .requestIdToken(googleIDToken)
                .build()

        // Enables one checkout activity and disables the other, depending on the test flag
        val p: PackageManager = packageManager
        // DONT_KILL_APP keeps the process running after the component change. The true branch
        // enables CheckoutActivityA6 and the other branch enables CheckoutActivityTest, which is
        // the same activity redirect starts for each value.
        if (testEnabled) {
            val componentName = ComponentName(this, CheckoutActivityTest::class.java)
            val componentName_ = ComponentName(this, CheckoutActivityA6::class.java)
            p.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
            p.setComponentEnabledSetting(
                componentName_,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        } else {


            val componentName = ComponentName(this, CheckoutActivityA6::class.java)
            val componentName_ = ComponentName(this, CheckoutActivityTest::class.java)

            p.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
            p.setComponentEnabledSetting(
                componentName_,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }

        val accessToken: AccessToken? = AccessToken.getCurrentAccessToken()


        // A live Facebook session found at start-up is logged out. When the Emarsys switch is on,
        // the contact is cleared and LINKED_CONTACT reset, so a Facebook sign-in on this screen
        // starts from no session.
        if (accessToken?.isExpired == false) {
            LoginManager.getInstance().logOut()
            if (cache!!.getBooleanApplication("emarsysEngageSwitch2")) {
                Emarsys.clearContact()
                cache?.saveApplication("LINKED_CONTACT",false)
            }
            isLoggedIn = false
        }
        mTitle = ""
        // Each extra is read only when the intent has extras. Missing booleans read false and a
        // missing splitShipping reads 0, so a bare intent leads redirect to its final cart branch.
        // isGiftcard stays null in that case.
        if (intent != null && intent.extras != null) {
            if (intent.extras!!.get("title") != null) {
                mTitle = intent.extras!!.getString("title")
            }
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
            // The splash flag defaults to false explicitly, so only callers that set it get the
            // splash screen on back.
            fromSplash = intent.extras!!.getBoolean("splash", false);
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
        val tv = findViewById<TextView>(R.id.toolbar_text)
        // An empty or missing title leaves the toolbar text that the layout provides.
        if (mTitle != null && mTitle?.length != 0) tv.text = mTitle
        if (intent != null && intent.extras != null) {
            cartTotal = intent.extras!!.getString("cart_total")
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
        // Remote-config string holding the list of country codes that show the loyalty opt-in. It
        // is parsed inside the try block below.
        val enableYotpoOptin = ShowpoApplication.getInstance()
            .firebaseRemoteConfig.getString("enableYotpoOptin")
        // The switch is visible and unchecked, but its layout is hidden. prepareState shows the
        // layout on registration steps when showLoyalty is set.
        mLoyaltySwitch!!.visibility = View.VISIBLE
        mLoyaltyLayout?.visibility = View.GONE
        mLoyaltySwitch!!.isChecked = false
        try {
            // WEBSITE_ID values "1" to "5" map to AU, US, EU, NZ and UK, and anything else gives
            // an empty string.
            val countryId: String =
                if ("1".equals(cache?.getString("WEBSITE_ID"), ignoreCase = true)) {
                    "AU"
                } else if ("2".equals(cache?.getString("WEBSITE_ID"), ignoreCase = true)) {
                    "US"
                } else if ("3".equals(cache?.getString("WEBSITE_ID"), ignoreCase = true)) {
                    "EU"
                } else if ("4".equals(cache?.getString("WEBSITE_ID"), ignoreCase = true)) {
                    "NZ"
                } else if ("5".equals(cache?.getString("WEBSITE_ID") ?: "", ignoreCase = true)) {
                    "UK"
                } else {
                    ""
                }
            // A TypeToken is used so Gson keeps the generic list type, which a plain class literal
            // would lose to erasure.
            val listType = object:TypeToken<ArrayList<String?>?>(){}.type
            // Example: WEBSITE_ID "4" with the remote value ["AU","NZ"] gives "NZ", which the list
            // contains, so showLoyalty becomes true. A value that does not parse to a list ends in
            // the catch and leaves showLoyalty false.
            val yopoListCountry: ArrayList<String> = Gson().fromJson(enableYotpoOptin,listType)
            if (yopoListCountry.contains(countryId)) {
                showLoyalty = true
            }
        } catch (e: Exception) {
            Log.e("exception", "exception: " + e.message)
        }
        mLoginBtn = findViewById(R.id.loginBtn)
        mFbLogin = findViewById<View>(R.id.fbBtn)
        mFbLoginText = findViewById<TextView>(R.id.fbBtn_text)
        mFbLogin2 = findViewById<View>(R.id.fbBtn2)
        mDivider = findViewById<View>(R.id.divider)
        // The Facebook LoginButton is looked up here, before fbCallback registers its handler on
        // it.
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
        mAppleLogin = findViewById(R.id.apple_login_btn)
        // The three social sign-in buttons share onClick. onResume decides for each store which of
        // them are visible.
        findViewById<View>(R.id.google_signin).setOnClickListener(this)
        findViewById<View>(R.id.facebook_signin).setOnClickListener(this)
        findViewById<View>(R.id.apple_signin).setOnClickListener(this)
        if (mAppleLogin != null) {
            mAppleLogin!!.setOnClickListener(this)
        }

        mLoginBtn!!.setOnClickListener(this)
        // Starts disabled. The text watcher enables it once the current step's fields pass
        // isButtonEnabled.
        mLoginBtn!!.isEnabled = false
        if (mFbLogin != null) mFbLogin!!.setOnClickListener(this)
        if (mFbLogin2 != null) mFbLogin2!!.setOnClickListener(this)
        mBackBtn!!.setOnClickListener(this)
        if (mForgotPassword != null) mForgotPassword!!.setOnClickListener(this)
        if (mForgotPassword != null) {
            // Hidden here. prepareState shows it only on the password step.
            mForgotPassword!!.visibility = View.GONE
        }
        // Copies the first-name typeface to the password layout, but only when the first-name
        // field has one.
        if (mFirstName!!.typeface != null) {
            mPasswordLayout!!.typeface = mFirstName!!.typeface
        }
        // Clears the flow fields and starts at the email step before prepareState draws it.
        email = ""
        password = ""
        firstname = ""
        lastname = ""
        state = 0
        // The "checkout" title swaps in the checkout login message. prepareState makes the same
        // choice again whenever it returns to step 0.
        if (mTitle != null && mTitle.equals("checkout", ignoreCase = true)) {
            mMessageText!!.text = resources.getString(R.string.login_message)
        } else {
            mMessageText!!.text = "Enter your email address to continue."
        }
        // fbCallback registers the Facebook handler before any button can trigger it.
        // prepareState(0) then resets the fields and focuses the email box.
        fbCallback()
        prepareState()
        mEmail!!.addTextChangedListener(mTextWatcher)
        // Focus feedback for the email box, active only on step 0. Gaining focus clears the tick
        // and applies the green outline. Losing focus turns the outline red with the error label
        // for an empty or invalid address, or green with a tick otherwise.
        mEmail!!.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                val et = v as EditText
                if (state == 0) {
                    // et.parent.parent is cast to TextInputLayout because the material input
                    // layout wraps its EditText in an inner frame. Moving the field out of a
                    // TextInputLayout makes this cast throw.
                    if (hasFocus) {
                        et.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        (et.parent.parent as TextInputLayout).setBoxStrokeColorStateList(
                            resources.getColorStateList(
                                R.color.selector_textbox_green
                            )
                        )
                        if (mEmailError != null) mEmailError!!.visibility = View.GONE
                    } else {
                        val email: String = et.getText().toString()
                        if (email.length == 0 || !ValidationUtils.validEmail(email)) {
                            (et.parent.parent as TextInputLayout).setBoxStrokeColorStateList(
                                resources.getColorStateList(
                                    R.color.selector_textbox_red
                                )
                            )
                            if (mEmailError != null) mEmailError!!.visibility = View.VISIBLE
                        } else {
                            (et.parent.parent as TextInputLayout).setBoxStrokeColorStateList(
                                resources.getColorStateList(
                                    R.color.selector_textbox_green
                                )
                            )
                            et.setCompoundDrawablesWithIntrinsicBounds(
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
        // Focus lands on the email box at start, so leaving it later triggers its check.
        mEmail!!.requestFocus()
        mFirstName!!.addTextChangedListener(mTextWatcher)
        // Same feedback for the first name, active only on the registration step. On step 4 the
        // name fields are checked only by inputValidation at submit.
        mFirstName!!.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                val et = v as EditText
                if (state == 2) {
                    if (hasFocus) {
                        et.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        (et.parent.parent as TextInputLayout).setBoxStrokeColorStateList(
                            resources.getColorStateList(
                                R.color.selector_textbox_green
                            )
                        )
                        if (mFirstNameError != null) mFirstNameError!!.visibility = View.GONE
                    } else {
                        // The name is trimmed before checking, so "  Ann " is judged as "Ann".
                        val name: String = et.text.toString().trim()
                        if (name.length == 0 || !ValidationUtils.validName(name)) {
                            (et.parent.parent as TextInputLayout).setBoxStrokeColorStateList(
                                resources.getColorStateList(
                                    R.color.selector_textbox_red
                                )
                            )
                            if (mFirstNameError != null) mFirstNameError!!.visibility = View.VISIBLE
                        } else {
                            (et.parent.parent as TextInputLayout).setBoxStrokeColorStateList(
                                resources.getColorStateList(
                                    R.color.selector_textbox_green
                                )
                            )
                            et.setCompoundDrawablesWithIntrinsicBounds(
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
        mLastName!!.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                val et = v as EditText
                if (state == 2) {
                    if (hasFocus) {
                        et.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        (et.parent.parent as TextInputLayout).setBoxStrokeColorStateList(
                            resources.getColorStateList(
                                R.color.selector_textbox_green
                            )
                        )
                        if (mLastNameError != null) mLastNameError!!.visibility = View.GONE
                    } else {
                        val name: String = et.text.toString().trim()
                        if (name.length == 0 || !ValidationUtils.validName(name)) {
                            (et.parent.parent as TextInputLayout).setBoxStrokeColorStateList(
                                resources.getColorStateList(
                                    R.color.selector_textbox_red
                                )
                            )
                            if (mLastNameError != null) mLastNameError!!.visibility = View.VISIBLE
                        } else {
                            (et.parent.parent as TextInputLayout).setBoxStrokeColorStateList(
                                resources.getColorStateList(
                                    R.color.selector_textbox_green
                                )
                            )
                            et.setCompoundDrawablesWithIntrinsicBounds(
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
        mPassword!!.addTextChangedListener(mTextWatcher)
        // Password feedback applies on every step except 0. Fewer than 8 characters turns the
        // outline red: "abc1234" (7 characters) fails and "abc12345" (8 characters) passes.
        // isButtonEnabled and inputValidation use the same limit.
        mPassword!!.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                val et = v as EditText
                if (state != 0) {
                    if (hasFocus) {
                        (et.parent.parent as TextInputLayout).setBoxStrokeColorStateList(
                            resources.getColorStateList(
                                R.color.selector_textbox_green
                            )
                        )
                        if (mPassword1Error != null) mPassword1Error!!.visibility = View.GONE
                    } else {
                        if (et.text.toString().length < 8) {
                            (et.parent.parent as TextInputLayout).setBoxStrokeColorStateList(
                                resources.getColorStateList(
                                    R.color.selector_textbox_red
                                )
                            )
                            if (mPassword1Error != null) mPassword1Error!!.visibility = View.VISIBLE
                        } else {
                            (et.parent.parent as TextInputLayout).setBoxStrokeColorStateList(
                                resources.getColorStateList(
                                    R.color.selector_textbox_green
                                )
                            )
                            if (mPassword1Error != null) mPassword1Error!!.visibility = View.GONE
                        }
                    }
                }
            }
    }
    /**
     * These constants equal the numeric step values written in prepareState, isButtonEnabled and
     * inputValidation. onClick uses the names, so changing one side alone makes a submit act on a
     * different step than the one drawn.
     */
    private val PASSWORD_TYPE = 1
    private val NAME_TYPE = 2
    private val NEWSLETTER_TYPE = 3
    private val APPLE_TYPE = 4
    /**
     * Request code matched in onActivityResult to route a Google sign-in result to
     * handleSignInResult.
     */
    private val RC_SIGN_IN = 1010
    /**
     * Apple authorize address loaded into the Apple web view dialog. It requests a code and an ID
     * token with name and email scope, returned by form post to a server redirect.
     * AppleWebViewClient then waits for a navigation to the app's custom scheme to finish the
     * flow.
     */
    private val APPLE_DIALOG_CODE_ID = "https://appleid.apple.com/auth/authorize?response_type=code%20id_token&v=1.1.6&response_mode=form_post&client_id=YOUR_APPLE_CLIENT_ID&scope=name%20email&redirect_uri=https://mapi.shop.example/api/customer/apple-redirect"

    /**
     * Only the Google request code goes to handleSignInResult. Every other result is forwarded to
     * callbackManager, which is how the Facebook LoginButton reports back to fbCallback.
     */
    override fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, responseCode, data)

        if (requestCode == RC_SIGN_IN) {
            // The progress dialog goes up before the result is parsed. handleSignInResult or its
            // request callbacks take it down.
            pDialog!!.showpoDialog()
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        } else {
            callbackManager!!.onActivityResult(requestCode, responseCode, data)
        }
    }

    /**
     * Turns a completed Google sign-in task into a server login. getResult throws ApiException for
     * a failed sign-in, which the catch at the end handles. Otherwise the account's token is
     * posted to googleLogin together with the current guest token and store ID.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)

            // idToken holds the account ID and google_refresh_token holds the ID token. The second
            // is sent as google_id_token, and the first is stored as GOOGLE_ID.
            val idToken = account.id
            val google_refresh_token = account.idToken

            val userMobileApi = ApiClient.getClient(this@LoginActivityTest, "").create(UserMobileApi::class.java)
            // Login online
            val map = HashMap<String, String?>()
            // guest_token carries the API_TOKEN held before login. A successful response replaces
            // that key with the customer's own token.
            map["google_id_token"] = google_refresh_token
            map["guest_token"] = cache!!
                    .getString("API_TOKEN")
            map["store_id"] = cache!!.getString("WEBSITE_ID")

            userMobileApi.googleLogin(map)
                    .enqueue(object : Callback<MAPILoginStatus> {
                        override fun onResponse(call: Call<MAPILoginStatus>, response: Response<MAPILoginStatus>) {
                            val gson = Gson()

                            val dataResult = response.body()
                            // A missing body ends the attempt with the Google error message.
                            if (dataResult == null) {
                                pDialog!!.dismissShowpoDialogNew()
                                errorAlertDialog("Encountered an error while logging in using Google.")
                                return
                            }
                            // Gson serialises the trimmed status as a quoted JSON string, and the
                            // regex strips one quote at each end. So " success " becomes "success"
                            // after trimming, gets wrapped in quotes by Gson, and comes out as
                            // plain success.
                            val status = gson.toJson(dataResult.status.trim { it <= ' ' }).replace("^\"|\"$".toRegex(), "")
                            Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> status >> $status")

                            // Becomes true only after a full customer record has been stored. The
                            // checks below rely on it to tell a stored session apart from a
                            // "success" status with missing fields.
                            var isCustomerPass = false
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
                                    // CLIENT_UUID is emptied by every login handler in this class.
                                    cache!!.save("CLIENT_UUID", "")
                                    val customerNo = customerDetail.getCustomerNo()

                                    // The Emarsys contact is linked only when the
                                    // emarsysEngageSwitch2 flag is on and a customer number came
                                    // back. The callback sets LINKED_CONTACT on success and logs
                                    // the error otherwise, so a failed link never stops the login.
                                    if(cache!!.getBooleanApplication("emarsysEngageSwitch2") && customerNo != null && customerNo.isNotEmpty()) {
                                        cache!!.save("CUSTOMER_NO", customerNo)
                                        if(cache!!.getBooleanApplication("emarsysEngageSwitch2")) {
                                            Emarsys.setContact(45665, customerNo) { e: Throwable? ->
                                                if (e != null) {
                                                    Log.e(TAG, e.message, e)
                                                }else{
                                                    cache!!.saveApplication("LINKED_CONTACT", true)
                                                }
                                            }
                                        }
                                    }
                                    // Hashed login and telephone are written only when non-empty.
                                    // Otherwise the values already stored under those keys are
                                    // left as they were.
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
                                    // The customer token replaces the guest token under API_TOKEN,
                                    // so getCategories and every later request in the chain read
                                    // the customer's token.
                                    cache!!.save("API_TOKEN", token)
                                    // The cache ID is kept only when the header is present and not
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

                                    ShowpoApplication.getInstance().resetApiClient()
                                    // SHOW_GREETING is set to true by every successful login
                                    // handler in this class.
                                    cache!!.saveApplication("SHOW_GREETING", true)

                                    // The login event is logged only when ENABLE_FIREBASE_LOGGING
                                    // is set or the build type is release.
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
                            // On an error status or a rejected customer record, the progress
                            // dialog is dismissed. The server's messages are shown when present,
                            // otherwise the generic Google message.
                            if (status == "error" || !isCustomerPass) {
                                pDialog!!.dismissShowpoDialogNew()
                                if (!response.body()!!.messages.isNullOrEmpty()) {
                                    errorAlertDialog(response.body()!!.messages)
                                } else {
                                    errorAlertDialog("Encountered an error while logging in using Google.")
                                }
                                return
                            }

                            // On success, getCategories(0) starts the post-login chain. The
                            // progress dialog stays up while that chain runs.
                            if (status == "success" && isCustomerPass) {
                                isLoggedIn = true
                                isLoggedIn = cache!!.isLoggedIn()
                                Log.d(TAG, "google login isLoggedIn >> $isLoggedIn")

                                getCategories(0)
                                ResourceHelper.addCacheFavorites(this@LoginActivityTest)
                            }
                        }

                        // A network failure shows a technical error alert and dismisses the
                        // dialog. The guest token stays in place.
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

    /**
     * Dispatches taps by view ID. The main button's meaning depends on state, the social buttons
     * start their providers, and the toolbar back button either returns to the email step or
     * leaves the screen.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.loginBtn -> {
                // Disabled before validation so a second tap cannot resubmit while a request runs.
                // A failed inputValidation leaves it disabled until the next text change.
                mLoginBtn!!.isEnabled = false
                if (inputValidation()) {
                    when (state) {
                        // Step 0 keeps the typed address in email and asks the server whether it
                        // is registered.
                        0 // email input
                        -> {
                            email = mEmail!!.text.toString()
                            checkLogin()
                        }
                        // Password login clears the names and the newsletter choice, because
                        // normalLogin sends only the email and password.
                        PASSWORD_TYPE -> {
                            firstname = ""
                            lastname = ""
                            subscribe = false
                            password = mPassword!!.text.toString()
                            normalLogin()
                        }
                        // An empty fbId makes register send the typed password rather than a
                        // generated one.
                        NAME_TYPE -> {
                            firstname = mFirstName!!.text.toString()
                            lastname = mLastName!!.text.toString()
                            password = mPassword!!.text.toString()
                            subscribe = mNewsletterSwitch!!.isChecked
                            register("", 0)
                        }
                        // Apple registration pairs the edited names and the Apple email with the
                        // ID and refresh token stored by signInWithApple.
                        APPLE_TYPE -> {
                            firstname = mFirstName!!.text.toString()
                            lastname = mLastName!!.text.toString()
                            email = mEmail!!.text.toString()
                            subscribe = mNewsletterSwitch!!.isChecked
                            registerWithApple(firstname!!, lastname!!, email!!, mAppleID, mAppleRefreshToken)
                        }
                    }
                }
            }
            // Both Facebook buttons trigger the LoginButton. The result comes back through
            // onActivityResult, callbackManager and fbCallback.
            R.id.fbBtn -> fbloginButton!!.performClick()

            R.id.google_signin -> triggerGoogleSignIn()

            R.id.facebook_signin -> fbloginButton!!.performClick()

            R.id.forgot_password -> forgotPassword()

            // The step-3 button registers the entered email with fbId. A non-empty fbId makes
            // register send a facebook_id and a random password.
            R.id.fbBtn2 -> {
                email =mEmail!!.text.toString()
                register(fbId, 0)
            }
            R.id.backToolbar -> {
                when(state){
                    0 -> {
                        // On the email step, back leaves the screen. With the "My Rewards" title
                        // it only finishes, returning to the caller. Otherwise it first starts
                        // SplashLoginActivity or MainActivity, depending on fromSplash.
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
                        // Applied right after finish so the screen leaves with the slide
                        // animation.
                        overridePendingTransition(R.anim.to_right, R.anim.to_left)
                    }
                    // Every later step returns to the email step, and prepareState resets that
                    // step. NEWSLETTER_TYPE has the value 3, so it covers the Facebook email step.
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
                        // Any unlisted step leaves the screen exactly as step 0 does.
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
                // A tap while the Apple dialog is showing is ignored. Otherwise a new dialog is
                // built and kept in mDialog so that the web client and signInWithApple can dismiss
                // it.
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

    // login via Google account, start with triggering the google sign in manager
    private fun triggerGoogleSignIn() {
        // Starts Google sign-in through Credential Manager. The client ID falls back to a fixed
        // literal when none is cached.
        var googleClientId = cache?.getStringApplication("googleSignInClientID")

        if (googleClientId.isNullOrEmpty()) {
            googleClientId = "YOUR_GOOGLE_SIGN_IN_CLIENT_ID.apps.googleusercontent.com"
        }

        // Launched in lifecycleScope because googleSignIn suspends while the account picker is
        // open. The coroutine is cancelled if the activity is destroyed first. Success and failure
        // are handed to the two callback objects passed in.
        lifecycleScope.launch {
            GoogleSignInManager.googleSignIn(this@LoginActivityTest, googleClientId, false,
                doOnSuccess = LoginTestGoogleSignInSuccess(this@LoginActivityTest),
                doOnError = LoginTestGoogleSignInFailure(this@LoginActivityTest),
            )
        }
    }

    // A Facebook email that already has an account goes to the password step (state 1); any
    // other continues to the Facebook sign-up step (state 3).
    private fun checkPasswordFB(params: HashMap<String, String?>, fbEmail: String?) {
        // The guest token is added here, so callers pass only the check_email entry.
        params["token"] = cache!!.getString("API_TOKEN")
        ApiClient.getClient(this, "").create(UserMobileApi::class.java).checkEmailAddress(params)
            .enqueue(object : Callback<ResponseObject> {
                override fun onResponse(call: Call<ResponseObject>, response: Response<ResponseObject>) {
                    pDialog.dismissShowpoDialogNew()
                    email = fbEmail
                    // Data whose registered value is "true" in any case, for example "TRUE", moves
                    // to step 1. A missing body, missing data or any other value gives step 3.
                    state = if ("true".equals(response.body()?.getData()?.get("registered"), ignoreCase = true)) 1 else 3
                    prepareState()
                }

                override fun onFailure(call: Call<ResponseObject>, t: Throwable) {
                    pDialog.dismissShowpoDialogNew()
                    errorAlertDialog()
                }
            })
    }

    /**
     * Asks the server whether email is registered and picks the next step. A registered value of
     * "true" (in any case) goes to the password step, and any other value goes to registration.
     * Data missing from the body, an error status code or a network failure shows an alert and
     * leaves the step unchanged.
     */
    private fun checkLogin() {
        val loginParams = HashMap<String, Any?>()
        loginParams["email"] = email
        loginParams["token"] = cache!!.getString("API_TOKEN")
        pDialog!!.showpoDialog()
        val apiService = ApiClient.getClient(this, "").create(UserMobileApi::class.java!!)
        val call = apiService.checkEmailAddress(loginParams)
        call.enqueue(object : Callback<ResponseObject> {
            override fun onResponse(call: Call<ResponseObject>, response: Response<ResponseObject>) {
                // Dismissed first so that the alert or the next step appears without the progress
                // overlay.
                pDialog!!.dismissShowpoDialogNew()
                if (response.isSuccessful) {
                    val body = response.body()
                    val data = body!!.getData()
                    if (data != null) {
                        if ("true".equals(data["registered"], ignoreCase = true)) {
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

    /**
     * Confirms, then requests a password reset email for email, which is the address stored when
     * step 0 was submitted. Cancelable is false, so the dialog cannot be dismissed by tapping
     * outside or pressing back; only its two buttons close it.
     */
    private fun forgotPassword() {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Retrieve Password")
        builder.setMessage("Click \"Send Link\" to receive an email with a link to reset your password.")

        builder.setCancelable(false)

        builder.setNegativeButton("Cancel"
        ) { dialog, which -> dialog.cancel() }

        builder.setPositiveButton("Send Link"
        ) { dialog, which ->
            val submitParams = HashMap<String, Any?>()
            submitParams["email"] = email
            submitParams["token"] = cache!!.getString("API_TOKEN")
            // The progress dialog goes up before the reset request.
            // LoginTestForgotPasswordCallback receives the response.
            pDialog!!.showpoDialog()
            val apiService = ApiClient.getClient(this@LoginActivityTest, "").create(UserApi::class.java!!)
            val call = apiService.resetPassword(submitParams)
            call.enqueue(LoginTestForgotPasswordCallback(this@LoginActivityTest))

        }

        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Posts an encoded Facebook payload to the register endpoint with the guest token and store
     * ID. The session is stored when the response carries a full customer record. Internal
     * visibility lets other classes in this module call it.
     */
    internal fun fbLogin(base64String: String) {
        val params = HashMap<String, Any>()
        params["data"] = base64String
        params["guest_token"] = cache!!.getString("API_TOKEN")
        params["store_id"] = cache!!.getString("WEBSITE_ID")

        // Only key names are logged, so the payload and the guest token stay out of the logs.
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

                    if (head != null && !head.isBlank()) {
                        Log.e("HEAD", response.headers()["x-magento-cache-id"]!!)
                    }

                    // Same five-field rule as the Google path. A missing field shows the Facebook
                    // error dialog and leaves loggedIn false.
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

                        // Same Emarsys linking rule as the other login paths: the switch must be
                        // on and the customer number non-empty.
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

                        // FACEBOOK_ID keeps the payload string that was sent.
                        cache!!.save("FACEBOOK_ID", base64String)

                        cache!!.save("user_id", api_token)

                        // The customer token replaces the guest token before getCategories runs.
                        cache!!.save("API_TOKEN", api_token)

                        if (response.headers()["x-magento-cache-id"] != null) {
                            if (!response.headers()["x-magento-cache-id"].isNullOrBlank()) {
                                cache!!.save("Magento-Cache-ID", response.headers()["x-magento-cache-id"]!!)
                            }
                        }

                        cache!!.save("CUSTOMER_ID", entity_id)

                        val props = hashMapOf<String, Any>()
                        props["Name"] = "$firstName $lastName"
                        props["Identity"] = entity_id!!
                        props["Email"] = email!!

                        if (data.getMobile() != null) {
                            if (data.getMobile().isNotEmpty()) {
                                props["Phone"] = data.getMobile()
                            }
                        }
                        props["Opt-in"] = false
                        props["MSG-push"] = true

                        ShowpoApplication.getInstance().resetApiClient()

                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> FIRST_NAME $firstName")

                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> LAST_NAME $lastName")

                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> EMAIL $email")

                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> website_id $website_id")

                        cache!!.saveApplication("SHOW_GREETING", true)

                        if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals(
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
                        loggedIn = true
                    }else{
                        errorAlertDialog()
                    }
                }

                // On failure or an incomplete record, the Facebook session is logged out so the
                // next attempt starts fresh. With a non-empty fbId the server messages are shown,
                // otherwise the generic Facebook message.
                if (status == "error" || !loggedIn) {
                    isFBCallbackLoggedIn = false
                    LoginManager.getInstance().logOut()
                    pDialog!!.dismissShowpoDialogNew()
                    if (fbId != null && !fbId!!.isEmpty()) {
                        errorAlertDialog(response.body()!!.messages!!)
                    } else {
                        errorAlertDialog()
                    }
                } else if (status?.equals("success") == true) {
                    // Success starts the post-login chain with the progress dialog still visible.
                    isFBCallbackLoggedIn = true
                    isLoggedIn = true
                    isLoggedIn = cache!!.isLoggedIn
                    Log.d(TAG,"fb login isLoggedIn >> $isLoggedIn")
                    getCategories(0)
                    ResourceHelper.addCacheFavorites(this@LoginActivityTest)
                }
            }

            override fun onFailure(call: Call<MAPILoginStatus>, t: Throwable) {
                // A network failure records the Facebook login as failed, shows a technical error
                // and removes the progress dialog.
                isFBCallbackLoggedIn = false
                Log.d(TAG, "|FAILED| >> $t")
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", this@LoginActivityTest)
                pDialog!!.dismissShowpoDialogNew()
            }
        })

    }

    // Registers a new account; a Facebook sign-up gets a random password.
    // An unsuccessful response is retried up to three times.
    private fun register(fbId: String?, retryNumber: Int) {

        // Names and email come from the fields that onClick filled. The store is sent as
        // website_id here, where other calls use store_id. fbId!! throws on null; callers pass ""
        // or the fbId field, which prepareState sets to "" on step 0.
        val params = HashMap<String, Any?>().apply {
            put("email", email)
            put("firstname", firstname)
            put("lastname", lastname)
            put("website_id", cache.getString("WEBSITE_ID"))
            put("subscribe_newsletter", subscribe)
            // optin_loyalty is sent even when the loyalty layout is hidden. The switch is then
            // still unchecked from onCreate, so false goes out.
            put("optin_loyalty", mLoyaltySwitch.isChecked)
            if (fbId!!.isEmpty()) {
                put("password", password)
                put("password_confirmation", password)
            } else {
                put("facebook_id", fbId)
                // A fresh UUID string is used as both password and confirmation, so a Facebook
                // account gets a password nobody typed. It is not stored: PASSWORD is later saved
                // from the password field.
                val rPwrd = UUID.randomUUID().toString()
                put("password", rPwrd)
                put("password_confirmation", rPwrd)
            }
            put("guest_token", cache.getString("API_TOKEN"))
        }

        pDialog.showpoDialog()

        // Subtracting the key list removes the password, confirmation and guest token before the
        // map is logged.
        Log.d(TAG, "registration params >> ${params - listOf("password", "password_confirmation", "guest_token")}")

        val apiService =
                ApiClient.getClient(this, "").create(UserMobileApi::class.java)
        apiService.register(params)
                .enqueue(object : Callback<MAPILoginStatus?> {
                    override fun onResponse(
                            call: Call<MAPILoginStatus?>,
                            response: Response<MAPILoginStatus?>
                    ) {
                        // Only a successful HTTP status is parsed. The status string is unquoted
                        // the same way as in the other handlers.
                        if (response.isSuccessful) {
                            val status = Gson().toJson(response.body()!!.status.trim())!!
                                    .replace("^\"|\"$".toRegex(), "")
                            Log.d(
                                    TAG,
                                    "REGISTER |SUCCESS| >> status >> $status"
                            )
                            Log.d(
                                    TAG,
                                    "REGISTER |SUCCESS| >> MESSAGE ${Gson().toJson(
                                            response.body()!!.messages
                                    )!!}"
                            )
                            Log.d(
                                    TAG,
                                    "REGISTER |SUCCESS| >> STATUS ${Gson().toJson(
                                            response.body()!!.status
                                    )!!}"
                            )

                            // An "error" status shows the server's error title and messages in the
                            // application's alert.
                            if (status == "error") {

                                pDialog.dismissShowpoDialogNew()
                                val message =
                                        if (response.body() != null) response.body()!!.messages
                                        else null
                                val title =
                                        if (response.body() != null && response.body()!!.error != null) response.body()!!.error!!.title as String
                                        else null

                                ShowpoApplication.getInstance()
                                        .createAlertDialog(title, message, this@LoginActivityTest)
                            } else if (status == "success") {

                                // On success, the customer fields replace the guest session,
                                // including PASSWORD from the field and API_TOKEN from the
                                // response.
                                val data = response.body()!!.data

                                val cache_id =
                                        response.headers()
                                                .get("x-magento-cache-id")
                                if (!cache_id.isNullOrBlank()) {
                                    Log.e(
                                            "HEAD",
                                            response.headers()
                                                    .get("x-magento-cache-id")!!
                                    )
                                }
                                if (data.hashedLogin != null && !data.hashedLogin!!.isEmpty()) {
                                    cache.save("HASHED_LOGIN", data.hashedLogin)
                                }
                                //save user data
                                cache.save("FIRST_NAME", data.firstname)
                                cache.save("LAST_NAME", data.lastname)
                                cache.save("USER_EMAIL", data.email)
                                cache.save(
                                        "CLIENT_UUID",
                                        ""
                                )
                                cache.save("PASSWORD", password)
                                cache.save("API_TOKEN", data.api_token)
                                if (response.headers().get("x-magento-cache-id") != null) {
                                    val cache_id = response.headers().get("x-magento-cache-id")
                                    if (!cache_id.isNullOrBlank()) {
                                        cache.save(
                                                "Magento-Cache-ID",
                                                response.headers().get("x-magento-cache-id")!!
                                        )
                                    }
                                }
                                cache.save("user_id", data.api_token)

                                cache.save(
                                        "CUSTOMER_ID",
                                        data.entity_id
                                )
                                ShowpoApplication.getInstance().resetApiClient()
                                val customerNo = data.customerNo
                                val useEmarsys: Boolean =
                                        cache.getBooleanApplication("emarsysEngageSwitch2")
                                // Same Emarsys rule as the login paths: the switch must be on and
                                // the customer number non-empty.
                                if (useEmarsys && !customerNo.isNullOrEmpty()) {
                                    cache.save("CUSTOMER_NO", customerNo)
                                    // Link the Emarsys contact by customer number.
                                    Emarsys.setContact(
                                            45665,
                                            customerNo
                                    ) { error ->
                                        error?.let {
                                            Log.e(TAG, error.message, error)
                                        } ?: run {
                                            // Contact use case triggered successfully.
                                            cache.saveApplication("LINKED_CONTACT", true)
                                        }
                                    }
                                }

                                isLoggedIn = true
                                isLoggedIn = cache.isLoggedIn

                                val eventInfo = HashMap<String, Any>()
                                eventInfo["First Name"] = data.firstname
                                eventInfo["Last Name"] = data.lastname
                                eventInfo["Email"] = data.email
                                eventInfo["Opt-in"] = false
                                eventInfo["Store ID"] = cache.getString("WEBSITE_ID")!!

                                val properties: MutableMap<String, Any> = HashMap()

                                properties.put("Name", data.firstname + " " + data.lastname)
                                properties["Identity"] = data.entity_id!!
                                properties["Email"] = data.email!!

                                if (data.mobile != null && !data.mobile!!.isEmpty()) {
                                    properties["Phone"] = data.mobile!!
                                }

                                properties["Opt-in"] = false
                                properties["MSG-push"] = true

                                // getCategories starts the post-login chain before the sign_up
                                // event is logged. The chain is asynchronous, so neither step
                                // delays the other.
                                getCategories(0)

                                cache.saveApplication("SHOW_GREETING", true)

                                if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals(
                                                "release",
                                                ignoreCase = true
                                        )
                                ) {
                                    val bundle = Bundle()
                                    bundle.putString(
                                            "first_name",
                                            data.firstname
                                    )
                                    bundle.putString(
                                            "last_name",
                                            data.lastname
                                    )
                                    bundle.putString("email", data.email)
                                    bundle.putBoolean("opt-in", false)
                                    bundle.putString(
                                            "store_id",
                                            cache.getString("WEBSITE_ID")
                                    )
                                    bundle.putString("method", "mobile_app")
                                    ShowpoApplication.mFirebaseAnalytics
                                            .logEvent("sign_up", bundle)
                                }

                                // The progress dialog is dismissed here while the category chain
                                // is still running. redirect and the later callbacks dismiss it
                                // again at their own ends.
                                pDialog.dismissShowpoDialogNew()
                                ResourceHelper.addCacheFavorites(this@LoginActivityTest)
                            }
                        } else if (retryNumber < 3) {
                            // A non-successful HTTP status re-sends the same registration. Calls
                            // with retryNumber 0, 1 and 2 retry, so at most four requests are made
                            // before the technical error alert at 3.
                            register(fbId,retryNumber + 1)
                        } else {
                            pDialog.dismissShowpoDialogNew()
                            ShowpoApplication.getInstance()
                                    .createAlertDialog("Technical Error", "", this@LoginActivityTest)
                        }
                    }

                    override fun onFailure(call: Call<MAPILoginStatus?>, t: Throwable) {
                        pDialog.dismissShowpoDialogNew()
                        Log.d(TAG, "REGISTRATION |FAILED| >> $t")

                        ShowpoApplication.getInstance()
                                .createAlertDialog("Technical Error", "", this@LoginActivityTest)
                    }
                })
    }

    // Arranges the login screen for the current step by setting the visibility,
    // text and focus of its views.
    private fun prepareState() {
        // Each branch sets visibility, text and focus for every view of the step rather than only
        // the differences, so any step can be entered from any other.
        val mTitleText = findViewById<TextView>(R.id.toolbar_text)
        // Disabled on every step change. The new step's fields must pass isButtonEnabled through
        // the text watcher before it is enabled again.
        mLoginBtn!!.isEnabled = false
        when (state) {
            // Email step. Clears every flow value including fbId, hides all other inputs and error
            // labels, resets the outline to black and focuses an empty email box.
            0 -> {
                pageName = "Login Email"
                mTitleText.text = mTitle
                email = ""
                password = ""
                firstname = ""
                lastname = ""
                fbId = ""
                mFirstnameLayout!!.visibility = GONE
                mFirstName!!.setText("")
                mLastnameLayout!!.visibility = GONE
                mLastName!!.setText("")
                mPassword!!.visibility = GONE
                mPassword!!.setText("")
                mPasswordLayout!!.visibility = GONE
                mForgotPassword!!.visibility = GONE
                mNewsletterLayout!!.visibility = GONE
                mLoyaltyLayout!!.visibility = GONE
                // Newsletter default by WEBSITE_ID after trimming: "3" starts unchecked, and every
                // other value starts checked. Example: " 3 " trims to "3" and unchecks the switch.
                when (cache!!.getString("WEBSITE_ID").trim { it <= ' ' }) {
                    "1" -> mNewsletterSwitch!!.isChecked = true
                    "2" -> mNewsletterSwitch!!.isChecked = true
                    "3" -> mNewsletterSwitch!!.isChecked = false
                    "4" -> mNewsletterSwitch!!.isChecked = true
                    else //default
                    -> mNewsletterSwitch!!.isChecked = true
                }
                mEmailError!!.visibility = GONE
                mFirstNameError!!.visibility = GONE
                mLastNameError!!.visibility = GONE
                mPassword1Error!!.visibility = GONE
                mEmailLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_black))
                mEmail!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                mEmailLayout!!.visibility = VISIBLE
                mEmail!!.isEnabled = true
                mEmail!!.setText("")
                mEmail!!.requestFocus()
                // Called after requestFocus, because showKeyboard acts on the view that currently
                // has focus.
                showKeyboard()
                if (mTitle != null && mTitle.equals("checkout", ignoreCase = true)) {
                    mMessageText!!.text = resources.getString(R.string.login_message)
                } else {
                    mMessageText!!.text = "Enter your email address to continue."
                }
                mFbLogin2!!.visibility = GONE
                mLoginBtn!!.visibility = VISIBLE
                mLoginBtn!!.setText("CONTINUE")
                val googleSignInEnable = cache!!.getBooleanApplication("googleSignInSwitch")
                // With googleSignInSwitch on, the social_login_2 row is shown unless noSSO is set,
                // and the separate Facebook and Apple buttons are hidden. With it off, the row is
                // hidden and those buttons are shown.
                if (googleSignInEnable) {
                    if (!noSSO) {
                        findViewById<View>(R.id.social_login_2).visibility = VISIBLE
                    } else {
                        findViewById<View>(R.id.social_login_2).visibility = GONE
                    }
                    mFbLogin!!.visibility = GONE
                    mFbLoginText!!.text = "SIGN UP WITH FACEBOOK"
                    mDivider!!.visibility = VISIBLE
                    mAppleLogin!!.visibility = GONE
                } else {
                    findViewById<View>(R.id.social_login_2).visibility = GONE
                    mFbLogin!!.visibility = VISIBLE
                    mFbLoginText!!.text = "LOGIN WITH FACEBOOK"
                    mDivider!!.visibility = VISIBLE
                    mAppleLogin!!.visibility = VISIBLE
                }
            }
            2 -> {
                // Registration step. The page_view for the step being left is logged first, using
                // the old pageName and its time spent, before pageName changes.
                if (this.pageName != null && this.pageName.isNotEmpty()) {
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
                        val bundle = Bundle()
                        bundle.putString("page_name", this.pageName)
                        val timeSpent: Long = ShowpoApplication.getInstance().getTimeSpent(this.pageName)
                        bundle.putLong("time_spent", timeSpent)
                        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
                    }
                }

                pageName = "Register"
                mTitleText.text = "SIGN UP"
                // The email field is disabled and hidden, but its text is copied into email, so
                // registration uses the address checked on step 0.
                mEmail!!.isEnabled = false
                email = mEmail!!.text.toString()
                mEmailLayout!!.visibility = GONE
                mForgotPassword!!.visibility = GONE
                mEmailError!!.visibility = GONE
                mFirstNameError!!.visibility = GONE
                mLastNameError!!.visibility = GONE
                mPassword1Error!!.visibility = GONE
                mFirstnameLayout!!.visibility = VISIBLE
                mLastnameLayout!!.visibility = VISIBLE
                mNewsletterLayout!!.visibility = VISIBLE
                if (showLoyalty) {
                    mLoyaltyLayout!!.visibility = VISIBLE
                } else {
                    mLoyaltyLayout!!.visibility = GONE
                }
                mPassword!!.visibility = VISIBLE
                mPasswordLayout!!.visibility = VISIBLE
                // Step message comes from the register_message string resource.
                mMessageText!!.text = resources.getString(R.string.register_message)
                mFbLogin2!!.visibility = GONE
                mLoginBtn!!.visibility = VISIBLE
                mLoginBtn!!.setText("SIGN UP")
                val googleSignInEnable = cache!!.getBooleanApplication("googleSignInSwitch")
                if (googleSignInEnable) {
                    if (!noSSO) {
                        findViewById<View>(R.id.social_login_2).visibility = VISIBLE
                    } else {
                        findViewById<View>(R.id.social_login_2).visibility = GONE
                    }
                    mFbLogin!!.visibility = GONE
                    mFbLoginText!!.text = "SIGN UP WITH FACEBOOK"
                    mDivider!!.visibility = VISIBLE
                    mAppleLogin!!.visibility = GONE
                } else {
                    findViewById<View>(R.id.social_login_2).visibility = GONE
                    mFbLogin!!.visibility = VISIBLE
                    mFbLoginText!!.text = "SIGN UP WITH FACEBOOK"
                    mDivider!!.visibility = VISIBLE
                    mAppleLogin!!.visibility = VISIBLE
                }
                // Focus goes to the first name, the first field to fill on this step.
                mFirstName!!.requestFocus()
                showKeyboard()
            }
            1 -> {
                // Password step. Only the password box and the forgot-password link are shown.
                // email is re-read from the hidden field.
                if (this.pageName != null && this.pageName.isNotEmpty()) {
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
                        val bundle = Bundle()
                        bundle.putString("page_name", this.pageName)
                        val timeSpent: Long = ShowpoApplication.getInstance().getTimeSpent(this.pageName)
                        bundle.putLong("time_spent", timeSpent)
                        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
                    }
                }

                pageName = "Login Password"
                mTitleText.text = mTitle
                mEmail!!.isEnabled = true
                email = mEmail!!.text.toString()
                mEmailLayout!!.visibility = GONE
                mFirstnameLayout!!.visibility = GONE
                mLastnameLayout!!.visibility = GONE
                mNewsletterLayout!!.visibility = GONE
                mLoyaltyLayout!!.visibility = GONE
                mEmailError!!.visibility = GONE
                mFirstNameError!!.visibility = GONE
                mLastNameError!!.visibility = GONE
                mPassword1Error!!.visibility = GONE
                mForgotPassword!!.visibility = VISIBLE
                mPassword!!.visibility = VISIBLE
                showKeyboard()
                mPassword!!.requestFocus()
                mPasswordLayout!!.visibility = VISIBLE
                mMessageText!!.text = resources.getString(R.string.password_message)
                mFbLogin2!!.visibility = GONE
                mLoginBtn!!.visibility = VISIBLE
                mLoginBtn!!.setText("CONTINUE")
                val googleSignInEnable = cache!!.getBooleanApplication("googleSignInSwitch")
                if (googleSignInEnable) {
                    if (!noSSO) {
                        findViewById<View>(R.id.social_login_2).visibility = VISIBLE
                    } else {
                        findViewById<View>(R.id.social_login_2).visibility = GONE
                    }
                    mFbLogin!!.visibility = GONE
                    mFbLoginText!!.text = "LOGIN WITH FACEBOOK"
                    mDivider!!.visibility = VISIBLE
                    mAppleLogin!!.visibility = GONE
                } else {
                    findViewById<View>(R.id.social_login_2).visibility = GONE
                    mFbLogin!!.visibility = VISIBLE
                    mFbLoginText!!.text = "LOGIN WITH FACEBOOK"
                    mDivider!!.visibility = VISIBLE
                    mAppleLogin!!.visibility = VISIBLE
                }
            }
            3 -> {
                // Facebook email step. The main button and the social row are hidden, so the only
                // way to submit is mFbLogin2, which calls register with fbId.
                if (this.pageName != null && this.pageName.isNotEmpty()) {
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
                        val bundle = Bundle()
                        bundle.putString("page_name", this.pageName)
                        val timeSpent: Long = ShowpoApplication.getInstance().getTimeSpent(this.pageName)
                        bundle.putLong("time_spent", timeSpent)
                        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
                    }
                }

                // An empty pageName keeps this step out of page_view logging.
                pageName = ""
                email = ""
                mFirstnameLayout!!.visibility = GONE
                mFirstName!!.setText("")
                mLastnameLayout!!.visibility = GONE
                mLastName!!.setText("")
                mPassword!!.visibility = GONE
                mPassword!!.setText("")
                mPasswordLayout!!.visibility = GONE
                mForgotPassword!!.visibility = GONE
                mNewsletterLayout!!.visibility = GONE
                mLoyaltyLayout!!.visibility = GONE
                when (cache!!.getString("WEBSITE_ID").trim { it <= ' ' }) {
                    "1" -> mNewsletterSwitch!!.isChecked = true
                    "2" -> mNewsletterSwitch!!.isChecked = true
                    "3" -> mNewsletterSwitch!!.isChecked = false
                    "4" -> mNewsletterSwitch!!.isChecked = true
                    else //default
                    -> mNewsletterSwitch!!.isChecked = true
                }
                mEmailError!!.visibility = GONE
                mFirstNameError!!.visibility = GONE
                mLastNameError!!.visibility = GONE
                mPassword1Error!!.visibility = GONE
                mEmailLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_black))
                mEmail!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                mMessageText!!.text = resources.getString(R.string.fb_email_message)
                mEmailLayout!!.visibility = VISIBLE
                mEmail!!.isEnabled = true
                mEmail!!.setText("")
                mEmail!!.requestFocus()
                showKeyboard()
                mFbLogin2!!.visibility = VISIBLE
                findViewById<View>(R.id.social_login_2).visibility = GONE
                mLoginBtn!!.visibility = GONE
                mFbLogin!!.visibility = GONE
                mDivider!!.visibility = GONE
                mAppleLogin!!.visibility = GONE
            }
            4 -> {
                // Apple registration step. Names and email are prefilled from the APPLE_* keys
                // saved by AppleWebViewClient. The email box is disabled, so the Apple-provided
                // address is the one that gets registered.
                if (this.pageName != null && this.pageName.isNotEmpty()) {
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
                        val bundle = Bundle()
                        bundle.putString("page_name", this.pageName)
                        val timeSpent: Long = ShowpoApplication.getInstance().getTimeSpent(this.pageName)
                        bundle.putLong("time_spent", timeSpent)
                        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
                    }
                }

                pageName = "Register"
                mFirstnameLayout!!.visibility = VISIBLE
                mFirstName!!.setText("")
                if (cache!!.getString("APPLE_FIRST_NAME") != null) mFirstName!!.setText(
                    cache!!.getString(
                        "APPLE_FIRST_NAME"
                    )
                )
                mLastnameLayout!!.visibility = VISIBLE
                mLastName!!.setText("")
                if (cache!!.getString("APPLE_LAST_NAME") != null) mLastName!!.setText(cache!!.getString("APPLE_LAST_NAME"))
                mPassword!!.visibility = GONE
                mPassword!!.setText("")
                mPasswordLayout!!.visibility = GONE
                mForgotPassword!!.visibility = GONE
                mNewsletterLayout!!.visibility = VISIBLE
                if (showLoyalty) {
                    mLoyaltyLayout!!.visibility = VISIBLE
                } else {
                    mLoyaltyLayout!!.visibility = GONE
                }
                when (cache!!.getString("WEBSITE_ID").trim { it <= ' ' }) {
                    "1" -> mNewsletterSwitch!!.isChecked = true
                    "2" -> mNewsletterSwitch!!.isChecked = true
                    "3" -> mNewsletterSwitch!!.isChecked = false
                    "4" -> mNewsletterSwitch!!.isChecked = true
                    else //default
                    -> mNewsletterSwitch!!.isChecked = true
                }
                mEmailError!!.visibility = GONE
                mFirstNameError!!.visibility = GONE
                mLastNameError!!.visibility = GONE
                mPassword1Error!!.visibility = GONE
                mEmailLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_black))
                mEmail!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                mMessageText!!.text =
                    "Looks like you don’t have an account. Enter your details, or sign up with Google, Facebook or Apple"
                mEmailLayout!!.visibility = VISIBLE
                mEmail!!.setText("")
                if (cache!!.getString("APPLE_EMAIL") != null) mEmail!!.setText(cache!!.getString("APPLE_EMAIL"))
                mEmail!!.isEnabled = false
                mFirstName!!.requestFocus()
                showKeyboard()
                mFbLogin2!!.visibility = GONE
                mLoginBtn!!.visibility = VISIBLE
                mLoginBtn!!.text = "SIGN UP"
                mFbLogin!!.visibility = GONE
                mDivider!!.visibility = GONE
                mAppleLogin!!.visibility = GONE
                findViewById<View>(R.id.social_login_2).visibility = GONE
            }
            else -> {
                // Fallback for any unlisted step. It clears the values and shows the email input
                // with the main button.
                email = ""
                password = ""
                firstname = ""
                lastname = ""
                mPassword!!.visibility = GONE
                mPassword!!.setText("")
                mPasswordLayout!!.visibility = GONE
                mForgotPassword!!.visibility = GONE
                mFirstName!!.visibility = GONE
                mFirstName!!.setText("")
                mLastName!!.visibility = GONE
                mLastName!!.setText("")
                mNewsletterLayout!!.visibility = GONE
                mLoyaltyLayout!!.visibility = GONE
                when (cache!!.getString("WEBSITE_ID").trim { it <= ' ' }) {
                    "1" -> mNewsletterSwitch!!.isChecked = true
                    "2" -> mNewsletterSwitch!!.isChecked = true
                    "3" -> mNewsletterSwitch!!.isChecked = false
                    "4" -> mNewsletterSwitch!!.isChecked = true
                    else //default
                    -> mNewsletterSwitch!!.isChecked = true
                }
                mEmailError!!.visibility = GONE
                mFirstNameError!!.visibility = GONE
                mLastNameError!!.visibility = GONE
                mPassword1Error!!.visibility = GONE
                mEmail!!.visibility = VISIBLE
                mEmail!!.setText("")
                mFbLogin2!!.visibility = GONE
                mLoginBtn!!.visibility = VISIBLE
                val googleSignInEnable = cache!!.getBooleanApplication("googleSignInSwitch")
                if (googleSignInEnable) {
                    if (!noSSO) {
                        findViewById<View>(R.id.social_login_2).visibility = VISIBLE
                    } else {
                        findViewById<View>(R.id.social_login_2).visibility = GONE
                    }
                    mFbLogin!!.visibility = GONE
                    mFbLoginText!!.text = "SIGN UP WITH FACEBOOK"
                    mDivider!!.visibility = VISIBLE
                    mAppleLogin!!.visibility = GONE
                } else {
                    findViewById<View>(R.id.social_login_2).visibility = GONE
                    mFbLogin!!.visibility = VISIBLE
                    mFbLoginText!!.text = "LOGIN WITH FACEBOOK"
                    mDivider!!.visibility = VISIBLE
                    mAppleLogin!!.visibility = VISIBLE
                }
            }
        }
    }


    /**
     * Signs in with email and password. A non-error status stores the customer and, for "success",
     * starts the post-login chain. An error status shows a reset-token dialog or the server's
     * message and returns to the email step.
     */
    private fun normalLogin() {
        val params = HashMap<String, String?>()
        params["email"] = email
        params["password"] = password
        params["store_id"] = cache!!.getString("WEBSITE_ID")
        // The guest token travels with the credentials, as in the other login requests.
        params["guest_token"] = cache!!.getString("API_TOKEN")

        pDialog!!.showpoDialog()

        Log.d(TAG, "normal login params >> ${params.keys}")
        ApiClient.getClient(this, "").create(UserMobileApi::class.java)
            .login(params).enqueue(object : Callback<MAPILoginStatus> {
                override fun onResponse(call: Call<MAPILoginStatus>, response: Response<MAPILoginStatus>) {
                    Log.d(TAG, "LOGIN - onResponse: ${response.code()}")
                    // A missing body only dismisses the progress dialog, with no message shown.
                    if (response.body() != null) {
                        val status = response.body()
                        val data = status!!.data
                        if (!response.headers()["x-magento-cache-id"].isNullOrBlank()) {
                            Log.e("HEAD", response.headers()["x-magento-cache-id"]!!)
                        }
                        val statusJson  = Gson().toJson(status.status.trim())
                        // Any status other than "error" (ignoring case) stores the session. Only
                        // the exact value "success" starts the chain further down.
                        if (!statusJson.replace("^\"|\"$".toRegex(), "").equals("error", ignoreCase = true)) {
                            // An exception while reading data, such as a null data object, is
                            // logged, and the success check below still runs.
                            try {
                                if (!data!!.hashedLogin.isNullOrEmpty()) {
                                    cache!!.save("HASHED_LOGIN", data.hashedLogin)
                                }

                                val fname = if (data.firstname.isNullOrEmpty()) "" else data.firstname
                                val lname = if (data.lastname.isNullOrEmpty()) "" else data.lastname
                                val emailCampaign = data.email
                                val websiteID = data.website_id
                                val m2Token = data.api_token
                                val customerID = data.entity_id

                                cache!!.save("FIRST_NAME", fname)
                                cache!!.save("LAST_NAME", lname)
                                cache!!.save("USER_EMAIL", emailCampaign)
                                // This path stores the typed password under PASSWORD.
                                cache!!.save("PASSWORD", password)
                                cache!!.save("CLIENT_UUID", "")

                                if (!data.mobile.isNullOrEmpty()) {
                                    cache!!.save("TELEPHONE", data.mobile)
                                }

                                cache!!.save("API_TOKEN", m2Token)

                                if (response.headers()["x-magento-cache-id"] != null &&
                                    !response.headers()["x-magento-cache-id"].isNullOrBlank()) {
                                    cache!!.save(
                                        "Magento-Cache-ID",
                                        response.headers()["x-magento-cache-id"]!!
                                    )
                                }

                                // This path also keeps the token under M2Token, in addition to
                                // API_TOKEN and user_id.
                                cache!!.save("M2Token", m2Token)
                                cache!!.save("user_id", m2Token)
                                cache!!.save("CUSTOMER_ID", customerID)
                                val customerNo = data.customerNo
                                val conf = cache!!.getBooleanApplication("emarsysEngageSwitch2")
                                val configID = 45665
                                if (conf && !customerNo.isNullOrEmpty()) {
                                    cache!!.save("CUSTOMER_NO", customerNo)
                                    Emarsys.setContact(configID, customerNo) { err ->
                                        if (err != null) {
                                            Log.e(TAG, err.message, err)
                                        } else {
                                            cache!!.saveApplication("LINKED_CONTACT", true)
                                        }
                                    }
                                }

                                ShowpoApplication.getInstance().resetApiClient()

                                Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> FIRST NAME $fname")
                                Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> LAST NAME $lname")
                                Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> WEBSITE_ID $websiteID")
                                Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> EMAIL $emailCampaign")
                                Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> API TOKEN ${if (m2Token.isNullOrEmpty()) "missing" else "present"}")
                                Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> CUSTOMER ID $customerID")
                                Log.d(TAG, cache!!.getString("TAB_SELECTED"))

                                cache!!.saveApplication("SHOW_GREETING", true)

                                if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
                                    //Firebase Analytics Logging "login" event
                                    val bundle = Bundle()
                                    bundle.putString("method", "mobile_app")
                                    ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
                                }
                            } catch (e: Exception){
                                Log.e(TAG, "Json parsing error: " + e.message)
                            }
                        } else {
                            if (data != null) {
                                // A reset_token in an error response opens AlertsDialogue with the
                                // token and email instead of a plain error.
                                val resetToken = data.reset_token
                                if (!resetToken.isNullOrEmpty()) {
                                    AlertsDialogue(this@LoginActivityTest, resetToken, email)
                                } else {
                                    var createAlertDialog: String? = null
                                    val messages: String?
                                    pDialog!!.dismissShowpoDialogNew()
                                    Log.e("Error", "ERROR: ${Gson().toJson(status.error)}")
                                    when {
                                        response.body() != null -> {
                                            messages = status.messages
                                            if (status.error != null) {
                                                createAlertDialog = status.error.title as String
                                            }
                                        }
                                        else -> messages = null
                                    }

                                    ShowpoApplication.getInstance().createAlertDialog(createAlertDialog, messages, this@LoginActivityTest)
                                    // After the error alert the screen returns to the email step,
                                    // and prepareState clears the typed values.
                                    state = 0
                                    prepareState()
                                }
                            } else {
                                // An error without data defaults the title to "Technical Error",
                                // unless the error carries its own title. The step then returns to
                                // email entry.
                                pDialog!!.dismissShowpoDialogNew()
                                var createAlertDialog: String? = null
                                var subTitle = "Technical Error"
                                if (response.body() != null) {
                                    createAlertDialog = status.messages as String
                                    if (status.error != null) {
                                        if (status.error.title != null) {
                                            subTitle = status.error.title as String
                                        }
                                    }
                                }

                                ShowpoApplication.getInstance().createAlertDialog(subTitle, createAlertDialog, this@LoginActivityTest)
                                state = 0
                                prepareState()
                            }

                            // Returning here keeps the success check below from running for error
                            // responses.
                            return
                        }
                        if (statusJson.replace("^\"|\"$".toRegex(), "") == "success") {
                            isLoggedIn = true

                            isLoggedIn = cache!!.isLoggedIn
                            Log.d(TAG, "normal login isLoggedIn >> $isLoggedIn")

                            // The keyboard is hidden before the post-login chain starts.
                            hideKeyboard()
                            getCategories(0)

                            ResourceHelper.addCacheFavorites(this@LoginActivityTest)
                        }

                    } else {
                        pDialog!!.dismissShowpoDialogNew()
                    }
                }
                override fun onFailure(call: Call<MAPILoginStatus>, t: Throwable) {
                    Log.d(TAG, "|FAILED| >> $t")
                    pDialog!!.dismissShowpoDialogNew()
                    ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", this@LoginActivityTest)
                }
            })

    }


    /**
     * Registers the Facebook login handler with the email read permission. On success it requests
     * the Graph profile and fills the names. It then either explains that a customer is already
     * logged in, or asks checkPasswordFB which step follows.
     */
    private fun fbCallback() {
        fbloginButton!!.setReadPermissions(Arrays.asList("email"))
        fbloginButton!!.registerCallback(
            callbackManager!!, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    println("onSuccess")

                    accessToken = loginResult.accessToken.token
                    // Only the token length reaches the log.
                    Log.i("accessToken", "token received (${accessToken!!.length} chars)")

                    val request = GraphRequest.newMeRequest(loginResult.accessToken) { jsonObject, response ->
                        Log.i("LoginActivity", response.toString())
                        try {
                            var fbEmail: String? = null
                            try {
                                // The email can be missing from the Graph response. The inner
                                // catch then leaves fbEmail null.
                                fbEmail = response?.jsonObject?.getString("email")
                            } catch (e: Exception) {
                                // the email field may be missing from the response
                            }

                            val id = jsonObject?.optString("id")

                            // Trims the names carried over from earlier. Blank or null names
                            // become empty strings before the profile overwrites them.
                            firstname = firstname?.trim()
                            lastname = lastname?.trim()

                            if (firstname?.length == 0 || firstname.isNullOrBlank()) {
                                firstname = ""
                            }
                            if (lastname?.length == 0 || lastname.isNullOrBlank()) {
                                lastname = ""

                            }

                            Log.i(
                                "LoginActivity", "Id > $id \n First name > " + firstname + "\n Last name > " + lastname
                                        + "\n Email < $id")
                            Log.e("JSObject", fbEmail!!)

                            // Without a current Profile, the names are filled later by a
                            // ProfileTracker that stops after its first change. They may therefore
                            // arrive after checkPasswordFB has been sent.
                            if (Profile.getCurrentProfile() == null) {
                                val mProfileTracker = object : ProfileTracker() {
                                    override fun onCurrentProfileChanged(
                                        oldProfile: Profile?,
                                        currentProfile: Profile?
                                    ) {
                                        firstname = currentProfile?.firstName
                                        currentProfile?.lastName?.let { lastname = it }
                                        stopTracking()
                                    }
                                }
                                mProfileTracker.startTracking()
                            } else {
                                val profile = Profile.getCurrentProfile()
                                firstname = profile?.firstName
                                lastname = profile?.lastName
                            }

                            val firebaseLogging = BuildConfig.ENABLE_FIREBASE_LOGGING

                            if (firebaseLogging || BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
                                //Firebase Analytics Logging "login" event
                                val bundle = Bundle()
                                bundle.putString("method", "facebook")
                                ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
                            }

                            // With a customer already logged in, the Facebook session is dropped
                            // and an explanatory dialog is shown. No server call is made.
                            if (cache!!.isLoggedIn) {
                                LoginManager.getInstance().logOut()
                                val createAlertDialog = StringBuilder("Signed in as already exists.")
                                val message = StringBuilder("Perhaps you created a Brightmoor account using your email address?")
                                createAlertDialog.appendLine().appendLine()
                                message.appendLine().appendLine()
                                createAlertDialog.append("If you want to sign in with Facebook, you need to:")
                                createAlertDialog.appendLine().appendLine()
                                createAlertDialog.append("1.")
                                    .append(" Log out of your $email account")
                                    .append(" (You're already logged in as $email)")
                                createAlertDialog.appendLine().appendLine()
                                createAlertDialog.append("2.")
                                    .append(" Log in with Facebook to view or redeem your in-app store credit on this device.")
                                createAlertDialog.appendLine().appendLine()

                                message.append("You can still re-create this account using a different email address it you want.")
                                ShowpoApplication.getInstance().createAlertDialog(createAlertDialog.toString(),
                                    message.toString(), this@LoginActivityTest)

                            } else {
                                val params = java.util.HashMap<String, String?>()
                                // check_email is the Facebook email when usable, otherwise the
                                // Facebook ID. A blank value or the literal text "null" counts as
                                // unusable. With neither usable, the progress dialog is dismissed.
                                if (fbEmail.isNullOrBlank() || fbEmail == "null" || fbEmail.isEmpty()) {
                                    if (id.isNullOrBlank() || id == "null" || id.isEmpty()) {
                                        pDialog?.dismissShowpoDialogNew()
                                    } else {
                                        params["check_email"] = id
                                    }
                                } else {
                                    params["check_email"] = fbEmail
                                }
                                checkPasswordFB(params, fbEmail)

                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    val parameters = Bundle()
                    // The Graph fields requested are id, first_name, last_name and email.
                    parameters.putString("fields", "id,first_name,last_name,email")
                    request.parameters = parameters
                    // Runs the Graph request asynchronously. The callback above handles the
                    // result.
                    request.executeAsync()
                }

                // Cancel and error only print or log, so the screen stays on its current step.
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
     * Decides whether the main button may be enabled, without touching colours or labels. Step 0
     * needs a valid email; step 1 a password of at least 8 characters; step 2 that password plus
     * two valid trimmed names; step 4 a valid email plus two valid names. Any other step returns
     * true.
     */
    private fun isButtonEnabled(): Boolean {

        var isValid = true

        when (state) {
            0 -> {
                val emailText = mEmail!!.text.toString()
                if (emailText.isEmpty() || !ValidationUtils.validEmail(emailText)) {
                    isValid = false
                }
            }
            1 -> {
                val validPassword = mPassword!!.text.toString().length >= 8
                if (!validPassword) {
                    isValid = false
                }
            }
            2 -> {
                // Counts failing fields and disables on any failure. Example: a 10-character
                // password, first name "Ann" and an empty last name give isError 1, so the result
                // is false.
                var isError = 0
                if (mPassword!!.text.toString().length < 8) {
                    isError += 1
                }
                if (mFirstName!!.text.toString().trim().isEmpty() || !ValidationUtils.validName(mFirstName!!.text.toString().trim())) {
                    isError += 1
                }
                if (mLastName!!.text.toString().trim().isEmpty() || !ValidationUtils.validName(mLastName!!.text.toString().trim())) {
                    isError += 1
                }
                if (isError > 0) {
                    isValid = false
                }

            }
            4 -> {
                var isError = 0
                val emailText = mEmail!!.text.toString()

                if (emailText.isEmpty() || !ValidationUtils.validEmail(emailText)) {
                    isError += 1
                }
                if (mFirstName!!.text.toString().trim().isEmpty() || !ValidationUtils.validName(mFirstName!!.text.toString().trim())) {
                    isError += 1
                }
                if (mLastName!!.text.toString().trim().isEmpty() || !ValidationUtils.validName(mLastName!!.text.toString().trim())) {
                    isError += 1
                }
                if (isError > 0) {
                    isValid = false
                }
            }
        }

        return isValid

    }

    // Validates the fields shown for the current state; states without checks pass
    private fun inputValidation(): Boolean
    {
        // Unlike isButtonEnabled, this paints fields red or green and shows the error labels.
        // Steps 0 and 1 return on their single check. Steps 2 and 4 check every field before
        // returning, so all errors appear at once.
        when(state)
        {
            0-> {
                if(mEmail!!.text.toString().isEmpty() || !ValidationUtils.validEmail(mEmail!!.text.toString()))
                {
                    mEmailError!!.visibility = View.VISIBLE
                    mEmailLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                    return false
                }
                else {
                    mEmailError!!.visibility = View.GONE
                    mEmail!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0)
                    mEmailLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                    return true
                }
            }
            1-> {
                if(mPassword!!.text.toString().length <8)
                {
                    mPasswordLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                    mPassword1Error!!.visibility = View.VISIBLE
                    return false
                }
                else {
                    mPassword1Error!!.visibility = View.GONE
                    mPasswordLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                    return true
                }
            }
            4 ->  {
                val firstname = mFirstName!!.text.toString().trim()
                val lastname = mLastName!!.text.toString().trim()
                val email = mEmail!!.text.toString()
                var error = 0

                // Each failing field adds one to error and gets its red outline. A passing field
                // gets the green outline and a tick.
                if(email.isEmpty() || !ValidationUtils.validEmail(email))
                {
                    mEmailError!!.visibility = View.VISIBLE
                    mEmailLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                    error++
                }
                else {
                    mEmailError!!.visibility = View.GONE
                    mEmail!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0)
                    mEmailLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                }

                if(firstname.isEmpty() || !ValidationUtils.validName(firstname))
                {
                    mFirstNameError!!.visibility = View.VISIBLE
                    mFirstnameLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                    error++
                }
                else {
                    mFirstNameError!!.visibility = View.GONE
                    mFirstName!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0)
                    mFirstnameLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                }

                if(lastname.isEmpty() || !ValidationUtils.validName(lastname))
                {
                    mLastnameLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                    mLastNameError!!.visibility = View.VISIBLE
                    error++
                }
                else {
                    mLastName!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0)
                    mLastnameLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                    mLastNameError!!.visibility = View.GONE
                }
                if(error > 0)
                {
                    return false
                }
            }
            2 ->  {
                val password = mPassword!!.text.toString()
                val firstname = mFirstName!!.text.toString().trim()
                val lastname = mLastName!!.text.toString().trim()
                var error = 0
                if(password.length <8)
                {
                    mPassword1Error!!.visibility = View.VISIBLE
                    mPasswordLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                    error++
                }
                else {
                    mPassword1Error!!.visibility = View.GONE
                    mPasswordLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                }

                if(firstname.isEmpty() || !ValidationUtils.validName(firstname))
                {
                    mFirstNameError!!.visibility = View.VISIBLE
                    mFirstnameLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                    error++
                }
                else {
                    mFirstNameError!!.visibility = View.GONE
                    mFirstName!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0)
                    mFirstnameLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                }

                if(lastname.isEmpty() || !ValidationUtils.validName(lastname))
                {
                    mLastnameLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                    mLastNameError!!.visibility = View.VISIBLE
                    error++
                }
                else {
                    mLastName!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0)
                    mLastnameLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                    mLastNameError!!.visibility = View.GONE
                }

                if(error > 0)
                {
                    return false
                }
            }
        } // end switchstate

        return true
    } // end field validation

    /**
     * Relies on currentFocus, so it does nothing when no view holds focus.
     */
    private fun showKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Shows the keyboard for the focused view; it stays open if already shown.
        currentFocus?.let { imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT) }
    } // end function showKeyboard
    /**
     * Uses the decor view's window token, so it works whichever field has focus.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard for this window; it stays hidden if already hidden.
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    } // end function hideKeyboard


    /**
     * Loads the category tree after login and caches it. With a body, it stores the whole list,
     * each top category by ID and an ID-to-name map that covers the children, and clears the
     * category navigation keys. It then continues to shipping rates when the store config server
     * is "MAPI", or straight to getUserInformation.
     */
    private fun getCategories(retryCount: Int) {
        val param = HashMap<String, String>()
        param["token"] = cache!!.getString("API_TOKEN")
        param["store_id"] = cache!!.getString("WEBSITE_ID")
        val categoryApi = ApiClient.getClient(this, "")!!.create(CategoryApi::class.java)
        val response = categoryApi.getCategoryList(param)
        response.enqueue(object : Callback<CategoryResponse> {
            override fun onResponse(call: Call<CategoryResponse>, response: Response<CategoryResponse>) {
                if (response.body() != null) {
                    val categories = response.body()!!
                    val categoryItems: ArrayList<TopCategory>? = categories.data
                    val mapNames = HashMap<String, String>()

                    // The full list is saved under the key from the categories string resource.
                    cache!!.saveApplication(getString(R.string.categories), Gson().toJson(response.body()!!.data))

                    if(categoryItems != null)
                    {
                        for( item in categoryItems )
                        {
                            // Each top category is also stored under its own ID, so it can be
                            // looked up on its own.
                            cache!!.saveApplication(item.categoryId,Gson().toJson(item))
                            mapNames[item.categoryId] = item.categoryName
                            if(item.childrenData != null && item.childrenData.isNotEmpty()) {
                                for (child in item.childrenData) {
                                    mapNames[child.id] = child.name
                                    if(child.data != null && child.data.isNotEmpty()) {
                                        // Levels below the children are added to the same map by
                                        // ResourceHelper.parseIdNameMapping.
                                        ResourceHelper.parseIdNameMapping(mapNames, child)
                                    }
                                }
                            }
                        }
                    }

                    cache!!.saveApplication("CATEGORY_NAME_MAPPING", Gson().toJson(mapNames))
                    // The navigation keys are reset so the next screen starts with no category
                    // selected.
                    cache!!.save("CATEGORY_PATH","")
                    cache!!.save("SELECTED_CATEGORY","")
                    cache!!.save("PARENT_CATEGORY","")

                    // The server name is compared with case kept ("MAPI"), since ignoreCase is
                    // false.
                    if(ShowpoApplication.getInstance().storeConfig != null &&
                            ShowpoApplication.getInstance().storeConfig.server.equals("MAPI",false))
                    {
                        getShippingRates(0)
                    }
                    else
                    {
                        getUserInformation()
                    }
                } //End if response

                else {
                // A missing body retries while retryCount is 3 or less, so attempts run with
                // counts 0 to 4 before the chain stops.
                if(retryCount <= 3) {
                    getCategories(retryCount + 1)
                }
            }
            }

            override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
                Log.e("Error", "Error: " + t.message)
                // Network failures retry while retryCount is 3 or less. A failure at count 4, the
                // fifth attempt, finishes the activity.
                if(retryCount > 3){
                    finish()
                }
                else {
                    getCategories(retryCount + 1)
                }
            }
        })
    }

    //Facebook login error
    private fun errorAlertDialog() {
        // Fixed Facebook failure dialog. Cancelable is false, so it cannot be dismissed by tapping
        // outside or pressing back; only OK closes it.
        val builder = AlertDialog.Builder(this)

        builder.setTitle("Login Failed")
        builder.setMessage("Encountered an error while logging in using Facebook.")
                .setCancelable(false)
                .setPositiveButton("OK") { dialog, id ->
                    dialog.cancel()
                }
        builder.create().show()

    }

    //login error with a given message
    internal fun errorAlertDialog(message:String) {
        // Same dialog with a message supplied by the caller. Internal visibility lets other
        // classes in the module report errors through it.
        val builder = AlertDialog.Builder(this)

        builder.setTitle("Login Failed")
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK") { dialog, id ->
                    dialog.cancel()
                }
        builder.create().show()

    }

    /**
     * Fetches mobile-only categories, merges them into the cached category data and then calls
     * getUserInformation. Unsuccessful HTTP statuses and network failures retry while retryCount
     * is below 3, four attempts in all. After that the dialog is dismissed and a connection error
     * is shown.
     */
    private fun getMobileOnlyCategory(retryCount: Int) {
        val params = HashMap<String, Any>()
        params["store_id"] = cache!!.getString("WEBSITE_ID")
        val testCall = ApiClient.getClient(this@LoginActivityTest, "")
            .create(CategoryApi::class.java)
            .getMobileCategoryList(params)
        testCall.enqueue(object : Callback<CategoryResponse> {
            override fun onResponse(
                call: Call<CategoryResponse>,
                response: Response<CategoryResponse>
            ) {
                if (response.isSuccessful) {
                    if (response.body()!!.status.equals("success", true)
                    ) {

                        val mobileOnlyCategoryList: ArrayList<TopCategory> =
                            response.body()!!.data

                        val map =HashMap<String, String>()
                        // When a "Categories" list is already cached, the mobile-only entries are
                        // put in front of it. Otherwise only the mobile list is used.
                        if (cache!!.getStringApplication("Categories") != null && cache!!.getStringApplication(
                                "Categories"
                            ).isNotEmpty()) {
                            val categoryList: ArrayList<TopCategory> = Gson().fromJson(
                                cache!!.getStringApplication("Categories"),
                                object : TypeToken<ArrayList<TopCategory>>() {}.type
                            )
                            // Because the mobile entries come first, a cached category with the
                            // same key is processed later, and its name and per-ID entry win.
                            // Example: if both lists hold ID "12", the cached list's name ends up
                            // under "12".
                            categoryList.addAll(0, mobileOnlyCategoryList)
                            //save  MOBILE ONLY CATEGORY
                            cache!!.saveApplication(
                                "MOBILE_ONLY_CATEGORY",
                                Gson().toJson(mobileOnlyCategoryList)
                            )
                            for (category in categoryList) { //store each top category
                                cache!!.saveApplication(
                                    category.categoryId,
                                    Gson().toJson(category)
                                )
                                // Map keys prefer a top category's categoryLink over its ID. For
                                // children, the link is used only when it is non-empty.
                                if (category.categoryLink == null)
                                    map[category.categoryId] = category.categoryName
                                else map[category.categoryLink] = category.categoryName

                                if (category.childrenData != null && category.childrenData.isNotEmpty()) {
                                    for (subCategory in category.childrenData) {
                                        if (subCategory.categoryLink != null && subCategory.categoryLink.isNotEmpty())
                                            map[subCategory.categoryLink] = subCategory.name
                                        else map[subCategory.id] = subCategory.name
                                        if (subCategory.data != null && subCategory.data.isNotEmpty()) {
                                            ResourceHelper.parseIdNameMapping(
                                                map,
                                                subCategory
                                            )
                                        }
                                    }
                                }
                            }
                            cache!!.saveApplication(
                                "CATEGORY_NAME_MAPPING",
                                Gson().toJson(map)
                            );
                        }
                        else {
                            cache!!.saveApplication(
                                "MOBILE_ONLY_CATEGORY",
                                Gson().toJson(mobileOnlyCategoryList)
                            )
                            for (category in mobileOnlyCategoryList) { //store top category for mobileOnly data
                                cache!!.saveApplication(
                                    category.categoryId,
                                    Gson().toJson(category)
                                )
                                if (category.categoryLink == null)
                                    map[category.categoryId] = category.categoryName
                                else map[category.categoryLink] = category.categoryName
                                if (category.childrenData != null && category.childrenData.isNotEmpty()) {
                                    for (subCategory in category.childrenData) {
                                        if (subCategory.categoryLink != null && subCategory.categoryLink.isNotEmpty())
                                            map[subCategory.categoryLink] = subCategory.name
                                        else map[subCategory.id] = subCategory.name
                                        if (subCategory.data != null && subCategory.data.isNotEmpty()) {
                                            ResourceHelper.parseIdNameMapping(
                                                map,
                                                subCategory
                                            )
                                        }
                                    }
                                }
                            }
                            cache!!.saveApplication(
                                "CATEGORY_NAME_MAPPING",
                                Gson().toJson(map)
                            );
                        }

                        // getUserInformation follows in every branch that received a successful
                        // HTTP response.
                        getUserInformation()
                    } else {
                        // A non-success status rebuilds the mapping from the cached list alone and
                        // re-saves that list under the categories string key.
                        if (cache!!.getStringApplication("Categories") != null && cache!!.getStringApplication(
                                "Categories"
                            ).isNotEmpty()) {
                            val dataToSave = cache!!.getStringApplication("Categories")
                            val map =HashMap<String, String>()
                            val categoryList: ArrayList<TopCategory> = Gson().fromJson(
                                dataToSave,
                                object : TypeToken<ArrayList<TopCategory>>() {}.type
                            )
                            cache!!.saveApplication(
                                getString(R.string.categories),
                                Gson().toJson(categoryList)
                            )
                            for (category in categoryList) {
                                cache!!.saveApplication(
                                    category.categoryId,
                                    Gson().toJson(category)
                                )
                                if (category.categoryLink == null)
                                    map[category.categoryId] = category.categoryName
                                else map[category.categoryLink] = category.categoryName
                                if (category.childrenData != null && category.childrenData.isNotEmpty()) {
                                    for (subCategory in category.childrenData) {
                                        if (subCategory.categoryLink != null && subCategory.categoryLink.isNotEmpty())
                                            map[subCategory.categoryLink] = subCategory.name
                                        else map[subCategory.id] = subCategory.name
                                        if (subCategory.data != null && subCategory.data.isNotEmpty()) {
                                            ResourceHelper.parseIdNameMapping(
                                                map,
                                                subCategory
                                            )
                                        }
                                    }
                                }
                            }
                            cache!!.saveApplication(
                                "CATEGORY_NAME_MAPPING",
                                Gson().toJson(map)
                            );
                        }
                        getUserInformation()
                    }
                } else {
                    if (retryCount < 3) {
                        getMobileOnlyCategory(retryCount + 1)
                    } else {
                        pDialog!!.dismissShowpoDialogNew()
                        ShowpoApplication.getInstance().createAlertDialog(
                            "",
                            "Connection error please select again.",
                            this@LoginActivityTest
                        )
                    }
                }
            }

            override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
                if (retryCount < 3) {
                    getMobileOnlyCategory(retryCount + 1)
                } else {
                    pDialog!!.dismissShowpoDialogNew()
                    ShowpoApplication.getInstance().createAlertDialog(
                        "",
                        "Connection error please select again.",
                        this@LoginActivityTest
                    )
                }
            }
        })
    }

    /**
     * Chooses where to go after login. The checks run in order: checkout, then express (result OK
     * to the caller), then the "Review" title, then the "My Rewards" title (result OK), then store
     * credit, and otherwise the cart chain.
     */
    private fun redirect() {
        val firebaseMessageToken: Task<String> = FirebaseMessaging.getInstance().token
        firebaseMessageToken.addOnSuccessListener { _: String? -> }
        if (isCheckout) {
            pDialog!!.dismissShowpoDialogNew()
            // Starts the same checkout activity that onCreate enabled for the current testEnabled
            // value. It passes the gift card flag, split shipping and cart total.
            val checkoutIntent: Intent = if(testEnabled){
                Intent(this@LoginActivityTest, CheckoutActivityA6::class.java)
            }else{
                Intent(this@LoginActivityTest, CheckoutActivityTest::class.java)
            }
            checkoutIntent.putExtra("giftcard", isGiftcard)
            checkoutIntent.putExtra("splitShipping", splitShipping)
            checkoutIntent.putExtra("cart_total", cartTotal)
            startActivity(checkoutIntent)
            finish()
        } else if (isExpress) {
            // Express and "My Rewards" finish without dismissing the progress dialog here.
            // onDestroy dismisses it.
            setResult(RESULT_OK)
            finish()
        } else if (mTitle != null && mTitle.equals("Review", true)) {
            pDialog!!.dismissShowpoDialogNew()
            startActivity(Intent(this@LoginActivityTest, MyProductreviewActivity::class.java))
            finish()
        } else if (mTitle != null && mTitle.equals("My Rewards", true)) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else if (storeCredit) {
            // Store credit opens with request code 4 and the optional storeID, and then this
            // screen finishes.
            val intent = Intent(this@LoginActivityTest, MAPIStoreCreditActivity::class.java)
            if (!storeID.isNullOrEmpty()) {
                intent.putExtra("storeID", storeID)
            }
            startActivityForResult(intent, 4)
            overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right)
            finish()

        } else {
            // Default path: recently viewed data is marked for clearing and emptied before the
            // cart is loaded.
            cache!!.save("CLEAR_RECENTLY_VIEWED", true)
            cache!!.save("RECENTLY_VIEWED_ITEMS", "")
            getCartList(0)
        }
    }

    /**
     * Caches shipping rates for the store, then continues to getMobileOnlyCategory whether or not
     * rates were saved.
     */
    private fun getShippingRates(retryCount: Int) {
        val params = HashMap<String, Any>()
        params["token"] = cache!!.getString("API_TOKEN")
        params["store_id"] = cache!!.getString("WEBSITE_ID")
        val testCall = ApiClient.getClient(applicationContext, "")
            .create(ProductsApi::class.java)
            .getShippingRates(params)
        testCall.enqueue(object : Callback<ShippingRateResponse> {
            override fun onResponse(
                call: Call<ShippingRateResponse>,
                response: Response<ShippingRateResponse>
            ) {
                try {
                    val status =
                        Gson().toJson(response.body()!!.status.trim { it <= ' ' })
                    // strip the quotes Gson puts around the serialized string
                    val regex = "^\"|\"$".toRegex()
                    val unquotedStatus = status.replace(regex, "")
                    val data: HashMap<String, HashMap<String, ShippingRateList>> = response.body()!!.data

                    // A success status stores data["rates"] under SHIPPING_RATES.
                    if (unquotedStatus == "success") {
                        cache!!.saveApplication(
                            "SHIPPING_RATES",
                            Gson().toJson(data["rates"])
                        )
                        getMobileOnlyCategory(0)
                    } else {
                        // A non-success status, or any exception such as a null body, retries
                        // while retryCount is below 2, three attempts in all. After that the chain
                        // moves on without rates.
                        if (retryCount < 2) {
                            getShippingRates(retryCount + 1)
                        } else {
                            getMobileOnlyCategory(0)
                        }
                    }
                } catch (e: Exception) {
                    if (retryCount < 2) {
                        getShippingRates(retryCount + 1)
                    } else {
                        getMobileOnlyCategory(0)
                    }
                }
            }

            override fun onFailure(call: Call<ShippingRateResponse>, t: Throwable) {
                // Network failures retry while retryCount is below 3, four attempts in all. Giving
                // up still continues the chain, so missing rates never block login.
                if (retryCount < 3) {
                    getShippingRates(retryCount + 1)
                } else {
                    getMobileOnlyCategory(0)
                }
            }
        })
    }

    /**
     * super.onBackPressed runs first, then the same destination rule as the toolbar back on the
     * email step. Unlike the toolbar button, it leaves from any step instead of returning to email
     * entry.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!(mTitle != null && mTitle.equals("My Rewards", true))) {
            if (fromSplash) {
                startActivity(Intent(applicationContext, SplashLoginActivity::class.java))
            } else {
                startActivity(Intent(applicationContext, MainActivity::class.java))
            }
        }
        finish()
    }


    /**
     * Shows a full-screen, non-cancelable dialog whose WebView loads url with JavaScript on. The
     * close button, or the redirect handled by AppleWebViewClient, ends it.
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
        // A bitwise and with the inverse clears only the blur-behind flag and keeps the other
        // window flags.
        wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        window.attributes = wlp

        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Not cancelable, so back and outside taps cannot close the dialog.
        dialog.setCancelable(false)
        dialog.show()

        return dialog
    }

    /**
     * Generic OK dialog used by the Apple paths. Cancelable is false, so only OK dismisses it.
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

    /**
     * Exchanges the Apple redirect values for a session. With no logged-in customer in the
     * response, an existing or Facebook-linked account gets a message; otherwise the Apple ID and
     * refresh token are kept and the Apple registration step opens. With a customer, the session
     * is stored and the post-login chain starts.
     */
    private fun signInWithApple(appleID: String?, encryptedCode: String?,
                        email: String?) {
        val map: HashMap<String?, Any?> = HashMap<String?, Any?>()
        map["email"] = email
        map["encrypted_code"] = encryptedCode
        map["apple_user_id"] = appleID
        map["store_id"] = cache!!.getString("WEBSITE_ID")
        // guest_token is added only when a token is cached.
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
                if (resource != null && resource.status.equals("success", ignoreCase = true)) {
                    val data = response.body()!!.data
                    if (data.loggedInCustomer == null) {
                        if (data.isExistingCustomer) {
                            showDialog("User Already Exists",
                                    "Please login with your existing account")
                        } else if (data.isFbLogin) {
                            showDialog("User Already Exists",
                                    "Please login with your existing account using Facebook Login")
                        } else {

                            // Earlier values are kept when the response or the redirect supplies
                            // empty ones.
                            if (data.appleRefreshToken != null && data.appleRefreshToken!!.length != 0) {
                                mAppleRefreshToken = data.appleRefreshToken!!
                            }
                            if (appleID != null && appleID.length != 0) {
                                mAppleID = appleID!!
                            }
                            // Step 4 prefills from the APPLE_* keys that the web client saved
                            // before calling here.
                            state = 4
                            prepareState()
                        }
                    } else {
                        try {
                            val loggedInCustomer = data.loggedInCustomer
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
                            mAppleRefreshToken = ""
                            mAppleID = ""
                            password = ""
                            if (loggedInCustomer.hashedLogin != null && loggedInCustomer.hashedLogin.length != 0) {
                                cache!!.save("HASHED_LOGIN", loggedInCustomer.hashedLogin)
                            }
                            // The Apple refresh token and user ID are stored alongside the usual
                            // customer keys. PASSWORD is written as an empty string.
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
                            cache!!.save("API_TOKEN", user_id)
                            if (response.headers()["x-magento-cache-id"] != null) {
                                val head = response.headers()["x-magento-cache-id"]
                                if (head != null && !head.isBlank()) cache!!.save("Magento-Cache-ID", response.headers()["x-magento-cache-id"])
                            }
                            cache!!.save("user_id", user_id)
                            cache!!.save("CUSTOMER_ID", entity_id)
                            val customerNo = loggedInCustomer.customerNo
                            val switchVal = cache!!.getBooleanApplication("emarsysEngageSwitch2")

                            // Same Emarsys rule as the other paths: the switch must be on and the
                            // customer number non-empty.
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
                            logArray["Name"] = "$firstname $lastname"
                            logArray["Identity"] = entity_id!!
                            logArray["Email"] = userEmail!!
                            if (loggedInCustomer.mobile != null && loggedInCustomer.mobile.length != 0) {
                                logArray["Phone"] = loggedInCustomer.mobile
                            }
                            logArray["Opt-in"] = false
                            logArray["MSG-push"] = true
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
                                val params = Bundle()
                                params.putString("method", "mobile_app_apple_login")
                                ShowpoApplication.mFirebaseAnalytics.logEvent("login", params)
                            }

                            cache!!.saveApplication("SHOW_GREETING", true)
                            isLoggedIn = true
                            // The post-login chain starts only after the session keys above are
                            // written, because getCategories reads API_TOKEN.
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
                    // A non-success status is shown with the status uppercased as the title.
                    showDialog(resource.status.uppercase(), resource.message)
                } else {
                    showDialog("Error", "There was an error processing your request")
                }
                // Both the Apple web dialog and the progress dialog are closed after any response.
                mDialog?.dismiss()
                pDialog!!.dismissShowpoDialogNew()
            }

            // A network failure dismisses only the progress dialog. The Apple web dialog stays
            // open.
            override fun onFailure(call: Call<AppleSignInResponse>, t: Throwable) {
                Log.e("Error", "Error: " + t.message)
                pDialog!!.dismissShowpoDialogNew()
            }
        })
    }

    /**
     * Creates an account from the step-4 form using the stored Apple ID, refresh token, newsletter
     * choice and loyalty choice. When a logged-in customer comes back, the session is stored as in
     * signInWithApple.
     */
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
        params["optin_loyalty"] = mLoyaltySwitch!!.isChecked

        // guest_token is added only when a token is cached.
        if (cache!!.getString("API_TOKEN") != null) {
            params["guest_token"] = cache!!.getString("API_TOKEN")
        }

        pDialog!!.showpoDialog()

        val apiService = ApiClient.getClient(this, "").create(UserApi::class.java)
        val call = apiService.postAppleRegister(params)
        call.enqueue(object : Callback<AppleRegisterResponse> {
            override fun onResponse(call: Call<AppleRegisterResponse>, response: Response<AppleRegisterResponse>) {
                val output = response.body()

                if (response.headers().get("x-magento-cache-id").isNullOrBlank() == false) {
                    Log.e("HEAD", response.headers().get("x-magento-cache-id")!!)
                }

                // A success status without a logged-in customer stores nothing and only dismisses
                // the dialog.
                if (output != null && output.status.equals("success", true)) {
                    val data = response.body()!!.data

                    if (data.loggedInCustomer != null) {
                        try {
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
                            // The refresh token saved to cache comes from the customer record in
                            // this response, not from the parameter that was sent.
                            val appleRefreshToken: String? = data.loggedInCustomer!!.appleRefreshToken

                            // These are cleared once the account exists. PASSWORD is written as
                            // empty for Apple accounts.
                            mAppleRefreshToken = ""
                            mAppleID = ""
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
                            // Same Emarsys rule as the other paths: the switch must be on and the
                            // customer number non-empty.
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
                            emarApiAttributes["Opt-in"] = subscribe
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

                            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", true)) {
                                // Firebase sign up event
                                val firebaseBundle = Bundle()
                                firebaseBundle.putString("first_name", firstname)
                                firebaseBundle.putString("last_name", lastname)
                                firebaseBundle.putString("email", email)
                                firebaseBundle.putBoolean("opt-in", subscribe)
                                firebaseBundle.putBoolean("loyalty", mLoyaltySwitch!!.isChecked)
                                firebaseBundle.putString("store_id", cache!!.getString("WEBSITE_ID"))
                                firebaseBundle.putString("method", "mobile_app_apple_login")

                                // Log event to Firebase Analytics
                                ShowpoApplication.mFirebaseAnalytics.logEvent(
                                    FirebaseAnalytics.Event.SIGN_UP,
                                    firebaseBundle
                                )
                            }

                            ShowpoApplication.getInstance().resetApiClient()

                            Log.d(TAG, "APPLE Register |SUCCESS| >> FIRST NAME $firstname")
                            Log.d(TAG, "APPLE Register |SUCCESS| >> LAST NAME $lastname")
                            Log.d(TAG, "APPLE Register |SUCCESS| >> WEBSITE_ID $storeId")
                            Log.d(TAG, "APPLE Register |SUCCESS| >> EMAIL $email")
                            Log.d(TAG, "APPLE Register |SUCCESS| >> API TOKEN ${if (userID.isNullOrEmpty()) "missing" else "present"}")
                            Log.d(TAG, "APPLE Register |SUCCESS| >> CUSTOMER ID $customerID")
                            Log.d(TAG, cache!!.getString("TAB_SELECTED"))

                            cache!!.saveApplication("SHOW_GREETING", true)

                            // The login flag is refreshed from cache before the chain starts.
                            isLoggedIn = true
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

                pDialog!!.dismissShowpoDialogNew()
            }

            override fun onFailure(call: Call<AppleRegisterResponse>, t: Throwable) {
                // Log error here since request failed
                Log.e("Error", "Error: " + t.message)
                pDialog!!.dismissShowpoDialogNew()
            }
        })
    }

    /**
     * Fire-and-forget request for up to 8 basket recommendations, saved as BASKET_RECOMMENDATIONS
     * on success. Failures are ignored, so the cart flow never waits on it.
     */
    private fun getBasketRecommendation() {
        val params = HashMap<String, Any>()
        params["token"] = cache!!.getString("API_TOKEN")
        params["store_id"] = cache!!.getString("WEBSITE_ID")
        // client_uuid and hashed_login are added only when non-empty. The login handlers here set
        // CLIENT_UUID to empty, so after them only hashed_login can be sent.
        if (cache!!.getString("CLIENT_UUID") != null && cache!!.getString("CLIENT_UUID").isNotEmpty()) params["client_uuid"] =
            cache!!.getString("CLIENT_UUID")
        if (cache!!.getString("HASHED_LOGIN") != null && cache!!.getString("HASHED_LOGIN").isNotEmpty()) params["hashed_login"] =
            cache!!.getString("HASHED_LOGIN")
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
                if (response.body()?.status.equals("success", true)) {
                    val recommendations = response.body()!!.data
                    cache!!.saveApplication("BASKET_RECOMMENDATIONS", Gson().toJson(recommendations))
                }
            }

            override fun onFailure(call: Call<EinsteinResponse>, t: Throwable) {

            }
        })
    }

    // Fetches recently viewed items when a hashed login exists, then returns to the main screen.
    private fun getRecentlyViewed() {
        // With a stored hashed login, the list is requested. A response saves items only for a
        // success status, then finishes and starts MainActivity. A network failure empties the
        // list and finishes without starting MainActivity.
        if (cache!!.getString("HASHED_LOGIN") != null && cache!!.getString("HASHED_LOGIN").isNotEmpty()) {
            val params = HashMap<String, Any>()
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
                            if (einsteinResponse != null && einsteinResponse.status.equals("success", ignoreCase = true)) {
                                val data = einsteinResponse.data
                                cache!!.save("RECENTLY_VIEWED_ITEMS", Gson().toJson(data))
                            }
                            pDialog!!.dismissShowpoDialogNew()
                            finish()
                            val intent = Intent(applicationContext, MainActivity::class.java)
                            startActivity(intent)
                        }

                        override fun onFailure(call: Call<EinsteinResponse>, t: Throwable) {
                            pDialog!!.dismissShowpoDialogNew()
                            cache!!.save("RECENTLY_VIEWED_ITEMS", "")
                            finish()
                        }

                    })

        } else {
            // Without a hashed login, no request is made, the list is emptied and MainActivity
            // starts.
            pDialog!!.dismissShowpoDialogNew()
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
        // Requested alongside the cart. Its result only fills the cache.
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
                                // A server error object shows an alert with the error title first
                                // and the messages second. Processing then continues with the
                                // status check.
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
                                        // The loop keeps the count from the last cart entry.
                                        // Entries with items_qty "2.0" and then "5.0" leave 5.
                                        // Each quantity string is parsed as a double before
                                        // truncation, so "3.0000" gives 3.
                                        itemCount = if (cartData.items_qty != null) cartData.items_qty!!.toDouble().toInt() else 0
                                    }
                                    cache!!.save("CART_ITEM_COUNT", itemCount.toString())
                                    // The favourites count is reset to 0 before favourites are
                                    // loaded.
                                    cache!!.save("FAVE_ITEM_COUNT", 0)
                                    // Favourites are loaded only when a customer ID is stored.
                                    if (cache!!.getString("CUSTOMER_ID") != null && cache!!.getString("CUSTOMER_ID").isNotEmpty()) {
                                        ResourceHelper.getFavorites(this@LoginActivityTest)
                                    }

                                }
                                // The badge update and recently viewed follow any parsed response.
                                // An exception also continues to getRecentlyViewed.
                                MainActivity.setupCartBadge()
                                getRecentlyViewed()
                            } catch (e: Exception) {
                                getRecentlyViewed()
                                Log.e("Exception", e.toString())
                            }

                        } else {
                            // A non-successful HTTP status retries while retryCount is below 3.
                            // After that nothing further is called.
                            if (retryCount < 3) getCartList(retryCount + 1)
                        }
                    }

                    override fun onFailure(call: Call<CartProduct>, t: Throwable) {
                        // A network failure only dismisses the progress dialog.
                        pDialog!!.dismissShowpoDialogNew()
                    }
                })


    }

    /**
     * Refreshes profile fields for a logged-in token, then calls redirect. Names default to empty
     * strings, LOYALTY_CREATED holds the JSON of loyaltyCreatedByStore or an empty string, and
     * TELEPHONE is written only for a non-empty mobile. Any non-null body, or a network failure,
     * reaches redirect.
     */
    private fun getUserInformation() {
        val token = cache!!.getString("API_TOKEN")
        if (!token.isNullOrEmpty() && cache!!.isLoggedIn) {
            val params = HashMap<String, String>()
            params["token"] = token
            params["store_id"] = cache!!.getString("WEBSITE_ID")
            ApiClient.getClient(this@LoginActivityTest, "").create(UserMobileApi::class.java).getUserInformation(params).enqueue(object : Callback<UserInformationResponse2> {
                override fun onResponse(call: Call<UserInformationResponse2>, response: Response<UserInformationResponse2>) {
                    if (response.body() != null) {
                        if (response.body()!!.data != null) {
                            var firstname = response.body()!!.data.firstName
                            var lastname = response.body()!!.data.lastName
                            if (firstname.isNullOrEmpty()) firstname = ""
                            if (lastname.isNullOrEmpty()) lastname = ""
                            cache!!.save("FIRST_NAME", firstname)
                            cache!!.save("LAST_NAME", lastname)

                            if (response.body()!!.data.loyaltyCreatedByStore != null) cache!!.save("LOYALTY_CREATED", Gson().toJson(response.body()!!.data.loyaltyCreatedByStore))
                            else cache!!.save("LOYALTY_CREATED", "")
                            val mobile = response.body()!!.data.mobile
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

    /**
     * Shows each social sign-in button according to the per-store flags for WEBSITE_ID. It then
     * hides social_login_2 and the "or" label when none remains. The noSSO value computed here is
     * what prepareState reads on later step changes.
     */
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
        noSSO = findViewById<View>(R.id.google_signin).visibility == View.GONE && findViewById<View>(R.id.facebook_signin).visibility == View.GONE && findViewById<View>(R.id.apple_signin).visibility == View.GONE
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
     * Logs a final page_view for the current step. It dismisses the progress dialog before
     * super.onDestroy so the dialog is not left attached to a destroyed activity.
     */
    override fun onDestroy() {
        if (!pageName.isNullOrEmpty()) {
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", true)) {
                val bundle = Bundle()
                bundle.putString("page_name", pageName)
                bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName).toLong())
                ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
            }
        }
        if (pDialog != null) pDialog!!.dismissShowpoDialogNew()
        super.onDestroy()
    }

    /**
     * Web view client for the Apple sign-in page; handles the "showpo-app" redirect.
     */
    private inner class AppleWebViewClient : WebViewClient() {
        /**
         * Shows the progress dialog for each page load inside the Apple dialog.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            pDialog!!.showpoDialog()
        }

        /**
         * Finished pages dismiss the progress dialog, except a custom-scheme URL. For that URL,
         * signInWithApple keeps the progress dialog up until the server answers.
         */
        override fun onPageFinished(view: WebView, url: String) {
            val uri = Uri.parse(url)
            if (uri.scheme != "showpo-app") {
                pDialog!!.dismissShowpoDialogNew()
            }
        }

        /**
         * Returns true for the custom scheme so the WebView never loads it, and false for every
         * other URL so Apple's pages load normally.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)

            val activity = "showpo-app"
            if (Uri.parse(url).scheme == activity) {
                val parametersList = uri.queryParameterNames
                // An error parameter closes both dialogs without calling the server.
                if (parametersList.contains("error")) {
                    if (mDialog != null) {
                        mDialog!!.dismiss()
                        pDialog!!.dismissShowpoDialogNew()
                    }
                } else {
                    // Missing encrypted_code, apple_id or email parameters become empty strings.
                    val encryptedCode = if (parametersList.contains("encrypted_code")) {
                        uri.getQueryParameter("encrypted_code")
                    } else {
                        ""
                    }

                    val appleID = if (parametersList.contains("apple_id")) {
                        uri.getQueryParameter("apple_id")
                    } else {
                        ""
                    }

                    val email = if (parametersList.contains("email")) {
                        uri.getQueryParameter("email")
                    } else {
                        ""
                    }
                    // APPLE_EMAIL is saved before the server call so step 4 can prefill it.
                    cache!!.save("APPLE_EMAIL", email)

                    // The user parameter, when present, is parsed into AppleUser. A parsed first
                    // name "Ann" with an empty last name saves "Ann" and "". Without the
                    // parameter, both names are saved empty, so step 4 never shows names left from
                    // an earlier attempt.
                    if (parametersList.contains("user")) {
                        val userStr = uri.getQueryParameter("user")
                        val appleUser = Gson().fromJson(userStr, AppleUser::class.java)

                        if (appleUser.name.firstName != null && !appleUser.name.firstName.isEmpty()) {
                            cache!!.save("APPLE_FIRST_NAME", appleUser.name.firstName)
                        } else {
                            cache!!.save("APPLE_FIRST_NAME", "")
                        }
                        if (appleUser.name.lastName != null && !appleUser.name.lastName.isEmpty()) {
                            cache!!.save("APPLE_LAST_NAME", appleUser.name.lastName)
                        } else {
                            cache!!.save("APPLE_LAST_NAME", "")
                        }
                    } else {
                        cache!!.save("APPLE_FIRST_NAME", "")
                        cache!!.save("APPLE_LAST_NAME", "")
                    }

                    // Hands the redirect values to the server, which decides between logging in
                    // and the registration step.
                    signInWithApple(appleID, encryptedCode, email)
                }
                return true
            } else {
                return false
            }
        }
    }

    /**
     * Singleton helper for Google sign-in through Credential Manager. The manager is created once
     * from the first context passed in and reused by later calls.
     */
    object GoogleSignInManager {
        private lateinit var credentialManager: CredentialManager

        /**
         * Builds a request with one Google ID option for the given server client ID, with
         * auto-select off, and hands it to requestSignIn. apiKey is what is set as that server
         * client ID.
         */
        suspend fun googleSignIn(
            context: Context,
            apiKey : String,
            filterByAuthorizedAccounts: Boolean,
            doOnSuccess : (GoogleIdTokenCredential) -> Unit,
            doOnError : (e :Exception) -> Unit
        ) {
            if(!::credentialManager.isInitialized){
                credentialManager = CredentialManager.create(context)
            }

            val googleIdOption = GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(filterByAuthorizedAccounts) // If true -> Only previously authorized Google accounts will be shown.
                .setServerClientId(apiKey)
                .setAutoSelectEnabled(false) // If true -> If only one Google account is available it will be selected automatically.
                .build()

            val request = GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build()

            requestSignIn(
                context,
                request,
                apiKey,
                filterByAuthorizedAccounts,
                doOnSuccess,
                doOnError
            )
        }

        /**
         * getCredential suspends until the user picks an account or cancels. A Google ID token
         * credential goes to doOnSuccess, and anything else reports "Invalid user".
         * NoCredentialException with filtering on retries once unfiltered, and the retry ends
         * because it passes false. Every other exception goes to doOnError.
         */
        private suspend fun requestSignIn(
            context: Context,
            request: GetCredentialRequest,
            apiKey : String,
            filterByAuthorizedAccounts: Boolean,
            doOnSuccess : (GoogleIdTokenCredential) -> Unit,
            doOnError : (e :Exception) -> Unit
        ) {
            try {
                val result = credentialManager.getCredential(
                    context = context,
                    request = request,
                )

                val credential = result.credential

                val googleIdTokenCredential = handleCredentials(credential)

                if (googleIdTokenCredential != null) {
                    doOnSuccess(googleIdTokenCredential)
                } else {
                    doOnError(Exception("Invalid user"))
                }
            } catch (e: Exception) {
                if (e is NoCredentialException && filterByAuthorizedAccounts) {
                    // Trying again but without `filterByAuthorizedAccounts` setting.
                    Log.e("1","1")
                    googleSignIn(
                        context,
                        apiKey,
                        false,
                        doOnSuccess,
                        doOnError
                    )
                } else {
                    doOnError(e)
                }
            }
        }


        /**
         * Only a CustomCredential of the Google ID token type is converted with createFrom. A
         * parsing failure, or any other credential, returns null, which requestSignIn reports as
         * an error.
         */
        private fun handleCredentials(credential: Credential) : GoogleIdTokenCredential?{
            if (credential is CustomCredential) {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        return GoogleIdTokenCredential
                            .createFrom(credential.data)
                    } catch (e: GoogleIdTokenParsingException) {
                        println("Received an invalid google id token response $e")
                        return null
                    }
                } else {
                    // Catch any unrecognized credential type here.
                    println("Unexpected type of credential")
                    return null
                }
            } else {
                println("Unexpected type of credential")
                return null
            }
        }
    }
}
