/*
 * Shows and edits the signed-in user's profile. onCreate binds the form, fills a phone-country
 * spinner from a bundled JSON list, and sets up the birth-date picker and the bottom tab bar. It
 * then calls getUserInformation, which loads the current profile into the fields and the Cache.
 * When the update button is pressed, onClick validates the inputs; if no error is counted,
 * editProfile sends the fields as a parameter map and stores the returned names and email in the
 * Cache. The load step writes to the spinner's selected country and to myCalendar, and the date
 * picker and editProfile read them back. The progress dialog is shown before each request and
 * dismissed from the callbacks.
 */
package com.elvetia.showpo.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mindorks.editdrawabletext.DrawablePosition
import com.mindorks.editdrawabletext.EditDrawableText
import com.mindorks.editdrawabletext.onDrawableClickListener
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.adapter.CountryPhoneSpinnerAdapter
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.UserMobileApi
import com.elvetia.showpo.model.CountryModel
import com.elvetia.showpo.model.UserInformationResponse2
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import com.elvetia.showpo.utils.ValidationUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Also serves as the click listener for the back arrow, the update button and the bottom tabs, so
 * every such click is routed through the single onClick switch below.
 */
class MAPIEditProfileKotlin : AppCompatActivity(), View.OnClickListener {

    /**
     * Bottom-bar tab views, looked up and given click listeners in setupBottomTabs.
     */
    private var mUpdateBtn: View? = null
    private var mDashboardFragment: View? = null
    private var mShopFragment: View? = null
    private var mCartFragment: View? = null
    private var mFavoritesFragment: View? = null

    private var mBackToolbar: ImageView? = null

    /**
     * Form fields; the email field is disabled once the profile has loaded, so its value comes
     * from the Cache rather than from typing.
     */
    private var mFirstName: EditText? = null
    private var mLastName: EditText? = null
    private var mConfirmPassword: EditText? = null
    private var mBirthDate: EditText? = null
    private var mEmail: EditText? = null
    private var mNewPassword: EditText? = null
    private var mCurrentPassword: EditText? = null
    private var mMobile: EditDrawableText? = null
    private var mPhoneSpinner: Spinner? = null

    /**
     * Error views shown or hidden by ValidationUtils and by the password checks in onClick.
     */
    private var mFirstNameError: View? = null
    private var mLastNameError: View? = null
    private var mEmailError: View? = null
    private var mNewPasswordError: View? = null
    private var mConfirmPasswordError: View? = null
    private var mCurrentPasswordError: View? = null
    private var mMobileError: View? = null

    private var isLoggedIn = false

    private var cache: Cache? = null
    /**
     * Set from the Cache after a successful profile load, then copied into the name and email
     * fields.
     */
    var firstname: String? = null
    var lastname: String? = null
    var email: String? = null
    var password: String? = null
    var token: String? = null

    /**
     * Parsed from the bundled phone-country JSON in onCreate. findPhoneCountryPosition
     * dereferences it with !!, so it must be set before any lookup.
     */
    var phonecountryList: ArrayList<CountryModel>? = null

    //for DOB Info
    private var myCalendar: Calendar? = null

    /**
     * Created first in onCreate because getUserInformation shows it; onDestroy dismisses its
     * progress and alert dialogs.
     */
    private var pDialog: ProgressDialogUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must exist before getUserInformation runs at the end of onCreate, since that call shows
        // the progress dialog.
        this.pDialog = ProgressDialogUtils(this)
        setContentView(R.layout.activity_edit_profile)
        findViewById<View>(R.id.view)
        val bottomBar = findViewById<ImageView>(R.id.account)
        if (bottomBar != null) {
            ShowpoApplication.getInstance().setAccountImage(bottomBar)
        }
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        title = ""

        this.cache = Cache.getInstance(this)
        // A null Cache instance leaves isLoggedIn false; later code still dereferences cache with
        // !!.
        isLoggedIn = cache != null && cache!!.isLoggedIn

        mBackToolbar = findViewById<ImageView>(R.id.back_toolbar)

        mFirstName = findViewById<EditText>(R.id.first_name)
        mLastName = findViewById<EditText>(R.id.last_name)
        mEmail = findViewById<EditText>(R.id.email)
        mUpdateBtn = findViewById(R.id.updateBtn)
        mEmailError = findViewById(R.id.email_error)
        mFirstNameError = findViewById(R.id.first_name_error)
        mLastNameError = findViewById(R.id.last_name_error)
        mNewPasswordError = findViewById(R.id.new_password_error)
        mCurrentPasswordError = findViewById(R.id.current_password_error)
        mConfirmPasswordError = findViewById(R.id.confirm_password_error)
        mBirthDate = findViewById<EditText>(R.id.birth_date)
        mCurrentPassword = findViewById<EditText>(R.id.old_password)
        mNewPassword = findViewById<EditText>(R.id.new_password)
        mConfirmPassword = findViewById<EditText>(R.id.confirm_password)
        mMobileError = findViewById(R.id.mobile_error)
        mMobile = findViewById<EditDrawableText>(R.id.mobile)
        // Tapping the left drawable of the mobile field opens the country spinner instead of
        // placing the cursor. mPhoneSpinner is read at tap time, and by then onCreate has assigned
        // it below.
        mMobile!!.setDrawableClickListener(object : onDrawableClickListener {
            override fun onClick(target: DrawablePosition) {
                if (target == DrawablePosition.LEFT && mPhoneSpinner != null) {
                    hideKeyboard()
                    mPhoneSpinner!!.performClick()
                }
            }
        })
        mPhoneSpinner = findViewById(R.id.spinner)
        val jsonPhoneCountry = ResourceHelper.loadPhoneCountryJSON(this)
        // A TypeToken keeps the generic ArrayList<CountryModel> type, which Gson needs to build
        // CountryModel items rather than plain maps.
        val jsonPhoneCountryListType = object : TypeToken<ArrayList<CountryModel>>() {
        }.type
        phonecountryList = Gson().fromJson(jsonPhoneCountry, jsonPhoneCountryListType)
        val countryAdapter = CountryPhoneSpinnerAdapter(this, phonecountryList)

        mPhoneSpinner?.adapter = countryAdapter
        // Picks the default country from the store id: "1"→AU, "2"→US, "3"→GB, "4"→NZ. A missing
        // or other id selects entry 0. The nullable equals returns false for a null id, so no
        // exception is thrown.
        val position = if (cache?.getString("WEBSITE_ID").equals("1", true)) {
            findPhoneCountryPosition("AU")
        } else if (cache?.getString("WEBSITE_ID").equals("2", true)) {
            findPhoneCountryPosition("US")
        } else if (cache?.getString("WEBSITE_ID").equals("3", true)) {
            findPhoneCountryPosition("GB")
        } else if (cache?.getString("WEBSITE_ID").equals("4", true)) {
            findPhoneCountryPosition("NZ")
        } else {
            0
        }
        mPhoneSpinner?.setSelection(position)
        mPhoneSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Keeps the adapter's selected item in step with the spinner; editProfile later reads
            // that item's dial code and country code. It also shows the matching flag and dial
            // code next to the mobile field.
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View,
                position: Int,
                id: Long
            ) {
                try {
                    countryAdapter.setSelected(position)
                    val item = countryAdapter.getItem(position)
                    val drawable = countryAdapter.drawableWithFlag(
                        this@MAPIEditProfileKotlin,
                        item.code.lowercase(Locale.US)
                    )
                    val flag = findViewById<ImageView>(R.id.flag)
                    flag.setImageDrawable(drawable)
                    val mDialCode = findViewById<TextView>(R.id.dial_code)
                    mDialCode.text = item.dialCode
                } catch (e: Exception) {
                    // Any failure while updating the flag is not rethrown. It is reported to
                    // Crashlytics with the position, the list state and the device locale country.
                    FirebaseCrashlytics.getInstance().setCustomKey("position", position)
                    // Records whether the country list was null, empty or had a given size when
                    // the lookup failed.
                    phonecountryList?.let {
                        if (it.isEmpty()) {
                            FirebaseCrashlytics.getInstance().setCustomKey("adapter", "empty")
                        } else {
                            FirebaseCrashlytics.getInstance().setCustomKey("adapter", "Size: ${phonecountryList?.size}")
                        }
                    } ?: run {
                        FirebaseCrashlytics.getInstance().setCustomKey("adapter", "empty")
                    }
                    FirebaseCrashlytics.getInstance().setCustomKey("Locale", Locale.getDefault().country)
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val mCurrentPasswordLayout = findViewById<TextInputLayout>(R.id.old_password_layout)
        val mConfirmPasswordLayout = findViewById<TextInputLayout>(R.id.confirm_password_layout)
        val mNewPasswordLayout = findViewById<TextInputLayout>(R.id.new_password_layout)
        // The password layouts take the typeface of the first-name field, so their labels look the
        // same; if the field has no typeface, the layouts keep their defaults.
        val typeface = mFirstName!!.typeface
        if (typeface != null) {
            mCurrentPasswordLayout.typeface = typeface
            mConfirmPasswordLayout.typeface = typeface
            mNewPasswordLayout.typeface = typeface
        }

        mBackToolbar!!.setOnClickListener(this)
        mUpdateBtn?.setOnClickListener(this)

        // Not focusable, so a tap opens the date picker below rather than the keyboard.
        mBirthDate!!.isFocusable = false
        mBirthDate!!.isClickable = true

        myCalendar = Calendar.getInstance()
        // Writes the picked day into myCalendar so the picker reopens there. The field shows it as
        // "dd MMMM yyyy" in US English, e.g. 5 March 1990 becomes "05 March 1990". editProfile and
        // onClick parse that same pattern back.
        val date = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            myCalendar?.set(Calendar.YEAR, year)
            myCalendar?.set(Calendar.MONTH, monthOfYear)
            myCalendar?.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            val formatted = SimpleDateFormat("dd MMMM yyyy", Locale.US)
            mBirthDate!!.setText(formatted.format(myCalendar?.time))
            (mBirthDate!!.parent.parent as TextInputLayout)
                .setBoxStrokeColorStateList(
                    resources
                        .getColorStateList(R.color.selector_textbox_green)
                )
            mBirthDate!!.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.rounded_checkbox_active, 0
            )
        }

        mBirthDate!!.setOnClickListener {
            // Opens on myCalendar's date: today at first, or the birth date once the profile has
            // loaded or a date has been picked.
            val dialog = DatePickerDialog(
                this@MAPIEditProfileKotlin, date, myCalendar!!.get(Calendar.YEAR),
                myCalendar!!.get(Calendar.MONTH), myCalendar!!.get(Calendar.DAY_OF_MONTH)
            )
            // Dates after the current moment cannot be picked; onClick still checks for a future
            // date when the form is sent.
            dialog.datePicker.maxDate = System.currentTimeMillis()
            // The dialog can only be closed with its own buttons, not by back or by tapping
            // outside it.
            dialog.setCancelable(false)
            dialog.show()
        }

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // Validation runs when each field loses focus. The numeric arguments are passed to
        // ValidationUtils as they stand, and onClick and the load callback use the same values
        // again, so the focus-time and submit-time checks agree.
        ValidationUtils.setOnFocusValidationListener(mFirstName, mFirstNameError, 12, this)
        ValidationUtils.setOnFocusValidationListener(mLastName, mLastNameError, 12, this)
        ValidationUtils.setOnFocusValidationListener(mEmail, mEmailError, 1, this)
        ValidationUtils.setOnFocusValidationListener(mMobile, mMobileError, 10, this)
        // Validates the new and confirm password fields together, with their two error views.
        ValidationUtils.setConfirmPasswordValidation(
            mNewPassword,
            mConfirmPassword,
            mNewPasswordError,
            mConfirmPasswordError,
            this
        )

        /**
         * Initialize bottom fragment
         */
        setupBottomTabs()

        // Starts the profile load with no retries used yet.
        getUserInformation(0)

    }

    /**
     * Returns the list index of the country whose code equals countryId, or 0 if there is no
     * match. For example, with codes [AU, GB, NZ], "NZ" gives 2 and "FR" gives 0. The loop runs
     * over the whole list, so a later match replaces an earlier one. It throws if phonecountryList
     * is null.
     */
    private fun findPhoneCountryPosition(countryId: String): Int {
        var position = 0
        for (model in phonecountryList!!) {
            if (model.code == countryId) {
                position = phonecountryList!!.indexOf(model)
            }
        }

        return position
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    private fun hideKeyboard() {
        /** Hide software keyboard */
        val view = currentFocus
        if (view != null) {
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Wires the five bottom tabs to onClick, marks the account tab as current, and sets the cart
     * and favorites badges from counts stored in the Cache.
     */
    fun setupBottomTabs() {
        mDashboardFragment = findViewById(R.id.tab_home)
        mShopFragment = findViewById(R.id.tab_categories)
        mCartFragment = findViewById(R.id.tab_cart)
        mFavoritesFragment = findViewById(R.id.tab_favorites)
        mDashboardFragment!!.setOnClickListener(this)
        mShopFragment!!.setOnClickListener(this)
        mCartFragment!!.setOnClickListener(this)
        mFavoritesFragment!!.setOnClickListener(this)

        val mAccountFragment = findViewById<View>(R.id.tab_account)
        mAccountFragment.setOnClickListener(this)
        findViewById<View>(R.id.tab_account).isSelected = true

        val cartBadge = findViewById<TextView>(R.id.cart_badge)
        // A missing cart count hides the badge. A present value is parsed as an integer, and
        // parseInt throws on non-numeric text. Zero hides the badge; any other value is shown
        // capped at 99, e.g. "150" shows "99".
        if (this.cache!!.getString("CART_ITEM_COUNT") != null) {
            val badgeCount = Integer.parseInt(this.cache!!.getString("CART_ITEM_COUNT")!!)
            if (badgeCount == 0) {
                // Visibility is only written when it differs from the current state.
                if (cartBadge.visibility != View.GONE) {
                    cartBadge.visibility = View.GONE
                }
            } else {
                cartBadge.text = Math.min(badgeCount, 99).toString()
                if (cartBadge.visibility != View.VISIBLE) {
                    cartBadge.visibility = View.VISIBLE
                }
            }
        } else {
            if (cartBadge.visibility != View.GONE) {
                cartBadge.visibility = View.GONE
            }
        }

        // Favorites count zero or below hides the badge; higher values are capped at 99, like the
        // cart badge.
        val faveBadgeCount = this.cache!!.getInt("FAVE_ITEM_COUNT")
        val favoritesBadge = findViewById<TextView>(R.id.favorites_badge)
        if (faveBadgeCount <= 0) {
            if (favoritesBadge.visibility != View.GONE) {
                favoritesBadge.visibility = View.GONE
            }
        } else {
            favoritesBadge.text = Math.min(faveBadgeCount, 99).toString()
            if (favoritesBadge.visibility != View.VISIBLE) {
                favoritesBadge.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Loads the profile for the cached API token. A missing or empty token, or one containing
     * "GUEST", sends no request and shows no dialog. The response fills the Cache and the form. A
     * non-2xx response is re-requested with retryCount raised by one until it reaches 3: counts 0,
     * 1 and 2 retry, so at most four requests are made before the dialog is dismissed. A network
     * failure (onFailure) only dismisses the dialog, with no retry.
     */
    private fun getUserInformation(retryCount: Int) {
        val token = this.cache!!.getString("API_TOKEN")
        if (token != null && token.isNotEmpty() && !token.contains("GUEST")) {
            val params = HashMap<String, String>()
            params["token"] = token
            // Throws if WEBSITE_ID is not cached.
            params["store_id"] = this.cache!!.getString("WEBSITE_ID")!!
            pDialog!!.showpoDialog()
            val client = ApiClient.getClient(this, "")
            val apiInterface = client.create(UserMobileApi::class.java)
            val call = apiInterface.getUserInformation(params)
            call.enqueue(object : Callback<UserInformationResponse2> {
                override fun onResponse(
                    call: Call<UserInformationResponse2>,
                    response: Response<UserInformationResponse2>
                ) {
                    if (response.isSuccessful) {
                        // With a null body or null data, nothing is written and the dialog is
                        // simply dismissed.
                        if (response.body() != null && response.body()!!.data != null) {
                            // Null names are stored as empty strings, so the fields filled from
                            // the Cache below never show "null".
                            if (response.body()!!.data.firstName != null) {
                                cache!!.save("FIRST_NAME", response.body()!!.data.firstName)
                            } else {
                                cache!!.save("FIRST_NAME", "")
                            }
                            if (response.body()!!.data.lastName != null) {
                                cache!!.save("LAST_NAME", response.body()!!.data.lastName)
                            } else {
                                cache!!.save("LAST_NAME", "")
                            }
                            // The loyalty object is stored as JSON text, or as an empty string
                            // when absent.
                            if (response.body()!!.data.loyaltyCreatedByStore != null) {
                                cache!!.save(
                                    "LOYALTY_CREATED",
                                    Gson().toJson(response.body()!!.data.loyaltyCreatedByStore)
                                )
                            } else {
                                cache!!.save("LOYALTY_CREATED", "")
                            }
                            // Mobile and country are only applied when a mobile number is present.
                            // Setting the spinner fires onItemSelected, which updates the
                            // adapter's selected country used by editProfile.
                            if (response.body()!!.data.mobile != null && response.body()!!.data.mobile.isNotEmpty()) {
                                cache!!.save("TELEPHONE", response.body()!!.data.mobile)
                                mMobile!!.setText(response.body()!!.data.mobile)

                                val country = response.body()!!.data.countryCode
                                if (country != null && country.isNotEmpty()) {
                                    mPhoneSpinner!!.setSelection(findPhoneCountryPosition(country))
                                }
                            }

                            // The server date "yyyy-MM-dd HH:mm:ss", e.g. "1990-03-05 00:00:00",
                            // is shown as "05 March 1990", with the same green border and check
                            // mark as a picked date. If parsing fails, the field stays empty and
                            // myCalendar is left unchanged.
                            val dob = response.body()!!.data.dateOfBirth
                            if (dob != null && dob.isNotEmpty()) {
                                var date: Date? = null
                                try {
                                    val fromString = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    date = fromString.parse(dob)
                                    val toString = SimpleDateFormat("dd MMMM yyyy", Locale.US)
                                    mBirthDate!!.setText(toString.format(date))
                                    (mBirthDate!!.parent.parent as TextInputLayout)
                                        .setBoxStrokeColorStateList(
                                            resources
                                                .getColorStateList(R.color.selector_textbox_green)
                                        )
                                    mBirthDate!!.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0, R.drawable.rounded_checkbox_active, 0
                                    )
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }
                                // Moves myCalendar to the loaded birth date so the picker opens on
                                // it.
                                if (date != null) {
                                    myCalendar!!.time = date
                                }
                            }

                            // Names are read back from the Cache just written, while email comes
                            // from USER_EMAIL, which this response does not write.
                            firstname = cache!!.getString("FIRST_NAME")
                            lastname = cache!!.getString("LAST_NAME")
                            email = cache!!.getString("USER_EMAIL")

                            mFirstName!!.setText(firstname)
                            mLastName!!.setText(lastname)
                            mEmail!!.setText(email)

                            mEmail!!.isEnabled = false

                            // Re-runs validation on the filled name fields so their error views
                            // match the loaded values.
                            ValidationUtils.validateEditText(
                                mLastName,
                                mLastNameError,
                                12,
                                this@MAPIEditProfileKotlin
                            )
                            ValidationUtils.validateEditText(
                                mFirstName,
                                mFirstNameError,
                                12,
                                this@MAPIEditProfileKotlin
                            )
                        }

                        pDialog!!.dismissShowpoDialogNew()
                    } else {
                        // Each retry calls getUserInformation again, which shows the progress
                        // dialog again before the next request.
                        var count = retryCount
                        if (count < 3) {
                            count += 1
                            getUserInformation(count)
                        } else {
                            pDialog!!.dismissShowpoDialogNew()
                        }
                    }
                }

                override fun onFailure(call: Call<UserInformationResponse2>, t: Throwable) {
                    pDialog!!.dismissShowpoDialogNew()
                }
            })
        }
    }

    /**
     * Builds the update request from the form and sends it. Token and WEBSITE_ID are read with !!,
     * so it throws if either is missing from the Cache. website_id repeats store_id. A reply with
     * status "error" shows the server message, and "success" updates the Cache. Any other status
     * retries until retryCount reaches 3, so at most four requests are made. An HTTP error or
     * network failure shows a technical-error alert with no retry.
     */
    private fun editProfile(retryCount: Int) {
        val params = HashMap<String, String>()
        params["token"] = this.cache!!.getString("API_TOKEN")!!
        params["store_id"] = this.cache!!.getString("WEBSITE_ID")!!

        // Names are trimmed before sending; the mobile number is sent as typed.
        params["firstname"] = mFirstName!!.text.toString().trim()
        params["lastname"] = mLastName!!.text.toString().trim()

        // A non-empty mobile is sent with the dial code and country code of the adapter's selected
        // country. An empty mobile sends empty strings for all three keys.
        if(mMobile != null && mMobile!!.text.toString().isNotEmpty()) {
            params["mobile"] = mMobile!!.text.toString()
            params["phone_country_code"] =
                (mPhoneSpinner!!.adapter as CountryPhoneSpinnerAdapter).selected.dialCode
            params["country_code"] =
                (mPhoneSpinner!!.adapter as CountryPhoneSpinnerAdapter).selected.code
        } else if(mMobile!!.text.toString().isEmpty()) {
            params["mobile"] = mMobile!!.text.toString()
            params["phone_country_code"] = ""
            params["country_code"] = ""
        }

        // Converts the shown date to the server format, e.g. "05 March 1990" becomes "05-03-1990".
        // If parsing fails, no dob key is sent.
        val dob = mBirthDate!!.text.toString()
        if (dob.isNotEmpty()) {
            var formattedDOB: String? = null
            var date: Date? = null
            try {
                val fromString = SimpleDateFormat("dd MMMM yyyy", Locale.US)
                date = fromString.parse(dob)
                val toString = SimpleDateFormat("dd-MM-yyyy")
                formattedDOB = toString.format(date!!)
                params["dob"] = formattedDOB!!
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        // Password keys are only added when both new and confirm are filled; old_password is added
        // only if it is also filled.
        if (mNewPassword!!.text
                .toString().isNotEmpty() && mConfirmPassword!!.text.toString().isNotEmpty()
        ) {
            params["new_password"] = mNewPassword!!.text.toString()
            params["confirm_password"] = mConfirmPassword!!.text.toString()

            if (mCurrentPassword!!.text.toString().isNotEmpty()) params["old_password"] =
                mCurrentPassword!!.text.toString()
        }

        params["website_id"] = this.cache!!.getString("WEBSITE_ID")!!

        pDialog!!.showpoDialog()
        // The logged map leaves out the token and the three password keys.
        Log.d(
            TAG,
            "update profile params >> " + (params - listOf("token", "new_password", "confirm_password", "old_password"))
        )

        val client = ApiClient.getClient(this, "")
        val apiInterface = client.create(UserMobileApi::class.java)
        val call = apiInterface.editProfile(params)
        call.enqueue(object : Callback<UserInformationResponse2?> {
            override fun onResponse(
                call: Call<UserInformationResponse2?>,
                response: Response<UserInformationResponse2?>
            ) {
                if (response.isSuccessful) {
                    val gson = Gson()
                    // The status is trimmed, JSON-encoded and then stripped of its surrounding
                    // quotes. For example, " success " becomes "success", then "\"success\"", then
                    // "success" again, so it can be compared with plain strings below.
                    val status = gson.toJson(response.body()!!.status.trim { it <= ' ' })
                        .replace("^\"|\"$".toRegex(), "")
                    Log.d(TAG, "UPDATE PROFILE |SUCCESS| >> status >> $status")
                    Log.d(TAG, "UPDATE PROFILE |SUCCESS| >> " + Gson().toJson(response.body()))
                    Log.d(
                        TAG,
                        "UPDATE PROFILE |SUCCESS| >> MESSAGE " + gson.toJson(response.body()!!.message)
                    )
                    Log.d(
                        TAG,
                        "UPDATE PROFILE |SUCCESS| >> STATUS " + gson.toJson(response.body()!!.status)
                    )
                    if (status == "error") {
                        pDialog!!.dismissShowpoDialogNew()
                        if (response.body()!!.message.equals("Invalid old password", ignoreCase = true)) {
                            pDialog!!.showAlertDialog(
                                "Error",
                                response.body()!!.message
                            )
                        } else {
                            pDialog!!.showAlertDialog(
                                "Error", response.body()!!.message
                            )
                        }
                    } else if (status == "success") {
                        // After a mobile number has been cleared, the spinner returns to the
                        // store's default country, using the same store-id mapping as onCreate.
                        if (mMobile!!.text.toString().isEmpty()) {
                            val intPhoneCountrySpinnerPosition = if (cache!!.getString(
                                    "WEBSITE_ID"
                                ).equals("1", ignoreCase = true)
                            ) {
                                findPhoneCountryPosition("AU")
                            } else if (cache!!.getString(
                                    "WEBSITE_ID"
                                ).equals("2", ignoreCase = true)
                            ) {
                                findPhoneCountryPosition("US")
                            } else if (cache!!.getString(
                                    "WEBSITE_ID"
                                ).equals("3", ignoreCase = true)
                            ) {
                                findPhoneCountryPosition("GB")
                            } else if (cache!!.getString(
                                    "WEBSITE_ID"
                                ).equals("4", ignoreCase = true)
                            ) {
                                findPhoneCountryPosition("NZ")
                            } else {
                                0
                            }
                            mPhoneSpinner!!.setSelection(intPhoneCountrySpinnerPosition)
                        }
                        Gson().toJson(response.body())
                        // A missing data object throws inside this block; it is caught and logged,
                        // and the success alert is still shown.
                        try {
                            val firstname = response.body()!!.data.firstName
                            val lastname = response.body()!!.data.lastName
                            val email = response.body()!!.data.email

                            cache!!.save("FIRST_NAME", firstname)
                            cache!!.save("LAST_NAME", lastname)
                            cache!!.save("USER_EMAIL", email)

                            // The new password is written to the Cache only when the new, confirm
                            // and current fields are all filled.
                            if (mNewPassword!!.text.toString().isNotEmpty() && mConfirmPassword!!.text.toString()
                                    .isNotEmpty() && mCurrentPassword!!.text.toString()
                                    .isNotEmpty()
                            ) {
                                cache!!.save("PASSWORD", mNewPassword!!.text.toString())
                            }

                            Log.d(TAG, "UPDATE PROFILE |SUCCESS| >> FIRST_NAME $firstname")
                            Log.d(TAG, "UPDATE PROFILE |SUCCESS| >> LAST_NAME $lastname")
                            Log.d(TAG, "UPDATE PROFILE |SUCCESS| >> EMAIL $email")
                        } catch (e: Exception) {
                            Log.e(TAG, "Json parsing error: " + e.message)
                        }
                        pDialog!!.dismissShowpoDialogNew()
                        pDialog!!.showAlertDialog("Success!", "Profile Updated.")
                    } else {
                        // An unexpected status retries with retryCount raised by one, and each
                        // retry shows the progress dialog again.
                        if (retryCount < 3) {
                            editProfile(retryCount + 1)
                        } else {
                            pDialog!!.dismissShowpoDialogNew()
                            ShowpoApplication.getInstance().createAlertDialog(
                                "Technical Error",
                                "",
                                this@MAPIEditProfileKotlin
                            )
                        }
                    }
                } else {
                    // Non-2xx responses are not retried.
                    pDialog!!.dismissShowpoDialogNew()
                    ShowpoApplication.getInstance().createAlertDialog(
                        "Technical Error",
                        "",
                        this@MAPIEditProfileKotlin
                    )
                }
            }

            override fun onFailure(call: Call<UserInformationResponse2?>, t: Throwable) {
                pDialog!!.dismissShowpoDialogNew()
                ShowpoApplication.getInstance().createAlertDialog(
                    "Technical Error",
                    "",
                    this@MAPIEditProfileKotlin
                )
            }
        })
    }

    /**
     * Back finishes with a slide animation and sets no result. Each bottom tab finishes with
     * RESULT_OK and a "tab" extra naming the tab ("home", "shop", "cart", "fave", "account") for
     * the caller to act on. The update button validates the form and calls editProfile only when
     * the error count is zero.
     */
    override fun onClick(v: View) {
        val id = v.id
        // Only the tab branches put this intent into a result.
        val intent = Intent()

        when (id) {
            //region BACK TOOLBAR
            R.id.back_toolbar -> {
                finish()
                overridePendingTransition(R.anim.to_right, R.anim.to_left)
            }
            //endregion

            R.id.greetings -> {
                startActivity(Intent(this, LoginActivity::class.java))
                overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right)
            }

            //region BOTTOM TOOLBAR
            R.id.tab_home -> {
                intent.putExtra("tab", "home")
                setResult(Activity.RESULT_OK, intent)
                finish()

                overridePendingTransition(R.anim.to_right, R.anim.to_left)
            }
            R.id.tab_categories -> {
                intent.putExtra("tab", "shop")
                setResult(Activity.RESULT_OK, intent)
                finish()

                overridePendingTransition(R.anim.to_right, R.anim.to_left)
            }
            R.id.tab_cart -> {
                intent.putExtra("tab", "cart")
                setResult(Activity.RESULT_OK, intent)
                finish()

                overridePendingTransition(R.anim.to_right, R.anim.to_left)
            }
            R.id.tab_favorites -> {
                intent.putExtra("tab", "fave")
                setResult(Activity.RESULT_OK, intent)
                finish()

                overridePendingTransition(R.anim.to_right, R.anim.to_left)
            }
            R.id.tab_account -> {
                intent.putExtra("tab", "account")
                setResult(RESULT_OK, intent)
                finish()

                overridePendingTransition(R.anim.to_right, R.anim.to_left)
            }
            //endregion

            R.id.updateBtn -> {
                // Each check adds to this count, and any non-zero total stops the request.
                // validateEditText returns the amount it adds.
                var errors = 0

                errors += ValidationUtils.validateEditText(mEmail, mEmailError, 1, this)
                errors += ValidationUtils.validateEditText(
                    mLastName,
                    mLastNameError,
                    12,
                    this
                )
                errors += ValidationUtils.validateEditText(
                    mFirstName,
                    mFirstNameError,
                    12,
                    this
                )

                //change password error
                mNewPasswordError!!.visibility = View.GONE
                mConfirmPasswordError!!.visibility = View.GONE
                mCurrentPasswordError!!.visibility = View.GONE

                // All three password error views were hidden just before this, so messages from a
                // previous tap do not linger. A filled current password makes both new and confirm
                // required.
                if (mCurrentPassword!!.text.toString().isNotEmpty()) {

                    if (mNewPassword!!.text.toString().isEmpty()) {
                        errors++
                        mNewPasswordError!!.findViewById<TextView>(R.id.new_password_error_text).text =
                            "This is a required field"
                        mNewPasswordError!!.visibility = View.VISIBLE
                    }

                    if (mConfirmPassword!!.text.toString().isEmpty()) {
                        errors++
                        mConfirmPasswordError!!.findViewById<TextView>(R.id.confirm_password_error_text).text =
                            "This is a required field"
                        mConfirmPasswordError!!.visibility = View.VISIBLE
                    }
                }

                // Runs even when no current password is given: two empty fields match and pass,
                // while e.g. new "abc" and confirm "abd" count one error and show the message
                // under both fields.
                if (!mConfirmPassword!!.text.toString().equals(
                        mNewPassword!!.text.toString(),
                        ignoreCase = false
                    )
                ) {
                    errors++
                    mConfirmPasswordError!!.findViewById<TextView>(R.id.confirm_password_error_text).text =
                        "Please make sure your passwords match."
                    mNewPasswordError!!.findViewById<TextView>(R.id.new_password_error_text).text =
                        "Please make sure your passwords match."
                    mConfirmPasswordError!!.visibility = View.VISIBLE
                    mNewPasswordError!!.visibility = View.VISIBLE
                }

                //*********** DOB ***********
                val dob = mBirthDate!!.text.toString()
                // The parsed date is local midnight of the chosen day and is compared with the
                // current instant, so today passes and only a later day counts an error and shows
                // an alert. Text that fails to parse adds no error.
                if (dob.isNotEmpty()) {
                    val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    val todaysDate = cal.time

                    var date: Date? = null
                    try {
                        val fromString = SimpleDateFormat("dd MMMM yyyy", Locale.US)
                        date = fromString.parse(dob)
                        val toString = SimpleDateFormat("dd-MM-yyyy")
                        toString.format(date!!)

                        if (date.time > todaysDate.time) {
                            errors++
                            AlertDialog.Builder(this)
                                .setTitle("Invalid Date of Birth")
                                .setMessage("Date of Birth can't be in the future.")
                                .setNeutralButton("OK", null)
                                .show()
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }

                // The first attempt starts with no retries used.
                if (errors == 0) {
                    editProfile(0)
                }
            }
        }
    }

    override fun onDestroy() {
        // Logs a page_view with the time spent on this page when Firebase logging is enabled or
        // the build type is release.
        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE, true)) {
            val mParams = Bundle()
            mParams.putString("page_name", "Account Information")
            val totalTime = ShowpoApplication.getInstance().getTimeSpent(
                "Account Information"
            )
            mParams.putLong("time_spent", totalTime)
            ShowpoApplication.mFirebaseAnalytics!!.logEvent("page_view", mParams)
        }
        // Dismisses both the progress and alert dialogs so neither stays attached to the destroyed
        // activity.
        pDialog?.let {
            it.dismissShowpoDialogNew()
            it.dismissAlertDialog()
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Log tag used by every Log call in this activity.
         */
        private const val TAG = "MAPIEditProfileActivity"
    }
}
