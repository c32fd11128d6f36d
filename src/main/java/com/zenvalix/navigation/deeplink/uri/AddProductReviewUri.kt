/*
 * Carries an optional product id in the ADD_PRODUCT_REVIEW deeplink. generateUri writes the id
 * under the productId query key and the companion's extractFromUri reads it back from that key, so
 * the two must keep the key name in step. Because the value is Serializable, it can also travel as
 * an intent extra.
 */
package com.zenvalix.navigation.deeplink.uri

import android.net.Uri
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.applicationScheme
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriBuilder
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriFactory
import java.io.Serializable

/** Deeplink value of the add-product-review screen. */
data class AddProductReviewUri(val productId: Long? = null) : DeeplinkUriBuilder, Serializable {
    override fun generateUri(): Uri = Uri.Builder()
            .scheme(applicationScheme())
            .path(DeeplinkEndpoints.ADD_PRODUCT_REVIEW.pathForUri)
            .apply {
                // A null id writes no key, and reading such a uri back gives null again.
                productId?.also {
                    appendQueryParameter("productId", it.toString())
                }
            }.build()

    companion object : DeeplinkUriFactory<AddProductReviewUri> {
        override fun extractFromUri(uri: Uri): AddProductReviewUri =
                AddProductReviewUri(uri.getQueryParameter("productId")?.toLongOrNull())
    }
}
