package com.ixlera.sdk.core;

import android.content.Context;

import com.ixlera.sdk.InitStateTracker;

/** Minimal stand-in for the SDK core (merged with step 13's core): the "initialised" flag and the application context. */
public final class Ixlera {
    private static volatile Context context;

    private Ixlera() {
    }

    public static boolean isInitialized() {
        return context != null;
    }

    /** The application context, once the SDK is initialised; null before. */
    public static Context getContext() {
        return context;
    }

    /**
     * Called by the core when initialisation starts (false) and completes (true): keeps the
     * application context and writes the preference that InitStateTracker watches.
     */
    public static void setInitialized(Context ctx, boolean initialized) {
        Context app = ctx.getApplicationContext();
        context = initialized ? app : null;
        InitStateTracker.getInstance().setInitialized(app, initialized);
    }
}
