package com.zenvalix.services.aza

import com.zenvalix.model.azaApi.config.ConfigResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.GET

/** The shop's REST API (Retrofit). */
interface AzaApiConnection {
    @GET("config")
    fun getConfig(): Single<Response<ConfigResponse>>
}
