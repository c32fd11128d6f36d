/*
 * Drives a RecyclerView of wishlist rows kept as a flat list of (view type, product) pairs: a
 * header, then one row per wishlist product or a single empty-state row, then one recommendations
 * row when recommendations exist. Assigning items or recommendedProductList rebuilds that list and
 * dispatches a DiffUtil result, and these two setters are the only way sections changes. Clicks in
 * product rows reach WishlistAdapterCallback only after their position is mapped back to an index
 * in items.
 */
package com.zenvalix.adapter.product

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.zenvalix.R
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.model.azaApi.productList.RichProduct
import com.zenvalix.util.helpers.PolishTextHelper
import com.zenvalix.util.helpers.StringHelper
import com.zenvalix.utils.safeGet

class WishlistAdapter(
    private val context: Context,
    private val callback: WishlistAdapterCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The first value of each pair is the row type; the second is the product for product rows and
     * null for every other row.
     */
    var sections = mutableListOf<Pair<Int, Product?>>()
        private set

    var items = listOf<RichProduct>()
        set(value) {
            // The field must be stored before updateSections runs, because calculateSections reads
            // items and recommendedProductList directly.
            field = value
            updateSections()
        }

    var recommendedProductList: List<Product> = mutableListOf()
        set(value) {
            field = value
            updateSections()
        }

    private fun updateSections() {
        val newSections = calculateSections()
        // The diff is taken against the old sections before they are replaced.
        val diffResult = DiffUtil.calculateDiff(WishlistDiffUtilCallBack(sections, newSections))

        // Sections must be swapped in before dispatching, since the notifications make
        // RecyclerView read getItemCount and getItemViewType at once.
        sections = newSections
        diffResult.dispatchUpdatesTo(this)
    }

    private fun calculateSections(): MutableList<Pair<Int, Product?>> {
        val newSections = mutableListOf<Pair<Int, Product?>>()
        // The header is always row 0. With three items and some recommendations the list is
        // header, three products, recommendations (five rows); with neither, it is header and
        // empty row (two rows).
        newSections.add(Pair(HEADER_VIEW_TYPE, null))

        if (items.isNotEmpty()) {
            val products = items.map { Pair(PRODUCT_VIEW_TYPE, it) }
            newSections.addAll(products)
        } else {
            newSections.add(Pair(EMPTY_VIEW_TYPE, null))
        }

        if (recommendedProductList.isNotEmpty()) {
            newSections.add(Pair(RECOMMENDATION_VIEW_TYPE, null))
        }

        return newSections
    }

    // Converts an adapter position into an index in items, relative to the first product row (-1 if none)
    private fun toProductPosition(position: Int): Int
    {
        // With the header at 0, the first product sits at 1, so adapter position 3 maps to items
        // index 2.
        val firstProductIndex = sections.indexOfFirst { it.first == PRODUCT_VIEW_TYPE }
        return position - firstProductIndex
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Each listener gets a row position; the product is looked up with safeGet, and the
            // callback runs only when that lookup returns one.
            PRODUCT_VIEW_TYPE -> NewWishlistItemViewHolder(
                parent,
                showProductSizeAdapterListener = {
                    safeGet(items, toProductPosition(it))?.let { product -> callback.showProductSizeAdapter(product) }
                },
                removeProductFromWishlistListener = {
                    safeGet(items, toProductPosition(it))?.let { product -> callback.deleteProduct(product) }
                },
                showProductViewListener = {
                    safeGet(items, toProductPosition(it))?.let { product -> callback.showProductView(product) }
                }
            )
            // The campaign id is read once, when the view is created, not on each bind.
            RECOMMENDATION_VIEW_TYPE -> NewRecommendedProductView(
                parent,
                campaignId = SunriseManager.getRecommendationsCampaignId()
            )
            // The else branch builds the empty-state row for EMPTY_VIEW_TYPE and for any other
            // type.
            HEADER_VIEW_TYPE -> ProductListingHeaderViewHolder(parent)
            else -> EmptyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.adapter_wishlist_empty, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    override fun getItemViewType(position: Int): Int {
        return sections[position].first
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NewWishlistItemViewHolder -> {
                safeGet(items, toProductPosition(position))?.let {
                    holder.bind(it)
                }
            }
            is ProductListingHeaderViewHolder -> {
                // With items, the title is the found string, a space, then the product count text
                // for items.size; with no items it is empty.
                val title = if (items.isNotEmpty()) {
                    val appearences = context.getString(R.string.found)
                    StringHelper.addObjectsToString(
                        appearences,
                        " ",
                        PolishTextHelper.getProductCountInfo(context, items.size)
                    )
                } else {
                    ""
                }
                holder.bind(title)
            }
            is NewRecommendedProductView -> {
                // The recommendation row exists only when this list is non-empty, so this check
                // only skips a bind during that case.
                if (recommendedProductList.isNotEmpty()) {
                    holder.bind(recommendedProductList)
                }
            }
        }
    }

    companion object {
        /**
         * Each value is stored as the first element of a sections pair and returned by
         * getItemViewType.
         */
        val PRODUCT_VIEW_TYPE = 0
        val EMPTY_VIEW_TYPE = 2
        val HEADER_VIEW_TYPE = 3
        val RECOMMENDATION_VIEW_TYPE = 4
    }
}
