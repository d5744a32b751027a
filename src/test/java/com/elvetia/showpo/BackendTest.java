package com.elvetia.showpo;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubbackend.StubBackend;

/** Base of screen tests: the stub backend on a free port as the app's server, and a wait on the main looper. */
public abstract class BackendTest {
    protected static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Retrofit answers on the main looper as on a device (its Android platform is chosen by this name)
        System.setProperty("java.vm.name", "Dalvik");
        backend = StubBackend.start(0);
        System.setProperty("showpo.server_url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("showpo.server_url");
        backend.stop();
    }

    /** The app's clients on this backend and a guest token, as the start screen leaves them. */
    @Before
    public void guestSession() throws Exception {
        ShowpoApplication app = ShowpoApplication.getInstance();
        app.resetApiClient();
        Thread request = new Thread(app::generateGuestToken);
        request.start();
        request.join();
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** POSTs JSON to the backend and returns its answer. */
    protected static JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** GETs a path of the backend, its query included, and returns its answer. */
    protected static JsonObject get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(backend.baseUrl() + pathAndQuery).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A finger's tap at the middle of the view, delivered where it stands in its window. */
    public static void tap(View window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
