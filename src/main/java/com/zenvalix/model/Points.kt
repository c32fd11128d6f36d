package com.zenvalix.model

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.config.SuperRichText

/** The points balance. */
class GeneralPoints(
    @SerializedName("activePoints") val activePoints: Int? = null,
    @SerializedName("expiringPoints") val expiringPoints: Int? = null,
    @SerializedName("notActivePoints") val notActivePoints: Int? = null,
    @SerializedName("pointLabel") val pointLabel: List<SuperRichText>? = null,
    @SerializedName("pointsBalance") val pointsBalance: Int? = null
)

/** One entry of the points history ("yyyy-MM-dd HH:mm:ss"). */
class HistoryPoints(
    @SerializedName("createdDate") val createdDate: String = "",
    @SerializedName("description") val description: String? = null,
    @SerializedName("points") val points: Int = 0
)
