package com.zenvalix.repository

import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.model.azaApi.wishlist.WishlistResponse
import com.zenvalix.services.aza.AzaApiConnection
import io.reactivex.rxjava3.core.Single

/** The user's wishlist on the shop. */
class WishlistRepository(private val api: AzaApiConnection) {
    fun featchWishlist(): Single<AzaResponse<WishlistResponse>> = api.getWishlist().mapAzaResponse()
    fun removeFromWishlist(productId: Long): Single<AzaResponse<WishlistResponse>> = api.removeFromWishlist(productId).mapAzaResponse()
}
