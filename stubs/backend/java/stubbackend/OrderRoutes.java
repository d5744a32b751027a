/*
 * Stub backend: orders, tracking and returns endpoints (returnable items, reasons, submit, history,
 * details, tracking, label, Refundid cancel/edit and the Refundid page).
 */
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class OrderRoutes {
    private final Shop shop;
    private final AccountRoutes account;

    OrderRoutes(Shop shop) {
        this.shop = shop;
        this.account = new AccountRoutes(shop);
    }

    void register(StubBackend s) {
        s.on("GET", "/api/customer/orders", r -> account.withCustomer(r, c -> orders(r, c)));
        s.on("GET", "/api/customer/updated-order-history", r -> account.withCustomer(r, c -> orders(r, c)));
        s.on("GET", "/api/customer/order/details", r -> shop.customer(r) == null ? invalidOrderAccess() : account.withCustomer(r, c -> {
            JsonObject o = order(c, r.p("order_id", ""));
            return o == null ? Shop.error("Order", "The order that was requested doesn't exist.") : Shop.ok(orderJson(r, c, o));
        }));
        s.on("GET", "/api/customer/order-shipping-information", r -> account.withCustomer(r, c -> {
            JsonObject o = order(c, r.p("order_number", r.p("order_id", "")));
            if (o == null) return Shop.error("Tracking", "The order that was requested doesn't exist.");
            JsonArray t = o.getAsJsonArray("tracking");
            return t.size() == 0 ? Shop.error("Tracking", "Your order has not been shipped yet.") : tracking(t.get(0).getAsJsonObject());
        }));
        s.on("GET", "/api/customer/track-order", r -> trackByNumber(r));
        s.on("GET", "/api/returns/tracking-info", r -> trackByNumber(r));
        s.on("GET", "/api/returns/request-returnable-items", r -> account.withCustomer(r, c -> returnable(r, c)));
        s.on("POST", "/api/returns/create-returns", r -> account.withCustomer(r, c -> reasons(r, c)));
        s.on("POST", "/api/returns/submit-return", r -> account.withCustomer(r, c -> submit(r, c)));
        s.on("GET", "/api/returns/history", r -> account.withCustomer(r, c -> history(r, c)));
        s.on("GET", "/api/returns/details", r -> account.withCustomer(r, c -> {
            JsonObject ret = ret(c, r.p("request_id", ""));
            return ret == null ? Shop.error("Returns", "The return that was requested doesn't exist.") : Shop.ok(details(r, c, ret));
        }));
        s.on("GET", "/api/returns/download-label", r -> account.withCustomer(r, c -> {
            JsonObject ret = ret(c, r.p("request_id", ""));
            if (ret == null) return Shop.error("Returns", "The return that was requested doesn't exist.");
            String pdf = "%PDF-1.4\n% Return label " + Shop.s(ret, "return_number") + " for " + Shop.s(c, "firstname") + " " + Shop.s(c, "lastname") + "\n%%EOF\n";
            return Shop.ok(Shop.obj("label_pdf", Base64.getEncoder().encodeToString(pdf.getBytes(StandardCharsets.UTF_8))));
        }));
        s.on("POST", "/api/returns/refundid-cancel", r -> account.withCustomer(r, c -> cancelReturn(r, c, false)));
        s.on("POST", "/api/returns/refundid-edit", r -> account.withCustomer(r, c -> cancelReturn(r, c, true)));
        s.on("GET", "/refundid", this::refundidPage);
        s.on("GET", "/refundid/confirm", this::refundidConfirm);
        s.on("GET", "/refundid/done", r -> new StubBackend.Resp(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><body><h1>Your refund is on its way</h1></body></html>"));
    }

    static JsonObject order(JsonObject c, String id) {
        for (JsonElement e : c.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(Shop.s(o, "entity_id")) || id.equals(Shop.s(o, "increment_id"))) return o;
        }
        return null;
    }

    static JsonObject ret(JsonObject c, String id) {
        for (JsonElement e : c.getAsJsonArray("returns")) {
            if (id.equals(Shop.s(e.getAsJsonObject(), "request_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Quantity of an order item already sent back. */
    static int returnedQty(JsonObject c, String itemId) {
        int n = 0;
        for (JsonElement e : c.getAsJsonArray("returns")) {
            JsonObject r = e.getAsJsonObject();
            if (itemId.equals(Shop.s(r, "item_id")) && (int) Shop.d(r, "status") != 0) n += (int) Shop.d(r, "qty");
        }
        return n;
    }

    private Object orders(StubBackend.Req r, JsonObject c) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("orders")) { // an order of another store (its website_id) is listed there only
            if (!e.getAsJsonObject().has("website_id") || Shop.s(e.getAsJsonObject(), "website_id").equals(r.p("store_id"))) all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> Shop.s(b, "created_at").compareTo(Shop.s(a, "created_at")));
        int limit = Math.max(1, r.i("limit", 10));
        int page = Math.max(1, r.i("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) out.add(orderJson(r, c, all.get(i)));
        return Shop.ok(Shop.obj("orders", out, "collection", Shop.obj("total", String.valueOf(all.size()), "page", String.valueOf(page),
                "limit", String.valueOf(limit), "last_page", String.valueOf(Math.max(1, (all.size() + limit - 1) / limit)))));
    }

    /** A guest asking for an order: the app asks them to log in (an order link's tracking). */
    private static JsonObject invalidOrderAccess() {
        JsonObject o = Shop.error("Order", "Please log in to see this order.");
        o.getAsJsonObject("error").addProperty("name", "InvalidOrderAccess");
        return o;
    }

    /** An order in the app's OrderData shape, totals computed from its items. */
    JsonObject orderJson(StubBackend.Req r, JsonObject c, JsonObject o) {
        JsonArray items = new JsonArray();
        double sub = 0;
        JsonArray tracking = o.getAsJsonArray("tracking");
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = shop.productOfChild(Shop.s(it, "product_id"));
            JsonObject size = Shop.size(p, Shop.s(it, "product_id"));
            double line = Shop.d(it, "price") * Shop.d(it, "qty");
            sub += line;
            int returned = returnedQty(c, Shop.s(it, "item_id"));
            JsonObject parent = shop.productDetailJson(p, shop.store(r));
            items.add(Shop.obj("item_id", Shop.s(it, "item_id"), "name", Shop.s(p, "name"), "sku", Shop.s(p, "sku") + "-" + Shop.s(size, "size_id"),
                    "qty", (int) Shop.d(it, "qty"), "line_total", line, "adjusted_line_total", 0, "order_status", Shop.s(o, "status"),
                    "product_type", "simple", "created_at", Shop.s(o, "created_at"), "warehouse_id", 1, "parcel_name", "Parcel 1",
                    "tracking_link", tracking.size() > 0 ? Shop.s(tracking.get(0).getAsJsonObject(), "tracking_link") : null,
                    "refunded", false, "return_initiated", returned > 0,
                    "attributes", List.of(Shop.obj("label", "Size", "value", Shop.s(size, "size_label")), Shop.obj("label", "Colour", "value", shop.colourName(p))),
                    "parentData", parent));
        }
        double ship = Shop.d(o, "shipping");
        // a placed order keeps what was paid and where it goes; a seeded order keeps neither: its items plus shipping, its address by address_id
        double total = o.has("grand_total") ? Shop.d(o, "grand_total") : Shop.round(sub + ship); // prices and shipping include tax in every store: sent as gst, with no tax to add on top
        JsonObject addr = o.has("shipping_address") ? o.getAsJsonObject("shipping_address") : address(c, Shop.s(o, "address_id"));
        // extra summary lines only: the app lists them above the subtotal, shipping and total it reads from the fields below
        JsonArray lines = new JsonArray();
        return Shop.obj("entity_id", Shop.s(o, "entity_id"), "increment_id", Shop.s(o, "increment_id"), "created_at", Shop.s(o, "created_at"),
                "status_label", Shop.s(o, "status"), "has_details", true, "grand_total", total, "subtotal", Shop.round(sub),
                "tax", 0, "gst", Shop.round(total / 11), "duties", "0", "customer_balance_amount", Shop.d(o, "store_credit_used"),
                "giftcards", o.has("giftcards") ? o.get("giftcards") : new JsonArray(), "discount", o.get("discount"), "items", items, "line_items", lines, "payment_method", Shop.s(o, "payment_method"),
                "shipping_address", addr == null ? null : Shop.obj("street", addr.getAsJsonArray("street").get(0).getAsString(), "city", Shop.s(addr, "city"),
                        "region", Shop.s(addr, "region"), "postcode", Shop.s(addr, "postcode")),
                "shipping_details", Shop.obj("title", Shop.s(o, "shipping_description"), "cost", ship, "tracking", tracking));
    }

    static JsonObject address(JsonObject c, String id) {
        for (JsonElement e : c.getAsJsonArray("addresses")) if (Shop.s(e.getAsJsonObject(), "address_id").equals(id)) return e.getAsJsonObject();
        return c.getAsJsonArray("addresses").size() > 0 ? c.getAsJsonArray("addresses").get(0).getAsJsonObject() : null;
    }

    static JsonObject tracking(JsonObject t) {
        JsonArray points = new JsonArray();
        if (t.has("events")) {
            for (JsonElement e : t.getAsJsonArray("events")) {
                JsonObject ev = e.getAsJsonObject();
                // kept as "yyyy-MM-dd HH:mm[:ss]", sent as the app's formats read it (yyyy-MM-dd'T'HH:mm:ss)
                String time = LocalDateTime.parse(Shop.s(ev, "date").replace(' ', 'T')).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
                points.add(Shop.obj("checkpoint_time", time, "location", Shop.s(ev, "location"), "message", Shop.s(ev, "status"), "subtag_message", Shop.s(ev, "status")));
            }
        }
        return Shop.ok(Shop.obj("courier", Shop.s(t, "tracking_code"), "tracking_number", Shop.s(t, "tracking_number"), "checkpoints", points));
    }

    /** Tracking by number across orders and returns of the customer (or of every customer for a guest lookup). */
    private Object trackByNumber(StubBackend.Req r) {
        String number = r.p("tracking_number", "");
        String request = r.p("request_id", "");
        JsonObject me = shop.customer(r);
        for (JsonElement u : shop.data.getAsJsonArray("users")) {
            JsonObject c = u.getAsJsonObject();
            if (me != null && c != me) continue;
            for (JsonElement o : c.getAsJsonArray("orders")) {
                for (JsonElement t : o.getAsJsonObject().getAsJsonArray("tracking")) {
                    // the app sends an order's tracking_code as the tracking number too
                    if (Shop.s(t.getAsJsonObject(), "tracking_number").equalsIgnoreCase(number)
                            || Shop.s(t.getAsJsonObject(), "tracking_code").equalsIgnoreCase(number)) return tracking(t.getAsJsonObject());
                }
            }
            for (JsonElement e : c.getAsJsonArray("returns")) {
                JsonObject ret = e.getAsJsonObject();
                if (number.equalsIgnoreCase(Shop.s(ret, "tracking_number")) || request.equals(Shop.s(ret, "request_id"))) {
                    return tracking(Shop.obj("tracking_code", "auspost", "tracking_number", Shop.s(ret, "tracking_number"),
                            "events", List.of(Shop.obj("date", Shop.s(ret, "date_requested"), "status", statusText((int) Shop.d(ret, "status")), "location", "Returns centre"))));
                }
            }
        }
        return Shop.error("Tracking", "No parcel found with tracking number " + number + ".");
    }

    static String statusText(int status) {
        switch (status) {
            case 0: return "Cancelled";
            case 1: return "Return requested";
            case 2: return "In transit";
            default: return "Refunded";
        }
    }

    private JsonObject returnItem(StubBackend.Req r, JsonObject c, JsonObject o, JsonObject it, int position) {
        JsonObject p = shop.productOfChild(Shop.s(it, "product_id"));
        JsonObject size = Shop.size(p, Shop.s(it, "product_id"));
        int left = (int) Shop.d(it, "qty") - returnedQty(c, Shop.s(it, "item_id"));
        return Shop.obj("omsOrderItemId", Shop.s(it, "item_id"), "omsOrderNumber", Shop.s(o, "increment_id"), "externalOrderId", Shop.s(o, "entity_id"),
                "productName", Shop.s(p, "name"), "sku", Shop.s(p, "sku"), "colorwayName", shop.colourName(p), "colorwayCode", Shop.s(p, "colour"),
                "orderDate", Shop.s(o, "created_at"), "price", Shop.d(it, "price"), "size", Shop.s(size, "size_label"), "qty", left,
                "position", position, "image", shop.image(p, ""), "is_returnable", left > 0, "isSCGCFullPayment", false, "selected", false);
    }

    /** Items of shipped orders not yet sent back. */
    private Object returnable(StubBackend.Req r, JsonObject c) {
        JsonArray out = new JsonArray();
        JsonArray refundid = new JsonArray();
        List<JsonObject[]> shipped = shippedItems(c);
        for (int i = 0; i < shipped.size(); i++) {
            JsonObject item = returnItem(r, c, shipped.get(i)[0], shipped.get(i)[1], i);
            if (item.get("is_returnable").getAsBoolean()) out.add(item);
        }
        for (JsonElement e : c.getAsJsonArray("returns")) { // Refundid returns not yet finished, one row per request
            JsonObject ret = e.getAsJsonObject();
            if (!"4".equals(Shop.s(ret, "refund_type_id")) || (int) Shop.d(ret, "status") != 1 || ret.has("refundid_confirmed")) continue;
            JsonObject row = null;
            for (JsonElement x : refundid) if (Shop.s(x.getAsJsonObject(), "rid").equals(Shop.s(ret, "request_id"))) row = x.getAsJsonObject();
            if (row == null) refundid.add(row = Shop.obj("rid", Shop.s(ret, "request_id"), "returnNumber", Shop.s(ret, "return_number"), "items", new JsonArray(),
                    "shippingLabelCost", Shop.d(ret, "shipping_cost"), "redirectUrl", Shop.s(ret, "redirect_url"), "refundidUrl", Shop.s(ret, "refundid_url")));
            JsonObject[] found = findItem(c, Shop.s(ret, "item_id"));
            JsonObject item = returnItem(r, c, found[0], found[1], row.getAsJsonArray("items").size());
            item.addProperty("qty", (int) Shop.d(ret, "qty"));
            row.getAsJsonArray("items").add(item);
        }
        JsonObject o = Shop.ok(out);
        o.add("refundid_items", refundid);
        return o;
    }

    /** Every item of the shipped orders, with its order, in the order the returnable items number them. */
    private static List<JsonObject[]> shippedItems(JsonObject c) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!"Shipped".equalsIgnoreCase(Shop.s(o, "status")) && !"Delivered".equalsIgnoreCase(Shop.s(o, "status"))) continue;
            for (JsonElement it : o.getAsJsonArray("items")) out.add(new JsonObject[]{o, it.getAsJsonObject()});
        }
        return out;
    }

    /** An item's position as the returnable items number it. */
    private static int position(JsonObject c, String itemId) {
        List<JsonObject[]> shipped = shippedItems(c);
        for (int i = 0; i < shipped.size(); i++) if (itemId.equals(Shop.s(shipped.get(i)[1], "item_id"))) return i;
        return 0;
    }

    private JsonObject[] findItem(JsonObject c, String itemId) {
        for (JsonElement e : c.getAsJsonArray("orders")) {
            for (JsonElement it : e.getAsJsonObject().getAsJsonArray("items")) {
                if (Shop.s(it.getAsJsonObject(), "item_id").equals(itemId)) return new JsonObject[]{e.getAsJsonObject(), it.getAsJsonObject()};
            }
        }
        return null;
    }

    static List<String> ids(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        else for (String x : e.getAsString().replaceAll("[\\[\\]\" ]", "").split(",")) if (!x.isEmpty()) out.add(x);
        return out;
    }

    /** The chosen items with the reasons, refund options and return shipping to pick from. */
    private Object reasons(StubBackend.Req r, JsonObject c) {
        List<String> wanted = ids(r.body.get("order_item_ids"));
        if (wanted.isEmpty()) return Shop.error("Returns", "Please select the items to return.");
        JsonArray items = new JsonArray();
        int i = 0;
        for (String id : wanted) {
            JsonObject[] found = findItem(c, id);
            if (found == null) return Shop.error("Returns", "The item " + id + " is not in your orders.");
            JsonObject item = returnItem(r, c, found[0], found[1], i++);
            if (!item.get("is_returnable").getAsBoolean()) return Shop.error("Returns", Shop.s(item, "productName") + " has already been returned.");
            item.addProperty("price", String.valueOf(Shop.d(found[1], "price")));
            item.addProperty("qty", Shop.s(item, "qty"));
            item.addProperty("returnOption", "refund");
            item.add("questions", shop.data.get("return_reasons"));
            items.add(item);
        }
        JsonObject addr = address(c, null);
        JsonObject billing = addr == null ? null : Shop.obj("street", addr.getAsJsonArray("street").get(0).getAsString(), "houseNumberOrName", "",
                "city", Shop.s(addr, "city"), "postalCode", Shop.s(addr, "postcode"), "stateOrProvince", Shop.s(addr, "region"), "country", Shop.s(addr, "country_id"));
        JsonArray faulty = new JsonArray();
        JsonArray regular = new JsonArray();
        for (JsonElement e : shop.data.getAsJsonArray("refund_options")) { // Refundid: not for faulty items; offered to a screen that asks for it, in the stores it serves
            JsonObject o = e.getAsJsonObject();
            boolean refundid = "refundid".equals(Shop.s(o, "refund_type_code"));
            if (!refundid) faulty.add(o);
            if (!refundid || "true".equals(r.p("include_refundid")) && o.getAsJsonArray("country_codes").contains(shop.store(r).get("country_code"))) regular.add(o);
        }
        return Shop.ok(Shop.obj("items", items, "shipping", shop.data.get("return_shipping"), "billing_address", billing,
                "faulty_refund_options", faulty, "regular_refund_options", regular,
                "note", "Items must be unworn with tags attached."));
    }

    private Object submit(StubBackend.Req r, JsonObject c) {
        JsonObject pay = r.body.has("payment") ? r.body.getAsJsonObject("payment") : null;
        String paying = pay != null && pay.has("adyen") ? Shop.s(pay.getAsJsonObject("adyen"), "returnId") : null;
        if (paying != null) { // ReturnsDropInService: paying the return shipping of a request made before
            JsonObject ret = ret(c, paying);
            if (ret == null) return Shop.error("Returns", "The return that was requested doesn't exist.");
            ret.addProperty("shipping_paid", true);
            return Shop.ok(Shop.obj("resultCode", "Authorised", "responseId", paying, "requestId", paying, "returnId", paying, "returnNumber", Shop.s(ret, "return_number")));
        }
        JsonElement list = r.body.get("items");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return Shop.error("Returns", "Please select the items to return.");
        String shipping = r.p("shipping_code", "");
        JsonObject ship = null;
        for (JsonElement e : shop.data.getAsJsonArray("return_shipping")) if (Shop.s(e.getAsJsonObject(), "code").equals(shipping)) ship = e.getAsJsonObject();
        if (ship == null) return Shop.error("Returns", "Please choose how to send your return.");
        List<JsonObject> made = new ArrayList<>();
        String requestId = "R" + shop.nextId();
        // a Refundid return is finished on the Refundid page, which goes back to the app at its redirect
        String redirect = shop.server.baseUrl() + "refundid/done?request_id=" + requestId;
        String refundidUrl = shop.server.baseUrl() + "refundid?request_id=" + requestId + "&redirect=" + URLEncoder.encode(redirect, StandardCharsets.UTF_8);
        boolean faulty = false;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject it = e.getAsJsonObject();
            JsonObject[] found = findItem(c, Shop.s(it, "omsOrderItemId"));
            if (found == null) return Shop.error("Returns", "The item " + Shop.s(it, "omsOrderItemId") + " is not in your orders.");
            int qty = Math.max(1, (int) Shop.d(it, "qty"));
            if (qty > Shop.d(found[1], "qty") - returnedQty(c, Shop.s(found[1], "item_id"))) return Shop.error("Returns", "That quantity can't be returned.");
            JsonObject chosen = it.has("returnOptionsSelected") ? it.getAsJsonObject("returnOptionsSelected") : new JsonObject();
            if (Shop.s(chosen, "reasonId") == null) return Shop.error("Returns", "Please choose a reason for each item.");
            String type = Shop.s(chosen, "refundTypeId") == null ? "1" : Shop.s(chosen, "refundTypeId");
            boolean itemFaulty = "1".equals(Shop.s(reason(shop.data.getAsJsonObject("return_reasons"), Shop.s(chosen, "reasonId")), "trigger_ticket_creation"));
            faulty |= itemFaulty;
            // what the shopper pays to send it back: nothing for a faulty item, else the shipping's price for the refund type
            double cost = itemFaulty ? 0 : Shop.d(ship, "1".equals(type) ? "store_credit_final_price" : "4".equals(type) ? "refundid_shipping_price" : "full_refund_final_price");
            made.add(Shop.obj("request_id", requestId, "return_number", "RMA" + requestId.substring(1), "order_id", Shop.s(found[0], "entity_id"),
                    "item_id", Shop.s(found[1], "item_id"), "date_requested", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), "status", 1,
                    "refund_type_id", type, "tracking_number", "RT" + shop.nextId(), "reason_id", Shop.s(chosen, "reasonId"), "options", chosen,
                    "qty", qty, "shipping_code", shipping, "shipping_cost", cost, "shipping_paid", pay != null,
                    "refundid_url", "4".equals(type) ? refundidUrl : "", "redirect_url", "4".equals(type) ? redirect : ""));
        }
        for (JsonObject m : made) c.getAsJsonArray("returns").add(m);
        JsonObject first = made.get(0);
        // the shop emails a free label; a return whose shipping costs the shopper is posted at their cost
        String refundType = faulty ? "faulty" : "4".equals(Shop.s(first, "refund_type_id")) ? "refundid"
                : Shop.d(first, "shipping_cost") > 0 ? "non_faulty_non_prepaid" : "non_faulty_prepaid";
        return Shop.ok(Shop.obj("responseId", requestId, "requestId", requestId, "returnId", requestId, "returnNumber", Shop.s(first, "return_number"),
                "refundType", refundType, "refundidUrl", Shop.s(first, "refundid_url"), "redirectUrl", Shop.s(first, "redirect_url"), "details", details(r, c, first)));
    }

    /** A reason of the return_reasons tree by id, or null. */
    private static JsonObject reason(JsonObject tree, String id) {
        for (Map.Entry<String, JsonElement> e : tree.entrySet()) {
            JsonObject q = e.getValue().getAsJsonObject();
            JsonObject found = id.equals(Shop.s(q, "id")) ? q : q.has("children") ? reason(q.getAsJsonObject("children"), id) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The customer of the web session the app's session cookies open. */
    private JsonObject webCustomer(StubBackend.Req r) {
        return shop.customer(r.headers.getOrDefault("cookie", "").replaceAll("(^|.*;)\\s*session_token=([^;]*).*", "$2"));
    }

    /** The Refundid page of a Refundid return: its items, return shipping and refund, and the link that issues the refund. */
    private Object refundidPage(StubBackend.Req r) {
        JsonObject c = webCustomer(r);
        JsonObject ret = c == null ? null : ret(c, r.p("request_id", ""));
        if (ret == null || !"4".equals(Shop.s(ret, "refund_type_id"))) return new StubBackend.Resp(404, "text/html; charset=utf-8", "<!DOCTYPE html><html><body><h1>This return can't be found</h1></body></html>");
        JsonObject d = details(r, c, ret);
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Refundid</title></head><body><h1>Refundid</h1><p>Return ")
                .append(Shop.s(ret, "return_number")).append("</p><ul>");
        for (JsonElement e : d.getAsJsonArray("items")) {
            h.append("<li>").append(CatalogRoutes.xml(Shop.s(e.getAsJsonObject(), "name"))).append(", size ").append(CatalogRoutes.xml(Shop.s(e.getAsJsonObject(), "size"))).append("</li>");
        }
        String confirm = shop.server.baseUrl() + "refundid/confirm?request_id=" + Shop.s(ret, "request_id") + "&redirect=" + URLEncoder.encode(r.p("redirect", ""), StandardCharsets.UTF_8);
        h.append("</ul><p>Return shipping ").append(String.format("%.2f", Shop.d(d, "shipping_cost"))).append("</p><p>Refund now ").append(String.format("%.2f", Shop.d(d, "refund")))
                .append("</p><a href=\"").append(CatalogRoutes.xml(confirm)).append("\">Get my refund now</a></body></html>");
        return new StubBackend.Resp(200, "text/html; charset=utf-8", h.toString());
    }

    /** Refundid issued the refund: the return leaves the unfinished Refundid returns and the page goes back to the app's redirect. */
    private Object refundidConfirm(StubBackend.Req r) {
        JsonObject c = webCustomer(r);
        String id = r.p("request_id", "");
        if (c == null || ret(c, id) == null) return new StubBackend.Resp(404, "text/html; charset=utf-8", "<!DOCTYPE html><html><body><h1>This return can't be found</h1></body></html>");
        for (JsonElement e : c.getAsJsonArray("returns")) if (id.equals(Shop.s(e.getAsJsonObject(), "request_id"))) e.getAsJsonObject().addProperty("refundid_confirmed", true);
        StubBackend.Resp resp = new StubBackend.Resp(302, "text/html; charset=utf-8", "<a href=\"" + CatalogRoutes.xml(r.p("redirect", "")) + "\">Back to the app</a>");
        resp.headers.put("Location", r.p("redirect", ""));
        return resp;
    }

    /** One return request (all its items) in the app's ReturnDetails shape. */
    private JsonObject details(StubBackend.Req r, JsonObject c, JsonObject first) {
        JsonArray items = new JsonArray();
        double sub = 0;
        double shipCost = 0;
        for (JsonElement e : c.getAsJsonArray("returns")) {
            JsonObject ret = e.getAsJsonObject();
            if (!Shop.s(ret, "request_id").equals(Shop.s(first, "request_id"))) continue;
            JsonObject[] found = findItem(c, Shop.s(ret, "item_id"));
            JsonObject p = shop.productOfChild(Shop.s(found[1], "product_id"));
            JsonObject size = Shop.size(p, Shop.s(found[1], "product_id"));
            double price = Shop.d(found[1], "price") * Shop.d(ret, "qty");
            sub += price;
            shipCost = Shop.d(ret, "shipping_cost");
            items.add(Shop.obj("name", Shop.s(p, "name"), "order_number", Shop.s(found[0], "increment_id"), "url_key", Shop.s(p, "url_key"),
                    "qty", Shop.s(ret, "qty"), "price", String.valueOf(price), "return_item_price", price, "size", Shop.s(size, "size_label"),
                    "colorwayName", shop.colourName(p).isEmpty() ? Shop.s(p, "name") : Shop.s(p, "name") + " - " + shop.colourName(p), "id", Shop.s(ret, "item_id"), "return_item_id", Shop.s(ret, "item_id"), "order_id", Shop.s(found[0], "entity_id"),
                    "sku", Shop.s(p, "sku"), "parent_sku", Shop.s(p, "sku"), "image", shop.image(p, ""), "parent_id", Shop.s(p, "entity_id")));
        }
        boolean credit = "1".equals(Shop.s(first, "refund_type_id"));
        double refund = Shop.round(sub - (credit ? 0 : shipCost));
        return Shop.obj("request_id", Shop.s(first, "request_id"), "return_number", Shop.s(first, "return_number"), "date_requested", Shop.s(first, "date_requested"),
                "total", refund, "sub_total", Shop.round(sub), "total_tax", Shop.round(refund / 11), "include_tax", true, "cash", credit ? 0 : refund,
                "store_credit", credit ? refund : 0, "refund", refund, "status", (int) Shop.d(first, "status"), "is_refundid", 0,
                "shipping_cost", credit ? 0 : shipCost, "track_url", "https://track.example/" + Shop.s(first, "tracking_number"), "items", items);
    }

    private Object history(StubBackend.Req r, JsonObject c) {
        List<String> seen = new ArrayList<>();
        JsonArray all = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("returns")) {
            JsonObject ret = e.getAsJsonObject();
            if (seen.contains(Shop.s(ret, "request_id")) || (int) Shop.d(ret, "status") == 0) continue; // a cancelled request is no longer listed
            seen.add(Shop.s(ret, "request_id"));
            JsonObject d = details(r, c, ret);
            JsonArray pics = new JsonArray();
            for (JsonElement it : d.getAsJsonArray("items")) pics.add(Shop.obj("id", Shop.s(it.getAsJsonObject(), "id"), "image", Shop.s(it.getAsJsonObject(), "image")));
            all.add(Shop.obj("request_id", Shop.s(d, "request_id"), "return_number", Shop.s(d, "return_number"), "date_requested", Shop.s(d, "date_requested"),
                    "is_refundid", 0, "shipping_cost", d.get("shipping_cost").getAsDouble(), "total_amount", d.get("total").getAsDouble(),
                    "status", d.get("status").getAsInt(), "track_url", Shop.s(d, "track_url"), "items", pics));
        }
        int limit = 10;
        int page = Math.max(1, r.i("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) out.add(all.get(all.size() - 1 - i));
        JsonObject o = Shop.ok(out);
        o.add("collection", Shop.obj("totalCount", all.size(), "page", page, "itemsPerPage", limit, "sortOrder", "desc", "limit", limit, "total", all.size()));
        return o;
    }

    /** Cancels a return request that was not yet sent; an edit lists its items again, as chosen, for the app to choose anew (the app cancels it next). */
    private Object cancelReturn(StubBackend.Req r, JsonObject c, boolean edit) {
        String id = r.p("request_id", "");
        JsonArray items = new JsonArray();
        boolean any = false;
        for (JsonElement e : c.getAsJsonArray("returns")) {
            JsonObject ret = e.getAsJsonObject();
            if (!Shop.s(ret, "request_id").equals(id)) continue;
            if ((int) Shop.d(ret, "status") != 1) return Shop.error("Returns", "This return can no longer be changed.");
            if (!edit) ret.addProperty("status", 0);
            any = true;
            JsonObject[] found = findItem(c, Shop.s(ret, "item_id"));
            JsonObject item = returnItem(r, c, found[0], found[1], position(c, Shop.s(ret, "item_id")));
            if (ret.has("options")) { // the reason as chosen; the refund is chosen anew
                JsonObject chosen = ret.getAsJsonObject("options").deepCopy();
                chosen.remove("refundTypeId");
                item.add("returnOptionsSelected", chosen);
            }
            items.add(item);
        }
        if (!any) return Shop.error("Returns", "The return that was requested doesn't exist.");
        return edit ? Shop.ok(Shop.obj("items", items, "message", "Choose your items again.", "status", "success"))
                : Shop.obj("status", "success", "message", "Your return has been cancelled.");
    }
}
