/*
 * Shows the wish list and recommended products in a six-column grid and handles the user actions
 * that come from that list. The view model's wishlist and recommendations LiveData feed the
 * adapter, and its loading state goes to mapLoadingState. Adapter callbacks come back to this
 * fragment, which removes items, opens product deeplinks or opens a size picker. The adapter and
 * RecyclerView are created in onCreateView before anything is observed. The toolbar is set up
 * there and again on each onActive.
 */
package com.zenvalix.fragment.wishlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.activity.main.MainActivityToolbarViewModel
import com.zenvalix.activity.main.hideGenderPicker
import com.zenvalix.activity.main.setTitle
import com.zenvalix.activity.main.showBack
import com.zenvalix.activity.main.showExtraButtons
import com.zenvalix.activity.main.showHome
import com.zenvalix.adapter.product.WishlistAdapter
import com.zenvalix.adapter.product.WishlistAdapterCallback
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.fragment.home.HomeTabFragment
import com.zenvalix.manager.analytics.AnalyticsConst
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.analitics.AnalyticsItem
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.model.azaApi.productList.RichProduct
import com.zenvalix.navigation.NavHelper
import com.zenvalix.tasks.AppDataCollection
import com.zenvalix.util.SizeTableBuilder
import net.steamcrafted.loadtoast.LoadToast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class WishListFragment : ToolbarChildFragment(),WishlistAdapterCallback {

    /**
     * Set in onCreateView from the inflated layout. Later code dereferences it with !!, so
     * setUpWishlistRecycler must run after initAndSetupComponents.
     */
    private var rvWishlist: RecyclerView? = null
    private var wishlistAdapter: WishlistAdapter? = null
    /**
     * Koin passes the fragment's defaultRxErrorHandler into the view model's constructor
     * parameters.
     */
    internal val viewModel by viewModel<WishlistFragmentViewModel> { parametersOf(defaultRxErrorHandler) }
    /**
     * Activity-scoped via sharedViewModel, so toolbar changes made here reach the host activity's
     * toolbar.
     */
    private val toolbarViewModel by sharedViewModel<MainActivityToolbarViewModel>()
    private val appDataCollection by inject<AppDataCollection>()

    companion object {
        @JvmStatic
        fun newInstance(): WishListFragment {
            return WishListFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_wishlist, container, false)
        initAndSetupComponents(rootView)
        setUpWishlistRecycler()

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. The
        // adapter must already exist, or these updates are dropped by the safe call.
        viewModel.wishlist.observe(viewLifecycleOwner) {
            wishlistAdapter?.items = it
        }

        viewModel.recommendations.observe(viewLifecycleOwner) {
            wishlistAdapter?.recommendedProductList = it
        }

        viewModel.loadingState.observe(viewLifecycleOwner) {
            mapLoadingState(it)
        }

        // Refresh is requested after the observers are attached so that its results reach the
        // adapter.
        viewModel.refresh(wishlistAdapter?.items.isNullOrEmpty())

        toolbarViewModel.update {
            it.showBack()
                .hideGenderPicker()
                .setTitle(getString(R.string.title_wishlist))
                .showExtraButtons()
        }
        SunriseManager.screenView(AnalyticsConst.Screen.wishlist)
        return rootView
    }

    /**
     * Prepares the removal analytics event, then asks the view model to remove the item by id,
     * passing a localized message string along.
     */
    override fun deleteProduct(item: RichProduct) {
        SunriseManager.prepareRemoveFromWishlistEvent(item)
        viewModel.removeFromWishlist(item.id, getString(R.string.remove_product_from_wishlist))
    }

    override fun showProductView(item: RichProduct) {
        NavHelper.deeplinkUri(item.toProductUri()).sendEvent()
    }

    /**
     * Moves the toast near the bottom of this fragment's view. For example, a bottom of 1800 px
     * and an offset of 120 px give translationY 1680. requireView throws if there is no view yet.
     */
    override fun initLoadToast(): LoadToast {
        return super.initLoadToast().apply {
            translationY = requireView().bottom - resources.getDimensionPixelSize(R.dimen.loading_toast_y_offset).toFloat()
        }
    }

    private fun setUpAndShowSizesBottomSheetDialog(wishlistItem: Product, analyticsItem: AnalyticsItem) {
        // Does nothing when the fragment has no context. sizes must be non-null or the !! throws.
        // Items with unified sizes get the app's unification table as replacementSizes, and all
        // others get null.
        context?.let {
            SizeTableBuilder.create(
                context = it,
                sizes = wishlistItem.sizes!!,
                replacementSizes = if (wishlistItem.areSizesUnified) appDataCollection.unificationIfEnabled else null,
                addToCartButtonLoadingState = false,
                bonusPoints = null,
                onSizeClick = SizeSelectedHandler(wishlistItem, this),
                onAddClick = SizeAddToCartHandler(wishlistItem, analyticsItem)
            ).show()
        }
    }

    /**
     * The RichProduct is cast to Product, which throws ClassCastException if it isn't one. A
     * missing analyticsItem falls back to an empty AnalyticsItem.
     */
    override fun showProductSizeAdapter(item: RichProduct) {
        setUpAndShowSizesBottomSheetDialog(item as Product, item.analyticsItem ?: AnalyticsItem())
    }

    private fun initAndSetupComponents(rootView: View) {
        rvWishlist = rootView.findViewById(R.id.wishlist_recycler)
    }

    private fun setUpWishlistRecycler() {
        wishlistAdapter = WishlistAdapter(requireContext(), this)
        // With six spans per row, the lookup below gives each product 3 spans, so two products
        // share a row, and every other view type takes all 6.
        val layoutManager = GridLayoutManager(requireContext(), 6, RecyclerView.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Products take half of the row, everything else spans the full width
                    return when(wishlistAdapter?.getItemViewType(position)) {
                        WishlistAdapter.PRODUCT_VIEW_TYPE -> 3
                        WishlistAdapter.RECOMMENDATION_VIEW_TYPE -> 6
                        else -> 6
                    }
                }

            }
            isItemPrefetchEnabled = true
            initialPrefetchItemCount = 16
        }

        // A dedicated pool keeps up to 16 spare product view holders instead of RecyclerView's
        // default of 5 per view type.
        val recycledViewPool = RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(WishlistAdapter.PRODUCT_VIEW_TYPE, 16)
        }

        rvWishlist!!.setRecycledViewPool(recycledViewPool)
        rvWishlist!!.layoutManager = layoutManager
        rvWishlist!!.adapter = wishlistAdapter
        // Tells RecyclerView that adapter changes never resize the list view itself, so it can
        // skip a full relayout when items change.
        rvWishlist!!.setHasFixedSize(true)

        // Pre-create product view holders so the first items bind without inflation delay
        repeat(17) {
            recycledViewPool.putRecycledView(
                rvWishlist!!.adapter?.createViewHolder(
                    rvWishlist!!,
                    WishlistAdapter.PRODUCT_VIEW_TYPE
                )
            )

        }
    }

    /**
     * Runs each time the fragment becomes active and refreshes recommendations. It shows Home when
     * the previous fragment was a HomeTabFragment and Back otherwise, then applies the same title
     * and button setup as onCreateView.
     */
    override fun onActive() {
        super.onActive()
        Timber.e("onActive")
        viewModel.tryRefreshRecommendation()

        toolbarViewModel.update {
            if (toolbaredActivity?.previousFragment is HomeTabFragment) {
                it.showHome()
            } else {
                it.showBack()
            }.hideGenderPicker()
                .setTitle(getString(R.string.title_wishlist))
                .showExtraButtons()
        }
    }

    override fun onInactive() {
        super.onInactive()
        Timber.e("onInactive")
    }
}
