package com.ixlera.sdk.core;

import android.app.Application;
import android.content.Context;

import com.ixlera.sdk.InitStateTracker;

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

    /** Starts the SDK. */
    public static final class Builder {
        private Runnable pushRegistration;

        private Builder() {
        }

        public static Builder with(Application app, String apiKey, String appId) {
            return new Builder();
        }

        public Builder notificationDefaultChannelId(String id) {
            return this;
        }

        public Builder notificationHighPriorityChannelId(String id) {
            return this;
        }

        public Builder pushRegistrationRequired(Runnable listener) {
            pushRegistration = listener;
            return this;
        }

        public void build() {
            if (pushRegistration != null) pushRegistration.run();
        }
    }
}
