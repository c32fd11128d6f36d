package com.zenvalix.model.azaApi.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The input of an agreement: shown always (isVisible) or once checked (isVisibleChecked); value is what was typed. */
class AgreementInput(
    @SerializedName("isPhone") val isPhone: Boolean = false,
    @SerializedName("isRequired") val isRequired: Boolean = false,
    @SerializedName("isVisible") val isVisible: Boolean = false,
    @SerializedName("isVisibleChecked") val isVisibleChecked: Boolean = false,
    @SerializedName("value") var value: String? = null
) : Serializable
