package com.elvetia.showpo.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The stub backend as the app's server (BackendTest); logs a customer in as the app's login stores it. */
public abstract class AccountTestBase extends BackendTest {
    protected Cache cache;

    /** Replaces BackendTest's guest session: each test starts as a guest of the AU store with an empty cache. */
    @Override
    @Before
    public void guestSession() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ShowpoApplication.getInstance().resetApiClient();
        cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        // the cache outlives a test's application: each test starts as a guest of the AU store
        cache.clear();
        cache.saveApplication("AddressFinderAccountToggle", false);
        cache.save(Cache.WEBSITE_ID, "1");
        // a guest token, as the start screen leaves it
        Thread guest = new Thread(ShowpoApplication.getInstance()::generateGuestToken);
        guest.start();
        guest.join();
    }

    /** Logs in through the backend and keeps the session as the app's login does. */
    protected void login(String email, String password) throws Exception {
        keepSession("api/customer/login", "{\"email\":\"" + email + "\",\"password\":\"" + password + "\",\"store_id\":\"1\"}", email);
    }

    /** Registers a new customer (no phone, no addresses) and keeps the session as the app's registration does. */
    protected void register(String email, String firstname, String lastname) throws Exception {
        keepSession("api/customer/register", "{\"email\":\"" + email + "\",\"password\":\"Secret123\",\"firstname\":\"" + firstname
                + "\",\"lastname\":\"" + lastname + "\",\"store_id\":\"1\"}", email);
    }

    private void keepSession(String path, String body, String email) throws Exception {
        JsonObject data = post(path, body).getAsJsonObject("data");
        String token = data.get("api_token").getAsString();
        cache.save("user_id", token);
        cache.save(Cache.API_TOKEN, token);
        cache.save(Cache.FIRST_NAME, data.get("firstname").getAsString());
        cache.save(Cache.LAST_NAME, data.get("lastname").getAsString());
        cache.save(Cache.USER_EMAIL, email);
        cache.save(Cache.CUSTOMER_ID, data.get("customer_id").getAsString());
    }

    /** Opens the app's account tab. */
    protected MainActivity openTab(String tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", tab)).setup().get();
        idle();
        return main;
    }

    /** Runs the activity the given one started last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " started, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Lays a list out on a phone-sized screen so that its rows are bound. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The first view under root showing the text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the next frames too: a spinner reports its selection when it is laid out. */
    protected static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
