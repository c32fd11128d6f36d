/* Part of ShopServer, the replacement for the shop's server: one request as the handlers see it. */
package com.zenvalix.stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class Request {
    private final String method;
    private final String path;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, String> query;
    private final Map<String, String> headers = new HashMap<>();
    private final String rawBody;
    private final JsonElement body;

    Request(HttpExchange ex, String path, byte[] bytes) {
        this.method = ex.getRequestMethod().toUpperCase();
        this.path = path;
        this.query = fields(ex.getRequestURI().getRawQuery());
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        this.rawBody = new String(bytes, Response.UTF8);
        String type = header("content-type");
        this.body = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? ShopServer.GSON.toJsonTree(fields(rawBody)) : parseJson(rawBody);
    }

    private static JsonElement parseJson(String text) {
        if (text.isBlank()) return JsonNull.INSTANCE;
        try {
            return JsonParser.parseString(text);
        } catch (JsonSyntaxException e) {
            throw new ApiError(400, "Nieprawidłowe dane żądania");
        }
    }

    private static Map<String, String> fields(String encoded) {
        Map<String, String> out = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return out;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return out;
    }

    static String decode(String s) { return URLDecoder.decode(s, Response.UTF8); }

    public String method() { return method; }
    public String path() { return path; }
    public String rawBody() { return rawBody; }

    /** Path parameters named in the route pattern ("{name}"). */
    public Map<String, String> params() { return params; }
    public String param(String name) { return params.get(name); }

    /** A query parameter, or null. */
    public String query(String name) { return query.get(name); }

    /** A header by case-insensitive name, or null. */
    public String header(String name) { return headers.get(name.toLowerCase()); }

    /** The body as JSON (form fields become a JSON object of strings); JsonNull when empty. */
    public JsonElement body() { return body; }

    /** The body as a JSON object; 400 with the error body when it is not one. */
    public JsonObject bodyObject() {
        if (!body.isJsonObject()) throw new ApiError(400, "Oczekiwano obiektu JSON");
        return body.getAsJsonObject();
    }
}
