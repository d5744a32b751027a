package com.elvetia.showpo.utils;

import static org.junit.Assert.assertEquals;

import com.adyen.checkout.dropin.service.DropInServiceResult;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.ShowpoApplication;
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

import stubbackend.StubBackend;

/** The Adyen drop-in service paying the return shipping, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class ReturnsDropInServiceTest {
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start(0);
        System.setProperty("showpo.server_url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("showpo.server_url");
        backend.stop();
    }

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
    public void cardPaymentSubmitsTheReturnAndTheDetailsCallPaysThatSameReturn() throws Exception {
        String token = call("api/customer/login", "{\"email\":\"jane@example.com\",\"password\":\"Password1!\",\"store_id\":\"1\"}")
                .getAsJsonObject("data").get("api_token").getAsString();
        ShowpoApplication.getInstance().resetApiClient();
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        cache.save("API_TOKEN", token);
        cache.save("WEBSITE_ID", "1");
        // As ReturnsActivity3.setupPaymentCache leaves it before the drop-in starts.
        cache.save("RETURN_ITEMS", "[{\"omsOrderItemId\":\"90002\",\"omsOrderNumber\":\"100008001\",\"qty\":\"1\",\"returnOptionsSelected\":{\"reasonId\":\"3\",\"refundTypeId\":\"2\"}}]");
        cache.save("RETURN_SHIPPING_CODE", "aupost");
        cache.save("SC_AMOUNT", "0.0");
        cache.save("RETURN_AMOUNT", "7.95");
        cache.save("RETURN_ID", "");
        ReturnsDropInService service = Robolectric.buildService(ReturnsDropInService.class).create().get();

        DropInServiceResult paid = service.makePaymentsCall(new JSONObject(
                "{\"paymentMethod\":{\"type\":\"scheme\",\"encryptedCardNumber\":\"test_4111111111111111\",\"encryptedSecurityCode\":\"test_737\"},\"storePaymentMethod\":false}"));
        JsonObject data = JsonParser.parseString(((DropInServiceResult.Finished) paid).getResult()).getAsJsonObject();
        assertEquals(data.get("returnId").getAsString(), cache.getString("RETURN_ID"));
        String history = "api/returns/history?store_id=1&page=1&token=" + token;
        assertEquals(2, call(history, null).getAsJsonArray("data").size());

        DropInServiceResult details = service.makeDetailsCall(new JSONObject("{\"details\":{\"threeDSResult\":\"ok\"},\"paymentData\":\"pd\"}"));
        assertEquals(data.get("returnId").getAsString(),
                JsonParser.parseString(((DropInServiceResult.Finished) details).getResult()).getAsJsonObject().get("returnId").getAsString());
        assertEquals(2, call(history, null).getAsJsonArray("data").size());
    }
}
