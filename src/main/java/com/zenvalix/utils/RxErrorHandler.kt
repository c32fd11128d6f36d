package com.zenvalix.utils

import io.reactivex.rxjava3.core.Single
import timber.log.Timber

/** Reacts to the failures of API calls (shows or logs them); the failure still goes on down the stream. */
interface RxErrorHandler {
    fun handle(throwable: Throwable)
}

/** Logs the failure; the screens show their own errors from the results. */
class DefaultRxErrorHandler : RxErrorHandler {
    override fun handle(throwable: Throwable) {
        Timber.e(throwable)
    }
}

fun <T : Any> Single<T>.handleError(handler: RxErrorHandler): Single<T> = doOnError { handler.handle(it) }
