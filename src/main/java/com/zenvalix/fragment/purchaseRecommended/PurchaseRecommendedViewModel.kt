/*
 * Holds the details of one product and supplies a LiveData list of products recommended for it.
 * initData should run before getRecommendationsLiveData, because the logged-in branch builds its
 * task from productId and isClothesType. getRecommendationsLiveData picks a task, starts it, and
 * maps the task's LiveData from IxleraProduct to Product. Each subscription is kept in
 * compositeDisposable, which onCleared clears.
 */
package com.zenvalix.fragment.purchaseRecommended

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import com.zenvalix.fragment.wishlist.LoadingState
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.model.ixlera.model.IxleraProduct
import com.zenvalix.repository.userRepository.UserRepository
import com.zenvalix.tasks.base.RxApiDataTask
import com.zenvalix.tasks.recommendation.GetPurchaseRecommendationTask
import com.zenvalix.tasks.recommendation.GetRecommendationTask

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PurchaseRecommendedViewModel: ViewModel(), KoinComponent {
    private val userRepository by inject<UserRepository>()
    private val getRecommendationTask by inject<GetRecommendationTask>()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set only by getRecommendationsLiveData; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var getPurchaseRecommendationTask: RxApiDataTask<List<IxleraProduct>>

    var productId: Long? = null
    var productName: String? = null
    var productColor: String?= null
    var productPrice: String? = null
    var productOldPrice: String? = null
    var productSize: String? = null
    var isClothesType = false

    private val _loadingState = MutableLiveData<LoadingState>(LoadingState.None())
    val loadingState: LiveData<LoadingState> = _loadingState

    fun getRecommendationsLiveData(): LiveData<List<Product>> {
        // Logged-in users get a new GetPurchaseRecommendationTask on every call, while other users
        // share the single injected getRecommendationTask.
        getPurchaseRecommendationTask = when {
            userRepository.isUserLoggedIn() -> GetPurchaseRecommendationTask(productId.toString(), isClothesType)
            else -> getRecommendationTask
        }
        // The subscription is stored so that onCleared can dispose it when the ViewModel goes
        // away.
        getPurchaseRecommendationTask.invoke().subscribe().apply {
            compositeDisposable += this
        }
        // Each call returns a new mapped LiveData, and each IxleraProduct in an emitted list
        // becomes a Product through its constructor.
        return getPurchaseRecommendationTask.liveData.map { it.map { product ->
            Product(product)
        } }
    }

    fun initData(productId: Long?, productName: String?, productColor: String?, productPrice: String?, productOldPrice: String?, productSize: String?, isClothesType: Boolean) {
        this.productId = productId
        this.productName = productName
        this.productColor = productColor
        this.productPrice = productPrice
        this.productOldPrice = productOldPrice
        this.productSize = productSize
        this.isClothesType = isClothesType
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes every stored subscription and leaves the container usable.
        compositeDisposable.clear()
    }
}
