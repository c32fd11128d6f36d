package com.zenvalix.model.analitics

import java.io.Serializable

/**
 * Analytics data the server sends with a cart or product ("analytics" key). Serializable because
 * the Serializable Cart and Product hold it.
 */
class AnalyticsItem(
    val item_id: String? = null,
    val item_name: String? = null,
    val item_color: String? = null,
    val price: Double? = null,
    val original_price: Double? = null,
    val item_size: String? = null,
    val item_category2: String? = null
) : Serializable
