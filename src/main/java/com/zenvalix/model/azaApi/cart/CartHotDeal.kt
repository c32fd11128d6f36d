package com.zenvalix.model.azaApi.cart

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The hot-deal products of the cart, the deal's end date and its label. */
class CartHotDeal(
    @SerializedName("items") val cartItemList: List<CartItem> = ArrayList(),
    @SerializedName("label") val label: String? = null,
    @SerializedName("dateTo") val dateTo: String? = null
) : Serializable
