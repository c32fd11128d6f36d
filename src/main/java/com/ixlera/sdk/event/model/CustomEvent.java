package com.ixlera.sdk.event.model;

import com.ixlera.sdk.event.TrackerParams;

/** An event with the app's own action, label and parameters. */
public class CustomEvent {
    public final String action;
    public final String label;
    public final TrackerParams params;

    public CustomEvent(String action, String label, TrackerParams params) {
        this.action = action;
        this.label = label;
        this.params = params;
    }
}
