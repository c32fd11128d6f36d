package com.zenvalix.model.azaApi.menu

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.ResponseModelBase
import com.zenvalix.model.gender.Gender

/** The categories menu answer. */
class MenuResponse(@SerializedName("menu") val menu: List<MenuNode> = emptyList()) : ResponseModelBase()

/** One category of the menu, for one gender. */
class MenuNode(
    @SerializedName("name") val name: String? = null,
    @SerializedName("gender") val gender: Gender = Gender.NOT_SET
)
