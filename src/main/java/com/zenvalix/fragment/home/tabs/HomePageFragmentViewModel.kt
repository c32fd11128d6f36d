/*
 * Drives the home tab. It exposes home page content, product lists, hot deal, user name, config
 * and gender as LiveData, mostly passed straight through from repositories and tasks, and runs the
 * loads that fill them. reloadData fetches the home page, then bestsellers, then recommendations
 * in sequence, switching loadingState around the chain and posting failures to errors. forceFetch
 * and forceFetchHotDeal clear a cache before loading. Every subscription goes into one
 * CompositeDisposable that is cleared along with the ViewModel.
 */
package com.zenvalix.fragment.home.tabs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.HotDealResponse
import com.zenvalix.model.azaApi.ResponseModelBase
import com.zenvalix.model.azaApi.config.ConfigResponse
import com.zenvalix.model.azaApi.homepage.HomePageResponse
import com.zenvalix.model.azaApi.mapErrors
import com.zenvalix.model.azaApi.mapNetworkErrors
import com.zenvalix.model.azaApi.onError
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.model.azaApi.subscribeAzaResponse
import com.zenvalix.model.gender.Gender
import com.zenvalix.repository.GenderRepository
import com.zenvalix.repository.HomePageRepository
import com.zenvalix.repository.userRepository.UserRepository
import com.zenvalix.tasks.GetAppConfigTask
import com.zenvalix.tasks.GetHotDealTask
import com.zenvalix.tasks.recommendation.GetBestsellersTask
import com.zenvalix.tasks.recommendation.GetRecommendationTask
import com.zenvalix.utils.RxErrorHandler
import com.zenvalix.utils.handleError
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

class HomePageFragmentViewModel(
    private val rxErrorHandler: RxErrorHandler,
    private val genderRepository: GenderRepository,
    private val getRecommendationTask: GetRecommendationTask,
    private val getBestsellersTask: GetBestsellersTask,
    private val getAppConfigTask: GetAppConfigTask,
    private val homePageRepository: HomePageRepository,
    private val getHotDealTask: GetHotDealTask,
    private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * Holds each subscription started here so onCleared can drop them all together.
     */
    private val compositeDisposable = CompositeDisposable()
    internal val _errorLive = MutableLiveData<ResponseModelBase>()

    /**
     * Starts true so the screen shows loading even before reloadData first subscribes.
     */
    private val _loadingState = MutableLiveData<Boolean>(true)

    /**
     * Wraps each raw recommendation item in a Product whenever the task's liveData changes;
     * bestsellers below work the same way.
     */
    val recommendedProducts: LiveData<List<Product>> = getRecommendationTask.liveData.map { list ->
        list.map { Product(it) }
    }
    val bestSellersProducts: LiveData<List<Product>> = getBestsellersTask.liveData.map { list ->
        list.map { Product(it) }
    }

    val homePageData: LiveData<HomePageResponse> = homePageRepository.apiResponse
    val hotDealResponse: LiveData<AzaResponse<HotDealResponse>> = getHotDealTask.liveData
    /**
     * Null when there is no user for requests or that user has no profile.
     */
    val userName: LiveData<String?> = userRepository.userForRequestsMap.map { it?.userProfile?.firstName }
    val loadingState: LiveData<Boolean> get() = _loadingState
    val errors: LiveData<ResponseModelBase> get() = _errorLive
    val config: LiveData<AzaResponse.Success<ConfigResponse>> = getAppConfigTask.configLiveData
    val currentGender: LiveData<Gender> = genderRepository.genderPicked

    fun reloadData() {
        // Each stage runs only after the previous one emits. The flatMap lambdas ignore their
        // input, so the home page result reaches the UI through homePageData, not through this
        // chain.
        with(homePageRepository.fetchData()
            .doOnSubscribe { _loadingState.postValue(true) }
            .subscribeOn(Schedulers.io())
            .mapNetworkErrors()
            .handleError(rxErrorHandler)
            .mapErrors()
            .flatMap {
                // onErrorComplete swallows bestseller failures so they neither block
                // recommendations nor surface as an error, and the chain then continues with an
                // empty success.
                getBestsellersTask.invoke().ignoreElement()
                    .onErrorComplete()
                    .andThen(Single.just(AzaResponse.Success(ResponseModelBase())))
            }
            .flatMap {
                // Recommendations are treated the same way, and the Single is typed as AzaResponse
                // so the chain ends in the general response type.
                getRecommendationTask.invoke().ignoreElement()
                    .onErrorComplete()
                    .andThen(Single.just<AzaResponse<ResponseModelBase>>(AzaResponse.Success(ResponseModelBase())))
            }) {
            this
                .subscribeAzaResponse {
                    // Loading ends on every delivered result, success or error, before any error
                    // is posted.
                    _loadingState.postValue(false)
                    onError {
                        _errorLive.postValue(error)
                    }
                }.also { disposable ->
                    compositeDisposable += disposable
                }
        }
    }

    /**
     * Clearing the cache lets invoke load afresh. The subscriber ignores the value, so any result
     * reaches the UI only through the task's liveData exposed as hotDealResponse.
     */
    fun forceFetchHotDeal() {
        getHotDealTask.invalidateCache()
        compositeDisposable += getHotDealTask.invoke()
            .mapNetworkErrors()
            .handleError(rxErrorHandler)
            .mapErrors()
            .subscribe()
    }


    /**
     * Invalidating first keeps reloadData's fetchData from reusing a cached home page.
     */
    fun forceFetch() {
        homePageRepository.invalidateCache()
        reloadData()
    }

    fun fetchAppConfig() {
        getAppConfigTask.loadData()
    }

    /**
     * Disposes pending loads so they stop posting to this ViewModel's LiveData once it is gone.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

}
