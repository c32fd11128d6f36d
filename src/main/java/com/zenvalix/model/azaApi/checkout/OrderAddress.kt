package com.zenvalix.model.azaApi.checkout

/**
 * Delivery address sent in the order request under "address".
 */
class OrderAddress
