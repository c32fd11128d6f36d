/*
 * Loads and edits the wishlist through the repository and posts the products, each wrapped in a
 * RichProduct, together with a loading state; fetching and removal go through the same load step.
 * Recommendations are the recommendation task's LiveData mapped to Product, refreshed on demand
 * with errors ignored. Pending requests are disposed when the view model is cleared.
 */
package com.zenvalix.fragment.wishlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.model.azaApi.productList.RichProduct
import com.zenvalix.model.azaApi.wishlist.WishlistResponse
import com.zenvalix.repository.WishlistRepository
import com.zenvalix.tasks.recommendation.GetRecommendationTask
import com.zenvalix.utils.RxErrorHandler
import com.zenvalix.utils.handleError
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

/** The wishlist screen: the wished products, recommendations and the loading state. */
class WishlistFragmentViewModel(
    private val rxErrorHandler: RxErrorHandler,
    private val wishlistRepository: WishlistRepository,
    private val getRecommendationTask: GetRecommendationTask
) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val _wishlist = MutableLiveData<List<RichProduct>>()
    val wishlist: LiveData<List<RichProduct>> = _wishlist
    /**
     * Each raw recommendation is wrapped in a Product, and the mapping runs again on every
     * emission of the task's LiveData.
     */
    val recommendations: LiveData<List<Product>> = getRecommendationTask.liveData.map { list -> list.map { Product(it) } }
    private val _loadingState = MutableLiveData(LoadingState.None())
    val loadingState: LiveData<LoadingState> = _loadingState

    /** Reloads the wishlist; the loading state is shown only on the first load. */
    fun refresh(isFirst: Boolean) {
        if (isFirst) _loadingState.value = LoadingState.Loading()
        load(wishlistRepository.fetchWishlist())
    }

    fun removeFromWishlist(productId: Long, title: String) {
        // The title travels with Loading, so mapLoadingState shows it in the toast instead of the
        // generic loading text.
        _loadingState.value = LoadingState.Loading(title)
        // The analytics event fires only for a successful response, before load posts the new
        // list.
        load(wishlistRepository.removeFromWishlist(productId).doOnSuccess { if (it is AzaResponse.Success) SunriseManager.removeFromWishlistEvent() })
    }

    fun tryRefreshRecommendation() {
        // Both callbacks are empty: results reach the screen through the task's LiveData, and
        // failures are ignored.
        disposables += getRecommendationTask().subscribeOn(Schedulers.io()).subscribe({}, {})
    }

    private fun load(request: Single<AzaResponse<WishlistResponse>>) {
        disposables += request.subscribeOn(Schedulers.io())
            .handleError(rxErrorHandler)
            .subscribe({ response ->
                if (response is AzaResponse.Success) {
                    // Both fetch and removal responses go through here, and their products replace
                    // the whole posted list; null data posts an empty list.
                    _wishlist.postValue(response.response.data?.products.orEmpty().map { RichProduct().apply { insertData(it) } })
                    _loadingState.postValue(LoadingState.Success())
                } else {
                    // A non-success response and a stream error both end in Error, and the posted
                    // list stays as it was.
                    _loadingState.postValue(LoadingState.Error())
                }
            }, { _loadingState.postValue(LoadingState.Error()) })
    }

    override fun onCleared() {
        disposables.clear()
    }
}
