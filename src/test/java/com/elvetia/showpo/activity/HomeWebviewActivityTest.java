package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeWebviewActivityTest extends BackendTest {

    @Test
    public void pageOpensWithThePassedCookiesAndFollowsIntentFallbacks() {
        String url = backend.baseUrl() + "au";
        // The cookies extra is a JSON array of "name=value" strings, and each one should appear in
        // the cookie header for the URL.
        Intent intent = new Intent().putExtra("url", url).putExtra("cookies", "[\"session=abc\",\"store=au\"]");
        HomeWebviewActivity activity = Robolectric.buildActivity(HomeWebviewActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.webview);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies.contains("session=abc"));
        assertTrue(cookies.contains("store=au"));
        // Back navigation is INVISIBLE rather than GONE, so it still takes up its space in the
        // layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.back_nav).getVisibility());

        String fallback = backend.baseUrl() + "us";
        // A true return means the client handled the link itself, here by loading the fallback
        // page.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "intent://shop/#Intent;scheme=nosuchapp;S.browser_fallback_url=" + fallback + ";end"));
        assertEquals(fallback, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void noCookiesExtraClearsTheStore() {
        String url = backend.baseUrl() + "nz";
        // An old cookie is set first, so its absence afterwards shows that the store was cleared,
        // not just never filled.
        CookieManager.getInstance().setCookie(url, "old=1");
        Robolectric.buildActivity(HomeWebviewActivity.class, new Intent().putExtra("url", url)).setup();
        assertNull(CookieManager.getInstance().getCookie(url));
    }
}
