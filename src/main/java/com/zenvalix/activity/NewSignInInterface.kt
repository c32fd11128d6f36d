package com.zenvalix.activity

import com.zenvalix.model.azaApi.user.Login
import com.zenvalix.model.azaApi.user.SmallModalContent

/** The sign-in activity's actions that its screens call. */
interface NewSignInInterface {
    fun onFacebookClicked()

    fun onGoogleClicked()

    fun loginUser(login: Login)

    fun showSmallModal(content: List<SmallModalContent>)

    fun fetchUserProfile()
}
