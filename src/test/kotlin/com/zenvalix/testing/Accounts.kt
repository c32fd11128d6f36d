package com.zenvalix.testing

import com.zenvalix.model.azaApi.user.Login
import com.zenvalix.repository.userRepository.UserRepository
import org.koin.java.KoinJavaComponent.get

/** Signs in through the shop server as a user of its data file (the token is kept as the app keeps it). */
fun signInAs(email: String, password: String) {
    val users = get<UserRepository>(UserRepository::class.java)
    users.login(Login(email, password)).blockingGet()
    users.fetchUserProfile().blockingGet()
}

fun signInMember() = signInAs("anna@example.pl", "Haslo123")

fun signInNonMember() = signInAs("ola@example.pl", "Tajne456")
