package com.zenvalix.model.ixlera.model

import com.google.gson.annotations.SerializedName

/**
 * A price of a recommended product (IxleraProduct.priceValue and salePrice).
 */
class IxleraPrice {

    @SerializedName("value")
    var value: Double? = null
}
