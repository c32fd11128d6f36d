/*
 * Sends JSON POST requests to the service address without blocking the caller. post builds the URL
 * from a string resource plus the path and queues the request on a single daemon thread, so
 * requests run one at a time in the order posted; request performs the blocking exchange and
 * parses the reply. The answer or the failure is handed to the callback on the main looper.
 */
package com.ixlera.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixlera.sdk.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's service (address: the ixlera_service_url setting): JSON POSTs sent in order on one background thread. */
public final class Service {
    private static final String TAG = "Ixlera";
    /**
     * A daemon thread does not keep the JVM from exiting while a request is pending.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ixlera-service");
        t.setDaemon(true);
        return t;
    });

    /** The outcome of a request, heard on the main thread. */
    public interface Callback {
        void onResult(JSONObject answer, Exception error);
    }

    private Service() {
    }

    /** POSTs the body to the path under the service address; false (nothing sent) while the SDK is not initialised. */
    public static boolean post(String path, JSONObject body, Callback callback) {
        Context context = Ixlera.getContext();
        if (context == null) return false;
        String url = context.getString(R.string.ixlera_service_url) + path;
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            JSONObject answer = null;
            Exception error = null;
            try {
                answer = request(url, body);
            } catch (Exception e) {
                Log.w(TAG, "POST " + url + " failed: " + e);
                error = e;
            }
            // Effectively final copies, required for capture by the lambda below.
            JSONObject a = answer;
            Exception err = error;
            // A null callback discards the result; a failure is still logged above.
            if (callback != null) main.post(() -> callback.onResult(a, err));
        });
        return true;
    }

    private static JSONObject request(String url, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(10_000);
            c.setReadTimeout(10_000);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            // Any status outside 200 to 299 fails: 204 passes, 301 and 404 throw.
            if (status / 100 != 2) throw new IOException("HTTP " + status);
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) text.write(buffer, 0, n);
            }
            // An empty body gives an empty object; a non-JSON body throws and reaches the callback
            // as the error.
            return text.size() == 0 ? new JSONObject() : new JSONObject(text.toString("UTF-8"));
        } finally {
            // Runs on success and failure alike, releasing the connection.
            c.disconnect();
        }
    }
}
