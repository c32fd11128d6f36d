package com.zenvalix.model.azaApi.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One size of a product, read from the product's "sizes" list. Serializable because the
 * Serializable Product holds it.
 */
class ProductSize(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("available") val available: Boolean = true
) : Serializable
