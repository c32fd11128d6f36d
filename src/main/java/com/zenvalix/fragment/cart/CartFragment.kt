/*
 * Shows the cart and routes the user's changes to CartFragmentViewModel. onCreateView wires the
 * list and the checkout button, subscribes to the view model's cart, loading and error data and to
 * the recommendation task, then starts the recommendation request and the cart fetch. The adapter
 * reports taps back through handle, which turns each event into one view-model call. The results
 * of those calls reach the screen again only through the cart data.
 */
package com.zenvalix.fragment.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.activity.main.MainActivityToolbarViewModel
import com.zenvalix.activity.main.hideExtraButtons
import com.zenvalix.activity.main.setTitle
import com.zenvalix.activity.main.showBack
import com.zenvalix.adapter.cart.CartFragmentAdapter
import com.zenvalix.adapter.cart.CartFragmentAdapterCallback
import com.zenvalix.adapter.cart.CartFragmentAdapterEvent
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.navigation.NavHelper
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.tasks.recommendation.GetRecommendationTask
import com.zenvalix.util.ui.button.ButtonB2b
import com.zenvalix.utils.ErrorMessageBuilder
import com.zenvalix.utils.view.mapToVisible
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The cart: its sections (CartFragmentAdapter), points, promotion products, recommendations under an empty cart, and the way to checkout. */
class CartFragment : ToolbarChildFragment(), CartFragmentAdapterCallback {
    internal val viewModel: CartFragmentViewModel by viewModel()
    private val toolbarViewModel: MainActivityToolbarViewModel by activityViewModel()
    private val recommendationTask: GetRecommendationTask by inject()
    /**
     * Created with the fragment rather than with its view, so a recreated view reuses the same
     * adapter; its events come back through handle.
     */
    val adapter = CartFragmentAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_cart, container, false)
        view.findViewById<RecyclerView>(R.id.cartRecycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CartFragment.adapter
        }
        val progress = view.findViewById<ProgressBar>(R.id.progress)
        val checkout = view.findViewById<ButtonB2b>(R.id.goToCheckout)
        checkout.setOnClickListener { NavHelper.endpoint(DeeplinkEndpoints.CHECKOUT).sendEvent() }
        // The analytics item carried by the data wins over the cart's own.
        viewModel.cart.observe(viewLifecycleOwner) { data ->
            adapter.setAnalyticsItem(data?.analyticsItem ?: data?.cart?.analyticsItem)
            adapter.setCartData(data?.cart)
            // Runs on every non-null emission, so each cart update after a change is logged as
            // seen again.
            data?.cart?.let { SunriseManager.logCartSeen(it) }
            // Only a non-empty item list maps to true; a null cart, a null list and an empty list
            // all map to false.
            checkout.visibility = (data?.cart?.cartItemList?.isNotEmpty() == true).mapToVisible()
        }
        viewModel.loading.observe(viewLifecycleOwner) { progress.visibility = it.mapToVisible() }
        viewModel.error.observe(viewLifecycleOwner) { message ->
            message?.let { ErrorMessageBuilder.withString(it).show(view) }
        }
        recommendationTask.liveData.observe(viewLifecycleOwner) { products -> adapter.setRecommendations(products.map { Product(it) }) }
        // The products arrive through the task's live data observed above, so both subscribe
        // handlers are empty. A failure becomes an empty list, and the request ends with the
        // fragment's lifecycle.
        bindToLifeCycle(recommendationTask().onErrorReturnItem(emptyList())).subscribe({}, {})
        viewModel.fetchCart()
        // A coupon code passed in the arguments is reported on each view creation; a null code is
        // skipped.
        arguments?.getString(CODE)?.let { SunriseManager.couponAdd(it) }
        return view
    }

    override fun handle(event: CartFragmentAdapterEvent) {
        when (event) {
            is CartFragmentAdapterEvent.AddPoints -> viewModel.addPoints(event.points)
            CartFragmentAdapterEvent.RemovePoints -> viewModel.removePoints()
            is CartFragmentAdapterEvent.ChangeQuantity -> viewModel.changeQuantity(event.item, event.quantity)
            is CartFragmentAdapterEvent.RemoveItem -> viewModel.removeItem(event.item)
        }
    }

    override fun onActive() {
        toolbarViewModel.update { it.showBack().setTitle(getString(R.string.cart_title)).hideExtraButtons() }
    }

    companion object {
        const val CODE = "code"

        fun newInstance(code: String?) = CartFragment().apply { arguments = Bundle().apply { putString(CODE, code) } }
    }
}
