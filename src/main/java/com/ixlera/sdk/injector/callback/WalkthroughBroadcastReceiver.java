/*
 * Turns the two walkthrough actions into two callbacks. The static factories build the intents a
 * sender broadcasts and the filter a receiver registers with, and both use the same two action
 * strings. onReceive then maps each received action to its abstract hook. A sender and a receiver
 * only meet if both use these factories or the constants.
 */
package com.ixlera.sdk.injector.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Local broadcasts of a walkthrough campaign being presented and closed; subclass and register with LocalBroadcastManager. */
public abstract class WalkthroughBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_PRESENTED = "com.ixlera.sdk.WALKTHROUGH_PRESENTED";
    public static final String ACTION_CLOSED = "com.ixlera.sdk.WALKTHROUGH_CLOSED";

    public static Intent createWalkthroughPresentedIntent() {
        return new Intent(ACTION_PRESENTED);
    }

    public static Intent createWalkthroughClosedIntent() {
        return new Intent(ACTION_CLOSED);
    }

    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter(ACTION_PRESENTED);
        filter.addAction(ACTION_CLOSED);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a null one, matches neither branch and is ignored, so the receiver
        // never calls a hook for foreign broadcasts.
        if (ACTION_PRESENTED.equals(intent.getAction())) {
            onWalkthroughPresented();
        } else if (ACTION_CLOSED.equals(intent.getAction())) {
            onWalkthroughClosed();
        }
    }

    protected abstract void onWalkthroughPresented();

    protected abstract void onWalkthroughClosed();
}
