/*
 * Drives the order-cancellation flow for an order screen through one LiveData state. cancelOrder
 * asks the API to cancel the order and, on a successful answer, posts the resignation reasons for
 * a reasons dialog. sendCancellationReasons then sends the chosen reason and posts
 * CancellationFinished. Both chains run on the io scheduler, post states from that thread with
 * postValue, and keep their subscriptions in one CompositeDisposable. Error answers and stream
 * errors both end as an OnError state.
 */
package com.zenvalix.fragment.orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zenvalix.model.CancelOrderReasonRequest
import com.zenvalix.model.azaApi.CancellationReason
import com.zenvalix.model.azaApi.OrderResignationReason
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.model.azaApi.toThrowable
import com.zenvalix.services.AzaApiError
import com.zenvalix.services.aza.AzaApiConnection
import com.zenvalix.services.readErrors
import com.zenvalix.utils.RxErrorHandler
import com.zenvalix.utils.handleError

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

class OrderDetailsViewModel(
    private val rxErrorHandler: RxErrorHandler,
    private val azaApiConnection: AzaApiConnection,
) : ViewModel() {

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Starts as Init; every later state arrives through postValue, because the chains run off the
     * main thread.
     */
    private val _state = MutableLiveData<OrderDetailsState>(OrderDetailsState.Init)
    val state: LiveData<OrderDetailsState> = _state

    fun cancelOrder(id: Long, token: String) {
        // Each call adds its own subscription, so overlapping calls are possible and whichever
        // finishes last sets the state.
        compositeDisposable += azaApiConnection.cancelOrder(id, token)
            .handleError(rxErrorHandler)
            .subscribeOn(Schedulers.io())
            .mapAzaResponse()
            .doOnSuccess {
                // Success and error are checked separately; a response that is neither posts no
                // state at all.
                if (it.isSuccess) {
                    // The reasons are null when the response has no data, and that null is passed
                    // on to the dialog as is.
                    _state.postValue(OrderDetailsState.ShowReasonsDialog(it.response?.data?.orderResignationReasons))
                }
                if (it.isError) {
                    // When toThrowable returns null, the ?.apply skips the post and the state
                    // stays as it was.
                    it.forceMapError().error.toThrowable(true)?.apply {
                        _state.postValue(OrderDetailsState.OnError(readErrors()))
                    }
                }
            }
            .doOnError {
                // Covers transport failures and errors passed on by handleError, as opposed to
                // error responses parsed by mapAzaResponse. The subscriber's error consumer then
                // takes the error, which the state already shows.
                _state.postValue(OrderDetailsState.OnError(it.readErrors()))
            }
            .subscribe({ }, { })
    }

    /**
     * A non-null otherText replaces the reason's own text in the request; null falls back to
     * item.text.
     */
    fun sendCancellationReasons(id: Long, item: CancellationReason, otherText: String?) {
        compositeDisposable += azaApiConnection.sendCancellationReasons(
            id,
            CancelOrderReasonRequest(
                item.value,
                otherText ?: item.text
            )
        )
            .handleError(rxErrorHandler)
            .subscribeOn(Schedulers.io())
            .mapAzaResponse()
            .doOnSuccess {
                // As in cancelOrder, only a successful answer finishes; an error answer is shown.
                if (it.isSuccess) {
                    _state.postValue(OrderDetailsState.CancellationFinished)
                }
                if (it.isError) {
                    it.forceMapError().error.toThrowable(true)?.apply {
                        _state.postValue(OrderDetailsState.OnError(readErrors()))
                    }
                }
            }
            .doOnError {
                _state.postValue(OrderDetailsState.OnError(it.readErrors()))
            }
            .subscribe({ }, { })
    }

    /**
     * ShowReasonsDialog carries the possibly null reasons, and OnError carries the parsed API
     * error.
     */
    sealed class OrderDetailsState {
        data object Init : OrderDetailsState()
        data object CancellationFinished : OrderDetailsState()
        data class ShowReasonsDialog(val orderResignationReason: OrderResignationReason?) :
            OrderDetailsState()

        data class OnError(val error: AzaApiError) : OrderDetailsState()
    }
}
