/*
 * Shows and edits the signed-in user's account details: first and last name, a read-only email, a
 * mobile number with a country dial-code spinner, a date of birth and an optional password change.
 * onCreate wires the views, loads the country list from a bundled JSON resource, preselects a
 * phone country from the cached store id and then calls getUserInformation, which fetches the
 * profile, writes parts of it to the Cache and fills the form. The update button runs local checks
 * in onClick, and only when none fail does editProfile post the form and store the returned names
 * and email back into the Cache. Bottom tab clicks finish the screen with a result that names the
 * tab to open.
 */
package com.elvetia.showpo.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mindorks.editdrawabletext.DrawablePosition;
import com.mindorks.editdrawabletext.EditDrawableText;
import com.mindorks.editdrawabletext.onDrawableClickListener;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.CountryPhoneSpinnerAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.UserMobileApi;
import com.elvetia.showpo.model.CountryModel;
import com.elvetia.showpo.model.UserData;
import com.elvetia.showpo.model.UserInformationResponse2;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.ValidationUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MAPIEditProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private View mFavoritesFragment;
    private View mDashboardFragment;
    private View mShopFragment;
    private View mCartFragment;
    /**
     * firstname, lastname and email are filled from the Cache after a profile load and then copied
     * into the form fields; the fields, not these strings, are what editProfile sends.
     */
    String token, firstname, lastname, email, password;
    /**
     * The spinner adapter is built over this same list, so a position in the spinner is the list
     * index that findPhoneCountryPosition returns.
     */
    ArrayList<CountryModel> phonecountryList;
    private EditText mFirstName;
    private EditText mLastName;
    private EditText mEmail;
    private EditText mCurrentPassword;
    private EditText mNewPassword;
    private EditText mConfirmPassword;
    private EditText mBirthDate;
    /**
     * Tapping the left drawable of this field opens the country spinner, as set up in onCreate.
     */
    private EditDrawableText mMobile;
    private Spinner mPhoneSpinner;
    private ImageView mBackToolbar;
    private View mUpdateBtn;
    private Cache cache;
    /**
     * Date shown when the birth date picker opens. It starts as today, is replaced by the loaded
     * date of birth and by each pick, so reopening the picker starts from the last value.
     */
    private Calendar myCalendar;

    /**
     * These error views are containers shown or hidden by ValidationUtils or by onClick; the
     * password ones hold a child TextView whose text onClick rewrites.
     */
    private View mEmailError;
    private View mFirstNameError;
    private View mLastNameError;
    private View mNewPasswordError;
    private View mCurrentPasswordError;
    private View mMobileError;
    private View mConfirmPasswordError;

    private boolean isLoggedIn;
    private static String TAG = "MAPIEditProfileActivity";
    /**
     * Shared by both requests: each shows the progress dialog before enqueueing, every callback
     * branch dismisses it, and onDestroy dismisses it together with any alert.
     */
    private ProgressDialogUtils pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the layout so it already exists when getUserInformation runs at the end
        // of onCreate.
        pDialog = new ProgressDialogUtils(this);
        setContentView(R.layout.activity_edit_profile);
        findViewById(R.id.view);
        ImageView mImageView = (ImageView) findViewById(R.id.account);
        if (mImageView != null) {
            ShowpoApplication.getInstance().setAccountImage(mImageView);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The empty title leaves the toolbar showing only the views from the layout.
        setTitle("");

        cache = Cache.getInstance(this);

        isLoggedIn = cache.isLoggedIn();

        mBackToolbar = (ImageView) findViewById(R.id.back_toolbar);
        mFirstName = (EditText) findViewById(R.id.first_name);
        mLastName = (EditText) findViewById(R.id.last_name);
        mEmail = (EditText) findViewById(R.id.email);
        mUpdateBtn = findViewById(R.id.updateBtn);

        mEmailError = findViewById(R.id.email_error);
        mFirstNameError = findViewById(R.id.first_name_error);
        mLastNameError = findViewById(R.id.last_name_error);
        mNewPasswordError = findViewById(R.id.new_password_error);
        mCurrentPasswordError = findViewById(R.id.current_password_error);
        mConfirmPasswordError = findViewById(R.id.confirm_password_error);
        mBirthDate = (EditText) findViewById(R.id.birth_date);

        mCurrentPassword = (EditText) findViewById(R.id.old_password);
        mNewPassword = (EditText) findViewById(R.id.new_password);
        mConfirmPassword = (EditText) findViewById(R.id.confirm_password);

        mMobileError = findViewById(R.id.mobile_error);
        mMobile = (EditDrawableText) findViewById(R.id.mobile);
        // Only a tap on the left drawable reacts: it hides the keyboard so the dropdown is not
        // covered, then opens the spinner. The null check guards mPhoneSpinner, which is assigned
        // just below.
        mMobile.setDrawableClickListener(new onDrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case LEFT:
                        if (mPhoneSpinner != null) {
                            hideKeyboard();
                            mPhoneSpinner.performClick();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mPhoneSpinner = (Spinner) findViewById(R.id.spinner);
        String json = ResourceHelper.loadPhoneCountryJSON(this);
        Gson gson = new Gson();
        // Gson needs the TypeToken to keep the element type ArrayList<CountryModel>; without it
        // the entries would not be built as CountryModel objects.
        Type phoneCountryListType = new TypeToken<ArrayList<CountryModel>>() {
        }.getType();
        phonecountryList = gson.fromJson(json, phoneCountryListType);
        // Declared final because the selection listener below reads it to update the selected
        // position.
        final CountryPhoneSpinnerAdapter phoneAdapter = new CountryPhoneSpinnerAdapter(this, phonecountryList);
        mPhoneSpinner.setAdapter(phoneAdapter);
        // preselect the phone country of the current store
        int defaultCountryPos = 0;
        // Store ids "1" to "4" choose AU, US, GB and NZ. Any other id, or a code absent from the
        // list, leaves position 0, the first country. WEBSITE_ID is expected to be cached, since
        // equalsIgnoreCase is called on the value.
        if (cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
            defaultCountryPos = findPhoneCountryPosition("AU");
        } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
            defaultCountryPos = findPhoneCountryPosition("US");
        } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
            defaultCountryPos = findPhoneCountryPosition("GB");
        } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
            defaultCountryPos = findPhoneCountryPosition("NZ");
        }
        mPhoneSpinner.setSelection(defaultCountryPos);
        // On each selection the adapter records the position, which editProfile later reads back
        // through getSelected, and the flag image and dial code label beside the mobile field are
        // refreshed.
        mPhoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long ids) {
                phoneAdapter.setSelected(position);
                CountryModel selected = phoneAdapter.getItem(position);
                // The flag lookup takes the lower-cased ISO code, for example "AU" becomes "au".
                Drawable dr = phoneAdapter.drawableWithFlag(MAPIEditProfileActivity.this, selected.getCode().toLowerCase(Locale.ROOT));
                ImageView iv = (ImageView) findViewById(R.id.flag);
                iv.setImageDrawable(dr);
                TextView code = (TextView) findViewById(R.id.dial_code);
                code.setText(selected.getDialCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final TextInputLayout oldPasswordHolder = (TextInputLayout) findViewById(R.id.old_password_layout);
        final TextInputLayout confirmPasswordHolder = (TextInputLayout) findViewById(R.id.confirm_password_layout);
        final TextInputLayout newPasswordHolder = (TextInputLayout) findViewById(R.id.new_password_layout);

        // Copies the EditText font onto the password TextInputLayouts so that their hints match
        // the other fields.
        Typeface mCustomFont = mFirstName.getTypeface();
        if (mCustomFont != null) {
            oldPasswordHolder.setTypeface(mCustomFont);
            confirmPasswordHolder.setTypeface(mCustomFont);
            newPasswordHolder.setTypeface(mCustomFont);
        }

        mBackToolbar.setOnClickListener(this);
        mUpdateBtn.setOnClickListener(this);

        // Not focusable, so a tap opens the date picker through the click listener instead of the
        // keyboard.
        mBirthDate.setFocusable(false);
        mBirthDate.setClickable(true);
        myCalendar = Calendar.getInstance();
        // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is stored
        // unchanged. The text uses "dd MMMM yyyy" in US English, for example 5 March 1990 becomes
        // "05 March 1990", which is the form that editProfile and onClick parse back.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String formatEntered = "dd MMMM yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(formatEntered, Locale.US);
                mBirthDate.setText(sdf.format(myCalendar.getTime()));
                // The EditText's grandparent is taken to be its TextInputLayout; the green stroke
                // and check icon mark the field as filled.
                TextInputLayout layout = (TextInputLayout) mBirthDate.getParent().getParent();
                layout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));
                mBirthDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
            }
        };
        mBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the date held in myCalendar, which is the last pick, the
                // loaded birth date or today.
                DatePickerDialog datePickerDialog = new DatePickerDialog(MAPIEditProfileActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Dates after now cannot be picked. Back presses and taps outside do not dismiss
                // the dialog.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.setCancelable(false);
                datePickerDialog.show();
            }
        });

        // Keeps the soft keyboard closed when the screen opens, even though the form contains text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The same rule codes are passed again on submit in onClick and after a profile load, so
        // the focus-time and submit-time checks agree.
        ValidationUtils.setOnFocusValidationListener(mFirstName, mFirstNameError, 12, this);
        ValidationUtils.setOnFocusValidationListener(mLastName, mLastNameError, 12, this);
        ValidationUtils.setOnFocusValidationListener(mEmail, mEmailError, 1, this);
        ValidationUtils.setOnFocusValidationListener(mMobile, mMobileError, 10, this);
        ValidationUtils.setConfirmPasswordValidation(mNewPassword, mConfirmPassword, mNewPasswordError, mConfirmPasswordError, this);

        setupBottomTabs();

        // The first attempt passes retry 0; getUserInformation raises the count on each retry.
        getUserInformation(0);

    }

    /**
     * Scans the whole list and returns the index of the last entry whose code equals key exactly,
     * case-sensitive. When nothing matches it returns 0, so an unknown code selects the first
     * country.
     */
    private int findPhoneCountryPosition(String key) {
        int defaultPos = 0;
        for (CountryModel item : phonecountryList) {
            if (item.getCode().equals(key)) {
                defaultPos = phonecountryList.indexOf(item);
            }
        }
        return defaultPos;
    }

    /**
     * Does nothing when no view has focus, because the window token needed to close the keyboard
     * comes from the focused view.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Binds the four tab views to onClick, marks the account tab as the current one and sets the
     * cart and favourites badges from cached counts.
     */
    public void setupBottomTabs() {

        //home
        mDashboardFragment = findViewById(R.id.tab_home);
        //shop
        mShopFragment = findViewById(R.id.tab_categories);
        //cart
        mCartFragment = findViewById(R.id.tab_cart);
        //favorites
        mFavoritesFragment = findViewById(R.id.tab_favorites);

        mDashboardFragment.setOnClickListener(this);
        mShopFragment.setOnClickListener(this);
        mCartFragment.setOnClickListener(this);
        mFavoritesFragment.setOnClickListener(this);

        View account = findViewById(R.id.tab_account);
        account.setSelected(true);

        TextView cart_badge = findViewById(R.id.cart_badge);
        int cartItemCount = 0;
        // The cart count is cached as a string and parsed here. A count of 0 hides the badge, and
        // any count above 99 is shown as 99, for example 150 displays "99". With no cached value
        // the badge is hidden.
        if (cache.getString("CART_ITEM_COUNT") != null) {
            cartItemCount = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));
            if (cart_badge != null) {
                if (cartItemCount == 0) {
                    if (cart_badge.getVisibility() != View.GONE) {
                        cart_badge.setVisibility(View.GONE);
                    }
                } else {
                    cart_badge.setText(String.valueOf(Math.min(cartItemCount, 99)));
                    if (cart_badge.getVisibility() != View.VISIBLE) {
                        cart_badge.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if (cart_badge.getVisibility() != View.GONE) {
                cart_badge.setVisibility(View.GONE);
            }
        }
        // The favourites count is cached as an int; zero or a negative value hides the badge, and
        // counts above 99 are capped the same way as the cart.
        int faveItemCount = cache.getInt("FAVE_ITEM_COUNT");

        TextView fave_badge = findViewById(R.id.favorites_badge);
        if (fave_badge != null) {
            if (faveItemCount <= 0) {
                if (fave_badge.getVisibility() != View.GONE) fave_badge.setVisibility(View.GONE);
            } else {
                fave_badge.setText(String.valueOf(Math.min(faveItemCount, 99)));
                if (fave_badge.getVisibility() != View.VISIBLE)
                    fave_badge.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the profile for the cached API token and fills the form, and does nothing for a
     * missing, empty or guest token. retry counts earlier attempts: a non-successful HTTP response
     * calls again with retry + 1 while retry < 3, so at most four requests are made, while a
     * network failure only dismisses the dialog.
     */
    private void getUserInformation(final int retry) {

        final String API_TOKEN = cache.getString("API_TOKEN");

        if (API_TOKEN != null && !API_TOKEN.isEmpty() && !API_TOKEN.contains("GUEST")) {
            String website_id = cache.getString("WEBSITE_ID");
            final HashMap<String, String> params = new HashMap<>();
            params.put("token", API_TOKEN);
            // The store id sent is the same cached WEBSITE_ID that picked the default phone
            // country in onCreate.
            params.put("store_id", website_id);
            pDialog.showpoDialog();
            UserMobileApi apiService = ApiClient.getClient(this, "").create(UserMobileApi.class);
            final Call<UserInformationResponse2> call = apiService.getUserInformation(params);
            call.enqueue(new Callback<UserInformationResponse2>() {
                @Override
                public void onResponse(Call<UserInformationResponse2> call, Response<UserInformationResponse2> response) {
                    if (response.isSuccessful()) {
                        // Without a body or data the form stays as it is, but the dialog is still
                        // dismissed below.
                        if (response.body() != null && response.body().getData() != null) {

                            // A missing name is saved as an empty string, so the read-back from
                            // the cache further down fills the field with that saved value.
                            if (response.body().getData().getFirstName() != null) {
                                cache.save("FIRST_NAME", response.body().getData().getFirstName());
                            } else {
                                cache.save("FIRST_NAME", "");
                            }

                            if (response.body().getData().getLastName() != null) {
                                cache.save("LAST_NAME", response.body().getData().getLastName());
                            } else {
                                cache.save("LAST_NAME", "");
                            }


                            UserData data = response.body().getData();

                            // Loyalty details are kept in the Cache as JSON text, or as an empty
                            // string when the response has none.
                            if (data.getLoyaltyCreatedByStore() != null) {
                                cache.save("LOYALTY_CREATED", new Gson().toJson(data.getLoyaltyCreatedByStore()));
                            } else {
                                cache.save("LOYALTY_CREATED", "");
                            }

                            String telephone = response.body().getData().getMobile();

                            String pcc = response.body().getData().getPhoneCountryCode();
                            // The number and its country are applied only when a mobile is
                            // present. Moving the spinner to the returned country code triggers
                            // the listener from onCreate, which updates the flag and dial code.
                            if (telephone != null && !telephone.isEmpty()) {
                                cache.save("TELEPHONE", telephone);
                                mMobile.setText(telephone);
                                String country_code = response.body().getData().getCountryCode();
                                if (country_code != null && !country_code.isEmpty()) {
                                    mPhoneSpinner.setSelection(findPhoneCountryPosition(country_code));
                                }
                            }
                            // The phone country code is saved even when the mobile number is
                            // empty.
                            if (pcc != null && !pcc.isEmpty()) {
                                cache.save("PCC", pcc);
                            }
                            // The API date, for example "1990-03-05 00:00:00", is shown as "05
                            // March 1990" and copied into myCalendar so the picker opens on it. A
                            // parse failure leaves the field untouched and only prints the stack
                            // trace.
                            String birthDateFromApi = response.body().getData().getDateOfBirth();
                            if (birthDateFromApi != null && !birthDateFromApi.isEmpty()) {
                                Date date = null;
                                try {
                                    String formatEntered = "yyyy-MM-dd HH:mm:ss";
                                    SimpleDateFormat sdf = new SimpleDateFormat(formatEntered);
                                    date = sdf.parse(birthDateFromApi);
                                    String formatOutput = "dd MMMM yyyy";
                                    SimpleDateFormat outputFormat = new SimpleDateFormat(formatOutput, Locale.US);
                                    mBirthDate.setText(outputFormat.format(date));
                                    TextInputLayout layout = (TextInputLayout) mBirthDate.getParent().getParent();
                                    layout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));
                                    mBirthDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
                                    myCalendar.setTime(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Names are read back from what was just saved; the email comes from
                            // USER_EMAIL already in the Cache, not from this response.
                            firstname = cache.getString("FIRST_NAME");
                            lastname = cache.getString("LAST_NAME");
                            email = cache.getString("USER_EMAIL");

                            mFirstName.setText(firstname);
                            mLastName.setText(lastname);
                            mEmail.setText(email);

                            // The email cannot be edited, so the email check in onClick only
                            // re-validates the loaded value.
                            mEmail.setEnabled(false);
                            // Validating the loaded names at once shows their error state without
                            // waiting for a focus change.
                            ValidationUtils.validateEditText(mLastName, mLastNameError, 12, MAPIEditProfileActivity.this);
                            ValidationUtils.validateEditText(mFirstName, mFirstNameError, 12, MAPIEditProfileActivity.this);
                        }
                        pDialog.dismissShowpoDialogNew();
                    } else {
                        pDialog.dismissShowpoDialogNew();
                        if (retry < 3) getUserInformation(retry + 1);
                    }
                }

                @Override
                public void onFailure(Call<UserInformationResponse2> call, Throwable t) {
                    pDialog.dismissShowpoDialogNew();
                }
            });

        }
    }


    /**
     * Posts the form to the edit-profile endpoint and is called from onClick only after local
     * checks pass. Names are trimmed while passwords are sent as typed. retry counts earlier
     * attempts for the unknown-status case handled in the callback.
     */
    private void editProfile(final int retry) {

        final HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("firstname", mFirstName.getText().toString().trim());
        params.put("lastname", mLastName.getText().toString().trim());
        // send mobile and mobile country code
        if (mMobile != null && !mMobile.getText().toString().isEmpty()) {
            params.put("mobile", mMobile.getText().toString());
            params.put("phone_country_code", ((CountryPhoneSpinnerAdapter) mPhoneSpinner.getAdapter()).getSelected().getDialCode());
            params.put("country_code", ((CountryPhoneSpinnerAdapter) mPhoneSpinner.getAdapter()).getSelected().getCode());
        } else if (mMobile.getText().toString().isEmpty()) {
            params.put("mobile", mMobile.getText().toString());
            params.put("phone_country_code", "");
            params.put("country_code", "");
        }
        // The displayed date is converted for the request, for example "05 March 1990" becomes
        // "05-03-1990"; if parsing fails, no dob key is sent.
        String dobMD = mBirthDate.getText().toString();
        if (!dobMD.isEmpty()) {
            Date date = null;
            try {
                String formatEntered = "dd MMMM yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(formatEntered, Locale.US);
                date = sdf.parse(dobMD);
                String formatOutput = "dd-MM-yyyy";
                SimpleDateFormat outputFormat = new SimpleDateFormat(formatOutput);
                params.put("dob", outputFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Password keys are added only when both new and confirm are filled. old_password is added
        // only when given as well, so a new password can be sent without it.
        if (mNewPassword.getText().toString().length() > 0 && mConfirmPassword.getText().toString().length() > 0) {
            params.put("new_password", mNewPassword.getText().toString());
            params.put("confirm_password", mConfirmPassword.getText().toString());

            if (mCurrentPassword.getText().toString().length() > 0) {
                params.put("old_password", mCurrentPassword.getText().toString());
            }
        }

        params.put("website_id", cache.getString("WEBSITE_ID"));
        pDialog.showpoDialog();
        // Only the key names are logged, not the values.
        Log.d(TAG, "update profile params >> " + params.keySet());
        UserMobileApi apiService = ApiClient.getClient(this, "").create(UserMobileApi.class);
        final Call<UserInformationResponse2> call = apiService.editProfile(params);
        call.enqueue(new Callback<UserInformationResponse2>() {
            @Override
            public void onResponse(Call<UserInformationResponse2> call, Response<UserInformationResponse2> response) {

                if (response.isSuccessful()) {
                    String status = response.body().getStatus().trim();

                    // Gson wraps the string in quotes and escapes it, and the regex strips the
                    // leading and trailing quote, so "success" comes back as success.
                    status = new Gson().toJson(status).replaceAll("^\"|\"$", "");

                    Log.d(TAG, "UPDATE PROFILE |SUCCESS| >> status >> " + status);
                    Log.d(TAG, "UPDATE PROFILE |SUCCESS| >> " + new Gson().toJson(response.body()));
                    Log.d(TAG, "UPDATE PROFILE |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessage()));
                    Log.d(TAG, "UPDATE PROFILE |SUCCESS| >> STATUS " + new Gson().toJson(response.body().getStatus()));

                    // A status of "error" shows the server's message in an alert; both branches
                    // show the same alert.
                    if (status.equals("error")) {
                        pDialog.dismissShowpoDialogNew();
                        if (response.body().getMessage().equalsIgnoreCase("Invalid old password")) {
                            pDialog.showAlertDialog("Error", response.body().getMessage());
                        } else {
                            pDialog.showAlertDialog("Error", response.body().getMessage());
                        }
                    } else if (status.equals("success")) {
                        if (mMobile.getText().toString().isEmpty()) {
                            int defaultCountryPos = 0;
                            if (cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
                                defaultCountryPos = findPhoneCountryPosition("AU");
                            } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                                defaultCountryPos = findPhoneCountryPosition("US");
                            } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
                                defaultCountryPos = findPhoneCountryPosition("GB");
                            } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
                                defaultCountryPos = findPhoneCountryPosition("NZ");
                            }
                            mPhoneSpinner.setSelection(defaultCountryPos);
                        }

                        new Gson().toJson(response.body());
                        try {
                            // The returned names and email replace the cached ones. Any exception
                            // here, such as missing data, is logged and the success alert is still
                            // shown.
                            UserData data = response.body().getData();
                            String first_name = data.getFirstName();
                            String last_name = data.getLastName();
                            String email = data.getEmail();
                            cache.save("FIRST_NAME", first_name);
                            cache.save("LAST_NAME", last_name);
                            cache.save("USER_EMAIL", email);

                            // The new password is cached only when all three password fields were
                            // filled, which is also the only case where the request carried
                            // old_password.
                            if (mNewPassword.getText().toString().length() > 0 && mConfirmPassword.getText().toString().length() > 0 && mCurrentPassword.getText().toString().length() > 0) {
                                cache.save("PASSWORD", mNewPassword.getText().toString());
                            }

                            Log.d(TAG, "UPDATE PROFILE |SUCCESS| >> FIRST_NAME " + first_name);
                            Log.d(TAG, "UPDATE PROFILE |SUCCESS| >> LAST_NAME " + last_name);
                            Log.d(TAG, "UPDATE PROFILE |SUCCESS| >> EMAIL " + email);
                        } catch (Exception e) {
                            Log.e(TAG, "Json parsing error: " + e.getMessage());
                        }
                        pDialog.dismissShowpoDialogNew();
                        pDialog.showAlertDialog("Success!", "Profile Updated.");

                    } else {
                        pDialog.dismissShowpoDialogNew();
                        if (retry < 3) editProfile(retry + 1);
                        else ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", MAPIEditProfileActivity.this);
                    }
                } else {
                    // A non-successful HTTP response shows the alert at once, without retrying.
                    pDialog.dismissShowpoDialogNew();
                    ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", MAPIEditProfileActivity.this);
                }
            }

            @Override
            public void onFailure(Call<UserInformationResponse2> call, Throwable t) {
                // A network failure also shows the alert, without retrying.
                pDialog.dismissShowpoDialogNew();
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", MAPIEditProfileActivity.this);
            }
        });

    }

    // Handles the toolbar, bottom tab and update button clicks
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the tab cases put data in this intent, which becomes the result handed back to the
        // caller.
        Intent i = new Intent();
        switch (id) {
            case R.id.greetings:
                // Opens the login screen with a slide-in animation, and this screen stays on the
                // back stack.
                Intent loginIntent = new Intent(MAPIEditProfileActivity.this, LoginActivity.class);
                this.startActivity(loginIntent);
                this.overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                break;
            case R.id.back_toolbar:
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            // Each tab case returns RESULT_OK with a "tab" extra of home, shop, fave or cart and
            // closes without animation, leaving the caller to switch to that tab.
            case R.id.tab_home:
                i.putExtra( "tab", "home" );
                setResult( Activity.RESULT_OK, i );
                finish();
                overridePendingTransition( 0, 0 );
                break;
            case R.id.tab_categories:
                i.putExtra( "tab", "shop" );
                setResult( Activity.RESULT_OK, i );
                finish();
                overridePendingTransition( 0, 0 );
                break;
            case R.id.tab_favorites:
                i.putExtra( "tab", "fave" );
                setResult( Activity.RESULT_OK, i );
                finish();
                overridePendingTransition( 0, 0 );
                break;
            case R.id.tab_cart:
                i.putExtra( "tab", "cart" );
                setResult( Activity.RESULT_OK, i );
                finish();
                overridePendingTransition( 0, 0 );
                break;

            case R.id.updateBtn:
                // The total is the sum of the ValidationUtils results plus one for each failed
                // local check below; any non-zero total blocks the request.
                int errors = 0;
                errors += ValidationUtils.validateEditText(mEmail, mEmailError, 1, MAPIEditProfileActivity.this);
                errors += ValidationUtils.validateEditText(mLastName, mLastNameError, 12, MAPIEditProfileActivity.this);
                errors += ValidationUtils.validateEditText(mFirstName, mFirstNameError, 12, MAPIEditProfileActivity.this);

                // The password errors are hidden first so each tap shows only the failures found
                // this time.
                mNewPasswordError.setVisibility(View.GONE);
                mConfirmPasswordError.setVisibility(View.GONE);
                mCurrentPasswordError.setVisibility(View.GONE);

                // Once a current password is typed, both new and confirm become required.
                if (!mCurrentPassword.getText().toString().isEmpty()) {
                    if (mNewPassword.getText().toString().isEmpty()) {
                        errors++;
                        TextView mErrorText = (TextView) mNewPasswordError.findViewById(R.id.new_password_error_text);
                        mErrorText.setText("This is a required field");
                        mNewPasswordError.setVisibility(View.VISIBLE);

                    }
                    if (mConfirmPassword.getText().toString().isEmpty()) {
                        errors++;
                        TextView mErrorText = (TextView) mConfirmPasswordError.findViewById(R.id.confirm_password_error_text);
                        mErrorText.setText("This is a required field");
                        mConfirmPasswordError.setVisibility(View.VISIBLE);
                    }
                }

                // This check always runs. Two empty fields match and pass, while "abc" against
                // "abd" marks both fields with the mismatch text.
                if (!mConfirmPassword.getText().toString().equals(mNewPassword.getText().toString())) {
                    errors++;
                    TextView mErrorText = (TextView) mConfirmPasswordError.findViewById(R.id.confirm_password_error_text);
                    mErrorText.setText("Please make sure your passwords match.");
                    mErrorText = (TextView) mNewPasswordError.findViewById(R.id.new_password_error_text);
                    mErrorText.setText("Please make sure your passwords match.");
                    mConfirmPasswordError.setVisibility(View.VISIBLE);
                    mNewPasswordError.setVisibility(View.VISIBLE);
                }

                String dobMD = mBirthDate.getText().toString();
                if (!dobMD.isEmpty()) {
                    // getTime gives an absolute instant, so the UTC zone does not shift "now". The
                    // typed date parses to midnight in the default zone, so today's date is not
                    // after now and passes.
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    Date now = calendar.getTime();
                    Date date = null;
                    try {
                        String formatEntered = "dd MMMM yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(formatEntered, Locale.US);
                        date = sdf.parse(dobMD);
                        String formatOutput = "dd-MM-yyyy";
                        SimpleDateFormat outputFormat = new SimpleDateFormat(formatOutput);
                        outputFormat.format(date);

                        if (date.getTime() > now.getTime()) {
                            errors++;

                            new AlertDialog.Builder(MAPIEditProfileActivity.this)
                                    .setTitle("Invalid Date of Birth")
                                    .setMessage("Date of Birth can't be in the future.")
                                    .setNeutralButton("OK", null)
                                    .show();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // The request is sent only when every check passed; otherwise the shown errors
                // remain for the user to correct.
                if (errors == 0) {
                    editProfile(0);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // When the build flag is on, a page_view event with the time spent on this page is logged
        // as the screen closes.
        if (BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue()) {
            Bundle screenView = new Bundle();
            screenView.putString("page_name", "Account Information");
            screenView.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Account Information"));
            ShowpoApplication.mFirebaseAnalytics.logEvent( "page_view", screenView );
        }
        // Both dialogs are dismissed before super.onDestroy so none stays attached to the window
        // of a destroyed activity.
        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew();
            pDialog.dismissAlertDialog();
        }

        super.onDestroy();
    }

}
