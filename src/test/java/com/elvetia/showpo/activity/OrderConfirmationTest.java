package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.adyen.checkout.dropin.DropIn;
import com.adyen.checkout.dropin.service.DropInServiceResult;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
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
    private String order;

    @Test
    public void paidCheckoutShowsTheOrderConfirmation() throws Exception {
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        ExpressCheckoutConfirmationActivity confirmation = paidOrderConfirmation(cache);
        String number = JsonParser.parseString(order).getAsJsonObject().getAsJsonObject("order").get("increment_id").getAsString();
        assertEquals(number, ((TextView) confirmation.findViewById(R.id.order_tab_order_number)).getText().toString());
        assertEquals("Jane Citizen", ((TextView) confirmation.findViewById(R.id.order_tab_shipping_1)).getText().toString());
        assertEquals("0", cache.getString("CART_ITEM_COUNT"));
    }

    @Test
    public void smsSignUpSendsTheChosenCountrysDialCode() throws Exception {
        ExpressCheckoutConfirmationActivity confirmation = paidOrderConfirmation(Cache.getInstance(RuntimeEnvironment.getApplication()));
        // what the app sends: its own request log, at the body level a debug build logs
        OkHttpClient client = (OkHttpClient) ApiClient.getClient(confirmation, "").callFactory();
        client.interceptors().stream().filter(HttpLoggingInterceptor.class::isInstance)
                .forEach(log -> ((HttpLoggingInterceptor) log).setLevel(HttpLoggingInterceptor.Level.BODY));
        List<String> sent = new CopyOnWriteArrayList<>();
        Handler requests = new Handler() {
            @Override public void publish(LogRecord record) { sent.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(requests);

        Spinner countries = confirmation.findViewById(R.id.spinner);
        for (int i = 0; i < countries.getCount(); i++) {
            if ("NZ".equals(((CountryModel) countries.getItemAtPosition(i)).getCode())) countries.setSelection(i);
        }
        // a spinner reports its selection once laid out, a frame later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("+64", ((TextView) confirmation.findViewById(R.id.dial_code)).getText().toString());
        ((EditText) confirmation.findViewById(R.id.mobile)).setText("211234567");
        confirmation.findViewById(R.id.sign_up).performClick();
        waitFor(() -> sent.stream().anyMatch(line -> line.contains("mobile_number")));
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(requests);

        JsonObject body = JsonParser.parseString(sent.stream().filter(line -> line.contains("mobile_number")).findFirst().get()).getAsJsonObject();
        assertEquals("+64211234567", body.get("mobile_number").getAsString());
        assertEquals("+64", body.get("phone_country_code").getAsString());
        // the shop signed the number up: the thank-you takes the form's place
        waitFor(() -> confirmation.findViewById(R.id.thank_you_form).getVisibility() == View.VISIBLE);
    }

    /** Pays a checkout through the drop-in, as the app does, and opens the confirmation it starts (the placed order in {@link #order}). */
    private ExpressCheckoutConfirmationActivity paidOrderConfirmation(Cache cache) throws Exception {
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
        order = ((DropInServiceResult.Finished) paid).getResult();
        shadow.receiveResult(dropIn, Activity.RESULT_OK, new Intent().putExtra(DropIn.RESULT_KEY, order));

        Intent next = shadow.getNextStartedActivity();
        assertEquals(ExpressCheckoutConfirmationActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ExpressCheckoutConfirmationActivity.class, next).setup().get();
    }
}
