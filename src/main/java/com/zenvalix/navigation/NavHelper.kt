/*
 * Turns an endpoint, a deeplink value or a raw string into a NavigationEvent that can be posted on
 * the EventBus. The three deeplink helpers only build a DeeplinkEvent, so the caller still has to
 * call sendEvent on it. handleUnknownUrl builds and posts its event in one step.
 */
package com.zenvalix.navigation

import android.net.Uri
import com.zenvalix.events.EventBus
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.generateUri
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriBuilder

/**
 * Makes navigation events; sendEvent posts them on the EventBus, where the resumed BaseActivity
 * hands them to the NavigationManager.
 */
object NavHelper {
    fun endpoint(endpoint: DeeplinkEndpoints) = NavigationEvent.DeeplinkEvent(generateUri(endpoint))

    fun deeplinkUri(builder: DeeplinkUriBuilder) = NavigationEvent.DeeplinkEvent(builder.generateUri())

    /**
     * Uri.parse does not validate its input, so any string, even a malformed one, yields an event.
     */
    fun uri(uri: String) = NavigationEvent.DeeplinkEvent(Uri.parse(uri))

    fun handleUnknownUrl(url: String, title: String? = null) = NavigationEvent.UnknownUrlEvent(url, title).sendEvent()
}

sealed class NavigationEvent {
    /**
     * Posts the event itself, so each subclass travels on the bus under its own type.
     */
    fun sendEvent() = EventBus.post(this)

    data class DeeplinkEvent(val uri: Uri) : NavigationEvent()

    data class UnknownUrlEvent(val url: String, val title: String?) : NavigationEvent()
}
