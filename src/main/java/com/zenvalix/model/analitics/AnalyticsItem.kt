package com.zenvalix.model.analitics

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Analytics data the server sends with a cart or product ("analytics" key). Serializable because
 * the Serializable Cart and Product hold it.
 */
class AnalyticsItem(@SerializedName("items") val items: List<AnalyticsProduct>? = null) : Serializable

/** The analytics data of one product. */
class AnalyticsProduct(@SerializedName("item_id") val itemId: String? = null) : Serializable
