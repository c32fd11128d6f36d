package com.zenvalix.manager.analytics

import com.zenvalix.model.analitics.AnalyticsItem
import timber.log.Timber

/** Logs the app's analytics events (compile-only: the purchase). */
object AnalyticsManager {
    fun purchase(item: AnalyticsItem) {
        Timber.d("purchase: %s", item)
    }
}
