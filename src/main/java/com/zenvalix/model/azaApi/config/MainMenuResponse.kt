package com.zenvalix.model.azaApi.config

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.ResponseModelBase
import com.zenvalix.model.azaApi.segmentation.MotivationDetails
import com.zenvalix.model.azaApi.segmentation.SegmentPoints

/** The main menu answer. */
class MainMenuResponse(@SerializedName("data") val data: MainMenuData? = null) : ResponseModelBase()

/** The main menu: its items and the loyalty block (member details, or the join offer). */
class MainMenuData(
    @SerializedName("items") val items: List<MenuItem>? = null,
    @SerializedName("motivationDetails") val motivationDetails: MotivationDetails? = null,
    @SerializedName("rewardsProgram") val rewardsProgram: RewardsProgramOffer? = null
)

/** The loyalty programme's join offer: its text and the segments' thresholds. */
class RewardsProgramOffer(
    @SerializedName("info") val info: List<SuperRichText>? = null,
    @SerializedName("segmentPoints") val segmentPoints: List<SegmentPoints>? = null
)

/** One main menu item: a main item with its sub-items, or a sub-item opening its uri. */
class MenuItem(
    @SerializedName("name") val name: String? = null,
    @SerializedName("subItems") val subItems: List<MenuItem>? = null,
    @SerializedName("isMainItem") val isMainItem: Boolean = false,
    @SerializedName("uri") val uri: String? = null
)
