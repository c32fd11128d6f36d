package com.zenvalix.model.azaApi.address

import java.io.Serializable

/**
 * Address read from the "customer_address" key (cart, checkout, shipment address). Serializable
 * because the Serializable Cart holds one.
 */
class MultiAddress : Serializable
