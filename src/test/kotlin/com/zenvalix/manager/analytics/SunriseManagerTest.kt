/*
 * Runs the app's analytics through ShopAppRule, which has already started the app before any test
 * body runs. Events sent to the analytics server are read back with app.sdkEvents(action) as maps
 * of field names to values. Third-party events are read from EventService.sent, a list that keeps
 * growing, so the deeplink test notes its size before acting and only looks at what comes after.
 * Several tests wait with idleUntil, because delivery to the server is asynchronous.
 */
package com.zenvalix.manager.analytics

import android.content.Intent
import android.net.Uri
import com.criteo.events.AppLaunchEvent
import com.criteo.events.BasketViewEvent
import com.criteo.events.DeeplinkEvent
import com.criteo.events.EventService
import com.criteo.events.HomeViewEvent
import com.ixlera.sdk.core.Ixlera
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.model.azaApi.user.UserProfile
import com.zenvalix.repository.CartRepository
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.sdkEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** SunriseManager's jobs through the started app: SDK start, identity, events at the replacement server, Criteo. */
@RunWith(RobolectricTestRunner::class)
class SunriseManagerTest {
    @get:Rule
    val app = ShopAppRule()

    /**
     * Recorded payloads for one action name, each a map of its fields.
     */
    private fun received(action: String) = app.sdkEvents(action)

    @Test
    fun startInitialisesTheSdkAndSendsTheLaunchEvent() {
        // No test code starts the SDK or sends the launch event, so both come from the app start
        // inside the rule.
        assertTrue(Ixlera.isInitialized())
        assertTrue(EventService.sent.last() is AppLaunchEvent)
    }

    @Test
    fun eventCallsReachTheServerOnFlush() {
        SunriseManager.screenView(AnalyticsConst.Screen.wishlist)
        SunriseManager.searchQuery("sukienka", listOf("A1", "B2"), 2)
        SunriseManager.flush()
        idleUntil { received("search.query").isNotEmpty() }
        // last picks the matching event, because other screen views may also be recorded. The uuid
        // must equal the manager's current ID.
        assertEquals(listOf(AnalyticsConst.Screen.wishlist, SunriseManager.getID()), received("screen.view").last { it["screen"] == AnalyticsConst.Screen.wishlist }.let { listOf(it["screen"], it["uuid"]) })
        // The product codes arrive joined by commas and the page number as the string "2".
        assertEquals(listOf("sukienka", "A1,B2", "2"), received("search.query").last { it["keyword"] == "sukienka" }.let { listOf(it["keyword"], it["skus"], it["page"]) })
    }

    @Test
    fun logoutSendsTheOutgoingUuidAndMakesANewOne() {
        val before = SunriseManager.getID()
        SunriseManager.logoutUser(AnalyticsConst.Screen.login_screen)
        idleUntil { received("client.logout").isNotEmpty() }
        // The logout event carries the ID from before logout, and a new one is in use afterwards.
        assertEquals(before, received("client.logout").single()["uuid"])
        assertNotEquals(before, SunriseManager.getID())
    }

    @Test
    fun userIsRecognisedOncePerSession() {
        // Logging out first starts a new session, so the two recognise calls below must produce
        // exactly one createOrUpdate, carrying the new ID.
        SunriseManager.logoutUser(AnalyticsConst.Screen.login_screen)
        repeat(2) { SunriseManager.recognizeUser(UserProfile(id = 5, email = "anna@example.com")) }
        idleUntil { received("client.createOrUpdate").isNotEmpty() }
        assertEquals(listOf("anna@example.com", SunriseManager.getID()), received("client.createOrUpdate").single().let { listOf(it["email"], it["uuid"]) })
    }

    @Test
    fun deeplinkStartHomeAndTheCartScreenGoToCriteo() {
        get<CartRepository>(CartRepository::class.java).addToCart(101, quantity = 2).blockingGet()
        // Only events after this index count, which leaves out everything sent during the rule's
        // app start.
        val start = EventService.sent.size
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("zenvalix:/cart"))).setup()
        // Waits for a basket view that lists products, because one sent before the cart has loaded
        // may be empty.
        idleUntil { EventService.sent.drop(start).any { it is BasketViewEvent && it.products.isNotEmpty() } }
        val sent = EventService.sent.drop(start)
        assertEquals("zenvalix:/cart", sent.filterIsInstance<DeeplinkEvent>().single().url)
        assertTrue(sent.any { it is HomeViewEvent })
        val product = sent.filterIsInstance<BasketViewEvent>().last().products.single()
        // The cart item for product 101 with quantity 2 is reported as "SU-101" with quantity 2.
        assertEquals(listOf("SU-101", 2), listOf(product.productId, product.quantity))
    }
}
