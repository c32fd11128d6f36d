package com.criteo.events;

/** Replacement for the Criteo events SDK (not served): the base of its events. */
public abstract class Event {
}
