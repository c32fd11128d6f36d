package com.ixlera.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/** Watches the SDK's preference "ixlera_initialized" so work can wait until the SDK is initialised. */
public final class InitStateTracker {
    public static final String PREFERENCES = "ixlera_sdk";
    public static final String KEY_INITIALIZED = "ixlera_initialized";
    private static final InitStateTracker INSTANCE = new InitStateTracker();

    /** Kept here because SharedPreferences holds its listeners only weakly. */
    private final List<SharedPreferences.OnSharedPreferenceChangeListener> listeners = new ArrayList<>();

    private InitStateTracker() {
    }

    public static InitStateTracker getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public synchronized void registerInitListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        listeners.add(listener);
        preferences(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public boolean isInitialized(SharedPreferences preferences) {
        return preferences.getBoolean(KEY_INITIALIZED, false);
    }

    /** Removes every registered listener. */
    public synchronized void unregisterInitListener(Context context) {
        for (SharedPreferences.OnSharedPreferenceChangeListener listener : listeners) {
            preferences(context).unregisterOnSharedPreferenceChangeListener(listener);
        }
        listeners.clear();
    }

    /** Written by the core (through Ixlera.setInitialized); listeners hear the change. */
    public void setInitialized(Context context, boolean initialized) {
        preferences(context).edit().putBoolean(KEY_INITIALIZED, initialized).apply();
    }
}
