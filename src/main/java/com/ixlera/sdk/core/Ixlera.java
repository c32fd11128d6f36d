package com.ixlera.sdk.core;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ixlera.sdk.InitStateTracker;
import com.ixlera.sdk.client.Client;

/** The SDK's entry point: its settings, its builder and whether it is initialised. */
public final class Ixlera {
    public static final Settings settings = new Settings();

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
     * Called when initialisation starts (false) and completes (true): keeps the application context
     * and writes the preference that InitStateTracker watches.
     */
    public static void setInitialized(Context ctx, boolean initialized) {
        Context app = ctx.getApplicationContext();
        context = initialized ? app : null;
        InitStateTracker.getInstance().setInitialized(app, initialized);
    }

    /** The SDK's settings. */
    public static final class Settings {
        public final Sdk sdk = new Sdk();
        public final TrackerSettings tracker = new TrackerSettings();
        public final Injector injector = new Injector();
    }

    /** Whether the SDK works. */
    public static final class Sdk {
        public boolean enabled = true;

        public void setSDKEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /** Event batching. */
    public static final class TrackerSettings {
        public final AutoTracking autoTracking = new AutoTracking();
        public int minimumBatchSize, maximumBatchSize, autoFlushTimeout;

        public void setMinimumBatchSize(int size) {
            minimumBatchSize = size;
        }

        public void setMaximumBatchSize(int size) {
            maximumBatchSize = size;
        }

        public void setAutoFlushTimeout(int timeout) {
            autoFlushTimeout = timeout;
        }
    }

    /** Automatic tracking of views. */
    public static final class AutoTracking {
        public boolean enabled;
    }

    /** Automatic in-app campaigns. */
    public static final class Injector {
        public boolean automatic;
    }

    /** Starts the SDK: the client's identity, the tracker, and a push registration when the device can receive pushes. */
    public static final class Builder {
        private final Application app;
        private final String apiKey;
        private Runnable pushRegistration;

        private Builder(Application app, String apiKey) {
            this.app = app;
            this.apiKey = apiKey;
        }

        public static Builder with(Application app, String apiKey, String appId) {
            return new Builder(app, apiKey);
        }

        public Builder notificationDefaultChannelId(String id) {
            return this;
        }

        public Builder notificationHighPriorityChannelId(String id) {
            return this;
        }

        /** The app's way to get a push token and hand it to Client.registerForPush; asked for when the SDK needs one. */
        public Builder pushRegistrationRequired(Runnable listener) {
            pushRegistration = listener;
            return this;
        }

        public void build() {
            setInitialized(app, false);
            Client.start(app, apiKey);
            setInitialized(app, true);
            if (pushRegistration != null && settings.sdk.enabled && GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(app) == ConnectionResult.SUCCESS) {
                pushRegistration.run();
            }
        }
    }
}
