/*
 * Part of ShopServer, the replacement for the shop's server: the marketing SDK's service, which
 * cannot be had. It keeps the event batches (POST /ixlera/events) and push registrations
 * (POST /ixlera/push) the SDK sends, in the state's "ixlera" section, and answers with what it kept.
 */
package com.zenvalix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class IxleraApi {
    private IxleraApi() { }

    /** {uuid, apiKey, events: [{action, time, params}]}: each event is kept with its client's uuid; answers {"events": [kept]}. */
    static Response events(Request request, ShopState state) {
        JsonObject body = request.bodyObject();
        String uuid = required(body, "uuid");
        JsonElement events = body.get("events");
        if (events == null || !events.isJsonArray() || events.getAsJsonArray().isEmpty()) {
            throw new ApiError(400, "Brak zdarzeń");
        }
        JsonArray kept = new JsonArray();
        for (JsonElement e : events.getAsJsonArray()) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("action")) throw new ApiError(400, "Zdarzenie bez akcji");
            JsonObject event = e.getAsJsonObject().deepCopy();
            event.addProperty("uuid", uuid);
            kept.add(event);
        }
        list(state, "events").addAll(kept);
        JsonObject answer = new JsonObject();
        answer.add("events", kept);
        return Response.json(answer);
    }

    /** {uuid, registrationKey, mobileAgreement}: the client's push registration, replacing its earlier one; answered as kept. */
    static Response push(Request request, ShopState state) {
        JsonObject body = request.bodyObject();
        JsonObject registration = new JsonObject();
        registration.addProperty("uuid", required(body, "uuid"));
        registration.addProperty("registrationKey", required(body, "registrationKey"));
        registration.addProperty("mobileAgreement", body.has("mobileAgreement") && body.get("mobileAgreement").getAsBoolean());
        JsonArray all = list(state, "pushRegistrations");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getAsJsonObject().get("uuid").equals(registration.get("uuid"))) all.remove(i);
        }
        all.add(registration);
        return Response.json(registration);
    }

    private static String required(JsonObject body, String name) {
        JsonElement e = body.get(name);
        if (e == null || !e.isJsonPrimitive() || e.getAsString().isBlank()) throw new ApiError(400, "Brak pola " + name);
        return e.getAsString();
    }

    private static JsonArray list(ShopState state, String name) {
        JsonObject ixlera = state.ixlera();
        if (!ixlera.has(name)) ixlera.add(name, new JsonArray());
        return ixlera.getAsJsonArray(name);
    }
}
