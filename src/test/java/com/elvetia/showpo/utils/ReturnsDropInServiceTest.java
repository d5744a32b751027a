/*
 * A single Robolectric test walks ReturnsActivity2 up to Adyen's drop-in, then calls
 * ReturnsDropInService's payment and details calls directly. Each result is checked against the
 * stub backend's return history and against the activity's confirmation. The backend is started
 * per class with its URL published as a system property, and ReturnsJobsTest's public
 * refundOptions helper drives the item, reason and refund steps.
 */
package com.elvetia.showpo.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.adyen.checkout.dropin.DropIn;
import com.adyen.checkout.dropin.service.DropInServiceResult;
import com.adyen.checkout.dropin.ui.DropInActivity;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.returns.ReturnsActivity2;
import com.elvetia.showpo.returns.ReturnsJobsTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubbackend.StubBackend;

/** The returns screen's Adyen drop-in and its service paying the return shipping, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class ReturnsDropInServiceTest {
    /**
     * Set in startBackend, and read by call to build its URLs.
     */
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start(0);
        // Cleared again in stopBackend, so later classes do not see this backend's URL.
        System.setProperty("showpo.server_url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("showpo.server_url");
        backend.stop();
    }

    /**
     * Sends a GET when body is null and a JSON POST otherwise, and parses the reply as a JSON
     * object. An error status makes getInputStream throw.
     */
    private static JsonObject call(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void theReturnScreensDropInHasItsServiceBookTheReturnAndPayItsShipping() throws Exception {
        String token = call("api/customer/login", "{\"email\":\"jane@example.com\",\"password\":\"Password1!\",\"store_id\":\"1\"}")
                .getAsJsonObject("data").get("api_token").getAsString();
        // The app's API client is reset before the token and store id are cached for the screens.
        ShowpoApplication.getInstance().resetApiClient();
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        cache.save("API_TOKEN", token);
        cache.save("WEBSITE_ID", "1");
        // a refund to the original payment, its return shipping paid by card in Adyen's drop-in
        ReturnsActivity2 activity = Robolectric.buildActivity(ReturnsActivity2.class).setup().get();
        // Option 1 refunds to the original payment and needs its return shipping paid.
        ReturnsJobsTest.refundOptions(activity).getChildAt(1).findViewById(R.id.refund_type).performClick();
        activity.findViewById(R.id.continue_refund_btn).performClick();
        activity.findViewById(R.id.select_payment_method).performClick();
        // The card choice in the payment method dialog leads continue_payment_btn to the drop-in.
        ShadowDialog.getLatestDialog().findViewById(R.id.credit_card_select).performClick();
        activity.findViewById(R.id.continue_payment_btn).performClick();
        // The same polling as ReturnsJobsTest's await, for up to 200 × 25 ms, until the drop-in is
        // started for a result.
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Intent dropIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DropInActivity.class.getName(), dropIn.getComponent().getClassName());
        // The service is built on its own rather than bound to the drop-in, so its calls can be
        // made and checked directly.
        ReturnsDropInService service = Robolectric.buildService(ReturnsDropInService.class).create().get();

        DropInServiceResult paid = service.makePaymentsCall(new JSONObject(
                "{\"paymentMethod\":{\"type\":\"scheme\",\"encryptedCardNumber\":\"test_4111111111111111\",\"encryptedSecurityCode\":\"test_737\"},\"storePaymentMethod\":false}"));
        // The Finished result is a JSON string carrying the booked return's returnId and
        // returnNumber.
        JsonObject data = JsonParser.parseString(((DropInServiceResult.Finished) paid).getResult()).getAsJsonObject();
        // The payment call books the return and keeps its id in Cache under RETURN_ID.
        assertEquals(data.get("returnId").getAsString(), cache.getString("RETURN_ID"));
        String history = "api/returns/history?store_id=1&page=1&token=" + token;
        // The history endpoint now lists two returns.
        assertEquals(2, call(history, null).getAsJsonArray("data").size());
        // The drop-in's result is handed back under DropIn.RESULT_KEY, and the activity shows the
        // return number from it.
        shadowOf(activity).receiveResult(dropIn, Activity.RESULT_OK, new Intent().putExtra(DropIn.RESULT_KEY, ((DropInServiceResult.Finished) paid).getResult()));
        assertEquals("RETURN NUMBER: " + data.get("returnNumber").getAsString(), ((TextView) activity.findViewById(R.id.return_number)).getText().toString());

        // The details call must answer with the same return and book no new one, so the history
        // still lists two.
        DropInServiceResult details = service.makeDetailsCall(new JSONObject("{\"details\":{\"threeDSResult\":\"ok\"},\"paymentData\":\"pd\"}"));
        assertEquals(data.get("returnId").getAsString(),
                JsonParser.parseString(((DropInServiceResult.Finished) details).getResult()).getAsJsonObject().get("returnId").getAsString());
        assertEquals(2, call(history, null).getAsJsonArray("data").size());
    }
}
