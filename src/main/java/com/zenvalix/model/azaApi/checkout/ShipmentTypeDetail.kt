/*
 * One delivery-option group read from JSON: a title and a possibly null item list.
 */
package com.zenvalix.model.azaApi.checkout

import com.google.gson.annotations.SerializedName

data class ShipmentTypeDetail(
    @SerializedName("title")
    val title: String,
    @SerializedName("items")
    val items: List<DeliveryItem>?
)
