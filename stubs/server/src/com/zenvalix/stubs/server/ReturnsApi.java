/*
 * Part of ShopServer, the replacement for the shop's server: the return of a signed-in user's order.
 * Its products are the order's lines, each with the photos kept for it; a photo (Base64 in JSON) is
 * kept on the order, or refused past the data file's limit. Data: the users' "orders" and the
 * "returns" section (maxPhotoBytes).
 */
package com.zenvalix.stubs.server;

import com.google.gson.*;

import java.util.Base64;

public final class ReturnsApi {
    private ReturnsApi() { }

    private static String code(JsonObject product) {
        return product.get("product_id").getAsString() + "-" + product.get("size").getAsString();
    }

    /** The photos kept for a product of the order: [{name, photo}]. */
    private static JsonArray photos(JsonObject order, String code) {
        if (!order.has("returnPhotos")) order.add("returnPhotos", new JsonObject());
        JsonObject all = order.getAsJsonObject("returnPhotos");
        if (!all.has(code)) all.add(code, new JsonArray());
        return all.getAsJsonArray(code);
    }

    /** GET /orders/{id}/return: the order's products as return items {productCode, name, addImages}. */
    static Response products(Request request, ShopState state) {
        JsonObject order = AccountApi.order(request, state);
        JsonArray items = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject(), item = new JsonObject();
            JsonArray names = new JsonArray();
            for (JsonElement photo : photos(order, code(product))) names.add(photo.getAsJsonObject().get("name"));
            item.addProperty("productCode", code(product));
            item.addProperty("name", product.get("title").getAsString() + ", rozmiar " + product.get("size").getAsString());
            item.add("addImages", names);
            items.add(item);
        }
        return Response.data(items);
    }

    /** POST /orders/{id}/return/photos {productCode, photo}: keeps the photo under its product and answers its name. */
    static Response addPhoto(Request request, ShopState state) {
        JsonObject order = AccountApi.order(request, state);
        JsonObject body = request.bodyObject();
        String code = body.has("productCode") ? body.get("productCode").getAsString() : null;
        boolean known = false;
        for (JsonElement e : order.getAsJsonArray("products")) known |= code(e.getAsJsonObject()).equals(code);
        if (!known) throw new ApiError(404, "Tego produktu nie ma w zamówieniu");
        byte[] photo;
        try {
            photo = Base64.getDecoder().decode(body.get("photo").getAsString());
        } catch (RuntimeException e) {
            throw new ApiError(400, "Nieprawidłowe zdjęcie");
        }
        long max = state.seed().getAsJsonObject("returns").get("maxPhotoBytes").getAsLong();
        if (photo.length > max) throw new ApiError(413, "Zdjęcie jest za duże (maks. " + max / 1024 + " KB)");
        JsonArray photos = photos(order, code);
        JsonObject kept = new JsonObject();
        kept.addProperty("name", "zwrot-" + order.get("id").getAsString() + "-" + code + "-" + (photos.size() + 1) + ".jpg");
        kept.addProperty("photo", body.get("photo").getAsString());
        photos.add(kept);
        return Response.data(kept.get("name"));
    }
}
