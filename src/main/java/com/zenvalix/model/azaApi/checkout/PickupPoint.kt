package com.zenvalix.model.azaApi.checkout

import com.google.gson.annotations.SerializedName

/**
 * Pickup point of a delivery option ("pickupPoint"); also sent back in the order request under
 * "pickup_point".
 */
class PickupPoint(
    @SerializedName("id") val id: String? = null,
    @SerializedName("pickup_address") val pickupAddress: String? = null
)
