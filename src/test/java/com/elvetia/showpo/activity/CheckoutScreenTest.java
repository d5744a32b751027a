package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J46/J47: the checkout takes the address picked on HomeAddressActivity and opens the Adyen drop-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutScreenTest extends BackendTestBase {

    @Test
    public void chosenHomeAddressThenPaymentOpensTheDropIn() throws Exception {
        CheckoutActivityTest checkout = Robolectric.buildActivity(CheckoutActivityTest.class).get();
        cartWithADress(Cache.getInstance(checkout));
        checkout = Robolectric.buildActivity(CheckoutActivityTest.class).setup().get();
        ShadowActivity shadow = shadowOf(checkout);

        checkout.findViewById(R.id.set_home_address).performClick();
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(HomeAddressActivity.class.getName(), picker.getComponent().getClassName());
        String address = "{\"firstname\":\"Jane\",\"lastname\":\"Citizen\",\"street\":[\"1 George St\"],\"city\":\"Sydney\","
                + "\"region\":\"New South Wales\",\"postcode\":\"2000\",\"country_id\":\"AU\",\"telephone\":\"412345678\"}";
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result", address));
        assertEquals(address, Cache.getInstance(checkout).getString("ORDER_CART_SHIPPING_ADDRESS"));

        checkout.findViewById(R.id.set_adyen_payment).performClick();
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals("com.adyen.checkout.dropin.ui.DropInActivity", shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
