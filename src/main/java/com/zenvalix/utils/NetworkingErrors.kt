package com.zenvalix.utils

import android.app.Activity
import android.view.View
import com.zenvalix.services.readErrors
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler

/**
 * Shows the message of a failed load over the view (on the activity's UI thread); the failure goes
 * on down the stream, on backToScheduler when one is given.
 */
fun <T> Flowable<T>.handleNetworkingErrors(
    view: View?,
    activity: Activity,
    backToScheduler: Scheduler?,
    isFromCart: Boolean
): Flowable<T> = doOnError { error ->
    val message = error.readErrors().firstMessage ?: return@doOnError
    view?.let { activity.runOnUiThread { ErrorMessageBuilder.withString(message).show(it) } }
}.let { flowable -> backToScheduler?.let { flowable.observeOn(it) } ?: flowable }
