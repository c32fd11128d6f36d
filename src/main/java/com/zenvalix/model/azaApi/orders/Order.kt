package com.zenvalix.model.azaApi.orders

import java.io.Serializable

/**
 * Placed order read from the order placement result. Serializable because the Serializable
 * PlaceOrderData holds it.
 */
class Order : Serializable
