/*
 * Carries an optional address in the UNIFICATION deeplink under the url query key. generateUri
 * writes the key and the companion's extractFromUri reads it back, so both must agree on it.
 * Because the value is Serializable, it can also travel on an intent.
 */
package com.zenvalix.navigation.deeplink.uri

import android.net.Uri
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.applicationScheme
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriBuilder
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriFactory
import java.io.Serializable

/** Deeplink value of the unification screen. */
data class UnificationUri(val url: String? = null) : DeeplinkUriBuilder, Serializable {
    override fun generateUri(): Uri = Uri.Builder()
            .scheme(applicationScheme())
            .path(DeeplinkEndpoints.UNIFICATION.pathForUri)
            .apply {
                // A null url adds no key, and extractFromUri then returns null again.
                url?.also {
                    appendQueryParameter("url", it)
                }
            }.build()

    companion object : DeeplinkUriFactory<UnificationUri> {
        override fun extractFromUri(uri: Uri): UnificationUri =
                UnificationUri(uri.getQueryParameter("url"))
    }
}
