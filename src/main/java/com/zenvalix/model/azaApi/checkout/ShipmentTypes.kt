/*
 * Holds the online and offline delivery groups read from JSON; either may be null.
 */
package com.zenvalix.model.azaApi.checkout

import com.google.gson.annotations.SerializedName

data class ShipmentTypes(
    @SerializedName("online")
    val online: ShipmentTypeDetail?,
    @SerializedName("offline")
    val offline: ShipmentTypeDetail?
)
