/*
 * Response envelope built on ResponseModelBase whose payload is a nullable RewardsProgramCoupon.
 */
package com.zenvalix.fragment.wishlist

import com.zenvalix.model.azaApi.ResponseModelBase
import com.zenvalix.model.azaApi.RewardsProgramCoupon

data class RewardsCouponResponse(val data: RewardsProgramCoupon?) : ResponseModelBase()
