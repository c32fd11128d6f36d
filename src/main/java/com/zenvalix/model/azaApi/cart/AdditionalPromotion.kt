package com.zenvalix.model.azaApi.cart

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The promotion texts shown under the cart items and under the coupon. */
class AdditionalPromotion(
    @SerializedName("under_cart") val under_cart: PromotionText? = null,
    @SerializedName("under_coupon") val under_coupon: PromotionText? = null
) : Serializable

/** One promotion text. */
class PromotionText(@SerializedName("text") val text: String? = null) : Serializable
