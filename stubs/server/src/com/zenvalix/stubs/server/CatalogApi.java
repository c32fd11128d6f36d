/*
 * Part of ShopServer, the replacement for the shop's server: the catalogue (product lists with paging,
 * search and category filters), the home feed, menus, hot deal, live banner, recommendations computed
 * from the catalogue, and the per-user wishlist, from the data file's "catalog" section.
 */
package com.zenvalix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

final class CatalogApi {
    static final int PAGE_SIZE = 6;
    private static final Map<ShopState, Map<String, Set<Long>>> WISHLISTS = new WeakHashMap<>();

    private CatalogApi() { }

    static JsonObject catalog(ShopState state) { return state.seed().getAsJsonObject("catalog"); }

    /** The user of the bearer token (the signed-in user's or the "users" section's id, else the token itself), or "guest". */
    static String userKey(Request request, ShopState state) {
        String auth = request.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return "guest";
        JsonObject signedIn = AccountApi.user(request, state);
        if (signedIn != null) return signedIn.get("id").getAsString();
        String token = auth.substring(7).trim();
        JsonElement users = state.seed().get("users");
        if (users != null && users.isJsonArray()) {
            for (JsonElement u : users.getAsJsonArray()) {
                JsonObject o = u.getAsJsonObject();
                if (o.has("token") && token.equals(o.get("token").getAsString()) && o.has("id")) return o.get("id").getAsString();
            }
        }
        return token;
    }

    static List<JsonObject> products(ShopState state) {
        List<JsonObject> out = new ArrayList<>();
        catalog(state).getAsJsonArray("products").forEach(p -> out.add(p.getAsJsonObject()));
        return out;
    }

    /** The catalogue product that has this product or colour id, or null. */
    static JsonObject productOf(ShopState state, long id) {
        for (JsonObject p : products(state)) {
            if (p.get("id").getAsLong() == id) return p;
            for (JsonElement c : p.getAsJsonArray("colors")) if (c.getAsJsonObject().get("id").getAsLong() == id) return p;
        }
        return null;
    }

    private static JsonObject colorOf(JsonObject product, long id) {
        for (JsonElement c : product.getAsJsonArray("colors")) if (c.getAsJsonObject().get("id").getAsLong() == id) return c.getAsJsonObject();
        return product.getAsJsonArray("colors").get(0).getAsJsonObject();
    }

    private static double regular(JsonObject p) { return p.get("price").getAsDouble(); }

    private static Double sale(JsonObject p) { return p.has("sale_price") ? p.get("sale_price").getAsDouble() : null; }

    /** A product as the app reads it (Product), shown in the colour with that id. */
    static JsonObject appProduct(ShopState state, JsonObject p, long colorId) {
        JsonObject color = colorOf(p, colorId);
        Double sale = sale(p);
        JsonObject deal = catalog(state).getAsJsonObject("hotDeal");
        JsonObject o = new JsonObject();
        o.addProperty("id", color.get("id").getAsLong());
        o.addProperty("name", p.get("name").getAsString());
        o.addProperty("price", sale != null ? sale : regular(p));
        o.addProperty("sell_price", sale != null ? regular(p) : 0);
        if (color.has("images") && color.getAsJsonArray("images").size() > 0) o.add("photo", color.getAsJsonArray("images").get(0));
        JsonArray colors = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("colors")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject appColor = new JsonObject();
            appColor.add("id", c.get("id"));
            appColor.add("name", c.get("name"));
            appColor.add("images", c.has("images") ? c.get("images") : new JsonArray());
            JsonObject colorData = new JsonObject();
            colorData.add("name", c.get("name"));
            colorData.add("hex", c.get("hex"));
            appColor.add("color", colorData);
            if (c.get("id").equals(deal.get("productId"))) {
                JsonObject hot = new JsonObject();
                hot.add("price", deal.get("price"));
                hot.add("name", deal.get("title"));
                appColor.add("hot_deal", hot);
            }
            colors.add(appColor);
        }
        o.add("available_colors", colors);
        for (String key : new String[] {"sizes", "product_of_the_day"}) if (p.has(key)) o.add(key, p.get(key));
        o.add("labels", p.has("labels") ? p.get("labels") : new JsonArray());
        o.add("promoted_coupons", coupons(state, p, sale != null ? sale : regular(p)));
        if (sale != null) {
            JsonArray history = new JsonArray();
            JsonObject line = new JsonObject();
            line.addProperty("label", String.format(Locale.ROOT, "Najniższa cena z 30 dni: %.2f zł", regular(p)));
            history.add(line);
            o.add("history_price", history);
        }
        return o;
    }

    /** The coupons that name the product, with its price after the discount; one with rewardsProgramText is the club's. */
    private static JsonArray coupons(ShopState state, JsonObject p, double price) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalog(state).getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.getAsJsonArray("products").contains(p.get("id"))) continue;
            double after = Math.round(price * (100 - c.get("discountPercent").getAsInt())) / 100.0;
            JsonObject coupon = new JsonObject();
            coupon.add("name", c.get("name"));
            coupon.addProperty("isRewardsProgramCoupon", c.has("rewardsProgramText"));
            String discounted = String.format(Locale.ROOT, "%.2f", after);
            coupon.addProperty("priceAfterDiscount", discounted);
            coupon.add("couponLabel", label(discounted.replace('.', ',') + " zł z kodem " + c.get("name").getAsString()));
            if (c.has("rewardsProgramText")) coupon.add("rewardsProgramText", label(c.get("rewardsProgramText").getAsString()));
            out.add(coupon);
        }
        return out;
    }

    private static JsonArray label(String text) {
        JsonObject line = new JsonObject();
        line.addProperty("label", text);
        JsonArray list = new JsonArray();
        list.add(line);
        return list;
    }

    private static JsonObject appProduct(ShopState state, JsonObject p) { return appProduct(state, p, p.get("id").getAsLong()); }

    /** A product as a recommendation (IxleraProduct). */
    private static JsonObject ixleraProduct(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("name", p.get("name"));
        JsonObject color = colorOf(p, p.get("id").getAsLong());
        if (color.has("images") && color.getAsJsonArray("images").size() > 0) o.add("imageUrl", color.getAsJsonArray("images").get(0));
        JsonObject regular = new JsonObject();
        regular.addProperty("value", regular(p));
        o.add("priceValue", regular);
        if (sale(p) != null) {
            JsonObject sale = new JsonObject();
            sale.addProperty("value", sale(p));
            o.add("salePrice", sale);
        }
        JsonObject attributes = new JsonObject();
        attributes.add("id", p.get("id"));
        o.add("attributes", attributes);
        return o;
    }

    private static String genderOf(String campaign) {
        return campaign.replaceFirst("^(bestsellers|recommendations|purchase_clothes|purchase_other)_", "").toUpperCase(Locale.ROOT);
    }

    private static boolean forGender(JsonObject p, String gender) {
        return "NOT_SET".equals(gender) || gender.equals(p.get("gender").getAsString());
    }

    /** GET /homepage?gender=G: the gender's banners (women's when none is picked). */
    static Response homePage(Request request, ShopState state) {
        String gender = request.query("gender");
        JsonObject home = catalog(state).getAsJsonObject("home");
        JsonElement banners = home.get(gender != null && home.has(gender) ? gender : "WOMEN");
        JsonObject data = new JsonObject();
        data.add("banners", banners);
        return Response.data(data);
    }

    /** GET /menu/categories: every gender's category tree. */
    static Response categoriesMenu(Request request, ShopState state) {
        JsonObject o = new JsonObject();
        o.add("menu", catalog(state).get("menu"));
        return Response.json(o);
    }

    /**
     * GET /menu/main: the items; a signed-in member gets their segment and points, another signed-in user
     * the join offer with the loyalty segments' thresholds.
     */
    static Response mainMenu(Request request, ShopState state) {
        JsonObject data = new JsonObject();
        data.add("items", catalog(state).get("mainMenu"));
        JsonObject user = AccountApi.user(request, state);
        if (user != null && user.has("rewardsProgramMember") && user.get("rewardsProgramMember").getAsBoolean()) {
            data.add("motivationDetails", AccountApi.motivation(state, user));
        } else if (user != null) {
            JsonObject offer = catalog(state).getAsJsonObject("rewardsProgram").deepCopy();
            offer.add("segmentPoints", state.seed().getAsJsonObject("loyalty").get("segments"));
            data.add("rewardsProgram", offer);
        }
        return Response.data(data);
    }

    /** GET /hotdeal: the hot deal's product with its deal price. */
    static Response hotDeal(Request request, ShopState state) {
        JsonObject deal = catalog(state).getAsJsonObject("hotDeal");
        JsonObject data = new JsonObject();
        JsonObject p = productOf(state, deal.get("productId").getAsLong());
        if (p != null) {
            JsonObject hot = new JsonObject();
            hot.add("title", deal.get("title"));
            hot.add("price", deal.get("price"));
            hot.add("date_to", deal.get("dateTo"));
            hot.add("product", appProduct(state, p));
            data.add("hotDeal", hot);
        }
        return Response.data(data);
    }

    /** GET /live/banner: the live stream's bar while one is on. */
    static Response liveBanner(Request request, ShopState state) {
        return Response.data(catalog(state).get("liveBanner"));
    }

    /**
     * GET /recommendations/{campaignId}: bestsellers_G = the gender's most sold; recommendations_G = the
     * gender's products not on the user's wishlist, newest first; purchase_*_G?productId = the product's
     * category, most sold, without it.
     */
    static Response recommendations(Request request, ShopState state) {
        String campaign = request.param("campaignId");
        String gender = genderOf(campaign);
        Comparator<JsonObject> bySold = Comparator.comparingInt(p -> -p.get("sold").getAsInt());
        List<JsonObject> list;
        if (campaign.startsWith("bestsellers_")) {
            list = products(state).stream().filter(p -> forGender(p, gender)).sorted(bySold).collect(Collectors.toList());
        } else if (campaign.startsWith("recommendations_")) {
            Set<Long> wished = wishlist(state, userKey(request, state));
            list = products(state).stream().filter(p -> forGender(p, gender) && !wished.contains(p.get("id").getAsLong()))
                    .sorted(Comparator.comparingLong(p -> -p.get("id").getAsLong())).collect(Collectors.toList());
        } else if (campaign.startsWith("purchase_")) {
            String id = request.query("productId");
            JsonObject bought = id == null ? null : productOf(state, Long.parseLong(id));
            if (bought == null) throw new ApiError(404, "Nie znaleziono produktu");
            list = products(state).stream().filter(p -> p != bought && p.get("category").getAsInt() == bought.get("category").getAsInt())
                    .sorted(bySold).collect(Collectors.toList());
        } else {
            throw new ApiError(404, "Nieznana kampania: " + campaign);
        }
        JsonArray data = new JsonArray();
        list.stream().limit(PAGE_SIZE).forEach(p -> data.add(ixleraProduct(p)));
        return Response.data(data);
    }

    private static JsonObject category(ShopState state, int id) {
        for (JsonElement c : catalog(state).getAsJsonArray("categories")) if (c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
        return null;
    }

    /** The category as a filter: its id, name and sub-categories. */
    private static JsonObject filterOf(ShopState state, JsonObject category) {
        JsonObject f = new JsonObject();
        f.addProperty("id", category.get("id").getAsString());
        f.add("name", category.get("name"));
        JsonArray children = new JsonArray();
        for (JsonElement c : catalog(state).getAsJsonArray("categories")) {
            JsonObject o = c.getAsJsonObject();
            if (o.has("parent") && o.get("parent").getAsInt() == category.get("id").getAsInt()) children.add(filterOf(state, o));
        }
        f.add("children", children);
        return f;
    }

    private static boolean inCategory(ShopState state, JsonObject p, int categoryId) {
        JsonObject c = category(state, p.get("category").getAsInt());
        while (c != null) {
            if (c.get("id").getAsInt() == categoryId) return true;
            c = c.has("parent") ? category(state, c.get("parent").getAsInt()) : null;
        }
        return false;
    }

    /** GET /products?category&search&filter&page: one page of PAGE_SIZE products with the totals. */
    static Response productList(Request request, ShopState state) {
        int page = request.query("page") == null ? 1 : Integer.parseInt(request.query("page"));
        if (page < 1) throw new ApiError(400, "Nieprawidłowy numer strony");
        String search = request.query("search");
        String category = request.query("category");
        String filter = request.query("filter");
        List<JsonObject> found = products(state).stream()
                .filter(p -> search == null || p.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)))
                .filter(p -> category == null || inCategory(state, p, Integer.parseInt(category)))
                .filter(p -> filter == null || inCategory(state, p, Integer.parseInt(filter)))
                .collect(Collectors.toList());
        int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        if (page > Math.max(pages, 1)) throw new ApiError(404, "Nie ma takiej strony");
        JsonObject data = new JsonObject();
        JsonArray items = new JsonArray();
        found.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE).forEach(p -> items.add(appProduct(state, p)));
        data.add("products", items);
        data.addProperty("page", page);
        data.addProperty("pages_count", pages);
        data.addProperty("products_count", found.size());
        data.addProperty("sale_flag", found.stream().anyMatch(p -> p.has("sale_price")));
        JsonObject c = category == null ? null : category(state, Integer.parseInt(category));
        if (c != null) {
            JsonObject filters = new JsonObject();
            filters.add("categoriesFilter", filterOf(state, c));
            data.add("filters", filters);
        }
        return Response.data(data);
    }

    /** The analytics item of a product (colour) put in the cart in that size, or null for one not in the catalogue. */
    static JsonObject analyticsItem(ShopState state, long id, Long sizeId) {
        JsonObject p = productOf(state, id);
        if (p == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("item_id", String.valueOf(id));
        o.add("item_name", p.get("name"));
        o.add("item_color", colorOf(p, id).get("name"));
        for (JsonElement s : p.has("sizes") ? p.getAsJsonArray("sizes") : new JsonArray()) {
            if (sizeId != null && s.getAsJsonObject().get("id").getAsLong() == sizeId) o.add("item_size", s.getAsJsonObject().get("name"));
        }
        o.add("item_category2", p.get("departmentName"));
        o.addProperty("price", sale(p) != null ? sale(p) : regular(p));
        if (sale(p) != null) o.addProperty("original_price", regular(p));
        return o;
    }

    /** The user's wished product (colour) ids, seeded from "wishlists". */
    static synchronized Set<Long> wishlist(ShopState state, String user) {
        return WISHLISTS.computeIfAbsent(state, s -> new java.util.HashMap<>()).computeIfAbsent(user, u -> {
            Set<Long> ids = new LinkedHashSet<>();
            JsonObject seeded = catalog(state).getAsJsonObject("wishlists");
            if (seeded.has(u)) seeded.getAsJsonArray(u).forEach(e -> ids.add(e.getAsLong()));
            return ids;
        });
    }

    private static Response wishlistAnswer(ShopState state, Set<Long> ids) {
        JsonArray products = new JsonArray();
        for (long id : ids) {
            JsonObject p = productOf(state, id);
            if (p != null) products.add(appProduct(state, p, id));
        }
        JsonObject data = new JsonObject();
        data.add("products", products);
        return Response.data(data);
    }

    /** GET /wishlist. */
    static Response getWishlist(Request request, ShopState state) {
        return wishlistAnswer(state, wishlist(state, userKey(request, state)));
    }

    /** POST /wishlist/{id}: adds the product (colour); 404 for one not in the catalogue. */
    static Response addToWishlist(Request request, ShopState state) {
        long id = Long.parseLong(request.param("id"));
        if (productOf(state, id) == null) throw new ApiError(404, "Nie znaleziono produktu");
        Set<Long> ids = wishlist(state, userKey(request, state));
        synchronized (CatalogApi.class) { ids.add(id); }
        return wishlistAnswer(state, ids);
    }

    /** DELETE /wishlist/{id}: removes it; 404 when it is not on the wishlist. */
    static Response removeFromWishlist(Request request, ShopState state) {
        Set<Long> ids = wishlist(state, userKey(request, state));
        synchronized (CatalogApi.class) {
            if (!ids.remove(Long.parseLong(request.param("id")))) throw new ApiError(404, "Produktu nie ma na liście życzeń");
        }
        return wishlistAnswer(state, ids);
    }
}
