package com.ixlera.sdk.event.model;

import java.util.Collections;
import java.util.Map;

/** Minimal stand-in for the core's tracked event (merged with step 13's core): an action and its parameters. */
public abstract class Event {
    private final String action;
    private final Map<String, Object> params;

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

    @Override
    public String toString() {
        return action + params;
    }
}
