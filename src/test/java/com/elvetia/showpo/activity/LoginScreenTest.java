package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubbackend.StubBackend;

/** J9: the email-first log-in against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    private static StubBackend backend;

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

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void guestToken() throws InterruptedException {
        ShowpoApplication showpo = ShowpoApplication.getInstance();
        showpo.resetApiClient();
        Thread request = new Thread(showpo::generateGuestToken);
        request.start();
        request.join();
    }

    @Test
    public void registeredEmailThenPasswordLogsInAndOpensTheMainScreen() throws Exception {
        guestToken();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("title", "Log In")).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("jane@example.com");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> login.findViewById(R.id.password_layout).getVisibility() == View.VISIBLE);

        ((EditText) login.findViewById(R.id.password)).setText("Password1!");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Jane", Cache.getInstance(login).getString("FIRST_NAME"));
        assertFalse(Cache.getInstance(login).getString("CUSTOMER_ID").isEmpty());
    }
}
