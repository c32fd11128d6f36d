/*
 * ShopServer: a replacement for the shop's REST server, which cannot be had. It is used by the
 * tests and by the app's start command, which point the app's base address at baseUrl().
 *
 * A small JVM HTTP server (com.sun.net.httpserver), bound to 127.0.0.1 only, with in-memory state
 * (ShopState) seeded from stubs/server/shop-data.json. Every answer is computed by a handler from
 * the request and the state. All routes are registered in one place, ShopRoutes; ContentApi holds
 * the config and static-document handlers. Errors are {"messages":[{"message":"..."}]} with a
 * 4xx/5xx status. In JSON answers, a string under a key ending in "url"/"urls" (any case) that starts
 * with a single "/" is a path on this server and is sent as an absolute address on it, since the
 * port is only known at start. Tests can make the next request to a path fail (failNext), read
 * the JSON bodies POSTed to a path (received), e.g. the marketing SDK's events, and the query
 * strings sent to a path (queries).
 */
package com.zenvalix.stubs.server;

import com.google.gson.*;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShopServer {

    /** Serves all JSON (no HTML escaping, so Polish texts and "=" stay readable). */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private static final String DEFAULT_DATA = "stubs/server/shop-data.json";

    /** A request handler: computes the answer from the request and the state. */
    public interface Handler { Response handle(Request request, ShopState state); }

    /** One route: method, path pattern ("/docs/{name}") compiled to a regex, and its handler. */
    private record Route(String method, Pattern pattern, List<String> names, Handler handler) { }

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Deque<Response>> failures = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> received = new HashMap<>();
    private final Map<String, Integer> answered = new HashMap<>();
    private final Map<String, List<String>> queries = new HashMap<>();
    private final ShopState state;
    private HttpServer http;
    private ExecutorService executor;

    private ShopServer(ShopState state) {
        this.state = state;
        ShopRoutes.register(this);
    }

    /** Starts on the port (0 = any free port) with the data file found from the working directory. */
    public static ShopServer start(int port) { return start(port, findDataFile()); }

    /** Starts on the port (0 = any free port) with state seeded from the given data file. */
    public static ShopServer start(int port, Path dataFile) {
        ShopServer server = new ShopServer(ShopState.load(dataFile));
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("ShopServer cannot bind port " + port, e);
        }
        server.executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::exchange);
        server.http.start();
        return server;
    }

    /** System property shop.data, else stubs/server/shop-data.json in the working directory or a parent. */
    private static Path findDataFile() {
        String given = System.getProperty("shop.data");
        if (given != null) return Paths.get(given);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve(DEFAULT_DATA);
            if (Files.isRegularFile(candidate)) return candidate;
        }
        throw new IllegalStateException("ShopServer: " + DEFAULT_DATA + " not found from " + Paths.get("").toAbsolutePath());
    }

    public int port() { return http.getAddress().getPort(); }

    /** The address the app uses as its base, with a trailing slash: http://127.0.0.1:PORT/ */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** The in-memory state, for tests that need to change what the server answers. */
    public ShopState state() { return state; }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The next request to this path (any method) answers httpStatus with the error body carrying message. */
    public synchronized void failNext(String path, int httpStatus, String message) {
        failures.computeIfAbsent(normalize(path), k -> new ArrayDeque<>()).add(Response.error(httpStatus, message));
    }

    /** The bodies POSTed to this path so far, oldest first (JSON or form fields, as maps). */
    public synchronized List<Map<String, Object>> received(String path) {
        return new ArrayList<>(received.getOrDefault(normalize(path), List.of()));
    }

    /** How many requests to this path (any method) have been answered so far. */
    public synchronized int answered(String path) {
        return answered.getOrDefault(normalize(path), 0);
    }

    /** The query strings of the requests to this path so far, oldest first ("" for none). */
    public synchronized List<String> queries(String path) {
        return new ArrayList<>(queries.getOrDefault(normalize(path), List.of()));
    }

    /** Registers a route; "{name}" in the pattern matches one path segment, read by Request.param. */
    void route(String method, String pathPattern, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(pathPattern);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pathPattern.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(pathPattern.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void exchange(HttpExchange ex) throws IOException {
        Response response;
        try {
            response = dispatch(ex);
        } catch (ApiError e) {
            response = Response.error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            response = Response.error(500, "Błąd serwera: " + e);
        }
        send(ex, response);
    }

    private synchronized Response dispatch(HttpExchange ex) throws IOException {
        String path = normalize(ex.getRequestURI().getRawPath());
        Request request = new Request(ex, path, ex.getRequestBody().readAllBytes());
        answered.merge(path, 1, Integer::sum);
        queries.computeIfAbsent(path, k -> new ArrayList<>()).add(Objects.toString(ex.getRequestURI().getRawQuery(), ""));
        if (request.method().equals("POST")) {
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(asMap(request.body()));
        }
        Deque<Response> failing = failures.get(path);
        if (failing != null && !failing.isEmpty()) return failing.poll();
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(request.method())) continue;
            for (int i = 0; i < route.names.size(); i++) {
                request.params().put(route.names.get(i), Request.decode(m.group(i + 1)));
            }
            return route.handler.handle(request, state);
        }
        return pathKnown ? Response.error(405, "Metoda niedozwolona: " + request.method())
                : Response.error(404, "Nie znaleziono: " + path);
    }

    /** A JSON object body as a map; any other body (array, value, empty) as {"body": it}. */
    private static Map<String, Object> asMap(JsonElement body) {
        JsonObject value = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        if (!body.isJsonObject()) value.add("body", body);
        return GSON.fromJson(value, new TypeToken<Map<String, Object>>() { }.getType());
    }

    private void send(HttpExchange ex, Response response) throws IOException {
        byte[] bytes = response.json() != null
                ? GSON.toJson(absolutize(response.json().deepCopy(), null)).getBytes(Response.UTF8)
                : response.bytes();
        ex.getResponseHeaders().set("Content-Type", response.contentType());
        ex.sendResponseHeaders(response.status(), bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** Turns server-relative paths under "...url" keys into absolute addresses on this server. */
    private JsonElement absolutize(JsonElement element, String key) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                e.setValue(absolutize(e.getValue(), e.getKey()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, absolutize(array.get(i), key));
        } else if (key != null && key.toLowerCase().matches(".*urls?") && element.isJsonPrimitive()
                && element.getAsJsonPrimitive().isString()) {
            String s = element.getAsString();
            if (s.startsWith("/") && !s.startsWith("//")) return new JsonPrimitive(baseUrl() + s.substring(1));
        }
        return element;
    }
}
