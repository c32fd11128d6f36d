package com.zenvalix.model.azaApi.checkout

/**
 * Pickup point of a delivery option ("pickupPoint"); also sent back in the order request under
 * "pickup_point".
 */
class PickupPoint
