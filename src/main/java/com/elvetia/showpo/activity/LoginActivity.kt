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
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.material.textfield.TextInputLayout
import com.mindorks.editdrawabletext.EditDrawableText
import com.elvetia.showpo.Cache
import com.elvetia.showpo.model.CountryModel
import com.elvetia.showpo.utils.ProgressDialogUtils

class LoginActivity : AppCompatActivity(), View.OnClickListener {


    // Enables the login button only while the form holds valid input
    private val mTextWatcher = object : TextWatcher {
        private val DELAY = 1500L

        // Only the edited field's own emptiness is checked here. An empty field always disables
        // the button, and any other field state is left to isButtonEnabled().
        override fun afterTextChanged(s: Editable) {
            if (s.toString().length > 0) {
                // This branch runs only for non-empty text, and the !! means mLoginBtn must
                // already be assigned before any field gets typed input.
                mLoginBtn!!.isEnabled = isButtonEnabled()
            } else {
                if (mLoginBtn != null) {
                    mLoginBtn!!.isEnabled = false
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}


    }
    private lateinit var fbloginButton: LoginButton
    private var callbackManager: CallbackManager? = null
    private var isFBCallbackLoggedIn: Boolean = false

    private var isLoggedIn: Boolean = false
    internal var pDialog: ProgressDialogUtils? = null
    private var mLastnameLayout: TextInputLayout? = null
    private var mLastName: EditText? = null
    private var mFirstNameError: View? = null
    private var mLastNameError: View? = null
    private var mForgotPassword: View? = null
    private var mLoginBtn: TextView? = null
    private var mMobileError: View? = null
    private var mPassword1Error: View? = null
    private var mGoogleSignInClient: GoogleSignInClient? = null
    private lateinit var mPhoneSpinner: Spinner
    private var mFirstnameLayout: TextInputLayout? = null
    private var mEmailLayout: TextInputLayout? = null
    private var mMobileLayout: TextInputLayout? = null
    private var mFirstName: EditText? = null
    private var mEmailError: View? = null
    private var mEmail: EditText? = null
    private var mMobile: EditDrawableText? = null
    private var mPasswordLayout: TextInputLayout? = null
    private var mPassword: EditText? = null
    private var cache: Cache? = null
    private var testEnabled: Boolean = false
    var firstname: String? = null
    var lastname: String? = null
    private var password: String? = null
    var email_add: String? = null
    private var fromSplash: Boolean = false
    var subscribe: Boolean = false
    var accessToken: String? = null
    private var email: String? = null
    private var mFbLogin: View? = null
    private var mFbLogin2: View? = null
    private var mFbLoginText: TextView? = null
    private lateinit var mMessageText: TextView
    private var mLogger: AppEventsLogger? = null
    private var phonecountryList: ArrayList<CountryModel>? = null
    private var noSSO: Boolean = false
    private var mAppleID: String? = ""
    private var mAppleRefreshToken: String? = ""
    var fbId: String? = null

    private var mMLayout: View? = null
    private var mDivider: View? = null
    private var mAppleLogin: View? = null
    private var storeID: String? = null
    private var isCheckout: Boolean = false
    private var cartTotal: String? = ""
    private var mBackBtn: ImageView? = null

    private var mDialog: Dialog? = null
    private var mNewsletterSwitch: SwitchCompat? = null
    /**
     * Nullable, so null is a third state apart from true and false, and reads need an explicit
     * comparison rather than a plain boolean test.
     */
    private var isGiftcard: Boolean? = null
    private var mNewsletterLayout: View? = null
    private var mLoyaltyLayout: View? = null
    private var mLoyaltySwitch: SwitchCompat? = null
    private var mTitle: String? = null
    private var state: Int = 0
    private var isExpress: Boolean = false
    private var showLoyalty: Boolean = false
    private var pageName:String? = ""

    private var storeCredit: Boolean = false
    private var splitShipping: Int = 0

    override fun onClick(v: View?) {
    }
    companion object {
        private val TAG = "LoginActivity"
    }

    /**
     * The parameter shadows the field of the same name, so the caller's argument is used, not the
     * field. It must be non-null, because !! throws otherwise.
     */
    private fun signIn(mGoogleSignInClient: GoogleSignInClient?) {
        val signInIntent = mGoogleSignInClient!!.getSignInIntent()
        // The result comes back through onActivityResult tagged with request code 1010, so
        // whatever handles the result has to compare against this same value.
        startActivityForResult(signInIntent, 1010)
    }

    override fun onStart() {
        super.onStart()
    }

}
