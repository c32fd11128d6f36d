/*
 * Wraps a required cart together with optional analytics data, mapped by Gson from the "cart" and
 * "analytics" keys.
 */
package com.zenvalix.model.azaApi.cart

import com.zenvalix.model.analitics.AnalyticsItem
import com.google.gson.annotations.SerializedName

data class CartData(
        @SerializedName("cart") val cart: Cart,
        @SerializedName("analytics") val analyticsItem: AnalyticsItem? = null)
