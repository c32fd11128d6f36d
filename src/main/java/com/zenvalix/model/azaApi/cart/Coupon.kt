package com.zenvalix.model.azaApi.cart

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The coupon of the cart; redMessage is the warning the cart copies onto it. */
class Coupon(@SerializedName("name") val name: String? = null, @SerializedName("description") val description: String? = null) : Serializable {
    var redMessage: String? = null
}
