package com.zenvalix.model.azaApi.product

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One label of a product, read from the product's "labels" list. Serializable because the
 * Serializable Product holds it.
 */
class ProductLabel(
    @SerializedName("text") val text: String? = null,
    @SerializedName("background_color") val backgroundColor: String? = null,
    @SerializedName("text_color") val textColor: String? = null
) : Serializable {
    val backgroundColorC: Int? get() = backgroundColor?.let { Color.parseColor(it) }
    val textColorC: Int get() = textColor?.let { Color.parseColor(it) } ?: Color.WHITE
}
