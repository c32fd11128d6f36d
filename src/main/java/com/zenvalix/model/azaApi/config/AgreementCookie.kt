package com.zenvalix.model.azaApi.config

import com.google.gson.annotations.SerializedName

/** One cookie consent of the settings screen; isChecked holds the user's choice. */
class AgreementCookie(
    @SerializedName("key") val key: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("description") val description: List<SuperRichText>? = null,
    @SerializedName("isChecked") var isChecked: Boolean = false
)
