package com.zenvalix.model.inpostApi

import androidx.annotation.DrawableRes
import com.zenvalix.R
import com.zenvalix.model.azaApi.checkout.PickupPoint

/** A pickup point shown on a map (from the DPD points), with the pickup point to send back. */
class InpostPoint(
    val name: String?,
    val openingHours: String?,
    val location: PointLocation?,
    val street: String?,
    val postCode: String?,
    val city: String?,
    val pickupPoint: PickupPoint?,
    private val type: PointType = PointType.DPD
) {
    fun getType(): PointType = type

    fun getFullAddressText(): String? =
        listOfNotNull(street, listOfNotNull(postCode, city).joinToString(" ").ifEmpty { null }).joinToString(", ").ifEmpty { null }
}

class PointLocation(val latitude: Double?, val longitude: Double?)

/** The kind of a point; its marker icon. */
enum class PointType(@DrawableRes private val resId: Int) {
    DPD(R.drawable.ic_marker_dpd);

    fun getResId(): Int = resId
}
