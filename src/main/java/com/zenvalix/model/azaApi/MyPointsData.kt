package com.zenvalix.model.azaApi

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.GeneralPoints
import com.zenvalix.model.HistoryPoints
import com.zenvalix.model.azaApi.segmentation.MotivationDetails

/** The loyalty points answer. */
class MyPointsResponse(@SerializedName("data") val data: MyPointsData? = null) : ResponseModelBase()

/** The user's loyalty points and their history. */
class MyPointsData(
    @SerializedName("historyPointsActive") val historyPointsActive: List<HistoryPoints>? = null,
    @SerializedName("historyPointsInActive") val historyPointsInActive: List<HistoryPoints>? = null,
    @SerializedName("generalPoints") val generalPoints: GeneralPoints? = null,
    @SerializedName("motivationDetails") val motivationDetails: MotivationDetails? = null
)
