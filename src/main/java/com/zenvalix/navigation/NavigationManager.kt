/*
 * Declares the router that turns a deeplink into a screen. deepLinkMapper exposes the parsing of a
 * Uri into an endpoint. Each open method receives the activity to navigate from and the deeplink
 * Uri, from which the matching Uri value class can read its query data. Methods that also take the
 * Intent can read the extras that NavigationIntents helpers put on it.
 */
package com.zenvalix.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zenvalix.navigation.deeplink.DeeplinkMapper

/** Opens the screen of a deeplink (the intent's data) from an activity, one method per endpoint. */
interface NavigationManager {
    /**
     * parseUrl gives null for a foreign scheme or an unknown path. isAuthorizationRequired and
     * isCloseMenuNeeded classify the resulting endpoint.
     */
    val deepLinkMapper: DeeplinkMapper

    /**
     * activity is nullable, so an implementation must cope with having none. The Boolean result
     * lets the caller tell whether the deeplink was taken.
     */
    fun handleDeeplink(activity: Activity?, intent: Intent): Boolean

    /**
     * Handles addresses that are not app deeplinks, such as those posted through
     * NavigationEvent.UnknownUrlEvent. title may be null, just as generateStaticPageUri adds the
     * title key only when a title exists.
     */
    fun handleUnknownUrl(activity: Activity?, url: String, title: String?): Boolean

    /**
     * This and the other variants that take the Intent can read the data it carries, for example
     * through getExtraData or getRequestExtra.
     */
    fun openLoginScreen(activity: Activity, url: Uri, intent: Intent)
    fun openRegisterScreen(activity: Activity, url: Uri)
    fun openCartScreen(activity: Activity, url: Uri, intent: Intent)
    fun openWishlistScreen(activity: Activity, url: Uri)
    fun openLiveStreamScreen(activity: Activity, url: Uri)
    fun openCookieSettings(activity: Activity, url: Uri)
    fun openHomeScreen(activity: Activity, url: Uri)
    fun openAboutApp(activity: Activity, url: Uri)
    fun openAboutShop(activity: Activity, url: Uri)
    fun openAppReview(activity: Activity, url: Uri)
    fun openChangePassword(activity: Activity, url: Uri)
    fun openChangeShipmentAddress(activity: Activity, url: Uri)
    fun openAddressesList(activity: Activity, url: Uri)
    fun openReturn(activity: Activity, url: Uri)
    fun openPendingReturn(activity: Activity, url: Uri)
    fun openMyReturns(activity: Activity, url: Uri)
    fun openReturnAuthorize(activity: Activity, url: Uri)
    fun openCheckout(activity: Activity, url: Uri)
    fun openContact(activity: Activity, url: Uri)
    fun openChatWebView(activity: Activity, url: Uri)
    fun openJoinLoyalProgram(activity: Activity, url: Uri)
    fun openJoinLoyal(activity: Activity, url: Uri, intent: Intent)
    fun openOnlyLoyal(activity: Activity, url: Uri, intent: Intent)
    /**
     * isUpdateLoyal defaults to false, so callers that omit it get the plain rewards info.
     */
    fun openRewardsInfo(activity: Activity, url: Uri, isUpdateLoyal: Boolean = false)
    fun openPromotion(activity: Activity, url: Uri)
    /**
     * PromotionDetailsUri.extractFromUri reads the promotion id from url.
     */
    fun openPromotionDetails(activity: Activity, url: Uri)
    fun openMyPoints(activity: Activity, url: Uri)
    fun openMyAccount(activity: Activity, url: Uri)
    fun openMyAgreements(activity: Activity, url: Uri)
    fun openMyOrders(activity: Activity, url: Uri)
    /**
     * OrderDetailsUri.extractFromUri reads the id from url. A missing or non-numeric id gives
     * null, so the handler has to accept that case.
     */
    fun openOrderDetails(activity: Activity, url: Uri, intent: Intent)
    fun openPasswordReset(activity: Activity, url: Uri)
    fun openProductList(activity: Activity, url: Uri)
    fun openProductView(activity: Activity, url: Uri)
    fun openRecommendApp(activity: Activity, url: Uri)
    fun openAppSettings(activity: Activity, url: Uri)
    fun openSettings(activity: Activity, url: Uri)
    fun openStaticPageScreen(activity: Activity, url: Uri)
    fun openProductSizeSubscription(activity: Activity, url: Uri, intent: Intent)
    fun openProductReviews(activity: Activity, url: Uri, intent: Intent)
    /**
     * FiltersStateUri.extractFromUri reads the open flag from url. FILTERS is one of the endpoints
     * for which the mapper keeps the side menu as it is.
     */
    fun openFilters(activity: Activity, url: Uri)
    fun openNewsletter(activity: Activity, url: Uri)
    fun openUnification(activity: Activity, url: Uri)
    /**
     * ReplacementInfoUri.extractFromUri returns null when url has no names key.
     */
    fun openReplacement(activity: Activity, url: Uri)
    fun openSearch(activity: Activity, url: Uri)
    fun openSizeTable(activity: Activity, url: Uri)
    fun openLanguagePicker(activity: Activity, url: Uri)
    /**
     * StylizationUri.extractFromUri fills in 0 and an empty image address for missing values, so
     * the handler receives a value but not necessarily a usable one.
     */
    fun openStylization(activity: Activity, url: Uri)
    /**
     * ADD_PRODUCT_REVIEW is among the endpoints that the mapper marks as requiring authorization.
     */
    fun openAddProductReview(activity: Activity, url: Uri)
    fun sendOpinion(activity: Activity, url: Uri)
    fun openPurchaseRecommendedScreen(activity: Activity, url: Uri)
}
