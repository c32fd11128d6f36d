/*
 * Builds the SDK's custom events for user actions. Every builder function goes through event,
 * which adds the four user fields first and then each extra parameter as a string, and uses the
 * action name for the event. The functions only build the CustomEvent; sending it is left to the
 * caller.
 */
package com.zenvalix.manager.analytics

import android.content.Context
import com.ixlera.sdk.event.TrackerParams
import com.ixlera.sdk.event.model.CustomEvent
import com.zenvalix.model.analitics.AnalyticsItem
import com.zenvalix.model.azaApi.productList.Product

/** The user that the SDK events are about. */
data class AnalyticsUser(val uuId: String, val email: String, val userId: Long?, val isLoggedIn: Boolean)

/**
 * User fields are added in the order uuid, email, userId, isLoggedIn, and each gets null when the
 * user is null. Extra values pass through toString, so a Long start of 1000 becomes "1000" and
 * true becomes "true"; a null value is added as null.
 */
private fun event(action: String, user: AnalyticsUser?, vararg params: Pair<String, Any?>): CustomEvent {
    val builder = TrackerParams.Builder().add("uuid", user?.uuId).add("email", user?.email)
        .add("userId", user?.userId?.toString()).add("isLoggedIn", user?.isLoggedIn?.toString())
    params.forEach { (key, value) -> builder.add(key, value?.toString()) }
    /**
     * The same action string is passed for both of CustomEvent's first two arguments.
     */
    return CustomEvent(action, action, builder.build())
}

fun activityTimerEvent(user: AnalyticsUser?, start: Long, end: Long) = event("session.time", user, "start" to start, "end" to end)
fun registrationEvent(context: Context?, user: AnalyticsUser?, screen: String) = event("client.register", user, "screen" to screen)
fun loginEvent(context: Context?, user: AnalyticsUser?, screen: String) = event("client.login", user, "screen" to screen)
/**
 * This function takes no user, so all four user fields are null.
 */
fun appFirstVisitEvent() = event("app.firstVisit", null)
fun logoutEvent(context: Context?, user: AnalyticsUser?, screen: String) = event("client.logout", user, "screen" to screen)
fun welcomePopupPushEvent(context: Context?, user: AnalyticsUser?, screen: String) = event("popup.push", user, "screen" to screen)
fun welcomePopupPushAllowEvent(context: Context?, user: AnalyticsUser?, screen: String) = event("popup.pushAllow", user, "screen" to screen)
fun couponAddEvent(context: Context?, user: AnalyticsUser?, screen: String, couponName: String) =
    event("coupon.add", user, "screen" to screen, "coupon" to couponName)
fun promotionClickEvent(context: Context?, user: AnalyticsUser?, screen: String, title: String, position: Int) =
    event("promotion.click", user, "screen" to screen, "title" to title, "position" to position)
fun unavailableProductSignupEvent(context: Context?, user: AnalyticsUser?, screen: String, size: String, sku: String) =
    event("product.notifyAvailable", user, "screen" to screen, "size" to size, "sku" to sku)
/**
 * The SKUs are joined by commas with no spaces, so ["A1", "B2"] gives "A1,B2"; page is sent as its
 * decimal string.
 */
fun searchQueryEvent(context: Context?, user: AnalyticsUser?, screen: String, keyword: String, skuList: List<String>, page: Int) =
    event("search.query", user, "screen" to screen, "keyword" to keyword, "skus" to skuList.joinToString(","), "page" to page)
fun productViewEvent(context: Context?, user: AnalyticsUser?, screen: String, item: AnalyticsItem) =
    event("product.view", user, "screen" to screen, "item" to item)
fun screenViewEvent(context: Context?, user: AnalyticsUser?, screen: String, item: AnalyticsItem?) =
    event("screen.view", user, "screen" to screen, "item" to item)
/**
 * productId is product.id turned into a string; campaignId and correlationId are passed unchanged.
 */
fun recommendationOnSeenEvent(user: AnalyticsUser?, product: Product, campaignId: String, correlationId: String) =
    event("recommendation.seen", user, "productId" to product.id, "campaignId" to campaignId, "correlationId" to correlationId)
fun recommendationOnClickEvent(user: AnalyticsUser?, product: Product, campaignId: String, correlationId: String) =
    event("recommendation.click", user, "productId" to product.id, "campaignId" to campaignId, "correlationId" to correlationId)
fun searchEvent(user: AnalyticsUser?, query: String) = event("search", user, "query" to query)
fun shareEvent(user: AnalyticsUser?) = event("app.share", user)
fun bannerOnClickedEvent(user: AnalyticsUser?, name: String) = event("banner.click", user, "name" to name)
