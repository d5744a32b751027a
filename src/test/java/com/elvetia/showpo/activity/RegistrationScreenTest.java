/*
 * Registers a new customer from the splash's sign-up button with a New Zealand mobile, against the
 * stub backend and a shadowed Firebase Remote Config. The config is fetched and activated first,
 * and the form's loyalty and mobile sections must then be visible once it is built. An email
 * without a domain suffix is refused on the form before the corrected email registers. The test
 * then checks that the main screen starts, the first name is cached, and the backend profile holds
 * the email, the mobile and the country.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.model.CountryModel;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubbackend.RemoteConfigServer;

/** J12: the sign-up form, opened from the log-in splash, registers a customer with a New Zealand mobile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteConfigServer.class, instrumentedPackages = "com.google.firebase.remoteconfig")
public class RegistrationScreenTest extends BackendTestBase {
    @Test
    public void invalidEmailIsRefusedThenTheFormRegisters() throws Exception {
        Task<Boolean> config = ShowpoApplication.getInstance().getFirebaseRemoteConfig().fetchAndActivate(); // as the start screen does
        // The fetch completes asynchronously, so the form is built only after the task has
        // finished.
        waitFor(config::isComplete);
        SplashLoginActivity splash = Robolectric.buildActivity(SplashLoginActivity.class).setup().get();
        splash.findViewById(R.id.register).performClick();
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.loyalty_layout).getVisibility());
        // Both sections are checked straight after setup, before any field is touched.
        assertEquals(View.VISIBLE, form.findViewById(R.id.m_layout).getVisibility());

        Spinner countries = form.findViewById(R.id.spinner);
        for (int i = 0; i < countries.getCount(); i++) {
            // The entry is selected by its country code, not its position. If no entry has "NZ",
            // the selection stays as it was.
            if ("NZ".equals(((CountryModel) countries.getItemAtPosition(i)).getCode())) countries.setSelection(i);
        }
        // a spinner reports its selection once laid out, a frame later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((EditText) form.findViewById(R.id.mobile)).setText("211234567");
        ((EditText) form.findViewById(R.id.first_name)).setText("Ava");
        ((EditText) form.findViewById(R.id.last_name)).setText("Brown");
        ((EditText) form.findViewById(R.id.password)).setText("Welcome123");
        ((EditText) form.findViewById(R.id.email)).setText("ava@example");
        form.findViewById(R.id.registerBtn).performClick();
        // The error shows straight after the click, with no wait, so the form refuses the address
        // itself.
        assertEquals(View.VISIBLE, form.findViewById(R.id.email_error).getVisibility());

        ((EditText) form.findViewById(R.id.email)).setText("ava@example.com");
        form.findViewById(R.id.registerBtn).performClick();
        // A started activity is the sign that registration went through.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

        // getNextStartedActivity consumes the intent the wait saw.
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        Cache cache = Cache.getInstance(form);
        assertEquals("Ava", cache.getString("FIRST_NAME"));
        JsonObject profile = get("api/customer/information?token=" + cache.getString("API_TOKEN")).getAsJsonObject("data");
        assertEquals("ava@example.com", profile.get("email").getAsString());
        // The profile keeps the mobile without a dial code and the country as the code "NZ". The
        // confirmation's SMS sign-up, by contrast, sends "+64".
        assertEquals("211234567", profile.get("mobile").getAsString());
        assertEquals("NZ", profile.get("phone_country_code").getAsString());
        // The id is assigned by the backend, so the check is only that it is non-empty.
        assertFalse(cache.getString("CUSTOMER_ID").isEmpty());
    }
}
