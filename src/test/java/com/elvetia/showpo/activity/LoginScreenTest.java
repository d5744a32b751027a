/*
 * Tests LoginActivity's email-first flow against the stub backend: a server-rejected password,
 * then a correct one, a sign-up for an unknown email, and a forgot-password request. A known email
 * leads to the password step, while a new one opens the first-name, last-name and newsletter
 * fields. shownMessage() reads the most recent dialog's message, and the other login tests reuse
 * it to wait for server errors. A successful log-in starts MainActivity, fills the Cache, and
 * fetches basket recommendations that the account tab then draws.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J9: the email-first log-in against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends BackendTestBase {
    /** The message of the dialog showing last once it holds text (the app's alerts are framework or AppCompat dialogs). */
    static String shownMessage() {
        // The reader returns null when there is no dialog, when the dialog has no
        // android.R.id.message view, or when it is no longer showing. This lets waitFor keep
        // polling until a message is visible.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null || !dialog.isShowing() ? null : message.getText().toString();
    }

    /**
     * Enters the email, taps once, and waits for the password field that a known email brings up.
     */
    private static LoginActivity passwordStep(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("title", "Log In")).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> login.findViewById(R.id.password_layout).getVisibility() == View.VISIBLE);
        return login;
    }

    @Test
    public void wrongPasswordShowsTheServersMessageThenJaneLogsInAndHerAccountTabOpens() throws Exception {
        LoginActivity login = passwordStep("jane@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("WrongPass9");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> "Invalid login or password.".equals(shownMessage()));

        // The error dialog is dismissed, and the same screen is taken through the email step again
        // before the correct password is entered.
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) login.findViewById(R.id.email)).setText("jane@example.com");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> login.findViewById(R.id.password_layout).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.password)).setText("Password1!");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Cache cache = Cache.getInstance(login);
        assertEquals("Jane", cache.getString("FIRST_NAME"));
        assertFalse(cache.getString("CUSTOMER_ID").isEmpty());

        // the log-in also fetched the basket recommendations (Einstein's and the product list): the account tab draws them
        waitFor(() -> cache.getStringApplication("FILTERED_BASKET_RECOMMENDATIONS") != null && cache.getStringApplication("BASKET_RECOMMENDATIONS") != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", "TAB_ACCOUNT")).setup().get();
        ViewGroup recommended = main.findViewById(R.id.emarsys_layout_2);
        // Rows are added to emarsys_layout_2 asynchronously, so the test waits for at least one.
        waitFor(() -> recommended.getChildCount() > 0);
    }

    @Test
    public void newEmailOpensTheSignUpStepAndSignsUp() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("title", "Log In")).setup().get();
        assertFalse(login.findViewById(R.id.newsletter_switch).isShown()); // its layout is hidden on the email step
        ((EditText) login.findViewById(R.id.email)).setText("noah@example.com");
        login.findViewById(R.id.loginBtn).performClick();
        // An email the backend does not know opens the sign-up step, shown by first_name_layout
        // becoming visible.
        waitFor(() -> login.findViewById(R.id.first_name_layout).getVisibility() == View.VISIBLE);
        // isShown also checks the view's parents, so it turns true only once the layout that holds
        // the switch is visible.
        assertTrue(login.findViewById(R.id.newsletter_switch).isShown());

        ((EditText) login.findViewById(R.id.first_name)).setText("Noah");
        ((EditText) login.findViewById(R.id.last_name)).setText("Ng");
        ((EditText) login.findViewById(R.id.password)).setText("LongEnough9");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("Noah", Cache.getInstance(login).getString("FIRST_NAME"));
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = passwordStep("jane@example.com");
        login.findViewById(R.id.forgot_password).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The reply is matched by its opening text, with the email address inserted into it.
        waitFor(() -> shownMessage() != null && shownMessage().startsWith("If there is an account associated with jane@example.com"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
