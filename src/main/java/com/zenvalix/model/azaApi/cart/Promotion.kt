package com.zenvalix.model.azaApi.cart

import java.io.Serializable

/**
 * Promotion read from the cart's "promotions" key and a cart line's "promotion" key. Serializable
 * because the Serializable Cart and CartItem hold it.
 */
class Promotion : Serializable
