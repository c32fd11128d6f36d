package com.zenvalix.services.aza

import com.zenvalix.model.azaApi.user.LoginResponse
import com.zenvalix.model.azaApi.user.LoginSocial
import com.zenvalix.model.azaApi.user.SocialAgreement
import io.reactivex.rxjava3.core.Single
import retrofit2.Response

/** Calls that screens make directly, in the form they make them. */
class ApiDataSource(private val api: AzaApiConnection) {
    fun socialAcceptConditions(agreement: SocialAgreement, params: LoginSocial): Single<Response<LoginResponse>> =
        api.socialAcceptConditions(agreement, params.token, params.provider)
}
