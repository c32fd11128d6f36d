package com.zenvalix.model.azaApi.product

import java.io.Serializable

/**
 * One size of a product, read from the product's "sizes" list. Serializable because the
 * Serializable Product holds it.
 */
class ProductSize : Serializable
