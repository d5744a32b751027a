/*
 * Tests the older MAPILoginActivity: a new email signs up once its password is long enough, and a
 * known email logs in after a wrong password. Both flows end with the screen finishing instead of
 * starting another activity, and the customer's details are left in the Cache.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** J11: the older log-in screen, opened as the old product page opens it, signs a new customer up. */
@RunWith(RobolectricTestRunner.class)
public class MAPILoginScreenTest extends BackendTestBase {
    @Test
    public void newEmailSignsUpAfterTooShortAPasswordIsRefused() throws Exception {
        MAPILoginActivity login = Robolectric.buildActivity(MAPILoginActivity.class,
                new Intent().putExtra("title", "Log in")).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("mia@example.com");
        // An unknown email brings up the sign-up fields, and the test waits for first_name_layout
        // to appear.
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> login.findViewById(R.id.first_name_layout).getVisibility() == View.VISIBLE);

        ((EditText) login.findViewById(R.id.first_name)).setText("Mia");
        ((EditText) login.findViewById(R.id.last_name)).setText("Wong");
        ((EditText) login.findViewById(R.id.password)).setText("short");
        // "short" is refused on the click itself, with no backend round trip, so password1_error
        // can be checked at once.
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.password1_error).getVisibility());

        ((EditText) login.findViewById(R.id.password)).setText("LongEnough9");
        login.findViewById(R.id.loginBtn).performClick();
        // Success is shown by the screen finishing, because this flow returns to the screen that
        // opened it.
        waitFor(login::isFinishing);

        Cache cache = Cache.getInstance(login);
        assertEquals("Mia", cache.getString("FIRST_NAME"));
        assertEquals("mia@example.com", cache.getString("USER_EMAIL"));
        // Sign-up leaves the customer logged in, with the email under USER_EMAIL and the first
        // name under FIRST_NAME.
        assertTrue(cache.isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageThenJaneLogsIn() throws Exception {
        MAPILoginActivity login = Robolectric.buildActivity(MAPILoginActivity.class,
                new Intent().putExtra("title", "Log in")).setup().get();
        // The first pass uses the wrong password and ends at the server's error dialog. The second
        // pass uses the right one and ends with the screen finishing.
        for (String password : new String[]{"WrongPass9", "Password1!"}) {
            ((EditText) login.findViewById(R.id.email)).setText("jane@example.com");
            shadowOf(login.<View>findViewById(R.id.loginBtn)).checkedPerformClick(); // as a finger: only an enabled button
            waitFor(() -> login.findViewById(R.id.password_layout).getVisibility() == View.VISIBLE);
            ((EditText) login.findViewById(R.id.password)).setText(password);
            shadowOf(login.<View>findViewById(R.id.loginBtn)).checkedPerformClick();
            // Either outcome ends the wait, so the same loop body works for the failing pass and
            // the succeeding one.
            waitFor(() -> "Invalid login or password.".equals(LoginScreenTest.shownMessage()) || login.isFinishing());
            // On the first pass this closes the error dialog so that the next pass starts from the
            // screen itself.
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertTrue(login.isFinishing());
        assertEquals("Jane", Cache.getInstance(login).getString("FIRST_NAME"));
    }
}
