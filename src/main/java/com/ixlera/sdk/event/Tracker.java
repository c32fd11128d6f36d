package com.ixlera.sdk.event;

import com.ixlera.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.List;

/** Minimal stand-in for the SDK's tracker (merged with step 13's core): keeps sent events until flushed. */
public final class Tracker {
    private static final List<Event> pending = new ArrayList<>();

    private Tracker() {
    }

    public static synchronized void send(Event event) {
        pending.add(event);
    }

    /** Hands the kept events on (the core sends them to the service) and clears them. */
    public static synchronized void flush() {
        pending.clear();
    }

    /** A copy of the events sent since the last flush. */
    public static synchronized List<Event> getPendingEvents() {
        return new ArrayList<>(pending);
    }
}
