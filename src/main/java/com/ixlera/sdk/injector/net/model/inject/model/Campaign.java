/*
 * Carries a campaign's id and name between components as a Parcelable. writeToParcel writes id
 * then name, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.ixlera.sdk.injector.net.model.inject.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The campaign a banner or walkthrough belongs to; its id and name go with each tracked event. */
public class Campaign implements Parcelable {
    private final String id;
    private final String name;

    public Campaign(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping the two reads would put the
     * name into id and the id into name.
     */
    protected Campaign(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Campaign> CREATOR = new Creator<Campaign>() {
        @Override
        public Campaign createFromParcel(Parcel in) {
            return new Campaign(in);
        }

        @Override
        public Campaign[] newArray(int size) {
            return new Campaign[size];
        }
    };
}
