package com.elvetia.showpo.activity

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import com.emarsys.Emarsys
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ValidationUtils
import java.lang.reflect.Type
import java.util.ArrayList

class LoginActivity : AppCompatActivity(), View.OnClickListener {
    private var mTitle: String? = null
    private var isCheckout = false
    private var fromSplash: Boolean = false
    private var mEmail: EditText? = null
    private var firstname: String? = null

    lateinit var pDialog: ProgressDialogUtils
    private var mLoginBtn: TextView? = null

    private var isExpress = false
    private var cartTotal: String? = ""
    private var testEnabled = false
    private var storeID: String? = null
    private var storeCredit = false
    private var isGiftcard: Boolean? = null
    private var splitShipping = 0
    private var showLoyalty = false

    private var cache: Cache? = null
    private var callbackManager: CallbackManager? = null
    private var email: String? = null
    private var password: String? = null
    private var lastname: String? = null
    private var isLoggedIn = false
    private var state = 0
    private var mGoogleSignInClient: GoogleSignInClient? = null
    private var fbloginButton: LoginButton? = null
    private var mFirstName: EditText? = null
    private var mLastName: EditText? = null
    private var mPassword: EditText? = null
    private var mNewsletterLayout: View? = null
    private var mNewsletterSwitch: SwitchCompat? = null
    private var mLoyaltySwitch: SwitchCompat? = null
    private var mLoyaltyLayout: View? = null
    private var mForgotPassword: View? = null
    private var mAppleLogin: View? = null
    private var mBackBtn: ImageView? = null
    private var mDivider: View? = null
    private var mFbLogin: View? = null
    private var mFbLogin2: View? = null
    private var mFbLoginText: TextView? = null
    private var mMessageText: TextView? = null
    private var mPasswordLayout: TextInputLayout? = null
    private var mFirstnameLayout: TextInputLayout? = null
    private var mLastnameLayout: TextInputLayout? = null
    private var mEmailLayout: TextInputLayout? = null
    private var mEmailError: View? = null
    private var mFirstNameError: View? = null
    private var mLastNameError: View? = null
    private var mPassword1Error: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pDialog = ProgressDialogUtils(this@LoginActivity)
        // The Facebook SDK is initialised before setContentView, because the layout inflates a
        // Facebook LoginButton.
        FacebookSdk.sdkInitialize(applicationContext)
        callbackManager = CallbackManager.Factory.create()
        setContentView(R.layout.activity_login)
        cache = Cache.getInstance(this@LoginActivity)
        val cachedGoogleSignInClientID = cache?.getStringApplication("googleSignInClientID")
        val googleSignInClientID =
            if (cachedGoogleSignInClientID.isNullOrEmpty()
            ) "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com" else cachedGoogleSignInClientID
        // Requests an ID token for the cached client ID when one is stored and non-empty,
        // otherwise for the built-in fallback.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
            .requestId()
            .requestIdToken(googleSignInClientID)
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        // Signs out any Google account left from an earlier session, so the next Google sign-in
        // starts from the account picker rather than reusing it.
        val account = GoogleSignIn.getLastSignedInAccount(this@LoginActivity)
        account?.let {
            mGoogleSignInClient!!.signOut()
        }

        // Exactly one of the two checkout activities ends up enabled. The other is disabled first,
        // and DONT_KILL_APP keeps the running process alive while the change applies.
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

        // Only a live Facebook token triggers this. The user is logged out of Facebook, and the
        // Emarsys contact is cleared as well when the engage switch is on, so this screen starts
        // signed out.
        val accessToken = AccessToken.getCurrentAccessToken()
        if (accessToken != null && !accessToken.isExpired) {
            LoginManager.getInstance().logOut()
            val useEmarsysEngageSwitch2 = cache!!.getBooleanApplication("emarsysEngageSwitch2")
            if (useEmarsysEngageSwitch2) {
                Emarsys.clearContact()
                cache?.saveApplication("LINKED_CONTACT", false)
            }
            isLoggedIn = false
        }

        // mTitle stays empty when there is no "title" extra, so the toolbar keeps its layout text.
        mTitle = ""
        if (intent != null && intent.extras != null && intent.extras!!["title"] != null) {
            mTitle = intent.extras!!.getString("title")
        }
        // Keys missing from the extras fall back to false, 0 or null. isGiftcard becomes false
        // rather than null whenever any extras exist.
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
        // A JSON array of country codes from remote config. Only this block sets showLoyalty, and
        // only to true.
        val showYotpoOptInCountries = ShowpoApplication.getInstance()
            .getFirebaseRemoteConfig().getString("enableYotpoOptin")
        // The loyalty switch starts visible, unchecked and inside a hidden layout, whatever
        // showLoyalty turns out to be.
        mLoyaltySwitch!!.isVisible = true
        mLoyaltyLayout?.isVisible = false
        mLoyaltySwitch!!.isChecked = false
        try {
            var country_code = ""
            // WEBSITE_ID 1 to 5 maps to AU, US, EU, NZ, UK. For example, WEBSITE_ID "5" with a
            // config of ["UK","AU"] gives "UK", which matches. Any other id leaves no code set
            // here.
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
            // An empty, missing or malformed config value makes this parse or cast throw. The
            // catch below logs it and leaves showLoyalty false.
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
        // The login button starts disabled even though its click listener is already attached.
        mLoginBtn?.isEnabled = false
        mFbLogin?.setOnClickListener(this)
        mFbLogin2?.setOnClickListener(this)
        mBackBtn!!.setOnClickListener(this)
        mForgotPassword?.setOnClickListener(this)
        if (mForgotPassword != null) {
            mForgotPassword?.visibility = View.GONE
        }
        // The password layout takes the first-name field's typeface, so both fields render in the
        // same font. It is skipped when that typeface is null.
        val passwordTypeFace = mFirstName!!.typeface
        passwordTypeFace?.let {
            mPasswordLayout!!.typeface = it
        }
        // These start empty and state starts at 0, the step that shows only the email field.
        email = ""
        password = ""
        firstname = ""
        lastname = ""
        state = 0
        // The title is compared ignoring case, so "Checkout" also gets the checkout message.
        if (mTitle != null && mTitle.equals("checkout", ignoreCase = true)) {
            mMessageText!!.text = resources.getString(R.string.login_message)
        } else {
            mMessageText!!.text = "Enter your email address to continue."
        }
        // The Facebook callback and the initial layout for state 0 are set before any text or
        // focus listeners are attached.
        fbCallback()
        prepareState()
        mEmail?.addTextChangedListener(mTextWatcher)
        // Email feedback runs only in state 0. Focus clears the check icon and error. Leaving the
        // field paints it red with the error when the text is empty or invalid, otherwise green
        // with a check icon.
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
        // Focus is requested after the focus listener is attached, so the email box opens with the
        // green stroke.
        mEmail?.requestFocus()
        mFirstName!!.addTextChangedListener(mTextWatcher)
        // Name feedback runs only in state 2, and the text is trimmed first. For example, "  "
        // counts as empty and shows the error, while " Ann " is checked as "Ann".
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
        mPassword?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val textbox = v as EditText
            // Password feedback runs in every state except 0.
            if (state != 0) {
                if (hasFocus) {
                    val textInputLayout =
                        textbox.parent.parent as TextInputLayout
                    textInputLayout.setBoxStrokeColorStateList(
                        resources.getColorStateList(R.color.selector_textbox_green)
                    )
                    if (mPassword1Error != null) mPassword1Error!!.visibility = View.GONE
                } else {
                    // Length is counted on the untrimmed text. "abc1234" (7 characters) shows the
                    // error, "abc12345" (8) passes. Unlike the other fields, no check icon is
                    // shown on success.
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
}
