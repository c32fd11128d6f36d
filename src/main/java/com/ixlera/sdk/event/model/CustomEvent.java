/*
 * Copies the params' values into a new map and adds the label under the key label, replacing any
 * label passed in params; params itself is left unchanged.
 */
package com.ixlera.sdk.event.model;

import com.ixlera.sdk.event.TrackerParams;

import java.util.HashMap;
import java.util.Map;

/** An event with the app's own action, label and parameters. */
public class CustomEvent extends Event {
    public final String label;

    public CustomEvent(String action, String label, TrackerParams params) {
        super(action, withLabel(label, params));
        this.label = label;
    }

    private static Map<String, Object> withLabel(String label, TrackerParams params) {
        Map<String, Object> values = new HashMap<>(params.values);
        values.put("label", label);
        return values;
    }
}
