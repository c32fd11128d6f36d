package com.zenvalix.model.azaApi.productList

import java.io.Serializable

/**
 * One colour variant of a product, read from the product's "available_colors" list. Serializable
 * because the Serializable Product holds it.
 */
class ProductColor : Serializable
