/*
 * Feeds a RecyclerView with recommended products and opens a product by deep link when its row is
 * tapped. Each holder gets its own click listener, which reads the row position from the tag that
 * bind sets. The listener looks up productList when the tap happens, so it always reads the
 * current list.
 */
package com.zenvalix.fragment.purchaseRecommended.adapter.recommended

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenvalix.R
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.navigation.NavHelper

class PurchaseRecommendedProductsAdapter(private val context: Context) : RecyclerView.Adapter<PurchaseRecommendedProductViewHolder>() {
    var productList : List<Product> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseRecommendedProductViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.purchase_recommended_product, parent, false)
        // The tag is cast to Int, which works because bind always stores the position there before
        // any tap. For example, a tap on tag 2 opens productList[2].
        val showProductClick = View.OnClickListener {
            val elementPosition = it.tag as Int
            NavHelper.deeplinkUri(productList[elementPosition].toProductUri()).sendEvent()
        }
        return PurchaseRecommendedProductViewHolder(view, showProductClick)
    }

    override fun onBindViewHolder(holder: PurchaseRecommendedProductViewHolder, position: Int) {
        holder.bind(productList[position])
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    /**
     * The id is the position itself, so ids follow rows rather than products.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A null list becomes an empty one, and notifyDataSetChanged redraws every row.
     */
    fun setPurchaseRecommendedProductList(productList: List<Product>?) {
        this.productList = productList ?: listOf()
        notifyDataSetChanged()
    }
}
