package com.zenvalix.model.azaApi.checkout

import java.io.Serializable

/**
 * Receiver part of the order placement result. Serializable because the Serializable
 * PlaceOrderData holds it.
 */
class Receiver : Serializable
