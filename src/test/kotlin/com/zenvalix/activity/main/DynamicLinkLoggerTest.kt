/*
 * Checks that DynamicLinkLogger, added as the success listener of
 * FirebaseDynamicLinks.getDynamicLink, logs the resolved deep link through Timber. The test builds
 * the intent the SDK reads, with serialized DynamicLinkData in its extra, then plants a tree that
 * collects messages and waits for the listener. tearDown removes the tree and stops Koin.
 */
package com.zenvalix.activity.main

import android.content.Intent
import android.net.Uri
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.zenvalix.testing.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

/** DynamicLinkLogger as the success listener of the real FirebaseDynamicLinks, with the app's FirebaseApp. */
@RunWith(RobolectricTestRunner::class)
class DynamicLinkLoggerTest {
    /**
     * Collects every message given to the tree, whatever its priority or tag.
     */
    private val logged = mutableListOf<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
    }

    @After
    fun tearDown() {
        Timber.uproot(tree)
        stopKoin()
    }

    @Test
    fun logsTheLinkOfTheResolvedDynamicLink() {
        Timber.plant(tree)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://zenvalix.page.link/a"))
        val data = DynamicLinkData("https://zenvalix.page.link/a", "zenvalix://home", 0, 0L, null, null)
        // getDynamicLink reads the link data from this extra key of the intent.
        SafeParcelableSerializer.serializeToIntentExtra(data, intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(DynamicLinkLogger)
        // The success listener runs later on the main thread, so the test idles until something
        // has been logged.
        idleUntil { logged.isNotEmpty() }
        assertEquals(listOf("Dynamic link handled: zenvalix://home"), logged)
    }
}
