package com.zenvalix.model.azaApi

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.PromotionData

/** The member's loyalty coupons. */
class RewardsProgramCoupon(@SerializedName("coupons") val coupons: List<PromotionData>? = null)

/** When the member's segment rules changed ("yyyy-MM-dd"); the points history marks that date. */
class ChangeInfo(@SerializedName("date") val date: String? = null, @SerializedName("text") val text: String? = null)
