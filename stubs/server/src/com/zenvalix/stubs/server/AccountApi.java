/*
 * Part of ShopServer, the replacement for the shop's server: users and sign-in (e-mail/password and
 * social, with the agreements a social sign-in still needs), the profile, loyalty points, coupons
 * and joining the programme, cancelling orders, and the DPD pickup points near a position. Data:
 * the "users", "loyalty", "socialLogin", "orderCancelReasons" and "dpdPoints" sections.
 */
package com.zenvalix.stubs.server;

import com.google.gson.*;

import java.util.*;
import java.util.regex.Pattern;

public final class AccountApi {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /** Per server: its users (a changeable copy of the data file's) and the tokens it issued. */
    private static final Map<ShopState, Users> USERS = Collections.synchronizedMap(new WeakHashMap<>());

    private AccountApi() { }

    private static final class Users {
        final JsonArray list;
        final Map<String, JsonObject> tokens = new HashMap<>();

        Users(ShopState state) {
            JsonElement e = state.seed().get("users");
            list = e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
        }
    }

    private static Users users(ShopState state) { return USERS.computeIfAbsent(state, Users::new); }

    /** The signed-in user of the request (header "Authorization: Bearer <token>"), or null for the guest. */
    public static JsonObject user(Request request, ShopState state) {
        String header = request.header("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return null;
        return users(state).tokens.get(header.substring(7).trim());
    }

    /** The id that keys a request's per-user state: the user's id, or "guest". */
    public static String userId(Request request, ShopState state) {
        JsonObject user = user(request, state);
        return user == null ? "guest" : user.get("id").getAsString();
    }

    private static JsonObject requireUser(Request request, ShopState state) {
        JsonObject user = user(request, state);
        if (user == null) throw new ApiError(401, "Zaloguj się, aby kontynuować");
        return user;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject section(ShopState state, String name) {
        JsonElement e = state.seed().get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
    }

    private static Response signedIn(ShopState state, JsonObject user) {
        String token = UUID.randomUUID().toString();
        users(state).tokens.put(token, user);
        CartCheckoutApi.takeGuestCart(user.get("id").getAsString(), state);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return Response.data(data);
    }

    /** POST /user/login {email, password}: a token for the user with that e-mail and password. */
    static Response login(Request request, ShopState state) {
        JsonObject body = request.bodyObject();
        String email = str(body, "email"), password = str(body, "password");
        for (JsonElement e : users(state).list) {
            JsonObject user = e.getAsJsonObject();
            if (email != null && email.trim().equalsIgnoreCase(str(user, "email")) && Objects.equals(password, str(user, "password"))) {
                return signedIn(state, user);
            }
        }
        throw new ApiError(401, "Nieprawidłowy e-mail lub hasło");
    }

    private static JsonObject socialUser(ShopState state, String provider, String token) {
        for (JsonElement e : users(state).list) {
            JsonObject social = e.getAsJsonObject().getAsJsonObject("social");
            if (token != null && social != null && token.equals(str(social, provider))) return e.getAsJsonObject();
        }
        throw new ApiError(401, "Logowanie przez " + provider + " nie powiodło się");
    }

    /** POST /user/login/social {token, provider}: a token once the user accepted the agreements, else what is missing. */
    static Response loginSocial(Request request, ShopState state) {
        JsonObject body = request.bodyObject();
        JsonObject user = socialUser(state, str(body, "provider"), str(body, "token"));
        if (user.has("socialAccepted") && user.get("socialAccepted").getAsBoolean()) return signedIn(state, user);
        JsonObject content = section(state, "socialLogin");
        if (str(user, "email") != null) content.remove("requiredEmail");
        JsonObject data = new JsonObject();
        data.add("errorContent", content);
        return Response.data(data);
    }

    private static void checkAgreements(JsonArray required, JsonArray sent) {
        Map<String, JsonObject> byId = new HashMap<>();
        if (sent != null) for (JsonElement e : sent) byId.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : required) {
            JsonObject agreement = e.getAsJsonObject();
            JsonObject answer = byId.get(str(agreement, "id"));
            boolean accepted = answer != null && answer.has("isUserAccepted") && answer.get("isUserAccepted").getAsBoolean();
            if (agreement.has("isRequired") && agreement.get("isRequired").getAsBoolean() && !accepted) {
                throw new ApiError(400, "Zaakceptuj wymagane zgody");
            }
            String phone = answer == null ? null : str(answer.getAsJsonObject("input"), "value");
            if (accepted && phone != null && !phone.isEmpty() && !phone.matches("\\d{9}")) {
                throw new ApiError(400, "Numer telefonu powinien zawierać 9 cyfr");
            }
        }
    }

    /** POST /user/login/social/accept?token&provider {agreement, email}: records the agreements (and e-mail); the user's modalContent, if any. */
    static Response socialAccept(Request request, ShopState state) {
        JsonObject user = socialUser(state, request.query("provider"), request.query("token"));
        JsonObject body = request.bodyObject();
        JsonObject content = section(state, "socialLogin");
        checkAgreements(content.getAsJsonObject("acceptedRules").getAsJsonArray("agreement"), body.getAsJsonArray("agreement"));
        if (str(user, "email") == null) {
            String email = str(body, "email");
            if (email == null || !EMAIL.matcher(email).matches()) throw new ApiError(400, "Podaj poprawny adres e-mail");
            user.addProperty("email", email);
        }
        user.addProperty("socialAccepted", true);
        JsonObject data = new JsonObject();
        data.add("modalContent", user.has("modalContent") ? user.get("modalContent") : new JsonArray());
        return Response.data(data);
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject profile = new JsonObject();
        profile.add("id", user.get("id"));
        profile.addProperty("email", str(user, "email"));
        profile.addProperty("first_name", str(user, "firstName"));
        profile.addProperty("rewardsProgramMember", user.has("rewardsProgramMember") && user.get("rewardsProgramMember").getAsBoolean());
        profile.addProperty("gender", str(user, "gender"));
        JsonObject data = new JsonObject();
        data.add("userProfile", profile);
        return data;
    }

    /** GET /user/profile, with the user's default shipment address. */
    static Response profile(Request request, ShopState state) {
        JsonObject data = profile(requireUser(request, state));
        data.add("defaultShipmentAddress", CartCheckoutApi.defaultShipmentAddress(request, state));
        return Response.data(data);
    }

    private static JsonObject member(Request request, ShopState state) {
        JsonObject user = requireUser(request, state);
        if (!user.has("rewardsProgramMember") || !user.get("rewardsProgramMember").getAsBoolean()) {
            throw new ApiError(403, "Nie należysz do programu lojalnościowego");
        }
        return user;
    }

    private static int sum(JsonArray history) {
        int total = 0;
        if (history != null) for (JsonElement e : history) total += e.getAsJsonObject().get("points").getAsInt();
        return total;
    }

    private static int balance(JsonObject user) {
        return sum(user.getAsJsonObject("points").getAsJsonArray("historyPointsActive"));
    }

    private static JsonArray label(String text) {
        JsonArray list = new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("label", text);
        list.add(o);
        return list;
    }

    /** GET /user/points: the balance from the history, the segment the balance falls in, the point label of the data file, the history. */
    static Response points(Request request, ShopState state) {
        JsonObject user = member(request, state), points = user.getAsJsonObject("points");
        JsonArray active = points.getAsJsonArray("historyPointsActive"), inactive = points.getAsJsonArray("historyPointsInActive");
        int balance = sum(active);
        JsonObject general = new JsonObject();
        general.addProperty("activePoints", balance);
        general.addProperty("pointsBalance", balance);
        general.addProperty("notActivePoints", sum(inactive));
        if (points.has("expiringPoints")) general.add("expiringPoints", points.get("expiringPoints"));
        if (points.has("pointLabel")) general.add("pointLabel", label(str(points, "pointLabel")));
        JsonObject data = new JsonObject();
        data.add("generalPoints", general);
        data.add("motivationDetails", motivation(state, user));
        data.add("historyPointsActive", active);
        data.add("historyPointsInActive", inactive);
        return Response.data(data);
    }

    /** A member's details: the segment their balance falls in (the loyalty segments' thresholds), its labels, the points. */
    static JsonObject motivation(ShopState state, JsonObject user) {
        JsonObject points = user.getAsJsonObject("points");
        int balance = balance(user);
        JsonArray segments = section(state, "loyalty").getAsJsonArray("segments");
        JsonObject motivation = new JsonObject();
        for (int i = 0; i < segments.size(); i++) {
            JsonObject segment = segments.get(i).getAsJsonObject();
            int from = segment.get("points").getAsInt();
            if (balance < from) break;
            int to = i + 1 < segments.size() ? segments.get(i + 1).getAsJsonObject().get("points").getAsInt() : 0;
            motivation.addProperty("segmentId", str(segment, "name"));
            motivation.addProperty("segmentPointsFrom", from);
            motivation.addProperty("segmentPointsTo", to);
            motivation.add("segmentInfoLabel", label(to == 0 ? "Masz najwyższy poziom programu" : "Do poziomu " + str(segments.get(i + 1).getAsJsonObject(), "name") + " brakuje " + (to - balance) + " pkt"));
        }
        if (points.has("expiration")) motivation.add("segmentExpirationAt", label(str(points, "expiration")));
        if (points.has("warning")) motivation.add("warningLabel", label(str(points, "warning")));
        if (points.has("motivationLabel")) motivation.add("motivationLabel", points.get("motivationLabel"));
        motivation.addProperty("activePoints", balance);
        motivation.addProperty("myPoints", balance);
        return motivation;
    }

    /** GET /user/coupons: the member's coupons, available when the balance reaches their points. */
    static Response coupons(Request request, ShopState state) {
        JsonObject user = member(request, state);
        int balance = balance(user);
        JsonArray coupons = new JsonArray();
        for (JsonElement e : section(state, "loyalty").getAsJsonArray("coupons")) {
            JsonObject coupon = e.getAsJsonObject().deepCopy();
            coupon.addProperty("available", balance >= coupon.remove("requiredPoints").getAsInt());
            coupons.add(coupon);
        }
        JsonObject data = new JsonObject();
        data.add("coupons", coupons);
        return Response.data(data);
    }

    /** GET /loyalty/data: the programme's texts, benefits, segments and agreements. */
    static Response loyaltyData(Request request, ShopState state) {
        JsonObject loyalty = section(state, "loyalty");
        loyalty.remove("coupons");
        return Response.data(loyalty);
    }

    /** POST /loyalty/join {agreements}: the signed-in user becomes a member once the required ones are accepted. */
    static Response joinLoyalty(Request request, ShopState state) {
        JsonObject user = requireUser(request, state);
        JsonObject rules = section(state, "loyalty").getAsJsonObject("agreements");
        checkAgreements(rules.getAsJsonArray("rewardsProgram"), request.bodyObject().getAsJsonArray("agreements"));
        user.addProperty("rewardsProgramMember", true);
        if (!user.has("points")) {
            JsonObject points = new JsonObject();
            points.add("historyPointsActive", new JsonArray());
            points.add("historyPointsInActive", new JsonArray());
            user.add("points", points);
        }
        return Response.data(profile(user));
    }

    static JsonObject order(Request request, ShopState state) {
        String id = request.param("id");
        for (JsonElement e : requireUser(request, state).getAsJsonArray("orders")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        throw new ApiError(404, "Nie znaleziono zamówienia " + id);
    }

    /** GET /orders/{id}/cancel?token: the reasons to pick from, when the token is the order's and it is not cancelled. */
    static Response cancelOrder(Request request, ShopState state) {
        JsonObject order = order(request, state);
        if ("cancelled".equals(str(order, "status"))) throw new ApiError(409, "Zamówienie zostało już anulowane");
        if (!Objects.equals(request.query("token"), str(order, "cancel_token"))) throw new ApiError(403, "Tego zamówienia nie można anulować");
        JsonObject data = new JsonObject();
        data.add("orderResignationReasons", section(state, "orderCancelReasons"));
        return Response.data(data);
    }

    /** POST /orders/{id}/cancel/reasons {value, text}: a known reason ("OTHER" with its text) cancels the order. */
    static Response cancelReasons(Request request, ShopState state) {
        JsonObject order = order(request, state);
        JsonObject body = request.bodyObject();
        String value = str(body, "value"), text = str(body, "text");
        boolean known = false;
        for (JsonElement e : section(state, "orderCancelReasons").getAsJsonArray("reasons")) {
            known |= Objects.equals(value, str(e.getAsJsonObject(), "value"));
        }
        if (!known) throw new ApiError(400, "Wybierz powód anulowania");
        if ("OTHER".equals(value) && (text == null || text.isBlank())) throw new ApiError(400, "Opisz powód anulowania");
        order.addProperty("status", "cancelled");
        order.addProperty("cancel_reason", "OTHER".equals(value) ? text : value);
        JsonObject data = new JsonObject();
        data.addProperty("status", "cancelled");
        return Response.data(data);
    }

    /** GET /dpd/points?lat&lng: the 10 points nearest to the position, nearest first. */
    static Response dpdPoints(Request request, ShopState state) {
        JsonElement all = state.seed().get("dpdPoints");
        return nearestPoints(request, all != null ? all.getAsJsonArray() : new JsonArray());
    }

    /** The 10 of the points nearest to the request's position (lat, lng), nearest first. */
    static Response nearestPoints(Request request, JsonArray all) {
        double lat, lng;
        try {
            lat = Double.parseDouble(request.query("lat"));
            lng = Double.parseDouble(request.query("lng"));
        } catch (RuntimeException e) {
            throw new ApiError(400, "Podaj położenie (lat, lng)");
        }
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement e : all) points.add(e.getAsJsonObject());
        points.sort(Comparator.comparingDouble(p -> distance(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble())));
        JsonArray nearest = new JsonArray();
        points.stream().limit(10).forEach(nearest::add);
        JsonObject answer = new JsonObject();
        answer.add("points", nearest);
        return Response.json(answer);
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }
}
