/*
 * Delivery details inside the checkout payload: shipment types, payment types, optional payment
 * info and tooltip text, and optional delivery alerts.
 */
package com.zenvalix.model.azaApi.checkout

import com.zenvalix.adapter.cart.DeliveryBeforeHolidayAlert
import com.zenvalix.model.azaApi.config.SuperRichText
import com.google.gson.annotations.SerializedName

/**
 * The two alert properties are var, so they can be reassigned after parsing; only
 * deliveryBeforeHolidayAlert has a default value, null.
 */
data class DeliveryInfo(
    @SerializedName("shipment_types") val shipmentTypes: ShipmentTypes,
    @SerializedName("payments_info") val paymentsInfo: List<SuperRichText>?,
    @SerializedName("payment_types") val paymentTypes: List<PaymentType>,
    @SerializedName("payments_tooltip") val paymentsTooltip: List<SuperRichText>?,
    @SerializedName("fastDeliveryAlert") var fastDeliveryAlert: List<SuperRichText>?,
    @SerializedName("deliveryBeforeHolidayAlert") var deliveryBeforeHolidayAlert: DeliveryBeforeHolidayAlert? = null
)
