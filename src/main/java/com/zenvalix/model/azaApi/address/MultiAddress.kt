package com.zenvalix.model.azaApi.address

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Address read from the "customer_address" key (cart, checkout, shipment address). Serializable
 * because the Serializable Cart holds one.
 */
class MultiAddress(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("address_id") val addressId: Long? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("street") val street: String? = null,
    @SerializedName("street_no") val street_no: String? = null,
    @SerializedName("street_no2") val street_no2: String? = null,
    @SerializedName("post") val post: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("is_active") val isActive: Boolean = false
) : Serializable
