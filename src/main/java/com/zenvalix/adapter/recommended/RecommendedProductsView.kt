package com.zenvalix.adapter.recommended

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvalix.model.azaApi.productList.Product

/** Recommended products under a title (plainest form here: the title and the products' names; the home/products area makes it a carousel). */
class RecommendedProductsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var title: String? = null

    constructor(context: Context, title: String, screenName: String) : this(context) {
        this.title = title
    }

    init {
        orientation = VERTICAL
    }

    fun setProducts(products: List<Product>, campaignId: String?) {
        removeAllViews()
        (listOfNotNull(title) + products.mapNotNull { it.name }).forEach { text -> addView(TextView(context).apply { this.text = text }) }
    }

    fun setVisibleToUserAction(action: (() -> Unit)?) {}
}
