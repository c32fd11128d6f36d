/*
 * Wraps one BasePage and carries it through a Parcel by nesting it with writeParcelable and
 * readParcelable.
 */
package com.ixlera.sdk.injector.net.model.inject.page;

import android.os.Parcel;
import android.os.Parcelable;

/** One page of a campaign, as the campaign lists it. */
public class PageItem implements Parcelable {
    private final BasePage item;

    public PageItem(BasePage item) {
        this.item = item;
    }

    protected PageItem(Parcel in) {
        // Reads back exactly what writeToParcel wrote; a null item written there reads back as
        // null, and getItem then returns null.
        item = in.readParcelable(BasePage.class.getClassLoader());
    }

    public BasePage getItem() {
        return item;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(item, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PageItem> CREATOR = new Creator<PageItem>() {
        @Override
        public PageItem createFromParcel(Parcel in) {
            return new PageItem(in);
        }

        @Override
        public PageItem[] newArray(int size) {
            return new PageItem[size];
        }
    };
}
