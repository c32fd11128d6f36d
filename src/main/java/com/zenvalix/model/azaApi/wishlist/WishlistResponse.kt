package com.zenvalix.model.azaApi.wishlist

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.ResponseModelBase
import com.zenvalix.model.azaApi.productList.Product

/** The wishlist answer. */
class WishlistResponse(@SerializedName("data") val data: WishlistData? = null) : ResponseModelBase()

/** The products on the wishlist. */
class WishlistData(@SerializedName("products") val products: List<Product>? = null)
