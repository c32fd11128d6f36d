/*
 * Gathers string key/value pairs through the Builder; build hands over the builder's own map
 * uncopied, so later add calls on that builder also change the built instance, and a repeated key
 * keeps its last value.
 */
package com.ixlera.sdk.event;

import java.util.HashMap;
import java.util.Map;

/** The parameters of an event. */
public final class TrackerParams {
    public final Map<String, String> values;

    private TrackerParams(Map<String, String> values) {
        this.values = values;
    }

    /** Collects the parameters. */
    public static final class Builder {
        private final Map<String, String> values = new HashMap<>();

        public Builder add(String key, String value) {
            values.put(key, value);
            return this;
        }

        public TrackerParams build() {
            return new TrackerParams(values);
        }
    }
}
