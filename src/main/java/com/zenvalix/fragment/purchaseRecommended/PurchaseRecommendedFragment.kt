/*
 * Shows one product's name, color, size and prices above a list of recommended products.
 * newInstance copies the fields of a deeplink URI into the fragment's arguments. onCreateView
 * passes those arguments to the view model, binds the views from it and then observes
 * recommendations. A loader stays visible until the first recommendations emission. The close and
 * continue buttons go back, while the basket button pops the back stack and sends the cart
 * deeplink event.
 */
package com.zenvalix.fragment.purchaseRecommended

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvalix.R
import com.zenvalix.activity.main.hideToolbar
import com.zenvalix.activity.main.MainActivityToolbarViewModel
import com.zenvalix.databinding.FragmentPurchaseRecommendedBinding
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.manager.analytics.AnalyticsConst
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.navigation.NavHelper
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.uri.PurchaseRecommendedProductViewUri
import com.zenvalix.util.helpers.PriceHelper
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class PurchaseRecommendedFragment : ToolbarChildFragment() {

    private val toolbarViewModel: MainActivityToolbarViewModel by activityViewModel()
    /**
     * Koin passes the base class's defaultRxErrorHandler to the view model as a constructor
     * parameter.
     */
    private val viewModel: PurchaseRecommendedViewModel by viewModel { parametersOf(defaultRxErrorHandler) }

    lateinit var binding: FragmentPurchaseRecommendedBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // initData has to run before initView, because initView reads the product fields back from
        // the view model.
        binding = FragmentPurchaseRecommendedBinding.inflate(inflater, container, false)
        initData()
        initView()
        initObserve()
        return binding.root
    }

    private fun initData() {
        // newInstance leaves out the keys for null URI fields, so a missing key reads as 0 from
        // getLong, null from getString and false from getBoolean; requireArguments throws if no
        // arguments were set.
        viewModel.initData(
                requireArguments().getLong("productId"),
                requireArguments().getString("productName"),
                requireArguments().getString("productColor"),
                requireArguments().getString("productPrice"),
                requireArguments().getString("productOldPrice"),
                requireArguments().getString("productSize"),
                requireArguments().getBoolean("isClothesType"),
        )
    }

    private fun initView() {

        binding.closeButton.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.buttonGoToBasket.setOnClickListener {
            // Removes the top back-stack entry first and then sends the cart deeplink event.
            activity?.supportFragmentManager?.popBackStack()
            NavHelper.endpoint(DeeplinkEndpoints.CART_SCREEN).sendEvent()
        }

        binding.buttonContinueShopping.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.productName.text = viewModel.productName
        binding.productColor.text = viewModel.productColor
        binding.productSize.text = viewModel.productSize
        // A missing price becomes 0f, and "19.99" parses to 19.99f; toFloat throws
        // NumberFormatException on any non-numeric string, such as "19,99".
        PriceHelper.setUpPriceTexts(
                binding.productOldPrice,
                binding.productPrice,
                viewModel.productOldPrice?.toFloat() ?: 0f,
                viewModel.productPrice?.toFloat() ?: 0f
        )

        binding.recommendedList.initForInflate(
                getString(R.string.buyers_also_bought),
                AnalyticsConst.Params.Values.add_to_cart_recommended
        )
    }

    private fun initObserve() {
        // Each emission replaces the list's products and tags them with the current
        // recommendations campaign id. The loader is hidden on every emission, including an empty
        // one.
        viewModel.getRecommendationsLiveData().observe(viewLifecycleOwner) { recommendations ->
            binding.recommendedList.setProducts(
                    recommendations,
                    SunriseManager.getRecommendationsCampaignId()
            )
            binding.recommendedList.setVisibleToUserAction(null)
            dataLoaded(recommendations.isEmpty())

            binding.loader.visibility = View.GONE
        }
    }

    private fun dataLoaded(isEmptyList: Boolean) {
        // This method can only show the list and never hides it. An empty first emission leaves
        // the list at its layout visibility, and a later empty emission keeps an already shown
        // list visible.
        if (!isEmptyList) {
            binding.recommendedList.visibility = View.VISIBLE
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(purchaseRecommendedProductViewUri: PurchaseRecommendedProductViewUri): PurchaseRecommendedFragment =
                PurchaseRecommendedFragment().apply {
                    arguments = Bundle().apply {
                        purchaseRecommendedProductViewUri.productId?.let {
                            putLong("productId", it)
                        }
                        purchaseRecommendedProductViewUri.productName?.let {
                            putString("productName", it)
                        }
                        purchaseRecommendedProductViewUri.productColor?.let {
                            putString("productColor", it)
                        }
                        purchaseRecommendedProductViewUri.productPrice?.let {
                            putString("productPrice", it)
                        }
                        purchaseRecommendedProductViewUri.productOldPrice?.let {
                            putString("productOldPrice", it)
                        }
                        purchaseRecommendedProductViewUri.productSize?.let {
                            putString("productSize", it)
                        }
                        // Unlike the optional fields above, this flag is always written, so the
                        // key is always present.
                        putBoolean("isClothesType", purchaseRecommendedProductViewUri.isClothesType)
                    }
                }
    }

    override fun onActive() {
        super.onActive()
        Timber.e("onActive")

        // Runs each time the fragment becomes active, so the toolbar is hidden again whenever this
        // screen comes back to the front.
        toolbarViewModel.update { it.hideToolbar() }
    }
}
