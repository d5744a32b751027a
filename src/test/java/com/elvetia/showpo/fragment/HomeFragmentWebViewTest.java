/*
 * Drives MainActivity's home tab with switches saved in the Cache beforehand. With the web
 * homepage off and the blog on, the first test checks the native panels, a blog list fed from the
 * test backend, the newsletter form's empty, invalid and valid cases, and a panel tap that lists
 * three products. The second turns the web homepage on and checks the WebView loads the current
 * store's homepage URL. It then moves the guest to store 2 and expects the US homepage after the
 * activity resumes.
 */
package com.elvetia.showpo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.HomeTestSupport;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentWebViewTest extends BackendTest {

    @Test
    public void homeShowsPanelsBlogNewsletterAndAPanelsProducts() throws Exception {
        Cache cache = HomeTestSupport.guestOnStore1();
        cache.saveApplication("CATEGORY_NAME_MAPPING", "{\"10\":\"Dresses\",\"20\":\"Tops\"}");
        cache.saveApplication("homepageSwitch", false);
        cache.saveApplication("blogSwitch", true);
        // The blog feed is served by the test backend.
        cache.saveApplication("blogFeedLink", backend.baseUrl() + "feed");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout panels = activity.findViewById(R.id.top_panel);
        waitFor(() -> panels.getChildCount() >= 4);
        assertEquals(4, panels.getChildCount());
        assertEquals("Dresses", ((TextView) panels.getChildAt(0).findViewById(R.id.label)).getText().toString());
        assertEquals("Bridal", ((TextView) panels.getChildAt(3).findViewById(R.id.label)).getText().toString());

        LinearLayout blog = activity.findViewById(R.id.blog_listview);
        waitFor(() -> blog.getChildCount() > 1);
        assertTrue(blog.getChildCount() > 1);

        EditText email = activity.findViewById(R.id.email);
        View subscribe = ((View) email.getParent()).findViewById(R.id.button);
        subscribe.performClick();
        // Idling the main looper lets any posted toast show, so the null check proves an empty
        // address shows none.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        email.setText("not-an-email");
        subscribe.performClick();
        assertEquals("Invalid Email", ShadowToast.getTextOfLatestToast());
        email.setText("jane@example.com");
        subscribe.performClick();
        // The success toast follows a backend answer, so the wait lasts until the invalid-email
        // toast has been replaced.
        waitFor(() -> !"Invalid Email".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Success! You are now subscribed to our newsletter.", ShadowToast.getTextOfLatestToast());

        panels.getChildAt(0).findViewById(R.id.image).performClick();
        RecyclerView products = activity.findViewById(R.id.recycler_view);
        waitFor(() -> products.getAdapter().getItemCount() > 1);
        assertEquals(3, products.getAdapter().getItemCount());
        assertEquals("Dresses", ((TextView) activity.findViewById(R.id.category_text)).getText().toString());
    }

    @Test
    public void aStoreSwitchLoadsTheNewStoresWebHomepage() throws Exception {
        Cache cache = HomeTestSupport.guestOnStore1();
        cache.saveApplication("homepageSwitch", true);
        // setStoreConfig is rerun after the switch, and again after the store id changes, so the
        // app picks up the saved values before the activity reads them.
        ShowpoApplication.getInstance().setStoreConfig();
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        WebView page = (WebView) ((ViewGroup) shell.get().findViewById(R.id.top_2)).getChildAt(0);
        assertEquals(ShowpoApplication.getInstance().getHomePageURL("AU"), shadowOf(page).getLastLoadedUrl());
        // The shadow WebView loads nothing, so the page-finished callback is called by hand with
        // the URL it was given.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());

        cache.save("WEBSITE_ID", "2");
        ShowpoApplication.getInstance().setStoreConfig();
        // The same WebView instance is checked after pause and resume, so the new store's URL must
        // be loaded into it rather than into a fresh view.
        shell.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ShowpoApplication.getInstance().getHomePageURL("US"), shadowOf(page).getLastLoadedUrl());
    }
}
