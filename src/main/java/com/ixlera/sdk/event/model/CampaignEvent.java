/*
 * Builds the parameter map of a campaign event in insertion order and passes it with the action to
 * Event. The campaign's id and name are added only for a non-null campaign and the page only when
 * given, while source.name() is always called, so a null source throws.
 */
package com.ixlera.sdk.event.model;

import com.ixlera.sdk.injector.callback.InjectorSource;
import com.ixlera.sdk.injector.net.model.inject.model.Campaign;

import java.util.LinkedHashMap;
import java.util.Map;

/** An in-app campaign event ("mobileCampaign.view", ".clicked", ".closed", ".finished") with its campaign, source and page. */
public class CampaignEvent extends Event {

    public CampaignEvent(String action, Campaign campaign, InjectorSource source, Integer page) {
        super(action, params(campaign, source, page));
    }

    private static Map<String, Object> params(Campaign campaign, InjectorSource source, Integer page) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (campaign != null) {
            params.put("campaignId", campaign.getId());
            params.put("campaignName", campaign.getName());
        }
        params.put("source", source.name());
        if (page != null) {
            params.put("page", page);
        }
        return params;
    }
}
