package com.zenvalix.model.azaApi.checkout

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.analitics.AnalyticsItem
import com.zenvalix.model.azaApi.ResponseModelBase

/** The answer to placing an order. */
class PlaceOrderResponse(
    @SerializedName("data") val data: PlaceOrderData? = null,
    @SerializedName("analytics") val analyticsItem: AnalyticsItem? = null
) : ResponseModelBase()
