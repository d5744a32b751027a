/*
 * Tests MAPIEditProfileActivity, built directly with an explicit intent and no extras. After login
 * it checks the fields loaded from the profile, checks that an empty first name shows the error,
 * and checks that a changed name and birth date are saved and shown when the screen is opened
 * again. open waits for the first name to load, then lays out the window and idles so the form is
 * measured before any click.
 */
package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.MAPIEditProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MAPIEditProfileActivityTest extends AccountTestBase {

    /** Nothing in the app opens this screen: it is started as its code reads, with no extras. */
    private MAPIEditProfileActivity open() throws Exception {
        MAPIEditProfileActivity profile = Robolectric.buildActivity(MAPIEditProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MAPIEditProfileActivity.class)).setup().get();
        EditText first = profile.findViewById(R.id.first_name);
        // A filled-in first name shows the profile load has finished.
        waitFor(() -> first.getText().length() > 0);
        layOut(profile.getWindow().getDecorView());
        idle();
        return profile;
    }

    @Test
    public void loadsTheProfileRefusesAnEmptyNameAndSavesTheChange() throws Exception {
        login("jane@example.com", "Password1!");
        MAPIEditProfileActivity profile = open();
        EditText first = profile.findViewById(R.id.first_name);
        EditText birth = profile.findViewById(R.id.birth_date);
        assertEquals("Jane", first.getText().toString());
        assertEquals("jane@example.com", ((EditText) profile.findViewById(R.id.email)).getText().toString());
        assertEquals("412345678", ((EditText) profile.findViewById(R.id.mobile)).getText().toString());
        assertEquals("12 May 1994", birth.getText().toString());
        // the phone's country kept for the address book, not the number
        assertEquals("AU", cache.getString("PCC"));

        first.setText("");
        profile.findViewById(R.id.updateBtn).performClick();
        idle();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.first_name_error).getVisibility());

        first.setText("Janet");
        birth.setText("20 June 1995");
        profile.findViewById(R.id.updateBtn).performClick();
        // The updated name in the cache is taken as the sign that the save succeeded.
        waitFor(() -> "Janet".equals(cache.getString("FIRST_NAME")));

        // A new instance loads the profile again, so its fields show what was stored and not what
        // was typed.
        MAPIEditProfileActivity again = open();
        assertEquals("Janet", ((EditText) again.findViewById(R.id.first_name)).getText().toString());
        assertEquals("20 June 1995", ((EditText) again.findViewById(R.id.birth_date)).getText().toString());
    }
}
