package com.ixlera.sdk.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlera.sdk.core.Service;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The SDK's client: its uuid (kept in preferences), the API key and the push registration. */
public final class Client {
    private static final String PREFERENCES = "ixlera_client", KEY_UUID = "uuid", KEY_PUSH = "push_token";
    private static SharedPreferences preferences;
    private static String uuid, apiKey;

    private Client() {
    }

    /** Called by the SDK's start: reads the kept uuid. */
    public static synchronized void start(Context context, String key) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        apiKey = key;
        uuid = preferences.getString(KEY_UUID, null);
    }

    public static synchronized String getUuid() {
        if (uuid == null) regenerateUuid();
        return uuid;
    }

    public static synchronized String getApiKey() {
        return apiKey;
    }

    /** A new anonymous identity: later events and registrations belong to it. */
    public static synchronized void regenerateUuid() {
        uuid = UUID.randomUUID().toString();
        if (preferences != null) preferences.edit().putString(KEY_UUID, uuid).apply();
    }

    /** Forgets the signed-in client's push registration, so it is made again for the next client. */
    public static synchronized void signOut() {
        if (preferences != null) preferences.edit().remove(KEY_PUSH).apply();
    }

    public static Call registerForPush(String token, boolean mobileAgreement) {
        return new Call(token, mobileAgreement);
    }

    /** A push registration, sent to the SDK's service by execute. */
    public static final class Call {
        private final String token;
        private final boolean mobileAgreement;

        private Call(String token, boolean mobileAgreement) {
            this.token = token;
            this.mobileAgreement = mobileAgreement;
        }

        /** Both callbacks run on the main thread. */
        public void execute(Function0<Unit> onSuccess, Function1<Throwable, Unit> onError) {
            if (token == null || token.isEmpty()) {
                onError.invoke(new IllegalArgumentException("No push token"));
                return;
            }
            JSONObject body = new JSONObject();
            try {
                body.put("uuid", getUuid()).put("apiKey", apiKey).put("registrationKey", token)
                        .put("mobileAgreement", mobileAgreement);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            boolean sent = Service.post("push", body, (answer, error) -> {
                if (error != null) {
                    onError.invoke(error);
                } else {
                    synchronized (Client.class) {
                        if (preferences != null) preferences.edit().putString(KEY_PUSH, token).apply();
                    }
                    onSuccess.invoke();
                }
            });
            if (!sent) onError.invoke(new IllegalStateException("The SDK is not initialised"));
        }
    }
}
