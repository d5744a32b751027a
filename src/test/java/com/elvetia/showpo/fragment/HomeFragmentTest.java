/*
 * Hosts a HomeFragment by hand in MainActivity's fragment container, waits for its four top panels
 * to load and checks one label, then checks that the newsletter form rejects an address with no
 * domain.
 */
package com.elvetia.showpo.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.HomeTestSupport;
import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends BackendTest {

    @Test
    public void olderHomeTabBuildsPanelsAndChecksTheNewsletterAddress() throws Exception {
        HomeTestSupport.guestOnStore1().saveApplication("SHOW_ONBOARDING_UPDATED", "0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment at once, so getView() below is not null.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, home).commitNow();
        LinearLayout panels = home.getView().findViewById(R.id.top_panel);
        // The panels arrive asynchronously, hence the wait before the exact count.
        waitFor(() -> panels.getChildCount() >= 4);
        assertEquals(4, panels.getChildCount());
        assertEquals("Tops", ((TextView) panels.getChildAt(1).findViewById(R.id.label)).getText().toString());

        EditText email = home.getView().findViewById(R.id.email);
        // The "Invalid Email" toast is asserted straight after the click, with no wait.
        email.setText("jane@");
        ((View) email.getParent()).findViewById(R.id.button).performClick();
        assertEquals("Invalid Email", ShadowToast.getTextOfLatestToast());
    }
}
