/*
 * Part of ShopServer, the replacement for the shop's server: its in-memory state, seeded from the
 * data file (stubs/server/shop-data.json). Handlers read and change it; each server has its own.
 */
package com.zenvalix.stubs.server;

import com.google.gson.*;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ShopState {
    private final JsonObject seed;
    private final JsonObject config;
    private final JsonObject docs;
    private final JsonObject ixlera;

    private ShopState(JsonObject seed) {
        this.seed = seed;
        this.config = section(seed, "config");
        this.docs = section(seed, "docs");
        this.ixlera = section(seed, "ixlera");
    }

    static ShopState load(Path dataFile) {
        try (Reader in = Files.newBufferedReader(dataFile, Response.UTF8)) {
            return new ShopState(JsonParser.parseReader(in).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("ShopServer cannot read " + dataFile, e);
        }
    }

    private static JsonObject section(JsonObject seed, String name) {
        JsonElement e = seed.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
    }

    /** The whole data file as read (a section not held in state is read from here). */
    public JsonObject seed() { return seed; }

    /** The app config (startPage, forceUpdateInfo, updateInfo, cookieInfo, config); tests may change it. */
    public JsonObject config() { return config; }

    /** What the marketing SDK sent: "events" (each with its client's uuid) and "pushRegistrations" (one per uuid). */
    public JsonObject ixlera() { return ixlera; }

    /** A static document {title, text: [paragraphs]} by name, or null. */
    public JsonObject doc(String name) {
        JsonElement e = docs.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
}
