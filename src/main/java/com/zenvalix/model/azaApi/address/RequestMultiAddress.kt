/*
 * Carries the name, phone and street address that Gson maps to JSON, renaming the camel-case
 * properties to snake_case keys such as first_name, street_no and street_no2.
 */
package com.zenvalix.model.azaApi.address

import com.google.gson.annotations.SerializedName

data class RequestMultiAddress(
    val id: Long?,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("father_name")
    val fatherName: String? = null,
    val phone: String?,
    val street: String,
    @SerializedName("street_no")
    val streetNo: String,
    @SerializedName("street_no2")
    val streetNo2: String?,
    val post: String,
    val city: String,
    val country: String? = null,
    val district: String? = null,
    val region: String? = null,
)
