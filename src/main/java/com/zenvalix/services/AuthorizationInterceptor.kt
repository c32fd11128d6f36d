package com.zenvalix.services

import com.zenvalix.repository.PreferenceRepository
import okhttp3.Interceptor
import okhttp3.Response

/** Signs every API request of a signed-in user with `Authorization: Bearer <token>`. */
class AuthorizationInterceptor(private val preferenceRepository: PreferenceRepository) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = preferenceRepository.token ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
