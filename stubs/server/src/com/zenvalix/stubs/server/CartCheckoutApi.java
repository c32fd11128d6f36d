/*
 * Part of ShopServer, the replacement for the shop's server: the cart (computed from its lines and
 * the catalogue's "products"), loyalty points in the cart, the shipment addresses, the checkout
 * (computed from the cart and the addresses), pickup points, placing orders, and a plain stand-in page of the
 * online payment providers. Settings are in the data file's "cartCheckout" section (its sections'
 * texts, limits and dates; coupons, addresses and the address mode per user id), the hot deal is the
 * catalogue's; state is kept per user ("Authorization: Bearer <token>" of the "users" section, else
 * "guest").
 */
package com.zenvalix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

final class CartCheckoutApi {
    private CartCheckoutApi() { }

    private static final class Line {
        final long productId;
        final Long sizeId;
        int quantity;

        Line(long productId, Long sizeId, int quantity) {
            this.productId = productId;
            this.sizeId = sizeId;
            this.quantity = quantity;
        }
    }

    private static final class UserState {
        final String key;
        final List<Line> lines = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        int points;
        long activeAddress;

        UserState(String key) {
            this.key = key;
        }
    }

    private static final class Store {
        final Map<String, UserState> users = new HashMap<>();
        long nextId = 1000;
    }

    private static final Map<ShopState, Store> STORES = new WeakHashMap<>();

    private static synchronized Store store(ShopState state) {
        return STORES.computeIfAbsent(state, s -> new Store());
    }

    private static JsonObject settings(ShopState state) {
        JsonElement e = state.seed().get("cartCheckout");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The user of the request's token ("users" section), or null for the guest. */
    static JsonObject user(Request request, ShopState state) {
        JsonObject signedIn = AccountApi.user(request, state);
        if (signedIn != null) return signedIn;
        String auth = request.header("authorization");
        JsonElement users = state.seed().get("users");
        if (auth == null || !auth.startsWith("Bearer ") || users == null || !users.isJsonArray()) return null;
        String token = auth.substring(7).trim();
        for (JsonElement u : users.getAsJsonArray()) {
            JsonObject o = u.getAsJsonObject();
            if (o.has("token") && o.get("token").getAsString().equals(token)) return o;
        }
        return null;
    }

    private static synchronized UserState userState(Request request, ShopState state) {
        JsonObject user = user(request, state);
        return userState(user == null ? "guest" : user.get("id").getAsString(), state);
    }

    /** At sign-in the guest's cart lines move into the user's cart, so what was chosen before signing in stays. */
    static synchronized void takeGuestCart(String userId, ShopState state) {
        UserState guest = store(state).users.get("guest");
        if (guest == null) return;
        UserState user = userState(userId, state);
        for (Line l : guest.lines) {
            Line existing = line(user, l.productId, l.sizeId);
            if (existing != null) existing.quantity += l.quantity;
            else user.lines.add(l);
        }
        guest.lines.clear();
    }

    private static synchronized UserState userState(String key, ShopState state) {
        Store store = store(state);
        return store.users.computeIfAbsent(key, k -> {
            UserState s = new UserState(k);
            JsonElement seeded = settings(state).getAsJsonObject().get("addresses");
            if (seeded != null && seeded.isJsonObject() && seeded.getAsJsonObject().has(k)) {
                for (JsonElement a : seeded.getAsJsonObject().getAsJsonArray(k)) s.addresses.add(a.getAsJsonObject().deepCopy());
            }
            if (!s.addresses.isEmpty()) s.activeAddress = s.addresses.get(0).get("id").getAsLong();
            return s;
        });
    }

    private static int memberPoints(Request request, ShopState state) {
        JsonObject user = user(request, state);
        if (user == null || !user.has("rewardsProgramMember") || !user.get("rewardsProgramMember").getAsBoolean()) return -1;
        JsonElement points = user.get("points");
        if (points == null || points.isJsonNull()) return 0;
        if (points.isJsonPrimitive()) return points.getAsInt();
        int sum = 0;
        JsonElement active = points.getAsJsonObject().get("historyPointsActive");
        if (active != null) for (JsonElement h : active.getAsJsonArray()) sum += h.getAsJsonObject().get("points").getAsInt();
        return sum;
    }

    static JsonObject product(ShopState state, long id) {
        JsonElement products = state.seed().get("products");
        if (products == null) return null;
        Iterable<JsonElement> list = products.isJsonArray() ? products.getAsJsonArray()
                : products.getAsJsonObject().has("items") ? products.getAsJsonObject().getAsJsonArray("items") : new JsonArray();
        for (JsonElement p : list) {
            if (p.getAsJsonObject().get("id").getAsLong() == id) return p.getAsJsonObject();
        }
        return catalogProduct(state, id);
    }

    /** A product of the catalogue (CatalogApi's "catalog" section) in this handler's product shape. */
    private static JsonObject catalogProduct(ShopState state, long id) {
        JsonElement catalog = state.seed().get("catalog");
        if (catalog == null || !catalog.getAsJsonObject().has("products")) return null;
        for (JsonElement e : catalog.getAsJsonObject().getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsLong() != id) continue;
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            out.addProperty("name", str(p, "name"));
            out.addProperty("price", num(p, "price", 0));
            out.addProperty("sellPrice", num(p, "sale_price", num(p, "price", 0)));
            out.addProperty("productCode", "P-" + id);
            JsonArray colors = p.has("colors") ? p.getAsJsonArray("colors") : new JsonArray();
            if (colors.size() > 0) {
                JsonObject color = colors.get(0).getAsJsonObject();
                out.addProperty("color", str(color, "name"));
                if (color.has("images") && color.getAsJsonArray("images").size() > 0) {
                    out.add("photoGallery", color.getAsJsonArray("images").get(0));
                }
            }
            out.add("sizes", p.has("sizes") ? p.getAsJsonArray("sizes") : new JsonArray());
            return out;
        }
        return null;
    }

    private static double num(JsonObject o, String key, double fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : fallback;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static String price(double value) {
        return String.format(Locale.ROOT, "%.2f", value).replace('.', ',') + " zł";
    }

    private static JsonObject rich(String label) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        return o;
    }

    private static JsonArray richList(String label) {
        JsonArray a = new JsonArray();
        a.add(rich(label));
        return a;
    }

    private static JsonObject promoInfo(String title, String value) {
        JsonObject o = new JsonObject();
        o.add("title", rich(title));
        o.add("value", rich(value));
        return o;
    }

    // ----- the cart -----

    private static final class Totals {
        double products;
        double regular;
        int count;
        int pointsUsed;
        int maxPoints;
        double shipping;
        JsonObject coupon;
        double couponDiscount;

        double due() {
            return products - couponDiscount - pointsUsed + shipping;
        }
    }

    /** The user's setting of a per-user section of the settings (keyed by user id or "guest"), or the section's "default". */
    private static JsonElement perUser(ShopState state, String section, String key) {
        JsonElement e = settings(state).get(section);
        if (e == null || !e.isJsonObject()) return e;
        return e.getAsJsonObject().has(key) ? e.getAsJsonObject().get(key) : e.getAsJsonObject().get("default");
    }

    private static String now() {
        return java.time.LocalDateTime.now().toString().replace('T', ' ');
    }

    /** The catalogue's hot deal ({productId, price, title, dateTo}) while it lasts, else null. */
    private static JsonObject hotDeal(ShopState state) {
        JsonElement catalog = state.seed().get("catalog");
        JsonElement deal = catalog == null ? null : catalog.getAsJsonObject().get("hotDeal");
        if (deal == null || !deal.isJsonObject()) return null;
        String to = str(deal.getAsJsonObject(), "dateTo");
        return to != null && to.compareTo(now()) < 0 ? null : deal.getAsJsonObject();
    }

    private static boolean isHotDeal(ShopState state, Line line) {
        JsonObject deal = hotDeal(state);
        return deal != null && deal.get("productId").getAsLong() == line.productId;
    }

    private static boolean isExtra(JsonObject promo, long productId) {
        for (JsonElement id : promo.getAsJsonArray("extraProducts")) if (id.getAsLong() == productId) return true;
        return false;
    }

    /** One piece's price: the hot deal's price, a promotion product's extraPrice beside other products, else the sell price. */
    private static double sell(ShopState state, UserState user, Line line, JsonObject product) {
        if (isHotDeal(state, line)) return num(hotDeal(state), "price", 0);
        JsonObject promo = settings(state).has("promotion") ? settings(state).getAsJsonObject("promotion") : null;
        if (promo != null && promo.has("extraPrice") && isExtra(promo, line.productId)
                && user.lines.stream().anyMatch(l -> !isExtra(promo, l.productId))) return num(promo, "extraPrice", 0);
        return num(product, "sellPrice", num(product, "price", 0));
    }

    /** Whether the line's size is offered (a size marked "available": false is not). */
    private static boolean sizeAvailable(Line line, JsonObject product) {
        if (line.sizeId == null || !product.has("sizes")) return true;
        for (JsonElement s : product.getAsJsonArray("sizes")) {
            JsonObject size = s.getAsJsonObject();
            if (size.get("id").getAsLong() == line.sizeId) return !size.has("available") || size.get("available").getAsBoolean();
        }
        return true;
    }

    /** A product as the app's Product reads it (sell_price, photo). */
    private static JsonObject appProduct(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("id", p.get("id"));
        o.add("name", p.get("name"));
        o.addProperty("price", num(p, "price", 0));
        o.addProperty("sell_price", num(p, "sellPrice", num(p, "price", 0)));
        o.add("product_code", p.get("productCode"));
        o.addProperty("photo", str(p, "photoGallery"));
        return o;
    }

    private static JsonObject cartItem(ShopState state, UserState user, Line line, JsonObject product) {
        double sell = sell(state, user, line, product);
        double regular = Math.max(num(product, "price", sell), sell);
        JsonObject item = new JsonObject();
        item.addProperty("available", sizeAvailable(line, product) ? 1 : 0);
        item.addProperty("product_id", line.productId);
        item.addProperty("price", sell);
        item.addProperty("price_without_discount", regular);
        item.addProperty("discount", regular - sell);
        item.addProperty("hasDiscountPrice", regular > sell);
        item.addProperty("size_id", line.sizeId == null ? 0 : line.sizeId);
        String size = null;
        if (line.sizeId != null && product.has("sizes")) {
            for (JsonElement s : product.getAsJsonArray("sizes")) {
                if (s.getAsJsonObject().get("id").getAsLong() == line.sizeId) size = str(s.getAsJsonObject(), "name");
            }
        }
        item.addProperty("size", size);
        item.addProperty("decoded_size", size);
        item.addProperty("name", str(product, "name"));
        item.addProperty("photo", str(product, "photoGallery") != null ? str(product, "photoGallery") : str(product, "photo"));
        item.addProperty("product_code", str(product, "productCode"));
        item.addProperty("color", str(product, "color"));
        item.addProperty("quantity", line.quantity);
        return item;
    }

    /** Every line of the cart as a cart item, hot-deal lines included: the checkout's and the order's items. */
    private static JsonArray allItems(ShopState state, UserState user) {
        JsonArray items = new JsonArray();
        for (Line line : user.lines) {
            JsonObject p = product(state, line.productId);
            if (p != null) items.add(cartItem(state, user, line, p));
        }
        return items;
    }

    private static Totals totals(Request request, ShopState state, UserState user) {
        Totals t = new Totals();
        for (Line line : user.lines) {
            JsonObject p = product(state, line.productId);
            if (p == null) continue;
            double sell = sell(state, user, line, p);
            t.products += sell * line.quantity;
            t.regular += Math.max(num(p, "price", sell), sell) * line.quantity;
            t.count += line.quantity;
        }
        JsonElement coupon = perUser(state, "coupons", user.key);
        if (coupon != null && coupon.isJsonObject() && !user.lines.isEmpty()) {
            t.coupon = coupon.getAsJsonObject();
            if (t.products >= num(t.coupon, "minProductsPrice", 0)) t.couponDiscount = Math.min(num(t.coupon, "discount", 0), t.products);
        }
        int available = memberPoints(request, state);
        t.maxPoints = available < 0 ? 0 : Math.min(available, (int) Math.floor(t.products - t.couponDiscount));
        t.pointsUsed = Math.min(user.points, t.maxPoints);
        JsonObject cfg = settings(state);
        t.shipping = t.products > num(cfg, "freeShippingFrom", 0) ? 0 : num(cfg, "shippingPrice", 0);
        return t;
    }

    private static JsonArray summary(Totals t, double shipping) {
        JsonArray info = new JsonArray();
        info.add(promoInfo("Wartość produktów", price(t.regular)));
        if (t.regular > t.products) info.add(promoInfo("Rabat", "-" + price(t.regular - t.products)));
        if (t.couponDiscount > 0) info.add(promoInfo("Kupon " + str(t.coupon, "code"), "-" + price(t.couponDiscount)));
        if (t.pointsUsed > 0) info.add(promoInfo("Punkty klubowe", "-" + price(t.pointsUsed)));
        info.add(promoInfo("Dostawa", shipping == 0 ? "Gratis" : price(shipping)));
        info.add(promoInfo("Do zapłaty", price(t.products - t.couponDiscount - t.pointsUsed + shipping)));
        return info;
    }

    static JsonObject cartJson(Request request, ShopState state) {
        UserState user = userState(request, state);
        JsonObject cfg = settings(state);
        Totals t = totals(request, state, user);
        String host = "http://" + (request.header("host") == null ? "127.0.0.1" : request.header("host"));
        JsonObject cart = new JsonObject();
        JsonArray items = new JsonArray();
        JsonArray hotItems = new JsonArray();
        JsonArray unavailable = new JsonArray();
        JsonArray overLimit = new JsonArray();
        int limit = (int) num(cfg, "productLimit", Integer.MAX_VALUE);
        for (Line line : user.lines) {
            JsonObject p = product(state, line.productId);
            if (p == null) continue;
            JsonObject item = cartItem(state, user, line, p);
            (isHotDeal(state, line) ? hotItems : items).add(item);
            if (item.get("available").getAsInt() == 0) {
                JsonObject info = new JsonObject();
                info.addProperty("message", "Rozmiar " + str(item, "size") + " produktu " + str(p, "name") + " jest niedostępny");
                unavailable.add(info);
            }
            if (line.quantity > limit) overLimit.add(rich("Produkt " + str(p, "name") + " możesz zamówić najwyżej w " + limit + " szt."));
        }
        cart.add("items", items);
        if (hotItems.size() > 0) {
            JsonObject deal = hotDeal(state);
            JsonObject hot = new JsonObject();
            hot.add("items", hotItems);
            hot.addProperty("label", str(deal, "title") + ": " + price(num(deal, "price", 0)) + " za sztukę");
            hot.add("dateTo", deal.get("dateTo"));
            cart.add("hot_deal", hot);
        }
        if (unavailable.size() > 0) cart.add("additionalInfo", unavailable);
        if (overLimit.size() > 0) cart.add("productLimitInfo", overLimit);
        cart.addProperty("total_products_count", t.count);
        cart.addProperty("total_products_price", t.products);
        cart.addProperty("total_price", t.due());
        cart.addProperty("currency", "PLN");
        double freeFrom = num(cfg, "freeShippingFrom", 0);
        cart.addProperty("free_shipping_from", freeFrom);
        if (!user.lines.isEmpty()) {
            JsonObject shipping = new JsonObject();
            shipping.addProperty("title", t.products > freeFrom ? "Masz darmową dostawę!"
                    : "Do darmowej dostawy brakuje " + price(freeFrom - t.products));
            cart.add("shippingDescription", shipping);
            cart.add("promoInfo", summary(t, t.shipping));
            if (cfg.has("expectedShipment")) cart.add("expectedShipment", cfg.get("expectedShipment"));
            if (cfg.has("returnSection")) {
                JsonObject section = cfg.getAsJsonObject("returnSection").deepCopy();
                if (str(section, "link") != null && str(section, "link").startsWith("/")) section.addProperty("link", host + str(section, "link"));
                cart.add("return_section", section);
            }
            cartSections(cart, cfg, t, host);
            if (t.maxPoints > 0 || user.points > 0 && memberPoints(request, state) >= 0) {
                JsonObject points = new JsonObject();
                points.addProperty("maxUsePoints", t.maxPoints);
                points.add("description", richList("Możesz wykorzystać " + t.maxPoints + " pkt (1 pkt = 1 zł)"));
                cart.add("pointsSection", points);
                cart.addProperty("points", t.pointsUsed);
            }
            JsonObject promo = cfg.has("promotion") ? cfg.getAsJsonObject("promotion") : null;
            if (promo != null) {
                JsonObject promotion = new JsonObject();
                promotion.add("title", promo.get("title"));
                promotion.add("body", promo.get("body"));
                cart.add("promotions", promotion);
                JsonArray extras = new JsonArray();
                for (JsonElement id : promo.getAsJsonArray("extraProducts")) {
                    JsonObject p = product(state, id.getAsLong());
                    if (p == null) continue;
                    boolean inCart = user.lines.stream().anyMatch(l -> l.productId == id.getAsLong());
                    JsonObject extra = new JsonObject();
                    extra.addProperty("id", id.getAsLong());
                    extra.add("product", appProduct(p));
                    extra.addProperty("inCart", inCart);
                    extra.addProperty("activeInCart", inCart);
                    extra.addProperty("addButtonActive", !inCart);
                    extra.addProperty("priceValue", num(promo, "extraPrice", num(p, "sellPrice", 0)));
                    extra.addProperty("addQuantity", 1);
                    extras.add(extra);
                }
                cart.add("extraProducts", extras);
                cart.addProperty("visibleExtraProducts", extras.size() > 0);
            }
        }
        JsonObject data = new JsonObject();
        data.add("cart", cart);
        return data;
    }

    /**
     * The sections computed from the cart's totals and the settings: the coupon (with the reason it
     * does not apply yet), the texts under the items (a discounted product) and under the coupon, PayPo
     * up to its limit, the cheapest shipment, and the alerts while their dates last.
     */
    private static void cartSections(JsonObject cart, JsonObject cfg, Totals t, String host) {
        if (t.coupon != null) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("name", "Kupon " + str(t.coupon, "code"));
            coupon.add("description", t.coupon.get("description"));
            cart.add("coupon", coupon);
            if (t.couponDiscount == 0) cart.addProperty("disablePromotionDescription",
                    "Kupon działa od zamówienia za " + price(num(t.coupon, "minProductsPrice", 0)));
        }
        JsonObject texts = cfg.has("additionalPromotion") ? cfg.getAsJsonObject("additionalPromotion") : new JsonObject();
        JsonObject additional = new JsonObject();
        if (t.regular > t.products && texts.has("underCart")) additional.add("under_cart", textObject(str(texts, "underCart")));
        if (t.coupon != null && texts.has("underCoupon")) additional.add("under_coupon", textObject(str(texts, "underCoupon")));
        if (additional.size() > 0) cart.add("additional_promotion", additional);
        JsonObject payPo = cfg.has("payPo") ? cfg.getAsJsonObject("payPo") : null;
        if (payPo != null && t.due() <= num(payPo, "maxTotal", 0)) {
            JsonObject section = new JsonObject();
            section.add("description", richList(str(payPo, "text")));
            cart.add("paypo_section", section);
        }
        JsonObject cheapest = null;
        for (JsonElement e : cfg.has("shipments") ? cfg.getAsJsonArray("shipments") : new JsonArray()) {
            JsonObject s = e.getAsJsonObject();
            if (!s.has("offline") && (cheapest == null || num(s, "price", 0) < num(cheapest, "price", 0))) cheapest = s;
        }
        if (cfg.has("shipmentSectionTitle") && cheapest != null) {
            JsonObject section = new JsonObject();
            section.add("title", cfg.get("shipmentSectionTitle"));
            section.addProperty("description", t.shipping == 0 ? "Dostawa gratis każdym sposobem, np. " + str(cheapest, "name")
                    : "Najtaniej: " + str(cheapest, "name") + " za " + price(num(cheapest, "price", 0)));
            cart.add("shipment_section", section);
        }
        String today = now().substring(0, 10);
        JsonObject fast = cfg.has("fastDeliveryAlert") ? cfg.getAsJsonObject("fastDeliveryAlert") : null;
        if (fast != null && today.compareTo(str(fast, "until")) <= 0) cart.add("fastDeliveryAlert", richList(str(fast, "text")));
        JsonObject holiday = cfg.has("deliveryBeforeHolidayAlert") ? cfg.getAsJsonObject("deliveryBeforeHolidayAlert") : null;
        if (holiday != null && today.compareTo(str(holiday, "from")) >= 0 && today.compareTo(str(holiday, "orderBy")) <= 0) {
            String[] by = str(holiday, "orderBy").split("-");
            JsonObject alert = new JsonObject();
            alert.add("title", holiday.get("title"));
            alert.add("description", richList("Zamów do " + by[2] + "." + by[1] + "." + by[0] + ", a paczka dotrze przed świętami."));
            alert.addProperty("icon", host + str(holiday, "icon"));
            cart.add("deliveryBeforeHolidayAlert", alert);
        }
    }

    private static JsonObject textObject(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        return o;
    }

    static Response cart(Request request, ShopState state) {
        return Response.data(cartJson(request, state));
    }

    private static long productIdOf(JsonObject body) {
        if (!body.has("product_id")) throw new ApiError(400, "Nie podano produktu");
        return body.get("product_id").getAsLong();
    }

    private static Long sizeIdOf(JsonObject body) {
        return body.has("size_id") && !body.get("size_id").isJsonNull() ? body.get("size_id").getAsLong() : null;
    }

    private static Line line(UserState user, long productId, Long sizeId) {
        for (Line l : user.lines) {
            if (l.productId == productId && java.util.Objects.equals(l.sizeId, sizeId)) return l;
        }
        return null;
    }

    static synchronized Response addToCart(Request request, ShopState state) {
        JsonObject body = request.bodyObject();
        long productId = productIdOf(body);
        JsonObject product = product(state, productId);
        if (product == null) throw new ApiError(404, "Nie znaleziono produktu");
        Long sizeId = sizeIdOf(body);
        if (sizeId == null && product.has("sizes") && product.getAsJsonArray("sizes").size() > 0) {
            sizeId = product.getAsJsonArray("sizes").get(0).getAsJsonObject().get("id").getAsLong();
        }
        int quantity = body.has("quantity") ? body.get("quantity").getAsInt() : 1;
        if (quantity < 1) throw new ApiError(400, "Nieprawidłowa ilość");
        UserState user = userState(request, state);
        Line existing = line(user, productId, sizeId);
        if (existing != null) existing.quantity += quantity;
        else user.lines.add(new Line(productId, sizeId, quantity));
        JsonObject answer = cartJson(request, state);
        JsonObject analytics = CatalogApi.analyticsItem(state, productId, sizeId);
        if (analytics != null) answer.add("analytics", analytics);
        return Response.data(answer);
    }

    static synchronized Response changeQuantity(Request request, ShopState state) {
        JsonObject body = request.bodyObject();
        Line existing = line(userState(request, state), productIdOf(body), sizeIdOf(body));
        if (existing == null) throw new ApiError(404, "Tego produktu nie ma w koszyku");
        int quantity = body.has("quantity") ? body.get("quantity").getAsInt() : 1;
        if (quantity < 1) throw new ApiError(400, "Nieprawidłowa ilość");
        existing.quantity = quantity;
        return cart(request, state);
    }

    static synchronized Response removeFromCart(Request request, ShopState state) {
        String size = request.query("sizeId");
        UserState user = userState(request, state);
        Line existing = line(user, Long.parseLong(request.param("productId")), size == null || size.isEmpty() ? null : Long.valueOf(size));
        if (existing == null) throw new ApiError(404, "Tego produktu nie ma w koszyku");
        user.lines.remove(existing);
        return cart(request, state);
    }

    static synchronized Response addPoints(Request request, ShopState state) {
        if (memberPoints(request, state) < 0) throw new ApiError(403, "Punkty mogą wykorzystać tylko członkowie klubu");
        int points = request.bodyObject().has("points") ? request.bodyObject().get("points").getAsInt() : 0;
        UserState user = userState(request, state);
        int max = totals(request, state, user).maxPoints;
        if (points <= 0) throw new ApiError(400, "Podaj liczbę punktów");
        if (points > max) throw new ApiError(400, "Możesz wykorzystać najwyżej " + max + " pkt");
        user.points = points;
        return cart(request, state);
    }

    static synchronized Response removePoints(Request request, ShopState state) {
        userState(request, state).points = 0;
        return cart(request, state);
    }

    // ----- addresses -----

    private static final String[] ADDRESS_FIELDS = {"first_name", "last_name", "phone", "street", "street_no", "street_no2", "post", "city", "country"};

    /** The user's addresses, and how many the user may keep. */
    private static JsonObject addressesData(UserState user, ShopState state) {
        JsonArray list = new JsonArray();
        for (JsonObject a : user.addresses) {
            JsonObject copy = a.deepCopy();
            copy.addProperty("address_id", a.get("id").getAsLong());
            copy.addProperty("is_active", a.get("id").getAsLong() == user.activeAddress);
            list.add(copy);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("multiAddressLimit", (int) num(settings(state), "addressesLimit", 10));
        return data;
    }

    private static JsonObject validAddress(JsonObject body) {
        for (String required : new String[]{"first_name", "last_name", "street", "street_no", "post", "city"}) {
            if (str(body, required) == null || str(body, required).isBlank()) throw new ApiError(400, "Uzupełnij wszystkie pola adresu");
        }
        if (!str(body, "post").matches("\\d{2}-\\d{3}")) throw new ApiError(400, "Nieprawidłowy kod pocztowy");
        JsonObject address = new JsonObject();
        for (String f : ADDRESS_FIELDS) {
            if (str(body, f) != null) address.addProperty(f, str(body, f));
        }
        if (!address.has("country")) address.addProperty("country", "PL");
        return address;
    }

    private static JsonObject address(UserState user, long id) {
        for (JsonObject a : user.addresses) {
            if (a.get("id").getAsLong() == id) return a;
        }
        throw new ApiError(404, "Nie znaleziono adresu");
    }

    static Response addresses(Request request, ShopState state) {
        return Response.data(addressesData(userState(request, state), state));
    }

    static synchronized Response addAddress(Request request, ShopState state) {
        UserState user = userState(request, state);
        if (user.addresses.size() >= (int) num(settings(state), "addressesLimit", 10)) throw new ApiError(400, "Osiągnięto limit adresów");
        JsonObject address = validAddress(request.bodyObject());
        if (!address.has("phone") && !user.addresses.isEmpty() && user.addresses.get(0).has("phone")) {
            address.add("phone", user.addresses.get(0).get("phone"));
        }
        long id = ++store(state).nextId;
        address.addProperty("id", id);
        user.addresses.add(address);
        if (user.activeAddress == 0) user.activeAddress = id;
        return Response.data(addressesData(user, state));
    }

    static synchronized Response editAddress(Request request, ShopState state) {
        UserState user = userState(request, state);
        JsonObject existing = address(user, Long.parseLong(request.param("id")));
        JsonObject edited = validAddress(request.bodyObject());
        for (String f : ADDRESS_FIELDS) {
            if (edited.has(f)) existing.add(f, edited.get(f));
        }
        return Response.data(addressesData(user, state));
    }

    static synchronized Response removeAddress(Request request, ShopState state) {
        UserState user = userState(request, state);
        JsonObject existing = address(user, Long.parseLong(request.param("id")));
        if (user.addresses.size() == 1) throw new ApiError(400, "Nie można usunąć jedynego adresu");
        user.addresses.remove(existing);
        if (existing.get("id").getAsLong() == user.activeAddress) user.activeAddress = user.addresses.get(0).get("id").getAsLong();
        return Response.data(addressesData(user, state));
    }

    static synchronized Response setActiveAddress(Request request, ShopState state) {
        UserState user = userState(request, state);
        user.activeAddress = address(user, Long.parseLong(request.param("id"))).get("id").getAsLong();
        return Response.data(addressesData(user, state));
    }

    /** Single-address mode: the address becomes the user's only (default) one; answers {data: {defaultShipmentAddress}}. */
    static synchronized Response setAddress(Request request, ShopState state) {
        UserState user = userState(request, state);
        JsonObject address = validAddress(request.bodyObject());
        long id = user.addresses.isEmpty() ? ++store(state).nextId : user.addresses.get(0).get("id").getAsLong();
        address.addProperty("id", id);
        user.addresses.clear();
        user.addresses.add(address);
        user.activeAddress = id;
        JsonObject data = new JsonObject();
        data.add("defaultShipmentAddress", address);
        return Response.data(data);
    }

    // ----- checkout and orders -----

    private static JsonObject shipmentJson(JsonObject s, boolean free, String host) {
        JsonObject o = new JsonObject();
        String type = str(s, "type");
        o.add("wh_company_code", s.get("code"));
        o.add("name", s.get("name"));
        o.addProperty("price", free ? 0 : num(s, "price", 0));
        o.addProperty("realization_time", (int) num(s, "realizationTime", 2));
        if (s.has("deliveryDate")) o.add("delivery_date", s.get("deliveryDate"));
        o.addProperty("img", "http://" + host + "/img/" + str(s, "code").toLowerCase(Locale.ROOT) + ".png");
        JsonObject options = new JsonObject();
        options.addProperty("courier_remarks_max_length", (int) num(s, "courierRemarksMaxLength", 0));
        o.add("additional_options", options);
        o.addProperty("is_inpost", "inpost".equals(type));
        o.addProperty("is_post_point", "post".equals(type));
        o.addProperty("is_dpd_point", "dpd".equals(type));
        o.addProperty("isLastOrder", s.has("lastOrder") && s.get("lastOrder").getAsBoolean());
        o.add("payment_type_id", s.get("payments"));
        return o;
    }

    private static JsonObject activeAddressJson(UserState user) {
        for (JsonObject a : user.addresses) {
            if (a.get("id").getAsLong() == user.activeAddress) {
                JsonObject copy = a.deepCopy();
                copy.addProperty("address_id", user.activeAddress);
                return copy;
            }
        }
        return null;
    }

    /** The user's default shipment address (the active one), or null. */
    static synchronized JsonObject defaultShipmentAddress(Request request, ShopState state) {
        return activeAddressJson(userState(request, state));
    }

    static Response checkout(Request request, ShopState state) {
        UserState user = userState(request, state);
        if (user.lines.isEmpty()) throw new ApiError(400, "Koszyk jest pusty");
        JsonObject cfg = settings(state);
        Totals t = totals(request, state, user);
        JsonObject data = new JsonObject();
        JsonObject address = activeAddressJson(user);
        data.add("customer_address", address == null ? JsonNull.INSTANCE : address);
        data.add("items", allItems(state, user));
        data.add("promoInfo", summary(t, t.shipping));
        JsonElement multiAddress = perUser(state, "multiAddressEnabled", user.key);
        data.addProperty("multiAddressEnabled", multiAddress == null || multiAddress.getAsBoolean());
        data.addProperty("multiAddressLimit", (int) num(cfg, "addressesLimit", 10));
        JsonObject delivery = new JsonObject();
        JsonObject types = new JsonObject();
        for (String kind : new String[]{"online", "offline"}) {
            JsonArray items = new JsonArray();
            for (JsonElement s : cfg.getAsJsonArray("shipments")) {
                JsonObject so = s.getAsJsonObject();
                boolean online = !so.has("offline") || !so.get("offline").getAsBoolean();
                if (online == kind.equals("online")) items.add(shipmentJson(so, t.shipping == 0, request.header("host")));
            }
            JsonObject group = new JsonObject();
            group.addProperty("title", kind.equals("online") ? "Dostawa" : "Odbiór osobisty");
            group.add("items", items);
            types.add(kind, group);
        }
        delivery.add("shipment_types", types);
        JsonArray payments = new JsonArray();
        for (JsonElement p : cfg.getAsJsonArray("payments")) {
            JsonObject o = p.getAsJsonObject().deepCopy();
            o.addProperty("enabled", true);
            payments.add(o);
        }
        delivery.add("payment_types", payments);
        delivery.add("payments_info", richList("Wybierz sposób dostawy, aby zobaczyć dostępne płatności."));
        data.add("deliveryInfo", delivery);
        return Response.data(data);
    }

    /** The pickup points of a kind: the settings' "pickupPoints", for DPD the data's "dpdPoints". */
    private static JsonArray points(ShopState state, String kind) {
        JsonObject all = settings(state).has("pickupPoints") ? settings(state).getAsJsonObject("pickupPoints") : new JsonObject();
        JsonElement points = all.has(kind) ? all.get(kind) : "DPD".equals(kind) ? state.seed().get("dpdPoints") : null;
        return points != null && points.isJsonArray() ? points.getAsJsonArray() : new JsonArray();
    }

    /** GET /checkout/points/{kind}?lat&lng: the kind's ten pickup points nearest to the position, nearest first. */
    static Response pickupPoints(Request request, ShopState state) {
        return AccountApi.nearestPoints(request, points(state, request.param("kind")));
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    static synchronized Response placeOrder(Request request, ShopState state) {
        JsonObject body = request.bodyObject();
        UserState user = userState(request, state);
        JsonObject cfg = settings(state);
        if (user.lines.isEmpty()) throw new ApiError(400, "Koszyk jest pusty");
        JsonObject shipment = find(cfg.getAsJsonArray("shipments"), "code", str(body, "wh_company_code"));
        if (shipment == null) throw new ApiError(400, "Wybierz sposób dostawy");
        JsonObject payment = find(cfg.getAsJsonArray("payments"), "id", str(body, "payment_type_id"));
        if (payment == null) throw new ApiError(400, "Wybierz sposób płatności");
        boolean allowed = false;
        for (JsonElement id : shipment.getAsJsonArray("payments")) allowed |= id.getAsString().equals(str(body, "payment_type_id"));
        if (!allowed) throw new ApiError(400, "Ta płatność nie jest dostępna dla wybranej dostawy");
        JsonObject address;
        if (body.has("address_id") && !body.get("address_id").isJsonNull()) {
            address = address(user, body.get("address_id").getAsLong());
        } else if (body.has("address") && body.get("address").isJsonObject()) {
            address = validAddress(body.getAsJsonObject("address"));
        } else {
            throw new ApiError(400, "Podaj adres dostawy");
        }
        String type = str(shipment, "type");
        if (!"courier".equals(type) && str(body, "inpost_machine") == null && str(body, "post_point") == null && str(body, "shipping_point") == null) {
            throw new ApiError(400, "Wybierz punkt odbioru");
        }
        String pointKind = "inpost".equals(type) ? "INPOST" : "post".equals(type) ? "POCZTA POLSKA" : "DPD";
        String point = str(body, "inpost".equals(type) ? "inpost_machine" : "post".equals(type) ? "post_point" : "shipping_point");
        if (!"courier".equals(type) && find(points(state, pointKind), "id", point) == null) throw new ApiError(400, "Nieznany punkt odbioru");
        if (body.has("vat_address") && body.get("vat_address").getAsBoolean()
                && (str(body, "comp_name") == null || str(body, "comp_nip") == null)) {
            throw new ApiError(400, "Uzupełnij dane do faktury");
        }
        Totals t = totals(request, state, user);
        long id = ++store(state).nextId;
        double shipmentCost = t.shipping == 0 ? 0 : num(shipment, "price", 0);
        double total = t.products - t.couponDiscount - t.pointsUsed + shipmentCost;
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.add("address", address);
        order.add("shipment", shipment.get("code"));
        order.add("payment", payment.get("type"));
        order.addProperty("total", total);
        order.addProperty("courier_remarks", str(body, "courier_remarks"));
        order.add("pickup_point", body.get("pickup_point"));
        JsonArray items = allItems(state, user);
        order.add("items", items);
        user.orders.add(order);
        // The order as the app reads it (Order, OrderProduct) and its analytics item with one item per product.
        JsonObject placed = new JsonObject();
        placed.addProperty("id", id);
        placed.addProperty("total_price", total);
        placed.addProperty("shipment_cost", shipmentCost);
        placed.add("payment_type_id", payment.get("id"));
        JsonArray products = new JsonArray();
        JsonArray analyticsItems = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = new JsonObject();
            p.add("product_id", item.get("product_id"));
            p.add("title", item.get("name"));
            p.add("price", item.get("price"));
            p.add("original_price", item.get("price_without_discount"));
            p.add("size", item.get("size"));
            p.add("decoded_size", item.get("decoded_size"));
            p.add("photo_gallery", item.get("photo"));
            p.add("quantity", item.get("quantity"));
            p.add("color", item.get("color"));
            p.add("product_code", item.get("product_code"));
            products.add(p);
            JsonObject a = new JsonObject();
            a.addProperty("item_id", item.get("product_id").getAsString());
            a.add("item_name", item.get("name"));
            a.add("item_color", item.get("color"));
            a.add("item_size", item.get("size"));
            a.add("price", item.get("price"));
            if (item.get("hasDiscountPrice").getAsBoolean()) a.add("original_price", item.get("price_without_discount"));
            analyticsItems.add(a);
        }
        placed.add("products", products);
        JsonObject analytics = new JsonObject();
        analytics.addProperty("item_id", String.valueOf(id));
        analytics.addProperty("item_name", "Zamówienie " + id);
        analytics.addProperty("price", total);
        analytics.add("items", analyticsItems);
        user.lines.clear();
        user.points = 0;
        String kind = str(payment, "type");
        String host = request.header("host") == null ? "127.0.0.1" : request.header("host");
        String page = "http://" + host + "/payment/" + kind.toLowerCase(Locale.ROOT) + "/" + id;
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.add("order", placed);
        data.addProperty("isPayu", "PAYU".equals(kind));
        data.addProperty("isPayPo", "PAYPO".equals(kind));
        data.addProperty("isTwisto", "TWISTO".equals(kind));
        if ("PAYU".equals(kind)) {
            JsonObject payu = new JsonObject();
            payu.addProperty("redirect_url", page);
            data.add("payu", payu);
        }
        if ("PAYPO".equals(kind)) data.addProperty("payPo", page);
        if ("TWISTO".equals(kind)) data.addProperty("twistoRedirect", page);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.add("analytics", analytics);
        return Response.json(answer);
    }

    /** The orders placed by the request's user, newest last (for tests and the orders area). */
    static synchronized List<JsonObject> orders(Request request, ShopState state) {
        return userState(request, state).orders;
    }

    /** A plain stand-in page of the payment provider, with links to the addresses the app watches. */
    static Response paymentPage(Request request, ShopState state) {
        String provider = request.param("provider");
        String id = request.param("id");
        String ok;
        String err;
        switch (provider) {
            case "payu" -> { ok = "/payu/status/" + id; err = "/callback/err?order=" + id; }
            case "paypo" -> { ok = "/paypo/return?status=OK&order=" + id; err = "/paypo/return?status=ERR&order=" + id; }
            case "twisto" -> { ok = "/twisto-success?order=" + id; err = "/twisto-error?order=" + id; }
            default -> throw new ApiError(404, "Nieznany operator płatności");
        }
        return Response.html("<!DOCTYPE html>\n<html lang=\"pl\"><head><meta charset=\"utf-8\"><title>Płatność</title></head><body>"
                + "<h1>Płatność za zamówienie " + id + "</h1>"
                + "<p><a id=\"pay\" href=\"" + ok + "\">Zapłać</a></p>"
                + "<p><a id=\"cancel\" href=\"" + err + "\">Anuluj płatność</a></p></body></html>\n");
    }

    /** The page a payment returns to. */
    static Response paymentReturn(Request request, ShopState state) {
        return Response.html("<!DOCTYPE html>\n<html lang=\"pl\"><head><meta charset=\"utf-8\"></head><body><p>Powrót do sklepu…</p></body></html>\n");
    }
}
