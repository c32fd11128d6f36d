/*
 * Carries an optional return id in the RETURN_PENDING deeplink under the id query key. generateUri
 * writes the key and the companion's extractFromUri reads it back, so the two must stay in step.
 * Because the value is Serializable, it can also travel on an intent.
 */
package com.zenvalix.navigation.deeplink.uri

import android.net.Uri
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.applicationScheme
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriBuilder
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriFactory
import java.io.Serializable

/** Deeplink value of the pending return screen. */
data class PendingReturnUri(val id: Long? = null) : DeeplinkUriBuilder, Serializable {
    override fun generateUri(): Uri = Uri.Builder()
            .scheme(applicationScheme())
            .path(DeeplinkEndpoints.RETURN_PENDING.pathForUri)
            .apply {
                // A null id adds no key. An id of 15 adds id=15, which extractFromUri parses back
                // to 15.
                id?.also {
                    appendQueryParameter("id", it.toString())
                }
            }.build()

    companion object : DeeplinkUriFactory<PendingReturnUri> {
        override fun extractFromUri(uri: Uri): PendingReturnUri =
                PendingReturnUri(uri.getQueryParameter("id")?.toLongOrNull())
    }
}
