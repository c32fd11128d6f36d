/*
 * Supplies the categories tab with the menu for the picked gender, a loading flag and menu errors.
 * The init block splits the menu task's single response LiveData into a success stream that feeds
 * categories and an error stream that feeds error. It re-filters categories whenever the gender
 * changes. fetchDataIfNeeded loads through the task and clears loading on success, while
 * forceFeatchData first resets loading and the task's cache.
 */
package com.zenvalix.fragment.home.tabs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.ResponseModelBase
import com.zenvalix.model.azaApi.mapErrors
import com.zenvalix.model.azaApi.mapNetworkErrors
import com.zenvalix.model.azaApi.menu.MenuNode
import com.zenvalix.model.azaApi.menu.MenuResponse
import com.zenvalix.model.azaApi.onSuccess
import com.zenvalix.model.azaApi.subscribeAzaResponse
import com.zenvalix.model.gender.Gender
import com.zenvalix.repository.GenderRepository
import com.zenvalix.tasks.GetCategoriesMenuTask
import com.zenvalix.utils.RxErrorHandler
import com.zenvalix.utils.handleError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

class NewCategoriesFragmentViewModel(
    private val rxErrorHandler: RxErrorHandler,
    private val genderRepository: GenderRepository,
    private val getCategoriesTask: GetCategoriesMenuTask
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Starts true, and only a successful load sets it false, so a failed load leaves it true until
     * a later success.
     */
    internal val _loading = MutableLiveData(true)
    private val categories: LiveData<List<MenuNode>>
    val error: LiveData<ResponseModelBase>
    val gender: LiveData<Gender>
    val loadingState: LiveData<Boolean>
    val currentCategory: LiveData<List<MenuNode>>

    init {
        // Pass on only successful menu responses, including one already loaded
        val menuResponses = getCategoriesTask.liveData
        val successResponses = MediatorLiveData<AzaResponse.Success<MenuResponse>>()
        successResponses.addSource(menuResponses) {
            if (it is AzaResponse.Success) successResponses.value = it
        }
        // Seeds the mediator with a response that is already loaded, so its value is set from
        // construction, before any observer activates the source.
        if (menuResponses.value is AzaResponse.Success) {
            successResponses.value = menuResponses.value as AzaResponse.Success<MenuResponse>
        }
        categories = successResponses.map { it.data.menu }

        // Pass on only failed menu responses, including one already loaded
        val menuErrors = getCategoriesTask.liveData
        val errorResponses = MediatorLiveData<AzaResponse.Error<MenuResponse>>()
        errorResponses.addSource(menuErrors) {
            if (it is AzaResponse.Error) errorResponses.value = it
        }
        if (menuErrors.value is AzaResponse.Error) {
            errorResponses.value = menuErrors.value as AzaResponse.Error<MenuResponse>
        }
        error = errorResponses.map { it.error }

        gender = genderRepository.genderPicked
        // distinctUntilChanged stops repeated true posts from forceFeatchData from notifying
        // observers again.
        loadingState = _loading.distinctUntilChanged()
        // switchMap re-subscribes on each gender change. For example, picking a gender keeps only
        // the nodes whose gender equals it, and a new menu is re-filtered with the current gender.
        currentCategory = genderRepository.genderPicked.switchMap { gender ->
            categories.map { nodes -> nodes.filter { node -> node.gender == gender } }
        }
    }

    fun fetchDataIfNeeded() {
        // The subscriber only updates the loading flag, so any menu or error shown comes from the
        // task's liveData split in init.
        compositeDisposable += getCategoriesTask()
            .subscribeOn(Schedulers.io())
            .mapNetworkErrors()
            .handleError(rxErrorHandler)
            .mapErrors()
            .subscribeAzaResponse {
                onSuccess {
                    _loading.postValue(false)
                }
            }
    }

    fun forceFeatchData() {
        _loading.postValue(true)
        getCategoriesTask.invalidateCache()
        fetchDataIfNeeded()
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    /**
     * Gender is stored in GenderRepository, so gender and currentCategory update through
     * genderPicked.
     */
    fun onGenderPicked(genderPicked: Gender) = genderRepository.setGender(genderPicked)
}
