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
        s.on("POST", "/api/customer/migratePassword", this::login);
        s.on("POST", "/api/customer/register", this::registerCustomer);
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
        s.on("PUT", "/api/customer/address", r -> withCustomer(r, c -> saveAddress(r, c, r.p("address_id"))));
        s.on("DELETE", "/api/customer/address", r -> withCustomer(r, c -> deleteAddress(r, c)));
        s.on("GET", "/api/customer/wishlist", r -> withCustomer(r, c -> wishlist(r, c)));
        s.on("POST", "/api/customer/wishlist", r -> withCustomer(r, c -> changeWishlist(r, c, true)));
        s.on("PUT", "/api/customer/wishlist", r -> withCustomer(r, c -> changeWishlist(r, c, false)));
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
            a = Shop.obj("address_id", shop.nextId(), "is_default_shipping", list.size() == 0 ? "1" : "0", "is_default_billing", list.size() == 0 ? "1" : "0");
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
                "email", Shop.s(c, "email"), "firstname", Shop.s(c, "firstname"), "first_name", Shop.s(c, "firstname"),
                "lastname", Shop.s(c, "lastname"), "last_name", Shop.s(c, "lastname"), "mobile", Shop.s(c, "mobile"),
                "phone_country_code", Shop.s(c, "phone_country_code"), "country_code", Shop.s(c, "country_code"),
                "date_of_birth", Shop.s(c, "date_of_birth"), "dob", Shop.s(c, "date_of_birth"), "website_id", Shop.s(c, "website_id"));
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
        if (shop.userByEmail(email) != null) {
            return Shop.error("Registration failed", "There is already an account with this email address.");
        }
        return Shop.ok(session(newCustomer(r, email, r.p("firstname"), r.p("lastname"), r.p("password")), r));
    }

    JsonObject newCustomer(StubBackend.Req r, String email, String first, String last, String password) {
        String id = shop.nextId();
        JsonObject c = Shop.obj("entity_id", id, "customer_no", "C" + id, "email", email.trim(), "password", password,
                "firstname", first, "lastname", last, "mobile", "", "phone_country_code", "", "country_code", Shop.s(shop.store(r), "country_code"),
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
        if (shop.userByEmail(email) == null) return Shop.error("Reset password", "There is no account with this email address.");
        return Shop.obj("status", "success", "message", "If there is an account associated with " + email + " you will receive an email with a link to reset your password.");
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
        String t = r.p("fcm_token", r.p("device_token", r.p("registration_token", r.p("token_fcm"))));
        if (t == null || t.isEmpty()) return Shop.error("Push notifications", "The device token is required.");
        synchronized (shop.fcmTokens) {
            if (add && !shop.fcmTokens.contains(t)) shop.fcmTokens.add(t);
            if (!add) shop.fcmTokens.remove(t);
        }
        return Shop.ok(Shop.obj("registered", add));
    }
}
