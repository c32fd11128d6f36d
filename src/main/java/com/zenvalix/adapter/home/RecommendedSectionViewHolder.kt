/*
 * Wraps a RecommendedProductsView as a list row that shows a titled set of recommended products.
 * The constructor inflates the section layout and initialises the view with the title and screen
 * name. bind hands the products and campaignId to the view after a short delay.
 */
package com.zenvalix.adapter.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenvalix.R
import com.zenvalix.adapter.recommended.RecommendedProductsView
import com.zenvalix.adapter.viewHolder.base.AzaBaseViewHolder
import com.zenvalix.model.azaApi.productList.Product

class RecommendedSectionViewHolder(context: Context?, viewGroup: ViewGroup?, title : String?,screenName:String?) : AzaBaseViewHolder<List<Product>>(LayoutInflater.from(context).inflate(R.layout.adapter_recommended_section, viewGroup, false)) {

    lateinit var recommendedProductsView: RecommendedProductsView
    var campaignId : String? = null

    init {
        // The layout's root view must itself be a RecommendedProductsView, or this cast throws.
        recommendedProductsView = itemView as RecommendedProductsView
        recommendedProductsView.initForInflate(title, screenName, false)

        // Stops the inner product list from taking nested scrolls from the outer list.
        recommendedProductsView.rvProducts.isNestedScrollingEnabled = false
    }

    override fun bind(data: List<Product>) {
        // campaignId is read when the posted action runs, about 50 ms later, so a value set after
        // bind still applies.
        itemView.postDelayed({
            recommendedProductsView.setProducts(data, campaignId)
            recommendedProductsView.setVisibleToUserAction(null)
        }, 50)
    }
}
