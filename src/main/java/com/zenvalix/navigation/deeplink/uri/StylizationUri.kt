/*
 * Carries a product and an image address in the STYLIZATION deeplink. Both fields are required, so
 * generateUri always writes both query keys, and the companion's extractFromUri reads them back
 * under the same names. Because the value is Serializable, it can also be passed as an intent
 * extra.
 */
package com.zenvalix.navigation.deeplink.uri

import android.net.Uri
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.applicationScheme
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriBuilder
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriFactory
import java.io.Serializable

/** Deeplink value of the stylization screen: a product and an image address. */
data class StylizationUri(val productId: Long, val imgUrl: String) : DeeplinkUriBuilder, Serializable {
    /**
     * For example, productId 7 and imgUrl "a b.jpg" give the query productId=7&imgUrl=a%20b.jpg,
     * because appendQueryParameter encodes the value and getQueryParameter decodes it again.
     */
    override fun generateUri(): Uri = Uri.Builder()
            .scheme(applicationScheme())
            .path(DeeplinkEndpoints.STYLIZATION.pathForUri)
            .appendQueryParameter("productId", productId.toString())
            .appendQueryParameter("imgUrl", imgUrl)
            .build()

    companion object : DeeplinkUriFactory<StylizationUri> {
        // A missing or non-numeric productId becomes 0, a missing imgUrl "".
        override fun extractFromUri(uri: Uri): StylizationUri = StylizationUri(
                uri.getQueryParameter("productId")?.toLongOrNull() ?: 0L,
                uri.getQueryParameter("imgUrl") ?: ""
        )
    }
}
