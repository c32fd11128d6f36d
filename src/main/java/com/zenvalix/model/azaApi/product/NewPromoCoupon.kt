package com.zenvalix.model.azaApi.product

import com.zenvalix.model.azaApi.config.SuperRichText
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Promoted coupon of a product, read from the product's "promoted_coupons" list or built from a
 * recommendation's attributes (Product(IxleraProduct)). Serializable because the Serializable
 * Product holds it. The rewards texts and the label list are replaced after parsing by
 * Product.getUpdatedPromoCoupon.
 */
class NewPromoCoupon(
    @SerializedName("isRewardsProgramCoupon")
    val isRewardsProgramCoupon: Boolean = false,
    @SerializedName("priceAfterDiscount")
    val priceAfterDiscount: String? = null,
    @SerializedName("minPriceToCoupon")
    val minPriceToCoupon: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("rewardsProgramText")
    var rewardsProgramText: List<SuperRichText>? = null,
    @SerializedName("rewardsProgramMinText")
    var rewardsProgramMinText: List<SuperRichText>? = null,
    @SerializedName("couponLabel")
    var couponLabel: List<SuperRichText>? = null
) : Serializable
