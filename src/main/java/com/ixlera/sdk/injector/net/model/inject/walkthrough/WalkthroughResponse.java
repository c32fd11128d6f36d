/*
 * Holds a walkthrough's campaign, its ordered page list and its loop and indicator flags. They
 * travel through a Parcel in the order campaign, pages, loop, indicators. The list is copied on
 * construction, so later changes to the caller's list do not reach it, while getPages hands out
 * the stored list itself.
 */
package com.ixlera.sdk.injector.net.model.inject.walkthrough;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlera.sdk.injector.net.model.inject.model.Campaign;
import com.ixlera.sdk.injector.net.model.inject.page.PageItem;

import java.util.ArrayList;
import java.util.List;

/** A walkthrough campaign: its campaign, its pages and whether they loop and show indicators. */
public class WalkthroughResponse implements Parcelable {
    private final Campaign campaign;
    private final ArrayList<PageItem> pages;
    private final boolean loopEnabled;
    private final boolean indicatorsVisible;

    public WalkthroughResponse(Campaign campaign, List<PageItem> pages, boolean loopEnabled, boolean indicatorsVisible) {
        this.campaign = campaign;
        // A null list stays null rather than becoming empty.
        this.pages = pages == null ? null : new ArrayList<>(pages);
        this.loopEnabled = loopEnabled;
        this.indicatorsVisible = indicatorsVisible;
    }

    protected WalkthroughResponse(Parcel in) {
        campaign = in.readParcelable(Campaign.class.getClassLoader());
        // createTypedArrayList rebuilds each PageItem through its CREATOR in list order; a null
        // list written by writeTypedList comes back as null.
        pages = in.createTypedArrayList(PageItem.CREATOR);
        // Both flags travel as ints, 1 for true and 0 for false, and any non-zero value reads as
        // true.
        loopEnabled = in.readInt() != 0;
        indicatorsVisible = in.readInt() != 0;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    /** The pages in the order received (a mutable list). */
    public List<PageItem> getPages() {
        return pages;
    }

    public boolean isLoopEnabled() {
        return loopEnabled;
    }

    public boolean areIndicatorsVisible() {
        return indicatorsVisible;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(campaign, flags);
        dest.writeTypedList(pages);
        dest.writeInt(loopEnabled ? 1 : 0);
        dest.writeInt(indicatorsVisible ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WalkthroughResponse> CREATOR = new Creator<WalkthroughResponse>() {
        @Override
        public WalkthroughResponse createFromParcel(Parcel in) {
            return new WalkthroughResponse(in);
        }

        @Override
        public WalkthroughResponse[] newArray(int size) {
            return new WalkthroughResponse[size];
        }
    };
}
