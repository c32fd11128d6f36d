package com.zenvalix.manager.analytics

import com.zenvalix.model.azaApi.checkout.PlaceOrderData
import timber.log.Timber

/** Reports sales to TradeDoubler: logs them. */
object TradeDoublerManager {
    fun trackSale(data: PlaceOrderData) {
        Timber.d("trackSale: order %s, %s PLN", data.id, data.order?.totalPrice)
    }
}
