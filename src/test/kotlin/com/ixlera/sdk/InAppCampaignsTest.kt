/*
 * Runs the SDK's in-app banner and walkthrough activities under Robolectric, built from intents
 * that carry a campaign and its pages. Each test checks what the activity shows and the order of
 * the presented and closed local broadcasts caught by the two receivers registered in setUp. It
 * also checks the tracker's pending events as read by events(), and which back presses and timers
 * finish the activity.
 */
package com.ixlera.sdk

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixlera.sdk.core.Ixlera
import com.ixlera.sdk.event.Tracker
import com.ixlera.sdk.injector.callback.BannerBroadcastReceiver
import com.ixlera.sdk.injector.callback.InjectorSource
import com.ixlera.sdk.injector.callback.WalkthroughBroadcastReceiver
import com.ixlera.sdk.injector.inapp.InAppOperationsManager
import com.ixlera.sdk.injector.net.model.inject.model.Campaign
import com.ixlera.sdk.injector.net.model.inject.model.CloseButton
import com.ixlera.sdk.injector.net.model.inject.page.BasePage
import com.ixlera.sdk.injector.net.model.inject.page.PageItem
import com.ixlera.sdk.injector.net.model.inject.walkthrough.WalkthroughResponse
import com.ixlera.sdk.injector.net.model.push.banner.TemplateBanner
import com.ixlera.sdk.injector.net.model.push.model.banner.AutoDisappear
import com.ixlera.sdk.injector.ui.handler.InjectorActionHandler
import com.ixlera.sdk.injector.ui.push.BannerActivity
import com.ixlera.sdk.injector.ui.walkthrough.InfiniteLoopViewPager
import com.ixlera.sdk.injector.ui.walkthrough.WalkthroughActivity
import com.ixlera.sdk.injector.ui.walkthrough.indicators.IndicatorsLayout
import com.ixlera.sdk.injector.ui.walkthrough.pager.WalkthroughPagerAdapter
import com.zenvalix.navigation.deeplink.uri.PromotionDetailsUri
import com.zenvalix.testing.saveScreenshot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class InAppCampaignsTest {
    private lateinit var app: Application
    /**
     * Its id c1 is what the closing event's campaignId must carry.
     */
    private val campaign = Campaign("c1", "Kampania testowa")
    /**
     * This is the link on every page, and a click must reopen exactly this string.
     */
    private val link = PromotionDetailsUri("P1").generateUri().toString()
    /**
     * Both receivers append here, so the assertions check the order of all broadcasts together.
     */
    private val broadcasts = mutableListOf<String>()
    private val bannerReceiver = object : BannerBroadcastReceiver() {
        override fun onBannerPresented() { broadcasts += "banner presented" }
        override fun onBannerClosed() { broadcasts += "banner closed" }
    }
    private val walkthroughReceiver = object : WalkthroughBroadcastReceiver() {
        override fun onWalkthroughPresented() { broadcasts += "walkthrough presented" }
        override fun onWalkthroughClosed() { broadcasts += "walkthrough closed" }
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Flushed first so that the pending list read by events() holds only this test's events.
        Tracker.flush()
        Ixlera.settings.tracker.setAutoFlushTimeout(0) // the events stay pending for events() while the clock runs on
        LocalBroadcastManager.getInstance(app).registerReceiver(bannerReceiver, BannerBroadcastReceiver.createIntentFilter())
        LocalBroadcastManager.getInstance(app).registerReceiver(walkthroughReceiver, WalkthroughBroadcastReceiver.createIntentFilter())
    }

    @After
    fun tearDown() {
        // The listener is static, so a test that sets one would otherwise carry it into the next
        // test; Koin's global context is stopped for the same reason.
        InjectorActionHandler.setInjectorListener(null)
        stopKoin()
    }

    /**
     * Titles count from 1, so index 0 gives "Strona 1". The button id is b plus the index, and a
     * null button leaves the page without one.
     */
    private fun page(index: Int, close: Boolean, button: String? = "Otwórz") =
        PageItem(BasePage(index, "Strona ${index + 1}", "Treść strony ${index + 1}", button, "b$index", link, CloseButton(close)))

    /**
     * A banner always shows page 0 of the campaign.
     */
    private fun banner(close: Boolean, auto: AutoDisappear?) = BannerActivity.createIntent(app, TemplateBanner(campaign, page(0, close), auto))

    private fun walkthrough(pages: List<PageItem>, loop: Boolean = true, indicators: Boolean = true) =
        WalkthroughActivity.createIntent(app, WalkthroughResponse(campaign, pages, loop, indicators))

    /** Tracked events as "action@page". */
    private fun events() = Tracker.getPendingEvents().map { e -> e.action.removePrefix("mobileCampaign.") + (e.params["page"]?.let { "@$it" } ?: "") }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due; with 0 it runs only what
     * is due now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun bannerShowsTracksClicksAndCloses() {
        // Marked as shown beforehand, so the assertion after back can see the banner clear the
        // flag.
        InAppOperationsManager.getInstance().setCampaignIsShown(true)
        val activity = Robolectric.buildActivity(BannerActivity::class.java, banner(close = true, auto = null)).setup().visible().get()
        assertEquals("Strona 1", activity.findViewById<TextView>(R.id.ixlera_title).text.toString())
        // The presented broadcast has already arrived by the end of setup, without any idling.
        assertEquals(listOf("banner presented"), broadcasts)
        saveScreenshot(activity.window.decorView, "sdk-banner")

        // The page button opens its link as an ACTION_VIEW intent limited to the app's own
        // package.
        activity.findViewById<View>(R.id.ixlera_button).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(link, opened.dataString)
        assertEquals(app.packageName, opened.`package`)

        val buttons = mutableListOf<String>()
        // With a listener set, button and link callbacks reach it instead, and the button callback
        // is tagged with the BANNER source.
        InjectorActionHandler.setInjectorListener(object : InjectorActionHandler.InjectorListener {
            override fun onLink(link: String?, extras: android.os.Bundle?) { buttons += "link $link" }
            override fun onButton(source: InjectorSource, buttonId: String?) { buttons += "$source $buttonId" }
        })
        activity.onButtonClicked("b7")
        activity.onLinkClicked("https://example.org/x")
        assertEquals(listOf("BANNER b7", "link https://example.org/x"), buttons)

        // Back closes this banner because it was built with a close button.
        activity.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
        assertFalse(InAppOperationsManager.getInstance().isCampaignShown)
        assertEquals(listOf("banner presented", "banner closed"), broadcasts)
        // One view, then one clicked for each of the three clicks above, then closed.
        assertEquals(listOf("view", "clicked", "clicked", "clicked", "closed"), events())
        assertEquals("c1", Tracker.getPendingEvents().last().params["campaignId"])
    }

    /** The SDK's classes are instrumented here so that their System.currentTimeMillis follows the test clock. */
    @Test
    @Config(instrumentedPackages = ["com.ixlera.sdk"])
    fun bannerWithoutCloseButtonIgnoresBackAndDisappearsAfterItsTimeOnScreen() {
        // With no close button, AutoDisappear(true, 5) closes the banner after 5 s on screen in
        // total. That is 2000 ms before the pause plus 2500 + 500 ms after the resume; the 10 s
        // spent stopped add nothing.
        val controller = Robolectric.buildActivity(BannerActivity::class.java, banner(close = false, auto = AutoDisappear(true, 5))).setup()
        val activity = controller.get()
        // Back is ignored, since there is no close button.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        idle(2000)
        controller.pause().stop()
        idle(10_000)
        controller.start().resume()
        idle(2500) // the time off screen does not count, the 2 s (and a little more) on screen does
        assertFalse(activity.isFinishing)
        idle(500)
        assertTrue(activity.isFinishing)
        assertEquals(listOf("banner presented", "banner closed"), broadcasts)
        // Two views, one for each time the banner came on screen, and no clicks.
        assertEquals(listOf("view", "view", "closed"), events())
    }

    @Test
    fun bannerWithoutPageFinishesSilently() {
        // A banner with no page, and then an intent with no banner at all, both finish already in
        // create.
        val intent = BannerActivity.createIntent(app, TemplateBanner(campaign, null, null))
        assertTrue(Robolectric.buildActivity(BannerActivity::class.java, intent).create().get().isFinishing)
        assertTrue(Robolectric.buildActivity(BannerActivity::class.java, Intent(app, BannerActivity::class.java)).create().get().isFinishing)
        // Runs anything queued, so a late broadcast would show up in the check below.
        idle()
        assertEquals(emptyList<String>(), broadcasts)
    }

    @Test
    fun walkthroughSortsLoopsTracksAndCloses() {
        // The pages arrive unsorted and include a null page. Only page 0 has the close button, and
        // it has no button text.
        val activity = Robolectric.buildActivity(WalkthroughActivity::class.java, walkthrough(mutableListOf(page(2, false), PageItem(null), page(0, true, null), page(1, false)))).setup().visible().get()
        val pager = activity.findViewById<InfiniteLoopViewPager>(R.id.pager)
        val adapter = pager.adapter as WalkthroughPagerAdapter
        // The null page is dropped and the rest are sorted by index to 0, 1, 2. A copy of the last
        // page goes before them and a copy of the first after, so 3 pages give 5 adapter items.
        assertEquals(listOf(2, 0, 1, 2, 0), (0 until adapter.count).map(adapter::getPageIndex))
        // Item 1 is the real page 0, where the walkthrough opens.
        assertEquals(1, pager.currentItem)
        // There is one indicator per real page, not one per adapter item.
        assertEquals(3, activity.findViewById<IndicatorsLayout>(R.id.indicators).childCount)
        assertEquals(listOf("walkthrough presented"), broadcasts)
        saveScreenshot(activity.window.decorView, "sdk-walkthrough")

        pager.setCurrentItem(0, false) // the copy of the last page, before the first
        idle()
        // The pager has settled on item 3, the real page 2.
        assertEquals(3, pager.currentItem)
        pager.setCurrentItem(4, false) // the copy of the first page, after the last
        idle()
        // Item 4 wrapped round to item 1, the real page 0.
        assertEquals(1, pager.currentItem)
        activity.onButtonClicked("b0")
        // Back closes the walkthrough because the current page 0 has the close button.
        activity.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
        assertEquals(listOf("walkthrough presented", "walkthrough closed"), broadcasts)
        // view@2 is followed by finished@2 on reaching the last page. The click and the close are
        // tracked on page 0, where they happened.
        assertEquals(listOf("view@0", "view@2", "finished@2", "view@0", "clicked@0", "closed@0"), events())
    }

    @Test
    fun walkthroughWithoutCloseButtonIgnoresBackAndAnEmptyOneFinishes() {
        // A single page with no close button, and indicators turned off.
        val activity = Robolectric.buildActivity(WalkthroughActivity::class.java, walkthrough(listOf(page(0, false)), loop = true, indicators = false)).setup().get()
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.indicators).visibility)
        // With a single page, the first view already reaches the last page, so finished@0 follows
        // at once.
        assertEquals(listOf("view@0", "finished@0"), events())
        // An empty page list makes the activity finish in create.
        val empty = Robolectric.buildActivity(WalkthroughActivity::class.java, walkthrough(emptyList())).create().get()
        assertTrue(empty.isFinishing)
    }
}
