/*
 * Combines a successful user-profile result and a successful cart result into one Boolean.
 */
package com.zenvalix.activity.main

import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.cart.CartResponse
import com.zenvalix.model.azaApi.user.UserProfileResponse
import io.reactivex.rxjava3.functions.BiFunction

object CheckoutEligibility : BiFunction<AzaResponse.Success<UserProfileResponse>, AzaResponse.Success<CartResponse>, Boolean> {
    /**
     * This is true only when profile data is present and the cart holds at least one item; a null
     * cart, a null item list or an empty list gives false.
     */
    override fun apply(user: AzaResponse.Success<UserProfileResponse>, cart: AzaResponse.Success<CartResponse>): Boolean =
        user.response.data != null && !cart.response.data?.cart?.cartItemList.isNullOrEmpty()
}
