/*
 * A vertical LinearLayout holding a title over a horizontal RecyclerView, both inflated in init.
 * initForInflate must run before products are shown, since only it sets the adapter. Compact mode
 * uses PurchaseRecommendedProductsAdapter, and the other mode uses CardsAdapter, which reads the
 * products field directly. setProducts logs the products as seen when the list changes, stores
 * them and refreshes whichever adapter is in use. setVisibleToUserAction hides the whole view when
 * there are no products.
 */
package com.zenvalix.adapter.recommended

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.fragment.purchaseRecommended.adapter.recommended.PurchaseRecommendedProductsAdapter
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.navigation.NavHelper
import com.zenvalix.repository.WishlistRepository
import com.zenvalix.util.ImageLoader
import com.zenvalix.util.helpers.DisplayMetricsHelper
import com.zenvalix.util.helpers.PriceHelper
import com.zenvalix.util.ui.textview.TextViewB2b
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A titled horizontal list of recommended products; a tap opens the product. Compact lists use the
 * purchase-recommended rows, the others the product cards (ProductViewHolder).
 */
class RecommendedProductsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), KoinComponent {
    private val wishlistRepository: WishlistRepository by inject()
    private val title: TextViewB2b
    val rvProducts: RecyclerView
    /**
     * Set only by initForInflate.
     */
    var screenName: String? = null
        private set
    var campaignId: String? = null
        private set
    private var products: List<Product> = emptyList()
    /**
     * Set only when initForInflate runs in compact mode; setProducts uses it to choose how to
     * refresh the list.
     */
    private var compactAdapter: PurchaseRecommendedProductsAdapter? = null

    /**
     * Runs after init, so the views already exist; it always selects the card layout.
     */
    constructor(context: Context, title: String, screenName: String) : this(context) {
        initForInflate(title, screenName, false)
    }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_recommended_products, this, true)
        title = findViewById(R.id.recommended_title)
        rvProducts = findViewById(R.id.recommended_products)
        rvProducts.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    fun initForInflate(title: String?, screenName: String?, compact: Boolean = true) {
        this.title.text = title
        this.screenName = screenName
        // The compact adapter is kept so later product lists can be handed to it directly.
        rvProducts.adapter = if (compact) PurchaseRecommendedProductsAdapter(context).also { compactAdapter = it } else CardsAdapter()
    }

    fun setProducts(products: List<Product>, campaignId: String?) {
        // Seen events are logged only when the list differs by equality, so setting the same list
        // again logs nothing; a null campaign id is logged as an empty string.
        if (products != this.products) products.forEach { SunriseManager.logRecommendedProductSeen(it, campaignId.orEmpty()) }
        this.products = products
        this.campaignId = campaignId
        // The compact adapter receives the list; otherwise the cards adapter, which reads the
        // products field, is notified. Nothing happens before an adapter is set.
        compactAdapter?.setPurchaseRecommendedProductList(products) ?: rvProducts.adapter?.notifyDataSetChanged()
    }

    /** The list is shown (an action to run then, if any). */
    fun setVisibleToUserAction(action: (() -> Unit)?) {
        // The view is hidden when there are no products, whether or not an action is given.
        visibility = if (products.isEmpty()) View.GONE else View.VISIBLE
        action?.invoke()
    }

    private inner class CardsAdapter : RecyclerView.Adapter<ProductViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.simple_product, parent, false)
            // Each card is fixed at 160 dp wide so several fit in the horizontal row.
            view.layoutParams.width = DisplayMetricsHelper.convertDpToPixels(160).toInt()
            // The click reads the position stored in the image's tag at bind time; getOrNull skips
            // a position that no longer exists in the list.
            return ProductViewHolder(view) { v ->
                products.getOrNull(v.tag as Int)?.let {
                    SunriseManager.logRecommendedProductClicked(it, campaignId.orEmpty())
                    NavHelper.deeplinkUri(it.toProductUri()).sendEvent()
                }
            }
        }

        override fun getItemCount() = products.size

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            val product = products[position]
            // Stores the position for the click handler built in onCreateViewHolder.
            holder.imgProduct.tag = position
            holder.tvTitle.text = product.name
            PriceHelper.setUpNewPriceTexts(holder.tvPriceOld, holder.tvPrice, product.sellPrice, product.price)
            ImageLoader.loadImage(holder.itemView.context, product.photoGallery, holder.imgProduct)
            // The heart reflects the wishlist repository at bind time.
            holder.heart.isSelected = wishlistRepository.isProductInWishlist(product.id)
            // Coupon, club and lowest-price parts of the card are always hidden in this list.
            holder.couponContainer.visibility = View.GONE
            holder.clubContainer.visibility = View.GONE
            holder.lowest30.visibility = View.GONE
        }
    }
}
