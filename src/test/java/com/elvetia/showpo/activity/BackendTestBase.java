package com.elvetia.showpo.activity;

import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.Cache;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The stub backend as the app's server (BackendTest), with a guest cart for the checkout screens. */
public abstract class BackendTestBase extends BackendTest {
    /** Puts a dress in the guest cart and keeps the cart as the cart tab does. */
    protected static void cartWithADress(Cache cache) throws Exception {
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

}
