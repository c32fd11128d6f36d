package com.zenvalix.manager.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenvalix.Application
import com.zenvalix.model.analitics.AnalyticsItem

/** Logs the app's analytics events to Firebase Analytics. */
object AnalyticsManager {
    private val analytics: FirebaseAnalytics get() = FirebaseAnalytics.getInstance(Application.instance)

    fun screenView(screen: String, variant: String? = null) {
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screen)
            variant?.let { putString(AnalyticsConst.Params.variant, it) }
        })
    }

    fun purchase(item: AnalyticsItem) {
        analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, Bundle())
    }

    /** The user left the sign-in screen without signing in. */
    fun loginExit() {
        analytics.logEvent("login_exit", Bundle())
    }
}
