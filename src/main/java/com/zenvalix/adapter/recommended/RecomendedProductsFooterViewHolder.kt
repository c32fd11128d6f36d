/*
 * Footer row that inflates wishlist_footer and appends a RecommendedProductsView to its root. On
 * each bind the product list is handed to that view together with the current recommendations
 * campaign id.
 */
package com.zenvalix.adapter.recommended

import android.view.ViewGroup
import android.widget.LinearLayout

import com.zenvalix.R
import com.zenvalix.fragment.product.viewHolder.BaseDataViewHolder
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.azaApi.productList.Product

class RecomendedProductsFooterViewHolder(parent: ViewGroup, title: String, screenName: String) : BaseDataViewHolder<List<Product>>(parent, R.layout.wishlist_footer) {
    private var recommendedProductsView: RecommendedProductsView

    init {
        recommendedProductsView = RecommendedProductsView(parent.context, title , screenName)
        (itemView as LinearLayout).addView(recommendedProductsView)
    }

    override fun bind(data: List<Product>) {
        super.bind(data)
        withData {
            // Inside withData, this is the value passed to setProducts as the products; the
            // campaign id is read again on every bind.
            recommendedProductsView.setProducts(this, SunriseManager.getRecommendationsCampaignId())
            recommendedProductsView.setVisibleToUserAction(null)
        }
    }

}
