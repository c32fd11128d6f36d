package com.zenvalix.activity.main

import com.zenvalix.activity.base.BaseActivity

/** The app's main screen. */
class MainActivity : BaseActivity() {
    /** Whether the floating chat button is offered (the lead's MainActivity shows or hides it). */
    var chatButtonAllowed = true
        private set

    fun shouldShowButtonChat(show: Boolean) {
        chatButtonAllowed = show
    }
}
