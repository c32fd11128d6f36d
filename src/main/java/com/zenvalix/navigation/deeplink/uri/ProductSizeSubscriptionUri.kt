/*
 * Carries an optional product id in the SIZE_SUBSCRIPTION deeplink. generateUri writes it under
 * the productId query key and the companion's extractFromUri parses it back, so the two must agree
 * on that key. Because the value is Serializable, it can also be passed in an intent.
 */
package com.zenvalix.navigation.deeplink.uri

import android.net.Uri
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.applicationScheme
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriBuilder
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriFactory
import java.io.Serializable

/** Deeplink value of a product's size subscription screen. */
data class ProductSizeSubscriptionUri(val productId: Long? = null) : DeeplinkUriBuilder, Serializable {
    override fun generateUri(): Uri = Uri.Builder()
            .scheme(applicationScheme())
            .path(DeeplinkEndpoints.SIZE_SUBSCRIPTION.pathForUri)
            .apply {
                // A null id writes no key. For example, productId 9 adds productId=9, and "x"
                // reads back as null.
                productId?.also {
                    appendQueryParameter("productId", it.toString())
                }
            }.build()

    companion object : DeeplinkUriFactory<ProductSizeSubscriptionUri> {
        override fun extractFromUri(uri: Uri): ProductSizeSubscriptionUri =
                ProductSizeSubscriptionUri(uri.getQueryParameter("productId")?.toLongOrNull())
    }
}
