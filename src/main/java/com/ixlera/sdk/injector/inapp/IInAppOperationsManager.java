package com.ixlera.sdk.injector.inapp;

/** Keeps whether an in-app campaign is on screen, so only one shows at a time. */
public interface IInAppOperationsManager {
    void setCampaignIsShown(boolean shown);

    boolean isCampaignShown();
}
