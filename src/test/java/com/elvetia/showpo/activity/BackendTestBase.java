package com.elvetia.showpo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.ShowpoApplication;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubbackend.StubBackend;

/** Runs the stub backend in-process and points the app at it before the application is made. */
public abstract class BackendTestBase {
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

    /** Idles the main looper until the condition holds (Retrofit answers arrive on it). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The guest session the app gets at start. */
    protected static void guestToken() throws InterruptedException {
        ShowpoApplication showpo = ShowpoApplication.getInstance();
        showpo.resetApiClient();
        Thread request = new Thread(showpo::generateGuestToken);
        request.start();
        request.join();
    }

    /** Puts a dress in the guest cart and keeps the cart as the cart tab does. */
    protected static void cartWithADress(Cache cache) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "api/shopping-cart/add").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"token\":\"" + cache.getString("API_TOKEN") + "\",\"store_id\":\"1\",\"product\":{\"product_id\":\"10018\",\"qty\":\"1\"}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        cache.save("CART_DATA_STRING", JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data").get(0).toString());
    }

}
