package com.zenvalix.model.azaApi.config

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One piece of server-formatted text. Parcelable, so PromoInfo can carry it in a Parcel, and
 * Serializable, so the Serializable Cart, CartItem and Product can hold it. label may be rewritten
 * after parsing (Product.getUpdatedPromoCoupon).
 */
class SuperRichText() : Parcelable, Serializable {

    @SerializedName("label")
    var label: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("action")
    var action: String? = null

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    constructor(parcel: Parcel) : this() {
        label = parcel.readString()
        url = parcel.readString()
        action = parcel.readString()
    }

    /**
     * Appends the label (with replaceOld replaced by replaceNew); a text with an address or an
     * action is a link that hands this text to the listener.
     */
    fun appendSpans(
        builder: SpannableStringBuilder,
        listener: ((SuperRichText) -> Unit)?,
        replaceOld: String? = null,
        replaceNew: String? = null
    ) {
        val text = label.orEmpty().let { if (replaceOld != null && replaceNew != null) it.replace(replaceOld, replaceNew) else it }
        val start = builder.length
        builder.append(text)
        if (url != null || action != null) {
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener?.invoke(this@SuperRichText)
                }
            }, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(url)
        parcel.writeString(action)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it compile to the static CREATOR field that Parcelable
     * requires, and lets Kotlin callers write SuperRichText.CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<SuperRichText> {
        override fun createFromParcel(parcel: Parcel): SuperRichText {
            return SuperRichText(parcel)
        }

        override fun newArray(size: Int): Array<SuperRichText?> {
            return arrayOfNulls(size)
        }
    }
}
