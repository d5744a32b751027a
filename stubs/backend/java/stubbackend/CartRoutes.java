/*
 * Stub backend: cart and checkout endpoints (bag, count, add/update/remove, coupons, gift cards,
 * store credit, delivery method, payment set-up, placing an order).
 */
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class CartRoutes {
    private final Shop shop;

    CartRoutes(Shop shop) {
        this.shop = shop;
    }

    void register(StubBackend s) {
        s.on("GET", "/api/shopping-cart/list", r -> reply(r, null));
        s.on("GET", "/api/basket/items-count", r -> Shop.ok(Shop.obj("count", shop.cart(r).count())));
        s.on("GET", "/api/product/basket-recommendations", this::basketRecommendations);
        s.on("POST", "/api/shopping-cart/add", this::add);
        s.on("PUT", "/api/shopping-cart/update-qty", r -> {
            JsonObject p = products(r).get(0);
            return reply(r, shop.cart(r).setQty(first(p, "item_id", "product_id"), (int) Shop.d(p, "qty"), shop));
        });
        s.on("PUT", "/api/shopping-cart/update-product", r -> {
            JsonObject p = products(r).get(0);
            return reply(r, shop.cart(r).change(first(p, "item_id", "old_product_id"), Shop.s(p, "new_product_id"), shop));
        });
        s.on("PUT", "/api/shopping-cart/remove-product", r -> remove(r, first(products(r).get(0), "item_id", "product_id")));
        s.on("PUT", "/api/shopping-cart/remove-item", r -> remove(r, r.p("item_id", r.p("product_id", ""))));
        s.on("DELETE", "/api/shopping-cart/clear-all", r -> {
            Cart c = shop.cart(r);
            synchronized (c) {
                c.items.clear();
                c.coupon = null;
                c.appliedCards.clear();
                c.storeCredit = 0;
            }
            return reply(r, null);
        });
        s.on("POST", "/api/checkout/apply-coupon-card", this::applyCoupon);
        s.on("POST", "/api/shopping-cart/remove-promotion-code", r -> {
            shop.cart(r).coupon = null;
            return coupon(r, null);
        });
        s.on("POST", "/api/checkout/apply-gift-card", this::applyGiftCard);
        s.on("POST", "/api/shopping-cart/remove-gift-card", r -> {
            shop.cart(r).appliedCards.removeIf(c -> c.equalsIgnoreCase(cardCode(r)));
            return coupon(r, null);
        });
        s.on("GET", "/api/shopping-cart/gift-card-balance", r -> {
            double bal = shop.giftBalance(cardCode(r));
            return bal < 0 ? Shop.error("Gift card", "This gift card code is not valid.")
                    : Shop.ok(Shop.obj("code", cardCode(r), "balance", bal, "currency", Shop.s(shop.store(r), "currency")));
        });
        s.on("POST", "/api/checkout/apply-store-credit", this::applyStoreCredit);
        s.on("GET", "/api/checkout/delivery-method", this::deliveryMethods);
        s.on("POST", "/api/checkout/delivery-method/update", this::updateDelivery);
        // the checkout's drop-in runs in Adyen's test environment, the returns' in a live one (ReturnsActivity3): each gets its kind of client key
        s.on("GET", "/api/checkout/adyen-payment-methods", r -> paymentMethods(r, "test_STUBBACKENDCLIENTKEY000000000000"));
        s.on("GET", "/api/returns/adyen-payment-methods", r -> paymentMethods(r, "live_STUBBACKENDCLIENTKEY000000000000"));
        s.on("POST", "/api/checkout/adyen-disable-stored-card", r -> r.p("identifier") == null ? Shop.error("Payment", "identifier is required.")
                : Shop.obj("status", "success", "message", "Card removed.", "data", Shop.obj("identifier", r.p("identifier"))));
        s.on("POST", "/api/checkout/braintree-token", r -> Shop.ok(Shop.obj("token", "sandbox_" + Integer.toHexString(Shop.token(r).hashCode()))));
        s.on("GET", "/api/checkout/afterpay-config", r -> Shop.ok(Shop.obj("maximum_amount", "2000.00", "currency", Shop.s(shop.store(r), "currency"),
                "locale", "en_" + Shop.s(shop.store(r), "country_code"))));
        s.on("POST", "/api/checkout/afterpay-setup", this::afterpaySetup);
        s.on("POST", "/api/checkout/track-initiate-checkout", r -> Shop.ok(Shop.obj("items", shop.cart(r).count())));
        s.on("POST", "/api/checkout/adyen-donations", r -> Shop.obj("status", r.p("amount") == null ? "error" : "success"));
        s.on("POST", "/api/checkout/adyen-action-data", this::actionData);
        s.on("POST", "/api/checkout/finalize-order", this::finalise);
        s.on("POST", "/api/checkout/cancel-order", this::cancelOrder);
        s.on("POST", "/api/product/update-gift-card", this::updateGiftCardItem);
        s.on("GET", "/api/aupost-locations", this::parcelPoints);
        s.on("POST", "/agent/geo", this::parcelPoints);
        s.on("GET", "/api/address/validate", this::validateAddress);
        s.on("POST", "/api/shopping-cart/remove-store-credit", r -> {
            shop.cart(r).storeCredit = 0;
            return coupon(r, null);
        });
    }

    /** The cart as CartProduct: data is a one-element list of the cart; an error keeps the cart too. */
    Object reply(StubBackend.Req r, String error) {
        Cart c = shop.cart(r);
        JsonArray list = new JsonArray();
        list.add(c.json(shop, shop.store(r), owner(r)));
        JsonObject o = error == null ? Shop.ok(list) : Shop.error("Bag", error);
        if (error != null) o.add("data", list);
        return o;
    }

    /** The cart as CouponCard: data is the cart itself. */
    Object coupon(StubBackend.Req r, String error) {
        JsonObject cart = shop.cart(r).json(shop, shop.store(r), owner(r));
        JsonObject o = error == null ? Shop.ok(cart) : Shop.error("Bag", error);
        if (error != null) o.add("data", cart);
        return o;
    }

    private String owner(StubBackend.Req r) {
        JsonObject c = shop.customer(r);
        return c == null ? "guest" : Shop.s(c, "entity_id");
    }

    static String first(JsonObject o, String... keys) {
        for (String k : keys) if (Shop.s(o, k) != null && !Shop.s(o, k).isEmpty()) return Shop.s(o, k);
        return "";
    }

    /** The "product" value of the body: an object, a JSON string or a list of them. */
    static List<JsonObject> products(StubBackend.Req r) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = r.body.get("product");
        if (e == null || e.isJsonNull()) e = r.body;
        if (e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        } else {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private Object add(StubBackend.Req r) {
        Cart c = shop.cart(r);
        for (JsonObject p : products(r)) {
            String id = Shop.s(p, "product_id");
            if (id == null || id.isEmpty()) return reply(r, "Please select a size.");
            if (shop.product(id) != null && Shop.size(shop.product(id), id) == null) {
                return reply(r, "Please select a size.");
            }
            String qty = Shop.s(p, "qty");
            String err = c.add(id, qty == null ? 1 : (int) Shop.d(p, "qty"), shop);
            if (err != null) return reply(r, err);
        }
        return reply(r, null);
    }

    /** Products of the catalogue not in the session's bag, those sharing a category with its first item first. */
    private Object basketRecommendations(StubBackend.Req r) {
        List<String> inBag = new ArrayList<>();
        for (Cart.Item it : shop.cart(r).items) inBag.add(Shop.s(shop.productOfChild(it.childId), "entity_id"));
        JsonArray results = new JsonArray();
        for (JsonObject p : shop.recommend(inBag, inBag.isEmpty() ? null : inBag.get(0), 10)) {
            results.add(Shop.obj("productName", Shop.s(p, "name")));
        }
        return Shop.obj("results", results);
    }

    private Object remove(StubBackend.Req r, String ref) {
        return reply(r, shop.cart(r).remove(ref) ? null : "The item is no longer in your bag.");
    }

    private Object applyCoupon(StubBackend.Req r) {
        String code = r.p("code", r.p("coupon_code", ""));
        if (code.isBlank()) return coupon(r, "Please enter a promo code.");
        Cart c = shop.cart(r);
        if (Cart.couponOf(shop, code) == null) return coupon(r, "The promo code \"" + code + "\" is not valid.");
        if (c.items.isEmpty()) return coupon(r, "Add items to your bag before using a promo code.");
        c.coupon = Shop.s(Cart.couponOf(shop, code), "code");
        return coupon(r, null);
    }

    static String cardCode(StubBackend.Req r) {
        return r.p("code", r.p("giftcard_code", r.p("gift_card_code", r.p("card_number", "")))).trim();
    }

    private Object applyGiftCard(StubBackend.Req r) {
        String code = cardCode(r);
        double bal = shop.giftBalance(code);
        if (bal < 0) return coupon(r, "This gift card code is not valid.");
        if (bal == 0) return coupon(r, "This gift card has no balance left.");
        Cart c = shop.cart(r);
        if (c.appliedCards.stream().noneMatch(x -> x.equalsIgnoreCase(code))) c.appliedCards.add(code);
        return coupon(r, null);
    }

    /** The delivery methods for the address sent, priced for the cart's value. */
    private Object deliveryMethods(StubBackend.Req r) {
        Cart c = shop.cart(r);
        JsonObject store = shop.store(r);
        String country = r.p("delivery_country_code", Shop.s(store, "country_code"));
        double value = c.subtotal(shop) - c.discount(shop);
        JsonArray out = new JsonArray();
        for (String code : new String[]{"standard", "express"}) {
            JsonObject rate = c.rate(shop, store, code, country);
            if (rate == null) continue;
            double price = value >= Shop.d(rate, "cart_value_from") ? 0 : Shop.d(rate, "price");
            out.add(Shop.obj("code", code, "title", code.equals("express") ? "Express" : "Standard", "description", code.equals("express") ? "1-3 business days" : "3-7 business days",
                    "sub_description", "", "message", price == 0 ? "Free" : "", "price", String.format("%.2f", price), "allowed", !c.items.isEmpty()));
        }
        if (out.size() == 0) {
            JsonObject o = Shop.error("Delivery", "Sorry, we don't deliver to " + country + " from this store.");
            o.add("data", out);
            return o;
        }
        JsonObject o = Shop.ok(out);
        o.addProperty("delay_message", "");
        return o;
    }

    private Object updateDelivery(StubBackend.Req r) {
        Cart c = shop.cart(r);
        String code = r.p("shipping_method", r.p("delivery_method", r.p("code", c.delivery)));
        JsonElement a = r.body.get("shipping_address");
        if (a != null && a.isJsonPrimitive()) a = JsonParser.parseString(a.getAsString());
        if (a != null && a.isJsonObject()) c.address = a.getAsJsonObject();
        if (c.rate(shop, shop.store(r), code, null) == null) return reply(r, "That delivery method is not available for this address.");
        c.delivery = code;
        return reply(r, null);
    }

    private Object paymentMethods(StubBackend.Req r, String clientKey) {
        JsonArray methods = new JsonArray();
        methods.add(Shop.obj("name", "Credit Card", "type", "scheme", "brands", List.of("visa", "mc", "amex")));
        methods.add(Shop.obj("name", "PayPal", "type", "paypal"));
        methods.add(Shop.obj("name", "Google Pay", "type", "googlepay"));
        // data.paymentMethods is the Adyen /paymentMethods response, as the checkout and returns screens read it
        JsonObject o = Shop.ok(Shop.obj("paymentMethods", Shop.obj("paymentMethods", methods, "storedPaymentMethods", new JsonArray())));
        o.addProperty("adyenClientKey", clientKey);
        return o;
    }

    private Object afterpaySetup(StubBackend.Req r) {
        Cart c = shop.cart(r);
        if (c.items.isEmpty()) return Shop.error("Afterpay", "Your bag is empty.");
        JsonObject cart = c.json(shop, shop.store(r), owner(r));
        if (cart.get("grand_total").getAsDouble() > 2000) return Shop.error("Afterpay", "Afterpay is available for orders up to $2000.");
        String token = "ap_" + shop.nextId();
        return Shop.ok(Shop.obj("order_token", token, "redirect_url", r.p("return_url_success", shop.server.baseUrl() + "afterpay/") + "?orderToken=" + token + "&status=SUCCESS"));
    }

    /** A 3-D Secure or redirect result completes the payment: the order is placed. */
    private Object actionData(StubBackend.Req r) {
        if (r.body.get("details") == null && r.body.get("actionData") == null && r.body.get("payment") == null) {
            return Shop.error("Payment", "The payment details are missing.");
        }
        return finalise(r);
    }

    /** Places the order: the bag becomes an order of the customer, stock, gift cards and store credit are used up. */
    private Object finalise(StubBackend.Req r) {
        Cart c = shop.cart(r);
        JsonObject customer = shop.customer(r);
        synchronized (c) {
            if (c.items.isEmpty()) return Shop.error("Checkout", "Your bag is empty.");
            if (r.body.get("payment") == null && r.body.get("googlepay") == null && r.body.get("details") == null && r.body.get("actionData") == null) {
                return Shop.error("Checkout", "Please choose a payment method.");
            }
            JsonElement a = r.body.get("shipping_address");
            if (a != null && a.isJsonObject()) c.address = a.getAsJsonObject();
            if (c.address == null && customer != null && customer.getAsJsonArray("addresses").size() > 0) {
                c.address = OrderRoutes.address(customer, null);
            }
            if (c.address == null) return Shop.error("Checkout", "Please enter a shipping address.");
            for (Cart.Item it : c.items) {
                JsonObject size = Shop.size(shop.productOfChild(it.childId), it.childId);
                if (Shop.d(size, "qty") < it.qty) return Shop.error("Checkout", "Some items in your bag are no longer available.");
            }
            JsonObject store = shop.store(r);
            JsonObject cart = c.json(shop, store, owner(r));
            String id = shop.nextId();
            JsonArray items = new JsonArray();
            for (Cart.Item it : c.items) {
                JsonObject p = shop.productOfChild(it.childId);
                JsonObject size = Shop.size(p, it.childId);
                size.addProperty("qty", String.valueOf((int) Shop.d(size, "qty") - it.qty));
                items.add(Shop.obj("item_id", it.itemId, "product_id", it.childId, "qty", it.qty, "price", Shop.price(p)));
            }
            for (java.util.Map.Entry<String, Double> g : c.giftCards.entrySet()) {
                for (JsonElement e : shop.data.getAsJsonArray("gift_cards")) {
                    JsonObject card = e.getAsJsonObject();
                    if (Shop.s(card, "code").equalsIgnoreCase(g.getKey())) card.addProperty("balance", Shop.round(Shop.d(card, "balance") - g.getValue()));
                }
            }
            double credit = Shop.d(cart.getAsJsonObject("store_credit"), "amount");
            double ship = Double.parseDouble(Shop.s(cart.getAsJsonObject("shipping"), "amount"));
            String increment = "1000" + id;
            if (customer != null) {
                customer.addProperty("store_credit", Shop.round(Shop.d(customer, "store_credit") - credit));
                if (credit > 0) {
                    customer.getAsJsonArray("credit_history").add(Shop.obj("action", "Order", "amount", -credit,
                            "date", java.time.LocalDate.now().toString(), "comment", "Order " + increment));
                }
                customer.getAsJsonArray("orders").add(Shop.obj("entity_id", id, "increment_id", increment, "created_at", java.time.LocalDateTime.now().toString().replace('T', ' ').substring(0, 19),
                        "status", "Processing", "shipping_description", c.delivery.equals("express") ? "Express" : "Standard",
                        "payment_method", r.body.get("googlepay") != null ? "Google Pay" : "Credit card",
                        "items", items, "shipping", ship, "store_credit_used", credit, "tracking", new JsonArray(),
                        "grand_total", cart.get("grand_total"), "giftcards", cart.get("giftcards"), "discount", cart.get("discount"), "shipping_address", c.address));
            }
            String email = customer != null ? Shop.s(customer, "email") : Shop.s(c.address, "email");
            JsonObject order = Shop.obj("entity_id", id, "increment_id", increment, "customer_id", customer == null ? "" : Shop.s(customer, "entity_id"),
                    "customer_email", email, "customer_firstname", Shop.s(c.address, "firstname"), "customer_lastname", Shop.s(c.address, "lastname"),
                    "grand_total", cart.get("grand_total"), "subtotal", cart.get("subtotal"), "tax", Shop.round(cart.get("grand_total").getAsDouble() / 11),
                    "tax_amount", Shop.round(cart.get("grand_total").getAsDouble() / 11), "store_credit_used", credit, "giftcards", cart.get("giftcards"),
                    "shipping_description", c.delivery.equals("express") ? "Express" : "Standard", "shipping_method", c.delivery,
                    "payment_method", "adyen", "store_id", Shop.s(store, "website_id"), "total_item_count", c.items.size(), "total_qty_ordered", c.count(),
                    "email_sent", true);
            c.items.clear();
            c.coupon = null;
            c.appliedCards.clear();
            c.giftCards.clear();
            c.storeCredit = 0;
            return Shop.ok(Shop.obj("order_no", increment, "order", order));
        }
    }

    private Object cancelOrder(StubBackend.Req r) {
        JsonObject customer = shop.customer(r);
        if (customer == null) return Shop.notLoggedIn();
        JsonObject o = OrderRoutes.order(customer, r.p("order_no", ""));
        if (o == null) return Shop.error("Order", "The order that was requested doesn't exist.");
        if (!"Processing".equals(Shop.s(o, "status")) && !"Pending".equals(Shop.s(o, "status"))) return Shop.error("Order", "This order can no longer be cancelled.");
        o.addProperty("status", "Cancelled");
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject size = Shop.size(shop.productOfChild(Shop.s(it, "product_id")), Shop.s(it, "product_id"));
            size.addProperty("qty", String.valueOf((int) (Shop.d(size, "qty") + Shop.d(it, "qty"))));
        }
        customer.addProperty("store_credit", Shop.round(Shop.d(customer, "store_credit") + Shop.d(o, "store_credit_used")));
        return Shop.obj("status", "success", "message", "Your order has been cancelled.", "data", Shop.obj("order_no", Shop.s(o, "increment_id")));
    }

    /** Gift card item details (recipient, message, amount) kept on the bag item. */
    private Object updateGiftCardItem(StubBackend.Req r) {
        Cart c = shop.cart(r);
        Cart.Item it = c.item(r.p("item_id", ""));
        if (it == null) return Shop.error("Gift card", "The item is no longer in your bag.");
        JsonElement g = r.body.has("giftcardData") ? r.body.get("giftcardData") : r.body;
        if (g.isJsonPrimitive()) g = JsonParser.parseString(g.getAsString());
        JsonObject data = g.getAsJsonObject();
        String email = Shop.s(data, "giftcard_recipient_email");
        if (email == null || !email.contains("@")) return Shop.error("Gift card", "Please enter the recipient's email address.");
        it.giftcard = data;
        return Shop.obj("status", "success", "message", "Gift card updated.", "data", data);
    }

    /** Pick-up points near lat/lng (or matching the query text), nearest first. */
    private Object parcelPoints(StubBackend.Req r) {
        String q = r.p("query", "").toLowerCase(java.util.Locale.ROOT);
        double lat = Double.parseDouble(r.p("lat", "0"));
        double lng = Double.parseDouble(r.p("lng", "0"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : shop.data.getAsJsonArray("parcel_points")) {
            JsonObject p = e.getAsJsonObject();
            String text = (Shop.s(p, "name") + " " + Shop.s(p, "suburb") + " " + Shop.s(p, "postcode") + " " + Shop.s(p, "state")).toLowerCase(java.util.Locale.ROOT);
            if (!q.isEmpty() && lat == 0 && !text.contains(q)) continue;
            found.add(p);
        }
        found.sort(java.util.Comparator.comparingDouble(p -> km(lat, lng, p)));
        JsonArray out = new JsonArray();
        for (JsonObject p : found.subList(0, Math.min(found.size(), r.i("max", 10)))) {
            out.add(Shop.obj("id", Shop.s(p, "id"), "name", Shop.s(p, "name"), "address", Shop.s(p, "address"),
                    "city_state_postcode", Shop.s(p, "suburb") + " " + Shop.s(p, "state") + " " + Shop.s(p, "postcode"), "state", Shop.s(p, "state"),
                    "country", Shop.s(p, "country"), "distance", lat == 0 ? 0 : (int) Math.round(km(lat, lng, p) * 1000), "open", Shop.s(p, "hours"),
                    "firstname", "", "lastname", "", "telephone", ""));
        }
        return Shop.obj("results", out);
    }

    static double km(double lat, double lng, JsonObject p) {
        double dLat = Math.toRadians(Shop.d(p, "latitude") - lat);
        double dLng = Math.toRadians(Shop.d(p, "longitude") - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(Shop.d(p, "latitude"))) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Address validation against the known addresses: valid when street, city/suburb and postcode match one. */
    private Object validateAddress(StubBackend.Req r) {
        String street = r.p("street", "").trim().toLowerCase(java.util.Locale.ROOT);
        String post = r.p("post_code", "").trim();
        JsonArray suggestions = new JsonArray();
        boolean valid = false;
        for (JsonElement e : shop.data.getAsJsonArray("places")) {
            JsonObject a = e.getAsJsonObject();
            boolean samePost = Shop.s(a, "postcode").equals(post);
            boolean sameStreet = Shop.s(a, "street").toLowerCase(java.util.Locale.ROOT).equals(street);
            String town = r.p("suburb", r.p("city", "")).trim();
            if (samePost && sameStreet && Shop.s(a, "city").equalsIgnoreCase(town)) valid = true;
            if (samePost || sameStreet) {
                suggestions.add(Shop.obj("street", Shop.s(a, "street"), "suburb", Shop.s(a, "city"), "city", Shop.s(a, "city"), "state", Shop.s(a, "region"),
                        "post_code", Shop.s(a, "postcode"), "country", Shop.s(a, "country"), "country_code", Shop.s(a, "country")));
            }
        }
        return Shop.obj("valid", valid, "suggestions", suggestions);
    }

    private Object applyStoreCredit(StubBackend.Req r) {
        JsonObject cust = shop.customer(r);
        if (cust == null) return Shop.notLoggedIn();
        double have = Shop.d(cust, "store_credit");
        if (have <= 0) return coupon(r, "You have no store credit.");
        double want = r.p("amount") == null ? have : Math.min(have, Double.parseDouble(r.p("amount")));
        shop.cart(r).storeCredit = want;
        return coupon(r, null);
    }
}
