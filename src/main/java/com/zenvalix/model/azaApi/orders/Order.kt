package com.zenvalix.model.azaApi.orders

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Placed order read from the order placement result. Serializable because the Serializable
 * PlaceOrderData holds it.
 */
class Order(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("total_price") val totalPrice: Double = 0.0,
    @SerializedName("shipment_cost") val shipmentCost: Double = 0.0,
    @SerializedName("payment_type_id") val paymentTypeId: Int = 0,
    @SerializedName("products") val orderProductList: List<OrderProduct>? = null,
    @SerializedName("cancel_token") val cancelToken: String? = null
) : Serializable
