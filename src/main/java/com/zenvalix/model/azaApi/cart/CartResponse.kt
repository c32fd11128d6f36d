package com.zenvalix.model.azaApi.cart

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.ResponseModelBase

/** The cart answer of the shop. */
class CartResponse(@SerializedName("data") val data: CartData? = null) : ResponseModelBase()
