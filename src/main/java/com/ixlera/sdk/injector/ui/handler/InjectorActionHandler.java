package com.ixlera.sdk.injector.ui.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixlera.sdk.injector.callback.InjectorSource;

/** Gives campaign and push actions to the app's injector listener when one is registered, else opens links through the app. */
public final class InjectorActionHandler {

    /** What the app registers to handle campaign and push actions itself. */
    public interface InjectorListener {
        /** A clicked campaign link or a tapped push's deeplink; extras are the push's, null for campaigns. */
        void onLink(String link, Bundle extras);

        /** A campaign button without a link. */
        void onButton(InjectorSource source, String buttonId);
    }

    private static volatile InjectorListener listener;

    private InjectorActionHandler() {
    }

    public static void setInjectorListener(InjectorListener injectorListener) {
        listener = injectorListener;
    }

    public static boolean isInjectorListenerAvailable() {
        return listener != null;
    }

    public static void handleLink(Context context, String link, Bundle extras) {
        InjectorListener current = listener;
        if (current != null) {
            current.onLink(link, extras);
        } else {
            openLink(context, link);
        }
    }

    public static void handleButton(InjectorSource source, String buttonId) {
        InjectorListener current = listener;
        if (current != null) {
            current.onButton(source, buttonId);
        }
    }

    /**
     * Starts a VIEW intent for the link in the app's own package (the app's deeplink filter routes
     * it), falling back to any app for links the app does not take; no link starts the app.
     */
    public static void openLink(Context context, String link) {
        Intent intent = link == null || link.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (intent.getPackage() == null) {
                throw e;
            }
            context.startActivity(intent.setPackage(null));
        }
    }
}
