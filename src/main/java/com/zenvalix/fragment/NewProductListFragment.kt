/*
 * Shows a two-column product grid backed by the product collection that ListingRepo holds in the
 * Koin root scope, with a live banner above it. Each view creation loads the first page, and
 * scrolling near the end loads further pages. A single loading flag lets only one load run at a
 * time. A filter change during a load is queued and replayed when setLoading ends that load.
 * Adapter callbacks handle product navigation, wishlist toggling, coupon copying and filter edits.
 * A filter edit posts FiltersUpdate, which the fragment on top answers by reloading the first
 * page.
 */
package com.zenvalix.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zenvalix.R
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.activity.main.MainActivityToolbarViewModel
import com.zenvalix.activity.main.setTitle
import com.zenvalix.activity.main.showBack
import com.zenvalix.activity.main.showExtraButtons
import com.zenvalix.adapter.product.NewProductListAdapter
import com.zenvalix.adapter.product.ProductListActions
import com.zenvalix.events.EventBus
import com.zenvalix.events.model.SimpleEvents
import com.zenvalix.events.registerForBus
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.manager.analytics.AnalyticsConst
import com.zenvalix.manager.analytics.AnalyticsManager
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.azaApi.onError
import com.zenvalix.model.azaApi.onSuccess
import com.zenvalix.model.azaApi.productList.Filter
import com.zenvalix.model.azaApi.productList.ProductColor
import com.zenvalix.model.azaApi.productList.ProductListData
import com.zenvalix.model.azaApi.subscribeAzaResponse
import com.zenvalix.navigation.NavHelper
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.uri.ProductViewUri
import com.zenvalix.repository.ListingRepo
import com.zenvalix.repository.WishlistRepository
import com.zenvalix.services.AzaApiCallback
import com.zenvalix.services.AzaApiError
import com.zenvalix.stream.model.BarBanner
import com.zenvalix.util.helpers.NetworkHelper
import com.zenvalix.util.helpers.PolishTextHelper
import com.zenvalix.util.helpers.StringHelper
import com.zenvalix.utils.ErrorMessageBuilder
import com.zenvalix.utils._isEmpty
import com.zenvalix.utils.lists.GridLayoutManagerWrapper
import com.zenvalix.utils.view.hide
import com.zenvalix.utils.view.show
import com.zenvalix.view.BannerLiveView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class NewProductListFragment : ToolbarChildFragment() {

    /**
     * Views below are looked up in initViews and stay null until onCreateView has run.
     */
    private var fabRefresh: FloatingActionButton? = null
    private var viewNoProductsFound: View? = null
    private var loadingView: ProgressBar? = null
    private var containerBannerLive: BannerLiveView? = null
    /**
     * The view model is given this fragment's defaultRxErrorHandler. It feeds bannerLiveResponse,
     * which initViews observes.
     */
    private val liveViewModel: LiveViewModel by viewModel { parametersOf(defaultRxErrorHandler) }

    /**
     * Set and cleared only through setLoading. loadFirstPage and loadNextPage return early while
     * it is true, so the scroll listener and the refresh button cannot start overlapping loads.
     */
    var isLoadingData: Boolean = false
    /**
     * Set when loadFirstPage is called during a running load. setLoading consumes it when that
     * load ends.
     */
    private var isFirstPageReloadQueued = false
    private val toolbarViewModel by sharedViewModel<MainActivityToolbarViewModel>()

    /**
     * Runs each time this fragment becomes the active one. It redraws the shared toolbar and
     * refetches the banner even if one is already loaded.
     */
    override fun onActive() {
        super.onActive()
        setupToolbar()
        liveViewModel.forceFetchBannerLive()
    }

    private var title: String? = null
    /**
     * Position of the last product opened. The WishlistUpdate handler in onResume refreshes only
     * this item's icon. -1 means nothing has been opened yet.
     */
    private var lastClickedItem: Int = -1
    /**
     * Taken from the root scope, so every list fragment works on the same ListingRepo and its
     * productCollection.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    private val listingRepo by lazy {
        (activity as MainActivity).getKoin().scopeRegistry.rootScope.get<ListingRepo>()
    }
    private val wishlistRepository: WishlistRepository by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Built with the fragment rather than the view, so the same adapter is reattached to each new
     * RecyclerView.
     */
    private val adapter: NewProductListAdapter = NewProductListAdapter(
        object : ProductListActions {
            override fun onFiltersChanged(filter: Filter?) {
                // Writes the filter into the shared collection; nothing reloads here. The bus
                // event makes the list on top call loadFirstPage.
                listingRepo.productCollection.categoriesFilter = filter
                EventBus.post(SimpleEvents.FiltersUpdate)
            }

            override fun goToProductView(productColor: ProductColor, position: Int) {
                // Remembered so a later WishlistUpdate can refresh just this row.
                lastClickedItem = position
                // Expects a non-null id and at least one image. The first image and whether
                // hotDealInfo is present are passed on to the product view.
                NavHelper.deeplinkUri(
                    ProductViewUri(
                        productColor.id!!,
                        productColor.images[0],
                        productColor.hotDealInfo != null
                    )
                ).sendEvent()
            }

            override fun onWishlistButtonClicked(product: ProductColor, position: Int) {
                // The state is read before the request. It decides both the prepared analytics
                // event and the one sent on success, e.g. a product already in the wishlist yields
                // a remove event pair.
                val isInWishlist = wishlistRepository.isProductInWishlist(product.toProduct().id)
                if (isInWishlist) SunriseManager.prepareRemoveFromWishlistEvent(product.toProduct()) else SunriseManager.prepareAddToWishlistEvent(product.toProduct())
                subscribeAzaResponse(
                    bindToLifeCycle(wishlistRepository.addOrRemoveProductFromWishlist(product.toProduct().id))
                ) { response ->
                    response.onSuccess { if (isInWishlist) SunriseManager.removeFromWishlistEvent() else SunriseManager.addToWishlistEvent() }
                    response.onError {
                        // Rebinds the row from the adapter's data, so an icon changed by the tap
                        // is redrawn from the adapter's state.
                        recyclerView?.adapter?.notifyItemChanged(position)

                        NetworkHelper.onResponseError(requireView(), error)
                    }
                }
            }

            // Puts the coupon text on the clipboard under the label "coupon" and confirms with a
            // short toast.
            override fun onCouponClicked(coupon: String) {
                (context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText("coupon", coupon)
                )

                Toast.makeText(context, getString(R.string.coupon_copy), Toast.LENGTH_SHORT).show()
            }
        }
    )
    internal var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance always sets this argument. requireArguments throws if the fragment was
        // created without arguments.
        title = requireArguments().getString(titleTag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_product_list, container, false)
        initViews(view)
        // Called on every view creation, so returning from the back stack reloads page one into
        // the shared collection.
        loadFirstPage()
        return view
    }

    override fun refreshView() {

    }

    override fun onResume() {
        super.onResume()
        // Registered on each resume. The handler ignores the event unless this fragment is the
        // active one.
        registerForBus(this, SimpleEvents.FiltersUpdate::class.java) {
            // Covered lists stay resumed; only the one on top reloads the shared collection
            if (masterActivity?.activeFragment === this) loadFirstPage()
        }

        // Only the last opened row is updated, because that is the product whose wishlist state
        // the product view could change.
        registerForBus(this, SimpleEvents.WishlistUpdate::class.java) { adapter.updateWishlistIcon(lastClickedItem) }
        registerForBus(this, SimpleEvents.PossibleWishlistUpdate::class.java) { adapter.updateWishlistIcons() }

    }

    private fun initViews(view: View) {
        // A pool shared with the layout below. It keeps up to 16 product holders, and eight are
        // pre-filled further down.
        val viewPool = RecyclerView.RecycledViewPool().also {
            it.setMaxRecycledViews(NewProductListAdapter.ViewTypes.product.id, 16)
        }


        val gridLayoutManager = GridLayoutManagerWrapper(context, 2, LinearLayoutManager.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Items from position 3 onwards always take one column. Positions 0 to 2 span
                    // both columns unless they are products. For example, a header at position 0
                    // gets 2 spans, while a product at position 1 or any item at position 5 gets
                    // 1.
                    return if (position > 2 || adapter.getItemViewType(position) == NewProductListAdapter.ViewTypes.product.id) 1 else 2
                }
            }
            isItemPrefetchEnabled = true
            initialPrefetchItemCount = 8
        }




        viewNoProductsFound = view.findViewById(R.id.search_results_no_products)

        loadingView = view.findViewById(R.id.loading_view)
        fabRefresh = view.findViewById<FloatingActionButton>(R.id.fab_refresh).also { fab ->
            fab.setOnClickListener {
                // With nothing loaded, a retry starts from page one; otherwise it retries the next
                // page.
                if (listingRepo.productCollection.isEmpty())
                    loadFirstPage()
                else loadNextPage()
            }
        }

        recyclerView = view.findViewById<RecyclerView>(R.id.rv_simple_products).also { recyclerView ->
            recyclerView.setHasFixedSize(true)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = adapter
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.setRecycledViewPool(viewPool)
            // Change animations are off, so notifyItemChanged after a failed wishlist call redraws
            // the row without a cross-fade.
            if (recyclerView.itemAnimator is SimpleItemAnimator) {
                (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)


                    // Triggers when the last fully visible position passes itemCount minus
                    // listingPreloadMargin. For example, with 40 items the threshold is 34, so
                    // position 35 loads the next page. Repeated scroll callbacks are absorbed by
                    // the isLoadingData guard.
                    if (listingRepo.productCollection.canLoadNextPage() &&
                        gridLayoutManager.findLastCompletelyVisibleItemPosition() > recyclerView.adapter?.let { it.itemCount - listingPreloadMargin } ?: 0
                    ) {
                        loadNextPage()
                    }
                }
            })
        }

        // Pre-create product view holders so the first layout doesn't have to inflate them
        repeat(8) {
            viewPool.putRecycledView(recyclerView?.adapter?.createViewHolder(recyclerView as ViewGroup, NewProductListAdapter.ViewTypes.product.id))
        }

        // Hidden until the observer below delivers a banner with a bar.
        containerBannerLive = view.findViewById<BannerLiveView>(R.id.container_banner_live)?.also { container ->
            container.isVisible = false
        }

        liveViewModel.bannerLiveResponse.observe(viewLifecycleOwner) { liveResponse ->
            liveResponse.response?.data.let { setBannerLiveData(it) }
        }
    }

    private fun setBannerLiveData(data: BarBanner?) {
        containerBannerLive?.apply {
            // Starts only when no animation is running. A new bar that arrives while blinking
            // leaves the current one in place, and a null bar always hides the view.
            if (!isStartAnimation && data?.bar != null) {
                show()
                setOnClickListener {
                    NavHelper.endpoint(DeeplinkEndpoints.LIVE).sendEvent()
                }
                startBlinkingAnimation(data.bar)
            } else if (data?.bar == null) {
                hide()
            }
        }
    }


    private fun loadFirstPage() {
        // One flag covers both first and next page loads. A filter change that arrives while a
        // page is loading is queued: the first page loads again when that load ends.
        if (isLoadingData) {
            // The caller gets no load now. setLoading replays loadFirstPage once the running load
            // clears the flag.
            isFirstPageReloadQueued = true
            return
        }

        setLoading(true, true)

        bindToLifeCycle(listingRepo.productCollection.loadProductListFirstPage())
            .subscribeWith(object : AzaApiCallback<ProductListData>() {
                override fun onResult(data: ProductListData) {
                    // If the adapter or collection is still empty here, setLoading shows the empty
                    // view and hides the list. onFirstPageLoaded then hides the empty view and
                    // hideRefreshButton makes the list visible again, so this order matters.
                    setLoading(false, true)
                    if (!data.products.isNullOrEmpty()) {
                        AnalyticsManager.screenViewCategory(data.analyticsItem)
                        onFirstPageLoaded()
                        hideRefreshButton()
                        sendSearchEvent(data.products)
                        SunriseManager.screenView(AnalyticsConst.Screen.listing, data.analyticsItem)
                    } else {
                        // No products on page one: only the empty view is shown. The refresh
                        // button state and analytics are left as they are.
                        showViewForEmptyList()
                    }
                }

                override fun onFailure(error: AzaApiError) {
                    Timber.e("Load first page error")
                    setLoading(false, true)
                    // onProductListLoadFailure ends the load a second time. The queued reload is
                    // consumed on the first call, so it runs once.
                    onProductListLoadFailure(error)
                }
            })
    }

    private fun loadNextPage() {
        if (isLoadingData)
            return

        // With isFirstPage false, setLoading only sets the flag, and the grid stays visible during
        // paging.
        setLoading(true, false)

        bindToLifeCycle(listingRepo.productCollection.loadProductListNextPage())
            .subscribeWith(object : AzaApiCallback<ProductListData>() {

                override fun onResult(data: ProductListData) {
                    when {
                        _isEmpty(data.products) -> {
                            // An empty page after earlier ones only ends the list.
                            if (listingRepo.productCollection.isEmpty()) showViewForEmptyList()
                        }
                        else -> {
                            // If the collection was empty before this page, the grid is built as a
                            // fresh first page and scrolled to the top.
                            if (listingRepo.productCollection.isEmpty())
                                onFirstPageLoaded()
                            else
                                onNextPageLoaded(data, false)
                        }
                    }

                    // The flag is cleared after the adapter is updated, so a queued reload starts
                    // from the updated list.
                    setLoading(false, false)
                    hideRefreshButton()
                    sendSearchEvent(data.products)
                }

                override fun onFailure(error: AzaApiError) {
                    // This also runs setLoading with isFirstPage true, so first-page visibility
                    // rules apply to a failed next page too.
                    onProductListLoadFailure(error)
                    setLoading(false, false)
                }
            })
    }

    private fun sendSearchEvent(products: List<com.zenvalix.model.azaApi.productList.Product>) {
        // Product ids are sent as strings, together with the collection's query ("" when none) and
        // its current page number.
        val ids = products.map { it.id.toString() }

        SunriseManager.searchQuery(listingRepo.productCollection.searchQuery ?: "", ids, listingRepo.productCollection.currentPageNumber)
    }

    private fun onFirstPageLoaded() {
        // Replaces the adapter data with the whole collection rather than appending.
        adapter.setData(listingRepo.productCollection.getSimpleProductList())
        val header = StringHelper.addObjectsToString(
            requireContext().getString(R.string.found),
            " ",
            PolishTextHelper.getProductCountInfo(context, listingRepo.productCollection.allProductsCount)
        )
        adapter.setHeaderString(header)
        adapter.filter = listingRepo.productCollection.filters.categoriesFilter
        adapter.saleFlag = listingRepo.productCollection.saleFlag
        // The end-of-list marker shows at once when there is a single page.
        adapter.setEndOfProductList(listingRepo.productCollection.allPagesCount == 1)
        recyclerView?.scrollToPosition(0)
        viewNoProductsFound?.isVisible = false
    }

    /**
     * Called only with specificItemId false.
     */
    private fun onNextPageLoaded(productListData: ProductListData, specificItemId: Boolean) {
        val prevItemsCount = listingRepo.productCollection.getSimpleProductList().size
        val freshItemsCount = productListData.products?.size ?: 0
        Timber.e("onNextpageLoaded main action " + listingRepo.productCollection)
        // The whole list is set again, including the pages already shown.
        adapter.setData(listingRepo.productCollection.getSimpleProductList())
        val header = StringHelper.addObjectsToString(
            requireContext().getString(R.string.found), " ",
            PolishTextHelper.getProductCountInfo(context, listingRepo.productCollection.allProductsCount)
        )
        adapter.setHeaderString(header)
        adapter.filter = listingRepo.productCollection.filters.categoriesFilter
        adapter.saleFlag = listingRepo.productCollection.saleFlag
        // The list ends once the current page reaches the page count, e.g. page 3 of 3.
        adapter.setEndOfProductList(listingRepo.productCollection.currentPageNumber >= listingRepo.productCollection.allPagesCount)
        viewNoProductsFound?.isVisible = false
        try {
            when (specificItemId) {
                true -> {
                    Timber.d("Scroll to position")
                }
                else -> {
                    Timber.d("Notify data insterted")
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            Timber.d("IndexOutOfBoundsException")
            Timber.e(e)
        }
    }

    private fun onProductListLoadFailure(error: AzaApiError) {
        // The loading state is cleared before the attachment check, so a detached fragment still
        // releases the flag.
        setLoading(false, true)
        if (null == activity || !isAdded)
            return
        ErrorMessageBuilder
            .withStringRes(R.string.products_loading_problem)
            .show(requireView(), null)

        // Hides the grid with INVISIBLE, keeping its layout space, and shows the retry button.
        showRefreshButton()
    }

    private fun setLoading(isLoading: Boolean, isFirstPage: Boolean) {
        isLoadingData = isLoading
        // Checked before the isFirstPage exit, so the end of a next-page load also replays a
        // queued first-page reload.
        if (!isLoading && isFirstPageReloadQueued) {
            isFirstPageReloadQueued = false
            // Posted, so the ending load's callback (which may end the load twice) is over first.
            recyclerView?.post { loadFirstPage() }
        }
        // Next-page loads only track the flag. Visibility is handled for first-page loads only.
        if (false == isFirstPage) return

        // Either source being empty counts as no content. The !! relies on initViews having set
        // loadingView before any first-page load.
        if (listingRepo.productCollection.isEmpty() || adapter.itemCount == 0) {
            if (isLoading) {
                loadingView!!.isVisible = true
            } else {
                loadingView?.isVisible = false
                // With no content after a load, the empty view is shown. A successful first page
                // undoes this right after.
                showViewForEmptyList()
            }
        } else {
            if (isLoading) {
                // With content on screen, the spinner shows over the current grid instead of
                // replacing it.
                loadingView?.isVisible = true
            } else {
                recyclerView?.isVisible = true
                loadingView?.isVisible = false
            }
        }
    }

    private fun showRefreshButton() {
        fabRefresh?.show()
        // INVISIBLE rather than GONE keeps the grid's layout space while the retry button is
        // shown.
        recyclerView?.visibility = View.INVISIBLE
    }

    private fun hideRefreshButton() {
        fabRefresh?.hide()
        // Also the step that brings the grid back after setLoading hid it for an empty adapter.
        recyclerView?.visibility = View.VISIBLE
    }

    private fun showViewForEmptyList() {
        loadingView?.isVisible = false
        recyclerView?.isVisible = false
        viewNoProductsFound?.isVisible = true
    }

    companion object {

        const val titleTag = "title"
        /**
         * Number of items from the end at which the scroll listener asks for the next page.
         */
        const val listingPreloadMargin = 6

        /**
         * The title is stored as an argument, so onCreate can read it back after the fragment is
         * recreated.
         */
        fun newInstance(title: String): NewProductListFragment {
            val fragment = NewProductListFragment()
            fragment.arguments = Bundle().apply {
                putString(titleTag, title)
            }

            return fragment
        }
    }

    private fun setupToolbar() {
        toolbarViewModel.update {
            // A null or empty title falls back to the generic products string.
            it.showBack().showExtraButtons(true).setTitle(
                title.takeIf { !it.isNullOrEmpty() } ?: requireContext().getString(R.string.products)
            )
        }
    }
}
