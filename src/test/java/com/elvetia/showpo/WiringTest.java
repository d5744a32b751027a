/*
 * Robolectric tests of the application's setup against a stub backend whose URL is set in the
 * showpo.server_url system property before any test runs. They cover the manifest's application
 * and its settings, fetching a guest token, the sale window's date rules and countdown text, and
 * switch pages for each store.
 */
package com.elvetia.showpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubbackend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class WiringTest {
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl reports the one it chose.
        backend = StubBackend.start(0);
        System.setProperty("showpo.server_url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared so that later test classes in the same JVM do not pick up the URL of a stopped
        // server.
        System.clearProperty("showpo.server_url");
        backend.stop();
    }

    @Test
    public void applicationStartsFromManifestWithItsSettings() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Showpo", app.getString(R.string.app_name));
        assertSame(app, ShowpoApplication.getInstance());

        ShowpoApplication showpo = ShowpoApplication.getInstance();
        assertEquals("1", showpo.getStoreConfig().getWebsite_id());
        assertEquals(backend.baseUrl(), ShowpoApplication.getmBaseUrl());
        // Store 4's URL must also be the stub's, so calls made for any store reach it.
        assertEquals(backend.baseUrl(), ShowpoApplication.getmBaseUrlfromID("4"));
        assertEquals(40, showpo.getFetchLimit());
        // These three calls pass only if analytics, crash reporting and the Facebook logger run
        // without throwing.
        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", new Bundle());
        FirebaseCrashlytics.getInstance().setCustomKey("store", "1");
        AppEventsLogger.newLogger(app).logEvent("page_view");
    }

    @Test
    public void guestTokenComesFromTheBackend() throws Exception {
        ShowpoApplication showpo = ShowpoApplication.getInstance();
        // The reset makes the client use the stub's URL; join makes the token check run only after
        // the request has finished.
        showpo.resetApiClient();
        Thread request = new Thread(showpo::generateGuestToken);
        request.start();
        request.join();
        assertFalse(Cache.getInstance().getString(Cache.API_TOKEN).isEmpty());
    }

    @Test
    public void saleRunsOnlyBetweenItsDates() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long now = System.currentTimeMillis();
        // The sale began an hour ago and ends 25 hours from now (90,000,000 ms), so the countdown
        // is over a day (86,400,000 ms).
        String past = format.format(new Date(now - 3_600_000L));
        String future = format.format(new Date(now + 90_000_000L));

        ShowpoApplication.parseSaleParams("{\"start_date\":\"" + past + "\",\"end_date\":\"" + future
                + "\",\"sale_text\":\"Ends in _COUNTDOWN_TIMER_\"}");
        // Whether the sale is active depends on the page name as well as on the dates.
        assertTrue(ShowpoApplication.isSaleActive("pdp"));
        assertFalse(ShowpoApplication.isSaleActive("checkout"));
        assertTrue(ShowpoApplication.countdownTime() > 86_400_000L);
        // 90,005,000 ms is 1 day, 1 hour, 0 minutes and 5 seconds, written as two-digit fields in
        // bold in place of _COUNTDOWN_TIMER_ in sale_text.
        assertEquals("Ends in <b>01D 01H 00M 05S</b>", ShowpoApplication.convertMillis(90_005_000L));

        // An end date that is already past makes the sale inactive and the countdown zero.
        ShowpoApplication.parseSaleParams("{\"start_date\":\"" + past + "\",\"end_date\":\"" + past + "\"}");
        assertFalse(ShowpoApplication.isSaleActive());
        assertEquals(0, ShowpoApplication.countdownTime());
    }

    @Test
    public void switchPagesFollowTheStoreInUse() {
        // The store in use is 1, as the first test asserts, and its list names all, while store
        // 2's list is empty.
        ShowpoApplication.parseSwitchParams("{\"1\":[\"all\"],\"2\":[]}");
        assertTrue(ShowpoApplication.isSwitchPage("all"));
        // With no entry for store 1, all is no longer a switch page.
        ShowpoApplication.parseSwitchParams("{\"2\":[\"all\"]}");
        assertFalse(ShowpoApplication.isSwitchPage("all"));
    }
}
