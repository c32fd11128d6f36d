/*
 * Builds Firebase Analytics bundles and logs them under standard or custom event names. Cart
 * additions and purchases go through sale, which wraps the bundle from itemBundle in a one-element
 * items array with currency and value. The opinion and notify events send itemBundle alone, and
 * loginExit and welcomePopupPushAllow send no parameters.
 */
package com.zenvalix.manager.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenvalix.Application
import com.zenvalix.model.analitics.AnalyticsItem

/** Logs the app's analytics events to Firebase Analytics. */
object AnalyticsManager {
    private const val CURRENCY = "PLN"
    /**
     * Looked up again on every access through Application.instance, so that instance must be set
     * before any event is logged.
     */
    private val analytics: FirebaseAnalytics get() = FirebaseAnalytics.getInstance(Application.instance)

    fun screenView(screen: String, variant: String? = null) {
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screen)
            variant?.let { putString(AnalyticsConst.Params.variant, it) }
        })
    }

    /** A product listing; without its analytics item only the screen is named. */
    fun screenViewCategory(item: AnalyticsItem?) {
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, AnalyticsConst.Screen.listing)
            // item_category2 doubles as the list name; when it is null the bundle holds only the
            // screen name, even if an item was given.
            item?.item_category2?.let { putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, it) }
        })
    }

    fun addToCart(item: AnalyticsItem) = analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, sale(item))

    fun purchase(item: AnalyticsItem) = analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, sale(item))

    fun viewItemShowOpinionMore(item: AnalyticsItem) = analytics.logEvent("view_item_show_opinion_more", itemBundle(item))

    fun unavailableProductGetNotifiScreen(item: AnalyticsItem) =
        analytics.logEvent("unavailable_product_get_notifi_screen", itemBundle(item))

    fun loginExit() = analytics.logEvent("login_exit", null)

    fun welcomePopupPushAllow() = analytics.logEvent("welcome_popup_push_allow", null)

    /**
     * Currency is always PLN, and VALUE is the item's own price: a price of 59.99 gives VALUE
     * 59.99 and one item with PRICE 59.99. With a null price, both keys are left out.
     */
    private fun sale(item: AnalyticsItem) = Bundle().apply {
        putString(FirebaseAnalytics.Param.CURRENCY, CURRENCY)
        item.price?.let { putDouble(FirebaseAnalytics.Param.VALUE, it) }
        putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(itemBundle(item)))
    }

    private fun itemBundle(item: AnalyticsItem) = Bundle().apply {
        // Only non-null fields are put, so an absent field leaves no key at all; item_color is
        // sent as ITEM_VARIANT.
        listOf(
            FirebaseAnalytics.Param.ITEM_ID to item.item_id, FirebaseAnalytics.Param.ITEM_NAME to item.item_name,
            FirebaseAnalytics.Param.ITEM_VARIANT to item.item_color, FirebaseAnalytics.Param.ITEM_CATEGORY2 to item.item_category2,
            "item_size" to item.item_size
        ).forEach { (key, value) -> value?.let { putString(key, it) } }
        item.price?.let { putDouble(FirebaseAnalytics.Param.PRICE, it) }
        item.original_price?.let { putDouble("original_price", it) }
    }
}
