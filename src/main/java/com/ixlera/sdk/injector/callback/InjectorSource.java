package com.ixlera.sdk.injector.callback;

/** Which kind of campaign screen an event or action comes from. */
public enum InjectorSource {
    BANNER,
    WALKTHROUGH
}
