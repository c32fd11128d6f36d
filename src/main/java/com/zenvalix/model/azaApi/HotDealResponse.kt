package com.zenvalix.model.azaApi

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.productList.Product

/** The hot deal answer. */
class HotDealResponse(@SerializedName("data") val data: HotDealData? = null) : ResponseModelBase()

/** The hot deal, if one runs. */
class HotDealData(@SerializedName("hotDeal") val hotDeal: HotDeal? = null)

/** The product of the hot deal, its price and end. */
class HotDeal(
    @SerializedName("title") val title: String? = null,
    @SerializedName("price") val price: Float = 0f,
    @SerializedName("date_to") val dateTo: String? = null,
    @SerializedName("product") val product: Product? = null
)
