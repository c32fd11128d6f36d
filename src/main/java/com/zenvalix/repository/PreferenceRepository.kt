package com.zenvalix.repository

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's stored settings, kept in one private SharedPreferences file. Created once by Koin and
 * injected where settings are read.
 */
class PreferenceRepository(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Whether the user asked for a company invoice; false until it is stored.
     */
    fun wantInvoice(): Boolean = preferences.getBoolean(KEY_WANT_INVOICE, false)

    /** The app version whose update offer was last closed. */
    val getLastAppVersion: Int get() = preferences.getInt(KEY_LAST_APP_VERSION, 0)

    fun saveAppLastUpdateVersion(version: Int) = preferences.edit().putInt(KEY_LAST_APP_VERSION, version).apply()

    val appLaunchCount: Int get() = preferences.getInt(KEY_APP_LAUNCH_COUNT, 0)

    /**
     * Counts one more launch; true when it is the first one.
     */
    fun incrementAppLaunchCount(): Boolean {
        val count = appLaunchCount + 1
        preferences.edit().putInt(KEY_APP_LAUNCH_COUNT, count).apply()
        return count == 1
    }

    companion object {
        private const val KEY_LAST_APP_VERSION = "last_app_version"
        private const val KEY_APP_LAUNCH_COUNT = "app_launch_count"
        private const val PREFERENCES_NAME = "zenvalix_preferences"
        private const val KEY_WANT_INVOICE = "want_invoice"
    }
}
