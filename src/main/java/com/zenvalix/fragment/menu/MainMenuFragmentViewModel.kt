/*
 * Loads the main menu on an io thread and posts each result to menu. A response is posted as
 * mapped, and a thrown error is posted as an error response built from readErrors.
 */
package com.zenvalix.fragment.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.config.MainMenuResponse
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.services.aza.AzaApiConnection
import com.zenvalix.services.readErrors
import com.zenvalix.utils.RxErrorHandler
import com.zenvalix.utils.handleError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

/** The main menu's data (with the loyalty block), loaded on demand. */
class MainMenuFragmentViewModel(private val rxErrorHandler: RxErrorHandler, private val api: AzaApiConnection) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val _menu = MutableLiveData<AzaResponse<MainMenuResponse>>()
    val menu: LiveData<AzaResponse<MainMenuResponse>> = _menu

    /**
     * Each call starts a new request without cancelling an earlier one, so results are posted in
     * the order they arrive.
     */
    fun forceFetch() {
        disposables += api.getMainMenu().subscribeOn(Schedulers.io())
            .mapAzaResponse()
            .handleError(rxErrorHandler)
            .subscribe({ _menu.postValue(it) }, { _menu.postValue(AzaResponse.Error(it.readErrors())) })
    }

    override fun onCleared() {
        // Pending requests are disposed, so no result is posted after the view model is gone.
        disposables.clear()
    }
}
