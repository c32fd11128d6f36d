package com.zenvalix.manager

import android.content.Context

/** The environment's settings (minimal: the members the view models and analytics read). */
class EnvironmentHelper(private val context: Context) {
    val appName: String get() = context.applicationInfo.loadLabel(context.packageManager).toString()
    val genederSelection: Boolean get() = true
    val isAnalyticsEnabled: Boolean get() = false
    val isIxleraForceEnabled: Boolean get() = false
}
