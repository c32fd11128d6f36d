package com.ixlera.sdk;

import android.content.Intent;

import com.ixlera.sdk.core.Ixlera;
import com.ixlera.sdk.injector.ui.handler.InjectorActionHandler;

/** Routes a tapped push (or one of its action buttons) to what it carries: its deeplink, opened through the app. */
public final class PushIntentRouter {
    /** The deeplink of the push, or of the tapped action button, in the notification's intent. */
    public static final String EXTRA_DEEPLINK = "ixlera_deeplink";

    private PushIntentRouter() {
    }

    public static boolean isSdkInitialized() {
        return Ixlera.isInitialized();
    }

    public static void handleNotificationOpened(Intent intent) {
        InjectorActionHandler.openLink(Ixlera.getContext(), intent.getStringExtra(EXTRA_DEEPLINK));
    }

    public static void handleNotificationOpenedWithInjectorListener(Intent intent) {
        InjectorActionHandler.handleLink(Ixlera.getContext(), intent.getStringExtra(EXTRA_DEEPLINK), intent.getExtras());
    }

    public static void handleActionButtonClick(Intent intent) {
        handleNotificationOpened(intent);
    }

    public static void handleActionButtonClickWithInjectorListener(Intent intent) {
        handleNotificationOpenedWithInjectorListener(intent);
    }
}
