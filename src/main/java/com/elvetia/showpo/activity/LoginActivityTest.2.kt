package com.elvetia.showpo.activity

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.emarsys.Emarsys
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ValidationUtils

/**
 * Login screen. The `state` field decides which fields the focus listeners check: the email only
 * in state 0, the first and last names only in state 2, and the password in any state other than
 * 0.
 */
class LoginActivityTest: AppCompatActivity(), View.OnClickListener{

    private var mTitle: String? = null
    private var mBackBtn: ImageView? = null
    private var isCheckout = false
    private var isExpress = false
    private var isGiftcard: Boolean? = null
    private var fromSplash = false
    private var splitShipping = 0
    private var isLoggedIn = false
    private var storeID: String? = null
    private var storeCredit = false
    private var mEmail: EditText? = null
    private var mPassword: EditText? = null
    private var mForgotPassword: View? = null
    private var mFirstName: EditText? = null
    private var mLastName: EditText? = null
    private var mNewsletterLayout: View? = null
    private var mNewsletterSwitch: SwitchCompat? = null
    private var mLoyaltyLayout: View? = null
    private var mLoyaltySwitch: SwitchCompat? = null
    private var showLoyalty = false
    private var testEnabled = false
    private var cartTotal: String? = ""

    private var mLoginBtn: TextView? = null
    private var mFbLogin: View? = null
    private var mFbLogin2: View? = null
    private var mAppleLogin: View? = null
    private var mFbLoginText: TextView? = null
    private var fbloginButton: LoginButton? = null
    private var mDivider: View? = null
    private var callbackManager: CallbackManager? = null
    var pDialog: ProgressDialogUtils? = null
    private var mMessageText: TextView? = null
    private var mEmailLayout: TextInputLayout? = null
    private var mFirstnameLayout: TextInputLayout? = null
    private var mLastnameLayout: TextInputLayout? = null
    private var mPasswordLayout: TextInputLayout? = null
    private var  mEmailError: View? =  null
    private var mFirstNameError: View? =  null
    private var  mLastNameError: View? =  null
    private var mPassword1Error: View? =  null
    private var email = ""
    private var password = ""
    private var firstname = ""
    private var lastname = ""
    private var state = 0


    private var cache: Cache? = null
  


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pDialog = ProgressDialogUtils(this)

        FacebookSdk.sdkInitialize(this.applicationContext)
        callbackManager = CallbackManager.Factory.create()
        setContentView(R.layout.activity_login)
        cache = Cache.getInstance(this)

        val googleSignInClientID = cache?.getStringApplication("googleSignInClientID")
        // A null or empty cached client ID falls back to the literal, so requestIdToken always
        // gets a non-null string.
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
        // Exactly one of the two checkout activities is left enabled. The component state set
        // through PackageManager persists across launches, and DONT_KILL_APP keeps the running
        // process alive while it changes.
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


        // True only for a non-null token that has not expired; with no token nothing is logged
        // out. Any live Facebook session is ended when this screen opens, and the linked contact
        // is cleared only when the engage switch is on.
        if (accessToken?.isExpired == false) {
            LoginManager.getInstance().logOut()
            if (cache!!.getBooleanApplication("emarsysEngageSwitch2")) {
                Emarsys.clearContact()
                cache?.saveApplication("LINKED_CONTACT",false)
            }
            isLoggedIn = false
        }
        mTitle = ""
        // Each extra is read only when a bundle exists. Missing booleans read as false,
        // splitShipping as 0 and strings as null, so isGiftcard stays null only when there are no
        // extras at all.
        if (intent != null && intent.extras != null) {
            // getString returns null when the "title" value is not a String, so mTitle can become
            // null here; the checks below handle that.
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
        // The toolbar keeps its layout text unless a non-empty title was passed.
        if (mTitle != null && mTitle?.length != 0) tv.text = mTitle
        if (intent != null && intent.extras != null) {
            // The "" default is replaced by null when extras exist without "cart_total".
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
        val enableYotpoOptin = ShowpoApplication.getInstance()
            .firebaseRemoteConfig.getString("enableYotpoOptin")
        // The loyalty opt-in starts unchecked, with its layout hidden.
        mLoyaltySwitch!!.visibility = View.VISIBLE
        mLoyaltyLayout?.visibility = View.GONE
        mLoyaltySwitch!!.isChecked = false
        try {
            // WEBSITE_ID "1"–"5" map to AU, US, EU, NZ and UK; any other value or a missing one
            // gives "". For example, WEBSITE_ID "2" with a remote value of ["US","AU"] sets
            // showLoyalty.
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
            // The TypeToken keeps the generic list type, which erasure would otherwise lose, for
            // Gson.
            val listType = object:TypeToken<ArrayList<String?>?>(){}.type
            // An empty remote value makes Gson return null, which fails the non-null assignment.
            // Malformed JSON throws too. Both are caught below, so showLoyalty stays false on any
            // bad config.
            val yopoListCountry: ArrayList<String> = Gson().fromJson(enableYotpoOptin,listType)
            // The match is exact and case-sensitive against the country codes above.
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
        findViewById<View>(R.id.google_signin).setOnClickListener(this)
        findViewById<View>(R.id.facebook_signin).setOnClickListener(this)
        findViewById<View>(R.id.apple_signin).setOnClickListener(this)
        // The Apple, Facebook and forgot-password views are checked for null, so they may be
        // missing from the layout. The views used with !! must exist, or onCreate throws.
        if (mAppleLogin != null) {
            mAppleLogin!!.setOnClickListener(this)
        }

        mLoginBtn!!.setOnClickListener(this)
        // The login button starts disabled.
        mLoginBtn!!.isEnabled = false
        if (mFbLogin != null) mFbLogin!!.setOnClickListener(this)
        if (mFbLogin2 != null) mFbLogin2!!.setOnClickListener(this)
        mBackBtn!!.setOnClickListener(this)
        if (mForgotPassword != null) mForgotPassword!!.setOnClickListener(this)
        if (mForgotPassword != null) {
            mForgotPassword!!.visibility = View.GONE
        }
        // The password layout takes the first-name field's typeface so the two fields render
        // alike.
        if (mFirstName!!.typeface != null) {
            mPasswordLayout!!.typeface = mFirstName!!.typeface
        }
        // Resets the entered values and returns to state 0, the email step.
        email = ""
        password = ""
        firstname = ""
        lastname = ""
        state = 0
        // The "checkout" title is matched ignoring case. Any other or null title gets the generic
        // prompt.
        if (mTitle != null && mTitle.equals("checkout", ignoreCase = true)) {
            mMessageText!!.text = resources.getString(R.string.login_message)
        } else {
            mMessageText!!.text = "Enter your email address to continue."
        }
        fbCallback()
        prepareState()
        mEmail!!.addTextChangedListener(mTextWatcher)
        mEmail!!.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                val et = v as EditText
                if (state == 0) {
                    if (hasFocus) {
                        // Gaining focus clears the check mark, turns the box green and hides the
                        // error.
                        et.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        (et.parent.parent as TextInputLayout).setBoxStrokeColorStateList(
                            resources.getColorStateList(
                                R.color.selector_textbox_green
                            )
                        )
                        if (mEmailError != null) mEmailError!!.visibility = View.GONE
                    } else {
                        val email: String = et.getText().toString()
                        // Losing focus with an empty or invalid email turns the box red and shows
                        // the error. A valid email gets a green box and a check mark.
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
        // Focus is requested after the listener is attached, so it runs once with hasFocus true
        // and sets the green, unmarked style.
        mEmail!!.requestFocus()
        mFirstName!!.addTextChangedListener(mTextWatcher)
        mFirstName!!.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                val et = v as EditText
                // Names are checked only in state 2, and the check runs on trimmed text, so
                // whitespace alone counts as empty.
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
                        // Trimming means "  Ann " is validated as "Ann".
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
        mPassword!!.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                val et = v as EditText
                // The password is checked in every state except 0. Unlike the other fields, it
                // never gets a check mark.
                if (state != 0) {
                    if (hasFocus) {
                        (et.parent.parent as TextInputLayout).setBoxStrokeColorStateList(
                            resources.getColorStateList(
                                R.color.selector_textbox_green
                            )
                        )
                        if (mPassword1Error != null) mPassword1Error!!.visibility = View.GONE
                    } else {
                        // At least 8 characters are required, counted untrimmed, so "abc 1234" (8)
                        // passes and "abc123" (6) fails.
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
}
