/*
 * Places home-screen widgets of three providers through Robolectric's ShadowAppWidgetManager,
 * against a stub backend, then reads their views and taps them. The backend is started once per
 * class and published through the showpo.server_url property. Before each test, setUp resets the
 * API client and fetches a guest token on a joined thread. place() creates two widgets and polls,
 * idling the main looper, until each one's product image has a drawable. Only after that do the
 * tests read badges and visibilities and check the intents that taps start. Each test seeds the
 * Cache (badge counts, or an API token from a real log-in) before calling place(), so the values
 * are present when the widgets first update.
 */
package com.elvetia.showpo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.SplashActivity;
import com.elvetia.showpo.api.MobileApiClient;
import com.elvetia.showpo.api.UserMobileApi;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.HashMap;

import stubbackend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetsTest {
    private static StubBackend backend;
    private Application app;
    /**
     * Shadow of the app's AppWidgetManager; its createWidgets and getViewFor take the launcher's
     * place in these tests.
     */
    private ShadowAppWidgetManager widgets;
    private Cache cache;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start(0);
        System.setProperty("showpo.server_url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("showpo.server_url");
        backend.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShowpoApplication.getInstance().resetApiClient();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Updates arrive on worker threads: a widget's view is swapped in only once fully built.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        cache = Cache.getInstance(app);
        // Same pattern as the push test: the guest token is fetched off the test thread and
        // joined, so it is done before any widget updates.
        Thread guest = new Thread(ShowpoApplication.getInstance()::generateGuestToken);
        guest.start();
        guest.join();
    }

    /** Places two widgets of the provider (the system's update broadcast) and waits until both show their products. */
    private int[] place(Class<? extends AppWidgetProvider> provider, int layout, int image) throws Exception {
        int[] ids = widgets.createWidgets(provider, layout, 2);
        // One 20-second deadline covers both widgets: if the first takes 15 s to fill, the second
        // has only 5 s left.
        long end = System.currentTimeMillis() + 20_000;
        for (int id : ids) {
            // The view is fetched again on every pass because, with views always recreated, each
            // update replaces the previous view object.
            while (((ImageView) widgets.getViewFor(id).findViewById(image)).getDrawable() == null) {
                assertTrue("widget " + id + " not updated", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        return ids;
    }

    private Intent tap(int id, int view) {
        widgets.getViewFor(id).findViewById(view).performClick();
        // getNextStartedActivity takes the next queued intent, so each tap consumes one. If the
        // click started nothing, it returns null and the next line throws.
        Intent started = shadowOf(app).getNextStartedActivity();
        // Every widget tap opens SplashActivity; the screen to go to travels in the "TEST" extra
        // that callers check.
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private String text(int id, int view) {
        return ((TextView) widgets.getViewFor(id).findViewById(view)).getText().toString();
    }

    private int visibility(int id, int view) {
        return widgets.getViewFor(id).findViewById(view).getVisibility();
    }

    private void logIn() throws Exception {
        HashMap<String, String> body = new HashMap<>();
        body.put("email", "jane@example.com");
        body.put("password", "Password1!");
        body.put("store_id", "1");
        // Logs in through the app's own API client with an account the stub backend accepts. The
        // returned api_token is saved in the Cache so it is present when place() runs afterwards.
        String token = MobileApiClient.getClient(app, "").create(UserMobileApi.class).login(body).execute().body().getData().getApi_token();
        cache.save(Cache.API_TOKEN, token);
    }

    @Test
    public void smallWidgetShowsTopDressWithBadgesAndOpensTheApp() throws Exception {
        // The cart count is saved as the String "2" and the favourites count as the int 0, so the
        // cart badge shows while the favourites badge background is hidden.
        cache.save(Cache.CART_ITEM_COUNT, "2");
        cache.save(Cache.FAVE_ITEM_COUNT, 0);
        int[] ids = place(ShowpoAppWidget.class, R.layout.simple_widget_layout, R.id.imageWidget);

        assertEquals("2", text(ids[1], R.id.cart_badge));
        assertEquals(View.VISIBLE, visibility(ids[1], R.id.cart_badge_bg));
        assertEquals(View.GONE, visibility(ids[1], R.id.favorites_badge_bg));
        // A product-image tap carries a product path such as "/42.html": a slash, digits, then
        // ".html".
        assertTrue(tap(ids[0], R.id.imageWidget).getStringExtra("TEST").matches("/\\d+\\.html"));
        assertEquals("/wishlist", tap(ids[1], R.id.tab_favorites).getStringExtra("TEST"));
    }

    @Test
    public void mediumWidgetForAGuestOffersWhatsNewInsteadOfAnOrder() throws Exception {
        cache.save(Cache.FAVE_ITEM_COUNT, 2);
        cache.save("CART_ITEM_COUNT", "0");
        int[] ids = place(ShowpoMediumAppWidget.class, R.layout.medium_widget_layout, R.id.imageWidget1);

        // The third product image has loaded too, not only the first, which place() waited for.
        assertNotNull(((ImageView) widgets.getViewFor(ids[0]).findViewById(R.id.imageWidget3)).getDrawable());
        assertEquals("2", text(ids[0], R.id.favorites_badge));
        assertEquals(View.GONE, visibility(ids[0], R.id.cart_badge_bg));
        // No one is logged in here, so the no-order panel shows and the order panel is hidden.
        assertEquals(View.VISIBLE, visibility(ids[1], R.id.no_order_layout));
        assertEquals(View.GONE, visibility(ids[1], R.id.order_layout));
        // Unlike the other targets, this one has no leading slash.
        assertEquals("whats-new/", tap(ids[1], R.id.no_order_layout).getStringExtra("TEST"));
    }

    @Test
    public void largeWidgetShowsThreeDressesAndTheLatestOrder() throws Exception {
        logIn();
        int[] ids = place(ShowpoLargeAppWidget.class, R.layout.large_widget_layout, R.id.imageWidget1);

        // The expected order number and date come from the stub backend's data for the logged-in
        // account.
        assertEquals("Your Order #100008002", text(ids[0], R.id.order_number));
        assertEquals("12/12/2026", text(ids[0], R.id.order_date));
        assertEquals(View.GONE, visibility(ids[1], R.id.no_order_layout));
        assertEquals("/orders", tap(ids[1], R.id.order_layout).getStringExtra("TEST"));
        // The second image only needs to lead to some ".html" page; the product is not pinned
        // down.
        assertTrue(tap(ids[1], R.id.imageWidget2).getStringExtra("TEST").endsWith(".html"));
    }
}
