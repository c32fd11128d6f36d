/*
 * Checkout payload: main and invoice addresses, cart items, promotions, multi-address settings,
 * points section text and delivery details.
 */
package com.zenvalix.model.azaApi.checkout

import com.zenvalix.model.azaApi.address.Invoice
import com.zenvalix.model.azaApi.address.MultiAddress
import com.zenvalix.model.azaApi.cart.CartItem
import com.zenvalix.model.azaApi.cart.PromoInfo
import com.zenvalix.model.azaApi.config.SuperRichText
import com.google.gson.annotations.SerializedName

/**
 * Only the two address fields are renamed; the other properties use JSON keys that match their
 * Kotlin names.
 */
data class CheckoutData(
    @SerializedName("customer_address") val mainAddress: MultiAddress?,
    @SerializedName("invoice_address") val invoiceAddress: Invoice?,
    val items: List<CartItem>,
    val promoInfo: List<PromoInfo>,
    val multiAddressEnabled: Boolean,
    val multiAddressLimit: Int?,
    val pointsSection: List<SuperRichText>?,
    val deliveryInfo: DeliveryInfo
)
