package com.zenvalix.model.azaApi.cart

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.config.SuperRichText
import java.io.Serializable

/** The PayPo (pay later) text of the cart. */
class PayPoSection(@SerializedName("description") val description: List<SuperRichText>? = null) : Serializable
