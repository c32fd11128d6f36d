package com.zenvalix.model.azaApi.user

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.ResponseModelBase
import com.zenvalix.model.azaApi.config.AgreementItem
import com.zenvalix.model.requestDataModel.ErrorContent

/** The e-mail sign-in request. */
class Login(@SerializedName("email") val email: String, @SerializedName("password") val password: String?)

/** A social sign-in: the provider's token. */
class LoginSocial(@SerializedName("token") val token: String?, @SerializedName("provider") val provider: String?)

/** The agreements (and e-mail) sent to finish a social sign-in. */
class SocialAgreement {
    @SerializedName("token") var token: String? = null
    @SerializedName("provider") var provider: String? = null
    @SerializedName("ixleraUUID") var ixleraUUID: String? = null
    @SerializedName("agreement") var agreement: List<AgreementItem>? = null
    @SerializedName("email") var email: String? = null
}

/** The sign-in answer: the token, or (social) what is still needed. */
class LoginResponse(@SerializedName("data") val data: LoginData = LoginData()) : ResponseModelBase()

class LoginData(
    @SerializedName("token") val token: String? = null,
    @SerializedName("errorContent") val errorContent: ErrorContent? = null,
    @SerializedName("modalContent") val modalContent: List<SmallModalContent>? = null
)

/** A short message the server asks to show after a social sign-in. */
class SmallModalContent(@SerializedName("title") val title: String? = null, @SerializedName("text") val text: String? = null)
