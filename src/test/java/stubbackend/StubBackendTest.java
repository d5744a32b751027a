package stubbackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stub backend's own rules: log-in, cart totals and coupons, product list filter/sort/page. */
public class StubBackendTest {
    private StubBackend backend;
    private String token;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(0);
        token = call("POST", "api/customer/get-token", "{}").getAsJsonObject("data").get("api_token").getAsString();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private JsonObject call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        JsonObject bad = call("POST", "api/customer/login", "{\"email\":\"jane@example.com\",\"password\":\"nope\",\"store_id\":\"1\"}");
        assertEquals("error", bad.get("status").getAsString());
        JsonObject good = call("POST", "api/customer/login", "{\"email\":\"Jane@example.com\",\"password\":\"Password1!\",\"store_id\":\"1\"}");
        assertEquals("success", good.get("status").getAsString());
        String t = good.getAsJsonObject("data").get("api_token").getAsString();
        assertEquals("Jane", call("GET", "api/customer/information?token=" + t, null).getAsJsonObject("data").get("firstname").getAsString());
    }

    @Test
    public void cartTotalsFollowAddUpdateRemoveAndCoupon() throws Exception {
        String add = "{\"token\":\"" + token + "\",\"store_id\":\"1\",\"product\":{\"product_id\":\"%s\",\"qty\":\"%s\"}}";
        call("POST", "api/shopping-cart/add", String.format(add, "10018", "1"));
        JsonObject cart = call("POST", "api/shopping-cart/add", String.format(add, "20016", "2")).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(89.95 + 2 * 59.95, cart.get("subtotal").getAsDouble(), 0.001);
        assertEquals(209.85, cart.get("grand_total").getAsDouble(), 0.001); // free shipping over 100
        String blouse = cart.getAsJsonArray("items").get(1).getAsJsonObject().get("item_id").getAsString();

        cart = call("PUT", "api/shopping-cart/update-qty", "{\"token\":\"" + token + "\",\"product\":{\"product_id\":\"" + blouse + "\",\"qty\":\"1\"}}")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(149.90, cart.get("grand_total").getAsDouble(), 0.001);

        JsonObject coupon = call("POST", "api/checkout/apply-coupon-card", "{\"token\":\"" + token + "\",\"code\":\"summer20\"}");
        assertEquals(149.90 * 0.8, coupon.getAsJsonObject("data").get("grand_total").getAsDouble(), 0.001);
        assertEquals("error", call("POST", "api/checkout/apply-coupon-card", "{\"token\":\"" + token + "\",\"code\":\"BOGUS\"}").get("status").getAsString());

        cart = call("PUT", "api/shopping-cart/remove-item", "{\"token\":\"" + token + "\",\"item_id\":\"" + blouse + "\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(89.95 * 0.8 + 10, cart.get("grand_total").getAsDouble(), 0.001); // shipping charged under 100
        assertEquals("error", call("POST", "api/shopping-cart/add", String.format(add, "10010", "1")).get("status").getAsString()); // size out of stock
    }

    @Test
    public void productListFiltersSortsAndPages() throws Exception {
        JsonObject page1 = call("GET", "api/product/search?store_id=1&category=10&sorting_option=price-high-to-low&limit=2&page=1", null);
        JsonArray items = page1.getAsJsonArray("data");
        assertEquals("3", page1.getAsJsonObject("collection").get("total").getAsString());
        assertEquals(2, items.size());
        assertTrue(items.get(0).getAsJsonObject().get("min_price").getAsDouble() >= items.get(1).getAsJsonObject().get("min_price").getAsDouble());
        assertEquals(1, call("GET", "api/product/search?category=10&limit=2&page=2", null).getAsJsonArray("data").size());

        JsonArray pink = call("GET", "api/product/search?colour=Pink&filter%5Bprice_below%5D=100", null).getAsJsonArray("data");
        assertEquals(1, pink.size());
        assertEquals("1001", pink.get(0).getAsJsonObject().get("entity_id").getAsString());
        assertEquals(0, call("GET", "api/product/search?keyword=maxi&filter%5Bsize%5D=10", null).getAsJsonArray("data").size()); // size 10 sold out
    }
}
