/*
 * A trampoline activity for taps on notification action buttons. Each launch or new delivery hands
 * the current intent to PushIntentRouter, using the injector-listener variant when
 * InjectorActionHandler reports a listener, and then finishes itself 100 ms later. If the SDK is
 * not yet initialized, routing waits on a preference change listener registered with the shared
 * InitStateTracker. That listener routes once the initialized flag reads true and then unregisters
 * itself.
 */
package com.ixlera.sdk.injector.receiver;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.ixlera.sdk.InitStateTracker;
import com.ixlera.sdk.PushIntentRouter;
import com.ixlera.sdk.injector.ui.handler.InjectorActionHandler;

public class NotificationActionButtonClickReceiver extends Activity {

    /**
     * unregisterInitListener takes only the context, so the anonymous callback can remove itself
     * without keeping its own reference.
     */
    private static final InitStateTracker initTracker = InitStateTracker.getInstance();

    private void handleLaunchIntent() {

        try {

            if (!PushIntentRouter.isSdkInitialized()) {
                // Defer handling until the SDK reports it is initialized
                initTracker.registerInitListener(getApplicationContext(), new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override
                    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                        // Writes to other keys in the same preferences are ignored, and a flag
                        // written as false keeps the listener waiting.
                        if (key.equals(InitStateTracker.KEY_INITIALIZED)) {
                            if (initTracker.isInitialized(sharedPreferences)) {
                                routeIntent();
                                // Unregistering right after routing keeps a later write of the
                                // flag from routing the same tap again.
                                initTracker.unregisterInitListener(getApplicationContext());
                            }
                        }
                    }
                });
            } else {
                routeIntent();
            }

        } catch(Exception e) {
            // Routing or registration failures are printed and swallowed, so the delayed finish
            // below is still scheduled.
            e.printStackTrace();
        }

        // The finish is scheduled on every path, including when routing is still deferred to the
        // init listener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 100L);
    }

    private void routeIntent() {
        // The variant is chosen when routing actually runs, which may be later than onCreate if it
        // was deferred.
        if (InjectorActionHandler.isInjectorListenerAvailable()) {
            PushIntentRouter.handleActionButtonClickWithInjectorListener(getIntent());
        } else {
            PushIntentRouter.handleActionButtonClick(getIntent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleLaunchIntent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new delivery replaces the launching intent, so routing reads the new action.
        setIntent(intent);
        handleLaunchIntent();
    }

}
