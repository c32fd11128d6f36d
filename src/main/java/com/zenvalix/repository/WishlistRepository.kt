/*
 * Keeps a local set of the ids of products on the user's wishlist, refreshed from each successful
 * fetch, add or remove. keep replaces the whole set with the ids in the answer and posts
 * PossibleWishlistUpdate, so isProductInWishlist and count follow the last answer, not local
 * guesses.
 */
package com.zenvalix.repository

import com.zenvalix.events.EventBus
import com.zenvalix.events.model.SimpleEvents
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.model.azaApi.wishlist.WishlistResponse
import com.zenvalix.services.aza.AzaApiConnection
import io.reactivex.rxjava3.core.Single
import java.util.Collections

/** The user's wishlist on the shop; the ids of its products follow every answer. */
class WishlistRepository(private val api: AzaApiConnection) {
    private val productIds: MutableSet<Long> = Collections.synchronizedSet(mutableSetOf())

    fun isProductInWishlist(productId: Long): Boolean = productId in productIds

    /** How many products the wishlist holds (the toolbar's badge). */
    val count: Int get() = productIds.size

    fun fetchWishlist(): Single<AzaResponse<WishlistResponse>> = api.getWishlist().mapAzaResponse().doOnSuccess(::keep)

    fun removeFromWishlist(productId: Long): Single<AzaResponse<WishlistResponse>> =
        api.removeFromWishlist(productId).mapAzaResponse().doOnSuccess(::keep)

    /**
     * Toggles by the set from the last answer: a product already in it is removed, any other is
     * added.
     */
    fun addOrRemoveProductFromWishlist(productId: Long): Single<AzaResponse<WishlistResponse>> =
        if (isProductInWishlist(productId)) removeFromWishlist(productId)
        else api.addToWishlist(productId).mapAzaResponse().doOnSuccess(::keep)

    private fun keep(response: AzaResponse<WishlistResponse>) {
        // An answer without a product list leaves the set as it was and posts no event.
        val products = response.response?.data?.products ?: return
        // Clearing and refilling under the set's own lock keeps its synchronized readers from
        // seeing it empty or half filled.
        synchronized(productIds) {
            productIds.clear()
            productIds.addAll(products.map { it.id })
        }
        EventBus.post(SimpleEvents.PossibleWishlistUpdate)
    }
}
