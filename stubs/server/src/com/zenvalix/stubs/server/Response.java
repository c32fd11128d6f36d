/* Part of ShopServer, the replacement for the shop's server: an answer (JSON tree or raw bytes). */
package com.zenvalix.stubs.server;

import com.google.gson.*;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Response {
    static final Charset UTF8 = StandardCharsets.UTF_8;
    private static final String JSON = "application/json; charset=utf-8";

    private final int status;
    private final String contentType;
    private final JsonElement json;
    private final byte[] bytes;

    private Response(int status, String contentType, JsonElement json, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.json = json;
        this.bytes = bytes;
    }

    /** 200 with the value (a JsonElement, a Map or any Gson-serializable object) as JSON. */
    public static Response json(Object value) {
        return json(200, value);
    }

    public static Response json(int status, Object value) {
        JsonElement tree = value instanceof JsonElement e ? e : ShopServer.GSON.toJsonTree(value);
        return new Response(status, JSON, tree, null);
    }

    /** 200 with {"data": value}, the envelope the app's response models read. */
    public static Response data(Object value) {
        JsonObject o = new JsonObject();
        o.add("data", value instanceof JsonElement e ? e : ShopServer.GSON.toJsonTree(value));
        return json(o);
    }

    public static Response html(String html) {
        return new Response(200, "text/html; charset=utf-8", null, html.getBytes(UTF8));
    }

    /** The error convention of every endpoint: {"messages":[{"message":"<text>"}]}. */
    public static Response error(int status, String... messages) {
        JsonArray list = new JsonArray();
        for (String m : messages) {
            JsonObject o = new JsonObject();
            o.addProperty("message", m);
            list.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("messages", list);
        return json(status, body);
    }

    int status() { return status; }
    String contentType() { return contentType; }
    JsonElement json() { return json; }
    byte[] bytes() { return bytes; }
}
