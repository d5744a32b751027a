package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvetia.showpo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubbackend.StubBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebviewActivityTest {
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        // A new stub for each test, stopped in tearDown, so no server state passes between the two
        // tests.
        backend = StubBackend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private WebviewActivity open() {
        // The url extra is the page the screen must load first, checked against the shadow's last
        // loaded URL.
        Intent intent = new Intent().putExtra("url", backend.baseUrl() + "au");
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    @Test
    public void afterpayLinkReturnsTokenAndStatusToCaller() {
        WebviewActivity activity = open();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(backend.baseUrl() + "au", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A normal page on the stub is left to the web view (false), and the screen stays open.
        assertFalse(client.shouldOverrideUrlLoading(webView, backend.baseUrl() + "us"));
        assertFalse(activity.isFinishing());

        // The success return link is taken over (true). The screen finishes with RESULT_OK and
        // copies orderToken and status from the query into the result intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "app://showpo/afterpaysuccess?orderToken=T-42&status=SUCCESS"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("T-42", result.getStringExtra("orderToken"));
        assertEquals("SUCCESS", result.getStringExtra("status"));
    }

    @Test
    public void afterpayCancelFinishesWithoutResult() {
        WebviewActivity activity = open();
        WebView webView = activity.findViewById(R.id.webview);
        // The cancel link also finishes the screen, but with RESULT_CANCELED.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "app://showpo/afterpaycancel?status=CANCELLED"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
