package com.zenvalix.interfaces

import com.zenvalix.model.azaApi.checkout.PickupPoint

/** A step of the return flow that gets the pickup point chosen on the map. */
interface ReturnStepCallback {
    fun selectedPickupPoint(point: PickupPoint)
}
