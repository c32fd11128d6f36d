package com.zenvalix.model.azaApi.user

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.gender.Gender
import com.zenvalix.model.azaApi.ResponseModelBase
import com.zenvalix.model.azaApi.address.MultiAddress

/** The signed-in user's profile answer. */
class UserProfileResponse(@SerializedName("data") val data: UserData? = null) : ResponseModelBase()

/** The user's profile and default shipment address. */
class UserData(
    @SerializedName("userProfile") val userProfile: UserProfile? = null,
    @SerializedName("defaultShipmentAddress") val defaultShipmentAddress: MultiAddress? = null
)

/** The user's own data. */
class UserProfile(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("rewardsProgramMember") val isRewardsProgramMember: Boolean = false,
    @SerializedName("gender") val genderEnum: Gender? = null
)
