/*
 * Holds the request body for placing an order; Gson writes each field under the snake_case key
 * given in its @SerializedName, while address has no annotation and keeps its own name.
 */
package com.zenvalix.model.azaApi.checkout

import com.google.gson.annotations.SerializedName

/**
 * Only paymentTypeId and companyCode have no default, so every construction must supply them.
 * compCountry starts as "PL" and every other field starts as null. The fields from postPoint down
 * are var, so pickup and courier details can be filled in after the object is built.
 */
data class PlaceOrder(
    val address: OrderAddress? = null,
    @SerializedName("address_id")
    val addressId: Long? = null,
    @SerializedName("vat_address")
    val vatAddress: Boolean? = null,
    @SerializedName("comp_name")
    val compName: String? = null,
    @SerializedName("comp_nip")
    val compNip: String? = null,
    @SerializedName("comp_street")
    val compStreet: String? = null,
    @SerializedName("comp_post")
    val compPost: String? = null,
    @SerializedName("comp_city")
    val compCity: String? = null,
    @SerializedName("comp_country")
    val compCountry: String? = "PL",
    @SerializedName("payment_type_id")
    val paymentTypeId: Int,
    @SerializedName("wh_company_code")
    val companyCode: String,
    @SerializedName("post_point")
    var postPoint:String? = null,
    @SerializedName("post_point_address")
    var postPointAddress:String? = null,
    @SerializedName("inpost_machine")
    var inpostMachine:String? = null,
    @SerializedName("inpost_address")
    var inpostMachineAddress:String? = null,
    @SerializedName("courier_remarks")
    var courierRemarks:String? = null,
    @SerializedName("shipping_point")
    var shipping_point: String? = null,
    @SerializedName("pickup_point")
    var point: PickupPoint? = null,
    @SerializedName("shipping_point_address")
    var shipping_point_address: String? = null
)
