package com.zenvalix.testing

import com.google.gson.JsonParser
import com.zenvalix.repository.userRepository.UserRepository
import okhttp3.OkHttpClient
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/** Signs the app's requests in as a loyalty member of the server's "users" (token t-member, 300 points). */
fun ShopAppRule.signInAsMember(points: Int = 300) {
    server.state().seed().add("users", JsonParser.parseString("""[{"id": 7, "token": "t-member", "rewardsProgramMember": true, "points": $points}]"""))
    loadKoinModules(module {
        single {
            OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer t-member").build()) }.build()
        }
        single<UserRepository> { object : UserRepository(get(), get()) { override fun isRewardsProgramMember() = true } }
    })
}
