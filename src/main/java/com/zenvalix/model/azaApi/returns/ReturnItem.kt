package com.zenvalix.model.azaApi.returns

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.ResponseModelBase

/** A product of a return, with the photos added to its complaint. */
class ReturnItem(
    @SerializedName("productCode") val productCode: String? = null,
    @SerializedName("addImages") var addImages: MutableList<String>? = null
)

/** The answer to a return photo upload. */
class PhotoResponse(@SerializedName("data") val data: String? = null) : ResponseModelBase()
