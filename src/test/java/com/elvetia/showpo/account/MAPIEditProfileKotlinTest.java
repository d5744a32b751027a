package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.MAPIEditProfileKotlin;
import com.elvetia.showpo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MAPIEditProfileKotlinTest extends AccountTestBase {

    @Test
    public void refusesAnEmptyNameAndSavesTheNewOne() throws Exception {
        register("alex@example.com", "Alex", "Morgan");
        MainActivity main = openTab("TAB_ACCOUNT");
        main.findViewById(R.id.my_profile).performClick();
        MAPIEditProfileKotlin profile = next(main, MAPIEditProfileKotlin.class);
        EditText first = profile.findViewById(R.id.first_name);
        EditText last = profile.findViewById(R.id.last_name);
        waitFor(() -> "Alex".contentEquals(first.getText()));
        assertEquals("alex@example.com", ((EditText) profile.findViewById(R.id.email)).getText().toString());
        // the phone country the spinner shows once laid out, as a device reports it
        Spinner phone = profile.findViewById(R.id.spinner);
        phone.getOnItemSelectedListener().onItemSelected(phone, new View(profile), phone.getSelectedItemPosition(), 0);
        ((EditText) profile.findViewById(R.id.mobile)).setText("412000111");

        last.setText("");
        profile.findViewById(R.id.updateBtn).performClick();
        idle();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.last_name_error).getVisibility());

        last.setText("Morgan");
        first.setText("Alexa");
        profile.findViewById(R.id.updateBtn).performClick();
        waitFor(() -> "Alexa".equals(cache.getString("FIRST_NAME")));
    }
}
