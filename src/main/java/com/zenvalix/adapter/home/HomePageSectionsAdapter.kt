/*
 * Builds the home feed from data that arrives separately. Each setter stores its piece and calls
 * refreshSections, which rebuilds the ordered list of (view type, data) pairs and notifies the
 * whole list. Creating a holder picks its class by view type. Binding dispatches first by holder
 * class (the live banner and the product rows), then by view type for the plain anonymous holders.
 * The order is fixed: greeting, live bar, hot deal, banners, bestsellers, recommendations.
 */
package com.zenvalix.adapter.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.manager.analytics.AnalyticsConst
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.azaApi.HotDeal
import com.zenvalix.model.azaApi.homepage.BannerElement
import com.zenvalix.model.azaApi.homepage.HomePageData
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.model.azaApi.segmentation.MotivationDetails
import com.zenvalix.navigation.NavHelper
import com.zenvalix.stream.model.BarBanner
import com.zenvalix.util.ImageLoader
import com.zenvalix.util.helpers.PriceHelper
import com.zenvalix.util.ui.textview.TextViewB2b
import com.zenvalix.utils.view.inflateLayout

/** The home feed: greeting, live banner, hot deal, the gender's banners, bestsellers and recommendations. */
class HomePageSectionsAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var userName: String? = null
    private var loyalData: MotivationDetails? = null
    private var hotDeal: HotDeal? = null
    private var bannerLive: BarBanner? = null
    private var banners: List<BannerElement> = emptyList()
    private var bestsellers: List<Product> = emptyList()
    private var recommended: List<Product> = emptyList()
    /**
     * Derived only by refreshSections; the fields above are the source data.
     */
    private var sections: List<Pair<Int, Any?>> = emptyList()

    /**
     * Every setter rebuilds all sections, so the setters can be called in any order with the same
     * result.
     */
    fun setUserName(name: String?) { userName = name; refreshSections() }
    fun setLoyalData(data: MotivationDetails?) { loyalData = data; refreshSections() }
    fun setHotDealData(data: HotDeal?) { hotDeal = data; refreshSections() }
    fun setBannerLiveData(data: BarBanner?) { bannerLive = data; refreshSections() }
    /**
     * Null data gives no banners; the rest are ordered by indexPosition.
     */
    fun setData(data: HomePageData?) { banners = data?.banners.orEmpty().sortedBy { it.indexPosition }; refreshSections() }
    /**
     * show = false empties the list, which drops the section from the feed.
     */
    fun setBestseller(show: Boolean, products: List<Product>) { bestsellers = if (show) products else emptyList(); refreshSections() }
    fun setRecomended(show: Boolean, products: List<Product>) { recommended = if (show) products else emptyList(); refreshSections() }

    fun refreshSections() {
        // The greeting is always first, even with no name. The live bar is added only when
        // non-empty, the hot deal only when it has a product, and each banner gets its own entry.
        // For example, three banners plus bestsellers give six sections.
        sections = buildList {
            add(GREETING to userName)
            bannerLive?.bar?.takeIf { it.isNotEmpty() }?.let { add(LIVE to it) }
            // The pair holds the whole deal, not just its product, because binding needs the
            // deal's title and price too.
            hotDeal?.product?.let { add(HOT_DEAL to hotDeal) }
            banners.forEach { add(BANNER to it) }
            if (bestsellers.isNotEmpty()) add(BESTSELLERS to bestsellers)
            if (recommended.isNotEmpty()) add(RECOMMENDED to recommended)
        }
        notifyDataSetChanged()
    }

    /** Lays the sections out again whenever the list changes size. */
    fun bindWithOnLayoutChangeOf(view: View) =
        view.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom -> if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) notifyDataSetChanged() }

    override fun getItemCount() = sections.size
    override fun getItemViewType(position: Int) = sections[position].first
    /**
     * A banner gets 100 plus its index in the sorted list, any other section its type number. For
     * example, the second banner gets 101 and bestsellers gets 4.
     */
    override fun getItemId(position: Int): Long =
        sections[position].let { (type, data) -> if (type == BANNER) 100L + banners.indexOf(data) else type.toLong() }

    /**
     * Greeting, hot deal and banners use plain anonymous holders, bound later by view type; else
     * covers BANNER.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        LIVE -> BannerLiveViewHolder.create(parent)
        // The campaign id is fixed when the holder is created and reused on every bind.
        BESTSELLERS -> RecommendedSectionViewHolder(context, parent, context.getString(R.string.bestsellers), AnalyticsConst.Screen.homepage_screen)
            .apply { campaignId = SunriseManager.getBestsellersCampaignId() }
        RECOMMENDED -> RecommendedSectionViewHolder(context, parent, context.getString(R.string.recommended_for_you), AnalyticsConst.Screen.homepage_screen)
            .apply { campaignId = SunriseManager.getRecommendationsCampaignId() }
        GREETING -> object : RecyclerView.ViewHolder(parent.inflateLayout(R.layout.view_holder_greeting)) {}
        HOT_DEAL -> object : RecyclerView.ViewHolder(parent.inflateLayout(R.layout.view_holder_hot_deal)) {}
        else -> object : RecyclerView.ViewHolder(parent.inflateLayout(R.layout.view_holder_home_banner)) {}
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = sections[position].second
        val view = holder.itemView
        when (holder) {
            is BannerLiveViewHolder -> holder.bind(data as List<com.zenvalix.stream.model.BannerLive>)
            is RecommendedSectionViewHolder -> holder.bind(data as List<Product>)
            else -> when (holder.itemViewType) {
                GREETING -> {
                    // Reads the userName field rather than the section's data, falling back to the
                    // plain greeting when there is no name.
                    view.findViewById<TextViewB2b>(R.id.greeting).text =
                        userName?.let { context.getString(R.string.greeting_name, it) } ?: context.getString(R.string.greeting)
                    val loyal = view.findViewById<TextViewB2b>(R.id.loyal_info)
                    // The loyalty line is hidden when there is no motivation label.
                    loyal.visibility = if (loyalData?.motivationLabel != null) View.VISIBLE else View.GONE
                    loyalData?.motivationLabel?.applyToTextView(loyal)
                }
                // refreshSections adds this section only when the deal has a product, which the !!
                // below relies on.
                HOT_DEAL -> (data as HotDeal).let { deal ->
                    val product = deal.product!!
                    view.findViewById<TextViewB2b>(R.id.hot_deal_title).text = deal.title
                    view.findViewById<TextViewB2b>(R.id.hot_deal_name).text = product.name
                    // The old price comes from the product and the new price from the deal.
                    PriceHelper.setUpNewPriceTexts(view.findViewById(R.id.hot_deal_old_price), view.findViewById(R.id.hot_deal_price), product.price, deal.price)
                    ImageLoader.loadImage(context, product.photoGallery, view.findViewById<ImageView>(R.id.hot_deal_image))
                    // A tap logs the promotion (an empty title when there is none), then opens the
                    // product marked as a hot deal.
                    view.setOnClickListener {
                        SunriseManager.promotionClick(deal.title ?: "")
                        NavHelper.deeplinkUri(product.toProductUri().copy(isHotDeal = true)).sendEvent()
                    }
                }
                else -> (data as BannerElement).let { banner ->
                    view.findViewById<TextViewB2b>(R.id.banner_title).text = banner.link_title ?: banner.name
                    ImageLoader.loadImage(context, banner.image, view.findViewById<ImageView>(R.id.banner_image))
                    view.setOnClickListener {
                        // The click is always logged; navigation happens only when the banner has
                        // a link.
                        SunriseManager.homePageBannerClicked(banner).promotionClick(banner)
                        banner.link_href?.let { NavHelper.uri(it).sendEvent() }
                    }
                }
            }
        }
    }

    /**
     * View type ids. They also serve as item ids for non-banner sections, which stay below the
     * banner ids that start at 100.
     */
    companion object {
        const val GREETING = 0
        const val LIVE = 1
        const val HOT_DEAL = 2
        const val BANNER = 3
        const val BESTSELLERS = 4
        const val RECOMMENDED = 5
    }
}
