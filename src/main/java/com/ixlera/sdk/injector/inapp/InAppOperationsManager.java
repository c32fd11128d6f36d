/*
 * Holds one process-wide flag saying whether an in-app campaign is shown. Every caller of
 * getInstance gets the same object, so one caller's change is read by all.
 */
package com.ixlera.sdk.injector.inapp;

/** The SDK's single in-app operations manager. */
public final class InAppOperationsManager implements IInAppOperationsManager {
    private static final InAppOperationsManager INSTANCE = new InAppOperationsManager();
    /**
     * volatile, so a value written on one thread is seen by reads on other threads.
     */
    private volatile boolean campaignShown;

    private InAppOperationsManager() {
    }

    public static IInAppOperationsManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void setCampaignIsShown(boolean shown) {
        campaignShown = shown;
    }

    @Override
    public boolean isCampaignShown() {
        return campaignShown;
    }
}
