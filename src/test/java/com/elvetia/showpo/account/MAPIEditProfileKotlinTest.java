/*
 * Checks the Kotlin profile screen opened from the account tab. It loads the customer's name and
 * email, shows an error when the last name is emptied, and saves a new first name. The Before and
 * After pair set the real spinner selection property for each test and clear it afterwards, so
 * other test classes keep Robolectric's default.
 */
package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.MAPIEditProfileKotlin;
import com.elvetia.showpo.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MAPIEditProfileKotlinTest extends AccountTestBase {

    /** The phone spinner reports its selection once laid out, with its row, as on a device (Robolectric's own reports it at once with no view). */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void refusesAnEmptyNameAndSavesTheNewOne() throws Exception {
        login("jane@example.com", "Password1!");
        MainActivity main = openTab("TAB_ACCOUNT");
        main.findViewById(R.id.my_profile).performClick();
        MAPIEditProfileKotlin profile = next(main, MAPIEditProfileKotlin.class);
        EditText first = profile.findViewById(R.id.first_name);
        EditText last = profile.findViewById(R.id.last_name);
        waitFor(() -> "Jane".contentEquals(first.getText()));
        assertEquals("jane@example.com", ((EditText) profile.findViewById(R.id.email)).getText().toString());
        // Once the screen has loaded, frames lets the phone spinner report its selection before
        // the fields are edited.
        frames();

        last.setText("");
        profile.findViewById(R.id.updateBtn).performClick();
        idle();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.last_name_error).getVisibility());
        // The error message is checked word for word, not just its visibility.
        assertEquals("Last name must contain more than 1 character", ((TextView) profile.findViewById(R.id.last_name_error_text)).getText().toString());

        last.setText("Citizen");
        first.setText("Janet");
        profile.findViewById(R.id.updateBtn).performClick();
        // The save is detected through the cached FIRST_NAME, which changes once the update has
        // gone through.
        waitFor(() -> "Janet".equals(cache.getString("FIRST_NAME")));
    }
}
