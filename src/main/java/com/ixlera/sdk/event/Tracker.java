package com.ixlera.sdk.event;

import com.ixlera.sdk.event.model.CustomEvent;
import java.util.ArrayList;
import java.util.List;

/** Collects the app's events and sends them in batches (compile-only: keeps them). */
public final class Tracker {
    private static final List<CustomEvent> pending = new ArrayList<>();

    private Tracker() {
    }

    public static synchronized void send(CustomEvent event) {
        pending.add(event);
    }

    public static synchronized void flush() {
        pending.clear();
    }
}
