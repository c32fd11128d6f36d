package com.zenvalix.model.azaApi.cart

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The delivery text at the top of the cart (e.g. how much is missing for free shipping). */
data class ShippingDescription(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null
) : Serializable
