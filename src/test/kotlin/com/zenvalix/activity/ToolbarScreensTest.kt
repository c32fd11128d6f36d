package com.zenvalix.activity

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.zenvalix.R
import com.zenvalix.fragment.staticPage.StaticPageFragment
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.idleUntil
import com.zenvalix.view.toolbar.ToolbarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
        assertEquals("http://127.0.0.1:18080/docs/tabela-rozmiarow?productId=42", shadowOf(webView).lastLoadedUrl)
        activity.findViewById<android.view.View>(R.id.drawer_arrow).performClick()
        assertTrue(activity.isFinishing)

        val withoutId = Robolectric.buildActivity(TableSizesActivity::class.java).setup().get()
        assertTrue(withoutId.isFinishing)
    }

    @Test
    fun maintenanceBreakShowsItsTitleAndGoesBack() {
        val activity = Robolectric.buildActivity(MaintenanceBreakActivity::class.java).setup().get()
        idleUntil { activity.findViewById<TextView>(R.id.title).text.isNotEmpty() }
        assertEquals(activity.getString(R.string.ups), activity.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(android.view.View.GONE, activity.findViewById<ToolbarView>(R.id.toolbar).findViewById<android.view.View>(R.id.cart_item).visibility)
        activity.findViewById<android.view.View>(R.id.drawer_arrow).performClick()
        assertTrue(activity.isFinishing)
    }
}
