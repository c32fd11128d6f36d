/*
 * Round-trips a single-product navigation request through a deep link URI. generateUri always
 * writes id and isHotDeal and adds photo only when it is set, and extractFromUri rebuilds the
 * object from those same parameters.
 */
package com.zenvalix.navigation.deeplink.uri

import android.net.Uri
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.applicationScheme
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriBuilder
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriFactory

data class ProductViewUri(
        val productId: Long,
        val photo: String?,
        val isHotDeal: Boolean
) : DeeplinkUriBuilder {
    override fun generateUri(): Uri = Uri.Builder()
            .scheme(applicationScheme())
            .path(DeeplinkEndpoints.PRODUCT_VIEW.pathForUri)
            .appendQueryParameter("id", productId.toString())
            .appendQueryParameter("isHotDeal", isHotDeal.toString())
            .apply {
                photo?.also {
                    appendQueryParameter("photo", it)
                }
            }.build()

    companion object : DeeplinkUriFactory<ProductViewUri> {
        override fun extractFromUri(uri: Uri): ProductViewUri {
            // A missing id becomes 0, while a non-numeric id throws NumberFormatException.
            val productId = uri.getQueryParameter("id")?.toLong() ?: 0L
            // After extraction photo is never null, because an absent parameter becomes an empty
            // string.
            val photo = uri.getQueryParameter("photo") ?: ""
            // Only a case-insensitive "true" gives true; a missing parameter gives false.
            val isHotDeal = uri.getQueryParameter("isHotDeal").toBoolean()
            return ProductViewUri(productId, photo, isHotDeal)
        }
    }
}
