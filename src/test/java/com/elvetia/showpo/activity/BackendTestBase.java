package com.elvetia.showpo.activity;

import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.Cache;
import com.google.gson.JsonObject;

/** The stub backend as the app's server (BackendTest), with a guest cart for the checkout screens. */
public abstract class BackendTestBase extends BackendTest {
    /** Puts a dress in the guest cart and keeps the cart as the cart tab does. */
    protected static void cartWithADress(Cache cache) throws Exception {
        addToCart(cache, "10018");
    }

    /** Puts one of a size in the session's cart and keeps the cart as the cart tab does. */
    protected static void addToCart(Cache cache, String sizeId) throws Exception {
        JsonObject body = post("api/shopping-cart/add", "{\"token\":\"" + cache.getString("API_TOKEN")
                + "\",\"store_id\":\"1\",\"product\":{\"product_id\":\"" + sizeId + "\",\"qty\":\"1\"}}");
        cache.save("CART_DATA_STRING", body.getAsJsonArray("data").get(0).toString());
    }

    /** Logs in through the backend (the guest's bag joins the customer's) and keeps the session as the app's login does. */
    protected static void login(Cache cache, String email, String password) throws Exception {
        JsonObject data = post("api/customer/login", "{\"email\":\"" + email + "\",\"password\":\"" + password
                + "\",\"store_id\":\"1\",\"guest_token\":\"" + cache.getString("API_TOKEN") + "\"}").getAsJsonObject("data");
        cache.save(Cache.API_TOKEN, data.get("api_token").getAsString());
        cache.save(Cache.FIRST_NAME, data.get("firstname").getAsString());
        cache.save(Cache.LAST_NAME, data.get("lastname").getAsString());
        cache.save(Cache.USER_EMAIL, email);
        cache.save(Cache.CUSTOMER_ID, data.get("customer_id").getAsString());
    }
}
