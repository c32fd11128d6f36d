/*
 * Builds the product screen with the product id, photo and hot-deal flag stored in its arguments
 * under the companion's keys.
 */
package com.zenvalix.fragment.product

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** The product screen. */
class NewProductViewFragment : Fragment() {
    companion object {
        const val PRODUCT_ID = "productId"
        const val PHOTO = "photo"
        const val IS_HOT_DEAL = "isHotDeal"

        fun newInstance(productId: Long, photo: String, isHotDeal: Boolean) = NewProductViewFragment().apply {
            arguments = bundleOf(PRODUCT_ID to productId, PHOTO to photo, IS_HOT_DEAL to isHotDeal)
        }
    }
}
