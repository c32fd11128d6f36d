/*
 * Encodes a purchase-recommendation product into a deep link URI and decodes it back. generateUri
 * adds each non-null product field as a query parameter under the PURCHASE_RECOMMENDED path, and
 * extractFromUri reads every parameter name back, leaving absent ones null. Prices and size travel
 * as unparsed strings.
 */
package com.zenvalix.navigation.deeplink.uri

import android.net.Uri
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.applicationScheme
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriBuilder
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriFactory

data class PurchaseRecommendedProductViewUri(
        val productId: Long? = null,
        val productName: String? = null,
        val productColor: String? = null,
        val productPrice: String? = null,
        val productOldPrice: String? = null,
        val productSize: String? = null,
        val isClothesType: Boolean = false
) : DeeplinkUriBuilder {
    override fun generateUri(): Uri = Uri.Builder()
            .scheme(applicationScheme())
            .path(DeeplinkEndpoints.PURCHASE_RECOMMENDED.pathForUri)
            .apply {
                // Null fields are skipped, so a URI built from the defaults carries only
                // isClothesType, and extraction restores every other field as null.
                productId?.also {
                    appendQueryParameter("productId", it.toString())
                }
                productName?.also {
                    appendQueryParameter("productName", it)
                }
                productColor?.also {
                    appendQueryParameter("productColor", it)
                }
                productPrice?.also {
                    appendQueryParameter("productPrice", it)
                }
                productOldPrice?.also {
                    appendQueryParameter("productOldPrice", it)
                }
                productSize?.also {
                    appendQueryParameter("productSize", it)
                }
                // isClothesType is written even when false, so generated URIs always contain this
                // key.
                appendQueryParameter("isClothesType", isClothesType.toString())
            }.build()

    companion object : DeeplinkUriFactory<PurchaseRecommendedProductViewUri> {
        override fun extractFromUri(uri: Uri): PurchaseRecommendedProductViewUri {
            // A productId that is present but not numeric throws NumberFormatException; an absent
            // one gives null.
            val productId = uri.getQueryParameter("productId")?.toLong()
            val productName = uri.getQueryParameter("productName")
            val productColor = uri.getQueryParameter("productColor")
            val productPrice = uri.getQueryParameter("productPrice")
            val productOldPrice = uri.getQueryParameter("productOldPrice")
            val productSize = uri.getQueryParameter("productSize")
            // Kotlin's nullable toBoolean maps a missing parameter, or any value other than a
            // case-insensitive "true", to false, which matches the constructor default.
            val isClothesType = uri.getQueryParameter("isClothesType").toBoolean()
            return PurchaseRecommendedProductViewUri(
                    productId,
                    productName,
                    productColor,
                    productPrice,
                    productOldPrice,
                    productSize,
                    isClothesType
            )
        }
    }
}
