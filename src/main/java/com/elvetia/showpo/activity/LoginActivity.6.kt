package com.elvetia.showpo.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.textfield.TextInputLayout
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication

class LoginActivity : AppCompatActivity(), View.OnClickListener {
   
    private lateinit var cache: Cache
    private var state: Int = 0 /* 0 = first screen (email entry), 1 = second screen for existing user to enter password, 2 = second for facebook login */
    private var email: String? = null
    private var password: String? = null
    private var firstname: String? = null
    private var lastname: String? = null
    private lateinit var mLoginBtn: TextView
    private lateinit var mFbLogin: View
    private lateinit var mFbLogin2: View
    private lateinit var mFbLoginText: TextView
    private lateinit var mAppleLogin: View
    private lateinit var mDivider: View
    private lateinit var mMessageText: TextView
    private lateinit var mEmail: EditText
    private lateinit var mFirstName: EditText
    private lateinit var mLastName: EditText
    private lateinit var mPassword: EditText
    private lateinit var mEmailError: View
    private lateinit var mFirstNameError: View
    private lateinit var mLastNameError: View
    private lateinit var mPassword1Error: View
    private lateinit var mForgotPassword: View
    private lateinit var mNewsletterSwitch: SwitchCompat
    private var mTitle: String? = null
    /**
     * When true, social_login_2 stays hidden even if the googleSignInSwitch flag is on.
     */
    private var noSSO = false
    private lateinit var mNewsletterLayout: View
    private lateinit var mFirstnameLayout: TextInputLayout
    private lateinit var mLastnameLayout: TextInputLayout
    private lateinit var mEmailLayout: TextInputLayout
    private lateinit var mPasswordLayout: TextInputLayout

    /**
     * Only state 0 resets this value.
     */
    private var fbId: String? = null
    /**
     * Only states 3 and 4 read this; every other state hides the loyalty layout.
     */
    private var showLoyalty = false
    private lateinit var mLoyaltyLayout: View

    /**
     * Holds the name of the page currently shown. Leaving states 1 to 4 logs it as a page_view
     * with its time spent before it is overwritten. It starts empty, so the first transition logs
     * nothing.
     */
    private var pageName: String? = ""

    /**
     * Rebuilds the whole screen for the current state, so each branch sets the visibility of every
     * field it depends on rather than relying on what the previous state left showing. States 3
     * and 4 are handled here too, beyond the three listed on the state field. Any other value
     * falls through to the final branch.
     */
    private fun prepareState() {
        val mToolbarText = findViewById<TextView>(R.id.toolbar_text)
        // Every state starts with the main button disabled, whatever it was before this call.
        mLoginBtn.isEnabled = false;
        when (state) {
            0 -> {
                // State 0 sets pageName without logging the page that was shown before it.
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
                // Only a WEBSITE_ID of "3" starts the newsletter switch off. Every other value,
                // including an empty or unrecognised one, leaves it on. The trim drops spaces and
                // control characters, so " 3\n" still matches "3".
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
                mEmailLayout.visibility = View.VISIBLE
                mEmail.isEnabled = true
                mEmail.setText("")
                mEmail.requestFocus()
                showKeyboard()
                // A null title, or any title other than "checkout" in any case, gets the generic
                // prompt.
                if (mTitle != null && mTitle!!.equals("checkout", ignoreCase = true)) {
                    mMessageText.text = resources.getString(R.string.login_message)
                } else {
                    mMessageText.text = "Enter your email address to continue."
                }
                mFbLogin2.visibility = View.GONE
                mLoginBtn.visibility = View.VISIBLE
                mLoginBtn.setText("CONTINUE")
                // With the Google flag on, the social_login_2 block replaces the separate Facebook
                // and Apple buttons. With it off, social_login_2 is hidden and those two buttons
                // are shown. The Facebook label is still set while the button is hidden.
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
                // page being left. An empty name, such as the one state 2 leaves behind, is not
                // logged.
                if(pageName != null) {
                    if (!pageName!!.isEmpty()) {
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                            val params = Bundle()
                            params.putString("page_name", pageName)
                            // The time reported is whatever the application has tracked for the
                            // outgoing page name.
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
                // Captures the typed email here, because the field is hidden just below. The later
                // steps of this state keep using this value.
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
                // The keyboard is shown before focus moves to the password field.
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
            2 -> {
                if(pageName != null) {
                    if (!pageName!!.isEmpty()) {
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                            val params = Bundle()
                            params.putString("page_name", pageName)
                            val pageVisibleTime = ShowpoApplication.getInstance()
                                .getTimeSpent(pageName!!)
                            params.putLong("time_spent", pageVisibleTime)
                            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params)
                        }
                    }
                }

                // Clearing the name means the next transition out of state 2 logs no page_view.
                pageName = ""

                // Unlike state 0, this keeps password, names and fbId and resets only the email.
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
                // The main button is hidden in this state, so mFbLogin2 becomes the only action
                // offered below.
                mMessageText.text = resources.getString(R.string.fb_email_message)
                mEmailLayout.visibility = View.VISIBLE
                mEmail.isEnabled = true
                mEmail.setText("")
                mEmail.requestFocus()
                showKeyboard()
                mFbLogin2.visibility = View.VISIBLE
                findViewById<View>(R.id.social_login_2).visibility = View.GONE
                // The main button, social_login_2, Facebook, Apple and the divider are all hidden
                // together.
                mLoginBtn.visibility = View.GONE
                mFbLogin.visibility = View.GONE
                mDivider.visibility = View.GONE
                mAppleLogin.visibility = View.GONE
            }
            3 -> {
                if(pageName != null) {
                    if (!pageName!!.isEmpty()) {
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                            val params = Bundle()
                            params.putString("page_name", pageName)
                            val pageVisibleTime = ShowpoApplication.getInstance()
                                .getTimeSpent(pageName!!)
                            params.putLong("time_spent", pageVisibleTime)
                            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params)
                        }
                    }
                }

                // pageName is set after the outgoing page is logged, so leaving this screen
                // reports "Register".
                pageName = "Register"

                mToolbarText.text = "SIGN UP"
                // The email is read from the field after it is disabled and before the field is
                // hidden. Registration then goes ahead with the address entered earlier.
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
                // The loyalty layout appears only when showLoyalty is set.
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
                // Focus goes to the first name, the first field of the form.
                mFirstName.requestFocus()
                showKeyboard()
            }
            4 -> {
                if(pageName != null) {
                    if (!pageName!!.isEmpty()) {
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                            val params = Bundle()
                            params.putString("page_name", pageName)
                            val pageVisibleTime = ShowpoApplication.getInstance()
                                .getTimeSpent(pageName!!)
                            params.putLong("time_spent", pageVisibleTime)
                            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params)
                        }
                    }
                }

                // This state logs the outgoing page but does not change pageName. A later
                // transition therefore logs the same name again.
                email = "Register"
                mFirstnameLayout.visibility = View.VISIBLE
                // Each field is cleared first, so a missing APPLE_* cache entry leaves it blank
                // rather than showing a stale value.
                mFirstName.setText("")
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
                // This message is hard-coded here, while the other states read theirs from string
                // resources.
                mMessageText.text = "Looks like you don’t have an account. Enter your details, or sign up with Google, Facebook or Apple"
                mEmailLayout.visibility = View.VISIBLE
                mEmail.setText("")
                if (cache.getString("APPLE_EMAIL") != null) {
                    mEmail.setText(cache.getString("APPLE_EMAIL"))
                }
                // The email is disabled after it is prefilled, so the cached address cannot be
                // edited here.
                mEmail.isEnabled = false
                // Focus goes to the first name even when it has been prefilled.
                mFirstName.requestFocus()
                showKeyboard()
                mFbLogin2.visibility = View.GONE
                mLoginBtn.visibility = View.VISIBLE
                mLoginBtn.setText("SIGN UP")
                mFbLogin.visibility = View.GONE
                mDivider.visibility = View.GONE
                mAppleLogin.visibility = View.GONE
                // All social sign-in options and the divider are hidden, leaving the main button
                // as the only action.
                findViewById<View>(R.id.social_login_2).visibility = View.GONE
            }
            else -> {
                // This fallback resets the same values as state 0 except fbId and pageName.
                email = ""
                password = ""
                firstname = ""
                lastname = ""
                // This branch toggles the first and last name EditTexts directly rather than their
                // layouts. Their layouts keep whatever visibility they had before.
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
                // The email field is made visible here, but its enabled state and its layout are
                // left unchanged.
                mEmail.visibility = View.VISIBLE
                mEmail.setText("")
                mFbLogin2.visibility = View.GONE
                mLoginBtn.visibility = View.VISIBLE
                // This follows the same Google flag rule as states 0, 1 and 3.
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

}
