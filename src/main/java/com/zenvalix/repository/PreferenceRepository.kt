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
    val lastAppVersion: Int get() = preferences.getInt(KEY_LAST_APP_VERSION, 0)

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

    /** The signed-in user's API token; null when signed out. */
    var token: String?
        get() = preferences.getString(KEY_TOKEN, null)
        set(value) = preferences.edit().putString(KEY_TOKEN, value).apply()

    /** The Google sign-in token of the last Google account chosen. */
    var googleTokenId: String?
        get() = preferences.getString(KEY_GOOGLE_TOKEN, null)
        set(value) = preferences.edit().putString(KEY_GOOGLE_TOKEN, value).apply()

    val lastCookieVersion: String? get() = preferences.getString(KEY_COOKIE_VERSION, null)

    fun saveLastCookieVersion(version: String?) = preferences.edit().putString(KEY_COOKIE_VERSION, version).apply()

    /** The optional cookies accepted (keys of the cookie agreements). */
    val acceptedCookies: Set<String> get() = preferences.getStringSet(KEY_ACCEPTED_COOKIES, emptySet()).orEmpty()

    fun saveAcceptedCookies(keys: Set<String>) = preferences.edit().putStringSet(KEY_ACCEPTED_COOKIES, keys).apply()

    /** Accepting or rejecting all optional cookies at once; an earlier choice of single ones is dropped. */
    fun saveAllCookies(accepted: Boolean) = preferences.edit().putBoolean(KEY_ALL_COOKIES, accepted).remove(KEY_ACCEPTED_COOKIES).apply()

    val allCookies: Boolean get() = preferences.getBoolean(KEY_ALL_COOKIES, false)

    companion object {
        private const val KEY_LAST_APP_VERSION = "last_app_version"
        private const val KEY_TOKEN = "token"
        private const val KEY_GOOGLE_TOKEN = "google_token_id"
        private const val KEY_COOKIE_VERSION = "last_cookie_version"
        private const val KEY_ACCEPTED_COOKIES = "accepted_cookies"
        private const val KEY_ALL_COOKIES = "all_cookies"
        private const val KEY_APP_LAUNCH_COUNT = "app_launch_count"
        private const val PREFERENCES_NAME = "zenvalix_preferences"
        private const val KEY_WANT_INVOICE = "want_invoice"
    }
}
