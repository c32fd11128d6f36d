/*
 * Runs FirstLaunchActivity against the replacement server. The /config response replaces the
 * layout's title, consent and price texts, and a failed request leaves them as they are. Continue
 * starts MainActivity, finishes the first screen and stores the launch count and gender. The
 * consent text's link opens a static page that back removes, and the login and register buttons
 * publish DeeplinkEvents on EventBus.
 */
package com.zenvalix.activity

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.zenvalix.R
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.events.EventBus
import com.zenvalix.fragment.staticPage.StandAloneStaticPage
import com.zenvalix.navigation.NavigationEvent
import com.zenvalix.repository.GenderRepository
import com.zenvalix.repository.PreferenceRepository
import com.zenvalix.model.gender.Gender
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirstLaunchActivityTest {
    @get:Rule
    val app = ShopAppRule()

    /**
     * setup() without visible(), so only view texts and clicks are checked, not drawing.
     */
    private fun launch() = Robolectric.buildActivity(FirstLaunchActivity::class.java).setup().get()

    private fun FirstLaunchActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheServersConfigAndContinueStartsTheMainScreen() {
        val activity = launch()
        // The title changes only once the server's config has arrived, so this wait marks that
        // point.
        idleUntil { activity.text(R.id.title) == "Dlaczego warto?" }
        assertTrue(activity.text(R.id.text).startsWith("Korzystając z aplikacji akceptujesz Regulamin"))
        // The price must be filled and differ from the layout's default string.
        assertTrue(activity.text(R.id.priceTV).isNotBlank() && activity.text(R.id.priceTV) != activity.getString(R.string.first_launch_price))

        activity.findViewById<TextView>(R.id.continueButton).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
        // One tap on continue leaves the launch count at 1 and the last gender at WOMEN.
        assertEquals(1, get<PreferenceRepository>(PreferenceRepository::class.java).appLaunchCount)
        assertEquals(Gender.WOMEN, get<GenderRepository>(GenderRepository::class.java).lastGender)
    }

    @Test
    fun consentLinkOpensThePageAndBackClosesIt() {
        val activity = launch()
        idleUntil { activity.text(R.id.title) == "Dlaczego warto?" }
        val text = activity.findViewById<TextView>(R.id.text).text as Spanned
        // Calls the first clickable span of the consent text directly, as a tap on the link would.
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(activity.findViewById(R.id.text))
        idleUntil { activity.supportFragmentManager.fragments.any { it is StandAloneStaticPage } }
        val page = activity.supportFragmentManager.fragments.first { it is StandAloneStaticPage }
        assertEquals("Regulamin", page.requireView().findViewById<TextView>(R.id.title).text.toString())

        // Back removes the page and leaves the activity open.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.supportFragmentManager.fragments.none { it is StandAloneStaticPage } }
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun loginAndRegisterSendTheirEvents() {
        // The test observer is subscribed before launch, so it records every event in order.
        val events = EventBus.listen(NavigationEvent::class.java).test()
        val activity = launch()
        activity.findViewById<TextView>(R.id.login_button).performClick()
        activity.findViewById<TextView>(R.id.register_button).performClick()
        // Each button publishes one DeeplinkEvent; login comes first, then register.
        assertEquals(listOf("/login", "/register"), events.values().map { (it as NavigationEvent.DeeplinkEvent).uri.path })
    }

    @Test
    fun aFailedConfigRequestLeavesTheLayoutsTexts() {
        app.server.failNext("/config", 500, "Błąd serwera")
        val activity = launch()
        // The sleep and the last wait give the failed response time to reach the screen before the
        // texts are read.
        idleUntil { app.server.answered("/config") == 1 }
        Thread.sleep(200)
        idleUntil { true }
        assertEquals(activity.getString(R.string.first_launch_title), activity.text(R.id.title))
        assertEquals(activity.getString(R.string.first_launch_consent), activity.text(R.id.text))
    }
}
