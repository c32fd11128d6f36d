package com.zenvalix.adapter.product

import com.zenvalix.model.azaApi.productList.Filter
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.model.azaApi.productList.ProductColor
import com.zenvalix.view.AddToWishListView

/** What the product list screen does for its adapter's rows. */
interface ProductListActions {
    fun onFiltersChanged(filter: Filter?)
    fun goToProductView(productColor: ProductColor, position: Int)
    fun onWishlistButtonClicked(product: ProductColor, position: Int)
    fun onCouponClicked(coupon: String)
}

/** What a product card asks of its list. */
interface ProductItemViewHolderActions {
    fun goToProductView(productColor: ProductColor, position: Int)
    fun onWishlistClicked(product: Product, heart: AddToWishListView)
    fun onCouponClicked(coupon: String)
}
