package com.zenvalix.navigation.deeplink.uri

import android.net.Uri
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.applicationScheme
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriBuilder
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriFactory
import java.io.Serializable

/** Deeplink value that opens (open = true) or closes the filters. */
data class FiltersStateUri(val open: Boolean) : DeeplinkUriBuilder, Serializable {
    override fun generateUri(): Uri = Uri.Builder()
            .scheme(applicationScheme())
            .path(DeeplinkEndpoints.FILTERS.pathForUri)
            .appendQueryParameter("open", open.toString())
            .build()

    companion object : DeeplinkUriFactory<FiltersStateUri> {
        // Only "true", in any case, gives true; an absent key gives false.
        override fun extractFromUri(uri: Uri): FiltersStateUri =
                FiltersStateUri(uri.getQueryParameter("open").toBoolean())
    }
}
