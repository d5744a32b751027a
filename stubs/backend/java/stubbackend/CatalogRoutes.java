/*
 * Stub backend: site and catalogue endpoints (API key, categories, countries, regions, shipping
 * rates, banners, product lists and details, search, recommendations, reviews, size guides, bridal,
 * blog feed, parcel points, address validation and the Google Places stand-in).
 */
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class CatalogRoutes {
    private final Shop shop;
    private final JsonObject data;
    /** viewer (hashed login, client uuid or token) -> product ids viewed, latest first */
    private final Map<String, List<String>> views = new HashMap<>();

    CatalogRoutes(Shop shop) {
        this.shop = shop;
        this.data = shop.data;
    }

    void register(StubBackend s) {
        s.on("GET", "/api/api-key", r -> r.p("device_id") == null ? Shop.error("Error", "device_id is required")
                : Shop.ok(Shop.obj("api_key", Shop.s(data, "api_key"))));
        s.on("GET", "/api/category/tree", r -> Shop.ok(data.get("categories")));
        s.on("GET", "/api/category/mobile-only-categories", r -> Shop.ok(data.get("mobile_categories")));
        s.on("GET", "/api/category/details", this::categoryDetails);
        s.on("GET", "/api/category/deeplink", this::deeplink);
        s.on("GET", "/api/site-wide-banner", r -> Shop.ok(data.get("site_banner")));
        s.on("GET", "/api/site/same-day-dispatch-preferences", r -> Shop.ok(data.get("same_day_dispatch")));
        s.on("GET", "/api/general-shipping-info", r -> Shop.ok(data.get("general_shipping_info")));
        s.on("GET", "/api/shipping-rates-info", r -> Shop.ok(ratesOf(r)));
        s.on("GET", "/api/shipping-rates", r -> Shop.ok(Shop.obj("rates", ratesOf(r))));
        s.on("GET", "/api/checkout/country-json", r -> Shop.ok(data.get("countries")));
        s.on("GET", "/api/phone-country-codes", r -> Shop.ok(Shop.obj("phoneCountryCodes", data.get("countries"))));
        s.on("GET", "/api/checkout/region-json", this::regions);
        s.on("GET", "/api/product/search", r -> shop.productPage(r, shop.search(r)));
        s.on("GET", "/api/product", this::product);
        s.on("GET", "/api/product/batch-product-details", this::batch);
        s.on("GET", "/api/product/shop-the-look", this::shopTheLook);
        s.on("GET", "/api/recommendations/recently-viewed", this::recentlyViewed);
        s.on("GET", "/api/recommendations/get-recommendations", r -> reco(r, "recommended", "You may also like", new ArrayList<>(), null));
        s.on("GET", "/api/recommendations/empty-basket-recommendations", r -> reco(r, "empty-basket", "Trending now", new ArrayList<>(), null));
        s.on("GET", "/api/recommendations/pdp-recommendations", r -> reco(r, "pdp", "Complete the look",
                new ArrayList<>(List.of(r.p("product_id", ""))), r.p("product_id")));
        s.on("POST", "/api/recommendations/send-view-product", this::viewed);
        s.on("POST", "/api/recommendations/send-add-to-cart", r -> Shop.ok(Shop.obj("recorded", true)));
        s.on("POST", "/api/recommendations/send-view-reco", r -> Shop.ok(Shop.obj("recorded", true)));
        s.on("POST", "/api/recommendations/send-click-reco", r -> Shop.ok(Shop.obj("recorded", true)));
        s.on("GET", "/feed", r -> rss());
        s.on("GET", "/places/autocomplete", this::placesAutocomplete);
        s.on("GET", "/places/details", this::placeDetails);
    }

    private JsonObject ratesOf(StubBackend.Req r) {
        String country = Shop.s(shop.store(r), "country_code");
        return data.getAsJsonObject("shipping_rates").getAsJsonObject(country);
    }

    private Object categoryDetails(StubBackend.Req r) {
        JsonObject c = shop.category(r.p("category_id", r.p("id", r.p("category", ""))));
        return c == null ? Shop.error("Category not found", "The category that was requested doesn't exist.") : Shop.ok(c);
    }

    /** Resolves a web link (category or product url key) to what the app opens. */
    private Object deeplink(StubBackend.Req r) {
        String url = r.p("url", r.p("link", r.p("path", "")));
        String key = url.replaceAll("^https?://[^/]+", "").replaceAll("^/+|/+$", "").replaceAll("\\.html$", "");
        JsonObject p = shop.product(key.contains("/") ? key.substring(key.lastIndexOf('/') + 1) : key);
        if (p != null) return Shop.ok(Shop.obj("type", "product", "id", Shop.s(p, "entity_id"), "name", Shop.s(p, "name")));
        JsonObject c = shop.category(key);
        if (c != null) return Shop.ok(Shop.obj("type", "category", "id", Shop.s(c, "id"), "name", Shop.s(c, "name")));
        return Shop.error("Not found", "No page matches " + url);
    }

    private Object regions(StubBackend.Req r) {
        JsonObject out = new JsonObject();
        JsonArray required = new JsonArray();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("regions").entrySet()) {
            required.add(e.getKey());
            JsonObject byId = new JsonObject();
            for (JsonElement reg : e.getValue().getAsJsonArray()) {
                JsonObject o = reg.getAsJsonObject();
                byId.add(Shop.s(o, "id"), Shop.obj("code", Shop.s(o, "code"), "name", Shop.s(o, "name")));
            }
            out.add(e.getKey(), byId);
        }
        out.add("config", Shop.obj("show_all_regions", false, "regions_required", required));
        return Shop.ok(out);
    }

    private Object product(StubBackend.Req r) {
        String id = r.p("product_entity_id", r.p("product_id", r.p("id", r.p("sku", r.p("url_key")))));
        if (id == null) return Shop.error("Missing product", "product_entity_id is required");
        JsonObject p = shop.product(id);
        if (p == null) p = shop.productOfChild(id);
        if (p == null) return Shop.error("Product not found", "The product that was requested doesn't exist.");
        return Shop.ok(shop.productDetailJson(p, shop.store(r)));
    }

    private Object batch(StubBackend.Req r) {
        String ids = r.p("product_ids", r.p("ids", r.p("product_id", "")));
        JsonObject out = new JsonObject();
        for (String id : ids.split(",")) {
            JsonObject p = shop.product(id.trim());
            if (p != null) out.add(Shop.s(p, "entity_id"), shop.productDetailJson(p, shop.store(r)));
        }
        return Shop.ok(out);
    }

    /** The product with its related products: a look. */
    private Object shopTheLook(StubBackend.Req r) {
        JsonObject p = shop.product(r.p("product_id", r.p("product_entity_id", "")));
        if (p == null) return Shop.error("Product not found", "The product that was requested doesn't exist.");
        JsonObject out = new JsonObject();
        for (JsonElement e : p.getAsJsonArray("related")) {
            JsonObject rp = shop.product(e.getAsString());
            if (rp != null) out.add(Shop.s(rp, "entity_id"), shop.productDetailJson(rp, shop.store(r)));
        }
        return Shop.ok(out);
    }

    private static String viewer(StubBackend.Req r) {
        String v = r.p("hashed_login");
        if (v == null || v.isEmpty()) v = r.p("client_uuid");
        return v == null || v.isEmpty() ? Shop.token(r) : v;
    }

    private Object viewed(StubBackend.Req r) {
        String id = r.p("product_id", r.p("product", ""));
        JsonObject p = shop.product(id);
        if (p == null) return Shop.error("Product not found", "The product that was requested doesn't exist.");
        synchronized (views) {
            List<String> seen = views.computeIfAbsent(viewer(r), k -> new ArrayList<>());
            seen.remove(Shop.s(p, "entity_id"));
            seen.add(0, Shop.s(p, "entity_id"));
        }
        return Shop.ok(Shop.obj("recorded", true));
    }

    private Object recentlyViewed(StubBackend.Req r) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (views) {
            for (String id : views.getOrDefault(viewer(r), List.of())) found.add(shop.product(id));
        }
        return recoReply(r, "recently-viewed", "Recently viewed", found);
    }

    private Object reco(StubBackend.Req r, String name, String title, List<String> exclude, String like) {
        synchronized (views) {
            exclude.addAll(views.getOrDefault(viewer(r), List.of()));
        }
        return recoReply(r, r.p("recommender_name", name), title, shop.recommend(exclude, like, r.i("max_count", 6)));
    }

    private Object recoReply(StubBackend.Req r, String name, String title, List<JsonObject> found) {
        JsonArray products = new JsonArray();
        JsonArray recs = new JsonArray();
        for (JsonObject p : found.subList(0, Math.min(found.size(), r.i("max_count", 10)))) {
            products.add(shop.productJson(p, shop.store(r)));
            recs.add(Shop.obj("id", Shop.s(p, "entity_id"), "product_name", Shop.s(p, "name")));
        }
        return Shop.ok(Shop.obj("recommender_name", name, "recommender_title", title, "recoUUID", UUID.randomUUID().toString(),
                "products", products, "recs", recs));
    }

    /** The blog feed as RSS 2.0. */
    private Object rss() {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel><title>Blog</title>");
        for (JsonElement e : data.getAsJsonArray("blog")) {
            JsonObject a = e.getAsJsonObject();
            String img = shop.server.baseUrl() + "media/" + Shop.s(a, "image");
            x.append("<item><title>").append(xml(Shop.s(a, "title"))).append("</title><link>").append(xml(Shop.s(a, "link")))
                    .append("</link><pubDate>").append(Shop.s(a, "pubDate")).append("</pubDate><author>").append(xml(Shop.s(a, "author")))
                    .append("</author><guid>").append(xml(Shop.s(a, "link"))).append("</guid><description>").append(xml(Shop.s(a, "description")))
                    .append("</description><enclosure url=\"").append(xml(img)).append("\" type=\"image/jpeg\" length=\"0\"/><content:encoded>")
                    .append(xml("<img src=\"" + img + "\"/><p>" + Shop.s(a, "description") + "</p>")).append("</content:encoded></item>");
        }
        return new StubBackend.Resp(200, "application/rss+xml; charset=utf-8", x.append("</channel></rss>").toString());
    }

    private static String xml(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String fullText(JsonObject a) {
        return Shop.s(a, "street") + ", " + Shop.s(a, "city") + " " + Shop.s(a, "region") + " " + Shop.s(a, "postcode") + ", " + Shop.s(a, "country");
    }

    private Object placesAutocomplete(StubBackend.Req r) {
        String q = r.p("query", r.p("input", "")).toLowerCase(Locale.ROOT).trim();
        String country = r.p("country", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("places")) {
            JsonObject a = e.getAsJsonObject();
            if (!country.isEmpty() && !country.equalsIgnoreCase(Shop.s(a, "country"))) continue;
            if (!q.isEmpty() && !fullText(a).toLowerCase(Locale.ROOT).contains(q)) continue;
            out.add(Shop.obj("placeId", Shop.s(a, "id"), "fullText", fullText(a)));
        }
        return Shop.obj("predictions", out);
    }

    private Object placeDetails(StubBackend.Req r) {
        for (JsonElement e : data.getAsJsonArray("places")) {
            JsonObject a = e.getAsJsonObject();
            if (!Shop.s(a, "id").equals(r.p("placeId"))) continue;
            String street = Shop.s(a, "street");
            String number = street.split(" ")[0];
            JsonArray parts = new JsonArray();
            parts.add(Shop.obj("name", number, "shortName", number, "types", List.of("street_number")));
            parts.add(Shop.obj("name", street.substring(number.length()).trim(), "shortName", street.substring(number.length()).trim(), "types", List.of("route")));
            parts.add(Shop.obj("name", Shop.s(a, "city"), "shortName", Shop.s(a, "city"), "types", List.of("locality", "political")));
            parts.add(Shop.obj("name", Shop.s(a, "region"), "shortName", Shop.s(a, "region"), "types", List.of("administrative_area_level_1", "political")));
            parts.add(Shop.obj("name", Shop.s(a, "postcode"), "shortName", Shop.s(a, "postcode"), "types", List.of("postal_code")));
            parts.add(Shop.obj("name", Shop.s(a, "country"), "shortName", Shop.s(a, "country"), "types", List.of("country", "political")));
            return Shop.obj("id", Shop.s(a, "id"), "name", Shop.s(a, "name"), "address", fullText(a), "components", parts);
        }
        return new StubBackend.Resp(404, "application/json", Shop.error("Not found", "Unknown placeId").toString());
    }
}
