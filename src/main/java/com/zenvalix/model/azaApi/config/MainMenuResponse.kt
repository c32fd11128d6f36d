package com.zenvalix.model.azaApi.config

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.ResponseModelBase
import com.zenvalix.model.azaApi.segmentation.MotivationDetails

/** The main menu answer. */
class MainMenuResponse(@SerializedName("data") val data: MainMenuData? = null) : ResponseModelBase()

/** The main menu's loyalty block. */
class MainMenuData(@SerializedName("motivationDetails") val motivationDetails: MotivationDetails? = null)
