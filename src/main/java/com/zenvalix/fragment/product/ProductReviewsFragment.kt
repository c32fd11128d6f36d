/*
 * Creates the product reviews fragment with its ProductReviewsUri stored in the arguments under
 * the URI key.
 */
package com.zenvalix.fragment.product

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zenvalix.navigation.deeplink.uri.ProductReviewsUri

/** A product's reviews screen. */
class ProductReviewsFragment : Fragment() {
    companion object {
        const val URI = "uri"

        fun newInstance(uri: ProductReviewsUri) = ProductReviewsFragment().apply { arguments = bundleOf(URI to uri) }
    }
}
