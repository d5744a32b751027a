/*
 * Stub backend: one shopping cart (items by size id, coupon, gift cards, store credit, delivery
 * method) and its totals in the app's CartListData shape.
 */
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Cart {
    static final class Item {
        final String itemId;
        String childId;
        int qty;
        JsonObject giftcard;

        Item(String itemId, String childId, int qty) {
            this.itemId = itemId;
            this.childId = childId;
            this.qty = qty;
        }
    }

    final List<Item> items = new ArrayList<>();
    String coupon;
    /** gift card code -> amount applied */
    final Map<String, Double> giftCards = new LinkedHashMap<>();
    double storeCredit;
    String delivery = "standard";
    JsonObject address;

    /** Adds qty of a size; returns an error message or null. */
    synchronized String add(String childId, int qty, Shop shop) {
        JsonObject p = childId == null ? null : shop.productOfChild(childId);
        if (p == null) return "The product that was requested doesn't exist.";
        if (qty <= 0) return "Please enter a valid quantity.";
        JsonObject size = Shop.size(p, childId);
        if (size == null) return "Please select a size.";
        Item existing = find(childId);
        int want = qty + (existing == null ? 0 : existing.qty);
        if (want > Shop.d(size, "qty")) return "Sorry, " + Shop.s(p, "name") + " in size " + Shop.s(size, "size_label") + " is out of stock.";
        if (existing != null) existing.qty = want;
        else items.add(new Item(shop.nextId(), childId, qty));
        return null;
    }

    synchronized String setQty(String ref, int qty, Shop shop) {
        Item it = item(ref);
        if (it == null) return "The item is no longer in your bag.";
        if (qty <= 0) {
            items.remove(it);
            return null;
        }
        JsonObject p = shop.productOfChild(it.childId);
        if (qty > Shop.d(Shop.size(p, it.childId), "qty")) return "The requested quantity is not available.";
        it.qty = qty;
        return null;
    }

    synchronized String change(String oldRef, String newChildId, Shop shop) {
        Item it = item(oldRef);
        if (it == null) return "The item is no longer in your bag.";
        JsonObject p = shop.productOfChild(newChildId);
        if (p == null || Shop.size(p, newChildId) == null) return "The product that was requested doesn't exist.";
        if (it.qty > Shop.d(Shop.size(p, newChildId), "qty")) return "Sorry, that size is out of stock.";
        Item same = find(newChildId);
        if (same != null && same != it) {
            same.qty += it.qty;
            items.remove(it);
        } else {
            it.childId = newChildId;
        }
        return null;
    }

    synchronized boolean remove(String ref) {
        return items.remove(item(ref));
    }

    /** An item by item id or size id. */
    Item item(String ref) {
        for (Item it : items) if (it.itemId.equals(ref)) return it;
        return find(ref);
    }

    Item find(String childId) {
        for (Item it : items) if (it.childId.equals(childId)) return it;
        return null;
    }

    int count() {
        int n = 0;
        for (Item it : items) n += it.qty;
        return n;
    }

    synchronized double subtotal(Shop shop) {
        double t = 0;
        for (Item it : items) t += Shop.price(shop.productOfChild(it.childId)) * it.qty;
        return Shop.round(t);
    }

    double discount(Shop shop) {
        JsonObject c = coupon == null ? null : couponOf(shop, coupon);
        if (c == null) return 0;
        double sub = subtotal(shop);
        double amount = "percent".equals(Shop.s(c, "type")) ? sub * Shop.d(c, "amount") / 100 : Shop.d(c, "amount");
        return Shop.round(Math.min(sub, amount));
    }

    static JsonObject couponOf(Shop shop, String code) {
        for (JsonElement e : shop.data.getAsJsonArray("coupons")) {
            if (Shop.s(e.getAsJsonObject(), "code").equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The store's rate for a method and country (the shipping address's, else the store's), or null. */
    JsonObject rate(Shop shop, JsonObject store, String method, String country) {
        JsonObject rates = shop.data.getAsJsonObject("shipping_rates").getAsJsonObject(Shop.s(store, "website_id"));
        if (rates == null || !rates.has(method)) return null;
        if (country == null) country = address != null && Shop.s(address, "country_id") != null ? Shop.s(address, "country_id") : Shop.s(store, "country_code");
        JsonElement r = rates.getAsJsonObject(method).get(country);
        return r == null ? null : r.getAsJsonObject();
    }

    /** Shipping for the cart value: free from the rate's cart_value_from, else its price. */
    double shipping(Shop shop, JsonObject store, double value) {
        if (items.isEmpty()) return 0;
        JsonObject r = rate(shop, store, delivery, null);
        if (r == null) r = rate(shop, store, "standard", null);
        if (r == null) return 0;
        return value >= Shop.d(r, "cart_value_from") ? 0 : Shop.d(r, "price");
    }

    /** The cart with its items and totals in the app's CartListData shape. */
    synchronized JsonObject json(Shop shop, JsonObject store, String owner) {
        // extra summary lines only: the app shows subtotal, discount, shipping, store credit and total from the fields below
        JsonArray lines = new JsonArray();
        JsonArray out = new JsonArray();
        for (Item it : items) {
            JsonObject p = shop.productOfChild(it.childId);
            JsonObject size = Shop.size(p, it.childId);
            double unit = Shop.price(p);
            JsonObject o = Shop.obj("item_id", it.itemId, "product_id", it.childId, "name", Shop.s(p, "name"), "sku", Shop.s(p, "sku") + "-" + Shop.s(size, "size_id"),
                    "qty", String.valueOf(it.qty), "cost", String.valueOf(unit), "line_total", String.valueOf(Shop.round(unit * it.qty)),
                    "product_type", p.has("type_id") ? Shop.s(p, "type_id") : "simple", "image", shop.image(p, ""), "small_image_app_medium", shop.image(p, ""),
                    "warehouse_id", "1", "out_of_stock", Shop.d(size, "qty") < it.qty);
            o.add("parentData", shop.productDetailJson(p, store));
            o.add("giftcardData", it.giftcard);
            JsonArray children = new JsonArray();
            int i = 0;
            for (JsonElement c : p.getAsJsonArray("sizes")) children.add(shop.sizeJson(p, c.getAsJsonObject(), i++));
            o.add("childProducts", children);
            out.add(o);
        }
        double sub = subtotal(shop);
        double disc = discount(shop);
        double ship = shipping(shop, store, sub - disc);
        double due = sub - disc + ship;
        JsonArray cards = new JsonArray();
        giftCards.clear();
        for (String code : new ArrayList<>(appliedCards)) {
            double bal = shop.giftBalance(code);
            double use = Shop.round(Math.min(bal, due));
            giftCards.put(code, use);
            due -= use;
            cards.add(Shop.obj("code", code, "value", use, "amount", use, "from_loyalty", false));
        }
        double credit = Shop.round(Math.min(storeCredit, due));
        due = Shop.round(due - credit);
        JsonObject o = Shop.obj("entity_id", owner, "store_id", Shop.s(store, "website_id"), "quote_currency_code", Shop.s(store, "currency"),
                "items", out, "items_count", String.valueOf(items.size()), "items_qty", String.valueOf(count()),
                "subtotal", sub, "product_total", Shop.round(sub - disc), "subtotal_including_tax", sub, "grand_total", due, "parcel_total", due,
                "tax", String.format("%.2f", due / 11), "gst", String.format("%.2f", due / 11), "total_tax", String.format("%.2f", due / 11), "includeTax", true,
                "giftcards", cards, "use_customer_balance", credit > 0 ? "1" : "0", "customer_balance_amount_used", String.valueOf(credit),
                "store_credit", Shop.obj("amount", credit), "is_virtual", false, "line_items", lines,
                "shipping", Shop.obj("method", delivery, "amount", String.valueOf(ship), "description", delivery.equals("express") ? "Express" : "Standard"));
        o.add("discount", coupon == null ? null : Shop.obj("code", coupon, "value", disc, "amount", disc, "from_loyalty", false));
        return o;
    }

    final List<String> appliedCards = new ArrayList<>();
}
