package com.criteo.events;

/** Replacement for the Criteo events SDK (not served). */
public class HomeViewEvent extends Event {
}
