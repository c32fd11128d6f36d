package com.zenvalix.model

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.ResponseModelBase
import com.zenvalix.model.azaApi.config.AgreementItem
import com.zenvalix.model.azaApi.config.SuperRichText
import com.zenvalix.model.azaApi.segmentation.SegmentPoints

/** The loyalty programme's texts for joining: title, text, benefits and the agreements to accept. */
class LoyalData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("text") val text: List<SuperRichText>? = null,
    @SerializedName("benefits") val benefits: List<SuperRichText>? = null,
    @SerializedName("segments") val segments: List<SegmentPoints>? = null,
    @SerializedName("agreements") val agreements: LoyalAgreements? = null
)

/** The programme's agreements. */
class LoyalAgreements(@SerializedName("rewardsProgram") val rewardsProgram: List<AgreementItem>? = null)

class LoyalDataResponse(@SerializedName("data") val data: LoyalData? = null) : ResponseModelBase()

/** The agreements sent to join the programme. */
class JoinLoyalRequest(@SerializedName("agreements") val agreements: List<AgreementItem>)

/** A loyalty coupon (promotion) of the member. */
data class PromotionData(
    @SerializedName("clientPromotionId") val clientPromotionId: String = "",
    @SerializedName("title") val title: String? = null,
    @SerializedName("bannerImage") val bannerImage: String? = null,
    @SerializedName("segmentId") val segmentId: String = "",
    @SerializedName("available") val available: Boolean = false
)
