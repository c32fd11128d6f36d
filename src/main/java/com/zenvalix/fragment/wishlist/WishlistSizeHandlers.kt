/*
 * Holds callbacks for the wishlist's size picker and a mapper from loading states to the
 * fragment's toast. A tapped size is accepted only when it is available. Adding to cart finds the
 * WishListFragment in the activity, prepares the add-to-cart analytics event, adds the size
 * through the cart repository, and on the main thread reports success or a network error.
 */
package com.zenvalix.fragment.wishlist

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.zenvalix.R
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.analitics.AnalyticsItem
import com.zenvalix.model.azaApi.onError
import com.zenvalix.model.azaApi.onSuccess
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.model.azaApi.product.ProductSize
import com.zenvalix.model.azaApi.subscribeAzaResponse
import com.zenvalix.repository.CartRepository
import com.zenvalix.util.helpers.NetworkHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** A size tapped in the picker: an unavailable one is refused with a message. */
class SizeSelectedHandler(private val product: Product, private val fragment: WishListFragment) : (ProductSize) -> Boolean {
    override fun invoke(size: ProductSize): Boolean {
        // The message needs the fragment's view; with no view, the size is still refused, but
        // without a message.
        if (!size.available) fragment.view?.let { Snackbar.make(it, R.string.size_unavailable, Snackbar.LENGTH_SHORT).show() }
        return size.available
    }
}

/** "Add to cart" with the picked size: the cart repository adds it; success opens the purchase-recommended screen. */
class SizeAddToCartHandler(private val product: Product, private val analyticsItem: AnalyticsItem) : (Context, ProductSize) -> Unit, KoinComponent {
    private val cartRepository: CartRepository by inject()

    override fun invoke(context: Context, size: ProductSize) {
        // If the context is not a FragmentActivity or it holds no WishListFragment, nothing is
        // added and no event is prepared.
        val fragment = (context as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<WishListFragment>()?.firstOrNull() ?: return
        SunriseManager.prepareAddToCartEvent(product, size.name)
        cartRepository.addToCart(product.id, size.id).observeOn(AndroidSchedulers.mainThread()).subscribeAzaResponse {
            onSuccess { WishlistAddToCartSuccess(fragment).invoke(this) }
            onError { fragment.view?.let { NetworkHelper.onResponseError(it, error) } }
        }
    }
}

/** Shows a wishlist loading state: the loading toast with its title, then its result. */
internal fun WishListFragment.mapLoadingState(state: LoadingState) {
    when (state.newState) {
        // The toast is created once and reused; a state without a title shows the generic loading
        // text.
        Loading.Loading -> (loadToast ?: initLoadToast().also { loadToast = it }).setText(state.title ?: getString(R.string.loading)).show()
        Loading.Success -> loadToast?.success()
        // When loadToast is null, for example after an error with no earlier loading, the network
        // error is shown on the fragment's view instead.
        Loading.Error -> loadToast?.error() ?: view?.let { NetworkHelper.onResponseError(it, null) }
        Loading.None -> Unit
    }
}
