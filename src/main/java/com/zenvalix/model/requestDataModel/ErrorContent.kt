package com.zenvalix.model.requestDataModel

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.config.AgreementItem
import com.zenvalix.model.azaApi.config.RichText
import com.zenvalix.model.azaApi.config.SuperRichText
import java.io.Serializable

/** What a social sign-in still needs: the agreements to accept and, with requiredEmail, an e-mail. */
class ErrorContent(
    @SerializedName("header") val header: List<RichText> = emptyList(),
    @SerializedName("infoRules") val infoRules: List<RichText> = emptyList(),
    @SerializedName("shopRegulations") val shopRegulations: List<RichText> = emptyList(),
    @SerializedName("acceptedRules") val acceptedRules: AcceptedRules? = null,
    @SerializedName("requiredEmail") val requiredEmail: List<SuperRichText>? = null
) : Serializable

/** The agreements of ErrorContent. */
class AcceptedRules(@SerializedName("agreement") val agreement: List<AgreementItem>? = null) : Serializable
