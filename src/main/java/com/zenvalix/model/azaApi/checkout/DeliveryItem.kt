/*
 * Holds one checkout delivery option that Gson maps from JSON under the snake_case keys given by
 * each SerializedName, with price, realization time, carrier point flags and allowed payment type
 * ids. pickupPoint and courierRemarks are vars, so a chosen pickup point or a courier note can be
 * set after parsing.
 */
package com.zenvalix.model.azaApi.checkout

import com.google.gson.annotations.SerializedName

/**
 * isCourier looks only at the InPost, post, UPS and DPD flags. For example, all four false gives
 * true even when isMeestPoint or a sky point flag is true. courierRemarks has no SerializedName,
 * so Gson uses its field name as the key.
 */
data class DeliveryItem(
    @SerializedName("wh_company_code") val companyCode: String,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String?,
    @SerializedName("price") val price: Double,
    @SerializedName("realization_time") val realizationTime: Int,
    @SerializedName("delivery_date") val deliveryDate: String?,
    @SerializedName("img") val img: String,
    @SerializedName("additional_options") val additionalOptions: AdditionalOptions,
    @SerializedName("is_post_point") val isPostPoint: Boolean,
    @SerializedName("is_inpost") val isInPost: Boolean,
    @SerializedName("is_ups_point") val isUpsPoint: Boolean,
    @SerializedName("is_dpd_point") val isDpdPoint: Boolean,
    @SerializedName("is_sky_point_np") val isSkyPointNp: Boolean,
    @SerializedName("is_sky_point_ukr") val isSkyPointUkr: Boolean,
    @SerializedName("is_meest_point") val isMeestPoint: Boolean,
    @SerializedName("is_standard") val isStandard: Boolean,
    @SerializedName("sky_point_service_id") val skyPointServiceId: String?,
    @SerializedName("promotion_description") val promotionDescription: String?,
    @SerializedName("mapUrl") val mapUrl: String?,
    @SerializedName("pickupPoint") var pickupPoint: PickupPoint?,
    @SerializedName("isLastOrder") val isLastOrder: Boolean,
    @SerializedName("payment_type_id") val paymentTypeId: List<Int>?,
    @SerializedName("points_label") val pointsLabel: List<String>?,
    var courierRemarks: String? = null
) {
    //Если доставка не в пункт InPost, почты, UPS или DPD - значит курьером
    fun isCourier()  = !isInPost && !isPostPoint && !isUpsPoint && !isDpdPoint
}
