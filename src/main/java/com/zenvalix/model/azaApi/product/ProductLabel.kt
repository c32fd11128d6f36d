package com.zenvalix.model.azaApi.product

import java.io.Serializable

/**
 * One label of a product, read from the product's "labels" list. Serializable because the
 * Serializable Product holds it.
 */
class ProductLabel : Serializable
