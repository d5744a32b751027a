/*
 * Drives a logged-in checkout, under Robolectric, through the payment drop-in and the app's
 * drop-in service, then checks the confirmation screen and what the placed order leaves behind.
 * The private helper paidOrderConfirmation does the shared steps in order: log in, add two
 * products to the cart, optionally apply three deductions, answer the address picker with a
 * result, ask the service for a payment, and return its finished result to the checkout, which
 * then starts the confirmation. The helper stores the placed order's JSON in the order field, and
 * each test reads that field only after calling the helper.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adyen.checkout.dropin.DropIn;
import com.adyen.checkout.dropin.service.DropInServiceResult;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.account.OrderActivityTest;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.fragment.ExpressCheckoutConfirmationActivity;
import com.elvetia.showpo.model.CountryModel;
import com.elvetia.showpo.utils.AdyenDropInService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/** J43: the checkout's paid drop-in opens the order confirmation, which shows the order the backend placed; its SMS sign-up sends the chosen country's dial code. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmationTest extends BackendTestBase {
    /**
     * Raw JSON text that the drop-in service returned for the latest paid checkout.
     * paidOrderConfirmation sets it, and the tests parse it for the order number and grand total,
     * so it holds nothing useful until that helper has run.
     */
    private String order;

    /**
     * With all deductions applied, the confirmation must show the number of the placed order and
     * the shipping name, and the cached cart count must fall to "0". The account's order list must
     * then show the same order at the amount paid, in both its list row and its detail view.
     */
    @Test
    public void paidCheckoutShowsTheOrderConfirmation() throws Exception {
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        ExpressCheckoutConfirmationActivity confirmation = paidOrderConfirmation(cache, true);
        // The service result wraps the placed order under an "order" key. Its increment_id is the
        // number the customer sees, and grand_total is the amount left after the deductions.
        JsonObject placed = JsonParser.parseString(order).getAsJsonObject().getAsJsonObject("order");
        assertEquals(placed.get("increment_id").getAsString(), ((TextView) confirmation.findViewById(R.id.order_tab_order_number)).getText().toString());
        assertEquals("Jane Citizen", ((TextView) confirmation.findViewById(R.id.order_tab_shipping_1)).getText().toString());
        // The cart count is cached as a string, so the emptied cart is checked as the text "0".
        assertEquals("0", cache.getString("CART_ITEM_COUNT"));

        // My Orders, as the account tab opens it: the order at what was paid, its rows adding up to it, sent where it was placed to
        String paid = String.format("$%.2f", placed.get("grand_total").getAsDouble());
        // Row 0 of the listed orders is expected to be the order just placed. Its total must match
        // the paid amount, formatted with two decimals after a dollar sign; a grand total of
        // 123.5, for example, is expected as "$123.50".
        OrderActivity orders = OrderActivityTest.listed(Robolectric.buildActivity(OrderActivity.class).setup().get(), 3);
        RecyclerView list = orders.findViewById(R.id.order_recycler_view);
        assertEquals(paid, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.order_grand_total)).getText().toString());
        OrderActivityTest.openDetails(orders, 0);
        TextView total = orders.findViewById(R.id.detail_grandtotal_price);
        assertEquals(paid, total.getText().toString());
        // Each deduction the helper applied must leave its line in the detail totals. isShown also
        // requires every parent to be visible, so a hidden totals section fails here as well.
        for (int id : new int[] {R.id.detail_discount, R.id.gift_cards_layout, R.id.detail_store_credit_price}) assertTrue(orders.findViewById(id).isShown());
        // The account tests' helper sums the rows of the totals layout. That sum must equal the
        // grand total within half a cent, which absorbs rounding in the two-decimal strings.
        assertEquals(OrderActivityTest.amount(total), OrderActivityTest.rows(orders.findViewById(R.id.order_total_layout)), 0.005);
        assertEquals("25 Collins St", ((TextView) orders.findViewById(R.id.detail_shipping_street_1)).getText().toString());
    }

    /**
     * The confirmation is rebuilt from the same intent after the cached cart is wiped, so it must
     * draw everything from the order alone. The count is set to "2" first, so reading "0"
     * afterwards shows the screen cleared it itself.
     */
    @Test
    public void confirmationOpensWithNoCartCached() throws Exception {
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        // Only the intent is kept. Building a second activity from it replays the same placed
        // order.
        Intent placed = paidOrderConfirmation(cache, false).getIntent();
        // the express sheet empties the cached cart when it opens; the order it places opens the confirmation all the same
        cache.save("CART_DATA_STRING", "");
        cache.save("CART_ITEM_COUNT", "2");
        ExpressCheckoutConfirmationActivity confirmation = Robolectric.buildActivity(ExpressCheckoutConfirmationActivity.class, placed).setup().get();
        String number = JsonParser.parseString(order).getAsJsonObject().getAsJsonObject("order").get("increment_id").getAsString();
        assertEquals(number, ((TextView) confirmation.findViewById(R.id.order_tab_order_number)).getText().toString());
        assertEquals("0", cache.getString("CART_ITEM_COUNT"));
    }

    /**
     * Picks New Zealand in the SMS sign-up's country spinner and checks the shown dial code. It
     * then reads the request body from the app's own HTTP log to check the number and country code
     * that were sent.
     */
    @Test
    public void smsSignUpSendsTheChosenCountrysDialCode() throws Exception {
        ExpressCheckoutConfirmationActivity confirmation = paidOrderConfirmation(Cache.getInstance(RuntimeEnvironment.getApplication()), false);
        // what the app sends: its own request log, at the body level a debug build logs
        OkHttpClient client = (OkHttpClient) ApiClient.getClient(confirmation, "").callFactory();
        client.interceptors().stream().filter(HttpLoggingInterceptor.class::isInstance)
                .forEach(log -> ((HttpLoggingInterceptor) log).setLevel(HttpLoggingInterceptor.Level.BODY));
        // A copy-on-write list lets the logging side add lines while the test thread streams over
        // the list, with no ConcurrentModificationException.
        List<String> sent = new CopyOnWriteArrayList<>();
        Handler requests = new Handler() {
            @Override public void publish(LogRecord record) { sent.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        // The handler is attached to the java.util.logging logger named after OkHttpClient, which
        // is where the logging interceptor's default output goes.
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(requests);

        Spinner countries = confirmation.findViewById(R.id.spinner);
        // The entry is chosen by its country code rather than its position, so a reordered country
        // list still selects the right one. If no entry has "NZ", the selection is left unchanged
        // and the dial-code check below fails.
        for (int i = 0; i < countries.getCount(); i++) {
            if ("NZ".equals(((CountryModel) countries.getItemAtPosition(i)).getCode())) countries.setSelection(i);
        }
        // a spinner reports its selection once laid out, a frame later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The dial-code label follows the spinner selection. The message queue had to be idled
        // first for the selection to be reported.
        assertEquals("+64", ((TextView) confirmation.findViewById(R.id.dial_code)).getText().toString());
        ((EditText) confirmation.findViewById(R.id.mobile)).setText("211234567");
        confirmation.findViewById(R.id.sign_up).performClick();
        // BODY level logs several lines per request, such as the request line and headers. Only
        // the body line contains mobile_number.
        waitFor(() -> sent.stream().anyMatch(line -> line.contains("mobile_number")));
        // The handler is removed so that it stops collecting lines for later tests that share this
        // logger.
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(requests);

        // The first matching line is parsed as JSON, so it must be the bare body. The number sent
        // is the dial code joined to the typed digits with no separator: "+64" and "211234567"
        // give "+64211234567". phone_country_code carries the dial code on its own.
        JsonObject body = JsonParser.parseString(sent.stream().filter(line -> line.contains("mobile_number")).findFirst().get()).getAsJsonObject();
        assertEquals("+64211234567", body.get("mobile_number").getAsString());
        assertEquals("+64", body.get("phone_country_code").getAsString());
        // the shop signed the number up: the thank-you takes the form's place
        waitFor(() -> confirmation.findViewById(R.id.thank_you_form).getVisibility() == View.VISIBLE);
    }

    /** Pays a checkout through the drop-in, as the app does, and opens the confirmation it starts (the placed order in {@link #order}); with deductions, a promo code, a gift card and store credit come off it first. */
    private ExpressCheckoutConfirmationActivity paidOrderConfirmation(Cache cache, boolean deductions) throws Exception {
        // Logging in and filling the cart happen through the test base before the checkout screen
        // is built, so the screen opens on a cart with two items.
        login(cache, "jane@example.com", "Password1!");
        addToCart(cache, "10018");
        addToCart(cache, "20016");
        CheckoutActivityTest checkout = Robolectric.buildActivity(CheckoutActivityTest.class).setup().get();
        ShadowActivity shadow = shadowOf(checkout);
        if (deductions) {
            ((EditText) checkout.findViewById(R.id.promo_code_text)).setText("SUMMER20");
            ((EditText) checkout.findViewById(R.id.gift_card_text)).setText("GC-1111-2222");
            TextView total = checkout.findViewById(R.id.total_price);
            // The total must be on screen before the first apply, so that the loop has a starting
            // value to compare against.
            waitFor(() -> total.length() > 0);
            // The deductions are applied one at a time, in this order. After each click the loop
            // waits for the total to change, so the next apply starts from the updated total, and
            // a deduction that leaves the total unchanged stalls the wait.
            for (int apply : new int[] {R.id.apply_promo_code, R.id.apply_gift_card, R.id.apply_loyalty}) {
                String before = total.getText().toString();
                checkout.findViewById(apply).performClick();
                waitFor(() -> !total.getText().toString().equals(before));
            }
        }

        // the address book's last address, not its first
        checkout.findViewById(R.id.set_home_address).performClick();
        // The picker activity is never run. Its started intent is consumed and answered with
        // RESULT_OK and this address as JSON under "result", the key the checkout reads.
        String address = "{\"entity_id\":\"702\",\"firstname\":\"Jane\",\"lastname\":\"Citizen\",\"street\":[\"25 Collins St\"],\"city\":\"Melbourne\","
                + "\"region\":\"Victoria\",\"postcode\":\"3000\",\"country_id\":\"AU\",\"telephone\":\"412345678\"}";
        // getNextStartedActivity removes the picker intent from the queue, so later reads see only
        // activities started after it.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", address));
        checkout.findViewById(R.id.set_adyen_payment).performClick();
        // The payment start is awaited because it need not happen within the click. Peeking leaves
        // the intent queued, so the next line can take it.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent dropIn = shadow.getNextStartedActivity();

        // the drop-in hands the card to the app's service, which places the order with the backend
        AdyenDropInService service = Robolectric.buildService(AdyenDropInService.class).create().get();
        DropInServiceResult paid = service.makePaymentsCall(new JSONObject(
                "{\"paymentMethod\":{\"type\":\"scheme\",\"encryptedCardNumber\":\"test_4111111111111111\",\"encryptedSecurityCode\":\"test_737\"}}"));
        // The cast assumes the service answered with a Finished result. Any other result type
        // throws ClassCastException and fails the test here.
        order = ((DropInServiceResult.Finished) paid).getResult();
        // The order JSON is returned to the checkout as the drop-in's activity result under
        // DropIn.RESULT_KEY. The checkout answers by starting the confirmation.
        shadow.receiveResult(dropIn, Activity.RESULT_OK, new Intent().putExtra(DropIn.RESULT_KEY, order));

        Intent next = shadow.getNextStartedActivity();
        // The picker and drop-in intents were already consumed, so the next started activity must
        // be the confirmation.
        assertEquals(ExpressCheckoutConfirmationActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ExpressCheckoutConfirmationActivity.class, next).setup().get();
    }
}
