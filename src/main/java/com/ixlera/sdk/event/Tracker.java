package com.ixlera.sdk.event;

import android.os.Handler;
import android.os.Looper;

import com.ixlera.sdk.client.Client;
import com.ixlera.sdk.core.Ixlera;
import com.ixlera.sdk.core.Service;
import com.ixlera.sdk.event.model.Event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the events and sends them to the SDK's service in batches: at once when the minimum batch
 * size is reached, otherwise on flush() or when the auto-flush timeout after the first waiting event
 * ends; no batch is larger than the maximum size.
 */
public final class Tracker {
    private static final List<Event> pending = new ArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Runnable autoFlush = Tracker::flush;

    private Tracker() {
    }

    /** Dropped while the SDK is disabled. */
    public static synchronized void send(Event event) {
        if (!Ixlera.settings.sdk.enabled) return;
        pending.add(event);
        if (pending.size() >= Math.max(1, Ixlera.settings.tracker.minimumBatchSize)) {
            flush();
        } else if (pending.size() == 1 && Ixlera.settings.tracker.autoFlushTimeout > 0) {
            main.postDelayed(autoFlush, Ixlera.settings.tracker.autoFlushTimeout);
        }
    }

    /** Sends every waiting event; they wait on while the SDK is not initialised. */
    public static synchronized void flush() {
        main.removeCallbacks(autoFlush);
        if (pending.isEmpty() || !Ixlera.isInitialized()) return;
        int max = Ixlera.settings.tracker.maximumBatchSize > 0 ? Ixlera.settings.tracker.maximumBatchSize : pending.size();
        for (int from = 0; from < pending.size(); from += max) {
            Service.post("events", batch(pending.subList(from, Math.min(pending.size(), from + max))), null);
        }
        pending.clear();
    }

    /** A copy of the events waiting to be sent. */
    public static synchronized List<Event> getPendingEvents() {
        return new ArrayList<>(pending);
    }

    private static JSONObject batch(List<Event> events) {
        try {
            JSONArray list = new JSONArray();
            for (Event e : events) {
                list.put(new JSONObject().put("action", e.getAction()).put("time", e.getTime())
                        .put("params", new JSONObject(e.getParams())));
            }
            return new JSONObject().put("uuid", Client.getUuid()).put("apiKey", Client.getApiKey()).put("events", list);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
