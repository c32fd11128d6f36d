package com.zenvalix.model.azaApi

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One message of the shop API, e.g. an error text. */
data class BaseResponseMessage(
    @SerializedName("message")
    val message: String? = null
) : Serializable
