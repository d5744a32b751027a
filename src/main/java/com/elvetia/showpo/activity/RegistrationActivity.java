/*
 * Runs the sign-up screen: a native form plus Facebook, Google and Apple sign-in, each posting to
 * a backend through Retrofit, saving the returned customer profile and API token into Cache, then
 * starting a chain of prefetches. The chain is getCategories, then getMobileOnlyCategory, which
 * calls getCartList (which first fires getBasketRecommendation) and getUserInformation;
 * getCartList is what sets RESULT_OK and finishes the activity. The int field state picks what
 * prepareState shows: 1 is the full form, 0 asks only for an email to finish a Facebook sign-up, 2
 * completes an Apple sign-up with prefilled names and email. Firebase Remote Config JSON, read per
 * store country in onCreate, decides the opt-in switch layout (switchTemplate) and the mobile
 * flag. The application's isSwitchPage("all") flag chooses between the UserMobileApi endpoints and
 * the legacy UserApi ones.
 */
package com.elvetia.showpo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.emarsys.Emarsys;
import com.emarsys.core.api.result.CompletionListener;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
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
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.api.UserApi;
import com.elvetia.showpo.api.UserMobileApi;
import com.elvetia.showpo.model.AppleRegisterData;
import com.elvetia.showpo.model.AppleRegisterResponse;
import com.elvetia.showpo.model.AppleSignInData;
import com.elvetia.showpo.model.AppleSignInResponse;
import com.elvetia.showpo.model.AppleUser;
import com.elvetia.showpo.model.CartListData;
import com.elvetia.showpo.model.CartProduct;
import com.elvetia.showpo.model.CategoryResponse;
import com.elvetia.showpo.model.CountryModel;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.GeneralResponse;
import com.elvetia.showpo.model.MAPILoginStatus;
import com.elvetia.showpo.model.RegistrationStatus;
import com.elvetia.showpo.model.SubCategory;
import com.elvetia.showpo.model.TopCategory;
import com.elvetia.showpo.model.UserData;
import com.elvetia.showpo.model.UserInformationResponse2;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.ValidationUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the buttons wired up in onCreate, so those taps arrive in onClick
 * and are told apart by view id. Retrofit callbacks run on the main thread and change the same
 * fields, so state, the Facebook name fields and the pending Apple fields are shared between the
 * click handler and those callbacks.
 */
public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Receives the activity results that onActivityResult forwards for any request code other than
     * the Google one; this is how the FacebookCallback registered in fbCallback gets invoked.
     */
    private CallbackManager callbackManager;
    /**
     * Raw Facebook access token string, set in the login callback and sent by fbLogin as
     * facebook_token; the local AccessToken variable in onCreate shadows this name.
     */
    String accessToken;
    private boolean isLoggedIn;
    /**
     * Filled from the Graph "me" response. prepareState clears them for states 1 and 2 but leaves
     * them for state 0, so the email-only form can still pass them to fbRegister.
     */
    String fbId, firstname, lastname;
    /**
     * Facebook email, or null when the Graph response has none; the state-2 submit branch declares
     * its own local with the same name instead of writing this field.
     */
    String email_add;

    private Cache cache;
    private static String TAG = RegistrationActivity.class.getSimpleName();
    private EditText mEmail, mPassword, mFirstName, mLastName;
    private EditDrawableText mMobile;
    private Spinner mPhoneSpinner;
    private ArrayList<CountryModel> phonecountryList;
    private ImageView mBackBtn;
    private View mRegisterBtn, mFacebookBtn, mFacebookBtn2, mAppleSignIn, mEmailError, mFirstNameError, mLastNameError, mMobileError, mPassword1Error, mMLayout, mDivider;
    private ProgressDialogUtils pDialog;
    private TextInputLayout mFirstnameLayout, mLastnameLayout, mEmailLayout, mPasswordLayout, mMobileLayout;
    private SwitchCompat mNewsletterSwitch,mLoyaltySwitch;

    /**
     * Caller-supplied title extra; when it equals "My Rewards" (case-insensitive), leaving the
     * screen only finishes instead of also starting SplashLoginActivity or MainActivity.
     */
    String mTitle="";
    /**
     * Snapshot of the newsletter switch taken at submit time; the register methods and their
     * analytics read this copy rather than the live switch.
     */
    private boolean subscribe;
    /**
     * Set from the "splash" extra; decides whether leaving the screen opens SplashLoginActivity
     * rather than MainActivity.
     */
    private boolean fromSplash=false;

    private LoginButton fbloginButton;
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Written true only after a Facebook login yields a token, and false on each Facebook failure
     * path.
     */
    private boolean isFBCallbackLoggedIn = false;

    /**
     * Held between signInWithApple, which fills them when the Apple account still has to be
     * created, and registerWithApple, which sends them; both are reset to empty once an Apple
     * login or registration returns a customer.
     */
    private String mAppleRefreshToken = "", mAppleID = "";

    /**
     * The Apple web sign-in dialog; onClick opens a new one only when this is null or not showing,
     * and the Apple callbacks dismiss it.
     */
    private Dialog mDialog;

    /**
     * True only when remote config maps the store country to true; register and registerMAPI add
     * mobile parameters only while it is set.
     */
    private boolean mMobileFieldEnabled = false;

    /**
     * From remote config: loyalty turns on when the store country appears in an array value, SMS
     * when the signupSMSOptinEnabled map gives the country true.
     */
    private boolean mLoyaltyEnabled = false;
    private boolean mSMSOptinEnabled = false;
    /**
     * Layout chosen in onCreate and read by every register method: 1 loyalty and SMS, 2 loyalty
     * only, 3 SMS only, 0 neither. The second switch, mLoyaltySwitch, stands for loyalty in
     * template 2 and for SMS in templates 1 and 3.
     */
    private int switchTemplate =0;
    /**
     * Remote-config default for the switches: 1 checks the newsletter switch, 2 the second switch,
     * 3 both, and any other number unchecks both.
     */
    private int tickedTemplate =0;


    // 0 = register page initial
    // 1 = register fields
    // 2 = apple login form
    private int state = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cache = Cache.getInstance(this);
        // The stored client id is what requestIdToken asks Google to issue the ID token for; when
        // none is stored, or it is empty, the built-in id is used.
        String clientID = cache.getStringApplication("googleSignInClientID");
        if (clientID == null || clientID.isEmpty()){
            clientID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
        }
        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestId()
                .requestIdToken(clientID)
                .build();

        // requestIdToken is what makes account.getIdToken() non-null in handleSignInResult, and
        // that token is the Google credential the backend receives.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(this);

        // Signing out a remembered Google account makes the next signIn show the account chooser
        // instead of reusing the previous account.
        if (googleAccount != null){
            mGoogleSignInClient.signOut();
        }

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A missing or expired Facebook token needs nothing; a live one is logged out so the visit
        // begins without a Facebook session and the login button starts a fresh login.
        if (accessToken == null || accessToken.isExpired()) {
        } else {
            LoginManager.getInstance().logOut();
            // With the Emarsys switch on, the linked contact is also cleared and LINKED_CONTACT
            // reset, mirroring the setContact calls made after successful logins on this screen.
            if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                Emarsys.clearContact();
                cache.saveApplication("LINKED_CONTACT", false);
            }
            isLoggedIn = false;
        }

        pDialog = new ProgressDialogUtils(this);

        // The SDK and CallbackManager are set up before setContentView, so the LoginButton in the
        // layout is inflated after initialisation and fbCallback can register on callbackManager.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_registration);
        mEmail = (EditText) findViewById(R.id.email);
        mFirstName = (EditText) findViewById(R.id.first_name);
        mLastName = (EditText) findViewById(R.id.last_name);
        mPassword = (EditText) findViewById(R.id.password);
        mRegisterBtn = findViewById(R.id.registerBtn);
        mBackBtn = (ImageView) findViewById(R.id.back_toolbar);
        //switch that handles newsletter subscription
        mNewsletterSwitch = (SwitchCompat) findViewById(R.id.newsletter_switch);
        mLoyaltySwitch = (SwitchCompat) findViewById(R.id.loyalty_switch);
        // Maps WEBSITE_ID to the country key used by the remote-config lookups below: 1 AU, 2 US,
        // 3 EU, 4 NZ, 5 UK; any other id leaves it empty.
        String COUNTRY_CODE = "";

        if (cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
            COUNTRY_CODE = "AU";
        }else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
            COUNTRY_CODE = "US";
        }else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
            COUNTRY_CODE = "EU";
        }else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
            COUNTRY_CODE = "NZ";
        }else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("5")) {
            COUNTRY_CODE = "UK";
        }

        // Hidden and unchecked by default; the template branches below make the row visible again
        // when loyalty or SMS opt-in applies, and the ticked defaults may re-check the switch.
        findViewById(R.id.loyalty_layout).setVisibility(View.GONE);
        mLoyaltySwitch.setChecked(false);
        // Both values are JSON: the first an array of country codes, for example ["AU","NZ"], the
        // second an object mapping codes to booleans, for example {"US":true}.
        String countriesWithEnabledMobile = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("enableYotpoOptin");
        String smsOptIn = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("signupSMSOptinEnabled");

        // Check for ticked defaults RC
        String ticked = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("signupOptinTicked");
        // Expects an object of country code to template number, for example {"AU":3}, which checks
        // both switches on the AU store. A value that does not parse to a map makes the call
        // throw, and the catch only logs it, leaving the switches as they were.
        if (ticked!=null){
            try {
                Type type = new TypeToken<HashMap<String, Integer>>(){}.getType();
                HashMap<String, Integer> countryMap = new Gson().fromJson(ticked, type);
                if(countryMap.containsKey(COUNTRY_CODE)){
                    tickedTemplate = (Integer)countryMap.get(COUNTRY_CODE);
                    switch (tickedTemplate) {
                        case 1:
                            mNewsletterSwitch.setChecked(true);
                            mLoyaltySwitch.setChecked(false);
                            break;
                        case 2:
                            mNewsletterSwitch.setChecked(false);
                            mLoyaltySwitch.setChecked(true);
                            break;
                        case 3:
                            mNewsletterSwitch.setChecked(true);
                            mLoyaltySwitch.setChecked(true);
                            break;
                        default:
                            mNewsletterSwitch.setChecked(false);
                            mLoyaltySwitch.setChecked(false);
                            break;
                    }
                }
            } catch (Exception e) {
                Log.e("exception", "exception: " + e.getMessage());
            }
        }

        // Same pattern with a code-to-boolean map; a country missing from the map, or a parse
        // failure, leaves SMS opt-in off.
        if (smsOptIn != null){
            try {
                Type type = new TypeToken<HashMap<String, Boolean>>(){}.getType();
                HashMap<String, Boolean> countryMap = new Gson().fromJson(smsOptIn, type);
                if(countryMap.containsKey(COUNTRY_CODE)){
                    mSMSOptinEnabled = (Boolean) countryMap.get(COUNTRY_CODE);
                }
            } catch (Exception e) {
                Log.e("exception", "exception: " + e.getMessage());
            }
        }

        // Loyalty turns on only when the country appears in the parsed array; parse problems are
        // logged and leave it off.
        if (countriesWithEnabledMobile != null){
            try {
                Type type = new TypeToken<ArrayList<String>>(){}.getType();
                ArrayList<String> countryArray = new Gson().fromJson(countriesWithEnabledMobile, type);
                if(countryArray.contains(COUNTRY_CODE)){
                    mLoyaltyEnabled = true;
                }
            } catch (Exception e) {
                Log.e("exception", "exception: " + e.getMessage());
            }
        }

        SpannableString ss = new SpannableString(getString(R.string.tos));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                redirectPrivacy();
            }
        };
        // The link covers the 25 characters ending one before the last character of the terms
        // string: for a 100-character string the span runs from index 74 up to, but not including,
        // 99. Rewording R.string.tos means these offsets must move with it.
        ss.setSpan(clickableSpan, ss.length()-26, ss.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = (TextView) findViewById(R.id.tos);
        textView.setText(ss);
        // LinkMovementMethod is what lets the TextView pass taps on to the ClickableSpan; without
        // it redirectPrivacy would never run.
        textView.setMovementMethod(LinkMovementMethod.getInstance());


        // Template 1: the first switch gets the loyalty wording, the second row shows the SMS
        // label with the loyalty label hidden, and the terms link is shown.
        if (mLoyaltyEnabled && mSMSOptinEnabled){

            findViewById(R.id.newsletter_layout).setVisibility(View.VISIBLE);
            TextView switchText = (TextView)findViewById(R.id.switch_1_text);
            switchText.setText(getString(R.string.loyalty_opt_in_2));

            findViewById(R.id.loyalty_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.switch_loyalty_text).setVisibility(View.GONE);

            findViewById(R.id.switch_sms_text).setVisibility(View.VISIBLE);

            findViewById(R.id.tos).setVisibility(View.VISIBLE);

            switchTemplate = 1;
        } else if (mLoyaltyEnabled && !mSMSOptinEnabled){


            // Template 2: the first switch is the newsletter, the second row shows the loyalty
            // label, and both the SMS label and the terms link are hidden.
            findViewById(R.id.newsletter_layout).setVisibility(View.VISIBLE);
            TextView switchText = (TextView)findViewById(R.id.switch_1_text);
            switchText.setText(getString(R.string.newsletter_2));

            findViewById(R.id.loyalty_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.switch_loyalty_text).setVisibility(View.VISIBLE);

            findViewById(R.id.switch_sms_text).setVisibility(View.GONE);

            findViewById(R.id.tos).setVisibility(View.GONE);

            switchTemplate = 2;
        } else if (!mLoyaltyEnabled && mSMSOptinEnabled){


            // Template 3: newsletter first, the second row carries the SMS label, and the terms
            // link is shown.
            findViewById(R.id.newsletter_layout).setVisibility(View.VISIBLE);
            TextView switchText = (TextView)findViewById(R.id.switch_1_text);
            switchText.setText(getString(R.string.newsletter_2));

            findViewById(R.id.loyalty_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.switch_loyalty_text).setVisibility(View.GONE);

            findViewById(R.id.switch_sms_text).setVisibility(View.VISIBLE);

            findViewById(R.id.tos).setVisibility(View.VISIBLE);

            switchTemplate = 3;
        } else {


            // Neither opt-in: only the newsletter row remains and the second row is hidden;
            // mLoyaltySwitch may still be checked by the ticked default, but the register methods
            // send only subscribe_newsletter in this template.
            findViewById(R.id.newsletter_layout).setVisibility(View.VISIBLE);
            TextView switchText = (TextView)findViewById(R.id.switch_1_text);
            switchText.setText(getString(R.string.newsletter_2));

            findViewById(R.id.loyalty_layout).setVisibility(View.GONE);
            switchTemplate = 0;
        }

        // Mobile field views; onCreate sets the mobile flag from remote config further down, while
        // prepareState sets the wrapper's visibility per state.
        mMLayout = findViewById(R.id.m_layout);
        mMobileLayout = findViewById(R.id.mobile_layout);
        mMobileError = findViewById(R.id.mobile_error);


        mMobile = (EditDrawableText) findViewById(R.id.mobile);
        // Tapping the left compound drawable of the mobile field hides the keyboard and then opens
        // the country spinner's dropdown.
        mMobile.setDrawableClickListener(new onDrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {

                if (target.equals(DrawablePosition.LEFT)) {
                    if (mPhoneSpinner != null){
                        hideKeyboard();
                        mPhoneSpinner.performClick();
                    }
                }
            }
        });

        //*** Setup Mobile
        mPhoneSpinner = (Spinner) findViewById(R.id.spinner);
        // The phone country list is parsed from JSON loaded by ResourceHelper; the adapter
        // receives the index returned by ResourceHelper.findDuplicateIndex as its separator
        // position.
        String phoneCountryJson = ResourceHelper.loadPhoneCountryJSON(this);
        phonecountryList = new Gson().fromJson(phoneCountryJson, new TypeToken<ArrayList<CountryModel>>() {
        }.getType());

        // Custom ArrayAdapter
        CountryPhoneSpinnerAdapter adapter = new CountryPhoneSpinnerAdapter(this, phonecountryList);
        adapter.setSeperatorIndex(ResourceHelper.findDuplicateIndex(phonecountryList));
        mPhoneSpinner.setAdapter(adapter);

        // Default phone country per store: ids 1, 2 and 4 select the AU, US and NZ entries, while
        // ids 3, 5 and unknown ids keep position 0, the first entry.
        int selectedPosition = 0;
        if (cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
            selectedPosition = findPhoneCountryPosition("AU");
        }
        else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
            selectedPosition = findPhoneCountryPosition("US");
        }
        else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
            selectedPosition = 0;
        }
        else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
            selectedPosition = findPhoneCountryPosition("NZ");
        }
        else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("5")) {
            selectedPosition = 0;
        }

        mPhoneSpinner.setSelection(selectedPosition);
        // A selection records the position in the adapter, which register and registerMAPI later
        // read through getSelected, and refreshes the flag image and dial code shown beside the
        // field.
        mPhoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    adapter.setSelected(position);

                    CountryModel countryModel = (CountryModel) adapter.getItem(position);
                    // DRAWABLE FLAG
                    Drawable d = adapter.drawableWithFlag(RegistrationActivity.this, countryModel.getCode().toLowerCase(Locale.ROOT));

                    // INIT COMPONENTS
                    final ImageView imageViewFlag = ((ImageView) findViewById(R.id.flag));
                    final TextView textViewDialcode = ((TextView) findViewById(R.id.dial_code));

                    // SET DATA
                    imageViewFlag.setImageDrawable(d);
                    textViewDialcode.setText(countryModel.getDialCode());

                }catch (Exception e){
                    // A failure is reported to Crashlytics with the position, the list size or
                    // "empty", and the device country, then swallowed so the screen keeps running.
                    FirebaseCrashlytics.getInstance().setCustomKey("position", position);
                    if (phonecountryList != null && !phonecountryList.isEmpty()){
                        FirebaseCrashlytics.getInstance().setCustomKey("adapter", "Size: "+phonecountryList.size());
                    }else{
                        FirebaseCrashlytics.getInstance().setCustomKey("adapter", "empty");
                    }
                    FirebaseCrashlytics.getInstance().setCustomKey("Locale", Locale.getDefault().getCountry());
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Object of country code to boolean. A listed country sets the flag that decides whether
        // mobile parameters are sent; a country missing from the map, or a null map, leaves it
        // false.
        String mMobileFieldEnabledCountries = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("signupPhoneNumberFieldEnabled");

        if (mMobileFieldEnabledCountries != null){
            Type type = new TypeToken<HashMap<String, Boolean>>(){}.getType();
            HashMap<String, Boolean> countryMap = new Gson().fromJson(mMobileFieldEnabledCountries, type);
            if (countryMap != null) {
                if(countryMap.containsKey(COUNTRY_CODE)){
                    if ((Boolean)countryMap.get(COUNTRY_CODE)){
                        mMobileFieldEnabled = true;
                        mMLayout.setVisibility(View.VISIBLE);
                    } else {
                        mMobileFieldEnabled = false;
                        mMLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        mFacebookBtn = findViewById(R.id.fbBtn);
        mFacebookBtn2 = findViewById(R.id.fbBtn2);
        fbloginButton = (LoginButton) findViewById(R.id.login_button);
        mEmailError = findViewById(R.id.email_error);
        mFirstNameError = findViewById(R.id.first_name_error);
        mLastNameError = findViewById(R.id.last_name_error);
        mPassword1Error = findViewById(R.id.password1_error);
        mDivider = findViewById(R.id.divider);
        mAppleSignIn = findViewById(R.id.apple_login_btn);
        mPasswordLayout = (TextInputLayout) findViewById(R.id.password_layout);
        mFirstnameLayout = (TextInputLayout) findViewById(R.id.first_name_layout);
        mLastnameLayout = (TextInputLayout) findViewById(R.id.last_name_layout);
        mEmailLayout = (TextInputLayout) findViewById(R.id.email_layout);

        // The password layout takes the first-name field's typeface so its hint and text share
        // that style.
        Typeface mTypeface = mFirstName.getTypeface();
        if (mTypeface != null){
            mPasswordLayout.setTypeface(mTypeface);
        }

        // Registers the Facebook callback before any button can trigger the hidden LoginButton.
        fbCallback();

        mRegisterBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mFacebookBtn.setOnClickListener(this);
        mFacebookBtn2.setOnClickListener(this);
        mAppleSignIn.setOnClickListener(this);

        // Starts disabled; mTextWatcher turns it on once isButtonEnabled passes.
        mRegisterBtn.setEnabled(false);
        findViewById(R.id.google_signin).setOnClickListener(this);
        findViewById(R.id.facebook_signin).setOnClickListener(this);
        findViewById(R.id.apple_signin).setOnClickListener(this);


        // The watcher is a field initialiser, so it exists by the time onCreate runs; the mobile
        // field is not watched and never affects whether the button is enabled.
        mEmail.addTextChangedListener(mTextWatcher);
        mFirstName.addTextChangedListener(mTextWatcher);
        mLastName.addTextChangedListener(mTextWatcher);
        mPassword.addTextChangedListener(mTextWatcher);

        // Each field validates itself when focus changes and shows its error view; the numbers
        // select ValidationUtils rules, and inputValidation passes the same numbers for the same
        // fields.
        ValidationUtils.setOnFocusValidationListener(mEmail, mEmailError, 1, this);
        ValidationUtils.setOnFocusValidationListener(mFirstName, mFirstNameError, 12, this);
        ValidationUtils.setOnFocusValidationListener(mLastName, mLastNameError, 12, this);
        ValidationUtils.setOnFocusValidationListener(mPassword, mPassword1Error, 3, this);
        ValidationUtils.setOnFocusValidationListener(mMobile, mMobileError, 10, this);


        // Extras are optional: without them fromSplash stays false and mTitle stays empty.
        if (getIntent() != null && getIntent().getExtras() != null){
            fromSplash = getIntent().getExtras().getBoolean("splash",false);
        }

        if (getIntent() != null && getIntent().getExtras() != null){
            if (getIntent().getExtras().getString("title")!=null){
                mTitle = getIntent().getExtras().getString("title");
            }
        }
        // Starting in state 1 shows the full form and clears any Facebook name fields.
        state = 1;
        prepareState();
    }


    @Override
    public void onClick(View v) {

        // Ids without a case here do nothing.
        switch (v.getId()) {
            case R.id.apple_signin:
            case R.id.apple_login_btn:
                // Keeps a second Apple web dialog from stacking on one that is showing; the
                // sign-in result comes back through AppleWebViewClient.
                if (!(mDialog != null && mDialog.isShowing())){
                    String appleUrl = "https://appleid.apple.com/auth/authorize?response_type=code%20id_token&v=1.1.6&response_mode=form_post&client_id=YOUR_APPLE_CLIENT_ID&scope=name%20email&redirect_uri=https://mapi.shop.example/api/customer/apple-redirect";
                    mDialog = setupAppleWebviewDialog(appleUrl);
                }
                break;
            case R.id.google_signin:
                signIn(mGoogleSignInClient);
                break;
            case R.id.facebook_signin:
            case R.id.fbBtn:
                // Both Facebook entry points click the hidden LoginButton, so its registered
                // callback handles the login.
                fbloginButton.performClick();
                break;
            case R.id.fbBtn2:
                // Used on the email-only form of state 0, sending the Facebook id and names kept
                // from the earlier Graph response together with the typed email.
                fbRegister(fbId);
                break;
            case R.id.back_toolbar:
                // The toolbar back arrow steps back inside the screen for states 0 and 2,
                // returning to the full form; from state 1 it leaves, opening SplashLoginActivity
                // or MainActivity unless the caller passed "My Rewards".
                switch (state) {
                    case 0:
                        state = 1;
                        prepareState();
                        break;
                    case 1:
                        if(mTitle==null || !mTitle.equalsIgnoreCase("My Rewards")) {
                            if (fromSplash) {
                                startActivity(new Intent(getApplicationContext(), SplashLoginActivity.class));
                            } else {
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            }
                        }
                        finish();
                        overridePendingTransition(R.anim.to_right, R.anim.to_left);
                        break;
                    case 2:
                        state = 1;
                        prepareState();
                        break;
                    default:
                        if(!mTitle.equalsIgnoreCase("My Rewards")) {
                            if (fromSplash) {
                                startActivity(new Intent(getApplicationContext(), SplashLoginActivity.class));
                            } else {
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            }
                        }
                        finish();
                        overridePendingTransition(R.anim.to_right, R.anim.to_left);
                        break;
                }
                break;
            case R.id.registerBtn:

                switch (state) {
                    // The Apple completion form sends the prefilled names and email with the Apple
                    // id and refresh token kept by signInWithApple; inputValidation is not run on
                    // this branch.
                    case 2:
                        firstname = mFirstName.getText().toString();
                        lastname = mLastName.getText().toString();
                        subscribe = mNewsletterSwitch.isChecked();
                        String email_add = mEmail.getText().toString();
                        registerWithApple(firstname,lastname,email_add,mAppleID,mAppleRefreshToken);
                        break;
                    default:
                        // inputValidation shows each field's error and blocks the request when any
                        // check fails.
                        if(inputValidation()) {
                            subscribe = mNewsletterSwitch.isChecked();
                            // Disabled during the request to stop double submits; both callbacks
                            // of the chosen register method turn it back on.
                            mRegisterBtn.setEnabled(false);

                            // The flag picks the UserMobileApi endpoint through registerMAPI,
                            // otherwise the legacy UserApi endpoint through register.
                            if (ShowpoApplication.isSwitchPage("all")) {
                                registerMAPI();
                            }else{
                                register();
                            }
                        }

                    break;
                }
                break;
        }
    }


    private void fbCallback() {
        // Requests the email permission; the Graph callback still checks whether an email actually
        // came back.
        fbloginButton.setReadPermissions(Arrays.asList("email"));

        // Callback registration
        fbloginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult login_result) {
                System.out.println("onSuccess");

                // The raw token is kept for the legacy fbLogin; the Graph request below fetches
                // the profile with the same token.
                accessToken = login_result.getAccessToken().getToken();


                GraphRequest request = GraphRequest.newMeRequest(
                        login_result.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // getString throws JSONException when id, first_name or last_name
                                // is missing, and the catch turns that into an error dialog with
                                // no backend call.
                                try {
                                    // Facebook Id
                                    fbId = object.getString("id");
                                    firstname = object.getString("first_name");
                                    lastname = object.getString("last_name");
                                    // Without an email the error dialog appears but the flow
                                    // carries on with a null email, so the backend call below
                                    // still runs.
                                    if (object.has("email")) {
                                        email_add = object.getString("email");
                                    } else {
                                        email_add = null;
                                        errorAlertDialog("Email could not be retrieved");
                                    }
                                    // The mobile API receives the profile instead of the token: a
                                    // JSON object with provider "Facebook", id, names and email,
                                    // Base64-encoded and passed to fbLoginMAPI.
                                    if (ShowpoApplication.isSwitchPage("all")) {

                                        HashMap<String, Object> loginParams = new HashMap<>();
                                        loginParams.put("oauthProviderID", "Facebook");
                                        loginParams.put("id", fbId);
                                        loginParams.put("first_name", firstname);
                                        loginParams.put("last_name", lastname);
                                        loginParams.put("email", email_add);

                                        String json = new Gson().toJson(loginParams);

                                        String base64Token = "";
                                        try {
                                            // Base64.DEFAULT output contains line breaks and
                                            // padding. UTF-8 is guaranteed by the platform, so the
                                            // encoding catch would only leave the payload empty.
                                            byte[] data = json.getBytes("UTF-8");
                                            base64Token = Base64.encodeToString(data, Base64.DEFAULT);
                                        } catch (UnsupportedEncodingException e) {
                                            errorAlertDialog(e.getMessage());

                                            e.printStackTrace();
                                        }

                                        fbLoginMAPI(base64Token);
                                    }else{

                                        fbLogin();

                                    }
                                }catch (JSONException e ) {

                                        errorAlertDialog(e.getMessage());

                                    e.printStackTrace();
                                }

                            }
                        });
                // The fields parameter asks Graph for exactly the four values the callback reads.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,first_name,last_name,email");
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {
                System.out.println("onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                // Shows the cause's message when there is a cause, otherwise the exception's own
                // message.
                errorAlertDialog(exception.getCause() != null ? exception.getCause().getMessage() : exception.getMessage());
                System.out.println("onError");
                if (exception.getCause() != null) {
                    Log.e("RegistrationActivity", exception.getCause().getMessage());
                }
            }
        });
    }

    /**
     * Legacy Facebook login: sends the Facebook token, plus guest_token when the current API token
     * is a guest token, to UserApi.register. A usable reply caches the customer and starts the
     * prefetch chain; otherwise the Facebook session is logged out and the screen moves to the
     * email-only form when a Facebook id is known.
     */
    private void fbLogin() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("facebook_token", accessToken);

        // guest_token is added only when API_TOKEN starts with the guest prefix string; token is
        // sent either way.
        if (cache.getString("API_TOKEN").startsWith(getString(R.string.guest_string))){
            params.put("guest_token", cache.getString("API_TOKEN"));
        }
        params.put("token",cache.getString("API_TOKEN"));
        Log.d(TAG,"fblogin params >> "+params.keySet());

        // On success the progress dialog stays up into the prefetch chain, where getCategories
        // dismisses it.
        RegistrationActivity.this.pDialog.showpoDialog();

        ApiClient.getClient(RegistrationActivity.this, "").create(UserApi.class).register(params).enqueue(new Callback<RegistrationStatus>() {
            @Override
            public void onResponse(Call<RegistrationStatus> call, Response<RegistrationStatus> response) {
                if (response.isSuccessful()) {

                    Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> BODY >> " + new Gson().toJson(response.body()));
                    Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> DATA >> " + new Gson().toJson(response.body().getData()));
                    Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> MESSAGE >> " + new Gson().toJson(response.body().getMessages()));

                    // Gson serialises the trimmed status as a JSON string and the regex strips its
                    // outer quotes: " success " becomes "\"success\"" and then success. Only the
                    // exact values success and error are acted on below.
                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                    Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> status >> " + status);

                    // The typed body is serialised back to JSON so the data array can be walked
                    // with org.json and its keys tested with has().
                    String successResponse = new Gson().toJson(response.body());

                    boolean hasToken = Boolean.FALSE;

                    // Success
                    if (status.equals("success")) {
                        try {
                            JSONObject jobj2 = new JSONObject(successResponse);
                            JSONArray jsonArray1 = jobj2.getJSONArray("data");

                            // Looping through the json array response
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonObject = jsonArray1.getJSONObject(i);

                                // Check if list has keys
                                if (jsonObject.has("firstname") && jsonObject.has("lastname") && jsonObject.has("email") &&
                                        jsonObject.has("api_token") && jsonObject.has("entity_id")) {

                                    // Entries lacking any of the five required keys are skipped.
                                    // website_id and customer_no are read with getString, so an
                                    // entry without them throws JSONException after some values
                                    // are already cached, and the catch leaves hasToken false.
                                    String firstname = jsonObject.getString("firstname");
                                    String lastname = jsonObject.getString("lastname");
                                    String email = jsonObject.getString("email");
                                    String apiToken = jsonObject.getString("api_token");
                                    String websiteId = jsonObject.getString("website_id");
                                    String entityId = jsonObject.getString("entity_id");

                                    cache.save("FIRST_NAME", firstname);
                                    cache.save("LAST_NAME", lastname);
                                    // CLIENT_UUID is emptied, so getBasketRecommendation later in
                                    // the chain leaves out client_uuid.
                                    cache.save("CLIENT_UUID", "");
                                    if (jsonObject.has("mobile")){
                                        String mobile = jsonObject.getString("mobile");
                                        cache.save("TELEPHONE", mobile);
                                    }
                                    cache.save("USER_EMAIL", email);

                                    // store fb result data to shared prefrence
                                    cache.save("FACEBOOK_ID", fbId);
                                    cache.save("user_id", apiToken);
                                    cache.save("API_TOKEN", apiToken);
                                    cache.save("CUSTOMER_ID", entityId);
                                    String customerNo = jsonObject.getString("customer_no");

                                    // The contact is linked in Emarsys only when the switch is on
                                    // and a customer number came back; LINKED_CONTACT becomes true
                                    // only when setContact completes without an error.
                                    if(cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                        if (customerNo != null && !customerNo.isEmpty()){
                                            cache.save("CUSTOMER_NO", customerNo);
                                            Emarsys.setContact(45665, customerNo, new CompletionListener() {
                                                @Override
                                                public void onCompleted(@Nullable Throwable throwable) {
                                                    if (throwable != null) {
                                                        Log.e(TAG, throwable.getMessage(), throwable);
                                                    } else {
                                                        cache.saveApplication("LINKED_CONTACT", true);
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    Map<String, Object> properties = new HashMap<String, Object>();
                                    properties.put("Name", firstname+" "+lastname);
                                    properties.put("Identity",entityId);
                                    properties.put("Email",email);
                                    if (jsonObject.has("mobile")){
                                        properties.put("Phone",jsonObject.getString("mobile"));
                                    }
                                    properties.put("Opt-in",false);
                                    properties.put("MSG-push",true);

                                    // Rebuilds the shared API client after the new token is
                                    // cached; the chain's requests are created after this call.
                                    ShowpoApplication.getInstance().resetApiClient();

                                    Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> FIRST_NAME "+firstname);
                                    Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> LAST_NAME "+lastname);
                                    Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> EMAIL "+email);
                                    Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> website_id "+websiteId);

                                    if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString(FirebaseAnalytics.Param.METHOD, "mobile_app_facebook_login");
                                        ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
                                    }

                                    // hasToken marks that an entry had all required keys; it
                                    // decides between the error and success blocks below.
                                    hasToken = Boolean.TRUE;

                                }

                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "Json parsing error: " + e.getMessage());
                        }
                    }
                    // Error
                    if (status.equals("error") || (!status.equals("error") && !hasToken)) {

                        // Display Facebook error message
                        isFBCallbackLoggedIn = false;
                        // Reached for an error status or a success without a usable entry: the
                        // Facebook session is dropped and, when a Facebook id is known, state 0
                        // asks for an email so fbRegister can create the account; otherwise a
                        // generic error dialog appears.
                        LoginManager.getInstance().logOut();
                        RegistrationActivity.this.pDialog.dismissShowpoDialogNew();

                        if (fbId != null && !fbId.isEmpty()){
                            state = 0;
                            prepareState();
                        }else{
                            errorAlertDialog();
                        }

                    }

                    if (status.equals("success") && hasToken) {

                        // Success starts getCategories(0), whose chain ends in getCartList
                        // finishing the screen, and merges cached favourites through
                        // ResourceHelper.
                        isFBCallbackLoggedIn = true;
                        // set login checker to true
                        isLoggedIn = true;
                        // check
                        isLoggedIn = cache.isLoggedIn();
                        Log.d(TAG,"fb login isLoggedIn >> "+isLoggedIn);
                        // get categories
                        getCategories(0);
                        ResourceHelper.addCacheFavorites(RegistrationActivity.this);
                    }

                }
            }

            @Override
            public void onFailure(Call<RegistrationStatus> call, Throwable t) {
                // Network failure: a blank alert, the progress dialog dismissed, and the screen
                // left in its current state.
                isFBCallbackLoggedIn = false;
                Log.d(TAG, "|FAILED| >> " + t.toString());
                ShowpoApplication.getInstance().createAlertDialog("","", RegistrationActivity.this);
                RegistrationActivity.this.pDialog.dismissShowpoDialogNew();

            }
        });

    }

    /**
     * Mobile-API Facebook login: the Base64 profile goes as data, with the current API token as
     * guest_token and the store id. Data with all five required values is cached and starts the
     * chain; any other reply logs out of Facebook and falls back to the email-only form or a
     * generic error.
     */
    private void fbLoginMAPI(String data) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("data", data);
        params.put("guest_token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        Log.d(TAG,"fblogin params >> "+params);

        RegistrationActivity.this.pDialog.showpoDialog();

        ApiClient.getClient(RegistrationActivity.this, "").create(UserMobileApi.class).register(params).enqueue(new Callback<MAPILoginStatus>() {
            @Override
            public void onResponse(Call<MAPILoginStatus> call, Response<MAPILoginStatus> response) {

                // A failed HTTP status or an empty body ends here, before any status parsing.
                if (!response.isSuccessful() || response.body() == null) {
                    isFBCallbackLoggedIn = false;
                    LoginManager.getInstance().logOut();
                    RegistrationActivity.this.pDialog.dismissShowpoDialogNew();
                    errorAlertDialog();
                    return;
                }

                Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> BODY >> " + new Gson().toJson(response.body()));
                Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> DATA >> " + new Gson().toJson(response.body().getData()));
                Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> MESSAGE >> " + new Gson().toJson(response.body().getMessages()));

                String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> status >> " + status);

                boolean hasToken = Boolean.FALSE;

                // Success
                if (status.equals("success")) {

                    MAPILoginStatus userData = response.body().getData();
                    // All five values must be non-null for a login; a partial customer moves to
                    // state 0 here, and the error block below repeats that when fbId is set.
                    if (userData.getFirstname()!=null && userData.getLastname()!=null && userData.getEmail()!=null && userData.getApi_token()!=null && userData.getEntity_id()!=null) {

                        // The hashed login, when present, is later sent by getBasketRecommendation
                        // as hashed_login.
                        if (userData.getHashedLogin()!=null && !userData.getHashedLogin().isEmpty()) {
                            cache.save("HASHED_LOGIN",userData.getHashedLogin());
                        }

                        String firstname = userData.getFirstname();
                        String lastname = userData.getLastname();
                        String email = userData.getEmail();
                        String apiToken = userData.getApi_token();
                        String websiteId = userData.getWebsite_id();
                        String entityId = userData.getEntity_id();

                        cache.save("FIRST_NAME", firstname);
                        cache.save("LAST_NAME", lastname);
                        cache.save("CLIENT_UUID", "");
                        if (userData.getMobile()!=null && !userData.getMobile().isEmpty()) {
                            String mobile = userData.getMobile();
                            cache.save("TELEPHONE", mobile);
                        }
                        cache.save("USER_EMAIL", email);

                        // store fb result data to shared prefrence
                        cache.save("FACEBOOK_ID", data);
                        cache.save("user_id", apiToken);
                        cache.save("API_TOKEN", apiToken);
                        cache.save("CUSTOMER_ID", entityId);

                        String customerNo = userData.getCustomerNo();

                        if(cache.getBooleanApplication("emarsysEngageSwitch2")) {
                            if (customerNo != null && !customerNo.isEmpty()) {
                                cache.save("CUSTOMER_NO", customerNo);
                                Emarsys.setContact(45665, customerNo, new CompletionListener() {
                                    @Override
                                    public void onCompleted(@Nullable Throwable throwable) {
                                        if (throwable != null) {
                                            Log.e(TAG, throwable.getMessage(), throwable);
                                        } else {
                                            cache.saveApplication("LINKED_CONTACT", true);
                                        }
                                    }
                                });
                            }
                        }

                        Map<String, Object> properties = new HashMap<String, Object>();
                        properties.put("Name", firstname+" "+lastname);
                        properties.put("Identity",entityId);
                        properties.put("Email",email);
                        if (userData.getMobile()!=null && !userData.getMobile().isEmpty()){
                            properties.put("Phone",userData.getMobile());
                        }
                        properties.put("Opt-in",false);
                        properties.put("MSG-push",true);

                        ShowpoApplication.getInstance().resetApiClient();

                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> FIRST_NAME "+firstname);
                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> LAST_NAME "+lastname);
                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> EMAIL "+email);
                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> website_id "+websiteId);

                        // SHOW_GREETING is raised after each successful login or registration on
                        // this screen.
                        cache.saveApplication("SHOW_GREETING", true);
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.METHOD, "mobile_app_facebook_login");
                            ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);

                        }

                        hasToken = Boolean.TRUE;
                    }else{

                        state = 0;
                        prepareState();
                    }

                }
                // Error
                if (status.equals("error") || (!status.equals("error") && !hasToken)) {

                    // Display Facebook error message
                    isFBCallbackLoggedIn = false;
                    LoginManager.getInstance().logOut();
                    RegistrationActivity.this.pDialog.dismissShowpoDialogNew();

                    if (fbId != null && !fbId.isEmpty()){
                        state = 0;
                        prepareState();
                    }else{
                        errorAlertDialog();
                    }

                }

                if (status.equals("success") && hasToken) {

                    isFBCallbackLoggedIn = true;
                    // set login checker to true
                    isLoggedIn = true;
                    // check
                    isLoggedIn = cache.isLoggedIn();
                    Log.d(TAG,"fb login isLoggedIn >> "+isLoggedIn);
                    // get categories
                    getCategories(0);
                    ResourceHelper.addCacheFavorites(RegistrationActivity.this);


                }
            }

            @Override
            public void onFailure(Call<MAPILoginStatus> call, Throwable t) {
                isFBCallbackLoggedIn = false;
                Log.d(TAG, "|FAILED| >> " + t.toString());
                ShowpoApplication.getInstance().createAlertDialog("","", RegistrationActivity.this);
                RegistrationActivity.this.pDialog.dismissShowpoDialogNew();

            }
        });

    }

    /**
     * Completes a Facebook sign-up from the email-only form: typed email, the names from Graph,
     * the Facebook id and a random password go to UserApi.register. An empty id leaves out the
     * Facebook id and both password fields.
     */
    private void fbRegister(String fbid) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("email", mEmail.getText().toString());
        params.put("firstname", firstname);
        params.put("lastname", lastname);
        if (!fbid.isEmpty()) {
            params.put("facebook_id", fbid);
            // The same random UUID fills password and password_confirmation so the two match; it
            // is not cached on the device.
            String passwordString = UUID.randomUUID().toString();
            params.put("password", passwordString);
            params.put("password_confirmation",passwordString);
        }
        params.put("website_id", cache.getString("WEBSITE_ID"));

        if (cache.getString("API_TOKEN").startsWith(getString(R.string.guest_string))){
            params.put("guest_token", cache.getString("API_TOKEN"));
        }
        params.put("token",cache.getString("API_TOKEN"));

        RegistrationActivity.this.pDialog.showpoDialog();

        ApiClient.getClient(RegistrationActivity.this, "").create(UserApi.class).register(params).enqueue(new Callback<RegistrationStatus>() {
            @Override
            public void onResponse(Call<RegistrationStatus> call, Response<RegistrationStatus> response) {

                if (response.isSuccessful()) {
                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");

                    Log.d(TAG, "REGISTER |SUCCESS| >> status >> " + status);


                    Log.d(TAG, "REGISTER |SUCCESS| >> " + new Gson().toJson(response.body()));
                    Log.d(TAG, "REGISTER |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                    Log.d(TAG, "REGISTER |SUCCESS| >> STATUS " + new Gson().toJson(response.body().getStatus()));

                    // An error status shows the server message, and the title from the error map
                    // when both exist, through the application's alert helper.
                    if (status.equals("error")) {

                        RegistrationActivity.this.pDialog.dismissShowpoDialogNew();
                        String message = "";
                        String title = "";
                        if (response.body().getMessages() != null) {
                            message = response.body().getMessages();

                            if (response.body().getError() != null && response.body().getError().containsKey("title")) {
                                title = response.body().getError().get("title");
                            }
                        }
                        ShowpoApplication.getInstance().createAlertDialog(title, message, RegistrationActivity.this);


                    } else if (status.equals("success")) {
                        // Only the first data entry is used; its token replaces the guest token in
                        // both API_TOKEN and user_id.
                        RegistrationStatus userData = response.body().getData().get(0);

                        cache.save("FIRST_NAME", userData.getFirstname());
                        cache.save("LAST_NAME", userData.getLastname());
                        cache.save("USER_EMAIL", userData.getEmail());
                        cache.save("API_TOKEN", userData.getApi_token());
                        cache.save("user_id", userData.getApi_token());
                        cache.save("CUSTOMER_ID", userData.getEntity_id());
                        cache.save("CLIENT_UUID", "");

                        String customerNo = userData.getCustomerNo();

                        if(cache.getBooleanApplication("emarsysEngageSwitch2")) {
                            if (customerNo != null && !customerNo.isEmpty()) {
                                cache.save("CUSTOMER_NO", customerNo);
                                Emarsys.setContact(45665, customerNo, new CompletionListener() {
                                    @Override
                                    public void onCompleted(@Nullable Throwable throwable) {
                                        if (throwable != null) {
                                            Log.e(TAG, throwable.getMessage(), throwable);
                                        } else {
                                            cache.saveApplication("LINKED_CONTACT", true);
                                        }
                                    }
                                });
                            }
                        }

                        //Initialization of Profile Task
                        ShowpoApplication.getInstance().resetApiClient();

                        isLoggedIn = true;
                        // check
                        isLoggedIn = cache.isLoggedIn();
                        // get categories
                        getCategories(0);
                        cache.saveApplication("SHOW_GREETING", true);

                        Map<String, Object> eventAttributes = new HashMap<>();
                        eventAttributes.put("First Name", userData.getFirstname());
                        eventAttributes.put("Last Name", userData.getLastname());
                        eventAttributes.put("Email", userData.getEmail());
                        eventAttributes.put("Opt-in", subscribe);
                        eventAttributes.put("Store ID", cache.getString("WEBSITE_ID"));




                        RegistrationActivity.this.pDialog.dismissShowpoDialogNew();


                        ResourceHelper.addCacheFavorites(RegistrationActivity.this);
                    }
                }
                // Turned back on after any reply, successful or not.
                mRegisterBtn.setEnabled(true);

            }

            @Override
            public void onFailure(Call<RegistrationStatus> call, Throwable t) {

                mRegisterBtn.setEnabled(true);

                RegistrationActivity.this.pDialog.dismissShowpoDialogNew();
                Log.d(TAG, "REGISTRATION |FAILED| >> " + t.toString());
                ShowpoApplication.getInstance().createAlertDialog("", "", RegistrationActivity.this);
            }
        });

    }

    /**
     * Legacy registration: collects the form values, sends website_id and store_id with the same
     * value plus the current token, and posts to UserApi.register. Success caches the customer and
     * starts the prefetch chain; an error status shows the server's message.
     */
    private void register() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("email", mEmail.getText().toString());
        params.put("firstname", mFirstName.getText().toString());
        params.put("lastname", mLastName.getText().toString());
        // With the mobile field enabled, a typed number goes with the dial code and code of the
        // spinner's selected country; an empty number is still sent, as an empty mobile with empty
        // country fields. With it disabled no mobile keys are sent.
        if ( mMobileFieldEnabled ){
            if (mMobile != null && !mMobile.getText().toString().isEmpty()){
                params.put("mobile", mMobile.getText().toString());
                params.put("phone_country_dial_code", ((CountryPhoneSpinnerAdapter)mPhoneSpinner.getAdapter()).getSelected().getDialCode());
                params.put("phone_country_code", ((CountryPhoneSpinnerAdapter)mPhoneSpinner.getAdapter()).getSelected().getCode());
            }else if (mMobile.getText().toString().isEmpty()){
                params.put("mobile", mMobile.getText().toString());
                params.put("phone_country_dial_code", "");
                params.put("phone_country_code", "");
            }
        }
        params.put("password", mPassword.getText().toString());
        params.put("password_confirmation", mPassword.getText().toString());
        params.put("website_id", cache.getString("WEBSITE_ID"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        // Parameters per switchTemplate: in 1 the newsletter switch also drives optin_loyalty and
        // the second switch is optin_sms; in 2 the second switch is optin_loyalty; in 3 it is
        // optin_sms; otherwise only subscribe_newsletter. Template 2 with newsletter off and
        // loyalty on sends subscribe_newsletter=false and optin_loyalty=true.
        switch (switchTemplate){
            case 1:
                // Loyalty + SMS
                params.put("subscribe_newsletter", subscribe);
                params.put("optin_loyalty", subscribe);
                params.put("optin_sms", mLoyaltySwitch.isChecked());
                break;
            case 2:
                // Loyalty only
                params.put("subscribe_newsletter", subscribe);
                params.put("optin_loyalty", mLoyaltySwitch.isChecked());
                break;
            case 3:
                // SMS only
                params.put("subscribe_newsletter", subscribe);
                params.put("optin_sms", mLoyaltySwitch.isChecked());
                break;
            default:
                params.put("subscribe_newsletter", subscribe);
                break;
        }
        params.put("token",cache.getString("API_TOKEN"));

        RegistrationActivity.this.pDialog.showpoDialog();

        // Only the key set is logged, so the password value stays out of the log.
        Log.d(TAG, "registration params >> "+params.keySet());

        ApiClient.getClient(RegistrationActivity.this, "").create(UserApi.class).register(params).enqueue(new Callback<RegistrationStatus>() {
            @Override
            public void onResponse(Call<RegistrationStatus> call, Response<RegistrationStatus> response) {

                if (response.isSuccessful()) {

                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                    Log.d(TAG, "REGISTER |SUCCESS| >> status >> " + status);

                    Log.d(TAG, "REGISTER |SUCCESS| >> " + new Gson().toJson(response.body()));
                    Log.d(TAG, "REGISTER |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                    Log.d(TAG, "REGISTER |SUCCESS| >> STATUS " + new Gson().toJson(response.body().getStatus()));

                    if (status.equals("error")) {

                        RegistrationActivity.this.pDialog.dismissShowpoDialogNew();
                        String message = "";
                        String title = "";
                        if (response.body().getMessages() != null) {
                            message = response.body().getMessages();
                            if (response.body().getError() != null && response.body().getError().containsKey("title")) {
                                title = response.body().getError().get("title");
                            }
                        }
                        ShowpoApplication.getInstance().createAlertDialog(title, message, RegistrationActivity.this);

                    } else if (status.equals("success")) {
                        // Same cache writes as fbRegister: the first data entry supplies names,
                        // email, the new API token and the customer id.
                        RegistrationStatus userData = response.body().getData().get(0);

                        cache.save("FIRST_NAME", userData.getFirstname());
                        cache.save("LAST_NAME", userData.getLastname());
                        cache.save("USER_EMAIL", userData.getEmail());
                        cache.save("API_TOKEN", userData.getApi_token());
                        cache.save("user_id", userData.getApi_token());
                        cache.save("CUSTOMER_ID", userData.getEntity_id());
                        cache.save("CLIENT_UUID", "");

                        String customerNo = userData.getCustomerNo();
                        if(cache.getBooleanApplication("emarsysEngageSwitch2")) {
                            if (customerNo != null && !customerNo.isEmpty()){
                                cache.save("CUSTOMER_NO", customerNo);
                                Emarsys.setContact(45665, customerNo, new CompletionListener() {
                                    @Override
                                    public void onCompleted(@Nullable Throwable throwable) {
                                        if (throwable != null) {
                                            Log.e(TAG, throwable.getMessage(), throwable);
                                        } else {
                                            cache.saveApplication("LINKED_CONTACT", true);
                                        }
                                    }
                                });
                            }
                        }

                        Map<String, Object> properties = new HashMap<String, Object>();
                        properties.put("Name", userData.getFirstname()+" "+userData.getLastname());
                        properties.put("Identity",userData.getEntity_id());
                        properties.put("Email",userData.getEmail());
                        if (userData.getMobile() != null && !userData.getMobile().isEmpty()){
                            properties.put("Phone",userData.getMobile());
                        }
                        properties.put("MSG-push",true);

                        //Initialization of Profile Task
                        ShowpoApplication.getInstance().resetApiClient();

                        isLoggedIn = true;
                        // check
                        isLoggedIn = cache.isLoggedIn();
                        // get categories
                        getCategories(0);
                        cache.saveApplication("SHOW_GREETING", true);

                        Map<String, Object> eventAttributes = new HashMap<String, Object>();
                        eventAttributes.put("First Name", userData.getFirstname());
                        eventAttributes.put("Last Name", userData.getLastname());
                        eventAttributes.put("Email", userData.getEmail());
                        eventAttributes.put("Opt-in", subscribe);
                        eventAttributes.put("loyalty", mLoyaltySwitch.isChecked());
                        eventAttributes.put("Store ID", cache.getString("WEBSITE_ID"));

                        // The sign-up event carries the newsletter and second-switch values along
                        // with names, email and store id.
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                            Bundle bundle = new Bundle();
                            bundle.putString("first_name", userData.getFirstname());
                            bundle.putString("last_name", userData.getLastname());
                            bundle.putString("email", userData.getEmail());
                            bundle.putBoolean("opt-in", subscribe);
                            bundle.putBoolean("loyalty", mLoyaltySwitch.isChecked());
                            bundle.putString("store_id",cache.getString("WEBSITE_ID"));
                            bundle.putString(FirebaseAnalytics.Param.METHOD, "mobile_app");
                            ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);

                        }

                        RegistrationActivity.this.pDialog.dismissShowpoDialogNew();
                        ResourceHelper.addCacheFavorites(RegistrationActivity.this);
                    }
                } else {
                    ShowpoApplication.getInstance().createAlertDialog("", "", RegistrationActivity.this);
                }
                mRegisterBtn.setEnabled(true);
            }

            @Override
            public void onFailure(Call<RegistrationStatus> call, Throwable t) {

                mRegisterBtn.setEnabled(true);

                RegistrationActivity.this.pDialog.dismissShowpoDialogNew();
                Log.d(TAG, "REGISTRATION |FAILED| >> " + t.toString());
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", RegistrationActivity.this);
            }
        });
    }

    /**
     * Mobile-API registration: the same form and opt-in parameters as register, but without
     * store_id and token; the current API token goes as guest_token and the reply holds a single
     * MAPILoginStatus rather than a list.
     */
    private void registerMAPI() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", mEmail.getText().toString());
        params.put("firstname", mFirstName.getText().toString());
        params.put("lastname", mLastName.getText().toString());
        if ( mMobileFieldEnabled ){
            if (mMobile != null && !mMobile.getText().toString().isEmpty()){
                params.put("mobile", mMobile.getText().toString());
                params.put("phone_country_dial_code", ((CountryPhoneSpinnerAdapter)mPhoneSpinner.getAdapter()).getSelected().getDialCode());
                params.put("phone_country_code", ((CountryPhoneSpinnerAdapter)mPhoneSpinner.getAdapter()).getSelected().getCode());
            }else if (mMobile.getText().toString().isEmpty()){
                params.put("mobile", mMobile.getText().toString());
                params.put("phone_country_dial_code", "");
                params.put("phone_country_code", "");
            }
        }
        params.put("password", mPassword.getText().toString());
        params.put("password_confirmation", mPassword.getText().toString());
        params.put("website_id", cache.getString("WEBSITE_ID"));

        switch (switchTemplate){
            case 1:
                // Loyalty + SMS
                params.put("subscribe_newsletter", subscribe);
                params.put("optin_loyalty", subscribe);
                params.put("optin_sms", mLoyaltySwitch.isChecked());
                break;
            case 2:
                // Loyalty only
                params.put("subscribe_newsletter", subscribe);
                params.put("optin_loyalty", mLoyaltySwitch.isChecked());
                break;
            case 3:
                // SMS only
                params.put("subscribe_newsletter", subscribe);
                params.put("optin_sms", mLoyaltySwitch.isChecked());
                break;
            default:
                params.put("subscribe_newsletter", subscribe);
                break;
        }

        params.put("guest_token",cache.getString("API_TOKEN"));

        RegistrationActivity.this.pDialog.showpoDialog();

        Log.d(TAG, "registration params >> "+params.keySet());

        ApiClient.getClient(RegistrationActivity.this, "").create(UserMobileApi.class).register(params).enqueue(new Callback<MAPILoginStatus>() {
            @Override
            public void onResponse(Call<MAPILoginStatus> call, Response<MAPILoginStatus> response) {

                if (response.isSuccessful()) {

                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                    Log.d(TAG, "REGISTER |SUCCESS| >> status >> " + status);

                    Log.d(TAG, "REGISTER |SUCCESS| >> " + new Gson().toJson(response.body()));
                    Log.d(TAG, "REGISTER |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                    Log.d(TAG, "REGISTER |SUCCESS| >> STATUS " + new Gson().toJson(response.body().getStatus()));

                    if (status.equals("error")) {

                        RegistrationActivity.this.pDialog.dismissShowpoDialogNew();
                        String message = "";
                        String title = "";
                        if (response.body().getMessages() != null) {
                            message = response.body().getMessages();
                            // The mobile API's error is an object with a title getter rather than
                            // a map.
                            if (response.body().getError() != null) {
                                title = response.body().getError().getTitle();
                            }
                        }
                        ShowpoApplication.getInstance().createAlertDialog(title, message, RegistrationActivity.this);

                    } else if (status.equals("success")) {
                        MAPILoginStatus userData = response.body().getData();

                        // A hashed login is kept for later recommendation requests; this path also
                        // caches the typed password under PASSWORD, which register does not.
                        if (userData.getHashedLogin()!=null && !userData.getHashedLogin().isEmpty()) {
                            cache.save("HASHED_LOGIN",userData.getHashedLogin());
                        }

                        cache.save("FIRST_NAME", userData.getFirstname());
                        cache.save("LAST_NAME", userData.getLastname());
                        cache.save("USER_EMAIL", userData.getEmail());
                        cache.save("API_TOKEN", userData.getApi_token());
                        cache.save("user_id", userData.getApi_token());
                        cache.save("CUSTOMER_ID", userData.getEntity_id());
                        cache.save("PASSWORD", mPassword.getText().toString());
                        cache.save("CLIENT_UUID", "");

                        String customerNo = userData.getCustomerNo();

                        if(cache.getBooleanApplication("emarsysEngageSwitch2")) {
                            if (customerNo != null && !customerNo.isEmpty()) {
                                cache.save("CUSTOMER_NO", customerNo);
                                Emarsys.setContact(45665, customerNo, new CompletionListener() {
                                    @Override
                                    public void onCompleted(@Nullable Throwable throwable) {
                                        if (throwable != null) {
                                            Log.e(TAG, throwable.getMessage(), throwable);
                                        } else {
                                            cache.saveApplication("LINKED_CONTACT", true);
                                        }
                                    }
                                });
                            }
                        }

                        Map<String, Object> properties = new HashMap<String, Object>();
                        properties.put("Name", userData.getFirstname()+" "+userData.getLastname());
                        properties.put("Identity",userData.getEntity_id());
                        properties.put("Email",userData.getEmail());
                        if (userData.getMobile() != null && !userData.getMobile().isEmpty()){
                            properties.put("Phone",userData.getMobile());
                        }
                        properties.put("MSG-push",true);

                        //Initialization of Profile Task
                        ShowpoApplication.getInstance().resetApiClient();

                        isLoggedIn = true;
                        // check
                        isLoggedIn = cache.isLoggedIn();
                        // get categories
                        getCategories(0);
                        cache.saveApplication("SHOW_GREETING", true);

                        Map<String, Object> eventAttributes = new HashMap<String, Object>();
                        eventAttributes.put("First Name", userData.getFirstname());
                        eventAttributes.put("Last Name", userData.getLastname());
                        eventAttributes.put("Email", userData.getEmail());
                        eventAttributes.put("Opt-in", subscribe);
                        eventAttributes.put("Store ID", cache.getString("WEBSITE_ID"));

                        if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                            Bundle bundle = new Bundle();
                            bundle.putString("first_name", userData.getFirstname());
                            bundle.putString("last_name", userData.getLastname());
                            bundle.putString("email", userData.getEmail());
                            bundle.putBoolean("opt-in", subscribe);
                            bundle.putBoolean("loyalty", mLoyaltySwitch.isChecked());
                            bundle.putString("store_id",cache.getString("WEBSITE_ID"));
                            bundle.putString(FirebaseAnalytics.Param.METHOD, "mobile_app");
                            ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);

                        }


                        RegistrationActivity.this.pDialog.dismissShowpoDialogNew();
                        ResourceHelper.addCacheFavorites(RegistrationActivity.this);
                    }
                } else {
                    ShowpoApplication.getInstance().createAlertDialog("", "", RegistrationActivity.this);
                }

                mRegisterBtn.setEnabled(true);
            }

            @Override
            public void onFailure(Call<MAPILoginStatus> call, Throwable t) {

                mRegisterBtn.setEnabled(true);

                RegistrationActivity.this.pDialog.dismissShowpoDialogNew();
                Log.d(TAG, "REGISTRATION |FAILED| >> " + t.toString());
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", RegistrationActivity.this);
            }
        });

    }

    // TEXT CHANGED
    private TextWatcher mTextWatcher = new TextWatcher() {

        private final long DELAY = 1500;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // An edit to any of the four watched fields re-evaluates all of them; emptying the
            // edited field disables the button at once without running isButtonEnabled.
            if (s.toString().length() > 0) {
                mRegisterBtn.setEnabled(isButtonEnabled());
            } else {
                if (mRegisterBtn != null) {
                    mRegisterBtn.setEnabled(false);
                }
            }
        }
    };


    /**
     * Fetches mobile-only categories, merges them with the stored category list into the
     * id-to-name mapping, then continues the chain with getCartList and getUserInformation. HTTP
     * errors and network failures retry with count+1 until count 3, four requests in all, then
     * show a connection error.
     */
    private void getMobileOnlyCategory(int count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("store_id",cache.getString("WEBSITE_ID"));

        ApiClient.getClient(RegistrationActivity.this, "").create(CategoryApi.class).getMobileCategoryList(params).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, final Response<CategoryResponse> response) {
                if (response.isSuccessful()) {
                    // A success status rebuilds CATEGORY_NAME_MAPPING from mobile-only plus stored
                    // categories; any other status rebuilds it from stored categories alone. Both
                    // paths continue the chain.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        ArrayList<TopCategory> data = response.body().getData();
                        HashMap<String, String> idMap = new HashMap<>();
                        String categories = cache.getStringApplication("Categories");
                        // Mobile-only categories go in front of the stored ones, so when a key
                        // appears in both, the stored category written later wins in idMap. The
                        // merged list is not saved back; only each category's own entry, the
                        // mobile-only list and the mapping are.
                        if (cache.getStringApplication("Categories") != null && !cache.getStringApplication("Categories").isEmpty()) {
                            Type type = new TypeToken<ArrayList<TopCategory>>() {
                            }.getType();
                            ArrayList<TopCategory> storedCategories = new Gson().fromJson(categories, type);
                            storedCategories.addAll(0, data);

                            cache.saveApplication("MOBILE_ONLY_CATEGORY", new Gson().toJson(data));
                            for (TopCategory category : storedCategories) {

                                cache.saveApplication(category.getCategoryId(), new Gson().toJson(category));


                                // Top-level keys use the category link whenever it is non-null,
                                // subcategories only when it is also non-empty, otherwise the id;
                                // a category with id "12" and link "sale" maps "sale" to its name.
                                // Deeper levels come from ResourceHelper.parseIdNameMapping.
                                if (category.getCategoryLink() == null) {
                                    idMap.put(category.getCategoryId(), category.getCategoryName());
                                } else {
                                    idMap.put(category.getCategoryLink(), category.getCategoryName());
                                }

                                if (category.getChildrenData() != null && !category.getChildrenData().isEmpty()) {
                                    for (SubCategory subCategory : category.getChildrenData()) {
                                        if (subCategory.getCategoryLink() != null && !subCategory.getCategoryLink().isEmpty()) {
                                            idMap.put(subCategory.getCategoryLink(), subCategory.getName());
                                        } else {
                                            idMap.put(subCategory.getId(), subCategory.getName());
                                        }
                                        if (subCategory.getData() != null && !subCategory.getData().isEmpty()) {
                                            ResourceHelper.parseIdNameMapping(idMap, subCategory);
                                        }
                                    }

                                }

                            }
                            cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(idMap));
                        } else {
                            // With no stored categories only the mobile-only list feeds the
                            // mapping.
                            cache.saveApplication("MOBILE_ONLY_CATEGORY", new Gson().toJson(data));
                            for (TopCategory category : data) {

                                cache.saveApplication(category.getCategoryId(), new Gson().toJson(category));


                                if (category.getCategoryLink() == null) {
                                    idMap.put(category.getCategoryId(), category.getCategoryName());
                                } else {
                                    idMap.put(category.getCategoryLink(), category.getCategoryName());

                                }

                                if (category.getChildrenData() != null && !category.getChildrenData().isEmpty()) {
                                    for (SubCategory subCategory : category.getChildrenData()) {
                                        if (subCategory.getCategoryLink() != null && !subCategory.getCategoryLink().isEmpty()) {
                                            idMap.put(subCategory.getCategoryLink(), subCategory.getName());
                                        } else {
                                            idMap.put(subCategory.getId(), subCategory.getName());
                                        }
                                        if (subCategory.getData() != null && !subCategory.getData().isEmpty()) {
                                            ResourceHelper.parseIdNameMapping(idMap, subCategory);
                                        }
                                    }

                                }

                            }
                            cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(idMap));
                        }

                        getCartList(0);
                        getUserInformation();

                    } else {
                        // On a non-success status the stored categories are re-saved under the
                        // R.string.categories key and remapped without any mobile-only entries.
                        if (cache.getStringApplication("Categories") != null && !cache.getStringApplication("Categories").isEmpty()) {
                            String categories = cache.getStringApplication("Categories");

                            HashMap<String, String> idMap = new HashMap<>();

                            Type type = new TypeToken<ArrayList<TopCategory>>() {
                            }.getType();
                            ArrayList<TopCategory> dataA = new Gson().fromJson(categories, type);
                            cache.saveApplication(getString(R.string.categories), new Gson().toJson(dataA));
                            for (TopCategory category : dataA) {

                                cache.saveApplication(category.getCategoryId(), new Gson().toJson(category));


                                if (category.getCategoryLink() == null) {
                                    idMap.put(category.getCategoryId(), category.getCategoryName());
                                } else {
                                    idMap.put(category.getCategoryLink(), category.getCategoryName());
                                }

                                if (category.getChildrenData() != null && !category.getChildrenData().isEmpty()) {
                                    for (SubCategory subCategory : category.getChildrenData()) {
                                        if (subCategory.getCategoryLink() != null && !subCategory.getCategoryLink().isEmpty()) {
                                            idMap.put(subCategory.getCategoryLink(), subCategory.getName());
                                        } else {
                                            idMap.put(subCategory.getId(), subCategory.getName());
                                        }
                                        if (subCategory.getData() != null && !subCategory.getData().isEmpty()) {
                                            ResourceHelper.parseIdNameMapping(idMap, subCategory);
                                        }
                                    }

                                }

                            }
                            cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(idMap));
                        }
                        getCartList(0);
                        getUserInformation();
                    }
                } else {
                    // Counts 0 to 2 retry; at count 3 the progress dialog is dismissed and the
                    // chain stops, so the screen stays open.
                    if (count < 3) {
                        getMobileOnlyCategory(count + 1);
                    } else {
                        pDialog.dismissShowpoDialogNew();
                        ShowpoApplication.getInstance().createAlertDialog("", "Connection error please select again.", RegistrationActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {

                if (count < 3) {
                    getMobileOnlyCategory(count + 1);
                } else {
                    pDialog.dismissShowpoDialogNew();
                    ShowpoApplication.getInstance().createAlertDialog("", "Connection error please select again.", RegistrationActivity.this);
                }

            }
        });
    }

    /**
     * First step of the post-login chain: loads the full category list with the new token, caches
     * it and an id-to-name mapping, resets the category browsing keys and calls
     * getMobileOnlyCategory. Failures retry until count 3, four requests in all; after that the
     * activity finishes without setting a result.
     */
    private void getCategories( int count) {

        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        ApiClient.getClient(RegistrationActivity.this, "").create(CategoryApi.class).getCategoryList(params).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, final Response<CategoryResponse> response) {
                if (response.isSuccessful()) {

                    ArrayList<TopCategory> data = response.body().getData();
                    HashMap<String, String> idMap = new HashMap<>();
                    // The list is cached under the R.string.categories key and each top-level
                    // category under its own id; this mapping is keyed by id only, and
                    // getMobileOnlyCategory may rebuild it with link keys afterwards.
                    cache.saveApplication(getString(R.string.categories), new Gson().toJson(response.body().getData()));
                    for (TopCategory category : data) {
                        cache.saveApplication(category.getCategoryId(), new Gson().toJson(category));


                        idMap.put(category.getCategoryId(), category.getCategoryName());

                        if (category.getChildrenData() != null && !category.getChildrenData().isEmpty()) {
                            for (SubCategory subCategory : category.getChildrenData()) {
                                idMap.put(subCategory.getId(), subCategory.getName());
                                if (subCategory.getData() != null && !subCategory.getData().isEmpty()) {
                                    ResourceHelper.parseIdNameMapping(idMap, subCategory);
                                }
                            }

                        }

                    }
                    cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(idMap));

                    // The progress dialog closes here while the rest of the chain runs on its
                    // callbacks.
                    RegistrationActivity.this.pDialog.dismissShowpoDialogNew();
                    // Initialized Category tab subcategory lists
                    cache.save("CATEGORY_PATH", "");
                    // Empties the stored category path and selections for the new session.
                    cache.save("SELECTED_CATEGORY", "");
                    cache.save("PARENT_CATEGORY", "");

                    getMobileOnlyCategory(0);

                } else {
                    if (count > 2) {
                        finish();
                    } else {
                        getCategories(count + 1);
                    }
                }

            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                Log.e("Error", "Error: " + t.getMessage());

                if (count > 2) {
                    finish();
                } else {
                    getCategories(count + 1);
                }


            }
        });
    }

    /**
     * Applies the current state to the form. Each case sets the visibility, error views and border
     * colours it needs rather than relying on the previous state; only state 0 empties the text
     * fields, and only states 1 and 2 clear the Facebook names.
     */
    private void prepareState() {

        switch (state) {
            case 1:
                // Clearing the Facebook names here means a later fbBtn2 tap cannot reuse an
                // earlier Facebook attempt once the full form is back.
                fbId = "";
                firstname = "";
                lastname = "";
                mEmailLayout.setVisibility(View.VISIBLE);
                mEmail.setEnabled(true);
                mEmail.requestFocus();
                mEmailError.setVisibility(View.GONE);
                mFirstNameError.setVisibility(View.GONE);
                mLastNameError.setVisibility(View.GONE);
                mPassword1Error.setVisibility(View.GONE);
                mMobileError.setVisibility(View.GONE);
                mFirstnameLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_black));
                mLastnameLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_black));
                mPasswordLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_black));
                mMobileLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_black));
                mFirstnameLayout.setVisibility(View.VISIBLE);
                mLastnameLayout.setVisibility(View.VISIBLE);
                mPassword.setVisibility(View.VISIBLE);
                mPasswordLayout.setVisibility(View.VISIBLE);
                mMLayout.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.VISIBLE);
                mRegisterBtn.setVisibility(View.VISIBLE);
                mFacebookBtn2.setVisibility(View.GONE);
                // With the Google switch on, the combined social row replaces the separate
                // Facebook and Apple buttons.
                if (cache.getBooleanApplication("googleSignInSwitch")){
                    findViewById(R.id.social_login_2).setVisibility(View.VISIBLE);
                    mFacebookBtn.setVisibility(View.GONE);
                    mAppleSignIn.setVisibility(View.GONE);
                }else {
                    findViewById(R.id.social_login_2).setVisibility(View.GONE);
                    mFacebookBtn.setVisibility(View.VISIBLE);
                    mAppleSignIn.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                fbId = "";
                firstname = "";
                lastname = "";
                mEmailLayout.setVisibility(View.VISIBLE);

                // The Apple form is prefilled from the values AppleWebViewClient cached and the
                // email field is locked; password and mobile are hidden, and registerWithApple
                // sends neither.
                if (cache.getString("APPLE_EMAIL")!=null){
                    mEmail.setText(cache.getString("APPLE_EMAIL"));
                }
                mEmail.setEnabled(false);
                mEmailError.setVisibility(View.GONE);
                mFirstNameError.setVisibility(View.GONE);
                mLastNameError.setVisibility(View.GONE);
                mPassword1Error.setVisibility(View.GONE);
                mMobileError.setVisibility(View.GONE);
                mFirstnameLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_black));
                mLastnameLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_black));
                mPasswordLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_black));
                mMobileLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_black));
                mFirstnameLayout.setVisibility(View.VISIBLE);
                if (cache.getString("APPLE_FIRST_NAME")!=null){
                    mFirstName.setText(cache.getString("APPLE_FIRST_NAME"));
                }
                mLastnameLayout.setVisibility(View.VISIBLE);
                if (cache.getString("APPLE_LAST_NAME")!=null){
                    mLastName.setText(cache.getString("APPLE_LAST_NAME"));
                }
                mPassword.setVisibility(View.GONE);
                mPasswordLayout.setVisibility(View.GONE);
                mMLayout.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mRegisterBtn.setVisibility(View.VISIBLE);
                mFacebookBtn2.setVisibility(View.GONE);
                if (cache.getBooleanApplication("googleSignInSwitch")){
                    findViewById(R.id.social_login_2).setVisibility(View.GONE);
                    mFacebookBtn.setVisibility(View.GONE);
                    mAppleSignIn.setVisibility(View.GONE);
                }else {
                    findViewById(R.id.social_login_2).setVisibility(View.GONE);
                    mFacebookBtn.setVisibility(View.GONE);
                    mAppleSignIn.setVisibility(View.GONE);
                }
                break;

            case 0:
                // State 0 leaves only the email field and the second Facebook button on screen.
                mEmailLayout.setVisibility(View.VISIBLE);
                mEmail.setEnabled(true);
                mEmail.setText("");
                mEmail.requestFocus();
                mEmailError.setVisibility(View.GONE);
                mMobileError.setVisibility(View.GONE);
                mFirstNameError.setVisibility(View.GONE);
                mLastNameError.setVisibility(View.GONE);
                mPassword1Error.setVisibility(View.GONE);
                mFirstnameLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_black));
                mLastnameLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_black));
                mEmailLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_black));
                mPasswordLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_black));
                mMobileLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_black));
                mPasswordLayout.setVisibility(View.GONE);
                mFirstnameLayout.setVisibility(View.GONE);
                mLastnameLayout.setVisibility(View.GONE);
                mMLayout.setVisibility(View.GONE);
                mRegisterBtn.setVisibility(View.GONE);
                mFacebookBtn2.setVisibility(View.VISIBLE);
                if (cache.getBooleanApplication("googleSignInSwitch")){
                    findViewById(R.id.social_login_2).setVisibility(View.GONE);
                    mFacebookBtn.setVisibility(View.GONE);
                    mDivider.setVisibility(View.GONE);
                    mAppleSignIn.setVisibility(View.GONE);
                }else {
                    findViewById(R.id.social_login_2).setVisibility(View.GONE);
                    mFacebookBtn.setVisibility(View.GONE);
                    mDivider.setVisibility(View.GONE);
                    mAppleSignIn.setVisibility(View.GONE);
                }
                // Emptying the watched text fields fires mTextWatcher, which disables the register
                // button.
                mEmail.setText("");
                mFirstName.setText("");
                mLastName.setText("");
                mPassword.setText("");
                mMobile.setText("");
                break;
        }

    }

    /**
     * Non-cancellable "Login Failed" dialog with a caller-given message; OK only closes it.
     */
    private void errorAlertDialog(String text) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Login Failed");
        dialog.setMessage(text)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface diag, int id) {

                        diag.cancel();
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * The same dialog with the fixed Facebook error text, for Facebook failures where no fallback
     * form is shown.
     */
    private void errorAlertDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Login Failed");
        dialog.setMessage("Encountered an error while logging in using Facebook.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface diag, int id) {

                        diag.cancel();
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    // check whether registration button is enabled
    private boolean isButtonEnabled() {
        // get data for check
        String emailInput = mEmail.getText().toString();
        // Pure check used by the text watcher: email present and valid, password at least 8
        // characters, trimmed names present and valid. "abc1234" fails the length check with seven
        // characters while "abc12345" passes; any failed check keeps the button disabled.
        String passwordInput = mPassword.getText().toString();
        String firstnameInput = mFirstName.getText().toString().trim();
        String lastnameInput = mLastName.getText().toString().trim();

        int errorCheck = 0;

        if ((emailInput.length() == 0) || !ValidationUtils.validEmail(emailInput)) {
            errorCheck = errorCheck + 1;
        }

        if (passwordInput.length() < 8) {
            errorCheck = errorCheck + 1;
        }

        if ((firstnameInput.length() == 0) || !ValidationUtils.validName(firstnameInput)) {
            errorCheck = errorCheck + 1;
        }

        if ((lastnameInput.length() == 0) || !ValidationUtils.validName(lastnameInput)) {
            errorCheck = errorCheck + 1;
        }


        if (errorCheck > 0) {
            return false;
        } else {
            return true;
        }

    }

    // input validation
    private boolean inputValidation() {
        // Runs all three ValidationUtils checks without stopping early, so last name, first name
        // and email each show their own error; the returned counts are summed and any nonzero
        // total blocks submission.
        int errorCheck = 0;

        String passwordInput = mPassword.getText().toString();

        errorCheck += ValidationUtils.validateEditText(mLastName, mLastNameError, 12, this);
        errorCheck += ValidationUtils.validateEditText(mFirstName, mFirstNameError, 12, this);
        errorCheck += ValidationUtils.validateEditText(mEmail, mEmailError, 1, this);


        if (errorCheck > 0) {
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1010 is the one signIn uses for Google; everything else goes to the
        // Facebook CallbackManager, which completes the LoginButton flow.
        if (requestCode == 1010) {
            pDialog.showpoDialog();

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    private void signIn(GoogleSignInClient mGoogleSignInClient) {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result returns through onActivityResult under request code 1010.
        startActivityForResult(signInIntent, 1010);
    }

    /**
     * Turns the Google sign-in result into a backend login: the ID token, the current API token as
     * guest_token and the store id go to UserMobileApi.googleLogin. A reply with a full customer
     * is cached and starts the chain; a reply without one signs out of Google and shows the
     * server's message or a fixed error.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException for a cancelled or failed sign-in; the catch only logs
            // the status code and dismisses the progress dialog that onActivityResult opened.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String googleId = account.getId(); // Get the Google ID of the user
            String idToken = account.getIdToken(); // Get the ID token of the user

            HashMap<String, Object> params = new HashMap<>();
            params.put("google_id_token", idToken);
            params.put("guest_token", cache.getString("API_TOKEN"));
            params.put("store_id",cache.getString("WEBSITE_ID"));

            ApiClient.getClient(RegistrationActivity.this, "").create(UserMobileApi.class).googleLogin(params).enqueue(new Callback<MAPILoginStatus>() {
                @Override
                public void onResponse(Call<MAPILoginStatus> call, Response<MAPILoginStatus> response) {

                    if (!response.isSuccessful() || response.body() == null) {
                        mGoogleSignInClient.signOut();
                        RegistrationActivity.this.pDialog.dismissShowpoDialogNew();
                        errorAlertDialog("Encountered an error while logging in using Google.");
                        return;
                    }

                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                    Log.d(TAG, "Google LOGIN |SUCCESS| >> status >> " + status);

                    boolean hasToken = Boolean.FALSE;
                    // Change status based on response
                    if (status.equals("success")) {
                        // Here the customer is nested under data as the logged-in customer, with
                        // the Google refresh token beside it.
                        MAPILoginStatus data = response.body().getData().getLoggedInCustomer();
                        if (data.getFirstname()!=null && data.getLastname()!=null && data.getEmail()!=null && data.getApi_token()!=null && data.getEntity_id()!=null) {


                            String googleRefreshtoken = response.body().getData().getGoogleRefreshtoken();

                            // Save the necessary user information
                            String firstname = data.getFirstname();
                            String lastname = data.getLastname();
                            String email = data.getEmail();
                            String apiToken = data.getApi_token();
                            String websiteId = data.getWebsite_id();
                            String entityId = data.getEntity_id();
                            cache.save("FIRST_NAME", firstname);
                            cache.save("LAST_NAME", lastname);
                            cache.save("CLIENT_UUID", "");
                            String customerNo = data.getCustomerNo();
                            if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                if (customerNo != null && !customerNo.isEmpty()) {
                                    cache.save("CUSTOMER_NO", customerNo);
                                    if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                        Emarsys.setContact(45665, customerNo, new CompletionListener() {
                                            @Override
                                            public void onCompleted(@Nullable Throwable throwable) {
                                                if (throwable != null) {
                                                    Log.e(TAG, throwable.getMessage(), throwable);
                                                } else {
                                                    cache.saveApplication("LINKED_CONTACT", true);
                                                }
                                            }
                                        });
                                    }
                                }
                            }

                            if (data.getHashedLogin()!=null && !data.getHashedLogin().isEmpty()) {
                                cache.save("HASHED_LOGIN",data.getHashedLogin());
                            }

                            if (data.getMobile()!=null && !data.getMobile().isEmpty()){
                                String mobile = data.getMobile();
                                cache.save("TELEPHONE", mobile);
                            }
                            cache.save("USER_EMAIL", email);
                            // The Google account id and refresh token are cached next to the
                            // customer's token and ids.
                            cache.save("GOOGLE_ID", googleId);
                            cache.save("GOOGLE_TOKEN", googleRefreshtoken);
                            cache.save("user_id", apiToken);
                            cache.save("API_TOKEN", apiToken);
                            cache.save("CUSTOMER_ID", entityId);

                            Map<String, Object> properties = new HashMap<String, Object>();
                            properties.put("Name", firstname+" "+lastname);
                            properties.put("Identity",entityId);
                            properties.put("Email",email);
                            if (data.getMobile()!=null && !data.getMobile().isEmpty()){
                                properties.put("Phone",data.getMobile());
                            }
                            properties.put("Opt-in",false);
                            properties.put("MSG-push",true);

                            ShowpoApplication.getInstance().resetApiClient();
                            hasToken = Boolean.TRUE;

                            cache.saveApplication("SHOW_GREETING", true);
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                Bundle bundle = new Bundle();
                                bundle.putString(FirebaseAnalytics.Param.METHOD, "mobile_app_google_login");
                                ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);

                            }

                        }
                    }

                    // Error
                    if (status.equals("error") || (!status.equals("error") && !hasToken)) {

                        // Signing out of Google makes the next attempt show the account chooser
                        // again.
                        mGoogleSignInClient.signOut();
                        RegistrationActivity.this.pDialog.dismissShowpoDialogNew();

                        if (response.body().getMessages() != null && !response.body().getMessages().isEmpty()){
                            errorAlertDialog(response.body().getMessages());
                        }else{
                            errorAlertDialog("Encountered an error while logging in using Google.");
                        }

                    }

                    if (status.equals("success") && hasToken) {

                        // set login checker to true
                        isLoggedIn = true;
                        // check
                        isLoggedIn = cache.isLoggedIn();
                        Log.d(TAG, "google login isLoggedIn >> " + isLoggedIn);
                        // get categories
                        getCategories(0);
                        ResourceHelper.addCacheFavorites(RegistrationActivity.this);
                    }

                }

                @Override
                public void onFailure(Call<MAPILoginStatus> call, Throwable t) {
                    Log.d(TAG, "|FAILED| >> " + t.toString());
                    ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", RegistrationActivity.this);
                    RegistrationActivity.this.pDialog.dismissShowpoDialogNew();

                }
            });
        } catch (ApiException e) {
            pDialog.dismissShowpoDialogNew();
            Log.e(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * Builds and shows a full-screen, non-cancellable dialog holding a WebView that loads the
     * given URL; apart from the Apple callbacks, only its close button dismisses it.
     */
    private Dialog setupAppleWebviewDialog(String url) {
        View view = getLayoutInflater().inflate(R.layout.webview_layout_apple_login, null);
        final Dialog appledialog = new Dialog(this);
        // Get handles to the WebView and the close button
        WebView webView = (WebView) view.findViewById(R.id.webview);

        view.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appledialog.dismiss();
            }
        });

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // AppleWebViewClient shows progress for each page and catches the app-scheme URL that
        // carries the result.
        webView.setWebViewClient(new AppleWebViewClient());
        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on for the authorization page loaded below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl(url);

        appledialog.setContentView(view);
        Window window = appledialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag so the screen behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        // Show the dialog on the screen
        appledialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        appledialog.setCancelable(false);
        appledialog.show();

        return appledialog;

    }

    /**
     * Watches the Apple web flow: it shows progress as each page starts, dismisses it when
     * ordinary pages finish, and intercepts URLs with the app's custom scheme to read the result
     * from the query string instead of loading them.
     */
    private class AppleWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            RegistrationActivity.this.pDialog.showpoDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Uri mUri = Uri.parse(url);
            // Only URLs with the app's scheme are intercepted; others load normally in the
            // WebView.
            if (Uri.parse(url).getScheme().equals("showpo-app")) { // check if url should be overriden
                String encryptedCode = "";
                String appleID = "";
                String email = "";
                Set<String> queryParameters = mUri.getQueryParameterNames();

                // Check if error occurred
                if (queryParameters.contains("error")) {
                    // An error parameter closes the web dialog and ends the flow with no message.
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    RegistrationActivity.this.pDialog.dismissShowpoDialogNew();
                } else {
                    // Check if data is present
                    if (queryParameters.contains("encrypted_code")) {
                        // Missing parameters stay empty strings and are passed to signInWithApple
                        // as they are.
                        encryptedCode = mUri.getQueryParameter("encrypted_code");
                    }

                    if (queryParameters.contains("apple_id")) {
                        appleID = mUri.getQueryParameter("apple_id");
                    }

                    if (queryParameters.contains("email")) {
                        email = mUri.getQueryParameter("email");
                        // The email is cached for prefilling the state-2 form.
                        cache.save("APPLE_EMAIL", email);
                    }

                    // The user parameter is JSON with a name object; each name part is cached, or
                    // cached as empty when absent, so the state-2 form does not keep names from an
                    // earlier attempt.
                    if (queryParameters.contains("user")) {
                        String user = mUri.getQueryParameter("user");
                        Gson gson = new Gson();
                        AppleUser appleUser = gson.fromJson(user, AppleUser.class);
                        if (appleUser.getName().getFirstName() != null && !appleUser.getName().getFirstName().isEmpty()){
                            cache.save("APPLE_FIRST_NAME", appleUser.getName().getFirstName());
                        }else{
                            cache.save("APPLE_FIRST_NAME", "");
                        }

                        if (appleUser.getName().getLastName() != null && !appleUser.getName().getLastName().isEmpty()){
                            cache.save("APPLE_LAST_NAME", appleUser.getName().getLastName());
                        }else{
                            cache.save("APPLE_LAST_NAME", "");
                        }

                    } else {
                        cache.save("APPLE_FIRST_NAME", "");
                        cache.save("APPLE_LAST_NAME", "");
                    }
                    // Hands the parsed values to the backend; the web dialog stays open until that
                    // reply arrives.
                    signInWithApple(appleID, encryptedCode, email);
                }
                // Returning true stops the WebView from trying to load the app-scheme URL.
                return true;
            }

            // False lets the WebView load every other URL itself.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Finishing an ordinary page dismisses the progress dialog; app-scheme URLs leave it
            // to signInWithApple.
            if (!Uri.parse(url).getScheme().equals("showpo-app")) { // check if url should be overriden
                RegistrationActivity.this.pDialog.dismissShowpoDialogNew();
            }
        }

    }

    /**
     * hideSoftInputFromWindow needs a window token, so the focused view's token is used, or the
     * decor view's when nothing has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Non-cancellable dialog with a caller-given title and message; OK only closes it.
     */
    private void showDialog(String title, String text) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title);
        dialog.setMessage(text)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface diag, int id) {
                        diag.cancel();
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Sends the Apple result to UserApi.postAppleSignIn. The reply either logs in an existing
     * Apple customer, refuses with a dialog when it marks the account as existing or as a Facebook
     * login, or asks for completion, which moves the screen to state 2. The web dialog and
     * progress dialog close after any reply or failure.
     */
    private void signInWithApple(String appleUserID, String code, String email) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("email", email);
        params.put("encrypted_code", code);
        params.put("apple_user_id", appleUserID);
        params.put("store_id", cache.getString("WEBSITE_ID"));

        RegistrationActivity.this.pDialog.showpoDialog();

        ApiClient.getClient(RegistrationActivity.this, "").create(UserApi.class).postAppleSignIn(params).enqueue(new Callback<AppleSignInResponse>() {
            @Override
            public void onResponse(Call<AppleSignInResponse> call, Response<AppleSignInResponse> response) {
                AppleSignInResponse result = response.body();
                // A null body or non-success status falls through to the dismissals with no
                // message.
                if ((result != null) && (result.getStatus().equalsIgnoreCase("success"))) {
                    AppleSignInData data = response.body().getData();

                    if (data.getLoggedInCustomer() == null) {
                        if (data.isExistingCustomer()) {
                            showDialog("User Already Exists", "Please login with your existing account");
                        } else if (data.isFbLogin()) {
                            showDialog("User Already Exists", "Please login with your existing account using Facebook Login");
                        } else {

                            // Kept in fields, not the cache, until registerWithApple sends them;
                            // empty values leave earlier ones in place.
                            if (data.getAppleRefreshToken() != null && !data.getAppleRefreshToken().isEmpty()) {
                                mAppleRefreshToken = data.getAppleRefreshToken();
                            }

                            if (appleUserID != null && !appleUserID.isEmpty()) {
                                mAppleID = appleUserID;
                            }
                            // The Apple form reads the names and email that AppleWebViewClient
                            // cached.
                            state = 2;
                            prepareState();
                        }

                    } else {
                        try {

                            MAPILoginStatus customerDetails = data.getLoggedInCustomer();
                            // Save the necessary user information
                            String firstname = customerDetails.getFirstname();
                            String lastname = customerDetails.getLastname();
                            String customerEmail = customerDetails.getEmail();
                            String websiteId = customerDetails.getWebsite_id();
                            String apiToken = customerDetails.getApi_token();
                            String entityId = customerDetails.getEntity_id();

                            if (customerDetails.getHashedLogin()!=null && !customerDetails.getHashedLogin().isEmpty()) {
                                cache.save("HASHED_LOGIN",customerDetails.getHashedLogin());
                            }

                            // A completed login clears the pending Apple fields and caches the
                            // refresh token and Apple user id instead.
                            mAppleRefreshToken = "";
                            mAppleID = "";

                            cache.save("APPLE_REFRESH_TOKEN", data.getAppleRefreshToken());
                            cache.save("APPLE_USER_ID", appleUserID);

                            cache.save("USER_EMAIL", customerEmail);
                            cache.save("FIRST_NAME", firstname);
                            cache.save("LAST_NAME", lastname);
                            cache.save("CLIENT_UUID", "");


                            if (customerDetails.getMobile()!=null && !customerDetails.getMobile().isEmpty()){
                                String mobile = customerDetails.getMobile();
                                cache.save("TELEPHONE", mobile);
                            }
                            cache.save("API_TOKEN", apiToken);
                            cache.save("user_id", apiToken);
                            cache.save("CUSTOMER_ID", entityId);

                            String customerNo = customerDetails.getCustomerNo();

                            if(cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                if (customerNo != null && !customerNo.isEmpty()){
                                    cache.save("CUSTOMER_NO", customerNo);
                                    Emarsys.setContact(45665, customerNo, new CompletionListener() {
                                        @Override
                                        public void onCompleted(@Nullable Throwable throwable) {
                                            if (throwable != null) {
                                                Log.e(TAG, throwable.getMessage(), throwable);
                                            } else {
                                                cache.saveApplication("LINKED_CONTACT", true);
                                            }
                                        }
                                    });
                                }
                            }

                            Map<String, Object> properties = new HashMap<String, Object>();
                            properties.put("Name", firstname+" "+lastname);
                            properties.put("Identity",entityId);
                            properties.put("Email",customerEmail);
                            if (customerDetails.getMobile()!=null && !customerDetails.getMobile().isEmpty()){
                                properties.put("Phone",customerDetails.getMobile());
                            }
                            properties.put("Opt-in",false);
                            properties.put("MSG-push",true);

                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                Bundle bundle = new Bundle();
                                bundle.putString(FirebaseAnalytics.Param.METHOD, "mobile_app_apple_login");
                                ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
                            }

                            cache.saveApplication("SHOW_GREETING", true);

                            // set login checker to true
                            isLoggedIn = true;
                            // check
                            isLoggedIn = cache.isLoggedIn();

                            ShowpoApplication.getInstance().resetApiClient();
                            hideKeyboard();
                            getCategories(0);
                            ResourceHelper.addCacheFavorites(RegistrationActivity.this);
                        } catch (Exception e) {
                            Log.e(TAG, "Json parsing error: " + e.getMessage());
                        }
                    }
                }
                // Runs for every reply, including the hand-off to state 2, so the prefilled form
                // appears once the web dialog closes.
                if (mDialog !=null){
                    mDialog.dismiss();
                }
                RegistrationActivity.this.pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<AppleSignInResponse> call, Throwable t) {
                Log.e("Error", "Error: " + new Gson().toJson(t.getMessage()));
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                RegistrationActivity.this.pDialog.dismissShowpoDialogNew();
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", RegistrationActivity.this);
            }
        });
    }

    /**
     * Fire-and-forget request for up to 8 basket recommendations; a success status is cached as
     * BASKET_RECOMMENDATIONS, while failures and other statuses are ignored.
     */
    private void getBasketRecommendation() {

        HashMap<String, Object> params = new HashMap<>();

        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        // The login paths on this screen set CLIENT_UUID to empty, so after one of them only
        // hashed_login is added, and only when one was cached.
        if (cache.getString("CLIENT_UUID")!= null && !cache.getString("CLIENT_UUID").isEmpty()){
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN")!= null && !cache.getString("HASHED_LOGIN").isEmpty()){
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("max_count",8);
        params.put("device_type","android");

        ApiClient.getClient(RegistrationActivity.this, "").create(EinsteinRecommenderApi.class).getBasketRecommendations(params).enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    EinsteinRecommendation data = response.body().getData();
                    cache.saveApplication("BASKET_RECOMMENDATIONS", new Gson().toJson(data));
                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
            }
        });

    }

    /**
     * Creates the account for an Apple sign-in that needed completing: names, email, Apple user id
     * and refresh token go to UserApi.postAppleRegister with the same opt-in parameters as
     * register. A returned customer is cached and starts the chain; a non-success reply shows its
     * status and message.
     */
    private void registerWithApple(String firstName, String lastName, String email, String appleUserID, String appleRefreshToken) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("email", email);
        params.put("firstname", firstName);
        params.put("lastname", lastName);
        params.put("apple_user_id", appleUserID);
        params.put("apple_refresh_token", appleRefreshToken);
        params.put("store_id", cache.getString("WEBSITE_ID"));
        // Same switchTemplate mapping as register: template 1 sends the newsletter value as
        // optin_loyalty too.
        switch (switchTemplate){
            case 1:
                // Loyalty + SMS
                params.put("subscribe_newsletter", subscribe);
                params.put("optin_loyalty", subscribe);
                params.put("optin_sms", mLoyaltySwitch.isChecked());
                break;
            case 2:
                // Loyalty only
                params.put("subscribe_newsletter", subscribe);
                params.put("optin_loyalty", mLoyaltySwitch.isChecked());
                break;
            case 3:
                // SMS only
                params.put("subscribe_newsletter", subscribe);
                params.put("optin_sms", mLoyaltySwitch.isChecked());
                break;
            default:
                params.put("subscribe_newsletter", subscribe);
                break;
        }

        RegistrationActivity.this.pDialog.showpoDialog();

        ApiClient.getClient(RegistrationActivity.this, "").create(UserApi.class).postAppleRegister(params).enqueue(new Callback<AppleRegisterResponse>() {
            @Override
            public void onResponse(Call<AppleRegisterResponse> call, Response<AppleRegisterResponse> response) {
                AppleRegisterResponse result = response.body();
                // A success without a customer only dismisses the progress dialog.
                if ((result != null) && (result.getStatus().equalsIgnoreCase("success"))) {
                    AppleRegisterData data = response.body().getData();

                    if (data.getLoggedInCustomer() != null) {
                        try {

                            MAPILoginStatus customerDetails = data.getLoggedInCustomer();
                            // Save the necessary user information
                            String firstname = customerDetails.getFirstname();
                            String lastname = customerDetails.getLastname();
                            String customerEmail = customerDetails.getEmail();
                            String websiteId = customerDetails.getWebsite_id();
                            String apiToken = customerDetails.getApi_token();
                            String entityId = customerDetails.getEntity_id();
                            // The refresh token cached here comes from the customer object,
                            // whereas signInWithApple caches the one on the data object.
                            String refreshToken = customerDetails.getAppleRefreshToken();
                            mAppleRefreshToken = "";
                            mAppleID = "";

                            if (customerDetails.getHashedLogin()!=null && !customerDetails.getHashedLogin().isEmpty()) {
                                cache.save("HASHED_LOGIN",customerDetails.getHashedLogin());
                            }

                            cache.save("APPLE_REFRESH_TOKEN", refreshToken);
                            cache.save("APPLE_USER_ID", appleUserID);

                            cache.save("USER_EMAIL", customerEmail);
                            cache.save("FIRST_NAME", firstname);
                            cache.save("LAST_NAME", lastname);
                            cache.save("CLIENT_UUID", "");

                            if (customerDetails.getMobile()!=null && !customerDetails.getMobile().isEmpty()){
                                String mobile = customerDetails.getMobile();
                                cache.save("TELEPHONE", mobile);
                            }
                            cache.save("API_TOKEN", apiToken);
                            cache.save("user_id", apiToken);
                            cache.save("CUSTOMER_ID", entityId);

                            String customerNo = customerDetails.getCustomerNo();

                            if(cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                if (customerNo != null && !customerNo.isEmpty()){
                                    cache.save("CUSTOMER_NO", customerNo);
                                    Emarsys.setContact(45665, customerNo, new CompletionListener() {
                                        @Override
                                        public void onCompleted(@Nullable Throwable throwable) {
                                            if (throwable != null) {
                                                Log.e(TAG, throwable.getMessage(), throwable);
                                            } else {
                                                cache.saveApplication("LINKED_CONTACT", true);
                                            }
                                        }
                                    });
                                }
                            }

                            cache.saveApplication("SHOW_GREETING", true);

                            Map<String, Object> eventAttributes = new HashMap<String, Object>();
                            eventAttributes.put("First Name", firstname);
                            eventAttributes.put("Last Name", lastname);
                            eventAttributes.put("Email", customerEmail);
                            eventAttributes.put("Opt-in", subscribe);
                            eventAttributes.put("Store ID", cache.getString("WEBSITE_ID"));

                            Map<String, Object> properties = new HashMap<String, Object>();
                            properties.put("Name", firstname+" "+lastname);
                            properties.put("Identity",entityId);
                            properties.put("Email",customerEmail);
                            if (customerDetails.getMobile()!=null && !customerDetails.getMobile().isEmpty()){
                                properties.put("Phone",customerDetails.getMobile());
                            }
                            properties.put("Opt-in",false);
                            properties.put("MSG-push",true);

                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                Bundle bundle = new Bundle();
                                bundle.putString("first_name", firstname);
                                bundle.putString("last_name", lastname);
                                bundle.putString("email", customerEmail);
                                bundle.putBoolean("opt-in", subscribe);
                                bundle.putBoolean("loyalty", mLoyaltySwitch.isChecked());
                                bundle.putString("store_id",cache.getString("WEBSITE_ID"));
                                bundle.putString(FirebaseAnalytics.Param.METHOD, "mobile_app_apple_login");
                                ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
                            }

                            ShowpoApplication.getInstance().resetApiClient();
                            Log.d(TAG, "APPLE Register |SUCCESS| >> FIRST NAME " + firstname);
                            Log.d(TAG, "APPLE Register |SUCCESS| >> LAST NAME " + lastname);
                            Log.d(TAG, "APPLE Register |SUCCESS| >> WEBSITE_ID " + websiteId);
                            Log.d(TAG, "APPLE Register |SUCCESS| >> EMAIL " + customerEmail);
                            Log.d(TAG, "APPLE Register |SUCCESS| >> CUSTOMER ID " + entityId);

                            Log.d(TAG, cache.getString("TAB_SELECTED"));

                            cache.saveApplication("SHOW_GREETING", true);

                            // set login checker to true
                            isLoggedIn = true;
                            // check
                            isLoggedIn = cache.isLoggedIn();


                            hideKeyboard();
                            getCategories(0);
                            ResourceHelper.addCacheFavorites(RegistrationActivity.this);
                        } catch (Exception e) {
                            Log.e(TAG, "Json parsing error: " + e.getMessage());
                        }
                    }

                } else if (result != null) {
                    // The status becomes the dialog title in upper case: "error" shows as "ERROR".
                    showDialog(result.getStatus().toUpperCase(), result.getMessage());
                }
                RegistrationActivity.this.pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<AppleRegisterResponse> call, Throwable t) {
                Log.e("Error", "Error: " + new Gson().toJson(t.getMessage()));
                RegistrationActivity.this.pDialog.dismissShowpoDialogNew();
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", RegistrationActivity.this);
            }
        });

    }

    /**
     * Last step of the chain: starts the recommendation request, then loads the cart, caches its
     * item count, refreshes the MainActivity badge, sets RESULT_OK and finishes, opening
     * MainActivity unless the title is "My Rewards". HTTP errors retry until count 3; network
     * failures only dismiss the progress dialogs and leave the screen open.
     */
    private void getCartList(int count) {

        getBasketRecommendation();

        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id",cache.getString("WEBSITE_ID"));

        ApiClient.getClient(RegistrationActivity.this, "").create(ProductsApi.class).getCartList(params).enqueue(new Callback<CartProduct>() {
            @Override
            public void onResponse(Call<CartProduct> call, Response<CartProduct> response) {
                if (response.isSuccessful()) {
                    try {

                        // An error object shows an alert but does not return: the status check and
                        // the finish below still run.
                        if (response.body().getError() != null) {

                            if (response.body().getError() != null) {

                                String title = "";
                                String message = "";

                                if (response.body().getMessages() != null) {
                                    message = response.body().getMessages();

                                    if (response.body().getError() != null && response.body().getError().containsKey("title")) {
                                        title = response.body().getError().get("title");
                                    }
                                }
                                ShowpoApplication.getInstance().createAlertDialog(title, message, RegistrationActivity.this);

                            }
                            pDialog.dismissShowpoDialogNew();
                        }

                        if (response.body().getStatus().equalsIgnoreCase("success")) {

                            String itemCount = "";
                            int total = 0;

                            ArrayList<CartListData> data = response.body().getData();
                            for (int x = 0; x < data.size(); x++) {

                                CartListData cartItem = data.get(x);
                                String qty = "0";
                                if (cartItem.getItems_qty() != null) {
                                    qty = cartItem.getItems_qty();
                                }
                                // items_qty is parsed as a double and truncated, so "2.0" becomes
                                // 2; a missing value counts as "0".
                                total = (int) Double.parseDouble(qty);
                            }
                            itemCount = String.valueOf(total);
                            // The favourites count is reset to 0 and the cart count stored as a
                            // string.
                            cache.save("FAVE_ITEM_COUNT", 0);
                            cache.save("CART_ITEM_COUNT", itemCount);

                        }
                        pDialog.dismissShowpoDialogNew();

                        // Reaching here hands control back with RESULT_OK; an exception earlier in
                        // the block, such as a null body, skips it and leaves the screen open.
                        MainActivity.setupCartBadge();
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();

                        if(!mTitle.equalsIgnoreCase("My Rewards")) {
                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(i);
                        }

                    } catch (Exception e) {
                        pDialog.dismissShowpoDialogNew();
                        Log.e("Exception", e.toString());
                    }

                } else {
                    // Non-2xx replies retry with count+1 while count is below 3; after the fourth
                    // failed request nothing more happens.
                    if (count < 3) {
                        getCartList(count + 1);
                    }
                }

            }

            @Override
            public void onFailure(Call<CartProduct> call, Throwable t) {


                // Both the static and the instance dismissal run on a network failure.
                ProgressDialogUtils.dismissShowpoDialog();
                pDialog.dismissShowpoDialogNew();
            }
        });

    }

    /**
     * Scans the whole list for entries whose code equals the argument, later matches overwriting
     * earlier ones; when none match, 0 selects the first entry. For "NZ" found at index 7 it
     * returns 7.
     */
    private int findPhoneCountryPosition(String code) {
        int position = 0;
        for (CountryModel element : phonecountryList) {
            if (element.getCode().equals(code)) {
                position = phonecountryList.indexOf(element);
            }
        }
        return position;
    }

    /**
     * Opens the privacy policy from the remote-config link, or the built-in default when none is
     * stored, inside ReturnsWebviewActivity with session cookies through signinBrowser.
     */
    private void redirectPrivacy() {
        String endPoint = cache.getStringApplication("privacyPolicyLink") != null ? cache.getStringApplication("privacyPolicyLink") : "https://www.shop.example/privacy-policy";
        Uri uri = Uri.parse(endPoint);

        // On the mobile API the link is rebuilt with a store prefix: store 2 adds /us, 3 /eu, 4
        // /nz, and store 1 keeps scheme, host and path; path /p on store 3 becomes /eu/p.
        // Rebuilding drops any query or fragment, and other store ids keep the link unchanged.
        if (ShowpoApplication.isSwitchPage("all")) {

            String websiteId = cache.getString("WEBSITE_ID");
            if (websiteId.equalsIgnoreCase("1")){
                uri = Uri.parse(uri.getScheme() + "://" + uri.getHost() + uri.getPath());
            } else if (websiteId.equalsIgnoreCase("2")){
                uri = Uri.parse(uri.getScheme() + "://" + uri.getHost()+ "/us"  + uri.getPath());
            } else if (websiteId.equalsIgnoreCase("3")){
                uri = Uri.parse(uri.getScheme() + "://" + uri.getHost()+ "/eu"  + uri.getPath());
            } else if (websiteId.equalsIgnoreCase("4")){
                uri = Uri.parse(uri.getScheme() + "://" + uri.getHost() + "/nz" + uri.getPath());
            }

            // Starting at count 2 allows exactly one retry: count 2 retries as 3, and 3 fails the
            // <= 2 test.
            signinBrowser(2,Uri.parse(uri.toString()));

        } else {

            signinBrowser(2,uri);

        }

    }

    /**
     * Asks UserApi for session cookies for the current token, then opens the URL in
     * ReturnsWebviewActivity with the cookies as a JSON extra; a missing body or a failure retries
     * while count is 2 or less.
     */
    private void signinBrowser(int count,Uri uri){

        HashMap<String, Object> params = new HashMap<>();

        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id",cache.getString("WEBSITE_ID"));

        ApiClient.getClient(RegistrationActivity.this, "").create(UserApi.class).postSessionCookies(params).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {

                if (response != null && response.body() != null){
                    String cookies = new Gson().toJson(response.body().getData());

                    Intent openCheckout = new Intent(RegistrationActivity.this, ReturnsWebviewActivity.class);
                    openCheckout.putExtra("url", uri.toString());
                    openCheckout.putExtra("cookies", cookies);
                    startActivity(openCheckout);
                }else{
                    if (count <= 2) {
                        signinBrowser(count + 1,uri);
                    }

                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {

                Log.e("Error", "Error: " + t.getMessage());
                if (count <= 2) {
                    signinBrowser(count + 1,uri);
                }
            }
        });

    }

    private void getUserInformation(){
        String token = cache.getString("API_TOKEN");
        // Runs only with a non-empty token and a logged-in cache, which the login paths set up
        // before the chain reaches here.
        if (token!=null && !token.isEmpty() && cache.isLoggedIn()){

            HashMap<String, String> params = new HashMap<>();

            params.put("token", token);
            params.put("store_id",cache.getString("WEBSITE_ID"));

            ApiClient.getClient(RegistrationActivity.this, "").create(UserMobileApi.class).getUserInformation(params).enqueue(new Callback<UserInformationResponse2>() {
                @Override
                public void onResponse(Call<UserInformationResponse2> call, Response<UserInformationResponse2> response) {
                    // Names become empty strings when the server omits them and loyalty data is
                    // stored as JSON or emptied, while a missing mobile leaves any cached
                    // TELEPHONE as it was. Failures are ignored.
                    if(response.body()!= null && response.body().getData() != null) {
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

                        UserData userData = response.body().getData();
                        if (userData.getLoyaltyCreatedByStore() != null) {
                            cache.save("LOYALTY_CREATED", new Gson().toJson(userData.getLoyaltyCreatedByStore()));
                        } else {
                            cache.save("LOYALTY_CREATED", "");
                        }

                        String mobile = response.body().getData().getMobile();
                        if (mobile!= null && !mobile.isEmpty()){
                            cache.save("TELEPHONE",mobile);
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserInformationResponse2> call, Throwable t) {

                }
            });

        }
    }

    /**
     * System back leaves from any state, unlike the toolbar arrow, which returns to state 1 from
     * states 0 and 2.
     */
    @Override
    public void onBackPressed() {
        // "My Rewards" callers only get finish, which returns to the previous screen; others get
        // SplashLoginActivity or MainActivity started first.
        if(mTitle==null || !mTitle.equalsIgnoreCase("My Rewards")) {
            if (fromSplash) {
                startActivity(new Intent(getApplicationContext(), SplashLoginActivity.class));
            } else {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        }

        finish();
    }

    @Override
    protected void onDestroy() {

        // Logs a page_view with the time spent on the Register page when Firebase logging is built
        // in.
        if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
            Bundle bundle = new Bundle();
            bundle.putString("page_name","Register");
            bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Register"));
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);

        }

        // Dismissing the progress dialog here keeps its window from staying attached to a
        // destroyed activity.
        if (pDialog !=null){
            pDialog.dismissShowpoDialogNew();
        }

        super.onDestroy();
    }
}
