package com.zenvalix.adapter.cart

import com.zenvalix.model.azaApi.cart.PointsSection

/** The data of one cart section, compared by the diff: a text, a model, or the points section with the points used. */
data class CartSectionItem(val data: Any? = null, val point: Int? = null) {
    val otherData: String? get() = data as? String
    val isPointsSection: Boolean get() = data is PointsSection
    val pointsSection: PointsSection? get() = data as? PointsSection
}
