/*
 * Drives the email-first LoginActivityTest screen: a locally refused email, then a successful
 * log-in with email and password. It also covers a server-rejected password followed by a log-in
 * after switching to store "3". passwordStep() builds a fresh screen and stops once the password
 * field is showing. Success is shown by MainActivity being started and by the customer's details
 * appearing in the Cache.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J10: the Credential Manager log-in screen (nothing in the app starts it) logs in email-first. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTestScreenTest extends BackendTestBase {
    /**
     * Each call builds a new screen, so a second attempt does not inherit the state left by a
     * failed one.
     */
    private static LoginActivityTest passwordStep(String email) {
        LoginActivityTest login = Robolectric.buildActivity(LoginActivityTest.class,
                new Intent().putExtra("title", "Log In")).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> login.findViewById(R.id.password_layout).getVisibility() == View.VISIBLE);
        return login;
    }

    @Test
    public void badEmailIsRefusedThenEmailAndPasswordLogIn() throws Exception {
        LoginActivityTest login = Robolectric.buildActivity(LoginActivityTest.class,
                new Intent().putExtra("title", "Log In")).setup().get();
        EditText email = login.findViewById(R.id.email);
        // "jane@example" has no dot in its domain. The assertions that follow run without waiting,
        // so this refusal happens on the click itself and the password step stays GONE.
        email.setText("jane@example");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.email_error).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.password_layout).getVisibility());

        email.setText("jane@example.com");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> login.findViewById(R.id.password_layout).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.password)).setText("Password1!");
        login.findViewById(R.id.loginBtn).performClick();
        // peek leaves the started intent in the queue, so getNextStartedActivity below can still
        // read it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Jane", Cache.getInstance(login).getString("FIRST_NAME"));
        assertFalse(Cache.getInstance(login).getString("CUSTOMER_ID").isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageThenSamLogsInInTheEuStore() throws Exception {
        ShowpoApplication app = ShowpoApplication.getInstance(); // what choosing Europe in the store list saves
        // The store id, its config and setStoreConfig() are applied in that order, as choosing a
        // store would do, before any screen is built.
        Cache.getInstance(app).save("WEBSITE_ID", "3");
        Cache.getInstance(app).saveApplication("StoreConfig", new Gson().toJson(app.getStoreConfigfromID("3")));
        app.setStoreConfig();
        LoginActivityTest login = passwordStep("sam@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("WrongPass9");
        login.findViewById(R.id.loginBtn).performClick();
        // The check uses the shared dialog reader from LoginScreenTest to match the server's own
        // message.
        waitFor(() -> "Invalid login or password.".equals(LoginScreenTest.shownMessage()));

        login = passwordStep("sam@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("Secret123");
        login.findViewById(R.id.loginBtn).performClick();
        // login is reassigned above, so this final copy is what the lambda captures.
        LoginActivityTest loggedIn = login;
        waitFor(() -> shadowOf(loggedIn).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Sam", Cache.getInstance(login).getString("FIRST_NAME"));
    }
}
