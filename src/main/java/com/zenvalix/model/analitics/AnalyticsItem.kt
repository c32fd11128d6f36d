package com.zenvalix.model.analitics

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Analytics data the server sends with a cart or product ("analytics" key). Serializable because
 * the Serializable Cart and Product hold it.
 */
class AnalyticsItem(
    @SerializedName("item_id") val item_id: String? = null,
    @SerializedName("item_name") val item_name: String? = null,
    @SerializedName("item_color") val item_color: String? = null,
    @SerializedName("item_size") val item_size: String? = null,
    @SerializedName("item_category") val item_category: String? = null,
    @SerializedName("item_category2") val item_category2: String? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("original_price") val original_price: Double? = null,
    /** The items of a cart or an order, one per product. */
    @SerializedName("items") val items: List<AnalyticsItem>? = null
) : Serializable
