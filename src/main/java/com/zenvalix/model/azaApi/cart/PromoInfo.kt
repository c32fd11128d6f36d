/*
 * Carries one promotion row made of rich-text parts and a separator flag, and can travel through
 * Android Parcels and Java serialization. The Parcel constructor and writeToParcel must handle the
 * fields in the same order: description, value, title, the longTitle list and then the flag byte.
 * CREATOR rebuilds instances through that constructor, and hashCode replaces the data-class
 * default.
 */
package com.zenvalix.model.azaApi.cart

import android.os.Parcel
import android.os.Parcelable

import com.zenvalix.model.azaApi.config.SuperRichText
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PromoInfo(
        @SerializedName("description")
        val description: SuperRichText?,
        @SerializedName("value")
        val stringValue: SuperRichText?,
        @SerializedName("title")
        val title: SuperRichText?,
        @SerializedName("longTitle")
        val longTitle: List<SuperRichText>?,
        @SerializedName("hasSeparator")
        var hasSeparator: Boolean = false
) : Parcelable, Serializable {
    /**
     * Reads the fields back in the exact order writeToParcel wrote them; any change in one method
     * must be mirrored in the other.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(SuperRichText::class.java.classLoader),
            parcel.readParcelable(SuperRichText::class.java.classLoader),
            parcel.readParcelable(SuperRichText::class.java.classLoader),
            parcel.createTypedArrayList(SuperRichText.CREATOR),
            parcel.readByte() != 0.toByte()) {
    }

    // Plain sum of the component hash codes, including every longTitle entry
    override fun hashCode(): Int {
        // Null parts add 0, so a null longTitle and an empty one give the same hash, and
        // reordering longTitle entries does not change it; Int overflow wraps silently.
        return (description?.hashCode() ?: 0) +
                (stringValue?.hashCode() ?: 0) +
                (title?.hashCode() ?: 0) +
                hasSeparator.hashCode() +
                (longTitle?.map { it.hashCode() }?.sum() ?: 0)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(description, flags)
        parcel.writeParcelable(stringValue, flags)
        parcel.writeParcelable(title, flags)
        // A null list is written as a -1 length, which createTypedArrayList reads back as null.
        parcel.writeTypedList(longTitle)
        parcel.writeByte(if (hasSeparator) 1 else 0)
    }

    override fun describeContents(): Int {
        // Returns 0 because the fields hold no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromoInfo> {
        override fun createFromParcel(parcel: Parcel): PromoInfo {
            return PromoInfo(parcel)
        }

        override fun newArray(size: Int): Array<PromoInfo?> {
            return arrayOfNulls(size)
        }
    }

}
