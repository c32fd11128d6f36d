package com.zenvalix.model.azaApi

import com.google.gson.annotations.SerializedName

/** The reasons offered when an order is cancelled. */
class OrderResignationReason(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("reasons") val reasons: List<CancellationReason>? = null
)

/** One cancellation reason. */
class CancellationReason(
    @SerializedName("value") val value: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("isActive") var isActive: Boolean = false
)

/** The answer to an order cancellation. */
class CancelOrderResponse(@SerializedName("data") val data: CancelOrderData? = null) : ResponseModelBase()

/** The reasons to pick from after cancelling. */
class CancelOrderData(@SerializedName("orderResignationReasons") val orderResignationReasons: OrderResignationReason? = null)
