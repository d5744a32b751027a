package com.elvetia.showpo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The cache a guest on store 1 has after the start screen, for the home, shop and bridal tabs. */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    /**
     * The cache is a process-wide singleton, so what earlier tests left in it is dropped first. The
     * guest keeps the token BackendTest fetched: a request sent with an empty one has the app's
     * client drop it and fetch another, and what the app sends meanwhile finds none.
     */
    public static Cache guestOnStore1() {
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        String token = cache.getString("API_TOKEN");
        cache.clear();
        cache.clearApplication();
        cache.save("WEBSITE_ID", "1");
        cache.save("API_TOKEN", token == null ? "" : token);
        return cache;
    }

    /**
     * A guest's launch on store 1 run until the start screen hands over: its own fetches cache the
     * category tree, each category and the mobile-only categories. Needs the RemoteConfigServer
     * shadow (as AppStart).
     */
    public static Cache launchedAsGuestOnStore1() throws Exception {
        Cache cache = guestOnStore1();
        AppStart.run(Robolectric.buildActivity(SplashActivity.class).setup().get(), 20000);
        return cache;
    }

    /** The shop tab's row of the named category (the banners that lead the list come and go). */
    public static View categoryRow(RecyclerView categories, String name) {
        for (int i = 0; i < categories.getChildCount(); i++) {
            TextView label = categories.getChildAt(i).findViewById(R.id.category_name);
            if (label != null && name.contentEquals(label.getText())) return categories.getChildAt(i);
        }
        throw new AssertionError("no category " + name);
    }
}
