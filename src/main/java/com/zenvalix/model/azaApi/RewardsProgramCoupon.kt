package com.zenvalix.model.azaApi

import com.google.gson.annotations.SerializedName

/** A loyalty programme coupon. */
class RewardsProgramCoupon(@SerializedName("name") val name: String? = null)
