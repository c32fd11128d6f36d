package com.zenvalix.model.azaApi.cart

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.config.SuperRichText
import java.io.Serializable

/** The loyalty points a member can use in the cart: the most usable and the text about them. */
class PointsSection(
    @SerializedName("maxUsePoints") val maxUsePoints: Int? = null,
    @SerializedName("description") val description: List<SuperRichText>? = null
) : Serializable
