/*
 * Holds app-wide state for the screens. onCreate sets up Firebase, the Facebook SDK and the
 * Picasso singleton, and waits for the remote-config defaults before it loads the cached switches,
 * the store config and the A/B variations. Settings come from remote config either as top-level
 * keys or as per-store entries of the storeSettings JSON, read through storeSetting. The parse
 * methods write static fields, and the matching static getters read them. Static helpers such as
 * getServerUrl and parseSwitchParams reach the application and its cache through the instance
 * field that onCreate sets. The network helpers call the API clients and keep their results in the
 * Cache or in fields such as afterpayMax and sdPreferences.
 */
package com.elvetia.showpo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.elvetia.showpo.activity.ReturnsWebviewActivity;
import com.elvetia.showpo.activity.WebviewActivity;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.DeeplinkClient;
import com.elvetia.showpo.api.MobileApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.api.UserApi;
import com.elvetia.showpo.api.UserMobileApi;
import com.elvetia.showpo.data.remote.model.StoreConfig;
import com.elvetia.showpo.di.components.DaggerAppComponent;
import com.elvetia.showpo.model.AfterpayConfigResponse;
import com.elvetia.showpo.model.GeneralResponse;
import com.elvetia.showpo.model.MAPILoginStatus;
import com.elvetia.showpo.model.ReturnsConfirmationContent;
import com.elvetia.showpo.model.SFCCSaleParameterObject;
import com.elvetia.showpo.model.SameDayDispatchObject;
import com.elvetia.showpo.model.SameDayDispatchResponse;
import com.elvetia.showpo.model.SortObject;
import com.elvetia.showpo.utils.StringHelper;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.android.libraries.places.api.Places;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import org.xmlpull.v1.XmlPullParser;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The application: app-wide state (remote config, sale and switch parameters, store config),
 * analytics, image loading and the small helpers the screens share.
 */
public class ShowpoApplication extends DaggerApplication {

    /**
     * Set in onCreate; setCurrencyParam writes the default event parameters on it.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Assigned to this in onCreate; the static getters reach the resources, cache and store config
     * through it.
     */
    private static ShowpoApplication instance;
    /**
     * Date pattern for sale and maintenance bounds, parsed with Locale.US by isNowBetween and
     * countdownTime; a string in any other shape makes them answer false or 0.
     */
    private static final String SALE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Null until parseSaleParams or parseSFCCSaleParams sets it; while it is null the sale getters
     * answer null, false or 0.
     */
    private static SFCCSaleParameterObject saleParams;
    /**
     * Only ever replaced as a whole by parseSwitchParams; while it is empty, isSwitchPage is false
     * for every page.
     */
    private static ArrayList<String> switchPages = new ArrayList<>();
    /**
     * Both bounds stay null unless parseMaintenanceParams finds their keys; a null bound reads as
     * no maintenance.
     */
    private static String maintenanceStart;
    private static String maintenanceEnd;
    private static boolean showCutOff;
    /**
     * Seeded from the cache in onCreate, and the parse methods write every new value back to the
     * cache.
     */
    private static boolean productReviewSwitch;
    private static boolean newsletterSwitch;
    /**
     * Never null: parseOrderConfirm puts an empty map in place of a failed or null parse.
     */
    private static HashMap<String, Object> orderConfirmMessage = new HashMap<>();
    /**
     * A new random UUID on each onCreate, shared by all callers until the next start.
     */
    private static String sessionID;

    /**
     * Written from the getAfterpayConfig callback, so it changes asynchronously;
     * clearAfterpayConfig sets it back to zero.
     */
    public float afterpayMax;
    public boolean hasAfterpayConfig;
    public int returnsYMLTSource;

    private Cache cache;
    private StoreConfig storeConfig;
    /**
     * Empty until setServerKey runs, and getServerKey then hashes the seed alone.
     */
    private String serverKey = "";
    /**
     * Start of the current page interval in epoch milliseconds; every getTimeSpent call moves it
     * to now.
     */
    private long pageStart;
    private Picasso picassoSplash;
    /**
     * Country code to display name, filled by setCountryText and looked up with the device
     * country.
     */
    private HashMap<String, String> countryText = new HashMap<>();
    /**
     * Keyed by a fixed prefix plus the store code from StringHelper.getStore; entries are added by
     * getSameDayDispatch callbacks.
     */
    private HashMap<String, SameDayDispatchObject> sdPreferences = new HashMap<>();
    /**
     * These variation values are copied from remote config by setTestParameters and keep those
     * values until it runs again.
     */
    private int variationConversionButton;
    private int variationRecommender;
    private int ymltSource;

    /**
     * Builds the Dagger component around this application; DaggerApplication uses it to inject
     * during super.onCreate.
     */
    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.factory().create(this);
    }

    public static ShowpoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance must be set before getServerUrl on the next lines, because getServerUrl reads
        // resources through it.
        instance = this;
        sessionID = UUID.randomUUID().toString();
        pageStart = System.currentTimeMillis();
        // cache is created before the switch reads, setStoreConfig and setTestParameters further
        // down, all of which use it.
        cache = Cache.getInstance(this);
        // The places stand-in answers from the app's server
        Places.setServiceUrl(getServerUrl());

        // Only when no Firebase app exists yet, so a process that already has one keeps it and
        // initializeApp is not called twice.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.google_app_id))
                    .setApiKey(getString(R.string.google_api_key))
                    .setProjectId(getString(R.string.project_id))
                    .build());
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FacebookSdk.sdkInitialize(this);
        // The defaults are in place before any screen reads them.
        CountDownLatch defaultsSet = new CountDownLatch(1);
        // Runnable::run as executor runs the listener on the thread that completes the task, so
        // the countdown does not depend on the main looper, which this thread is blocking.
        getFirebaseRemoteConfig().setDefaultsAsync(readDefaults()).addOnCompleteListener(Runnable::run, task -> defaultsSet.countDown());
        try {
            // Waits at most 10 seconds; on a timeout or interrupt startup goes on, and
            // remote-config reads return the library's static defaults, such as empty strings and
            // 0, until the defaults land.
            defaultsSet.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Picasso.get() serves every screen; the first application instance of the process sets it.
        try {
            // setSingletonInstance throws IllegalStateException once a singleton exists, including
            // one made by an earlier Picasso.get(); the catch lets a later application instance
            // carry on.
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            Log.d("Picasso", "singleton already set");
        }

        // true is passed as the default, so both switches read as on until a false has been saved.
        productReviewSwitch = cache.getBoolean(Cache.PRODUCT_REVIEW_SWITCH, true);
        newsletterSwitch = cache.getBoolean(Cache.NEWSLETTER_SWITCH, true);
        // Both calls read remote config, so they run after the defaults wait.
        setStoreConfig();
        setTestParameters();
    }

    /** Remote-config defaults from res/xml, with the shipped server address swapped for the one in use. */
    private Map<String, Object> readDefaults() {
        HashMap<String, Object> defaults = new HashMap<>();
        String shipped = getString(R.string.server_url);
        // Reads the XML as a flat event stream. Each key's text is remembered, and the next
        // value's text is stored under it, so every value must follow its own key. tag is cleared
        // on each end tag, so whitespace between elements is ignored.
        try (XmlResourceParser parser = getResources().getXml(R.xml.remote_config_defaults)) {
            String tag = null, key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    // Replaces every occurrence of the shipped address. A value of shipped address
                    // plus /img becomes current address plus /img, and when no property is set the
                    // two addresses are equal.
                    defaults.put(key, parser.getText().replace(shipped, getServerUrl()));
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            // On any error, the entries read before it are still returned.
            Log.e("RemoteConfig", "defaults: " + e.getMessage());
        }
        return defaults;
    }

    // ---- server addresses ----

    /** The backend address: the system property showpo.server_url (set by runs and tests), else R.string.server_url. */
    public static String getServerUrl() {
        // An empty property counts as unset, so the resource string is used.
        String property = System.getProperty("showpo.server_url");
        if (property != null && !property.isEmpty()) return property;
        return instance.getString(R.string.server_url);
    }

    /**
     * Prefers the chosen store's own URL and skips a null or empty one. A null instance is
     * tolerated and leads to getServerUrl.
     */
    public static String getmBaseUrl() {
        StoreConfig config = instance != null ? instance.storeConfig : null;
        if (config != null && config.getUrl() != null && !config.getUrl().isEmpty()) {
            return config.getUrl();
        }
        return getServerUrl();
    }

    public static String getmBaseUrlfromID(String id) {
        StoreConfig config = instance.getStoreConfigfromID(id);
        // Unlike getmBaseUrl, only a null URL falls back to the server; an empty store URL is
        // returned as it is.
        return config != null && config.getUrl() != null ? config.getUrl() : getServerUrl();
    }

    /**
     * Gives an empty string, never null, when no store or no header is set.
     */
    public static String getHeader() {
        StoreConfig config = instance.storeConfig;
        return config != null && config.getHeader() != null ? config.getHeader() : "";
    }

    public static String getSessionID() {
        return sessionID;
    }

    /**
     * A new value on every call, unlike getSessionID.
     */
    public static String generateCorrelationID() {
        return UUID.randomUUID().toString();
    }

    // ---- remote config and store config ----

    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    /**
     * Parses the CURRENCY_CONFIG JSON array again on each call. An empty string, or JSON that
     * parses to null, gives an empty list rather than null.
     */
    private ArrayList<StoreConfig> getStoreConfigs() {
        String json = getFirebaseRemoteConfig().getString(Cache.CURRENCY_CONFIG);
        ArrayList<StoreConfig> configs = json.isEmpty() ? null
                : new Gson().fromJson(json, new TypeToken<ArrayList<StoreConfig>>() {}.getType());
        return configs != null ? configs : new ArrayList<StoreConfig>();
    }

    /** Reads the chosen store from the cache ("StoreConfig"), else the store of WEBSITE_ID. */
    public void setStoreConfig() {
        String json = cache.getStringApplication("StoreConfig");
        StoreConfig config = json != null && !json.isEmpty() ? new Gson().fromJson(json, StoreConfig.class) : null;
        // The remote store list is used only when the cached JSON is missing, empty or parses to
        // null; an unknown website id leaves storeConfig null.
        if (config == null) {
            config = getStoreConfigfromID(cache.getString(Cache.WEBSITE_ID));
        }
        storeConfig = config;
    }

    public StoreConfig getStoreConfig() {
        return storeConfig;
    }

    public StoreConfig getStoreConfigfromID(String storeId) {
        // The website id is matched case-insensitively; the first match wins, and null means that
        // no store has that id.
        for (StoreConfig config : getStoreConfigs()) {
            if (config.getWebsite_id() != null && config.getWebsite_id().equalsIgnoreCase(storeId)) {
                return config;
            }
        }
        return null;
    }

    /** One store's entry of the remote "storeSettings" object, or null. */
    private JsonElement storeSetting(String websiteId, String name) {
        // storeSettings must be an object keyed by website id whose values are objects, such as
        // {"1":{"orderTick":true}}. A null id, a missing store or key, an explicit JSON null or
        // any parse failure gives null.
        try {
            JsonObject stores = JsonParser.parseString(getFirebaseRemoteConfig().getString("storeSettings")).getAsJsonObject();
            JsonObject store = websiteId != null && stores.has(websiteId) ? stores.getAsJsonObject(websiteId) : null;
            return store != null && store.has(name) && !store.get(name).isJsonNull() ? store.get(name) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private boolean storeFlag(String websiteId, String name) {
        JsonElement value = storeSetting(websiteId, name);
        // A missing setting reads as false.
        return value != null && value.getAsBoolean();
    }

    private String storeString(String websiteId, String name) {
        JsonElement value = storeSetting(websiteId, name);
        // A missing setting reads as an empty string.
        return value != null ? value.getAsString() : "";
    }

    public static ArrayList<String> getPaymentMethods(String websiteId) {
        ArrayList<String> methods = new ArrayList<>();
        // Expects a JSON array of strings; a missing setting gives an empty list.
        JsonElement value = instance.storeSetting(websiteId, Cache.AVAILABLE_PAYMENT_METHODS);
        if (value != null) {
            for (JsonElement method : value.getAsJsonArray()) methods.add(method.getAsString());
        }
        return methods;
    }

    public boolean getSaleParameterSwitch(String websiteId) { return storeFlag(websiteId, Cache.SALE_PARAMETER_SWITCH); }
    public boolean getKlarnaHidden(String websiteId) {
        // Reads two cached flags rather than storeSettings. One key applies to every store; the
        // other has the store code appended. Either flag set to true hides it.
        return cache.getBooleanApplication(Cache.HIDE_KLARNA) || cache.getBooleanApplication(Cache.HIDE_KLARNA + StringHelper.getStore(websiteId));
    }
    public boolean getEnableLoginApple(String websiteId) { return storeFlag(websiteId, "enableLoginApple"); }
    public boolean getEnableLoginFacebook(String websiteId) { return storeFlag(websiteId, "enableLoginFacebook"); }
    public boolean getEnableLoginGoogle(String websiteId) { return storeFlag(websiteId, "enableLoginGoogle"); }
    public boolean getYourRecommendationHidden(String websiteId) { return storeFlag(websiteId, "hideYourRecommendation"); }
    public boolean getRecentlyViewedHidden(String websiteId) { return storeFlag(websiteId, "hideRecentlyViewed"); }
    public boolean getMyReturnsSwitch(String websiteId) { return storeFlag(websiteId, "myReturnsSwitch"); }
    public boolean getCreateReturnsSwitch(String websiteId) { return storeFlag(websiteId, "createReturnsSwitch"); }
    public boolean getEnableExpressCheckout(String websiteId) { return storeFlag(websiteId, "enableExpressCheckout"); }
    public boolean getEnableExpressCheckoutAfterpay(String websiteId) { return storeFlag(websiteId, "enableExpressCheckoutAfterpay"); }
    /**
     * Boxes the primitive from storeFlag, so it is never null.
     */
    public Boolean getOrderTick(String websiteId) { return storeFlag(websiteId, "orderTick"); }
    public String getLinkURL(String websiteId, String key) { return storeString(websiteId, key); }
    public String getKlarnaLink(String websiteId) { return storeString(websiteId, Cache.KLARNA_INFO); }
    public String getDefaultSorting(String websiteId) { return storeString(websiteId, Cache.PLP_DEFAULT_SORT); }

    public ArrayList<SortObject> getSortOptionsConfig(String websiteId) {
        JsonElement value = storeSetting(websiteId, "sortOptions");
        // Expects a JSON array of sort objects; a missing setting gives an empty list.
        return value != null ? new Gson().fromJson(value, new TypeToken<ArrayList<SortObject>>() {}.getType()) : new ArrayList<SortObject>();
    }

    public String getHomePageURL(String store) {
        // The key is the prefix with the store code appended, so store X reads homepageUrlX.
        return getFirebaseRemoteConfig().getString("homepageUrl" + store);
    }

    public String getPayPalThreshold(String store) {
        return getFirebaseRemoteConfig().getString("paypalThreshold" + store);
    }

    public int getFetchLimit() {
        return (int) getFirebaseRemoteConfig().getLong("fetchLimit");
    }

    public HashMap<String, String> getLaunchScreenData() {
        // Gson gives null for an empty string, so a missing launchScreen key becomes an empty map.
        HashMap<String, String> data = new Gson().fromJson(getFirebaseRemoteConfig().getString("launchScreen"),
                new TypeToken<HashMap<String, String>>() {}.getType());
        return data != null ? data : new HashMap<String, String>();
    }

    public ReturnsConfirmationContent getReturnsConfirmation(String key) {
        String json = getFirebaseRemoteConfig().getString(key);
        // An empty remote value gives null, not an empty object.
        return json.isEmpty() ? null : new Gson().fromJson(json, ReturnsConfirmationContent.class);
    }

    /** The A/B variations in force: conversion button, recommender and the "you may like" sources. */
    public void setTestParameters() {
        // Copies the values once, so later remote-config activations are seen only after the next
        // call.
        FirebaseRemoteConfig config = getFirebaseRemoteConfig();
        variationConversionButton = (int) config.getLong("variationConversionButton");
        variationRecommender = (int) config.getLong("variationRecommender");
        ymltSource = (int) config.getLong("ymltSource");
        returnsYMLTSource = (int) config.getLong("returnsYMLTSource");
    }

    public int getVariationConversionButton() { return variationConversionButton; }
    public int getVariationRecommender() { return variationRecommender; }
    public int getYMLTSource() { return ymltSource; }

    /** Add-to-bag colour: green for a conversion-button variation, black otherwise. */
    public int getATBColor() {
        // Any non-zero variation counts as the test, so variations 1 and 2 both give green.
        return Color.parseColor(variationConversionButton != 0 ? "#2E7D32" : "#000000");
    }

    /** Add-to-bag background, the same pair the screens choose between. */
    public Drawable getATB() {
        // Uses the same non-zero rule as getATBColor, so colour and background always agree.
        return getDrawable(variationConversionButton != 0 ? R.drawable.selector_button_test_green : R.drawable.selector_product_details_add);
    }

    /** Background of a size button on the product list. */
    public Drawable getBCSplp() {
        return getDrawable(R.drawable.background_circle_size);
    }

    /** Sets the analytics currency to the store's currency. */
    public void setCurrencyParam(String websiteId) {
        StoreConfig config = getStoreConfigfromID(websiteId);
        Bundle params = new Bundle();
        // When no store has the id, the currency parameter is put as null.
        params.putString(FirebaseAnalytics.Param.CURRENCY, config != null ? config.getCurrency() : null);
        mFirebaseAnalytics.setDefaultEventParameters(params);
    }

    // ---- parsed remote parameters ----

    public static void parseSaleParams(String json) {
        // A null or empty string clears the sale, and so does JSON that parses to null;
        // isSaleActive then returns false.
        saleParams = json == null || json.isEmpty() ? null : new Gson().fromJson(json, SFCCSaleParameterObject.class);
    }

    public static void parseSFCCSaleParams(SFCCSaleParameterObject params) {
        // Takes an already-parsed object; null clears the sale.
        saleParams = params;
    }

    /** switchPages is a list of page names, or an object giving that list per website id. */
    public static void parseSwitchParams(String json) {
        ArrayList<String> pages = new ArrayList<>();
        try {
            JsonElement parsed = JsonParser.parseString(json);
            // In the per-store form, the array under the current store's website id is used; with
            // no store config or no entry for the store, the list stays empty.
            if (parsed.isJsonObject()) {
                StoreConfig config = instance.storeConfig;
                parsed = config != null ? parsed.getAsJsonObject().get(config.getWebsite_id()) : null;
            }
            if (parsed != null && parsed.isJsonArray()) {
                for (JsonElement page : parsed.getAsJsonArray()) pages.add(page.getAsString());
            }
        } catch (Exception e) {
            // On bad JSON the list stays empty, and that empty list still replaces the old one and
            // is saved.
            Log.e("SwitchPages", "Json parsing error: " + e.getMessage());
        }
        switchPages = pages;
        // Saved as a JSON array string, such as ["home","plp"].
        instance.cache.saveApplication(Cache.SWITCH_PAGE_ARRAY, new Gson().toJson(pages));
    }

    public static boolean isSwitchPage(String page) {
        // ArrayList.contains uses equals, so the match is exact and case-sensitive.
        return switchPages.contains(page);
    }

    public static void parseMaintenanceParams(String json) {
        try {
            // Missing keys or bad JSON leave a bound null, which isUnderMaintenance reads as no
            // maintenance.
            JsonObject schedule = JsonParser.parseString(json).getAsJsonObject();
            maintenanceStart = schedule.has("start_date") ? schedule.get("start_date").getAsString() : null;
            maintenanceEnd = schedule.has("end_date") ? schedule.get("end_date").getAsString() : null;
        } catch (Exception e) {
            maintenanceStart = null;
            maintenanceEnd = null;
        }
    }

    public static boolean isUnderMaintenance() {
        // With a start at 10:00:00 and an end at 12:00:00, this is true from 10:00:00 up to, but
        // not including, 12:00:00.
        return isNowBetween(maintenanceStart, maintenanceEnd);
    }

    public static void parseShowCutOff(boolean show) {
        showCutOff = show;
    }

    public static boolean isShowCutOff() {
        return showCutOff;
    }

    public static void parseProductReviewSwitch(boolean on) {
        // The field is updated and the cache is written, so the next onCreate starts from this
        // value.
        productReviewSwitch = on;
        instance.cache.save(Cache.PRODUCT_REVIEW_SWITCH, on);
    }

    public static boolean getProductReviewSwitch() {
        return productReviewSwitch;
    }

    public static void parseNewsletterSwitch(boolean on) {
        newsletterSwitch = on;
        instance.cache.save(Cache.NEWSLETTER_SWITCH, on);
    }

    public static boolean getNewsletterSwitch() {
        return newsletterSwitch;
    }

    public static void parseOrderConfirm(String json) {
        HashMap<String, Object> message = null;
        try {
            // A malformed string is logged and leaves message null, which becomes an empty map
            // below.
            message = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType());
        } catch (Exception e) {
            Log.e("OrderConfirm", "Json parsing error: " + e.getMessage());
        }
        orderConfirmMessage = message != null ? message : new HashMap<String, Object>();
    }

    public static HashMap<String, Object> getOrderConfirmMessage() {
        return orderConfirmMessage;
    }

    // ---- sale ----

    private static boolean isNowBetween(String start, String end) {
        try {
            // The window is half-open: start is inclusive and end is exclusive. Both bounds are
            // read in the device's default time zone, and a null or unparseable bound gives false.
            SimpleDateFormat format = new SimpleDateFormat(SALE_DATE_FORMAT, Locale.US);
            Date now = new Date();
            return start != null && end != null && !now.before(format.parse(start)) && now.before(format.parse(end));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSaleActive() {
        return saleParams != null && isNowBetween(saleParams.getStartDate(), saleParams.getEndDate());
    }

    /** The sale shows on a page when it is running and the page is one of the countdown pages (or no page is named). */
    public static boolean isSaleActive(String page) {
        // A sale that is not running hides it on every page, even with no page named.
        if (!isSaleActive()) return false;
        if (page == null || page.isEmpty()) return true;
        try {
            // COUNTDOWN_TIMER_PAGES must be a JSON array of names, compared case-insensitively.
            // Bad JSON is logged and gives false.
            for (JsonElement name : JsonParser.parseString(instance.getFirebaseRemoteConfig().getString(Cache.COUNTDOWN_TIMER_PAGES)).getAsJsonArray()) {
                if (name.getAsString().equalsIgnoreCase(page)) return true;
            }
        } catch (Exception e) {
            Log.e("Sale", "countdown pages: " + e.getMessage());
        }
        return false;
    }

    /** Milliseconds until the running sale ends, 0 when none runs. */
    public static long countdownTime() {
        if (!isSaleActive()) return 0;
        try {
            // Measured from the clock on each call.
            return new SimpleDateFormat(SALE_DATE_FORMAT, Locale.US).parse(saleParams.getEndDate()).getTime() - System.currentTimeMillis();
        } catch (Exception e) {
            return 0;
        }
    }

    public static HashMap<String, String> getCountdown(long millisUntilFinished) {
        // Days are not capped at 99. 90,061,000 ms is 90,061 s, which gives days 01, hours 25 % 24
        // = 01, mins 1501 % 60 = 01 and secs 01.
        long seconds = millisUntilFinished / 1000;
        HashMap<String, String> time = new HashMap<>();
        time.put("days", String.format(Locale.US, "%02d", seconds / 86400));
        time.put("hours", String.format(Locale.US, "%02d", (seconds / 3600) % 24));
        time.put("mins", String.format(Locale.US, "%02d", (seconds / 60) % 60));
        time.put("secs", String.format(Locale.US, "%02d", seconds % 60));
        return time;
    }

    /** The sale text with its _COUNTDOWN_TIMER_ placeholder replaced by the time left, in bold. */
    public static String convertMillis(long millisUntilFinished) {
        HashMap<String, String> time = getCountdown(millisUntilFinished);
        String left = "<b>" + time.get("days") + "D " + time.get("hours") + "H " + time.get("mins") + "M " + time.get("secs") + "S</b>";
        String text = getSaleText();
        // With no sale text, only the bold time is returned.
        return text != null ? text.replace("_COUNTDOWN_TIMER_", left) : left;
    }

    public static String getSaleText() { return saleParams != null ? saleParams.getSaleText() : null; }
    public static String getLandingDeeplink() { return saleParams != null ? saleParams.getLandingPageDeeplink() : null; }
    public static String getLandingCategory() { return saleParams != null ? saleParams.getLandingPageCategoryId() : null; }
    public static String getLandingTitle() { return saleParams != null ? saleParams.getLandingPageTitle() : null; }
    public static String getLandingIcon() { return saleParams != null ? saleParams.getLandingPageIcon() : null; }
    public static String getBannerCategoryId() { return saleParams != null ? saleParams.getBannerCategoryId() : null; }
    public static String getBannerImage() { return saleParams != null ? saleParams.getBannerImage() : null; }

    // ---- banners ----

    /** The store's banner text, cached from remote config as <region>BannerText. */
    public String getNewBannerString() {
        // The key is the store code of the cached WEBSITE_ID followed by BannerText; a missing key
        // gives an empty string.
        String text = cache.getStringApplication(StringHelper.getStore(cache.getString(Cache.WEBSITE_ID)) + "BannerText");
        return text != null ? text : "";
    }

    public void setCountryText(HashMap<String, String> countryCodeToName) {
        countryText = countryCodeToName;
    }

    /** The store for the device's country, when that is not the store in use. */
    private StoreConfig getCountryStore() {
        String country = Locale.getDefault().getCountry();
        // Gives null when no store is chosen yet, or when the device country already matches the
        // chosen store.
        if (storeConfig == null || country.equalsIgnoreCase(storeConfig.getCountry_code())) return null;
        for (StoreConfig config : getStoreConfigs()) {
            if (country.equalsIgnoreCase(config.getCountry_code())) return config;
        }
        return null;
    }

    public String getCountryBannerString() {
        StoreConfig store = getCountryStore();
        String country = countryText.get(Locale.getDefault().getCountry());
        // Needs both a store for the device country and a display name for that country; otherwise
        // the text is empty.
        if (store == null || country == null) return "";
        return "Shopping from " + country + "? Visit our <b>" + store.getName() + "</b> store";
    }

    public String getCountryBannerStore() {
        StoreConfig store = getCountryStore();
        return store != null ? store.getWebsite_id() : "";
    }

    // ---- analytics ----

    /** Seconds since the previous page view was logged (or since start). */
    public long getTimeSpent(String pageName) {
        long now = System.currentTimeMillis();
        // Integer division drops the remainder, so 2,999 ms gives 2. pageStart still moves to now,
        // so the dropped part is not carried into the next interval.
        long spent = (now - pageStart) / 1000;
        pageStart = now;
        return spent;
    }

    /** SHA-256 of the text, in lower-case hex. */
    public String hashString(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // %02x turns each signed byte into exactly two hex digits; byte -1 prints as ff. A
            // null text throws here, is caught, and gives an empty string.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getAppUuid() {
        String uuid = cache.getStringApplication("APP_UUID");
        // Made once and saved in the cache, so later calls and later starts return the same value.
        if (uuid == null || uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            cache.saveApplication("APP_UUID", uuid);
        }
        return uuid;
    }

    public String getOptimizelyUserID() {
        return getAppUuid();
    }

    public String generateHash() {
        // The result is 64 hex characters of a random UUID plus the nano clock, so each call
        // differs.
        return hashString(UUID.randomUUID().toString() + System.nanoTime());
    }

    public String generateAddressName() {
        // The result is address_ followed by the first 12 hex characters: 20 characters in all.
        return "address_" + generateHash().substring(0, 12);
    }

    // ---- server key ----

    public void setServerKey(String key) {
        // null is stored as an empty string.
        serverKey = key != null ? key : "";
    }

    /** The showpo-api-key value for a seed: SHA-256 of the server's key followed by the seed. */
    public String getServerKey(String seed) {
        // Key k and seed s hash the string ks; a null seed hashes the key alone.
        return hashString(serverKey + (seed != null ? seed : ""));
    }

    // ---- accounts, tokens ----

    public boolean isLoyaltyUser(Cache cache, Context context) {
        // Reads the cache passed in, not the field. LOYALTY_CREATED holds a JSON map from a fixed
        // prefix plus the store code to a flag.
        String json = cache.getString("LOYALTY_CREATED");
        if (json == null || json.isEmpty()) return false;
        HashMap<String, Boolean> loyalty = new Gson().fromJson(json, new TypeToken<HashMap<String, Boolean>>() {}.getType());
        Boolean created = loyalty != null ? loyalty.get("Showpo" + StringHelper.getStore(cache.getString(Cache.WEBSITE_ID))) : null;
        // Only an explicit true counts; a missing entry or a false entry gives false.
        return created != null && created;
    }

    /** Fetches a guest token into API_TOKEN: at once off the main thread (the interceptors wait for it), else in the background. */
    public void generateGuestToken() {
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", cache.getString(Cache.WEBSITE_ID));
        params.put("device_id", getAppUuid());
        Call<MAPILoginStatus> call = MobileApiClient.getClient(this, "").create(UserMobileApi.class).requestToken(params);
        Callback<MAPILoginStatus> callback = new Callback<MAPILoginStatus>() {
            @Override
            public void onResponse(Call<MAPILoginStatus> call, Response<MAPILoginStatus> response) {
                // The token is saved only when both the body and its data are present; on an error
                // the old API_TOKEN stays.
                if (response.body() != null && response.body().getData() != null) {
                    cache.save(Cache.API_TOKEN, response.body().getData().getApi_token());
                }
            }

            @Override
            public void onFailure(Call<MAPILoginStatus> call, Throwable t) {
                Log.e("GuestToken", "Error: " + t.getMessage());
            }
        };
        Runnable request = () -> {
            try {
                // execute() runs the request synchronously on the current thread, and any
                // exception it throws is sent to onFailure.
                callback.onResponse(call, call.execute());
            } catch (Exception e) {
                callback.onFailure(call, e);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The callers build their next request with API_TOKEN as soon as this returns, so the
            // main thread waits for the token, fetched off it.
            Thread worker = new Thread(request);
            worker.start();
            try {
                // join has no timeout, so the main thread stays blocked for as long as the request
                // takes.
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else {
            // When already off the main thread, the request runs inline on the caller's thread.
            request.run();
        }
    }

    public void resetApiClient() {
        // Resets all three clients the same way and then points each at getmBaseUrl, which is the
        // chosen store's URL or the server URL.
        ApiClient.clearRetrofit();
        MobileApiClient.clearRetrofit();
        DeeplinkClient.clearRetrofit();
        ApiClient.setBaseUrl(getmBaseUrl());
        MobileApiClient.setBaseUrl(getmBaseUrl());
        DeeplinkClient.setBaseUrl(getmBaseUrl());
    }

    public void registerFCMToken(final String token) {
        postFCMToken(token, true);
    }

    public void unregisterFCMToken(String token) {
        postFCMToken(token, false);
    }

    private void postFCMToken(final String token, final boolean register) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString(Cache.API_TOKEN));
        params.put("store_id", cache.getString(Cache.WEBSITE_ID));
        params.put("device_id", getAppUuid());
        params.put("push_token", token);
        // Register and unregister send the same parameters. Only a successful response changes
        // TokenFCM: it becomes the token on register and an empty string on unregister.
        UserMobileApi api = MobileApiClient.getClient(this, "").create(UserMobileApi.class);
        (register ? api.registerFCMToken(params) : api.unregisterFCMToken(params)).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (response.isSuccessful()) {
                    cache.saveApplication("TokenFCM", register ? token : "");
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                Log.e("FCM", "Error: " + t.getMessage());
            }
        });
    }

    /** Opens uri in the in-app web view with the session cookies; retries while count is at most 2. */
    public void signinBrowser(final int count, final Uri uri, final Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString(Cache.API_TOKEN));
        params.put("store_id", cache.getString(Cache.WEBSITE_ID));
        // Starting at count 1, the calls run with counts 1, 2 and 3. The call with count 3 does
        // not retry, so at most three requests are made.
        ApiClient.getClient(activity, "").create(UserApi.class).postSessionCookies(params).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // A body opens the web view even if its data is null; only a null body, as on an
                // HTTP error, leads to a retry.
                if (response.body() != null) {
                    Intent intent = new Intent(activity, ReturnsWebviewActivity.class);
                    intent.putExtra("url", uri.toString());
                    intent.putExtra("cookies", new Gson().toJson(response.body().getData()));
                    activity.startActivity(intent);
                } else if (count <= 2) {
                    signinBrowser(count + 1, uri, activity);
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                Log.e("Error", "Error: " + t.getMessage());
                if (count <= 2) {
                    signinBrowser(count + 1, uri, activity);
                }
            }
        });
    }

    // ---- afterpay, same-day dispatch, recommendations ----

    public void clearAfterpayConfig() {
        // Clears both fields together, so callers see no limit until the next successful fetch.
        hasAfterpayConfig = false;
        afterpayMax = 0;
    }

    /** Fetches the store's Afterpay limits; flag asks for the v2 configuration. */
    public void getAfterpayConfig(String websiteId, boolean flag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString(Cache.API_TOKEN));
        params.put("store_id", websiteId);
        if (flag) params.put("version", "v2");
        ApiClient.getClient(this, "").create(ProductsApi.class).afterpayConfig(params).enqueue(new Callback<AfterpayConfigResponse>() {
            @Override
            public void onResponse(Call<AfterpayConfigResponse> call, Response<AfterpayConfigResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
                    // The maximum amount arrives as a string and is read with Float.parseFloat, so
                    // it must be a plain number such as 1000.00.
                    afterpayMax = Float.parseFloat(response.body().getData().getMaximum_amount());
                    hasAfterpayConfig = true;
                }
            }

            @Override
            public void onFailure(Call<AfterpayConfigResponse> call, Throwable t) {
                // Failure only clears the flag; afterpayMax keeps its last value.
                hasAfterpayConfig = false;
            }
        });
    }

    public void getSameDayDispatch() {
        // The id is read before the call, so the result is filed under the store that was asked
        // for, even if WEBSITE_ID changes before the reply.
        final String websiteId = cache.getString(Cache.WEBSITE_ID);
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", websiteId);
        ApiClient.getClient(this, "").create(CategoryApi.class).getSameDayDispatch(params).enqueue(new Callback<SameDayDispatchResponse>() {
            @Override
            public void onResponse(Call<SameDayDispatchResponse> call, Response<SameDayDispatchResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
                    sdPreferences.put("Showpo" + StringHelper.getStore(websiteId), response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<SameDayDispatchResponse> call, Throwable t) {
                Log.e("SameDayDispatch", "Error: " + t.getMessage());
            }
        });
    }

    public HashMap<String, SameDayDispatchObject> getSdPreferences() {
        return sdPreferences;
    }

    /** The product API's basket list, kept apart from BASKET_RECOMMENDATIONS (the Einstein recommendation its readers parse). */
    public void setBasketRecommendations(String json) {
        // Both lists are saved under BASKET_RECOMMENDATIONS with a prefix added, so neither
        // overwrites that key.
        cache.saveApplication("PRODUCT_" + Cache.BASKET_RECOMMENDATIONS, json);
    }

    public void setFilteredBasketRecommendations(String json) {
        cache.saveApplication("FILTERED_" + Cache.BASKET_RECOMMENDATIONS, json);
    }

    // ---- network ----

    public String getIPAddress(boolean useIPv4) {
        try {
            // Returns the first non-loopback address of the wanted family found across all
            // interfaces.
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address.isLoopbackAddress()) continue;
                    String host = address.getHostAddress();
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 && isIPv4) return host;
                    if (!useIPv4 && !isIPv4) {
                        int zone = host.indexOf('%');
                        // IPv6 addresses lose their %zone suffix and are upper-cased, so
                        // fe80::1%wlan0 becomes FE80::1.
                        return (zone < 0 ? host : host.substring(0, zone)).toUpperCase(Locale.US);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("IP", "Error: " + e.getMessage());
        }
        // Empty when no address fits or when listing the interfaces fails.
        return "";
    }

    // ---- screens ----

    public void createAlertDialog(String title, String message, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public void createAlertDialogFinish(String title, String message, final Activity activity) {
        // The dialog cannot be cancelled, so OK is the only way out, and it also finishes the
        // activity.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    activity.finish();
                })
                .show();
    }

    /** A deep link from a push is kept for the home screen to open. */
    public void handleDeeplink(URL url) {
        // Stores only the URL's string form; the home screen reads it back later.
        cache.save(Cache.DEEPLINK_URL, url.toString());
    }

    /** Opens the store's rewards page. */
    public void showMyRewards(Activity activity) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        // The link comes from the store's yotpoRewardsURL setting and is empty when that setting
        // is missing.
        intent.putExtra("url", getLinkURL(cache.getString(Cache.WEBSITE_ID), "yotpoRewardsURL"));
        activity.startActivity(intent);
    }

    // ---- images ----

    public Picasso getPicasso() {
        // Returns the singleton that onCreate installs, or the one that was already set.
        return Picasso.get();
    }

    public Picasso getPicassoSplash() {
        // A separate instance from getPicasso, built on first use and then reused.
        if (picassoSplash == null) {
            picassoSplash = new Picasso.Builder(this).build();
        }
        return picassoSplash;
    }

    /** mode 0: fill and crop, 1: fit inside, other: as is. */
    public void loadImageFromUrlIntoView(String url, ImageView view, int mode) {
        // A null or empty URL leaves the view unchanged.
        if (url == null || url.isEmpty()) return;
        RequestCreator request = getPicasso().load(url).placeholder(R.drawable.square_placeholder);
        scale(request, mode).into(view);
    }

    public void loadImageFromUrlCategory(String url, ImageView view, int mode) {
        if (url == null || url.isEmpty()) return;
        RequestCreator request = getPicasso().load(url).placeholder(R.drawable.category_placeholder2);
        scale(request, mode).into(view);
    }

    private RequestCreator scale(RequestCreator request, int mode) {
        // Mode 0 fills and crops, mode 1 fits inside, and any other mode leaves the request
        // unscaled.
        if (mode == 0) return request.fit().centerCrop();
        if (mode == 1) return request.fit().centerInside();
        return request;
    }

    /** The account icon shows the flag of the store in use. */
    public void setAccountImage(ImageView accountImage) {
        String url = storeConfig != null ? storeConfig.getImage_url() : null;
        // The placeholder is shown when no store is chosen or the store has no image URL.
        if (url == null || url.isEmpty()) {
            accountImage.setImageResource(R.drawable.account_flag_placeholder);
        } else {
            getPicasso().load(url).placeholder(R.drawable.account_flag_placeholder).into(accountImage);
        }
    }
}
