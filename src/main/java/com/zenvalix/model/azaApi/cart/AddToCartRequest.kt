package com.zenvalix.model.azaApi.cart

import com.google.gson.annotations.SerializedName

/** Adds a product (a size of it, when it has sizes) to the cart. */
class AddToCartRequest(
    @SerializedName("product_id") val productId: Long,
    @SerializedName("size_id") val sizeId: Long? = null,
    @SerializedName("quantity") val quantity: Int = 1
)

/** Uses loyalty points in the cart. */
class PointsRequest(@SerializedName("points") val points: Int)
