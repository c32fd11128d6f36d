package com.zenvalix.interfaces

/** What the sign-in screens ask of their activity. */
interface SignInLoginInterface {
    fun selectRemindFragment()

    fun runOnUIThread(block: () -> Unit)

    fun openUrl(url: String?)
}
