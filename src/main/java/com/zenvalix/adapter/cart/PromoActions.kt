package com.zenvalix.adapter.cart

import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.cart.ExtraProduct
import com.zenvalix.navigation.NavHelper
import com.zenvalix.repository.CartRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Adds the promotion's extra product to the cart; the cart repository then publishes the new cart. */
class AddToCartAction(private val adapter: PromoRecyclerAdapter) : (ExtraProduct, ExtraProduct) -> Unit, KoinComponent {
    private val cartRepository: CartRepository by inject()

    override fun invoke(product: ExtraProduct, ignored: ExtraProduct) {
        product.product?.let { SunriseManager.prepareAddToCartEvent(it, null) }
        cartRepository.addExtraProduct(product).subscribe({ if (it is AzaResponse.Success) SunriseManager.addToCartEvent() }, {})
    }
}

/** Opens the product of the tapped picture. */
object ImageClickAction : (ExtraProduct, ExtraProduct) -> Unit {
    override fun invoke(product: ExtraProduct, ignored: ExtraProduct) {
        product.product?.let { NavHelper.deeplinkUri(it.toProductUri()).sendEvent() }
    }
}
