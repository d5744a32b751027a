/*
 * Drives CheckoutActivityTest against the backend through BackendTestBase. Each test fills a guest
 * or customer cart on the backend and in the cache, builds the activity, then acts on it. The
 * tests cover the address picker's result and the drop-in intent with its amount, the delivery and
 * payment tab strip, the bag shown from the server rather than the cache, gift card and store
 * credit deductions, and adding a first address on HomeAddressActivity.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.adyen.checkout.dropin.DropInConfiguration;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J46/J47: the checkout shows the server's bag, takes gift cards and store credit, the address picked or added on HomeAddressActivity, and opens the Adyen drop-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutScreenTest extends BackendTestBase {

    @Test
    public void chosenHomeAddressThenPaymentOpensTheDropIn() throws Exception {
        // Built without setup so it can supply a context to Cache.getInstance. The activity is
        // built again with setup once the cart holds both items.
        CheckoutActivityTest checkout = Robolectric.buildActivity(CheckoutActivityTest.class).get();
        cartWithADress(Cache.getInstance(checkout));
        // with the blouse the bag holds 149.90, which a float times 100 makes 14989.999
        addToCart(Cache.getInstance(checkout), "20016");
        checkout = Robolectric.buildActivity(CheckoutActivityTest.class).setup().get();
        ShadowActivity shadow = shadowOf(checkout);

        checkout.findViewById(R.id.set_home_address).performClick();
        // The checkout starts the picker for a result. The test answers it directly with a JSON
        // address in the "result" extra instead of running HomeAddressActivity.
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(HomeAddressActivity.class.getName(), picker.getComponent().getClassName());
        String address = "{\"firstname\":\"Jane\",\"lastname\":\"Citizen\",\"street\":[\"1 George St\"],\"city\":\"Sydney\","
                + "\"region\":\"New South Wales\",\"postcode\":\"2000\",\"country_id\":\"AU\",\"telephone\":\"412345678\"}";
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result", address));
        // The returned JSON is kept unchanged in the cache as the order's shipping address.
        assertEquals(address, Cache.getInstance(checkout).getString("ORDER_CART_SHIPPING_ADDRESS"));

        checkout.findViewById(R.id.set_adyen_payment).performClick();
        // The drop-in is not started at once, so the test polls until an intent is queued.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent dropIn = shadow.getNextStartedActivity();
        assertEquals("com.adyen.checkout.dropin.ui.DropInActivity", dropIn.getComponent().getClassName());
        // The amount is in minor units: 149.90 must give 14990, so truncating 14989.999 to 14989
        // would fail this check.
        assertEquals(14990, ((DropInConfiguration) dropIn.getParcelableExtra("DROP_IN_CONFIGURATION_KEY")).getAmount().getValue());
    }

    @Test
    public void stripMarksTheCurrentTab() throws Exception {
        cartWithADress(Cache.getInstance(RuntimeEnvironment.getApplication()));
        CheckoutActivityTest checkout = Robolectric.buildActivity(CheckoutActivityTest.class).setup().get();
        // The delivery tab is selected when the checkout opens; tapping payment moves the
        // selection off delivery.
        assertTrue(checkout.findViewById(R.id.delivery_tab).isSelected());

        checkout.findViewById(R.id.payment_tab).performClick();
        assertTrue(checkout.findViewById(R.id.payment_tab).isSelected());
        assertFalse(checkout.findViewById(R.id.delivery_tab).isSelected());
    }

    @Test
    public void showsTheBagTheServerHoldsNotTheCachedOne() throws Exception {
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        cartWithADress(cache);
        // This item is added on the backend only. The cache still holds the one-dress bag saved by
        // cartWithADress, so two rows can come only from the server.
        JsonObject bag = post("api/shopping-cart/add", "{\"token\":\"" + cache.getString("API_TOKEN")
                + "\",\"store_id\":\"1\",\"product\":{\"product_id\":\"20016\",\"qty\":\"1\"}}").getAsJsonArray("data").get(0).getAsJsonObject();
        CheckoutActivityTest checkout = Robolectric.buildActivity(CheckoutActivityTest.class).setup().get();

        LinearLayout rows = checkout.findViewById(R.id.tab1);
        waitFor(() -> rows.getChildCount() == 2);
        // The expected text is the currency code followed by the grand total to two decimals, for
        // example AUD and 149.9 give "AUD149.90". String.format uses the default locale.
        assertEquals(bag.get("quote_currency_code").getAsString() + String.format("%.2f", bag.get("grand_total").getAsFloat()),
                ((TextView) checkout.findViewById(R.id.total_price)).getText().toString());
    }

    @Test
    public void giftCardAndStoreCreditComeOffTheTotal() throws Exception {
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        login(cache, "jane@example.com", "Password1!");
        addToCart(cache, "10018");
        addToCart(cache, "20016");
        CheckoutActivityTest checkout = Robolectric.buildActivity(CheckoutActivityTest.class).setup().get();
        TextView total = checkout.findViewById(R.id.total_price);
        waitFor(() -> total.length() > 0);
        // substring(3) drops the three-letter currency code, so "AUD149.90" parses as 149.90.
        float before = Float.parseFloat(total.getText().toString().substring(3));

        EditText card = checkout.findViewById(R.id.gift_card_text);
        card.setText("GC-0000-0000");
        checkout.findViewById(R.id.apply_gift_card).performClick();
        waitFor(() -> checkout.findViewById(R.id.gift_card_invalid_layout).getVisibility() == View.VISIBLE);
        assertEquals("This gift card code is not valid.", ((TextView) checkout.findViewById(R.id.gift_card_message)).getText().toString());

        card.setText("GC-1111-2222");
        checkout.findViewById(R.id.apply_gift_card).performClick();
        waitFor(() -> checkout.findViewById(R.id.gift_card_price_layout).getVisibility() == View.VISIBLE);
        // A valid code hides the earlier invalid message and takes 50 off, for example AUD149.90
        // becomes AUD99.90.
        assertEquals(View.GONE, checkout.findViewById(R.id.gift_card_invalid_layout).getVisibility());
        assertEquals(String.format("AUD%.2f", before - 50f), total.getText().toString());

        checkout.findViewById(R.id.apply_loyalty).performClick();
        waitFor(() -> checkout.findViewById(R.id.store_credit_price_layout).getVisibility() == View.VISIBLE);
        // Store credit of 35.50 comes off after the gift card, for example AUD99.90 becomes
        // AUD64.40.
        assertEquals(String.format("AUD%.2f", before - 50f - 35.5f), total.getText().toString());
    }

    @Test
    public void newCustomerAddsAHomeAddressAtCheckout() throws Exception {
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        // Registers a new customer on the backend and saves the token, names and id in the cache,
        // so the customer has no saved address yet.
        JsonObject customer = post("api/customer/register", "{\"email\":\"nina@example.com\",\"firstname\":\"Nina\",\"lastname\":\"Park\","
                + "\"password\":\"Secret123\",\"store_id\":\"1\"}").getAsJsonObject("data");
        cache.save(Cache.API_TOKEN, customer.get("api_token").getAsString());
        cache.save(Cache.FIRST_NAME, "Nina");
        cache.save(Cache.LAST_NAME, "Park");
        cache.save(Cache.CUSTOMER_ID, customer.get("customer_id").getAsString());
        cartWithADress(cache);
        CheckoutActivityTest checkout = Robolectric.buildActivity(CheckoutActivityTest.class).setup().get();
        waitFor(() -> cache.getStringApplication("US") != null);
        checkout.findViewById(R.id.set_home_address).performClick();
        // The picker is built from the intent the checkout queued, so it receives the same extras
        // a real start would.
        HomeAddressActivity picker = Robolectric.buildActivity(HomeAddressActivity.class, shadowOf(checkout).getNextStartedActivity()).setup().get();

        // no saved address: the form opens, with the customer's name in it
        TextView first = picker.findViewById(R.id.first_name);
        // The first name filled in from the cached customer name marks the form as ready.
        waitFor(() -> first.length() > 0);
        ((Spinner) picker.findViewById(R.id.country_spinner)).setSelection(2);
        // Choosing country 2 shows the state picker. A state is then chosen from it and the rest
        // of the form is filled.
        waitFor(() -> picker.findViewById(R.id.state_spinner_container).getVisibility() == View.VISIBLE);
        ((Spinner) picker.findViewById(R.id.state_spinner)).setSelection(1);
        ((EditText) picker.findViewById(R.id.mobile)).setText("2125550100");
        ((EditText) picker.findViewById(R.id.address)).setText("350 Fifth Ave");
        ((EditText) picker.findViewById(R.id.city)).setText("New York");
        ((EditText) picker.findViewById(R.id.postalcode)).setText("10118");
        // The selected state text starts with "Choose" until a state is applied, so saving waits
        // for it to change.
        waitFor(() -> !((TextView) picker.findViewById(R.id.state_selected)).getText().toString().startsWith("Choose"));
        picker.findViewById(R.id.save).performClick();
        // Saving finishes the picker, and its result intent carries the new address as JSON under
        // "result".
        waitFor(picker::isFinishing);

        String address = shadowOf(picker).getResultIntent().getStringExtra("result");
        // The JSON text is searched rather than parsed, and the assertion message prints it if the
        // check fails.
        assertTrue(address, address.contains("\"city\":\"New York\"") && address.contains("\"firstname\":\"Nina\""));
    }
}
