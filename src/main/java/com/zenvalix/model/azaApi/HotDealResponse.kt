package com.zenvalix.model.azaApi

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.cart.CartHotDeal

/** The hot deal answer. */
class HotDealResponse(@SerializedName("data") val data: CartHotDeal? = null) : ResponseModelBase()
