/*
 * Stub backend: a small working stand-in for the shop's servers (main and mobile API, search/ajax,
 * candid, parcel points, address validation, deeplinks, Einstein recommendations, blog RSS feed and a
 * Google Places stand-in). Runs on 127.0.0.1 only and answers from stubs/backend/data/shop.json,
 * keeping sessions, carts, profiles, addresses, wishlists, orders and returns in memory.
 */
package stubbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubBackend {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request: method, path, query and body values (JSON or form) and headers. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        final Map<String, String> headers = new HashMap<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** A value from the query or the body, or null. */
        String p(String name) {
            if (query.containsKey(name)) return query.get(name);
            JsonElement e = body.get(name);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String p(String name, String def) {
            String v = p(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int i(String name, int def) {
            try {
                return (int) Double.parseDouble(p(name, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A reply with a status, content type and extra headers; handlers may return plain JSON instead. */
    static final class Resp {
        int code = 200;
        String type = "application/json; charset=utf-8";
        String text;
        byte[] bytes;
        final Map<String, String> headers = new HashMap<>();

        Resp(int code, String type, String text) {
            this.code = code;
            this.type = type;
            this.text = text;
        }

        Resp(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    final Shop shop;

    private StubBackend(int port, Path data) throws IOException {
        shop = new Shop(data, this);
        shop.routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static StubBackend start(int port) throws IOException {
        return start(port, defaultData());
    }

    public static StubBackend start(int port, Path data) throws IOException {
        return new StubBackend(port, data);
    }

    static Path defaultData() {
        Path p = Paths.get("stubs", "backend", "data", "shop.json");
        return p.toFile().exists() ? p : Paths.get(System.getProperty("user.dir")).resolve(p);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a route; the request path matches when it ends with this path, so any client prefix works (a path ending in / matches what starts with it). */
    void on(String method, String path, Handler h) {
        routes.add(new Route(method, path, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = read(ex);
            Route route = find(r);
            if (route == null) {
                resp = new Resp(404, "application/json; charset=utf-8",
                        GSON.toJson(Shop.error("Not Found", "No endpoint " + r.method + " " + r.path)));
            } else {
                Object out = route.handler.handle(r);
                resp = out instanceof Resp ? (Resp) out : new Resp(200, "application/json; charset=utf-8", GSON.toJson(out));
            }
        } catch (Exception e) {
            resp = new Resp(500, "application/json; charset=utf-8", GSON.toJson(Shop.error("Server Error", String.valueOf(e))));
        }
        byte[] bytes = resp.bytes != null ? resp.bytes : resp.text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", resp.type);
        resp.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(resp.code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Route find(Req r) {
        String path = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        for (Route route : routes) {
            if (route.method.equals(r.method) && (path.endsWith(route.path) || route.path.equals("*") || route.path.endsWith("/") && path.startsWith(route.path))) return route;
        }
        return null;
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getPath());
        parseForm(ex.getRequestURI().getRawQuery(), r.query);
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = r.headers.getOrDefault("content-type", "");
        if (!text.isBlank()) {
            if (type.contains("x-www-form-urlencoded")) {
                Map<String, String> form = new HashMap<>();
                parseForm(text, form);
                form.forEach(r.body::addProperty);
            } else {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            }
        }
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Usage: StubBackend [port (0 = free port)] [data file]. Prints the base URL and serves until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080;
        StubBackend b = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("Stub backend listening on " + b.baseUrl());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            b.stop();
        }
    }
}
