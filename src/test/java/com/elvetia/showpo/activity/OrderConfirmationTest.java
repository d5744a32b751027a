package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.adyen.checkout.dropin.DropIn;
import com.adyen.checkout.dropin.service.DropInServiceResult;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.fragment.ExpressCheckoutConfirmationActivity;
import com.elvetia.showpo.utils.AdyenDropInService;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J43: the checkout's paid drop-in opens the order confirmation, which shows the order the backend placed. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmationTest extends BackendTestBase {
    @Test
    public void paidCheckoutShowsTheOrderConfirmation() throws Exception {
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        login(cache, "jane@example.com", "Password1!");
        addToCart(cache, "10018");
        addToCart(cache, "20016");
        CheckoutActivityTest checkout = Robolectric.buildActivity(CheckoutActivityTest.class).setup().get();
        ShadowActivity shadow = shadowOf(checkout);

        checkout.findViewById(R.id.set_home_address).performClick();
        String address = "{\"entity_id\":\"1\",\"firstname\":\"Jane\",\"lastname\":\"Citizen\",\"street\":[\"1 George St\"],\"city\":\"Sydney\","
                + "\"region\":\"New South Wales\",\"postcode\":\"2000\",\"country_id\":\"AU\",\"telephone\":\"412345678\"}";
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", address));
        checkout.findViewById(R.id.set_adyen_payment).performClick();
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent dropIn = shadow.getNextStartedActivity();

        // the drop-in hands the card to the app's service, which places the order with the backend
        AdyenDropInService service = Robolectric.buildService(AdyenDropInService.class).create().get();
        DropInServiceResult paid = service.makePaymentsCall(new JSONObject(
                "{\"paymentMethod\":{\"type\":\"scheme\",\"encryptedCardNumber\":\"test_4111111111111111\",\"encryptedSecurityCode\":\"test_737\"}}"));
        String order = ((DropInServiceResult.Finished) paid).getResult();
        shadow.receiveResult(dropIn, Activity.RESULT_OK, new Intent().putExtra(DropIn.RESULT_KEY, order));

        Intent next = shadow.getNextStartedActivity();
        assertEquals(ExpressCheckoutConfirmationActivity.class.getName(), next.getComponent().getClassName());
        ExpressCheckoutConfirmationActivity confirmation = Robolectric.buildActivity(ExpressCheckoutConfirmationActivity.class, next).setup().get();
        String number = JsonParser.parseString(order).getAsJsonObject().getAsJsonObject("order").get("increment_id").getAsString();
        assertEquals(number, ((TextView) confirmation.findViewById(R.id.order_tab_order_number)).getText().toString());
        assertEquals("Jane Citizen", ((TextView) confirmation.findViewById(R.id.order_tab_shipping_1)).getText().toString());
        assertEquals("0", cache.getString("CART_ITEM_COUNT"));
    }
}
