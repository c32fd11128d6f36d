/*
 * Wraps the shop's cart calls and keeps the latest cart in LiveData. Every cart request goes
 * through publish, which subscribes it on the io scheduler, converts it with mapAzaResponse and
 * mapNetworkErrors, and on success posts the cart and its totalCount. Observers of cart and
 * cartCount therefore see the most recent successful answer, whichever call produced it, while
 * each returned Single still hands its caller that call's own response.
 */
package com.zenvalix.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.cart.AddToCartRequest
import com.zenvalix.model.azaApi.cart.CartData
import com.zenvalix.model.azaApi.cart.CartResponse
import com.zenvalix.model.azaApi.cart.ExtraProduct
import com.zenvalix.model.azaApi.cart.PointsRequest
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.model.azaApi.mapNetworkErrors
import com.zenvalix.services.aza.AzaApiConnection
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/** The user's cart on the shop: every successful answer is published in cart, and its product count in cartCount (the badge). */
class CartRepository(private val api: AzaApiConnection) {
    /**
     * Holds null until the first successful answer that carries data.
     */
    private val _cart = MutableLiveData<CartData?>()
    val cart: LiveData<CartData?> = _cart
    /**
     * Starts at 0, so a badge can show zero before any cart arrives.
     */
    private val _cartCount = MutableLiveData(0)
    val cartCount: LiveData<Int> = _cartCount
    private val _loading = MutableLiveData(false)
    /** True while a fetch asked to show loading runs. */
    val loading: LiveData<Boolean> = _loading

    fun fetchCart(showLoading: Boolean = true): Single<AzaResponse<CartResponse>> {
        // loading turns true as soon as fetchCart is called, not when the Single is subscribed.
        if (showLoading) _loading.postValue(true)
        // doFinally clears the flag once the subscribed Single succeeds, fails or is disposed. The
        // captured showLoading ensures that only a call which raised the flag lowers it.
        return publish(api.getCart()).doFinally { if (showLoading) _loading.postValue(false) }
    }

    fun addToCart(productId: Long, sizeId: Long? = null, quantity: Int = 1) = publish(api.addToCart(AddToCartRequest(productId, sizeId, quantity)))

    /**
     * coerceAtLeast(1) always sends at least one item, so an addQuantity of 0 or -2 becomes 1.
     */
    fun addExtraProduct(product: ExtraProduct) = addToCart(product.id, null, product.addQuantity.coerceAtLeast(1))

    /**
     * Reuses AddToCartRequest with the new quantity. sizeId may be null, just as addExtraProduct
     * passes it.
     */
    fun changeQuantity(productId: Long, sizeId: Long?, quantity: Int) = publish(api.changeQuantity(AddToCartRequest(productId, sizeId, quantity)))

    fun removeFromCart(productId: Long, sizeId: Long?) = publish(api.removeFromCart(productId, sizeId))

    fun addPoints(points: Int) = publish(api.addPoints(PointsRequest(points)))

    fun removePoints() = publish(api.removePoints())

    private fun publish(request: Single<retrofit2.Response<CartResponse>>): Single<AzaResponse<CartResponse>> =
        request.subscribeOn(Schedulers.io()).mapAzaResponse().mapNetworkErrors().doOnSuccess { response ->
            response.response?.data?.let {
                // postValue can be called from the io thread that the request was subscribed on.
                // An answer without data leaves both cart and count unchanged.
                _cart.postValue(it)
                // The badge takes the cart's totalCount, not the number of lines in the cart.
                _cartCount.postValue(it.cart.totalCount)
            }
        }
}
