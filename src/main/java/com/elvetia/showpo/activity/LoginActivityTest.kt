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

/**
 * Login screen that handles its own clicks as the View.OnClickListener. Views start null and are
 * only usable once bound.
 */
class LoginActivityTest: AppCompatActivity(), View.OnClickListener {

    private var mLoginBtn: TextView? = null
    private var mFbLogin: View? = null
    private var mFbLogin2: View? = null
    private var mAppleLogin: View? = null
    private var mForgotPassword: View? = null

    private var password: String? = null
    private var email: String? = null
    var email_add: String? = null

    var pDialog: ProgressDialogUtils? = null
    private var mMobile: EditDrawableText? = null
    private var mFirstName: EditText? = null
    private var mLastName: EditText? = null
    private var mEmail: EditText? = null
    private var mPassword: EditText? = null

    private var mFirstnameLayout: TextInputLayout? = null
    private var mLastnameLayout: TextInputLayout? = null
    private var mEmailLayout: TextInputLayout? = null
    private var mPasswordLayout: TextInputLayout? = null
    private var mMobileLayout: TextInputLayout? = null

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
    private var mDivider: View? = null
    private var mNewsletterSwitch: SwitchCompat? = null
    private var mNewsletterLayout: View? = null
    private var mLoyaltySwitch: SwitchCompat? = null
    private var mLoyaltyLayout: View? = null
    //varaibles for fb sdk
    private var callbackManager: CallbackManager? = null
    private var mLogger: AppEventsLogger? = null
    private var fbloginButton: LoginButton? = null

    private var fromSplash = false
    private var isLoggedIn = false

    private var noSSO = false
    private var isCheckout = false
    private var isExpress = false
    private var isFBCallbackLoggedIn = false
    var firstname: String? = null
    var lastname: String? = null
    var accessToken: String? = null
    var fbId: String? = null
    private var storeID: String? = null
    private var cache: Cache? = null
    var subscribe = false
    private var phonecountryList: ArrayList<CountryModel>? = null
    private var testEnabled = false
    private var mAppleID = ""
    private var mAppleRefreshToken = ""
    private var mFbLoginText: TextView? = null
    private var mTitle: String? = null
    private var pageName: String? = ""
    private var showLoyalty = false

    private var mMessageText: TextView? = null
    private var cartTotal: String? = ""
    private var splitShipping = 0

    private var state = 0

    private var mDialog: Dialog? = null
    private var storeCredit: Boolean = false
    private var isGiftcard: Boolean? = null


    override fun onStart() {
        super.onStart()
    }

    companion object {
        /**
         * Log tag kept equal to the class name so log lines can be filtered by screen.
         */
        private val TAG = "LoginActivityTest"
    }


    /**
     * One watcher shared by the form fields. It only keeps the login button's enabled state in
     * step with the text, and the before and during callbacks are left empty on purpose.
     */
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        private val DELAY: Long = 1500

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        // Emptying whichever field was just edited disables the button at once, whatever the other
        // fields hold. Any non-empty edit defers to isButtonEnabled, which is read again on every
        // keystroke.
        override fun afterTextChanged(s: Editable) {
            if (s.toString().length > 0) {
                // mLoginBtn must be bound before this watcher sees any non-empty text, because
                // this branch dereferences it without a null check.
                mLoginBtn!!.isEnabled = isButtonEnabled
            } else if (mLoginBtn != null) {
                mLoginBtn!!.isEnabled = false
            }


        }
    }
}
