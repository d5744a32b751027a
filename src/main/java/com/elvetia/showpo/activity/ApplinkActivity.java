/*
 * Turns an incoming app link into cached routing data at launch, after loading remote
 * configuration and choosing between a blocking update prompt, a maintenance screen and normal
 * startup. Control runs as a chain of asynchronous callbacks: onCreate starts checkForUpdate,
 * whose successful fetch reaches startUpProcess either directly or through getSiteWideBanner.
 * startUpProcess then picks StartAnimations or startAnimationsMAPI by the "all" page switch. The
 * second path continues through getMobileOnlyCategory, getShippingRates and getSortOptions, and
 * both paths end in finishSplash, which opens MainActivity or a country selection screen. Steps
 * share state mostly through the Cache singleton and static ShowpoApplication settings.
 */
package com.elvetia.showpo.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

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
import com.elvetia.showpo.model.CategoryResponse;
import com.elvetia.showpo.model.CountryModel;
import com.elvetia.showpo.model.CountryResponse;
import com.elvetia.showpo.model.CustomerAddress;
import com.elvetia.showpo.model.CustomerAddressData;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.PhoneCountryResponse;
import com.elvetia.showpo.model.ProductList;
import com.elvetia.showpo.model.SFCCSaleParameterResponse;
import com.elvetia.showpo.model.ShippingRateList;
import com.elvetia.showpo.model.ShippingRateResponse;
import com.elvetia.showpo.model.SortObject;
import com.elvetia.showpo.model.SubCategory;
import com.elvetia.showpo.model.TopCategory;
import com.elvetia.showpo.model.UserData;
import com.elvetia.showpo.model.UserInformationResponse2;
import com.elvetia.showpo.utils.ConnectionManager;
import com.elvetia.showpo.utils.ResourceHelper;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Entry activity for app links. Its work is writing Cache keys such as APPLINK_URL, APPLINK_FULL
 * and the session attribution values, then handing over to another screen. Most paths end by
 * starting another activity, by calling finish(), or both.
 */
public class ApplinkActivity extends AppCompatActivity {

    /**
     * Shared key-value store used by every step here. Keys written with save are read back with
     * getString, and keys written with saveApplication with the ...Application getters, so a key
     * must be read from the same side it was written to.
     */
    private Cache cache;
    /**
     * Set to true in onCreate only when a network is available, before the remote config fetch
     * starts.
     */
    private boolean isInit = false;
    private boolean isCalled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        cache = Cache.getInstance(this);
        // Reset at each creation so the pop-up session flag starts false. finishSplash later
        // rewrites SHOW_ONBOARDING_UPDATED from the remote onboarding switch, so the "0" written
        // on the next line is only the value that survives when that step leaves the key alone.
        cache.save("SHOW_POP_UP_SESSION", false);
        cache.saveApplication("SHOW_ONBOARDING_UPDATED", "0");
        // Without a network, no config fetch and no link handling happen; the alert's OK button
        // only finishes the activity.
        if (checkWifiConnection()) {
            isInit = true;
            FirebaseRemoteConfig configObject = ShowpoApplication.getInstance().getFirebaseRemoteConfig();
            try {
                // The int versionCode read here is what checkForUpdate compares with
                // androidMinimumVersionCode. The catch only logs, so if the lookup throws, startup
                // does not begin.
                int currentVersionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
                int runProcess = 0;
                // runProcess 0 starts the attempt counter. checkForUpdate retries failed fetches
                // with 1 and 2 and finishes the activity when it reaches 3.
                checkForUpdate(configObject, currentVersionCode, runProcess); //check update
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            showWifiAlert();
        }
    }

    /**
     * Parses the link from the launch intent and records what later screens need. It must run
     * after remote config is applied, because it reads the exclusion list and the referrer
     * parameter name cached by checkForUpdate. A link matching an exclusion goes to the browser,
     * and a Play Store link may open the store. Any other link is normalised into sessionUrl,
     * saved with its attribution data and routed into APPLINK_* keys, and then a category loading
     * flow starts.
     */
    private void startUpProcess() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            Uri appLinkData = getIntent().getData();
            // Exclusions are the bundled link_exclusions array plus a JSON string array from the
            // androidLinkExclusions remote key, for example ["/help","/blog"]. The remote entries
            // are appended to the bundled ones, not used in place of them.
            ArrayList<String> excusionList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.link_exclusions)));
            String excludedPaths = cache.getStringApplication("androidLinkExclusions");

            if (excludedPaths != null) {
                Type listTypeRecent = new TypeToken<ArrayList<String>>() {
                }.getType();
                Gson gsonRecentViewed = new Gson();
                ArrayList<String> tempDeeplinks = gsonRecentViewed.fromJson(excludedPaths, listTypeRecent);

                excusionList.addAll(tempDeeplinks);
            }

            boolean isExcluded = false;

            if (appLinkData != null) {
                for (String list : excusionList) {
                    // This is a plain substring test anywhere in the path. With an entry "/blog",
                    // both "/blog/post" and "/us/blog" are excluded. The loop keeps going after a
                    // hit, but the result is the same.
                    if (appLinkData.getPath().contains(list)) {
                        isExcluded = true;
                    }
                }
            }

            if (isExcluded) {
                // Excluded links leave the app: forwardToBrowser reopens the same URL outside it
                // and then finishes this activity.
                forwardToBrowser(intent);
            } else {
                if (appLinkData != null) {
                    // Hide Status bar
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    // The splash layout is only shown for links that stay in the app. The
                    // fullscreen flag set just above hides the status bar while it is shown.
                    setContentView(R.layout.activity_splash);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // On Android 9 and later the splash may draw into the display cutout area;
                        // older versions lack this attribute, hence the version check.
                        getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    }

                    //Play Store Redirect Case
                    if (appLinkData.getHost().contains("play.google.com")) {
                        // The appVersion extra is a string. The store opens only when the
                        // installed versionCode is at most that number: extra "120" with
                        // versionCode 118 opens the store, while versionCode 121 does not. A
                        // non-numeric extra is caught and ignored.
                        if (getIntent() != null && getIntent().hasExtra("appVersion")) {
                            try {
                                int versionRedirect = Integer.parseInt(getIntent().getStringExtra("appVersion"));
                                int currentVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;

                                if (currentVersion <= versionRedirect) {
                                    try {
                                        //For normal play store redirect
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
                                        finish();
                                    } catch (ActivityNotFoundException e) {
                                        Log.d("No", "No playstore");
                                        // When no app handles market: URIs,
                                        // ActivityNotFoundException falls through to the web page
                                        // of the same listing.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
                                        finish();
                                    }
                                }
                            } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // Play Store links never continue to normal startup: the activity finishes
                        // whether or not the store was opened.
                        finish();

                    } else {
                        String sessionUrl;
                        // sessionUrl is the path without one trailing slash, followed by the raw
                        // query. For example, path "/us/dresses/" with query "page=2" becomes
                        // "/us/dresses?page=2". All routing below works on this string, so the
                        // prefix tests also see the query.
                        if (appLinkData.getPath().endsWith("/")) {
                            sessionUrl = appLinkData.getPath().substring(0, appLinkData.getPath().length() - 1);
                        } else {
                            sessionUrl = appLinkData.getPath();
                        }

                        if (appLinkData.getQuery() != null && !appLinkData.getQuery().isEmpty()) {
                            sessionUrl += "?" + appLinkData.getQuery();
                        }

                        // These query values are read now but stored only by the routing branch
                        // that uses them. trackOrderNumber is for order tracking, trackNumber and
                        // requestId for return tracking, orderNumber for order detail, store_id
                        // for store credit history, and price for category links.
                        String priceFilter = appLinkData.getQueryParameter("price");
                        String orderNumber = appLinkData.getQueryParameter("trackOrderNumber");
                        String returnNumber = appLinkData.getQueryParameter("orderNumber");
                        String requestNumber = appLinkData.getQueryParameter("trackNumber");
                        String requestId = appLinkData.getQueryParameter("requestId");
                        String storeCode = appLinkData.getQueryParameter("store_id");
                        String affiliateReferrerName = cache.getStringApplication("rakutenReferrerParameterName");
                        // The referrer parameter name comes from remote config.
                        // FirebaseRemoteConfig.getString returns an empty string for an unset key,
                        // so the empty check is what selects the utm_referrer default.
                        if (affiliateReferrerName == null || affiliateReferrerName.isEmpty()) {
                            affiliateReferrerName = "utm_referrer";
                        }
                        String sessionReferrer = appLinkData.getQueryParameter(affiliateReferrerName);
                        // Saved as "" when absent, so a referrer from an earlier link does not
                        // stay attached to this session.
                        if (sessionReferrer != null && !sessionReferrer.isEmpty()) {
                            cache.saveApplication("sessionReferrer", sessionReferrer);
                        } else {
                            cache.saveApplication("sessionReferrer", "");
                        }

                        //Save Ran data
                        TimeZone tz = TimeZone.getTimeZone("UTC");
                        // The landing time is taken in UTC and formatted as four-digit year, month
                        // and day, an underscore, then 24-hour hour and minute. Values from
                        // devices in different time zones therefore compare correctly as plain
                        // strings.
                        Calendar c = Calendar.getInstance(tz);
                        Date gmtTime = c.getTime();
                        String latest_time = "";
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmm");
                        formatter.setTimeZone(tz);
                        latest_time = formatter.format(gmtTime);
                        cache.saveApplication("RanLandingTime", latest_time);
                        // Merchant and site ids follow the same rule as the referrer: stored when
                        // present, otherwise overwritten with "".
                        String ranMerchantId = appLinkData.getQueryParameter("ranMID");
                        if (ranMerchantId != null && !ranMerchantId.isEmpty()) {
                            cache.saveApplication("RanMerchantID", ranMerchantId);
                        } else {
                            cache.saveApplication("RanMerchantID", "");
                        }
                        String ranSiteId = appLinkData.getQueryParameter("ranSiteID");
                        if (ranSiteId != null && !ranSiteId.isEmpty()) {
                            cache.saveApplication("RanSiteID", ranSiteId);
                        } else {
                            cache.saveApplication("RanSiteID", "");
                        }

                        // The bundle collects only values present in this link and is logged once,
                        // as the deep_link analytics event below.
                        Bundle bundle = new Bundle();
                        //push notification
                        if (getIntent() != null && getIntent().hasExtra("from_push")) {
                            bundle.putBoolean("from_push", getIntent().getBooleanExtra("from_push", false));
                        }

                        // Check Utm_Source
                        String utmKey = "utm_source";
                        // getQueryParameters returns every value of a repeated key, so
                        // "?utm_source=a&utm_source=b" is stored as "a,b". With no such key the
                        // list is empty and join gives "", which takes the else branch.
                        List<String> utmParams = appLinkData.getQueryParameters(utmKey);
                        String utmJoined = TextUtils.join(",", utmParams);
                        if (utmJoined != null && !utmJoined.isEmpty()) {
                            cache.saveApplication("sessionSource", utmJoined);
                            bundle.putString("source", utmJoined);
                        } else {
                            cache.saveApplication("sessionSource", "");
                        }

                        // Check Utm_medium
                        utmKey = "utm_medium";
                        // Medium, campaign, term and content follow the utm_source pattern. Each
                        // session key is rewritten on every link, either to the joined values or
                        // to "", while the analytics bundle only gets the non-empty ones.
                        utmParams = appLinkData.getQueryParameters(utmKey);
                        utmJoined = TextUtils.join(",", utmParams);
                        if (utmJoined != null && !utmJoined.isEmpty()) {
                            cache.saveApplication("sessionMedium", utmJoined);
                            bundle.putString("medium", utmJoined);
                        } else {
                            cache.saveApplication("sessionMedium", "");
                        }

                        // Check Utm_campaign
                        utmKey = "utm_campaign";
                        utmParams = appLinkData.getQueryParameters(utmKey);
                        utmJoined = TextUtils.join(",", utmParams);
                        if (utmJoined != null && !utmJoined.isEmpty()) {
                            cache.saveApplication("sessionCampaign", utmJoined);
                            bundle.putString("campaign", utmJoined);
                        } else {
                            cache.saveApplication("sessionCampaign", "");
                        }

                        // Check Utm_term
                        utmKey = "utm_term";
                        utmParams = appLinkData.getQueryParameters(utmKey);
                        utmJoined = TextUtils.join(",", utmParams);
                        if (utmJoined != null && !utmJoined.isEmpty()) {
                            cache.saveApplication("sessionTerm", utmJoined);
                            bundle.putString("term", utmJoined);
                        } else {
                            cache.saveApplication("sessionTerm", "");
                        }

                        // Check Utm_content
                        utmKey = "utm_content";
                        utmParams = appLinkData.getQueryParameters(utmKey);
                        utmJoined = TextUtils.join(",", utmParams);
                        if (utmJoined != null && !utmJoined.isEmpty()) {
                            cache.saveApplication("sessionContent", utmJoined);
                            bundle.putString("content", utmJoined);
                        } else {
                            cache.saveApplication("sessionContent", "");
                        }

                        // Logging
                        ShowpoApplication.mFirebaseAnalytics.logEvent("deep_link", bundle);

                        // These three keys are cleared first, so only the branch matched below can
                        // leave an order or return number set.
                        cache.save("APPLINK_ORDER_NUMBER", "");
                        cache.save("APPLINK_RETURN_NUMBER", "");
                        cache.save("APPLINK_REQUEST_ID", "");

                        // Branches are tried in order and the first prefix match wins. Cart,
                        // wishlist, review and rewards links store sessionUrl unchanged, keeping
                        // the leading slash and any region prefix. Only the bare, /us, /eu and /nz
                        // forms are listed, so an /au/cart link falls through to the region branch
                        // further down.
                        if (sessionUrl.startsWith("/cart") || sessionUrl.startsWith("/us/cart") || sessionUrl.startsWith("/eu/cart") || sessionUrl.startsWith("/nz/cart")) {
                            cache.save("APPLINK_URL", sessionUrl);

                        } else if (sessionUrl.startsWith("/order-tracking") || sessionUrl.startsWith("/us/order-tracking") || sessionUrl.startsWith("/eu/order-tracking") || sessionUrl.startsWith("/nz/order-tracking")) {
                            cache.save("APPLINK_URL", sessionUrl);
                            // The order number comes from trackOrderNumber:
                            // "/order-tracking?trackOrderNumber=123" stores "123". When that
                            // parameter is absent, getQueryParameter returns null and that null is
                            // what gets passed to save.
                            cache.save("APPLINK_ORDER_NUMBER", orderNumber);

                        } else if (sessionUrl.startsWith("/return-tracking") || sessionUrl.startsWith("/us/return-tracking") || sessionUrl.startsWith("/eu/return-tracking") || sessionUrl.startsWith("/nz/return-tracking")) {
                            cache.save("APPLINK_URL", sessionUrl);
                            // Return tracking stores trackNumber under APPLINK_RETURN_NUMBER and
                            // requestId under APPLINK_REQUEST_ID.
                            cache.save("APPLINK_RETURN_NUMBER", requestNumber);
                            cache.save("APPLINK_REQUEST_ID", requestId);

                        } else if (sessionUrl.startsWith("/wishlist") || sessionUrl.startsWith("/us/wishlist") || sessionUrl.startsWith("/eu/wishlist") || sessionUrl.startsWith("/nz/wishlist")) {
                            cache.save("APPLINK_URL", sessionUrl);

                        } else if (sessionUrl.startsWith("/us/review/customer") || sessionUrl.startsWith("/eu/review/customer") || sessionUrl.startsWith("/nz/review/customer") || sessionUrl.startsWith("/review/customer")) {
                            cache.save("APPLINK_URL", sessionUrl);

                        } else if (sessionUrl.startsWith("/us/rewards") || sessionUrl.startsWith("/eu/rewards") || sessionUrl.startsWith("/nz/rewards") || sessionUrl.startsWith("/rewards")) {
                            cache.save("APPLINK_URL", sessionUrl);

                        } else if (sessionUrl.startsWith("/us/store-credit-history") || sessionUrl.startsWith("/eu/store-credit-history") || sessionUrl.startsWith("/nz/store-credit-history") || sessionUrl.startsWith("/store-credit-history")) {
                            cache.save("APPLINK_URL", sessionUrl);
                            // The store_id parameter is kept in its own key and is not compared
                            // with WEBSITE_ID here.
                            cache.save("APPLINK_STORE_ID", storeCode);

                        } else if (sessionUrl.startsWith("/us/order-detail") || sessionUrl.startsWith("/eu/order-detail") || sessionUrl.startsWith("/nz/order-detail") || sessionUrl.startsWith("/order-detail")) {
                            cache.save("APPLINK_URL", sessionUrl);
                            // Order detail reads the orderNumber parameter, not trackOrderNumber,
                            // into APPLINK_ORDER_NUMBER_DETAIL.
                            cache.save("APPLINK_ORDER_NUMBER_DETAIL", returnNumber);


                        } else if (sessionUrl.matches("/(au|us|eu|nz)([/?].*)?")) {

                            // The regex accepts a leading two-letter region segment followed by
                            // nothing, "/" or "?". So "/us/dresses", "/au?x=1" and "/nz" match,
                            // while "/usa" does not. A length above 3 means something follows the
                            // region, and substring(4) drops both the region and the separator
                            // after it.
                            if (sessionUrl.length() > 3) {
                                String storePath = "";
                                // The region in the link is replaced by the user's current store.
                                // WEBSITE_ID "2", "3" and "4" give "/us/", "/eu/" and "/nz/"; any
                                // other value gives the root "/".
                                if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                                    storePath = "/us/";
                                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
                                    storePath = "/eu/";
                                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
                                    storePath = "/nz/";
                                } else {
                                    storePath = "/";
                                }
                                String link = appLinkData.getScheme() + "://" + appLinkData.getHost() + storePath + sessionUrl.substring(4);
                                cache.save("APPLINK_FULL", link);
                                cache.save("APPLINK_URL", sessionUrl.substring(4));
                            } else {
                                // A bare region such as "/us" stores an empty APPLINK_URL and
                                // leaves APPLINK_FULL as it was.
                                cache.save("APPLINK_URL", "");
                            }

                            // The price filter is written only when present; otherwise
                            // APPLINK_PRICE_FILTER keeps whatever an earlier link stored.
                            if (priceFilter != null && !priceFilter.isEmpty()) {
                                cache.save("APPLINK_PRICE_FILTER", priceFilter);
                            }

                        } else {
                            // Links without a region prefix get the current store's prefix, this
                            // time without a trailing slash, because sessionUrl already starts
                            // with "/". An empty sessionUrl, as from a path of just "/" with no
                            // query, stores nothing here.
                            if (sessionUrl != null && !sessionUrl.isEmpty()) {
                                String storePath = "";
                                if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                                    storePath = "/us";
                                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
                                    storePath = "/eu";
                                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
                                    storePath = "/nz";
                                } else {
                                    storePath = "";
                                }


                                String link = appLinkData.getScheme() + "://" + appLinkData.getHost() + storePath;
                                if (sessionUrl.equalsIgnoreCase("/")) {
                                    // Home screen
                                } else {
                                    link += sessionUrl;
                                }

                                cache.save("APPLINK_FULL", link);
                                // substring(1) drops the leading slash, so APPLINK_URL holds
                                // values such as "dresses" or "dresses?page=2".
                                cache.save("APPLINK_URL", sessionUrl.substring(1));

                                if (priceFilter != null && !priceFilter.isEmpty()) {
                                    cache.save("APPLINK_PRICE_FILTER", priceFilter);
                                }
                            }
                        }

                        // Runs for every in-app link before either loading flow starts, so product
                        // lists and filters from an earlier session are not reused.
                        resetSelectedCacheData();

                        // The "all" page switch is parsed from remote config in checkForUpdate.
                        // When it is on, the token-based flow with mobile categories, shipping
                        // rates and sort options runs; otherwise the API-key flow in
                        // StartAnimations runs.
                        if (ShowpoApplication.isSwitchPage("all")) {
                            startAnimationsMAPI();
                        } else {
                            StartAnimations();
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the link outside the app. This activity's component is disabled first, so the system
     * cannot resolve the VIEW intent below back to it. The URL gets a redirect=false parameter,
     * and the browser receives the app's package through Browser.EXTRA_APPLICATION_ID.
     */
    private void forwardToBrowser(Intent intent) {
        PackageManager pm = getPackageManager();
        ComponentName componentName = new ComponentName(this, ApplinkActivity.class);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        // Open Browser
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        Uri redirectUri = null;
        // If there are no query parameters use "?redirect=false", else append "&redirect=false"
        if (intent.getData().getQueryParameterNames().size() == 0) {
            // A link ending "/help" becomes "/help?redirect=false", while one ending "/help?a=1"
            // becomes "/help?a=1&redirect=false".
            redirectUri = Uri.parse(intent.getData().toString() + "?redirect=false");
        } else {
            redirectUri = Uri.parse(intent.getData().toString() + "&redirect=false");
        }

        if (redirectUri != null) {
            browserIntent.setData(redirectUri);
            // EXTRA_APPLICATION_ID lets a browser reuse one tab for repeated links from this app
            // instead of opening a new one each time.
            browserIntent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
            startActivity(browserIntent);

            // The component stays disabled for one second after startActivity; until then, links
            // of this kind are not offered to the app. After the delay it is enabled again and the
            // activity finishes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
                    finish();
                }
            }, 1 * 1000);
        } else {
            finish();
        }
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
     * Delegates to ConnectionManager.isNetworkAvailable. onCreate uses the result to choose
     * between starting up and showing the no-connection alert.
     */
    private boolean checkWifiConnection() {
        return ConnectionManager.isNetworkAvailable(this);
    }

    /**
     * Shows the no-connection dialog. Its OK button dismisses the dialog and finishes the
     * activity, so no retry starts from here.
     */
    private void showWifiAlert() {

        new AlertDialog.Builder(this).setTitle(getString(R.string.wifi_not_connected))
                .setMessage(getString(R.string.turn_on_wifi))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Fetches and activates remote config, copies values into the cache and static application
     * settings, then decides what runs next. runProcess counts attempts: a failed fetch calls this
     * again with run + 1, and at 3 the activity finishes, so at most three fetches are made. After
     * a success, an installed version below androidMinimumVersionCode gets a blocking update
     * dialog. Otherwise maintenance opens its screen, or startup continues with the country lists
     * and sale data before startUpProcess.
     */
    private void checkForUpdate(FirebaseRemoteConfig configObject, int currentVersionCode, int runProcess) {
        int run = runProcess;
        if (run < 3) {
            configObject.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        // The minimum version is stored as a string and parsed with
                        // Integer.valueOf. For example, "120" against an installed 118 takes the
                        // update branch below.
                        int minVersion = Integer.valueOf(configObject.getString("androidMinimumVersionCode"));
                        ShowpoApplication.parseMaintenanceParams(configObject.getString("maintenanceSchedule"));
                        // These page switches decide later which loading flow startUpProcess picks
                        // and which id field getDefaultAddress sends.
                        ShowpoApplication.parseSwitchParams(configObject.getString("switchPages"));

                        // A missing key is stored as false, so finishSplash then picks the plain
                        // country selection screen.
                        if (configObject.getAll().containsKey("enableCurrencyConfig")) {
                            cache.saveApplication("enableCurrencyConfig", configObject.getBoolean("enableCurrencyConfig"));
                        } else {
                            cache.saveApplication("enableCurrencyConfig", false);
                        }

                        if (configObject.getBoolean("enableCurrencyConfig")) {
                            ShowpoApplication.getInstance().setStoreConfig();
                            ShowpoApplication.parseSwitchParams(configObject.getString("switchPages"));
                        }

                        // getString does not return null for a missing key, so this value is
                        // written on every successful fetch, possibly as "". startUpProcess then
                        // falls back to utm_referrer.
                        if (configObject.getString("rakutenReferrerParameterName") != null) {
                            cache.saveApplication("rakutenReferrerParameterName", configObject.getString("rakutenReferrerParameterName"));
                        }

                        // Only a positive background time limit is stored; zero or a missing value
                        // leaves the previously cached limit in place.
                        if (configObject.getLong("rakutenReferrerBackgroundTimeLimit") > 0) {
                            cache.saveApplication("rakutenReferrerBackgroundTimeLimit", configObject.getLong("rakutenReferrerBackgroundTimeLimit"));
                        }

                        // The cutoff switch falls back to false when the key is absent, unlike
                        // most keys below.
                        if (configObject.getAll().containsKey("switchChristmasCutoff")) {
                            ShowpoApplication.parseShowCutOff(configObject.getBoolean("switchChristmasCutoff"));
                        } else {
                            ShowpoApplication.parseShowCutOff(false);
                        }

                        // From here on, most keys follow one rule: a value is copied into the
                        // application cache only when the key exists in the fetched config. An
                        // absent key therefore keeps whatever an earlier launch stored, rather
                        // than being reset.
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

                        if (configObject.getAll().containsKey("USCustomsMessagingByShippingCountry")) {
                            cache.saveApplication("USCustomsMessagingByShippingCountry", configObject.getString("USCustomsMessagingByShippingCountry"));
                        }

                        if (configObject.getAll().containsKey("AddressFinderToggle")) {
                            cache.saveApplication("AddressFinderToggle", configObject.getBoolean("AddressFinderToggle"));
                        }

                        if (configObject.getAll().containsKey("googleSignInSwitch")) {
                            cache.saveApplication("googleSignInSwitch", configObject.getBoolean("googleSignInSwitch"));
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

                        if (configObject.getAll().containsKey("switchYotpoProductReviews")) {
                            ShowpoApplication.parseProductReviewSwitch(configObject.getBoolean("switchYotpoProductReviews"));
                        }

                        if (configObject.getAll().containsKey("switchNewsletter")) {
                            ShowpoApplication.parseNewsletterSwitch(configObject.getBoolean("switchNewsletter"));
                        }

                        if (configObject.getAll().containsKey("checkoutSupportedCards")) {
                            cache.saveApplication("checkoutSupportedCards", configObject.getString("checkoutSupportedCards"));
                        }

                        if (configObject.getAll().containsKey("emarsysEngageSwitch2")) {
                            cache.saveApplication("emarsysEngageSwitch2", configObject.getBoolean("emarsysEngageSwitch2"));
                            // When this switch arrives as false while LINKED_CONTACT is true,
                            // LINKED_CONTACT is reset to false. A true switch leaves it alone.
                            if (!cache.getBooleanApplication("emarsysEngageSwitch2") && cache.getBooleanApplication("LINKED_CONTACT")) {
                                cache.saveApplication("LINKED_CONTACT", false);
                            }
                        }

                        if (configObject.getAll().containsKey("orderConfirmMessage")) {
                            ShowpoApplication.parseOrderConfirm(configObject.getString("orderConfirmMessage"));
                        }

                        if (configObject.getAll().containsKey("blogSwitch")) {
                            cache.saveApplication("blogSwitch", configObject.getBoolean("blogSwitch"));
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

                        if (configObject.getAll().containsKey("basketPopUp")) {
                            cache.saveApplication("basketPopUp", configObject.getBoolean("basketPopUp"));
                        }

                        if (configObject.getAll().containsKey("wishlistPopUp")) {
                            cache.saveApplication("wishlistPopUp", configObject.getBoolean("wishlistPopUp"));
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

                        // Christmas Account Icon
                        if (configObject.getAll().containsKey("christmasAccountIcon")) {
                            cache.saveApplication("christmasAccountIcon", configObject.getBoolean("christmasAccountIcon"));
                        }

                        // Visenze Key
                        if (configObject.getAll().containsKey("visualSearchKey")) {
                            cache.saveApplication("visualSearchKey", configObject.getString("visualSearchKey"));
                        }

                        // PDP Accordions
                        if (configObject.getAll().containsKey("pdpAccordionSections")) {
                            cache.saveApplication("pdpAccordionSections", configObject.getString("pdpAccordionSections"));
                        }

                        if (configObject.getAll().containsKey("validateUserAddress")) {
                            cache.saveApplication("validateUserAddress", configObject.getBoolean("validateUserAddress"));
                        }

                        // visualSearchSwitchUpdate is forced false on devices without a camera and
                        // when no visualSearchKey is cached. Only a device with a camera and a
                        // non-empty key takes the remote value, and only when that key exists. The
                        // key is read back from the cache, so a visualSearchKey stored by an
                        // earlier launch still counts.
                        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                            // This device has a camera
                            // Visenze Integration
                            // Check if Visenze API is available and apply remote config switch
                            if (cache.getStringApplication("visualSearchKey") != null && !cache.getStringApplication("visualSearchKey").isEmpty()) {
                                if (configObject.getAll().containsKey("visualSearchSwitchUpdate")) {
                                    cache.saveApplication("visualSearchSwitchUpdate", configObject.getBoolean("visualSearchSwitchUpdate"));
                                }
                            } else {
                                cache.saveApplication("visualSearchSwitchUpdate", false);
                            }

                        } else {
                            // No camera on this device
                            cache.saveApplication("visualSearchSwitchUpdate", false);
                        }

                        //push prompt
                        if (configObject.getAll().containsKey("pushPromptInterval")) {
                            cache.saveApplication("pushPromptInterval", configObject.getString("pushPromptInterval"));
                        }

                        if (configObject.getAll().containsKey("bridalSwitch")) {
                            cache.saveApplication("bridalSwitch", configObject.getBoolean("bridalSwitch"));
                        }

                        if (configObject.getAll().containsKey("homepageSwitch")) {
                            cache.saveApplication("homepageSwitch", configObject.getBoolean("homepageSwitch"));
                        }

                        // Other links
                        if (configObject.getAll().containsKey("blogFeedLink")) {
                            cache.saveApplication("blogFeedLink", configObject.getString("blogFeedLink"));
                        }

                        if (configObject.getAll().containsKey("shippingInfoLink")) {
                            cache.saveApplication("shippingInfoLink", configObject.getString("shippingInfoLink"));
                        }

                        if (configObject.getAll().containsKey("returnsLink")) {
                            cache.saveApplication("returnsLink", configObject.getString("returnsLink"));
                        }

                        // This JSON list is what startUpProcess reads as extra link exclusions. It
                        // is saved before startUpProcess runs in the same callback chain, so the
                        // current fetch applies to this link.
                        if (configObject.getAll().containsKey("androidLinkExclusions")) {
                            cache.saveApplication("androidLinkExclusions", configObject.getString("androidLinkExclusions"));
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

                        // Checkout available payment methods
                        if (configObject.getAll().containsKey("availablePaymentMethods")) {
                            cache.saveApplication("availablePaymentMethods", configObject.getString("availablePaymentMethods"));
                        }

                        // Force Update
                        if (configObject.getAll().containsKey("forceUpdateTitle")) {
                            cache.saveApplication("forceUpdateTitle", configObject.getString("forceUpdateTitle"));
                        }

                        if (configObject.getAll().containsKey("forceUpdateMessage")) {
                            cache.saveApplication("forceUpdateMessage", configObject.getString("forceUpdateMessage"));
                        }

                        if (configObject.getAll().containsKey("forceUpdateButtonTitle")) {
                            cache.saveApplication("forceUpdateButtonTitle", configObject.getString("forceUpdateButtonTitle"));
                        }

                        if (configObject.getAll().containsKey("saleParameterSwitch")) {
                            cache.saveApplication("saleParameterSwitch", configObject.getBoolean("saleParameterSwitch"));
                        }

                        if (configObject.getAll().containsKey("switchYotpoUGC")) {
                            cache.saveApplication("switchYotpoUGC", configObject.getBoolean("switchYotpoUGC"));
                        }

                        // Everything above is stored before the version check, so even a blocked
                        // old version keeps the latest config in the cache.
                        if (currentVersionCode < minVersion) {
                            // Get Force Update Title value and replace _CURRENT_VERSION_ keyword with the current version
                            String title = "";
                            if (cache.getStringApplication("forceUpdateTitle") != null && !cache.getStringApplication("forceUpdateTitle").isEmpty()) {
                                title = cache.getStringApplication("forceUpdateTitle");
                                // With \b on both sides, "_CURRENT_VERSION_" is matched only when
                                // the characters next to it are not letters, digits or
                                // underscores. So "Version _CURRENT_VERSION_ is old" is replaced,
                                // but "v_CURRENT_VERSION_" is not. The replacement is a fixed
                                // string, not read from the package.
                                title = title.replaceAll("\\b_CURRENT_VERSION_\\b", "2.202521.1271");
                            }

                            // Get Force Update Message value and replace _CURRENT_VERSION_ keyword with the current version
                            String message = "";
                            if (cache.getStringApplication("forceUpdateMessage") != null && !cache.getStringApplication("forceUpdateMessage").isEmpty()) {
                                message = cache.getStringApplication("forceUpdateMessage");
                                message = message.replaceAll("\\b_CURRENT_VERSION_\\b", "2.202521.1271");
                            }

                            // Get Force Update button title value and replace _CURRENT_VERSION_ keyword with the current version
                            String buttonTitle = "OK";
                            if (cache.getStringApplication("forceUpdateButtonTitle") != null && !cache.getStringApplication("forceUpdateButtonTitle").isEmpty()) {
                                buttonTitle = cache.getStringApplication("forceUpdateButtonTitle");
                                buttonTitle = buttonTitle.replaceAll("\\b_CURRENT_VERSION_\\b", "2.202521.1271");
                            }

                            // The dialog is built only while the activity is not finishing,
                            // because the fetch callback can arrive after it has been closed.
                            if (ApplinkActivity.this != null && !ApplinkActivity.this.isFinishing()) {
                                // setCancelable(false) means back presses and outside taps cannot
                                // dismiss the dialog; the button is the only way out.
                                new AlertDialog.Builder(ApplinkActivity.this).setTitle(title)
                                        .setMessage(message)
                                        .setPositiveButton(buttonTitle, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface di, int i) {
                                                try {
                                                    // As in the Play Store link case, the market: URI is
                                                    // tried first and the web listing is the fallback.
                                                    // The activity finishes after either one.
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ApplinkActivity.this.getPackageName())));
                                                } catch (ActivityNotFoundException e) {
                                                    Log.d("No", "No playstore");
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + ApplinkActivity.this.getPackageName())));
                                                }
                                                finish();
                                            }
                                        }).setCancelable(false)
                                        .show();
                            }
                        } else {
                            // Maintenance state comes from maintenanceSchedule, parsed at the top
                            // of this callback. The maintenance screen opens after one second and
                            // this activity finishes with a fade.
                            if (ShowpoApplication.isUnderMaintenance()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(getApplicationContext(), MaintenanceScreenActivity.class));
                                        finish();
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    }
                                }, 1 * 1000);
                            } else {
                                // Country lists load alongside the rest of startup and nothing
                                // waits for them; startAnimationsMAPI requests them again later.
                                callCountryListAPI(0);

                                //get SFCC Banner
                                if (ShowpoApplication.getInstance().getSaleParameterSwitch(cache.getString("WEBSITE_ID"))) {
                                    // When the sale switch for the current WEBSITE_ID is on,
                                    // banner data comes from getSiteWideBanner, which calls
                                    // startUpProcess itself. Otherwise colours and sale parameters
                                    // are taken from remote config right here.
                                    getSiteWideBanner(0);
                                } else {
                                    if (configObject.getAll().containsKey("backgroundColor")) {
                                        cache.saveApplication("backgroundColor", configObject.getString("backgroundColor"));
                                    }

                                    if (configObject.getAll().containsKey("textColor")) {
                                        cache.saveApplication("textColor", configObject.getString("textColor"));
                                    }

                                    if (configObject.getAll().containsKey("saleParameters")) {
                                        ShowpoApplication.parseSaleParams(configObject.getString("saleParameters"));
                                    }
                                    // In this branch startUpProcess runs only after the sale
                                    // parameters are parsed, so link handling sees them.
                                    startUpProcess();
                                }
                            }
                        }
                    } else {
                        // Retries reuse the same config object and version code; the run limit at
                        // the top ends them.
                        checkForUpdate(configObject, currentVersionCode, run + 1);
                    }
                }
            });
        } else {
            // After three failed fetches the activity just finishes, and no link is handled.
            finish();
        }
    }

    /**
     * Fetches site-wide sale data for the current store and passes it to
     * ShowpoApplication.parseSFCCSaleParams, then continues with startUpProcess. runProcess counts
     * attempts: an empty body or a network failure retries while run is below 3, so up to four
     * requests are made. After that, startUpProcess runs without banner data. Parse errors are
     * logged and do not stop startup.
     */
    public void getSiteWideBanner(int runProcess) {
        int run = runProcess;
        HashMap<String, String> postParam = new HashMap<String, String>();
        postParam.put("token", cache.getString("API_TOKEN"));
        postParam.put("store_id", cache.getString("WEBSITE_ID"));

        CategoryApi service = ApiClient.getClient(ApplinkActivity.this, "").create(CategoryApi.class);
        Call<SFCCSaleParameterResponse> mService = service.getSiteWideBanner(postParam);

        mService.enqueue(new Callback<SFCCSaleParameterResponse>() {
            @Override
            public void onResponse(Call<SFCCSaleParameterResponse> call, Response<SFCCSaleParameterResponse> response) {
                // Any non-null body counts as an answer, whatever its status; only a missing
                // response or body triggers a retry.
                if (response != null && response.body() != null) {
                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");

                    try {
                        ShowpoApplication.parseSFCCSaleParams(response.body().getData());
                    } catch (Exception e) {
                        Log.e("TAG", "Json parsing error: " + e.getMessage());
                    }
                    startUpProcess();
                } else if (run < 3) {
                    getSiteWideBanner(run + 1);
                } else {
                    startUpProcess();
                }
            }

            @Override
            public void onFailure(Call<SFCCSaleParameterResponse> call, Throwable t) {
                if (run < 3) {
                    getSiteWideBanner(run + 1);
                } else {
                    startUpProcess();
                }
            }
        });
    }

    /**
     * API-key startup flow, used when the "all" page switch is off. Without an API_TOKEN it wipes
     * the session cache, creates a guest token and marks a first run. It then starts user
     * information loading without waiting for it, requests an API key for this device, stores the
     * key, and loads and caches the category list before calling finishSplash.
     */
    private void StartAnimations() {

        if (cache.getString("API_TOKEN") == null) {
            cache.clear();
            ShowpoApplication.getInstance().generateGuestToken();
            // isFirstRun true sends finishSplash to a country selection screen instead of
            // MainActivity.
            cache.saveApplication("isFirstRun", true);

        }

        HashMap<String, String> postParam = new HashMap<String, String>();
        postParam.put("device_id", ShowpoApplication.getInstance().getAppUuid());

        CategoryApi service;

        service = ApiClient.getClient(ApplinkActivity.this, "").create(CategoryApi.class);
        // User data, basket recommendations and recently viewed items load alongside the key
        // request, and may finish after the splash has closed.
        getUserInformation();
        Call<ApiKeyResponse> mService = service.getApiKey(postParam);
        mService.enqueue(new Callback<ApiKeyResponse>() {
            @Override
            public void onResponse(Call<ApiKeyResponse> call, Response<ApiKeyResponse> response) {
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    if (response.body().getData().get("api_key") != null) {
                        // The server key is set on the application, and clearRetrofit runs before
                        // the next getClient call. The category request is therefore built after
                        // the key change.
                        ShowpoApplication.getInstance().setServerKey((String) response.body().getData().get("api_key"));
                        ApiClient.clearRetrofit();

                        HashMap<String, String> postParam = new HashMap<String, String>();
                        postParam.put("token", cache.getString("API_TOKEN"));
                        postParam.put("store_id", cache.getString("WEBSITE_ID"));

                        // This client is created with the API_TOKEN, unlike the key request, which
                        // used an empty one.
                        Call<CategoryResponse> mService = ApiClient.getClient(ApplinkActivity.this, cache.getString("API_TOKEN")).create(CategoryApi.class).getCategoryList(postParam);
                        mService.enqueue(new Callback<CategoryResponse>() {
                            @Override
                            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                                if (response.isSuccessful()) {
                                    ArrayList<TopCategory> topCategoryResponses = response.body().getData();
                                    HashMap<String, String> favoriteIds = new HashMap<>();
                                    // The full list is stored as one JSON string under the
                                    // categories resource key, and each top category again under
                                    // its own id.
                                    cache.saveApplication(getString(R.string.categories), new Gson().toJson(response.body().getData()));

                                    for (TopCategory topCategory : topCategoryResponses) {
                                        cache.saveApplication(topCategory.getCategoryId(), new Gson().toJson(topCategory));
                                        // The mapping collects id-to-name pairs for all three
                                        // category levels, for example top "10" to "Dresses" and
                                        // child "11" to "Maxi". A repeated id keeps the last name
                                        // put.
                                        favoriteIds.put(topCategory.getCategoryId(), topCategory.getCategoryName());

                                        if (topCategory.getChildrenData() != null && !topCategory.getChildrenData().isEmpty()) {
                                            for (SubCategory categories : topCategory.getChildrenData()) {
                                                favoriteIds.put(categories.getId(), categories.getName());

                                                if (categories.getData() != null && !categories.getData().isEmpty()) {
                                                    // Add data from 3rd level of sub category
                                                    ResourceHelper.parseIdNameMapping(favoriteIds, categories);
                                                }
                                            }
                                        }
                                    }
                                    cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(favoriteIds));
                                    // Cached favourites are merged only for a signed-in customer
                                    // with a non-empty CUSTOMER_ID, and only when some are cached.
                                    if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
                                        if (ResourceHelper.hasCachedFavorites(ApplinkActivity.this)) {
                                            ResourceHelper.addCacheFavorites(ApplinkActivity.this);
                                        }
                                    }
                                    // finishSplash waits another two seconds before leaving.
                                    finishSplash();
                                } else {
                                    // Every failure on this path ends the activity with no retry
                                    // and no next screen: an HTTP error, a network failure, a
                                    // missing key or a non-success status.
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                                Log.d("Error", "Error: " + t.getMessage());
                                finish();
                            }
                        });
                    } else {
                        finish();
                    }
                } else {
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
     * Token-based startup flow. With no API_TOKEN it first clears sign-in and local state
     * (LoginManager log-out, the messaging contact when enabled, the session cache, the FCM token
     * registration, the API client, filters and favourites), then creates a guest token and marks
     * a first run. It loads and caches the category list and its id-to-name mapping, requests
     * country lists, and optionally parses the blog feed. It then hands over to
     * getMobileOnlyCategory, which leads on to shipping rates, sort options and finishSplash.
     */
    private void startAnimationsMAPI() {
        if (cache.getString("API_TOKEN") == null) {
            LoginManager.getInstance().logOut();
            //clear previous token for consistency with bearer token
            if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                Emarsys.clearContact();
                cache.saveApplication("LINKED_CONTACT", false);
            }
            // cache.clear() runs before generateGuestToken, so the clear does not wipe the new
            // token.
            cache.clear();
            ShowpoApplication.getInstance().generateGuestToken();
            if(cache.getStringApplication("TokenFCM") != null && !cache.getStringApplication("TokenFCM").isEmpty()) {
                ShowpoApplication.getInstance().unregisterFCMToken(cache.getStringApplication("TokenFCM"));
            }
            ShowpoApplication.getInstance().resetApiClient();
            // Filter selections, the favourites list and FAVE_ITEM_COUNT are reset together, so
            // the count matches the emptied list.
            cache.save("FILTER_SIZE_SELECTED","");
            cache.save("FILTER_COLOUR_SELECTED","");
            cache.save("FILTER_CATEGORY_SELECTED","");
            cache.save("FILTER_TYPED_TEXT","");
            ResourceHelper.clearFavoriteList(this);
            cache.save("FAVE_ITEM_COUNT",  0);
            cache.saveApplication("isFirstRun", true);
        }

        // The client is rebuilt after any token change above. The category request then uses
        // whatever API_TOKEN the cache holds at this point.
        ApiClient.clearRetrofit();
        HashMap<String, String> postParam = new HashMap<String, String>();
        postParam.put("token", cache.getString("API_TOKEN"));
        postParam.put("store_id", cache.getString("WEBSITE_ID"));

        Call<CategoryResponse> mService = ApiClient.getClient(ApplinkActivity.this, cache.getString("API_TOKEN")).create(CategoryApi.class).getCategoryList(postParam);
        // As in StartAnimations, user information and recommendations load alongside the category
        // request and nothing waits for them.
        getUserInformation();
        mService.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                if (response.isSuccessful()) {
                    // HTTP success alone is not enough: the body's status must also be "success".
                    // Otherwise the message decides between a token reset and finishing.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        ArrayList<TopCategory> topCategoryResponses = response.body().getData();
                        HashMap<String, String> favoriteIds = new HashMap<>();
                        cache.saveApplication(getString(R.string.categories), new Gson().toJson(response.body().getData()));

                        for (TopCategory topCategory : topCategoryResponses) {
                            cache.saveApplication(topCategory.getCategoryId(), new Gson().toJson(topCategory));
                            favoriteIds.put(topCategory.getCategoryId(), topCategory.getCategoryName());

                            if (topCategory.getChildrenData() != null && !topCategory.getChildrenData().isEmpty()) {
                                for (SubCategory categories : topCategory.getChildrenData()) {
                                    favoriteIds.put(categories.getId(), categories.getName());

                                    if (categories.getData() != null && !categories.getData().isEmpty()) {
                                        // Add data from 3rd level of sub category
                                        ResourceHelper.parseIdNameMapping(favoriteIds, categories);
                                    }
                                }
                            }
                        }
                        cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(favoriteIds));
                        if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
                            if (ResourceHelper.hasCachedFavorites(ApplinkActivity.this)) {
                                ResourceHelper.addCacheFavorites(ApplinkActivity.this);
                            }
                        }
                        //get country data
                        callCountryListAPI(0);

                        // The blog feed is fetched only when blogSwitch is cached as true. It uses
                        // blogFeedLink when set and a built-in feed address otherwise. A parsed
                        // feed leads to getMobileOnlyCategory, as does the switch being off.
                        if (cache.getBooleanApplication("blogSwitch")) {
                            // Parse RSS Feed
                            String blogFeedLink = "https://www.store.example/blog/feed/";
                            if (cache.getStringApplication("blogFeedLink") != null && !cache.getStringApplication("blogFeedLink").isEmpty()) {
                                blogFeedLink = cache.getStringApplication("blogFeedLink");
                            }

                            Parser parser = new Parser();
                            parser.onFinish(new OnTaskCompleted() {
                                @Override
                                public void onTaskCompleted(List<Article> list) {
                                    // Articles are cached only when the feed has any, so an empty
                                    // feed leaves the previous RSSFeed value.
                                    ArrayList<Article> articlesList = new ArrayList<>(list);
                                    if (!articlesList.isEmpty()) {
                                        cache.saveApplication("RSSFeed", new Gson().toJson(articlesList));
                                    }
                                    getMobileOnlyCategory(0);
                                }

                                @Override
                                public void onError(Exception e) {
                                    // A feed error skips mobile categories, shipping rates and
                                    // sort options and goes straight to finishSplash.
                                    finishSplash();
                                }
                            });
                            parser.execute(blogFeedLink);
                        } else {
                            getMobileOnlyCategory(0);
                        }
                    } else {
                        // An invalid token clears API_TOKEN and the cache id, then reruns this
                        // method. With the token now null, the rerun takes the reset branch at the
                        // top and starts again with a guest token.
                        if (response.body().getMessage() != null && response.body().getMessage().contains("Invalid access token")) {
                            cache.save("API_TOKEN", (String) null);
                            cache.save("Magento-Cache-ID", "");
                            startAnimationsMAPI();
                        } else {
                            // Any other error status finishes without opening another screen.
                            finish();
                        }
                    }
                } else {
                    // A non-2xx reply also finishes here, with no retry on this request.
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
     * Requests a single search result only to read the sort options returned with it, caches them
     * as SORT_OPTIONS, and calls finishSplash. A 2xx reply leads to finishSplash whatever its
     * status. HTTP errors and network failures retry while run is below 3, up to four requests,
     * and then finishSplash runs without sort options.
     */
    private void getSortOptions(int runProcess) {
        int run = runProcess;
        HashMap<String, String> postParam = new HashMap<String, String>();
        postParam.put("token", cache.getString("API_TOKEN"));
        postParam.put("store_id", cache.getString("WEBSITE_ID"));
        // Page 1 with limit 1 keeps the reply as small as possible while it still carries
        // sort_options.
        postParam.put("page", "1");
        postParam.put("limit", "1");

        Call<ProductList> mService = ApiClient.getClient(ApplinkActivity.this, cache.getString("API_TOKEN")).create(ProductsApi.class).getSearchList(postParam);
        mService.enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                if (response != null && response.isSuccessful()) {
                    ProductList productList = response.body();

                    String status = productList.getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        ArrayList<SortObject> sortList = productList.getSort_options();
                        cache.saveApplication("SORT_OPTIONS", new Gson().toJson(sortList));
                        finishSplash();
                    } else {
                        finishSplash();
                    }
                } else {
                    // Only non-2xx replies retry here; a 2xx reply with an error status goes
                    // straight on.
                    if (run < 3) {
                        getSortOptions(run + 1);
                    } else {
                        finishSplash();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                if (run < 3) {
                    getSortOptions(run + 1);
                } else {
                    finishSplash();
                }
            }
        });
    }

    /**
     * Starts basket recommendations first for both callers; that request then fetches recently
     * viewed items. The profile request runs only for a non-empty token with a logged-in user, and
     * caches name, loyalty data, email, phone and phone country code. Errors and failures are
     * ignored, so none of this holds up the splash.
     */
    private void getUserInformation() {
        getBasketRecommendation();

        String token = cache.getString("API_TOKEN");

        if (token != null) {
            if (!token.isEmpty() && cache.isLoggedIn()) {

                HashMap<String, String> postParam = new HashMap<String, String>();
                postParam.put("token", token);
                postParam.put("store_id", cache.getString("WEBSITE_ID"));

                Call<UserInformationResponse2> mService = ApiClient.getClient(ApplinkActivity.this, "").create(UserMobileApi.class).getUserInformation(postParam);
                mService.enqueue(new Callback<UserInformationResponse2>() {
                    @Override
                    public void onResponse(Call<UserInformationResponse2> call, Response<UserInformationResponse2> response) {

                        // Once data is present, both names are rewritten, as "" when missing, so a
                        // previous user's name is not left behind.
                        if (response != null && response.body() != null && response.body().getData() != null) {
                            //store first name and last name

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
                                // Loyalty store data is stored as JSON, or as "" when absent.
                                cache.save("LOYALTY_CREATED", new Gson().toJson(userData.getLoyaltyCreatedByStore()));
                            } else {
                                cache.save("LOYALTY_CREATED", "");
                            }

                            if (response.body().getData().getEmail() != null) {
                                //save email
                                String email = response.body().getData().getEmail();
                                // The email is saved as is. Analytics receives only hashString of
                                // it, plus a true/false property for whether it contains the
                                // store's own email domain.
                                cache.save("USER_EMAIL", email);

                                // Track user email via Firebase Analytics
                                FirebaseAnalytics.getInstance(ApplinkActivity.this).setUserProperty("hashed_email", ShowpoApplication.getInstance().hashString(email));
                                if (email.contains("@store.example")) {
                                    FirebaseAnalytics.getInstance(ApplinkActivity.this).setUserProperty("is_showpo_email", "true");
                                } else {
                                    FirebaseAnalytics.getInstance(ApplinkActivity.this).setUserProperty("is_showpo_email", "false");
                                }
                            }

                            String mobile = response.body().getData().getMobile();
                            String pcc = response.body().getData().getPhoneCountryCode();
                            // Phone number and country code are written only when non-empty, so
                            // existing values stay when the profile lacks them.
                            if (mobile != null && !mobile.isEmpty()) {
                                cache.save("TELEPHONE", mobile);
                            }

                            if (pcc != null && !pcc.isEmpty()) {
                                cache.save("PCC", pcc);
                            }

                            // The default address is fetched only after a successful profile load,
                            // and only when CUSTOMER_ID is non-null.
                            if (cache.getString("CUSTOMER_ID") != null) {
                                getDefaultAddress();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserInformationResponse2> call, Throwable t) {

                    }
                });
            }
        }
    }

    /**
     * Loads the shipping country list and the phone country list for the current store, each in
     * its own request, and caches both as JSON. The country list also fills the application's
     * code-to-name map. Nothing is requested without a non-empty token, and failures are silent.
     */
    private void callCountryListAPI(int runProcess) {
        // Blanking countryListJSON before the request means a failed or error reply leaves ""
        // rather than an older list.
        cache.saveApplication("countryListJSON", "");

        String token = cache.getString("API_TOKEN");
        if (token != null && !token.isEmpty()) {
            HashMap<String, String> postParam = new HashMap<String, String>();
            postParam.put("token", token);
            postParam.put("store_id", cache.getString("WEBSITE_ID"));
            // allow_duplicates is sent as "1" on both requests, because they share this map.
            postParam.put("allow_duplicates", "1");

            CategoryApi service = ApiClient.getClient(ApplinkActivity.this, "").create(CategoryApi.class);
            Call<CountryResponse> mService = service.getCountryJson(postParam);
            mService.enqueue(new Callback<CountryResponse>() {
                @Override
                public void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getData() != null && !response.body().getStatus().equalsIgnoreCase("error")) {
                            ArrayList<CountryModel> countryData = response.body().getData();
                            // An empty CountryModel is inserted at index 0, so the stored list
                            // always starts with a blank entry. For example, 2 countries from the
                            // server are stored as 3 entries.
                            countryData.add(0, new CountryModel());
                            cache.saveApplication("countryListJSON", new Gson().toJson(countryData));

                            if (countryData != null && !countryData.isEmpty()) {
                                HashMap<String, String> countryCodes = new HashMap<>();
                                // The blank entry goes into the map as well, under whatever code
                                // the empty model reports.
                                for (CountryModel modelObject : countryData) {
                                    countryCodes.put(modelObject.getCode(), modelObject.getName());
                                }
                                ShowpoApplication.getInstance().setCountryText(countryCodes);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CountryResponse> call, Throwable t) {
                }
            });

            Call<PhoneCountryResponse> phoneCountryService = service.getPhoneCountryJson(postParam);
            phoneCountryService.enqueue(new Callback<PhoneCountryResponse>() {
                @Override
                public void onResponse(Call<PhoneCountryResponse> call, Response<PhoneCountryResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getData() != null && !response.body().getStatus().equalsIgnoreCase("error")) {
                            ArrayList<CountryModel> countryData = response.body().getData().getPhoneCountryCodes();
                            // The phone list gets the same blank first entry. phoneCountryListJSON
                            // is not cleared in advance, so a failure keeps the previous list.
                            countryData.add(0, new CountryModel());
                            cache.saveApplication("phoneCountryListJSON", new Gson().toJson(countryData));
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
     * Fetches the customer's addresses and caches the one flagged as default shipping. The id is
     * sent as customer_id when the "all" page switch is on and as id otherwise. If several
     * addresses are flagged, each overwrites the one before, so the last wins; with none flagged,
     * DEFAULT_SHIPPING_ADDRESS is left unchanged. Errors, including a null body, are caught and
     * logged.
     */
    private void getDefaultAddress() {
        HashMap<String, String> postParam = new HashMap<String, String>();
        if (ShowpoApplication.isSwitchPage("all")) {
            postParam.put("customer_id", cache.getString("CUSTOMER_ID"));
        } else {
            postParam.put("id", cache.getString("CUSTOMER_ID"));
        }
        postParam.put("token", cache.getString("API_TOKEN"));
        Call<CustomerAddress> mService = ApiClient.getClient(ApplinkActivity.this, "").create(UserApi.class).customerAddressGet(postParam);
        mService.enqueue(new Callback<CustomerAddress>() {
            @Override
            public void onResponse(Call<CustomerAddress> call, Response<CustomerAddress> response) {

                try {
                    // The status goes through Gson.toJson and then the surrounding quotes are
                    // stripped. For example, " success " is trimmed to "success", serialized with
                    // quotes around it, and becomes "success" again.
                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                    ArrayList<CustomerAddressData> data = response.body().getData();

                    if (status.equals("success")) {
                        for (CustomerAddressData dataObject : data) {
                            if (dataObject.getIsDefaultShipping() == 1) {
                                cache.save("DEFAULT_SHIPPING_ADDRESS", new Gson().toJson(dataObject));
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("Applink Activity", "Get default address error: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CustomerAddress> call, Throwable t) {
                Log.e("Applink Activity", "Get default address failure: " + t.getMessage());
            }
        });
    }

    /**
     * Requests up to 8 basket recommendations for the current store and caches them under
     * BASKET_RECOMMENDATIONS. client_uuid and hashed_login are sent only when non-empty.
     * getRecentlyViewed starts once this request completes, on success or failure.
     */
    private void getBasketRecommendation() {
        HashMap<String, Object> postParam = new HashMap<String, Object>();
        postParam.put("token", cache.getString("API_TOKEN"));
        postParam.put("store_id", cache.getString("WEBSITE_ID"));
        if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            postParam.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            postParam.put("hashed_login",cache.getString("HASHED_LOGIN"));
        }
        postParam.put("max_count",8);
        postParam.put("device_type","android");

        EinsteinRecommenderApi service = ApiClient.getClient(ApplinkActivity.this, "").create(EinsteinRecommenderApi.class);
        Call<EinsteinResponse> mService = service.getBasketRecommendations(postParam);
        mService.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                //Get Recently Viewed Items from Einstein
                getRecentlyViewed();
                // Only a "success" status replaces the cached recommendations; anything else
                // leaves the old value.
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    EinsteinRecommendation recommendations = response.body().getData();
                    cache.saveApplication("BASKET_RECOMMENDATIONS", new Gson().toJson(recommendations));
                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                //Get Recently Viewed Items from Einstein
                getRecentlyViewed();
            }
        });

    }

    /**
     * Fetches recently viewed items for a shopper identified by HASHED_LOGIN; without that value
     * no request is made. Results go to the session cache through save, unlike basket
     * recommendations, which use the application cache. Failures and non-success replies leave
     * RECENTLY_VIEWED_ITEMS unchanged.
     */
    private void getRecentlyViewed() {
        String hashedLogin = cache.getString("HASHED_LOGIN");
        if (hashedLogin != null && !hashedLogin.isEmpty()) {
            HashMap<String, Object> postParam = new HashMap<String, Object>();
            postParam.put("token", cache.getString("API_TOKEN"));
            postParam.put("store_id", cache.getString("WEBSITE_ID"));
            if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
                postParam.put("client_uuid", cache.getString("CLIENT_UUID"));
            }
            if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
                postParam.put("hashed_login",cache.getString("HASHED_LOGIN"));
            }
            postParam.put("device_type","android");

            EinsteinRecommenderApi service = ApiClient.getClient(ApplinkActivity.this, "").create(EinsteinRecommenderApi.class);
            Call<EinsteinResponse> mService = service.getRecentlyViewed(postParam);
            mService.enqueue(new Callback<EinsteinResponse>() {
                @Override
                public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            EinsteinRecommendation recommendations = response.body().getData();
                            cache.save("RECENTLY_VIEWED_ITEMS", new Gson().toJson(recommendations));
                        }
                    }
                }

                @Override
                public void onFailure(Call<EinsteinResponse> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Clears cached product lists, the category selection and the filters, so the linked page
     * starts from an empty list state. The keys "1" and "0" are set to 0 alongside the home and
     * product list data.
     */
    private void resetSelectedCacheData() {
        cache.save("HOME_PRODUCT_LIST_DATA", "");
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

    /**
     * Two seconds after it is called, sets the onboarding flags and opens the next screen. A
     * device not on its first run goes to MainActivity. A first run goes to the country selection
     * screen chosen by enableCurrencyConfig. The activity then finishes with a fade.
     */
    private void finishSplash() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This flag is read straight from remote config rather than from the cache; when
                // it is false, VS_ONBOARDING_SHOWN is set to true.
                if (!ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze")) {
                    cache.saveApplication("VS_ONBOARDING_SHOWN", true);
                }

                // With the guide switch on, SHOW_ONBOARDING_UPDATED becomes "show" unless
                // SHOW_ONBOARDING_COUNT_2 is exactly "1", in which case it keeps the "0" written
                // in onCreate. With the switch off, it is set to "0".
                if (cache.getBooleanApplication("showOnboardingGuide")) {

                    String onboardingCount = cache.getStringApplication("SHOW_ONBOARDING_COUNT_2");
                    if (onboardingCount != null && onboardingCount.equalsIgnoreCase("1")) {
                        // Do nothing
                    } else {
                        cache.saveApplication("SHOW_ONBOARDING_UPDATED", "show");
                    }
                } else {
                    cache.saveApplication("SHOW_ONBOARDING_UPDATED", "0");
                }

                // isFirstRun is set by the guest-token branches of StartAnimations and
                // startAnimationsMAPI. A returning device goes to MainActivity whether or not
                // APPLINK_URL is set.
                if (!cache.getBooleanApplication("isFirstRun")) {
                    if (cache.getString("APPLINK_URL") != null && !cache.getString("APPLINK_URL").isEmpty()) {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    } else {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    }

                } else {
                    // enableCurrencyConfig is the value cached by checkForUpdate, which is false
                    // when the key was missing.
                    if (cache.getBooleanApplication("enableCurrencyConfig")) {
                        startActivity(new Intent(getApplicationContext(), CountrySelectionRemoteConfigActivity.class));
                    } else {
                        startActivity(new Intent(getApplicationContext(), CountrySelectionActivity.class));
                    }
                }
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }, 2000);
    }

    /**
     * Loads mobile-only categories for the store, with no token sent, and merges them in front of
     * the cached Categories list. It caches each category by id, rebuilds CATEGORY_NAME_MAPPING,
     * then continues with getShippingRates. A non-success status rebuilds the mapping from the
     * cached list alone and still continues. HTTP errors and network failures retry while run is
     * below 3, up to four requests, and then the activity finishes without navigating.
     */
    private void getMobileOnlyCategory(int runProcess) {
        int run = runProcess;
        HashMap<String, Object> postParam = new HashMap<String, Object>();
        postParam.put("store_id", cache.getString("WEBSITE_ID"));

        Call<CategoryResponse> mService = ApiClient.getClient(ApplinkActivity.this, "").create(CategoryApi.class).getMobileCategoryList(postParam);
        mService.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        ArrayList<TopCategory> topCategoryResponses = response.body().getData();
                        HashMap<String, String> favoriteIds = new HashMap<>();

                        //Get existing cache data
                        String categoriesJSON = cache.getStringApplication("Categories");

                        // The merged list only feeds the per-id entries and the mapping; it is not
                        // written back under Categories. MOBILE_ONLY_CATEGORY holds just the
                        // mobile entries.
                        if (cache.getStringApplication("Categories") != null && !cache.getStringApplication("Categories").isEmpty()) {
                            Type listType = new TypeToken<ArrayList<TopCategory>>() {
                            }.getType();
                            Gson gsonCategories = new Gson();
                            ArrayList<TopCategory> mergedTopCategoryResponses = gsonCategories.fromJson(categoriesJSON, listType);

                            // Merge lists
                            mergedTopCategoryResponses.addAll(0, topCategoryResponses);
                            // Mobile categories come first in the merged list. When an id appears
                            // in both lists, the per-id entry written later, from the cached list,
                            // is the one kept, and the same order decides duplicate mapping keys.
                            cache.saveApplication("MOBILE_ONLY_CATEGORY", new Gson().toJson(topCategoryResponses));
                            for (TopCategory topCategory : mergedTopCategoryResponses) {
                                cache.saveApplication(topCategory.getCategoryId(), new Gson().toJson(topCategory));
                                // Mapping keys prefer the category link: a top category with link
                                // "new-in" is stored as "new-in" to its name, otherwise it is
                                // keyed by id. The top level uses the link whenever it is
                                // non-null, even if empty, while children need a non-empty link.
                                if (topCategory.getCategoryLink() == null) {
                                    favoriteIds.put(topCategory.getCategoryId(), topCategory.getCategoryName());
                                } else {
                                    // Include category URL Link if available
                                    favoriteIds.put(topCategory.getCategoryLink(), topCategory.getCategoryName());
                                }

                                if (topCategory.getChildrenData() != null && !topCategory.getChildrenData().isEmpty()) {
                                    for (SubCategory categories : topCategory.getChildrenData()) {

                                        if (categories.getCategoryLink() != null && !categories.getCategoryLink().isEmpty()) {
                                            favoriteIds.put(categories.getCategoryLink(), categories.getName());
                                        } else {
                                            favoriteIds.put(categories.getId(), categories.getName());
                                        }

                                        if (categories.getData() != null && !categories.getData().isEmpty()) {
                                            // Add data from 3rd level of sub category
                                            ResourceHelper.parseIdNameMapping(favoriteIds, categories);
                                        }
                                    }
                                }
                            }
                            cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(favoriteIds));
                        } else {
                            // With no cached Categories, the mobile list alone is used, under the
                            // same mapping rules.
                            cache.saveApplication("MOBILE_ONLY_CATEGORY", new Gson().toJson(topCategoryResponses));
                            for (TopCategory topCategory : topCategoryResponses) {
                                cache.saveApplication(topCategory.getCategoryId(), new Gson().toJson(topCategory));
                                if (topCategory.getCategoryLink() == null) {
                                    favoriteIds.put(topCategory.getCategoryId(), topCategory.getCategoryName());
                                } else {
                                    //Include category URL Link if available
                                    favoriteIds.put(topCategory.getCategoryLink(), topCategory.getCategoryName());
                                }
                                if (topCategory.getChildrenData() != null && !topCategory.getChildrenData().isEmpty()) {
                                    for (SubCategory categories : topCategory.getChildrenData()) {

                                        if (categories.getCategoryLink() != null && !categories.getCategoryLink().isEmpty()) {
                                            // Include category URL Link if available
                                            favoriteIds.put(categories.getCategoryLink(), categories.getName());
                                        } else {
                                            favoriteIds.put(categories.getId(), categories.getName());
                                        }

                                        if (categories.getData() != null && !categories.getData().isEmpty()) {
                                            // Add data from 3rd level of sub category
                                            ResourceHelper.parseIdNameMapping(favoriteIds, categories);
                                        }
                                    }
                                }
                            }
                            cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(favoriteIds));
                        }
                        //Continue other requests
                        getShippingRates(0);
                    } else {
                        // Fall back to the cached categories and continue
                        if (cache.getStringApplication("Categories") != null && !cache.getStringApplication("Categories").isEmpty()) {
                            // The fallback resaves the cached list under the categories resource
                            // key and rebuilds the mapping from it alone, so mobile-only
                            // categories are left out of CATEGORY_NAME_MAPPING.
                            String categoryDataString = cache.getStringApplication("Categories");

                            HashMap<String, String> favoriteIds = new HashMap<>();

                            Type listType = new TypeToken<ArrayList<TopCategory>>() {
                            }.getType();
                            Gson gsonUpcomingProducts = new Gson();
                            ArrayList<TopCategory> mergedTopCategoryResponses = gsonUpcomingProducts.fromJson(categoryDataString, listType);

                            cache.saveApplication(getString(R.string.categories), new Gson().toJson(mergedTopCategoryResponses));

                            for (TopCategory topCategory : mergedTopCategoryResponses) {
                                cache.saveApplication(topCategory.getCategoryId(), new Gson().toJson(topCategory));
                                if (topCategory.getCategoryLink() == null) {
                                    favoriteIds.put(topCategory.getCategoryId(), topCategory.getCategoryName());
                                } else {
                                    //Include category URL Link if available
                                    favoriteIds.put(topCategory.getCategoryLink(), topCategory.getCategoryName());
                                }
                                if (topCategory.getChildrenData() != null && !topCategory.getChildrenData().isEmpty()) {
                                    for (SubCategory categories : topCategory.getChildrenData()) {

                                        if (categories.getCategoryLink() != null && !categories.getCategoryLink().isEmpty()) {
                                            // Include category URL Link if available
                                            favoriteIds.put(categories.getCategoryLink(), categories.getName());
                                        } else {
                                            favoriteIds.put(categories.getId(), categories.getName());
                                        }

                                        if (categories.getData() != null && !categories.getData().isEmpty()) {
                                            // Add data from 3rd level of sub category
                                            ResourceHelper.parseIdNameMapping(favoriteIds, categories);
                                        }
                                    }
                                }
                            }
                            cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(favoriteIds));
                        }

                        //Continue other requests
                        getShippingRates(0);
                    }
                } else {
                    // Only non-2xx replies and network failures count toward the retry limit; a
                    // 2xx reply continues either way.
                    if (run < 3) {
                        getMobileOnlyCategory(run + 1);
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                if (run < 3) {
                    getMobileOnlyCategory(run + 1);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Loads shipping rates for the store and caches the rates entry of the reply as
     * SHIPPING_RATES, and every path through it ends in getSortOptions. A non-success status or
     * any exception, including a null body, retries while run is below 2. A network failure
     * retries while run is below 3. After the last attempt, getSortOptions runs without fresh
     * rates.
     */
    private void getShippingRates(int runProcess) {
        int run = runProcess;
        HashMap<String, Object> postParam = new HashMap<String, Object>();

        postParam.put("token", cache.getString("API_TOKEN"));
        postParam.put("store_id", cache.getString("WEBSITE_ID"));

        Call<ShippingRateResponse> mService = ApiClient.getClient(ApplinkActivity.this, "").create(ProductsApi.class).getShippingRates(postParam);
        mService.enqueue(new Callback<ShippingRateResponse>() {
            @Override
            public void onResponse(Call<ShippingRateResponse> call, Response<ShippingRateResponse> response) {
                try {
                    // Same quote-stripping as in getDefaultAddress: the trimmed status is
                    // serialized by Gson, and the surrounding quotes are removed before comparing.
                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                    HashMap<String, HashMap<String, ShippingRateList>> payloadData = response.body().getData();

                    if (status.equals("success")) {
                        // Only the rates entry of the payload map is stored. If that entry is
                        // missing, Gson writes the text "null".
                        cache.saveApplication("SHIPPING_RATES", new Gson().toJson(payloadData.get("rates")));
                        getSortOptions(0);

                    } else {
                        // Up to three requests on this path: runs 0, 1 and 2.
                        if (run < 2) {
                            getShippingRates(run + 1);
                        } else {
                            getSortOptions(0);
                        }
                    }
                } catch (Exception e) {
                    if (run < 2) {
                        getShippingRates(run + 1);
                    } else {
                        getSortOptions(0);
                    }
                }
            }

            @Override
            public void onFailure(Call<ShippingRateResponse> call, Throwable t) {
                // On a network failure the limit is one higher, so with only failures, runs 0 to 3
                // make four requests before getSortOptions.
                if (run < 3) {
                    getShippingRates(run + 1);
                } else {
                    getSortOptions(0);
                }
            }
        });
    }
}
