package com.zenvalix.repository

import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.cart.CartResponse
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.services.aza.AzaApiConnection
import io.reactivex.rxjava3.core.Single

/** The user's cart on the shop. */
class CartRepository(private val api: AzaApiConnection) {
    fun addToCart(productId: Long, sizeId: Long, quantity: Int = 1): Single<AzaResponse<CartResponse>> =
        api.addToCart(AddToCartRequest(productId, sizeId, quantity)).mapAzaResponse()
}

/** One product size to put into the cart. */
class AddToCartRequest(
    @com.google.gson.annotations.SerializedName("product_id") val productId: Long,
    @com.google.gson.annotations.SerializedName("size_id") val sizeId: Long,
    @com.google.gson.annotations.SerializedName("quantity") val quantity: Int
)
