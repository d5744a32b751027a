/*
 * Runs a multi-step sign-in and sign-up screen with email and password, Google, Facebook and Apple
 * paths, redrawing one shared layout from an integer state field through prepareState. The email
 * step asks the server whether the address is registered, then moves to a password step or a
 * sign-up form. Google and Facebook results come back through onActivityResult, and Apple results
 * through a WebView dialog whose custom-scheme redirect is intercepted. Every successful path
 * caches the customer token and profile in place of the guest API_TOKEN and starts one chain:
 * getCategories, getMobileOnlyCategory and redirect, then getCartList and getRecentlyViewed for
 * the default destination.
 */
package com.elvetia.showpo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.facebook.appevents.AppEventsLogger;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.api.MobileApiClient;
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
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.MAPILoginStatus;
import com.elvetia.showpo.model.ResponseObject;
import com.elvetia.showpo.model.StatusResponse;
import com.elvetia.showpo.model.SubCategory;
import com.elvetia.showpo.model.TopCategory;
import com.elvetia.showpo.model.UserData;
import com.elvetia.showpo.model.UserInformationResponse2;
import com.elvetia.showpo.utils.AlertsDialogue;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.ValidationUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MAPILoginActivity extends AppCompatActivity implements View.OnClickListener {

    private static String TAG = MAPILoginActivity.class.getSimpleName();
    private LoginButton fbloginButton;
    private CallbackManager callbackManager;
    String accessToken;
    /**
     * Filled by the Facebook Graph callback. fbId is reset to empty when prepareState draws the
     * email step, and it decides which error text fbLogin shows. firstname and lastname are also
     * overwritten by the sign-up click handler before register reads them.
     */
    String fbId, firstname, lastname, email_add;
    private TextView mLoginBtn, mMessageText, mFbLoginText;
    private View mFbLogin, mFbLogin2, mForgotPassword,
            mFirstNameError, mLastNameError, mEmailError, mPassword1Error,
            mNewsletterLayout, mLoyaltyLayout;
    private SwitchCompat mNewsletterSwitch, mLoyaltySwitch;
    private EditText mEmail, mPassword, mFirstName, mLastName;
    private TextInputLayout mEmailLayout, mPasswordLayout,
                            mFirstnameLayout, mLastnameLayout;
    private ImageView mBackBtn;
    /**
     * Newsletter choice sent as subscribe_newsletter by register and registerWithApple. The
     * password step forces it to false, and the two sign-up steps copy the switch into it just
     * before their request.
     */
    boolean subscribe = false;
    private AppEventsLogger mLogger;
    private View mAppleLogin, mDivider;
    private String mTitle, password, email;
    private boolean isLoggedIn, isFBCallbackLoggedIn = false;
    /**
     * state is the current step: 0 email entry, 1 password for a registered email, 2 sign-up form,
     * 3 Facebook email prompt, 4 completing an Apple sign-up. Every change must be followed by
     * prepareState, because the click, validation and focus handlers all branch on this value.
     * splitShipping comes from the intent and is passed to checkout unchanged.
     */
    private int state, splitShipping = 0;
    /**
     * Read from the intent extras and consulted only in redirect. When both are set, checkout
     * takes priority over express.
     */
    private boolean isCheckout = false, isExpress = false;
    /**
     * Stays null when the intent has no extras. Otherwise it holds the giftcard extra, which
     * defaults to false, and redirect forwards it to checkout.
     */
    private Boolean isGiftcard;
    private GoogleSignInClient mGoogleSignInClient;
    private ProgressDialogUtils pDialog;
    private Cache cache;
    private Dialog mDialog;
    /**
     * Apple user id and refresh token returned by signInWithApple for a user with no account yet.
     * They carry over into state 4, registerWithApple sends them, and both are set back to empty
     * once either Apple call logs a customer in.
     */
    private String mAppleID = "", mAppleRefreshToken = "";
    /**
     * testEnabled selects which of the two checkout activities onCreate enables and redirect
     * starts. fromSplash makes back navigation open SplashLoginActivity instead of MainActivity.
     * showLoyalty is computed once in onCreate from remote config and controls whether the sign-up
     * steps show the loyalty switch.
     */
    private boolean testEnabled = false, fromSplash = false, showLoyalty = false;
    /**
     * Forwarded to checkout by redirect. It stays empty when there are no extras, and it is null
     * when extras exist without cart_total.
     */
    private String cartTotal = "";
    /**
     * Analytics name of the step on screen. prepareState logs a page_view for the previous name
     * before replacing it, and onDestroy logs the last one. An empty name means nothing is logged.
     */
    private String pageName = "";

    /**
     * Starts the Google account picker. Request code 1010 must match the check in
     * onActivityResult, which sends this result to handleSignInResult rather than to the Facebook
     * callback manager.
     */
    private void signIn(GoogleSignInClient mGoogleSignInClient) {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 1010);
    }

    /**
     * One watcher is attached to the email, both name fields and the password. An edit to any of
     * them re-runs isButtonEnabled for the whole current step, so the button follows the combined
     * validity of every field the step shows.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        private final long DELAY = 1500;

        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the edited field turns the button off without checking the others. For
            // example, clearing the last name in state 2 disables it even if the password is still
            // valid.
            if (s.toString().length() > 0) {
                mLoginBtn.setEnabled(isButtonEnabled());
            } else {
                if (mLoginBtn != null) {
                    mLoginBtn.setEnabled(false);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

    };

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created first because almost every network call and callback below shows or dismisses
        // this progress dialog.
        pDialog = new ProgressDialogUtils(this);

        // FACEBOOK LOGIN CALLBACK
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Results with request codes other than Google's are handed to this manager in
        // onActivityResult. The manager then fires the LoginButton callback registered in
        // fbCallback.
        callbackManager = CallbackManager.Factory.create();

        setContentView(R.layout.activity_login);
        // The cache is shared with the rest of the app. Almost every request below reads
        // WEBSITE_ID and API_TOKEN from it for the store id and guest token.
        cache = Cache.getInstance(this);

        // Get Google Client ID
        String clientID = cache.getStringApplication("googleSignInClientID");
        // Fall back to the built-in client ID when none is cached.
        if (clientID == null || clientID.isEmpty()) {
            clientID = "YOUR_GOOGLE_SIGN_IN_CLIENT_ID.apps.googleusercontent.com";
        }

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestId()
                .requestIdToken(clientID)
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // A Google account still signed in from an earlier visit is signed out here. Each login on
        // this screen then starts from the account picker instead of reusing the earlier session.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            // EVENT SIGN-OUT
            mGoogleSignInClient.signOut();
        }

        // Enables one checkout activity and disables the other, keeping the pair consistent with
        // redirect. With testEnabled false, CheckoutActivityA6 is disabled, CheckoutActivityTest
        // is enabled, and redirect later starts CheckoutActivityTest. DONT_KILL_APP keeps the
        // running process alive while component states change.
        PackageManager p = getPackageManager();
        if (testEnabled) {
            ComponentName cn_activate = new ComponentName(MAPILoginActivity.this, CheckoutActivityTest.class);
            ComponentName cn_deactivate = new ComponentName(MAPILoginActivity.this, CheckoutActivityA6.class);
            p.setComponentEnabledSetting(cn_activate, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            p.setComponentEnabledSetting(cn_deactivate, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } else {
            ComponentName cn_activate = new ComponentName(MAPILoginActivity.this, CheckoutActivityA6.class);
            ComponentName cn_deactivate = new ComponentName(MAPILoginActivity.this, CheckoutActivityTest.class);
            p.setComponentEnabledSetting(cn_activate, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            p.setComponentEnabledSetting(cn_deactivate, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }

        // An unexpired Facebook token from an earlier session is logged out. When the remote
        // switch is on, the Emarsys contact is also cleared and LINKED_CONTACT reset, so the next
        // login links its own contact.
        AccessToken fbAccessToken = AccessToken.getCurrentAccessToken();
        if (fbAccessToken != null && !fbAccessToken.isExpired()) {
            LoginManager.getInstance().logOut();

            if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                // EMARSYS EVENT LOG LOGOUT
                Emarsys.clearContact();
                cache.saveApplication("LINKED_CONTACT", false);
            } // EMARSYS
            isLoggedIn = false;
        }

        // The title extra sets the toolbar text and is also the key that redirect and the back
        // handlers compare, ignoring case, against checkout, Review and My Rewards. The boolean
        // extras below read as false and splitShipping as 0 when their keys are missing, through
        // the Bundle defaults.
        mTitle = "";
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("title") != null) {
            mTitle = getIntent().getExtras().getString("title");
        }

        if (getIntent() != null && getIntent().getExtras() != null)
            isCheckout = getIntent().getExtras().getBoolean("checkout");

        if (getIntent() != null && getIntent().getExtras() != null)
            isExpress = getIntent().getExtras().getBoolean("express");

        if (getIntent() != null && getIntent().getExtras() != null)
            isGiftcard = getIntent().getExtras().getBoolean("giftcard");

        if (getIntent() != null && getIntent().getExtras() != null)
            fromSplash = getIntent().getExtras().getBoolean("splash", false);

        if (getIntent() != null && getIntent().getExtras() != null)
            splitShipping = getIntent().getExtras().getInt("splitShipping");

        // Set Title.
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_text);

        // An empty or missing title leaves the toolbar text the layout already has.
        if (mTitle != null && !mTitle.isEmpty()) {
            toolbarText.setText(mTitle);
        }

        if (getIntent() != null && getIntent().getExtras() != null)
            cartTotal = getIntent().getExtras().getString("cart_total");

        mEmail = (EditText) findViewById(R.id.email);
        mPassword = (EditText) findViewById(R.id.password);
        mForgotPassword = findViewById(R.id.forgot_password);
        mFirstName = (EditText) findViewById(R.id.first_name);
        mLastName = (EditText) findViewById(R.id.last_name);
        mNewsletterLayout = findViewById(R.id.newsletter_layout);
        mNewsletterSwitch = findViewById(R.id.newsletter_switch);
        mLoyaltyLayout = findViewById(R.id.loyalty_layout);
        mLoyaltySwitch = findViewById(R.id.loyalty_switch);

        // LOYALTY
        String enableYotpoOptin = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("enableYotpoOptin");
        // Default to hide.
        mLoyaltySwitch.setVisibility(View.VISIBLE);
        mLoyaltyLayout.setVisibility(View.GONE);
        mLoyaltySwitch.setChecked(false);

        // The remote-config value is parsed as a JSON array of store codes, and the cached
        // WEBSITE_ID maps to one code: 1 AU, 2 US, 3 EU, 4 NZ, 5 UK. For example, a value of
        // ["AU","NZ"] with WEBSITE_ID "4" gives NZ, which is in the list, so showLoyalty becomes
        // true.
        if (enableYotpoOptin != null) {
            try {
                String storeCode = "";
                if (cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
                    storeCode = "AU";
                }  else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                    storeCode = "US";
                }  else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
                    storeCode = "EU";
                }  else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
                    storeCode = "NZ";
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("5")) {
                    storeCode = "UK";
                }

                // An empty config makes Gson return null, and a value that is not an array makes
                // it throw. Either way the catch below only logs, and showLoyalty stays false.
                Type listType = new TypeToken<ArrayList<String>>(){}.getType();
                ArrayList<String> stores = new Gson().fromJson(enableYotpoOptin, listType);
                // Show the loyalty opt-in only for stores listed in the remote config.
                if (stores.contains(storeCode)) {
                    showLoyalty = true;
                }
            } catch (Exception e) {
                Log.e("exception", "exception: " + e.getMessage());
            }
        }

        // FB LOGIN
        mLoginBtn = (TextView) findViewById(R.id.loginBtn);
        mFbLogin = findViewById(R.id.fbBtn);
        mFbLoginText = (TextView) findViewById(R.id.fbBtn_text);
        mFbLogin2 = findViewById(R.id.fbBtn2);
        mDivider = findViewById(R.id.divider);
        fbloginButton = (LoginButton) findViewById(R.id.login_button);
        mBackBtn = (ImageView) findViewById(R.id.backToolbar);
        mMessageText = (TextView)findViewById(R.id.message_text);
        mPasswordLayout = (TextInputLayout) findViewById(R.id.password_layout);
        mFirstnameLayout = (TextInputLayout) findViewById(R.id.first_name_layout);
        mLastnameLayout = (TextInputLayout) findViewById(R.id.last_name_layout);
        mEmailLayout = (TextInputLayout) findViewById(R.id.email_layout);
        mEmailError = findViewById(R.id.email_error);
        mFirstNameError = findViewById(R.id.first_name_error);
        mLastNameError = findViewById(R.id.last_name_error);
        mPassword1Error = findViewById(R.id.password1_error);
        mAppleLogin = findViewById(R.id.apple_login_btn);

        // Both sets of social buttons go through onClick: the panel buttons, and the single
        // Facebook and Apple buttons. prepareState decides which set is visible for the current
        // step.
        findViewById(R.id.google_signin).setOnClickListener(this);
        findViewById(R.id.facebook_signin).setOnClickListener(this);
        findViewById(R.id.apple_signin).setOnClickListener(this);
        mAppleLogin.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        // Starts disabled. The text watcher turns it on once the email passes isButtonEnabled for
        // step 0.
        mLoginBtn.setEnabled(false);
        mFbLogin.setOnClickListener(this);
        mFbLogin2.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mForgotPassword.setOnClickListener(this);
        mForgotPassword.setVisibility(View.GONE);

        Typeface clearTypeface;
        // The password layout borrows the first-name field's typeface, so its label uses the same
        // face as the name fields.
        clearTypeface = mFirstName.getTypeface();
        if (clearTypeface != null) {
            mPasswordLayout.setTypeface(clearTypeface);
        }

        // Starts as empty strings, so the request builders and prepareState never read null from
        // these shared fields.
        email = "";
        password = "";
        firstname = "";
        lastname = "";

        // State 0 is set before prepareState draws the email step. That method also rewrites this
        // message text, so the two places must stay in agreement.
        state = 0;
        if (mTitle != null && mTitle.equalsIgnoreCase("checkout")) {
            mMessageText.setText(getResources().getString(R.string.login_message));
        } else {
            mMessageText.setText("Enter your email address to continue.");
        }

        // The Facebook callback must be registered before any Facebook button can be tapped.
        // prepareState then applies state 0 to the views bound above.
        fbCallback();
        prepareState();

        mEmail.addTextChangedListener(mTextWatcher);
        // Checks the email only in state 0. Gaining focus clears the check icon and the error.
        // Losing focus turns the box green with a check for a valid address, or red with the error
        // view otherwise. The getParent().getParent() cast expects each field to sit two levels
        // below its TextInputLayout.
        mEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String emailStr;
                EditText editEmail = (EditText) v;
                if (state == 0) {
                    if (hasFocus) {
                        editEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        ((TextInputLayout) editEmail.getParent().getParent()).setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));
                        mEmailError.setVisibility(View.GONE);
                    } else {
                        emailStr = editEmail.getText().toString();
                        if (emailStr.length() != 0 && ValidationUtils.validEmail(emailStr)) {
                            ((TextInputLayout) editEmail.getParent().getParent()).setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));
                            editEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
                            mEmailError.setVisibility(View.GONE);
                        } else {
                            ((TextInputLayout) editEmail.getParent().getParent()).setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_red));
                            mEmailError.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        mEmail.requestFocus();

        mFirstName.addTextChangedListener(mTextWatcher);
        // The name focus checks run only in state 2. The Apple step reuses these fields but relies
        // on inputValidation when submitted. Names are trimmed before validName, so "  Ann " is
        // checked as "Ann".
        mFirstName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String firstname;
                EditText editFirstname = (EditText) v;
                if (state == 2) {
                    if (hasFocus) {
                        editFirstname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        ((TextInputLayout) editFirstname.getParent().getParent()).setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));
                        mFirstNameError.setVisibility(View.GONE);
                    } else {
                        firstname = editFirstname.getText().toString().trim();
                        if (firstname.length() != 0 && ValidationUtils.validName(firstname)) {
                            ((TextInputLayout) editFirstname.getParent().getParent()).setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));
                            editFirstname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
                            mFirstNameError.setVisibility(View.GONE);
                        } else {
                            ((TextInputLayout) editFirstname.getParent().getParent()).setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_red));
                            mFirstNameError.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        mLastName.addTextChangedListener(mTextWatcher);
        // Applies the same rule as the first-name field to the last name, with its own error view.
        mLastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String lastName;
                EditText editLastname = (EditText) v;
                if (state == 2) {
                    if (hasFocus) {
                        editLastname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        ((TextInputLayout) editLastname.getParent().getParent()).setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));
                        mLastNameError.setVisibility(View.GONE);
                    } else {
                        lastName = editLastname.getText().toString().trim();
                        if (lastName.length() != 0 && ValidationUtils.validName(lastName)) {
                            ((TextInputLayout) editLastname.getParent().getParent()).setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));
                            editLastname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
                            mLastNameError.setVisibility(View.GONE);
                        } else {
                            ((TextInputLayout) editLastname.getParent().getParent()).setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_red));
                            mLastNameError.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        mPassword.addTextChangedListener(mTextWatcher);
        // Runs in every state except 0. Losing focus with fewer than 8 characters shows the error:
        // "abc1234" (7 characters) turns red and "abc12345" (8) turns green. isButtonEnabled and
        // inputValidation use the same threshold.
        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editPassword = (EditText) v;
                if (state != 0) {
                    if (hasFocus) {
                        ((TextInputLayout) editPassword.getParent().getParent()).setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));
                        mPassword1Error.setVisibility(View.GONE);
                    } else {
                        if (editPassword.getText().toString().length() < 8) {
                            ((TextInputLayout) editPassword.getParent().getParent()).setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_red));
                            mPassword1Error.setVisibility(View.VISIBLE);
                        } else {
                            ((TextInputLayout) editPassword.getParent().getParent()).setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));
                            mPassword1Error.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1010 is the code signIn uses. Every other result, including the one from the Facebook
        // login screen, goes to the callback manager and reaches the callback registered in
        // fbCallback.
        if (requestCode == 1010) {
            // The progress dialog opened here closes in handleSignInResult's failure branches, or
            // later in the post-login chain on success.
            pDialog.showpoDialog();
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Exchanges the Google ID token for a customer session. getResult throws ApiException when
     * sign-in did not complete; the catch then only closes the progress dialog and logs the status
     * code, leaving the screen on its current step.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            String id = account.getId();
            String idToken = account.getIdToken();

            // API_TOKEN still holds the guest token at this point and is sent as guest_token with
            // the store id. On success, the same cache key is overwritten with the customer token.
            HashMap<String, String> param = new HashMap<>();
            param.put("google_id_token", idToken);
            param.put("guest_token", cache.getString("API_TOKEN"));
            param.put("store_id", cache.getString("WEBSITE_ID"));

            // Copied into a final local so the anonymous callback can save it as GOOGLE_ID once
            // the server confirms the login.
            final String googleID = id;
            UserMobileApi service = ApiClient.getClient(MAPILoginActivity.this, "").create(UserMobileApi.class);
            Call<MAPILoginStatus> call = service.googleLogin(param);
            call.enqueue(new Callback<MAPILoginStatus>() {
                @Override
                public void onResponse(final Call<MAPILoginStatus> call, Response<MAPILoginStatus> response) {

                    // A missing body signs out of Google, so the next attempt opens the picker
                    // again instead of reusing the account.
                    if (response.body() == null) {
                        mGoogleSignInClient.signOut();
                        pDialog.dismissShowpoDialogNew();
                        errorAlertDialog("Encountered an error while logging in using Google.");
                        return;
                    }
                    // Gson writes the trimmed status as a JSON string literal, and the regex
                    // removes one quote from each end, so " success " becomes success. Characters
                    // that JSON escapes stay escaped, so only plain words compare equal below.
                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                    Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> status >> " + status);

                    // Ends true only when the status is success and all five required profile
                    // fields are present and cached. The branches after this block test it rather
                    // than the status alone.
                    Boolean enableNewsletter = false;
                    if (status.equals("success")) {
                        MAPILoginStatus loginData = response.body().getData();
                        MAPILoginStatus loggedInCustomer = loginData.getLoggedInCustomer();

                        // With a required field missing, an error shows here. enableNewsletter
                        // then stays false, so the block below also signs out, closes the progress
                        // dialog and shows a second error.
                        if (loggedInCustomer.getFirstname() == null || loggedInCustomer.getLastname() == null
                                || loggedInCustomer.getEmail() == null || loggedInCustomer.getApi_token() == null || loggedInCustomer.getEntity_id() == null) {
                            errorAlertDialog("Encountered an error while logging in using Google.");
                        } else {
                            String googleRefreshToken = loginData.getGoogleRefreshtoken();

                            String first_name = loggedInCustomer.getFirstname();
                            String last_name = loggedInCustomer.getLastname();
                            String email = loggedInCustomer.getEmail();
                            String api_token = loggedInCustomer.getApi_token();
                            String website_id = loggedInCustomer.getWebsite_id();
                            String customer_id = loggedInCustomer.getEntity_id();
                            cache.save("FIRST_NAME", first_name);
                            cache.save("LAST_NAME", last_name);

                            // Clear Recently Viewed Items.
                            cache.save("CLIENT_UUID", "");

                            // EMARSYS
                            final String customerNo = loggedInCustomer.getCustomerNo();
                            // The contact is linked only when the remote switch is on and the
                            // customer number is non-empty. LINKED_CONTACT becomes true only after
                            // the SDK reports success; an error is logged and the login continues
                            // anyway.
                            if (cache.getBooleanApplication("emarsysEngageSwitch2") && customerNo != null && !customerNo.isEmpty()) {
                                cache.save("CUSTOMER_NO", customerNo);
                                if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                    Emarsys.setContact(45665, customerNo, new CompletionListener() {
                                        @Override
                                        public void onCompleted(Throwable errorCause) {
                                            if (errorCause != null) {
                                                Log.e(TAG, errorCause.getMessage(), errorCause);
                                            } else {
                                                 cache.saveApplication("LINKED_CONTACT", true);
                                            }
                                        }
                                    });
                                }
                            } // EMARSYS

                            // EINSTEIN RECO: Capture hashed login.
                            if (loggedInCustomer.getHashedLogin() != null && !loggedInCustomer.getHashedLogin().isEmpty()) {
                                cache.save("HASHED_LOGIN", loggedInCustomer.getHashedLogin());
                            }

                            if (loggedInCustomer.getMobile() != null && !loggedInCustomer.getMobile().isEmpty()) {
                                String telephone = loggedInCustomer.getMobile();
                                cache.save("TELEPHONE", telephone);
                            }

                            // API_TOKEN and user_id both get the customer token. Requests from
                            // here on, starting with getCategories, send it where the guest token
                            // was sent before.
                            cache.save("USER_EMAIL", email);
                            cache.save("GOOGLE_ID", googleID);
                            cache.save("GOOGLE_TOKEN", googleRefreshToken);
                            cache.save("user_id", api_token);
                            cache.save("API_TOKEN", api_token);
                            cache.save("CUSTOMER_ID", customer_id);

                            // IDENTIFY
                            HashMap<Object, Object> properties = new HashMap<>();
                            properties.put("Name", first_name + " " + last_name);
                            properties.put("Identity", customer_id);
                            properties.put("Email", email);
                            if (loggedInCustomer.getMobile() != null && !loggedInCustomer.getMobile().isEmpty()) {
                                properties.put("Phone", loggedInCustomer.getMobile());
                            }
                            properties.put("Opt-in", false);
                            properties.put("MSG-push", true);

                            // Runs after the new token is cached, so any client rebuilt from here
                            // on sees the customer token.
                            ShowpoApplication.getInstance().resetApiClient();

                            cache.saveApplication("SHOW_GREETING", true);

                            Bundle params = new Bundle();
                            params.putString("method", "mobile_app_google_login");
                            ShowpoApplication.mFirebaseAnalytics.logEvent("login", params);

                            enableNewsletter = true;
                        }

                    }

                    // Any status other than success, or a success with an incomplete profile, ends
                    // here. The server's messages are shown when present, and the generic Google
                    // text otherwise.
                    if (status.equals("error") || !enableNewsletter) {
                        // EVENT SIGN-OUT
                        mGoogleSignInClient.signOut();
                        pDialog.dismissShowpoDialogNew();
                        if ((response.body().getMessages() == null) || (response.body().getMessages().isEmpty())) {
                            errorAlertDialog("Encountered an error while logging in using Google.");
                        } else {
                            errorAlertDialog(response.body().getMessages());
                        }
                    }
                    else if (status.equals("success") && enableNewsletter) {
                        // isLoggedIn is set to what the cache now reports. The progress dialog
                        // stays up while getCategories starts the chain; redirect or
                        // getRecentlyViewed dismisses it later.
                        isLoggedIn = true;
                        isLoggedIn = cache.isLoggedIn();
                        Log.d(TAG, "google login isLoggedIn >> " + isLoggedIn);

                        getCategories(0);
                        ResourceHelper.addCacheFavorites(MAPILoginActivity.this);
                    }

                }

                // A network failure closes the progress dialog and shows a generic error. The
                // Google account is not signed out on this path.
                @Override
                public void onFailure(Call<MAPILoginStatus> call, Throwable t) {
                    Log.d(TAG, "|FAILED| >> " + t.toString());
                    ShowpoApplication.getInstance().createAlertDialog("Technical Error","",MAPILoginActivity.this);
                    pDialog.dismissShowpoDialogNew();
                }
            });

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            pDialog.dismissShowpoDialogNew();
            Log.e(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginBtn:
                // Disabled before validation so a second tap can't send a duplicate request. If
                // validation fails, the text watcher turns it back on after the next edit; a step
                // change leaves it off until the new fields pass.
                mLoginBtn.setEnabled(false);
                if (inputValidation()) {
                    switch (state) {
                        case 0: // EMAIL
                            // The email is copied into the field here because checkLogin and later
                            // steps read the field, not the view.
                            email = mEmail.getText().toString();
                            checkLogin();
                            break;

                        case 1: // LOGIN
                            // Clearing names and subscribe means no values from an abandoned
                            // sign-up remain in the shared fields during a password login.
                            firstname = "";
                            lastname = "";
                            subscribe = false;
                            password = mPassword.getText().toString();
                            normalLogin();
                            break;

                        case 2: // SIGNUP
                            firstname = mFirstName.getText().toString();
                            lastname = mLastName.getText().toString();
                            password = mPassword.getText().toString();
                            subscribe = mNewsletterSwitch.isChecked();
                            // An empty Facebook id makes register send the typed password instead
                            // of generating one.
                            register("", 0);
                            break;

                        // State 3 submits through the separate fbBtn2 button, and prepareState
                        // hides this one in that step.
                        case 3:
                            break;

                        case 4: // APPLE SIGNUP
                            firstname = mFirstName.getText().toString();
                            lastname = mLastName.getText().toString();
                            email = mEmail.getText().toString();
                            subscribe = mNewsletterSwitch.isChecked();
                            // mAppleID and mAppleRefreshToken were set by signInWithApple before
                            // it moved the screen to state 4.
                            registerWithApple(firstname, lastname, email, mAppleID, mAppleRefreshToken);
                            break;

                        default:
                    }
                }
                break;

            case R.id.facebook_signin:
            case R.id.fbBtn:
                // Both Facebook entry points click the SDK LoginButton, so every Facebook login
                // goes through the callback registered in fbCallback.
                fbloginButton.performClick();
                break;

            case R.id.fbBtn2:
                // Submits the Facebook email prompt. It registers with the id from the Graph
                // callback and the typed email, so register generates a random password for the
                // new account.
                email = mEmail.getText().toString();
                register(fbId, 0);
                break;

            case R.id.backToolbar:
                if (state == 1 || state == 2 || state == 3 || state == 4) {
                    // Any step past the email entry goes back to it.
                    // Don't finish activity.
                    state = 0;
                    prepareState();
                } else {
                    // Leaving from the email step reopens the splash or main screen. With a My
                    // Rewards title, the activity only finishes and returns to whatever started
                    // it.
                    if (mTitle == null || !mTitle.equalsIgnoreCase("My Rewards")) {
                        if (fromSplash) {
                            startActivity(new Intent(getApplicationContext(), SplashLoginActivity.class));
                        } else {
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        }
                    }
                    finish();
                    overridePendingTransition(R.anim.to_right, R.anim.to_left);
                }
                break;

            case R.id.apple_login_btn:
            case R.id.apple_signin:
                // A dialog that is still showing is reused, so repeated taps don't stack Apple
                // WebViews. Once dismissed, it is replaced by a new one on the next tap.
                if (mDialog == null || !mDialog.isShowing()) {
                    String appleWebviewUrl = "https://appleid.apple.com/auth/authorize?response_type=code%20id_token&v=1.1.6&response_mode=form_post&client_id=YOUR_APPLE_SERVICES_ID&scope=name%20email&redirect_uri=https://mapi.store.example/api/customer/apple-redirect";
                    mDialog = setupAppleWebviewDialog(appleWebviewUrl);
                }
                break;

            case R.id.forgot_password:
                forgotPassword();
                break;

            case R.id.google_signin:
                signIn(mGoogleSignInClient);
                break;
        }
    }

    /**
     * Asks the server whether the email belongs to an account. A registered value of "true", in
     * any case, moves to the password step, and any other value moves to sign-up. A response
     * without data, an HTTP error and a network failure all show the same retry message and leave
     * the step unchanged.
     */
    private void checkLogin() {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("token", cache.getString("API_TOKEN"));

        pDialog.showpoDialog();
        UserMobileApi service = ApiClient.getClient(MAPILoginActivity.this, "").create(UserMobileApi.class);
        Call<ResponseObject> call = service.checkEmailAddress(params);
        call.enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
                pDialog.dismissShowpoDialogNew();
                if (response.isSuccessful()) {

                    HashMap<String, String> dataResponse = response.body().getData();
                    if (dataResponse != null) {
                        if (dataResponse.get("registered").equalsIgnoreCase("true")) {
                            state = 1;
                            prepareState();
                        } else {
                            state = 2;
                            prepareState();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MAPILoginActivity.this);
                        builder.setTitle("Error");
                        builder.setMessage("Something went wrong during the login process, please try again.");
                        builder.setCancelable(true);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        builder.create().show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MAPILoginActivity.this);
                    builder.setTitle("Error");
                    builder.setMessage("Something went wrong during the login process, please try again.");
                    builder.setCancelable(true);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
                AlertDialog.Builder builder = new AlertDialog.Builder(MAPILoginActivity.this);
                builder.setTitle("Error");
                builder.setMessage("Something went wrong during the login process, please try again.");
                builder.setCancelable(true);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.create().show();
            }

        });

    }

    /**
     * Requests a reset link for the email captured when the password step was drawn; the Forgot
     * Password link is visible only in state 1. Confirmation shows a non-cancelable dialog with
     * the server's message, and a missing body or a network failure shows a technical error.
     */
    private void forgotPassword(){
        AlertDialog.Builder alert = new AlertDialog.Builder(MAPILoginActivity.this);
        alert.setTitle("Retrieve Password");
        alert.setMessage("Click \"Send Link\" to receive an email with a link to reset your password.");
        alert.setCancelable(false)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })

                .setPositiveButton("Send Link", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("email", email);
                        params.put("token", cache.getString("API_TOKEN"));
                        pDialog.showpoDialog();
                        UserApi service = ApiClient.getClient(MAPILoginActivity.this, "").create(UserApi.class);
                        Call<StatusResponse> call = service.resetPassword(params);
                        call.enqueue(new Callback<StatusResponse>() {
                            @Override
                            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {

                                pDialog.dismissShowpoDialogNew();
                                if (response.body() != null) {
                                    showDialog("Retrieve Password", response.body().getMessage());
                                } else {
                                    ShowpoApplication.getInstance().createAlertDialog("Technical Error","",MAPILoginActivity.this);
                                }
                            }

                            @Override
                            public void onFailure(Call<StatusResponse> call, Throwable t) {
                                ShowpoApplication.getInstance().createAlertDialog("Technical Error","",MAPILoginActivity.this);
                                pDialog.dismissShowpoDialogNew();
                            }

                        });
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Sends the Base64 profile built in fbCallback to the register endpoint under "data" and
     * treats the reply as a login. Success caches the same profile keys as the other paths and
     * starts the post-login chain. Failure logs out of Facebook, so the next tap starts a new SDK
     * login.
     */
    private void fbLogin(String fbData) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("data", fbData);
        params.put("guest_token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        // Logging keySet prints only the parameter names, not their values.
        Log.d(TAG, "fblogin params >> " + params.keySet());

        pDialog.showpoDialog();
        UserMobileApi service = ApiClient.getClient(MAPILoginActivity.this, "").create(UserMobileApi.class);
        Call<MAPILoginStatus> call = service.register(params);
        call.enqueue(new Callback<MAPILoginStatus>() {
            @Override
            public void onResponse(Call<MAPILoginStatus> call, Response<MAPILoginStatus> response) {
                Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> MESSAGE >> " + new Gson().toJson(response.body().getMessages()));

                // The status is normalized as in the Google path: serialized as a JSON string,
                // then stripped of its outer quotes.
                String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> status >> " + status);

                Boolean enableNewsletter = false;
                if (status.equals("success")) {
                    MAPILoginStatus mapiLoginStatus = response.body().getData();
                    // The same required-field check as the Google path. A missing field shows the
                    // Facebook error here and again from the failure block below, because
                    // enableNewsletter stays false.
                    if (mapiLoginStatus.getFirstname() == null || mapiLoginStatus.getLastname() == null
                            || mapiLoginStatus.getEmail() == null || mapiLoginStatus.getApi_token() == null || mapiLoginStatus.getEntity_id() == null) {
                        errorAlertDialog();
                    } else {

                        String first_name = mapiLoginStatus.getFirstname();
                        String last_name = mapiLoginStatus.getLastname();
                        String email = mapiLoginStatus.getEmail();
                        String api_token = mapiLoginStatus.getApi_token();
                        String website_id = mapiLoginStatus.getWebsite_id();
                        String customer_id = mapiLoginStatus.getEntity_id();
                        cache.save("FIRST_NAME", first_name);
                        cache.save("LAST_NAME", last_name);

                        // Clear Recently Viewed Items.
                        cache.save("CLIENT_UUID", "");

                        // EMARSYS
                        final String customerNo = mapiLoginStatus.getCustomerNo();
                        if (cache.getBooleanApplication("emarsysEngageSwitch2") && customerNo != null && !customerNo.isEmpty()) {
                            cache.save("CUSTOMER_NO", customerNo);
                            if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                Emarsys.setContact(45665, customerNo, new CompletionListener() {
                                    @Override
                                    public void onCompleted(Throwable errorCause) {
                                        if (errorCause != null) {
                                            Log.e(TAG, errorCause.getMessage(), errorCause);
                                        } else {
                                             cache.saveApplication("LINKED_CONTACT", true);
                                        }
                                    }
                                });
                            }
                        } // EMARSYS

                        // EINSTEIN RECO: Capture hashed login.
                        if (mapiLoginStatus.getHashedLogin() != null && !mapiLoginStatus.getHashedLogin().isEmpty()) {
                            cache.save("HASHED_LOGIN", mapiLoginStatus.getHashedLogin());
                        }

                        if (mapiLoginStatus.getMobile() != null && !mapiLoginStatus.getMobile().isEmpty()) {
                            String telephone = mapiLoginStatus.getMobile();
                            cache.save("TELEPHONE", telephone);
                        }

                        cache.save("USER_EMAIL", email);
                        // FACEBOOK_ID stores the whole Base64 payload passed into this method, not
                        // the bare Graph id.
                        cache.save("FACEBOOK_ID", fbData);
                        cache.save("user_id", api_token);
                        cache.save("API_TOKEN", api_token);
                        cache.save("CUSTOMER_ID", customer_id);

                        // IDENTIFY
                        HashMap<Object, Object> properties = new HashMap<>();
                        properties.put("Name", first_name + " " + last_name);
                        properties.put("Identity", customer_id);
                        properties.put("Email", email);
                        if (mapiLoginStatus.getMobile() != null && !mapiLoginStatus.getMobile().isEmpty()) {
                            properties.put("Phone", mapiLoginStatus.getMobile());
                        }
                        properties.put("Opt-in", false);
                        properties.put("MSG-push", true);

                        ShowpoApplication.getInstance().resetApiClient();
                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> FIRST_NAME " + first_name);
                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> LAST_NAME " + last_name);
                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> EMAIL " + email);
                        Log.d(TAG, "FACEBOOK LOGIN |SUCCESS| >> website_id " + website_id);

                        cache.saveApplication("SHOW_GREETING", true);

                        Bundle loginParams = new Bundle();
                        loginParams.putString("method", "mobile_app_facebook_login");
                        ShowpoApplication.mFirebaseAnalytics.logEvent("login", loginParams);

                        enableNewsletter = true;
                    }

                }

                if (status.equals("error") || !enableNewsletter) {
                    isFBCallbackLoggedIn = false;
                    // EVENT SIGN-OUT
                    LoginManager.getInstance().logOut();
                    pDialog.dismissShowpoDialogNew();
                    // The server's messages are shown only when a Graph id was captured; with no
                    // id, the generic Facebook text is used.
                    if ((fbId == null) || (fbId.isEmpty())) {
                        errorAlertDialog();
                    } else {
                        errorAlertDialog(response.body().getMessages());
                    }
                }
                else if (status.equals("success") && enableNewsletter){
                    // isFBCallbackLoggedIn records that the last Facebook exchange ended in a
                    // complete login. The failure branches above and onFailure set it back to
                    // false.
                    isFBCallbackLoggedIn = true;
                    isLoggedIn = true;
                    isLoggedIn = cache.isLoggedIn();
                    Log.d(TAG, "fb login isLoggedIn >> " + isLoggedIn);

                    getCategories(0);
                    ResourceHelper.addCacheFavorites(MAPILoginActivity.this);
                }
            }


            @Override
            public void onFailure(Call<MAPILoginStatus> call, Throwable t) {
                isFBCallbackLoggedIn = false;

                Log.d(TAG, "|FAILED| >> " + t.toString());
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", MAPILoginActivity.this);

                pDialog.dismissShowpoDialogNew();
            }

        });

    }

    /**
     * Creates an account from the sign-up form, or from the Facebook prompt when fb_id is
     * non-empty. An HTTP error response retries with retryCount + 1 while retryCount is below 3,
     * so one tap makes at most four calls (0, 1, 2, 3), and the fourth error shows a technical
     * error. A network failure is not retried.
     */
    private void register(final String fb_id, final int retryCount) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);
        // Names are trimmed as in validation, so a trailing space typed in the form is not sent.
        params.put("firstname", firstname.trim());
        params.put("lastname", lastname.trim());
        params.put("website_id", cache.getString("WEBSITE_ID"));
        params.put("subscribe_newsletter", subscribe);
        params.put("optin_loyalty", mLoyaltySwitch.isChecked());

        // A Facebook account gets a random UUID as both password fields, so the two always match.
        // The typed password is used only when no Facebook id is given.
        if (!fb_id.isEmpty()) {
            params.put("facebook_id", fb_id);
            String tempPassword = UUID.randomUUID().toString();
            params.put("password", tempPassword);
            params.put("password_confirmation", tempPassword);
        } else {
            params.put("password", password);
            params.put("password_confirmation", password);
        }
        params.put("guest_token", cache.getString("API_TOKEN"));

        pDialog.showpoDialog();
        Log.d(TAG, "registration params >> " + params.keySet());
        UserMobileApi service = ApiClient.getClient(MAPILoginActivity.this, "").create(UserMobileApi.class);
        Call<MAPILoginStatus> call = service.register(params);
        call.enqueue(new Callback<MAPILoginStatus>() {
            @Override
            public void onResponse(Call<MAPILoginStatus> call, Response<MAPILoginStatus> response) {
                // Only an HTTP success reaches the status checks. A status that is neither error
                // nor success matches neither branch, and the progress dialog stays open.
                if (response.isSuccessful()) {
                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                    Log.d(TAG, "REGISTER |SUCCESS| >> status >> " + status);
                    Log.d(TAG, "REGISTER |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                    Log.d(TAG, "REGISTER |SUCCESS| >> STATUS " + new Gson().toJson(response.body().getStatus()));

                    if (status.equals("error")) {
                        pDialog.dismissShowpoDialogNew();
                        // Title and message come from the body's error object and its messages.
                        // Either may be null and is passed as is to the application's dialog
                        // helper.
                        String title_error = null, message = null;
                        if(response.body() != null) {
                            message = response.body().getMessages();
                            if(response.body().getError() != null) {
                                title_error = response.body().getError().getTitle();
                            }
                        }
                        ShowpoApplication.getInstance().createAlertDialog(title_error, message, MAPILoginActivity.this);
                    } else if (status.equals("success")) {
                        MAPILoginStatus mapiLoginStatus = response.body().getData();

                        // EINSTEIN RECO: Capture hashed login.
                        if (mapiLoginStatus.getHashedLogin() != null && !mapiLoginStatus.getHashedLogin().isEmpty()) {
                            cache.save("HASHED_LOGIN", mapiLoginStatus.getHashedLogin());
                        }
                        cache.save("FIRST_NAME", mapiLoginStatus.getFirstname());
                        cache.save("LAST_NAME", mapiLoginStatus.getLastname());
                        cache.save("USER_EMAIL", mapiLoginStatus.getEmail());
                        cache.save("CLIENT_UUID", "");
                        // PASSWORD caches whatever the password field holds. On the Facebook path
                        // that is the field's value, not the generated UUID.
                        cache.save("PASSWORD", password);
                        cache.save("API_TOKEN", mapiLoginStatus.getApi_token());
                        cache.save("user_id", mapiLoginStatus.getApi_token());
                        cache.save("CUSTOMER_ID", mapiLoginStatus.getEntity_id());
                        ShowpoApplication.getInstance().resetApiClient();

                        // EMARSYS
                        final String customerNo = mapiLoginStatus.getCustomerNo();
                        if (cache.getBooleanApplication("emarsysEngageSwitch2") && customerNo != null && !customerNo.isEmpty()) {
                            cache.save("CUSTOMER_NO", customerNo);
                            Emarsys.setContact(45665, customerNo, new CompletionListener() {
                                @Override
                                public void onCompleted(Throwable errorCause) {
                                    if (errorCause != null) {
                                        Log.e(TAG, errorCause.getMessage(), errorCause);
                                    } else {
                                         cache.saveApplication("LINKED_CONTACT", true);
                                    }
                                }
                            });
                        } // EMARSYS
                        // Set to true, then replaced by what the cache reports now that API_TOKEN
                        // and CUSTOMER_ID are stored.
                        isLoggedIn = true;
                        isLoggedIn = cache.isLoggedIn();

                        // IDENTIFY
                        HashMap<Object, Object> properties = new HashMap<>();
                        properties.put("First Name", mapiLoginStatus.getFirstname());
                        properties.put("Last Name", mapiLoginStatus.getLastname());
                        properties.put("Email", mapiLoginStatus.getEmail());
                        properties.put("Opt-in", false);
                        properties.put("Store ID", cache.getString("WEBSITE_ID"));

                        properties = new HashMap<>();
                        properties.put("Name", mapiLoginStatus.getFirstname() + " " + mapiLoginStatus.getLastname());
                        properties.put("Identity", mapiLoginStatus.getEntity_id());
                        properties.put("Email", mapiLoginStatus.getEmail());
                        if (mapiLoginStatus.getMobile() != null && !mapiLoginStatus.getMobile().isEmpty()) {
                            properties.put("Phone", mapiLoginStatus.getMobile());
                        }
                        properties.put("Opt-in", false);
                        properties.put("MSG-push", true);

                        // Unlike the login paths, this one closes the progress dialog right after
                        // starting the category chain, so the chain runs without it.
                        getCategories(0);
                        cache.saveApplication("SHOW_GREETING", true);

                        Bundle signUpParams = new Bundle();
                        signUpParams.putString("first_name", mapiLoginStatus.getFirstname());
                        signUpParams.putString("last_name", mapiLoginStatus.getLastname());
                        signUpParams.putString("email", mapiLoginStatus.getEmail());
                        signUpParams.putBoolean("opt-in", false);
                        signUpParams.putString("store_id", cache.getString("WEBSITE_ID"));
                        signUpParams.putString("method", "mobile_app");
                        ShowpoApplication.mFirebaseAnalytics.logEvent("sign_up", signUpParams);

                        pDialog.dismissShowpoDialogNew();
                        ResourceHelper.addCacheFavorites(MAPILoginActivity.this);
                    }

                } else {

                    // retryCount counts repeats of this same request, so each retry sends the same
                    // parameters; in the Facebook case that includes the same generated password.
                    if (retryCount < 3)
                        register(fb_id, retryCount + 1);
                    else {
                        pDialog.dismissShowpoDialogNew();
                        ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", MAPILoginActivity.this);
                    }
                }
            }


            @Override
            public void onFailure(Call<MAPILoginStatus> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
                Log.d(TAG, "REGISTRATION |FAILED| >> " + t.toString());
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", MAPILoginActivity.this);

            }

        });

    }

    /**
     * Redraws the shared layout for the current state and resets the values tied to it. Each
     * non-zero step first logs a page_view for the step being left, using the time the application
     * reports for that name, then records its own name. The email step, the Facebook prompt and
     * the default case clear the typed values and reset the newsletter switch to the store
     * default.
     */
    private void prepareState() {
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_text);

        // Every step starts with the button off; the text watcher turns it on once the step's
        // fields pass.
        mLoginBtn.setEnabled(false);

        switch (state) {
            case 0: // EMAIL
                pageName = "Login Email";
                toolbarText.setText(mTitle);
                // Going back to the email step wipes all typed values and the Facebook id, so a
                // new attempt can't reuse an old password or a previous Facebook identity.
                email = "";
                password = "";
                firstname = "";
                lastname = "";
                fbId = "";
                mFirstnameLayout.setVisibility(View.GONE);
                mFirstName.setText("");
                mLastnameLayout.setVisibility(View.GONE);
                mLastName.setText("");
                mPassword.setVisibility(View.GONE);
                mPassword.setText("");
                mPasswordLayout.setVisibility(View.GONE);
                mForgotPassword.setVisibility(View.GONE);
                mNewsletterLayout.setVisibility(View.GONE);
                mLoyaltyLayout.setVisibility(View.GONE);
                // Store 3 defaults the newsletter switch to off, and 1, 4 and every other value
                // default it to on. For example, WEBSITE_ID " 3 " trims to "3" and unchecks the
                // switch, while "2" falls to the default and checks it.
                switch (cache.getString("WEBSITE_ID").trim()) {
                    case "1": // AU
                        mNewsletterSwitch.setChecked(true);
                        break;
                    case "3": // EU
                        mNewsletterSwitch.setChecked(false);
                        break;
                    case "4": // NZ
                        mNewsletterSwitch.setChecked(true);
                        break;
                    default:
                        mNewsletterSwitch.setChecked(true);
                        break;
                }

                mEmailError.setVisibility(View.GONE);
                mFirstNameError.setVisibility(View.GONE);
                mLastNameError.setVisibility(View.GONE);
                mPassword1Error.setVisibility(View.GONE);

                mEmailLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_black));
                mEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mEmailLayout.setVisibility(View.VISIBLE);
                mEmail.setEnabled(true);
                mEmail.setText("");

                mEmail.requestFocus();
                showKeyboard();

                if (mTitle != null && mTitle.equalsIgnoreCase("checkout")) {
                    mMessageText.setText(getResources().getString(R.string.login_message));
                } else {
                    mMessageText.setText("Enter your email address to continue.");
                }

                mFbLogin2.setVisibility(View.GONE);
                mLoginBtn.setVisibility(View.VISIBLE);
                mLoginBtn.setText("CONTINUE");

                // With googleSignInSwitch on, the combined social panel is shown and the single
                // Facebook and Apple buttons are hidden. With it off, those two buttons replace
                // the panel. The divider is shown either way.
                if (cache.getBooleanApplication("googleSignInSwitch")) {
                    findViewById(R.id.social_login_2).setVisibility(View.VISIBLE);
                    mFbLogin.setVisibility(View.GONE);
                    mFbLoginText.setText("SIGN UP WITH FACEBOOK");
                    mDivider.setVisibility(View.VISIBLE);
                    mAppleLogin.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.social_login_2).setVisibility(View.GONE);
                    mFbLogin.setVisibility(View.VISIBLE);
                    mFbLoginText.setText("LOGIN WITH FACEBOOK");
                    mDivider.setVisibility(View.VISIBLE);
                    mAppleLogin.setVisibility(View.VISIBLE);
                }

                break;
            case 1: // LOGIN
                // Logs the time spent on the email step before the password step takes over the
                // page name.
                if (pageName != null && !pageName.isEmpty()) {
                    Bundle params = new Bundle();
                    params.putString("page_name", pageName);
                    params.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
                    ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params);
                }

                pageName = "Login Password";
                toolbarText.setText(mTitle);
                mEmail.setEnabled(true);
                // The typed email is captured when the step opens, so normalLogin and
                // forgotPassword can use it even though the email box is now hidden.
                email = mEmail.getText().toString();
                mEmailLayout.setVisibility(View.GONE);
                mFirstnameLayout.setVisibility(View.GONE);
                mLastnameLayout.setVisibility(View.GONE);
                mNewsletterLayout.setVisibility(View.GONE);
                mLoyaltyLayout.setVisibility(View.GONE);
                mEmailError.setVisibility(View.GONE);
                mFirstNameError.setVisibility(View.GONE);
                mLastNameError.setVisibility(View.GONE);
                mPassword1Error.setVisibility(View.GONE);
                mForgotPassword.setVisibility(View.VISIBLE);
                mPassword.setVisibility(View.VISIBLE);
                showKeyboard();
                mPassword.requestFocus();
                mPasswordLayout.setVisibility(View.VISIBLE);
                mMessageText.setText(getResources().getString(R.string.password_message));
                mFbLogin2.setVisibility(View.GONE);
                mLoginBtn.setVisibility(View.VISIBLE);
                mLoginBtn.setText("CONTINUE");

                if (cache.getBooleanApplication("googleSignInSwitch")) {
                    findViewById(R.id.social_login_2).setVisibility(View.VISIBLE);
                    mFbLogin.setVisibility(View.GONE);
                    mFbLoginText.setText("LOGIN WITH FACEBOOK");
                    mDivider.setVisibility(View.VISIBLE);
                    mAppleLogin.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.social_login_2).setVisibility(View.GONE);
                    mFbLogin.setVisibility(View.VISIBLE);
                    mFbLoginText.setText("LOGIN WITH FACEBOOK");
                    mDivider.setVisibility(View.VISIBLE);
                    mAppleLogin.setVisibility(View.VISIBLE);
                }

                break;
            case 2: // SIGNUP
                if (pageName != null && !pageName.isEmpty()) {
                    Bundle params = new Bundle();
                    params.putString("page_name", pageName);
                    params.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
                    ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params);
                }

                pageName = "Register";
                toolbarText.setText("SIGN UP");
                // The email box is disabled and hidden, and its text is copied into email, which
                // register sends.
                mEmail.setEnabled(false);
                email = mEmail.getText().toString();
                mEmailLayout.setVisibility(View.GONE);
                mForgotPassword.setVisibility(View.GONE);
                mEmailError.setVisibility(View.GONE);
                mFirstNameError.setVisibility(View.GONE);
                mLastNameError.setVisibility(View.GONE);
                mPassword1Error.setVisibility(View.GONE);
                mFirstnameLayout.setVisibility(View.VISIBLE);
                mLastnameLayout.setVisibility(View.VISIBLE);
                mNewsletterLayout.setVisibility(View.VISIBLE);

                if (showLoyalty) {
                    mLoyaltyLayout.setVisibility(View.VISIBLE);
                } else {
                    mLoyaltyLayout.setVisibility(View.GONE);
                }

                mPassword.setVisibility(View.VISIBLE);
                mPasswordLayout.setVisibility(View.VISIBLE);
                mMessageText.setText(getResources().getString(R.string.register_message));
                mFbLogin2.setVisibility(View.GONE);
                mLoginBtn.setVisibility(View.VISIBLE);
                mLoginBtn.setText("SIGN UP");

                if (cache.getBooleanApplication("googleSignInSwitch")) {
                    findViewById(R.id.social_login_2).setVisibility(View.VISIBLE);
                    mFbLogin.setVisibility(View.GONE);
                    mFbLoginText.setText("SIGN UP WITH FACEBOOK");
                    mDivider.setVisibility(View.VISIBLE);
                    mAppleLogin.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.social_login_2).setVisibility(View.GONE);
                    mFbLogin.setVisibility(View.VISIBLE);
                    mFbLoginText.setText("SIGN UP WITH FACEBOOK");
                    mDivider.setVisibility(View.VISIBLE);
                    mAppleLogin.setVisibility(View.VISIBLE);
                }

                mFirstName.requestFocus();
                showKeyboard();

                break;
            // Facebook email prompt: it clears the email and hides the main button and social
            // options, so fbBtn2 is the only way to submit.
            case 3: //FB
                if (pageName != null && !pageName.isEmpty()) {
                    Bundle params = new Bundle();
                    params.putString("page_name", pageName);
                    params.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
                    ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params);
                }

                pageName = "";
                email = "";
                mFirstnameLayout.setVisibility(View.GONE);
                mFirstName.setText("");
                mLastnameLayout.setVisibility(View.GONE);
                mLastName.setText("");
                mPassword.setVisibility(View.GONE);
                mPassword.setText("");
                mPasswordLayout.setVisibility(View.GONE);
                mForgotPassword.setVisibility(View.GONE);
                mNewsletterLayout.setVisibility(View.GONE);
                mLoyaltyLayout.setVisibility(View.GONE);
                switch (cache.getString("WEBSITE_ID").trim()) {
                    case "1": // AU
                        mNewsletterSwitch.setChecked(true);
                        break;
                    case "3": // EU
                        mNewsletterSwitch.setChecked(false);
                        break;
                    case "4": // NZ
                        mNewsletterSwitch.setChecked(true);
                        break;
                    default:
                        mNewsletterSwitch.setChecked(true);
                        break;
                }

                mEmailError.setVisibility(View.GONE);
                mFirstNameError.setVisibility(View.GONE);
                mLastNameError.setVisibility(View.GONE);
                mPassword1Error.setVisibility(View.GONE);

                mEmailLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_black));
                mEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mMessageText.setText(getResources().getString(R.string.fb_email_message));
                mEmailLayout.setVisibility(View.VISIBLE);
                mEmail.setEnabled(true);
                mEmail.setText("");
                mEmail.requestFocus();
                showKeyboard();

                mFbLogin2.setVisibility(View.VISIBLE);
                findViewById(R.id.social_login_2).setVisibility(View.GONE);
                mLoginBtn.setVisibility(View.GONE);
                mFbLogin.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mAppleLogin.setVisibility(View.GONE);
                break;

            case 4: // SIGNUP with APPLE
                if (pageName != null && !pageName.isEmpty()) {
                    Bundle params = new Bundle();
                    params.putString("page_name", pageName);
                    params.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
                    ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params);
                }


                pageName = "Register";
                mFirstnameLayout.setVisibility(View.VISIBLE);
                mFirstName.setText("");
                // The name and email captured from the Apple redirect prefill the form.
                // AppleWebViewClient stores empty strings when they were absent, which leaves the
                // fields for the user to fill.
                if (cache.getString("APPLE_FIRST_NAME") != null) {
                    mFirstName.setText(cache.getString("APPLE_FIRST_NAME"));
                }
                mLastnameLayout.setVisibility(View.VISIBLE);
                mLastName.setText("");
                if (cache.getString("APPLE_LAST_NAME") != null) {
                    mLastName.setText(cache.getString("APPLE_LAST_NAME"));
                }
                mPassword.setVisibility(View.GONE);
                mPassword.setText("");
                mPasswordLayout.setVisibility(View.GONE);
                mForgotPassword.setVisibility(View.GONE);
                mNewsletterLayout.setVisibility(View.VISIBLE);

                if (showLoyalty) {
                    mLoyaltyLayout.setVisibility(View.VISIBLE);
                } else {
                    mLoyaltyLayout.setVisibility(View.GONE);
                }

                switch (cache.getString("WEBSITE_ID").trim()) {
                    case "1": // AU
                        mNewsletterSwitch.setChecked(true);
                        break;
                    case "3": // EU
                        mNewsletterSwitch.setChecked(false);
                        break;
                    case "4": // NZ
                        mNewsletterSwitch.setChecked(true);
                        break;
                    default:
                        mNewsletterSwitch.setChecked(true);
                        break;
                }

                mEmailError.setVisibility(View.GONE);
                mFirstNameError.setVisibility(View.GONE);
                mLastNameError.setVisibility(View.GONE);
                mPassword1Error.setVisibility(View.GONE);

                mEmailLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_black));
                mEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mMessageText.setText("Looks like you don’t have an account. Enter your details, or sign up with Google, Facebook or Apple");
                mEmailLayout.setVisibility(View.VISIBLE);
                mEmail.setText("");
                if (cache.getString("APPLE_EMAIL") != null) {
                    mEmail.setText(cache.getString("APPLE_EMAIL"));
                }
                // The email comes from Apple and can't be edited on this step. If it was empty,
                // inputValidation fails on its zero length and the form can't be submitted.
                mEmail.setEnabled(false);

                mFirstName.requestFocus();
                showKeyboard();

                mFbLogin2.setVisibility(View.GONE);
                mLoginBtn.setVisibility(View.VISIBLE);
                mLoginBtn.setText("SIGN UP");
                mFbLogin.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mAppleLogin.setVisibility(View.GONE);
                findViewById(R.id.social_login_2).setVisibility(View.GONE);

                break;
            // Reached only for a state outside 0 to 4. It clears values much like the email step,
            // but hides the name EditTexts themselves rather than their layouts.
            default:
                email = "";
                password = "";
                firstname = "";
                lastname = "";
                mPassword.setVisibility(View.GONE);
                mPassword.setText("");
                mPasswordLayout.setVisibility(View.GONE);
                mForgotPassword.setVisibility(View.GONE);
                mFirstName.setVisibility(View.GONE);
                mFirstName.setText("");
                mLastName.setVisibility(View.GONE);
                mLastName.setText("");
                mNewsletterLayout.setVisibility(View.GONE);
                mLoyaltyLayout.setVisibility(View.GONE);
                switch (cache.getString("WEBSITE_ID").trim()) {
                    case "1": // AU
                        mNewsletterSwitch.setChecked(true);
                        break;
                    case "3": // EU
                        mNewsletterSwitch.setChecked(false);
                        break;
                    case "4": // NZ
                        mNewsletterSwitch.setChecked(true);
                        break;
                    default:
                        mNewsletterSwitch.setChecked(true);
                        break;
                }

                mEmailError.setVisibility(View.GONE);
                mFirstNameError.setVisibility(View.GONE);
                mLastNameError.setVisibility(View.GONE);
                mPassword1Error.setVisibility(View.GONE);
                mEmail.setVisibility(View.VISIBLE);
                mEmail.setText("");
                mFbLogin2.setVisibility(View.GONE);
                mLoginBtn.setVisibility(View.VISIBLE);

                if (cache.getBooleanApplication("googleSignInSwitch")) {
                    findViewById(R.id.social_login_2).setVisibility(View.VISIBLE);
                    mFbLogin.setVisibility(View.GONE);
                    mFbLoginText.setText("SIGN UP WITH FACEBOOK");
                    mDivider.setVisibility(View.VISIBLE);
                    mAppleLogin.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.social_login_2).setVisibility(View.GONE);
                    mFbLogin.setVisibility(View.VISIBLE);
                    mFbLoginText.setText("LOGIN WITH FACEBOOK");
                    mDivider.setVisibility(View.VISIBLE);
                    mAppleLogin.setVisibility(View.VISIBLE);
                }
        }


    }

    /**
     * Logs in with email and password through MobileApiClient, while the other calls here use
     * ApiClient. Any status other than error caches the profile, but only an exact "success" goes
     * on to getCategories. An error with a reset_token opens AlertsDialogue with it; other errors
     * show the server message and return to the email step.
     */
    private void normalLogin() {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("guest_token", cache.getString("API_TOKEN"));

        pDialog.showpoDialog();
        Log.d(TAG, "normal login params >> " + params.keySet());

        UserMobileApi service = MobileApiClient.getClient(MAPILoginActivity.this, "").create(UserMobileApi.class);
        final Call<MAPILoginStatus> call = service.login(params);
        call.enqueue(new Callback<MAPILoginStatus>() {
            @Override
            public void onResponse(final Call<MAPILoginStatus> call, Response<MAPILoginStatus> response) {
                if (response != null && response.body() != null) {
                    MAPILoginStatus mapiLoginStatus = response.body().getData();
                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");

                    // The error check ignores case, while the success check below is exact. A
                    // status of "Success" therefore caches the profile but does not start the
                    // category chain.
                    if (!status.equalsIgnoreCase("error")) {
                        // The try covers all the caching, so a null data object or field only logs
                        // a parsing error; the success check after it still runs.
                        try {
                            // EINSTEIN RECO: Capture hashed login.
                            if (mapiLoginStatus.getHashedLogin() != null && !mapiLoginStatus.getHashedLogin().isEmpty()) {
                                cache.save("HASHED_LOGIN", mapiLoginStatus.getHashedLogin());
                            }
                            String first_name = mapiLoginStatus.getFirstname();
                            String last_name = mapiLoginStatus.getLastname();
                            String email = mapiLoginStatus.getEmail();
                            String website_id = mapiLoginStatus.getWebsite_id();
                            String api_token = mapiLoginStatus.getApi_token();
                            String customer_id = mapiLoginStatus.getEntity_id();
                            cache.save("FIRST_NAME", first_name);
                            cache.save("LAST_NAME", last_name);
                            cache.save("USER_EMAIL", email);
                            cache.save("PASSWORD", password);

                            // Clear Recently Viewed Items.
                            cache.save("CLIENT_UUID", "");

                            if (mapiLoginStatus.getMobile() != null && !mapiLoginStatus.getMobile().isEmpty()) {
                                String telephone = mapiLoginStatus.getMobile();
                                cache.save("TELEPHONE", telephone);
                            }

                            cache.save("API_TOKEN", api_token);
                            cache.save("user_id", api_token);
                            cache.save("CUSTOMER_ID", customer_id);

                            // EMARSYS
                            final String customerNo = mapiLoginStatus.getCustomerNo();
                            if (cache.getBooleanApplication("emarsysEngageSwitch2") && customerNo != null && !customerNo.isEmpty()) {
                                cache.save("CUSTOMER_NO", customerNo);
                                Emarsys.setContact(45665, customerNo, new CompletionListener() {
                                    @Override
                                    public void onCompleted(Throwable errorCause) {
                                        if (errorCause != null) {
                                            Log.e(TAG, errorCause.getMessage(), errorCause);
                                        } else {
                                             cache.saveApplication("LINKED_CONTACT", true);
                                        }
                                    }
                                });
                            } // EMARSYS

                            // IDENTIFY
                            HashMap<Object, Object> properties = new HashMap<>();
                            properties.put("Name", first_name + " " + last_name);
                            properties.put("Identity", customer_id);
                            properties.put("Email", email);
                            if (mapiLoginStatus.getMobile() != null && !mapiLoginStatus.getMobile().isEmpty()) {
                                properties.put("Phone", mapiLoginStatus.getMobile());
                            }
                            properties.put("Opt-in", false);
                            properties.put("MSG-push", true);

                            ShowpoApplication.getInstance().resetApiClient();

                            Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> FIRST NAME " + first_name);
                            Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> LAST NAME " + last_name);
                            Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> WEBSITE_ID " + website_id);
                            Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> EMAIL " + email);
                            Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> CUSTOMER ID " + customer_id);
                            Log.d(TAG, cache.getString("TAB_SELECTED"));

                            cache.saveApplication("SHOW_GREETING", true);

                            Bundle params = new Bundle();
                            params.putString("method", "mobile_app");
                            ShowpoApplication.mFirebaseAnalytics.logEvent("login", params);
                        } catch (Exception e) {
                            Log.e(TAG, "Json parsing error: " + e.getMessage());

                        }

                        if (status.equals("success")) {
                            isLoggedIn = true;
                            isLoggedIn = cache.isLoggedIn();
                            Log.d(TAG, "normal login isLoggedIn >> " + isLoggedIn);

                            // The keyboard is hidden before the chain starts, so it is not left
                            // open on the next screen.
                            hideKeyboard();
                            getCategories(0);
                            ResourceHelper.addCacheFavorites(MAPILoginActivity.this);
                        }

                    } else {
                        String reset_token = null;
                        String title_error = null, message = null;
                        if(mapiLoginStatus != null) {
                            reset_token = mapiLoginStatus.getReset_token();
                            if (reset_token != null && !reset_token.isEmpty()) {
                                // Reset-token case: the dialog gets the token and the email typed
                                // on this screen, which comes from the field, not the response.
                                new AlertsDialogue(MAPILoginActivity.this, reset_token, email);
                            } else {
                                pDialog.dismissShowpoDialogNew();
                                Log.e("Error", "ERROR: " + new Gson().toJson(response.body().getError()));
                                message = response.body() != null ? response.body().getMessages() : null;
                                title_error = response.body() != null ? response.body().getError() != null ? response.body().getError().getTitle() : null : null;
                                ShowpoApplication.getInstance().createAlertDialog(title_error, message, MAPILoginActivity.this);
                                // Other errors go back to the email step, which also clears the
                                // typed password and Facebook id.
                                state = 0;
                                prepareState();
                            }
                        } else {
                            pDialog.dismissShowpoDialogNew();
                            message = response.body() != null ? response.body().getMessages() : null;
                            // Without a data object the title falls back to Technical Error unless
                            // the body carries its own error title.
                            title_error = response.body() != null ? response.body().getError() != null ? response.body().getError().getTitle() : "Technical Error" : "Technical Error";
                            ShowpoApplication.getInstance().createAlertDialog(title_error, message, MAPILoginActivity.this);
                            state = 0;
                            prepareState();
                        }
                    }


                } else {
                    // A null body only closes the progress dialog. The button stays off until a
                    // field changes and the text watcher re-evaluates it.
                    pDialog.dismissShowpoDialogNew();
                }
            }

            @Override
            public void onFailure(Call<MAPILoginStatus> call, Throwable t) {
                Log.d(TAG, "|FAILED| >> " + t.toString());
                pDialog.dismissShowpoDialogNew();
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", MAPILoginActivity.this);
            }

        });

    }

    /**
     * Registers the LoginButton callback, requesting only the email permission. On success it asks
     * the Graph API for id, names and email, wraps them with a provider tag in a JSON map,
     * Base64-encodes the map and passes it to fbLogin. Cancel and error are only logged, so the
     * screen stays on its current step.
     */
    private void fbCallback() {
        // Set the initial permissions to request from the user while logging in
        fbloginButton.setReadPermissions(Arrays.asList("email"));
        // Register a callback to respond to the user
        fbloginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                System.out.println("onSuccess");

                accessToken = loginResult.getAccessToken().getToken();

                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.i("MAPILoginActivity", response.toString());

                        try {
                            // Application code
                            String id = object.getString("id");
                            // JSONObject.getString throws when id, first_name or last_name is
                            // missing, and a null object throws on the first call. Both end in the
                            // catch below, which shows the Facebook error.
                            fbId = object.getString("id");

                            firstname = object.getString("first_name");
                            lastname = object.getString("last_name");

                            email_add = "";
                            // Email is optional because the user may decline that permission; in
                            // that case it is sent as an empty string.
                            if (object.has("email")) {
                                email_add = object.getString("email");
                            }

                            HashMap<String,String> fbUser = new HashMap<>();
                            fbUser.put("oauthProviderID", "Facebook");
                            fbUser.put("id", fbId);
                            fbUser.put("first_name", firstname);
                            fbUser.put("last_name", lastname);
                            fbUser.put("email", email_add);

                            String json_string = new Gson().toJson(fbUser);

                            String base64_data = "";
                            try {
                                // Base64.DEFAULT wraps lines at 76 characters and ends with a
                                // newline, and the server receives exactly that text.
                                base64_data = Base64.encodeToString(json_string.getBytes("UTF-8"),Base64.DEFAULT);
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }

                            fbLogin(base64_data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            errorAlertDialog();
                        }
                    }
                });
                Bundle parameters = new Bundle();
                // The me request is given this field list explicitly, so names and email are
                // requested alongside the id.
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
                System.out.println("onError");
                Log.e("MAPILoginActivity", "Error: " + exception.toString());
            }
        });
    }

    /**
     * The silent version of inputValidation, used by the text watcher: same per-step rules, no UI
     * changes. State 0 needs a valid email, 1 a password of at least 8 characters, 2 that password
     * plus valid names, and 4 a valid email and names. State 3 and unknown states return true.
     */
    private boolean isButtonEnabled() {
        boolean enabled;
        int errorCount = 0;
        String emailStr;
        String firstName;
        String lastName;

        enabled = true;

        switch(state) {
            case 0: // EMAIL_ADDRESS

                emailStr = mEmail.getText().toString();

                if (emailStr.length() == 0 || !ValidationUtils.validEmail(emailStr)) {
                    enabled = false;
                }

                break;

            case 1: // NORMAL_SIGNIN

                if (mPassword.getText().toString().length() < 8) {
                    enabled = false;
                }
                break;

            case 2: // SIGNUP

                String passwordtext = mPassword.getText().toString();
                firstName = mFirstName.getText().toString().trim();
                lastName = mLastName.getText().toString().trim();

                // Errors are counted rather than returned early. A 6-character password plus a
                // blank last name gives errorCount 2, with the same false result as a single
                // error.
                if (passwordtext.length() < 8) {
                    errorCount++;
                }
                if (firstName.length() == 0 || !ValidationUtils.validName(firstName)) {
                    errorCount++;
                }
                if (lastName.length() == 0 || !ValidationUtils.validName(lastName)) {
                    errorCount++;
                }

                if (errorCount > 0) {

                    enabled = false;

                }

                break;

            case 3:
                break;

            case 4: // APPLE SIGNUP
                firstName = mFirstName.getText().toString().trim();
                lastName = mLastName.getText().toString().trim();
                emailStr = mEmail.getText().toString();

                if (emailStr.length() == 0 || !ValidationUtils.validEmail(emailStr)) {
                    errorCount++;
                }
                if (firstName.length() == 0 || !ValidationUtils.validName(firstName)) {
                    errorCount++;
                }
                if (lastName.length() == 0 || !ValidationUtils.validName(lastName)) {
                    errorCount++;
                }

                if (errorCount > 0) {

                    enabled = false;

                }

                break;
        }

        return enabled;
    }

    /**
     * Runs on submit. It turns each failing field red with its error view and marks passing ones
     * green with a check. All fields of a step are checked, so several errors can show at once.
     * The password step returns false as soon as its one check fails.
     */
    private boolean inputValidation() {
        boolean inputOK;
        int errorCount = 0;
        String emailStr;
        String firstName;
        String lastName;

        inputOK = true;

        switch(state) {
            case 0: // EMAIL_ADDRESS

                emailStr = mEmail.getText().toString();

                if (emailStr.length() == 0 || !ValidationUtils.validEmail(emailStr)) {
                    mEmailError.setVisibility(View.VISIBLE);
                    mEmailLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_red));

                    inputOK = false;
                } else {
                    mEmailError.setVisibility(View.GONE);
                    mEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
                    mEmailLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));

                }

                break;

            case 1: // NORMAL_SIGNIN
                String password = mPassword.getText().toString();
                if (password.length() < 8) {
                    mPassword1Error.setVisibility(View.VISIBLE);
                    mPasswordLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_red));

                    return false;
                } else {
                    mPassword1Error.setVisibility(View.GONE);
                    mPasswordLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));

                }

                break;

            case 2: // SIGNUP

                String passwordtext = mPassword.getText().toString();
                firstName = mFirstName.getText().toString().trim();
                lastName = mLastName.getText().toString().trim();

                if (passwordtext.length() < 8) {
                    mPassword1Error.setVisibility(View.VISIBLE);
                    mPasswordLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_red));
                    errorCount++;
                } else {
                    mPassword1Error.setVisibility(View.GONE);
                    mPasswordLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));

                }

                if (firstName.length() == 0 || !ValidationUtils.validName(firstName)) {
                    mFirstNameError.setVisibility(View.VISIBLE);
                    mFirstnameLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_red));
                    errorCount++;
                } else {
                    mFirstNameError.setVisibility(View.GONE);
                    mFirstName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
                    mFirstnameLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));

                }

                if (lastName.length() == 0 || !ValidationUtils.validName(lastName)) {
                    mLastNameError.setVisibility(View.VISIBLE);
                    mLastnameLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_red));
                    errorCount++;
                } else {
                    mLastNameError.setVisibility(View.GONE);
                    mLastName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
                    mLastnameLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));

                }

                if (errorCount > 0) {

                    inputOK = false;

                }

                break;

            case 3:
                break;

            case 4: // APPLE SIGNUP
                // The Apple step also checks the locked email, so an empty email from Apple blocks
                // submission with the email error visible.
                firstName = mFirstName.getText().toString().trim();
                lastName = mLastName.getText().toString().trim();
                emailStr = mEmail.getText().toString();

                if (emailStr.length() == 0 || !ValidationUtils.validEmail(emailStr)) {
                    mEmailError.setVisibility(View.VISIBLE);
                    mEmailLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_red));
                    errorCount++;
                } else {
                    mEmailError.setVisibility(View.GONE);
                    mEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
                    mEmailLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));

                }

                if (firstName.length() == 0 || !ValidationUtils.validName(firstName)) {
                    mFirstNameError.setVisibility(View.VISIBLE);
                    mFirstnameLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_red));
                    errorCount++;
                } else {
                    mFirstNameError.setVisibility(View.GONE);
                    mFirstName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
                    mFirstnameLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));

                }

                if (lastName.length() == 0 || !ValidationUtils.validName(lastName)) {
                    mLastNameError.setVisibility(View.VISIBLE);
                    mLastnameLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_red));
                    errorCount++;
                } else {
                    mLastNameError.setVisibility(View.GONE);
                    mLastName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
                    mLastnameLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_green));

                }

                if (errorCount > 0) {

                    inputOK = false;

                }

                break;
        }

        return inputOK;

    }


    /**
     * Needs a focused view and does nothing without one. prepareState requests focus before
     * calling it in most steps; in the password step the call comes first.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Uses the decor view's window token, so the keyboard closes whichever field currently has
     * focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }


    /**
     * First link of the post-login chain. It fetches the category tree with the new customer
     * token, caches the whole list, each top category by id, and a flat id-to-name map. It then
     * calls getMobileOnlyCategory. A missing body retries while retryCount is at most 3; a network
     * failure retries the same way and finishes the activity on the fifth failure.
     */
    private void getCategories(final int retryCount) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        CategoryApi service = ApiClient.getClient(MAPILoginActivity.this, "").create(CategoryApi.class);
        Call<CategoryResponse> call = service.getCategoryList(params);
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                if (response != null && response.body() != null) {
                    ArrayList<TopCategory> categories = response.body().getData();
                    HashMap<String, String> categoryNamesMap = new HashMap<String, String>();
                    cache.saveApplication(getString(R.string.categories), new Gson().toJson(response.body().getData()));
                    for (int i = 0; i < categories.size(); i++) {
                        TopCategory cat = categories.get(i);
                        cache.saveApplication(cat.getCategoryId(), new Gson().toJson(cat));

                        // Top-level names are keyed by category id and child names by child id.
                        // Deeper levels are added through ResourceHelper.parseIdNameMapping.
                        categoryNamesMap.put(cat.getCategoryId(), cat.getCategoryName());

                        if (cat.getChildrenData() != null && !cat.getChildrenData().isEmpty()) {
                            ArrayList<SubCategory> children = cat.getChildrenData();
                            for (int j = 0; j < children.size(); j++) {
                                SubCategory child = children.get(j);
                                categoryNamesMap.put(child.getId(), child.getName());

                                if (child.getData() != null && !child.getData().isEmpty()) {
                                    ResourceHelper.parseIdNameMapping(categoryNamesMap, child);
                                }
                            }
                        }
                    }
                    cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(categoryNamesMap));
                    // The saved category path, selection and parent are blanked, so no navigation
                    // state from before the login carries over.
                    cache.save("CATEGORY_PATH", "");
                    cache.save("SELECTED_CATEGORY", "");
                    cache.save("PARENT_CATEGORY", "");

                    getMobileOnlyCategory(0);
                } else {
                    // Calls 0 through 4 are made. After a fifth missing body nothing further
                    // happens in this method, and the progress dialog is not dismissed here.
                    if (retryCount <= 3) {
                        getCategories(retryCount + 1);
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                Log.e("Error", "Error: " + t.getMessage());
                if (retryCount > 3) {
                    finish();
                } else {
                    getCategories(retryCount + 1);
                }
            }
        });
    }

    private void errorAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Login Failed");
        builder.setMessage("Encountered an error while logging in using Facebook.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void errorAlertDialog(String messagestring) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Login Failed");
        builder.setMessage(messagestring)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Fetches the app-only categories and merges them in front of the cached full list, rebuilding
     * CATEGORY_NAME_MAPPING from the merge. Names are keyed by category link when set and by id
     * otherwise, so a later entry with the same key overwrites an earlier one. Any HTTP success
     * then calls redirect; errors and failures retry while retryCount is below 3 before showing a
     * connection error.
     */
    private void getMobileOnlyCategory(final int retryCount) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("store_id", cache.getString("WEBSITE_ID"));

        CategoryApi service = ApiClient.getClient(MAPILoginActivity.this, "").create(CategoryApi.class);
        Call<CategoryResponse> call = service.getMobileCategoryList(params);
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                if (response.isSuccessful()) {
                    // The status comparison ignores case. Any other status takes the branch below,
                    // which rebuilds the map from the cached full list alone.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        ArrayList<TopCategory> categoriesMob = response.body().getData();
                        HashMap<String, String> categoryNamesMap = new HashMap<String, String>();

                        // Reads the full list getCategories cached. The merged list only feeds the
                        // per-id entries and the name map; the saved full list stays unmerged, and
                        // the app-only list goes to MOBILE_ONLY_CATEGORY.
                        String categories = cache.getStringApplication("Categories");

                        if (cache.getStringApplication("Categories") != null && !cache.getStringApplication("Categories").isEmpty()) {

                            Type listType = new TypeToken<ArrayList<TopCategory>>(){}.getType();
                            ArrayList<TopCategory> categoriesList = new Gson().fromJson(categories, listType);
                            // addAll at index 0 puts the app-only categories first. For example, a
                            // cached [Dresses, Tops] with an app-only [Sale] becomes [Sale,
                            // Dresses, Tops].
                            categoriesList.addAll(0, categoriesMob);

                            cache.saveApplication("MOBILE_ONLY_CATEGORY", new Gson().toJson(categoriesMob));
                            for (int i = 0; i < categoriesList.size(); i++) {
                                TopCategory cat = categoriesList.get(i);
                                cache.saveApplication(cat.getCategoryId(), new Gson().toJson(cat));

                                // A top-level link is used whenever it is non-null, even if empty,
                                // while a child link must also be non-empty to replace the child
                                // id.
                                if (cat.getCategoryLink() == null) {
                                    categoryNamesMap.put(cat.getCategoryId(), cat.getCategoryName());
                                } else {
                                    categoryNamesMap.put(cat.getCategoryLink(), cat.getCategoryName());
                                }


                                if (cat.getChildrenData() != null && !cat.getChildrenData().isEmpty()) {
                                    ArrayList<SubCategory> children = cat.getChildrenData();
                                    for (int j = 0; j < children.size(); j++) {
                                        SubCategory child = children.get(j);
                                        if (child.getCategoryLink() != null && !child.getCategoryLink().isEmpty()) {
                                            categoryNamesMap.put(child.getCategoryLink(), child.getName());
                                        } else {
                                            categoryNamesMap.put(child.getId(), child.getName());
                                        }

                                        if (child.getData() != null && !child.getData().isEmpty()) {
                                            ResourceHelper.parseIdNameMapping(categoryNamesMap, child);
                                        }

                                    }
                                }
                            }
                            cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(categoryNamesMap));
                        } else {
                            // With no cached full list, the map and per-id entries are built from
                            // the app-only categories alone.
                            cache.saveApplication("MOBILE_ONLY_CATEGORY", new Gson().toJson(categoriesMob));

                            for (int i = 0; i < categoriesMob.size(); i++) {
                                TopCategory cat = categoriesMob.get(i);
                                cache.saveApplication(cat.getCategoryId(), new Gson().toJson(cat));

                                if (cat.getCategoryLink() == null) {
                                    categoryNamesMap.put(cat.getCategoryId(), cat.getCategoryName());
                                } else {
                                    categoryNamesMap.put(cat.getCategoryLink(), cat.getCategoryName());
                                }


                                if (cat.getChildrenData() != null && !cat.getChildrenData().isEmpty()) {
                                    ArrayList<SubCategory> children = cat.getChildrenData();
                                    for (int j = 0; j < children.size(); j++) {
                                        SubCategory child = children.get(j);
                                        if (child.getCategoryLink() != null && !child.getCategoryLink().isEmpty()) {
                                            categoryNamesMap.put(child.getCategoryLink(), child.getName());
                                        } else {
                                            categoryNamesMap.put(child.getId(), child.getName());
                                        }

                                        if (child.getData() != null && !child.getData().isEmpty()) {
                                            ResourceHelper.parseIdNameMapping(categoryNamesMap, child);
                                        }

                                    }
                                }
                            }
                            cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(categoryNamesMap));
                        }
                    } else {
                        // With a non-success status, the map is rebuilt from the cached full list
                        // when one exists, and that list is saved again under the categories
                        // resource key. With no cached list, nothing is written.
                        if (cache.getStringApplication("Categories") != null && !cache.getStringApplication("Categories").isEmpty()) {

                            String categories = cache.getStringApplication("Categories");
                            HashMap<String, String> categoryNamesMap = new HashMap<String, String>();
                            Type listType = new TypeToken<ArrayList<TopCategory>>(){}.getType();
                            ArrayList<TopCategory> categoriesList = new Gson().fromJson(categories, listType);
                            cache.saveApplication(getString(R.string.categories), new Gson().toJson(categoriesList));
                            for (int i = 0; i < categoriesList.size(); i++) {
                                TopCategory cat = categoriesList.get(i);
                                cache.saveApplication(cat.getCategoryId(), new Gson().toJson(cat));

                                if (cat.getCategoryLink() == null) {
                                    categoryNamesMap.put(cat.getCategoryId(), cat.getCategoryName());
                                } else {
                                    categoryNamesMap.put(cat.getCategoryLink(), cat.getCategoryName());
                                }


                                if (cat.getChildrenData() != null && !cat.getChildrenData().isEmpty()) {
                                    ArrayList<SubCategory> children = cat.getChildrenData();
                                    for (int j = 0; j < children.size(); j++) {
                                        SubCategory child = children.get(j);
                                        if (child.getCategoryLink() != null && !child.getCategoryLink().isEmpty()) {
                                            categoryNamesMap.put(child.getCategoryLink(), child.getName());
                                        } else {
                                            categoryNamesMap.put(child.getId(), child.getName());
                                        }

                                        if (child.getData() != null && !child.getData().isEmpty()) {
                                            ResourceHelper.parseIdNameMapping(categoryNamesMap, child);
                                        }

                                    }
                                }
                            }
                            cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(categoryNamesMap));
                        }

                    }

                    // redirect runs for every HTTP success, whatever the status and whether or not
                    // a map was written.
                    redirect();

                } else {
                    if (retryCount < 3) {
                        getMobileOnlyCategory(retryCount + 1);
                    } else {
                        pDialog.dismissShowpoDialogNew();
                        ShowpoApplication.getInstance().createAlertDialog("", "Connection error please select again.", MAPILoginActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                if (retryCount < 3) {
                    getMobileOnlyCategory(retryCount + 1);
                } else {
                    pDialog.dismissShowpoDialogNew();
                    ShowpoApplication.getInstance().createAlertDialog("", "Connection error please select again.", MAPILoginActivity.this);
                }
            }
        });
    }

    /**
     * Chooses the destination once categories are cached. Checkout comes first, then express,
     * which returns RESULT_OK; then a Review title opens the review screen and a My Rewards title
     * returns RESULT_OK. Anything else clears recently viewed items and continues with
     * getCartList. Title comparisons ignore case.
     */
    private void redirect() {
        if (isCheckout) {
            pDialog.dismissShowpoDialogNew();
            Intent intent;
            // With testEnabled false this starts CheckoutActivityTest, the component onCreate
            // enabled for the same setting.
            if (testEnabled) {
                intent = new Intent(this, CheckoutActivityA6.class);
            } else {
                intent = new Intent(this, CheckoutActivityTest.class);
            }
            // Gift card, split shipping and cart total pass straight from this activity's own
            // extras to checkout.
            intent.putExtra("giftcard", isGiftcard);
            intent.putExtra("splitShipping", splitShipping);
            intent.putExtra("cart_total", cartTotal);
            startActivity(intent);
            finish();
        } else {
             if (isExpress) {
                 setResult(RESULT_OK);
                finish();
            } else {
                 if (mTitle != null && mTitle.equalsIgnoreCase("Review")) {
                    pDialog.dismissShowpoDialogNew();
                    startActivity(new Intent(MAPILoginActivity.this, MyProductreviewActivity.class));
                    finish();
                 } else if (mTitle != null && mTitle.equalsIgnoreCase("My Rewards")) {
                     setResult(RESULT_OK, new Intent());
                     finish();
                 } else {
                     // CLEAR_RECENTLY_VIEWED is raised and the list blanked; getRecentlyViewed,
                     // reached through getCartList, refills it with the new customer's hashed
                     // login.
                     cache.save("CLEAR_RECENTLY_VIEWED", true);
                     cache.save("RECENTLY_VIEWED_ITEMS", "");
                     getCartList(0);
                }
            }
        }
    }

    /**
     * Leaves the screen from any step, unlike the toolbar back button, which first returns from
     * later steps to the email entry. For a My Rewards title, the activity only finishes.
     */
    @Override
    public void onBackPressed() {
        if (mTitle == null || !mTitle.equalsIgnoreCase("My Rewards")) {
            if (fromSplash) {
                startActivity(new Intent(getApplicationContext(), SplashLoginActivity.class));
            } else {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        }
        finish();
    }

    /**
     * Builds a full-screen dialog around a WebView that loads the Apple authorize page, with
     * AppleWebViewClient watching for the result redirect. The returned dialog is kept in mDialog
     * so onClick can check whether it is already showing.
     */
    private Dialog setupAppleWebviewDialog(String url) {
        View result = getLayoutInflater().inflate(R.layout.webview_layout_apple_login, null);
        final Dialog appledialog = new Dialog(MAPILoginActivity.this);
        WebView mWebview = (WebView) result.findViewById(R.id.webview);
        View cancelBtn = result.findViewById(R.id.close_dialog);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appledialog.dismiss();
            }
        });

        mWebview.setVerticalScrollBarEnabled(false);
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setWebViewClient(new AppleWebViewClient());
        mWebview.getSettings().setJavaScriptEnabled(true);

        mWebview.loadUrl(url);
        appledialog.setContentView(result);
        Window window = appledialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(attributes);
        appledialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back presses and outside taps can't close it, so the flow ends only through the close
        // button, an error redirect or the end of signInWithApple.
        appledialog.setCancelable(false);

        appledialog.show();

        return appledialog;
    }

    /**
     * Watches the Apple WebView for the app's custom-scheme redirect carrying the sign-in result.
     * Ordinary pages load normally and switch the progress dialog on and off.
     */
    private class AppleWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every page load, including each step inside the Apple flow, shows the progress
            // dialog; onPageFinished closes it for ordinary pages.
            pDialog.showpoDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // Returning true for the custom scheme keeps the WebView from loading a URL it cannot
            // open. Other schemes return false and load as usual.
            if (Uri.parse(url).getScheme().equals("showpo-app")) {
                Set<String> params = uri.getQueryParameterNames();

                // An error parameter closes the Apple dialog and the progress dialog and sends
                // nothing to the server. The progress dialog is closed only if mDialog is set.
                if (params.contains("error")) {
                    if (mDialog != null) {
                        mDialog.dismiss();

                        pDialog.dismissShowpoDialogNew();
                    }
                } else {
                    String encryptedCode = "";
                    String appleID = "";
                    String email = "";
                    // Each value defaults to empty when absent, and the APPLE_ cache entries are
                    // always overwritten, with empty strings if needed. State 4 therefore never
                    // prefills from an earlier attempt.
                    if (params.contains("encrypted_code")) {
                        encryptedCode = uri.getQueryParameter("encrypted_code");
                    }
                    if (params.contains("apple_id")) {
                        appleID = uri.getQueryParameter("apple_id");
                    }
                    if (params.contains("email")) {
                        email = uri.getQueryParameter("email");
                        cache.save("APPLE_EMAIL", email);
                    } else {
                        cache.save("APPLE_EMAIL", "");
                    }
                    if (params.contains("user")) {
                        // The user parameter is parsed as JSON into AppleUser, and its nested name
                        // object supplies the first and last names.
                        AppleUser user = new Gson().fromJson(uri.getQueryParameter("user"), AppleUser.class);

                        if (user.getName().getFirstName() != null && !user.getName().getFirstName().isEmpty()) {
                            cache.save("APPLE_FIRST_NAME", user.getName().getFirstName());
                        } else {
                            cache.save("APPLE_FIRST_NAME", "");
                        }
                        if (user.getName().getLastName() != null && !user.getName().getLastName().isEmpty()) {
                            cache.save("APPLE_LAST_NAME", user.getName().getLastName());
                        } else {
                            cache.save("APPLE_LAST_NAME", "");
                        }
                    } else {
                        cache.save("APPLE_FIRST_NAME", "");
                        cache.save("APPLE_LAST_NAME", "");
                    }

                    signInWithApple(appleID, encryptedCode, email);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The custom-scheme URL never loads, so its progress dialog is left for
            // signInWithApple to close when its request ends.
            if (Uri.parse(url).getScheme().equals("showpo-app")) {
                return;
            }
            pDialog.dismissShowpoDialogNew();
        }
    }

    /**
     * A plain OK dialog, not cancelable, so it closes only through its button.
     */
    private void showDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sends the Apple id, encrypted code and email to the server. A success without a customer
     * either reports an existing or Facebook account, or keeps the Apple id and refresh token and
     * moves to state 4 for the rest of the details. A success with a customer caches the session
     * and starts the post-login chain. Any response closes the Apple dialog and the progress
     * dialog.
     */
    private void signInWithApple(final String appleID, String encryptedCode, String email) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("encrypted_code", encryptedCode);
        params.put("apple_user_id", appleID);
        params.put("store_id", cache.getString("WEBSITE_ID"));
        // guest_token is added only when a token is cached, so the request can still go out
        // without one.
        if (cache.getString("API_TOKEN") != null) {
            params.put("guest_token", cache.getString("API_TOKEN"));
        }

        pDialog.showpoDialog();

        UserApi service = ApiClient.getClient(MAPILoginActivity.this, "").create(UserApi.class);
        Call<AppleSignInResponse> call = service.postAppleSignIn(params);
        call.enqueue(new Callback<AppleSignInResponse>() {
            @Override
            public void onResponse(Call<AppleSignInResponse> call, Response<AppleSignInResponse> response) {
                AppleSignInResponse appleSignInResponse = response.body();
                if (appleSignInResponse != null && appleSignInResponse.getStatus().equalsIgnoreCase("success")) {
                    AppleSignInData data = response.body().getData();
                    if (data.getLoggedInCustomer() == null) {
                        if (data.isExistingCustomer()) {
                            showDialog("User Already Exists", "Please login with your existing account");
                        } else if (data.isFbLogin()) {
                            showDialog("User Already Exists", "Please login with your existing account using Facebook Login");
                        } else {
                            // Only non-empty values overwrite the kept fields, so an earlier value
                            // in this activity survives an empty one in a later response.
                            if (data.getAppleRefreshToken() != null && !data.getAppleRefreshToken().isEmpty()) {
                                mAppleRefreshToken = data.getAppleRefreshToken();
                            }
                            if (appleID != null && !appleID.isEmpty()) {
                                mAppleID = appleID;
                            }
                            state = 4;
                            prepareState();
                        }
                    } else {
                        try {
                            MAPILoginStatus loggedInCustomer = data.getLoggedInCustomer();

                            String first_name = loggedInCustomer.getFirstname();
                            String last_name = loggedInCustomer.getLastname();
                            String email = loggedInCustomer.getEmail();
                            String website_id = loggedInCustomer.getWebsite_id();
                            String api_token = loggedInCustomer.getApi_token();
                            String customer_id = loggedInCustomer.getEntity_id();

                            // The kept Apple values and the password are cleared, so a later
                            // state-4 submission can't reuse them; PASSWORD is cached as empty.
                            mAppleRefreshToken = "";
                            mAppleID = "";
                            password = "";

                            // EINSTEIN RECO: Capture hashed login.
                            if (loggedInCustomer.getHashedLogin() != null && !loggedInCustomer.getHashedLogin().isEmpty()) {
                                cache.save("HASHED_LOGIN", loggedInCustomer.getHashedLogin());
                            }

                            cache.save("APPLE_REFRESH_TOKEN", data.getAppleRefreshToken());
                            cache.save("APPLE_USER_ID", appleID);
                            cache.save("USER_EMAIL", email);
                            cache.save("FIRST_NAME", first_name);
                            cache.save("LAST_NAME", last_name);
                            cache.save("CLIENT_UUID", "");
                            cache.save("PASSWORD", password);

                            if (loggedInCustomer.getMobile() != null && !loggedInCustomer.getMobile().isEmpty()) {
                                String telephone = loggedInCustomer.getMobile();
                                cache.save("TELEPHONE", telephone);
                            }

                            cache.save("API_TOKEN", api_token);
                            cache.save("user_id", api_token);
                            cache.save("CUSTOMER_ID", customer_id);

                            // EMARSYS
                            final String customerNo = loggedInCustomer.getCustomerNo();
                            if (cache.getBooleanApplication("emarsysEngageSwitch2") && customerNo != null && !customerNo.isEmpty()) {
                                cache.save("CUSTOMER_NO", customerNo);
                                Emarsys.setContact(45665, customerNo, new CompletionListener() {
                                    @Override
                                    public void onCompleted(Throwable errorCause) {
                                        if (errorCause != null) {
                                            Log.e(TAG, errorCause.getMessage(), errorCause);
                                        } else {
                                             cache.saveApplication("LINKED_CONTACT", true);
                                        }
                                    }
                                });
                            } // EMARSYS

                            // IDENTIFY
                            HashMap<Object, Object> properties = new HashMap<>();
                            properties.put("Name", first_name + " " + last_name);
                            properties.put("Identity", customer_id);
                            properties.put("Email", email);
                            if (loggedInCustomer.getMobile() != null && !loggedInCustomer.getMobile().isEmpty()) {
                                properties.put("Phone", loggedInCustomer.getMobile());
                            }
                            properties.put("Opt-in", false);
                            properties.put("MSG-push", true);

                            Bundle loginParams = new Bundle();
                            loginParams.putString("method", "mobile_app_apple_login");
                            ShowpoApplication.mFirebaseAnalytics.logEvent("login", loginParams);

                            cache.saveApplication("SHOW_GREETING", true);

                            isLoggedIn = true;
                            isLoggedIn = cache.isLoggedIn();

                            ShowpoApplication.getInstance().resetApiClient();

                            hideKeyboard();
                            getCategories(0);
                            ResourceHelper.addCacheFavorites(MAPILoginActivity.this);
                        } catch (Exception e) {
                            Log.e(TAG, "Json parsing error: " + e.getMessage());
                        }
                    }
                } else {
                    if (appleSignInResponse != null) {
                        // The upper-cased status becomes the dialog title: "error" shows as ERROR,
                        // with the server's message underneath.
                        showDialog(appleSignInResponse.getStatus().toUpperCase(), appleSignInResponse.getMessage());
                    } else {
                        showDialog("Error", "There was an error processing your request");
                    }
                }

                if (mDialog != null) {
                    mDialog.dismiss();
                }
                pDialog.dismissShowpoDialogNew();
            }

            // A network failure closes only the progress dialog. The Apple dialog stays open with
            // its page, so the user can try again or close it.
            @Override
            public void onFailure(Call<AppleSignInResponse> call, Throwable t) {
                Log.e("Error", "Error: " + t.getMessage());
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Completes an Apple sign-up with the names and email from state 4 and the Apple id and
     * refresh token kept from signInWithApple. A success with a customer caches the session like
     * the sign-in path, logs a sign_up event with the newsletter and loyalty choices, and starts
     * the post-login chain. A success without a customer only closes the progress dialog.
     */
    private void registerWithApple(String firstname, String lastname, String email, String apple_user_id, String apple_refresh_token) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("firstname", firstname.trim());
        params.put("lastname", lastname.trim());
        params.put("apple_user_id", apple_user_id);
        params.put("apple_refresh_token", apple_refresh_token);
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("subscribe_newsletter", subscribe);
        params.put("optin_loyalty", mLoyaltySwitch.isChecked());

        if (cache.getString("API_TOKEN") != null) {
            params.put("guest_token", cache.getString("API_TOKEN"));
        }

        pDialog.showpoDialog();
        UserApi service = ApiClient.getClient(MAPILoginActivity.this, "").create(UserApi.class);
        Call<AppleRegisterResponse> call = service.postAppleRegister(params);
        call.enqueue(new Callback<AppleRegisterResponse>() {
            @Override
            public void onResponse(Call<AppleRegisterResponse> call, Response<AppleRegisterResponse> response) {
                AppleRegisterResponse appleSignInResponse = response.body();
                if (appleSignInResponse != null && appleSignInResponse.getStatus().equalsIgnoreCase("success")) {

                    AppleRegisterData data = response.body().getData();
                    if (data.getLoggedInCustomer() != null) {
                        try {
                            MAPILoginStatus loggedInCustomer = data.getLoggedInCustomer();

                            String first_name = loggedInCustomer.getFirstname();
                            String last_name = loggedInCustomer.getLastname();
                            String email = loggedInCustomer.getEmail();
                            String website_id = loggedInCustomer.getWebsite_id();
                            String api_token = loggedInCustomer.getApi_token();
                            String customer_id = loggedInCustomer.getEntity_id();
                            // The refresh token cached here comes from the returned customer, not
                            // from the value this method sent.
                            String apple_refresh_token = loggedInCustomer.getAppleRefreshToken();

                            mAppleRefreshToken = "";
                            mAppleID = "";
                            password = "";

                            cache.save("APPLE_REFRESH_TOKEN", apple_refresh_token);
                            // APPLE_USER_ID uses the parameter, because the mAppleID field was
                            // cleared just above.
                            cache.save("APPLE_USER_ID", apple_user_id);
                            cache.save("USER_EMAIL", email);
                            cache.save("FIRST_NAME", first_name);
                            cache.save("LAST_NAME", last_name);
                            cache.save("CLIENT_UUID", "");
                            cache.save("PASSWORD", password);

                            if (loggedInCustomer.getMobile() != null && !loggedInCustomer.getMobile().isEmpty()) {
                                String telephone = loggedInCustomer.getMobile();
                                cache.save("TELEPHONE", telephone);
                            }

                            cache.save("API_TOKEN", api_token);
                            cache.save("user_id", api_token);
                            cache.save("CUSTOMER_ID", customer_id);

                            // EMARSYS
                            final String customerNo = loggedInCustomer.getCustomerNo();
                            if (cache.getBooleanApplication("emarsysEngageSwitch2") && customerNo != null && !customerNo.isEmpty()) {
                                cache.save("CUSTOMER_NO", customerNo);
                                Emarsys.setContact(45665, customerNo, new CompletionListener() {
                                    @Override
                                    public void onCompleted(Throwable errorCause) {
                                        if (errorCause != null) {
                                            Log.e(TAG, errorCause.getMessage(), errorCause);
                                        } else {
                                             cache.saveApplication("LINKED_CONTACT", true);
                                        }
                                    }
                                });
                            } // EMARSYS

                            cache.saveApplication("SHOW_GREETING", true);

                            // IDENTIFY
                            HashMap<Object, Object> properties = new HashMap<>();
                            properties.put("First Name", first_name);
                            properties.put("Last Name", last_name);
                            properties.put("Email", email);
                            properties.put("Opt-in", subscribe);
                            properties.put("Store ID", cache.getString("WEBSITE_ID"));

                            properties = new HashMap<>();
                            properties.put("Name", first_name + " " + last_name);
                            properties.put("Identity", customer_id);
                            properties.put("Email", email);
                            if (loggedInCustomer.getMobile() != null && !loggedInCustomer.getMobile().isEmpty()) {
                                properties.put("Phone", loggedInCustomer.getMobile());
                            }
                            properties.put("Opt-in", false);
                            properties.put("MSG-push", true);

                            Bundle signUpParams = new Bundle();
                            signUpParams.putString("first_name", first_name);
                            signUpParams.putString("last_name", last_name);
                            signUpParams.putString("email", email);
                            signUpParams.putBoolean("opt-in", subscribe);
                            signUpParams.putBoolean("loyalty", mLoyaltySwitch.isChecked());
                            signUpParams.putString("store_id", cache.getString("WEBSITE_ID"));
                            signUpParams.putString("method", "mobile_app_apple_login");
                            ShowpoApplication.mFirebaseAnalytics.logEvent("sign_up", signUpParams);

                            ShowpoApplication.getInstance().resetApiClient();

                            Log.d(TAG, "APPLE Register |SUCCESS| >> FIRST NAME " + first_name);
                            Log.d(TAG, "APPLE Register |SUCCESS| >> LAST NAME " + last_name);
                            Log.d(TAG, "APPLE Register |SUCCESS| >> WEBSITE_ID " + website_id);
                            Log.d(TAG, "APPLE Register |SUCCESS| >> EMAIL " + email);
                            Log.d(TAG, "APPLE Register |SUCCESS| >> CUSTOMER ID " + customer_id);
                            Log.d(TAG, cache.getString("TAB_SELECTED"));

                            cache.saveApplication("SHOW_GREETING", true);

                            isLoggedIn = true;
                            isLoggedIn = cache.isLoggedIn();

                            hideKeyboard();
                            getCategories(0);
                            ResourceHelper.addCacheFavorites(MAPILoginActivity.this);
                        } catch (Exception e) {
                            Log.e(TAG, "Json parsing error: " + e.getMessage());
                        }
                    }
                } else {
                    if (appleSignInResponse != null) {
                        showDialog(appleSignInResponse.getStatus().toUpperCase(), appleSignInResponse.getMessage());
                    } else {
                        showDialog("Error", "There was an error processing your request");
                    }
                }

                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<AppleRegisterResponse> call, Throwable t) {
                Log.e("Error", "Error: " + t.getMessage());
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Called at the start of getCartList and does not wait for the result. It asks for at most 8
     * recommendations and caches them application-wide on a success status; every other outcome is
     * ignored. client_uuid and hashed_login are added only when non-empty, and right after a login
     * here CLIENT_UUID has been blanked, so it is omitted.
     */
    private void getBasketRecommendation() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("max_count", 8);
        params.put("device_type", "android");

        EinsteinRecommenderApi einsteinService = ApiClient.getClient(MAPILoginActivity.this, "").create(EinsteinRecommenderApi.class);
        Call<EinsteinResponse> einsteinCall = einsteinService.getBasketRecommendations(params);
        einsteinCall.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    EinsteinRecommendation ei = response.body().getData();
                    cache.saveApplication("BASKET_RECOMMENDATIONS", new Gson().toJson(ei));
                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
            }
        });

    }

    /**
     * Last link of the default path. With a hashed login it fetches recently viewed items and
     * caches them on success, then finishes and opens MainActivity whatever the status. A network
     * failure blanks the cache and finishes without opening MainActivity, returning to the
     * previous activity on the back stack. Without a hashed login it blanks the cache and goes
     * straight to MainActivity.
     */
    private void getRecentlyViewed() {
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("token", cache.getString("API_TOKEN"));
            params.put("store_id", cache.getString("WEBSITE_ID"));
            if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
                params.put("client_uuid", cache.getString("CLIENT_UUID"));
            }
            if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
                params.put("hashed_login", cache.getString("HASHED_LOGIN"));
            }
            params.put("device_type", "android");

            EinsteinRecommenderApi einsteinService = ApiClient.getClient(MAPILoginActivity.this, "").create(EinsteinRecommenderApi.class);
            Call<EinsteinResponse> einsteinCall = einsteinService.getRecentlyViewed(params);
            einsteinCall.enqueue(new Callback<EinsteinResponse>() {
                @Override
                public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                        EinsteinRecommendation ei = response.body().getData();
                        cache.save("RECENTLY_VIEWED_ITEMS", new Gson().toJson(ei));
                    }
                    pDialog.dismissShowpoDialogNew();
                    finish();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }

                @Override
                public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                    pDialog.dismissShowpoDialogNew();
                    cache.save("RECENTLY_VIEWED_ITEMS", "");
                    finish();
                }
            });
        } else {
            pDialog.dismissShowpoDialogNew();
            cache.save("RECENTLY_VIEWED_ITEMS", "");
            finish();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
    }

    /**
     * Refreshes cart data after login. It starts the basket recommendations, then loads the cart
     * list. A success status stores the item count, zeroes the favourites count and, when a
     * customer id is cached, fetches favourites and the user profile. getRecentlyViewed follows
     * any HTTP success, even after an exception; HTTP errors retry while retryCount is below 3,
     * and a network failure only closes the progress dialog.
     */
    public void getCartList(final int retryCount) {
        getBasketRecommendation();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        ProductsApi service = ApiClient.getClient(MAPILoginActivity.this, "").create(ProductsApi.class);
        Call<CartProduct> call = service.getCartList(params);
        call.enqueue(new Callback<CartProduct>() {
            @Override
            public void onResponse(Call<CartProduct> call, Response<CartProduct> response) {
                if (response.isSuccessful()) {
                    try {
                        new Gson().toJson(response.body().getMessages());

                        // An error object shows its title and message but doesn't stop the status
                        // check below, so a body with both can still update the counts.
                        if (response.body().getError() != null) {
                            String title_error = null, message = null;
                            if (response.body() != null) {
                                message = response.body().getMessages();
                                if (response.body().getError() != null) {
                                    title_error = (String) response.body().getError().get("title");
                                }
                            }
                            ShowpoApplication.getInstance().createAlertDialog(title_error, message, MAPILoginActivity.this);
                            pDialog.dismissShowpoDialogNew();
                        }

                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            ArrayList<CartListData> carts = response.body().getData();
                            int cartSize = 0;
                            // Each pass overwrites cartSize, so the stored count is the last
                            // cart's items_qty. For example, "3.0000" parses to 3.0 and truncates
                            // to 3, and a null quantity gives 0.
                            for (int i = 0; i < carts.size(); i++) {
                                CartListData cart = carts.get(i);
                                cartSize = cart.getItems_qty() != null ? (int) Double.parseDouble(cart.getItems_qty()) : 0;
                            }
                            String cartItems = String.valueOf(cartSize);
                            cache.save("CART_ITEM_COUNT", cartItems);
                            cache.save("FAVE_ITEM_COUNT", 0);

                            String customerID = cache.getString("CUSTOMER_ID");
                            if (customerID != null && !customerID.isEmpty()) {
                                ResourceHelper.getFavorites(MAPILoginActivity.this);
                                getUserInformation();
                            }

                        }
                        // The cart badge is refreshed through MainActivity's static setupCartBadge
                        // before moving on, whatever the status.
                        MainActivity.setupCartBadge();
                        getRecentlyViewed();
                    } catch (Exception e) {
                        getRecentlyViewed();
                        Log.e("Exception", e.toString());
                    }
                } else {
                    if (retryCount < 3) {
                        getCartList(retryCount + 1);
                    }
                }
            }

            @Override
            public void onFailure(Call<CartProduct> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Refreshes the cached profile for a logged-in customer; no request is made unless the token
     * is non-empty and cache.isLoggedIn() holds. First and last name are overwritten with empty
     * strings when absent, and the loyalty object is stored as JSON. An existing TELEPHONE is kept
     * when none is returned, and failures are ignored.
     */
    private void getUserInformation() {
        String token = cache.getString("API_TOKEN");

        if (token != null && !token.isEmpty() && cache.isLoggedIn()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("store_id", cache.getString("WEBSITE_ID"));

            UserMobileApi service = ApiClient.getClient(MAPILoginActivity.this, "").create(UserMobileApi.class);
            Call<UserInformationResponse2> callUserInfo = service.getUserInformation(params);
            callUserInfo.enqueue(new Callback<UserInformationResponse2>() {
                @Override
                public void onResponse(Call<UserInformationResponse2> callUserInfo, Response<UserInformationResponse2> response) {
                    if (response.body() != null && response.body().getData() != null) {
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

                        String telephone = response.body().getData().getMobile();
                        if (telephone != null && !telephone.isEmpty()) {
                            cache.save("TELEPHONE", telephone);
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserInformationResponse2> callUserInfo, Throwable t) {

                }
            });
        }
    }

    /**
     * Logs the page_view for the step still on screen and closes the progress dialog, so the
     * dialog is not left attached to the finishing activity's window.
     */
    @Override
    protected void onDestroy() {
        if (pageName != null && !pageName.isEmpty()) {
            Bundle params = new Bundle();
            params.putString("page_name", pageName);
            params.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params);
        }

        // PROGRESS
        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }

        super.onDestroy();
    }

}
