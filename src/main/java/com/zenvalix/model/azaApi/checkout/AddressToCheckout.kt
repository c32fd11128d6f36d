/*
 * Holds the contact details, delivery address, optional company details and two consent flags sent
 * at checkout, written to JSON by Gson under snake_case keys. Every property except post is
 * private, so code outside the class can build the object but can read back only the postal code.
 * Implementing Serializable lets the object pass through Java serialization.
 */
package com.zenvalix.model.azaApi.checkout

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The six company fields are nullable so that an address without company details can be built; the
 * secondary constructor depends on this.
 */
class AddressToCheckout(
    @SerializedName("first_name") private var firstName: String,
    @SerializedName("last_name") private var lastName: String,
    @SerializedName("phone") private var phone: String,
    @SerializedName("street") private var street: String,
    @SerializedName("street_no") private var street_no: String,
    @SerializedName("street_no2") private var street_no2: String,
    @SerializedName("post") val post: String,
    @SerializedName("city") private var city: String,
    @SerializedName("country") private var country: String,
    @SerializedName("vat_address") private var vat_address: Boolean,
    @SerializedName("comp_name") private var comp_name: String?,
    @SerializedName("comp_nip") private var comp_nip: String?,
    @SerializedName("comp_street") private var comp_street: String?,
    @SerializedName("comp_post") private var comp_post: String?,
    @SerializedName("comp_city") private var comp_city: String?,
    @SerializedName("comp_country") private var comp_country: String?,
    @SerializedName("rules_news") private var rules_news: Boolean,
    @SerializedName("rules_regulations") private var rules_regulations: Boolean
) : Serializable {

    /**
     * Builds an address with no company details: comp_name through comp_country are passed as
     * null, while vat_address, rules_news and rules_regulations are still taken from the caller.
     */
    constructor(
        firstName: String,
        lastName: String,
        phone: String,
        street: String,
        street_no: String,
        street_no2: String,
        post: String,
        city: String,
        country: String,
        vat_address: Boolean,
        rules_news: Boolean,
        rules_regulations: Boolean
    ) : this(
        firstName,
        lastName,
        phone,
        street,
        street_no,
        street_no2,
        post,
        city,
        country,
        vat_address,
        null,
        null,
        null,
        null,
        null,
        null,
        rules_news,
        rules_regulations
    )
}
