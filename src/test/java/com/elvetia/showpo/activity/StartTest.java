/*
 * Drives the app's start sequence under Robolectric against a stub backend and shadowed
 * remote-config and Play update services. It covers launch, store choice, onboarding, the login
 * splash, maintenance, forced update, app links and the tab shell. Each step opens an activity
 * from an intent and hands it to AppStart.run, and the intent that call returns names the next
 * screen, so tests chain open and next calls. The stub server and its URL property are set once
 * for the class; the Cache singleton is rebuilt before each test, and the shadows' published
 * values are reset after it.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvetia.showpo.AppStart;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.PlayStoreUpdates;
import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.R;
import com.elvetia.showpo.fragment.AccountFragment;
import com.elvetia.showpo.widget.ShowpoUpdateDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.elvetia.showpo.fragment.HomeFragmentWebView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import stubbackend.RemoteConfigServer;
import stubbackend.StubBackend;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RemoteConfigServer.class, PlayStoreUpdates.class},
        instrumentedPackages = {"com.google.firebase.remoteconfig", "com.google.android.play.core.appupdate"})
public class StartTest {
    // Shared by every test of the class and started once with port 0. Its baseUrl is what the URL
    // property and the raw login request in appLinksEndOnTheirScreens use.
    private static StubBackend backend;
    private Context app;
    private Cache cache;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start(0);
        // Set before any activity is built, since every test reaches the app through activities
        // created after this method runs.
        System.setProperty("showpo.server_url", backend.baseUrl());
        // Retrofit delivers callbacks on the main thread only on Android's VM, as on a device
        System.setProperty("java.vm.name", "Dalvik");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // Clears the URL property so that later test classes in the same JVM do not inherit it.
        System.clearProperty("showpo.server_url");
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a new process: the Cache singleton opens this test's preferences
        Field instance = Cache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        cache = Cache.getInstance(app);
    }

    @After
    public void tearDown() {
        // The remote-config values and the Play update count live in static shadows, so each
        // test's publish calls are undone here. publish(0) restores the state that
        // tabShellOffersTheStoreUpdateOnceWhenPlayHasOne changes with publish(2).
        RemoteConfigServer.reset();
        PlayStoreUpdates.publish(0);
    }

    private static Activity open(Intent intent) throws Exception {
        // Opens whatever screen an intent names, so an intent returned by AppStart.run or read
        // from a shadow can be started as the system would start it. An intent with no component
        // fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity activity) throws Exception {
        // Runs the activity's start work with a 20-second limit. Tests compare the returned
        // intent's class with the screen they expect next, and treat null as no next screen.
        return AppStart.run(activity, 20000);
    }

    private Intent launch() throws Exception {
        // The launcher intent of the app's own package, so each launch starts at the activity the
        // manifest marks as the entry point.
        return next(open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    private static void pick(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.country_listview);
        // Builds the row view from the adapter and passes the position as both position and id, as
        // a tap on that row would. Index 0 is the first store in the order checked by
        // eachStoreOfTheListOpensTheHomeTabWithItsSortOptions.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchLoadsStartDataThenAsksForStore() throws Exception {
        // On a fresh cache the first launch ends at the remote-config store list. By then the
        // start work has stored a token, the first-run flag and the category data.
        Intent next = launch();
        assertEquals(CountrySelectionRemoteConfigActivity.class.getName(), className(next));
        assertTrue(cache.getBooleanApplication("isFirstRun"));
        assertNotNull(cache.getString("API_TOKEN"));
        assertTrue(cache.getStringApplication(app.getString(R.string.categories)).contains("category_key"));
    }

    @Test
    public void storeChoiceSwitchesStoreAndReloadsThenLoggedOutSeeLoginSplash() throws Exception {
        Activity stores = open(launch());
        // Index 1 is the second store, which the loop test pairs with website id 2.
        pick(stores, 1);
        Intent next = next(stores);
        // the home tab opens while the reload (shipping rates, mobile-only categories, countries) runs behind it
        assertEquals(MainActivity.class.getName(), className(next));
        assertNull(next.getStringExtra("tab"));
        assertEquals("2", cache.getString("WEBSITE_ID"));
        assertFalse(cache.getBooleanApplication("isFirstRun"));
        assertTrue(cache.getStringApplication("SHIPPING_RATES").length() > 2);

        // the next launch of a logged-out user goes straight to the login splash
        assertEquals(SplashLoginActivity.class.getName(), className(launch()));
    }

    @Test
    public void storeSwitchOnFirstRunStartsOnlyTheOnboarding() throws Exception {
        Activity stores = open(launch());
        // Set after the store list opens and before the pick, so the onboarding flag is seen by
        // the work the pick starts rather than by the launch.
        cache.saveApplication("SHOW_ONBOARDING_UPDATED", "1");
        pick(stores, 1);
        // Advances the main looper in 50 ms steps and sleeps as long in real time so that
        // background replies can arrive. It stops once the store list finishes or 20 seconds pass.
        // The started screens are then read from the shadow rather than from AppStart.run.
        for (long end = System.currentTimeMillis() + 20000; !stores.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // the reload finishes the store list behind the onboarding and starts no second screen over it
        assertTrue(stores.isFinishing());
        // Exactly one screen is started: the onboarding first, then nothing.
        assertEquals(OnboardingActivity.class.getName(), className(shadowOf(stores).getNextStartedActivity()));
        assertNull(shadowOf(stores).getNextStartedActivity());
    }

    @Test
    public void eachStoreOfTheListOpensTheHomeTabWithItsSortOptions() throws Exception {
        Activity stores = open(launch());
        ListView list = stores.findViewById(R.id.country_listview);
        StringBuilder chosen = new StringBuilder();
        // Loops over every row of the first store list, whose adapter supplies each row label.
        // Each pick after the first is made on a freshly opened
        // CountrySelectionRemoteConfigActivity.
        for (int i = 0; i < list.getCount(); i++) {
            if (i > 0) stores = open(new Intent(app, CountrySelectionRemoteConfigActivity.class));
            pick(stores, i);
            next(stores);
            // Records the row label next to the website id the pick stored; for example, row 0
            // appends "Australia 1, ".
            chosen.append(list.getAdapter().getItem(i)).append(' ').append(cache.getString("WEBSITE_ID")).append(", ");
            // the home tab, where the store choice first opens MainActivity
            Activity main = open(new Intent(app, MainActivity.class));
            // A shorter, 1-second run that lets the home tab load the sort options for the store
            // just chosen.
            AppStart.run(main, 1000);
            assertTrue(((Spinner) main.findViewById(R.id.sort_spinner)).getAdapter().getCount() > 0);
        }
        // Checks order and ids together: rows 0 to 4 store website ids 1 to 5.
        assertEquals("Australia 1, United States 2, Europe 3, New Zealand 4, United Kingdom 5, ", chosen.toString());
    }

    @Test
    public void staticStoreListWhenCurrencyConfigIsOff() throws Exception {
        // With the currency config switched off, the launch lands on the static
        // CountrySelectionActivity, where row 3 stores website id 4.
        RemoteConfigServer.publish("enableCurrencyConfig", "false");
        Intent first = launch();
        assertEquals(CountrySelectionActivity.class.getName(), className(first));
        Activity stores = open(first);
        pick(stores, 3);
        assertEquals(MainActivity.class.getName(), className(next(stores)));
        assertEquals("4", cache.getString("WEBSITE_ID"));
    }

    @Test
    public void maintenanceWindowShowsMaintenanceScreenWhoseRetryRestartsSplash() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long now = System.currentTimeMillis();
        // Publishes a maintenance window from one hour before now to one hour after it (3600000 ms
        // each way), formatted in the JVM's default time zone, so the launch falls inside the
        // window.
        RemoteConfigServer.publish("maintenanceSchedule", "{\"start_date\":\"" + format.format(new Date(now - 3600000))
                + "\",\"end_date\":\"" + format.format(new Date(now + 3600000)) + "\"}");
        Intent next = launch();
        assertEquals(MaintenanceScreenActivity.class.getName(), className(next));
        Activity maintenance = open(next);
        BackendTest.tap(maintenance.getWindow().getDecorView(), maintenance.findViewById(R.id.reload_button));
        // Retry starts the splash again and finishes the maintenance screen, so the start work
        // runs anew from the beginning.
        assertEquals(SplashActivity.class.getName(), className(shadowOf(maintenance).getNextStartedActivity()));
        assertTrue(maintenance.isFinishing());
    }

    @Test
    public void tooOldVersionStopsAtUpdateAlert() throws Exception {
        // A minimum version code of 9999, which the test expects this build to be below. The start
        // then stops at a showing alert, and AppStart.run reports no next screen.
        RemoteConfigServer.publish("androidMinimumVersionCode", "9999");
        assertNull(launch());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
    }

    @Test
    public void appLinkIsRecordedAndOpensAfterStartWork() throws Exception {
        Activity stores = open(launch());
        pick(stores, 0);
        // Row 0, with no onboarding flag and no login, goes to the login splash, which leaves a
        // store chosen before the link opens.
        assertEquals(SplashLoginActivity.class.getName(), className(next(stores)));
        // The link carries utm_source twice. The test expects both values to be kept in order and
        // joined with a comma, and the path with its query to be recorded as APPLINK_URL.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + app.getString(R.string.applink_host) + "/cart?utm_source=mail&utm_source=push"));
        // Resolved through the package manager, so the manifest's link filter, not the test, picks
        // the activity that handles the link.
        link.setComponent(app.getPackageManager().resolveActivity(link, 0).activityInfo.getComponentName());
        assertEquals(ApplinkActivity.class.getName(), className(link));
        assertEquals(MainActivity.class.getName(), className(next(open(link))));
        assertEquals("/cart?utm_source=mail&utm_source=push", cache.getString("APPLINK_URL"));
        assertEquals("mail,push", cache.getStringApplication("sessionSource"));
    }

    /** Opens an app link as the system does (ApplinkActivity, then the tab shell it starts) for jane on store 1. */
    private MainActivity openLink(String path) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + app.getString(R.string.applink_host) + path));
        // Builds ApplinkActivity straight from the link intent without resolving it, then runs its
        // start work and opens the tab shell that it reports.
        Intent shell = next(Robolectric.buildActivity(ApplinkActivity.class, link).setup().get());
        assertEquals(MainActivity.class.getName(), className(shell));
        return (MainActivity) open(shell);
    }

    private static String tab(MainActivity shell) {
        // The tag of the fragment now in the container, which the link tests compare with tab
        // names such as "cart" and "favorites".
        return shell.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getTag();
    }

    @Test
    public void appLinksEndOnTheirScreens() throws Exception {
        // Skips the first-run, onboarding and store steps so that each link goes straight to its
        // screen.
        cache.saveApplication("isFirstRun", false);
        cache.saveApplication("VS_ONBOARDING_SHOWN", true);
        cache.save("WEBSITE_ID", "1");
        // Logs in the stub's test customer with a plain HTTP POST to the stub, outside the app.
        // The returned api_token is then stored as both the user id and the API token in the
        // cache.
        HttpURLConnection login = (HttpURLConnection) new URL(backend.baseUrl() + "api/customer/login").openConnection();
        login.setDoOutput(true);
        login.setRequestProperty("Content-Type", "application/json");
        login.getOutputStream().write("{\"email\":\"jane@example.com\",\"password\":\"Password1!\",\"store_id\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        JsonObject session = JsonParser.parseString(new String(login.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        cache.save(Cache.USER_ID, session.get("api_token").getAsString());
        cache.save(Cache.API_TOKEN, session.get("api_token").getAsString());
        cache.save("CART_ITEM_COUNT", "1");

        MainActivity shell = openLink("/cart");
        // A tab link opens the shell first; a short run lets the shell put that tab's fragment in
        // place.
        AppStart.run(shell, 500);
        assertEquals("cart", tab(shell));
        shell = openLink("/us/wishlist");
        AppStart.run(shell, 500);
        assertEquals("favorites", tab(shell));
        // The tracking_number extra comes from the stub's data for that order number, not from the
        // link itself.
        Intent tracking = next(openLink("/order-tracking?trackOrderNumber=100008001"));
        assertEquals(TrackingActivity.class.getName(), className(tracking));
        assertEquals("auspost", tracking.getStringExtra("tracking_number"));
        // Return tracking copies trackNumber and requestId from the query into the extras.
        tracking = next(openLink("/return-tracking?trackNumber=RT555&requestId=R100"));
        assertEquals("RT555", tracking.getStringExtra("tracking_number"));
        assertEquals("R100", tracking.getStringExtra("request_id"));
        assertEquals("100008001", next(openLink("/order-detail?orderNumber=100008001")).getStringExtra("order_number"));
        assertEquals(MyProductreviewActivity.class.getName(), className(next(openLink("/review/customer"))));
        assertEquals(WebviewActivity.class.getName(), className(next(openLink("/rewards"))));
        // The store_id query parameter is passed on as the storeID extra, even though the cache
        // holds store 1.
        assertEquals("4", next(openLink("/store-credit-history?store_id=4")).getStringExtra("storeID"));
        // A product page link by URL key opens with the entity id that the stub returns for it.
        assertEquals("1001", next(openLink("/aria-maxi-dress.html")).getStringExtra("entityId"));
        shell = openLink("/dresses/maxi");
        // A category link needs a longer run for the category data to load and the title to show.
        AppStart.run(shell, 3000);
        assertEquals("Maxi Dresses", ((TextView) shell.findViewById(R.id.category_text)).getText().toString());
        // Once the links are handled, the stored link is the empty string rather than null. The
        // excluded-link test, which never records a link, expects null.
        assertEquals("", cache.getString("APPLINK_URL"));
    }

    @Test
    public void storeListingLinkFromPushOpensStoreWhenPushedVersionIsNewer() throws Exception {
        // A store listing link with a pushed appVersion of 9999. The test expects this to count as
        // newer, so the next intent points at the market URI for this package.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()))
                .putExtra("appVersion", "9999");
        link.setComponent(app.getPackageManager().resolveActivity(link, 0).activityInfo.getComponentName());
        assertEquals(ApplinkActivity.class.getName(), className(link));
        assertEquals("market://details?id=" + app.getPackageName(), next(open(link)).getDataString());

        // the same link with no pushed version (not from a push) ends the link screen instead of hanging on it
        Intent unversioned = new Intent(link);
        // A copy of the link without the pushed version, opened through the same resolved
        // component.
        unversioned.removeExtra("appVersion");
        Activity store = open(unversioned);
        AppStart.run(store, 1000);
        assertTrue(store.isFinishing());
    }

    @Test
    public void launchFromAPushWhoseAppVersionIsNoVersionCodeStillAsksForStore() throws Exception {
        // A version string, "5.0", that is not a whole version code. The launch must pass over it
        // and reach the store list as usual.
        Intent push = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("appVersion", "5.0");
        assertEquals(CountrySelectionRemoteConfigActivity.class.getName(), className(next(open(push))));
    }

    @Test
    public void excludedAppLinkGoesToBrowser() throws Exception {
        // The first entry of the exclusions array, appended to the app link host as the path.
        String excluded = app.getResources().getStringArray(R.array.link_exclusions)[0];
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + app.getString(R.string.applink_host) + excluded));
        Activity applink = Robolectric.buildActivity(ApplinkActivity.class, link).setup().get();
        Intent browser = next(applink);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser intent gets the redirect=false query appended, and no link is recorded in
        // the cache.
        assertTrue(browser.getData().toString().endsWith("?redirect=false"));
        assertNull(cache.getString("APPLINK_URL"));
    }

    @Test
    public void onboardingNextAfterStoreChoiceGoesToLoginSplash() throws Exception {
        Activity stores = open(launch());
        // Set before the pick, as in storeSwitchOnFirstRunStartsOnlyTheOnboarding, but here
        // AppStart.run itself reports the onboarding as the next screen.
        cache.saveApplication("SHOW_ONBOARDING_UPDATED", "1");
        pick(stores, 0);
        Intent onboarding = next(stores);
        assertEquals(OnboardingActivity.class.getName(), className(onboarding));
        Activity pager = open(onboarding);
        pager.findViewById(R.id.next_button).performClick();
        assertEquals(SplashLoginActivity.class.getName(), className(shadowOf(pager).getNextStartedActivity()));
        assertTrue(cache.getBooleanApplication("VS_ONBOARDING_SHOWN"));
    }

    @Test
    public void loginSplashOffersLoginRegisterAndSkip() throws Exception {
        Intent intent = new Intent(app, SplashLoginActivity.class);
        Activity splash = open(intent);
        splash.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), className(shadowOf(splash).getNextStartedActivity()));
        // Each button is tried on a fresh splash, so the next started activity belongs to that
        // click alone.
        splash = open(intent);
        splash.findViewById(R.id.register).performClick();
        assertEquals(RegistrationActivity.class.getName(), className(shadowOf(splash).getNextStartedActivity()));
        splash = open(intent);
        splash.findViewById(R.id.skip_button).performClick();
        assertEquals(MainActivity.class.getName(), className(shadowOf(splash).getNextStartedActivity()));
        // Skip also stores the flag that keeps the login splash from showing again.
        assertTrue(cache.getBooleanApplication("DONT_SHOW_LOGIN_SPLASH"));
    }

    @Test
    public void tabShellOpensHomeAndRoutesTheTabExtra() throws Exception {
        // Reaches the tab shell the way a user does, through the splash's skip button.
        Activity login = open(new Intent(app, SplashLoginActivity.class));
        login.findViewById(R.id.skip_button).performClick();
        Activity shell = open(shadowOf(login).getNextStartedActivity());
        assertTrue(shell instanceof MainActivity);
        AppStart.run(shell, 2000);
        assertTrue(((MainActivity) shell).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragmentWebView);
        // A positive height shows that the container was laid out, not just given a fragment.
        assertTrue(shell.findViewById(R.id.fragment_container).getHeight() > 0);

        // Switching tab restarts the shell with a tab extra instead of swapping fragments in
        // place, so the old shell finishes and the new one opens on the account fragment.
        BackendTest.tap(shell.getWindow().getDecorView(), shell.findViewById(R.id.tab_account));
        Intent account = shadowOf(shell).getNextStartedActivity();
        assertEquals("TAB_ACCOUNT", account.getStringExtra("tab"));
        assertTrue(shell.isFinishing());
        MainActivity accountShell = (MainActivity) open(account);
        AppStart.run(accountShell, 2000);
        assertTrue(accountShell.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AccountFragment);
    }

    @Test
    public void tabShellOffersTheStoreUpdateOnceWhenPlayHasOne() throws Exception {
        // Publishes an available update through the Play shadow; tearDown puts back publish(0).
        PlayStoreUpdates.publish(2);
        Activity login = open(new Intent(app, SplashLoginActivity.class));
        login.findViewById(R.id.skip_button).performClick();
        Activity shell = open(shadowOf(login).getNextStartedActivity());
        AppStart.run(shell, 3000);
        ShowpoUpdateDialog sheet = (ShowpoUpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Showing the sheet stores the application flag SHOW_IN_APP_UPDATE_4, which the test reads
        // as the record that the offer was made.
        assertTrue(cache.getBooleanApplication("SHOW_IN_APP_UPDATE_4"));
        // Update now closes the sheet and opens this package's market page.
        BackendTest.tap(sheet.getWindow().getDecorView(), sheet.findViewById(R.id.update_now));
        assertFalse(sheet.isShowing());
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(shell).getNextStartedActivity().getDataString());
    }
}
