/*
 * Runs the app's launch sequence. It shows a launch image and checks for a network, then fetches
 * Firebase Remote Config and copies its values into the application cache. It then fills the cache
 * with categories, user data, shipping rates, sort options, favorites and the cart count before
 * handing off to the next screen. Control goes from onCreate to checkForUpdate, which either stops
 * at a force-update dialog, opens the maintenance screen or the store, or reaches startUpProcess,
 * sometimes after getSiteWideBanner. startUpProcess takes one of two paths chosen by the "all"
 * switch page, and both end in finishSplash, which picks the next activity from the first-run,
 * login and currency-config flags. All steps share the Cache singleton and run through
 * asynchronous Retrofit callbacks, so side requests can still be running when the next screen
 * opens.
 */
package com.elvetia.showpo.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.emarsys.Emarsys;
import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prof.rssparser.Article;
import com.prof.rssparser.OnTaskCompleted;
import com.prof.rssparser.Parser;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.api.UserApi;
import com.elvetia.showpo.api.UserMobileApi;
import com.elvetia.showpo.model.ApiKeyResponse;
import com.elvetia.showpo.model.CartCount;
import com.elvetia.showpo.model.CartCountResponse;
import com.elvetia.showpo.model.CategoryResponse;
import com.elvetia.showpo.model.CountryModel;
import com.elvetia.showpo.model.CountryResponse;
import com.elvetia.showpo.model.CustomerAddress;
import com.elvetia.showpo.model.CustomerAddressData;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.PhoneCountryResponse;
import com.elvetia.showpo.model.ProductDetailsData;
import com.elvetia.showpo.model.ProductList;
import com.elvetia.showpo.model.RegionResponse;
import com.elvetia.showpo.model.SFCCSaleParameterResponse;
import com.elvetia.showpo.model.ShippingRateList;
import com.elvetia.showpo.model.ShippingRateResponse;
import com.elvetia.showpo.model.SortObject;
import com.elvetia.showpo.model.SubCategory;
import com.elvetia.showpo.model.TopCategory;
import com.elvetia.showpo.model.UserData;
import com.elvetia.showpo.model.UserInformationResponse2;
import com.elvetia.showpo.utils.ConnectionManager;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity class showing the Splash screen.
 */

public class SplashActivity extends AppCompatActivity {

    /**
     * Cache singleton shared by every step in this activity. It holds both user-scope values
     * (save/getString) and application-scope values (saveApplication/getStringApplication).
     */
    private Cache cache;
    /**
     * isInit is set once the network check in onCreate passes. loadSplash is true when the launch
     * data has no image URL, and it tells checkForUpdate to load the image itself after Remote
     * Config has been fetched.
     */
    private boolean isInit = false, isCalled = false, loadSplash = false;
    /**
     * Picasso instance taken from the application in onCreate. The image loads below go through
     * Picasso.get() instead.
     */
    private Picasso sPicasso;

    /**
     * Sets up a full-screen window and the launch image, writes the per-launch session flags, then
     * checks the network. If there is a connection it reads the installed version code and starts
     * checkForUpdate. If not, it shows the no-connection alert.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, because Android rejects
        // requestWindowFeature once content has been set. This call and the fullscreen flag must
        // therefore stay above the layout inflation.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // A translucent status bar lets the launch image draw under the system status bar instead
        // of beneath a coloured strip.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Launch screen settings kept by the application. The keys read here are "url" for the
        // background image and "logo" for the logo variant.
        HashMap<String, String> launchScreenData = ShowpoApplication.getInstance().getLaunchScreenData();

        // A missing key becomes an empty string, so the test further down only has to deal with
        // empty or null values. A null can still appear here if the map holds the key with a null
        // value.
        String url = launchScreenData.containsKey("url") ? launchScreenData.get("url") : "";
        String fLogo = launchScreenData.containsKey("logo") ? launchScreenData.get("logo") : "";

        final String imageURL = url;

        // From API level 28, SHORT_EDGES lets the window extend into a display cutout, so the
        // image is not letterboxed around a notch.
        if(Build.VERSION.SDK_INT >= 28)
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        cache = Cache.getInstance(this);
        sPicasso = ShowpoApplication.getInstance().getPicassoSplash();

        // With a URL present, the image is first tried from Picasso's local cache only. Without
        // one, loadSplash defers the load until Remote Config is ready.
        if (url != null && !url.isEmpty()) {
            final ImageView splashBg = (ImageView) findViewById(R.id.splash_bg);
            // The background view stays hidden until the cached load either succeeds or fails, and
            // each callback makes it visible again.
            splashBg.setVisibility(View.INVISIBLE);

            // NetworkPolicy.OFFLINE makes Picasso serve the image from its disk cache and skip the
            // network. As a result, a URL that was never downloaded before always ends in onError.
            Picasso.get()
                    .load(url)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .fit().centerCrop()
                    .placeholder(R.drawable.white_row_no_bottom_line)
                    .into(splashBg, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            // The light logo is chosen only when "logo" equals "1", ignoring case.
                            // Any other value, or an empty one, keeps the default logo. For
                            // example, "1" gives showpologo_splash_light and "0" gives
                            // showpologo_splash.
                            if (fLogo != null && !fLogo.isEmpty() && fLogo.equalsIgnoreCase("1")) {
                                ((ImageView) findViewById(R.id.splash)).setImageDrawable(getDrawable(R.drawable.showpologo_splash_light));
                            } else {
                                ((ImageView) findViewById(R.id.splash)).setImageDrawable(getDrawable(R.drawable.showpologo_splash));
                            }
                            splashBg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {
                            // The cached copy is missing, so the image is now downloaded over the
                            // network into the second background view, splash_bg_2, while the
                            // bundled splash_wk17 drawable fills the first view.
                            splashBg.setVisibility(View.VISIBLE);
                            Picasso.get()
                                    .load(imageURL)
                                    .fit().centerCrop()
                                    .placeholder(R.drawable.splash_wk17)
                                    .into((ImageView) findViewById(R.id.splash_bg_2), new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            // After a successful download the bundled drawable
                                            // still goes into splashBg. The downloaded image is
                                            // only visible in splash_bg_2.
                                            Picasso.get()
                                                    .load(R.drawable.splash_wk17)
                                                    .fit().centerCrop()
                                                    .placeholder(R.drawable.splash_wk17)
                                                    .into(splashBg);
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            // If the download fails too, splashBg again gets the
                                            // bundled drawable, so the screen always has an image
                                            // to show.
                                            Picasso.get()
                                                    .load(R.drawable.splash_wk17)
                                                    .fit().centerCrop()
                                                    .placeholder(R.drawable.splash_wk17)
                                                    .into(splashBg);
                                        }
                                    });
                        }
                    });

        } else {
            // Tells checkForUpdate to load the launch image into splash_bg_2 once Remote Config is
            // fetched. At that point the launch data is read again, in case the fetch has filled
            // it in.
            loadSplash = true;
        }

        // Both flags are set on every launch, so later screens see a fresh session and show their
        // session pop-up and country banner again.
        this.cache.save("SHOW_POP_UP_SESSION", true);
        this.cache.saveApplication("showCountryBanner", true);

        boolean login = false;

        // DONT_SHOW_LOGIN_SPLASH is rewritten only when the intent has extras. Without extras, the
        // value saved on an earlier launch stays in place.
        if (getIntent().getExtras() != null) {
            login = getIntent().getExtras().getBoolean("login", false);
            // Worked cases: login=false with a signed-in user saves true. login=true saves false.
            // A signed-out user always saves false. finishSplash reads this flag to decide whether
            // to skip the login splash.
            this.cache.saveApplication("DONT_SHOW_LOGIN_SPLASH", (!login && this.cache.isLoggedIn()));
        }

        // The whole launch flow depends on this check. Without a network, only the alert is shown
        // and no Remote Config fetch or API call is made.
        if (this.checkWifiConnection())
        {
            isInit = true;
            FirebaseRemoteConfig mFirebaseRemoteConfig = ShowpoApplication.getInstance().getFirebaseRemoteConfig();
            try {
                // The installed versionCode is compared later with the androidMinimumVersionCode
                // value from Remote Config to decide whether a forced update is needed.
                PackageInfo version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                checkForUpdate(mFirebaseRemoteConfig,version.versionCode, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            // The alert's OK button closes the activity, because nothing else can load without a
            // connection.
            showWifiAlert();
        }
    }

    /**
     * Second stage of the launch, called from checkForUpdate or getSiteWideBanner once Remote
     * Config has been applied. It starts the API path selected by the switch pages, sets the
     * onboarding default, passes on any deep link from the intent, then clears the saved browsing
     * selections.
     */
    private void startUpProcess()
    {
        // parseSwitchParams in checkForUpdate has already filled the switch pages. With "all"
        // switched on, the path with the mobile-only category chain is used. Otherwise the path
        // that first fetches an API key runs.
        if (ShowpoApplication.isSwitchPage("all")) {
            this.startAnimationsMAPI();
        } else {
            this.startAnimations();
        }

        // A default of "show" is written only when no value has ever been stored. finishSplash may
        // later overwrite it from the onboarding config.
        if (this.cache.getStringApplication("SHOW_ONBOARDING_UPDATED") == null) {
            this.cache.saveApplication("SHOW_ONBOARDING_UPDATED", "show");
        }

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                try {
                    // Both "deeplink" and "deepLink" spellings are accepted. The lowercase key is
                    // checked first and wins when both are present, and an empty value is treated
                    // as absent.
                    if (bundle.getString("deeplink") != null && !bundle.getString("deeplink").isEmpty()) {
                        URL deeplinkUrl = new URL(bundle.getString("deeplink"));
                        // The deep link is parsed with java.net.URL first, so a string without a
                        // known protocol throws MalformedURLException and is never passed on.
                        ShowpoApplication.getInstance().handleDeeplink(deeplinkUrl);
                    } else if (bundle.getString("deepLink") != null && !bundle.getString("deepLink").isEmpty())
                    {
                        URL deeplinkUrl = new URL(bundle.getString("deepLink"));
                        ShowpoApplication.getInstance().handleDeeplink(deeplinkUrl);
                    }

                } catch (MalformedURLException e) {
                    // A malformed deep link URL is logged and ignored, and the launch goes on.
                    Log.e("Deeplink", "Invalid deeplink: " + e.getMessage());
                }
            }
        } else {
            Log.e("Deeplink", "No Deeplink");
        }
        // The asynchronous requests started above have only been queued at this point. Retrofit
        // delivers Android callbacks on the main thread, so this reset completes before any of
        // their handlers run.
        resetSelectedCacheData();
    }

    /**
     * Fetches basket recommendations for every visitor. For a signed-in user with a token, it also
     * fetches the profile, copies names, contact details and loyalty data into the user cache, and
     * then fetches the default address.
     */
    private void getUserInformation() {
            // Basket recommendations run whether or not a token exists. That request in turn
            // starts the recently viewed fetch.
            getBasketRecommendation();

        String token = cache.getString("API_TOKEN");

        // Profile data needs both a non-empty API token and a signed-in state. Guests and users
        // with a cleared token skip the request and keep whatever is cached.
        if (token != null && !token.isEmpty()) {

            if (cache.isLoggedIn()) {
                HashMap<String, String> inputParam = new HashMap<>();
                inputParam.put("token", token);
                inputParam.put("store_id", (cache.getString("WEBSITE_ID")));
                // The empty second argument to getClient is the token argument. The token travels
                // in the request parameters here instead.
                ApiClient.getClient(SplashActivity.this, "").create(UserMobileApi.class)
                        .getUserInformation(inputParam)
                        .enqueue(new Callback<UserInformationResponse2>() {
                            @Override
                            public void onResponse(Call<UserInformationResponse2> call, Response<UserInformationResponse2> response) {
                                // A missing body or missing data leaves every cached profile value
                                // as it was.
                                if (response.body() != null && response.body().getData() != null) {

                                    // A null first or last name is stored as an empty string, so
                                    // screens that read these keys get "" instead of a name from
                                    // an earlier session.
                                    if (response.body().getData().getFirstName() != null)
                                        cache.save("FIRST_NAME", response.body().getData().getFirstName());
                                    else
                                        cache.save("FIRST_NAME", "");

                                    if (response.body().getData().getLastName() != null)
                                        cache.save("LAST_NAME", response.body().getData().getLastName());
                                    else
                                        cache.save("LAST_NAME", "");

                                    UserData userData = response.body().getData();

                                    // Loyalty data is stored as JSON from Gson, or as "" when
                                    // absent. Readers must treat an empty string as "no loyalty
                                    // record".
                                    if (userData.getLoyaltyCreatedByStore() != null) {
                                        Gson gson = new Gson();
                                        cache.save("LOYALTY_CREATED", gson.toJson(userData.getLoyaltyCreatedByStore()));
                                    } else {
                                        cache.save("LOYALTY_CREATED", "");
                                    }

                                    String telephone = response.body().getData().getMobile();
                                    String pcc = response.body().getData().getPhoneCountryCode();

                                    // Email is stored only when present. Analytics receives the
                                    // hashed email rather than the raw address, along with a
                                    // true/false property that says whether the address contains
                                    // the domain tested below.
                                    if (response.body().getData().getEmail() != null) {
                                        String email = response.body().getData().getEmail();
                                        cache.save("USER_EMAIL", email);
                                        FirebaseAnalytics.getInstance(SplashActivity.this).setUserProperty("hashed_email", ShowpoApplication.getInstance().hashString(email));
                                        if (email.contains("@elvetia.com"))
                                            FirebaseAnalytics.getInstance(SplashActivity.this).setUserProperty("is_showpo_email", "true");
                                        else
                                            FirebaseAnalytics.getInstance(SplashActivity.this).setUserProperty("is_showpo_email", "false");

                                    }

                                    // Telephone and phone country code are written only when
                                    // non-empty. An empty value from the server leaves the earlier
                                    // cached number in place.
                                    if (telephone != null && !telephone.isEmpty()) {
                                        cache.save("TELEPHONE", telephone);
                                    }

                                    if (pcc != null && !pcc.isEmpty()) {
                                        cache.save("PCC", pcc);
                                    }

                                    // Only a null CUSTOMER_ID skips the address fetch. An empty ID
                                    // still sends a request.
                                    if(cache.getString("CUSTOMER_ID") != null)
                                        getDefaultAddress();
                                    }
                            }

                            // A failed profile request is ignored, and the values cached on an
                            // earlier launch stay in use.
                            @Override
                            public void onFailure(Call<UserInformationResponse2> call, Throwable t) {

                            }
                        });
            }


        }
    }

    /**
     * Fetches the customer's addresses and caches the one marked as default shipping address as
     * JSON under DEFAULT_SHIPPING_ADDRESS.
     */
    private void getDefaultAddress()
    {
        HashMap<String, String> inputParam = new HashMap<>();

        // The name of the customer ID parameter depends on the backend switch: "customer_id" when
        // the "all" switch page is on, "id" otherwise.
        if(ShowpoApplication.isSwitchPage("all")) {
            inputParam.put("customer_id", this.cache.getString("CUSTOMER_ID"));
        }
        else {
            inputParam.put("id", this.cache.getString("CUSTOMER_ID"));
        }

        inputParam.put("token", this.cache.getString("API_TOKEN"));

        ApiClient.getClient(getApplicationContext(), "").create(UserApi.class)
                .customerAddressGet(inputParam)
                .enqueue(new Callback<CustomerAddress>() {
                    @Override
                    public void onResponse(Call<CustomerAddress> call, Response<CustomerAddress> response) {
                        try {
                            // Gson quotes the trimmed status and the regex strips the outer
                            // quotes. For example, " success " trims to success, becomes "success"
                            // with quotes, and ends as success. A null body or status throws here
                            // and is handled by the catch below.
                            String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");

                            ArrayList<CustomerAddressData> result = response.body().getData();

                            if (status.equals("success")) {

                                // Every address with isDefaultShipping == 1 overwrites the cached
                                // value, so when several are marked, the last one in the list is
                                // kept. With none marked, the earlier cached address stays.
                                for(CustomerAddressData address : result)
                                {
                                    if(address.getIsDefaultShipping() == 1)
                                    {
                                        cache.save("DEFAULT_SHIPPING_ADDRESS", new Gson().toJson(address));
                                    }
                                }
                            }
                        }catch (Exception e){
                            // Any exception in parsing, such as a null body, status or data list,
                            // is logged, and the cached default address is left unchanged.
                            Log.e("Splash Activity", "Get default address error: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<CustomerAddress> call, Throwable t) {
                        Log.e("Splash Activity", "Get default address failure: " + t.getMessage());
                    }
                });
    }

    /**
     * Fetches the mobile-only categories, stores them on their own, and rebuilds the per-category
     * cache entries and the CATEGORY_NAME_MAPPING map from those categories plus the full list
     * cached under "Categories". A failed request is retried up to three more times before the
     * activity is closed.
     */
    private void getMobileOnlyCategory(int retryCount)
    {
        // The first call, not a retry, starts getShippingRates. That begins the chain
        // getSortOptions → checkFavorites → checkCart → finishSplash. The category request below
        // runs alongside that chain, not ahead of it, so the next screen can open before the
        // mobile-only categories are cached.
        if (retryCount == 0)
            this.getShippingRates(0);

        // Only the store ID is sent. The category request carries no token parameter.
        HashMap<String, Object> inputParam = new HashMap<>();
        inputParam.put("store_id", (this.cache.getString("WEBSITE_ID")));

        ApiClient.getClient(getApplicationContext(), "").create(CategoryApi.class)
                .getMobileCategoryList(inputParam)
                .enqueue(new Callback<CategoryResponse>() {
                    @Override
                    public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                        // The retry branch further down handles an HTTP error status. A 2xx
                        // response with a non-success status goes to the else branch, which
                        // rebuilds from the cached full list.
                        if (response.isSuccessful()) {
                            CategoryResponse result = response.body();

                            if (result.getStatus().equalsIgnoreCase("success")) {
                                ArrayList<TopCategory> categoryList = response.body().getData();
                                HashMap<String, String> categoryNameMap = new HashMap<>();

                                // The full category list cached under the "Categories" key is
                                // merged with the mobile-only list, so the name map covers both
                                // sets of categories.
                                String mobileCat = cache.getStringApplication("Categories");

                                if(cache.getStringApplication("Categories") != null && !cache.getStringApplication("Categories").isEmpty())
                                {
                                    Type listType = new TypeToken<ArrayList<TopCategory>>() {}.getType();
                                    ArrayList<TopCategory> categories = new Gson().fromJson(mobileCat, listType);
                                    // Mobile-only categories are put at the front of the merged
                                    // list. When an ID or link appears in both lists, the later
                                    // entry from the full list writes the map and per-ID cache
                                    // last and so wins.
                                    categories.addAll(0, categoryList);

                                    // MOBILE_ONLY_CATEGORY holds only the mobile list, while the
                                    // merged list feeds just the per-ID entries and the name map.
                                    cache.saveApplication("MOBILE_ONLY_CATEGORY", new Gson().toJson(categoryList));

                                    // Each top category is cached on its own, as JSON, under its
                                    // category ID as the key, so other screens can look it up by
                                    // ID.
                                    for (TopCategory t : categories) {
                                        cache.saveApplication(t.getCategoryId(), new Gson().toJson(t));
                                        // A top category is keyed by its link when that is not
                                        // null, otherwise by its ID. For example, ID "12" with
                                        // link null maps "12" to its name. An empty link is used
                                        // as the key "" because only null is tested here.
                                        if(t.getCategoryLink() == null)
                                            categoryNameMap.put(t.getCategoryId(), t.getCategoryName());
                                        else
                                            categoryNameMap.put(t.getCategoryLink(), t.getCategoryName());

                                        if (t.getChildrenData() != null && !t.getChildrenData().isEmpty()) {
                                            for (SubCategory s : t.getChildrenData()) {

                                                // Subcategories fall back to their ID when the link
                                                // is null or empty, which is a stricter test than
                                                // the one used for top categories.
                                                if (s.getCategoryLink() != null && !s.getCategoryLink().isEmpty())
                                                    categoryNameMap.put(s.getCategoryLink(), s.getName());
                                                else
                                                    categoryNameMap.put(s.getId(), s.getName());

                                                if (s.getData() != null && !s.getData().isEmpty()) {
                                                    // Deeper levels under a subcategory are added to the
                                                    // same map by ResourceHelper.parseIdNameMapping.
                                                    ResourceHelper.parseIdNameMapping(categoryNameMap, s);
                                                }

                                            }
                                        }
                                    }

                                    // The map replaces the previous CATEGORY_NAME_MAPPING as a
                                    // whole, so entries that are no longer listed drop out.
                                    cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(categoryNameMap));
                                }
                                else
                                {
                                    // With no cached full list, only the mobile-only categories
                                    // are stored and mapped.
                                    cache.saveApplication("MOBILE_ONLY_CATEGORY", new Gson().toJson(categoryList));

                                    for (TopCategory t : categoryList) {
                                        cache.saveApplication(t.getCategoryId(), new Gson().toJson(t));
                                        if(t.getCategoryLink() == null)
                                            categoryNameMap.put(t.getCategoryId(), t.getCategoryName());
                                        else
                                            categoryNameMap.put(t.getCategoryLink(), t.getCategoryName());

                                        if (t.getChildrenData() != null && !t.getChildrenData().isEmpty()) {
                                            for (SubCategory s : t.getChildrenData()) {

                                                if (s.getCategoryLink() != null && !s.getCategoryLink().isEmpty())
                                                    categoryNameMap.put(s.getCategoryLink(), s.getName());
                                                else
                                                    categoryNameMap.put(s.getId(), s.getName());

                                                if (s.getData() != null && !s.getData().isEmpty()) {
                                                    ResourceHelper.parseIdNameMapping(categoryNameMap, s);
                                                }

                                            }
                                        }
                                    }

                                    cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(categoryNameMap));
                                }

                            } else {
                                // On a non-success status the mobile list is ignored, and the name
                                // map is rebuilt from the cached full list alone.
                                if(cache.getStringApplication("Categories") != null && !cache.getStringApplication("Categories").isEmpty())
                                {
                                    String mobileCat = cache.getStringApplication("Categories");
                                    HashMap<String, String> categoryNameMap = new HashMap<>();

                                    Type listType = new TypeToken<ArrayList<TopCategory>>() {}.getType();
                                    ArrayList<TopCategory> categories = new Gson().fromJson(mobileCat, listType);

                                    // The cached list is saved again under the categories string
                                    // resource key.
                                    cache.saveApplication(getString(R.string.categories), new Gson().toJson(categories));

                                    for (TopCategory t : categories) {
                                        cache.saveApplication(t.getCategoryId(), new Gson().toJson(t));
                                        if(t.getCategoryLink() == null)
                                            categoryNameMap.put(t.getCategoryId(), t.getCategoryName());
                                        else
                                            categoryNameMap.put(t.getCategoryLink(), t.getCategoryName());

                                        if (t.getChildrenData() != null && !t.getChildrenData().isEmpty()) {
                                            for (SubCategory s : t.getChildrenData()) {

                                                if (s.getCategoryLink() != null && !s.getCategoryLink().isEmpty())
                                                    categoryNameMap.put(s.getCategoryLink(), s.getName());
                                                else
                                                    categoryNameMap.put(s.getId(), s.getName());

                                                if (s.getData() != null && !s.getData().isEmpty()) {
                                                    ResourceHelper.parseIdNameMapping(categoryNameMap, s);
                                                }

                                            }
                                        }
                                    }

                                    cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(categoryNameMap));
                                }
                            }
                            
                        } else {
                            // An HTTP error or a network failure retries with retryCount + 1.
                            // Calls 0 to 3 give four attempts in all, after which finish() closes
                            // the activity. Retries do not restart getShippingRates, because only
                            // the call with retryCount 0 does that.
                            if (retryCount < 3) {
                                getMobileOnlyCategory((retryCount + 1));
                            } else
                            {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryResponse> call, Throwable t) {
                        if (retryCount < 3) {
                            getMobileOnlyCategory((retryCount + 1));
                        } else
                        {
                            finish();
                        }
                    }
                });
    }

    /**
     * Caches the shipping rates under SHIPPING_RATES. The first call also starts getSortOptions,
     * the next link in the chain toward finishSplash, so that chain does not wait for the rates.
     */
    private void getShippingRates(int retryCount) {
        if (retryCount == 0)
            this.getSortOptions(0);

        HashMap<String, Object> inputParam = new HashMap<>();
        inputParam.put("token", cache.getString("API_TOKEN"));
        inputParam.put("store_id", (cache.getString("WEBSITE_ID")));
        ApiClient.getClient(getApplicationContext(), "").create(ProductsApi.class)
                .getShippingRates(inputParam)
                .enqueue(new Callback<ShippingRateResponse>() {
                    @Override
                    public void onResponse(Call<ShippingRateResponse> call, Response<ShippingRateResponse> response) {
                        try{
                            // Same status normalising as in getDefaultAddress. A null body throws
                            // and is caught below.
                            String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");

                            HashMap<String, HashMap<String, ShippingRateList>> result = response.body().getData();

                            if (status.equals("success")) {
                                // Only the "rates" entry of the data map is stored. If that entry
                                // is missing, Gson writes the JSON literal null.
                                cache.saveApplication("SHIPPING_RATES", new Gson().toJson(result.get("rates")));
                            } else {
                                // A non-success status or an exception retries while retryCount is
                                // below 2, so at most three attempts. A network failure retries
                                // while it is below 3. When retries run out, the earlier cached
                                // rates are kept.
                                if (retryCount < 2)
                                    getShippingRates(retryCount + 1);
                            }
                        }catch (Exception e){
                            if (retryCount < 2)
                                getShippingRates(retryCount + 1);
                        }
                    }

                    @Override
                    public void onFailure(Call<ShippingRateResponse> call, Throwable t) {
                        if (retryCount < 3)
                            getShippingRates(retryCount + 1);
                    }
                });
    }

    /**
     * Requests up to eight basket recommendations for this device and caches them
     * application-wide. Either outcome then goes on to getRecentlyViewed.
     */
    private void getBasketRecommendation() {
        HashMap<String, Object> inputParam = new HashMap<>();
        inputParam.put("token", cache.getString("API_TOKEN"));
        inputParam.put("store_id", (cache.getString("WEBSITE_ID")));
        // client_uuid and hashed_login are sent only when cached and non-empty, so a guest's
        // request carries only token, store, count and device type.
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty())
            inputParam.put("client_uuid", cache.getString("CLIENT_UUID"));
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty())
            inputParam.put("hashed_login", cache.getString("HASHED_LOGIN"));
        inputParam.put("max_count", 8);
        inputParam.put("device_type", "android");

        ApiClient.getClient(getApplicationContext(), "").create(EinsteinRecommenderApi.class)
                .getBasketRecommendations(inputParam)
                .enqueue(new Callback<EinsteinResponse>() {
                    @Override
                    public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {

                        // The recently viewed fetch is started before the body is checked, so it
                        // runs even when the recommendation response is unusable.
                        getRecentlyViewed();

                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                            EinsteinRecommendation recommendation = response.body().getData();
                            // Recommendations are stored at application scope, unlike recently
                            // viewed items, which go to user scope.
                            cache.saveApplication("BASKET_RECOMMENDATIONS", new Gson().toJson(recommendation));
                        }
                    }

                    @Override
                    public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                        getRecentlyViewed();
                    }
                });
    }

    /**
     * Fetches recently viewed items for a user with a hashed login and caches them under
     * RECENTLY_VIEWED_ITEMS. Without a hashed login, the cached list is cleared to "".
     */
    private void getRecentlyViewed() {
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            HashMap<String, Object> inputParam = new HashMap<>();
            inputParam.put("token", cache.getString("API_TOKEN"));
            inputParam.put("store_id", (cache.getString("WEBSITE_ID")));
            if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty())
                inputParam.put("client_uuid", cache.getString("CLIENT_UUID"));
            if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty())
                inputParam.put("hashed_login", cache.getString("HASHED_LOGIN"));
            inputParam.put("device_type", "android");

            ApiClient.getClient(getApplicationContext(), "").create(EinsteinRecommenderApi.class)
                    .getRecentlyViewed(inputParam)
                    .enqueue(new Callback<EinsteinResponse>() {
                        @Override
                        public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {

                            if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                                EinsteinRecommendation recommendation = response.body().getData();
                                // Only a successful body replaces the cache. On a failure or a
                                // non-success status, the previous list stays.
                                cache.save("RECENTLY_VIEWED_ITEMS", new Gson().toJson(recommendation));
                            }
                        }

                        @Override
                        public void onFailure(Call<EinsteinResponse> call, Throwable t) {

                        }
                    });
        } else {
            // Clearing the list means an earlier user's items are not shown to a visitor with no
            // hashed login.
            cache.save("RECENTLY_VIEWED_ITEMS", "");
        }
    }

    /**
     * Fetches the API key and the category list, then finishes the splash screen.
     */
    private void startAnimations() {
        if (this.cache.getString("API_TOKEN") == null) {
            // The cache is cleared before the guest token is generated, so any token that
            // generateGuestToken saves comes after the clear and survives it. isFirstRun sends
            // finishSplash to country selection.
            cache.clear();
            ShowpoApplication.getInstance().generateGuestToken();
            cache.saveApplication("isFirstRun", true);
        }

        HashMap<String, String> inputParam = new HashMap<>();
        // The API key request is tied to the app's own UUID and carries no user token.
        inputParam.put("device_id", ShowpoApplication.getInstance().getAppUuid());

        CategoryApi apiInterface = ApiClient.getClient(getApplicationContext(), "").create(CategoryApi.class);

        // User information and recommendations run alongside this path. finishSplash does not wait
        // for them.
        getUserInformation();

        apiInterface.getApiKey(inputParam)
                .enqueue(new Callback<ApiKeyResponse>() {
                    @Override
                    public void onResponse(final Call<ApiKeyResponse> call, final Response<ApiKeyResponse> response) {
                        // The key is accepted only when the body exists, the status is success
                        // (ignoring case), and data contains "api_key". Anything else closes the
                        // activity.
                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success") && response.body().getData().get("api_key") != null) {

                            // The new server key is set before clearRetrofit, and the category
                            // client below is created after both. Moving getClient above these two
                            // lines would change which key and client the request uses.
                            ShowpoApplication.getInstance().setServerKey((String) response.body().getData().get("api_key"));
                            ApiClient.clearRetrofit();

                            HashMap<String, String> inputParam = new HashMap<>();
                            inputParam.put("token", cache.getString("API_TOKEN"));
                            inputParam.put("store_id", (cache.getString("WEBSITE_ID")));
                            // This client gets the API token as its second argument, while the
                            // other clients in this class pass "".
                            ApiClient.getClient(getApplicationContext(), cache.getString("API_TOKEN")).create(CategoryApi.class)
                                    .getCategoryList(inputParam)
                                    .enqueue(new Callback<CategoryResponse>() {
                                        @Override
                                        public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                                            if (response.isSuccessful()) {
                                                CategoryResponse result = response.body();

                                                if (result.getStatus().equalsIgnoreCase("success")) {
                                                    ArrayList<TopCategory> categoryList = response.body().getData();
                                                    HashMap<String, String> categoryNameMap = new HashMap<>();

                                                    // The full list is saved under the categories string
                                                    // resource key, then each category is cached by ID,
                                                    // and the name map is rebuilt as in
                                                    // getMobileOnlyCategory.
                                                    cache.saveApplication(getString(R.string.categories), new Gson().toJson(response.body().getData()));

                                                    for (TopCategory t : categoryList) {
                                                        cache.saveApplication(t.getCategoryId(), new Gson().toJson(t));
                                                        if(t.getCategoryLink() == null)
                                                            categoryNameMap.put(t.getCategoryId(), t.getCategoryName());
                                                        else
                                                            categoryNameMap.put(t.getCategoryLink(), t.getCategoryName());

                                                        if (t.getChildrenData() != null && !t.getChildrenData().isEmpty()) {
                                                            for (SubCategory s : t.getChildrenData()) {

                                                                if (s.getCategoryLink() != null && !s.getCategoryLink().isEmpty())
                                                                    categoryNameMap.put(s.getCategoryLink(), s.getName());
                                                                else
                                                                    categoryNameMap.put(s.getId(), s.getName());

                                                                if (s.getData() != null && !s.getData().isEmpty()) {
                                                                    ResourceHelper.parseIdNameMapping(categoryNameMap, s);
                                                                }

                                                            }
                                                        }
                                                    }

                                                    cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(categoryNameMap));

                                                    // Favorites cached on the device are pushed to the
                                                    // account only when CUSTOMER_ID is non-null and
                                                    // non-empty and ResourceHelper reports cached
                                                    // favorites.
                                                    if (cache.getString("CUSTOMER_ID") != null) {
                                                        if (!cache.getString("CUSTOMER_ID").isEmpty())
                                                        {
                                                            if(ResourceHelper.hasCachedFavorites(SplashActivity.this)){
                                                                ResourceHelper.addCacheFavorites(SplashActivity.this);
                                                            }
                                                        }
                                                    }

                                                    // Country lists load in the background. The flow
                                                    // does not wait for them before finishSplash.
                                                    callCountryListAPI(0);

                                                    // With blogSwitch on, finishSplash waits for the RSS
                                                    // feed to be parsed. The link from Remote Config
                                                    // replaces the built-in feed address when it is
                                                    // non-empty.
                                                    if(cache.getBooleanApplication("blogSwitch")) {
                                                        String url = "https://www.elvetia.com/showpoedit/feed/";
                                                        if(cache.getStringApplication("blogFeedLink") != null && !cache.getStringApplication("blogFeedLink").isEmpty())
                                                        {
                                                            url = cache.getStringApplication("blogFeedLink");
                                                        }

                                                        Parser parser = new Parser();
                                                        // Both feed callbacks end in finishSplash, so a feed
                                                        // error only skips the cache update.
                                                        parser.onFinish(new OnTaskCompleted() {
                                                            @Override
                                                            public void onTaskCompleted(List<Article> list) {
                                                                ArrayList<Article> data = new ArrayList<>(list);

                                                                if(!data.isEmpty()) {
                                                                    // An empty article list leaves the previously cached
                                                                    // RSSFeed untouched rather than overwriting it with
                                                                    // [].
                                                                    cache.saveApplication("RSSFeed", new Gson().toJson(data));
                                                                }

                                                                finishSplash();
                                                            }

                                                            @Override
                                                            public void onError(Exception e) {
                                                                finishSplash();
                                                            }
                                                        });
                                                        parser.execute(url);
                                                    } else {
                                                        finishSplash();
                                                    }
                                                } else {
                                                    // A non-success status, an HTTP error or a network
                                                    // failure on the category list closes the activity
                                                    // without opening any other screen.
                                                    finish();
                                                }
                                            } else {
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<CategoryResponse> call, Throwable t) {
                                            Log.e("Error", "Error: " + t.getMessage());
                                            finish();
                                        }
                                    });
                        } else {
                            // A missing key or a failed key request also ends the activity with no
                            // next screen, and the category list is never requested.
                            finish();
                        }

                    }

                    @Override
                    public void onFailure(Call<ApiKeyResponse> call, Throwable t) {
                        finish();
                    }
                });
    }

    /**
     * Fetches the category list, then loads the mobile-only categories.
     */
    private void startAnimationsMAPI() {
        // A null or empty token resets the signed-in state before a guest token is made. This covers
        // Facebook login, the Emarsys contact when engage is on, the FCM token, API clients,
        // filters and favorites. The launch is then marked as a first run.
        if (this.cache.getString("API_TOKEN") == null || this.cache.getString("API_TOKEN").isEmpty()) {
            LoginManager.getInstance().logOut();
            // The Emarsys contact is cleared, and LINKED_CONTACT reset, only when
            // emarsysEngageSwitch2 is on in the cache. With it off, the Emarsys contact is left as
            // it is.
            if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                Emarsys.clearContact();
                cache.saveApplication("LINKED_CONTACT", false);
            }
            cache.clear();
            ShowpoApplication.getInstance().generateGuestToken();

            if (cache.getStringApplication("TokenFCM") != null && !cache.getStringApplication("TokenFCM").isEmpty()) {
                ShowpoApplication.getInstance().unregisterFCMToken(cache.getStringApplication("TokenFCM"));
            }

            ShowpoApplication.getInstance().resetApiClient();

            // Filter selections and favorites are cleared separately from cache.clear, and
            // FAVE_ITEM_COUNT is set to 0 so badges show no favorites for the guest.
            cache.save("FILTER_SIZE_SELECTED", "");
            cache.save("FILTER_COLOUR_SELECTED", "");
            cache.save("FILTER_CATEGORY_SELECTED", "");
            cache.save("FILTER_TYPED_TEXT", "");
            ResourceHelper.clearFavoriteList(this);
            cache.save("FAVE_ITEM_COUNT", 0);

            cache.saveApplication("isFirstRun", true);
        }

        // User information runs alongside the category request. When the reset above just ran, the
        // token is a fresh guest token, which the user information step only uses if the user is
        // still shown as signed in.
        getUserInformation();

        // clearRetrofit runs before a client is built with the current token, so a token replaced
        // by the reset above is the one used here.
        ApiClient.clearRetrofit();
        HashMap<String, String> inputParam = new HashMap<>();
        inputParam.put("token", cache.getString("API_TOKEN"));
        inputParam.put("store_id", (cache.getString("WEBSITE_ID")));
        ApiClient.getClient(getApplicationContext(), (cache.getString("API_TOKEN"))).create(CategoryApi.class)
                .getCategoryList(inputParam)
                .enqueue(new Callback<CategoryResponse>() {
                    @Override
                    public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                        if (response.isSuccessful()) {
                            CategoryResponse result = response.body();

                            if (result.getStatus().equalsIgnoreCase("success")) {
                                ArrayList<TopCategory> categoryList = response.body().getData();
                                HashMap<String, String> categoryNameMap = new HashMap<>();

                                // The full category list is stored first. getMobileOnlyCategory
                                // later reads it back under "Categories" to build the merged name
                                // map.
                                cache.saveApplication(getString(R.string.categories), new Gson().toJson(response.body().getData()));

                                if (cache.getString("CUSTOMER_ID") != null) {
                                    if (!cache.getString("CUSTOMER_ID").isEmpty()) {
                                        if (ResourceHelper.hasCachedFavorites(SplashActivity.this)) {
                                            ResourceHelper.addCacheFavorites(SplashActivity.this);
                                        }
                                    }
                                }

                                // Country lists load in parallel, and this path does not wait for
                                // them.
                                callCountryListAPI(0);

                                // Whether the feed is read or not, every branch here calls
                                // getMobileOnlyCategory(0). That call also starts the shipping,
                                // sort, favorites and cart chain that ends in finishSplash.
                                if (cache.getBooleanApplication("blogSwitch")) {
                                    String url = "https://www.elvetia.com/showpoedit/feed/";
                                    if (cache.getStringApplication("blogFeedLink") != null && !cache.getStringApplication("blogFeedLink").isEmpty()) {
                                        url = cache.getStringApplication("blogFeedLink");
                                    }

                                    Parser parser = new Parser();
                                    parser.onFinish(new OnTaskCompleted() {
                                        @Override
                                        public void onTaskCompleted(List<Article> list) {
                                            ArrayList<Article> data = new ArrayList<>(list);

                                            if (!data.isEmpty()) {

                                                cache.saveApplication("RSSFeed", new Gson().toJson(data));
                                            }

                                            getMobileOnlyCategory(0);
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            getMobileOnlyCategory(0);
                                        }
                                    });
                                    parser.execute(url);
                                } else {
                                    getMobileOnlyCategory(0);
                                }
                            } else {

                                if (response.body() != null) {
                                    // An expired or unknown token is cleared, along with
                                    // Magento-Cache-ID, and the method runs again. Because the
                                    // token is now empty, the rerun takes the reset branch, makes
                                    // a guest token and requests the categories once more.
                                    if (response.body().getMessage() != null &&
                                            response.body().getMessage().contains("Invalid access token")) {
                                        cache.save("API_TOKEN", "");
                                        cache.save("Magento-Cache-ID", "");

                                        startAnimationsMAPI();
                                        return;
                                    } else if (response.body().getMessage() != null &&
                                            response.body().getMessage().contains("No customer could be found")) {

                                        // When no customer matches the token, only the token is
                                        // cleared before the rerun, and Magento-Cache-ID keeps its
                                        // value.
                                        cache.save("API_TOKEN", "");

                                        startAnimationsMAPI();
                                        return;
                                    }
                                }

                                // Every other non-success status closes the activity. A restart
                                // started above returns instead.
                                finish();

                            }

                        } else {
                            // An HTTP error or a network failure on the category list closes the
                            // activity without a next screen.
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryResponse> call, Throwable t) {
                        Log.e("Error", "Error: " + t.getMessage());
                        finish();
                    }

                });
    }

    /**
     * Fetches the country list and the phone country code list and stores each as JSON at
     * application scope. A blank CountryModel is put at position 0 of each list. Both requests run
     * only when an API token exists.
     */
    private void callCountryListAPI(int retryCount) {
        // The stored country list is emptied first, so after a failed or skipped request readers
        // find "" instead of an old list.
        cache.saveApplication("countryListJSON", "");

        String token = cache.getString("API_TOKEN");
        if (token != null && !token.isEmpty()) {
            HashMap<String, String> inputParam = new HashMap<>();
            inputParam.put("token", token);
            inputParam.put("store_id", (cache.getString("WEBSITE_ID")));
            // Both requests share this parameter map, including allow_duplicates set to "1".
            inputParam.put("allow_duplicates", "1");
            CategoryApi apiInterface = ApiClient.getClient(getApplicationContext(), "").create(CategoryApi.class);
            apiInterface.getCountryJson(inputParam).enqueue(new Callback<CountryResponse>() {
                @Override
                public void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getData() != null && !response.body().getStatus().equalsIgnoreCase("error")) {
                            ArrayList<CountryModel> list = response.body().getData();
                            // A default-constructed CountryModel is placed at index 0 before
                            // saving, so a list of N countries is stored with N + 1 entries.
                            list.add(0, new CountryModel());

                            cache.saveApplication("countryListJSON", new Gson().toJson(list));

                            if(list != null && !list.isEmpty()){
                                HashMap<String, String> countryCodeDefault = new HashMap<>();
                                // The code-to-name map sent to the application includes the blank
                                // first entry. When codes repeat, the later name wins.
                                for(CountryModel c : list){
                                    countryCodeDefault.put(c.getCode(), c.getName());
                                }

                                ShowpoApplication.getInstance().setCountryText(countryCodeDefault);
                            }
                        }
                    }
                }

                // A failed request leaves countryListJSON empty, because it was cleared at the
                // start of this method.
                @Override
                public void onFailure(Call<CountryResponse> call, Throwable t) {

                }
            });

            apiInterface.getPhoneCountryJson(inputParam).enqueue(new Callback<PhoneCountryResponse>() {
                @Override
                public void onResponse(Call<PhoneCountryResponse> call, Response<PhoneCountryResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getData() != null && !response.body().getStatus().equalsIgnoreCase("error")) {
                            // Phone country codes come from a nested field of the data. Unlike
                            // countryListJSON, phoneCountryListJSON is not cleared first, so a
                            // failure keeps the earlier list.
                            ArrayList<CountryModel> list = response.body().getData().getPhoneCountryCodes();
                            list.add(0, new CountryModel());

                            cache.saveApplication("phoneCountryListJSON", new Gson().toJson(list));
                        }
                    }
                }

                @Override
                public void onFailure(Call<PhoneCountryResponse> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Stores the sort options from the application's configuration for the current store, without
     * any network call, then moves the chain on to checkFavorites.
     */
    private void getSortOptions(int retryCount) {
        // The options are looked up by WEBSITE_ID, so a store change picks up that store's list on
        // the next launch.
        this.cache.saveApplication("SORT_OPTIONS", new Gson().toJson(ShowpoApplication.getInstance().getSortOptionsConfig(cache.getString("WEBSITE_ID"))));

        checkFavorites(this, 0);
    }

    /**
     * Requests a one-item search page (page 1, limit 1) only to read the sort options from its
     * response. It stores them under SORT_OPTIONS and then goes on to checkFavorites.
     */
    private void getSortOptions2(int retryCount) {
        HashMap<String, String> inputParam = new HashMap<>();
        inputParam.put("token", (this.cache.getString("API_TOKEN")));
        inputParam.put("store_id", (cache.getString("WEBSITE_ID")));
        inputParam.put("page", "1");
        inputParam.put("limit", "1");
        ApiClient.getClient(getApplicationContext(), cache.getString("API_TOKEN")).create(ProductsApi.class)
                .getSearchList(inputParam)
                .enqueue(new Callback<ProductList>() {
                    @Override
                    public void onResponse(Call<ProductList> call, Response<ProductList> response) {

                        if (response != null && response.isSuccessful()) {
                            ProductList productList = response.body();

                            if (productList.getStatus().equalsIgnoreCase("success")) {
                                // The sort options stored here are whatever list the search
                                // response carries, and they replace the configured list.
                                ArrayList<SortObject> options = productList.getSort_options();
                                cache.saveApplication("SORT_OPTIONS", new Gson().toJson(options));
                                checkFavorites(SplashActivity.this, 0);
                            } else {
                                // After a non-success status, an HTTP error or a network failure,
                                // calls below 3 go to getSortOptions, which writes the configured
                                // list. Otherwise checkFavorites starts directly.
                                if (retryCount < 3)
                                    getSortOptions((retryCount + 1));
                                else
                                    checkFavorites(SplashActivity.this, 0);
                            }

                        } else {
                            if (retryCount < 3)
                                getSortOptions((retryCount + 1));
                            else
                                checkFavorites(SplashActivity.this, 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductList> call, Throwable t) {
                        if (retryCount < 3)
                            getSortOptions((retryCount + 1));
                        else
                            checkFavorites(SplashActivity.this, 0);
                    }
                });

    }

    /**
     * Final step of the startAnimationsMAPI chain. For a signed-in customer it fetches the cart
     * count, caches it and sets the bag pop-up flag, then calls finishSplash. Guests go straight
     * to finishSplash.
     */
    private void checkCart(final int retryCount) {
        String customer_id = cache.getString("CUSTOMER_ID");
        // Only a non-empty CUSTOMER_ID triggers the request. Any other case counts as signed out.
        if (customer_id != null && !customer_id.isEmpty()) {

            HashMap<String, String> inputParam = new HashMap<>();
            inputParam.put("token", cache.getString("API_TOKEN"));
            inputParam.put("store_id", (cache.getString("WEBSITE_ID")));

            ApiClient.getClient(getApplicationContext(), "").create(ProductsApi.class)
                    .getCartCount(inputParam)
                    .enqueue(new Callback<CartCountResponse>() {
                        @Override
                        public void onResponse(Call<CartCountResponse> call, Response<CartCountResponse> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    CartCount cc = response.body().getData();
                                    try {
                                        // Bag pop-up rule, with a cached count: cached "2" and
                                        // server 3 sets SHOW_BAG_POP_UP to true, server 2 leaves
                                        // the flag as it was, and server 0 sets it to false
                                        // further down. With no cached count, any server count
                                        // above 0 sets it to true.
                                        if (Cache.getInstance(SplashActivity.this).getString("CART_ITEM_COUNT") != null && !Cache.getInstance(SplashActivity.this).getString("CART_ITEM_COUNT").isEmpty()
                                                ) {
                                            // A cached value that is not a number makes parseInt
                                            // throw, which the catch below turns into a retry.
                                            int cartItemCount = Integer.parseInt(Cache.getInstance(SplashActivity.this).getString("CART_ITEM_COUNT"));
                                            if (cc.getCount() > 0) {
                                                if (cc.getCount() != cartItemCount) {
                                                    Cache.getInstance(SplashActivity.this).save("SHOW_BAG_POP_UP", true);
                                                }
                                            }
                                        } else {
                                            if (cc.getCount() > 0) {
                                                Cache.getInstance(SplashActivity.this).save("SHOW_BAG_POP_UP", true);
                                            }
                                        }
                                        // The new count is saved after the comparison above, so
                                        // the next launch compares against this launch's count.
                                        Cache.getInstance(SplashActivity.this).save("CART_ITEM_COUNT", String.valueOf(cc.getCount()));

                                        // An empty cart always clears the pop-up flag, even when
                                        // an earlier launch had set it.
                                        if (cc.getCount() <= 0) {
                                            Cache.getInstance(SplashActivity.this).save("SHOW_BAG_POP_UP", false);
                                        }

                                        // finishSplash is called only after the cart values are
                                        // saved, so the next screen reads this launch's count.
                                        finishSplash();
                                    } catch (Exception e) {
                                        // Exceptions, such as a null data object or a cached count
                                        // that is not a number, retry up to three more times.
                                        // After that, finishSplash runs anyway.
                                        if (retryCount < 3)
                                            checkCart((retryCount + 1));
                                        else {
                                            finishSplash();
                                        }
                                    }
                                } else {
                                    // A null body, an HTTP error and a network failure each retry
                                    // with retryCount + 1 until retryCount reaches 3, after which
                                    // the launch goes on through finishSplash.
                                    if (retryCount < 3)
                                        checkCart((retryCount + 1));
                                    else {
                                        finishSplash();
                                    }
                                }
                            } else {
                                if (retryCount < 3)
                                    checkCart((retryCount + 1));
                                else {
                                    finishSplash();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CartCountResponse> call, Throwable t) {
                            if (retryCount < 3)
                                checkCart((retryCount + 1));
                            else
                                finishSplash();
                        }
                    });
        } else {
            //not logged in
            finishSplash();
        }
    }

    /**
     * Starts the cart check, then fetches a signed-in customer's wishlist and caches the favorite
     * IDs, the IDs now on sale, both counts, and whether the favorites-on-sale pop-up should show.
     */
    private void checkFavorites(final Context context, final int retryCount) {
        // This local variable shadows the field. It comes from the passed context, which here is
        // always this activity.
        Cache cache = Cache.getInstance(context);
        String customer_id = cache.getString("CUSTOMER_ID");
        // checkCart is started before the wishlist request, and it is the step that ends in
        // finishSplash. It runs only on the first checkFavorites call, so wishlist retries start
        // no further cart check.
        if (retryCount == 0)
            this.checkCart(0);
        // Guests and customers without an ID skip the wishlist request. The cart check started
        // above still ends the splash.
        if (customer_id != null && !customer_id.isEmpty()) {

            HashMap<String, String> inputParam = new HashMap<>();
            inputParam.put("token", cache.getString("API_TOKEN"));
            inputParam.put("store_id", (cache.getString("WEBSITE_ID")));
            // show_oos is sent as "true" with every wishlist request.
            inputParam.put("show_oos", "true");


            ApiClient.getClient(context, "").create(UserApi.class)
                    .getWishlist(inputParam)
                    .enqueue(new Callback<RegionResponse>() {
                        @Override
                        public void onResponse(Call<RegionResponse> call, Response<RegionResponse> response) {
                            if (response.isSuccessful()) {
                                try {
                                    if (response.body() != null) {
                                        HashMap<String, ProductDetailsData> favorites = null;
                                        HashMap<String, Object> data = response.body().getData();

                                        Type listType = new TypeToken<HashMap<String, ProductDetailsData>>() {
                                        }.getType();

                                        // The loose "products" value from the response is turned
                                        // back into JSON text and read again as a map of product
                                        // details. A missing "products" entry makes favorites
                                        // null, and both lists stay empty.
                                        String favString = new Gson().toJson(data.get("products"));

                                        favorites = new Gson().fromJson(favString, listType);

                                        ArrayList<String> favoriteNowOnSale = new ArrayList<>();
                                        ArrayList<String> favoriteList = new ArrayList<>();

                                        // Each product adds its entity ID to favoriteList, and
                                        // products on sale are also added to favoriteNowOnSale.
                                        if (favorites != null) {
                                            for (ProductDetailsData p : favorites.values()) {
                                                favoriteList.add(p.getEntity_id());
                                                if (p.isOnSale()) {
                                                    favoriteNowOnSale.add(p.getEntity_id());
                                                }
                                            }
                                        }

                                        // Pop-up rule: stored ["10"] with new ["10","12"] sets
                                        // SHOW_FAVE_POP_UP to true. New [] sets it to false. An
                                        // equal list also gives false. On the first launch there
                                        // is no stored list, so the flag is not written.
                                        String storedOnSaleListString = Cache.getInstance(context).getString("FAVORITES_SALE_LIST");
                                        if (storedOnSaleListString != null && !storedOnSaleListString.isEmpty()) {
                                            Type listType2 = new TypeToken<ArrayList<String>>() {
                                            }.getType();
                                            ArrayList<String> storedOnSaleList = new Gson().fromJson(storedOnSaleListString, listType2);

                                            // ArrayList.equals compares element by element in
                                            // order, so the same IDs in a different order count as
                                            // a change.
                                            Cache.getInstance(context).save("SHOW_FAVE_POP_UP", !(storedOnSaleList.equals(favoriteNowOnSale)) && (favoriteNowOnSale.size() > 0));
                                        }

                                        // Lists and counts are saved after the comparison, so the
                                        // next launch compares against this launch's sale list.
                                        Cache.getInstance(context).save("FAVORITES_ITEM_LIST", new Gson().toJson(favoriteList));
                                        Cache.getInstance(context).save("FAVORITES_SALE_LIST", new Gson().toJson(favoriteNowOnSale));
                                        Cache.getInstance(context).save("FAVE_SALE_COUNT", favoriteNowOnSale.size());
                                        Cache.getInstance(context).save("FAVE_ITEM_COUNT", favoriteList.size());
                                    } else {
                                        // A null body, an HTTP error, an exception or a network
                                        // failure retries up to three more times. After that
                                        // nothing more happens here, since the cart check, not
                                        // this method, leads to finishSplash.
                                        if (retryCount < 3)
                                            checkFavorites(context, (retryCount + 1));
                                    }
                                } catch (Exception e) {
                                    if (retryCount < 3) {
                                        // The error is logged and the dialog dismissed only when a
                                        // retry is made. When retries have run out, the exception
                                        // is dropped silently.
                                        Log.e("RH Get Favorites", "Exception: " + e.getMessage());
                                        checkFavorites(context, (retryCount + 1));

                                        ProgressDialogUtils.dismissShowpoDialog();
                                    }
                                }
                            } else {
                                if (retryCount < 3)
                                    checkFavorites(context, (retryCount + 1));
                            }
                        }

                        @Override
                        public void onFailure(Call<RegionResponse> call, Throwable t) {
                            if (retryCount < 3)
                                checkFavorites(context, (retryCount + 1));
                        }
                    });
        }
    }

    /**
     * Last step of both startup paths. It sets the onboarding flags, opens the next screen, then
     * closes the splash with a fade transition.
     */
    private void finishSplash() {

        // With enableVisenze off in Remote Config, VS_ONBOARDING_SHOWN is set to true, so that
        // onboarding is treated as already seen.
        if(!ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze"))
        {
            this.cache.saveApplication("VS_ONBOARDING_SHOWN", true);
        }

        // With the guide on, SHOW_ONBOARDING_UPDATED becomes "show" unless SHOW_ONBOARDING_COUNT_2
        // equals "1" (ignoring case), in which case the stored value is kept. With the guide off,
        // it is always "0".
        if(this.cache.getBooleanApplication("showOnboardingGuide")) {
            String updateOn = this.cache.getStringApplication("SHOW_ONBOARDING_COUNT_2");
            if (updateOn == null || !updateOn.equalsIgnoreCase("1"))
                this.cache.saveApplication("SHOW_ONBOARDING_UPDATED", "show");
        } else
        {
            this.cache.saveApplication("SHOW_ONBOARDING_UPDATED", "0");
        }

        // Returning users go to the login splash when signed out and not told to skip it, and to
        // MainActivity otherwise. Both DEEPLINK_URL branches apply that same test.
        if (!this.cache.getBooleanApplication("isFirstRun")) {

            if (this.cache.getString("DEEPLINK_URL") != null && !this.cache.getString("DEEPLINK_URL").isEmpty()) {

                if(!this.cache.isLoggedIn() && !this.cache.getBooleanApplication("DONT_SHOW_LOGIN_SPLASH")) {
                    //SplashLogin Activity
                    Intent intent = new Intent(this.getApplicationContext(), SplashLoginActivity.class);
                    startActivity(intent);
                } else {
                    //Main Activity
                    Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }

            } else {
                if (!this.cache.isLoggedIn() && !this.cache.getBooleanApplication("DONT_SHOW_LOGIN_SPLASH")) {
                    //SplashLogin Activity
                    Intent intent = new Intent(this.getApplicationContext(), SplashLoginActivity.class);
                    startActivity(intent);
                } else {
                    //Main Activity
                    Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }
            }
        }
        else { //new users
            // First-run users pick a country. enableCurrencyConfig, set in checkForUpdate, chooses
            // the remote-config screen or the standard one.
            if(cache.getBooleanApplication("enableCurrencyConfig")){
                Intent intent = new Intent(this.getApplicationContext(), CountrySelectionRemoteConfigActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this.getApplicationContext(), CountrySelectionActivity.class);
                startActivity(intent);
            }
        }
        // The splash closes only after the next activity has been started, and the fade animation
        // replaces the default transition.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks ConnectionManager whether a network is available, using the application context.
     */
    private boolean checkWifiConnection() {
        return ConnectionManager.isNetworkAvailable(getApplicationContext());
    }

    /**
     * Shown when no network is found. Pressing OK closes the dialog and the activity, which ends
     * the launch.
     */
    private void showWifiAlert() {

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.wifi_not_connected))
                .setMessage(getString(R.string.turn_on_wifi))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Fetches and activates Remote Config with up to three attempts, copies its values into the
     * application cache, then picks how the launch goes on: force-update dialog, maintenance
     * screen, store prompt from a push, site-wide banner, or startUpProcess.
     */
    private void checkForUpdate(final FirebaseRemoteConfig configObject, final int currentVersion, final int retryCount) {

        // Attempts run at retryCount 0, 1 and 2. A third failed fetch calls this with 3, which
        // closes the activity.
        if(retryCount < 3) {
            configObject.fetchAndActivate()
                    .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {
                            if (task.isSuccessful()) {

                                // Runs only when onCreate found no launch image URL. The launch
                                // data is read again because the fetch may have filled it in.
                                if(loadSplash)
                                {
                                    HashMap<String, String> launchScreenData = ShowpoApplication.getInstance().getLaunchScreenData();
                                    String url = launchScreenData.containsKey("url") ? launchScreenData.get("url") : "";
                                    Picasso.get()
                                            .load(url)
                                            .fit().centerCrop()
                                            .into((ImageView) findViewById(R.id.splash_bg_2));
                                }

                                // The minimum version is read before any keys are copied, but it
                                // is only compared with the installed version after all of them
                                // are cached.
                                int VERSION_CODE = Integer.valueOf(configObject.getString("androidMinimumVersionCode"));
                                String maintenanceSchedule = configObject.getString("maintenanceSchedule");

                                // The maintenance schedule is parsed here, and isUnderMaintenance
                                // reads the result further down in this method.
                                ShowpoApplication.parseMaintenanceParams(maintenanceSchedule);

                                // The switch pages are parsed before startUpProcess runs, since
                                // that method reads the "all" switch.
                                String switchPageParam = configObject.getString("switchPages");
                                ShowpoApplication.parseSwitchParams(switchPageParam);

                                // A missing key is stored as false rather than kept from an
                                // earlier launch, unlike most keys below.
                                if(configObject.getAll().containsKey("enableCurrencyConfig")) {
                                    boolean enabled = configObject.getBoolean("enableCurrencyConfig");
                                    cache.saveApplication("enableCurrencyConfig", enabled);
                                } else {
                                    cache.saveApplication("enableCurrencyConfig", false);
                                }

                                // With currency config on, setStoreConfig runs first and the
                                // switch pages are parsed a second time after it.
                                if(configObject.getBoolean("enableCurrencyConfig")){
                                    ShowpoApplication.getInstance().setStoreConfig();
                                    String SwitchPages = configObject.getString("switchPages");
                                    ShowpoApplication.parseSwitchParams(SwitchPages);
                                }

                                if (configObject.getString("rakutenReferrerParameterName") != null) {
                                    cache.saveApplication("rakutenReferrerParameterName", configObject.getString("rakutenReferrerParameterName"));
                                }

                                // FirebaseRemoteConfig.getLong returns 0 for an unknown key, so a
                                // missing or non-positive value leaves the earlier cached limit in
                                // place.
                                if (configObject.getLong("rakutenReferrerBackgroundTimeLimit") > 0) {
                                    cache.saveApplication("rakutenReferrerBackgroundTimeLimit", configObject.getLong("rakutenReferrerBackgroundTimeLimit"));
                                }

                                // A missing cutoff key is passed on as false instead of keeping
                                // the previous state.
                                if (configObject.getAll().containsKey("switchChristmasCutoff")) {
                                    boolean switchChristmasCutoff = configObject.getBoolean("switchChristmasCutoff");
                                    ShowpoApplication.parseShowCutOff(switchChristmasCutoff);

                                } else {
                                    ShowpoApplication.parseShowCutOff(false);
                                }

                                // From here on, most keys are copied only when present in
                                // getAll(), so a key removed from Remote Config keeps the value
                                // cached on an earlier launch.
                                if (configObject.getAll().containsKey("adyenAPIVersion")) {
                                    cache.saveApplication("adyenAPIVersion", configObject.getString("adyenAPIVersion"));
                                }

                                if (configObject.getAll().containsKey("googleSignInClientID")) {
                                    cache.saveApplication("googleSignInClientID", configObject.getString("googleSignInClientID"));
                                }

                                if (configObject.getAll().containsKey("useNewCountdownTimer")) {
                                    cache.saveApplication("useNewCountdownTimer", configObject.getBoolean("useNewCountdownTimer"));
                                }

                                if (configObject.getAll().containsKey("timerBackgroundColor")) {
                                    cache.saveApplication("timerBackgroundColor", configObject.getString("timerBackgroundColor"));
                                }

                                if (configObject.getAll().containsKey("timerTextColor")) {
                                    cache.saveApplication("timerTextColor", configObject.getString("timerTextColor"));
                                }

                                if (configObject.getAll().containsKey("AUCustomsMessagingByShippingCountry")) {
                                    cache.saveApplication("AUCustomsMessagingByShippingCountry", configObject.getString("AUCustomsMessagingByShippingCountry"));
                                }

                                if (configObject.getAll().containsKey("USCustomsMessagingByShippingCountry")) {
                                    cache.saveApplication("USCustomsMessagingByShippingCountry", configObject.getString("USCustomsMessagingByShippingCountry"));
                                }

                                if (configObject.getAll().containsKey("EUCustomsMessagingByShippingCountry")) {
                                    cache.saveApplication("EUCustomsMessagingByShippingCountry", configObject.getString("EUCustomsMessagingByShippingCountry"));
                                }

                                if (configObject.getAll().containsKey("NZCustomsMessagingByShippingCountry")) {
                                    cache.saveApplication("NZCustomsMessagingByShippingCountry", configObject.getString("NZCustomsMessagingByShippingCountry"));
                                }

                                if (configObject.getAll().containsKey("AddressFinderToggle")) {
                                    cache.saveApplication("AddressFinderToggle", configObject.getBoolean("AddressFinderToggle"));
                                }

                                if (configObject.getAll().containsKey("googleSignInSwitch")) {
                                    cache.saveApplication("googleSignInSwitch", configObject.getBoolean("googleSignInSwitch"));
                                }

                                if (configObject.getAll().containsKey("hideKlarna")) {
                                    cache.saveApplication("hideKlarna", configObject.getBoolean("hideKlarna"));
                                }

                                if (configObject.getAll().containsKey("hideKlarnaAU")) {
                                    cache.saveApplication("hideKlarnaAU", configObject.getBoolean("hideKlarnaAU"));
                                }

                                if (configObject.getAll().containsKey("hideKlarnaUS")) {
                                    cache.saveApplication("hideKlarnaUS", configObject.getBoolean("hideKlarnaUS"));
                                }

                                if (configObject.getAll().containsKey("hideKlarnaEU")) {
                                    cache.saveApplication("hideKlarnaEU", configObject.getBoolean("hideKlarnaEU"));
                                }

                                if (configObject.getAll().containsKey("hideKlarnaNZ")) {
                                    cache.saveApplication("hideKlarnaNZ", configObject.getBoolean("hideKlarnaNZ"));
                                }

                                if (configObject.getAll().containsKey("AddressFinderAccountToggle")) {
                                    cache.saveApplication("AddressFinderAccountToggle", configObject.getBoolean("AddressFinderAccountToggle"));
                                }

                                if (configObject.getAll().containsKey("AutoCompleteApiKeyAndroid")) {
                                    cache.saveApplication("AutoCompleteApiKeyAndroid", configObject.getString("AutoCompleteApiKeyAndroid"));
                                }

                                if (configObject.getAll().containsKey("AutoCompleteDelay")) {
                                    cache.saveApplication("AutoCompleteDelay", configObject.getLong("AutoCompleteDelay"));
                                }

                                if (configObject.getAll().containsKey("AutoCompleteCharCount")) {
                                    cache.saveApplication("AutoCompleteCharCount", configObject.getLong("AutoCompleteCharCount"));
                                }

                                if (configObject.getAll().containsKey("visenzeSeeSimilarAppKey")) {
                                    cache.saveApplication("visenzeSeeSimilarAppKey", configObject.getString("visenzeSeeSimilarAppKey"));
                                }

                                if (configObject.getAll().containsKey("visenzeSeeSimilarPlacementID")) {
                                    cache.saveApplication("visenzeSeeSimilarPlacementID", configObject.getString("visenzeSeeSimilarPlacementID"));
                                }

                                if (configObject.getAll().containsKey("visenzeShopTheLookAppKey")) {
                                    cache.saveApplication("visenzeShopTheLookAppKey", configObject.getString("visenzeShopTheLookAppKey"));
                                }

                                if (configObject.getAll().containsKey("visenzeShopTheLookPlacementID")) {
                                    cache.saveApplication("visenzeShopTheLookPlacementID", configObject.getString("visenzeShopTheLookPlacementID"));
                                }

                                if (configObject.getAll().containsKey("visenzeVisualSearchAppKey")) {
                                    cache.saveApplication("visenzeVisualSearchAppKey", configObject.getString("visenzeVisualSearchAppKey"));
                                }

                                if (configObject.getAll().containsKey("visenzeVisualSearchPlacementID")) {
                                    cache.saveApplication("visenzeVisualSearchPlacementID", configObject.getString("visenzeVisualSearchPlacementID"));
                                }

                                if (configObject.getAll().containsKey("afterpayGuideURL")) {
                                    cache.saveApplication("afterpayGuideURL", configObject.getString("afterpayGuideURL"));
                                }

                                if (configObject.getAll().containsKey("klarnaGuideURL")) {
                                    cache.saveApplication("klarnaGuideURL", configObject.getString("klarnaGuideURL"));
                                }

                                if (configObject.getAll().containsKey("AUklarnaGuideURL")) {
                                    cache.saveApplication("AUklarnaGuideURL", configObject.getString("AUklarnaGuideURL"));
                                }

                                if (configObject.getAll().containsKey("USklarnaGuideURL")) {
                                    cache.saveApplication("USklarnaGuideURL", configObject.getString("USklarnaGuideURL"));
                                }

                                if (configObject.getAll().containsKey("EUklarnaGuideURL")) {
                                    cache.saveApplication("EUklarnaGuideURL", configObject.getString("EUklarnaGuideURL"));
                                }

                                if (configObject.getAll().containsKey("NZklarnaGuideURL")) {
                                    cache.saveApplication("NZklarnaGuideURL", configObject.getString("NZklarnaGuideURL"));
                                }

                                if (configObject.getAll().containsKey("paypalGuideURL")) {
                                    cache.saveApplication("paypalGuideURL", configObject.getString("paypalGuideURL"));
                                }

                                if (configObject.getAll().containsKey("AUBannerText")) {
                                    cache.saveApplication("AUBannerText", configObject.getString("AUBannerText"));
                                }

                                if (configObject.getAll().containsKey("USBannerText")) {
                                    cache.saveApplication("USBannerText", configObject.getString("USBannerText"));
                                }

                                if (configObject.getAll().containsKey("EUBannerText")) {
                                    cache.saveApplication("EUBannerText", configObject.getString("EUBannerText"));
                                }

                                if (configObject.getAll().containsKey("NZBannerText")) {
                                    cache.saveApplication("NZBannerText", configObject.getString("NZBannerText"));
                                }

                                // These three settings go to static parsers on ShowpoApplication
                                // rather than into the cache, and only when their keys are
                                // present.
                                if (configObject.getAll().containsKey("switchYotpoProductReviews")) {
                                    ShowpoApplication.parseProductReviewSwitch(configObject.getBoolean("switchYotpoProductReviews"));
                                }

                                if (configObject.getAll().containsKey("switchNewsletter")) {
                                    ShowpoApplication.parseNewsletterSwitch(configObject.getBoolean("switchNewsletter"));
                                }

                                if (configObject.getAll().containsKey("orderConfirmMessage")) {
                                    ShowpoApplication.parseOrderConfirm(configObject.getString("orderConfirmMessage"));
                                }

                                if (configObject.getAll().containsKey("pdpAccordionSections")) {
                                    cache.saveApplication("pdpAccordionSections", configObject.getString("pdpAccordionSections"));
                                }

                                if (configObject.getAll().containsKey("checkoutSupportedCards")) {
                                    cache.saveApplication("checkoutSupportedCards", configObject.getString("checkoutSupportedCards"));
                                }

                                // Turning the engage switch off also resets LINKED_CONTACT, so a
                                // contact linked earlier is no longer treated as linked.
                                if (configObject.getAll().containsKey("emarsysEngageSwitch2")) {
                                    cache.saveApplication("emarsysEngageSwitch2", configObject.getBoolean("emarsysEngageSwitch2"));

                                    if(!cache.getBooleanApplication("emarsysEngageSwitch2") && cache.getBooleanApplication("LINKED_CONTACT")) {
                                        cache.saveApplication("LINKED_CONTACT", false);
                                    }
                                }

                                if (configObject.getAll().containsKey("styleWithRecommenderSwitch")) {
                                    cache.saveApplication("styleWithRecommenderSwitch", configObject.getBoolean("styleWithRecommenderSwitch"));
                                }

                                if (configObject.getAll().containsKey("visuallySimilarPDP")) {
                                    cache.saveApplication("visuallySimilarPDP", configObject.getBoolean("visuallySimilarPDP"));
                                }

                                if (configObject.getAll().containsKey("searchSuggestionSwitch")) {
                                    cache.saveApplication("searchSuggestionSwitch", configObject.getBoolean("searchSuggestionSwitch"));
                                }

                                if (configObject.getAll().containsKey("emarsysRecommendation")) {
                                    cache.saveApplication("emarsysRecommendation", configObject.getBoolean("emarsysRecommendation"));
                                }

                                if (configObject.getAll().containsKey("recommenderSwitch")) {
                                    cache.saveApplication("recommenderSwitch", configObject.getBoolean("recommenderSwitch"));
                                }

                                if (configObject.getAll().containsKey("shopTheLookSwitch")) {
                                    cache.saveApplication("shopTheLookSwitch", configObject.getBoolean("shopTheLookSwitch"));
                                }

                                if (configObject.getAll().containsKey("visualSearchSwitch")) {
                                    cache.saveApplication("visualSearchSwitch", configObject.getBoolean("visualSearchSwitch"));
                                }

                                if (configObject.getAll().containsKey("showOnboardingGuide")) {
                                    cache.saveApplication("showOnboardingGuide", configObject.getBoolean("showOnboardingGuide"));
                                }

                                if (configObject.getAll().containsKey("showSeeSimilarOnboarding")) {
                                    cache.saveApplication("showSeeSimilarOnboarding", configObject.getBoolean("showSeeSimilarOnboarding"));
                                }

                                if (configObject.getAll().containsKey("christmasAccountIcon")) {
                                    cache.saveApplication("christmasAccountIcon", configObject.getBoolean("christmasAccountIcon"));
                                }

                                if (configObject.getAll().containsKey("validateUserAddress")) {
                                    cache.saveApplication("validateUserAddress", configObject.getBoolean("validateUserAddress"));
                                }

                                if (configObject.getAll().containsKey("visualSearchKey"))
                                    cache.saveApplication("visualSearchKey", configObject.getString("visualSearchKey"));


                                // Visual search needs a camera and a configured key
                                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                                    if (cache.getStringApplication("visualSearchKey") != null && !cache.getStringApplication("visualSearchKey").isEmpty()) {
                                        if (configObject.getAll().containsKey("visualSearchSwitchUpdate")) {
                                            cache.saveApplication("visualSearchSwitchUpdate", configObject.getBoolean("visualSearchSwitchUpdate"));
                                        }
                                    } else {
                                        // Without a cached visual search key, or without a camera
                                        // on the device, the update switch is forced to false
                                        // whatever Remote Config says. With both present, it is
                                        // copied only when the key exists.
                                        cache.saveApplication("visualSearchSwitchUpdate", false);
                                    }
                                } else {
                                    cache.saveApplication("visualSearchSwitchUpdate", false);
                                }

                                // blogSwitch and blogFeedLink, cached here, decide whether and
                                // from where the startup paths read the RSS feed.
                                if(configObject.getAll().containsKey("blogSwitch")) {
                                    cache.saveApplication("blogSwitch", configObject.getBoolean("blogSwitch"));
                                }

                                if(configObject.getAll().containsKey("basketPopUp")) {
                                    cache.saveApplication("basketPopUp", configObject.getBoolean("basketPopUp"));
                                }

                                if(configObject.getAll().containsKey("wishlistPopUp")) {
                                    cache.saveApplication("wishlistPopUp", configObject.getBoolean("wishlistPopUp"));
                                }

                                if(configObject.getAll().containsKey("bridalSwitch")) {
                                    cache.saveApplication("bridalSwitch", configObject.getBoolean("bridalSwitch"));
                                }

                                if(configObject.getAll().containsKey("pushPromptInterval")) {
                                    cache.saveApplication("pushPromptInterval", configObject.getString("pushPromptInterval"));
                                }

                                if(configObject.getAll().containsKey("homepageSwitch")) {
                                    cache.saveApplication("homepageSwitch", configObject.getBoolean("homepageSwitch"));
                                }

                                if (configObject.getAll().containsKey("blogFeedLink")) {
                                    cache.saveApplication("blogFeedLink", configObject.getString("blogFeedLink"));
                                }

                                if (configObject.getAll().containsKey("shippingInfoLink")) {
                                    cache.saveApplication("shippingInfoLink", configObject.getString("shippingInfoLink"));
                                }

                                if (configObject.getAll().containsKey("returnsLink")) {
                                    cache.saveApplication("returnsLink", configObject.getString("returnsLink"));
                                }

                                if (configObject.getAll().containsKey("returnsPortalLink")) {
                                    cache.saveApplication("returnsPortalLink", configObject.getString("returnsPortalLink"));
                                }

                                if (configObject.getAll().containsKey("contactsLinks")) {
                                    cache.saveApplication("contactsLinks", configObject.getString("contactsLinks"));
                                }

                                if (configObject.getAll().containsKey("faqLink")) {
                                    cache.saveApplication("faqLink", configObject.getString("faqLink"));
                                }

                                if (configObject.getAll().containsKey("termAndConditionsLink")) {
                                    cache.saveApplication("termAndConditionsLink", configObject.getString("termAndConditionsLink"));
                                }

                                if (configObject.getAll().containsKey("privacyPolicyLink")) {
                                    cache.saveApplication("privacyPolicyLink", configObject.getString("privacyPolicyLink"));
                                }

                                if (configObject.getAll().containsKey("blogLink")) {
                                    cache.saveApplication("blogLink", configObject.getString("blogLink"));
                                }

                                if (configObject.getAll().containsKey("homepageUrlAU")) {
                                    cache.saveApplication("homepageUrlAU", configObject.getString("homepageUrlAU"));
                                }

                                if (configObject.getAll().containsKey("homepageUrlUS")) {
                                    cache.saveApplication("homepageUrlUS", configObject.getString("homepageUrlUS"));
                                }

                                if (configObject.getAll().containsKey("homepageUrlEU")) {
                                    cache.saveApplication("homepageUrlEU", configObject.getString("homepageUrlEU"));
                                }

                                if (configObject.getAll().containsKey("homepageUrlNZ")) {
                                    cache.saveApplication("homepageUrlNZ", configObject.getString("homepageUrlNZ"));
                                }

                                if (configObject.getAll().containsKey("availablePaymentMethods")){
                                    cache.saveApplication("availablePaymentMethods", configObject.getString("availablePaymentMethods"));
                                }

                                // The force-update texts are cached before the version check
                                // below, which reads them back from the cache.
                                if (configObject.getAll().containsKey("forceUpdateTitle")) {
                                    cache.saveApplication("forceUpdateTitle", configObject.getString("forceUpdateTitle"));
                                }

                                if (configObject.getAll().containsKey("forceUpdateMessage")) {
                                    cache.saveApplication("forceUpdateMessage", configObject.getString("forceUpdateMessage"));
                                }

                                if (configObject.getAll().containsKey("forceUpdateButtonTitle")) {
                                    cache.saveApplication("forceUpdateButtonTitle", configObject.getString("forceUpdateButtonTitle"));
                                }

                                if(configObject.getAll().containsKey("saleParameterSwitch")) {
                                    cache.saveApplication("saleParameterSwitch", configObject.getBoolean("saleParameterSwitch"));
                                }

                                if(configObject.getAll().containsKey("switchYotpoUGC")) {
                                    cache.saveApplication("switchYotpoUGC", configObject.getBoolean("switchYotpoUGC"));
                                }

                                // Worked case: installed version 118 with a minimum of 120 shows
                                // the blocking dialog, and startUpProcess is not reached from this
                                // branch.
                                if (currentVersion < VERSION_CODE) {
                                    String updateATitle = cache.getStringApplication("forceUpdateTitle");
                                    String version = BuildConfig.VERSION_NAME;

                                    if (updateATitle != null && !updateATitle.isEmpty()) {
                                        // The placeholder _CURRENT_VERSION_ is replaced with
                                        // VERSION_NAME only where a word boundary stands on both
                                        // sides. "Version _CURRENT_VERSION_" is replaced, but
                                        // "v_CURRENT_VERSION_" is not, since "v" and "_" are both
                                        // word characters.
                                        updateATitle = updateATitle.replaceAll("\\b_CURRENT_VERSION_\\b", version);
                                    } else {
                                        updateATitle = "";
                                    }

                                    String updateAMessage = cache.getStringApplication("forceUpdateMessage");

                                    if (updateAMessage != null && !updateAMessage.isEmpty()) {
                                        updateAMessage = updateAMessage.replaceAll("\\b_CURRENT_VERSION_\\b", version);
                                    } else {
                                        updateAMessage = "";
                                    }

                                    String updateAText = cache.getStringApplication("forceUpdateButtonTitle");

                                    if (updateAText != null && !updateAText.isEmpty()) {
                                        updateAText = updateAText.replaceAll("\\b_CURRENT_VERSION_\\b", version);
                                    } else {
                                        updateAText = "";
                                    }

                                    // The dialog is built only while the activity is not
                                    // finishing. setCancelable(false) below stops the back key
                                    // from dismissing it.
                                    if (SplashActivity.this != null && !SplashActivity.this.isFinishing()) {
                                        new AlertDialog.Builder(SplashActivity.this)
                                                .setTitle(updateATitle)
                                                .setMessage(updateAMessage)
                                                .setPositiveButton(updateAText, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        try {
                                                            // The market scheme opens a store app. When none can
                                                            // handle it, ActivityNotFoundException falls back to
                                                            // the web store page for the same package.
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                                        } catch (ActivityNotFoundException anfe) {
                                                            Log.d("No", "No playstore");
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                                        }
                                                    }
                                                })
                                                .setCancelable(false)
                                                .show();
                                    }

                                } else if (ShowpoApplication.isUnderMaintenance()) {
                                    //show Maintenance screen
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // After a one-second delay the maintenance screen
                                            // opens and the splash closes. No category, user or
                                            // cart data is loaded on this branch.
                                            Intent intent = new Intent(getApplicationContext(), MaintenanceScreenActivity.class);
                                            startActivity(intent);

                                            finish();

                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                        }
                                    }, 1000);
                                } else if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("appVersion")) {
                                    // A push carrying "appVersion" logs a deep_link analytics
                                    // event with from_push set, then compares versions.
                                    Bundle params = new Bundle();
                                    params.putBoolean("from_push", true);
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("deep_link", params);

                                    Bundle bundle = getIntent().getExtras();

                                    try {
                                        // A missing or non-string "appVersion" makes getString
                                        // return null, so parseInt throws NumberFormatException
                                        // and the launch goes on through startUpProcess.
                                        int versionCode = Integer.parseInt(bundle.getString("appVersion"));

                                        int currentAppVersion = SplashActivity.this.getPackageManager().getPackageInfo(SplashActivity.this.getPackageName(), 0).versionCode;

                                        // The store opens when the installed version is at or
                                        // below the pushed one. For example, installed 120 with
                                        // pushed "120" opens the store, while pushed "119" does
                                        // not. In that case startUpProcess runs instead.
                                        if (currentAppVersion <= versionCode) {
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                                finish();
                                            } catch (ActivityNotFoundException anfe) {
                                                Log.d("No", "No playstore");
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                                finish();
                                            }
                                        } else {
                                            startUpProcess();
                                        }

                                    } catch (PackageManager.NameNotFoundException e) {
                                        // If the package lookup fails, nothing further runs, and
                                        // the splash stays on screen.
                                        e.printStackTrace();
                                    } catch (NumberFormatException e) {
                                        startUpProcess();
                                    }

                                } else if(ShowpoApplication.getInstance().getSaleParameterSwitch(cache.getString("WEBSITE_ID"))) {
                                    // When the sale parameter switch is on for this store, the
                                    // sale data comes from the server and getSiteWideBanner goes
                                    // on to startUpProcess. The colour and saleParameters keys
                                    // below are then not copied.
                                    getSiteWideBanner(0);
                                } else {
                                    // Banner colours and sale parameters are read from Remote
                                    // Config only on this branch.
                                    if(configObject.getAll().containsKey("backgroundColor"))
                                        cache.saveApplication("backgroundColor", configObject.getString("backgroundColor"));

                                    if(configObject.getAll().containsKey("textColor"))
                                        cache.saveApplication("textColor", configObject.getString("textColor"));

                                    if(configObject.getAll().containsKey("saleParameters")) {
                                        String saleParameters = configObject.getString("saleParameters");
                                        ShowpoApplication.parseSaleParams(saleParameters);
                                    }

                                    // Default path when no update, maintenance, push version or
                                    // server sale data applies.
                                    startUpProcess();
                                }

                            } else {
                                // An unsuccessful fetch retries with the same config object and
                                // version. Only the count increases.
                                checkForUpdate(configObject, currentVersion, (retryCount + 1));
                            }
                        }
                    });
        } else {
            // Reached after three failed fetches. The activity closes without opening another
            // screen.
            finish();
        }
    }

    /**
     * Fetches the site-wide sale parameters from the server and passes them to ShowpoApplication.
     * startUpProcess runs whatever the result, once a body arrives or the retries run out.
     */
    public void getSiteWideBanner(int retryCount) {
        final HashMap<String, String> inputParam = new HashMap<String, String>();
        inputParam.put("token", cache.getString("API_TOKEN"));
        inputParam.put("store_id", cache.getString("WEBSITE_ID"));

        ApiClient.getClient(getApplicationContext(), "").create(CategoryApi.class)
                .getSiteWideBanner(inputParam)
                .enqueue(new Callback<SFCCSaleParameterResponse>() {
                    @Override
                    public void onResponse(Call<SFCCSaleParameterResponse> call, Response<SFCCSaleParameterResponse> response) {
                        // Any non-null body counts as a usable response, whatever its status, and
                        // the launch goes on.
                        if (response != null && response.body() != null) {
                            String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");

                            try {
                                // A parsing error is logged and does not stop the launch.
                                ShowpoApplication.parseSFCCSaleParams(response.body().getData());
                            } catch (Exception e)
                            {
                                Log.e("TAG", "Json parsing error3: " + e.getMessage());
                            }

                            startUpProcess();
                        } else if (retryCount < 3) {
                            // A missing body or a network failure retries while retryCount is
                            // below 3, so up to four attempts in all. After that, startUpProcess
                            // runs without server sale data.
                            getSiteWideBanner(retryCount + 1);
                        } else {
                            startUpProcess();
                        }
                    }

                    @Override
                    public void onFailure(Call<SFCCSaleParameterResponse> call, Throwable t) {
                        if (retryCount < 3) {
                            getSiteWideBanner(retryCount + 1);
                        } else
                            startUpProcess();
                    }
                });
    }

    /**
     * Clears the cached product lists, category path and filter selections, so browsing starts
     * from defaults on each launch.
     */
    private void resetSelectedCacheData() {
        //resets data to default
        cache.save("HOME_PRODUCT_LIST_DATA", "");
        // The keys "1" and "0" are built with String.valueOf and reset to the int 0, unlike the
        // string keys around them, which are reset to "".
        cache.save(String.valueOf(1), 0);
        cache.save("PRODUCT_LIST_DATA", "");
        cache.save(String.valueOf(0), 0);
        cache.save("PARENT_CATEGORY", "");
        cache.save("CATEGORY_PATH", "");
        cache.save("SELECTED_CATEGORY", "");
        cache.save("FILTER_ATTRIBUTES", "");
        cache.save("FILTER_TYPED_TEXT", "");
        cache.save("FILTER_COLOUR_SELECTED", "");
        cache.save("FILTER_SIZE_SELECTED", "");
    }

}
