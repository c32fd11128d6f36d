/*
 * Robolectric tests of screens that run outside the main flow: the forced-update screen, the web
 * view screen and TestActivity, which loads the app data. Each test runs under ShopAppRule, whose
 * server gives the base URL for pages and can be made to fail a path's next request. App data is
 * read through the Koin-provided AppDataCollection.
 */
package com.zenvalix.activity

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.zenvalix.R
import com.zenvalix.tasks.AppDataCollection
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.allTexts
import com.zenvalix.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartedScreensTest {
    @get:Rule
    val app = ShopAppRule()

    @Test
    fun forceUpdateScreenShowsTheConfigsTextAndOpensTheStore() {
        val data = get<AppDataCollection>(AppDataCollection::class.java)
        // The config must be loaded before the activity is built, because the screen's text is
        // checked against the config's text and not the string resource.
        data.load().blockingFirst()
        val activity = Robolectric.buildActivity(ActualizationActivity::class.java).setup().get()
        assertTrue(activity.findViewById<TextView>(R.id.text).text.toString().startsWith("Ta wersja aplikacji nie jest już obsługiwana"))
        // This proves the text came from the loaded config and is not the fallback
        // R.string.actualization_text.
        assertTrue(activity.findViewById<TextView>(R.id.text).text.toString() != activity.getString(R.string.actualization_text))

        activity.findViewById<TextView>(R.id.ok).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store intent is a VIEW whose URI must end with the app's package as its id
        // parameter.
        assertTrue(store.data.toString().endsWith("id=com.zenvalix"))
        // Clicking OK opens the store but leaves this screen open.
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun webViewActivityLoadsItsUrlUnderItsTitle() {
        val url = app.server.baseUrl() + "docs/faq"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra(WebViewActivity.URL, url).putExtra(WebViewActivity.TITLE, "FAQ")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("FAQ", activity.supportActionBar?.title)
    }

    @Test
    fun testActivityLoadsTheAppData() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val data = get<AppDataCollection>(AppDataCollection::class.java)
        var gateRan = false
        // The gate is registered after the activity has started loading, so the test checks that
        // both the config arrives and the callback still runs.
        data.loadedGate { gateRan = true }
        idleUntil { data.appConfig != null }
        idleUntil { gateRan }
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun aServerErrorOnTheConfigShowsItsMessage() {
        // The next /config request is answered with 503 and this message, and the screen must show
        // that message somewhere in its view tree.
        app.server.failNext("/config", 503, "Przerwa techniczna, wróć za chwilę")
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        idleUntil { "Przerwa techniczna, wróć za chwilę" in activity.window.decorView.allTexts() }
    }
}
