package com.zenvalix.tasks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.config.ConfigResponse
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.services.aza.AzaApiConnection
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/** Asks the shop for the app config; each loaded config is also published in configLiveData. */
class GetAppConfigTask(private val api: AzaApiConnection) {
    private val _configLiveData = MutableLiveData<AzaResponse.Success<ConfigResponse>>()
    val configLiveData: LiveData<AzaResponse.Success<ConfigResponse>> = _configLiveData

    operator fun invoke(): Single<AzaResponse<ConfigResponse>> = api.getConfig()
        .subscribeOn(Schedulers.io())
        .mapAzaResponse()
        .doOnSuccess { if (it is AzaResponse.Success) _configLiveData.postValue(it) }

    fun loadData() {
        invoke().subscribe({}, { Timber.e(it) })
    }
}
