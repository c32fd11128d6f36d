/*
 * Builds the review screen with the deeplink's AddProductReviewUri stored in its arguments under
 * URI, for the screen to read back.
 */
package com.zenvalix.fragment.orders

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zenvalix.navigation.deeplink.uri.AddProductReviewUri

/** The add-a-product-review screen. */
class AddProductReviewFragment : Fragment() {
    companion object {
        const val URI = "uri"

        fun newInstance(uri: AddProductReviewUri) = AddProductReviewFragment().apply { arguments = bundleOf(URI to uri) }
    }
}
