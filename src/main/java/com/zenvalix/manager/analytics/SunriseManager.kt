/*
 * Sends app analytics to three places: the Ixlera tracker, the Criteo EventService, and
 * FacebookAnalManager plus AzaAnalytics for cart, wishlist and purchase steps. Ixlera calls are
 * gated by ixleraLogEnabled, which is computed once from EnvironmentHelper when the object
 * initialises. applicationStart must run first, because applicationContext and criteoEventService
 * stay null until then, and every Criteo call is a safe call that does nothing. Cart, wishlist and
 * purchase use two steps: a prepare call stores an AnalyticsEvent in a field, and a later call
 * either logs it and clears it or just clears it. isRecognised limits recognition to once per
 * login.
 */
package com.zenvalix.manager.analytics

import android.content.Context
import com.zenvalix.Application
import com.zenvalix.R
import com.zenvalix.manager.EnvironmentHelper
import com.zenvalix.model.analitics.AnalyticsEvent
import com.zenvalix.model.analitics.AnalyticsItem
import com.zenvalix.model.azaApi.cart.Cart
import com.zenvalix.model.azaApi.checkout.PlaceOrderData
import com.zenvalix.model.azaApi.homepage.BannerElement
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.model.azaApi.user.UserProfile
import com.zenvalix.repository.GenderRepository
import com.zenvalix.repository.userRepository.UserRepository
import com.zenvalix.synrise.IxleraHelper
import com.zenvalix.utils.toJsonString
import com.criteo.events.AppLaunchEvent
import com.criteo.events.BasketViewEvent
import com.criteo.events.DeeplinkEvent
import com.criteo.events.EventService
import com.criteo.events.HomeViewEvent
import com.criteo.events.TransactionConfirmationEvent
import com.criteo.events.product.BasketProduct
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.ixlera.sdk.client.Client
import com.ixlera.sdk.core.Ixlera
import com.ixlera.sdk.event.Tracker
import com.ixlera.sdk.event.TrackerParams
import com.ixlera.sdk.event.model.CustomEvent
import kotlin.jvm.JvmStatic
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.util.Currency

/**
 * A singleton holding process-wide state, so every screen shares the same pending events and
 * recognition flag.
 */
object SunriseManager : KoinComponent {
    /**
     * Pending events, each filled by its prepare method and reset to null by the matching
     * follow-up call, so each is logged at most once.
     */
    private var addToWishlistEvent: AnalyticsEvent? = null
    private var addProductToCartEvent: AnalyticsEvent? = null
    private var removeProductFromCartEvent: AnalyticsEvent? = null
    private var removeFromWishlistEvent: AnalyticsEvent? = null
    private var ecommercePurchaseEvent: AnalyticsEvent? = null

    /**
     * Stays null until applicationStart runs, so events built before then get a null context.
     */
    private var applicationContext: Context? = null
    /**
     * Resolved on first use. ixleraLogEnabled reads it while the object initialises, so Koin
     * must be started before SunriseManager is first referenced.
     */
    private val environmentHelper: EnvironmentHelper by inject()

    /**
     * Set once when the object initialises, so onCloseApp reports time measured from the first use
     * of SunriseManager.
     */
    val startTime = System.currentTimeMillis()

    // Ixlera tracking is active when analytics are enabled or Ixlera is forced on
    private val ixleraLogEnabled = environmentHelper.isAnalyticsEnabled || environmentHelper.isIxleraForceEnabled

    /**
     * Set only by recognizeUser while Ixlera is on, and reset by logoutUser.
     */
    private var isRecognised = false

    private val genderRepository: GenderRepository by inject()
    private val userRepository: UserRepository by inject()
    private val ixleraHelper: IxleraHelper by inject()

    /**
     * Stays null until applicationStart creates it, so Criteo methods called earlier send nothing.
     */
    private var criteoEventService: EventService? = null

    /**
     * Builds a new AnalyticsUser on each call from the repository's current values. A missing
     * email becomes an empty string, and uuid comes from getID, so it is empty while Ixlera is
     * off.
     */
    private fun getAnalyticsUser() = userRepository?.let {
        AnalyticsUser(
            uuId = getID(),
            email = it.userEmail ?: "",
            userId = it.userId,
            isLoggedIn = it.isUserLoggedIn
        )
    }

    /**
     * Call once from the Application before other methods. It stores the context, sets up Ixlera
     * when enabled, and then creates the Criteo service.
     */
    fun applicationStart(app: Application) {
        applicationContext = app.applicationContext
        if (ixleraLogEnabled) {
            // When only the force flag is set, this passes false, so the SDK is built but told it
            // is disabled.
            Ixlera.settings.sdk.setSDKEnabled(environmentHelper.isAnalyticsEnabled)
            Ixlera.settings.tracker.autoTracking.enabled = false
            Ixlera.settings.tracker.setMinimumBatchSize(11)
            Ixlera.settings.tracker.setMaximumBatchSize(99)
            Ixlera.settings.tracker.setAutoFlushTimeout(4999)
            // Automatic injection follows the force flag alone, not the analytics flag.
            Ixlera.settings.injector.automatic = environmentHelper.isIxleraForceEnabled

            Ixlera.Builder.with(
                app,
                app.getString(R.string.ixlera_core_client_api_key),
                "IXLERA_APP_ID_PLACEHOLDER"
            )
                .notificationDefaultChannelId(app.getString(R.string.default_notification_channel_id))
                .notificationHighPriorityChannelId(app.getString(R.string.default_notification_channel_id))
                .notificationDefaultChannelId(app.getString(R.string.default_notification_channel_id))
                .pushRegistrationRequired {
                    // Ixlera calls this when it needs push registration. It fetches the current
                    // FCM token and registers it with Client, logging success or failure.
                    FirebaseMessaging.getInstance().token.addOnCompleteListener(
                        OnCompleteListener<String?> { tokenTask: Task<String?> ->
                            val newToken: String? = tokenTask.result
                            Timber.d("Refreshed token: $newToken")

                            Client.registerForPush(newToken, true).execute({
                                Timber.d("Register for Push succeed: $newToken")
                            }, {
                                Timber.w("Register for push failed: $newToken")
                            })
                        })
                }
                .build()
        }

        // Created whatever the Ixlera flags are, so Criteo events are always sent once started.
        criteoEventService = EventService(app.applicationContext)
        criteoEventService?.setCountry(if ("shop_prod_v5".contains("ua")) "UA" else "PL")
        criteoEventService?.setLanguage("com")
        // One AppLaunchEvent is sent for each applicationStart call.
        criteoEventService?.send(AppLaunchEvent())
    }

    /**
     * Builds the timer event twice, once for the log and once to send, each with its own end time.
     * Only the second is sent, and only when Ixlera is on.
     */
    fun onCloseApp() {
        Timber.e(
            "onCloseApp: ${activityTimerEvent(getAnalyticsUser(), startTime, System.currentTimeMillis()).toJsonString()}"
        )
        if (ixleraLogEnabled)
            Tracker.send(activityTimerEvent(getAnalyticsUser(), startTime, System.currentTimeMillis()))
    }

    /**
     * When Ixlera is off, every uuid field in events is empty.
     */
    fun getID(): String = if (!ixleraLogEnabled)
        ""
    else
        Client.getUuid()

    /**
     * Sends the recognition event at most once until logoutUser clears the flag. With Ixlera off,
     * nothing is sent and the flag stays false.
     */
    fun recognizeUser(profile: UserProfile) {
        if (!isRecognised && ixleraLogEnabled) {
            val createUserEventParams: TrackerParams = TrackerParams.Builder()
                .add("email", profile.email)
                .add("uuid", getID())
                .build()
            val createUserEvent: CustomEvent =
                CustomEvent("client.createOrUpdate", "Recognition Event", createUserEventParams)

            Tracker.send(createUserEvent)
            // Flushes right away instead of waiting for the batch size or auto-flush timeout set
            // in applicationStart.
            Tracker.flush()

            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                OnCompleteListener<String?> { tokenTask: Task<String?> ->
                    try {
                        val newToken: String? = tokenTask.result
                        Timber.d("Refreshed token: $newToken")

                        Client.registerForPush(newToken, true).execute({
                            Timber.d("Register for Push succeed: $newToken")
                        }, {
                            Timber.w("Register for push failed: $newToken")
                        })
                    } catch (e: Exception) {
                    }
                })
            isRecognised = true
        }
    }

    fun registration() {
        if (ixleraLogEnabled) {
            Tracker.send(
                registrationEvent(
                    applicationContext, getAnalyticsUser(), AnalyticsConst.Screen.registration_screen
                )
            )
        }
    }

    fun loginUser() {
        if (ixleraLogEnabled) {
            Tracker.send(
                loginEvent(applicationContext, getAnalyticsUser(), AnalyticsConst.Screen.login_screen)
            )
        }
    }

    fun appFirstVisit() {
        if (ixleraLogEnabled) {
            Tracker.send(appFirstVisitEvent())
        }
    }

    /**
     * The logout event is built with the current uuid before signOut. The queue is flushed before
     * regenerateUuid, so queued events are sent before a new uuid is made.
     */
    fun logoutUser(screenName: String) {
        if (ixleraLogEnabled) {
            Tracker.send(logoutEvent(applicationContext, getAnalyticsUser(), screenName))
            Client.signOut()
            flush()
            Client.regenerateUuid()
        }
        // Reset even when Ixlera is off, so the next login can run recognition again.
        isRecognised = false
    }

    fun welcomePopupPush() {
        if (ixleraLogEnabled) Tracker.send(
            welcomePopupPushEvent(applicationContext, getAnalyticsUser(), AnalyticsConst.Screen.homepage_screen)
        )
    }

    fun welcomePopupPushAllow() {
        if (ixleraLogEnabled) Tracker.send(
            welcomePopupPushAllowEvent(
                applicationContext, getAnalyticsUser(), AnalyticsConst.Screen.homepage_screen
            )
        )
    }

    fun couponAdd(couponName: String) {
        if (ixleraLogEnabled) Tracker.send(
            couponAddEvent(applicationContext, getAnalyticsUser(), AnalyticsConst.Screen.cart, couponName)
        )
    }

    /**
     * JvmStatic lets Java callers invoke this as a static method on SunriseManager.
     */
    @JvmStatic
    fun promotionClick(bannerElement: BannerElement) {
        // A null link_title becomes an empty string, and the position comes from the banner's
        // indexPosition.
        if (ixleraLogEnabled) Tracker.send(
            promotionClickEvent(
                applicationContext,
                getAnalyticsUser(),
                AnalyticsConst.Screen.homepage_screen,
                bannerElement.link_title ?: "",
                bannerElement.indexPosition
            )
        )
    }

    @JvmStatic
    fun promotionClick(title: String) {
        // Overload for callers with only a title; the position is always sent as 0.
        if (ixleraLogEnabled) Tracker.send(
            promotionClickEvent(applicationContext, getAnalyticsUser(), AnalyticsConst.Screen.homepage_screen, title, 0)
        )
    }

    fun unavailableProductSignup(size: String, sku: String) {
        if (ixleraLogEnabled) Tracker.send(
            unavailableProductSignupEvent(applicationContext, getAnalyticsUser(), AnalyticsConst.Screen.availability_notification, size, sku)
        )
    }

    fun searchQuery(keyword: String, skuList: List<String>, page: Int) {
        if (ixleraLogEnabled) Tracker.send(
            searchQueryEvent(
                applicationContext, getAnalyticsUser(), AnalyticsConst.Screen.search_screen, keyword, skuList, page
            )
        )
    }

    fun productView(analyticsItem: AnalyticsItem) {
        if (ixleraLogEnabled) Tracker.send(
            productViewEvent(applicationContext, getAnalyticsUser(), AnalyticsConst.Screen.product_view, analyticsItem)
        )
    }

    fun screenView(screenName: String, analyticsItem: AnalyticsItem? = null) {
        if (ixleraLogEnabled) {
            Tracker.send(screenViewEvent(applicationContext, getAnalyticsUser(), screenName, analyticsItem))
        }
    }

    /**
     * Returns this so recommendation logging can be chained. The Timber line runs even when Ixlera
     * is off.
     */
    fun logRecommendedProductSeen(product: Product, campaignId: String): SunriseManager {
        Timber.e("logRecommendedProductSeen")
        if (ixleraLogEnabled) {
            Tracker.send(
                recommendationOnSeenEvent(
                    getAnalyticsUser(), product, campaignId, product.correlationId.toString()
                )
            )
        }
        return this
    }

    fun logRecommendedProductClicked(product: Product, campaignId: String): SunriseManager {
        if (ixleraLogEnabled) {
            Tracker.send(
                recommendationOnClickEvent(
                    getAnalyticsUser(), product, campaignId, product.correlationId.toString()
                )
            )
        }
        return this
    }

    /**
     * Overwrites any pending add-to-cart event, so only the most recent prepare is logged by
     * addToCartEvent.
     */
    fun prepareAddToCartEvent(product: Product, size: String?): SunriseManager {
        addProductToCartEvent = AnalyticsEvent.Builder()
            .setProductId(product.id)
            .setName(product.name ?: "")
            .setPrice(product.price)
            .setEan(product.ean)
            .setSize(size)
            .build()
        return this
    }

    /**
     * Facebook gets every pending event. AzaAnalytics is called only when the event has an EAN.
     * Clearing the field means a second call without a new prepare does nothing.
     */
    fun addToCartEvent(): SunriseManager {
        addProductToCartEvent?.let {
            FacebookAnalManager.logAddToCart(it)
            it.ean?.let { ean ->
                AzaAnalytics.addToCart(ean, it.size, it.price)
            }
            addProductToCartEvent = null
        }
        return this
    }

    /**
     * Uses sellPrice, whereas the add-to-cart and wishlist events use price.
     */
    fun prepareRemoveFromCartEvent(product: Product): SunriseManager {
        removeProductFromCartEvent = AnalyticsEvent.Builder()
            .setProductId(product.id)
            .setName(product.name ?: "")
            .setPrice(product.sellPrice)
            .build()
        return this
    }

    /**
     * Discards the pending removal event; nothing is sent to any sink.
     */
    fun removeFromCartEvent(): SunriseManager {
        if (removeProductFromCartEvent != null) {
            removeProductFromCartEvent = null
        }
        return this
    }

    /**
     * Overwrites any pending wishlist event with the product's id, name (empty if null) and price.
     */
    fun prepareAddToWishlistEvent(product: Product): SunriseManager {
        addToWishlistEvent = AnalyticsEvent.Builder()
            .setProductId(product.id)
            .setName(product.name ?: "")
            .setPrice(product.price)
            .build()
        return this
    }

    /**
     * Logs the pending event to Facebook once and clears it; does nothing if prepare was not
     * called.
     */
    fun addToWishlistEvent(): SunriseManager {
        addToWishlistEvent?.let {
            FacebookAnalManager.logAddToWishlist(it)
            addToWishlistEvent = null
        }
        return this
    }

    fun prepareRemoveFromWishlistEvent(product: Product): SunriseManager {
        removeFromWishlistEvent = AnalyticsEvent.Builder()
            .setProductId(product.id)
            .setName(product.name ?: "")
            .setPrice(product.price)
            .build()
        return this
    }

    /**
     * Clears the pending wishlist-removal event without sending anything.
     */
    fun removeFromWishlistEvent(): SunriseManager {
        if (removeFromWishlistEvent != null) {
            removeFromWishlistEvent = null
        }
        return this
    }

    /**
     * Goes only to Facebook and does not depend on ixleraLogEnabled.
     */
    fun beginCheckoutEvent(): SunriseManager {
        FacebookAnalManager.logStartCheckout()
        return this
    }

    /**
     * With a null order nothing happens, and any earlier pending purchase event is kept. The
     * Criteo transaction is sent here, at prepare time, not in purchaseEvent.
     */
    fun preparePurchaseEvent(placeOrderData: PlaceOrderData): SunriseManager {
        placeOrderData.order?.let { order ->

            ecommercePurchaseEvent = AnalyticsEvent.Builder()
                .setCurrency(Currency.getInstance("PLN").currencyCode)
                .setValue(order.totalPrice - order.shipmentCost)
                .setShippingCost(order.shipmentCost)
                .setPaymentType(order.paymentTypeId)
                .setTransactionId(order.id.toString())
                .build()

            // A null orderProductList gives a null product list for the Criteo event.
            val products: List<BasketProduct>? = order.orderProductList?.map {
                BasketProduct(
                    it.productCode, it.price, it.quantity
                )
            }

            criteoEventService?.send(
                TransactionConfirmationEvent(order.id.toString(), products).apply {
                    // Currency is always PLN, matching the code set on the Facebook event.
                    setCurrency(Currency.getInstance("PLN"))
                }
            )
        }
        return this
    }

    /**
     * Logs the event stored by preparePurchaseEvent to Facebook once and clears it.
     */
    fun purchaseEvent(): SunriseManager {
        ecommercePurchaseEvent?.let {
            FacebookAnalManager.logPurchasedEvent(it)
            ecommercePurchaseEvent = null
        }
        return this
    }

    /**
     * Drops the pending purchase after a failed order so a later purchaseEvent cannot log it.
     */
    fun errorPurchaseEvent(): SunriseManager {
        if (ecommercePurchaseEvent != null) {
            ecommercePurchaseEvent = null
        }
        return this
    }

    /**
     * Kotlin picks the searchEvent overload by its arguments. The inner call takes a user and a
     * query and returns the event to send, so there is no recursion.
     */
    fun searchEvent(query: String): SunriseManager {
        if (ixleraLogEnabled) Tracker.send(searchEvent(getAnalyticsUser(), query))
        return this
    }

    fun shareEvent(): SunriseManager {
        if (ixleraLogEnabled) Tracker.send(shareEvent(getAnalyticsUser()))
        return this
    }

    @JvmStatic
    fun homePageBannerClicked(bannerElement: BannerElement): SunriseManager {
        // Uses the banner name, or the string form of link_href when the name is null.
        if (ixleraLogEnabled) Tracker.send(
            bannerOnClickedEvent(getAnalyticsUser(), bannerElement.name ?: bannerElement.link_href.toString())
        )
        return this
    }

    /**
     * Criteo-only and not gated by the Ixlera flags. The URL is passed through even when null.
     */
    fun logDeepLink(url: String?) {
        criteoEventService?.send(DeeplinkEvent(url))
    }

    fun logHomeSeen() {
        criteoEventService?.send(HomeViewEvent())
    }

    /**
     * Each cart item's quantity is converted with toInt for Criteo. An empty cart sends a
     * BasketViewEvent with an empty list.
     */
    fun logCartSeen(cart: Cart) {
        val products = cart.cartItemList.map {
            BasketProduct(it.productCode, it.price, it.quantity.toInt())
        }
        criteoEventService?.send(BasketViewEvent(products))
    }

    /**
     * Ixlera is flushed only when enabled; Facebook is always flushed.
     */
    fun flush() {
        // logoutUser calls this after signOut, so Facebook is flushed on every logout, even with
        // Ixlera off.
        if (ixleraLogEnabled) Tracker.flush()
        FacebookAnalManager.flush()
    }

    /**
     * Reads lastGender on each call, so the campaign id follows the gender selected most recently.
     */
    fun getBestsellersCampaignId(): String = ixleraHelper.getBestsellersCampaignId(genderRepository.lastGender)

    fun getRecommendationsCampaignId(): String =
        ixleraHelper.getRecommendationsCampaignId(genderRepository.lastGender)

    /**
     * Also passes isClothesType, so one gender can map to two campaign ids.
     */
    fun getPurchaseRecommendationsCampaignId(isClothesType: Boolean): String =
        ixleraHelper.getPurchaseRecommendationsCampaignId(genderRepository.lastGender, isClothesType)
}
