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

    fun screenViewCategory(item: AnalyticsItem?) {
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, item.toBundle())
    }

    fun addToCart(item: AnalyticsItem) {
        analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, item.toBundle())
    }

    fun viewItemShowOpinionMore(item: AnalyticsItem) {
        analytics.logEvent("view_item_show_opinion_more", item.toBundle())
    }

    fun unavailableProductGetNotifiScreen(item: AnalyticsItem) {
        analytics.logEvent("unavailable_product_get_notification", item.toBundle())
    }

    fun welcomePopupPushAllow() {
        analytics.logEvent("welcome_popup_push_allow", Bundle())
    }

    private fun AnalyticsItem?.toBundle() = Bundle().apply {
        this@toBundle?.item_id?.let { putString(FirebaseAnalytics.Param.ITEM_ID, it) }
        this@toBundle?.item_name?.let { putString(FirebaseAnalytics.Param.ITEM_NAME, it) }
        this@toBundle?.price?.let { putDouble(FirebaseAnalytics.Param.PRICE, it) }
    }

    /** The user left the sign-in screen without signing in. */
    fun loginExit() {
        analytics.logEvent("login_exit", Bundle())
    }
}
