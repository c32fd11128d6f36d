package com.zenvalix.stream.model

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.ResponseModelBase

/** The live stream banner bar: its texts, none while no stream is on. */
class BarBanner(@SerializedName("bar") val bar: List<BannerLive>? = null)

/** One text of the live banner, with its colours ("#RRGGBB"). */
class BannerLive(
    @SerializedName("text") val text: String? = null,
    @SerializedName("background_color") val backgroundColor: String? = null,
    @SerializedName("text_color") val textColor: String? = null
) {
    val backgroundColorC: Int? get() = backgroundColor?.let { Color.parseColor(it) }
    val textColorC: Int? get() = textColor?.let { Color.parseColor(it) }
}

/** The live banner answer. */
class BannerLiveResponse(@SerializedName("data") val data: BarBanner? = null) : ResponseModelBase()
