/*
 * Checks the two push-tap activities under Robolectric. Launched with a deeplink extra, each one
 * opens the link as a view intent for the app's own package that resolves to MainActivity and maps
 * to promotion details. Taps made before the SDK is initialised wait for initialisation, and a
 * second intent to a running receiver opens its own link. A registered injector listener takes the
 * link instead of an activity being started.
 */
package com.ixlera.sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import com.ixlera.sdk.core.Ixlera
import com.ixlera.sdk.injector.callback.InjectorSource
import com.ixlera.sdk.injector.receiver.NotificationActionButtonClickReceiver
import com.ixlera.sdk.injector.receiver.NotificationOpenedReceiver
import com.ixlera.sdk.injector.ui.handler.InjectorActionHandler
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.DeeplinkMapper
import com.zenvalix.navigation.deeplink.uri.PromotionDetailsUri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PushTapTest {
    private lateinit var app: Application
    private val link = PromotionDetailsUri("P1").generateUri().toString()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Every test starts uninitialised, and tests that need the SDK ready switch it on
        // themselves.
        Ixlera.setInitialized(app, false)
    }

    @After
    fun tearDown() {
        InjectorActionHandler.setInjectorListener(null)
        // The app's init listener is unregistered so that one left waiting by a test does not fire
        // in the next.
        InitStateTracker.getInstance().unregisterInitListener(app)
        stopKoin()
    }

    /**
     * setup() runs create, start and resume before the caller looks at what was started.
     */
    private fun <T : Activity> tap(type: Class<T>): T =
        Robolectric.buildActivity(type, Intent(app, type).putExtra(PushIntentRouter.EXTRA_DEEPLINK, link)).setup().get()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun assertDeeplinkOpened() {
        // nextStartedActivity removes the intent it returns, so each call checks one more start.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(link, opened.dataString)
        assertEquals(app.packageName, opened.`package`)
        // Resolving through the package manager checks that a filter for MainActivity accepts the
        // link.
        val target = app.packageManager.resolveActivity(opened, PackageManager.MATCH_DEFAULT_ONLY)
        assertEquals(MainActivity::class.java.name, target!!.activityInfo.name)
        assertEquals(DeeplinkEndpoints.PROMOTION_DETAILS, DeeplinkMapper().parseUrl(opened.data!!))
    }

    @Test
    fun tapAfterInitOpensItsDeeplinkAndFinishesAfter100ms() {
        Ixlera.setInitialized(app, true)
        val receiver = tap(NotificationOpenedReceiver::class.java)
        assertDeeplinkOpened()
        // The deeplink is started at once, but the receiver only finishes after 100 ms of looper
        // time.
        assertFalse(receiver.isFinishing)
        idle(100)
        assertTrue(receiver.isFinishing)
    }

    @Test
    fun tapBeforeInitWaitsForTheSdk() {
        tap(NotificationActionButtonClickReceiver::class.java)
        tap(NotificationOpenedReceiver::class.java)
        // Neither tap starts anything before init.
        assertNull(shadowOf(app).nextStartedActivity)
        Ixlera.setInitialized(app, true)
        idle()
        assertDeeplinkOpened()
        // Both held taps open their link once init is reported, and nothing further is started.
        assertDeeplinkOpened()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aSecondTapDeliveredToTheRunningReceiverOpensItsOwnDeeplink() {
        Ixlera.setInitialized(app, true)
        val second = PromotionDetailsUri("P2").generateUri().toString()
        listOf(NotificationOpenedReceiver::class.java, NotificationActionButtonClickReceiver::class.java).forEach { type ->
            val receiver = Robolectric.buildActivity(type, Intent(app, type).putExtra(PushIntentRouter.EXTRA_DEEPLINK, link)).setup()
            assertDeeplinkOpened()
            // A new intent delivered to the already running receiver opens its own link, P2 here.
            receiver.newIntent(Intent(app, type).putExtra(PushIntentRouter.EXTRA_DEEPLINK, second))
            assertEquals(second, shadowOf(app).nextStartedActivity.dataString)
        }
    }

    @Test
    fun aRegisteredInjectorListenerGetsTheTap() {
        val got = mutableListOf<String?>()
        InjectorActionHandler.setInjectorListener(object : InjectorActionHandler.InjectorListener {
            override fun onLink(link: String?, extras: Bundle?) { got += link }
            override fun onButton(source: InjectorSource, buttonId: String?) {}
        })
        Ixlera.setInitialized(app, true)
        tap(NotificationActionButtonClickReceiver::class.java)
        assertEquals(listOf(link), got)
        // The listener gets the link, so no activity is started.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
