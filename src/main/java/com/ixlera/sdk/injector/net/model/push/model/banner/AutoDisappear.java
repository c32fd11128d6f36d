/*
 * Holds a banner's auto-disappear flag and its timeout in seconds, carried through a Parcel as two
 * ints with the flag first.
 */
package com.ixlera.sdk.injector.net.model.push.model.banner;

import android.os.Parcel;
import android.os.Parcelable;

/** A banner's auto-disappear setting: when enabled, the banner closes itself after timeout seconds on screen. */
public class AutoDisappear implements Parcelable {
    private final boolean enabled;
    private final int timeout;

    public AutoDisappear(boolean enabled, int timeout) {
        this.enabled = enabled;
        this.timeout = timeout;
    }

    protected AutoDisappear(Parcel in) {
        enabled = in.readInt() != 0;
        // Read after the flag, matching writeToParcel. The timeout is taken as written with no
        // range check, so zero or a negative value passes through unchanged.
        timeout = in.readInt();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Seconds. */
    public int getTimeout() {
        return timeout;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(timeout);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AutoDisappear> CREATOR = new Creator<AutoDisappear>() {
        @Override
        public AutoDisappear createFromParcel(Parcel in) {
            return new AutoDisappear(in);
        }

        @Override
        public AutoDisappear[] newArray(int size) {
            return new AutoDisappear[size];
        }
    };
}
