package com.ixlera.sdk;

import androidx.fragment.app.FragmentActivity;

import com.ixlera.sdk.event.Tracker;
import com.ixlera.sdk.event.model.CampaignEvent;
import com.ixlera.sdk.injector.callback.InjectorSource;
import com.ixlera.sdk.injector.net.model.inject.model.Campaign;
import com.ixlera.sdk.injector.ui.handler.InjectorActionHandler;

/** Base of the campaign screens: tracks their events, opens clicked links, hands buttons on, closes on request. */
public abstract class BaseInjectorActivity extends FragmentActivity {

    protected abstract InjectorSource getInjectorSource();

    /** Called by the page fragments; opens the link through the app's deeplinks, or gives it to the injector listener. */
    public void onLinkClicked(String link) {
        InjectorActionHandler.handleLink(this, link, null);
    }

    /** Called by the page fragments for a button without a link; the injector listener, if any, gets it. */
    public void onButtonClicked(String buttonId) {
        InjectorActionHandler.handleButton(getInjectorSource(), buttonId);
    }

    /** Called by the page fragments' close button. */
    public void onCloseRequested() {
        finish();
    }

    protected void trackCampaignEvent(Campaign campaign, String event) {
        Tracker.send(new CampaignEvent(event, campaign, getInjectorSource(), null));
    }

    protected void trackPageEvent(Campaign campaign, String event, int page) {
        Tracker.send(new CampaignEvent(event, campaign, getInjectorSource(), page));
    }
}
