package com.zenvalix.model.azaApi.cart

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The cart's promotion (e.g. extra products for a lower price): title and text. */
class Promotion(@SerializedName("title") val title: String? = null, @SerializedName("body") val body: String? = null) : Serializable
