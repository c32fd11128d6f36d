package com.zenvalix.model.azaApi.productList

import com.zenvalix.model.analitics.AnalyticsItem

/**
 * A Product together with the analytics data of the list it was shown in (Product.toRichProduct).
 */
class RichProduct : Product() {

    var analyticsItem: AnalyticsItem? = null

    /**
     * Copies every field of the given product into this one; lists are shared, not copied.
     */
    fun insertData(product: Product) {
        sizes = product.sizes
        areSizesUnified = product.areSizesUnified
        ean = product.ean
        pointsLabel = product.pointsLabel
        willBeAvailable = product.willBeAvailable
        sellPrice = product.sellPrice
        colors = product.colors
        photoZoom = product.photoZoom
        isProductOfTheDay = product.isProductOfTheDay
        price = product.price
        historyPrice = product.historyPrice
        productCode = product.productCode
        labels = product.labels
        hasSizeTable = product.hasSizeTable
        name = product.name
        photoGallery = product.photoGallery
        promotedCoupons = product.promotedCoupons
        id = product.id
        omnibus = product.omnibus
        correlationId = product.correlationId
    }
}
