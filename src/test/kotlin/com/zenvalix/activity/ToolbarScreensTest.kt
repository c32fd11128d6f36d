/*
 * Robolectric tests of the toolbar on the size table, maintenance and main screens: the title,
 * whether the drawer arrow draws back or the menu icon, the gender popup and which buttons show.
 * Main-screen tests start MainActivity through main() and then navigate with send(), which goes
 * through NavigationManager's deeplink handling. They read the toolbar back through the small
 * extension helpers. Toolbar changes are posted and the arrow animates, so every step that changes
 * the screen is followed by settle() before anything is asserted. The gender is set in the Koin
 * GenderRepository before launch, because the home title follows it: MEN shows "Mężczyźni" and
 * WOMEN shows "Kobiety".
 */
package com.zenvalix.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.activity.main.MainActivityToolbarViewModel
import com.zenvalix.activity.main.hideBack
import com.zenvalix.activity.main.setTitle
import com.zenvalix.activity.main.showBack
import com.zenvalix.fragment.ChatWebViewFragment
import com.zenvalix.fragment.home.HomeTabFragment
import com.zenvalix.fragment.staticPage.StaticPageFragment
import com.zenvalix.model.gender.Gender
import com.zenvalix.repository.GenderRepository
import com.zenvalix.navigation.NavigationManager
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.laidOut
import com.zenvalix.testing.saveScreenshot
import com.zenvalix.testing.texts
import com.zenvalix.view.toolbar.ToolbarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ToolbarScreensTest {
    @get:Rule
    val app = ShopAppRule()

    @Test
    fun sizeTableShowsTheProductsPageAndFinishesWithoutAnId() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TableSizesActivity::class.java)
            .putExtra(TableSizesActivity.PRODUCT_ID, 42L)
        val activity = Robolectric.buildActivity(TableSizesActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.findFragmentById(R.id.container) as StaticPageFragment
        val webView = page.requireView().findViewById<WebView>(R.id.webView)
        // The PRODUCT_ID extra, 42, is appended as the productId query to the stub server's
        // size-table page.
        assertEquals("http://127.0.0.1:18080/docs/tabela-rozmiarow?productId=42", shadowOf(webView).lastLoadedUrl)
        activity.findViewById<android.view.View>(R.id.drawer_arrow).performClick()
        // On this screen the drawer arrow acts as back and finishes the activity.
        assertTrue(activity.isFinishing)

        val withoutId = Robolectric.buildActivity(TableSizesActivity::class.java).setup().get()
        // Without a PRODUCT_ID extra the activity finishes itself during setup.
        assertTrue(withoutId.isFinishing)
    }

    @Test
    fun maintenanceBreakShowsItsTitleAndGoesBack() {
        val activity = Robolectric.buildActivity(MaintenanceBreakActivity::class.java).setup().get()
        // The title is filled in later, so the test waits for it before comparing it with
        // R.string.ups.
        idleUntil { activity.findViewById<TextView>(R.id.title).text.isNotEmpty() }
        assertEquals(activity.getString(R.string.ups), activity.findViewById<TextView>(R.id.title).text.toString())
        // The cart button inside this screen's ToolbarView is hidden.
        assertEquals(android.view.View.GONE, activity.findViewById<ToolbarView>(R.id.toolbar).findViewById<android.view.View>(R.id.cart_item).visibility)
        activity.findViewById<android.view.View>(R.id.drawer_arrow).performClick()
        assertTrue(activity.isFinishing)
    }

    /** The main activity as Android starts it, from the launcher or with a deeplink. */
    private fun main(deeplink: String? = null): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setData(deeplink?.let { Uri.parse(it) })
        // settle() runs after setup so that callers see the toolbar after its posted updates and
        // its arrow animation.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { settle() }
    }

    /** Lets the clock run, so the toolbar's posted changes and its arrow's animation end. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun MainActivity.send(path: String) {
        // Builds a VIEW intent with the zenvalix: scheme, so the path goes through the same
        // handling as a link from outside.
        get<NavigationManager>(NavigationManager::class.java).handleDeeplink(this, Intent(Intent.ACTION_VIEW, Uri.parse("zenvalix:$path")))
        settle()
    }

    private fun MainActivity.top() = supportFragmentManager.findFragmentById(R.id.container)
    private fun MainActivity.title() = binding.toolbar.titleTextView.text.toString()
    /**
     * Index 2 of compoundDrawables is the right drawable, and it is present only while the gender
     * dropdown marker shows.
     */
    private fun MainActivity.genderArrow() = binding.toolbar.titleTextView.compoundDrawables[2] != null
    private fun MainActivity.arrow() = binding.toolbar.findViewById<ImageView>(R.id.drawer_arrow)
    /**
     * A DrawerArrowDrawable at progress 1 draws the back arrow and at 0 the menu icon. Any value
     * in between means the animation has not ended.
     */
    private fun MainActivity.showsBack() = (arrow().drawable as DrawerArrowDrawable).progress == 1f
    private fun MainActivity.shown(id: Int) = binding.root.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun homeToolbarPicksTheGenderAndBackFromAListRestoresIt() {
        // Women is picked last: SunriseManager keeps the first test's gender repository for later tests
        get<GenderRepository>(GenderRepository::class.java).setGender(Gender.MEN)
        val activity = main()
        val home = activity.top() as HomeTabFragment
        assertEquals("Mężczyźni", activity.title())
        assertTrue(activity.genderArrow())
        assertFalse(activity.showsBack())
        saveScreenshot(activity.window.decorView, "toolbar-home-start")

        activity.binding.toolbar.titleTextView.performClick()
        // Picks the popup item with id 0; the title check after it shows that this item selects
        // women.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(0, 0)
        // 822 px is the 411dp width of the configured screen at xhdpi's density of 2, and 6000 px
        // is far taller than the screen. The wait ends once the women's banner text appears in the
        // home list.
        idleUntil { home.fragments[0].requireView().findViewById<RecyclerView>(R.id.rv_homepage_banners_section).laidOut(822, 6000).texts().contains("Nowe sukienki na lato") }
        settle()
        assertEquals("Kobiety", activity.title())

        // Opening a product list over home sets that list's title and turns the arrow into back.
        activity.send("/product_list?categoryId=2&title=Sukienki")
        assertEquals("Sukienki", activity.title())
        assertTrue(activity.showsBack())
        activity.arrow().performClick()
        settle()
        // Back pops the list and returns the same HomeTabFragment instance, whose title and gender
        // marker must come back.
        assertSame(home, activity.top())
        assertEquals("Kobiety", activity.title())
        assertTrue(activity.genderArrow())
        assertFalse(activity.showsBack())
        saveScreenshot(activity.window.decorView, "toolbar-home-after-back")
        // On the last screen the arrow is the menu icon: a tap leaves home in place
        activity.arrow().performClick()
        settle()
        assertSame(home, activity.top())
    }

    @Test
    fun pagesUnderTheCartShowBackAndTheirOwnTitle() {
        val activity = main("zenvalix:/cart")
        assertEquals("Koszyk", activity.title())
        // The page URL is itself a query value, so it is encoded to keep its colon and slashes
        // from being read as part of the deeplink.
        val regulations = Uri.encode(app.server.baseUrl() + "docs/regulamin-promocji")
        // Each pair is a deeplink path and the title it must set. All are opened over the cart, so
        // each must also show back.
        listOf("/static_page?url=$regulations&title=Regulamin%20promocji" to "Regulamin promocji",
            "/rewards_info" to "Program lojalnościowy", "/cookie" to "Ustawienia cookies").forEach { (path, title) ->
            activity.send(path)
            assertEquals(title, activity.title())
            assertTrue(activity.showsBack())
        }
    }

    @Test
    fun twoToolbarUpdatesInARowBothTakeEffect() {
        val activity = main("zenvalix:/cart")
        val toolbar = activity.getViewModel<MainActivityToolbarViewModel>()
        // Two updates are made back to back, before any posted change runs. The second must build
        // on the first's title, not on the state shown earlier.
        toolbar.update { it.hideBack().setTitle("Regulamin") }
        toolbar.update { it.showBack() }
        // lastState already holds the combined result before the looper runs. state's value is
        // checked only after settle().
        assertEquals("Regulamin", toolbar.lastState.title)
        settle()
        assertEquals("Regulamin", toolbar.state.value!!.title)
        assertTrue(toolbar.state.value!!.showBack)
        assertEquals("Regulamin", activity.title())
    }

    @Test
    fun chatPageShowsItsToolbarAndLeavingItShowsTheChatButton() {
        get<GenderRepository>(GenderRepository::class.java).setGender(Gender.WOMEN)
        val activity = main()
        // Runs twice, closing the chat once with chat_mini and once with chat_close, so reopening
        // is checked after each way of leaving.
        repeat(2) {
            activity.binding.chatButton.performClick()
            settle()
            assertTrue(activity.top() is ChatWebViewFragment)
            // The WebView kept on ChatWebViewFragment must not have an Activity as its context.
            assertFalse(ChatWebViewFragment.webView!!.context is android.app.Activity)
            assertEquals("Czat", activity.title().trim())
            assertTrue(activity.shown(R.id.chat_mini) && activity.shown(R.id.chat_close))
            // While the chat shows, the drawer arrow, the cart button and the floating chat button
            // are all hidden.
            assertFalse(activity.shown(R.id.drawer_arrow) || activity.shown(R.id.cart_item) || activity.shown(R.id.chat_button))

            activity.binding.root.findViewById<View>(if (it == 0) R.id.chat_mini else R.id.chat_close).performClick()
            settle()
            assertTrue(activity.top() is HomeTabFragment)
            // Leaving the chat detaches the kept WebView from its parent, so it can be attached
            // again on the next open.
            assertNull(ChatWebViewFragment.webView?.parent)
            assertEquals("Kobiety", activity.title())
            assertTrue(activity.shown(R.id.chat_button) && activity.shown(R.id.drawer_arrow) && activity.shown(R.id.cart_item))
            assertFalse(activity.shown(R.id.chat_mini) || activity.showsBack())
        }
    }
}
