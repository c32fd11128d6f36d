package com.zenvalix.model.azaApi.cart

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The shipment section at the bottom of the cart. */
class CartExtraShipmentDescription(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null
) : Serializable
