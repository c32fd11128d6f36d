/*
 * Builds the size subscription fragment with arguments holding its ProductSizeSubscriptionUri
 * under URI and, only when one is given, its AnalyticsItem under ANALYTICS_ITEM.
 */
package com.zenvalix.fragment.product

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenvalix.model.analitics.AnalyticsItem
import com.zenvalix.navigation.deeplink.uri.ProductSizeSubscriptionUri

/** A product's size subscription screen. */
class ProductSizeSubscriptionFragment : Fragment() {
    companion object {
        const val URI = "uri"
        const val ANALYTICS_ITEM = "analyticsItem"

        fun newInstance(uri: ProductSizeSubscriptionUri, analyticsItem: AnalyticsItem?) =
            ProductSizeSubscriptionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(URI, uri)
                    // A null analytics item leaves the ANALYTICS_ITEM key absent instead of
                    // storing a null value.
                    analyticsItem?.let { putSerializable(ANALYTICS_ITEM, it) }
                }
            }
    }
}
