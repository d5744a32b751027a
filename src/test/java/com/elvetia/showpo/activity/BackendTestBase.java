package com.elvetia.showpo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvetia.showpo.ShowpoApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;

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
}
