package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** J9: the email-first log-in against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends BackendTestBase {
    @Test
    public void registeredEmailThenPasswordLogsInAndOpensTheMainScreen() throws Exception {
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
