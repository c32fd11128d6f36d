package com.zenvalix.model.azaApi.address

import com.google.gson.annotations.SerializedName

/**
 * Invoice address read from the checkout's "invoice_address" key.
 */
class Invoice(
    @SerializedName("comp_name") val compName: String? = null,
    @SerializedName("nip") val nip: String? = null,
    @SerializedName("street") val street: String? = null,
    @SerializedName("post") val post: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("country") val country: String? = null
)
