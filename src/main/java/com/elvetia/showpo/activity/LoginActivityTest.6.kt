package com.elvetia.showpo.activity

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.textfield.TextInputLayout
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication

/**
 * Login and sign-up screen in one activity. The integer state chooses which fields and buttons
 * prepareState shows.
 */
class LoginActivityTest : AppCompatActivity(), View.OnClickListener {
    private var cache: Cache? = null
    private var email: String? = null
    private var password: String? = null
    private var firstname: String? = null
    private var lastname: String? = null
    private var fbId: String? = null
    private var noSSO = false
    private var pageName = ""


    private var showLoyalty = false

    private var mEmailLayout: TextInputLayout? = null
    private var mFirstnameLayout: TextInputLayout? = null
    private var mLastnameLayout: TextInputLayout? = null
    private var mPasswordLayout: TextInputLayout? = null
    private var mLoyaltyLayout: View? = null
    private var mLoginBtn: TextView? = null
    private var mFbLogin: View? = null
    private var mDivider: View? = null
    private var mAppleLogin: View? = null
    private var mFbLoginText: TextView? = null

    private var mMessageText: TextView? = null

    private var mNewsletterSwitch: SwitchCompat? = null
    private var mForgotPassword: View? = null
    private var mNewsletterLayout: View? = null
    private var mFbLogin2: View? = null
    private var mEmail: EditText? = null
    private var mFirstName: EditText? = null
    private var mLastName: EditText? = null
    private var mPassword: EditText? = null
    private var mEmailError: View? = null
    private var mFirstNameError: View? = null
    private var mLastNameError: View? = null
    private var mPassword1Error: View? = null

    private var mTitle: String? = null
    /**
     * The step prepareState lays out: 0 asks for the email, 1 for the password, 2 is the sign-up
     * form, 3 asks for an email for Facebook sign-in, 4 is the sign-up form filled in from cached
     * Apple values. Any other value only clears the inputs.
     */
    private var state = 0

    // Arranges the login screen for the current step by setting the visibility,
    // text and focus of its views.
    private fun prepareState() {
        val mTitleText = findViewById<TextView>(R.id.toolbar_text)
        // Every step starts with the login button disabled, whichever branch runs next.
        mLoginBtn!!.isEnabled = false
        when (state) {
            0 -> {
                pageName = "Login Email"
                mTitleText.text = mTitle
                // Step 0 clears every captured value, including fbId, so stale credentials from an
                // earlier step are never carried forward. It logs no page_view for the page it
                // replaces.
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
                // Trimming removes spaces and control characters, so " 3\n" still matches "3".
                // Only "3" leaves the newsletter switch off. Any other value, including an empty
                // one, turns it on.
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
                // Puts back the default outline colour and removes any icon left on the email
                // field from an earlier step.
                mEmailLayout!!.boxStrokeColorStateList = resources.getColorStateList(R.color.selector_textbox_black)
                mEmail!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                mEmailLayout!!.visibility = VISIBLE
                mEmail!!.isEnabled = true
                mEmail!!.setText("")
                mEmail!!.requestFocus()
                showKeyboard()
                // A "checkout" title, in any letter case, gets the login_message resource. Every
                // other title, including a null one, gets the fixed prompt.
                if (mTitle != null && mTitle.equals("checkout", ignoreCase = true)) {
                    mMessageText!!.text = resources.getString(R.string.login_message)
                } else {
                    mMessageText!!.text = "Enter your email address to continue."
                }
                mFbLogin2!!.visibility = GONE
                mLoginBtn!!.visibility = VISIBLE
                mLoginBtn!!.setText("CONTINUE")
                // When the Google switch is on, the Facebook and Apple buttons are hidden and
                // social_login_2 is shown unless noSSO is set. When it is off, social_login_2 is
                // hidden and Facebook and Apple are shown. The divider is visible either way.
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
            2 -> {
                // Logs a page_view for the step being left, so it must run before pageName is
                // overwritten below. It is skipped when pageName is empty, as it is after state 3,
                // so leaving state 3 logs nothing.
                if (this.pageName != null && this.pageName.isNotEmpty()) {
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                        val bundle = Bundle()
                        bundle.putString("page_name", this.pageName)
                        val timeSpent: Long = ShowpoApplication.getInstance().getTimeSpent(this.pageName)
                        bundle.putLong("time_spent", timeSpent)
                        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
                    }
                }

                // The new page name is logged only when the next step starts.
                pageName = "Register"
                mTitleText.text = "SIGN UP"
                // The email is read from the field before the field is hidden. Unlike step 1, the
                // field is also disabled here.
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
                // The loyalty section appears only when showLoyalty is set. Step 4 follows the
                // same rule.
                if (showLoyalty) {
                    mLoyaltyLayout!!.visibility = VISIBLE
                } else {
                    mLoyaltyLayout!!.visibility = GONE
                }
                mPassword!!.visibility = VISIBLE
                mPasswordLayout!!.visibility = VISIBLE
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
                mFirstName!!.requestFocus()
                showKeyboard()
            }
            1 -> {
                if (this.pageName != null && this.pageName.isNotEmpty()) {
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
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
                // The email typed in step 0 is captured here, since the email field is hidden from
                // this step on.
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
                // Here the keyboard is shown before the password field takes focus. The other
                // steps request focus first.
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
                if (this.pageName != null && this.pageName.isNotEmpty()) {
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                        val bundle = Bundle()
                        bundle.putString("page_name", this.pageName)
                        val timeSpent: Long = ShowpoApplication.getInstance().getTimeSpent(this.pageName)
                        bundle.putLong("time_spent", timeSpent)
                        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
                    }
                }

                // An empty pageName means leaving this step logs no page_view. Only the email
                // value is cleared. Password, name and fbId values stay as they were.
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
                mEmailLayout!!.boxStrokeColorStateList = resources.getColorStateList(R.color.selector_textbox_black)
                mEmail!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                mMessageText!!.text = resources.getString(R.string.fb_email_message)
                mEmailLayout!!.visibility = VISIBLE
                mEmail!!.isEnabled = true
                mEmail!!.setText("")
                mEmail!!.requestFocus()
                showKeyboard()
                // Only the mFbLogin2 action is offered. The main button, the divider and every
                // other sign-in option are hidden.
                mFbLogin2!!.visibility = VISIBLE
                findViewById<View>(R.id.social_login_2).visibility = GONE
                mLoginBtn!!.visibility = GONE
                mFbLogin!!.visibility = GONE
                mDivider!!.visibility = GONE
                mAppleLogin!!.visibility = GONE
            }
            4 -> {
                if (this.pageName != null && this.pageName.isNotEmpty()) {
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                        val bundle = Bundle()
                        bundle.putString("page_name", this.pageName)
                        val timeSpent: Long = ShowpoApplication.getInstance().getTimeSpent(this.pageName)
                        bundle.putLong("time_spent", timeSpent)
                        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
                    }
                }

                // pageName is not changed here, so the next step logs time under the name of the
                // step before this one.
                email = "Register"
                mFirstnameLayout!!.visibility = VISIBLE
                mFirstName!!.setText("")
                // The name and email fields are prefilled from the cached Apple values when
                // present. A null value leaves the field empty. Each value is read from the cache
                // twice.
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
                mEmailLayout!!.boxStrokeColorStateList = resources.getColorStateList(R.color.selector_textbox_black)
                mEmail!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                mMessageText!!.text =
                    "Looks like you don’t have an account. Enter your details, or sign up with Google, Facebook or Apple"
                mEmailLayout!!.visibility = VISIBLE
                mEmail!!.setText("")
                if (cache!!.getString("APPLE_EMAIL") != null) mEmail!!.setText(cache!!.getString("APPLE_EMAIL"))
                // The email field is disabled after it is filled, so the Apple email shows but
                // cannot be edited.
                mEmail!!.isEnabled = false
                mFirstName!!.requestFocus()
                showKeyboard()
                mFbLogin2!!.visibility = GONE
                mLoginBtn!!.visibility = VISIBLE
                mLoginBtn!!.text = "SIGN UP"
                mFbLogin!!.visibility = GONE
                // Only the sign-up button stays. All social sign-in options and the divider are
                // hidden for the Apple form.
                mDivider!!.visibility = GONE
                mAppleLogin!!.visibility = GONE
                findViewById<View>(R.id.social_login_2).visibility = GONE
            }
            else -> {
                // Fallback for any other state. It clears the captured values but not fbId. It
                // hides the name EditTexts rather than their layouts. Title, message and button
                // text stay as the last step left them.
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
                // Same newsletter default as step 0. Only a trimmed "3" leaves the switch off.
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
                // The email field itself is made visible. Its layout's visibility and enabled
                // state are left as they were.
                mEmail!!.visibility = VISIBLE
                mEmail!!.setText("")
                mFbLogin2!!.visibility = GONE
                mLoginBtn!!.visibility = VISIBLE
                // Same social button rules as the other login steps. Facebook is hidden while the
                // Google switch is on.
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

}
