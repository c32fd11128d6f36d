/*
 * Runs as a function with a successful add-to-cart response. It records analytics and opens the
 * recommended-products purchase deeplink, filled from the response's analytics item. It then shows
 * the cart info dialog on the fragment's view.
 */
package com.zenvalix.fragment.wishlist

import com.zenvalix.manager.analytics.AnalyticsManager
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.cart.CartResponse
import com.zenvalix.navigation.NavHelper
import com.zenvalix.navigation.deeplink.uri.PurchaseRecommendedProductViewUri

internal class WishlistAddToCartSuccess(
    private val fragment: WishListFragment
) : (AzaResponse.Success<CartResponse>) -> Unit {
    override fun invoke(success: AzaResponse.Success<CartResponse>) {
        SunriseManager.addToCartEvent()
        success.response.data?.analyticsItem?.run {
            AnalyticsManager.addToCart(this)
        }

        // Each field is null when data or analyticsItem is absent. isClothesType is true only when
        // item_category2 matches the fixed label ignoring case, so a null category gives false.
        NavHelper.deeplinkUri(
            PurchaseRecommendedProductViewUri(
                productId = success.response.data?.analyticsItem?.item_id?.toLong(),
                productName = success.response.data?.analyticsItem?.item_name,
                productColor = success.response.data?.analyticsItem?.item_color,
                productPrice = success.response.data?.analyticsItem?.price?.toString(),
                productOldPrice = success.response.data?.analyticsItem?.original_price?.toString(),
                productSize = success.response.data?.analyticsItem?.item_size,
                isClothesType = success.response.data?.analyticsItem?.item_category2?.lowercase() == "Odzie\u017c damska".lowercase()
            )
        ).sendEvent()
        // fragment.view is passed as it is and may be null if the fragment's view has already been
        // destroyed.
        success.response.showCartInfoDialog(fragment.view)
    }
}
