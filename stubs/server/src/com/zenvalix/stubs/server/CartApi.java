/*
 * Part of ShopServer, the replacement for the shop's server: a minimal cart (adding a product size and
 * reading the cart back), per user; the cart area's fuller version replaces it.
 */
package com.zenvalix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class CartApi {
    private static final Map<ShopState, Map<String, List<JsonObject>>> CARTS = new WeakHashMap<>();

    private CartApi() { }

    private static synchronized List<JsonObject> items(ShopState state, String user) {
        return CARTS.computeIfAbsent(state, s -> new HashMap<>()).computeIfAbsent(user, u -> new ArrayList<>());
    }

    /** The cart computed from its items: lines with their totals, and the last added item's analytics. */
    private static Response answer(List<JsonObject> items, JsonObject analytics) {
        JsonArray lines = new JsonArray();
        double total = 0;
        int count = 0;
        for (JsonObject item : items) {
            lines.add(item);
            total += item.get("price").getAsDouble() * item.get("quantity").getAsInt();
            count += item.get("quantity").getAsInt();
        }
        JsonObject cart = new JsonObject();
        cart.add("items", lines);
        cart.addProperty("products_count", count);
        cart.addProperty("total", Math.round(total * 100) / 100.0);
        JsonObject data = new JsonObject();
        data.add("cart", cart);
        if (analytics != null) data.add("analytics", analytics);
        return Response.data(data);
    }

    /** GET /cart. */
    static Response getCart(Request request, ShopState state) {
        return answer(items(state, CatalogApi.userKey(request, state)), null);
    }

    /** POST /cart/items {product_id, size_id, quantity}: adds the size (to an existing line if any). */
    static Response add(Request request, ShopState state) {
        JsonObject body = request.bodyObject();
        if (!body.has("product_id") || !body.has("size_id")) throw new ApiError(400, "Wybierz rozmiar");
        long productId = body.get("product_id").getAsLong();
        long sizeId = body.get("size_id").getAsLong();
        int quantity = body.has("quantity") ? body.get("quantity").getAsInt() : 1;
        JsonObject p = CatalogApi.productOf(state, productId);
        if (p == null) throw new ApiError(404, "Nie znaleziono produktu");
        JsonObject size = null;
        for (var s : p.getAsJsonArray("sizes")) if (s.getAsJsonObject().get("id").getAsLong() == sizeId) size = s.getAsJsonObject();
        if (size == null || !size.get("available").getAsBoolean()) throw new ApiError(400, "Ten rozmiar jest niedostępny");
        JsonObject app = CatalogApi.appProduct(p, productId);
        String color = "";
        for (var c : app.getAsJsonArray("available_colors")) if (c.getAsJsonObject().get("id").getAsLong() == productId) color = c.getAsJsonObject().get("name").getAsString();
        List<JsonObject> items = items(state, CatalogApi.userKey(request, state));
        synchronized (CartApi.class) {
            JsonObject line = items.stream().filter(i -> i.get("product_id").getAsLong() == productId && i.get("size_id").getAsLong() == sizeId).findFirst().orElse(null);
            if (line == null) {
                line = new JsonObject();
                line.addProperty("product_id", productId);
                line.addProperty("size_id", sizeId);
                line.add("name", p.get("name"));
                line.add("size", size.get("name"));
                line.add("price", app.get("price"));
                line.addProperty("quantity", 0);
                items.add(line);
            }
            line.addProperty("quantity", line.get("quantity").getAsInt() + quantity);
        }
        JsonObject analytics = new JsonObject();
        analytics.addProperty("item_id", String.valueOf(productId));
        analytics.add("item_name", p.get("name"));
        analytics.addProperty("item_color", color);
        analytics.add("item_size", size.get("name"));
        analytics.add("item_category2", p.get("departmentName"));
        analytics.add("price", app.get("price"));
        analytics.addProperty("original_price", app.get("sell_price").getAsDouble() > 0 ? app.get("sell_price").getAsDouble() : app.get("price").getAsDouble());
        return answer(items, analytics);
    }
}
