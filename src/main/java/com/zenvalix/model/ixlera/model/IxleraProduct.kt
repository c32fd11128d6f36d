package com.zenvalix.model.ixlera.model

import com.google.gson.annotations.SerializedName

/**
 * A recommended product as the marketing SDK's recommendation service returns it; mapped to a
 * Product by Product(IxleraProduct). salePrice is null when the product is not on sale.
 */
class IxleraProduct {

    @SerializedName("attributes")
    var attributes: IxleraAttributes? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @SerializedName("salePrice")
    var salePrice: IxleraPrice? = null

    @SerializedName("priceValue")
    var priceValue: IxleraPrice? = null

    @SerializedName("correlationId")
    var correlationId: String? = null
}
