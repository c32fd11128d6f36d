package com.zenvalix.testing

import org.junit.rules.ExternalResource
import timber.log.Timber

/** The params of the SDK events with this action that the replacement server's SDK service received. */
@Suppress("UNCHECKED_CAST")
fun ShopAppRule.sdkEvents(action: String) = server.received("/ixlera/events")
    .flatMap { it["events"] as List<Map<String, Any>> }.filter { it["action"] == action }.map { it["params"] as Map<String, Any> }

/** What the app logs through Timber while a test runs (the compile-only Facebook and TradeDoubler reporters log their events). */
class TimberLog : ExternalResource() {
    val messages = mutableListOf<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { synchronized(messages) { messages += message } }
    }

    override fun before() = Timber.plant(tree)
    override fun after() = Timber.uproot(tree)
}
