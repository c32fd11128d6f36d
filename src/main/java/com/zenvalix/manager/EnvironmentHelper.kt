package com.zenvalix.manager

import android.content.Context
import com.zenvalix.R

/**
 * The environment's settings (res/values/environment.xml): the shop API's address and its
 * credentials, the app's name, and which features are on.
 */
class EnvironmentHelper(private val context: Context) {
    val apiBaseUrl: String get() = context.getString(R.string.api_base_url)
    val appName: String get() = context.getString(R.string.app_name)
    val genderSelection: Boolean get() = context.resources.getBoolean(R.bool.gender_selection)
    val isAnalyticsEnabled: Boolean get() = context.resources.getBoolean(R.bool.analytics_enabled)
    val isIxleraForceEnabled: Boolean get() = context.resources.getBoolean(R.bool.ixlera_force_enabled)

    fun getApiUserName(): String = context.getString(R.string.api_user_name)

    fun getApiPassword(): String = context.getString(R.string.api_password)
}
