package com.zenvalix.model.azaApi.checkout

import com.google.gson.annotations.SerializedName

/**
 * Delivery address sent in the order request under "address".
 */
class OrderAddress(
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("street") val street: String? = null,
    @SerializedName("street_no") val streetNo: String? = null,
    @SerializedName("street_no2") val streetNo2: String? = null,
    @SerializedName("post") val postCode: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("vat_address") val invoiceRequested: Boolean = false,
    @SerializedName("comp_name") val invoiceCompanyName: String? = null,
    @SerializedName("comp_nip") val invoiceCompanyID: String? = null,
    @SerializedName("comp_street") val invoiceStreet: String? = null,
    @SerializedName("comp_post") val invoicePostCode: String? = null,
    @SerializedName("comp_city") val invoiceCity: String? = null,
    @SerializedName("comp_country") val invoiceCountry: String? = null
)
