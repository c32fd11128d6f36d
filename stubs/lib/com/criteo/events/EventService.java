package com.criteo.events;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/** Replacement for the Criteo events SDK (not served): keeps the events it is given, in sent (all services). */
public class EventService {
    public static final List<Event> sent = new ArrayList<>();
    public String country, language;

    public EventService(Context context) {
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void send(Event event) {
        synchronized (sent) {
            sent.add(event);
        }
    }
}
