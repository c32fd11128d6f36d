package com.zenvalix.tasks.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.core.Single

/** Loads one piece of API data, keeps it (for its cacheKey) until invalidated and publishes each result in liveData. */
abstract class RxApiDataTask<T : Any> {
    private val _liveData = MutableLiveData<T>()
    val liveData: LiveData<T> = _liveData

    @Volatile
    private var cache: Pair<Any?, T>? = null

    protected abstract fun load(): Single<T>

    protected open fun isCacheable(value: T): Boolean = true

    /** What the data is loaded for: a kept result of another key is loaded again. */
    protected open fun cacheKey(): Any? = null

    operator fun invoke(): Single<T> = cacheKey().let { key ->
        cache?.takeIf { it.first == key }?.let { Single.just(it.second) } ?: load().doOnSuccess {
            // An answer for a key no longer current (e.g. the gender changed meanwhile) is neither kept nor shown.
            if (key != cacheKey()) return@doOnSuccess
            if (isCacheable(it)) cache = key to it
            _liveData.postValue(it)
        }
    }

    fun invalidateCache() {
        cache = null
    }
}

/** A task whose result is an API answer: only successes are kept. */
abstract class AzaApiDataTask<T> : RxApiDataTask<com.zenvalix.model.azaApi.AzaResponse<T>>() {
    override fun isCacheable(value: com.zenvalix.model.azaApi.AzaResponse<T>): Boolean = value.isSuccess
}
