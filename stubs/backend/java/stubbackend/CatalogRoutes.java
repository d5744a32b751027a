/*
 * Stub backend: site and catalogue endpoints (API key, categories, countries, regions, shipping
 * rates, banners, product lists and details, search, recommendations, reviews, size guides, bridal,
 * blog feed, parcel points, address validation and the Google Places stand-in).
 */
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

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
        s.on("GET", "/api/shipping-rates-info", this::ratesInfo);
        s.on("GET", "/api/shipping-rates", r -> Shop.ok(Shop.obj("rates", data.get("shipping_rates"))));
        s.on("GET", "/api/checkout/country-json", r -> Shop.ok(data.get("countries")));
        s.on("GET", "/api/phone-country-codes", r -> Shop.ok(Shop.obj("phoneCountryCodes", data.get("countries"))));
        s.on("GET", "/api/checkout/region-json", this::regions);
        s.on("GET", "/api/product/search", r -> shop.productPage(r, shop.search(r)));
        s.on("GET", "/media/", this::media);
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
        s.on("GET", "/api/product/showcase-all", this::showcase);
        s.on("GET", "/api/product/bridal-showcase", r -> Shop.ok(data.get("bridal")));
        s.on("GET", "/api/product/size-chart", this::sizeChart);
        s.on("GET", "/api/product/sizes", this::sizeChart);
        s.on("GET", "/api/product/sizes-garments", this::sizeChart);
        s.on("GET", "/api/product/getReviews", this::reviews);
        s.on("GET", "/api/product/reviews", this::yotpoReviews);
        s.on("GET", "/api/product/reviews/product-images", this::yotpoImages);
        s.on("GET", "/api/product/reviewOptions", r -> Shop.ok(REVIEW_OPTIONS));
        s.on("POST", "/api/product/submitReview", this::submitReview);
        s.on("GET", "/api/product/search-suggestion", this::suggestions);
        s.on("GET", "/api/product/algolia/category-suggestions", this::algoliaCategories);
        s.on("GET", "/api/product/algolia/keyword-suggestions", this::algoliaKeywords);
        s.on("GET", "/api/product/algolia/related-products", this::algoliaProducts);
        s.on("GET", "/catalogsearch/ajax/json", this::ajaxSearch);
        s.on("POST", "/api/product/visualSearch", this::visualSearch);
        s.on("POST", "/api/product/subscribe-back-in-stock", this::backInStock);
        s.on("POST", "/api/customer/add-notify-product", this::backInStock);
        s.on("GET", "/stream/page", this::candid);
        s.on("GET", "/feed", r -> rss());
        for (String region : new String[]{"au", "us", "eu", "nz", "uk"}) s.on("GET", "/" + region, r -> homePage(region));
        s.on("GET", "/places/autocomplete", this::placesAutocomplete);
        s.on("GET", "/places/details", this::placeDetails);
    }

    private Object showcase(StubBackend.Req r) {
        JsonArray panels = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            String img = shop.server.baseUrl() + "media/category-" + Shop.s(c, "category_key") + ".jpg";
            panels.add(Shop.obj("label", Shop.s(c, "name"), "link", Shop.s(c, "category_link"), "img", img, "image", img, "app_image", img,
                    "app_show_button", "1", "category_id", Shop.s(c, "id")));
        }
        return Shop.ok(Shop.obj("panels", panels, "from_cache", "0"));
    }

    /** One chart answers the type query and the chart query alike (the app sends the same request). */
    private Object sizeChart(StubBackend.Req r) {
        String id = r.p("size_chart_id", r.p("brand", r.p("product_id", "")));
        JsonObject p = shop.product(id);
        if (p != null) id = Shop.s(p, "size_chart_id");
        JsonObject guides = data.getAsJsonObject("size_guides");
        if (!guides.has(id)) id = id.toLowerCase(Locale.ROOT).contains("shoe") ? "shoes" : "dresses";
        JsonObject g = guides.getAsJsonObject(id);
        JsonArray cols = g.getAsJsonArray("columns");
        JsonArray conversion = new JsonArray();
        JsonArray cm = new JsonArray();
        JsonArray inch = new JsonArray();
        for (int c = 0; c < cols.size(); c++) {
            JsonArray rowsCm = new JsonArray();
            JsonArray rowsIn = new JsonArray();
            for (JsonElement row : g.getAsJsonArray("rows")) {
                String v = row.getAsJsonArray().get(c).getAsString();
                rowsCm.add(v);
                rowsIn.add(cols.get(c).getAsString().contains("(cm)") ? String.format(Locale.ROOT, "%.1f", Double.parseDouble(v) / 2.54) : v);
            }
            String head = cols.get(c).getAsString();
            if (head.contains("(cm)")) {
                cm.add(Shop.obj("headerText", head.replace(" (cm)", ""), "rows", rowsCm));
                inch.add(Shop.obj("headerText", head.replace(" (cm)", ""), "rows", rowsIn));
            } else {
                conversion.add(Shop.obj("headerText", head, "rows", rowsCm));
            }
        }
        boolean shoes = id.equals("shoes");
        JsonObject out = Shop.obj("type", shoes ? "size_chart_shoes" : "size_chart_clothes_with_units", "title", Shop.s(g, "title"),
                "note", "Measurements are of the body, not the garment.");
        if (shoes || r.path.endsWith("/sizes")) {
            JsonArray all = new JsonArray();
            all.addAll(conversion);
            all.addAll(cm);
            out.add("sizes", all);
        } else {
            out.add("units", StubBackend.GSON.toJsonTree(List.of("cm", "in")));
            out.add("conversion_chart", conversion);
            out.add("sizes", Shop.obj("cm", cm, "in", inch));
        }
        return Shop.ok(out);
    }

    private JsonObject reviewed(StubBackend.Req r) {
        JsonObject p = shop.product(r.p("product_id", ""));
        return p == null ? shop.productOfChild(r.p("product_id", "")) : p;
    }

    private Object reviews(StubBackend.Req r) {
        JsonObject p = reviewed(r);
        if (p == null) return Shop.error("Product not found", "The product that was requested doesn't exist.");
        JsonArray out = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("reviews")) {
            JsonObject v = e.getAsJsonObject();
            out.add(Shop.obj("title", Shop.s(v, "title"), "detail", Shop.s(v, "content"), "nickname", Shop.s(v, "name"),
                    "rating", Shop.s(v, "rating"), "created_at", Shop.s(v, "created_at"), "height", Shop.s(v, "height"), "size", optionLabel("fit_id", Shop.s(v, "size"))));
        }
        return Shop.ok(out);
    }

    /** A page of Yotpo reviews; dates in Yotpo's form, yyyy-MM-ddTHH:mm:ss. */
    private Object yotpoReviews(StubBackend.Req r) {
        JsonObject p = reviewed(r);
        if (p == null) return Shop.error("Product not found", "The product that was requested doesn't exist.");
        JsonArray all = p.getAsJsonArray("reviews");
        int limit = Math.max(1, r.i("limit", 5));
        int page = Math.max(1, r.i("page", 1));
        JsonArray out = new JsonArray();
        JsonObject stars = new JsonObject();
        for (int i = 1; i <= 5; i++) stars.addProperty(String.valueOf(i), 0);
        for (int i = 0; i < all.size(); i++) {
            JsonObject v = all.get(i).getAsJsonObject();
            String score = String.valueOf((int) Shop.d(v, "rating"));
            stars.addProperty(score, stars.get(score).getAsInt() + 1);
            if (i < (page - 1) * limit || i >= page * limit) continue;
            JsonArray photos = new JsonArray();
            for (String url : reviewPhotos(v)) photos.add(Shop.obj("thumb_url", url, "original_url", url));
            out.add(Shop.obj("title", Shop.s(v, "title"), "content", Shop.s(v, "content"), "score", Shop.d(v, "rating"),
                    "created_at", (Shop.s(v, "created_at") + " 00:00:00").substring(0, 19).replace(' ', 'T'),
                    "verified_buyer", v.has("customer_id") && !Shop.s(v, "customer_id").isEmpty(), "user", Shop.obj("display_name", Shop.s(v, "name")),
                    "images_data", photos));
        }
        JsonObject bottom = Shop.obj("total_review", all.size(), "average_score", shop.rating(p), "total_organic_reviews", all.size(),
                "organic_average_score", shop.rating(p), "star_distribution", stars, "custom_fields_bottomline", new JsonObject());
        return Shop.ok(Shop.obj("pagination", Shop.obj("page", page, "total", all.size()), "bottomline", bottom, "reviews", out));
    }

    /** Addresses of the photos customers added to a review. */
    private List<String> reviewPhotos(JsonObject review) {
        List<String> out = new ArrayList<>();
        JsonElement names = data.getAsJsonObject("review_images").get(Shop.s(review, "id"));
        if (names != null) for (JsonElement n : names.getAsJsonArray()) out.add(shop.server.baseUrl() + "media/" + n.getAsString());
        return out;
    }

    private JsonObject yotpoProduct(JsonObject p) {
        return Shop.obj("domain_key", Shop.s(p, "entity_id"), "name", Shop.s(p, "name"), "image_url", shop.image(p, ""),
                "score", shop.rating(p), "reviews_count", p.getAsJsonArray("reviews").size());
    }

    /** A page of the product's review photos (index counts across pages), each tagged with the product and its related products. */
    private Object yotpoImages(StubBackend.Req r) {
        JsonObject p = reviewed(r);
        if (p == null) return Shop.error("Product not found", "The product that was requested doesn't exist.");
        List<JsonObject> tagged = new ArrayList<>(List.of(yotpoProduct(p)));
        for (JsonElement e : p.getAsJsonArray("related")) {
            JsonObject rp = shop.product(e.getAsString());
            if (rp != null) tagged.add(yotpoProduct(rp));
        }
        List<String> urls = new ArrayList<>();
        for (JsonElement v : p.getAsJsonArray("reviews")) urls.addAll(reviewPhotos(v.getAsJsonObject()));
        int limit = Math.max(1, r.i("limit", 5));
        int page = Math.max(1, r.i("page", 1));
        JsonArray images = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(urls.size(), page * limit); i++) {
            String url = urls.get(i);
            images.add(Shop.obj("source", "review", "image_id", Shop.s(p, "sku") + "-" + i, "product", tagged.get(0), "tagged_products", tagged,
                    "media_type", "image", "image_url", url, "thumbnail_url", url, "low_resolution_image_url", url, "standard_resolution_url", url,
                    "medium_image_url", url, "original_image_url", url, "index", i, "media_url", url));
        }
        JsonObject o = Shop.ok(images);
        o.add("pagination", Shop.obj("page", page, "total", urls.size()));
        return o;
    }

    static final JsonObject REVIEW_OPTIONS = Shop.obj(
            "options", Shop.obj(
                    "fit_id", Shop.obj("options", List.of(Shop.obj("label", "Runs small", "value", "1"), Shop.obj("label", "True to size", "value", "2"), Shop.obj("label", "Runs large", "value", "3"))),
                    "height_id", Shop.obj("options", List.of(Shop.obj("label", "Under 160cm", "value", "1"), Shop.obj("label", "160-170cm", "value", "2"), Shop.obj("label", "Over 170cm", "value", "3"))),
                    "garment_sheer_id", Shop.obj("options", List.of(Shop.obj("label", "Not sheer", "value", "1"), Shop.obj("label", "Sheer", "value", "2"))),
                    "garment_stretch_id", Shop.obj("options", List.of(Shop.obj("label", "No stretch", "value", "1"), Shop.obj("label", "Stretchy", "value", "2")))),
            "ratings", Shop.obj("4", List.of(Shop.obj("label", "1", "value", "1"), Shop.obj("label", "2", "value", "2"), Shop.obj("label", "3", "value", "3"),
                    Shop.obj("label", "4", "value", "4"), Shop.obj("label", "5", "value", "5"))),
            "sizes", List.of(Shop.obj("label", "6", "value", "6"), Shop.obj("label", "8", "value", "8"), Shop.obj("label", "10", "value", "10")));

    /** The label of an option, found by its value or (ignoring case) its label. */
    private static String optionLabel(String group, String value) {
        for (JsonElement e : REVIEW_OPTIONS.getAsJsonObject("options").getAsJsonObject(group).getAsJsonArray("options")) {
            String label = Shop.s(e.getAsJsonObject(), "label");
            if (Shop.s(e.getAsJsonObject(), "value").equals(value) || label.equalsIgnoreCase(value)) return label;
        }
        return "";
    }

    /** A review as the form sends it: the review object with its ratings keyed by rating id "4". */
    private Object submitReview(StubBackend.Req r) {
        JsonObject in = r.body.has("review") ? r.body.getAsJsonObject("review") : new JsonObject();
        String id = Shop.s(in, "product_id") == null ? "" : Shop.s(in, "product_id");
        JsonObject p = shop.product(id) == null ? shop.productOfChild(id) : shop.product(id);
        if (p == null) return Shop.error("Product not found", "The product that was requested doesn't exist.");
        for (String k : new String[]{"nickname", "detail"}) {
            if (Shop.s(in, k) == null || Shop.s(in, k).isBlank()) return Shop.error("Review", "The field " + k + " is required.");
        }
        int rating = in.has("ratings") && in.getAsJsonObject("ratings").has("4") ? in.getAsJsonObject("ratings").get("4").getAsInt() : 0;
        if (rating < 1 || rating > 5) return Shop.error("Review", "Please give a rating from 1 to 5.");
        JsonObject customer = shop.customer(r);
        JsonObject v = Shop.obj("id", "r" + shop.nextId(), "name", Shop.s(in, "nickname"), "rating", rating, "title", Shop.s(in, "title"), "content", Shop.s(in, "detail"),
                "created_at", java.time.LocalDate.now().toString(), "size", optionLabel("fit_id", Shop.s(in, "fit_id")).toLowerCase(Locale.ROOT),
                "height", optionLabel("height_id", Shop.s(in, "height_id")), "customer_id", customer == null ? "" : Shop.s(customer, "entity_id"));
        synchronized (data) {
            p.getAsJsonArray("reviews").add(v);
        }
        return Shop.ok(Shop.obj("review_id", Shop.s(v, "id")));
    }

    private List<JsonObject> matching(String text) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : shop.products()) if (!p.has("type_id") && !text.isBlank() && Shop.matches(p, text)) out.add(p);
        return out;
    }

    private List<JsonObject> categoriesMatching(String text) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject top = e.getAsJsonObject();
            if (Shop.s(top, "name").toLowerCase(Locale.ROOT).contains(text)) out.add(Shop.obj("id", Shop.s(top, "id"), "name", Shop.s(top, "name"), "parent_category_name", Shop.s(data.getAsJsonObject("root_category"), "name")));
            for (JsonElement group : top.getAsJsonArray("children")) { // heading groups, then the sub-categories
                for (JsonElement c : group.getAsJsonObject().getAsJsonArray("children")) {
                    JsonObject sub = c.getAsJsonObject();
                    if (Shop.s(sub, "name").toLowerCase(Locale.ROOT).contains(text)) {
                        out.add(Shop.obj("id", Shop.s(sub, "id"), "name", Shop.s(sub, "name"), "parent_category_name", Shop.s(top, "name")));
                    }
                }
            }
        }
        return out;
    }

    /** Names of products whose words start with the typed text. */
    private List<String> words(String text) {
        List<String> out = new ArrayList<>();
        for (JsonObject p : shop.products()) {
            for (String w : Shop.s(p, "name").toLowerCase(Locale.ROOT).split(" ")) {
                if (w.startsWith(text) && !out.contains(w)) out.add(w);
            }
        }
        return out;
    }

    private Object suggestions(StubBackend.Req r) {
        String text = r.p("keyword", r.p("q", r.p("query", ""))).toLowerCase(Locale.ROOT).trim();
        JsonArray products = new JsonArray();
        List<JsonObject> found = matching(text);
        for (JsonObject p : found.subList(0, Math.min(found.size(), r.i("limit", 6)))) products.add(shop.productJson(p, shop.store(r)));
        JsonArray words = new JsonArray();
        for (String w : words(text)) words.add(Shop.obj("title", w));
        return Shop.ok(Shop.obj("query", text, "product_details", products, "word_predictions", words,
                "category_suggestions", Shop.obj("categories", categoriesMatching(text))));
    }

    private Object algoliaCategories(StubBackend.Req r) {
        String text = r.p("query", r.p("keyword", "")).toLowerCase(Locale.ROOT).trim();
        JsonArray hits = new JsonArray();
        for (JsonObject c : categoriesMatching(text)) {
            hits.add(Shop.obj("name", Shop.s(c, "name"), "objectID", Shop.s(c, "id"), "_highlightResult", Shop.obj("name", Shop.obj("value", Shop.s(c, "name")))));
        }
        return Shop.ok(Shop.obj("hits", hits));
    }

    private Object algoliaKeywords(StubBackend.Req r) {
        String text = r.p("query", r.p("keyword", "")).toLowerCase(Locale.ROOT).trim();
        JsonArray hits = new JsonArray();
        for (String w : words(text)) {
            hits.add(Shop.obj("query", w, "objectID", w, "nb_words", 1, "popularity", matching(w).size(), "_highlightResult", Shop.obj("query", Shop.obj("value", w))));
        }
        return Shop.ok(Shop.obj("hits", hits));
    }

    private Object algoliaProducts(StubBackend.Req r) {
        JsonArray hits = new JsonArray();
        List<JsonObject> found = matching(r.p("query", r.p("keyword", "")));
        for (JsonObject p : found.subList(0, Math.min(found.size(), r.i("limit", 6)))) {
            hits.add(Shop.obj("name", Shop.s(p, "name"), "sku", List.of(Shop.s(p, "sku")), "thumbnail_url", shop.image(p, "")));
        }
        return Shop.ok(Shop.obj("hits", hits));
    }

    private Object ajaxSearch(StubBackend.Req r) {
        String text = r.p("q", r.p("query", r.p("keyword", ""))).toLowerCase(Locale.ROOT).trim();
        JsonArray products = new JsonArray();
        for (JsonObject p : matching(text)) {
            products.add(Shop.obj("entity_id", Shop.s(p, "entity_id"), "name", Shop.s(p, "name"), "price", String.valueOf(Shop.price(p)),
                    "img", shop.image(p, ""), "sku", Shop.s(p, "sku")));
        }
        return Shop.obj("suggestions", words(text), "products", products);
    }

    /** Visual search stand-in: no image matching, the catalogue narrowed by the filters sent along. */
    private Object visualSearch(StubBackend.Req r) {
        JsonElement f = r.body.get("filter");
        StubBackend.Req q = new StubBackend.Req("GET", r.path);
        q.query.putAll(r.query);
        if (f != null && f.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : f.getAsJsonObject().entrySet()) {
                q.query.put(e.getKey().equals("colors") ? "colour" : "filter[" + e.getKey() + "]", e.getValue().getAsString());
            }
        }
        List<JsonObject> found = shop.search(q);
        JsonObject products = new JsonObject();
        for (JsonObject p : found) products.add(Shop.s(p, "entity_id"), shop.productDetailJson(p, shop.store(r)));
        String image = r.p("image", "");
        return Shop.ok(Shop.obj("error", false, "total", String.valueOf(found.size()), "products", products,
                "hashed_image", Integer.toHexString(image.hashCode()), "created_at", java.time.LocalDateTime.now().toString(),
                "collection", Shop.obj("total", String.valueOf(found.size()), "min_price", found.stream().mapToDouble(Shop::price).min().orElse(0),
                        "max_price", found.stream().mapToDouble(Shop::price).max().orElse(0)),
                "attributes", shop.filters(found)));
    }

    private final Map<String, List<String>> stockAlerts = new HashMap<>();

    private Object backInStock(StubBackend.Req r) {
        String email = r.p("email");
        JsonObject p = reviewed(r);
        if (p == null) return Shop.error("Notify me", "The product that was requested doesn't exist.");
        if (email == null || !email.contains("@")) return Shop.error("Notify me", "Please enter a valid email address.");
        synchronized (stockAlerts) {
            List<String> list = stockAlerts.computeIfAbsent(r.p("product_id"), k -> new ArrayList<>());
            if (list.contains(email)) return Shop.error("Notify me", "You are already on the list for this product.");
            list.add(email);
        }
        return Shop.ok(Shop.obj("result", true, "product_id", r.p("product_id"), "email", email));
    }

    /** The Candid (social gallery) stream: one view per product image. */
    private Object candid(StubBackend.Req r) {
        JsonArray views = new JsonArray();
        for (JsonObject p : shop.products()) {
            if (p.has("type_id")) continue;
            String url = shop.image(p, "");
            JsonObject pic = Shop.obj("Url", url, "Width", 640, "Height", 800);
            JsonObject media = Shop.obj("Source", "instagram", "Id", Shop.s(p, "sku"), "Caption", Shop.s(p, "name"), "CreatedTime", Shop.s(p, "created_at"),
                    "Type", "image", "OriginalLink", url, "Images", Shop.obj("Thumbnail", pic, "LowResolution", pic, "StandardResolution", pic));
            views.add(Shop.obj("Media", media, "CreatedTime", Shop.s(p, "created_at"), "CaptionHtml", Shop.s(p, "name"),
                    "StreamEntry", Shop.obj("Tags", Shop.obj("Count", 1, "ProductCount", 1, "Items", List.of(Shop.obj("ProductId", Shop.s(p, "entity_id"), "Sku", Shop.s(p, "sku")))))));
        }
        return Shop.obj("Views", views, "Settings", new JsonObject());
    }

    /** The store's delivery options and prices per method (cost as a number, "0" is free), with the surcharge of the state or postcode sent. */
    private Object ratesInfo(StubBackend.Req r) {
        JsonObject store = shop.store(r);
        String country = r.p("country_code", Shop.s(store, "country_code"));
        JsonObject rates = data.getAsJsonObject("shipping_rates").getAsJsonObject(Shop.s(store, "website_id"));
        double surcharge = 0;
        JsonObject zones = data.getAsJsonObject("shipping_surcharges").getAsJsonObject(country);
        for (Map.Entry<String, JsonElement> zone : zones == null ? new JsonObject().entrySet() : zones.entrySet()) {
            if (zone.getKey().equalsIgnoreCase(r.p("stateCode", "")) || r.p("postcode", "").startsWith(zone.getKey())) surcharge = zone.getValue().getAsDouble();
        }
        JsonArray out = new JsonArray();
        for (String method : new String[]{"standard", "express"}) {
            JsonElement e = rates.getAsJsonObject(method).get(country);
            if (e == null) continue;
            JsonObject rate = e.getAsJsonObject();
            String from = String.format("$%.2f", Shop.d(rate, "cart_value_from"));
            List<JsonObject> costs = new ArrayList<>(List.of(Shop.obj("cost", String.format("%.2f", Shop.d(rate, "price") + surcharge), "desc", "Orders under " + from)));
            if (Shop.d(rate, "cart_value_from") < 100000) costs.add(Shop.obj("cost", "0", "desc", "Orders " + from + " and over"));
            out.add(Shop.obj("type", method, "description", method.equals("express") ? "1-3 business days" : "3-7 business days",
                    "cutoff", "2pm", "cutoff_description", "Order before 2pm for same-day dispatch", "shipping_cost", costs));
        }
        return Shop.ok(Shop.obj("location", country, "delay_message", "", "currency", Shop.s(store, "currency"), "data", out));
    }

    private Object categoryDetails(StubBackend.Req r) {
        JsonObject c = shop.category(r.p("category_id", r.p("id", r.p("category", ""))));
        return c == null ? Shop.error("Category not found", "The category that was requested doesn't exist.") : Shop.ok(c);
    }

    /** Resolves a web link (category path or product url key) to an app link with category or product_id. */
    private Object deeplink(StubBackend.Req r) {
        String url = r.p("redirect", r.p("url", ""));
        String key = url.replaceAll("^https?://[^/]+", "").replaceAll("[?#].*$", "").replaceAll("^/+|/+$", "").replaceAll("\\.html$", "");
        key = key.replaceFirst("^(au|us|eu|nz|uk)/", "");
        JsonObject p = shop.product(key.contains("/") ? key.substring(key.lastIndexOf('/') + 1) : key);
        String base = shop.server.baseUrl() + "deeplink?";
        if (p != null) {
            return Shop.ok(Shop.obj("link", base + "product_id=" + Shop.s(p, "entity_id") + "&title=" + enc(Shop.s(p, "name")), "path", key, "type", "product"));
        }
        JsonObject c = shop.category(key);
        if (c == null && key.contains("/")) c = shop.category(key.substring(key.lastIndexOf('/') + 1));
        if (c != null) {
            return Shop.ok(Shop.obj("link", base + "category=" + Shop.s(c, "id") + "&title=" + enc(Shop.s(c, "name")), "path", Shop.s(c, "name"), "type", "category"));
        }
        return Shop.error("Not found", "No page matches " + url);
    }

    private static String enc(String s) {
        return java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8);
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
        JsonArray list = new JsonArray();
        for (String id : ids.replaceAll("[\\[\\]\" ]", "").split(",")) {
            JsonObject p = shop.product(id.trim());
            if (p != null) list.add(shop.productJson(p, shop.store(r)));
        }
        return Shop.ok(list);
    }

    /** The product with its related products: a look. */
    private Object shopTheLook(StubBackend.Req r) {
        JsonObject p = shop.product(r.p("product_id", r.p("product_entity_id", "")));
        if (p == null) return Shop.error("Product not found", "The product that was requested doesn't exist.");
        JsonArray out = new JsonArray();
        out.add(shop.productJson(p, shop.store(r)));
        for (JsonElement e : p.getAsJsonArray("related")) {
            JsonObject rp = shop.product(e.getAsString());
            if (rp != null) out.add(shop.productJson(rp, shop.store(r)));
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

    /** The web home page of a store region: the categories and the newest products as links. */
    private Object homePage(String region) {
        String base = shop.server.baseUrl() + region + "/";
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Home</title></head><body><h1>Shop</h1><ul>");
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            h.append("<li><a href=\"").append(base).append(Shop.s(c, "category_link")).append("\">").append(xml(Shop.s(c, "name"))).append("</a></li>");
        }
        h.append("</ul><h2>New in</h2><ul>");
        List<JsonObject> newest = new ArrayList<>(shop.products());
        newest.removeIf(p -> p.has("type_id"));
        newest.sort((a, b) -> Shop.s(b, "created_at").compareTo(Shop.s(a, "created_at")));
        for (JsonObject p : newest.subList(0, Math.min(3, newest.size()))) {
            h.append("<li><a href=\"").append(base).append(Shop.s(p, "url_key")).append(".html\">").append(xml(Shop.s(p, "name"))).append("</a></li>");
        }
        return new StubBackend.Resp(200, "text/html; charset=utf-8", h.append("</ul></body></html>").toString());
    }

    /** The blog feed as RSS 2.0. */
    private Object rss() {
        // Each enclosure is written with length="0". RSS 2.0 defines that attribute as the size of
        // the file in bytes.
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

    static String xml(String t) {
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
            // Matching is a case-insensitive substring test against the street, city, region,
            // postcode and country of the places list in the data, optionally limited to one
            // country. The Google Places service this stands in for predicts addresses from
            // partial input across its own worldwide address data, so any address missing from
            // that list never shows up here.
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
            // The street number is just the text before the first space of the stored street, and
            // the rest of the street becomes the route. Google Places parses these components
            // itself. A street stored without a leading number therefore gets its first word
            // reported as street_number.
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

    /** Pictures under media/: a plain placeholder PNG, one solid colour per file name. */
    private Object media(StubBackend.Req r) throws IOException {
        BufferedImage img = new BufferedImage(60, 100, BufferedImage.TYPE_INT_RGB);
        int colour = r.path.hashCode() & 0x7f7f7f | 0x404040;
        for (int x = 0; x < 60; x++) for (int y = 0; y < 100; y++) img.setRGB(x, y, colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StubBackend.Resp("image/png", out.toByteArray());
    }
}
