package com.zenvalix.services

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

/** An observer of an API call that gets the data, or the API error of a failure. */
abstract class AzaApiCallback<T : Any> : SingleObserver<T> {
    abstract fun onResult(data: T)

    abstract fun onFailure(error: AzaApiError)

    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: T) = onResult(t)

    override fun onError(e: Throwable) = onFailure(e.readErrors())
}
