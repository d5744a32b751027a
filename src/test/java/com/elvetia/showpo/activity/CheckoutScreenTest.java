package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J46/J47: the checkout takes the address picked on HomeAddressActivity and opens the Adyen drop-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutScreenTest extends BackendTestBase {

    /** Puts a dress in the guest cart and keeps the cart as the cart tab does. */
    private static void cartWithADress(Cache cache) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "api/shopping-cart/add").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"token\":\"" + cache.getString("API_TOKEN") + "\",\"store_id\":\"1\",\"product\":{\"product_id\":\"10018\",\"qty\":\"1\"}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        cache.save("CART_DATA_STRING", JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data").get(0).toString());
    }

    @Test
    public void chosenHomeAddressThenPaymentOpensTheDropIn() throws Exception {
        guestToken();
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
