package com.zenvalix.stream.model

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.ResponseModelBase

/** The live stream banner bar. */
class BarBanner

/** The live banner answer. */
class BannerLiveResponse(@SerializedName("data") val data: BarBanner? = null) : ResponseModelBase()
