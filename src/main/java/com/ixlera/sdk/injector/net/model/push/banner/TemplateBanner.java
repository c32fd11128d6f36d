/*
 * Holds a banner's campaign, its single page and its auto-disappear setting, and carries all three
 * through a Parcel as nested Parcelables. writeToParcel writes campaign, then page, then
 * autoDisappear. The Parcel constructor reads them in that same order, each with its own class's
 * loader.
 */
package com.ixlera.sdk.injector.net.model.push.banner;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlera.sdk.injector.net.model.inject.model.Campaign;
import com.ixlera.sdk.injector.net.model.inject.page.PageItem;
import com.ixlera.sdk.injector.net.model.push.model.banner.AutoDisappear;

/** A banner campaign: its campaign, its one page and its auto-disappear setting. */
public class TemplateBanner implements Parcelable {
    private final Campaign campaign;
    private final PageItem page;
    private final AutoDisappear autoDisappear;

    public TemplateBanner(Campaign campaign, PageItem page, AutoDisappear autoDisappear) {
        this.campaign = campaign;
        this.page = page;
        this.autoDisappear = autoDisappear;
    }

    /**
     * Reading in a different order than writeToParcel would hand one type's data to another type's
     * CREATOR. A null member written there reads back as null, so callers of the getters must
     * allow for it.
     */
    protected TemplateBanner(Parcel in) {
        campaign = in.readParcelable(Campaign.class.getClassLoader());
        page = in.readParcelable(PageItem.class.getClassLoader());
        autoDisappear = in.readParcelable(AutoDisappear.class.getClassLoader());
    }

    public Campaign getCampaign() {
        return campaign;
    }

    public PageItem getPage() {
        return page;
    }

    public AutoDisappear getAutoDisappear() {
        return autoDisappear;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(campaign, flags);
        dest.writeParcelable(page, flags);
        dest.writeParcelable(autoDisappear, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TemplateBanner> CREATOR = new Creator<TemplateBanner>() {
        @Override
        public TemplateBanner createFromParcel(Parcel in) {
            return new TemplateBanner(in);
        }

        @Override
        public TemplateBanner[] newArray(int size) {
            return new TemplateBanner[size];
        }
    };
}
