/*
 * Builds the stylization screen from either a product list, an image and a username, or one
 * product id and an image, stored under the companion's keys.
 */
package com.zenvalix.fragment.instagram

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zenvalix.model.azaApi.productList.Product

/** The stylization screen: an image with its products. */
class StylizationFragment : Fragment() {
    companion object {
        const val PRODUCTS = "products"
        const val IMG_URL = "imgUrl"
        const val USERNAME = "username"
        const val PRODUCT_ID = "productId"

        fun newInstance(products: List<Product>, imgUrl: String, username: String?) = StylizationFragment().apply {
            // The products are copied into an ArrayList, a Serializable type that bundleOf
            // accepts.
            arguments = bundleOf(PRODUCTS to ArrayList(products), IMG_URL to imgUrl, USERNAME to username)
        }

        fun newInstance(productId: Long, imgUrl: String) = StylizationFragment().apply {
            arguments = bundleOf(PRODUCT_ID to productId, IMG_URL to imgUrl)
        }
    }
}
