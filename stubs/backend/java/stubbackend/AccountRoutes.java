/*
 * Stub backend: customer endpoints (tokens, log-in, registration, password reset, Google/Apple/
 * Facebook sign-in, push tokens, profile, addresses, wishlist, store credit, newsletter,
 * notification settings, loyalty, the customer's reviews).
 */
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;

final class AccountRoutes {
    private final Shop shop;
    private final JsonObject data;

    AccountRoutes(Shop shop) {
        this.shop = shop;
        this.data = shop.data;
    }

    void register(StubBackend s) {
        s.on("POST", "/api/customer/get-token", this::guestToken);
        s.on("POST", "/api/customer/registered", r -> r.p("email") == null ? Shop.error("Error", "Email is required")
                : Shop.ok(Shop.obj("registered", shop.userByEmail(r.p("email")) != null ? "true" : "false")));
        s.on("POST", "/api/customer/login", this::login);
        s.on("POST", "/api/customer/migratePassword", this::migratePassword);
        s.on("POST", "/api/customer/register", r -> {
            JsonObject out = (JsonObject) registerCustomer(r);
            if (r.body.has("token") && out.has("data")) { // UserApi.register (RegistrationStatus) reads data as a list
                JsonArray list = new JsonArray();
                list.add(out.get("data"));
                out.add("data", list);
            }
            return out;
        });
        s.on("POST", "/api/customer/reset-password", this::resetPassword);
        s.on("POST", "/api/customer/signinLink", this::signinLink);
        s.on("POST", "/api/customer/google-login", this::google);
        s.on("POST", "/api/customer/refresh-google-customer", this::google);
        s.on("POST", "/api/customer/sign-in-with-apple", this::appleSignIn);
        s.on("POST", "/api/customer/register-with-apple", this::appleRegister);
        s.on("POST", "/api/customer/refresh-token-with-apple", this::appleRegister);
        s.on("POST", "/api/notification/register-token", r -> fcm(r, true));
        s.on("POST", "/api/notification/unregister-token", r -> fcm(r, false));
        s.on("GET", "/api/customer/information", r -> withCustomer(r, c -> Shop.ok(userJson(c))));
        s.on("PUT", "/api/customer/update", r -> withCustomer(r, c -> updateProfile(r, c)));
        s.on("GET", "/api/customer/address", r -> withCustomer(r, c -> Shop.ok(c.getAsJsonArray("addresses"))));
        s.on("POST", "/api/customer/address", r -> withCustomer(r, c -> saveAddress(r, c, null)));
        s.on("PUT", "/api/customer/address", r -> withCustomer(r, c -> saveAddress(r, c, r.p("address_id", r.p("entity_id", "")))));
        s.on("DELETE", "/api/customer/address", r -> withCustomer(r, c -> deleteAddress(r, c)));
        s.on("GET", "/api/customer/wishlist", r -> withCustomer(r, c -> wishlist(r, c)));
        s.on("POST", "/api/customer/wishlist", r -> withCustomer(r, c -> changeWishlist(r, c, true)));
        s.on("PUT", "/api/customer/wishlist", r -> withCustomer(r, c -> changeWishlist(r, c, false)));
        s.on("GET", "/api/customer/store-credit-balance", r -> withCustomer(r, c -> Shop.ok(credit(c))));
        s.on("GET", "/api/customer/credit", r -> withCustomer(r, c -> Shop.ok(Shop.obj("store_credit", credit(c)))));
        s.on("POST", "/api/customer/subscribe-newsletter", r -> newsletter(r, true));
        s.on("POST", "/api/customer/unsubscribe-newsletter", r -> newsletter(r, false));
        s.on("POST", "/api/customer/subscribe-status", r -> newsletter(r, null));
        s.on("POST", "/api/customer/subscribe-wedding", this::wedding);
        s.on("POST", "/api/customer/subscribe-yotpo-sms", this::sms);
        s.on("GET", "/api/notification/settings", r -> Shop.ok(settings(r)));
        s.on("PATCH", "/api/notification/settings", this::updateSettings);
        s.on("GET", "/api/customer/location", r -> Shop.ok(Shop.obj("country_code", Shop.s(shop.store(r), "country_code"))));
        s.on("POST", "/api/customer/session-cookies", r -> {
            JsonObject c = shop.customer(r); // the web session's cookies, as the web screens set them
            return Shop.ok(java.util.List.of("session_token=" + Shop.token(r), "customer_id=" + (c == null ? "" : Shop.s(c, "entity_id")),
                    "store_id=" + Shop.s(shop.store(r), "website_id")));
        });
        s.on("GET", "/api/customer/get-product-reviews", r -> withCustomer(r, c -> Shop.ok(myReviews(c))));
        s.on("POST", "/api/customer/remove-product-review", r -> withCustomer(r, c -> removeReview(r, c)));
        s.on("GET", "/api/loyalty/customer-details", r -> withCustomer(r, this::loyalty));
        s.on("GET", "/api/loyalty/redemption-options", r -> withCustomer(r, c -> Shop.ok(Shop.obj("redemptionOptions", REWARDS, "unusedRewards", c.has("rewards") ? c.get("rewards") : new JsonArray()))));
        s.on("POST", "/api/loyalty/create-redemption", r -> withCustomer(r, c -> redeem(r, c)));
    }

    /** Store credit in the app's StoreCredit shape. */
    static JsonObject credit(JsonObject c) {
        JsonArray history = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("credit_history")) {
            JsonObject h = e.getAsJsonObject();
            history.add(Shop.obj("change", Shop.d(h, "amount"), "date", dateTime(Shop.s(h, "date")), "message", Shop.s(h, "action") + ": " + Shop.s(h, "comment")));
        }
        return Shop.obj("amount", Shop.d(c, "store_credit"), "history", history, "expiry", dateTime(Shop.s(c, "credit_expiry")));
    }

    /** A day as the app reads credit dates, "yyyy-MM-dd HH:mm:ss" (midnight); other values as they are. */
    private static String dateTime(String day) {
        return day != null && day.matches("\\d{4}-\\d{2}-\\d{2}") ? day + " 00:00:00" : day;
    }

    private final java.util.Set<String> subscribers = new java.util.HashSet<>();

    private Object newsletter(StubBackend.Req r, Boolean subscribe) {
        String email = r.p("email");
        if (email == null || !email.contains("@")) return Shop.error("Newsletter", "Please enter a valid email address.");
        JsonObject c = shop.userByEmail(email);
        boolean on;
        synchronized (subscribers) {
            if (subscribe != null) {
                if (c != null) c.addProperty("newsletter", subscribe);
                if (subscribe) subscribers.add(email.toLowerCase());
                else subscribers.remove(email.toLowerCase());
            }
            on = c != null ? c.get("newsletter").getAsBoolean() : subscribers.contains(email.toLowerCase());
        }
        String text = subscribe == null ? (on ? "You are subscribed." : "You are not subscribed.")
                : subscribe ? "Thanks for subscribing!" : "You have been unsubscribed.";
        return Shop.obj("status", "success", "message", text,
                "data", Shop.obj("status", "success", "message", text, "description", on ? "subscribed" : "unsubscribed"));
    }

    private Object wedding(StubBackend.Req r) {
        if (r.p("email") == null || !r.p("email").contains("@") || r.p("wedding_date") == null) {
            return Shop.obj("status", "error", "message", "Email and wedding date are required.", "data", Shop.obj("success", "false"));
        }
        return Shop.obj("status", "success", "message", "See you at the wedding!", "data", Shop.obj("success", "true"));
    }

    private Object sms(StubBackend.Req r) {
        String mobile = r.p("mobile_number", "").replaceAll("\\D", "");
        if (mobile.length() < 6) return Shop.obj("status", "error", "message", "Please enter a valid mobile number.",
                "data", Shop.obj("status", "false", "message", "Please enter a valid mobile number."));
        JsonObject c = shop.customer(r);
        if (c != null) c.addProperty("sms", true);
        return Shop.obj("status", "success", "message", "You are subscribed to SMS.", "data", Shop.obj("status", "true", "message", "You are subscribed to SMS."));
    }

    private final java.util.Map<String, JsonObject> settingsByOwner = new java.util.HashMap<>();

    private JsonObject settings(StubBackend.Req r) {
        JsonObject c = shop.customer(r);
        String owner = c != null ? "c" + Shop.s(c, "entity_id") : Shop.token(r);
        synchronized (settingsByOwner) {
            return settingsByOwner.computeIfAbsent(owner, k -> new JsonObject());
        }
    }

    private Object updateSettings(StubBackend.Req r) {
        JsonElement in = r.body.get("settings");
        if (in == null || !in.isJsonObject()) return Shop.error("Notifications", "settings is required.");
        JsonObject mine = settings(r);
        for (java.util.Map.Entry<String, JsonElement> e : in.getAsJsonObject().entrySet()) mine.addProperty(e.getKey(), e.getValue().getAsString());
        return Shop.ok(mine);
    }

    private JsonArray myReviews(JsonObject c) {
        JsonArray out = new JsonArray();
        for (JsonObject p : shop.products()) {
            for (JsonElement e : p.getAsJsonArray("reviews")) {
                JsonObject v = e.getAsJsonObject();
                if (!Shop.s(c, "entity_id").equals(Shop.s(v, "customer_id"))) continue;
                out.add(Shop.obj("review_id", Shop.s(v, "id"), "product_id", Shop.s(p, "entity_id"), "product_name", Shop.s(p, "name"),
                        "product_image", shop.image(p, ""), "title", Shop.s(v, "title"), "detail", Shop.s(v, "content"), "rating", Shop.s(v, "rating"),
                        "review_date", (Shop.s(v, "created_at") + " 00:00:00").substring(0, 19), "review_status", "Approved", "status_id", "1", "photos", new JsonArray()));
            }
        }
        return out;
    }

    private Object removeReview(StubBackend.Req r, JsonObject c) {
        for (JsonObject p : shop.products()) {
            JsonArray list = p.getAsJsonArray("reviews");
            for (int i = 0; i < list.size(); i++) {
                JsonObject v = list.get(i).getAsJsonObject();
                if (Shop.s(v, "id").equals(r.p("review_id")) && Shop.s(c, "entity_id").equals(Shop.s(v, "customer_id"))) {
                    list.remove(i);
                    return Shop.ok(Shop.obj("review_id", r.p("review_id")));
                }
            }
        }
        return Shop.error("Review", "The review that was requested doesn't exist.");
    }

    static final JsonArray REWARDS = StubBackend.GSON.toJsonTree(java.util.List.of(
            Shop.obj("id", "rw1", "name", "$10 off", "description", "$10 off your next order", "cost_text", "500 points", "amount", 500, "type", "fixed_amount",
                    "discount_amount_cents", 1000, "discount_type", "fixed_amount", "status", 1),
            Shop.obj("id", "rw2", "name", "Free shipping", "description", "Free express shipping", "cost_text", "300 points", "amount", 300, "type", "free_shipping",
                    "discount_amount_cents", 0, "discount_type", "free_shipping", "status", 1))).getAsJsonArray();

    /** Loyalty points: ten per dollar spent on the customer's orders, less points redeemed. */
    static int points(JsonObject c) {
        double spent = 0;
        for (JsonElement o : c.getAsJsonArray("orders")) {
            for (JsonElement i : o.getAsJsonObject().getAsJsonArray("items")) spent += Shop.d(i.getAsJsonObject(), "price") * Shop.d(i.getAsJsonObject(), "qty");
        }
        return (int) (spent * 10) - (int) Shop.d(c, "points_redeemed");
    }

    private Object loyalty(JsonObject c) {
        return Shop.ok(Shop.obj("first_name", Shop.s(c, "firstname"), "last_name", Shop.s(c, "lastname"), "email", Shop.s(c, "email"),
                "phone_number", Shop.s(c, "mobile"), "points_balance", points(c), "points_earned", points(c) + (int) Shop.d(c, "points_redeemed"),
                "total_purchases", c.getAsJsonArray("orders").size(), "perks_redeemed", c.has("rewards") ? c.getAsJsonArray("rewards").size() : 0,
                "opt_in", true, "has_store_account", true, "credit_balance", String.valueOf(Shop.d(c, "store_credit"))));
    }

    private Object redeem(StubBackend.Req r, JsonObject c) {
        JsonObject reward = null;
        for (JsonElement e : REWARDS) if (Shop.s(e.getAsJsonObject(), "id").equals(r.p("redemption_option_id", r.p("id", "")))) reward = e.getAsJsonObject();
        if (reward == null) return Shop.error("Rewards", "The reward that was requested doesn't exist.");
        if (points(c) < Shop.d(reward, "amount")) return Shop.error("Rewards", "You don't have enough points for this reward.");
        c.addProperty("points_redeemed", Shop.d(c, "points_redeemed") + Shop.d(reward, "amount"));
        String code = "RW-" + shop.nextId();
        JsonObject used = reward.deepCopy();
        used.addProperty("code", code);
        if (!c.has("rewards")) c.add("rewards", new JsonArray());
        c.getAsJsonArray("rewards").add(used);
        return Shop.ok(Shop.obj("redemption", Shop.obj("id", code, "created_at", java.time.LocalDateTime.now().toString(), "reward_text", Shop.s(reward, "name"),
                "approved", true, "token", code, "amount", String.valueOf(Shop.d(reward, "discount_amount_cents") / 100))));
    }

    private Object updateProfile(StubBackend.Req r, JsonObject c) {
        String fresh = r.p("new_password");
        if (fresh != null && !fresh.isEmpty()) {
            if (!fresh.equals(r.p("confirm_password"))) return Shop.error("Error", "Passwords do not match");
            if (!Shop.s(c, "password").equals(r.p("old_password"))) return Shop.error("Error", "Invalid old password");
            c.addProperty("password", fresh);
        }
        String email = r.p("email");
        if (email != null && !email.equalsIgnoreCase(Shop.s(c, "email"))) {
            if (shop.userByEmail(email) != null) return Shop.error("Error", "There is already an account with this email address.");
            c.addProperty("email", email.trim());
        }
        for (String[] k : new String[][]{{"firstname", "firstname"}, {"lastname", "lastname"}, {"mobile", "mobile"},
                {"phone_country_code", "phone_country_code"}, {"country_code", "country_code"}, {"dob", "date_of_birth"}}) {
            if (r.p(k[0]) != null) c.addProperty(k[1], r.p(k[0]).trim());
        }
        if (Shop.s(c, "date_of_birth").matches("\\d\\d-\\d\\d-\\d{4}")) { // the app sends dd-MM-yyyy
            String[] d = Shop.s(c, "date_of_birth").split("-");
            c.addProperty("date_of_birth", d[2] + "-" + d[1] + "-" + d[0]);
        }
        JsonObject out = Shop.ok(userJson(c));
        out.addProperty("message", "Your profile has been updated.");
        return out;
    }

    static final String[] ADDRESS_FIELDS = {"firstname", "lastname", "company", "address2", "city", "region", "postcode", "country_id",
            "telephone", "phone_country_code", "phone_country_dial_code", "is_default_shipping", "is_default_billing"};

    private Object saveAddress(StubBackend.Req r, JsonObject c, String id) {
        JsonArray list = c.getAsJsonArray("addresses");
        JsonObject a = null;
        if (id != null) {
            for (JsonElement e : list) if (id.equals(Shop.s(e.getAsJsonObject(), "address_id"))) a = e.getAsJsonObject();
            if (a == null) return Shop.error("Address", "The address that was requested doesn't exist.");
        } else {
            for (String k : new String[]{"firstname", "lastname", "street", "city", "postcode", "country_id"}) {
                if (r.p(k) == null || r.p(k).isBlank()) return Shop.error("Address", "The field " + k + " is required.");
            }
            String newId = shop.nextId();
            a = Shop.obj("address_id", newId, "entity_id", newId, "is_default_shipping", list.size() == 0 ? "1" : "0", "is_default_billing", list.size() == 0 ? "1" : "0");
            list.add(a);
        }
        for (String k : ADDRESS_FIELDS) if (r.p(k) != null) a.addProperty(k, r.p(k));
        JsonElement street = r.body.get("street");
        if (street != null && !street.isJsonNull()) {
            JsonArray lines = new JsonArray();
            if (street.isJsonArray()) lines = street.getAsJsonArray();
            else lines.add(street.getAsString());
            a.add("street", lines);
        } else if (r.p("street") != null) {
            JsonArray lines = new JsonArray();
            lines.add(r.p("street"));
            a.add("street", lines);
        }
        for (String flag : new String[]{"is_default_shipping", "is_default_billing"}) {
            if (truthy(Shop.s(a, flag))) {
                for (JsonElement e : list) e.getAsJsonObject().addProperty(flag, e.getAsJsonObject() == a ? "1" : "0");
            }
        }
        a.addProperty("entity_id", Shop.s(a, "address_id"));
        JsonObject out = Shop.ok(list);
        out.add("address", a);
        return out;
    }

    static boolean truthy(String v) {
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    private Object deleteAddress(StubBackend.Req r, JsonObject c) {
        JsonArray list = c.getAsJsonArray("addresses");
        for (int i = 0; i < list.size(); i++) {
            if (Shop.s(list.get(i).getAsJsonObject(), "address_id").equals(r.p("address_id", r.p("id", "")))) {
                list.remove(i);
                return Shop.ok(list);
            }
        }
        return Shop.error("Address", "The address that was requested doesn't exist.");
    }

    private Object wishlist(StubBackend.Req r, JsonObject c) {
        JsonObject products = new JsonObject();
        boolean showOos = !"false".equals(r.p("show_oos"));
        for (JsonElement e : c.getAsJsonArray("wishlist")) {
            JsonObject p = shop.product(e.getAsString());
            if (p != null && (showOos || Shop.stock(p) > 0)) products.add(Shop.s(p, "entity_id"), shop.productDetailJson(p, shop.store(r)));
        }
        return Shop.ok(Shop.obj("products", products, "count", products.size()));
    }

    private Object changeWishlist(StubBackend.Req r, JsonObject c, boolean add) {
        JsonObject p = shop.product(r.p("product_id", ""));
        if (p == null) p = shop.productOfChild(r.p("product_id", ""));
        if (p == null) return Shop.error("Wishlist", "The product that was requested doesn't exist.");
        JsonArray list = c.getAsJsonArray("wishlist");
        list.remove(p.get("entity_id"));
        if (add) list.add(Shop.s(p, "entity_id"));
        return wishlist(r, c);
    }

    interface CustomerAction {
        Object run(JsonObject customer) throws Exception;
    }

    Object withCustomer(StubBackend.Req r, CustomerAction a) throws Exception {
        JsonObject c = shop.customer(r);
        return c == null ? Shop.notLoggedIn() : a.run(c);
    }

    static String hash(String text) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.toLowerCase().getBytes(StandardCharsets.UTF_8)));
    }

    /** The profile in the app's UserData shape. */
    static JsonObject userJson(JsonObject c) {
        JsonObject o = Shop.obj("entity_id", Shop.s(c, "entity_id"), "customer_id", Shop.s(c, "entity_id"), "customer_no", Shop.s(c, "customer_no"),
                "email", Shop.s(c, "email"), "firstname", Shop.s(c, "firstname"), "lastname", Shop.s(c, "lastname"), "mobile", Shop.s(c, "mobile"),
                "phone_country_code", Shop.s(c, "phone_country_code"), "country_code", Shop.s(c, "country_code"),
                "dob", Shop.s(c, "date_of_birth").isEmpty() ? "" : Shop.s(c, "date_of_birth") + " 00:00:00", "website_id", Shop.s(c, "website_id"));
        o.add("loyalty_created_by_store", null);
        return o;
    }

    /** Logs the customer in: a fresh token, the guest cart merged in, the profile (MAPILoginStatus data). */
    JsonObject session(JsonObject c, StubBackend.Req r) throws Exception {
        String token = shop.issueToken(Shop.s(c, "entity_id"));
        String guest = r.p("guest_token");
        shop.mergeGuestCart(guest, Shop.s(c, "entity_id"));
        JsonObject o = userJson(c);
        o.addProperty("api_token", token);
        o.addProperty("hashed_login", hash(Shop.s(c, "email")));
        return o;
    }

    private Object guestToken(StubBackend.Req r) {
        String token = shop.issueToken(null);
        StubBackend.Resp resp = new StubBackend.Resp(200, "application/json; charset=utf-8", Shop.ok(Shop.obj("api_token", token)).toString());
        resp.headers.put("JWT", token);
        return resp;
    }

    private Object login(StubBackend.Req r) throws Exception {
        String email = r.p("email");
        String password = r.p("password");
        if (email == null || email.isBlank() || password == null || password.isEmpty()) {
            return Shop.error("Login failed", "Email and password are required.");
        }
        JsonObject c = shop.userByEmail(email);
        if (c == null || !password.equals(Shop.s(c, "password"))) {
            return Shop.error("Login failed", "Invalid login or password.");
        }
        if (c.has("reset_token")) { // an account from the old shop: a new password first
            JsonObject out = Shop.error("Password update", "Please choose a new password for your account.");
            out.add("data", Shop.obj("reset_token", Shop.s(c, "reset_token")));
            return out;
        }
        return Shop.ok(session(c, r));
    }

    /** Sets the new password of an old-shop account whose reset token the log-in handed out, and logs it in. */
    private Object migratePassword(StubBackend.Req r) throws Exception {
        JsonObject c = shop.userByEmail(r.p("email", ""));
        String fresh = r.p("newPassword", "");
        if (c == null || !c.has("reset_token") || !Shop.s(c, "reset_token").equals(r.p("resetPWDToken"))) {
            return Shop.error("Password update", "The password reset link is invalid or has expired.");
        }
        if (fresh.length() < 8 || !fresh.equals(r.p("confirmPassword"))) return Shop.error("Password update", "The passwords must match and have at least 8 characters.");
        c.addProperty("password", fresh);
        c.remove("reset_token");
        return Shop.ok(session(c, r));
    }

    private Object registerCustomer(StubBackend.Req r) throws Exception {
        if (r.p("data") != null) return facebook(r);
        String email = r.p("email");
        for (String k : new String[]{"email", "firstname", "lastname", "password"}) {
            if (r.p(k) == null || r.p(k).isBlank()) return Shop.error("Registration failed", "The field " + k + " is required.");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Shop.error("Registration failed", "Please enter a valid email address.");
        if (r.p("password_confirmation") != null && !r.p("password").equals(r.p("password_confirmation"))) {
            return Shop.error("Registration failed", "Passwords do not match.");
        }
        if (shop.userByEmail(email) != null && r.p("facebook_id") != null) return Shop.ok(session(shop.userByEmail(email), r));
        if (shop.userByEmail(email) != null) {
            return Shop.error("Registration failed", "There is already an account with this email address.");
        }
        return Shop.ok(session(newCustomer(r, email, r.p("firstname"), r.p("lastname"), r.p("password")), r));
    }

    JsonObject newCustomer(StubBackend.Req r, String email, String first, String last, String password) {
        String id = shop.nextId();
        JsonObject c = Shop.obj("entity_id", id, "customer_no", "C" + id, "email", email.trim(), "password", password,
                "firstname", first, "lastname", last, "mobile", r.p("mobile", ""), "phone_country_code", r.p("phone_country_code", ""), "country_code", Shop.s(shop.store(r), "country_code"),
                "date_of_birth", "", "website_id", Shop.s(shop.store(r), "website_id"), "newsletter", "true".equals(r.p("subscribe_newsletter")),
                "sms", false, "store_credit", 0, "credit_history", new JsonArray(), "credit_expiry", "", "wishlist", new JsonArray(),
                "addresses", new JsonArray(), "orders", new JsonArray(), "returns", new JsonArray());
        synchronized (data) {
            data.getAsJsonArray("users").add(c);
        }
        return c;
    }

    /** Facebook log-in/registration: data is Base64 JSON {id, first_name, last_name, email}. */
    private Object facebook(StubBackend.Req r) throws Exception {
        JsonObject fb;
        try {
            fb = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(r.p("data")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return Shop.error("Facebook login failed", "The Facebook data could not be read.");
        }
        String email = Shop.s(fb, "email");
        if (email == null || email.isEmpty()) return Shop.error("Facebook login failed", "Your Facebook account has no email address.");
        JsonObject c = shop.userByEmail(email);
        if (c == null) c = newCustomer(r, email, Shop.s(fb, "first_name"), Shop.s(fb, "last_name"), java.util.UUID.randomUUID().toString());
        return Shop.ok(session(c, r));
    }

    private Object resetPassword(StubBackend.Req r) {
        String email = r.p("email");
        if (email == null || email.isBlank()) return Shop.error("Reset password", "Email is required.");
        // known or not, the same answer (the app shows data.message), so the form tells no one which emails have accounts
        String text = "If there is an account associated with " + email + " you will receive an email with a link to reset your password.";
        return Shop.obj("status", "success", "message", text, "data", Shop.obj("message", text));
    }

    private Object signinLink(StubBackend.Req r) {
        JsonObject c = shop.userByEmail(r.p("email"));
        if (c == null) return Shop.error("Sign-in link", "There is no account with this email address.");
        return Shop.ok(Shop.obj("signin_link_token", java.util.UUID.randomUUID().toString(), "updated_at", java.time.LocalDateTime.now().toString()));
    }

    /** The email a Google/Apple id token carries (JWT payload "email"), else the email sent along. */
    static String emailOf(String idToken, String fallback) {
        if (idToken != null && idToken.split("\\.").length > 1) {
            try {
                JsonObject p = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(idToken.split("\\.")[1].replace('+', '-').replace('/', '_').replace("=", "")),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                if (p.has("email")) return p.get("email").getAsString();
            } catch (RuntimeException ignored) {
                // not a readable JWT: use the email sent along
            }
        }
        return fallback;
    }

    private Object google(StubBackend.Req r) throws Exception {
        String email = emailOf(r.p("google_id_token", r.p("refresh_token")), r.p("email"));
        if (email == null || email.isBlank()) return Shop.error("Google sign-in failed", "The Google account could not be verified.");
        JsonObject c = shop.userByEmail(email);
        if (c == null) c = newCustomer(r, email, r.p("firstname", email.split("@")[0]), r.p("lastname", ""), java.util.UUID.randomUUID().toString());
        JsonObject out = session(c, r);
        out.add("logged_in_customer", session(c, r));
        out.addProperty("google_refresh_token", "google-refresh-" + Shop.s(c, "entity_id"));
        return Shop.ok(out);
    }

    private JsonObject appleUser(StubBackend.Req r) {
        String appleId = r.p("apple_user_id");
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (appleId != null && appleId.equals(Shop.s(e.getAsJsonObject(), "apple_user_id"))) return e.getAsJsonObject();
        }
        return shop.userByEmail(emailOf(r.p("encrypted_code"), r.p("email")));
    }

    private Object appleSignIn(StubBackend.Req r) throws Exception {
        if (r.p("apple_user_id") == null) return Shop.error("Apple sign-in failed", "apple_user_id is required.");
        JsonObject c = appleUser(r);
        if (c == null) {
            return Shop.ok(Shop.obj("existing_customer", false, "fb_login", false, "email", r.p("email"), "apple_refresh_token", "apple-refresh-" + r.p("apple_user_id")));
        }
        c.addProperty("apple_user_id", r.p("apple_user_id"));
        return Shop.ok(Shop.obj("existing_customer", true, "fb_login", false, "email", Shop.s(c, "email"),
                "apple_refresh_token", "apple-refresh-" + r.p("apple_user_id"), "logged_in_customer", session(c, r)));
    }

    private Object appleRegister(StubBackend.Req r) throws Exception {
        JsonObject c = appleUser(r);
        if (c == null) {
            String email = r.p("email");
            if (email == null || email.isBlank() || r.p("apple_user_id") == null) return Shop.error("Apple sign-in failed", "Email and Apple id are required.");
            c = newCustomer(r, email, r.p("firstname", ""), r.p("lastname", ""), java.util.UUID.randomUUID().toString());
            c.addProperty("apple_user_id", r.p("apple_user_id"));
        }
        return Shop.ok(Shop.obj("apple_refresh_token", r.p("apple_refresh_token", "apple-refresh-" + r.p("apple_user_id")), "logged_in_customer", session(c, r)));
    }

    private Object fcm(StubBackend.Req r, boolean add) {
        String t = r.p("push_token", r.p("fcm_token", r.p("device_token")));
        if (t == null || t.isEmpty()) return Shop.error("Push notifications", "The device token is required.");
        synchronized (shop.fcmTokens) {
            if (add && !shop.fcmTokens.contains(t)) shop.fcmTokens.add(t);
            if (!add) shop.fcmTokens.remove(t);
        }
        return Shop.ok(Shop.obj("registered", add));
    }
}
