/*
 * Holds one campaign page's index, texts, button id, link and close button, and carries them
 * through a Parcel so PageFragment can rebuild the page from its arguments. writeToParcel writes
 * the six plain fields and then the close button, and the Parcel constructor reads them in that
 * same order. getFragment hands the page itself to PageFragment.newInstance.
 */
package com.ixlera.sdk.injector.net.model.inject.page;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.ixlera.sdk.injector.net.model.inject.model.CloseButton;
import com.ixlera.sdk.injector.ui.page.PageFragment;

/** A campaign page: its index, content (title, text, a button with a link or an id) and close button. */
public class BasePage implements Parcelable {
    private final int index;
    private final String title;
    private final String text;
    private final String buttonText;
    private final String buttonId;
    private final String link;
    private final CloseButton closeButton;

    public BasePage(int index, String title, String text, String buttonText, String buttonId, String link, CloseButton closeButton) {
        this.index = index;
        this.title = title;
        this.text = text;
        this.buttonText = buttonText;
        this.buttonId = buttonId;
        this.link = link;
        this.closeButton = closeButton;
    }

    /**
     * Read order must match writeToParcel: index, title, text, buttonText, buttonId, link,
     * closeButton. A new field has to go in at the same spot in both methods, or every later field
     * reads garbage.
     */
    protected BasePage(Parcel in) {
        index = in.readInt();
        title = in.readString();
        text = in.readString();
        buttonText = in.readString();
        buttonId = in.readString();
        link = in.readString();
        // The CloseButton class loader lets the nested Parcelable's class be found. A null close
        // button written by writeParcelable reads back as null, which PageFragment treats as
        // hidden.
        closeButton = in.readParcelable(CloseButton.class.getClassLoader());
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonId() {
        return buttonId;
    }

    public String getLink() {
        return link;
    }

    public CloseButton getCloseButton() {
        return closeButton;
    }

    /** A new fragment showing this page. */
    public Fragment getFragment() {
        // Each call makes a new fragment, with this page parcelled into its arguments.
        return PageFragment.newInstance(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(buttonText);
        dest.writeString(buttonId);
        dest.writeString(link);
        dest.writeParcelable(closeButton, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BasePage> CREATOR = new Creator<BasePage>() {
        @Override
        public BasePage createFromParcel(Parcel in) {
            return new BasePage(in);
        }

        @Override
        public BasePage[] newArray(int size) {
            return new BasePage[size];
        }
    };
}
