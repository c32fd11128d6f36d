package com.zenvalix.adapter.cart

import com.zenvalix.model.azaApi.cart.CartItem

/** Receives what the cart rows ask for. */
interface CartFragmentAdapterCallback {
    fun handle(event: CartFragmentAdapterEvent)
}

/** What a cart row asks for: points, an item's quantity or removal. */
sealed class CartFragmentAdapterEvent {
    class AddPoints(val points: Int) : CartFragmentAdapterEvent()
    object RemovePoints : CartFragmentAdapterEvent()
    class ChangeQuantity(val item: CartItem, val quantity: Int) : CartFragmentAdapterEvent()
    class RemoveItem(val item: CartItem) : CartFragmentAdapterEvent()
}
