package com.criteo.events;

/** Replacement for the Criteo events SDK (not served): an opened deeplink. */
public class DeeplinkEvent extends Event {
    public final String url;

    public DeeplinkEvent(String url) {
        this.url = url;
    }
}
