/*
 * Declares the checkout endpoints as a Retrofit interface: reading the checkout and placing an
 * order. Both return a Single of the raw Response, so HTTP errors arrive as values.
 */
package com.zenvalix.services.aza

import com.zenvalix.model.azaApi.checkout.CheckoutResponse
import com.zenvalix.model.azaApi.checkout.PlaceOrder
import com.zenvalix.model.azaApi.checkout.PlaceOrderResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The shop's checkout REST API (Retrofit). */
interface CheckoutApi {
    @GET("checkout")
    fun getCheckout(): Single<Response<CheckoutResponse>>

    @POST("checkout/order")
    fun placeOrder(@Body order: PlaceOrder): Single<Response<PlaceOrderResponse>>
}
