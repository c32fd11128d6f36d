/*
 * Pieces of the wishlist screen's list: the callback the screen implements, a diff over (view
 * type, product) pairs, and the row holders. The item holder reports only its adapter position to
 * the three listeners it is given, leaving the lookup of the product to the code that creates it.
 * The recommendations row wraps a RecommendedProductsView and the header shows one title.
 */
package com.zenvalix.adapter.product

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.adapter.recommended.RecommendedProductsView
import com.zenvalix.manager.analytics.AnalyticsConst
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.model.azaApi.productList.RichProduct
import com.zenvalix.util.ImageLoader
import com.zenvalix.util.helpers.PriceHelper
import com.zenvalix.util.ui.textview.TextViewB2b
import com.zenvalix.utils.view.inflateLayout

/** What the wishlist screen does for its rows. */
interface WishlistAdapterCallback {
    fun showProductSizeAdapter(item: RichProduct)
    fun deleteProduct(item: RichProduct)
    fun showProductView(item: RichProduct)
}

/** Wishlist rows are the same when type and product match; the header (its count) is always rebound. */
class WishlistDiffUtilCallBack(private val old: List<Pair<Int, Product?>>, private val new: List<Pair<Int, Product?>>) : DiffUtil.Callback() {
    override fun getOldListSize() = old.size
    override fun getNewListSize() = new.size
    /**
     * Rows match when their types match and their product ids match. Rows without a product match
     * by type alone, since both ids are null.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = old[oldItemPosition].first == new[newItemPosition].first && old[oldItemPosition].second?.id == new[newItemPosition].second?.id
    /**
     * The header is never reported unchanged, so its text is rebound on every diff even when its
     * pair is equal.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = old[oldItemPosition] == new[newItemPosition] && old[oldItemPosition].first != WishlistAdapter.HEADER_VIEW_TYPE
}

/** A wished product: photo, name, colour, price, the size button and delete. */
class NewWishlistItemViewHolder(
    parent: ViewGroup,
    showProductSizeAdapterListener: (Int) -> Unit,
    removeProductFromWishlistListener: (Int) -> Unit,
    showProductViewListener: (Int) -> Unit
) : RecyclerView.ViewHolder(parent.inflateLayout(R.layout.wishlist_item)) {
    private val image = itemView.findViewById<ImageView>(R.id.wishlist_image)
    private val name = itemView.findViewById<TextViewB2b>(R.id.wishlist_name)
    private val price = itemView.findViewById<TextViewB2b>(R.id.wishlist_price)
    private val oldPrice = itemView.findViewById<TextViewB2b>(R.id.wishlist_old_price)

    init {
        // The position is read at tap time, so it follows moves since the bind. RecyclerView
        // returns NO_POSITION (-1) while the holder has no current position.
        itemView.findViewById<View>(R.id.wishlist_size).setOnClickListener { showProductSizeAdapterListener(bindingAdapterPosition) }
        itemView.findViewById<View>(R.id.wishlist_delete).setOnClickListener { removeProductFromWishlistListener(bindingAdapterPosition) }
        image.setOnClickListener { showProductViewListener(bindingAdapterPosition) }
    }

    fun bind(product: RichProduct) {
        name.text = product.name
        // The sell price goes to the old-price view and the price to the current one.
        PriceHelper.setUpNewPriceTexts(oldPrice, price, product.sellPrice, product.price)
        ImageLoader.loadImage(itemView.context, product.photoGallery, image)
    }
}

/** The recommendations row under the wishlist. */
class NewRecommendedProductView(parent: ViewGroup, private val campaignId: String) :
    RecyclerView.ViewHolder(RecommendedProductsView(parent.context, parent.context.getString(R.string.recommended_for_you), AnalyticsConst.Screen.wishlist)) {
    /**
     * The cast holds because the constructor always builds itemView as a RecommendedProductsView.
     * Passing null only updates the view's visibility from its products.
     */
    fun bind(products: List<Product>) = (itemView as RecommendedProductsView).run {
        setProducts(products, campaignId)
        setVisibleToUserAction(null)
    }
}

/** The "found N products" header. */
class ProductListingHeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflateLayout(R.layout.product_list_header)) {
    /**
     * The title view is looked up on each bind.
     */
    fun bind(title: String) {
        itemView.findViewById<TextViewB2b>(R.id.header_title).text = title
    }
}

/** A row with nothing to bind. */
class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
