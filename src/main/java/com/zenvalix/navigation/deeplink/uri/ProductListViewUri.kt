/*
 * Converts a product-list navigation request to and from a deep link URI. generateUri writes each
 * non-null field as a query parameter under applicationScheme() and the PRODUCT_LIST path. The
 * companion's extractFromUri reads the same parameter names back into a new instance.
 */
package com.zenvalix.navigation.deeplink.uri

import android.net.Uri
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.applicationScheme
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriBuilder
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriFactory

data class ProductListViewUri(
        val categoryId: Int? = null,
        val title: String? = null,
        val params: List<String>? = null,
        val link: String? = null,
        val search: String? = null
) : DeeplinkUriBuilder {
    override fun generateUri(): Uri = Uri.Builder()
            .scheme(applicationScheme())
            .path(DeeplinkEndpoints.PRODUCT_LIST.pathForUri)
            .apply {
                categoryId?.also {
                    appendQueryParameter("categoryId", it.toString())
                }
                title?.also {
                    appendQueryParameter("title", it)
                }
                // Each list element is appended under the same repeated key, so ["a", "b"] yields
                // params=a&params=b, and getQueryParameters reads them back in that order.
                params?.forEach {
                    appendQueryParameter("params", it)
                }
                link?.also {
                    appendQueryParameter("link", it)
                }
                search?.also {
                    appendQueryParameter("search", it)
                }
            }.build()

    companion object : DeeplinkUriFactory<ProductListViewUri> {
        override fun extractFromUri(uri: Uri): ProductListViewUri {
            // A categoryId that is present but not an integer throws NumberFormatException instead
            // of becoming null.
            val categoryId = uri.getQueryParameter("categoryId")?.toInt()
            val title = uri.getQueryParameter("title")
            // When no params key is present, this returns an empty list rather than null.
            val params = uri.getQueryParameters("params")
            val link = uri.getQueryParameter("link")
            val search = uri.getQueryParameter("search")

            return ProductListViewUri(categoryId, title, params, link, search)
        }
    }
}
