package com.zenvalix.model.azaApi.segmentation

import com.zenvalix.model.azaApi.config.SuperRichText
import com.google.gson.annotations.SerializedName

/**
 * JSON key segmentExpirationAt fills expiration; Gson matches the annotation strings, so renaming
 * properties is harmless but editing those strings breaks parsing.
 */
data class MotivationDetails(
    @SerializedName("segmentId") val segmentId: String,
    @SerializedName("segmentPointsFrom") val segmentPointsFrom: Int,
    @SerializedName("segmentPointsTo") val segmentPointsTo: Int,
    @SerializedName("segmentExpirationAt") val expiration: List<SuperRichText>? = null,
    @SerializedName("motivationLabel") val motivationLabel: List<SuperRichText>? = null,
    @SerializedName("segmentInfoLabel") val segmentInfoLabel: List<SuperRichText>? = null,
    @SerializedName("warningLabel") val warningLabel: List<SuperRichText>? = null,
    @SerializedName("myPoints") val myPoints: Int? = null,
    @SerializedName("activePoints") val activePoints: Int? = null
)
