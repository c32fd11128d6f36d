/*
 * Holds the loyalty points screen state as LiveData: the points data, a mode flag that starts as
 * active, a loading state and an error event. forceLoadData sets Loading, fetches the points on
 * the io scheduler, and then posts either the data with Success, or Error with an error event.
 * Pending requests are disposed when the view model is cleared.
 */
package com.zenvalix.fragment.userProfile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvalix.fragment.wishlist.LoadingState
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.MyPointsData
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.services.AzaApiError
import com.zenvalix.services.aza.AzaApiConnection
import com.zenvalix.services.readErrors
import com.zenvalix.utils.ErrorEvent
import com.zenvalix.utils.RxErrorHandler
import com.zenvalix.utils.handleError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

/** The loyalty points screen: the points, the history mode (active or not), loading and errors. */
class MyPointsFragmentViewModel(private val rxErrorHandler: RxErrorHandler, private val api: AzaApiConnection) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val _allPointsData = MutableLiveData<MyPointsData>()
    val allPointsData: LiveData<MyPointsData> = _allPointsData
    private val _isActivePointsMode = MutableLiveData(true)
    val isActivePointsMode: LiveData<Boolean> = _isActivePointsMode
    private val _loadingState = MutableLiveData(LoadingState.None())
    val loadingState: LiveData<LoadingState> = _loadingState
    private val _error = MutableLiveData<ErrorEvent<AzaApiError>?>()
    val error: LiveData<ErrorEvent<AzaApiError>?> = _error

    fun setMode(active: Boolean) {
        _isActivePointsMode.value = active
    }

    fun forceLoadData() {
        // Set synchronously, so this must be called on the main thread; results arrive later
        // through postValue.
        _loadingState.value = LoadingState.Loading()
        disposables += api.getMyPoints().subscribeOn(Schedulers.io())
            .mapAzaResponse()
            .handleError(rxErrorHandler)
            .subscribe({ response ->
                when (response) {
                    is AzaResponse.Success -> {
                        // Null data keeps the points posted earlier but still reports Success.
                        response.response.data?.let { _allPointsData.postValue(it) }
                        _loadingState.postValue(LoadingState.Success())
                    }
                    is AzaResponse.Error -> onError(response.error)
                }
            }, { onError(it.readErrors()) })
    }

    private fun onError(error: AzaApiError) {
        _loadingState.postValue(LoadingState.Error())
        _error.postValue(ErrorEvent(error))
    }

    override fun onCleared() {
        // clear disposes pending requests, so no result is posted after the view model is gone.
        disposables.clear()
    }
}
