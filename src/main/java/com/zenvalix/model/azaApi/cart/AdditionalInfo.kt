package com.zenvalix.model.azaApi.cart

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A notice of the cart (e.g. a product that ran out). */
class AdditionalInfo(@SerializedName("message") val message: String? = null) : Serializable
