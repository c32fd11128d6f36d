/*
 * Relays the repository's cart and loading data and sends every cart change through send. send
 * subscribes to the request and turns an error response or a thrown error into a message on error.
 * Successful responses reach the screen only through the repository's cart data. postValue lets
 * results arrive from any thread.
 */
package com.zenvalix.fragment.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.cart.CartData
import com.zenvalix.model.azaApi.cart.CartItem
import com.zenvalix.model.azaApi.cart.CartResponse
import com.zenvalix.repository.CartRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

/** The cart screen: the cart from the repository, its changes sent to the server, and the message of a failed change. */
class CartFragmentViewModel(private val cartRepository: CartRepository) : ViewModel() {
    private val disposables = CompositeDisposable()
    val cart: LiveData<CartData?> = cartRepository.cart
    val loading: LiveData<Boolean> = cartRepository.loading
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    fun fetchCart() = send(cartRepository.fetchCart(true))

    fun addPoints(points: Int) = send(cartRepository.addPoints(points))

    fun removePoints() = send(cartRepository.removePoints())

    fun changeQuantity(item: CartItem, quantity: Int) = send(cartRepository.changeQuantity(item.productId, item.sizeId, quantity))

    fun removeItem(item: CartItem) {
        // The removal event is prepared before the request and fired only when the response is a
        // success.
        SunriseManager.prepareRemoveFromCartEvent(item.toProduct())
        send(cartRepository.removeFromCart(item.productId, item.sizeId).doOnSuccess { if (it is AzaResponse.Success) SunriseManager.removeFromCartEvent() })
    }

    private fun send(request: Single<AzaResponse<CartResponse>>) {
        disposables += request.subscribe({ response ->
            if (response is AzaResponse.Error) _error.postValue(response.error.firstMessage)
        }, { _error.postValue(it.message) })
    }

    /**
     * Disposing the pending requests here stops late results from posting messages after the
     * screen is gone.
     */
    override fun onCleared() = disposables.clear()
}
