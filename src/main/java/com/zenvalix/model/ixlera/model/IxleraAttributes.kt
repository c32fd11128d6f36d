package com.zenvalix.model.ixlera.model

import com.google.gson.annotations.SerializedName

/**
 * Shop attributes of a recommended product: its id, omnibus price and the promoted coupon. A coupon
 * exists only when codeName is set; codeAvailability "club" marks a rewards program coupon.
 */
class IxleraAttributes {

    @SerializedName("id")
    var id: Long? = null

    @SerializedName("omnibusPrice")
    var omnibusPrice: String? = null

    @SerializedName("codeName")
    var codeName: String? = null

    @SerializedName("codeAvailability")
    var codeAvailability: String? = null

    @SerializedName("priceAfterDiscount")
    var priceAfterDiscount: String? = null

    @SerializedName("minCodePriceValue")
    var minCodePriceValue: String? = null
}
