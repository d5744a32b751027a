/*
 * Stub backend: the shop's data and rules (catalogue, sessions and tokens, accounts, carts, orders,
 * returns) behind the routes of StubBackend. Data comes from shop.json; changes live in memory.
 */
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves an in-memory shop backend from a JSON file read once at construction: routes() attaches
 * the catalogue, account, cart and order route groups plus a remote-config route to the given
 * StubBackend. Session tokens, carts and id numbers live only in this object's maps and counter.
 * The shared helpers wrap results in status/message/data or error envelopes, look up stores,
 * users, products, categories and gift cards, and filter, sort, page and recommend products in the
 * app's JSON shapes.
 */
final class Shop {
    final JsonObject data;
    final StubBackend server;
    /** token -> customer id ("" for a guest). */
    final Map<String, String> sessions = new HashMap<>();
    /** cart owner (customer id or guest token) -> cart. */
    final Map<String, Cart> carts = new HashMap<>();
    final AtomicInteger ids = new AtomicInteger(100000);
    final List<String> fcmTokens = new ArrayList<>();

    Shop(Path file, StubBackend server) throws IOException {
        this.data = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        this.server = server;
    }

    void routes() {
        new CatalogRoutes(this).register(server);
        new AccountRoutes(this).register(server);
        new CartRoutes(this).register(server);
        new OrderRoutes(this).register(server);
        // the values published on the remote-config console (read by RemoteConfigServer)
        server.on("GET", "/firebase/remote-config", r -> JsonParser.parseString(data.get("remote_config").toString().replace("{base}", server.baseUrl())));
    }

    // ---- replies ----

    static JsonObject ok(Object payload) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("message", "");
        o.add("data", StubBackend.GSON.toJsonTree(payload));
        return o;
    }

    static JsonObject error(String title, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("message", message);
        JsonObject e = new JsonObject();
        e.addProperty("title", title);
        e.addProperty("message", message);
        o.add("error", e);
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], StubBackend.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        try {
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    // ---- stores ----

    JsonObject store(StubBackend.Req r) {
        String id = r.p("store_id", r.p("website_id", "1"));
        for (JsonElement e : data.getAsJsonArray("stores")) {
            if (s(e.getAsJsonObject(), "website_id").equals(id)) return e.getAsJsonObject();
        }
        return data.getAsJsonArray("stores").get(0).getAsJsonObject();
    }

    // ---- tokens and sessions ----

    /** A JWT-shaped token whose payload the app's interceptors read (M2: uid/exp; SFCC: expiration/customerData). */
    String issueToken(String customerId) {
        long now = System.currentTimeMillis() / 1000;
        long exp = now + 24 * 3600;
        JsonObject payload = new JsonObject();
        if (customerId != null && !customerId.isEmpty()) payload.addProperty("uid", customerId);
        payload.addProperty("utypid", customerId == null || customerId.isEmpty() ? 1 : 3);
        payload.addProperty("iat", now);
        payload.addProperty("exp", exp);
        payload.addProperty("expiration", exp);
        JsonObject info = obj("customer_id", customerId == null ? "" : customerId, "guest", customerId == null || customerId.isEmpty());
        payload.addProperty("customerData", obj("customer_info", info).toString());
        Base64.Encoder b64 = Base64.getEncoder();
        // The header names HS256, but the third part is a random hex string rather than an
        // HMAC-SHA256 signature over header and payload, so the token cannot pass signature
        // verification. The parts also use standard Base64 with padding, not the unpadded
        // base64url that JWT specifies. Only readers that decode the payload without checking the
        // signature can use it.
        String token = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + UUID.randomUUID().toString().replace("-", "");
        synchronized (sessions) {
            sessions.put(token, customerId == null ? "" : customerId);
        }
        return token;
    }

    static String token(StubBackend.Req r) {
        String t = r.p("token");
        if (t == null || t.isEmpty()) t = r.p("guest_token");
        if ((t == null || t.isEmpty()) && r.headers.containsKey("authorization")) {
            t = r.headers.get("authorization").replaceFirst("(?i)^bearer\\s+", "");
        }
        return t == null ? "" : t;
    }

    /** The logged-in customer of the request's token, or null for guests and unknown tokens. */
    JsonObject customer(StubBackend.Req r) {
        return customer(token(r));
    }

    /** The logged-in customer of a session token, or null. */
    JsonObject customer(String token) {
        String id;
        synchronized (sessions) {
            id = sessions.get(token);
        }
        return id == null || id.isEmpty() ? null : user(id);
    }

    JsonObject user(String id) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (s(e.getAsJsonObject(), "entity_id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject userByEmail(String email) {
        if (email == null) return null;
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (s(e.getAsJsonObject(), "email").equalsIgnoreCase(email.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject notLoggedIn() {
        JsonObject o = error("Session expired", "No customer could be found for this token. Please log in again.");
        o.getAsJsonObject("error").addProperty("name", "InvalidTokenError");
        return o;
    }

    /** The cart owner key: the customer id when logged in, otherwise the guest token. */
    Cart cart(StubBackend.Req r) {
        JsonObject c = customer(r);
        String key = c != null ? "c" + s(c, "entity_id") : "g" + token(r);
        synchronized (carts) {
            return carts.computeIfAbsent(key, k -> new Cart());
        }
    }

    /** Moves a guest cart into the customer's cart at log-in. */
    void mergeGuestCart(String guestToken, String customerId) {
        if (guestToken == null) return;
        synchronized (carts) {
            Cart guest = carts.remove("g" + guestToken);
            if (guest == null) return;
            Cart mine = carts.computeIfAbsent("c" + customerId, k -> new Cart());
            for (Cart.Item it : guest.items) mine.add(it.childId, it.qty, this);
            if (mine.coupon == null) mine.coupon = guest.coupon;
        }
    }

    /** A gift card's balance, or -1 for an unknown code. */
    double giftBalance(String code) {
        for (JsonElement e : data.getAsJsonArray("gift_cards")) {
            if (s(e.getAsJsonObject(), "code").equalsIgnoreCase(code == null ? "" : code.trim())) return d(e.getAsJsonObject(), "balance");
        }
        return -1;
    }

    // ---- catalogue ----

    List<JsonObject> products() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject product(String id) {
        if (id == null) return null;
        for (JsonObject p : products()) {
            if (id.equals(s(p, "entity_id")) || id.equalsIgnoreCase(s(p, "sku")) || id.equals(s(p, "url_key"))) return p;
        }
        return null;
    }

    /** The parent product of a size (child) id, or the product itself. */
    JsonObject productOfChild(String childId) {
        for (JsonObject p : products()) {
            if (childId.equals(s(p, "entity_id"))) return p;
            for (JsonElement c : p.getAsJsonArray("sizes")) {
                if (childId.equals(s(c.getAsJsonObject(), "entity_id"))) return p;
            }
        }
        return null;
    }

    static JsonObject size(JsonObject product, String childId) {
        for (JsonElement c : product.getAsJsonArray("sizes")) {
            if (childId.equals(s(c.getAsJsonObject(), "entity_id"))) return c.getAsJsonObject();
        }
        return null;
    }

    static double price(JsonObject p) {
        double sp = d(p, "special_price");
        return sp > 0 ? sp : d(p, "price");
    }

    String colourName(JsonObject p) {
        String c = s(p, "colour");
        JsonObject colours = data.getAsJsonObject("colours");
        return c != null && colours.has(c) ? colours.get(c).getAsString() : "";
    }

    String image(JsonObject p, String kind) {
        return server.baseUrl() + "media/" + s(p, "sku").toLowerCase(Locale.ROOT) + kind + ".jpg";
    }

    JsonObject category(String key) {
        if (key == null || key.isEmpty()) return null;
        for (String list : new String[]{"categories", "mobile_categories"}) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                JsonObject found = findCategory(e.getAsJsonObject(), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JsonObject findCategory(JsonObject c, String key) {
        for (String k : new String[]{"id", "category_link", "category_key", "link_path", "name"}) {
            if (key.equalsIgnoreCase(s(c, k))) return c;
        }
        if (c.has("children")) {
            for (JsonElement e : c.getAsJsonArray("children")) {
                JsonObject f = findCategory(e.getAsJsonObject(), key);
                if (f != null) return f;
            }
        }
        return null;
    }

    static int stock(JsonObject p) {
        int n = 0;
        for (JsonElement c : p.getAsJsonArray("sizes")) n += (int) d(c.getAsJsonObject(), "qty");
        return n;
    }

    double rating(JsonObject p) {
        JsonArray rs = p.getAsJsonArray("reviews");
        if (rs.size() == 0) return 0;
        double sum = 0;
        for (JsonElement e : rs) sum += d(e.getAsJsonObject(), "rating");
        return sum / rs.size();
    }

    /** A size of a product in the app's ProductSizes shape. */
    JsonObject sizeJson(JsonObject p, JsonObject c, int order) {
        int qty = (int) d(c, "qty");
        JsonObject o = obj("entity_id", s(c, "entity_id"), "children_id", s(c, "entity_id"), "size_id", s(c, "size_id"),
                "size_label", s(c, "size_label"), "name", s(c, "size_label"), "name_id", s(c, "size_id"), "order", order,
                "qty", String.valueOf(qty), "value", obj("name", s(c, "size_label")));
        o.addProperty("low_stock_message", qty > 0 && qty <= 2 ? "Only " + qty + " left" : null);
        return o;
    }

    /** A product in the app's list shape (ProductListData). */
    JsonObject productJson(JsonObject p, JsonObject store) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"entity_id", "sku", "name", "url_key", "description", "brand", "size_name", "size_chart_id", "is_bridal_product"}) {
            o.addProperty(k, s(p, k));
        }
        o.addProperty("short_description", s(p, "description"));
        o.addProperty("price", d(p, "price"));
        o.addProperty("min_price", price(p));
        o.addProperty("special_price", s(p, "special_price"));
        o.addProperty("currency", s(store, "currency"));
        o.addProperty("type_id", p.has("type_id") ? s(p, "type_id") : "configurable");
        o.addProperty("attribute_set_name", p.has("type_id") ? "Gift Card" : "Default");
        o.addProperty("qty", String.valueOf(stock(p)));
        o.addProperty("is_eligible", "1");
        o.addProperty("analytics_product_id", s(p, "sku"));
        o.addProperty("yotpo_id", s(p, "entity_id"));
        for (String k : new String[]{"image", "small_image", "back_image"}) {
            String kind = k.equals("back_image") ? "-back" : "";
            o.addProperty(k, image(p, kind));
            o.addProperty(k + "_app_large", image(p, kind));
            o.addProperty(k + "_app_medium", image(p, kind));
        }
        JsonArray gallery = new JsonArray();
        gallery.add(obj("small", image(p, "")));
        gallery.add(obj("small", image(p, "-back")));
        o.add("gallery", gallery);
        if (d(p, "special_price") > 0) {
            o.add("promotion", obj("callout_msg", "On sale", "badge_plp_message", "SALE", "badge_background_color", "#C2185B", "badge_text_color", "#FFFFFF"));
        }
        JsonArray colours = new JsonArray();
        if (!colourName(p).isEmpty()) colours.add(colourName(p));
        o.add("colors_label", colours);
        JsonArray sizes = new JsonArray();
        int i = 0;
        for (JsonElement c : p.getAsJsonArray("sizes")) sizes.add(sizeJson(p, c.getAsJsonObject(), i++));
        o.add("childProducts", sizes);
        o.addProperty("review_count", String.valueOf(p.getAsJsonArray("reviews").size()));
        o.addProperty("rating_summary", String.format(Locale.ROOT, "%.1f", rating(p)));
        return o;
    }

    /** A product in the app's detail shape (ProductDetailsData): sizes keyed by id, related products, review summary. */
    JsonObject productDetailJson(JsonObject p, JsonObject store) {
        JsonObject o = productJson(p, store);
        JsonObject sizes = new JsonObject();
        int i = 0;
        for (JsonElement c : p.getAsJsonArray("sizes")) {
            sizes.add(s(c.getAsJsonObject(), "entity_id"), sizeJson(p, c.getAsJsonObject(), i++));
        }
        o.add("childProducts", sizes);
        o.addProperty("size_information", p.getAsJsonArray("reviews").size() > 0 ? fit(p) : "");
        o.add("tracking_attributes", obj("color", colourName(p)));
        JsonObject related = new JsonObject();
        for (JsonElement e : p.getAsJsonArray("related")) {
            JsonObject rp = product(e.getAsString());
            if (rp != null) related.add(s(rp, "entity_id"), obj("label", s(rp, "name"), "data", productJson(rp, store)));
        }
        o.add("relatedProducts", related);
        int reviews = p.getAsJsonArray("reviews").size();
        o.add("reviews", obj("label", reviews + " reviews", "data", obj("rating_average", String.format(Locale.ROOT, "%.1f", rating(p)),
                "review_count", String.valueOf((double) reviews))));
        o.add("tracking_attributes", obj("color", colourName(p), "model", s(p, "sku")));
        o.addProperty("shipping_and_returns_title", "Shipping & Returns");
        o.addProperty("shipping_and_returns", "Free standard shipping over $100. Free returns within 30 days.");
        o.addProperty("showpo_bridal_details", s(p, "showpo_bridal_details"));
        return o;
    }

    /** Most-reported fit of the product's reviews. */
    static String fit(JsonObject p) {
        Map<String, Integer> counts = new HashMap<>();
        for (JsonElement e : p.getAsJsonArray("reviews")) counts.merge(s(e.getAsJsonObject(), "size"), 1, Integer::sum);
        return counts.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse("");
    }

    /** Products matching the request's category, search text, filters and price range, sorted. */
    List<JsonObject> search(StubBackend.Req r) {
        String text = r.p("keyword", r.p("q", r.p("query", "")));
        JsonObject cat = category(r.p("category", r.p("category_id", r.p("cat", ""))));
        String sizes = r.p("filter[size]", "");
        String colours = r.p("colour", r.p("filter[colors]", ""));
        double above = Double.parseDouble(r.p("filter[price_above]", "0"));
        double below = Double.parseDouble(r.p("filter[price_below]", "1e9"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products()) {
            if (p.has("type_id")) continue;
            if (cat != null && !p.getAsJsonArray("categories").contains(cat.get("id"))) continue;
            if (r.p("category", r.p("category_id", "")).length() > 0 && cat == null) continue;
            if (!text.isEmpty() && !matches(p, text)) continue;
            if (!sizes.isEmpty() && !hasSize(p, sizes)) continue;
            // colour names (product lists) or colour ids, the filter values (search)
            List<String> wanted = List.of(colours.toLowerCase(Locale.ROOT).split(","));
            if (!colours.isEmpty() && !wanted.contains(colourName(p).toLowerCase(Locale.ROOT)) && !wanted.contains(s(p, "colour"))) continue;
            double price = price(p);
            if (price < above || price > below) continue;
            out.add(p);
        }
        String sort = r.p("sorting_option", r.p("sort_by", "featured")).toLowerCase(Locale.ROOT).replace('-', '_');
        if (sort.contains("price") && (sort.contains("desc") || sort.contains("high_to_low"))) {
            out.sort(Comparator.comparingDouble(Shop::price).reversed());
        } else if (sort.contains("price")) {
            out.sort(Comparator.comparingDouble(Shop::price));
        } else if (sort.contains("new")) {
            out.sort(Comparator.comparing((JsonObject p) -> s(p, "created_at")).reversed());
        } else if (sort.contains("popular") || sort.contains("rating")) {
            out.sort(Comparator.comparingDouble(this::rating).reversed());
        }
        return out;
    }

    static boolean matches(JsonObject p, String text) {
        String hay = (s(p, "name") + " " + s(p, "description") + " " + s(p, "sku")).toLowerCase(Locale.ROOT);
        for (String w : text.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!hay.contains(w)) return false;
        }
        return true;
    }

    static boolean hasSize(JsonObject p, String wanted) {
        List<String> ids = List.of(wanted.toLowerCase(Locale.ROOT).split(","));
        for (JsonElement c : p.getAsJsonArray("sizes")) {
            JsonObject size = c.getAsJsonObject();
            if (ids.contains(s(size, "size_id").toLowerCase(Locale.ROOT)) && d(size, "qty") > 0) return true;
        }
        return false;
    }

    /** Size, colour and price filters of a result set, in the app's FilterCategory shape. */
    JsonArray filters(List<JsonObject> found) {
        Map<String, JsonObject> sizes = new LinkedHashMap<>();
        Map<String, JsonObject> colours = new LinkedHashMap<>();
        double min = Double.MAX_VALUE, max = 0;
        for (JsonObject p : found) {
            for (JsonElement c : p.getAsJsonArray("sizes")) {
                JsonObject sz = c.getAsJsonObject();
                sizes.putIfAbsent(s(sz, "size_id"), obj("value", s(sz, "size_id"), "value_text", s(sz, "size_label"), "selected", false));
            }
            String cn = colourName(p);
            if (!cn.isEmpty()) colours.putIfAbsent(s(p, "colour"), obj("value", s(p, "colour"), "value_text", cn, "selected", false));
            min = Math.min(min, price(p));
            max = Math.max(max, price(p));
        }
        if (found.isEmpty()) min = 0;
        JsonArray out = new JsonArray();
        out.add(obj("attribute_id", "1", "attribute_code", "size", "label", "Size", "filters", sizes));
        out.add(obj("attribute_id", "2", "attribute_code", "colors", "label", "Colour", "filters", colours));
        out.add(obj("attribute_id", "3", "attribute_code", "price", "label", "Price",
                "filters", Map.of("price", obj("value", "price", "value_text", "Price", "minPrice", String.valueOf((int) Math.floor(min)),
                        "maxPrice", String.valueOf((int) Math.ceil(max)), "selected", false))));
        return out;
    }

    /** One page of products plus the collection totals, filters and sorting options (ProductList). */
    JsonObject productPage(StubBackend.Req r, List<JsonObject> found) {
        int limit = Math.max(1, r.i("limit", 20));
        int page = Math.max(1, r.i("page", 1));
        JsonObject store = store(r);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) items.add(productJson(found.get(i), store));
        double min = found.stream().mapToDouble(Shop::price).min().orElse(0);
        double max = found.stream().mapToDouble(Shop::price).max().orElse(0);
        JsonObject o = ok(items);
        o.add("collection", obj("total", String.valueOf(found.size()), "page", String.valueOf(page), "limit", String.valueOf(limit),
                "last_page", String.valueOf(Math.max(1, (found.size() + limit - 1) / limit)),
                "min_price", Math.floor(min), "max_price", Math.ceil(max)));
        o.add("attributes", filters(found));
        o.add("sorting_options", sortOptions());
        o.add("default_sort_option", obj("id", "featured", "label", "Featured"));
        return o;
    }

    static JsonArray sortOptions() {
        JsonArray a = new JsonArray();
        a.add(obj("id", "featured", "label", "Featured"));
        a.add(obj("id", "newest", "label", "Newest"));
        a.add(obj("id", "price-low-to-high", "label", "Price low to high"));
        a.add(obj("id", "price-high-to-low", "label", "Price high to low"));
        return a;
    }

    /** Products of the catalogue other than the given ones, best rated first: the recommender. */
    List<JsonObject> recommend(List<String> exclude, String categoryOf, int n) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject base = categoryOf == null ? null : product(categoryOf);
        for (JsonObject p : products()) {
            if (p.has("type_id") || exclude.contains(s(p, "entity_id")) || stock(p) == 0) continue;
            out.add(p);
        }
        out.sort(Comparator.comparingInt((JsonObject p) -> base != null && shareCategory(p, base) ? 0 : 1)
                .thenComparing(Comparator.comparingDouble(this::rating).reversed()));
        return out.subList(0, Math.min(n, out.size()));
    }

    static boolean shareCategory(JsonObject a, JsonObject b) {
        for (JsonElement c : a.getAsJsonArray("categories")) {
            if (b.getAsJsonArray("categories").contains(c)) return true;
        }
        return false;
    }
}
