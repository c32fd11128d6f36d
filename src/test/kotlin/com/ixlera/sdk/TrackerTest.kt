/*
 * Drives the SDK client and tracker against the rule's server and reads back what the server
 * recorded. It covers a push registration, and tracker batches sent on flush, on the timeout, or
 * once enough events are queued. Only this class's test.event entries count, so the app's own
 * events in the same requests are filtered out.
 */
package com.ixlera.sdk

import android.os.Looper
import com.ixlera.sdk.client.Client
import com.ixlera.sdk.event.Tracker
import com.ixlera.sdk.event.TrackerParams
import com.ixlera.sdk.event.model.CustomEvent
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The SDK's core against the replacement server: push registration and the tracker's batches (11..99, 4999 ms, set by the app's start). */
@RunWith(RobolectricTestRunner::class)
class TrackerTest {
    @get:Rule
    val app = ShopAppRule()

    /**
     * Events carry labels e0, e1 and so on, with a param n equal to their index, so the order
     * within a batch can be checked.
     */
    private fun send(count: Int) = repeat(count) { Tracker.send(CustomEvent("test.event", "e$it", TrackerParams.Builder().add("n", "$it").build())) }

    @Suppress("UNCHECKED_CAST")
    private fun batches() = app.server.received("/ixlera/events").map { b -> (b["events"] as List<Map<String, Any>>).filter { it["action"] == "test.event" } }
        .filter { it.isNotEmpty() }

    /**
     * About 300 ms of idling and real sleeping lets sends made off the main thread arrive before
     * asserting that none did.
     */
    private fun waitForServer() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    @Test
    fun pushTokenGivenToRegistrationReachesServer() {
        var ok = false
        Client.registerForPush("fcm-token-1", true).execute({ ok = true }, { throw it })
        idleUntil { ok }
        val registration = app.server.received("/ixlera/push").single()
        assertEquals(listOf(Client.getUuid(), "fcm-token-1", true), listOf(registration["uuid"], registration["registrationKey"], registration["mobileAgreement"]))

        var error: Throwable? = null
        Client.registerForPush(null, true).execute({ }, { error = it })
        // A null token fails at once in the error callback, and the server still answered only the
        // first registration.
        assertTrue(error is IllegalArgumentException)
        assertEquals(1, app.server.answered("/ixlera/push"))
    }

    @Test
    fun batchBelowMinimumWaitsUntilFlush() {
        send(3)
        waitForServer()
        assertTrue(batches().isEmpty())
        Tracker.flush()
        idleUntil { batches().isNotEmpty() }
        assertEquals(listOf("0", "1", "2"), batches().single().map { (it["params"] as Map<*, *>)["n"] })
        assertEquals(Client.getUuid(), app.server.received("/ixlera/events").last()["uuid"])
    }

    @Test
    fun waitingBatchIsSentAfterTheTimeout() {
        send(2)
        // 4900 ms stays below the timeout; the next 100 ms takes the clock past it, and the two
        // events go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900))
        waitForServer()
        assertTrue(batches().isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        idleUntil { batches().isNotEmpty() }
        assertEquals(2, batches().single().size)
    }

    @Test
    fun minimumBatchIsSentAtOnce() {
        send(11)
        idleUntil { batches().isNotEmpty() }
        // Eleven events reach the minimum, so they go out as one batch without a flush and leave
        // nothing pending.
        assertEquals(11, batches().single().size)
        assertTrue(Tracker.getPendingEvents().isEmpty())
    }
}
