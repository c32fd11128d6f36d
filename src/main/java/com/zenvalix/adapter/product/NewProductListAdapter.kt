/*
 * Lays out the product list by position. Position 0 is the header, positions 1 to size are product
 * cards, and size + 1 is the end marker, present only once endOfList is set. Product cards get a
 * bridge object that forwards their actions to ProductListActions, adding the adapter position for
 * wishlist taps. Wishlist changes are sent with the WISHLIST payload, so a card only refreshes its
 * heart instead of rebinding.
 */
package com.zenvalix.adapter.product

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.model.azaApi.productList.Filter
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.model.azaApi.productList.ProductColor
import com.zenvalix.util.ui.textview.TextViewB2b
import com.zenvalix.utils.view.image.TopCropImageViewPager
import com.zenvalix.utils.view.inflateLayout
import com.zenvalix.view.AddToWishListView

/** The product list: the header ("found N products" and the sub-category filters), the cards, the end marker. */
class NewProductListAdapter(private val actions: ProductListActions) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The ids are the values returned as view types.
     */
    enum class ViewTypes(val id: Int) { header(0), product(1), end(2) }

    private var products: List<Product> = emptyList()
    private var header = ""
    private var endOfList = false
    /**
     * Changing the filter rebinds only the header, where its sub-category chips are drawn.
     */
    var filter: Filter? = null
        set(value) {
            field = value
            notifyItemChanged(0)
        }
    var saleFlag: Boolean = false

    fun setData(list: List<Product>) {
        products = list
        notifyDataSetChanged()
    }

    fun setHeaderString(text: String) {
        header = text
        notifyItemChanged(0)
    }

    /**
     * The whole list is notified because the end row appears or disappears.
     */
    fun setEndOfProductList(end: Boolean) {
        endOfList = end
        notifyDataSetChanged()
    }

    /**
     * With the WISHLIST payload, the payload bind below updates only the heart.
     */
    fun updateWishlistIcon(position: Int) = notifyItemChanged(position, WISHLIST)

    /**
     * Starts at 1 to skip the header and covers every product, e.g. 10 products → positions 1 to
     * 10.
     */
    fun updateWishlistIcons() = notifyItemRangeChanged(1, products.size, WISHLIST)

    /**
     * The header, one row per product, and the end row when set, e.g. 10 products with endOfList →
     * 12.
     */
    override fun getItemCount() = 1 + products.size + if (endOfList) 1 else 0

    /**
     * With 10 products: 0 is the header, 1 to 10 are products, and 11 is the end marker, which
     * exists only when endOfList adds it to the count.
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> ViewTypes.header.id
        products.size + 1 -> ViewTypes.end.id
        else -> ViewTypes.product.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ViewTypes.product.id -> ProductItemViewHolder(parent, object : ProductItemViewHolderActions {
            override fun goToProductView(productColor: ProductColor, position: Int) = actions.goToProductView(productColor, position)
            override fun onCouponClicked(coupon: String) = actions.onCouponClicked(coupon)
            override fun onWishlistClicked(product: Product, heart: AddToWishListView) {
                // The adapter position is the list index plus one for the header.
                val position = products.indexOf(product) + 1
                // The colour the card shows: its image's, next to the heart.
                val color = (heart.parent as View).findViewById<TopCropImageViewPager>(R.id.img_simple_product).shownColor ?: return
                // The heart flips at once; the screen is told the colour and the position.
                heart.isSelected = !heart.isSelected
                actions.onWishlistButtonClicked(color, position)
            }
        })
        ViewTypes.header.id -> object : RecyclerView.ViewHolder(parent.inflateLayout(R.layout.product_list_header)) {}
        else -> object : RecyclerView.ViewHolder(parent.inflateLayout(R.layout.product_list_end)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A partial bind happens only for a product card with the WISHLIST payload. Anything else,
        // including an empty payload list, falls back to a full bind.
        if (holder is ProductItemViewHolder && WISHLIST in payloads) holder.updateWishlistIcon()
        else onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Product positions map to list index position - 1; the end marker's plain holder binds
        // nothing.
        when (holder) {
            is ProductItemViewHolder -> holder.bind(products[position - 1])
            else -> if (getItemViewType(position) == ViewTypes.header.id) bindHeader(holder.itemView)
        }
    }

    /**
     * Chips are cleared before being rebuilt, so rebinding the header never duplicates them. There
     * is one chip per child of the current filter, and its padding is in pixels.
     */
    private fun bindHeader(view: View) {
        view.findViewById<TextViewB2b>(R.id.header_title).text = header
        val chips = view.findViewById<LinearLayout>(R.id.filters)
        chips.removeAllViews()
        filter?.children.orEmpty().forEach { child ->
            chips.addView(TextViewB2b(view.context).apply {
                text = child.name
                setPadding(24, 12, 24, 12)
                setBackgroundResource(R.drawable.filter_chip)
                // A tap passes the tapped child filter, not the parent.
                setOnClickListener { actions.onFiltersChanged(child) }
            })
        }
    }

    private companion object {
        const val WISHLIST = "wishlist"
    }
}
