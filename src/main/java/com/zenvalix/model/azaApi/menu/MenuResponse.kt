package com.zenvalix.model.azaApi.menu

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.ResponseModelBase
import com.zenvalix.model.gender.Gender

/** The categories menu answer. */
class MenuResponse(@SerializedName("menu") val menu: List<MenuNode> = emptyList()) : ResponseModelBase()

/** One category of the menu, for one gender: its sub-categories, or the deeplink it opens. */
class MenuNode(
    @SerializedName("label") val label: String = "",
    @SerializedName("gender") val gender: Gender = Gender.NOT_SET,
    @SerializedName("children") val children: List<MenuNode>? = null,
    @SerializedName("deeplink") val deeplink: String? = null
)
