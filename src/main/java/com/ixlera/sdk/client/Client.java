package com.ixlera.sdk.client;

import java.util.UUID;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The SDK's client identity and push registration (compile-only). */
public final class Client {
    private static String uuid = UUID.randomUUID().toString();

    private Client() {
    }

    public static String getUuid() {
        return uuid;
    }

    public static void regenerateUuid() {
        uuid = UUID.randomUUID().toString();
    }

    public static void signOut() {
    }

    public static Call registerForPush(String token, boolean mobileAgreement) {
        return new Call();
    }

    /** A pending request. */
    public static final class Call {
        public void execute(Function0<Unit> onSuccess, Function1<Throwable, Unit> onError) {
            onSuccess.invoke();
        }
    }
}
