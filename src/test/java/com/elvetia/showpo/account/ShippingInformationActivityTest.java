package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.ShippingInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShippingInformationActivityTest extends AccountTestBase {

    @Test
    public void showsGeneralInformationAndTheRatesOfTheCountry() throws Exception {
        MainActivity main = openTab("TAB_ACCOUNT");
        main.findViewById(R.id.shipping).performClick();
        ShippingInformationActivity screen = next(main, ShippingInformationActivity.class);
        TextView note = screen.findViewById(R.id.note);
        waitFor(() -> note.getText().length() > 0);
        TextView country = screen.findViewById(R.id.country_selected);
        waitFor(() -> country.getText().length() > 0);

        screen.findViewById(R.id.view_shipping_times).performClick();
        ViewGroup rates = screen.findViewById(R.id.shipping_method_layout);
        waitFor(() -> rates.getChildCount() > 0);
        assertEquals(2, rates.getChildCount());
        assertEquals("Items shipping from AU", ((TextView) screen.findViewById(R.id.shipping_from)).getText().toString());
    }
}
