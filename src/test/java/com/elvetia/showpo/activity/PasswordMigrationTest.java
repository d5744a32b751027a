/*
 * Walks an older account from the splash screen through a two-step log-in. The first click, with
 * only an email, reveals the password field; the second submits the old password and brings up a
 * dialog for a new one. The dialog is tried with a mismatched confirmation, then with one that
 * differs only in case, before the matching pair is sent. The log-in screen is then expected to
 * finish with the customer id and the new password cached and the dialog closed.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J13: an old-shop account's log-in answers with a reset token; the log-in screen's dialog sets a new password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordMigrationTest extends BackendTestBase {
    @Test
    public void oldAccountChoosesANewPasswordInTheDialogAndIsLoggedIn() throws Exception {
        SplashLoginActivity splash = Robolectric.buildActivity(SplashLoginActivity.class).setup().get();
        splash.findViewById(R.id.login).performClick();
        // The splash only starts the log-in screen. Building LoginActivity from that intent keeps
        // any extras the splash put on it.
        Intent started = shadowOf(splash).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("lee@example.com");
        login.findViewById(R.id.loginBtn).performClick();
        // The password field stays hidden until the first click has checked the email.
        waitFor(() -> login.findViewById(R.id.password_layout).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.password)).setText("Legacy2019");
        login.findViewById(R.id.loginBtn).performClick();
        // The latest dialog could be some other dialog, so the wait also requires the update
        // button to be inside it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.update_password) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText fresh = dialog.findViewById(R.id.new_password);
        EditText confirm = dialog.findViewById(R.id.confirm_new_password);
        fresh.setText("Fresh2026!");
        confirm.setText("Fresh2027!");
        dialog.findViewById(R.id.update_password).performClick();
        // The error is checked straight after the click with no wait, so the mismatch is caught
        // within the dialog before anything is sent.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.confirm_new_password_error).getVisibility());
        // a confirmation differing only in letter case is another password
        confirm.setText("fresh2026!");
        dialog.findViewById(R.id.update_password).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.confirm_new_password_error).getVisibility());

        confirm.setText("Fresh2026!");
        dialog.findViewById(R.id.update_password).performClick();
        // isFinishing turns true once the log-in screen calls finish after the new password is
        // accepted.
        waitFor(login::isFinishing);

        Cache cache = Cache.getInstance(login);
        // The cached id is the one the backend holds for this account, and the cached password is
        // the new one, not the old one.
        assertEquals("503", cache.getString("CUSTOMER_ID"));
        assertEquals("Fresh2026!", cache.getString("PASSWORD"));
        assertFalse(dialog.isShowing());
    }
}
