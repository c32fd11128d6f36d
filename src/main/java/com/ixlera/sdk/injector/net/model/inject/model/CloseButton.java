/*
 * Wraps one flag for a page's close button and carries it in a Parcel as an int: 1 for enabled, 0
 * for not.
 */
package com.ixlera.sdk.injector.net.model.inject.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A page's close button: when enabled it shows, and Back may close the campaign. */
public class CloseButton implements Parcelable {
    private final boolean enabled;

    public CloseButton(boolean enabled) {
        this.enabled = enabled;
    }

    protected CloseButton(Parcel in) {
        // Any non-zero int reads back as enabled, so the 1 written by writeToParcel round-trips to
        // true and 0 to false.
        enabled = in.readInt() != 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enabled ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CloseButton> CREATOR = new Creator<CloseButton>() {
        @Override
        public CloseButton createFromParcel(Parcel in) {
            return new CloseButton(in);
        }

        @Override
        public CloseButton[] newArray(int size) {
            return new CloseButton[size];
        }
    };
}
