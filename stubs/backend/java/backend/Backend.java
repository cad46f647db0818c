// Stand-in for the app's backend server: a small HTTP server (JDK HttpServer + Gson) holding its data in
// memory, seeded from backend/data.json (the app's wire format: lower_case_with_underscores).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    /** A request as the handlers see it. */
    public static class Req {
        public String method;
        public String path;
        public String[] groups;
        public Map<String, String> query = new LinkedHashMap<>();
        public byte[] body;
        public String contentType = "";
        public Integer clientId;

        public JsonElement json() {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        }

        public JsonObject obj() {
            return json().getAsJsonObject();
        }

        public Map<String, String> form() {
            return parseQuery(new String(body, StandardCharsets.UTF_8));
        }

        public String q(String name) {
            return query.get(name);
        }

        public Integer qInt(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() || v.equals("null") ? null : Integer.valueOf(v);
        }

        public int g(int i) {
            return Integer.parseInt(groups[i]);
        }
    }

    /** An answer with a status other than 200, or raw bytes. */
    public static class Resp {
        final int status;
        final byte[] bytes;
        final String type;
        /** Where a redirect leads. */
        String location;

        public Resp(int status, Object json) {
            this(status, new Gson().toJson(json instanceof JsonElement ? (JsonElement) json : new Gson().toJsonTree(json)).getBytes(StandardCharsets.UTF_8), "application/json");
        }

        public Resp(int status, byte[] bytes, String type) {
            this.status = status;
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Function<Req, Object> handler;

        Route(String method, String regex, Function<Req, Object> handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    /** All data: one JSON object of collections and settings. */
    public JsonObject db;
    final Map<String, Integer> tokens = new LinkedHashMap<>();
    /** Uploaded files by name. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Hub hub = new Hub();

    /** Starts on a free port of 127.0.0.1 with the shipped data, then each extra seed resource merged over it. */
    public static Backend start(String... extraSeeds) throws IOException {
        return new Backend(0, extraSeeds);
    }

    public Backend(int port, String... extraSeeds) throws IOException {
        reset(extraSeeds);
        Api.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Forgets every change: the shipped data again, with the given seed resources merged over it. */
    public synchronized void reset(String... extraSeeds) {
        db = load("backend/data.json");
        List<String> seeds = new ArrayList<>();
        if (db.has("include")) {
            db.getAsJsonArray("include").forEach(e -> seeds.add(e.getAsString()));
        }
        seeds.addAll(java.util.Arrays.asList(extraSeeds));
        for (String seed : seeds) {
            JsonObject extra = load(seed);
            for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
                if (e.getValue().isJsonObject() && db.has(e.getKey()) && db.get(e.getKey()).isJsonObject()) {
                    for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                        db.getAsJsonObject(e.getKey()).add(f.getKey(), f.getValue());
                    }
                } else {
                    db.add(e.getKey(), e.getValue());
                }
            }
        }
        tokens.clear();
        files.clear();
    }

    private static JsonObject load(String resource) {
        InputStream in = Backend.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalArgumentException("no resource " + resource);
        }
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A new access token of the client, as POST Token gives. */
    public synchronized String login(int clientId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, clientId);
        return token;
    }

    /** The signed-in client of a request, or null. */
    public JsonObject client(Req r) {
        return r.clientId == null ? null : byId("clients", r.clientId);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The API base address the app is pointed at. */
    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** The uploads base address the app is pointed at. */
    public String uploadsUrl() {
        return "http://127.0.0.1:" + port() + "/uploads";
    }

    /** Points the app's settings at this server (system properties read by the app's Configuration). */
    public Backend pointAppHere() {
        System.setProperty("app.api.base.url", apiUrl());
        System.setProperty("app.uploads.base.url", uploadsUrl());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    void route(String method, String regex, Function<Req, Object> handler) {
        routes.add(new Route(method, regex, handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawPath();
            req.path = URLDecoder.decode(raw, "UTF-8");
            req.query = parseQuery(ex.getRequestURI().getRawQuery());
            req.body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            req.contentType = ct == null ? "" : ct;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.toLowerCase().startsWith("bearer ") ? auth.substring(7).trim() : req.query.get("bearer_token");
            synchronized (this) {
                req.clientId = token == null ? null : tokens.get(token);
                resp = dispatch(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject err = new JsonObject();
            err.addProperty("message", "ERROR_AN_INTERNAL_SERVER_ERROR");
            resp = new Resp(500, err);
        }
        if (resp == Hub.HOLD) {
            resp = hub.poll(ex);
        }
        ex.getResponseHeaders().add("Content-Type", resp.type);
        if (resp.location != null) {
            ex.getResponseHeaders().add("Location", resp.location);
        }
        ex.sendResponseHeaders(resp.status, resp.bytes.length == 0 ? -1 : resp.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.bytes);
        }
    }

    private Resp dispatch(Req req) {
        boolean api = req.path.startsWith("/api/");
        String path = api ? req.path.substring(5) : req.path.substring(1);
        // The monthly fee is billing: unless the data says it is paid, every API call is refused.
        if (api && !db.getAsJsonObject("application").get("monthly_fee_paid").getAsBoolean()) {
            JsonObject err = new JsonObject();
            err.addProperty("message", "ERROR_MONTHLY_FEE_IS_EXPIRED");
            return new Resp(400, err);
        }
        for (Route r : routes) {
            if (!r.method.equals(req.method)) {
                continue;
            }
            Matcher m = r.pattern.matcher((api ? "api/" : "") + path);
            if (m.matches()) {
                req.groups = new String[m.groupCount() + 1];
                for (int i = 0; i <= m.groupCount(); i++) {
                    req.groups[i] = m.group(i);
                }
                Object out = r.handler.apply(req);
                if (out instanceof Resp) {
                    return (Resp) out;
                }
                return new Resp(200, out == null ? JsonNull.INSTANCE : out);
            }
        }
        JsonObject err = new JsonObject();
        err.addProperty("message", "NOT_FOUND " + req.method + " " + req.path);
        return new Resp(404, err);
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> map = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) {
            return map;
        }
        for (String part : q.split("&")) {
            int i = part.indexOf('=');
            try {
                map.put(URLDecoder.decode(i < 0 ? part : part.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- data helpers for the handlers ----

    public JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public JsonObject find(String name, String field, Object value) {
        for (JsonElement e : list(name)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject byId(String name, Object id) {
        return find(name, "id", id);
    }

    public boolean remove(String name, String field, Object value) {
        JsonArray l = list(name);
        for (int i = 0; i < l.size(); i++) {
            JsonElement v = l.get(i).getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                l.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Next free id of a collection. */
    public int nextId(String name) {
        int max = 0;
        for (JsonElement e : list(name)) {
            JsonElement id = e.getAsJsonObject().get("id");
            if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
                max = Math.max(max, id.getAsInt());
            }
        }
        return max + 1;
    }

    /**
     * One page of items: those after the item whose id is afterId (from the start when null), at most size.
     * Answers {"data": [...], "is_last": bool}, as the app's PaginationResponse reads it.
     */
    public static JsonObject page(List<JsonElement> items, Object afterId, int size) {
        int from = 0;
        if (afterId != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getAsJsonObject().get("id").getAsString().equals(String.valueOf(afterId))) {
                    from = i + 1;
                    break;
                }
            }
        }
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            data.add(items.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("is_last", from + size >= items.size());
        return out;
    }

    public static List<JsonElement> asList(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        return l;
    }

    public static JsonPrimitive ok() {
        return new JsonPrimitive("");
    }

    public static Resp error(int status, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("message", message);
        return new Resp(status, err);
    }

    /** Runs the server alone: java backend.Backend [port]. */
    public static void main(String[] args) throws IOException {
        Backend b = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend on " + b.apiUrl());
    }
}
