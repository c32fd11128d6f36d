/*
 * Holds one named points amount, its unit and optional up and down rich-text labels, which Gson
 * fills from the annotated keys.
 */
package com.zenvalix.model.azaApi.segmentation

import com.zenvalix.model.azaApi.config.SuperRichText
import com.google.gson.annotations.SerializedName

/**
 * name, points and unit are var and can be changed after parsing; the labels cannot.
 */
data class SegmentPoints(
    @SerializedName("name") var name: String,
    @SerializedName("points") var points: Double,
    @SerializedName("unit") var unit: String,
    @SerializedName("upLabel") val upLabel: List<SuperRichText>? = null,
    @SerializedName("downLabel") val downLabel: List<SuperRichText>? = null
)
