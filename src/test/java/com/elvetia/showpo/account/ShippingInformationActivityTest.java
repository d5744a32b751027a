/*
 * Checks the shipping information screen: the general note and the chosen country appear, and
 * picking a state lists that state's shipping methods and costs. showRatesOf selects a state by
 * name and taps the button that shows the rates. cost reads one cost line of one method row. The
 * remote config is fetched and its switch pages parsed before the account tab opens.
 */
package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.ShippingInformationActivity;
import com.elvetia.showpo.model.RegionData;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubbackend.RemoteConfigServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteConfigServer.class, instrumentedPackages = "com.google.firebase.remoteconfig")
public class ShippingInformationActivityTest extends AccountTestBase {

    /**
     * method indexes the rows of shipping_method_layout, and line indexes the rows inside that
     * method's shipping_cost_layout. For example, cost(rates, 0, 1) is the second cost line of the
     * first method.
     */
    private static String cost(ViewGroup rates, int method, int line) {
        ViewGroup costs = rates.getChildAt(method).findViewById(R.id.shipping_cost_layout);
        return ((TextView) costs.getChildAt(line).findViewById(R.id.cost)).getText().toString();
    }

    private static void showRatesOf(ShippingInformationActivity screen, String state) {
        Spinner states = screen.findViewById(R.id.state_spinner);
        // Every item is compared, so with duplicate names the last match is selected, and a name
        // not in the list leaves the selection unchanged.
        for (int i = 0; i < states.getCount(); i++) {
            if (state.equals(((RegionData) states.getItemAtPosition(i)).getName())) states.setSelection(i);
        }
        frames();
        screen.findViewById(R.id.view_shipping_times).performClick();
    }

    @Test
    public void showsGeneralInformationAndTheRatesOfTheStateChosen() throws Exception {
        Task<Boolean> config = ShowpoApplication.getInstance().getFirebaseRemoteConfig().fetchAndActivate(); // as the start screen does, and keeps the pages it switches on
        waitFor(config::isComplete);
        ShowpoApplication.parseSwitchParams(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("switchPages"));
        MainActivity main = openTab("TAB_ACCOUNT");
        main.findViewById(R.id.shipping).performClick();
        ShippingInformationActivity screen = next(main, ShippingInformationActivity.class);
        TextView note = screen.findViewById(R.id.note);
        waitFor(() -> note.getText().length() > 0);
        TextView country = screen.findViewById(R.id.country_selected);
        waitFor(() -> country.getText().length() > 0);

        showRatesOf(screen, "Victoria");
        ViewGroup rates = screen.findViewById(R.id.shipping_method_layout);
        waitFor(() -> rates.getChildCount() > 0);
        assertEquals(2, rates.getChildCount());
        assertEquals("Items shipping from AU", ((TextView) screen.findViewById(R.id.shipping_from)).getText().toString());
        assertEquals("$10.00", cost(rates, 0, 0));
        assertEquals("FREE", cost(rates, 0, 1));

        showRatesOf(screen, "Queensland");
        // The Victoria rows can still be on screen right after the tap, so the test waits for the
        // new first cost instead of asserting at once. The child count check comes first so that
        // getChildAt(0) is never null.
        waitFor(() -> rates.getChildCount() > 0 && "$15.00".equals(cost(rates, 0, 0)));
    }
}
