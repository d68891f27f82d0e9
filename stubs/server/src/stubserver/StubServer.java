package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers the app's
 * form-encoded POSTs under /smartSite/ with JSON shaped as the app's models read it, stores the
 * uploaded photos and serves them and the seeded ones under /photo/. Its data lives in memory,
 * seeded from stubs/server/data.json; every answer is computed from that data and from what earlier
 * calls stored. Each area of the app registers its endpoints in an *Endpoints class.
 * Run: mvn -q test-compile exec:java (see README.md); port 18089, as R.string.requestURL names it.
 */
public class StubServer {

    public static final int PORT = 18089;
    private static StubServer running;

    private final HttpServer server;
    private final Map<String, Function<Map<String, String>, Object>> endpoints = new HashMap<>();
    private final Map<String, Function<String, Object>> pages = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final java.util.Set<String> failing = new java.util.HashSet<>();
    private final Path home;
    JsonObject data;
    private int uploadCount;

    private StubServer(int port, Path home) throws IOException {
        this.home = home;
        reset();
        ProjectEndpoints.register(this);
        MonitorEndpoints.register(this);
        HomeEndpoints.register(this);
        RfidDeviceEndpoints.register(this);
        RfidExamineEndpoints.register(this);
        ProgressEndpoints.register(this);
        HazardEndpoints.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/smartSite/", this::handleEndpoint);
        server.createContext("/photo/", this::handlePhoto);
        server.createContext("/", this::handlePage);
        server.start();
    }

    /** Starts the server on {@link #PORT} once per JVM, or resets the data of the running one. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            Path home = Paths.get(System.getProperty("stub.home", "stubs/server"));
            running = new StubServer(PORT, home);
        } else {
            running.reset();
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stand-in backend on http://127.0.0.1:" + PORT + "/smartSite/");
    }

    /** Reloads the seed data, forgetting all that calls have stored. */
    public synchronized void reset() throws IOException {
        data = read(home.resolve("data.json"));
        // Each area's data-*.json adds its lists; a list both files hold is joined.
        try (java.util.stream.Stream<Path> files = Files.list(home)) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                if (!file.getFileName().toString().matches("data-.*\\.json")) continue;
                for (Map.Entry<String, JsonElement> e : read(file).entrySet()) {
                    if (data.has(e.getKey()) && e.getValue().isJsonArray()) list(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    else data.add(e.getKey(), e.getValue());
                }
            }
        }
        uploads.clear();
        failing.clear();
    }

    /** The next call of the endpoint answers HTTP 500, as a backend that fails once does. */
    public static void failNext(String name) {
        synchronized (running) {
            running.failing.add(name);
        }
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Answers POST /smartSite/{name} with the endpoint's result as JSON. */
    void endpoint(String name, Function<Map<String, String>, Object> handler) {
        endpoints.put(name, handler);
    }

    /** Answers GET /{prefix}... (the weather pages) with the result for the rest of the path. */
    void page(String prefix, Function<String, Object> handler) {
        pages.put(prefix, handler);
    }

    // ---------------------------------------------------------------- data helpers

    JsonArray list(String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    /** The first object of the list whose field equals the value (compared as strings), or null. */
    JsonObject find(String key, String field, Object value) {
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    /** A new id one past the highest id of the list. */
    int nextId(String key) {
        int max = 0;
        for (JsonElement e : list(key)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    /** Every object of the list whose field equals the value (compared as strings), in list order. */
    List<JsonObject> where(String key, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(key)) {
            if (str(e.getAsJsonObject(), field).equals(String.valueOf(value))) found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** The name of the user with the id, or "". */
    String userName(Object userId) {
        return str(find("users", "id", userId), "name");
    }

    /** The building and the floor of a floor id, from the projects' buildings; nulls if none has it. */
    JsonObject[] floor(Object floorId) {
        for (JsonElement b : list("buildings")) {
            for (JsonElement f : b.getAsJsonObject().getAsJsonArray("floors")) {
                if (str(f.getAsJsonObject(), "id").equals(String.valueOf(floorId))) {
                    return new JsonObject[]{b.getAsJsonObject(), f.getAsJsonObject()};
                }
            }
        }
        return new JsonObject[]{null, null};
    }

    /** The uploaded paths of a comma-joined photos value ("a,b," or "a,b"). */
    static JsonArray photos(String joined) {
        JsonArray photos = new JsonArray();
        for (String photo : joined.split(",")) {
            if (!photo.isEmpty()) photos.add(photo);
        }
        return photos;
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** An answer row from key, value pairs. */
    static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) row.put((String) pairs[i], pairs[i + 1]);
        return row;
    }

    static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    static Map<String, Object> answer(int status) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        return answer;
    }

    // ---------------------------------------------------------------- HTTP

    private void handleEndpoint(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/smartSite/".length());
        Function<Map<String, String>, Object> handler = endpoints.get(name);
        if (handler == null) {
            send(exchange, 404, "text/plain", ("no endpoint " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            readForm(new String(body, StandardCharsets.UTF_8), params);
        }
        if (exchange.getRequestURI().getRawQuery() != null) readForm(exchange.getRequestURI().getRawQuery(), params);
        Object result;
        synchronized (this) {
            result = failing.remove(name) ? null : handler.apply(params);
        }
        if (result == null) {
            send(exchange, 500, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, "application/json;charset=utf-8", new Gson().toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private void handlePhoto(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/photo/".length());
        byte[] bytes;
        synchronized (this) {
            bytes = uploads.get(path);
        }
        Path file = home.resolve("photos").resolve(path).normalize();
        if (bytes == null && file.startsWith(home.resolve("photos")) && Files.isRegularFile(file)) {
            bytes = Files.readAllBytes(file);
        }
        if (bytes == null) send(exchange, 404, "text/plain", new byte[0]);
        else send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
    }

    private void handlePage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        for (Map.Entry<String, Function<String, Object>> page : pages.entrySet()) {
            if (path.startsWith(page.getKey())) {
                Object result;
                synchronized (this) {
                    result = page.getValue().apply(path.substring(page.getKey().length()));
                }
                if (result != null) {
                    send(exchange, 200, "application/json;charset=utf-8", new Gson().toJson(result).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        send(exchange, 404, "text/plain", new byte[0]);
    }

    /** Keeps an uploaded photo and returns the path it is served under, below /photo/. */
    synchronized String store(byte[] bytes, String fileName) {
        String path = "upload/" + (++uploadCount) + "_" + fileName;
        uploads.put(path, bytes);
        return path;
    }

    private void readMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            String name = header(headers, "name");
            String fileName = header(headers, "filename");
            if (name == null) continue;
            if (fileName != null) {
                params.put(name, store(content.getBytes(StandardCharsets.ISO_8859_1), fileName));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String header(String headers, String attribute) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + attribute + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static void readForm(String form, Map<String, String> params) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
