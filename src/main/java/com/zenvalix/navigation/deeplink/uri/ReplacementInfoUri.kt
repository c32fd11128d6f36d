package com.zenvalix.navigation.deeplink.uri

import android.net.Uri
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.applicationScheme
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriBuilder
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriFactory
import java.io.Serializable

/** Deeplink value of the replacement info screen: the texts it lists, one repeated "names" key each. */
data class ReplacementInfoUri(val names: List<String>) : DeeplinkUriBuilder, Serializable {
    override fun generateUri(): Uri = Uri.Builder()
            .scheme(applicationScheme())
            .path(DeeplinkEndpoints.REPLACEMENT_INFO.pathForUri)
            .apply {
                names.forEach {
                    appendQueryParameter("names", it)
                }
            }.build()

    companion object : DeeplinkUriFactory<ReplacementInfoUri?> {
        // A uri without any "names" key carries no data and gives null.
        override fun extractFromUri(uri: Uri): ReplacementInfoUri? =
                uri.getQueryParameters("names").takeIf { it.isNotEmpty() }?.let { ReplacementInfoUri(it) }
    }
}
