/*
 * Acts as an RxJava Function that chains the wishlist request after a cart result.
 */
package com.zenvalix.activity.main

import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.cart.CartResponse
import com.zenvalix.model.azaApi.wishlist.WishlistResponse
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class FetchWishlistAfterCart(private val activity: MainActivity): Function<AzaResponse<CartResponse>, SingleSource<out AzaResponse<WishlistResponse>>> {
    override fun apply(cart: AzaResponse<CartResponse>): SingleSource<out AzaResponse<WishlistResponse>> {
       // The cart argument is never read, so this step only orders the wishlist request after the
       // cart result arrives.
       return activity.wishlistRepository.fetchWishlist()
    }
}
