/*
 * Acts as one step of an RxJava chain: it takes the profile result, records the user's gender, and
 * returns the cart request.
 */
package com.zenvalix.activity.main

import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.cart.CartResponse
import com.zenvalix.model.azaApi.user.UserProfileResponse
import com.zenvalix.model.gender.Gender
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class FetchCartAfterGender(private val activity: MainActivity): Function<AzaResponse<UserProfileResponse>, SingleSource<out AzaResponse<CartResponse>>> {
    override fun apply(profile: AzaResponse<UserProfileResponse>): SingleSource<out AzaResponse<CartResponse>> {
        // A missing response, profile or gender falls back to Gender.NOT_SET, and the gender is
        // set before the cart request is built.
        activity.genderRepository.setGender(profile.response?.data?.userProfile?.genderEnum ?: Gender.NOT_SET)
        return activity.cartRepository.fetchCart(false)
    }
}
