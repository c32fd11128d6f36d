package com.zenvalix.manager.analytics

import com.criteo.events.AppLaunchEvent
import com.criteo.events.DeeplinkEvent
import com.criteo.events.EventService
import com.criteo.events.HomeViewEvent
import com.criteo.events.TransactionConfirmationEvent
import com.google.gson.Gson
import com.ixlera.sdk.core.Ixlera
import com.zenvalix.model.analitics.AnalyticsItem
import com.zenvalix.model.azaApi.checkout.PlaceOrderData
import com.zenvalix.model.azaApi.user.UserProfile
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** SunriseManager's jobs through the started app: SDK start, identity, events at the replacement server, Criteo. */
@RunWith(RobolectricTestRunner::class)
class SunriseManagerTest {
    @get:Rule
    val app = ShopAppRule()

    @Suppress("UNCHECKED_CAST")
    private fun received(action: String) = app.server.received("/ixlera/events")
        .flatMap { it["events"] as List<Map<String, Any>> }.filter { it["action"] == action }.map { it["params"] as Map<String, Any> }

    @Test
    fun startInitialisesTheSdkAndSendsTheLaunchEvent() {
        assertTrue(Ixlera.isInitialized())
        assertTrue(EventService.sent.last() is AppLaunchEvent)
    }

    @Test
    fun eventCallsReachTheServerOnFlush() {
        SunriseManager.screenView(AnalyticsConst.Screen.wishlist)
        SunriseManager.searchQuery("sukienka", listOf("A1", "B2"), 2)
        SunriseManager.flush()
        idleUntil { received("search.query").isNotEmpty() }
        assertEquals(listOf(AnalyticsConst.Screen.wishlist, SunriseManager.getID()), received("screen.view").last { it["screen"] == AnalyticsConst.Screen.wishlist }.let { listOf(it["screen"], it["uuid"]) })
        assertEquals(listOf("sukienka", "A1,B2", "2"), received("search.query").last { it["keyword"] == "sukienka" }.let { listOf(it["keyword"], it["skus"], it["page"]) })
    }

    @Test
    fun logoutSendsTheOutgoingUuidAndMakesANewOne() {
        val before = SunriseManager.getID()
        SunriseManager.logoutUser(AnalyticsConst.Screen.login_screen)
        idleUntil { received("client.logout").isNotEmpty() }
        assertEquals(before, received("client.logout").single()["uuid"])
        assertNotEquals(before, SunriseManager.getID())
    }

    @Test
    fun userIsRecognisedOncePerSession() {
        SunriseManager.logoutUser(AnalyticsConst.Screen.login_screen)
        repeat(2) { SunriseManager.recognizeUser(UserProfile(id = 5, email = "anna@example.com")) }
        idleUntil { received("client.createOrUpdate").isNotEmpty() }
        assertEquals(listOf("anna@example.com", SunriseManager.getID()), received("client.createOrUpdate").single().let { listOf(it["email"], it["uuid"]) })
    }

    @Test
    fun purchaseSendsTheCriteoTransaction() {
        val data = Gson().fromJson(
            """{"id":7,"order":{"id":7,"total_price":250.0,"shipment_cost":10.0,"payment_type_id":2,
               "products":[{"product_code":"ABC-1","price":120.0,"quantity":2}]}}""", PlaceOrderData::class.java
        )
        SunriseManager.preparePurchaseEvent(data).purchaseEvent()
        // Logged to the real FirebaseAnalytics, whose measurement cannot be observed here.
        AnalyticsManager.purchase(AnalyticsItem(item_id = "7", item_name = "Sukienka", price = 240.0))
        val transaction = EventService.sent.last() as TransactionConfirmationEvent
        assertEquals(listOf("7", "PLN"), listOf(transaction.transactionId, transaction.currency.currencyCode))
        assertEquals(listOf("ABC-1", 120f, 2), transaction.products.single().let { listOf(it.productId, it.price, it.quantity) })
    }

    @Test
    fun deeplinkAndHomeGoToCriteo() {
        SunriseManager.logDeepLink("zenvalix://home")
        SunriseManager.logHomeSeen()
        val (deeplink, home) = EventService.sent.takeLast(2)
        assertEquals("zenvalix://home", (deeplink as DeeplinkEvent).url)
        assertTrue(home is HomeViewEvent)
    }
}
