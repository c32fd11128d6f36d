package com.zenvalix.model.ixlera.model

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.ResponseModelBase

/** The products of a recommendation campaign. */
class RecommendationsResponse(@SerializedName("data") val data: List<IxleraProduct>? = null) : ResponseModelBase()
