package com.zenvalix.navigation

import android.app.Activity
import android.content.Intent

/** Opens the screen of a deeplink (the intent's data) from an activity. */
interface NavigationManager {
    fun handleDeeplink(activity: Activity?, intent: Intent): Boolean

    fun handleUnknownUrl(activity: Activity?, url: String, title: String?): Boolean
}
