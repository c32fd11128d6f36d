package com.zenvalix.tasks.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.core.Single

/** Loads one piece of API data, keeps it until invalidated and publishes each result in liveData. */
abstract class RxApiDataTask<T : Any> {
    private val _liveData = MutableLiveData<T>()
    val liveData: LiveData<T> = _liveData

    @Volatile
    private var cache: T? = null

    protected abstract fun load(): Single<T>

    protected open fun isCacheable(value: T): Boolean = true

    operator fun invoke(): Single<T> = cache?.let { Single.just(it) } ?: load().doOnSuccess {
        if (isCacheable(it)) cache = it
        _liveData.postValue(it)
    }

    fun invalidateCache() {
        cache = null
    }
}

/** A task whose result is an API answer: only successes are kept. */
abstract class AzaApiDataTask<T> : RxApiDataTask<com.zenvalix.model.azaApi.AzaResponse<T>>() {
    override fun isCacheable(value: com.zenvalix.model.azaApi.AzaResponse<T>): Boolean = value.isSuccess
}
