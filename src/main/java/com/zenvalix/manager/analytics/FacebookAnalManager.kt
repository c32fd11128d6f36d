package com.zenvalix.manager.analytics

import com.zenvalix.model.analitics.AnalyticsEvent
import timber.log.Timber

/** Sends e-commerce events to Facebook: logs them. */
object FacebookAnalManager {
    fun logAddToCart(event: AnalyticsEvent) = Timber.d("fb add_to_cart %s", event.productId)
    fun logAddToWishlist(event: AnalyticsEvent) = Timber.d("fb add_to_wishlist %s", event.productId)
    fun logStartCheckout() = Timber.d("fb start_checkout")
    fun logPurchasedEvent(event: AnalyticsEvent) = Timber.d("fb purchase %s", event.transactionId)
    fun flush() = Unit
}

/** Sends cart additions to the shop's own analytics: logs them. */
object AzaAnalytics {
    fun addToCart(ean: String, size: String?, price: Float?) = Timber.d("aza add_to_cart %s %s %s", ean, size, price)
}
