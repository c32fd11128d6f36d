/*
 * Carries an optional return id in the RETURNS deeplink under the id query key. generateUri writes
 * it and the companion's extractFromUri reads it back, so the two must stay in step. Because the
 * value is Serializable, it can also be put on an intent.
 */
package com.zenvalix.navigation.deeplink.uri

import android.net.Uri
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.applicationScheme
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriBuilder
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriFactory
import java.io.Serializable

/** Deeplink value of the returns screen. */
data class ReturnsUri(val id: Long? = null) : DeeplinkUriBuilder, Serializable {
    override fun generateUri(): Uri = Uri.Builder()
            .scheme(applicationScheme())
            .path(DeeplinkEndpoints.RETURNS.pathForUri)
            .apply {
                // Without an id the uri carries no query. A non-numeric id reads back as null.
                id?.also {
                    appendQueryParameter("id", it.toString())
                }
            }.build()

    companion object : DeeplinkUriFactory<ReturnsUri> {
        override fun extractFromUri(uri: Uri): ReturnsUri =
                ReturnsUri(uri.getQueryParameter("id")?.toLongOrNull())
    }
}
