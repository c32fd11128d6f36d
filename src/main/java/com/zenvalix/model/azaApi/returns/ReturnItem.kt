package com.zenvalix.model.azaApi.returns

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.ResponseModelBase

/** A product of a return, with the photos added to its complaint. */
class ReturnItem(
    @SerializedName("productCode") val productCode: String? = null,
    @SerializedName("addImages") var addImages: MutableList<String>? = null,
    @SerializedName("name") val name: String? = null
)

/** The products of an order's return. */
class ReturnProductsResponse(@SerializedName("data") val data: List<ReturnItem>? = null) : ResponseModelBase()

/** A photo added to a return's product, its bytes in Base64. */
class ReturnPhoto(@SerializedName("productCode") val productCode: String?, @SerializedName("photo") val photo: String)

/** The answer to a return photo upload. */
class PhotoResponse(@SerializedName("data") val data: String? = null) : ResponseModelBase()
