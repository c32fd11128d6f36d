/*
 * Exposes the banner task's LiveData and lets callers force a fresh fetch. The subscription here
 * ignores its result, so observers only see data through bannerLiveResponse. Every fetch is added
 * to one CompositeDisposable, which is cleared when the ViewModel goes.
 */
package com.zenvalix.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.stream.model.BannerLiveResponse
import com.zenvalix.tasks.AppDataCollection
import com.zenvalix.tasks.GetBannerLiveTask
import com.zenvalix.utils.RxErrorHandler
import com.zenvalix.utils.handleError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

/** The live stream banner shown over the home page and listings. */
class LiveViewModel(
    private val rxErrorHandler: RxErrorHandler,
    private val task: GetBannerLiveTask,
    private val dataCollection: AppDataCollection
) : ViewModel() {
    private val disposables = CompositeDisposable()
    val bannerLiveResponse: LiveData<AzaResponse<BannerLiveResponse>> = task.liveData

    fun forceFetchBannerLive() {
        // Runs before task() is invoked, so the cache is invalidated before the new request
        // starts.
        task.invalidateCache()
        // Both consumers are empty; the error one keeps RxJava from routing an unhandled error to
        // its global handler.
        disposables += task().subscribeOn(Schedulers.io()).handleError(rxErrorHandler).subscribe({}, {})
    }

    override fun onCleared() {
        // clear disposes fetches still running, yet the container stays usable; after this no
        // result of them is delivered here.
        disposables.clear()
    }
}
