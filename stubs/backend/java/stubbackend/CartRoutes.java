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
            if (id.equals(Shop.s(p, "parent_id")) || shop.product(id) != null && Shop.size(shop.product(id), id) == null) {
                return reply(r, "Please select a size.");
            }
            String qty = Shop.s(p, "qty");
            String err = c.add(id, qty == null ? 1 : (int) Shop.d(p, "qty"), shop);
            if (err != null) return reply(r, err);
        }
        return reply(r, null);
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
