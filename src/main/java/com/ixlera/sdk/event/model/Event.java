package com.ixlera.sdk.event.model;

import java.util.Collections;
import java.util.Map;

/** A tracked event: its action, parameters and time. */
public abstract class Event {
    private final String action;
    private final Map<String, Object> params;
    private final long time = System.currentTimeMillis();

    protected Event(String action, Map<String, Object> params) {
        this.action = action;
        this.params = Collections.unmodifiableMap(params);
    }

    public String getAction() {
        return action;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /** When the event happened (ms since the epoch). */
    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return action + params;
    }
}
