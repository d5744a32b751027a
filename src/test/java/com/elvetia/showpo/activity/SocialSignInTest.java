/*
 * Opens each of four log-in screens, clicks its social sign-in buttons and answers each started
 * sign-in screen with a cancel, then checks that the log-in screen is still open. The cancel
 * helper pairs the latest click with the activity it started for a result, so each click must be
 * followed by its cancel, in this order.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvetia.showpo.R;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** The log-in screens' Google and Facebook buttons open the libraries' sign-in screens; a cancelled answer leaves the user there. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest extends BackendTestBase {
    @Test
    public void googleAndFacebookOpenTheirSignInScreensAndACancelStaysOnTheLogIn() {
        for (Class<? extends Activity> screen : Arrays.asList(LoginActivity.class, MAPILoginActivity.class,
                RegistrationActivity.class, LoginActivityTest.class)) {
            // Every screen gets the same title extra. The assertion message on isFinishing names
            // the screen that failed.
            Activity login = Robolectric.buildActivity(screen, new Intent().putExtra("title", "Log In")).setup().get();
            ShadowActivity shadow = shadowOf(login);
            // LoginActivityTest signs in with Google through the platform's Credential Manager, not an activity of the app
            if (screen != LoginActivityTest.class) {
                login.findViewById(R.id.google_signin).performClick();
                cancel(shadow, SignInHubActivity.class);
            }
            login.findViewById(R.id.facebook_signin).performClick();
            cancel(shadow, FacebookActivity.class);
            assertFalse(screen.getSimpleName(), login.isFinishing());
        }
    }

    private static void cancel(ShadowActivity shadow, Class<?> signInScreen) {
        // Takes the next intent the screen started for a result and checks that its component is
        // the expected library sign-in activity.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(signInScreen.getName(), started.intent.getComponent().getClassName());
        // Hands a cancel back with no data intent, the answer a user who backs out of the sign-in
        // screen would produce.
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
    }
}
